/*
 * Drives a multi-page editing screen for a fire alarm commissioning certificate, backed by an
 * ItemCertInfo document and shown through one MultiListAdapter in a ListView. Each page has a
 * paired load and save method. onPageLoad clears the adapter and fills it from the certificate for
 * the current page index, and onUpdateXML writes the adapter rows back for that same index, so
 * rows are addressed by fixed positions that must match between the two. Navigation, option and
 * export paths call onUpdateXML before they change page or hand the certificate to another task or
 * screen. Pages 0 to 5 are fixed; any other index is a continuation page that the certificate
 * object fills and saves itself.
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
 * The activity is its own list click listener, so row clicks reach the adapter first and then the
 * page-specific handling in onItemClick.
 */
public class CertificateFireAlarmCommissioning extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * Request codes passed to startActivityForResult; onActivityResult only acts on
     * EMAIL_RETURN_VALUE itself and passes every result on to the list adapter.
     */
    public static final int ATTACHMENTS_RETURN_VALUE	= 101;
    public static final int NOTES_RETURN_VALUE			= 102;
    public static final int REMINDER_RETURN_VALUE		= 103;
    public static final int EMAIL_RETURN_VALUE          = 120;

    /**
     * Single adapter reused for every page; onPageLoad empties and refills it, so row indices
     * always refer to the page currently shown.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    /**
     * Shared certificate state, including the XML document and the current page index, which every
     * load and save method reads.
     */
    private ItemCertInfo m_CertInfo;
    /**
     * Position of the last system type row clicked on page index 2; it starts at 0, which is never
     * one of the type rows (2 to 4), so the first click can never trigger the clear-all rule.
     */
    private int m_nLastSelected = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // The certificate object is obtained from the launching intent, so the same intent is
        // later updated by CertificateUpdateIntent after a new or saved-as certificate.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

        //Open the certificate if it isn't already open
        if(m_CertInfo.IsOpen() == false)
            m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());

        m_ListAdapter = new MultiListAdapter(this);

        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        //Store startup data to the certificate if available
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true)
        {
            // Loading and then saving page 1 first ensures a new certificate document exists in
            // XML, with its defaults written, before the startup data is copied into it.
            // onPageLoad below clears the adapter, so these temporary rows are not duplicated.
            onPage1_Load();
            onPage1_Save();
            // Runs only after page 1 has been saved, because the startup values are written into
            // the certificate document that onPage1_Save may have just created.
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        //Load current page
        onPageLoad();

        //Update toolbar
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        // Returning true makes the inflated export, email and options items visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each recognised item is handled here and reports true; anything else goes to the
        // superclass.
        if(item.getItemId() == R.id.item_export)
        {
            onButtonExport();
            return true;
        }

        if(item.getItemId() == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }

        if(item.getItemId() == R.id.item_options)
        {
            // Passes null because onButtonOptions never reads its view argument.
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful email result records the date emailed in the certificate before the adapter
        // sees the result.
        if(requestCode == EMAIL_RETURN_VALUE)
        {
            if (resultCode == RESULT_OK)
            {
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
            }
        }

        // The adapter consumes results for its own rows; when it reports false, nothing further
        // applies to this screen.
        if(m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
            return;

        //Page1: Certificate Template
        if(m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1)
        {
            // Only the template combo on page index 0 triggers a template load, and only when the
            // returned value is not empty.
            if(m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
            {
                if(data.getStringExtra("value").equals("") == false)
                {
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);

        // Either orientation change hides any open soft keyboards so they do not stay attached to
        // rows that are being laid out again.
        if(config.orientation == config.ORIENTATION_LANDSCAPE || config.orientation == config.ORIENTATION_PORTRAIT)
            m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter toggles the clicked row first, so onPage3_ButtonSystemType sees the value
        // after the click.
        m_ListAdapter.onItemClick(parent, view, position, id);

        // Page index 2 is Details Of The System, where rows 2, 3 and 4 are the New, alteration and
        // extension ticks.
        if(m_CertInfo.GetPageCurrent() == 2)
            if(position == 2 || position == 3 || position == 4)
                onPage3_ButtonSystemType(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Keyboards are hidden before saving, so the values typed into the rows are read as the
        // user left them.
        m_ListAdapter.hideKeyboards(m_ListView);

        // Saves and closes the certificate when the activity may be torn down.
        if(onUpdateXML(true) == false)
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
        // Leaving the screen saves the current page and closes the certificate before the activity
        // finishes.
        m_ListAdapter.hideKeyboards(m_ListView);

        if(onUpdateXML(true) == false)
            return;

        super.onBackPressed();
    }

    public void onButtonBack(View view)
    {
        // Back does nothing on the first page; the button is also disabled there by onPageLoad.
        if(m_CertInfo.GetPageFirst() == true)
            return;

        m_ListAdapter.hideKeyboards(view);

		// The current page is saved without closing the certificate, so it can keep changing
		// pages.
		if(onUpdateXML(false) == false)
			return;

        // The page index is changed only after the save, because onUpdateXML picks which page to
        // save from the current index.
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View view)
    {
        // Next does nothing on the last page, mirroring the back button rule.
        if(m_CertInfo.GetPageLast() == true)
            return;

        m_ListAdapter.hideKeyboards(view);

		if(onUpdateXML(false) == false)
			return;

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    /**
     * Builds a Jump To dialog in which the list position of an entry is used directly as the page
     * index.
     */
    public void onButtonJump(View view)
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_options, null);
        ListView listView = (ListView)viewDialog.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        // The six fixed titles sit at positions 0 to 5, matching the page indices that onPageLoad
        // dispatches. Entries added afterwards by GetListJumptTo get positions from 6 up, which
        // onPageLoad sends to the continuation loader.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The System");
        mListAdapter.addItem("System Examination and Recommendations");
        mListAdapter.addItem("Related Reference Documents");
        mListAdapter.addItem("Declaration");
        m_CertInfo.GetListJumptTo(mListAdapter);
        // Ticks the entry for the page currently shown.
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        //Build dialog
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        dlgBuilder.setTitle("Jump To");
        dlgBuilder.setView(viewDialog);
        final AlertDialog dialog = dlgBuilder.create();
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // When the options adapter reports the click as handled, the dialog stays open and
                // no page change happens.
                if(mListAdapter.onItemClick(parent, view, position, id, dialog) == true)
                    return;

                dialog.dismiss();
                // The page being left is saved before the index changes, since onUpdateXML saves
                // whichever page is current.
                if(onUpdateXML(false) == false)
                    return;

                m_CertInfo.SetPageCurrent(position);
                onPageLoad();
            }
        });

        dialog.show();
    }

    /**
     * Saves the current page before showing options, so any option that reads or exports the
     * certificate sees the latest edits.
     */
    public void onButtonOptions(View view)
    {
        if(onUpdateXML(false) == false)
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        View viewDialog = inflater.inflate(R.layout.dialog_options, null);
        ListView listView = (ListView)viewDialog.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The certificate fills the options list, and each entry carries a menu id as item data
        // that the click handler dispatches on.
        m_CertInfo.GetListOptions(mListAdapter);

        //Build dialog
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        dlgBuilder.setTitle("Options");
        dlgBuilder.setView(viewDialog);
        final AlertDialog dialog = dlgBuilder.create();
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if(mListAdapter.onItemClick(parent, view, position, id, dialog) == true)
                    return;

                dialog.dismiss();
                // Single ids map to one action each, while save-as, status, auto-fill and
                // continuation-add each accept a whole id range and pass the id on.
                int nMenuId = mListAdapter.getItemData(position);

                if(nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
                    onButtonExport();
                else if(nMenuId == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();
                else if(nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                    onButtonSaveToCloud(nMenuId);
                else if(nMenuId == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();
                else if(nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
                    onButtonAttachments();
                else if(nMenuId == ItemCertInfo.MENU_NOTES)
                    onButtonNotes();
                else if(nMenuId == ItemCertInfo.MENU_DELETE)
                    onButtonDelete();
                else if(nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
                    onButtonSaveAs(nMenuId);
                else if(nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
                    onButtonStatus(nMenuId);
                else if(nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
                    onButtonAutoFill(nMenuId);
                else if(nMenuId == ItemCertInfo.MENU_REMINDER)
                    onButtonReminder();
                else if(nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                    onButtonContinuationAdd(nMenuId);
                else if(nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                    onButtonContinuationRemove();
            }
        });

        dialog.show();
    }

    /**
     * Saves and closes the certificate first, then hands it to the shared export task.
     */
    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(onUpdateXML(true) == false)
            return;

        CertificateSharedExportProgress taskExport = new CertificateSharedExportProgress(this);
        taskExport.addFile(m_CertInfo);
        taskExport.execute();
    }

    /**
     * Saves without closing, then starts a PDF task with no action set; the email outcome returns
     * through EMAIL_RETURN_VALUE in onActivityResult.
     */
    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(onUpdateXML(false) == false)
            return;

        CertificatePDFProgress taskPDF = new CertificatePDFProgress(this);
        taskPDF.addFile(m_CertInfo);
        taskPDF.execute("");
    }

    /**
     * Saves, then builds a PDF with a cloud action chosen from the menu id. Any id other than
     * Dropbox or Google Drive selects OneDrive.
     */
    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(onUpdateXML(false) == false)
            return;

        CertificatePDFProgress taskPDF = new CertificatePDFProgress(this);
        taskPDF.addFile(m_CertInfo);
        if(nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            taskPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if(nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            taskPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            taskPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;

        taskPDF.execute("");
    }

    /**
     * Checks required rows page by page, stopping on the first page with an empty required row and
     * leaving that page shown with those rows flagged.
     */
    public void onButtonValidate()
    {
        int nCurrentPage = 0;
        boolean bNextField = false;

        m_ListAdapter.hideKeyboards(m_ListView);

        // The current page is saved first, because the loop below replaces the adapter contents
        // with each page in turn.
        onUpdateXML(false);

        nCurrentPage = m_CertInfo.m_nPageCurrent;

        // Starts at page 1, so page index 0 (certificate info) is never validated; the upper bound
        // is the count of main pages from the certificate.
        for(int nIndexPage = 1; nIndexPage < m_CertInfo.m_nPageCountMain; nIndexPage++)
        {
            // The index is set directly and onPageLoad then rebuilds the adapter for that page, so
            // the required flags checked below belong to that page.
            m_CertInfo.m_nPageCurrent = nIndexPage;
            onPageLoad();

            for(int nIndexItem = 0; nIndexItem < m_ListAdapter.getCount(); nIndexItem++)
            {
                if(m_ListAdapter.getItemRequired(nIndexItem) == true && m_ListAdapter.getItemEmpty(nIndexItem) == true)
                {
                    m_ListAdapter.setItemValidating(nIndexItem, true);

                    // Only the first failure on the page moves the list. It selects the row above
                    // it when there is one, so with failures at rows 2 and 5 the selection is row
                    // 1.
                    if(bNextField == false)
                    {
                        if(nIndexItem > 0)
                            m_ListView.setSelection(nIndexItem - 1);
                        else
                            m_ListView.setSelection(nIndexItem);
                    }

                    bNextField = true;
                }
            }

            // Once a page has a failure the loop ends, leaving that page loaded rather than
            // returning to the starting page.
            if(bNextField == true)
                break;
        }

        if(bNextField == false)
        {
            // With no failures, the page the user started on is restored before the success
            // message.
            m_CertInfo.m_nPageCurrent = nCurrentPage;
            onPageLoad();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage("The current certificate has been successfully validated.");

            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });

            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Forwards this screen's "data" parcelable to the attachments screen so it acts on the same
     * certificate.
     */
    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    /**
     * Same forwarding as attachments, for the notes screen.
     */
    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    /**
     * Deletion needs permission from the Delete setting in security.xml, where "0" means denied.
     */
    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);

        if(m_CertInfo.m_bTemplate == true)
            alertDialogBuilder.setMessage("Are you sure you want to delete the current template?");
        else
            alertDialogBuilder.setMessage("Are you sure you want to delete the current certificate?");

        // The positive button is labelled No and only cancels; the negative button labelled Yes
        // does the delete.
        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Moves the certificate to the recycle bin, then finishes the activity without
                // saving the current page.
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });

        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Asks for a name and number for a copy of this certificate, either as a certificate or as a
     * template, after checking the SaveAs permission.
     */
    public void onButtonSaveAs(final int nMenuId)
    {
        String szTitle		= "Save as New Certificate";
        String szLabel		= "";
        String szCertNumber	= "";
        boolean bTemplate	= false;

        m_ListAdapter.hideKeyboards(m_ListView);

        if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Only certificate mode pre-fills the current number; template mode leaves it empty. Any
        // other id in the save-as range keeps the default title and an empty label.
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szTitle = "Save as New Certificate";
            szLabel = "You can enter your new certificate information below.";
            szCertNumber = m_CertInfo.GetCertificateNumber();
        }
        else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            bTemplate = true;
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
        }

        androidx.appcompat.app.AlertDialog dlgBuilder = ControlDialogSaveAs.with(this)
                .setTitle(szTitle)
                .setLabel(szLabel)
                .setCertNumber(szCertNumber)
                .setTemplate(bTemplate)
                .setPositiveButton("Save", new ControlDialogSaveAsListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, String szName, String szCertNumber)
                    {
                        // A non-empty number entered for a certificate copy also advances the
                        // stored next certificate number.
                        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && szCertNumber.equals("") == false)
                            m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());

                        onPage1_SaveAs(nMenuId, szName, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                }).build();

        dlgBuilder.show();
    }

    /**
     * Status changes are applied only after the current page has been saved.
     */
    public void onButtonStatus(int nMenuId)
    {
        if(onUpdateXML(false) == false)
            return;

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    /**
     * Auto-fill receives the adapter, and it runs after the save, so it starts from the saved
     * values of the page shown.
     */
    public void onButtonAutoFill(int nMenuId)
    {
        if(onUpdateXML(false) == false)
            return;

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    /**
     * Saves and closes before opening the reminder screen with the same "data" parcelable; the
     * reminder result is not acted on here.
     */
    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    /**
     * After adding a continuation page the screen jumps to the last page, where that page is
     * shown.
     */
    public void onButtonContinuationAdd(int nMenuId)
    {
        if(onUpdateXML(false) == false)
            return;

        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    /**
     * Removal is confirmed first, with the same swapped No and Yes buttons as delete.
     */
    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setMessage("Are you sure you want to delete the current continuation page?");

        alertDialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_CertInfo.CertificateContinuation_Remove();
                // After removal the screen returns to the first page.
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });

        alertDialogBuilder.setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Rebuilds the list for the current page index; pages 0 to 5 have their own loaders and any
     * other index is a continuation page.
     */
    public void onPageLoad()
    {
        // The adapter is detached before it is emptied and refilled, then reattached below, so the
        // list view is never bound to a half-built adapter.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        if(m_CertInfo.GetPageCurrent() == 0)
            onPage1_Load();
        else if(m_CertInfo.GetPageCurrent() == 1)
            onPage2_Load();
        else if(m_CertInfo.GetPageCurrent() == 2)
            onPage3_Load();
        else if(m_CertInfo.GetPageCurrent() == 3)
            onPage4_Load();
        else if(m_CertInfo.GetPageCurrent() == 4)
            onPage5_Load();
        else if(m_CertInfo.GetPageCurrent() == 5)
            onPage6_Load();
        else
            onPage7_LoadContinuation();

        m_ListView.setAdapter(m_ListAdapter);

        // Back and next are enabled according to whether the certificate reports the first or last
        // page.
        Button backButton = (Button)findViewById(R.id.backbutton);
        if(m_CertInfo.GetPageFirst() == true)
            backButton.setEnabled(false);
        else
            backButton.setEnabled(true);

        Button nextButton = (Button)findViewById(R.id.nextbutton);
        if(m_CertInfo.GetPageLast() == true)
            nextButton.setEnabled(false);
        else
            nextButton.setEnabled(true);
    }

    /**
     * Page index 0 rows: 0 header, 1 reference, 2 number, and 3 template combo only for a new
     * certificate that has templates.
     */
    public void onPage1_Load()
    {
        String szReference = "";
        String szNumber = "";

        m_ListAdapter.addItemSectionHeader("Certificate Info");

        //READ CERTIFICATE
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
            szReference = m_CertInfo.GetCertificateNameNew(false);
        else
            szReference = m_CertInfo.CertificateRead("Certificates", "Name");

        m_ListAdapter.addItemEditMulti("Certificate Reference:", szReference);

        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
            szNumber = m_CertInfo.GetCertificateNumber();
        else
            szNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");

        m_ListAdapter.addItemEditRight("Certificate Number:", szNumber);

        if(m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true)
        {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Row 3 is the template combo added just above, tagged with the certificate id.
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    /**
     * Creates the certificate document with its defaults when it has no root yet, then writes the
     * reference and number from rows 1 and 2.
     */
    public void onPage1_Save()
    {
        String szName = "";

        //CREATE NEW CERTIFICATE IF NECESSARY
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            // The defaults mark this table as FireAlarmCommissioning, set its edition, and link
            // the default organisation, engineer and signature.
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Certificates", "Edition", "2017");
            m_CertInfo.CertificateWrite("Main", "Table", "FireAlarmCommissioning");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Variations", "None");
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            // A non-empty number entered on a new certificate advances the stored next number.
            if(m_ListAdapter.getItemValue(2).equals("") == false)
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            // The launching intent is refreshed so later screens that read its "data" extra see
            // the newly created certificate.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        //WRITE CERTIFICATE DETAILS
        szName = m_ListAdapter.getItemValue(1);
        // An empty reference is replaced by a generated name, so a saved certificate always has a
        // non-empty Name.
        if(szName.equals(""))
            szName = m_CertInfo.GetCertificateNameNew(true);

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    /**
     * Applies the chosen template, then rewrites the reference and number from rows 1 and 2, so
     * the template does not replace the values typed on this page.
     */
    public void onPage1_SelchangeTemplate(String szData)
    {
        m_CertInfo.CertificateSaveFromTemplate(szData);

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        if(m_ListAdapter.getItemValue(2).equals("") == false)
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

        // Reloads so the page shows the certificate as the template left it.
        onPageLoad();
    }

    /**
     * Saves a copy of the certificate with the new name and number, and writes the Template flag
     * as "1" for a template or "0" otherwise.
     */
    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
    {
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

        if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // Only page index 0 shows the name and number, so only it needs reloading.
        if(m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Page index 1 rows: 0 header, 1 to 5 client name, three address lines and postcode, 6 header,
     * 7 to 11 the same fields for the installation. onPage2_Save depends on these positions.
     */
    public void onPage2_Load()
    {
        m_ListAdapter.addItemSectionHeader("Client Address");

        //READ CLIENT ADDRESS FROM CERTIFICATE
        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        // The name and first address rows carry a list source, "client" or "installation" and
        // "postcodelookup", unlike the plain address rows.
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szClientAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szClientAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        //READ INSTALLATION ADDRESS FROM CERTIFICATE
        String szInstallationName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szInstallationName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallationAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szInstallationAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallationAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szInstallationAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallationAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szInstallationAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallationPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szInstallationPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Of all rows on this page, only the client name, first address line and postcode (rows 1,
        // 2 and 5) are required by validation.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Writes both addresses with their ids set to "-1", and offers each to the address book; the
     * last argument is "0" for the client and "1" for the installation.
     */
    public void onPage2_Save()
    {
        //SAVE ADDRESS DETAILS TO CERTIFICATE
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    /**
     * Page index 2 rows: 0 header, 1 static label, 2 to 4 the New, alteration and extension ticks,
     * 5 extent.
     */
    public void onPage3_Load()
    {
        String szType = "";
        String szExtent = "";

        m_ListAdapter.addItemSectionHeader("Details Of The System");

        //READ DETAILS OF SYSTEM
        m_ListAdapter.addItemStaticB("The system is:");
        szType = m_CertInfo.CertificateRead("Main", "Type");
        // The three ticks share the stored Type string and take positions 0, 1 and 2, the order in
        // which onPage3_Save concatenates rows 2, 3 and 4.
        m_ListAdapter.addItemCheckTickNA("New", szType, 0);
        m_ListAdapter.addItemCheckTickNA("An alteration", szType, 1);
        m_ListAdapter.addItemCheckTickNA("An extension", szType, 2);
        szExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the fire detection and alarm system covered by this certificate:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
    }

    /**
     * Type is the three tick values joined in row order. For example, New ticked with the others
     * marked gives "1" + "2" + "2" = "122".
     */
    public void onPage3_Save()
    {
        String szType = "";

        //WRITE DETAILS OF SYSTEM
        szType = m_ListAdapter.getItemValue(2);
        szType += m_ListAdapter.getItemValue(3);
        szType += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "Type", szType);
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "Extent2", "");
        // The extent text is also offered to the Extents quick list used by that row's list icon.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }

    /**
     * Keeps the three system type ticks exclusive. After row nSelected is clicked, each other row
     * that is not ticked ("1") is set to "2"; ticked rows are left alone.
     */
    public void onPage3_ButtonSystemType(int nSelected)
    {
        //Mark the other selections unless they are ticked
        if(nSelected == 2)
        {
            if(m_ListAdapter.getItemValue(3).equals("1") == false)
                m_ListAdapter.setItemValue(3, "2");

            if(m_ListAdapter.getItemValue(4).equals("1") == false)
                m_ListAdapter.setItemValue(4, "2");
        }
        else if(nSelected == 3)
        {
            if(m_ListAdapter.getItemValue(2).equals("1") == false)
                m_ListAdapter.setItemValue(2, "2");

            if(m_ListAdapter.getItemValue(4).equals("1") == false)
                m_ListAdapter.setItemValue(4, "2");
        }
        else
        {
            if(m_ListAdapter.getItemValue(2).equals("1") == false)
                m_ListAdapter.setItemValue(2, "2");

            if(m_ListAdapter.getItemValue(3).equals("1") == false)
                m_ListAdapter.setItemValue(3, "2");
        }

        //Clear all selections if the same item was unchecked again
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }

        //Refresh listview
        m_ListAdapter.refresh();

        //Update last selected id
        m_nLastSelected = nSelected;
    }

    /**
     * Page index 3 rows: 0 header, 1 to 3 ticks, 4 prepared-by text, 5 and 6 ticks, 7 follow-up
     * work, 8 false alarm causes, 9 soak test period, 10 static note.
     */
    public void onPage4_Load()
    {
        String szInspection = "";
        String szPreparedBy = "";
        String szFollowingWork = "";
        String szFollowingCauses = "";
        String szSoakTested = "";

        m_ListAdapter.addItemSectionHeader("System Examination and Recommendations");

        //READ DETAILS OF SYSTEM EXAMINATION
        szInspection = m_CertInfo.CertificateRead("Main", "Inspection");
        // The five ticks share the stored Inspection string and take positions 0 to 4 in the order
        // they appear on the page, even though a text row sits between the third and fourth.
        m_ListAdapter.addItemCheckTickNA("All equipment operates correctly", szInspection, 0);
        m_ListAdapter.addItemCheckTickNA("Installation work is, as far as can reasonably be ascertained, of an acceptable standard", szInspection, 1);
        m_ListAdapter.addItemCheckTickNA("The entire system has been inspected and tested in accordance with the recommendations of 39.2c) of BS 5839-1:2017", szInspection, 2);
        szPreparedBy = m_CertInfo.CertificateRead("Main", "PreparedBy");
        m_ListAdapter.addItemEditBottom("The system performs as required by the specification prepared by:", szPreparedBy);

        szInspection = m_CertInfo.CertificateRead("Main", "Inspection");
        m_ListAdapter.addItemCheckTickNA("Taking into account the guidance contained in Section 3 of BS 5839-1:2017, I/we have not identified any obvious potential for an unacceptable rate of false alarms", szInspection, 3);
        m_ListAdapter.addItemCheckTickNA("The documentation described in Clause 40 of BS 5839-1:2017 has been provided to the user", szInspection, 4);

        //READ RECOMMENDATIONS
        szFollowingWork = m_CertInfo.CertificateRead("Main", "FollowingWork");
        m_ListAdapter.addItemEditMulti("The following work should be completed before/after (delete as applicable) the system becomes operational:", szFollowingWork);
        szFollowingCauses = m_CertInfo.CertificateRead("Main", "FollowingCauses");
        m_ListAdapter.addItemEditMulti("The following potential causes of false alarms should be considered at the time of the next service visit:", szFollowingCauses);
        szSoakTested = m_CertInfo.CertificateRead("Main", "SoakTested");
        m_ListAdapter.addItemEditBottom("Before the system becomes operational, it should be soak tested in accordance with the recommendations of 35.2.6 of BS 5839-1:2017 for a period of:", szSoakTested);
        m_ListAdapter.addItemStatic("(Enter a period of either one week, such period as required by the specification, or such period as recommended by the signatory to this certificate, whichever is the greatest, or insert N/A if not applicable.)");
    }

    /**
     * Inspection is joined from rows 1, 2, 3, 5 and 6, skipping text row 4, so that each tick
     * keeps the string position it was loaded from.
     */
    public void onPage4_Save()
    {
        String szInspection = "";

        //WRITE DETAILS OF SYSTEM EXAMINATION
        szInspection = m_ListAdapter.getItemValue(1);
        szInspection += m_ListAdapter.getItemValue(2);
        szInspection += m_ListAdapter.getItemValue(3);
        szInspection += m_ListAdapter.getItemValue(5);
        szInspection += m_ListAdapter.getItemValue(6);
        m_CertInfo.CertificateWrite("Main", "Inspection", szInspection);
        m_CertInfo.CertificateWrite("Main", "PreparedBy", m_ListAdapter.getItemValue(4));

        //WRITE RECOMMENDATIONS
        m_CertInfo.CertificateWrite("Main", "FollowingWork", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "FollowingCauses", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "SoakTested", m_ListAdapter.getItemValue(9));
    }

    /**
     * Page index 4 has a header and one multi-line row with a RelatedDocs quick list.
     */
    public void onPage5_Load()
    {
        String szRelatedDocs = "";

        m_ListAdapter.addItemSectionHeader("Related Reference Documents");

        //READ RELATED REFERENCE DOCUMENTS
        szRelatedDocs = m_CertInfo.CertificateRead("Main", "RelatedDocs");
        m_ListAdapter.addItemEditMultiWithList("Related reference documents and certificate numbers:", szRelatedDocs, "RelatedDocs", R.drawable.icon_listitem_quicklist);
    }

    /**
     * RelatedDocs2 is always cleared, and the text is added to the RelatedDocs quick list.
     */
    public void onPage5_Save()
    {
        //WRITE RELATED REFERENCE DOCUMENTS
        m_CertInfo.CertificateWrite("Main", "RelatedDocs", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "RelatedDocs2", "");
        Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
    }

    /**
     * Page index 5 rows: 0 header, 1 variations, 2 header, 3 trading title, 4 to 7 address lines
     * and postcode, 8 telephone, 9 registration, 10 static label, 11 engineer, 12 position, 13
     * date signed.
     */
    public void onPage6_Load()
    {
        String szVariations = "";
        String szTradingTitle = "";
        String szDateSigned = "";

        m_ListAdapter.addItemSectionHeader("Variations");

        //READ VARIATIONS
        szVariations = m_CertInfo.CertificateRead("Main", "Variations");
        m_ListAdapter.addItemEditBottom("Variations from the recommendations of Clause 39 of BS 5839-1:2017 (see BS 5839-1:2017, Clause 7):", szVariations);

        m_ListAdapter.addItemSectionHeader("Declaration");

        //READ THE TRADING TITLE
        szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
        szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szTradingTitle, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Address2");
        // addItemEditLeft returns the new row index, which is used to mark the second and third
        // address lines as not required.
        int nRow = m_ListAdapter.addItemEditLeft("", szTradingTitle, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);
        szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nRow = m_ListAdapter.addItemEditLeft("", szTradingTitle, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);
        szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szTradingTitle, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTradingTitle, 140, InputType.TYPE_CLASS_NUMBER);
        szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szTradingTitle, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the COMMISSIONING of the system:");
        // Engineer name and position come from the engineer linked through NameID1 rather than
        // from Main fields.
        ItemEngineer engineer1 = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", engineer1.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", engineer1.szPosition, "Position", 140);
        szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        // The stored date is shown through GetDateUK and written back through GetDateUS in
        // onPage6_Save, so the two conversions must stay paired.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);
    }

    /**
     * Writes the organisation fields under Organisation1 with its id reset to "-1", then links the
     * engineer and signature to the name and position in rows 11 and 12.
     */
    public void onPage6_Save()
    {
        //WRITE VARIATIONS
        m_CertInfo.CertificateWrite("Main", "Variations", m_ListAdapter.getItemValue(1));

        //SAVE TRADING TITLE TO CERTIFICATE
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(9));

        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
    }

    /**
     * Continuation pages fill and save the shared adapter through the certificate object, so their
     * row layout is defined there.
     */
    public void onPage7_LoadContinuation()
    {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage7_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Saves the adapter rows through the save method for the current page index, and when bClose
     * is true also writes the certificate and closes it. It returns true in every path, so callers
     * that check the result always continue.
     */
    public boolean onUpdateXML(boolean bClose)
    {
        //Save current screen
        if(m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else if(m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else if(m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
        else if(m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else if(m_CertInfo.GetPageCurrent() == 4)
            onPage5_Save();
        else if(m_CertInfo.GetPageCurrent() == 5)
            onPage6_Save();
        else
            onPage7_SaveContinuation();

        //Save the certificate, then close it
        if(bClose == true)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returning true keeps the options menu shown without changing its items.
        return true;
    }
}
