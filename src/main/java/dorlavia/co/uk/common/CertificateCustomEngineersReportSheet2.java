/*
 * Runs a paged form for one engineer's report certificate, drawing every page in a single ListView
 * whose rows MultiListAdapter rebuilds each time the page changes. ItemCertInfo holds the
 * certificate data and the current page index. Each page has a Load method that reads stored
 * values into rows and a Save method that writes rows back by fixed row index. Every page change
 * first calls onUpdateXML to save the visible page, then changes the index, then calls onPageLoad.
 * onUpdateXML(true) also saves and closes the certificate, and is used before leaving or sharing
 * it.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Is its own list click listener, so row taps on every page come to onItemClick, which hands them
 * to the adapter first and then applies the Report Type rules.
 */
public class CertificateCustomEngineersReportSheet2 extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	// definitions
	//
	public static final int	ATTACHMENTS_RETURN_VALUE = 101;
	/**
	 * Request codes for child activities started from this screen. Only EMAIL_RETURN_VALUE is
	 * checked directly in onActivityResult; any other result goes to the adapter.
	 */
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int	EMAIL_RETURN_VALUE = 120;

	// variables
	//
	private ItemCertInfo m_CertInfo;
	/**
	 * Shared by every page; onPageLoad clears its rows and refills them for the current page, so a
	 * row index only has meaning for the page that is loaded.
	 */
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;

	/**
	 * The Report Type row (1 to 4) clicked last. It starts at 0, so the first click never counts
	 * as a repeat of the same row.
	 */
	private int	m_nLastSelected = 0;

	// onCreate
	//
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);

		// Gets the certificate state from the launching intent and opens it only if it is not
		// already open, so a recreated activity does not open it twice.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

		setTitle(m_CertInfo.GetCertificateName());

		m_ListAdapter = new MultiListAdapter(this);

		m_ListView = findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		// With startup data, page 1 rows are built and saved at once so the certificate record
		// exists before the startup values are applied. onPageLoad then clears those rows, so they
		// do not appear twice.
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();

			m_CertInfo.UpdateCertificateFromStartupData();
		}

		onPageLoad();

		m_CertInfo.UpdateToolbarBottom(this);
	}

	// options menu
	//
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

	// onOptionsItemSelected
	//
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Export, email and options all go through handlers that save the visible page before they
		// act.
		if (item.getItemId() == R.id.item_export)
		{
			onButtonExport();
			return true;
		}
		else if (item.getItemId() == R.id.item_email)
		{
			onButtonEmail();
			return true;
		}
		else if (item.getItemId() == R.id.item_options)
		{
			onButtonOptions(null);
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}

	// onActivityResult
	//
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// After a successful email result, the current date from Common.GetDateUpdatedOLD is
		// stored as DateEmailed. This runs before the adapter sees the result.
		if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
		{
			String szDateCurrent = Common.GetDateUpdatedOLD();
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", szDateCurrent);
		}

		// The adapter gets the result next; when it returns false the result is not a row's
		// picker, so nothing else happens.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, intent))
			return;

		// On page 0, a result from the row whose list is "Templates" loads the chosen template by
		// file name. An empty value means nothing was chosen and is ignored.
		if (m_CertInfo.GetPageCurrent() == 0)
			if (m_ListAdapter.getSelectedIndex() != -1)
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
					if (!intent.getStringExtra("value").equals(""))
						onPage1_SelchangeTemplate(intent.getStringExtra("value"));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Hides any open soft keyboard when the device turns, so a field being edited does not
		// keep the keyboard up over the rebuilt layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
				newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards(m_ListView);
	}

	// onItemClick
	//
	@Override
	public void onItemClick(AdapterView<?> a, View v, int i, long id)
	{
		// The adapter handles the click first, so on the Report Type page the tapped row's new
		// value is already set when onPage3_ButtonReportType reads it.
		m_ListAdapter.onItemClick(a, v, i, id);

		// Page index 2 is Report Type; row 0 is its header and rows 1 to 4 are the four report
		// types, so other rows skip the exclusive-choice logic.
		if (m_CertInfo.GetPageCurrent() == 2)
			if (i == 1 || i == 2 || i == 3 || i == 4)
				onPage3_ButtonReportType(i);
	}

	//
	// State Handlers
	//

	// onSaveInstanceState
	//
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves the visible page and then saves and closes the certificate through
		// onUpdateXML(true) whenever the activity state is saved.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
			return;
	}

	// onStop
	//
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	// onBackPressed
	//
	@Override
	public void onBackPressed()
	{
		// Saves and closes the certificate before the default back action, so edits on the visible
		// page are kept.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
			return;
		super.onBackPressed();
	}

	//
	// Event Handlers
	//

	// onButtonBack
	//
	public void onButtonBack(View view)
	{
		// Does nothing on the first page. The Back button is also disabled there by onPageLoad.
		if (m_CertInfo.GetPageFirst())
			return;

		m_ListAdapter.hideKeyboards(view);
		// Saving must come before SetPagePrevious, because onUpdateXML picks its Save method by
		// the current page index; moving first would write this page's rows under the wrong page's
		// keys.
		if (!onUpdateXML(false))
			return;

		m_CertInfo.SetPagePrevious();

		onPageLoad();
	}

	// onButtonNext
	//
	public void onButtonNext(View view)
	{
		// Mirrors onButtonBack: returns on the last page, and saves before SetPageNext for the
		// same reason.
		if (m_CertInfo.GetPageLast())
			return;

		m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false))
			return;

		m_CertInfo.SetPageNext();

		onPageLoad();
	}

	// onButtonJump
	//
	public void onButtonJump(View view)
	{
		final LayoutInflater inflater = LayoutInflater.from(this);
		View DialogView = inflater.inflate(R.layout.dialog_options, null);

		final ListView ioc_list = DialogView.findViewById(R.id.list_items);
		// This local adapter hides the field of the same name only within this method. onUpdateXML
		// and onPageLoad, called from the listener, still use the page adapter.
		final ControlDialogOptionsAdapter m_ListAdapter = new ControlDialogOptionsAdapter(this);

		// The eight titles follow the page indexes 0 to 7 used by onPageLoad, because a tapped
		// position is passed straight to SetPageCurrent. GetListJumptTo may add more entries after
		// them.
		m_ListAdapter.addItem("Certificate Info");
		m_ListAdapter.addItem("Client and Site Details");
		m_ListAdapter.addItem("Report Type");
		m_ListAdapter.addItem("Engineers Comments");
		m_ListAdapter.addItem("Safety Checks");
		m_ListAdapter.addItem("Completion");
		m_ListAdapter.addItem("Materials Used");
		m_ListAdapter.addItem("Declaration");

		m_CertInfo.GetListJumptTo(m_ListAdapter);
		// Ticks the entry for the page now shown, using the same position-equals-page mapping.
		m_ListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

		final AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Jump To");
		b.setView(DialogView);

		final AlertDialog d = b.create();
		ioc_list.setAdapter(m_ListAdapter);
		ioc_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			 public void onItemClick(AdapterView<?> a, View v, int position, long id) 
			 {
				 // When the dialog adapter reports that it handled the click itself, the dialog
				 // stays open and the page does not change.
				 if (m_ListAdapter.onItemClick(a, v, position, id, d))
					 return;
				
				d.dismiss();

				// Saves the page being left before the index changes, for the same reason as in
				// onButtonNext.
				if (!onUpdateXML(false))
					return;

				m_CertInfo.SetPageCurrent(position);

				onPageLoad();
	       	 }
		});
		d.show();
	}

	// onButtonOptions
	//
	public void onButtonOptions(View view)
	{
		// Saves the visible page without closing the certificate, so each option below works on
		// the current edits.
		if (!onUpdateXML(false))
			return;

		final LayoutInflater inflater = LayoutInflater.from(this);
		View DialogView = inflater.inflate(R.layout.dialog_options, null);

		final ListView ioc_list = DialogView.findViewById(R.id.list_items);

		final ControlDialogOptionsAdapter m_ListAdapter = new ControlDialogOptionsAdapter(this);

		m_CertInfo.GetListOptions(m_ListAdapter);

		final AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Options");
		b.setView(DialogView);

		final AlertDialog d = b.create();
		ioc_list.setAdapter(m_ListAdapter);
		ioc_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			 public void onItemClick(AdapterView<?> a, View v, int position, long id)
			 {
				 if (m_ListAdapter.onItemClick(a, v, position, id, d))
					 return;

				d.dismiss();

				// Each entry carries a menu id from ItemCertInfo. Single ids map to one handler;
				// the FIRST to LAST ranges pass the exact id on so the handler can tell which
				// variant was chosen. An id matching no branch closes the dialog and does nothing.
				int nMenuId = m_ListAdapter.getItemData(position);

				if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if (nMenuId == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX ||
						 nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ||
						 nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
					 onButtonSaveToCloud(nMenuId);

				else if (nMenuId == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();

				else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if (nMenuId == ItemCertInfo.MENU_NOTES)
					onButtonNotes();

				else if (nMenuId == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(nMenuId);
				else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(nMenuId);
				else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(nMenuId);

				else if (nMenuId == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();

				else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(nMenuId);
				else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
	       	 }
		});
		d.show();
	}

	// onButtonExport
	//
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export passes true, so the certificate is saved and closed before the export task
		// receives it.
		if (!onUpdateXML(true))
			return;

		CertificateSharedExportProgress export = new CertificateSharedExportProgress(this);
		export.addFile(m_CertInfo);
		export.execute();
	}

	// onButtonEmail
	//
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Email passes false, so the page is saved but the certificate stays open while the PDF
		// task runs.
		if (!onUpdateXML(false))
			return;

		CertificatePDFProgress email = new CertificatePDFProgress(this);
		email.addFile(m_CertInfo);
		email.execute("");
	}

	// onButtonSaveToCloud
	//
	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
			return;

		CertificatePDFProgress pdf = new CertificatePDFProgress(this);
		pdf.addFile(m_CertInfo);

		// Picks the upload target from the menu id. Any id other than the Dropbox or Google Drive
		// ids falls to OneDrive, so this method must only be called with one of the three save-to
		// ids.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;

		pdf.execute("");
	}

	// onButtonValidate
	//
	public void onButtonValidate()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves the page first, because the loop below rebuilds every page's rows from stored data
		// and unsaved edits would be lost.
		onUpdateXML(false);

		int nPage = m_CertInfo.m_nPageCurrent;
		// Becomes true once any required row is found empty, so true means validation failed; the
		// success dialog shows only while it is still false.
		boolean fValidated = false;

		// validate all pages
		for (int i=1; i<m_CertInfo.m_nPageCountMain; i++)
		{
			boolean fError = false;

			m_CertInfo.m_nPageCurrent = i;
			onPageLoad();

			for (int j=0; j<m_ListAdapter.getCount(); j++)
			{
				// On the client page, for example, rows 1, 2, 5, 6 and 7 are marked required, so
				// an empty postcode (row 5) flags that row.
				if (m_ListAdapter.getItemRequired(j))
				{
					if (m_ListAdapter.getItemEmpty(j))
					{
						fError = true;
						m_ListAdapter.setItemValidating(j, true);

						// Only the first empty row found scrolls the list. It selects the row just
						// above it (row j minus 1) when there is one, or row 0 otherwise.
						if (fValidated == false)
						{
							if (j > 0)
								m_ListView.setSelection(j-1);
							else
								m_ListView.setSelection(j);
						}

						fValidated = true;
					}
				}
			}

			// break at the first item of error
			if (fError)
				break;
		}

		// validation results
		if (fValidated == false)
		{
			// With no errors, restores the page the user started on, reloads it, and shows the
			// success message.
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("The current certificate has been successfully validated.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});

			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// onButtonAttachments
	//
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		Intent intent = new Intent(this, CertificateAttachments.class);
		// Passes the launching intent's "data" parcelable on unchanged, so the child screen works
		// on the same certificate. The page is not saved first.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}

	// onButtonNotes
	//
	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		Intent intent = new Intent(this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}

	// onButtonDelete
	//
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Permission comes from the Delete setting in security.xml; only the exact value "0"
		// refuses it. Nothing is saved before deleting.
		String szTemp = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		if (szTemp.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate)
			builder.setMessage("Are you sure you want to delete the current template?");
		else
			builder.setMessage("Are you sure you want to delete the current certificate?");
		// The positive button is labelled No and only closes the dialog. The negative button is
		// labelled Yes and does the delete, so these labels must stay with these handlers.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Moves the certificate to the recycle bin and finishes the activity, so nothing
				// on this screen runs afterwards.
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});

		builder.setCancelable(true);

		AlertDialog alert = builder.create();
		alert.show();
	}

	// onButtonSaveAs
	//
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Same permission check as delete, using the SaveAs setting.
		String szTemp = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		if (szTemp.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		String szTitle = "Save as New Certificate";
		String szMessage = "";
		String szNumber = "";
		boolean fTemplate = false;

		// Saving as a certificate pre-fills the current number; saving as a template leaves the
		// number empty and sets the template flag. Any other id in the save-as range keeps the
		// certificate title with an empty message.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szNumber = m_CertInfo.GetCertificateNumber();
			szMessage = "You can enter your new certificate information below.";
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			fTemplate = true;
			szTitle = "Save as Template";
			szMessage = "You can enter your new template information below.";
		}

		ControlDialogSaveAs.with(this)
				.setTitle(szTitle)
				.setLabel(szMessage)
				.setCertNumber(szNumber)
				.setTemplate(fTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener()
				{
					@Override
					public void onClick(DialogInterface dialog, String name, String number)
					{
						// A non-empty number typed for a new certificate becomes the next number
						// before the copy is written.
						if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
							if (!number.equals(""))
								m_CertInfo.SetCertificateNumberNext(number.toString());
						onPage1_SaveAs(nMenuId, name, number);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
					}
				})
				.build()
				.show();
	}

	//
	// onButtonStatus
	//
	public void onButtonStatus(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;

		// Saves the page, then passes the chosen status id to ItemCertInfo.
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

	//
	// onButtonAutoFill
	//
	public void onButtonAutoFill(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;

		// The page adapter is passed so the auto-fill can change rows of the page now shown.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}

	//
	// onButtonReminder
	//
	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Unlike attachments and notes, the certificate is saved and closed before the reminder
		// screen opens.
		if (!onUpdateXML(true))
			return;

		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}

	//
	// onButtonContinuationAdd
	//
	public void onButtonContinuationAdd(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;

		// Saves the page first, adds a continuation page of the chosen kind, then jumps to the
		// last page so it is shown.
		m_CertInfo.CertificateContinuation_Add(nMenuId);

		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	//
	// onButtonContinuationRemove
	//
	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Removes the continuation page and returns to the first page. The visible page is
				// not saved before removal.
				m_CertInfo.CertificateContinuation_Remove();

				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		builder.setCancelable(true);

		AlertDialog alert = builder.create();
		alert.show();
	}

	//
	// Pages
	//

	// onPageLoad
	//
	public void onPageLoad()
	{
		// Detaches the adapter while its rows are cleared and rebuilt, and reattaches it after, so
		// the list never draws a half-built page.
		m_ListView.setAdapter(null);

		m_ListAdapter.removeAll();

		// Indexes 0 to 7 are the fixed pages. Every other index, 8 or more, is a continuation
		// page. This mapping must match onUpdateXML exactly, or a page would be saved with another
		// page's row layout.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Load();

		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Load();

		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Load();

		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Load();

		else if (m_CertInfo.GetPageCurrent() == 4)
			onPage5_Load();

		else if (m_CertInfo.GetPageCurrent() == 5)
			onPage6_Load();

		else if (m_CertInfo.GetPageCurrent() == 6)
			onPage7_Load();

		else if (m_CertInfo.GetPageCurrent() == 7)
			onPage8_Load();

		else
			onPage9_LoadContinuation();

		m_ListView.setAdapter(m_ListAdapter);

		Button tButtonBack = findViewById(R.id.backbutton);
		// Back and Next are enabled from the page position after each load, so the buttons always
		// match the page shown.
		if (m_CertInfo.GetPageFirst())
			tButtonBack.setEnabled(false);
		else
			tButtonBack.setEnabled(true);

		Button tButtonNext = findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast())
			tButtonNext.setEnabled(false);
		else
			tButtonNext.setEnabled(true);
	}

	// onPage1
	//
	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		String szValue;
		// A missing XML root means a new, unsaved certificate, so a generated name and the next
		// number are shown instead of stored values. The rows are Reference (1) and Number (2).
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNameNew(false);
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNumber();
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szValue);

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			m_CertInfo.GetTemplateFound();
	}

	/**
	 * Shared by onCreate and onUpdateXML. On the first save of a new certificate it creates the
	 * record, stamps the table and defaults, and sets the number counter. Row values are then
	 * written on every call.
	 */
	public void onPage1_Save()
	{
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "CustomEngineerReportSheet2");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

			// Row 2 is the number row. A typed number advances the certificate number counter
			// before the intent is updated with the new record.
			if (!m_ListAdapter.getItemValue(2).equals(""))
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

			m_CertInfo.CertificateUpdateIntent(this.getIntent());
		}

		String szName = null;
		// An empty reference (row 1) is replaced by a newly generated name, so a saved certificate
		// always gets a name written.
		if (m_ListAdapter.getItemValue(1).equals(""))
		{
			szName = m_CertInfo.GetCertificateNameNew(true);
			m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		}
		else
			m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));

		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	/**
	 * Applies the template, then writes back the name and number on screen so they are not
	 * replaced by the template's own values, and reloads page 0.
	 */
	public void onPage1_SelchangeTemplate(String szFileName)
	{
		m_CertInfo.CertificateSaveFromTemplate(szFileName);

		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		if (!m_ListAdapter.getItemValue(2).equals(""))
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		onPageLoad();
	}

	/**
	 * Writes the copy's name, number and Template flag ("1" for template, "0" otherwise). Page 0
	 * is reloaded only when visible, since it shows the name and number. The intent is updated so
	 * later child screens get the copy.
	 */
	public void onPage1_SaveAs(int nMenuId, String szName, String szNumber)
	{
		m_CertInfo.CertificateSaveAs();

		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");

		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();

		m_CertInfo.CertificateUpdateIntent(this.getIntent());
	}


	//
	// PAGES
	//

	// onPage2
	//
	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader("Client And Site Details");

		String szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
		// Rows are 1 name, 2 to 4 address lines, 5 postcode, 6 site number, 7 job number, 8 visit
		// date; onPage2_Save reads the same indexes.
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		szValue = m_CertInfo.CertificateRead("Main", "ClientNumber");
		m_ListAdapter.addItemEditLeft("Site Number:", szValue, 120);

		szValue = m_CertInfo.CertificateRead("Main", "JobNumber");
		m_ListAdapter.addItemEditLeft("Job Number:", szValue, 120);

		szValue = m_CertInfo.CertificateRead("Main", "DateVisit");
		// The stored date goes through Common.GetDateUK for display; onPage2_Save converts it back
		// with GetDateUS, so both calls must stay paired.
		szValue = Common.GetDateUK(szValue);
		m_ListAdapter.addItemDateLeft("Date of Visit:", szValue, 120);

		// Clears every row's required flag, then marks name, first address line, postcode, site
		// number and job number. The second and third address lines and the date stay optional
		// during validation.
		m_ListAdapter.setAllRequired(false);

		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
		m_ListAdapter.setItemRequired(6, true);
		m_ListAdapter.setItemRequired(7, true);
	}

	public void onPage2_Save()
	{
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "ClientNumber", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "JobNumber", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "DateVisit", Common.GetDateUS(m_ListAdapter.getItemValue(8)));

		// Sends the client name, address lines and postcode (rows 1 to 5) to the address book with
		// fixed "-1" and "0" arguments.
		Common.UpdateAddressBook(-1,
								 m_ListAdapter.getItemValue(1),
								 m_ListAdapter.getItemValue(2),
								 m_ListAdapter.getItemValue(3),
								 m_ListAdapter.getItemValue(4),
								 m_ListAdapter.getItemValue(5), "-1", "0", this);
	}

	// onPage3
	//
	public void onPage3_Load()
	{
		m_ListAdapter.addItemSectionHeader("Report Type");

		// All four tick rows read the same ReportType string, each with its own position 0 to 3.
		// onPage3_Save rebuilds that string by joining rows 1 to 4 in order.
		String szValue = m_CertInfo.CertificateRead("Main", "ReportType");
		m_ListAdapter.addItemCheckTickNA("Routine Service", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("Breakdown", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("Fixed Price", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("Estimate", szValue, 3);
	}

	public void onPage3_Save()
	{
		String szValue = "";

		szValue = szValue + m_ListAdapter.getItemValue(1);
		szValue = szValue + m_ListAdapter.getItemValue(2);
		szValue = szValue + m_ListAdapter.getItemValue(3);
		szValue = szValue + m_ListAdapter.getItemValue(4);

		m_CertInfo.CertificateWrite("Main", "ReportType", szValue);
	}

	/**
	 * Makes the four report types exclusive: the three rows not clicked are set to "2". For
	 * example, clicking Breakdown (row 2) sets rows 1, 3 and 4 to "2". Clicking the same row twice
	 * in a row, when the adapter has turned it to "0", sets all four rows to "0". Any index other
	 * than 1, 2 or 3 takes the last branch, as row 4.
	 */
	public void onPage3_ButtonReportType(int nIndex)
	{
		if (nIndex == 1)
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(3, "2");
			m_ListAdapter.setItemValue(4, "2");
		}
		else if (nIndex == 2)
		{
			m_ListAdapter.setItemValue(1, "2");
			m_ListAdapter.setItemValue(3, "2");
			m_ListAdapter.setItemValue(4, "2");
		}
		else if (nIndex == 3)
		{
			m_ListAdapter.setItemValue(1, "2");
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(4, "2");
		}
		else
		{
			m_ListAdapter.setItemValue(1, "2");
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(3, "2");
		}
		
		if (m_nLastSelected == nIndex)
			if (m_ListAdapter.getItemValue(nIndex).equals("0"))
			{
				m_ListAdapter.setItemValue(1, "0");
				m_ListAdapter.setItemValue(2, "0");
				m_ListAdapter.setItemValue(3, "0");
				m_ListAdapter.setItemValue(4, "0");
			}
		// Refreshes the adapter so the changed values show at once.
		m_ListAdapter.refresh();

		m_nLastSelected = nIndex;
	}

	// onPage4
	//
	public void onPage4_Load()
	{
		m_ListAdapter.addItemSectionHeader("Engineers Comments");

		String szValue = m_CertInfo.CertificateRead("Main", "EngineerComments");
		// The quick list key "CustomComments" is the same key that onPage4_Save updates, so saved
		// comments can be picked again later.
		m_ListAdapter.addItemEditMultiWithList("Engineers Comments:", szValue, "CustomComments", R.drawable.icon_listitem_quicklist);
	}

	public void onPage4_Save()
	{
		m_CertInfo.CertificateWrite("Main", "EngineerComments", m_ListAdapter.getItemValue(1));
		Common.UpdateQuickList("CustomComments", m_ListAdapter.getItemValue(1), this);
	}

	// onPage5
	//
	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader("Safety Checks");

		// SafetyCheckRequired is read on its own at position 0. The five Yes/No/NA checks all read
		// the one SafetyCheckItems string at positions 0 to 4, each followed by its defect text
		// row.
		String szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckRequired");
		m_ListAdapter.addItemCheckYesNoNA("Required?", szValue, 0);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckItems");
		m_ListAdapter.addItemCheckYesNoNA("Ventilation satisfactory?", szValue, 0);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckDefect1");
		m_ListAdapter.addItemEditBottom("Remedial Action/Nature Of Defect:", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckItems");
		m_ListAdapter.addItemCheckYesNoNA("Chimney termination satisfactory?", szValue, 1);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckDefect2");
		m_ListAdapter.addItemEditBottom("Remedial Action/Nature Of Defect:", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckItems");
		m_ListAdapter.addItemCheckYesNoNA("Flue flow test satisfactory?", szValue, 2);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckDefect3");
		m_ListAdapter.addItemEditBottom("Remedial Action/Nature Of Defect:", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckItems");
		m_ListAdapter.addItemCheckYesNoNA("Spillage test satisfactory?", szValue, 3);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckDefect4");
		m_ListAdapter.addItemEditBottom("Remedial Action/Nature Of Defect:", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckItems");
		m_ListAdapter.addItemCheckYesNoNA("Safety device(s) satisfactory?", szValue, 4);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckDefect5");
		m_ListAdapter.addItemEditBottom("Remedial Action/Nature Of Defect:", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "SafetyCheckDefect6");
		m_ListAdapter.addItemEditRight("Operating pressure (mbar) or heat Input (kW or Btu/h):", szValue);
	}

	/**
	 * Row layout: 1 required; checks at 2, 4, 6, 8, 10; defect texts at 3, 5, 7, 9, 11; operating
	 * pressure at 12. The check values are joined in that order to rebuild SafetyCheckItems.
	 * Adding or moving a row here means changing both Load and Save.
	 */
	public void onPage5_Save()
	{
		m_CertInfo.CertificateWrite("Main", "SafetyCheckRequired", m_ListAdapter.getItemValue(1));

		String szValue = "";

		szValue = szValue + m_ListAdapter.getItemValue(2);
		szValue = szValue + m_ListAdapter.getItemValue(4);
		szValue = szValue + m_ListAdapter.getItemValue(6);
		szValue = szValue + m_ListAdapter.getItemValue(8);
		szValue = szValue + m_ListAdapter.getItemValue(10);

		m_CertInfo.CertificateWrite("Main", "SafetyCheckItems", szValue);
		m_CertInfo.CertificateWrite("Main", "SafetyCheckDefect1", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "SafetyCheckDefect2", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "SafetyCheckDefect3", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "SafetyCheckDefect4", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Main", "SafetyCheckDefect5", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "SafetyCheckDefect6", m_ListAdapter.getItemValue(12));
	}

	// onPage6
	//
	public void onPage6_Load()
	{
		m_ListAdapter.addItemSectionHeader("Completion");

		String szValue = m_CertInfo.CertificateRead("Main", "CompletionStatus");
		// Row 1 is the status picked from the JobStatus list and row 2 is the comments;
		// onPage6_Save reads them by these indexes.
		m_ListAdapter.addItemComboRight("Job Status:", szValue, "JobStatus");

		szValue = m_CertInfo.CertificateRead("Main", "CompletionComments");
		m_ListAdapter.addItemEditMultiWithList("If job NOT completed, detail parts/action required to complete:", szValue, "CompletionComments", R.drawable.icon_listitem_quicklist);
	}

	public void onPage6_Save()
	{
		m_CertInfo.CertificateWrite("Main", "CompletionStatus", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "CompletionComments", m_ListAdapter.getItemValue(2));

		Common.UpdateQuickList("CompletionComments", m_ListAdapter.getItemValue(2), this);
	}

	// onPage7
	//
	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Materials Used");

		String szValue = m_CertInfo.CertificateRead("Main", "MaterialsUsed");
		// Row 1 is materials text with its quick list and row 2 is the estimate tick; the quick
		// list key matches the one updated on save.
		m_ListAdapter.addItemEditMultiWithList("Materials used:", szValue, "MaterialsUsed", R.drawable.icon_listitem_quicklist);

		szValue = m_CertInfo.CertificateRead("Main", "EstimateRequired");
		m_ListAdapter.addItemCheckTickNA("Is Estimate Required?", szValue, 0);
	}

	public void onPage7_Save()
	{
		m_CertInfo.CertificateWrite("Main", "MaterialsUsed", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "EstimateRequired", m_ListAdapter.getItemValue(2));

		Common.UpdateQuickList("MaterialsUsed", m_ListAdapter.getItemValue(1), this);
	}

	// onPage8
	//
	public void onPage8_Load()
	{
		m_ListAdapter.addItemSectionHeader("Declaration");

		String szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		// Rows run as follows: 0 header, 1 to 7 organisation fields, 8 header, 9 engineer, 10 date
		// signed, 11 header, 12 client name, 13 signature, 14 client date. Headers take an index
		// too, which is why Save skips 8, 11 and 13.
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// addItemEditLeft returns the new row's index, so the second and third address lines can
		// be made optional without hard-coding their positions.
		int nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
		szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemSectionHeader("Engineers Details");
		// The engineer row shows the name of the engineer linked under NameID1, not a stored text
		// field.
		ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineers Name:", tEngineer.szName, "Engineers", 140);

		szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		szValue = Common.GetDateUK(szValue);
		m_ListAdapter.addItemDateLeft("Date Signed:", szValue, 140);

		m_ListAdapter.addItemSectionHeader("Client's Details");

		szValue = m_CertInfo.CertificateRead("Main", "ReceivedName");
		m_ListAdapter.addItemEditLeft("Client's Name:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szValue = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		String szTemp = m_CertInfo.CertificateRead("Certificates", "Template");
		// The signature file path is DateCreated plus ".signature", placed under templates/ when
		// the Template flag is "1" and under certificates/ otherwise.
		if (szTemp.equals("1"))
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szValue + ".signature");
		else
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szValue + ".signature");

		szValue = m_CertInfo.CertificateRead("Main", "DateSign2");
		szValue = Common.GetDateUK(szValue);
		m_ListAdapter.addItemDateLeft("Date Signed:", szValue, 140);
	}

	public void onPage8_Save()
	{
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));

		// Both IDs are reset to "-1" before the engineer and signature are set again from the
		// engineer name in row 9, so both follow the name chosen on screen.
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), "-1");

		// Dates from rows 10 and 14 go back through GetDateUS, the reverse of the GetDateUK used
		// in onPage8_Load.
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(10)));

		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(12));

		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(14)));
	}

	public void onPage9_LoadContinuation()
	{
		// Continuation pages have no fixed rows of their own; ItemCertInfo fills and reads the
		// shared adapter for them.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage9_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	//
	// onUpdateXML
	//
	public boolean onUpdateXML(boolean fShared)
	{
		// Chooses the Save method with the same page mapping as onPageLoad, so it must run before
		// any change to the page index.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Save();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Save();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Save();
		else if (m_CertInfo.GetPageCurrent() == 4)
			onPage5_Save();
		else if (m_CertInfo.GetPageCurrent() == 5)
			onPage6_Save();
		else if (m_CertInfo.GetPageCurrent() == 6)
			onPage7_Save();
		else if (m_CertInfo.GetPageCurrent() == 7)
			onPage8_Save();
		else
			onPage9_SaveContinuation();

		// Only callers passing true (save state, back, export, reminder) also save and close the
		// certificate. The others only write the visible page.
		if (fShared)
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		// Returns true on every path, so the early-return checks in its callers never stop them.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returns true without changes, so the menu shows as inflated in onCreateOptionsMenu.
		return true;
	}
}
