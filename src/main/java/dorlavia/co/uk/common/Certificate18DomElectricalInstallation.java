/*
 * Drives a paged editor for one certificate held in an XML-backed ItemCertInfo. Each zero-based
 * page index has a load method that fills the shared MultiListAdapter from stored fields and a
 * save method that reads the same fixed row positions back. onPageLoad and onUpdateXML choose
 * which pair runs, so navigation, dialog actions and lifecycle exits save the visible page before
 * they change page or state. Row clicks, value updates and drag/drop callbacks are routed by page
 * index to toggle related check rows, refresh warnings, filter, reorder or delete boards, or open
 * child activities that receive the launching intent's "data" parcelable. The save-as paths either
 * copy the certificate or build a separate condition report document field by field.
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
 * A single activity serves every page of the certificate and is its own row-click, drag/drop and
 * value-update listener. Events therefore carry only a row position, and each handler checks
 * m_CertInfo.GetPageCurrent() to know which page's row layout that position belongs to. Page
 * indices are zero-based: index 0 is handled by the onPage1_* methods, index 8 by onPage9_*, and
 * any higher index by the continuation methods.
 */
public class Certificate18DomElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	/**
	 * Request codes passed to startActivityForResult. onActivityResult acts directly on
	 * DB_RETURN_VALUE and EMAIL_RETURN_VALUE; results for the other codes are only offered to the
	 * adapter.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 0x0065;
	public static final int DB_RETURN_VALUE = 0x0066;
	public static final int NOTES_RETURN_VALUE = 0x0067;
	public static final int REMINDER_RETURN_VALUE = 0x0068;
    public static final int DBSCHEDULES_RETURN_VALUE = 0x0069;
    public static final int EMAIL_RETURN_VALUE = 0x0078;

	/**
	 * Certificate resolved from the launching intent in onCreate. Every page load reads fields
	 * from its XML document and every page save writes them back, so it holds all persistent state
	 * behind the list rows.
	 */
	private ItemCertInfo m_CertInfo;

	/**
	 * Rebuilt from scratch on each page load. Row positions follow the order in which the
	 * onPageN_Load methods add items, and the matching save methods and click handlers use those
	 * same hard-coded positions. Adding, removing or reordering a row on any page means updating
	 * the load method, the save method and every position test for that page together.
	 */
	private MultiListAdapter m_ListAdapter;
	private MultiListView m_ListView;
    /**
     * Position of the previous toggle-row click, shared by the page 3, 4 and 5 toggle handlers and
     * not reset by onPageLoad. A second consecutive click on the same position, when that row then
     * reads "0", resets the whole group.
     */
    private int m_nLastSelected = 0;

	/**
	 * Item data for the entries of the section auto-fill dialog in onPage6_ButtonAutoFill. The
	 * chosen entry's data is compared against these values to pick the fill value or the clear
	 * action.
	 */
	public static int MENU_AUTOFILL_TICK = 1;
	public static int MENU_AUTOFILL_CROSS = 2;
	public static int MENU_AUTOFILL_LIM = 3;
	public static int MENU_AUTOFILL_NA = 4;
	public static int MENU_CLEARSECTION = 9;

    /**
     * Text of the distribution board search box. It is kept across rebuilds so onPageLoad redraws
     * page index 6 with the same filter, and it is cleared when the Add New D.B. row is opened.
     */
    private String m_szSearchDB = "";

	// Activity
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The order in onCreate matters: the certificate must be resolved before any page is
		// built, and the list view must be wired to this activity before onPageLoad attaches the
		// adapter to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);

		// Open the certificate
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		// The certificate is opened only when IsOpen reports false, so an instance that
		// getInstance returns already open is not opened twice.
		if (m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();
		setTitle(m_CertInfo.GetCertificateName() + " (18th Ed)");

        // Captured so the anonymous listeners below can pass the activity as a Context; inside
        // them, this refers to the listener object.
        final Certificate18DomElectricalInstallation control = this;

        // Create the list adapter
		m_ListAdapter = new MultiListAdapter(this, this);
        // Supplies suggestions to the adapter's auto-complete fields from the DB_Search items in
        // listscustom.xml. The listener adds to the list it is given rather than returning a new
        // one.
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() {
            @Override
            public void onItemGetList(List<String> list) {
            XMLHandler m_pXMLDoc = new XMLHandler(control);
            m_pXMLDoc.OpenFile("listscustom.xml");
            // Each matching element contributes the value of its first child node; elements with
            // no children are skipped.
            XMLNodeList pNodeList = m_pXMLDoc.getNodesFromPath("//DB_Search/Item");
            for (int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++)
            {
                Node pNode = pNodeList.item(nIndex);
                NodeList pChildNodeList = pNode.getChildNodes();
                if (pChildNodeList.getLength() > 0)
                {
                    // Add to the list
                    String szItem = pChildNodeList.item(0).getNodeValue();

                    // Insertion into an already sorted list: nFound moves past every entry that
                    // compares less than or equal ignoring case, so new text lands after equal
                    // entries. For example, inserting "Banana" into [apple, cherry] stops at
                    // cherry and gives [apple, Banana, cherry]. Duplicates are kept, not merged.
                    int nFound = 0;
                    while (nFound < list.size() && list.get(nFound).compareToIgnoreCase(szItem) <= 0)
                        nFound++;
                    list.add(nFound, szItem);
                }
            }
            }
          });

        // Load list control
        m_ListView = findViewById(R.id.list_items);
        // This activity handles row clicks and drag/drop callbacks itself; single choice mode lets
        // the list keep one highlighted row.
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Load data from the XML file
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true)
        {
        	// Update the certificate name/number with startup data
            onPage1_Load();
            // With startup data present, the first page is built and then saved before anything
            // else. onPage1_Save reads the name and number from rows 1 and 2 that onPage1_Load has
            // just added, and creates the document if it has no root yet. That gives
            // UpdateCertificateFromStartupData a document to write into.
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }
        // Clears the rows added for the startup step and renders whatever page is current.
        onPageLoad();

		// Hide/show objects on the button toolbar and add event handler
		m_CertInfo.UpdateToolbarBottom(this);
	}

	// Option Menu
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
		// Setup the menu
		return true;
	}

	/**
	 * Three action bar items reuse the button handlers. onButtonOptions is called with a null
	 * view, which it does not read.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		final int nMenuId = item.getItemId();

		if (nMenuId == R.id.item_export)
		{
			onButtonExport();
			return true;
		}

		if (nMenuId == R.id.item_email)
		{
			onButtonEmail();
			return true;
		}

		if (nMenuId == R.id.item_options)
		{
			onButtonOptions(null);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent pData)
	{
		super.onActivityResult(nRequestCode, nResultCode, pData);

		// A successful return from the board editor rebuilds the page so the board list shows the
		// edited data. A successful email return stamps DateEmailed on the certificate. After
		// these checks the result goes to the adapter's onActivityResult, and when that returns
		// false nothing further runs.
		if (nRequestCode == DB_RETURN_VALUE && nResultCode == RESULT_OK)
		{
			onPageLoad();
        }
        else if (nRequestCode == EMAIL_RETURN_VALUE && nResultCode == RESULT_OK)
        {
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // Handle multilist controls
        if (m_ListAdapter.onActivityResult(nRequestCode, nResultCode, pData) == false)
            return;

		// Check for values returned from lists
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			// On page index 0, a non-empty value picked from the row whose list is "Templates"
			// (the picker onPage1_Load adds as row 3) becomes the template for the new
			// certificate.
			if (m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") == true && pData.getStringExtra("value").equals("") == false)
				onPage1_SelchangeTemplate(pData.getStringExtra("value"));
		}
		else if (m_CertInfo.GetPageCurrent() == 8)
		{
			// Only a result carrying a listid of "NextInspection" updates the automatic reminder,
			// using the returned value.
			if (pData.getStringExtra("listid") != null && pData.getStringExtra("listid").equals("NextInspection") == true)
				m_CertInfo.UpdateAutomaticReminder(pData.getStringExtra("value"));
		}
	}

	@Override
	public void onBackPressed()
	{
		// Leaving with the back button saves the visible page, writes the certificate to file and
		// closes it (bFinish true) before the default back handling runs.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;

		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle pOutState)
	{
		// Saving instance state also saves the page, writes the certificate to file and closes it,
		// exactly as the back button does.
		super.onSaveInstanceState(pOutState);

		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration pConfig)
	{
		super.onConfigurationChanged(pConfig);

        // Only landscape and portrait values hide the soft keyboards; any other orientation value
        // matches no case and does nothing.
        switch (pConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
            	m_ListAdapter.hideKeyboards(m_ListView);
                break;
        }
    }

	// List event
	@Override
	public void onItemClick(AdapterView<?> pParent, View pView, int nPosition, long lId)
	{
		// The adapter handles the click first, then the page-specific handler adjusts the related
		// rows. The page indices here are zero-based: 2 is the installation details page, 3 supply
		// characteristics, 4 particulars, 5 the inspection schedule and 6 the distribution board
		// list.
		m_ListAdapter.onItemClick(pParent, pView, nPosition, lId);

		if (m_CertInfo.GetPageCurrent() == 2)
		{
			// Rows 2 to 4 are the three installation type checks added by onPage3_Load.
			if (nPosition == 2 || nPosition == 3 || nPosition == 4)
				onPage3_ButtonSystem(nPosition);
		}
		else if (m_CertInfo.GetPageCurrent() == 3)
		{
			// Rows 2-4 are the earthing arrangement checks and rows 6-9 the live conductor checks
			// added by onPage4_Load.
			if (nPosition == 2 || nPosition == 3 || nPosition == 4)
            {
                onPage4_ButtonSystemType(nPosition);
                // The Ze warning on row 16 depends on which system type is selected, so it is
                // re-evaluated after every system type change.
                onPage4_UpdateWarningEarthFaultLoop();
            }
            else if (nPosition == 6 || nPosition == 7 || nPosition == 8 || nPosition == 9)
            {
                onPage4_ButtonConductors(nPosition);
            }
		}
		else if (m_CertInfo.GetPageCurrent() == 4)
		{
			// Rows 2 and 3 are the two means-of-earthing checks.
			if (nPosition == 2 || nPosition == 3)
				onPage5_ButtonEarthing(nPosition);
		}
		else if (m_CertInfo.GetPageCurrent() == 5)
		{
			// Every row click on the inspection schedule is passed on; onPage6_ButtonAutoFill
			// returns at once for rows whose type is not 2.
			onPage6_ButtonAutoFill(nPosition);
		}
		else if (m_CertInfo.GetPageCurrent() == 6)
		{
			// Every click on the board list page goes to onPage7_ButtonDB, which opens the board
			// editor for the row's section data or a new board for the last row.
			onPage7_ButtonDB(nPosition);
		}
	}

	// MultilistListener
	@Override
	public void onItemButtonClicked(int nPosition)
	{
	}

	/**
	 * Called when a row's value changes. On page index 3, row 16 is Ze and row 19 the supply
	 * device BS(EN) combo. On page index 6, row 1 is the search box that onPage7_Load adds.
	 */
	@Override
	public void onItemUpdated(int nPosition, String szValue)
	{
		if (m_CertInfo.GetPageCurrent() == 3)
		{
		    // Ze changed: recompute its warning and refresh so the flag appears.
		    if (nPosition == 16)
            {
                onPage4_UpdateWarningEarthFaultLoop();
                m_ListAdapter.refresh();
            }
		    else if (nPosition == 19)
				onPage4_SelchangeBSEN(szValue);
		}
		else if (m_CertInfo.GetPageCurrent() == 6)
        {
            // The search row changed: the board list is filtered with the new text.
            if (nPosition == 1)
            {
                // Stored before the delay so both the runnable and any later onPageLoad see the
                // new filter.
                m_szSearchDB = szValue;

                final Certificate18DomElectricalInstallation control = this;

                // new Handler() binds to the current thread's looper, so the rebuild runs on that
                // thread 50 ms later instead of inside the adapter's update callback. The list is
                // rebuilt without onPageLoad: keyboards are hidden, the text is handed to
                // Common.UpdateSearchList under "DB", the rows are cleared, onPage7_Load runs with
                // the new text, and the adapter is reattached.
                new Handler().postDelayed(new Runnable() {
                // Using handler with postDelayed called runnable run method
                    @Override
                    public void run()	{
                        m_ListAdapter.hideKeyboards(m_ListView);
                        Common.UpdateSearchList("DB", m_szSearchDB, control);
                        m_ListAdapter.removeAll();
                        onPage7_Load(szValue);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
                    }}, 50); // Delay in milliseconds
            }
        }
    }

	// Drag/Drop/Delete event
	@Override
	public boolean onItemDragStart(int nPosition)
	{
		// Dragging is allowed only on the board list page, for rows after the first row of type 6
		// and before the two rows onPage7_Load always appends last. With no search there is a
		// header, a search box, three type-6 rows at positions 2-4 and the two trailing rows, so
		// the count is 7. nCategoryPosition is then 2, only positions 3 and 4 qualify, and the
		// first board row stays fixed.
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			// Check if within categories
			int nCategoryPosition = 0;
			// If no row has type 6 the scan stops at getCount(), and the range check below then
			// rejects every position.
			while (nCategoryPosition < m_ListAdapter.getCount())
			{
				if (m_ListAdapter.getItemType(nCategoryPosition) == 6)
					break;
				nCategoryPosition++;
			}

			// Upper bound count - 2 excludes the blank header and the Add New D.B. row at the end.
			if (nPosition > nCategoryPosition && nPosition < m_ListAdapter.getCount() - 2)
				return true;
		}
		return false;
	}

	/**
	 * Applies the same window as onItemDragStart to the drop target, so an item cannot be dropped
	 * onto or above the first type-6 row or onto the two trailing rows.
	 */
	@Override
	public boolean onItemDragMoveItems(int nStartPosition, int nEndPosition)
	{
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			// Check if within categories
			int nCategoryPosition = 0;
			while (nCategoryPosition < m_ListAdapter.getCount())
			{
				if (m_ListAdapter.getItemType(nCategoryPosition) == 6)
					break;
				nCategoryPosition++;
			}

			if (nEndPosition > nCategoryPosition && nEndPosition < m_ListAdapter.getCount() - 2)
				return true;
		}
		return false;
	}

	/**
	 * After a move, the displayed order becomes the stored order. Each type-6 row other than
	 * "Main", in display order, has its section's Positions field set to 0, 1, 2 and so on.
	 */
	@Override
	public void onItemDragMoved(int nStartPosition, int nEndPosition)
	{
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			// Update the orders
			int nPosition = 0;
			// The loop bound skips the final Add New D.B. row.
			for (int nIndex = 0; nIndex < m_ListAdapter.getCount() - 1; nIndex++)
			{
				// For rows Main, A, B reordered to Main, B, A, section B is written Positions 0
				// and A is written 1; Main is never numbered.
				if (m_ListAdapter.getItemType(nIndex) == 6 && m_ListAdapter.getItemData(nIndex).equals("Main") == false)
				{
					m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(nIndex), "Positions", Integer.toString(nPosition));
					nPosition++;
				}
			}
		}
	}

	/**
	 * Uses the same window as dragging: <= count - 3 is the same test as < count - 2. The first
	 * type-6 row and the two trailing rows cannot be deleted.
	 */
	@Override
	public boolean onItemDeleteAllowed(int nPosition)
	{
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			// Check if within categories
			int nCategoryPosition = 0;
			while (nCategoryPosition < m_ListAdapter.getCount())
			{
				if (m_ListAdapter.getItemType(nCategoryPosition) == 6)
					break;
				nCategoryPosition++;
			}

			if (nPosition > nCategoryPosition && nPosition <= m_ListAdapter.getCount() - 3)
				return true;
		}
		return false;
	}

	@Override
	public void onItemDeleted(int nPosition)
	{
		// Removes up to three XML nodes for the deleted board: its _TestResults node, its _Main
		// node and the section node named by the row's data. It then renumbers the remaining
		// continuations and rebuilds the page.
		String szSection = m_ListAdapter.getItemData(nPosition);
    	// TestResults
		Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szSection + "_TestResults");
		// Each lookup is optional; a missing node is skipped so a board without test results still
		// deletes cleanly.
		if (pNode != null)
			pNode.getParentNode().removeChild(pNode);

		// Main section
		pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szSection + "_Main");
		if (pNode != null)
			pNode.getParentNode().removeChild(pNode);

		// Continuation
		pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szSection);
		// The section node is removed from the document root, so it must be a direct child of the
		// root, since DOM removeChild throws otherwise. The other two nodes are removed from
		// whatever parent they have.
		if (pNode != null)
			m_CertInfo.m_pXMLDoc.getRoot().removeChild(pNode);

        // Reposition the items
        XMLNodeList pNodeList = m_CertInfo.CertificateGetContinuations(true);
        // Positions are rewritten in the order CertificateGetContinuations(true) returns, which
        // closes the gap left by the deletion. For example, boards at 0, 1 and 2 with 1 deleted
        // end up at 0 and 1.
        for (int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++)
        {
            pNode = pNodeList.item(nIndex);
    		m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nIndex), pNode);
        }

		onPageLoad();
	}

	// Button events
	public void onButtonBack(View pView)
	{
		// Does nothing on the first page. Otherwise the visible page is saved to memory, not to
		// file, before moving, because onPageLoad discards the current rows.
		if (m_CertInfo.GetPageFirst() == true)
			return;

		m_ListAdapter.hideKeyboards(pView);
		if (onUpdateXML(false) == false)
			return;

		// The page index changes only after a successful save, so a failed save leaves the user on
		// the same page.
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	public void onButtonNext(View pView)
	{
		// Mirror of onButtonBack that stops on the last page.
		if (m_CertInfo.GetPageLast() == true)
			return;

		m_ListAdapter.hideKeyboards(pView);
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	/**
	 * Builds the Jump To dialog. Nine fixed entries carry the page indices 0 to 8 as item data,
	 * followed by whatever entries GetListJumptTo appends; the entry for the current page is shown
	 * checked.
	 */
	public void onButtonJump(View pView)
	{
		// Create list of jump to locations
		View pDialogView = LayoutInflater.from(this).inflate( R.layout.dialog_options, null);
        ListView pListView = pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter m_DialogListAdapter = new ControlDialogOptionsAdapter(this);

		m_DialogListAdapter.addItem("Certificate Info", 0);
		m_DialogListAdapter.addItem("Client and Installation Address", 1);
		m_DialogListAdapter.addItem("Details Of The Installation", 2);
		m_DialogListAdapter.addItem("Supply Characteristics", 3);
		m_DialogListAdapter.addItem("Particulars Of The Installation", 4);
		m_DialogListAdapter.addItem("Inspection Schedule", 5);
		m_DialogListAdapter.addItem("Distribution Boards", 6);
		m_DialogListAdapter.addItem("Miscellaneous", 7);
		m_DialogListAdapter.addItem("Declaration", 8);
		m_CertInfo.GetListJumptTo(m_DialogListAdapter);

		// Check if selection on create
		for (int nIndex = 0; nIndex < m_DialogListAdapter.getCount(); nIndex++)
		{
			// Item data are compared with the zero-based page index. The first entry that matches
			// is checked and the scan stops.
			if (m_DialogListAdapter.getItemData(nIndex) == m_CertInfo.GetPageCurrent())
			{
				m_DialogListAdapter.setItemChecked(nIndex, true);
				break;
			}
		}

		AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
		pBuilder.setTitle("Jump To");
		pBuilder.setView(pDialogView);
		final AlertDialog pDialog = pBuilder.create();

        pListView.setAdapter(m_DialogListAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> pParent, View pView, int nPosition, long lID)
        	{
            	// The dialog adapter may consume the click itself, given the dialog. Only when it
            	// returns false is the dialog dismissed and the page saved before the jump.
            	if (m_DialogListAdapter.onItemClick(pParent, pView, nPosition, lID, pDialog) == true)
            		return;

            	pDialog.dismiss();
            	if (onUpdateXML(false) == false)
            		return;

				int nItemData = m_DialogListAdapter.getItemData(nPosition);
				// Board entries open the board list page and then the chosen board. The page index
				// is taken as the entry's position minus one, which lands on page 6 when a
				// main-board entry sits at position 7. Row 2 is the first board row when no search
				// text is set, because the header and search box take rows 0 and 1.
				if (nItemData == ItemCertInfo.JUMP_TO_DBMAIN || nItemData == ItemCertInfo.JUMP_TO_DBCONTINUATION)
				{
                    // For a continuation entry, the nearest earlier main-board entry at nIndex
                    // replaces this. The page becomes nIndex - 1 and the row becomes 2 +
                    // (nPosition - nIndex): a main entry at 7 and a continuation at 9 give page 6
                    // and row 4.
                    int nDBPosition = (nPosition - 1);
                    int nDBIndex = 2;
                    if (nItemData == ItemCertInfo.JUMP_TO_DBCONTINUATION)
                    {
                    	// Find previous "Main" section
                    	int nIndex = nDBPosition;
                    	while (nIndex > -1)
                    	{
                    		// Walks backwards from the entry just before the clicked one. If no
                    		// main-board entry is found, the defaults computed above stay in use.
                    		if (m_DialogListAdapter.getItemData(nIndex) == ItemCertInfo.JUMP_TO_DBMAIN)
                    		{
                                nDBPosition = (nIndex - 1);
                                nDBIndex = (2 + (nPosition - nIndex));
                                break;
                    		}
                    		nIndex--;
                    	}
                    }
                    // onPageLoad must run before onPage7_ButtonDB, which reads the row's section
                    // data and the adapter count from the freshly built list.
                    m_CertInfo.SetPageCurrent(nDBPosition);
                    onPageLoad();

					// Show the selected D.B.
					onPage7_ButtonDB(nDBIndex);
				}
				else
				{
					// Ordinary entries carry their page index as item data.
					m_CertInfo.SetPageCurrent(nItemData);
					onPageLoad();
				}
			}
		});

		pDialog.show();
	}

	/**
	 * Saves the visible page first, then offers the options ItemCertInfo supplies; the chosen
	 * entry's item data selects the handler. For ranged ids (save-as, status, auto-fill,
	 * continuation add) the id is passed through so the handler can tell the variants apart. An id
	 * matching no branch simply closes the dialog.
	 */
	public void onButtonOptions(View pView)
	{
		if (onUpdateXML(false) == false)
			return;

		// Create list of options
		View pDialogView = LayoutInflater.from(this).inflate( R.layout.dialog_options, null);
        ListView pListView = pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter m_DialogListAdapter = new ControlDialogOptionsAdapter(this);

		// ItemCertInfo decides which options appear and assigns their ids; the constants tested
		// below come from it.
		m_CertInfo.GetListOptions(m_DialogListAdapter);

		// Create options
		AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
		pBuilder.setTitle("Options");
		pBuilder.setView(pDialogView);
		final AlertDialog pDialog = pBuilder.create();

        pListView.setAdapter(m_DialogListAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> pParent, View pView, int nPosition, long lID)
        	{
            	if (m_DialogListAdapter.onItemClick(pParent, pView, nPosition, lID, pDialog) == true)
            		return;

            	pDialog.dismiss();
				int nItemData = m_DialogListAdapter.getItemData(nPosition);
				// MENU_SAVEAS_17THEDITION and MENU_SAVEAS_18THEDITION both reach
				// onButtonSaveAs17thor18thEdition, and the separate save-as range goes to
				// onButtonSaveAs with the id kept.
				if (nItemData == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if (nItemData == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();
				else if (nItemData == ItemCertInfo.MENU_SAVETO_DROPBOX || nItemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nItemData == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                    onButtonSaveToCloud(nItemData);
                else if (nItemData == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();
				else if (nItemData == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if (nItemData == ItemCertInfo.MENU_NOTES)
					onButtonNotes();
				else if (nItemData == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if (nItemData >= ItemCertInfo.MENU_SAVEAS_FIRST && nItemData <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(nItemData);
                else if (nItemData == ItemCertInfo.MENU_SAVEAS_17THEDITION || nItemData == ItemCertInfo.MENU_SAVEAS_18THEDITION)
                    onButtonSaveAs17thor18thEdition();
				else if (nItemData >= ItemCertInfo.MENU_STATUS_FIRST && nItemData <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(nItemData);
				else if (nItemData >= ItemCertInfo.MENU_AUTOFILL_FIRST && nItemData <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(nItemData);
				else if (nItemData == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
				else if (nItemData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nItemData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(nItemData);
				else if (nItemData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
                else if (nItemData == ItemCertInfo.MENU_EMAILSCHEDULE)
                    onButtonDBSchedules();
			}
		});

		pDialog.show();
	}

	/**
	 * Unlike email and cloud save, export writes the certificate to file and closes it (bFinish
	 * true) before starting the shared-export task.
	 */
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;

        // Shared method
        final CertificateSharedExportProgress control = new CertificateSharedExportProgress(this);
        // The task receives the certificate object and is then started with an empty argument
        // array.
        control.addFile(m_CertInfo);
        control.execute(new String[0]);
    }

	/**
	 * Saves the page to memory only, then runs the PDF task without setting m_nAction, passing a
	 * single empty string argument.
	 */
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false)
			return;

		// PDF method
		final CertificatePDFProgress control = new CertificatePDFProgress(this);
		control.addFile(m_CertInfo);
		control.execute(new String[] { "" });
	}

	/**
	 * Uses the same PDF task as email, with m_nAction chosen from the menu id.
	 */
	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false)
			return;

		// PDF method
		final CertificatePDFProgress control = new CertificatePDFProgress(this);
		control.addFile(m_CertInfo);
        // The first two cloud menu ids map to their matching actions; any other id reaching here
        // gets the third action.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            control.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            control.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            control.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		control.execute(new String[] { "" });
	}

	/**
	 * Opens the schedules activity with the launching intent's "data" parcelable. The visible page
	 * is not saved first.
	 */
	public void onButtonDBSchedules() {
		m_ListAdapter.hideKeyboards(m_ListView);

        // Certificate PDF schedules window
        Intent pIntent = new Intent(this, CertificateDBSchedules.class);
        // getIntent().getExtras() returns null when the intent carries no extras, so this relies
        // on the launching intent always providing them; the same holds for every child activity
        // opened here.
        pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

        startActivityForResult(pIntent, DBSCHEDULES_RETURN_VALUE);

    }

    /**
     * Walks the main pages from index 1 up to m_nPageCountMain - 1, skipping page 0. It sets
     * m_nPageCurrent directly, renders each page and flags every row that is both required and
     * empty. It stops on the first page with such rows and leaves that page on screen. Only when
     * every page passes is the original page restored and a success message shown.
     */
    public void onButtonValidate() {
		m_ListAdapter.hideKeyboards(m_ListView);

		// Save the current page
        onUpdateXML(false);

        // Saved so the original page can be restored once every page passes.
        int nPageSave = m_CertInfo.m_nPageCurrent;
        boolean bValidating = false;
		// The page is saved just before this loop because each onPageLoad below clears the
		// adapter, which would otherwise discard the visible page's unsaved values.
		for (int nIndex = 1; nIndex < m_CertInfo.m_nPageCountMain; nIndex++)
		{
			// Load the page
			m_CertInfo.m_nPageCurrent = nIndex;
			onPageLoad();

			// Find items that have required data missing
			for (int nIndex2 = 0; nIndex2 < m_ListAdapter.getCount(); nIndex2++)
			{
				// Every missing row on the failing page is flagged, not just the first.
				if (m_ListAdapter.getItemRequired(nIndex2) == true && m_ListAdapter.getItemEmpty(nIndex2) == true)
				{
					// Show the item on the page and quit
                    m_ListAdapter.setItemValidating(nIndex2, true);
                    // Only the first missing row is scrolled to, one row above it when possible so
                    // the row before stays visible. A missing row at 5 selects 4, while a missing
                    // row at 0 selects 0.
                    if (bValidating == false)
                    {
                        if (nIndex2 > 0)
                            m_ListView.setSelection(nIndex2 - 1);
                        else
                            m_ListView.setSelection(nIndex2);
                    }
                    bValidating = true;
				}
			}

			// Stop if validation failed
			if (bValidating == true)
				break;
		}

		// Check if validating or everything has been filled in
        if (bValidating == false)
		{
            // Load the previous page
            m_CertInfo.m_nPageCurrent = nPageSave;
            // The page is restored before the message so the user returns to where validation
            // started.
            onPageLoad();

			AlertDialog.Builder pDialogBuilder = new AlertDialog.Builder(this);
	        pDialogBuilder.setTitle(R.string.app_name);
	        pDialogBuilder.setMessage("The current certificate has been successfully validated.");
	        pDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface pDialog, int nButton) {
	              	pDialog.cancel();
	           		}
	       });
	        pDialogBuilder.setCancelable(true);

	        AlertDialog pDialog = pDialogBuilder.create();
	        pDialog.show();
		}
    }

	/**
	 * Opens the attachments editor for the same "data" parcelable without saving the page first.
	 */
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Certificate Attachments window
		Intent pIntent = new Intent(this, CertificateAttachments.class);
		pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

		startActivityForResult(pIntent, ATTACHMENTS_RETURN_VALUE);
	}

	/**
	 * Opens the notes editor the same way as attachments.
	 */
	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

    	// Certificate Notes window
		Intent pIntent = new Intent(this, CertificateNotes.class);
		pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

		startActivityForResult(pIntent, NOTES_RETURN_VALUE);
	}

	/**
	 * Delete is blocked when the security.xml Delete setting reads "0".
	 */
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Check permissions
		String szEnabled = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		if (szEnabled.equals("0") == true)
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// Confirm the deletion
		AlertDialog.Builder pDialogBuilder = new AlertDialog.Builder(this);
        pDialogBuilder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate == true)
        	pDialogBuilder.setMessage("Are you sure you want to delete the current template?");
        else
        	pDialogBuilder.setMessage("Are you sure you want to delete the current certificate?");
        // The button roles are swapped relative to their labels: the positive button is labelled
        // No and only cancels, while the negative button, labelled Yes, performs the action. The
        // other confirmation dialogs here follow the same pattern.
        pDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface pDialog, int nButton) {
              	pDialog.cancel();
           		}
       });
        // Moves the certificate to the recycle bin and finishes the activity without saving the
        // visible page.
        pDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface pDialog, int nButton) {

            	m_CertInfo.CertificateDeleteToRecycleBin();
            	finish();
          		}
            });
        pDialogBuilder.setCancelable(true);

        AlertDialog pDialog = pDialogBuilder.create();
        pDialog.show();
   }

	/**
	 * Save-as is blocked when the SaveAs security setting reads "0". The dialog's title, label and
	 * suggested number depend on the mode. A plain copy suggests the current series' number and a
	 * template suggests none. The conversion modes suggest the next number from the counterpart
	 * series chosen by m_dwCertificateId: domestic certificate to domestic report and back, or
	 * installation certificate to installation report and back.
	 */
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Check permissions
		String szEnabled = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		if (szEnabled.equals("0") == true)
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// Create the dialog
		String szReference = "";
		String szLabel = "";
        String szCertNumber = "";
		boolean bTemplate = false;

		// These first two branches test the menu id; the remaining branches test
		// m_dwCertificateId, so any other id is treated as a conversion of the current type.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szReference = "Save as New Certificate";
			szCertNumber = m_CertInfo.GetCertificateNumber();
			szLabel = "You can enter your new certificate information below.";
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szReference = "Save as Template";
			szCertNumber = "";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}
		else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
		{
			szReference = "Save as New Certificate";
			szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
			szLabel = "You can enter your new Domestic Electrical Installation Condition Report information below.";
		}
		else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
		{
			szReference = "Save as New Certificate";
			szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
			szLabel = "You can enter your new Domestic Electrical Installation Certificate information below.";
		}
        else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            szReference = "Save as New Certificate";
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            szLabel = "You can enter your new Electrical Installation Condition Report information below.";
        }
        else
        {
            szReference = "Save as New Certificate";
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE);
            szLabel = "You can enter your new Electrical Installation Certificate information below.";
        }

		ControlDialogSaveAs.with(this)
		.setTitle(szReference)
		.setLabel(szLabel)
		.setCertNumber(szCertNumber)
		.setTemplate(bTemplate)
		.setTestResults(true)
		.setPositiveButton("Save", new ControlDialogSaveAsListener() {
			@Override
			public void onClick(DialogInterface pDialog, String szName, String szNumber) {
				// Only a non-empty number advances a series. A plain copy advances the current
				// series, a conversion advances the counterpart series picked the same way as
				// above, and a template advances none.
				if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
				{
					if (szNumber.equals("") == false)
						m_CertInfo.SetCertificateNumberNext(szNumber.toString());
				}
				else if (nMenuId != ItemCertInfo.MENU_SAVEAS_TEMPLATE)
				{
					// Only update if not empty
					if (szNumber.equals("") == false)
					{
						if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
							m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szNumber.toString());
						else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
							m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szNumber.toString());
						else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
							m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szNumber.toString());
						else
							m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szNumber.toString());
					}
				}

                // The four conversion ids build a separate condition report document; every other
                // id copies this certificate.
                if (nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC || nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC)
                    onPage1_SaveAsConvert(szName, szNumber);
				else
					onPage1_SaveAsNew(nMenuId, szName, szNumber);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		}).build().show();
   }

    /**
     * Both the 17th and 18th edition menu ids land here, and the only change made is writing
     * Edition 17.3. Confirmation goes through the negative (Yes) button.
     */
    public void onButtonSaveAs17thor18thEdition()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder pDialogBuilder = new AlertDialog.Builder(this);
        pDialogBuilder.setTitle(R.string.app_name);
        pDialogBuilder.setMessage("Are you sure you want to convert the current certificate to the 17th Edition?");
        pDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface pDialog, int nButton) {
                pDialog.cancel();
            }
        });
        pDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface pDialog, int nButton) {
                // The page is saved to memory so the file written below includes the visible
                // edits.
                onUpdateXML(false);
                // After the edition is written, the certificate is saved to file and the editor
                // closes.
                m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
                m_CertInfo.CertificateSave();
                finish();
                }
            });
        pDialogBuilder.setCancelable(true);

        AlertDialog pDialog = pDialogBuilder.create();
        pDialog.show();
    }


    /**
     * Saves the visible page so the in-memory document is current before ItemCertInfo updates the
     * status.
     */
    public void onButtonStatus(final int nMenuId)
	{
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

	/**
	 * Same ordering as onButtonStatus. The adapter goes to ItemCertInfo together with the menu id.
	 */
	public void onButtonAutoFill(int nMenuId)
	{
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

	/**
	 * Saves the page, ignoring the result, then opens the reminder editor with the forwarded
	 * "data" parcelable.
	 */
	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		onUpdateXML(false);

    	// Certificate Reminder window
		Intent pIntent = new Intent(this, RemindersAdd.class);
		pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

		startActivityForResult(pIntent, REMINDER_RETURN_VALUE);
	}

	/**
	 * Saves the page, adds a continuation of the chosen kind, then renders the last page; that
	 * page is a continuation page whenever its index is above 8.
	 */
	public void onButtonContinuationAdd(int nMenuId)
	{
		// Continuation menu pressed
    	if (onUpdateXML(false) == false)
    		return;

    	// The menu id is passed on so ItemCertInfo can tell the continuation variants apart.
    	m_CertInfo.CertificateContinuation_Add(nMenuId);

		// Redisplay the current page
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	/**
	 * Confirmation goes through the negative (Yes) button. The current continuation is removed
	 * without saving the visible page, and the view returns to the first page.
	 */
	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

        // Confirm removal of the continuation page
		AlertDialog.Builder pDialogBuilder = new AlertDialog.Builder(this);
        pDialogBuilder.setTitle(R.string.app_name);
        pDialogBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        pDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface pDialog, int nButton) {
              	pDialog.cancel();
           		}
       });
        pDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface pDialog, int nButton) {

            	// Afterwards the page index is moved to the first page because the removed
            	// continuation's index no longer exists.
            	m_CertInfo.CertificateContinuation_Remove();
        		// Redisplay the current page
        		m_CertInfo.SetPageFirst();
        		onPageLoad();
          		}
            });
        pDialogBuilder.setCancelable(true);

        AlertDialog pDialog = pDialogBuilder.create();
        pDialog.show();
	}

	// Control routines
	public void onPageLoad()
	{
        // The list view is detached while rows are cleared and rebuilt, then reattached, so it
        // never draws a half-built row set; setAdapter makes the view rebuild from the new rows.
        m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		// Indices 0-8 map to onPage1-onPage9; any other index renders a continuation page.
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
			onPage7_Load(m_szSearchDB);
		else if (m_CertInfo.GetPageCurrent() == 7)
            onPage8_Load();
        else if (m_CertInfo.GetPageCurrent() == 8)
            onPage9_Load();
        else
            onPage10_LoadContinuation();
        // Reattaching after the page builder has added its rows shows the complete page.
        m_ListView.setAdapter(m_ListAdapter);

        // Enable/disable navigation buttons
        Button pButton = findViewById(R.id.backbutton);
        // Back is disabled on the first page and Next on the last.
        if (m_CertInfo.GetPageFirst() == true)
        	pButton.setEnabled(false);
        else
        	pButton.setEnabled(true);

        pButton = findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast() == true)
        	pButton.setEnabled(false);
        else
        	pButton.setEnabled(true);
	}

    /**
     * Copies the visible page's row values into the in-memory certificate through that page's save
     * method. When bFinish is true it also writes the certificate to file and closes it; only the
     * back button, instance-state saving and export pass true.
     */
    public boolean onUpdateXML(boolean bFinish)
    {
		// Save the page data to memory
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
        else if (m_CertInfo.GetPageCurrent() == 8)
            onPage9_Save();
        else
            onPage10_SaveContinuation();

		// Save to file
		if (bFinish == true)
		{
			// Save the certificate
			m_CertInfo.CertificateSave();
			// The certificate is closed only after it has been saved to file.
			m_CertInfo.CertificateClose();
		}
		return true;
    }

	// Page 1 Certificate Information
	public void onPage1_Load()
	{
		// Certificate Name
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		// A null root means the certificate has no document yet, so the reference and number rows
		// are filled with a new name and the next number instead of being read from the document.
		String szValue;
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNameNew(false);
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNumber();
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szValue);

        // Templates
        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true)
		{
			// The template picker appears only for a new document when templates exist. It is row
			// 3, and its item data holds the certificate type id. A pick returns through
			// onActivityResult to onPage1_SelchangeTemplate.
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
		}
	}

	/**
	 * The first save of a new certificate creates the document before the name and number are
	 * written. Every later save writes only those two fields.
	 */
	public void onPage1_Save()
	{
		// Check if new file
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
	        // Create new
			m_CertInfo.CertificateNew(true);
			// Defaults for a new document: edition 18.0, the main table name, supply and bonding
			// defaults, two N/A special-location inspection entries, the first board's
			// designation, and the default organisation, engineers, signatures and test
			// instrument.
			m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
			m_CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalInstallation");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "BSDetails", "None");
			m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
            m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");

            m_CertInfo.CertificateWrite("Main", "Phases", "1");
            m_CertInfo.CertificateWrite("Main", "NominalV", "240");
            m_CertInfo.CertificateWrite("Main", "U0", "230");
            m_CertInfo.CertificateWrite("Main", "NominalF", "50");
			m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
            m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
            m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
            m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");

			// Codes 1100 and 1101 are the two free-text special-location entries listed under 11.0
			// on the inspection page.
			m_CertInfo.CertificateSetInspectionByPos2("1100", "N/A", "N/A", "");
			m_CertInfo.CertificateSetInspectionByPos2("1101", "N/A", "N/A", "");

			m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
			m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
			m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
			m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

			// Set the certificate number
			if (m_ListAdapter.getItemValue(2).equals("") == false)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

			// The intent is updated once the new document exists; the number series advances
			// first, and only when row 2 holds a number.
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// Certificate Name
		String szValue = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced by GetCertificateNameNew(true). The number row is stored
		// exactly as typed, even when empty.
		if (szValue.equals("") == true)
			szValue = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szValue);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	/**
	 * Replaces the document from the chosen template, then writes the reference and number from
	 * rows 1 and 2 over whatever the template carried, so the entered values take precedence. The
	 * page is rebuilt so its rows reflect the templated document.
	 */
	public void onPage1_SelchangeTemplate(String szTemplate)
	{
		// Save the new certificate
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);

		// Update the name/number
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		// Set the certificate number
		if (m_ListAdapter.getItemValue(2).equals("") == false)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		// Redisplay the current page to update information between pages
		onPageLoad();
	}

    /**
     * Name, number and the Template flag are written to m_CertInfo after CertificateSaveAs.
     * Template is "1" only for MENU_SAVEAS_TEMPLATE, so copying a template produces a normal
     * certificate.
     */
    public void onPage1_SaveAsNew(int nMenuId, String szName, String szNumber)
    {
        // Save as new certificate
		m_CertInfo.CertificateSaveAs();

        // Update the name/number from the dialog
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        // Only page 0 shows the name and number, so only that page is rebuilt below.
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);

        // Update the type of certificate
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

		// Redisplay the current page to update information between pages
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();

		m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Builds a separate ItemCertInfo document from scratch rather than copying. It writes header
     * fields with the condition report list id, edition 18.0 and the status from settings.xml,
     * then defaults for the report's main table. It sets N/A outcomes for the report's inspection
     * codes, copies fields with renames from this certificate, and finally copies its test results
     * and continuations. The new document is saved and this activity finishes.
     */
    public void onPage1_SaveAsConvert(String szName, String szNumber)
    {
        // Create new temporary certificate
        ItemCertInfo m_CertInfoNew = new ItemCertInfo(this);
        // The argument false differs from the true passed on the new-certificate path in
        // onPage1_Save.
        m_CertInfoNew.CertificateNew(false);

		m_CertInfoNew.CertificateWrite("File", "FormatVersion", "1.0");

        m_CertInfoNew.CertificateWrite("Certificates", "PDA", "1");
        m_CertInfoNew.CertificateWrite("Certificates", "ID", "-1");
        m_CertInfoNew.CertificateWrite("Certificates", "Enabled", "1");
        // The list id and table name identify the new document as a domestic condition report.
        m_CertInfoNew.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT));
        m_CertInfoNew.CertificateWrite("Certificates", "Name", szName);
        m_CertInfoNew.CertificateWrite("Certificates", "CertNumber", szNumber);
        m_CertInfoNew.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
        m_CertInfoNew.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
        m_CertInfoNew.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
        m_CertInfoNew.CertificateWrite("Certificates", "Sample", "0");
        m_CertInfoNew.CertificateWrite("Certificates", "Template", "0");
        m_CertInfoNew.CertificateWrite("Certificates", "MultiSig", "0");
        // The status comes from the CertificateStatus setting in settings.xml, not from this
        // certificate.
        m_CertInfoNew.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this));
        m_CertInfoNew.CertificateWrite("Certificates", "Edition", "18.0");

        m_CertInfoNew.CertificateWrite("Main", "Table", "DomesticElectricalCondition");
        m_CertInfoNew.CertificateWrite("Main", "ID", "-1");
        m_CertInfoNew.CertificateWrite("Main", "RecordsAvailable", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "PreviousCertNo", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "RecordsHeldBy", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "Observations", "12");
        m_CertInfoNew.CertificateWrite("Main", "Codes1", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "Codes2", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "Codes3", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "Codes4", "N/A");

        // LiveConductors, the nominal voltages and frequency, MethodProtection and several
        // material and RCD fields set here are written again below from the source certificate, so
        // these act as starting values.
        m_CertInfoNew.CertificateWrite("Main", "LiveConductors", "1222");
        m_CertInfoNew.CertificateWrite("Main", "LiveConductors2", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "NominalVoltage1", "240");
        m_CertInfoNew.CertificateWrite("Main", "NominalVoltage2", "230");
        m_CertInfoNew.CertificateWrite("Main", "NominalFrequency", "50");
        m_CertInfoNew.CertificateWrite("Main", "MethodProtection", "ADS");
        m_CertInfoNew.CertificateWrite("Main", "SupplyMaterial", "Copper");
        m_CertInfoNew.CertificateWrite("Main", "VoltageRating", "240");
        m_CertInfoNew.CertificateWrite("Main", "RCDCurrent", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "RCDRatedTime", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "RCDTime", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "ConductorMaterial", "Copper");
        m_CertInfoNew.CertificateWrite("Main", "BondingMaterial", "Copper");
        m_CertInfoNew.CertificateWrite("Main", "BondingOther", "N/A");

        m_CertInfoNew.CertificateWrite("Main", "DBDesignation", "D.B. 1");
        m_CertInfoNew.CertificateWrite("Main", "TypeOfWiring", "N/A");

        m_CertInfoNew.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
        m_CertInfoNew.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
        m_CertInfoNew.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
        m_CertInfoNew.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
        m_CertInfoNew.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
        m_CertInfoNew.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

        // Inspection defaults by code range: 100-105, 200, 300-307, 400-422, 500-528 and 600-607
        // use the single-outcome setter, and 700-709 use the two-value setter. Each loop's upper
        // bound is exclusive, so 400-422 is 23 codes.
        for (int i = 100; i < 106; i++)
            m_CertInfoNew.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        m_CertInfoNew.CertificateSetInspectionByPos("200", "N/A", "");
        for (int i = 300; i < 308; i++)
            m_CertInfoNew.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        for (int i = 400; i < 423; i++)
            m_CertInfoNew.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        for (int i = 500; i < 529; i++)
            m_CertInfoNew.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        for (int i = 600; i < 608; i++)
            m_CertInfoNew.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        for (int i = 700; i < 710; i++)
            m_CertInfoNew.CertificateSetInspectionByPos2(Integer.toString(i), "N/A", "N/A", "");

        // From here the source certificate's fields are copied under the report's names. For
        // example, Details becomes Extent, NominalV becomes NominalVoltage1, U0 becomes
        // NominalVoltage2, ExternalZ becomes ExternalImpedance and MaxLoad becomes MaxDemand.
        m_CertInfo.CertificateCopyAddress(m_CertInfoNew);
        m_CertInfoNew.CertificateWrite("Main", "Extent", m_CertInfo.CertificateRead("Main", "Details"));
        m_CertInfoNew.CertificateWrite("Main", "Extent2", m_CertInfo.CertificateRead("Main", "Details2"));

        // Signer and organisation IDs and signing dates are copied unchanged.
        m_CertInfoNew.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
        m_CertInfoNew.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
        m_CertInfoNew.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "DateSign1"));
        m_CertInfoNew.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
        m_CertInfoNew.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
        m_CertInfoNew.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "DateSign2"));
        m_CertInfoNew.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID"));

        // The stored system type index is turned into the three-character check string the report
        // uses, with one character per option: "2" becomes "212". Any other stored value,
        // including "0", is copied unchanged.
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        if (szSystemType.equals("1"))
            szSystemType = "122";
        else if (szSystemType.equals("2"))
            szSystemType = "212";
        else if (szSystemType.equals("3"))
            szSystemType = "221";
        m_CertInfoNew.CertificateWrite("Main", "SystemType", szSystemType);

        // Same conversion for the four live conductor options: "3" becomes "2212". Free text saved
        // from the Other row is copied unchanged.
        String szPhases = m_CertInfo.CertificateRead("Main", "Phases");
        if (szPhases.equals("1"))
            szPhases = "1222";
        else if (szPhases.equals("2"))
            szPhases = "2122";
        else if (szPhases.equals("3"))
            szPhases = "2212";
        else if (szPhases.equals("4"))
            szPhases = "2221";
        m_CertInfoNew.CertificateWrite("Main", "LiveConductors", szPhases);
        m_CertInfoNew.CertificateWrite("Main", "LiveConductors2", "N/A");
        m_CertInfoNew.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));

        m_CertInfoNew.CertificateWrite("Main", "NominalVoltage1", m_CertInfo.CertificateRead("Main", "NominalV"));
        m_CertInfoNew.CertificateWrite("Main", "NominalVoltage2", m_CertInfo.CertificateRead("Main", "U0"));
        m_CertInfoNew.CertificateWrite("Main", "NominalFrequency", m_CertInfo.CertificateRead("Main", "NominalF"));
        m_CertInfoNew.CertificateWrite("Main", "ExternalImpedance", m_CertInfo.CertificateRead("Main", "ExternalZ"));
        m_CertInfoNew.CertificateWrite("Main", "ProspectiveCurrent", m_CertInfo.CertificateRead("Main", "ProspectiveFault2"));

        m_CertInfoNew.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
        m_CertInfoNew.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
        m_CertInfoNew.CertificateWrite("Main", "RatedCurrent", m_CertInfo.CertificateRead("Main", "NominalRating"));
        m_CertInfoNew.CertificateWrite("Main", "ShortCircuitCapacity", m_CertInfo.CertificateRead("Main", "ShortCircuit"));

        // Two-option version: "1" gives "12" and "2" gives "21".
        String szEarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
        if (szEarthMeans.equals("1"))
            szEarthMeans = "12";
        else if (szEarthMeans.equals("2"))
            szEarthMeans = "21";
        m_CertInfoNew.CertificateWrite("Main", "EarthMeans", szEarthMeans);

        m_CertInfoNew.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
        m_CertInfoNew.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
        m_CertInfoNew.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
        m_CertInfoNew.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));

        m_CertInfoNew.CertificateWrite("Main", "MaxDemand", m_CertInfo.CertificateRead("Main", "MaxLoad"));
        m_CertInfoNew.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
        m_CertInfoNew.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));

        m_CertInfoNew.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
        m_CertInfoNew.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
        m_CertInfoNew.CertificateWrite("Main", "ConductorContinuity", m_CertInfo.CertificateRead("Main", "Continuity"));

        m_CertInfoNew.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
        m_CertInfoNew.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
        m_CertInfoNew.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));
        // A five-character bonding string is reordered so the character at index 1 moves to the
        // end and indexes 2-4 shift down by one: "ABCDE" becomes "ACDEB". Strings of any other
        // length, including empty, are copied unchanged.
        String szBondingService = m_CertInfo.CertificateRead("Main", "ExtraneousBonding");
        // Check if correct string length
        if (szBondingService.equals("") == false && szBondingService.length() == 5)
        {
            // The StringBuilder starts as five placeholder characters, and every one is
            // overwritten below.
            StringBuilder sbNewBondingService = new StringBuilder("00000");
            // Move structural steel to the end
            sbNewBondingService.setCharAt(0, szBondingService.charAt(0));
            sbNewBondingService.setCharAt(1, szBondingService.charAt(2));
            sbNewBondingService.setCharAt(2, szBondingService.charAt(3));
            sbNewBondingService.setCharAt(3, szBondingService.charAt(4));
            sbNewBondingService.setCharAt(4, szBondingService.charAt(1));
            szBondingService = sbNewBondingService.toString();
        }
        m_CertInfoNew.CertificateWrite("Main", "BondingService", szBondingService);

        m_CertInfoNew.CertificateWrite("Main", "SwitchBSEN", m_CertInfo.CertificateRead("Main", "SwitchTypeBS"));
        m_CertInfoNew.CertificateWrite("Main", "SwitchPoles", m_CertInfo.CertificateRead("Main", "Poles"));
        m_CertInfoNew.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
        m_CertInfoNew.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
        m_CertInfoNew.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
        m_CertInfoNew.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
        m_CertInfoNew.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
        m_CertInfoNew.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
        m_CertInfoNew.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
        m_CertInfoNew.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));

        m_CertInfoNew.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
        m_CertInfoNew.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
        m_CertInfoNew.CertificateWrite("Main", "FaultCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
        m_CertInfoNew.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));
        m_CertInfoNew.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));

        // Copy Test Results/Continuations
        m_CertInfo.CertificateCopyTestResults(m_CertInfoNew);
		// Test results and continuations are copied into the new document before it is saved.
		m_CertInfo.CertificateCopyContinuations(m_CertInfoNew);

        // Save the temporary certificate and close the current one
        m_CertInfoNew.CertificateSave();
        // Closes this editor once the new document is saved; the converted report is not opened
        // here.
        finish();
    }

	// Page 2 Client and Installation Address
	public void onPage2_Load()
	{
		// Client Address
		m_ListAdapter.addItemSectionHeader("Client Address");
		// Rows: 0 header, 1-5 client name, three address lines and postcode, 6 header, 7-11 the
		// same for the installation; onPage2_Save reads these positions. The name rows take a
		// suggestion list key, the first address line takes the postcodelookup key, and 120 is
		// passed to every row on this page.
		String szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// Installation Address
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

		// Set required
		m_ListAdapter.setAllRequired(false);
		// Only the client name, first address line and postcode (rows 1, 2 and 5) are required,
		// and these are what onButtonValidate checks on this page.
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	public void onPage2_Save()
	{
		// Client Address
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		// Both address IDs are written as -1 on every save before the typed values are stored.
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		// Each address is also passed to Common.UpdateAddressBook, with final argument "0" for the
		// client and "1" for the installation.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

		// Installation Address
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
	}

	// Page 3 Details Of The Installation
	public void onPage3_Load()
	{
		// Rows: 0 header, 1 label, 2-4 the three installation type checks, 5 the extent text.
		m_ListAdapter.addItemSectionHeader("Details Of The Installation");

		// Installation Type
		String szValue = m_CertInfo.CertificateRead("Main", "InstallType");
        // A single-digit InstallType is expanded to a three-character check string in which
        // character n feeds check n: "1" becomes "212". Three-character strings written by
        // onPage3_Save pass through unchanged.
        if (szValue.equals("0"))
            szValue = "122";
        else if (szValue.equals("1"))
            szValue = "212";
		else if (szValue.equals("2"))
			szValue = "221";
        m_ListAdapter.addItemStaticB("The system is:");
        m_ListAdapter.addItemCheckTickNA("New installation", szValue, 0);
        m_ListAdapter.addItemCheckTickNA("Addition to an existing installation", szValue, 1);
        m_ListAdapter.addItemCheckTickNA("Alteration to an existing installation", szValue, 2);

		// Details
		szValue = m_CertInfo.CertificateRead("Main", "Details");
		m_ListAdapter.addItemEditMultiWithList("Extent of the installation work covered by this certificate:", szValue, "Extents", R.drawable.icon_listitem_quicklist);
	}

	public void onPage3_Save()
	{
		// Installation Type
		String szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
		// The three check values are concatenated in row order, so checks reading 1, 2, 2 store
		// "122".
		szValue += m_ListAdapter.getItemValue(4);
		m_CertInfo.CertificateWrite("Main", "InstallType", szValue);

		// Details
		m_CertInfo.CertificateWrite("Main", "Details", m_ListAdapter.getItemValue(5));
		// The extent text is also passed to the Extents quick list, the same key its row uses.
		Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
	}

	/**
	 * Runs after the adapter has handled the click. Each of the other two checks is set to "2"
	 * unless it already reads "1", so more than one check can stay at "1" on this page.
	 */
	public void onPage3_ButtonSystem(final int nPosition)
	{
		// Show/hide previous selected item
		if (nPosition == 2)
		{
			// Rows already reading "1" are left as they are.
			if (m_ListAdapter.getItemValue(3).equals("1") == false)
				m_ListAdapter.setItemValue(3, "2");
			if (m_ListAdapter.getItemValue(4).equals("1") == false)
				m_ListAdapter.setItemValue(4, "2");
		}
		else if (nPosition == 3)
		{
			if (m_ListAdapter.getItemValue(2).equals("1") == false)
				m_ListAdapter.setItemValue(2, "2");
			if (m_ListAdapter.getItemValue(4).equals("1") == false)
				m_ListAdapter.setItemValue(4, "2");
		}
		else
		{
			if (m_ListAdapter.getItemValue(2).equals("1") == false)
				m_ListAdapter.setItemValue(2, "2");
			if (m_ListAdapter.getItemValue(3).equals("1") == false)
				m_ListAdapter.setItemValue(3, "2");
		}

		// Check if selected item should be hidden
		if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0") == true)
		{
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");
			m_ListAdapter.setItemValue(4, "0");
		}
		// Refresh shows the adjusted values. The clicked position is remembered for the
		// repeat-click reset, which sets all three checks to "0".
		m_ListAdapter.refresh();
		m_nLastSelected = nPosition;
	}

	// Page 4 Supply Characteristics
	public void onPage4_Load()
	{
		// Rows: 0 header, 1 label, 2-4 earthing checks, 5 label, 6-9 live conductor checks, 10
		// Other, 11 polarity, 12 label, 13-17 supply parameters with Ze at 16, 18 label, 19-22
		// supply device. onPage4_Save, onItemUpdated and the Ze warning all use these positions.
		m_ListAdapter.addItemSectionHeader("Supply Characteristics");

		// System Type
		String szValue = m_CertInfo.CertificateRead("Main", "SystemType");
		// SystemType 1-3 becomes a check string with "1" at that option. Any other value,
		// including empty, shows all three checks as "0".
		if (szValue.equals("1"))
			szValue = "122";
		else if (szValue.equals("2"))
			szValue = "212";
		else if (szValue.equals("3"))
			szValue = "221";
		else
			szValue = "000";
		m_ListAdapter.addItemStaticB("Earthing Arrangements");
		m_ListAdapter.addItemCheckTickNA("TN-S", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("TN-C-S", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("TT", szValue, 2);

		// Phases
		szValue = m_CertInfo.CertificateRead("Main", "Phases");
		// Phases 1-4 select one of the four checks. Any other non-empty value is free text saved
		// from the Other row, so all four show "2"; an empty value shows "0000".
		if (szValue.equals("1"))
			szValue = "1222";
		else if (szValue.equals("2"))
			szValue = "2122";
		else if (szValue.equals("3"))
			szValue = "2212";
		else if (szValue.equals("4"))
			szValue = "2221";
		else if (szValue.equals("") == false)
			szValue = "2222";
        else
            szValue = "0000";
		m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");
		m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szValue, 3);

		// Other phases
		szValue = m_CertInfo.CertificateRead("Main", "Phases");
		// The Other row shows N/A when a standard option is stored; otherwise it shows the stored
		// text itself, empty or not.
		if (szValue.equals("1") == true || szValue.equals("2") == true || szValue.equals("3") == true || szValue.equals("4") == true)
			szValue = "N/A";
		m_ListAdapter.addItemEditRight("Other:", szValue);

        // Supply Polarity
        szValue = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        // Polarity is stored as a check string and read from its first character.
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", szValue, 0);

		// Nominal Supply Parameters
		m_ListAdapter.addItemStaticB("Nature of Supply Parameters");

        szValue = m_CertInfo.CertificateRead("Main", "NominalV");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", szValue);

        szValue = m_CertInfo.CertificateRead("Main", "U0");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "NominalF");
		m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "ExternalZ");
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (\u2126):", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "ProspectiveFault2");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", szValue);

        // Supply protective device
        m_ListAdapter.addItemStaticB("Supply Protective Device");

        szValue = m_CertInfo.CertificateRead("Main", "BSEN");
		m_ListAdapter.addItemComboRight("BS(EN):", szValue, "BSENPimarySupply");

        szValue = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", szValue, "BSENType");

		szValue = m_CertInfo.CertificateRead("Main", "NominalRating");
        m_ListAdapter.addItemComboRight("Rated current (A):", szValue, "Rating");

		szValue = m_CertInfo.CertificateRead("Main", "ShortCircuit");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", szValue);

        // Update the warnings
		onPage4_UpdateWarningEarthFaultLoop();
	}

	/**
	 * For each check group, only the first check reading "1" is stored, as its 1-based option
	 * number. With no earthing check set, "0" is stored. With no conductor check set, the Other
	 * row's text goes into Phases, which onPage4_Load treats as free text.
	 */
	public void onPage4_Save()
	{
        // System Type
		if (m_ListAdapter.getItemValue(2).equals("1"))
			m_CertInfo.CertificateWrite("Main", "SystemType", "1");
        else if (m_ListAdapter.getItemValue(3).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "2");
        else if (m_ListAdapter.getItemValue(4).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "3");
		else
			m_CertInfo.CertificateWrite("Main", "SystemType", "0");

        // Phases
		if (m_ListAdapter.getItemValue(6).equals("1"))
			m_CertInfo.CertificateWrite("Main", "Phases", "1");
        else if (m_ListAdapter.getItemValue(7).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "2");
        else if (m_ListAdapter.getItemValue(8).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "3");
        else if (m_ListAdapter.getItemValue(9).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "4");
		else
			m_CertInfo.CertificateWrite("Main", "Phases", m_ListAdapter.getItemValue(10));

		// Supply Polarity
		m_CertInfo.CertificateWrite("Main", "SupplyPolarity", m_ListAdapter.getItemValue(11));

		// Nominal Supply
		m_CertInfo.CertificateWrite("Main", "NominalV", m_ListAdapter.getItemValue(13));
		m_CertInfo.CertificateWrite("Main", "U0", m_ListAdapter.getItemValue(14));
		m_CertInfo.CertificateWrite("Main", "NominalF", m_ListAdapter.getItemValue(15));
		m_CertInfo.CertificateWrite("Main", "ExternalZ", m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Main", "ProspectiveFault2", m_ListAdapter.getItemValue(17));

        // Supply protective device
        String szValue = m_ListAdapter.getItemValue(19);
        // Prefixes are stripped in order, "BS " then "EN ", so "BS EN 12345" is stored as "12345".
        // A value with only one of the prefixes loses just that one.
        if (szValue.equals("") == false)
        {
            if (szValue.startsWith("BS "))
                szValue = szValue.substring(3);
            if (szValue.startsWith("EN "))
                szValue = szValue.substring(3);
        }
        // The bare standard is stored here, and the type row is kept in its own BSType field.
        m_CertInfo.CertificateWrite("Main", "BSEN", szValue);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(20));
		m_CertInfo.CertificateWrite("Main", "NominalRating", m_ListAdapter.getItemValue(21));
		m_CertInfo.CertificateWrite("Main", "ShortCircuit", m_ListAdapter.getItemValue(22));
	}

    /**
     * Unlike page 3, the other two checks are set to "2" unconditionally, so only the clicked row
     * can keep "1". The repeat-click reset works the same way.
     */
    public void onPage4_ButtonSystemType(int nPosition)
    {
        // Show/hide previous selected item
        if (nPosition == 2)
        {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
        }
        else if (nPosition == 3)
        {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
        }
        else
        {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
        }

        // Check if selected item should be hidden
        if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0") == true)
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nPosition;
    }

    /**
     * Choosing any of the four conductor checks sets the other three to "2" and the Other row to
     * N/A, matching how onPage4_Load shows Other for a standard option. A repeat click on a row
     * reading "0" resets all four checks to "0" and empties Other.
     */
    public void onPage4_ButtonConductors(int nPosition)
    {
        // Show/hide previous selected item
        if (nPosition == 6)
        {
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else if (nPosition == 7)
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else if (nPosition == 8)
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }

        // Check if selected item should be hidden
        if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0") == true)
		{
            m_ListAdapter.setItemValue(6, "0");
            m_ListAdapter.setItemValue(7, "0");
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(9, "0");
            m_ListAdapter.setItemValue(10, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nPosition;
    }

	/**
	 * Takes the system type from the first check in rows 2-4 that reads "1", or SYSTEMTYPE_NONE
	 * when none does. It then asks Common whether the Ze value in row 16 warrants a warning for
	 * that system type.
	 */
	public void onPage4_UpdateWarningEarthFaultLoop()
	{
		// Check the earth fault loop impedance against the System Type
		int nSystemType = Common.SYSTEMTYPE_NONE;
		if (m_ListAdapter.getItemValue(2).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TNS;
		else if (m_ListAdapter.getItemValue(3).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TNCS;
		else if (m_ListAdapter.getItemValue(4).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TT;

		// Row 16 holds the Ze value, which is passed as text, unparsed.
		String szValue = m_ListAdapter.getItemValue(16);
		if (Common.GetWarningEarthFaultLoop(nSystemType, szValue) == true)
			m_ListAdapter.setItemWarning(16, true);
		else
			m_ListAdapter.setItemWarning(16, false);
	}

	/**
	 * Splits a combo value of the form "<standard> - Type <type>" into the BS(EN) row 19 and the
	 * Type row 20. The short-circuit row 22 is then refilled from Common.GetShortCircuitCapacity
	 * for that pair and this certificate type.
	 */
	public void onPage4_SelchangeBSEN(String szValue)
	{
		String szType = "---";

		// Check if BSEN string contains a Type
		int nIndex = szValue.indexOf(" - Type ");
		// " - Type " is eight characters long, so "ABC - Type 2" gives "ABC" and "2". N/A and LIM
		// are copied into the type, "---" keeps the "---" default, and any other value clears the
		// type.
		if (nIndex != -1)
		{
			szType = szValue.substring(nIndex + 8);
			szValue = szValue.substring(0, nIndex);
		}
		else if (szValue.equalsIgnoreCase("N/A"))
			szType = "N/A";
		else if (szValue.equalsIgnoreCase("LIM"))
			szType = "LIM";
		else if (szValue.equalsIgnoreCase("---") == false)
			szType = "";

		m_ListAdapter.setItemValue(19, szValue);
		m_ListAdapter.setItemValue(20, szType);

		// The capacity is looked up from the split values, so row 22 is overwritten on every
		// BS(EN) change.
		String szNew = Common.GetShortCircuitCapacity(szValue, szType, m_CertInfo.m_dwCertificateId);

		m_ListAdapter.setItemValue(22, szNew);
		m_ListAdapter.refresh();
	}

	// Page 5 Particulars Of The Installation
	public void onPage5_Load()
	{
		// Rows: 0 header, 1 label, 2-3 earthing checks, 4 label, 5-8 electrode details, 9 blank
		// header, 10-13 Ze, protection and demand, 14 label, 15-21 main switch, 22 label, 23-25
		// RCD, 26-27 labels, 28-30 earthing conductor, 31 label, 32-34 bonding, 35 label, 36-40
		// extraneous bonding checks, 41 other services. onPage5_Save reads these positions.
		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");

		// EarthMeans 1 or 2 becomes a two-character check string; anything else shows both checks
		// as "0".
		String szValue = m_CertInfo.CertificateRead("Main", "EarthMeans");
		if (szValue.equals("1"))
			szValue = "12";
		else if (szValue.equals("2"))
			szValue = "21";
		else
			szValue = "00";
		m_ListAdapter.addItemStaticB("Means of Earthing");
		m_ListAdapter.addItemCheckTickNA("Distributor's facility", szValue, 0);
        m_ListAdapter.addItemCheckTickNA("Installation earth electrode", szValue, 1);

		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
        szValue = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:", szValue, "ElectrodeType");

        szValue = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:", szValue, "AppLocation");

		szValue = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		// Tablets get a right-aligned combo and other devices a bottom one. The save positions
		// assume one row either way.
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemComboRight("Method of measurement:", szValue, "ElectrodeMeasure");
		else
			m_ListAdapter.addItemComboBottom("Method of measurement:", szValue, "ElectrodeMeasure");

        m_ListAdapter.addItemSectionHeader("");
		szValue = m_CertInfo.CertificateRead("Main", "MeasuredZ");
		m_ListAdapter.addItemEditRight("Measured Ze (\u2126):", szValue);

        szValue = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:", szValue, "MethodProtection");
		else
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", szValue, "MethodProtection");

		szValue = m_CertInfo.CertificateRead("Main", "MaxLoad");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:", szValue, "MaxDemand");

		// Switch
        m_ListAdapter.addItemStaticB("Main Switch or Circuit-Breaker");
        szValue = m_CertInfo.CertificateRead("Main", "SwitchTypeBS");
		if (szValue.equals("") == false)
		{
			// A stored "X - Y" is widened to "X - Type Y" before it is matched against the BSEN
			// list, undoing the stripping in onPage5_Save: "1234 - B" becomes "1234 - Type B".
			int nIndex = szValue.indexOf(" - ");
			if (nIndex != -1)
				szValue = szValue.substring(0, nIndex) + " - Type " + szValue.substring(nIndex + 3);
			szValue = Common.FindListItem("BSEN", szValue, "", this);
		}
        m_ListAdapter.addItemComboRight("Type BS(EN):", szValue, "BSENMainSwitch");

		szValue = m_CertInfo.CertificateRead("Main", "Poles");
		m_ListAdapter.addItemComboRight("No of poles:", szValue, "NumberList1");
		szValue = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):", szValue);

		// RCD
        m_ListAdapter.addItemStaticB("If RCD main switch:");
		szValue = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", szValue);

		// Earthing Conductor
		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		szValue = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "Continuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);

		// Main Bonding
		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		szValue = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);

		// Supplementary Bonding
        m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		// The checks, shown as water, gas, oil, lightning, steel, read string indexes 0, 2, 3, 4,
		// 1, so steel's flag is the second character of the stored value.
		szValue = m_CertInfo.CertificateRead("Main", "ExtraneousBonding");
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", szValue, 0);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", szValue, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", szValue, 3);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", szValue, 4);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", szValue, 1);
		szValue = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):", szValue);
	}

	/**
	 * Reads back the positions laid out by onPage5_Load; the earthing checks are stored as option
	 * 1, 2, or 0 when neither reads "1".
	 */
	public void onPage5_Save()
	{
		// Earthing Facility
		if (m_ListAdapter.getItemValue(2).equals("1"))
			m_CertInfo.CertificateWrite("Main", "EarthMeans", "1");
        else  if (m_ListAdapter.getItemValue(3).equals("1"))
            m_CertInfo.CertificateWrite("Main", "EarthMeans", "2");
        else
            m_CertInfo.CertificateWrite("Main", "EarthMeans", "0");

		// Earth Electrode
		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));

        m_CertInfo.CertificateWrite("Main", "MeasuredZ", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "MaxLoad", m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(13));

		// Main Switch
		String szValue = m_ListAdapter.getItemValue(15);
		// replace acts on every occurrence: "BS 1234 - Type B" loses "BS " and " Type" and becomes
		// "1234 - B".
		if (szValue.equals("") == false)
			szValue = szValue.replace("BS ", "").replace("EN ", "").replace(" Type", "");
		m_CertInfo.CertificateWrite("Main", "SwitchTypeBS", szValue);
		m_CertInfo.CertificateWrite("Main", "Poles", m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Main", "CurrentRating", m_ListAdapter.getItemValue(17));
		m_CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_ListAdapter.getItemValue(18));
		m_CertInfo.CertificateWrite("Main", "VoltageRating", m_ListAdapter.getItemValue(19));
		m_CertInfo.CertificateWrite("Main", "SupplyMaterial", m_ListAdapter.getItemValue(20));
		m_CertInfo.CertificateWrite("Main", "Supplycsa", m_ListAdapter.getItemValue(21));

		// RCD
		m_CertInfo.CertificateWrite("Main", "RCDCurrent", m_ListAdapter.getItemValue(23));
		m_CertInfo.CertificateWrite("Main", "RCDRatedTime", m_ListAdapter.getItemValue(24));
		m_CertInfo.CertificateWrite("Main", "RCDTime", m_ListAdapter.getItemValue(25));

		// Earth Conductor
		m_CertInfo.CertificateWrite("Main", "ConductorMaterial", m_ListAdapter.getItemValue(28));
		m_CertInfo.CertificateWrite("Main", "Conductorcsa", m_ListAdapter.getItemValue(29));
		m_CertInfo.CertificateWrite("Main", "Continuity", m_ListAdapter.getItemValue(30));

		// Main Bonding
		m_CertInfo.CertificateWrite("Main", "BondingMaterial", m_ListAdapter.getItemValue(32));
		m_CertInfo.CertificateWrite("Main", "Bondingcsa", m_ListAdapter.getItemValue(33));
		m_CertInfo.CertificateWrite("Main", "BondingContinuity", m_ListAdapter.getItemValue(34));

		// Supplementary Bonding
		szValue = m_ListAdapter.getItemValue(36) + m_ListAdapter.getItemValue(40);
		// Written in index order rather than display order: water (row 36), steel (40), gas (37),
		// oil (38), lightning (39), then a trailing "0", giving six characters that onPage5_Load
		// reads back by index.
		szValue += m_ListAdapter.getItemValue(37) + m_ListAdapter.getItemValue(38);
		szValue += m_ListAdapter.getItemValue(39) + "0";
		m_CertInfo.CertificateWrite("Main", "ExtraneousBonding", szValue);
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(41));
	}

	/**
	 * Choosing the distributor's facility (row 2) sets the electrode check to "2" and the
	 * electrode details (rows 5-8) to N/A. Choosing the electrode (row 3) sets the other check to
	 * "2" and empties rows 5-8 for entry. A repeat click on a row reading "0" resets both checks
	 * and empties the details.
	 */
	public void onPage5_ButtonEarthing(int nPosition)
	{
		// Show/hide previous selected item
		if (nPosition == 2)
		{
			m_ListAdapter.setItemValue(3, "2");
			m_ListAdapter.setItemValue(5, "N/A");
			m_ListAdapter.setItemValue(6, "N/A");
			m_ListAdapter.setItemValue(7, "N/A");
			m_ListAdapter.setItemValue(8, "N/A");
		}
		else if (nPosition == 3)
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}

		// Check if selected item should be hidden
		if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0") == true)
		{
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");
			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = nPosition;
	}

	// Page 6 Inspection Schedule
	public void onPage6_Load()
	{
		// Inspection Schedule
		m_ListAdapter.addItemSectionHeader("INSPECTION SCHEDULE FOR DOMESTIC AND SIMILAR PREMISES WITH UP TO 100A SUPPLY");
		// Each outcome row gets its inspection code as item data, numbered from section × 100
		// upward in display order: 3.1.4 is "303" and 7.10.1 is "709". The loop at the end and
		// onPage6_Save use these codes to read and write outcomes. Rows without data, such as
		// headings, are skipped by both.
		m_ListAdapter.addItemStaticB("1.0 EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)");
        int nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("1.1 Service cable", "");
		m_ListAdapter.setItemData(nPosition, "100");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("1.2 Service head", "");
		m_ListAdapter.setItemData(nPosition, "101");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("1.3 Earthing arrangement", "");
		m_ListAdapter.setItemData(nPosition, "102");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("1.4 Meter tails", "");
		m_ListAdapter.setItemData(nPosition, "103");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("1.5 Metering equipment", "");
		m_ListAdapter.setItemData(nPosition, "104");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("1.6 Isolator (where present)", "");
		m_ListAdapter.setItemData(nPosition, "105");

		m_ListAdapter.addItemStaticB("2.0 PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("2.1 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", "");
		m_ListAdapter.setItemData(nPosition, "200");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("2.2 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", "");
		m_ListAdapter.setItemData(nPosition, "201");

		m_ListAdapter.addItemStaticB("3.0 AUTOMATIC DISCONNECTION OF SUPPLY");
		m_ListAdapter.addItemStaticB("3.1 - Presence and adequacy of earthing and protective bonding arrangements:");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.1 Distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", "");
		m_ListAdapter.setItemData(nPosition, "300");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.2 Installation earth electrode (where applicable) (542.1.2.3)", "");
		m_ListAdapter.setItemData(nPosition, "301");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.3 Earthing conductor and connections, including accessibility (542.3; 543.3.2)", "");
		m_ListAdapter.setItemData(nPosition, "302");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.4 Main protective bonding conductors and connections, including accessibility (411.3.1.2; 543.3.2; 544.1)", "");
		m_ListAdapter.setItemData(nPosition, "303");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.5 Provision of safety electrical earthing/bonding labels at all appropriate locations (514.13)", "");
		m_ListAdapter.setItemData(nPosition, "304");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.6 RCD(s) provided for fault protection (411.4.204; 411.5.3)", "");
		m_ListAdapter.setItemData(nPosition, "305");

		m_ListAdapter.addItemStaticB("4.0 BASIC PROTECTION");

		m_ListAdapter.addItemStaticB("4.1 - Presence and adequacy of measures to provide basic protection (prevention of contact with live parts) within the installation:");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("4.1.1 Insulation of live parts e.g. conductors completely covered with durable insulating material (416.1)", "");
		m_ListAdapter.setItemData(nPosition, "400");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("4.1.2 Barriers or enclosures e.g. correct IP rating (416.2)", "");
		m_ListAdapter.setItemData(nPosition, "401");

		m_ListAdapter.addItemStaticB("5.0 ADDITIONAL PROTECTION");

		m_ListAdapter.addItemStaticB("5.1 - Presence and effectiveness of additional protection methods:");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("5.1.1 RCD(s) not exceeding 30mA operating current (415.1; Part 7), see Item 8.14 of this schedule", "");
		m_ListAdapter.setItemData(nPosition, "500");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("5.1.2 Supplementary bonding (415.2; Part 7)", "");
		m_ListAdapter.setItemData(nPosition, "501");

		m_ListAdapter.addItemStaticB("6.0 OTHER METHODS OF PROTECTION");

		m_ListAdapter.addItemStaticB("6.1 - Presence and effectiveness of methods which give both basic and fault protection:");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.1 SELV system, including the source and associated circuits (Section 414)", "");
		m_ListAdapter.setItemData(nPosition, "600");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.2 PELV system, including the source and associated circuits (Section 414)", "");
		m_ListAdapter.setItemData(nPosition, "601");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.3 Double or reinforced insulation i.e. Class II or equivalent equipment and associated circuits (Section 412)", "");
		m_ListAdapter.setItemData(nPosition, "602");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.4 Electrical separation for one item of equipment e.g. shaver supply unit (Section 413)", "");
		m_ListAdapter.setItemData(nPosition, "603");

		m_ListAdapter.addItemStaticB("7.0 CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 Adequacy of access and working space for items of electrical equipment including switchgear (132.12)", "");
		m_ListAdapter.setItemData(nPosition, "700");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.2 Components are suitable according to assembly manufacturer's instructions or literature (536.4.203)", "");
		m_ListAdapter.setItemData(nPosition, "701");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.3 Presence of linked main switch(es) (462.1.201)", "");
		m_ListAdapter.setItemData(nPosition, "702");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.4 Isolators, for every circuit or group of circuits and all items of equipment (462.2)", "");
		m_ListAdapter.setItemData(nPosition, "703");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.5 Suitability of enclosure(s) for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", "");
		m_ListAdapter.setItemData(nPosition, "704");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.6 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.5; 522.8.11)", "");
		m_ListAdapter.setItemData(nPosition, "705");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.7 Confirmation that ALL conductor connections are correctly located in terminals and are tight and secure (526.1)", "");
		m_ListAdapter.setItemData(nPosition, "706");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.8 Avoidance of heating effects where cables enter ferromagnetic enclosures e.g. steel (521.5)", "");
		m_ListAdapter.setItemData(nPosition, "707");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.9 Selection of correct type and ratings of circuit protective devices for overcurrent and fault protection (411.3.2; 411.4, 411.5, 411.6; Sections 432, 433; 537.3.1.1)", "");
		m_ListAdapter.setItemData(nPosition, "708");

		m_ListAdapter.addItemStaticB("7.10 - Presence of appropriate circuit charts, warning and other notices:");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.10.1 Provision of circuit charts/schedules or equivalent forms of information (514.9)", "");
		m_ListAdapter.setItemData(nPosition, "709");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.10.2 Warning notice of method of isolation where live parts not capable of being isolated by a single device (514.11)", "");
		m_ListAdapter.setItemData(nPosition, "710");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.10.3 Periodic inspection and testing notice (514.12.1)", "");
		m_ListAdapter.setItemData(nPosition, "711");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.10.4 RCD six-monthly test notice; where required (514.12.2)", "");
		m_ListAdapter.setItemData(nPosition, "712");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.10.5 AFDD six-monthly test notice; where required", "");
		m_ListAdapter.setItemData(nPosition, "713");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.10.6 Warning notice of non-standard (mixed) colours of conductors present (514.14)", "");
		m_ListAdapter.setItemData(nPosition, "714");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("7.11 Presence of labels to indicate the purpose of switchgear and protective devices (514.1.1; 514.8)", "");
		m_ListAdapter.setItemData(nPosition, "715");

		m_ListAdapter.addItemStaticB("8.0 CIRCUITS");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.1 Adequacy of conductors for current-carrying capacity with regard to type and nature of the installation (Section 523)", "");
		m_ListAdapter.setItemData(nPosition, "800");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.2 Cable installation methods suitable for the location(s) and external influences (Section 522)", "");
		m_ListAdapter.setItemData(nPosition, "801");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.3 Segregation/separation of Band I (ELV) and Band II (LV) circuits, and electrical and non-electrical services (528)", "");
		m_ListAdapter.setItemData(nPosition, "802");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.4 Cables correctly erected and supported throughout, with protection against abrasion (Sections 521, 522)", "");
		m_ListAdapter.setItemData(nPosition, "803");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.5 Provision of fire barriers, sealing arrangements where necessary (527.2)", "");
		m_ListAdapter.setItemData(nPosition, "804");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.6 Non-sheathed cables enclosed throughout in conduit, ducting or trunking (521.10.1; 526.8)", "");
		m_ListAdapter.setItemData(nPosition, "805");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.7 Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (522.6.201, 522.6.202, 522.6.203; 522.6.204)", "");
		m_ListAdapter.setItemData(nPosition, "806");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.8 Conductors correctly identified by colour, lettering or numbering (Section 514)", "");
		m_ListAdapter.setItemData(nPosition, "807");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.9 Presence, adequacy and correct termination of protective conductors (411.3.1.1; 543.1)", "");
		m_ListAdapter.setItemData(nPosition, "808");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.10 Cables and conductors correctly connected, enclosed and with no undue mechanical strain (Section 526)", "");
		m_ListAdapter.setItemData(nPosition, "809");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.11 No basic insulation of a conductor visible outside enclosure (526.8)", "");
		m_ListAdapter.setItemData(nPosition, "810");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.12 Single-pole devices for switching or protection in line conductors only (132.14.1; 530.3.3; 643.6)", "");
		m_ListAdapter.setItemData(nPosition, "811");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.13 Accessories not damaged, securely fixed, correctly connected, suitable for external influences (134.1.1; 512.2; Section 526)", "");
		m_ListAdapter.setItemData(nPosition, "812");

		m_ListAdapter.addItemStaticB("8.14 - Provision of additional protection/requirements by RCD not exceeding 30mA:");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.1 Socket-outlets rated at 32A or less, unless exempt (411.3.3)", "");
		m_ListAdapter.setItemData(nPosition, "813");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.2 Supplies for mobile equipment with a current rating not exceeding 32A for use outdoors (411.3.3)", "");
		m_ListAdapter.setItemData(nPosition, "814");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.3 Cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", "");
		m_ListAdapter.setItemData(nPosition, "815");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.4 Cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; 522.6.203)", "");
		m_ListAdapter.setItemData(nPosition, "816");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.5 Final circuits supplying luminaires within domestic (household) premises (411.3.4)", "");
		m_ListAdapter.setItemData(nPosition, "817");

		m_ListAdapter.addItemStaticB("8.15 - Presence of appropriate devices for isolation and switching correctly located including:");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.1 Means of switching off for mechanical maintenance (Section 464; 537.3.2)", "");
		m_ListAdapter.setItemData(nPosition, "818");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.2 Emergency switching (465.1; 537.3.3)", "");
		m_ListAdapter.setItemData(nPosition, "819");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.3 Functional switching, for control of parts of the installation and current-using equipment (463.1; 537.3.1)", "");
		m_ListAdapter.setItemData(nPosition, "820");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.4 Firefighter's switches (537.4)", "");
		m_ListAdapter.setItemData(nPosition, "821");

		m_ListAdapter.addItemStaticB("9.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("9.1 Equipment not damaged, securely fixed and suitable for external influences (134.1.1; 416.2; 512.2)", "");
		m_ListAdapter.setItemData(nPosition, "900");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("9.2 Provision of overload and/or undervoltage protection e.g. for rotating machines, if required (Sections 445, 552)", "");
		m_ListAdapter.setItemData(nPosition, "901");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("9.3 Installed to minimize the build-up of heat and restrict the spread of fire (421.1.4; 559.4.1)", "");
		m_ListAdapter.setItemData(nPosition, "902");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("9.4 Adequacy of working space. Accessibility to equipment (132.12; 513.1)", "");
		m_ListAdapter.setItemData(nPosition, "903");

		m_ListAdapter.addItemStaticB("10.0 LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)");

        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", "");
		m_ListAdapter.setItemData(nPosition, "1000");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", "");
		m_ListAdapter.setItemData(nPosition, "1001");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", "");
		m_ListAdapter.setItemData(nPosition, "1002");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", "");
		m_ListAdapter.setItemData(nPosition, "1003");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", "");
		m_ListAdapter.setItemData(nPosition, "1004");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", "");
		m_ListAdapter.setItemData(nPosition, "1005");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", "");
		m_ListAdapter.setItemData(nPosition, "1006");
        nPosition = m_ListAdapter.addItemTextTickCrossLIMNA("10.8 Suitability of current-using equipment for particular position within the location (701.55)", "");
		m_ListAdapter.setItemData(nPosition, "1007");

		m_ListAdapter.addItemStaticB("11.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");

		m_ListAdapter.addItemStatic("List all other special installations or locations present, if any (Record separately the results of particular inspections applied)");

		// The two special-location entries are free-text rows with codes 1100 and 1101, each
		// followed by an outcome row that has no data. Load and save treat the row after a 1100 or
		// 1101 row as its outcome.
		nPosition = m_ListAdapter.addItemEditMulti("11.1", "");
		m_ListAdapter.setItemData(nPosition, "1100");
		// The outcome row has no item data of its own and is reached only as the row after its
		// 11.x entry.
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPosition = m_ListAdapter.addItemEditMulti("11.2", "");
		m_ListAdapter.setItemData(nPosition, "1101");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");

		// Update the inspection details
        for (int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)
        {
            // Fills outcomes from the certificate by code. For 1100 and 1101, the item text goes
            // to the row and the outcome goes to the next row.
            String szSection = m_ListAdapter.getItemData(nIndex);
            if (szSection.equals("") == false)
            {
                ItemInspection pInspection = m_CertInfo.CertificateGetInspectionByPos(szSection);
                if (szSection.equals("1100") || szSection.equals("1101"))
                {
                    m_ListAdapter.setItemValue(nIndex, pInspection.szItem);
                    m_ListAdapter.setItemValue(nIndex + 1, pInspection.szOutcome);
                }
                else
                {
                    m_ListAdapter.setItemValue(nIndex, pInspection.szOutcome);
                }
            }
        }
	}

	/**
	 * Mirror of the load loop. Ordinary codes store the row value as the outcome. 1100 and 1101
	 * store the row text plus the following row's outcome through the two-value setter.
	 */
	public void onPage6_Save()
	{
        // Inspection Schedule
		for (int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)
		{
			if (m_ListAdapter.getItemData(nIndex).equals("") == false)
			{
                if (m_ListAdapter.getItemData(nIndex).equals("1100") || m_ListAdapter.getItemData(nIndex).equals("1101"))
    				m_CertInfo.CertificateSetInspectionByPos2(m_ListAdapter.getItemData(nIndex), m_ListAdapter.getItemValue(nIndex), "", m_ListAdapter.getItemValue(nIndex + 1));
				else
    				m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(nIndex), "", m_ListAdapter.getItemValue(nIndex));
			}
		}
	}

	/**
	 * Only rows whose adapter type is 2 open the menu. A section runs from the row after the
	 * clicked one up to the next type-2 row. Tick fills "1", Cross fills "4", and LIM and N/A fill
	 * their text. Clear empties every row in the section after confirmation.
	 */
	public void onPage6_ButtonAutoFill(final int nPosition)
	{
		// Rows of any other type are ignored, so clicking an outcome row does nothing here.
		if (m_ListAdapter.getItemType(nPosition) != 2)
			return;

		// Create the dialog
		View pDialogView = LayoutInflater.from(this).inflate( R.layout.dialog_options, null);
        ListView pListView = pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter m_DialogListAdapter = new ControlDialogOptionsAdapter(this);

		m_DialogListAdapter.addItem("Auto Fill section Tick", MENU_AUTOFILL_TICK);
		m_DialogListAdapter.addItem("Auto Fill column Cross", MENU_AUTOFILL_CROSS);
		m_DialogListAdapter.addItem("Auto Fill section LIM", MENU_AUTOFILL_LIM);
		m_DialogListAdapter.addItem("Auto Fill section N/A", MENU_AUTOFILL_NA);
		m_DialogListAdapter.addItem("Clear Section", MENU_CLEARSECTION);

		AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
		pBuilder.setTitle("Auto Fill Section");
		pBuilder.setView(pDialogView);
		final AlertDialog pDialog = pBuilder.create();

        pListView.setAdapter(m_DialogListAdapter);
        // Kept for the nested confirmation builder, where this refers to the listener.
        final Context pContext = this;

        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> pParent, View pView, int nDialogPosition, long lID)
        	{
            	// The dialog adapter may consume the click; only otherwise is the dialog closed
            	// and the chosen action run.
            	if (m_DialogListAdapter.onItemClick(pParent, pView, nDialogPosition, lID, pDialog) == true)
            		return;

            	pDialog.dismiss();
            	int nItemData = m_DialogListAdapter.getItemData(nDialogPosition);
            	if (nItemData == MENU_CLEARSECTION)
            	{
					AlertDialog.Builder pDialogBuilder = new AlertDialog.Builder(pContext);
			        pDialogBuilder.setTitle(R.string.app_name);
			        pDialogBuilder.setMessage("Are you sure you want to clear the current section?");
			        pDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			         public void onClick(DialogInterface pDialog, int nButton) {
			              	pDialog.cancel();
			           		}
			       });
			        // As in the other confirmations, the negative button labelled Yes performs the
			        // clear.
			        pDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface pDialog, int nButton) {

			            	for (int nIndex = nPosition + 1; nIndex < m_ListAdapter.getCount(); nIndex++)
			            	{
			            		// A type-2 row directly after the clicked one is passed over, so
			            		// the range runs on to the next type-2 row after that. The same
			            		// rule applies in the fill loop below.
			            		if (nIndex == nPosition + 1 && m_ListAdapter.getItemType(nIndex) == 2)
			            			continue;
			            		if (m_ListAdapter.getItemType(nIndex) == 2)
			            			break;

		            			m_ListAdapter.setItemValue(nIndex, "");
			            	}
			            	m_ListAdapter.refresh();
			          		}
			        });
			        pDialogBuilder.setCancelable(true);

			        AlertDialog pDialog = pDialogBuilder.create();
			        pDialog.show();
            	}
            	else
            	{
            		String szValue;
            		// Values written by the fill; the Cross entry writes "4".
            		if (nItemData == MENU_AUTOFILL_TICK)
            			szValue = "1";
            		else if (nItemData == MENU_AUTOFILL_CROSS)
            			szValue = "4";
            		else if (nItemData == MENU_AUTOFILL_LIM)
            			szValue = "LIM";
            		else
            			szValue = "N/A";

            		for (int nIndex = nPosition + 1; nIndex < m_ListAdapter.getCount(); nIndex++)
	            	{
	            		if (nIndex == nPosition + 1 && m_ListAdapter.getItemType(nIndex) == 2)
	            			continue;
	            		if (m_ListAdapter.getItemType(nIndex) == 2)
	            			break;

	            		// Only rows reading "" or "0" are filled, so existing answers are never
	            		// overwritten.
	            		if (m_ListAdapter.getItemValue(nIndex).equals("") == true || m_ListAdapter.getItemValue(nIndex).equals("0") == true)
	            			m_ListAdapter.setItemValue(nIndex, szValue);
	            	}
            		m_ListAdapter.refresh();
            	}
			}
		});
		pDialog.show();
	}

	// Page 7 D.B.S
	public void onPage7_Load(String szSearch)
	{
        // The search text is trimmed and lower-cased with English rules for matching. The
        // untrimmed text stays in the search box and appears in the found message.
        String szLowerCaseSearch = szSearch.toLowerCase(Locale.ENGLISH).trim();

        // D.B.S Types
        m_ListAdapter.addItemSectionHeader("Distribution Boards");
		m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);

        // While searching, a placeholder count row is added at position 2, and its text is
        // replaced once the boards have been counted. With no search, position 2 is the main board
        // row instead.
        if (szLowerCaseSearch.equals("") == false)
            m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

		// Details for the main board: its location, then a ways line from the count of
		// //TestResults/TestResult nodes, then attachment (key "0") and observation counts. Each
		// count line is omitted when it is zero.
		String szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
		String szDetails = "Location: " + szLocation;
		XMLNodeList pNodeList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
		if (pNodeList.getLength() > 0)
			szDetails += "\nNumber of ways: " + pNodeList.getLength();

		int nCount = m_CertInfo.GetAttachmentsCount("0");
		if (nCount != 0)
			szDetails += "\nAttachments: " + nCount;

		nCount = m_CertInfo.GetObservationsCount("Main", true);
		if (nCount != 0)
			szDetails += "\nObservations: " + nCount;

        String szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");

        int nFound = 0;

        // Show if no search or contains search
        final int nFoundSearch = (((szLowerCaseSearch.equals("") == false && szDesignation.toLowerCase(Locale.ENGLISH).contains(szLowerCaseSearch) == false) && szLocation.toLowerCase(Locale.ENGLISH).contains(szLowerCaseSearch) == false) ? 0 : 1);
        if (nFoundSearch != 0)
        {
            int nPosition = m_ListAdapter.addItemArrowWithIcon(szDesignation, szDetails, R.drawable.icon_listitemedit1);
            m_ListAdapter.setItemData(nPosition, "Main");
            nFound++;
        }

        // Add continuations
        pNodeList = m_CertInfo.CertificateGetContinuations(true);
        // Continuation boards follow in the order CertificateGetContinuations(true) returns. Each
        // listed row's data is the node name, used when the board is opened, moved or deleted.
        for (int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++)
        {
            // Create description
            final Node pNode = pNodeList.item(nIndex);
            // A continuation's fields live in sections named by its node name with _Main and
            // _TestResults suffixes.
            szLocation = m_CertInfo.CertificateRead(pNode.getNodeName() + "_Main", "DBLocation");
            szDetails = "Location: " + szLocation;

            XMLNodeList pTestResultList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + pNode.getNodeName() + "_TestResults/TestResult");
            if (pTestResultList.getLength() > 0)
                szDetails += "\nNumber of ways: " + pTestResultList.getLength();

			// A continuation's attachments are counted by its DateCreated value, where the main
			// board uses "0".
			String szCreated = m_CertInfo.CertificateRead(pNode.getNodeName(), "DateCreated");
            int nCount2 = m_CertInfo.GetAttachmentsCount(szCreated);
            if (nCount2 != 0)
                szDetails += "\nAttachments: " + nCount2;

            nCount = m_CertInfo.GetObservationsCount(pNode.getNodeName(), true);
            if (nCount != 0)
                szDetails += "\nObservations: " + nCount;

            // Show if no search or contains search
            szDesignation = m_CertInfo.CertificateRead(pNode.getNodeName() + "_Main", "DBDesignation");
            final int nFoundSearch2 = (((szLowerCaseSearch.equals("") == false && szDesignation.toLowerCase(Locale.ENGLISH).contains(szLowerCaseSearch) == false) && szLocation.toLowerCase(Locale.ENGLISH).contains(szLowerCaseSearch) == false) ? 0 : 1);
            if (nFoundSearch2 != 0)
            {
                int nPosition = m_ListAdapter.addItemArrowWithIcon(szDesignation, szDetails, R.drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(nPosition, pNode.getNodeName());

                nFound++;
            }
        }
        // The header shows a count only when more than one board is listed.
        if (nFound > 1)
            m_ListAdapter.getItem(0).setText("Distribution Boards (" + nFound + ")");

        if (szLowerCaseSearch.equals("") == false)
        {
            // Singular wording is used for exactly one match; zero and larger counts use the
            // plural.
            if (nFound == 1)
                m_ListAdapter.setItemText(2, "Found: " + 1 + " Distribution Board matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nFound + " Distribution Boards matching \"" + szSearch + "\".");
        }

		// Add the Add D.B. button
		m_ListAdapter.addItemSectionHeader("");
		// This row and the blank header before it are the two trailing rows the drag and delete
		// checks exclude. onPage7_ButtonDB recognises this row because it is last.
		final int nPosition = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
		m_ListAdapter.setItemData(nPosition, "");
	}

	public void onPage7_Save()
	{
	}

	/**
	 * The last row opens the board editor with an empty section, meaning a new board, and clears
	 * the search. Any other row passes its item data, either "Main" or a continuation's node name.
	 * The result returns as DB_RETURN_VALUE, which rebuilds this page.
	 */
	public void onPage7_ButtonDB(final int nPosition)
	{
		// The last item is the Add New D.B. button
		Intent pIntent = new Intent(this, CertificateDB.class);
		pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

		// The Add row is recognised by position alone, so it must stay the final row onPage7_Load
		// adds.
		if (nPosition == m_ListAdapter.getCount() - 1)
        {
            m_szSearchDB = "";
		    pIntent.putExtra("section", "");
        }
		else
		{
			pIntent.putExtra("section", m_ListAdapter.getItemData(nPosition));
		}
		startActivityForResult(pIntent, DB_RETURN_VALUE);
	}

	// Page 8 Miscellaneous
	public void onPage8_Load()
	{
		// Rows: 0 header, 1 next inspection interval, 2 comments; onPage8_Save reads rows 1 and 2.
		m_ListAdapter.addItemSectionHeader("Miscellaneous");

		// The combo uses the NextInspection list key; onActivityResult tests that key before
		// updating the automatic reminder.
		String szValue = m_CertInfo.CertificateRead("Main", "NextInspection");
		m_ListAdapter.addItemComboBottom("I RECOMMEND that this installation is further inspected and tested after an interval of not more than:", szValue, "NextInspection");

		szValue = m_CertInfo.CertificateRead("Main", "Comments");
		m_ListAdapter.addItemEditMultiWithList("Comments on existing installation (In the case of an addition or alteration see Regulation 644.1.2):", szValue, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
	}

	public void onPage8_Save()
	{
		m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(2));
		// The comments are also passed to the ConditionInstallation quick list, the same key their
		// row uses.
		Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(2), this);
	}

    // Page 9 Declaration
    public void onPage9_Load()
    {
        // Rows: 0 header, 1-2 departures and exceptions, 3 risk assessment, 4 header, 5-11
        // organisation, 12 label, 13-15 first engineer, position and date. With multi-signature,
        // 16 is a label and 17-19 hold the second signer. onPage9_Save reads these positions.
        m_ListAdapter.addItemSectionHeader("Details Of Departures");

        String szValue = m_CertInfo.CertificateRead("Main", "BSDetails");
        m_ListAdapter.addItemEditMultiWithList("Details of departures from BS 7671, as amended (Regulations 120.3, 133.5):", szValue, "Departures", R.drawable.icon_listitem_quicklist);

        szValue = m_CertInfo.CertificateRead("Main", "DetailsExceptions");
        m_ListAdapter.addItemEditMultiWithList("Details of permitted exceptions (Regulations 411.3.3):", szValue, "DetailsExceptions", R.drawable.icon_listitem_quicklist);

		szValue = m_CertInfo.CertificateRead("Main", "RiskAssessment");
		// Risk assessment is a check string read from its first character; onPage1_Save gives new
		// certificates the value "2".
		m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szValue, 0);

        m_ListAdapter.addItemSectionHeader("Declaration");
        szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
		int nPosition = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		// The second and third organisation address lines are marked not required, so validation
		// skips them.
		m_ListAdapter.setItemRequired(nPosition, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nPosition = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nPosition, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
		ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
		szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The stored date is shown through Common.GetDateUK, and onPage9_Save converts the
		// displayed value back with GetDateUS, so the displayed and stored formats differ.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);

		// The second signature block appears only when multi-signature is enabled, and
		// onPage9_Save repeats the check. The setting must therefore not change between load and
		// save, or rows 16-19 would be read from a different layout.
		if (Common.IsMultiSignature(this) == true)
		{
	        m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
			ItemEngineer pEngineer2 = m_CertInfo.GetEngineer("NameID2");
			m_ListAdapter.addItemComboLeft("Engineer:", pEngineer2.szName, "Engineers", 140);
			m_ListAdapter.addItemComboLeft("Position:", pEngineer2.szPosition, "Position", 140);
			szValue = m_CertInfo.CertificateRead("Main", "DateSign2");
			m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
		}
    }

	/**
	 * Saves the departures, exceptions and risk assessment, then the organisation stored inline
	 * under Organisation1 with its ID written as -1 and its Enabled and Visible flags set to 1.
	 */
	public void onPage9_Save()
	{
		// Departures
		m_CertInfo.CertificateWrite("Main", "BSDetails", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "DetailsExceptions", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "RiskAssessment", m_ListAdapter.getItemValue(3));

		// Address
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(11));

		// Signature 1
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		// Every name and signature ID is written as -1 before the engineers and signatures are set
		// by name and position.
		m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");
		// The first signer comes from rows 13 and 14, and their date from row 15.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(15)));

		// Signature 2
		if (Common.IsMultiSignature(this) == true)
		{
			// With multi-signature, the second signer comes from rows 17-19. Otherwise the second
			// name, signature and date are copies of the first, so both slots are always filled.
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(17),  m_ListAdapter.getItemValue(18), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(17),  m_ListAdapter.getItemValue(18));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(19)));
		}
		else
		{
			// Set same details
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
		}

		// Update the quick lists
		Common.UpdateQuickList("Departures", m_ListAdapter.getItemValue(1), this);
		// Both departure texts are also passed to quick lists under the keys their rows use.
		Common.UpdateQuickList("DetailsExceptions", m_ListAdapter.getItemValue(2), this);
	}

	/**
	 * Page indices beyond 8 are continuation pages; ItemCertInfo fills the adapter for them, so
	 * their row layout is defined there.
	 */
	public void onPage10_LoadContinuation()
	{
    	// Add continuation page
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

	/**
	 * ItemCertInfo reads the continuation rows back from the same adapter it filled in
	 * onPage10_LoadContinuation.
	 */
	public void onPage10_SaveContinuation()
	{
		// Save the continuation page
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

}
