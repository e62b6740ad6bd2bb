/*
 * Shows one section's observations as a searchable list, and lets the user open, add,
 * drag-reorder, delete, renumber, copy, paste and clear them, with each change written straight
 * into the certificate XML through m_CertInfo. onPage_Load rebuilds every row from the observation
 * nodes on each call. The top rows are a section header, a search row and, while filtering, a
 * "Found" row. One row follows per matching node, carrying an ItemObservation with that node's
 * index. A blank header and an "Add New Observation" row close the list, and the drag and delete
 * checks treat these last two rows as fixed. m_szSection picks which observation list is used, and
 * m_szSearchObservations holds the filter so that every reload applies it again.
 */
package dorlavia.co.uk.common;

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
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import org.w3c.dom.Node;

public class CertificateDBObservations extends AppCompatActivity implements
		AdapterView.OnItemClickListener,
		OnItemDragDropListener, OnItemUpdatedListener
{
	private MultiListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	private ItemCertInfo m_CertInfo = null;
	/**
	 * Section name taken from the launching intent's "section" extra; "Main" is handled
	 * differently from every other name when reading the designation and when finding the
	 * observation container.
	 */
	private String m_szSection = "";
	/**
	 * Current search text, applied again on every reload; opening "Add New Observation" clears it
	 * so the new entry is not hidden.
	 */
	private String m_szSearchObservations = "";
	/**
	 * When true, rows that have a description but no classification code get the "Missing
	 * Classification Code" text and the validating mark.
	 */
	boolean m_bValidating = false;
	
	/**
	 * Request code for the observation editor; onActivityResult reloads the list only for this
	 * code with RESULT_OK.
	 */
	public static final int OBSERVATION_RETURN_VALUE = 102;
	
	/**
	 * Menu ids are stored as item data in the options dialog adapter and matched again in its
	 * click handler.
	 */
	private static final int MENU_ITEM_RENUMBER = 1001;
	private static final int MENU_ITEM_COPY = 1002;
	private static final int MENU_ITEM_PASTE = 1003;
	private static final int MENU_ITEM_DELETEALL = 1004;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.certificate_defaultitem);
		
		// getExtras() must be non-null here, and a missing "section" would leave m_szSection null,
		// so the later equals calls would throw.
		m_szSection = getIntent().getExtras().getString("section");
		
		// The certificate is opened only if it is not already open, so the reads below and in
		// onPage_Load have a document to work on.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
		{
			m_CertInfo.CertificateOpen();
		}
		
		// The Main section's designation is read from "Main", and any other section X reads it
		// from "X_Main".
		String szSection = "Main";
		if (!m_szSection.equals("Main"))
		{
			szSection = m_szSection + "_Main";
		}
		
		setTitle(m_CertInfo.CertificateRead(szSection, "DBDesignation") + " - " + "Observations and Recommendations");
		
		m_ListAdapter = new MultiListAdapter(this, this);
		
		m_ListView = (MultiListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
			
		onPage_Load(m_szSearchObservations);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (requestCode == OBSERVATION_RETURN_VALUE)
		{
			
			if (resultCode == RESULT_OK)
			{
				// An index of -1 makes the list scroll to its last row; any other index scrolls
				// back to the row that was last visible before the reload.
				final int nXMLIndex = intent.getIntExtra("xmlindex", -1);
				// Captured before onPage_Load, because the reload clears the adapter and sets it
				// again.
				final int nSelectedItem = m_ListView.getLastVisiblePosition();
				
				onPage_Load(m_szSearchObservations);
				
				// The scroll is posted 100 ms later so it runs after the reload has reset the
				// adapter.
				m_ListView.postDelayed(new Runnable()
				{
					public void run()
					{
						if (nXMLIndex != -1)
						{
							m_ListView.smoothScrollToPosition(nSelectedItem);
						}
						else
						{
							m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
						}
					}	
				}, 100);
			}
		}
		
		// The adapter also sees every result, so its own rows can handle results from pickers they
		// started; its return value is not used.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, intent))
		{
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.certificate_dbobservations, menu);
		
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
		int id = item.getItemId();

		if (id == R.id.item_options)
		{
			onButtonOptions();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter handles the click first, then the row's ItemObservation decides which
		// observation the editor opens.
		m_ListAdapter.onItemClick(parent, view, position, id);
		onPage_ButtonObservation(position);
	}
	
	@Override
	public void onItemUpdated(int id, String szValue)
	{
		final String value = szValue;
		// Id 1 is the only update handled here; the new text becomes the filter, and the rebuild
		// is posted 50 ms later after hiding the keyboards.
		if (id == 1)
		{
			m_szSearchObservations = value;
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				public void run()
				{
					m_ListAdapter.hideKeyboards(m_ListView);
					m_ListAdapter.removeAll();
					
					onPage_Load(value);
					
					m_ListView.setAdapter(m_ListAdapter);
					
					m_ListAdapter.refresh();
				}
			}, 50);
		}
	}
	
	@Override
	public void onItemButtonClicked(int position)
	{
	}
	
	@Override
	public boolean onItemDragStart(int position)
	{
		// Only rows from the first type 6 item up to before the trailing "Add New" rows can be dragged
		int nFirstRow = m_ListAdapter.getCount();
		
		for (int i = 0; i < m_ListAdapter.getCount(); i++)
		{
			if (m_ListAdapter.getItemType(i) == 6)
			{
				nFirstRow = i;
				break;
			}
		}
		
		// Example: with 10 rows and the first type-6 row at 2, positions 2 to 7 can be dragged,
		// while 8 (blank header) and 9 (Add New) cannot; with no type-6 row, nFirstRow stays at
		// the count and nothing can be dragged.
		if (position < nFirstRow || position >= m_ListAdapter.getCount() - 2)
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean onItemDragMoveItems(int pos1, int pos2)
	{
		int nFirstRow = m_ListAdapter.getCount();
		
		for (int i = 0; i < m_ListAdapter.getCount(); i++)
		{
			if (m_ListAdapter.getItemType(i) == 6)
			{
				nFirstRow = i;
				break;
			}
		}
		
		// The drop target pos2 gets the same bounds that onItemDragStart applies to the start row,
		// so an item can never land among the header rows or the trailing rows.
		if (pos2 < nFirstRow || pos2 >= m_ListAdapter.getCount() - 2)
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onItemDragMoved(int pos1, int pos2)
	{
		// After a move, each row with an ItemObservation, taken in its new list order, gets
		// Positions 0, 1, 2 and so on written into its node, and its nXMLIndex is reset to that
		// same number.
		int nPosition = 0;
		ItemObservation itemObject;
		
		XMLNodeList xmlList = m_CertInfo.CertificateGetObservations(m_szSection, true);
		
		// Row 0 and the last two rows are skipped, and rows whose object is null are passed over.
		for (int i = 1; i < m_ListAdapter.getCount() - 2; ++i)
		{
			itemObject = (ItemObservation) m_ListAdapter.getItemObject(i);
			if (itemObject != null)
			{
				if (itemObject.nXMLIndex <= xmlList.getLength())
				{
					Node node = xmlList.item(itemObject.nXMLIndex);
					if (node != null)
					{
						m_CertInfo.setNodeValue("Positions", Integer.toString(nPosition), node);
					}
					
					// The counter moves on even when the node is null, so the positions given to
					// later rows follow the row order.
					itemObject.nXMLIndex = nPosition++;
				}
			}
		}
	}
	
	@Override
	public boolean onItemDeleteAllowed(int position)
	{
		int nFirstRow = m_ListAdapter.getCount();
		
		for (int i = 0; i < m_ListAdapter.getCount(); i++)
		{
			if (m_ListAdapter.getItemType(i) == 6)
			{
				nFirstRow = i;
				break;
			}
		}
		
		// The upper bound `> count - 3` matches the drag check `>= count - 2`, so the trailing
		// blank header and Add New row cannot be deleted.
		if (position < nFirstRow || position > m_ListAdapter.getCount() - 3)
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onItemDeleted(int position)
	{
		// The row's stored nXMLIndex picks the node, which is removed from the document and from
		// the cached node list.
		ItemObservation itemObject = (ItemObservation) m_ListAdapter.getItemObject(position);
		
		XMLNodeList xmlList = m_CertInfo.CertificateGetObservations(m_szSection, true);
		
		if (itemObject.nXMLIndex < xmlList.getLength())
		{
			Node node = xmlList.item(itemObject.nXMLIndex);
			
			if (node != null)
			{
				node.getParentNode().removeChild(node);
			}
			
			xmlList.removeItem(node);
		}
		
		// Positions are rewritten as 0..n-1 over the remaining nodes; for example, deleting the
		// second of three leaves positions 0 and 1.
		for (int i = 0; i < xmlList.getLength(); i++)
		{
			Node node = xmlList.item(i);
			m_CertInfo.setNodeValue("Positions", String.valueOf(i), node);
		}
		
		onPage_Load(m_szSearchObservations);
	}
	
	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		onPage_Save();
		
		// Always returns RESULT_OK with no extras.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
	
	public void onPage_Load(String szSearch)
	{
		String szSearchText = szSearch;
		// The lowercased, trimmed text is used for matching, while szSearchText keeps what the
		// user typed for the search row and the "Found" message.
		szSearch = szSearch.toLowerCase(Locale.ENGLISH).trim();
		
		XMLNodeList xmlList;
		String szSection = "Main";
		if (!m_szSection.equals("Main"))
		{
			szSection = m_szSection + "_Main";
		}
		
		String szDBDesignation = m_CertInfo.CertificateRead(szSection, "DBDesignation");
		
		// The rows are rebuilt from scratch, so every observation row's object holds the node
		// index from this pass.
		m_ListAdapter.removeAll();

		m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
		m_ListAdapter.addItemSearch("Search " + szDBDesignation + " Observations", szSearchText);
		
		// A placeholder is added at position 2 before the loop, so its text can be set once the
		// matches have been counted.
		if (!szSearch.equals(""))
		{
			m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);
		}
		
		int nCount = 0;
		xmlList = m_CertInfo.CertificateGetObservations(m_szSection, true);
			
		for (int i = 0; i < xmlList.getLength(); i++)
		{
			Node node = xmlList.item(i);
			
			String szItem = m_CertInfo.getNodeValue("Item", node);
			String szDescription = m_CertInfo.getNodeValue("Description", node);
			
			String szAdd = "";
			
			// The title is "Item - Description", or just Item when the description is empty.
			String szFull = szItem;
			if (!szDescription.equals(""))
			{
				szFull += " - " + szDescription;
			}
			
			// C1, C2, C3 and FI are expanded to their wording and any other code is shown as
			// stored; an empty code leaves only the "Classification Code: " prefix unless
			// validation replaces it.
			szAdd = "Classification Code: ";
			
			String szCode = m_CertInfo.getNodeValue("Code", node);
			if (!szCode.equals(""))
			{
				if (szCode.equals("C1"))
				{
					szAdd += "C1 - Danger present";
				}
				else if (szCode.equals("C2"))
				{
					szAdd += "C2 - Potentially dangerous";
				}
				else if (szCode.equals("C3"))
				{
					szAdd += "C3 - Improvement recommended";
				}
				else if (szCode.equals("FI"))
				{
					szAdd += "FI - Further investigation required without delay";
				}
				else
				{
					szAdd += szCode;
				}
			}
			else if (!szDescription.equals(""))
			{
				if (m_bValidating && szCode.equals(""))
				{
					szAdd = "Missing Classification Code";
				}
			}
			
			// A row matches on its title or its classification text; for example, "danger" matches
			// a C1 row through "c1 - danger present".
			boolean bAddItem = false;
			if (!szSearch.equals(""))
			{
				if (szFull.toLowerCase(Locale.ENGLISH).contains(szSearch))
				{
					bAddItem = true;
				}
				
				if (szAdd.toLowerCase(Locale.ENGLISH).contains(szSearch))
				{
					bAddItem = true;
				}
			}
			else
			{
				bAddItem = true;
			}
			
			if (bAddItem)
			{
				int nPosition = -1;
				
				// The icon and the warning flag come from the expanded text: C1, C2 and FI rows
				// get a warning, while C3 and other codes get the plain edit icon.
				if (szAdd.indexOf("C1 - ") != -1)
				{
					nPosition = m_ListAdapter.addItemArrowWithIcon(szFull, szAdd, R.drawable.icon_listitemerror);
					m_ListAdapter.setItemWarning(nPosition, true);
				}
				else if (szAdd.indexOf("C2 - ") != -1)
				{
					nPosition = m_ListAdapter.addItemArrowWithIcon(szFull, szAdd, R.drawable.icon_listitemwarning);
					m_ListAdapter.setItemWarning(nPosition, true);
				}
				else if (szAdd.indexOf("FI - ") != -1)
				{
					nPosition = m_ListAdapter.addItemArrowWithIcon(szFull, szAdd, R.drawable.icon_listitemwarning2);
					m_ListAdapter.setItemWarning(nPosition, true);
				}
				else
				{
					nPosition = m_ListAdapter.addItemArrowWithIcon(szFull, szAdd, R.drawable.icon_listitemedit2);
				}
				
				if (m_bValidating && szCode.equals("") && !szDescription.equals(""))
				{
					m_ListAdapter.setItemValidating(nPosition, true);
				}
				
				ItemObservation itemObject = new ItemObservation();
				// The node index i is stored rather than the row position, so a filtered list
				// still maps each row to its own node.
				itemObject.nXMLIndex = i;
				itemObject.szNumber = szItem;
										
				m_ListAdapter.setItemObject(nPosition, itemObject);
					
				++nCount;
			}
		}
		
		// The count is added to the header only when there are two or more matches; with one match
		// the header stays plain.
		if (nCount > 1)
		{
			m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nCount + ")");
		}
		
		if (!szSearch.equals(""))
		{
			if (nCount == 1)
			{
				// Row 2 is the placeholder added above, and one match gets the singular wording.
				m_ListAdapter.setItemText(2, "Found: 1 Observation matching \"" + szSearchText + "\".");
			}
			else
			{
				m_ListAdapter.setItemText(2, "Found: " + nCount + " Observations matching \"" + szSearchText + "\".");
			}
	    }
				
		// These two trailing rows are the ones the drag and delete bounds exclude, and "Add New"
		// is always the last row.
		m_ListAdapter.addItemSectionHeader("");
		
		int nPosition = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);

		// The Add New row gets a fresh ItemObservation, so the click handler can read an index
		// from it as well.
		ItemObservation itemObject = new ItemObservation();
										
		m_ListAdapter.setItemObject(nPosition, itemObject);
		
		m_ListView.setAdapter(m_ListAdapter);
	}
	
	public void onPage_ButtonObservation(int position)
	{
		ItemObservation itemObject = (ItemObservation) m_ListAdapter.getItemObject(position);
		
		Intent intent = new Intent(CertificateDBObservations.this, CertificateItemObservation.class);
		// The "data" parcelable from this activity's own intent is passed on unchanged to the
		// editor.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		intent.putExtra("xmlindex", itemObject.nXMLIndex);
		// The default next number is "1" and is replaced only for the Add New row.
		intent.putExtra("nextnumber", "1");
		intent.putExtra("section", m_szSection);
		
		if (position == m_ListAdapter.getCount() - 1)
		{
			m_szSearchObservations = "";
			
			// Count - 3 is the row just before the blank header, which is the last observation row
			// when the list holds any; GetNextNumber is given that row's Item text.
			itemObject = (ItemObservation) m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3);
			if (itemObject != null)
			{
				intent.putExtra("nextnumber", Common.GetNextNumber(itemObject.szNumber));
			}
		}
		
		startActivityForResult(intent, OBSERVATION_RETURN_VALUE);
	}
	
	public void onPage_Save()
	{
	}
	
	public void onButtonOptions()
	{
	     LayoutInflater inflater = LayoutInflater.from(this);

	     View view = inflater.inflate(R.layout.dialog_options, null);
	     ListView listView = (ListView) view.findViewById(R.id.list_items);
	     final ControlDialogOptionsAdapter adapter = new ControlDialogOptionsAdapter(this);
	     adapter.addItem("Renumber Observations", MENU_ITEM_RENUMBER);
	     adapter.addItem("Copy Observations", MENU_ITEM_COPY);
	     // Paste is offered only once ItemCopyObservations.bGotData has been set by a copy.
	     if (ItemCopyObservations.bGotData)
	     {
	    	 adapter.addItem("Paste Observations", MENU_ITEM_PASTE);
	     }
	     adapter.addItem("Delete All Observations", MENU_ITEM_DELETEALL);
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Options");
		 builder.setView(view);
		 final AlertDialog dialog = builder.create();
	     
	     listView.setAdapter(adapter);
	     listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	     {
	    	 @Override
	    	 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	    	 {
	    		 // The adapter may handle the click itself; otherwise the dialog closes and the
	    		 // stored menu id chooses the action.
	    		 if (adapter.onItemClick(parent, view, position, id, dialog)) return;
	    		 
	    		 dialog.dismiss();
	    		
	    		 int nValue = adapter.getItemData(position);
	    		 
	    		 if (nValue == MENU_ITEM_RENUMBER)
	    		 {
	    			 onButtonRenumber();
	    		 }
	    		 else if (nValue == MENU_ITEM_COPY)
	    		 {
	    			 onButtonCopy();
	    		 }
	    		 else if (nValue == MENU_ITEM_PASTE)
	    		 {
	    			 onButtonPaste();
	    		 }
	    		 else if (nValue == MENU_ITEM_DELETEALL)
	    		 {
	    			 onButtonDeleteAll();
	    		 }
	    	 }
	     });
	     
	     dialog.show();
	}
	
	public void onButtonRenumber()
	{
		Node node;
		XMLNodeList xmlList = m_CertInfo.CertificateGetObservations(m_szSection, true);
		
		for (int i = 0; i < xmlList.getLength(); i++)
		{
			node = xmlList.item(i);
			// Item is set to 1..n in node-list order, and Positions are left as they are.
			m_CertInfo.setNodeValue("Item", String.valueOf(i + 1), node);
		}
		
		onPage_Load(m_szSearchObservations);
	}
	
	public void onButtonCopy()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// The copy buffer lives in static fields on ItemCopyObservations, so it outlives this
		// screen and can be pasted into another section.
		ItemCopyObservations.bGotData = true;
		// removeAll on the list itself empties it, so each copy replaces the old buffer instead of
		// adding to it.
		ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);
		
		XMLNodeList xmlList = m_CertInfo.CertificateGetObservations(m_szSection, true);
		
		for (int i = 0; i < xmlList.getLength(); i++)
		{
			Node node = xmlList.item(i);
			
			ItemCopyObservation item = new ItemCopyObservation();
			item.szPosition = m_CertInfo.getNodeValue("Positions", node);
			item.szItem = m_CertInfo.getNodeValue("Item", node);
			item.szDescription = m_CertInfo.getNodeValue("Description", node);
			item.szCode = m_CertInfo.getNodeValue("Code", node);
			
			ItemCopyObservations.szItems.add(item);
		}
	}
	
	public void onButtonPaste()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!ItemCopyObservations.bGotData)
		{
			return;
		}
		
		Node node;
		
		// Paste replaces rather than merges: the section's whole container ("DB_Observations" for
		// Main, "X_Observations" for section X) is removed before new nodes are created.
		if (m_szSection.equals("Main"))
		{
			node = m_CertInfo.getNodeFromPath("//DB_Observations");
		}
		else
		{
			node = m_CertInfo.getNodeFromPath("//" + m_szSection + "_Observations");
		}
		
		if (node != null)
		{
			node.getParentNode().removeChild(node);
		}
		
		for (int i = 0; i < ItemCopyObservations.szItems.size(); i++)
		{
			ItemCopyObservation item = ItemCopyObservations.szItems.get(i);
			
			// Each copied item gets a new node with all four fields, including its old Positions
			// value.
			node = m_CertInfo.CertificateGetObservationNew(m_szSection, true);
			
			m_CertInfo.setNodeValue("Positions", item.szPosition, node);
			m_CertInfo.setNodeValue("Item", item.szItem, node);
			m_CertInfo.setNodeValue("Description", item.szDescription, node);
			m_CertInfo.setNodeValue("Code", item.szCode, node);
		}
		
		onPage_Load(m_szSearchObservations);
	}
	
	public void onButtonDeleteAll()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    alert.setTitle(R.string.app_name);
	    alert.setMessage("Are you sure you want to delete all observations?");
	    
	    // The positive button is labelled "No" and only cancels; the delete runs from the negative
	    // "Yes" button.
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
	        	Node node = null;
	        	// The same container lookup as in paste; removing it clears every observation in
	        	// the section before the reload.
	        	if (m_szSection.equals("Main"))
	    		{
	    			node = m_CertInfo.getNodeFromPath("//DB_Observations");
	    		}
	    		else
	    		{
	    			node = m_CertInfo.getNodeFromPath("//" + m_szSection + "_Observations");
	    		}
	    		
	    		if (node != null)
	    		{
	    			node.getParentNode().removeChild(node);
	    		}
	    		
	    		onPage_Load(m_szSearchObservations);
	        }
	    });
	    
	    alert.setCancelable(true);
	    
	    AlertDialog dialog = alert.create();
	    dialog.show();
	}
}
