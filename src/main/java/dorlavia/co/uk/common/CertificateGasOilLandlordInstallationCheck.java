/*
 * Runs an Android screen that edits one oil-firing landlord installation check certificate, split
 * into eight fixed form pages (indices 0–7) plus any continuation pages after them. The shared
 * ItemCertInfo holds the certificate's XML document and the current page index, and one
 * MultiListAdapter holds the rows of whichever page is shown. onPageLoad clears the adapter and
 * calls the load method for the current page; onUpdateXML calls the matching save method, which
 * reads rows back by fixed position and writes them into named certificate sections. Navigation
 * handlers therefore save before they change the page index, while the adapter still holds the
 * rows of the page being left, and only then reload.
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

/**
 * Registers itself as the ListView's item-click listener so every row tap reaches the adapter,
 * which owns the per-row editing behaviour.
 */
public class CertificateGasOilLandlordInstallationCheck extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * Request codes passed to startActivityForResult; each must stay distinct so onActivityResult
     * can tell the returning screens apart, and only the email code is acted on here.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int EMAIL_RETURN_VALUE = 120;
    /**
     * One adapter reused for every page: onPageLoad empties and refills it. The row positions that
     * the save methods read are positions in this adapter, with position 0 always the section
     * header.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    /**
     * Shared certificate state: the XML document, the open or closed flag, and the current page
     * index that both onPageLoad and onUpdateXML dispatch on.
     */
    private ItemCertInfo m_CertInfo;

    //
    // ****************** Activity Methods ******************
    //

    public void onCreate(Bundle savedInstanceState) // ** UiThread **
    {
        // Order matters below: the certificate must be opened before the title, the page load or
        // any save reads from it, and the adapter must exist before any page method adds rows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        //
        // Read Certificate Data and Create List Adapter
        //

        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

        // Opens the certificate only when the instance isn't already open, so an already-open
        // instance isn't reopened.
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());
        // The adapter is created detached; onPageLoad attaches it to the ListView only after a
        // page's rows are built.
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        //
        // Read Startup Data (Check For New Certificate)
        //

        if ((Common.m_tStartup != null) && (Common.m_tStartup.bGotStartupData == true))
        {
            //
            // Save Certificate (Will Create Data Here)
            //

            onPage1_Load();
            // On the startup-data path, page 1's rows are built without being shown and then saved
            // at once. When the document has no root, that save creates the certificate, so the
            // startup fields that follow have a document to be written into. The rows left in the
            // adapter are discarded by the onPageLoad call that follows.
            onPage1_Save();

            //
            // Update Certificate From Startup Data Fields
            //

            m_CertInfo.UpdateCertificateFromStartupData();
        }

        //
        // We Can Now Load Page 1
        //

        onPageLoad();
        // The bottom toolbar is refreshed after the first page is shown, once the certificate has
        // been opened or created.
        m_CertInfo.UpdateToolbarBottom(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) // ** UiThread **
    {
        // Builds the overflow menu whose items are routed in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    /**
     * Returns true without changing anything, so the menu is shown as inflated every time.
     */
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * Export, email and options are handled here and return true; any other item goes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) // ** UiThread **
    {
        //
        // Process Menu Item Click
        //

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
            // Passes a null view; onButtonOptions does not read its view argument.
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onActivityResult(int nRequestCode, int nResultCode, Intent pIntent)
    {
        // The email result is recorded before the adapter sees the result, so DateEmailed is
        // written even when the adapter stops further processing.
        super.onActivityResult(nRequestCode, nResultCode, pIntent);

        //
        // Send Email Result Code
        //

        if (nRequestCode == EMAIL_RETURN_VALUE)
        {
            // Only a RESULT_OK return stamps DateEmailed; a cancelled send leaves the stored date
            // as it was.
            if (nResultCode == RESULT_OK)
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        //
        // Let The List Adapter Process The Result First
        //

        if (m_ListAdapter.onActivityResult(nRequestCode, nResultCode, pIntent) == false)
            return;

        //
        // Check For Template Dialog
        //

        if (m_CertInfo.GetPageCurrent() == 0)
        {
            // An index of -1 means no row is selected, so no template choice can be returned.
            if (m_ListAdapter.getSelectedIndex() != -1)
            {
                // The selected row's list name identifies which picker returned; "Templates" is
                // the list name onPage1_Load gives the template row.
                String szName = m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex());

                // Template selection is only handled on page 0, the only page that adds a row with
                // this list name.
                if (szName.equals("Templates"))
                {
                    // An empty returned value means no template was picked, and the certificate is
                    // left unchanged.
                    if (!pIntent.getStringExtra("value").equals(""))
                        onPage1_SelchangeTemplate(pIntent.getStringExtra("value"));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) // ** UiThread **
    {
        // Both landscape and portrait changes close the on-screen keyboards; any other orientation
        // value is ignored.
        super.onConfigurationChanged(newConfig);

        //
        // Check For Landscape/Portrait
        //

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            m_ListAdapter.hideKeyboards(m_ListView);
    }

    public void onItemClick(AdapterView<?> pAdapterView, View pView, int nArg, long pArg)
    {
        // Forwards the click unchanged; the adapter decides what each row type does when tapped.
        m_ListAdapter.onItemClick(pAdapterView, pView, nArg, pArg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) // ** UiThread **
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Update XML File
        //

        if (onUpdateXML(true) == false)
        {

        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    public void onBackPressed() // ** UiThread **
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Update XML File
        //

        if (onUpdateXML(true) == false)
            return;

        super.onBackPressed();
    }

    //
    // ****************** Control Handlers ******************
    //

    public void onButtonBack(View pView)
    {
        // Already on the first page: nothing is saved and nothing moves.
        if (m_CertInfo.GetPageFirst())
            return;

        //
        // Update XML File And Move Back One
        //

        m_ListAdapter.hideKeyboards(pView);

        // The save has to run before the page index changes, because onUpdateXML picks the save
        // method from the current page; changing the page first would write the rows into the
        // wrong page's fields.
        if (onUpdateXML(false) == false)
            return;

        // Steps the index back, then rebuilds the rows and the enabled state of Back and Next for
        // the new page.
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View pView)
    {
        // Already on the last page: nothing is saved and nothing moves.
        if (m_CertInfo.GetPageLast())
            return;

        //
        // Update XML File And Move Next One
        //

        m_ListAdapter.hideKeyboards(pView);

        // Saves the page being left before advancing, for the same reason as in onButtonBack.
        if (onUpdateXML(false) == false)
            return;

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View pView)
    {
        //
        // Create Section Names Array
        //

        final CharSequence szSectionNames[] = new CharSequence[] { "Certificate Info", "Customer Address", "Appliance Details", "Oil Firing Service and Commissioning Schedule", "Additional Comments", "Test Results", "Signatures", "Declaration" };

        //
        // Create Dialog Box
        //

        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Jump To Section");
        // The current page index is passed as the pre-checked entry, so the dialog opens on the
        // section being edited.
        pBuilder.setSingleChoiceItems(szSectionNames, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface pDialog, int nSelected)
            {
                //
                // Save Current Page, Then Jump To Selected Section
                //

                pDialog.dismiss();

                // The current page is saved while it is still current; only after that does the
                // chosen index become current and get loaded.
                if (onUpdateXML(false) == false)
                    return;

                m_CertInfo.SetPageCurrent(nSelected);
                onPageLoad();
            }
        });
        pBuilder.create().show();
    }

    public void onButtonOptions(View pView)
    {
        //
        // Update XML File
        //

        if (onUpdateXML(false) == false)
            return;

        //
        // Create Options Dialog
        //

        final View pLayoutView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView m_DialogListView = (ListView) pLayoutView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // ItemCertInfo fills the options list and gives each entry an integer id that the click
        // handler below reads back.
        m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Options");
        pBuilder.setView(pLayoutView);
        // The dialog is created before the listener is set so the listener can capture it and
        // dismiss it.
        final AlertDialog pDialog = pBuilder.create();
        // The adapter is attached to the dialog's own ListView, separate from the page list.
        m_DialogListView.setAdapter(mListAdapter);

        m_DialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> pAdapterView, View pView, int nPos, long dwArg)
            {
                //
                // Let The Options Adapter Handle The Click First
                //

                if (mListAdapter.onItemClick(pAdapterView, pView, nPos, dwArg, pDialog))
                    return;

                // Reached only when the options adapter didn't handle the click itself; the dialog
                // is closed before the chosen action runs.
                pDialog.dismiss();

                //
                // Process Click
                //

                int nItemData = mListAdapter.getItemData(nPos);

                // Single ids are matched exactly, and save-as, status, autofill and
                // continuation-add are matched as inclusive ranges whose exact id is passed on. An
                // id that matches none of these does nothing.
                if (nItemData == ItemCertInfo.MENU_EXPORTSHARED)
                {
                    onButtonExport();
                }
                else if (nItemData == ItemCertInfo.MENU_EMAIL)
                {
                    onButtonEmail();
                }
                else if ((nItemData == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nItemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nItemData == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
                {
                    onButtonSaveToCloud(nItemData);
                }
                else if (nItemData == ItemCertInfo.MENU_VALIDATE)
                {
                    onButtonValidate();
                }
                else if (nItemData == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    onButtonAttachments();
                }
                else if (nItemData == ItemCertInfo.MENU_NOTES)
                {
                    onButtonNotes();
                }
                else if (nItemData == ItemCertInfo.MENU_DELETE)
                {
                    onButtonDelete();
                }
                else if ((nItemData >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nItemData <= ItemCertInfo.MENU_SAVEAS_LAST))
                {
                    onButtonSaveAs(nItemData);
                }
                else if ((nItemData >= ItemCertInfo.MENU_STATUS_FIRST) && (nItemData <= ItemCertInfo.MENU_STATUS_LAST))
                {
                    onButtonStatus(nItemData);
                }
                else if ((nItemData >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nItemData <= ItemCertInfo.MENU_AUTOFILL_LAST))
                {
                    onButtonAutoFill(nItemData);
                }
                else if (nItemData == ItemCertInfo.MENU_REMINDER)
                {
                    onButtonReminder();
                }
                else if ((nItemData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nItemData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
                {
                    onButtonContinuationAdd(nItemData);
                }
                else if (nItemData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                {
                    onButtonContinuationRemove();
                }
            }
        });

        //
        // Show Dialog
        //

        pDialog.show();
    }

    public void onButtonExport()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Update XML File
        //

        if (onUpdateXML(true) == false)
            return;

        //
        // Export Shared File Asynchronously
        //

        CertificateSharedExportProgress pTask = new CertificateSharedExportProgress(this);
        // The task is given the certificate state to export and then runs on its own, so this
        // method returns before the export finishes.
        pTask.addFile(m_CertInfo);
        pTask.execute();
    }

    public void onButtonEmail()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Update XML File
        //

        if (onUpdateXML(false) == false)
            return;

        //
        // Save Certificate As PDF Asynchronously
        //

        CertificatePDFProgress pTask = new CertificatePDFProgress(this);
        // Runs with the task's own default action; the cloud variants set m_nAction before
        // executing instead.
        pTask.addFile(m_CertInfo);
        pTask.execute("");
    }

    public void onButtonSaveToCloud(int nItemData)
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Update XML File
        //

        if (onUpdateXML(false) == false)
            return;

        //
        // Save Certificate As PDF Asynchronously
        //

        CertificatePDFProgress pTask = new CertificatePDFProgress(this);
        // The file is added before the action is chosen and the task is executed.
        pTask.addFile(m_CertInfo);

        // Any id other than the two checked falls through to OneDrive; onButtonOptions only calls
        // this method with one of the three cloud ids.
        if (nItemData == ItemCertInfo.MENU_SAVETO_DROPBOX)
            pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nItemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;

        //
        // Execute Export Task
        //

        pTask.execute("");
    }

    public void onButtonValidate()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Update XML File
        //

        onUpdateXML(false);

        //
        // Loop Through Pages Validating
        //

        int nPage = m_CertInfo.m_nPageCurrent;
        boolean bErrorsFound = false;

        // Starts at page 1, so page 0 is never validated, and stops below m_nPageCountMain. With a
        // count of 8, for example, pages 1 through 7 are checked and no continuation page is.
        for (int nValidatePage = 1; nValidatePage < m_CertInfo.m_nPageCountMain; nValidatePage++)
        {
            //
            // Check For Errors
            //

            m_CertInfo.m_nPageCurrent = nValidatePage;
            onPageLoad();

            for (int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)
            {
                // A row counts as an error only when it is both required and empty; optional rows,
                // such as the extra address lines on the declaration page, are skipped even when
                // blank.
                if (m_ListAdapter.getItemRequired(nIndex) == true)
                {
                    if (m_ListAdapter.getItemEmpty(nIndex) == true)
                    {
                        // Flags the row so the adapter can mark it on screen; every failing row on
                        // the page is flagged, not only the first.
                        m_ListAdapter.setItemValidating(nIndex, true);

                        if (bErrorsFound == false)
                        {
                            // On the first error only, the list scrolls to the row just above the
                            // failing one so it isn't hidden at the very top. A failure at row 4
                            // selects row 3, and one at row 0 selects row 0.
                            if (nIndex > 0)
                                m_ListView.setSelection(nIndex - 1);
                            else
                                m_ListView.setSelection(nIndex);
                        }

                        bErrorsFound = true;
                    }
                }
            }

            // Stops at the first page that has errors and leaves that page on screen with its
            // failing rows flagged; the saved starting page is not restored.
            if (bErrorsFound == true)
                break;
        }

        //
        // Reload Current Page If No Errors Were Found
        //

        if (bErrorsFound == false)
        {
            // On success the original page is reloaded, because the loop left a different page
            // current.
            m_CertInfo.m_nPageCurrent = nPage;
            onPageLoad();

            //
            // Display Successful Validation Dialog
            //

            AlertDialog.Builder pBuilderError = new AlertDialog.Builder(this);
            pBuilderError.setTitle(R.string.app_name);
            pBuilderError.setMessage("The current certificate has been successfully validated.");
            pBuilderError.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface pDialog, int nArg)
                {
                    // The OK button only closes the dialog.
                    pDialog.cancel();
                }
            });
            pBuilderError.setCancelable(true);
            pBuilderError.create().show();
        }
    }

    public void onButtonAttachments()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Launch Attachments Screen
        //

        Intent pIntent = new Intent(this, CertificateAttachments.class);
        // Passes on the same "data" extra this activity was started with, so the attachments
        // screen works on the same certificate.
        pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(pIntent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Launch Notes Screen
        //

        Intent pIntent = new Intent(this, CertificateNotes.class);
        // Passes on the same "data" extra as the attachments screen does.
        pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(pIntent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Check For Security Access
        //

        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        //
        // Display Delete Confirmation
        //

        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle(R.string.app_name);

        // The prompt names a template or a certificate, depending on the loaded item's template
        // flag.
        if (m_CertInfo.m_bTemplate)
            pBuilder.setMessage("Are you sure you want to delete the current template?");
        else
            pBuilder.setMessage("Are you sure you want to delete the current certificate?");

        // "No" is placed on the positive button and only closes the dialog; the destructive "Yes"
        // is on the negative button.
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface pDialog, int nArg)
            {
                pDialog.cancel();
            }
        });
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            // Moves the certificate to the recycle bin and then finishes the activity without
            // saving the current page first.
            public void onClick(DialogInterface pDialog, int nArg)
            {
                //
                // Delete Certificate To Recycle Bin
                //

                m_CertInfo.CertificateDeleteToRecycleBin();

                //
                // Close Current Certificate Screen
                //

                finish();
            }
        });
        pBuilder.setCancelable(true);
        pBuilder.create().show();
    }

    public void onButtonSaveAs(final int nMenuId)
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Check For Security Access
        //

        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        //
        // Display Dialog To Save New
        //

        String szTitle = "Save as New Certificate";
        String szLabel = "";
        String szCertNumber = "";
        boolean bTemplate = false;

        // A certificate copy starts with the current certificate number filled in; a template copy
        // starts with an empty number and the template title. An id in the save-as range that
        // matches neither keeps the default title and an empty label.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szLabel = "You can enter your new certificate information below.";
            szCertNumber = m_CertInfo.GetCertificateNumber();
        }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
            bTemplate = true;
        }

        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szCertNumber).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener()
        {
            // The szCertNumber here is the value the dialog returns and hides the local of the
            // same name. For a certificate copy, a non-empty number is stored as the next
            // certificate number before the copy is made.
            public void onClick(DialogInterface dialog, String szName, String szCertNumber)
            {
                //
                // Save New Certificate / Template
                //

                if ((nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) && (!szCertNumber.equals("")))
                    m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());

                // The copy is made by onPage1_SaveAs, which writes the chosen name and number into
                // it.
                onPage1_SaveAs(nMenuId, szName, szCertNumber);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            // Cancel closes the dialog without saving anything.
            public void onClick(DialogInterface dialog, int id) {
                //
                // Do Nothing
                //
            }
        }).build().show();
    }

    public void onButtonStatus(int nMenuId)
    {
        //
        // Update XML File
        //

        if (onUpdateXML(false) == false)
            return;

        //
        // Update Menu Status
        //

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId)
    {
        //
        // Update XML File
        //

        if (onUpdateXML(false) == false)
            return;

        //
        // Update AutoFill Menu Status
        //

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Save Certificate XML File
        //

        onUpdateXML(true);

        //
        // Launch Add Reminder Screen
        //

        Intent pIntent = new Intent(this, RemindersAdd.class);
        // The reminder screen gets the same "data" extra as this one, tying the reminder to this
        // certificate.
        pIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(pIntent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId)
    {
        //
        // Update XML File
        //

        if (onUpdateXML(false) == false)
            return;

        //
        // Add New Continuation Page
        //

        m_CertInfo.CertificateContinuation_Add(nMenuId);

        //
        // Go To Latest Continuation Page
        //

        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        //
        // Hide Bottom Keyboards
        //

        m_ListAdapter.hideKeyboards(m_ListView);

        //
        // Display Delete Confirmation
        //

        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        // The current page is not saved first; all the user has to confirm is the removal.
        pBuilder.setTitle(R.string.app_name);
        pBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        pBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface pDialog, int nArg)
            {
                // "No" sits on the positive button and only cancels, matching the delete dialog.
                pDialog.cancel();
            }
        });
        pBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface pDialog, int nArg)
            {
                //
                // Delete Continuation Page
                //

                m_CertInfo.CertificateContinuation_Remove();

                //
                // Go To First Main Page
                //

                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        pBuilder.setCancelable(true);
        pBuilder.create().show();
    }

    //
    // ****************** Helper Methods ******************
    //

    public void onPageLoad() // ** UiThread **
    {
        //
        // Load Page Data
        //

        m_ListView.setAdapter(null);
        // The adapter is detached before its rows are cleared and rebuilt, and attached again
        // afterwards, so the ListView never shows a half-built page.
        m_ListAdapter.removeAll();

        // Indices 0–7 pick the fixed pages. Any other index, 8 and above, is treated as a
        // continuation page, so an index outside the known pages still loads through the
        // continuation loader.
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
        else if (m_CertInfo.GetPageCurrent() == 7)
            onPage8_Load();
        else
            onPage9_LoadContinuation();

        // Attaching the adapter again makes the ListView show the newly built rows.
        m_ListView.setAdapter(m_ListAdapter);

        //
        // Enable / Disable Back Button
        //

        Button btnBack = (Button) findViewById(R.id.backbutton);

        // Back is disabled on the first page, matching the early return in onButtonBack.
        if (m_CertInfo.GetPageFirst())
            btnBack.setEnabled(false);
        else
            btnBack.setEnabled(true);

        //
        // Enable / Disable Next Button
        //

        Button btnNext = (Button) findViewById(R.id.nextbutton);

        // Next is disabled on the last page, matching the early return in onButtonNext.
        if (m_CertInfo.GetPageLast())
            btnNext.setEnabled(false);
        else
            btnNext.setEnabled(true);
    }

    //
    // ****************** XML File Methods ******************
    //

    public void onPage1_Load()
    {
        //
        // Certificate Info
        //

        m_ListAdapter.addItemSectionHeader("Certificate Info");

        // Rows: 0 header, 1 reference, 2 number, and 3 template picker (only for a new certificate
        // that has templates). A null document root means the certificate has not been created
        // yet, so a new name is generated instead of being read.
        String szNumber = "";

        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szNumber = m_CertInfo.GetCertificateNameNew(false);
        else
            szNumber = m_CertInfo.CertificateRead("Certificates", "Name");

        m_ListAdapter.addItemEditMulti("Certificate Reference:", szNumber);

        String szCertNumber = "";

        // The certificate number follows the same rule: a fresh number for a new certificate, the
        // stored number otherwise.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szCertNumber = m_CertInfo.GetCertificateNumber();
        else
            szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");

        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        //
        // Certificate Templates
        //

        if ((m_CertInfo.m_pXMLDoc.getRoot() == null) && (m_CertInfo.GetTemplateFound()))
        {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Index 3 is the template row just added, since header, reference and number fill rows
            // 0 to 2; the certificate id is stored on that row.
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    /**
     * Reads rows 1 and 2 from the adapter, so page 1's rows must be loaded first. With no document
     * root it first creates the certificate and writes its defaults, which happens only once.
     */
    public void onPage1_Save()
    {
        //
        // Create New XML Document
        //

        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            //
            // Create Certificate
            //

            m_CertInfo.CertificateNew(true);

            //
            // Write Certificate Table
            //

            m_CertInfo.CertificateWrite("Main", "Table", "GasOilLandlordInstallCheck");

            //
            // Write Default Settings
            //

            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            // Both signature dates start as today; pages 7 and 8 show them and save them back.
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());

            //
            // Write Default Organisation, Engineer, Signature
            //

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            // Fills the organisation, engineer and signature sections that page 8 later shows and
            // rewrites.
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            //
            // Write Certificate Number To Settings (Only If Filled In)
            //

            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            //
            // Pass The New File On To The Intent We Were Called With
            //

            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        //
        // Read Certificate Reference Value, This Should Be The New Certificate Reference
        //
        String szCertReference = m_ListAdapter.getItemValue(1);

        // A blank reference is replaced with a generated name, so the stored Name is never empty
        // after this save.
        if (szCertReference.equals(""))
            szCertReference = m_CertInfo.GetCertificateNameNew(true);

        //
        // Write File Name And Certificate Number
        //

        m_CertInfo.CertificateWrite("Certificates", "Name", szCertReference);
        // The number is stored as entered, even when empty.
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szPath)
    {
        //
        // Start New Certificate From Template
        //

        m_CertInfo.CertificateSaveFromTemplate(szPath);

        //
        // Write File Name And Certificate Number
        //

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        // The name and number the user typed on page 1 are written over whatever the template
        // held.
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        //
        // Write Certificate Number To Settings (Only If Filled In)
        //

        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

        //
        // Update Page
        //

        onPageLoad();
    }

    /**
     * The current certificate becomes a new file first; the writes that follow go into that new
     * copy.
     */
    public void onPage1_SaveAs(int nMenuId, String szFileName, String szCertNumber)
    {
        //
        // Create New Certificate By Saving Current
        //

        m_CertInfo.CertificateSaveAs();

        //
        // Write File Name And Certificate Number
        //

        m_CertInfo.CertificateWrite("Certificates", "Name", szFileName);
        // The Template flag is written on every save-as: "1" for a template, "0" for any other id.
        // Page 7 reads this flag to choose the signature folder.
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

        //
        // Write Template Flag
        //

        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        //
        // Reload Form Elements If On First Page
        //

        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        //
        // Pass The New File On To The Intent We Were Called With
        //

        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load()
    {
        //
        // Customers Address
        //

        m_ListAdapter.addItemSectionHeader("Customer Address");

        // Rows: 0 header, 1 name, 2–4 address lines, 5 postcode. onPage2_Save reads these exact
        // positions.
        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szClientAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szClientAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szClientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    public void onPage2_Save()
    {
        //
        // Customers Address
        //

        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        // ClientID is reset to "-1" on every save, before the typed fields are written.
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));

        //
        // Update Address Book
        //

        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
    }

    public void onPage3_Load()
    {
        //
        // Appliance Details
        //

        m_ListAdapter.addItemSectionHeader("Appliance Details");

        // Rows 1–9 hold make, model, serial, burner make, model and type, tank, flue and fuel, in
        // that order. Each combo's list key picks its drop-down choices.
        String szApplianceMake = m_CertInfo.CertificateRead("Main", "ApplianceMake");
        m_ListAdapter.addItemComboRight("Appliance Make:", szApplianceMake, "AppMake");

        String szApplianceModel = m_CertInfo.CertificateRead("Main", "ApplianceModel");
        m_ListAdapter.addItemComboRight("Model:", szApplianceModel, "AppModel");

        String szSerialNo = m_CertInfo.CertificateRead("Main", "SerialNo");
        m_ListAdapter.addItemEditRight("Serial Number:", szSerialNo);

        String szBurnerMake = m_CertInfo.CertificateRead("Main", "BurnerMake");
        m_ListAdapter.addItemComboRight("Burner Make:", szBurnerMake, "AppBurnerMake");

        String szBurnerModel = m_CertInfo.CertificateRead("Main", "BurnerModel");
        m_ListAdapter.addItemComboRight("Burner Model:", szBurnerModel, "AppBurnerModel");

        String szBurnerType = m_CertInfo.CertificateRead("Main", "BurnerType");
        m_ListAdapter.addItemComboRight("Burner Type:", szBurnerType, "AppBurnerType");

        String szTankType = m_CertInfo.CertificateRead("Main", "TankType");
        m_ListAdapter.addItemComboRight("Tank Type:", szTankType, "AppTankType");

        String szFlueType = m_CertInfo.CertificateRead("Main", "FlueType");
        m_ListAdapter.addItemComboRight("Flue Type:", szFlueType, "AppFlueType2");

        String szFuelType = m_CertInfo.CertificateRead("Main", "FuelType");
        m_ListAdapter.addItemComboRight("Fuel Type:", szFuelType, "AppFuelType");
    }

    public void onPage3_Save()
    {
        //
        // Appliance Details
        //

        m_CertInfo.CertificateWrite("Main", "ApplianceMake", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "ApplianceModel", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "SerialNo", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "BurnerMake", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "BurnerModel", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "BurnerType", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "TankType", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "FlueType", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "FuelType", m_ListAdapter.getItemValue(9));
    }

    public void onPage4_Load()
    {
        //
        // Oil Firing Service and Commissioning Schedule
        //

        m_ListAdapter.addItemSectionHeader("Oil Firing Service and Commissioning Schedule");

        // Each of the six checks adds two rows, a pass/fail/N/A item and a comments combo, giving
        // rows 1–12 in pairs that are read from and written to GasDefects1 to GasDefects6.
        String szItem1 = m_CertInfo.CertificateRead("GasDefects1", "Item");
        m_ListAdapter.addItemTextPassFailNA("Oil storage", szItem1);
        String szComments1 = m_CertInfo.CertificateRead("GasDefects1", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Comments:", szComments1, "Observation");
        String szItem2 = m_CertInfo.CertificateRead("GasDefects2", "Item");
        m_ListAdapter.addItemTextPassFailNA("Oil supply system", szItem2);
        String szComments2 = m_CertInfo.CertificateRead("GasDefects2", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Comments:", szComments2, "Observation");
        String szItem3 = m_CertInfo.CertificateRead("GasDefects3", "Item");
        m_ListAdapter.addItemTextPassFailNA("Air supply", szItem3);
        String szComments3 = m_CertInfo.CertificateRead("GasDefects3", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Comments:", szComments3, "Observation");
        String szItem4 = m_CertInfo.CertificateRead("GasDefects4", "Item");
        m_ListAdapter.addItemTextPassFailNA("Chimney/flue", szItem4);
        String szComments4 = m_CertInfo.CertificateRead("GasDefects4", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Comments:", szComments4, "Observation");
        String szItem5 = m_CertInfo.CertificateRead("GasDefects5", "Item");
        m_ListAdapter.addItemTextPassFailNA("Burner", szItem5);
        String szComments5 = m_CertInfo.CertificateRead("GasDefects5", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Comments:", szComments5, "Observation");
        String szItem6 = m_CertInfo.CertificateRead("GasDefects6", "Item");
        m_ListAdapter.addItemTextPassFailNA("Appliance safety controls", szItem6);
        String szComments6 = m_CertInfo.CertificateRead("GasDefects6", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Comments:", szComments6, "Observation");
    }

    public void onPage4_Save()
    {
        //
        // Oil Firing Service and Commissioning Schedule
        //

        for (int nIndex = 1, nRecord = 1; nIndex < 7; nIndex++, nRecord += 2)
        {
            String szSectionName = "GasDefects" + (nIndex);

            //
            // Write Defect
            //

            m_CertInfo.CertificateWrite(szSectionName, "CertificateID", "-1");
            m_CertInfo.CertificateWrite(szSectionName, "ContinuationID", "-1");
            m_CertInfo.CertificateWrite(szSectionName, "Positions", String.valueOf(nIndex - 1));
            m_CertInfo.CertificateWrite(szSectionName, "Item", m_ListAdapter.getItemValue(nRecord));
            m_CertInfo.CertificateWrite(szSectionName, "FaultDetails", m_ListAdapter.getItemValue(nRecord + 1));
        }
    }

    public void onPage5_Load()
    {
        //
        // Additional Comments
        //

        m_ListAdapter.addItemSectionHeader("Additional Comments");
        // Row 1 is static text, so comments are row 2 and the three tick rows are 3–5.
        m_ListAdapter.addItemStatic("The comments may include advice on remedial work necessary to enable the installation to comply with the requirements of the Building Regulations, Control of Pollution and British Standards.");
        String szComments = m_CertInfo.CertificateRead("Main", "Comments");
        m_ListAdapter.addItemEditMultiWithList("Comments:", szComments, "AppComments", R.drawable.icon_listitem_quicklist);
        String szObservations = m_CertInfo.CertificateRead("Main", "Observations");
        // All three tick rows get the same stored Observations string, each with its own position
        // (0, 1, 2).
        m_ListAdapter.addItemCheckTickNA("1 A warning label has been affixed to the equipment", szObservations, 0);
        m_ListAdapter.addItemCheckTickNA("2 It is strongly recommended these faults are remedied urgently", szObservations, 1);
        m_ListAdapter.addItemCheckTickNA("3 The equipment should not be used until the faults are rectified", szObservations, 2);
    }

    public void onPage5_Save()
    {
        //
        // Additional Comments
        //

        m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(2));
        // Observations is rebuilt by joining rows 3, 4 and 5 in order, so the joined order must
        // match the positions the load gives each row.
        String szObservations = m_ListAdapter.getItemValue(3);
        szObservations += m_ListAdapter.getItemValue(4);
        szObservations += m_ListAdapter.getItemValue(5);
        m_CertInfo.CertificateWrite("Main", "Observations", szObservations);

        //
        // Update Quick List
        //

        Common.UpdateQuickList("AppComments", m_ListAdapter.getItemValue(2), this);
    }

    public void onPage6_Load()
    {
        //
        // Test Results
        //

        m_ListAdapter.addItemSectionHeader("Test Results");

        //
        // Test Results
        //

        m_ListAdapter.addItemStatic("It is important to keep a record of the combustion analysis results - if they have been carried out electronically a copy of the printout should be attached to all copies of the service schedule and report.");
        String szPrintoutAttached = m_CertInfo.CertificateRead("Main", "PrintoutAttached");
        m_ListAdapter.addItemCheckYesNoNA("Print out attached?", szPrintoutAttached, 0);
        String szTestResult1 = m_CertInfo.CertificateRead("Main", "TestResult1");
        m_ListAdapter.addItemEditRight("Smoke No:", szTestResult1);
        String szTestResult2 = m_CertInfo.CertificateRead("Main", "TestResult2");
        m_ListAdapter.addItemEditRight("Draught (mmWG):", szTestResult2);
        String szTestResult3 = m_CertInfo.CertificateRead("Main", "TestResult3");
        m_ListAdapter.addItemEditRight("Co2 (%):", szTestResult3);
        String szTestResult4 = m_CertInfo.CertificateRead("Main", "TestResult4");
        m_ListAdapter.addItemEditRight("Flue gas temp. (C):", szTestResult4);
        String szTestResult5 = m_CertInfo.CertificateRead("Main", "TestResult5");
        m_ListAdapter.addItemEditRight("Efficiency Nett (%):", szTestResult5);
        String szTestResult6 = m_CertInfo.CertificateRead("Main", "TestResult6");
        m_ListAdapter.addItemEditRight("Efficiency Gross (%):", szTestResult6);

        //
        // General Information
        //

        m_ListAdapter.addItemStatic("The information contained in this form relates to the condition and performance of the equipment during the technician's visit. It does not negate the need for the equipment to undergo full annual service in line with manufacturers' recommendations and requirements of BS 5410.");
        String szEvidenceServiced = m_CertInfo.CertificateRead("Main", "EvidenceServiced");
        m_ListAdapter.addItemCheckYesNoNA("Is there any evidence that the equipment has been serviced within the last 12 months (e.g. CD/11 issued)?", szEvidenceServiced, 0);
    }

    public void onPage6_Save()
    {
        //
        // Test Results
        //

        m_CertInfo.CertificateWrite("Main", "PrintoutAttached", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "TestResult1", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "TestResult2", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "TestResult3", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "TestResult4", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "TestResult5", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "TestResult6", m_ListAdapter.getItemValue(8));

        //
        // General Information
        //

        m_CertInfo.CertificateWrite("Main", "EvidenceServiced", m_ListAdapter.getItemValue(10));
    }

    public void onPage7_Load()
    {
        //
        // Signatures
        //

        m_ListAdapter.addItemSectionHeader("Signatures");

        //
        // Customer
        //

        m_ListAdapter.addItemStaticB("Report Received By:");

        // Rows: 0 header, 1 bold label, 2 name, 3 signature, 4 date.
        String szReceivedName = m_CertInfo.CertificateRead("Main", "ReceivedName");
        m_ListAdapter.addItemEditLeft("Name:", szReceivedName, 140);

        String szDate = m_CertInfo.CertificateRead("Certificates", "DateCreated");

        // The signature file is named from DateCreated and kept under the templates or
        // certificates folder, depending on the Template flag.
        if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1"))
            m_ListAdapter.addItemSignature("Signature:", "templates/" + szDate + ".signature");
        else
            m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDate + ".signature");

        String szDateSign2 = m_CertInfo.CertificateRead("Main", "DateSign2");
        // The stored date is shown in UK form; onPage7_Save converts it back with GetDateUS.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSign2), 140);
    }

    public void onPage7_Save()
    {
        //
        // Signatures
        //

        m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
        // Row 3, the signature, is not written here; only the name and the converted date go to
        // the document.
        m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
    }

    public void onPage8_Load()
    {
        //
        // Declaration
        //

        m_ListAdapter.addItemSectionHeader("Declaration");

        //
        // Trading Title
        //

        String szTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        // Rows: 0 header, 1 trading title, 2–4 address, 5 postcode, 6 telephone, 7 registration
        // number, 8 bold label, 9 engineer, 10 technician number, 11 date.
        m_ListAdapter.addItemComboLeft("Trading Title:", szTitle, "Organisations", 165);
        String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        // addItemEditLeft returns the new row's position, so the second and third address lines
        // can be marked not required and are skipped by validation.
        int nListIndex = m_ListAdapter.addItemEditLeft("", szAddress2, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nListIndex, false);
        m_ListAdapter.setItemRequired(nListIndex, false);
        String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nListIndex = m_ListAdapter.addItemEditLeft("", szAddress3, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nListIndex, false);
        m_ListAdapter.setItemRequired(nListIndex, false);
        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 165, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 165, InputType.TYPE_CLASS_NUMBER);
        String szGasNo = m_CertInfo.CertificateRead("Organisation1", "GasNo");
        m_ListAdapter.addItemEditLeft("Company Reg No:", szGasNo, 165, InputType.TYPE_CLASS_NUMBER);

        //
        // Engineer
        //

        m_ListAdapter.addItemStaticB("Report Issued By:");
        // The engineer is read through NameID1 rather than a plain field, so the engineer row and
        // the technician number row are filled from that one record.
        ItemEngineer pEng = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEng.szName, "Engineers", 165);
        m_ListAdapter.addItemEditLeft("Technician Reg No:", pEng.szGasIDNo, 165);
        String szDate = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 165);
    }

    public void onPage8_Save()
    {
        //
        // Declaration
        //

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
        // The engineer and signature are both set from the name in row 9 and the technician number
        // in row 10, after their ids are reset to "-1".
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        // The date in row 11 is converted back to the stored form, matching the GetDateUK used by
        // onPage8_Load.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    /**
     * Every page index from 8 up loads through this one method, which hands the adapter to
     * ItemCertInfo to fill.
     */
    public void onPage9_LoadContinuation()
    {
        //
        // Load Continuation Page
        //

        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    /**
     * ItemCertInfo reads the continuation rows from the adapter, mirroring the continuation load.
     */
    public void onPage9_SaveContinuation()
    {
        //
        // Save Continuation Page
        //

        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    // ****************** Data Helper Methods ******************

    public boolean onUpdateXML(boolean bClose)
    {
        //
        // Save Current Form Contents
        //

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
        else if (m_CertInfo.GetPageCurrent() == 7)
            onPage8_Save();
        else
            onPage9_SaveContinuation();

        //
        // Save And Close Current Certificate
        //

        if (bClose)
        {
            // The document is saved and closed only when bClose is true; callers passing false
            // just write the current page into the open certificate and keep it open for further
            // edits.
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        // Returns true on every path.
        return true;
    }
}
