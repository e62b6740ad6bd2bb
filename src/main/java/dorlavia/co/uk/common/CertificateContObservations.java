/*
 * Runs a multi-page certificate editor in which every page is rendered as rows of one
 * MultiListView. Page 0 holds the certificate name and number, page 1 lists observations under a
 * search box, and any later page is a continuation page that ItemCertInfo loads and saves.
 * Navigation and most menu actions first write the visible page back through onUpdateXML, then
 * rebuild the list with onPageLoad, which clears the adapter and calls the loader for the current
 * page. Observations are edited in a child activity, while drag, delete, renumber, copy and paste
 * rewrite the certificate XML nodes directly and then reload.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Activity that receives list clicks, drag-drop checks and field updates from m_ListView and
 * m_ListAdapter; apart from the adapter forwarding in onItemClick, these callbacks act only when
 * the current page index is 1.
 */
public class CertificateContObservations extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	/**
	 * Request code for startActivityForResult; onActivityResult does not branch on it, but every
	 * result is still forwarded to the adapter at the end.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	/**
	 * Request code for the observation editor; its OK result triggers a reload and a delayed
	 * scroll.
	 */
	public static final int OBSERVATION_RETURN_VALUE = 102;
	public static final int NOTES_RETURN_VALUE = 103;
	public static final int REMINDER_RETURN_VALUE = 104;
	/**
	 * Request code whose OK result stamps the certificate's DateEmailed field.
	 */
	public static final int EMAIL_RETURN_VALUE = 120;

	private MultiListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	
	/**
	 * Shared certificate state taken from the launching intent in onCreate; every page loader,
	 * saver and XML edit in this activity goes through it.
	 */
	private ItemCertInfo m_CertInfo;
	
	/**
	 * Set only while onButtonValidate walks the pages, so that onPage2_Load can flag observations
	 * that have a description but no classification code.
	 */
	private boolean m_bValidating = false;
	/**
	 * Current observation filter text; it survives page reloads because onPageLoad passes it to
	 * onPage2_Load, and it is cleared when the Add New Observation row is opened.
	 */
	private String m_szSearchObservations = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
        
        // Obtain the certificate instance for this intent and open its document if it is not
        // already open, before any page reads it.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        
        if(!m_CertInfo.IsOpen() )
       		m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());
    	
    	// Create custom adapter for list view
    	final Context context = this;
    	m_ListAdapter = new MultiListAdapter(context, this);
    	// Supplies the search box's suggestion list by merging in the user's stored observation
    	// searches.
    	m_ListAdapter.setAutoCompleteListener( new OnItemAutoCompleteListener()
		{
			@Override
			public void onItemGetList(List<String> values)
			{
				// Reads every //Observation_Search/Item entry from listscustom.xml; entries with
				// no child node are skipped.
				XMLHandler pXMLDoc = new XMLHandler(context);
		    	pXMLDoc.OpenFile("listscustom.xml");    	
	    		XMLNodeList pNodesList = pXMLDoc.getNodesFromPath("//Observation_Search/Item");
				for(int i = 0; i < pNodesList.getLength(); i++)
				{
		    		Node pNode = pNodesList.item(i);        		
		    		NodeList pNodesItem = pNode.getChildNodes();
		    		if( pNodesItem.getLength() > 0 )
		    		{
		    			// Only the first child's node value is used as the suggestion text.
		    			final String szItem = pNodesItem.item(0).getNodeValue();
		    			
		    			// Find position to insert value 
		    			int nPosition = 0;
		    			// Walk past every entry that sorts at or before the new one, ignoring
		    			// case, so the insert keeps an already sorted list sorted and places a
		    			// duplicate after its equal. Example: values [apple, cable] and item Bond
		    			// stop at position 1, giving [apple, Bond, cable].
		    			while( nPosition < values.size() && values.get(nPosition).compareToIgnoreCase(szItem) <= 0 )
		    				nPosition++;
		    			
		    			// Insert into list
		    			values.add(nPosition, szItem);
		    		}
				}				
			}

		});
    	m_ListView = (MultiListView) findViewById(R.id.list_items);
    	m_ListView.setOnItemClickListener(this);
    	m_ListView.setDragDropListener(this);
    	// Single choice mode keeps one row selected, which onButtonValidate relies on when it
    	// calls setSelection.
    	m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        // Check for data to import
		if( Common.m_tStartup != null && Common.m_tStartup.bGotStartupData )
		{
        	// Startup import: page 0's rows are built and immediately saved, which creates the
        	// certificate if it has no XML root yet, before the startup data is applied on top.
        	// onPage1_Save reads rows 1 and 2, so onPage1_Load must run first.
        	onPage1_Load();        	      	
        	onPage1_Save();        	
    		m_CertInfo.UpdateCertificateFromStartupData();
		}
        // Rebuilds the list for the current page, discarding the temporary page 0 rows added
        // above.
        onPageLoad();

        // Load toolbar
        m_CertInfo.UpdateToolbarBottom(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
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
    	// The options menu entry passes a null view, which onButtonOptions does not use.
    	if(item.getItemId() == R.id.item_export)
    	{
    		onButtonExport();
    		return true;
    	}
    	if(item.getItemId() == R.id.item_email)
    	{
    		onButtonEmail();
    		return true;
    	}
    	if(item.getItemId() == R.id.item_options)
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

    	if (requestCode == OBSERVATION_RETURN_VALUE && resultCode == RESULT_OK)
    	{ 
	        // An index of -1 chooses the scroll-to-bottom branch below; any other index restores
	        // the earlier scroll spot.
	        final int nXMLIndex = data.getIntExtra("xmlindex", -1);
	        // Captured before onPageLoad, because the reload detaches and refills the adapter and
	        // would lose the scroll position.
	        final int nSelectedItem = m_ListView.getLastVisiblePosition();
	        
	        // Reload data
	        onPageLoad();
	        
	        // The scroll is deferred by 100 ms so that it runs after the rebuilt adapter has been
	        // set on the view.
	        m_ListView.postDelayed(new Runnable()
	        {
	            @Override
	            public void run()
	            {
	            	if( nXMLIndex != -1)
					{
						// Scroll to previously selected item
						m_ListView.smoothScrollToPosition(nSelectedItem);
					}
					else
					{
						// Scroll to bottom of the list
		        		m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
		        	}
	            }
	        }, 100);
    	}
    	else if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
    	{
        	// Records the email date once the email activity reports success.
        	m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());    		
    	}
    	
    	// Allow page to process the results
    	m_ListAdapter.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Open keyboards are closed on either orientation change.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	 }
	 
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
    	// The adapter handles the row click first; on page 1 the clicked row is then opened in the
    	// observation editor.
    	m_ListAdapter.onItemClick(parent, view, position, id);

    	// Workout which button was clicked on
        if (m_CertInfo.GetPageCurrent() == 1)
        	onPage2_ButtonObservation(position);
	}
	@Override
	public void onItemUpdated(int nField, String szValue)
	{
    	if (m_CertInfo.GetPageCurrent() == 1)
        {
    		// Field 1 is the search box row that onPage2_Load adds; other fields on this page are
    		// ignored here.
    		if( nField == 1 )
            {
    			// Save search query
    			m_szSearchObservations = szValue;

    			final Context context = this;
    			
    			// Refresh list
    			new Handler().postDelayed(new Runnable()
		        {
		            @Override
		            public void run()
		            {
		            	m_ListAdapter.hideKeyboards(m_ListView);
		            	
		            	// Add value to search list
		    			Common.UpdateSearchList("Observation", m_szSearchObservations, context);
		            	
		            	// Update list items
		            	m_ListAdapter.removeAll();
			            onPage2_Load(szValue);            	
			            m_ListView.setAdapter(m_ListAdapter);
		            	m_ListAdapter.refresh();
		            }
	            }, 50);
            }
        }
	}
	@Override
	public boolean onItemDragStart(int nPosition)
	{
		if (m_CertInfo.GetPageCurrent() == 1)
        {
			// Find first observation row
	        int nIndex = 0;
	        // Finds the first row whose item type is 6; if there is none, nIndex ends at getCount
	        // and every position is refused.
	        while (nIndex < m_ListAdapter.getCount())
	        {
	        	int nItemType = m_ListAdapter.getItemType(nIndex);
	        	if( nItemType == 6 )
					break;
	        	
	        	nIndex++;
	        }

	 		// Check for items
	 		return (nPosition < nIndex || nPosition >= m_ListAdapter.getCount() - 2 )?(false):(true);
        }
		return false;
	}
	@Override
	public boolean onItemDragMoveItems(int nFrom, int nTo)
	{
		if (m_CertInfo.GetPageCurrent() == 1)
        {
			// Find first observation row
	        int nIndex = 0;
	        while (nIndex < m_ListAdapter.getCount())
	        {
	        	int nItemType = m_ListAdapter.getItemType(nIndex);
	        	if( nItemType == 6 )
					break;
	        	
	        	nIndex++;
	        }

	 		// Check for items
	 		return (nTo < nIndex || nTo >= m_ListAdapter.getCount() - 2 )?(false):(true);
        }
		return false;
	}

	@Override
	public void onItemDragMoved(int nFrom, int nTo)
	{
    	if(m_CertInfo.GetPageCurrent() == 1)
		{	
    		// Reset all observation positions
            XMLNodeList pNodesObservations = m_CertInfo.CertificateGetObservations("", false);
            int nIndex = 1;
    		int nPos = 0;
            // Walks the rows in their new display order, stopping before the two trailing rows;
            // rows whose object is null are skipped and do not advance nPos.
            while( nIndex < m_ListAdapter.getCount() - 2 )
            {
            	ItemObservation pListItem = (ItemObservation)m_ListAdapter.getItemObject(nIndex);
            	if(pListItem != null)
            	{
	            	if(pListItem.nXMLIndex <= pNodesObservations.getLength())
	            	{
						// Update xml observation positions
	            		Node pNodeObservation = pNodesObservations.item(pListItem.nXMLIndex);
	            		if(pNodeObservation != null)
	            		{
	            			// Example: rows A(0), B(1), C(2) with C dragged to the top become C,
	            			// A, B, so node 2 gets Positions 0, node 0 gets 1 and node 1 gets 2.
	            			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nPos), pNodeObservation);
	            		}
	            		
	            		// Update xml observation index
	            		pListItem.nXMLIndex = nPos;
	            		nPos++;
	            	}
            	}
            	nIndex++;
            }
		}   	
	}
	@Override
	public boolean onItemDeleteAllowed(int nPosition)
	{
		if (m_CertInfo.GetPageCurrent() == 1)
        {
			// Find first observation row
	        int nIndex = 0;
	        while (nIndex < m_ListAdapter.getCount())
	        {
	        	int nItemType = m_ListAdapter.getItemType(nIndex);
	        	if( nItemType == 6 )
					break;
	        	
	        	nIndex++;
	        }

	 		// Check for items
	 		return (nPosition < nIndex || nPosition > m_ListAdapter.getCount() - 3 )?(false):(true);
        }
		return false;
	}
	@Override
	public void onItemDeleted(int nPosition)
	{
		// Get observation
		ItemObservation pObservation = (ItemObservation)m_ListAdapter.getItemObject(nPosition);

		// Remove observation
    	XMLNodeList pNodesObservations = m_CertInfo.CertificateGetObservations("", false);   
		// The node is detached from the DOM and also dropped from the cached node list, so the
		// loop below numbers only the remaining observations.
		if(pObservation.nXMLIndex < pNodesObservations.getLength())
		{
	    	Node pNodeObservation = pNodesObservations.item(pObservation.nXMLIndex);
			if(pNodeObservation != null)
			{
		    	// Remove observation from XML
		    	pNodeObservation.getParentNode().removeChild(pNodeObservation);
			}
			pNodesObservations.removeItem(pNodeObservation);
		}
		
		// Reset XML indexes
		for(int nIndex = 0; nIndex < pNodesObservations.getLength(); nIndex++ )
        {
    		Node pNodeObservation = pNodesObservations.item(nIndex);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nIndex), pNodeObservation);
        }
		
		// Update list
		onPageLoad();
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	// Close keyboards
    	m_ListAdapter.hideKeyboards(m_ListView);
    	
    	// Save current values
    	if( !onUpdateXML(true) )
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
    	// Close keyboards
    	m_ListAdapter.hideKeyboards(m_ListView);

    	// Save current values
    	if( !onUpdateXML(true) )
    		return;

    	super.onBackPressed();
    }

    // Handle button clicks
    public void onButtonBack(View view)
    {
		// Check current page
		if( m_CertInfo.GetPageFirst() )
			return;
		
		// Close keyboards
		m_ListAdapter.hideKeyboards(view);
		
		// Save current values
		if( !onUpdateXML(false) )
			return;
		
		// Update page setting
		m_CertInfo.SetPagePrevious();
		
		// Reload the page
    	onPageLoad();
    }
    public void onButtonNext(View view)
    {
		// Check current page
		if( m_CertInfo.GetPageLast() )
			return;
		
		// Close keyboards
		m_ListAdapter.hideKeyboards(view);
		
		// Save current values
		if( !onUpdateXML(false) )
			return;

		// Update page setting
		m_CertInfo.SetPageNext();

		// Reload the page
    	onPageLoad();
    }
    public void onButtonOptions(View view)
    {
    	// Update XML before showing action dialog
		if( !onUpdateXML(false) )
			return;
		
	    // Setup dialog box
	    View vLayout = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
	    // Setup list view
	    final ListView listView = (ListView) vLayout.findViewById(R.id.list_items);
	    // Setup list adapter
	    final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
	    // Get menu options
	    m_CertInfo.GetListOptions(mListAdapter);

	    // Display dialog box
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Options");
		alert.setView(vLayout);
		final AlertDialog dialog = alert.create();
		
		// Apply adapter to list
		listView.setAdapter(mListAdapter);
		
		// Handle item clicks
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Check for divider
				if(mListAdapter.onItemClick(parent, view, position, id, dialog))
					return;

				// Dismiss dialog box
				dialog.dismiss();

				// Get menu option
        		int nItemData = mListAdapter.getItemData(position);

				// Workout which button was clicked on
        		if (nItemData == ItemCertInfo.MENU_EXPORTSHARED)
        		{
        			// Export certificate to shared area
        			onButtonExport();
        		}
        		else if (nItemData == ItemCertInfo.MENU_EMAIL)
				{
        			// Email certificate
        			onButtonEmail();
				}
        		else if (nItemData == ItemCertInfo.MENU_SAVETO_DROPBOX || nItemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nItemData == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
				{
        			// Save certificate to cloud storage
        			onButtonSaveToCloud(nItemData);
				}
				else if (nItemData == ItemCertInfo.MENU_VALIDATE)
				{
					// Check certificate is ready to export
					onButtonValidate();
				}
				else if (nItemData == ItemCertInfo.MENU_ATTACHMENTS)
				{
					// Open attachments
					onButtonAttachments();
				}
				else if (nItemData == ItemCertInfo.MENU_NOTES)
				{
					// Open notes
					onButtonNotes();
				}
				else if (nItemData == ItemCertInfo.MENU_DELETE)
				{
					onButtonDelete();
				}
        		else if (nItemData >= ItemCertInfo.MENU_SAVEAS_FIRST && nItemData <= ItemCertInfo.MENU_SAVEAS_LAST)
				{
					// Save as menu item
					onButtonSaveAs(nItemData);
				}
				else if (nItemData >= ItemCertInfo.MENU_STATUS_FIRST && nItemData <= ItemCertInfo.MENU_STATUS_LAST)
				{
					// Update certificate status
					onButtonStatus(nItemData);
				}
				else if (nItemData >= ItemCertInfo.MENU_AUTOFILL_FIRST && nItemData <= ItemCertInfo.MENU_AUTOFILL_LAST)
				{
					// Update certificate information
					onButtonAutoFill(nItemData);
				}
				else if (nItemData == ItemCertInfo.MENU_REMINDER)
				{
					// Open create reminders
					onButtonReminder();
				}
				else if (nItemData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nItemData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
				{
					// Add certificate continuation page
					onButtonContinuationAdd(nItemData);
				}
				else if (nItemData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
				{
					// Remove certificate continuation page
					onButtonContinuationRemove();
				}
				else if (nItemData == ItemCertInfo.MENU_RENUMBERITEMS)
				{
					// Renumber observations
					onButtonObservationsRenumber();
				}
				else if (nItemData == ItemCertInfo.MENU_COPYITEMS)
				{
					// Copy observations
					onButtonObservationsCopy();
				}
				else if (nItemData == ItemCertInfo.MENU_PASTEITEMS || nItemData == ItemCertInfo.MENU_PASTEASNEWITEMS)
				{
					// Paste observations
					onButtonObservationsPaste(nItemData);
				}
				else if(nItemData == ItemCertInfo.MENU_DELETEITEMS )
				{
					// Delete all observations
					onButtonObservationsDeleteAll();
				}
			}
		});
		
	    // Show dialog box
		dialog.show();
    }
    
    public void onButtonExport()
    {
		// Close keyboards
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Save current page values
		if( !onUpdateXML(true) )
			return;

		// Export certificate to shared area
		CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
		task.addFile(m_CertInfo);
		task.execute();
    }
    public void onButtonEmail()
    {
		// Close keyboards
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Save current page values
		if( !onUpdateXML(false) )
			return;

		// Email certificate
		CertificatePDFProgress task = new CertificatePDFProgress(this);
		task.addFile(m_CertInfo);
		task.execute("");
    }
    public void onButtonSaveToCloud(int nFileSystem)
    {
		// Close keyboards
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Save current page values
		if( !onUpdateXML(false) )
			return;

		// Save to Dropbox, Google Drive or OneDrive
		CertificatePDFProgress task = new CertificatePDFProgress(this);
		task.addFile(m_CertInfo);
		// Menu values other than Dropbox and Google Drive fall through to the OneDrive action.
		if (nFileSystem == ItemCertInfo.MENU_SAVETO_DROPBOX)
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nFileSystem == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
        	task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
        	task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		task.execute("");
    }
    public void onButtonValidate()
	{
		// Raised for the whole page walk so that each onPageLoad call below builds rows with
		// validation flags.
		m_bValidating = true;

		// Close keyboards
		m_ListAdapter.hideKeyboards(m_ListView);

		// Save current values
		onUpdateXML(false);
		
		// Load each page and validate required fields
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		boolean bError = false;
		// Visits page indexes 1 to m_nPageCountMain minus 1 in order, loading each one into the
		// adapter before its rows are checked.
		for(int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
		{
			// Change page then refresh view
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			
			// Check for empty list items
			for(int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++)
			{
				if( m_ListAdapter.getItemRequired(nItem) )
				{
					// Each required row that is empty is marked so that the adapter shows an error
					// on it.
					if( m_ListAdapter.getItemEmpty(nItem) )
					{
						// Update item so that error will be shown
						m_ListAdapter.setItemValidating(nItem, true);
						
						// Select first field to show error
						if( !bError )
						{
							// Selects the row above the first error so that it shows with its
							// context; for example, an error at row 5 selects row 4, and an error
							// at row 0 selects row 0.
							if( nItem > 0 )
								m_ListView.setSelection(nItem - 1);
							else
								m_ListView.setSelection(nItem);
						}
						
						// Found error
						bError = true;
					}
				}
			}
			
			// Stop looping through pages if error was found
			if( bError )
				break;
		}
		// Cleared before the success reload, so the original page is rebuilt without validation
		// marks.
		m_bValidating = false;
		
		// Check for empty fields
		if( !bError )
		{
			// Return to original page
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
		 	alert.setTitle(R.string.app_name);
			alert.setMessage("The current certificate has been successfully validated.");
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
               		dialog.cancel();
				}
			});
			alert.setCancelable(true);
	    	alert.create().show();
		}
	}
    public void onButtonAttachments()
    {
    	// Open attachments page
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent intentAttachments = new Intent(this, CertificateAttachments.class);
		intentAttachments.putExtra("data", (Parcelable)(getIntent().getExtras().getParcelable("data")));
		startActivityForResult(intentAttachments, ATTACHMENTS_RETURN_VALUE);
    }
    public void onButtonNotes()
    {
    	// Open notes page
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent intentNotes = new Intent(this, CertificateNotes.class);
		intentNotes.putExtra("data", (Parcelable)(getIntent().getExtras().getParcelable("data")));
		startActivityForResult(intentNotes, NOTES_RETURN_VALUE);
    }
    public void onButtonDelete()
	{
		// Hide keyboard
    	m_ListAdapter.hideKeyboards(m_ListView);
    	
    	// Check security
    	if( Common.ReadSetting("Settings","Delete","security.xml",this).equals("0"))
    	{
    		Common.SetSecurityError("Permission denied.", this);
			return;
    	}

    	// Confirm delete
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
	 	alert.setTitle(R.string.app_name);
		if( m_CertInfo.m_bTemplate )
			alert.setMessage("Are you sure you want to delete the current template?");
		else
			alert.setMessage("Are you sure you want to delete the current certificate?");
		 	// The positive button is labelled No and only cancels; the destructive Yes action is
		 	// on the negative button.
		 	alert.setPositiveButton("No", new DialogInterface.OnClickListener()
		 	{
		 		public void onClick(DialogInterface dialog, int whichButton)
		 		{
		 			dialog.cancel();
		 		}
		 	});

		 alert.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		 {
		 	public void onClick(DialogInterface dialog, int whichButton)
		 	{
		 		// Delete file to recycle bin
		 		m_CertInfo.CertificateDeleteToRecycleBin();
		 		finish();
		 	}
		 });
		 alert.setCancelable(true);
	     alert.create().show();
	}
    public void onButtonSaveAs(int nSaveAsType)
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Check security
    	if( Common.ReadSetting("Settings","SaveAs","security.xml",this).equals("0"))
    	{
    		Common.SetSecurityError("Permission denied.", this);
			return;
    	}
    	
		boolean bTemplate = false;    	
    	String szTitle = "Save as New Certificate";
	    String szLabel = "";
    	String szCertNumber = "";
	    
	    // A certificate copy prefills the current certificate number; a template starts with an
	    // empty number and the template flag set.
	    if( nSaveAsType == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
	    {
	    	// Use current certificate number
	    	szCertNumber = m_CertInfo.GetCertificateNumber();
	    	szLabel = "You can enter your new certificate information below.";
	    }
	    else if( nSaveAsType == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
	    {
		 	bTemplate = true;
			szTitle = "Save as Template";
	    	szLabel = "You can enter your new template information below.";
	    }
	    
	    // Get certificate details
        ControlDialogSaveAs.with(this)
       		.setTitle(szTitle)
       		.setLabel(szLabel)
       		.setCertNumber(szCertNumber)
       		.setTemplate(bTemplate)
       		.setPositiveButton("Save", new ControlDialogSaveAsListener()
       		{
		        @Override
		        public void onClick(DialogInterface dialog, String szName, String szCertNumber)
		        {
		        	// A non-empty number entered for a certificate copy becomes the next
		        	// certificate number before the copy is written.
		        	if(nSaveAsType == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
		        		m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
		        	
		        	// Update details
    	            onPage1_SaveAs(nSaveAsType, szName, szCertNumber);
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
    public void onButtonStatus(int nStatusType)
    {
		// Save current values
		if( !onUpdateXML(false) )
			return;

		// Update status
		m_CertInfo.UpdateOptionsMenuStatus(nStatusType);
    }
    public void onButtonAutoFill(int nAutoFill)
    {
		// Save current values
		if( !onUpdateXML(false) )
			return;

    	// Update installation details
    	m_CertInfo.UpdateOptionsMenuAutoFill(nAutoFill, m_ListAdapter);
    }
    public void onButtonReminder()
	{
		// Close keyboards
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Save current page values
		onUpdateXML(true);

		// Open create reminders page
		final Intent intent = new Intent(this, RemindersAdd.class);
		// The launching intent's data parcel is handed on so the child screen knows which
		// certificate to use.
		intent.putExtra("data", (Parcelable)(getIntent().getExtras().getParcelable("data")));  		
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
    public void onButtonContinuationAdd(int nContinuationType)
    {
		// Save current values
		if( !onUpdateXML(false) )
			return;

		// Add continuation page
    	m_CertInfo.CertificateContinuation_Add(nContinuationType);
    	
	   	// Load certificate last page
		m_CertInfo.SetPageLast();
		
		// Reload the page
    	onPageLoad();
    }
    public void onButtonContinuationRemove()
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Display confirm dialog box
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
	 	alert.setTitle(R.string.app_name);
		alert.setMessage("Are you sure you want to delete the current continuation page?");
		 // Same button layout as delete: No cancels, Yes removes the page.
		 alert.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
         		dialog.cancel();
			}
		});

		alert.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
		 public void onClick(DialogInterface dialog, int whichButton)
		 {
			m_CertInfo.CertificateContinuation_Remove();
			
			// Set current page to first page
			m_CertInfo.SetPageFirst();
			
			// Reload page
    		onPageLoad();
		 }
		});
		alert.setCancelable(true);
		alert.create().show();
    }
    public void onButtonObservationsRenumber()
	{
    	// Reset all observation numbers
        XMLNodeList pNodesObservations = m_CertInfo.CertificateGetObservations("", false);
        // Sets the Item field to 1 to n in XML node order, whatever the display filter or
        // Positions values; three nodes become Item 1, 2 and 3.
        for(int nIndex = 0; nIndex < pNodesObservations.getLength(); nIndex++ )
        {
    		Node pNodeObservation = pNodesObservations.item(nIndex);
			m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(nIndex + 1), pNodeObservation);
        }
		
		// Update list
		onPageLoad();
	}
    public void onButtonObservationsCopy()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
    	// Read all data
    	ItemCopyObservations.bGotData = true;
    	// Removing the list from itself empties it, so each copy replaces the previous buffer.
    	ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);
    	
        XMLNodeList pNodesObservations = m_CertInfo.CertificateGetObservations("", false);
        // Every observation is copied, even ones hidden by the current search filter.
        for(int nIndex = 0; nIndex < pNodesObservations.getLength(); nIndex++ )
        {
    		Node pNodeObservation = pNodesObservations.item(nIndex);

    		ItemCopyObservation pObservation = new ItemCopyObservation();
    		pObservation.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pNodeObservation);
    		pObservation.szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNodeObservation);
    		pObservation.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNodeObservation);
    		pObservation.szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNodeObservation);
    		ItemCopyObservations.szItems.add(pObservation);
        }
	}
    public void onButtonObservationsPaste(int nPasteType)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
    	// Nothing happens until a copy has been made.
    	if( !ItemCopyObservations.bGotData )
    		return;

    	// Delete all items
    	int nPosition = 0;
    	// Plain paste replaces all observations by removing the whole //Observations node and
    	// keeping the copied positions.
    	if( nPasteType == ItemCertInfo.MENU_PASTEITEMS )
    	{
    		Node pNodeObservations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
   			if( pNodeObservations != null )
				pNodeObservations.getParentNode().removeChild(pNodeObservations);
    	}
    	else
    	{
    		XMLNodeList pNodesFound = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Observations/Observation");
    		// Paste-as-new appends instead, offsetting the copied positions by the existing count;
    		// with 3 existing and copied positions 0 and 1, the new ones get 3 and 4.
    		nPosition = pNodesFound.getLength();
    	}
    	
    	// Loop through all observations
    	for(int i = 0; i < ItemCopyObservations.szItems.size(); i++)
    	{
    		ItemCopyObservation pObservation = ItemCopyObservations.szItems.get(i);
    	
    		// Each copied observation gets a fresh Main observation node before its fields are
    		// written.
    		Node pNode = m_CertInfo.CertificateGetObservationNew("Main", false);
    		
    		if( nPasteType == ItemCertInfo.MENU_PASTEITEMS )
    			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", pObservation.szPosition, pNode);
    		else
    			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(pObservation.szPosition) + nPosition), pNode);
    		
    		m_CertInfo.m_pXMLDoc.setNodeValue("Item", pObservation.szItem, pNode);
    		m_CertInfo.m_pXMLDoc.setNodeValue("Description", pObservation.szDescription, pNode);
    		m_CertInfo.m_pXMLDoc.setNodeValue("Code", pObservation.szCode, pNode);
    	}

		// Update list
		onPageLoad();
	}
    public void onButtonObservationsDeleteAll()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Display confirm dialog box
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
	 	alert.setTitle(R.string.app_name);
		alert.setMessage("Are you sure you want to delete all observations?");
		 alert.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
         		dialog.cancel();
			}
		});

		alert.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
		 public void onClick(DialogInterface dialog, int whichButton)
		 {
			m_ListAdapter.hideKeyboards(m_ListView);

			// Removing the //Observations container deletes every observation in one step.
			Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
			if( pNode != null )
				pNode.getParentNode().removeChild(pNode);
			
			 // Reload page
			 onPageLoad();
		 }
		});
		alert.setCancelable(true);
		alert.create().show();
    }

    // Manage certificate pages
    public void onPageLoad()
    {
    	// Remove previous items
	    m_ListView.setAdapter(null);
    	// The adapter is detached before it is cleared, so the view does not draw a half-built
    	// list.
    	m_ListAdapter.removeAll();
    	
		// Check page
    	if( m_CertInfo.GetPageCurrent() == 0 )
    		onPage1_Load();
        else if( m_CertInfo.GetPageCurrent() == 1 )
            onPage2_Load(m_szSearchObservations);
        else
    		onPage3_LoadContinuation();
        // Reattaching the adapter makes the view draw the rows that the page loader just added.
        m_ListView.setAdapter(m_ListAdapter);
        
        // Only display back button if not on the first page
        Button btn = (Button) findViewById(R.id.backbutton);
        // The back and next buttons are enabled from the page bounds after every reload.
        if( m_CertInfo.GetPageFirst() )
       		btn.setEnabled(false);
        else
        	btn.setEnabled(true);
        // Only display next button if not on the last page
        btn = (Button) findViewById(R.id.nextbutton);
        if( m_CertInfo.GetPageLast() )
       		btn.setEnabled(false);
        else
        	btn.setEnabled(true);
    }
    public void onPage1_Load()
    {
		// Row order is fixed: 0 is the header, 1 the name and 2 the number. onPage1_Save reads
		// rows 1 and 2 by position.
		m_ListAdapter.addItemSectionHeader("Certificate Info");

    	// With no XML root yet, defaults for a new certificate are shown; otherwise the stored
    	// values are read.
    	String szName = (m_CertInfo.m_pXMLDoc.getRoot() == null)?(m_CertInfo.GetCertificateNameNew(false)):(m_CertInfo.CertificateRead("Certificates", "Name"));
    	m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);
    	
    	String szCertNumber = (m_CertInfo.m_pXMLDoc.getRoot() == null)?(m_CertInfo.GetCertificateNumber()):(m_CertInfo.CertificateRead("Certificates", "CertNumber"));
    	m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);
    }
    public void onPage1_Save()
    {
    	// Check if main xml doc exist
    	if( m_CertInfo.m_pXMLDoc.getRoot() == null )
    	{
    		// Create new certificate
    		m_CertInfo.CertificateNew(true);
    		
    		// Set the certificate number (if set, else leave setting as existing/default)
    		if(!m_ListAdapter.getItemValue(2).equals("") )
    		{
    			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
    		}

    		// Update intent with certificate details
    		m_CertInfo.CertificateUpdateIntent(getIntent());
    	}
    	
    	// Check if certificate name is set or use default
    	String szName = m_ListAdapter.getItemValue(1);
    	// An empty reference is replaced by a generated default name before it is written.
    	if( szName.equals("") )
    	{
    		szName = m_CertInfo.GetCertificateNameNew(true);
    	}
    	
        // Save details
	    m_CertInfo.CertificateWrite("Certificates", "Name", szName);
	    m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));        
    }
    public void onPage1_SaveAs(int nSaveAsType, String szName, String szCertNumber )
    {
	    // Save and close certificate and notes
	    m_CertInfo.CertificateSaveAs();
	    
	   // Create new certificate XML
	    m_CertInfo.CertificateWrite("Certificates", "Name", szName);
	    m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);        
	    if( nSaveAsType == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
	    	m_CertInfo.CertificateWrite("Certificates", "Template", "1");
	    else
	    	m_CertInfo.CertificateWrite("Certificates", "Template", "0");
    	
    	// Reload page
        if( m_CertInfo.GetPageCurrent() == 0 )
        	onPageLoad();
        
    	// Set intent with new certificate details
		m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    // Manage observation pages
    public void onPage2_Load(String szSearch)
    {
    	// The filter is lowercased in English and trimmed; an empty result means no filtering and
    	// no Found row.
    	final String szSearchLower = szSearch.toLowerCase(Locale.ENGLISH).trim();     	
		m_ListAdapter.addItemSectionHeader("Observations And Recommendations");

        // Add search box
    	m_ListAdapter.addItemSearch("Search Observations", szSearch);
   		// When searching, this placeholder takes row 2 and is rewritten with the real count after
   		// the loop.
   		if( !szSearchLower.equals("") )
   			m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);

    	// Read all data
        XMLNodeList pNodesObservations = m_CertInfo.CertificateGetObservations("", false);
        int nFound = 0;
        for(int nIndex = 0; nIndex < pNodesObservations.getLength(); nIndex++ )
        {
    		Node pNodeObservation = pNodesObservations.item(nIndex);

    		String szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNodeObservation);
    		String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNodeObservation);
    		// The title is the Item number, with the description appended after a dash when there
    		// is one.
    		String szTitle = szItem;
    		boolean bDescription = false;
    		if( !szDescription.equals("") )
    		{
    			szTitle += " - " + szDescription;
    			bDescription = true;
    		}
    		
    		String szSubTitle = "Classification Code: ";

    		String szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNodeObservation);
    		boolean bValidateCode = false;
    		if( !szCode.equals("") )
    		{
                // Convert code to its full description
    			if (szCode.equals("C1"))
    				szSubTitle += "C1 - Danger present";
    			else if (szCode.equals("C2"))
    				szSubTitle += "C2 - Potentially dangerous";
    			else if (szCode.equals("C3"))
    				szSubTitle += "C3 - Improvement recommended";
    			else if (szCode.equals("FI"))
    				szSubTitle += "FI - Further investigation required without delay";
                else
                    szSubTitle += szCode;
    		}
    		else if( bDescription && m_bValidating && szCode.equals(""))
    		{
    			szSubTitle = "Missing Classification Code";
    			bValidateCode = true;
    		}

    		boolean bAddItem = false;
    		if( szSearchLower.equals("") )
    		{
    			// Add all items
    			bAddItem = true;
    		}
    		else
    		{
    			// Check against search query
    			if( szTitle.toLowerCase(Locale.ENGLISH).contains(szSearchLower) || szSubTitle.toLowerCase(Locale.ENGLISH).contains(szSearchLower) )
       			{
       				bAddItem = true;
       			}
       		}
    		
    		if( bAddItem )
    		{
                // Highlight danger and warning codes
                int nRow;
                // C1, C2 and FI rows each get their own icon and the warning flag; all other rows
                // get the plain edit icon.
                if (szSubTitle.indexOf("C1 - ") != -1)
                {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemerror);
                    m_ListAdapter.setItemWarning(nRow, true);
                }
                else if (szSubTitle.indexOf("C2 - ") != -1)
                {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning);
                    m_ListAdapter.setItemWarning(nRow, true);
                }
                else if (szSubTitle.indexOf("FI - ") != -1)
                {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning2);
                    m_ListAdapter.setItemWarning(nRow, true);
                }
                else
                {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemedit2);
                }
                if( bValidateCode )
                    m_ListAdapter.setItemValidating(nRow, true);
    			
    			nFound++;
    			
    			ItemObservation pListItem = new ItemObservation();
    			// The row remembers its node's position in the observation list and its Item
    			// number, which the click, drag and delete handlers use.
    			pListItem.nXMLIndex = nIndex;
    			pListItem.szNumber = szItem;
   				m_ListAdapter.setItemObject(nRow, pListItem);
    		}
    	}

    	// Update header
		if( nFound > 1 )
			m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nFound + ")");

		if( !szSearchLower.equals("") )
		{
			// Row 2 is the Found placeholder added above; its text switches between singular and
			// plural wording.
			if( nFound == 1 )
				m_ListAdapter.setItemText(2, "Found: 1 Observation matching " + '"' + szSearch + '"' + ".");
			else
				m_ListAdapter.setItemText(2, "Found: " + nFound + " Observations matching " + '"' + szSearch + '"' + ".");
		}

        // Add new observation row
        m_ListAdapter.addItemSectionHeader("");
		// A blank header and this row always close the list, which is why the drag and delete
		// checks stop at getCount minus 2.
		int nRow = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        ItemObservation pListItem = new ItemObservation();
        m_ListAdapter.setItemObject(nRow, pListItem);
    }
    public void onPage2_ButtonObservation(int nButtonIndex )
    {
    	// Get data
    	ItemObservation pListItem = (ItemObservation)m_ListAdapter.getItemObject(nButtonIndex);
    	
		// Open observation page
		Intent intentObservation = new Intent(this, CertificateItemObservation.class);
		intentObservation.putExtra("data", (Parcelable)(getIntent().getExtras().getParcelable("data")));
		// The editor receives the row's node index and, as a default, the next number 1.
		intentObservation.putExtra("xmlindex", pListItem.nXMLIndex);
		intentObservation.putExtra("nextnumber", "1");
		// The last row is Add New Observation: the search is cleared so the reload after the
		// editor shows all rows, and the next number is derived from the row three from the end,
		// when that row carries an object.
		if( nButtonIndex == m_ListAdapter.getCount() - 1 )
		{
			// Clear search observations
			m_szSearchObservations = "";
			
			// Set next item number
			pListItem = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3);
			if( pListItem != null )
				intentObservation.putExtra("nextnumber", Common.GetNextNumber(pListItem.szNumber));
		}
		startActivityForResult(intentObservation, OBSERVATION_RETURN_VALUE);
    }
    
    public void onPage3_LoadContinuation()
    {
    	// Continuation pages are built and saved by ItemCertInfo straight into the shared adapter.
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }
    public void onPage3_SaveContinuation()
    {
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }
	public void onPage2_Save()
	{
	}
    
    /**
     * Writes the current page's rows to the XML, and saves and closes the certificate when
     * bClosing is true; it returns true after every save. Page 1 changes are written to the XML
     * directly by its handlers and by the observation editor.
     */
    public boolean onUpdateXML(boolean bClosing)
    {
		// Check which page 
		if( m_CertInfo.GetPageCurrent() == 0 )
			onPage1_Save();
		else if( m_CertInfo.GetPageCurrent() == 1 )
			onPage2_Save();
		else
			onPage3_SaveContinuation();
		
		// Save and close the certificate when closing
    	if( bClosing )
    	{
    		// Save and close certificate
    		m_CertInfo.CertificateSave();
    		m_CertInfo.CertificateClose();
    	}
    	return true;
    }
    @Override
    public void onItemButtonClicked(int nButton)
    {
	}
}
