/*
 * An Android activity that edits one emergency lighting completion certificate as a series of
 * pages, all shown in one multi-row list. Each page has a Load method and a Save method. The Load
 * method reads values from the certificate XML held by ItemCertInfo and adds rows to the shared
 * MultiListAdapter. The Save method reads those rows back by fixed position and writes them into
 * the XML. onPageLoad and onUpdateXML choose the method by the current page index, so navigation
 * and most menu actions save the current page before building the next one. The deviations page
 * (index 3) adds search, drag reordering and deletion, while editing happens in a separate
 * activity whose OK result rebuilds the list.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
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
 * The activity is its own list click, drag/drop and item-updated listener, so row events from
 * m_ListView and the adapter all arrive here and are routed by the current page index.
 */
public class CertificateLightingCompletionSmall extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	/**
	 * Holds the open certificate, its XML document (m_pXMLDoc) and the current page index; every
	 * Load and Save method reads or writes through it.
	 */
	private ItemCertInfo 	m_CertInfo;
	/**
	 * A single adapter is reused for every page. onPageLoad empties and refills it, so the row
	 * positions each Save method reads are only valid while the page that built them is current.
	 */
	private MultiListAdapter m_ListAdapter;

	private MultiListView m_ListView;
		
	/**
	 * Current deviation search text. It is kept across rebuilds so onPageLoad re-applies the
	 * filter on page 3, and it is cleared when the "Add New Deviation" row is opened.
	 */
	private String m_szSearchDeviations = "";
	/**
	 * Row (2, 3 or 4) last tapped among the installation type rows on page 2's layout; a second
	 * tap on the same row that leaves it at "0" clears all three.
	 */
	private int m_nLastSelected = 0;
	
	//Request Codes
	public static final int ATTACHMENTS_RETURN_VALUE 	= 101;
	public static final int NOTES_RETURN_VALUE 		= 102;
	/**
	 * Result code of the deviation editor started by onPage4_ButtonDeviation; an OK result
	 * rebuilds the page and scrolls the list.
	 */
	public static final int DEVIATION_RETURN_VALUE 	= 103;	
	public static final int REMINDER_RETURN_VALUE 		= 104;
	public static final int EMAIL_RETURN_VALUE 		= 120;
	
	//Create
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		
		//Setup Certificate Info
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		// getInstance builds the certificate info from the launch intent, and CertificateOpen is
		// called only when IsOpen reports false.
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();
		setTitle(m_CertInfo.GetCertificateName());
		
		//Setup ListView
		final CertificateLightingCompletionSmall context = this;
		m_ListAdapter = new MultiListAdapter(this, this);	
		// Supplies extra autocomplete entries. Each Deviation_Search item in listscustom.xml that
		// has a child node contributes the value of its first child, inserted into szItems in
		// case-insensitive order.
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
		{
			@Override
			public void onItemGetList(List<String> szItems)
			{
				XMLHandler pXMLList = new XMLHandler(context);
				pXMLList.OpenFile("listscustom.xml");
				
				XMLNodeList pXMLDeviation = null;
				pXMLDeviation = pXMLList.getNodesFromPath("//Deviation_Search/Item");
				for (int i=0; i<pXMLDeviation.getLength(); i++)
				{
					NodeList pXMLData = null;
					pXMLData = pXMLDeviation.item(i).getChildNodes();
					// Items with no child nodes are skipped. The first child, normally the text
					// node, holds the search term.
					if (pXMLData.getLength() > 0)
					{
						String szDeviation = pXMLData.item(0).getNodeValue();
						boolean bFound = false;
						
						//Insert In List
						int nPosition = 0;
						// Linear insertion: the loop stops at the first existing entry that sorts
						// after szDeviation, so inserting there keeps an ordered list ordered. For
						// example, [Alpha, Gamma] plus "beta" stops at Gamma (position 1) and
						// gives [Alpha, beta, Gamma]. Equal entries are stepped past, so a
						// duplicate lands after its match.
						while (nPosition < szItems.size() && !bFound)
						{
							if (szItems.get(nPosition).compareToIgnoreCase(szDeviation) > 0) 
								bFound = true;
							else 
								nPosition++;
						}
						szItems.add(nPosition, szDeviation);
					}
				}
			}
		});
	
		// The list uses single choice, with this activity handling clicks and drag/drop.
		m_ListView 	 = (MultiListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		//Load Layout Page
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			// When startup data exists, page 1 is built and saved first. onPage1_Save creates the
			// XML root when it is null, so the root exists before UpdateCertificateFromStartupData
			// fills it. onPageLoad then rebuilds the current page from the updated document.
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}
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
		// Export, email and options are handled here and consume the event; any other item goes to
		// the superclass.
		if (item.getItemId() == R.id.item_export) onButtonExport();
		else if (item.getItemId() == R.id.item_email) onButtonEmail();
		else if (item.getItemId() == R.id.item_options) onButtonOptions(null);
		else return super.onOptionsItemSelected(item);
		return true;
	}
		
	//ActivityResult
	@SuppressWarnings("static-access")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// The deviation editor returns the xmlindex it was opened with. "-1" means the add row was
		// used, so the list scrolls to its last row; otherwise it scrolls back to the last
		// position that was visible before the rebuild.
		if (requestCode == DEVIATION_RETURN_VALUE && resultCode == RESULT_OK) 
        {
			final String szXMLIndex = data.getStringExtra("xmlindex");
			// Read before onPageLoad, which detaches, refills and re-attaches the adapter and so
			// loses the scroll position.
			final int nSelectedItem = m_ListView.getLastVisiblePosition();
			
			onPageLoad();
			
        	// Delayed 100 ms so the scroll runs after the list has taken the refilled adapter.
        	m_ListView.postDelayed(new Runnable() 
        	{
			     public void run() 
			     {
			    	 if (!szXMLIndex.equals("-1"))
			    		 m_ListView.smoothScrollToPosition(nSelectedItem);
			    	 else
			    		 m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
			     }
			}, 100);
        	
	    }
		else if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
		{
			// A successful email records the date in the certificate's DateEmailed field.
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}
		
		// The adapter gets the result first, for its combo and list pickers. The page-specific
		// follow-ups below run only when it returns true.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) return;  
		// On page 0, a non-empty value picked while the selected row belongs to the Templates list
		// applies that template.
		if (m_CertInfo.GetPageCurrent() == 0)
		{			
			if (m_ListAdapter.getSelectedIndex() != -1 
					&& m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")
					&& !data.getStringExtra("value").equals(""))
				onPage1_SelchangeTemplate(data.getStringExtra("value"));	
		}
		else if (m_CertInfo.GetPageCurrent() == 6)
		{
			// On page 6, picking a NextInspection interval also updates the automatic reminder.
			if (data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection"))
				m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
		}
	} 
	
	//Configuration Changed
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);

	    // A change to landscape or portrait hides any soft keyboards open in the list rows.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
	    	m_ListAdapter.hideKeyboards(m_ListView);
	}
	
	//Item Clicked
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int nSelected, long id) 
	{
		// The adapter handles the generic row behaviour first. Then, on page 2, rows 2 to 4 are
		// made exclusive installation type choices, and on page 3 the tapped row opens the
		// deviation editor.
		m_ListAdapter.onItemClick(adapterView, view, nSelected, id);
		if (m_CertInfo.GetPageCurrent() == 2)
		{
			if (nSelected == 2 || nSelected == 3 || nSelected == 4) onPage3_ButtonSystemType(nSelected);
		}	
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_ButtonDeviation(nSelected);
	}
	
	/**
	 * Row buttons trigger nothing on this screen.
	 */
	@Override
	public void onItemButtonClicked(int nPosition)
	{
		
	}
	
	@Override
	public void onItemUpdated(int nId, final String value)
	{
		// Only the search row (id 1) on the deviations page reacts. The text is stored, and after
		// 50 ms the keyboard is hidden, the term is recorded in the Deviation search list, and
		// page 4's rows are rebuilt with the filter.
		if (m_CertInfo.GetPageCurrent() == 3)
		{
			if (nId == 1)
			{
				m_szSearchDeviations = value;
				final CertificateLightingCompletionSmall context = this;
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						m_ListAdapter.hideKeyboards(m_ListView);
						Common.UpdateSearchList("Deviation", m_szSearchDeviations, context);				
						m_ListAdapter.removeAll();
						// Only onPage4_Load is called here rather than onPageLoad, so the adapter
						// is refilled, re-attached and refreshed without touching the navigation
						// buttons.
						onPage4_Load(value);
						m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
					}
				}, 50);
			}
		}	
	}
		
	//Items Moved/Deleted
	@Override
	public boolean onItemDragStart(int nPosition)
	{
		// Drag may start only from the first row whose item type is 6 up to, but not including,
		// the last two rows (the blank header and the add row). For example, if the first type 6
		// row is 2 and the count is 7, positions 2, 3 and 4 pass and 5 and 6 are refused.
		if (m_CertInfo.GetPageCurrent() == 3)
		{
			int nIndex = 0;
			while (nIndex < m_ListAdapter.getCount() && m_ListAdapter.getItemType(nIndex) != 6) nIndex++;
			if (nPosition >= nIndex && nPosition < m_ListAdapter.getCount() - 2)
				return true;
		}
		return false;
	}
	
	@Override
	public boolean onItemDragMoveItems(int nOldPosition, int nNewPosition)
	{
		// Applies the same bounds as onItemDragStart to the drop target, so a row cannot land
		// among the header and search rows or on the two trailing rows.
		if (m_CertInfo.GetPageCurrent() == 3)
		{
			int nIndex = 0;
			while (nIndex < m_ListAdapter.getCount() && m_ListAdapter.getItemType(nIndex) != 6) nIndex++;
			if (nNewPosition >= nIndex && nNewPosition < m_ListAdapter.getCount() - 2)
				return true;
		}
		return false;
	}
	@Override
	public void onItemDragMoved(int nOldPosition, int nNewPosition)
	{
		// After a move, walks the rows in their new order and writes a running 0-based Positions
		// value into each deviation's XML node, found by the index stored on its row object. For
		// example, rows holding indexes 2, 0, 1 after dragging index 2 to the top get Positions 0,
		// 1, 2 in that order.
		if (m_CertInfo.GetPageCurrent() == 3)
		{
			int nPosition = 0;
			XMLNodeList pXMLDeviation = null;
			pXMLDeviation = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
			
			// Starts at 1 and stops before the last two rows, so the top header and the trailing
			// blank header and add row are not visited.
			for (int nIndex=1; nIndex<m_ListAdapter.getCount() - 2; nIndex++)
			{
				ItemDeviation tDeviation = (ItemDeviation)m_ListAdapter.getItemObject(nIndex);
				// Rows without a deviation object do not advance nPosition.
				if (tDeviation != null && Common.StringToInt(tDeviation.szXMLIndex) <= pXMLDeviation.getLength())
				{
					Node pDeviation = pXMLDeviation.item(Common.StringToInt(tDeviation.szXMLIndex));
					if (pDeviation != null) m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nPosition), pDeviation);
					nPosition++;
				}
			}
		}
	}
	
	@Override
	public boolean onItemDeleteAllowed(int nPosition)
	{
		// The same range as dragging: "<= getCount() - 3" equals "< getCount() - 2" for integers.
		if (m_CertInfo.GetPageCurrent() == 3)
		{
			int nIndex = 0;
			while (nIndex < m_ListAdapter.getCount() && m_ListAdapter.getItemType(nIndex) != 6) nIndex++;
			if (nPosition >= nIndex && nPosition <= m_ListAdapter.getCount() - 3)
				return true;
		}
		return false;
	}
	@Override
	public void onItemDeleted(int nPosition)
	{
		// Removes the deviation node named by the row's stored index. It then renumbers Positions
		// 0, 1, 2 over the remaining deviations, in the order CertificateGetDeviations returns
		// them, and rebuilds the page.
		Node pDeviation = null;
		
		ItemDeviation tDeviation = (ItemDeviation)m_ListAdapter.getItemObject(nPosition);		
		pDeviation = m_CertInfo.CertificateGetDeviation("Main", tDeviation.szXMLIndex, false);
		// The node is detached through its parent, the DOM way to delete it; if no node is found,
		// nothing is removed.
		if (pDeviation != null)
			pDeviation.getParentNode().removeChild(pDeviation);
		
		//Setup Positions
		XMLNodeList pXMLDeviations = m_CertInfo.CertificateGetDeviations();
		for (int nIndex=0; nIndex<pXMLDeviations.getLength(); nIndex++)
		{
			pDeviation = pXMLDeviations.item(nIndex);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nIndex), pDeviation);
		}
		
		onPageLoad();
	}
	
	//Save Layout To XML And Close
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// When the system asks for instance state, the current page is saved and the certificate
		// is saved and closed.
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
		// Back saves the current page and closes the certificate before the default handling
		// finishes the activity.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
			return;
		super.onBackPressed();
	}
	
	//Navigation Buttons
	public void onButtonBack(View v)
	{
		// Does nothing on the first page. Otherwise it saves the current page without closing the
		// certificate, steps the index back by one and builds that page.
		if (m_CertInfo.GetPageFirst()) return;
		m_ListAdapter.hideKeyboards(v);
		if (!onUpdateXML(false))
			return;
		
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}
	
	public void onButtonNext(View v)
	{
		// Mirrors onButtonBack: it does nothing on the last page, otherwise it saves, steps
		// forward and builds the next page.
		if (m_CertInfo.GetPageLast()) return;
		m_ListAdapter.hideKeyboards(v);
		if (!onUpdateXML(false))
			return;
		
		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	
	public void onButtonJump(View v)
	{
		// Builds a dialog of page titles. Entries 0 to 6 match the fixed pages in onPageLoad, and
		// GetListJumptTo may append more, so picking position n sets page n. Positions above 6
		// reach the continuation branch of onPageLoad.
		View sDialog = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView pList = (ListView)sDialog.findViewById(R.id.list_items);
		
		// This local adapter shadows the m_ListAdapter field inside the method and its listener.
		// The page list itself is untouched until onPageLoad runs.
		final ControlDialogOptionsAdapter m_ListAdapter = new ControlDialogOptionsAdapter(this);
		m_ListAdapter.addItem("Certificate Info");
		m_ListAdapter.addItem("Client and Installation Address");
		m_ListAdapter.addItem("Details Of The Installation");
		m_ListAdapter.addItem("Details Of Deviations");
		m_ListAdapter.addItem("Compliance Checklist");
		m_ListAdapter.addItem("Related Reference Documents");
		m_ListAdapter.addItem("Declaration");
		m_CertInfo.GetListJumptTo(m_ListAdapter);
				
		// The current page is shown checked.
		m_ListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
		
		final AlertDialog.Builder sBuilder = new AlertDialog.Builder(this);
		sBuilder.setTitle("Jump To");
		sBuilder.setView(sDialog);		
		final AlertDialog sAlert = sBuilder.create();
		pList.setAdapter(m_ListAdapter);
		pList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View item, final int position, long id)
			{				
				// When the dialog adapter consumes the click (returns true), the page does not
				// change.
				if (m_ListAdapter.onItemClick(parent, item, position, id, sAlert)) return;
				sAlert.dismiss();
				
				// Saves before the index changes, because onUpdateXML saves whichever page is
				// current.
				if (!onUpdateXML(false))
					return;
				
				m_CertInfo.SetPageCurrent(position);
				onPageLoad();
			}
		});
		sAlert.show();
	}
	
	//Option Buttons
	public void onButtonOptions(View v)
	{
		// Saves the current page first, so status, autofill, continuation and copy actions see
		// up-to-date XML. GetListOptions fills the menu, and each entry's data is a menu id
		// handled below.
		if (!onUpdateXML(false))
			return;
		
		View sDialog = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView pList = (ListView)sDialog.findViewById(R.id.list_items);
		
		final ControlDialogOptionsAdapter m_ListAdapter = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(m_ListAdapter);
				
		final AlertDialog.Builder sBuilder = new AlertDialog.Builder(this);
		sBuilder.setTitle("Options");
		sBuilder.setView(sDialog);		
		final AlertDialog sAlert = sBuilder.create();
		pList.setAdapter(m_ListAdapter);
		pList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View item, final int position, long id)
			{
				if (m_ListAdapter.onItemClick(parent, item, position, id, sAlert)) return;
				sAlert.dismiss();
				
				// Ids are matched either one by one or by inclusive ranges (SaveAs, Status,
				// AutoFill, ContinuationAdd); an id that matches nothing does nothing.
				int nMenuId = m_ListAdapter.getItemData(position);
				
				/* Export and Attachments */
				if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED) onButtonExport();
				else if (nMenuId == ItemCertInfo.MENU_EMAIL) onButtonEmail();
				else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE) onButtonSaveToCloud(nMenuId);
				else if (nMenuId == ItemCertInfo.MENU_VALIDATE) onButtonValidate();
				else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS) onButtonAttachments();
				else if (nMenuId == ItemCertInfo.MENU_NOTES) onButtonNotes();
				else if (nMenuId == ItemCertInfo.MENU_DELETE) onButtonDelete();
				
				/* Templates */
				else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST) onButtonSaveAs(nMenuId);
				else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST) onButtonStatus(nMenuId);
				else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST) onButtonAutoFill(nMenuId);
				
				/* Certificate Reminders */
				else if (nMenuId == ItemCertInfo.MENU_REMINDER) onButtonReminder();
				
				/* Continuations */
				else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) onButtonContinuationAdd(nMenuId);
				else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE) onButtonContinuationRemove();
				
				/* Deviations */
				else if (nMenuId == ItemCertInfo.MENU_COPYITEMS) onButtonDevationsCopy();
				else if (nMenuId == ItemCertInfo.MENU_PASTEITEMS || nMenuId == ItemCertInfo.MENU_PASTEASNEWITEMS) onButtonDevationsPaste(nMenuId);
				else if (nMenuId == ItemCertInfo.MENU_DELETEITEMS) onButtonDevationsDeleteAll(); 
			}
		});
		
		sAlert.show();
	}
	
	public void onButtonExport()
	{
		// Export saves and closes the certificate (bClose true) before handing it to the
		// background export task.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
			return;
		
		CertificateSharedExportProgress pProgress = new CertificateSharedExportProgress(this);
		pProgress.addFile(m_CertInfo);
		pProgress.execute();
	}
	
	public void onButtonEmail()
	{
		// Email saves the current page but leaves the certificate open, then runs the PDF task
		// with an empty argument.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
			return;
			
		CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo);
		pProgress.execute("");
	}
	
	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
			return;
			
		// The menu id picks the PDF task's cloud action; any id other than the first two falls
		// through to the third action.
		CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo);
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		pProgress.execute("");
	}
	
	public void onButtonValidate()
	{
		// Saves the current page, then builds pages 1 to m_nPageCountMain - 1 in turn and marks
		// every row that is required but empty; page 0 is not checked. It stops on the first page
		// with such rows and leaves that page on screen.
		m_ListAdapter.hideKeyboards(m_ListView);
		onUpdateXML(false);
		
		// Remembers the page to return to. m_nPageCurrent is then set directly on the certificate
		// info for each page checked.
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		boolean bInvalid = false;
		for (int nPage=1; nPage<m_CertInfo.m_nPageCountMain; nPage++)
		{
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			
			for (int nItem=0; nItem<m_ListAdapter.getCount(); nItem++)
			{
	    		if (m_ListAdapter.getItemRequired(nItem) && m_ListAdapter.getItemEmpty(nItem))
	    		{
	    			m_ListAdapter.setItemValidating(nItem, true);
	    			
	    			/* Scroll To First Invalid Field */
	    			if (!bInvalid)
	    			{
	    				// Selects the row just above the first invalid one when there is one. For
	    				// example, an invalid row 5 selects row 4, and an invalid row 0 selects
	    				// row 0.
	    				if (nItem > 0) m_ListView.setSelection(nItem - 1);
	    				else m_ListView.setSelection(nItem);
	    			}
	    			bInvalid = true;
	    		}
			}
			if (bInvalid)
				break;
		}
		// Only when every checked page passes is the original page restored and the success
		// message shown.
		if (!bInvalid)
		{
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			
			AlertDialog.Builder sBuilder = new AlertDialog.Builder(this);
	        sBuilder.setTitle(R.string.app_name);
	        sBuilder.setMessage("The current certificate has been successfully validated.");
	        sBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
	        {
	            @Override
	            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
	            {
	                dialog.cancel();
	            }
	        });
	        sBuilder.setCancelable(true);
	        AlertDialog sAlert = sBuilder.create();
	        sAlert.show();
		}
	}
	
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent sIntent = new Intent(this, CertificateAttachments.class);
		// Passes on the same "data" parcelable this activity was launched with. The result, under
		// ATTACHMENTS_RETURN_VALUE, is only handed to the adapter in onActivityResult.
		sIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(sIntent, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent sIntent = new Intent(this, CertificateNotes.class);
	    sIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(sIntent, NOTES_RETURN_VALUE);	
	}
	
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Deleting needs the Settings/Delete value in security.xml to be anything but "0"; "0"
		// shows a permission error and stops.
		String szValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		if (szValue.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		AlertDialog.Builder sBuilder = new AlertDialog.Builder(this);
        sBuilder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate) sBuilder.setMessage("Are you sure you want to delete the current template?");
        else sBuilder.setMessage("Are you sure you want to delete the current certificate?");
        // The positive button is labelled No and the negative button Yes. Only Yes moves the
        // certificate to the recycle bin and finishes the activity.
        sBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
            {
                dialog.cancel();
            }
        });
        sBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
            {
            	m_CertInfo.CertificateDeleteToRecycleBin();
            	finish();
            }
        });
        sBuilder.setCancelable(true);

        AlertDialog sAlert = sBuilder.create();
        sAlert.show();
	}
		
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Save As is gated the same way, by Settings/SaveAs in security.xml.
		String szValue = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		if (szValue.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
        // These defaults apply to any id other than the two handled below: title "Save as New
        // Certificate", empty label and number, and not a template.
        String szDialogTitle = "Save as New Certificate";
        String szDialogLabel = "";
        String szDialogCertNo = "";
        boolean bDialogTemplate = false;
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szDialogTitle = "Save as New Certificate";
            szDialogLabel = "You can enter your new certificate information below.";
            // A new certificate is offered the current number; a template starts with none.
            szDialogCertNo = m_CertInfo.GetCertificateNumber();
        }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            szDialogTitle = "Save as Template";
            szDialogLabel = "You can enter your new template information below.";
            szDialogCertNo = "";
            bDialogTemplate = true;
        }
        
        ControlDialogSaveAs.with(this)
        	.setTitle(szDialogTitle)
        	.setLabel(szDialogLabel)
        	.setCertNumber(szDialogCertNo)
        	.setTemplate(bDialogTemplate)
        	.setPositiveButton("Save", new ControlDialogSaveAsListener()
        	{
				@Override
				public void onClick(DialogInterface dialog, String szName, String szCertNumber)
				{
					// A non-empty number typed for a new certificate goes to
					// SetCertificateNumberNext before onPage1_SaveAs copies the certificate and
					// writes the name, number and template flag.
					if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
						m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());		
					onPage1_SaveAs(nMenuId, szName, szCertNumber);
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					
				}
			})
			.build()
			.show();
	}
	
	public void onButtonStatus(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;
		// Saves first so ItemCertInfo updates the status on the current XML.
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

	public void onButtonAutoFill(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;
		// The list adapter is passed so the autofill can act on the rows now shown.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}

	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves and closes the certificate before opening the reminder editor with the launch
		// "data" parcelable.
		onUpdateXML(true);
		Intent sIntent = new Intent(this, RemindersAdd.class);
	    sIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(sIntent, REMINDER_RETURN_VALUE);
	}

	public void onButtonContinuationAdd(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;
		// After adding a continuation, the view moves to the last page, which onPageLoad builds.
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove()
	{
		// Asks first. On Yes, the current continuation is removed and the view returns to the
		// first page; the page on screen is not saved beforehand.
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder sBuilder = new AlertDialog.Builder(this);
        sBuilder.setTitle(R.string.app_name);
        sBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        sBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
            {
                dialog.cancel();
            }
        });
        sBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
            {
            	m_CertInfo.CertificateContinuation_Remove();
        		m_CertInfo.SetPageFirst();
       			onPageLoad();     		
            }
        });
        sBuilder.setCancelable(true);

        AlertDialog sAlert = sBuilder.create();
        sAlert.show();
	}

	public void onButtonDevationsCopy()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// Copies the Positions, Declaration, RequirementNo and Description of every Deviation node
		// into the static ItemCopyDeviations buffer, replacing its previous content. Because the
		// buffer is static, it outlives this activity.
		ItemCopyDeviations.bGotData = true;
		// removeAll given the list itself empties it.
		ItemCopyDeviations.szItems.removeAll(ItemCopyDeviations.szItems);
		
		/* Copy Deviations */
		XMLNodeList pXMLDeviations = null;
		pXMLDeviations = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
		for (int nIndex=0; nIndex<pXMLDeviations.getLength(); nIndex++)
		{
			Node pDeviation = pXMLDeviations.item(nIndex);
			ItemCopyDeviation tDeviation = new ItemCopyDeviation();
			tDeviation.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pDeviation);
			tDeviation.szDeclaration = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", pDeviation);
			tDeviation.szRequirementNo = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", pDeviation);
			tDeviation.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pDeviation);
			ItemCopyDeviations.szItems.add(tDeviation);
		}
	}

	public void onButtonDevationsPaste(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Does nothing until something has been copied. MENU_PASTEITEMS removes the whole
		// Deviations node first and keeps the copied positions. The other paste keeps existing
		// deviations and offsets each copied position by their count; for example, with 3 existing
		// deviations a copied "1" becomes "4".
		if (!ItemCopyDeviations.bGotData) return;
		
		/* Paste Items */
		Node pDeviation = null;
		int nDeviationCount = 0;
		if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
		{
			pDeviation = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
			if (pDeviation != null)
				pDeviation.getParentNode().removeChild(pDeviation);
		}
		else
		{
			XMLNodeList pXMLDeviations = null;
			pXMLDeviations = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
			nDeviationCount = pXMLDeviations.getLength();
		}

		for (int nIndex=0; nIndex<ItemCopyDeviations.szItems.size(); nIndex++)
		{
			ItemCopyDeviation tDeviation = ItemCopyDeviations.szItems.get(nIndex);
						
			// On each pass, CertificateGetDeviation is called with index "-1" and true to give the
			// node that the four fields are written into.
			pDeviation = m_CertInfo.CertificateGetDeviation("Main", "-1", true);
			if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", tDeviation.szPosition, pDeviation);
			else
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(tDeviation.szPosition) + nDeviationCount), pDeviation);
			m_CertInfo.m_pXMLDoc.setNodeValue("Declaration", tDeviation.szDeclaration, pDeviation);
			m_CertInfo.m_pXMLDoc.setNodeValue("RequirementNo", tDeviation.szRequirementNo, pDeviation);
			m_CertInfo.m_pXMLDoc.setNodeValue("Description", tDeviation.szDescription, pDeviation);
		}
		onPageLoad();
	}

	public void onButtonDevationsDeleteAll()
	{
		// Asks first. On Yes, the whole Deviations node is removed and the page rebuilt; the
		// search text is kept.
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder sBuilder = new AlertDialog.Builder(this);
        sBuilder.setTitle(R.string.app_name);
        sBuilder.setMessage("Are you sure you want to delete all deviations?");
        sBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
            {
                dialog.cancel();
            }
        });
        sBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) 
            {
            	m_ListAdapter.hideKeyboards(m_ListView);
            	Node pDeviation = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
            	if (pDeviation != null) 
            		pDeviation.getParentNode().removeChild(pDeviation);
       			onPageLoad();
            }
        });
        sBuilder.setCancelable(true);

        AlertDialog sAlert = sBuilder.create();
        sAlert.show();
	}

	
	//OnPageLoad
	public void onPageLoad()
	{
		// The adapter is detached before being emptied and refilled, then re-attached, so the list
		// view is not bound to it while rows are rebuilt. Indexes 0 to 6 map to the seven fixed
		// pages (index n calls onPage(n+1)_Load); any other index is a continuation page.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		if (m_CertInfo.GetPageCurrent() == 0) 
			onPage1_Load();
		else if (m_CertInfo.GetPageCurrent() == 1) 
			onPage2_Load();
		else if (m_CertInfo.GetPageCurrent() == 2) 
			onPage3_Load();
		else if (m_CertInfo.GetPageCurrent() == 3) 
			onPage4_Load(m_szSearchDeviations);
		else if (m_CertInfo.GetPageCurrent() == 4) 
			onPage5_Load();
		else if (m_CertInfo.GetPageCurrent() == 5) 
			onPage6_Load();
		else if (m_CertInfo.GetPageCurrent() == 6) 
			onPage7_Load();
		else 
			onPage8_LoadContinuation();
		m_ListView.setAdapter(m_ListAdapter);
		
		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		Button pButtonBack = (Button)findViewById(R.id.backbutton);
		if (m_CertInfo.GetPageFirst()) 
			pButtonBack.setEnabled(false);
		else 
			pButtonBack.setEnabled(true);
		
		Button pButtonNext = (Button)findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast())
			pButtonNext.setEnabled(false);
		else 
			pButtonNext.setEnabled(true);
	}
	
	//OnUpdateXML
	public boolean onUpdateXML(boolean bClose)
	{
		// Saves the current page's rows into the XML, using the same index mapping as onPageLoad.
		// With bClose true, the certificate is also saved and closed: back, instance save, export
		// and reminder pass true, while navigation passes false. The method returns true on every
		// path.
		if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
		else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
		else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();		
		else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
		else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Save();	
		else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Save();		
		else onPage8_SaveContinuation();
		if (bClose)
		{
			m_CertInfo.CertificateSave();		
			m_CertInfo.CertificateClose();
		}
				
		return true;
	}
	
	
	/* Page 1 */
	public void onPage1_Load()
	{
		String szValue = "";
		
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		/* Certificate Name */
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNameNew(false);
		else szValue = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

		/* Certificate Number */
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNumber();
		else szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szValue);	
		
		/* Certificate Template */
		if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound())   
		{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			// Row 3 carries the certificate id as its data for the Templates combo.
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
		}
	}
	
	public void onPage1_Save()
	{
		// A null XML root marks a certificate not yet created. It is created, given this table
		// name and ID -1, and set up with a default organisation, engineer and signature. The row
		// 2 number, if any, goes to SetCertificateNumberNext, and then the intent is updated.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "LightingCompletionSmall");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			
			/* Set Default Organisation, Engineer, And Signature */
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			
			/* Set Certificate Number */
			if (!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		
		String szValue = "";
		
		/* Certificate Name */
		szValue = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced with a generated name.
		if (szValue.equals("")) szValue = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szValue);
		
		/* Certificate Number */
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		
		// Pads Main/Checklist with '0' to 32 characters, because onPage5_Load reads up to index 30
		// with charAt, which would throw on a shorter string. For example, "12" becomes "12"
		// followed by thirty zeros.
		szValue = m_CertInfo.CertificateRead("Main", "Checklist");
		if (szValue.length() < 32)
		{
			while (szValue.length() < 32) szValue += "0";
			m_CertInfo.CertificateWrite("Main", "Checklist", szValue);
		}
	}
	
	public void onPage1_SelchangeTemplate(String szTemplate)
	{
		// Applies the template to the document, then rewrites the name and number from rows 1 and
		// 2 so the values typed on page 1 are kept, and rebuilds the page.
		m_CertInfo.CertificateSaveFromTemplate(szTemplate);
		
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		
		if (!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		
		onPageLoad();
	}
	
	public void onPage1_SaveAs(int nMenuId, String chItems, String chCertNumber)
	{
		// After CertificateSaveAs, the name, number and template flag ("1" for a template, "0"
		// otherwise) are written into the document.
		m_CertInfo.CertificateSaveAs();
		
		m_CertInfo.CertificateWrite("Certificates", "Name", chItems);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", chCertNumber);
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		
		// Page 1 is rebuilt only when it is on screen, since it shows the name and number just
		// written.
		if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}
	
	
	/* Page 2 */
	public void onPage2_Load()
	{
		// Rows: 0 client header; 1 to 5 client name, three address lines and postcode; 6
		// installation header; 7 to 11 the same installation fields. onPage2_Save reads these
		// exact positions.
		String szValue = "";
		
		/* Client Address */
		m_ListAdapter.addItemSectionHeader("Client Address");
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
	
		/* Installation Address */
		m_ListAdapter.addItemSectionHeader("Installation Address");
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		/* Required Fields */
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}
	
	public void onPage2_Save()
	{
		// Both IDs are reset to -1. Each address is also stored in the address book, with a last
		// argument of "0" for the client and "1" for the installation.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		
		/* Client Address */
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
		
		/* Installation Address */
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
	}
	
	
	/* Page 3 */
	public void onPage3_Load()
	{
		/* Details Of The Installation */
		m_ListAdapter.addItemSectionHeader("Details Of The Installation");
		// Rows: 0 header, 1 label, 2 to 4 the three installation type ticks (all built from the
		// same InstallType string), 5 extent text.
		m_ListAdapter.addItemStaticB("The installation is:");
		String szValue = m_CertInfo.CertificateRead("Main", "InstallType");
		m_ListAdapter.addItemCheckTickNA("New", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("An addition", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("An alteration", szValue, 3);
		szValue = m_CertInfo.CertificateRead("Main", "Details1");
		m_ListAdapter.addItemEditMultiWithList("Extent of the installation covered by this certificate:", szValue, "Extents", R.drawable.icon_listitem_quicklist);
	}
		
	public void onPage3_Save()
	{
		String szInstallType = "";
		// InstallType is "0" followed by the values of rows 2, 3 and 4; for example, "1", "2", "2"
		// give "0122".
		szInstallType = "0" + m_ListAdapter.getItemValue(2);
		szInstallType += m_ListAdapter.getItemValue(3);
		szInstallType += m_ListAdapter.getItemValue(4);
		m_CertInfo.CertificateWrite("Main", "InstallType", szInstallType);
		
		m_CertInfo.CertificateWrite("Main", "Details1", m_ListAdapter.getItemValue(5));
		// Details2 is always written empty; only Details1 holds the extent.
		m_CertInfo.CertificateWrite("Main", "Details2", "");
		
		// The extent text is also added to the Extents quick list.
		Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
	} 
	
	/**
	 * Makes rows 2 to 4 act as one choice: after the adapter handles the tap, each other row not
	 * at "1" is set to "2". For example, tapping row 3 sets rows 2 and 4 to "2" unless either
	 * holds "1".
	 */
	public void onPage3_ButtonSystemType(int nSelected)
	{
		if (nSelected == 2)
		{
			if (!m_ListAdapter.getItemValue(3).equals("1")) m_ListAdapter.setItemValue(3, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1")) m_ListAdapter.setItemValue(4, "2");
		}
		else if (nSelected == 3)
		{
			if (!m_ListAdapter.getItemValue(2).equals("1")) m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1")) m_ListAdapter.setItemValue(4, "2");
		}
		else
		{
			if (!m_ListAdapter.getItemValue(2).equals("1")) m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(3).equals("1")) m_ListAdapter.setItemValue(3, "2");
		}
		
		// A second tap on the same row that leaves it at "0" resets all three rows to "0".
		if (m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
		{
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");
			m_ListAdapter.setItemValue(4, "0");
		}
		
		m_ListAdapter.refresh();
		m_nLastSelected = nSelected;
	}
	
	
	/* Page 4 */
	public void onPage4_Load(String szSearch)
	{
		String szValue = "";
		String szDeclaration = "";
		String szRequirement = "";
		String szDescription = "";
		String szText = "";
			
		// The filter is lower-cased in the English locale and trimmed, so " EXIT " matches as
		// "exit".
		String szFilter = szSearch.toLowerCase(Locale.ENGLISH).trim();
		
		int nIndex = 0;
		int nCount = 0;
		XMLNodeList pXMLDeviations = null;
		Node pDeviation = null;
		m_ListAdapter.addItemSectionHeader("Details Of Deviations");
		m_ListAdapter.addItemSearch("Search Deviations", szSearch);
		// Placeholder text, replaced with the real count after the loop.
		if (!szFilter.equals("")) m_ListAdapter.addItemStaticB("Found: 0 Deviations.", false);
		
		pXMLDeviations = m_CertInfo.CertificateGetDeviations();
		
		while (nIndex < pXMLDeviations.getLength()) 
		{
			boolean bFiltered = true;
			pDeviation = pXMLDeviations.item(nIndex);
			
			szDeclaration = "Declaration: ";
			szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", pDeviation);
			if (!szValue.equals("")) szDeclaration = "Declaration: " + szValue;
			
			szRequirement = "Clause number: ";
			szValue = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", pDeviation);
			if (!szValue.equals("")) szRequirement = "Clause number: " + szValue;
			
			szDescription = "\nDetails of Deviation: ";
			szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pDeviation);
			if (!szValue.equals("")) szDescription = szDescription + szValue;

			szText = szRequirement + szDescription;
			
			// A deviation is hidden only when a filter is set and neither text contains it. The
			// labels are part of the text, so a term like "clause" matches every row.
			if (!szFilter.equals("") && !szDeclaration.toLowerCase(Locale.ENGLISH).contains(szFilter) && !szText.toLowerCase(Locale.ENGLISH).contains(szFilter))
				bFiltered = false;
			
			if (bFiltered)
			{
				int nItem = m_ListAdapter.addItemArrowWithIcon(szDeclaration, szText, R.drawable.icon_listitemedit2);
				
				ItemDeviation tDeviation = new ItemDeviation();
				tDeviation.szXMLIndex = Integer.toString(nIndex);
				m_ListAdapter.setItemObject(nItem, tDeviation);
				
				nCount++;
			}
			nIndex++;
		}
		// The header shows the count only when more than one deviation is listed.
		if (nCount > 1) m_ListAdapter.getItem(0).setText("Details Of Deviations (" + nCount + ")");
		if (!szFilter.equals(""))
		{
			// Row 2 is the "Found" line added above while filtering; the message uses the singular
			// only for exactly one match.
			if (nCount == 1) m_ListAdapter.setItemText(2, "Found: 1 Deviation matching \"" + szSearch + "\".");
			else m_ListAdapter.setItemText(2, "Found: " + nCount + " Deviations matching \"" + szSearch + "\".");
		}
		
		m_ListAdapter.addItemSectionHeader("");
		int nItem = m_ListAdapter.addItemArrowWithIcon("Add New Deviation", "", R.drawable.icon_listitemadd);
		ItemDeviation tDeviation = new ItemDeviation();
		tDeviation.szXMLIndex = "-1";
		m_ListAdapter.setItemObject(nItem, tDeviation);
	}
	
	public void onPage4_Save()
	{
		
	}
	
	public void onPage4_ButtonDeviation(int nSelected)
	{
		// The last row is the add row; opening it clears the search so the page rebuilds
		// unfiltered after the editor returns.
		if (nSelected == m_ListAdapter.getCount() - 1)
			m_szSearchDeviations = "";
		
		// The row's stored index goes to the editor as "xmlindex" and comes back in
		// onActivityResult to decide where to scroll.
		ItemDeviation tDeviation = (ItemDeviation)m_ListAdapter.getItemObject(nSelected);
		Intent sIntent = new Intent(this, CertificateLightingDeviation.class);
	    sIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
	    sIntent.putExtra("recordid", m_CertInfo.m_szRecordId);
	    sIntent.putExtra("section", "Main");
	    sIntent.putExtra("xmlindex", tDeviation.szXMLIndex);
		startActivityForResult(sIntent, DEVIATION_RETURN_VALUE);
	}
	
	
	/* Page 5 */
	public void onPage5_Load()
	{
		/* Compliance Checklist */
		m_ListAdapter.addItemSectionHeader("Compliance Checklist");
		// Main/Checklist holds one digit per checklist position. Digits 1, 2 and 3 become adapter
		// values "6", "7" and "2", and anything else "0"; for example, a leading '2' shows the
		// first question with "7". Positions 5, 15, 21 and 27 are sub-heading rows without a
		// question.
		String szChecklist = m_CertInfo.CertificateRead("Main", "Checklist");
		String szValue = "";
		
		m_ListAdapter.addItemStaticB("Clause 4.2");
		if (szChecklist.charAt(0) == '1') szValue = "6";
		else if (szChecklist.charAt(0) == '2') szValue = "7";
		else if (szChecklist.charAt(0) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are plans of the system available and correct?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 6.7");
		if (szChecklist.charAt(1) == '1') szValue = "6";
		else if (szChecklist.charAt(1) == '2') szValue = "7";
		else if (szChecklist.charAt(1) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Has the system been designed for the correct mode of operation category?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 6.7");
		if (szChecklist.charAt(2) == '1') szValue = "6";
		else if (szChecklist.charAt(2) == '2') szValue = "7";
		else if (szChecklist.charAt(2) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Has the system been designed for the correct emergency duration period?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 11");
		if (szChecklist.charAt(3) == '1') szValue = "6";
		else if (szChecklist.charAt(3) == '2') szValue = "7";
		else if (szChecklist.charAt(3) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Is a completion certificate available with photometric design data?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 11");
		if (szChecklist.charAt(4) == '1') szValue = "6";
		else if (szChecklist.charAt(4) == '2') szValue = "7";
		else if (szChecklist.charAt(4) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Is a test log book available and are the entries up to date?", szValue, 0);
		
		// Sub-heading in place of checklist position 5.
		m_ListAdapter.addItemStaticB("Check of Design");
		
		m_ListAdapter.addItemStaticB("Clause 4.1; 5.2.8");
		if (szChecklist.charAt(6) == '1') szValue = "6";
		else if (szChecklist.charAt(6) == '2') szValue = "7";
		else if (szChecklist.charAt(6) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are the correct areas of the premises covered to meet the risk assessment?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 5.2.8");
		if (szChecklist.charAt(7) == '1') szValue = "6";
		else if (szChecklist.charAt(7) == '2') szValue = "7";
		else if (szChecklist.charAt(7) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are all hazards identified by the risk assessment covered?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 5.2.8");
		if (szChecklist.charAt(8) == '1') szValue = "6";
		else if (szChecklist.charAt(8) == '2') szValue = "7";
		else if (szChecklist.charAt(8) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are there luminaires sited at the \"points of emphasis\"?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 5.2.2");
		if (szChecklist.charAt(9) == '1') szValue = "6";
		else if (szChecklist.charAt(9) == '2') szValue = "7";
		else if (szChecklist.charAt(9) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Is the spacing between luminaires compliant with authenticated spacing or design data?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 5.2.9");
		if (szChecklist.charAt(10) == '1') szValue = "6";
		else if (szChecklist.charAt(10) == '2') szValue = "7";
		else if (szChecklist.charAt(10) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are the emergency exit signs and arrow directions correct and the locations of other safety signs to be illuminated under emergency conditions identified?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 6.1");
		if (szChecklist.charAt(11) == '1') szValue = "6";
		else if (szChecklist.charAt(11) == '2') szValue = "7";
		else if (szChecklist.charAt(11) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Do all non-maintained luminaires operate on local final circuit failure?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 6.3");
		if (szChecklist.charAt(12) == '1') szValue = "6";
		else if (szChecklist.charAt(12) == '2') szValue = "7";
		else if (szChecklist.charAt(12) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Is there illumination from at least two luminaires in each compartment?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 6.4");
		if (szChecklist.charAt(13) == '1') szValue = "6";
		else if (szChecklist.charAt(13) == '2') szValue = "7";
		else if (szChecklist.charAt(13) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are luminaires at least 2m above floor and avoiding smoke reservoirs?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 5.2.8.5; 5.2.8.6");
		if (szChecklist.charAt(14) == '1') szValue = "6";
		else if (szChecklist.charAt(14) == '2') szValue = "7";
		else if (szChecklist.charAt(14) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are additional luminaires located to cover toilets, lifts, plant rooms etc?", szValue, 0);
				
		// Sub-heading in place of checklist position 15.
		m_ListAdapter.addItemStaticB("Check of the quality of the system components and installation");
		
		m_ListAdapter.addItemStaticB("Clause 6.7");
		if (szChecklist.charAt(16) == '1') szValue = "6";
		else if (szChecklist.charAt(16) == '2') szValue = "7";
		else if (szChecklist.charAt(16) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Do the luminaires conform to BS EN 60598-2-22?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 6.7");
		if (szChecklist.charAt(17) == '1') szValue = "6";
		else if (szChecklist.charAt(17) == '2') szValue = "7";
		else if (szChecklist.charAt(17) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Do any converted luminaires conform to BS EN 60598-2-22?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 6.7");
		if (szChecklist.charAt(18) == '1') szValue = "6";
		else if (szChecklist.charAt(18) == '2') szValue = "7";
		else if (szChecklist.charAt(18) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Do luminaires have a suitable degree of protection for their location?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 8");
		if (szChecklist.charAt(19) == '1') szValue = "6";
		else if (szChecklist.charAt(19) == '2') szValue = "7";
		else if (szChecklist.charAt(19) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Does the installation conform to the good practice defined in BS 7671?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 8.2.12");
		if (szChecklist.charAt(20) == '1') szValue = "6";
		else if (szChecklist.charAt(20) == '2') szValue = "7";
		else if (szChecklist.charAt(20) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are any plugs or sockets protected against unauthorized use?", szValue, 0);
		
		// Sub-heading in place of checklist position 21.
		m_ListAdapter.addItemStaticB("Test facilities");
		
		m_ListAdapter.addItemStaticB("Clause 8.3.3");
		if (szChecklist.charAt(22) == '1') szValue = "6";
		else if (szChecklist.charAt(22) == '2') szValue = "7";
		else if (szChecklist.charAt(22) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are the test facilities suitable to test function and duration?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 8.3.3");
		if (szChecklist.charAt(23) == '1') szValue = "6";
		else if (szChecklist.charAt(23) == '2') szValue = "7";
		else if (szChecklist.charAt(23) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are the test facilities safe to operate and do not isolate a required service?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 8.3.3");
		if (szChecklist.charAt(24) == '1') szValue = "6";
		else if (szChecklist.charAt(24) == '2') szValue = "7";
		else if (szChecklist.charAt(24) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Are the test facilities clearly marked with their function?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 8.3.3");
		if (szChecklist.charAt(25) == '1') szValue = "6";
		else if (szChecklist.charAt(25) == '2') szValue = "7";
		else if (szChecklist.charAt(25) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("If an automatic test system is installed, does it conform to IEC 62034?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 10.7");
		if (szChecklist.charAt(26) == '1') szValue = "6";
		else if (szChecklist.charAt(26) == '2') szValue = "7";
		else if (szChecklist.charAt(26) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Is the responsible person trained and able to operate the test facilities and record the test results correctly?", szValue, 0);
		
		// Sub-heading in place of checklist position 27.
		m_ListAdapter.addItemStaticB("Final acceptance to be conducted at completion");
		
		m_ListAdapter.addItemStaticB("Clause 12");
		if (szChecklist.charAt(28) == '1') szValue = "6";
		else if (szChecklist.charAt(28) == '2') szValue = "7";
		else if (szChecklist.charAt(28) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Does the system operate correctly when tested?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 10.7");
		if (szChecklist.charAt(29) == '1') szValue = "6";
		else if (szChecklist.charAt(29) == '2') szValue = "7";
		else if (szChecklist.charAt(29) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Has adequate documentation been provided to the user?", szValue, 0);
		
		m_ListAdapter.addItemStaticB("Clause 10.7");
		if (szChecklist.charAt(30) == '1') szValue = "6";
		else if (szChecklist.charAt(30) == '2') szValue = "7";
		else if (szChecklist.charAt(30) == '3') szValue = "2";
		else szValue = "0";
		m_ListAdapter.addItemCheckYesNoNA("Is the user aware of action they should take in the event of a test failure?", szValue, 0);
	}
	
	public void onPage5_Save()
	{
		int nIndex = 0;
		int nItem = 1;
		String szValue = "";
		// Walks checklist positions 0 to 30 while tracking the adapter row. nItem starts at 1,
		// each position moves it past one row, and a question position moves it once more first,
		// so the value read is the question after its label. For example, position 0 reads row 2,
		// position 1 reads row 4, position 5 passes the heading at row 11, and position 6 reads
		// row 13.
		while (nIndex < 31)
		{
			/* Positions 5, 15, 21 and 27 are section headings without a check item */
			if (nIndex != 5 && nIndex != 15 && nIndex != 21 && nIndex != 27)
			{
				nItem++;
				// Maps adapter values back to digits ("6" to 1, "7" to 2, "2" to 3, anything else
				// to 0), giving a 31-character string.
				if (m_ListAdapter.getItemValue(nItem).equals("6")) szValue += "1";
				else if (m_ListAdapter.getItemValue(nItem).equals("7")) szValue += "2";
				else if (m_ListAdapter.getItemValue(nItem).equals("2")) szValue += "3";
				else szValue += "0";
			}
			else szValue += "0";
			nItem++;
			nIndex++;
		}
		m_CertInfo.CertificateWrite("Main", "Checklist", szValue);
	}
	
	/* Page 6 */
	public void onPage6_Load()
	{
		/* Other Related Documents */
		m_ListAdapter.addItemSectionHeader("Related Reference Documents");
		// Rows: 0 header, 1 to 5 static text, 6 related documents, 7 recommended action;
		// onPage6_Save reads rows 6 and 7.
		m_ListAdapter.addItemStaticB("This Certificate is only valid when accompanied by current:");
		m_ListAdapter.addItemStatic("a) Signed declaration.");
		m_ListAdapter.addItemStatic("b) Photometric design data. This can be in any of the following formats but in all cases appropriate de-rating factors must be used and identified to meet worst case requirements.");
		m_ListAdapter.addItemStatic("- Authenticated spacing data such as ICEL 1001 registered tables.\n- Calculations as detailed in BS 5266-1:2016, Annex D, and CIBSE/SLL Guide LG12.\n- Appropriate computer print-out of results.");
		m_ListAdapter.addItemStatic("c) Test log book.");
		String szValue = m_CertInfo.CertificateRead("Main", "OtherDocs");
		m_ListAdapter.addItemEditMultiWithList("Essential related reference documents:", szValue, "RelatedDocs", R.drawable.icon_listitem_quicklist);
		
		/* Action Recommended */
		szValue = m_CertInfo.CertificateRead("Main", "ActionRecommended");
		m_ListAdapter.addItemEditMultiWithList("Action recommended or deviation to be reported:", szValue, "ActionRecommended", R.drawable.icon_listitem_quicklist);
	}
	
	public void onPage6_Save()
	{
		m_CertInfo.CertificateWrite("Main", "OtherDocs", m_ListAdapter.getItemValue(6));
		// OtherDocs2 is always written empty.
		m_CertInfo.CertificateWrite("Main", "OtherDocs2", "");
		
		m_CertInfo.CertificateWrite("Main", "ActionRecommended", m_ListAdapter.getItemValue(7));
		
		// Only the related documents text is added to a quick list.
		Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(6), this);
	}
	
	/* Page 7 */
	public void onPage7_Load()
	{
		/* Next Inspection */
		m_ListAdapter.addItemSectionHeader("Next Inspection");
		// Rows: 0 header, 1 next inspection, 2 Declaration header, 3 trading title, 4 to 6
		// address, 7 postcode, 8 telephone, 9 registration, 10 liability text, 11 engineer, 12
		// position, 13 date signed. onPage7_Save reads these positions.
		String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
		m_ListAdapter.addItemComboBottom("I/We, the designer, RECOMMEND that this installation is further inspected and tested after an interval of not more than:", szNextInspection, "NextInspection");
		
		/* Declaration */
		m_ListAdapter.addItemSectionHeader("Declaration");
		String szTrade = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szTrade, "Organisations", 140);
		szTrade = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szTrade, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szTrade = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// The second and third address lines are marked not required.
		int nPosition = m_ListAdapter.addItemEditLeft("", szTrade, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nPosition, false);
		m_ListAdapter.setItemRequired(nPosition, false);
		szTrade = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nPosition = m_ListAdapter.addItemEditLeft("", szTrade, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nPosition, false);
		m_ListAdapter.setItemRequired(nPosition, false);
		szTrade = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTrade, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szTrade = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTrade, 140, InputType.TYPE_CLASS_NUMBER);
		szTrade = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szTrade, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.addItemStaticB("The extent of liability of the signatory is limited to the work described above as the subject of this certificate.");

		/* Engineer */
		ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
		
		m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
		String szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The date is stored in the XML in one form and shown through Common.GetDateUK;
		// onPage7_Save converts it back with Common.GetDateUS.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
	}
		
	public void onPage7_Save()
	{
		m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(1));
		
		/* Write Organisation */
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(9));

		/* Write Engineer */
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
	}
	
	/* Page 8 */
	public void onPage8_LoadContinuation()
	{
		// Continuation pages build their rows inside ItemCertInfo, using this activity's adapter.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}
	
	public void onPage8_SaveContinuation()
	{
		// Saves continuation rows through ItemCertInfo, matching the rows it built in
		// onPage8_LoadContinuation.
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
}
