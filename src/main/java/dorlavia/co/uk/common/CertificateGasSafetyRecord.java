/*
 * Drives a multi-page editor for one gas safety record certificate, showing one page at a time as
 * rows in a single list. The certificate state and current page index live in the ItemCertInfo
 * instance, and the list rows live in MultiListAdapter. Each page has a Load method that appends
 * rows to the adapter and a Save method that reads them back by position. Before any page change,
 * export, email or exit, onUpdateXML runs the current page's Save method. onPageLoad then clears
 * the adapter and rebuilds it for the new page. Appliance and defect rows open separate editor
 * activities, and their results trigger a reload.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Acts as both the list's click listener and the adapter's OnItemUpdatedListener, so edits and
 * taps on rows come back here and are routed by the current page index.
 */
public class CertificateGasSafetyRecord extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener {
    /**
     * Request code used for both the appliance editor and the defect editor, so one
     * onActivityResult branch reloads the page after either returns OK.
     */
    public static final int APPLIANCE_RETURN_VALUE = 110;
    /**
     * Passed to startActivityForResult for the attachments screen; onActivityResult has no branch
     * for it here, so its result only reaches the adapter's own onActivityResult.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    /**
     * Request code for the notes screen; like attachments, its result is only forwarded to the
     * adapter.
     */
    public static final int NOTES_RETURN_VALUE = 102;
    /**
     * Request code for the reminder screen; the result gets no special handling beyond being
     * forwarded to the adapter.
     */
    public static final int REMINDER_RETURN_VALUE = 103;
    /**
     * When a result with this code comes back OK, the certificate gets a DateEmailed entry under
     * "Certificates".
     */
    public static final int EMAIL_RETURN_VALUE = 120;
    /**
     * The one list that shows every page; its adapter is detached and reattached on each page
     * load.
     */
    private ListView m_ListView;
    /**
     * Holds the rows of the page currently shown; rows are read back by index, with the section
     * header at position 0, so each page's Save indices must match the order its Load added rows.
     */
    private MultiListAdapter m_ListAdapter;
    /**
     * Shared certificate state for the whole screen, including the current page index that every
     * dispatch method switches on.
     */
    private ItemCertInfo m_CertInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // Fetches the certificate for the launching intent and opens it only if it is not already
        // open, so recreating the activity does not open it twice.
        this.m_CertInfo = ItemCertInfo.getInstance(this, this.getIntent());
        if (this.m_CertInfo.IsOpen() == false) {
            this.m_CertInfo.CertificateOpen();
        }

        setTitle(this.m_CertInfo.GetCertificateName());

        this.m_ListAdapter = new MultiListAdapter(this, this);
        this.m_ListView = (ListView)this.findViewById(R.id.list_items);
        this.m_ListView.setOnItemClickListener(this);

        // With startup data present, page 1 is built and saved first so a new certificate exists
        // before UpdateCertificateFromStartupData writes into it. onPageLoad below then clears
        // those rows and shows the real current page.
        if (Common.m_tStartup != null) {
            if (Common.m_tStartup.bGotStartupData == true) {
                this.onPage1_Load();
                this.onPage1_Save();
                this.m_CertInfo.UpdateCertificateFromStartupData();
            }
        }

