/*
 * Runs a paged editing form for one minor-works certificate held by ItemCertInfo. Page indices 0
 * to 6 each have a load method that fills the shared MultiListAdapter from the certificate XML and
 * a save method that writes rows back by position; any higher index is a continuation page handled
 * inside ItemCertInfo. onPageLoad and onUpdateXML both choose their branch from ItemCertInfo's
 * current page index. For that reason the navigation buttons and most menu actions save the page
 * being shown before the index changes or the list is rebuilt. Each save method reads rows by
 * fixed index, so the order of add calls in a load method must match its save method.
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
 * Activity hosting the form; it also listens for list row clicks and for row value changes
 * reported by the adapter, which the system-type rows and the board search box depend on.
 */
public class Certificate18DomMinorMultipleWorks extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener {

    /**
     * One adapter reused by every page; onPageLoad empties and refills it, so a row index always
     * refers to the page currently shown.
     */
    private MultiListAdapter 		m_ListAdapter;
    private ListView 				m_ListView;
    /**
     * Certificate state shared with the rest of the app, obtained from the launching intent: the
     * XML document, the current page index and the page bounds used by the navigation buttons.
     */
    private ItemCertInfo 			m_CertInfo;
    /**
     * List position of the system-type row last tapped on page index 3. It starts at 0, which is
     * never one of the system rows (positions 2 to 4), so the first tap can't be taken for a
     * repeat.
     */
    private int 					m_nLastSelected = 0;
    /**
     * Current distribution-board search text; onPageLoad passes it to onPage6_Load, so the filter
     * survives reloads, and onPage6_ButtonDB clears it when "Add New D.B." is opened.
     */
    private String	 				m_szSearchDB = "";

    /**
     * Request codes for child screens. onActivityResult acts on its own only for DB_RETURN_VALUE
     * and EMAIL_RETURN_VALUE; every result is then handed to the adapter.
     */
    public final static	int ATTACHMENTS_RETURN_VALUE = 101;
    public final static	int NOTES_RETURN_VALUE = 102;
    public final static	int REMINDER_RETURN_VALUE = 103;
    public final static	int DB_RETURN_VALUE = 104;
    public final static	int EMAIL_RETURN_VALUE = 120;

    /**
     * Opens the certificate only if ItemCertInfo reports it isn't open, then builds the first
     * screen. With startup data present, page 1 is loaded and saved straight away so that a new
     * certificate is created with its defaults before UpdateCertificateFromStartupData writes into
     * it.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_default);

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(!m_CertInfo.IsOpen()) {
			m_CertInfo.CertificateOpen();
		}

        // Update name,
        setTitle(m_CertInfo.GetCertificateName() + " (18th Ed)");

    	// The adapter has to exist here because the startup path below fills it before the list
    	// view has an adapter attached.
    	m_ListAdapter = new MultiListAdapter(this, this);
    	
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData) {
	        // Create certificate
	        onPage1_Load();
	        // onPage1_Save reads rows 1 and 2 that onPage1_Load has just added; with no XML root
	        // yet it creates the certificate and writes its defaults.
	        onPage1_Save();
	        // Update certificate
	        m_CertInfo.UpdateCertificateFromStartupData();
        }

		// onPageLoad empties the adapter first, so rows left by the startup path are discarded and
		// the current page is built fresh.
		onPageLoad();
		// Add bottom toolbar buttons if available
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
	 * Routes the three menu items to the same handlers the options dialog uses; any other item
	 * goes to the base class.
	 */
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

