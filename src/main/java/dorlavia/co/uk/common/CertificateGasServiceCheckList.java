/*
 * Runs a multi-page form for a gas service and maintenance checklist certificate. Each page is
 * built as rows in a MultiListAdapter from values read out of an ItemCertInfo document, and
 * written back row by row before the page changes. onPageLoad and onUpdateXML both choose their
 * routine from the certificate's current page index: 0 to 7 for the fixed pages and any other
 * index for continuation pages. For that reason each page's load and save routines must agree on
 * row positions. Navigation, the options dialog and the export, email and cloud actions save the
 * visible page first through onUpdateXML, which can also save and close the certificate. Child
 * screens receive the "data" parcelable from this activity's intent, and their results come back
 * through onActivityResult.
 */
package dorlavia.co.uk.common;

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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that owns the certificate object, the list adapter and the list view for the whole
 * editing session. It also takes row clicks itself, so page-specific rules can run after the
 * adapter's own click handling.
 */
public class CertificateGasServiceCheckList extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes given to startActivityForResult by the attachments, notes and reminder
	 * buttons; onActivityResult passes every code on to the adapter.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	/**
	 * onActivityResult stamps DateEmailed on the certificate when a result arrives under this code
	 * with RESULT_OK.
	 */
	public static final int EMAIL_RETURN_VALUE = 120;

    /**
     * Row index of the last Type of work tick clicked on page index 2. It starts at 0, the section
     * header row, so the first tick click can never count as a repeat.
     */
    private int m_nLastSelected = 0;
    /**
     * Certificate document and page state; every page load reads from it and every page save
     * writes into it.
     */
    private ItemCertInfo m_CertInfo;
    /**
     * Holds the rows of the page on show. It is emptied and refilled on each onPageLoad, so row
     * numbering restarts for every page with the section header at row 0.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // Create Data Object (if necessary)
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The certificate object may come back already open; it is opened only when it is not.
        if(!m_CertInfo.IsOpen()) m_CertInfo.CertificateOpen();

        // Set Title
        setTitle(m_CertInfo.GetCertificateName());

        // Create list adapter and set event listener
        m_ListAdapter = new MultiListAdapter(this);
        m_ListView = (ListView)findViewById(R.id.list_items);
        // This activity is the row click listener, so onItemClick below runs for every row tap on
        // every page.
        m_ListView.setOnItemClickListener(this);

        // Update From Startup Data
        if(Common.m_tStartup != null)
        {
            // With startup data, the page 0 rows are built and saved first, so a certificate
            // exists (onPage1_Save creates one when the document has no root) before the startup
            // values are copied in. The rows added here are thrown away when onPageLoad clears the
            // adapter.
            if(Common.m_tStartup.bGotStartupData != false)
            {
                onPage1_Load();
                onPage1_Save();
                // Startup values are applied after the page 0 save, so they go into the
                // certificate that save created or updated.
                m_CertInfo.UpdateCertificateFromStartupData();
            }
        }

        // Load Page
        onPageLoad();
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
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The three menu items call the same handlers the options dialog uses. onButtonOptions
        // never reads its View argument, so null is passed.
        int id = item.getItemId();
        if(id == R.id.item_export)
        {
            onButtonExport();
            return true;
        }
        else if(id == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }
        else if(id == R.id.item_options)
        {
            onButtonOptions(null);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The email stamp is written before the adapter check below, so it is recorded even when
        // the adapter returns false.
        super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == EMAIL_RETURN_VALUE)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}

        // A false return from the adapter ends handling here; the page-specific rules below run
        // only when it returns true.
        if(m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false) return;
        if(m_CertInfo.GetPageCurrent() == 0)
		{
			// On page 0 the selected row must be the one bound to the Templates list, which is row
			// 3 on a new certificate. A non-empty returned value is applied as a template, and an
			// empty one leaves the certificate as it is.
			if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
			{
                String szValue = data.getStringExtra("value");

                if(szValue.equals("") == false)
				{
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
        else if(m_CertInfo.GetPageCurrent() == 2)
		{
			// On page index 2, row 4 is the Location combo. Its returned value goes to
			// onPage3_SelchangeLocation for the N/A rule.
			if(m_ListAdapter.getSelectedIndex() == 4)
			{
				onPage3_SelchangeLocation(data.getStringExtra("value"));
			}
		}
    }

    public void onConfigurationChanged(Configuration pConfig)
    {
        super.onConfigurationChanged(pConfig);
        // Only these two orientations are handled; either one closes any open keyboards in the
        // list.
        if(pConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            pConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
    {
        // The adapter handles the click first, so the page rules below run on the row values as
        // the adapter leaves them.
        m_ListAdapter.onItemClick(arg0, arg1, pos, arg3);

        if(m_CertInfo.GetPageCurrent() == 2)
		{
            // On page index 2, rows 2 and 3 are the Service and Maintenance ticks and row 8 is the
            // tightness-test question; taps on other rows get no extra handling.
            if(pos == 2 || pos == 3)
			{
                onPage3_ButtonTypeOfWork(pos);
			}
			else if(pos == 8)
			{
                OnPage3_ButtonTightnessTest(pos);
			}
		}
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // Whenever Android asks for instance state, the page is written and, because bClose is
        // true, the certificate is saved and closed.
        if(!this.onUpdateXML(true)) return;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // Back hides the keyboards and saves and closes the certificate before the activity is
        // left, so edits on the page on show are kept.
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        if(!this.onUpdateXML(true)) return;
        super.onBackPressed();
    }

    public void onButtonBack(View view)
    {
        // Does nothing on the first page. The page is saved before SetPagePrevious because
        // onUpdateXML picks its save routine from the current page index; moving first would run
        // another page's save against these rows.
        if(m_CertInfo.GetPageFirst() != false) return;
        m_ListAdapter.hideKeyboards(view);
        if(!this.onUpdateXML(false)) return;
        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View view)
    {
        // Mirror of onButtonBack: it stops on the last page and saves before SetPageNext for the
        // same reason.
        if(m_CertInfo.GetPageLast() != false) return;
        m_ListAdapter.hideKeyboards(view);
        if(!this.onUpdateXML(false)) return;
        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View view)
    {
        // The eight entries are in page-index order from 0 to 7, so the chosen index goes straight
        // to SetPageCurrent. Continuation pages are not listed.
        CharSequence choice[] = new CharSequence[]
        {
            "Certificate Info",
            "Client and Installation Address",
            "Appliance Details",
            "Appliance Checks",
            "Safety Checks",
            "Findings",
            "Signatures",
            "Declaration"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To Section");
        // The current page index is passed as the checked entry.
        builder.setSingleChoiceItems(choice, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // The page being left is saved before the switch, for the same ordering reason as
                // in onButtonBack.
                if(!onUpdateXML(false)) return;
                m_CertInfo.SetPageCurrent(which);
                onPageLoad();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onButtonOptions(View view)
    {
        // The page is written without closing, so the options act on current values. The list of
        // options is filled by the certificate through GetListOptions.
        if(!this.onUpdateXML(false)) return;

        View pDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView pListView = (ListView) pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        this.m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Options");
        alertBuilder.setView(pDialogView);

        final AlertDialog dialog;
        dialog = alertBuilder.create();

        pListView.setAdapter(mListAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A true return means the adapter handled the tap itself and the dialog stays
                // open. Otherwise the dialog closes and the row's data value selects the action.
                if(mListAdapter.onItemClick(parent, view, position, id, dialog) != false) return;
                dialog.dismiss();

                int nValue = mListAdapter.getItemData(position);
                // The range checks below include both ends. For example, any value from
                // MENU_SAVEAS_FIRST to MENU_SAVEAS_LAST goes to onButtonSaveAs, which then tells
                // certificate from template. A value that matches no branch does nothing once the
                // dialog is closed.
                if(nValue == ItemCertInfo.MENU_EXPORTSHARED)
                {
                    onButtonExport();
                }
				else if(nValue == ItemCertInfo.MENU_EMAIL)
				{
                    onButtonEmail();
				}
				else if(nValue == ItemCertInfo.MENU_SAVETO_DROPBOX || nValue == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nValue == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                {
                    onButtonSaveToCloud(nValue);
                }
                else if(nValue == ItemCertInfo.MENU_VALIDATE)
                {
                    onButtonValidate();
                }
                else if(nValue == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    onButtonAttachments();
                }
                else if(nValue == ItemCertInfo.MENU_NOTES)
                {
                    onButtonNotes();
                }
                else if(nValue == ItemCertInfo.MENU_DELETE)
                {
                    onButtonDelete();
                }
                else if(nValue >= ItemCertInfo.MENU_SAVEAS_FIRST && nValue <= ItemCertInfo.MENU_SAVEAS_LAST)
                {
                    onButtonSaveAs(nValue);
                }
                else if(nValue >= ItemCertInfo.MENU_STATUS_FIRST && nValue <= ItemCertInfo.MENU_STATUS_LAST)
                {
                    onButtonStatus(nValue);
                }
                else if(nValue >= ItemCertInfo.MENU_AUTOFILL_FIRST && nValue <= ItemCertInfo.MENU_AUTOFILL_LAST)
                {
                    onButtonAutoFill(nValue);
                }
                else if(nValue == ItemCertInfo.MENU_REMINDER)
                {
                    onButtonReminder();
                }
                else if(nValue >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nValue <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                {
                    onButtonContinuationAdd(nValue);
                }
                else if(nValue == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                {
                    onButtonContinuationRemove();
                }
            }
        });

        dialog.show();
    }

    public void onButtonExport()
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // Export saves and closes the certificate (bClose true) before the task is built, whereas
        // email and cloud saving leave the certificate open.
        if(!this.onUpdateXML(true)) return;

        // The certificate object is added to the export task only after the save and close above.
        CertificateSharedExportProgress nExport = new CertificateSharedExportProgress(this);
        nExport.addFile(this.m_CertInfo);
        nExport.execute();
    }

    public void onButtonEmail()
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // The page is saved without closing, so editing can go on after the PDF task is started.
        if(!this.onUpdateXML(false)) return;

        CertificatePDFProgress nPdfProgress = new CertificatePDFProgress(this);
        nPdfProgress.addFile(m_CertInfo);
        nPdfProgress.execute("");
    }

    public void onButtonSaveToCloud(int nValue)
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        if(!this.onUpdateXML(false)) return;

        CertificatePDFProgress nPdfProgress = new CertificatePDFProgress(this);
        nPdfProgress.addFile(m_CertInfo);

        // Dropbox and Google Drive are matched by name; any other value takes the OneDrive action,
        // which covers the third value the options dialog sends here.
        if(nValue == ItemCertInfo.MENU_SAVETO_DROPBOX)
        {
            nPdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        }
        else if(nValue == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
        {
            nPdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        }
        else
        {
            nPdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }

        nPdfProgress.execute("");
    }

    public void onButtonValidate()
    {
        // Scans pages for required rows left empty and stops at the first page that has any.
        boolean bFound = false;
        int	nPageCurrent;

        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // The result of onUpdateXML is not checked here. The page on show is saved so that the
        // scan below reads what was typed.
        this.onUpdateXML(false);

        // The starting page index is kept so it can be restored when nothing is missing.
        nPageCurrent = m_CertInfo.m_nPageCurrent;
        // The scan starts at page 1, so page 0 is never checked, and pages from m_nPageCountMain
        // upward are not visited. Each page is rebuilt through onPageLoad, so its required flags
        // and values come from its load routine and the certificate.
        for(int x = 1; x < m_CertInfo.m_nPageCountMain; x++)
        {
            m_CertInfo.m_nPageCurrent = x;
            this.onPageLoad();

            for(int y = 0; y < m_ListAdapter.getCount(); y++)
            {
                // Every required empty row on the page is flagged, not only the first one.
                if(m_ListAdapter.getItemRequired(y) != false && m_ListAdapter.getItemEmpty(y) != false)
                {
                    m_ListAdapter.setItemValidating(y, true);

                    // Only the first hit scrolls the list. setSelection(y - 1) puts the row above
                    // it at the top, and row 0 is used as is. Example: on page 1 with name and
                    // address filled but the client postcode (row 5) empty, row 5 is flagged and
                    // row 4 is selected.
                    if(!bFound)
                    {
                        if(y > 0)
                        {
                            this.m_ListView.setSelection(y - 1);
                        }
                        else
                        {
                            this.m_ListView.setSelection(y);
                        }
                    }

                    bFound = true;
                }
            }

            // After the first page with hits the scan stops, leaving that page both on screen and
            // as the current page.
            if(bFound != false) break;
        }

        // When no gaps are found, the original page is restored and a confirmation is shown.
        if(!bFound)
        {
            m_CertInfo.m_nPageCurrent = nPageCurrent;
            this.onPageLoad();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();
                }
            });

            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public void onButtonAttachments()
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);

        Intent viewIntent = new Intent(this, CertificateAttachments.class);
        // Passes on the same "data" parcelable this activity was started with. The page is not
        // saved before the attachments screen opens.
        viewIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(viewIntent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);

        Intent viewIntent = new Intent(this, CertificateNotes.class);
        // Same parcelable hand-off as onButtonAttachments, again with no page save first.
        viewIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(viewIntent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);

        // A stored value of "0" for the Delete setting in security.xml blocks deletion; any other
        // value lets the confirmation appear.
        String szValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if(szValue.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if(m_CertInfo.m_bTemplate != false)
        {
            builder.setMessage("Are you sure you want to delete the current template?");
        }
        else
        {
            builder.setMessage("Are you sure you want to delete the current certificate?");
        }

        // The positive slot is labelled No and only cancels; the negative slot, labelled Yes,
        // carries the delete.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // Moves the certificate to the recycle bin and finishes the activity without
                // saving the page on show.
                m_CertInfo.CertificateDeleteToRecycleBin();
                CertificateGasServiceCheckList.this.finish();
            }
        });

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onButtonSaveAs(final int nMenuId)
    {
        String szLabel = "";
        String szTitle = "Save as New Certificate";
        String szCertNumber = "";
        boolean bTemplate = false;
        this.m_ListAdapter.hideKeyboards(this.m_ListView);

        // Same permission check as delete, but using the SaveAs setting.
        String szValue = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if(szValue.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // A certificate copy starts with the current number filled in. A template copy starts with
        // no number and sets the template flag on the dialog. Any other id keeps the default title
        // and an empty label.
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szCertNumber = m_CertInfo.GetCertificateNumber();
            szLabel = "You can enter your new certificate information below.";
        }
        else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
            bTemplate = true;
        }

        androidx.appcompat.app.AlertDialog dialog = ControlDialogSaveAs.with(this)
                .setTitle(szTitle)
                .setLabel(szLabel)
                .setCertNumber(szCertNumber)
                .setTemplate(bTemplate)
                .setPositiveButton("Save", new ControlDialogSaveAsListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, String szName, String szCertNumber)
                    {
                        // A non-empty number typed for a certificate copy is passed to
                        // SetCertificateNumberNext before the copy is made; template copies never
                        // do this.
                        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
                        {
                            m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                        }
                        onPage1_SaveAs(nMenuId, szName, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })
                .build();

        dialog.show();
    }

    public void onButtonStatus(int nMenuId)
    {
        // The status change is applied to the certificate after the page has been written.
        if(!this.onUpdateXML(false)) return;
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId)
    {
        if(!this.onUpdateXML(false)) return;
        // Auto-fill receives the adapter as well as the menu id, after the page has been written.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // The reminder button saves and closes the certificate and ignores the result of
        // onUpdateXML. It then opens the reminder screen with the same "data" parcelable.
        this.onUpdateXML(true);

        Intent viewIntent = new Intent(this, RemindersAdd.class);
        viewIntent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        startActivityForResult(viewIntent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId)
    {
        // Saves the page, adds the continuation for this menu id, then moves to the last page and
        // rebuilds it. onPageLoad treats any page index above 7 as a continuation page.
        if(!this.onUpdateXML(false)) return;
        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        this.onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // Removes the continuation and returns to the first page; the page on show is not
                // saved first.
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onPageLoad()
    {
        // The list is unbound from the adapter while its rows are removed and added, and rebound
        // once the new page is built.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Load method numbers start at 1 while page indices start at 0, so index 0 runs
        // onPage1_Load and index 7 runs onPage8_Load. Any other index, such as 8, goes to the
        // continuation loader.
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
        else if(m_CertInfo.GetPageCurrent() == 6)
        	onPage7_Load();
        else if(m_CertInfo.GetPageCurrent() == 7)
        	onPage8_Load();
        else
            onPage9_LoadContinuation();

        m_ListView.setAdapter(m_ListAdapter);

        Button backbutton = (Button)findViewById(R.id.backbutton);
        // Back is disabled on the first page and Next on the last, which matches the early returns
        // in onButtonBack and onButtonNext.
        if(m_CertInfo.GetPageFirst())
        {
            backbutton.setEnabled(false);
        }
        else
        {
            backbutton.setEnabled(true);
        }

        Button nextbutton = (Button)findViewById(R.id.nextbutton);
        if(m_CertInfo.GetPageLast())
        {
            nextbutton.setEnabled(false);
        }
        else
        {
            nextbutton.setEnabled(true);
        }
    }

    public void onPage1_Load()
    {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szValue = "";
        // A document with no root means the certificate has not been created yet. Generated
        // defaults are shown instead of stored values, and nothing is written until onPage1_Save.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNameNew(false);
        else szValue = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

        szValue = "";
        if(m_CertInfo.m_pXMLDoc.getRoot() == null) szValue = m_CertInfo.GetCertificateNumber();
        else szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szValue);

        // The template picker appears only for a certificate not yet created, and only when
        // templates exist. It lands at row 3 (header 0, reference 1, number 2), which is why
        // setItemData uses 3, and it carries the certificate id.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            if(m_CertInfo.GetTemplateFound() != false)
            {
                m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
            }
        }
    }

    public void onPage1_Save()
    {
        // First save of a new certificate: create it, then write the fixed table name, an ID of
        // -1, today's date for both signature dates, and the default organisation, engineer and
        // signature.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            m_CertInfo.CertificateNew(true);

            m_CertInfo.CertificateWrite("Main", "Table", "GasServiceMaintenanceCheckList");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            // A typed certificate number is passed to SetCertificateNumberNext; an empty one is
            // not.
            if(!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            // The activity's intent is handed to CertificateUpdateIntent once the certificate
            // exists. The attachments, notes and reminder screens are later started with the
            // "data" extra of this same intent.
            m_CertInfo.CertificateUpdateIntent(this.getIntent());
        }

        // Runs for new and existing certificates alike. Row 1 is the reference and row 2 the
        // number. An empty reference is replaced by a generated name, so Name is never written
        // blank.
        String szValue = m_ListAdapter.getItemValue(1);
        if(szValue.equals("")) szValue = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szValue);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szValue)
    {
        // The template is applied first, and then the reference and number typed on this page are
        // written again, so those two values win over the template's. The page is rebuilt
        // afterwards to show the result.
        m_CertInfo.CertificateSaveFromTemplate(szValue);

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        if(!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        this.onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
    {
        // Makes the copy, writes the dialog's name and number into it, and sets Template to "1"
        // for a template copy or "0" otherwise.
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

        if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        }
        else
        {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }

        // Only page 0 shows the name and number, so the page is rebuilt only there; the intent is
        // updated after every Save As.
        if(m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load()
    {
        String szValue;

        m_ListAdapter.addItemSectionHeader("Client Address");
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
        // Rows are header 0, client name 1 to telephone 6, header 7, then installation name 8 to
        // telephone 13. onPage2_Save reads the same positions.
        m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);

        m_ListAdapter.addItemSectionHeader("Installation Address");
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);

        // Of all rows, only the client name (1), first address line (2) and postcode (5) are
        // required, and these are what onButtonValidate checks on this page.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save()
    {
        // Client and installation IDs are written as -1 on every save. Each address block is also
        // sent to Common.UpdateAddressBook. The two calls differ in their row range and in the
        // final argument: "0" for the client rows and "1" for the installation rows.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", m_ListAdapter.getItemValue(6));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), m_ListAdapter.getItemValue(6), "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13), "1", this);
    }

    public void onPage3_Load()
    {
        String szValue;

        m_ListAdapter.addItemSectionHeader("Appliance Details");
        // Rows are header 0, label 1, Service 2, Maintenance 3, Location 4, Type 5, Make 6, Model
        // 7, tightness question 8 and tightness result 9. Each pair of tick rows reads one stored
        // string, with offsets 0 and 1.
        m_ListAdapter.addItemStaticB("Type of work:");
		szValue = m_CertInfo.CertificateRead("Main", "TypeOfWork");
        m_ListAdapter.addItemCheckTickNA("Service", szValue, 0);
        m_ListAdapter.addItemCheckTickNA("Maintenance", szValue, 1);
		szValue = m_CertInfo.CertificateRead("Main", "ApplianceLocation");
        m_ListAdapter.addItemComboRight("Location:", szValue, "AppLocation");
		szValue = m_CertInfo.CertificateRead("Main", "ApplianceType");
        m_ListAdapter.addItemComboRight("Type:", szValue, "AppType");
		szValue = m_CertInfo.CertificateRead("Main", "ApplianceMake");
        m_ListAdapter.addItemComboRight("Make:", szValue, "AppMake");
		szValue = m_CertInfo.CertificateRead("Main", "ApplianceModel");
        m_ListAdapter.addItemComboRight("Model:", szValue, "AppModel");
		szValue = m_CertInfo.CertificateRead("Main", "GasTightness");
        m_ListAdapter.addItemCheckYesNoNA("Gas tightness test carried out?", szValue, 0);
        m_ListAdapter.addItemCheckPassFailNA("Gas tightness test", szValue, 1);
    }

    public void onPage3_Save()
    {
        // Save Type of Work
    	String szValue;
    	// Type of work is stored as the value of row 2 followed by the value of row 3, in the same
    	// order as the 0 and 1 offsets used on load.
    	szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
    	m_CertInfo.CertificateWrite("Main", "TypeOfWork", szValue);

        // Save Appliance
    	m_CertInfo.CertificateWrite("Main", "ApplianceLocation", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Main", "ApplianceType", m_ListAdapter.getItemValue(5));
    	m_CertInfo.CertificateWrite("Main", "ApplianceMake", m_ListAdapter.getItemValue(6));
    	m_CertInfo.CertificateWrite("Main", "ApplianceModel", m_ListAdapter.getItemValue(7));

        // Save Gas Tightness Test
    	szValue = m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9);
    	// GasTightness is stored as rows 8 and 9 joined in the same way.
    	m_CertInfo.CertificateWrite("Main", "GasTightness", szValue);
    }

    public void onPage3_ButtonTypeOfWork(int nIndex)
	{
		// Clicking one type-of-work row sets the other row to "2". Clicking the same row twice
		// running while it now reads "0" sets both back to "0". Example: a Service click (row 2)
		// sets row 3 to "2" and m_nLastSelected to 2; a second Service click that leaves row 2 at
		// "0" clears rows 2 and 3.
		if(nIndex == 2) m_ListAdapter.setItemValue(3, "2");
		else if(nIndex == 3) m_ListAdapter.setItemValue(2, "2");

		if(this.m_nLastSelected == nIndex && m_ListAdapter.getItemValue(nIndex).equals("0"))
		{
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");
		}

		m_ListAdapter.refresh();
		// The clicked index is recorded after the repeat check, so the check compares against the
		// previous click.
		this.m_nLastSelected = nIndex;
	}

	public void OnPage3_ButtonTightnessTest(int nIndex)
	{
		// A "2" or "7" in row 8 sets the result in row 9 to "2", and a "0" sets it to "0". Any
		// other value leaves row 9 as it is.
		String szValue = m_ListAdapter.getItemValue(8);
		if(szValue.equals("2") || szValue.equals("7"))
		{
			m_ListAdapter.setItemValue(9, "2");
		}
		else if(szValue.equals("0"))
		{
			m_ListAdapter.setItemValue(9, "0");
		}

		m_ListAdapter.refresh();
	}

	public void onPage3_SelchangeLocation(String szValue)
	{
		// Choosing N/A as the location also sets Type, Make and Model (rows 5 to 7) to N/A; any
		// other location changes nothing.
		if(szValue.equals("N/A"))
		{
			m_ListAdapter.setItemValue(5, "N/A");
			m_ListAdapter.setItemValue(6, "N/A");
			m_ListAdapter.setItemValue(7, "N/A");
		}
	}

    public void onPage4_Load()
    {
        String szValue;

        m_ListAdapter.addItemSectionHeader("Appliance Checks");
        // Each check's Item is a three-character string in which a '1' marks the choice. The row
        // value comes from the first '1' found: position 0 gives "6", position 1 gives "7",
        // position 2 gives "2", and no '1' gives "0". An empty string also gives "0". Example:
        // "010" gives "7", and onPage4_Save turns "7" back into "010".
        szValue = this.m_CertInfo.CertificateRead("GasDefects1", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        // From row 1 the rows alternate: each check sits on an odd row and its remedial combo on
        // the next even row. There are 16 pairs, for GasDefects1 to GasDefects16.
        m_ListAdapter.addItemCheckYesNoNA("Burner/injectors", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects1", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects2", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Heat exchanger", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects2", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects3", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Ignition", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects3", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects4", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Electrics", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects4", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects5", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Controls", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects5", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects6", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Gas/water leaks", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects6", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects7", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Gas connections", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects7", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects8", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Seals (appliance case etc.)", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects8", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects9", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Gas Pipework", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects9", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects10", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Fan(s)", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects10", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects11", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Fireplace opening/void", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects11", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects12", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Closure plate", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects12", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects13", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Flame picture", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects13", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects14", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Location", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects14", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects15", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Stability", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects15", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects16", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Return air/plenum", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects16", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
    }

    public void onPage4_Save()
    {
    	String szTable = "";
        int nIndex = 1;
        int nRow = 2;

        // The page has 33 rows (header plus 16 pairs), and 33 / 2 in integer division gives 16
        // passes. nIndex walks the check rows 1, 3, ..., 31 and nRow the combo rows 2, 4, ..., 32.
        // Table numbers start at 1 but Positions start at 0, so GasDefects1 gets position 0.
        for(int x = 0; x < m_ListAdapter.getCount() / 2; x++)
        {
            szTable = "GasDefects" + (x + 1);

            // CertificateID and ContinuationID are written as -1 for every defect row.
            this.m_CertInfo.CertificateWrite(szTable, "CertificateID", "-1");
            this.m_CertInfo.CertificateWrite(szTable, "ContinuationID", "-1");
            this.m_CertInfo.CertificateWrite(szTable, "Positions", String.valueOf(x));

            // Inverse of the load mapping: "6" becomes "100", "7" becomes "010", "2" becomes
            // "001", and anything else becomes "000".
            if(this.m_ListAdapter.getItemValue(nIndex).equals("6"))
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "100");
            }
            else if(this.m_ListAdapter.getItemValue(nIndex).equals("7"))
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "010");
            }
            else if(this.m_ListAdapter.getItemValue(nIndex).equals("2"))
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "001");
            }
            else
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "000");
            }

            this.m_CertInfo.CertificateWrite(szTable, "FaultDetails", this.m_ListAdapter.getItemValue(nRow));
            nIndex += 2;
            nRow += 2;
        }
    }

    public void onPage5_Load()
    {
        String szValue = "";

        m_ListAdapter.addItemSectionHeader("Safety Checks");
        // Same Item decoding and row layout as page index 3, with table numbers carrying on from
        // GasDefects17 to GasDefects23.
        szValue = this.m_CertInfo.CertificateRead("GasDefects17", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Ventilation", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects17", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects18", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Flue termination", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects18", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects19", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Flue flow test", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects19", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects20", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Spillage test", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects20", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects21", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Operating Pressure (mbar) or Heat Input (kW)", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects21", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects22", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Safety device(s)", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects22", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
        szValue = this.m_CertInfo.CertificateRead("GasDefects23", "Item");
        if(!szValue.equals("")) { if(szValue.charAt(0) == '1') szValue = "6"; else if(szValue.charAt(1) == '1') szValue = "7"; else if(szValue.charAt(2) == '1') szValue = "2"; else szValue = "0"; } else szValue = "0";
        m_ListAdapter.addItemCheckYesNoNA("Other", szValue, 0);
        szValue = this.m_CertInfo.CertificateRead("GasDefects23", "FaultDetails");
        m_ListAdapter.addItemComboBottom("Remedial Action/Nature Of Defect:", szValue, "AppRemedialAction");
    }

    public void onPage5_Save()
    {
        String szTable = "";
        int nIndex = 1;
        int nRow = 2;

        // The 15 rows (header plus 7 pairs) give 7 passes. Tables are numbered x + 17 and
        // Positions x + 16, so the seven rows take positions 16 to 22, following the 0 to 15 used
        // by onPage4_Save.
        for(int x = 0; x < m_ListAdapter.getCount() / 2; x++)
        {
            szTable = "GasDefects" + (x + 17);

            this.m_CertInfo.CertificateWrite(szTable, "CertificateID", "-1");
            this.m_CertInfo.CertificateWrite(szTable, "ContinuationID", "-1");
            this.m_CertInfo.CertificateWrite(szTable, "Positions", String.valueOf(x + 16));

            if(this.m_ListAdapter.getItemValue(nIndex).equals("6"))
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "100");
            }
            else if(this.m_ListAdapter.getItemValue(nIndex).equals("7"))
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "010");
            }
            else if(this.m_ListAdapter.getItemValue(nIndex).equals("2"))
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "001");
            }
            else
            {
                this.m_CertInfo.CertificateWrite(szTable, "Item", "000");
            }

            this.m_CertInfo.CertificateWrite(szTable, "FaultDetails", this.m_ListAdapter.getItemValue(nRow));
            nIndex += 2;
            nRow += 2;
        }
    }

    public void onPage6_Load()
    {
        String szValue = "";

        m_ListAdapter.addItemSectionHeader("Findings");
        // All three question rows read the single Findings string, each with the offset given on
        // its call; row 4 holds the remedial work text.
        szValue = this.m_CertInfo.CertificateRead("Main", "Findings");
        m_ListAdapter.addItemCheckYesNo("Is Appliance/Installation safe to use?", szValue, 0);
        m_ListAdapter.addItemCheckYesNoNA("If NO, has a warning notice been completed and a warning label attached?", szValue, 1);
        m_ListAdapter.addItemCheckYesNo("Does the installation conform to the requirements of manufacturer's instructions/installation standards?", szValue, 1);
        szValue = this.m_CertInfo.CertificateRead("Main", "RemedialWork");
        m_ListAdapter.addItemEditMulti("The following remedial work is required:", szValue);
    }

    public void onPage6_Save()
    {
    	// Findings is written as rows 1, 2 and 3 joined in that order.
    	this.m_CertInfo.CertificateWrite("Main", "Findings", this.m_ListAdapter.getItemValue(1) + this.m_ListAdapter.getItemValue(2) + this.m_ListAdapter.getItemValue(3));
    	this.m_CertInfo.CertificateWrite("Main", "RemedialWork", this.m_ListAdapter.getItemValue(4));
    }
    
    public void onPage7_Load()
    {
        String szValue = "";
        String szTemplate = "";

        m_ListAdapter.addItemSectionHeader("Signatures");
        // Rows are header 0, label 1, name 2, signature 3 and date 4; the save reads rows 2 and 4.
        m_ListAdapter.addItemStaticB("Report Received By:");
        szValue = this.m_CertInfo.CertificateRead("Main", "ReceivedName");
        this.m_ListAdapter.addItemEditLeft("Name:", szValue, 140);
        // The signature file is named after the certificate's DateCreated value. It is placed
        // under templates/ when Template is "1" and under certificates/ otherwise.
        szTemplate = this.m_CertInfo.CertificateRead("Certificates", "DateCreated");
        if(this.m_CertInfo.CertificateRead("Certificates", "Template").equals("1"))
		{
            m_ListAdapter.addItemSignature("Signature:", "templates/" + szTemplate + ".signature");
		}
		else
		{
            m_ListAdapter.addItemSignature("Signature:", "certificates/" + szTemplate + ".signature");
		}
        szValue = this.m_CertInfo.CertificateRead("Main", "DateSign2");
        // Dates are shown through Common.GetDateUK and stored through Common.GetDateUS, so the
        // load and save routines must keep this pair together.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
    }

    public void onPage7_Save()
    {
    	this.m_CertInfo.CertificateWrite("Main", "ReceivedName", this.m_ListAdapter.getItemValue(2));
    	this.m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(this.m_ListAdapter.getItemValue(4)));
    }


    public void onPage8_Load()
    {
        String szValue = "";

        m_ListAdapter.addItemSectionHeader("Declaration");
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Address1");
        this.m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nRowMain2 = this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRowMain2, false);
        m_ListAdapter.setItemRequired(nRowMain2, false);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Address3");
        int nRowMain3 = this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRowMain3, false);
        m_ListAdapter.setItemRequired(nRowMain3, false);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "GasNo");
        m_ListAdapter.addItemEditLeft("Gas Safe No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);

        m_ListAdapter.addItemStaticB("Report Issued By:");
        // The engineer name and Gas ID come from the engineer record stored under NameID1, not
        // from plain fields.
        ItemEngineer pEngineer = this.m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemEditLeft("Gas ID No:", pEngineer.szGasIDNo, 140);
        szValue = this.m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
    }

    public void onPage8_Save()
    {
    	// The organisation is written as an embedded record. Main gets OrganisationID -1, and
    	// Organisation1 gets its Field name and Enabled and Visible set to "1", followed by its
    	// seven values from rows 1 to 7.
    	this.m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        this.m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
        this.m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        this.m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");

    	this.m_CertInfo.CertificateWrite("Organisation1", "Name", this.m_ListAdapter.getItemValue(1));
    	this.m_CertInfo.CertificateWrite("Organisation1", "Address1", this.m_ListAdapter.getItemValue(2));
    	this.m_CertInfo.CertificateWrite("Organisation1", "Address2", this.m_ListAdapter.getItemValue(3));
    	this.m_CertInfo.CertificateWrite("Organisation1", "Address3", this.m_ListAdapter.getItemValue(4));
    	this.m_CertInfo.CertificateWrite("Organisation1", "PostCode", this.m_ListAdapter.getItemValue(5));
    	this.m_CertInfo.CertificateWrite("Organisation1", "Telephone", this.m_ListAdapter.getItemValue(6));
    	this.m_CertInfo.CertificateWrite("Organisation1", "GasNo", this.m_ListAdapter.getItemValue(7));

        // NameID1 and SignatureID1 are reset to -1. The engineer and signature are then set from
        // the engineer name (row 9) and Gas ID (row 10), and DateSign1 is taken from row 11.
        this.m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        this.m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        this.m_CertInfo.CertificateSetEngineer("NameID1", this.m_ListAdapter.getItemValue(9), "-1", this.m_ListAdapter.getItemValue(10));
        this.m_CertInfo.CertificateSetSignature("SignatureID1", this.m_ListAdapter.getItemValue(9), this.m_ListAdapter.getItemValue(10));
    	this.m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(this.m_ListAdapter.getItemValue(11)));
    }

    public void onPage9_LoadContinuation()
    {
        // Continuation pages get their rows from the certificate object rather than from a routine
        // in this class.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage9_SaveContinuation()
    {
        // Continuation rows are read back by the certificate object from the same adapter.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    /**
     * Saves the page on show using the same index dispatch as onPageLoad. A page's save must run
     * while that page's rows are still in the adapter, which is why callers save before changing
     * the page index. Returns true on every path.
     */
    public boolean onUpdateXML(boolean bClose)
    {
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
        else if(m_CertInfo.GetPageCurrent() == 6)
        	onPage7_Save();
        else if(m_CertInfo.GetPageCurrent() == 7)
        	onPage8_Save();
        else
            onPage9_SaveContinuation();

        // With bClose false, only the page's writes happen. With bClose true, the certificate is
        // also saved and then closed, as back, export, reminder and instance-state saving require.
        if(bClose == false) return true;
        m_CertInfo.CertificateSave();
        m_CertInfo.CertificateClose();
        return true;
    }
}
