/*
 * Drives a multi-page editing screen for one certificate whose data lives in an XML document held
 * by the ItemCertInfo object. A page index from that object picks one of four builders that fill a
 * shared list adapter: a name and number page, eight appliance summary rows, eight defect summary
 * rows, or continuation pages handled by ItemCertInfo. Before navigation, export, email or other
 * options, onUpdateXML copies the visible page's fields back into the XML, and may save and close
 * the certificate. Appliance and defect rows open separate editor activities, and the list is
 * rebuilt when they return with RESULT_OK.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateContAppliances extends AppCompatActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Request codes passed to startActivityForResult. APPLIANCE_RETURN_VALUE is shared by the
     * appliance and defect editors, so one check in onActivityResult handles both.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int APPLIANCE_RETURN_VALUE = 110;
    public static final int EMAIL_RETURN_VALUE = 120;

    /**
     * Shared state for the open certificate: the current page index, the XML document, the record
     * id and save and close operations. Every page builder and saver reads or writes through it.
     */
    private ItemCertInfo m_CertInfo;

    private ListView m_ListView;
    /**
     * Reused for every page: onPageLoad clears it and refills it rather than creating a new
     * adapter.
     */
    private MultiListAdapter m_ListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // The instance is obtained from the launching intent. It is opened here only if it is not
        // already open, so reopening the screen does not open it twice.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if(m_CertInfo.IsOpen() == false)
            m_CertInfo.CertificateOpen();

        this.setTitle(m_CertInfo.GetCertificateName());

        m_ListAdapter = new MultiListAdapter(this);

        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // Apply startup data
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true) {
            // Startup data is applied by building page one, saving it, then merging the startup
            // values. The load must come first because onPage1_Save reads rows 1 and 2 of the
            // adapter, and the save creates the XML root if none exists yet.
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        // Rebuilds the list for whatever page ItemCertInfo reports as current. This also replaces
        // the page-one rows added above when startup data was applied.
        onPageLoad();

        // Update the bottom toolbar
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.certificate_default, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar menu reuses the same handlers as the options dialog, so both paths commit
        // the page before acting.
        if (item.getItemId() == R.id.item_export) {
            onButtonExport();
            return true;
        } else if(item.getItemId() == R.id.item_email){
            onButtonEmail();
            return true;
        } else if(item.getItemId() == R.id.item_options){
            onButtonOptions(null);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When an appliance or defect editor returns OK, the page is reloaded so its summary rows
        // show the edited XML values. A successful email stamps DateEmailed on the certificate.
        if(requestCode == APPLIANCE_RETURN_VALUE && resultCode == RESULT_OK)
            this.onPageLoad();
        else if(requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());

        // Every result is forwarded to the adapter as well, whatever its request code, so rows
        // that started their own activities can receive it.
        m_ListAdapter.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation change to landscape or portrait hides soft keyboards opened by edit rows
        // in the list.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        m_ListAdapter.onItemClick(adapterView, view, position, id);
        // The row click is given to the adapter first. Only page indices 1 and 2 then open an
        // editor, passing the clicked position so the row's attached ItemGasAppliance can be
        // found.
        if(m_CertInfo.GetPageCurrent() == 1)
            onPage2_ButtonAppliance(position);
        else if(m_CertInfo.GetPageCurrent() == 2)
            onPage3_ButtonDefect(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Writes the current page into the XML, then saves and closes the certificate, because
        // bSave is true.
        if(onUpdateXML(true) == false)
            return;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Saves and closes the certificate before the activity is finished by the default back
        // handling.
        if(onUpdateXML(true) == false)
            return;
        super.onBackPressed();
    }

    public void onButtonBack(View view) {
        // Does nothing on the first page. Otherwise it commits the page's fields without a disk
        // save, steps back one page and rebuilds the list.
        if(m_CertInfo.GetPageFirst() == true)
            return;
        m_ListAdapter.hideKeyboards(view);
        if(onUpdateXML(false) == false)
            return;
        m_CertInfo.SetPagePrevious();
        this.onPageLoad();
    }

    public void onButtonNext(View view) {
        // Mirrors onButtonBack at the last page, moving forward one page after the fields are
        // committed.
        if(m_CertInfo.GetPageLast() == true)
            return;
        m_ListAdapter.hideKeyboards(view);
        if(onUpdateXML(false) == false)
            return;
        m_CertInfo.SetPageNext();
        this.onPageLoad();
    }

    public void onButtonOptions(View view) {
        // Commits the page first, so any option chosen below sees the latest field values.
        if(onUpdateXML(false) == false)
            return;

        // inflate view
        LayoutInflater inf = LayoutInflater.from(this);
        View pDialogView = inf.inflate(R.layout.dialog_options, null);
        ListView listView = (ListView) pDialogView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // ItemCertInfo fills the dialog adapter with option rows. Each row carries an integer code
        // that the click handler reads back with getItemData.
        m_CertInfo.GetListOptions(mListAdapter);

        // build alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(pDialogView);
        final AlertDialog dialog = builder.create();

        // set listview adapter
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // A true result means the adapter handled the click itself, so the dialog stays
                // open and nothing is dispatched.
                if(mListAdapter.onItemClick(adapterView, itemView, position, id, dialog) == true) {
                    return;
                }
                dialog.dismiss();

                // Codes are matched either exactly or as inclusive ranges. For example, any value
                // from MENU_SAVEAS_FIRST to MENU_SAVEAS_LAST reaches onButtonSaveAs with the exact
                // code, and that method then tells certificate from template.
                int nItemData = mListAdapter.getItemData(position);
                if(nItemData == ItemCertInfo.MENU_EXPORTSHARED)
                    onButtonExport();
                else if(nItemData == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();
                else if(nItemData == ItemCertInfo.MENU_SAVETO_DROPBOX ||
                        nItemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ||
                        nItemData == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                    onButtonSaveToCloud(nItemData);
                else if(nItemData == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();
                else if(nItemData == ItemCertInfo.MENU_ATTACHMENTS)
                    onButtonAttachments();
                else if(nItemData == ItemCertInfo.MENU_NOTES)
                    onButtonNotes();
                else if(nItemData == ItemCertInfo.MENU_DELETE)
                    onButtonDelete();
                else if(nItemData >= ItemCertInfo.MENU_SAVEAS_FIRST && nItemData <= ItemCertInfo.MENU_SAVEAS_LAST)
                    onButtonSaveAs(nItemData);
                else if(nItemData >= ItemCertInfo.MENU_STATUS_FIRST && nItemData <= ItemCertInfo.MENU_STATUS_LAST)
                    onButtonStatus(nItemData);
                else if(nItemData >= ItemCertInfo.MENU_AUTOFILL_FIRST && nItemData <= ItemCertInfo.MENU_AUTOFILL_LAST)
                    onButtonAutoFill(nItemData);
                else if(nItemData == ItemCertInfo.MENU_REMINDER)
                    onButtonReminder();
                else if(nItemData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nItemData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                    onButtonContinuationAdd(nItemData);
                else if(nItemData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                    onButtonContinuationRemove();
            }
        });
        dialog.show();
    }

    public void onButtonExport() {
        // Export commits, saves and closes the certificate before the shared-export task is
        // started for it.
        m_ListAdapter.hideKeyboards(m_ListView);
        if(onUpdateXML(true) == false)
            return;

        CertificateSharedExportProgress dialog = new CertificateSharedExportProgress(this);
        dialog.addFile(m_CertInfo);
        dialog.execute(new String[0]);
    }

    public void onButtonEmail() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Commits the fields without closing the certificate, then starts the PDF task with its
        // default action. A successful email later comes back through EMAIL_RETURN_VALUE.
        if(onUpdateXML(false) == false)
            return;

        CertificatePDFProgress dialog = new CertificatePDFProgress(this);
        dialog.addFile(m_CertInfo);
        dialog.execute("");
    }

    public void onButtonSaveToCloud(int nItemData) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if(onUpdateXML(false) == false)
            return;

        CertificatePDFProgress dialog = new CertificatePDFProgress(this);
        dialog.addFile(m_CertInfo);
        // The same PDF task is used for every cloud target. Only m_nAction changes, and any code
        // other than Dropbox or Google Drive falls through to OneDrive.
        if(nItemData == ItemCertInfo.MENU_SAVETO_DROPBOX)
            dialog.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if(nItemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            dialog.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            dialog.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        dialog.execute("");
    }

    public void onButtonValidate() {
        m_ListAdapter.hideKeyboards(m_ListView);
        onUpdateXML(false);

        // Checks main pages from index 1 up to, but not including, m_nPageCountMain. Page 0, with
        // the name and number, is skipped. For example, a count of 3 checks pages 1 and 2. Each
        // page is loaded into the adapter so its required and empty flags can be read.
        int nPageMain = 1, nPageMax = m_CertInfo.m_nPageCountMain, nPageStart = m_CertInfo.m_nPageCurrent;
        boolean bEmpty = false;
        for(int i = nPageMain; i < nPageMax; i++) {
            m_CertInfo.m_nPageCurrent = i;
            onPageLoad();
            for(int j = 0; j < m_ListAdapter.getCount(); j++) {
                if(m_ListAdapter.getItemRequired(j) == true && m_ListAdapter.getItemEmpty(j) == true) {
                    m_ListAdapter.setItemValidating(j, true);
                    // Only the first empty required row sets the scroll position. It selects the
                    // row above it, or row 0 when the empty row is the first, so the row before it
                    // stays in view.
                    if(bEmpty == false) {
                        if(j > 0)
                            m_ListView.setSelection(j - 1);
                        else
                            m_ListView.setSelection(j);
                    }
                    bEmpty = true;
                }
            }
            // Stops at the first page that has any empty required row, leaving that page loaded
            // with its rows marked as validating.
            if(bEmpty == true) {
                break;
            }
        }

        if(bEmpty == false) {
            // On success the starting page is restored, because the loop left the last checked
            // page in the adapter.
            m_CertInfo.m_nPageCurrent = nPageStart;
            this.onPageLoad();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage("The current certificate has been successfully validated.");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    public void onButtonAttachments() {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent myIntent = new Intent(this, CertificateAttachments.class);
        // The child activity receives the same "data" parcelable this screen was started with, so
        // it works on the same certificate.
        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(myIntent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent myIntent = new Intent(this, CertificateNotes.class);
        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(myIntent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The Delete permission is read from security.xml, and a value of "0" blocks the action
        // with an error.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate == true)
            alertDialogBuilder.setMessage("Are you sure you want to delete the current template?");
        else
            alertDialogBuilder.setMessage("Are you sure you want to delete the current certificate?");
        // The buttons are crossed over: "No" sits in the positive slot and only cancels, while
        // "Yes" in the negative slot moves the certificate to the recycle bin and finishes the
        // activity.
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });
        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void onButtonSaveAs(final int nItemData) {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The same security.xml check as delete, using the SaveAs key.
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String szCertNumber = "";
        String szTitle = "Save as New Certificate";
        String szLabel = "", szButton = "Save";
        boolean bTemplate = false;

        // Saving as a certificate prefills the current certificate number. Saving as a template
        // leaves the number blank and sets the template flag in the dialog.
        if (nItemData == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
            szCertNumber = m_CertInfo.GetCertificateNumber();
            szLabel = "You can enter your new certificate information below.";
        } else if (nItemData == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
            bTemplate = true;
            szCertNumber = "";
        }

        ControlDialogSaveAs.with(this)
                .setTitle(szTitle).setLabel(szLabel)
                .setCertNumber(szCertNumber).setTemplate(bTemplate)
                .setPositiveButton(szButton, new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String szName, String szCertNumber) {
                        // A non-empty number entered for a new certificate is passed to
                        // SetCertificateNumberNext before the copy is written.
                        if (nItemData == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
                            m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                        onPage1_SaveAs(nItemData, szName, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .build().show();
    }

    public void onButtonStatus(int nItemData) {
        // Status and auto-fill commit the page first, so ItemCertInfo works on current values.
        // Auto-fill also receives the adapter so it can change the rows on screen.
        if(onUpdateXML(false) == false)
            return;

        m_CertInfo.UpdateOptionsMenuStatus(nItemData);
    }

    public void onButtonAutoFill(int nItemData) {
        if(onUpdateXML(false) == false)
            return;

        m_CertInfo.UpdateOptionsMenuAutoFill(nItemData, m_ListAdapter);
    }

    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Saves and closes the certificate before the reminder screen opens.
        onUpdateXML(true);

        Intent myIntent = new Intent(this, RemindersAdd.class);
        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(myIntent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nItemData) {
        if(onUpdateXML(false) == false)
            return;

        // The new continuation page is added, and then the screen jumps to the last page, where it
        // is expected to appear.
        m_CertInfo.CertificateContinuation_Add(nItemData);
        m_CertInfo.SetPageLast();
        this.onPageLoad();
    }

    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Again "Yes" is the negative button. The current continuation page is removed and
                // the view returns to the first page, since the removed page can no longer be
                // shown.
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void onPageLoad() {
        // The adapter is detached before it is cleared and reattached after it is refilled, so the
        // ListView never draws a half-built list.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Page index 0 is the info page, 1 is appliances, 2 is defects, and any higher index is a
        // continuation page. onUpdateXML uses the same mapping to save.
        if(m_CertInfo.GetPageCurrent() == 0) {
            onPage1_Load();
        } else if(m_CertInfo.GetPageCurrent() == 1) {
            onPage2_Load();
        } else if(m_CertInfo.GetPageCurrent() == 2) {
            onPage3_Load();
        } else {
            onPage4_LoadContinuation();
        }

        m_ListView.setAdapter(m_ListAdapter);

        //
        // Update the back button.
        //
        Button pButton = (Button) findViewById(R.id.backbutton);
        // Back and Next are enabled or disabled to match the page bounds reported by ItemCertInfo,
        // alongside the early returns in their handlers.
        if(m_CertInfo.GetPageFirst() == true) {
            pButton.setEnabled(false);
        } else {
            pButton.setEnabled(true);
        }

        pButton = (Button) findViewById(R.id.nextbutton);
        if(m_CertInfo.GetPageLast() == true) {
            pButton.setEnabled(false);
        } else {
            pButton.setEnabled(true);
        }
    }

    /**
     * Adds a header at position 0, the reference at 1 and the number at 2. onPage1_Save reads the
     * values back by those exact positions.
     */
    public void onPage1_Load() {
        String szContents;

        m_ListAdapter.addItemSectionHeader("Certificate Info");

        // With no XML root yet, the fields show a proposed new name and number instead of reading
        // elements that do not exist.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
            szContents = m_CertInfo.GetCertificateNameNew(false);
        else
            szContents = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szContents);

        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
            szContents = m_CertInfo.GetCertificateNumber();
        else
            szContents = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szContents);
    }

    public void onPage1_Save() {
        String szContents;

        // A missing root means the certificate is new. The document is created and the sections
        // for eight appliances and eight defects are seeded.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);

            // Index i runs from 1 to 8. For i = 3, GasApplianceDetails3 gets Positions "2" and
            // Item "3", so Positions is zero-based and Item is one-based. Both ids start at "-1".
            for(int i = 1; i < 9; i++) {
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "CertificateID", "-1");
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "ContinuationID", "-1");
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "Positions", Integer.toString(i - 1));
                m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "Item", Integer.toString(i));
            }
            for(int i = 1; i < 9; i++) {
                m_CertInfo.CertificateWrite("GasDefects" + i, "CertificateID", "-1");
                m_CertInfo.CertificateWrite("GasDefects" + i, "ContinuationID", "-1");
                m_CertInfo.CertificateWrite("GasDefects" + i, "Positions", Integer.toString(i - 1));
                m_CertInfo.CertificateWrite("GasDefects" + i, "Item", Integer.toString(i));
            }

            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            // Refreshes this activity's intent with the new certificate, so later child activities
            // get it through the "data" extra.
            m_CertInfo.CertificateUpdateIntent(this.getIntent());
        }

        szContents = m_ListAdapter.getItemValue(1);
        // An empty reference is replaced with a generated name, so the certificate is never stored
        // without a name.
        if(szContents.equals("") == true)
            szContents = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szContents);

        szContents = m_ListAdapter.getItemValue(2);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szContents);
    }

    public void onPage1_SaveAs(int nItemData, String szName, String szNumber) {
        // Turns the open certificate into a copy, then overwrites its name, number and Template
        // flag ("1" for a template, "0" otherwise).
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);
        if (nItemData == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // Only page index 0 shows the name and number, so the list is rebuilt only when that page
        // is visible.
        if (m_CertInfo.GetPageCurrent() == 0) {
            this.onPageLoad();
        }

        m_CertInfo.CertificateUpdateIntent(this.getIntent());
    }

    public void onPage2_Load() {
        Node pNode;

        m_ListAdapter.addItemSectionHeader("Appliance and Inspection Details");
        // Builds one row per appliance section, 1 to 8. With location "Kitchen", type "Boiler" and
        // only a make "Acme", the row reads "1. Kitchen - Boiler" over "Make / Model: Acme". A
        // safe-to-use line is added only when that value is set.
        for(int i = 1; i < 9; i++) {
            pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasApplianceDetails" + i);

            String szApplianceLocation = m_CertInfo.m_pXMLDoc.getNodeValue("Location", pNode);
            String szApplianceType = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceType", pNode);
            String szMake = m_CertInfo.m_pXMLDoc.getNodeValue("Make", pNode);
            String szModel = m_CertInfo.m_pXMLDoc.getNodeValue("Model", pNode);
            String szApplianceSafe = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceSafe", pNode);

            String szMainTitle = i + ". " + szApplianceLocation;
            if(szApplianceType.equals("") == false)
                szMainTitle += " - " + szApplianceType;
            String szMainText = "Make / Model: ";
            if(szMake.equals("") == false && szModel.equals("") == false)
                szMainText = "Make / Model: " + szMake + " - " + szModel;
            else if(szMake.equals("") == false)
                szMainText = "Make / Model: " + szMake;
            else if(szModel.equals("") == false)
                szMainText = "Make / Model: " + szModel;
            if(szApplianceSafe.equals("") == false) {
                szMainText += "\n" + "Safe To Use: " + szApplianceSafe;
            }

            int nItem = m_ListAdapter.addItemArrowWithIcon(szMainTitle, szMainText, R.drawable.icon_listitemedit2);
            ItemGasAppliance pGasAppliance = new ItemGasAppliance();
            // The XML section number is attached to the row, so a click maps the list position
            // back to GasApplianceDetails i without counting the header row.
            pGasAppliance.nXMLIndex = i;
            m_ListAdapter.setItemObject(nItem, pGasAppliance);
        }
    }

    /**
     * Nothing is saved here, because appliance rows are read-only summaries edited in the activity
     * opened by onPage2_ButtonAppliance.
     */
    public void onPage2_Save() {
    }

    public void onPage2_ButtonAppliance(int nItem) {
        ItemGasAppliance pGasAppliance = (ItemGasAppliance) m_ListAdapter.getItemObject(nItem);

        Intent myIntent = new Intent(this, CertificateGasSafetyRecordAppliance.class);
        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        myIntent.putExtra("recordid", m_CertInfo.m_szRecordId);
        // The editor receives the record id and the one-based section index, and it returns under
        // APPLIANCE_RETURN_VALUE so this list reloads.
        myIntent.putExtra("xmlindex", pGasAppliance.nXMLIndex);
        startActivityForResult(myIntent, APPLIANCE_RETURN_VALUE);
    }

    public void onPage3_Load() {
        Node pNode;

        m_ListAdapter.addItemSectionHeader("Defects and Remedial Action");
        // Same layout as the appliance page for GasDefects1 to 8. The title always includes
        // "Fault:" even when it is empty, and the issued-label line appears only when NoticeIssued
        // is set.
        for(int i = 1; i < 9; i++) {
            pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasDefects" + i);

            String szFaultDetails = m_CertInfo.m_pXMLDoc.getNodeValue("FaultDetails", pNode);
            String szActionTaken = m_CertInfo.m_pXMLDoc.getNodeValue("ActionTaken", pNode);
            String szNoticeIssued = m_CertInfo.m_pXMLDoc.getNodeValue("NoticeIssued", pNode);

            String szMainTitle = i + ". Fault: " + szFaultDetails;
            String szMainText = "Action Taken: " + szActionTaken;
            if(szNoticeIssued.equals("") == false)
                szMainText += "\nLabel Issued: " + szNoticeIssued;

            int nItem = m_ListAdapter.addItemArrowWithIcon(szMainTitle, szMainText, R.drawable.icon_listitemedit2);
            // An ItemGasAppliance is reused here only as a holder for the defect section index.
            ItemGasAppliance pGasAppliance = new ItemGasAppliance();
            pGasAppliance.nXMLIndex = i;
            m_ListAdapter.setItemObject(nItem, pGasAppliance);
        }
    }

    public void onPage3_Save() {
    }

    public void onPage3_ButtonDefect(int nItem) {
        ItemGasAppliance pGasAppliance = (ItemGasAppliance) m_ListAdapter.getItemObject(nItem);

        Intent myIntent = new Intent(this, CertificateGasSafetyRecordDefect.class);
        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        myIntent.putExtra("recordid", m_CertInfo.m_szRecordId);
        myIntent.putExtra("xmlindex", pGasAppliance.nXMLIndex);
        // Uses the appliance request code, so the same reload path in onActivityResult refreshes
        // the defect summaries.
        startActivityForResult(myIntent, APPLIANCE_RETURN_VALUE);
    }

    public void onPage4_LoadContinuation() {
        // Continuation pages are built and saved entirely by ItemCertInfo through the shared
        // adapter.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage4_SaveContinuation() {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Saves the current page's rows through the same page mapping as onPageLoad. Only page index 0
     * and continuation pages write anything here. When bSave is true, the certificate is also
     * written out and closed, so callers that go on using it pass false.
     */
    public boolean onUpdateXML(boolean bSave) {
        if(m_CertInfo.GetPageCurrent() == 0) {
            onPage1_Save();
        } else if(m_CertInfo.GetPageCurrent() == 1) {
            onPage2_Save();
        } else if(m_CertInfo.GetPageCurrent() == 2) {
            onPage3_Save();
        } else {
            onPage4_SaveContinuation();
        }

        if(bSave == true) {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        // Returns true on every path shown.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the inflated menu visible with no per-state changes.
        return true;
    }
}
