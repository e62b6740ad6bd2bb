/*
 * Edits one certificate across four fixed pages (indexes 0 to 3) and any continuation pages (index
 * 4 and up), using a single list of rows that is rebuilt for each page. Each onPageN_Load reads
 * values from m_CertInfo into m_ListAdapter rows, and the matching onPageN_Save reads those rows
 * back by position and writes them into the certificate. onUpdateXML is the shared save step: it
 * runs before every page change, export, email, options dialog and exit, and with its flag set it
 * also saves the certificate to disk and closes it. The page cursor and the certificate document
 * live in m_CertInfo, so loads and saves always act on whatever page it currently points at.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Acts as its own list click listener so row taps on the main list go through onItemClick to the
 * adapter.
 */
public class CertificateSolarPVSSEGInstallation extends AppCompatActivity implements OnItemClickListener 
{
	/**
	 * Request codes passed to startActivityForResult; only EMAIL_RETURN_VALUE is checked by value
	 * in onActivityResult, and every result is also handed to the list adapter.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int EMAIL_RETURN_VALUE = 120;
	
	/**
	 * Holds the rows of the current page only; the save methods address rows by position, so the
	 * order of add calls in each load method fixes the indexes its save method reads.
	 */
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	/**
	 * Shared certificate state: the XML document, the current page index and the page count, all
	 * read and changed by the navigation and save methods below.
	 */
	private ItemCertInfo m_CertInfo;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
        
		// Read the Certificate details
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		// Opening only when not already open leaves an existing open certificate and its unsaved
		// document as they are.
		if (!m_CertInfo.IsOpen())
		{
			m_CertInfo.CertificateOpen();
		}
        setTitle(m_CertInfo.GetCertificateName());
        
    	// The adapter is created before any page load because onPage1_Load below fills it
    	// directly.
    	m_ListAdapter = new MultiListAdapter(this);
	    m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

    	// Load default items if startup data available
		if (Common.m_tStartup != null)
		{
			// Page 1 is loaded and saved first so its rows exist at indexes 1 and 2 when
			// onPage1_Save reads them; for a new certificate that save creates the document with
			// its defaults before the startup data is applied to it.
			if (Common.m_tStartup.bGotStartupData)
			{
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}
    	// Clears the rows added by the startup pass and builds the page the cursor points at, so
    	// the screen shows the certificate after any startup data was applied.
    	onPageLoad();
    	
    	// Update the toolbar on the bottom
		m_CertInfo.UpdateToolbarBottom(this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.certificate_default, menu);
    	return true;
	}
    
	/**
	 * Export, Email and Options from the menu run the same handlers as the options dialog; any
	 * other item goes to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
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
			// Passes null because onButtonOptions never reads its view argument.
			onButtonOptions(null);
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A successful email result stamps the certificate with the emailed date before the
		// adapter sees the result.
		if (requestCode == EMAIL_RETURN_VALUE)
			if (resultCode == Activity.RESULT_OK)
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		
		// The adapter decides whether the result belongs to one of its rows; when it returns false
		// nothing else here runs.
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
			return;
		
		// Check for a template match
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			// Template matching needs a selected row; -1 means no row is selected.
			if (m_ListAdapter.getSelectedIndex() != -1)
			{
				// Only the combo row backed by the "Templates" list triggers a template load;
				// other combos on page 0 are handled by the adapter alone.
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
				{
					// An empty choice leaves the certificate unchanged; a non-empty name copies
					// that template in and rebuilds the page.
					if (data.getStringExtra("value").equals("") == false)
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);

	    // Only a change to landscape or portrait hides the keyboard; other configuration changes
	    // leave it as is.
	    if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
	    {
	    	// Hide any keyboard
	    	m_ListAdapter.hideKeyboards(m_ListView);
	    }
	}
	
	// Whenever we click a list item
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		// Row taps are delegated to the adapter, which owns the row views and their editors.
		m_ListAdapter.onItemClick(parent, v, position, id);
	}

	/**
	 * Writes the current page into the document and saves it to disk, so the data is stored before
	 * the activity can be destroyed.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Hide any keyboard
		m_ListAdapter.hideKeyboards(m_ListView);

		// Update the file
		if (!onUpdateXML(true))
			return;
	}
	
	@Override
	protected void onStop()
	{
	   super.onStop();
	}

	/**
	 * Saving with bSaveToDisk true also closes the certificate before the activity is finished.
	 */
	@Override 
	public void onBackPressed()
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Update the file
		if (!onUpdateXML(true))
			return;

