/*
 * Edits a solar PV array test certificate as a series of pages shown one at a time in a single
 * ListView. Each page's rows are built into the shared MultiListAdapter by an onPageN_Load method
 * and written back into the ItemCertInfo document by the matching save method, which onUpdateXML
 * runs before any page change, options action, export or exit. ItemCertInfo holds the current page
 * index and the certificate data. Indices 0 to 4 are the fixed pages and any higher index is a
 * continuation page. Adapter row positions double as field indices, so each page's load and save
 * must keep the same row order.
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

//=============
// Solar PV Array Test Certificate
//=============

public class CertificateSolarPVArrayTest extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request code for the array test result screen opened from page index 3; a successful return
	 * reloads the page so the module and quantity summaries are rebuilt.
	 */
	public static final int		TEST_RETURN_VALUE				= 110;
	public static final int		ATTACHMENTS_RETURN_VALUE		= 101;
	public static final int		NOTES_RETURN_VALUE				= 102;
	public static final int		REMINDER_RETURN_VALUE			= 103;
	/**
	 * When an activity started with this code returns RESULT_OK, the current date is written to
	 * the certificate's DateEmailed field.
	 */
	public static final int		EMAIL_RETURN_VALUE				= 120;

	/**
	 * Certificate state shared by every method: the XML document, the current page index and the
	 * page count. It is set in onCreate before any page is loaded.
	 */
	private ItemCertInfo	m_CertInfo;
	/**
	 * A single adapter reused for every page; onPageLoad empties it and refills it, so row indices
	 * always refer to the page currently shown.
	 */
	private MultiListAdapter m_ListAdapter;
	private ListView		m_ListView;
	/**
	 * Last tick row (2 or 3) clicked on the certificate-type page; onPage3_ButtonSystemType uses
	 * it to detect a repeat click on the same row.
	 */
	private int				m_nLastSelected					= 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before the ListView and the back and next buttons are looked up
		// by id below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);

		// apply parcel data to cert
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

		// open cert
		if (m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();

		// set the page title
		setTitle(m_CertInfo.GetCertificateName());

		// create and set the list adapter
		m_ListAdapter = new MultiListAdapter(this);
		// The click listener is attached once here; onPageLoad later swaps only the adapter, so
		// this listener serves every page.
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		// are we coming from startup screen
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true)
		{
			// onPage1_Save reads rows 1 and 2 of the adapter, so page 1 rows are loaded first. The
			// save creates the certificate document if none exists, and only then is the startup
			// data applied to it.
			onPage1_Load();
			onPage1_Save();
			// onPageLoad below clears these temporary rows and builds whichever page is current.
			m_CertInfo.UpdateCertificateFromStartupData();
		}

		// load the controls for page
		onPageLoad();

		// update toolbar
		m_CertInfo.UpdateToolbarBottom(this);
	}

	/**
	 * Returns true so the menu is always shown, with no per-item changes.
	 */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
        return true;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The Options item passes a null view; onButtonOptions does not use its view argument.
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
		{
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request-specific branches run first; the adapter then gets the same result for its
		// own pickers, such as combo lists.
		super.onActivityResult(requestCode, resultCode, data);

		// handle the activity results
		if (requestCode == TEST_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
			{
				// Page 4's rows summarise module and quantity from the document, so they are
				// rebuilt after a test result has been edited.
				onPageLoad();
			}
		}
		else if (requestCode == EMAIL_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
			{
				// Marks the certificate as emailed by storing the current date in its Certificates
				// section.
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}

		// only continue if the list adapter handled the result
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
			return;
		
		// update template if selected page 1 item 3
		if (m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") && data.getStringExtra("value").equals("") == false)
			onPage1_SelchangeTemplate(data.getStringExtra("value"));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Either orientation change closes any open soft keyboard on the list; other configuration
		// values are ignored.
		super.onConfigurationChanged(newConfig);

		// use the configuration to check for change
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter handles the click first, so tick and edit rows update their own values
		// before the page-specific actions below.
		m_ListAdapter.onItemClick(parent, view, position, id);

		// Page index 2 holds the two certificate-type tick rows at positions 2 and 3. On page
		// index 3 the tapped row position is passed straight to the test screen.
		if (m_CertInfo.GetPageCurrent() == 2)
		{
			if (position == 2 || position == 3)
				onPage3_ButtonSystemType(position);
		}
		else if (m_CertInfo.GetPageCurrent() == 3)
		{
			onPage4_ButtonTest(position);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) 
	{
		// Runs the current page's save with bClose true, so the document is saved and closed
		// whenever the system saves instance state.
		m_ListAdapter.hideKeyboards(m_ListView);

		// save and close the certificate
		if (onUpdateXML(true) == false)
			return;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
    @Override
    public void onBackPressed() 
	{
		// Saves the current page and closes the certificate before the activity is left.
		m_ListAdapter.hideKeyboards(m_ListView);

		// update the current page
		if (onUpdateXML(true) == false)
			return;
		
		// call the back event
		super.onBackPressed();
    }

	public void onButtonBack(View v)
	{
		// Does nothing on the first page; the button is also disabled there by onPageLoad.
		if (m_CertInfo.GetPageFirst() == true)
			return;

		m_ListAdapter.hideKeyboards(v);

		// The current page's rows are written to the document before the page index changes,
		// because onPageLoad discards them.
		if (onUpdateXML(false) == false)
			return;
		
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	public void onButtonNext(View v)
	{
		// Does nothing on the last page, which includes any continuation pages.
		if (m_CertInfo.GetPageLast() == true)
			return;
	
		m_ListAdapter.hideKeyboards(v);

		if (onUpdateXML(false) == false)
			return;
		
		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	public void onButtonJump(View v)
	{
		// create the view
		LayoutInflater inflater = LayoutInflater.from(this);
		// Builds a dialog listing every page, where a row's position equals its page index.
		View Rebate = inflater.inflate(R.layout.dialog_options, null);

		// initialise the results list view
		final ListView listView = (ListView) Rebate.findViewById(R.id.list_items);

		// create the options list adapter
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

		// set all main page headings
		mListAdapter.addItem("Certificate Info");
		// These five headings match page indices 0 to 4 handled in onPageLoad, so their order must
		// follow the page order.
		mListAdapter.addItem("Client and Installation Address");
		mListAdapter.addItem("Details Of The Solar PV System");
		mListAdapter.addItem("Array Test Results");
		// Continuation page headings are appended after the fixed ones, so they take indices 5 and
		// up.
		mListAdapter.addItem("Declaration");

		// set all continuation page headings
		m_CertInfo.GetListJumptTo(mListAdapter);
		
		// check this one
		mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

		// create the alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(Rebate);

		// create the dialog so that we can dismiss if from the list or button
		final AlertDialog dialog = builder.create();

		// create the list view
		listView.setAdapter(mListAdapter);

		// handle the selected option
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// A true result means the adapter consumed the click itself, so no page change
				// happens.
				if (mListAdapter.onItemClick(parent, view, position, id, dialog) == true)
					return;
				
				// dismiss the dialog
				dialog.dismiss();
				
				// update the current page
				if (onUpdateXML(false) == false)
					return;
				
				// set the current page
				m_CertInfo.SetPageCurrent(position);
				// The tapped position becomes the page index; with the headings above, position 2
				// opens the Solar PV System details page.
				onPageLoad();
			}

		});

		// show the dialog
		dialog.show();
	}

	/**
	 * The current page is saved before the options list is built, so any action picked sees
	 * up-to-date data.
	 */
	public void onButtonOptions(View v)
	{
		// update the current page
		if (onUpdateXML(false) == false)
			return;
		
		// create the view
		LayoutInflater inflater = LayoutInflater.from(this);
		View Rebate = inflater.inflate(R.layout.dialog_options, null);

		// initialise the results list view
		final ListView listView = (ListView) Rebate.findViewById(R.id.list_items);

		// create the options list adapter
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		// ItemCertInfo fills the options list; each row's item data holds a MENU_ id used for the
		// dispatch below.
		m_CertInfo.GetListOptions(mListAdapter);
		
		// create the alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(Rebate);

		// create the dialog so that we can dismiss if from the list or button
		final AlertDialog dialog = builder.create();

		// create the list view
		listView.setAdapter(mListAdapter);

		// handle the selected option
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// If the adapter reports the click as handled, the dialog stays open and no action
				// runs.
				if (mListAdapter.onItemClick(parent, view, position, id, dialog) == true)
					return;
				
				// dismiss the dialog
				dialog.dismiss();
				
				// get the selected menu item
				int nMenuId = mListAdapter.getItemData(position);

				// lets handle the menu
				if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if (nMenuId == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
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

		// show the dialog
		dialog.show();
	}

	/**
	 * Saves and closes the certificate, then hands it to the export task, which runs
	 * asynchronously.
	 */
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// bClose true calls CertificateSave and CertificateClose before the export task is given
		// the certificate.
		if (onUpdateXML(true) == false)
			return;

		//create a new certificateshared and add file, execute to folder, zip and share
		CertificateSharedExportProgress mShared = new CertificateSharedExportProgress(this);
		mShared.addFile(m_CertInfo);
		mShared.execute();
	}

	/**
	 * Saves the page without closing and starts the PDF task with its default action.
	 */
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		if (onUpdateXML(false) == false)
			return;

		CertificatePDFProgress P3 = new CertificatePDFProgress(this);
		P3.addFile(m_CertInfo);
		// The PDF work runs in the background task; this method returns straight away.
		P3.execute("");
	}

	/**
	 * Builds the same PDF task as onButtonEmail but sets its action to the chosen cloud service
	 * first.
	 */
	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		if (onUpdateXML(false) == false)
			return;

		CertificatePDFProgress P3 = new CertificatePDFProgress(this);
		P3.addFile(m_CertInfo);

		// Any id other than the Dropbox and Google Drive ids falls through to the OneDrive action;
		// onButtonOptions passes only these three ids.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			P3.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			P3.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			P3.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;

		P3.execute("");
	}

	/**
	 * Checks each required row on each page for an empty value, stopping at the first page that
	 * has one.
	 */
	public void onButtonValidate()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// update xml no close
		onUpdateXML(false);
		// The starting page is kept so it can be restored if every page passes.
		int m_nPageStart = m_CertInfo.m_nPageCurrent;
		boolean bInvalid = false;

		// run all page validating controls
		for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
		{
			m_CertInfo.m_nPageCurrent = nPage;
			// Each page is actually loaded into the list, so the rows being checked are the real
			// rows of that page.
			onPageLoad();

			// loop through all controls, make sure they are still active
			for (int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				// make sure we display red on the first error
				if (m_ListAdapter.getItemRequired(i) == true && m_ListAdapter.getItemEmpty(i) == true)
				{
					// Every empty required row on the page is flagged, not just the first one.
					m_ListAdapter.setItemValidating(i, true);
					if (bInvalid == false)
					{
						// Scrolls to the row above the first error so that error is not pinned to
						// the top edge; an error at row 0 scrolls to row 0 itself.
						if (i > 0)
							m_ListView.setSelection(i - 1);
						else
							m_ListView.setSelection(i);
					}
					bInvalid = true;
				}
			}
			
			// On failure the loop stops here, leaving the failing page displayed with its flagged
			// rows rather than returning to the start page.
			if (bInvalid == true)
				break;
		}

		// are we saving now
		if (bInvalid == false)
		{
			// On success the start page is loaded again before the confirmation dialog is shown.
			m_CertInfo.m_nPageCurrent = m_nPageStart;
			onPageLoad();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("The current certificate has been successfully validated.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			builder.create().show();
		}
	}

	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent myIntent = new Intent(this, CertificateAttachments.class);
		// Passes on the same "data" parcelable this activity was started with, so the child screen
		// works on the same certificate.
		myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(myIntent, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent myIntent = new Intent(this, CertificateNotes.class);
		myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(myIntent, NOTES_RETURN_VALUE);
	}

	/**
	 * Deletion is refused when the Delete entry in security.xml reads "0"; any other value allows
	 * it.
	 */
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// check certificate is allowed to be deleted
		if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		
		// test if certificate of template
		if (m_CertInfo.m_bTemplate == true)
			builder.setMessage("Are you sure you want to delete the current template?");
		else
			builder.setMessage("Are you sure you want to delete the current certificate?");
		
		// The positive button is labelled "No" and only cancels. The delete is wired to the
		// negative button labelled "Yes".
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// check and move file
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Save-as is also blocked when the SaveAs entry in security.xml reads "0".
	 */
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// check certificate is allowed to save
		if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// Any id other than the certificate and template ids keeps these defaults: a
		// new-certificate title, an empty label and no number.
		String sTitle = "Save as New Certificate";
		String sLabel = "";
		String sCertNumber = "";
		boolean isTemplate = false;

		// check type template or certificate
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			sLabel = "You can enter your new certificate information below.";
			// A certificate copy is pre-filled with a number from GetCertificateNumber; a template
			// copy starts with no number.
			sCertNumber = m_CertInfo.GetCertificateNumber();
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			isTemplate = true;
			sTitle = "Save as Template";
			sLabel = "You can enter your new template information below.";
		}
		
		// show the save as dialog
		ControlDialogSaveAs.with(this).setTitle(sTitle).setLabel(sLabel).setCertNumber(sCertNumber).setTemplate(isTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, String szName, String szCertNumber)
			{
				// check if certificate, update net certificate number
				if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
				{
					// set the next cert number
					if (szCertNumber.equals("") == false)
						m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
				}
				
				// The copy, the new name and number, and the template flag are handled together in
				// onPage1_SaveAs.
				onPage1_SaveAs(nMenuId, szName, szCertNumber);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			// Cancel does nothing, and the certificate stays as it was.
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		}).build().show();
	}

	/**
	 * Saves the current page, then lets ItemCertInfo apply the chosen status menu id.
	 */
	public void onButtonStatus(int nMenuId)
	{
		// update the current page
		if (onUpdateXML(false) == false)
			return;

		// update the status icon
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

	/**
	 * Saves first so the autofill works on stored data; the adapter is passed so the fill can also
	 * reach the rows shown.
	 */
	public void onButtonAutoFill(int nMenuId)
	{
		// update the current page
		if (onUpdateXML(false) == false)
			return;

		// update the autofill fields
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}

	/**
	 * Saves and closes the certificate before the reminder screen opens on the same "data"
	 * parcelable.
	 */
	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// update the current page
		if (onUpdateXML(true) == false)
			return;
		
		Intent myIntent = new Intent(this, RemindersAdd.class);
		myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(myIntent, REMINDER_RETURN_VALUE);
	}

	/**
	 * Saves the page being left, adds the continuation page type picked by its menu id, then shows
	 * the last page, which is the one just added.
	 */
	public void onButtonContinuationAdd(int nMenuId)
	{
		// update the current page
		if (onUpdateXML(false) == false)
			return;

		// add the new page to the cert
		m_CertInfo.CertificateContinuation_Add(nMenuId);

		// set to last page and load
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");
		// As in onButtonDelete, "No" is the positive button and the removal sits on the negative
		// button labelled "Yes".
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// The current continuation page is removed without saving its rows, and the view
				// goes back to the first page.
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	//======================================
	// PAGE FUNCTIONS
	//======================================

	public void onPageLoad()
	{
		// The adapter is detached before it is cleared, so the list never draws from an adapter
		// while its rows are removed and rebuilt.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		
		// Index 0 to 4 choose the fixed pages; any other index, including 5 and up, loads a
		// continuation page.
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
		else
			onPage6_LoadContinuation();
		
		// attach the ListView to Adapter
		m_ListView.setAdapter(m_ListAdapter);
		
		// check for the first button
		Button button1 = (Button) findViewById(R.id.backbutton);
		// Back is disabled on the first page and Next on the last, matching the guards in
		// onButtonBack and onButtonNext.
		if (m_CertInfo.GetPageFirst() == true)
			button1.setEnabled(false);
		else
			button1.setEnabled(true);

		// check for the last button
		button1 = (Button) findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast() == true)
			button1.setEnabled(false);
		else
			button1.setEnabled(true);
	}

	/**
	 * Rows: 0 header, 1 reference, 2 number, 3 template combo. The combo appears only for a new
	 * certificate when templates exist.
	 */
	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		// page 1 line 1
		String sName = "";

		// create new cert
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			sName = m_CertInfo.GetCertificateNameNew(false);
		else
			sName = m_CertInfo.CertificateRead("Certificates", "Name");

		// page 1 line 2
		m_ListAdapter.addItemEditMulti("Certificate Reference:", sName);

		// page 1 line 3
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			sName = m_CertInfo.GetCertificateNumber();
		else
			sName = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		
		m_ListAdapter.addItemEditRight("Certificate Number:", sName);

		// check for templates
		if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true)
		{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			// Row 3 carries the certificate id as item data, for use by the template picker.
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
		}
	}

	/**
	 * Creates the certificate document on its first save, then writes the name and number from
	 * rows 1 and 2.
	 */
	public void onPage1_Save()
	{
		// check if this is a new certificate
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			// create a new cert file
			m_CertInfo.CertificateNew(true);
			// A new document is tagged with the SolarPVArrayTest table, an ID of -1 and the
			// default organisation, engineer and signature entries.
			m_CertInfo.CertificateWrite("Main", "Table", "SolarPVArrayTest");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

			// check the new certificate number
			if (m_ListAdapter.getItemValue(2).equals("") == false)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			
			// update intent for multi certificate
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// set new cert name if not set
		String sName = m_ListAdapter.getItemValue(1);
		// A blank reference is replaced by a generated name, so a certificate is never stored with
		// an empty name.
		if (sName.equals("") == true)
			sName = m_CertInfo.GetCertificateNameNew(true);
		
		// update the certificate
		m_CertInfo.CertificateWrite("Certificates", "Name", sName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	public void onPage1_SelchangeTemplate(String sFilename)
	{
		// Applying a template overwrites the certificate data, so the name and number typed in
		// rows 1 and 2 are written back afterwards.
		m_CertInfo.CertificateSaveFromTemplate(sFilename);
		
		// reset the name and number
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		
		// reset the new certificate counter
		if (m_ListAdapter.getItemValue(2).equals("") == false)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		// refresh the display
		onPageLoad();
	}

	/**
	 * Copies the certificate, then stores the name and number from the dialog. Template is set to
	 * "1" only for the save-as-template id and to "0" otherwise.
	 */
	public void onPage1_SaveAs(int nMenuId, String sName, String sCertNumber)
	{
		// save the certificate as a new name
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", sName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", sCertNumber);
		
		// update the isTemplate value
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		
		// check if first page
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();

		// update intent
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	/**
	 * Rows: 0 client header, 1 to 5 client name, three address lines and postcode, 6 installation
	 * header, 7 to 11 installation fields. onPage2_Save reads the same indices.
	 */
	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader("Client Address");

		// page 2 line 1
		String sClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
		// The name row has a "client" list and the first address row a "postcodelookup" list; the
		// other lines are plain edits 120 wide.
		m_ListAdapter.addItemEditLeftWithList("Name:", sClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// page 2 line 2
		String sClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", sClientAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// page 2 line 3
		String sClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", sClientAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// page 2 line 4
		String sClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", sClientAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// page 2 line 5
		String sClientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", sClientPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		m_ListAdapter.addItemSectionHeader("Installation Address");

		// page 2 line 1
		String sInstallationName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", sInstallationName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// page 2 line 2
		String sInstallationAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", sInstallationAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// page 2 line 3
		String sInstallationAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", sInstallationAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// page 2 line 4
		String sInstallationAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", sInstallationAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// page 2 line 5
		String sInstallationPosCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", sInstallationPosCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// set all to false
		m_ListAdapter.setAllRequired(false);
		
		// required client fields
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	/**
	 * Stores both addresses on the certificate with -1 client and installation ids, and pushes
	 * each address to the address book.
	 */
	public void onPage2_Save()
	{
		// update the client ID and installation ID
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

		// update the database fields
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));

		// update the client address book
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

		// update the installation fields
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));

		// update the installation address book
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
	}

	/**
	 * Rows: 0 header, 1 static label, 2 Initial and 3 Periodic ticks, 4 test instruments, 5
	 * description, 6 comments.
	 */
	public void onPage3_Load()
	{
		m_ListAdapter.addItemSectionHeader("Details Of The Solar PV System");
		m_ListAdapter.addItemStaticB("The certificate is:");

		// page 3 line 1
		String sType = m_CertInfo.CertificateRead("Main", "Type");
		// Both tick rows are given the same stored Type string, along with indices 0 and 1.
		m_ListAdapter.addItemCheckTickNA("Initial Verification", sType, 0);

		// page 3 line 2
		m_ListAdapter.addItemCheckTickNA("Periodic Verification", sType, 1);

		// page 3 line 3
		String sTestInstruments = m_CertInfo.CertificateRead("Main", "TestInstruments");
		m_ListAdapter.addItemEditBottom("Test Instruments:", sTestInstruments);

		// page 3 line 4
		String sDescrition = m_CertInfo.CertificateRead("Main", "Description");
		// Description and comments offer quick lists, which onPage3_Save updates with the values
		// entered.
		m_ListAdapter.addItemEditMultiWithList("Description of work under test:", sDescrition, "Description", R.drawable.icon_listitem_quicklist);

		// page 3 line 5
		String sComments = m_CertInfo.CertificateRead("Main", "Comments");
		m_ListAdapter.addItemEditMultiWithList("Additional Comments:", sComments, "Comments", R.drawable.icon_listitem_quicklist);
	}

	public void onPage3_Save()
	{
		// Type is stored as the value of row 2 followed by the value of row 3; for example "1" and
		// "2" are stored as "12".
		String sType = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);

		// update the certificate
		m_CertInfo.CertificateWrite("Main", "Type", sType);
		m_CertInfo.CertificateWrite("Main", "TestInstruments", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "Description", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(6));

		// update the quicklist values
		Common.UpdateQuickList("Description", m_ListAdapter.getItemValue(5), this);
		Common.UpdateQuickList("Comments", m_ListAdapter.getItemValue(6), this);
	}

	/**
	 * Keeps the two type ticks exclusive: clicking one sets the other to "2". For example, after
	 * clicking row 2, row 3 reads "2".
	 */
	public void onPage3_ButtonSystemType(int nItem)
	{
		if (nItem == 2)
			m_ListAdapter.setItemValue(3, "2");
		else
			m_ListAdapter.setItemValue(2, "2");

		// check if they are both off untick all RadialButtons
		if (m_nLastSelected == nItem && m_ListAdapter.getItemValue(nItem).equals("0") == true)
		{
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");
		}

		// refresh all items
		m_ListAdapter.refresh();
		m_nLastSelected = nItem;
	}

	/**
	 * Rows 1 to 6 are the six array tests, read from StringTest1 to StringTest6; row i holds field
	 * StringTest<i> as its item data.
	 */
	public void onPage4_Load()
	{
		m_ListAdapter.addItemSectionHeader("Array Test Results");

		for (int i = 1; i < 7; i++)
		{
			String sField = "StringTest" + Integer.toString(i);
			String sString = m_CertInfo.CertificateRead("Main", sField);

			// split the string
			String[] sFields;
			String sModule = "";
			String sQty = "";
			// The stored value is split on a literal pipe, and at least three parts are needed.
			// "ABC|10|x" shows Module ABC, Quantity 10, while "ABC|10" or "ABC|10|" yields two
			// parts, because split drops trailing empties, and shows both blank.
			if (sString.equals("") == false && (sFields = sString.split("\\|")).length > 2)
			{
				sModule = sFields[0];
				sQty = sFields[1];
			}

			String sOption = "Module: " + sModule + "\n" + "Quantity: " + sQty;
			m_ListAdapter.addItemArrowWithIcon("Array Test Results " + Integer.toString(i), sOption, R.drawable.icon_listitemedit2);
			// The field name kept on each row is sent as "section" when that row is tapped, so the
			// row order and field numbers must match.
			m_ListAdapter.setItemData(i, sField);
		}
	}

	/**
	 * Opens the result editor for the tapped row, passing its position as "xmlindex", its field
	 * name as "section" and the certificate's "data" parcelable.
	 */
	public void onPage4_ButtonTest(int nPosition)
	{
		Intent myIntent = new Intent(this, CertificateSolarPVArrayTestResult.class);
		myIntent.putExtra("xmlindex", Integer.toString(nPosition));
		myIntent.putExtra("section", m_ListAdapter.getItemData(nPosition));
		myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(myIntent, TEST_RETURN_VALUE);
	}

	/**
	 * The array test rows are saved by the result screen, so leaving this page writes nothing.
	 */
	public void onPage4_Save()
	{
		
	}

	/**
	 * Rows: 0 header, 1 to 7 organisation fields, 8 static label, 9 engineer, 10 position, 11 date
	 * signed. onPage5_Save reads the same indices.
	 */
	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader("Declaration");

		// page 5 line 1
		String sName = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", sName, "Organisations", 140);

		// page 5 line 2
		String sAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", sAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// page 5 line 3
		String sAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// The second and third address lines are marked as not required, so they may be left
		// empty.
		int nRow = m_ListAdapter.addItemEditLeft("", sAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nRow, false);
		m_ListAdapter.setItemRequired(nRow, false);

		// page 5 line 4
		String sAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nRow = m_ListAdapter.addItemEditLeft("", sAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nRow, false);
		m_ListAdapter.setItemRequired(nRow, false);

		// page 5 line 5
		String sPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", sPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// page 5 line 6
		String sTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", sTelephone, 140, InputType.TYPE_CLASS_NUMBER);

		// page 5 line 7
		String sRegNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", sRegNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB("For the COMMISSIONING and TESTING of the system:");

		// page 5 line 8
		ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);

		// page 5 line 9
		m_ListAdapter.addItemComboLeft("Position:", engineer.szPosition, "Position", 140);

		// page 5 line 10
		String sSign = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The stored date is shown in UK format; onPage5_Save converts it back with GetDateUS
		// before writing.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(sSign), 140);
	}

	/**
	 * Rewrites the Organisation1 section from rows 1 to 7 with a -1 organisation id and the
	 * section marked enabled and visible.
	 */
	public void onPage5_Save()
	{
		// update the Organisation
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
		
		// update the EngineerID and SignatureID
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");

		// update the Engineer
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));

		// update the date signed
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
	}

	/**
	 * ItemCertInfo builds every continuation row, so this page's layout is not defined in this
	 * class.
	 */
	public void onPage6_LoadContinuation()
	{
		// load the continuation items
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	/**
	 * ItemCertInfo writes the continuation rows back using its own row layout.
	 */
	public void onPage6_SaveContinuation()
	{
		// save all continuation controls
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	/**
	 * Saves the page shown using the same index mapping as onPageLoad. When bClose is true it also
	 * saves and closes the certificate. Every path returns true, so the early returns in callers
	 * are never taken.
	 */
	public boolean onUpdateXML(boolean bClose)
	{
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
		else
			onPage6_SaveContinuation();

		if (bClose == true)
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		
		return true;
	}
}