	/**
	 * A successful return from the board editor reloads the page so board titles and counts
	 * refresh, and a successful email records the sent date. The adapter then processes the
	 * result; only when it returns true are page-specific follow-ups applied: on page index 0 a
	 * template chosen in the Templates combo is applied, and on page index 4 a pick made on row 2,
	 * the instrument-set combo, fills the instrument rows.
	 */
	@Override
    public void onActivityResult(int nRequestCode, int resultCode, Intent data) {
        super.onActivityResult(nRequestCode, resultCode, data);
        if(nRequestCode == DB_RETURN_VALUE && resultCode == RESULT_OK) {
            onPageLoad();
        } else if(nRequestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) {
            // Update DateEmailed
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // Call default
        if(!m_ListAdapter.onActivityResult(nRequestCode, resultCode, data)) return;

        // Process extra or override functionality
        if(m_CertInfo.GetPageCurrent() == 0) {
            // An index of -1 means no row was picked, so there is nothing more to do.
            if(m_ListAdapter.getSelectedIndex() == -1) {
            } else {
                // getItemList gives the list name the combo row was built with; "Templates"
                // matches the combo onPage1_Load adds, and an empty value means no template was
                // chosen.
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

    /**
     * Hides any open keyboards when the screen turns to landscape or portrait; other configuration
     * changes are only passed to the base class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    /**
     * Needed by the listener interface; item buttons cause no action in this activity.
     */
    public void onItemButtonClicked(int id) {
    	return;
    }

	/**
	 * The adapter handles the click first, then the activity adds behaviour that spans rows. On
	 * page index 3, positions 2 to 4 are the TN-C-S, TN-S and TT rows as laid out by onPage4_Load.
	 * On page index 5 every tapped position goes to onPage6_ButtonDB.
	 */
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
    	m_ListAdapter.onItemClick(arg0, view, position, id);

    	if(m_CertInfo.GetPageCurrent() == 3) {
    		// System type
    		if(position >= 2 && position <= 4) {
    			onPage4_ButtonSystem(position);
    		}
    	}
        if(m_CertInfo.GetPageCurrent() == 5) {
            // Distribution Board
            onPage6_ButtonDB(position);
        }
    }

    /**
     * Only item 1 on page index 5 is handled, which is the search row that onPage6_Load adds after
     * its header. The rebuild is posted 50 ms later on the current thread's looper rather than run
     * inline. It hides keyboards, records the text in the search history, empties the adapter,
     * loads only the board page with the new text and reattaches the adapter.
     */
    @Override
    public void onItemUpdated(int itemID, final String value) {
        if(m_CertInfo.GetPageCurrent() == 5) {
            if (itemID == 1) {
                m_szSearchDB = value;
                // Captured because inside the Runnable below, this refers to the Runnable and not
                // the activity.
                final Context context = this;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // hide keyboard
                        m_ListAdapter.hideKeyboards(m_ListView);
                        // store search data
                        Common.UpdateSearchList("DB", m_szSearchDB, context);
                        // reload list
                        m_ListAdapter.removeAll();
                        onPage6_Load(value);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
                    }
                }, 50);
            }
        }
    }
    
    /**
     * Saves the current page and then saves and closes the certificate whenever instance state is
     * requested; nothing is put into outState itself.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    	m_ListAdapter.hideKeyboards(m_ListView);
    	onUpdateXML(true);        
    }

    /**
     * Only delegates to the base class; saving happens in onSaveInstanceState and the exit
     * handlers instead.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * Saves the current page and saves and closes the certificate before the base class ends the
     * activity; a false result from onUpdateXML would keep the user on the screen.
     */
    @Override
    public void onBackPressed() {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	if(!onUpdateXML(true)) return;
        super.onBackPressed();
    }

    /**
     * Does nothing on the first page. Otherwise the page is saved without closing, then the index
     * moves back and the list is rebuilt; the save has to come before SetPagePrevious because
     * onUpdateXML picks its save method from the current index.
     */
    public void onButtonBack(View view) {
    	if(m_CertInfo.GetPageFirst()) return;
    	m_ListAdapter.hideKeyboards(view);
    	if(!onUpdateXML(false)) return;
    	m_CertInfo.SetPagePrevious();		// Set current page to previous
		onPageLoad();
    }

    /**
     * Mirror of onButtonBack: does nothing on the last page, otherwise saves the current page,
     * moves the index forward and rebuilds.
     */
    public void onButtonNext(View view) {
    	if(m_CertInfo.GetPageLast()) return;
    	m_ListAdapter.hideKeyboards(view);
    	if(!onUpdateXML(false)) return;
    	m_CertInfo.SetPageNext();		// Set current page to next
		onPageLoad();
    }

