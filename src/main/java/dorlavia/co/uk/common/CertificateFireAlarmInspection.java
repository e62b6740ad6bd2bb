/*
 * Drives a multi-page Android editing screen for a fire alarm inspection certificate stored in an
 * XML document owned by ItemCertInfo. Each page has an onPageN_Load method that reads values from
 * the document into rows of a MultiListAdapter. A matching onPageN_Save reads those rows back by
 * fixed row position, so each pair must keep the same row layout. onUpdateXML writes whichever
 * page is current and must run while the list still shows that page, before the page index
 * changes; onPageLoad then empties and rebuilds the list for the new index. The observations page
 * adds search, drag reordering and deletion that edit observation nodes directly, and an options
 * dialog routes export, email, cloud, validation, save-as and copy/paste actions.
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
 * Activity that also receives row clicks, drag-and-drop and in-row edit callbacks from the
 * MultiListView and MultiListAdapter. The current page index lives in m_CertInfo and every
 * callback branches on it. Page index 3 is the observations page, which alone reacts to search
 * edits, dragging and deletion.
 */
public class CertificateFireAlarmInspection extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
    /**
     * Certificate state used throughout: the XML document (m_pXMLDoc), the current page index and
     * the main page count. It is obtained from the launching intent in onCreate.
     */
    private ItemCertInfo m_CertInfo;
    private MultiListView m_ListView;
    /**
     * Holds the rows of the page on screen. The Save methods read values from it by row position,
     * so it must still hold the current page's rows whenever onUpdateXML runs.
     */
    private MultiListAdapter m_ListAdapter;

    /**
     * True only while onButtonValidate walks the pages. onPage4_Load reads it to flag observations
     * that have a description but no classification code.
     */
    private boolean m_bValidating = false;
    /**
     * Search text for the observations page. It is kept across reloads so onPageLoad rebuilds page
     * index 3 with the same filter, and it is cleared when the "Add New Observation" row is
     * opened.
     */
    private String m_szSearchObservations = "";
    /**
     * Request codes for startActivityForResult. onActivityResult acts itself only on
     * OBSERVATION_RETURN_VALUE and EMAIL_RETURN_VALUE; every result is also passed to the adapter.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int OBSERVATION_RETURN_VALUE = 102;
    public static final int NOTES_RETURN_VALUE = 103;
    public static final int REMINDER_RETURN_VALUE = 104;
    public static final int EMAIL_RETURN_VALUE = 120;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // Resolves the certificate from the intent. The certificate is opened only when it is not
        // already open, so a recreated activity does not open it a second time.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }
        setTitle(m_CertInfo.GetCertificateName());

        // Captured for the anonymous listener below, where this would refer to the listener
        // object.
        final CertificateFireAlarmInspection context = this;
        m_ListAdapter = new MultiListAdapter(this, this);

        // Supplies extra auto-complete entries: the text of each Observation_Search/Item node in
        // listscustom.xml is inserted into the list the adapter passes in.
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
        {
            @Override
            public void onItemGetList(List<String> szList)
            {
                XMLHandler listxml = new XMLHandler(context);
                listxml.OpenFile("listscustom.xml");
                XMLNodeList pNodeList = listxml.getNodesFromPath("//Observation_Search/Item");
                for (int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++)
                {
                    Node xmlNode = pNodeList.item(nIndex);
                    NodeList nodeList = xmlNode.getChildNodes();
                    // Elements with no child nodes are skipped, and only the first child's value
                    // is used.
                    if (nodeList.getLength() > 0)
                    {
                        String szValue = nodeList.item(0).getNodeValue();
                        // Linear scan for the first entry that sorts after the new value, ignoring
                        // case. A list that is already sorted stays sorted, and an equal entry is
                        // kept with the new value placed after it. Example: inserting "Beta" into
                        // ["alpha", "delta"] stops at index 1, giving ["alpha", "Beta", "delta"].
                        int nInsertAt = 0;
                        while (nInsertAt < szList.size() && szList.get(nInsertAt).compareToIgnoreCase(szValue) <= 0) nInsertAt++;
                        szList.add(nInsertAt, szValue);
                    }
                }
            }
        });

        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        // The activity handles drag, drop and delete through the OnItemDragDropListener methods
        // below, which allow these only on the observations page.
        m_ListView.setDragDropListener(this);

        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // When startup data is available, page 1 rows are built first because onPage1_Save reads
        // the name and number from rows 1 and 2. Saving creates the document if it has no root,
        // and only then is the startup data applied to it. onPageLoad afterwards discards these
        // rows and shows the current page.
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
        {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * The three action-bar items reuse the handlers of the options dialog. Any other id goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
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
        // Returning from the observation editor. The last visible row is captured before the list
        // is rebuilt to show the changes. After a 100 ms delay, so the scroll runs after
        // onPageLoad has reset the adapter, the list scrolls back to that row when an xmlindex
        // came back. It scrolls to the final row when the extra is -1 or absent.
        if(requestCode == OBSERVATION_RETURN_VALUE && resultCode == RESULT_OK)
        {
            final int nXMLIndex = data.getIntExtra("xmlindex", -1);
            final int nSelectedItem = m_ListView.getLastVisiblePosition();

            onPageLoad();
            m_ListView.postDelayed(new Runnable()
            {
                public void run()
                {
                    if(nXMLIndex != -1) m_ListView.smoothScrollToPosition(nSelectedItem);
                    else m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
                }
            }, 100);
        }
        else if(requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
        {
            // Records the email date in the certificate document using Common.GetDateUpdatedOLD.
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }
        // The adapter handles the result first, for example a value picked from a list for the
        // selected row. A false return ends processing here, so the page-specific steps below run
        // only for results it accepted.
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) return;

        // On page index 0, a non-empty value picked for the "Templates" combo row replaces the
        // certificate content with that template.
        if(m_CertInfo.GetPageCurrent() == 0)
        {
            if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") && !data.getStringExtra("value").equals(""))
            {
                onPage1_SelchangeTemplate(data.getStringExtra("value"));
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 4)
        {
            // On page index 4, a new "NextInspection" period also updates the automatic reminder.
            // listid is tested for null first because not every returned intent carries it.
            if(data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection"))
            {
                m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Hides any soft keyboard opened by the list's edit rows when the device changes to
        // landscape or portrait.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter handles the click first. On the observations page the click then opens the
        // observation editor for that row, including the final "Add New Observation" row.
        m_ListAdapter.onItemClick(parent, view, position, id);

        if(m_CertInfo.GetPageCurrent() == 3) onPage4_ButtonObservation(position);
    }

    @Override
    public void onItemButtonClicked(int position)
    {

    }

    /**
     * Only the search row (row 1) of the observations page reacts. After a 50 ms delay the
     * keyboard is hidden, the term is recorded in the "Observation" search history, and only the
     * observations page is rebuilt with the filter. onPageLoad is not called, so the Back and Next
     * buttons keep their state.
     */
    @Override
    public void onItemUpdated(final int nIndex, final String szValue)
    {
        if(m_CertInfo.GetPageCurrent() == 3 && nIndex == 1)
        {
            m_szSearchObservations = szValue;

            final CertificateFireAlarmInspection context = this;
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    m_ListAdapter.hideKeyboards(m_ListView);
                    Common.UpdateSearchList("Observation", m_szSearchObservations, context);
                    // The adapter is emptied, refilled with the filtered page and reattached,
                    // repeating the steps of onPageLoad for this one page.
                    m_ListAdapter.removeAll();

                    onPage4_Load(szValue);
                    m_ListView.setAdapter(m_ListAdapter);
                    m_ListAdapter.refresh();
                }
            }, 50);
        }
    }

    /**
     * Dragging is allowed only on the observations page. The row must lie from the first row of
     * item type 6 up to, but not including, the last two rows, which are the blank section header
     * and the "Add New Observation" row. Example: with count 7 and the first type-6 row at 2, rows
     * 2 to 4 may be dragged.
     */
    @Override
    public boolean onItemDragStart(int nPosition)
    {
        if(m_CertInfo.GetPageCurrent() == 3)
        {
            int nFirstItem = 0;
            while(nFirstItem < m_ListAdapter.getCount() && m_ListAdapter.getItemType(nFirstItem) != 6) nFirstItem++;

            if(nPosition >= nFirstItem && nPosition < (m_ListAdapter.getCount() - 2)) return true;
        }
        return false;
    }

    /**
     * The drop target obeys the same range as onItemDragStart, so a row cannot land before the
     * first type-6 row or among the last two rows.
     */
    @Override
    public boolean onItemDragMoveItems(int nFrom, int nTo)
    {
        if(m_CertInfo.GetPageCurrent() == 3)
        {
            int nFirstItem = 0;
            while(nFirstItem < m_ListAdapter.getCount() && m_ListAdapter.getItemType(nFirstItem) != 6) nFirstItem++;

            if(nTo >= nFirstItem && nTo < (m_ListAdapter.getCount() - 2)) return true;
        }
        return false;
    }

    /**
     * After a move, the rows from 1 to count-3 are walked in their new order. Each row that
     * carries an ItemObservation gets its XML node's Positions set to a running number from 0, and
     * its nXMLIndex is replaced by that number. Example: rows showing nodes 2, 0, 1 write
     * Positions 0, 1, 2 to nodes 2, 0 and 1.
     */
    @Override
    public void onItemDragMoved(int nFrom, int nTo)
    {
        if(m_CertInfo.GetPageCurrent() == 3)
        {
            //If dropping the item elsewhere, then update the XML positions
            int nPosition = 0;
            // Fetched once before the walk, so each nXMLIndex is looked up against the node order
            // as it stood before the move.
            XMLNodeList pNodeListNow = m_CertInfo.CertificateGetObservations("", false);
            for(int nIndex = 1; nIndex < (m_ListAdapter.getCount() - 2); nIndex++)
            {
                ItemObservation srcObservation = (ItemObservation)m_ListAdapter.getItemObject(nIndex);
                // Rows with no object are skipped and do not use up a position number.
                if(srcObservation != null && srcObservation.nXMLIndex <= pNodeListNow.getLength())
                {
                    Node pNodeNow = pNodeListNow.item(srcObservation.nXMLIndex);
                    if(pNodeNow != null)
                    {
                        m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nPosition), pNodeNow);
                    }
                    srcObservation.nXMLIndex = nPosition++;
                }
            }
        }
    }

    /**
     * Deletion uses the same range as dragging: from the first type-6 row through row count-3.
     * This excludes the blank header and the "Add New Observation" row.
     */
    @Override
    public boolean onItemDeleteAllowed(int nPosition)
    {
        if(m_CertInfo.GetPageCurrent() == 3)
        {
            int nFirstItem = 0;
            while(nFirstItem < m_ListAdapter.getCount() && m_ListAdapter.getItemType(nFirstItem) != 6) nFirstItem++;

            if(nPosition >= nFirstItem && nPosition <= (m_ListAdapter.getCount() - 3)) return true;
        }
        return false;
    }

    @Override
    public void onItemDeleted(int nPosition)
    {
        // The row's ItemObservation gives the node's index in the observation list. The node is
        // detached from the document and removed from that list, and every remaining node gets
        // Positions 0, 1, 2… in list order. Example: deleting the middle of three observations
        // leaves Positions 0 and 1.
        ItemObservation pObservation = (ItemObservation)m_ListAdapter.getItemObject(nPosition);
        {
            XMLNodeList pNodeList = m_CertInfo.CertificateGetObservations("", false);
            if(pObservation.nXMLIndex < pNodeList.getLength())
            {
                Node item = pNodeList.item(pObservation.nXMLIndex);
                if(item != null) item.getParentNode().removeChild(item);
                pNodeList.removeItem(item);
            }
            for(int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++)
            {
                Node item = pNodeList.item(nIndex);
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nIndex), item);
            }
        }
        // Rebuilds the page so row objects carry node indexes that match the document again.
        onPageLoad();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Writes the current page, then saves and closes the certificate whenever the system asks
        // the activity to save its state.
        if(!onUpdateXML(true)) return;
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
        // Writes the page, then saves and closes the certificate before the activity is left.
        if(!onUpdateXML(true)) return;

        super.onBackPressed();
    }

    /**
     * Does nothing on the first page. The current page is written to the document while the list
     * still holds its rows; only then does the index move back and the list get rebuilt. Swapping
     * these steps would store the new page's rows under the old page's fields.
     */
    public void onButtonBack(View view)
    {
        if(m_CertInfo.GetPageFirst()) return;
        m_ListAdapter.hideKeyboards(view);
        if(!onUpdateXML(false)) return;

        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    /**
     * Mirror of onButtonBack: does nothing on the last page, otherwise writes the current page
     * before moving forward.
     */
    public void onButtonNext(View view)
    {
        if(m_CertInfo.GetPageLast()) return;
        m_ListAdapter.hideKeyboards(view);
        if(!onUpdateXML(false)) return;

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View view)
    {
        View menuOptions = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView listMenu = (ListView)menuOptions.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        // The eight fixed labels sit at positions 0 to 7, matching page indices 0 to 7, because
        // the chosen position is passed straight to SetPageCurrent. GetListJumptTo may append
        // further entries after them.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The System");
        mListAdapter.addItem("Observations And Recommendations");
        mListAdapter.addItem("Summary Of The Inspection");
        mListAdapter.addItem("System Tests");
        mListAdapter.addItem("Related Reference Documents");
        mListAdapter.addItem("Declaration");

        m_CertInfo.GetListJumptTo(mListAdapter);
        // The current page's entry is shown as checked.
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To");
        builder.setView(menuOptions);

        final AlertDialog dialog = builder.create();
        listMenu.setAdapter(mListAdapter);
        listMenu.setOnItemClickListener(new ListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id)
            {
                // The adapter may consume the click itself by returning true, which leaves the
                // dialog open. Otherwise the dialog closes and the current page is written before
                // the page index changes.
                if(mListAdapter.onItemClick(parent, view, which, id, dialog)) return;
                dialog.dismiss();

                if(!onUpdateXML(false)) return;
                m_CertInfo.SetPageCurrent(which);
                onPageLoad();
            }
        });
        dialog.show();
    }

    public void onButtonOptions(View view)
    {
        // The current page is written into the document before the menu is built, so actions such
        // as export or validate see the latest edits.
        if(!onUpdateXML(false)) return;

        View menuOptions = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView listMenu = (ListView)menuOptions.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // GetListOptions fills the entries and attaches an id to each one.
        m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(menuOptions);

        final AlertDialog dialog = builder.create();
        listMenu.setAdapter(mListAdapter);
        listMenu.setOnItemClickListener(new ListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id)
            {
                if(mListAdapter.onItemClick(parent, view, which, id, dialog)) return;
                dialog.dismiss();
                // Entries are identified by that id, not by their position. The range tests cover
                // families of ids for Save As, status, auto-fill and continuation types.
                final int nMenuId = mListAdapter.getItemData(which);

                if(nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
                {
                    onButtonExport();
                }
                else if(nMenuId == ItemCertInfo.MENU_EMAIL)
                {
                    onButtonEmail();
                }
                else if((nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
                {
                    onButtonSaveToCloud(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_VALIDATE)
                {
                    onButtonValidate();
                }
                else if(nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    onButtonAttachments();
                }
                else if(nMenuId == ItemCertInfo.MENU_NOTES)
                {
                    onButtonNotes();
                }
                else if(nMenuId == ItemCertInfo.MENU_DELETE)
                {
                    onButtonDelete();
                }
                else if(nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
                {
                    onButtonSaveAs(nMenuId);
                }
                else if(nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
                {
                    onButtonStatus(nMenuId);
                }
                else if(nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
                {
                    onButtonAutoFill(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_REMINDER)
                {
                    onButtonReminder();
                }
                else if(nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                {
                    onButtonContinuationAdd(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                {
                    onButtonContinuationRemove();
                }
                else if(nMenuId == ItemCertInfo.MENU_RENUMBERITEMS)
                {
                    onButtonObservationsRenumber();
                }
                else if(nMenuId == ItemCertInfo.MENU_COPYITEMS)
                {
                    onButtonObservationsCopy();
                }
                else if(nMenuId == ItemCertInfo.MENU_PASTEITEMS || nMenuId == ItemCertInfo.MENU_PASTEASNEWITEMS)
                {
                    onButtonObservationsPaste(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_DELETEITEMS)
                {
                    onButtonObservationsDeleteAll();
                }
            }
        });
        dialog.show();
    }

    /**
     * Writes the page and then saves and closes the certificate before the export task is given it
     * and started.
     */
    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(true)) return;

        CertificateSharedExportProgress exportDialog = new CertificateSharedExportProgress(this);
        exportDialog.addFile(m_CertInfo);
        exportDialog.execute();
    }

    /**
     * Writes the page into the document without saving to file, then runs the PDF task with an
     * empty argument and its default action.
     */
    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(false)) return;

        CertificatePDFProgress pdf = new CertificatePDFProgress(this);
        pdf.addFile(m_CertInfo);
        pdf.execute("");
    }

    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(false)) return;

        CertificatePDFProgress pdf = new CertificatePDFProgress(this);
        pdf.addFile(m_CertInfo);

        // Any id other than the Dropbox and Google Drive ids selects OneDrive; the options dialog
        // sends only the three cloud ids here.
        if(nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)         pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if(nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else                                                        pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;

        pdf.execute("");
    }

    public void onButtonValidate()
    {
        // Set before any page loads, so onPage4_Load marks observations that lack a code.
        m_bValidating = true;

        m_ListAdapter.hideKeyboards(m_ListView);
        // The result is not checked. The current page is written to the document but not saved to
        // file.
        onUpdateXML(false);

        int nPageSaved = m_CertInfo.m_nPageCurrent;
        boolean bErrorFound = false;

        // Loads pages 1 to m_nPageCountMain - 1 in turn; page index 0, the certificate info, is
        // not checked. On each page every row that is both required and empty is marked.
        // m_nPageCurrent is set directly rather than through the page setters.
        for(int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
        {
            m_CertInfo.m_nPageCurrent = nPage;
            onPageLoad();

            for(int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)
            {
                if(m_ListAdapter.getItemRequired(nIndex) && m_ListAdapter.getItemEmpty(nIndex))
                {
                    m_ListAdapter.setItemValidating(nIndex, true);
                    if(!bErrorFound)
                    {
                        // Positions the list one row above the first error, or on row 0, so the
                        // flagged row appears below its neighbour.
                        if(nIndex > 0)  m_ListView.setSelection(nIndex - 1);
                        else            m_ListView.setSelection(nIndex);
                    }
                    bErrorFound = true;
                }
            }
            // Stops on the first page with any error and leaves that page on screen. Example: an
            // empty client name on page index 1 stops the walk there, and later pages are not
            // checked.
            if(bErrorFound) break;
        }
        m_bValidating = false;

        // When no error is found, the page the user started on is restored and a confirmation is
        // shown.
        if(!bErrorFound)
        {
            m_CertInfo.m_nPageCurrent = nPageSaved;
            onPageLoad();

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

    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent intent = new Intent(this, CertificateAttachments.class);
        // Passes on the same "data" parcelable this activity was started with.
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Refused when the "Delete" setting in security.xml reads "0".
        final String szAllowDelete = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if(szAllowDelete.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);

        if(m_CertInfo.m_bTemplate)  builder.setMessage("Are you sure you want to delete the current template?");
        else                        builder.setMessage("Are you sure you want to delete the current certificate?");
        // The positive button is labelled "No" and only cancels. The negative "Yes" button moves
        // the certificate to the recycle bin and finishes the activity.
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
        // Same permission check as deletion, using the "SaveAs" setting.
        final String szAllowSaveAs = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if(szAllowSaveAs.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String szTitle = "Save as New Certificate";
        String szLabel = "";
        String szCertNumber = "";
        boolean bTemplate = false;

        // For a new certificate the dialog is pre-filled with the current number; for a template
        // the template flag is set. Any other id keeps the default title and an empty label.
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szCertNumber = m_CertInfo.GetCertificateNumber();
            szLabel = "You can enter your new certificate information below.";
        }
        else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            bTemplate = true;
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
        }
        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szCertNumber).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener()
        {
            @Override
            public void onClick(DialogInterface dialog, String szName, String szCertNumber)
            {
                // A non-empty number entered for a new certificate is registered with
                // SetCertificateNumberNext before onPage1_SaveAs writes the copy.
                if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
                {
                    m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                }
                onPage1_SaveAs(nMenuId, szName, szCertNumber);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        }).build().show();
    }

    /**
     * Writes the page into the document, then lets m_CertInfo apply the chosen status.
     */
    public void onButtonStatus(int nMenuId)
    {
        if(!onUpdateXML(false)) return;
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId)
    {
        if(!onUpdateXML(false)) return;
        // The adapter is passed in so the auto-fill can work on the rows on screen.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Saves and closes the certificate before the reminder screen opens. This activity does
        // not act on that result beyond passing it to the adapter.
        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId)
    {
        if(!onUpdateXML(false)) return;

        // After the continuation page is added, the last page is selected and loaded.
        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    /**
     * The current page is not written first. After the continuation is removed, the first page is
     * shown.
     */
    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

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
        // As in the other confirmations, "No" is the positive button and "Yes" the negative one
        // that carries out the removal.
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Sets each observation's Item to its 1-based position in the CertificateGetObservations
     * order, so three observations become "1", "2", "3". Positions is left as it is.
     */
    public void onButtonObservationsRenumber()
    {
        XMLNodeList pNodeList = m_CertInfo.CertificateGetObservations("", false);
        for(int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++)
        {
            Node xmlNode = pNodeList.item(nIndex);
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(nIndex + 1), xmlNode);
            }
        }
        onPageLoad();
    }

    /**
     * Fills the static ItemCopyObservations store, which is not tied to this activity, with the
     * Positions, Item, Description and Code text of every observation. The previous contents are
     * cleared first and bGotData is set.
     */
    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        ItemCopyObservations.bGotData = true;
        ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);
        XMLNodeList pObservations = m_CertInfo.CertificateGetObservations("", false);
        for(int nIndex = 0; nIndex < pObservations.getLength(); nIndex++)
        {
            Node pObservation = pObservations.item(nIndex);
            {
                ItemCopyObservation copyObservation = new ItemCopyObservation();
                copyObservation.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pObservation);
                copyObservation.szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pObservation);
                copyObservation.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pObservation);
                copyObservation.szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pObservation);
                ItemCopyObservations.szItems.add(copyObservation);
            }
        }
    }

    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Does nothing until a copy has been made.
        if(!ItemCopyObservations.bGotData) return;

        int nPositionOffset = 0;
        // Plain paste replaces: the whole Observations node is removed and the copied Positions
        // are kept. Paste-as-new keeps the existing observations and shifts each copied Positions
        // by the existing count. Example: with 4 existing observations, a copied Position "2"
        // becomes "6".
        if(nMenuId == ItemCertInfo.MENU_PASTEITEMS)
        {
            Node pObservations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
            if(pObservations != null)
            {
                pObservations.getParentNode().removeChild(pObservations);
            }
        }
        else
        {
            XMLNodeList pNodeList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Observations/Observation");
            nPositionOffset = pNodeList.getLength();
        }

        for(int nIndex = 0; nIndex < ItemCopyObservations.szItems.size(); nIndex++)
        {
            ItemCopyObservation copyObservation = ItemCopyObservations.szItems.get(nIndex);

            // Each copied entry gets a fresh node from CertificateGetObservationNew under "Main",
            // which then receives the four copied fields.
            Node pObservation = m_CertInfo.CertificateGetObservationNew("Main", false);
            {
                if(nMenuId == ItemCertInfo.MENU_PASTEITEMS) m_CertInfo.m_pXMLDoc.setNodeValue("Positions", copyObservation.szPosition, pObservation);
                else                                        m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(copyObservation.szPosition) + nPositionOffset), pObservation);
                m_CertInfo.m_pXMLDoc.setNodeValue("Item", copyObservation.szItem, pObservation);
                m_CertInfo.m_pXMLDoc.setNodeValue("Description", copyObservation.szDescription, pObservation);
                m_CertInfo.m_pXMLDoc.setNodeValue("Code", copyObservation.szCode, pObservation);
            }
        }
        onPageLoad();
    }

    /**
     * After confirmation ("Yes" is the negative button), the whole Observations node is removed
     * and the page reloaded.
     */
    public void onButtonObservationsDeleteAll()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete all observations?");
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
                m_ListAdapter.hideKeyboards(m_ListView);
                {
                    Node pObservations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
                    if(pObservations != null)
                    {
                        pObservations.getParentNode().removeChild(pObservations);
                    }
                }
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Detaches the adapter, empties it and rebuilds it for the current page index. Indices 0 to 7
     * map to onPage1_Load … onPage8_Load, so index n calls method n+1, and any other index loads
     * the continuation page. The rebuilt adapter is then reattached.
     */
    public void onPageLoad()
    {
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        if(m_CertInfo.GetPageCurrent() == 0)                 onPage1_Load();
        else if(m_CertInfo.GetPageCurrent() == 1)            onPage2_Load();
        else if(m_CertInfo.GetPageCurrent() == 2)            onPage3_Load();
        else if(m_CertInfo.GetPageCurrent() == 3)            onPage4_Load(m_szSearchObservations);
        else if(m_CertInfo.GetPageCurrent() == 4)            onPage5_Load();
        else if(m_CertInfo.GetPageCurrent() == 5)            onPage6_Load();
        else if(m_CertInfo.GetPageCurrent() == 6)            onPage7_Load();
        else if(m_CertInfo.GetPageCurrent() == 7)            onPage8_Load();
        else                                                    onPage9_LoadContinuation();

        m_ListView.setAdapter(m_ListAdapter);

        Button backButton = (Button)findViewById(R.id.backbutton);
        // Back is disabled on the first page and Next on the last, matching the early returns in
        // onButtonBack and onButtonNext.
        if(m_CertInfo.GetPageFirst())   backButton.setEnabled(false);
        else                            backButton.setEnabled(true);

        Button nextButton = (Button)findViewById(R.id.nextbutton);
        if(m_CertInfo.GetPageLast())    nextButton.setEnabled(false);
        else                            nextButton.setEnabled(true);
    }

    /**
     * Page 1 rows: 0 header, 1 reference, 2 number, and 3 the template combo. The combo appears
     * only for a certificate with no document yet when a template is available. onPage1_Save reads
     * rows 1 and 2.
     */
    public void onPage1_Load()
    {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szCertName = "";
        // With no root element the certificate has not been written yet. Suggested values then
        // come from GetCertificateNameNew(false) and GetCertificateNumber instead of the document.
        if(m_CertInfo.m_pXMLDoc.getRoot() != null)  szCertName = m_CertInfo.CertificateRead("Certificates", "Name");
        else                                        szCertName = m_CertInfo.GetCertificateNameNew(false);
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertName);

        String szCertNumber = "";
        if(m_CertInfo.m_pXMLDoc.getRoot() != null)  szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        else                                        szCertNumber = m_CertInfo.GetCertificateNumber();
        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        if(m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound())
        {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Row 3 carries the certificate id as its data.
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    public void onPage1_Save()
    {
        // A document with no root is created here, with the defaults for this certificate type.
        // The section flag Observations starts as "12", the same value onPage4_Save writes when no
        // observation rows are listed.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            m_CertInfo.CertificateNew(true);

            m_CertInfo.CertificateWrite("Certificates", "Edition", "2017");

            m_CertInfo.CertificateWrite("Main", "Table", "FireAlarmInspection");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Variations", "None");
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
            m_CertInfo.CertificateWrite("Main", "Codes1", "N/A");
            m_CertInfo.CertificateWrite("Main", "Codes2", "N/A");
            m_CertInfo.CertificateWrite("Main", "Codes3", "N/A");
            m_CertInfo.CertificateWrite("Main", "Codes4", "N/A");
            m_CertInfo.CertificateWrite("Main", "Summary", "00");
            // Check strings are one character per check: 42 for Checks1 and 29 for Checks2,
            // matching the positions used in onPage6_Load.
            m_CertInfo.CertificateWrite("Main", "Checks1", "000000000000000000000000000000000000000000");
            m_CertInfo.CertificateWrite("Main", "Checks2", "00000000000000000000000000000");

            // Default organisation, engineer and signature are filled into Organisation1, Name1
            // and Signature1.
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            // The number in row 2, when given, is registered as the next certificate number.
            // CertificateUpdateIntent is then given this activity's intent.
            if(!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        String szCertName = m_ListAdapter.getItemValue(1);
        // An empty reference is replaced by GetCertificateNameNew(true).
        if(szCertName.equals("")) szCertName = m_CertInfo.GetCertificateNameNew(true);

        m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szNewTemplate)
    {
        // After the template content is loaded, the name and number from rows 1 and 2 are written
        // back, so the values on screen replace the template's own. The page is then reloaded.
        m_CertInfo.CertificateSaveFromTemplate(szNewTemplate);

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if(!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szCertName, String szCertNumber)
    {
        // Copies the certificate first, then stamps the copy with the dialog's name and number and
        // sets Template to "1" or "0".
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

        if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)    m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else                                               m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // Only page index 0 shows the name and number, so the list is rebuilt only there.
        if(m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Page 2 rows: 0 header, 1 to 5 client name, three address lines and postcode, 6 header, 7 to
     * 11 the same for the installation. The name and first address rows also offer list lookups.
     */
    public void onPage2_Load()
    {
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szClientAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szClientAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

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

        // After clearing all flags, only rows 1, 2 and 5 (client name, first address line and
        // postcode) are required for validation.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Resets ClientID and InstallationID to -1 and writes rows 1 to 5 and 7 to 11. Each block is
     * also sent to the address book; the two calls differ in their rows and in the final argument,
     * "0" for the client and "1" for the installation.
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
     * Page 3 rows 1 to 3 are multi-line fields, each with its own quick list.
     */
    public void onPage3_Load()
    {
        m_ListAdapter.addItemSectionHeader("Details Of The System");

        String szDetails = m_CertInfo.CertificateRead("Main", "Details");
        m_ListAdapter.addItemEditMultiWithList("Details of the system:", szDetails, "PurposeReports", R.drawable.icon_listitem_quicklist);

        String szExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the fire detection and alarm system covered by this report:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);

        String szLimitations = m_CertInfo.CertificateRead("Main", "Limitations");
        m_ListAdapter.addItemEditMultiWithList("Agreed limitations, if any, of the inspection and servicing:", szLimitations, "Limitations", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Details", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "Limitations", m_ListAdapter.getItemValue(3));

        // Each saved text is also added to its quick list.
        Common.UpdateQuickList("PurposeReports", m_ListAdapter.getItemValue(1), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(2), this);
        Common.UpdateQuickList("Limitations", m_ListAdapter.getItemValue(3), this);
    }

    /**
     * Filters by a trimmed, lower-case (English locale) search term. Rows are: header, search, an
     * optional "Found" row at 2, one row per matching observation, a blank header, and "Add New
     * Observation".
     */
    public void onPage4_Load(String szSearch)
    {
        String szSearchLower = szSearch.toLowerCase(Locale.ENGLISH).trim();
        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");

        m_ListAdapter.addItemSearch("Search Observations", szSearch);
        // Placeholder for row 2, overwritten with the real count after the loop.
        if(!szSearchLower.equals("")) m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);

        int nObservations = 0;
        XMLNodeList pNodeList = m_CertInfo.CertificateGetObservations("", false);
        for(int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++)
        {
            Node pObservation = pNodeList.item(nIndex);
            {
                String szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pObservation);
                String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pObservation);

                boolean bItemTitle = false;
                String szItemTitle = szItem;

                // The title is the Item number, with " - " and the description appended when there
                // is one.
                if(!szDescription.equals(""))
                {
                    szItemTitle += " - " + szDescription;
                    bItemTitle = true;
                }

                boolean bItemFound = false;
                String szItemValue = "Classification Code: ";

                boolean bRequired = false;
                String szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pObservation);
                // The four known codes are expanded to their meanings, and any other code is shown
                // as it is. An empty code is flagged only while validating and only when a
                // description exists; the value text then becomes "Missing Classification Code".
                if(!szCode.equals(""))
                {
                    if(szCode.equals("C1"))         szItemValue += "C1 - " + "Danger present";
                    else if(szCode.equals("C2"))    szItemValue += "C2 - " + "Potentially dangerous";
                    else if(szCode.equals("C3"))    szItemValue += "C3 - " + "Improvement recommended";
                    else if(szCode.equals("FI"))    szItemValue += "FI - " + "Further investigation required without delay";
                    else                            szItemValue += szCode;
                }
                else if(bItemTitle && m_bValidating && szCode.equals("")) { bRequired = true; szItemValue = "Missing Classification Code"; }

                // A row matches when its title or value text contains the term. Example: "c2"
                // matches any row coded C2, and "code" matches every row whose text still begins
                // "Classification Code: ".
                if(!szSearchLower.equals(""))
                {
                    if(szItemTitle.toLowerCase(Locale.ENGLISH).contains(szSearchLower))     bItemFound = true;
                    if(szItemValue.toLowerCase(Locale.ENGLISH).contains(szSearchLower))     bItemFound = true;
                }
                else bItemFound = true;

                if(bItemFound)
                {
                    int nItemIndex = -1;
                    // The icon is chosen from the expanded text. C1, C2 and FI rows are also
                    // marked as warnings; C3, other codes and empty codes get the plain edit icon.
                    if(szItemValue.indexOf("C1 - ") != -1)
                    {
                        nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItemTitle, szItemValue, R.drawable.icon_listitemerror);
                        m_ListAdapter.setItemWarning(nItemIndex, true);
                    }
                    else if(szItemValue.indexOf("C2 - ") != -1)
                    {
                        nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItemTitle, szItemValue, R.drawable.icon_listitemwarning);
                        m_ListAdapter.setItemWarning(nItemIndex, true);
                    }
                    else if(szItemValue.indexOf("FI - ") != -1)
                    {
                        nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItemTitle, szItemValue, R.drawable.icon_listitemwarning2);
                        m_ListAdapter.setItemWarning(nItemIndex, true);
                    }
                    else
                    {
                        nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItemTitle, szItemValue, R.drawable.icon_listitemedit2);
                    }
                    // Marks the row as failing validation when its code is missing.
                    if(bRequired) m_ListAdapter.setItemValidating(nItemIndex, true);

                    ItemObservation pObject = new ItemObservation();
                    // nXMLIndex is the index in the CertificateGetObservations list, which the
                    // drag, delete and editor paths look up.
                    pObject.nXMLIndex = nIndex;
                    pObject.szNumber = szItem;
                    m_ListAdapter.setItemObject(nItemIndex, pObject);

                    nObservations++;
                }
            }

        }
        // The count is added to the header only when more than one row is listed; one match leaves
        // the plain header.
        if(nObservations > 1) m_ListAdapter.getItem(0).setText("Observations And Recommendations" + " (" + nObservations + ")");
        if(!szSearchLower.equals("")) 
        {
            // Row 2 is the "Found" placeholder added above, worded for one match or for several.
            if(nObservations == 1)  m_ListAdapter.setItemText(2, "Found: 1 Observation" + " matching \"" + szSearch + "\".");
            else                    m_ListAdapter.setItemText(2, "Found: " + nObservations + " Observations" + " matching \"" + szSearch + "\".");
        }
        m_ListAdapter.addItemSectionHeader("");

        // The final row gets a new ItemObservation whose nXMLIndex is not set here.
        int nItemIndex = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        ItemObservation pObject = new ItemObservation();
        m_ListAdapter.setItemObject(nItemIndex, pObject);
    }

    /**
     * Writes only the Observations flag: "12" when no type-6 row comes before the final row, "21"
     * otherwise. The listed rows are counted, so with a filter active only matching observations
     * count. Observation content is not written by this method.
     */
    public void onPage4_Save()
    {
        int nItemsCount = 0;
        for(int nIndex = 0; nIndex < (m_ListAdapter.getCount() - 1); nIndex++)
        {
            if(m_ListAdapter.getItemType(nIndex) == 6) nItemsCount++;
        }
        if(nItemsCount == 0) m_CertInfo.CertificateWrite("Main", "Observations", "12");
        else                 m_CertInfo.CertificateWrite("Main", "Observations", "21");
    }

    public void onPage4_ButtonObservation(int nIndex)
    {
        ItemObservation pObject = (ItemObservation)m_ListAdapter.getItemObject(nIndex);
        {
            // Opens the editor with the certificate's "data" parcelable and the row's node index.
            // nextnumber defaults to "1".
            Intent intent = new Intent(this, CertificateItemObservation.class);
            intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
            intent.putExtra("xmlindex", pObject.nXMLIndex);

            intent.putExtra("nextnumber", "1");

            // For the "Add New Observation" row the search is cleared. nextnumber comes from
            // Common.GetNextNumber applied to the row at count-3, or stays "1" when that row has
            // no object.
            if(nIndex == m_ListAdapter.getCount() - 1)
            {
                m_szSearchObservations = "";

                pObject = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3);
                {
                    if(pObject != null) intent.putExtra("nextnumber", Common.GetNextNumber(pObject.szNumber));
                }
            }
            startActivityForResult(intent, OBSERVATION_RETURN_VALUE);
        }
    }

    /**
     * Page 5 rows: 0 header, 1 general condition, 2 inspection date, 3 and 4 Summary positions 0
     * and 1, 5 and 6 false alarms, 7 note, 8 heading, 9 NextInspection combo, 10 note.
     */
    public void onPage5_Load()
    {
        m_ListAdapter.addItemSectionHeader("Summary Of The Inspection");

        String szGeneralCondition = m_CertInfo.CertificateRead("Main", "GeneralCondition");
        m_ListAdapter.addItemEditMultiWithList("General condition of the fire detection and alarm system:", szGeneralCondition, "ConditionInstallation", R.drawable.icon_listitem_quicklist);

        String szDateInspection = m_CertInfo.CertificateRead("Main", "DateInspection");
        // The stored date is converted with GetDateUK for display; onPage5_Save reverses this with
        // GetDateUS. Tablets get the date field on the right, other devices below the label.
        if(Common.IsTablet(this))   m_ListAdapter.addItemDateRight("Date(s) of the inspection and servicing:", Common.GetDateUK(szDateInspection));
        else                        m_ListAdapter.addItemDateBottom("Date(s) of the inspection and servicing:", Common.GetDateUK(szDateInspection));

        String szSummary = m_CertInfo.CertificateRead("Main", "Summary");
        m_ListAdapter.addItemCheckTickNA("Outstanding defects reported to responsible person", szSummary, 0);
        m_ListAdapter.addItemCheckTickNA("Relevant details of the work carried out and faults identified have been entered in the system log book (see Clause 40.2)", szSummary, 1);

        String szFalseAlarms1 = m_CertInfo.CertificateRead("Main", "FalseAlarms1");
        m_ListAdapter.addItemEditBottom("During the past 12 months, the following false alarms have occurred.", szFalseAlarms1);

        String szFalseAlarms2 = m_CertInfo.CertificateRead("Main", "FalseAlarms2");
        m_ListAdapter.addItemEditBottom("This number of false alarms equates to false alarms per 100 automatic fire detectors per annum:", szFalseAlarms2);
        m_ListAdapter.addItemStatic("(for Category M systems enter 'Not Applicable').");

        m_ListAdapter.addItemStaticB("Next Inspection And Servicing");

        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemComboBottom("Based upon risk assessment, taking into account the type of system and the environment, I RECOMMEND that the fire detection and alarm system, details of which are given on page 1 of this certificate, is inspected and serviced after a period not exceeding:", szNextInspection, "NextInspection");
        m_ListAdapter.addItemStatic("(enter a period not exceeding 6 months).");
    }

    public void onPage5_Save()
    {
        m_CertInfo.CertificateWrite("Main", "GeneralCondition", m_ListAdapter.getItemValue(1));
        // GeneralCondition2 and GeneralCondition3 are cleared on every save, so only the single
        // field is kept.
        m_CertInfo.CertificateWrite("Main", "GeneralCondition2", "");
        m_CertInfo.CertificateWrite("Main", "GeneralCondition3", "");
        m_CertInfo.CertificateWrite("Main", "DateInspection", Common.GetDateUS(m_ListAdapter.getItemValue(2)));

        // Row 3's value is followed by row 4's, in the same order as positions 0 and 1 of the
        // Summary string at load.
        String szSummary = m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "Summary", szSummary);

        m_CertInfo.CertificateWrite("Main", "FalseAlarms1", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "FalseAlarms2", m_ListAdapter.getItemValue(6));
        // Row 9 is the combo; rows 7, 8 and 10 are text only.
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(9));

        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }

    /**
     * Each check row takes a check string and a position. Checks1 uses positions 0 to 41 and
     * Checks2 positions 0 to 28, matching the default lengths written in onPage1_Save.
     */
    public void onPage6_Load()
    {
        m_ListAdapter.addItemSectionHeader("System Tests");

        String szChecks1 = m_CertInfo.CertificateRead("Main", "Checks1");
        m_ListAdapter.addItemStaticB("Quarterly Inspection Of Vented Batteries");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Batteries checked", szChecks1, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Battery connections checked", szChecks1, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Electrolyte levels checked and topped up as necessary", szChecks1, 2);

        m_ListAdapter.addItemStaticB("Schedule Of Items Inspected");
        m_ListAdapter.addItemStatic("Premises");
        m_ListAdapter.addItemStatic("Note that structural or occupancy changes may have affected compliance with BS 5839-1.");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Manual call points suitably sited", szChecks1, 3);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Manual call points are unobstructed", szChecks1, 4);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Manual call points are conspicuous", szChecks1, 5);
        m_ListAdapter.addItemCheckTickCrossLIMNA("All exits, including any new exits, have manual call points", szChecks1, 6);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Automatic fire detectors suitable for building use or occupancy", szChecks1, 7);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Automatic fire detectors suitably sited", szChecks1, 8);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Fire alarm devices suitably sited", szChecks1, 9);
        m_ListAdapter.addItemCheckTickCrossLIMNA("No partitions within 500 mm horizontally of any automatic fire detector (Clause 22.3g)", szChecks1, 10);
        m_ListAdapter.addItemCheckTickCrossLIMNA("No storage within 300 mm of ceilings (Clause 22.3i)", szChecks1, 11);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Clear space of 500 mm exists below each automatic fire detector (Clause 22.3n)", szChecks1, 12);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Each automatic fire detector's ability to receive the stimulus it is designed to detect has not been impeded by any other means", szChecks1, 13);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Building use or occupancy does not make existing types of automatic fire detector unsuitable for detection of fire or prone to unwanted alarms", szChecks1, 14);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Additional fire detection and alarm equipment provided in any extensions or alterations to the building", szChecks1, 15);
        m_ListAdapter.addItemStatic("Documentation");
        m_ListAdapter.addItemCheckTickCrossLIMNA("System log book examined", szChecks1, 16);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Any faults recorded have been attended to", szChecks1, 17);
        m_ListAdapter.addItemStatic("False Alarms");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Record of false alarms checked in accordance with Clause 30.2i", szChecks1, 18);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Rate of false alarms during the previous 12 months recorded (Clause 30.2i)", szChecks1, 19);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Action taken in respect to false alarms complies with the recommendations of Clause 30.2j:", szChecks1, 20);
        // This edit row lands at row 28, which onPage6_Save reads as ActionTaken.
        String szActionTaken = m_CertInfo.CertificateRead("Main", "ActionTaken");
        m_ListAdapter.addItemEditBottom("", szActionTaken);

        // Checks1 is read a second time for the tested schedule; the check positions continue at
        // 21.
        String szChecks1Tested = m_CertInfo.CertificateRead("Main", "Checks1");
        m_ListAdapter.addItemStaticB("Schedule Of Items Tested");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Fire alarm functions of CIE checked by operation of at least one detector or manual call point in each circuit and entry made in log book indicating which initiating devices used for these tests", szChecks1Tested, 21);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Operation of fire alarm devices", szChecks1Tested, 22);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Controls and visual indicators at CIE checked for correct operation", szChecks1Tested, 23);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Ancillary functions of CIE tested", szChecks1Tested, 24);
        m_ListAdapter.addItemCheckTickCrossLIMNA("For CIE, manufacturer's checks and tests performed", szChecks1Tested, 25);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Fault indicators and their circuits checked by simulation of fault conditions", szChecks1Tested, 26);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Automatic transmission of alarm signal to receiving centre", szChecks1Tested, 27);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Automatic transmission of other signals, such as fault signals, to receiving centre", szChecks1Tested, 28);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Radio systems serviced in accordance with manufacturer's recommendations", szChecks1Tested, 29);
        m_ListAdapter.addItemCheckTickCrossLIMNA("For other equipment, manufacturer's checks and tests performed", szChecks1Tested, 30);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Printers checked for correct operation", szChecks1Tested, 31);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Printers checked that characters are legible", szChecks1Tested, 32);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Print consumables available in sufficient quantity to ensure operation until next service visit", szChecks1Tested, 33);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Standby battery disconnected and full load alarm simulated", szChecks1Tested, 34);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Specific gravity of each cell of vented batteries checked", szChecks1Tested, 35);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Mains disconnected and batteries momentarily load tested (other than those within devices such as manual call points, detectors and fire alarm sounders of a radio linked system)", szChecks1Tested, 36);

        m_ListAdapter.addItemStaticB("Arrangements In Place For Repair Of Faults Or Damage");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Emergency call out arrangement in place where maintenance carried out by a third party", szChecks1Tested, 37);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Name and telephone number of any third party responsible for maintenance prominently displayed at main CIE", szChecks1Tested, 38);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Records and documentation give information on maintenance arrangements. See Clause 40", szChecks1Tested, 39);
        m_ListAdapter.addItemCheckTickCrossLIMNA("User records faults or damage in log book", szChecks1Tested, 40);
        m_ListAdapter.addItemCheckTickCrossLIMNA("User arranges for repairs to be carried out as soon as possible", szChecks1Tested, 41);

        // Checks2 rows start at row 54 of the list.
        String szChecks2 = m_CertInfo.CertificateRead("Main", "Checks2");
        m_ListAdapter.addItemStaticB("Over 12 Months Period - Schedule Of Items Inspected");
        m_ListAdapter.addItemStatic("Premises");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Automatic fire detectors unpainted", szChecks2, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Automatic fire detectors undamaged", szChecks2, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Visual fire alarm devices not obstructed", szChecks2, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Lenses of visual fire alarm devices are clean", szChecks2, 3);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Readily-accessible cable fixings secure", szChecks2, 4);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Readily-accessible cable fixings undamaged", szChecks2, 5);
        m_ListAdapter.addItemStatic("Documentation");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Cause and effect programme confirmed as being correct", szChecks2, 6);
        m_ListAdapter.addItemStaticB("Over 12 Months Period - Schedule Of Items Tested");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Switch mechanism of every manual call point", szChecks2, 7);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Fire alarm devices checked for correct operation", szChecks2, 8);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Automatic fire detectors functionally tested, including heat detectors, point smoke detectors, optical beam smoke detectors, aspirating fire detection systems, carbon monoxide fire detectors, flame detectors and multi-sensor detectors", szChecks2, 9);
        m_ListAdapter.addItemCheckTickCrossLIMNA("All unmonitored, permanently-illuminated filament lamp indicators at CIE replaced", szChecks2, 10);
        m_ListAdapter.addItemCheckTickCrossLIMNA("CIE manufacturer's annual checks and tests carried out", szChecks2, 11);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Radio signal strengths checked for adequacy", szChecks2, 12);
        m_ListAdapter.addItemCheckTickCrossLIMNA("For fire detection systems that enable analogue values to be determined it should be confirmed that each analogue value is within the range specified by the manufacturer", szChecks2, 13);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Standby power supply capacity checked", szChecks2, 14);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Checks recommended by manufacturers of other components of system carried out", szChecks2, 15);
        m_ListAdapter.addItemStaticB("Additional Checks Upon Change Of Servicing Organisation");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Adequate number of call points (Clause 20.2)", szChecks2, 16);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Adequate provision of fire detection for the category of system", szChecks2, 17);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Sound pressure levels comply with Clause 16.2", szChecks2, 18);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Changes in use, layout or construction of the premises have not reduced system effectiveness", szChecks2, 19);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Cabling has fire resistance complying with Clause 26.2", szChecks2, 20);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Circuits monitored in compliance with Clause 12.2", szChecks2, 21);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Requirements of BS 7671 are met (Clause 29)", szChecks2, 22);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Standby power supplied provided", szChecks2, 23);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Standby power supplies comply with Clause 25.4", szChecks2, 24);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Exposure to false alarms is not excessive (see Section 3)", szChecks2, 25);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Experience to false alarms is not excessive (see Section 3)", szChecks2, 26);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Existing records checked", szChecks2, 27);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Log book available. (If not available, a suitable log book should be provided by the servicing organisation). (See Clause 48.2)", szChecks2, 28);
    }

    /**
     * Rebuilds Checks1 by joining row values in list order. The row numbers must follow the layout
     * in onPage6_Load: for example rows 2 to 4 hold positions 0 to 2 and row 8 holds position 3.
     * Heading and note rows such as 5 to 7, 24, 29 and 46 are skipped.
     */
    public void onPage6_Save()
    {
        String szChecks1 = "";
        
        szChecks1 += m_ListAdapter.getItemValue(2);
        szChecks1 += m_ListAdapter.getItemValue(3);
        szChecks1 += m_ListAdapter.getItemValue(4);
        szChecks1 += m_ListAdapter.getItemValue(8);
        szChecks1 += m_ListAdapter.getItemValue(9);
        szChecks1 += m_ListAdapter.getItemValue(10);

        szChecks1 += m_ListAdapter.getItemValue(11);
        szChecks1 += m_ListAdapter.getItemValue(12);
        szChecks1 += m_ListAdapter.getItemValue(13);
        szChecks1 += m_ListAdapter.getItemValue(14);
        szChecks1 += m_ListAdapter.getItemValue(15);
        szChecks1 += m_ListAdapter.getItemValue(16);

        szChecks1 += m_ListAdapter.getItemValue(17);
        szChecks1 += m_ListAdapter.getItemValue(18);
        szChecks1 += m_ListAdapter.getItemValue(19);
        szChecks1 += m_ListAdapter.getItemValue(20);
        szChecks1 += m_ListAdapter.getItemValue(21);

        szChecks1 += m_ListAdapter.getItemValue(22);
        szChecks1 += m_ListAdapter.getItemValue(23);
        szChecks1 += m_ListAdapter.getItemValue(25);
        szChecks1 += m_ListAdapter.getItemValue(26);
        szChecks1 += m_ListAdapter.getItemValue(27);

        szChecks1 += m_ListAdapter.getItemValue(30);
        szChecks1 += m_ListAdapter.getItemValue(31);
        szChecks1 += m_ListAdapter.getItemValue(32);
        szChecks1 += m_ListAdapter.getItemValue(33);
        szChecks1 += m_ListAdapter.getItemValue(34);

        szChecks1 += m_ListAdapter.getItemValue(35);
        szChecks1 += m_ListAdapter.getItemValue(36);
        szChecks1 += m_ListAdapter.getItemValue(37);
        szChecks1 += m_ListAdapter.getItemValue(38);
        szChecks1 += m_ListAdapter.getItemValue(39);

        szChecks1 += m_ListAdapter.getItemValue(40);
        szChecks1 += m_ListAdapter.getItemValue(41);
        szChecks1 += m_ListAdapter.getItemValue(42);
        szChecks1 += m_ListAdapter.getItemValue(43);
        szChecks1 += m_ListAdapter.getItemValue(44);

        szChecks1 += m_ListAdapter.getItemValue(45);
        szChecks1 += m_ListAdapter.getItemValue(47);
        szChecks1 += m_ListAdapter.getItemValue(48);
        szChecks1 += m_ListAdapter.getItemValue(49);
        szChecks1 += m_ListAdapter.getItemValue(50);

        szChecks1 += m_ListAdapter.getItemValue(51);
        m_CertInfo.CertificateWrite("Main", "Checks1", szChecks1);

        // Row 28 is the ActionTaken edit field.
        m_CertInfo.CertificateWrite("Main", "ActionTaken", m_ListAdapter.getItemValue(28));

        // Checks2 comes from rows 54 to 59, 61, 63 to 71 and 73 to 85, which are 29 rows for
        // positions 0 to 28. For example, row 61 is position 6 and row 73 is position 16.
        String szChecks2 = "";
        
        szChecks2 += m_ListAdapter.getItemValue(54);
        szChecks2 += m_ListAdapter.getItemValue(55);
        szChecks2 += m_ListAdapter.getItemValue(56);
        szChecks2 += m_ListAdapter.getItemValue(57);
        szChecks2 += m_ListAdapter.getItemValue(58);
        szChecks2 += m_ListAdapter.getItemValue(59);
        szChecks2 += m_ListAdapter.getItemValue(61);
        szChecks2 += m_ListAdapter.getItemValue(63);
        szChecks2 += m_ListAdapter.getItemValue(64);

        szChecks2 += m_ListAdapter.getItemValue(65);
        szChecks2 += m_ListAdapter.getItemValue(66);
        szChecks2 += m_ListAdapter.getItemValue(67);
        szChecks2 += m_ListAdapter.getItemValue(68);
        szChecks2 += m_ListAdapter.getItemValue(69);
        szChecks2 += m_ListAdapter.getItemValue(70);

        szChecks2 += m_ListAdapter.getItemValue(71);
        szChecks2 += m_ListAdapter.getItemValue(73);
        szChecks2 += m_ListAdapter.getItemValue(74);
        szChecks2 += m_ListAdapter.getItemValue(75);
        szChecks2 += m_ListAdapter.getItemValue(76);
        szChecks2 += m_ListAdapter.getItemValue(77);

        szChecks2 += m_ListAdapter.getItemValue(78);
        szChecks2 += m_ListAdapter.getItemValue(79);
        szChecks2 += m_ListAdapter.getItemValue(80);
        szChecks2 += m_ListAdapter.getItemValue(81);
        szChecks2 += m_ListAdapter.getItemValue(82);

        szChecks2 += m_ListAdapter.getItemValue(83);
        szChecks2 += m_ListAdapter.getItemValue(84);
        szChecks2 += m_ListAdapter.getItemValue(85);
        m_CertInfo.CertificateWrite("Main", "Checks2", szChecks2);
    }

    /**
     * Page 7 has one multi-line field at row 1 with its own quick list.
     */
    public void onPage7_Load()
    {
        m_ListAdapter.addItemSectionHeader("Related Reference Documents");

        String szRelatedDocs = m_CertInfo.CertificateRead("Main", "RelatedDocs");      
        m_ListAdapter.addItemEditMultiWithList("Related reference documents and certificate numbers:", szRelatedDocs, "RelatedDocs", R.drawable.icon_listitem_quicklist); 
    }

    public void onPage7_Save()
    {
        m_CertInfo.CertificateWrite("Main", "RelatedDocs", m_ListAdapter.getItemValue(1));
        // RelatedDocs2 is cleared on every save.
        m_CertInfo.CertificateWrite("Main", "RelatedDocs2", "");
        
        Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
    }

    /**
     * Page 8 rows: 1 condition combo, 4 variations, 6 to 12 organisation fields, 14 engineer, 15
     * position, 16 date signed. The other rows are headings and notes.
     */
    public void onPage8_Load()
    {
        m_ListAdapter.addItemSectionHeader("Summary Of The Inspection And Servicing");

        String szCondition = m_CertInfo.CertificateRead("Main", "Condition");      
        m_ListAdapter.addItemComboBottom("Overall assessment of the inspection and servicing in terms of it's suitability for continued use:", szCondition, "OverallAssessment3"); 
        
        m_ListAdapter.setItemBold(1, true);
        m_ListAdapter.addItemStaticB("An unsatisfactory assessment indicates that dangerous (Code C1) and/or potentially dangerous (Code C2) conditions have been identified.");

        m_ListAdapter.addItemSectionHeader("Variations");

        String szVariations = m_CertInfo.CertificateRead("Main", "Variations");      
        m_ListAdapter.addItemEditBottom("Variations from the recommendations of Clause 45 of BS 5839-1:2017 for periodic or annual inspection and test (as applicable):", szVariations); 

        m_ListAdapter.addItemSectionHeader("Declaration");

        String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);

        String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nItemIndex = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third address lines are not required.
        m_ListAdapter.setItemRequired(nItemIndex, false);

        String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItemIndex = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItemIndex, false);

        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);

        String szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the INSPECTION and SERVICING of the system:");

        // The engineer stored under NameID1 provides the initial name and position.
        ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");

        m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", engineer.szPosition, "Position", 140);

        String szDateSign = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSign), 140);
    }

    public void onPage8_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Variations", m_ListAdapter.getItemValue(4));

        // The stored ids are reset to -1 before the organisation, engineer and signature values
        // from the rows are written in.
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");

        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(12));

        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        // Both the engineer and the signature are set from row 14 (name) and row 15 (position).
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(14), m_ListAdapter.getItemValue(15), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(14), m_ListAdapter.getItemValue(15));

        // The displayed date is converted back with GetDateUS, reversing the GetDateUK used at
        // load.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(16)));
    }

    /**
     * Continuation pages are built and saved entirely by m_CertInfo, which fills and reads the
     * adapter.
     */
    public void onPage9_LoadContinuation()
    {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage9_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Writes the current page's rows into the document, using the same index mapping as
     * onPageLoad. With bSave the certificate is also saved and closed; export, reminder, back and
     * state saving pass true, while navigation passes false. It returns true on every path, so the
     * callers' early-return checks never stop them.
     */
    public boolean onUpdateXML(boolean bSave)
    {
        if(m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
        else if(m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
        else if(m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
        else if(m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
        else if(m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
        else if(m_CertInfo.GetPageCurrent() == 5) onPage6_Save();
        else if(m_CertInfo.GetPageCurrent() == 6) onPage7_Save();
        else if(m_CertInfo.GetPageCurrent() == 7) onPage8_Save();
        else                                 onPage9_SaveContinuation();

        if(bSave)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        return true;
    }
}
