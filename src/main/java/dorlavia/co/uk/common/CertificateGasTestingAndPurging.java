/*
 * Edits a gas testing and purging certificate as a run of pages shown one at a time in a single
 * ListView, with the certificate data held by the shared ItemCertInfo object. Each fixed page has
 * a Load method that fills the MultiListAdapter from the certificate document and a Save method
 * that reads the adapter back by item position. onPageLoad and onUpdateXML both pick the method
 * from the current page index: 0 to 7 are the fixed pages, and any other index is a continuation
 * page. Navigation and most option actions first call onUpdateXML so the page on screen is written
 * before the page index changes or the file is used. Because the Save methods read values by
 * position, adding or reordering items in a Load method shifts the indexes its Save method and the
 * click handlers depend on.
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
 * Clicks on rows of the main list arrive in onItemClick, which lets the adapter act on the click
 * first and then applies the page-specific checkbox rules.
 */
public class CertificateGasTestingAndPurging extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes passed to startActivityForResult by the attachment, note and reminder actions;
	 * onActivityResult also hands every result to the list adapter.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	/**
	 * A result carrying this request code and RESULT_OK makes onActivityResult stamp the
	 * certificate's DateEmailed field.
	 */
	public static final int EMAIL_RETURN_VALUE = 120;

	private ListView m_ListView;
	/**
	 * Holds the items of the page on screen; position 0 is always the page's section header, so
	 * page fields start at position 1.
	 */
	private MultiListAdapter m_ListAdapter;
	/**
	 * Shared certificate state: the current page index, the XML document and the read and write
	 * helpers used by every Load and Save method.
	 */
	private ItemCertInfo m_CertInfo;
	/**
	 * Position of the last checkbox clicked on the work undertaken and declaration page; 0 means
	 * none yet, since those checkboxes sit at positions 1 to 3, 5 and 7.
	 */
	private int m_nLastSelected = 0;

	/**
	 * Opens the certificate only if it is not already open, builds the adapter and list, applies
	 * any startup import, then shows the current page. The adapter must exist before the startup
	 * block because onPage1_Load fills it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		
		// get info from the shared class
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		
		// open the certificate
		if(!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

		// set default values
		setTitle(m_CertInfo.GetCertificateName());
		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		// update from startup import
		if (Common.m_tStartup != null) {
			// With startup data present, page 1 is filled and saved at once so the certificate
			// document exists (onPage1_Save creates it when the root is null) before the startup
			// data is merged in. The items added here are discarded when onPageLoad clears the
			// adapter.
			if (Common.m_tStartup.bGotStartupData) {
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}

		// page load
		onPageLoad();

		// update certificate status label
		m_CertInfo.UpdateToolbarBottom(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		// Menu items map onto the same actions as the options dialog; passing null to
		// onButtonOptions is fine because it never reads its view argument.
		if(menuItem.getItemId() == R.id.item_export)
			{ onButtonExport(); return true; }
		else if(menuItem.getItemId() == R.id.item_email)
			{ onButtonEmail(); return true; }
		else if(menuItem.getItemId() == R.id.item_options)
			{ onButtonOptions(null); return true; }

		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Returns true without changing items, so the inflated menu is shown as is every time.
	 */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Runs before the adapter sees the result, so the emailed date is written even when the
		// adapter then ignores the result.
		if (requestCode == CertificateGasTestingAndPurging.EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());

		// The adapter handles results for its own rows, such as combo lists; a false return means
		// nothing more is needed here.
		if(m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
			return;

		// Only page index 0 has the template combo, so results on other pages stop here.
		if(m_CertInfo.GetPageCurrent() != 0)
			return;

		if(m_ListAdapter.getSelectedIndex() == -1)
			return;

		// The selected row is the template combo when its list name is "Templates"; an empty
		// "value" extra means no template was picked, so nothing is applied.
		if(m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
		{
			if(data.getStringExtra("value").equals(""))
				return;

			onPage1_SelchangeTemplate(data.getStringExtra("value"));
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Both orientations close any open soft keyboard on the list after a rotation.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			m_ListAdapter.hideKeyboards(m_ListView);
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards(m_ListView);
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long lID)
	{
		// update lists
		m_ListAdapter.onItemClick(parent, view, nPosition, lID);

		// Page index 5 is the work undertaken and declaration page: positions 1 to 3 are the three
		// work checkboxes, position 5 and 7 the two declaration checkboxes, and 4 and 6 are the
		// header and the "OR" text, which get no extra handling.
		if(m_CertInfo.GetPageCurrent() == 5)
		{
			if(nPosition == 1 || nPosition == 2 || nPosition == 3)
				onPage6_WorkUndertaken(nPosition);
			else if(nPosition == 5 || nPosition == 7)
				onPage6_ButtonDeclaration(nPosition);
		}
	}
	
	/**
	 * Writes the page on screen and then saves and closes the certificate file, because
	 * onUpdateXML is called with true.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Keyboards are closed first so any text still being typed reaches the adapter before it
		// is read.
		m_ListAdapter.hideKeyboards(m_ListView);

		// update XML class
		if(!onUpdateXML(true))
			return;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * onUpdateXML always returns true, so the back press always finishes the activity after the
	 * page is saved and the certificate closed.
	 */
	@Override
	public void onBackPressed()
	{
		// catch back button press
		m_ListAdapter.hideKeyboards(m_ListView);

		// update the XML
		if(!onUpdateXML(true))
			return;

		// finish activity
		super.onBackPressed();
	}

	/**
	 * Saves the current page without closing the file, then steps back one page; does nothing on
	 * the first page, where the back button is also disabled by onPageLoad.
	 */
	public void onButtonBack(View view)
	{
		// return if on first page
		if(m_CertInfo.GetPageFirst())
			return;

		// hide keyboard
		m_ListAdapter.hideKeyboards(view);

		// update XML
		if(!onUpdateXML(false))
			return;

		// load previous page
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	/**
	 * Mirror of onButtonBack: saves the page on screen, then moves one page forward unless it is
	 * already on the last page.
	 */
	public void onButtonNext(View view)
	{
		// return if on last page
		if(m_CertInfo.GetPageLast())
			return;

		// hide keyboard
		m_ListAdapter.hideKeyboards(view);

		// update XML
		if(!onUpdateXML(false))
			return;

		// load next page
		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	public void onButtonJump(View view)
	{
		// The eight titles line up with page indexes 0 to 7, so the chosen position is used
		// directly as the new page index.
		final CharSequence[] items = {"Certificate Info", "Client and Installation Address", "Strength Test Details",
				"Tightness Test Details", "Purging Procedure Details", "Indicate Work Undertaken And Declaration",
				"Signatures", "Declaration"};

		// display dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To Section");
		// The current page index marks the checked entry; the click handler does not depend on it.
		builder.setSingleChoiceItems(items, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The dialog is dismissed before the save so the page on screen, not the dialog,
				// is what onUpdateXML writes from.
				dialog.dismiss();

				// update XML
				if(!onUpdateXML(false))
					return;

				// load new page
				m_CertInfo.SetPageCurrent(which);
				onPageLoad();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Saves the current page first so every option works on up-to-date data, then shows the option
	 * list that ItemCertInfo builds for this certificate.
	 */
	public void onButtonOptions(View view)
	{
		// update XML
		if(!onUpdateXML(false))
			return;

		// get inflator
		final View inflator = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);

		// get dialog list
		final ListView listDialog = (ListView) inflator.findViewById(R.id.list_items);

		// get dialog adapter
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		// The options adapter is filled with entries whose item data is a menu id from
		// ItemCertInfo; the click handler below dispatches on that id.
		m_CertInfo.GetListOptions(mListAdapter);

		// display dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(inflator);
        final AlertDialog dialog = builder.create();

        // set adapter and handler
		listDialog.setAdapter(mListAdapter);
		listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// The options adapter gets the first chance at a click; a true return means it handled
			// the row itself and the dialog stays open. Otherwise the dialog closes and the row's
			// id is matched against single ids and the inclusive first/last ranges for save-as,
			// status, auto-fill and continuation ids.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// handled by the adapter
                if(mListAdapter.onItemClick(parent, view, position, id, dialog))
                    return;

                // dismiss dialog
                dialog.dismiss();

				// get id
				int nID = mListAdapter.getItemData(position);

				// match id
				if(nID == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
                else if(nID == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();
				else if(nID == ItemCertInfo.MENU_SAVETO_DROPBOX || nID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nID == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
					onButtonSaveToCloud(nID);
				else if(nID == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
				else if(nID == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if(nID == ItemCertInfo.MENU_NOTES)
					onButtonNotes();
				else if(nID == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if(nID >= ItemCertInfo.MENU_SAVEAS_FIRST && nID <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(nID);
				else if(nID >= ItemCertInfo.MENU_STATUS_FIRST && nID <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(nID);
				else if(nID >= ItemCertInfo.MENU_AUTOFILL_FIRST && nID <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(nID);
				else if(nID == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
				else if(nID >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nID <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(nID);
				else if(nID == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
			}
		});

		// The list's adapter and click handler are set before the dialog is shown, and the handler
		// uses the dialog created above to dismiss it.
		dialog.show();
	}



	/**
	 * Export uses onUpdateXML(true), so the certificate is saved to file and closed before the
	 * export task reads it.
	 */
	public void onButtonExport()
	{
		// hide keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

        // update XML
        if(!onUpdateXML(true))
        	return;

		// run export task
		CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
		// The export task is given the shared certificate object itself and runs in the background
		// after execute.
		task.addFile(m_CertInfo);
		task.execute();
	}

	/**
	 * Unlike export, email saves the page without closing the certificate, then runs the PDF task
	 * with its default action.
	 */
	public void onButtonEmail()
	{
		// hide keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

		// update XML
        if(!onUpdateXML(false))
        	return;

		// run email task
		CertificatePDFProgress task = new CertificatePDFProgress(this);
		task.addFile(m_CertInfo);
		task.execute("");
	}

	/**
	 * Uses the same PDF task as email but sets the action first; the three cloud ids are the only
	 * ones the options dispatch sends here.
	 */
	public void onButtonSaveToCloud(int nMenuID)
	{
		// hide keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

		// update XML
        if(!onUpdateXML(false))
        	return;

        CertificatePDFProgress task = new CertificatePDFProgress(this);
        task.addFile(m_CertInfo);

        // Dropbox and Google Drive are matched explicitly; any other id falls through to the
        // OneDrive action.
        if (nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX)
        	task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
        	task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;

        task.execute("");
	}

	/**
	 * Saves the page, then loads pages 1 to m_nPageCountMain - 1 in turn and marks every required
	 * empty item on them. Page index 0 is never checked. It stops on the first page with an empty
	 * required item and leaves that page on screen; if none is found it returns to the starting
	 * page and reports success.
	 */
	public void onButtonValidate()
	{
		// hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

		// update XML
		onUpdateXML(false);

		// get numbers
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		// The page count is read once before the loop, so the loop covers the main pages only.
		int nPageCount = m_CertInfo.m_nPageCountMain;
		boolean bFoundEmpty = false;

		// go through all pages
		for(int i = 1; i < nPageCount; i++)
		{
			// go to page
			m_CertInfo.m_nPageCurrent = i;
			// The page index is set directly and the page rebuilt without saving, which is enough
			// because nothing is edited while scanning.
			onPageLoad();

			// go through all items
			for(int j = 0; j < m_ListAdapter.getCount(); j++)
			{
				// Every required empty item on the page is marked, not only the first, so the user
				// sees all gaps on that page at once.
				if(m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
				{
					// set lists to be validated
					m_ListAdapter.setItemValidating(j, true);

					// Only the first empty item moves the list, scrolling to the row above it so
					// the item is not at the very top; for example an empty item at position 3
					// selects row 2, and one at 0 selects row 0.
					if(bFoundEmpty == false)
					{
						// goto list item
						if(j > 0)
							m_ListView.setSelection(j - 1);
						else
							m_ListView.setSelection(j);
					}

					// found an empty required field
					bFoundEmpty = true;
				}
			}

			// return
			if(bFoundEmpty == true)
				break;
		}

		// display success
		if(!bFoundEmpty)
		{
			// go to previous page
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			// The saved index is restored and the page reloaded so the user returns to where
			// validation started.
			onPageLoad();

			// display message
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("The current certificate has been successfully validated.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
			});

			// create dialog
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Passes the same "data" parcelable this activity was started with to the attachments screen,
	 * without saving the current page first.
	 */
	public void onButtonAttachments()
	{
		// hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

  		// display dialog
		Intent notesIntent = new Intent(this, CertificateAttachments.class);
		// getExtras() comes from the launching intent; the cast to Parcelable picks the putExtra
		// overload for a Parcelable.
		notesIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(notesIntent, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes()
	{
		// hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

  		// display dialog
		Intent notesIntent = new Intent(this, CertificateNotes.class);
		notesIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(notesIntent, NOTES_RETURN_VALUE);
	}

	/**
	 * The "Delete" entry in security.xml gates deletion; a value of "0" shows a permission error
	 * and ends here.
	 */
	public void onButtonDelete()
	{
		// hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

		// get value for delete permission
		String szDelete = Common.ReadSetting("Settings", "Delete", "security.xml", this);

		// displaying permission denied
		if(szDelete.equals("0"))
			{ Common.SetSecurityError("Permission denied.", this); return; }

		// display dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		if(m_CertInfo.m_bTemplate) builder.setMessage("Are you sure you want to delete the current template?");
		else builder.setMessage("Are you sure you want to delete the current certificate?");
		// The positive button is labelled "No" and only cancels; deletion is wired to the negative
		// button labelled "Yes".
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// The certificate is moved to the recycle bin and the activity finishes without
				// saving the page on screen.
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});

		// create dialog
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Gated by the "SaveAs" entry in security.xml like delete. For a new certificate the dialog is
	 * pre-filled with the current certificate number; for a template it sets the template flag and
	 * leaves the number empty. Any other id in the save-as range keeps the certificate title with
	 * an empty label and number.
	 */
	public void onButtonSaveAs(final int nMenuId)
	{
		// hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

		// get value for saveas permission
		String szSaveAs = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);

		// displaying permission denied
		if(szSaveAs.equals("0"))
			{ Common.SetSecurityError("Permission denied.", this); return; }

		// variables
		String szTitle = "Save as New Certificate";
		// Both strings start empty so an unmatched menu id still passes valid values to the dialog
		// builder.
		String szLabel = "", szNumber = "";
		boolean bTemplate = false;

		if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szNumber = m_CertInfo.GetCertificateNumber();
			szLabel = "You can enter your new certificate information below.";
		}
		else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}

		// display dialog
		ControlDialogSaveAs.with(this)
			.setTitle(szTitle)
			.setLabel(szLabel)
			.setCertNumber(szNumber)
			.setTemplate(bTemplate)
			.setPositiveButton("Save", new ControlDialogSaveAsListener()
			{
				// For a certificate copy, a non-empty number entered in the dialog advances the
				// stored next number before the copy is made by onPage1_SaveAs.
				public void onClick(DialogInterface dialog, String szName, String szNumber)
				{
					// update certificate numbers
					if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szNumber.equals(""))
						m_CertInfo.SetCertificateNumberNext(szNumber.toString());

					// save as template or certificate
					onPage1_SaveAs(nMenuId, szName, szNumber);
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				// Cancel closes the dialog and changes nothing.
				public void onClick(DialogInterface dialog, int id) {  }
			})
			.build()
			.show();
	}

	/**
	 * Saves the page so the status change applies to current data, then lets ItemCertInfo apply
	 * the status chosen by menu id.
	 */
	public void onButtonStatus(int nMenuId)
	{
		// update XML class
		if(!onUpdateXML(false))
			return;

		// update options menu status
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

	/**
	 * Auto-fill gets the list adapter as well, so it can act on the items of the page on screen.
	 */
	public void onButtonAutoFill(int nMenuId)
	{
		// update XML class
		if(!onUpdateXML(false))
			return;

		// update autofill menu
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}

	/**
	 * Saves and closes the certificate before opening the reminder screen with the same "data"
	 * parcelable.
	 */
	public void onButtonReminder()
	{
		// hide keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

        // save file
        onUpdateXML(true);

        // create intent
    	Intent intent = new Intent(this, RemindersAdd.class);
    	intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
    	startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}

	/**
	 * Saves the page, adds a continuation of the chosen kind, then jumps to the last page so the
	 * new continuation is shown.
	 */
	public void onButtonContinuationAdd(int nMenuId)
	{
		// update XML class
		if(!onUpdateXML(false))
			return;

		// add a new continuation
		m_CertInfo.CertificateContinuation_Add(nMenuId);

		// go to the last page
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	/**
	 * Asks for confirmation with the same swapped buttons as delete; on "Yes" the continuation is
	 * removed and the first page is shown. The page on screen is not saved beforehand.
	 */
	public void onButtonContinuationRemove()
	{
		// hide keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

  		// display dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
		});
		// Runs only on "Yes"; removing the continuation goes before setting the page index so the
		// first page is loaded from the updated certificate.
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				m_CertInfo.CertificateContinuation_Remove();

				// go to the first page
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});

		// create dialog
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}



    /**
     * Rebuilds the list for the current page index, including continuation pages for any index
     * outside 0 to 7, and sets the navigation buttons from the first and last page checks.
     */
    public void onPageLoad()
    {
		// unset list adapter
		m_ListView.setAdapter(null);
		// The adapter is detached before it is cleared and refilled, so the list never shows a
		// half-built page; the old items are dropped before the new page adds its own.
		m_ListAdapter.removeAll();

		if(m_CertInfo.GetPageCurrent() == 0) onPage1_Load(); // certificate info
		else if(m_CertInfo.GetPageCurrent() == 1) onPage2_Load(); // client address
		else if(m_CertInfo.GetPageCurrent() == 2) onPage3_Load(); // strength test details
		else if(m_CertInfo.GetPageCurrent() == 3) onPage4_Load(); // tightness test details
		else if(m_CertInfo.GetPageCurrent() == 4) onPage5_Load(); // purging procedure details
		else if(m_CertInfo.GetPageCurrent() == 5) onPage6_Load(); // work undertaken and declaration
		else if(m_CertInfo.GetPageCurrent() == 6) onPage7_Load(); // signatures
		else if(m_CertInfo.GetPageCurrent() == 7) onPage8_Load(); // declaration
		else onPage9_LoadContinuation();

		// set list adapter
		m_ListView.setAdapter(m_ListAdapter);

		// enable first/last navigation buttons
		Button backButton = (Button) findViewById(R.id.backbutton);
		// Back and next are disabled at the ends, matching the guards in onButtonBack and
		// onButtonNext.
		if(m_CertInfo.GetPageFirst())
 			backButton.setEnabled(false);
		else
			backButton.setEnabled(true);

		Button nextButton = (Button) findViewById(R.id.nextbutton);
		if(m_CertInfo.GetPageLast())
 			nextButton.setEnabled(false);
		else
			nextButton.setEnabled(true);
    }
		



	/**
	 * Page index 0. Positions: 0 header, 1 certificate reference, 2 certificate number, and for a
	 * new certificate with templates, 3 the template combo. A null document root means the
	 * certificate has not been saved yet, so a fresh name and the next number are proposed instead
	 * of read.
	 */
	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		// certificate reference
		String szCertificate;
		if(m_CertInfo.m_pXMLDoc.getRoot() == null) // new certificate
			szCertificate = m_CertInfo.GetCertificateNameNew(false); // certificate reference
		else
			szCertificate = m_CertInfo.CertificateRead("Certificates", "Name"); // certificate reference
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertificate);
		
		// certificate number
		String szCertificateNumber;
		if(m_CertInfo.m_pXMLDoc.getRoot() == null) // new certificate	
			szCertificateNumber = m_CertInfo.GetCertificateNumber(); // certificate number
		else
			szCertificateNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber"); // certificate number
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);
		
		// certificate templates
		if(m_CertInfo.m_pXMLDoc.getRoot() == null) // new certificate
		{
			// The template combo is only offered while the certificate is new; once it has a
			// document root the page shows just the reference and number.
			if(m_CertInfo.GetTemplateFound()) // find templates from certificate folder
			{
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				// Stores the certificate id on the combo at position 3, the position it always
				// gets when added.
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}

	/**
	 * When the document has no root yet, this is where the certificate is first created: the XML
	 * is built, the table name, the ID of "-1", both signing dates and the default organisation,
	 * engineer and signature are written, and the intent is updated. After that it always writes
	 * the reference and number from positions 1 and 2.
	 */
	public void onPage1_Save()
	{
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			// create new XML
			m_CertInfo.CertificateNew(true);

			// set default data and certificate structure
			m_CertInfo.CertificateWrite("Main", "Table", "GasTestingAndPurging");
			// The certificate's ID is written as "-1", the same value the other Save methods write
			// into their ID fields.
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday()); // Date Signed
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday()); // Date Signed
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID"); // Organisation
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", ""); // Engineer
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", ""); // Signature

			// update certificate number
			if(!m_ListAdapter.getItemValue(2).equals(""))
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));	

			// update certificate information
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		
		// if the certificate reference is empty, then use a new certificate name
		String szCertificate = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced by a generated name, so a saved certificate never has an
		// empty Name.
		if(szCertificate.equals("")) 
			szCertificate = m_CertInfo.GetCertificateNameNew(true);
		
		m_CertInfo.CertificateWrite("Certificates", "Name", szCertificate); // certificate reference
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2)); // certificate number
	}

	/**
	 * Applies the chosen template, then writes the reference and number still shown on the page
	 * back over it so the template does not replace them, and refreshes the page.
	 */
	public void onPage1_SelchangeTemplate(String szId)
	{
		// load template settings
		m_CertInfo.CertificateSaveFromTemplate(szId);
		
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1)); // certificate reference
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2)); // certificate number
		
		// update certificate number
		if(!m_ListAdapter.getItemValue(2).equals(""))
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		// refresh the page
		onPageLoad();
	}

	/**
	 * Copies the certificate with CertificateSaveAs, then writes the name and number from the
	 * dialog and sets Template to "1" for a template or "0" otherwise. Page index 0 is reloaded so
	 * the new reference and number appear, and the intent is updated to point at the copy.
	 */
	public void onPage1_SaveAs(int nMenuId, String szName, String szNumber)
	{
		// switch the info
		m_CertInfo.CertificateSaveAs();

		// update certificate reference and certificate number
		m_CertInfo.CertificateWrite("Certificates", "Name", szName); // certificate reference
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber); // certificate number

		// update template flag
		if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1"); // template
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0"); // template

		// refresh the page if first page
		if(m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();

		// update certificate information
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	/**
	 * Page index 1. Positions: 0 header, 1 to 5 client name, three address lines and postcode, 6
	 * installation header, 7 to 11 the same fields for the installation. onPage2_Save reads
	 * exactly these positions.
	 */
	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader("Client Address");

		// client name
		String szName = m_CertInfo.CertificateRead("Certificates", "ClientName"); // client name
		m_ListAdapter.addItemEditLeftWithList("Name:", szName, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// client address
		String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1"); // client address
		m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2"); // client address2
		m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3"); // client address3
		m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode"); // client postcode
		m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// installation address
		m_ListAdapter.addItemSectionHeader("Installation Address");

		// installation name
		szName = m_CertInfo.CertificateRead("Certificates", "InstallationName"); // installation name
		m_ListAdapter.addItemEditLeftWithList("Name:", szName, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// installation address
		szAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1"); // installation address
		m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2"); // installation address 2
		m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3"); // installation address 3
		m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode"); // installation postcode
		m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// update required items
		m_ListAdapter.setAllRequired(false);
		// After clearing all required flags, only client name (1), first address line (2) and
		// client postcode (5) are required, which is what onButtonValidate checks.
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	/**
	 * Writes both address blocks from positions 1 to 5 and 7 to 11, with ClientID and
	 * InstallationID set to "-1", and sends each block to the address book.
	 */
	public void onPage2_Save()
	{
		// only update the top level
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

		// update client
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1)); // client name
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2)); // client address1
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3)); // client address2
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4)); // client address3
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5)); // client postcode
		// Both address book calls pass id -1 and "-1"; they differ only in the last string, "0"
		// for the client block and "1" for the installation block.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4),
			m_ListAdapter.getItemValue(5), "-1", "0", this); // update address book

		// update installation
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7)); // installation name
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8)); // installation address1
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9)); // installation address2
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10)); // installation address3
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11)); // installation postcode
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10),
			m_ListAdapter.getItemValue(11), "-1", "1", this); // update address book
	}

	/**
	 * Page index 2. Positions 1 to 9 are test fields, 10 is the "Findings" label, and 11 and 12
	 * are the findings. All start empty and are filled from the StrengthTest string below.
	 */
	public void onPage3_Load()
	{
		m_ListAdapter.addItemSectionHeader("Strength Test Details");		
		 
		m_ListAdapter.addItemEditRight("State Test Method - Pneumatic (P) or Hydrostatic (H):", "");		
		m_ListAdapter.addItemEditRight("Installation - New (N), New Extension (NE), Existing (E):", "");
		m_ListAdapter.addItemTextYesNoNA("Have Components not suitable for strength testing been removed or isolated from installation as necessary?", "");			
		m_ListAdapter.addItemEditRight("Calculated strength test pressure (STP) (mbar/bar):", "");		
		m_ListAdapter.addItemEditRight("Test medium - air, nitrogen, water, etc:", "");		
		m_ListAdapter.addItemEditRight("Stabilisation period (minutes):", "");
		m_ListAdapter.addItemEditRight("Strength test duration (STD) (minutes):", "");		
		m_ListAdapter.addItemEditRight("Permitted pressure drop (% STP):", "");			
		m_ListAdapter.addItemEditRight("Calculated pressure drop (bar):", "");
			
		// The label takes position 10, so its slot (token 9) in the saved string is not loaded
		// back.
		m_ListAdapter.addItemStaticB("Findings");
		m_ListAdapter.addItemEditRight("Actual pressure drop (bar):", "");		
		m_ListAdapter.addItemTextPassFailNA("Strength Test Result", ""); 

		// StrengthTest holds one token per position from 1 to 12, separated by "|", as written by
		// onPage3_Save.
		String szStrengthTest = m_CertInfo.CertificateRead("Main", "StrengthTest"); // strength test
		if(!szStrengthTest.equals(""))
		{
			String[] szTemp = szStrengthTest.split("\\|");
			// Values load only when there are exactly 12 tokens; any other count leaves every
			// field empty instead of filling the wrong rows.
			if(szTemp.length == 12)
			{
				m_ListAdapter.setItemValue(1, szTemp[0]);
				m_ListAdapter.setItemValue(2, szTemp[1]);
				m_ListAdapter.setItemValue(3, szTemp[2]);
				m_ListAdapter.setItemValue(4, szTemp[3]);
				m_ListAdapter.setItemValue(5, szTemp[4]);
				m_ListAdapter.setItemValue(6, szTemp[5]);
				m_ListAdapter.setItemValue(7, szTemp[6]);
				m_ListAdapter.setItemValue(8, szTemp[7]);
				m_ListAdapter.setItemValue(9, szTemp[8]);
				// Position 10 is skipped: token 10 goes to position 11 and token 11 to position
				// 12.
				m_ListAdapter.setItemValue(11, szTemp[10]);
				m_ListAdapter.setItemValue(12, szTemp[11]);
			}
		}
	}

	/**
	 * Joins the values of positions 1 to the last item with a "|" after each one; for this page
	 * that is 12 tokens, such as "P|N|…|Pass|".
	 */
	public void onPage3_Save()
	{
		String szText = "";
		for(int i = 1; i < m_ListAdapter.getCount(); i++) // from 1
		{
			// update strength test value
			String szValue = m_ListAdapter.getItemValue(i);
			// An empty value becomes a single space because split drops trailing empty strings; a
			// stored "a|b|||" would give 2 tokens instead of 4 and fail the exact count check when
			// loaded.
			if(szValue.equals(""))
				szValue = " ";

			szText += szValue;
			szText += "|";
		}

		// The whole page is kept in this one field; the label at position 10 is written too, and
		// its token is ignored on load.
		m_CertInfo.CertificateWrite("Main", "StrengthTest", szText); // strength test
	}

	/**
	 * Page index 3. Positions 1 to 18 are test fields, 19 is the "Findings" label and 20 to 23 are
	 * the findings, so onPage4_Save writes 23 tokens.
	 */
	public void onPage4_Load()
	{
		m_ListAdapter.addItemSectionHeader("Tightness Test Details");
		
		m_ListAdapter.addItemEditRight("Gas Type - Natural Gas (NG), Liquefied Petroleum Gas (LPG):", "");
		m_ListAdapter.addItemEditRight("Installation - New (N), New Extension (NE), Existing (E):", "");
		m_ListAdapter.addItemTextYesNoNA("Could weather or changes in temperature effect the test?", "");
		m_ListAdapter.addItemEditRight("Meter Type (Diaphragm, Rotary, etc):", "");
		m_ListAdapter.addItemEditRight("Meter Model:", "");
		m_ListAdapter.addItemEditRight("Meter bypass installed:", "");

		m_ListAdapter.addItemEditRight("Installation Volume (IV) - Gas Meter (m3):", "");
		m_ListAdapter.addItemEditRight("- Installation pipeworkand fitting (m3):", "");
		m_ListAdapter.addItemEditRight("- Total IV (m3):", "");

		m_ListAdapter.addItemEditRight("Test medium (fuel, gas, air):", "");
		m_ListAdapter.addItemEditRight("Tightness test pressure (TTP) (mbar/bar):", "");
		m_ListAdapter.addItemEditRight("Pressure gauge type (water, high SG, electronic, etc):", "");
		m_ListAdapter.addItemEditRight("MPLR (Maximun Permitted Leak Rate) m3/h (IGE/UP/1) or MAPD (Maximum Allowable Pressure Drop) mbar (IGE/UP/1A):", "");
		m_ListAdapter.addItemEditRight("Let-by test period existing installations (minutes):", "");
		m_ListAdapter.addItemEditRight("Stabilisation period (minutes):", "");
		m_ListAdapter.addItemEditRight("Tightness test duration (TTD) (minutes):", "");
		m_ListAdapter.addItemTextYesNoNA("Any inadequately ventilated areas to check?", "");
		m_ListAdapter.addItemTextYesNoNA("Is barometric pressure correction necessary?", "");

		m_ListAdapter.addItemStaticB("Findings");
		m_ListAdapter.addItemEditRight("Actual pressure drop (if any) (mbar):", "");
		m_ListAdapter.addItemEditRight("Actual leak rate (m3/hr):", "");
		m_ListAdapter.addItemTextYesNoNA("Have inadequately ventilated areas been checked?", "");
		m_ListAdapter.addItemTextPassFailNA("Tightness Test Result", ""); 
		
		String szTightnessTest = m_CertInfo.CertificateRead("Main", "TightnessTest"); // tightness test
		if(!szTightnessTest.equals(""))
		{
			String[] szTemp = szTightnessTest.split("\\|");
			// Exactly 23 tokens are needed, matching the 23 items after the header.
			if(szTemp.length == 23)
			{
				m_ListAdapter.setItemValue(1, szTemp[0]);
				m_ListAdapter.setItemValue(2, szTemp[1]);
				m_ListAdapter.setItemValue(3, szTemp[2]);
				m_ListAdapter.setItemValue(4, szTemp[3]);
				m_ListAdapter.setItemValue(5, szTemp[4]);
				m_ListAdapter.setItemValue(6, szTemp[5]);
				m_ListAdapter.setItemValue(7, szTemp[6]);
				m_ListAdapter.setItemValue(8, szTemp[7]);
				m_ListAdapter.setItemValue(9, szTemp[8]);
				m_ListAdapter.setItemValue(10, szTemp[9]);
				m_ListAdapter.setItemValue(11, szTemp[10]);
				m_ListAdapter.setItemValue(12, szTemp[11]);
				m_ListAdapter.setItemValue(13, szTemp[12]);
				m_ListAdapter.setItemValue(14, szTemp[13]);
				m_ListAdapter.setItemValue(15, szTemp[14]);
				m_ListAdapter.setItemValue(16, szTemp[15]);
				m_ListAdapter.setItemValue(17, szTemp[16]);
				m_ListAdapter.setItemValue(18, szTemp[17]);
				// Token 18, the label's slot, is skipped; token 19 onward fills positions 20 to
				// 23.
				m_ListAdapter.setItemValue(20, szTemp[19]);
				m_ListAdapter.setItemValue(21, szTemp[20]);
				m_ListAdapter.setItemValue(22, szTemp[21]);
				m_ListAdapter.setItemValue(23, szTemp[22]);
			}
		}
	}

	/**
	 * Same join as onPage3_Save with a space for each empty value; here it gives the 23 tokens
	 * onPage4_Load expects.
	 */
	public void onPage4_Save()
	{
		String szText = "";
		for(int i = 1; i < m_ListAdapter.getCount(); i++) // from 1
		{
			// update tightness test value
			String szValue = m_ListAdapter.getItemValue(i);
			if(szValue.equals(""))
				szValue = " ";

			szText += szValue;
			szText += "|";
		}

		m_CertInfo.CertificateWrite("Main", "TightnessTest", szText); // tightness test
	}
	
	/**
	 * Page index 4. Positions 1 to 12 are checks and volume fields, 13 is the "Findings" label,
	 * and 14 and 15 are the findings, so 15 tokens are stored.
	 */
	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader("Purging Procedure Details");
		
		m_ListAdapter.addItemTextYesNoNA("Has a risk assessment been carried out?", "");
		m_ListAdapter.addItemTextYesNoNA("Has a written procedure for the purge been prepared?", "");
		m_ListAdapter.addItemTextYesNoNA("Have 'NO SMOKING' signs etc been displayed as necessary?", "");
		m_ListAdapter.addItemTextYesNoNA("Have any persons in the vicinity of the purge been advised accordingly?", "");
		m_ListAdapter.addItemTextYesNoNA("Have all appropriate valves to and from the section of pipe been labeled?", "");
		m_ListAdapter.addItemTextYesNoNA("Where Nitrogen gas is being used for an indirect purge have the gas cylinders been checked/verified for the correct content?", "");
		m_ListAdapter.addItemTextYesNoNA("Are two way radios (intrinsically save) available?", "");
		m_ListAdapter.addItemTextYesNoNA("Have all electrical bands been fitted as necessary?", "");
		
		m_ListAdapter.addItemEditRight("Calculate purge Volume - Gas Meter (m3):", "");
		m_ListAdapter.addItemEditRight("- Installation pipework and fittings (m3):", "");
		m_ListAdapter.addItemEditRight("- Total purge volume (m3):", "");
		
		m_ListAdapter.addItemTextYesNoNA("Is gas detector/oxygen measuring device as appropriate, intrinsicaly safe?", "");
		
		m_ListAdapter.addItemStaticB("Findings");		
		m_ListAdapter.addItemEditRight("Complete purge noting final test criteria readings (O2% or LFL%):", "");		
		m_ListAdapter.addItemTextPassFailNA("Purge Test Result", ""); 
		
		String szPurgingTest = m_CertInfo.CertificateRead("Main", "PurgingTest"); // purge test
		if(!szPurgingTest.equals(""))
		{
			String[] szTemp = szPurgingTest.split("\\|");
			// Exactly 15 tokens are needed; token 12, the label's slot, is not loaded.
			if(szTemp.length == 15)
			{
				m_ListAdapter.setItemValue(1, szTemp[0]);
				m_ListAdapter.setItemValue(2, szTemp[1]);
				m_ListAdapter.setItemValue(3, szTemp[2]);
				m_ListAdapter.setItemValue(4, szTemp[3]);
				m_ListAdapter.setItemValue(5, szTemp[4]);
				m_ListAdapter.setItemValue(6, szTemp[5]);
				m_ListAdapter.setItemValue(7, szTemp[6]);
				m_ListAdapter.setItemValue(8, szTemp[7]);
				m_ListAdapter.setItemValue(9, szTemp[8]);
				m_ListAdapter.setItemValue(10, szTemp[9]);
				m_ListAdapter.setItemValue(11, szTemp[10]);
				m_ListAdapter.setItemValue(12, szTemp[11]);
				m_ListAdapter.setItemValue(14, szTemp[13]);
				m_ListAdapter.setItemValue(15, szTemp[14]);
			}
		}
	}

	/**
	 * Same join as the other test pages, giving the 15 tokens that onPage5_Load expects.
	 */
	public void onPage5_Save()
	{
		String szText = "";
		for(int i = 1; i < m_ListAdapter.getCount(); i++) // from 1
		{
			// update purge test value
			String szValue = m_ListAdapter.getItemValue(i);
			if(szValue.equals(""))
				szValue = " ";

			szText += szValue;
			szText += "|";
		}

		m_CertInfo.CertificateWrite("Main", "PurgingTest", szText); // purging test
	}

	/**
	 * Page index 5. Positions: 0 header, 1 to 3 work checkboxes, 4 header, 5 first declaration, 6
	 * "OR", 7 second declaration. The click handlers and onPage6_Save rely on these positions.
	 */
	public void onPage6_Load()
	{
		m_ListAdapter.addItemSectionHeader("Indicate Work Undertaken");
		
		String szWorkUndertaken = m_CertInfo.CertificateRead("Main", "WorkUndertaken"); // work undertaken
		// All three checkboxes read the same WorkUndertaken string; the last argument picks the
		// character for that box, matching the order in which onPage6_Save concatenates them.
		m_ListAdapter.addItemCheckTickNA("Strength Test", szWorkUndertaken, 0); // work undertaken
		m_ListAdapter.addItemCheckTickNA("Tightness Test", szWorkUndertaken, 1); // work undertaken
		m_ListAdapter.addItemCheckTickNA("Purge", szWorkUndertaken, 2); // work undertaken

        m_ListAdapter.addItemSectionHeader("Declaration");

        String szDeclaration = m_CertInfo.CertificateRead("Main", "Declaration"); // declaration
        // Both declaration checkboxes share the Declaration string, at index 0 and 1.
        m_ListAdapter.addItemCheckTickNA("DECLARATION OF GAS SAFETY - I confirm that all of the work described on this form has been satisfactory completed in accordance with the current Gas Safety (Installation and Use) Regulations, industry standards and procedures.", szDeclaration, 0);
        m_ListAdapter.addItemStatic("OR");
        m_ListAdapter.addItemCheckTickNA("NOTIFICATION OF UNSAFE GAS INSTALLATION - I confirm that all of the work described on this form has been satisfactory completed in accordance with the current Gas Safety (Installation and Use) Regulations, industry standards and procedures. However, an unsafe gas installation has been identified, details of which are listed on a separate Warning/Advice Notice.", szDeclaration, 1);
	}

	/**
	 * Concatenates the single-character values of positions 1, 2 and 3 into WorkUndertaken, and of
	 * positions 5 and 7 into Declaration, in the order the Load method reads them.
	 */
	public void onPage6_Save()
	{
		// update work undertaken
		String szText = "";
		szText += m_ListAdapter.getItemValue(1);
		szText += m_ListAdapter.getItemValue(2);
		szText += m_ListAdapter.getItemValue(3);
		m_CertInfo.CertificateWrite("Main", "WorkUndertaken", szText); // work undertaken

        // update declaration
        szText = "";
        szText += m_ListAdapter.getItemValue(5);
        szText += m_ListAdapter.getItemValue(7);
        m_CertInfo.CertificateWrite("Main", "Declaration", szText); // declaration
    }

	/**
	 * Called after the adapter has toggled the clicked box. The other two boxes are set to "2"
	 * unless they are "1". Clicking the same box twice in a row so that it ends at "0" resets all
	 * three to "0".
	 */
	public void onPage6_WorkUndertaken(int nCheckbox)
	{
		// Each branch touches the two boxes other than the clicked one; for example a click on box
		// 1 turns a "0" in box 2 or 3 into "2" but leaves a "1" as it is.
		if(nCheckbox == 1) // strength test
		{
			if(!m_ListAdapter.getItemValue(2).equals("1"))
				m_ListAdapter.setItemValue(2, "2");

			if(!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
		}
		else if(nCheckbox == 2) // tightness test
		{
			if(!m_ListAdapter.getItemValue(1).equals("1"))
				m_ListAdapter.setItemValue(1, "2");

			if(!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
		}
		else // purge
		{
			if(!m_ListAdapter.getItemValue(1).equals("1"))
				m_ListAdapter.setItemValue(1, "2");

			if(!m_ListAdapter.getItemValue(2).equals("1"))
				m_ListAdapter.setItemValue(2, "2");
		}

		// Example: box 2 is clicked, then clicked again and the adapter leaves it at "0";
		// m_nLastSelected is already 2, so boxes 1 to 3 all become "0".
		if(m_nLastSelected == nCheckbox && m_ListAdapter.getItemValue(nCheckbox).equals("0"))
		{
			m_ListAdapter.setItemValue(1, "0");
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");
		}

		// refresh values
		m_ListAdapter.refresh();

		// update last selected
		m_nLastSelected = nCheckbox;
	}

	/**
	 * Clicking one declaration sets the other to "2" regardless of its value. A repeat click on
	 * the same box that leaves it at "0" clears both to "0".
	 */
	public void onPage6_ButtonDeclaration(int nButton)
	{
        if(nButton == 5)
            m_ListAdapter.setItemValue(7, "2");
        else if(nButton == 7)
            m_ListAdapter.setItemValue(5, "2");

        // m_nLastSelected is shared with the work checkboxes, but their positions 1 to 3 never
        // equal 5 or 7, so the two groups never trigger each other's reset.
        if(m_nLastSelected == nButton && m_ListAdapter.getItemValue(nButton).equals("0"))
        {
            m_ListAdapter.setItemValue(5, "0");
            m_ListAdapter.setItemValue(7, "0");
        }

        // refresh values
        m_ListAdapter.refresh();

        // update last selected
        m_nLastSelected = nButton;
    }

	/**
	 * Page index 6. Positions: 0 header, 1 label, 2 receiver's name, 3 signature, 4 date signed.
	 * The signature file is named after the certificate's DateCreated and kept under "templates/"
	 * or "certificates/" according to the Template flag.
	 */
	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Signatures");

		m_ListAdapter.addItemStaticB("Report Received By:");

		String szReceivedName = m_CertInfo.CertificateRead("Main", "ReceivedName"); // received name
	    m_ListAdapter.addItemEditLeft("Name:", szReceivedName, 140);

		String szSignature = ""; // signature file

	    String szTemplate = m_CertInfo.CertificateRead("Certificates", "Template");
	    String szDateCreated = m_CertInfo.CertificateRead("Certificates", "DateCreated"); // date created
        if(szTemplate.equals("1"))
            szSignature = "templates/" + szDateCreated + ".signature";
        else
            szSignature = "certificates/" + szDateCreated + ".signature";
        m_ListAdapter.addItemSignature("Signature:", szSignature);

	    String szDateUpdated = m_CertInfo.CertificateRead("Main", "DateSign2"); // date signed
		// DateSign2 is shown through GetDateUK and converted back with GetDateUS in onPage7_Save,
		// so the stored form and the shown form differ.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateUpdated), 140);
	}

	/**
	 * Saves the name from position 2 and the date from position 4; the signature row is not
	 * written here.
	 */
	public void onPage7_Save()
	{
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2)); // received name
	    m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4))); // date signed
	}

	/**
	 * Page index 7. Positions: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6
	 * telephone, 7 gas safe number, 8 label, 9 engineer, 10 gas ID number, 11 date signed, which
	 * onPage8_Save reads by these numbers.
	 */
	public void onPage8_Load()
	{
		m_ListAdapter.addItemSectionHeader("Declaration");
		
        // name
		String szName = m_CertInfo.CertificateRead("Organisation1", "Name"); // organisation name
		m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

		// address
	    String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1"); // organisation address1
		m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2"); // organisation address2
		// addItemEditLeft returns the new item's position, which is used to mark the second and
		// third address lines as not required.
		int nIndex = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);

		String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3"); // organisation address3
		nIndex = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);

		String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode"); // organisation postcode
		m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// telephone
		String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
    	m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);

		// gas no
		String szGas = m_CertInfo.CertificateRead("Organisation1", "GasNo"); // organisation gas safe number
		m_ListAdapter.addItemEditLeft("Gas Safe No:", szGas, 140, InputType.TYPE_CLASS_NUMBER);

		// This label takes position 8, which is why the engineer fields that follow start at 9.
		m_ListAdapter.addItemStaticB("Report Issued By:");

		// engineer
		ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1"); // engineer id
		// The engineer combo and the gas ID field are both filled from the engineer stored under
		// NameID1.
		m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);

		// gasid no
		m_ListAdapter.addItemEditLeft("Gas ID No:", engineer.szGasIDNo, 140);
		
		// date signed
	    String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1"); // date signed
	    m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);
	}

	/**
	 * Writes the organisation block from positions 1 to 7 with OrganisationID "-1" and fixed
	 * Field, Enabled and Visible values. It then stores the engineer and signature from the name
	 * at 9 and gas ID at 10 after resetting their ids to "-1", and converts the date at 11 back
	 * with GetDateUS.
	 */
	public void onPage8_Save()
	{
		// update organisation info
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1"); // organisation id
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID"); // organisation field
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1"); // organisation enabled
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1"); // organisation visible
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1)); // organisation name
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2)); // organisation address1
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3)); // organisation address2
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4)); // organisation address3
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5)); // organisation postcode
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6)); // organisation telephone
		m_CertInfo.CertificateWrite("Organisation1", "GasNo", m_ListAdapter.getItemValue(7)); // organisation gas safe number

        // update engineer info
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1"); // engineer id
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1"); // signature id
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10)); // engineer
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10)); // signature

		// update date signed
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11))); // date signed
	}

	/**
	 * Continuation pages are built by ItemCertInfo into the same adapter, so their item layout is
	 * defined there and not in this activity.
	 */
	public void onPage9_LoadContinuation()
	{
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	/**
	 * Counterpart of onPage9_LoadContinuation; ItemCertInfo reads the continuation values back
	 * from the adapter.
	 */
	public void onPage9_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
	
	/**
	 * Writes the page on screen through the Save method that matches the current page index, using
	 * the same index mapping as onPageLoad. With bClose true it also saves the file and closes the
	 * certificate.
	 */
	public boolean onUpdateXML(boolean bClose)
	{
		// update XML
		if(m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
		else if(m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
		else if(m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
		else if(m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
		else if(m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
		else if(m_CertInfo.GetPageCurrent() == 5) onPage6_Save();
		else if(m_CertInfo.GetPageCurrent() == 6) onPage7_Save();
		else if(m_CertInfo.GetPageCurrent() == 7) onPage8_Save();
		else onPage9_SaveContinuation();

		// The file is saved before it is closed, so the page just written is kept.
		if(bClose)
		{
			// save file
			m_CertInfo.CertificateSave();

			// close certificate
			if(bClose)
				m_CertInfo.CertificateClose();
		}
		
		// Always returns true, so callers that test the result always carry on after saving.
		return true;
	}
}
