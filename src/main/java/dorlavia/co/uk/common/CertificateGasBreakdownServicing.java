/*
 * Runs a paged form for one gas breakdown and servicing certificate, showing one page at a time as
 * the rows of a single ListView backed by a MultiListAdapter. onPageLoad clears the adapter and
 * calls the load method for the page index held by m_CertInfo. onUpdateXML calls the matching save
 * method, which reads the rows back by position and writes them to the certificate through
 * CertificateWrite, so each load and save pair shares a fixed row order with the section header at
 * position 0. Page changes, export, email and the options dialog save the current page first.
 * Back, export, reminders and saved state also write and close the certificate.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements OnItemClickListener so clicks on rows of m_ListView arrive in onItemClick, which
 * passes them to the adapter before any page-specific handling.
 */
public class CertificateGasBreakdownServicing extends AppCompatActivity implements OnItemClickListener
{
	/**
	 * Request code for CertificateAttachments, started by onButtonAttachments; NOTES_RETURN_VALUE
	 * and REMINDER_RETURN_VALUE are used the same way for the notes and reminder screens.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE		=	101;
	public static final int NOTES_RETURN_VALUE				=	102;
	public static final int REMINDER_RETURN_VALUE			=	103;

	/**
	 * When onActivityResult sees this request code together with RESULT_OK, it writes the emailed
	 * date into the Certificates section of the certificate.
	 */
	public static final int EMAIL_RETURN_VALUE				=	120;
	
	/**
	 * Row position of the last type-of-work tick clicked on the appliance page; it starts at 0,
	 * which is never 2 or 3, so the first tick click can never match it.
	 */
	private int					m_nLastSelected	= 0;
	private ListView 			m_ListView;
	/**
	 * Holds the rows of the page now shown; every load method appends to it and every save method
	 * reads it by row position, so a save must run while the adapter still holds that page's rows.
	 */
	private MultiListAdapter	m_ListAdapter;
	/**
	 * Certificate state shared by all handlers: current page index, XML document and read/write
	 * helpers, obtained in onCreate from the launching Intent.
	 */
	private ItemCertInfo		m_CertInfo;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
        
		// Initialize Certificate Info Structure.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
				
