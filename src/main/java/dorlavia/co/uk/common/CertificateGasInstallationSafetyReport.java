/*
 * Edits one gas installation safety report as a series of list pages in a single activity, with
 * the data held by ItemCertInfo and shown through a MultiListAdapter. onPageLoad clears the
 * adapter and calls the load method for the current page index; onUpdateXML calls the matching
 * save method to copy the row values back. Pages 0 to 6 are fixed sections, and any higher index
 * is a continuation page handled by ItemCertInfo. The save methods read rows by position, so each
 * load/save pair must add and read rows in the same order, with the section header at row 0. Back,
 * Next, Jump and the options dialog run onUpdateXML before the adapter is rebuilt, because
 * rebuilding throws away any unsaved row values.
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

import org.w3c.dom.Node;

public class CertificateGasInstallationSafetyReport extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * Holds the certificate document and the current page index that every load, save and
     * navigation method reads and changes.
     */
    private ItemCertInfo	m_CertInfo;
    /**
     * Holds the rows of the page on screen only; onPageLoad empties and refills it on every page
     * change.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    /**
     * Request codes for child activities. onActivityResult acts directly on APPLIANCE and EMAIL
     * results only; every result is also handed to the adapter.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int APPLIANCE_RETURN_VALUE = 110;
    public static final int EMAIL_RETURN_VALUE = 120;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // The certificate comes from the launching intent and is opened here if the instance is
        // not open already, so a reused instance keeps its open state.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();
        setTitle( m_CertInfo.GetCertificateName() );

        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        //Handle Startup Data
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true) {
            // Startup data is applied by first running the page 0 load and save, which creates the
            // certificate document when it has no root, so UpdateCertificateFromStartupData has a
            // document to write into. onPageLoad then clears these temporary rows, so they are not
            // shown twice.
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        onPageLoad();
        // Runs after onPageLoad, once the page and the certificate are in their final state.
        m_CertInfo.UpdateToolbarBottom(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled menu item returns true. Any other item goes to the superclass.
        if (item.getItemId() == R.id.item_export)
        {
            onButtonExport();
            return true;
        }
        if (item.getItemId() == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }
        if (item.getItemId() == R.id.item_options)
        {
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int nRequestCode, int nResultCode, Intent pIntent)
    {
        super.onActivityResult(nRequestCode, nResultCode, pIntent);

        //Handle APPLIANCE Return Values
        if ((nRequestCode == APPLIANCE_RETURN_VALUE) && (nResultCode == RESULT_OK))
            onPageLoad();

        //Handle EMAIL Return Values
        if ((nRequestCode == EMAIL_RETURN_VALUE) && (nResultCode == RESULT_OK)){
            // A successful email return records the date emailed in the Certificates section.
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        //Handle MultilistAdapter Return Values
        if (!m_ListAdapter.onActivityResult(nRequestCode, nResultCode, pIntent))
            return;
        // Only the Templates combo on page 0 triggers a template load, and only when a non-empty
        // value came back. An empty value leaves the certificate unchanged.
        if (m_CertInfo.GetPageCurrent() == 0)
        {
            if (m_ListAdapter.getSelectedIndex() != -1)
            {
                if (m_ListAdapter.getItemList( m_ListAdapter.getSelectedIndex() ).equals("Templates"))
                {
                    if (!pIntent.getStringExtra("value").equals(""))
                    {
                        onPage1_SelchangeTemplate( pIntent.getStringExtra("value") );
                    }
                }
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The keyboards are hidden on any portrait or landscape change, so an open editor does not
        // stay attached to a row the list may redraw.
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
            m_ListAdapter.hideKeyboards( m_ListView );
    }
    @Override
    public void onItemClick(AdapterView<?> adaptiveView, View currentView, int nPosition, long nId)
    {
        // The adapter handles the tap first, for editing the row, and page index 2 also opens the
        // appliance editor for the tapped row.
        m_ListAdapter.onItemClick(adaptiveView, currentView, nPosition, nId);

        if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_ButtonAppliance( nPosition );
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Saves the current page and then saves and closes the certificate (bFinish true), so the
        // data is on disk before the activity may be destroyed.
        m_ListAdapter.hideKeyboards( m_ListView );
        if (!onUpdateXML(true))
            return;
    }
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    @Override
    public void onBackPressed()
    {
        // Leaving with Back writes the page and saves and closes the certificate before the
        // activity finishes.
        m_ListAdapter.hideKeyboards( m_ListView );
        if (!onUpdateXML(true))
            return;
        super.onBackPressed();
    }
    //---------------------------------------
    // Button Functions
    public void onButtonBack(View pView)
    {
        // Does nothing on the first page. Otherwise the rows are written before the page index
        // changes, because onPageLoad would discard them.
        if (m_CertInfo.GetPageFirst())
            return;
        m_ListAdapter.hideKeyboards( pView );
        if (!onUpdateXML(false))
            return;
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }
    public void onButtonNext(View pView)
    {
        // Mirrors onButtonBack: stops on the last page, and saves before moving forward one page.
        if (m_CertInfo.GetPageLast())
            return;
        m_ListAdapter.hideKeyboards( pView );
        if (!onUpdateXML(false))
            return;
        m_CertInfo.SetPageNext();
        onPageLoad();
    }
    public void onButtonJump(View currentView)
    {
        // Section titles in page order, so the chosen item index is used directly as the page
        // index (0 to 6). Continuation pages are reached only with Back and Next.
        final CharSequence[] pItems = {"Certificate Info", "Client and Installation Address", "Appliance and Inpsection Details", "Details of Work", "Meter Installation and Installation Pipework", "Signatures", "Declaration"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To Section");
        builder.setSingleChoiceItems(pItems, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface pDialog, int nItem)
            {
                pDialog.dismiss();
                // The dialog is dismissed first, and the page the user is leaving is written
                // before the jump.
                if (!onUpdateXML(false))
                    return;
                m_CertInfo.SetPageCurrent(nItem);
                onPageLoad();
            }
        });
        AlertDialog pDialog = builder.create();
        pDialog.show();
    }
    //---------------------------------------
    // Option Functions
    public void onButtonOptions(View currentView)
    {
        // The page is written before the options are built, so every action started from the
        // dialog sees the current values.
        if (!onUpdateXML(false))
            return;

        final View content = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView lv = content.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter options = new ControlDialogOptionsAdapter(this);
        // ItemCertInfo fills the dialog adapter with entries whose item data is an ItemCertInfo
        // MENU_ id, which the click handler dispatches on.
        m_CertInfo.GetListOptions( options );
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(content);
        final AlertDialog dialog = builder.create();
        lv.setAdapter( options );
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> view, View currentView, int nPosition, long id)
            {
                // When the options adapter handles the click itself (it returns true), the dialog
                // stays open and no action is dispatched.
                if (options.onItemClick( view, currentView, nPosition, id, dialog ))
                    return;
                dialog.dismiss();

                // Single ids are matched first, then ranges: any id between a FIRST/LAST pair goes
                // to the handler for that group, with the id passed on so the handler can tell the
                // entries apart.
                int n = options.getItemData( nPosition );
                if (n == ItemCertInfo.MENU_EXPORTSHARED)
                    onButtonExport();
                else if (n == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();
                else if ((n == ItemCertInfo.MENU_SAVETO_DROPBOX) || (n == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (n == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
                    onButtonSaveToCloud(n);
                else if (n == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();
                else if (n == ItemCertInfo.MENU_ATTACHMENTS)
                    onButtonAttachments();
                else if (n == ItemCertInfo.MENU_NOTES)
                    onButtonNotes();
                else if (n == ItemCertInfo.MENU_DELETE)
                    onButtonDelete();
                else if ((n >= ItemCertInfo.MENU_SAVEAS_FIRST) && (n <= ItemCertInfo.MENU_SAVEAS_LAST))
                    onButtonSaveAs(n);
                else if ((n >= ItemCertInfo.MENU_STATUS_FIRST) && (n <= ItemCertInfo.MENU_STATUS_LAST))
                    onButtonStatus(n);
                else if ((n >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (n <= ItemCertInfo.MENU_AUTOFILL_LAST))
                    onButtonAutoFill(n);
                else if (n == ItemCertInfo.MENU_REMINDER)
                    onButtonReminder();
                else if ((n >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (n <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
                    onButtonContinuationAdd(n);
                else if (n == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                    onButtonContinuationRemove();
            }
        });
        dialog.show();
    }

    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        // Uses bFinish true, so the certificate is saved to storage and closed before it is added
        // to the export task.
        if (!onUpdateXML(true))
            return;
        CertificateSharedExportProgress pExport = new CertificateSharedExportProgress(this);
        pExport.addFile(m_CertInfo);
        pExport.execute();
    }
    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        // Only the current page is written back here; the certificate stays open while the PDF
        // task runs.
        if (!onUpdateXML(false))
            return;
        CertificatePDFProgress pPDF = new CertificatePDFProgress(this);
        pPDF.addFile(m_CertInfo);
        pPDF.execute("");
    }
    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        if (!onUpdateXML(false))
            return;
        CertificatePDFProgress pPDF = new CertificatePDFProgress(this);
        pPDF.addFile(m_CertInfo);
        // Maps the menu id to a PDF task action. Any id other than Dropbox or Google Drive selects
        // OneDrive, which is correct here only because the options dialog sends just the three
        // cloud ids.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            pPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            pPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            pPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        pPDF.execute("");
    }
    public void onButtonValidate()
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        // The return value is ignored, so validation goes on even if the write did not succeed.
        onUpdateXML(false);
        boolean bFocus = false;
        int nCurrent = m_CertInfo.m_nPageCurrent;
        // Page 0 is skipped, and only main pages up to m_nPageCountMain - 1 are checked. Each page
        // is loaded in turn, so the adapter holds that page's rows and their required flags.
        for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
        {
            m_CertInfo.m_nPageCurrent = nPage;
            onPageLoad();
            for (int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++)
            {
                // A row counts as missing when it is required and empty. Every missing row on the
                // page gets marked, not only the first.
                if (m_ListAdapter.getItemRequired(nItem))
                {
                    if (m_ListAdapter.getItemEmpty(nItem))
                    {
                        m_ListAdapter.setItemValidating(nItem, true);
                        if (!bFocus)
                        {
                            // The list scrolls to the row before the first missing one, so it
                            // stays in view under the previous row. For example, a missing row 3
                            // selects row 2, and a missing row 0 selects itself.
                            if (nItem > 0)
                                m_ListView.setSelection(nItem-1);
                            else
                                m_ListView.setSelection(nItem);
                        }
                        bFocus = true;
                    }
                }
            }
            // Stops at the first page that has a missing row and leaves it on screen with its
            // marks, so the user lands where input is needed.
            if (bFocus)
                break;
        }
        if (!bFocus)
        {
            // With nothing missing, the page the user started on is restored before the success
            // message is shown.
            m_CertInfo.m_nPageCurrent = nCurrent;
            onPageLoad();
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            AlertDialog pAlert = builder.create();
            pAlert.show();
        }
    }
    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        Intent pIntent = new Intent(this, CertificateAttachments.class);
        Bundle pBundle = getIntent().getExtras();
        // The launching intent's "data" parcelable is passed on unchanged, so the child activity
        // works on the same certificate. A launch without extras would fail at getExtras().
        pIntent.putExtra("data", (Parcelable) pBundle.getParcelable("data"));
        startActivityForResult(pIntent, ATTACHMENTS_RETURN_VALUE);
    }
    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        Intent pIntent = new Intent(this, CertificateNotes.class);
        Bundle pBundle = getIntent().getExtras();
        pIntent.putExtra("data", (Parcelable) pBundle.getParcelable("data"));
        startActivityForResult(pIntent, NOTES_RETURN_VALUE);
    }
    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        // The Delete permission comes from security.xml. A value of "0" blocks the action and
        // reports an error.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate)
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");
        // The button roles are swapped: "No" sits on the positive button and "Yes" on the negative
        // one. Only "Yes" deletes.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // The certificate is moved to the recycle bin and the activity finishes. The
                // current page is not written back first.
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });
        builder.setCancelable(true);
        AlertDialog pAlert = builder.create();
        pAlert.show();
    }
    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards( m_ListView );
        // The SaveAs permission is checked the same way as Delete, in security.xml.
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        String szTitle = "Save as New Certificate";
        String szLabel = "";
        String szCertNo = "";
        boolean bTemplate = false;
        // Saving as a certificate prefills the current certificate number. Saving as a template
        // leaves the number empty and marks the dialog as a template. Any other id in the save-as
        // range keeps the default title with no label.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szCertNo = m_CertInfo.GetCertificateNumber();
            szLabel = "You can enter your new certificate information below.";
        }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            bTemplate = true;
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
        }

        ControlDialogSaveAs.with(this)
                .setTitle(szTitle)
                .setLabel(szLabel)
                .setCertNumber(szCertNo)
                .setTemplate(bTemplate)
                .setPositiveButton("Save", new ControlDialogSaveAsListener()
                {
                    @Override
                    public void onClick(DialogInterface pDialog, String szName, String szCertNo)
                    {
                        // A non-empty number typed for a new certificate becomes the next number
                        // for later certificates. Templates never move it on.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                            if (!szCertNo.equals(""))
                                m_CertInfo.SetCertificateNumberNext(szCertNo.toString());
                        // The options dialog has already saved the current page, so the copy made
                        // here includes the latest edits.
                        onPage1_SaveAs(nMenuId, szName, szCertNo);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface pDialog, int which)
                    {
                    }
                })
                .build().show();
    }
    public void onButtonStatus(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        // The page is written first so the status change applies on top of the current values.
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }
    public void onButtonAutoFill(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        // The adapter is passed in so the auto-fill can act on the rows on screen.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }
    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Saves and closes the certificate before the reminder screen opens. The result is
        // ignored, so the reminder starts even if saving failed.
        onUpdateXML(true);
        Intent pIntent = new Intent(this, RemindersAdd.class);
        Bundle pBundle = getIntent().getExtras();
        pIntent.putExtra("data", (Parcelable) pBundle.getParcelable("data"));
        startActivityForResult(pIntent, REMINDER_RETURN_VALUE);
    }
    public void onButtonContinuationAdd(int nCount)
    {
        if (!onUpdateXML(false))
            return;

        // nCount is the menu id from the continuation range, handed on as the count, and the view
        // then jumps to the last page so the new continuation page is shown.
        m_CertInfo.CertificateContinuation_Add(nCount);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }
    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Removes the current continuation page and goes back to the first page. Unsaved
                // edits on the removed page are dropped.
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        AlertDialog pAlert = builder.create();
        pAlert.show();
    }
    //---------------------------------------
    // Page Functions
    public void onPageLoad()
    {
        // The adapter is detached before it is emptied and refilled, and re-attached afterwards,
        // so the list never draws from a half-built row set.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        // Indexes 0 to 6 pick the fixed sections. Any other index is taken as a continuation page.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4)
            onPage5_Load();
        else if (m_CertInfo.GetPageCurrent() == 5)
            onPage6_Load();
        else if (m_CertInfo.GetPageCurrent() == 6)
            onPage7_Load();
        else
            onPage8_LoadContinuation();

        m_ListView.setAdapter( m_ListAdapter );

        Button pBackButton = (Button) findViewById(R.id.backbutton);
        // The buttons are enabled again on every load, so they always match the page that was just
        // loaded.
        if (m_CertInfo.GetPageFirst())
            pBackButton.setEnabled(false);
        else
            pBackButton.setEnabled(true);
        Button pNextButton = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast())
            pNextButton.setEnabled(false);
        else
            pNextButton.setEnabled(true);
    }
    /**
     * Rows: 0 header, 1 name, 2 number, and 3 template combo when present. onPage1_Save and
     * onPage1_SelchangeTemplate read rows 1 and 2 by these positions.
     */
    public void onPage1_Load()
    {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szCertName = "";
        // A document with no root is a certificate that has not been written yet, so a generated
        // name and number are shown instead of stored ones.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szCertName = m_CertInfo.GetCertificateNameNew(false);
        else
            szCertName = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertName);

        String szCertNumber = "";
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szCertNumber = m_CertInfo.GetCertificateNumber();
        else
            szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        // The template combo is offered only before the certificate exists and only when templates
        // are available. The certificate id is stored as the data of row 3, the row index this
        // combo gets.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound())
        {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }
    public void onPage1_Save()
    {
        // First save of a new certificate: the document is created and filled with fixed defaults,
        // the default organisation, engineer and signature, and today's date for both signature
        // dates.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "GasInstallationSafetyReport");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            // Creates the four appliance slots GasApplianceDetails1 to 4. Positions is zero-based
            // and Item one-based, so slot 2 gets Positions "1" and Item "2". onPage3_Load reads
            // these same four nodes.
            for (int nIndex = 1; nIndex < 5; nIndex++)
            {
                m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "CertificateID", "-1");
                m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "ContinuationID", "-1");
                m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "Positions", Integer.toString(nIndex - 1));
                m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "Item", Integer.toString(nIndex));
            }

            // A non-empty number typed on a new certificate moves the next-number counter on, as
            // in save-as.
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext( m_ListAdapter.getItemValue(2) );
            // The launching intent is refreshed after the certificate is created, because later
            // child activities are given that intent's "data" extra.
            m_CertInfo.CertificateUpdateIntent( getIntent() );
        }

        String szCertName = m_ListAdapter.getItemValue(1);
        // An empty name is replaced by a generated one, so the stored name is never left blank by
        // this page.
        if (szCertName.equals(""))
            szCertName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }
    public void onPage1_SelchangeTemplate(String szTemplate)
    {
        // The template content replaces the certificate data, and the name and number typed on
        // page 0 are written back afterwards so the template does not overwrite them.
        m_CertInfo.CertificateSaveFromTemplate( szTemplate );
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext( m_ListAdapter.getItemValue(2) );
        onPageLoad();
    }
    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNo)
    {
        // The save-as copy is made first, and then its name, number and template flag ("1" for a
        // template, "0" otherwise) are set.
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNo);
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        // Only page 0 shows the name and number, so the list is reloaded only there.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();
        m_CertInfo.CertificateUpdateIntent( getIntent() );
    }
    /**
     * Rows: 0 client header, 1 to 5 client name, three address lines and postcode, 6 installation
     * header, 7 to 11 the same fields for the installation. The name rows and the first address
     * rows add a list lookup.
     */
    public void onPage2_Load()
    {
        int nSize = 140;
        String szData;

        m_ListAdapter.addItemSectionHeader("Client Address");

        szData = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szData, nSize, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szData, nSize, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szData, nSize, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szData, nSize, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szData, nSize, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        szData = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szData, nSize, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szData, nSize, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szData, nSize, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szData, nSize, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szData = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szData, nSize, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired( 1, true );
        m_ListAdapter.setItemRequired( 2, true );
        m_ListAdapter.setItemRequired( 5, true );
    }
    public void onPage2_Save()
    {
        // The client and installation ids are reset to -1, so only the typed text is kept.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Both addresses are also written to the address book. The second-to-last argument is "0"
        // for the client and "1" for the installation.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }
    public void onPage3_Load()
    {
        Node pNode;
        int nIndex;
        String szTemp1, szTemp2;
        int nItemIndex;

        m_ListAdapter.addItemSectionHeader("Appliance and Inspection Details");

        // One row per appliance slot 1 to 4, at list positions 1 to 4 below the header. For
        // example, Location "Kitchen" with ApplianceType "Boiler" gives "1. Kitchen - Boiler".
        // With no type, only "1. Kitchen" is shown.
        for (int nIndex1 = 1; nIndex1 < 5; nIndex1++)
        {
            pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasApplianceDetails"+nIndex1);

            szTemp1 = m_CertInfo.m_pXMLDoc.getNodeValue("Location", pNode);
            szTemp2 = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceType", pNode);
            String szItemLeft = (nIndex1)+". "+szTemp1;
            if (!szTemp2.equals("")) {
                szItemLeft = szItemLeft + " - "+szTemp2;
            }

            String szMake = m_CertInfo.m_pXMLDoc.getNodeValue("Make", pNode);
            String szModel = m_CertInfo.m_pXMLDoc.getNodeValue("Model", pNode);
            String szItemRight = "Make / Model: ";
            // Make and model are joined with " - " when both are set. When only one is set, it
            // appears alone, and with neither the label is left empty.
            if (!szMake.equals("") && !szModel.equals(""))
                szItemRight = "Make / Model: "+szMake+" - "+szModel;
            else if (!szMake.equals(""))
                szItemRight = "Make / Model: "+szMake;
            else if (!szModel.equals(""))
                szItemRight = "Make / Model: "+szModel;

            szTemp1 = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceSafe", pNode);
            if (!szTemp1.equals("")) {
                szItemRight = szItemRight + "\nSafe To Use: "+szTemp1;
            }
            // The search is on the built text, so any ApplianceSafe value starting with "No" gets
            // the warning icon and the warning flag instead of the edit icon.
            nIndex = szItemRight.indexOf("Safe To Use: No");

            if (nIndex != -1)
            {
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItemLeft, szItemRight, R.drawable.icon_listitemwarning);
                m_ListAdapter.setItemWarning(nItemIndex, true);
            }
            else
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItemLeft, szItemRight, R.drawable.icon_listitemedit2);

            // The slot number is kept on the row so a tap can tell the appliance editor which
            // GasApplianceDetails node to open.
            ItemGasAppliance pItem = new ItemGasAppliance();
            pItem.nXMLIndex = nIndex1;
            m_ListAdapter.setItemObject( nItemIndex, pItem );
        }
    }
    public void onPage3_ButtonAppliance(int nPosition)
    {
        // Takes the slot number from the tapped row and opens the appliance editor with the
        // certificate data, the record id and that slot. An APPLIANCE_RETURN_VALUE result reloads
        // this page.
        ItemGasAppliance pItem = (ItemGasAppliance)m_ListAdapter.getItemObject(nPosition);
        Intent pIntent = new Intent(this, CertificateGasSafetyRecordAppliance.class);
        Bundle pBundle = getIntent().getExtras();
        pIntent.putExtra("data", (Parcelable) pBundle.getParcelable("data"));
        pIntent.putExtra("recordid", m_CertInfo.m_szRecordId);
        pIntent.putExtra("xmlindex", pItem.nXMLIndex);
        startActivityForResult(pIntent, APPLIANCE_RETURN_VALUE);
    }
    /**
     * Nothing to write: this page has no fields edited in place, and appliance details are changed
     * only through the appliance editor.
     */
    public void onPage3_Save()
    {
    }
    /**
     * Rows: 0 header, 1 work comments, 2 header, 3 remedial comments, the positions read by
     * onPage4_Save.
     */
    public void onPage4_Load()
    {
        String szData = "";

        m_ListAdapter.addItemSectionHeader("Details Of Work Carried Out");
        szData = m_CertInfo.CertificateRead("Main", "DetailsOfWork");
        m_ListAdapter.addItemEditMulti("Comments:", szData);

        m_ListAdapter.addItemSectionHeader("Details Of Remedial Work Required");
        szData = m_CertInfo.CertificateRead("Main", "DetailsOfRemedial");
        m_ListAdapter.addItemEditMulti("Comments:", szData);
    }
    public void onPage4_Save()
    {
        m_CertInfo.CertificateWrite("Main", "DetailsOfWork", m_ListAdapter.getItemValue(1));
        // The second part of each field is cleared on every save, so only the text from this page
        // is stored.
        m_CertInfo.CertificateWrite("Main", "DetailsOfWork2", "");
        m_CertInfo.CertificateWrite("Main", "DetailsOfRemedial", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "DetailsOfRemedial2", "");
    }
    /**
     * Each group is stored as one string. Every check row gets the whole string and its position
     * in the group (0 to 4 for meter, 0 to 7 for pipework).
     */
    public void onPage5_Load()
    {
        String szData = "";

        m_ListAdapter.addItemSectionHeader("Meter Installation");
        szData = m_CertInfo.CertificateRead("Main", "MeterInstallation");
        m_ListAdapter.addItemCheckYesNoNA("Is the meter installation accessible", szData, 0);
        m_ListAdapter.addItemCheckYesNoNA("Is the meter room/compartment adequately ventilated", szData, 1);
        m_ListAdapter.addItemCheckYesNoNA("Is the meter room/compartment secure", szData, 2);
        m_ListAdapter.addItemCheckYesNoNA("Is the meter room/compartment clear of combustibles etc", szData, 3);
        m_ListAdapter.addItemCheckYesNoNA("Is the meter room/compartment lock key clearly labelled", szData, 4);

        m_ListAdapter.addItemSectionHeader("Installation Pipework");
        szData = m_CertInfo.CertificateRead("Main", "InstallationPipework");
        m_ListAdapter.addItemCheckYesNoNA("Is a gas installation line diagram fixed near the primary meter", szData, 0);
        m_ListAdapter.addItemCheckYesNoNA("Is the gas installation line diagram current", szData, 1);
        m_ListAdapter.addItemCheckYesNoNA("Are adequate emergency/isolation valves fitted", szData, 2);
        m_ListAdapter.addItemCheckYesNoNA("Are emergency/isolation valve handles in place and suitably labelled", szData, 3);
        m_ListAdapter.addItemCheckYesNoNA("Is gas pipework colour coded/identified", szData, 4);
        m_ListAdapter.addItemCheckYesNoNA("Is the gas installation electrically bonded", szData, 5);
        m_ListAdapter.addItemCheckYesNoNA("Is pipework suitably sleeved and sealed as appropriate", szData, 6);
        m_ListAdapter.addItemCheckYesNoNA("Has a gas strength/tightness test been carried out", szData, 7);
    }
    public void onPage5_Save()
    {
        String szData = "";

        // Row values are joined in row order (rows 1 to 5, then rows 7 to 14 after the second
        // header), so the order of the rows in onPage5_Load must match the positions they read.
        szData += m_ListAdapter.getItemValue(1);
        szData += m_ListAdapter.getItemValue(2);
        szData += m_ListAdapter.getItemValue(3);
        szData += m_ListAdapter.getItemValue(4);
        szData += m_ListAdapter.getItemValue(5);
        m_CertInfo.CertificateWrite("Main", "MeterInstallation", szData);

        szData = "";
        szData += m_ListAdapter.getItemValue(7);
        szData += m_ListAdapter.getItemValue(8);
        szData += m_ListAdapter.getItemValue(9);
        szData += m_ListAdapter.getItemValue(10);
        szData += m_ListAdapter.getItemValue(11);
        szData += m_ListAdapter.getItemValue(12);
        szData += m_ListAdapter.getItemValue(13);
        szData += m_ListAdapter.getItemValue(14);
        m_CertInfo.CertificateWrite("Main", "InstallationPipework", szData);
    }
    /**
     * Rows: 0 header, 1 static caption, 2 received name, 3 signature, 4 date received.
     * onPage6_Save reads rows 2 and 4.
     */
    public void onPage6_Load()
    {
        String szData = "";

        m_ListAdapter.addItemSectionHeader("Signatures");
        m_ListAdapter.addItemStaticB("Report Received By:");

        szData = m_CertInfo.CertificateRead("Main", "ReceivedName");
        m_ListAdapter.addItemEditLeft("Name:", szData, 140);

        String szDate = m_CertInfo.CertificateRead("Certificates", "DateCreated");
        // The signature file name is the certificate's DateCreated value with ".signature"
        // appended, under "templates/" when the Template flag is "1" and under "certificates/"
        // otherwise.
        m_ListAdapter.addItemSignature("Signature:", (m_CertInfo.CertificateRead("Certificates", "Template").equals("1")?"templates/":"certificates/")+szDate+".signature");

        szDate = m_CertInfo.CertificateRead("Main", "DateSign2");
        // The stored date is converted with GetDateUK for display, and onPage6_Save converts it
        // back with GetDateUS.
        m_ListAdapter.addItemDateLeft("Date Received:", Common.GetDateUK(szDate), 140);
    }
    public void onPage6_Save()
    {
        m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
    }
    /**
     * Rows: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone, 7 Gas Safe
     * number, 8 static caption, 9 engineer, 10 gas ID, 11 inspection date, the positions
     * onPage7_Save reads.
     */
    public void onPage7_Load()
    {
        String szData = "";

        m_ListAdapter.addItemSectionHeader("Declaration");
        szData = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szData, "Organisations", 140);
        szData = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szData = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nItemIndex2 = m_ListAdapter.addItemEditLeft("", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItemIndex2, false);
        m_ListAdapter.setItemRequired(nItemIndex2, false);
        szData = m_CertInfo.CertificateRead("Organisation1", "Address3");
        int nItemIndex3 = m_ListAdapter.addItemEditLeft("", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItemIndex3, false);
        m_ListAdapter.setItemRequired(nItemIndex3, false);
        szData = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szData = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szData, 140, InputType.TYPE_CLASS_NUMBER);
        szData = m_CertInfo.CertificateRead("Organisation1", "GasNo");
        m_ListAdapter.addItemEditLeft("Gas Safe No:", szData, 140, InputType.TYPE_CLASS_NUMBER);

        m_ListAdapter.addItemStaticB("Report Issued By and Inspection Date:");

        // The engineer name and gas ID are looked up through NameID1, not read as plain fields.
        ItemEngineer pEngineer = m_CertInfo.GetEngineer( "NameID1" );
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemEditLeft("Gas ID No:", pEngineer.szGasIDNo, 140);

        szData = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Inspected:", Common.GetDateUK(szData), 140);
    }
    public void onPage7_Save()
    {
        // The organisation id is reset to -1 and the Organisation1 block is marked as an enabled,
        // visible OrganisationID field, so the typed organisation details are the ones kept.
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

        // The engineer and signature ids are reset before they are set again from the engineer
        // name (row 9) and gas ID (row 10).
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }
    public void onPage8_LoadContinuation()
    {
        // The continuation page fills the shared adapter itself, so onPageLoad's clearing and
        // re-attaching still apply.
        m_CertInfo.CertificateContinuation_Load( m_ListAdapter );
    }
    public void onPage8_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save( m_ListAdapter );
    }
    //---------------------------------------
    // Main Update Function
    public boolean onUpdateXML(boolean bFinish)
    {
        // Writes the rows on screen to the certificate by calling the save method for the current
        // page index, the same mapping onPageLoad uses for loading. It must run before the page
        // index changes.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4)
            onPage5_Save();
        else if (m_CertInfo.GetPageCurrent() == 5)
            onPage6_Save();
        else if (m_CertInfo.GetPageCurrent() == 6)
            onPage7_Save();
        else
            onPage8_SaveContinuation();

        // With bFinish true the certificate is also saved and closed. This is used before leaving,
        // exporting or setting a reminder.
        if (bFinish)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        // Every path here returns true, so callers' early returns on false never happen with this
        // code.
        return true;
    }
}
