/*
 * Runs a multi-page solar PV installation check list certificate on Android. One ListView shows
 * the rows of the current page, and a MultiListAdapter builds those rows. Every page has a load
 * method that reads fields from the certificate document held by ItemCertInfo, and a save method
 * that reads the adapter's rows back by position and writes them to that document. onPageLoad and
 * onUpdateXML both branch on the current page index, with 0 to 3 for the fixed pages and any other
 * value for a continuation page, so the two must stay in step. A page change first saves the
 * visible page through onUpdateXML, then changes the page index on ItemCertInfo, then rebuilds the
 * list; passing true also saves and closes the document, as on back, state saving, export and
 * reminder.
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

/**
 * Row positions matter throughout this class. Each fixed page starts with a section header at row
 * 0, so its first field is row 1, and the save methods hard-code these positions. Adding, removing
 * or reordering a row in a load method means renumbering the matching save method.
 */
public class CertificateSolarPVInstallationCheckList extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    // CONSTANTS ===================================================================================
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    /**
     * Request codes 101 to 103 open attachments, notes and reminders with startActivityForResult.
     * Results for every request code are handed to the adapter in onActivityResult.
     */
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    /**
     * Only this code together with RESULT_OK makes onActivityResult write the DateEmailed field.
     */
    public static final int EMAIL_RETURN_VALUE = 120;

    // VARIABLES ===================================================================================
    private MultiListAdapter m_ListAdapter;
    /**
     * The list view and the adapter above it are shared by all pages. The adapter is emptied and
     * refilled on every page load, so a row index only has meaning for the page now shown.
     */
    private ListView m_ListView;
    /**
     * Holds the certificate document and the current page index. It is obtained from the launching
     * intent in onCreate and used by every load, save and menu action.
     */
    private ItemCertInfo m_CertInfo;

    // OVERRIDDEN ==================================================================================
    // Common overridden activity methods
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters here. The certificate must be open before any page reads it, and the
        // adapter and list must exist before onPage1_Load or onPageLoad add rows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // Load certificate
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The document is opened only when getInstance returns one that is not already open.
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();
        setTitle(m_CertInfo.GetCertificateName());

        // Variable assignment
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // Save inputted data from startup activity to XML file
        if (Common.m_tStartup != null)
            if (Common.m_tStartup.bGotStartupData)
            {
                // With startup data, page 1 is filled first because onPage1_Save reads the
                // reference and number from adapter rows 1 and 2. With no document root yet, that
                // save creates the certificate.
                onPage1_Load();
                onPage1_Save();
                // This runs after the save so the document exists to receive the startup values.
                // The rows added above are then cleared and rebuilt by onPageLoad.
                m_CertInfo.UpdateCertificateFromStartupData();
            }

        // Load data onto form
        onPageLoad();

        // Update bottom toolbar
        m_CertInfo.UpdateToolbarBottom(this);
    }

    /**
     * Inflates the shared certificate menu; onOptionsItemSelected handles its export, email and
     * options items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Load the appropriate menu items
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks
        int id = item.getItemId();

        // Each handled item returns true to consume the click, and any other id goes to the
        // superclass.
        if (id == R.id.item_export)
        {
            onButtonExport();
            return true;
        }
        else if (id == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }
        else if (id == R.id.item_options)
        {
            // Passes a null view, which onButtonOptions never reads.
            onButtonOptions(null);
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Every result reaches the adapter, and the method stops when the adapter returns false.
     * Otherwise a template is applied through onPage1_SelchangeTemplate when page 0 is shown, the
     * selected row's list name is "Templates", and the returned "value" extra is not empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the adapter check, so the emailed date is recorded even when the
        // adapter does not handle this request code.
        if ((requestCode == EMAIL_RETURN_VALUE) && (resultCode == RESULT_OK))
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());

        // Handle onActivityResult
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
            return;

        // Check for selected template
        if (m_CertInfo.GetPageCurrent() == 0)
            if (m_ListAdapter.getSelectedIndex() != -1)
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
                    if (!data.getStringExtra("value").equals(""))
                        onPage1_SelchangeTemplate(data.getStringExtra("value"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only landscape and portrait values hide the keyboards; other orientation values leave
        // them as they are.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            m_ListAdapter.hideKeyboards(m_ListView);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Clicks on the main list's rows are handled entirely by the adapter.
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    /**
     * Hides the keyboards, then saves the current page into the document and saves and closes the
     * document.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Save changes to XML document
        m_ListAdapter.hideKeyboards(m_ListView);
        // onUpdateXML as shown always returns true, so this return does not skip anything.
        if (!onUpdateXML(true))
            return;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Saves and closes the certificate before the default back handling runs. Because onUpdateXML
     * always returns true, the early return below does not fire.
     */
    public void onBackPressed()
    {
        // Save changes to XML document
        m_ListAdapter.hideKeyboards(m_ListView);
        if (!onUpdateXML(true))
            return;

        // Destroy activity
        super.onBackPressed();
    }

    // Custom overridden activity methods
    public void onButtonBack(View view)
    {
        // Check for first page
        if (m_CertInfo.GetPageFirst())
            return;

        // Update back and page details
        m_ListAdapter.hideKeyboards(view);
        // Returns at once on the first page, where onPageLoad also disables the back button.
        // Otherwise the visible page is saved without closing the document, because the previous
        // page is loaded from that same document next.
        if (!onUpdateXML(false))
            return;
        // Only the index changes here; onPageLoad then rebuilds the list for the new page.
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    /**
     * Works like onButtonBack but forward. It returns on the last page; otherwise it saves without
     * closing, moves the index forward and rebuilds the list.
     */
    public void onButtonNext(View view)
    {
        // Check for last page
        if (m_CertInfo.GetPageLast())
            return;

        // Update back and page details
        m_ListAdapter.hideKeyboards(view);
        if (!onUpdateXML(false))
            return;
        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    /**
     * Builds a jump list in which an entry's position is used directly as a page index. The
     * clicked position is passed straight to SetPageCurrent, and the entry for the current page is
     * shown checked.
     */
    public void onButtonJump(View view)
    {
        // Set-up options dialog
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView listView = promptsView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // Entries 0 to 3 match the fixed pages dispatched in onPageLoad. Reordering them would
        // send a jump to the wrong page.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Check List");
        mListAdapter.addItem("Declaration");

        // Align certificate specific menu and options
        m_CertInfo.GetListJumptTo(mListAdapter);

        // Check current page
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        // Set-up alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To");
        builder.setView(promptsView);

        // Set-up and show alert dialog
        final AlertDialog dialog = builder.create();
        listView.setAdapter(mListAdapter);
        // The listener is set after create() because it captures the dialog, both to dismiss it
        // and to pass it to the adapter's own click handling.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Update back and page details
                if (mListAdapter.onItemClick(adapterView, view, i, l, dialog))
                    return;
                // When the adapter handles the click itself, by returning true, nothing else
                // happens. Otherwise the dialog closes and the current page is saved before
                // switching.
                dialog.dismiss();
                if (!onUpdateXML(false))
                    return;
                // For example, tapping "Check List" at position 2 while on page 0 saves page 0,
                // then loads page 2, the check list.
                m_CertInfo.SetPageCurrent(i);
                onPageLoad();
            }
        });
        dialog.show();
    }

    /**
     * Saves the current page before the dialog opens, so each option acts on document data that
     * includes the edits made on this page.
     */
    public void onButtonOptions(View view)
    {
        // Update back and page details
        if (!onUpdateXML(false))
            return;

        // Set-up options dialog
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView listView = promptsView.findViewById(R.id.list_items);
        // ItemCertInfo fills this list, and each entry's data holds a menu id from ItemCertInfo
        // that the click handler below dispatches on.
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        // Align certificate specific menu and options
        m_CertInfo.GetListOptions(mListAdapter);

        // Set-up alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(promptsView);

        // Set-up and show alert dialog
        final AlertDialog dialog = builder.create();
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Returns early when the adapter consumes the click. Otherwise it closes the dialog
            // and tests single ids and FIRST to LAST ranges in order, where the first match wins.
            // An id that matches none of the tests does nothing after the dialog closes.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Check for title clicked
                if (mListAdapter.onItemClick(adapterView, view, i, l, dialog))
                    return;

                // Close dialog
                dialog.dismiss();

                // Get menu ID
                int nMenuId = (int) mListAdapter.getItemData(i);

                // Export certificate
                if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
                    onButtonExport();

                // Email certificate
                else if (nMenuId == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();

                // Save to cloud storage
                else if ((nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
                    onButtonSaveToCloud(nMenuId);

                // Validate certificate
                else if (nMenuId == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();

                // Show attachments
                else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
                    onButtonAttachments();

                // Show notes
                else if (nMenuId == ItemCertInfo.MENU_NOTES)
                    onButtonNotes();

                // Delete certificate
                else if (nMenuId == ItemCertInfo.MENU_DELETE)
                    onButtonDelete();

                // Save as new certificate or template
                else if ((nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST))
                    onButtonSaveAs(nMenuId);

                // Menu status dialog
                else if ((nMenuId >= ItemCertInfo.MENU_STATUS_FIRST) && (nMenuId <= ItemCertInfo.MENU_STATUS_LAST))
                    onButtonStatus(nMenuId);

                    // Menu autofill dialog
                else if ((nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST))
                    onButtonAutoFill(nMenuId);

                    // Add reminder
                else if (nMenuId == ItemCertInfo.MENU_REMINDER)
                    onButtonReminder();

                    // Continuation add
                else if ((nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
                    onButtonContinuationAdd(nMenuId);

                    // Continuation remove
                else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                    onButtonContinuationRemove();
            }
        });
        dialog.show();
    }

    /**
     * The document is saved and closed before the export task is given the certificate and
     * started.
     */
    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Update XML document
        if (!onUpdateXML(true))
            return;

        // Call asynch task
        CertificateSharedExportProgress mShareFile = new CertificateSharedExportProgress(this);
        mShareFile.addFile(m_CertInfo);
        mShareFile.execute();
    }

    /**
     * Unlike export, this leaves the document open. The PDF task receives the certificate and is
     * started with an empty string argument.
     */
    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Update XML document
        if (!onUpdateXML(false))
            return;

        // Call asynch task
        CertificatePDFProgress mEmailFile = new CertificatePDFProgress(this);
        mEmailFile.addFile(m_CertInfo);
        mEmailFile.execute("");
    }

    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Update XML document
        if (!onUpdateXML(false))
            return;

        // Call asynch task
        CertificatePDFProgress mSaveFile = new CertificatePDFProgress(this);
        mSaveFile.addFile(m_CertInfo);
        // Only Dropbox and Google Drive are matched explicitly, and any other id selects the
        // OneDrive action. This method must therefore only be called with one of the three save-to
        // ids, as onButtonOptions does.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            mSaveFile.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            mSaveFile.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            mSaveFile.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        mSaveFile.execute("");
    }

    /**
     * Walks the main pages from index 1 up to m_nPageCountMain minus 1, so page 0 is never
     * checked. It loads each page into the adapter and flags every required row that is empty. It
     * stops on the first page with a flagged row and leaves that page on screen; otherwise it
     * restores the starting page and shows a success message.
     */
    public void onButtonValidate()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Update XML document
        onUpdateXML(false);

        // Validate loop
        boolean bExit = false;
        // Kept so the page shown before validation can be restored. It is written back only when
        // no page fails.
        int nStoredPage = m_CertInfo.m_nPageCurrent;
        for (int i = 1; i < m_CertInfo.m_nPageCountMain; i ++)
        {
            // Sets the index field directly instead of calling SetPageCurrent, and onPageLoad then
            // rebuilds the list for that page. No page is saved during the walk, and the current
            // page was saved just above before it started.
            m_CertInfo.m_nPageCurrent = i;
            onPageLoad();
            for (int j = 0; j < m_ListAdapter.getCount(); j ++)
                if (m_ListAdapter.getItemRequired(j))
                    if (m_ListAdapter.getItemEmpty(j))
                    {
                        // Every empty required row on the page is flagged, but only the first one
                        // found moves the list.
                        m_ListAdapter.setItemValidating(j, true);
                        if (!bExit)
                        {
                            // Selecting the row before the failing one keeps one row above it in
                            // view; row 0 has none. For example, if rows 2 and 5 on page 1 are
                            // empty, both are flagged, the list scrolls to row 1 and the loop ends
                            // after page 1.
                            if (j > 0)
                                m_ListView.setSelection(j - 1);
                            else
                                m_ListView.setSelection(j);
                        }
                        bExit = true;
                    }

            // Loop clean up
            if (bExit)
                break;
        }

        // Message
        if (!bExit)
        {
            // Restore page
            m_CertInfo.m_nPageCurrent = nStoredPage;
            // Rebuilds the page shown before validation, because the loop left the last checked
            // page loaded.
            onPageLoad();

            // Set-up alert dialog builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Input information
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();
                }
            });

            // Show alert dialog
            builder.setCancelable(true);
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Does not save the page first. It passes on the "data" parcelable from this activity's own
     * launching intent, and the result returns to onActivityResult with ATTACHMENTS_RETURN_VALUE.
     */
    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Enter attachments
        Intent intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    /**
     * Works the same way as attachments, using the notes screen and NOTES_RETURN_VALUE.
     */
    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Enter notes
        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Check security
        String sPermission = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        // A stored Delete setting of "0" in security.xml blocks deletion, and any other value lets
        // the confirmation appear.
        if (sPermission.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Set-up alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Input information
        builder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate)
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");
        // The positive button is labelled No and the negative button Yes, so only the negative
        // button deletes.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            // Moves the certificate or template to the recycle bin and finishes the activity,
            // without saving the current page first.
            public void onClick(DialogInterface dialog, int id)
            {
                // Delete
                m_CertInfo.CertificateDeleteToRecycleBin();

                // Cancel this activity
                finish();
            }
        });

        // Show alert dialog
        builder.setCancelable(true);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Uses the same "0" permission check as delete, read from the SaveAs setting. For a new
     * certificate the dialog is filled in with the current certificate number; for a template the
     * number stays empty and the template flag is set.
     */
    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Check security
        String sPermission = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if (sPermission.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Set-up fields
        String szLabel = "";
        // These defaults remain, apart from an empty label, for a save-as id that is neither the
        // certificate id nor the template id.
        String szTitle = "Save as New Certificate";
        String szCertNumber = "";
        boolean bTemplate = false;
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szTitle = "Save as New Certificate";
            szLabel = "You can enter your new certificate information below.";
            szCertNumber = m_CertInfo.GetCertificateNumber();
        }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            bTemplate = true;
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
        }
        // Set-up dialog
        ControlDialogSaveAs
            .with(this)
            .setTitle(szTitle)
            .setLabel(szLabel)
            .setCertNumber(szCertNumber)
            .setTemplate(bTemplate)
            .setPositiveButton("Save", new ControlDialogSaveAsListener()
            {
                // For a certificate save with a non-empty number, the next certificate number is
                // advanced from it before onPage1_SaveAs writes the name and number.
                @Override
                public void onClick(DialogInterface dialog, String name, String number)
                {
                    // Update next certificate number here
                    if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                        if (!number.equals(""))
                            m_CertInfo.SetCertificateNumberNext(number.toString());

                    // Save
                    onPage1_SaveAs(nMenuId, name, number);
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                // Cancel does nothing, and this method has written nothing to the document before
                // the dialog.
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            })
            .build()
            .show();
    }

    /**
     * Saves the page first, then lets UpdateOptionsMenuStatus apply the chosen status. The list is
     * not reloaded here.
     */
    public void onButtonStatus(int nMenuId)
    {
        // Update XML document
        if (!onUpdateXML(false))
            return;

        // Update
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    /**
     * Saves the page first, then hands the current adapter to UpdateOptionsMenuAutoFill along with
     * the chosen menu id.
     */
    public void onButtonAutoFill(int nMenuId)
    {
        // Update XML document
        if (!onUpdateXML(false))
            return;

        // Update autofill
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        // Update XML document
        m_ListAdapter.hideKeyboards(m_ListView);
        // The document is saved and closed whatever this returns. The reminder screen then gets
        // the same "data" parcelable as attachments and notes.
        onUpdateXML(true);

        // Set-up intent
        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    /**
     * Saves the current page, adds a continuation page for the chosen id and shows it by moving to
     * the last page. onPageLoad loads any page index from 4 up through the continuation loader.
     */
    public void onButtonContinuationAdd(int nMenuId)
    {
        // Update XML document
        if (!onUpdateXML(false))
            return;

        // Add continuation page
        m_CertInfo.CertificateContinuation_Add(nMenuId);

        // Show new continuation page
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        // Asks for confirmation first, and as in delete the negative button carries Yes. The
        // current page is not saved before the removal.
        m_ListAdapter.hideKeyboards(m_ListView);

        // Set-up alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Input information
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            // After removal this returns to the first page and rebuilds the list from it.
            public void onClick(DialogInterface dialog, int id)
            {
                // Remove continuation page
                m_CertInfo.CertificateContinuation_Remove();

                // Show first page
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });

        // Show alert dialog
        builder.setCancelable(true);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    // CUSTOM METHODS ==============================================================================
    // Load and save report implementations
    public void onPageLoad()
    {
        // Reset list view
        m_ListView.setAdapter(null);
        // The adapter is detached before it is cleared, so the list view does not read rows while
        // they are removed and added; it is attached again once the page is built. Pages 0 to 3
        // have their own loaders, and any other index goes to the continuation loader.
        m_ListAdapter.removeAll();

        // Load page
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Load();
        else
            onPage5_LoadContinuation();

        // Load data onto form
        m_ListView.setAdapter(m_ListAdapter);

        // Set-up back and next buttons
        Button back = findViewById(R.id.backbutton);
        // Back is disabled on the first page and Next on the last, matching the guards in
        // onButtonBack and onButtonNext.
        if (m_CertInfo.GetPageFirst())
            back.setEnabled(false);
        else
            back.setEnabled(true);
        Button next = findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast())
            next.setEnabled(false);
        else
            next.setEnabled(true);
    }

    /**
     * With no document root yet, the rows show a generated name and the current certificate
     * number. Once a document exists, they show the stored Name and CertNumber instead.
     */
    public void onPage1_Load()
    {
        // Certificate Info
        m_ListAdapter.addItemSectionHeader("Certificate Info");
        String szData = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szData);
        szData = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szData);
        // The template combo is added only for a new certificate when a template is found. It
        // becomes row 3, after the header, reference and number rows, which is why setItemData
        // targets index 3.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            if (m_CertInfo.GetTemplateFound())
            {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
    }

    public void onPage1_Save()
    {
        // On the first save of a new certificate, the document is created with its table name, an
        // ID of "-1", and default organisation, engineer and signature entries. A non-empty
        // entered number also advances the next certificate number.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            // Create and populate certificate
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "SolarPVInstallCheckList");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            // Update intent
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // Certificate name and number
        String szName = m_ListAdapter.getItemValue(1);
        // An empty reference is replaced by a newly generated name, so Name is not written empty
        // here.
        if (szName.equals(""))
            szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    /**
     * Template data is loaded into the document first. The reference and number typed in rows 1
     * and 2 are then written back over it, and the page is rebuilt from the merged result.
     */
    public void onPage1_SelchangeTemplate(final String szName)
    {
        // Load template data, then keep the entered name and number
        m_CertInfo.CertificateSaveFromTemplate(szName);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        onPageLoad();
    }

    /**
     * After CertificateSaveAs, writes the name and number from the dialog and sets Template to "1"
     * for a template save or "0" otherwise. Page 0, the page that shows name and number, is
     * reloaded only when it is visible, and the launching intent is updated last.
     */
    public void onPage1_SaveAs(final int nMenuId, final String szName,final String szCertNumber)
    {
        // Save as new template / certificate
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        // Update intent
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Rows are header 0, client name to postcode at rows 1 to 5, header 6, and installation name
     * to postcode at rows 7 to 11. onPage2_Save reads exactly these positions.
     */
    public void onPage2_Load()
    {
        // Client Address
        m_ListAdapter.addItemSectionHeader("Client Address");
        String szData = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szData, 120, "client", 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szData, 120, "postcodelookup", 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szData, 120, 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szData, 120, 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szData, 120, 4096);

        // Installation Address
        m_ListAdapter.addItemSectionHeader("Installation Address");
        szData = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szData, 120, "installation", 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szData, 120, "postcodelookup", 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szData, 120, 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szData, 120, 8192);
        szData = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szData, 120, 4096);

        // Required fields
        m_ListAdapter.setAllRequired(false);
        // Required flags are cleared first; then only the client name, first client address line
        // and client postcode (rows 1, 2 and 5) are required. The installation rows stay optional.
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Both address blocks are written with ClientID and InstallationID reset to "-1", and each
     * block is also passed to Common.UpdateAddressBook. The two calls differ only in their final
     * flag: "0" for the client and "1" for the installation.
     */
    public void onPage2_Save()
    {
        // Client Address
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        // Installation Address
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    /**
     * All check rows share one stored string, Main/CheckList, and each row's third argument is its
     * position in that string, from 0 to 33. Six section headers are spread between the rows, so
     * item k sits at adapter row k plus the number of headers up to and including its own. For
     * example, item 15 sits at row 18, after three headers.
     */
    public void onPage3_Load()
    {
        // Retrieve data
        String szData = m_CertInfo.CertificateRead("Main", "CheckList");

        // Protection Against Overvoltage / Electric Shock
        m_ListAdapter.addItemSectionHeader("Protection Against Overvoltage / Electric Shock");
        m_ListAdapter.addItemCheckTickNA("Equipment compliant with standards, correctly selected and not damaged", szData, 0);
        m_ListAdapter.addItemCheckTickNA("Equipment and protective measures appropriate to external influences", szData, 1);
        m_ListAdapter.addItemCheckTickNA("Equipment and accessories correctly connected", szData, 2);
        m_ListAdapter.addItemCheckTickNA("Particular protective measures for special location", szData, 3);
        m_ListAdapter.addItemCheckTickNA("Equipment accessible for operation, inspection and maintenance", szData, 4);
        m_ListAdapter.addItemCheckTickNA("Conductors routed in safe zone or protected against mechanical damage", szData, 5);
        m_ListAdapter.addItemCheckTickNA("Conductors connected and identified", szData, 6);
        m_ListAdapter.addItemCheckTickNA("Conductors selected for current carrying capacity and volt drop", szData, 7);
        m_ListAdapter.addItemCheckTickNA("Presence of fire barriers, seals and protection against thermal effects", szData, 8);
        m_ListAdapter.addItemCheckTickNA("System installed to prevent mutual detrimental influence", szData, 9);

        // General Installation (Electrical - Ref Iec60364-6-61)
        m_ListAdapter.addItemSectionHeader("General Installation (Electrical - Ref Iec60364-6-61)");
        m_ListAdapter.addItemCheckTickNA("Array frame equipotential bonding present (if required) placed out of reach or Class II", szData, 10);
        m_ListAdapter.addItemCheckTickNA("Live parts insulated, protected by barrier/enclosure", szData, 11);
        m_ListAdapter.addItemCheckTickNA("RCD provided (if required)", szData, 12);
        m_ListAdapter.addItemCheckTickNA("Frame correctly integrated with existing LPS Installation", szData, 13);
        m_ListAdapter.addItemCheckTickNA("Surge protection devices present (if required)", szData, 14);

        // A.C. System
        m_ListAdapter.addItemSectionHeader("A.C. System");
        m_ListAdapter.addItemCheckTickNA("Inverter protection settings to local regulations", szData, 15);
        m_ListAdapter.addItemCheckTickNA("A.C. isolator lockable in off position only", szData, 16);

        // General Installation (Mechanical)
        m_ListAdapter.addItemSectionHeader("General Installation (Mechanical)");
        m_ListAdapter.addItemCheckTickNA("Array frame correctly fixed and stable: Roof fixings weather proof", szData, 17);
        m_ListAdapter.addItemCheckTickNA("Ventilation provided behind array to prevent overheating / fire risk", szData, 18);
        m_ListAdapter.addItemCheckTickNA("Array frame and material corrosion proof", szData, 19);
        m_ListAdapter.addItemCheckTickNA("Cable entry weather proof", szData, 20);
        m_ListAdapter.addItemCheckTickNA("Protection against overvoltage/electric shock", szData, 21);

        // D.C. System
        m_ListAdapter.addItemSectionHeader("D.C. System");
        m_ListAdapter.addItemCheckTickNA("Physical separation of A.C. and D.C. cables", szData, 22);
        m_ListAdapter.addItemCheckTickNA("D.C. switch dis-connector fitted (to IEC60364-712.536.2.2)", szData, 23);
        m_ListAdapter.addItemCheckTickNA("PV strings fused or blocking diodes fitted (only relevant if required)", szData, 24);
        m_ListAdapter.addItemCheckTickNA("D.C. cables - protective and reinforced insulation (only relevant if required)", szData, 25);
        m_ListAdapter.addItemCheckTickNA("All D.C. components rated for operation at max. D.C. system voltage (Voc stc x 1.25)", szData, 26);

        // Labelling And Isolation
        m_ListAdapter.addItemSectionHeader("Labelling And Isolation");
        m_ListAdapter.addItemCheckTickNA("PV system schematic displayed on site", szData, 27);
        m_ListAdapter.addItemCheckTickNA("General labelling of circuits, protective devices, switches and terminals", szData, 28);
        m_ListAdapter.addItemCheckTickNA("Emergency shutdown procedure displayed on site", szData, 29);
        m_ListAdapter.addItemCheckTickNA("Protection settings and installer details displayed on site", szData, 30);
        m_ListAdapter.addItemCheckTickNA("D.C. isolator/junction boxes suitably labelled", szData, 31);
        m_ListAdapter.addItemCheckTickNA("A.C. isolator clearly labelled", szData, 32);
        m_ListAdapter.addItemCheckTickNA("Signs and labels suitably affixed and durable", szData, 33);
    }

    /**
     * Rebuilds the check list string by joining the values of the 34 check rows in display order.
     * It skips header rows 0, 11, 17, 20, 26 and 32, so each value returns to the position
     * onPage3_Load reads it from. A row added in the load method needs its row number inserted
     * here in the same order.
     */
    public void onPage3_Save()
    {
        // Retrieve data
        String szData = m_ListAdapter.getItemValue(1) + m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4)
                + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) + m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(8)
                + m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10) + m_ListAdapter.getItemValue(12) + m_ListAdapter.getItemValue(13)
                + m_ListAdapter.getItemValue(14) + m_ListAdapter.getItemValue(15) + m_ListAdapter.getItemValue(16) + m_ListAdapter.getItemValue(18)
                + m_ListAdapter.getItemValue(19) + m_ListAdapter.getItemValue(21) + m_ListAdapter.getItemValue(22) + m_ListAdapter.getItemValue(23)
                + m_ListAdapter.getItemValue(24) + m_ListAdapter.getItemValue(25) + m_ListAdapter.getItemValue(27) + m_ListAdapter.getItemValue(28)
                + m_ListAdapter.getItemValue(29) + m_ListAdapter.getItemValue(30) + m_ListAdapter.getItemValue(31) + m_ListAdapter.getItemValue(33)
                + m_ListAdapter.getItemValue(34) + m_ListAdapter.getItemValue(35) + m_ListAdapter.getItemValue(36) + m_ListAdapter.getItemValue(37)
                + m_ListAdapter.getItemValue(38) + m_ListAdapter.getItemValue(39);
            m_CertInfo.CertificateWrite("Main", "CheckList", szData);
    }

    /**
     * Rows are header 0, organisation fields 1 to 7, a static line at 8, engineer 9, position 10
     * and date signed 11. addItemEditLeft returns the new row's index, which is used here to make
     * the second and third address lines optional.
     */
    public void onPage4_Load()
    {
        // Organisation
        m_ListAdapter.addItemSectionHeader("Declaration");
        ItemOrganisation tOrganisation = m_CertInfo.GetOrganisation("OrganisationID");
        m_ListAdapter.addItemComboLeft("Trading Title:", tOrganisation.szName, "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", tOrganisation.szAddress1, 140, 8192);
        int nRequiredRow = m_ListAdapter.addItemEditLeft("", tOrganisation.szAddress2, 140, 8192);
        m_ListAdapter.setItemRequired(nRequiredRow, false);
        nRequiredRow = m_ListAdapter.addItemEditLeft("", tOrganisation.szAddress3, 140, 8192);
        m_ListAdapter.setItemRequired(nRequiredRow, false);
        m_ListAdapter.addItemEditLeft("Postcode:", tOrganisation.szPostcode, 140, 4096);
        m_ListAdapter.addItemEditLeft("Telephone No:", tOrganisation.szTelephoneNo, 140, 2);
        m_ListAdapter.addItemEditLeft("Registration No:", tOrganisation.szRegNo, 140, 8192);

        // Name/Position
        m_ListAdapter.addItemStaticB("For the INSPECTION AND TESTING of the system:");
        ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
        String dateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        // Common.GetDateUK converts the stored date for display, and onPage4_Save converts it back
        // with Common.GetDateUS before writing.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(dateSigned), 140);
    }

    /**
     * Writes the organisation fields into the Organisation1 entry, with Main/OrganisationID reset
     * to "-1". It then sets the engineer and signature from rows 9 and 10, with their IDs also
     * reset to "-1".
     */
    public void onPage4_Save()
    {
        // Set organisation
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

        // Set engineer and signature
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        // The signature uses the same name and position values as the engineer entry.
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));

        // Set signature date
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    public void onPage5_LoadContinuation()
    {
        // Continuation pages are built entirely by ItemCertInfo, which fills this adapter for the
        // current continuation index.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage5_SaveContinuation()
    {
        // Reads the continuation rows back out of the same adapter that
        // CertificateContinuation_Load filled.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Saves the visible page using the same index dispatch as onPageLoad. When bClose is true, it
     * then saves the whole document and closes it.
     */
    public boolean onUpdateXML(boolean bClose)
    {
        // Save page
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else
            onPage5_SaveContinuation();

        // Close XML document
        if (bClose)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        // Every path returns true, so checks on this result in the callers never stop them.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {

        // Leaves the inflated menu unchanged and keeps it shown.
        return true;
    }
}
