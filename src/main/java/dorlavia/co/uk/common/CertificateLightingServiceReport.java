/*
 * Runs a multi-page form for one lighting service report certificate, using a single ListView that
 * is rebuilt from m_CertInfo's XML document each time the page changes. onPageLoad chooses a
 * loader from m_CertInfo's current page index: 0 to 5 are the main pages and any other index is a
 * continuation page. onUpdateXML calls the matching saver, which reads adapter rows back by fixed
 * position and writes them into the document, so each loader and saver pair must keep the same row
 * order. Navigation, export, email and most options call onUpdateXML before the list is rebuilt.
 * Test rows open a separate editor activity, and a successful return reloads the list.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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

import org.w3c.dom.Node;

/**
 * Emergency lighting service report (id 83): extent, the list of tests edited through
 * CertificateLightingServiceReportItem, comments and declaration. The tests page is index 3, where
 * GetListJumptTo puts its count.
 */
public class CertificateLightingServiceReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes for child activities; onActivityResult acts on TEST_RETURN_VALUE and
     * EMAIL_RETURN_VALUE itself, only with RESULT_OK, and passes every code to the list adapter as
     * well.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int TEST_RETURN_VALUE = 110;
    public static final int EMAIL_RETURN_VALUE = 120;
    /**
     * The one list shared by all pages; onPageLoad detaches it, refills its adapter and attaches
     * it again rather than inflating new views.
     */
    private ListView m_ListView;
    /**
     * Holds the rows of the page on show; savers read values back by row index, so inserting or
     * moving a row in a loader shifts every later index its saver uses.
     */
    private MultiListAdapter m_ListAdapter;
    /**
     * Shared certificate state: the XML document, the current page index and the main page count,
     * read and changed by the navigation, load and save methods.
     */
    private ItemCertInfo m_CertInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
        // The instance comes from the launching intent; the IsOpen check opens the certificate
        // only when the returned instance is not open yet.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (m_CertInfo.IsOpen() == false) m_CertInfo.CertificateOpen();
        setTitle(m_CertInfo.GetCertificateName());
        // The adapter must exist before the startup branch below, because onPage1_Load and
        // onPage1_Save fill and read its rows.
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        // Startup data is merged only after page 1 has created the document.
        if (Common.m_tStartup != null) if (Common.m_tStartup.bGotStartupData == true) { onPage1_Load(); onPage1_Save(); m_CertInfo.UpdateCertificateFromStartupData(); }
        // Clears any rows the startup branch left and shows the current page.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.certificate_default, menu); return true; }
    @Override public boolean onPrepareOptionsMenu(Menu menu) { return true; }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar items call the same handlers as the options dialog; onButtonOptions is given a
        // null view, which it never reads.
        if (item.getItemId() == R.id.item_export) { onButtonExport(); return true; }
        if (item.getItemId() == R.id.item_email) { onButtonEmail(); return true; }
        if (item.getItemId() == R.id.item_options) { onButtonOptions(null); return true; }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved test changes the document outside this screen, so the page is rebuilt to show
        // the edited or added test.
        if (requestCode == TEST_RETURN_VALUE && resultCode == RESULT_OK) onPageLoad();
        // A successful email stamps DateEmailed in the Certificates section with
        // Common.GetDateUpdatedOLD.
        if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        // The adapter receives every result too; when it returns false the template check below is
        // skipped.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false) return;
        // A template picked on page 1 replaces the document.
        if (m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1) if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) if (data.getStringExtra("value").equals("") == false) onPage1_SelchangeTemplate(data.getStringExtra("value"));
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides any open soft keyboard when the orientation becomes landscape or portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter handles the click first; on page index 3 the same click also opens the test
        // editor for that row.
        m_ListAdapter.onItemClick(parent, view, position, id);
        if (m_CertInfo.GetPageCurrent() == 3) onPage4_ButtonItem(position);
    }

    /**
     * Whenever the system saves instance state, the page on show is written and the certificate
     * saved and closed, so edits reach storage before the activity can be destroyed.
     */
    @Override protected void onSaveInstanceState(Bundle outState) { m_ListAdapter.hideKeyboards(m_ListView); if (onUpdateXML(true) == false) return; }
    @Override protected void onStop() { super.onStop(); }
    /**
     * Back writes the page on show and saves and closes the certificate before the default back
     * handling finishes the activity.
     */
    @Override public void onBackPressed() { m_ListAdapter.hideKeyboards(m_ListView); if (onUpdateXML(true) == false) return; super.onBackPressed(); }

    public void onButtonBack(View view) {
        // Back does nothing on the first page; onPageLoad also disables the button there.
        if (m_CertInfo.GetPageFirst() == true) return;
        m_ListAdapter.hideKeyboards(view);
        // The page on show is written before the index moves, because onPageLoad clears the rows
        // and any unsaved values would be lost.
        if (onUpdateXML(false) == false) return;
        m_CertInfo.SetPagePrevious(); onPageLoad();
    }

    public void onButtonNext(View view) {
        // Mirrors onButtonBack: nothing happens on the last page, and the current page is written
        // before SetPageNext.
        if (m_CertInfo.GetPageLast() == true) return;
        m_ListAdapter.hideKeyboards(view);
        if (onUpdateXML(false) == false) return;
        m_CertInfo.SetPageNext(); onPageLoad();
    }

    public void onButtonJump(View view) {
        // The fixed entries are the page indices in onPageLoad order; GetListJumptTo appends continuation pages.
        View pDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView pListView = (ListView)pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter pAdapter = new ControlDialogOptionsAdapter(this);
        pAdapter.addItem("Certificate Info"); pAdapter.addItem("Client and Installation Address"); pAdapter.addItem("Extent Of The Installation"); pAdapter.addItem("Emergency Lighting Tests"); pAdapter.addItem("Additional Comments"); pAdapter.addItem("Declaration");
        // Ticks the entry for the page on show, so the dialog shows where the user is.
        m_CertInfo.GetListJumptTo(pAdapter); pAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Jump To"); pBuilder.setView(pDialogView);
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // If the adapter consumes the click the dialog stays open; otherwise it closes, the
            // current page is written and the list position becomes the new page index, so
            // position 4 opens Additional Comments.
            if (pAdapter.onItemClick(parent, v, position, id, dialog) == true) return; dialog.dismiss();
            if (onUpdateXML(false) == false) return;
            m_CertInfo.SetPageCurrent(position); onPageLoad();
        } });
        dialog.show();
    }

    public void onButtonOptions(View view) {
        // Saves the page on show first, so each option works on the latest edits.
        if (onUpdateXML(false) == false) return;
        View pDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView pListView = (ListView)pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter pAdapter = new ControlDialogOptionsAdapter(this);
        // m_CertInfo fills the entries and stores a menu id as each entry's data, which the click
        // handler below reads back with getItemData.
        m_CertInfo.GetListOptions(pAdapter);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Options"); pBuilder.setView(pDialogView);
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (pAdapter.onItemClick(parent, v, position, id, dialog) == true) return; dialog.dismiss();
            // Single ids are tested first, then id ranges; an id that matches none of them only
            // closes the dialog.
            int nMenuId = pAdapter.getItemData(position);
            if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED) onButtonExport();
            else if (nMenuId == ItemCertInfo.MENU_EMAIL) onButtonEmail();
            else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE) onButtonSaveToCloud(nMenuId);
            else if (nMenuId == ItemCertInfo.MENU_VALIDATE) onButtonValidate();
            else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS) onButtonAttachments();
            else if (nMenuId == ItemCertInfo.MENU_NOTES) onButtonNotes();
            else if (nMenuId == ItemCertInfo.MENU_DELETE) onButtonDelete();
            else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST) onButtonSaveAs(nMenuId);
            else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST) onButtonStatus(nMenuId);
            else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST) onButtonAutoFill(nMenuId);
            else if (nMenuId == ItemCertInfo.MENU_REMINDER) onButtonReminder();
            else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) onButtonContinuationAdd(nMenuId);
            else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE) onButtonContinuationRemove();
        } });
        dialog.show();
    }

    public void onButtonExport() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Export saves and closes the certificate first, so the export task reads the stored file
        // with the latest edits.
        if (onUpdateXML(true) == false) return;
        CertificateSharedExportProgress pTask = new CertificateSharedExportProgress(this); pTask.addFile(m_CertInfo); pTask.execute();
    }

    public void onButtonEmail() {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(false) == false) return;
        // Builds the PDF without setting m_nAction, so the task's default action is used.
        CertificatePDFProgress pTask = new CertificatePDFProgress(this); pTask.addFile(m_CertInfo); pTask.execute("");
    }

    public void onButtonSaveToCloud(int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(false) == false) return;
        CertificatePDFProgress pTask = new CertificatePDFProgress(this); pTask.addFile(m_CertInfo);
        // The menu id picks the task action; any id other than the first two cloud ids selects the
        // third.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        pTask.execute("");
    }

    /**
     * Loads main pages 1 to the last in turn and marks empty required rows; it stops on the first
     * page with a gap, otherwise returns to the starting page and reports success.
     */
    public void onButtonValidate() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The page on show is saved first, since the loop below reloads other pages and would drop
        // its unsaved edits; the return value is not checked.
        onUpdateXML(false);
        // Remembers the starting page so a successful check can return to it.
        int nPageCurrent = m_CertInfo.m_nPageCurrent; boolean bFound = false;
        // Starts at page 1, so certificate info on page 0 is never checked, and pages from
        // m_nPageCountMain upward are not visited.
        for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++) {
            // Sets the index field directly and reloads, so the rows and their required flags for
            // that page can be inspected.
            m_CertInfo.m_nPageCurrent = nPage; onPageLoad();
            for (int r = 0; r < m_ListAdapter.getCount(); r++) {
                // Every empty required row on the failing page is flagged, not only the first.
                if (m_ListAdapter.getItemRequired(r) && m_ListAdapter.getItemEmpty(r)) {
                    m_ListAdapter.setItemValidating(r, true);
                    // Scrolls so the first flagged row shows with one row above it: a gap at row 5
                    // selects row 4, while a gap at row 0 selects row 0.
                    if (bFound == false) m_ListView.setSelection(r > 0 ? r - 1 : r);
                    bFound = true;
                }
            }
            // Stops after the first page with a gap, leaving that page on show with its rows
            // flagged.
            if (bFound) break;
        }
        if (bFound == false) {
            // Only on success does the list return to the starting page before the confirmation
            // dialog.
            m_CertInfo.m_nPageCurrent = nPageCurrent; onPageLoad();
            AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
            pBuilder.setTitle(R.string.app_name); pBuilder.setMessage("The current certificate has been successfully validated.");
            pBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
            pBuilder.setCancelable(true); pBuilder.create().show();
        }
    }

    public void onButtonAttachments() {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent intent = new Intent(this, CertificateAttachments.class);
        // Forwards the same data parcelable that launched this screen, so the child receives the
        // same reference.
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // A value of "0" for Delete in security.xml blocks deletion with an error.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate) pBuilder.setMessage("Are you sure you want to delete the current template?");
        else pBuilder.setMessage("Are you sure you want to delete the current certificate?");
        // The button labels are swapped against their roles: "No" is the positive button and only
        // cancels, while "Yes" is the negative one.
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
        // Moves the certificate to the recycle bin and finishes this screen without saving the
        // open page.
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { m_CertInfo.CertificateDeleteToRecycleBin(); finish(); } });
        pBuilder.setCancelable(true); pBuilder.create().show();
    }

    public void onButtonSaveAs(final int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Same security gate as delete, keyed on SaveAs.
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        String szTitle = "Save as New Certificate", szLabel = "", szNumber = ""; boolean bTemplate = false;
        // A certificate copy is prefilled with the current number, while a template copy starts
        // with an empty number; any other menu id keeps the certificate title with empty label and
        // number.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) { szLabel = "You can enter your new certificate information below."; szNumber = m_CertInfo.GetCertificateNumber(); }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) { szTitle = "Save as Template"; szLabel = "You can enter your new template information below."; bTemplate = true; }
        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szNumber).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener() {
            @Override public void onClick(DialogInterface dialog, String name, String number) {
                // A non-empty number typed for a new certificate is passed to
                // SetCertificateNumberNext before the copy is written.
                if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && number.equals("") == false) m_CertInfo.SetCertificateNumberNext(number);
                onPage1_SaveAs(nMenuId, name, number);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { } }).build().show();
    }

    /**
     * Saves the page on show, then lets m_CertInfo apply the status matching the menu id.
     */
    public void onButtonStatus(int nMenuId) { if (onUpdateXML(false) == false) return; m_CertInfo.UpdateOptionsMenuStatus(nMenuId); }
    /**
     * Saves the page on show, then hands the menu id and the row adapter to m_CertInfo.
     */
    public void onButtonAutoFill(int nMenuId) { if (onUpdateXML(false) == false) return; m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter); }

    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Saves and closes the certificate before opening the reminder screen; the return value is
        // not checked.
        onUpdateXML(true);
        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId) {
        if (onUpdateXML(false) == false) return;
        // After the continuation page is added, the view moves to the last page and loads it.
        m_CertInfo.CertificateContinuation_Add(nMenuId); m_CertInfo.SetPageLast(); onPageLoad();
    }

    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name); pBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
        // After removal the view returns to the first page, since the removed page can no longer
        // be shown.
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { m_CertInfo.CertificateContinuation_Remove(); m_CertInfo.SetPageFirst(); onPageLoad(); } });
        pBuilder.setCancelable(true); pBuilder.create().show();
    }

    /**
     * Opens the test editor for the clicked row; the add row ("-1") gets the number after the last
     * test, which sits three rows from the end.
     */
    public void onPage4_ButtonItem(int nPosition) {
        // Rows with no ItemLightTest attached, such as the section headers, return null and the
        // click is ignored.
        ItemLightTest pItem = (ItemLightTest)m_ListAdapter.getItemObject(nPosition);
        if (pItem == null) return;
        Intent intent = new Intent(this, CertificateLightingServiceReportItem.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        intent.putExtra("recordid", m_CertInfo.m_szRecordId);
        intent.putExtra("xmlindex", pItem.szXMLIndex);
        // Page 3 rows are header, one row per test, blank header and add row, so count minus 3 is
        // the last test once count exceeds 3. With tests 1 and 2 the count is 5 and row 2's number
        // goes to GetNextNumber; with no tests the count is 3 and "1" is sent, as it is for
        // existing tests.
        if (pItem.szXMLIndex.equals("-1") && m_ListAdapter.getCount() > 3) intent.putExtra("nextnumber", Common.GetNextNumber(((ItemLightTest)m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3)).szNumber));
        else intent.putExtra("nextnumber", "1");
        startActivityForResult(intent, TEST_RETURN_VALUE);
    }

    /**
     * Saves the page on show; with bClose the certificate is also written to storage and closed.
     */
    public boolean onUpdateXML(boolean bClose) {
        // The dispatch mirrors onPageLoad: indices 0 to 5 are main pages, and any other index is
        // saved as a continuation page.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Save();
        else onPage7_SaveContinuation();
        // Only callers passing true get CertificateSave and CertificateClose; the others leave the
        // document open with the page's values written.
        if (bClose) { m_CertInfo.CertificateSave(); m_CertInfo.CertificateClose(); }
        return true;
    }

    public void onPageLoad() {
        // Detaching first means the list never draws from the adapter while its rows are cleared
        // and rebuilt.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Load();
        else onPage7_LoadContinuation();
        // The refilled adapter is attached again, and the back and next buttons follow the first
        // and last page flags.
        m_ListView.setAdapter(m_ListAdapter);
        ((Button)findViewById(R.id.backbutton)).setEnabled(m_CertInfo.GetPageFirst() == false);
        ((Button)findViewById(R.id.nextbutton)).setEnabled(m_CertInfo.GetPageLast() == false);
    }

    public void onPage1_Load() {
        // Row order here (1 reference, 2 number, 3 template) is read by onPage1_Save,
        // onPage1_SelchangeTemplate and the template check in onActivityResult.
        m_ListAdapter.addItemSectionHeader("Certificate Info");
        // With no document root the certificate is new, so name and number are generated.
        boolean bNew = m_CertInfo.m_pXMLDoc.getRoot() == null;
        m_ListAdapter.addItemEditMulti("Certificate Reference:", bNew ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name"));
        m_ListAdapter.addItemEditRight("Certificate Number:", bNew ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber"));
        // The template picker appears only for a new certificate when templates exist; the
        // certificate id is stored as row 3's data.
        if (bNew && m_CertInfo.GetTemplateFound()) { m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates"); m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId); }
    }

    /**
     * The first save creates the document with this type's defaults; every save writes the name
     * (generated when left blank) and number from rows 1 and 2.
     */
    public void onPage1_Save() {
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            // The first save builds the document and fills its defaults: table name, ID "-1",
            // today's signing date and the default organisation, engineer and signature.
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "LightingServiceReport");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            // The number typed on a new certificate goes to SetCertificateNumberNext once, only
            // when the document is created.
            if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            // CertificateUpdateIntent receives this screen's intent, whose data extra the child
            // screens copy.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }
        String szName = m_ListAdapter.getItemValue(1);
        // A blank reference is replaced by a generated name, so the stored Name is never written
        // empty from here.
        if (szName.equals("")) szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szTemplate) {
        // The template replaces the document; name and number are then written again from rows 1
        // and 2, so the typed values override the template's.
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        // Reloads page 0 so its rows show the document that came from the template.
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szName, String szNumber) {
        // CertificateSaveAs runs first, and the name, number and template flag written after it
        // set "1" for a template copy and "0" for a certificate copy.
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);
        m_CertInfo.CertificateWrite("Certificates", "Template", nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE ? "1" : "0");
        // Only page 0 shows name and number, so the list is rebuilt only when that page is on
        // show.
        if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");
        // Client rows sit at 1 to 5 and installation rows at 7 to 11, around the header at 6;
        // onPage2_Save reads exactly these indices.
        m_ListAdapter.addItemEditLeftWithList("Name:", m_CertInfo.CertificateRead("Certificates", "ClientName"), 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeftWithList("Address:", m_CertInfo.CertificateRead("Certificates", "ClientAddress1"), 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "ClientAddress2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "ClientAddress3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:", m_CertInfo.CertificateRead("Certificates", "ClientPostCode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemSectionHeader("Installation Address");
        m_ListAdapter.addItemEditLeftWithList("Name:", m_CertInfo.CertificateRead("Certificates", "InstallationName"), 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeftWithList("Address:", m_CertInfo.CertificateRead("Certificates", "InstallationAddress1"), 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "InstallationAddress2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "InstallationAddress3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:", m_CertInfo.CertificateRead("Certificates", "InstallationPostCode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Required rows: client name, first address line and postcode.
        m_ListAdapter.setAllRequired(false); m_ListAdapter.setItemRequired(1, true); m_ListAdapter.setItemRequired(2, true); m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save() {
        // Both record ids are reset to "-1" on every save, while the address text is stored in the
        // certificate itself.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Each address is also passed to the address book; the argument before the context is "0"
        // for the client address and "1" for the installation address.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load() {
        m_ListAdapter.addItemSectionHeader("Extent Of The Installation");
        // One multi-line row at index 1, backed by Main/Extent and offering the "Extents" quick
        // list.
        m_ListAdapter.addItemEditMultiWithList("Extent of the installation covered by this report:", m_CertInfo.CertificateRead("Main", "Extent"), "Extents", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save() {
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(1));
        // The saved text is also added to the "Extents" quick list, so it can be picked on later
        // certificates.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage4_Load() {
        m_ListAdapter.addItemSectionHeader("Emergency Lighting Tests");
        // Each node from CertificateGetLightServicing becomes one row, in list order, showing its
        // Item number and a two-line summary.
        XMLNodeList pList = m_CertInfo.CertificateGetLightServicing();
        for (int i = 0; i < pList.getLength(); i++) {
            Node pNode = pList.item(i);
            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            // The summary shows lamp normal, LED, lamp emergency and battery time values exactly
            // as stored, with no formatting.
            String szText2 = "Lamp Normal: " + m_CertInfo.m_pXMLDoc.getNodeValue("LampNormal", pNode) + "  LED: " + m_CertInfo.m_pXMLDoc.getNodeValue("LEDVisible", pNode) + "  Lamp Emergency: " + m_CertInfo.m_pXMLDoc.getNodeValue("LampEmergency", pNode);
            szText2 += "\nBattery Time: " + m_CertInfo.m_pXMLDoc.getNodeValue("BatteryTime", pNode);
            int nPosition = m_ListAdapter.addItemArrowWithIcon("No: " + szNumber + ".", szText2, R.drawable.icon_listitemedit2);
            // szXMLIndex is the test's index in CertificateGetLightServicing, as the item screen expects.
            ItemLightTest pItem = new ItemLightTest(); pItem.szXMLIndex = Integer.toString(i); pItem.szNumber = szNumber;
            m_ListAdapter.setItemObject(nPosition, pItem);
        }
        // The blank header and add row always close the list, which is the two-row tail that
        // onPage4_ButtonItem counts back past.
        m_ListAdapter.addItemSectionHeader("");
        int nPosition = m_ListAdapter.addItemArrowWithIcon("Add New Test", "", R.drawable.icon_listitemadd);
        // An index of "-1" marks the add row, so the item editor creates a new test instead of
        // opening one.
        ItemLightTest pItem = new ItemLightTest(); pItem.szXMLIndex = "-1";
        m_ListAdapter.setItemObject(nPosition, pItem);
    }

    public void onPage4_Save() {
        // The rows of this list page are saved by their own item editor.
    }

    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Additional Comments");
        // One multi-line row at index 1, backed by Main/Comments with the "Comments" quick list.
        m_ListAdapter.addItemEditMultiWithList("Additional Comments:", m_CertInfo.CertificateRead("Main", "Comments"), "Comments", R.drawable.icon_listitem_quicklist);
    }

    public void onPage5_Save() {
        m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(1));
        // The saved comment is also added to the "Comments" quick list.
        Common.UpdateQuickList("Comments", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage6_Load() {
        m_ListAdapter.addItemSectionHeader("Declaration");
        // Rows: 1 trading title, 2 to 4 address, 5 postcode, 6 telephone, 7 registration, 8 static
        // text, 9 engineer, 10 position, 11 date; onPage6_Save reads these indices.
        m_ListAdapter.addItemComboLeft("Trading Title:", m_CertInfo.CertificateRead("Organisation1", "Name"), "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", m_CertInfo.CertificateRead("Organisation1", "Address1"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third address lines are explicitly marked not required.
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Organisation1", "Address2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Organisation1", "Address3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        m_ListAdapter.addItemEditLeft("Postcode:", m_CertInfo.CertificateRead("Organisation1", "PostCode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", m_CertInfo.CertificateRead("Organisation1", "Telephone"), 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", m_CertInfo.CertificateRead("Organisation1", "RegistrationNo"), 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemStaticB("For the Testing and Inspection of the emergency lights:");
        // The engineer shown comes from the NameID1 field; name and position fill rows 9 and 10.
        ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
        // The signing date is stored through GetDateUS and shown through GetDateUK, and
        // onPage6_Save converts it back the same way.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(m_CertInfo.CertificateRead("Main", "DateSign1")), 140);
    }

    public void onPage6_Save() {
        // The organisation id is reset to "-1", and the Organisation1 section is tied to the
        // OrganisationID field and marked enabled and visible.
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
        // Engineer and signature are both set from rows 9 and 10 after their ids are reset to
        // "-1".
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        // The date row is converted with GetDateUS before it is stored, matching the GetDateUK
        // call in onPage6_Load.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    /**
     * Continuation pages are loaded and saved entirely by m_CertInfo, using the shared row
     * adapter.
     */
    public void onPage7_LoadContinuation() { m_CertInfo.CertificateContinuation_Load(m_ListAdapter); }
    public void onPage7_SaveContinuation() { m_CertInfo.CertificateContinuation_Save(m_ListAdapter); }
}
