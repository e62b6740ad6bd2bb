/*
 * Drives a paged editor for one electrical installation certificate whose XML document lives in
 * the shared ItemCertInfo object, showing one page at a time through a single MultiListAdapter.
 * onPageLoad empties the adapter and calls the loader for the current page index, and onUpdateXML
 * calls the matching saver, which reads values back by fixed row position. Page index n is handled
 * by the onPage(n+1) methods, and an index outside 0–9 is treated as a continuation page. Page
 * moves, jumps, back-press and most option actions save the visible page through onUpdateXML
 * before the page index changes, so each loader and its saver must add and read rows in the same
 * order. Row clicks and edits go first to the adapter and then to page handlers that keep tick
 * groups consistent. The distribution-board page adds search, drag-to-reorder and delete of
 * continuation boards, and other screens started for a result are handled in onActivityResult.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.List;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import android.content.DialogInterface;
import android.widget.Button;
import android.text.InputType;
import java.util.Locale;

/**
 * The activity is itself the list's click, drag-and-drop and item-update listener, so it both owns
 * the adapter and receives its callbacks. Which branch of a callback runs is decided by
 * m_CertInfo.GetPageCurrent() at the moment of the call.
 */
public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener {

	/**
	 * These are request codes for startActivityForResult. onActivityResult compares requestCode
	 * against the DB, ADV and EMAIL values. The literal codes 101, 103 and 104 used to start the
	 * attachment, notes and reminder screens equal the constants declared here.
	 */
	public static final int ADV_RETURN_VALUE = 105;

	public static final int ATTACHMENTS_RETURN_VALUE = 101;

	public static final int DBSCHEDULES_RETURN_VALUE = 106;

	public static final int DB_RETURN_VALUE = 102;

	public static final int EMAIL_RETURN_VALUE = 120;

	public static final int NOTES_RETURN_VALUE = 103;

	public static final int REMINDER_RETURN_VALUE = 104;


	/**
	 * One list view serves every page. onPageLoad detaches it from the adapter while a page is
	 * rebuilt and reattaches it afterwards.
	 */
	private MultiListView m_ListView;

	/**
	 * One adapter serves every page. Save methods read values by row index, so a row's index is
	 * fixed by the order in which that page's loader added it, counting section headers and
	 * caption rows.
	 */
	private MultiListAdapter m_ListAdapter;

	/**
	 * Holds the certificate state that other screens also use: the XML document, the current page
	 * index, first/last page checks and the read/write helpers. It is obtained from
	 * ItemCertInfo.getInstance with the launching intent.
	 */
	private ItemCertInfo m_CertInfo;

	/**
	 * Row index of the last tick row handled by a page button handler on page indexes 2, 3 and 4.
	 * A second click on the same row that leaves it at "0" blanks that row's whole group. The
	 * value is not reset when the page changes, so it can match a row with the same index on
	 * another page.
	 */
	private int m_nLastSelected = 0;


	
    /**
     * Gets the shared certificate object for the launching intent and opens the certificate if it
     * is not open yet. It then wires the list to this activity and builds the current page. When
     * startup data is present, page 1 is loaded and saved at once, so a new certificate document
     * exists before the startup values are applied. onPageLoad then clears those rows and builds
     * the current page.
     */
    @Override
	public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.certificate_default);

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();

		setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");
		
		// Captured for the anonymous listener below, which needs the activity as the XMLHandler
		// context.
		final Certificate17ElectricalInstallation context = this;
		m_ListAdapter = new MultiListAdapter(this, this);
		// Merges the custom DB search terms from listscustom.xml into the adapter's suggestion
		// list. Each term is inserted after the last leading entry that compares less than or
		// equal to it ignoring case, so a list already in that order stays ordered. Example: with
		// ["Apple", "Cherry"], "banana" passes "Apple" and stops at "Cherry", landing at index 1.
		// Items without child nodes are skipped, and a term already in the list is added again
		// next to its match.
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
		{
			@Override
			public void onItemGetList(List<String> stringList)
			{
                XMLHandler hXML = new XMLHandler(context);
				hXML.OpenFile("listscustom.xml");
				XMLNodeList nodeList1 = hXML.getNodesFromPath("//DB_Search/Item");

				for(int i = 0; i < nodeList1.getLength(); i++)
				{
					NodeList nodeList2 = nodeList1.item(i).getChildNodes();
					if(nodeList2.getLength() > 0)
					{
						// The term text is the node value of the item's first child.
						String sz = nodeList2.item(0).getNodeValue();
						int nIndex = 0;
						while(nIndex < stringList.size() && stringList.get(nIndex).compareToIgnoreCase(sz) <= 0)
							nIndex++;

						stringList.add(nIndex, sz);
					}
				}
			}
		});
		
		m_ListView = (MultiListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

		// onPage1_Save reads the name and number back from rows 1 and 2, so onPage1_Load must run
		// first to put them there.
		if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();

			// Startup values are applied only after onPage1_Save has created the document. On an
			// existing certificate onPage1_Save only rewrites the name and number.
			m_CertInfo.UpdateCertificateFromStartupData();
		}

		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(this);
	}

	
	/**
	 * Inflates the activity's menu resource. Export, email and options entries are handled in
	 * onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Each recognised item is consumed by returning true, and anything else goes to the base
		// class. Options passes a null view because onButtonOptions does not read its argument.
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
		
		return(super.onOptionsItemSelected(item));
	}

	
    /**
     * A resultCode of -1 is Activity.RESULT_OK. When the board editor or the advanced page returns
     * OK, the page is reloaded so the list shows what they changed. An OK from the email screen
     * stamps DateEmailed on the certificate. The adapter is then given the result, and when it
     * reports false nothing more is done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == DB_RETURN_VALUE && resultCode == -1)
			onPageLoad();
		else if(requestCode == ADV_RETURN_VALUE && resultCode == -1)
			onPageLoad();
		else if(requestCode == EMAIL_RETURN_VALUE && resultCode == -1)
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		
		// The code after this point reads the "value" and "listid" extras, so it runs only for
		// results the adapter reports as handled.
		if(m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
			return;
		
		if(m_CertInfo.GetPageCurrent() == 0)
		{
			// On page index 0 only the Templates combo triggers work. A non-empty template ID is
			// applied through onPage1_SelchangeTemplate, which also reloads the page, and an empty
			// value leaves the certificate unchanged.
			if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
			{
				if(!data.getStringExtra("value").equals(""))
				{
				    onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 8)
		{
			// Page index 8 is Miscellaneous. Picking from the NextInspection list refreshes the
			// automatic reminder with the chosen text, and the null check covers results that
			// carry no list ID.
			if(data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection"))
				m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
		}
	}

    
    /**
     * A change to landscape or portrait hides the soft keyboards opened by the list's edit rows.
     * Other configuration changes reach only the base class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        	m_ListAdapter.hideKeyboards(m_ListView);
    }

	
	/**
	 * The adapter handles the click first, so the page handlers below read the value it has just
	 * set. Positions are the fixed row indexes from the page loaders. On index 2, rows 2–4 are the
	 * install-type ticks. On index 3, rows 2–6 are the earthing types, 8 and 14 are a.c. and d.c.,
	 * and 9–13 and 15–17 are the phase and pole ticks. On index 4, rows 2–3 are the means of
	 * earthing. On index 7 any row opens a board, and on index 9 the last row opens the advanced
	 * page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		m_ListAdapter.onItemClick(parent, view, position, id);
		
		if(m_CertInfo.GetPageCurrent() == 2)
		{
			if(position == 2 || position == 3 || position == 4)
				onPage3_ButtonSystem(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 3)
		{
			if(position == 2 || position == 3 || position == 4 || position == 5 || position == 6)
			{
				onPage4_ButtonSystemType(position);
				// Changing the earthing type can change whether the Ze value in row 25 is flagged,
				// so the warning is recomputed after the group update.
				onPage4_UpdateWarningEarthFaultLoop();
			}
			else if(position == 8 || position == 14)
			{
				onPage4_ButtonACDC(position);
			}
			else if(position == 9 || position == 10 || position == 11 || position == 12 || position == 13 || position == 15 || position == 16 || position == 17)
			{
				onPage4_ButtonConductors(position);
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 4)
		{
			if(position == 2 || position == 3)
				onPage5_ButtonEarthing(position);
		}	
		else if(m_CertInfo.GetPageCurrent() == 7)
			onPage8_ButtonDB(position);
		else if(m_CertInfo.GetPageCurrent() == 9)
		{
			if(position == m_ListAdapter.getCount() - 1)
				onPage10_ButtonAdvanced();
		}
	}


	/**
	 * Called when an editable row changes, with nID as the row index. On page index 3, row 25 (Ze)
	 * re-evaluates its warning, and row 28 (the BS(EN) combo) splits the chosen device into its
	 * type and short-circuit capacity. On page index 7, row 1 is the board search field.
	 */
	@Override
	public void onItemUpdated(int nID, String sz)
	{
		if(m_CertInfo.GetPageCurrent() == 3)
		{	
			if(nID == 25)
			{
				onPage4_UpdateWarningEarthFaultLoop();
				m_ListAdapter.refresh();
			}
			else if(nID == 28)
			{
				onPage4_SelchangeBSEN(sz);
			}	
		}
		else if(m_CertInfo.GetPageCurrent() == 7)
		{	
			if(nID == 1)
			{
				// Stored so that onPageLoad keeps the filter when the page is rebuilt later, for
				// example after returning from the board editor.
				m_szSearchDB = sz;
			    Handler mHandler = new Handler();
			    // The rebuild is posted to the UI thread to run 50 ms later instead of running
			    // inside this callback. It records the search term in the search history, empties
			    // the adapter, reloads the board page filtered by the text and reattaches the
			    // adapter so the list view redraws from scratch.
			    mHandler.postDelayed(new Runnable()
			    {
					@Override
					public void run()
					{
						m_ListAdapter.hideKeyboards(m_ListView);
						Common.UpdateSearchList("DB", m_szSearchDB, Certificate17ElectricalInstallation.this);
			    		m_ListAdapter.removeAll();
						onPage8_Load(sz);
			    		m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
			    	}
			    }, 50);
			}
		}
	}

	
	/**
	 * Current search text on the distribution-board page. onPage8_Load filters by it each time the
	 * page loads, and onPage8_ButtonDB resets it to empty when the Add New D.B. row is opened.
	 */
	private String m_szSearchDB = "";

	
	/**
	 * Dragging is allowed only on the board page. The scan finds the first row of type 6, which
	 * onItemDragMoved treats as a board row. That row and every row above it stay fixed, and the
	 * last two rows (the blank header and Add New D.B.) are excluded. Example without a search:
	 * rows 0 header, 1 search, 2 Main, 3 and 4 continuations, 5 blank header and 6 Add New give
	 * count 7 and i = 2, so positions 3 and 4 can be dragged.
	 */
	@Override
	public boolean onItemDragStart(int position)
	{
		int i = 0;

		if(m_CertInfo.GetPageCurrent() == 7)
		{
			while(i < m_ListAdapter.getCount() && m_ListAdapter.getItemType(i) != 6)
				i++;
			
			if(position > i && position < m_ListAdapter.getCount() - 2)
				return(true);
		}
		
		return(false);
	}

	
	/**
	 * Applies the same window as onItemDragStart to the drop target, so a board cannot land on or
	 * above the first board row or below the last continuation. The source index is not checked
	 * here.
	 */
	@Override
	public boolean onItemDragMoveItems(int from, int to)
	{
		int i;

		if(m_CertInfo.GetPageCurrent() == 7)
		{
			i = 0;
			while(i < m_ListAdapter.getCount() && m_ListAdapter.getItemType(i) != 6)
				i++;
			
			if(to > i && to < m_ListAdapter.getCount() - 2)
				return(true);
		}
		
		return(false);
	}

	
	/**
	 * After a move, each type-6 row other than Main gets a Positions value equal to its order
	 * among the continuations in the list, counting from 0. The loop stops before the last row,
	 * Add New D.B. Example: rows Main, B, A in that order write Positions 0 to B and 1 to A. from
	 * and to are not used because the adapter's current order is taken as the result.
	 */
	@Override
	public void onItemDragMoved(int from, int to)
	{
		if(m_CertInfo.GetPageCurrent() == 7)
		{
			for(int i = 0, n = 0; i < m_ListAdapter.getCount() - 1; i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					if(!m_ListAdapter.getItemData(i).equals("Main"))
					{
						m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(i), "Positions", Integer.toString(n));
						n++;
					}
				}
			}
		}
	}

	
	/**
	 * Uses the same rows as dragging: strictly after the first type-6 row and at most count − 3,
	 * which leaves out the blank header and Add New D.B. at the end. In the example with count 7
	 * and the first board at row 2, rows 3 and 4 can be deleted.
	 */
	@Override
	public boolean onItemDeleteAllowed(int position)
	{
		int i = 0;

		if(m_CertInfo.GetPageCurrent() == 7)
		{
			while(i < m_ListAdapter.getCount() && m_ListAdapter.getItemType(i) != 6)
				i++;

			if(position > i && position <= m_ListAdapter.getCount() - 3)
				return(true);
		}
		
		return(false);
	}

	
	/**
	 * The row's data is the continuation's section name, say S. Each of the S_TestResults and
	 * S_Main nodes is removed from its parent, and the S node is removed from the document root,
	 * each only if found. The remaining continuations are then renumbered with Positions 0, 1, 2
	 * and so on, in the order CertificateGetContinuations returns them, so the stored order has no
	 * gap. The page is then rebuilt.
	 */
	@Override
	public void onItemDeleted(int position)
	{
		String sz = m_ListAdapter.getItemData(position);
		Node nodeSystem1 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + sz + "_TestResults");
		if(nodeSystem1 != null)
			(nodeSystem1.getParentNode()).removeChild(nodeSystem1);
		nodeSystem1 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + sz + "_Main");
		if(nodeSystem1 != null)
			(nodeSystem1.getParentNode()).removeChild(nodeSystem1);
		nodeSystem1 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + sz);
		if(nodeSystem1 != null)
			(m_CertInfo.m_pXMLDoc.getRoot()).removeChild(nodeSystem1);
		
		XMLNodeList nodeListContinuations = m_CertInfo.CertificateGetContinuations(true);	
		for(int i = 0; i < nodeListContinuations.getLength(); i++)
		{
			Node node = nodeListContinuations.item(i);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
		}
		
		onPageLoad();
	}

	
	// -------------------------------------------------------------------
	// save instance state
	// -------------------------------------------------------------------
	
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
		// When the system asks for instance state, the visible page is saved, and with bClose true
		// the certificate file is also saved and closed.
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(true) == false)
			return;
    }
 
	
	// -------------------------------------------------------------------
	// stop
	// -------------------------------------------------------------------
    
    @Override
    protected void onStop()
    {
        // Only the base behaviour runs here; certificate saving happens in onSaveInstanceState and
        // the button handlers.
        super.onStop();
    }

	
	// -------------------------------------------------------------------
	// buttons
	// -------------------------------------------------------------------
    
    @Override
	public void onBackPressed()
	{
		// Back saves the current page and closes the certificate file (bClose true) before the
		// base class finishes the activity.
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(true) == false)
			return;

		super.onBackPressed();
	}

	
	/**
	 * Does nothing on the first page. Otherwise the visible page is saved without closing the
	 * file, the page index moves back and the list is rebuilt. The save must come before
	 * SetPagePrevious because onUpdateXML picks its saver from the current index.
	 */
	public void onButtonBack(View view)
	{
		if(m_CertInfo.GetPageFirst() == true)
			return;

		m_ListAdapter.hideKeyboards(view);
		if(onUpdateXML(false) == false)
			return;
			
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	
	/**
	 * Mirrors onButtonBack for the last page and SetPageNext. The save again runs while the index
	 * still names the page being left.
	 */
	public void onButtonNext(View view)
	{
		if(m_CertInfo.GetPageLast() == true)
			return;
	
		m_ListAdapter.hideKeyboards(view);
		if(onUpdateXML(false) == false)
			return;

		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	
	/**
	 * Shows a single-choice list of pages in which entries 0–9 carry their page index as data.
	 * GetListJumptTo can add more entries, including board entries tagged JUMP_TO_DBMAIN or
	 * JUMP_TO_DBCONTINUATION. The entry whose data equals the current page is pre-checked.
	 */
	public void onButtonJump(View view)
	{
		View m_Dialog = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView ListView2 = (ListView)m_Dialog.findViewById(R.id.list_items);
		ControlDialogOptionsAdapter ListAdapter2 = new ControlDialogOptionsAdapter(this);
		ListAdapter2.addItem("Certificate Info", 0); // index 0
		ListAdapter2.addItem("Client and Installation Address", 1); // index 1
		ListAdapter2.addItem("Details Of The Installation", 2); // index 2
		ListAdapter2.addItem("Supply Characteristics", 3); // index 3
		ListAdapter2.addItem("Particulars Of The Installation", 4); // index 4
		ListAdapter2.addItem("Inspection Schedule", 5); // index 5
		ListAdapter2.addItem("Tests Schedule", 6); // index 6
		ListAdapter2.addItem("Distribution Boards", 7); // index 7
		ListAdapter2.addItem("Miscellaneous", 8); // index 8
		ListAdapter2.addItem("Declaration", 9); // index 9
		m_CertInfo.GetListJumptTo(ListAdapter2);
		
		for(int i = 0; i < ListAdapter2.getCount(); i++)
		{
			// Compares each entry's int data with the current page index; the first match is
			// checked and the scan stops.
			if(ListAdapter2.getItemData(i) == m_CertInfo.GetPageCurrent())
			{
				ListAdapter2.setItemChecked(i, true);
				break;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(m_Dialog);
		AlertDialog dialog = builder.create();
		ListView2.setAdapter(ListAdapter2);
		ListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A true result means the adapter handled the click itself, so the dialog stays
				// open and nothing is saved.
				if(ListAdapter2.onItemClick(parent, view, position, id, dialog) == true)
					return;
				dialog.dismiss();
				
				// The page being left is saved before the index changes, as in onButtonNext.
				if(onUpdateXML(false) == false)
					return;

				int nData = ListAdapter2.getItemData(position);
				
				// Board entries do not name a page. The page index is taken as the list index of
				// the entry just before the main-board entry, and nItem is the row to open on the
				// board page, where row 2 is Main when no search is active. Example: main board at
				// index 8 and continuations at 9 and 10. Picking 8 sets page 7 and opens row 2.
				// Picking 10 finds the main board at 8, so nItem = 2 + (9 + 1 − 8) = 4 on page 7,
				// which opens the second continuation. If no main-board entry is found, nItem
				// stays 2 and the page is the clicked index minus 1.
				if(nData == ItemCertInfo.JUMP_TO_DBMAIN || nData == ItemCertInfo.JUMP_TO_DBCONTINUATION)
				{
					position--;
					int nItem = 2;
					if(nData == ItemCertInfo.JUMP_TO_DBCONTINUATION)
						for(int i = position; i > -1; i--)
							if(ListAdapter2.getItemData(i) == ItemCertInfo.JUMP_TO_DBMAIN)
							{
								// item offset from the main board, counted from the clicked entry
								nItem = 2 + (position + 1 - i);
								position = i - 1;
								break;
							}

					m_CertInfo.SetPageCurrent(position);
					onPageLoad();
					onPage8_ButtonDB(nItem);
				}
				else
				{
					m_CertInfo.SetPageCurrent(nData);
					onPageLoad();
				}
			}
		});
		dialog.show();
	}

	
	/**
	 * Saves the visible page first, then lists the options GetListOptions provides and dispatches
	 * on the chosen entry's data. Single IDs map to one action. Ranges such as SAVEAS, STATUS,
	 * AUTOFILL and CONTINUATIONADD pass the ID through so the handler can tell which entry was
	 * picked.
	 */
	public void onButtonOptions(View view)
	{
		if(onUpdateXML(false) == false)
			return;

		View m_Dialog = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView ListView2 = (ListView)m_Dialog.findViewById(R.id.list_items);
		ControlDialogOptionsAdapter ListAdapter2 = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(ListAdapter2);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(m_Dialog);
		AlertDialog dialog = builder.create();
		ListView2.setAdapter(ListAdapter2);
		ListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if(ListAdapter2.onItemClick(parent, view, position, id, dialog) == true)
					return;
				
				dialog.dismiss();
				
				int i = ListAdapter2.getItemData(position);
				// The tests run in order, so the SAVEAS range is checked before the 17th/18th
				// edition IDs. If those IDs lay inside MENU_SAVEAS_FIRST..LAST, they would reach
				// onButtonSaveAs.
				if(i == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if(i == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if(i == ItemCertInfo.MENU_SAVETO_DROPBOX || i == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || i == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
					onButtonSaveToCloud(i);
				else if(i == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
				else if(i == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if(i == ItemCertInfo.MENU_NOTES)
					onButtonNotes();	
				else if(i == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if(i >= ItemCertInfo.MENU_SAVEAS_FIRST && i <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(i);
				else if(i == ItemCertInfo.MENU_SAVEAS_17THEDITION || i == ItemCertInfo.MENU_SAVEAS_18THEDITION)
					onButtonSaveAs17thor18thEdition();
				else if(i >= ItemCertInfo.MENU_STATUS_FIRST && i <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(i);
				else if(i >= ItemCertInfo.MENU_AUTOFILL_FIRST && i <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(i);
				else if(i == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
				else if(i >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && i <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(i);
				else if(i == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
				else if(i == ItemCertInfo.MENU_EMAILSCHEDULE)
					onButtonDBSchedules();
			}
		});
		dialog.show();
	}

	
	/**
	 * Export saves and closes the certificate file (bClose true), then hands the certificate to
	 * CertificateSharedExportProgress and starts that task with an empty argument array.
	 */
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(true) == false)
			return;
		
		CertificateSharedExportProgress exportProgress = new CertificateSharedExportProgress(this);
		exportProgress.addFile(m_CertInfo);
		exportProgress.execute(new String[0]);
	}

	
	/**
	 * Email saves without closing the file, then runs CertificatePDFProgress with its default
	 * action and a single empty-string argument.
	 */
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(false) == false)
			return;
		
		CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
		pdfProgress.addFile(m_CertInfo);
		pdfProgress.execute("");
	}

	
	/**
	 * Works like email, but the progress task's action is set from the menu ID before it runs. Any
	 * ID other than the first two choices selects the third cloud target.
	 */
	public void onButtonSaveToCloud(int nWhich)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(false) == false)
			return;
		
		CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
		pdfProgress.addFile(m_CertInfo);
		if(nWhich == ItemCertInfo.MENU_SAVETO_DROPBOX)
			pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if(nWhich == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else 
			pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		pdfProgress.execute("");
	}

	
	/**
	 * Opens the board schedules screen with the same "data" parcelable that started this activity.
	 * No page save runs before that screen opens.
	 */
	public void onButtonDBSchedules()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent intent = new Intent(this, CertificateDBSchedules.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, DBSCHEDULES_RETURN_VALUE);
	}

	
	// button events
	public void onButtonValidate()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// update xml
		onUpdateXML(false);
		
		// cycle through pages and highlight required items
		int nPage = m_CertInfo.m_nPageCurrent;
		boolean bError = false;
		
		// Walks pages 1 to m_nPageCountMain − 1 by setting the page index directly and rebuilding
		// each page, then marks rows that are required but empty. Page 0 is not checked. On the
		// first page that has a gap, every such row on it is highlighted, the list scrolls near
		// the first gap, and the loop stops with that page left displayed as the current page. If
		// nothing is missing, the original page is restored and a confirmation is shown.
		for(int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
		{
			// load page
			m_CertInfo.m_nPageCurrent = i;
			onPageLoad();
			
			// cycle through items
			for(int j = 0; j < m_ListAdapter.getCount(); j++)
			{
				// highlight validation if not filled in
				if(m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
				{
					m_ListAdapter.setItemValidating(j, true);
					
					// scroll to first error
					if(bError == false)
					{
						// Selecting j − 1 keeps one row above the first gap in view; at j = 0
						// there is no row above, so row 0 is selected.
						if(j > 0)
							m_ListView.setSelection(j - 1);
						else
							m_ListView.setSelection(j);
					}
					
					// set error found
					bError = true;
				}
			}
			
			// quit if error found
			if(bError == true)
				break;
		}
		
		// reload current page
		if(bError == false)
		{
			// reload
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			
			// display information message
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            builder.create().show();
		}
	}

	
	/**
	 * Starts the attachment list with the launching "data" extra and request code 101, which
	 * equals ATTACHMENTS_RETURN_VALUE. The page is not saved first, and onActivityResult has no
	 * branch for this code beyond passing the result to the adapter.
	 */
	public void onButtonAttachments()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// start attachment list activity
		Intent intentAttachments = new Intent(this, CertificateAttachments.class);
		
		// pass information to the next activity
		intentAttachments.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		
		// start attachment activity
		startActivityForResult(intentAttachments, 101);
	}

	
	/**
	 * Same pattern as attachments, with request code 103, which equals NOTES_RETURN_VALUE.
	 */
	public void onButtonNotes()
	{		
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// start notes activity
		Intent intentNotes = new Intent(this, CertificateNotes.class);
		
		// pass information to the next activity
		intentNotes.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		
		// start notes activity
		startActivityForResult(intentNotes, 103);
	}

	
	/**
	 * A Delete setting of "0" in security.xml blocks the action with a permission error. Otherwise
	 * a confirmation appears whose wording depends on whether the open document is a template. Yes
	 * sits on the negative button and moves the certificate to the recycle bin before finishing
	 * the activity, while No on the positive button just dismisses the dialog.
	 */
	public void onButtonDelete()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// check security settings for this operation
		if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
            // display permission error
			Common.SetSecurityError("Permission denied.", this);
		}
		else
		{
			// create dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
			
			// setup message
			if(m_CertInfo.m_bTemplate)
				builder.setMessage("Are you sure you want to delete the current template?");
			else
				builder.setMessage("Are you sure you want to delete the current certificate?");
			
			// setup no button
            builder.setPositiveButton("No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
			
			// setup yes button
            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                	// delete certificate to recycle bin
                	m_CertInfo.CertificateDeleteToRecycleBin();
                	
                	// close certificate
                	finish();
                }
            });

			// create dialog
            builder.setCancelable(true);
            builder.create().show();
		}
	}

	
	/**
	 * Blocked when the SaveAs security setting is "0". Otherwise the dialog is prefilled by menu
	 * ID. A plain certificate copy suggests this type's next number, a template gets no number,
	 * and any other ID is a conversion whose label and suggested number come from the paired type.
	 * The pairs are DOM certificate ↔ DOM condition report, IND certificate → IND condition
	 * report, and anything else → IND certificate. bTestResults is passed as true in each case.
	 */
	public void onButtonSaveAs(final int nMenuId)
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// check security settings for this operation
		if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			// display permission error
			Common.SetSecurityError("Permission denied.", this);
		}
		else
		{
			// setup save as dialog
			String szFinalCertNumber = "", szTitle = "Save as New Certificate", szLabel = "You can enter your new certificate information below.";
			boolean bTemplate = false;
			boolean bTestResults = true;
			
			// get certificate info
			if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
			{
				bTemplate = false;
				szFinalCertNumber = m_CertInfo.GetCertificateNumber();
			}
			else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			{
				bTemplate = true;
				szFinalCertNumber = "";
				szTitle = "Save as Template";
				szLabel = "You can enter your new template information below.";
			}
			else
			{				
				// handle conversions
				if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
				{
					szLabel = "You can enter your new Domestic Electrical Installation Condition Report information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				}
				else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
				{
					szLabel = "You can enter your new Domestic Electrical Installation Certificate information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
				}
				else if(m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
				{
					szLabel = "You can enter your new Electrical Installation Condition Report information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				}
				else
				{
					szLabel = "You can enter your new Electrical Installation Certificate information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE);
				}
			}

			// display save as information dialog
			ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szFinalCertNumber).setTemplate(bTemplate).setTestResults(bTestResults).setPositiveButton("Save", new ControlDialogSaveAsListener()
	        {
				// On Save, the stored next number is advanced, and then the four conversion IDs
				// build a separate converted certificate through onPage1_SaveAsConvert, which
				// finishes this activity. Other IDs go to onPage1_SaveAsNew, and the activity
				// stays open.
				@Override
			    public void onClick(DialogInterface dialog, String szCertName, String szCertNumber)
	            {
					// save next final number
					if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
					{
						// The confirmed number becomes the next number for the target type, and
						// only when it is non-empty; template saves store no number. For
						// conversions the target is the paired type chosen above, so the counter
						// that advances belongs to the new document's type.
						if(!szCertNumber.equals(""))
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
					}
					else if(nMenuId != ItemCertInfo.MENU_SAVEAS_TEMPLATE && !szCertNumber.equals(""))
					{
						if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
							m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
						else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
							m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
						else if(m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
							m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
						else
							m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
					}
					
					// handle conversions
					if(nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR ||
		               nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC ||
		               nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR ||
		               nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC )
						onPage1_SaveAsConvert(szCertName, szCertNumber);
					else
						onPage1_SaveAsNew(nMenuId, szCertName, szCertNumber);
	            }
	        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	        {
	            @Override
			    public void onClick(final DialogInterface dialog, final int id) 
	            {
	            }
	        }).build().show();
		}
	}

	
	/**
	 * After confirmation the visible page is saved, Edition is set to "18.0", the file is saved
	 * and the activity finishes. As in the other confirmations, Yes sits on the negative button.
	 */
	public void onButtonSaveAs17thor18thEdition()
	{		
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// create dialog to convert current certificate
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to convert the current certificate to the 18th Edition?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            	// update xml
            	onUpdateXML(false);
            	
                // set edition to 18th and save
                m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
                m_CertInfo.CertificateSave();
                
                // close certificate
                finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
	}

	
	/**
	 * Saves the visible page first, then passes the chosen status menu ID to m_CertInfo.
	 */
	public void onButtonStatus(int nStatus)
	{
		// validate to update xml
		if(onUpdateXML(false) == false)
			return;
		
    	// update options menu status
    	m_CertInfo.UpdateOptionsMenuStatus(nStatus);
	}

	
	/**
	 * Saves first as status does; auto-fill also receives the adapter, so it can work on the rows
	 * currently listed.
	 */
	public void onButtonAutoFill(int nAutoFill)
	{
		// validate to update xml
		if(onUpdateXML(false) == false)
			return;
		
		// update options menu auto fill
		m_CertInfo.UpdateOptionsMenuAutoFill(nAutoFill, m_ListAdapter);
	}

	
	/**
	 * Saves and closes the certificate file before opening RemindersAdd with request code 104,
	 * which equals REMINDER_RETURN_VALUE. The result of onUpdateXML is not checked here.
	 */
	public void onButtonReminder()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// validate to update xml before saving changes
		onUpdateXML(true);
		
		// start reminder view activity
		Intent intentReminders = new Intent(this, RemindersAdd.class);
		
		// pass information to the next activity
		intentReminders.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		
		// start reminder activity
		startActivityForResult(intentReminders, 104);
	}

	
	/**
	 * The new continuation of the requested type is added after the visible page is saved, and the
	 * index jumps to the last page before the rebuild.
	 */
	public void onButtonContinuationAdd(final int nType)
	{
		// validate to update xml
		if(onUpdateXML(false) == false)
			return;
		
		// add continuation page    	
    	m_CertInfo.CertificateContinuation_Add(nType);
    	
    	// set to last page for now (until continuation loaded)
    	m_CertInfo.SetPageLast();
    	
    	// reload page
    	onPageLoad();
	}

	
	/**
	 * After confirmation (Yes on the negative button) the current continuation is removed and the
	 * editor returns to the first page. The visible page is not saved first.
	 */
	public void onButtonContinuationRemove()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// create dialog to delete current continuation page
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            	// remove continuation page
        		m_CertInfo.CertificateContinuation_Remove();
        		
            	// default to first page
        		m_CertInfo.SetPageFirst();
        		
            	// reload main page
        		onPageLoad();
            }
        });
        
        builder.setCancelable(true);
        builder.create().show();
	}

	
	/**
	 * Rebuilds the list for the current page index. The adapter is detached and emptied, the
	 * loader for that index adds rows, and the adapter is reattached so the list view redraws.
	 * Indexes 0–9 map to onPage1 through onPage10, and any other index is a continuation page. The
	 * board page is loaded with the remembered search text, so a filter survives reloads.
	 */
	public void onPageLoad()
	{
		// clear list view
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		
		// add items
        if(m_CertInfo.GetPageCurrent() == 0)
        	onPage1_Load();
        else if(m_CertInfo.GetPageCurrent() == 1)
        	onPage2_Load();
        else if(m_CertInfo.GetPageCurrent() == 2)
        	onPage3_Load();
        else if(m_CertInfo.GetPageCurrent() == 3)
        	onPage4_Load();
        else if(m_CertInfo.GetPageCurrent() == 4)
        	onPage5_Load();
        else if(m_CertInfo.GetPageCurrent() == 5)
        	onPage6_Load();
        else if(m_CertInfo.GetPageCurrent() == 6)
        	onPage7_Load();
        else if(m_CertInfo.GetPageCurrent() == 7)
        	onPage8_Load(m_szSearchDB);
        else if(m_CertInfo.GetPageCurrent() == 8)
        	onPage9_Load();
        else if(m_CertInfo.GetPageCurrent() == 9)
        	onPage10_Load();
        else
        	onPage11_LoadContinuation();
		
        // update list view
		m_ListView.setAdapter(m_ListAdapter);
		
		// set top/back button
        Button buttonBack = ((Button)findViewById(R.id.backbutton));            
        // Back is disabled on the first page and Next on the last, matching the early returns in
        // onButtonBack and onButtonNext.
        if(m_CertInfo.GetPageFirst())
            buttonBack.setEnabled(false);
        else
            buttonBack.setEnabled(true);
        
        // set bottom/next button
        Button buttonNext = ((Button)findViewById(R.id.nextbutton));
        if(m_CertInfo.GetPageLast())
            buttonNext.setEnabled(false);
        else
            buttonNext.setEnabled(true);  
	}

	
	/**
	 * Rows are 0 header, 1 name and 2 certificate number, plus 3 for the Templates combo on a new
	 * certificate when templates are available. A document without a root is treated as new, so
	 * the name and number shown are freshly generated values, not stored ones.
	 */
	public void onPage1_Load()
	{
		// add items
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		// load certificate name
		String szName = "";
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
			szName = m_CertInfo.GetCertificateNameNew(false);
		else
			szName = m_CertInfo.CertificateRead("Certificates", "Name");
		
		// add name
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);
		
		// load certificate number
		String szCertificateNumber = "";
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertificateNumber = m_CertInfo.GetCertificateNumber();
		else
			szCertificateNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		
		// add number
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);
		
    	// new certificates
    	if(m_CertInfo.m_pXMLDoc.getRoot() == null)
    	{
    		// display template control if templates found
    		if(m_CertInfo.GetTemplateFound())
    		{
    			// add templates
    			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
    			// Index 3 is the combo just added after the header, name and number; its data
    			// holds the certificate type ID.
    			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
    		}
    	}
	}

	
	/**
	 * A document without a root is created here, on the first save of page 0, and filled with
	 * default values before the name and number are written. On an existing certificate only the
	 * name and number change. An empty name row is replaced by a generated name, while the number
	 * row is stored as typed, even when empty.
	 */
	public void onPage1_Save()
	{
		// process new certificate
    	if(m_CertInfo.m_pXMLDoc.getRoot() == null)
    	{
			// create a new certificate
    		m_CertInfo.CertificateNew(true);
			
			// default to version 17.3
			m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
	
			// write main table
    		m_CertInfo.CertificateWrite("Main", "Table", "ElectricalInstallation");
    		m_CertInfo.CertificateWrite("Main", "ID", "-1");		
    		m_CertInfo.CertificateWrite("Main", "Extent", "None");
    		
    		// write supply phases
    		m_CertInfo.CertificateWrite("Main", "Phases", "2");
    		// Phases "2" selects the second live-conductor option, and Phases2 "12222" ticks only
    		// a.c. onPage4_Load expands Phases into a five-character tick string, so "2" shows as
    		// "21222".
    		m_CertInfo.CertificateWrite("Main", "Phases2", "12222");
    		
    		// write main supply info (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "NomVoltageU", "400");
    		m_CertInfo.CertificateWrite("Main", "NomVoltageU0", "230");
    		m_CertInfo.CertificateWrite("Main", "NomFrequency", "50");
    		m_CertInfo.CertificateWrite("Main", "NoSupplies", "1");
    		m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
    		m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
    		m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
    		m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
    		m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
    		m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
    		m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
    		
    		// write inspection items 1300 and 1301
    		m_CertInfo.CertificateSetInspectionByPos2("1300", "N/A", "N/A", "");
    		// Positions 1300 and 1301 are the two free-text special-location items on the
    		// inspection page, and both are seeded with the two-value setter.
    		m_CertInfo.CertificateSetInspectionByPos2("1301", "N/A", "N/A", "");
    		
    		// write other main info (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
    		m_CertInfo.CertificateWrite("Main", "Pages", "N/A");
    		
    		// write distribution board attribs (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
    		m_CertInfo.CertificateWrite("Main", "MainBoard", "1");
    		m_CertInfo.CertificateWrite("Main", "DBSupply", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBType", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRating", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBPhases", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBNomVoltage", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRCDType", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRCDPoles", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRCDl", "N/A");
    		m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
    		m_CertInfo.CertificateWrite("Main", "ConfirmSupply", "2");
    		m_CertInfo.CertificateWrite("Main", "RCDZs", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDl", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDAtl", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDAt5l", "N/A");
    			
    		// write amended dates (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "DesignAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "DesignAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "DesignDetails", "None");
    		m_CertInfo.CertificateWrite("Main", "ConsAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "ConsAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "ConsDetails", "None");
    		m_CertInfo.CertificateWrite("Main", "InspAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "InspAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "InspDetails", "None");
    		m_CertInfo.CertificateWrite("Main", "AllAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "AllAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "AllDetails", "None");    		
    		m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
    	    	
    		// write risk assessment value (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
    		
			// write default information 
    		m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID1");
    		
    		// set default engineers
    		m_CertInfo.CertificateSetDefaultEngineer("Name1", "AllNameID1", "EngineerDefaultAll");
    		// Each call pairs a slot in the document with the Main field that records its ID and
    		// the setting key naming its default engineer. The design, construction and inspection
    		// signature slots (Signature4 to Signature8) fall back to EngineerDefaultAll.
    		m_CertInfo.CertificateSetDefaultEngineer("Name2", "AllNameID2", "EngineerDefaultAllQS");
    		m_CertInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");
    		m_CertInfo.CertificateSetDefaultSignature("Signature1", "AllSignatureID1", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultSignature("Signature2", "AllSignatureID2", "EngineerDefaultAllQS");
    		m_CertInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");
    		m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");
    		m_CertInfo.CertificateSetDefaultEngineer("Name4", "DesignNameID1", "EngineerDefaultDesign1");
    		m_CertInfo.CertificateSetDefaultSignature("Signature4", "DesignSignatureID1", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name5", "DesignNameID2", "EngineerDefaultDesign2");
    		m_CertInfo.CertificateSetDefaultSignature("Signature5", "DesignSignatureID2", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name6", "ConsNameID", "EngineerDefaultConstruction");
    		m_CertInfo.CertificateSetDefaultSignature("Signature6", "ConsSignatureID", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name7", "InspNameID1", "EngineerDefaultInspection");
    		m_CertInfo.CertificateSetDefaultSignature("Signature7", "InspSignatureID1", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name8", "InspNameID2", "EngineerDefaultInspectionQS");
    		m_CertInfo.CertificateSetDefaultSignature("Signature8", "InspSignatureID2", "EngineerDefaultAll");
    		
    		// get next certificate number if used
    		if(m_ListAdapter.getItemValue(2).equals("") == false)
    			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
				
			// update certificate details from intent
			m_CertInfo.CertificateUpdateIntent(getIntent());
    	}
    	
    	// set certificate name
		String szName = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced by GetCertificateNameNew(true), so a saved certificate
		// has a name even when the field was cleared.
		if(szName.equals(""))
			szName = m_CertInfo.GetCertificateNameNew(true);
		
		// certificates main attributes
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		// The number is written as typed. On a new certificate a non-empty number was also
		// recorded above as the next number.
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}


	/**
	 * Applies the chosen template, then rewrites the name and number from rows 1 and 2, so the
	 * values on screen replace any the template brought in. A non-empty number also becomes the
	 * next number, and the page reloads to show the result.
	 */
	public void onPage1_SelchangeTemplate(String ID)
	{
		m_CertInfo.CertificateSaveFromTemplate(ID);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		if(m_ListAdapter.getItemValue(2).equals("") == false)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		onPageLoad();
	}


	/**
	 * Copies the certificate through CertificateSaveAs, then stamps the dialog's name and number
	 * and a Template flag: "1" for template saves, "0" otherwise. Page 0 is reloaded because its
	 * rows show the name and number, and the launching intent is then updated from the
	 * certificate.
	 */
	public void onPage1_SaveAsNew(int MenuID, String Name, String CertNo)
	{
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", Name);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", CertNo);

		if(MenuID==ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		}
		else
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}

		if(m_CertInfo.GetPageCurrent()==0)
		{
			onPageLoad();
		}

		m_CertInfo.CertificateUpdateIntent(getIntent());
	}


	/**
	 * Builds a second certificate from scratch in a new ItemCertInfo and fills it with defaults.
	 * It then copies address, signer, supply, earthing, bonding, board and test data from this
	 * certificate, saves it and finishes the activity. Fields are renamed on the way; for example
	 * AllNameID1 becomes NameID1 and FaultLoop becomes ExternalImpedance. Defaults are written
	 * first, so the copies later in the method overwrite them.
	 */
	public void onPage1_SaveAsConvert(String Name, String CertNo)
	{
		ItemCertInfo CertInfoConvert;

		CertInfoConvert = new ItemCertInfo(this);

		CertInfoConvert.CertificateNew(false);

		CertInfoConvert.CertificateWrite("File", "FormatVersion", "1.0");
		CertInfoConvert.CertificateWrite("Certificates", "PDA", "1");
		CertInfoConvert.CertificateWrite("Certificates", "ID", "-1");

		CertInfoConvert.CertificateWrite("Certificates", "Enabled", "1");
		// The list ID and Edition here are fixed values and are not taken from the source
		// certificate.
		CertInfoConvert.CertificateWrite("Certificates", "CertificateListID", Integer.toString(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT));
		CertInfoConvert.CertificateWrite("Certificates", "Name", Name);
		CertInfoConvert.CertificateWrite("Certificates", "CertNumber", CertNo);

		CertInfoConvert.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
		CertInfoConvert.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
		CertInfoConvert.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
		CertInfoConvert.CertificateWrite("Certificates", "Sample", "0");
		CertInfoConvert.CertificateWrite("Certificates", "Template", "0");
		CertInfoConvert.CertificateWrite("Certificates", "MultiSig", "0");

		CertInfoConvert.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this));

		CertInfoConvert.CertificateWrite("Certificates", "Edition", "18.0");
		CertInfoConvert.CertificateWrite("Main", "Table", "ElectricalCondition");
		CertInfoConvert.CertificateWrite("Main", "ID", "-1");

		CertInfoConvert.CertificateWrite("Main", "Extent", "None");
		CertInfoConvert.CertificateWrite("Main", "Premises", "2");
		CertInfoConvert.CertificateWrite("Main", "Observations", "12");
		CertInfoConvert.CertificateWrite("Main", "Codes1", "N/A");
		CertInfoConvert.CertificateWrite("Main", "Codes2", "N/A");
		CertInfoConvert.CertificateWrite("Main", "Codes3", "N/A");
		CertInfoConvert.CertificateWrite("Main", "Codes4", "N/A");

		CertInfoConvert.CertificateWrite("Main", "LiveConductors", "21222122222");
		CertInfoConvert.CertificateWrite("Main", "LiveConductors2", "N/A");
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage1", "240");
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage2", "230");
		CertInfoConvert.CertificateWrite("Main", "NominalFrequency", "50");
		CertInfoConvert.CertificateWrite("Main", "NoSupplies", "1");
		CertInfoConvert.CertificateWrite("Main", "MethodProtection", "ADS");
		CertInfoConvert.CertificateWrite("Main", "SupplyMaterial", "Copper");
		CertInfoConvert.CertificateWrite("Main", "VoltageRating", "240");
		CertInfoConvert.CertificateWrite("Main", "RCDCurrent", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDRatedTime", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDTime", "N/A");
		CertInfoConvert.CertificateWrite("Main", "ConductorMaterial", "Copper");
		CertInfoConvert.CertificateWrite("Main", "BondingMaterial", "Copper");
		CertInfoConvert.CertificateWrite("Main", "BondingOther", "N/A");
		CertInfoConvert.CertificateWrite("Main", "NextInspection", "10 Years");
		CertInfoConvert.CertificateWrite("Main", "DBDesignation", "D.B. 1");
		CertInfoConvert.CertificateWrite("Main", "MainBoard", "1");
		CertInfoConvert.CertificateWrite("Main", "DBSupply", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBType", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRating", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBPhases", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBNomVoltage", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRCDType", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRCDPoles", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRCDl", "N/A");

		CertInfoConvert.CertificateWrite("Main", "TypeOfWiring", "N/A");
		CertInfoConvert.CertificateWrite("Main", "ConfirmSupply", "2");
		CertInfoConvert.CertificateWrite("Main", "RCDZs", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDl", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDAtl", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDAt5l", "N/A");

		//NAMES
		CertInfoConvert.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
		CertInfoConvert.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
		CertInfoConvert.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
		CertInfoConvert.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");

		//SIGNATURES
		CertInfoConvert.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
		CertInfoConvert.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
		CertInfoConvert.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");

		CertInfoConvert.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

		// Seeds inspection positions 0–33, 50–80, 100–130 and 150–173 with "N/A" (the loop upper
		// bounds are exclusive), then seeds 175 and 176 through the two-value setter.
		for(int i=0;i<34;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		for(int i=50;i<81;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		for(int i=100;i<131;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		for(int i=150;i<174;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		CertInfoConvert.CertificateSetInspectionByPos2("175", "N/A", "N/A", "");
		CertInfoConvert.CertificateSetInspectionByPos2("176", "N/A", "N/A", "");

		//COPY ADDRESS
		m_CertInfo.CertificateCopyAddress(CertInfoConvert);

		//COPY DETAILS
		CertInfoConvert.CertificateWrite("Main", "Extent", m_CertInfo.CertificateRead("Main", "Extent"));
		CertInfoConvert.CertificateWrite("Main", "Extent2", m_CertInfo.CertificateRead("Main", "Extent2"));
		CertInfoConvert.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "AllNameID1"));
		CertInfoConvert.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "AllSignatureID1"));
		CertInfoConvert.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "AllDate1"));
		CertInfoConvert.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "AllNameID2"));
		CertInfoConvert.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "AllSignatureID2"));
		CertInfoConvert.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "AllDate2"));
		CertInfoConvert.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID1"));

		String SystemType = m_CertInfo.CertificateRead("Main", "SystemType");

		// The source stores SystemType as a digit 1–5, and the target takes a five-character tick
		// string with "1" at that digit's place and "2" elsewhere. Example: "3" becomes "22122".
		// Any other value passes through unchanged.
		if(SystemType.equals("1"))
			SystemType = "12222";
		else if(SystemType.equals("2"))
			SystemType = "21222";
		else if(SystemType.equals("3"))
			SystemType = "22122";
		else if(SystemType.equals("4"))
			SystemType = "22212";
		else if(SystemType.equals("5"))
			SystemType = "22221";

		CertInfoConvert.CertificateWrite("Main", "SystemType", SystemType);

		String Phases = m_CertInfo.CertificateRead("Main", "Phases");
		// Phases is expanded the same way and joined with Phases2 to form LiveConductors. Example:
		// Phases "2" with Phases2 "12222" gives "2122212222".
		if(Phases.equals("1"))
			Phases = "12222";
		else if(Phases.equals("2"))
			Phases = "21222";
		else if(Phases.equals("3"))
			Phases = "22122";
		else if(Phases.equals("4"))
			Phases = "22212";
		else if(Phases.equals("5"))
			Phases = "22221";

		CertInfoConvert.CertificateWrite("Main", "LiveConductors", Phases + m_CertInfo.CertificateRead("Main", "Phases2"));
		CertInfoConvert.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage1", m_CertInfo.CertificateRead("Main", "NomVoltageU"));
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage2", m_CertInfo.CertificateRead("Main", "NomVoltageU0"));
		CertInfoConvert.CertificateWrite("Main", "NominalFrequency", m_CertInfo.CertificateRead("Main", "NomFrequency"));
		CertInfoConvert.CertificateWrite("Main", "ProspectiveCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
		CertInfoConvert.CertificateWrite("Main", "ExternalImpedance", m_CertInfo.CertificateRead("Main", "FaultLoop"));
		CertInfoConvert.CertificateWrite("Main", "NoSupplies", m_CertInfo.CertificateRead("Main", "NoSupplies"));
		CertInfoConvert.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
		CertInfoConvert.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
		CertInfoConvert.CertificateWrite("Main", "RatedCurrent", m_CertInfo.CertificateRead("Main", "NominalRating"));
		CertInfoConvert.CertificateWrite("Main", "ShortCircuitCapacity", m_CertInfo.CertificateRead("Main", "ShortCircuit"));

		String EarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
		// EarthMeans 1 or 2 becomes the two-character tick string "12" or "21"; any other value
		// passes through unchanged.
		if(EarthMeans.equals("1"))
			EarthMeans = "12";
		else if(EarthMeans.equals("2"))
			EarthMeans = "21";
		CertInfoConvert.CertificateWrite("Main", "EarthMeans", EarthMeans);

		CertInfoConvert.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
		CertInfoConvert.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
		CertInfoConvert.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
		CertInfoConvert.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));
		CertInfoConvert.CertificateWrite("Main", "MaxDemand", m_CertInfo.CertificateRead("Main", "MaxDemand"));
		CertInfoConvert.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
		CertInfoConvert.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
		CertInfoConvert.CertificateWrite("Main", "SwitchBSEN", m_CertInfo.CertificateRead("Main", "SwitchTypeBS"));
		CertInfoConvert.CertificateWrite("Main", "SwitchPoles", m_CertInfo.CertificateRead("Main", "Poles"));
		CertInfoConvert.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
		CertInfoConvert.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
		CertInfoConvert.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
		CertInfoConvert.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
		CertInfoConvert.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
		CertInfoConvert.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
		CertInfoConvert.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
		CertInfoConvert.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));
		CertInfoConvert.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
		CertInfoConvert.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
		CertInfoConvert.CertificateWrite("Main", "ConductorContinuity", m_CertInfo.CertificateRead("Main", "ConductorContinuity"));

		CertInfoConvert.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
		CertInfoConvert.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
		CertInfoConvert.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));
		CertInfoConvert.CertificateWrite("Main", "BondingService", m_CertInfo.CertificateRead("Main", "ExtraneousBonding"));

		CertInfoConvert.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
		CertInfoConvert.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
		CertInfoConvert.CertificateWrite("Main", "MainBoard", m_CertInfo.CertificateRead("Main", "MainBoard"));
		CertInfoConvert.CertificateWrite("Main", "DBSupply", m_CertInfo.CertificateRead("Main", "DBSupply"));
		CertInfoConvert.CertificateWrite("Main", "DBType", m_CertInfo.CertificateRead("Main", "DBType"));
		CertInfoConvert.CertificateWrite("Main", "DBType", m_CertInfo.CertificateRead("Main", "DBType"));
		CertInfoConvert.CertificateWrite("Main", "DBRating", m_CertInfo.CertificateRead("Main", "DBRating"));
		CertInfoConvert.CertificateWrite("Main", "DBPhases", m_CertInfo.CertificateRead("Main", "DBPhases"));
		CertInfoConvert.CertificateWrite("Main", "DBNomVoltage", m_CertInfo.CertificateRead("Main", "DBNomVoltage"));
		CertInfoConvert.CertificateWrite("Main", "DBRCDType", m_CertInfo.CertificateRead("Main", "DBRCDType"));
		CertInfoConvert.CertificateWrite("Main", "DBRCDPoles", m_CertInfo.CertificateRead("Main", "DBRCDPoles"));
		CertInfoConvert.CertificateWrite("Main", "DBRCDl", m_CertInfo.CertificateRead("Main", "DBRCDl"));

		CertInfoConvert.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));
		CertInfoConvert.CertificateWrite("Main", "ConfirmSupply", m_CertInfo.CertificateRead("Main", "ConfirmSupply"));
		CertInfoConvert.CertificateWrite("Main", "RCDZs", m_CertInfo.CertificateRead("Main", "RCDZs"));
		CertInfoConvert.CertificateWrite("Main", "RCDl", m_CertInfo.CertificateRead("Main", "RCDl"));
		CertInfoConvert.CertificateWrite("Main", "RCDAtl", m_CertInfo.CertificateRead("Main", "RCDAtl"));
		CertInfoConvert.CertificateWrite("Main", "RCDAt5l", m_CertInfo.CertificateRead("Main", "RCDAt5l"));

		CertInfoConvert.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));
		CertInfoConvert.CertificateWrite("Main", "TestedSignatureID", m_CertInfo.CertificateRead("Main", "TestedSignatureID"));
		CertInfoConvert.CertificateWrite("Main", "TestedByID", m_CertInfo.CertificateRead("Main", "TestedByID"));
		CertInfoConvert.CertificateWrite("Main", "TestedDate", m_CertInfo.CertificateRead("Main", "TestedDate"));

		// Test results and continuations are copied last, after the main fields, and the converted
		// document is saved before this activity finishes.
		m_CertInfo.CertificateCopyTestResults(CertInfoConvert);	//Copy Test Results
		m_CertInfo.CertificateCopyContinuations(CertInfoConvert);  //Copy Continuations
		CertInfoConvert.CertificateSave();

		finish();
	}


	/**
	 * Rows are 0 header; 1–5 client name, three address lines and postcode; 6 header; and 7–11 the
	 * same for the installation. The name rows offer the client and installation lists, and the
	 * first address rows offer postcode lookup.
	 */
	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader("Client Address");
		String Data = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", Data, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", Data, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		m_ListAdapter.addItemSectionHeader("Installation Address");
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", Data, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", Data, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// Every row is first marked not required, then the client name, first address line and
		// postcode (rows 1, 2 and 5) are marked required again; onButtonValidate checks these
		// flags.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}


	/**
	 * Reads rows 1–5 and 7–11 by the indexes onPage2_Load assigns. ClientID and InstallationID are
	 * reset to -1, and each address is also passed to the address book with a last flag of "0" for
	 * the client and "1" for the installation.
	 */
	public void onPage2_Save()
	{
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);

	}



	/**
	 * Rows are 0 header, 1 caption, 2–4 the New, Addition and Alteration ticks, and 5 extent.
	 * InstallType may be a single digit 0–2, which is expanded to a three-character tick string
	 * ("1" becomes "212"). It may also be the three-character string onPage3_Save writes, which is
	 * used as it is.
	 */
	public void onPage3_Load()
	{
		String strCheckTick;

		m_ListAdapter.addItemSectionHeader("Details Of The Installation");

		strCheckTick = m_CertInfo.CertificateRead("Main", "InstallType");
		if(strCheckTick.equals("0")) strCheckTick = "122";
		else if(strCheckTick.equals("1")) strCheckTick = "212";
		else if(strCheckTick.equals("2")) strCheckTick = "221";

		m_ListAdapter.addItemStaticB("The system is:");
		m_ListAdapter.addItemCheckTickNA("New installation",strCheckTick,0);
		m_ListAdapter.addItemCheckTickNA("Addition to an existing installation",strCheckTick,1);
		m_ListAdapter.addItemCheckTickNA("Alteration to an existing installation",strCheckTick,2);

		m_ListAdapter.addItemEditMultiWithList("Extent of the installation work covered by this certificate:",m_CertInfo.CertificateRead("Main", "Extent"),"Extents",R.drawable.icon_listitem_quicklist);
	}



	/**
	 * Joins the three tick values, so "2", "1", "2" give "212". The extent text is stored and also
	 * added to the Extents quick list.
	 */
	public void onPage3_Save()
	{
		String strCheckTick=m_ListAdapter.getItemValue(2)+m_ListAdapter.getItemValue(3)+m_ListAdapter.getItemValue(4);
		m_CertInfo.CertificateWrite("Main", "InstallType",strCheckTick);

		m_CertInfo.CertificateWrite("Main", "Extent",m_ListAdapter.getItemValue(5));
		Common.UpdateQuickList("Extents",m_ListAdapter.getItemValue(5),this);
	}



	/**
	 * Ticking one install type sets the other two to "2" unless they already hold "1", so more
	 * than one type can stay ticked. Example: row 2 clicked while rows 3 and 4 are blank sets both
	 * to "2". If the next click is again on row 2 and leaves it at "0", rows 2–4 all become "0".
	 */
	public void onPage3_ButtonSystem(int n)
	{
		if(n == 2)
		{
			if(m_ListAdapter.getItemValue(3).equals("1")==false) m_ListAdapter.setItemValue(3,"2");
			if(m_ListAdapter.getItemValue(4).equals("1")==false) m_ListAdapter.setItemValue(4,"2");
		}
		else if(n == 3)
		{
			if(m_ListAdapter.getItemValue(2).equals("1")==false) m_ListAdapter.setItemValue(2,"2");
			if(m_ListAdapter.getItemValue(4).equals("1")==false) m_ListAdapter.setItemValue(4,"2");
		}
		else
		{
			if(m_ListAdapter.getItemValue(2).equals("1")==false) m_ListAdapter.setItemValue(2,"2");
			if(m_ListAdapter.getItemValue(3).equals("1")==false) m_ListAdapter.setItemValue(3,"2");

		}
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(2,"0");
			m_ListAdapter.setItemValue(3,"0");
			m_ListAdapter.setItemValue(4,"0");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}







	/**
	 * Row map used by onPage4_Save and the button handlers: 2–6 earthing types, 8 a.c., 9–13 phase
	 * options, 14 d.c., 15–16 pole counts, 17 Other tick, 18 Other text, 19 polarity, 21–26 supply
	 * values and 28–31 protective device. Rows 1, 7, 20 and 27 are captions.
	 */
	public void onPage4_Load()
	{
		String strCheckTick;

		m_ListAdapter.addItemSectionHeader("Supply Characteristics");

		// A SystemType digit 1–5 becomes a five-character string with "1" in that place and "2"
		// elsewhere, and any other value shows no ticks ("00000"). Example: "4" gives "22212",
		// which ticks TT.
		strCheckTick = m_CertInfo.CertificateRead("Main", "SystemType");
		if(strCheckTick.equals("1")) strCheckTick = "12222";
		else if(strCheckTick.equals("2")) strCheckTick = "21222";
		else if(strCheckTick.equals("3")) strCheckTick = "22122";
		else if(strCheckTick.equals("4")) strCheckTick = "22212";
		else if(strCheckTick.equals("5")) strCheckTick = "22221";
		else strCheckTick = "00000";

		m_ListAdapter.addItemStaticB("Earthing Arrangements");
		m_ListAdapter.addItemCheckTickNA("TN-S",strCheckTick,0);
		m_ListAdapter.addItemCheckTickNA("TN-C-S",strCheckTick,1);
		m_ListAdapter.addItemCheckTickNA("TN-C",strCheckTick,2);
		m_ListAdapter.addItemCheckTickNA("TT",strCheckTick,3);
		m_ListAdapter.addItemCheckTickNA("IT",strCheckTick,4);

		m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");

		strCheckTick = m_CertInfo.CertificateRead("Main", "Phases");
		// Keep the stored value, it holds the "Other" text when no phase option was ticked
		String strPhases = strCheckTick;
		if(strCheckTick.equals("1")) strCheckTick = "12222";
		else if(strCheckTick.equals("2")) strCheckTick = "21222";
		else if(strCheckTick.equals("3")) strCheckTick = "22122";
		else if(strCheckTick.equals("4")) strCheckTick = "22212";
		else if(strCheckTick.equals("5")) strCheckTick = "22221";
		else strCheckTick = "00000";

		// Phases2 is already a five-character tick string indexed a.c. 0, d.c. 1, 2 pole 2, 3 pole
		// 3 and Other 4. This matches the order in which onPage4_Save joins rows 8, 14, 15, 16 and
		// 17.
		String strCheckTick2;
		strCheckTick2 = m_CertInfo.CertificateRead("Main", "Phases2");
		m_ListAdapter.addItemCheckTickNA("a.c.",strCheckTick2,0);
		m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)",strCheckTick,0);
		m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)",strCheckTick,1);
		m_ListAdapter.addItemCheckTickNA("2-phase (3 wire)",strCheckTick,2);
		m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)",strCheckTick,3);
		m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)",strCheckTick,4);
		m_ListAdapter.addItemCheckTickNA("d.c.",strCheckTick2,1);
		m_ListAdapter.addItemCheckTickNA("2 pole",strCheckTick2,2);
		m_ListAdapter.addItemCheckTickNA("3 pole",strCheckTick2,3);
		m_ListAdapter.addItemCheckTickNA("Other",strCheckTick2,4);

		// When Phases named one of the five options, the Other text shows "N/A". Otherwise the
		// stored Phases text itself is shown, because onPage4_Save stores the Other text in Phases
		// when no phase row is ticked.
		if(strCheckTick.equals("12222") || strCheckTick.equals("21222") || strCheckTick.equals("22122") || strCheckTick.equals("22212") || strCheckTick.equals("22221"))
		{
			m_ListAdapter.addItemEditRight("Other:","N/A");
		}
		else
		{
			m_ListAdapter.addItemEditRight("Other:",strPhases);
		}

		strCheckTick = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity",strCheckTick,0);

		m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
		m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):",m_CertInfo.CertificateRead("Main", "NomVoltageU"));
		m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):",m_CertInfo.CertificateRead("Main", "NomVoltageU0"));
		m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):",m_CertInfo.CertificateRead("Main", "NomFrequency"));
		m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):",m_CertInfo.CertificateRead("Main", "FaultCurrent"));
		m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (\u2126):",m_CertInfo.CertificateRead("Main", "FaultLoop"));
		m_ListAdapter.addItemComboRight("Number of supplies:",m_CertInfo.CertificateRead("Main", "NoSupplies"),"NumberList1");

		m_ListAdapter.addItemStaticB("Supply Protective Device");
		m_ListAdapter.addItemComboRight("BS(EN):",m_CertInfo.CertificateRead("Main", "BSEN"),"BSENPimarySupply");
		m_ListAdapter.addItemComboRight("Type:",m_CertInfo.CertificateRead("Main", "BSType"),"BSENType");
		m_ListAdapter.addItemComboRight("Rated current (A):",m_CertInfo.CertificateRead("Main", "NominalRating"),"Rating");
		m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):",m_CertInfo.CertificateRead("Main", "ShortCircuit"));

	}



	/**
	 * The first ticked row in each group decides the stored digit, and a later ticked row in the
	 * same group is ignored. With no earthing type ticked, SystemType becomes "0". With no phase
	 * row ticked, Phases takes the Other text from row 18.
	 */
	public void onPage4_Save()
	{
		String strCheckTick;

		if(m_ListAdapter.getItemValue(2).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","1");
		}
		else if(m_ListAdapter.getItemValue(3).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","2");
		}
		else if(m_ListAdapter.getItemValue(4).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","3");
		}
		else if(m_ListAdapter.getItemValue(5).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","4");
		}
		else if(m_ListAdapter.getItemValue(6).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","5");
		}
		else
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","0");
		}

		if(m_ListAdapter.getItemValue(9).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","1");
		}
		else if(m_ListAdapter.getItemValue(10).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","2");
		}
		else if(m_ListAdapter.getItemValue(11).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","3");
		}
		else if(m_ListAdapter.getItemValue(12).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","4");
		}
		else if(m_ListAdapter.getItemValue(13).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","5");
		}
		else
		{
			m_CertInfo.CertificateWrite("Main", "Phases",m_ListAdapter.getItemValue(18));
		}

		// Phases2 is built in tick-string order (a.c., d.c., 2 pole, 3 pole, Other) from rows 8,
		// 14, 15, 16 and 17.
		strCheckTick = m_ListAdapter.getItemValue(8);
		strCheckTick += m_ListAdapter.getItemValue(14);
		strCheckTick += m_ListAdapter.getItemValue(15);
		strCheckTick += m_ListAdapter.getItemValue(16);
		strCheckTick += m_ListAdapter.getItemValue(17);
		m_CertInfo.CertificateWrite("Main", "Phases2",strCheckTick);



		m_CertInfo.CertificateWrite("Main", "SupplyPolarity",m_ListAdapter.getItemValue(19));
		m_CertInfo.CertificateWrite("Main", "NomVoltageU",m_ListAdapter.getItemValue(21));
		m_CertInfo.CertificateWrite("Main", "NomVoltageU0",m_ListAdapter.getItemValue(22));
		m_CertInfo.CertificateWrite("Main", "NomFrequency",m_ListAdapter.getItemValue(23));
		m_CertInfo.CertificateWrite("Main", "FaultCurrent",m_ListAdapter.getItemValue(24));
		m_CertInfo.CertificateWrite("Main", "FaultLoop",m_ListAdapter.getItemValue(25));
		m_CertInfo.CertificateWrite("Main", "NoSupplies",m_ListAdapter.getItemValue(26));

		// Strip the "BS " / "EN " prefix from the list item before saving.
		strCheckTick = m_ListAdapter.getItemValue(28);
		// Example: "BS EN 1234" loses "BS " and then "EN ", so "1234" is stored. The two checks
		// run in that order, so an "EN " prefix on its own is removed as well.
		if(strCheckTick.equals("")==false)
		{
			if(strCheckTick.startsWith("BS ")) strCheckTick = strCheckTick.substring(3);
			if(strCheckTick.startsWith("EN ")) strCheckTick = strCheckTick.substring(3);
		}
		m_CertInfo.CertificateWrite("Main", "BSEN",strCheckTick);


		m_CertInfo.CertificateWrite("Main", "BSType",m_ListAdapter.getItemValue(29));
		m_CertInfo.CertificateWrite("Main", "NominalRating",m_ListAdapter.getItemValue(30));
		m_CertInfo.CertificateWrite("Main", "ShortCircuit",m_ListAdapter.getItemValue(31));

	}



	/**
	 * Earthing types are exclusive. The adapter has already set the clicked row, and the other
	 * four of rows 2–6 are set to "2". Example: clicking row 5 (TT) sets rows 2, 3, 4 and 6 to
	 * "2". A repeat click on the same row that leaves it at "0" blanks all five.
	 */
	public void onPage4_ButtonSystemType(int n)
	{
		if(n == 2)
		{
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(5,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else if(n == 3)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(5,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else if(n == 4)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(5,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else if(n == 5)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(5,"2");
		}
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(2,"0");
			m_ListAdapter.setItemValue(3,"0");
			m_ListAdapter.setItemValue(4,"0");
			m_ListAdapter.setItemValue(5,"0");
			m_ListAdapter.setItemValue(6,"0");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}






	/**
	 * Clicking a.c. (row 8) sets rows 9–17 to "2" and the Other text to "N/A". Clicking d.c. (row
	 * 14) does the same for rows 8–13 and 15–17. A repeat click that leaves the row at "0" blanks
	 * rows 8–17 and empties the Other text.
	 */
	public void onPage4_ButtonACDC(int n)
	{
		if(n == 8)
		{
			m_ListAdapter.setItemValue(9,"2");
			m_ListAdapter.setItemValue(10,"2");
			m_ListAdapter.setItemValue(11,"2");
			m_ListAdapter.setItemValue(12,"2");
			m_ListAdapter.setItemValue(13,"2");
			m_ListAdapter.setItemValue(14,"2");
			m_ListAdapter.setItemValue(15,"2");
			m_ListAdapter.setItemValue(16,"2");
			m_ListAdapter.setItemValue(17,"2");
			m_ListAdapter.setItemValue(18,"N/A");

		}
		else if(n == 14)
		{
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9,"2");
			m_ListAdapter.setItemValue(10,"2");
			m_ListAdapter.setItemValue(11,"2");
			m_ListAdapter.setItemValue(12,"2");
			m_ListAdapter.setItemValue(13,"2");
			m_ListAdapter.setItemValue(15,"2");
			m_ListAdapter.setItemValue(16,"2");
			m_ListAdapter.setItemValue(17,"2");
			m_ListAdapter.setItemValue(18,"N/A");
		}
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(8,"0");
			m_ListAdapter.setItemValue(9,"0");
			m_ListAdapter.setItemValue(10,"0");
			m_ListAdapter.setItemValue(11,"0");
			m_ListAdapter.setItemValue(12,"0");
			m_ListAdapter.setItemValue(13,"0");
			m_ListAdapter.setItemValue(14,"0");
			m_ListAdapter.setItemValue(15,"0");
			m_ListAdapter.setItemValue(16,"0");
			m_ListAdapter.setItemValue(17,"0");
			m_ListAdapter.setItemValue(18,"");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}


	/**
	 * A phase row (9–13) implies a.c.: row 8 becomes "1", rows 14–17 become "2", the Other text
	 * becomes "N/A", and the other phase rows become "2". A pole or Other row (15–17) implies
	 * d.c.: rows 8–13 become "2", row 14 becomes "1", the other two of 15–17 become "2", and the
	 * Other text becomes "N/A". A repeat click that leaves the row at "0" blanks rows 8–17 and the
	 * Other text.
	 */
	public void onPage4_ButtonConductors(int n)
	{
		if(n == 9 || n==10 || n==11 || n==12 || n==13)
		{
			m_ListAdapter.setItemValue(8,"1");

			m_ListAdapter.setItemValue(14,"2");
			m_ListAdapter.setItemValue(15,"2");
			m_ListAdapter.setItemValue(16,"2");
			m_ListAdapter.setItemValue(17,"2");
			m_ListAdapter.setItemValue(18,"N/A");
			if(n == 9)
			{
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(12,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 10)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(12,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 11)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(12,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 12)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 13)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(12,"2");
			}



		}
		else if(n == 15 || n==16 || n==17)
		{
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9,"2");
			m_ListAdapter.setItemValue(10,"2");
			m_ListAdapter.setItemValue(11,"2");
			m_ListAdapter.setItemValue(12,"2");
			m_ListAdapter.setItemValue(13,"2");
			m_ListAdapter.setItemValue(14,"1");
			if(n == 15)
			{
				m_ListAdapter.setItemValue(16,"2");
				m_ListAdapter.setItemValue(17,"2");
				m_ListAdapter.setItemValue(18,"N/A");
			}
			else if(n == 16)
			{
				m_ListAdapter.setItemValue(15,"2");
				m_ListAdapter.setItemValue(17,"2");
				m_ListAdapter.setItemValue(18,"N/A");
			}
			if(n == 17)
			{
				m_ListAdapter.setItemValue(15,"2");
				m_ListAdapter.setItemValue(16,"2");
				m_ListAdapter.setItemValue(18,"N/A");
			}

		}
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(8,"0");
			m_ListAdapter.setItemValue(9,"0");
			m_ListAdapter.setItemValue(10,"0");
			m_ListAdapter.setItemValue(11,"0");
			m_ListAdapter.setItemValue(12,"0");
			m_ListAdapter.setItemValue(13,"0");
			m_ListAdapter.setItemValue(14,"0");
			m_ListAdapter.setItemValue(15,"0");
			m_ListAdapter.setItemValue(16,"0");
			m_ListAdapter.setItemValue(17,"0");
			m_ListAdapter.setItemValue(18,"");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}



	//
	// Splits the chosen BS(EN) list entry into device and type, then updates the short-circuit capacity
	//
	public void onPage4_SelchangeBSEN(String strList)
	{
		String StrTemp1 = "---";
		int IntTemp;

		// " - Type " is 8 characters long, so the type is the text after it. Example: "BS EN 1234
		// - Type B" puts "BS EN 1234" in row 28 and "B" in row 29. The entries N/A, LIM and ---
		// are copied to the type row, and any other entry without a type leaves the type row
		// empty.
		IntTemp = strList.indexOf(" - Type ");
		if(IntTemp != -1) // contains a type number
		{
			StrTemp1 = strList.substring(IntTemp+8);
			strList = strList.substring(0,IntTemp);
		}
		else if(strList.equalsIgnoreCase("N/A"))
		{
			StrTemp1 = "N/A";
		}
		else if(strList.equalsIgnoreCase("LIM"))
		{
			StrTemp1 = "LIM";
		}
		else if(strList.equalsIgnoreCase("---"))
		{
			StrTemp1 = "---";
		}
		else
		{
			StrTemp1 = "";
		}

		m_ListAdapter.setItemValue(28, strList);
		m_ListAdapter.setItemValue(29, StrTemp1);

		// The capacity looked up for that device and type, for this certificate type, replaces row
		// 31.
		strList = Common.GetShortCircuitCapacity(strList, StrTemp1, m_CertInfo.m_dwCertificateId);
		m_ListAdapter.setItemValue(31, strList);
		m_ListAdapter.refresh();
	}



	/**
	 * Only TN-S, TN-C-S and TT are mapped; TN-C, IT or no tick pass SYSTEMTYPE_NONE. If several
	 * rows are ticked, the first of rows 2, 3 and 5 decides. Common.GetWarningEarthFaultLoop then
	 * judges the Ze text in row 25, and that row's warning flag is set or cleared to match.
	 */
	public void onPage4_UpdateWarningEarthFaultLoop()
	{
		int iSystemType = Common.SYSTEMTYPE_NONE;

		if(m_ListAdapter.getItemValue(2).equals("1"))
		{
			iSystemType = Common.SYSTEMTYPE_TNS;
		}
		else if(m_ListAdapter.getItemValue(3).equals("1"))
		{
			iSystemType = Common.SYSTEMTYPE_TNCS;
		}
		else if(m_ListAdapter.getItemValue(5).equals("1"))
		{
			iSystemType = Common.SYSTEMTYPE_TT;
		}

		if(Common.GetWarningEarthFaultLoop(iSystemType, m_ListAdapter.getItemValue(25)) == true)
		{
			m_ListAdapter.setItemWarning(25, true);
		}
		else
		{
			m_ListAdapter.setItemWarning(25, false);
		}
	}


	/**
	 * Row map read back by onPage5_Save: 2–3 means of earthing, 5–8 electrode details, 10–12
	 * demand and protection method, 14–20 main switch, 22–24 RCD values, 27–29 earthing conductor,
	 * 31–33 bonding conductors, 35–39 extraneous bonding ticks and 40 other services.
	 */
	public void onPage5_Load() {

		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");

		String strTemp = "";
		
		String sEarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
		// EarthMeans 1 or 2 becomes "12" or "21"; any other value shows both options blank.
		if(sEarthMeans.equals("1"))
		{
			sEarthMeans = "12";
		}
		else if(sEarthMeans.equals("2"))
		{
			sEarthMeans = "21";
		}
		else
		{
			sEarthMeans = "00";
		}
		
		m_ListAdapter.addItemStaticB("Means of Earthing");

		m_ListAdapter.addItemCheckTickNA("Distributor's facility", sEarthMeans, 0);
		m_ListAdapter.addItemCheckTickNA("Installation earth electrode", sEarthMeans, 1);

		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");

		strTemp = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:", strTemp, "ElectrodeType");

		strTemp = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:", strTemp, "AppLocation");
		
		strTemp = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):", strTemp);

		strTemp = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		// Tablets show the measurement method as a right-hand combo, and other devices place it
		// below the label; onPage5_Save reads row 8 in both cases.
		if (Common.IsTablet(this)) 
		{
			m_ListAdapter.addItemComboRight("Method of measurement:", strTemp, "ElectrodeMeasure");		
		}
		else
		{
			m_ListAdapter.addItemComboBottom("Method of measurement:", strTemp, "ElectrodeMeasure");		
		}

		m_ListAdapter.addItemSectionHeader("");

		strTemp = m_CertInfo.CertificateRead("Main", "MaxDemand");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:", strTemp, "MaxDemand");
		
		strTemp = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if (Common.IsTablet(this)) 
		{
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:", strTemp, "MethodProtection");		
		}
		else
		{
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", strTemp, "MethodProtection");		
		}

		m_ListAdapter.addItemStaticB("Main Switch or Circuit-Breaker");

		// SwitchTypeBS is stored in a short form such as "1234 - B". It is widened to "1234 - Type
		// B" and looked up in the BSEN list before being shown in the combo, and onPage5_Save
		// strips it back. An empty value skips the lookup.
		strTemp = m_CertInfo.CertificateRead("Main", "SwitchTypeBS");
		if(!strTemp.equals(""))
		{
			int nPos = strTemp.indexOf(" - ");
			if (nPos != -1)
				strTemp = strTemp.substring(0, nPos) + " - Type " + strTemp.substring(nPos + 3);

			strTemp = Common.FindListItem("BSEN", strTemp, "", this);
		}
		m_ListAdapter.addItemComboRight("Type BS(EN):", strTemp, "BSENMainSwitch");

		strTemp = m_CertInfo.CertificateRead("Main", "Poles");
		m_ListAdapter.addItemComboRight("No of poles:", strTemp, "NumberList1");

		strTemp = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:", strTemp, "ConductorMaterial");
		
		strTemp = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):", strTemp);
		
		m_ListAdapter.addItemStaticB("If RCD main switch:");
		
		strTemp = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", strTemp);
		
		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		
		strTemp = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", strTemp, "ConductorMaterial");
		
		strTemp = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "ConductorContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strTemp, 0);
		
		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		
		strTemp = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", strTemp, "ConductorMaterial");
		
		strTemp = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strTemp, 0);
		
		m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		
		strTemp = m_CertInfo.CertificateRead("Main", "ExtraneousBonding");
		// The ExtraneousBonding tick string is indexed water 0, gas 1, lightning 2, oil 3 and
		// steel 4. Oil is listed before lightning, so rows 37 and 38 show indexes 3 and 2.
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", strTemp, 0);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", strTemp, 1);
		
		m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", strTemp, 3);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", strTemp, 2);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", strTemp, 4);
		
		strTemp = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):", strTemp);

	}


	/**
	 * Reads rows by the onPage5_Load map. The first ticked means of earthing is stored as "1" or
	 * "2", and with neither ticked the value is "0".
	 */
	public void onPage5_Save() {

		// Earth Means
		if(m_ListAdapter.getItemValue(2).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "EarthMeans", "1");
		}
		else
		if(m_ListAdapter.getItemValue(3).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "EarthMeans",  "2");
		}
		else
		{
			m_CertInfo.CertificateWrite("Main", "EarthMeans", "0");
		}

		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));				
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));				
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));				
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));				

		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(10));				
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(11));				
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(12));				

		String strValue = m_ListAdapter.getItemValue(14);
		// Removes every occurrence of "BS ", "EN " and " Type". Example: "BS EN 1234 - Type B"
		// becomes "1234 - B", the form onPage5_Load expands again.
		if(!strValue.equals(""))
		{
			strValue = strValue.replace("BS ", "");
			strValue = strValue.replace("EN ", "");
			strValue = strValue.replace(" Type", "");
		}
		m_CertInfo.CertificateWrite("Main", "SwitchTypeBS", strValue);				
		m_CertInfo.CertificateWrite("Main", "Poles", m_ListAdapter.getItemValue(15));				
		m_CertInfo.CertificateWrite("Main", "CurrentRating", m_ListAdapter.getItemValue(16));				
		m_CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_ListAdapter.getItemValue(17));				
		m_CertInfo.CertificateWrite("Main", "VoltageRating", m_ListAdapter.getItemValue(18));				
		m_CertInfo.CertificateWrite("Main", "SupplyMaterial", m_ListAdapter.getItemValue(19));				
		m_CertInfo.CertificateWrite("Main", "Supplycsa", m_ListAdapter.getItemValue(20));				

		m_CertInfo.CertificateWrite("Main", "RCDCurrent", m_ListAdapter.getItemValue(22));				
		m_CertInfo.CertificateWrite("Main", "RCDRatedTime", m_ListAdapter.getItemValue(23));				
		m_CertInfo.CertificateWrite("Main", "RCDTime", m_ListAdapter.getItemValue(24));				

		m_CertInfo.CertificateWrite("Main", "ConductorMaterial", m_ListAdapter.getItemValue(27));				
		m_CertInfo.CertificateWrite("Main", "Conductorcsa", m_ListAdapter.getItemValue(28));				
		m_CertInfo.CertificateWrite("Main", "ConductorContinuity", m_ListAdapter.getItemValue(29));				

		m_CertInfo.CertificateWrite("Main", "BondingMaterial", m_ListAdapter.getItemValue(31));				
		m_CertInfo.CertificateWrite("Main", "Bondingcsa", m_ListAdapter.getItemValue(32));				
		m_CertInfo.CertificateWrite("Main", "BondingContinuity", m_ListAdapter.getItemValue(33));				

		// Rows are joined in the order 35, 36, 38, 37, 39, so the string follows the water, gas,
		// lightning, oil, steel index order even though oil is shown before lightning.
		strValue = m_ListAdapter.getItemValue(35);
		strValue = strValue + m_ListAdapter.getItemValue(36);
		strValue = strValue + m_ListAdapter.getItemValue(38);
		strValue = strValue + m_ListAdapter.getItemValue(37);
		strValue = strValue + m_ListAdapter.getItemValue(39);

		m_CertInfo.CertificateWrite("Main", "ExtraneousBonding", strValue);				
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));				

	}


	/**
	 * Distributor's facility (row 2) sets the electrode option to "2" and rows 5–8 to "N/A".
	 * Installation earth electrode (row 3) sets row 2 to "2" and empties rows 5–8 for entry. A
	 * repeat click that leaves the row at "0" blanks both ticks and rows 5–8.
	 */
	public void onPage5_ButtonEarthing(int nSelected) {

		// Earth Means
		if(nSelected == 2)
		{
			m_ListAdapter.setItemValue(3, "2");

			m_ListAdapter.setItemValue(5, "N/A");
			m_ListAdapter.setItemValue(6, "N/A");
			m_ListAdapter.setItemValue(7, "N/A");
			m_ListAdapter.setItemValue(8, "N/A");
		}
		else
		if(nSelected == 3)
		{
			m_ListAdapter.setItemValue(2, "2");

			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}

		if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
		{
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");

			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}

		m_ListAdapter.refresh();

		m_nLastSelected = nSelected;
	}

    /**
     * Each inspection row is looked up by position code, shown with its stored outcome, and tagged
     * with that position as row data; onPage6_Save uses this tag to find the rows to write.
     * Headers and captions get no position. The two 12.x entries are an editable text row tagged
     * with its position, followed directly by an untagged Outcome row.
     */
    public void onPage6_Load() {

        // Page 6, Schedule of items
        m_ListAdapter.addItemSectionHeader("SCHEDULE OF ITEMS INSPECTED");

        m_ListAdapter.addItemStaticB("1.0 ELECTRICAL INTAKE EQUIPMENT");

        ItemInspection Insp = m_CertInfo.CertificateGetInspectionByPos("100");
        int iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.1 Service cable", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("101");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.2 Service head", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("102");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.3 Distributor's earthing arrangement", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("103");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.4 Meter tails – Distributor/Consumer", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("104");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.5 Metering equipment", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("105");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("1.6 Isolator", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("2.0 PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY");

        m_ListAdapter.addItemStaticB("2.1 - Presence of adequate arrangements where generator to operate as a switched alternative (551.6):");

        Insp = m_CertInfo.CertificateGetInspectionByPos("200");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.1.1 Dedicated earthing arrangement independent of that of the public supply (551.4.3.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("2.2 - Presence of adequate arrangements where generator to operate in parallel with the public supply system (551.7):");

        Insp = m_CertInfo.CertificateGetInspectionByPos("201");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.1 Correct connection of generator in parallel (551.7.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("202");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.2 Compatibility of characteristics of means of generation (551.7.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("203");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.3 Means to provide automatic disconnection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.4)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("204");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.4 Means to prevent connection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("205");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.5 Means to isolate generator from the public supply system (551.7.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);


        m_ListAdapter.addItemStaticB("3.0 AUTOMATIC DISCONNECTION OF SUPPLY");
        m_ListAdapter.addItemStaticB("3.1 - Protective earthing/protective bonding arrangements (411.3; Chap 54):");
        m_ListAdapter.addItemStaticB("3.1 - Presence and adequacy of:");

        Insp = m_CertInfo.CertificateGetInspectionByPos("300");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.1 Distributor's earthing arrangement (542.1.2.1; 542.1.2.2)" +
                ", or installation earth electrode arrangement (542.1.2.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("301");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.2 Earthing conductor and connections (Section 526; 542.3; 543.1.1; 542.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("302");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.3 Main protective bonding conductors and connections (Section 526; 544.1; 544.1.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("303");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.4 Earthing/bonding labels at all appropriate locations (514.13)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("3.2 - Accessibility of:");

        Insp = m_CertInfo.CertificateGetInspectionByPos("304");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.1 Earthing conductor connections", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("305");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.2 All protective bonding connections (543.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("306");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("3.3 FELV – requirements satisfied (411.7; 411.7.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);


        m_ListAdapter.addItemStaticB("4.0 BASIC AND FAULT PROTECTION (where used, confirmation that the requirements are satisfied)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("400");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.1 SELV (Section 414)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("401");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.2 PELV (Section 414)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("402");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.3 Double insulation (Section 412)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("403");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("4.4 Reinforced insulation (Section 412)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("5.0 BASIC PROTECTION");

        Insp = m_CertInfo.CertificateGetInspectionByPos("500");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.1 Insulation of live parts (416.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("501");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.2 Barriers or enclosures (416.2; 416.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("502");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.3 Obstacles (Section 417; 417.2.1; 417.2.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("503");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("5.4 Placing out of reach (Section 417; 417.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("6.0 FAULT PROTECTION");

        Insp = m_CertInfo.CertificateGetInspectionByPos("600");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("6.1 Non-conducting location (418.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("601");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("6.2 Earth-free local equipotential bonding (418.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("602");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("6.3 Electrical separation (Section 413; 418.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("7.0 ADDITIONAL PROTECTION");

        Insp = m_CertInfo.CertificateGetInspectionByPos("700");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 RCDs not exceeding 30 mA as specified (411.3.3; 415.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("701");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 Supplementary bonding (Section 415; 415.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("8.0 DISTRIBUTION EQUIPMENT");

        Insp = m_CertInfo.CertificateGetInspectionByPos("800");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.1 Security of fixing (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("801");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.2 Insulation of live parts not damaged during erection (416.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("802");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.3 Adequacy/security of barriers (416.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("803");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.4 Suitability of enclosures for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("804");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.5 Enclosures not damaged during installation (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("805");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.6 Presence and effectiveness of obstacles (417.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("806");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.7 Presence of main switch(es), linked where required (537.1.3; .4; .5; .6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("807");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.8 Operation of main switch(es) (functional check) (612.13)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("808");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.9 Manual operation of circuit-breakers and RCDs to prove functionality (612.13.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("809");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.10 Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (612.13.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("810");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.11 RCD(s) provided for fault protection, where specified (411.4.9; 411.5.2; 531.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("811");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.12 RCD(s) provided for additional protection, where specified (411.3.3; 415.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("812");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.13 Confirmation overvoltage protection (SPDs) provided where specified (534.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("813");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.14 Confirmation of indication that SPD is functional (534.2.8)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("814");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.15 Presence of RCD quarterly test notice at or near the origin (514.12.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("815");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.16 Presence of diagrams, charts or schedules at or near each distribution board, where required (514.9.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("816");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.17 Presence of non-standard (mixed) cable colour warning notice at or near the appropriate distribution board, where required (514.14)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("8.18 - Presence of alternative supply warning notice at or near (514.15):");

        Insp = m_CertInfo.CertificateGetInspectionByPos("817");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.1 The origin", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("818");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.2 The meter position, if remote from origin", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("819");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.3 The distribution board to which the alternative/additional sources are connected", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("820");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.4 All points of isolation of ALL sources of supply", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("821");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.19 Presence of next inspection recommendation label (514.12.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("822");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.20 Presence of other required labelling (Section 514)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("823");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.21 Selection of protective device(s) and base(s); correct type and rating (411.3.2; 411.4,.5, .6; Sections 432, 433)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("824");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.22 Single-pole protective devices in line conductors only (132.14.1, 530.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("825");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.23 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.11)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("826");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.24 Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("827");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("8.25 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("9.0 CIRCUITS");

        Insp = m_CertInfo.CertificateGetInspectionByPos("900");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.1 Identification of conductors (514.3.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("901");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.2 Cables correctly supported throughout (522.8.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("902");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.3 Examination of cables for signs of mechanical damage during installation (522.6.1; 522.8.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("903");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.4 Examination of insulation of live parts, not damaged during erection (522.6.1; 522.8.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("904");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.5 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("905");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.6 Suitability of containment systems (including flexible conduit) (Section 522)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("906");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.7 Correct temperature rating of cable insulation (522.1.1; Table 52.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("907");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.8 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("908");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.9 Adequacy of protective devices: type and fault current rating for fault protection (434.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("909");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.10 Presence and adequacy of circuit protective conductors (411.3.1; 543.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("910");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.11 Coordination between conductors and overload protective devices (433.1; 533.2.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("911");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.12 Wiring systems and cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("912");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.13 Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201, .202, .204)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("9.14 - Provision of additional protection by RCDs having rated residual operating current (In) not exceeding 30 mA:");

        Insp = m_CertInfo.CertificateGetInspectionByPos("913");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.1 For circuits used to supply mobile equipment not exceeding 32 A rating for use outdoors (411.3.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("914");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.2 For all socket-outlets of rating 20 A or less, unless exempt (411.3.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("915");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.3 For cables concealed in walls at a depth of less than 50 mm (522.6.202, .203)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("916");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; .203)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("917");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.15 Provision of fire barriers, sealing arrangements so as to minimize the spread of fire (Section 527)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("918");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.16 Band II cables segregated/separated from Band I cables (528.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("919");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.17 Cables segregated/separated from non-electrical services (528.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("9.18 - Termination of cables at enclosures (Section 526):");

        Insp = m_CertInfo.CertificateGetInspectionByPos("920");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.1 Connections under no undue strain (526.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("921");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.2 No basic insulation of a conductor visible outside enclosure (526.8)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("922");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.3 Connections of live conductors adequately enclosed (526.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("923");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("924");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.19 Suitability of circuit accessories for external influences (512.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("925");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.20 Circuit accessories not damaged during erection (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("926");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.21 Single-pole devices for switching or protection in line conductors only (132.14.1, 530.3.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("927");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("9.22 Adequacy of connections, including cpc's, within accessories and at fixed and stationary equipment (Section 526)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.0 ISOLATION AND SWITCHING");
        m_ListAdapter.addItemStaticB("10.1 - Isolators (537.2)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1000");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.1 Presence and location of appropriate devices (537.2.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1001");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.2 Capable of being secured in the OFF position (537.2.1.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1002");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.3 Correct operation verified (functional check) (612.13.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1003");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.4 The installation, circuit or part thereof that will be isolated clearly identified by location and/or durable marking (537.2.2.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1004");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.5 Warning notice posted in situation where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.2 - Switching off for mechanical maintenance (537.3)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1005");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.1 Presence of appropriate devices (537.3.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1006");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.2 Acceptable location – state if local or remote from equipment in question (537.3.2.4)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1007");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.3 Capable of being secured in the OFF position (537.3.2.3)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1008");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.4 Correct operation verified (functional check) (612.13.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1009");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.5 The circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.2.4)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.3 - Emergency switching/stopping (537.4)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1010");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.1 Presence of appropriate devices (537.4.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1011");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.2 Readily accessible for operation where danger might occur (537.4.2.5)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1012");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.3 Correct operation verified (functional check) (537.4.2.6)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1013");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.4 The installation, circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.4.2.7)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("10.4 - Functional switching (537.5)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1014");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.1 Presence of appropriate devices (537.5.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1015");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.2 Correct operation verified (functional check) (537.5.1.3; 537.5.2.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("11.0 CURRENT–USING EQUIPMENT (PERMANENTLY CONNECTED)");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1100");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.1 Suitability of equipment in terms of IP and fire ratings (416.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1101");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.2 Enclosure not damaged/deteriorated during installation so as to impair safety (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1102");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.3 Suitability for the environment and external influences (512.2)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1103");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.4 Security of fixing (134.1.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1104");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.5 Cable entry holes in ceilings above luminaires, sized or sealed so as to restrict the spread of fire", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1105");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.6 Provision of undervoltage protection, where specified (Section 445)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1106");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.7 Provision of overload protection, where specified (Section 433; 552.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("11.8 - Recessed luminaires (downlighters):");

        Insp = m_CertInfo.CertificateGetInspectionByPos("1107");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.1 Correct type of lamps fitted", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        Insp = m_CertInfo.CertificateGetInspectionByPos("1108");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.2 Installed to minimize build-up of heat (421.1.2; 559.4.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        Insp = m_CertInfo.CertificateGetInspectionByPos("1109");
        iRec1 = m_ListAdapter.addItemTextTickCrossLIMNA("11.9 Adequacy of working space/accessibility to equipment (132.12; 513.1)", Insp.szOutcome);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);

        m_ListAdapter.addItemStaticB("12.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");
        m_ListAdapter.addItemStatic("List all other special installations or locations present, if any (Record separately the results of particular inspections applied)");

        // For 1300 and 1301 the item text is editable and the outcome sits on the next row;
        // onPage6_Save depends on the two rows staying adjacent.
        Insp = m_CertInfo.CertificateGetInspectionByPos("1300");
        iRec1 = m_ListAdapter.addItemEditMulti("12.1", Insp.szItem);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", Insp.szOutcome);

        Insp = m_CertInfo.CertificateGetInspectionByPos("1301");
        iRec1 = m_ListAdapter.addItemEditMulti("12.2", Insp.szItem);
        m_ListAdapter.setItemData(iRec1, Insp.szPosition);
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", Insp.szOutcome);

    }



    /**
     * Returns true so the menu is shown; nothing in it is changed before display.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }


    /**
     * Rows with non-empty data are inspection rows. For 1300 and 1301, the edit row's text and the
     * following Outcome row's value are saved together with the two-value setter. Other positions
     * save the row's value as the outcome. The Outcome rows are untagged, so the loop does not
     * write them separately.
     */
    public void onPage6_Save()
    {
        for(int n1=0;n1< m_ListAdapter.getCount();n1++)
        {
            if(!m_ListAdapter.getItemData(n1).equals(""))
            {
                if(m_ListAdapter.getItemData(n1).equals("1300") || m_ListAdapter.getItemData(n1).equals("1301"))
                {
                    m_CertInfo.CertificateSetInspectionByPos2(m_ListAdapter.getItemData(n1), m_ListAdapter.getItemValue(n1), "", m_ListAdapter.getItemValue(n1+1));
                }
                else m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(n1), "", m_ListAdapter.getItemValue(n1));
            }
        }
    }


    /**
     * Twelve tested items, positions 1400–1411, each tagged with its position as on the inspection
     * page, so onPage7_Save can write them all back in one loop.
     */
    public void onPage7_Load()
    {
        int         nRow;
        ItemInspection szItem;

        m_ListAdapter.addItemSectionHeader("SCHEDULE OF ITEMS TESTED");

        szItem = m_CertInfo.CertificateGetInspectionByPos("1400");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.1 External earth fault loop impedance, Ze", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1401");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.2 Installation earth electrode resistance, Ra", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1402");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.3 Continuity of protective conductors", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1403");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.4 Continuity of ring final circuit conductors", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1404");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.5 Insulation resistance between live conductors", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1405");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.6 Insulation resistance between live conductors and earth", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1406");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.7 Polarity", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1407");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.8 Earth fault loop impedance, Zs", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1408");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.9 Verification of phase sequence", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1409");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.10 Operation of residual current device(s)", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1410");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.11 Functional testing of assemblies", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1411");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.12 Verification of voltage drop", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);
    }


    /**
     * Writes each tagged row's value to its position; untagged rows such as the header are
     * skipped.
     */
    public void onPage7_Save()
    {
        for(int n1=0;n1< m_ListAdapter.getCount();n1++)
        {
            if(!m_ListAdapter.getItemData(n1).equals(""))
                m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(n1), "", m_ListAdapter.getItemValue(n1));
        }
    }


    /**
     * Lists the main board and then each continuation board. Each row shows the designation with
     * location, plus number of ways, attachments and observations when they are non-zero. A board
     * is listed when the search is blank, or when its designation or location contains the
     * trimmed, lower-cased search text. Rows are 0 header, 1 search and 2 the Found caption when
     * searching, then the boards, a blank header and Add New D.B.
     */
    public void onPage8_Load(String szSearch)
    {
        int nRow, nCount;
        boolean bMatch;
        String szSection, szLocation, szSearchLower;
        XMLNodeList pNodeList, pNodeContin;

        szSearchLower = szSearch.toLowerCase(Locale.ENGLISH).trim();

        m_ListAdapter.addItemSectionHeader("Distribution Boards");
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);
        if(!szSearchLower.equals("")) m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

        nCount = 0;
        szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
        String szSubText = "Location: " + szLocation;
        // Ways are the TestResult children of the main board's TestResults node; a continuation
        // named S uses S_TestResults.
        pNodeList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        if(pNodeList.getLength() > 0) szSubText += "\nNumber of ways: " + pNodeList.getLength();
        // Main board attachments are keyed by "0", and continuations are keyed by their
        // DateCreated value below.
        nRow = m_CertInfo.GetAttachmentsCount("0");
        if(nRow != 0) szSubText += "\nAttachments: " + nRow;
        nRow = m_CertInfo.GetObservationsCount("Main", true);
        if(nRow != 0) szSubText += "\nObservations: " + nRow;

        szSection = m_CertInfo.CertificateRead("Main", "DBDesignation");
        bMatch = false;
        if(szSearchLower.equals(""))
            bMatch = true;
        else if(szSection.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
            bMatch = true;
        else if(szLocation.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
            bMatch = true;
        if(bMatch)
        {
            nRow = m_ListAdapter.addItemArrowWithIcon(szSection, szSubText, R.drawable.icon_listitemedit1);
            // Row data names the section that onPage8_ButtonDB passes to the board editor: "Main"
            // here, and the continuation's node name below.
            m_ListAdapter.setItemData(nRow, "Main");
            nCount = 1;
        }

        // Continuations come from CertificateGetContinuations(true), the same call onItemDeleted
        // renumbers by, and each one's board fields live under S_Main.
        pNodeList = m_CertInfo.CertificateGetContinuations(true);
        for(int nLoop=0;nLoop<pNodeList.getLength();nLoop++)
        {
            szSection = pNodeList.item(nLoop).getNodeName();
            szLocation = m_CertInfo.CertificateRead(szSection + "_Main", "DBLocation");
            szSubText = "Location: " + szLocation;

            pNodeContin = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + pNodeList.item(nLoop).getNodeName() + "_TestResults/TestResult");
            if(pNodeContin.getLength() > 0) szSubText += "\nNumber of ways: " + pNodeContin.getLength();
            szSection = m_CertInfo.CertificateRead(pNodeList.item(nLoop).getNodeName(), "DateCreated");
            nRow = m_CertInfo.GetAttachmentsCount(szSection);
            if(nRow != 0) szSubText += "\nAttachments: " + nRow;
            nRow = m_CertInfo.GetObservationsCount(pNodeList.item(nLoop).getNodeName(), true);
            if(nRow != 0) szSubText += "\nObservations: " + nRow;

            szSection = m_CertInfo.CertificateRead(pNodeList.item(nLoop).getNodeName() + "_Main", "DBDesignation");
            bMatch = false;
            if(szSearchLower.equals(""))
                bMatch = true;
            else if(szSection.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
                bMatch = true;
            else if(szLocation.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
                bMatch = true;
            if(bMatch)
            {
                nRow = m_ListAdapter.addItemArrowWithIcon(szSection, szSubText, R.drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(nRow, pNodeList.item(nLoop).getNodeName());
                nCount++;
            }
        }

        // The header shows the count only when more than one board is listed. Example: three
        // matches give "Distribution Boards (3)".
        if(nCount > 1) m_ListAdapter.getItem(0).setText("Distribution Boards (" + nCount + ")");

        // Row 2 is the Found caption added above, rewritten now that the count is known. The
        // message quotes the search text as typed, untrimmed. Example: "kitchen" matching two
        // boards gives Found: 2 Distribution Boards matching "kitchen".
        if(!szSearchLower.equals(""))
        {
            if(nCount == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nCount + " Distribution Boards matching \"" + szSearch + "\".");
        }

        m_ListAdapter.addItemSectionHeader("");
        // The last row has empty data; onPage8_ButtonDB recognises it by position as a request for
        // a new board.
        nRow = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
        m_ListAdapter.setItemData(nRow, "");
    }


    /**
     * Rows on this page hold no certificate fields to write back; the search text is kept in
     * m_szSearchDB.
     */
    public void onPage8_Save()
    {
    }


    /**
     * Opens the board editor with request code 102 (DB_RETURN_VALUE), and an OK result reloads
     * this page. The last row stands for a new board: the search is cleared and the section is
     * empty. Other rows pass their section name.
     */
    public void onPage8_ButtonDB(int nPosition)
    {
        Intent intent = new Intent(this, CertificateDB.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        if(nPosition == m_ListAdapter.getCount() - 1)
        {
            m_szSearchDB = "";
            intent.putExtra("section", "");
        }
        else
            intent.putExtra("section", m_ListAdapter.getItemData(nPosition));
        startActivityForResult(intent, 102);
    }


    /**
     * Rows are 0 header, 2 existing-installation comments, 4 next-inspection interval and 7 page
     * numbers, and the others are captions. onPage9_Save reads rows 2, 4 and 7, and
     * onActivityResult watches the NextInspection list to refresh the reminder.
     */
    public void onPage9_Load()
    {
        String szComment;

        m_ListAdapter.addItemSectionHeader("Miscellaneous");
        m_ListAdapter.addItemStaticB("Comments on existing installation");
        szComment = m_CertInfo.CertificateRead("Main", "CommentsExisting");
        m_ListAdapter.addItemEditMultiWithList("Note: Enter 'NONE' or, where appropriate, the page number(s) of additional page(s) of comments on the existing installation.", szComment, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        m_ListAdapter.addItemStaticB("Next Inspection");
        szComment = m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemComboBottom("I/We, the designer(s), RECOMMEND that this installation is further inspected and tested after an interval of not more than:", szComment, "NextInspection");
        m_ListAdapter.addItemStaticB("Schedule Of Additional Records");
        m_ListAdapter.addItemStatic("Note: Additional page(s) must be identified by the Electrical Installation Certificate serial number and page number(s).");
        szComment = m_CertInfo.CertificateRead("Main", "Pages");
        m_ListAdapter.addItemEditBottom("Page No(s):", szComment);
    }


    /**
     * The comment text is also added to the ConditionInstallation quick list.
     */
    public void onPage9_Save()
    {
        m_CertInfo.CertificateWrite("Main", "CommentsExisting", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "Pages", m_ListAdapter.getItemValue(7));
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(2), this);
    }


    /**
     * Rows are 1 departures, 2 exceptions, 3 risk tick, 5–11 organisation, and 13–15 first
     * engineer, position and date. With multi-signature on, rows 17–19 hold the reviewer. The
     * Additional Options arrow is the last row in both layouts, and onItemClick uses that to open
     * the advanced page.
     */
    public void onPage10_Load()
    {
        ItemOrganisation itemOrg;
        ItemEngineer     itemEngine;

        m_ListAdapter.addItemSectionHeader("Details Of Departures");
        String szAllDetails = m_CertInfo.CertificateRead("Main", "AllDetails");
        m_ListAdapter.addItemEditMultiWithList("Details of departures from BS 7671, as amended (Regulations 120.3, 133.5):", szAllDetails, "Departures", R.drawable.icon_listitem_quicklist);

        String szDetailsExceptions = m_CertInfo.CertificateRead("Main", "DetailsExceptions");
        m_ListAdapter.addItemEditMultiWithList("Details of permitted exceptions (Regulations 411.3.3):", szDetailsExceptions, "DetailsExceptions", R.drawable.icon_listitem_quicklist);

        String szRisk = m_CertInfo.CertificateRead("Main", "RiskAssessment");
        m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szRisk, 0);

        m_ListAdapter.addItemSectionHeader("Declaration");

        itemOrg = m_CertInfo.GetOrganisation("OrganisationID1");
        m_ListAdapter.addItemComboLeft("Trading Title:", itemOrg.szName, "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", itemOrg.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // The second and third address lines are marked not required, so validation skips them.
        int nRow = m_ListAdapter.addItemEditLeft("", itemOrg.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);
        nRow = m_ListAdapter.addItemEditLeft("", itemOrg.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);

        m_ListAdapter.addItemEditLeft("Postcode:", itemOrg.szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", itemOrg.szTelephoneNo, 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", itemOrg.szRegNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
        itemEngine = m_CertInfo.GetEngineer("AllNameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", itemEngine.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", itemEngine.szPosition, "Position", 140);
        String szDate = m_CertInfo.CertificateRead("Main", "AllDate1");
        // Dates are shown through GetDateUK and stored in the form GetDateUS produces;
        // onPage10_Save converts back.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        if(Common.IsMultiSignature(this))
        {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            itemEngine = m_CertInfo.GetEngineer("AllNameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", itemEngine.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", itemEngine.szPosition, "Position", 140);
            szDate = m_CertInfo.CertificateRead("Main", "AllDate2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);
        }

        m_ListAdapter.addItemSectionHeader("Additional Options");
        m_ListAdapter.addItemArrow("To select different Organisations and Engineers for the Design, Construction, and Inspection and Testing, click here.", "");
    }


    /**
     * The single departures text is written to the design, construction, inspection and
     * all-details fields. Organisation and engineer IDs are reset to -1, and the typed details are
     * stored in the Organisation1 slot and through the engineer and signature setters.
     */
    public void onPage10_Save()
    {
        m_CertInfo.CertificateWrite("Main", "DesignDetails",      m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "ConsDetails",        m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "InspDetails",        m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "AllDetails",         m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "DetailsExceptions",  m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "RiskAssessment",     m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "OrganisationID1",    "-1");

        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID1");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(11));

        m_CertInfo.CertificateWrite("Main", "AllNameID1", "-1");

        m_CertInfo.CertificateWrite("Main", "AllNameID2", "-1");
        m_CertInfo.CertificateWrite("Main", "AllSignatureID1", "-1");
        m_CertInfo.CertificateWrite("Main", "AllSignatureID2", "-1");

        m_CertInfo.CertificateSetEngineer("AllNameID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
        m_CertInfo.CertificateSetSignature("AllSignatureID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "AllDate1", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        // Without multi-signature the second signer mirrors the first: rows 13–15 also fill
        // AllNameID2, AllSignatureID2 and AllDate2.
        if(Common.IsMultiSignature(this))
        {
            m_CertInfo.CertificateSetEngineer("AllNameID2", m_ListAdapter.getItemValue(17), m_ListAdapter.getItemValue(18), "-1");
            m_CertInfo.CertificateSetSignature("AllSignatureID2", m_ListAdapter.getItemValue(17), m_ListAdapter.getItemValue(18));
            m_CertInfo.CertificateWrite("Main", "AllDate2", Common.GetDateUS(m_ListAdapter.getItemValue(19)));
        }
        else
        {
            m_CertInfo.CertificateSetEngineer("AllNameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("AllSignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "AllDate2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        }

        Common.UpdateQuickList("Departures", m_ListAdapter.getItemValue(1), this);
        Common.UpdateQuickList("DetailsExceptions", m_ListAdapter.getItemValue(2), this);
    }


    /**
     * Saves the page before leaving, then starts the advanced page with request code 105
     * (ADV_RETURN_VALUE); an OK result reloads this page.
     */
    public void onPage10_ButtonAdvanced()
    {
        if(!onUpdateXML(false)) return;
        Intent intent = new Intent(this, Certificate17ElectricalInstallationAdvanced.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 105);
    }


    /**
     * Continuation pages are built and saved by m_CertInfo, working directly on the adapter.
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
     * Writes the visible rows back to the document through the saver for the current page index,
     * so it must run before the index changes. With bClose set, the whole certificate is then
     * saved and closed. It returns true on every path.
     */
    public boolean onUpdateXML(boolean bClose)
    {
        if(m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else if(m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else if(m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
        else if(m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else if(m_CertInfo.GetPageCurrent() == 4)
            onPage5_Save();
        else if(m_CertInfo.GetPageCurrent() == 5)
            onPage6_Save();
        else if(m_CertInfo.GetPageCurrent() == 6)
            onPage7_Save();
        else if(m_CertInfo.GetPageCurrent() == 7)
            onPage8_Save();
        else if(m_CertInfo.GetPageCurrent() == 8)
            onPage9_Save();
        else if(m_CertInfo.GetPageCurrent() == 9)
            onPage10_Save();
        else
            onPage11_SaveContinuation();
        if(bClose)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        return true;
    }


    /**
     * Required by the listener interface; this screen takes no action on row buttons.
     */
    @Override
    public void onItemButtonClicked(int nPosition)
    {
    }
}