		// Close the activity
    	super.onBackPressed();
	}

	// Buttons
	public void onButtonBack(View v)
	{
		// Quit if no more pages to process
		if (m_CertInfo.GetPageFirst())
			return;

		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(v);

		// Update the XML
		if (!onUpdateXML(false))
			return;

		// Update the current page
		m_CertInfo.SetPagePrevious();
		// The page being left was written by onUpdateXML above before the cursor moved; reloading
		// builds the previous page's rows.
		onPageLoad();
	}
	/**
	 * Mirrors onButtonBack: does nothing on the last page, otherwise saves the current page and
	 * moves the cursor forward one page.
	 */
	public void onButtonNext(View v)
	{
		// Quit if no more pages to process
		if (m_CertInfo.GetPageLast())
			return;

		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(v);

		// Update the XML
		if (!onUpdateXML(false))
			return;

		// Update the current page
		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	/**
	 * Lets the user jump straight to any page; the list position of each entry is used as the page
	 * index, so the four fixed titles must stay in page order.
	 */
	public void onButtonJump(View v)
	{
    	LayoutInflater myFactory = LayoutInflater.from(this);
		View textEntryView = myFactory.inflate(R.layout.dialog_options, null);
		final ListView pList = (ListView) textEntryView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        
		mListAdapter.addItem("Certificate Info");
		mListAdapter.addItem("Client and Installation Address");
		mListAdapter.addItem("Small Scale Embedded Generator (SSEG) Information");
		mListAdapter.addItem("Declaration");
		// Adds further entries after the four fixed ones; their positions continue the page
		// numbering from 4.
		m_CertInfo.GetListJumptTo(mListAdapter);
		// Ticks the entry for the page now shown, since list position equals page index.
		mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
		
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle("Jump To");
		myAlertDialog.setView(textEntryView);
 		
 		final AlertDialog dialog = myAlertDialog.create();
		pList.setAdapter(mListAdapter);
		pList.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		    {
				// When the dialog adapter reports the tap as handled, the dialog stays open and no
				// page change happens.
				if (mListAdapter.onItemClick(parent, view, position, id, dialog) == true)
					return;
				
				// Dismiss the dialog on exit
	    		dialog.dismiss();

				// Update the XML
				if (!onUpdateXML(false))
					return;

				// Update the current page
				m_CertInfo.SetPageCurrent(position);
				// The old page was saved before SetPageCurrent, so the page shown now is built
				// from the saved document.
				onPageLoad();
		    }
        });
 		
 		dialog.show();
	}
	/**
	 * Saves the current page before building the menu, so every action picked from it sees
	 * up-to-date certificate data.
	 */
	public void onButtonOptions(View v)
	{
		// Update the XML
		if (!onUpdateXML(false))
			return;

    	LayoutInflater myFactory = LayoutInflater.from(this);
		View textEntryView = myFactory.inflate(R.layout.dialog_options, null);
		final ListView pList = (ListView) textEntryView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        
		// The entries and their menu ids come from m_CertInfo; each entry's id is read back with
		// getItemData when tapped.
		m_CertInfo.GetListOptions(mListAdapter);
		
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle("Options");
		myAlertDialog.setView(textEntryView);
 		
 		final AlertDialog dialog = myAlertDialog.create();
		pList.setAdapter(mListAdapter);
		pList.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		    {
				if (mListAdapter.onItemClick(parent, view, position, id, dialog) == true)
					return;
				
				// Dismiss the dialog on exit
	    		dialog.dismiss();
	    		
	    		// Take the appropriate action
	    		int nMenuId = mListAdapter.getItemData(position);
	    		// Dispatch by menu id: single ids match exactly, while save-as, status, auto-fill
	    		// and continuation-add use inclusive FIRST..LAST ranges so one handler serves
	    		// every id in the range.
	    		if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
	    			onButtonExport();
	    		else if (nMenuId == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
	    		else if ((nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
	    			onButtonSaveToCloud(nMenuId);
	    		else if (nMenuId == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
	    		else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
	    		else if (nMenuId == ItemCertInfo.MENU_NOTES)
					onButtonNotes();
	    		else if (nMenuId == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
	    		else if ((nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST))
					onButtonSaveAs(nMenuId);
	    		else if ((nMenuId >= ItemCertInfo.MENU_STATUS_FIRST) && (nMenuId <= ItemCertInfo.MENU_STATUS_LAST))
					onButtonStatus(nMenuId);
	    		else if ((nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST))
					onButtonAutoFill(nMenuId);
	    		else if (nMenuId == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
	    		else if ((nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
					onButtonContinuationAdd(nMenuId);
	    		else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
		    }
        });
 		
 		dialog.show();
	}
	public void onButtonExport()
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Update the file
		if (onUpdateXML(true) == false)
			return;

		// Create the exporter
		CertificateSharedExportProgress mExport = new CertificateSharedExportProgress(this);
		// Export saves to disk first (onUpdateXML(true)), so the exporter works from the stored
		// file.
		mExport.addFile(m_CertInfo);
		mExport.execute();
	}
	/**
	 * Unlike export, email only writes the page into the document without saving to disk before
	 * the PDF task runs.
	 */
	public void onButtonEmail()
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Update the file
		if (onUpdateXML(false) == false)
			return;
		
		// Create the exporter
		CertificatePDFProgress mExport = new CertificatePDFProgress(this);
		mExport.addFile(m_CertInfo);
		// The email flow's result is handled in onActivityResult under EMAIL_RETURN_VALUE.
		mExport.execute("");
	}
	
	// Call this to save to Dropbox etc.
	public void onButtonSaveToCloud(int nMenuId)
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Update the file
		if (onUpdateXML(false) == false)
			return;
		
		// Create the exporter
		CertificatePDFProgress mExport = new CertificatePDFProgress(this);
		mExport.addFile(m_CertInfo);
		
		// Only the Dropbox and Google Drive ids are tested; any other id falls to the OneDrive
		// action.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			mExport.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			mExport.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			mExport.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		
		mExport.execute("");
	}
	
	/**
	 * Checks pages 1 up to m_nPageCountMain - 1 for required rows left empty, stopping at the
	 * first page with any; page 0 is never checked.
	 */
	public void onButtonValidate()
	{
		boolean bFound = false;
		
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

    	// Save the current page
		onUpdateXML(false);
		
		// Loop for each page
		int nCurrent = m_CertInfo.m_nPageCurrent;
		// Each page is loaded into the list to test its rows; loading does not write anything
		// back, so the document is unchanged by the scan.
		for (int nPage=1; nPage<m_CertInfo.m_nPageCountMain; nPage++)
		{
			// Update the current page
			m_CertInfo.m_nPageCurrent = nPage;
			// Sets m_nPageCurrent directly rather than through SetPageCurrent, then rebuilds the
			// rows for that page.
			onPageLoad();

			// Loop for each item in the list
			for (int i=0; i<m_ListAdapter.getCount(); i++)
			{
				// Are we required
				if (m_ListAdapter.getItemRequired(i) == true)
				{
					// Are we empty
					if (m_ListAdapter.getItemEmpty(i) == true)
					{
						// Every empty required row on the page is marked, but only the first one
						// found moves the scroll position.
						m_ListAdapter.setItemValidating(i, true);
						
						// Force the scroller to show this item
						if (bFound == false)
							if (i > 0)
								m_ListView.setSelection(i-1);
							else
								m_ListView.setSelection(i);
						
						// Once set, the outer loop stops after this page, leaving the page with
						// the errors on screen.
						bFound = true;
					}
				}
			}

			// Found any errors
			if (bFound == true)
				break;
		}
		
		// Found any errors
		if (bFound == false)
		{
			// Revert back to current page
			m_CertInfo.m_nPageCurrent = nCurrent;
			// With no errors the user is returned to the page they started on before the success
			// message is shown.
			onPageLoad();
			
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setTitle(R.string.app_name);
			alertbox.setMessage("The current certificate has been successfully validated.");
			alertbox.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() 
			{
				public void onClick(android.content.DialogInterface arg0, int arg1) 
				{		
					arg0.cancel();
				}
			});
			alertbox.setCancelable(true);
			alertbox.create().show();
		}
	}
	/**
	 * Hands the same "data" parcelable that started this activity to the attachments screen; the
	 * result comes back under ATTACHMENTS_RETURN_VALUE.
	 */
	public void onButtonAttachments() 
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Launch the attachments screen
		Intent myIntent = new Intent(this, CertificateAttachments.class);

		// Pass the certificate data along
		myIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));

		// Make sure that we get called on exit
		startActivityForResult(myIntent, ATTACHMENTS_RETURN_VALUE);
	}
	/**
	 * Same hand-off as attachments, for the notes screen and NOTES_RETURN_VALUE.
	 */
	public void onButtonNotes() 
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Launch the notes screen
		Intent myIntent = new Intent(this, CertificateNotes.class);

		// Pass the certificate data along
		myIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));

		// Make sure that we get called on exit
		startActivityForResult(myIntent, NOTES_RETURN_VALUE);
	}
	/**
	 * Deletion is blocked when the "Delete" setting in security.xml reads "0"; otherwise the user
	 * must confirm.
	 */
	public void onButtonDelete()
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Do we have permission to access this
		if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate == true)
			alertbox.setMessage("Are you sure you want to delete the current template?");
		else
			alertbox.setMessage("Are you sure you want to delete the current certificate?");
		// The "No" answer is wired to the positive button and only dismisses the dialog.
		alertbox.setPositiveButton("No", new android.content.DialogInterface.OnClickListener() 
		{
			public void onClick(android.content.DialogInterface arg0, int arg1) 
			{		
				arg0.cancel();
			}
		});
		// The "Yes" answer uses the negative button slot and is the only path that deletes.
		alertbox.setNegativeButton("Yes", new android.content.DialogInterface.OnClickListener() 
	    {
			public void onClick(android.content.DialogInterface arg0, int arg1) 
		    {		
				// Moves the certificate to the recycle bin and then finishes the activity without
				// saving the current page.
				m_CertInfo.CertificateDeleteToRecycleBin();
				
				finish();
		    }
	    });
		alertbox.setCancelable(true);
		alertbox.create().show();
	}

	/**
	 * Same permission pattern as delete, using the "SaveAs" setting; opens a dialog prefilled for
	 * either a new certificate or a template.
	 */
	public void onButtonSaveAs(final int nMenuId)
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

		// Do we have permission to access this
		if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		// Defaults cover any menu id in the save-as range other than the two handled below:
		// certificate title, empty label and number, not a template.
		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNumber = "";
		boolean bTemplate = false;
	 	// A certificate save-as offers the current certificate number; a template save-as starts
	 	// with an empty one.
	 	if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
	 		szTitle = "Save as New Certificate";
			szLabel = "You can enter your new certificate information below.";
			bTemplate = false;
			szCertNumber = m_CertInfo.GetCertificateNumber();
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
	 		szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
			szCertNumber = "";
		}
		
		// The dialog only calls back on "Save"; "Cancel" leaves the certificate untouched.
		ControlDialogSaveAs
		   .with(this)
		   .setTitle(szTitle)
		   .setLabel(szLabel)
		   .setCertNumber(szCertNumber)
		   .setTemplate(bTemplate)
		   .setPositiveButton("Save", new ControlDialogSaveAsListener() 
		   {
			   @Override
			   public void onClick(DialogInterface dialog, String szName, String szCertNumber) 
			   {
			      // The user has entered a name and clicked OK, return to result.
					if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
					{
						// Only update the certificate number if we enter one
						if (szCertNumber.equals("") == false)
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
					}

				   // For a certificate save-as, a non-empty number entered here also becomes the
				   // next-number value before the copy is made.
				   onPage1_SaveAs(nMenuId, szName, szCertNumber);
			   }
		   })
		   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			   @Override
			   public void onClick(DialogInterface dialog, int which) 
			   {
			      // The user has clicked Cancel, do nothing.
			   }
		   })
		   .build()
		   .show();
	}
	/**
	 * Saves the page first so the status change applies to current data.
	 */
	public void onButtonStatus(int nMenuId)
	{
		// Update the XML
		if (!onUpdateXML(false))
			return;

    	m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}
	/**
	 * The adapter is passed so the auto-fill can act on the rows of the page now shown.
	 */
	public void onButtonAutoFill(int nMenuId)
	{
		// Update the XML
		if (!onUpdateXML(false))
			return;

    	m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}

	/**
	 * Saves to disk before opening the reminder screen, which receives the same "data" parcelable.
	 */
	public void onButtonReminder() 
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);
    	
		// Update the file
		if (onUpdateXML(true) == false)
			return;

		// Launch the reminder screen
		Intent myIntent = new Intent(this, RemindersAdd.class);

		// Pass the certificate info
		myIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));

		// Make sure that we get called on exit
		startActivityForResult(myIntent, REMINDER_RETURN_VALUE);
	}
	
	/**
	 * The new continuation page is added after the current page is saved, and the cursor then
	 * moves to the last page, where it is assumed to land.
	 */
	public void onButtonContinuationAdd(int nMenuId)
	{
		// Update the XML first
		if (!onUpdateXML(false))
			return;
		
		// Add a new continuation page and jump to it
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		// SetPageLast plus onPageLoad shows the page just added, with Next disabled.
		m_CertInfo.SetPageLast();
		onPageLoad();
	}
	/**
	 * After confirming, the current continuation page is removed and the user is sent back to the
	 * first page.
	 */
	public void onButtonContinuationRemove()
	{
		// Hide any keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(R.string.app_name);
		alertbox.setMessage("Are you sure you want to delete the current continuation page?");
		alertbox.setPositiveButton("No", new android.content.DialogInterface.OnClickListener() 
		{
			public void onClick(android.content.DialogInterface arg0, int arg1) 
			{		
				arg0.cancel();
			}
		});
		// As in delete, "Yes" sits in the negative button slot.
		alertbox.setNegativeButton("Yes", new android.content.DialogInterface.OnClickListener() 
	    {
			public void onClick(android.content.DialogInterface arg0, int arg1) 
		    {		
        		// Remove this continuation sheet
    			m_CertInfo.CertificateContinuation_Remove();

    			// Update the current page
    			m_CertInfo.SetPageFirst();
    			// The page is not saved before removal, so edits on the removed page are dropped.
    			onPageLoad();
		    }
	    });
		alertbox.setCancelable(true);
		alertbox.create().show();
	}

    // Load the current page
    public void onPageLoad()
    {
    	// Reset the list
    	m_ListView.setAdapter(null);
		// The adapter is detached first and reattached after the rows are rebuilt, so the list
		// view never shows a half-built page.
		m_ListAdapter.removeAll();

		// Add the list items
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Load();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Load();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Load();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Load();
		else
			onPage5_LoadContinuation();

		// Re-update the list
		m_ListView.setAdapter(m_ListAdapter);
		
		// Enable the back button
		Button btnBack = (Button) this.findViewById(R.id.backbutton);
    	// Back is disabled on the first page and Next on the last, matching the early returns in
    	// onButtonBack and onButtonNext.
    	if (m_CertInfo.GetPageFirst())
    		btnBack.setEnabled(false);
    	else
    		btnBack.setEnabled(true);
    	
		// Enable the next button
		Button btnNext = (Button) this.findViewById(R.id.nextbutton);
    	if (m_CertInfo.GetPageLast())
    		btnNext.setEnabled(false);
    	else
    		btnNext.setEnabled(true);
    }

    /**
     * Row order: 0 header, 1 reference, 2 certificate number, and 3 the template combo only for a
     * new certificate with templates available.
     */
    public void onPage1_Load()
    {
		// Draw the first table
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		// A null document root marks a certificate not yet created, so defaults are shown instead
		// of stored values.
		final String szCertificateName;
		
		// Are we adding a new certificate
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertificateName = m_CertInfo.GetCertificateNameNew(false);		// Default name
		else
			szCertificateName = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertificateName);

		// Draw the certificate number
		final String szCertNumber;
		// Are we adding a new certificate
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertNumber = m_CertInfo.GetCertificateNumber();
		else
			szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

		// The template combo is offered only before the document exists, since choosing one fills
		// a new certificate.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			if (m_CertInfo.GetTemplateFound() == true)
			{
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				// The combo was just added at index 3 (after header, reference and number), and it
				// carries the certificate id as its data.
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);				// Save the certificate ID
			}
    }
    /**
     * Creates the document on first save, then writes the reference and number from rows 1 and 2.
     */
    public void onPage1_Save()
    {
    	// Create the parent if we haven't already
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			// Everything in this block runs once per certificate, only while the root is still
			// null.
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Certificates", "Edition", "1");
			
			// Default the certificate details
			m_CertInfo.CertificateWrite("Main", "Table", "SolarPVSSEGInstallation2");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");

			// Default the organisation
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");

			// Default the engineer
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			
			// Default the signature
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

			// Default the capacities of each SSEG
    		Node pNodeElement;
		    // Prepares four SSEG entries, positions "0" to "3", matching the four blocks shown on
		    // page 3.
		    for (int i=0; i<4; i++)
		    {
		    	// Update the details
		    	pNodeElement = m_CertInfo.CertificateGetSSEGByPos(Integer.toString(i));
				m_CertInfo.m_pXMLDoc.setNodeValue("Capacities", "New/Existing", pNodeElement);
		    }

			// Update the next certificate number if one was entered
			if (m_ListAdapter.getItemValue(2).equals("") == false)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			
			// Update from the extras information
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// Save the basic certificate info
		String szName = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced by a generated name, so the stored name is never empty
		// after this save.
		if (szName.equals("") == true)
			szName = m_CertInfo.GetCertificateNameNew(true);					// Generate a default name if none entered
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }
    /**
     * Copies the chosen template into the certificate, then restores the reference and number
     * typed on page 0 so the template does not replace them.
     */
    public void onPage1_SelchangeTemplate(String szName)
    {
		// Load and save from the template
		m_CertInfo.CertificateSaveFromTemplate(szName);
		
		// Update the certificate reference and number
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		// Row 2 is the certificate number row from onPage1_Load.
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		
		// Update the next certificate number if one was entered
		if (m_ListAdapter.getItemValue(2).equals("") == false)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		// Reload the page
		onPageLoad();
    }
    /**
     * Makes the copy, then writes the name, number and template flag ("1" for a template, "0"
     * otherwise) into it.
     */
    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
    {
	 	// The name and number writes that follow go to the certificate produced by this call.
	 	m_CertInfo.CertificateSaveAs();

		// Update the certificate name
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

		// Update the type
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		
		// Are we still on the same page
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();
		
		// Update the intent with the new certificate
		m_CertInfo.CertificateUpdateIntent(getIntent());
    }
    /**
     * Row layout: 0 header, 1 DNO, 2 header, 3 to 10 site contact, 11 header, 12 to 18 owner;
     * onPage2_Save reads these exact positions.
     */
    public void onPage2_Load()
    {
		String szField;
		
		// Draw DNO table
		m_ListAdapter.addItemSectionHeader("Distribution Network Operator");
		szField = m_CertInfo.CertificateRead("Main", "DistributionNetwork");
		m_ListAdapter.addItemEditBottom("Distribution Network Operator (DNO):", szField);

		// Draw the installation table
		m_ListAdapter.addItemSectionHeader("Installation Site Contact Details");
		szField = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		// The name and first address rows carry a lookup list ("installation", "client",
		// "postcodelookup"); 120 is the label width used for every row in these two tables.
		m_ListAdapter.addItemEditLeftWithList("Name:", szField, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szField, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szField, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szField, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szField, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szField = m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szField, 120, InputType.TYPE_CLASS_NUMBER);
		szField = m_CertInfo.CertificateRead("Main", "InstallationMobile");
		m_ListAdapter.addItemEditLeft("Mobile:", szField, 120, InputType.TYPE_CLASS_NUMBER);
		szField = m_CertInfo.CertificateRead("Main", "CustomerSupplyNo");
		m_ListAdapter.addItemEditBottom("Customer supply number (MPAN):", szField, InputType.TYPE_CLASS_NUMBER);
		
		// Draw the client table
		m_ListAdapter.addItemSectionHeader("SSEG Owner Details");
		szField = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szField, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szField, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szField, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szField, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szField, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szField = m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szField, 120, InputType.TYPE_CLASS_NUMBER);
		szField = m_CertInfo.CertificateRead("Main", "ClientMobile");
		m_ListAdapter.addItemEditLeft("Mobile:", szField, 120, InputType.TYPE_CLASS_NUMBER);
    }
    /**
     * Reads rows by the indexes set in onPage2_Load: 1 DNO, 3 to 10 site fields, 12 to 18 owner
     * fields.
     */
    public void onPage2_Save()
    {
		// Save the details
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		// Row 1 is the DNO edit; rows 0 and 2 are section headers and are never read.
		m_CertInfo.CertificateWrite("Main", "DistributionNetwork", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "InstallationMobile", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Main", "CustomerSupplyNo", m_ListAdapter.getItemValue(10));

	    // Update the address book
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), m_ListAdapter.getItemValue(6), m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), "1", this);
	    
		// Save the details
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(12));
		// Owner rows follow the same order as the site rows, shifted by 9 (site name at 3, owner
		// name at 12).
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(13));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(14));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(15));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", m_ListAdapter.getItemValue(17));
		m_CertInfo.CertificateWrite("Main", "ClientMobile", m_ListAdapter.getItemValue(18));
		
	    // Update the address book
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), m_ListAdapter.getItemValue(15), m_ListAdapter.getItemValue(16), m_ListAdapter.getItemValue(17), "0", this);
    }
    /**
     * Shows four SSEG blocks of seven rows each (a bold title plus six fields), so the fields of
     * block n start at row 3 + 7n, as onPage3_Save expects.
     */
    public void onPage3_Load()
    {
		String szField;
		
		// Get the first SSEG
		m_ListAdapter.addItemSectionHeader("Small Scale Embedded Generator (SSEG) Information");
		m_ListAdapter.addItemStatic("Note only technologies with Type Tested equipment can be installed under G83/2.");
		m_ListAdapter.addItemStaticB("SSEG 1");
		// Positions "0" to "3" select the four entries that onPage1_Save set up.
		Node pNodeElement = m_CertInfo.CertificateGetSSEGByPos("0");
		
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Capacities", pNodeElement);
		m_ListAdapter.addItemEditRight("Capacities:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase1kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 1 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase2kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 2 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase3kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 3 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("TypeTest", pNodeElement);
		m_ListAdapter.addItemEditRight("Type test ref only for new installations:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("EnergySource", pNodeElement);
		m_ListAdapter.addItemEditRight("Primary Energy Source:", szField);

		// Rows 9 to 15: title at 9, fields 10 to 15.
		m_ListAdapter.addItemStaticB("SSEG 2");
		pNodeElement = m_CertInfo.CertificateGetSSEGByPos("1");
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Capacities", pNodeElement);
		m_ListAdapter.addItemEditRight("Capacities:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase1kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 1 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase2kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 2 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase3kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 3 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("TypeTest", pNodeElement);
		m_ListAdapter.addItemEditRight("Type test ref only for new installations:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("EnergySource", pNodeElement);
		m_ListAdapter.addItemEditRight("Primary Energy Source:", szField);

		m_ListAdapter.addItemStaticB("SSEG 3");
		pNodeElement = m_CertInfo.CertificateGetSSEGByPos("2");
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Capacities", pNodeElement);
		m_ListAdapter.addItemEditRight("Capacities:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase1kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 1 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase2kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 2 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase3kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 3 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("TypeTest", pNodeElement);
		m_ListAdapter.addItemEditRight("Type test ref only for new installations:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("EnergySource", pNodeElement);
		m_ListAdapter.addItemEditRight("Primary Energy Source:", szField);

		m_ListAdapter.addItemStaticB("SSEG 4");
		pNodeElement = m_CertInfo.CertificateGetSSEGByPos("3");
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Capacities", pNodeElement);
		m_ListAdapter.addItemEditRight("Capacities:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase1kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 1 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase2kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 2 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("Phase3kw", pNodeElement);
		m_ListAdapter.addItemEditRight("Phase 3 in kW:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("TypeTest", pNodeElement);
		m_ListAdapter.addItemEditRight("Type test ref only for new installations:", szField);
		szField = m_CertInfo.m_pXMLDoc.getNodeValue("EnergySource", pNodeElement);
		m_ListAdapter.addItemEditRight("Primary Energy Source:", szField);
		
		// The closing note sits after the last block at row 30 and is never read on save.
		m_ListAdapter.addItemStatic("The Maximum aggregate capacity of SSEGs installed in a single customers installation under G83/2 is 3.68kw per phase at 230V AC.\nIdentify above new SSEG installation and existing installations at the site which have not been de-commissioned as of the date of this declaration.  Use a separate line for new and existing installations and for different Primary Energy sources above.  For installations above 3.68kw per phase the separate G59 process applies and the DNO needs to be consulted before any installation is undertaken.  Use ph 1 column for single phase supply.");
    }
    /**
     * Writes the six fields of each SSEG from the rows laid out in onPage3_Load.
     */
    public void onPage3_Save()
    {
		Node pNodeElement;

		// Write each SSEG
	    int nIndex=3;
		// For example, i = 2 gives nIndex = 3 + 7 + 7 = 17, so SSEG 3's Capacities is row 17 and
		// EnergySource is row 22, matching the load order.
		for (int i=0; i<4; i++)
		{
			pNodeElement = m_CertInfo.CertificateGetSSEGByPos(Integer.toString(i));
			m_CertInfo.m_pXMLDoc.setNodeValue("Capacities", m_ListAdapter.getItemValue(nIndex), pNodeElement);
			m_CertInfo.m_pXMLDoc.setNodeValue("Phase1kw", m_ListAdapter.getItemValue(nIndex+1), pNodeElement);
			m_CertInfo.m_pXMLDoc.setNodeValue("Phase2kw", m_ListAdapter.getItemValue(nIndex+2), pNodeElement);
			m_CertInfo.m_pXMLDoc.setNodeValue("Phase3kw", m_ListAdapter.getItemValue(nIndex+3), pNodeElement);
			m_CertInfo.m_pXMLDoc.setNodeValue("TypeTest", m_ListAdapter.getItemValue(nIndex+4), pNodeElement);
			m_CertInfo.m_pXMLDoc.setNodeValue("EnergySource", m_ListAdapter.getItemValue(nIndex+5), pNodeElement);
			
			// The step is 7, not 6, to skip the bold title row at the head of the next block.
			nIndex += 7;
		}
    }
    /**
     * Row layout: 0 header, 1 to 7 organisation, 8 declaration text, 9 engineer, 10 position, 11
     * date signed, 12 accreditation.
     */
    public void onPage4_Load()
    {
		String szField;
		
		// Get the installer information
		m_ListAdapter.addItemSectionHeader("Electrical Contractor");

		szField = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szField, "Organisations", 140);
		szField = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szField, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szField = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// addItemEditLeft returns the new row's index, used here to mark the second and third
		// address lines as optional so validation skips them.
		int nIndex = m_ListAdapter.addItemEditLeft("", szField, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);
		szField = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nIndex = m_ListAdapter.addItemEditLeft("", szField, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);
		szField = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szField, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szField = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szField, 140, InputType.TYPE_CLASS_NUMBER);
		szField = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szField, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// Get the inspector information
		m_ListAdapter.addItemStaticB("I confirm that the new SSEGs noted above has/have been installed and commissioned to comply with the requirements of G83/2 as required by The Distribution Code.  I enclose a copy of the circuit diagram which has been left on site at the customers incoming meter location.");
		// The engineer name and position are read together from the entry stored under "NameID1".
		ItemEngineer EngineerItem = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", EngineerItem.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", EngineerItem.szPosition, "Position", 140);
		
		String szDateSign = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The stored date goes through GetDateUK for display and GetDateUS on save; the two must
		// stay paired or the stored date changes on each round trip.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSign), 140);
		szField = m_CertInfo.CertificateRead("Main", "Accreditation");
		m_ListAdapter.addItemEditBottom("Accreditation/Qualification:", szField);
    }
    /**
     * Writes rows 1 to 7 to the organisation and rows 9 to 12 to the signer, using the positions
     * set in onPage4_Load.
     */
    public void onPage4_Save()
    {
    	// Add the organisation name
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		// Row 1 is the "Trading Title" combo, saved as the organisation name.
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));
		
		// Add the inspector details
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		// Rows 9 and 10 (engineer and position) feed both the engineer entry and the signature
		// entry.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
		// Converts the displayed date from row 11 back to the stored form before writing.
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
		m_CertInfo.CertificateWrite("Main", "Accreditation", m_ListAdapter.getItemValue(12));
    }
    
    /**
     * Continuation pages build their rows through m_CertInfo, which owns their layout.
     */
    public void onPage5_LoadContinuation()
    {
    	// Load the continuation
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }
    /**
     * Paired with onPage5_LoadContinuation, so the same row layout is used to read the rows back.
     */
    public void onPage5_SaveContinuation()
    {
    	// Save the continuation
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }
    
    /**
     * Runs the save method that matches the current page, using the same page dispatch as
     * onPageLoad, so it must run before the cursor moves.
     */
    public boolean onUpdateXML(boolean bSaveToDisk)
    {
		// Save the current XML
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Save();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Save();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Save();
		else
			onPage5_SaveContinuation();
		
		// Force a save to disk
		if (bSaveToDisk)
		{
			// Saving to disk is followed by closing; onCreate reopens the certificate when it is
			// not open.
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		// Returns true on every path, so callers that check the result go on to their next step.
		return true;
    }
    
    /**
     * Returns true without changes, so the menu inflated in onCreateOptionsMenu is shown as is.
     */
    @Override
	public boolean onPrepareOptionsMenu(Menu menu)
    {
    	return true;
    }
}
