/*
 * Drives a multi-page editing screen for an 18th Edition minor works certificate, backed by the
 * XML document held in an ItemCertInfo and shown through one shared MultiListAdapter in a
 * ListView. Each page has a Load method that fills the adapter from the document and a Save method
 * that reads items back by fixed position and writes them to the document. onPageLoad and
 * onUpdateXML choose the Load or Save method by the current page index, where 0 to 6 are the fixed
 * pages and any higher index is a continuation page. A page must always be saved before the
 * adapter is cleared for another page, so every navigation, menu and dialog path calls onUpdateXML
 * before changing pages or handing the certificate to another task. Passing true to onUpdateXML
 * also saves the document to storage and closes it.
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

public class Certificate18DomMinorWorks extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener
{
    /**
     * Holds the open certificate, its XML document and the current page index that every Load and
     * Save dispatch reads.
     */
    private ItemCertInfo			m_CertInfo;
    /**
     * One adapter is reused for all pages; onPageLoad empties and refills it, so item indices
     * always refer to the page currently shown.
     */
    private MultiListAdapter		m_ListAdapter;
    private ListView				m_ListView;
    /**
     * Index of the system type row clicked last on the earthing page, used by onPage4_ButtonSystem
     * to detect a second click on the same row.
     */
    private int                     m_nLastSelected = 0;

    /**
     * Request codes for startActivityForResult; only EMAIL_RETURN_VALUE is tested directly in
     * onActivityResult.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;											//return values
    public static final int NOTES_RETURN_VALUE  = 102;
    public static final int REMINDER_RETURN_VALUE  = 103;
    public static final int EMAIL_RETURN_VALUE  = 120;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The certificate is fetched from the launching intent and opened if needed before any
        // page reads from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (m_CertInfo.IsOpen() == false) m_CertInfo.CertificateOpen();
        setTitle(m_CertInfo.GetCertificateName() + " (18th Ed)");

        m_ListAdapter = new MultiListAdapter(this, this);

        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        // With startup data present, page 1 is loaded into the adapter first so onPage1_Save has
        // name and number items to read; that save creates the document when it has no root, and
        // only then can the startup data be merged in. onPageLoad afterwards clears the adapter
        // and shows the current page.
        if ((Common.m_tStartup != null) && (Common.m_tStartup.bGotStartupData))
        {
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }
        onPageLoad();

        // Runs after the first page is shown, so the bottom toolbar reflects the opened
        // certificate.
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Menu items are handled in onOptionsItemSelected; the options entry opens the same dialog
        // as the options button.
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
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
            // A null view is passed because onButtonOptions does not use its argument.
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int nRequestCode, int nResultCode, Intent tData)
    {
        super.onActivityResult(nRequestCode, nResultCode, tData);
        // A successful email result stamps the certificate with the date emailed, before the
        // adapter gets a chance to handle the result.
        if ((nRequestCode == EMAIL_RETURN_VALUE) && (nResultCode == RESULT_OK)) m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        // The adapter handles results for its own pickers and returns false when the result is not
        // one it acted on; nothing page-specific runs in that case.
        if (m_ListAdapter.onActivityResult(nRequestCode, nResultCode, tData) == false) return;
        // Page index 0 is the certificate info page, where the only picker is the template combo.
        if (m_CertInfo.GetPageCurrent() == 0)
        {
            if (m_ListAdapter.getSelectedIndex() != -1)
            {
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
                {
                    // An empty returned value means no template was chosen, so the certificate is
                    // left unchanged.
                    if (tData.getStringExtra("value").equals("") == false) onPage1_SelchangeTemplate(tData.getStringExtra("value"));
                }
            }
        }
        else if (m_CertInfo.GetPageCurrent() == 5)
        {
            // On the test results page, item 18 is the instrument set combo; picking a set copies
            // its serial numbers into items 18 to 24.
            if (m_ListAdapter.getSelectedIndex() == 18) onPage6_SelchangeInstrument(tData.getStringExtra("value"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration tNewConfig)
    {
        super.onConfigurationChanged(tNewConfig);
        // Open soft keyboards are hidden whenever the orientation changes to portrait or
        // landscape.
        if ((tNewConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (tNewConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
            m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override
    public void onItemButtonClicked(int nIndex)
    {
        return;
    }

    @Override
    public void onItemUpdated(int nIndex, String szValue)
    {
        // Page index 4 is circuit details and item 6 is its BS (EN) combo; a new selection is
        // split into the BS (EN) and type fields.
        if ((m_CertInfo.GetPageCurrent() == 4) && (nIndex == 6)) onPage5_SelchangeBSEN(szValue);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter processes the click first, so its item value is already toggled when the
        // system type handler reads it.
        m_ListAdapter.onItemClick(parent, view, position, id);
        // On the earthing page, positions 2, 3 and 4 are the TN-C-S, TN-S and TT rows, which
        // behave as a group where one choice clears the others.
        if ((m_CertInfo.GetPageCurrent() == 3) && ((position == 2) || (position == 3) || (position == 4))) onPage4_ButtonSystem(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Keyboards are hidden so pending edits are in the adapter before the page is saved, then
        // the certificate is written to storage and closed.
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(true) == false) ;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // Saving with close before finishing the screen means leaving by the back key keeps the
        // edits made on the current page.
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(true) == false) return;
        super.onBackPressed();
    }

    public void onButtonBack(View tView)
    {
        // On the first page there is nowhere to go back to, so neither a save nor a reload
        // happens.
        if (m_CertInfo.GetPageFirst() == true) return;
        m_ListAdapter.hideKeyboards(tView);
        // The current page's items must be written to the document before onPageLoad replaces them
        // with the previous page's items.
        if (onUpdateXML(false) == false) return;
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View tView)
    {
        // Mirrors onButtonBack: stop at the last page, otherwise save this page and then load the
        // next.
        if (m_CertInfo.GetPageLast() == true) return;
        m_ListAdapter.hideKeyboards(tView);
        if (onUpdateXML(false) == false) return;
        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View tView)
    {
        View 					tDialogView;
        ListView                tListView;
        AlertDialog 			tDialog;
        AlertDialog.Builder		tBuilder;
        ControlDialogOptionsAdapter		tAdapter;

        // Builds a list dialog of the seven fixed pages; list position equals the page index used
        // by onPageLoad.
        tDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        tListView = (ListView)tDialogView.findViewById(R.id.list_items);

        tAdapter = new ControlDialogOptionsAdapter(this);
        tAdapter.addItem("Certificate Info");														//page 1
        tAdapter.addItem("Client and Installation Address");										//page 2
        tAdapter.addItem("Details Of The Minor Works");								    			//page 3
        tAdapter.addItem("Presence And Adequacy Of Installation Earthing And Bonding Arrangements");//page 4
        tAdapter.addItem("Circuit Details");										                //page 5
        tAdapter.addItem("Test Results For The Circuit Altered Or Extended");		                //page 6
        tAdapter.addItem("Declaration");														    //page 7
        // Further entries after the seven fixed pages come from the certificate, so a position
        // above 6 selects a page that onPageLoad loads as a continuation page.
        m_CertInfo.GetListJumptTo(tAdapter);

        // The current page is shown checked so the user can see where they are.
        tAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        tBuilder = new AlertDialog.Builder(this);
        tBuilder.setTitle("Jump To");
        tBuilder.setView(tDialogView);
        tDialog = tBuilder.create();

        tListView.setAdapter(tAdapter);
        tListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // When the adapter consumes the click itself it returns true and the dialog stays
                // open without any page change.
                if (tAdapter.onItemClick(parent, view, position, id, tDialog) == true) return;
                tDialog.dismiss();
                // The page being left is saved before the current page index is changed; the
                // dialog is already dismissed at this point.
                if (onUpdateXML(false) == false) return;
                m_CertInfo.SetPageCurrent(position);
                onPageLoad();
            }
        });

        tDialog.show();
    }

    public void onButtonOptions(View tView)
    {
        View 					        tDialogView;
        ListView                        tListView;
        AlertDialog 			        tDialog;
        AlertDialog.Builder		        tBuilder;
        final ControlDialogOptionsAdapter		tAdapter;

        // The current page is saved before the menu is built, so every option acts on a document
        // that includes the latest edits.
        if (onUpdateXML(false) == false) return;

        tDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        tListView = (ListView)tDialogView.findViewById(R.id.list_items);

        tAdapter = new ControlDialogOptionsAdapter(this);
        // The certificate fills the dialog with its options, each carrying an integer code read
        // back by getItemData.
        m_CertInfo.GetListOptions(tAdapter);

        tBuilder = new AlertDialog.Builder(this);
        tBuilder.setTitle("Options");
        tBuilder.setView(tDialogView);
        tDialog = tBuilder.create();

        tListView.setAdapter(tAdapter);
        tListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int                         nValue;

                if (tAdapter.onItemClick(parent, view, position, id, tDialog) == true) return;
                tDialog.dismiss();
                // The code stored with the tapped entry selects the action; single codes are
                // compared directly and grouped actions such as save as, status, autofill and
                // adding a continuation page are matched by inclusive first and last ranges and
                // receive the code itself.
                nValue = tAdapter.getItemData(position);

                if (nValue == ItemCertInfo.MENU_EXPORTSHARED) onButtonExport();
                else if (nValue == ItemCertInfo.MENU_EMAIL) onButtonEmail();
                else if (nValue == ItemCertInfo.MENU_SAVETO_DROPBOX) onButtonSaveToCloud(ItemCertInfo.MENU_SAVETO_DROPBOX);
                else if (nValue == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) onButtonSaveToCloud(ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE);
                else if (nValue == ItemCertInfo.MENU_SAVETO_ONEDRIVE) onButtonSaveToCloud(ItemCertInfo.MENU_SAVETO_ONEDRIVE);
                else if (nValue == ItemCertInfo.MENU_VALIDATE) onButtonValidate();
                else if (nValue == ItemCertInfo.MENU_ATTACHMENTS) onButtonAttachments();
                else if (nValue == ItemCertInfo.MENU_NOTES) onButtonNotes();
                else if (nValue == ItemCertInfo.MENU_DELETE) onButtonDelete();
                else if ((nValue >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nValue <= ItemCertInfo.MENU_SAVEAS_LAST)) onButtonSaveAs(nValue);
                else if ((nValue >= ItemCertInfo.MENU_STATUS_FIRST) && (nValue <= ItemCertInfo.MENU_STATUS_LAST)) onButtonStatus(nValue);
                else if ((nValue >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nValue <= ItemCertInfo.MENU_AUTOFILL_LAST)) onButtonAutoFill(nValue);
                else if (nValue == ItemCertInfo.MENU_REMINDER)  onButtonReminder();
                else if ((nValue >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nValue <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)) onButtonContinuationAdd(nValue);
                else if (nValue == ItemCertInfo.MENU_CONTINUATIONREMOVE) onButtonContinuationRemove();
            }
        });
        tDialog.show();
    }

    public void onButtonExport()
    {
        CertificateSharedExportProgress tProgress;

        m_ListAdapter.hideKeyboards(m_ListView);
        // Export saves and closes the certificate first, so the export task works from what is
        // stored.
        if (onUpdateXML(true) == false) return;

        tProgress = new CertificateSharedExportProgress(this);
        tProgress.addFile(m_CertInfo);
        tProgress.execute();
    }

    public void onButtonEmail()
    {
        CertificatePDFProgress tProgress;

        m_ListAdapter.hideKeyboards(m_ListView);
        // The email path only copies the page into the document without closing it, then hands the
        // certificate to the PDF task with an empty argument.
        if (onUpdateXML(false) == false) return;

        tProgress = new CertificatePDFProgress(this);
        tProgress.addFile(m_CertInfo);
        tProgress.execute("");
    }

    public void onButtonSaveToCloud(int nValue)
    {
        CertificatePDFProgress tProgress;

        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(false) == false) return;

        tProgress = new CertificatePDFProgress(this);
        tProgress.addFile(m_CertInfo);
        // Any code other than the Dropbox and Google Drive codes falls through to the OneDrive
        // action.
        if (nValue == ItemCertInfo.MENU_SAVETO_DROPBOX) tProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nValue == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) tProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else tProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        tProgress.execute("");
    }

    public void onButtonValidate()
    {
        int                             i, j, nPageStart;
        boolean							bFound;
        AlertDialog.Builder			    tBuilder;

        m_ListAdapter.hideKeyboards(m_ListView);
        // The current page is saved before validation starts because the loop below reloads other
        // pages into the adapter.
        onUpdateXML(false);
        nPageStart = m_CertInfo.m_nPageCurrent;
        bFound = false;

        // Page indices from 1 up to but not including m_nPageCountMain are loaded in turn by
        // setting the page index field directly and reloading the adapter, so page index 0 and any
        // continuation pages are not visited.
        for (i = 1; i < m_CertInfo.m_nPageCountMain; i++)
        {
            m_CertInfo.m_nPageCurrent = i;
            onPageLoad();
            for (j = 0; j < m_ListAdapter.getCount(); j++)
            {
                // An item is flagged only when it is both required and empty; every such item on
                // the page is flagged, not just the first.
                if (m_ListAdapter.getItemRequired(j) == false) continue;
                if (m_ListAdapter.getItemEmpty(j) == false) continue;
                m_ListAdapter.setItemValidating(j, true);
                if (bFound == false)
                {
                    // The list scrolls to one row above the first empty required item so the row
                    // before it stays visible; for item 0 it scrolls to row 0.
                    if (j > 0) m_ListView.setSelection(j - 1);
                    else m_ListView.setSelection(j);
                }
                bFound = true;
            }
            // Stops at the first page with any missing item and leaves that page on screen, with
            // the page index pointing at it, so the user can fill it in.
            if (bFound == true) break;
        }
        if (bFound == false)
        {
            // Nothing was missing, so the page that was open before validating is restored and a
            // confirmation is shown.
            m_CertInfo.m_nPageCurrent = nPageStart;
            onPageLoad();
            tBuilder = new AlertDialog.Builder(this);
            tBuilder.setTitle(R.string.app_name);
            tBuilder.setMessage("The current certificate has been successfully validated.");
            tBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    dialogInterface.cancel();
                }
            });
            tBuilder.setCancelable(true);
            tBuilder.create().show();
        }
    }

    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent tIntent;
        tIntent = new Intent(this, CertificateAttachments.class);
        // The same "data" parcelable that opened this screen is passed on, so the attachments
        // screen works on the same certificate.
        tIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(tIntent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent tIntent;
        tIntent = new Intent(this, CertificateNotes.class);
        // Forwards the launching "data" parcelable so the notes screen opens the same certificate.
        tIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(tIntent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        AlertDialog.Builder			    tBuilder;

        m_ListAdapter.hideKeyboards(m_ListView);

        // A Delete setting of "0" in security.xml blocks deletion and reports a permission error
        // instead of asking.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        tBuilder = new AlertDialog.Builder(this);
        tBuilder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate == true) tBuilder.setMessage("Are you sure you want to delete the current template?");
        else tBuilder.setMessage("Are you sure you want to delete the current certificate?");

        // The positive button is labelled No and only cancels; the negative button labelled Yes
        // performs the delete.
        tBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.cancel();
            }
        });

        tBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // The certificate is moved to the recycle bin and the screen is finished, as there
                // is no document left to edit.
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
                return;
            }
        });

        tBuilder.setCancelable(true);
        tBuilder.create().show();
    }

    public void onButtonSaveAs(final int nMenuId)
    {
        String						szLabel, szName, szCertNumber;
        boolean						bTemplate;
        ControlDialogSaveAsListener	tListener;

        m_ListAdapter.hideKeyboards(m_ListView);
        // A SaveAs setting of "0" in security.xml blocks the action with a permission error.
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Defaults describe a new certificate with no label and no prefilled number; codes other
        // than the certificate and template ones keep these defaults.
        szName = "Save as New Certificate";
        szLabel = "";
        szCertNumber = "";
        bTemplate = false;

        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            // Saving as a certificate prefills the dialog with the certificate's number; saving as
            // a template leaves the number empty and marks the dialog as a template.
            szCertNumber = m_CertInfo.GetCertificateNumber();
            szLabel = "You can enter your new certificate information below.";

        }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            szName = "Save as Template";
            szLabel = "You can enter your new template information below.";
            bTemplate = true;
        }
        tListener = new ControlDialogSaveAsListener()
        {
            @Override
            public void onClick(DialogInterface dialog, String szName, String szCertNumber)
            {
                // A non-empty number typed for a new certificate is recorded as the next
                // certificate number before the copy is made.
                if ((nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) && (szCertNumber.equals("") == false)) m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                onPage1_SaveAs(nMenuId, szName, szCertNumber);
            }
        };
        // Cancel does nothing; only Save leads to onPage1_SaveAs with the name and number typed in
        // the dialog.
        ControlDialogSaveAs.with(this).setTitle(szName).setLabel(szLabel).setCertNumber(szCertNumber).setTemplate(bTemplate).setPositiveButton("Save", tListener).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                return;
            }
        }).build().show();
    }

    public void onButtonStatus(int nValue)
    {
        // The page is saved before the status change so the stored certificate carries the latest
        // edits.
        if (onUpdateXML(false) == false) return;
        m_CertInfo.UpdateOptionsMenuStatus(nValue);
    }

    public void onButtonAutoFill(int nValue)
    {
        if (onUpdateXML(false) == false) return;
        // The adapter is passed so autofill can act on the items of the page currently shown.
        m_CertInfo.UpdateOptionsMenuAutoFill(nValue, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        Intent		tIntent;

        m_ListAdapter.hideKeyboards(m_ListView);
        // The certificate is saved and closed before the reminders screen opens on the same "data"
        // parcelable.
        onUpdateXML(true);

        tIntent = new Intent(this, RemindersAdd.class);
        tIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(tIntent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nIndex)
    {
        if (onUpdateXML(false) == false) return;
        // After adding a continuation page the view jumps to the last page, which is where the new
        // page is shown.
        m_CertInfo.CertificateContinuation_Add(nIndex);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        AlertDialog.Builder			    tBuilder;

        // Asks before removing; as with deletion, the positive button is No and the negative
        // button Yes carries out the removal.
        m_ListAdapter.hideKeyboards(m_ListView);

        tBuilder = new AlertDialog.Builder(this);
        tBuilder.setTitle(R.string.app_name);
        tBuilder.setMessage("Are you sure you want to delete the current continuation page?");

        tBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.cancel();
            }
        });

        tBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                m_CertInfo.CertificateContinuation_Remove();
                // After removal the view returns to the first page, since the continuation page
                // that was shown no longer exists; the removed page's edits are not saved.
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });

        tBuilder.setCancelable(true);
        tBuilder.create().show();
    }

    public void onPageLoad()
    {
        Button 			tButton;

        // The adapter is detached before it is emptied and reattached after filling, so the list
        // never draws a half-built page.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        // Page indices 0 to 6 map to the seven fixed pages; any other index loads a continuation
        // page.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Load();
        else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Load();
        else onPage8_LoadContinuation();
        m_ListView.setAdapter(m_ListAdapter);

        tButton = (Button)findViewById(R.id.backbutton);
        // Back is disabled on the first page and Next on the last, matching the guards in
        // onButtonBack and onButtonNext.
        if (m_CertInfo.GetPageFirst() == true) tButton.setEnabled(false);
        else tButton.setEnabled(true);
        tButton = (Button)findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast() == true) tButton.setEnabled(false);
        else tButton.setEnabled(true);
    }

    public void onPage1_Load()
    {
        String					szValue;

        // Item 0 is the header, so the name is item 1, the number item 2 and the optional template
        // combo item 3, which are the indices onPage1_Save and onActivityResult rely on.
        m_ListAdapter.addItemSectionHeader("Certificate Info");
        // A document with no root means the certificate is new, so a generated name and number are
        // offered instead of stored values.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNameNew(false);
        else szValue = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNumber();
        else szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szValue);
        // The template combo appears only on a new certificate when templates exist, since
        // applying one replaces the content.
        if ((m_CertInfo.m_pXMLDoc.getRoot() == null) && (m_CertInfo.GetTemplateFound() == true))
        {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Item 3 is the template combo; it is given the certificate id as its data.
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    public void onPage1_Save()
    {
        String					szValue;

        // A document with no root is a new certificate, so it is created with defaults for
        // edition, table and a set of Main fields before any values are written.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
            m_CertInfo.CertificateWrite("Main", "Table", "MinorWorks18");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            // The insulation resistance default comes from settings.xml, falling back to the
            // common default when the setting is empty, and is stored as InsResLiveLive.
            szValue = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", this);
            if (szValue.equals("") == true) szValue = Common.DEFAULT_INSULATION_RESISTANCE;
            m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", "None");
            m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
            m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
            m_CertInfo.CertificateWrite("Main", "InsResLiveLive", szValue);
            m_CertInfo.CertificateWrite("Main", "PolaritySatisfactory", "1");
            m_CertInfo.CertificateWrite("Main", "RCDTestButton", "1");
            // Organisation, engineers, signatures and test instruments are filled with the stored
            // defaults; the first engineer and signature use the EngineerDefaultAll setting and
            // the second ones EngineerDefaultAllQS.
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentID");
            // A non-empty number typed on this page becomes the next certificate number.
            if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            // The intent is refreshed so later screens that read its "data" extra see the newly
            // created certificate.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }
        szValue = m_ListAdapter.getItemValue(1);
        // An empty name is not stored; a generated name is written instead.
        if (szValue.equals("") == true) szValue = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szValue);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szName)
    {
        // The template replaces the certificate content, then the name and number still shown on
        // page 1 are written back so they survive the template.
        m_CertInfo.CertificateSaveFromTemplate(szName);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        // Reload shows the values that came from the template.
        onPageLoad();
    }

    public void onPage1_SaveAs(int nAction, String szName, String szCertNumber)
    {
        // The copy is made first, then given the name and number from the dialog, and Template is
        // written as "1" for a template and "0" for a certificate.
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        if (nAction == ItemCertInfo.MENU_SAVEAS_TEMPLATE) m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        // Only page 1 shows the name and number, so a reload is needed only when that page is
        // open.
        if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load()
    {
        String					szValue;

        m_ListAdapter.addItemSectionHeader("Client Address");
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szValue,  120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Everything is marked optional first, then only client name, first address line and
        // client postcode are required for validation.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save()
    {
        // Client and installation ids are reset to -1 because the text fields below are stored
        // directly in the certificate.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // The client block is also added to the address book with "0" as its second-to-last
        // argument; the installation block below passes "1".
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
        String					szValue;

        m_ListAdapter.addItemSectionHeader("Details Of The Minor Works");
        szValue = m_CertInfo.CertificateRead("Main", "DescriptionMinorWorks");
        // Items are description 1, departures 2, risk assessment 3, completion date 4 and comments
        // 5.
        m_ListAdapter.addItemEditMultiWithList("Description of the minor works:", szValue, "Extents", R.drawable.icon_listitem_quicklist);
        szValue = m_CertInfo.CertificateRead("Main", "DetailsOfDepartures");
        m_ListAdapter.addItemEditMulti("Details of departures, if any, from BS 7671:2018 for the circuit altered or extended (Regulation 120.3, 133.1.3 and 133.5):\nWhere applicable, a suitable risk assessment(s) must be attached to the Certificate.", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "RiskAssessment");
        m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szValue, 0);
        szValue = m_CertInfo.CertificateRead("Main", "DateCompleted");
        // Dates are stored in US form and shown in UK form; onPage3_Save converts back with
        // GetDateUS.
        m_ListAdapter.addItemDateRight("Date minor works completed:", Common.GetDateUK(szValue));
        szValue = m_CertInfo.CertificateRead("Main", "CommentsExisting");
        m_ListAdapter.addItemEditMultiWithList("Comments on (including any defects observed in) the existing installation (Regulation 644.1.2):", szValue, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save()
    {
        m_CertInfo.CertificateWrite("Main", "DescriptionMinorWorks", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "RiskAssessment", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "DateCompleted", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
        m_CertInfo.CertificateWrite("Main", "CommentsExisting", m_ListAdapter.getItemValue(5));

        // The description and comments are added to their quick lists so they can be picked again
        // later.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(1), this);
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(5), this);
    }

    public void onPage4_Load()
    {
        String					szValue;

        m_ListAdapter.addItemSectionHeader("Presence And Adequacy Of Installation Earthing And Bonding Arrangements (Regulation 132.16)");

        m_ListAdapter.addItemStaticB("System type and earthing arrangements:");
        szValue = m_CertInfo.CertificateRead("Main", "SystemType");
        // All three system type rows read the same stored string with positions 0, 1 and 2, and
        // onPage4_Save rebuilds that string by joining items 2, 3 and 4 in the same order.
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szValue, 0);
        m_ListAdapter.addItemCheckTickNA("TN-S", szValue, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szValue, 2);
        szValue = m_CertInfo.CertificateRead("Main", "EarthFaultLoopAtDB");
        m_ListAdapter.addItemEditBottom("Earth fault loop impedance at distribution board (Zdb) supplying the final circuit (Ω):", szValue);

        m_ListAdapter.addItemStaticB("Presence of adequate main protective conductors:");
        szValue = m_CertInfo.CertificateRead("Main", "EarthingConductor");
        // Item positions: system types 2 to 4, Zdb 5, earthing conductor 7, bonding rows water 9,
        // gas 10, oil 11, structural steel 12 and other 13; the static labels take positions 1, 6
        // and 8.
        m_ListAdapter.addItemCheckTickCrossLIMNA("Earthing Conductor", szValue, 0);

        m_ListAdapter.addItemStaticB("Main protective bonding conductor(s) to:");
        szValue = m_CertInfo.CertificateRead("Main", "BondingService");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Water", szValue, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Gas", szValue, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Oil", szValue, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Structural Steel", szValue, 3);
        szValue = m_CertInfo.CertificateRead("Main", "BondingOther");
        m_ListAdapter.addItemEditRight("Other:", szValue);
    }

    public void onPage4_Save()
    {
        String					szValueA;

        szValueA  = m_ListAdapter.getItemValue(2);
        // The three system type values are concatenated, for example "1", "2" and "2" giving
        // "122".
        szValueA += m_ListAdapter.getItemValue(3);
        szValueA += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "SystemType", szValueA);
        m_CertInfo.CertificateWrite("Main", "EarthFaultLoopAtDB", m_ListAdapter.getItemValue(5));

        m_CertInfo.CertificateWrite("Main", "EarthingConductor", m_ListAdapter.getItemValue(7));

        // Bonding services are joined the same way from items 9 to 12 into one string.
        szValueA  = m_ListAdapter.getItemValue(9);
        szValueA += m_ListAdapter.getItemValue(10);
        szValueA += m_ListAdapter.getItemValue(11);
        szValueA += m_ListAdapter.getItemValue(12);
        m_CertInfo.CertificateWrite("Main", "BondingService", szValueA);
        m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(13));
    }

    public void onPage4_ButtonSystem(int nIndex)
    {
        // Clicking one system type sets the other two rows to "2"; for example clicking TN-S at
        // position 3 sets positions 2 and 4.
        if (nIndex == 2)
        {
            m_ListAdapter.setItemValue(3,"2");
            m_ListAdapter.setItemValue(4,"2");
        }
        else if (nIndex == 3)
        {
            m_ListAdapter.setItemValue(2,"2");
            m_ListAdapter.setItemValue(4,"2");
        }
        else
        {
            m_ListAdapter.setItemValue(2,"2");
            m_ListAdapter.setItemValue(3,"2");
        }

        // A second click on the same row that leaves it at "0" resets all three rows to "0", so
        // the group can be cleared completely.
        if ((m_nLastSelected == nIndex) && (m_ListAdapter.getItemValue(nIndex).equals("0") == true))
        {
            m_ListAdapter.setItemValue(2,"0");
            m_ListAdapter.setItemValue(3,"0");
            m_ListAdapter.setItemValue(4,"0");
        }
        m_ListAdapter.refresh();
        // Stored after the refresh so the next click can compare against this one.
        m_nLastSelected = nIndex;
    }

    public void onPage5_Load()
    {
        String					szValue;

        m_ListAdapter.addItemSectionHeader("Circuit Details");
        szValue = m_CertInfo.CertificateRead("Main", "DBDesignation");
        // Items are designation 1, location 2, circuit number 3, description 4, BS (EN) 6, type 7,
        // rating 8, maximum disconnection time 9, live size 11 and cpc size 12.
        m_ListAdapter.addItemComboRight("D.B. Designation:", szValue, "DBDesignation");
        szValue = m_CertInfo.CertificateRead("Main", "DBLocation");
        m_ListAdapter.addItemComboRight("D.B. Location and Type:", szValue, "AppLocation");
        szValue = m_CertInfo.CertificateRead("Main", "CircuitNo");
        m_ListAdapter.addItemComboRight("Circuit Number:", szValue, "NumberList1");
        szValue = m_CertInfo.CertificateRead("Main", "CircuitDescription");
        m_ListAdapter.addItemComboRight("Circuit Description:", szValue, "Circuits");

        m_ListAdapter.addItemStaticB("Circuit overcurrent protective device:");
        szValue = m_CertInfo.CertificateRead("Main", "ProtectiveBSEN");
        m_ListAdapter.addItemComboRight("BS (EN):", szValue, "BSEN");
        szValue = m_CertInfo.CertificateRead("Main", "ProtectiveType");
        m_ListAdapter.addItemEditRight("Type:", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "ProtectiveRating");
        m_ListAdapter.addItemComboRight("Rating (A):", szValue, "Rating");
        szValue = m_CertInfo.CertificateRead("Main", "ProtectiveMaxDiscTime");
        m_ListAdapter.addItemComboRight("Maximum disconnection time permitted by BS 7671 (s):", szValue, "DisconnectionTime");

        m_ListAdapter.addItemStaticB("Conductor sizes:");
        szValue = m_CertInfo.CertificateRead("Main", "ConductorLive");
        m_ListAdapter.addItemComboRight("Live (mm2):", szValue, "CsaLive");
        szValue = m_CertInfo.CertificateRead("Main", "ConductorCpc");
        m_ListAdapter.addItemComboRight("cpc (mm2):", szValue, "CsaCpc");
    }

    public void onPage5_Save()
    {
        m_CertInfo.CertificateWrite("Main", "DBDesignation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "DBLocation", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "CircuitNo", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "CircuitDescription", m_ListAdapter.getItemValue(4));

        m_CertInfo.CertificateWrite("Main", "ProtectiveBSEN", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "ProtectiveType", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "ProtectiveRating", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "ProtectiveMaxDiscTime", m_ListAdapter.getItemValue(9));

        m_CertInfo.CertificateWrite("Main", "ConductorLive", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "ConductorCpc", m_ListAdapter.getItemValue(12));
    }

    public void onPage5_SelchangeBSEN(String szItem)
    {
        int				nPos;
        String			szBSEN, szType;

        // A value with " - Type " is split around it; the eight characters of that separator are
        // skipped, so "60898 - Type B" gives BS (EN) "60898" and type "B".
        nPos = szItem.indexOf(" - Type ");
        if (nPos != -1)
        {
            szType = szItem.substring(nPos+8);
            szBSEN = szItem.substring(0, nPos);
        }
        else if (szItem.equalsIgnoreCase("N/A") == true)
        {
            szType = "N/A";
            szBSEN = szItem;
        }
        else if (szItem.equalsIgnoreCase("LIM") == true)
        {
            szType = "LIM";
            szBSEN = szItem;
        }
        else if (szItem.equalsIgnoreCase("---") == false)
        {
            szType = "";
            szBSEN = szItem;
        }
        else
        {
            szType = "---";
            szBSEN = szItem;
        }
        // Items 6 and 7 are the BS (EN) combo and type field of the circuit details page.
        m_ListAdapter.setItemValue(6, szBSEN);
        m_ListAdapter.setItemValue(7, szType);
        m_ListAdapter.refresh();
    }

    public void onPage6_Load()
    {
        String						szValue;

        m_ListAdapter.addItemSectionHeader("Test Results For The Circuit Altered Or Extended");
        m_ListAdapter.addItemStaticB("Protective conductor continuity:");
        szValue = m_CertInfo.CertificateRead("Main", "ContinuityR1R2");
        // Item positions are R1+R2 2, R2 3, L/L 5, N/N 6, cpc/cpc 7, insulation 9 and 10, polarity
        // 11, Zs 12, RCD current 14, RCD time 15, test button 16 and the instrument set 18 to 24.
        m_ListAdapter.addItemEditRight("R1 + R2 (Ω):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "ContinuityR2");
        m_ListAdapter.addItemEditRight("or R2 (Ω):", szValue);
        m_ListAdapter.addItemStaticB("Continuity of ring final circuit conductors:");
        szValue = m_CertInfo.CertificateRead("Main", "ContinuityLL");
        m_ListAdapter.addItemEditRight("L/L (Ω):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "ContinuityNN");
        m_ListAdapter.addItemEditRight("N/N (Ω):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "ContinuityCpcCpc");
        m_ListAdapter.addItemEditRight("cpc/cpc (Ω):", szValue);

        m_ListAdapter.addItemStaticB("Insulation resistance:");
        szValue = m_CertInfo.CertificateRead("Main", "InsResLiveLive");
        m_ListAdapter.addItemEditRight("Live - Live (MΩ):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "InsResLiveEarth");
        m_ListAdapter.addItemEditRight("Live - Earth (MΩ):", szValue);

        szValue = m_CertInfo.CertificateRead("Main", "PolaritySatisfactory");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Polarity satisfactory", szValue, 0);
        szValue = m_CertInfo.CertificateRead("Main", "EarthFaultMeasured");
        m_ListAdapter.addItemEditRight("Maximum measured earth fault loop impedance, Zs (Ω):", szValue);

        m_ListAdapter.addItemStaticB("RCD operation:");
        szValue = m_CertInfo.CertificateRead("Main", "RCDOperatingCurrent");
        m_ListAdapter.addItemComboRight("Rated residual operating current (I∆n) (mA):", szValue, "RCDCurrent");
        szValue = m_CertInfo.CertificateRead("Main", "RCDDisconnectionTime");
        m_ListAdapter.addItemEditRight("Disconnection time (ms):", szValue);
        szValue = m_CertInfo.CertificateRead("Main", "RCDTestButton");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Satisfactory test button operation", szValue, 0);

        m_ListAdapter.addItemStaticB("Instruments Used (Serial Numbers):");
        szValue = m_CertInfo.CertificateRead("TestInstruments", "Name");
        // Picking a set here returns through onActivityResult with item 18 selected, which fills
        // items 18 to 24.
        m_ListAdapter.addItemComboRight("Instrument Set:", szValue, "Instruments");
        szValue = m_CertInfo.CertificateRead("TestInstruments", "Multifunctional");
        m_ListAdapter.addItemEditRight("Multi-functional:", szValue, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("TestInstruments", "InsulationResistance");
        m_ListAdapter.addItemEditRight("Insulation resistance:", szValue, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("TestInstruments", "Continuity");
        m_ListAdapter.addItemEditRight("Continuity:", szValue, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("TestInstruments", "EarthElectrode");
        m_ListAdapter.addItemEditRight("Earth electrode resistance:", szValue, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("TestInstruments", "EarthFaultLoop");
        m_ListAdapter.addItemEditRight("Earth fault loop impedance:", szValue, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("TestInstruments", "RCD");
        m_ListAdapter.addItemEditRight("RCD:", szValue, InputType.TYPE_CLASS_NUMBER);
    }

    public void onPage6_Save()
    {
        m_CertInfo.CertificateWrite("Main", "ContinuityR1R2", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "ContinuityR2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "ContinuityLL", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "ContinuityNN", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "ContinuityCpcCpc", m_ListAdapter.getItemValue(7));

        m_CertInfo.CertificateWrite("Main", "InsResLiveLive", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Main", "InsResLiveEarth", m_ListAdapter.getItemValue(10));

        m_CertInfo.CertificateWrite("Main", "PolaritySatisfactory", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "EarthFaultMeasured", m_ListAdapter.getItemValue(12));

        m_CertInfo.CertificateWrite("Main", "RCDOperatingCurrent", m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "RCDDisconnectionTime", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Main", "RCDTestButton", m_ListAdapter.getItemValue(16));

        // The instrument set is stored inline with id -1, enabled and visible, rather than as a
        // link to a saved set.
        m_CertInfo.CertificateWrite("Main", "TestInstrumentID", "-1");
        m_CertInfo.CertificateWrite("TestInstruments", "ID", "-1");
        m_CertInfo.CertificateWrite("TestInstruments", "Enabled", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Visible", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Name", m_ListAdapter.getItemValue(18));
        m_CertInfo.CertificateWrite("TestInstruments", "Multifunctional", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite("TestInstruments", "InsulationResistance", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("TestInstruments", "Continuity", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("TestInstruments", "EarthElectrode", m_ListAdapter.getItemValue(22));
        m_CertInfo.CertificateWrite("TestInstruments", "EarthFaultLoop", m_ListAdapter.getItemValue(23));
        m_CertInfo.CertificateWrite("TestInstruments", "RCD", m_ListAdapter.getItemValue(24));
    }

    public void onPage6_SelchangeInstrument(String szValue)
    {
        ItemInstrument              tItem;

        tItem = Common.GetInstrument(szValue, this);
        // An unknown set leaves the fields as they were.
        if (tItem == null) return;

        m_ListAdapter.setItemValue(18, tItem.szName);
        m_ListAdapter.setItemValue(19, tItem.szMultifunctional);
        m_ListAdapter.setItemValue(20, tItem.szInsulation);
        m_ListAdapter.setItemValue(21, tItem.szContinuity);
        m_ListAdapter.setItemValue(22, tItem.szEarthElectrode);
        m_ListAdapter.setItemValue(23, tItem.szEarthFaultLoop);
        m_ListAdapter.setItemValue(24, tItem.szRCD);
    }

    public void onPage7_Load()
    {
        String						szValue;
        ItemEngineer        		tEngineer;

        m_ListAdapter.addItemSectionHeader("Declaration");
        szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
        // Items are trading title 1, address 2 to 4, postcode 5, telephone 6, registration 7,
        // first engineer 9, position 10 and date 11, with a second engineer at 13 to 15 when
        // multi-signature is on.
        m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
        m_ListAdapter.setItemRequired(m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
        // The engineer entry is looked up by its id field and supplies both the name and the
        // position shown.
        tEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
        szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);

        // The reviewer block is shown only when multi-signature is enabled; onPage7_Save checks
        // the same setting so its item indices line up.
        if (Common.IsMultiSignature(this) == true)
        {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            tEngineer = m_CertInfo.GetEngineer("NameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
            szValue = m_CertInfo.CertificateRead("Main", "DateSign2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
        }
    }

    public void onPage7_Save()
    {
        // The organisation is stored inline with id -1, enabled and visible, and its fields are
        // written from items 1 to 7.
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

        // Engineer and signature ids are reset before being set from the names and positions on
        // the page.
        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");

        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));

        // With multi-signature the second engineer, signature and date come from items 13 to 15;
        // without it they copy the first engineer's items 9 to 11, so both slots are always
        // filled.
        if (Common.IsMultiSignature(this) == true)
        {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        }
        else
        {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
        }
    }

    public void onPage8_LoadContinuation()
    {
        // Continuation pages are built by the certificate itself into the shared adapter.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage8_SaveContinuation()
    {
        // Continuation page values are read back from the adapter by the certificate.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bClose)
    {
        // Picks the Save method by the same page index mapping as onPageLoad, so it must run
        // before the page index or the adapter content changes.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
        else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Save();
        else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Save();
        else onPage8_SaveContinuation();

        // Closing also saves the document to storage; without true only the in-memory document is
        // updated.
        if (bClose == true)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        // Every path returns true, so the callers that test the result always carry on.
        return true;
    }
}
