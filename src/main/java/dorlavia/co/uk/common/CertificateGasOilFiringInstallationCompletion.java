/*
 * Drives a paged data-entry form for one gas and oil firing installation certificate held by a
 * shared ItemCertInfo, shown as a ListView of MultiListAdapter rows. Each fixed page index 0 to 7
 * has a pair of methods: the load method reads values with CertificateRead and adds rows in a set
 * order, and the save method reads the same rows back by position and stores them with
 * CertificateWrite; any higher index is a continuation page handled by ItemCertInfo. onPageLoad
 * rebuilds the rows for the current page, and onUpdateXML saves the current page, optionally
 * saving and closing the whole certificate. Every action that leaves a page or works on the stored
 * certificate first calls onUpdateXML, so the adapter's rows are written back before the page
 * index changes or the rows are rebuilt.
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
 * Registers itself as the item-click listener of the form list and passes each click to the
 * adapter, so row editing stays inside MultiListAdapter.
 */
public class CertificateGasOilFiringInstallationCompletion extends AppCompatActivity implements AdapterView.OnItemClickListener 
{
	/**
	 * Certificate data and page cursor shared by every load, save and menu action; the page index
	 * it holds decides which load and save methods run.
	 */
	private ItemCertInfo m_CertInfo;
	private ListView m_ListView;	
	/**
	 * Holds the rows of the current page only; it is emptied and refilled on every page change, so
	 * row positions read by a save method are only meaningful while the matching page is loaded.
	 */
	private MultiListAdapter m_ListAdapter;

