/*
 * Edits one gas safety record as a series of list pages, all held by the shared ItemCertInfo.
 * Pages are indexed from 0: certificate info, addresses, appliance slots, defect slots, other
 * checks, receiver signature and declaration. Any index above 6 is a continuation page. Navigation
 * and most actions first call onUpdateXML, which copies the shown rows back into the certificate.
 * onPageLoad then empties the adapter and rebuilds it for the current page. Each pageN_Save reads
 * rows by the indices at which the matching pageN_Load added them, with the section header at row
 * 0. The appliance and defect pages only show summaries; separate editor activities write those
 * sections and return APPLIANCE_RETURN_VALUE, which triggers a reload.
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
 * Leisure industry (id 39) and LPG (id 54) gas safety record: four appliance and four defect
 * slots edited through CertificateGasSafetyRecordAppliance/Defect, printed landscape.
 */
public class CertificateGasLeisureSafetyRecord extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener {
    /**
     * Request codes for startActivityForResult. onActivityResult acts on APPLIANCE_RETURN_VALUE
     * and EMAIL_RETURN_VALUE itself, and every result is also offered to the list adapter.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int APPLIANCE_RETURN_VALUE = 110;
    public static final int EMAIL_RETURN_VALUE = 120;
    /**
     * Shows the rows of m_ListAdapter. The adapter is detached and refilled on each onPageLoad, so
     * row positions only mean something for the current page.
     */
    private ListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    /**
     * Holds the certificate document, the current page index and the page bounds that every load,
     * save and navigation step reads.
     */
    private ItemCertInfo m_CertInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);
        // The certificate comes from the launching intent and is opened only when IsOpen reports
        // that it is not. It must be ready before the title, the startup merge and the first page
        // load read from it.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (m_CertInfo.IsOpen() == false) m_CertInfo.CertificateOpen();
        setTitle(m_CertInfo.GetCertificateName());
        m_ListAdapter = new MultiListAdapter(this, this);
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        // Startup data is merged only after page 1 has created the document.
        if (Common.m_tStartup != null) if (Common.m_tStartup.bGotStartupData == true) { onPage1_Load(); onPage1_Save(); m_CertInfo.UpdateCertificateFromStartupData(); }
        // Loading runs after any startup merge, so the first page shows the merged values.
        onPageLoad();
        // The bottom toolbar is updated last, once the certificate and page are set up.
        m_CertInfo.UpdateToolbarBottom(this);
    }

    /**
     * The three toolbar items lead to export, email and the options dialog. onPrepareOptionsMenu
     * leaves the inflated menu unchanged.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.certificate_default, menu); return true; }
    @Override public boolean onPrepareOptionsMenu(Menu menu) { return true; }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_export) { onButtonExport(); return true; }
        if (item.getItemId() == R.id.item_email) { onButtonEmail(); return true; }
        // onButtonOptions does not use its view argument, so null is passed.
        if (item.getItemId() == R.id.item_options) { onButtonOptions(null); return true; }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results are checked in a set order: editor reload, email stamp, and then the adapter's own
     * pickers.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from the appliance or defect editor reloads the page so the summaries show the
        // edited slot; a cancelled editor leaves the list as it was.
        if (requestCode == APPLIANCE_RETURN_VALUE && resultCode == RESULT_OK) onPageLoad();
        // A successful email stamps DateEmailed on the certificate.
        if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        // The rest runs only when the adapter's onActivityResult returns true. On page 0, if the
        // selected row is the "Templates" combo and the returned value is non-empty, that template
        // is applied.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false) return;
        // A template picked on page 1 replaces the document.
        if (m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1) if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) if (data.getStringExtra("value").equals("") == false) onPage1_SelchangeTemplate(data.getStringExtra("value"));
    }

    /**
     * Any change that reports landscape or portrait orientation hides the keyboards open in the
     * list.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) m_ListAdapter.hideKeyboards(m_ListView);
    }

    /**
     * The adapter handles the click first. On page 2 or page 3 the clicked position then opens the
     * appliance or defect editor. onButtonSlot ignores rows that carry no ItemGasAppliance.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_ListAdapter.onItemClick(parent, view, position, id);
        if (m_CertInfo.GetPageCurrent() == 2) onButtonSlot(CertificateGasSafetyRecordAppliance.class, position);
        else if (m_CertInfo.GetPageCurrent() == 3) onButtonSlot(CertificateGasSafetyRecordDefect.class, position);
    }

    /**
     * Row buttons need no action on these pages.
     */
    public void onItemButtonClicked(int position) {
    }

    /**
     * Row 7 of page 4 is the next-inspection date. Editing it moves the automatic reminder, using
     * the same GetDateUS conversion that onPage5_Save applies before storing NextInspection.
     */
    public void onItemUpdated(int position, String value) {
        if (m_CertInfo.GetPageCurrent() == 4 && position == 7) m_CertInfo.UpdateAutomaticReminder(Common.GetDateUS(value));
    }

    /**
     * Saves the current page, then writes the certificate to storage and closes it.
     */
    @Override protected void onSaveInstanceState(Bundle outState) { m_ListAdapter.hideKeyboards(m_ListView); if (onUpdateXML(true) == false) return; }
    @Override protected void onStop() { super.onStop(); }
    /**
     * Back leaves only after the current page is saved and the certificate is written and closed.
     */
    @Override public void onBackPressed() { m_ListAdapter.hideKeyboards(m_ListView); if (onUpdateXML(true) == false) return; super.onBackPressed(); }

    /**
     * Does nothing on the first page. Otherwise it saves the current page without closing, so the
     * edits survive the move back.
     */
    public void onButtonBack(View view) {
        if (m_CertInfo.GetPageFirst() == true) return;
        m_ListAdapter.hideKeyboards(view);
        if (onUpdateXML(false) == false) return;
        m_CertInfo.SetPagePrevious(); onPageLoad();
    }

    /**
     * Mirror of onButtonBack: does nothing on the last page, saves without closing, then advances.
     */
    public void onButtonNext(View view) {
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
        pAdapter.addItem("Certificate Info"); pAdapter.addItem("Client and Installation Address"); pAdapter.addItem("Appliance and Inspection Details"); pAdapter.addItem("Defects and Remedial Action"); pAdapter.addItem("Others"); pAdapter.addItem("Signatures"); pAdapter.addItem("Declaration");
        // The current page is checked so the dialog shows where the user is.
        m_CertInfo.GetListJumptTo(pAdapter); pAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Jump To"); pBuilder.setView(pDialogView);
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // When the adapter's onItemClick returns true, the click is consumed and the dialog
            // stays open. Otherwise the dialog closes, the current page is saved, and the clicked
            // position becomes the page index.
            if (pAdapter.onItemClick(parent, v, position, id, dialog) == true) return; dialog.dismiss();
            if (onUpdateXML(false) == false) return;
            m_CertInfo.SetPageCurrent(position); onPageLoad();
        } });
        dialog.show();
    }

    /**
     * Saves the current page first, so every option below works on the latest edits.
     */
    public void onButtonOptions(View view) {
        if (onUpdateXML(false) == false) return;
        View pDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView pListView = (ListView)pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter pAdapter = new ControlDialogOptionsAdapter(this);
        // ItemCertInfo fills the list, storing a menu id as each entry's item data.
        m_CertInfo.GetListOptions(pAdapter);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Options"); pBuilder.setView(pDialogView);
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (pAdapter.onItemClick(parent, v, position, id, dialog) == true) return; dialog.dismiss();
            // The stored id is dispatched either by exact match or by the FIRST..LAST ranges for
            // save-as, status, auto-fill and continuation-add. An id that matches no branch does
            // nothing.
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

    /**
     * Passes true to onUpdateXML, so the certificate is written and closed before the background
     * export task receives it.
     */
    public void onButtonExport() {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(true) == false) return;
        CertificateSharedExportProgress pTask = new CertificateSharedExportProgress(this); pTask.addFile(m_CertInfo); pTask.execute();
    }

    /**
     * Saves without closing, then runs the PDF task with its default action and an empty argument.
     */
    public void onButtonEmail() {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(false) == false) return;
        CertificatePDFProgress pTask = new CertificatePDFProgress(this); pTask.addFile(m_CertInfo); pTask.execute("");
    }

    /**
     * Uses the same PDF task as email but sets its action. Any id other than Dropbox or Google
     * Drive selects OneDrive.
     */
    public void onButtonSaveToCloud(int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(false) == false) return;
        CertificatePDFProgress pTask = new CertificatePDFProgress(this); pTask.addFile(m_CertInfo);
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
        onUpdateXML(false);
        // The starting page is kept so that a clean run can return to it. Page 0 is never checked,
        // because the loop starts at 1 and stops before m_nPageCountMain.
        int nPageCurrent = m_CertInfo.m_nPageCurrent; boolean bFound = false;
        for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++) {
            // The page index is set directly and the page is loaded, so the adapter holds that
            // page's rows and required flags.
            m_CertInfo.m_nPageCurrent = nPage; onPageLoad();
            for (int r = 0; r < m_ListAdapter.getCount(); r++) {
                if (m_ListAdapter.getItemRequired(r) && m_ListAdapter.getItemEmpty(r)) {
                    m_ListAdapter.setItemValidating(r, true);
                    // Only the first gap moves the list, selecting the row above it so the gap's
                    // label context stays visible; a gap at row 0 selects row 0. For example, if
                    // rows 1 and 5 of page 1 are empty and required, both are marked, row 0 is
                    // selected, and page 1 stays on screen.
                    if (bFound == false) m_ListView.setSelection(r > 0 ? r - 1 : r);
                    bFound = true;
                }
            }
            // Stops on the first page with a gap, leaving that page loaded with its rows marked.
            if (bFound) break;
        }
        if (bFound == false) {
            m_CertInfo.m_nPageCurrent = nPageCurrent; onPageLoad();
            AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
            pBuilder.setTitle(R.string.app_name); pBuilder.setMessage("The current certificate has been successfully validated.");
            pBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
            pBuilder.setCancelable(true); pBuilder.create().show();
        }
    }

    /**
     * The attachments editor receives the same "data" parcelable the launching intent carried.
     */
    public void onButtonAttachments() {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    /**
     * Same hand-off as attachments, for the notes editor.
     */
    public void onButtonNotes() {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    /**
     * A Delete setting of "0" in security.xml blocks deletion with a permission error before any
     * prompt.
     */
    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate) pBuilder.setMessage("Are you sure you want to delete the current template?");
        else pBuilder.setMessage("Are you sure you want to delete the current certificate?");
        // The positive button is labelled "No" and cancels. The negative button is "Yes": it moves
        // the certificate to the recycle bin and finishes the activity.
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { m_CertInfo.CertificateDeleteToRecycleBin(); finish(); } });
        pBuilder.setCancelable(true); pBuilder.create().show();
    }

    /**
     * Blocked when the SaveAs setting in security.xml is "0". A new certificate is prefilled with
     * the current number; a template gets a blank number and the template flag.
     */
    public void onButtonSaveAs(final int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        String szTitle = "Save as New Certificate", szLabel = "", szNumber = ""; boolean bTemplate = false;
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) { szLabel = "You can enter your new certificate information below."; szNumber = m_CertInfo.GetCertificateNumber(); }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) { szTitle = "Save as Template"; szLabel = "You can enter your new template information below."; bTemplate = true; }
        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szNumber).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener() {
            @Override public void onClick(DialogInterface dialog, String name, String number) {
                // Only a non-empty number entered for a new certificate is passed to
                // SetCertificateNumberNext; a template never is.
                if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && number.equals("") == false) m_CertInfo.SetCertificateNumberNext(number);
                onPage1_SaveAs(nMenuId, name, number);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { } }).build().show();
    }

    /**
     * Status and auto-fill both save the current page before ItemCertInfo changes the certificate.
     * Auto-fill also receives the adapter.
     */
    public void onButtonStatus(int nMenuId) { if (onUpdateXML(false) == false) return; m_CertInfo.UpdateOptionsMenuStatus(nMenuId); }
    public void onButtonAutoFill(int nMenuId) { if (onUpdateXML(false) == false) return; m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter); }

    /**
     * Writes and closes the certificate before opening the reminder editor, with the same "data"
     * parcelable. The result of onUpdateXML is not checked here.
     */
    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        onUpdateXML(true);
        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    /**
     * After the continuation page is added, the last page is selected and loaded.
     */
    public void onButtonContinuationAdd(int nMenuId) {
        if (onUpdateXML(false) == false) return;
        m_CertInfo.CertificateContinuation_Add(nMenuId); m_CertInfo.SetPageLast(); onPageLoad();
    }

    /**
     * Nothing is saved before removal. After "Yes" removes the current continuation page, the view
     * returns to the first page.
     */
    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name); pBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.cancel(); } });
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { m_CertInfo.CertificateContinuation_Remove(); m_CertInfo.SetPageFirst(); onPageLoad(); } });
        pBuilder.setCancelable(true); pBuilder.create().show();
    }

    /**
     * Opens the appliance or defect editor for the slot on the clicked row; the editor saves its
     * own section and an OK result reloads the page.
     */
    public void onButtonSlot(Class<?> pEditor, int nPosition) {
        // Each slot row carries an ItemGasAppliance whose nXMLIndex is the 1-based slot number.
        // Rows without one, such as the section header, return early.
        ItemGasAppliance pItem = (ItemGasAppliance)m_ListAdapter.getItemObject(nPosition);
        if (pItem == null) return;
        Intent intent = new Intent(this, pEditor);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        intent.putExtra("recordid", m_CertInfo.m_szRecordId);
        intent.putExtra("xmlindex", pItem.nXMLIndex);
        // The editor gets the record id and slot number as "xmlindex". Its OK result is handled in
        // onActivityResult.
        startActivityForResult(intent, APPLIANCE_RETURN_VALUE);
    }

    /**
     * Saves the page on show; with bClose the certificate is also written to storage and closed.
     */
    public boolean onUpdateXML(boolean bClose) {
        // Page indices 0 to 6 map to the seven fixed save methods, and any higher index is saved
        // as a continuation page.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Save();
        else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Save();
        else onPage8_SaveContinuation();
        // Only with bClose is the certificate written to storage and then closed, in that order.
        if (bClose) { m_CertInfo.CertificateSave(); m_CertInfo.CertificateClose(); }
        return true;
    }

    /**
     * The list is detached before the adapter is emptied and refilled, then attached again. This
     * rebuilds the list's views from the new rows.
     */
    public void onPageLoad() {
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
        // Back and next are disabled on the first and last page, matching the early returns in
        // onButtonBack and onButtonNext.
        m_ListView.setAdapter(m_ListAdapter);
        ((Button)findViewById(R.id.backbutton)).setEnabled(m_CertInfo.GetPageFirst() == false);
        ((Button)findViewById(R.id.nextbutton)).setEnabled(m_CertInfo.GetPageLast() == false);
    }

    /**
     * Rows: 1 reference, 2 number, and 3 the template combo when it is shown.
     */
    public void onPage1_Load() {
        m_ListAdapter.addItemSectionHeader("Certificate Info");
        // With no document root the certificate is new, so name and number are generated.
        boolean bNew = m_CertInfo.m_pXMLDoc.getRoot() == null;
        m_ListAdapter.addItemEditMulti("Certificate Reference:", bNew ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name"));
        m_ListAdapter.addItemEditRight("Certificate Number:", bNew ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber"));
        // The template combo appears only for a new certificate when templates exist, and row 3 is
        // given the certificate id as data.
        if (bNew && m_CertInfo.GetTemplateFound()) { m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates"); m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId); }
    }

    /**
     * The first save creates the document with this type's defaults; every save writes the name
     * (generated when left blank) and number from rows 1 and 2.
     */
    public void onPage1_Save() {
        // Runs once, for a certificate that has no document yet.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "GasLeisureSafetyRecord");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            // The next inspection defaults to a year ahead, and the automatic reminder follows it.
            m_CertInfo.CertificateWrite("Main", "NextInspection", Common.GetDateAddYears("yyyyMMdd", 1));
            m_CertInfo.UpdateAutomaticReminder(Common.GetDateAddYears("yyyyMMdd", 1));
            // Both signing dates default to today.
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());
            // Each of the four appliance slots gets Positions i-1 and Item i. For example, slot 3
            // is written with Positions "2" and Item "3". The ids start at "-1".
            for (int i = 1; i <= 4; i++) {
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "CertificateID", "-1");
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "ContinuationID", "-1");
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "Positions", Integer.toString(i - 1));
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "Item", Integer.toString(i));
            }
            // The four defect slots are seeded the same way as the appliance slots.
            for (int i = 1; i <= 4; i++) {
                m_CertInfo.CertificateWrite("GasDefects" + i, "CertificateID", "-1");
                m_CertInfo.CertificateWrite("GasDefects" + i, "ContinuationID", "-1");
                m_CertInfo.CertificateWrite("GasDefects" + i, "Positions", Integer.toString(i - 1));
                m_CertInfo.CertificateWrite("GasDefects" + i, "Item", Integer.toString(i));
            }
            // The default organisation, engineer and signature are attached to the new document.
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            // On the first save, a non-empty number typed on page 0 is passed to
            // SetCertificateNumberNext.
            if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }
        // A blank reference is replaced with a generated name. The number is stored as typed, even
        // when empty.
        String szName = m_ListAdapter.getItemValue(1);
        if (szName.equals("")) szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    /**
     * The template replaces the document first. The reference and number typed on page 0 are then
     * written over it so they are kept, and the page is reloaded.
     */
    public void onPage1_SelchangeTemplate(String szTemplate) {
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        onPageLoad();
    }

    /**
     * Save-as copies the certificate, then stores the dialog's name and number. Template is set to
     * "1" for a template and "0" otherwise.
     */
    public void onPage1_SaveAs(int nMenuId, String szName, String szNumber) {
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);
        m_CertInfo.CertificateWrite("Certificates", "Template", nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE ? "1" : "0");
        // Only page 0 shows the name and number, so only that page is reloaded. The intent is
        // updated either way.
        if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Rows 1 to 6 are the client fields, row 7 is the installation header, and rows 8 to 13 are
     * the installation fields. onPage2_Save reads the same indices.
     */
    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");
        m_ListAdapter.addItemEditLeftWithList("Name:", m_CertInfo.CertificateRead("Certificates", "ClientName"), 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeftWithList("Address:", m_CertInfo.CertificateRead("Certificates", "ClientAddress1"), 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "ClientAddress2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "ClientAddress3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:", m_CertInfo.CertificateRead("Certificates", "ClientPostCode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", m_CertInfo.CertificateRead("Certificates", "ClientTelephone"), 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemSectionHeader("Installation Address");
        m_ListAdapter.addItemEditLeftWithList("Name:", m_CertInfo.CertificateRead("Certificates", "InstallationName"), 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeftWithList("Address:", m_CertInfo.CertificateRead("Certificates", "InstallationAddress1"), 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "InstallationAddress2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Certificates", "InstallationAddress3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("Postcode:", m_CertInfo.CertificateRead("Certificates", "InstallationPostCode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", m_CertInfo.CertificateRead("Certificates", "InstallationTelephone"), 140, InputType.TYPE_CLASS_NUMBER);
        // Required rows: client name, first address line and postcode.
        m_ListAdapter.setAllRequired(false); m_ListAdapter.setItemRequired(1, true); m_ListAdapter.setItemRequired(2, true); m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Both address ids are reset to "-1" and the text is stored on the certificate.
     */
    public void onPage2_Save() {
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", m_ListAdapter.getItemValue(6));
        // Each block is also sent to the address book, with "0" as the last argument for the
        // client block and "1" for the installation block.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), m_ListAdapter.getItemValue(6), "0", this);
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13), "1", this);
    }

    /**
     * Builds one summary row per appliance slot from its GasApplianceDetails node.
     */
    public void onPage3_Load() {
        m_ListAdapter.addItemSectionHeader("Appliance and Inspection Details");
        for (int i = 1; i <= 4; i++) {
            Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasApplianceDetails" + i);
            // For example, Location "Kitchen", ApplianceType "Cooker", Make "M" and an empty Model
            // give "1. Kitchen - Cooker" and "Make / Model: M".
            String szText = i + ". " + m_CertInfo.m_pXMLDoc.getNodeValue("Location", pNode);
            String szType = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceType", pNode);
            if (szType.equals("") == false) szText += " - " + szType;
            String szMake = m_CertInfo.m_pXMLDoc.getNodeValue("Make", pNode), szModel = m_CertInfo.m_pXMLDoc.getNodeValue("Model", pNode);
            // The " - " separator appears only when both make and model are non-empty.
            String szText2 = "Make / Model: " + szMake + (szMake.equals("") || szModel.equals("") ? "" : " - ") + szModel;
            String szSafe = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceSafe", pNode);
            // The "Safe To Use" line is added only when ApplianceSafe has a value. The warning
            // check below searches this text.
            if (szSafe.equals("") == false) szText2 += "\nSafe To Use: " + szSafe;
            // An appliance not safe to use gets the warning icon and state.
            boolean bWarning = szText2.indexOf("Safe To Use: No") != -1;
            int nPosition = m_ListAdapter.addItemArrowWithIcon(szText, szText2, bWarning ? R.drawable.icon_listitemwarning : R.drawable.icon_listitemedit2);
            m_ListAdapter.setItemWarning(nPosition, bWarning);
            // The slot number is stored on the row for onButtonSlot to pass to the editor.
            ItemGasAppliance pItem = new ItemGasAppliance(); pItem.nXMLIndex = i; m_ListAdapter.setItemObject(nPosition, pItem);
        }
    }

    public void onPage3_Save() {
        // The rows of this list page are saved by their own item editor.
    }

    /**
     * Each defect row shows "i. Fault: " with FaultDetails. The second line always has "Action
     * Taken" and adds "Label Issued" only when NoticeIssued is non-empty.
     */
    public void onPage4_Load() {
        m_ListAdapter.addItemSectionHeader("Defects and Remedial Action");
        for (int i = 1; i <= 4; i++) {
            Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasDefects" + i);
            String szText2 = "Action Taken: " + m_CertInfo.m_pXMLDoc.getNodeValue("ActionTaken", pNode);
            String szNotice = m_CertInfo.m_pXMLDoc.getNodeValue("NoticeIssued", pNode);
            if (szNotice.equals("") == false) szText2 += "\nLabel Issued: " + szNotice;
            int nPosition = m_ListAdapter.addItemArrowWithIcon(i + ". Fault: " + m_CertInfo.m_pXMLDoc.getNodeValue("FaultDetails", pNode), szText2, R.drawable.icon_listitemedit2);
            // As on page 2, the slot number goes on the row for the defect editor.
            ItemGasAppliance pItem = new ItemGasAppliance(); pItem.nXMLIndex = i; m_ListAdapter.setItemObject(nPosition, pItem);
        }
    }

    public void onPage4_Save() {
        // The rows of this list page are saved by their own item editor.
    }

    /**
     * Rows 1 to 4 are the checks, 5 and 6 the pressures, and 7 the next-inspection date.
     */
    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Others");
        // The four checks share one "Checks" string, one character per check.
        String szChecks = m_CertInfo.CertificateRead("Main", "Checks");
        // The last argument is each check's offset in the shared string, 0 to 3 in row order.
        m_ListAdapter.addItemCheckPassFailNA("Outcome of gas installation pipework visual inspection", szChecks, 0);
        m_ListAdapter.addItemCheckYesNoNA("Is the Emergency Control Valve access satisfactory", szChecks, 1);
        m_ListAdapter.addItemCheckPassFailNA("Outcome of gas tightness test", szChecks, 2);
        m_ListAdapter.addItemCheckYesNoNA("Are the LPG cylinders, hoses and regulator satisfactory", szChecks, 3);
        m_ListAdapter.addItemEditRight("LPG operating pressure (mbar):", m_CertInfo.CertificateRead("Main", "LPGOperatingPressure"));
        m_ListAdapter.addItemEditRight("LPG lock-up pressure (mbar):", m_CertInfo.CertificateRead("Main", "LPGLockupPressure"));
        // Row 7 is the next inspection date; onItemUpdated moves the automatic reminder with it.
        if (Common.IsTablet(this)) m_ListAdapter.addItemDateRight("NEXT INSPECTION DUE ON OR BEFORE:", Common.GetDateUK(m_CertInfo.CertificateRead("Main", "NextInspection")));
        else m_ListAdapter.addItemDateBottom("NEXT INSPECTION DUE ON OR BEFORE:", Common.GetDateUK(m_CertInfo.CertificateRead("Main", "NextInspection")));
        // Row 7 is bold in both the tablet and the phone layout.
        m_ListAdapter.setItemBold(7, true);
    }

    public void onPage5_Save() {
        // The four check values are joined in row order, which must match offsets 0 to 3 in
        // onPage5_Load.
        m_CertInfo.CertificateWrite("Main", "Checks", m_ListAdapter.getItemValue(1) + m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "LPGOperatingPressure", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "LPGLockupPressure", m_ListAdapter.getItemValue(6));
        // The date is shown with GetDateUK and converted back with GetDateUS before it is stored.
        m_CertInfo.CertificateWrite("Main", "NextInspection", Common.GetDateUS(m_ListAdapter.getItemValue(7)));
    }

    /**
     * Rows: 1 heading, 2 name, 3 signature, 4 date received.
     */
    public void onPage6_Load() {
        m_ListAdapter.addItemSectionHeader("Signatures");
        m_ListAdapter.addItemStaticB("Report Received By:");
        m_ListAdapter.addItemEditLeft("Name:", m_CertInfo.CertificateRead("Main", "ReceivedName"), 140);
        // The receiver's signature file is named after DateCreated, under templates/ for a template.
        String szDateCreated = m_CertInfo.CertificateRead("Certificates", "DateCreated");
        // The signature path depends on the Template flag and DateCreated.
        m_ListAdapter.addItemSignature("Signature:", (m_CertInfo.CertificateRead("Certificates", "Template").equals("1") ? "templates/" : "certificates/") + szDateCreated + ".signature");
        m_ListAdapter.addItemDateLeft("Date Received:", Common.GetDateUK(m_CertInfo.CertificateRead("Main", "DateSign2")), 140);
    }

    public void onPage6_Save() {
        // Only the name and date are written. Row 3, the signature, is not read here.
        m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
    }

    /**
     * Rows 1 to 7 are the organisation fields, row 8 is a heading, and rows 9 to 11 are the
     * engineer, gas id and date signed. onPage7_Save reads the same indices.
     */
    public void onPage7_Load() {
        m_ListAdapter.addItemSectionHeader("Declaration");
        m_ListAdapter.addItemComboLeft("Trading Title:", m_CertInfo.CertificateRead("Organisation1", "Name"), "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", m_CertInfo.CertificateRead("Organisation1", "Address1"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third address lines are marked not required, using the positions that
        // addItemEditLeft returns.
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Organisation1", "Address2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", m_CertInfo.CertificateRead("Organisation1", "Address3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        m_ListAdapter.addItemEditLeft("Postcode:", m_CertInfo.CertificateRead("Organisation1", "PostCode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", m_CertInfo.CertificateRead("Organisation1", "Telephone"), 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Gas Safe No:", m_CertInfo.CertificateRead("Organisation1", "GasNo"), 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemStaticB("Report Issued By and Inspection Date:");
        // The engineer row and gas id row start from the engineer linked through NameID1.
        ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemEditLeft("Gas ID No:", pEngineer.szGasIDNo, 140);
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(m_CertInfo.CertificateRead("Main", "DateSign1")), 140);
    }

    public void onPage7_Save() {
        // The organisation link is reset to "-1" and the entered fields are stored as an enabled,
        // visible Organisation1 block.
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
        m_CertInfo.CertificateWrite("Organisation1", "GasNo", m_ListAdapter.getItemValue(7));
        // The engineer and signature ids are reset to "-1". They are then set again from the
        // engineer name (row 9) and gas id (row 10).
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        // The date signed is converted back from the displayed form with GetDateUS.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    /**
     * Continuation pages are loaded and saved by ItemCertInfo into this adapter.
     */
    public void onPage8_LoadContinuation() { m_CertInfo.CertificateContinuation_Load(m_ListAdapter); }
    public void onPage8_SaveContinuation() { m_CertInfo.CertificateContinuation_Save(m_ListAdapter); }
}