        this.onPageLoad();
        this.m_CertInfo.UpdateToolbarBottom(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the inflated menu shown; nothing in it is toggled per state.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_export) {
            this.onButtonExport();
            return true;
        } else if (id == R.id.item_email) {
            this.onButtonEmail();
            return true;
        } else if (id == R.id.item_options) {
            // Passes a null view, which onButtonOptions does not use.
            this.onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appliance and defect editors both return this code, so an OK from either rebuilds the
        // current page to show the edited summary rows.
        if (requestCode == APPLIANCE_RETURN_VALUE && resultCode == Activity.RESULT_OK) {
            this.onPageLoad();
        } else if (requestCode == EMAIL_RETURN_VALUE && resultCode == Activity.RESULT_OK) {
            this.m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // The adapter handles the result first, for example picking a combo value. Only on page 0,
        // with a selected row whose list key is "Templates" and a non-empty "value" extra, is that
        // chosen template name applied to the certificate.
        if (this.m_ListAdapter.onActivityResult(requestCode, resultCode, data) == true) {
            if (this.m_CertInfo.GetPageCurrent() == 0) {
                if (this.m_ListAdapter.getSelectedIndex() != -1) {
                    if (this.m_ListAdapter.getSelectedIndex() != -1) {
                        if (this.m_ListAdapter.getItemList(this.m_ListAdapter.getSelectedIndex()).equals("Templates")) {
                            if (data.getStringExtra("value").equals("") == false) {
                                this.onPage1_SelchangeTemplate(data.getStringExtra("value"));
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any switch to landscape or portrait dismisses open keyboards for the list rows.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.m_ListAdapter.hideKeyboards(this.m_ListView);
        }
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter sees every click first. Pages 2 and 3, the appliance and defect lists,
        // additionally open an editor for the clicked row using the ItemGasAppliance object stored
        // on it.
        this.m_ListAdapter.onItemClick(parent, view, position, id);

        if (this.m_CertInfo.GetPageCurrent() == 2) {
            this.onPage3_ButtonAppliance(position);
        } else if (this.m_CertInfo.GetPageCurrent() == 3) {
            this.onPage4_ButtonDefect(position);
        }
    }
    public void onItemButtonClicked(int position) {
    }
    public void onItemUpdated(int position, String value) {
        // Page index 4 is "Others", and row 6 there is the next-inspection date (header 0, five
        // checks 1 to 5). Editing it moves the automatic reminder to that date, converted through
        // Common.GetDateUS.
        if (this.m_CertInfo.GetPageCurrent() == 4 && position == 6) {
            this.m_CertInfo.UpdateAutomaticReminder(Common.GetDateUS(value));
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current page and, because bIntent is true, also calls CertificateSave and
        // CertificateClose.
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        if (this.onUpdateXML(true) == false) {
            return;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onBackPressed() {
        // Leaving the screen saves the current page and closes the certificate before the default
        // back handling finishes the activity.
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        if (this.onUpdateXML(true) == false) {
            return;
        }
        super.onBackPressed();
    }
    public void onButtonBack(View view) {
        // Does nothing on the first page. Otherwise it saves the current page without closing
        // (bIntent false), steps back one page and rebuilds the list.
        if (this.m_CertInfo.GetPageFirst() == true) {
            return;
        }
        this.m_ListAdapter.hideKeyboards(view);
        if (this.onUpdateXML(false) == false) {
            return;
        }
        this.m_CertInfo.SetPagePrevious();
        this.onPageLoad();
    }
    public void onButtonNext(View view) {
        // Mirror of onButtonBack: does nothing on the last page, otherwise saves, advances and
        // reloads.
        if (this.m_CertInfo.GetPageLast() == true) {
            return;
        }
        this.m_ListAdapter.hideKeyboards(view);
        if (this.onUpdateXML(false) == false) {
            return;
        }
        this.m_CertInfo.SetPageNext();
        this.onPageLoad();
    }
    public void onButtonJump(View view) {
        // The seven titles follow the page order that onUpdateXML and onPageLoad use (indexes 0 to
        // 6). The chosen index goes straight to SetPageCurrent, so changing this order would jump
        // to the wrong page.
        CharSequence[] items = new CharSequence[] { "Certificate Info", "Client and Installation Address", "Appliance and Inpsection Details", "Defects and Remedial Action", "Others", "Signatures", "Declaration" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To Section");
        builder.setSingleChoiceItems(items, this.m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                // The page being left is saved only after a choice is made; the index is changed
                // only after that save.
                if (CertificateGasSafetyRecord.this.onUpdateXML(false) == false) {
                    return;
                }
                CertificateGasSafetyRecord.this.m_CertInfo.SetPageCurrent(item);
                CertificateGasSafetyRecord.this.onPageLoad();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void onButtonOptions(View view) {
        // Saves the current page first so every menu action works on up-to-date certificate data.
        if (this.onUpdateXML(false) == false) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView m_ListView = (ListView)dialogView.findViewById(R.id.list_items);

		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The menu entries and their integer ids come from the certificate via GetListOptions;
        // this method only dispatches on those ids.
        this.m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
		builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

		m_ListView.setAdapter(mListAdapter);
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // A false return from the dialog adapter means it did not handle the tap itself.
                // The dialog is then closed and the row's id is matched, single values first, then
                // FIRST..LAST ranges for save-as, status, auto-fill and continuation-add.
                if (mListAdapter.onItemClick(parent, view, position, id, dialog) == false) {
                    dialog.dismiss();
                    int data = mListAdapter.getItemData(position);
                    if (data == ItemCertInfo.MENU_EXPORTSHARED) {
                        CertificateGasSafetyRecord.this.onButtonExport();
                    } else if (data == ItemCertInfo.MENU_EMAIL) {
                        CertificateGasSafetyRecord.this.onButtonEmail();

                    } else if (data == ItemCertInfo.MENU_SAVETO_DROPBOX || data == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || data == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
                        CertificateGasSafetyRecord.this.onButtonSaveToCloud(data);

                    } else if (data == ItemCertInfo.MENU_VALIDATE) {
                        CertificateGasSafetyRecord.this.onButtonValidate();
                    } else if (data == ItemCertInfo.MENU_ATTACHMENTS) {
                        CertificateGasSafetyRecord.this.onButtonAttachments();
                    } else if (data == ItemCertInfo.MENU_NOTES) {
                        CertificateGasSafetyRecord.this.onButtonNotes();
                    } else if (data == ItemCertInfo.MENU_DELETE) {
                        CertificateGasSafetyRecord.this.onButtonDelete();

                    } else if (data >= ItemCertInfo.MENU_SAVEAS_FIRST && data <= ItemCertInfo.MENU_SAVEAS_LAST) {
                        CertificateGasSafetyRecord.this.onButtonSaveAs(data);
                    } else if (data >= ItemCertInfo.MENU_STATUS_FIRST && data <= ItemCertInfo.MENU_STATUS_LAST) {
                        CertificateGasSafetyRecord.this.onButtonStatus(data);
                    } else if (data >= ItemCertInfo.MENU_AUTOFILL_FIRST && data <= ItemCertInfo.MENU_AUTOFILL_LAST) {
                        CertificateGasSafetyRecord.this.onButtonAutoFill(data);
                    } else if (data == ItemCertInfo.MENU_REMINDER) {
                        CertificateGasSafetyRecord.this.onButtonReminder();
                    } else if (data >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && data <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
                        CertificateGasSafetyRecord.this.onButtonContinuationAdd(data);
                    } else if (data == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
                        CertificateGasSafetyRecord.this.onButtonContinuationRemove();
                    }
                }
            }
        });

		dialog.show();
    }
    public void onButtonExport() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // Export saves and closes the certificate (bIntent true) before the background export runs
        // on it.
        if (this.onUpdateXML(true) == false) {
            return;
        }
        CertificateSharedExportProgress progress = new CertificateSharedExportProgress(this);
        progress.addFile(this.m_CertInfo);
        progress.execute();
    }
    public void onButtonEmail() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // Saves without closing, then runs CertificatePDFProgress with its default action; nothing
        // here sets m_nAction.
        if (this.onUpdateXML(false) == false) {
            return;
        }
        CertificatePDFProgress progress = new CertificatePDFProgress(this);
        progress.addFile(this.m_CertInfo);
        progress.execute("");
    }
    public void onButtonSaveToCloud(int nMenuId) {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        if (this.onUpdateXML(false) == false) {
            return;
        }
        CertificatePDFProgress progress = new CertificatePDFProgress(this);
        progress.addFile(this.m_CertInfo);
        // Dropbox and Google Drive ids map to their actions. Any other id reaching this point,
        // which from the options dialog is OneDrive, falls into the OneDrive action.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) {
            progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        } else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
            progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        } else {
            progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }
        progress.execute("");
    }
    public void onButtonValidate() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // Saves the current page and ignores the returned value, then remembers the page so it can
        // be restored if nothing is missing.
        this.onUpdateXML(false);
        int nPageCurrent = this.m_CertInfo.m_nPageCurrent;
        boolean bFound = false;

        // Walks pages 1 to m_nPageCountMain - 1, skipping page 0, by setting m_nPageCurrent
        // directly and rebuilding the list. For example, with m_nPageCountMain 7 it checks pages 1
        // to 6.
        for (int i = 1; i < this.m_CertInfo.m_nPageCountMain; i++) {
            this.m_CertInfo.m_nPageCurrent = i;
            this.onPageLoad();
            for (int r = 0 ; r < this.m_ListAdapter.getCount() ; r ++) {
                if (this.m_ListAdapter.getItemRequired(r) == true) {
                    // Each required row with an empty value is flagged as validating. These flags
                    // only last until the next onPageLoad, since that call rebuilds the rows.
                    if (this.m_ListAdapter.getItemEmpty(r) == true) {
                        this.m_ListAdapter.setItemValidating(r, true);
                        if (bFound == false) {
                            // Scrolls to the row just above the first missing field so that field
                            // is shown below its neighbour; for a missing row 4 it selects 3, and
                            // row 0 stays at 0.
                            if (r > 0) {
                                this.m_ListView.setSelection(r - 1);
                            } else {
                                this.m_ListView.setSelection(r);
                            }
                        }
                        bFound = true;
                    }
                }
            }
            // Stops at the first page with any missing field and leaves that page on screen, with
            // m_nPageCurrent pointing at it.
            if (bFound == true) {
                break;
            }
        }

        // Only when every page passed is the original page restored and the success message shown.
        if (bFound == false) {
            this.m_CertInfo.m_nPageCurrent = nPageCurrent;
            this.onPageLoad();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    public void onButtonAttachments() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        Intent intent = new Intent(this, CertificateAttachments.class);
        Bundle extras = getIntent().getExtras();
        // Forwards the launching intent's "data" parcelable unchanged, so the attachments screen
        // works on the same certificate.
        intent.putExtra("data", (Parcelable)extras.getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }
    public void onButtonNotes() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        Intent intent = new Intent(this, CertificateNotes.class);
        Bundle extras = getIntent().getExtras();
        intent.putExtra("data", (Parcelable)extras.getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }
    public void onButtonDelete() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // A "Delete" setting of "0" in security.xml blocks deletion; any other value lets the
        // confirmation appear.
        String szValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if (szValue.equals("0") == true) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if (this.m_CertInfo.m_bTemplate == true) {
            builder.setMessage("Are you sure you want to delete the current template?");
        } else {
            builder.setMessage("Are you sure you want to delete the current certificate?");
        }
        // The "No" label sits on the positive button and "Yes" on the negative one. The listeners
        // follow the labels, so "Yes" deletes, and any change must keep label and listener paired.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Moves the certificate to the recycle bin and finishes without onUpdateXML, so
                // the page is not saved back.
                CertificateGasSafetyRecord.this.m_CertInfo.CertificateDeleteToRecycleBin();
                CertificateGasSafetyRecord.this.finish();
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }
    public void onButtonSaveAs(final int nMenuId) {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // The same security.xml check as delete, under the "SaveAs" key.
        String szValue = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if (szValue.equals("0") == true) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        String szTitle = "Save as New Certificate";
        String szLabel = "";
        String szNumber = "";
        boolean bTemplate = false;
        // The certificate variant pre-fills the dialog with the current certificate number. The
        // template variant leaves the number empty and flags the dialog as a template. Other ids
        // keep the generic title and an empty label.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
            szTitle = "Save as New Certificate";
            szLabel = "You can enter your new certificate information below.";
            szNumber = this.m_CertInfo.GetCertificateNumber();
        } else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
            bTemplate = true;
        }

        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szNumber).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener() {
            @Override
            public void onClick(DialogInterface dialog, String name, String number) {
                if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
                    // For a new certificate, a non-empty number entered in the dialog is passed to
                    // SetCertificateNumberNext before the copy is made.
                    if (number.equals("") == false) {
                        CertificateGasSafetyRecord.this.m_CertInfo.SetCertificateNumberNext(number.toString());
                    }
                }
                CertificateGasSafetyRecord.this.onPage1_SaveAs(nMenuId, name, number);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).build().show();
    }
    public void onButtonStatus(int nMenuId) {
        if (this.onUpdateXML(false) == false) {
            return;
        }
        // Saves first, then lets the certificate apply the status chosen by menu id.
        this.m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }
    public void onButtonAutoFill(int nMenuId) {
        if (this.onUpdateXML(false) == false) {
            return;
        }
        // Receives the list adapter as well as the menu id, since the auto-fill applies to the
        // rows currently shown.
        this.m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, this.m_ListAdapter);
    }
    public void onButtonReminder() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);
        // Saves and closes the certificate (bIntent true) before the reminder screen starts, and
        // ignores the returned value.
        this.onUpdateXML(true);
        Intent intent = new Intent(this, RemindersAdd.class);
        Bundle extras = getIntent().getExtras();
        intent.putExtra("data", (Parcelable)extras.getParcelable("data"));
        this.startActivityForResult(intent, CertificateGasSafetyRecord.REMINDER_RETURN_VALUE);
    }
    public void onButtonContinuationAdd(int nMenuId) {
        if (this.onUpdateXML(false) == false) {
            return;
        }
        // Saves the current page, adds a continuation for the chosen menu id, then jumps to the
        // last page and rebuilds the list.
        this.m_CertInfo.CertificateContinuation_Add(nMenuId);
        this.m_CertInfo.SetPageLast();
        this.onPageLoad();
    }
    public void onButtonContinuationRemove() {
        this.m_ListAdapter.hideKeyboards(this.m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        // Same swapped button layout as delete: the negative "Yes" button removes the
        // continuation.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The current page is not saved before removal; the view then returns to the first
                // page.
                CertificateGasSafetyRecord.this.m_CertInfo.CertificateContinuation_Remove();
                CertificateGasSafetyRecord.this.m_CertInfo.SetPageFirst();
                CertificateGasSafetyRecord.this.onPageLoad();
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Saves whichever page is current: indexes 0 to 6 map to onPage1_Save to onPage7_Save, and any
     * higher index is a continuation page. With bIntent true the certificate is also saved and
     * closed. Every path returns true, and the callers' early-return checks depend on that result.
     */
    public boolean onUpdateXML(boolean bIntent) {
        if (this.m_CertInfo.GetPageCurrent() == 0) {
            this.onPage1_Save();
        } else if (this.m_CertInfo.GetPageCurrent() == 1) {
            this.onPage2_Save();
        } else if (this.m_CertInfo.GetPageCurrent() == 2) {
            this.onPage3_Save();
        } else if (this.m_CertInfo.GetPageCurrent() == 3) {
            this.onPage4_Save();
        } else if (this.m_CertInfo.GetPageCurrent() == 4) {
            this.onPage5_Save();
        } else if (this.m_CertInfo.GetPageCurrent() == 5) {
            this.onPage6_Save();
        } else if (this.m_CertInfo.GetPageCurrent() == 6) {
            this.onPage7_Save();
        } else {
            this.onPage8_SaveContinuation();
        }

        if (bIntent == true) {
            this.m_CertInfo.CertificateSave();
            this.m_CertInfo.CertificateClose();
        }

        return true;
    }
    public void onPageLoad() {
        // Unbinds the list before clearing and rebuilding the rows, then binds it again so the
        // list redraws from the new page. Back and Next are enabled only when not on the first or
        // last page.
        this.m_ListView.setAdapter(null);
        this.m_ListAdapter.removeAll();
        if (this.m_CertInfo.GetPageCurrent() == 0) {
            this.onPage1_Load();
        } else if (this.m_CertInfo.GetPageCurrent() == 1) {
            this.onPage2_Load();
        } else if (this.m_CertInfo.GetPageCurrent() == 2) {
            this.onPage3_Load();
        } else if (this.m_CertInfo.GetPageCurrent() == 3) {
            this.onPage4_Load();
        } else if (this.m_CertInfo.GetPageCurrent() == 4) {
            this.onPage5_Load();
        } else if (this.m_CertInfo.GetPageCurrent() == 5) {
            this.onPage6_Load();
        } else if (this.m_CertInfo.GetPageCurrent() == 6) {
            this.onPage7_Load();
        } else {
            this.onPage8_LoadContinuation();
        }
        this.m_ListView.setAdapter(this.m_ListAdapter);

        Button button = (Button)this.findViewById(R.id.backbutton);
        if (this.m_CertInfo.GetPageFirst() == true) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
        button = (Button)this.findViewById(R.id.nextbutton);
        if (this.m_CertInfo.GetPageLast() == true) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

    public void onPage1_Load() { // Certificate Info
        this.m_ListAdapter.addItemSectionHeader("Certificate Info");
        String szName = "";
        // A null XML root means the certificate has not been created yet. In that case the default
        // name and next number are shown. Otherwise the stored Name and CertNumber are read.
        if (this.m_CertInfo.m_pXMLDoc.getRoot() == null) {
            szName = this.m_CertInfo.GetCertificateNameNew(false);
        } else {
            szName = this.m_CertInfo.CertificateRead("Certificates", "Name");
        }
        this.m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);

        String szNumber = "";
        if (this.m_CertInfo.m_pXMLDoc.getRoot() == null) {
            szNumber = this.m_CertInfo.GetCertificateNumber();
        } else {
            szNumber = this.m_CertInfo.CertificateRead("Certificates", "CertNumber");
        }
        this.m_ListAdapter.addItemEditRight("Certificate Number:", szNumber);
        // The template picker appears only for a certificate not yet created when templates exist.
        // Its list key "Templates" is what onActivityResult matches, and row 3 (header, reference,
        // number, picker) gets the certificate id as data.
        if (this.m_CertInfo.m_pXMLDoc.getRoot() == null) {
            if (this.m_CertInfo.GetTemplateFound() == true) {
                this.m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
                this.m_ListAdapter.setItemData(3, this.m_CertInfo.m_dwCertificateId);
            }
        }
    }
    public void onPage1_Save() { // Certificate Info
        // Creates the certificate on first save and writes its defaults. NextInspection and the
        // automatic reminder are set one year ahead in yyyyMMdd, and both signing dates are set to
        // today.
        if (this.m_CertInfo.m_pXMLDoc.getRoot() == null) {
            this.m_CertInfo.CertificateNew(true);
            this.m_CertInfo.CertificateWrite("Main", "Table", "GasSafetyRecord");
            this.m_CertInfo.CertificateWrite("Main", "ID", "-1");
            this.m_CertInfo.CertificateWrite("Main", "NextInspection", Common.GetDateAddYears("yyyyMMdd", 1));
            this.m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
            this.m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());
            this.m_CertInfo.UpdateAutomaticReminder(Common.GetDateAddYears("yyyyMMdd", 1));
            this.m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            this.m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            this.m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            // Pre-creates four appliance slots and four defect slots; i runs 1 to 4. For example,
            // i = 3 writes GasApplianceDetails3 with Positions "2" and Item "3". Pages 3 and 4
            // read exactly these four nodes.
            for (int i = 1; i < 5; i ++) {
                this.m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "CertificateID", "-1");
                this.m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "ContinuationID", "-1");
                this.m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "Positions", Integer.toString(i - 1));
                this.m_CertInfo.CertificateWrite("GasApplianceDetails" + i, "Item", Integer.toString(i));
            }
            for (int i = 1; i < 5; i ++) {
                this.m_CertInfo.CertificateWrite("GasDefects" + i, "CertificateID", "-1");
                this.m_CertInfo.CertificateWrite("GasDefects" + i, "ContinuationID", "-1");
                this.m_CertInfo.CertificateWrite("GasDefects" + i, "Positions", Integer.toString(i - 1));
                this.m_CertInfo.CertificateWrite("GasDefects" + i, "Item", Integer.toString(i));
            }
            // A number typed into row 2 is passed to SetCertificateNumberNext, and the launching
            // intent is updated to the newly created certificate.
            if (this.m_ListAdapter.getItemValue(2).equals("") == false) {
                this.m_CertInfo.SetCertificateNumberNext(this.m_ListAdapter.getItemValue(2));
            }
            this.m_CertInfo.CertificateUpdateIntent(this.getIntent());
        }
        String szName = this.m_ListAdapter.getItemValue(1);
        // An empty reference is replaced by a generated name, so Name is never saved blank.
        // CertNumber is saved as typed, even if empty.
        if (szName.equals("") == true) {
            szName = this.m_CertInfo.GetCertificateNameNew(true);
        }
        this.m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        this.m_CertInfo.CertificateWrite("Certificates", "CertNumber", this.m_ListAdapter.getItemValue(2));

    }
    public void onPage1_SelchangeTemplate(String szName) {
        // After loading the template, Name and CertNumber are rewritten from rows 1 and 2, so the
        // values shown on page 1 survive the template copy.
        this.m_CertInfo.CertificateSaveFromTemplate(szName);
        this.m_CertInfo.CertificateWrite("Certificates", "Name", this.m_ListAdapter.getItemValue(1));
        this.m_CertInfo.CertificateWrite("Certificates", "CertNumber", this.m_ListAdapter.getItemValue(2));
        if (this.m_ListAdapter.getItemValue(2).equals("") == false) {
            this.m_CertInfo.SetCertificateNumberNext(this.m_ListAdapter.getItemValue(2));
        }
        this.onPageLoad();
    }
    public void onPage1_SaveAs(int nMenuId, String name, String number) {
        // Copies the certificate, then sets the new Name, CertNumber and the Template flag ("1"
        // for the template menu id, "0" otherwise). Only page 0 shows name and number, so only
        // that page is reloaded.
        this.m_CertInfo.CertificateSaveAs();
        this.m_CertInfo.CertificateWrite("Certificates", "Name", name);
        this.m_CertInfo.CertificateWrite("Certificates", "CertNumber", number);
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            this.m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        } else {
            this.m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
        if (this.m_CertInfo.GetPageCurrent() == 0) {
            this.onPageLoad();
        }
        this.m_CertInfo.CertificateUpdateIntent(this.getIntent());
    }

    public void onPage2_Load() {
        this.m_ListAdapter.addItemSectionHeader("Client Address");
        String szValue = this.m_CertInfo.CertificateRead("Certificates", "ClientName");
        this.m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        this.m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        this.m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
        this.m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        this.m_ListAdapter.addItemSectionHeader("Installation Address");
        szValue = this.m_CertInfo.CertificateRead("Certificates", "InstallationName");
        this.m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        this.m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        this.m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = this.m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
        this.m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        this.m_ListAdapter.setAllRequired(false);
        this.m_ListAdapter.setItemRequired(1, true);
        this.m_ListAdapter.setItemRequired(2, true);
        this.m_ListAdapter.setItemRequired(5, true);
    }
    public void onPage2_Save() {
        // Client and installation ids are reset to -1 on every save.
        this.m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        this.m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        this.m_CertInfo.CertificateWrite("Certificates", "ClientName", this.m_ListAdapter.getItemValue(1));
        this.m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", this.m_ListAdapter.getItemValue(2));
        this.m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", this.m_ListAdapter.getItemValue(3));
        this.m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", this.m_ListAdapter.getItemValue(4));
        this.m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", this.m_ListAdapter.getItemValue(5));
        this.m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", this.m_ListAdapter.getItemValue(6));
        // Both addresses are passed to the address book with id -1; the "0" and "1" flags are the
        // only difference between the client entry and the installation entry.
        Common.UpdateAddressBook(-1, this.m_ListAdapter.getItemValue(1), this.m_ListAdapter.getItemValue(2), this.m_ListAdapter.getItemValue(3), this.m_ListAdapter.getItemValue(4), this.m_ListAdapter.getItemValue(5), this.m_ListAdapter.getItemValue(6), "0", this);
        this.m_CertInfo.CertificateWrite("Certificates", "InstallationName", this.m_ListAdapter.getItemValue(8));
        this.m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", this.m_ListAdapter.getItemValue(9));
        this.m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", this.m_ListAdapter.getItemValue(10));
        this.m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", this.m_ListAdapter.getItemValue(11));
        this.m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", this.m_ListAdapter.getItemValue(12));
        this.m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", this.m_ListAdapter.getItemValue(13));
        Common.UpdateAddressBook(-1, this.m_ListAdapter.getItemValue(8), this.m_ListAdapter.getItemValue(9), this.m_ListAdapter.getItemValue(10), this.m_ListAdapter.getItemValue(11), this.m_ListAdapter.getItemValue(12), this.m_ListAdapter.getItemValue(13), "1", this);
    }
    public void onPage3_Load() {
        this.m_ListAdapter.addItemSectionHeader("Appliance and Inspection Details");
        for (int i = 1; i < 5; i ++) {
            // Builds one summary row per appliance slot 1 to 4 from the nodes written by
            // onPage1_Save. Fields missing from a node are handled by whatever getNodeValue
            // returns for them.
            Node pNode = this.m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasApplianceDetails" + i);
            String szLocation = this.m_CertInfo.m_pXMLDoc.getNodeValue("Location", pNode);
            String szType = this.m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceType", pNode);
            String szMake = this.m_CertInfo.m_pXMLDoc.getNodeValue("Make", pNode);
            String szModel = this.m_CertInfo.m_pXMLDoc.getNodeValue("Model", pNode);
            String szSafe2 = this.m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceSafe", pNode);
            String szValue = "" + i + ". " + szLocation;
            if (szType.equals("") == false) {
                szValue += " - " + szType;
            }
            String szValue2 = "Make / Model: ";
            // The make and model line shows whichever parts exist. For example, Make "A" with an
            // empty Model gives "Make / Model: A"; with both empty it stays "Make / Model: ".
            if (szMake.equals("") == false && szModel.equals("") == false) {
                szValue2 = "Make / Model: " + szMake + " - " + szModel;
            } else if (szMake.equals("") == false) {
                szValue2 = "Make / Model: " + szMake;
            } else if (szModel.equals("") == false) {
                szValue2 = "Make / Model: " + szModel;
            }
            if (szSafe2.equals("") == false) {
                szValue2 += "\nSafe To Use: " + szSafe2;
            }
            int nPosition;
            // This is a substring match on the built text, so any ApplianceSafe value starting
            // with "No" gets the warning icon and the warning flag.
            if (szValue2.indexOf("Safe To Use: No") != -1) {
                nPosition = this.m_ListAdapter.addItemArrowWithIcon(szValue, szValue2, R.drawable.icon_listitemwarning);
                this.m_ListAdapter.setItemWarning(nPosition, true);
            } else {
                nPosition = this.m_ListAdapter.addItemArrowWithIcon(szValue, szValue2, R.drawable.icon_listitemedit2);
            }
            // The slot number is stored on the row so a click opens that slot, independent of the
            // row's list position.
            ItemGasAppliance info = new ItemGasAppliance();
            info.nXMLIndex = i;
            this.m_ListAdapter.setItemObject(nPosition, info);
        }
    }
    /**
     * Empty because this page has only summary rows; the appliances are edited and saved in their
     * own activity.
     */
    public void onPage3_Save() {
    }
    public void onPage3_ButtonAppliance(int nPosition) {
        ItemGasAppliance info = (ItemGasAppliance)this.m_ListAdapter.getItemObject(nPosition);
        Intent intent = new Intent(this, CertificateGasSafetyRecordAppliance.class);
        Bundle extras = this.getIntent().getExtras();
        intent.putExtra("data", (Parcelable)extras.getParcelable("data"));
        // The editor is given the certificate data, the record id and the slot number (1 to 4) it
        // should edit.
        intent.putExtra("recordid", this.m_CertInfo.m_szRecordId);
        intent.putExtra("xmlindex", info.nXMLIndex);
        startActivityForResult(intent, CertificateGasSafetyRecord.APPLIANCE_RETURN_VALUE);
    }
    public void onPage4_Load() {
        this.m_ListAdapter.addItemSectionHeader("Defects and Remedial Action");
        // Same pattern as the appliance page for GasDefects1 to 4. ItemGasAppliance serves only as
        // the holder of the slot index.
        for (int i = 1; i < 5; i ++) {
            Node pNode = this.m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasDefects" + i);
            String szFaultDetails = this.m_CertInfo.m_pXMLDoc.getNodeValue("FaultDetails", pNode);
            String szActionTaken = this.m_CertInfo.m_pXMLDoc.getNodeValue("ActionTaken", pNode);
            String szNoticeIssued = this.m_CertInfo.m_pXMLDoc.getNodeValue("NoticeIssued", pNode);
            String szValue = "" + i + ". Fault: " + szFaultDetails;
            String szValue2 = "Action Taken: " + szActionTaken;
            if (szNoticeIssued.equals("") == false) {
                szValue2 += "\nLabel Issued: " + szNoticeIssued;
            }
            int nPosition = this.m_ListAdapter.addItemArrowWithIcon(szValue, szValue2, R.drawable.icon_listitemedit2);
            ItemGasAppliance info = new ItemGasAppliance();
            info.nXMLIndex = i;
            this.m_ListAdapter.setItemObject(nPosition, info);
        }
    }
    /**
     * Empty because the defects are edited in their own activity.
     */
    public void onPage4_Save() {
    }
    public void onPage4_ButtonDefect(int nPosition) {
        ItemGasAppliance info = (ItemGasAppliance)this.m_ListAdapter.getItemObject(nPosition);
        Intent intent = new Intent(this, CertificateGasSafetyRecordDefect.class);
        Bundle extras = this.getIntent().getExtras();
        intent.putExtra("data", (Parcelable)extras.getParcelable("data"));
        intent.putExtra("recordid", this.m_CertInfo.m_szRecordId);
        intent.putExtra("xmlindex", info.nXMLIndex);
        // Uses APPLIANCE_RETURN_VALUE as well, so an OK result reloads this page through the same
        // branch.
        startActivityForResult(intent, CertificateGasSafetyRecord.APPLIANCE_RETURN_VALUE);
    }
    public void onPage5_Load() {
        this.m_ListAdapter.addItemSectionHeader("Others");

        // All five checks are built from the one "Checks" value, each given its order 0 to 4.
        // onPage5_Save rebuilds that value by concatenating rows 1 to 5 in the same order.
        String szValue = this.m_CertInfo.CertificateRead("Main", "Checks");
        this.m_ListAdapter.addItemCheckPassFailNA("Outcome of gas installation pipework visual inspection", szValue, 0);
        this.m_ListAdapter.addItemCheckPassFailNA("Outcome of gas supply pipework visual inspection", szValue, 1);
        this.m_ListAdapter.addItemCheckYesNoNA("Is the Emergency Control Valve access satisfactory", szValue, 2);
        this.m_ListAdapter.addItemCheckYesNoNA("Is the Protective Equipotential bonding satisfactory", szValue, 3);
        this.m_ListAdapter.addItemCheckPassFailNA("Outcome of gas tightness test", szValue, 4);

        szValue = this.m_CertInfo.CertificateRead("Main", "NextInspection");
        // Tablets get the date beside its label, other devices get it below. Either way it is row
        // 6, which is bolded here and watched by onItemUpdated.
        if (Common.IsTablet(this) == true) {
            this.m_ListAdapter.addItemDateRight("NEXT INSPECTION DUE ON OR BEFORE:", Common.GetDateUK(szValue));
        } else {
            this.m_ListAdapter.addItemDateBottom("NEXT INSPECTION DUE ON OR BEFORE:", Common.GetDateUK(szValue));
        }
        this.m_ListAdapter.setItemBold(6, true);
    }
    public void onPage5_Save() {
        String szChecks = this.m_ListAdapter.getItemValue(1);
        szChecks = szChecks + this.m_ListAdapter.getItemValue(2);
        szChecks = szChecks + this.m_ListAdapter.getItemValue(3);
        szChecks = szChecks + this.m_ListAdapter.getItemValue(4);
        szChecks = szChecks + this.m_ListAdapter.getItemValue(5);
        this.m_CertInfo.CertificateWrite("Main", "Checks", szChecks);
        // The shown date is converted with Common.GetDateUS before it is stored.
        this.m_CertInfo.CertificateWrite("Main", "NextInspection", Common.GetDateUS(this.m_ListAdapter.getItemValue(6)));
    }
    public void onPage6_Load() {
        this.m_ListAdapter.addItemSectionHeader("Signatures");
        // Row positions: 0 header, 1 static label, 2 name, 3 signature, 4 date. The save reads 2
        // and 4; the signature row is not written by onPage6_Save.
        this.m_ListAdapter.addItemStaticB("Report Received By:");
        String szValue = this.m_CertInfo.CertificateRead("Main", "ReceivedName");
        this.m_ListAdapter.addItemEditLeft("Name:", szValue, 140);
        String szDate = this.m_CertInfo.CertificateRead("Certificates", "DateCreated");
        String szTemp = this.m_CertInfo.CertificateRead("Certificates", "Template");
        // The signature file is named after DateCreated and stored under templates/ or
        // certificates/, depending on the Template flag.
        if (szTemp.equals("1") == true) {
            this.m_ListAdapter.addItemSignature("Signature:", "templates/" + szDate + ".signature");
        } else {
            this.m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDate + ".signature");
        }
        szValue = this.m_CertInfo.CertificateRead("Main", "DateSign2");
        this.m_ListAdapter.addItemDateLeft("Date Received:", Common.GetDateUK(szValue), 140);
    }
    public void onPage6_Save() {
        this.m_CertInfo.CertificateWrite("Main", "ReceivedName", this.m_ListAdapter.getItemValue(2));
        this.m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(this.m_ListAdapter.getItemValue(4)));
    }
    public void onPage7_Load() {
        this.m_ListAdapter.addItemSectionHeader("Declaration");
        String szValue = this.m_CertInfo.CertificateRead("Organisation1", "Name");
        // Row positions: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone,
        // 7 Gas Safe number, 8 static label, 9 engineer, 10 Gas ID, 11 date inspected.
        // onPage7_Save reads these positions.
        this.m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Address1");
        this.m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nIndex = this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        this.m_ListAdapter.setItemRequired(nIndex, false);
        this.m_ListAdapter.setItemRequired(nIndex, false);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Address3");
        nIndex = this.m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        this.m_ListAdapter.setItemRequired(nIndex, false);
        this.m_ListAdapter.setItemRequired(nIndex, false);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "PostCode");
        this.m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "Telephone");
        this.m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        szValue = this.m_CertInfo.CertificateRead("Organisation1", "GasNo");
        this.m_ListAdapter.addItemEditLeft("Gas Safe No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        this.m_ListAdapter.addItemStaticB("Report Issued By and Inspection Date:");
        // Engineer name and Gas ID are taken from the engineer linked by NameID1 rather than read
        // as plain fields.
        ItemEngineer engineer = this.m_CertInfo.GetEngineer("NameID1");
        this.m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);
        this.m_ListAdapter.addItemEditLeft("Gas ID No:", engineer.szGasIDNo, 140);
        szValue = this.m_CertInfo.CertificateRead("Main", "DateSign1");
        this.m_ListAdapter.addItemDateLeft("Date Inspected:", Common.GetDateUK(szValue), 140);
    }
    public void onPage7_Save() {
        // The organisation is stored inline under Organisation1 with id -1 and its Field, Enabled
        // and Visible entries set on each save.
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

        // Engineer and signature ids are reset to -1, then rebuilt from the engineer name in row 9
        // and the Gas ID in row 10.
        this.m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        this.m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        this.m_CertInfo.CertificateSetEngineer("NameID1", this.m_ListAdapter.getItemValue(9), "-1", this.m_ListAdapter.getItemValue(10));
        this.m_CertInfo.CertificateSetSignature("SignatureID1", this.m_ListAdapter.getItemValue(9), this.m_ListAdapter.getItemValue(10));
        this.m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(this.m_ListAdapter.getItemValue(11)));
    }
    public void onPage8_LoadContinuation() {
        // Continuation pages (any index past 6) are built entirely by the certificate object into
        // the shared adapter.
        this.m_CertInfo.CertificateContinuation_Load(this.m_ListAdapter);
    }
    public void onPage8_SaveContinuation() {
        // Continuation rows are saved by the same object that built them, from the same adapter.
        this.m_CertInfo.CertificateContinuation_Save(this.m_ListAdapter);
    }
}
