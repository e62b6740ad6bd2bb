/*
 * Edits one gas plant service record as a series of list pages, all drawn in a single shared
 * MultiListAdapter from fields that m_CertInfo reads and writes. onPageLoad picks an onPageN_Load
 * from m_CertInfo's current page index, and onUpdateXML picks the matching onPageN_Save, so each
 * Save must read rows at the same indices that its Load added them. Navigation and most menu
 * actions call onUpdateXML before changing page or passing the record to export, email or another
 * activity; a final save also saves and closes the certificate. Page indices 0 to 8 are fixed
 * sections, and any other index is handled as a continuation page.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * CertificateGasPlantServiceRecord - Gas Plant Service Record Certificate
 */
public class CertificateGasPlantServiceRecord extends AppCompatActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Certificate state taken from ItemCertInfo.getInstance with the launching intent; it holds
     * the current page index and the stored record that every page reads and writes.
     */
    private ItemCertInfo m_CertInfo;
    /**
     * Shows the current page's rows; onPageLoad detaches and reattaches its adapter each time the
     * page is rebuilt.
     */
    private ListView m_ListView;
    /**
     * One adapter reused for every page: onPageLoad clears and refills it, so row indices restart
     * on each page, with the section header at row 0 on each fixed page.
     */
    private MultiListAdapter m_ListAdapter;

    /**
     * Request codes passed to startActivityForResult; the attachments, notes and reminder codes
     * are not checked in this class's onActivityResult.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;

    /**
     * The only two request codes onActivityResult acts on directly, before the adapter gets the
     * result.
     */
    public static final int APPLIANCE_RETURN_VALUE = 110;
    public static final int EMAIL_RETURN_VALUE = 120;

    /**
     * Opens the certificate, builds the first page, and fills in startup data on a new or existing
     * record before the page is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // Opening is skipped when the instance already reports itself as open, so the call is not
        // made twice for the same record.
        if (m_CertInfo.IsOpen() == false)
            m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());

        m_ListAdapter = new MultiListAdapter(this);

        m_ListView = (ListView) this.findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // With startup data present, page 1 is built and saved once so the record exists
        // (onPage1_Save creates it when there is no root yet); only after that can
        // UpdateCertificateFromStartupData write into it. The rows added here are discarded by the
        // removeAll in onPageLoad just after.
        if (Common.m_tStartup != null &&
                Common.m_tStartup.bGotStartupData == true) {
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        // Builds the page for whatever index m_CertInfo holds, which may differ from 0 for an
        // instance that was already open.
        this.onPageLoad();
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Menu items share their handlers with the options dialog; onButtonOptions does not use its
     * view argument, so null is passed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_export) {
            onButtonExport();
            return true;
        } else if (item.getItemId() == R.id.item_email) {
            onButtonEmail();
            return true;
        } else if (item.getItemId() == R.id.item_options) {
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles results in three steps: appliance and email outcomes first, then the adapter's own
     * handling, then a template choice on page 1.
     */
    @Override
    public void onActivityResult(int nRequestCode, int nResultCode, Intent pData) {
        super.onActivityResult(nRequestCode, nResultCode, pData);

        // The appliance editor writes the Main appliance fields; reloading rebuilds the page-3
        // summaries from them.
        if (nRequestCode == APPLIANCE_RETURN_VALUE &&
                nResultCode == RESULT_OK) {
            this.onPageLoad();
        } else if (nRequestCode == EMAIL_RETURN_VALUE &&
                nResultCode == RESULT_OK) {
            // A successful email stamps DateEmailed on the record; this only updates the stored
            // field.
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed",
                    Common.GetDateUpdatedOLD());
        }

        // The adapter gets the result next, for its own pickers; when it returns false, nothing
        // below runs.
        if (m_ListAdapter.onActivityResult(nRequestCode, nResultCode, pData) == false)
            return;
        // A template is applied only on page index 0, when the selected row is the "Templates"
        // combo and the returned value is non-empty; an empty value leaves the record unchanged.
        if (m_CertInfo.GetPageCurrent() == 0 &&
                m_ListAdapter.getSelectedIndex() != -1 &&
                m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") &&
                pData.getStringExtra("value").equals("") == false)
            this.onPage1_SelchangeTemplate(pData.getStringExtra("value"));
    }

    /**
     * Keyboards are hidden when the orientation changes to landscape or portrait; other
     * orientation values skip this.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    /**
     * The adapter handles the click first; on page index 2 each row also opens the appliance
     * editor for that position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        m_ListAdapter.onItemClick(parent, view, position, id);

        if (m_CertInfo.GetPageCurrent() == 2)
            this.onPage3_ButtonAppliance(position);
    }

    /**
     * Hides keyboards, then saves with bFinal true, which writes the current page and then saves
     * and closes the certificate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (this.onUpdateXML(true) == false)
            return;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Same final save as onSaveInstanceState, then the default back handling, which ends the
     * activity.
     */
    @Override
    public void onBackPressed() {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (this.onUpdateXML(true) == false)
            return;

        super.onBackPressed();
    }

    /**
     * Does nothing on the first page. The save must run before SetPagePrevious: onUpdateXML picks
     * its Save method from the current index, so changing page first would apply the previous
     * page's Save to the rows still on screen.
     */
    public void onButtonBack(View v) {
        if (m_CertInfo.GetPageFirst() == true)
            return;
        m_ListAdapter.hideKeyboards(v);

        if (this.onUpdateXML(false) == false)
            return;

        m_CertInfo.SetPagePrevious();
        this.onPageLoad();
    }

    /**
     * Mirrors onButtonBack: no-op on the last page, and the current page is saved before the index
     * moves forward.
     */
    public void onButtonNext(View v) {
        if (m_CertInfo.GetPageLast() == true)
            return;
        m_ListAdapter.hideKeyboards(v);

        if (this.onUpdateXML(false) == false)
            return;

        m_CertInfo.SetPageNext();
        this.onPageLoad();
    }

    /**
     * The nine labels line up with page indices 0 to 8 in onPageLoad, so choosing entry 4
     * ("General Safety Checks") sets page index 4 and loads onPage5_Load. Continuation pages have
     * no entry.
     */
    public void onButtonJump(View v) {
        final CharSequence[] items = {
                "Certificate Info",
                "Client and Installation Address",
                "Appliance Details",
                "Safety Information",
                "General Safety Checks",
                "Ventilation Type",
                "Details",
                "Signatures",
                "Declaration"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To Section");
        builder.setSingleChoiceItems(items, m_CertInfo.m_nPageCurrent,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        // The save inside this handler still uses the old page index, because
                        // SetPageCurrent runs only after it.
                        dlg.dismiss();

                        if (onUpdateXML(false) == false)
                            return;

                        m_CertInfo.SetPageCurrent(which);
                        onPageLoad();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Saves the current page first, so every option works on the edits made so far. The list is
     * filled by m_CertInfo.GetListOptions, and each row carries a menu id as its data.
     */
    public void onButtonOptions(View v) {
        if (this.onUpdateXML(false) == false)
            return;

        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView listview = (ListView) dialogview.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter listadapter = new ControlDialogOptionsAdapter(this);
        m_CertInfo.GetListOptions(listadapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogview);
        final AlertDialog dialog = builder.create();

        listview.setAdapter(listadapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // When the options adapter consumes the click and returns true, the dialog stays
                // open and no action runs.
                if (listadapter.onItemClick(parent, v, position, id, dialog) == true)
                    return;
                dialog.dismiss();

                // Single ids map to one handler each; the FIRST..LAST ranges pass the id itself
                // on, so the handler can tell which entry in the range was picked.
                int item = listadapter.getItemData(position);

                if (item == ItemCertInfo.MENU_EXPORTSHARED) {
                    onButtonExport();
                } else if (item == ItemCertInfo.MENU_EMAIL) {
                    onButtonEmail();
                } else if (item == ItemCertInfo.MENU_SAVETO_DROPBOX ||
                        item == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ||
                        item == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
                    onButtonSaveToCloud(item);
                } else if (item == ItemCertInfo.MENU_VALIDATE) {
                    onButtonValidate();
                } else if (item == ItemCertInfo.MENU_ATTACHMENTS) {
                    onButtonAttachments();
                } else if (item == ItemCertInfo.MENU_NOTES) {
                    onButtonNotes();
                } else if (item == ItemCertInfo.MENU_DELETE) {
                    onButtonDelete();
                } else if (item >= ItemCertInfo.MENU_SAVEAS_FIRST &&
                        item <= ItemCertInfo.MENU_SAVEAS_LAST) {
                    onButtonSaveAs(item);
                } else if (item >= ItemCertInfo.MENU_STATUS_FIRST &&
                        item <= ItemCertInfo.MENU_STATUS_LAST) {
                    onButtonStatus(item);
                } else if (item >= ItemCertInfo.MENU_AUTOFILL_FIRST &&
                        item <= ItemCertInfo.MENU_AUTOFILL_LAST) {
                    onButtonAutoFill(item);
                } else if (item == ItemCertInfo.MENU_REMINDER) {
                    onButtonReminder();
                } else if (item >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST &&
                        item <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
                    onButtonContinuationAdd(item);
                } else if (item == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
                    onButtonContinuationRemove();
                }
            }
        });
        dialog.show();
    }

    /**
     * Uses a final save, so the certificate is saved and closed before
     * CertificateSharedExportProgress is given m_CertInfo.
     */
    public void onButtonExport() {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (this.onUpdateXML(true) == false)
            return;

        final CertificateSharedExportProgress progressdialog = new CertificateSharedExportProgress(this);
        progressdialog.addFile(m_CertInfo);
        progressdialog.execute();
    }

    /**
     * Saves without closing, then hands m_CertInfo to CertificatePDFProgress; no m_nAction is set
     * here, unlike onButtonSaveToCloud.
     */
    public void onButtonEmail() {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (this.onUpdateXML(false) == false)
            return;

        final CertificatePDFProgress progressdialog = new CertificatePDFProgress(this);
        progressdialog.addFile(m_CertInfo);
        progressdialog.execute("");
    }

    /**
     * Saves, then sets the PDF task's action from the menu id. An id that is neither Dropbox nor
     * Google Drive falls through to the OneDrive action.
     */
    public void onButtonSaveToCloud(int nAction) {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (this.onUpdateXML(false) == false)
            return;

        final CertificatePDFProgress progressdialog = new CertificatePDFProgress(this);
        progressdialog.addFile(m_CertInfo);
        if (nAction == ItemCertInfo.MENU_SAVETO_DROPBOX)
            progressdialog.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nAction == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            progressdialog.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            progressdialog.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        progressdialog.execute("");
    }

    /**
     * Checks required rows page by page, from page index 1 to m_nPageCountMain - 1; page 0 is not
     * checked. Each page is loaded into the adapter so its required and empty flags can be read.
     * On the first page with a gap, the failing rows are marked and that page stays shown.
     * Otherwise the starting page is reloaded and a success dialog appears.
     */
    public void onButtonValidate() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The page on screen is saved first; the loop below loads other pages without saving, so
        // edits not yet written would otherwise be lost.
        this.onUpdateXML(false);

        int nPageCurrent = m_CertInfo.m_nPageCurrent;
        int bErrorsFound = 0;
        for (int index = 1; index < m_CertInfo.m_nPageCountMain; index++) {
            m_CertInfo.m_nPageCurrent = index;
            this.onPageLoad();

            // On the client page, if row 1 (client name) is empty, row 1 is marked and the list
            // scrolls to row 0, one row above the first gap, because index2 is greater than 0.
            for (int index2 = 0; index2 < m_ListAdapter.getCount(); index2++) {
                if (m_ListAdapter.getItemRequired(index2) == true &&
                        m_ListAdapter.getItemEmpty(index2) == true) {
                    m_ListAdapter.setItemValidating(index2, true);
                    if (bErrorsFound == 0) {
                        if (index2 > 0)
                            m_ListView.setSelection(index2 - 1);
                        else
                            m_ListView.setSelection(index2);
                    }
                    bErrorsFound = 1;
                }
            }
            // The loop stops after the first page that has any gap, so m_nPageCurrent stays on
            // that page and later saves write its rows.
            if (bErrorsFound != 0)
                break;
        }

        if (bErrorsFound == 0) {
            m_CertInfo.m_nPageCurrent = nPageCurrent;
            this.onPageLoad();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.setCancelable(true);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Opens the attachments screen without saving the current page. It forwards the "data"
     * parcelable from the launching intent unchanged.
     */
    public void onButtonAttachments() {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(CertificateGasPlantServiceRecord.this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().
                getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(CertificateGasPlantServiceRecord.this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().
                getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    /**
     * A Delete setting of "0" in security.xml blocks deletion. In the confirm dialog the positive
     * button is labelled "No" and only cancels, while the negative "Yes" moves the certificate to
     * the recycle bin and finishes the activity without saving the current page.
     */
    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);

        String szApplicationData = Common.ReadSetting("Settings", "Delete",
                "security.xml", this);
        if (szApplicationData.equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate)
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        m_CertInfo.CertificateDeleteToRecycleBin();
                        finish();
                    }
                });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Save As is blocked when the SaveAs setting in security.xml is "0". The certificate variant
     * fills the number field with the current certificate number; the template variant leaves it
     * blank and sets the template flag on the dialog.
     */
    public void onButtonSaveAs(final int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);

        String szApplicationData = Common.ReadSetting("Settings", "SaveAs",
                "security.xml", this);
        if (szApplicationData.equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String szTitle = "Save as New Certificate";
        String szStatus = "";
        String szName = "";
        String szCertNumber = "";
        boolean bTemplate = false;
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
            szName = m_CertInfo.GetCertificateNumber();
            szStatus = "You can enter your new certificate information below.";
            szCertNumber = szName;
        } else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            szTitle = "Save as Template";
            szStatus = "You can enter your new template information below.";
            bTemplate = true;
        }

        ControlDialogSaveAs.with(this)
                .setTitle(szTitle)
                .setLabel(szStatus)
                .setCertNumber(szCertNumber)
                .setTemplate(bTemplate)
                .setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String szName, String szCertNumber) {
                        // A non-empty number entered for a new certificate becomes the next number
                        // in sequence before the copy is written.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && szCertNumber.equals("") == false)
                            m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                        onPage1_SaveAs(nMenuId, szName, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Saves the page, then lets m_CertInfo apply the status chosen by menu id.
     */
    public void onButtonStatus(int nMenuId) {
        if (this.onUpdateXML(false) == false)
            return;

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    /**
     * Saves the page, then applies auto-fill through m_CertInfo, which also receives the adapter
     * and so can reach the rows on screen.
     */
    public void onButtonAutoFill(int nMenuId) {
        if (this.onUpdateXML(false) == false)
            return;

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    /**
     * Uses a final save, so the certificate is saved and closed before the reminder screen opens
     * with the forwarded "data" extra.
     */
    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);

        this.onUpdateXML(true);

        Intent intent = new Intent(CertificateGasPlantServiceRecord.this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().
                getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    /**
     * Saves the current page, adds a continuation of the type given by the menu id, then moves to
     * the last page and loads it.
     */
    public void onButtonContinuationAdd(int nMenuId) {
        if (this.onUpdateXML(false) == false)
            return;

        m_CertInfo.CertificateContinuation_Add(nMenuId);

        m_CertInfo.SetPageLast();
        this.onPageLoad();
    }

    /**
     * Confirms before removing; as in onButtonDelete, "No" is the positive button and "Yes" the
     * negative. Removal is followed by a jump to the first page without saving the page that was
     * shown.
     */
    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        m_CertInfo.CertificateContinuation_Remove();
                        m_CertInfo.SetPageFirst();
                        onPageLoad();
                    }
                });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rebuilds the list for the current page index. The adapter is detached while its rows are
     * cleared and refilled, then reattached so the list shows the new rows. Back and Next are then
     * enabled or disabled from m_CertInfo's first and last page checks.
     */
    public void onPageLoad() {
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        // Indices 0 to 8 pick the fixed pages; every other index, including 9 and above, loads a
        // continuation page.
        if (m_CertInfo.GetPageCurrent() == 0)
            this.onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1)
            this.onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2)
            this.onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3)
            this.onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4)
            this.onPage5_Load();
        else if (m_CertInfo.GetPageCurrent() == 5)
            this.onPage6_Load();
        else if (m_CertInfo.GetPageCurrent() == 6)
            this.onPage7_Load();
        else if (m_CertInfo.GetPageCurrent() == 7)
            this.onPage8_Load();
        else if (m_CertInfo.GetPageCurrent() == 8)
            this.onPage9_Load();
        else {
            this.onPage10_LoadContinuation();
        }
        m_ListView.setAdapter(m_ListAdapter);

        Button backButton = (Button) this.findViewById(R.id.backbutton);
        if (m_CertInfo.GetPageFirst() == true)
            backButton.setEnabled(false);
        else
            backButton.setEnabled(true);
        Button nextButton = (Button) this.findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast() == true)
            nextButton.setEnabled(false);
        else
            nextButton.setEnabled(true);
    }

    /**
     * Rows: 0 header, 1 reference, 2 number, and, for a new record only, 3 template combo. A
     * record with no XML root yet shows a generated name and number; an existing one shows its
     * stored values.
     */
    public void onPage1_Load() {
        m_ListAdapter.addItemSectionHeader("Certificate Info");
        String szName = "";
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szName = m_CertInfo.GetCertificateNameNew(false);
        else
            szName = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);
        String szNumber = "";
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szNumber = m_CertInfo.GetCertificateNumber();
        else
            szNumber = m_CertInfo.CertificateRead("Certificates",
                    "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szNumber);
        // The template row appears only while the record has no root and m_CertInfo reports at
        // least one template found; its row data is the certificate id, which is why index 3 is
        // used.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            if (m_CertInfo.GetTemplateFound() == true) {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "",
                        "Templates");
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
        }
    }

    /**
     * Creates the record on first save: table name, ID -1, today's date for both signature dates,
     * and the default organisation, engineer and signature; then it advances the next number and
     * updates the launching intent. Name and number are written on every call.
     */
    public void onPage1_Save() {
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table",
                    "GasPlantCommissioningServicing");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "DateSign1",
                    Common.GetDateToday());
            m_CertInfo.CertificateWrite("Main", "DateSign2",
                    Common.GetDateToday());
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            if (m_ListAdapter.getItemValue(2).equals("") == false)
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // A blank reference is replaced by GetCertificateNameNew(true), so the stored Name is
        // never written empty.
        String szName = m_ListAdapter.getItemValue(1);
        if (szName.equals(""))
            szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",
                m_ListAdapter.getItemValue(2));
    }

    /**
     * The template overwrites the record first; the name and number on rows 1 and 2 are written
     * afterwards, so the template's values do not replace them. The page is then reloaded.
     */
    public void onPage1_SelchangeTemplate(String szTemplate) {
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (m_ListAdapter.getItemValue(2).equals("") == false)
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        this.onPageLoad();
    }

    /**
     * Copies the record through CertificateSaveAs, then writes the chosen name, number and a
     * Template flag of "1" or "0". Only page index 0 shows these fields, so only that page is
     * reloaded.
     */
    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber) {
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        if (m_CertInfo.GetPageCurrent() == 0)
            this.onPageLoad();

        // CertificateUpdateIntent is given the launching intent, whose "data" extra is what the
        // attachments, notes, reminder and appliance screens receive.
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Rows: 0 header, 1 to 6 client name, address lines, postcode and telephone, 7 header, 8 to 13
     * the same fields for the installation; onPage2_Save depends on this order.
     */
    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");
        String szClientName = m_CertInfo.CertificateRead("Certificates",
                "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 140,
                "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientAddress1 = m_CertInfo.CertificateRead("Certificates",
                "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1, 140,
                "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientAddress2 = m_CertInfo.CertificateRead("Certificates",
                "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szClientAddress2, 140,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientAddress3 = m_CertInfo.CertificateRead("Certificates",
                "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szClientAddress3, 140,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientPostCode = m_CertInfo.CertificateRead("Certificates",
                "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode, 140,
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        String szClientTelephone = m_CertInfo.CertificateRead("Certificates",
                "ClientTelephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szClientTelephone, 140,
                InputType.TYPE_CLASS_NUMBER);

        m_ListAdapter.addItemSectionHeader("Installation Address");
        String szInstallationName = m_CertInfo.CertificateRead("Certificates",
                "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szInstallationName, 140,
                "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szInstallationAddress1 = m_CertInfo.CertificateRead("Certificates",
                "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szInstallationAddress1, 140,
                "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szInstallationAddress2 = m_CertInfo.CertificateRead("Certificates",
                "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szInstallationAddress2, 140,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szInstallationAddress3 = m_CertInfo.CertificateRead("Certificates",
                "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szInstallationAddress3, 140,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szInstallationPostCode = m_CertInfo.CertificateRead("Certificates",
                "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szInstallationPostCode, 140,
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        String szInstallationTelephone = m_CertInfo.CertificateRead("Certificates",
                "InstallationTelephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szInstallationTelephone, 140,
                InputType.TYPE_CLASS_NUMBER);

        // Only client name (1), first client address line (2) and client postcode (5) are
        // required; no installation row is required.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Sets ClientID and InstallationID to -1, then writes rows 1 to 6 and 8 to 13 and skips header
     * row 7. UpdateAddressBook runs once per address block, ending with "0" for the client and "1"
     * for the installation.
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
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1),
                m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3),
                m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5),
                m_ListAdapter.getItemValue(6), "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8),
                m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10),
                m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12),
                m_ListAdapter.getItemValue(13), "1", this);
    }

    /**
     * Builds one summary row for each of appliance slots 1 to 3 from the Main fields with that
     * suffix. For slot 2, for example, it reads ApplianceLocation2 through ApplianceFlueType2 into
     * six labelled lines under "Appliance 2".
     */
    public void onPage3_Load() {
        m_ListAdapter.addItemSectionHeader("Appliance Details");

        for (int index = 1; index < 4; index++) {
            String szName = "Appliance " + String.valueOf(index);
            String szDetails = "Location: ";
            szDetails += m_CertInfo.CertificateRead("Main", "ApplianceLocation" +
                    String.valueOf(index));
            szDetails += "\n";
            szDetails += "Type: ";
            szDetails += m_CertInfo.CertificateRead("Main", "ApplianceType" +
                    String.valueOf(index));
            szDetails += "\n";
            szDetails += "Model: ";
            szDetails += m_CertInfo.CertificateRead("Main", "ApplianceModel" +
                    String.valueOf(index));
            szDetails += "\n";
            szDetails += "Serial No: ";
            szDetails += m_CertInfo.CertificateRead("Main", "ApplianceSerialNo" +
                    String.valueOf(index));
            szDetails += "\n";
            szDetails += "Burner Manufacturer: ";
            szDetails += m_CertInfo.CertificateRead("Main", "ApplianceBurner" +
                    String.valueOf(index));
            szDetails += "\n";
            szDetails += "Flue Type: ";
            szDetails += m_CertInfo.CertificateRead("Main", "ApplianceFlueType" +
                    String.valueOf(index));
            int nIndex = m_ListAdapter.addItemArrowWithIcon(szName, szDetails,
                    R.drawable.icon_listitemedit2);
            // The slot number is stored on the row, so a tap can tell the appliance editor which
            // suffixed fields to edit.
            ItemGasAppliance item = new ItemGasAppliance();
            item.nXMLIndex = index;
            m_ListAdapter.setItemObject(nIndex, item);
        }
    }

    /**
     * Opens the appliance editor for the tapped row, passing the forwarded "data" extra, the
     * record id and the row's slot number; an OK result reloads this page.
     */
    public void onPage3_ButtonAppliance(int nIndex) {
        ItemGasAppliance item = (ItemGasAppliance) m_ListAdapter.
                getItemObject(nIndex);

        Intent intent = new Intent(CertificateGasPlantServiceRecord.this, CertificateGasPlantAppliance.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().
                getParcelable("data"));
        intent.putExtra("recordid", m_CertInfo.m_szRecordId);
        intent.putExtra("xmlindex", item.nXMLIndex);
        startActivityForResult(intent, APPLIANCE_RETURN_VALUE);
    }

    /**
     * Page 3 holds read-only summary rows, so nothing is written back from here.
     */
    public void onPage3_Save() {

    }

    /**
     * Rows 1 to 4 are three yes/no/N/A rows with a serial number field between them. All four are
     * stored as one pipe-separated SafetyInformation value, and are restored only when it splits
     * into exactly 4 parts.
     */
    public void onPage4_Load() {
        m_ListAdapter.addItemSectionHeader("Safety Information");
        m_ListAdapter.addItemTextYesNoNA("Has a Warning/Advice Notice been raised", "");
        m_ListAdapter.addItemEditBottom("If Warning/Advice Notice issued, insert Serial No:", "");
        m_ListAdapter.addItemTextYesNoNA("Have warning labels been attached", "");
        m_ListAdapter.addItemTextYesNoNA("Has responsible person been advised", "");

        String szSafetyInformation = m_CertInfo.CertificateRead("Main",
                "SafetyInformation");
        if (szSafetyInformation.equals("") == false) {
            String[] data = szSafetyInformation.split("\\|");
            if (data.length == 4) {
                m_ListAdapter.setItemValue(1, data[0]);
                m_ListAdapter.setItemValue(2, data[1]);
                m_ListAdapter.setItemValue(3, data[2]);
                m_ListAdapter.setItemValue(4, data[3]);
            }
        }
    }

    /**
     * Joins rows 1 onward, each followed by "|", with a space in place of an empty value. This
     * keeps the count stable: values a, b, c and empty give "a|b|c| |", which splits into 4 parts,
     * whereas "a|b|c||" would split into 3 because split drops trailing empty strings. A restored
     * empty value therefore comes back as a space.
     */
    public void onPage4_Save() {
        String szSafetyInformation = "";
        for (int index = 1; index < m_ListAdapter.getCount(); index++) {
            if (m_ListAdapter.getItemValue(index).equals(""))
                szSafetyInformation += " ";
            else
                szSafetyInformation += m_ListAdapter.getItemValue(index);
            szSafetyInformation += "|";
        }
        m_CertInfo.CertificateWrite("Main", "SafetyInformation", szSafetyInformation);
    }

    /**
     * Seven yes/no/N/A rows stored as one pipe-separated SafetyChecks value; it is restored only
     * when the split gives exactly 7 parts.
     */
    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("General Safety Checks");
        m_ListAdapter.addItemTextYesNoNA("Gas booster(s)/compressor(s) operating correctly", "");
        m_ListAdapter.addItemTextYesNoNA("Gas installation tightness test carried out (if yes see separate form)", "");
        m_ListAdapter.addItemTextYesNoNA("Gas installation pipework adequately supported", "");
        m_ListAdapter.addItemTextYesNoNA("Gas installation pipework sleeved/labelled/painted as necessary", "");
        m_ListAdapter.addItemTextYesNoNA("Flue system installed in accordance with appropriate standards", "");
        m_ListAdapter.addItemTextYesNoNA("Flue termination(s) satisfactory", "");
        m_ListAdapter.addItemTextYesNoNA("Fan-flue interlock operating correctly", "");

        String szSafetyChecks = m_CertInfo.CertificateRead("Main",
                "SafetyChecks");
        if (szSafetyChecks.equals("") == false) {
            String[] data = szSafetyChecks.split("\\|");
            if (data.length == 7) {
                m_ListAdapter.setItemValue(1, data[0]);
                m_ListAdapter.setItemValue(2, data[1]);
                m_ListAdapter.setItemValue(3, data[2]);
                m_ListAdapter.setItemValue(4, data[3]);
                m_ListAdapter.setItemValue(5, data[4]);
                m_ListAdapter.setItemValue(6, data[5]);
                m_ListAdapter.setItemValue(7, data[6]);
            }
        }
    }

    /**
     * Same joining as onPage4_Save, with a space for each empty value, so seven rows give seven
     * parts; it writes SafetyChecks.
     */
    public void onPage5_Save() {
        String szSafetyInformation = "";
        for (int index = 1; index < m_ListAdapter.getCount(); index++) {
            if (m_ListAdapter.getItemValue(index).equals(""))
                szSafetyInformation += " ";
            else
                szSafetyInformation += m_ListAdapter.getItemValue(index);
            szSafetyInformation += "|";
        }
        m_CertInfo.CertificateWrite("Main", "SafetyChecks", szSafetyInformation);
    }

    /**
     * Rows: 0 header, 1 and 5 static headings, and 2 to 4 and 6 to 9 input rows. The seven stored
     * parts fill the input rows in order and skip the two headings.
     */
    public void onPage6_Load() {
        m_ListAdapter.addItemSectionHeader("Ventilation Type");
        m_ListAdapter.addItemStaticB("1. Plant room/compartment ventilation");
        m_ListAdapter.addItemEditRight("Low-level free area (cm2):", "");
        m_ListAdapter.addItemEditRight("High-level free area (cm2):", "");
        m_ListAdapter.addItemTextYesNoNA("Is ventilation satisfactory (If No see Details of remedial work)", "");
        m_ListAdapter.addItemStaticB("2. Mechanical ventilation");
        m_ListAdapter.addItemEditRight("Flow rate inlet (m3/S):", "");
        m_ListAdapter.addItemEditRight("Extract (m3/S):", "");
        m_ListAdapter.addItemTextYesNoNA("Mechanical ventilation interlock operating correctly", "");
        m_ListAdapter.addItemTextYesNoNA("Is ventilation satisfactory (If No see Details of remedial work)", "");

        String szVentilationType = m_CertInfo.CertificateRead("Main",
                "VentilationType");
        if (szVentilationType.equals("") == false) {
            String[] data = szVentilationType.split("\\|");
            if (data.length == 7) {
                m_ListAdapter.setItemValue(2, data[0]);
                m_ListAdapter.setItemValue(3, data[1]);
                m_ListAdapter.setItemValue(4, data[2]);
                m_ListAdapter.setItemValue(6, data[3]);
                m_ListAdapter.setItemValue(7, data[4]);
                m_ListAdapter.setItemValue(8, data[5]);
                m_ListAdapter.setItemValue(9, data[6]);
            }
        }
    }

    /**
     * Starting at row 2 and skipping row 5 leaves out both static headings, so the seven values
     * joined here line up with the seven rows onPage6_Load fills.
     */
    public void onPage6_Save() {
        String szVentilationType = "";
        for (int index = 2; index < m_ListAdapter.getCount(); index++) {
            if (index == 5)
                continue;
            if (m_ListAdapter.getItemValue(index).equals(""))
                szVentilationType += " ";
            else
                szVentilationType += m_ListAdapter.getItemValue(index);
            szVentilationType += "|";
        }
        m_CertInfo.CertificateWrite("Main", "VentilationType", szVentilationType);
    }

    /**
     * Two multi-line rows for work done and remedial work, each with a quick list named by its
     * key.
     */
    public void onPage7_Load() {
        m_ListAdapter.addItemSectionHeader("Details");

        String szDetailsOfWork = m_CertInfo.CertificateRead("Main",
                "DetailsOfWork");
        m_ListAdapter.addItemEditMultiWithList("Details Of Work Carried Out:", szDetailsOfWork, "AppDetailsWork", R.drawable.icon_listitem_quicklist);
        String szDetailsOfRemedial = m_CertInfo.CertificateRead("Main",
                "DetailsOfRemedial");
        m_ListAdapter.addItemEditMultiWithList("Details Of Remedial Work Required:", szDetailsOfRemedial, "AppRemedialAction", R.drawable.icon_listitem_quicklist);
    }

    /**
     * Writes rows 1 and 2, then adds each value to the quick list with the same key that
     * onPage7_Load used.
     */
    public void onPage7_Save() {
        m_CertInfo.CertificateWrite("Main", "DetailsOfWork", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "DetailsOfRemedial", m_ListAdapter.getItemValue(2));
        Common.UpdateQuickList("AppDetailsWork", m_ListAdapter.getItemValue(1), this);
        Common.UpdateQuickList("AppRemedialAction", m_ListAdapter.getItemValue(2), this);
    }

    /**
     * Rows: 0 header, 1 static, 2 received-by name, 3 signature, 4 date. The signature file is
     * named after DateCreated, under templates/ when Template is "1" and under certificates/
     * otherwise.
     */
    public void onPage8_Load() {
        m_ListAdapter.addItemSectionHeader("Signatures");

        m_ListAdapter.addItemStaticB("Report Received By:");

        String szReceivedName = m_CertInfo.CertificateRead("Main", "ReceivedName");
        m_ListAdapter.addItemEditLeft("Name:", szReceivedName, 140);

        String szDateCreated = m_CertInfo.CertificateRead("Certificates",
                "DateCreated");
        String szTemplate = m_CertInfo.CertificateRead("Certificates", "Template");
        if (szTemplate.equals("1"))
            m_ListAdapter.addItemSignature("Signature:", "templates/" + szDateCreated + ".signature");
        else
            m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDateCreated + ".signature");

        // The date is stored in US form and shown through GetDateUK; onPage8_Save converts it back
        // with GetDateUS.
        String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign2");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);
    }

    /**
     * Writes the name from row 2 and the date from row 4; the signature row (3) is not written
     * here.
     */
    public void onPage8_Save() {
        m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
    }

    /**
     * Rows: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone, 7 Gas Safe
     * number, 8 static, 9 engineer, 10 Gas ID, 11 date; onPage9_Save reads rows by these indices.
     */
    public void onPage9_Load() {
        m_ListAdapter.addItemSectionHeader("Declaration");

        String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
        String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nIndex = m_ListAdapter.addItemEditLeft("", szAddress2, 140,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third address lines are marked not required, so validation ignores them
        // when they are empty.
        m_ListAdapter.setItemRequired(nIndex, false);
        m_ListAdapter.setItemRequired(nIndex, false);
        String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nIndex = m_ListAdapter.addItemEditLeft("", szAddress3, 140,
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nIndex, false);
        m_ListAdapter.setItemRequired(nIndex, false);
        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140,
                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140,
                InputType.TYPE_CLASS_NUMBER);
        String szGasNo = m_CertInfo.CertificateRead("Organisation1", "GasNo");
        m_ListAdapter.addItemEditLeft("Gas Safe No:", szGasNo, 140,
                InputType.TYPE_CLASS_NUMBER);

        m_ListAdapter.addItemStaticB("Report Issued By:");
        // Engineer name and Gas ID come from the engineer record referenced by NameID1, not from
        // Organisation1 fields.
        ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);
        m_ListAdapter.addItemEditLeft("Gas ID No:", engineer.szGasIDNo, 140);
        String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);
    }

    /**
     * Writes the organisation block with ID -1 and its Field, Enabled and Visible markers, then
     * rows 1 to 7. Engineer and signature are set from rows 9 and 10, and DateSign1 is written in
     * US form from row 11.
     */
    public void onPage9_Save() {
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

        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1",
                m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9),
                m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    /**
     * Continuation pages are built entirely by m_CertInfo in the shared adapter.
     */
    public void onPage10_LoadContinuation() {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    /**
     * Saves a continuation page through m_CertInfo from the same adapter rows that
     * CertificateContinuation_Load filled.
     */
    public void onPage10_SaveContinuation() {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Writes the rows on screen through the Save method for the current page index, so callers
     * must run it before changing that index. When bFinal is true it also saves and closes the
     * certificate; onSaveInstanceState, onBackPressed, onButtonExport and onButtonReminder pass
     * true. It returns true on every path shown here.
     */
    public boolean onUpdateXML(boolean bFinal) {
        if (m_CertInfo.GetPageCurrent() == 0)
            this.onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1)
            this.onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2)
            this.onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3)
            this.onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4)
            this.onPage5_Save();
        else if (m_CertInfo.GetPageCurrent() == 5)
            this.onPage6_Save();
        else if (m_CertInfo.GetPageCurrent() == 6)
            this.onPage7_Save();
        else if (m_CertInfo.GetPageCurrent() == 7)
            this.onPage8_Save();
        else if (m_CertInfo.GetPageCurrent() == 8)
            this.onPage9_Save();
        else {
            this.onPage10_SaveContinuation();
        }

        // Pages are saved into the certificate on every call, but CertificateSave and
        // CertificateClose run only on a final save.
        if (bFinal) {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        return true;
    }
}
