/*
 * Drives a paged editor for a solar PV system inspection certificate, showing the fields of one
 * page at a time in a single ListView backed by a MultiListAdapter. ItemCertInfo holds the
 * certificate and the current page index. onPageLoad and onUpdateXML both dispatch on that index
 * to the matching page load or save method: indices 0 to 6 are the fixed pages and any other index
 * is a continuation page. Back, next, jump and continuation add all write the current page before
 * they move the index and reload, because each save method reads the adapter by the fixed item
 * positions of the page being left. Leaving the screen, saving state, exporting and opening
 * reminders pass true to onUpdateXML, which then also saves and closes the certificate.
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
 * List taps reach onItemClick through the listener set in onCreate; option dialogs install their
 * own anonymous listeners.
 */
public class CertificateSolarPVSystemInspection extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * Request codes passed to startActivityForResult by the attachment, notes and reminder
     * buttons, so onActivityResult can tell which screen returned.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    /**
     * onActivityResult checks this request code; an OK result with it stamps the certificate's
     * DateEmailed field.
     */
    public static final int EMAIL_RETURN_VALUE = 120;

    /**
     * Shared certificate state: the XML document, the current page index and the first/last page
     * tests that every page load and save goes through.
     */
    private ItemCertInfo m_CertInfo;

    /**
     * Holds only the items of the page on screen; item positions are fixed per page, and the save
     * methods read values back by those positions.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    /**
     * Position of the last tapped system-type row on the third page. It starts at 0, so the first
     * tap on row 2 or 3 never counts as a repeat.
     */
    private int m_nLastSelected = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // The certificate is opened only if it is not already open, so recreating the activity
        // with the same intent does not open it a second time.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if ( !m_CertInfo.IsOpen() )
        {
            m_CertInfo.CertificateOpen();
        }

        this.setTitle(m_CertInfo.GetCertificateName());

        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // When startup data is present, page one is built and saved before anything is shown. The
        // save reads the name and number from adapter items 1 and 2, so the load must fill the
        // adapter first.
        if ( Common.m_tStartup != null )
        {
            if ( Common.m_tStartup.bGotStartupData )
            {
                onPage1_Load();
                onPage1_Save();

                // Runs after onPage1_Save, so for a new certificate the XML document has already
                // been created when the startup values are applied.
                m_CertInfo.UpdateCertificateFromStartupData();
            }
        }

        // Clears the temporary page one items added above and builds the page the certificate's
        // index points to.
        onPageLoad();

        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returning true keeps the menu shown with no per-item changes at prepare time.
        return true;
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
        if ( item.getItemId() == R.id.item_export )
        {
            onButtonExport();
            return true;
        }
        else if ( item.getItemId() == R.id.item_email )
        {
            onButtonEmail();
            return true;
        }
        else if ( item.getItemId() == R.id.item_options )
        {
            // The options handler never reads its View argument, so null is passed from the menu.
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int nRequestCode, int nResultCode, Intent data)
    {
        // The email stamp is written before the adapter sees the result, so it is recorded even
        // when the adapter does not handle the result.
        super.onActivityResult(nRequestCode, nResultCode, data);

        if ( nRequestCode == EMAIL_RETURN_VALUE && nResultCode == RESULT_OK )
        {
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // The adapter reports whether this result belongs to one of its items; when it does not,
        // nothing more is done here.
        if ( !m_ListAdapter.onActivityResult(nRequestCode, nResultCode, data) ) return;

        // Only on page one, and only when the selected row is the "Templates" combo, is a
        // non-empty returned value applied as the chosen template.
        if ( m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1 )
        {
            if ( m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") )
            {
                if ( !data.getStringExtra("value").equals("") )
                {
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Both orientation values reach the same call, so any rotation hides open keyboards before
        // the list is laid out again.
        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
        {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter handles the tap first, so the system-type handler below sees the values as
        // they are after the tap.
        m_ListAdapter.onItemClick(parent, view, position, id);

        if ( m_CertInfo.GetPageCurrent() == 2 )
        {
            // Page index 2 is the third page, where rows 2 and 3 are the Initial and Periodic
            // Verification choices.
            if ( position == 2 || position == 3 )
            {
                onPage3_ButtonSystemType(position);
            }
        }
    }

    protected void onSaveInstanceState(Bundle bsState)
    {
        // The superclass call comes first; then the current page is written and the certificate
        // saved and closed.
        super.onSaveInstanceState(bsState);

        m_ListAdapter.hideKeyboards(m_ListView);

        if ( !onUpdateXML(true) )
        {
            return;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // Keyboards are hidden before the page is written, then the page is saved to the database,
        // and only after that does the activity go back.
        m_ListAdapter.hideKeyboards(m_ListView);

        if ( !onUpdateXML(true) )
        {
            return;
        }

        super.onBackPressed();
    }

    public void onButtonBack(View v)
    {
        // On the first page there is nothing before it, so the page is neither written nor moved.
        if ( m_CertInfo.GetPageFirst() )
        {
            return;
        }

        m_ListAdapter.hideKeyboards(v);

        // The page must be written before SetPagePrevious, because onUpdateXML picks the save
        // method from the current index and reads the adapter by that page's positions.
        if ( !onUpdateXML(false) )
        {
            return;
        }

        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View v)
    {
        // On the last page the index is left as it is and nothing is written.
        if ( m_CertInfo.GetPageLast() )
        {
            return;
        }

        m_ListAdapter.hideKeyboards(v);

        if ( !onUpdateXML(false) )
        {
            return;
        }

        // The index moves only after the current page's values are stored; the next page is then
        // built from the certificate.
        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View v)
    {
        // Builds a dialog listing every page and, on a tap, saves the current page and jumps to
        // the tapped one.
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView dialogListView = rootView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        // The seven names are added in the order of page indices 0 to 6, so the tapped position
        // can be used directly as the new page index.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The Solar PV System");
        mListAdapter.addItem("Design and Installation");
        mListAdapter.addItem("On Site PV FIT Meter");
        mListAdapter.addItem("Additional Comments");
        mListAdapter.addItem("Declaration");

        // m_CertInfo may add further entries after the fixed seven, and the current page is shown
        // checked.
        m_CertInfo.GetListJumptTo(mListAdapter);
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Jump To");
        dialogBuilder.setView(rootView);

        final AlertDialog dialog = dialogBuilder.create();

        dialogListView.setAdapter(mListAdapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id)
            {
                // When the dialog adapter reports it has handled the tap itself, nothing else
                // happens and the dialog stays open.
                if ( mListAdapter.onItemClick(adapterView, view, nPosition, id, dialog) )
                {
                    return;
                }

                dialog.dismiss();

                // Saving must come before SetPageCurrent: swapping them would store the list's
                // items under the fields of the page being jumped to.
                if ( !onUpdateXML(false) )
                {
                    return;
                }

                m_CertInfo.SetPageCurrent(nPosition);
                onPageLoad();
            }
        });

        dialog.show();
    }

    public void onButtonOptions(View v)
    {
        // The page is written before the dialog opens, so every option below works on up-to-date
        // certificate data.
        if ( !onUpdateXML(false) )
        {
            return;
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView dialogListView = rootView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // m_CertInfo decides which options appear; each entry carries a menu id read back with
        // getItemData.
        m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Options");
        dialogBuilder.setView(rootView);

        final AlertDialog dialog = dialogBuilder.create();

        dialogListView.setAdapter(mListAdapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id)
            {
                if ( mListAdapter.onItemClick(adapterView, view, nPosition, id, dialog) )
                {
                    return;
                }

                dialog.dismiss();

                // Single ids are matched directly and grouped actions by inclusive FIRST..LAST
                // ranges, and the id is passed on so the handler can tell which member of the
                // group was picked.
                int nMenuId = mListAdapter.getItemData(nPosition);
                if ( nMenuId == ItemCertInfo.MENU_EXPORTSHARED )
                {
                    onButtonExport();
                }
                else if ( nMenuId == ItemCertInfo.MENU_EMAIL )
                {
                    onButtonEmail();
                }
                else if ( nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE )
                {
                    onButtonSaveToCloud(nMenuId);
                }
                else if ( nMenuId == ItemCertInfo.MENU_VALIDATE )
                {
                    onButtonValidate();
                }
                else if ( nMenuId == ItemCertInfo.MENU_ATTACHMENTS )
                {
                    onButtonAttachments();
                }
                else if ( nMenuId == ItemCertInfo.MENU_NOTES )
                {
                    onButtonNotes();
                }
                else if ( nMenuId == ItemCertInfo.MENU_DELETE )
                {
                    onButtonDelete();
                }
                else if ( nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST )
                {
                    onButtonSaveAs(nMenuId);
                }
                else if ( nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST )
                {
                    onButtonStatus(nMenuId);
                }
                else if ( nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST )
                {
                    onButtonAutoFill(nMenuId);
                }
                else if ( nMenuId == ItemCertInfo.MENU_REMINDER )
                {
                    onButtonReminder();
                }
                else if ( nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST )
                {
                    onButtonContinuationAdd(nMenuId);
                }
                else if ( nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE )
                {
                    onButtonContinuationRemove();
                }
            }
        });

        dialog.show();
    }

    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Export saves to the database and closes the certificate before the export task receives
        // it.
        if ( !onUpdateXML(true) )
        {
            return;
        }

        CertificateSharedExportProgress sharedProgress = new CertificateSharedExportProgress(this);

        sharedProgress.addFile(m_CertInfo);
        sharedProgress.execute();
    }

    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Email only writes the page fields without the database save before the PDF task is
        // built.
        if ( !onUpdateXML(false) )
        {
            return;
        }

        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);

        pdfProgress.addFile(m_CertInfo);
        // The task runs with an empty string argument and its default action; the cloud variant
        // below sets m_nAction before executing.
        pdfProgress.execute("");
    }

    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if ( !onUpdateXML(false) )
        {
            return;
        }

        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);

        pdfProgress.addFile(m_CertInfo);

        // Called only with the Dropbox, Google Drive or OneDrive ids, so the final else covers
        // OneDrive.
        if ( nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX )
        {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        }
        else if ( nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE )
        {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        }
        else
        {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }

        pdfProgress.execute("");
    }

    public void onButtonValidate()
    {
        // Checks every required field on pages 1 to m_nPageCountMain - 1 and stops on the first
        // page with a gap.
        m_ListAdapter.hideKeyboards(m_ListView);

        // The page on screen is written first, because the loop below reloads the adapter and the
        // unsaved values would be lost.
        onUpdateXML(false);

        boolean bErrors = false;
        // Kept so the original page can be restored when no errors are found.
        int nPageCurrentOld = m_CertInfo.m_nPageCurrent;

        // Page 0, the certificate info page, is not checked. Each page is rebuilt from stored data
        // and its required empty items are flagged.
        for ( int k = 1; k < m_CertInfo.m_nPageCountMain; k++ )
        {
            m_CertInfo.m_nPageCurrent = k;
            onPageLoad();

            for ( int i = 0; i < m_ListAdapter.getCount(); i++ )
            {
                if ( m_ListAdapter.getItemRequired(i) && m_ListAdapter.getItemEmpty(i) )
                {
                    // Marking the item makes the adapter show it as failing validation.
                    m_ListAdapter.setItemValidating(i, true);

                    if ( !bErrors )
                    {
                        // Only the first error scrolls the list, and it scrolls to the row before
                        // it so the error sits one row below the top; for example an empty
                        // required item at position 5 selects row 4, while position 0 stays at 0.
                        if ( i > 0 )
                        {
                            m_ListView.setSelection(i - 1);
                        }
                        else
                        {
                            m_ListView.setSelection(i);
                        }
                    }

                    bErrors = true;
                }
            }

            // All errors on one page are flagged before the loop stops, and that page stays loaded
            // with m_nPageCurrent still set to it.
            if ( bErrors )
            {
                break;
            }
        }

        if ( !bErrors )
        {
            // With no errors, the page the user started on is restored before the success dialog
            // appears.
            m_CertInfo.m_nPageCurrent = nPageCurrentOld;
            onPageLoad();

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.app_name);
            dialogBuilder.setMessage("The current certificate has been successfully validated.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();
                }
            });
            dialogBuilder.setCancelable(true);

            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateAttachments.class);

        // The "data" parcelable from this activity's own intent is forwarded, so the attachments
        // screen works on the same certificate.
        Bundle bundle = getIntent().getExtras();
        intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));

        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateNotes.class);

        Bundle bundle = getIntent().getExtras();
        intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));

        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // A Delete setting of "0" in security.xml blocks deletion; any other value lets the
        // confirmation dialog appear.
        String szWriteEnabled = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if ( szWriteEnabled.equals("0") )
        {
            Common.SetSecurityError("Permission denied.", this);
        }
        else
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.app_name);

            if ( m_CertInfo.m_bTemplate )
            {
                dialogBuilder.setMessage("Are you sure you want to delete the current template?");
            }
            else
            {
                dialogBuilder.setMessage("Are you sure you want to delete the current certificate?");
            }

            // "No" sits on the positive button and only closes the dialog; "Yes" is on the
            // negative button and moves the certificate to the recycle bin and closes the
            // activity.
            dialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();
                }
            });
            dialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    m_CertInfo.CertificateDeleteToRecycleBin();
                    finish();
                }
            });
            dialogBuilder.setCancelable(true);

            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The same security.xml check as delete, using the SaveAs setting.
        String szWriteEnabled = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if ( szWriteEnabled.equals("0") )
        {
            Common.SetSecurityError("Permission denied.", this);
        }
        else
        {
            // Defaults serve any save-as id other than the two handled below: the new-certificate
            // title with an empty label and number.
            String szNumber = "";
            String szLabel = "";
            String szTitle = "Save as New Certificate";
            boolean bTemplate = false;

            if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
            {
                // For a new certificate the dialog is pre-filled with the current certificate
                // number; for a template the number stays empty.
                szNumber = m_CertInfo.GetCertificateNumber();
                szLabel = "You can enter your new certificate information below.";
            }
            else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
            {
                bTemplate = true;
                szTitle = "Save as Template";
                szLabel = "You can enter your new template information below.";
            }

            ControlDialogSaveAs dialogSaveAs = ControlDialogSaveAs.with(this);

            dialogSaveAs.setTitle(szTitle);
            dialogSaveAs.setLabel(szLabel);
            dialogSaveAs.setCertNumber(szNumber);
            dialogSaveAs.setTemplate(bTemplate);

            dialogSaveAs.setPositiveButton("Save", new ControlDialogSaveAsListener()
            {
                @Override
                public void onClick(DialogInterface dialog, String szName, String szNumber)
                {
                    // Only a certificate save-as with a non-empty number moves the next
                    // certificate number on; templates never change it.
                    if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
                    {
                        if ( !szNumber.equals("") )
                        {
                            m_CertInfo.SetCertificateNumberNext(szNumber.toString());
                        }
                    }

                    // Runs even when the number is empty, so the copy is always made with whatever
                    // name and number the dialog returned.
                    onPage1_SaveAs(nMenuId, szName, szNumber);
                }
            });

            dialogSaveAs.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                // Cancel does nothing beyond closing the dialog.
                public void onClick(DialogInterface dialog, int id)
                {
                }
            });

            dialogSaveAs.build().show();
        }
    }

    public void onButtonStatus(int nID)
    {
        // The current page is written first so the status change applies to the latest field
        // values.
        if ( !onUpdateXML(false) )
        {
            return;
        }

        m_CertInfo.UpdateOptionsMenuStatus(nID);
    }

    public void onButtonAutoFill(int nID)
    {
        if ( !onUpdateXML(false) )
        {
            return;
        }

        // The adapter is passed along so the chosen auto-fill can act on the items now on screen.
        m_CertInfo.UpdateOptionsMenuAutoFill(nID, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The certificate is saved to the database before the reminder screen opens; the return
        // value is not checked.
        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);

        Bundle bundle = getIntent().getExtras();
        intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));

        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId)
    {
        if ( !onUpdateXML(false) )
        {
            return;
        }

        // The current page is saved first, then a continuation page is added and shown by moving
        // to the last page.
        m_CertInfo.CertificateContinuation_Add(nMenuId);

        // Continuation pages have indices above 6, so onPageLoad routes the last page to the
        // continuation loader.
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.app_name);
        dialogBuilder.setMessage("Are you sure you want to delete the current continuation page?");
        // Same layout as the delete dialog: "No" is the positive button and "Yes" the negative
        // one, which removes the continuation page.
        dialogBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        dialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                m_CertInfo.CertificateContinuation_Remove();

                // After removal the first page is shown.
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        dialogBuilder.setCancelable(true);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    public void onPageLoad()
    {
        // The adapter is detached while its items are cleared and rebuilt, then set back, so the
        // ListView takes the whole new item set when it is reattached.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Indices 0 to 6 map to the seven fixed pages in the order of the jump dialog; anything
        // else is treated as a continuation page.
        if ( m_CertInfo.GetPageCurrent() == 0 )
        {
            onPage1_Load();
        }
        else if ( m_CertInfo.GetPageCurrent() == 1 )
        {
            onPage2_Load();
        }
        else if ( m_CertInfo.GetPageCurrent() == 2 )
        {
            onPage3_Load();
        }
        else if ( m_CertInfo.GetPageCurrent() == 3 )
        {
            onPage4_Load();
        }
        else if ( m_CertInfo.GetPageCurrent() == 4 )
        {
            onPage5_Load();
        }
        else if ( m_CertInfo.GetPageCurrent() == 5 )
        {
            onPage6_Load();
        }
        else if ( m_CertInfo.GetPageCurrent() == 6 )
        {
            onPage7_Load();
        }
        else
        {
            onPage8_LoadContinuation();
        }

        m_ListView.setAdapter(m_ListAdapter);

        // The Back and Next buttons are enabled from the certificate's first/last tests each time
        // a page is built, so they always match the current index.
        Button btnBack = findViewById(R.id.backbutton);
        if ( m_CertInfo.GetPageFirst() )
        {
            btnBack.setEnabled(false);
        }
        else
        {
            btnBack.setEnabled(true);
        }

        Button btnNext = findViewById(R.id.nextbutton);
        if ( m_CertInfo.GetPageLast() )
        {
            btnNext.setEnabled(false);
        }
        else
        {
            btnNext.setEnabled(true);
        }
    }

    /**
     * Items are header (0), reference (1), number (2) and, for new certificates only, the template
     * combo (3); onPage1_Save and onActivityResult rely on these positions.
     */
    public void onPage1_Load()
    {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szCertName;
        // A null XML root means the certificate has not been created yet, so defaults are shown
        // instead of stored values.
        if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
        {
            // set default certificate template name for new certificates
            szCertName = m_CertInfo.GetCertificateNameNew(false);
        }
        else
        {
            szCertName = m_CertInfo.CertificateRead("Certificates", "Name");
        }
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertName);

        String szCertNumber;
        if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
        {
            // set default certificate number for new certificates
            szCertNumber = m_CertInfo.GetCertificateNumber();
        }
        else
        {
            szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        }
        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        // The template combo appears only for a new certificate when m_CertInfo reports templates
        // exist; setItemData on position 3 assumes it is the fourth item added.
        if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
        {
            if ( m_CertInfo.GetTemplateFound() )
            {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
        }
    }

    public void onPage1_Save()
    {
        // The first save of a new certificate creates the document, marks it as a
        // SolarPVInspection record with ID -1, and fills in the default organisation, engineer and
        // signature blocks.
        if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
        {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "SolarPVInspection");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");

            // load default organisation template
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");

            // load default engineer template
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");

            // load default signature
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            // find and use next certificate number
            if ( !m_ListAdapter.getItemValue(2).equals("") )
            {
                // A non-empty number from item 2 moves the next certificate number on; an empty
                // one leaves it unchanged.
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }

            // The intent is updated after the certificate is created, so later screens that read
            // "data" from it see the new certificate.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // An empty reference is replaced with a generated name, so the stored Name is never blank
        // after this method.
        String szCertName = m_ListAdapter.getItemValue(1);
        if ( szCertName.equals("") )
        {
            szCertName = m_CertInfo.GetCertificateNameNew(true);
        }

        m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szName)
    {
        // The template is applied first; the Name and CertNumber from the list are then written
        // over whatever the template stored for them.
        m_CertInfo.CertificateSaveFromTemplate(szName);

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        if ( !m_ListAdapter.getItemValue(2).equals("") )
        {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }

        // Reloads the current page so the fields show the data after the template is applied.
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szCertName, String szCertNumber)
    {
        // The copy is made first, so the name, number and template flag below are written to the
        // new certificate.
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

        // The Template field is "1" only for the template menu id and "0" for every other save-as
        // id.
        if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        }
        else
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }

        // Page one is rebuilt only when it is on screen, so the new name and number appear; other
        // pages do not show those fields.
        if ( m_CertInfo.GetPageCurrent() == 0 )
        {
            onPageLoad();
        }

        // Points the intent at the saved copy, so attachments, notes and reminders opened later
        // act on it.
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Positions are header 0, client fields 1 to 5, header 6 and installation fields 7 to 11;
     * onPage2_Save reads the same positions.
     */
    public void onPage2_Load()
    {
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        // The name and first address rows are edit fields with a list source ("client",
        // "installation", "postcodelookup"); the other rows are plain edits of width 120.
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

        // Every row is made optional, and then only the client name, first address line and
        // postcode (positions 1, 2, 5) are required, which is what onButtonValidate checks.
        m_ListAdapter.setAllRequired(false);

        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save()
    {
        // Both ID links are reset to -1 each time, so the certificate keeps the typed address text
        // rather than a reference to a stored entry.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", (String) m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", (String) m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", (String) m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", (String) m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", (String) m_ListAdapter.getItemValue(5));
        // Each address block is also passed to the address book; the two calls differ only in
        // their values and the final flag, "0" for client and "1" for installation.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", (String) m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", (String) m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", (String) m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", (String) m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", (String) m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load()
    {
        // Positions are header 0, static label 1, Initial 2, Periodic 3 and circuits 4;
        // onItemClick and onPage3_Save rely on them.
        m_ListAdapter.addItemSectionHeader("Details Of The Solar PV System");

        m_ListAdapter.addItemStaticB("The certificate is:");

        String szType = m_CertInfo.CertificateRead("Main", "Type");
        // Both check rows read the same Type string, with 0 and 1 choosing which part belongs to
        // each row.
        m_ListAdapter.addItemCheckTickNA("Initial Verification", szType, 0);
        m_ListAdapter.addItemCheckTickNA("Periodic Verification", szType, 1);

        String szCircuitsTested = m_CertInfo.CertificateRead("Main", "CircuitsTested");
        m_ListAdapter.addItemEditMultiWithList("Circuits Tested:", szCircuitsTested, "CircuitsTested", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save()
    {
        // Type is built by joining the values of items 2 and 3, Initial first; for example "1" and
        // "2" give "12".
        String szType = (String) m_ListAdapter.getItemValue(2) + (String) m_ListAdapter.getItemValue(3);
        m_CertInfo.CertificateWrite("Main", "Type", szType);

        m_CertInfo.CertificateWrite("Main", "CircuitsTested", (String) m_ListAdapter.getItemValue(4));
        // The circuits text is also added to the "CircuitsTested" quick list, the same list name
        // the load offers on that field.
        Common.UpdateQuickList("CircuitsTested", m_ListAdapter.getItemValue(4), this);
    }

    public void onPage3_ButtonSystemType(int nPosition)
    {
        // Tapping one verification choice sets the other to "2", which per the existing comment
        // means not-applicable, so only one of the two can be active.
        if ( nPosition == 2 )
        {
            m_ListAdapter.setItemValue(3, "2");    // set not-applicable
        }
        else
        {
            m_ListAdapter.setItemValue(2, "2");    // set not-applicable
        }

        // same item clicked again and now cleared: clear both choices
        if ( m_nLastSelected == nPosition )
        {
            // Compares with the previous tap before it is updated: if the same row was tapped
            // again and now reads "0", both rows are reset to "0", leaving neither chosen.
            if ( m_ListAdapter.getItemValue(nPosition).equals("0") )
            {
                m_ListAdapter.setItemValue(2,"0");
                m_ListAdapter.setItemValue(3,"0");
            }
        }

        m_ListAdapter.refresh();
        // The refresh redraws the rows with the new values; the position is then remembered for
        // the next tap.
        m_nLastSelected = nPosition;
    }

    public void onPage4_Load()
    {
        m_ListAdapter.addItemSectionHeader("Design and Installation");

        m_ListAdapter.addItemStaticB("Solar PV Array Design and Installation");

        // Each check's third argument is its place in the Checklist1 string, 0 to 11; onPage4_Save
        // joins the values in the same order, so reordering rows here means changing the save too.
        String szChecklist1 = m_CertInfo.CertificateRead("Main", "Checklist1");
        m_ListAdapter.addItemCheckTickCrossLIMNA("DC system designed, specified and installed to the requirements of IEC 60364 in general and IEC 60364-7-712 in particular", szChecklist1, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("DC components rated for continuous DC operation", szChecklist1, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("DC components rated for current and voltage maxima (Voc stc corrected for local temperature range and module type; current at lsc stc x 1,25 - IEC 60364-7-712.433 :2002)", szChecklist1, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Protection by use of class II or equivalent insulation adopted on the DC side (class II preferred - IEC 60364-7-712.413.2 :2002)", szChecklist1, 3);
        m_ListAdapter.addItemCheckTickCrossLIMNA("PV string cables, PV array cables and PV DC main cables have been selected and erected so as to minimize the risk of earth faults and short-circuits (IEC 60364-7-712.522.8.1: 2002)", szChecklist1, 4);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Wiring systems have been selected and erected to withstand the expected external influences such as wind, ice formation, temperature and solar radiation (IEC 60364-7-712.522.8.3: 2002)", szChecklist1, 5);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Systems without string over-current protective devices: module reverse current rating (lr) is greater than possible reverse current", szChecklist1, 6);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Systems without string over-current protective devices: string cables sized to accommodate the maximum combined fault current from parallel strings (IEC 60364-7-712.433: 2002)", szChecklist1, 7);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Systems with string over-current protective devices: over-current protective devices are correctly specified to local codes or the PV module manufacturers instructions - to NOTE of IEC 60364-7-712.433.2: 2002", szChecklist1, 8);
        m_ListAdapter.addItemCheckTickCrossLIMNA("DC switch disconnector fitted to the DC side of the inverter (IEC 60364-7-712.536.2.2.5: 2002)", szChecklist1, 9);
        m_ListAdapter.addItemCheckTickCrossLIMNA("If blocking diodes are fitted, verify that their reverse voltage rating is at least 2x Voc stc of the PV string in which they are fitted (IEC 60364-712-512.1.1: 2002)", szChecklist1, 10);
        m_ListAdapter.addItemCheckTickCrossLIMNA("If one of the DC conductors is connected to earth, verify that there is at least simple separation between the AC and DC sides and that the earth connections have been constructed so as to avoid corrosion (IEC 60364-712-312.2: 2002)", szChecklist1, 11);

        // Each static heading takes one adapter position, so the Checklist2 rows occupy 15 to 18,
        // 20 to 22, 24 to 31 and 33 to 36.
        m_ListAdapter.addItemStaticB("Solar PV System - Protection Against Overvoltage/Electric Shock");

        // Checklist2 is read once and shared by all nineteen checks, indexed 0 to 18, across the
        // four headed groups.
        String szChecklist2 = m_CertInfo.CertificateRead("Main", "Checklist2");
        m_ListAdapter.addItemCheckTickCrossLIMNA("If an RCD is installed and the PV inverter is without at least simple separation between the AC side and the DC side: is the RCD type B according to IEC 60755 amendment 2 (IEC 60364-7-712.413.1.1.1.2 :2002 and Figure 712.1)", szChecklist2, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Area of all wiring loops been kept as small as possible (IEC 60364-7-712.444.4: 2002)", szChecklist2, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Array frame equipotential bonding has been installed (to local codes)", szChecklist2, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Where installed, equipotential bonding conductors are laid parallel to and bundled with the DC cables", szChecklist2, 3);

        m_ListAdapter.addItemStaticB("Solar PV System - AC Circuit Special Considerations");

        m_ListAdapter.addItemCheckTickCrossLIMNA("Means of isolating the invertor been provided on the AC side", szChecklist2, 4);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Isolation and switching devices been connected such that PV installation is wired to the 'load' side and the public supply to the 'source' side (IEC 60364-7-712.536.2.2.1 :2002)", szChecklist2, 5);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Inverter protection settings programmed to local regulations", szChecklist2, 6);

        m_ListAdapter.addItemStaticB("Solar PV System - Labelling And Identification");

        m_ListAdapter.addItemCheckTickCrossLIMNA("All circuits, protective devices, switches and terminals suitably labelled", szChecklist2, 7);
        m_ListAdapter.addItemCheckTickCrossLIMNA("All DC junction boxes (PV generator and PV array boxes) carry a warning label indicating that active parts inside the boxes are fed from a PV array and may still be live after isolation from the PV inverter and public supply", szChecklist2, 8);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Main AC isolator clearly labelled", szChecklist2, 9);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Dual supply warning labels fitted at point of interconnection", szChecklist2, 10);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Single line wiring diagram displayed on site", szChecklist2, 11);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Inverter protection settings and installer details displayed on site", szChecklist2, 12);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Emergency shutdown procedures displayed on site", szChecklist2, 13);
        m_ListAdapter.addItemCheckTickCrossLIMNA("All signs and labels suitably affixed and durable", szChecklist2, 14);

        m_ListAdapter.addItemStaticB("Solar PV System - General Installation (Mechanical)");

        m_ListAdapter.addItemCheckTickCrossLIMNA("Ventilation provided behind array to prevent overheating / fire risk", szChecklist2, 15);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Array frame and material corrosion proof", szChecklist2, 16);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Array frame correctly fixed and stable; Roof fixings weatherproof", szChecklist2, 17);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Cable entry weatherproof", szChecklist2, 18);
    }

    public void onPage4_Save()
    {
        // Joins positions 2 to 13, the twelve Checklist1 rows, in display order.
        String szChecklist1 = (String) m_ListAdapter.getItemValue(2) + (String) m_ListAdapter.getItemValue(3);
        szChecklist1 += (String) m_ListAdapter.getItemValue(4);
        szChecklist1 += (String) m_ListAdapter.getItemValue(5);
        szChecklist1 += (String) m_ListAdapter.getItemValue(6);
        szChecklist1 += (String) m_ListAdapter.getItemValue(7);
        szChecklist1 += (String) m_ListAdapter.getItemValue(8);
        szChecklist1 += (String) m_ListAdapter.getItemValue(9);
        szChecklist1 += (String) m_ListAdapter.getItemValue(10);
        szChecklist1 += (String) m_ListAdapter.getItemValue(11);
        szChecklist1 += (String) m_ListAdapter.getItemValue(12);
        szChecklist1 += (String) m_ListAdapter.getItemValue(13);
        m_CertInfo.CertificateWrite("Main", "Checklist1", szChecklist1);

        // Skips positions 19, 23 and 32, which are headings, so the nineteen values are joined in
        // the order of their indices 0 to 18.
        String szChecklist2 = (String) m_ListAdapter.getItemValue(15) + (String) m_ListAdapter.getItemValue(16);
        szChecklist2 += (String) m_ListAdapter.getItemValue(17);
        szChecklist2 += (String) m_ListAdapter.getItemValue(18);
        szChecklist2 += (String) m_ListAdapter.getItemValue(20);
        szChecklist2 += (String) m_ListAdapter.getItemValue(21);
        szChecklist2 += (String) m_ListAdapter.getItemValue(22);
        szChecklist2 += (String) m_ListAdapter.getItemValue(24);
        szChecklist2 += (String) m_ListAdapter.getItemValue(25);
        szChecklist2 += (String) m_ListAdapter.getItemValue(26);
        szChecklist2 += (String) m_ListAdapter.getItemValue(27);
        szChecklist2 += (String) m_ListAdapter.getItemValue(28);
        szChecklist2 += (String) m_ListAdapter.getItemValue(29);
        szChecklist2 += (String) m_ListAdapter.getItemValue(30);
        szChecklist2 += (String) m_ListAdapter.getItemValue(31);
        szChecklist2 += (String) m_ListAdapter.getItemValue(33);
        szChecklist2 += (String) m_ListAdapter.getItemValue(34);
        szChecklist2 += (String) m_ListAdapter.getItemValue(35);
        szChecklist2 += (String) m_ListAdapter.getItemValue(36);
        m_CertInfo.CertificateWrite("Main", "Checklist2", szChecklist2);
    }

    public void onPage5_Load()
    {
        m_ListAdapter.addItemSectionHeader("On Site PV FIT Meter");

        String szMeterSerialNo = m_CertInfo.CertificateRead("Main", "MeterSerialNo");
        // Items are header 0, serial number 1 and reading 2, the positions onPage5_Save reads.
        m_ListAdapter.addItemEditRight("PV meter serial number:", szMeterSerialNo);

        String szMeterReading = m_CertInfo.CertificateRead("Main", "MeterReading");
        m_ListAdapter.addItemEditRight("PV meter read on test date:", szMeterReading);
    }

    public void onPage5_Save()
    {
        m_CertInfo.CertificateWrite("Main", "MeterSerialNo", (String) m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "MeterReading", (String) m_ListAdapter.getItemValue(2));
    }

    public void onPage6_Load()
    {
        m_ListAdapter.addItemSectionHeader("Additional Comments");

        String szComments = m_CertInfo.CertificateRead("Main", "Comments");
        // The comments field offers the "RelatedDocs" quick list, and onPage6_Save adds the text
        // to that same list.
        m_ListAdapter.addItemEditMultiWithList("Additional Comments:", szComments, "RelatedDocs", R.drawable.icon_listitem_quicklist);
    }

    public void onPage6_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Comments", (String) m_ListAdapter.getItemValue(1));
        Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage7_Load()
    {
        m_ListAdapter.addItemSectionHeader("Declaration");

        String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        // Organisation fields come from the Organisation1 block filled with defaults when a new
        // certificate is created; positions 1 to 7 match onPage7_Save.
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);

        String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        // addItemEditLeft returns the new item's position, so the optional address lines can be
        // marked without a hard-coded index.
        int nItem = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        m_ListAdapter.setItemRequired(nItem, false);

        String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        m_ListAdapter.setItemRequired(nItem, false);

        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);

        String szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the INSPECTION of the system:");

        // The engineer name and position come from the record linked by NameID1, not from a plain
        // field read, and fill positions 9 and 10.
        ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);

        // The stored date is converted with GetDateUK for display and back with GetDateUS on save,
        // so the field round-trips between the two formats.
        String szDateSign = m_CertInfo.CertificateRead("Main", "DateSign1");
        szDateSign = Common.GetDateUK(szDateSign);

        m_ListAdapter.addItemDateLeft("Date Signed:", szDateSign, 140);
    }

    public void onPage7_Save()
    {
        // The organisation and engineer/signature ID links are set to -1 and the Organisation1
        // block is marked as enabled and visible with the typed values.
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", (String) m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", (String) m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", (String) m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", (String) m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", (String) m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", (String) m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", (String) m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        // Both the engineer record and the signature are linked from the same name and position
        // fields, items 9 and 10.
        m_CertInfo.CertificateSetEngineer("NameID1", (String) m_ListAdapter.getItemValue(9), (String) m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", (String) m_ListAdapter.getItemValue(9), (String) m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    public void onPage8_LoadContinuation()
    {
        // Continuation pages build their items from the certificate itself, so this screen has no
        // fixed positions for them.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage8_SaveContinuation()
    {
        // Writes the continuation page's items back through the certificate, pairing with the load
        // above.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bDatabase)
    {
        // Uses the same index mapping as onPageLoad, so the save always matches the page whose
        // items the adapter holds; it must run before any change to the index.
        if ( m_CertInfo.GetPageCurrent() == 0 )
        {
            onPage1_Save();
        }
        else if ( m_CertInfo.GetPageCurrent() == 1 )
        {
            onPage2_Save();
        }
        else if ( m_CertInfo.GetPageCurrent() == 2 )
        {
            onPage3_Save();
        }
        else if ( m_CertInfo.GetPageCurrent() == 3 )
        {
            onPage4_Save();
        }
        else if ( m_CertInfo.GetPageCurrent() == 4 )
        {
            onPage5_Save();
        }
        else if ( m_CertInfo.GetPageCurrent() == 5 )
        {
            onPage6_Save();
        }
        else if ( m_CertInfo.GetPageCurrent() == 6 )
        {
            onPage7_Save();
        }
        else
        {
            onPage8_SaveContinuation();
        }

        // True also saves and closes the certificate; false only writes the page fields, which is
        // what page changes and option dialogs use.
        if ( bDatabase )
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        // Every path returns true after the writes; callers check the result before going on.
        return true;
    }

}
