/*
 * Drives a paged form for one emergency lighting site compliance certificate, which is held as an
 * XML document inside m_CertInfo. Each page index from 0 to 6 has a Load method that fills
 * m_ListAdapter with rows and a Save method that reads those rows back by position into the
 * document. Higher indices are continuation pages, loaded and saved by m_CertInfo. onPageLoad and
 * onUpdateXML pick the method for the current page, and navigation and most actions save the shown
 * page before the adapter is cleared and refilled. Toolbar and options actions, child activities
 * and deviation copy and paste all work on the same open document.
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
 * Emergency lighting site compliance report (id 86): installation details, deviations edited
 * through CertificateLightingDeviation on page index 3, the BS 5266-1 checklist, action and declaration.
 */
public class CertificateLightingSiteCompliance extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Request codes for the child activities started here. onActivityResult acts on
     * DEVIATION_RETURN_VALUE and EMAIL_RETURN_VALUE itself, and passes every result on to the
     * adapter.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int DEVIATION_RETURN_VALUE = 110;
    public static final int EMAIL_RETURN_VALUE = 120;
    /**
     * Rows are rebuilt for each page, so the row indices each Save method reads must match the
     * order of the add calls in the matching Load method.
     */
    private ListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    /**
     * Holds the open certificate, the current page index and the XML document m_pXMLDoc that every
     * page reads and writes.
     */
    private ItemCertInfo m_CertInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
        // The certificate comes from the launching intent. It is opened here only when getInstance
        // hands back one that is not open yet.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (m_CertInfo.IsOpen() == false) m_CertInfo.CertificateOpen();
        setTitle(m_CertInfo.GetCertificateName());
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        // Startup data is merged only after page 1 has created the document.
        if (Common.m_tStartup != null) if (Common.m_tStartup.bGotStartupData == true) { onPage1_Load(); onPage1_Save(); m_CertInfo.UpdateCertificateFromStartupData(); }
        // Runs after any startup merge. Its removeAll drops the rows the merge's onPage1_Load
        // added, so the shown page is built fresh from the updated document.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.certificate_default, menu); return true; }
    @Override public boolean onPrepareOptionsMenu(Menu menu) { return true; }
    /**
     * The export and email menu items reach the same handlers as the matching entries in the
     * options dialog.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_export) { onButtonExport(); return true; }
        if (item.getItemId() == R.id.item_email) { onButtonEmail(); return true; }
        if (item.getItemId() == R.id.item_options) { onButtonOptions(null); return true; }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the deviation editor reports success, the page is rebuilt so the list shows the
        // edited or added deviation.
        if (requestCode == DEVIATION_RETURN_VALUE && resultCode == RESULT_OK) onPageLoad();
        // A successful email return stamps DateEmailed on the certificate.
        if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        // The adapter gets every result first. A false return ends handling here, so the template
        // check below runs only for results the adapter accepted.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false) return;
        // A template picked on page 1 replaces the document.
        if (m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1) if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) if (data.getStringExtra("value").equals("") == false) onPage1_SelchangeTemplate(data.getStringExtra("value"));
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any rotation between portrait and landscape closes open soft keyboards on the list.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_ListAdapter.onItemClick(parent, view, position, id);
        // The adapter handles the click first. On page index 3 the same position also opens the
        // deviation editor; rows without an ItemDeviation object make that call return early.
        if (m_CertInfo.GetPageCurrent() == 3) onPage4_ButtonDeviation(position);
    }

    /**
     * State saving writes the current page into the document and also saves and closes the
     * certificate.
     */
    @Override protected void onSaveInstanceState(Bundle outState) { m_ListAdapter.hideKeyboards(m_ListView); if (onUpdateXML(true) == false) return; }
    @Override protected void onStop() { super.onStop(); }
    /**
     * Saves and closes the certificate before the default back handling finishes the activity.
     */
    @Override public void onBackPressed() { m_ListAdapter.hideKeyboards(m_ListView); if (onUpdateXML(true) == false) return; super.onBackPressed(); }

    public void onButtonBack(View view) {
        // On the first page the button does nothing and nothing is saved.
        if (m_CertInfo.GetPageFirst() == true) return;
        m_ListAdapter.hideKeyboards(view);
        // The save must come before the page change, because onPageLoad clears the rows that the
        // Save method reads.
        if (onUpdateXML(false) == false) return;
        m_CertInfo.SetPagePrevious(); onPageLoad();
    }

    public void onButtonNext(View view) {
        // On the last page the button does nothing. Otherwise it mirrors onButtonBack: save the
        // shown page, then move and rebuild.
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
        pAdapter.addItem("Certificate Info"); pAdapter.addItem("Client and Installation Address"); pAdapter.addItem("Details Of The Installation"); pAdapter.addItem("Details Of Deviations"); pAdapter.addItem("Compliance Checklist"); pAdapter.addItem("Action Recommended"); pAdapter.addItem("Declaration");
        // The page currently shown is pre-checked in the list.
        m_CertInfo.GetListJumptTo(pAdapter); pAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Jump To"); pBuilder.setView(pDialogView);
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // When the options adapter handles the click itself and returns true, the dialog stays
            // open and no jump happens.
            if (pAdapter.onItemClick(parent, v, position, id, dialog) == true) return; dialog.dismiss();
            if (onUpdateXML(false) == false) return;
            // The clicked list position is used directly as the page index, which is why the entry
            // order must follow the page order.
            m_CertInfo.SetPageCurrent(position); onPageLoad();
        } });
        dialog.show();
    }

    public void onButtonOptions(View view) {
        // Saving first means every option works on the values currently typed on the page.
        if (onUpdateXML(false) == false) return;
        View pDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView pListView = (ListView)pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter pAdapter = new ControlDialogOptionsAdapter(this);
        m_CertInfo.GetListOptions(pAdapter);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Options"); pBuilder.setView(pDialogView);
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (pAdapter.onItemClick(parent, v, position, id, dialog) == true) return; dialog.dismiss();
            // Each entry carries its menu id as item data. Single ids are matched exactly, and the
            // save-as, status, auto-fill and continuation-add groups are matched as inclusive id
            // ranges.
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
            else if (nMenuId == ItemCertInfo.MENU_COPYITEMS) onButtonDeviationsCopy();
            else if (nMenuId == ItemCertInfo.MENU_PASTEITEMS || nMenuId == ItemCertInfo.MENU_PASTEASNEWITEMS) onButtonDeviationsPaste(nMenuId);
            else if (nMenuId == ItemCertInfo.MENU_DELETEITEMS) onButtonDeviationsDeleteAll();
        } });
        dialog.show();
    }

    public void onButtonExport() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Export saves and closes the certificate before the export task takes the file.
        if (onUpdateXML(true) == false) return;
        CertificateSharedExportProgress pTask = new CertificateSharedExportProgress(this); pTask.addFile(m_CertInfo); pTask.execute();
    }

    public void onButtonEmail() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Email keeps the certificate open after saving the page, unlike export.
        if (onUpdateXML(false) == false) return;
        CertificatePDFProgress pTask = new CertificatePDFProgress(this); pTask.addFile(m_CertInfo); pTask.execute("");
    }

    public void onButtonSaveToCloud(int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(false) == false) return;
        CertificatePDFProgress pTask = new CertificatePDFProgress(this); pTask.addFile(m_CertInfo);
        // Any menu id other than Dropbox or Google Drive selects OneDrive.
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
        // Saves the shown page first, so the pages reloaded in the loop show what was just typed.
        // The boolean result is not checked here.
        onUpdateXML(false);
        int nPageCurrent = m_CertInfo.m_nPageCurrent; boolean bFound = false;
        // Page 0, the certificate info page, is skipped. Continuation pages at index
        // m_nPageCountMain and above are never checked either.
        for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++) {
            // Sets the page field directly rather than through SetPageCurrent, then rebuilds the
            // rows so their required and empty flags can be read.
            m_CertInfo.m_nPageCurrent = nPage; onPageLoad();
            for (int r = 0; r < m_ListAdapter.getCount(); r++) {
                if (m_ListAdapter.getItemRequired(r) && m_ListAdapter.getItemEmpty(r)) {
                    m_ListAdapter.setItemValidating(r, true);
                    // Scrolls to the row just above the first gap, or to row 0 when the gap is row
                    // 0, so the gap appears below its neighbour.
                    if (bFound == false) m_ListView.setSelection(r > 0 ? r - 1 : r);
                    bFound = true;
                }
            }
            // Every gap on a failing page is marked before the loop stops, and that page stays on
            // screen.
            if (bFound) break;
        }
        if (bFound == false) {
            // When no gap is found, the page the user started on is restored before the success
            // message.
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
        // Passes on the same "data" extra the activity was launched with. The notes, reminder and
        // deviation screens get it the same way.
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
        // A Delete security setting of "0" blocks deletion before any prompt is shown.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate) pBuilder.setMessage("Are you sure you want to delete the current template?");
        else pBuilder.setMessage("Are you sure you want to delete the current certificate?");
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
        // The confirming action sits on the negative button, labelled Yes. It moves the
        // certificate to the recycle bin and closes this screen.
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { m_CertInfo.CertificateDeleteToRecycleBin(); finish(); } });
        pBuilder.setCancelable(true); pBuilder.create().show();
    }

    public void onButtonSaveAs(final int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The SaveAs security setting works the same way as Delete: a value of "0" denies the
        // action.
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        String szTitle = "Save as New Certificate", szLabel = "", szNumber = ""; boolean bTemplate = false;
        // A new certificate starts with the current certificate number filled in. A template
        // starts with a blank number and has its template flag set.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) { szLabel = "You can enter your new certificate information below."; szNumber = m_CertInfo.GetCertificateNumber(); }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) { szTitle = "Save as Template"; szLabel = "You can enter your new template information below."; bTemplate = true; }
        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szNumber).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener() {
            @Override public void onClick(DialogInterface dialog, String name, String number) {
                // A non-blank number typed for a new certificate is passed to
                // SetCertificateNumberNext before the copy is written.
                if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && number.equals("") == false) m_CertInfo.SetCertificateNumberNext(number);
                onPage1_SaveAs(nMenuId, name, number);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { } }).build().show();
    }

    /**
     * Both status and auto-fill save the page first, and auto-fill also gets the adapter so it can
     * fill rows on the shown page.
     */
    public void onButtonStatus(int nMenuId) { if (onUpdateXML(false) == false) return; m_CertInfo.UpdateOptionsMenuStatus(nMenuId); }
    public void onButtonAutoFill(int nMenuId) { if (onUpdateXML(false) == false) return; m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter); }

    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Saves and closes the certificate before opening the reminder screen. The result is
        // ignored.
        onUpdateXML(true);
        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId) {
        if (onUpdateXML(false) == false) return;
        // After a continuation page is added, the view moves to the last page, which shows it.
        m_CertInfo.CertificateContinuation_Add(nMenuId); m_CertInfo.SetPageLast(); onPageLoad();
    }

    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name); pBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
        // Once the continuation page is removed, the view returns to the first page rather than
        // staying on an index that may no longer exist.
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { m_CertInfo.CertificateContinuation_Remove(); m_CertInfo.SetPageFirst(); onPageLoad(); } });
        pBuilder.setCancelable(true); pBuilder.create().show();
    }

    /**
     * Opens the deviation editor for the clicked row ("-1" on the add row).
     */
    public void onPage4_ButtonDeviation(int nPosition) {
        // Rows without an attached ItemDeviation object return null here, and the method stops
        // without opening anything.
        ItemDeviation pItem = (ItemDeviation)m_ListAdapter.getItemObject(nPosition);
        if (pItem == null) return;
        Intent intent = new Intent(this, CertificateLightingDeviation.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        // The editor gets the record id, the "Main" section and the deviation's index string ("-1"
        // for the add row), so it can find or add the node.
        intent.putExtra("recordid", m_CertInfo.m_szRecordId);
        intent.putExtra("section", "Main");
        intent.putExtra("xmlindex", pItem.szXMLIndex);
        startActivityForResult(intent, DEVIATION_RETURN_VALUE);
    }

    /**
     * Copies every deviation into the shared ItemCopyDeviations store for a later paste.
     */
    public void onButtonDeviationsCopy() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The flag is set even when the certificate has no deviations, so a later paste can run
        // with an empty list.
        ItemCopyDeviations.bGotData = true;
        ItemCopyDeviations.szItems.clear();
        XMLNodeList pList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
        for (int i = 0; i < pList.getLength(); i++) {
            Node pNode = pList.item(i);
            ItemCopyDeviation pItem = new ItemCopyDeviation();
            // Copies the four fields read back by onButtonDeviationsPaste, which adjusts only
            // Positions.
            pItem.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pNode);
            pItem.szDeclaration = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", pNode);
            pItem.szRequirementNo = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", pNode);
            pItem.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            ItemCopyDeviations.szItems.add(pItem);
        }
    }

    /**
     * Paste replaces the deviations; paste as new appends them after the existing ones.
     */
    public void onButtonDeviationsPaste(int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Without a prior copy, paste does nothing.
        if (ItemCopyDeviations.bGotData == false) return;
        int nOffset = 0;
        // Replace mode removes the whole Deviations element, so the pasted items are the only
        // deviations left.
        if (nMenuId == ItemCertInfo.MENU_PASTEITEMS) { Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations"); if (pNode != null) pNode.getParentNode().removeChild(pNode); }
        else nOffset = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation").getLength();
        for (int i = 0; i < ItemCopyDeviations.szItems.size(); i++) {
            ItemCopyDeviation pItem = ItemCopyDeviations.szItems.get(i);
            // Asks for a node using the "-1" add-row index with true, once per copied item, and
            // fills it with that item's fields.
            Node pNode = m_CertInfo.CertificateGetDeviation("Main", "-1", true);
            // Example: with 3 existing deviations and copied positions "1" and "2", the pasted
            // items get "4" and "5". In replace mode the offset is 0 and positions stay as copied.
            m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(pItem.szPosition) + nOffset), pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Declaration", pItem.szDeclaration, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("RequirementNo", pItem.szRequirementNo, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", pItem.szDescription, pNode);
        }
        // Rebuilds the page so the deviation list shows the pasted items.
        onPageLoad();
    }

    public void onButtonDeviationsDeleteAll() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name); pBuilder.setMessage("Are you sure you want to delete all deviations?");
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
            // Removes the whole Deviations element, as replace paste does, then rebuilds the page
            // to show only the add row.
            Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations"); if (pNode != null) pNode.getParentNode().removeChild(pNode);
            onPageLoad();
        } });
        pBuilder.setCancelable(true); pBuilder.create().show();
    }

    /**
     * Saves the page on show; with bClose the certificate is also written to storage and closed.
     */
    public boolean onUpdateXML(boolean bClose) {
        // Pages 0 to 6 have their own Save methods. Any higher index is a continuation page.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Save();
        else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Save();
        else onPage8_SaveContinuation();
        // Closing also saves the certificate. Without bClose, the values only go into the
        // in-memory document.
        if (bClose) { m_CertInfo.CertificateSave(); m_CertInfo.CertificateClose(); }
        // The result is always true, so callers that check it always go on.
        return true;
    }

    public void onPageLoad() {
        // The adapter is detached while its rows are cleared and rebuilt, then reattached below.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Load();
        else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Load();
        else onPage8_LoadContinuation();
        // Back and Next are disabled on the first and last pages, matching the early returns in
        // onButtonBack and onButtonNext.
        m_ListView.setAdapter(m_ListAdapter);
        ((Button)findViewById(R.id.backbutton)).setEnabled(m_CertInfo.GetPageFirst() == false);
        ((Button)findViewById(R.id.nextbutton)).setEnabled(m_CertInfo.GetPageLast() == false);
    }

    public void onPage1_Load() {
        m_ListAdapter.addItemSectionHeader("Certificate Info");
        // With no document root the certificate is new, so name and number are generated.
        boolean bNew = m_CertInfo.m_pXMLDoc.getRoot() == null;
        // A new certificate shows a generated name and the current number. An existing one shows
        // what is stored under Certificates.
        m_ListAdapter.addItemEditMulti("Certificate Reference:", bNew ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name"));
        m_ListAdapter.addItemEditRight("Certificate Number:", bNew ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber"));
        // The template picker is offered only for a new certificate when templates exist. It
        // becomes row 3 and carries this certificate's id as item data.
        if (bNew && m_CertInfo.GetTemplateFound()) { m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates"); m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId); }
    }

    /**
     * The first save creates the document with this type's defaults; every save writes the name
     * (generated when left blank) and number from rows 1 and 2.
     */
    public void onPage1_Save() {
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            // Runs once, when no document exists yet. It creates the document and writes the table
            // name, date and default organisation, engineer and signature.
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "LightingSiteCompliance");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            // The printed checklist reads one character per row, so all 34 are present from the start.
            m_CertInfo.CertificateWrite("Main", "Checklist", "0000000000000000000000000000000000");
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            // A number typed on first save is passed to SetCertificateNumberNext.
            if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            // Passes the launching intent to CertificateUpdateIntent after the new document
            // exists.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }
        String szName = m_ListAdapter.getItemValue(1);
        // A blank name is replaced by a generated one, so a stored certificate never gets an empty
        // Name.
        if (szName.equals("")) szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szTemplate) {
        // The template replaces the document. The name and number still showing in rows 1 and 2
        // are then written back so they are kept.
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szName, String szNumber) {
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);
        m_CertInfo.CertificateWrite("Certificates", "Template", nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE ? "1" : "0");
        // Only page 0 shows the name and number, so only that page needs rebuilding.
        if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        // Child screens copy the "data" extra of this intent, which is handed to
        // CertificateUpdateIntent after the copy.
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");
        // Rows 1 to 5 are the client block and rows 7 to 11 the installation block, with row 6 as
        // the installation heading.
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
        // Both address ID fields are set to "-1" on every save, and the typed text is stored under
        // Certificates.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Adds the client block to the address book with the last argument "0". The installation
        // block below uses "1".
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
        // Reads rows 7 to 11, skipping the heading at row 6.
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load() {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation");
        m_ListAdapter.addItemStaticB("The installation is:");
        String szValue = m_CertInfo.CertificateRead("Main", "InstallType");
        // Each tick row gets the whole InstallType string plus its position, 1 to 3, to read its
        // own state from.
        m_ListAdapter.addItemCheckTickNA("New", szValue, 1);
        m_ListAdapter.addItemCheckTickNA("An addition", szValue, 2);
        m_ListAdapter.addItemCheckTickNA("An alteration", szValue, 3);
        // Row 5 offers the "Extents" quick list, and onPage3_Save adds the saved text back to that
        // list.
        m_ListAdapter.addItemEditMultiWithList("Details of the installation covered by this report:", m_CertInfo.CertificateRead("Main", "Details"), "Extents", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save() {
        // InstallType is a leading "0" and then rows 2 to 4, read back at positions 1 to 3.
        m_CertInfo.CertificateWrite("Main", "InstallType", "0" + m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "Details", m_ListAdapter.getItemValue(5));
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }

    public void onPage4_Load() {
        m_ListAdapter.addItemSectionHeader("Details Of Deviations");
        // Each deviation's index in this list becomes its szXMLIndex, which the editor receives as
        // "xmlindex".
        XMLNodeList pList = m_CertInfo.CertificateGetDeviations();
        for (int i = 0; i < pList.getLength(); i++) {
            Node pNode = pList.item(i);
            String szText2 = "Clause number: " + m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", pNode) + "\nDetails of Deviation: " + m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            int nPosition = m_ListAdapter.addItemArrowWithIcon("Declaration: " + m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", pNode), szText2, R.drawable.icon_listitemedit2);
            ItemDeviation pItem = new ItemDeviation(); pItem.szXMLIndex = Integer.toString(i);
            m_ListAdapter.setItemObject(nPosition, pItem);
        }
        m_ListAdapter.addItemSectionHeader("");
        // The final row gets index "-1", which the editor receives to add a new deviation.
        int nPosition = m_ListAdapter.addItemArrowWithIcon("Add New Deviation", "", R.drawable.icon_listitemadd);
        ItemDeviation pItem = new ItemDeviation(); pItem.szXMLIndex = "-1";
        m_ListAdapter.setItemObject(nPosition, pItem);
    }

    public void onPage4_Save() {
        // The rows of this list page are saved by their own item editor.
    }

    /**
     * 34 entries, one per Checklist character, with headings at indices 5, 16, 24 and 30.
     * Reordering or inserting entries changes which stored character each question reads.
     */
    private static final String[] CHECKLIST = {
        "Are plans of the system available and correct?",
        "Has the system been designed for the correct mode of operation category?",
        "Has the system been designed for the correct emergency duration period?",
        "Is a completion certificate available with photometric design data?",
        "Is a test log book available and are the entries up to date?",
        "Check of design",
        "Are the correct areas of the premises covered to meet the risk assessment?",
        "Are all hazards identified by the risk assessment covered?",
        "Are there luminaires sited at the \"points of emphasis\"?",
        "Is the spacing between luminaires compliant with authenticated spacing or design data?",
        "If authenticated spacing data is not available for existing installations, are estimates attached and acceptable?",
        "Are the emergency exit signs and escape route direction signs correct and the locations of other safety signs to be illuminated under emergency conditions identified?",
        "Do all non-maintained luminaires operate on local final circuit failure?",
        "Is there illumination from at least two luminaires in each section of the escape route?",
        "Are luminaires at least 2m above floor and avoiding smoke reservoirs?",
        "Are additional luminaires located to cover toilets, lifts, plant rooms, etc.?",
        "Check of the quality of the system components and installation",
        "Do the luminaires conform to BS EN 60598-2-22?",
        "Do any converted luminaires conform to BS EN 60598-2-22?",
        "Do luminaires have a suitable degree of protection for their location?",
        "Does the installation conform to the good practice defined in BS 7671?",
        "For centrally powered systems, is the wiring fire-resistant?",
        "Are any plugs or sockets protected against unauthorized use?",
        "If a central power supply unit is used, does it conform to BS EN 50171?",
        "Test facilities",
        "Are the test facilities suitable to test function and duration?",
        "Are the test facilities safe to operate and do not isolate a required service?",
        "Are the test facilities clearly marked with their function?",
        "If an automatic test system is installed, does it conform to BS EN 62034?",
        "Is the responsible person trained and able to operate the test facilities and record the test results correctly?",
        "Final acceptance to be conducted at completion",
        "Does the system operate correctly when tested?",
        "Has adequate documentation been provided to the user?",
        "Is the user aware of action they should take in the event of a test failure?" };

    /**
     * One Checklist character per row, 34 in all: '1' Yes, '2' No, '3' N/A, '0' unanswered. Rows
     * 5, 16, 24 and 30 are headings and keep a '0'.
     */
    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Compliance Checklist");
        String szChecklist = m_CertInfo.CertificateRead("Main", "Checklist");
        for (int i = 0; i < CHECKLIST.length; i++) {
            if (i == 5 || i == 16 || i == 24 || i == 30) { m_ListAdapter.addItemSectionHeader(CHECKLIST[i]); continue; }
            // A stored string shorter than the list is padded with unanswered rows. Example: "12"
            // gives Yes for row 0 and No for row 1, and every later row is blank.
            char c = i < szChecklist.length() ? szChecklist.charAt(i) : '0';
            m_ListAdapter.addItemTextYesNoNA(CHECKLIST[i], c == '1' ? "Yes" : c == '2' ? "No" : c == '3' ? "N/A" : "");
        }
    }

    public void onPage5_Save() {
        String szChecklist = "";
        for (int i = 0; i < CHECKLIST.length; i++) {
            // Adapter row i + 1 holds checklist entry i, because row 0 is the page heading and
            // each checklist heading also takes one row. Example: entry 6 is read from row 7.
            String szValue = m_ListAdapter.getItemValue(i + 1);
            // Matching ignores case, and any other value, including an empty one, is stored as
            // '0'. The saved string always has CHECKLIST.length characters.
            szChecklist += szValue.equalsIgnoreCase("Yes") ? "1" : szValue.equalsIgnoreCase("No") ? "2" : szValue.equalsIgnoreCase("N/A") ? "3" : "0";
        }
        m_CertInfo.CertificateWrite("Main", "Checklist", szChecklist);
    }

    public void onPage6_Load() {
        m_ListAdapter.addItemSectionHeader("Action Recommended");
        m_ListAdapter.addItemEditMulti("Action recommended:", m_CertInfo.CertificateRead("Main", "ActionRecommended"));
        m_ListAdapter.addItemEditMulti("Other documents:", m_CertInfo.CertificateRead("Main", "OtherDocs"));
        m_ListAdapter.addItemEditRight("Next inspection:", m_CertInfo.CertificateRead("Main", "NextInspection"));
    }

    public void onPage6_Save() {
        // Rows 1 to 3 match the three rows added by onPage6_Load.
        m_CertInfo.CertificateWrite("Main", "ActionRecommended", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "OtherDocs", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(3));
    }

    public void onPage7_Load() {
        m_ListAdapter.addItemSectionHeader("Declaration");
        // Rows 1 to 7 are the organisation fields, row 8 is static text, and rows 9 to 11 are
        // engineer, position and date, matching the indices in onPage7_Save.
        m_ListAdapter.addItemComboLeft("Trading Title:", m_CertInfo.CertificateRead("Organisation1", "Name"), "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", m_CertInfo.CertificateRead("Organisation1", "Address1"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third address lines are explicitly marked not required.
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Organisation1", "Address2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Organisation1", "Address3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        m_ListAdapter.addItemEditLeft("Postcode:", m_CertInfo.CertificateRead("Organisation1", "PostCode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", m_CertInfo.CertificateRead("Organisation1", "Telephone"), 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", m_CertInfo.CertificateRead("Organisation1", "RegistrationNo"), 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemStaticB("For the inspection of the emergency lighting:");
        // The engineer's name and position are looked up from the engineer reference stored under
        // NameID1.
        ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
        // The stored DateSign1 value is passed through GetDateUK for display. onPage7_Save passes
        // row 11 through GetDateUS before storing it.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(m_CertInfo.CertificateRead("Main", "DateSign1")), 140);
    }

    public void onPage7_Save() {
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        // Rewrites the Organisation1 block on every save, and sets its Field, Enabled and Visible
        // entries along with the typed details.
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
        // The engineer and the signature are both set from the engineer name in row 9 and the
        // position in row 10.
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    /**
     * Continuation pages are loaded into and saved from the same adapter by m_CertInfo, so this
     * screen reads no continuation rows itself.
     */
    public void onPage8_LoadContinuation() { m_CertInfo.CertificateContinuation_Load(m_ListAdapter); }
    public void onPage8_SaveContinuation() { m_CertInfo.CertificateContinuation_Save(m_ListAdapter); }
}
