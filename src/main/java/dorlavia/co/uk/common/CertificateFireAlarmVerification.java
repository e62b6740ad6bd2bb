/*
 * Runs a paged editor for one fire alarm verification certificate record, held by an ItemCertInfo,
 * showing one page at a time as rows in a single MultiListAdapter. Pages 0 to 5 are fixed forms;
 * any other page index is a continuation page that ItemCertInfo loads and saves itself. Each
 * onPageN_Load fills the adapter from CertificateRead values, and the matching onPageN_Save reads
 * the rows back by position and writes them with CertificateWrite, so row order is the contract
 * between the two. Every navigation or menu action first calls onUpdateXML to store the current
 * page, then moves the page pointer in ItemCertInfo, then calls onPageLoad to rebuild the rows.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Listens for taps on its own main list so that system-type rows on page 2 can be kept consistent
 * after the adapter handles the tap.
 */
public class CertificateFireAlarmVerification extends AppCompatActivity implements OnItemClickListener
{
    /**
     * Request codes for child activities. Only EMAIL_RETURN_VALUE is checked here; results for the
     * other codes reach the adapter's onActivityResult.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int REMINDER_RETURN_VALUE = 103;
    public static final int EMAIL_RETURN_VALUE = 120;

    /**
     * Shared certificate state: the data document, the current page index and the page bounds used
     * by every load, save and navigation method.
     */
    private ItemCertInfo	    m_CertInfo;

