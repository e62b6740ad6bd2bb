/*
 * Edits a fire alarm design certificate as a paged form, showing each page as rows of one
 * MultiListAdapter in a single ListView and writing the row values back into the certificate held
 * by ItemCertInfo. onPageLoad empties the adapter and calls the loader for the current page.
 * Before a page change, export, option action or exit, onUpdateXML calls the matching saver, which
 * reads rows by fixed index, so each loader's row order and its saver's indices must change
 * together. Page numbers 0 to 5 are the fixed pages, and any other number is a continuation page
 * built by ItemCertInfo. The options menu and its dialogs route to the action methods, and most of
 * them save the current page first.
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
 * The activity is its own row click listener, so taps on form rows reach onItemClick. There the
 * adapter toggles the row first, and then the single choice groups on pages 2 and 3 are enforced.
 */
public class CertificateFireAlarmDesign extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Row index of the last tick row tapped in any single choice group, shared by the system type,
     * category and verification handlers. It starts at 0, which is never one of their rows (2 to
     * 4, 7 to 10, 44 to 46), so a first tap can never trigger the clear-all case. Nothing in this
     * class resets it when the page changes.
     */
    private int m_nLastSelected = 0;
    private ListView m_ListView = null;
    /**
     * Holds the rows of the loaded page only, because onPageLoad empties and refills it. Every row
     * index used by the save and click handlers therefore refers to whichever page is loaded at
     * that moment.
     */
    private MultiListAdapter m_ListAdapter = null;

    /**
     * Certificate state: its XML document, the current page number and the page bounds. Every load
     * and save method here reads or writes through it.
     */
    private ItemCertInfo m_CertInfo = null;

    /**
     * Request codes for screens started from here. Attachments, notes and reminder are passed to
     * startActivityForResult below. The email code is tested in onActivityResult to stamp the date
     * the certificate was emailed.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int EMAIL_RETURN_VALUE = 120;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // The certificate comes from the launching intent. CertificateOpen runs only when IsOpen
        // reports false, so an instance that is already open is not opened a second time.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());

        // The adapter must exist before the startup branch below, because that branch fills it
        // directly.
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // With startup data present, page 0 is loaded and then saved before
        // UpdateCertificateFromStartupData runs. onPage1_Save creates the XML document when its
        // root is null, so the document exists before the startup data is written into it.
        // onPage1_Save reads rows 1 and 2, which is why onPage1_Load has to fill them first.
        // onPageLoad below then clears those rows and builds the current page.
        if ((Common.m_tStartup != null) && (Common.m_tStartup.bGotStartupData))
        {
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        onPageLoad();
        // The bottom toolbar is updated only after the first page is built.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The export, email and options items call the same handlers as the options dialog.
        // Options gets a null view because onButtonOptions never reads its parameter.
        if (item.getItemId() == R.id.item_export)
        {
            onButtonExport();
            return true;
        }
        else
        if (item.getItemId() == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }
        else
        if (item.getItemId() == R.id.item_options)
        {
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return from email writes DateEmailed in the Certificates section using
        // Common.GetDateUpdatedOLD. This runs before the adapter check, so the date is recorded
        // even when the adapter does not handle the result.
        if ((requestCode == EMAIL_RETURN_VALUE) && (resultCode == RESULT_OK))
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());

        // Every result is offered to the adapter, which handles results for its own rows. When it
        // returns false, the template step below is skipped.
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
            return;

        // Only on page 0, and only when the selected row uses the "Templates" list (the template
        // combo added for a new certificate), is a non-empty "value" extra taken as the chosen
        // template name and applied.
        if (m_CertInfo.GetPageCurrent() == 0)
            if (m_ListAdapter.getSelectedIndex() != -1)
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
                    if (!data.getStringExtra("value").equals(""))
                        onPage1_SelchangeTemplate(data.getStringExtra("value"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter's keyboards are hidden when the device turns to landscape or portrait.
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
            m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter handles the tap first, so the tapped row already holds its new value when a
        // group handler reads it. On page 2, rows 2 to 4 form one group. On page 3, rows 7 to 10
        // (the first four category ticks) and rows 44 to 46 (verification) form groups. Every
        // other tick row toggles on its own.
        m_ListAdapter.onItemClick(parent, v, position, id);

        if (m_CertInfo.GetPageCurrent() == 2) // PAGE (2)
        {
            if ((position == 2) || (position == 3) || (position == 4))
                onPage3_ButtonSystemType(position);
        }
        else
        if (m_CertInfo.GetPageCurrent() == 3) // PAGE (3)
        {
            if ((position == 7) || (position == 8) || (position == 9) || (position == 10))
                onPage4_ButtonCategory(position);
            else
            if ((position == 44) || (position == 45) || (position == 46))
                onPage4_ButtonVerification(position);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Before instance state is saved, the current page is written and the certificate is saved
        // and closed (bClose is true).
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(true))
            return;
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Leaving by Back writes the current page, saves and closes the certificate, and only then
        // lets the system finish the activity.
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(true))
            return;

        super.onBackPressed();
    }

    public void onButtonBack(View v) {
        // On the first page this does nothing, and onPageLoad also disables the button there.
        // Otherwise the page is written without closing, because editing continues, and then the
        // previous page is loaded.
        if (m_CertInfo.GetPageFirst())
            return;

        m_ListAdapter.hideKeyboards(v);

        if (!onUpdateXML(false))
            return;

        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View v) {
        // Mirror of onButtonBack: nothing happens on the last page. Otherwise the current page is
        // written without closing, and the next page is loaded.
        if (m_CertInfo.GetPageLast())
            return;

        m_ListAdapter.hideKeyboards(v);

        if (!onUpdateXML(false))
            return;

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View v) {
        // The jump dialog reuses the dialog_options layout with its own adapter, separate from the
        // form adapter.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView list = (ListView) view.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The six fixed entries are listed in page order 0 to 5, and GetListJumptTo adds further
        // entries after them. The tapped position is used directly as the page number, so the list
        // order must match the page numbering.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The System");
        mListAdapter.addItem("Details Of The Design");
        mListAdapter.addItem("Related Reference Documents");
        mListAdapter.addItem("Declaration");
        m_CertInfo.GetListJumptTo(mListAdapter);
        // The entry for the current page is shown checked.
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To");
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        list.setAdapter(mListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // When the options adapter's click handler returns true, it has taken the tap
                // itself. The dialog then stays open and the page does not change.
                if (mListAdapter.onItemClick(parent, v, position, id, dialog))
                    return;

                // The dialog closes, the page being left is written, and only then does the page
                // number change and the new page load.
                dialog.dismiss();

                if (!onUpdateXML(false))
                    return;

                m_CertInfo.SetPageCurrent(position);
                onPageLoad();
            }
        });
        dialog.show();
    }

    public void onButtonOptions(View v) {
        // The current page is written before the options list is built, so every action below
        // works on the latest edits.
        if (!onUpdateXML(false))
            return;

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView list = (ListView) view.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        m_CertInfo.GetListOptions(mListAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        list.setAdapter(mListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mListAdapter.onItemClick(parent, v, position, id, dialog))
                    return;

                dialog.dismiss();

                // Each options row carries an action code as its data. Single codes are matched
                // exactly. Save-as, status, auto-fill and continuation-add accept any code within
                // their FIRST to LAST range and pass it on, so the callee knows which entry was
                // chosen. A code that matches no branch does nothing.
                int nAction = mListAdapter.getItemData(position);

                if (nAction == ItemCertInfo.MENU_EXPORTSHARED)
                    onButtonExport();
                else
                if (nAction == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();
                else
                if ((nAction == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nAction == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nAction == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
                    onButtonSaveToCloud(nAction);
                else
                if (nAction == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();
                else
                if (nAction == ItemCertInfo.MENU_ATTACHMENTS)
                    onButtonAttachments();
                else
                if (nAction == ItemCertInfo.MENU_NOTES)
                    onButtonNotes();
                else
                if (nAction == ItemCertInfo.MENU_DELETE)
                    onButtonDelete();
                else
                if ((nAction >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nAction <= ItemCertInfo.MENU_SAVEAS_LAST))
                    onButtonSaveAs(nAction);
                else
                if ((nAction >= ItemCertInfo.MENU_STATUS_FIRST) && (nAction <= ItemCertInfo.MENU_STATUS_LAST))
                    onButtonStatus(nAction);
                else
                if ((nAction >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nAction <= ItemCertInfo.MENU_AUTOFILL_LAST))
                    onButtonAutoFill(nAction);
                else
                if (nAction == ItemCertInfo.MENU_REMINDER)
                    onButtonReminder();
                else
                if ((nAction >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nAction <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
                    onButtonContinuationAdd(nAction);
                else
                if (nAction == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                    onButtonContinuationRemove();
            }
        });
        dialog.show();
    }

    public void onButtonExport() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Export writes the page, then saves and closes the certificate before handing it to the
        // shared export task.
        if (!onUpdateXML(true))
            return;

        CertificateSharedExportProgress exportTask = new CertificateSharedExportProgress(this);
        exportTask.addFile(m_CertInfo);
        exportTask.execute();
    }

    public void onButtonEmail() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Email writes the page without closing, then runs a PDF task on the certificate with an
        // empty string argument.
        if (!onUpdateXML(false))
            return;

        CertificatePDFProgress exportTask = new CertificatePDFProgress(this);
        exportTask.addFile(m_CertInfo);
        exportTask.execute("");
    }

    public void onButtonSaveToCloud(int nAction) {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false))
            return;

        CertificatePDFProgress exportTask = new CertificatePDFProgress(this);
        exportTask.addFile(m_CertInfo);
        // The menu code is mapped to the task's action. Any code other than the first two falls to
        // the last branch, so only the caller's check decides which codes reach here.
        if (nAction == ItemCertInfo.MENU_SAVETO_DROPBOX)
            exportTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else
        if (nAction == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            exportTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            exportTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        exportTask.execute("");
    }

    public void onButtonValidate() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The result of onUpdateXML is not checked here; validation starts once the current page
        // has been written.
        onUpdateXML(false);

        boolean bError = false;

        // The original page number is kept so it can be restored on success. The loop sets
        // m_nPageCurrent directly and reloads each page, so the adapter carries that page's
        // required flags and values. It starts at 1, which skips page 0, and stops before
        // m_nPageCountMain. For example, with a count of 6, pages 1 to 5 are checked.
        int nTempPageCurrent = m_CertInfo.m_nPageCurrent;

        for (int i = 1; i < m_CertInfo.m_nPageCountMain; ++i)
        {
            m_CertInfo.m_nPageCurrent = i;
            onPageLoad();
            // Every empty required row on the page is flagged. Only the first one scrolls the
            // list, and it scrolls to the row above so that row shows too. A hit at row 0 scrolls
            // to row 0, since -1 is not a position.
            for (int j = 0; j < m_ListAdapter.getCount(); ++j)
                if (m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
                {
                    m_ListAdapter.setItemValidating(j, true);
                    if (!bError)
                        if (j > 0)
                            m_ListView.setSelection(j-1);
                        else
                            m_ListView.setSelection(j);
                    bError = true;
                }
            // The loop ends after the first page that has any error. That page stays loaded with
            // its flagged rows, and the saved page number is not restored.
            if (bError)
                break;
        }

        if (!bError)
        {
            // With no errors, the original page is reloaded and a confirmation dialog is shown.
            m_CertInfo.m_nPageCurrent = nTempPageCurrent;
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
            AlertDialog deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    public void onButtonAttachments() {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateAttachments.class);
        // The child screen receives the same "data" parcelable this activity was started with.
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateNotes.class);
        // Notes is started the same way as attachments, with the same "data" payload and its own
        // request code.
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // A Delete setting of "0" in the Settings section of security.xml blocks the action with a
        // permission error before any dialog is shown.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) // Disable ?
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);

        if (m_CertInfo.m_bTemplate)
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");

        // The "No" label is on the positive button and "Yes" on the negative button. Only the
        // negative button acts: it moves the certificate to the recycle bin and finishes the
        // activity without saving the page.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });
        builder.setCancelable(true);
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    public void onButtonSaveAs(final int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Save-as is blocked the same way as delete, through the SaveAs setting.
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) // Disabled ?
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String sTempCaption = "Save as New Certificate";
        String sTempMessage = "";
        String sTempCertNumber = "";
        boolean bTempTemplate = false;

        // Only the two save-as codes change the defaults. Any other code in the range keeps the
        // certificate caption, an empty message and an empty number. A certificate save-as
        // pre-fills the current number. A template save-as leaves the number empty and marks the
        // dialog as a template.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            sTempCertNumber = m_CertInfo.GetCertificateNumber();
            sTempCaption = "Save as New Certificate";
            sTempMessage = "You can enter your new certificate information below.";
        }
        else
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            sTempCertNumber = "";
            sTempCaption = "Save as Template";
            sTempMessage = "You can enter your new template information below.";
            bTempTemplate = true;
        }

        final androidx.appcompat.app.AlertDialog mDialog = ControlDialogSaveAs.with(this).
                setTitle(sTempCaption).
                setLabel(sTempMessage).
                setCertNumber(sTempCertNumber).
                setTemplate(bTempTemplate).
                setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String szName, String szCertNumber ) {
                        // For a certificate save-as with a non-empty number, that number goes to
                        // SetCertificateNumberNext before onPage1_SaveAs writes it. Template saves
                        // skip this step.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                            if (!szCertNumber.equals(""))
                                m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());

                        onPage1_SaveAs(nMenuId, szName, szCertNumber);
                    }
                }).
                setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).build();
        mDialog.show();
    }

    public void onButtonStatus(int nMenuId) {
        // The page is written first, then ItemCertInfo handles the chosen status code.
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId) {
        // Auto-fill also receives the form adapter, so it can work on the rows of the loaded page
        // after they are written.
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The reminder screen is started only after the page is written and the certificate is
        // saved and closed. The result of onUpdateXML is not checked here.
        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId) {
        // The page is written, a continuation is added for the chosen code, and then the last page
        // is selected and loaded.
        if (!onUpdateXML(false))
            return;

        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // As in onButtonDelete, "Yes" is the negative button. It removes the continuation, selects
        // the first page and reloads it.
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
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    /*
     * Page Load
     */
    public void onPageLoad() {
        // The list is detached while rows are removed and re-added, and reattached only after the
        // loader finishes, so it is handed the complete page.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Loader names are offset by one from page numbers, so page 0 uses onPage1_Load. Any page
        // number outside 0 to 5 loads a continuation page. onUpdateXML uses the same mapping for
        // saving, so the two chains must stay aligned.
        if (m_CertInfo.GetPageCurrent() == 0) // PAGE (0)
            onPage1_Load();
        else
        if (m_CertInfo.GetPageCurrent() == 1) // PAGE (1)
            onPage2_Load();
        else
        if (m_CertInfo.GetPageCurrent() == 2) // PAGE (2)
                onPage3_Load();
        else
        if (m_CertInfo.GetPageCurrent() == 3) // PAGE (3)
                onPage4_Load();
        else
        if (m_CertInfo.GetPageCurrent() == 4) // PAGE (4)
                onPage5_Load();
        else
        if (m_CertInfo.GetPageCurrent() == 5) // PAGE (5)
                onPage6_Load();
        else
        onPage7_LoadContinuation(); // CONTINUATION


        m_ListView.setAdapter(m_ListAdapter);

        Button mButton;

        // Back is disabled on the first page and Next on the last, matching the early returns in
        // onButtonBack and onButtonNext.
        mButton = (Button)findViewById(R.id.backbutton);

        if (m_CertInfo.GetPageFirst())
            mButton.setEnabled(false);
        else
            mButton.setEnabled(true);

        mButton = (Button)findViewById(R.id.nextbutton);

        if (m_CertInfo.GetPageLast())
            mButton.setEnabled(false);
        else
            mButton.setEnabled(true);
    }

    public void onPage1_Load() {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szTempName;
        // A null XML root means the certificate document has not been created yet. In that case
        // the name and number are proposed by ItemCertInfo instead of read from the document, and
        // onPage1_Save creates the document.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szTempName = m_CertInfo.GetCertificateNameNew(false);
        else
            szTempName = m_CertInfo.CertificateRead("Certificates", "Name");
        // Rows on this page: 0 header, 1 reference, 2 number, and 3 template combo when one is
        // added. onPage1_Save and the template handler read rows 1 and 2.
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szTempName);

        String szTempCertNumber;
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szTempCertNumber = m_CertInfo.GetCertificateNumber();
        else
            szTempCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szTempCertNumber);

        // The template combo appears only for a certificate not yet created and only when
        // GetTemplateFound is true. Its row index 3 is hard-coded in setItemData, so inserting a
        // row before it means changing that index.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            if (m_CertInfo.GetTemplateFound())
            {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
    }

    public void onPage1_Save() {
        // First save of a new certificate: the document is created, fixed Main entries are written
        // (including ID "-1"), the default organisation, engineer and signature are set, and the
        // intent is updated with the new certificate.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Certificates","Edition","2017");
            m_CertInfo.CertificateWrite("Main","Table","FireAlarmDesign");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Variations", "None");

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1","NameID1","");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            // A non-empty number typed in row 2 goes to SetCertificateNumberNext. An empty one
            // leaves it unchanged.
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        String szCertificateName = m_ListAdapter.getItemValue(1);

        // An empty reference is replaced with GetCertificateNameNew(true) instead of being stored
        // blank. The number in row 2 is written as typed, even when empty.
        if (szCertificateName.equals(""))
            szCertificateName = m_CertInfo.GetCertificateNameNew(true);

        m_CertInfo.CertificateWrite("Certificates", "Name", szCertificateName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szTemplateName) {
        // The template is applied first, and then the reference and number from rows 1 and 2 are
        // written over it, so the on-screen values replace whatever the template held for those
        // fields. The page is then rebuilt from the document.
        m_CertInfo.CertificateSaveFromTemplate(szTemplateName);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szCertificateName, String szCertificateNumber) {
        // Once CertificateSaveAs returns, the following writes set the name, the number and a
        // Template flag of "1" for a template save-as or "0" otherwise.
        m_CertInfo.CertificateSaveAs();    // Save Current

        m_CertInfo.CertificateWrite("Certificates", "Name", szCertificateName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertificateNumber);
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // Only page 0 shows the name and number, so it is the only page reloaded. The intent is
        // updated so the "data" read later by the attachments, notes and reminder actions comes
        // from it.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load() {
        // Rows: 0 header, 1 to 5 client name, three address lines and postcode, 6 header, 7 to 11
        // the same for the installation. onPage2_Save reads these indices.
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szTempValue;

        szTempValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szTempValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szTempValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szTempValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szTempValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szTempValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        szTempValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szTempValue, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szTempValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szTempValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szTempValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szTempValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szTempValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Every row is first made optional, and then only the client name, first address line and
        // postcode are required. These flags are what onButtonValidate checks.
        m_ListAdapter.setAllRequired(false);

        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save() {
        // ClientID and InstallationID in Main are written as "-1" on every save, before the typed
        // fields.
        m_CertInfo.CertificateWrite("Main","ClientID","-1");
        m_CertInfo.CertificateWrite("Main","InstallationID","-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Each address is also passed to Common.UpdateAddressBook. The argument after "-1" is "0"
        // for the client and "1" for the installation.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2),  m_ListAdapter.getItemValue(3),  m_ListAdapter.getItemValue(4),  m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8),  m_ListAdapter.getItemValue(9),  m_ListAdapter.getItemValue(10),  m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load() {
        // Rows: 0 header, 1 caption, 2 to 4 tick rows reading positions 0 to 2 of Type, 5 extent.
        m_ListAdapter.addItemSectionHeader("Details Of The System");

        m_ListAdapter.addItemStaticB("The system is:");
        String szTempType = m_CertInfo.CertificateRead("Main", "Type");
        m_ListAdapter.addItemCheckTickNA("New", szTempType, 0);
        m_ListAdapter.addItemCheckTickNA("An alteration", szTempType , 1);
        m_ListAdapter.addItemCheckTickNA("An extension", szTempType, 2);

        String szTempExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the fire detection and alarm system covered by this certificate:", szTempExtent, "Extents", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save() {
        // Type
        String szType = "";
        // Type is rebuilt by joining rows 2 to 4 in order. For example, values "1", "2", "2" give
        // "122". The order must match the positions the loader passes.
        szType += m_ListAdapter.getItemValue(2);
        szType += m_ListAdapter.getItemValue(3);
        szType += m_ListAdapter.getItemValue(4);

        m_CertInfo.CertificateWrite("Main", "Type", szType);

        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));
        // Extent2 is cleared on every save, and the extent text is also passed to the "Extents"
        // quick list.
        m_CertInfo.CertificateWrite("Main", "Extent2", "");

        //If readings have been entered into EXTENT field add/update them to the 'Extents' part of quick list

        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }

    /**
     * For a tap on row 2, rows 3 and 4 become "2" unless they hold "1". Rows 3 and 4 are handled
     * the same way. A row already at "1" keeps it, so this group can end with more than one "1".
     * For example, with row 3 at "1" and row 4 at "0", a tap on row 2 leaves row 3 at "1" and sets
     * row 4 to "2".
     */
    public void onPage3_ButtonSystemType(int nSelected) {
        if (nSelected == 2)
        {
            if (!m_ListAdapter.getItemValue(3).equals("1"))
                m_ListAdapter.setItemValue(3, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1"))
                m_ListAdapter.setItemValue(4, "2");
        }
        else
        if (nSelected == 3)
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
                m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1"))
                m_ListAdapter.setItemValue(4, "2");
        }
        else
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
                m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(3).equals("1"))
                m_ListAdapter.setItemValue(3, "2");
        }
        // All three rows are reset to "0" only when the same row was tapped twice in a row and now
        // reads "0". refresh then redraws the list before the tap is recorded.
        if (m_nLastSelected == nSelected)
            if (m_ListAdapter.getItemValue(nSelected).equals("0"))
            {
                m_ListAdapter.setItemValue(2, "0");
                m_ListAdapter.setItemValue(3, "0");
                m_ListAdapter.setItemValue(4, "0");
            }

        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }

    public void onPage4_Load() {
        // Row map used by onPage4_Save and onItemClick: 2 protection, 4 premises, 5 age, 7 to 14
        // category ticks, 16 and 17 two unlabelled category ticks (positions 8 and 9), 19 areas,
        // 22 to 26 false alarm ticks 0 to 4, 27 time details, 28 to 30 ticks 5 to 7, 31 delay
        // minutes, 32 and 33 ticks 8 and 9, 34 other measures, 38 and 41 commissioning ticks, 39
        // soak test, 44 to 46 verification. Every static row counts, so adding or removing any row
        // shifts these indices.
        m_ListAdapter.addItemSectionHeader("Details Of The Design");

        m_ListAdapter.addItemStaticB("Objectives Of Protection Proposed");
        String szTempProtection = m_CertInfo.CertificateRead("Main", "Protection");
        m_ListAdapter.addItemEditMulti("Objectives of protection proposed for the design of the system:", szTempProtection);

        m_ListAdapter.addItemStaticB("Type Of Premises And System Category");
        String szTempPremises = m_CertInfo.CertificateRead("Main", "Premises");
        m_ListAdapter.addItemComboRight("Type of premises:", szTempPremises, "Premises");
        String szTempPremisesAge = m_CertInfo.CertificateRead("Main", "PremisesAge");
        m_ListAdapter.addItemComboRight("Estimated age of property:", szTempPremisesAge, "InstallationAge");

        String szTempCategory = m_CertInfo.CertificateRead("Main", "Category");
        m_ListAdapter.addItemStaticB("System category:");
        m_ListAdapter.addItemCheckTickNA("L1", szTempCategory, 0);
        m_ListAdapter.addItemCheckTickNA("L2", szTempCategory, 1);
        m_ListAdapter.addItemCheckTickNA("L3", szTempCategory, 2);
        m_ListAdapter.addItemCheckTickNA("L4", szTempCategory, 3);
        m_ListAdapter.addItemCheckTickNA("L5", szTempCategory, 4);
        m_ListAdapter.addItemCheckTickNA("P1", szTempCategory, 5);
        m_ListAdapter.addItemCheckTickNA("P2", szTempCategory, 6);
        m_ListAdapter.addItemCheckTickNA("M", szTempCategory, 7);
        m_ListAdapter.addItemStaticB("System category:");
        m_ListAdapter.addItemCheckTickNA("", szTempCategory, 8);
        m_ListAdapter.addItemCheckTickNA("", szTempCategory, 9);

        m_ListAdapter.addItemStaticB("Description Of Areas Protected");
        String szTempAreasProtected = m_CertInfo.CertificateRead("Main", "AreasProtected");
        m_ListAdapter.addItemEditMulti("Brief description of areas protected (not applicable for Category M, L1 or P1 system):", szTempAreasProtected);

        m_ListAdapter.addItemStaticB("Limitations Of False Alarms");
        m_ListAdapter.addItemStatic("Measures incorporated to limit false alarms. Account has been taken of the guidance contained in Section 3 of BS 5839-1:2017 and, more specifically:");
        String szTempFalseAlarms = m_CertInfo.CertificateRead("Main", "FalseAlarms");
        m_ListAdapter.addItemCheckTickNA("The system is manual. Type and sitting of manual call points takes account of the guidance contained in Section 3 of BS 5839-1:2017", szTempFalseAlarms, 0);
        m_ListAdapter.addItemCheckTickNA("The system incorporates automatic fire detectors, and account has been taken of reasonably foreseeable causes of unwanted alarms, particularly in the selection and siting of detectors", szTempFalseAlarms, 1);
        m_ListAdapter.addItemCheckTickNA("An appropriate analogue system has been specified", szTempFalseAlarms, 2);
        m_ListAdapter.addItemCheckTickNA("An appropriate multi-sensor system has been specified", szTempFalseAlarms, 3);

        m_ListAdapter.addItemCheckTickNA("A time-related system has been specified", szTempFalseAlarms, 4);
        String szTempTimeDetails = m_CertInfo.CertificateRead("Main", "TimeDetails");
        m_ListAdapter.addItemEditBottom("Details:", szTempTimeDetails);
        // FalseAlarms is read again between groups, and each tick row takes its own position from
        // that one value.
        szTempFalseAlarms = m_CertInfo.CertificateRead("Main", "FalseAlarms");
        m_ListAdapter.addItemCheckTickNA("Fire signals for automatic fire detectors result initially in a staff alarm, which delays:", szTempFalseAlarms, 5);
        m_ListAdapter.addItemCheckTickNA("i) a general alarm", szTempFalseAlarms, 6);
        m_ListAdapter.addItemCheckTickNA("ii) transmission of signals to an alarm receiving centre for:", szTempFalseAlarms, 7);
        String szTempDelayMinutes = m_CertInfo.CertificateRead("Main", "DelayMinutes");
        m_ListAdapter.addItemEditRight("Minutes:", szTempDelayMinutes);

        szTempFalseAlarms = m_CertInfo.CertificateRead("Main", "FalseAlarms");
        m_ListAdapter.addItemCheckTickNA("Appropriate guidance has been provided for the user to enable limitation of false alarms", szTempFalseAlarms, 8);
        m_ListAdapter.addItemCheckTickNA("Other measures as follows:", szTempFalseAlarms, 9);
        String szTempOtherMeasures = m_CertInfo.CertificateRead("Main", "OtherMeasures");
        m_ListAdapter.addItemEditMulti("", szTempOtherMeasures);

        m_ListAdapter.addItemStaticB("Installation And Commissioning");
        m_ListAdapter.addItemStaticB("It is strongly recommended that installation and commissioning be undertaken in accordance with the recommendations of Section 4 and Section 5 of BS 5839-1:2017 respectively.");

        m_ListAdapter.addItemStaticB("Soak test");
        String szTempCommissioning = m_CertInfo.CertificateRead("Main", "Commissioning");
        m_ListAdapter.addItemCheckTickNA("In accordance with the recommendations of 35.2.6 of BS 5839-1:2017, it is recommended that, following commissioning, a soak period of should follow:", szTempCommissioning, 0);
        String szTempSoakTest = m_CertInfo.CertificateRead("Main", "SoakTest");
        m_ListAdapter.addItemEditRight("", szTempSoakTest);
        m_ListAdapter.addItemStatic("Enter a period of not less that one week");
        szTempCommissioning = m_CertInfo.CertificateRead("Main", "Commissioning");
        m_ListAdapter.addItemCheckTickNA("As the system incorporates no more than 50 automatic fire detectors, no soak test is necessary to satisfy the recommendations of BS 5839-1:2017", szTempCommissioning, 1);

        m_ListAdapter.addItemStaticB("Verification");
        m_ListAdapter.addItemStatic("Verification that the system complies with BS 5839-1:2017 should be carried out, on completion, in accordance with Clause 43 of BS 5839-1:2017:");
        String szTempVerification = m_CertInfo.CertificateRead("Main", "Verification");
        m_ListAdapter.addItemCheckTickNA("Yes", szTempVerification, 0);
        m_ListAdapter.addItemCheckTickNA("No", szTempVerification, 1);
        m_ListAdapter.addItemCheckTickNA("To be decided by the purchaser or user", szTempVerification, 2);

        m_ListAdapter.addItemStaticB("Maintenance");
        m_ListAdapter.addItemStaticB("It is strongly recommended that, after completion, the system is maintained in accordance with Section 6 of BS 5839-1:2017.");

        m_ListAdapter.addItemStaticB("User Responsibilities");
        m_ListAdapter.addItemStaticB("The user should appoint a relevant member of the premises management to supervise all matters pertaining to the fire detection and fire alarm system in accordance with the recommendations of Section 7 of BS 5839-1:2017.");
    }

    public void onPage4_Save() {
        // Protection2 and AreasProtected2 are cleared on every save, as Extent2 is on page 2.
        m_CertInfo.CertificateWrite("Main", "Protection", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "Protection2", "");

        m_CertInfo.CertificateWrite("Main", "Premises", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "PremisesAge", m_ListAdapter.getItemValue(5));

        // Category joins rows 7 to 14 and then 16 and 17, skipping the caption at row 15, giving
        // ten values in the order of loader positions 0 to 9.
        String szTempCategory = "";
        szTempCategory += m_ListAdapter.getItemValue(7);
        szTempCategory += m_ListAdapter.getItemValue(8);
        szTempCategory += m_ListAdapter.getItemValue(9);
        szTempCategory += m_ListAdapter.getItemValue(10);
        szTempCategory += m_ListAdapter.getItemValue(11);
        szTempCategory += m_ListAdapter.getItemValue(12);
        szTempCategory += m_ListAdapter.getItemValue(13);
        szTempCategory += m_ListAdapter.getItemValue(14);
        szTempCategory += m_ListAdapter.getItemValue(16);
        szTempCategory += m_ListAdapter.getItemValue(17);
        m_CertInfo.CertificateWrite("Main", "Category", szTempCategory);

        m_CertInfo.CertificateWrite("Main", "AreasProtected", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite("Main", "AreasProtected2", "");

        // FalseAlarms joins the ten tick rows and skips rows 27 and 31, which are edit fields
        // saved separately as TimeDetails and DelayMinutes.
        String szTempFalseAlarms = "";
        szTempFalseAlarms += m_ListAdapter.getItemValue(22);
        szTempFalseAlarms += m_ListAdapter.getItemValue(23);
        szTempFalseAlarms += m_ListAdapter.getItemValue(24);
        szTempFalseAlarms += m_ListAdapter.getItemValue(25);
        szTempFalseAlarms += m_ListAdapter.getItemValue(26);
        szTempFalseAlarms += m_ListAdapter.getItemValue(28);
        szTempFalseAlarms += m_ListAdapter.getItemValue(29);
        szTempFalseAlarms += m_ListAdapter.getItemValue(30);
        szTempFalseAlarms += m_ListAdapter.getItemValue(32);
        szTempFalseAlarms += m_ListAdapter.getItemValue(33);

        m_CertInfo.CertificateWrite("Main", "FalseAlarms", szTempFalseAlarms);
        m_CertInfo.CertificateWrite("Main", "TimeDetails", m_ListAdapter.getItemValue(27));
        m_CertInfo.CertificateWrite("Main", "DelayMinutes", m_ListAdapter.getItemValue(31));
        m_CertInfo.CertificateWrite("Main", "OtherMeasures", m_ListAdapter.getItemValue(34));

        // Commissioning joins rows 38 and 41, skipping the soak test edit at 39 and the note at
        // 40.
        String szTempCommissioning = "";
        szTempCommissioning += m_ListAdapter.getItemValue(38);
        szTempCommissioning += m_ListAdapter.getItemValue(41);
        m_CertInfo.CertificateWrite("Main", "Commissioning", szTempCommissioning);
        m_CertInfo.CertificateWrite("Main", "SoakTest", m_ListAdapter.getItemValue(39));

        String szTempVerification = "";
        szTempVerification += m_ListAdapter.getItemValue(44);
        szTempVerification += m_ListAdapter.getItemValue(45);
        szTempVerification += m_ListAdapter.getItemValue(46);
        m_CertInfo.CertificateWrite("Main", "Verification", szTempVerification);
    }

    /**
     * Only rows 7 to 10 are exclusive here, and any value other than 7, 8 or 9 takes the last
     * branch. Unlike the system type handler, the other rows are set to "2" whatever they held.
     * The clear-all rule is the same: the same row tapped twice that now reads "0" resets all
     * four.
     */
    public void onPage4_ButtonCategory(int nSelected) {
        if (nSelected == 7)
        {
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
        }
        else
        if (nSelected == 8)
        {
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
        }
        else
        if (nSelected == 9)
        {
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(10, "2");
        }
        else
        {
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
        }
        if (m_nLastSelected == nSelected)
            if (m_ListAdapter.getItemValue(nSelected).equals("0"))
            {
                m_ListAdapter.setItemValue(7, "0");
                m_ListAdapter.setItemValue(8, "0");
                m_ListAdapter.setItemValue(9, "0");
                m_ListAdapter.setItemValue(10, "0");
            }
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }

    /**
     * Verification rows 44 to 46 follow the same pattern. For a tap on 45, rows 44 and 46 become
     * "2". Tapping 45 again when it reads "0" resets all three.
     */
    public void onPage4_ButtonVerification(int nSelected) {
        if (nSelected == 44)
        {
            m_ListAdapter.setItemValue(45, "2");
            m_ListAdapter.setItemValue(46, "2");
        }
        else
        if (nSelected == 45)
        {
            m_ListAdapter.setItemValue(44, "2");
            m_ListAdapter.setItemValue(46, "2");
        }
        else
        {
            m_ListAdapter.setItemValue(44, "2");
            m_ListAdapter.setItemValue(45, "2");
        }
        if (m_nLastSelected == nSelected)
            if (m_ListAdapter.getItemValue(nSelected).equals("0"))
            {
                m_ListAdapter.setItemValue(44, "0");
                m_ListAdapter.setItemValue(45, "0");
                m_ListAdapter.setItemValue(46, "0");
            }
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }

    public void onPage5_Load() {
        // A single editable row (row 1) holds the related documents, offering the "RelatedDocs"
        // quick list.
        m_ListAdapter.addItemSectionHeader("Related Reference Documents");

        String szTempDocuments = m_CertInfo.CertificateRead("Main", "RelatedDocs");
        m_ListAdapter.addItemEditMultiWithList("Related reference documents and certificate numbers:", szTempDocuments, "RelatedDocs", R.drawable.icon_listitem_quicklist);
    }

    public void onPage5_Save() {
        // RelatedDocs2 is cleared, and the text is also passed to the "RelatedDocs" quick list.
        m_CertInfo.CertificateWrite("Main", "RelatedDocs", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "RelatedDocs2", "");

        // If readings have been entered into "RELATED DOCUMENTS" field add/update them to RelatedDocs list
        Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage6_Load() {
        // Rows: 0 header, 1 variations, 2 header, 3 trading title, 4 to 6 address, 7 postcode, 8
        // telephone, 9 registration, 10 caption, 11 engineer, 12 position, 13 date signed.
        m_ListAdapter.addItemSectionHeader("Variations");

        String szTempVariations = m_CertInfo.CertificateRead("Main", "Variations");
        m_ListAdapter.addItemEditBottom("Variations from the recommendations of Section 2 of BS 5839-1:2017 (see BS 5839-1:2017, Clause 7):", szTempVariations);

        m_ListAdapter.addItemSectionHeader("Declaration");

        String szTempTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTempTradingTitle, "Organisations", 140);
        String szTempAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szTempAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szTempAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        // addItemEditLeft returns the new row's index, which is used here to make the second and
        // third address lines optional.
        int nTempRow = m_ListAdapter.addItemEditLeft("", szTempAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nTempRow, false);
        String szTempAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nTempRow = m_ListAdapter.addItemEditLeft("", szTempAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nTempRow, false);
        String szTempPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szTempPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        String szTempTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTempTelephone, 140, InputType.TYPE_CLASS_NUMBER);
        String szTempRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szTempRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the DESIGN of the system:");
        // The engineer stored under NameID1 supplies the name and position shown.
        ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
        String szTempDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        // DateSign1 is converted with Common.GetDateUK for display, and onPage6_Save converts it
        // back with Common.GetDateUS. The two calls must stay paired.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szTempDateSigned), 140);
    }

    public void onPage6_Save() {
        // Variations comes from row 1. The organisation rows follow from row 3.
        m_CertInfo.CertificateWrite("Main", "Variations", m_ListAdapter.getItemValue(1));

        // Organisation
        m_CertInfo.CertificateWrite("Main","OrganisationID","-1");
        // The Organisation1 entries Field, Enabled and Visible are written on every save, together
        // with the values from rows 3 to 9, and OrganisationID in Main is set to "-1".
        m_CertInfo.CertificateWrite("Organisation1","Field","OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1","Enabled","1");
        m_CertInfo.CertificateWrite("Organisation1","Visible","1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(9));

        // Engineer
        m_CertInfo.CertificateWrite("Main","NameID1","-1");
        // NameID1 and SignatureID1 are set to "-1", and then the engineer and the signature are
        // both set from rows 11 and 12.
        m_CertInfo.CertificateWrite("Main","SignatureID1","-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));

        // Date
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
    }

    public void onPage7_LoadContinuation() {
        // ItemCertInfo builds the continuation rows into the form adapter itself.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage7_SaveContinuation() {
        // ItemCertInfo reads the continuation rows back out of the same adapter it filled.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Writes the loaded page using the same page-to-method mapping as onPageLoad. With bClose
     * true, the certificate is also saved and closed. With false, only the page's values are
     * written and neither CertificateSave nor CertificateClose is called.
     */
    public boolean onUpdateXML(boolean bClose) {
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 2)
                onPage3_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 3)
                onPage4_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 4)
                onPage5_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 5)
                onPage6_Save();
        else
            onPage7_SaveContinuation();

        if (bClose)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        // The method returns true on every path.
        return true;
    }
};
