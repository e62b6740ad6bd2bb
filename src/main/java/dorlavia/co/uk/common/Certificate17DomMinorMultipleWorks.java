/*
 * Runs an Android screen that edits a minor-works electrical certificate as a single ListView
 * showing one page at a time. Each page has a load method that fills m_ListAdapter with rows read
 * from m_CertInfo's XML document, and a save method that reads those rows back by fixed row index
 * and writes them into the document. onPageLoad and onUpdateXML pick the method by the current
 * page index: 0 to 6 are fixed pages, and any higher index is a continuation page. Back, next,
 * jump and most option actions save the current page before they change page or act. Back-press,
 * state saving, export and reminder also save the whole certificate to storage and close it.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Listens for taps on list rows and for value changes from the adapter's rows, which are used for
 * the distribution-board search field.
 */
public class Certificate17DomMinorMultipleWorks extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener {

    /**
     * Holds the rows of the page on screen. It is emptied and refilled on every page change, so a
     * row index means something only for the current page.
     */
    private MultiListAdapter 		m_ListAdapter;
    private ListView 				m_ListView;
    /**
     * Shared certificate state from ItemCertInfo.getInstance, built from this activity's intent.
     * It owns the XML document, the current page index and the file open/close state.
     */
    private ItemCertInfo 			m_CertInfo;
    /**
     * Last system-type row tapped on page index 3. It starts at 0, which is never a valid row (2
     * to 5), so the first tap never counts as a repeat tap.
     */
    private int 					m_nLastSelected = 0;
    /**
     * Search text for the distribution-board page. It is kept here so that reloading that page,
     * for example after returning from CertificateDB, shows the same filter.
     */
    private String	 				m_szSearchDB = "";