    /**
     * Holds the rows of whichever page is shown; it is cleared and refilled on each page change,
     * so row indices are only meaningful for the current page.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    /**
     * Row position of the last system-type option tapped on page 2; starts at 0, which is never a
     * tappable option, so the first tap cannot trigger the clear-all case.
     */
    private int   m_nLastSelected = 0;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_default);

        // Builds the certificate from this activity's intent; the same intent's data extra is
        // later forwarded to attachments, notes and reminders.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

        if(!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }

        setTitle(m_CertInfo.GetCertificateName());

        m_ListAdapter = new  MultiListAdapter(this);
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // With startup data present, page 0's rows are loaded and saved before anything is shown,
        // which creates the document when it has no root yet; the startup values are then applied
        // on top of it.
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
        {
            // These rows only feed onPage1_Save; the list is not attached yet, and onPageLoad
            // below clears them before showing the real page.
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        // Shows whatever page ItemCertInfo currently points at and sets the Back and Next button
        // states.
        onPageLoad();

        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.certificate_default, menu);

        return true;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.item_export)
        {
            onButtonExport();
            return true;
        }
        else if(item.getItemId() == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }
        else if(item.getItemId() == R.id.item_options)
        {
            // Passes null because onButtonOptions never reads its View argument.
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful return for the email request code stamps the certificate with the date it
        // was emailed.
        if(requestCode == EMAIL_RETURN_VALUE)
        {
            if(resultCode == RESULT_OK)
            {
                String szDate = Common.GetDateUpdatedOLD();
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", szDate);
            }
        }

        // The adapter handles results for its own rows first; when it returns false the result is
        // not for a row and nothing further is done.
        if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
        {
            return;
        }

        // On page 0, a result for the row whose list is Templates carries the chosen template name
        // in the value extra; an empty name means nothing was chosen and the certificate is left
        // alone.
        if(m_CertInfo.GetPageCurrent() == 0)
        {
            if(m_ListAdapter.getSelectedIndex() != -1)
            {
                if(m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
                {
                    if(!data.getStringExtra("value").equals(""))
                    {
                        onPage1_SelchangeTemplate(data.getStringExtra("value"));
                    }
                }
            }
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long lID)
    {
        // The adapter handles the tap first, so the tapped row's value has already changed when
        // onPage3_ButtonSystemType runs.
        m_ListAdapter.onItemClick(parent, view, pos, lID);

        if(m_CertInfo.GetPageCurrent() == 2)
        {
            // On page 2, rows 2, 3 and 4 are the New, alteration and extension options; row 0 is
            // the header and row 1 static text.
            if(pos == 2 || pos == 3 || pos == 4)
            {
                onPage3_ButtonSystemType(pos);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Keyboards are closed before saving so values typed into open edit fields are in the rows
        // when the page is stored.
        m_ListAdapter.hideKeyboards(m_ListView);

        // Saving with bCloseFile true writes the current page, then saves and closes the
        // certificate file.
        if(!onUpdateXML(true))
        {
            return;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Stores the current page and closes the file before the activity is allowed to finish.
        if(!onUpdateXML(true))
        {
            return;
        }

        super.onBackPressed();
    }

    public void onButtonBack(View view)
    {
        // On the first page there is nowhere to go back to, so nothing is saved or changed.
        if(m_CertInfo.GetPageFirst())
        {
            return;
        }

        m_ListAdapter.hideKeyboards(view);

        // Saving must come before SetPagePrevious because onUpdateXML picks the save method from
        // the current page index; reversing the order would write this page's rows into the
        // previous page's fields.
        if(!onUpdateXML(false))
        {
            return;
        }

        m_CertInfo.SetPagePrevious();

        onPageLoad();
    }

    public void onButtonNext(View view)
    {
        // Same order as onButtonBack: store the current page, then move the pointer, then reload.
        if(m_CertInfo.GetPageLast())
        {
            return;
        }

        m_ListAdapter.hideKeyboards(view);

        if(!onUpdateXML(false))
        {
            return;
        }

        m_CertInfo.SetPageNext();

        onPageLoad();
    }

    public void onButtonJump(View view)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View         dialogView = layoutInflater.inflate(R.layout.dialog_options, null);
        final ListView    listView = (ListView)dialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter  mListAdapter = new ControlDialogOptionsAdapter(this);

        // The list position of each entry is used directly as the page index, so these six titles
        // must stay in the order of pages 0 to 5 in onPageLoad.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The System");
        mListAdapter.addItem("Scope and Extent of Verification Work");
        mListAdapter.addItem("Related Reference Documents");
        mListAdapter.addItem("Declaration");

        // Lets ItemCertInfo add its own entries after the six fixed ones, such as continuation
        // pages at later indices.
        m_CertInfo.GetListJumptTo(mListAdapter);

        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Jump To");
        alertDialog.setView(dialogView);

        final AlertDialog dialog = alertDialog.create();

        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int pos, long lID) {
                // When the dialog adapter reports it consumed the tap, the dialog stays open and
                // no page change happens.
                if (mListAdapter.onItemClick(listView, view, pos, lID, dialog)) {
                    return;
                }

                dialog.dismiss();

                // Stores the page being left, without closing the file, before the pointer moves
                // to the tapped index.
                if (!onUpdateXML(false)) {
                    return;
                }

                m_CertInfo.SetPageCurrent(pos);

                onPageLoad();
            }
        });

        dialog.show();
    }

    public void onButtonOptions(View view)
    {
        // The current page is stored before the menu is built so any action chosen works on
        // up-to-date data.
        if(!onUpdateXML(false))
        {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View         dialogView = layoutInflater.inflate(R.layout.dialog_options, null);
        final ListView    listView = (ListView)dialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter  mListAdapter = new ControlDialogOptionsAdapter(this);

        m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder	alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Options");
        alertDialog.setView(dialogView);

        final AlertDialog        dialog = alertDialog.create();

        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int pos, long lID)
            {
                if (mListAdapter.onItemClick(listView, view, pos, lID, dialog)) {
                    return;
                }

                dialog.dismiss();

                // Each entry carries a menu ID as its item data; single IDs go to one handler,
                // while the FIRST to LAST ranges hand the exact ID on so the handler can tell
                // which of several entries was picked.
                int nMenuID = mListAdapter.getItemData(pos);
                if (nMenuID == ItemCertInfo.MENU_EXPORTSHARED) {
                    onButtonExport();
                } else if (nMenuID == ItemCertInfo.MENU_EMAIL) {
                    onButtonEmail();
                } else if (nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuID == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
                    onButtonSaveToCloud(nMenuID);
                } else if (nMenuID == ItemCertInfo.MENU_VALIDATE) {
                    onButtonValidate();
                } else if (nMenuID == ItemCertInfo.MENU_ATTACHMENTS) {
                    onButtonAttachments();
                } else if (nMenuID == ItemCertInfo.MENU_NOTES) {
                    onButtonNotes();
                } else if (nMenuID == ItemCertInfo.MENU_DELETE) {
                    onButtonDelete();
                } else if (nMenuID >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuID <= ItemCertInfo.MENU_SAVEAS_LAST) {
                    onButtonSaveAs(nMenuID);
                } else if (nMenuID >= ItemCertInfo.MENU_STATUS_FIRST && nMenuID <= ItemCertInfo.MENU_STATUS_LAST) {
                    onButtonStatus(nMenuID);
                } else if (nMenuID >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuID <= ItemCertInfo.MENU_AUTOFILL_LAST) {
                    onButtonAutoFill(nMenuID);
                } else if (nMenuID == ItemCertInfo.MENU_REMINDER) {
                    onButtonReminder();
                } else if (nMenuID >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuID <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
                    onButtonContinuationAdd(nMenuID);
                } else if (nMenuID == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
                    onButtonContinuationRemove();
                }
            }
        });

        dialog.show();
    }

    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Export saves and closes the certificate file before the background export task reads it.
        if(!onUpdateXML(true))
        {
            return;
        }

        CertificateSharedExportProgress progress = new CertificateSharedExportProgress(this);

        progress.addFile(m_CertInfo);

        progress.execute();
    }

    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Email and the cloud saves store the page without closing the file, unlike export.
        if(!onUpdateXML(false))
        {
            return;
        }

        CertificatePDFProgress progress = new CertificatePDFProgress(this);

        progress.addFile(m_CertInfo);

        // Uses the task's default action, since m_nAction is not set here, while
        // onButtonSaveToCloud sets it first.
        progress.execute("");
    }

    public void onButtonSaveToCloud(final int nMenuID)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(false))
        {
            return;
        }

        CertificatePDFProgress progress = new CertificatePDFProgress(this);

        progress.addFile(m_CertInfo);

        // Any menu ID other than the first two cloud IDs falls to the third cloud action.
        if(nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX)
        {
            progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        }
        else if(nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
        {
            progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        }
        else
        {
            progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }

        progress.execute("");
    }

    public void onButtonValidate()
    {
        int     nPage;

        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(false))
        {
        }

        boolean bFound = false;

        // Remembered so the page shown before validation can be restored when nothing is missing.
        nPage = m_CertInfo.m_nPageCurrent;

        // Walk the main pages and stop at the first one with an empty required item
        for(int i  = 1; i < m_CertInfo.m_nPageCountMain; i++)
        {
            // Writes the page field directly and then reloads, so Back and Next buttons follow the
            // page being checked.
            m_CertInfo.m_nPageCurrent = i;

            onPageLoad();

            // Every row that is both required and empty is marked as validating, not just the
            // first one on the page.
            for(int j = 0; j < m_ListAdapter.getCount(); j++)
            {
                if(!m_ListAdapter.getItemRequired(j))
                {
                    continue;
                }

                if(!m_ListAdapter.getItemEmpty(j))
                {
                    continue;
                }

                m_ListAdapter.setItemValidating(j, true);

                if(!bFound)
                {
                    // Scrolls to the row above the first missing one so the preceding row appears
                    // above it. For example, an empty client postcode at row 5 on page 1 sets the
                    // selection to row 4; a missing row 0 selects row 0.
                    if(j > 0)
                    {
                        m_ListView.setSelection(j - 1);
                    }
                    else
                    {
                        m_ListView.setSelection(j);
                    }
                }

                bFound = true;
            }

            // The walk ends on the first page with any missing item and leaves that page on
            // screen.
            if(bFound)
            {
                break;
            }
        }

        if(!bFound)
        {
            // Nothing missing: the original page is restored and reloaded before the success
            // message is shown.
            m_CertInfo.m_nPageCurrent = nPage;

            onPageLoad();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage("The current certificate has been successfully validated.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateAttachments.class);

        // Forwards the data extra from this activity's own intent, so the child works on the same
        // certificate.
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

    public void onButtonDelete()
    {
        String szSetting;

        m_ListAdapter.hideKeyboards(m_ListView);

        // A Delete setting of 0 in security.xml refuses the delete before any dialog appears; any
        // other value lets it through.
        szSetting = Common.ReadSetting("Settings", "Delete", "security.xml", this);

        if(szSetting.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.app_name);
        if(m_CertInfo.m_bTemplate)
        {
            alertDialog.setMessage("Are you sure you want to delete the current template?");
        }
        else
        {
            alertDialog.setMessage("Are you sure you want to delete the current certificate?");
        }
        // The No label sits on the positive button and Yes on the negative one, so the delete runs
        // only in the negative-button listener.
        alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // After moving the certificate to the recycle bin the activity finishes, since the
                // record it was editing is gone.
                m_CertInfo.CertificateDeleteToRecycleBin();

                finish();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.create().show();
    }

    public void onButtonSaveAs(final int nMenuID)
    {
        String szSetting;

        m_ListAdapter.hideKeyboards(m_ListView);

        // Same gate as delete, using the SaveAs setting.
        szSetting = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);

        if(szSetting.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String szTitle = "Save as New Certificate";
        String szLabel = "";
        String szCertNumber = "";
        boolean bTemplate = false;

        // For a new certificate the dialog is prefilled with the current certificate number; for a
        // template the number starts empty.
        if(nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szLabel = m_CertInfo.GetCertificateNumber();
            szCertNumber = szLabel;
            szLabel = "You can enter your new certificate information below.";
        }
        else if(nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            bTemplate = true;
            szTitle = "Save as Template";
            szLabel = "";
            szCertNumber = szLabel;
            szLabel = "You can enter your new template information below.";
        }

        ControlDialogSaveAs.with(this)
            .setTitle(szTitle)
            .setLabel(szLabel)
            .setCertNumber(szCertNumber)
            .setTemplate(bTemplate)
            .setPositiveButton("Save", new ControlDialogSaveAsListener()
            {
                @Override
                public void onClick(DialogInterface dialog, String szName, String szCertNumber)
                {
                    // Only in certificate mode does a non-empty number entered in the dialog
                    // advance the next certificate number.
                    if(nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                    {
                        if(!szCertNumber.equals(""))
                        {
                            m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                        }
                    }

                    onPage1_SaveAs(nMenuID, szName, szCertNumber);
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
     * The page is stored first so the status change applies to current data.
     */
    public void onButtonStatus(int nMenuID)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        m_CertInfo.UpdateOptionsMenuStatus(nMenuID);
    }

    public void onButtonAutoFill(int nMenuID)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        // Receives the live adapter, so the auto-fill can work on the rows of the page now shown.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuID, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Stores the page and closes the file before opening the reminder screen; the reminder
        // opens whatever onUpdateXML returns.
        if(!onUpdateXML(true))
        {
        }

        Intent intent = new Intent(this, RemindersAdd.class);

        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuID)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        // After adding, the view jumps to the last page, where the added continuation page is
        // expected to be.
        m_CertInfo.CertificateContinuation_Add(nMenuID);

        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.app_name);
        // The current page is not stored before this confirmation; on Yes the continuation is
        // removed and the view returns to the first page.
        alertDialog.setMessage("Are you sure you want to delete the current continuation page?");
        alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();

                onPageLoad();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.create().show();
    }

    public void onPageLoad()
    {
        // The adapter is detached before its rows are cleared and refilled, then attached again at
        // the end so the list redraws with the new page.
        m_ListView.setAdapter(null);

        m_ListAdapter.removeAll();

        // Page indices 0 to 5 map to the fixed pages; every other index is treated as a
        // continuation page. This chain must match the one in onUpdateXML.
        if(m_CertInfo.GetPageCurrent() == 0)
        {
            onPage1_Load();
        }
        else if(m_CertInfo.GetPageCurrent() == 1)
        {
            onPage2_Load();
        }
        else if(m_CertInfo.GetPageCurrent() == 2)
        {
            onPage3_Load();
        }
        else if(m_CertInfo.GetPageCurrent() == 3)
        {
            onPage4_Load();
        }
        else if(m_CertInfo.GetPageCurrent() == 4)
        {
            onPage5_Load();
        }
        else if(m_CertInfo.GetPageCurrent() == 5)
        {
            onPage6_Load();
        }
        else
        {
            onPage7_LoadContinuation();
        }

        m_ListView.setAdapter(m_ListAdapter);

        Button btn = (Button)findViewById(R.id.backbutton);

        // Back is disabled on the first page and Next on the last, matching the guards in
        // onButtonBack and onButtonNext.
        if(m_CertInfo.GetPageFirst())
        {
            btn.setEnabled(false);
        }
        else
        {
            btn.setEnabled(true);
        }

        btn = (Button)findViewById(R.id.nextbutton);

        if(m_CertInfo.GetPageLast())
        {
            btn.setEnabled(false);
        }
        else
        {
            btn.setEnabled(true);
        }
    }

    public void onPage1_Load()
    {
        String szName;
        String szNumber;

        // Rows: 0 header, 1 reference, 2 number and, for a new certificate with templates, 3
        // template combo; onPage1_Save reads rows 1 and 2.
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        // A document with no root means the certificate has not been created yet, so a generated
        // name and number are shown instead of stored values.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            szName = m_CertInfo.GetCertificateNameNew(false);
        }
        else
        {
            szName = m_CertInfo.CertificateRead("Certificates", "Name");
        }

        m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);

        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            szNumber = m_CertInfo.GetCertificateNumber();
        }
        else
        {
            szNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        }

        m_ListAdapter.addItemEditRight("Certificate Number:", szNumber);

        // The template picker appears only before the document exists, since picking a template
        // replaces the certificate's data.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            if(m_CertInfo.GetTemplateFound())
            {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                // Row 3 is the template combo just added; it carries the certificate ID.
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
        }
    }

    public void onPage1_Save()
    {
        String szName;

        // A certificate without a document yet is created here
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Certificates", "Edition", "2017");
            m_CertInfo.CertificateWrite("Main", "Table", "FireAlarmVerification");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Variations", "None");

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            // A non-empty typed number advances the certificate numbering; an empty one leaves it
            // alone.
            if(!m_ListAdapter.getItemValue(2).equals(""))
            {
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }

            // Refreshes this activity's intent from the certificate, the same intent whose data
            // extra is passed to child screens.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        szName = m_ListAdapter.getItemValue(1);

        // An empty reference is replaced by a generated name, so the stored Name is never written
        // empty here.
        if(szName.equals(""))
        {
            szName = m_CertInfo.GetCertificateNameNew(true);
        }

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szTemplate)
    {
        // Applying a template rewrites the certificate, so the name and number typed on page 0 are
        // written back afterwards to keep them.
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        if(!m_ListAdapter.getItemValue(2).equals(""))
        {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }

        // Reloads page 0 so the rows reflect the certificate now built from the template.
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuID, String szName, String szCertNumber)
    {
        // Switches to a new copy first; the writes that follow go to that copy, not the original.
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

        // Template flag is 1 only for save-as-template; save-as-certificate always writes 0.
        if(nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        }
        else
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }

        if(m_CertInfo.GetPageCurrent() == 0)
        {
            // Only page 0 shows the name and number, so other pages need no reload.
            onPageLoad();
        }

        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load()
    {
        String szAddress;

        // Rows: 0 header, 1 to 5 client name, three address lines and postcode, 6 header, 7 to 11
        // the same for the installation; onPage2_Save reads these indices.
        m_ListAdapter.addItemSectionHeader("Client Address");

        szAddress = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szAddress, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szAddress = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szAddress, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        szAddress = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szAddress, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        szAddress = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szAddress, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Of all rows only client name, first client address line and client postcode are
        // required, which is what onButtonValidate checks on this page.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save()
    {
        // Both address IDs are set to -1 on every save of this page.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));

        // The client address is stored in the address book with a last argument of 0, and the
        // installation below with 1.
        Common.UpdateAddressBook(-1,
                m_ListAdapter.getItemValue(1),
                m_ListAdapter.getItemValue(2),
                m_ListAdapter.getItemValue(3),
                m_ListAdapter.getItemValue(4),
                m_ListAdapter.getItemValue(5),
                "-1",
                "0",
                this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));

        Common.UpdateAddressBook(-1,
                m_ListAdapter.getItemValue(7),
                m_ListAdapter.getItemValue(8),
                m_ListAdapter.getItemValue(9),
                m_ListAdapter.getItemValue(10),
                m_ListAdapter.getItemValue(11),
                "-1",
                "1",
                this);
    }

    public void onPage3_Load()
    {
        // Rows: 0 header, 1 static text, 2 to 4 the three system-type options, 5 extent.
        m_ListAdapter.addItemSectionHeader("Details Of The System");

        String		szType = m_CertInfo.CertificateRead("Main", "Type");

        m_ListAdapter.addItemStaticB("The system is:");
        // The stored Type string is read with positions 0, 1 and 2, matching the order
        // onPage3_Save concatenates rows 2, 3 and 4.
        m_ListAdapter.addItemCheckTickNA("New", szType, 0);
        m_ListAdapter.addItemCheckTickNA("An alteration", szType, 1);
        m_ListAdapter.addItemCheckTickNA("An extension", szType, 2);

        // Extent
        String szExtent = m_CertInfo.CertificateRead("Main", "Extent");

        m_ListAdapter.addItemEditMultiWithList("Extent of the fire detection and alarm system covered by this certificate:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save()
    {
        // Concatenates the three option values in row order; for example New at 1 and the others
        // at 2 gives 122.
        String szType = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);

        szType += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "Type", szType);

        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));
        // Extent2 is cleared on each save of this page.
        m_CertInfo.CertificateWrite("Main", "Extent2", "");
        // The extent text is also added to the Extents quick list offered in the extent row.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }

    public void onPage3_ButtonSystemType(int nLastSelected)
    {
        // The tapped option keeps its value; each of the other two is set to 2 unless it is
        // already 1. For example, tapping New with alteration at 0 and extension at 1 leaves
        // alteration at 2 and extension at 1.
        if(nLastSelected == 2)
        {
            if(!m_ListAdapter.getItemValue(3).equals("1"))
            {
                m_ListAdapter.setItemValue(3, "2");
            }
            if(!m_ListAdapter.getItemValue(4).equals("1"))
            {
                m_ListAdapter.setItemValue(4, "2");
            }
        }
        else if(nLastSelected == 3)
        {
            if(!m_ListAdapter.getItemValue(2).equals("1"))
            {
                m_ListAdapter.setItemValue(2, "2");
            }
            if(!m_ListAdapter.getItemValue(4).equals("1"))
            {
                m_ListAdapter.setItemValue(4, "2");
            }
        }
        else
        {
            if(!m_ListAdapter.getItemValue(2).equals("1"))
            {
                m_ListAdapter.setItemValue(2, "2");
            }
            if(!m_ListAdapter.getItemValue(3).equals("1"))
            {
                m_ListAdapter.setItemValue(3, "2");
            }
        }

        // Clicking the same option off again clears all three
        if(m_nLastSelected == nLastSelected)
        {
            if(m_ListAdapter.getItemValue(nLastSelected).equals("0"))
            {
                m_ListAdapter.setItemValue(2, "0");
                m_ListAdapter.setItemValue(3, "0");
                m_ListAdapter.setItemValue(4, "0");
            }
        }

        // Redraws the rows so values changed here appear at once.
        m_ListAdapter.refresh();

        // Recorded after the clear-all check, which compares against the previous tap.
        m_nLastSelected = nLastSelected;
    }

    public void onPage4_Load()
    {
        // Rows: 0 header, 1 scope, 2 and 3 the two opinion options, 4 non-compliances;
        // onPage4_Save reads these indices.
        m_ListAdapter.addItemSectionHeader("Scope and Extent of Verification Work");

        String szScope = m_CertInfo.CertificateRead("Main", "Scope");
        m_ListAdapter.addItemEditMultiWithList("Scope and extent of verification work:", szScope, "Extents", R.drawable.icon_listitem_quicklist);

        String szVerification = m_CertInfo.CertificateRead("Main", "Verification");

        // The Verification string is read at positions 0 and 1, matching the concatenation of rows
        // 2 and 3 in onPage4_Save.
        m_ListAdapter.addItemCheckTickNA("In my/our opinion, that as far as can reasonably be ascertained from the scope of work described above, the system complies with, and has been commissioned in accordance with, the recommendations of BS 5839-1:2017, other than in respect of variations already identified in the certificates of design, installation or commissioning", szVerification, 0);
        m_ListAdapter.addItemCheckTickNA("In my/our opinion, there is no obvious potential for an unacceptable rate of false alarms", szVerification, 1);

        String szNonCompliances = m_CertInfo.CertificateRead("Main", "NonCompliances");
        m_ListAdapter.addItemEditMulti("The following non-compliances with the recommendations of BS 5839-1:2017, have been identified (other than those recorded as variations in the certificates of design, installation or commissioning):", szNonCompliances);
    }

    public void onPage4_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Scope", m_ListAdapter.getItemValue(1));

        String szVerification = m_ListAdapter.getItemValue(2);

        szVerification += m_ListAdapter.getItemValue(3);
        m_CertInfo.CertificateWrite("Main", "Verification", szVerification);

        m_CertInfo.CertificateWrite("Main", "NonCompliances", m_ListAdapter.getItemValue(4));

        // Scope shares the Extents quick list with the page 2 extent field.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage5_Load()
    {
        m_ListAdapter.addItemSectionHeader("Related Reference Documents");

        String szRelatedDocs = m_CertInfo.CertificateRead("Main", "RelatedDocs");

        m_ListAdapter.addItemEditMultiWithList("Related reference documents and certificate numbers:", szRelatedDocs, "RelatedDocs", R.drawable.icon_listitem_quicklist);
    }

    public void onPage5_Save()
    {
        m_CertInfo.CertificateWrite("Main", "RelatedDocs", m_ListAdapter.getItemValue(1));
        // RelatedDocs2 is cleared on each save of this page.
        m_CertInfo.CertificateWrite("Main", "RelatedDocs2", "");
        Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage6_Load()
    {
        // Rows: 0 header, 1 variations, 2 header, 3 trading title, 4 to 6 address lines, 7
        // postcode, 8 telephone, 9 registration, 10 static text, 11 engineer, 12 position, 13 date
        // signed.
        m_ListAdapter.addItemSectionHeader("Variations");

        String szVariations = m_CertInfo.CertificateRead("Main", "Variations");
        m_ListAdapter.addItemEditBottom("Variations from the specification and/or Clause 43 of BS 5839-1:2017:", szVariations);

        m_ListAdapter.addItemSectionHeader("Declaration");

        String szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
        // Uses the index returned by the add call to make the second and third address lines
        // optional for validation.
        int nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nIndex, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nIndex, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the VERIFICATION of the system:");

        // The engineer and position rows are filled from the engineer stored under NameID1.
        ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");

        m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", engineer.szPosition, "Position", 140);

        String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        // The stored date is converted with GetDateUK for display; onPage6_Save converts it back
        // with GetDateUS, so the shown and stored forms differ.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);
    }

    public void onPage6_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Variations", m_ListAdapter.getItemValue(1));

        // The organisation is saved under Organisation1 with its ID, Field, Enabled and Visible
        // entries set on every save.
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

        // Engineer and signature IDs are reset to -1 before the engineer and signature are stored
        // from the typed name and position.
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");

        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
        // The same engineer and position rows, 11 and 12, feed both the engineer and the
        // signature.
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));

        String szDateSigned = m_ListAdapter.getItemValue(13);
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(szDateSigned));
    }

    public void onPage7_LoadContinuation()
    {
        // Continuation pages build and read their own rows through ItemCertInfo, so no fixed row
        // indices apply here.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage7_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bCloseFile)
    {
        // Chooses the save method from the current page index, mirroring onPageLoad; a page index
        // handled by one chain but not the other would load and save different fields.
        if(m_CertInfo.GetPageCurrent() == 0)
        {
            onPage1_Save();
        }
        else if(m_CertInfo.GetPageCurrent() == 1)
        {
            onPage2_Save();
        }
        else if(m_CertInfo.GetPageCurrent() == 2)
        {
            onPage3_Save();
        }
        else if(m_CertInfo.GetPageCurrent() == 3)
        {
            onPage4_Save();
        }
        else if(m_CertInfo.GetPageCurrent() == 4)
        {
            onPage5_Save();
        }
        else if(m_CertInfo.GetPageCurrent() == 5)
        {
            onPage6_Save();
        }
        else
        {
            onPage7_SaveContinuation();
        }

        // Only when bCloseFile is true is the certificate saved and closed; otherwise the page's
        // values stay in the open certificate.
        if(bCloseFile)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }

        // Always returns true, so the early returns after calls to this method are never taken.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returns true without changes, so the inflated menu is shown as built in
        // onCreateOptionsMenu.
        return true;
    }
}
