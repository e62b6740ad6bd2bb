/*
 * Runs a multi-page editing screen for a gas Legionella risk assessment certificate held by an
 * ItemCertInfo instance. Page indexes 0 to 6 each pair a Load method, which reads certificate
 * fields into rows of a MultiListAdapter, with a Save method, which reads the same rows back by
 * position and writes them to the certificate. Any other index is a continuation page whose rows
 * ItemCertInfo builds and saves itself. onPageLoad and onUpdateXML dispatch on the current page
 * index, and most navigation and option actions call onUpdateXML before the rows are rebuilt, so
 * edits on the visible page are not lost. Row positions in each Save method depend on the order of
 * adds in the matching Load method, so the two must change together.
 */
package dorlavia.co.uk.common;

import android.annotation.SuppressLint;
import android.app.Activity;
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

/**
 * The activity is its own click listener for the page list and forwards each tap to the adapter.
 * The document and the current page index live in m_CertInfo; this class keeps only the adapter
 * and the list view that show the page.
 */
public class CertificateGasLegionellaRisk extends AppCompatActivity
        implements AdapterView.OnItemClickListener
{
    /**
     * Request codes for the attachments, notes and reminder screens started below.
     * EMAIL_RETURN_VALUE is never passed to startActivityForResult in this class, but a successful
     * result carrying that code stamps the emailed date in onActivityResult.
     */
    public final static int ATTACHMENTS_RETURN_VALUE = 101;
    public final static int NOTES_RETURN_VALUE = 102;
    public final static int REMINDER_RETURN_VALUE = 103;
    public final static int EMAIL_RETURN_VALUE = 120;

    /**
     * Holds the rows of the page on screen; onPageLoad clears and refills it, and every Save
     * method reads it by row index, counting the section header as row 0.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    /**
     * Certificate document, page index and page count shared by every Load and Save method;
     * resolved from the launching intent in onCreate.
     */
    private ItemCertInfo m_CertInfo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // Resolved from the launching intent; onPage1_Save and onPage1_SaveAs later pass this same
        // intent to CertificateUpdateIntent.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

        // Opening happens only when the certificate reports it is not already open, so an open one
        // is not reopened.
        if (!m_CertInfo.IsOpen()) {
            m_CertInfo.CertificateOpen();
        }

        setTitle(m_CertInfo.GetCertificateName());

        // The adapter must exist before any Load method runs, including the page 0 load in the
        // startup branch below.
        m_ListAdapter = new MultiListAdapter(this);

        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // With startup data present, page 0 is loaded and then saved straight away. When the
        // document has no root yet, that save creates it with its defaults, name and number, and
        // only then is the startup data applied to it.
        if (Common.m_tStartup != null) {
            if (Common.m_tStartup.bGotStartupData) {
                onPage1_Load();
                onPage1_Save();

                m_CertInfo.UpdateCertificateFromStartupData();
            }
        }

        // onPageLoad calls removeAll first, so the page 0 rows added by the startup branch are
        // discarded and the current page is built fresh from the document.
        onPageLoad();

        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Export, email and options each map to the same handler as the options dialog; any other
        // menu id falls through to the default handling.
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
            // No view is passed because onButtonOptions does not use its argument.
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Reports the menu as ready to show without changing any items.
        return true;
    }

    @Override
    public void onActivityResult(int nRequestCode, int nResultCode, Intent intent)
    {
        super.onActivityResult(nRequestCode, nResultCode, intent);

        // A successful email result stamps DateEmailed in the Certificates section using
        // Common.GetDateUpdatedOLD, before the adapter sees the result.
        if (nRequestCode == EMAIL_RETURN_VALUE) {
            if (nResultCode == Activity.RESULT_OK) {
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
            }
        }

        // When the adapter's own result handler returns false, processing stops here and the
        // template check below is skipped.
        if (!m_ListAdapter.onActivityResult(nRequestCode, nResultCode, intent)) {
            return;
        }

        // A template choice is applied only on page 0, only while a row is selected, and only when
        // that row's list key is "Templates", the key of the combo onPage1_Load adds for new
        // certificates.
        if (m_CertInfo.GetPageCurrent() == 0) {
            if (m_ListAdapter.getSelectedIndex() != -1) {
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) {
                    // An empty returned value leaves the certificate as it is.
                    if (!intent.getStringExtra("value").equals("")) {
                        onPage1_SelchangeTemplate(intent.getStringExtra("value"));
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A change to either orientation closes any open soft keyboards for the list.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int i, long l)
    {
        // Row taps are handled entirely by the adapter, which knows each row's type.
        m_ListAdapter.onItemClick(adapter, v, i, l);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Nothing is put into the bundle; the visible page is written and the certificate is saved
        // and closed instead.
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(true)) {
            return;
        }
    }

    @Override
    protected void onStop()
    {
        // No extra work on stop; saving happens in onSaveInstanceState, onBackPressed and the
        // actions that pass true to onUpdateXML.
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // Writes the visible page and saves and closes the certificate before the default back
        // handling runs.
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(true)) {
            return;
        }

        super.onBackPressed();
    }

    public void onButtonBack(View v)
    {
        // Nothing happens on the first page; onPageLoad also disables this button there.
        if (m_CertInfo.GetPageFirst()) {
            return;
        }

        m_ListAdapter.hideKeyboards(v);

        // The page is written without closing the certificate, because it stays open between
        // pages. Skipping this would lose edits, since onPageLoad rebuilds rows from the document.
        if (!onUpdateXML(false)) {
            return;
        }

        // The page index changes only after the old page has been saved, so the next load reads
        // up-to-date values.
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View v)
    {
        // Nothing happens on the last page; onPageLoad also disables this button there.
        if (m_CertInfo.GetPageLast()) {
            return;
        }

        m_ListAdapter.hideKeyboards(v);

        // Same save-before-move rule as onButtonBack, so edits carry over to the document before
        // the next page is built.
        if (!onUpdateXML(false)) {
            return;
        }

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View v)
    {
        // The seven names follow page indexes 0 to 6 in onPageLoad, so the position the user picks
        // is used directly as the new page index.
        CharSequence jump[] = new CharSequence[] { "Certificate Info",
                                                   "Client and Installation Address",
                                                   "Description and Summary",
                                                   "Risk Assessment Rating",
                                                   "Property Classification And Additional Comments",
                                                   "Signatures",
                                                   "Declaration"};

        AlertDialog.Builder jump_alert = new AlertDialog.Builder(this);

        jump_alert.setTitle("Jump To Section");
        // The current page index is passed as the checked item, so the open section is marked when
        // the dialog appears.
        jump_alert.setSingleChoiceItems(jump, m_CertInfo.m_nPageCurrent,  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int nWhich) {
                dialog.dismiss();

                // The dialog closes first; the visible page is then saved before the index
                // changes, as with the Back and Next buttons.
                if (!onUpdateXML(false)) {
                    return;
                }

                m_CertInfo.SetPageCurrent(nWhich);
                onPageLoad();
            }
        });

        AlertDialog jump_alert_dialog = jump_alert.create();

        jump_alert_dialog.show();
    }

    @SuppressLint("InflateParams")
    public void onButtonOptions(View v)
    {
        // The visible page is written before the dialog opens, so status, auto-fill, export and
        // continuation actions see current values.
        if (!onUpdateXML(false)) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_options, null);
        final ListView list = (ListView) dialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The certificate fills the dialog's rows, each carrying a menu id as item data.
        m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder dilaog = new AlertDialog.Builder(this);

        dilaog.setTitle("Options");
        dilaog.setView(dialogView);

        // The dialog is created before the listener is attached, so the listener can hand it to
        // the adapter and dismiss it.
        final AlertDialog dialog = dilaog.create();

        list.setAdapter(mListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int i, long l) {
                // The options adapter gets first refusal on each tap; when it returns true the
                // dialog stays open and no action below runs.
                if (mListAdapter.onItemClick(adapter, v, i, l, dialog)) {
                    return;
                }

                dialog.dismiss();

                // The item data is the menu id. Single ids and inclusive id ranges from
                // ItemCertInfo select the action, and an id matching none of them only closes the
                // dialog.
                int nMenuItem = mListAdapter.getItemData(i);
                if (nMenuItem == ItemCertInfo.MENU_EXPORTSHARED) {
                    onButtonExport();
                } else if (nMenuItem == ItemCertInfo.MENU_EMAIL) {
                    onButtonEmail();
                } else if (nMenuItem == ItemCertInfo.MENU_SAVETO_DROPBOX ||
                        nMenuItem == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ||
                        nMenuItem == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
                    onButtonSaveToCloud(nMenuItem);
                } else if (nMenuItem == ItemCertInfo.MENU_VALIDATE) {
                    onButtonValidate();
                } else if (nMenuItem == ItemCertInfo.MENU_ATTACHMENTS) {
                    onButtonAttachments();
                } else if (nMenuItem == ItemCertInfo.MENU_NOTES) {
                    onButtonNotes();
                } else if (nMenuItem == ItemCertInfo.MENU_DELETE) {
                    onButtonDelete();
                } else if (nMenuItem >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuItem <= ItemCertInfo.MENU_SAVEAS_LAST) {
                    onButtonSaveAs(nMenuItem);
                } else if (nMenuItem >= ItemCertInfo.MENU_STATUS_FIRST && nMenuItem <= ItemCertInfo.MENU_STATUS_LAST) {
                    onButtonStatus(nMenuItem);
                } else if (nMenuItem >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuItem <= ItemCertInfo.MENU_AUTOFILL_LAST) {
                    onButtonAutoFill(nMenuItem);
                } else if (nMenuItem == ItemCertInfo.MENU_REMINDER) {
                    onButtonReminder();
                } else if (nMenuItem >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuItem <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
                    onButtonContinuationAdd(nMenuItem);
                } else if (nMenuItem == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
                    onButtonContinuationRemove();
                }
            }
        });

        dialog.show();
    }

    public void onButtonExport()
    {
        // Export saves and closes the certificate before handing it to the export task, so the
        // task works from the stored document.
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(true)) {
            return;
        }

        // The task receives this certificate through addFile and runs asynchronously once execute
        // is called.
        CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
        task.addFile(m_CertInfo);
        task.execute();
    }

    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Email writes the page but leaves the certificate open while the PDF task runs; execute
        // is given an empty string.
        if (!onUpdateXML(false)) {
            return;
        }

        CertificatePDFProgress task = new CertificatePDFProgress(this);
        task.addFile(m_CertInfo);
        task.execute("");
    }

    public void onButtonSaveToCloud(int nMenuItem)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false)) {
            return;
        }

        CertificatePDFProgress task = new CertificatePDFProgress(this);
        task.addFile(m_CertInfo);
        // Any id other than Dropbox or Google Drive selects OneDrive; onButtonOptions calls this
        // method only for the three save-to ids.
        if (nMenuItem == ItemCertInfo.MENU_SAVETO_DROPBOX) {
            task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        } else if (nMenuItem == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
            task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        } else {
            task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }
        task.execute("");
    }

    public void onButtonValidate()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The visible page is written first, so pages loaded below reflect the latest edits; the
        // return value is ignored here.
        onUpdateXML(false);

        // The starting page is kept so it can be restored when validation passes.
        int nPageCurrent = m_CertInfo.m_nPageCurrent;
        boolean bError = false;
        // Pages 1 up to m_nPageCountMain - 1 are checked in order, and page 0 (reference and
        // number) is skipped. Each page is loaded into the adapter without saving, so its required
        // flags and values can be tested.
        for (int x = 1;x < m_CertInfo.m_nPageCountMain;x++)
        {
            // The index is set directly on the field rather than through SetPageCurrent.
            m_CertInfo.m_nPageCurrent = x;
            onPageLoad();
            for (int i = 0;i < m_ListAdapter.getCount();i++)
            {
                // A row fails when it is flagged required and reports empty; every failing row on
                // the page is marked, not just the first.
                if (m_ListAdapter.getItemRequired(i) && m_ListAdapter.getItemEmpty(i))
                {
                    m_ListAdapter.setItemValidating(i, true);
                    // Only the first failure scrolls the list, to the row before it, or to row 0
                    // when row 0 itself fails. For example, a blank client name at row 1 on page 1
                    // selects row 0, the Client Address header.
                    if (!bError)
                    {
                        if (i > 0) {
                            m_ListView.setSelection(i - 1);
                        } else {
                            m_ListView.setSelection(i);
                        }
                    }
                    bError = true;
                }
            }
            // Stopping after the first page with failures leaves that page shown and
            // m_nPageCurrent pointing at it, with its failing rows marked.
            if (bError) {
                break;
            }
        }

        // With no failures, the original page is reloaded and a confirmation dialog is shown.
        if (!bError) {
            m_CertInfo.m_nPageCurrent = nPageCurrent;
            onPageLoad();

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.app_name);
            dialog.setMessage("The current certificate has been successfully validated.");
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int nWhichButton)
                {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
        }
    }

    public void onButtonAttachments()
    {
        Intent intent;

        m_ListAdapter.hideKeyboards(m_ListView);

        // The "data" parcelable from the launching intent is passed on as it is; the visible page
        // is not saved before the attachments screen opens.
        intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        Intent intent;

        m_ListAdapter.hideKeyboards(m_ListView);

        // Same hand-off as attachments, using the notes request code; the page is not saved first.
        intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Deletion is refused when the Delete setting in security.xml reads "0"; any other value
        // allows it.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate) {
            dialog.setMessage("Are you sure you want to delete the current template?");
        } else {
            dialog.setMessage("Are you sure you want to delete the current certificate?");
        }
        // The positive button is labelled No and only cancels, while the negative button is
        // labelled Yes and performs the delete.
        dialog.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int nWhichButton)
            {
                dialog.cancel();
            }
        });
        dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // The certificate goes to the recycle bin and the activity finishes without
                // writing the visible page.
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    public void onButtonSaveAs(final int nMenuId)
    {
        // These defaults remain in place for any id other than the two save-as ids tested below:
        // default title, empty label and empty number.
        String szTitle = "Save as New Certificate";
        String szLabel = "";
        String szCertNumber = "";
        boolean bTemplate = false;

        m_ListAdapter.hideKeyboards(m_ListView);

        // Save-as is refused when the SaveAs setting in security.xml reads "0".
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Certificate mode pre-fills the current certificate number. Template mode starts with an
        // empty number and tells the dialog it is a template.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
            szTitle = "Save as New Certificate";
            szLabel = "You can enter your new certificate information below.";
            szCertNumber = m_CertInfo.GetCertificateNumber();
        } else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
            bTemplate = true;
        }

        ControlDialogSaveAs.with(this)
                .setTitle(szTitle)
                .setLabel(szLabel)
                .setCertNumber(szCertNumber)
                .setTemplate(bTemplate)
                .setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String szName, String szCertNumber) {
                        // Only certificate mode advances the next certificate number, and only
                        // when a number was entered.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
                            if (!szCertNumber.equals("")) {
                                m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                            }
                        }
                        // The name and number come from the dialog, not from the page rows.
                        onPage1_SaveAs(nMenuId, szName, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog closing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    public void onButtonStatus(int nMenuId)
    {
        // The page is saved first so the status change applies to a document that holds the
        // current edits.
        if (!onUpdateXML(false)) {
            return;
        }

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId)
    {
        if (!onUpdateXML(false)) {
            return;
        }

        // The adapter is passed along, so auto-fill can work on the rows currently shown.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        Intent intent;

        m_ListAdapter.hideKeyboards(m_ListView);

        // The certificate is saved and closed before the reminder screen opens; the result of that
        // save is ignored.
        onUpdateXML(true);

        intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId)
    {
        if (!onUpdateXML(false)) {
            return;
        }

        // The new continuation is added after the visible page is saved; the view then moves to
        // the last page and rebuilds it.
        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        // The continuation page on screen is not written before the confirmation is shown.
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Are you sure you want to delete the current continuation page?");
        // As in onButtonDelete, the positive button is labelled No and the negative button
        // labelled Yes carries out the removal.
        dialog.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int nWhichButton)
            {
                dialog.cancel();
            }
        });
        dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // After removal the view returns to the first page, since the removed page's index
                // may no longer exist.
                m_CertInfo.CertificateContinuation_Remove();

                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    public void onPageLoad()
    {
        Button backbutton;
        Button nextbutton;

        // The adapter is detached while its rows are cleared and rebuilt, then reattached once the
        // new rows are in place.
        m_ListView.setAdapter(null);

        m_ListAdapter.removeAll();
        // Indexes 0 to 6 select the fixed pages; any other index, including any above 6, is
        // treated as a continuation page.
        if (m_CertInfo.GetPageCurrent() == 0) {
            onPage1_Load();
        } else if (m_CertInfo.GetPageCurrent() == 1) {
            onPage2_Load();
        } else if (m_CertInfo.GetPageCurrent() == 2) {
            onPage3_Load();
        } else if (m_CertInfo.GetPageCurrent() == 3) {
            onPage4_Load();
        } else if (m_CertInfo.GetPageCurrent() == 4) {
            onPage5_Load();
        } else if (m_CertInfo.GetPageCurrent() == 5) {
            onPage6_Load();
        } else if (m_CertInfo.GetPageCurrent() == 6) {
            onPage7_Load();
        } else {
            onPage8_LoadContinuation();
        }
        m_ListView.setAdapter(m_ListAdapter);

        // Button states mirror the same GetPageFirst and GetPageLast checks that onButtonBack and
        // onButtonNext use as guards.
        backbutton = (Button) findViewById(R.id.backbutton);
        if (m_CertInfo.GetPageFirst()) {
            backbutton.setEnabled(false);
        } else {
            backbutton.setEnabled(true);
        }

        nextbutton = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast()) {
            nextbutton.setEnabled(false);
        } else {
            nextbutton.setEnabled(true);
        }
    }

    public void onPage1_Load()
    {
        String szName;
        String szCertNumber;

        // Row 0 is this header, so the reference becomes row 1 and the number row 2, the positions
        // onPage1_Save reads.
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        // A document without a root has not been created yet, so the name comes from
        // GetCertificateNameNew(false) instead of the Certificates section.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            szName = m_CertInfo.GetCertificateNameNew(false);
        } else {
            szName = m_CertInfo.CertificateRead("Certificates", "Name");
        }
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);

        // For a new certificate the number comes from GetCertificateNumber instead of the stored
        // CertNumber.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            szCertNumber = m_CertInfo.GetCertificateNumber();
        } else {
            szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        }
        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        // The template combo appears only while the certificate is still new and a template
        // exists. It becomes row 3, whose item data is set to m_dwCertificateId.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            if (m_CertInfo.GetTemplateFound()) {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
        }
    }

    public void onPage1_Save()
    {
        String szName;

        // Creation runs once, on the first save of a certificate whose document has no root; later
        // saves skip this whole block.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);

            // Table marks the certificate type in the Main section.
            m_CertInfo.CertificateWrite("Main", "Table", "GasLegionellaRisk");

            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            // Both signature dates default to today; page 6 shows DateSign2 and page 7 shows
            // DateSign1.
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());

            // Organisation, engineer and signature defaults are filled into the sections that page
            // 7 later reads and writes.
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");

            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            // Default room titles for the eight Assessment fields, shown as bold room rows on page
            // 4.
            m_CertInfo.CertificateWrite("Main", "Assessment1", "Main Kitchen / Drinking Water");
            m_CertInfo.CertificateWrite("Main", "Assessment2", "Main Bathroom");
            m_CertInfo.CertificateWrite("Main", "Assessment3", "Additional Room");
            m_CertInfo.CertificateWrite("Main", "Assessment4", "Additional Room");
            m_CertInfo.CertificateWrite("Main", "Assessment5", "Additional Room");
            m_CertInfo.CertificateWrite("Main", "Assessment6", "Calorifiers, Water Heaters and Boilers");
            m_CertInfo.CertificateWrite("Main", "Assessment7", "Cold Water Storage Tanks");
            m_CertInfo.CertificateWrite("Main", "Assessment8", "Exposure");

            // A number typed in row 2 advances the certificate's next number; an empty row leaves
            // it alone.
            if (!m_ListAdapter.getItemValue(2).equals("")) {
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }

            // The intent is updated after creation, so screens launched later from its "data"
            // extra see the new certificate.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // A blank reference is replaced with GetCertificateNameNew(true) before being written.
        szName = m_ListAdapter.getItemValue(1);
        if (szName.equals("")) {
            szName = m_CertInfo.GetCertificateNameNew(true);
        }

        // The number is written even when the row is empty.
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szName)
    {
        // The template is applied first, then the name and number typed on page 0 are written over
        // it, so the values on screen take precedence.
        m_CertInfo.CertificateSaveFromTemplate(szName);

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        // As in onPage1_Save, a non-empty number advances the next certificate number.
        if (!m_ListAdapter.getItemValue(2).equals("")) {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }

        // Reloading shows the current page built from the template-filled document.
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
    {
        // CertificateSaveAs runs before the writes below, so the name, number and Template flag
        // are written after it.
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        // The Template flag is "1" for a template and "0" otherwise; onPage6_Load reads it to
        // choose the signature folder.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        } else {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }

        // Only page 0 shows the name and number, so only that page needs rebuilding.
        if (m_CertInfo.GetPageCurrent() == 0) {
            onPageLoad();
        }

        // The intent is updated so later screens receive the saved-as certificate.
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load()
    {
        String szText;

        // Rows are 0 header; 1 to 5 client name, three address lines and postcode; 6 header; 7 to
        // 11 the same for the installation. onPage2_Save reads these positions.
        m_ListAdapter.addItemSectionHeader("Client Address");

        szText = m_CertInfo.CertificateRead("Certificates", "ClientName");
        // Name and first address rows carry list keys ("client", "installation", "postcodelookup")
        // for the adapter; the other rows are plain edits, all with the same 140 value.
        m_ListAdapter.addItemEditLeftWithList("Name:", szText, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szText, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        // Postcode rows capitalise every character, while name and address rows capitalise words.
        m_ListAdapter.addItemEditLeft("Postcode:", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        szText = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szText, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szText, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szText = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Only client name, first client address line and client postcode are required, and those
        // flags are what onButtonValidate checks.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save()
    {
        // Client and installation ids are set to -1 before the typed values are written.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));

        // The client block is also passed to Common.UpdateAddressBook with "0" as the
        // second-to-last argument.
        Common.UpdateAddressBook(-1,
                m_ListAdapter.getItemValue(1),
                m_ListAdapter.getItemValue(2),
                m_ListAdapter.getItemValue(3),
                m_ListAdapter.getItemValue(4),
                m_ListAdapter.getItemValue(5),
                "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));

        // The installation block goes to the same call with "1" in that position.
        Common.UpdateAddressBook(-1,
                m_ListAdapter.getItemValue(7),
                m_ListAdapter.getItemValue(8),
                m_ListAdapter.getItemValue(9),
                m_ListAdapter.getItemValue(10),
                m_ListAdapter.getItemValue(11),
                "-1", "1", this);
    }

    public void onPage3_Load()
    {
        String szText;
        // Headers sit at rows 0, 2 and 4, so the three multi-line edits are rows 1, 3 and 5.
        m_ListAdapter.addItemSectionHeader("Description and Summary");
        szText = m_CertInfo.CertificateRead("Main", "Description");
        m_ListAdapter.addItemEditMulti("Description and Summary:", szText);
        m_ListAdapter.addItemSectionHeader("Actions Already Completed");
        szText = m_CertInfo.CertificateRead("Main", "ActionsCompleted");
        m_ListAdapter.addItemEditMulti("Actions Already Completed:", szText);
        m_ListAdapter.addItemSectionHeader("Actions Required");
        szText = m_CertInfo.CertificateRead("Main", "ActionsRequired");
        m_ListAdapter.addItemEditMulti("Actions Required:", szText);
    }

    public void onPage3_Save()
    {
        // Reads rows 1, 3 and 5, matching the layout built by onPage3_Load.
        m_CertInfo.CertificateWrite("Main", "Description", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "ActionsCompleted", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "ActionsRequired", m_ListAdapter.getItemValue(5));
    }

    public void onPage4_Load()
    {
        String szText;
        ItemLegionellaRisk risk;
        int nRow;

        // Each room adds a header (this one, or a blank one for later rooms) and a bold room-name
        // row. Each risk item then adds five rows: static label, Outcome and Action Required as
        // Yes/No/NA, Risk as High/Medium/Low/NA, and Comments.
        m_ListAdapter.addItemSectionHeader("Risk Assessment Rating");

        // Room 1 uses the Assessment1 title at row 1 and risk positions 1 to 5 on rows 2 to 26.
        szText = m_CertInfo.CertificateRead("Main", "Assessment1");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        // Returns the stored outcome, action, risk and comments for one numbered position, read
        // here as fields of the returned item.
        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("1");
        m_ListAdapter.addItemStatic("Mains Fed / Tank Fed");

        // The adapter shows each stored value in its own control, and onPage4_Save reads the same
        // four rows back in this order.
        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("2");
        m_ListAdapter.addItemStatic("Cold water outlets at <20°C (25°max.)");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("3");
        m_ListAdapter.addItemStatic("Hot water outlets at >50°C");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("4");
        m_ListAdapter.addItemStatic("Dead legs / Low flow areas present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("5");
        m_ListAdapter.addItemStatic("Regular descale, clean & disinfection");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        // Blank headers separate the rooms. Each one takes the row a static label would take,
        // which keeps onPage4_Save's five-row stride in step.
        m_ListAdapter.addItemSectionHeader("");

        // Room 2 uses the Assessment2 title at row 28 and positions 7 to 13; position 6 is not
        // used.
        szText = m_CertInfo.CertificateRead("Main", "Assessment2");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        // The first item of a room has its static label right after the room row, at row 29 here.
        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("7");
        m_ListAdapter.addItemStatic("Cold Water at <20°C (25°max.)");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("8");
        m_ListAdapter.addItemStatic("Hot Water Outlets at >50°C");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("9");
        m_ListAdapter.addItemStatic("Dead Legs / Low Flow Areas Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("10");
        m_ListAdapter.addItemStatic("Bath / Shower Mixer Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("11");
        m_ListAdapter.addItemStatic("Shower Thermostatic / Electric");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("12");
        m_ListAdapter.addItemStatic("Shower Mains Water Fed");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("13");
        m_ListAdapter.addItemStatic("Regular Descale, Clean & Disinfection");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        m_ListAdapter.addItemSectionHeader("");

        // Room 3 uses the Assessment3 title at row 65 and positions 15 to 21.
        szText = m_CertInfo.CertificateRead("Main", "Assessment3");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("15");
        m_ListAdapter.addItemStatic("Cold Water at <20°C (25°max.)");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("16");
        m_ListAdapter.addItemStatic("Hot Water Outlets at >50°C");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("17");
        m_ListAdapter.addItemStatic("Dead Legs / Low Flow Areas Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("18");
        m_ListAdapter.addItemStatic("Bath/Shower Mixer Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("19");
        m_ListAdapter.addItemStatic("Shower Thermostatic / Electric");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("20");
        m_ListAdapter.addItemStatic("Shower Mains Water Fed");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("21");
        m_ListAdapter.addItemStatic("Regular Descale, Clean & Disinfection");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        m_ListAdapter.addItemSectionHeader("");

        // Room 4 uses the Assessment4 title at row 102 and positions 23 to 29.
        szText = m_CertInfo.CertificateRead("Main", "Assessment4");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("23");
        m_ListAdapter.addItemStatic("Cold Water at <20°C (25°max.)");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("24");
        m_ListAdapter.addItemStatic("Hot Water Outlets at >50°C");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("25");
        m_ListAdapter.addItemStatic("Dead Legs / Low Flow Areas Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("26");
        m_ListAdapter.addItemStatic("Bath/Shower Mixer Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("27");
        m_ListAdapter.addItemStatic("Shower Thermostatic / Electric");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("28");
        m_ListAdapter.addItemStatic("Shower Mains Water Fed");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("29");
        m_ListAdapter.addItemStatic("Regular Descale, Clean & Disinfection");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        m_ListAdapter.addItemSectionHeader("");

        // Room 5 uses the Assessment5 title at row 139 and positions 31 to 37.
        szText = m_CertInfo.CertificateRead("Main", "Assessment5");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("31");
        m_ListAdapter.addItemStatic("Cold Water at <20°C (25°max.)");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("32");
        m_ListAdapter.addItemStatic("Hot Water Outlets at >50°C");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("33");
        m_ListAdapter.addItemStatic("Dead Legs / Low Flow Areas Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("34");
        m_ListAdapter.addItemStatic("Bath/Shower Mixer Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("35");
        m_ListAdapter.addItemStatic("Shower Thermostatic / Electric");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("36");
        m_ListAdapter.addItemStatic("Shower Mains Water Fed");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("37");
        m_ListAdapter.addItemStatic("Regular Descale, Clean & Disinfection");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        m_ListAdapter.addItemSectionHeader("");

        // Room 6 has six items, using the Assessment6 title at row 176 and positions 39 to 44.
        szText = m_CertInfo.CertificateRead("Main", "Assessment6");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("39");
        m_ListAdapter.addItemStatic("Storage at 60°C");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("40");
        m_ListAdapter.addItemStatic("Return at 50°C Stratification");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("41");
        m_ListAdapter.addItemStatic("Suitable drain point");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("42");
        m_ListAdapter.addItemStatic("Sludge / Sedimentation present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("43");
        m_ListAdapter.addItemStatic("Scale present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("44");
        m_ListAdapter.addItemStatic("Regular flushing / disinfection");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        m_ListAdapter.addItemSectionHeader("");

        // Room 7 has six items, using the Assessment7 title at row 208 and positions 46 to 51.
        szText = m_CertInfo.CertificateRead("Main", "Assessment7");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("46");
        m_ListAdapter.addItemStatic("Tank compliant with L8");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("47");
        m_ListAdapter.addItemStatic("Bio-fouling present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("48");
        m_ListAdapter.addItemStatic("Sludge / Sedimentation Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("49");
        m_ListAdapter.addItemStatic("Corrosion Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("50");
        m_ListAdapter.addItemStatic("Stagnation Present");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("51");
        m_ListAdapter.addItemStatic("<20°C (25°max.)");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        m_ListAdapter.addItemSectionHeader("");

        // Room 8 has two items, using the Assessment8 title at row 240 and positions 53 and 54;
        // the page ends at row 250.
        szText = m_CertInfo.CertificateRead("Main", "Assessment8");
        nRow = m_ListAdapter.addItemEditRight("Room:", szText);
        m_ListAdapter.setItemBold(nRow, true);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("53");
        m_ListAdapter.addItemStatic("Presence of susceptible individuals");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);

        risk = m_CertInfo.CertificateGetLegionallaRiskByPos("54");
        m_ListAdapter.addItemStatic("Risk of aerosol generation");

        m_ListAdapter.addItemTextYesNoNA("Outcome", risk.szOutcome);
        m_ListAdapter.addItemTextYesNoNA("Action Required", risk.szActionRequired);
        m_ListAdapter.addItemTextHighMediumLowNA("Risk", risk.szRisk);
        m_ListAdapter.addItemEditBottom("Comments:", risk.szComments);
    }

    public void onPage4_Save()
    {
        // nID is a row cursor; it starts on the first room-name row.
        int nID = 1;

        // Each room is a header and a room row, then five rows per risk (static text, outcome, action, risk, comments)
        m_CertInfo.CertificateWrite("Main", "Assessment1", m_ListAdapter.getItemValue(1)); nID += 2;
        // Each pass reads rows nID to nID + 3 (outcome, action, risk, comments) for one position,
        // then moves five rows on to the next item's outcome. The first pass reads rows 3 to 6;
        // after five passes nID is 28, the next room-name row, because the blank header sits where
        // a static label would.
        for (int x = 1;x < 6;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
        // Room 2 title is read at row 28, then positions 7 to 13 start at row 30, leaving nID at
        // 65.
        m_CertInfo.CertificateWrite("Main", "Assessment2", m_ListAdapter.getItemValue(nID)); nID += 2;
        for (int x = 7;x < 14;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
        // Room 3 title is read at row 65, then positions 15 to 21 leave nID at 102.
        m_CertInfo.CertificateWrite("Main", "Assessment3", m_ListAdapter.getItemValue(nID)); nID += 2;
        for (int x = 15;x < 22;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
        // Room 4 title is read at row 102, then positions 23 to 29 leave nID at 139.
        m_CertInfo.CertificateWrite("Main", "Assessment4", m_ListAdapter.getItemValue(nID)); nID += 2;
        for (int x = 23;x < 30;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
        // Room 5 title is read at row 139, then positions 31 to 37 leave nID at 176.
        m_CertInfo.CertificateWrite("Main", "Assessment5", m_ListAdapter.getItemValue(nID)); nID += 2;
        for (int x = 31;x < 38;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
        // Room 6 title is read at row 176, then six passes for positions 39 to 44 leave nID at
        // 208.
        m_CertInfo.CertificateWrite("Main", "Assessment6", m_ListAdapter.getItemValue(nID)); nID += 2;
        for (int x = 39;x < 45;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
        // Room 7 title is read at row 208, then positions 46 to 51 leave nID at 240.
        m_CertInfo.CertificateWrite("Main", "Assessment7", m_ListAdapter.getItemValue(nID)); nID += 2;
        for (int x = 46;x < 52;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
        // Room 8 title is read at row 240, then positions 53 and 54 read rows 242 to 245 and 247
        // to 250.
        m_CertInfo.CertificateWrite("Main", "Assessment8", m_ListAdapter.getItemValue(nID)); nID += 2;
        for (int x = 53;x < 55;x++)
        {
            m_CertInfo.CertificateSetLegionellaTaskByPos(String.valueOf(x), m_ListAdapter.getItemValue(nID + 0), m_ListAdapter.getItemValue(nID + 1), m_ListAdapter.getItemValue(nID + 2), m_ListAdapter.getItemValue(nID + 3));
            nID += 5;
        }
    }

    public void onPage5_Load()
    {
        String szText;

        // Rows are 0 header, 1 to 5 advisories, 6 header, 7 classification combo, 8 header, 9
        // comments.
        m_ListAdapter.addItemSectionHeader("Advisories");

        // The advisories are fixed text and are never written back by onPage5_Save.
        m_ListAdapter.addItemStatic("1. To regularly descale, clean and disinfect any bath and/or shower head(s).");
        m_ListAdapter.addItemStatic("2. Any immersion and/or water heaters must be switched on a for a minimum of 2 hours constant per day.");
        m_ListAdapter.addItemStatic("3. To ensure temperature settings on a boiler and/or cylinder remain above 60C.");
        m_ListAdapter.addItemStatic("4. To take reasonable steps to ensure taps, showers and any other water outlets are free from mineral build up.");
        m_ListAdapter.addItemStatic("5. To flush taps, showers and any other water outlets not used within 7 days to prevent stagnation.");

        m_ListAdapter.addItemSectionHeader("Property Classification");

        szText = m_CertInfo.CertificateRead("Main", "Classification");
        // The classification combo draws its choices from the "PropertyClassification" list.
        m_ListAdapter.addItemComboRight("Property Classification:", szText, "PropertyClassification");
        m_ListAdapter.addItemSectionHeader("Additional Comments");

        szText = m_CertInfo.CertificateRead("Main", "Comments");
        m_ListAdapter.addItemEditMulti("Additional Comments:", szText);
    }

    public void onPage5_Save()
    {
        // Rows 7 and 9 match the combo and comments positions built in onPage5_Load.
        m_CertInfo.CertificateWrite("Main", "Classification", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(9));
    }

    public void onPage6_Load()
    {
        String szText;

        // Rows are 0 header, 1 static caption, 2 name, 3 signature, 4 date.
        m_ListAdapter.addItemSectionHeader("Signatures");

        m_ListAdapter.addItemStaticB("Report Received By:");

        szText = m_CertInfo.CertificateRead("Main", "ReceivedName");
        m_ListAdapter.addItemEditLeft("Name:", szText, 140);

        // The signature file is named after DateCreated and lives under templates or certificates,
        // depending on the Template flag.
        szText = m_CertInfo.CertificateRead("Certificates", "DateCreated");
        if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1"))
        {
            m_ListAdapter.addItemSignature("Signature:", "templates" + "/" + szText + ".signature");
        }
        else
        {
            m_ListAdapter.addItemSignature("Signature:", "certificates" + "/" + szText + ".signature");
        }

        // The stored date passes through Common.GetDateUK for display, and onPage6_Save passes it
        // through Common.GetDateUS before writing.
        szText = m_CertInfo.CertificateRead("Main", "DateSign2");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szText), 140);
    }

    public void onPage6_Save()
    {
        // Only the name (row 2) and date (row 4) are written; the signature row is not saved here.
        m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
    }

    public void onPage7_Load()
    {
        ItemEngineer engineer;
        String szText;

        // Rows are 0 header; 1 trading title combo; 2 to 4 address lines; 5 postcode; 6 telephone;
        // 7 Gas Safe number; 8 static caption; 9 engineer combo; 10 Gas ID; 11 date.
        m_ListAdapter.addItemSectionHeader("Declaration");

        szText = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szText, "Organisations", 140);
        szText = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szText = m_CertInfo.CertificateRead("Organisation1", "Address2");
        // The second and third address lines are marked not required, so validation does not flag
        // them when blank.
        int nRow = m_ListAdapter.addItemEditLeft("", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);
        m_ListAdapter.setItemRequired(nRow, false);
        szText = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nRow = m_ListAdapter.addItemEditLeft("", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);
        m_ListAdapter.setItemRequired(nRow, false);
        szText = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szText = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        // Telephone and Gas Safe rows use a numeric keyboard.
        m_ListAdapter.addItemEditLeft("Telephone No:", szText, 140, InputType.TYPE_CLASS_NUMBER);
        szText = m_CertInfo.CertificateRead("Organisation1", "GasNo");
        m_ListAdapter.addItemEditLeft("Gas Safe No:", szText, 140, InputType.TYPE_CLASS_NUMBER);

        m_ListAdapter.addItemStaticB("Report Issued By:");

        // Engineer name and Gas ID come from the record referenced by NameID1, not from the
        // Organisation1 section.
        engineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);
        m_ListAdapter.addItemEditLeft("Gas ID No:", engineer.szGasIDNo, 140);

        szText = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szText), 140);
    }

    public void onPage7_Save()
    {
        // OrganisationID is set to -1, and Organisation1 gets its Field, Enabled and Visible
        // markers before the row values.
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

        // Engineer and signature ids are reset to -1, then both are set from the engineer name
        // (row 9) and Gas ID (row 10).
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));

        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        // The date in row 11 goes through Common.GetDateUS before storage, the reverse of the
        // display step in onPage7_Load.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    public void onPage8_LoadContinuation()
    {
        // ItemCertInfo owns the continuation row layout, filling the adapter here and reading it
        // back in onPage8_SaveContinuation.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage8_SaveContinuation()
    {
        // Reads the same adapter rows that CertificateContinuation_Load built, so both must stay
        // in step.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bFinish)
    {
        // Uses the same index mapping as onPageLoad, so the Save method that runs matches the rows
        // in the adapter; indexes above 6 go to the continuation save.
        if (m_CertInfo.GetPageCurrent() == 0) {
            onPage1_Save();
        } else if (m_CertInfo.GetPageCurrent() == 1) {
            onPage2_Save();
        } else if (m_CertInfo.GetPageCurrent() == 2) {
            onPage3_Save();
        } else if (m_CertInfo.GetPageCurrent() == 3) {
            onPage4_Save();
        } else if (m_CertInfo.GetPageCurrent() == 4) {
            onPage5_Save();
        } else if (m_CertInfo.GetPageCurrent() == 5) {
            onPage6_Save();
        } else if (m_CertInfo.GetPageCurrent() == 6) {
            onPage7_Save();
        } else {
            onPage8_SaveContinuation();
        }

        // Passing true also saves the document and closes the certificate; callers that stay on
        // screen and keep editing pass false.
        if (bFinish) {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        // Every path returns true, so the callers' checks for false never stop them.
        return true;
    }
}
