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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Editing screen for one PAT testing certificate. Pages are numbered from 0: 0 is certificate
 * info, 1 is client and installation address, 2 is the appliance register, 3 is test instrument
 * and next inspection date, 4 is the declaration, and anything higher is a continuation page. The
 * list rows on each page are read back by fixed row index, so the add order in each onPageN_Load
 * must match the indexes used in the matching save method.
 */
public class CertificatePatTesting extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener {
    /**
     * Request codes for startActivityForResult. onActivityResult handles only appliance, bulk
     * replace and email results itself; the rest go to the list adapter.
     */
    public final static int ATTACHMENTS_RETURN_VALUE = 101;
    public final static int APPLIANCE_RETURN_VALUE = 102;
    public final static int NOTES_RETURN_VALUE = 103;
    public final static int REMINDER_RETURN_VALUE = 104;
    public final static int BULKREPLACE_RETURN_VALUE = 105;
    public final static int EMAIL_RETURN_VALUE = 120;
    private MultiListAdapter m_ListAdapter;
    private MultiListView m_ListView;
    private ItemCertInfo m_CertInfo;
    /**
     * Current appliance search text. It is kept across page loads so the register stays filtered
     * when the user returns to page 2. It is cleared only when Add New Appliance is pressed.
     */
    private String m_szSearchAppliances = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opens the certificate if it is not already open, then builds the list adapter and hooks
        // list clicks and drag and drop back to this activity.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultpat);

        // Get the certificate
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The certificate may already be open when the activity is recreated, so it is opened only
        // if needed.
        if (m_CertInfo.IsOpen() == false) {
            m_CertInfo.CertificateOpen();
        }