    /**
     * Request codes for startActivityForResult. Only DB_RETURN_VALUE and EMAIL_RETURN_VALUE get
     * their own branch in onActivityResult; results for the others go only to the adapter.
     */
    public final static	int ATTACHMENTS_RETURN_VALUE = 101;
    public final static	int NOTES_RETURN_VALUE = 102;
    public final static	int REMINDER_RETURN_VALUE = 103;
    public final static	int DB_RETURN_VALUE = 104;
    public final static	int EMAIL_RETURN_VALUE = 120;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_default);

		// Opens the certificate only if it is not already open, so an instance shared with an
		// earlier screen is not opened twice.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(!m_CertInfo.IsOpen()) {
			m_CertInfo.CertificateOpen();
		}

        setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");

    	m_ListAdapter = new MultiListAdapter(this, this);
    	
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

        // When startup data is present, page 0 rows are built and saved first. onPage1_Save reads
        // rows 1 and 2 and creates the document when it has no root, so it needs onPage1_Load to
        // run before it. Only then can the startup data be applied to the document.
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData) {
	        onPage1_Load();
	        onPage1_Save();
	        m_CertInfo.UpdateCertificateFromStartupData();
        }

		// Builds whichever page the certificate says is current, which need not be page 0 once the
		// startup path has run.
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
    	// Always returns true, so the menu is shown unchanged.
    	return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.item_export) {
            onButtonExport();
            return true;
        }
        if(item.getItemId() == R.id.item_email) {
            onButtonEmail();
            return true;
        }
        if(item.getItemId() == R.id.item_options) {
            onButtonOptions(null);
            return true;
        }
	    return super.onOptionsItemSelected(item);
	}

	@Override
    public void onActivityResult(int nRequestCode, int resultCode, Intent data) {
        super.onActivityResult(nRequestCode, resultCode, data);
        // On return from CertificateDB the page is rebuilt, so board counts, attachments and
        // observations reflect what was changed there.
        if(nRequestCode == DB_RETURN_VALUE && resultCode == RESULT_OK) {
            onPageLoad();
        } else if(nRequestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) {
            // A successful email return stamps DateEmailed on the certificate.
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // The adapter looks at the result first (for example a picker it started). If it reports
        // false, the result is not one of its row pickers and nothing more is done.
        if(!m_ListAdapter.onActivityResult(nRequestCode, resultCode, data)) return;

        // On page 0 a chosen "Templates" combo value triggers the template load. An empty value
        // leaves the certificate as it is.
        if(m_CertInfo.GetPageCurrent() == 0) {
            if(m_ListAdapter.getSelectedIndex() == -1) {
            } else {
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) {
                    if (!data.getStringExtra("value").equals("")) {
                        onPage1_SelchangeTemplate(data.getStringExtra("value"));
                    }
                }
            }
        } else if(m_CertInfo.GetPageCurrent() == 4) {
            if(m_ListAdapter.getSelectedIndex() == 2) {
                onPage5_SelchangeInstrument(data.getStringExtra("value"));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any change to landscape or portrait hides open soft keyboards on the list.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    /**
     * Required by OnItemUpdatedListener; row button clicks need no handling on this screen.
     */
    public void onItemButtonClicked(int id) {
    	return;
    }

	/**
	 * The adapter handles the tap first, for example toggling a tick row. The page-specific
	 * handlers then read the rows' updated values.
	 */
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
    	m_ListAdapter.onItemClick(arg0, view, position, id);

    	if(m_CertInfo.GetPageCurrent() == 3) {
    		// On page index 3, rows 2 to 5 are the four system-type tick rows.
    		if(position >= 2 && position <= 5) {
    			onPage4_ButtonSystem(position);
    		}
    	}
        // On page index 5 every tap is passed to onPage6_ButtonDB, which opens CertificateDB for
        // that row.
        if(m_CertInfo.GetPageCurrent() == 5) {
            onPage6_ButtonDB(position);
        }
    }

    @Override
    public void onItemUpdated(int itemID, final String value) {
        if(m_CertInfo.GetPageCurrent() == 5) {
            if (itemID == 1) {
                m_szSearchDB = value;
                final Context context = this;
                // The rebuild is posted 50 ms later on this thread's looper, so it runs after this
                // update callback has returned rather than while the adapter is still inside it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        m_ListAdapter.hideKeyboards(m_ListView);
                        Common.UpdateSearchList("DB", m_szSearchDB, context);
                        // The list is cleared and reloaded directly rather than through
                        // onPageLoad, so the current page is not saved first and the back/next
                        // buttons are not touched.
                        m_ListAdapter.removeAll();
                        onPage6_Load(value);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
                    }
                }, 50);
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    	m_ListAdapter.hideKeyboards(m_ListView);
    	onUpdateXML(true);        
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onBackPressed() {
    	// Saves the current page and closes the certificate before the activity is finished by
    	// super.onBackPressed.
    	m_ListAdapter.hideKeyboards(m_ListView);
    	if(!onUpdateXML(true)) return;
        super.onBackPressed();
    }

    public void onButtonBack(View view) {
    	// Does nothing on the first page. Otherwise it saves the current page without closing the
    	// file and then moves back one page.
    	if(m_CertInfo.GetPageFirst()) return;
    	m_ListAdapter.hideKeyboards(view);
    	if(!onUpdateXML(false)) return;
    	m_CertInfo.SetPagePrevious();		// Set current page to previous
		onPageLoad();
    }

    public void onButtonNext(View view) {
    	// Does nothing on the last page. Otherwise it saves the current page and then moves
    	// forward one page.
    	if(m_CertInfo.GetPageLast()) return;
    	m_ListAdapter.hideKeyboards(view);
    	if(!onUpdateXML(false)) return;
    	m_CertInfo.SetPageNext();		// Set current page to next
		onPageLoad();
    }

    public void onButtonJump(View view) {
        // Shows a dialog listing pages to jump to. The list position of each entry is used
        // directly as the page index.
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);

        ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // These seven titles must stay in the same order as the page indexes 0 to 6 that
        // onPageLoad dispatches on. GetListJumptTo may add further entries after them, and their
        // positions then follow on as page indexes.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The Minor Works");
        mListAdapter.addItem("Presence And Adequacy Of Installation Earthing And Bonding Arrangements");
        mListAdapter.addItem("Test Results For The Circuit Altered Or Extended");
        mListAdapter.addItem("Distribution Board");
        mListAdapter.addItem("Declaration");
        m_CertInfo.GetListJumptTo(mListAdapter);

        // Marks the page that is open now.
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Jump To");
        alert.setView(textEntryView);

        final AlertDialog dialog = alert.create();

        listView.setAdapter(mListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,	int position, long id) {
                // The options adapter may consume the tap itself. Otherwise the dialog closes, the
                // current page is saved and the chosen position becomes the new current page.
                if(mListAdapter.onItemClick(arg0, view, position, id, dialog)) return;
                dialog.dismiss();
                if(!onUpdateXML(false)) return;
                m_CertInfo.SetPageCurrent(position);
                onPageLoad();
            }
        });

        dialog.show();
    }

    public void onButtonOptions(View view) {
        // Saves the current page before the menu is built, so every action below works on
        // up-to-date document values.
        if(!onUpdateXML(false)) return;

        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);

        ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The menu entries and the integer code stored as each entry's data come from m_CertInfo.
        // The click handler below switches only on those codes, not on positions.
        m_CertInfo.GetListOptions(mListAdapter);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Options");
        alert.setView(textEntryView);

        final AlertDialog dialog = alert.create();

        listView.setAdapter(mListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,	int position, long id) {
                if(mListAdapter.onItemClick(arg0, view, position, id, dialog)) return;
                dialog.dismiss();

                // Single codes map to single actions, and FIRST..LAST ranges map to families such
                // as save-as, status, autofill and continuation-add. The code itself is passed on
                // so the handler can tell which member of the range was chosen. A code that
                // matches no branch does nothing.
                int nMenuItem = mListAdapter.getItemData(position);
                if(nMenuItem == ItemCertInfo.MENU_EXPORTSHARED) {
                    onButtonExport();
                } else  if(nMenuItem == ItemCertInfo.MENU_EMAIL) {
                    onButtonEmail();
                } else if(nMenuItem == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuItem == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuItem == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
                    onButtonSaveToCloud(nMenuItem);
                } else if(nMenuItem == ItemCertInfo.MENU_VALIDATE) {
                    onButtonValidate();
                } else if(nMenuItem == ItemCertInfo.MENU_ATTACHMENTS) {
                    onButtonAttachments();
                } else if(nMenuItem == ItemCertInfo.MENU_NOTES) {
                    onButtonNotes();
                } else if(nMenuItem == ItemCertInfo.MENU_DELETE) {
                    onButtonDelete();
                } else if(nMenuItem >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuItem <= ItemCertInfo.MENU_SAVEAS_LAST) {
                    onButtonSaveAs(nMenuItem);
                } else if(nMenuItem >= ItemCertInfo.MENU_STATUS_FIRST && nMenuItem <= ItemCertInfo.MENU_STATUS_LAST) {
                    onButtonStatus(nMenuItem);
                } else if(nMenuItem >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuItem <= ItemCertInfo.MENU_AUTOFILL_LAST) {
                    onButtonAutoFill(nMenuItem);
                } else if(nMenuItem == ItemCertInfo.MENU_REMINDER) {
                    onButtonReminder();
                } else if(nMenuItem >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuItem <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
                    onButtonContinuationAdd(nMenuItem);
                } else if(nMenuItem == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
                    onButtonContinuationRemove();
                }
            }
        });

        dialog.show();
    }
    
    public void onButtonExport() {
        // Saves and closes the certificate, then queues it in a background export task.
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(true)) return;
        CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
        task.addFile(this.m_CertInfo);
        task.execute();
    }

    public void onButtonEmail() {
        // Saves the current page without closing and hands the certificate to the PDF task with no
        // action set. An EMAIL_RETURN_VALUE result later stamps the emailed date.
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(false)) return;
        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
        pdfProgress.addFile(m_CertInfo);
        pdfProgress.execute("");
    }

    /**
     * Uses the same PDF task as email, with an upload action chosen from the menu code.
     */
    public void onButtonSaveToCloud(int nQualifier) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(false)) return;
        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
        pdfProgress.addFile(m_CertInfo);
        if(nQualifier == ItemCertInfo.MENU_SAVETO_DROPBOX) {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        } else if(nQualifier == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        } else {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }
        pdfProgress.execute("");
    }

    /**
     * Checks required rows page by page. Page 0 and continuation pages are skipped, because i runs
     * from 1 to m_nPageCountMain - 1.
     */
    public void onButtonValidate() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The save result is ignored here, and validation runs regardless.
        onUpdateXML(false);
        int nItem, nPage;
        boolean bFound = false;
        // Keeps the starting page so it can be restored when every page passes.
        nPage = m_CertInfo.m_nPageCurrent;
        for(int i=1; i<m_CertInfo.m_nPageCountMain ; i++) {
        	// Sets the page field directly rather than through SetPageCurrent, and then rebuilds
        	// the list so required flags and emptiness reflect that page.
        	m_CertInfo.m_nPageCurrent = i;
			onPageLoad();	// Reload page, this required as some required fields are disabled, when user question is answered in else earlier field
        	for(nItem=0; nItem<m_ListAdapter.getCount(); nItem++) {
                if (m_ListAdapter.getItemRequired(nItem)) {
                    if (m_ListAdapter.getItemEmpty(nItem)) {
                        // Every required empty row on the failing page is flagged, not just the
                        // first. Only the first scrolls the list, to the row above it so it is not
                        // at the very top (row 0 stays at 0).
                        m_ListAdapter.setItemValidating(nItem, true);
                        if (!bFound) {
                            if (nItem > 0) {
                                m_ListView.setSelection(nItem - 1);
                            } else {
                                m_ListView.setSelection(nItem);
                            }
                        }
                        bFound = true;
                    }
                }
        	}
        	// Stops at the first page with a failure and leaves that page on screen and current,
        	// so the user lands on the problem.
        	if(bFound) break;
        }
        
        // Only when no page failed is the original page restored and the success message shown.
        if(!bFound) {
        	m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();	// Reload page, this required as some required fields are disabled, when user question is answered in else earlier field
	        AlertDialog.Builder alert = new AlertDialog.Builder(this);
	        alert.setTitle(R.string.app_name);
	        alert.setMessage("The current certificate has been successfully validated.");
	        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                dialog.cancel();
	                return;
	            }
	        });        
	        alert.setCancelable(true);
	        alert.create().show();	        
        }
    }
    
    public void onButtonAttachments() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Attachments, notes and reminder screens get the same "data" parcelable that started this
        // activity, so they act on the same certificate.
        Intent theIntent = new Intent(this, CertificateAttachments.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        startActivityForResult(theIntent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        m_ListAdapter.hideKeyboards(m_ListView);
        Intent theIntent = new Intent(this, CertificateNotes.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        startActivityForResult(theIntent, NOTES_RETURN_VALUE);
    }
    
    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The "Delete" setting in security.xml set to "0" blocks deletion with an error before any
        // dialog appears.
        if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) {
        	Common.SetSecurityError("Permission denied.", this);
        	return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);
        if(m_CertInfo.m_bTemplate) {
            alert.setMessage("Are you sure you want to delete the current template?");
        } else {
            alert.setMessage("Are you sure you want to delete the current certificate?");
        }
        // The positive button is labelled "No" and only cancels. The negative button, labelled
        // "Yes", moves the certificate or template to the recycle bin and ends this screen.
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                return;
            }
        });
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                m_CertInfo.CertificateDeleteToRecycleBin();
        		finish();
            }
        });
        alert.setCancelable(true);
        alert.create().show();     
    }

    public void onButtonSaveAs(final int nMenuId) {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The "SaveAs" setting in security.xml set to "0" blocks both save-as variants.
        if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        // These defaults apply to any save-as code in range other than the two named ones: the
        // certificate title with empty text and an empty number.
        String szTitle = "Save as New Certificate", szText = "", szCertNumber = "";
        boolean bTemplate = false;
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
        	szTitle = "Save as New Certificate";
        	szText = "You can enter your new certificate information below.";
        	// Only the certificate variant prefills the current certificate number. A template
        	// starts with an empty number.
        	szCertNumber = m_CertInfo.GetCertificateNumber();
        } else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
        	szTitle = "Save as Template";
        	szText = "You can enter your new template information below.";
            bTemplate = true;
        }
	    ControlDialogSaveAs.with(this).
	        setTitle(szTitle).
	        setLabel(szText).
	        setCertNumber(szCertNumber).
	        setTemplate(bTemplate).
	        setPositiveButton("Save", new ControlDialogSaveAsListener() {
	        	
	            public void onClick(DialogInterface dialog, String name, String certificatenumber) {
                    // A non-empty number typed for a new certificate is handed to
                    // SetCertificateNumberNext before the copy is made.
                    if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !certificatenumber.equals("")) {
                        m_CertInfo.SetCertificateNumberNext(certificatenumber.toString());
                    }
                    onPage1_SaveAs(nMenuId, name, certificatenumber);
	            }
	        }).
	        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            // Cancel does nothing, and the certificate is left as it was.
	            public void onClick(DialogInterface dialog, int whichButton) {
	            }
	        }).build().show();
    }
    
    public void onButtonStatus(int nMenuId) {
        // Saves the current page and then lets m_CertInfo apply the chosen status.
        if(!onUpdateXML(false)) return;
    	m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId) {
        if(!onUpdateXML(false)) return;
        // Autofill is given the adapter so it can fill rows on the page now on screen.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The certificate is saved and closed before the reminder screen opens, even though the
        // save result is ignored.
        onUpdateXML(true);
        Intent theIntent = new Intent(this, RemindersAdd.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        startActivityForResult(theIntent, REMINDER_RETURN_VALUE);
    }
    
    /**
     * After adding a continuation page, the editor moves to the last page, which is where the new
     * page is expected to be, and builds it.
     */
    public void onButtonContinuationAdd(int nMenuId) {
        if(!onUpdateXML(false)) return;
        m_CertInfo.CertificateContinuation_Add(nMenuId);
    	m_CertInfo.SetPageLast();
		onPageLoad();
    }

    /**
     * Asks for confirmation and then removes the current continuation page. The page is not saved
     * first, and the editor returns to page 0.
     */
    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);
        alert.setMessage("Are you sure you want to delete the current continuation page?");
        // As with delete, "No" is the positive button and "Yes" the negative one.
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                return;
            }
        });
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });        
        alert.setCancelable(true);
        alert.create().show();
    }

    public void onPageLoad() {
        // The adapter is detached before its rows are cleared, so the ListView never draws a
        // half-built page. It is attached again after the page's load method has run.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        if(m_CertInfo.GetPageCurrent() == 0)      onPage1_Load();
        else if(m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
        else if(m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
        else if(m_CertInfo.GetPageCurrent() == 3) onPage4_Load();
        else if(m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
        else if(m_CertInfo.GetPageCurrent() == 5) onPage6_Load(m_szSearchDB);
        else if(m_CertInfo.GetPageCurrent() == 6) onPage7_Load();
        else                    	              onPage8_LoadContinuation();
    	m_ListView.setAdapter(m_ListAdapter);
    	Button backButton = (Button) findViewById(R.id.backbutton);
    	// The back and next buttons are enabled or disabled from the page position every time a
    	// page is built.
    	if(m_CertInfo.GetPageFirst()) {
    		backButton.setEnabled(false);
    	} else {
    		backButton.setEnabled(true);
    	}
    	Button nextButton = (Button) findViewById(R.id.nextbutton);
    	if(m_CertInfo.GetPageLast()) {
    		nextButton.setEnabled(false);
    	} else {
    		nextButton.setEnabled(true);
    	}        
    }

    /**
     * Row layout on page 0: 0 header, 1 reference, 2 number, and 3 the template combo when it is
     * shown. onPage1_Save and onActivityResult rely on these positions.
     */
    public void onPage1_Load() {
		m_ListAdapter.addItemSectionHeader("Certificate Info");
        // A document with no root is a certificate not yet created, so a generated name and number
        // are proposed instead of read.
        String szECertTitle = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szECertTitle);

        String szNumber = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szNumber);

        // The template picker appears only for a new certificate when templates exist. Its row
        // (index 3) is given the certificate id as data.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()) {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }

    	return;
    }
    
    /**
     * Writes page 0. On a certificate whose document has no root, it first creates the document
     * and seeds fixed default values, default organisation, engineers, signatures and instrument.
     */
    public void onPage1_Save() {
        if(m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
            m_CertInfo.CertificateWrite("Main", "Table", "MinorMultipleWorks");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", "None");
            m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
            m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
            m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
            m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
            m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentID");           
            // A number typed for a new certificate becomes the basis for the next number handed
            // out.
            if(!m_ListAdapter.getItemValue(2).equals("")) {
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }
            // Updates this activity's intent with the newly created certificate, so screens
            // started later with its "data" extra can find it.
            m_CertInfo.CertificateUpdateIntent(this.getIntent());
        }

        // An empty reference is replaced by a generated name, so the certificate never saves with
        // a blank name.
        String szName = m_ListAdapter.getItemValue(1); if(szName.equals("")) szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name",  szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  m_ListAdapter.getItemValue(2));
    }

    /**
     * Loads the chosen template into the certificate, then writes back the name and number already
     * on page 0 so they are kept, and rebuilds the page with the result.
     */
    public void onPage1_SelchangeTemplate(String szName) {
        m_CertInfo.CertificateSaveFromTemplate(szName);
        m_CertInfo.CertificateWrite("Certificates", "Name",  m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  m_ListAdapter.getItemValue(2));
        if(!m_ListAdapter.getItemValue(2).equals("")) {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }
        this.onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String name, String certificatenumber) {
        // Copies the certificate and then stamps the name, number and a Template flag of "1" for a
        // template or "0" otherwise.
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name",  name);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  certificatenumber);
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        } else {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
        // Only page 0 shows name and number, so it alone is rebuilt. The intent is then pointed at
        // the new copy in every case.
        if(m_CertInfo.GetPageCurrent() == 0) this.onPageLoad();
        m_CertInfo.CertificateUpdateIntent(this.getIntent());
    }

    /**
     * Row layout: 0 header, 1 to 5 client name, address lines and postcode, 6 header, 7 to 11
     * installation name, address lines and postcode. onPage2_Save reads these exact indexes.
     */
    public void onPage2_Load() {
		m_ListAdapter.addItemSectionHeader("Client Address");
        
        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        // The first address line uses the "postcodelookup" list, while the name rows use the
        // "client" and "installation" lists.
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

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
    	
    	// Only client name, first address line and postcode are required. Installation rows and
    	// the other client lines are optional for validation.
    	m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
        
    	return;
    }
    
    public void onPage2_Save() {
        // Client and installation ids are set to "-1" because the fields are stored inline in the
        // certificate.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Each address is also passed to the address book, with "0" for the client and "1" for the
        // installation.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);        
        
    	m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }
    
    /**
     * Row layout: 0 header, 1 label, 2 to 6 circuit descriptions, 7 departures, 8 risk assessment,
     * 9 completion date, 10 comments, 11 exceptions.
     */
    public void onPage3_Load() {
		m_ListAdapter.addItemSectionHeader("Details Of The Minor Works");

        m_ListAdapter.addItemStatic("Description of the minor works:");
        String szDescriptionWorks1 = m_CertInfo.CertificateRead("Main", "DescriptionWorks1");
        m_ListAdapter.addItemEditMultiWithList("Circuit 1:", szDescriptionWorks1, "Extents", R.drawable.icon_listitem_quicklist);
        String szDescriptionWorks2 = m_CertInfo.CertificateRead("Main", "DescriptionWorks2");
        m_ListAdapter.addItemEditMultiWithList("Circuit 2:", szDescriptionWorks2, "Extents", R.drawable.icon_listitem_quicklist);
        String szDescriptionWorks3 = m_CertInfo.CertificateRead("Main", "DescriptionWorks3");
        m_ListAdapter.addItemEditMultiWithList("Circuit 3:", szDescriptionWorks3, "Extents", R.drawable.icon_listitem_quicklist);
        String szDescriptionWorks4 = m_CertInfo.CertificateRead("Main", "DescriptionWorks4");
        m_ListAdapter.addItemEditMultiWithList("Circuit 4:", szDescriptionWorks4, "Extents", R.drawable.icon_listitem_quicklist);
        String szDescriptionWorks5 = m_CertInfo.CertificateRead("Main", "DescriptionWorks5");
        m_ListAdapter.addItemEditMultiWithList("Circuit 5:", szDescriptionWorks5, "Extents", R.drawable.icon_listitem_quicklist);

        String szDetailsOfDepartures = m_CertInfo.CertificateRead("Main", "DetailsOfDepartures");
        m_ListAdapter.addItemEditMulti("Details of departures, if any, from BS 7671:2008 for the circuit altered or extended (Regulations 120.3, 120.4):\nWhere applicable, a suitable risk assessment(s) must be attached to the Certificate.", szDetailsOfDepartures);

        String szRiskAssessment = m_CertInfo.CertificateRead("Main", "RiskAssessment");
        m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szRiskAssessment, 0);

        String szDateCompleted = m_CertInfo.CertificateRead("Main", "DateCompleted");
        // Dates are shown through GetDateUK and stored through GetDateUS, so the screen and the
        // document use different formats.
        m_ListAdapter.addItemDateRight("Date minor works completed:", Common.GetDateUK(szDateCompleted));

        String szCommentsExisting = m_CertInfo.CertificateRead("Main", "CommentsExisting");
        m_ListAdapter.addItemEditMultiWithList("Comments on (including any defects observed in) the existing installation (Regulation 644.1.2):", szCommentsExisting, "ConditionInstallation", R.drawable.icon_listitem_quicklist);

        String szDetailsExceptions = m_CertInfo.CertificateRead("Main", "DetailsExceptions");
        m_ListAdapter.addItemEditMulti("Details of permitted exceptions (Regulation 411.3.3):", szDetailsExceptions);
        
    	return;
    }

    public void onPage3_Save() {
    	m_CertInfo.CertificateWrite("Main", "DescriptionWorks1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Main", "DescriptionWorks2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "DescriptionWorks3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "DescriptionWorks4", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "DescriptionWorks5", m_ListAdapter.getItemValue(6));

    	m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", m_ListAdapter.getItemValue(7));

        m_CertInfo.CertificateWrite("Main", "RiskAssessment", m_ListAdapter.getItemValue(8));

        // Converts the entered date back to the stored format; it must mirror the GetDateUK call
        // in onPage3_Load.
        m_CertInfo.CertificateWrite("Main", "DateCompleted", Common.GetDateUS(m_ListAdapter.getItemValue(9)));

        m_CertInfo.CertificateWrite("Main", "CommentsExisting", m_ListAdapter.getItemValue(10));

        m_CertInfo.CertificateWrite("Main", "DetailsExceptions", m_ListAdapter.getItemValue(11));

        // Each circuit description and the comment text are added to their quick lists so they can
        // be picked on later certificates.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(2), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(3), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(4), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(6), this);
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(10), this);
    }
    
    /**
     * Row layout: 0 header, 1 label, 2 to 5 the four system types, 6 method of protection. Each
     * tick row gets the same stored string plus the position 0 to 3 of its option.
     */
    public void onPage4_Load() {
    	m_ListAdapter.addItemSectionHeader("Details Of The Existing Installation");

    	m_ListAdapter.addItemStaticB("System type and earthing arrangements:");
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szSystemType, 0);
        m_ListAdapter.addItemCheckTickNA("TN-S", szSystemType, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szSystemType, 2);
        m_ListAdapter.addItemCheckTickNA("IT", szSystemType, 3);

        String szMethodProtection = m_CertInfo.CertificateRead("Main", "MethodProtection");
        m_ListAdapter.addItemComboBottom("Method of protection for Indirect contact:", szMethodProtection, "MethodProtection");
    }
    
    public void onPage4_Save() {
    	// Builds SystemType by joining the four tick values in row order. For example, after
    	// tapping TN-S, rows 2, 4 and 5 hold "2", so the result is "2" + row 3's value + "2" +
    	// "2".
    	String szSystemType = m_ListAdapter.getItemValue(2); szSystemType = szSystemType + m_ListAdapter.getItemValue(3); szSystemType = szSystemType + m_ListAdapter.getItemValue(4); szSystemType = szSystemType + m_ListAdapter.getItemValue(5);
    	m_CertInfo.CertificateWrite("Main", "SystemType", szSystemType);

    	m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(6));
    }
    
    /**
     * Makes the four system types behave as one choice: every row except the tapped one is set to
     * "2".
     */
    public void onPage4_ButtonSystem(int nLastSelected) {
        for(int i = 2; i <= 5; i++) {
        	if(i != nLastSelected)
        		m_ListAdapter.setItemValue(i, "2");
        }
        // If the same row is tapped twice in a row and it now reads "0", all four are reset to
        // "0", which clears the choice.
        if(this.m_nLastSelected == nLastSelected) {
	        if(m_ListAdapter.getItemValue(nLastSelected).equals("0")) {
	            m_ListAdapter.setItemValue(2, "0");
	            m_ListAdapter.setItemValue(3, "0");
	            m_ListAdapter.setItemValue(4, "0");
	            m_ListAdapter.setItemValue(5, "0");
	        }
        }
        // Refresh is needed because setItemValue changes rows that are already drawn.
        m_ListAdapter.refresh();
        m_nLastSelected = nLastSelected;
    }
    
    /**
     * Row layout: 0 header, 1 label, 2 instrument set, 3 to 7 the five instrument serial numbers.
     */
    public void onPage5_Load() {
   	 	m_ListAdapter.addItemSectionHeader("Test Results For The Circuit Altered Or Extended");

        m_ListAdapter.addItemStaticB("Instruments Used (Serial Numbers):");
        String szName = m_CertInfo.CertificateRead("TestInstruments", "Name");
        m_ListAdapter.addItemComboRight("Instrument Set:", szName, "Instruments");
        m_ListAdapter.addItemEditRight("Multi-functional:", m_CertInfo.CertificateRead("TestInstruments", "Multifunctional"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Insulation resistance:", m_CertInfo.CertificateRead("TestInstruments", "InsulationResistance"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Continuity:", m_CertInfo.CertificateRead("TestInstruments", "Continuity"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Earth fault loop impedance:", m_CertInfo.CertificateRead("TestInstruments", "EarthFaultLoop"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("RCD:", m_CertInfo.CertificateRead("TestInstruments", "RCD"), InputType.TYPE_CLASS_NUMBER);
        
    	return;
    }

    public void onPage5_Save() {
        // The instrument is stored inline with id "-1" and marked enabled and visible.
        m_CertInfo.CertificateWrite("Main", "TestInstrumentID", "-1");
        m_CertInfo.CertificateWrite("TestInstruments", "ID", "-1");
        m_CertInfo.CertificateWrite("TestInstruments", "Enabled", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Visible", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Name", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("TestInstruments", "Multifunctional", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("TestInstruments", "InsulationResistance", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("TestInstruments", "Continuity", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("TestInstruments", "EarthFaultLoop", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("TestInstruments", "RCD", m_ListAdapter.getItemValue(7));
    }
    
    public void onPage5_SelchangeInstrument(String szName) {
        // An unknown instrument name leaves the rows as they are. Otherwise rows 2 to 7 take the
        // name and serial numbers of the stored instrument.
        ItemInstrument tInstrument = Common.GetInstrument(szName, this);
        if(tInstrument == null) return;
        m_ListAdapter.setItemValue(2, tInstrument.szName);
        m_ListAdapter.setItemValue(3, tInstrument.szMultifunctional);
        m_ListAdapter.setItemValue(4, tInstrument.szInsulation);
        m_ListAdapter.setItemValue(5, tInstrument.szContinuity);
        m_ListAdapter.setItemValue(6, tInstrument.szEarthFaultLoop);
        m_ListAdapter.setItemValue(7, tInstrument.szRCD);
    }

    /**
     * Lists the main distribution board and each continuation board as rows. Matching ignores case
     * and surrounding spaces on the search text, while the raw text is shown in the result line.
     */
    public void onPage6_Load(String szSearchText) {
        String szSearch = szSearchText.toLowerCase(Locale.ENGLISH).trim();
        m_ListAdapter.addItemSectionHeader("Distribution Boards");
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearchText);
        if(!szSearch.equals("")) {
            // Placeholder result row at index 2, added only when searching. Its text is replaced
            // below once the count is known.
            m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);
        }
        String szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
        String szInfo = "Location: "+ szLocation;
        XMLNodeList collection = this.m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        // The number of ways is the count of TestResult nodes, and the line is left out when there
        // are none.
        if(collection.getLength() > 0) szInfo = szInfo + "\nNumber of ways: "+ collection.getLength();
        int nAttachments = m_CertInfo.GetAttachmentsCount("0");
        if(nAttachments != 0) {
            szInfo = szInfo + "\nAttachments: "+ nAttachments;
        }
        int nObservations = m_CertInfo.GetObservationsCount("Main", true);
        if(nObservations != 0) {
            szInfo = szInfo + "\nObservations: "+ nObservations;
        }
        String szTitle = m_CertInfo.CertificateRead("Main", "DBDesignation");
        int nAdded = 0;
        // An empty search matches every board. Otherwise either the designation or the location
        // must contain the search text.
        boolean bFound = szSearch.equals("") || szTitle.toLowerCase(Locale.ENGLISH).contains(szSearch) || szLocation.toLowerCase(Locale.ENGLISH).contains(szSearch);
        if(bFound) {
            int nItem = m_ListAdapter.addItemArrowWithIcon(szTitle, szInfo, R.drawable.icon_listitemedit1);
            // The row's data is the section name handed to CertificateDB: "Main" for the main
            // board, the node name for a continuation.
            m_ListAdapter.setItemData(nItem, "Main");
            nAdded++;
        }
        collection = this.m_CertInfo.CertificateGetContinuations(true);
        for(int i = 0; i < collection.getLength(); i++) {
            Node node = collection.item(i);
            szLocation = m_CertInfo.CertificateRead(node.getNodeName() + "_Main", "DBLocation");
            szInfo = "Location: "+ szLocation;
            // Continuation boards keep their data under sections named after the node with "_Main"
            // and "_TestResults" appended.
            XMLNodeList ways = this.m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + node.getNodeName() + "_TestResults/TestResult");
            if (ways.getLength() > 0) szInfo = szInfo + "\nNumber of ways: " + ways.getLength();
            String szDateCreated = m_CertInfo.CertificateRead(node.getNodeName(), "DateCreated");
            // Continuation attachments are counted by the board's DateCreated value, where the
            // main board uses "0".
            int nCntAttachments = m_CertInfo.GetAttachmentsCount(szDateCreated);
            if(nCntAttachments != 0) {
                szInfo = szInfo + "\nAttachments: "+ nCntAttachments;
            }
            nCntAttachments = m_CertInfo.GetObservationsCount(node.getNodeName(), true);
            if(nCntAttachments != 0) {
                szInfo = szInfo + "\nObservations: "+ nCntAttachments;
            }
            szTitle = m_CertInfo.CertificateRead(node.getNodeName() + "_Main", "DBDesignation");
            bFound = szSearch.equals("") || szTitle.toLowerCase(Locale.ENGLISH).contains(szSearch) || szLocation.toLowerCase(Locale.ENGLISH).contains(szSearch);
            if(bFound) {
                int nItem = m_ListAdapter.addItemArrowWithIcon(szTitle, szInfo, R.drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(nItem, node.getNodeName());
                nAdded++;
            }
        }
        // The header shows a count only from two boards up. For example, three matches give
        // "Distribution Boards (3)".
        if(nAdded > 1) {
            m_ListAdapter.getItem(0).setText("Distribution Boards (" + nAdded + ")");
        }
        // With the search "kitchen" and one match, row 2 becomes: Found: 1 Distribution Board
        // matching "kitchen".
        if(!szSearch.equals("")) {
            if(nAdded == 1) {
                m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearchText + "\".");
            } else {
                m_ListAdapter.setItemText(2, "Found: " + nAdded + " Distribution Boards matching \"" + szSearchText + "\".");
            }
        }
        m_ListAdapter.addItemSectionHeader("");
        // The "Add New D.B." row is always added last, which is how onPage6_ButtonDB recognises
        // it.
        int nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
        m_ListAdapter.setItemData(nItem, "");
    }

    /**
     * Opens CertificateDB for the tapped row. The last row requests a new board with an empty
     * section and also clears the search so the new board is listed.
     */
    public void onPage6_ButtonDB(int nIndex) {
        Intent theIntent = new Intent(this, CertificateDB.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        if(nIndex == m_ListAdapter.getCount() - 1) {
            m_szSearchDB = "";
            theIntent.putExtra("section", "");
        } else  {
            // Other rows pass their stored section name, so "Main" or a continuation node name.
            theIntent.putExtra("section", m_ListAdapter.getItemData(nIndex));
        }
        startActivityForResult(theIntent, DB_RETURN_VALUE);
    }

    /**
     * This page only lists boards and opens CertificateDB, so nothing is written back here.
     */
    public void onPage6_Save() {
    }

    /**
     * Row layout: 0 header, 1 trading title, 2 to 4 address, 5 postcode, 6 telephone, 7
     * registration, 8 label, 9 engineer, 10 position, 11 date, and with multiple signatures 12
     * label, 13 to 15 second engineer, position and date.
     */
    public void onPage7_Load() {
		m_ListAdapter.addItemSectionHeader("Declaration");

        String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
        String szAddressDet1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddressDet1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddressDet2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nItem = m_ListAdapter.addItemEditLeft("", szAddressDet2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third organisation address lines are exempt from validation.
        m_ListAdapter.setItemRequired(nItem, false);
        String szAddressDet3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szAddressDet3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        String szTelNo = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelNo, 140, InputType.TYPE_CLASS_NUMBER);
        String szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
        ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
        String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);

        // A second signer block appears only when multiple signatures are enabled, which shifts no
        // earlier rows.
        if(Common.IsMultiSignature(this)) {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            ItemEngineer tEngineer2 = m_CertInfo.GetEngineer("NameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", tEngineer2.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", tEngineer2.szPosition, "Position", 140);
            String szDateSigned2 = m_CertInfo.CertificateRead("Main", "DateSign2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned2), 140);
        }
    }
    
    public void onPage7_Save() {
        // The organisation is stored inline in the Organisation1 section with id "-1".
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
    	
    	m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
    	m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
    	m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
    	m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");
    	// The engineer and the signature are both taken from the name in row 9 and the position in
    	// row 10.
    	m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));

        // Without a second signer block, slot 2 gets a copy of the first engineer, signature and
        // date, so both slots are always filled.
        if(Common.IsMultiSignature(this)) {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        } else {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
        }
    }

    public void onPage8_LoadContinuation() {
    	// Continuation pages have their own row layout, which m_CertInfo builds and reads back in
    	// CertificateContinuation_Save.
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }
    
    public void onPage8_SaveContinuation() {
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }
    
    /**
     * Saves the page currently shown and, when bClose is true, also writes the certificate to
     * storage and closes it. The page index branches must match those in onPageLoad, because each
     * save method reads rows by the index its load method built. It returns true on every path.
     */
    public boolean onUpdateXML(boolean bClose) {
    	if(m_CertInfo.GetPageCurrent() == 0) {
    		onPage1_Save();
    	} else if(m_CertInfo.GetPageCurrent() == 1) {
    		onPage2_Save();
    	} else if(m_CertInfo.GetPageCurrent() == 2) {
    		onPage3_Save();
    	} else if(m_CertInfo.GetPageCurrent() == 3) {
    		onPage4_Save();
    	} else if(m_CertInfo.GetPageCurrent() == 4) {
    		onPage5_Save();
    	} else if(m_CertInfo.GetPageCurrent() == 5) {
    		onPage6_Save();
    	} else if(m_CertInfo.GetPageCurrent() == 6) {
    		onPage7_Save();
        } else {
            onPage8_SaveContinuation();
        }
    	if(bClose) {
	    	m_CertInfo.CertificateSave();
	    	m_CertInfo.CertificateClose();
    	}
        return true;
    }

}
