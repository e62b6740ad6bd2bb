/*
 * Drives a paged editor for one domestic visual condition certificate, held in the shared
 * ItemCertInfo, using a single list whose rows are rebuilt for each page. onPageLoad clears the
 * adapter and calls the current page's onPageN_Load, which adds rows in a fixed order; onUpdateXML
 * calls the matching onPageN_Save, which reads the same rows back by position and writes them into
 * the certificate XML. Back, next, jump, the options menu and leaving the screen first run
 * onUpdateXML, because the next onPageLoad discards every row. Row positions used in load, save
 * and click handling must stay in step.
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

public class CertificateDomVisualCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener {

    //
    //m_CertInfo.GetPageCurrent() explanation:
    //
    //0 - Cert Info
    //1 - Client and Installation Address
    //2 - Summary of the Condition of the Installation
    //3 - Observations and Recommendations
    //4 - Supply Characteristics and Earthing Arrangements
    //5 - Consumer Unit(s)
    //6 - Final Circuits
    //7 - Wiring and Bonding
    //8 - Declaration

    private MultiListAdapter 		m_ListAdapter;
    /**
     * Shows the rows of whichever page is current; onPageLoad detaches the adapter from it while
     * the rows are cleared and re-added, then attaches it again.
     */
    private ListView 				m_ListView;
    /**
     * Shared certificate state taken from ItemCertInfo.getInstance in onCreate; it carries the XML
     * document, the current page number and the page count, and every load and save on this screen
     * goes through it.
     */
    private ItemCertInfo 			m_CertInfo;
    /**
     * Row index of the previous tap in a tick group, compared by onButtonGroup to spot a second
     * tap on the same row. It is one value shared by every group on every page, starting at 0.
     */
    private int 					m_nLastSelected = 0;
    /**
     * Text of the observation search box. onPageLoad passes it to onPage4_Load so the filter
     * survives page reloads, and onPage4_ButtonObservation empties it when a new observation is
     * added.
     */
    private String	 				m_szSearchObservations = "";

    /**
     * Request codes for activities started from this screen. onActivityResult reloads the page for
     * OBSERVATION_RETURN_VALUE and CIRCUIT_RETURN_VALUE on RESULT_OK and stamps DateEmailed for
     * EMAIL_RETURN_VALUE; the other codes have no branch of their own here.
     */
    public final static	int ATTACHMENTS_RETURN_VALUE = 101;
    public final static	int NOTES_RETURN_VALUE = 102;
    public final static	int REMINDER_RETURN_VALUE = 103;
    public final static	int OBSERVATION_RETURN_VALUE = 104;
    public final static	int CIRCUIT_RETURN_VALUE = 105;
    public final static	int EMAIL_RETURN_VALUE = 120;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_default);

		// The instance is resolved from the launching intent, and a certificate that is not open
		// yet is opened before any page reads from it.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(!m_CertInfo.IsOpen()) {
			m_CertInfo.CertificateOpen();
		}

        setTitle(m_CertInfo.GetCertificateName());

    	// This activity is passed twice; besides being the context it implements
    	// OnItemUpdatedListener, whose onItemUpdated reacts to the observation search row.
    	m_ListAdapter = new MultiListAdapter(this, this);
    	
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

        // With startup data pending, page 0 rows are built and then saved: onPage1_Save reads rows
        // 1 and 2 and creates the certificate when the XML has no root, so
        // UpdateCertificateFromStartupData runs against a certificate that exists. onPageLoad
        // below then rebuilds the list from scratch for the current page.
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData) {
	        onPage1_Load();
	        onPage1_Save();
	        m_CertInfo.UpdateCertificateFromStartupData();
        }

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
	 * These three menu entries reach the same handlers as the options dialog; the options entry
	 * passes a null view, which onButtonOptions never reads.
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

	@Override
    public void onActivityResult(int nRequestCode, int resultCode, Intent data) {
        super.onActivityResult(nRequestCode, resultCode, data);
        // An observation or circuit editor returning RESULT_OK has changed the XML, so the current
        // page is rebuilt from it to show the new values.
        if((nRequestCode == OBSERVATION_RETURN_VALUE || nRequestCode == CIRCUIT_RETURN_VALUE) && resultCode == RESULT_OK) {
            onPageLoad();
        } else if(nRequestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) {
            // A successful email stamps DateEmailed in the Certificates section with the value
            // from Common.GetDateUpdatedOLD.
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // The adapter handles the result first; the page-specific follow-ups below run only when
        // it returns true.
        if(!m_ListAdapter.onActivityResult(nRequestCode, resultCode, data)) return;

        if(m_CertInfo.GetPageCurrent() == 0) {
            // On page 0 a value picked for the Templates combo, row 3 in onPage1_Load, is applied
            // as a template; an empty value leaves the certificate unchanged.
            if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) {
                if(!data.getStringExtra("value").equals("")) {
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        } else if(m_CertInfo.GetPageCurrent() == 2) {
            // On page 2 a new NextInspection choice is passed on to UpdateAutomaticReminder;
            // listid is null-checked before the comparison.
            if(data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection")) {
                m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
            }
        }
    }

    @Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
    	// The adapter handles the tap itself first; the branches below then adjust sibling rows or
    	// open an editor, chosen by page and by row positions fixed in that page's load method.
    	m_ListAdapter.onItemClick(arg0, view, position, id);

    	if(m_CertInfo.GetPageCurrent() == 2) {
    		// Rows 7 and 8 of page 2 are the Recommended and Not recommended ticks that share the
    		// InspectionIs string.
    		if(position == 7 || position == 8) onButtonGroup(position, 7, 8);
    	} else if(m_CertInfo.GetPageCurrent() == 3) {
    		// Every tap on the observations page goes to onPage4_ButtonObservation, which ignores
    		// rows without an ItemObservation.
    		onPage4_ButtonObservation(position);
    	} else if(m_CertInfo.GetPageCurrent() == 4) {
    		// Rows 2 to 4 are the three SystemType ticks and rows 11 and 12 the two EarthMeans
    		// ticks built in onPage5_Load; each range acts as one group.
    		if(position >= 2 && position <= 4) onButtonGroup(position, 2, 4);
    		else if(position == 11 || position == 12) onButtonGroup(position, 11, 12);
    	} else if(m_CertInfo.GetPageCurrent() == 6) {
    		// Final circuit rows carry their circuit number as item data, and
    		// onPage7_ButtonCircuit skips rows whose data is empty.
    		onPage7_ButtonCircuit(position);
    	} else if(m_CertInfo.GetPageCurrent() == 7) {
    		// Rows 2 and 3 of page 7 are the Present and Not present ticks of
    		// SupplementaryBonding.
    		if(position == 2 || position == 3) onButtonGroup(position, 2, 3);
    	} else if(m_CertInfo.GetPageCurrent() == 8) {
    		// The declaration ticks are the last two rows, counted from the end because the
    		// multi-signature block changes how many rows come before them.
    		if(position >= m_ListAdapter.getCount() - 2) onButtonGroup(position, m_ListAdapter.getCount() - 2, m_ListAdapter.getCount() - 1);
    	}
    }

    @Override
    public void onItemUpdated(int itemID, final String value) {
        // Item 1 of page 3 is the search row. The rebuild is posted to run 50 ms later instead of
        // inside this callback; it hides the keyboard, records the term with
        // Common.UpdateSearchList and refills only the observations page with the new filter.
        if(m_CertInfo.GetPageCurrent() == 3 && itemID == 1) {
            // Kept in the field so later onPageLoad calls go on applying the same filter.
            m_szSearchObservations = value;
            final Context context = this;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    m_ListAdapter.hideKeyboards(m_ListView);
                    Common.UpdateSearchList("Observation", m_szSearchObservations, context);
                    // The list is refilled directly rather than through onPageLoad, so the back
                    // and next buttons keep their current state.
                    m_ListAdapter.removeAll();
                    onPage4_Load(value);
                    m_ListView.setAdapter(m_ListAdapter);
                    m_ListAdapter.refresh();
                }
            }, 50);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            // Any change to landscape or portrait hides open keyboards so they do not stay over
            // the rebuilt layout.
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    /**
     * Row buttons need no handling on this screen.
     */
    public void onItemButtonClicked(int id) {
    	return;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    	// Keyboards are hidden, then the current page is written and, with bClose true, the
    	// certificate is saved and closed; onCreate reopens it when IsOpen reports it closed.
    	m_ListAdapter.hideKeyboards(m_ListView);
    	onUpdateXML(true);        
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
    	// Leaving the screen saves and closes the certificate first; the return check would keep
    	// the user here, but onUpdateXML returns true on every path.
    	m_ListAdapter.hideKeyboards(m_ListView);
    	if(!onUpdateXML(true)) return;
        super.onBackPressed();
    }

    public void onButtonBack(View view) {
    	// Nothing happens on the first page. The page is saved before SetPagePrevious because
    	// onPageLoad clears every row and unsaved edits would be lost; bClose is false so the
    	// certificate stays open.
    	if(m_CertInfo.GetPageFirst()) return;
    	m_ListAdapter.hideKeyboards(view);
    	if(!onUpdateXML(false)) return;
    	m_CertInfo.SetPagePrevious();		// Set current page to previous
		onPageLoad();
    }

    public void onButtonNext(View view) {
    	// Mirror of onButtonBack: nothing on the last page, otherwise the page is saved, the page
    	// number stepped forward and the list rebuilt.
    	if(m_CertInfo.GetPageLast()) return;
    	m_ListAdapter.hideKeyboards(view);
    	if(!onUpdateXML(false)) return;
    	m_CertInfo.SetPageNext();		// Set current page to next
		onPageLoad();
    }

    public void onButtonJump(View view) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);

        ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The nine titles are added in page order, so a row's position is also its page number for
        // SetPageCurrent; GetListJumptTo may append further entries after them, reached by the
        // same position rule.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Summary Of The Condition Of The Installation");
        mListAdapter.addItem("Observations And Recommendations");
        mListAdapter.addItem("Supply Characteristics And Earthing Arrangements");
        mListAdapter.addItem("Consumer Unit(s) / Distribution Board(s)");
        mListAdapter.addItem("Final Circuits");
        mListAdapter.addItem("Wiring And Bonding");
        mListAdapter.addItem("Declaration");
        m_CertInfo.GetListJumptTo(mListAdapter);

        // The current page's row is checked, which relies on the same position-to-page match.
        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Jump To");
        alert.setView(textEntryView);

        final AlertDialog dialog = alert.create();

        listView.setAdapter(mListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,	int position, long id) {
                // When the options adapter's own handler returns true the tap stops there;
                // otherwise the dialog closes, the current page is saved and the chosen page is
                // loaded.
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
        // The current page is saved before the options are built, so every action picked from the
        // dialog works on a certificate holding the latest edits.
        if(!onUpdateXML(false)) return;

        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) textEntryView.findViewById(R.id.list_items);

        ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // ItemCertInfo fills the dialog; each row's item data is a MENU_ constant, and the click
        // handler below dispatches on it by exact value or by FIRST..LAST range.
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

                // The menu id comes from the clicked row's data, not from its position, so the
                // option list may vary per certificate.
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
                } else if(nMenuItem == ItemCertInfo.MENU_RENUMBERITEMS) {
                    onButtonObservationsRenumber();
                } else if(nMenuItem == ItemCertInfo.MENU_COPYITEMS) {
                    onButtonObservationsCopy();
                } else if(nMenuItem == ItemCertInfo.MENU_PASTEITEMS || nMenuItem == ItemCertInfo.MENU_PASTEASNEWITEMS) {
                    onButtonObservationsPaste(nMenuItem);
                } else if(nMenuItem == ItemCertInfo.MENU_DELETEITEMS) {
                    onButtonObservationsDeleteAll();
                }
            }
        });

        dialog.show();
    }

    public void onButtonExport() {
        // Export saves and closes the certificate, then hands it to the shared export task.
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(true)) return;
        CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
        task.addFile(this.m_CertInfo);
        task.execute();
    }

    public void onButtonEmail() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Email saves the page without closing and passes the certificate to the PDF task without
        // setting m_nAction.
        if(!onUpdateXML(false)) return;
        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
        pdfProgress.addFile(m_CertInfo);
        pdfProgress.execute("");
    }

    public void onButtonSaveToCloud(int nQualifier) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if(!onUpdateXML(false)) return;
        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
        pdfProgress.addFile(m_CertInfo);
        // Only the Dropbox, Google Drive and OneDrive ids are routed here from the options dialog,
        // so any id other than the first two selects OneDrive.
        if(nQualifier == ItemCertInfo.MENU_SAVETO_DROPBOX) {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        } else if(nQualifier == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        } else {
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }
        pdfProgress.execute("");
    }

    public void onButtonValidate() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The current page is saved first; the return value is not checked here.
        onUpdateXML(false);
        int nItem, nPage;
        boolean bFound = false;
        // The starting page is kept in nPage so it can be restored when nothing is missing. Pages
        // 1 to m_nPageCountMain - 1 are scanned by setting m_nPageCurrent directly; page 0 is
        // skipped.
        nPage = m_CertInfo.m_nPageCurrent;
        for(int i=1; i<m_CertInfo.m_nPageCountMain ; i++) {
        	m_CertInfo.m_nPageCurrent = i;
			onPageLoad();	// Reload page, this required as some required fields are disabled, when user question is answered in else earlier field
        	// Every required row that is empty is flagged for validation display. Only the first
        	// one moves the list, to the row above it, or to row 0 itself. Example: on page 1 with
        	// an empty client name, row 1 is flagged and the list scrolls to row 0.
        	for(nItem=0; nItem<m_ListAdapter.getCount(); nItem++) {
                if (m_ListAdapter.getItemRequired(nItem)) {
                    if (m_ListAdapter.getItemEmpty(nItem)) {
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
        	// Scanning stops at the first page with a gap, and that page stays loaded with its
        	// flagged rows; no save runs between pages because the loads only read.
        	if(bFound) break;
        }
        
        // When every required row is filled, the starting page is restored and a success message
        // is shown.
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
        Intent theIntent = new Intent(this, CertificateAttachments.class);
        // The certificate is passed on as the same data parcelable this activity was started with.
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
        // A Delete setting of "0" in security.xml denies the action before any prompt is shown.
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
        // The positive button is labelled No and only closes the dialog; the negative button
        // labelled Yes moves the certificate to the recycle bin and finishes this activity.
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
        // Saving as a new document needs the SaveAs setting in security.xml to be other than "0".
        if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        // The defaults match the certificate case. A certificate prefills the current certificate
        // number; a template starts with no number and sets the dialog's template flag.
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
	        	
	            public void onClick(DialogInterface dialog, String name, String certificatenumber) {
                    // A non-empty number typed for a new certificate advances the next-number
                    // counter before onPage1_SaveAs writes the copy.
                    if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !certificatenumber.equals("")) {
                        m_CertInfo.SetCertificateNumberNext(certificatenumber.toString());
                    }
                    onPage1_SaveAs(nMenuId, name, certificatenumber);
	            }
	        }).
	        setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            }
	        }).build().show();
    }

    public void onButtonStatus(int nMenuId) {
        if(!onUpdateXML(false)) return;
    	// The status change is applied after the page is saved, so it works on current values.
    	m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId) {
        if(!onUpdateXML(false)) return;
        // Auto-fill receives the live adapter as well as the saved certificate, so it can work on
        // the rows on screen.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // The page is saved and the certificate closed before the reminder screen opens; the
        // return value is ignored.
        onUpdateXML(true);
        Intent theIntent = new Intent(this, RemindersAdd.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        startActivityForResult(theIntent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId) {
        if(!onUpdateXML(false)) return;
        // The new continuation page becomes the last page, which is then shown.
        m_CertInfo.CertificateContinuation_Add(nMenuId);
    	m_CertInfo.SetPageLast();
		onPageLoad();
    }

    public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);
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
                // After removal the first page is set and shown, since the continuation page being
                // viewed has been removed.
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });        
        alert.setCancelable(true);
        alert.create().show();
    }

    public void onButtonObservationsRenumber()
    {
        XMLNodeList pNodes;

        // Observations get Item values 1, 2, 3 and so on in the order CertificateGetObservations
        // returns them, so items numbered 1, 4 and 9 become 1, 2 and 3. Positions is left
        // unchanged, and the page reloads without a save first.
        pNodes = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pNodes.getLength(); i++)
        {
            Node pNode = pNodes.item(i);
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(i + 1), pNode);
        }

        onPageLoad();
    }

    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // ItemCopyObservations is static, so the copy lasts beyond this activity. bGotData is set
        // even when there are no observations, and the old list is emptied by removing all of its
        // own elements.
        ItemCopyObservations.bGotData = true;
        ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);

        XMLNodeList pNodes;

        pNodes = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pNodes.getLength(); i++)
        {
            Node pNode = pNodes.item(i);
            ItemCopyObservation szItem = new ItemCopyObservation();
            // Only Positions, Item, Description and Code are carried in each copied entry.
            szItem.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pNode);
            szItem.szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            szItem.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            szItem.szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNode);
            ItemCopyObservations.szItems.add(szItem);
        }
    }

    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Paste does nothing until a copy has been taken.
        if(!ItemCopyObservations.bGotData)
        {
            return;
        }

        int nLineCount = 0;

        Node pNode = null;

        // A plain paste replaces: the whole Observations node is removed before the copies are
        // added. Paste as new keeps the existing observations and counts them in nLineCount.
        if(nMenuId == ItemCertInfo.MENU_PASTEITEMS)
        {
            pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
            if(pNode != null)
            {
                pNode.getParentNode().removeChild(pNode);
            }
        }
        else
        {
            XMLNodeList pNodes;

            pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Observations/Observation");
            nLineCount = pNodes.getLength();
        }

        for(int i = 0; i < ItemCopyObservations.szItems.size(); i++)
        {
            ItemCopyObservation szItem = ItemCopyObservations.szItems.get(i);

            // Each copy gets a fresh node from CertificateGetObservationNew under Main.
            pNode = m_CertInfo.CertificateGetObservationNew("Main", false);
            if(nMenuId == ItemCertInfo.MENU_PASTEITEMS)
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", szItem.szPosition, pNode);
            }
            else
            {
                // For paste as new, Positions is shifted by the existing count: with 4
                // observations present, a copied Positions of "2" becomes "6". Item numbers are
                // copied unchanged in both modes.
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(szItem.szPosition) + nLineCount), pNode);
            }
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", szItem.szItem, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", szItem.szDescription, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Code", szItem.szCode, pNode);
        }

        onPageLoad();
    }

    public void onButtonObservationsDeleteAll()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete all observations?");
        // As in the other prompts, the positive button is No and only closes; the negative button
        // is Yes.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_ListAdapter.hideKeyboards(m_ListView);

                // Removing the Observations node drops every observation at once; the page is then
                // rebuilt to show the empty list.
                Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
                if(pNode != null)
                {
                    pNode.getParentNode().removeChild(pNode);
                }

                onPageLoad();
            }
        });
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onPageLoad() {
        // The adapter is detached while the rows are cleared and re-added, then attached again.
        // Page numbers other than 0 to 8 load a continuation page from ItemCertInfo.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        if(m_CertInfo.GetPageCurrent() == 0)      onPage1_Load();
        else if(m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
        else if(m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
        else if(m_CertInfo.GetPageCurrent() == 3) onPage4_Load(m_szSearchObservations);
        else if(m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
        else if(m_CertInfo.GetPageCurrent() == 5) onPage6_Load();
        else if(m_CertInfo.GetPageCurrent() == 6) onPage7_Load();
        else if(m_CertInfo.GetPageCurrent() == 7) onPage8_Load();
        else if(m_CertInfo.GetPageCurrent() == 8) onPage9_Load();
        else                    	              onPage10_LoadContinuation();
    	m_ListView.setAdapter(m_ListAdapter);
    	Button backButton = (Button) findViewById(R.id.backbutton);
    	// Back and next are disabled at the ends, matching the early returns in onButtonBack and
    	// onButtonNext.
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

    public void onPage1_Load() {
		m_ListAdapter.addItemSectionHeader("Certificate Info");
        // Rows: 0 header, 1 reference, 2 number and, for a new certificate with templates, 3
        // template. Before the XML has a root, name and number are proposals from ItemCertInfo
        // rather than stored values.
        String szECertTitle = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szECertTitle);

        String szNumber = m_CertInfo.m_pXMLDoc.getRoot() == null ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szNumber);

        if(m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()) {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Index 3 is the template row just added; its data carries m_dwCertificateId.
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }

    	return;
    }

    public void onPage1_Save() {
        // A missing root means the certificate is new: it is created and seeded with the table
        // name, ID -1, Observations "12", a ten-year next inspection text, 60 zeros for the
        // FinalCircuits ticks (five per circuit for 12 circuits) and default organisation,
        // engineers and signatures.
        if(m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "DomesticVisualCondition");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
            m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years or change of tenant/owner");
            m_CertInfo.CertificateWrite("Main", "FinalCircuits", "000000000000000000000000000000000000000000000000000000000000");
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            // A typed number advances the next-number counter, and the intent is updated to point
            // at the new certificate.
            if(!m_ListAdapter.getItemValue(2).equals("")) {
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }
            m_CertInfo.CertificateUpdateIntent(this.getIntent());
        }

        // An empty reference is replaced with a newly generated name; the number is stored as
        // typed, even when empty.
        String szName = m_ListAdapter.getItemValue(1); if(szName.equals("")) szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name",  szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szName) {
        // The template is applied first, then rows 1 and 2 are written over it so the name and
        // number on screen are kept; the page is reloaded afterwards.
        m_CertInfo.CertificateSaveFromTemplate(szName);
        m_CertInfo.CertificateWrite("Certificates", "Name",  m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  m_ListAdapter.getItemValue(2));
        if(!m_ListAdapter.getItemValue(2).equals("")) {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }
        this.onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String name, String certificatenumber) {
        // Name, number and the Template flag ("1" for a template, "0" otherwise) are written after
        // CertificateSaveAs. Only page 0 shows name and number, so only it is reloaded.
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name",  name);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber",  certificatenumber);
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        } else {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
        if(m_CertInfo.GetPageCurrent() == 0) this.onPageLoad();
        m_CertInfo.CertificateUpdateIntent(this.getIntent());
    }

    public void onPage2_Load() {
		// Rows: 0 header, 1 to 5 client name, three address lines and postcode, 6 header, 7 to 11
		// the same for the installation; onPage2_Save reads these positions.
		m_ListAdapter.addItemSectionHeader("Client Address");
        
        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        
        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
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
    	
    	// Only client name, first address line and postcode stay required, and onButtonValidate
    	// checks just those rows.
    	m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
        
    	return;
    }

    public void onPage2_Save() {
        // The client and installation link IDs are reset to -1 before the typed text is written.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Both address blocks are sent to Common.UpdateAddressBook; the last argument is "0" for
        // the client block and "1" for the installation block.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);        
        
    	m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load() {
		// Rows: 1 condition, 2 age, 3 alterations, 4 header, 5 next inspection, 6 label, 7 and 8
		// the InspectionIs ticks.
		m_ListAdapter.addItemSectionHeader("Summary Of The Condition Of The Installation");
        String szGeneralCondition = m_CertInfo.CertificateRead("Main", "GeneralCondition");
        m_ListAdapter.addItemEditMultiWithList("General condition of the installation:", szGeneralCondition, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        String szApproximateAge = m_CertInfo.CertificateRead("Main", "ApproximateAge");
        m_ListAdapter.addItemComboRight("Approximate age of the installation (years):", szApproximateAge, "NumberList1");
        String szEvidenceAlterations = m_CertInfo.CertificateRead("Main", "EvidenceAlterations");
        m_ListAdapter.addItemTextYesNoNA("Evidence of alterations or additions:", szEvidenceAlterations);

        m_ListAdapter.addItemSectionHeader("Recommendations");
        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        // An eight-character NextInspection is treated as a stored date and shown through
        // Common.GetDateUK; longer text such as the default "10 Years or change of tenant/owner"
        // is shown as stored.
        if(szNextInspection.length() == 8) szNextInspection = Common.GetDateUK(szNextInspection);
        m_ListAdapter.addItemComboBottom("I/We recommend that the installation is further inspected and tested by:", szNextInspection, "NextInspection");
        m_ListAdapter.addItemStaticB("A full periodic inspection and test of the installation is:");
        String szInspectionIs = m_CertInfo.CertificateRead("Main", "InspectionIs");
        // Both tick rows read the same InspectionIs string at slots 0 and 1; onPage3_Save rebuilds
        // it by joining rows 7 and 8.
        m_ListAdapter.addItemCheckTickNA("Recommended", szInspectionIs, 0);
        m_ListAdapter.addItemCheckTickNA("Not recommended", szInspectionIs, 1);
    }

    public void onPage3_Save() {
        m_CertInfo.CertificateWrite("Main", "GeneralCondition", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "ApproximateAge", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "EvidenceAlterations", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "InspectionIs", m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(8));
        // The condition text is also added to the ConditionInstallation quick list that pages 3, 6
        // and 8 offer.
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage4_Load(String szObservationSearch) {
        // The search is trimmed and lower-cased with the English locale; the search row keeps the
        // raw text.
        String szSearch = szObservationSearch.toLowerCase(Locale.ENGLISH).trim();
        int nCount = 0;

        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
        m_ListAdapter.addItemSearch("Search Observations", szObservationSearch);
        // While searching, row 2 is a placeholder count line that is rewritten once the matches
        // are counted.
        if(!szSearch.equals("")) m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);

        XMLNodeList pNodes = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pNodes.getLength(); i++) {
            Node pNode = pNodes.item(i);
            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            // Without a description the row shows only the item number, such as "3"; otherwise "3
            // - " followed by the description.
            String szObservation = szDescription.equals("") ? szNumber : szNumber + " - " + szDescription;

            String szCode = "Classification Code: ";
            String szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNode);
            if(szValue.equals("C1")) szCode += "C1 - Danger present";
            else if(szValue.equals("C2")) szCode += "C2 - Potentially dangerous";
            else if(szValue.equals("C3")) szCode += "C3 - Improvement recommended";
            else if(szValue.equals("FI")) szCode += "FI - Further investigation required without delay";
            else szCode += szValue;

            // A search matches either the row text or the expanded code line, so "danger" finds
            // every C1 observation.
            if(!szSearch.equals("") && !szObservation.toLowerCase(Locale.ENGLISH).contains(szSearch) && !szCode.toLowerCase(Locale.ENGLISH).contains(szSearch)) continue;

            int nItem;
            // C1 rows get the error icon, C2 and FI rows the warning icon, and both are flagged as
            // warnings; any other code gets the plain edit icon.
            if(szValue.equals("C1")) {
                nItem = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemerror);
                m_ListAdapter.setItemWarning(nItem, true);
            } else if(szValue.equals("C2") || szValue.equals("FI")) {
                nItem = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemwarning);
                m_ListAdapter.setItemWarning(nItem, true);
            } else {
                nItem = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemedit2);
            }

            ItemObservation itemObservation = new ItemObservation();
            // nXMLIndex is the position in the unfiltered node list, so a filtered row still
            // points at the right observation.
            itemObservation.nXMLIndex = i;
            itemObservation.szNumber = szNumber;
            m_ListAdapter.setItemObject(nItem, itemObservation);
            nCount++;
        }

        // The header shows a count only when more than one observation is listed.
        if(nCount > 1) m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nCount + ")");
        // One match for "socket" yields: Found: 1 Observation matching "socket".
        if(!szSearch.equals("")) m_ListAdapter.setItemText(2, "Found: " + nCount + (nCount == 1 ? " Observation" : " Observations") + " matching \"" + szObservationSearch + "\".");

        m_ListAdapter.addItemSectionHeader("");
        int nItem = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        // The add row gets an empty ItemObservation so the click handler opens the editor for it;
        // the blank header above it has none and is ignored.
        m_ListAdapter.setItemObject(nItem, new ItemObservation());
    }

    public void onPage4_Save() {
        // The choice between "12" and "21" is made from the observations in the XML, not from the
        // filtered list.
        if(m_CertInfo.CertificateGetObservations("", false).getLength() == 0) {
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
        } else {
            m_CertInfo.CertificateWrite("Main", "Observations", "21");
        }
    }

    public void onPage4_ButtonObservation(int nIndex) {
        ItemObservation itemObservation = (ItemObservation) m_ListAdapter.getItemObject(nIndex);
        // Header, search and count rows carry no ItemObservation and are ignored.
        if(itemObservation == null) return;

        Intent theIntent = new Intent(this, CertificateItemObservation.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        theIntent.putExtra("xmlindex", itemObservation.nXMLIndex);
        // The suggested number for a new observation defaults to "1".
        theIntent.putExtra("nextnumber", "1");
        // The last row is Add New. The search is cleared so the full list shows on return, and the
        // suggested number follows the observation three rows from the end, just above the blank
        // header; when that row is the search or count line its object is null and "1" stays.
        if(nIndex == m_ListAdapter.getCount() - 1) {
            m_szSearchObservations = "";
            ItemObservation itemLast = (ItemObservation) m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3);
            if(itemLast != null) theIntent.putExtra("nextnumber", Common.GetNextNumber(itemLast.szNumber));
        }
        startActivityForResult(theIntent, OBSERVATION_RETURN_VALUE);
    }

    public void onPage5_Load() {
		// Rows: 2 to 4 SystemType ticks, 6 to 9 supply device, 11 and 12 EarthMeans ticks, 13 to
		// 16 electrode and earthing, 18 to 21 bonding ticks; labels sit at 1, 5, 10 and 17.
		m_ListAdapter.addItemSectionHeader("Supply Characteristics And Earthing Arrangements");
        m_ListAdapter.addItemStaticB("System Type");
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        m_ListAdapter.addItemCheckTickNA("TN-S", szSystemType, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szSystemType, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szSystemType, 2);

        m_ListAdapter.addItemStaticB("Supply Protective Device");
        m_ListAdapter.addItemComboRight("BS(EN):", m_CertInfo.CertificateRead("Main", "BSEN"), "BSENPimarySupply");
        m_ListAdapter.addItemComboRight("Type:", m_CertInfo.CertificateRead("Main", "BSType"), "BSENType");
        m_ListAdapter.addItemComboRight("Nominal rating (A):", m_CertInfo.CertificateRead("Main", "NominalRating"), "Rating");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", m_CertInfo.CertificateRead("Main", "ShortCircuit"));

        m_ListAdapter.addItemStaticB("Means of Earthing");
        String szEarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
        m_ListAdapter.addItemCheckTickNA("Distributor's facility", szEarthMeans, 0);
        m_ListAdapter.addItemCheckTickNA("Installation earth electrode", szEarthMeans, 1);
        m_ListAdapter.addItemComboRight("Electrode type:", m_CertInfo.CertificateRead("Main", "EarthType"), "ElectrodeType");
        m_ListAdapter.addItemComboRight("Electrode location:", m_CertInfo.CertificateRead("Main", "EarthLocation"), "AppLocation");
        m_ListAdapter.addItemEditRight("Condition of earthing conductor:", m_CertInfo.CertificateRead("Main", "EarthCondition"));
        m_ListAdapter.addItemEditRight("Main earthing terminal (MET):", m_CertInfo.CertificateRead("Main", "EarthMET"));

        m_ListAdapter.addItemStaticB("Main protective bonding of extraneous-conductive parts");
        String szBonding = m_CertInfo.CertificateRead("Main", "ExtraneousBonding");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Water", szBonding, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Gas", szBonding, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Oil", szBonding, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Other", szBonding, 3);
    }

    public void onPage5_Save() {
        // SystemType is rebuilt by joining the three tick values in row order.
        m_CertInfo.CertificateWrite("Main", "SystemType", m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4));
        String szBSEN = m_ListAdapter.getItemValue(6);
        // A leading "BS " and then "EN " are stripped, so "BS EN 60898" is stored as "60898" and
        // "BS 88" as "88".
        if(szBSEN.startsWith("BS ")) szBSEN = szBSEN.substring(3);
        if(szBSEN.startsWith("EN ")) szBSEN = szBSEN.substring(3);
        m_CertInfo.CertificateWrite("Main", "BSEN", szBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "NominalRating", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "ShortCircuit", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Main", "EarthMeans", m_ListAdapter.getItemValue(11) + m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(13));
        m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "EarthCondition", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Main", "EarthMET", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Main", "ExtraneousBonding", m_ListAdapter.getItemValue(18) + m_ListAdapter.getItemValue(19) + m_ListAdapter.getItemValue(20) + m_ListAdapter.getItemValue(21));
    }

    /**
     * Ticks in one group act as a single choice: the others are set to "2", and a second tap on
     * the cleared row clears the whole group.
     */
    public void onButtonGroup(int nIndex, int nFirst, int nLast) {
        // Example for rows 2 to 4: a tap on row 3 sets rows 2 and 4 to "2". A second tap on row 3
        // that leaves its own value at "0" after the adapter's handler clears all three rows to
        // "0".
        for(int i = nFirst; i <= nLast; i++) {
            if(i != nIndex) m_ListAdapter.setItemValue(i, "2");
        }
        if(m_nLastSelected == nIndex && m_ListAdapter.getItemValue(nIndex).equals("0")) {
            for(int i = nFirst; i <= nLast; i++) m_ListAdapter.setItemValue(i, "0");
        }
        m_ListAdapter.refresh();
        // Remembered so the next tap, in this group or any other, can be compared against it.
        m_nLastSelected = nIndex;
    }

    public void onPage6_Load() {
		// Rows: 1 main switch, 3 circuit-breakers, 4 to 6 fuse ticks, 7 and 8 RCD, 10 to 13
		// notices, 14 overall condition; each tick row is its own one-slot field read at slot 0.
		m_ListAdapter.addItemSectionHeader("Consumer Unit(s) / Distribution Board(s)");
        m_ListAdapter.addItemComboRight("Main switch type BS(EN):", m_CertInfo.CertificateRead("Main", "MainSwitchType"), "BSENMainSwitch");
        m_ListAdapter.addItemStaticB("Protective devices:");
        m_ListAdapter.addItemEditRight("Circuit-breakers BS(EN):", m_CertInfo.CertificateRead("Main", "DevicesCircuitBreakers"));
        m_ListAdapter.addItemCheckTickNA("BS 3036 fuses", m_CertInfo.CertificateRead("Main", "DevicesBS3036"), 0);
        m_ListAdapter.addItemCheckTickNA("BS 1361 fuses", m_CertInfo.CertificateRead("Main", "DevicesBS1361"), 0);
        m_ListAdapter.addItemCheckTickNA("BS 88 fuses", m_CertInfo.CertificateRead("Main", "DevicesBS88"), 0);
        m_ListAdapter.addItemEditRight("RCD(s) BS(EN):", m_CertInfo.CertificateRead("Main", "DevicesRCD"));
        m_ListAdapter.addItemEditRight("RCD rating (mA):", m_CertInfo.CertificateRead("Main", "DevicesRCD2"));
        m_ListAdapter.addItemStaticB("Presence of:");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Schedule of circuits", m_CertInfo.CertificateRead("Main", "ScheduleCircuit"), 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("RCD test notice", m_CertInfo.CertificateRead("Main", "LabelRCDProtection"), 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Next inspection label", m_CertInfo.CertificateRead("Main", "LabelNextInspection"), 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Mixed wiring colours warning notice", m_CertInfo.CertificateRead("Main", "LabelMixedWiring"), 0);
        m_ListAdapter.addItemEditMultiWithList("Overall condition of the consumer unit(s):", m_CertInfo.CertificateRead("Main", "OverallCondition"), "ConditionInstallation", R.drawable.icon_listitem_quicklist);
    }

    public void onPage6_Save() {
        m_CertInfo.CertificateWrite("Main", "MainSwitchType", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "DevicesCircuitBreakers", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "DevicesBS3036", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "DevicesBS1361", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "DevicesBS88", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "DevicesRCD", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "DevicesRCD2", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "ScheduleCircuit", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "LabelRCDProtection", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "LabelNextInspection", m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Main", "LabelMixedWiring", m_ListAdapter.getItemValue(13));
        m_CertInfo.CertificateWrite("Main", "OverallCondition", m_ListAdapter.getItemValue(14));
    }

    public void onPage7_Load() {
		// Row 0 is the header and rows 1 to 12 are the circuits, so a row's position equals its
		// circuit number.
		m_ListAdapter.addItemSectionHeader("Final Circuits");
        String szCircuits = m_CertInfo.CertificateRead("Main", "FinalCircuits");
        for(int i = 1; i <= 12; i++) {
            // Circuits 1 to 10 take their labels from FinalCircuit1 to FinalCircuit10 and rows 11
            // and 12 from FinalOther1 and FinalOther2, each with a default label when empty.
            String szCircuit = i <= 10 ? m_CertInfo.CertificateRead("Main", "FinalCircuit" + i) : m_CertInfo.CertificateRead("Main", "FinalOther" + (i - 10));
            if(szCircuit.equals("")) szCircuit = i <= 10 ? "Final circuit " + i : "Other " + (i - 10);

            // The five tick slots of this circuit: Satisfactory, Urgent, Improvement, Further investigation, Does not comply
            String szCondition = "";
            String[] szConditions = {"Satisfactory", "Urgent attention required", "Improvement required", "Further investigation needed", "Does not comply with standard"};
            // Circuit i owns characters (i-1)*5 to (i-1)*5+4 of FinalCircuits; the last slot
            // holding '1' names the condition, and a short string just ends the scan. Example:
            // circuit 3 reads characters 10 to 14, and "00100" shows "Improvement required".
            for(int j = 0; j < 5 && (i - 1) * 5 + j < szCircuits.length(); j++) {
                if(szCircuits.charAt((i - 1) * 5 + j) == '1') szCondition = szConditions[j];
            }
            int nItem = m_ListAdapter.addItemArrowWithIcon(szCircuit, szCondition, R.drawable.icon_listitemedit2);
            // The circuit number 1 to 12 is stored as text in the row data for
            // onPage7_ButtonCircuit.
            m_ListAdapter.setItemData(nItem, Integer.toString(i));
        }
    }

    /**
     * Nothing to write here: the rows of this page hold no editable values.
     */
    public void onPage7_Save() {
    }

    public void onPage7_ButtonCircuit(int nIndex) {
        // The header row has no circuit number and does not open the editor.
        if(m_ListAdapter.getItemData(nIndex).equals("")) return;

        // The item screen edits its five slots of FinalCircuits by substring, so the string must hold all 12 circuits
        String szCircuits = m_CertInfo.CertificateRead("Main", "FinalCircuits");
        while(szCircuits.length() < 60) szCircuits += "0";
        m_CertInfo.CertificateWrite("Main", "FinalCircuits", szCircuits);

        Intent theIntent = new Intent(this, CertificateDomVisualConditionItem.class);
        theIntent.putExtra("data", (Parcelable) this.getIntent().getExtras().getParcelable("data"));
        // Here xmlindex is the circuit number as text, not an XML position as on the observations
        // page.
        theIntent.putExtra("xmlindex", m_ListAdapter.getItemData(nIndex));
        startActivityForResult(theIntent, CIRCUIT_RETURN_VALUE);
    }

    public void onPage8_Load() {
		// Rows: 2 and 3 bonding ticks, 4 wiring type, 5 wiring condition, 7 to 10 operational test
		// ticks; labels sit at 1 and 6.
		m_ListAdapter.addItemSectionHeader("Wiring And Bonding");
        m_ListAdapter.addItemStaticB("Supplementary bonding:");
        String szSupplementary = m_CertInfo.CertificateRead("Main", "SupplementaryBonding");
        m_ListAdapter.addItemCheckTickNA("Present", szSupplementary, 0);
        m_ListAdapter.addItemCheckTickNA("Not present", szSupplementary, 1);
        m_ListAdapter.addItemComboBottom("Type of wiring:", m_CertInfo.CertificateRead("Main", "WiringType"), "WiringType");
        m_ListAdapter.addItemEditMultiWithList("Condition of wiring:", m_CertInfo.CertificateRead("Main", "WiringCondition"), "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        m_ListAdapter.addItemStaticB("Operational tests:");
        String szTests = m_CertInfo.CertificateRead("Main", "OperationalTests");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Main switch", szTests, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Circuit-breakers", szTests, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("RCD test button", szTests, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Accessories", szTests, 3);
    }

    public void onPage8_Save() {
        // SupplementaryBonding joins the two tick values, and OperationalTests below joins rows 7
        // to 10 in order.
        m_CertInfo.CertificateWrite("Main", "SupplementaryBonding", m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "WiringType", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "WiringCondition", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "OperationalTests", m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10));
    }

    public void onPage9_Load() {
		// Rows: 1 trading title, 2 to 4 address, 5 postcode, 6 telephone, 7 registration, 9 to 11
		// first engineer, position and date; labels sit at 8 and after.
		m_ListAdapter.addItemSectionHeader("Declaration");

        String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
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
        String szTelNo = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelNo, 140, InputType.TYPE_CLASS_NUMBER);
        String szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemStaticB("For the INSPECTION of the installation:");
        ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);
        String szDateSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        // Dates are shown through Common.GetDateUK and stored back through Common.GetDateUS in
        // onPage9_Save.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned), 140);

        // With multi-signature on, rows 12 to 15 add the reviewer block, which shifts the
        // declaration ticks; onPage9_Save checks the same setting to read them.
        if(Common.IsMultiSignature(this)) {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            ItemEngineer tEngineer2 = m_CertInfo.GetEngineer("NameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", tEngineer2.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", tEngineer2.szPosition, "Position", 140);
            String szDateSigned2 = m_CertInfo.CertificateRead("Main", "DateSign2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSigned2), 140);
        }

        m_ListAdapter.addItemStaticB("I/We declare that the installation covered by this report is:");
        String szDeclaration = m_CertInfo.CertificateRead("Main", "Declaration");
        m_ListAdapter.addItemCheckTickNA("Satisfactory for continued use", szDeclaration, 0);
        m_ListAdapter.addItemCheckTickNA("Unsatisfactory for continued use", szDeclaration, 1);
    }

    public void onPage9_Save() {
        // The organisation link is reset to -1 and the block marked enabled and visible before the
        // typed values are written.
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
    	// Engineer and signature 1 come from rows 9 and 10, and the signing date from row 11.
    	m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));

        if(Common.IsMultiSignature(this)) {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        } else {
            // Without multi-signature, the second engineer, signature and date copy the first so
            // both slots hold the same signer.
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
        }

        // The declaration joins the last two rows, matching how onItemClick finds the group.
        m_CertInfo.CertificateWrite("Main", "Declaration", m_ListAdapter.getItemValue(m_ListAdapter.getCount() - 2) + m_ListAdapter.getItemValue(m_ListAdapter.getCount() - 1));
    }

    public void onPage10_LoadContinuation() {
    	// Continuation pages are built and saved by ItemCertInfo on this same adapter, so their
    	// row layout lives there.
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage10_SaveContinuation() {
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bClose) {
    	// The dispatch mirrors onPageLoad, including the continuation fallback for page numbers
    	// other than 0 to 8; a page added there needs a save branch here.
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
    	} else if(m_CertInfo.GetPageCurrent() == 7) {
    		onPage8_Save();
    	} else if(m_CertInfo.GetPageCurrent() == 8) {
    		onPage9_Save();
        } else {
            onPage10_SaveContinuation();
        }
    	// CertificateSave and CertificateClose run only when bClose is true; other callers keep
    	// the certificate open after the writes above.
    	if(bClose) {
	    	m_CertInfo.CertificateSave();
	    	m_CertInfo.CertificateClose();
    	}
        // Every path returns true, so callers that check the result always carry on.
        return true;
    }
}
