/*
 * Runs the on-screen editor for one fire alarm installation certificate as a series of pages, all
 * drawn into one ListView through a single MultiListAdapter. Each page has a Load method that
 * reads fields from the shared ItemCertInfo into adapter rows and a Save method that writes those
 * rows back by fixed row index, so a page's Load and Save must keep the same row order. onPageLoad
 * and onUpdateXML both dispatch on the current page index: 0 to 6 are the fixed pages, and any
 * other index is a continuation page. Back, Next and Jump save the current page first, then change
 * the page index and reload. Leaving the screen and exporting save the certificate and also close
 * it.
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
 * Activity that owns the certificate editor; it also receives row clicks from its own list so it
 * can add page-specific behaviour on top of the adapter's own handling.
 */
public class CertificateFireAlarmInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Request codes passed to startActivityForResult for the attachments, notes and reminder
     * screens, plus the code that onActivityResult checks to stamp the emailed date.
     */
    public static final int ATTACHMENTS_RETURN_VALUE 	= 101;
    public static final int NOTES_RETURN_VALUE 		= 102;
    public static final int REMINDER_RETURN_VALUE		= 103;
    public static final int EMAIL_RETURN_VALUE 		= 120;

    /**
     * Certificate model shared with the list and dialog code; it holds the XML document, the
     * current page index and the page limits that navigation reads.
     */
    private ItemCertInfo m_CertInfo;
    private MultiListAdapter m_ListAdapter;
    private ListView 		 m_ListView;

    /**
     * Row index of the last "system type" tick row clicked on page index 2. It starts at 0, and
     * only rows 2 to 4 are ever stored, so the first click never counts as a repeat.
     */
    private int m_nLastSelected = 0;

    /**
     * Gets the certificate instance for the launching intent and opens it if it is not already
     * open. The title comes from the certificate name, and the current page is then drawn.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }

        setTitle(m_CertInfo.GetCertificateName());

        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // When startup data is present, page 1 rows are built and saved at once, so that a new
        // certificate gets its XML document before UpdateCertificateFromStartupData writes into
        // it. Load must come before Save because the Save reads rows 1 and 2 from the adapter.
        if (Common.m_tStartup != null)
        {
            if (Common.m_tStartup.bGotStartupData)
            {
                onPage1_Load();
                onPage1_Save();
                m_CertInfo.UpdateCertificateFromStartupData();
            }
        }

        // onPageLoad clears the adapter first, so the page 1 rows added above are replaced by the
        // rows for the actual current page.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Export, Email and Options in the toolbar menu go to the same handlers as the Options dialog;
     * Options is passed a null view because that handler never reads it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The emailed date is recorded before the adapter sees the result. After that, the template
     * check runs only if the adapter reports that it handled the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EMAIL_RETURN_VALUE)
        {
            if (resultCode == RESULT_OK)
            {
                // Only a RESULT_OK reply to the email request code records the date; a cancelled
                // email leaves DateEmailed unchanged.
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
            }
        }

        // The adapter applies picker results to its own rows; a false return means nothing here
        // needs to react, so template handling is skipped.
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
            return;

        if (m_CertInfo.GetPageCurrent() == 0)
        {
            if (m_ListAdapter.getSelectedIndex() != -1)
            {
                // Only when the selected row on page index 0 is the template combo (list name
                // "Templates") and a non-empty name came back is the template copied into the
                // certificate.
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
                {
                    if (!data.getStringExtra("value").equals(""))
                    {
                        onPage1_SelchangeTemplate(data.getStringExtra("value"));
                    }
                }
            }
        }
    }

    /**
     * Both orientations take the same action: any open soft keyboard over the list is hidden after
     * rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Landscape
            m_ListAdapter.hideKeyboards(m_ListView);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Portrait
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    /**
     * The adapter handles the click first, so the tapped row's value is already updated when the
     * page-specific logic below reads it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        m_ListAdapter.onItemClick(parent, view, position, id);

        // On page index 2, rows 2, 3 and 4 are the three "system is" tick rows, and each click
        // there goes through the linking rules in onPage3_ButtonSystemType.
        if (m_CertInfo.GetPageCurrent() == 2)
        {
            if (position == 2 || position == 3 || position == 4)
            {
                onPage3_ButtonSystemType(position);
            }
        }
    }

    /**
     * Hides the keyboard, then saves the current page and writes and closes the certificate
     * whenever the activity state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (!onUpdateXML(true))
            return;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Saves the current page and closes the certificate before the normal back handling finishes
     * the activity.
     */
    @Override
    public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (!onUpdateXML(true))
            return;

        super.onBackPressed();
    }

    /**
     * Does nothing on the first page. Otherwise it saves the current page without closing the
     * certificate, steps back one page and redraws.
     */
    public void onButtonBack(View view)
    {
        if (m_CertInfo.GetPageFirst())
            return;

        m_ListAdapter.hideKeyboards(view);
        // Passing false keeps the certificate open, because the editor stays on screen.
        if (!onUpdateXML(false))
            return;

        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    /**
     * The mirror of onButtonBack: it does nothing on the last page, and otherwise saves, steps
     * forward one page and redraws.
     */
    public void onButtonNext(View view)
    {
        if (m_CertInfo.GetPageLast())
            return;

        m_ListAdapter.hideKeyboards(view);
        if (!onUpdateXML(false))
            return;

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    /**
     * Shows a dialog listing the pages. The list position of each entry is used directly as the
     * page index, so the seven fixed titles must stay in page order.
     */
    public void onButtonJump(View view)
    {
        // Try to setup the listview
        LayoutInflater layoutInflater 						= LayoutInflater.from(this);
        View		   popupView 							= layoutInflater.inflate(R.layout.dialog_options, null);
        final ControlDialogOptionsAdapter mListAdapter 		= new ControlDialogOptionsAdapter(this);
        final ListView listView 							= (ListView) popupView.findViewById(R.id.list_items);

        // Add items to list box adapter
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The System");
        mListAdapter.addItem("Inspection and Testing Of Wiring System(s)");
        mListAdapter.addItem("Specification");
        mListAdapter.addItem("Related Reference Documents");
        mListAdapter.addItem("Declaration");
        // The certificate appends its own entries after the seven fixed pages, so those entries
        // take positions 7 and up, which onPageLoad treats as continuation pages.
        m_CertInfo.GetListJumptTo(mListAdapter);

        // The current page index is also its list position, so the entry for the page on screen is
        // shown checked.
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        // Setup the popup window
        AlertDialog.Builder popupWindow = new AlertDialog.Builder(this);
        popupWindow.setTitle("Jump To");
        popupWindow.setView(popupView);
        final AlertDialog dialog = popupWindow.create();

        // Show the popup listview
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick (AdapterView<?> parent, View itemView, final int position, long id)
            {
                // A true return means the dialog adapter has handled the click itself, so the
                // dialog stays open and the page does not change.
                if (mListAdapter.onItemClick(parent, itemView, position, id, dialog))
                    return;
                dialog.dismiss();

                // The page being left is saved before the index changes; otherwise its edits would
                // be lost when the adapter is cleared.
                if (!onUpdateXML(false))
                    return;

                // Example: tapping "Specification" at position 4 sets the page index to 4, and
                // onPageLoad then calls onPage5_Load.
                m_CertInfo.SetPageCurrent(position);
                onPageLoad();
            }
        });
        dialog.show();
    }

    /**
     * Saves the current page first, so every option works on the latest values. It then shows the
     * option list built by the certificate and routes the chosen entry by its numeric code.
     */
    public void onButtonOptions(View view)
    {
        if (!onUpdateXML(false))
            return;

        // Try to setup the listview
        LayoutInflater layoutInflater 						= LayoutInflater.from(this);
        View		   popupView 							= layoutInflater.inflate(R.layout.dialog_options, null);
        final ControlDialogOptionsAdapter mListAdapter 		= new ControlDialogOptionsAdapter(this);
        final ListView listView 							= (ListView) popupView.findViewById(R.id.list_items);

        // Add items to list box adapter
        m_CertInfo.GetListOptions(mListAdapter);

        // Setup the popup window
        AlertDialog.Builder popupWindow = new AlertDialog.Builder(this);
        popupWindow.setTitle("Options");
        popupWindow.setView(popupView);
        final AlertDialog dialog = popupWindow.create();

        // Show the popup listview
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick (AdapterView<?> parent, View itemView, final int position, long id)
            {
                // As in the Jump dialog, a click handled by the dialog adapter keeps the dialog
                // open and runs no action.
                if (mListAdapter.onItemClick(parent, itemView, position, id, dialog))
                    return;
                dialog.dismiss();

                // Each option row carries a code from ItemCertInfo. Single codes are matched
                // exactly, while Save As, Status, AutoFill and Continuation Add each cover a
                // FIRST..LAST range whose value is passed on to the handler.
                int nData = mListAdapter.getItemData(position);
                if (nData == ItemCertInfo.MENU_EXPORTSHARED)
                {
                    onButtonExport();
                }
                else if (nData == ItemCertInfo.MENU_EMAIL)
                {
                    onButtonEmail();
                }
                else if (nData == ItemCertInfo.MENU_SAVETO_DROPBOX || nData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nData == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                {
                    onButtonSaveToCloud(nData);
                }
                else if (nData == ItemCertInfo.MENU_VALIDATE)
                {
                    onButtonValidate();
                }
                else if (nData == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    onButtonAttachments();
                }
                else if (nData == ItemCertInfo.MENU_NOTES)
                {
                    onButtonNotes();
                }
                else if (nData == ItemCertInfo.MENU_DELETE)
                {
                    onButtonDelete();
                }
                else if (nData >= ItemCertInfo.MENU_SAVEAS_FIRST && nData <= ItemCertInfo.MENU_SAVEAS_LAST)
                {
                    onButtonSaveAs(nData);
                }
                else if (nData >= ItemCertInfo.MENU_STATUS_FIRST && nData <= ItemCertInfo.MENU_STATUS_LAST)
                {
                    onButtonStatus(nData);
                }
                else if (nData >= ItemCertInfo.MENU_AUTOFILL_FIRST && nData <= ItemCertInfo.MENU_AUTOFILL_LAST)
                {
                    onButtonAutoFill(nData);
                }
                else if (nData == ItemCertInfo.MENU_REMINDER)
                {
                    onButtonReminder();
                }
                else if (nData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                {
                    onButtonContinuationAdd(nData);
                }
                else if (nData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                {
                    onButtonContinuationRemove();
                }
            }
        });
        dialog.show();
    }

    /**
     * Saves and closes the certificate, then runs the shared export task on it.
     */
    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (!onUpdateXML(true))
            return;

        CertificateSharedExportProgress memoryexport = new CertificateSharedExportProgress(this);
        memoryexport.addFile(m_CertInfo);
        memoryexport.execute();
    }

    /**
     * Saves the page but keeps the certificate open, then starts the PDF task for this certificate
     * with an empty string argument.
     */
    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (!onUpdateXML(false))
            return;

        CertificatePDFProgress emailCertificate = new CertificatePDFProgress(this);
        emailCertificate.addFile(m_CertInfo);
        emailCertificate.execute("");
    }

    /**
     * Same PDF task as email, but its action is set from the menu code before it runs.
     */
    public void onButtonSaveToCloud(int nData)
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (!onUpdateXML(false))
            return;

        CertificatePDFProgress cloudupload = new CertificatePDFProgress(this);
        cloudupload.addFile(m_CertInfo);
        if (nData == ItemCertInfo.MENU_SAVETO_DROPBOX)
        {
            cloudupload.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        }
        else if (nData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
        {
            cloudupload.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        }
        else
        {
            // Any code other than the Dropbox and Google Drive codes selects OneDrive; the Options
            // dialog only sends the three cloud codes here.
            cloudupload.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }
        cloudupload.execute("");
    }

    /**
     * Checks required rows page by page: each page is loaded into the adapter, and empty required
     * rows are flagged. It stops on the first page with an empty required row and leaves that page
     * on screen; if none are found, the starting page is restored and a success message is shown.
     */
    public void onButtonValidate()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        onUpdateXML(false);

        // The starting page is kept so it can be restored when nothing is empty. The page index is
        // set through the field directly, so no page Save runs between pages.
        int nCurrentPage = m_CertInfo.m_nPageCurrent;
        boolean bItemEmpty = false;
        // The loop starts at 1, so page index 0 (certificate info) is never checked, and pages
        // from m_nPageCountMain onward, such as continuations, are skipped.
        for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
        {
            m_CertInfo.m_nPageCurrent = nPage;
            onPageLoad();

            for (int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)
            {
                if (m_ListAdapter.getItemRequired(nIndex))
                {
                    if (m_ListAdapter.getItemEmpty(nIndex))
                    {
                        m_ListAdapter.setItemValidating(nIndex, true);
                        // Only the first empty required row found scrolls the list; later empty
                        // rows on the same page are flagged but do not move it.
                        if (!bItemEmpty)
                        {
                            // The list scrolls to the row above the empty one. For example, an
                            // empty row at index 5 selects 4, and an empty row at index 0 selects
                            // 0.
                            if (nIndex > 0)
                            {
                                m_ListView.setSelection(nIndex - 1);
                            }
                            else
                            {
                                m_ListView.setSelection(nIndex);
                            }
                        }
                        bItemEmpty = true;
                    }
                }
            }
            // Pages after the first one with a gap are not loaded, so the user sees every flagged
            // row on that page.
            if (bItemEmpty)
                break;
        }

        // The original page is reloaded before the message is shown, because the loop has left the
        // last checked page on screen.
        if (!bItemEmpty)
        {
            m_CertInfo.m_nPageCurrent = nCurrentPage;
            onPageLoad();

            AlertDialog.Builder builder = new AlertDialog.Builder(CertificateFireAlarmInstallation.this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Opens the attachments screen, passing on this activity's "data" extra so it works on the
     * same certificate.
     */
    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    /**
     * Refuses to run when the "Delete" entry in security.xml reads "0"; otherwise it asks for
     * confirmation, with wording for a template or a certificate.
     */
    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate)
        {
            builder.setMessage("Are you sure you want to delete the current template?");
        }
        else
        {
            builder.setMessage("Are you sure you want to delete the current certificate?");
        }
        // The positive button is labelled "No" and only closes the dialog; the "Yes" answer is the
        // negative button below.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        // On confirmation the certificate is moved to the recycle bin and the activity finishes,
        // so no further page save happens.
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Refuses to run when the "SaveAs" entry in security.xml reads "0". Otherwise it shows a
     * dialog whose title, text and template flag depend on whether a new certificate or a template
     * is being made.
     */
    public void onButtonSaveAs(final int menuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String label = "";
        String certNumber = "";
        String title = "Save as New Certificate";
        boolean isTemplate = false;
        // Only a Save As certificate prefills the current certificate number; a template starts
        // with an empty number.
        if (menuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            title = "Save as New Certificate";
            label = "You can enter your new certificate information below.";
            certNumber = m_CertInfo.GetCertificateNumber();
        }
        else if (menuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            title = "Save as Template";
            isTemplate = true;
            label = "You can enter your new template information below.";
        }

        ControlDialogSaveAs.with(this)
                .setTitle(title)
                .setLabel(label)
                .setCertNumber(certNumber)
                .setTemplate(isTemplate)
                .setPositiveButton("Save", new ControlDialogSaveAsListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, String name, String certnumber)
                    {
                        // For a new certificate, a non-empty number entered in the dialog updates
                        // the next certificate number before the copy is written.
                        if (menuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                        {
                            if (!certnumber.equals(""))
                            {
                                m_CertInfo.SetCertificateNumberNext(certnumber.toString());
                            }
                        }
                        onPage1_SaveAs(menuId, name, certnumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })
                .build()
                .show();
    }

    /**
     * Saves the current page, then lets the certificate apply the chosen status code.
     */
    public void onButtonStatus(int menuId)
    {
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuStatus(menuId);
    }

    /**
     * Saves the current page, then lets the certificate apply the chosen autofill code. It
     * receives the adapter, so it can act on the rows now on screen.
     */
    public void onButtonAutoFill(int menuId)
    {
        if (!onUpdateXML(false))
            return;
        m_CertInfo.UpdateOptionsMenuAutoFill(menuId, m_ListAdapter);
    }

    /**
     * Saves and closes the certificate, then opens the reminder screen with the same "data" extra.
     */
    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    /**
     * Saves the current page, adds a continuation of the given type, then jumps to the last page
     * so the new continuation is shown.
     */
    public void onButtonContinuationAdd(int nType)
    {
        if (!onUpdateXML(false))
            return;

        m_CertInfo.CertificateContinuation_Add(nType);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    /**
     * Asks for confirmation, using the same No/Yes button swap as delete, before removing the
     * continuation page that is on screen.
     */
    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        // After removal the editor moves to the first page, because the page index it was on no
        // longer exists.
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Rebuilds the list for the current page index. It then enables Back unless on the first page
     * and Next unless on the last page.
     */
    public void onPageLoad()
    {
        //Clear the listview adapter
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Pages 0 to 6 map to onPage1_Load through onPage7_Load; this mapping must match the one
        // in onUpdateXML.
        if (m_CertInfo.GetPageCurrent() == 0)
        {
            onPage1_Load();
        }
        else if (m_CertInfo.GetPageCurrent() == 1)
        {
            onPage2_Load();
        }
        else if (m_CertInfo.GetPageCurrent() == 2)
        {
            onPage3_Load();
        }
        else if (m_CertInfo.GetPageCurrent() == 3)
        {
            onPage4_Load();
        }
        else if (m_CertInfo.GetPageCurrent() == 4)
        {
            onPage5_Load();
        }
        else if (m_CertInfo.GetPageCurrent() == 5)
        {
            onPage6_Load();
        }
        else if (m_CertInfo.GetPageCurrent() == 6)
        {
            onPage7_Load();
        }
        else
        {
            // Any index above 6 is a continuation page, which the certificate fills itself.
            onPage8_LoadContinuation();
        }
        // The adapter is reattached only after all rows are added, so the list never draws a
        // half-built page.
        m_ListView.setAdapter(m_ListAdapter);

        Button back = (Button) findViewById(R.id.backbutton);
        if (m_CertInfo.GetPageFirst())
        {
            back.setEnabled(false);
        }
        else
        {
            back.setEnabled(true);
        }
        Button next = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast())
        {
            next.setEnabled(false);
        }
        else
        {
            next.setEnabled(true);
        }
    }

    /**
     * Builds the certificate info page. Row 0 is the header, row 1 the reference, row 2 the number
     * and, for a new certificate, row 3 the template combo.
     */
    public void onPage1_Load()
    {
        // Details
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        // Certificate
        String szText1 = "";
        // A null XML root means the certificate has not been created yet, so a generated name and
        // the next number are shown instead of stored values.
        if ((m_CertInfo.m_pXMLDoc.getRoot() == null))
            szText1 = m_CertInfo.GetCertificateNameNew(false);
        else
            szText1 = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szText1);

        String szText2 = "";
        if ((m_CertInfo.m_pXMLDoc.getRoot() == null))
            szText2 = m_CertInfo.GetCertificateNumber();
        else
            szText2 = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szText2);

        // Templates
        if ((m_CertInfo.m_pXMLDoc.getRoot() == null))
        {
            // The template combo appears only for a new certificate that has at least one
            // template. Its row data is set to the certificate id at row 3, the index this combo
            // gets.
            if (m_CertInfo.GetTemplateFound())
            {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
        }
    }

    /**
     * For a new certificate (no XML root), it creates the document and writes fixed defaults:
     * edition, table, ID, variations, plus the default organisation, engineer and signature. Every
     * call then writes the name and number from rows 1 and 2.
     */
    public void onPage1_Save()
    {
        // The defaults are written only once; after CertificateNew the root exists, so later saves
        // skip this block.
        if ((m_CertInfo.m_pXMLDoc.getRoot() == null))
        {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Certificates", "Edition", "2017");
            m_CertInfo.CertificateWrite("Main", "Table", "FireAlarmInstallation");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Variations", "None");

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            if (!m_ListAdapter.getItemValue(2).equals(""))
            {
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }
        // An empty reference is replaced by a generated name, so the certificate is never saved
        // without a name.
        String szText1 = m_ListAdapter.getItemValue(1);
        if (szText1.equals(""))
        {
            szText1 = m_CertInfo.GetCertificateNameNew(true);
        }
        m_CertInfo.CertificateWrite("Certificates", "Name", szText1);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    /**
     * Copies the chosen template into the certificate, then writes back the reference and number
     * already typed on page 1 so the template does not replace them.
     */
    public void onPage1_SelchangeTemplate(String name)
    {
        m_CertInfo.CertificateSaveFromTemplate(name);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (!m_ListAdapter.getItemValue(2).equals(""))
        {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }
        // Redraws the page; after the template has been applied the certificate has a root, so the
        // template combo is no longer shown.
        onPageLoad();
    }

    /**
     * Makes a copy through CertificateSaveAs and writes the new name, number and template flag
     * into it ("1" for a template, "0" for a certificate).
     */
    public void onPage1_SaveAs(int menuId, String name, String certnumber)
    {
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", name);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", certnumber);
        if (menuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        }
        else
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
        // Only page index 0 shows the name and number, so only that page needs redrawing.
        if (m_CertInfo.GetPageCurrent() == 0)
        {
            onPageLoad();
        }
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Builds the client and installation address pages. Rows run: 0 header, 1 to 5 client name,
     * three address lines and postcode, 6 header, and 7 to 11 the same fields for the
     * installation.
     */
    public void onPage2_Load()
    {
        // Clients Details
        m_ListAdapter.addItemSectionHeader("Client Address");

        // Client Name
        String szText = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szText, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Client Address
        String szText1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szText1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szText2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szText2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szText3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szText3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Client Postcode
        String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Installation Details
        m_ListAdapter.addItemSectionHeader("Installation Address");

        // Installation Name
        String szText4 = m_CertInfo.CertificateRead("Certificates", "InstallationName");

        m_ListAdapter.addItemEditLeftWithList("Name:", szText4, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Installation Address
        String szText5 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szText5, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szText6 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szText6, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szText7 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szText7, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Installation Postcode
        String szPostCode2 = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode2, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Only the client name, address and postcode are required
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    /**
     * Clears the stored client and installation IDs to "-1", writes both address blocks from rows
     * 1 to 5 and 7 to 11, and adds each block to the address book.
     */
    public void onPage2_Save()
    {
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // The last argument separates the two address book entries: "0" for the client block and
        // "1" for the installation block.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    /**
     * Builds the system details page. Rows 2, 3 and 4 are the New, Alteration and Extension tick
     * rows, which all read one stored Type string, and row 5 is the extent text.
     */
    public void onPage3_Load()
    {
        m_ListAdapter.addItemSectionHeader("Details Of The System");

        // Description of the system
        m_ListAdapter.addItemStaticB("The system is:");

        String szDescription = m_CertInfo.CertificateRead("Main", "Type");

        // The third argument is each row's position in the Type string, which onPage3_Save builds
        // by joining rows 2, 3 and 4 in that order.
        m_ListAdapter.addItemCheckTickNA("New", szDescription, 0);
        m_ListAdapter.addItemCheckTickNA("An alteration", szDescription, 1);
        m_ListAdapter.addItemCheckTickNA("An extension", szDescription, 2);

        String szExtents 		="";
        szExtents = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the fire detection and alarm system covered by this certificate:", szExtents, "Extents", R.drawable.icon_listitem_quicklist);
    }

    /**
     * Joins the three tick values into one string. For example, row values "1", "2" and "2" are
     * stored as "122". The extent is saved and added to the "Extents" quick list.
     */
    public void onPage3_Save()
    {
        String szDescription = m_ListAdapter.getItemValue(2);
        szDescription += m_ListAdapter.getItemValue(3);
        szDescription += m_ListAdapter.getItemValue(4);

        m_CertInfo.CertificateWrite("Main", "Type", szDescription);
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }

    /**
     * Links the three tick rows so that choosing one sets the other two to "2", unless one of them
     * already holds "1". A second click on the same row that leaves it at "0" sets all three back
     * to "0".
     */
    public void onPage3_ButtonSystemType(int nIndex)
    {
        // Example: clicking row 2 while rows 3 and 4 hold "0" and "1" sets row 3 to "2" and leaves
        // row 4 at "1".
        if (nIndex == 2)
        {
            if (!m_ListAdapter.getItemValue(3).equals("1"))
            {
                m_ListAdapter.setItemValue(3, "2");
            }
            if (!m_ListAdapter.getItemValue(4).equals("1"))
            {
                m_ListAdapter.setItemValue(4, "2");
            }
        }
        else if (nIndex == 3)
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
            {
                m_ListAdapter.setItemValue(2, "2");
            }
            if (!m_ListAdapter.getItemValue(4).equals("1"))
            {
                m_ListAdapter.setItemValue(4, "2");
            }
        }
        else
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
            {
                m_ListAdapter.setItemValue(2, "2");
            }
            if (!m_ListAdapter.getItemValue(3).equals("1"))
            {
                m_ListAdapter.setItemValue(3, "2");
            }
        }

        // Only a repeat click on the same row can reset the group, and only when the adapter has
        // already turned that row's value to "0".
        if (m_nLastSelected == nIndex)
        {
            if (m_ListAdapter.getItemValue(nIndex).equals("0"))
            {
                m_ListAdapter.setItemValue(2, "0");
                m_ListAdapter.setItemValue(3, "0");
                m_ListAdapter.setItemValue(4, "0");
            }
        }

        m_ListAdapter.refresh();

        // Copy data id for next click
        m_nLastSelected = nIndex;
    }

    /**
     * Builds the wiring test page. Tick rows sit at 3, 4, 5, 7, 8, 10 and 11, between bold static
     * labels at 2, 6 and 9, and they read positions 0 to 6 of the stored Inspection string.
     */
    public void onPage4_Load()
    {
        // Inspection and testing of wiring systems
        m_ListAdapter.addItemSectionHeader("Inspection and Testing of Wiring System(s)");

        // Details
        m_ListAdapter.addItemStatic("Wiring has been tested in accordance with the recommendations of Clause 38 of BS 5839-1:2017.");

        // Testing and Certification
        String szInspection = m_CertInfo.CertificateRead("Main", "Inspection");

        m_ListAdapter.addItemStaticB("Insulation resistance tests:");
        m_ListAdapter.addItemCheckTickNA("Between conductors", szInspection, 0);
        m_ListAdapter.addItemCheckTickNA("Between conductors and Earth", szInspection, 1);
        m_ListAdapter.addItemCheckTickNA("Between conductors and screen, if any", szInspection, 2);

        m_ListAdapter.addItemStaticB("Supply circuit(s) tests:");
        m_ListAdapter.addItemCheckTickNA("Earth continuity", szInspection, 3);
        m_ListAdapter.addItemCheckTickNA("Earth fault loop impedance", szInspection, 4);
        m_ListAdapter.addItemStaticB("Test(s) required by manufacturer, if any:");
        m_ListAdapter.addItemCheckTickNA("Maximum circuit resistance", szInspection, 5);
        m_ListAdapter.addItemCheckTickNA("Other tests", szInspection, 6);
    }

    /**
     * Joins the seven tick rows in load order into one Inspection string; the static label rows 6
     * and 9 are skipped, so each row's value lands in its own string position.
     */
    public void onPage4_Save()
    {
        String szInspection = "";

        // Inspection and testing
        szInspection = m_ListAdapter.getItemValue(3);
        szInspection += m_ListAdapter.getItemValue(4);
        szInspection += m_ListAdapter.getItemValue(5);
        szInspection += m_ListAdapter.getItemValue(7);
        szInspection += m_ListAdapter.getItemValue(8);
        szInspection += m_ListAdapter.getItemValue(10);
        szInspection += m_ListAdapter.getItemValue(11);
        m_CertInfo.CertificateWrite("Main", "Inspection", szInspection);
    }

    /**
     * Builds the specification page: header at row 0 and one multi-line text row with a quick list
     * at row 1.
     */
    public void onPage5_Load()
    {
        // Specification
        m_ListAdapter.addItemSectionHeader("Specification");

        // Specification
        String szSpec = "";
        szSpec = m_CertInfo.CertificateRead("Main", "Specification");
        m_ListAdapter.addItemEditMultiWithList("Specification against which system was installed:", szSpec, "Specification", R.drawable.icon_listitem_quicklist);
    }

    /**
     * Saves row 1 as the specification, clears Specification2 and adds the text to the
     * "Specification" quick list.
     */
    public void onPage5_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Specification", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Specification2", "");
        Common.UpdateQuickList("Specification", m_ListAdapter.getItemValue(1), this);
    }

    /**
     * Builds the related documents page, with one multi-line text row at index 1.
     */
    public void onPage6_Load()
    {
        // Related reference
        m_ListAdapter.addItemSectionHeader("Related Reference Documents");

        // Related reference
        String szText = m_CertInfo.CertificateRead("Main", "RelatedDocs");
        m_ListAdapter.addItemEditMultiWithList("Related reference documents and certificate numbers:", szText, "RelatedDocs", R.drawable.icon_listitem_quicklist);
    }

    /**
     * Saves row 1, clears RelatedDocs2 and adds the text to the "RelatedDocs" quick list.
     */
    public void onPage6_Save()
    {
        m_CertInfo.CertificateWrite("Main", "RelatedDocs", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "RelatedDocs2", "");
        Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
    }

    /**
     * Builds the variations and declaration page. Rows: 1 variations; 3 to 9 organisation name,
     * three address lines, postcode, telephone and registration number; 11 engineer; 12 position;
     * 13 date signed. Rows 0, 2 and 10 are headers or labels.
     */
    public void onPage7_Load()
    {
        // Variations
        m_ListAdapter.addItemSectionHeader("Variations");

        // Variations
        String szVariation 	 = "";
        szVariation = m_CertInfo.CertificateRead("Main", "Variations");
        m_ListAdapter.addItemEditBottom("Variations from the specification and/or Section 4 of BS 5839-1 (see BS 5839-1:2017, Clause 7):", szVariation);

        // Declaration
        m_ListAdapter.addItemSectionHeader("Declaration");

        // Organisation
        String szName = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

        String szText2 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szText2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szText3 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nIndex = m_ListAdapter.addItemEditLeft("", szText3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // addItemEditLeft returns the new row's index, so the second and third address lines are
        // marked not required without hard-coding 5 and 6.
        m_ListAdapter.setItemRequired(nIndex, false);
        String szText4 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nIndex = m_ListAdapter.addItemEditLeft("", szText4, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nIndex, false);

        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        String szPhone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szPhone, 140, InputType.TYPE_CLASS_NUMBER);

        String szRegNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Details
        m_ListAdapter.addItemStaticB("For the INSTALLATION of the system:");

        // Get Engineer details
        ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", engineer.szPosition, "Position", 140);

        //  Date
        String szDate = m_CertInfo.CertificateRead("Main", "DateSign1");
        // The stored date is converted with Common.GetDateUK for display, and onPage7_Save
        // converts it back with Common.GetDateUS.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);
    }

    /**
     * Writes the variations, then the organisation block from rows 3 to 9, with IDs reset to "-1".
     * The engineer name and position from rows 11 and 12 are written as both the engineer and the
     * signature.
     */
    public void onPage7_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Variations", m_ListAdapter.getItemValue(1));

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
        // Rows 11 and 12 feed both the engineer and the signature setters, so the two always share
        // the same name and position.
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
        // The date row holds the displayed form, so it is converted with GetDateUS before storing,
        // which reverses the GetDateUK step in onPage7_Load.
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
    }

    /**
     * Continuation pages have no fixed layout, so the certificate fills the adapter itself.
     */
    public void onPage8_LoadContinuation()
    {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    /**
     * Hands the adapter back to the certificate, which reads the continuation rows it added.
     */
    public void onPage8_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Saves the rows of the page on screen into the certificate; it must run before the adapter is
     * cleared or the page index changes. When bClose is true, the certificate is also written out
     * and closed.
     */
    public boolean onUpdateXML(boolean bClose)
    {
        if (m_CertInfo.GetPageCurrent() == 0)
        {
            onPage1_Save();
        }
        else if (m_CertInfo.GetPageCurrent() == 1)
        {
            onPage2_Save();
        }
        else if (m_CertInfo.GetPageCurrent() == 2)
        {
            onPage3_Save();
        }
        else if (m_CertInfo.GetPageCurrent() == 3)
        {
            onPage4_Save();
        }
        else if (m_CertInfo.GetPageCurrent() == 4)
        {
            onPage5_Save();
        }
        else if (m_CertInfo.GetPageCurrent() == 5)
        {
            onPage6_Save();
        }
        else if (m_CertInfo.GetPageCurrent() == 6)
        {
            onPage7_Save();
        }
        else
        {
            onPage8_SaveContinuation();
        }
        // Only leaving actions pass true (back press, saving state, export, reminder); page
        // navigation passes false so the certificate stays open.
        if (bClose)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        // Returns true in every path, so the early returns in its callers are never taken.
        return true;
    }
}
