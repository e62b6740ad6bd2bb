/*
 * Shows one certificate as a paged, list-based editor: page 0 holds the certificate reference and
 * number, page 1 lists the deviations stored in the certificate XML with search, drag-reorder and
 * delete, and later pages are continuation pages handled by ItemCertInfo. Every page is rebuilt
 * from scratch by onPageLoad into a single MultiListAdapter, and whichever page is current decides
 * which load and save routine runs. Before navigation, export, options and back, onUpdateXML
 * writes the current page into the certificate; with its close flag set it also saves and closes
 * the certificate. The drag, delete and click callbacks rely on a fixed page 1 layout: a header,
 * the search row, an optional "Found" row, the deviations, a blank header, and finally the "Add
 * New Deviation" row.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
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
 * Activity that acts as the list's click, drag-drop and item-updated listener, so the adapter and
 * MultiListView call back into it for every edit made on any page.
 */
public class CertificateContDeviations extends AppCompatActivity  implements AdapterView.OnItemClickListener,  OnItemDragDropListener, OnItemUpdatedListener
{
	/**
	 * Certificate handle shared by every method; it holds the XML document, the current page index
	 * and the page counts.
	 */
	private ItemCertInfo 	m_CertInfo;
	private MultiListView 	m_ListView;
	private MultiListAdapter m_ListAdapter;
	/**
	 * Lower-cased and trimmed only when used, this raw search text survives onPageLoad rebuilds,
	 * so page 1 stays filtered until it is cleared.
	 */
	private String         	 m_szSearchDeviations = "";

	/**
	 * Request codes for startActivityForResult; only DEVIATION_RETURN_VALUE and EMAIL_RETURN_VALUE
	 * are acted on here, and all other results go only to the adapter.
	 */
	public final static int ATTACHMENTS_RETURN_VALUE  = 101;
	public final static int DEVIATION_RETURN_VALUE    = 102;
	public final static int NOTES_RETURN_VALUE        = 103;
	public final static int REMINDER_RETURN_VALUE     = 104;
	public final static int EMAIL_RETURN_VALUE	       = 120;
	
