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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Certificate editor for a gas warning notice: six fixed pages (0 to 5), then any continuation
 * pages. Each page's list rows are addressed by fixed position, so every onPageN_Load must add
 * rows in the order its onPageN_Save reads them.
 */
public class CertificateGasWarningNotice extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes for startActivityForResult. Only EMAIL_RETURN_VALUE is handled here; the
	 * others go to the adapter through onActivityResult.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int EMAIL_RETURN_VALUE = 120;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;

	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	private ItemCertInfo m_CertInfo;
	/**
	 * Last warning row clicked on page index 2 (12, 14 or 16). It lets a second click on the same
	 * row clear all three.
	 */
	private int m_nLastSelected = 0;
	
	/**
	* Called when the activity is first created.
	**/
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Set It Up
		setContentView(R.layout.certificate_default);

		// Get The Certificate
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		// The same certificate object may arrive already open, so it is only opened when needed.
		if (!m_CertInfo.IsOpen())
		{
			m_CertInfo.CertificateOpen();
		}
		
		// Set The Title
		setTitle(m_CertInfo.GetCertificateName());

		// Create The Adapter And Assign To The View
		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		
		// Update The Data With Data Passed In At Startup
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			// With startup data, page 0 is loaded and saved first. That creates the certificate
			// when it has no XML root yet, so the startup values have a document to be written
			// into.
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}

		// Built after any startup update so the first page shown reflects that data.
		onPageLoad();

		// Update The Toolbar Bottom
		m_CertInfo.UpdateToolbarBottom(this);
	}
	
	/**
	* Initialize the contents of the Activity's standard options menu.
	**/
    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.certificate_default, menu);
        return true;
    }

	/**
	* Called when an item in the options menu is selected.
	* @param item The menu item that was selected.
	* @return true if the selection was handled.
	*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Export To Shared Storage
        if (item.getItemId() == R.id.item_export)
        {
            onButtonExport();
            return true;
        }

        // Email
        if (item.getItemId() == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }

        // Options
        if (item.getItemId() == R.id.item_options)
        {
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
    /**
     * Called to refresh the menu items before the menu is shown.
     */
    @Override // android.app.Activity
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
        return true;
    }

	/**
	* Launch an Activity for which you would like a result when it finished.
	* @param requestCode The integer request code originally supplied to startActivityForResult(), which is the integer constant identifying the activity which has finishing.
	* @param resultCode The integer result code returned by the child activity through its setResult().
	* @param data Provides access to intent data passed back from the child activity and which contains passed as a Bundle the data from the EXTRA_DATA intent extra.
	* @return void
	*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity Selected
		super.onActivityResult(requestCode, resultCode, data);

		// Certificate Emailed
		if (requestCode == EMAIL_RETURN_VALUE)
		{
			// The emailed date is recorded only when the mail activity reports RESULT_OK. A
			// cancelled send leaves DateEmailed unchanged.
			if (resultCode == RESULT_OK)
			{
				// Record The Date When It Was Emailed
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}

        // Call Base Class First
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) return;

		// If The Add Item To List Was Called
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			// Doesnt use setItemValue as called from alert dialog
			if (m_ListAdapter.getSelectedIndex() != -1)
			{
				// Only the template combo on page 0 is handled here. An empty "value" means
				// nothing was chosen, and the certificate is then left as it is.
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
				{
					// Ensure Something Selected
					if (!data.getStringExtra("value").equals(""))
					{
						// Build The Certificate From Above Template
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
					}
				}
			}
		}
	}
	
	/**
	* Called by the system when the device configuration changes while your activity is running. 
	* Note that this will only be called if you have selected configurations you would like to handle with the configChanges attribute in your manifest. 
	* If any configuration change occurs that is not selected to be reported by that attribute, 
	* then instead of reporting it the system will shut down your activity and restart it just as if the activity had been re-entered from scratch 
	* (a call to onPause(), onStop() and onDestroy() will be made, and then again onCreate(), onStart(), and onResume()). 
	* @param newConfig The new device configuration. 
	* @return void 
	*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
	   	// Called before any input hidden by soft keyboard 
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			// Hide The Soft Keyboard
    		m_ListAdapter.hideKeyboards(m_ListView);
		}
	}
	
	/**
	* Callback method to be invoked when an item in this ListView has been clicked.
	* @param parent The AdapterView where the click happened.
	* @param view The view within the AdapterView that was clicked (this will be a view provided by the adapter).
	* @param position The position of the view in the adapter.
	* @param id The row id of the item that was clicked.
	* @return void
	*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Call Base Class First
		m_ListAdapter.onItemClick(parent, view, position, id);
		
		// Special For Main Page
		if (m_CertInfo.GetPageCurrent() == 2)
		{
			// If The Warning Notices Were Selected
			if (position == 12 || position == 14 || position == 16)
			{
				// Call The Class Function
				onPage3_ButtonWarning(position);
			}
		}
	}
	
	/**
	* Called to retrieve per-instance state from an activity before it may be killed.
	* Saves and closes the certificate instead of storing state in the bundle.
	* @param outState The current state data. 
	* @return void
	*/
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves and closes the certificate. Nothing is put into outState.
		m_ListAdapter.hideKeyboards(m_ListView);
		// onUpdateXML always returns true, so this never stops early.
		if (!onUpdateXML(true)) return;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	* Saves and closes the certificate before leaving the activity.
	* @return void
	*/
	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// The certificate is saved and closed before the activity finishes.
		if (!onUpdateXML(true)) return;
        super.onBackPressed();
	}
	
	//
	// Button Events
	//
	
	/**
	* Called to back to a sub page of the certificate
	* @param view Button View.
	* @return void.
	*/
	public void onButtonBack(View view)
	{
		// Not Using Links
		if (m_CertInfo.GetPageFirst()) return;
		
		// Hide The Keyboard
		m_ListAdapter.hideKeyboards(view);

		// Update The XML
		if (!onUpdateXML(false)) return;
		
		// Decrease The Current Page
		m_CertInfo.SetPagePrevious();

		// Load The Page
		onPageLoad();
	}
	
	/**
	* Called to move onto another sub page of the certificate
	* @param view Button View.
	* @return void.
	*/
	public void onButtonNext(View view)
	{
		// Not Using Links
		if (m_CertInfo.GetPageLast()) return;
		
		// Hide The Keyboard
		m_ListAdapter.hideKeyboards(view);

		// Update The XML
		if (!onUpdateXML(false)) return;
		
		// Increase The Current Page
		m_CertInfo.SetPageNext();

		// Load The Page
		onPageLoad();
	}
	
	/**
	* Called to jump to another sub page of the certificate
	* @param view Button View.
	* @return void.
	*/
	public void onButtonJump(View view)
	{
		// Sections Of The Certificate To Jump To
		final CharSequence[] items = {"Certificate Info", "Client and Installation Address", "Dangerous Or At Risk", "Not To Current Standards", "Signatures", "Declaration"};
	    
	    // Create The Alert Dialog
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Jump To Section");
	    // The section index passed in is the page index, so the order of items must match the page
	    // numbering in onPageLoad.
	    builder.setSingleChoiceItems(items, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int item) 
	        {
	            // Close The Dialog First
	            dialog.dismiss();

				// Update XML First
				if (!onUpdateXML(false)) return;

				// Update The Current Main Page
				m_CertInfo.SetPageCurrent(item);

				// Now Update The Whole Certificate
				onPageLoad();
	        }
	    });
	    
	    // Display The Alert Dialog
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
	/**
	* When selected, the Options Menu button calls this function from the bottom toolbar.
	* @param v Options Menu Button View.
	* @return void
	*/
	public void onButtonOptions(View v)
	{
		// Update First To Help Ensure Data Entered Gets Saved
		if (!onUpdateXML(false)) return;
		
		// Create Layout And View
		LayoutInflater inflater = LayoutInflater.from(this);
        View diaLayout = inflater.inflate(R.layout.dialog_options, null);
        ListView lsListView = (ListView)diaLayout.findViewById(R.id.list_items);

        // Create List Item Adapter
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		// The options are listed before the adapter is set. The adapter is set only after the
		// dialog exists so it can use that dialog.
		m_CertInfo.GetListOptions(mListAdapter);
        
		// Create Alert Dialog
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");	
		builder.setView(diaLayout);
		
		// Create The Dialog
	    final AlertDialog dialog = builder.create();
	    
		// Set The List Adapter After The Alert Dialog Has Been Created, So the Adapter Can Get The Alert Dialog Object
	    lsListView.setAdapter(mListAdapter);
        
        // Call List Item Adapter To Manage
	    lsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
			    // Use Base Class
			    if (mListAdapter.onItemClick(parent, view, position, id, dialog)) return;

				// Close The Dialog
				dialog.dismiss();

				// Get Menu Item Selected
				int nMenuID = mListAdapter.getItemData(position);
				
				// Export To Shared Storage
            	if (nMenuID == ItemCertInfo.MENU_EXPORTSHARED)
            	{
					// Export To Share Storage
                	onButtonExport();
            	}
				
				// Email
            	else if (nMenuID == ItemCertInfo.MENU_EMAIL)
            	{
					// Email It
                	onButtonEmail();
            	}
				
				// Save To Cloud Storage
            	else if (nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuID == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
            	{
					// Save To Cloud
                	onButtonSaveToCloud(nMenuID);
            	}
				
				// Validate
				else if (nMenuID == ItemCertInfo.MENU_VALIDATE)
				{
					// Validate The Certificate
					onButtonValidate();
				}

				// Attachments
                else if (nMenuID == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    // Show The File Attachments
                    onButtonAttachments();
                }

				// Notes
			    else if (nMenuID == ItemCertInfo.MENU_NOTES)
			    {
					// Show The Notes
				    onButtonNotes();
			    }

				// Delete
			    else if (nMenuID == ItemCertInfo.MENU_DELETE)
			    {
					// Delete The Certificate
			    	onButtonDelete();
			    }
				
				// Save As
				else if (nMenuID >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuID <= ItemCertInfo.MENU_SAVEAS_LAST)
				{
					// Save As
					onButtonSaveAs(nMenuID);
				}
				
				// Certificate Status
				else if (nMenuID >= ItemCertInfo.MENU_STATUS_FIRST && nMenuID <= ItemCertInfo.MENU_STATUS_LAST)
				{
					// Update The Status
					onButtonStatus(nMenuID);
				}
				
				// Autofill Field Values
				else if (nMenuID >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuID <= ItemCertInfo.MENU_AUTOFILL_LAST)
				{
					// Autofill Selected Item
					onButtonAutoFill(nMenuID);
				}
				
				// Set A Reminder
			    else if (nMenuID == ItemCertInfo.MENU_REMINDER)
	    		{
					// Set A Reminder
			    	onButtonReminder();
	    		}	

				// Add Continuation 
			    else if (nMenuID >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuID <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
	    		{
					// Add A Continuation Page
			    	onButtonContinuationAdd(nMenuID);
	    		}

				// Remove Continuation 
			    else if (nMenuID == ItemCertInfo.MENU_CONTINUATIONREMOVE)
	    		{
					// Remove The Continuation Page
			    	onButtonContinuationRemove();
	    		}	
			}
	    });
	    
		// Display Menu
	    dialog.show();
	}
	
	/**
	* Called to export the current certificate.
	* @return void
	*/
	public void onButtonExport()
	{
		// Ensure We Dont Hide It
		m_ListAdapter.hideKeyboards(m_ListView);

		// Update First To Help Ensure Data Entered Gets Saved
		if (!onUpdateXML(true)) return;
		
		// Export It To Shared Folder
		CertificateSharedExportProgress Export = new CertificateSharedExportProgress(this);
		// Export saves and closes the certificate first (onUpdateXML(true)). Email and cloud saves
		// keep it open.
		Export.addFile(m_CertInfo);
		Export.execute();
	}
	
	/**
	* Called to attach certificate to email.
	* @return void.
	*/
	public void onButtonEmail()
	{
		// Ensure We Dont Hide It
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Update First To Help Ensure Data Entered Gets Saved
		if (!onUpdateXML(false)) return;
		
		// Create The PDF File For Emailing
		CertificatePDFProgress PDF = new CertificatePDFProgress(this);
		PDF.addFile(m_CertInfo);
		PDF.execute("");
	}
	
	/**
	* Called to save the certificate to cloud storage.
	* @param menuId Cloud storage option.
	* @return void
	*/
	public void onButtonSaveToCloud(int menuId)
	{
		// Ensure We Dont Hide It
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Update First To Help Ensure Data Entered Gets Saved
		if (!onUpdateXML(false)) return;
		
		// Create The PDF File For Saving
		CertificatePDFProgress PDF = new CertificatePDFProgress(this);
		PDF.addFile(m_CertInfo);
		// Any menu id other than Dropbox or Google Drive is treated as OneDrive.
		if (menuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
		{
			PDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		}
		else if (menuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
		{
			PDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		}
		else // ItemCertInfo.MENU_SAVETO_ONEDRIVE
		{
			PDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		}
		PDF.execute("");
	}
	
	/**
	* Called to validate any required fields in the certificate.
	* @return void
	*/
	public void onButtonValidate()
	{
		// Ensure We Dont Hide It
		m_ListAdapter.hideKeyboards(m_ListView);

		// Update First To Help Ensure Data Entered Gets Saved
		onUpdateXML(false);
		
		// Save Current Page
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		// Set once the first page with an empty required row is found. That page stays displayed.
		boolean bFound = false;
		
		// Loop All Pages
		for (int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
		{
			// Ensure We Refresh The Page
			m_CertInfo.m_nPageCurrent = i;
			// Each page is loaded only so its required and empty flags can be read. The current
			// page is restored only when nothing is found.
			onPageLoad();
			
			// Check All Rows On This Page
			for (int j = 0; j < m_ListAdapter.getCount(); j++)
			{
				// Required / Empty
				if (m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
				{
					m_ListAdapter.setItemValidating(j, true);
					
					// First One
					if (bFound == false)
					{
						// Select It
						if (j > 0) m_ListView.setSelection(j - 1); else m_ListView.setSelection(j);
					}
					
					// Record Found
					bFound = true;
				}
			}	
			
			// Has This Page Got Any
			if (bFound) break;
		}
		
		// No Empty Required Fields
		if (bFound == false)
		{
			// Revert Selected Page
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			
			// Display Message
			AlertDialog.Builder Builder = new AlertDialog.Builder(this);
			Builder.setTitle(R.string.app_name);
			Builder.setMessage("The current certificate has been successfully validated.");
			Builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int id)
	            {
	                 dialog.cancel();
	            }
	        });
			Builder.setCancelable(true);
			Builder.create().show();
		}
	}
	
	/**
	* Called to attachment one or more additional files to the certificate.
	* @return void
	*/
	public void onButtonAttachments()
	{
		// OK Attach Initiall As Certificate Can Be Unsaved New Certificate
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Start Activity
		Intent myIntent = new Intent(this, CertificateAttachments.class);
		// Passes on the "data" parcelable this activity was started with. A start intent without
		// extras would fail here.
		myIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(myIntent, ATTACHMENTS_RETURN_VALUE);
	}
	
	/**
	* Called to attach one or more additional notes to the certificate.
	* @return void
	*/
	public void onButtonNotes()
	{
		// OK Attach Initiall As Certificate Can Be Unsaved New Certificate
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Start Activity
		Intent myIntent = new Intent(this, CertificateNotes.class);
		myIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(myIntent, NOTES_RETURN_VALUE);
	}
	
	/**
	* Called to delete the current certificate.
	* @return void
	*/
	public void onButtonDelete()
	{
		// Ensure We Dont Hide It
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Check Permission To Delete Certificates
		String szTemp = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		// Only the setting value "0" denies. Any other value, including an empty string, allows
		// the delete.
		if (szTemp.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
	    // Display Prompt
		AlertDialog.Builder Builder = new AlertDialog.Builder(this);
		Builder.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate)
		{
			Builder.setMessage("Are you sure you want to delete the current template?" );
		}
		else
		{
			Builder.setMessage("Are you sure you want to delete the current certificate?" );
		}
		// The positive button is labelled "No" and the negative one "Yes". Only the negative
		// button deletes.
		Builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                 dialog.cancel();
            }
        });
		Builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
        {
        	public void onClick(DialogInterface dialog, int id) 
        	{
        		// Remove It First
        		m_CertInfo.CertificateDeleteToRecycleBin();

        		// Close The Activity
        		finish();
        	}
        });
        Builder.setCancelable(true);
	    AlertDialog alert = Builder.create();
	    alert.show();
	}
	
	/**
	* Called to save the certificate as a new certificate or template.
	* @param nMenuId Save As Menu Item.
	* @return void
	*/
	public void onButtonSaveAs(final int nMenuId)
	{
		// Ensure We Dont Hide It
		m_ListAdapter.hideKeyboards(m_ListView);

		// Read Security Settings
		String szTemp = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		// As with delete, only "0" blocks Save As.
		if (szTemp.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// Initialise The Data
		String szLabel = "", szTitle = "Save as New Certificate", szCertNumberDefault = "";
		boolean bTemplate = false;
		
		// Action
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szTitle = "Save as New Certificate";
			szLabel = "You can enter your new certificate information below.";
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}
		
		// Suggested Certificate Number
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			// The current number is offered only for a certificate; a template starts with a blank
			// number.
			szCertNumberDefault = m_CertInfo.GetCertificateNumber();
		}
		
	    // Display Prompt
	    ControlDialogSaveAs.with(this)
	    .setTitle(szTitle) 
		.setLabel(szLabel)
		.setCertNumber(szCertNumberDefault).setTemplate(bTemplate)
	    .setPositiveButton("Save", new ControlDialogSaveAsListener() 
	    {
          	public void onClick(DialogInterface dialog, String szName, String szCertNumber) 
	    	{
	            // Assign New Certificate Number If Not Blank And Saving As A Certificate
                if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
                {
                	m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                }

                // Do The Save As
                onPage1_SaveAs(nMenuId, szName, szCertNumber);
	        }
	    })
	    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
	    {
	         public void onClick(DialogInterface dialog, int which) 
	         {
	         }
	    })
	    .build()
	    .show();
	}
	
	/**
	* Called to update the certificate status.
	* @param menuId Certificate Status Menu Item.
	* @return void
	*/
	public void onButtonStatus(int menuId)
	{
		// Update XML Base First
		if (!onUpdateXML(false)) return;

		// Perform Update
		m_CertInfo.UpdateOptionsMenuStatus(menuId);
	}
	
	/**
	* Called to autofill the current field with information from the address book.
	* @param menuId Status Menu Item.
	* @return void
	*/
	public void onButtonAutoFill(int menuId)
	{
		// Update XML Base First
		if (!onUpdateXML(false)) return;

		// Perform Update
		m_CertInfo.UpdateOptionsMenuAutoFill(menuId, m_ListAdapter);
	}

	/**
	* Called when you want Reminders Activity to add a reminder for the certificate.
	* @return void
	*/
	public void onButtonReminder()
	{
		// OK Attach Initiall As Certificate Can Be Unsaved New Certificate
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Update To XML First
        onUpdateXML(true);
        
		// Start Activity
		Intent myIntent = new Intent(this, RemindersAdd.class);
		myIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(myIntent, REMINDER_RETURN_VALUE);
	}

	/**
	* Called to add a continuation page to the certificate
	* @param menuId Menu Id For Adding Continuation Pages.
	* @return void
	*/
	public void onButtonContinuationAdd(int menuId)
	{
		// Update XML Base First
		if (!onUpdateXML(false)) return;

		// Add It
		m_CertInfo.CertificateContinuation_Add(menuId);

		// Set The Current Page To The Last Entry
		m_CertInfo.SetPageLast();

		// Load The Page
		onPageLoad();
	}
	
	/**
	* Called to remove the continuation page working on now to the certificate
	* @return void
	*/
	public void onButtonContinuationRemove()
	{
		// Ensure We Dont Hide It
		m_ListAdapter.hideKeyboards(m_ListView);
		
	    // Display Prompt
		AlertDialog.Builder Builder = new AlertDialog.Builder(this);
		Builder.setTitle(R.string.app_name);
		Builder.setMessage("Are you sure you want to delete the current continuation page?" );
		Builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                 dialog.cancel();
            }
        });
		Builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
        {
        	public void onClick(DialogInterface dialog, int id) 
        	{
        		// Remove It First
        		m_CertInfo.CertificateContinuation_Remove();

				// Set The Current Page To The First Entry
				m_CertInfo.SetPageFirst();

				// Load The Page
				onPageLoad();
        	}
        });
        Builder.setCancelable(true);
	    AlertDialog alert = Builder.create();
	    alert.show();
	}

	//
	// Page Management
	//
	
	/**
	* Rebuilds the list for the current page by calling the matching onPageX_Load(),
	* then updates the back and next buttons.
	* @return void.
	*/
	public void onPageLoad()
    {
		// The adapter is detached while rows are rebuilt, so no selection events fire for
		// half-built pages.
		m_ListView.setAdapter(null);			// To Block OnItemSelectedChanged Events
		m_ListAdapter.removeAll();

		// Load First Page
		if (m_CertInfo.GetPageCurrent() == 0) onPage1_Load();
		
		// Page 1
		else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Load();

		// Page 2
		else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Load();

		// Page 3
		else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Load();

		// Page 4
		else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Load();

		// Page 5
		else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Load();

		// Normally Continuation Pages
		else onPage7_LoadContinuation();

		// Update The List View
		m_ListView.setAdapter(m_ListAdapter);
		
		// Update The Back Button
		Button ctl = (Button)findViewById(R.id.backbutton);
		// The back and next buttons are refreshed after each load, so they match the new page
		// position.
		if (m_CertInfo.GetPageFirst()) ctl.setEnabled(false); else ctl.setEnabled(true);
		
		// Update The Next Button
		ctl = (Button)findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast()) ctl.setEnabled(false); else ctl.setEnabled(true);
    }	

	//
	// Page (1) - CERTIFICATE INFO
	//
	
	/**
	* Called to load page 1 of the certificate.
	* @return void
	*/
	public void onPage1_Load()
	{
		// Page Title
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		// Certificate Reference
		String szTemp = "";
		// A null XML root means a new, unsaved certificate. Suggested values are shown instead of
		// stored ones.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			szTemp = m_CertInfo.GetCertificateNameNew(false);
		}
		else
		{
			szTemp = m_CertInfo.CertificateRead("Certificates", "Name");
		}
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szTemp);
		
		// Certificate Number
		szTemp = "";
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			szTemp = m_CertInfo.GetCertificateNumber();
		}
		else
		{
			szTemp = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		}
		// Rows: 0 header, 1 reference, 2 number, 3 template combo. onPage1_Save reads rows 1 and
		// 2.
		m_ListAdapter.addItemEditRight("Certificate Number:", szTemp);
		
		// Templates
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			if (m_CertInfo.GetTemplateFound() == true)
			{
				// OK For The Moment Leave This Empty
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				// Row 3 is the template combo added just above. It only exists for new
				// certificates when a template is found.
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}
	
	/**
	* Called to save page 1 of the certificate.
	* @return void
	*/
	public void onPage1_Save()
	{
		// Save Certificate Number First If A New Certificate	
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			// Create A New Certificate
			m_CertInfo.CertificateNew(true);

			// Legacy Update The Edition Field
			m_CertInfo.CertificateWrite("Certificates", "Edition", "1");
			
			// Update The Main Page Information
			m_CertInfo.CertificateWrite("Main", "Table", "GasWarningNotice");
			// The link fields hold -1 and the values are kept as text inside the certificate. Sign
			// dates default to today.
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());

			// Use Default Organisation Or Engineer
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

			// Update Next Certificate Number For The Project
			if (!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

			// Update The Intent so it won't re-create the project reference/etc.
			m_CertInfo.CertificateUpdateIntent(getIntent());
			
		}

		// Certificate Reference
		String szTemp = m_ListAdapter.getItemValue(1);
		// A blank reference is replaced by a generated name, so the stored Name is never empty.
		if (szTemp.equals("")) szTemp = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szTemp);
		
		// Certificate Number
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	/**
	* Called to load the new template as the certificate.
	* @param szSelected Name of certificate template to load.
	* @return void
	*/
	public void onPage1_SelchangeTemplate(String szSelected)
	{
		// Build The Certificate From Above Template
		m_CertInfo.CertificateSaveFromTemplate(szSelected);

		// Update The Certificate Name
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		// The reference and number typed on page 0 are written back over whatever the template
		// held.
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		// Update Next Certificate Number For The Project
		if (!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		// Update The Whole UI
		onPageLoad();
	}
	
	/**
	* Called to save the certificate as a new certificate or template.
	* @param nAction Save As Menu Item.
	* @return void
	*/
	public void onPage1_SaveAs(int nAction, String szName, String szCertNumber)
	{
		// Save The Certificate Under A New Name
		m_CertInfo.CertificateSaveAs();

		// Update The Name And Certificate Number
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		// Writes go to the new copy made by CertificateSaveAs, not to the certificate it came
		// from.
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		
		// Update The Template Field If Required
        if (nAction == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
        	// The Template flag decides which folder the signature image is read from on the
        	// signatures page.
        	m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        }
        else
        {
        	m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
        
		// Update The Whole UI If This Is Called From The First Page
		if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();

		// Update The Intent so it won't re-create the project reference/etc.
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	//
	// Page (2) - CLIENT / INSTALLATION ADDRESS
	//

	/**
	* Called to load page 2 of the certificate.
	* @return void
	*/
	public void onPage2_Load()
	{
		String szTemp = "";
		
		//
		// Client Address
		//
		
		m_ListAdapter.addItemSectionHeader("Client Address");
		
		// Name
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientName");
		// Rows: 0 header, 1 to 6 client fields, 7 header, 8 to 13 installation fields.
		// onPage2_Save uses the same positions.
		m_ListAdapter.addItemEditLeftWithList("Name:", szTemp, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// Address 1
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szTemp, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// Address 2
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// Address 3
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			
		// Postcode
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		// Telephone
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTemp, 140, InputType.TYPE_CLASS_NUMBER);
				
		//
		// Installation Address
		//
		
		m_ListAdapter.addItemSectionHeader("Installation Address");
		
		// Name
		szTemp = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szTemp, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// Address 1
		szTemp = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szTemp, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// Address 2
		szTemp = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		// Address 3
		szTemp = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			
		// Postcode
		szTemp = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		// Telephone
		szTemp = m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTemp, 140, InputType.TYPE_CLASS_NUMBER);
		
		//
		// Only Client Name, Address And Postcode Are Required
		//
		m_ListAdapter.setAllRequired(false);
		// Rows 1, 2 and 5 are the client name, first address line and postcode. They are the only
		// rows validation checks on this page.
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}
	
	/**
	* Called to save page 2 of the certificate.
	* @return void
	*/
	public void onPage2_Save()
	{
		// Client ID Field
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");

		// Installation ID Field
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		
		// Text Fields
		m_CertInfo.CertificateWrite("Certificates", "ClientName",		m_ListAdapter.getItemValue( 1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1",	m_ListAdapter.getItemValue( 2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2",	m_ListAdapter.getItemValue( 3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3",	m_ListAdapter.getItemValue( 4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode",	m_ListAdapter.getItemValue( 5));
		m_CertInfo.CertificateWrite("Certificates", "ClientTelephone",	m_ListAdapter.getItemValue( 6));
		// The last argument separates the entry kinds in the address book: "0" for the client and
		// "1" for the installation.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), 
				 m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), 
				 m_ListAdapter.getItemValue(5), m_ListAdapter.getItemValue(6), "0", this);
	
		m_CertInfo.CertificateWrite("Certificates", "InstallationName",			m_ListAdapter.getItemValue( 8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1",		m_ListAdapter.getItemValue( 9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2",		m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3",		m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode",		m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone",	m_ListAdapter.getItemValue(13));	
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8), 
				 m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), 
				 m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13), "1", this);
	}

	
	//
	// Page (3) - INSTALLATION DETAILS
	//
	
	/**
	* Called to load page 3 of the certificate.
	* @return void
	*/
	public void onPage3_Load()
	{
		String szTemp;
		
		// Title
		m_ListAdapter.addItemSectionHeader("Installation Details");
		m_ListAdapter.addItemStatic("(Separate Warning Notices should be issued for each appliance affected)");
		
		//
		// ITEM 1
		//
		
		// Title
		m_ListAdapter.addItemStatic("Gas Appliance");
		
		// Make
		szTemp = m_CertInfo.CertificateRead("Main", "ApplianceMake1");
		// Rows: 0 header, 1 and 2 static, 3 to 7 appliance, 8 to 10 text, 11 static, 12/14/16 risk
		// ticks with "or" at 13 and 15.
		m_ListAdapter.addItemComboRight("Make:", szTemp, "AppMake");
		
		// Model
		szTemp = m_CertInfo.CertificateRead("Main", "ApplianceModel1");
		m_ListAdapter.addItemComboRight("Model:", szTemp, "AppModel");
		
		// Type
		szTemp = m_CertInfo.CertificateRead("Main", "ApplianceType1");
		m_ListAdapter.addItemComboRight("Type:", szTemp, "AppType");

		// Serial No.
		szTemp = m_CertInfo.CertificateRead("Main", "ApplianceSerialNo1");
		m_ListAdapter.addItemEditRight("Serial No:", szTemp);
		
		// Location
		szTemp = m_CertInfo.CertificateRead("Main", "ApplianceLocation1");
		m_ListAdapter.addItemComboRight("Location:", szTemp, "AppLocation");

		// Is Immediate Because
		szTemp = m_CertInfo.CertificateRead("Main", "ImmediatelyBecause");
		m_ListAdapter.addItemEditMulti("The following gas safety defect has been identified:", szTemp);

		// Is At Risk Because
		szTemp = m_CertInfo.CertificateRead("Main", "AtRiskBecause");
		m_ListAdapter.addItemEditMulti("Action taken:", szTemp);

		// Not To Current Standard Because
		szTemp = m_CertInfo.CertificateRead("Main", "StandardBecause");
		m_ListAdapter.addItemEditMulti("Action required to rectify safety defect:", szTemp);
		
		// Risk Rating
		m_ListAdapter.addItemStatic("The gas installation has been categorised as:");
		String szImmediatelyLabel = m_CertInfo.CertificateRead("Main", "ImmediatelyLabel");
		// All three ticks read the one stored ImmediatelyLabel string, each with its own index (0,
		// 1, 2).
		m_ListAdapter.addItemCheckTickNA("a)  Immediately Dangerous in accordance with the current Gas Industry Unsafe Situations Procedure. " +
						"With the permission of the responsible person, I have disconnected and sealed the gas supply (all or part thereof)" +
						" and have affixed a Warning label. " +
						"Refusal to allow disconnection will mean that I MUST notify the Emergency Service Provider " +
						"who under the law has the power to disconnect unsafe gas appliances or installations.", szImmediatelyLabel, 0);
		m_ListAdapter.addItemStatic("or");
		m_ListAdapter.addItemCheckTickNA("b)  At Risk in accordance with the current Gas Industry Unsafe Situations Procedure and " +
						"with the permission of the responsible person, I have turned off the appliance affected or installation and affixed a Warning label.", szImmediatelyLabel, 1);
		m_ListAdapter.addItemStatic("or");
		m_ListAdapter.addItemCheckTickNA("c)  At Risk in accordance with the current Gas Industry Unsafe Situations Procedure but I have NOT turned off the appliance or " +
				        "installation as this will not remove the possible danger. " +
						"The responsible person is advised to contact the Gas Emergency Service Provider or Gas Supplier so that the " +
						"installation can be further risk assessed.", szImmediatelyLabel, 2);
	}

	/**
	* Called to save page 3 of the certificate.
	* @return void
	*/
	public void onPage3_Save()
	{
		// Item 1 - Make, Model, Type, Serial No, Location
		m_CertInfo.CertificateWrite("Main", "ApplianceMake1", 		m_ListAdapter.getItemValue( 3));
		m_CertInfo.CertificateWrite("Main", "ApplianceModel1", 		m_ListAdapter.getItemValue( 4));
		m_CertInfo.CertificateWrite("Main", "ApplianceType1", 		m_ListAdapter.getItemValue( 5));
		m_CertInfo.CertificateWrite("Main", "ApplianceSerialNo1",	m_ListAdapter.getItemValue( 6));
		m_CertInfo.CertificateWrite("Main", "ApplianceLocation1",	m_ListAdapter.getItemValue( 7));

		// Is Immediate, At Risk, Not To Standards Because
		m_CertInfo.CertificateWrite("Main", "ImmediatelyBecause", 	m_ListAdapter.getItemValue( 8));
		m_CertInfo.CertificateWrite("Main", "AtRiskBecause", 		m_ListAdapter.getItemValue( 9));
		m_CertInfo.CertificateWrite("Main", "StandardBecause", 		m_ListAdapter.getItemValue(10));

		// Risk Rating
		String szImmediatelyLabel = 								m_ListAdapter.getItemValue(12) + 
																	m_ListAdapter.getItemValue(14) + 
																	m_ListAdapter.getItemValue(16);
		m_CertInfo.CertificateWrite("Main", "ImmediatelyLabel", szImmediatelyLabel);
	}

	/**
	* Called when user selects a dangerous, at risk or not to standards warning item leading to other items being unchecked. 
	* @param nWhich	Warning notice that is to be checked.
	* @return void
	*/
	public void onPage3_ButtonWarning(int nWhich)
	{
		// Unselect All The Rest
		if (nWhich == 12)
		{
			// Choosing one category sets the other two to "2", so only one can stay ticked.
			m_ListAdapter.setItemValue(14, "2");
			m_ListAdapter.setItemValue(16, "2");
		}
		else if (nWhich == 14)
		{
			m_ListAdapter.setItemValue(12, "2");
			m_ListAdapter.setItemValue(16, "2");
		}
		else
		{
			m_ListAdapter.setItemValue(12, "2");
			m_ListAdapter.setItemValue(14, "2");
		}

		// Just Clicked This One Again, Allow Unset
		if (m_nLastSelected == nWhich && m_ListAdapter.getItemValue(nWhich).equals("0"))
		{
			m_ListAdapter.setItemValue(12, "0");	
			m_ListAdapter.setItemValue(14, "0");
			m_ListAdapter.setItemValue(16, "0");
		}
		
		// Update Display
		m_ListAdapter.refresh();
		m_nLastSelected = nWhich;
	}
	
	//
	// Page (4) - RIDDOR 11(2) - Dangerous Gas Fitting
	//

	/**
	* Called to load page 4 of the certificate.
	* @return void
	*/
	public void onPage4_Load()
	{
		String szTemp = "";
		
		// Title
		m_ListAdapter.addItemSectionHeader("RIDDOR 11(2) - Dangerous Gas Fitting");
		
		// At Risk Reportable Fields
		szTemp = m_CertInfo.CertificateRead("Main", "AtRiskLabel");
		// Rows: 0 header, 1 the RIDDOR answer, saved from row 1.
		m_ListAdapter.addItemTextYesNoNA("Is the gas safety defect identified on this Warning Notice RIDDOR reportable?", szTemp);

		// Info
		m_ListAdapter.addItemStatic("If YES, the gas engineer is required to report the defect to the Health & Safety Executive (HSE) within 14 days of their visit (this is a legal required under RIDDOR).");
	}

	/**
	* Called to save page 4 of the certificate.
	* @return void
	*/
	public void onPage4_Save()
	{
		// RIDDOR Reportable
		m_CertInfo.CertificateWrite("Main", "AtRiskLabel", m_ListAdapter.getItemValue(1));
	}

	//
	// Page (5) - SIGNATURES
	//

	/**
	* Called to load page 5 of the certificate.
	* @return void
	*/
	public void onPage5_Load()
	{
		String szTemp = "";
		
		// Title
		m_ListAdapter.addItemSectionHeader("Signatures");

		// Received By
		m_ListAdapter.addItemStaticB("Report Received By:");
		
		// Client Name
		szTemp = m_CertInfo.CertificateRead("Main", "ReceivedName");
		// Rows: 0 header, 1 label, 2 name, 3 signature, 4 date. onPage5_Save reads rows 2 and 4.
		m_ListAdapter.addItemEditLeft("Name:", szTemp, 140);
		 
		// Signature Image File - Named After The Certificate's DateCreated
		String szDateCreated = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		// The signature file is named after DateCreated and kept under templates/ or certificates/
		// according to the Template flag. Changing either breaks the link to images already saved.
		if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1"))
		{
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szDateCreated + ".signature");
		}
		else
		{
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDateCreated + ".signature");
		}
		
		// Date
		szTemp = m_CertInfo.CertificateRead("Main", "DateSign2");
		// Dates are stored by GetDateUS and shown by GetDateUK. The save converts them back so the
		// stored format stays the same.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szTemp), 140);	
	}
	
	/**
	* Called to save page 5 of the certificate.
	* @return void
	*/
	public void onPage5_Save()
	{
		// Client Name
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
		
		// Sign Date
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
	}
	
	//
	// Page (6) - DECLARATION
	//	

	/**
	* Called to load page 6 of the certificate.
	* @return void
	*/
	public void onPage6_Load()
	{
		String szTemp = "";
		
		// Title
		m_ListAdapter.addItemSectionHeader("Declaration");
		
		// Confirm
		m_ListAdapter.addItemStatic("I confirm the safety defect identified and documented on this Warning Notice has been fully explained to the responsible person at this address in accordance with the " +
				"Gas Safety (Installation and Use) Regulations. The responsible person has signed to accept this fact.");
		
		// Combo Trading Title
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Name");
		// Rows: 0 header, 1 static, 2 name, 3 to 5 address, 6 postcode, 7 telephone, 8 Gas Safe
		// number, 9 label, 10 engineer, 11 Gas ID, 12 date.
		m_ListAdapter.addItemComboLeft("Trading Title:", szTemp, "Organisations", 140);
		
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// Address 2
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address2");
		int nRow = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		// Address lines 2 and 3 are optional, so validation does not flag them when they are
		// blank.
		m_ListAdapter.setItemRequired(nRow, false);
		m_ListAdapter.setItemRequired(nRow, false);

		// Address 3
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nRow = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nRow, false);
		m_ListAdapter.setItemRequired(nRow, false);
		
		// Postcode
		szTemp = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		// Telephone
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTemp, 140, InputType.TYPE_CLASS_NUMBER);

		// Gas No
		szTemp = m_CertInfo.CertificateRead("Organisation1", "GasNo");
		m_ListAdapter.addItemEditLeft("Gas Safe No:", szTemp, 140, InputType.TYPE_CLASS_NUMBER);
		
		// Engineer
		ItemEngineer item;
		m_ListAdapter.addItemStaticB("Report Issued By:");
		item = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", item.szName, "Engineers", 140);
		m_ListAdapter.addItemEditLeft("Gas ID No:", item.szGasIDNo, 140);

		// Date
		szTemp = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szTemp), 140);	
	}
	
	/**
	* Called to save page 6 of the certificate.
	* @return void
	*/
	public void onPage6_Save()
	{
		// Update Certificates Main Table Link
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		
		// Organisation Write
		m_CertInfo.CertificateWrite("Organisation1", "Field", 		"OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", 	"1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", 	"1");
		
		// Text
		m_CertInfo.CertificateWrite("Organisation1", "Name", 		m_ListAdapter.getItemValue( 2));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", 		m_ListAdapter.getItemValue( 3));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", 		m_ListAdapter.getItemValue( 4));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", 		m_ListAdapter.getItemValue( 5));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", 		m_ListAdapter.getItemValue( 6));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", 	m_ListAdapter.getItemValue( 7));
		m_CertInfo.CertificateWrite("Organisation1", "GasNo", 		m_ListAdapter.getItemValue( 8));
		
		// Engineer
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		// The engineer and signature are matched by the name in row 10 and the ID in row 11, after
		// their link fields are reset to -1.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(10), "-1", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11));
		
		// Date
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(12)));
	}

	//
	// Page (7) - CONTINUATION PAGES
	//

	/**
	* Called to load continuation page of the certificate.
	* @return void
	*/
	public void onPage7_LoadContinuation()
	{
		// Load The Continuation Page
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	/**
	* Called to save continuation page of the certificate.
	* @return void
	*/
	public void onPage7_SaveContinuation()
	{
		// Save The Continuation Page
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	//
	// General Functions
	//
	
	/**
	* Called when we want to preserve the current information from the user interface to the XML file.
	* @param bClose	Set to true if intention is to close the certificate.
	* @return true when the update completed.
	*/
	public boolean onUpdateXML(boolean bClose)
    {
		// Main Pages
		if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();

		// Main Pages
		else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();

		// Main Pages
		else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
		
		// Main Pages
		else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
		
		// Main Pages
		else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
		
		// Main Pages
		else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Save();

		// Continuation Page
		else onPage7_SaveContinuation();

		// Save The Certificate
		if (bClose)
		{
			// Only a close writes the certificate out and closes it. Other calls just copy the
			// page into the open document.
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		
		// Completed
		return true;
    }
}