    /**
     * Shows a picker of pages in which list position equals page index, because the seven titles
     * are added in page order. Any entries GetListJumptTo appends take positions from 7 upward,
     * which onPageLoad treats as continuation pages.
     */
    public void onButtonJump(View view) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);

        ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Details Of The Minor Works");
        mListAdapter.addItem("Presence And Adequacy Of Installation Earthing And Bonding Arrangements");
        mListAdapter.addItem("Test Results For The Circuit Altered Or Extended");
        mListAdapter.addItem("Distribution Board");
        mListAdapter.addItem("Declaration");
        m_CertInfo.GetListJumptTo(mListAdapter);

        // Ticks the entry for the page being shown so the user can see where they are.
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Jump To");
        alert.setView(textEntryView);

        final AlertDialog dialog = alert.create();

        listView.setAdapter(mListAdapter);

        // on item click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,	int position, long id) {
                // When the dialog adapter reports the click as handled, the listener returns
                // early: no save and no page change.
                if(mListAdapter.onItemClick(arg0, view, position, id, dialog)) return;
                dialog.dismiss();
                // The page being left is saved while the current index still points at it, before
                // SetPageCurrent changes it.
                if(!onUpdateXML(false)) return;
                m_CertInfo.SetPageCurrent(position);
                onPageLoad();
            }
        });

        dialog.show();
    }

    /**
     * The page is saved first so any action runs against the latest values. Each row's data is a
     * menu code from ItemCertInfo; codes that belong to a range (save as, status, auto-fill,
     * continuation add) are passed on whole so the handler can tell which entry was chosen, and
     * codes matching no branch do nothing.
     */
    public void onButtonOptions(View view) {
        if(!onUpdateXML(false)) return;

        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);

        ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        m_CertInfo.GetListOptions(mListAdapter);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Options");
        alert.setView(textEntryView);

        final AlertDialog dialog = alert.create();

        listView.setAdapter(mListAdapter);

        // on item click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,	int position, long id) {
                if(mListAdapter.onItemClick(arg0, view, position, id, dialog)) return;
                dialog.dismiss();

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
    
    /**
     * The page is saved and the certificate saved and closed before the export task is given the
     * certificate.
     */
    public void onButtonExport() {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
    	// Store data
        if(!onUpdateXML(true)) return;
        CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
        task.addFile(this.m_CertInfo);
        task.execute();
    }

    /**
     * Saves the current page into the XML document without calling CertificateSave or closing,
     * then hands the certificate to the PDF task.
     */
    public void onButtonEmail() {
        // Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
        // Store data
        if(!onUpdateXML(false)) return;
        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
        pdfProgress.addFile(m_CertInfo);
        pdfProgress.execute("");
    }

    /**
     * Maps the menu code to a PDF action: Dropbox and Google Drive codes select their own actions,
     * and any other code selects OneDrive.
     */
    public void onButtonSaveToCloud(int nQualifier) {
        // Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
        // Store data
        if(!onUpdateXML(false)) return;
        // Convert PDF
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
     * Saves the current page, then rebuilds each page in turn and marks every required row that is
     * empty. Example: if the first failure is row 5 on page index 2, the list is left on that page
     * with setSelection(4), so the row above it is the one selected; a failure on row 0 selects
     * row 0. Pages are only loaded during the walk, never saved.
     */
    public void onButtonValidate() {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
    	// Store data
        onUpdateXML(false);
        // Validate entries
        int nItem, nPage;
        boolean bFound = false;
        // Remembered so the original page can be restored when everything passes.
        nPage = m_CertInfo.m_nPageCurrent;
        // Starts at index 1, so page index 0 is not checked, and stops before m_nPageCountMain.
        for(int i=1; i<m_CertInfo.m_nPageCountMain ; i++) {
        	m_CertInfo.m_nPageCurrent = i;
			onPageLoad();	// Reload page, this required as some required fields are disabled, when user question is answered in else earlier field
        	for(nItem=0; nItem<m_ListAdapter.getCount(); nItem++) {
                if (m_ListAdapter.getItemRequired(nItem)) {
                    if (m_ListAdapter.getItemEmpty(nItem)) {
                        m_ListAdapter.setItemValidating(nItem, true);
                        // Only the first empty required row found sets the scroll position; later
                        // ones on the same page are just marked.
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
        	// Stops at the first page with a problem and leaves that page on screen, with the back
        	// and next buttons already set for it by onPageLoad.
        	if(bFound) break;
        }
        
        // Nothing failed: the starting page is rebuilt and a confirmation dialog is shown.
        if(!bFound) {
        	// Reload page
        	m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();	// Reload page, this required as some required fields are disabled, when user question is answered in else earlier field
        	// Display success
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
    
    /**
     * Opens the attachments screen with the same "data" extra this activity was launched with; its
     * result only reaches the adapter.
     */
    public void onButtonAttachments() {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
    	// Show attachments
        Intent theIntent = new Intent(this, CertificateAttachments.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        startActivityForResult(theIntent, ATTACHMENTS_RETURN_VALUE);
    }

    /**
     * Same pattern as attachments, opening the notes screen under NOTES_RETURN_VALUE.
     */
    public void onButtonNotes() {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
    	// Show notes
        Intent theIntent = new Intent(this, CertificateNotes.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        startActivityForResult(theIntent, NOTES_RETURN_VALUE);
    }
    
    /**
     * Nothing is saved first. The "Delete" setting in security.xml equal to "0" refuses the
     * action. In the confirmation dialog the positive button is labelled "No" and only cancels,
     * while the negative "Yes" button moves the certificate or template to the recycle bin and
     * finishes the activity.
     */
    public void onButtonDelete() {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
    	// Check permission
        if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) {
        	Common.SetSecurityError("Permission denied.", this);
        	return;
        }
        // Display warning
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);
        if(m_CertInfo.m_bTemplate) {
            alert.setMessage("Are you sure you want to delete the current template?");
        } else {
            alert.setMessage("Are you sure you want to delete the current certificate?");
        }
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                return;
            }
        });
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// Delete
                m_CertInfo.CertificateDeleteToRecycleBin();
                // Finish page
        		finish();
            }
        });
        alert.setCancelable(true);
        alert.create().show();     
    }

    /**
     * Blocked when the "SaveAs" security setting is "0". For MENU_SAVEAS_CERTIFICATE the dialog is
     * prefilled with the current certificate number; for MENU_SAVEAS_TEMPLATE the number stays
     * blank and the dialog is told it is a template. Any other code in the save-as range keeps the
     * default title, an empty label and no number.
     */
    public void onButtonSaveAs(final int nMenuId) {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
        // Check permission
        if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
	    // Display save as / save a new version
        String szTitle = "Save as New Certificate", szText = "", szCertNumber = "";
        boolean bTemplate = false;
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
        	szTitle = "Save as New Certificate";
        	szText = "You can enter your new certificate information below.";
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
	        	
	            // A non-empty number entered in a certificate save-as is stored as the next
	            // certificate number before the copy is made; template saves leave it alone.
	            public void onClick(DialogInterface dialog, String name, String certificatenumber) {
                    // Update CertificateNumberNext if CertNumber field not blank
                    if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !certificatenumber.equals("")) {
                        m_CertInfo.SetCertificateNumberNext(certificatenumber.toString());
                    }
                    // Continue
                    onPage1_SaveAs(nMenuId, name, certificatenumber);
	            }
	        }).
	        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                // Do Nothing
	            }
	        }).build().show();
    }
    
    /**
     * Saves the current page, then lets ItemCertInfo apply the chosen status code.
     */
    public void onButtonStatus(int nMenuId) {
        if(!onUpdateXML(false)) return;
    	m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    /**
     * Saves the current page, then passes the auto-fill code together with the adapter holding the
     * rows on screen.
     */
    public void onButtonAutoFill(int nMenuId) {
        if(!onUpdateXML(false)) return;
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    /**
     * Saves the page and saves and closes the certificate, ignoring the result, before opening the
     * reminder screen with the same "data" extra.
     */
    public void onButtonReminder() {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
        // Save current information
        onUpdateXML(true);
        // Show reminder add dialog box
        Intent theIntent = new Intent(this, RemindersAdd.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        startActivityForResult(theIntent, REMINDER_RETURN_VALUE);
    }
    
    /**
     * Saves the current page, asks ItemCertInfo to add a continuation of the chosen kind, then
     * jumps to the last page and builds it.
     */
    public void onButtonContinuationAdd(int nMenuId) {
        if(!onUpdateXML(false)) return;
    	// Add continuation page
        m_CertInfo.CertificateContinuation_Add(nMenuId);
    	m_CertInfo.SetPageLast();
		onPageLoad();
    }

    /**
     * Asks for confirmation with the same swapped "No"/"Yes" layout as delete; the current page is
     * not saved. After removal the form returns to the first page, since the index of the page
     * shown may no longer exist.
     */
    public void onButtonContinuationRemove() {
    	// Hide keyboards
        m_ListAdapter.hideKeyboards(m_ListView);
        // Display warning
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);
        alert.setMessage("Are you sure you want to delete the current continuation page?");
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                return;
            }
        });
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Delete
                m_CertInfo.CertificateContinuation_Remove();
                // Refresh page
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });        
        alert.setCancelable(true);
        alert.create().show();
    }

    /**
     * The list view is unbound while the adapter is emptied and refilled, then rebound. Indices 0
     * to 6 map to the fixed page loaders, with index 5 using the saved search text, and any other
     * index loads a continuation page. Back is disabled on the first page and next on the last.
     */
    public void onPageLoad() {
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
    	// Back Button
    	Button backButton = (Button) findViewById(R.id.backbutton);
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
     * Rows: 0 header, 1 reference, 2 number and, only for a new certificate, 3 template. A null
     * XML root means the certificate hasn't been created yet (onPage1_Save does that), so a
     * generated name and number are shown instead of stored ones, and the template combo is
     * offered only then and only when templates exist.
     */
    public void onPage1_Load() {
		m_ListAdapter.addItemSectionHeader("Certificate Info");
        // Edit ECert Title
        String szECertTitle = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szECertTitle);

        // Edit Certificate Number
        String szNumber = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szNumber);

        // Select (Template)
        if(m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()) {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Row 3 gets the certificate id as its data.
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }

    	return;
    }
    
    /**
     * On a certificate with no XML root this creates it and writes its default values; in every
     * case it writes the name and number from rows 1 and 2.
     */
    public void onPage1_Save() {
        if(m_CertInfo.m_pXMLDoc.getRoot() == null) {
            // New certificate
            m_CertInfo.CertificateNew(true);
            // Certificate Table
            m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
            m_CertInfo.CertificateWrite("Main", "Table", "MinorMultipleWorks");
            // New Certificate Default Values
            // Main
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", "None");
            m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
            m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
            m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
            // Organisation1
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            // Engineers
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            // Signatures
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            // Instruments
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentID");           
            // Update certificate number next
            if(!m_ListAdapter.getItemValue(2).equals("")) {
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }
        	// Update intent
            m_CertInfo.CertificateUpdateIntent(this.getIntent());
        }

        // Update certificate name
        String szName = m_ListAdapter.getItemValue(1); if(szName.equals("")) szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name",  szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  m_ListAdapter.getItemValue(2));
    }

    /**
     * The template is applied first and then the name and number from rows 1 and 2 are written on
     * top, so the values on screen win over the template's. The page is then rebuilt from the
     * updated document.
     */
    public void onPage1_SelchangeTemplate(String szName) {
        // Update certificate
        m_CertInfo.CertificateSaveFromTemplate(szName);
        // Update certificate name
        m_CertInfo.CertificateWrite("Certificates", "Name",  m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  m_ListAdapter.getItemValue(2));
        // Update certificate number next
        if(!m_ListAdapter.getItemValue(2).equals("")) {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }
        // Load page from file
        this.onPageLoad();
    }

    /**
     * Copies the certificate, then writes the name, number and template flag onto the copy, "1"
     * for a template save and "0" otherwise.
     */
    public void onPage1_SaveAs(int nMenuId, String name, String certificatenumber) {
        // Save as function - Note CertificateID changed by function below - requires updating current intent
        m_CertInfo.CertificateSaveAs();
        // Update Certificate Name
        m_CertInfo.CertificateWrite("Certificates", "Name",  name);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  certificatenumber);
        // Update template
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        } else {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
    	// Reload page
        if(m_CertInfo.GetPageCurrent() == 0) this.onPageLoad();
    	// Update intent and params
        m_CertInfo.CertificateUpdateIntent(this.getIntent());
    }

    /**
     * Rows 1 to 5 hold the client name, three address lines and postcode; row 6 is a header; rows
     * 7 to 11 hold the installation block. Only the client name, first address line and postcode
     * are marked required, which is what onButtonValidate checks.
     */
    public void onPage2_Load() {
		m_ListAdapter.addItemSectionHeader("Client Address");
        
        // Enter company, title, or name of occupier
        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        // Address
        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Installation Address Title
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
    	
    	// Set required field
    	m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
        
    	return;
    }
    
    /**
     * Clears both stored ids to "-1", then writes each address block and records it in the address
     * book; the client block is passed "0" as the last flag and the installation block "1".
     */
    public void onPage2_Save() {
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Add / edit address book item
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);        
        
    	m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        // Add / edit address book item
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }
    
    /**
     * Row 1 is a static label; rows 2 to 6 are the five circuit descriptions, then 7 departures, 8
     * risk assessment, 9 completion date and 10 comments, matching onPage3_Save.
     */
    public void onPage3_Load() {
		m_ListAdapter.addItemSectionHeader("Details Of The Minor Works");

        // Description of the minor works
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

        // Details of departures from BS 7671
        String szDetailsOfDepartures = m_CertInfo.CertificateRead("Main", "DetailsOfDepartures");
        m_ListAdapter.addItemEditMulti("Details of departures, if any, from BS 7671:2018 for the circuit altered or extended (Regulation 120.3, 133.1.3 and 133.5):\nWhere applicable, a suitable risk assessment(s) must be attached to the Certificate.", szDetailsOfDepartures);

        // Where applicable, a risk assessment must be attached to the Certificate.
        String szRiskAssessment = m_CertInfo.CertificateRead("Main", "RiskAssessment");
        m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szRiskAssessment, 0);

        // Date Minor Works Completed
        String szDateCompleted = m_CertInfo.CertificateRead("Main", "DateCompleted");
        // Dates are stored through GetDateUS when saving and shown through GetDateUK here, so load
        // and save convert in opposite directions.
        m_ListAdapter.addItemDateRight("Date minor works completed:", Common.GetDateUK(szDateCompleted));

        // Comments on the existing installation
        String szCommentsExisting = m_CertInfo.CertificateRead("Main", "CommentsExisting");
        m_ListAdapter.addItemEditMultiWithList("Comments on (including any defects observed in) the existing installation (Regulation 644.1.2):", szCommentsExisting, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        
    	return;
    }

    /**
     * Writes rows 2 to 10 back to the Main section, then adds the descriptions and comments to the
     * quick lists the load method's list buttons use.
     */
    public void onPage3_Save() {
    	m_CertInfo.CertificateWrite("Main", "DescriptionWorks1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Main", "DescriptionWorks2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "DescriptionWorks3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "DescriptionWorks4", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "DescriptionWorks5", m_ListAdapter.getItemValue(6));

    	m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", m_ListAdapter.getItemValue(7));

        m_CertInfo.CertificateWrite("Main", "RiskAssessment", m_ListAdapter.getItemValue(8));

        m_CertInfo.CertificateWrite("Main", "DateCompleted", Common.GetDateUS(m_ListAdapter.getItemValue(9)));

        m_CertInfo.CertificateWrite("Main", "CommentsExisting", m_ListAdapter.getItemValue(10));

        // Store quick lists
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(2), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(3), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(4), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(6), this);
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(10), this);
    }
    
    /**
     * Rows: 0 header, 1 label, 2 to 4 system types, 5 loop impedance, 6 label, 7 earthing
     * conductor, 8 label, 9 to 12 bonding services, 13 other.
     */
    public void onPage4_Load() {
    	m_ListAdapter.addItemSectionHeader("Presence And Adequacy Of Installation Earthing And Bonding Arrangements (Regulation 132.16)");

    	// System Type and earthing arrangements
    	m_ListAdapter.addItemStaticB("System type and earthing arrangements:");
        // TN-C-S
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        // The three system rows share one SystemType string, and each row is given its position
        // within it, 0 to 2, in the same order onPage4_Save joins them.
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szSystemType, 0);
        // TN-S
        m_ListAdapter.addItemCheckTickNA("TN-S", szSystemType, 1);
        // TT
        m_ListAdapter.addItemCheckTickNA("TT", szSystemType, 2);
        // Earth fault loop impedance at the distribution
        String szEarthFaultLoop = m_CertInfo.CertificateRead("Main", "EarthFaultLoopAtDB");
        m_ListAdapter.addItemEditBottom("Earth fault loop impedance at distribution board (Zdb) supplying the final circuit (Ω):", szEarthFaultLoop);
        
        // Presence of adequate main protective conductors for:
    	m_ListAdapter.addItemStaticB("Presence of adequate main protective conductors:");
        String szEarthingConductor = m_CertInfo.CertificateRead("Main", "EarthingConductor");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Earthing Conductor", szEarthingConductor, 0);

        // Main protective bonding conductor(s) to:
    	m_ListAdapter.addItemStaticB("Main protective bonding conductor(s) to:");
        String szBondingService = m_CertInfo.CertificateRead("Main", "BondingService");
        // The four bonding rows share the BondingService string in the same way, at positions 0 to
        // 3.
        m_ListAdapter.addItemCheckTickCrossLIMNA("Water", szBondingService, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Gas", szBondingService, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Oil", szBondingService, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Structural Steel", szBondingService, 3);
        String szOther = m_CertInfo.CertificateRead("Main", "BondingOther");
        m_ListAdapter.addItemEditRight("Other:", szOther);

    }
    
    /**
     * Joins the values of rows 2 to 4 into SystemType and rows 9 to 12 into BondingService; for
     * example row values "1", "2" and "2" are stored as "122", which the load method splits again
     * by position.
     */
    public void onPage4_Save() {
    	String szSystemType = m_ListAdapter.getItemValue(2); szSystemType = szSystemType + m_ListAdapter.getItemValue(3); szSystemType = szSystemType + m_ListAdapter.getItemValue(4);
    	m_CertInfo.CertificateWrite("Main", "SystemType", szSystemType);

    	m_CertInfo.CertificateWrite("Main", "EarthFaultLoopAtDB", m_ListAdapter.getItemValue(5));

    	m_CertInfo.CertificateWrite("Main", "EarthingConductor", m_ListAdapter.getItemValue(7));

    	String szBondingService = m_ListAdapter.getItemValue(9); szBondingService = szBondingService + m_ListAdapter.getItemValue(10); szBondingService = szBondingService + m_ListAdapter.getItemValue(11); szBondingService = szBondingService + m_ListAdapter.getItemValue(12);
    	m_CertInfo.CertificateWrite("Main", "BondingService", szBondingService);

    	m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(13));
    }
    
    /**
     * Receives the list position of the tapped system row, 2 to 4, after the adapter has handled
     * the click. The other two rows are set to "2". If the same row is tapped twice running and
     * then reads "0", all three are reset to "0". Example: tapping TN-S (3) sets rows 2 and 4 to
     * "2"; tapping it again while it reads "0" clears rows 2, 3 and 4.
     */
    public void onPage4_ButtonSystem(int nLastSelected) {
        if(nLastSelected == 2) {
        	// TN-C-S
        	m_ListAdapter.setItemValue(3, "2");
        	m_ListAdapter.setItemValue(4, "2");
        } else if(nLastSelected == 3) {
        	// TN-S
        	m_ListAdapter.setItemValue(2, "2");
        	m_ListAdapter.setItemValue(4, "2");
        } else {
        	// TT
        	m_ListAdapter.setItemValue(2, "2");
        	m_ListAdapter.setItemValue(3, "2");
        }
        // Allow for un-select, set all to blank
        if(this.m_nLastSelected == nLastSelected) {
	        if(m_ListAdapter.getItemValue(nLastSelected).equals("0")) {
	            m_ListAdapter.setItemValue(2, "0");
	            m_ListAdapter.setItemValue(3, "0");
	            m_ListAdapter.setItemValue(4, "0");
	        }
        }
        // Refresh values
        m_ListAdapter.refresh();
        // Update last selected
        m_nLastSelected = nLastSelected;
    }
    
    /**
     * Row 2 is the instrument-set combo over the "Instruments" list, and rows 3 to 8 are the
     * serial numbers, matching onPage5_Save and onPage5_SelchangeInstrument.
     */
    public void onPage5_Load() {
   	 	m_ListAdapter.addItemSectionHeader("Test Results For The Circuit Altered Or Extended");

   	   	// Instruments used section (Instrument set used)
        m_ListAdapter.addItemStaticB("Instruments Used (Serial Numbers):");
        String szName = m_CertInfo.CertificateRead("TestInstruments", "Name");
        m_ListAdapter.addItemComboRight("Instrument Set:", szName, "Instruments");
        m_ListAdapter.addItemEditRight("Multi-functional:", m_CertInfo.CertificateRead("TestInstruments", "Multifunctional"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Insulation resistance:", m_CertInfo.CertificateRead("TestInstruments", "InsulationResistance"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Continuity:", m_CertInfo.CertificateRead("TestInstruments", "Continuity"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Earth electrode resistance:", m_CertInfo.CertificateRead("TestInstruments", "EarthElectrode"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Earth fault loop impedance:", m_CertInfo.CertificateRead("TestInstruments", "EarthFaultLoop"), InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("RCD:", m_CertInfo.CertificateRead("TestInstruments", "RCD"), InputType.TYPE_CLASS_NUMBER);
        
    	return;
    }

    /**
     * The instrument set is stored inline: both ids are reset to "-1", the entry is marked enabled
     * and visible, and rows 2 to 8 are written.
     */
    public void onPage5_Save() {
        // Reset TestInstrumentID
        m_CertInfo.CertificateWrite("Main", "TestInstrumentID", "-1");
        // Instrument
        m_CertInfo.CertificateWrite("TestInstruments", "ID", "-1");
        m_CertInfo.CertificateWrite("TestInstruments", "Enabled", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Visible", "1");
        m_CertInfo.CertificateWrite("TestInstruments", "Name", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("TestInstruments", "Multifunctional", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("TestInstruments", "InsulationResistance", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("TestInstruments", "Continuity", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("TestInstruments", "EarthElectrode", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("TestInstruments", "EarthFaultLoop", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("TestInstruments", "RCD", m_ListAdapter.getItemValue(8));
    }
    
    /**
     * Fills rows 2 to 8 from the named instrument set; when no set is found the rows stay as they
     * are.
     */
    public void onPage5_SelchangeInstrument(String szName) {
        ItemInstrument tInstrument = Common.GetInstrument(szName, this);
        if(tInstrument == null) return;
        m_ListAdapter.setItemValue(2, tInstrument.szName);
        m_ListAdapter.setItemValue(3, tInstrument.szMultifunctional);
        m_ListAdapter.setItemValue(4, tInstrument.szInsulation);
        m_ListAdapter.setItemValue(5, tInstrument.szContinuity);
        m_ListAdapter.setItemValue(6, tInstrument.szEarthElectrode);
        m_ListAdapter.setItemValue(7, tInstrument.szEarthFaultLoop);
        m_ListAdapter.setItemValue(8, tInstrument.szRCD);
    }

    /**
     * Rows: 0 header, 1 search box, row 2 "Found" line only while searching, then one row per
     * matching board, a blank header, and "Add New D.B." last. Matching trims the text and
     * compares lower case as a substring of the designation or location; for example "d.b."
     * matches the default designation "D.B. 1".
     */
    public void onPage6_Load(String szSearchText) {
        // Search for results
        String szSearch = szSearchText.toLowerCase(Locale.ENGLISH).trim();
        // Load page
        m_ListAdapter.addItemSectionHeader("Distribution Boards");
        // Search text
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearchText);
        if(!szSearch.equals("")) {
            // Placeholder for row 2; its text is replaced at the end once the number of matches is
            // known.
            m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);
        }
        // Default distribution board
        String szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
        String szInfo = "Location: "+ szLocation;
        // Number of ways
        XMLNodeList collection = this.m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        if(collection.getLength() > 0) szInfo = szInfo + "\nNumber of ways: "+ collection.getLength();
        // Attachments
        int nAttachments = m_CertInfo.GetAttachmentsCount("0");
        if(nAttachments != 0) {
            szInfo = szInfo + "\nAttachments: "+ nAttachments;
        }
        // Observations
        int nObservations = m_CertInfo.GetObservationsCount("Main", true);
        if(nObservations != 0) {
            szInfo = szInfo + "\nObservations: "+ nObservations;
        }
        String szTitle = m_CertInfo.CertificateRead("Main", "DBDesignation");
        // Add default board if it matches the search
        int nAdded = 0;
        boolean bFound = szSearch.equals("") || szTitle.toLowerCase(Locale.ENGLISH).contains(szSearch) || szLocation.toLowerCase(Locale.ENGLISH).contains(szSearch);
        if(bFound) {
            int nItem = m_ListAdapter.addItemArrowWithIcon(szTitle, szInfo, R.drawable.icon_listitemedit1);
            // The row's data is the section name, "Main" here, which onPage6_ButtonDB sends to the
            // board editor.
            m_ListAdapter.setItemData(nItem, "Main");
            nAdded++;
        }
        // Continuation boards
        collection = this.m_CertInfo.CertificateGetContinuations(true);
        for(int i = 0; i < collection.getLength(); i++) {
            Node node = collection.item(i);
            // Location
            szLocation = m_CertInfo.CertificateRead(node.getNodeName() + "_Main", "DBLocation");
            szInfo = "Location: "+ szLocation;
            // Number of ways
            XMLNodeList ways = this.m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + node.getNodeName() + "_TestResults/TestResult");
            if (ways.getLength() > 0) szInfo = szInfo + "\nNumber of ways: " + ways.getLength();
            // Attachments
            String szDateCreated = m_CertInfo.CertificateRead(node.getNodeName(), "DateCreated");
            int nCntAttachments = m_CertInfo.GetAttachmentsCount(szDateCreated);
            if(nCntAttachments != 0) {
                szInfo = szInfo + "\nAttachments: "+ nCntAttachments;
            }
            // Observations
            nCntAttachments = m_CertInfo.GetObservationsCount(node.getNodeName(), true);
            if(nCntAttachments != 0) {
                szInfo = szInfo + "\nObservations: "+ nCntAttachments;
            }
            // Title
            szTitle = m_CertInfo.CertificateRead(node.getNodeName() + "_Main", "DBDesignation");
            // Add board if it matches the search
            bFound = szSearch.equals("") || szTitle.toLowerCase(Locale.ENGLISH).contains(szSearch) || szLocation.toLowerCase(Locale.ENGLISH).contains(szSearch);
            if(bFound) {
                int nItem = m_ListAdapter.addItemArrowWithIcon(szTitle, szInfo, R.drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(nItem, node.getNodeName());
                nAdded++;
            }
        }
        // Update title
        if(nAdded > 1) {
            m_ListAdapter.getItem(0).setText("Distribution Boards (" + nAdded + ")");
        }
        // Example: a search matching three boards shows "Found: 3 Distribution Boards matching
        // ..."; no match shows "Found: 0 Distribution Boards matching ...".
        if(!szSearch.equals("")) {
            if(nAdded == 1) {
                m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearchText + "\".");
            } else {
                m_ListAdapter.setItemText(2, "Found: " + nAdded + " Distribution Boards matching \"" + szSearchText + "\".");
            }
        }
        // Add new distribution board
        m_ListAdapter.addItemSectionHeader("");
        int nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
        // Empty data marks the add-new row.
        m_ListAdapter.setItemData(nItem, "");
    }

    /**
     * The last row is "Add New D.B.": the search is cleared and an empty section is sent, so the
     * list comes back unfiltered when onActivityResult reloads it. Any other position sends that
     * row's data as the section.
     */
    public void onPage6_ButtonDB(int nIndex) {
        // Show distribution board
        Intent theIntent = new Intent(this, CertificateDB.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        if(nIndex == m_ListAdapter.getCount() - 1) {
            m_szSearchDB = "";
            theIntent.putExtra("section", "");
        } else  {
            theIntent.putExtra("section", m_ListAdapter.getItemData(nIndex));
        }
        startActivityForResult(theIntent, DB_RETURN_VALUE);
    }

    /**
     * The board page has nothing to save: boards are edited in the separate board screen.
     */
    public void onPage6_Save() {
    }

    public void onPage7_Load() {
		m_ListAdapter.addItemSectionHeader("Declaration");

        // Select company
        String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
        // Enter company details or select from address book
        String szAddressDet1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddressDet1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddressDet2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nItem = m_ListAdapter.addItemEditLeft("", szAddressDet2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        String szAddressDet3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szAddressDet3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Enter company Tel
        String szTelNo = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelNo, 140, InputType.TYPE_CLASS_NUMBER);
        // Enter registration no
        String szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Full name of signatory
        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
        ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
        // Position
        m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
        // Date signed
        String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);

        if(Common.IsMultiSignature(this)) {
            // Reviewed and confirmed by
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            ItemEngineer tEngineer2 = m_CertInfo.GetEngineer("NameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", tEngineer2.szName, "Engineers", 140);
            // Position
            m_ListAdapter.addItemComboLeft("Position:", tEngineer2.szPosition, "Position", 140);
            // Date signed
            String szDateSigned2 = m_CertInfo.CertificateRead("Main", "DateSign2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned2), 140);
        }
    }
    
    /**
     * Stores the organisation inline, resets the engineer and signature ids to "-1", then sets
     * engineer and signature from rows 9 and 10. When multi-signature is off there are no rows 13
     * to 15, so the second engineer, signature and date are copies of the first.
     */
    public void onPage7_Save() {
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
    	m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));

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

    /**
     * Continuation pages are laid out by ItemCertInfo directly into the shared adapter.
     */
    public void onPage8_LoadContinuation() {
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }
    
    /**
     * Counterpart of onPage8_LoadContinuation; ItemCertInfo reads the rows it laid out.
     */
    public void onPage8_SaveContinuation() {
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }
    
    /**
     * Saves the shown page using the branch that matches the current index, so callers must call
     * it before changing the page. With bClose true it also saves the certificate and closes it.
     * It returns true once the work is done, and callers check the result before going on.
     */
    public boolean onUpdateXML(boolean bClose) {
    	// Update XML document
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
    		// Save certificate
	    	m_CertInfo.CertificateSave();
	    	// Close certificate
	    	m_CertInfo.CertificateClose();
    	}
        return true;
    }

}
