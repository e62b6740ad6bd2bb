/*
 * Runs a paged editing screen for one domestic installation certificate whose data lives in an XML
 * document held by ItemCertInfo. Each page index from 0 to 9 has a load method that fills the
 * shared MultiListAdapter with rows read from the document, and a save method that reads those
 * rows back by fixed position and writes them; any other index is a continuation page that
 * ItemCertInfo loads and saves itself. onPageLoad and onUpdateXML both dispatch on the current
 * page index, so every page move, menu action and exit first writes the visible page through
 * onUpdateXML and only then changes page or acts. The board page hands each distribution board to
 * a separate activity and keeps only their listing, order and deletion here. A conversion path
 * builds a new condition-report record by copying and recoding fields from this one.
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
 * Serves as click, drag-and-drop and field-update listener for its own list, so each callback
 * first checks GetPageCurrent to know which page's fixed row layout it is looking at. Page indexes
 * count from 0 while the page method names count from 1, so index 3 is handled by the onPage4
 * methods and index 7, the board page, by the onPage8 methods.
 */
public class Certificate17DomElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener {

    /**
     * Request codes for the child activities started below; onActivityResult acts directly only on
     * DB_RETURN_VALUE and EMAIL_RETURN_VALUE and then passes every result on to the list adapter.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int DB_RETURN_VALUE = 102;
    public static final int NOTES_RETURN_VALUE = 103;
    public static final int REMINDER_RETURN_VALUE = 104;
    public static final int DBSCHEDULES_RETURN_VALUE = 105;
    /**
     * No method in this class starts an activity with this code; onActivityResult only tests for
     * it to stamp the emailed date.
     */
    public static final int EMAIL_RETURN_VALUE = 120;