        // Set the name of the certificate
        setTitle(m_CertInfo.GetCertificateName());
        // Get the list adapter
        final CertificatePatTesting context = this;
        // The adapter gets this activity both as context and as the OnItemUpdatedListener, so
        // edits in list rows reach onItemUpdated.
        m_ListAdapter = new MultiListAdapter(this, this);
        // Set the custom Handler (to get custom xml data)
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() {
            // Fills the appliance autocomplete list from the custom lists file. Each entry is
            // inserted into its sorted position with a case-insensitive comparison. For example,
            // adding "Kettle" to ["Drill", "Toaster"] stops at "Toaster" (index 1) and gives
            // ["Drill", "Kettle", "Toaster"]. Items with no child node are skipped.
            public void onItemGetList(List<String> items) {
                // Find all items under - //Appliance_Search/
                XMLHandler pXML = new XMLHandler(context);
                pXML.OpenFile("listscustom.xml");
                // Add all items for this search
                XMLNodeList pNodeList = pXML.getNodesFromPath("//Appliance_Search/Item");
                for (int nI = 0; nI < pNodeList.getLength(); nI++) {
                    // Get node children
                    Node pNode = pNodeList.item(nI);
                    NodeList pNameChildren = pNode.getChildNodes();
                    if (pNameChildren.getLength() > 0) {
                        // Get the string value
                        String szValue = pNameChildren.item(0).getNodeValue();
                        // Insert at correct position (alphabetically sorted)
                        int nIndex = 0;
                        // Linear search for the first existing entry that sorts after the new
                        // value. If none sorts after it, nIndex ends at items.size() and the value
                        // is appended. Equal values go after the existing ones.
                        for (nIndex = 0; nIndex < items.size(); nIndex++) {
                            if (items.get(nIndex).compareToIgnoreCase(szValue) > 0)
                                break;
                        }
                        // Duplicates are not removed; each matching entry is inserted again.
                        items.add(nIndex, szValue);
                    }
                }
            }
        });

        m_ListView = (MultiListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);

        // With startup data, page 0 is loaded and saved at once. On a new certificate this creates
        // the XML document and writes its defaults before any page is shown. It must run before
        // onPageLoad so that the page reads the new document.
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData) {
            // onPage1_Save reads rows 1 and 2, so rows must exist first. Loading page 0 here adds
            // them to the adapter. onPageLoad below clears them again.
            onPage1_Load();
            onPage1_Save();
            // Update certificate info
            m_CertInfo.UpdateCertificateFromStartupData();
        }
        // Load the page
        onPageLoad();
        // Set the toolbar buttons
        m_CertInfo.UpdateToolbarBottom(this);
        // Update the toolbar
        onUpdateToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.certificate_defaultpat, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.item_add) {
            onButtonAddNew();
            return true;
        }
        if (item.getItemId() == R.id.item_export)     {
            onButtonExport();
            return true;
        }
        if (item.getItemId() == R.id.item_email)     {
            onButtonEmail2();
            return true;
        }
        if (item.getItemId() == R.id.item_options)     {
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles results from child activities. APPLIANCE results either renumber after a delete or
     * reload and restore the selection. The adapter then gets every result, and if it used the
     * result, template and instrument picks are applied.
     */
    @Override
    public void onActivityResult(final int nRequestCode, final int nResultCode, final Intent data) {
        super.onActivityResult(nRequestCode, nResultCode, data);

        // data is read without a null check, so this branch relies on the appliance activity
        // always returning an intent with RESULT_OK.
        if (nRequestCode == APPLIANCE_RETURN_VALUE && nResultCode == RESULT_OK) {
            // Get the xml index
            final String szXMLIndex = data.getStringExtra("xmlindex");
            // A "deleted" extra of "1" means the appliance was removed. The list is reloaded and
            // the Positions values renumbered instead of restoring the selection.
            if(data.getStringExtra("deleted") != null && data.getStringExtra("deleted").equals("1")) {
                onPage3_UpdateListForDeletedItem(szXMLIndex);
            }
            else {
                // Get the selected index
                final int nSelectedItem = m_ListAdapter.getSelectedIndex();
                // The 100 ms delay lets the reloaded list lay out before setSelection runs. An
                // xmlindex of "-1" means a new appliance was added, so the view jumps to the last
                // row instead of the old selection.
                onPageLoad();
                // Restore the selection after the list reloads
                m_ListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset the list view
                        if (!szXMLIndex.equals("-1"))
                            m_ListView.setSelection(nSelectedItem);
                        else
                            m_ListView.setSelection(m_ListAdapter.getCount() - 1);
                    }
                }, 100);
            }
            // Update the toolbar
            onUpdateToolbar();
        }
        else if (nRequestCode == BULKREPLACE_RETURN_VALUE && nResultCode == RESULT_OK) {
            // Get the selected index
            final int nSelectedItem = m_ListAdapter.getSelectedIndex();
            // Bulk replace may change every appliance, so the whole list is reloaded and the
            // previous selection restored after 100 ms.
            onPageLoad();
            // Restore the selection after the list reloads
            m_ListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                        m_ListView.setSelection(nSelectedItem);
                }
            }, 100);
        }
        else if (nRequestCode == EMAIL_RETURN_VALUE && nResultCode == RESULT_OK) {
            // Update this certificate document
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }
        // The adapter returns true when the result belonged to one of its own rows, such as a
        // combo picker. Only then are the page-specific change handlers run.
        if (m_ListAdapter.onActivityResult(nRequestCode, nResultCode, data) == true) {
            // Certificate info page
            if (m_CertInfo.GetPageCurrent() == 0) {
                // On page 0 a pick in the "Templates" combo replaces the document with that
                // template. An empty value means nothing was chosen and is ignored.
                if (m_ListAdapter.getSelectedIndex()!= -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") && !data.getStringExtra("value").equals("")) {
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
            // Testing instru page
            else if (m_CertInfo.GetPageCurrent() == 3) {
                // On page 3, row 1 is the "Test Equipment Used" combo, so a pick there fills the
                // name and serial rows from the stored instrument.
                if (m_ListAdapter.getSelectedIndex() == 1)
                    onPage4_SelchangeInstrument(data.getStringExtra("value"));
            }
        }
    }

    /**
     * Keyboards are hidden on a rotation. This callback only fires when the activity is declared
     * to handle configuration changes itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Hide any active keyboard
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }
    //
    // All list based events
    //

    public void onItemClick(final AdapterView<?> parent, final View view, final int nPosition, final long id) {
        // This will deal with everything
        m_ListAdapter.onItemClick(parent, view, nPosition, id);

        // Appliances page
        if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_ButtonItem(nPosition);
    }

    /**
     * Receives edits from list rows. On page 2, row 1 is the search box. On page 3, row 4 is the
     * next inspection date, which also moves the automatic reminder.
     */
    public void onItemUpdated(int nItemId, final String szValue) {
        // Are we on the appliance page?
        if (m_CertInfo.GetPageCurrent() == 2) {
            // Update the search
            if (nItemId == 1) {
                // The search text is stored before the delayed run, so onPageLoad later reuses the
                // latest value.
                m_szSearchAppliances = szValue;
                // Put this in a handler so it does not slow down the user input too much
                final CertificatePatTesting context = this;
                // The 50 ms delay defers the full list rebuild until after the keystroke has been
                // handled. The lambda uses szValue, while the search list is updated with the
                // field value; both hold the same text when it runs.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // First hide all active keyboards
                        m_ListAdapter.hideKeyboards(m_ListView);
                        // Update the search list
                        Common.UpdateSearchList("Appliance", m_szSearchAppliances, context);
                        // Page 3 is rebuilt directly here rather than through onPageLoad, so the
                        // back and next button states are not touched. They cannot change while
                        // staying on page 2.
                        m_ListAdapter.removeAll();
                        // Load page 3
                        onPage3_Load(szValue);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
                    }
                }, 50);
            }
        }
        // Are we on the testing page?
        else if (m_CertInfo.GetPageCurrent() == 3) {
            // Update the next test date
            if (nItemId == 4)
                m_CertInfo.UpdateAutomaticReminder(Common.GetDateUS(szValue));
        }
    }

    /**
     * No row buttons on this screen need handling.
     */
    public void onItemButtonClicked(int nID) {
    }

    // Drag & Drop callbacks
    public boolean onItemDragStart(final int nPosition) {
        // Dragging is never allowed
        return false;
    }

    /**
     * Moving is refused, together with onItemDragStart returning false, so the appliance order
     * comes only from the Positions values and the sort setting.
     */
    public boolean onItemDragMoveItems(int nFromPosition, int nToPosition) {
        return false;
    }

    public void onItemDragMoved(final int nFromPosition, final int nToPosition) {
    }

    /**
     * Swipe-delete is limited to the appliance register. Rows from 1 to count-3 may be deleted.
     * The last two rows, the blank section header and "Add New Appliance", never can. For example,
     * with 7 rows, positions 1 to 4 are allowed.
     */
    public boolean onItemDeleteAllowed(int nPosition) {
        // Must be on the apliance register
        if (m_CertInfo.GetPageCurrent() != 2)
            return false;
        // Not allowed to delete the first item
        // or the last two
        if (nPosition < 1 || nPosition > (m_ListAdapter.getCount() - 3))
            return false;
        // Allow deleting
        return true;
    }

    /**
     * Removes the appliance node that the row's szXMLIndex points to, then rebuilds the page. If
     * the index no longer resolves, only the reload happens. The row object is cast without a null
     * check, so it relies on onItemDeleteAllowed having excluded rows with no object.
     */
    public void onItemDeleted(int nPosition) {
        // Get the item selected
        ItemAppliance tAppliance = (ItemAppliance) m_ListAdapter.getItemObject(nPosition);
        // Get the appliance
        Node pAppliance = m_CertInfo.CertificateGetAppliance(tAppliance.szXMLIndex, false);
        // Remove (delete) this appliance
        if (pAppliance != null)
            pAppliance.getParentNode().removeChild(pAppliance);
        // Update the list
        onPageLoad();
    }

    //
    // All control and menu callbacks
    //

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);

        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

        // Update the XML and close the certificate
        if (onUpdateXML(true) == true)
            return;
    }

    /**
     * No extra work on stop; saving happens in onSaveInstanceState, onBackPressed and the export
     * and email actions.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Saves and closes the certificate before leaving. The current page is written first, so edits
     * made on the visible page are not lost.
     */
    @Override
    public void onBackPressed() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

        // Update the XML and close the certificate
        if (onUpdateXML(true) == false)
            return;

        super.onBackPressed();
    }

    /**
     * Saves the visible page into the XML before switching, because the list rows are rebuilt for
     * the new page and their values would be lost.
     */
    public void onButtonBack(View view) {
        // First page?
        if (m_CertInfo.GetPageFirst())
            return;

        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(view);

        // Update the XML document
        if (onUpdateXML(false) == false)
            return;
        // Change to this page
        m_CertInfo.SetPagePrevious();
        // Load this page
        onPageLoad();
        // Update the toolbar
        onUpdateToolbar();
    }

    /**
     * Same save-then-switch order as onButtonBack. It does nothing on the last page.
     */
    public void onButtonNext(View view) {
        // Last page?
        if (m_CertInfo.GetPageLast())
            return;

        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(view);

        // Update the XML document
        if (onUpdateXML(false) == false)
            return;
        // Change to this page
        m_CertInfo.SetPageNext();
        // Load this page
        onPageLoad();
        // Update the toolbar
        onUpdateToolbar();
    }

    /**
     * Scrolls back by one screenful, measured as the number of visible rows. For example, rows 20
     * to 30 visible gives setSelection(10). Near the top the target can go negative.
     */
    public void onButtonPageUp(View view) {
        // Get the first item visible
        int nFirst = m_ListView.getFirstVisiblePosition();
        int nLast = m_ListView.getLastVisiblePosition();
        // Focus to the previous page (y)
        m_ListView.setSelection(nFirst - (nLast - nFirst));
    }

    /**
     * Puts the last visible row at the top, which moves the list forward by about one screenful.
     */
    public void onButtonPageDown(View view) {
        m_ListView.setSelection(m_ListView.getLastVisiblePosition());
    }

    /**
     * Shows a page picker. The five fixed titles match pages 0 to 4. GetListJumptTo adds
     * continuation pages after them, so a list position equals the page number passed to
     * SetPageCurrent.
     */
    public void onButtonJump(View view) {

        View promptsView = LayoutInflater.from(this).inflate( // Get the view
                R.layout.dialog_options, null);
        // Get the list
        ListView pListView = (ListView) promptsView.findViewById(R.id.list_items);

        // Create the list
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // Add all items
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Appliances");
        mListAdapter.addItem("Others");
        mListAdapter.addItem("Declaration");
        // Get the jump to Offset
        m_CertInfo.GetListJumptTo(mListAdapter);
        // Select the item already on
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        // Build the dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Jump To");
        alertDialogBuilder.setView(promptsView);
        final AlertDialog dialog = alertDialogBuilder.create();

        pListView.setAdapter(mListAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int nPosition, long id) {
                // This will deal with everything
                if (mListAdapter.onItemClick(parent, view, nPosition, id, dialog) == true)
                    return;
                // Hide the dialog
                dialog.dismiss();

                // Update the XML document
                if (onUpdateXML(false) == false)
                    return;

                // Set the new page
                m_CertInfo.SetPageCurrent(nPosition);
                // Load the page
                onPageLoad();
            }
        });

        // show it
        dialog.show();
    }

    /**
     * Saves the visible page first so options like validate, autofill or copy work on current
     * values. Each option row carries a MENU_ value from ItemCertInfo, and ranges between _FIRST
     * and _LAST constants share one handler that receives the exact value.
     */
    public void onButtonOptions(View view) {
        // Update the XML document
        if (onUpdateXML(false) == false)
            return;

        View promptsView = LayoutInflater.from(this).inflate( // Get the view
                R.layout.dialog_options, null);
        // Get the list
        ListView pListView = (ListView) promptsView.findViewById(R.id.list_items);

        // Create the list
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // Add dropdown and menu items
        m_CertInfo.GetListOptions(mListAdapter);

        // Build the dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Options");
        alertDialogBuilder.setView(promptsView);
        final AlertDialog dialog = alertDialogBuilder.create();

        pListView.setAdapter(mListAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int nPosition, long id) {
                // This will deal with everything
                if (mListAdapter.onItemClick(parent, view, nPosition, id, dialog) == true)
                    return;
                // Hide the dialog
                dialog.dismiss();
                // Get the data
                int nData = mListAdapter.getItemData(nPosition);
                // Export this certificate to Shared
                if (nData == ItemCertInfo.MENU_EXPORTSHARED)
                    onButtonExport();
                // Email or Print the certificate
                else if (nData >= ItemCertInfo.MENU_PAT_REPORT_APPLIANCEREGISTER && nData <= ItemCertInfo.MENU_PAT_REPORT_COMPLETIONCERT)
                    onButtonEmail(nData);
                // Validate certificate
                else if (nData == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();
                // Attachments page
                else if (nData == ItemCertInfo.MENU_ATTACHMENTS)
                    onButtonAttachments();
                // Notes page
                else if (nData == ItemCertInfo.MENU_NOTES)
                    onButtonNotes();
                // Delete certificate
                else if (nData == ItemCertInfo.MENU_DELETE)
                    onButtonDelete();
                // SaveAs certificate / templates
                else if (nData >= ItemCertInfo.MENU_SAVEAS_FIRST && nData <= ItemCertInfo.MENU_SAVEAS_LAST)
                    onButtonSaveAs(nData);
                    // Update certificate status
                else if (nData >= ItemCertInfo.MENU_STATUS_FIRST && nData <= ItemCertInfo.MENU_STATUS_LAST)
                    onButtonStatus(nData);
                // Autofill
                else if (nData >= ItemCertInfo.MENU_AUTOFILL_FIRST && nData <= ItemCertInfo.MENU_AUTOFILL_LAST)
                    onButtonAutoFill(nData);
                // Set a reminder
                else if (nData == ItemCertInfo.MENU_REMINDER)
                    onButtonReminder();
                // Add continuation page
                else if (nData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                    onButtonContinuationAdd(nData);
                // Remove a continuation page
                else if (nData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                    onButtonContinuationRemove();
                // Top of the list
                else if (nData == ItemCertInfo.MENU_JUMPTOTOP)
                    onButtonJumpTo(true);
                // Bottom of the list
                else if (nData == ItemCertInfo.MENU_JUMPTOBOTTOM)
                    onButtonJumpTo(false);
                // Bulk replace
                else if (nData == ItemCertInfo.MENU_BULKREPLACE)
                    onButtonBulkReplace();
                // Sort by appliances
                else if (nData >= ItemCertInfo.MENU_SORTBY_PAT_APPLIANCEID && nData <= ItemCertInfo.MENU_SORTBY_PAT_STATUS)
                    onButtonSortAppliances(nData);
                // Search
                else if (nData == ItemCertInfo.MENU_SEARCH)
                    onButtonSearch();
                // Copy items
                else if (nData == ItemCertInfo.MENU_COPYITEMS)
                    onButtonAppliancesCopy();
                // Paste items
                else if (nData == ItemCertInfo.MENU_PASTEITEMS || nData == ItemCertInfo.MENU_PASTEASNEWITEMS)
                    onButtonAppliancesPaste(nData);
                // Delete all items
                else if (nData == ItemCertInfo.MENU_DELETEITEMS)
                    onButtonAppliancesDeleteAll();
            }
        });

        // show it
        dialog.show();
    }

    /**
     * Switches to the appliance register if needed, saving the current page first, then acts as if
     * "Add New Appliance" was tapped. That row is always last on page 2, at getCount()-1.
     */
    public void onButtonAddNew() {
        // Are we on the correct page?
        if (m_CertInfo.GetPageCurrent() != 2) {
            // Update the XML document
            if (onUpdateXML(false) == false)
                return;
            m_CertInfo.SetPageCurrent(2);
            // Load the Appliances page
            onPageLoad();
        }
        // Setup the screen for adding an item
        onPage3_ButtonItem(m_ListAdapter.getCount() - 1);
    }

    /**
     * The certificate is saved and closed before the shared export task reads it.
     */
    public void onButtonExport() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Update the XML and close the certificate
        if (onUpdateXML(true) == false)
            return;
        // Launch the export task
        CertificateSharedExportProgress exportProgress = new CertificateSharedExportProgress(this);
        exportProgress.addFile(m_CertInfo);
        exportProgress.execute();
    }

    /**
     * Saves and closes the certificate, stores the chosen report type as the "PATReport" setting,
     * then starts PDF creation. Menu ids that match none of the listed reports fall back to the
     * completion certificate.
     */
    public void onButtonEmail(int nMenuId) {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

        // Update the XML and close the certificate
        if (onUpdateXML(true) == false)
            return;

        if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_APPLIANCEREGISTER)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_APPLIANCEREGISTER), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_PASSED)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_PASSED), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_FAILED)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_FAILED), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_PASSEDFAILED)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_PASSEDFAILED), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_PASSEDFAILEDSIMPLE)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_PASSEDFAILEDSIMPLE), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_DETAILEDREPORT)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_DETAILEDREPORT), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_1PERPAGE)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_1PERPAGE), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_VISUALAPPLIANCES)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_VISUALAPPLIANCES), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_APPLIANCENOTES)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_APPLIANCENOTES), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_RCDS)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_RCDS), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_RCDSDETAILED)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_RCDSDETAILED), "settings.xml", this);
        else if (nMenuId == ItemCertInfo.MENU_PAT_REPORT_MICROWAVES)
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_MICROWAVES), "settings.xml", this);
        else
            Common.WriteSetting("Settings", "PATReport", Integer.toString(CertificatePDFProgress.REPORT_COMPLETIONCERT), "settings.xml", this);

        // Launch the export task
        CertificatePDFProgress exportProgress = new CertificatePDFProgress(this);
        exportProgress.addFile(m_CertInfo);
        exportProgress.execute("");
    }

    /**
     * Starts PDF creation with whatever "PATReport" report type was stored last, since this path
     * writes no setting.
     */
    public void onButtonEmail2() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Update the XML and close the certificate
        if (onUpdateXML(true) == false)
            return;
        // Launch the export task
        CertificatePDFProgress exportProgress = new CertificatePDFProgress(this);
        exportProgress.addFile(m_CertInfo);
        exportProgress.execute("");
    }

    /**
     * A "Delete" security setting of "0" blocks deletion. Note the buttons: the positive button is
     * "No" and the negative button is "Yes". Swapping the labels would delete on the default
     * button.
     */
    public void onButtonDelete() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Do we have permission to delete
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        // Create the alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Set the title
        alertDialogBuilder.setTitle(R.string.app_name);
        // Set dialog message
        if (m_CertInfo.m_bTemplate)
            alertDialogBuilder.setMessage("Are you sure you want to delete the current template?");
        else
            alertDialogBuilder.setMessage("Are you sure you want to delete the current certificate?");
        // Set the buttons
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Close the dialog
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Move certificate to recycle bin
                m_CertInfo.CertificateDeleteToRecycleBin();
                // Close the activity
                finish();
            }
        });
        // Set other attributes
        alertDialogBuilder.setCancelable(true);
        // Show the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checks required fields page by page, starting at page 1. Page 0 is never checked, and the
     * loop stops before m_nPageCountMain, so continuation pages are not checked either. Each page
     * is loaded into the list to read its rows. m_nPageCurrent is set directly, so no page save
     * runs between loads.
     */
    public void onButtonValidate() {
        // Hide any active keyboard this will also update the GUI
        m_ListAdapter.hideKeyboards(m_ListView);
        // Update the XML document
        onUpdateXML(false);
        // Flag to check if error found
        boolean bErrorFound = false;
        // Store what page we are on
        int nPageCurrent = m_CertInfo.m_nPageCurrent;
        // Loop through all pages on the certificate
        for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++) {
            // Display the page
            m_CertInfo.m_nPageCurrent = nPage;
            // Loading a page clears the previous page's rows, so only the current page's empty
            // required rows are marked as validating.
            onPageLoad();
            // Search for error(s) required
            for (int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++) {
                // Is this item as empty and as required?
                if (m_ListAdapter.getItemRequired(nItem)) {
                    // The selection lands one row above the first empty field, so its label or
                    // section header stays in view.
                    if (m_ListAdapter.getItemEmpty(nItem)) {
                        // Set as validating
                        m_ListAdapter.setItemValidating(nItem, true);
                        // Show the first field FOUND ONLY
                        if (bErrorFound == false) {
                            // Select the item above if possible
                            if (nItem > 0)
                                m_ListView.setSelection(nItem - 1);
                            else
                                m_ListView.setSelection(nItem);
                        }
                        // Set to true
                        bErrorFound = true;
                    }
                }
            }
            // Break on first error
            if (bErrorFound == true)
                break;
        }
        // No errors found for any page?
        if (bErrorFound == false) {
            // Restore the current page back to the one we was on always (so no new page updates)
            m_CertInfo.m_nPageCurrent = nPageCurrent;
            // Only when every checked page passes is the original page restored and reloaded.
            onPageLoad();
            // Display a dialog
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage("The current certificate has been successfully validated.");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.setCancelable(true);
            // Show the dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * The attachments, notes, reminder and bulk replace screens are opened with the same "data"
     * parcel that started this activity. This means getIntent() must carry extras with "data".
     */
    public void onButtonAttachments() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Load the attachments activity
        Intent intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        // Start the activity
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Load the notes activity
        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        // Start the activity
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    /**
     * A "SaveAs" security setting of "0" blocks this. Save as certificate pre-fills the
     * certificate number. Save as template leaves it empty.
     */
    public void onButtonSaveAs(int nMenuId) {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Do we have permission to save this certificate
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Create the object for copy as
        String szTitle = "Save as New Certificate";
        String szLabel = "";
        String szCertNumber = "";
        boolean bTemplate = false;

        // Setup default certificate
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
            szCertNumber = m_CertInfo.GetCertificateNumber();
            szLabel = "You can enter your new certificate information below.";
        }
        // Setup default template
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            bTemplate = true;
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
        }

        // Display the dialog window
        ControlDialogSaveAs.with(this)
                .setTitle(szTitle)
                .setLabel(szLabel)
                .setCertNumber(szCertNumber)
                .setTemplate(bTemplate)
                .setTestResults(true)
                .setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String szCertificate, String szCertNumber) {
                        // Should we update the certficate number
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
                            m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                        // Update the certificate
                        onPage1_SaveAs(nMenuId, szCertificate, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelled
                    }
                })
                .build()
                .show();
    }

    /**
     * Status and autofill work on the saved XML, so the page is written first. Autofill also gets
     * the adapter so it can update visible rows.
     */
    public void onButtonStatus(int nMenuId) {
        // Update the XML document
        if (onUpdateXML(false) == false)
            return;
        // Change status
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId) {
        // Update the XML document
        if (onUpdateXML(false) == false)
            return;
        // Auto fill
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    /**
     * The certificate is saved and closed before the reminder screen opens. The return value is
     * ignored here, unlike most callers.
     */
    public void onButtonReminder() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Update the XML and close the certificate
        onUpdateXML(true);
        // Start the reminder activity
        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    /**
     * The new continuation page is added at the end, so the view moves to the last page to show
     * it.
     */
    public void onButtonContinuationAdd(int nID) {
        // Update the XML document
        if (onUpdateXML(false) == false)
            return;
        // Add the continuation page
        m_CertInfo.CertificateContinuation_Add(nID);
        // Go to the last page
        m_CertInfo.SetPageLast();
        // Load this page
        onPageLoad();
    }

    /**
     * Same inverted "No" and "Yes" button placement as onButtonDelete. After removal the view
     * returns to page 0, because the page being shown no longer exists.
     */
    public void onButtonContinuationRemove() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Create the alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Set the title
        alertDialogBuilder.setTitle(R.string.app_name);
        // Set dialog message
        alertDialogBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        // Set the buttons
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Close the dialog
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Remove the continuation page
                m_CertInfo.CertificateContinuation_Remove();
                // Go to the first page
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        // Set other attributes
        alertDialogBuilder.setCancelable(true);
        // Show the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies every appliance field into the static ItemCopyAppliances buffer, emptying it first.
     * The buffer is static, so a copy can be pasted into another certificate. bGotData stays true
     * even when no appliances were copied.
     */
    public void onButtonAppliancesCopy() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Copy all the appliances to the buffer
        ItemCopyAppliances.bGotData = true;

        // Free all the last items
        ItemCopyAppliances.szItems.removeAll(ItemCopyAppliances.szItems);
        // Copy each appliance item to the next
        XMLNodeList pAppliances = m_CertInfo.CertificateGetAppliances(true);
        // The field list here must stay in step with the one in onButtonAppliancesPaste. A field
        // missing from either side is dropped when pasting.
        for (int nIndex = 0; nIndex < pAppliances.getLength(); nIndex++) {
            Node pAppliance = pAppliances.item(nIndex);
            // Create a new item
            ItemCopyAppliance pCopyItem = new ItemCopyAppliance();
            pCopyItem.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pAppliance);
            pCopyItem.szApplianceID = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceID", pAppliance);
            pCopyItem.szTestDate = m_CertInfo.m_pXMLDoc.getNodeValue("TestDate", pAppliance);
            pCopyItem.szSite = m_CertInfo.m_pXMLDoc.getNodeValue("Site", pAppliance);
            pCopyItem.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pAppliance);
            pCopyItem.szLocation = m_CertInfo.m_pXMLDoc.getNodeValue("Location", pAppliance);
            pCopyItem.szSerialNo = m_CertInfo.m_pXMLDoc.getNodeValue("SerialNo", pAppliance);
            pCopyItem.szRetestPeriod = m_CertInfo.m_pXMLDoc.getNodeValue("RetestPeriod", pAppliance);
            pCopyItem.szRetestDate = m_CertInfo.m_pXMLDoc.getNodeValue("RetestDate", pAppliance);
            pCopyItem.szFuseSize = m_CertInfo.m_pXMLDoc.getNodeValue("FuseSize", pAppliance);
            pCopyItem.szClass = m_CertInfo.m_pXMLDoc.getNodeValue("Class", pAppliance);
            pCopyItem.szVisualStatus = m_CertInfo.m_pXMLDoc.getNodeValue("VisualStatus", pAppliance);
            pCopyItem.szPolarityStatus = m_CertInfo.m_pXMLDoc.getNodeValue("PolarityStatus", pAppliance);
            pCopyItem.szContinuityResult = m_CertInfo.m_pXMLDoc.getNodeValue("ContinuityResult", pAppliance);
            pCopyItem.szContinuityStatus = m_CertInfo.m_pXMLDoc.getNodeValue("ContinuityStatus", pAppliance);
            pCopyItem.szInsulationResult = m_CertInfo.m_pXMLDoc.getNodeValue("InsulationResult", pAppliance);
            pCopyItem.szInsulationStatus = m_CertInfo.m_pXMLDoc.getNodeValue("InsulationStatus", pAppliance);
            pCopyItem.szLeakageResult = m_CertInfo.m_pXMLDoc.getNodeValue("LeakageResult", pAppliance);
            pCopyItem.szLeakageStatus = m_CertInfo.m_pXMLDoc.getNodeValue("LeakageStatus", pAppliance);
            pCopyItem.szTouchLeakageResult = m_CertInfo.m_pXMLDoc.getNodeValue("TouchLeakageResult", pAppliance);
            pCopyItem.szTouchLeakageStatus = m_CertInfo.m_pXMLDoc.getNodeValue("TouchLeakageStatus", pAppliance);
            pCopyItem.szSubLeakageResult = m_CertInfo.m_pXMLDoc.getNodeValue("SubLeakageResult", pAppliance);
            pCopyItem.szSubLeakageStatus = m_CertInfo.m_pXMLDoc.getNodeValue("SubLeakageStatus", pAppliance);
            pCopyItem.szFlashResult = m_CertInfo.m_pXMLDoc.getNodeValue("FlashResult", pAppliance);
            pCopyItem.szFlashStatus = m_CertInfo.m_pXMLDoc.getNodeValue("FlashStatus", pAppliance);
            pCopyItem.szLoadResult = m_CertInfo.m_pXMLDoc.getNodeValue("LoadResult", pAppliance);
            pCopyItem.szLoadStatus = m_CertInfo.m_pXMLDoc.getNodeValue("LoadStatus", pAppliance);
            pCopyItem.szClampResult = m_CertInfo.m_pXMLDoc.getNodeValue("ClampResult", pAppliance);
            pCopyItem.szClampStatus = m_CertInfo.m_pXMLDoc.getNodeValue("ClampStatus", pAppliance);
            pCopyItem.szStatus = m_CertInfo.m_pXMLDoc.getNodeValue("Status", pAppliance);
            pCopyItem.szChargeCode = m_CertInfo.m_pXMLDoc.getNodeValue("ChargeCode", pAppliance);
            pCopyItem.szRepairQuantity1 = m_CertInfo.m_pXMLDoc.getNodeValue("RepairQuantity1", pAppliance);
            pCopyItem.szRepairQuantity2 = m_CertInfo.m_pXMLDoc.getNodeValue("RepairQuantity2", pAppliance);
            pCopyItem.szRepairQuantity3 = m_CertInfo.m_pXMLDoc.getNodeValue("RepairQuantity3", pAppliance);
            pCopyItem.szFailedReason = m_CertInfo.m_pXMLDoc.getNodeValue("FailedReason", pAppliance);
            pCopyItem.szComments = m_CertInfo.m_pXMLDoc.getNodeValue("Comments", pAppliance);
            // Add the appliance copy item to the list
            ItemCopyAppliances.szItems.add(pCopyItem);
        }
    }

    /**
     * Pastes the buffered appliances. MENU_PASTEITEMS first removes the whole
     * ElectricalEquipmentDetails2 node, so the paste replaces the register. MENU_PASTEASNEWITEMS
     * appends to existing appliances. Positions values are copied as they were, not renumbered.
     */
    public void onButtonAppliancesPaste(int nData) {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);

        // Paste all the appliances from the buffer
        if (ItemCopyAppliances.bGotData == false)
            return;

        // Delete all the appliances
        if (nData == ItemCertInfo.MENU_PASTEITEMS) {
            // Removing the container node deletes all appliances at once.
            // CertificateGetAppliance("-1", true) below is then expected to create a fresh one.
            Node pAppliances = m_CertInfo.m_pXMLDoc.getNodeFromPath("//ElectricalEquipmentDetails2");
            // Delete?
            if (pAppliances != null)
                pAppliances.getParentNode().removeChild(pAppliances);
        }

        // Copy each appliance item to the next
        for (int nIndex = 0; nIndex < ItemCopyAppliances.szItems.size(); nIndex++) {
            // Get the copy item
            ItemCopyAppliance pCopyItem = ItemCopyAppliances.szItems.get(nIndex);
            // Add a new single appliance node
            Node pAppliance = m_CertInfo.CertificateGetAppliance("-1", true);
            m_CertInfo.m_pXMLDoc.setNodeValue("Positions", pCopyItem.szPosition, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("ApplianceID", pCopyItem.szApplianceID, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("TestDate", pCopyItem.szTestDate, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("Site", pCopyItem.szSite, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", pCopyItem.szDescription, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("Location", pCopyItem.szLocation, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("SerialNo", pCopyItem.szSerialNo, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("RetestPeriod", pCopyItem.szRetestPeriod, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("RetestDate", pCopyItem.szRetestDate, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("FuseSize", pCopyItem.szFuseSize, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("Class", pCopyItem.szClass, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("VisualStatus", pCopyItem.szVisualStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("PolarityStatus", pCopyItem.szPolarityStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("ContinuityResult", pCopyItem.szContinuityResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("ContinuityStatus", pCopyItem.szContinuityStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("InsulationResult", pCopyItem.szInsulationResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("InsulationStatus", pCopyItem.szInsulationStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("LeakageResult", pCopyItem.szLeakageResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("LeakageStatus", pCopyItem.szLeakageStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("TouchLeakageResult", pCopyItem.szTouchLeakageResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("TouchLeakageStatus", pCopyItem.szTouchLeakageStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("SubLeakageResult", pCopyItem.szSubLeakageResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("SubLeakageStatus", pCopyItem.szSubLeakageStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("FlashResult", pCopyItem.szFlashResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("FlashStatus", pCopyItem.szFlashStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("LoadResult", pCopyItem.szLoadResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("LoadStatus", pCopyItem.szLoadStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("ClampResult", pCopyItem.szClampResult, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("ClampStatus", pCopyItem.szClampStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("Status", pCopyItem.szStatus, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("ChargeCode", pCopyItem.szChargeCode, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("RepairQuantity1", pCopyItem.szRepairQuantity1, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("RepairQuantity2", pCopyItem.szRepairQuantity2, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("RepairQuantity3", pCopyItem.szRepairQuantity3, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("FailedReason", pCopyItem.szFailedReason, pAppliance);
            m_CertInfo.m_pXMLDoc.setNodeValue("Comments", pCopyItem.szComments, pAppliance);
        }
        // Update the list
        onPageLoad();
    }

    /**
     * Same inverted "No" and "Yes" placement as the other confirm dialogs. Deleting removes the
     * whole appliance container node from the XML.
     */
    public void onButtonAppliancesDeleteAll() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Create the alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Set the title
        alertDialogBuilder.setTitle(R.string.app_name);
        // Set dialog message
        alertDialogBuilder.setMessage("Are you sure you want to delete all appliances?");
        // Set the buttons
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Close the dialog
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Hide any active keyboard
                m_ListAdapter.hideKeyboards(m_ListView);
                // Get all the appliances
                Node pAppliances = m_CertInfo.m_pXMLDoc.getNodeFromPath("//ElectricalEquipmentDetails2");
                // Delete?
                if (pAppliances != null) {
                    pAppliances.getParentNode().removeChild(pAppliances);
                }
                // Update the list
                onPageLoad();
            }
        });
        // Set other attributes
        alertDialogBuilder.setCancelable(true);
        // Show the dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The sort is stored as an offset from the first sort menu id. For example,
     * MENU_SORTBY_PAT_APPLIANCEID is stored as "0" and the next entry as "1". The sort menu ids
     * must stay consecutive.
     */
    public void onButtonSortAppliances(int nMenuId) {
        // Set the sort item
        Common.WriteSetting("Settings", "ApplianceSort", Integer.toString(nMenuId - ItemCertInfo.MENU_SORTBY_PAT_APPLIANCEID), "settings.xml", this);
        // Update the list
        onPageLoad();
    }

    /**
     * Bulk replace edits the appliances in its own activity. The list is reloaded on its result
     * through BULKREPLACE_RETURN_VALUE.
     */
    public void onButtonBulkReplace() {
        // Hide any active keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // Load the bulk replace activity
        Intent intent = new Intent(this, CertificatePatBulkReplace.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        // Start the activity
        startActivityForResult(intent, BULKREPLACE_RETURN_VALUE);
    }

    /**
     * Scrolls to the top and waits 200 ms for layout. Child 1 of the visible rows is then the
     * search row, and its edit control uses view id 1. The keyboard is shown a further 200 ms
     * after focus is given.
     */
    public void onButtonSearch() {
        // Scroll to the top
        m_ListView.setSelection(0);
        m_ListView.postDelayed(new Runnable() {
            public void run() {
                // Put the focus on the search edit control (id 1) of the second row
                EditText pEditText = (EditText) m_ListView.getChildAt(1).findViewById(1);
                // Do we have an edit control with this id?
                if (pEditText != null) {
                    // Give focus and special requests for this item
                    pEditText.requestFocus();
                    // Show the keyboard after a delay
                    pEditText.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager mgr =
                                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            mgr.showSoftInput(pEditText, 0);
                        }
                    }, 200);
                }
            }
        }, 200);
    }

    /**
     * Delayed 100 ms so it runs after any pending list rebuild from the options dialog.
     */
    public void onButtonJumpTo(final boolean bTop) {
        m_ListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bTop)
                    m_ListView.setSelection(0);
                else
                    m_ListView.setSelection(m_ListAdapter.getCount() - 1);
            }
        }, 100);
    }

    /**
     * Rebuilds the list for the current page. The adapter is detached before its rows are cleared
     * so the view never draws a half-built list. Page numbers above 4 are continuation pages. Back
     * and next are disabled on the first and last pages.
     */
    public void onPageLoad() {
        // Set the data to null (frees the memory)
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Are we on the correct page?
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Load();
            // Are we on the correct page?
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Load();
            // Are we on the correct page?
        else if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Load(m_szSearchAppliances);
            // Are we on the correct page?
        else if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Load();
            // Are we on the correct page?
        else if (m_CertInfo.GetPageCurrent() == 4)
            onPage5_Load();
        else
            onPage6_LoadContinuation();

        // Add the list back into the adapter
        m_ListView.setAdapter(m_ListAdapter);

        Button pButton;

        // Set the enabled state for the back button
        pButton = (Button) findViewById(R.id.backbutton);
        if (m_CertInfo.GetPageFirst())
            pButton.setEnabled(false);
        else
            pButton.setEnabled(true);
        // Set the enabled state for the next button
        pButton = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast())
            pButton.setEnabled(false);
        else
            pButton.setEnabled(true);
    }

    /**
     * Page 0 rows: 0 header, 1 reference, 2 number, and, on a new certificate with templates, 3
     * template combo. onPage1_Save and onPage1_SelchangeTemplate read rows 1 and 2.
     */
    public void onPage1_Load() {
        // Certificate Info
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        {
            // Get the name of this certificate
            String szValue = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
            // A new certificate has no XML root yet, so suggested name and number values are shown
            // instead of document values.
            m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);
        }

        {
            // Get the certifacte number
            String szValue = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
            m_ListAdapter.addItemEditRight("Certificate Number:", szValue);
        }

        // Only available for a new certificate
        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()) {
            // Add template list
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Set the data for this item (the template id already chosen)
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    /**
     * A null root means the certificate is new. The document is created with PAT defaults: a next
     * test date and reminder one year from today in yyyyMMdd, today's signature date, and the
     * default organisation, engineer, signature and instrument. An empty reference is replaced by
     * a generated name.
     */
    public void onPage1_Save() {
        // If no root then we must be a new certificate
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            // Create a new document with a new certificate setup
            m_CertInfo.CertificateNew(true);
            // Set the default settings
            m_CertInfo.CertificateWrite("Main", "Table", "PATTesting");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            // Set the next test date out by 1 year
            m_CertInfo.CertificateWrite("Main", "NextTestDate", Common.GetDateAddYears("yyyyMMdd", 1));
            // Default the signature to todays date
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            // Set an automatic reminder
            m_CertInfo.UpdateAutomaticReminder(Common.GetDateAddYears("yyyyMMdd", 1));
            // Get/setup default organisation/engineer/signature/instrument
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentID");
            // Get the next cert number
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            // Setup any startup data if valid
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }
        // Get the name of the first item then save this value to the certificate
        String szCertificate = m_ListAdapter.getItemValue(1);
        // Is the certifacte empty?
        if (szCertificate.equals(""))
            szCertificate = m_CertInfo.GetCertificateNameNew(true);
        // Save the name and number
        m_CertInfo.CertificateWrite("Certificates", "Name", szCertificate);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    /**
     * Replaces the document with the chosen template, then writes back the name and number typed
     * on page 0 so the template's own values do not overwrite them.
     */
    public void onPage1_SelchangeTemplate(String szTemplate) {
        // Replace this empty certificate with the new template
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);
        // Save the name and number
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        // Set the next number
        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        // Reload this new document
        onPageLoad();
    }

    /**
     * The copy keeps all certificate content. Only name, number and the template flag ("1" or "0")
     * are set. Page 0 is reloaded only when visible, because the other pages show no fields
     * changed here.
     */
    public void onPage1_SaveAs(int nID, String szCertificate, String szCertNumber) {
        // Copy current certificate
        m_CertInfo.CertificateSaveAs();
        // Save the name and number
        m_CertInfo.CertificateWrite("Certificates", "Name", szCertificate);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        // Set the template flag
        if (nID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        // Are we on the first page?
        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();
        // Setup any startup data if valid
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Page 1 rows: 0 header, 1 to 5 client name, three address lines and postcode, 6 header, 7 to
     * 11 the same installation fields. Only client name, first address line and postcode (rows 1,
     * 2 and 5) are required.
     */
    public void onPage2_Load() {
        // Client address
        m_ListAdapter.addItemSectionHeader("Client Address");

        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
            m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
            m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
            m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
            m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
            m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
        // Installation address
        m_ListAdapter.addItemSectionHeader("Installation Address");

        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
            m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
            m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
            m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
            m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
            m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
        // Disable all fields from being required
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Resets ClientID and InstallationID to "-1", then saves both addresses. Each is also added to
     * the address book, with "0" marking the client entry and "1" the installation entry.
     */
    public void onPage2_Save() {
        // Reset the client id and installation id
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        // Client address
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Add this address to the address file
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
        // Installation address
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        // Add this address to the address file
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    /**
     * Page 2 rows: 0 header, 1 search box, 2 count text, then one row for each matching appliance,
     * a blank header, and "Add New Appliance" last. onItemDeleteAllowed and onPage3_ButtonItem
     * depend on this layout. The search is a case-insensitive substring match on both display
     * lines. An empty search lists all appliances.
     */
    public void onPage3_Load(String szSearch) {
        String szLowerSearch = szSearch.toLowerCase(Locale.ENGLISH).trim();
        int nItem;
        // Appliances
        m_ListAdapter.addItemSectionHeader("Appliances");
        // Search
        m_ListAdapter.addItemSearch("Search Appliances", szSearch);
        // Show the number of items found
        m_ListAdapter.addItemStaticB("", false);

        // nListCount counts rows before the appliances (header and search) plus one per shown
        // appliance. So the shown total is nListCount-2. For example, 4 matches gives nListCount 6
        // and "4 Appliances". A value of 3 means exactly one, for the singular text.
        int nListCount = 2;
        XMLNodeList pNodeList = m_CertInfo.CertificateGetAppliances(true);
        // Add all the appliances
        for (int nIndex = 0; nIndex < pNodeList.getLength(); nIndex++) {
            // Get the item
            Node pAppliance = pNodeList.item(nIndex);
            // Match the criteria of the search (if any)
            String szApplianceId = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceID", pAppliance);
            String szLocation = m_CertInfo.m_pXMLDoc.getNodeValue("Location", pAppliance);
            String szFirstText = "";
            if (!szLocation.equals(""))
                szFirstText = szApplianceId + " - " + szLocation;
            else
                szFirstText = szApplianceId;
            // Description
            String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pAppliance);
            if (!szDescription.equals(""))
                szFirstText = szFirstText + " - " + szDescription;
            // Status
            String szSecondText = "Result: ";
            String szStatus = m_CertInfo.m_pXMLDoc.getNodeValue("Status", pAppliance);
            if (!szStatus.equals(""))
                szSecondText = "Result: " + szStatus;
            // Add the failed reason if any
            String szFailedReason = m_CertInfo.m_pXMLDoc.getNodeValue("FailedReason", pAppliance);
            if (!szFailedReason.equals(""))
                szSecondText = szSecondText + "\nFailed Reason: " + szFailedReason;
            // Add the comments if any
            String szComments = m_CertInfo.m_pXMLDoc.getNodeValue("Comments", pAppliance);
            if (!szComments.equals(""))
                szSecondText = szSecondText + "\nComments: " + szComments;
            // Does this item match the search criteria
            boolean bDisplay = false;
            // Display all
            if (szLowerSearch.equals(""))
                bDisplay = true;
            // Does the first field match the search criteria?
            else if (szFirstText.toLowerCase(Locale.ENGLISH).contains(szLowerSearch)) {
                // Does the first text line match
                bDisplay = true;
            } else if (szSecondText.toLowerCase(Locale.ENGLISH).contains(szLowerSearch)) {
                // Does the second text line match
                bDisplay = true;
            }
            // Add this item to the list
            if (bDisplay == true)     {
                // Is the item faulty?
                int nIndex2 = 0;
                // Icons follow the exact Status text: "Fail" also flags the row as a warning,
                // "Pass" gets the tick, and any other value, including empty, gets the edit icon.
                if (szStatus.equals("Fail")) {
                    nIndex2 = m_ListAdapter.addItemArrowWithIcon(szFirstText, szSecondText, R.drawable.icon_listitemfail);
                    // Set the item as warning
                    m_ListAdapter.setItemWarning(nIndex2, true);
                }

                else if (szStatus.equals("Pass"))
                    nIndex2 = m_ListAdapter.addItemArrowWithIcon(szFirstText, szSecondText, R.drawable.icon_listitemok);
                else
                    nIndex2 = m_ListAdapter.addItemArrowWithIcon(szFirstText, szSecondText, R.drawable.icon_listitemedit2);
                // Create an object
                ItemAppliance pAppliance2 = new ItemAppliance();
                // szXMLIndex is the appliance's index in the full unfiltered node list, not its
                // list row. This keeps filtered rows pointing at the right XML node.
                pAppliance2.szXMLIndex = Integer.toString(nIndex);
                pAppliance2.szNumber = szApplianceId;
                pAppliance2.szApplianceId = szApplianceId;
                m_ListAdapter.setItemObject(nIndex2, pAppliance2);
                // Next index
                nListCount++;
            }
        }
        // Update the list count
        if (!szLowerSearch.equals("")) {
            if (nListCount == 3)
                m_ListAdapter.setItemText(2, "Found: 1 Appliance matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + (nListCount - 2) + " Appliances matching \"" + szSearch + "\".");
        } else {
            if (nListCount == 3)
                m_ListAdapter.setItemText(2, "Listing: 1 Appliance.");
            else
                m_ListAdapter.setItemText(2, "Listing: " + (nListCount - 2) + " Appliances.");
        }
        // Add new button
        m_ListAdapter.addItemSectionHeader("");
        {
            // Add new button
            nItem = m_ListAdapter.addItemArrowWithIcon("Add New Appliance", "", R.drawable.icon_listitemadd);
            // Create an object
            ItemAppliance pAppliance = new ItemAppliance();
            // The "-1" index on the Add New row makes the appliance editor create a new appliance.
            // The onActivityResult selection logic uses the same value.
            pAppliance.szXMLIndex = "-1";
            pAppliance.szNumber = "-1";
            m_ListAdapter.setItemObject(nItem, pAppliance);
        }
    }

    public void onPage3_Save() {
    }

    /**
     * Opens the appliance editor for a row. The last row (getCount()-1) is Add New. For it the
     * search is cleared, and the row at getCount()-3 is the last appliance shown, whose number
     * seeds "nextnumber". For example, 7 rows gives last appliance row 4. With no appliances that
     * row is the count text, which has no object, so no next number is sent.
     */
    public void onPage3_ButtonItem(int nItem) {
        // Get the item selected
        ItemAppliance tAppliance = (ItemAppliance) m_ListAdapter.getItemObject(nItem);
        // Start the appliance activity
        Intent intent = new Intent(this, CertificatePatAppliance.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        intent.putExtra("recordid", m_CertInfo.m_szRecordId);
        intent.putExtra("xmlindex", tAppliance.szXMLIndex);
        if (nItem == m_ListAdapter.getCount() - 1) {
            // Clear the search item
            m_szSearchAppliances = "";
            // Pushed add new button - get the last appliance - 3 items = last appliance
            tAppliance = (ItemAppliance) m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3);
            // Get the next number if possible
            if (tAppliance != null) {
                intent.putExtra("nextnumber", Common.GetNextNumber(tAppliance.szNumber));
            }
        }
        startActivityForResult(intent, APPLIANCE_RETURN_VALUE);
    }

    /**
     * After a delete, the page is reloaded and each appliance's Positions value is set to its row
     * index minus 1, in display order. The loop stops at the first row of type 4 and skips rows
     * without an appliance object.
     */
    public void onPage3_UpdateListForDeletedItem(String szXMLIndex) {
        // Load page 3 again
        onPageLoad();

        // Renumber the positions of all the appliances
        for (int nRow = 1; nRow < m_ListAdapter.getCount(); nRow++) {
            // Stop at the first item of type 4
            if (m_ListAdapter.getItemType(nRow) == 4)
                break;
            // Get the item selected
            ItemAppliance tAppliance = (ItemAppliance) m_ListAdapter.getItemObject(nRow);
            if (tAppliance != null) {
                // Get the appliance
                Node pAppliance = m_CertInfo.CertificateGetAppliance(tAppliance.szXMLIndex, false);
                // Should be valid
                if (pAppliance != null) {
                    // Update the positions value
                    m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nRow - 1), pAppliance);
                }
            }
        }
    }

    /**
     * Page 3 rows: 0 header, 1 instrument combo, 2 serial number, 3 header, 4 next inspection
     * date. onItemUpdated treats row 4 as the date and onActivityResult treats row 1 as the
     * instrument.
     */
    public void onPage4_Load() {
        // Test instruments
        m_ListAdapter.addItemSectionHeader("Test Instrument");

        {
            String szValue = m_CertInfo.CertificateRead("TestInstruments", "Name");
            m_ListAdapter.addItemComboRight("Test Equipment Used:", szValue, "Instruments");
        }
        {
            String szValue = m_CertInfo.CertificateRead("TestInstruments", "Multifunctional");
            m_ListAdapter.addItemEditRight("Serial Number:", szValue, InputType.TYPE_CLASS_NUMBER);
        }
        {
            m_ListAdapter.addItemSectionHeader("Others");

            // Get the next inspection date for the completion certificate only
            String szValue = m_CertInfo.CertificateRead("Main", "NextTestDate");
            // The stored date is converted to UK display format here. onPage4_Save converts it
            // back with GetDateUS.
            m_ListAdapter.addItemDateBottom("Next Inspection (Completion Certificate Only):", Common.GetDateUK(szValue));
        }
    }

    /**
     * Instrument ids are reset to "-1", so the saved name and serial become free text held in the
     * certificate.
     */
    public void onPage4_Save() {
        // Get the main instrument id
        m_CertInfo.CertificateWrite("Main", "TestInstrumentID", "-1");
        // Write the test instrument used and
        // the next test date
        m_CertInfo.CertificateWrite("TestInstruments", "ID", "-1");
        m_CertInfo.CertificateWrite("TestInstruments", "Enabled", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Visible", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("TestInstruments", "Multifunctional", m_ListAdapter.getItemValue(2));
        // Next test date
        m_CertInfo.CertificateWrite("Main", "NextTestDate", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
    }

    /**
     * An unknown instrument id leaves the rows unchanged.
     */
    public void onPage4_SelchangeInstrument(String szId) {
        // Get the item
        ItemInstrument pInst = Common.GetInstrument(szId, this);
        if (pInst == null)
            return;
        // Setup the name and multi value
        m_ListAdapter.setItemValue(1, pInst.szName);
        m_ListAdapter.setItemValue(2, pInst.szMultifunctional);
    }

    /**
     * Page 4 rows: 0 header, 1 to 7 organisation fields, 8 static text, 9 engineer, 10 position,
     * 11 date signed. onPage5_Save reads these same indexes.
     */
    public void onPage5_Load() {
        // Declaration
        ItemEngineer pEngineer;
        m_ListAdapter.addItemSectionHeader("Declaration");

        {
            String szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
            m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
            m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
            int nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            // Second and third address lines are optional even when the adapter marks rows as
            // required by default.
            m_ListAdapter.setItemRequired(nIndex, false);
            m_ListAdapter.setItemRequired(nIndex, false);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
            int nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            m_ListAdapter.setItemRequired(nIndex, false);
            m_ListAdapter.setItemRequired(nIndex, false);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
            m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
            m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        }
        {
            String szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
            m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }

        m_ListAdapter.addItemStaticB("For the inspection and testing of the electrical equipment:");

        {
            pEngineer = m_CertInfo.GetEngineer("NameID1");
            // Add the engineer combo box
            m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        }
        {
            // Add the engineer position combo box
            m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
        }
        {
            // Date signed selection
            String szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
        }
    }

    /**
     * Organisation, engineer and signature ids are reset to "-1" so the typed values are saved
     * into the certificate. The signature is looked up by the same engineer name and position as
     * the engineer.
     */
    public void onPage5_Save() {
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    // Load a continuation page
    public void onPage6_LoadContinuation() {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage6_SaveContinuation() {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Saves the visible page, since only its rows are in the adapter, and optionally saves and
     * closes the document. The appliance page saves nothing here because appliances are written by
     * their own editor. It returns true on every path.
     */
    public boolean onUpdateXML(boolean bCloseDoc) {
        // Workout what page we are on
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
            // Save page 2
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
            // Save page 3
        else if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
            // Save page 4
        else if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4)
            onPage5_Save();
        else
            onPage6_SaveContinuation();

        // Should we save and close the document?
        if (bCloseDoc) {
            // Save
            m_CertInfo.CertificateSave();
            // Close
            m_CertInfo.CertificateClose();
        }
        return true;
    }

    /**
     * Page up and down buttons appear only on the appliance register when it has more than 10
     * rows, header and control rows included.
     */
    public void onUpdateToolbar() {
        // Appliance page shows the page up / down buttons
        if (m_CertInfo.m_nPageCurrent == 2 && m_ListAdapter.getCount() > 10) {
            // Turn visible back on for page up / down
            ((Button) findViewById(R.id.pageupbutton)).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.pagedownbutton)).setVisibility(View.VISIBLE);
        } else {
            ((Button) findViewById(R.id.pageupbutton)).setVisibility(View.INVISIBLE);
            ((Button) findViewById(R.id.pagedownbutton)).setVisibility(View.INVISIBLE);
        }
    }
}
