/*
 * Runs a multi-page form for one emergency lighting completion certificate. The certificate's data
 * lives in an ItemCertInfo, and each page is shown as rows of a MultiListAdapter inside a
 * MultiListView. Each page index has a load method that builds rows from the certificate XML and a
 * save method that reads the rows back by fixed position. Because of that, the row order in a
 * loader and the indices in its saver must change together. Navigation, the options menu and the
 * exits all run onUpdateXML for the current page first, and onPageLoad then rebuilds the list for
 * the new page. The deviations page adds search, drag reordering, deletion and a static copy
 * buffer, and child activities report back through onActivityResult.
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
import android.text.InputType;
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
 * Handles clicks, drag-and-drop and row edits from its own list. In every callback, m_CertInfo's
 * current page index decides which page-specific handling applies.
 */
public class CertificateLightingCompletionLarge extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{

	/**
	 * Holds the rows of whichever page is showing. onPageLoad empties and refills it, so a row
	 * position only has meaning for the current page.
	 */
	private MultiListAdapter m_ListAdapter;
	private MultiListView m_ListView;
	/**
	 * Shared certificate state: the XML document, the current page index and the read/write
	 * helpers that every page method uses.
	 */
	private ItemCertInfo m_CertInfo;
	
	/**
	 * Row (2, 3 or 4) of the last tick clicked on the installation details page. Its starting
	 * value of 0 matches none of those rows, so the first click is never treated as a repeat.
	 */
	private int m_nLastSelected = 0;
	/**
	 * Current deviation search text. It survives page reloads, so the deviations page reopens
	 * still filtered. It is cleared when the Add row is opened.
	 */
	private String m_szSearchDeviations = "";
	