    /**
     * Certificate state and its XML document, obtained once in onCreate from the launching intent
     * and read or written by every page method.
     */
    private ItemCertInfo m_CertInfo;
    /**
     * One adapter serves every page: onPageLoad empties and refills it, so a row position only has
     * meaning for the page currently loaded, and every save method must run before the adapter is
     * cleared.
     */
    private MultiListAdapter m_ListAdapter;
    private MultiListView m_ListView;
    /**
     * Row number of the last tick clicked, shared by the tick handlers of indexes 2, 3 and 4; a
     * second click on the same row number counts as a repeat click even if the first click was on
     * another page.
     */
    private int m_nLastSelected = 0;
    /**
     * Current board search text; onPageLoad passes it to onPage8_Load so the filter survives page
     * reloads, and starting a new board clears it.
     */
    private String m_szSearchDB = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // getInstance is given the intent so the certificate it names is the one edited; the open
        // call is made only when IsOpen reports it closed, which also covers a certificate that
        // onSaveInstanceState closed before the activity was recreated.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (!m_CertInfo.IsOpen()) {
            m_CertInfo.CertificateOpen();
        }
        setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");

        // Kept so the anonymous listener below can pass this activity to XMLHandler as its
        // context.
        final Certificate17DomElectricalInstallation context = this;
        m_ListAdapter = new MultiListAdapter(this, this);
        // Whenever the adapter asks for a pick list, the entries under DB_Search/Item in
        // listscustom.xml are merged into the list it passes in, which is changed in place.
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() {
            @Override
            public void onItemGetList(List<String> all) {
                // merge the custom DB search items into the sorted list
                XMLHandler doc = new XMLHandler(context);
                // The file is opened afresh on every request, so entries added to it show up the
                // next time any list is asked for.
                doc.OpenFile("listscustom.xml");
                XMLNodeList items = doc.getNodesFromPath("//DB_Search/Item");
                for (int nItem = 0; nItem < items.getLength(); nItem++) {
                    Node nodeItem = items.item(nItem);
                    NodeList list = nodeItem.getChildNodes();
                    // An item with no child nodes has no text and is skipped; only the first
                    // child's value is used as the entry.
                    if (list.getLength() > 0) {
                        String szText = list.item(0).getNodeValue();
                        int nIndex = 0;
                        // Finds the insertion point by skipping every entry that sorts at or
                        // before the new text, ignoring case. Example: with Alpha and Delta in the
                        // list, charlie passes Alpha and stops at Delta, giving Alpha, charlie,
                        // Delta; text equal to an existing entry is placed after it.
                        while (nIndex < all.size()) {
                            if (all.get(nIndex).compareToIgnoreCase(szText) <= 0) {
                                nIndex++;
                            } else {
                                break;
                            }
                        }
                        // Inserting at the found index keeps the list ordered as long as it was
                        // ordered on entry; a duplicate of an existing entry is added again, not
                        // merged.
                        all.add(nIndex, szText);
                    }
                }
            }
        });
        m_ListView = findViewById(R.id.list_items);
        // The activity is both click and drag-drop listener; single choice mode lets the adapter
        // track one selected row, which onActivityResult reads through getSelectedIndex.
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // update the certificate from the startup data
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData) {
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        // Builds whichever page ItemCertInfo reports as current, which need not be page 0, and
        // then refreshes the bottom toolbar for this activity.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Leaves the inflated menu as it is every time it is shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Export, email and options go to the same handlers the options dialog uses;
        // onButtonOptions is given a null view because it never reads its argument.
        if (menuitem.getItemId() == R.id.item_export) {
            onButtonExport();
            return true;

        } else if (menuitem.getItemId() == R.id.item_email) {
            onButtonEmail();
            return true;

        } else if (menuitem.getItemId() == R.id.item_options) {
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a board is edited in CertificateDB the page is rebuilt so the board list shows the
        // new designation, location, counts and order.
        if (requestCode == DB_RETURN_VALUE && resultCode == RESULT_OK) {
            onPageLoad();
        } else if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) {
            // Only a successful email result stamps DateEmailed, using the date text from
            // Common.GetDateUpdatedOLD.
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // Every result is offered to the adapter next; when it returns false nothing more happens,
        // so the page-specific handling below only runs for results the adapter returns true for.
        // A result with a null data intent would reach the getStringExtra calls below only if the
        // adapter returns true for it.
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
            return;

        // update the item(s) for returned values
        if (m_CertInfo.GetPageCurrent() == 0) {
            if (m_ListAdapter.getSelectedIndex() != -1) {
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) {
                    if (!data.getStringExtra("value").equals("")) onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        } else if (m_CertInfo.GetPageCurrent() == 8) {
            // On index 8, the Miscellaneous page, a value picked from the NextInspection list also
            // updates the automatic reminder from that value; a result without a listid extra is
            // ignored.
            if (data.getStringExtra("listid") != null)
                if (data.getStringExtra("listid").equals("NextInspection")) m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation to landscape or portrait hides any open soft keyboards, which makes edit rows
        // stop updating across the configuration change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        // force editboxes to stop updating
        m_ListAdapter.onItemClick(av, v, position, id);

        // Only the tick rows of indexes 2, 3 and 4 and every row of index 7 react beyond the
        // adapter's own handling; positions are adapter rows, so they match the fixed layouts
        // built by the load methods.
        if (m_CertInfo.GetPageCurrent() == 2) {
            switch (position) {
                case 2:
                case 3:
                case 4:
                    // Rows 2 to 4 are the three install-type ticks built by onPage3_Load.
                    onPage3_ButtonSystem(position);
                    break;
            }
        } else if (m_CertInfo.GetPageCurrent() == 3) {
            switch (position) {
                case 2:
                case 3:
                case 4:
                    // Rows 2 to 4 are the earthing ticks; the earth fault loop warning depends on
                    // which one is ticked, so it is recomputed straight after the tick changes.
                    onPage4_ButtonSystemType(position);
                    onPage4_UpdateWarningEarthFaultLoop();
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    // Rows 6 to 9 are the four live-conductor ticks; onPage4_ButtonConductors also
                    // adjusts the Other row 10 with them.
                    onPage4_ButtonConductors(position);
                    break;
            }
        } else if (m_CertInfo.GetPageCurrent() == 4) {
            switch (position) {
                case 2:
                case 3:
                    // Rows 2 and 3 are the two means-of-earthing ticks; the handler also fills or
                    // clears the electrode rows.
                    onPage5_ButtonEarthing(position);
                    break;
            }
        } else if (m_CertInfo.GetPageCurrent() == 7) {
            // Every row of the board page goes to onPage8_ButtonDB, which uses the position to
            // tell the Add New D.B. row from an existing board.
            onPage8_ButtonDB(position);
        }
    }

    @Override
    public void onItemUpdated(int nField, String szText) {
        // force any other updates or actions here
        final Certificate17DomElectricalInstallation context = this;
        // Field numbers are adapter rows of the current page: on index 3, row 16 is the external
        // earth fault loop impedance and row 19 the supply device BS(EN) combo.
        if (m_CertInfo.GetPageCurrent() == 3) {
            switch (nField) {
                case 16:
                    // A new impedance value may cross the warning limit, so the warning flag is
                    // recomputed and the list redrawn to show it.
                    onPage4_UpdateWarningEarthFaultLoop();
                    m_ListAdapter.refresh();
                    break;
                case 19:
                    // Splits a combo value such as X - Type B into separate BS(EN) and Type rows
                    // and fills the short-circuit default.
                    onPage4_SelchangeBSEN(szText);
                    break;
            }

        } else if (m_CertInfo.GetPageCurrent() == 7) {
            // On the board page row 1 is the search box.
            switch (nField) {
                case 1:
                    // Stored in the field so onPageLoad reuses the filter on later reloads; the
                    // final local copy is what the posted task loads with.
                    m_szSearchDB = szText;
                    final String value = szText;
                    // The rebuild is posted to run 50 ms later on this thread's message queue,
                    // after the current update callback has returned, since it clears and replaces
                    // the adapter whose row raised the callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            m_ListAdapter.hideKeyboards(m_ListView);
                            // The search text is passed to Common.UpdateSearchList under the DB
                            // list before the rows are rebuilt with it.
                            Common.UpdateSearchList("DB", m_szSearchDB, context);
                            m_ListAdapter.removeAll();
                            onPage8_Load(value);
                            // The adapter is set again after removeAll and the reload so the
                            // ListView takes up the new row set, then refreshed.
                            m_ListView.setAdapter(m_ListAdapter);
                            m_ListAdapter.refresh();
                        }
                    }, 50);
                    break;
            }
        }
    }

    @Override
    public boolean onItemDragStart(int nPosition) {
        // Only the board page allows drags. The loop finds nStart, the first row whose item type
        // is 6; when no row has that type nStart ends equal to getCount and no position passes the
        // test below.
        if (m_CertInfo.GetPageCurrent() == 7) {
            // get indexes of the beginning of the section
            int nStart;
            for (nStart = 0; nStart < m_ListAdapter.getCount(); nStart++) {
                if (m_ListAdapter.getItemType(nStart) == 6) break;
            }
            // Allowed rows lie strictly after nStart and before the last two rows, which
            // onPage8_Load always adds as an empty section header and the Add New D.B. row.
            // Example with no search: rows 0 header, 1 search, 2 main board, 3 and 4 further
            // boards, 5 header, 6 add, count 7; if row 2 is the first of type 6, only rows 3 and 4
            // can be dragged.
            if (nPosition > nStart && nPosition < m_ListAdapter.getCount() - 2) return true;
        }
        return false;
    }

    @Override
    public boolean onItemDragMoveItems(int nFrom, int nTo) {
        if (m_CertInfo.GetPageCurrent() == 7) {
            // get indexes of the beginning of the section
            int nStart;
            for (nStart = 0; nStart < m_ListAdapter.getCount(); nStart++) {
                if (m_ListAdapter.getItemType(nStart) == 6) break;
            }
            // Applies the same window as onItemDragStart to the drop target, so a row can never be
            // dropped at or above the first type-6 row or onto the two trailing rows.
            if (nTo > nStart && nTo < m_ListAdapter.getCount() - 2) return true;
        }
        return false;
    }

    @Override
    public void onItemDragMoved(int nFrom, int nTo) {
        // Runs after the move: walks the rows in their new order and gives each type-6 row other
        // than Main the next number from 0 in its own Positions field, so the stored order follows
        // the screen. Example: after dragging the board at row 4 above the one at row 3, the moved
        // board gets 0 and the other 1. The last row is left out of the walk.
        if (m_CertInfo.GetPageCurrent() == 7) {
            int nValue = 0;
            for (int nItem = 0; nItem < m_ListAdapter.getCount() - 1; nItem++) {
                if (m_ListAdapter.getItemType(nItem) == 6 &&
                        !m_ListAdapter.getItemData(nItem).equals("Main")) {
                    m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(nItem), "Positions", Integer.toString(nValue));
                    nValue++;
                }
            }

        }
    }

    @Override
    public boolean onItemDeleteAllowed(int nPosition) {
        // Uses the same section scan as the drag handlers to decide which rows may be deleted.
        if (m_CertInfo.GetPageCurrent() == 7) {
            // get indexes of the beginning of the section
            int nStart;
            for (nStart = 0; nStart < m_ListAdapter.getCount(); nStart++) {
                if (m_ListAdapter.getItemType(nStart) == 6) break;
            }
            // The bound <= getCount - 3 equals < getCount - 2, so the rows allowed match the drag
            // window: nothing at or above the first type-6 row and neither trailing row can be
            // deleted.
            if (nPosition > nStart && nPosition <= m_ListAdapter.getCount() - 3) return true;
        }
        return false;
    }

    @Override
    public void onItemDeleted(int nPosition) {
        // The row's tag is the board's section name, which names its node and, with _Main and
        // _TestResults appended, its two companion nodes.
        String szTable = m_ListAdapter.getItemData(nPosition);

        // Removes the board's test results, its _Main node and finally its own node; each removal
        // is skipped when the node is absent, so a partly stored board is removed as far as it
        // exists. The last node is removed from the document root, so it must be a direct child of
        // the root or the DOM call fails.
        Node nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szTable + "_TestResults");
        if (nodeItem != null) nodeItem.getParentNode().removeChild(nodeItem);
        nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szTable + "_Main");
        if (nodeItem != null) nodeItem.getParentNode().removeChild(nodeItem);
        nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szTable);
        if (nodeItem != null) m_CertInfo.m_pXMLDoc.getRoot().removeChild(nodeItem);

        // The remaining continuations are renumbered 0, 1, 2 and so on in the order
        // CertificateGetContinuations returns them, closing the gap; deleting the middle one of
        // three leaves Positions 0 and 1.
        XMLNodeList list = m_CertInfo.CertificateGetContinuations(true);
        for (int nItem = 0; nItem < list.getLength(); nItem++) {
            Node node = list.item(nItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nItem), node);
        }

        // Rebuilds the list from the edited document so the removed row and the renumbering show
        // at once.
        onPageLoad();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // need to ensure we write any values to fields before we close
        m_ListAdapter.hideKeyboards(m_ListView);
        // Passing true writes the page and then saves and closes the certificate, which is why
        // onCreate opens it again when IsOpen reports false.
        onUpdateXML(true);
    }

    @Override
    protected void onStop() {
        // Adds nothing to the base behaviour; writing happens on back, page moves, menu actions
        // and onSaveInstanceState instead.
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);
        // Writes the page, then saves and closes the certificate before leaving; the early return
        // would keep the user on this screen if onUpdateXML returned false.
        if (!onUpdateXML(true)) {
            return;
        }
        super.onBackPressed();
    }

    public void onButtonBack(View view) {
        // On the first page the click does nothing at all, not even hiding the keyboard.
        if (m_CertInfo.GetPageFirst()) return;
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(view);

        // onUpdateXML picks its save method from the current page index, so it must run before
        // SetPagePrevious while the adapter still holds this page's rows; the certificate stays
        // open because false is passed.
        if (!onUpdateXML(false)) {
            return;
        }

        // Only after the write does the index move back one page and the new page get built.
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View view) {
        if (m_CertInfo.GetPageLast()) return;
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(view);

        // Same order as onButtonBack: write this page while its rows are loaded, then move the
        // index forward and build the next page.
        if (!onUpdateXML(false)) {
            return;
        }

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View view) {
        // need to create an alert dialog with a list builder
        LayoutInflater factory = LayoutInflater.from(this);
        View dialogview = (View) factory.inflate(R.layout.dialog_options, null);
        final ListView listviewConditions = (ListView) dialogview.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);
        optionsAdapter.addItem("Certificate Info", 0);
        optionsAdapter.addItem("Client and Installation Address", 1);
        optionsAdapter.addItem("Details Of The Installation", 2);
        optionsAdapter.addItem("Supply Characteristics", 3);
        optionsAdapter.addItem("Particulars Of The Installation", 4);
        optionsAdapter.addItem("Inspection Schedule", 5);
        optionsAdapter.addItem("Tests Schedule", 6);
        optionsAdapter.addItem("Distribution Boards", 7);
        optionsAdapter.addItem("Miscellaneous", 8);
        optionsAdapter.addItem("Declaration", 9);

        // need to add the continuation pages
        m_CertInfo.GetListJumptTo(optionsAdapter);

        // Ticks the entry whose tag equals the current page index so the dialog shows the current
        // page; only the first matching entry is ticked.
        for (int nItem = 0; nItem < optionsAdapter.getCount(); nItem++) {
            if (optionsAdapter.getItemData(nItem) == m_CertInfo.GetPageCurrent()) {
                optionsAdapter.setItemChecked(nItem, true);
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To");
        builder.setView(dialogview);
        final AlertDialog dialog = builder.create();
        listviewConditions.setAdapter(optionsAdapter);
        listviewConditions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // When the options adapter reports it handled the click itself, this listener
                // stops and does not dismiss the dialog.
                if (optionsAdapter.onItemClick(av, v, position, id, dialog)) return;
                dialog.dismiss();
                // Writes the current page before any jump, since onPageLoad below discards the
                // adapter rows.
                if (!onUpdateXML(false)) {
                    return;
                }

                int nJump = optionsAdapter.getItemData(position);
                // Board entries need two numbers: the page to load and the row of the board list
                // to open, and both are worked out from positions in the jump list.
                if (nJump == ItemCertInfo.JUMP_TO_DBMAIN || nJump == ItemCertInfo.JUMP_TO_DBCONTINUATION) {
                    // work out the page and the DB item to open
                    int nDB = 2;
                    // For a main-board entry the page is its position minus one and the row stays
                    // 2. Example: a main-board entry at position 8 loads page 7 and opens row 2.
                    int nPage = position - 1;
                    if (nJump == ItemCertInfo.JUMP_TO_DBCONTINUATION) {
                        // find position of the main DB entry above
                        int nItem;
                        // For a continuation board the loop walks back to the nearest main-board
                        // entry; that entry's position minus one gives the page and the distance
                        // from it is added to row 2. Example: main entry at 8 and clicked entry at
                        // 10 give page 7 and row 4. If no main-board entry is found, page is
                        // position minus one and row stays 2.
                        for (nItem = nPage; nItem > -1; nItem--) {
                            if (optionsAdapter.getItemData(nItem) == ItemCertInfo.JUMP_TO_DBMAIN) {
                                nPage = nItem - 1;
                                nDB = nDB + (position - nItem);
                                break;
                            }
                        }
                    }

                    // The page is loaded first so the adapter holds the board rows that
                    // onPage8_ButtonDB reads the section name from.
                    m_CertInfo.SetPageCurrent(nPage);
                    onPageLoad();
                    onPage8_ButtonDB(nDB);

                } else {
                    // Every other entry's tag is itself the page index to show.
                    m_CertInfo.SetPageCurrent(nJump);
                    onPageLoad();
                }
            }
        });
        dialog.show();
    }

    public void onButtonOptions(View view) {

        // need to ensure we write any values to fields before bringing up the display of options
        if (!onUpdateXML(false)) {
            return;
        }

        if (!onUpdateXML(false)) {
            return;
        }

        // need to create an alert dialog with a list builder
        LayoutInflater factory = LayoutInflater.from(this);
        View dialogview = (View) factory.inflate(R.layout.dialog_options, null);
        final ListView listviewConditions = (ListView) dialogview.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);
        // ItemCertInfo fills the list and tags each entry with a MENU_ constant that the click
        // handler below dispatches on.
        m_CertInfo.GetListOptions(optionsAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogview);
        final AlertDialog dialog = builder.create();
        listviewConditions.setAdapter(optionsAdapter);
        listviewConditions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                if (optionsAdapter.onItemClick(av, v, position, id, dialog)) return;
                dialog.dismiss();

                // Single ids map to one action each; each FIRST..LAST pair is an inclusive range
                // whose id is passed on so the handler knows which variant was picked. An id
                // matching no test does nothing beyond closing the dialog.
                int nMenu = optionsAdapter.getItemData(position);
                if (nMenu == ItemCertInfo.MENU_EXPORTSHARED) onButtonExport();
                else if (nMenu == ItemCertInfo.MENU_EMAIL) onButtonEmail();
                else if (nMenu == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenu == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenu == ItemCertInfo.MENU_SAVETO_ONEDRIVE) onButtonSaveToCloud(nMenu);
                else if (nMenu == ItemCertInfo.MENU_VALIDATE) onButtonValidate();
                else if (nMenu == ItemCertInfo.MENU_ATTACHMENTS) onButtonAttachments();
                else if (nMenu == ItemCertInfo.MENU_NOTES) onButtonNotes();
                else if (nMenu == ItemCertInfo.MENU_DELETE) onButtonDelete();
                else if (nMenu >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenu <= ItemCertInfo.MENU_SAVEAS_LAST) onButtonSaveAs(nMenu);
                else if (nMenu == ItemCertInfo.MENU_SAVEAS_17THEDITION || nMenu == ItemCertInfo.MENU_SAVEAS_18THEDITION) onButtonSaveAs17thor18thEdition();
                else if (nMenu >= ItemCertInfo.MENU_STATUS_FIRST && nMenu <= ItemCertInfo.MENU_STATUS_LAST) onButtonStatus(nMenu);
                else if (nMenu >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenu <= ItemCertInfo.MENU_AUTOFILL_LAST) onButtonAutoFill(nMenu);
                else if (nMenu == ItemCertInfo.MENU_REMINDER) onButtonReminder();
                else if (nMenu >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenu <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) onButtonContinuationAdd(nMenu);
                else if (nMenu == ItemCertInfo.MENU_CONTINUATIONREMOVE) onButtonContinuationRemove();
                else if (nMenu == ItemCertInfo.MENU_EMAILSCHEDULE) onButtonDBSchedules();
            }
        });
        dialog.show();
    }

    public void onButtonExport() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);
        // need to write any values to fields before we export
        if (!onUpdateXML(true)) {
            return;
        }

        // The export task is given this certificate as its only file before it is started.
        CertificateSharedExportProgress progress = new CertificateSharedExportProgress(this);
        progress.addFile(m_CertInfo);
        progress.execute();
    }

    public void onButtonEmail() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);
        // need to write any values to fields before we email
        if (!onUpdateXML(false)) {
            return;
        }

        // Makes the PDF through CertificatePDFProgress with its default action; the empty string
        // is its execute argument.
        CertificatePDFProgress progress = new CertificatePDFProgress(this);
        progress.addFile(m_CertInfo);
        progress.execute("");
    }

    public void onButtonSaveToCloud(int selection) {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);
        // need to write any values to fields before we save to the cloud
        if (!onUpdateXML(false)) {
            return;
        }

        CertificatePDFProgress progress = new CertificatePDFProgress(this);
        progress.addFile(m_CertInfo);
        // Any selection other than the first two cloud menu ids takes the third action, so callers
        // must pass only one of the three cloud ids.
        if (selection == ItemCertInfo.MENU_SAVETO_DROPBOX) progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (selection == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        progress.execute("");
    }

    public void onButtonDBSchedules() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // then we need to ask for DBs etc.
        Intent add = new Intent(this, CertificateDBSchedules.class);
        // Forwards the data extra of this activity's own launching intent so the child works on
        // the same certificate; this requires that intent to have extras, since getExtras returns
        // null otherwise and the call fails.
        add.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(add, DBSCHEDULES_RETURN_VALUE);
    }

    public void onButtonValidate() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);
        // Writes the visible page without closing so the checks below see its latest values.
        onUpdateXML(false);

        // Remembers the page to return to when nothing is missing.
        int nCurrent = m_CertInfo.m_nPageCurrent;
        int nCount = m_CertInfo.m_nPageCountMain;
        boolean bFoundFocus = false;
        // Loads each page from index 1 up to but not including m_nPageCountMain by setting the
        // page field directly and rebuilding the list, so index 0 is never checked here.
        for (int nPage = 1; nPage < nCount; nPage++) {
            m_CertInfo.m_nPageCurrent = nPage;
            onPageLoad();

            for (int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++) {
                // A row fails when it is flagged required and reports empty; every failing row on
                // the page is marked as validating, not just the first.
                if (m_ListAdapter.getItemRequired(nItem) && m_ListAdapter.getItemEmpty(nItem)) {
                    m_ListAdapter.setItemValidating(nItem, true);
                    // For the first failure only, the list scrolls to the row above it, or to row
                    // 0 when the failure is the first row.
                    if (bFoundFocus == false) {
                        if (nItem > 0) m_ListView.setSelection(nItem - 1);
                        else m_ListView.setSelection(nItem);
                    }
                    bFoundFocus = true;
                }
            }
            // Stops at the first page with any failure and leaves that page on screen with its
            // rows marked.
            if (bFoundFocus) break;
        }
        // Only when every checked page passes is the original page restored and a success message
        // shown.
        if (bFoundFocus == false) {
            m_CertInfo.m_nPageCurrent = nCurrent;
            onPageLoad();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void onButtonAttachments() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // then we need to ask for attachments etc.
        Intent add = new Intent(this, CertificateAttachments.class);
        add.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(add, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // then we need to ask for notes
        Intent add = new Intent(this, CertificateNotes.class);
        add.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(add, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // permission
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate)
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");
        // The positive button is labelled No and only dismisses; the negative button, labelled
        // Yes, performs the delete.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Moves the certificate to the recycle bin through ItemCertInfo and finishes
                // without writing the visible page first.
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    public void onButtonSaveAs(int nMenuId) {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // permission
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String szTitle, szMessage, szCertNumber;
        boolean bTemplate = false;
        // Title, suggested number and prompt depend on the menu: a plain copy reuses this
        // certificate type's numbering, a template gets no number, and every other menu is treated
        // as a conversion and offered a number from the other certificate type, chosen by this
        // certificate's type id.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
            szTitle = "Save as New Certificate";
            szCertNumber = m_CertInfo.GetCertificateNumber();
            szMessage = "You can enter your new certificate information below.";

        } else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            szTitle = "Save as Template";
            szCertNumber = "";
            bTemplate = true;
            szMessage = "You can enter your new template information below.";

        } else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) {
            szTitle = "Save as New Certificate";
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            szMessage = "You can enter your new Domestic Electrical Installation Condition Report information below.";

        } else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {
            szTitle = "Save as New Certificate";
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
            szMessage = "You can enter your new Domestic Electrical Installation Certificate information below.";

        } else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) {
            szTitle = "Save as New Certificate";
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            szMessage = "You can enter your new Electrical Installation Condition Report information below.";

        } else {
            szTitle = "Save as New Certificate";
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE);
            szMessage = "You can enter your new Electrical Installation Certificate information below.";
        }

        ControlDialogSaveAs.with(this)
                .setTitle(szTitle)
                .setLabel(szMessage).setCertNumber(szCertNumber)
                .setTemplate(bTemplate)
                .setTestResults(true)
                .setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String name, String value) {
                        // For a plain certificate copy a non-empty entered number is recorded as
                        // the next number in the sequence.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
                            if (!value.equals("")) m_CertInfo.SetCertificateNumberNext(value.toString());
                        } else if (nMenuId != ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
                            if (value.equals("")) {
                                if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, value.toString());
                                else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, value.toString());
                                else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, value.toString());
                                else m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, value.toString());
                            }
                        }

                        // check for conversion
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC || nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC)
                            onPage1_SaveAsConvert(name, value);

                        else
                            onPage1_SaveAsNew(nMenuId, name, value);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel has no work to do here.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build().show();
    }

    public void onButtonSaveAs17thor18thEdition() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // ask for confirmation
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to convert the current certificate to the 18th Edition?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // On Yes the visible page is written, the edition field is set to 18.0 and the
                // certificate is saved before the activity finishes.
                onUpdateXML(false);

                m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

                m_CertInfo.CertificateSave();
                Certificate17DomElectricalInstallation.this.finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    public void onButtonStatus(int nMenu) {
        // need to write any values to fields before we update the status
        if (!onUpdateXML(false)) {
            return;
        }

        // The menu id identifies which status was picked; ItemCertInfo applies it after the
        // visible page has been written.
        m_CertInfo.UpdateOptionsMenuStatus(nMenu);
    }

    public void onButtonAutoFill(int nMenu) {
        // need to write any values to fields before we auto fill
        if (!onUpdateXML(false)) {
            return;
        }

        // brings up a dialog with the whole engineers list and default fields for all certificates for that engineer
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenu, m_ListAdapter);
    }

    public void onButtonReminder() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // need to write any values to fields before adding a reminder
        onUpdateXML(true);
        // then we need to ask for Reminders etc.
        Intent add = new Intent(this, RemindersAdd.class);
        add.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(add, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenu) {
        // need to write any values to fields before adding a page
        if (!onUpdateXML(false)) {
            return;
        }

        // adds a new continuation page
        m_CertInfo.CertificateContinuation_Add(nMenu);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove() {
        // force editboxes to stop updating
        m_ListAdapter.hideKeyboards(m_ListView);

        // ask for confirmation
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // On Yes the current continuation is removed and the view returns to the first
                // page; the visible page is not written first.
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    public void onPageLoad() {
        // clear the list before loading the current page
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Indexes 0 to 9 each have their own load method; any other index, including negative
        // ones, is treated as a continuation page, mirroring the dispatch in onUpdateXML.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Load();
        else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Load();
        else if (m_CertInfo.GetPageCurrent() == 7) onPage8_Load(m_szSearchDB);
        else if (m_CertInfo.GetPageCurrent() == 8) onPage9_Load();
        else if (m_CertInfo.GetPageCurrent() == 9) onPage10_Load();
        else onPage11_LoadContinuation();

        // Setting the adapter again is what makes the ListView show the freshly built rows.
        m_ListView.setAdapter(m_ListAdapter);

        // if first, disable Back button
        Button btnBack = (Button) findViewById(R.id.backbutton);
        // Back is disabled on the first page and Next on the last, matching the early returns in
        // their click handlers.
        if (m_CertInfo.GetPageFirst()) btnBack.setEnabled(false);
        else btnBack.setEnabled(true);

        // if last, disable Next button
        Button btnNext = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast()) btnNext.setEnabled(false);
        else btnNext.setEnabled(true);
    }

    public void onPage1_Load() {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szValue = "";
        // A null root means no record exists yet, so a generated name and the next certificate
        // number are shown instead of stored values.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNameNew(false);
        else szValue = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

        szValue = "";
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNumber();
        else szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szValue);

        // need to add template dropdown if new
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            // The template combo appears only for a record not yet created and only when at least
            // one template exists.
            if (m_CertInfo.GetTemplateFound()) {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                // The combo is row 3, after header, reference and number, and is tagged with this
                // certificate's type id.
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
        }
    }

    public void onPage1_Save() {
        // Runs only while the certificate has no XML root: it creates the record and seeds it with
        // fixed defaults before the reference and number below are written.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            // need to create the xml record
            m_CertInfo.CertificateNew(true);
            // write version
            m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
            // Main
            m_CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalInstallation");
            // Main fields seeded with fixed starting values: table name, id -1, the two BS years
            // and the text defaults the later pages show.
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "BSYear1", "2008");
            m_CertInfo.CertificateWrite("Main", "BSYear2", "2013");
            m_CertInfo.CertificateWrite("Main", "BSDetails", "None");
            m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
            m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
            m_CertInfo.CertificateWrite("Main", "Schedule", "N/A");

            // Supply defaults: Phases 1 selects the first live-conductor tick on index 3, and the
            // voltage, frequency and material values prefill the supply and main switch rows.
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

			// Recommended interval plus two blank entries for the editable inspection items 11.1
			// and 11.2 at positions 1100 and 1101.
			m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
            m_CertInfo.CertificateSetInspectionByPos2("1100", "N/A", "N/A", "");
            m_CertInfo.CertificateSetInspectionByPos2("1101", "N/A", "N/A", "");
            m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
			m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

            // Default organisation, both engineer and signature slots and the test instruments are
            // taken from the stored defaults.
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");
			// A non-empty number typed on row 2 is recorded as the next certificate number.
			if (!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            // The launching intent is updated for the new record; onButtonNotes and the other
            // child launchers forward this intent's data extra.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // write actual values to database
        String szTemp = m_ListAdapter.getItemValue(1);
        // An empty reference on row 1 is replaced by a generated name before it is stored.
        if (szTemp.equals("")) szTemp = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szTemp);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szTemplate) {
        // Loads the template's contents into this certificate first, then writes back reference
        // and number from rows 1 and 2 so the template's own values do not replace what was typed.
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        // Rebuilds page 0 from the updated document; the template combo disappears once the record
        // has a root.
        onPageLoad();
    }

    public void onPage1_SaveAsNew(int nMenu, String name, String number) {
        // save as new certificate using passed values
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", name);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", number);
        if (nMenu == ItemCertInfo.MENU_SAVEAS_TEMPLATE) m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // update fields if viewable
        // to reload fields
        if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();

        // update the intent with the new certificate
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage1_SaveAsConvert(String name, String number) {
        // create the new blank record
        ItemCertInfo newCert = new ItemCertInfo(this);
        newCert.CertificateNew(false);

        // header info
        newCert.CertificateWrite("File", "FormatVersion", "1.0");
        newCert.CertificateWrite("Certificates", "PDA", "1");
        newCert.CertificateWrite("Certificates", "ID", "-1");
        newCert.CertificateWrite("Certificates", "Enabled", "1");
        newCert.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT));
        newCert.CertificateWrite("Certificates", "Name", name);
        newCert.CertificateWrite("Certificates", "CertNumber", number);
        newCert.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
        newCert.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
        newCert.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
        newCert.CertificateWrite("Certificates", "Sample", "0");
        newCert.CertificateWrite("Certificates", "Template", "0");
        newCert.CertificateWrite("Certificates", "MultiSig", "0");
        // The new record's status comes from the CertificateStatus setting in settings.xml.
        String szValue = Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this);
        newCert.CertificateWrite("Certificates", "Status", szValue);
        newCert.CertificateWrite("Certificates", "Edition", "18.0");

        // Main
        newCert.CertificateWrite("Main", "Table", "DomesticElectricalCondition");
        newCert.CertificateWrite("Main", "ID", "-1");
        newCert.CertificateWrite("Main", "RecordsAvailable", "N/A");
        newCert.CertificateWrite("Main", "PreviousCertNo", "N/A");
        newCert.CertificateWrite("Main", "RecordsHeldBy", "N/A");
        newCert.CertificateWrite("Main", "Observations", "12");
        newCert.CertificateWrite("Main", "Codes1", "N/A");
        newCert.CertificateWrite("Main", "Codes2", "N/A");
        newCert.CertificateWrite("Main", "Codes3", "N/A");
        newCert.CertificateWrite("Main", "Codes4", "N/A");
        newCert.CertificateWrite("Main", "LiveConductors", "1222");
        newCert.CertificateWrite("Main", "LiveConductors2", "N/A");
        newCert.CertificateWrite("Main", "NominalVoltage1", "240");
        newCert.CertificateWrite("Main", "NominalVoltage2", "230");
        newCert.CertificateWrite("Main", "NominalFrequency", "50");
        newCert.CertificateWrite("Main", "MethodProtection", "ADS");
        newCert.CertificateWrite("Main", "SupplyMaterial", "Copper");
        newCert.CertificateWrite("Main", "VoltageRating", "240");
        newCert.CertificateWrite("Main", "RCDCurrent", "N/A");
        newCert.CertificateWrite("Main", "RCDRatedTime", "N/A");
        newCert.CertificateWrite("Main", "RCDTime", "N/A");
        newCert.CertificateWrite("Main", "ConductorMaterial", "Copper");
        newCert.CertificateWrite("Main", "BondingMaterial", "Copper");
        newCert.CertificateWrite("Main", "BondingOther", "N/A");
        newCert.CertificateWrite("Main", "DBDesignation", "D.B. 1");
        newCert.CertificateWrite("Main", "TypeOfWiring", "N/A");

        // Organisation, engineers, signatures and instruments start from the stored defaults and
        // are then replaced by this certificate's ids below.
        newCert.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
        newCert.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
        newCert.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
        newCert.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
        newCert.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
        newCert.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

        // ensure all inspections are correctly set for eicr
        for (int nItem = 0; nItem < 15; nItem++) newCert.CertificateSetInspectionByPos(Integer.toString(nItem), "N/A", "");
        for (int nItem = 50; nItem < 68; nItem++) newCert.CertificateSetInspectionByPos(Integer.toString(nItem), "N/A", "");
        for (int nItem = 100; nItem < 116; nItem++) newCert.CertificateSetInspectionByPos(Integer.toString(nItem), "N/A", "");
        for (int nItem = 150; nItem < 165; nItem++) newCert.CertificateSetInspectionByPos(Integer.toString(nItem), "N/A", "");
        for (int nItem = 200; nItem < 213; nItem++) newCert.CertificateSetInspectionByPos(Integer.toString(nItem), "N/A", "");
        for (int nItem = 250; nItem < 258; nItem++) newCert.CertificateSetInspectionByPos(Integer.toString(nItem), "N/A", "");
        newCert.CertificateSetInspectionByPos2("260", "N/A", "N/A", "");
        newCert.CertificateSetInspectionByPos2("261", "N/A", "N/A", "");
        for (int nItem = 300; nItem < 308; nItem++) newCert.CertificateSetInspectionByPos(Integer.toString(nItem), "N/A", "");

        // We then extract the various fields from the old eic certificate and save to this new eicr certificate.
        // 2 addresses
        m_CertInfo.CertificateCopyAddress(newCert);

        newCert.CertificateWrite("Main", "Extent", m_CertInfo.CertificateRead("Main", "Details"));
        newCert.CertificateWrite("Main", "Extent2", m_CertInfo.CertificateRead("Main", "Details2"));

        // Both signers' name, signature and date fields are copied under the same names.
        newCert.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
        newCert.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
        newCert.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "DateSign1"));
        newCert.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
        newCert.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
        newCert.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "DateSign2"));

        newCert.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID"));

		// type of system
		String szType = m_CertInfo.CertificateRead("Main", "SystemType");
		// A stored earthing type of 1, 2 or 3 becomes a three-character tick string with 1 at that
		// position, so 2 becomes 212; any other value, such as 0, is copied unchanged.
		if (szType.equals("1")) szType = "122";
		else if (szType.equals("2")) szType = "212";
		else if (szType.equals("3")) szType = "221";
		newCert.CertificateWrite("Main", "SystemType", szType);

		// live conductors
		szType = m_CertInfo.CertificateRead("Main", "Phases");
		// Phases 1 to 4 become four-character tick strings in the same way, so 3 becomes 2212;
		// free text typed into Other is copied as it is.
		if (szType.equals("1")) szType = "1222";
		else if (szType.equals("2")) szType = "2122";
		else if (szType.equals("3")) szType = "2212";
		else if (szType.equals("4")) szType = "2221";
		newCert.CertificateWrite("Main", "LiveConductors", szType);
		newCert.CertificateWrite("Main", "LiveConductors2", "N/A");

		// supply
        newCert.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));

        // Supply fields change names on the way across: NominalV to NominalVoltage1, U0 to
        // NominalVoltage2, NominalF to NominalFrequency, ExternalZ to ExternalImpedance and
        // ProspectiveFault2 to ProspectiveCurrent.
        newCert.CertificateWrite("Main", "NominalVoltage1", m_CertInfo.CertificateRead("Main", "NominalV"));
        newCert.CertificateWrite("Main", "NominalVoltage2", m_CertInfo.CertificateRead("Main", "U0"));
        newCert.CertificateWrite("Main", "NominalFrequency", m_CertInfo.CertificateRead("Main", "NominalF"));
        newCert.CertificateWrite("Main", "ExternalImpedance", m_CertInfo.CertificateRead("Main", "ExternalZ"));
        newCert.CertificateWrite("Main", "ProspectiveCurrent", m_CertInfo.CertificateRead("Main", "ProspectiveFault2"));

        // NominalRating becomes RatedCurrent and ShortCircuit becomes ShortCircuitCapacity; BS(EN)
        // and type keep their names.
        newCert.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
        newCert.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
        newCert.CertificateWrite("Main", "RatedCurrent", m_CertInfo.CertificateRead("Main", "NominalRating"));
        newCert.CertificateWrite("Main", "ShortCircuitCapacity", m_CertInfo.CertificateRead("Main", "ShortCircuit"));

       	// earthing
       	szType = m_CertInfo.CertificateRead("Main", "EarthMeans");
        // Means of earthing 1 or 2 becomes a two-character tick string, 12 or 21; any other value
        // is copied unchanged.
        if (szType.equals("1")) szType = "12";
        else if (szType.equals("2")) szType = "21";
		newCert.CertificateWrite("Main", "EarthMeans", szType);

		newCert.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
        newCert.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
        newCert.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
        newCert.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));

        // MaxLoad becomes MaxDemand, and the earthing conductor's Continuity becomes
        // ConductorContinuity.
        newCert.CertificateWrite("Main", "MaxDemand", m_CertInfo.CertificateRead("Main", "MaxLoad"));
        newCert.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
		newCert.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));

        newCert.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
        newCert.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
        newCert.CertificateWrite("Main", "ConductorContinuity", m_CertInfo.CertificateRead("Main", "Continuity"));

        newCert.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
        newCert.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
        newCert.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));

        // move the structural steel flag from the second to the last position
        String szBonding = m_CertInfo.CertificateRead("Main", "ExtraneousBonding");
        // Only a five-character value is reordered, keeping the first character and moving the
        // second to the end. Example: 12000 becomes 10002. Any other length is copied unchanged.
        if (!szBonding.equals("") && szBonding.length() == 5) {
            StringBuilder builder = new StringBuilder("00000");
            builder.setCharAt(0, szBonding.charAt(0));
            builder.setCharAt(1, szBonding.charAt(2));
            builder.setCharAt(2, szBonding.charAt(3));
            builder.setCharAt(3, szBonding.charAt(4));
            builder.setCharAt(4, szBonding.charAt(1));
            szBonding = builder.toString();
        }
        newCert.CertificateWrite("Main", "BondingService", szBonding);
        // Main switch fields are renamed: SwitchTypeBS to SwitchBSEN and Poles to SwitchPoles.
        newCert.CertificateWrite("Main", "SwitchBSEN", m_CertInfo.CertificateRead("Main", "SwitchTypeBS"));
        newCert.CertificateWrite("Main", "SwitchPoles", m_CertInfo.CertificateRead("Main", "Poles"));

        newCert.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
        newCert.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));

        newCert.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
        newCert.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
        newCert.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));

        newCert.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
        newCert.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
        newCert.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));

		// distribution board
		newCert.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
        newCert.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
        newCert.CertificateWrite("Main", "FaultCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
        newCert.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));

        // test instruments
        newCert.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));

        // test results
        m_CertInfo.CertificateCopyTestResults(newCert);

        // continuations
        m_CertInfo.CertificateCopyContinuations(newCert);

        // Only the new record is saved here, and then this activity finishes.
        newCert.CertificateSave();
        finish();
    }

    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        // The name rows carry a client or installation pick list and the first address row a
        // postcode lookup, so choices there can fill the following rows.
        m_ListAdapter.addItemEditLeftWithList("Name:", szName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szPostcode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostcode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");
        szName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szPostcode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostcode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Only the client name, first address line and postcode, rows 1, 2 and 5, are required;
        // the installation rows are optional for validation.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save() {
        // ClientID and InstallationID are reset to -1 and the address text is stored on the
        // certificate itself.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Each address is also passed to the address book with id -1; the client and installation
        // calls differ only in the last argument, 0 and 1.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load() {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation");

        // Single-digit values 0, 1 and 2 are turned into the three-character tick form, so 1
        // becomes 212; a value already in that form, as onPage3_Save writes, is passed through
        // unchanged.
        String szValue = m_CertInfo.CertificateRead("Main", "InstallType");
        if (szValue.equals("0")) szValue = "122";
        else if (szValue.equals("1")) szValue = "212";
        else if (szValue.equals("2")) szValue = "221";
        m_ListAdapter.addItemStaticB("The system is:");
        // Each tick row reads its own character of the shared string, chosen by the last argument.
        m_ListAdapter.addItemCheckTickNA("New installation", szValue, 0);
        m_ListAdapter.addItemCheckTickNA("Addition to an existing installation", szValue, 1);
        m_ListAdapter.addItemCheckTickNA("Alteration to an existing installation", szValue, 2);

        szValue = m_CertInfo.CertificateRead("Main", "Details");
        m_ListAdapter.addItemEditMultiWithList("Extent of the installation work covered by this certificate:", szValue, "Extents", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save() {
        // Joins the three tick values in row order into one string; values 1, 2 and 2 store 122.
        String szInstallType = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
        szInstallType = szInstallType + m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "InstallType", szInstallType);
        m_CertInfo.CertificateWrite("Main", "Details", m_ListAdapter.getItemValue(5));
        // The extent text is also added to the Extents quick list.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }

    /**
     * The parameter shadows the field of the same name: the bare name is the row just clicked,
     * this.m_nLastSelected is the row clicked before.
     */
    public void onPage3_ButtonSystem(int m_nLastSelected) {
        // make sure only 1 is selected, if not, force change to none selected
        if (m_nLastSelected == 2) {
            // update others to be NO if not current
            if (!m_ListAdapter.getItemValue(3).equals("1")) m_ListAdapter.setItemValue(3, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1")) m_ListAdapter.setItemValue(4, "2");
        } else if (m_nLastSelected == 3) {
            // update others to be NO if not current
            if (!m_ListAdapter.getItemValue(2).equals("1")) m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1")) m_ListAdapter.setItemValue(4, "2");
        } else {
            // update others to be NO if not current
            if (!m_ListAdapter.getItemValue(2).equals("1")) m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(3).equals("1")) m_ListAdapter.setItemValue(3, "2");
        }

        // need to check for currently selected, if we just clicked it, then need to reset it, else, update others to be NO if yes already selected !!!
        if (this.m_nLastSelected == m_nLastSelected && m_ListAdapter.getItemValue(m_nLastSelected).equals("0")) {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }
        m_ListAdapter.refresh();
        // Records the clicked row so the next click can be recognised as a repeat.
        this.m_nLastSelected = m_nLastSelected;
    }

    public void onPage4_Load() {
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");

        // Stored types 1 to 3 become tick strings with 1 at that position, and any other value
        // shows no tick, 000.
        String szEarthing = m_CertInfo.CertificateRead("Main", "SystemType");
        if (szEarthing.equals("1")) szEarthing = "122";
        else if (szEarthing.equals("2")) szEarthing = "212";
        else if (szEarthing.equals("3")) szEarthing = "221";
        else szEarthing = "000";
        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        m_ListAdapter.addItemCheckTickNA("TN-S", szEarthing, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szEarthing, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szEarthing, 2);

        // Stored phases 1 to 4 become four-character tick strings; any other value, such as free
        // text from Other, shows all four unticked.
        String szPhases = m_CertInfo.CertificateRead("Main", "Phases");
        if (szPhases.equals("1")) szPhases = "1222";
        else if (szPhases.equals("2")) szPhases = "2122";
        else if (szPhases.equals("3")) szPhases = "2212";
        else if (szPhases.equals("4")) szPhases = "2221";
        else szPhases = "0000";
        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");
        m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szPhases, 0);
        m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szPhases, 1);
        m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szPhases, 2);
        m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szPhases, 3);
        // Read again because szPhases now holds the tick string; Other shows N/A when a tick
        // applies and the stored text otherwise.
        szPhases = m_CertInfo.CertificateRead("Main", "Phases");
        if (szPhases.equals("1") || szPhases.equals("2") || szPhases.equals("3") || szPhases.equals("4")) m_ListAdapter.addItemEditRight("Other:", "N/A");
        else m_ListAdapter.addItemEditRight("Other:", szPhases);

        String szValue = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        // Row 11 holds the supply polarity tick, read from character 0 of its field.
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", szValue, 0);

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

        m_ListAdapter.addItemStaticB("Supply Protective Device");
        szValue = m_CertInfo.CertificateRead("Main", "BSEN");
        m_ListAdapter.addItemComboRight("BS(EN):", szValue, "BSENPimarySupply");
        szValue = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", szValue, "BSENType");
        szValue = m_CertInfo.CertificateRead("Main", "NominalRating");
        m_ListAdapter.addItemComboRight("Rated current (A):", szValue, "Rating");
        szValue = m_CertInfo.CertificateRead("Main", "ShortCircuit");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", szValue);

        // Run last because it reads rows 2 to 4 and 16, which must already exist.
        onPage4_UpdateWarningEarthFaultLoop();
    }

    public void onPage4_Save() {
        // earthing
        if (m_ListAdapter.getItemValue(2).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "1");
        else if (m_ListAdapter.getItemValue(3).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "2");
        else if (m_ListAdapter.getItemValue(4).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "3");
        else
            m_CertInfo.CertificateWrite("Main", "SystemType", "0");

        // phases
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

        // supply
        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "NominalV", m_ListAdapter.getItemValue(13));
        m_CertInfo.CertificateWrite("Main", "U0", m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "NominalF", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Main", "ExternalZ", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Main", "ProspectiveFault2", m_ListAdapter.getItemValue(17));

        // Removes a leading BS and then a leading EN prefix. Example: BS EN 1234 becomes EN 1234
        // and then 1234; an empty value is stored as is.
        String szBSEN = m_ListAdapter.getItemValue(19);
        if (!szBSEN.equals("")) {
            // normalise bs form to remove "BS xxx"
            if (szBSEN.startsWith("BS ")) szBSEN = szBSEN.substring(3);
            if (szBSEN.startsWith("EN ")) szBSEN = szBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", szBSEN);

        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("Main", "NominalRating", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "ShortCircuit", m_ListAdapter.getItemValue(22));
    }

    public void onPage4_ButtonSystemType(int m_nLastSelected) {
        // make sure only 1 is selected, if not, force change to none selected
        if (m_nLastSelected == 2) {
            // update others to be NO
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");

        } else if (m_nLastSelected == 3) {
            // update others to be NO
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");

        } else {
            // update others to be NO
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
        }

        // need to check for currently selected, if we just clicked it, then need to reset it, else, update others to be NO if yes already selected !!!
        if (this.m_nLastSelected == m_nLastSelected && m_ListAdapter.getItemValue(m_nLastSelected).equals("0")) {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }
        m_ListAdapter.refresh();
        this.m_nLastSelected = m_nLastSelected;
    }

    public void onPage4_ButtonConductors(int m_nLastSelected) {
        // make sure only 1 is selected, if not, force change to none selected
        if (m_nLastSelected == 6) {
            // make others "NO"
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");

        } else if (m_nLastSelected == 7) {
            // make others "NO"
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");

        } else if (m_nLastSelected == 8) {
            // make others "NO"
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");

        } else {
            // make others "NO"
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }

        // need to check for currently selected, if we just clicked it, then need to reset it, else, update others to be NO if yes already selected !!!
        if (this.m_nLastSelected == m_nLastSelected && m_ListAdapter.getItemValue(m_nLastSelected).equals("0")) {
            m_ListAdapter.setItemValue(6, "0");
            m_ListAdapter.setItemValue(7, "0");
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(9, "0");
            m_ListAdapter.setItemValue(10, "");
        }
        m_ListAdapter.refresh();
        this.m_nLastSelected = m_nLastSelected;
    }

    public void onPage4_UpdateWarningEarthFaultLoop() {
        // we need to check if z fault is too high
        int dwSystemType = Common.SYSTEMTYPE_NONE;
        if (m_ListAdapter.getItemValue(2).equals("1")) dwSystemType = Common.SYSTEMTYPE_TNS;
        else if (m_ListAdapter.getItemValue(3).equals("1")) dwSystemType = Common.SYSTEMTYPE_TNCS;
        else if (m_ListAdapter.getItemValue(4).equals("1")) dwSystemType = Common.SYSTEMTYPE_TT;

        if (Common.GetWarningEarthFaultLoop(dwSystemType, m_ListAdapter.getItemValue(16)) == true)
            m_ListAdapter.setItemWarning(16, true);
        else
            m_ListAdapter.setItemWarning(16, false);
    }

    public void onPage4_SelchangeBSEN(String szBSEN) {
        // get bs(en) and type
        String szType = "---";
        // Splits on the separator; example: X - Type B gives BS(EN) X and type B.
        int nIndex = szBSEN.indexOf(" - Type ");
        if (nIndex != -1) {
            // 8 is the length of the separator, so the type is all text after it.
            szType = szBSEN.substring(nIndex + 8);
            szBSEN = szBSEN.substring(0, nIndex);

        } else if (szBSEN.equalsIgnoreCase("N/A")) {
            szType = "N/A";

        } else if (szBSEN.equalsIgnoreCase("LIM")) {
            szType = "LIM";

        } else if (szBSEN.equalsIgnoreCase("---")) {
            szType = "---";

        } else {
            szType = "";
        }

        // update the bs and type fields
        m_ListAdapter.setItemValue(19, szBSEN);
        m_ListAdapter.setItemValue(20, szType);

        // set the default Short Circuit Capacity
        szBSEN = Common.GetShortCircuitCapacity(szBSEN, szType, m_CertInfo.m_dwCertificateId);
        m_ListAdapter.setItemValue(22, szBSEN);
        m_ListAdapter.refresh();
    }

    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");
        // Stored 1 or 2 becomes the two-character tick string 12 or 21; any other value shows both
        // unticked.
        String szValue = m_CertInfo.CertificateRead("Main", "EarthMeans");
        if (szValue.equals("1")) szValue = "12";
        else if (szValue.equals("2")) szValue = "21";
        else szValue = "00";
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
        // Tablets get the combo with its list to the right and phones below it; either way it is
        // one row, so the save positions stay the same.
        if (Common.IsTablet(this))
            m_ListAdapter.addItemComboRight("Method of measurement:", szValue, "ElectrodeMeasure");
        else
            m_ListAdapter.addItemComboBottom("Method of measurement:", szValue, "ElectrodeMeasure");

        // The empty section header is a real row, 9, which onPage5_Save skips.
        m_ListAdapter.addItemSectionHeader("");
        szValue = m_CertInfo.CertificateRead("Main", "MeasuredZ");
        m_ListAdapter.addItemEditRight("Measured Ze (\u2126):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "MethodProtection");
        if (Common.IsTablet(this))
            m_ListAdapter.addItemComboRight("Protective measures against electric shock:", szValue, "MethodProtection");
        else
            m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", szValue, "MethodProtection");

        szValue = m_CertInfo.CertificateRead("Main", "MaxLoad");
        m_ListAdapter.addItemEditRight("Maximum demand (Load):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "MaxDemandType");
        m_ListAdapter.addItemComboRight("Maximum demand units:", szValue, "MaxDemand");

        m_ListAdapter.addItemStaticB("Main Switch or Circuit-Breaker");
        szValue = m_CertInfo.CertificateRead("Main", "SwitchTypeBS");
        // The stored form lacks the Type word, so it is put back before matching the BSEN list.
        // Example: X - B becomes X - Type B before FindListItem looks it up.
        if (!szValue.equals("")) {
            // convert value so that it can match database
            int nPos = szValue.indexOf(" - ");
            if (nPos != -1) {
                szValue = szValue.substring(0, nPos) + " - " + "Type " + szValue.substring(nPos + 3);
            }
            // look for BS item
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

        m_ListAdapter.addItemStaticB("If RCD main switch:");
        szValue = m_CertInfo.CertificateRead("Main", "RCDCurrent");
        m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
        m_ListAdapter.addItemEditRight("Rated time delay (ms):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "RCDTime");
        m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", szValue);

        m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
        m_ListAdapter.addItemStaticB("Earthing Conductor");
        szValue = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
        m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
        szValue = m_CertInfo.CertificateRead("Main", "Conductorcsa");
        m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "Continuity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);
        m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
        szValue = m_CertInfo.CertificateRead("Main", "BondingMaterial");
        m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
        szValue = m_CertInfo.CertificateRead("Main", "Bondingcsa");
        m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "BondingContinuity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);

        // The five bonding ticks are shown in a different order from their characters: water, gas,
        // oil and lightning read characters 0, 2, 3 and 4, and structural steel reads character 1.
        m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
        szValue = m_CertInfo.CertificateRead("Main", "ExtraneousBonding");
        m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", szValue, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", szValue, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", szValue, 3);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", szValue, 4);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", szValue, 1);
        szValue = m_CertInfo.CertificateRead("Main", "BondingOther");
        m_ListAdapter.addItemEditRight("To other service(s):", szValue);
    }

    public void onPage5_Save() {
        // Row 2 ticked stores 1, row 3 stores 2, and neither stores 0.
        if (m_ListAdapter.getItemValue(2).equals("1")) m_CertInfo.CertificateWrite("Main", "EarthMeans", "1");
        else if (m_ListAdapter.getItemValue(3).equals("1")) m_CertInfo.CertificateWrite("Main", "EarthMeans", "2");
        else m_CertInfo.CertificateWrite("Main", "EarthMeans", "0");
        m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "MeasuredZ", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "MaxLoad", m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(13));

        String szBSEN = m_ListAdapter.getItemValue(15);
        // Strips every BS, EN and Type occurrence anywhere in the text, reversing the Type
        // insertion done on load. Example: BS EN X - Type B is stored as X - B.
        if (!szBSEN.equals("")) szBSEN = szBSEN.replace("BS ", "").replace("EN ", "").replace(" Type", "");
        m_CertInfo.CertificateWrite("Main", "SwitchTypeBS", szBSEN);
        m_CertInfo.CertificateWrite("Main", "Poles", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Main", "CurrentRating", m_ListAdapter.getItemValue(17));
        m_CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_ListAdapter.getItemValue(18));
        m_CertInfo.CertificateWrite("Main", "VoltageRating", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite("Main", "SupplyMaterial", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("Main", "Supplycsa", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "RCDCurrent", m_ListAdapter.getItemValue(23));
        m_CertInfo.CertificateWrite("Main", "RCDRatedTime", m_ListAdapter.getItemValue(24));
        m_CertInfo.CertificateWrite("Main", "RCDTime", m_ListAdapter.getItemValue(25));
        m_CertInfo.CertificateWrite("Main", "ConductorMaterial", m_ListAdapter.getItemValue(28));
        m_CertInfo.CertificateWrite("Main", "Conductorcsa", m_ListAdapter.getItemValue(29));
        m_CertInfo.CertificateWrite("Main", "Continuity", m_ListAdapter.getItemValue(30));
        m_CertInfo.CertificateWrite("Main", "BondingMaterial", m_ListAdapter.getItemValue(32));
        m_CertInfo.CertificateWrite("Main", "Bondingcsa", m_ListAdapter.getItemValue(33));
        m_CertInfo.CertificateWrite("Main", "BondingContinuity", m_ListAdapter.getItemValue(34));

        // Rebuilds the character order from the display order: row 36 water, row 40 steel, rows 37
        // to 39 gas, oil and lightning. Example: values 1, 2, 1, 0, 0 give 12100, plus the padding
        // 0.
        String szValue = m_ListAdapter.getItemValue(36);
        szValue = szValue + m_ListAdapter.getItemValue(40);
        szValue = szValue + m_ListAdapter.getItemValue(37);
        szValue = szValue + m_ListAdapter.getItemValue(38);
        szValue = szValue + m_ListAdapter.getItemValue(39);
        // pad with an unused sixth character
        szValue = szValue + "0";
        m_CertInfo.CertificateWrite("Main", "ExtraneousBonding", szValue);
        m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(41));
    }

    public void onPage5_ButtonEarthing(int m_nLastSelected) {
        // Row 2 is the distributor's facility, so the electrode detail rows 5 to 8 are set to N/A;
        // row 3, the installation electrode, clears them instead.
        if (m_nLastSelected == 2) {
            // update others to be NO if not current
            m_ListAdapter.setItemValue(3, "2");
            // electrode details are not applicable
            m_ListAdapter.setItemValue(5, "N/A");
            m_ListAdapter.setItemValue(6, "N/A");
            m_ListAdapter.setItemValue(7, "N/A");
            m_ListAdapter.setItemValue(8, "N/A");

        } else if (m_nLastSelected == 3) {
            // update others to be NO if not current
            m_ListAdapter.setItemValue(2, "2");
            // clear electrode details
            m_ListAdapter.setItemValue(5, "");
            m_ListAdapter.setItemValue(6, "");
            m_ListAdapter.setItemValue(7, "");
            m_ListAdapter.setItemValue(8, "");
        }

        // need to check for currently selected, if we just clicked it, then need to reset it, else, update others to be NO if yes already selected !!!
        if (this.m_nLastSelected == m_nLastSelected && m_ListAdapter.getItemValue(m_nLastSelected).equals("0")) {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(5, "");
            m_ListAdapter.setItemValue(6, "");
            m_ListAdapter.setItemValue(7, "");
            m_ListAdapter.setItemValue(8, "");
        }
        m_ListAdapter.refresh();
        this.m_nLastSelected = m_nLastSelected;
    }

    public void onPage6_Load() {
        // Each inspection row is tagged with its stored position so onPage6_Save writes it back by
        // position, not by row number; headers and notes are never tagged.
        m_ListAdapter.addItemSectionHeader("SCHEDULE OF ITEMS INSPECTED");

        ItemInspection pInspection;
        int nItem;

        m_ListAdapter.addItemStaticB("1.0 DISTRIBUTOR'S / SUPPLY INTAKE EQUIPMENT");
        // CertificateGetInspectionByPos returns the entry for that position; its outcome fills the
        // tick row and its position becomes the tag.
        pInspection = m_CertInfo.CertificateGetInspectionByPos("100");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("1.1 Condition of service cable", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("101");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("1.2 Condition of service head", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("102");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("1.3 Condition of distributor's earthing arrangement", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("103");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("1.4 Condition of tails - Distributor/Consumer", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("104");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("1.5 Condition of metering equipment", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("105");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("1.6 Condition of isolator (where present)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("2.0 PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("200");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("2.1 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("201");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("2.2 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("3.0 AUTOMATIC DISCONNECTION OF SUPPLY");
        m_ListAdapter.addItemStaticB("3.1 - Presence and adequacy of earthing and protective bonding arrangements:");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("300");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.1 Installation earth electrode (where applicable) (542.1.2.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("301");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.2 Earthing conductor and connections including accessibility (542.3; 543.3.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("302");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.3 Main protective bonding conductors and connections, including accessibility (411.3.1.2; 543.3.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("303");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.4 Provision of safety electrical earthing / bonding labels at all appropriate locations (514.13)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("304");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.5 RCD(s) provided for fault protection (411.4.9; 411.5.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("4.0 BASIC PROTECTION");
        m_ListAdapter.addItemStaticB("4.1 - Presence and adequacy of measures to provide basic protection (prevention of contact with live parts) within the installation:");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("400");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("4.1.1 Insulation of live parts e.g. conductors completely covered with durable insulation materials (416.1)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("401");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("4.1.2 Barriers or enclosures e.g. correct IP rating (416.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("5.0 ADDITIONAL PROTECTION");
        m_ListAdapter.addItemStaticB("5.1 - Presence and effectiveness of additional protection methods:");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("500");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("5.1.1 RCD(s) not exceeding 30mA operating current (415.1; Part 7), see Item 8.14 of this schedule", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("501");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("5.1.2 Supplementary bonding (415.2; Part 7)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("6.0 OTHER METHODS OF PROTECTION");
        m_ListAdapter.addItemStaticB("6.1 - Presence and effectiveness of methods which give both basic and fault protection:");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("600");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.1 SELV systems including the source and associated circuits (Section 414)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("601");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.2 PELV systems, including the source and associated circuits (Section 414)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("602");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.3 Double or reinforced insulation i.e. Class II or equivalent equipment and associated circuits (Section 412)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("603");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("6.1.4 Electrical separation for one item or equipment e.g. shaver supply unit (Section 413)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("7.0 CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("700");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 Adeqacy of access and working space for items of electrical equipment including switchgear (132.12)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("701");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.2 Presence of linked main switch(s) (537.1.4; 537.1.5; 537.1.6)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("702");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.3 Isolators, for every circuit or group of circuits and all items of equipment (537.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("703");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.4 Suitability of enclosure(s) for IP and fire ratings (416.2; 421.1.6; 421.1.201)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("704");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.5 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.11)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("705");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.6 Confirmation that ALL conductor connections are correctly located in terminals and are tight and secure (526.1)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("706");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.7 Avoidance of heating affects where cables enter ferromagnetic enclosures e.g. steel (521.5)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("707");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.8 Selection of correct type and ratings or circuit protective devices for overcurrent and fault protection (411.3.2; 411.4, .5, .6; Sections 432, 433)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("7.9 - Presence of appropriate circuit charts, warning and other notices:");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("708");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.9.1 Provision of circuit charts/schedules or equivalent forms of information (514.9)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("709");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.9.2 Warning notice of method of isolation where live parts not capable of being isolated by a single device (514.11)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("710");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.9.3 Periodic inspection and testing notice (514.12.1)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("711");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.9.4 RCD quarterly test notice; where required (514.12.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("712");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.9.5 Warning notice of non-standard (mixed) colours of conductors present (514.14)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("713");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("7.10 Presence of labels to indicate the purpose of switchgear and protective devices (514.1.1; 514.8)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("8.0 CIRCUITS");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("800");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.1 Adequacy of conductors for current-carrying capacity with regard to type and nature of the installation (Section 523)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("801");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.2 Cable installation methods suitable for the location(s) and external influences (Section 522)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("802");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.3 Segregation/separation of Band I (ELV) and Band II (LV) circuits, and electrical and non-electrical services (528)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("803");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.4 Cables correctly erected and supported throughout including escape routes, with protection against abrasion (Sections 521, 522)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("804");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.5 Provision of fire barriers, sealing arrangments where necessary (527.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("805");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.6 Non-sheathed cables enclosed throughout in conduit, ducting or trunking (521.10.1; 526.8)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("806");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.7 Cables concealed under floors, above ceilings or in wall/partitions, adequately protected against damage (522.6.201, .202, .204)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("807");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.8 Conductors correctly identified by colour, lettering or numbering (Section 514)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("808");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.9 Presence, adequacy and correct termination of protective conductors (411.3.1.1; 543.1)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("809");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.10 Cables and conductors correctly connected, enclosed and with no undue mechanical strain (Section 526)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("810");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.11 No basic insulation of a conductor visible outside enclosure (526.8)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("811");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.12 Single-pole devices for switching or protection in line conductors only (132.14.1; 530.3.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("812");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.13 Accessories not damaged, securely fixed, correctly connected, suitable for external influences (134.1.1; 512.2; Section 526)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("8.14 - Provision of additional protection by RCD not exceeding 30mA:");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("813");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.1 Socket-outlets rated at 20 A or less unless exempt (411.3.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("814");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.2 Mobile equipment with a current rating not exceeding 32 A for use outdoors (411.3.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("815");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.3 Cables concealed in walls at a depth of less than 50 mm (522.6.202, .203)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("816");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.14.4 Cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; 522.6.203)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("8.15 - Presence of appropriate devices for isolation and switching correctly located including:");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("817");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.1 Means of switching off for mechanical maintenance (537.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("818");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.2 Emergency switches (537.4)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("819");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.3 Functional switches, for control of parts of the installation and current-using equipment (537.5)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("820");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("8.15.4 Firefighter's switches (537.6)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("9.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("900");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("9.1 Equipment not damaged, securely fixed and suitable for external influences (134.1.1; 416.2; 512.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("901");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("9.2 Provision of overload and/or undervoltage protection e.g. for rotating machines, if required (Sections 445, 552)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("902");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("9.3 Installed to minimise the build-up of heat and restrict the spread of fire (421.1.4; 559.4.1)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("903");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("9.4 Adequacy of working space. Accessibility to equipment (132.12; 513.1)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("10.0 LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)");
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1000");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.1 30 mA RCD protection for all LV circuits, equipment suitable for the zones, supplementary bonding (where required) etc.", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("1001");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("1002");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("1003");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("1004");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from Zone 1 (701.512.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("1005");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("1006");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        pInspection = m_CertInfo.CertificateGetInspectionByPos("1007");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("10.8 Suitability of current-using equipment for particular position within the location (701.55)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);

        m_ListAdapter.addItemStaticB("11.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");
        m_ListAdapter.addItemStatic("List all other special installations or locations present, if any (Record separately the results of particular inspections applied)");
        // Items 11.1 and 11.2 are free-text rows tagged 1100 and 1101, each followed by an
        // untagged outcome row that onPage6_Save reads as the next row.
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1100");
        nItem = m_ListAdapter.addItemEditMulti("11.1", pInspection.szItem);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", pInspection.szOutcome);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1101");
        nItem = m_ListAdapter.addItemEditMulti("11.2", pInspection.szItem);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", pInspection.szOutcome);
    }

    /**
     * Other tagged rows are written with an empty item text and the row's value as outcome.
     */
    public void onPage6_Save() {
        // write the breakdown details
        for (int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++) {
            // only read items with data tag
            if (!m_ListAdapter.getItemData(nItem).equals("")) {
                // editable items take their outcome from the following row
                if (m_ListAdapter.getItemData(nItem).equals("1100") || m_ListAdapter.getItemData(nItem).equals("1101"))
                    m_CertInfo.CertificateSetInspectionByPos2(m_ListAdapter.getItemData(nItem), m_ListAdapter.getItemValue(nItem), "", m_ListAdapter.getItemValue(nItem + 1));
                else
                    m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(nItem), "", m_ListAdapter.getItemValue(nItem));
            }
        }
    }
    public void onPage7_Load() {
        m_ListAdapter.addItemSectionHeader("SCHEDULE OF ITEMS TESTED");

        ItemInspection pInspection;
        int nItem;

        // results
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1200");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.1 External earth fault loop impedance, Ze", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1201");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.2 Installation earth electrode resistance, Ra", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1202");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.3 Continuity of protective conductors", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1203");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.4 Continuity of ring final circuit conductors", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1204");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.5 Insulation resistance between live conductors", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1205");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.6 Insulation resistance between live conductors and earth", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1206");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.7 Polarity", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1207");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.8 Earth fault loop impedance, Zs", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1208");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.9 Verification of phase sequence", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1209");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.10 Operation of residual current device(s)", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1210");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.11 Functional testing of assemblies", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
        pInspection = m_CertInfo.CertificateGetInspectionByPos("1211");
        nItem = m_ListAdapter.addItemTextTickCrossLIMNA("13.12 Verification of voltage drop", pInspection.szOutcome);
        m_ListAdapter.setItemData(nItem, pInspection.szPosition);
    }

    public void onPage7_Save() {
        // Only tagged rows are written, each with an empty item text and its value as outcome.
        for (int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++) {
            // only read items with data tag
            if (!m_ListAdapter.getItemData(nItem).equals(""))
                m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(nItem), "", m_ListAdapter.getItemValue(nItem));
        }
    }

    public void onPage8_Load(String szSearch) {
        // The lowered and trimmed search text is matched against each board's designation and
        // location; Locale.ENGLISH keeps the lowering the same whatever the device locale. An
        // empty search lists every board.
        String szSearchLower = szSearch.toLowerCase(Locale.ENGLISH).trim();
        String szMain;

        m_ListAdapter.addItemSectionHeader("Distribution Boards");

        // distribution boards
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);
        // While searching, row 2 is a placeholder result line, rewritten once the matches have
        // been counted.
        if (!szSearchLower.equals("")) m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

        int nCount = 0;
        String szDB = m_CertInfo.CertificateRead("Main", "DBLocation");
        String szLocation = "Location: " + szDB;
        // The way count is the number of TestResult nodes in the main board's results; the lines
        // for ways, attachments and observations are added only when nonzero.
        XMLNodeList pNodeList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        if (pNodeList.getLength() > 0) szLocation += "\nNumber of ways: " + String.valueOf(pNodeList.getLength());
        // The main board's attachments are looked up with key 0, while each continuation board
        // uses its DateCreated value.
        int nCountAttachments = m_CertInfo.GetAttachmentsCount("0");
        if (nCountAttachments != 0) szLocation += "\nAttachments: " + String.valueOf(nCountAttachments);
        int nCountObservations = m_CertInfo.GetObservationsCount("Main", true);
        if (nCountObservations != 0) szLocation += "\nObservations: " + String.valueOf(nCountObservations);
        szMain = m_CertInfo.CertificateRead("Main", "DBDesignation");
        if (szSearchLower.equals("") || szMain.toLowerCase(Locale.ENGLISH).contains(szSearchLower) || szDB.toLowerCase(Locale.ENGLISH).contains(szSearchLower)) {
            int nItem = m_ListAdapter.addItemArrowWithIcon(szMain, szLocation, R. drawable.icon_listitemedit1);
            // Tagged Main so onPage8_ButtonDB passes that section and onItemDragMoved never gives
            // it a position.
            m_ListAdapter.setItemData(nItem, "Main");
            nCount++;
        }

        // Continuation boards follow in the order CertificateGetContinuations returns, each read
        // through its node name plus _Main and _TestResults.
        XMLNodeList list = m_CertInfo.CertificateGetContinuations(true);
        for (int nItem = 0; nItem < list.getLength(); nItem++) {
			Node node = list.item(nItem);
			szDB = m_CertInfo.CertificateRead(node.getNodeName() + "_Main", "DBLocation");
			szLocation = "Location: " + szDB;
			pNodeList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + node.getNodeName() + "_TestResults/TestResult");
			if (pNodeList.getLength() > 0) szLocation += "\nNumber of ways: " + String.valueOf(pNodeList.getLength());
            String szDateCreated = m_CertInfo.CertificateRead(node.getNodeName(), "DateCreated");
			nCountAttachments = m_CertInfo.GetAttachmentsCount(szDateCreated);
			if (nCountAttachments != 0) szLocation += "\nAttachments: " + String.valueOf(nCountAttachments);
			nCountObservations = m_CertInfo.GetObservationsCount(node.getNodeName(), true);
			if (nCountObservations != 0) szLocation += "\nObservations: " + String.valueOf(nCountObservations);

			szMain = m_CertInfo.CertificateRead(node.getNodeName() + "_Main", "DBDesignation");
            if (szSearchLower.equals("") || szMain.toLowerCase(Locale.ENGLISH).contains(szSearchLower) || szDB.toLowerCase(Locale.ENGLISH).contains(szSearchLower)) {
                int newItem = m_ListAdapter.addItemArrowWithIcon(szMain, szLocation, R. drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(newItem, node.getNodeName());
                nCount++;
            }
        }
        // The header shows the count only when more than one board is listed; while searching it
        // counts matches.
        if (nCount > 1) m_ListAdapter.getItem(0).setText("Distribution Boards (" + nCount + ")");

        // Chooses singular or plural; example: 3 matches for kitchen gives Found: 3 Distribution
        // Boards matching kitchen in quotes.
        if (!szSearchLower.equals("")) {
            if (nCount == 1) m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearch + "\".");
            else m_ListAdapter.setItemText(2, "Found: " + nCount + " Distribution Boards matching \"" + szSearch + "\".");
        }

        // These two trailing rows are what the drag and delete bounds keep out of reach; the Add
        // row is tagged empty.
        m_ListAdapter.addItemSectionHeader("");
        int nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R. drawable.icon_listitemadd);
        m_ListAdapter.setItemData(nItem, "");
    }

    public void onPage8_ButtonDB(int position) {
        // from schedule button (spur boards), from jumpto (spur boards)
        // then we need to ask for DBs etc.
        Intent add = new Intent(this, CertificateDB.class);
        add.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

        // check for last position, if so, then we're adding a new one, so zero the name field (searchfield)
        if (position == m_ListAdapter.getCount() - 1) {
            m_szSearchDB = "";
            add.putExtra("section", "");
        } else {
            // Any other row passes its tag, Main or a continuation node name, as the section to
            // open.
            add.putExtra("section", m_ListAdapter.getItemData(position));
        }
        startActivityForResult(add, DB_RETURN_VALUE);
    }

    /**
     * The board page has no fields to write; boards are edited in CertificateDB and their order is
     * written as soon as a drag ends.
     */
    public void onPage8_Save() {
    }

    public void onPage9_Load() {
        m_ListAdapter.addItemSectionHeader("Miscellaneous");

        String szValue = m_CertInfo.CertificateRead("Main", "NextInspection");
        // Row 1 uses the NextInspection list id that onActivityResult watches for on this page.
        m_ListAdapter.addItemComboBottom("I RECOMMEND that this installation is further inspected and tested after an interval of not more than:", szValue, "NextInspection");
        szValue = m_CertInfo.CertificateRead("Main", "Comments");
        m_ListAdapter.addItemEditMultiWithList("Comments on existing installation:", szValue, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        szValue = m_CertInfo.CertificateRead("Main", "Schedule");
        m_ListAdapter.addItemEditBottom("Schedule of additional records:", szValue);
    }

    public void onPage9_Save() {
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "Schedule", m_ListAdapter.getItemValue(3));
        // The comments text is also added to the ConditionInstallation quick list.
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(2), this);
    }

    public void onPage10_Load() {
        m_ListAdapter.addItemSectionHeader("Details Of Departures");

        String szValue = m_CertInfo.CertificateRead("Main", "BSDetails");
        m_ListAdapter.addItemEditMultiWithList("Details of departures from BS 7671, as amended (Regulations 120.3, 133.5):", szValue, "Departures", R.drawable.icon_listitem_quicklist);
        szValue = m_CertInfo.CertificateRead("Main", "DetailsExceptions");
        m_ListAdapter.addItemEditMultiWithList("Details of permitted exceptions (Regulations 411.3.3):", szValue, "DetailsExceptions", R.drawable.icon_listitem_quicklist);
        szValue = m_CertInfo.CertificateRead("Main", "RiskAssessment");
        m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szValue, 0);

        m_ListAdapter.addItemSectionHeader("Declaration");
        String szTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        // The organisation rows show Organisation1 from the document; Address2 and Address3 are
        // marked not required.
        m_ListAdapter.addItemComboLeft("Trading Title:", szTitle, "Organisations", 140);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
        // Engineer and position come from the engineer linked by NameID1, and the stored date is
        // shown through GetDateUK.
        ItemEngineer signature = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", signature.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", signature.szPosition, "Position", 140);
        szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);

        // The second signer's rows 16 to 19 exist only when multi-signature is on, and
        // onPage10_Save checks the same setting before reading them.
        if (Common.IsMultiSignature(this)) {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            signature = m_CertInfo.GetEngineer("NameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", signature.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", signature.szPosition, "Position", 140);
            szValue = m_CertInfo.CertificateRead("Main", "DateSign2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
        }
    }

    public void onPage10_Save() {
        m_CertInfo.CertificateWrite("Main", "BSDetails", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "DetailsExceptions", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "RiskAssessment", m_ListAdapter.getItemValue(3));

        // OrganisationID is set to -1 and the organisation is stored inline in Organisation1 with
        // Field, Enabled and Visible set.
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

        // All engineer and signature ids are reset to -1 before being set again from the names and
        // positions in the rows.
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");

        // if forcing a new engineer to be used in the fields, use multi function to specify/force this
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
        // The displayed date is converted with GetDateUS before storing, the reverse of GetDateUK
        // on load.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(15)));

        if (Common.IsMultiSignature(this)) {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(17), m_ListAdapter.getItemValue(18), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(17), m_ListAdapter.getItemValue(18));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(19)));

        } else {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        }

        // The departures and exceptions texts are also added to their quick lists.
        Common.UpdateQuickList("Departures", m_ListAdapter.getItemValue(1), this);
        Common.UpdateQuickList("DetailsExceptions", m_ListAdapter.getItemValue(2), this);
    }

    public void onPage11_LoadContinuation() {
        // Continuation pages build their own rows from the document through ItemCertInfo.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage11_SaveContinuation() {
        // ItemCertInfo reads the continuation rows back from the same adapter it filled.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean close) {
        // need to work out which page we are on and get the participating values
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Save();
        else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Save();
        else if (m_CertInfo.GetPageCurrent() == 7) onPage8_Save();
        else if (m_CertInfo.GetPageCurrent() == 8) onPage9_Save();
        else if (m_CertInfo.GetPageCurrent() == 9) onPage10_Save();
        else onPage11_SaveContinuation();

        // write to database!
        if (close) {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        // Returns true on every path, so callers that return early on false always carry on once
        // this method completes.
        return true;
    }

    /**
     * No row button needs handling on any page of this screen.
     */
    @Override
    public void onItemButtonClicked(int nPosition) {
    }
}
