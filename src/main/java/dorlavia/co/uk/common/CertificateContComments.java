/*
 * Edits a certificate's comments across several pages inside one list. Page index 0 holds the
 * certificate reference and number, page 1 holds a general comments text, and any higher index is
 * a continuation page that m_CertInfo fills and saves itself. onPageLoad clears m_ListAdapter and
 * rebuilds it for m_CertInfo's current page, and onUpdateXML writes that same page back into the
 * certificate document. Navigation, export, email, cloud save, status, auto-fill and continuation
 * actions call onUpdateXML first, so edits on screen reach the document before the page changes or
 * the document is used. The options dialog maps a menu ID to the matching onButton handler.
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
 * Also acts as the item click listener of its own list, and forwards each click to the adapter so
 * the adapter's rows handle their own editing.
 */
public class CertificateContComments extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The single list that shows every page; its adapter is detached and reattached on each page
     * load.
     */
    private ListView m_ListView = null;
    /**
     * Holds the rows of the current page only, and save methods read values from it by row
     * position.
     */
    private MultiListAdapter m_ListAdapter = null;
    /**
     * Shared certificate state: the open document, the current page index, the page counts and the
     * certificate-level operations.
     */
    private ItemCertInfo m_CertInfo = null;

    /**
     * Request codes for child activities. Only EMAIL_RETURN_VALUE is checked here, and every
     * result is also passed to the adapter.
     */
    static public final int ATTACHMENTS_RETURN_VALUE = 101;
    static public final int NOTES_RETURN_VALUE = 102;
    static public final int REMINDER_RETURN_VALUE = 103;
    static public final int EMAIL_RETURN_VALUE = 120;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // Get the certificate information class instance
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // Opens the certificate only when getInstance returned an instance that is not already
        // open, so an open document is not opened a second time.
        if ( m_CertInfo.IsOpen() == false )
            m_CertInfo.CertificateOpen();
        setTitle(m_CertInfo.GetCertificateName());

        // Create the list adapter
        m_ListAdapter = new MultiListAdapter(this);

        // Bind the listview and set the adapter
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // Check for startup data
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true) {
            // Page 1 rows must be added before onPage1_Save, which reads the name and number from
            // adapter positions 1 and 2. Saving creates the document when it has no root yet, and
            // only then is startup data applied to it.
            onPage1_Load();
            onPage1_Save();
            // The page 1 rows added above are discarded when onPageLoad clears the adapter below.
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        // Populate the controls on the current page
        onPageLoad();

        // Update the toolbar controls
        m_CertInfo.UpdateToolbarBottom(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_export) {
            onButtonExport();
            return true;
        }
        else if (item.getItemId() == R.id.item_email) {
            onButtonEmail();
            return true;
        }
        else if (item.getItemId() == R.id.item_options) {
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Returns true without changing any item, so the inflated menu is shown unchanged each
        // time.
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A successful email result stamps the certificate's DateEmailed field. This runs before
        // the adapter sees the result.
        if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK ) {

            // Update the date sent
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());

        }

        // The method ends on either branch, so the adapter's return value does not change what
        // happens next.
        if ( m_ListAdapter.onActivityResult(requestCode, resultCode, data) ) {

            return;

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Call the item click handler
        m_ListAdapter.onItemClick(parent, view, position, id);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Saves the current page, then saves and closes the certificate document whenever the
        // activity's state is being saved.
        m_ListAdapter.hideKeyboards(m_ListView);

        if (onUpdateXML(true) == false) {

            return;

        }

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    @Override
    public void onBackPressed() {

        // Writes the page, then saves and closes the document before super finishes the activity,
        // so leaving with Back keeps the edits.
        m_ListAdapter.hideKeyboards(m_ListView);

        if (onUpdateXML(true) == false) {

            return;

        }

        super.onBackPressed();

    }

    public void onButtonBack(View view) {

        // Check if the first page
        if ( m_CertInfo.GetPageFirst() == true ) {

            return;

        }

        // Hide the keyboard
        m_ListAdapter.hideKeyboards(view);

        // Saves the current page without closing the document, because the certificate remains in
        // use on the next page.
        if ( onUpdateXML(false) == false ) {

            return;

        }

        // Update current page
        m_CertInfo.SetPagePrevious();

        // Populate the controls on the current page
        onPageLoad();

    }

    public void onButtonNext(View view) {

        // Check if the last page
        if ( m_CertInfo.GetPageLast() == true ) {

            return;

        }

        // Hide the keyboard
        m_ListAdapter.hideKeyboards(view);

        if ( onUpdateXML(false) == false ) {

            return;

        }

        // Update current page
        m_CertInfo.SetPageNext();

        // Populate the controls on the current page
        onPageLoad();

    }

    public void onButtonOptions(View view) {

        // Saves the page first so that each menu action works on the values currently entered.
        if ( onUpdateXML(false) == false ) {

            return;

        }

        // Create dialog view
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);

        // Create the list view
        final ListView listViewTemp = (ListView) dialogView.findViewById(R.id.list_items);

        // Create the options adapter
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        // Load the options
        m_CertInfo.GetListOptions(mListAdapter);

        // Create the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        // Bind the adapter
        listViewTemp.setAdapter(mListAdapter);

        // Set the item click listener
        listViewTemp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Call the item click
                if ( mListAdapter.onItemClick(adapterView, view, i, l, dialog) == true )
                    return;
                // Otherwise dismiss the dialog and process the menu selection
                dialog.dismiss();
                // Get the menu id
                int nMenuId = mListAdapter.getItemData(i);
                // Single IDs and ID ranges are checked in order. Save-as, status, auto-fill and
                // continuation-add pass the exact ID on, so the handler can tell which entry in
                // its range was chosen.
                if ( nMenuId == ItemCertInfo.MENU_EXPORTSHARED )
                    onButtonExport();
                else if ( nMenuId == ItemCertInfo.MENU_EMAIL )
                    onButtonEmail();
                else if ( nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX )
                    onButtonSaveToCloud(nMenuId);
                else if ( nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE )
                    onButtonSaveToCloud(nMenuId);
                else if ( nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE )
                    onButtonSaveToCloud(nMenuId);
                else if ( nMenuId == ItemCertInfo.MENU_VALIDATE )
                    onButtonValidate();
                else if ( nMenuId == ItemCertInfo.MENU_ATTACHMENTS )
                    onButtonAttachments();
                else if ( nMenuId == ItemCertInfo.MENU_NOTES )
                    onButtonNotes();
                else if ( nMenuId == ItemCertInfo.MENU_DELETE )
                    onButtonDelete();
                else if ( nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST )
                    onButtonSaveAs(nMenuId);
                else if ( nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST )
                    onButtonStatus(nMenuId);
                else if ( nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST )
                    onButtonAutoFill(nMenuId);
                else if ( nMenuId == ItemCertInfo.MENU_REMINDER )
                    onButtonReminder();
                else if ( nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST )
                    onButtonContinuationAdd(nMenuId);
                else if ( nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE )
                    onButtonContinuationRemove();
            }
        });
        // Display the dialog
        dialog.show();

    }

    public void onButtonExport() {

        // Saves and closes the document before handing m_CertInfo to the shared-export task and
        // starting it.
        m_ListAdapter.hideKeyboards(m_ListView);

        if ( onUpdateXML(true) == false ) {

            return;

        }

        // Create the certificate progress task
        CertificateSharedExportProgress mCertProgress = new CertificateSharedExportProgress(this);
        mCertProgress.addFile(m_CertInfo);
        mCertProgress.execute();

    }

    public void onButtonEmail() {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Unlike export, the email path saves without closing, then gives m_CertInfo to the PDF
        // task with an empty argument.
        if ( onUpdateXML(false) == false ) {
            return;
        }

        // Create the certificate progress task
        CertificatePDFProgress mCertProgress = new CertificatePDFProgress(this);
        mCertProgress.addFile(m_CertInfo);
        mCertProgress.execute("");

    }

    public void onButtonSaveToCloud(int nMenuId) {

        m_ListAdapter.hideKeyboards(m_ListView);

        if ( onUpdateXML(false) == false ) {

            return;

        }

        // Create the certificate progress task
        CertificatePDFProgress mCertProgress = new CertificatePDFProgress(this);
        mCertProgress.addFile(m_CertInfo);
        // Any menu ID other than Dropbox or Google Drive selects the OneDrive action, so only the
        // three cloud IDs should reach this method.
        if ( nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX )
            mCertProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if ( nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE )
            mCertProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            mCertProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        mCertProgress.execute("");

    }

    /**
     * Checks required fields page by page and stops at the first page that has a missing value.
     */
    public void onButtonValidate() {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Update the current page
        onUpdateXML(false);

        // Store the page that was on display
        int nPageTemp = m_CertInfo.m_nPageCurrent;

        // Iterate the pages
        boolean bError = false;
        // Starts at index 1, so page index 0 (reference and number) is not checked. For example,
        // with m_nPageCountMain = 3, pages 1 and 2 are checked. Continuation pages at or past that
        // count are not checked.
        for ( int i = 1 ; i < m_CertInfo.m_nPageCountMain ; i++ ) {

            // Populate the controls on the current page
            m_CertInfo.m_nPageCurrent = i;
            onPageLoad();

            // Iterate the items on the current page
            for ( int j = 0 ; j < m_ListAdapter.getCount() ; j++ ) {

                // Check if it has to be validated, if so, check if empty
                if ( m_ListAdapter.getItemRequired(j) == true &&
                        m_ListAdapter.getItemEmpty(j) == true ) {

                    // Set the item to show that it needs validating
                    m_ListAdapter.setItemValidating(j, true);
                    // Select the list item if it needs validating and it is the first one on the page
                    if ( bError == false ) {
                        // Scrolls one row above the first missing field so the row before it, such
                        // as a section header, stays in view. For example, a first failure at j =
                        // 3 selects row 2, and one at j = 0 selects row 0.
                        if (j > 0)
                            m_ListView.setSelection(j - 1);
                        else
                            m_ListView.setSelection(j);
                    }
                    bError = true;

                }

            }

            // Check for errors
            if (bError == true) {
                // With an error the loop stops, and the page with the flagged fields remains on
                // display.
                break;
            }

        }

        // Only on full success is the page that was open before restored and reloaded, followed by
        // a confirmation dialog.
        if ( bError == false ) {
            // Set the current page back to what was on display
            m_CertInfo.m_nPageCurrent = nPageTemp;
            // Populate the controls on the current page
            onPageLoad();
            // Build an alert dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                // Cancel action
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            builder.create().show();
        }

    }

    public void onButtonAttachments() {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Call the attachments activity
        Intent mIntent = new Intent(this, CertificateAttachments.class);
        // Forwards the "data" parcelable that this activity was started with. The launching intent
        // must carry extras, or getExtras returns null here.
        mIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(mIntent, ATTACHMENTS_RETURN_VALUE);

    }

    public void onButtonNotes() {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Call the notes activity
        Intent mIntent = new Intent(this, CertificateNotes.class);
        // Opens notes with the same "data" parcelable, and does not save the current page first.
        mIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(mIntent, NOTES_RETURN_VALUE);

    }

    public void onButtonDelete() {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Check if the certificate can be deleted
        String sValueDelete = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        // The value "0" for Delete in security.xml blocks deletion. Any other value allows it.
        if ( sValueDelete.equals("0") ) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Build an alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if ( m_CertInfo.m_bTemplate == true )
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");
        // The positive slot is labelled "No" and only cancels. The negative slot, labelled "Yes",
        // performs the delete.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            // Cancel action
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            // Item selection
            public void onClick(DialogInterface dialog, int item) {
                // Do a delete to the recycle bin
                m_CertInfo.CertificateDeleteToRecycleBin();
                // Close the activity
                finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();

    }

    public void onButtonSaveAs(final int nMenuId) {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Check if "Save As" option is allowed
        String sValueSaveAs = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        // The same permission check as delete, using the SaveAs setting.
        if ( sValueSaveAs.equals("0") ) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        boolean bTemplate = false;
        String sTitle = "Save as New Certificate";
        String sMessage = "";
        String sCertificateNumber = "";

        // Only the certificate option pre-fills the current number. The template option leaves the
        // number empty and marks the dialog as a template. Any other ID in the save-as range keeps
        // the default title and an empty message.
        if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE ) {
            sMessage = "You can enter your new certificate information below.";
            sCertificateNumber = m_CertInfo.GetCertificateNumber();
        }
        else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE ) {
            sMessage = "You can enter your new template information below.";
            bTemplate = true;
            sTitle = "Save as Template";
        }

        // Create and display the dialog
        ControlDialogSaveAs.with(this).setTitle(sTitle).setLabel(sMessage).
                setCertNumber(sCertificateNumber).setTemplate(bTemplate).
                setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String sName, String sCertNumber) {
                        // A non-empty entered number becomes the next number only when saving as a
                        // certificate, and this happens before the copy is written.
                        if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && sCertNumber.equals("") == false )
                            m_CertInfo.SetCertificateNumberNext(sCertNumber.toString());
                        onPage1_SaveAs(nMenuId, sName, sCertNumber);
                    }
                }).
                setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel does nothing, so nothing is copied.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).
                build().show();

    }

    public void onButtonStatus(int nMenuId) {

        // Saves the page before the status change, so the status applies to a document that holds
        // the latest edits.
        if ( onUpdateXML(false) == false ) {

            return;

        }

        // Update the options menu status
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);

    }

    public void onButtonAutoFill(int nMenuId) {

        if ( onUpdateXML(false) == false ) {

            return;

        }

        // Update the options menu auto fill
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);

    }

    public void onButtonReminder() {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Saves and closes the document before opening the reminder screen, and ignores the
        // result.
        onUpdateXML(true);

        // Call the reminder activity
        Intent mIntent = new Intent(this, RemindersAdd.class);
        mIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(mIntent, REMINDER_RETURN_VALUE);

    }

    public void onButtonContinuationAdd(int nMenuId) {

        if ( onUpdateXML(false) == false ) {

            return;

        }

        // Adds a continuation page of the kind selected by the menu ID, then moves to the last
        // page and rebuilds the list for it.
        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();

    }

    public void onButtonContinuationRemove() {

        m_ListAdapter.hideKeyboards(m_ListView);

        // Build an alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        // Uses the same swapped button slots as delete: "No" cancels and "Yes" removes.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            // Cancel action
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            // Item selection
            public void onClick(DialogInterface dialog, int item) {
                // The current page is not saved before removal. Afterwards the view returns to the
                // first page and reloads.
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        builder.create().show();

    }

    public void onPageLoad() {

        // Detaches the adapter before clearing it so the list does not draw from an emptied
        // adapter, and reattaching it below makes the list take in the new rows.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Check which page to populate
        if ( m_CertInfo.GetPageCurrent() == 0 )
            onPage1_Load();
        else if ( m_CertInfo.GetPageCurrent() == 1 )
            onPage2_Load();
        else
            onPage3_LoadContinuation();

        m_ListView.setAdapter(m_ListAdapter);

        // Update the back and next button enabled status
        Button button = (Button)findViewById(R.id.backbutton);
        // Back is disabled on the first page and Next on the last, which keeps navigation within
        // the page range.
        if ( m_CertInfo.GetPageFirst() == true  )
            button.setEnabled(false);
        else
            button.setEnabled(true);

        button = (Button)findViewById(R.id.nextbutton);
        if ( m_CertInfo.GetPageLast() == true )
            button.setEnabled(false);
        else
            button.setEnabled(true);

    }

    /**
     * Adds rows in a fixed order: position 0 is the header, 1 the reference and 2 the number, and
     * onPage1_Save depends on that order.
     */
    public void onPage1_Load() {

        String sValue = null;

        m_ListAdapter.addItemSectionHeader("Certificate Info");

        // Name
        if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
            sValue = m_CertInfo.GetCertificateNameNew(false);
        else
            sValue = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", sValue);

        // Certificate number
        if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
            sValue = m_CertInfo.GetCertificateNumber();
        else
            sValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", sValue);

    }

    public void onPage1_Save() {

        // Check if a new certificate
        if ( m_CertInfo.m_pXMLDoc.getRoot() == null ) {
            // Create the new certificate
            m_CertInfo.CertificateNew(true);
            // Set the next certificate number
            if ( m_ListAdapter.getItemValue(2).equals("") == false )
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            // Update the intent activity parcel
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // Name
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        // Certificate number
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

    }

    public void onPage1_SaveAs(int nMenuId, String sName, String sCertNumber) {

        // Duplicate the certificate
        m_CertInfo.CertificateSaveAs();
        // Name
        m_CertInfo.CertificateWrite("Certificates", "Name", sName);
        // Certificate number
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", sCertNumber);
        // Template
        if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // Reload the page
        if ( m_CertInfo.GetPageCurrent() == 0 )
            onPageLoad();

        // Update the intent activity parcel
        m_CertInfo.CertificateUpdateIntent(getIntent());

    }

    public void onPage2_Load() {

        String sText = null;

        // Position 0 is the header and position 1 is the comments row that onPage2_Save reads.
        m_ListAdapter.addItemSectionHeader("General Comments");
        // Comments
        sText = m_CertInfo.CertificateRead("Comments", "Text");
        m_ListAdapter.addItemEditMulti("Comments:", sText);

    }

    public void onPage2_Save() {

        // Set the ID's to be -1
        m_CertInfo.CertificateWrite("Comments", "ID", "-1");
        m_CertInfo.CertificateWrite("Comments", "CertificateID", "-1");
        m_CertInfo.CertificateWrite("Comments", "ContinuationID", "-1");
        // Comments
        m_CertInfo.CertificateWrite("Comments", "Text", m_ListAdapter.getItemValue(1));

    }

    public void onPage3_LoadContinuation() {

        // Continuation pages are filled and saved by m_CertInfo through the shared adapter.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);

    }

    public void onPage3_SaveContinuation() {

        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);

    }

    /**
     * Writes the page currently loaded, and with bSaveAndClose also saves and closes the document.
     * Back, export, state saving and reminder pass true; navigation and menu actions pass false so
     * the document stays open. Every path shown returns true.
     */
    public boolean onUpdateXML(boolean bSaveAndClose) {

        // Save the controls on the current page
        if ( m_CertInfo.GetPageCurrent() == 0 )
            onPage1_Save();
        else if ( m_CertInfo.GetPageCurrent() == 1 )
            onPage2_Save();
        else
            onPage3_SaveContinuation();

        // Save the XML document and close it
        if ( bSaveAndClose == true ) {
            // Save
            m_CertInfo.CertificateSave();
            // Close
            m_CertInfo.CertificateClose();
        }

        return true;

    }

}