	/**
	 * Request codes for child activities; only EMAIL_RETURN_VALUE is checked here, the others only
	 * label the startActivityForResult calls.
	 */
	public static final int NOTES_RETURN_VALUE = 102;  
	public static final int ATTACHMENTS_RETURN_VALUE = 101; 
	public static final int REMINDER_RETURN_VALUE = 103; 
	public static final int EMAIL_RETURN_VALUE = 120;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {       		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
    	// The instance is built from the launching intent, which also carries the "data"
    	// parcelable that later actions forward to child activities.
    	m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

    	// Opens the certificate only when it is not already open, so a second open is skipped.
    	if (!m_CertInfo.IsOpen())
    		m_CertInfo.CertificateOpen();
    	
    	setTitle(m_CertInfo.GetCertificateName());

		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = findViewById(R.id.list_items);
	    m_ListView.setOnItemClickListener(this);
	   
    	// With startup data present, page 1 is loaded and at once saved so that a new certificate
    	// is created (its XML root is still null) before the startup data is merged into it.
    	if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
    	{
    	    onPage1_Load(); 	    
    	    onPage1_Save(); 	    
    		m_CertInfo.UpdateCertificateFromStartupData();	 
    	}    	
    	
    	// The rows added by the startup branch are cleared here, because onPageLoad empties the
    	// adapter before loading whichever page is current.
    	onPageLoad();
    	
    	m_CertInfo.UpdateToolbarBottom(this);
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {    	
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// Export, email and options menu entries go to the same handlers as the options dialog;
    	// any other id falls through to the default handling.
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
    		
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {    	 
        super.onActivityResult(requestCode, resultCode, data); 
        
		// A successful email result stamps the certificate's DateEmailed field before the adapter
		// sees the result.
		if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)	
		{
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}
		
    	// The adapter gets every result first; when it returns false nothing else below runs.
    	if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
    		return;
    	 
        // Only on page 0 can the selected row be the "Templates" combo, which page 1 adds at
        // position 3 when the certificate is new and a template exists.
        if (m_CertInfo.GetPageCurrent() == 0)
        {
            if (m_ListAdapter.getSelectedIndex() != -1)
            {
        		if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
        		{
    	        	// An empty "value" extra means no template was chosen, so the current form is
    	        	// kept.
    	        	if (!data.getStringExtra("value").equals(""))
    	        		onPage1_SelchangeTemplate(data.getStringExtra("value"));
        		}
            }
        }    
    }       
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
    	super.onConfigurationChanged(newConfig);
    	
        // Any landscape or portrait change closes open soft keyboards attached to the list rows.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
        	newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        	m_ListAdapter.hideKeyboards(m_ListView);
    }

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int nPosition, long lParam) 
	{
    	// Row taps are forwarded with all their arguments so the adapter can open the editor that
    	// matches the row type.
    	m_ListAdapter.onItemClick(adapter, view, nPosition, lParam);       
	}	
    
	@Override
 	protected void onSaveInstanceState(Bundle outState) 
	{
		// Saves the current page and then saves and closes the certificate, because bCloseCert is
		// true here.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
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
		m_ListAdapter.hideKeyboards(m_ListView);

		// Back from the activity writes the current page and saves and closes the certificate
		// before the activity is left.
		if (!onUpdateXML(true))
			return;

		super.onBackPressed();
    }
    
    public void onButtonBack(View v)
    {
    	// Nothing happens on the first page, where the Back button is also disabled by onPageLoad.
    	if (m_CertInfo.GetPageFirst())
    		return;
    	
		m_ListAdapter.hideKeyboards(v);
		 
    	// The current page is saved without closing the certificate, then the cursor moves and the
    	// previous page's rows are built.
    	if (!onUpdateXML(false))
    		return;
    	 
    	m_CertInfo.SetPagePrevious();
       	
        onPageLoad();
    }

    public void onButtonNext(View v)
    {
    	// Mirrors onButtonBack at the last page; the Next button is disabled there by onPageLoad.
    	if (m_CertInfo.GetPageLast())
    		return;
    	
		m_ListAdapter.hideKeyboards(v);

    	if (!onUpdateXML(false))
    		return;
    	 
    	m_CertInfo.SetPageNext();
       	
        onPageLoad();
    }

    public void onButtonJump(View v)
    {
    	// Entry n of this list names the fixed page with index n, 0 to 7, so jumping by list
    	// position lands on the matching page.
    	CharSequence[] list = {"Certificate Info", "Customer Address", "Oil Storage and Supply System", "Appliance Details and Flueing Arrangements", "Air Supply Details and Conrol(s) Checks", "Commissioning", "Signatures", "Declaration"}; 
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Jump To Section");	
    	// The current page index marks the checked entry, so the dialog opens with the section the
    	// user is on.
    	builder.setSingleChoiceItems(list, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int item) 
            {   
        		dialog.dismiss();
        		
            	// The dialog is dismissed first, then the current page is written before the
            	// cursor jumps, so edits on the page being left are kept.
            	if (!onUpdateXML(false))
            		return;
            	 
        		m_CertInfo.SetPageCurrent(item);
            	
                onPageLoad();
            }
        });
    	
    	AlertDialog alert = builder.create();
        alert.show();
    }
    
    public void onButtonOptions(View v)
    {
    	// Saves the current page before listing options, since several options act on the stored
    	// certificate or rebuild the rows.
    	if (!onUpdateXML(false))
    		return;
    
	    View dialoglayout = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
	    ListView dialogList = dialoglayout.findViewById(R.id.list_items);
	    final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this); 
	    	    
	    // ItemCertInfo fills the options list, so which menu ids appear is decided there.
	    m_CertInfo.GetListOptions(mListAdapter);
	    
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Options");
    	builder.setView(dialoglayout);
    
   		final AlertDialog dialog = builder.create();
   		dialogList.setAdapter(mListAdapter);
   		dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int nPosition, long lParam)
                {                   
                    // When the options adapter handles the tap itself (it receives the dialog) the
                    // dialog stays open and no menu action runs.
                    if (mListAdapter.onItemClick(adapter, view, nPosition, lParam, dialog))
                        return;
                    
                    dialog.dismiss();
                    
                    // The row's data is a menu id; exact ids are matched first in this chain, then
                    // the ranges for save-as, status, auto-fill and adding a continuation page,
                    // each range inclusive at both ends.
                    int nMenuId = mListAdapter.getItemData(nPosition);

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
    	
    	dialog.show();
    }
    
    public void onButtonExport() 
    {
    	m_ListAdapter.hideKeyboards(m_ListView);

    	// The certificate is saved and closed before the export task is given it and started.
    	if (!onUpdateXML(true))
    		return;
    	   	    	
		CertificateSharedExportProgress control = new CertificateSharedExportProgress(this);    	
		control.addFile(m_CertInfo);
		control.execute();
    }
    
    public void onButtonEmail() 
    {
    	m_ListAdapter.hideKeyboards(m_ListView);

    	// The page is saved without closing, then a PDF task is queued with this certificate and
    	// started with an empty argument.
    	if (!onUpdateXML(false))
    		return;
    	    	
		CertificatePDFProgress control = new CertificatePDFProgress(this);    	
		control.addFile(m_CertInfo);
		control.execute("");
    }
		
    public void onButtonSaveToCloud(int nMenuId) 
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    
    	if (!onUpdateXML(false))
    		return;
    	    	
    	CertificatePDFProgress control = new CertificatePDFProgress(this);    	
    	control.addFile(m_CertInfo); 
    				
    	// The same PDF task is used as for email; its m_nAction is set from the menu id, and any
    	// id other than the Dropbox and Google Drive ones selects the OneDrive action.
    	if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
    		control.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			control.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			control.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		
    	control.execute("");
    }
    
    public void onButtonValidate() 
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	  
    	// The return value is not checked here, so validation runs even if the save reports false.
    	onUpdateXML(false); 

    	// The page index is remembered so it can be restored when every page passes.
    	int nSaveCurrentPage = m_CertInfo.m_nPageCurrent;
    	boolean bItemsNotValid = false;
    	
    	// Checks pages 1 up to m_nPageCountMain minus 1 by setting the index directly and loading
    	// each page; page 0 is never checked, and pages are only loaded, not saved, while
    	// scanning.
    	for (int i=1; i<m_CertInfo.m_nPageCountMain; i++)
    	{
    		m_CertInfo.m_nPageCurrent = i;
    		onPageLoad();
    	
        	for (int j=0; j<m_ListAdapter.getCount(); j++)
        	{
        		// Each required row that is empty is flagged as validating so the adapter can mark
        		// it.
        		if (m_ListAdapter.getItemRequired(j))
        		{
        			if (m_ListAdapter.getItemEmpty(j))
        			{
        				m_ListAdapter.setItemValidating(j, true);     
        		
                        // Only the first failing row positions the list; it scrolls one row above
                        // it (for example row 5 gives selection 4) so the row is not pinned to the
                        // top edge, and row 0 is used as is.
                        if (!bItemsNotValid)
                        {
                            if (j > 0)                            	
                        		m_ListView.setSelection(j-1);
                            else
                        		m_ListView.setSelection(j);    
                        }
        			
                        bItemsNotValid = true;
        			}
        		}
        	}
        	
        	// Stops at the first page with a failure, leaving that page on screen with its flagged
        	// rows.
        	if (bItemsNotValid)
        		break;
    	}
    	
    	// When no required row is empty the original page is reloaded and a success dialog is
    	// shown.
    	if (!bItemsNotValid)
    	{ 
    		m_CertInfo.m_nPageCurrent = nSaveCurrentPage;
    		onPageLoad();

    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(R.string.app_name);
    		builder.setMessage("The current certificate has been successfully validated.");
         
    		// define positive button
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
    	
        Intent nextActivity = new Intent(this, CertificateAttachments.class);
    	// The same "data" parcelable that started this activity is forwarded; the launching intent
    	// must carry extras for this call to succeed.
    	nextActivity.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data")); 
        startActivityForResult(nextActivity, ATTACHMENTS_RETURN_VALUE);
    }   
    
    public void onButtonNotes()
    {	  
    	m_ListAdapter.hideKeyboards(m_ListView);
    	
        Intent nextActivity = new Intent(this, CertificateNotes.class);
    	nextActivity.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(nextActivity, NOTES_RETURN_VALUE);
    }
    
    public void onButtonDelete()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);

    	// A stored Delete setting of "0" in security.xml blocks deletion and reports a permission
    	// error instead.
    	String strSecurity = Common.ReadSetting("Settings", "Delete", "security.xml", this);

    	if (strSecurity.equals("0"))
    	{
    		Common.SetSecurityError("Permission denied.", this);
    		return;
    	}
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.app_name);
    	
    	// The prompt names a template or a certificate from the m_bTemplate flag.
    	if (m_CertInfo.m_bTemplate)
    		builder.setMessage("Are you sure you want to delete the current template?");
    	else
    		builder.setMessage("Are you sure you want to delete the current certificate?");
    	    
    	// define positive button
    	builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
    	{
    		public void onClick(DialogInterface dialog, int which) 
    		{
    			dialog.cancel();
    		}
    	});
           
    	// define negative button
    	builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
    	{
    		public void onClick(DialogInterface dialog, int which) 
    		{
    			// The "Yes" button sits in the negative slot; it moves the certificate to the
    			// recycle bin and finishes the activity without saving the current page.
    			m_CertInfo.CertificateDeleteToRecycleBin();
    			    			
    			finish();
    		}
    	});
          
    	builder.setCancelable(true);   	
         
    	builder.create().show();
    }
       
	public void onButtonSaveAs(final int nMenuId)
	{
    	m_ListAdapter.hideKeyboards(m_ListView);

  		// Save-as is blocked in the same way as delete, through the SaveAs setting in
  		// security.xml.
  		String strSecurity = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);

  		if (strSecurity.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNumber = "";
		boolean bTemplate = false;

		// Only the certificate variant pre-fills the current certificate number and only the
		// template variant sets the template flag; any other id keeps the default title and an
		// empty label.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szLabel = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)  
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}

		ControlDialogSaveAs.with(this)
				.setTitle(szTitle)
				.setLabel(szLabel)
				.setCertNumber(szCertNumber)
				.setTemplate(bTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener()
				{
					public void onClick(DialogInterface dialog, String szCertRef, String szCertNumber)
					{
						// A new certificate number typed in the dialog advances the stored next
						// number, and only for the certificate variant.
						if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());

						// The dialog's reference and number are passed on as the new copy's name
						// and number.
						onPage1_SaveAs(nMenuId, szCertRef, szCertNumber);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
							}
						}
				).build().show();
	}

    public void onButtonStatus(int nMenuId) 
    {   	 
    	// Saves the current page, then lets ItemCertInfo apply the chosen status.
    	if (!onUpdateXML(false))
    		return;

    	m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId) 
    {   	 
    	if (!onUpdateXML(false))
    		return;
    	
    	// The adapter is passed so auto-fill can change rows on the page now shown.
    	m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);	
    }    

    public void onButtonReminder()
    {    		
    	m_ListAdapter.hideKeyboards(m_ListView);

    	if (!onUpdateXML(true))
    		return;

        Intent nextActivity = new Intent(this, RemindersAdd.class);
    	nextActivity.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data")); 
        startActivityForResult(nextActivity, REMINDER_RETURN_VALUE);
    }
	
    public void onButtonContinuationAdd(int nMenuId) 
    {   	    	     	
    	if (!onUpdateXML(false))
    		return;
    	  	
    	// After a continuation page is added the cursor moves to the last page, which is then
    	// loaded.
    	m_CertInfo.CertificateContinuation_Add(nMenuId);
    	m_CertInfo.SetPageLast();
    	onPageLoad();	
    }    

    public void onButtonContinuationRemove() 
    {
    	m_ListAdapter.hideKeyboards(m_ListView);

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
	    builder.setMessage("Are you sure you want to delete the current continuation page?");
	       
	    // define positive button
	    builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int which) 
	    	{
	    		dialog.cancel();
	    	}
	    });
	           
	    // define negative button
	    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int which) 
	    	{    		
	    		// The current continuation page is removed without being saved, then the first
	    		// page is shown.
	    		m_CertInfo.CertificateContinuation_Remove();               		    		
	    		m_CertInfo.SetPageFirst();    		
	    		onPageLoad();	    		
	    	}
	    });
	          
	    builder.setCancelable(true);
	       
	    builder.create().show();
    }        
    
    public void onPageLoad()
    {		
		// The adapter is detached before its rows are cleared and reattached after the new rows
		// are added, so the list never shows a half-built adapter.
		m_ListView.setAdapter(null);
    	m_ListAdapter.removeAll();
    	
	    // Indices 0 to 7 pick the fixed pages; every other index loads a continuation page.
	    if (m_CertInfo.GetPageCurrent() == 0)
		{
	    	onPage1_Load(); 	     	
		}
	    else if (m_CertInfo.GetPageCurrent() == 1)
	    {
	    	onPage2_Load(); 	    	
	    }
	    else if (m_CertInfo.GetPageCurrent() == 2)
    	{
	    	onPage3_Load(); 	
    	}
	    else if (m_CertInfo.GetPageCurrent() == 3)
    	{
	    	onPage4_Load(); 	
    	}
	    else if (m_CertInfo.GetPageCurrent() == 4)
    	{
	    	onPage5_Load(); 	
    	}
	    else if (m_CertInfo.GetPageCurrent() == 5)
    	{
	    	onPage6_Load(); 	
    	}
	    else if (m_CertInfo.GetPageCurrent() == 6)
    	{
	    	onPage7_Load(); 	
    	}
	    else if (m_CertInfo.GetPageCurrent() == 7)
    	{
	    	onPage8_Load(); 	
    	}
	    else 
    	{
	    	onPage9_LoadContinuation();    	
    	}
		    	    	    
		m_ListView.setAdapter(m_ListAdapter);
    
		Button buttonBack = findViewById(R.id.backbutton);
        
		// Back and Next are enabled from the cursor's first and last flags each time a page loads.
		if (m_CertInfo.GetPageFirst())
			buttonBack.setEnabled(false);
		else
			buttonBack.setEnabled(true);      
    
		Button buttonNext = findViewById(R.id.nextbutton);

		if (m_CertInfo.GetPageLast())
			buttonNext.setEnabled(false);
		else
			buttonNext.setEnabled(true);      
    }
      
	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader("Certificate Info");
				
		String strName = "";
		String szTemplateSchedule = "";
		
		// A null XML root means the certificate is new, so the reference and number come from
		// generated defaults instead of stored fields.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			strName = m_CertInfo.GetCertificateNameNew(false);
		else
			strName = m_CertInfo.CertificateRead("Certificates", "Name");
		
		m_ListAdapter.addItemEditMulti("Certificate Reference:", strName);	
		
    	String szCertNumber = "";
    	
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
    		szCertNumber = m_CertInfo.GetCertificateNumber();
    	else 
    		szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
    	  
    	m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);
    	
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
	    	if (m_CertInfo.GetTemplateFound())
	    	{
	    		// The template combo is added with an empty value so no template is shown as
	    		// chosen on a new certificate.
	    		m_ListAdapter.addItemComboBottom("Certificate Template:", szTemplateSchedule, "Templates");
	    		// Row 3 is the template combo (after header 0, reference 1 and number 2) and
	    		// carries the certificate id as its data.
	    		m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
	    	}
		}	
	}

	public void onPage1_Save()
	{
		// A still-empty certificate is created here with its table name, an ID of "-1", both
		// signing dates set to today and the default organisation, engineer and signature.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			
			m_CertInfo.CertificateWrite("Main", "Table", "GasOilFiringInstallation");
			
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
            
			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");    
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");    
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");    
			
			// Row 2 is the certificate number; a non-empty entry advances the stored next number.
			if (!m_ListAdapter.getItemValue(2).equals(""))
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}   
		
    	String szName = m_ListAdapter.getItemValue(1);
    	  
    	// An empty reference is replaced by a newly generated name, so Name is never written as
    	// empty.
    	if (szName.equals(""))
    		szName = m_CertInfo.GetCertificateNameNew(true); 
    	
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);    	
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}	
	
	public void onPage1_SelchangeTemplate(String szTemplateSchedule)
	{    		
		// Template data is copied into the certificate first, then the reference and number still
		// in rows 1 and 2 are written over it and the page is rebuilt.
		m_CertInfo.CertificateSaveFromTemplate(szTemplateSchedule);  
    	
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));    	      	
    	
		if (!m_ListAdapter.getItemValue(2).equals(""))
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
 
    	onPageLoad();    		
	}
		
    public void onPage1_SaveAs(int nMenuId, String szCertRef, String szCertNumber)
    {	
    	// CertificateSaveAs produces the copy, and the name, number and Template flag written next
    	// go to that copy.
    	m_CertInfo.CertificateSaveAs();
    		
    	m_CertInfo.CertificateWrite("Certificates", "Name", szCertRef);
    	m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
    	
    	// Template is stored as "1" only for the template variant and "0" for every other menu id.
    	if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
    		m_CertInfo.CertificateWrite("Certificates", "Template", "1");
    	else
    		m_CertInfo.CertificateWrite("Certificates", "Template", "0");
    		
    	// Page 1 shows the reference and number, so it is rebuilt when visible to show the new
    	// values.
    	if (m_CertInfo.GetPageCurrent() == 0)
    		onPageLoad();    		
    }

	public void onPage2_Load()
	{		
		m_ListAdapter.addItemSectionHeader("Customer Address");

    	String szName = m_CertInfo.CertificateRead("Certificates", "ClientName");	 
    	// The name and first address rows open lists keyed "client" and "postcodelookup"; all five
    	// fields here are limited to 140 in width or length, as the adapter reads it.
    	m_ListAdapter.addItemEditLeftWithList("Name:", szName, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

    	String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");	
    	m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

    	String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");	
    	m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

    	String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");	
    	m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

    	String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");	 
    	m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
				
	}
	public void onPage2_Save()
	{    	
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
    	    	
    	// The same five values are also sent to the address book with an id of -1.
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
	}
    
	public void onPage3_Load()
	{
		m_ListAdapter.addItemSectionHeader("Oil Storage Details");

    	String szType = m_CertInfo.CertificateRead("Main", "TankType");  	 
		m_ListAdapter.addItemComboRight("Tank Type:", szType, "AppTankType");	
		
    	String szMake = m_CertInfo.CertificateRead("Main", "TankMake");  	 
		m_ListAdapter.addItemEditRight("Make:", szMake);	
		
    	String szLicense = m_CertInfo.CertificateRead("Main", "OFFCERTLicenseNo");  	 
		m_ListAdapter.addItemEditRight("OFCERT Licence No:", szLicense);	
		
    	String szCapacity = m_CertInfo.CertificateRead("Main", "TankCapacity");  	 
		m_ListAdapter.addItemEditRight("Capacity (litres):", szCapacity);	
		
    	String szSerialNo = m_CertInfo.CertificateRead("Main", "TankSerialNo");  	 
		m_ListAdapter.addItemEditRight("Serial No:", szSerialNo);	
   		
		// TankChecks is one string for three tick items; positions 0, 1 and 2 passed here match
		// the order rows 6, 7 and 8 are joined on save.
		String szValues = m_CertInfo.CertificateRead("Main", "TankChecks");
    	  
		m_ListAdapter.addItemCheckTickNA("TI/133 Risk Assessment Completed", szValues, 0);	
		m_ListAdapter.addItemCheckTickNA("Remote Fill System fitted and pressure tested", szValues, 1);	
		m_ListAdapter.addItemCheckTickNA("Overfill alarm facility provided", szValues, 2);	
		
		m_ListAdapter.addItemSectionHeader("Oil Supply System");
    	  
		String szOD = m_CertInfo.CertificateRead("Main", "SupplyLine");	 
			
		m_ListAdapter.addItemEditRight("Oil supply line OD (mm):", szOD);		
		
		szValues = m_CertInfo.CertificateRead("Main", "SupplyType");
    	  
		m_ListAdapter.addItemCheckTickNA("Metal", szValues, 0);	
		m_ListAdapter.addItemCheckTickNA("Plastic", szValues, 1);	
    	 
		m_ListAdapter.addItemCheckTickNA("Pressure tested", szValues, 2);	
	    		
		szValues = m_CertInfo.CertificateRead("Main", "SupplyChecks");
    	  
		m_ListAdapter.addItemCheckTickNA("Oil Pipe Installation Guidance complied with", szValues, 0);	
		m_ListAdapter.addItemCheckTickNA("Remote sensing fire valve fitted", szValues, 1);	
	}
	public void onPage3_Save()
	{
    	m_CertInfo.CertificateWrite("Main", "TankType", m_ListAdapter.getItemValue(1));    	
    	m_CertInfo.CertificateWrite("Main", "TankMake", m_ListAdapter.getItemValue(2));    	
    	m_CertInfo.CertificateWrite("Main", "OFFCERTLicenseNo", m_ListAdapter.getItemValue(3));    	
    	m_CertInfo.CertificateWrite("Main", "TankCapacity", m_ListAdapter.getItemValue(4));    	
    	m_CertInfo.CertificateWrite("Main", "TankSerialNo", m_ListAdapter.getItemValue(5));  
    	 
    	String szValues = m_ListAdapter.getItemValue(6) + m_ListAdapter.getItemValue(7);
    	szValues += m_ListAdapter.getItemValue(8);
    	  
    	m_CertInfo.CertificateWrite("Main", "TankChecks", szValues);    	

    	
    	m_CertInfo.CertificateWrite("Main", "SupplyLine", m_ListAdapter.getItemValue(10));    	  
    	 
    	// Metal, plastic and pressure tested are joined in load order to rebuild SupplyType.
    	szValues = m_ListAdapter.getItemValue(11) + m_ListAdapter.getItemValue(12);
    	szValues += m_ListAdapter.getItemValue(13);
    	  
    	m_CertInfo.CertificateWrite("Main", "SupplyType", szValues);    	   
    	         	
    	// Two supply checks, rows 14 and 15, make up SupplyChecks.
    	szValues = m_ListAdapter.getItemValue(14) + m_ListAdapter.getItemValue(15);
    	  
    	m_CertInfo.CertificateWrite("Main", "SupplyChecks", szValues);        	
	}
	    
	public void onPage4_Load()
	{
		m_ListAdapter.addItemSectionHeader("Appliance Details");

    	String szType = m_CertInfo.CertificateRead("Main", "ApplianceType");  	 
		m_ListAdapter.addItemComboRight("Appliance Type:", szType, "AppType");
		
    	String szBoiler = m_CertInfo.CertificateRead("Main", "Boiler");
		
		m_ListAdapter.addItemComboRight("Boiler:", szBoiler, "AppBoiler");	
		
    	String szMake = m_CertInfo.CertificateRead("Main", "ApplianceMake");
		
		m_ListAdapter.addItemComboRight("Appliance Make:", szMake, "AppMake");	
		
    	String szModel = m_CertInfo.CertificateRead("Main", "ApplianceModel");
		
		m_ListAdapter.addItemComboRight("Appliance Model:", szModel, "AppModel");	
		
    	String szSerialNo = m_CertInfo.CertificateRead("Main", "ApplianceSerialNo");  	 
		
		m_ListAdapter.addItemEditRight("Serial Number:", szSerialNo);
		
    	String szSEDBUK = m_CertInfo.CertificateRead("Main", "SEDBUK"); 	
		
		m_ListAdapter.addItemEditRight("SEDBUK Efficiency (%):", szSEDBUK);
		
    	String szBurnerMake = m_CertInfo.CertificateRead("Main", "BurnerMake");  	 
		
		m_ListAdapter.addItemComboRight("Burner Make:", szBurnerMake, "AppBurnerMake");	
		
    	String szBurnerModel = m_CertInfo.CertificateRead("Main", "BurnerModel");  	 
		
		m_ListAdapter.addItemComboRight("Model:", szBurnerModel, "AppBurnerModel");	
		
    	String szBurnerType = m_CertInfo.CertificateRead("Main", "BurnerType");
		
		m_ListAdapter.addItemComboRight("Type:", szBurnerType, "AppBurnerType");	
		
		m_ListAdapter.addItemSectionHeader("Flueing Arrangements");
    	
    	String szFlueType = m_CertInfo.CertificateRead("Main", "FlueType");
		
		m_ListAdapter.addItemComboRight("Flue Type:", szFlueType, "AppFlueType");	
		
    	// Termination and liner each use their own field with a single tick at position 0.
    	String szValues = m_CertInfo.CertificateRead("Main", "FlueTermination");
   	  
		m_ListAdapter.addItemCheckTickNA("Termination to BS 5410-1 && Manufacturers installation instructions", szValues, 0);	
		
    	szValues = m_CertInfo.CertificateRead("Main", "FlueLiner");
   	  
		m_ListAdapter.addItemCheckTickNA("Stainless steel liner fitted", szValues, 0);
		
    	String szDiameter = m_CertInfo.CertificateRead("Main", "FlueDiameter");
		
		m_ListAdapter.addItemEditRight("Diameter (mm):", szDiameter);		
		
    	String szLocation = m_CertInfo.CertificateRead("Main", "FlueLocation");
		
		m_ListAdapter.addItemEditBottom("Location and type of conventional flue installed:", szLocation);		
		
    	String szPlate = m_CertInfo.CertificateRead("Main", "FluePlate");	
		
		m_ListAdapter.addItemEditBottom("Location of Approved Notice Plate:", szPlate);
		
    	String szBends = m_CertInfo.CertificateRead("Main", "FlueBends");
		
		m_ListAdapter.addItemEditRight("Number of bends at 45:", szBends);		
		
    	String szDoors = m_CertInfo.CertificateRead("Main", "FlueDoors");
		
		m_ListAdapter.addItemEditRight("Number of access doors fitted:", szDoors);
		
		m_ListAdapter.addItemStatic("Flueing arrangement suitable for:");	
		
    	szValues = m_CertInfo.CertificateRead("Main", "FlueSuitable");
   	  
		m_ListAdapter.addItemCheckTickNA("Oil", szValues, 0);	
		m_ListAdapter.addItemCheckTickNA("Gas", szValues, 1);
		m_ListAdapter.addItemCheckTickNA("Solid fuel", szValues, 2);
		m_ListAdapter.addItemCheckTickNA("All", szValues, 3);
	}
	public void onPage4_Save()
	{
    	// Rows: header 0, appliance and burner fields 1 to 9, header 10, flue fields 11 to 18,
    	// static label 19, fuel ticks 20 to 23.
    	m_CertInfo.CertificateWrite("Main", "ApplianceType", m_ListAdapter.getItemValue(1)); 
    	m_CertInfo.CertificateWrite("Main", "Boiler", m_ListAdapter.getItemValue(2));     	
    	m_CertInfo.CertificateWrite("Main", "ApplianceMake", m_ListAdapter.getItemValue(3));    	
    	m_CertInfo.CertificateWrite("Main", "ApplianceModel", m_ListAdapter.getItemValue(4));	
    	m_CertInfo.CertificateWrite("Main", "ApplianceSerialNo", m_ListAdapter.getItemValue(5));  
    	m_CertInfo.CertificateWrite("Main", "SEDBUK", m_ListAdapter.getItemValue(6));    		
    	m_CertInfo.CertificateWrite("Main", "BurnerMake", m_ListAdapter.getItemValue(7));    	
    	m_CertInfo.CertificateWrite("Main", "BurnerModel", m_ListAdapter.getItemValue(8));    	
    	m_CertInfo.CertificateWrite("Main", "BurnerType", m_ListAdapter.getItemValue(9));	
    	    	 
    	m_CertInfo.CertificateWrite("Main", "FlueType", m_ListAdapter.getItemValue(11)); 
    	m_CertInfo.CertificateWrite("Main", "FlueTermination", m_ListAdapter.getItemValue(12)); 
    	m_CertInfo.CertificateWrite("Main", "FlueLiner", m_ListAdapter.getItemValue(13)); 
    	m_CertInfo.CertificateWrite("Main", "FlueDiameter", m_ListAdapter.getItemValue(14)); 
    	m_CertInfo.CertificateWrite("Main", "FlueLocation", m_ListAdapter.getItemValue(15)); 
    	m_CertInfo.CertificateWrite("Main", "FluePlate", m_ListAdapter.getItemValue(16)); 
    	m_CertInfo.CertificateWrite("Main", "FlueBends", m_ListAdapter.getItemValue(17)); 
    	m_CertInfo.CertificateWrite("Main", "FlueDoors", m_ListAdapter.getItemValue(18));
    	 
    	// The four fuel ticks are joined in the order oil, gas, solid fuel, all to rebuild
    	// FlueSuitable.
    	String szValues = m_ListAdapter.getItemValue(20) + m_ListAdapter.getItemValue(21);
    	szValues += m_ListAdapter.getItemValue(22);
    	szValues += m_ListAdapter.getItemValue(23);
    	  
		m_CertInfo.CertificateWrite("Main", "FlueSuitable", szValues);
	}
	
	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader("Air Supply Details");
		
    	String szCombustion = m_CertInfo.CertificateRead("Main", "AirCombustion");
		
		m_ListAdapter.addItemEditRight("Combustion (mm):", szCombustion);		
		
    	String szVentilation = m_CertInfo.CertificateRead("Main", "AirVentilation");
		
		m_ListAdapter.addItemEditRight("Ventilation (mm):", szVentilation);
	    		
    	String szValues = m_CertInfo.CertificateRead("Main", "AirChecks");
		
		m_ListAdapter.addItemCheckTickNA("If extract fan has been fitted, has guidance been complied with", szValues, 0);
	    		
		m_ListAdapter.addItemSectionHeader("Electrical Safety Details");				
		
    	szValues = m_CertInfo.CertificateRead("Main", "ElectricalChecks");

		m_ListAdapter.addItemCheckTickNA("Electrical minor works certificate issued (e.g. CD/20) to BS 7671", szValues, 0);
		m_ListAdapter.addItemCheckTickNA("Electrical installation certificate issued (e.g. CD/21) to BS 7671", szValues, 1);
	    		
		m_ListAdapter.addItemSectionHeader("Control(s) Details");
		
    	szValues = m_CertInfo.CertificateRead("Main", "ControlChecks");
    	
		m_ListAdapter.addItemCheckTickNA("Independent time and temperature control to C/H", szValues, 0);
		m_ListAdapter.addItemCheckTickNA("DHW", szValues, 1);
	    	  
		m_ListAdapter.addItemCheckTickNA("Controls fitted: Programmer", szValues, 2);
	    	  
		m_ListAdapter.addItemCheckTickNA("Room thermostat (programmable)", szValues, 3);
	    	  
		m_ListAdapter.addItemCheckTickNA("Cylinder thermostat", szValues, 4);
	    	  
		m_ListAdapter.addItemCheckTickNA("TRVs", szValues, 5);
	    	  
    	String szZones = m_CertInfo.CertificateRead("Main", "ControlZones");
		
		m_ListAdapter.addItemEditRight("No. of zones: Heating:", szZones);	
		
    	String szDHW = m_CertInfo.CertificateRead("Main", "ControlDHW");
		
		m_ListAdapter.addItemEditRight("No. of zones: DHW:", szDHW);	
		
    	// ControlChecks is read again for its positions 6 and 7, which sit after the two zone
    	// fields on the page.
    	szValues = m_CertInfo.CertificateRead("Main", "ControlChecks");

		m_ListAdapter.addItemCheckTickNA("Automatic bypass", szValues, 6);
	    	  
		m_ListAdapter.addItemCheckTickNA("Boiler and system wired to prevent short cycling", szValues, 7);
	    	
		m_ListAdapter.addItemSectionHeader("System Details");
		
    	szValues = m_CertInfo.CertificateRead("Main", "SystemChecks");
    	
		m_ListAdapter.addItemCheckTickNA("Preparation - was the existing system flushed", szValues, 0);
		m_ListAdapter.addItemCheckTickNA("Completion - has the completed system been flushed", szValues, 1);
		m_ListAdapter.addItemCheckTickNA("Has a suitable inhibitor been added", szValues, 2);
		m_ListAdapter.addItemCheckTickNA("For combi boilers, has a suitable cold water treatment system been fitted", szValues, 3);
	    		
    	String szFlowReturn = m_CertInfo.CertificateRead("Main", "FlowReturn");
		
		m_ListAdapter.addItemEditRight("Measurements: Differential across appliances flow and return (C):", szFlowReturn);
		
    	String szPressure = m_CertInfo.CertificateRead("Main", "SystemPressure");
		
		m_ListAdapter.addItemEditRight("Sealed system pressure set to (bar):", szPressure);
		
    	String szColdWater = m_CertInfo.CertificateRead("Main", "ColdWaterTemp");
		
		m_ListAdapter.addItemEditRight("Cold water temp (C):", szColdWater);
		
    	String szDHW_Temp = m_CertInfo.CertificateRead("Main", "DHWTemp");
		
		m_ListAdapter.addItemEditRight("DHW temp (C):", szDHW_Temp);
		
    	String szDHW_Flow = m_CertInfo.CertificateRead("Main", "FlowRate");
		
		m_ListAdapter.addItemEditRight("Flow rate (ltrs/min):", szDHW_Flow);	
	}
	public void onPage5_Save()
	{
    	// Rows: header 0, combustion 1, ventilation 2, air tick 3, header 4, electrical ticks 5
    	// and 6, header 7, control ticks 8 to 13, zones 14 and 15, control ticks 16 and 17, header
    	// 18, system ticks 19 to 22, measurements 23 to 27.
    	m_CertInfo.CertificateWrite("Main", "AirCombustion", m_ListAdapter.getItemValue(1)); 
    	m_CertInfo.CertificateWrite("Main", "AirVentilation", m_ListAdapter.getItemValue(2));   
    	m_CertInfo.CertificateWrite("Main", "AirChecks", m_ListAdapter.getItemValue(3));
	    		
		String szValues = m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6);
    	
		m_CertInfo.CertificateWrite("Main", "ElectricalChecks", szValues);	    		
				
		// ControlChecks is rebuilt from rows 8 to 13 and then 16 and 17, skipping the zone rows 14
		// and 15, so its positions 0 to 7 match the load calls.
		szValues = m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9);	
		szValues += m_ListAdapter.getItemValue(10) + m_ListAdapter.getItemValue(11);
		szValues += m_ListAdapter.getItemValue(12) + m_ListAdapter.getItemValue(13);	
		szValues += m_ListAdapter.getItemValue(16) + m_ListAdapter.getItemValue(17);	
	    	  
		m_CertInfo.CertificateWrite("Main", "ControlChecks", szValues);	    	  
		m_CertInfo.CertificateWrite("Main", "ControlZones", m_ListAdapter.getItemValue(14));	    	  
		m_CertInfo.CertificateWrite("Main", "ControlDHW", m_ListAdapter.getItemValue(15));	   	    		
		
		// Four system ticks, rows 19 to 22, rebuild SystemChecks at positions 0 to 3.
		szValues = m_ListAdapter.getItemValue(19) + m_ListAdapter.getItemValue(20);
		szValues += m_ListAdapter.getItemValue(21) + m_ListAdapter.getItemValue(22);
	    	  
		m_CertInfo.CertificateWrite("Main", "SystemChecks", szValues);	    	  
		m_CertInfo.CertificateWrite("Main", "FlowReturn", m_ListAdapter.getItemValue(23));	 
		m_CertInfo.CertificateWrite("Main", "SystemPressure", m_ListAdapter.getItemValue(24));  
		m_CertInfo.CertificateWrite("Main", "ColdWaterTemp", m_ListAdapter.getItemValue(25));   
		m_CertInfo.CertificateWrite("Main", "DHWTemp", m_ListAdapter.getItemValue(26));		  
		m_CertInfo.CertificateWrite("Main", "FlowRate", m_ListAdapter.getItemValue(27)); 
	}

	public void onPage6_Load()
	{
		m_ListAdapter.addItemSectionHeader("Commissioning");	
		
    	String szValues = m_CertInfo.CertificateRead("Main", "Commissioned");
		
		m_ListAdapter.addItemCheckTickNA("The correct completion of this report confirms details regarding the installation of equipment and does not negate the need for the appliance to be commissioned to achieve compliance with the Building Regulations and achieve peak efficiency and performance. Confirmation of commissioning should be declared on a separate certificate (e.g. CD/11). Commission arranged by installer", szValues, 0);	
		
    	String szCommission = m_CertInfo.CertificateRead("Main", "CommissionBy");
		
		m_ListAdapter.addItemEditBottom("OR commission to be arranged by:", szCommission);		
	}
	public void onPage6_Save()
	{
    	// Rows: header 0, commissioned tick 1, commission by 2.
    	m_CertInfo.CertificateWrite("Main", "Commissioned", m_ListAdapter.getItemValue(1));   	    		
    	m_CertInfo.CertificateWrite("Main", "CommissionBy", m_ListAdapter.getItemValue(2));   
	}
	
	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Signatures");
		
		m_ListAdapter.addItemStaticB("Report Received By:");
	    		
    	String szName = m_CertInfo.CertificateRead("Main", "ReceivedName");
		
		m_ListAdapter.addItemEditLeft("Name:", szName, 140);

		// The signature file is named from DateCreated and stored under templates or certificates
		// depending on the Template flag.
		String szDate = m_CertInfo.CertificateRead("Certificates", "DateCreated");

		if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1"))
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szDate + ".signature");
		else
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDate + ".signature");

    	String szDate2 = m_CertInfo.CertificateRead("Main", "DateSign2");
		
		// DateSign2 is shown through Common.GetDateUK and written back through Common.GetDateUS on
		// save, so the displayed and stored forms can differ.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate2), 140);
	}
	public void onPage7_Save()
	{
		// Rows: header 0, static label 1, name 2, signature 3, date 4; the signature row is not
		// saved here.
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
	}
	
	public void onPage8_Load()
	{
		m_ListAdapter.addItemSectionHeader("Declaration");

    	String szName = m_CertInfo.CertificateRead("Organisation1", "Name");
		
		m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 165);	
		
    	String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");	 
		
		m_ListAdapter.addItemEditLeft("Address:", szAddress1, 165, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
    	String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");	 
		
		int nIndex = m_ListAdapter.addItemEditLeft("", szAddress2, 165, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
		// The second and third address lines are marked not required, so validation skips them
		// when empty.
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);
		
    	String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");	 
		
		nIndex = m_ListAdapter.addItemEditLeft("", szAddress3, 165, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);
			
    	String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");	 
		
		m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 165, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
    	String szTel = m_CertInfo.CertificateRead("Organisation1", "Telephone");	 
		
		m_ListAdapter.addItemEditLeft("Telephone No:", szTel, 165, InputType.TYPE_CLASS_NUMBER);
		
    	String szGasNo = m_CertInfo.CertificateRead("Organisation1", "GasNo");	 
		
		m_ListAdapter.addItemEditLeft("Company Reg No:", szGasNo, 165, InputType.TYPE_CLASS_NUMBER);
	    		
		m_ListAdapter.addItemStaticB("I confirm that the works described above have been installed prior to commissioning, to comply with the manufacturers' instructions and the appropriate Building and Control of Pollution Regulations and that the operating requirements have been demonstrated to the owner/end user.");	
		
		// Engineer name and registration number come from the engineer record referenced by
		// NameID1, not from plain text fields.
		ItemEngineer item = m_CertInfo.GetEngineer("NameID1");  
	    	  
    	m_ListAdapter.addItemComboLeft("Engineer:", item.szName, "Engineers", 165);
    	  
		m_ListAdapter.addItemEditLeft("Technician Reg No:", item.szGasIDNo, 165);
		
    	String szDate = m_CertInfo.CertificateRead("Main", "DateSign1");
		
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 165);
	}
	public void onPage8_Save()
	{
		// Rows: header 0, organisation fields 1 to 7, static declaration 8, engineer 9,
		// registration 10, date 11; the organisation and engineer links are reset to "-1" and
		// rewritten from the typed values.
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
		
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");		
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		
		// The engineer name in row 9 and the registration number in row 10 set both the engineer
		// and the signature entries.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));	 
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));   			 
	    m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
	}
	  
	public void onPage9_LoadContinuation()
	{
		// Continuation pages build and save their rows through ItemCertInfo, which gets the same
		// adapter.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);    		
	}
	public void onPage9_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);    		
	} 
	
    public boolean onUpdateXML(boolean bCloseCert)
    {  	
    	// The page index picks the save method that matches the loaded rows; the index must not
    	// change between load and save, or rows would be written to the wrong fields.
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
    	
    	// Only with bCloseCert does the certificate get saved to storage and closed; otherwise
    	// only the in-memory fields are updated.
    	if (bCloseCert)
    	{
        	m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
    	}             
        
        // Returns true on every path.
        return true;
    }
}