	/**
	 * Startup order matters: the certificate is opened before the title is read, the adapter
	 * exists before the list view is wired, and the startup data is applied before the first
	 * onPageLoad.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		
		//get handle to our certificate
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		// onSaveInstanceState closes the certificate, so a recreated activity finds it closed and
		// reopens it here.
		if (m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();
		setTitle(m_CertInfo.GetCertificateName());
		
		//populate the list view
		final CertificateContDeviations context = this;
        m_ListAdapter = new MultiListAdapter(this, this);
        // Supplies the search field's suggestions from listscustom.xml, merged case-insensitively
        // into the caller's list.
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
        {
			@Override
			public void onItemGetList(List<String> items) 
			{
				XMLHandler pXMLDoc = new XMLHandler(context);
        		pXMLDoc.OpenFile("listscustom.xml");
        		XMLNodeList listItems = pXMLDoc.getNodesFromPath("//Deviation_Search/Item");
        		// Item elements with no child nodes are skipped; otherwise only the first child's
        		// node value is used.
        		for (int i = 0; i < listItems.getLength(); i ++)
        		{
        			NodeList listValues = listItems.item(i).getChildNodes();
        			if (listValues.getLength() > 0)
        			{
        				//add to the list view in alphabetic order
        				String szValue = listValues.item(0).getNodeValue();
        				int nIndex = 0;
    					// Linear scan for the first entry that sorts after the new value. Example:
    					// items [apple, Cherry] and value "banana": "apple" compares below it,
    					// "Cherry" above it, so nIndex is 1 and the list becomes [apple, banana,
    					// Cherry]. Equal values land after existing ones, so duplicates are kept.
    					while (nIndex < items.size())
    					{
    						if (items.get(nIndex).compareToIgnoreCase(szValue) > 0)
    							break;
    						nIndex++;
    					}
    					items.add(nIndex, szValue);
        			}
        		}
			 }
        });
        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        //populate our certificate with startup data
        if (Common.m_tStartup != null)
        {
        	// Page 1 fields are loaded and then saved straight away, because onPage1_Save reads
        	// adapter items 1 and 2 and creates the XML root if it is missing; only then can the
        	// startup data be merged. The onPageLoad that follows clears these rows and builds the
        	// real page.
        	if (Common.m_tStartup.bGotStartupData == true)
        	{
        		onPage1_Load();
    			onPage1_Save();
    	        m_CertInfo.UpdateCertificateFromStartupData();
        	}
        }
        
        //populate and show this page
        onPageLoad();        
        // Runs after onPageLoad, so the bottom toolbar is refreshed once the first page is in
        // place.
        m_CertInfo.UpdateToolbarBottom(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
    {       
		getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }
	
	/**
	 * Export, email and options are also reachable from the options dialog; options is passed a
	 * null view, which onButtonOptions never reads.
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
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * After handling its own request codes, every result is also passed to the adapter; because
	 * that call is last, its return value changes nothing.
	 */
	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent data) 
	{
		super.onActivityResult(nRequestCode, nResultCode, data);
		if(nRequestCode == DEVIATION_RETURN_VALUE && nResultCode == Activity.RESULT_OK)
		{
			//get the last selected position
			final String szXMLIndex = data.getStringExtra("xmlindex");
			// The list position is captured before onPageLoad rebuilds the adapter, so the scroll
			// can be restored once the new rows exist.
			final int nSelectedItem = m_ListView.getLastVisiblePosition();
			
			//update list view
			onPageLoad();
			
			//restore last position after small delay
			m_ListView.postDelayed(new Runnable() 
            {
                @Override
                public void run() 
                {
                	// An xmlindex of "-1" comes from the "Add New Deviation" row, so after an add
                	// the list scrolls to that row, which is the last item, instead of the old
                	// position.
                	if (szXMLIndex.equals("-1") != true)
                    	m_ListView.smoothScrollToPosition(nSelectedItem);
                	else
                	{
                		//scroll to the add new button
                		m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
                	}
                	
                }
            }, 100);
		} 
		else if (nRequestCode == EMAIL_RETURN_VALUE && nResultCode == Activity.RESULT_OK)
		{
			//update status date when pdf has been emailed
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}
		
		//let the ListView adapter handle its own results
		if (m_ListAdapter.onActivityResult(nRequestCode, nResultCode, data) == true)
			return;
	}
	     
    /**
     * Only orientation changes are checked; open soft keyboards are hidden on either orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
        	newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        	m_ListAdapter.hideKeyboards(m_ListView);
        }
    }
    
    /**
     * The adapter handles the click first; on page 1 every click then also opens the deviation
     * editor for that position.
     */
    @Override
	public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long nItemId) 
	{	
		//handle ListView item clicks
		m_ListAdapter.onItemClick(adapterView, view, nPosition, nItemId);
		
		//handle page 2 item clicks
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			//handle page 2 - buttons
			onPage2_ButtonDeviation(nPosition);
		}
	}
	
	/**
	 * Only page 1 reacts. Position 1 there is the search row added by onPage2_Load, so its new
	 * text drives the filter.
	 */
	@Override
	public void onItemUpdated(int nPosition, String szValue)
    {
		//deal with multi-edit and check edit boxes updated
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			// The rebuild is posted 50 ms later rather than run inside this callback, because it
			// empties the adapter that is reporting the update.
			if (nPosition == 1)
			{
				//save data and search for deviations
				m_szSearchDeviations = szValue;
				final CertificateContDeviations context = this;
				// The search term is recorded via Common.UpdateSearchList, then page 1 is rebuilt
				// with the new filter and the adapter is reattached so the list refreshes.
				new Handler().postDelayed(new Runnable()
			    {
			        @Override
			        public void run() 
			        {
			        	m_ListAdapter.hideKeyboards(m_ListView);
			        	Common.UpdateSearchList("Deviation", m_szSearchDeviations, context);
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
	public void onItemButtonClicked(int nPosition) 
	{
	}
	
	//handle drag drop of list view items
	@Override
	public boolean onItemDragStart(int nPosition) 
	{
		//only the deviations can be dragged and dropped
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			//find the start of the deviations
			int nStart = 0;
			// Index of the first item of type 6; if none exists, nStart ends at getCount() and no
			// position qualifies.
			for (nStart = 0 ; nStart < m_ListAdapter.getCount(); nStart ++)
			{
				if (m_ListAdapter.getItemType(nStart) == 6)
					break;
			}
			if (nPosition >= nStart)
			{
				// The last two rows, the blank header and "Add New Deviation", can never be
				// dragged. Example: with 7 items only positions below 5 can start a drag.
				if (nPosition < m_ListAdapter.getCount() - 2)
					return true;
			}		
		}
		return false;
	}
	
	/**
	 * Uses the same range test as onItemDragStart, applied to the drop position, so a deviation
	 * can only be dropped among the other deviations.
	 */
	@Override
	public boolean onItemDragMoveItems(int nPositionStart, int nPositionEnd) 
	{
		//for the deviations we can only swap deviation positions not the actual items
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			//find the start of the deviations
			int nStart = 0;
			for (nStart = 0 ; nStart < m_ListAdapter.getCount(); nStart ++)
			{
				if (m_ListAdapter.getItemType(nStart) == 6)
					break;
			}
			if (nPositionEnd >= nStart)
			{
				if (nPositionEnd < m_ListAdapter.getCount() - 2)
					return true;
			}		
		}
		return false;
	}
	
	/**
	 * Rewrites each deviation's Positions value in the order the adapter now holds them. Example:
	 * rows carrying xml indexes 2, 0, 1 give node 2 Positions 0, node 0 Positions 1 and node 1
	 * Positions 2.
	 */
	@Override
	public void onItemDragMoved(int nPositionStart, int nPositionEnd) 
	{
		//swap the positions of the deviations in the xml
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			XMLNodeList listNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
			int nListNode = 0;
			// Starts at 1 to skip the section header and stops before the two trailing rows; rows
			// without an ItemDeviation object are skipped.
			for (int i = 1; i < m_ListAdapter.getCount() - 2; i ++)
			{
				ItemDeviation pItemObj = (ItemDeviation)m_ListAdapter.getItemObject(i);
				if (pItemObj != null)
				{
					// The stored xml index is converted back to an integer to locate the node in
					// the //Deviations/Deviation list.
					if (Common.StringToInt(pItemObj.szXMLIndex) <= listNodes.getLength())
					{
						Node node = listNodes.item(Common.StringToInt(pItemObj.szXMLIndex));
						if (node != null)						
							m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nListNode), node);
						// The counter advances for every index that passes the check, even when no
						// node is found, so Positions follow list order.
						nListNode++;
					}
				}
			}				
		}
	}
	
	//handle deleting of list view items
	@Override
	public boolean onItemDeleteAllowed(int nPosition) 
	{
		//only the deviations can be deleted
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			//find the start of the deviations
			int nStart = 0;
			// The same deviation-range scan as dragging: the first type 6 item marks the start of
			// the deletable range.
			for (nStart = 0 ; nStart < m_ListAdapter.getCount(); nStart ++)
			{
				if (m_ListAdapter.getItemType(nStart) == 6)
					break;
			}
			if (nPosition >= nStart)
			{
				// The limit count - 3 is the last deviation row, matching the drag limit of count
				// - 2 exclusive.
				if (nPosition <= m_ListAdapter.getCount() - 3)
					return true;
			}		
		}
		return false;
	}
	
	/**
	 * Removes the deviation node, renumbers the Positions of the remaining ones and rebuilds the
	 * page.
	 */
	@Override
	public void onItemDeleted(int nPosition) 
	{
		ItemDeviation pItemObj = (ItemDeviation)m_ListAdapter.getItemObject(nPosition);
		// The row's xml index locates the node in the "Main" section; false is passed as the third
		// argument, unlike the paste path, which passes true.
		Node node = m_CertInfo.CertificateGetDeviation("Main", pItemObj.szXMLIndex, false);
		if (node != null)
			node.getParentNode().removeChild(node);
		
		//update the XML positions so they are in order again
		XMLNodeList listNodes = m_CertInfo.CertificateGetDeviations();
		// After removal, Positions are rewritten as 0..n-1 in node order. Example: deleting the
		// middle of three deviations leaves Positions 0 and 1.
		for (int i = 0; i < listNodes.getLength(); i ++)
		{
			node = listNodes.item(i);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
		}
		
		//re-populate the list
		onPageLoad();
	}
	
	/**
	 * Writes the current page and, with close set, saves and closes the certificate whenever the
	 * system saves state; onCreate reopens it if needed.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) 
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// onUpdateXML returns true on every path, so this check never stops the method.
		if (onUpdateXML(true) == false)
			return;
	}
	
	@Override
    protected void onStop() 
	{
        super.onStop();
    }

	/**
	 * Back is handled like closing: open keyboards are hidden, the page is saved, the certificate
	 * is saved and closed, then the activity finishes.
	 */
	@Override
    public void onBackPressed() 
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;		
		super.onBackPressed();
    }  
	
	//handle back button press
	public void onButtonBack(View view)
    {		
		// Stays put on the first page; otherwise the current page is saved without closing before
		// the page index moves back.
		if (m_CertInfo.GetPageFirst() == true)
			return;
		
		m_ListAdapter.hideKeyboards(view);
		if (onUpdateXML(false) == false)
			return;
				
		// The page index is changed before onPageLoad, which picks the loader from the index.
		m_CertInfo.SetPagePrevious();
		onPageLoad();
   	}
	
    //handle next button press
    public void onButtonNext(View view)
    {
    	// Mirrors onButtonBack: nothing happens on the last page; otherwise the page is saved and
    	// then the next one is loaded.
    	if (m_CertInfo.GetPageLast() == true)
			return;
		
		m_ListAdapter.hideKeyboards(view);
		if (onUpdateXML(false) == false)
			return;
				
		m_CertInfo.SetPageNext();
		onPageLoad();
    }    
    
    //handle options button press
    public void onButtonOptions(View v)
    {
    	// The current page is saved first, so every menu action below works on up-to-date XML.
    	if (onUpdateXML(false) == false)
			return;
		
    	//generate the dialog that will contain the options ListView
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		final AlertDialog dialog;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_options, null);
        ListView pListView = (ListView)promptView.findViewById(R.id.list_items);
        
        //populate the dialog's list view
        m_CertInfo.GetListOptions(mListAdapter);
                
        //generate and show the generated dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Options");
        alertDialogBuilder.setView(promptView);        
        dialog = alertDialogBuilder.create();
        pListView.setAdapter(mListAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // If the adapter's own click handling returns true, the dialog stays open; otherwise
            // it is dismissed and the stored menu id is dispatched, with the save-as, status,
            // autofill and continuation-add ranges each tested as inclusive ranges.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id) 
            {
            	//highlight item and handle clicks for textviews
            	if (mListAdapter.onItemClick(adapterView, view, nPosition, id, dialog) == true)
            		return;
            	
            	dialog.dismiss();	
            	// The id comes from the item data that GetListOptions stored when it filled the
            	// adapter.
            	int nMenuId = mListAdapter.getItemData(nPosition);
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
            	else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST &&
            			 nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
            		onButtonSaveAs(nMenuId);
            	else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST &&
           			 	 nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
            		onButtonStatus(nMenuId);
           	 	else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST &&
	        			 nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
           	 		onButtonAutoFill(nMenuId);
           	 	else if (nMenuId == ItemCertInfo.MENU_REMINDER)
           	 		onButtonReminder();
           	 	else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST &&
        			 	 nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
           	 		onButtonContinuationAdd(nMenuId);
           	 	else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
           	 		onButtonContinuationRemove();
                else if (nMenuId == ItemCertInfo.MENU_COPYITEMS)
                    onButtonDevationsCopy();
                else if (nMenuId == ItemCertInfo.MENU_PASTEITEMS || nMenuId == ItemCertInfo.MENU_PASTEASNEWITEMS)
                    onButtonDevationsPaste(nMenuId);
                else if (nMenuId == ItemCertInfo.MENU_DELETEITEMS)
                    onButtonDevationsDeleteAll();
            }
        });
		dialog.show();
    }
    
    //handle export
    public void onButtonExport()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	// Export saves and closes the certificate before the export task gets it, whereas email
    	// and cloud saves only write the page.
    	if (onUpdateXML(true) == false)
			return;
    	
    	//generate file sharing info
    	CertificateSharedExportProgress pProgress = new CertificateSharedExportProgress(this);
		pProgress.addFile(m_CertInfo);
        pProgress.execute();
    }
    
    //handle email
    public void onButtonEmail()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
	    // The PDF task is given the certificate with an empty string argument; the email result is
	    // handled in onActivityResult with EMAIL_RETURN_VALUE.
	    if (onUpdateXML(false) == false)
			return;
    	
    	//generate file sharing info
    	CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
    	pProgress.addFile(m_CertInfo);
        pProgress.execute("");	    		
    }
    
    //handle save to cloud
    public void onButtonSaveToCloud(int nMenuId)
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	if (onUpdateXML(false) == false)
			return;
    	
    	//generate file sharing info
    	CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
    	pProgress.addFile(m_CertInfo);    	
    	// Any menu id other than Dropbox or Google Drive selects the OneDrive action.
    	if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
        	pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
    	else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
    		pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
    	else
    		pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        pProgress.execute("");	    		
    }
    
    /**
     * Steps through pages starting at index 1 by setting m_nPageCurrent directly and loading each
     * page, and stops on the first page with a required empty field, leaving that page on screen
     * with its empty fields marked.
     */
    public void onButtonValidate()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	// The save result is not checked, so validation always runs.
    	onUpdateXML(false);   	
 
    	//check each page for empty required fields and highlight them
    	int nPageCurrent = m_CertInfo.m_nPageCurrent;
    	int nIsEmpty = 0;
    	// Index 0, the reference page, is never visited; the loop ends before m_nPageCountMain.
    	for (int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
    	{
    		m_CertInfo.m_nPageCurrent = i;
    		onPageLoad();
			for (int j = 0; j < m_ListAdapter.getCount(); j ++)
			{
				if (m_ListAdapter.getItemRequired(j) == true &&
					m_ListAdapter.getItemEmpty(j) == true)
				{
					m_ListAdapter.setItemValidating(j, true);
					
					//move to top of listview and scroll to item if not set
					if (nIsEmpty == 0)
					{
						// The row above the first empty field is selected, so the field is not
						// pinned to the top edge; at position 0 the field itself is selected.
						if (j > 0)
							m_ListView.setSelection(j - 1);
						else
							m_ListView.setSelection(j);
					}
					nIsEmpty = 1;
				}
			}
			// All empty fields on the failing page are marked before the loop stops, because this
			// check runs only after the inner loop ends.
			if (nIsEmpty != 0)
				break;
    	}
    	
    	//show successful msg
    	if (nIsEmpty == 0)
    	{
    		//revert back to where we started
    		m_CertInfo.m_nPageCurrent = nPageCurrent;
    		// The original page is restored only on success; on failure the user is left on the
    		// page that failed.
    		onPageLoad();
    		
        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        	alertDialogBuilder.setTitle(R.string.app_name);
        	alertDialogBuilder.setMessage("The current certificate has been successfully validated.");
		    alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() 
			{
			    @Override
			    public void onClick(DialogInterface dialog,int id) 
			    {		  
			    	dialog.cancel();
			    }
		    });
		    alertDialogBuilder.setCancelable(true);
		    final AlertDialog alertDialog = alertDialogBuilder.create();		
		    alertDialog.show();
    	}
    }

    //handle attachments
    public void onButtonAttachments()
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	Intent intent = new Intent(this, CertificateAttachments.class);
    	// The "data" parcelable from this activity's own intent is forwarded unchanged;
    	// attachments and notes open without saving the page first.
    	intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
    	startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }
    
    //handle notes
    public void onButtonNotes()
    {   
    	m_ListAdapter.hideKeyboards(m_ListView);
    	Intent intent = new Intent(this, CertificateNotes.class);
    	intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
    	startActivityForResult(intent, NOTES_RETURN_VALUE);
    }
    
    //handle delete button press
    public void onButtonDelete()
    {   
    	// A Delete setting of "0" in security.xml blocks the action before any dialog appears.
    	m_ListAdapter.hideKeyboards(m_ListView);
    	//check security settings
    	if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") == true)		
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
    	
    	//show dialog - only continue when yes
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	alertDialogBuilder.setTitle(R.string.app_name);
    	if (m_CertInfo.m_bTemplate == true)
    		alertDialogBuilder.setMessage("Are you sure you want to delete the current template?");
    	else
    		alertDialogBuilder.setMessage("Are you sure you want to delete the current certificate?");
	    // The positive button is labelled "No" and only dismisses; the negative button labelled
	    // "Yes" does the delete.
	    alertDialogBuilder.setPositiveButton("No",new DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog,int id) 
		    {		  
		    	dialog.cancel();
		    }
	    });
	    alertDialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog,int id) 
		    {		    			    	
		    	// The certificate is moved to the recycle bin and the activity finishes at once,
		    	// with no further save.
		    	m_CertInfo.CertificateDeleteToRecycleBin();
		    	
		    	//close this activity
	        	finish();
		    }
	    });
	    alertDialogBuilder.setCancelable(true);
	    final AlertDialog alertDialog = alertDialogBuilder.create();		
	    alertDialog.show();    	
    }
    
    //handle save as call for new certificate based upon current certificate
    public void onButtonSaveAs(final int nMenuId)
    {
    	m_ListAdapter.hideKeyboards(m_ListView);    	
    	//check security settings
    	if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") == true)		
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
    	//show the SaveAs dialog here
    	String szTitle = "Save as New Certificate";  
        String szLabel = ""; 
        String szCertNumber = ""; 
        boolean bTemplate = false; 
        // Only the certificate option pre-fills the current number; the template option sets the
        // template flag and leaves the number empty, and any other id keeps the default title with
        // an empty label.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szTitle = "Save as New Certificate";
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
             @Override
             public void onClick(DialogInterface dialogInterface, String szCertName, String szNumber)
            {
                 //update certificate to use new number for creation number
                 if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && szNumber.equals("") == false)
                     m_CertInfo.SetCertificateNumberNext(szNumber.toString());

                // A non-empty number typed for a new certificate first becomes the next
                // certificate number, then the copy is made with the typed name and number.
                onPage1_SaveAs(nMenuId, szCertName, szNumber);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        }).build().show();
    }
    
    //handle update button press
    public void onButtonStatus(int nMenuId)
    {
    	if (onUpdateXML(false) == false)
			return;
    	// The page is saved before the status change so the update runs on current XML.
    	m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }
    
    //handle autofill button press
    public void onButtonAutoFill(int nMenuId)
    {   
    	if (onUpdateXML(false) == false)
			return;
    	// The adapter is passed so autofill can act on the rows currently on screen.
    	m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    } 
    
    //handle reminders button press
    public void onButtonReminder()
    {   
    	m_ListAdapter.hideKeyboards(m_ListView);
    	// The certificate is saved and closed before the reminder screen opens, and the save
    	// result is ignored.
    	onUpdateXML(true);
    	Intent intent = new Intent(this, RemindersAdd.class);
    	intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
    	startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }
    
    //handle add continuation page button press
    public void onButtonContinuationAdd(int nMenuId)
    {
    	// After the page is saved, the continuation page is added to the XML and the last page,
    	// the new one, is shown.
    	if (onUpdateXML(false) == false)
			return;
    	
    	//add continuation page to xml file
    	m_CertInfo.CertificateContinuation_Add(nMenuId);        	
        
        //load last page of continuation
		m_CertInfo.SetPageLast();
		// SetPageLast has already moved the page index, so onPageLoad loads the continuation page.
		onPageLoad();
    }
    
    //handle delete continuation button press
    public void onButtonContinuationRemove()
    {   
    	m_ListAdapter.hideKeyboards(m_ListView);
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	alertDialogBuilder.setTitle(R.string.app_name);
    	alertDialogBuilder.setMessage("Are you sure you want to delete the current continuation page?");
	    alertDialogBuilder.setPositiveButton("No",new DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog,int id) 
		    {		  
		    	dialog.cancel();
		    }
	    });
	    // On confirmation the current continuation page is removed and the view returns to the
	    // first page, so the index never points at the removed page.
	    alertDialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog,int id) 
		    {		    			    	
		    	//remove continuation page from xml file
		    	m_CertInfo.CertificateContinuation_Remove();        	
		        
		        //load main page
				m_CertInfo.SetPageFirst();
				onPageLoad();
		    }
	    });
	    alertDialogBuilder.setCancelable(true);
	    final AlertDialog alertDialog = alertDialogBuilder.create();		
	    alertDialog.show();    	
    }
	
    public void onButtonDevationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Copied items go to static ItemCopyDeviations storage so another certificate can paste
        // them; the flag is set even when there are no deviations.
        ItemCopyDeviations.bGotData = true;
        // Clears any earlier copy so a new copy replaces it instead of adding to it.
        ItemCopyDeviations.szItems.removeAll(ItemCopyDeviations.szItems);
        XMLNodeList listNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
        for (int i = 0; i < listNodes.getLength(); i ++)
        {
            Node node = listNodes.item(i);
            ItemCopyDeviation pCopy = new ItemCopyDeviation();
            pCopy.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", node);
            pCopy.szDeclaration = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", node);
            pCopy.szRequirementNo = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", node);
            pCopy.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", node);
            ItemCopyDeviations.szItems.add(pCopy);
        }
    }

    public void onButtonDevationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (ItemCopyDeviations.bGotData == false)
            return;

        //replace or add to the previous data
        int nStart = 0;
        // Plain paste first removes the whole Deviations element and keeps the copied Positions;
        // paste-as-new keeps the existing ones and shifts copied Positions by the existing count.
        // Example: with 3 existing deviations, copied Positions 0 and 1 become 3 and 4.
        if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
        {
            Node node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
            if (node != null)
                node.getParentNode().removeChild(node);
        }
        else
            nStart = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation").getLength();

        for (int i = 0; i < ItemCopyDeviations.szItems.size(); i ++)
        {
            ItemCopyDeviation pCopy = ItemCopyDeviations.szItems.get(i);
            // Asked with index "-1" and create set to true, this returns the node that each copied
            // value is written into.
            Node node = m_CertInfo.CertificateGetDeviation("Main", "-1", true);
            if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", pCopy.szPosition, node);
            else
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(pCopy.szPosition) + nStart), node);
            m_CertInfo.m_pXMLDoc.setNodeValue("Declaration", pCopy.szDeclaration, node);
            m_CertInfo.m_pXMLDoc.setNodeValue("RequirementNo", pCopy.szRequirementNo, node);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", pCopy.szDescription, node);
        }
        onPageLoad();
    }

		//delete all deviations
    public void onButtonDevationsDeleteAll()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Are you sure you want to delete all deviations?");
        alertDialogBuilder.setPositiveButton("No",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog,int id)
            {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog,int id)
            {
                m_ListAdapter.hideKeyboards(m_ListView);
                // Removes the whole Deviations element instead of each child, then rebuilds the
                // page.
                Node node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
                if (node != null)
                    node.getParentNode().removeChild(node);
                onPageLoad();
            }
        });
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

	//--------------------------------------------------------------------------------
	
    //handle page changes
	public void onPageLoad()
	{
		//remove all text view, edit box etc view objects
		m_ListView.setAdapter(null);
		// The adapter is detached from the ListView before its items are removed, then attached
		// again once the chosen page is built.
		m_ListAdapter.removeAll();		
		
		//load the page
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Load(m_szSearchDeviations);
		else
			onPage3_LoadContinuation();
		
		//assign listview adapater with buttons below
		m_ListView.setAdapter(m_ListAdapter);
		
		//display / hide back button
		Button pButtonBack = (Button)findViewById(R.id.backbutton);
		// The back and next buttons are enabled only where onButtonBack and onButtonNext can move.
		if (m_CertInfo.GetPageFirst() == true)
			pButtonBack.setEnabled(false);
		else
			pButtonBack.setEnabled(true);
		
		//display / hide next button
		Button pButtonNext = (Button)findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast() == true)
			pButtonNext.setEnabled(false);
		else
			pButtonNext.setEnabled(true);
	}

	//load the first page, certificate reference and certificate number
	public void onPage1_Load()
	{
		//load certificate reference from xml information
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		String szCertificateName;
		// A certificate with no XML root yet shows a generated name and number; otherwise the
		// stored values are read.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertificateName = m_CertInfo.GetCertificateNameNew(false);
		else
			szCertificateName = m_CertInfo.CertificateRead("Certificates", "Name");
		// Row order is fixed: 0 header, 1 reference, 2 number; onPage1_Save reads items 1 and 2 by
		// index.
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertificateName);

		//load certificate number from xml information
		String szCertificateNumber;
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertificateNumber = m_CertInfo.GetCertificateNumber();
		else
			szCertificateNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);												
	}
	
	//save the first page, certificate reference and certificate number
	public void onPage1_Save()
	{		
		//create basic root certificate
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			// The first save of a new certificate builds its XML, sets the next number if one was
			// entered, and updates the intent.
			m_CertInfo.CertificateNew(true);
			
			//save certificate number
			if (m_ListAdapter.getItemValue(2).equals("") != true)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		
		//certificate reference must be valid
		String szReference = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced by a generated name, so the Name field is never written
		// empty.
		if (szReference.equals(""))
			szReference = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szReference);
		
		//save certificate number
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		
	}
	
	/**
	 * CertificateSaveAs runs first, so the name, number and template flag below are written to the
	 * new copy.
	 */
	public void onPage1_SaveAs(int nSaveAsMenuId, String szCertificateName, String szCertificateNumber)
	{
		//do the copy to new file
		m_CertInfo.CertificateSaveAs();
		
		//update reference to record description
		m_CertInfo.CertificateWrite("Certificates", "Name", szCertificateName);
		
		//update certificate number
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertificateNumber);
		
		//update certificate template status
		if (nSaveAsMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		
		//refresh layout if on this screen		
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();
		
		//update parent intent with new certificate
        m_CertInfo.CertificateUpdateIntent(getIntent());
	}

    /**
     * Empty: deviations are written by the deviation editor and by the delete, drag and paste
     * handlers, so this page holds no state to save.
     */
    public void onPage2_Save()
    {
    }

    //load the deviations page
    public void onPage2_Load(String szSearchBeforeSave)
    {
        //must be in lowercase
        String szSearch = szSearchBeforeSave.toLowerCase(Locale.ENGLISH).trim();

        //show main dialog title
        m_ListAdapter.addItemSectionHeader("Details Of Deviations");
        // The search row shows the raw text; matching uses the lower-cased, trimmed copy, so the
        // search box keeps what the user typed.
        m_ListAdapter.addItemSearch("Search Deviations", szSearchBeforeSave);
        // When a search is active, the placeholder at index 2 is overwritten after the loop with
        // the real count.
        if (szSearch.equals("") != true)
            m_ListAdapter.addItemStaticB("Found: 0 Deviations.", false);

        //setup defaults
        String szDeclaration;
        String szDescription;

        //load each deviation
        int nItem = 0;
        // nItem holds the adapter index returned for each added row so the ItemDeviation can be
        // attached to it.
        int nFound = 0;
        XMLNodeList listNodes = m_CertInfo.CertificateGetDeviations();
        for (int i = 0; i < listNodes.getLength(); i ++)
        {
            Node node = listNodes.item(i);
            boolean bGotSearch = false;
            szDeclaration = "Declaration: ";
            // Matching runs over the composed strings, labels included. Example: searching
            // "clause" matches every deviation because each description starts "Clause number: ".
            String szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", node);
            if (szValue.equals("") == false)
                szDeclaration += szValue;
            szDescription = "Clause number: ";
            szValue = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", node);
            if (szValue.equals("") == false)
                szDescription += szValue;
            szDescription += "\nDetails of Deviation: ";
            szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Description", node);
            if (szValue.equals("") == false)
                szDescription += szValue;

            //check if deviation contains search query
            if (szSearch.equals("") != true)
            {
                if (szDeclaration.toLowerCase(Locale.ENGLISH).contains(szSearch) == true ||
                    szDescription.toLowerCase(Locale.ENGLISH).contains(szSearch) == true)
                    bGotSearch = true;
            }
            else
                bGotSearch = true;
            if (bGotSearch == true)
            {
                nItem = m_ListAdapter.addItemArrowWithIcon(szDeclaration, szDescription, R.drawable.icon_listitemedit2);
                ItemDeviation pItemObj = new ItemDeviation();
                // The stored index is i in the CertificateGetDeviations list, which is how
                // onItemDeleted and the deviation editor find the node again.
                pItemObj.szXMLIndex = Integer.toString(i);
                m_ListAdapter.setItemObject(nItem, pItemObj);
                nFound++;
            }
        }
        // The count is added to the header only for two or more matches; zero or one leaves the
        // plain title.
        if (nFound > 1)
        {
            m_ListAdapter.getItem(0).setText("Details Of Deviations" + " (" + nFound + ")");
        }

        //show individual items found
        if (szSearch.equals("") != true)
        {
            // Index 2 is the "Found" row added before the loop, present only while a search is
            // active.
            if (nFound == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Deviation matching \"" + szSearchBeforeSave + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nFound + " Deviations matching \"" + szSearchBeforeSave + "\".");
        }

        //show main dialog title
        m_ListAdapter.addItemSectionHeader("");

        //add button to add deviation
        nItem = m_ListAdapter.addItemArrowWithIcon("Add New Deviation", "", R.drawable.icon_listitemadd);
        // The "-1" index marks the add row, which onActivityResult uses to scroll back to it.
        ItemDeviation pItemObj = new ItemDeviation();
        pItemObj.szXMLIndex = "-1";
        m_ListAdapter.setItemObject(nItem, pItemObj);
    }

    //handle deviation button press
    public void onPage2_ButtonDeviation(int nPosition)
    {
        //clear the search when the add new deviation button is pressed
        if (nPosition == m_ListAdapter.getCount() - 1)
            m_szSearchDeviations = "";

        //show deviation page to populate from
        ItemDeviation pItemObj = (ItemDeviation)m_ListAdapter.getItemObject(nPosition);
        // Clicking the last row, "Add New Deviation", clears the search first; the editor gets the
        // record id, the "Main" section and the row's xml index.
        Intent intent = new Intent(this, CertificateLightingDeviation.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        intent.putExtra("recordid", m_CertInfo.m_szRecordId);
        intent.putExtra("section", "Main");
        intent.putExtra("xmlindex", pItemObj.szXMLIndex);
        startActivityForResult(intent, DEVIATION_RETURN_VALUE);
    }

	//load the continuation pages
	public void onPage3_LoadContinuation()
	{	
		// Continuation pages are built by ItemCertInfo for the current page index.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage3_SaveContinuation()
	{	
		// Saves whichever continuation page is current from the adapter's rows.
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
	
	//save all the changes
	public boolean onUpdateXML(boolean bClose)
	{
		//save the xml information
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
		else
			onPage3_SaveContinuation();
		
		//close the certificate
		if (bClose == true)
		{
			// Only the close path saves the certificate to storage and closes it; without it the
			// page is only written into the in-memory XML.
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		// Returns true on every path, so callers that test for false always carry on.
		return true;
	}

	/**
	 * Returning true keeps the menu displayable without changing any item.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}
}