	/**
	 * Request codes for startActivityForResult. Only the deviation and email codes get their own
	 * handling here; every result is also passed to the adapter's onActivityResult.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int DEVIATION_RETURN_VALUE = 103;
	public static final int REMINDER_RETURN_VALUE = 104;
	public static final int EMAIL_RETURN_VALUE = 120;
	
	/**
	 * Setup order matters: the certificate must be open before the title and any page are read,
	 * and the adapter must exist before startup data is applied, because that path loads and saves
	 * page 0 rows.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
       
        // The instance is looked up from the launching Intent. If it is not open yet it is opened
        // here, before anything reads the XML document.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
    	if(m_CertInfo.IsOpen()==false)
    	{
    		m_CertInfo.CertificateOpen();
    	}
    	
    	setTitle(m_CertInfo.GetCertificateName());
    	
    	final Context context = this;
    	m_ListAdapter = new MultiListAdapter(this, this);
    	// Supplies extra suggestions for the adapter's autocomplete from the Deviation_Search
    	// items in listscustom.xml, merged into the list the adapter passes in.
    	m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
    	{
    		@Override
    		public void onItemGetList(List<String> list)
    		{
    			XMLHandler pXMLDoc = new XMLHandler(context);
    			pXMLDoc.OpenFile("listscustom.xml");
    			
    			XMLNodeList pNodes = pXMLDoc.getNodesFromPath("//Deviation_Search/Item");
    			for(int i=0;i<pNodes.getLength();i++)
    			{
    				Node node = pNodes.item(i);
    				NodeList pValueList = node.getChildNodes();
    				// Items with no child node are skipped. Only the first child's node value is
    				// used.
    				if(pValueList.getLength()>0)
    				{
    					Node nodeValue = pValueList.item(0);
    					String szValue = nodeValue.getNodeValue();
    					
    					// Insert in alphabetical order
    					int nIndex = 0;
    					// Finds the first entry that sorts after the new value, ignoring case, and
    					// inserts in front of it. For example, with [apple, cherry] and "Banana",
    					// "apple" compares lower, "cherry" compares higher, so the loop stops at 1
    					// and gives [apple, Banana, cherry]. An equal entry compares as 0 and does
    					// not stop the loop, so duplicates are kept and land after their match.
    					for(nIndex=0;nIndex<list.size();nIndex++)
    					{
    						if(list.get(nIndex).compareToIgnoreCase(szValue)>0)
    							break;
    					}
    					list.add(nIndex, szValue);
    				}
    			}
    		}
		});
    	
    	m_ListView = (MultiListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
    	m_ListView.setDragDropListener(this);
    	
    	// Single choice lets the adapter track one selected row, which onActivityResult reads back
    	// with getSelectedIndex.
    	m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	
    	// When startup data exists, page 0's rows are built and saved straight away. onPage1_Save
    	// reads rows 1 and 2, so the load must come first. The save also creates the certificate
    	// if it has no XML root yet, so it must run before UpdateCertificateFromStartupData writes
    	// into it.
    	if(Common.m_tStartup!=null && Common.m_tStartup.bGotStartupData==true)
    	{
    		onPage1_Load();
        	onPage1_Save();
        	
        	m_CertInfo.UpdateCertificateFromStartupData();
    	}
    		
    	// Builds the list for the current page. It clears whatever rows the startup block left
    	// behind.
    	onPageLoad();
    	
    	m_CertInfo.UpdateToolbarBottom(this);
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
    	// Add items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	/**
	 * The export, email and options action-bar items reuse the same handlers as the options
	 * dialog. onButtonOptions is given a null view, which it never reads.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getItemId()==R.id.item_export)
		{
			onButtonExport();
			return true;
		}
		else if(item.getItemId()==R.id.item_email)
		{
			onButtonEmail();
			return true;
		}
		else if(item.getItemId()==R.id.item_options)
		{
			onButtonOptions(null);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Handles the deviation and email returns itself, then lets the adapter process the result.
	 * The page-specific follow-ups run only when the adapter returns true.
	 */
	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent data) 
	{
	     super.onActivityResult(nRequestCode, nResultCode, data);
	     if(nRequestCode==DEVIATION_RETURN_VALUE && nResultCode==RESULT_OK)
	     {
	    	// "-1" is the index that onPage4_Load gives the Add New Deviation row, so it marks a
	    	// newly added deviation.
	    	final String szXMLIndex = data.getStringExtra("xmlindex");
    		// Captured before onPageLoad rebuilds the rows, so the scroll can return near the same
    		// spot afterwards.
    		int nSelectedItem = m_ListView.getLastVisiblePosition();
    		
    		onPageLoad();
    		
    		// Deferred by 100 ms so the scroll runs after the rebuilt list has been attached. A
    		// new deviation scrolls to the last row, which is the Add row below it. An edited one
    		// goes back to the position saved before the reload.
    		m_ListView.postDelayed(new Runnable()
    		{
    			@Override
    			public void run()
    			{
    				if(!szXMLIndex.equals("-1"))
    				{
    					m_ListView.smoothScrollToPosition(nSelectedItem);
    				}
    				else
    				{
    					m_ListView.smoothScrollToPosition(m_ListAdapter.getCount()-1);
    				}
    			}
    		}, 100);
	     }
	     else if(nRequestCode==EMAIL_RETURN_VALUE && nResultCode==RESULT_OK)
	     {
	    	 // A successful email result stamps DateEmailed on the certificate with the date
	    	 // string from GetDateUpdatedOLD.
	    	 m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
	     }
	     
	     if(m_ListAdapter.onActivityResult(nRequestCode, nResultCode, data)==false)
	    	 return;
	     
	     if(m_CertInfo.GetPageCurrent()==0)
		 {
			 // Applies a template only when the selected row is the combo built with list id
			 // "Templates" on page 0 and a non-empty value came back. The selected index is
			 // checked for -1 before getItemList is called with it.
			 if(m_ListAdapter.getSelectedIndex()!=-1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") && data.getStringExtra("value").equals("")==false)
			 {
				onPage1_SelchangeTemplate(data.getStringExtra("value"));
			 }
		 }
		 else if(m_CertInfo.GetPageCurrent()==9)
		 {
			// getStringExtra is checked for null first, because results from other lists may carry
			// no "listid".
			if(data.getStringExtra("listid")!=null && data.getStringExtra("listid").equals("NextInspection"))
			 {
				m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
			 }
		 }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    
	    // Any portrait or landscape change hides the soft keyboards still attached to list rows.
	    if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	    {
	    	m_ListAdapter.hideKeyboards(m_ListView);
	    }
	}
	
	/**
	 * The adapter handles the click first, so any value change it makes is visible to the page
	 * handlers below. On index 2 (installation details), rows 2 to 4 are the three
	 * installation-type ticks. On index 3 (deviations), every click is treated as opening a
	 * deviation.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long nItem)
	{
		m_ListAdapter.onItemClick(parent, view, nPosition, nItem);
		
		if(m_CertInfo.GetPageCurrent()==2)
		{
			if(nPosition==2 || nPosition==3 || nPosition==4)
			{
				onPage3_ButtonSystemType(nPosition);
			}
		}
		else if(m_CertInfo.GetPageCurrent()==3)
		{
			onPage4_ButtonDeviation(nPosition);   
		}
	}
	
	@Override
	public void onItemButtonClicked(int nPosition)
    {
       
    }
	
	/**
	 * Only the search row (row 1) of the deviations page reacts to edits. Other rows and pages
	 * keep their values in the adapter until the page is saved.
	 */
	@Override
	public void onItemUpdated(int nPosition, String szValue)
	{
		if(m_CertInfo.GetPageCurrent()==3)
		{
			if(nPosition==1)
			{
				m_szSearchDeviations = szValue;
				
				final Context context = this;
				
        		Handler handler = new Handler();
				// The rebuild is posted to run 50 ms later rather than inside the adapter's update
				// callback. It hides the keyboard, records the search text, then clears and
				// reloads the page with the filter and reattaches the adapter.
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						m_ListAdapter.hideKeyboards(m_ListView);
						
						Common.UpdateSearchList("Deviation", m_szSearchDeviations, context);
						
						m_ListAdapter.removeAll();
						onPage4_Load(szValue);
						m_ListView.setAdapter(m_ListAdapter);
						
						m_ListAdapter.refresh();
					}
				}, 50);
			}
		}
	}
	
	/**
	 * Dragging is allowed only on the deviations page, from the first row whose item type is 6 up
	 * to, but not including, the last two rows. Those two rows are the blank section header and
	 * the Add New Deviation row.
	 */
	@Override
	public boolean onItemDragStart(int nPosition)
	{
		if(m_CertInfo.GetPageCurrent()==3)
		{
			// 1. Find the second section
			int nFirstSection = 0;
			// If no row has type 6, the loop ends at getCount(). The range test below then fails
			// for every position, so nothing can be dragged.
			for(nFirstSection=0;nFirstSection<m_ListAdapter.getCount();nFirstSection++)
			{
				if(m_ListAdapter.getItemType(nFirstSection)==6)
				{
					break;
				}
			}
			
			// 2. This item must be after this
			if(nPosition>=nFirstSection && nPosition<m_ListAdapter.getCount()-2)
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Uses the same bounds as onItemDragStart, applied to the drop target. A row cannot land above
	 * that first type-6 row or among the two trailing rows.
	 */
	@Override
	public boolean onItemDragMoveItems(int nFromPosition, int nToPosition)
	{
		if(m_CertInfo.GetPageCurrent()==3)
		{
			// 1. Find the second section
			int nFirstSection = 0;
			for(nFirstSection=0;nFirstSection<m_ListAdapter.getCount();nFirstSection++)
			{
				if(m_ListAdapter.getItemType(nFirstSection)==6)
				{
					break;
				}
			}
			
			// 2. This item must be after this
			if(nToPosition>=nFirstSection && nToPosition<m_ListAdapter.getCount()-2)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * After a move, walks the list rows in their new order and writes an increasing "Positions"
	 * value into each deviation's XML node. The order shown becomes the stored order.
	 */
	@Override
	public void onItemDragMoved(int nFromPosition, int nToPosition)
	{
		if(m_CertInfo.GetPageCurrent()==3)
		{
			XMLNodeList pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
			
			// Renumber positions in list order
			int nCount = 0;
			// Starts at row 1 and stops before the last two rows. Rows with no ItemDeviation
			// attached are skipped without using a number, so only deviation rows are counted.
			// Example: with deviation rows at 3, 4 and 5, they get Positions 0, 1 and 2.
			for(int i=1;i<m_ListAdapter.getCount()-2;i++)
			{
				ItemDeviation dpItem = (ItemDeviation) m_ListAdapter.getItemObject(i);
				if(dpItem==null)
					continue;
				
				
				// Each row's ItemDeviation stores the node index it had when the page was loaded.
				// That index selects the node in the //Deviations/Deviation list.
				if(Common.StringToInt(dpItem.szXMLIndex)>pNodes.getLength())
					continue;
				
				Node nodeItem = pNodes.item(Common.StringToInt(dpItem.szXMLIndex));
				if(nodeItem!=null)
				{
					m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nCount), nodeItem);
				}
					
				nCount++;
			}
		}
	}
	
	/**
	 * The same window as dragging, written with "<= count-3", which is the same bound as "<
	 * count-2". Headers, the search row and the trailing Add row cannot be deleted.
	 */
	@Override
	public boolean onItemDeleteAllowed(int nPosition)
	{
		if(m_CertInfo.GetPageCurrent()==3)
		{
			// 1. Find the second section
			int nFirstSection = 0;
			for(nFirstSection=0;nFirstSection<m_ListAdapter.getCount();nFirstSection++)
			{
				if(m_ListAdapter.getItemType(nFirstSection)==6)
				{
					break;
				}
			}
			
			// 2. This item must be after this
			if(nPosition>=nFirstSection && nPosition<=m_ListAdapter.getCount()-3)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Removes the deviation node behind the deleted row, renumbers "Positions" of the deviations
	 * left from 0 upward in document order, then rebuilds the page so the row indices match the
	 * XML again.
	 */
	@Override
	public void onItemDeleted(int nPosition)
	{
		ItemDeviation nItem = (ItemDeviation) m_ListAdapter.getItemObject(nPosition);
		// The false flag asks for an existing node by its stored index. A null result skips the
		// removal but still renumbers and reloads.
		Node xmlNode = m_CertInfo.CertificateGetDeviation("Main", nItem.szXMLIndex, false);
		if(xmlNode!=null)   
		{
			xmlNode.getParentNode().removeChild(xmlNode);
		}
		
		// Renum
		int nCount = 0;
		XMLNodeList pNodes = m_CertInfo.CertificateGetDeviations();
		for(int i=0;i<pNodes.getLength();i++)
		{
			Node node = pNodes.item(i);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nCount++), node);
		}
		
		onPageLoad();
	}
	
    /**
     * Saves the current page and then saves and closes the certificate. onCreate reopens it if the
     * activity is created again.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) 
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if(onUpdateXML(true)==false)
        	return;
        
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    }
    
    /**
     * Writes the current page and saves and closes the certificate before the activity goes back.
     * Keyboards are hidden first.
     */
    @Override
	public void onBackPressed()
	{
    	m_ListAdapter.hideKeyboards(m_ListView);
    	
    	if(onUpdateXML(true)==false)
    		return;
    	    	
		super.onBackPressed();
	}
    
	/**
	 * Back does nothing on the first page. Otherwise the current page is written to the XML (not
	 * saved to disk) before the index moves, because the page's rows are discarded by onPageLoad.
	 */
	public void onButtonBack(View view)
	{
		if(m_CertInfo.GetPageFirst()==true)
			return;
		
		m_ListAdapter.hideKeyboards(view);
		if(onUpdateXML(false)==false)
			return;
		
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}
	/**
	 * Mirrors onButtonBack: nothing on the last page, otherwise write the page, advance and
	 * rebuild.
	 */
	public void onButtonNext(View view)
	{
		if(m_CertInfo.GetPageLast()==true)
			return;
		
		m_ListAdapter.hideKeyboards(view);
		if(onUpdateXML(false)==false)
			return;
		
		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	/**
	 * Shows a list of sections. The position clicked is used directly as the new page index, so
	 * these ten titles must stay in the same order as the branches in onPageLoad. Entries that
	 * GetListJumptTo adds follow them, at indices from 10 up.
	 */
	public void onButtonJump(View view)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		final View textEntryView = inflater.inflate(R.layout.dialog_options, null);
		
	  	final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);
	  	final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
	  	
	  	mListAdapter.addItem("Certificate Info");
	  	mListAdapter.addItem("Client and Installation Address");
	  	mListAdapter.addItem("Details Of The Installation");
	  	mListAdapter.addItem("Details Of Deviations");
	  	mListAdapter.addItem("Design Conformity Declaration");
	  	mListAdapter.addItem("Installation Conformity Declaration");
	  	mListAdapter.addItem("Verification Conformity Declaration");
	  	mListAdapter.addItem("Instruments");
	  	mListAdapter.addItem("Related Reference Documents");
	  	mListAdapter.addItem("Declaration");
	  	m_CertInfo.GetListJumptTo(mListAdapter);
	  	
	  	mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
	  	
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Jump To");
		alert.setView(textEntryView);
		
		final AlertDialog dialog = alert.create();
		
		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{  
	        @Override  
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	        {   
	        	// The dialog adapter may consume the click itself, in which case the dialog stays
	        	// open and the page does not change.
	        	if(mListAdapter.onItemClick(parent, view, position, id, dialog)==true)
	    			return;
	        	
	        	dialog.dismiss();
	        	// The page being left is written before the index changes. The dialog is dismissed
	        	// first, so if the write returned false the user would stay on the current page.
	        	if(onUpdateXML(false)==false)
	        		return;
	        	
				m_CertInfo.SetPageCurrent(position);
				onPageLoad();
	        }  
		});
	
	
		dialog.show();
	}
	/**
	 * Writes the current page first, so every option below works on up-to-date XML. Each list
	 * entry carries a numeric code from ItemCertInfo, and the click handler routes it to a
	 * handler. Range checks are inclusive at both ends.
	 */
	public void onButtonOptions(View view)
	{
		if(onUpdateXML(false)==false)
    		return;
		
        LayoutInflater inflater = LayoutInflater.from(this);
        final View textEntryView = inflater.inflate(R.layout.dialog_options, null);
		
      	final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);
      	final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
      	
      	m_CertInfo.GetListOptions(mListAdapter);
      	
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Options");
		alert.setView(textEntryView);
		
		final AlertDialog dialog = alert.create();
		
		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{  
	        @Override  
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	        {   
	        	if(mListAdapter.onItemClick(parent, view, position, id, dialog)==true)
	    			return;
	        	
	        	dialog.dismiss();
	        	int nData = mListAdapter.getItemData(position);
	        	if(nData==ItemCertInfo.MENU_EXPORTSHARED)
	        	{
	        		onButtonExport();
	        	}
	        	else if(nData==ItemCertInfo.MENU_EMAIL)
	        	{
	        		onButtonEmail();
	        	}
	        	else if(nData==ItemCertInfo.MENU_SAVETO_DROPBOX || nData==ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nData==ItemCertInfo.MENU_SAVETO_ONEDRIVE)
	        	{
	        		onButtonSaveToCloud(nData);
	        	}
	        	else if(nData==ItemCertInfo.MENU_VALIDATE)
	        	{
	        		onButtonValidate();
	        	}
	        	else if(nData==ItemCertInfo.MENU_ATTACHMENTS)
	        	{
	        		onButtonAttachments();
	        	}
	        	else if(nData==ItemCertInfo.MENU_NOTES)
	        	{
	        		onButtonNotes();
	        	}
	        	else if(nData==ItemCertInfo.MENU_DELETE)
	        	{
	        		onButtonDelete();
	        	}
	        	else if(nData>=ItemCertInfo.MENU_SAVEAS_FIRST && nData<=ItemCertInfo.MENU_SAVEAS_LAST)
	        	{
	        		onButtonSaveAs(nData);
	        	}
	        	else if(nData>=ItemCertInfo.MENU_STATUS_FIRST && nData<=ItemCertInfo.MENU_STATUS_LAST)
	        	{
	        		onButtonStatus(nData);
	        	}
	        	else if(nData>=ItemCertInfo.MENU_AUTOFILL_FIRST && nData<=ItemCertInfo.MENU_AUTOFILL_LAST)
	        	{
	        		onButtonAutoFill(nData);
	        	}
	        	else if(nData==ItemCertInfo.MENU_REMINDER)
	        	{
	        		onButtonReminder();
	        	}
	        	else if(nData>=ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nData<=ItemCertInfo.MENU_CONTINUATIONADD_LAST)
	        	{
	        		onButtonContinuationAdd(nData);
	        	}
	        	else if(nData==ItemCertInfo.MENU_CONTINUATIONREMOVE)   
	        	{
	        		onButtonContinuationRemove();
	        	}
	        	else if(nData==ItemCertInfo.MENU_COPYITEMS)
	        	{
	        		onButtonDevationsCopy();
	        	}
	        	else if(nData==ItemCertInfo.MENU_PASTEITEMS || nData==ItemCertInfo.MENU_PASTEASNEWITEMS)
	        	{
	        		onButtonDevationsPaste(nData);
	        	}
	        	else if(nData==ItemCertInfo.MENU_DELETEITEMS)
	        	{
	        		onButtonDevationsDeleteAll();
	        	}
	        }  
		});
	
	
		dialog.show();
	}
	
	/**
	 * Saves and closes the certificate before the shared export task runs, so the exported file
	 * holds the edits on screen.
	 */
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(true)==false)
			return;
		
		CertificateSharedExportProgress pProgress = new CertificateSharedExportProgress(this);
		pProgress.addFile(m_CertInfo);
		pProgress.execute();
	}
	/**
	 * Writes the current page without closing the certificate, then starts the PDF task with an
	 * empty argument.
	 */
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(false)==false)
			return;
		
		CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo);
		pProgress.execute("");
	}
	/**
	 * Only the three save-to menu codes reach this method from the options dialog. Any code that
	 * is neither of the first two falls through to the last action.
	 */
	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(false)==false)
			return;
		
		CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo);
		if(nMenuId==ItemCertInfo.MENU_SAVETO_DROPBOX)
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if(nMenuId==ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		
		pProgress.execute("");
	}
	
	/**
	 * Loads each main page from index 1 up to m_nPageCountMain - 1 and marks every row that is
	 * required and empty. Page 0 is not checked. The scan stops after the first page that has a
	 * failure and leaves that page showing, with the list positioned one row above its first
	 * failing row.
	 */
	public void onButtonValidate()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(false)==false)
    		return;
		
		// Remembered so that a fully valid certificate returns the user to the page they started
		// on.
		final int nPageCurrent = m_CertInfo.m_nPageCurrent;
		boolean bInvalid = false;
		
		{
			for(int i=1;i<m_CertInfo.m_nPageCountMain;i++)
			{
				m_CertInfo.m_nPageCurrent = i;
				onPageLoad();
				
				for(int z=0;z<m_ListAdapter.getCount();z++)
				{
					if(m_ListAdapter.getItemRequired(z)==true && m_ListAdapter.getItemEmpty(z)==true)
					{
						m_ListAdapter.setItemValidating(z, true);
						if(bInvalid==false)
						{
							// Selecting the row before the failing one keeps the row just above it
							// in view. Row 0 has no row before it, so it is selected itself.
							if(z>0)
								m_ListView.setSelection(z-1);
							else
								m_ListView.setSelection(z);
						}
						
						bInvalid = true;
					}
				}
				
				// Failures are marked on every row of the failing page before the scan stops.
				// Later pages are not loaded.
				if(bInvalid==true)
					break;
			}
		}
		
		if(bInvalid==false)
		{
			m_CertInfo.m_nPageCurrent = nPageCurrent;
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
			
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	/**
	 * Opens the attachments screen with the same "data" parcelable that started this activity, so
	 * it works on the same certificate. Nothing is saved first.
	 */
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		final Intent intent = new Intent(this, CertificateAttachments.class);   
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}
	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		final Intent intent = new Intent(this, CertificateNotes.class);   
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	/**
	 * A "Delete" setting of "0" in security.xml blocks deletion with an error. Only that value
	 * blocks; any other value, including a missing one, lets it proceed.
	 */
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

    	builder.setTitle(R.string.app_name);
    	if(m_CertInfo.m_bTemplate==true)
    		builder.setMessage("Are you sure you want to delete the current template?");
    	else
    		builder.setMessage("Are you sure you want to delete the current certificate?");
		// The positive button is labelled "No" and only cancels. The negative "Yes" moves the
		// certificate to the recycle bin and finishes the activity.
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
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}  
		});
		
		builder.setCancelable(true);
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Guarded by the "SaveAs" security setting in the same way as delete. The certificate option
	 * pre-fills the current number. The template option starts blank and sets the template flag.
	 * Any other code in the save-as range gets the certificate title with no prompt.
	 */
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		final String szMessage;
		final String szTitle;
		
		final boolean bTemplate;
		final String szCertNumber;
		
		if(nMenuId==ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szCertNumber = m_CertInfo.GetCertificateNumber();
			szMessage = "You can enter your new certificate information below.";
			szTitle = "Save as New Certificate";
			bTemplate = false;
		}
		else if(nMenuId==ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szCertNumber = "";
			szMessage = "You can enter your new template information below.";
			szTitle = "Save as Template";
			bTemplate = true;
		}
		else
		{
			szCertNumber = "";
			szMessage = "";
			szTitle = "Save as New Certificate";
			bTemplate = false;
		}
		
		ControlDialogSaveAs.with(this)
		.setTitle(szTitle)
		.setLabel(szMessage)
		.setCertNumber(szCertNumber)
		.setTemplate(bTemplate)
		.setPositiveButton("Save", new ControlDialogSaveAsListener()
		{
			// Inside this listener, szName and szCertNumber are the values entered in the dialog,
			// not the local variables above. A certificate save with a number also becomes the
			// base for the next number.
			public void onClick(DialogInterface dialog, String szName, String szCertNumber)
			{
				if(nMenuId==ItemCertInfo.MENU_SAVEAS_CERTIFICATE && szCertNumber.equals("")==false)
				{
					m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
				}
				
				onPage1_SaveAs(nMenuId, szName, szCertNumber);
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}  
		})
		.build().show();
	}
	/**
	 * Writes the current page before the status change, so the status update sees current data.
	 */
	public void onButtonStatus(int nMenuId)
	{
		if(onUpdateXML(false)==false)
    		return;
		
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}
	/**
	 * The adapter is passed so the autofill can work on the rows on screen.
	 */
	public void onButtonAutoFill(int nMenuId)
	{
		if(onUpdateXML(false)==false)
    		return;
		
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
	/**
	 * Saves and closes the certificate before the reminders screen opens with the same "data"
	 * parcelable.
	 */
	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		if(onUpdateXML(true)==false)
    		return;
		
		final Intent intent = new Intent(this, RemindersAdd.class);   
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
	
	/**
	 * Writes the current page, asks ItemCertInfo to add the continuation page chosen by the menu
	 * code, and jumps to the last page so it is shown.
	 */
	public void onButtonContinuationAdd(int nMenuId)
	{
		if(onUpdateXML(false)==false)
    		return;
		
		m_CertInfo.CertificateContinuation_Add(nMenuId);   
		m_CertInfo.SetPageLast();    
		onPageLoad();
	}
	/**
	 * Confirms before removing the continuation page, using the same No/Yes button layout as
	 * delete. The current page's rows are not written first. After removal the form returns to the
	 * first page.
	 */
	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

    	builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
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
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}  
		});
		
		builder.setCancelable(true);
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Fills the static ItemCopyDeviations buffer with Positions, Declaration, RequirementNo and
	 * Description from every deviation node. Because the buffer is static, it outlives this
	 * activity and can be pasted into another certificate.
	 */
	public void onButtonDevationsCopy()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		ItemCopyDeviations.bGotData = true;
		// removeAll on the list itself empties it, so each copy replaces the previous buffer
		// rather than adding to it. bGotData is already set before the loop, so copying zero
		// deviations leaves an empty buffer that can still be pasted.
		ItemCopyDeviations.szItems.removeAll(ItemCopyDeviations.szItems);
		
		// Loop through all items
		XMLNodeList pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
		for(int i=0;i<pNodes.getLength();i++)
		{
			Node node = pNodes.item(i);   
			ItemCopyDeviation copyDeviation = new ItemCopyDeviation();
			
			copyDeviation.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", node);	
			copyDeviation.szDeclaration = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", node);
			copyDeviation.szRequirementNo = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", node);
			copyDeviation.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", node);
			
			ItemCopyDeviations.szItems.add(copyDeviation);
		}
	}
	
	/**
	 * Two modes. Paste replaces: the whole //Deviations node is removed and the copied positions
	 * are kept. Paste as new appends and shifts each copied position by the number of existing
	 * deviations. Example: with 3 existing, copied positions 0 and 1 become 3 and 4.
	 */
	public void onButtonDevationsPaste(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(ItemCopyDeviations.bGotData==false)
			return;
		
		int nCount = 0;
		
		if(nMenuId==ItemCertInfo.MENU_PASTEITEMS)
		{
			Node nodeDevations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
			if(nodeDevations!=null)
				nodeDevations.getParentNode().removeChild(nodeDevations);
		}
		else
		{
			XMLNodeList pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
			nCount = pNodes.getLength();
		}
		
		for(int i=0;i<ItemCopyDeviations.szItems.size();i++)
		{
			ItemCopyDeviation copyDeviation = ItemCopyDeviations.szItems.get(i);
			
			// Asks for index "-1" with the flag set to true, the same "-1" the Add row uses, and
			// fills the node that comes back with the copied fields.
			Node node = m_CertInfo.CertificateGetDeviation("Main", "-1", true);
			if(nMenuId==ItemCertInfo.MENU_PASTEITEMS)
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", copyDeviation.szPosition, node);
			else
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(copyDeviation.szPosition)+nCount), node);
				
			m_CertInfo.m_pXMLDoc.setNodeValue("Declaration", copyDeviation.szDeclaration, node);
			m_CertInfo.m_pXMLDoc.setNodeValue("RequirementNo", copyDeviation.szRequirementNo, node);
			m_CertInfo.m_pXMLDoc.setNodeValue("Description", copyDeviation.szDescription, node);
		}
		
		onPageLoad();
	}
	
	public void onButtonDevationsDeleteAll()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

    	builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete all deviations?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel(); 
			}  
		});
		// "Yes" removes the entire //Deviations node, whether or not the page is filtered, and
		// reloads the page.
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				m_ListAdapter.hideKeyboards(m_ListView);
				Node nodeDevations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
				if(nodeDevations!=null)
					nodeDevations.getParentNode().removeChild(nodeDevations);
				
				onPageLoad();
			}  
		});
		
		builder.setCancelable(true);
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Central page builder. The page index selects the loader. The onPageN names run one higher
	 * than the index, so index 3 is onPage4_Load, and every index of 10 or more uses the
	 * continuation loader. The list is detached and emptied first, then the adapter is reattached
	 * once the rows are built.
	 */
	public void onPageLoad()
	{
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
    	
    	if(m_CertInfo.GetPageCurrent()==0)
    		onPage1_Load();
    	else if(m_CertInfo.GetPageCurrent()==1)
    		onPage2_Load();
    	else if(m_CertInfo.GetPageCurrent()==2)
    		onPage3_Load();
    	else if(m_CertInfo.GetPageCurrent()==3)
    		onPage4_Load(m_szSearchDeviations);
    	else if(m_CertInfo.GetPageCurrent()==4)
    		onPage5_Load();
    	else if(m_CertInfo.GetPageCurrent()==5)
    		onPage6_Load();
    	else if(m_CertInfo.GetPageCurrent()==6)
    		onPage7_Load();
    	else if(m_CertInfo.GetPageCurrent()==7)
    		onPage8_Load();
    	else if(m_CertInfo.GetPageCurrent()==8)
    		onPage9_Load();
    	else if(m_CertInfo.GetPageCurrent()==9)
    		onPage10_Load();
    	else
    		onPage11_LoadContinuation();
    	
    	m_ListView.setAdapter(m_ListAdapter);
    	
    	// Back and Next are enabled according to ItemCertInfo's first and last page checks,
    	// matching the guards in onButtonBack and onButtonNext.
    	Button btnBack = (Button)findViewById(R.id.backbutton);
		if(m_CertInfo.GetPageFirst()==true)
			btnBack.setEnabled(false);
		else
			btnBack.setEnabled(true);
		
    	Button btnNext = (Button)findViewById(R.id.nextbutton);
		if(m_CertInfo.GetPageLast()==true)
			btnNext.setEnabled(false);
		else
			btnNext.setEnabled(true);
	}
    /****************************************************************
     * PAGES
     ***************************************************************/
    public void onPage1_Load()
    {
    	// Load
    	m_ListAdapter.addItemSectionHeader("Certificate Info");
    	
    	String szName = "";
    	// A missing XML root means the certificate has not been written yet, so the name and
    	// number are suggested by ItemCertInfo rather than read from the file.
    	if(m_CertInfo.m_pXMLDoc.getRoot()==null)
    		szName = m_CertInfo.GetCertificateNameNew(false);
    	else
    		szName = m_CertInfo.CertificateRead("Certificates", "Name");
		// Row positions here are used by onPage1_Save and onPage1_SelchangeTemplate: the reference
		// is row 1 and the number is row 2.
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);
		
		String szCertNumber = "";
        if(m_CertInfo.m_pXMLDoc.getRoot()==null)
			szCertNumber = m_CertInfo.GetCertificateNumber();
		else
			szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);
		
		// New Certificate Template Dropdown
		if(m_CertInfo.m_pXMLDoc.getRoot()==null && m_CertInfo.GetTemplateFound())
		{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
		}
    }

    /**
     * On the first save of a new certificate, creates the document and writes its table type, id
     * "-1", and default organisation, engineer and signature fields. After that, every save writes
     * the name and number.
     */
    public void onPage1_Save()
    {
    	if(m_CertInfo.m_pXMLDoc.getRoot()==null)
    	{
    		m_CertInfo.CertificateNew(true);
    		
    		m_CertInfo.CertificateWrite("Main", "Table", "LightingCompletionLarge");
    		m_CertInfo.CertificateWrite("Main", "ID", "-1");
    		
    		m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
    		
    		m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
    		m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "");
    		m_CertInfo.CertificateSetDefaultEngineer("Name3", "NameID3", "");
    		m_CertInfo.CertificateSetDefaultEngineer("Name4", "NameID4", "");
    		m_CertInfo.CertificateSetDefaultEngineer("Name5", "NameID5", "");
    		m_CertInfo.CertificateSetDefaultEngineer("Name6", "NameID6", "");
    		m_CertInfo.CertificateSetDefaultEngineer("Name7", "NameID7", "");
    		
    		m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
    		m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "");
    		m_CertInfo.CertificateSetDefaultSignature("Signature3", "SignatureID3", "");
    		m_CertInfo.CertificateSetDefaultSignature("Signature4", "SignatureID4", "");
    		m_CertInfo.CertificateSetDefaultSignature("Signature5", "SignatureID5", "");
    		m_CertInfo.CertificateSetDefaultSignature("Signature6", "SignatureID6", "");
    		m_CertInfo.CertificateSetDefaultSignature("Signature7", "SignatureID7", "");
    		
    		// Store the next certificate number from the entered one
    		if(m_ListAdapter.getItemValue(2).equals("")==false)
    		{
	    		m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
    		}
    		
    		m_CertInfo.CertificateUpdateIntent(getIntent());
    	}
    	
    	String szName = m_ListAdapter.getItemValue(1);
    	// A blank reference is replaced by a generated name, so the certificate never keeps an
    	// empty name.
    	if(szName.equals(""))
    		szName = m_CertInfo.GetCertificateNameNew(true);
    	
    	m_CertInfo.CertificateWrite("Certificates", "Name", szName);
    	m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    	
    	{
	    	// Pads the three conformity strings with '0' to the lengths their pages read: 27, 13
	    	// and 17. The page 5 to 7 loaders call charAt on fixed positions up to those lengths
	    	// minus one. Example: a stored "12" for VerifyConform becomes "12" followed by fifteen
	    	// '0's. Longer strings are left as they are.
	    	String szConform = m_CertInfo.CertificateRead("Main", "DesignConform");
	    	if(szConform.length()<27)
	    	{
	    		while(szConform.length()<27)
	    		{
	    			szConform = szConform + "0";
	    		}
	    		
	    		m_CertInfo.CertificateWrite("Main", "DesignConform", szConform);
	    	}
	    		
	    	szConform = m_CertInfo.CertificateRead("Main", "ConstructionConform");
	    	if(szConform.length()<13)
	    	{
	    		while(szConform.length()<13)
	    		{
	    			szConform = szConform + "0";
	    		}
	    		
	    		m_CertInfo.CertificateWrite("Main", "ConstructionConform", szConform);
	    	}
	    	
	    	szConform = m_CertInfo.CertificateRead("Main", "VerifyConform");
	    	if(szConform.length()<17)
	    	{
	    		while(szConform.length()<17)
	    		{
	    			szConform = szConform + "0";
	    		}
	    		
	    		m_CertInfo.CertificateWrite("Main", "VerifyConform", szConform);
	    	}
    	}
    }
    
    /**
     * Applies the chosen template, then writes the name and number currently in rows 1 and 2.
     * Because these writes come after the template step, they take precedence over anything it
     * stored in those fields.
     */
    public void onPage1_SelchangeTemplate(String szTemplate)
    {
    	m_CertInfo.CertificateSaveFromTemplate(szTemplate);
    	
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		
		// Store the next certificate number from the entered one
		if(m_ListAdapter.getItemValue(2).equals("")==false)
		{
    		m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}

		onPageLoad();
    }
    
    /**
     * Runs ItemCertInfo's save-as step, then stores the name, number and a template flag ("1" for
     * the template option, "0" otherwise). Page 0 is rebuilt only when it is showing, so its rows
     * show the new name. The launching Intent is updated last.
     */
    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
    {
    	m_CertInfo.CertificateSaveAs();
    	
    	// Save Certificate Name
    	m_CertInfo.CertificateWrite("Certificates", "Name", szName);
    	m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
    	
    	if(nMenuId==ItemCertInfo.MENU_SAVEAS_TEMPLATE)
    		m_CertInfo.CertificateWrite("Certificates", "Template", "1");
    	else
    		m_CertInfo.CertificateWrite("Certificates", "Template", "0");
    		

		if(m_CertInfo.GetPageCurrent()==0)
			onPageLoad();
		
		m_CertInfo.CertificateUpdateIntent(getIntent());
    }
    
    /**
     * Row layout, used by onPage2_Save: client name at row 1, address lines at rows 2 to 4,
     * postcode at row 5, then a header and installation fields at rows 7 to 11. Rows 1, 2 and 5
     * are the only required ones, and validation checks them.
     */
    public void onPage2_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Client Address");
		
		String szName = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        
        m_ListAdapter.addItemSectionHeader("Installation Address");
		
		String szInstallationName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szInstallationName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		String szInstallationAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szInstallationAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szInstallationAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szInstallationAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szInstallationAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szInstallationAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szInstallationPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szInstallationPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Writes the client and installation fields, and copies the same address into four numbered
     * ClientID and InstallationID blocks with fixed metadata. Each address is also sent to the
     * address book, with type "0" for the client and "1" for the installation.
     */
    public void onPage2_Save()
    {
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
    	// The loop runs for i = 1 to 4, so there are exactly four numbered blocks. Client blocks
    	// are marked Visible "1"; the installation blocks below use "0".
    	for(int i=1;i<5;i++)
    	{
    		m_CertInfo.CertificateWrite("Main", "ClientID"+i, "-1");
    		
    		m_CertInfo.CertificateWrite("ClientID"+i, "Field", "ClientID"+i);
    		m_CertInfo.CertificateWrite("ClientID"+i, "Enabled", "1");
    		m_CertInfo.CertificateWrite("ClientID"+i, "Visible", "1");
    		m_CertInfo.CertificateWrite("ClientID"+i, "Type", "0");
    		m_CertInfo.CertificateWrite("ClientID"+i, "AddressType", "0");
    		m_CertInfo.CertificateWrite("ClientID"+i, "Name", m_ListAdapter.getItemValue(1));
    		m_CertInfo.CertificateWrite("ClientID"+i, "Address1", m_ListAdapter.getItemValue(2));
    		m_CertInfo.CertificateWrite("ClientID"+i, "Address2", m_ListAdapter.getItemValue(3));
    		m_CertInfo.CertificateWrite("ClientID"+i, "Address3", m_ListAdapter.getItemValue(4));
    		m_CertInfo.CertificateWrite("ClientID"+i, "PostCode", m_ListAdapter.getItemValue(5));
    	}
    	
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
    	
    	m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
    	
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
    	for(int i=1;i<5;i++)
    	{
    		m_CertInfo.CertificateWrite("Main", "InstallationID"+i, "-1");
    		
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Field", "InstallationID"+i);
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Enabled", "1");
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Visible", "0");
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Type", "0");
    		m_CertInfo.CertificateWrite("InstallationID"+i, "AddressType", "0");
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Name", m_ListAdapter.getItemValue(7));
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Address1", m_ListAdapter.getItemValue(8));
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Address2", m_ListAdapter.getItemValue(9));
    		m_CertInfo.CertificateWrite("InstallationID"+i, "Address3", m_ListAdapter.getItemValue(10));
    		m_CertInfo.CertificateWrite("InstallationID"+i, "PostCode", m_ListAdapter.getItemValue(11));
    	}
    	
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }
    
    /**
     * Rows 2 to 4 are the three installation-type ticks. Each gets the whole stored string plus an
     * index of 1, 2 or 3. Row 5 is the extent text, which has a quick list.
     */
    public void onPage3_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Details Of The Installation");
        
        m_ListAdapter.addItemStaticB("The installation is:");
        String szValue = m_CertInfo.CertificateRead("Main", "InstallType1");
        m_ListAdapter.addItemCheckTickNA("New", szValue, 1);
        m_ListAdapter.addItemCheckTickNA("An addition", szValue, 2);
        m_ListAdapter.addItemCheckTickNA("An alteration", szValue, 3);
        
        String szExtent = m_CertInfo.CertificateRead("Main", "Details1");
        m_ListAdapter.addItemEditMultiWithList("Extent of the installation covered by this certificate:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
    }

    /**
     * Builds the type string as "0" followed by the values of rows 2, 3 and 4, so they sit at
     * positions 1 to 3, the same indices the loader passes. Example: values "1", "2", "2" give
     * "0122". The same string and extent are written into the four numbered fields; Details2/4/6/8
     * are cleared.
     */
    public void onPage3_Save()
    {
    	String szType = "0";
    	szType = szType + m_ListAdapter.getItemValue(2);
    	szType = szType + m_ListAdapter.getItemValue(3);
    	szType = szType + m_ListAdapter.getItemValue(4);
    	
    	m_CertInfo.CertificateWrite("Main", "InstallType1", szType);
    	m_CertInfo.CertificateWrite("Main", "InstallType2", szType);
    	m_CertInfo.CertificateWrite("Main", "InstallType3", szType);
    	m_CertInfo.CertificateWrite("Main", "InstallType4", szType);
    	
    	m_CertInfo.CertificateWrite("Main", "Details1", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Main", "Details2", "");
    	m_CertInfo.CertificateWrite("Main", "Details3", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Main", "Details4", "");
    	m_CertInfo.CertificateWrite("Main", "Details5", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Main", "Details6", "");
    	m_CertInfo.CertificateWrite("Main", "Details7", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Main", "Details8", "");
    	
    	Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }
    
    /**
     * Runs after the adapter has handled a click on a type tick. Every other tick that is not "1"
     * is set to "2". If the same tick is clicked twice in a row and now reads "0", all three are
     * reset to "0".
     */
    public void onPage3_ButtonSystemType(int nButton)
    {
    	if(nButton==2)
    	{
    		// CheckBox
    		if(m_ListAdapter.getItemValue(3).equals("1")==false)
    			m_ListAdapter.setItemValue(3, "2");
    		if(m_ListAdapter.getItemValue(4).equals("1")==false)
    			m_ListAdapter.setItemValue(4, "2");
    	}
    	else if(nButton==3)
    	{
    		if(m_ListAdapter.getItemValue(2).equals("1")==false)
    			m_ListAdapter.setItemValue(2, "2");
    		if(m_ListAdapter.getItemValue(4).equals("1")==false)
    			m_ListAdapter.setItemValue(4, "2");
    	}
    	else
    	{
    		if(m_ListAdapter.getItemValue(2).equals("1")==false)
    			m_ListAdapter.setItemValue(2, "2");
    		if(m_ListAdapter.getItemValue(3).equals("1")==false)
    			m_ListAdapter.setItemValue(3, "2");
    	}
    	
    	// Example: clicking row 3 twice in a row, with row 3 reading "0" after the second click,
    	// resets rows 2 to 4 to "0". A click on a different row only applies the rule above.
    	if(m_nLastSelected==nButton)
    	{
    		// Same item clicked again and now unchecked: clear all
    		if(m_ListAdapter.getItemValue(nButton).equals("0"))
    		{
    			m_ListAdapter.setItemValue(2, "0");
    			m_ListAdapter.setItemValue(3, "0");
    			m_ListAdapter.setItemValue(4, "0");
    		}
    	}
    	m_ListAdapter.refresh();
    	
    	m_nLastSelected = nButton;
    }
    
    /**
     * Builds the deviations list. Row 0 is the header and row 1 the search field. Row 2 is a
     * "Found" line only while filtering. Then come the deviation rows, and finally a blank header
     * and the Add New Deviation row, which are always the last two rows.
     */
    public void onPage4_Load(final String szFilter)
    {
    	// The filter is lowercased with an English locale and trimmed, so matching ignores case
    	// and surrounding spaces. An empty result turns filtering off.
    	final String szFilterLC = szFilter.toLowerCase(Locale.ENGLISH).trim();
    	m_ListAdapter.addItemSectionHeader("Details Of Deviations");
    	m_ListAdapter.addItemSearch("Search Deviations", szFilter);
    	if(szFilterLC.equals("")==false)
    		m_ListAdapter.addItemStaticB("Found: 0 Deviations.", false);
    	
    	int nCount = 0;
    	XMLNodeList pNodes = m_CertInfo.CertificateGetDeviations();
    	for(int i=0;i<pNodes.getLength();i++)
    	{
    		Node node = pNodes.item(i);
    		
    		String szDeclaration = "Declaration: ";
        	String szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", node);
        	if(szValue.equals("")==false)
        		szDeclaration = "Declaration: " + szValue;
        	
        	String szClauseNumber = "Clause number: ";
        	szValue = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", node);
        	if(szValue.equals("")==false)
        		szClauseNumber = "Clause number: " + szValue;
        	
        	// The match test runs on the displayed text, which includes the "Declaration: ",
        	// "Clause number: " and "Details of Deviation: " labels. A filter such as "clause"
        	// therefore matches every deviation.
        	String szDetails = szClauseNumber + "\nDetails of Deviation: ";
        	szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Description", node);
        	if(szValue.equals("")==false)
        		szDetails = szDetails + szValue;
    		
        	boolean bShow = true;
        	if(szFilterLC.equals("")==false)
        	{
        		if(szDeclaration.toLowerCase(Locale.ENGLISH).contains(szFilterLC)==false && szDetails.toLowerCase(Locale.ENGLISH).contains(szFilterLC)==false)
        			bShow = false;
        	}
        	
        	if(bShow==true)
        	{
        		int nItem = m_ListAdapter.addItemArrowWithIcon(szDeclaration, szDetails, R.drawable.icon_listitemedit2);
	        	ItemDeviation sInfo = new ItemDeviation();
	        	// The stored index is the node's place in CertificateGetDeviations, not the row
	        	// position. Filtering therefore does not change which node a row opens or deletes.
	        	sInfo.szXMLIndex = Integer.toString(i);
	        	m_ListAdapter.setItemObject(nItem, sInfo);   
	        	
	        	nCount++;
        	}
    	}
    	
    	// The header shows a count only when more than one deviation is listed. While filtering,
    	// the count is the number of matches, not the total.
    	if(nCount>1)
    		m_ListAdapter.getItem(0).setText("Details Of Deviations (" + nCount + ")");
    	
    	// The placeholder at row 2 is rewritten with the match count. Example: filter "Fire" with
    	// 3 matches gives Found: 3 Deviations matching "Fire".
    	if(szFilterLC.equals("")==false)
    	{
    		if(nCount==1)
    			m_ListAdapter.setItemText(2, "Found: 1 Deviation matching \"" + szFilter + "\".");
    		else
    			m_ListAdapter.setItemText(2, "Found: " + nCount + " Deviations matching \"" + szFilter + "\".");
    	}
    	
    	m_ListAdapter.addItemSectionHeader("");
    	int nItem = m_ListAdapter.addItemArrowWithIcon("Add New Deviation", "", R.drawable.icon_listitemadd);
    	ItemDeviation sInfo = new ItemDeviation();
    	// "-1" marks the Add row for the deviation screen and for onActivityResult.
    	sInfo.szXMLIndex = "-1";
    	m_ListAdapter.setItemObject(nItem, sInfo);
    }

    public void onPage4_Save()
    {
    }
    
    public void onPage4_ButtonDeviation(int nPosition)
    {
    	// Opening the Add row clears the search, so the new deviation is not hidden by the filter
    	// when the page reloads.
    	if(nPosition==m_ListAdapter.getCount()-1)
    		m_szSearchDeviations = "";
    	
    	ItemDeviation pItem = (ItemDeviation) m_ListAdapter.getItemObject(nPosition);
    	
    	// Passes the certificate "data", the record id, the "Main" section and the row's node
    	// index. The result comes back under DEVIATION_RETURN_VALUE.
    	final Intent intent = new Intent(this, CertificateLightingDeviation.class);   
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		intent.putExtra("recordid", m_CertInfo.m_szRecordId);
		intent.putExtra("section", "Main");   
		intent.putExtra("xmlindex", pItem.szXMLIndex);   
		startActivityForResult(intent, DEVIATION_RETURN_VALUE);
    }
    
    /**
     * Each tick row reads one character of DesignConform: '1' becomes 6, '2' becomes 7, '3'
     * becomes 2, and any other character becomes 0. Positions 3 and 17 have no row, only headings.
     * The string must be at least 27 characters, which onPage1_Save ensures.
     */
    public void onPage5_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Design Conformity Declaration");
		
		String szConform = m_CertInfo.CertificateRead("Main", "DesignConform");
		
        m_ListAdapter.addItemStaticB("Clause 4.2");
        int nValue = (szConform.charAt(0)=='1' ? 6 : (szConform.charAt(0)=='2' ? 7 : (szConform.charAt(0)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D1 Accurate plans available showing escape routes, fire alarm control panel, call points and fire extinguishers", nValue+"", 0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.9");
        nValue = (szConform.charAt(1)=='1' ? 6 : (szConform.charAt(1)=='2' ? 7 : (szConform.charAt(1)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D2 Escape route signs in accordance with BS EN ISO 7010 and BS 5499-4 and other safety signs in accordance with BS EN ISO 7010 and BS 5499-10, clearly identifiable and adequately illuminated", nValue+"", 0);
        
        m_ListAdapter.addItemStaticB("Clause 6.7");
        nValue = (szConform.charAt(2)=='1' ? 6 : (szConform.charAt(2)=='2' ? 7 : (szConform.charAt(2)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D3 The luminaires conform to BS EN 60598-2-22", nValue+"", 0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.8.1");
        m_ListAdapter.addItemStaticB("D4 Luminaires located at following positions: (NOTE Near means within 2m horizontally)");
        
        nValue = (szConform.charAt(4)=='1' ? 6 : (szConform.charAt(4)=='2' ? 7 : (szConform.charAt(4)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("a) At each exit door intended to be used in an emergency", nValue+"",0);
        nValue = (szConform.charAt(5)=='1' ? 6 : (szConform.charAt(5)=='2' ? 7 : (szConform.charAt(5)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("b) Near stairs so each tread receives direct light", nValue+"",0);
        nValue = (szConform.charAt(6)=='1' ? 6 : (szConform.charAt(6)=='2' ? 7 : (szConform.charAt(6)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("c) Near any other change in level", nValue+"",0);
        nValue = (szConform.charAt(7)=='1' ? 6 : (szConform.charAt(7)=='2' ? 7 : (szConform.charAt(7)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("d) Externally illuminated escape route signs, escape route direction signs and other safety signs needing to be illuminated under emergency lighting conditions", nValue+"",0);
        nValue = (szConform.charAt(8)=='1' ? 6 : (szConform.charAt(8)=='2' ? 7 : (szConform.charAt(8)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("e) At each change of direction", nValue+"",0);
        nValue = (szConform.charAt(9)=='1' ? 6 : (szConform.charAt(9)=='2' ? 7 : (szConform.charAt(9)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("f) At intersections of corridors", nValue+"",0);
        nValue = (szConform.charAt(10)=='1' ? 6 : (szConform.charAt(10)=='2' ? 7 : (szConform.charAt(10)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("g) Near to each final exit and outside the building to a place of safety", nValue+"",0);
        nValue = (szConform.charAt(11)=='1' ? 6 : (szConform.charAt(11)=='2' ? 7 : (szConform.charAt(11)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("h) Near each first aid post", nValue+"", 0);
        nValue = (szConform.charAt(12)=='1' ? 6 : (szConform.charAt(12)=='2' ? 7 : (szConform.charAt(12)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("i) Near each piece of fire-fighting equipment and call point", nValue+"",0);
        nValue = (szConform.charAt(13)=='1' ? 6 : (szConform.charAt(13)=='2' ? 7 : (szConform.charAt(13)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("j) Near escape equipment provided for disabled people", nValue+"",0);
        nValue = (szConform.charAt(14)=='1' ? 6 : (szConform.charAt(14)=='2' ? 7 : (szConform.charAt(14)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("k) Near refuges and call points, including include two-way communication systems and disabled toilet alarm call position", nValue+"",0);
        nValue = (szConform.charAt(15)=='1' ? 6 : (szConform.charAt(15)=='2' ? 7 : (szConform.charAt(15)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("l) Near manual release controls provided to release electronically locked doors", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 6.3");
        nValue = (szConform.charAt(16)=='1' ? 6 : (szConform.charAt(16)=='2' ? 7 : (szConform.charAt(16)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D5 Each room (open area) and escape route has visible light from at least two emergency luminaires", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.8");
        m_ListAdapter.addItemStaticB("D6 Additional emergency lighting provided where needed to illuminate:");
        
        m_ListAdapter.addItemStaticB("Clause 5.2.8.3");
        nValue = (szConform.charAt(18)=='1' ? 6 : (szConform.charAt(18)=='2' ? 7 : (szConform.charAt(18)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("a) Evacuation lift cars", nValue+"",0);
          
        m_ListAdapter.addItemStaticB("Clause 5.2.8.4");
        nValue = (szConform.charAt(19)=='1' ? 6 : (szConform.charAt(19)=='2' ? 7 : (szConform.charAt(19)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("b) Moving stairways and walkways", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.8.5");
        nValue = (szConform.charAt(20)=='1' ? 6 : (szConform.charAt(20)=='2' ? 7 : (szConform.charAt(20)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("c) Toilet facilities larger than 8 m2 floor area or without borrowed light, and those for use by disabled people", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.8.6");
        nValue = (szConform.charAt(21)=='1' ? 6 : (szConform.charAt(21)=='2' ? 7 : (szConform.charAt(21)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("d) Motor generator, control, plant and switch rooms", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.8.7");
        nValue = (szConform.charAt(22)=='1' ? 6 : (szConform.charAt(22)=='2' ? 7 : (szConform.charAt(22)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("e) Covered car parks", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 6.7.3");
        nValue = (szConform.charAt(23)=='1' ? 6 : (szConform.charAt(23)=='2' ? 7 : (szConform.charAt(23)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D7 Design duration adequate for the application", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 10.6; 10.7; Clause 11");
        nValue = (szConform.charAt(24)=='1' ? 6 : (szConform.charAt(24)=='2' ? 7 : (szConform.charAt(24)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D8 Operation and maintenance instructions and a suitable log book produced for retention and use by the building occupier", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.5; 5.2.6; 5.2.7");
        nValue = (szConform.charAt(25)=='1' ? 6 : (szConform.charAt(25)=='2' ? 7 : (szConform.charAt(25)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D9 At least the minimum illuminance provided for escape routes, open areas and high risk task areas", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.3.2");
        nValue = (szConform.charAt(26)=='1' ? 6 : (szConform.charAt(26)=='2' ? 7 : (szConform.charAt(26)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("D10 At least the minimum illuminance provided for emergency safety lighting", nValue+"",0);
    }

    /**
     * Rebuilds the 27-character string by stepping nIndex through the rows in step with the
     * loader. Positions 3 and 17 are always written as '0'. Row values 6, 7 and 2 give '1', '2'
     * and '3'; anything else gives '0'.
     */
    public void onPage5_Save()
    {
    	String szConform = "";
    	
    	int nIndex = 1;
    	for(int i=0;i<27;i++)
    	{
    		// Trace: positions 0 to 2 read rows 2, 4 and 6. Position 3 writes '0'. Positions 4 to
    		// 15 read rows 9 to 20 in a run. Position 16 reads row 22.
    		if(i==3 || i==17)
    			szConform = szConform + "0";
    		else
    		{
    			// Items a) to l) follow each other without clause headers
    			if(nIndex!=10 && nIndex!=11 && nIndex!=12 && nIndex!=13 && nIndex!=14 && nIndex!=15 && nIndex!=16 && nIndex!=17 && nIndex!=18 && nIndex!=19 && nIndex!=20)
    				nIndex++;
    			// After position 17, nIndex steps to 25, which is a clause heading. The extra step
    			// moves it to row 26, so positions 18 to 26 read rows 26, 28, up to 42.
    			if(nIndex==25)
    				nIndex++;
    			
    			if(m_ListAdapter.getItemValue(nIndex).equals("6"))
    				szConform = szConform + "1";
    			else if(m_ListAdapter.getItemValue(nIndex).equals("7"))
    				szConform = szConform + "2";
    			else if(m_ListAdapter.getItemValue(nIndex).equals("2"))
    				szConform = szConform + "3";
    			else
    				szConform = szConform + "0";
    			
    		}
    		nIndex++;
    	}
    	m_CertInfo.CertificateWrite("Main", "DesignConform", szConform);
    }
    
    /**
     * Same character-to-value mapping as the design page, over ConstructionConform. Position 4 has
     * no row; it stands for the IN5 heading. The string needs at least 13 characters.
     */
    public void onPage6_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Installation Conformity Declaration");
		
		String szConform = m_CertInfo.CertificateRead("Main", "ConstructionConform");
		
        m_ListAdapter.addItemStaticB("Clause 6");
        int nValue = (szConform.charAt(0)=='1' ? 6 : (szConform.charAt(0)=='2' ? 7 : (szConform.charAt(0)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN1 The system installed conforms to the agreed design", nValue+"", 0);
        
        m_ListAdapter.addItemStaticB("Clause 6.1");
        nValue = (szConform.charAt(1)=='1' ? 6 : (szConform.charAt(1)=='2' ? 7 : (szConform.charAt(1)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN2 All non-maintained luminaires fed or controlled by the final circuit supply of their local normal mains lighting", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 6.4");
        nValue = (szConform.charAt(2)=='1' ? 6 : (szConform.charAt(2)=='2' ? 7 : (szConform.charAt(2)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN3 Luminaires mounted at least 2m above the floor", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 6.4");
        nValue = (szConform.charAt(3)=='1' ? 6 : (szConform.charAt(3)=='2' ? 7 : (szConform.charAt(3)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN4 Luminaires mounted at a suitable height to avoid being located in smoke reservoirs or other likely area of smoke accumulation", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.9");
        m_ListAdapter.addItemStaticB("IN5 Safety signs provided as follows:");
        m_ListAdapter.addItemStaticB("Clause 5.2.9.1");
        nValue = (szConform.charAt(5)=='1' ? 6 : (szConform.charAt(5)=='2' ? 7 : (szConform.charAt(5)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("a) Escape route signs in accordance with BS EN ISO 7010 and BS 5499-4, adequately illuminated and identifiable", nValue+"", 0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.9.2");
        nValue = (szConform.charAt(6)=='1' ? 6 : (szConform.charAt(6)=='2' ? 7 : (szConform.charAt(6)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("b) Other safety signs in accordance with BS EN ISO 7010 and BS 5499-10, adequately illuminated and identifiable", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8.2");
        nValue = (szConform.charAt(7)=='1' ? 6 : (szConform.charAt(7)=='2' ? 7 : (szConform.charAt(7)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN6 The wiring of central power systems has adequate fire protection and is appropriately sized", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8.3.5");
        nValue = (szConform.charAt(8)=='1' ? 6 : (szConform.charAt(8)=='2' ? 7 : (szConform.charAt(8)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN7 Output voltage range of the central power system is compatible with the supply voltage range of the luminaries, taking into account supply cable voltage drop", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8.2.12");
        nValue = (szConform.charAt(9)=='1' ? 6 : (szConform.charAt(9)=='2' ? 7 : (szConform.charAt(9)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN8 All plugs and sockets protected against unauthorized use", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8.3.3");
        nValue = (szConform.charAt(10)=='1' ? 6 : (szConform.charAt(10)=='2' ? 7 : (szConform.charAt(10)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN9 The system has suitable and appropriate testing facilities for the specific site", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 11");
        nValue = (szConform.charAt(11)=='1' ? 6 : (szConform.charAt(11)=='2' ? 7 : (szConform.charAt(11)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN10 The equipment manufacturers installation and verification procedures satisfactorily completed", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8");
        nValue = (szConform.charAt(12)=='1' ? 6 : (szConform.charAt(12)=='2' ? 7 : (szConform.charAt(12)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("IN11 The system conforms to BS 7671", nValue+"",0);
    }

    /**
     * Rows are read two apart, starting at row 2. Position 4 writes '0'. Trace: positions 0 to 3
     * read rows 2, 4, 6 and 8. Position 4 leaves nIndex at 10, which is a heading, so the extra
     * step sends position 5 to row 12, and positions 6 to 12 read rows 14 to 26.
     */
    public void onPage6_Save()
    {
    	String szConform = "";
    	
    	int nIndex = 1;
    	for(int i=0;i<13;i++)
    	{
    		if(i==4)
    			szConform = szConform + "0";
    		else
    		{
    			if(nIndex==10)
    				nIndex++;
    			
    			nIndex++;
    			
    			if(m_ListAdapter.getItemValue(nIndex).equals("6"))
    				szConform = szConform + "1";
    			else if(m_ListAdapter.getItemValue(nIndex).equals("7"))
    				szConform = szConform + "2";
    			else if(m_ListAdapter.getItemValue(nIndex).equals("2"))
    				szConform = szConform + "3";
    			else
    				szConform = szConform + "0";
    		}
    		nIndex++;
    	}
    	
    	m_CertInfo.CertificateWrite("Main", "ConstructionConform", szConform);
    }
    
    /**
     * Same mapping over VerifyConform. Position 12 has no row, only the additional-recommendations
     * heading. The string needs at least 17 characters.
     */
    public void onPage7_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Verification Conformity Declaration");
    	
    	String szConform = m_CertInfo.CertificateRead("Main", "VerifyConform");
    	
        m_ListAdapter.addItemStaticB("Clause 4.2");
        int nValue = (szConform.charAt(0)=='1' ? 6 : (szConform.charAt(0)=='2' ? 7 : (szConform.charAt(0)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V1 Plans available and correct", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8.3.3");
        nValue = (szConform.charAt(1)=='1' ? 6 : (szConform.charAt(1)=='2' ? 7 : (szConform.charAt(1)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V2 System has a suitable test facility for the application", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5.2.9");
        nValue = (szConform.charAt(2)=='1' ? 6 : (szConform.charAt(2)=='2' ? 7 : (szConform.charAt(2)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V3 All escape route safety signs and fire-fighting equipment location signs, and other safety signs identified from risk assessment, visible with the normal lighting extinguished", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 5");
        nValue = (szConform.charAt(3)=='1' ? 6 : (szConform.charAt(3)=='2' ? 7 : (szConform.charAt(3)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V4 Luminaires correctly positioned and oriented as shown on the plans", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 6.7 and Annex C");
        nValue = (szConform.charAt(4)=='1' ? 6 : (szConform.charAt(4)=='2' ? 7 : (szConform.charAt(4)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V5 Luminaires conform to BS EN 60598-2-22", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 6.7.1");
        nValue = (szConform.charAt(5)=='1' ? 6 : (szConform.charAt(5)=='2' ? 7 : (szConform.charAt(5)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V6 Luminaires have an appropriate category of protection against ingress of moisture or foreign bodies for their location as specified in the system design", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 12");
        nValue = (szConform.charAt(6)=='1' ? 6 : (szConform.charAt(6)=='2' ? 7 : (szConform.charAt(6)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V7 Luminaires tested and found to operate for their full rated duration", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 12");
        nValue = (szConform.charAt(7)=='1' ? 6 : (szConform.charAt(7)=='2' ? 7 : (szConform.charAt(7)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V8 Under test conditions, adequate illumination provided for safe movement on the escape route and the open areas, paths under emergency safety lighting, and operations within high risk task areas (NOTE This can be checked by visual inspection and checking that the illumination from the luminaires is not obscured and that minimum design spacings have been met.)", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 12");
        nValue = (szConform.charAt(8)=='1' ? 6 : (szConform.charAt(8)=='2' ? 7 : (szConform.charAt(8)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V9 After test, the charging indicators operate correctly", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8.2");
        nValue = (szConform.charAt(9)=='1' ? 6 : (szConform.charAt(9)=='2' ? 7 : (szConform.charAt(9)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V10 Fire protection of central wiring systems satisfactory", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 8.2.6");
        nValue = (szConform.charAt(10)=='1' ? 6 : (szConform.charAt(10)=='2' ? 7 : (szConform.charAt(10)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V11 Emergency circuits correctly segregated from other supplies", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 10.6; 10.7; Clause 11");
        nValue = (szConform.charAt(11)=='1' ? 6 : (szConform.charAt(11)=='2' ? 7 : (szConform.charAt(11)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V12 Operation and maintenance instructions together with a suitable log book showing a satisfactory verification test provided for retention and use by the building occupier", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Additional recommendations for verification of an existing installation");
        m_ListAdapter.addItemStaticB("Clause 10.7 and Clause 12");
        nValue = (szConform.charAt(13)=='1' ? 6 : (szConform.charAt(13)=='2' ? 7 : (szConform.charAt(13)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V13 Building occupier and their staff trained on suitable maintenance, testing and operating procedures, or a suitable maintenance contract agreed", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 11");
        nValue = (szConform.charAt(14)=='1' ? 6 : (szConform.charAt(14)=='2' ? 7 : (szConform.charAt(14)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V14 Test records in the log book complete and satisfactory", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 12");
        nValue = (szConform.charAt(15)=='1' ? 6 : (szConform.charAt(15)=='2' ? 7 : (szConform.charAt(15)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V15 Luminaires clean and undamaged with lamps in good condition", nValue+"",0);
        
        m_ListAdapter.addItemStaticB("Clause 6");
        nValue = (szConform.charAt(16)=='1' ? 6 : (szConform.charAt(16)=='2' ? 7 : (szConform.charAt(16)=='3' ? 2 : 0)));
        m_ListAdapter.addItemCheckYesNoNA("V16 Original design still valid (NOTE If the original design is not available this needs to be recorded as a deviation.)", nValue+"",0);
    }

    /**
     * Positions 0 to 11 read rows 2, 4, up to 24. Position 12 writes '0'. Its step moves nIndex to
     * 26, so positions 13 to 16 read rows 27, 29, 31 and 33 after the extra heading.
     */
    public void onPage7_Save()
    {
    	String szConform = "";
    	
    	int nIndex = 1;
    	for(int i=0;i<17;i++)
    	{
    		if(i==12)
    			szConform = szConform + "0";
    		else
    		{
	    		nIndex++;
	    		
	    		if(m_ListAdapter.getItemValue(nIndex).equals("6"))
	    			szConform = szConform + "1";
	    		else if(m_ListAdapter.getItemValue(nIndex).equals("7"))
	    			szConform = szConform + "2";
	    		else if(m_ListAdapter.getItemValue(nIndex).equals("2"))
	    			szConform = szConform + "3";
	    		else
	    			szConform = szConform + "0";
    		}
    		nIndex++;
    	}
    	m_CertInfo.CertificateWrite("Main", "VerifyConform", szConform);
    }
    
    public void onPage8_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Instruments");
		
        m_ListAdapter.addItemStaticB("Instrument 1 (Light Meter)");
        
        String szTemp = "";
        szTemp = m_CertInfo.CertificateRead("Main", "Inst1Model");
        m_ListAdapter.addItemEditRight("Model:", szTemp);
        
        szTemp = m_CertInfo.CertificateRead("Main", "Inst1Serial");
        m_ListAdapter.addItemEditRight("Serial Number:", szTemp);
        
        m_ListAdapter.addItemStaticB("Instrument 2 (If Any)");
        
        szTemp = m_CertInfo.CertificateRead("Main", "Inst2Model");
        m_ListAdapter.addItemEditRight("Model:", szTemp);
        
        szTemp = m_CertInfo.CertificateRead("Main", "Inst2Serial");
        m_ListAdapter.addItemEditRight("Serial Number:", szTemp);
        
        m_ListAdapter.addItemStatic("Where verification requirement V8 is carried out by measurement, details of instruments MUST be recorded.");
    }

    /**
     * Rows 2 and 3 hold instrument 1, rows 5 and 6 instrument 2. Rows 1 and 4 are headings and row
     * 7 is a note.
     */
    public void onPage8_Save()
    {
    	m_CertInfo.CertificateWrite("Main", "Inst1Model", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Main", "Inst1Serial", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Main", "Inst2Model", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Main", "Inst2Serial", m_ListAdapter.getItemValue(6));
    }
    
    public void onPage9_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Related Reference Documents");
		
        m_ListAdapter.addItemStaticB("This Certificate is only valid when accompanied by current:");
        
        m_ListAdapter.addItemStatic("a) Signed declaration(s) of design, installation and verification, as applicable (see overleaf).");
        m_ListAdapter.addItemStatic("b) Photometric design data. This can be in any of the following formats but in all cases appropriate de-rating factors must be used and identified to meet worst case requirements.");
        
        m_ListAdapter.addItemStatic("- Authenticated spacing data such as ICEL 1001 registered tables.\n" +
        "- Calculations as detailed in BS 5266-1:2016, Annex D, and CIBSE/SLL Guide LG12.\n" +
        "- Appropriate computer print-out of results.");
        
        m_ListAdapter.addItemStatic("c) Test log book.");
        
        String szDocs = m_CertInfo.CertificateRead("Main", "OtherDocs");
        m_ListAdapter.addItemEditMultiWithList("Essential related reference documents:", szDocs, "RelatedDocs", R.drawable.icon_listitem_quicklist);
    }

    /**
     * The document field is row 6, after the header, the heading and four static lines. OtherDocs2
     * and DesignSchedule are always cleared here. The text is also sent to the "RelatedDocs" quick
     * list.
     */
    public void onPage9_Save()
    {
    	m_CertInfo.CertificateWrite("Main", "OtherDocs", m_ListAdapter.getItemValue(6));
    	m_CertInfo.CertificateWrite("Main", "OtherDocs2", "");
    	m_CertInfo.CertificateWrite("Main", "DesignSchedule", "");
    	
    	Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(6), this);
    }
    
    /**
     * Row layout for onPage10_Save: the next-inspection combo at row 1, organisation fields at
     * rows 3 to 9, a liability note at row 10, then engineer, position and date at rows 11 to 13.
     * The engineer shown is always the one stored under NameID1.
     */
    public void onPage10_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Next Inspection");
    	
    	String szValue = m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemComboBottom("I/We, the designer, RECOMMEND that this installation is further inspected and tested after an interval of not more than:", szValue, "NextInspection");
        
    	m_ListAdapter.addItemSectionHeader("Declaration");
		
        String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
        
        String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nItem = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        m_ListAdapter.setItemRequired(nItem, false);
        String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        m_ListAdapter.setItemRequired(nItem, false);
        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        
        String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);
        
        String szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        m_ListAdapter.addItemStaticB("The extent of liability of the signatory is limited to the work described above as the subject of this certificate.");
        
        ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
        
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
        
        String dateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        // The stored date is converted with GetDateUK for display. onPage10_Save converts it back
        // with GetDateUS before writing.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(dateSigned), 140);
    }

    /**
     * Writes the next-inspection value, and copies one organisation into four numbered blocks. It
     * then gives all seven name and signature slots the same engineer, position and date.
     */
    public void onPage10_Save()
    {
    	m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(1));
    	
    	for(int i=1;i<5;i++)
    	{
    		m_CertInfo.CertificateWrite("Main", "OrganisationID"+i, "-1");
    		
    		m_CertInfo.CertificateWrite("Organisation"+i, "Field", "OrganisationID"+i);
    		m_CertInfo.CertificateWrite("Organisation"+i, "Enabled", "1");
    		m_CertInfo.CertificateWrite("Organisation"+i, "Visible", "1");
    		m_CertInfo.CertificateWrite("Organisation"+i, "Name", m_ListAdapter.getItemValue(3));
    		m_CertInfo.CertificateWrite("Organisation"+i, "Address1", m_ListAdapter.getItemValue(4));
    		m_CertInfo.CertificateWrite("Organisation"+i, "Address2", m_ListAdapter.getItemValue(5));
    		m_CertInfo.CertificateWrite("Organisation"+i, "Address3", m_ListAdapter.getItemValue(6));
    		m_CertInfo.CertificateWrite("Organisation"+i, "PostCode", m_ListAdapter.getItemValue(7));
    		m_CertInfo.CertificateWrite("Organisation"+i, "Telephone", m_ListAdapter.getItemValue(8));
    		m_CertInfo.CertificateWrite("Organisation"+i, "RegistrationNo", m_ListAdapter.getItemValue(9));
    	}
    	
    	// Covers slots 1 to 7, matching the seven default engineers and signatures that
    	// onPage1_Save creates.
    	for(int i=1;i<8;i++)
    	{
    		m_CertInfo.CertificateWrite("Main", "NameID"+i, "-1");
    		m_CertInfo.CertificateWrite("Main", "SignatureID"+i, "-1");
    		m_CertInfo.CertificateSetEngineer("NameID"+i, m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
    		m_CertInfo.CertificateSetSignature("SignatureID"+i, m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
    		m_CertInfo.CertificateWrite("Main", "Date"+i, Common.GetDateUS(m_ListAdapter.getItemValue(13)));
    	}
    }
    
	/**
	 * Continuation pages build and save their rows entirely inside ItemCertInfo. This activity
	 * only passes in the adapter.
	 */
	public void onPage11_LoadContinuation()
    {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage11_SaveContinuation()
    {
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }
    
    /**
     * Saves the current page's rows into the XML, using the same page index order as onPageLoad.
     * With bSave true, it also saves the certificate and closes it. Every caller checks the result
     * and stops on false; every path shown returns true. The deviations page's save is empty,
     * because its changes are written to the XML as they happen.
     */
    public boolean onUpdateXML(boolean bSave)
    {
    	if(m_CertInfo.GetPageCurrent()==0)
    		onPage1_Save();
    	else if(m_CertInfo.GetPageCurrent()==1)
    		onPage2_Save();
    	else if(m_CertInfo.GetPageCurrent()==2)
    		onPage3_Save();
    	else if(m_CertInfo.GetPageCurrent()==3)
    		onPage4_Save();
    	else if(m_CertInfo.GetPageCurrent()==4)
    		onPage5_Save();
    	else if(m_CertInfo.GetPageCurrent()==5)
    		onPage6_Save();
    	else if(m_CertInfo.GetPageCurrent()==6)
    		onPage7_Save();
    	else if(m_CertInfo.GetPageCurrent()==7)
    		onPage8_Save();
    	else if(m_CertInfo.GetPageCurrent()==8)
    		onPage9_Save();
    	else if(m_CertInfo.GetPageCurrent()==9)
    		onPage10_Save();
    	else
    		onPage11_SaveContinuation();
    	
    	// The certificate is only closed when bSave is true. Page moves and most options pass
    	// false and keep it open.
    	if(bSave==true)
    	{
    		m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
    	}
    	return true;
    }
}