		// Open Certificate if not already open...
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());
        
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        
        // With startup data present, page 0 is loaded and saved once before any page is shown, so
        // onPage1_Save creates the certificate with its defaults when there is no XML root yet,
        // and UpdateCertificateFromStartupData then writes into that certificate.
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
        {
        	onPage1_Load();
        	onPage1_Save();
        	m_CertInfo.UpdateCertificateFromStartupData();
        }
        
        // Rebuilds the adapter from scratch, so the rows added by the startup branch are cleared
        // and the page for the current index is shown instead.
        onPageLoad();
        
    	// Update bottom toolbar based on activity layout.
    	m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

    /**
     * Maps three action-bar items to the same handlers the options dialog uses; Options passes a
     * null View, which onButtonOptions never reads.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() == R.id.item_export)
		{
			onButtonExport();
			return true;
		}
		if (item.getItemId() == R.id.item_email)
		{
			onButtonEmail();
			return true;
		}
		if (item.getItemId() == R.id.item_options)
		{
			onButtonOptions(null);
			return true;
		}
		
		// Ids not matched above go to the superclass handling.
		return super.onOptionsItemSelected(item);
	}
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu)
    {
		// Returns true without changing anything, so the menu inflated in onCreateOptionsMenu is
		// displayed as it is.
		return true;
    }
    
    /**
     * Runs two independent steps: an email result stamps DateEmailed, then the result goes to the
     * adapter, whose return value decides whether the template step runs; a false return ends the
     * method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
		// This check comes before the adapter call, so the emailed date is written even when the
		// adapter then returns false.
		if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
		{
			// Update certificate to 'EMAILED'
	    	m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}
		
		// Store selected item from list adapter selection.
    	if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
    		return;
    	
		// Template list has been selected, fill data...
    	if (m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1)
    	{
    		// Only the row whose list name is "Templates" triggers a template load; onPage1_Load
    		// adds that combo for a new certificate. The "value" extra must also be non-empty,
    		// e.g. picking a template named T calls onPage1_SelchangeTemplate("T").
    		if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
    			if (data.getStringExtra("value").equals("") == false)
    				onPage1_SelchangeTemplate(data.getStringExtra("value"));
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// Hides any soft keyboard opened from list rows when the device turns to landscape or
		// portrait.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
			newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards(m_ListView);
	}
    
    public void onBackPressed() 
    {
   		m_ListAdapter.hideKeyboards(m_ListView);
   		// Saves the current page, then writes and closes the certificate before the activity is
   		// popped; onUpdateXML returns true on every path, so super.onBackPressed is always
   		// reached.
   		if (!onUpdateXML(true))
   			return;
   		
    	super.onBackPressed();
	}
    
	public void onItemClick(AdapterView<?> l, View v, int position, long id) 
    {
    	// The adapter handles the click first, so the tick value it toggles is already set when
    	// the appliance page adjusts the paired tick below.
    	m_ListAdapter.onItemClick(l, v, position, id);

    	// Page index 2 is the appliance page, where rows 2 and 3 are the Service and Breakdown
    	// ticks added by onPage3_Load.
    	if (m_CertInfo.GetPageCurrent() == 2)
    		if (position == 2 || position == 3)
    			onPage3_ButtonTypeOfWork(position);
	}
    
	/**
	 * Saves the current page, then writes and closes the certificate whenever the system saves
	 * activity state; onCreate opens the certificate again if IsOpen reports it closed.
	 */
	@Override  
    protected void onSaveInstanceState(Bundle state) 
	{  	
		// Save and close the certificate when the activity state is saved...
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
			return;
		
	}
	  
    @Override 
    protected void onStop() 
    { 
		super.onStop(); 
    } 

    public void onButtonBack(View v)
    {
    	// previous page, if any available...
		if (m_CertInfo.GetPageFirst() == true)
			return;
		
		// Save Current page...
		m_ListAdapter.hideKeyboards(v);
		// Saves the page being left without closing the certificate, so its edits are in the XML
		// before the adapter is rebuilt for the previous page.
		if (!onUpdateXML(false))
			return;
		
    	// Set previous page...
    	m_CertInfo.SetPagePrevious();
    	
    	// Load When Activity Starts..
	    onPageLoad();
    }
    
    public void onButtonNext(View v)
    {
    	// Next page, if any available...
		if (m_CertInfo.GetPageLast() == true)
			return;
		
		// Save Current page...
		m_ListAdapter.hideKeyboards(v);
		// Same order as onButtonBack: save the page being left, then move forward and rebuild the
		// adapter for the new page.
		if (!onUpdateXML(false))
			return;
		
		// Set Next page...
    	m_CertInfo.SetPageNext();
    	
    	// Load When Activity Starts..
	    onPageLoad();
    }
    
    /**
     * The seven section titles are listed in page-index order 0 to 6, so the chosen position is
     * passed directly to SetPageCurrent; continuation pages are not offered.
     */
    public void onButtonJump(View v)
    {
    	// Set Section jump array...
    	CharSequence[] strSectionsArr = {	"Certificate Info", 
								    		"Client and Installation Address", 
								    		"Appliance Details",
    										"Checks and Operations",
								    		"Notes",
								    		"Signatures",
								    		"Declaration"
    	};
    	
    	// Setup dialog options...
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To Section");
        // Pre-checks the entry at the current page index.
        builder.setSingleChoiceItems(strSectionsArr, m_CertInfo.m_nPageCurrent, 
        	new DialogInterface.OnClickListener() 
            {
	    		public void onClick(DialogInterface dialog, int item) 
	    		{
	                // Dismisses first, then saves the page being left before switching, the same
	                // order the Back and Next buttons use.
	                dialog.dismiss();
	    			
					// Save Current page...
					if (!onUpdateXML(false))
						return;
					
	                // Set current page...
					m_CertInfo.SetPageCurrent(item);
	        		
	        		// Load Activity based on page...
	        		onPageLoad();
	    		}
	    	}
        );
        builder.create().show();
    }
    
    /**
     * Saves the current page before building the dialog, so every action chosen from it, such as
     * export, validate or status, works on the latest edits.
     */
    public void onButtonOptions(View v) 
    {
		// Save Current page...
		if (!onUpdateXML(false))
			return;
		
		// Inflate the dialog layout...
        LayoutInflater li = LayoutInflater.from(this);
		View promptView = li.inflate(R.layout.dialog_options, null);
		
		// Setup list with options...
		final ListView listItems = (ListView) promptView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		// m_CertInfo fills the options list; each row carries a menu id that is read back with
		// getItemData when the row is clicked.
		m_CertInfo.GetListOptions(mListAdapter);
		
		// Create and show dialog...
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(promptView);
		final AlertDialog dialog = builder.create();

		// Fill list...
		listItems.setAdapter(mListAdapter);
		listItems.setOnItemClickListener(new OnItemClickListener()
		{ 
			// The adapter gets the click first and may handle it with the dialog still open;
			// otherwise the dialog is dismissed and the row's menu id picks the action.
			public void onItemClick(AdapterView<?> a, View v, int position, long id) 
			{  
				// Check click listener, return TRUE if handled.
				if (mListAdapter.onItemClick(a, v, position, id, dialog))
					return;

				// Dismiss dialog...
				dialog.dismiss();
				
				// Determine item selected...
				int pData = mListAdapter.getItemData(position);
				
				// Ids are matched one by one or by FIRST..LAST ranges; the range handlers receive
				// the exact id so they can tell which entry in the range was chosen.
				if (pData == ItemCertInfo.MENU_EXPORTSHARED)
				{
					onButtonExport();
				}
				else if (pData == ItemCertInfo.MENU_EMAIL)
				{
					onButtonEmail();
				}
				else if (pData == ItemCertInfo.MENU_SAVETO_DROPBOX ||
						 pData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ||
						 pData == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
				{
					onButtonSaveToCloud(pData);
				}
				else if (pData == ItemCertInfo.MENU_VALIDATE)
				{
					onButtonValidate();
				}
				else if (pData == ItemCertInfo.MENU_ATTACHMENTS)
				{
					onButtonAttachments();
				}
				else if (pData == ItemCertInfo.MENU_NOTES)
				{
					onButtonNotes();
				}
				else if (pData == ItemCertInfo.MENU_DELETE)
				{
					onButtonDelete();
				}
				else if (pData >= ItemCertInfo.MENU_SAVEAS_FIRST &&
						 pData <= ItemCertInfo.MENU_SAVEAS_LAST)
				{
					onButtonSaveAs(pData);
				}
				else if (pData >= ItemCertInfo.MENU_STATUS_FIRST &&
						 pData <= ItemCertInfo.MENU_STATUS_LAST)
				{
					onButtonStatus(pData);
				}
				else if (pData >= ItemCertInfo.MENU_AUTOFILL_FIRST &&
						 pData <= ItemCertInfo.MENU_AUTOFILL_LAST)
				{
					onButtonAutoFill(pData);
				}
				else if (pData == ItemCertInfo.MENU_REMINDER)
				{
					onButtonReminder();
				}
				else if (pData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST &&
						 pData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
				{
					onButtonContinuationAdd(pData);
				}
				else if (pData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
				{
					onButtonContinuationRemove();
				}
			} 
		});
		
		// Display the dialog...
		dialog.show();
    }
    
    public void onButtonExport()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
		// Export passes true, so the certificate is written and closed before
		// CertificateSharedExportProgress runs on it.
		if (!onUpdateXML(true))
			return;
		
		// Setup progress bar... Export certificates to CSV/PDF/XML files...
		CertificateSharedExportProgress progress = new CertificateSharedExportProgress(this);
		progress.addFile(m_CertInfo);
		progress.execute();
    }
    
    public void onButtonEmail()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
		// Email passes false: the page is saved but the certificate stays open while
		// CertificatePDFProgress runs.
		if (!onUpdateXML(false))
			return;
		
        CertificatePDFProgress progress = new CertificatePDFProgress(this);
        progress.addFile(m_CertInfo);
        progress.execute("");
    }
    
    public void onButtonSaveToCloud(int nAction)
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
			return;
		
        CertificatePDFProgress progress = new CertificatePDFProgress(this);
        progress.addFile(m_CertInfo);
        
        // The Dropbox and Google Drive ids map to their own actions; any other id, including the
        // OneDrive id, selects the OneDrive action.
        if (nAction == ItemCertInfo.MENU_SAVETO_DROPBOX)
        	progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nAction == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
        	progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
        	progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        	
        progress.execute("");
    }
    
    public void onButtonValidate()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
		// The result is not checked here; validation goes on after the current page is saved.
		onUpdateXML(false);
		
		boolean bFound = false;
		// Remembers the page shown so it can be restored when no required row is empty.
		int nLastPage = m_CertInfo.m_nPageCurrent;
		// Scans pages 1 up to m_nPageCountMain minus 1, loading each into the adapter; page 0 is
		// never checked. Setting m_nPageCurrent directly and calling onPageLoad only rebuilds rows
		// and writes nothing to the certificate.
		for (int nPage = 1; 
				nPage < m_CertInfo.m_nPageCountMain; 
				nPage++)
		{
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			
			for (int i=0; i<m_ListAdapter.getCount(); i++)
			{
				// Every required row that is empty on the page gets marked, not only the first
				// one.
				if (!m_ListAdapter.getItemRequired(i))
					continue;
				
				if (m_ListAdapter.getItemEmpty(i))
				{
					m_ListAdapter.setItemValidating(i, true);
					// Only the first empty required row scrolls the list, to the row before it
					// when there is one; e.g. row 5 empty gives setSelection(4), and row 0 gives
					// setSelection(0).
					if (bFound == false)
					{
						if (i > 0)
							m_ListView.setSelection(i-1);
						else
							m_ListView.setSelection(i);
					}
					bFound = true; // means we should leave...
				}
			}
			// Stops after the first page that has an empty required row, leaving m_nPageCurrent
			// and the list on that page so the marked rows stay in view.
			if (bFound == true)
				break;
		}
		
		// When no page had an empty required row, the page shown before validation is reloaded and
		// a success message follows.
		if (bFound == false)
		{
			m_CertInfo.m_nPageCurrent = nLastPage;
			onPageLoad();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			String strError = "The current certificate has been successfully validated.";
			builder.setMessage(strError);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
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
		
        Intent intent = new Intent(this, CertificateAttachments.class);
        // Passes on the same "data" parcelable extra this activity was started with; the current
        // page is not saved first.
        intent.putExtra("data",(Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }
    
    public void onButtonNotes()
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		
        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data",(Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }
    
    public void onButtonDelete()
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Read Security Settings...
		String strValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		// The Delete setting from security.xml blocks deletion only when it reads exactly "0"; any
		// other value allows it.
		if (strValue.equals("0"))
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
		
		// The positive button is labelled "No" and only cancels, while the negative button
		// labelled "Yes" deletes; keep each label with its handler if the buttons are rearranged.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			// Moves the certificate to the recycle bin and finishes the activity without saving
			// the current page.
			public void onClick(DialogInterface dialog, int id) 
			{

				// Delete the certificate...
				m_CertInfo.CertificateDeleteToRecycleBin();
				
				// Close window...
				finish();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
    }
    
    public void onButtonSaveAs(final int nMenuId)
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Read Security Settings...
		String strValue = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		// Same permission rule as delete, using the SaveAs setting: only "0" blocks it.
		if (strValue.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		// Setup title and label...
        String strTitle = "Save as New Certificate";
		String strLabel = "";
		String strNumber = "";
		boolean bTemplate = false;
		// A certificate copy offers the current certificate number in the dialog; a template copy
		// starts with an empty number and the template flag set.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			strNumber = m_CertInfo.GetCertificateNumber();
			strLabel = "You can enter your new certificate information below.";
			
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			bTemplate = true;
			strTitle = "Save as Template";
			strLabel = "You can enter your new template information below.";
		}
		
		// Create dialog...
		ControlDialogSaveAs.with(this)
	        .setTitle(strTitle)
	        .setLabel(strLabel)
	        .setCertNumber(strNumber)
	        .setTemplate(bTemplate)
	        .setPositiveButton("Save", new ControlDialogSaveAsListener() 
			{
				public void onClick(DialogInterface dialog, String strName, String strNumber) 
				{
					// For a certificate copy, a non-empty number entered in the dialog also
					// becomes the next certificate number before the copy is made.
					if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
						if (strNumber.equals("") == false)
							m_CertInfo.SetCertificateNumberNext(strNumber.toString());
					
					// Runs for both menu ids; onPage1_SaveAs writes the Template flag from
					// nMenuId.
					onPage1_SaveAs(nMenuId, strName, strNumber);
				}
			})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
			}
		})
		.build()
		.show();
    }
    
    public void onButtonStatus(int nMenuId)
    {
		// Saves the page first so the status change applies after the latest edits, then
		// m_CertInfo applies the chosen status id.
		if (!onUpdateXML(false))
			return;
    	
    	m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }
    
    /**
     * Like onButtonStatus, saves the page first, then hands the chosen autofill id and the adapter
     * of the shown page to m_CertInfo.
     */
    public void onButtonAutoFill(int nMenuId)
    {
		if (!onUpdateXML(false))
			return;
    	
    	m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }
    
    public void onButtonReminder()
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Saves the page and writes and closes the certificate before RemindersAdd starts; the
		// result is not checked.
		onUpdateXML(true);
		
		// Start add reminder activity with this certificate...
        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data",(Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }
    
    public void onButtonContinuationAdd(int nMenuId)
    {
		if (!onUpdateXML(false))
			return;
    	
    	// Runs only after the page is saved, then moves to the last page and loads it.
    	m_CertInfo.CertificateContinuation_Add(nMenuId);
    	
    	// Last page...
    	m_CertInfo.SetPageLast();
    	
    	// Load page...
    	onPageLoad();

    }
    
    public void onButtonContinuationRemove()
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");
		// Same button layout as the delete dialog: "No" is the positive button and cancels, "Yes"
		// is the negative button and removes.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			// After removal the view goes to page 0 and reloads it instead of staying on the
			// removed page.
			public void onClick(DialogInterface dialog, int id) 
			{
				// Delete the continuation page...
				m_CertInfo.CertificateContinuation_Remove();
				
    	        // Set current page to first...
    			m_CertInfo.SetPageFirst();
    			
    			// Refresh activity...
    			onPageLoad();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
    }

	public void onPageLoad()
    {
		// Detaches the adapter while its rows are cleared and added again; reattaching it below
		// makes the ListView build its rows afresh for the new page.
		m_ListView.setAdapter(null);
    	m_ListAdapter.removeAll();
    	// Indices 0 to 6 are the fixed pages, and any other index loads a continuation page;
    	// onUpdateXML must use the same mapping so each save reads the rows its load added.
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
    	else
    		onPage8_LoadContinuation();
    	
    	m_ListView.setAdapter(m_ListAdapter);
    	
    	// Update back button...
    	Button btnBack = (Button)findViewById(R.id.backbutton);
    	// Back is disabled on the first page and Next on the last, matching the early returns in
    	// onButtonBack and onButtonNext.
    	if (m_CertInfo.GetPageFirst())
    		btnBack.setEnabled(false);
    	else
    		btnBack.setEnabled(true);
    	
    	// Update next button...
    	Button btnNext = (Button)findViewById(R.id.nextbutton);
    	if (m_CertInfo.GetPageLast())
    		btnNext.setEnabled(false);
    	else
    		btnNext.setEnabled(true);
    }
    
    public void onPage1_Load()
    {
    	String strNameNew = "";
    	String strNumberNew = "";
    	String strValue = "";
    	
    	// Load Template if no Cert found...
    	m_ListAdapter.addItemSectionHeader("Certificate Info");
    	// With no XML root there is no stored certificate yet, so a new name and the current
    	// certificate number are proposed; otherwise the stored Name and CertNumber are shown.
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
     		strNameNew = m_CertInfo.GetCertificateNameNew(false);
    	else
    		strNameNew = m_CertInfo.CertificateRead("Certificates", "Name");
    	// Rows: 0 header, 1 reference, 2 number, and, for a new certificate when templates exist,
    	// 3 the template combo; onPage1_Save and onPage1_SelchangeTemplate read rows 1 and 2 by
    	// these positions.
    	m_ListAdapter.addItemEditMulti("Certificate Reference:", strNameNew);
    	
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
     		strNumberNew = m_CertInfo.GetCertificateNumber();
    	else
    		strNumberNew = m_CertInfo.CertificateRead("Certificates", "CertNumber");
    	m_ListAdapter.addItemEditRight("Certificate Number:", strNumberNew);
    	
    	// Offer template selection for a new certificate...
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
    		if (m_CertInfo.GetTemplateFound())
    		{
    	    	strValue = new String("");
    	    	m_ListAdapter.addItemComboBottom("Certificate Template:", strValue, "Templates");
    	    	// Stores the certificate id on row 3, which is the combo just added; adding rows
    	    	// above it would shift that position.
    	    	m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
    		}
		}
    }
    
    public void onPage1_Save()
    {
    	// If no certificate exists yet, create it first...
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
    	{
			// Create new certificate and write template name...
			m_CertInfo.CertificateNew(true);

			// Marks the record with this certificate type and writes ID -1, the same value the
			// other save methods write to their ID fields.
			m_CertInfo.CertificateWrite("Main", "Table", "GasBreakdownServicing");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			
			// Reset serviced check box...
			String strServiceChecks = "000000000000000000000000000";
	    	// The three check strings start as all zeros, with 27, 31 and 27 characters, one more
	    	// than the highest index onPage4_Load reads (26, 30 and 26), so a fresh certificate
	    	// loads every check as "0".
	    	m_CertInfo.CertificateWrite("Main", "PreliminaryChecks", strServiceChecks);
	    	String strServiceTasks = "0000000000000000000000000000000";
	    	m_CertInfo.CertificateWrite("Main", "ServiceChecks", strServiceTasks);
	        String strServiceFaults = "000000000000000000000000000";
	    	m_CertInfo.CertificateWrite("Main", "ServiceOperations", strServiceFaults);
	    	
	    	// Write current date to signature fields...
	    	m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
	    	m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());
	    	
    		// Write default organisation...
    		m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
	    	
	        // Read default engineer...
	    	m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");

			// Read default signature...
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			
			// Retrieve custom start value...
			if (m_ListAdapter.getItemValue(2).equals("") == false)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			
			// Store details between activities after new certificate...
			m_CertInfo.CertificateUpdateIntent(getIntent());
    	}
		
		// Get inputted values...
        String szNewValue = m_ListAdapter.getItemValue(1);
        
        // We must enter a Certificate Name to save new certificate...
		if (szNewValue.equals(""))
			szNewValue = m_CertInfo.GetCertificateNameNew(true);
	
		// Save Certificate Name...
		m_CertInfo.CertificateWrite("Certificates", "Name", szNewValue);
		
        // Save Certificate Number...
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }
    
    /**
     * Loads the chosen template first and then writes the name and number still shown in rows 1
     * and 2, so the values typed on page 0 take precedence over the template's, and finally
     * reloads page 0.
     */
    public void onPage1_SelchangeTemplate(String szTemplateName) 
	{
    	// Save template from selected template name...
    	m_CertInfo.CertificateSaveFromTemplate(szTemplateName);
    	
    	// Update certificate name and number...
    	m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		
    	// Store custom start value...
		if (m_ListAdapter.getItemValue(2).equals("") == false)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		
    	// Refresh page...
    	onPageLoad();

	}

	/**
	 * Calls CertificateSaveAs before the writes below, then stores the name and number from the
	 * dialog and the Template flag, "1" for a template and "0" otherwise.
	 */
	public void onPage1_SaveAs(int nMenuId, String strName, String strNumber)
	{
    	// Save any new details with SaveAs function...
		m_CertInfo.CertificateSaveAs();
		
		// Set new name and number...
		m_CertInfo.CertificateWrite("Certificates", "Name", strName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", strNumber);
		
		// If template, set has template flag...
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");

		// If general page, reload to update the certificate name...
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();
		
		// Store details between activities after new certificate...
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}
    
    @SuppressWarnings("deprecation")
	public void onPage2_Load()
    {
    	String strValue = "";
    	
    	m_ListAdapter.addItemSectionHeader("Client Address");
    	strValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
    	m_ListAdapter.addItemEditLeftWithList("Name:", strValue, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
    	m_ListAdapter.addItemEditLeftWithList("Address:", strValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
    	m_ListAdapter.addItemEditLeft("", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
    	m_ListAdapter.addItemEditLeft("", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
    	m_ListAdapter.addItemEditLeft("Postcode:", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
    	m_ListAdapter.addItemEditLeft("Telephone No:", strValue, 140, InputType.TYPE_CLASS_NUMBER);
    	
    	m_ListAdapter.addItemSectionHeader("Installation Address");
    	strValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
    	m_ListAdapter.addItemEditLeftWithList("Name:", strValue, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
    	m_ListAdapter.addItemEditLeftWithList("Address:", strValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
    	m_ListAdapter.addItemEditLeft("", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
    	m_ListAdapter.addItemEditLeft("", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
    	m_ListAdapter.addItemEditLeft("Postcode:", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    	strValue = m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
    	m_ListAdapter.addItemEditLeft("Telephone No:", strValue, 140, InputType.TYPE_CLASS_NUMBER);
    	
    	// Set items which require a selection before loading certificate...
    	m_ListAdapter.setAllRequired(false);
    	m_ListAdapter.setItemRequired(1, true);
    	m_ListAdapter.setItemRequired(2, true);
    	m_ListAdapter.setItemRequired(5, true);
    }
    
    public void onPage2_Save()
    {
    	// Set New Client ID Flag...
    	m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
    	m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
    	
    	// Write client address to certificate...
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", m_ListAdapter.getItemValue(6));
    	
    	// Save name and address to the address book...
    	Common.UpdateAddressBook(	-1,	
    								m_ListAdapter.getItemValue(1),
    								m_ListAdapter.getItemValue(2),
    								m_ListAdapter.getItemValue(3),
    								m_ListAdapter.getItemValue(4),
    								m_ListAdapter.getItemValue(5),
    								m_ListAdapter.getItemValue(6),
    								"0",
    								this
    							);
    	
    	// Write installation address to certificate...
    	m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));
    	
    	// Save name and address to the address book...
    	Common.UpdateAddressBook(	-1,	
    								m_ListAdapter.getItemValue(8),
    								m_ListAdapter.getItemValue(9),
    								m_ListAdapter.getItemValue(10),
    								m_ListAdapter.getItemValue(11),
    								m_ListAdapter.getItemValue(12),
    								m_ListAdapter.getItemValue(13),
    								"1",
    								this
    							);
    }
    
    /**
     * Rows: 0 header, 1 label, 2 Service tick, 3 Breakdown tick, then 4 to 9 boiler make, model
     * and serial and burner make, model and serial. Both ticks are built from the one TypeOfWork
     * string, with index 0 and 1.
     */
    public void onPage3_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Appliance Details");
    	
    	String strValue;
    	
    	// Setup Work Type Section...
    	m_ListAdapter.addItemStaticB("Type of work:");
    	strValue = m_CertInfo.CertificateRead("Main", "TypeOfWork");
    	m_ListAdapter.addItemCheckTickNA("Service", strValue, 0);
    	m_ListAdapter.addItemCheckTickNA("Breakdown", strValue, 1);
    	
		strValue = m_CertInfo.CertificateRead("Main", "BoilerMake");
    	m_ListAdapter.addItemComboRight("Boiler Make:", strValue, "AppMake");

		strValue = m_CertInfo.CertificateRead("Main", "BoilerModel");
    	m_ListAdapter.addItemComboRight("Boiler Model:", strValue, "AppModel");

    	strValue = m_CertInfo.CertificateRead("Main", "BoilerSerialNo");
    	m_ListAdapter.addItemEditRight("Serial Number:", strValue);
    	
    	strValue = m_CertInfo.CertificateRead("Main", "BurnerMake");
    	m_ListAdapter.addItemComboRight("Burner Make:", strValue, "BurnerMake");

		strValue = m_CertInfo.CertificateRead("Main", "BurnerModel");
    	m_ListAdapter.addItemComboRight("Burner Model:", strValue, "BurnerModel");

    	strValue = m_CertInfo.CertificateRead("Main", "BurnerSerialNo");
    	m_ListAdapter.addItemEditRight("Serial No:", strValue);
    }
    
    public void onPage3_Save()
    {
    	// Write Type of work...
    	String strValue = m_ListAdapter.getItemValue(2);
    	// TypeOfWork is the two tick values joined, Service first; e.g. values "0" and "2" are
    	// stored as "02".
    	strValue += m_ListAdapter.getItemValue(3);
    	m_CertInfo.CertificateWrite("Main", "TypeOfWork", strValue);
    	
    	// Write appliance details...
    	m_CertInfo.CertificateWrite("Main", "BoilerMake", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Main", "BoilerModel", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Main", "BoilerSerialNo", m_ListAdapter.getItemValue(6));
    	m_CertInfo.CertificateWrite("Main", "BurnerMake", m_ListAdapter.getItemValue(7));
    	m_CertInfo.CertificateWrite("Main", "BurnerModel", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Main", "BurnerSerialNo", m_ListAdapter.getItemValue(9));
    	
    }
    
    /**
     * Keeps the two ticks paired: clicking one sets the other to "2", and a second click on the
     * same row that leaves it at "0" resets both to "0". Example: clicking row 2 with last 0 sets
     * row 3 to "2" and last to 2; clicking row 2 again, if the adapter set it to "0", both become
     * "0".
     */
    public void onPage3_ButtonTypeOfWork(int nButtonId)
    {
		// Set the other type of work item when one is clicked...
		if (nButtonId == 2)
			m_ListAdapter.setItemValue(3, "2");
		else if (nButtonId == 3)
			m_ListAdapter.setItemValue(2, "2");
		
		// Clear both if same selection and not selected...
		if (m_nLastSelected == nButtonId)
		{
			if (m_ListAdapter.getItemValue(nButtonId).equals("0"))
			{
				m_ListAdapter.setItemValue(2, "0");
				m_ListAdapter.setItemValue(3, "0");
			}
		}
		
		// Redraws the rows after their values were set directly, then remembers this row for the
		// next click.
		m_ListAdapter.refresh();
		m_nLastSelected = nButtonId;
    }
    
    /**
     * Each check row loads one of "6", "7", "2" or "0" from a stored string in groups of 4
     * characters: row k reads characters 4k, 4k+1 and 4k+2, and the first that is '1' picks "6",
     * "7" or "2" in that order; no '1', or an empty string, gives "0". Rows: 0 header, 1 label, 2
     * to 8 preliminary, 9 label, 10 to 17 service checks, 18 label, 19 to 25 service operations.
     */
    public void onPage4_Load()
    {
    	String strPreliminaryChecks;
    	String strServiceChecks;
    	String strServiceOperations;
    	String strValue = "";
    	
    	m_ListAdapter.addItemSectionHeader("Checks and Operations");
    	
    	// Preliminary Checks
    	m_ListAdapter.addItemStaticB("Preliminary Checks");
    	strPreliminaryChecks = m_CertInfo.CertificateRead("Main", "PreliminaryChecks");
    	
		// Example: a stored string starting "010|" fails the first test and passes the second, so
		// this row loads "7".
		if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(0) == '1'))
			strValue = "6";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(1) == '1'))
			strValue = "7";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(2) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Flue: Atmospheric/Fan assisted/Fan Dilution", strValue, 0);
    	if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(4) == '1'))
			strValue = "6";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(5) == '1'))
			strValue = "7";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(6) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Ventilation Size/H-L", strValue, 0);
    	if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(8) == '1'))
			strValue = "6";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(9) == '1'))
			strValue = "7";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(10) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Water/Fuel - Sound", strValue, 0);
    	if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(12) == '1'))
			strValue = "6";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(13) == '1'))
			strValue = "7";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(14) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Electrically Fused", strValue, 0);
    	if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(16) == '1'))
			strValue = "6";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(17) == '1'))
			strValue = "7";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(18) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Correct Valving Arrangements", strValue, 0);
    	if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(20) == '1'))
			strValue = "6";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(21) == '1'))
			strValue = "7";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(22) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Isolation Available - Electrical/Fuel (within 1 metre)", strValue, 0);
    	if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(24) == '1'))
			strValue = "6";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(25) == '1'))
			strValue = "7";
		else if (!strPreliminaryChecks.equals("") && (strPreliminaryChecks.charAt(26) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Boiler/Plantroom Clean and Clear", strValue, 0);
    	
    	// Service Checks
    	m_ListAdapter.addItemStaticB("Service Checks");
    	// ServiceChecks has eight rows, so it reads up to index 30, while the other two strings
    	// stop at 26.
    	strServiceChecks = m_CertInfo.CertificateRead("Main", "ServiceChecks");
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(0) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(1) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(2) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Heat Exchange", strValue, 0);
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(4) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(5) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(6) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Ignition", strValue, 0);
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(8) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(9) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(10) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Gas Valve", strValue, 0);
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(12) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(13) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(14) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Fan", strValue, 0);
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(16) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(17) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(18) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Safety Device", strValue, 0);
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(20) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(21) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(22) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Control Box", strValue, 0);
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(24) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(25) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(26) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Burners and Pilot", strValue, 0);
    	if (!strServiceChecks.equals("") && (strServiceChecks.charAt(28) == '1'))
			strValue = "6";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(29) == '1'))
			strValue = "7";
		else if (!strServiceChecks.equals("") && (strServiceChecks.charAt(30) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Fuel Pressure and Type", strValue, 0);
    	
    	// Service Operations
    	m_ListAdapter.addItemStaticB("Service Operations");
    	// The same decoding applies to the seven operations, rows 19 to 25.
    	strServiceOperations = m_CertInfo.CertificateRead("Main", "ServiceOperations");
    	if (!strServiceOperations.equals("") && (strServiceOperations.charAt(0) == '1'))
			strValue = "6";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(1) == '1'))
			strValue = "7";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(2) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Burner Washed and Cleaned", strValue, 0);
    	if (!strServiceOperations.equals("") && (strServiceOperations.charAt(4) == '1'))
			strValue = "6";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(5) == '1'))
			strValue = "7";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(6) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Pilot Assembly Cleaned and Adjusted", strValue, 0);
    	if (!strServiceOperations.equals("") && (strServiceOperations.charAt(8) == '1'))
			strValue = "6";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(9) == '1'))
			strValue = "7";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(10) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Ignition System Cleaned and Adjusted", strValue, 0);
    	if (!strServiceOperations.equals("") && (strServiceOperations.charAt(12) == '1'))
			strValue = "6";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(13) == '1'))
			strValue = "7";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(14) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Burner Fan and Airways Cleaned", strValue, 0);
    	if (!strServiceOperations.equals("") && (strServiceOperations.charAt(16) == '1'))
			strValue = "6";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(17) == '1'))
			strValue = "7";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(18) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Heat Exchanger/Flueways Clean and Clear", strValue, 0);
    	if (!strServiceOperations.equals("") && (strServiceOperations.charAt(20) == '1'))
			strValue = "6";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(21) == '1'))
			strValue = "7";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(22) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Fuel and Electrical Supply Connected and Sound", strValue, 0);
    	if (!strServiceOperations.equals("") && (strServiceOperations.charAt(24) == '1'))
			strValue = "6";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(25) == '1'))
			strValue = "7";
		else if (!strServiceOperations.equals("") && (strServiceOperations.charAt(26) == '1'))
			strValue = "2";
		else
			strValue = "0";
    	m_ListAdapter.addItemCheckYesNoNA("Interlocks in Place", strValue, 0);
    }
    
    /**
     * Encodes each check row back into the 4-character group the loader reads: "6" becomes "100|",
     * "7" becomes "010|", "2" becomes "001|" and anything else "000|". The loop bounds 2 to 8, 10
     * to 17 and 19 to 25 must match the rows onPage4_Load adds, skipping label rows 9 and 18.
     */
    public void onPage4_Save()
    {
    	String strCode = "";
    	
    	// Preliminary Checks    	
    	for (int i=2; i<9; i++)
    	{
    		if (m_ListAdapter.getItemValue(i).equals("6"))
    			strCode += "100|";
    		else if (m_ListAdapter.getItemValue(i).equals("7"))
    			strCode += "010|";
    		else if (m_ListAdapter.getItemValue(i).equals("2"))
    			strCode += "001|";
    		else
    			strCode += "000|";
    	}
    	// Example: rows valued "6", "0" and "2" start the string as "100|000|001|"; seven rows
    	// give 28 characters.
    	m_CertInfo.CertificateWrite("Main", "PreliminaryChecks", strCode);
    	
    	// Service Checks    	
    	strCode = "";
    	for (int i=10; i<18; i++)
    	{
    		if (m_ListAdapter.getItemValue(i).equals("6"))
    			strCode += "100|";
    		else if (m_ListAdapter.getItemValue(i).equals("7"))
    			strCode += "010|";
    		else if (m_ListAdapter.getItemValue(i).equals("2"))
    			strCode += "001|";
    		else
    			strCode += "000|";
    	}
    	// Eight rows give 32 characters, which covers index 30 read on load.
    	m_CertInfo.CertificateWrite("Main", "ServiceChecks", strCode);
    	
    	// Service Operations    	
    	strCode = "";
    	for (int i=19; i<26; i++)
    	{
    		if (m_ListAdapter.getItemValue(i).equals("6"))
    			strCode += "100|";
    		else if (m_ListAdapter.getItemValue(i).equals("7"))
    			strCode += "010|";
    		else if (m_ListAdapter.getItemValue(i).equals("2"))
    			strCode += "001|";
    		else
    			strCode += "000|";
    	}
    	m_CertInfo.CertificateWrite("Main", "ServiceOperations", strCode);
    }
    
    public void onPage5_Load()
    {
    	String strValue;
    	
		// Rows: 0 header, 1 additional notes, 2 spares required, each with a quick-list icon.
		m_ListAdapter.addItemSectionHeader("Notes");
		strValue = m_CertInfo.CertificateRead("Main", "AdditionalNotes");
        m_ListAdapter.addItemEditMultiWithList("Additional Notes:", strValue, "AppComments", R.drawable.icon_listitem_quicklist);
		strValue = m_CertInfo.CertificateRead("Main", "SparesRequired");
        m_ListAdapter.addItemEditMultiWithList("Spares Required:", strValue, "AppSparesRequired", R.drawable.icon_listitem_quicklist);
    }
    
	public void onPage5_Save()
	{
    	// Write Additional Notes...
    	m_CertInfo.CertificateWrite("Main", "AdditionalNotes", m_ListAdapter.getItemValue(1));
    	// Only the first notes and spares fields hold text; the numbered extra fields are cleared
    	// on every save.
    	m_CertInfo.CertificateWrite("Main", "AdditionalNotes2", "");
    	m_CertInfo.CertificateWrite("Main", "AdditionalNotes3", "");
    	
    	// Write Spares Required...
    	m_CertInfo.CertificateWrite("Main", "SparesRequired", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Main", "SparesRequired2", "");
    	m_CertInfo.CertificateWrite("Main", "SparesRequired3", "");
	}
    
	/**
	 * Rows: 0 header, 1 label, 2 received-by name, 3 signature, 4 date signed. The signature row
	 * gets a file path built from a folder and the DateCreated value, e.g. a template with
	 * DateCreated D uses "templates/D.signature", and any other certificate uses
	 * "certificates/D.signature".
	 */
	public void onPage6_Load()
    {
		String strValue;
		String strDir;
    	m_ListAdapter.addItemSectionHeader("Signatures");
    	
    	// Report Received by...
    	m_ListAdapter.addItemStaticB("Report Received By:");
    	strValue = m_CertInfo.CertificateRead("Main", "ReceivedName");
    	m_ListAdapter.addItemEditLeft("Name:", strValue, 140);
    	strValue = m_CertInfo.CertificateRead("Certificates", "DateCreated");
    	if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1"))
    		strDir = "templates/";
    	else
    		strDir = "certificates/";
    	m_ListAdapter.addItemSignature("Signature:", strDir + strValue + ".signature");
    	strValue = m_CertInfo.CertificateRead("Main", "DateSign2");
    	// The stored date is shown through GetDateUK, and onPage6_Save passes the edited value
    	// back through GetDateUS.
    	m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(strValue), 140);
    }
    
    /**
     * Row 3, the signature, is not written here; only the name in row 2 and the date in row 4 are
     * saved.
     */
    public void onPage6_Save()
    {
    	// Received By Name...
    	m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
    	
    	// Date Signed...
    	m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
    }
    
    /**
     * Rows: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone, 7 Gas Safe
     * number, 8 arrival, 9 departure, 10 label, 11 engineer, 12 gas ID, 13 date signed;
     * onPage7_Save reads these positions.
     */
    public void onPage7_Load()
    {
		String strValue;
		
    	m_ListAdapter.addItemSectionHeader("Declaration");
    	
    	// Organisation Address on this page...
    	strValue = m_CertInfo.CertificateRead("Organisation1", "Name");
    	m_ListAdapter.addItemComboLeft("Trading Title:", strValue, "Organisations", 140);
    	strValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
    	m_ListAdapter.addItemEditLeft("Address:", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	strValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
    	int nItem = m_ListAdapter.addItemEditLeft("", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	m_ListAdapter.setItemRequired(nItem, false);
    	strValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
    	nItem = m_ListAdapter.addItemEditLeft("", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	m_ListAdapter.setItemRequired(nItem, false);
    	strValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
    	m_ListAdapter.addItemEditLeft("Postcode:", strValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    	strValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
    	m_ListAdapter.addItemEditLeft("Telephone No:", strValue, 140, InputType.TYPE_CLASS_NUMBER);
    	strValue = m_CertInfo.CertificateRead("Organisation1", "GasNo");
    	m_ListAdapter.addItemEditLeft("Gas Safe No:", strValue, 140, InputType.TYPE_CLASS_NUMBER);
    	
    	// Time of Arrival / Departure...
    	strValue = m_CertInfo.CertificateRead("Main", "TimeArrive");
    	m_ListAdapter.addItemEditLeft("Time of Arrival:", strValue, 140);
    	strValue = m_CertInfo.CertificateRead("Main", "TimeDepart");
    	m_ListAdapter.addItemEditLeft("Time of Departure:", strValue, 140);
    	
    	// Checked by...
    	m_ListAdapter.addItemStaticB("Report Issued By:");
    	// The engineer name and gas ID come from the engineer linked by NameID1, not from separate
    	// fields in Main.
    	ItemEngineer itemEngineer = m_CertInfo.GetEngineer("NameID1");
    	m_ListAdapter.addItemComboLeft("Engineer:", itemEngineer.szName, "Engineers", 140);
    	m_ListAdapter.addItemEditLeft("Gas ID No:", itemEngineer.szGasIDNo, 140);
    	strValue = m_CertInfo.CertificateRead("Main", "DateSign1");
    	m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(strValue), 140);
    }
    
	/**
	 * Writes the organisation block with OrganisationID -1 and Enabled and Visible set to "1",
	 * then the arrival and departure times. NameID1 and SignatureID1 are set to -1 before the
	 * engineer and signature are set from rows 11 and 12, so those two calls run with both IDs
	 * already reset.
	 */
	public void onPage7_Save()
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
		m_CertInfo.CertificateWrite("Organisation1", "GasNo", m_ListAdapter.getItemValue(7));
		
		m_CertInfo.CertificateWrite("Main", "TimeArrive", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "TimeDepart", m_ListAdapter.getItemValue(9));
		
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		// Engineer and signature are both set from the engineer name in row 11 and the gas ID in
		// row 12; the engineer call also takes "-1" as its third argument.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), "-1", m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));

	}
	
	/**
	 * Continuation rows are added and read by m_CertInfo itself, using the same adapter as the
	 * fixed pages.
	 */
	public void onPage8_LoadContinuation()
	{
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}
    
	public void onPage8_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	/**
	 * Calls the save method for the current page index, using the same mapping as onPageLoad, then
	 * saves and closes the certificate when bExit is true. It always returns true; callers return
	 * early on false. It must run before the adapter is rebuilt for another page, or that page's
	 * rows would be written under the wrong keys.
	 */
	public boolean onUpdateXML(boolean bExit)
	{
		// Save Page information to Certificate and Activity Result.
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
    	else
    		onPage8_SaveContinuation();

		// Closing follows saving, so only exit paths pass true, namely back, export, reminders and
		// saved state, while page changes keep the certificate open.
		if (bExit)
		{
			// Save and Close Certificate.
			m_CertInfo.CertificateSave();
	        m_CertInfo.CertificateClose();
		}
		
		return true;
	}

}
