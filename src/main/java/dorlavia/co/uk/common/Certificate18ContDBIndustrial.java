/*
 * Edits a certificate of distribution boards that is held in an XML document, showing one page at
 * a time through a single list adapter shared by every page. Page index 0 holds the certificate
 * reference and number, index 1 lists the main board and each continuation section with a search
 * filter, and higher indexes are continuation pages that the certificate object loads and saves.
 * onPageLoad clears and refills the adapter for the current page, and onUpdateXML writes that page
 * back before page moves, export, email and most options run. The list's click, drag and delete
 * callbacks act only on the board list page.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Certificate18ContDBIndustrial extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener {
	
	/**
	 * Certificate state shared by every page: the current page index, the XML document and
	 * read/write helpers. It is fetched from the launching intent in onCreate before anything else
	 * uses it.
	 */
	private ItemCertInfo m_CertInfo;
	
	/**
	 * The single adapter is emptied and refilled on each page change, so row indexes mean
	 * different things per page: on page 0, row 1 is the reference and row 2 the number.
	 */
	private MultiListView m_ListView;
	private MultiListAdapter m_ListAdapter;
    
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts on the DB and email
     * codes itself and passes every result on to the adapter as well.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int DB_RETURN_VALUE = 102;
	public static final int NOTES_RETURN_VALUE = 103;
	public static final int REMINDER_RETURN_VALUE = 104;
	public static final int EMAIL_RETURN_VALUE = 120;
	
	/**
	 * Search text for the board list. It outlives page loads so the filter survives returning from
	 * the board editor, and it is cleared when "Add New D.B." is chosen.
	 */
	private String m_szSearchDB = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.certificate_default);
	    
		// The certificate is opened here only if it is not already open, so an instance that is
		// already open is reused rather than reopened.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		
		if (!m_CertInfo.IsOpen()) {
			m_CertInfo.CertificateOpen();
		}
		
		setTitle(m_CertInfo.GetCertificateName());
		
		final Context context = this;
		m_ListAdapter = new MultiListAdapter(this, this);
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() {
			// Reads each DB_Search/Item text from listscustom.xml and inserts it after every
			// existing entry that compares less than or equal to it, ignoring case, which keeps a
			// sorted list sorted. For example, with [alpha, gamma] the item "Beta" stops at index
			// 1 and gives [alpha, Beta, gamma]. Item nodes with no children are skipped.
			public void onItemGetList(List<String> arListItems) {
				XMLHandler xmlHandler = new XMLHandler(context);
				xmlHandler.OpenFile("listscustom.xml");
				XMLNodeList xmlListNodes = xmlHandler.getNodesFromPath("//DB_Search/Item");
				for (int nNode = 0; nNode < xmlListNodes.getLength(); nNode++) {
					NodeList xmlNodeInner = xmlListNodes.item(nNode).getChildNodes();
					if (xmlNodeInner.getLength() > 0) {
						String szItem = xmlNodeInner.item(0).getNodeValue();
						int i = 0;
						while ((i < arListItems.size()) && (arListItems.get(i).compareToIgnoreCase(szItem) <= 0)) {
							i++;
						}
						arListItems.add(i, szItem);
					}
				}
			}
		});
		
		m_ListView = (MultiListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		
		// With startup data, page 0 rows are built and saved at once, which creates the
		// certificate document when it has no root yet, before the startup values are copied in.
		// onPageLoad then clears those rows and shows the current page.
		if ((Common.m_tStartup != null) && Common.m_tStartup.bGotStartupData) {
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}
		
	    onPageLoad();
	    
	    // Update bottom toolbar from set buttons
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == R.id.item_export) {
			onButtonExport();
			return true;
		} else if (item.getItemId() == R.id.item_email) {
			onButtonEmail();
			return true;
		} else if (item.getItemId() == R.id.item_options) {
			onButtonOptions(null);
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the board editor returns OK the list is rebuilt so the summaries show the edited
		// data. A successful email stamps DateEmailed on the certificate.
		if ((requestCode == DB_RETURN_VALUE) && (resultCode == RESULT_OK)) {
        	 onPageLoad();
        } else if ((requestCode == EMAIL_RETURN_VALUE) && (resultCode == RESULT_OK)) {
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }
		// Every result, including the two handled above, is also passed to the adapter; its return
		// value is not used.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Open keyboards are hidden when the device turns to either orientation.
		if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ||
			(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}
	
	/**
	 * The adapter handles the click first; on the board list page the clicked row then opens the
	 * board editor.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_ListAdapter.onItemClick(parent, view, position, id);
		if (m_CertInfo.GetPageCurrent() == 1) {
			onPage2_ButtonDB(position);
		}
	}
	
	public void onItemButtonClicked(int nItem) {
		
	}
	
	/**
	 * Only row 1 of the board list page, the search row, reacts to updates. The filter is stored
	 * and the list is rebuilt 50 ms later on the main thread's handler rather than inside this
	 * callback, then the adapter is attached again and refreshed.
	 */
	public void onItemUpdated(int nItem, final String szValue) {
		// This is used when setting search filter
		if (m_CertInfo.GetPageCurrent() == 1) {
			if (nItem == 1) {
				m_szSearchDB = szValue;
				final Context context = this;
				new Handler().postDelayed(new Runnable() {
				    public void run() {
				    	m_ListAdapter.hideKeyboards(m_ListView);
				    	Common.UpdateSearchList("DB", m_szSearchDB, context);
						m_ListAdapter.removeAll();
						onPage2_Load(szValue);
						m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
				    }
				}, 50);
			}
		}
	}
	
	/**
	 * Dragging is allowed only for rows strictly after the first row of item type 6 and strictly
	 * before the last two rows (the blank section header and "Add New D.B."). For example, with 7
	 * rows and the first type-6 row at index 2, only rows 3 and 4 can be dragged.
	 */
	public boolean onItemDragStart(int nItem) {
		boolean bEnableDrag = false;
		if (m_CertInfo.GetPageCurrent() == 1) {
			int nListStart = 0;
			while ((nListStart < m_ListAdapter.getCount()) && (m_ListAdapter.getItemType(nListStart) != 6)) { nListStart++; }
			int nListEnd = m_ListAdapter.getCount() - 2;
			if ((nItem > nListStart) && (nItem < nListEnd)) { bEnableDrag = true; }
		}
		return bEnableDrag;
	}
	
	/**
	 * Applies the same bounds as onItemDragStart to the drop target, so no row can be swapped
	 * above the first type-6 row or into the two trailing rows.
	 */
	public boolean onItemDragMoveItems(int nItem1, int nItem2) {
		boolean bEnableSwap = false;
		if (m_CertInfo.GetPageCurrent() == 1) {
			int nListStart = 0;
			while ((nListStart < m_ListAdapter.getCount()) && (m_ListAdapter.getItemType(nListStart) != 6)) { nListStart++; }
			int nListEnd = m_ListAdapter.getCount() - 2;
			if ((nItem2 > nListStart) && (nItem2 < nListEnd)) { bEnableSwap = true; }
		}
		return bEnableSwap;
	}
	
	/**
	 * After a move, numbers each type-6 row in list order from 0 and writes that number to its
	 * section's Positions value. The "Main" row is not numbered, and the loop stops before the
	 * last row.
	 */
	public void onItemDragMoved(int nItem1, int nItem2) {
		if (m_CertInfo.GetPageCurrent() == 1) {
			int nCount = 0;
			for (int i = 0; i < m_ListAdapter.getCount() - 1; i++) {
				if ((m_ListAdapter.getItemType(i) == 6) && (!m_ListAdapter.getItemData(i).equals("Main"))) {
					m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(i), "Positions", Integer.toString(nCount));
					nCount++;
				}
			}
		}
	}
	
	/**
	 * count - 3 with <= gives the same upper bound as the < count - 2 used for dragging, so the
	 * deletable and draggable rows are the same.
	 */
	public boolean onItemDeleteAllowed(int nItem) {
		boolean bEnableDelete = false;
		if (m_CertInfo.GetPageCurrent() == 1) {
			int nListStart = 0;
			while ((nListStart < m_ListAdapter.getCount()) && (m_ListAdapter.getItemType(nListStart) != 6)) { nListStart++; }
			int nListEnd = m_ListAdapter.getCount() - 3;
			if ((nItem > nListStart) && (nItem <= nListEnd)) { bEnableDelete = true; }
		}
		return bEnableDelete;
	}
	
	/**
	 * The row's data is the section node name. Its _TestResults and _Main nodes are removed from
	 * wherever the path search finds them, then the section node itself from the root. A missing
	 * node is skipped.
	 */
	public void onItemDeleted(int nItem) {
		// Remove nodes corresponding to deleted section
		String szNode = m_ListAdapter.getItemData(nItem);
		Node nodeDelete = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szNode + "_TestResults");
		if (nodeDelete != null) { nodeDelete.getParentNode().removeChild(nodeDelete); }
		nodeDelete = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szNode + "_Main");
		if (nodeDelete != null) { nodeDelete.getParentNode().removeChild(nodeDelete); }
		nodeDelete = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szNode);
		if (nodeDelete != null) { m_CertInfo.m_pXMLDoc.getRoot().removeChild(nodeDelete); }
		
		// Reset positions of remaining sections
		XMLNodeList nodeList = m_CertInfo.CertificateGetContinuations(true);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodeEdit = nodeList.item(i);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), nodeEdit);
		}
		
		onPageLoad();
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		m_ListAdapter.hideKeyboards(m_ListView);
		// The current page is saved and the certificate is written and closed.
		if (!onUpdateXML(true)) { return; }
	}
	
	protected void onStop() {
		super.onStop();
	}
	
	public void onBackPressed() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves and closes the certificate before the activity is allowed to go back.
		if (!onUpdateXML(true)) { return; }
		super.onBackPressed();
	}
	
	/**
	 * Does nothing on the first page. Otherwise it saves the page without closing the certificate,
	 * steps back and reloads.
	 */
	public void onButtonBack(View view) {
		if (m_CertInfo.GetPageFirst()) { return; }
		m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false)) { return; }
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}
	
	/**
	 * Does nothing on the last page. Otherwise it saves the page without closing, steps forward
	 * and reloads.
	 */
	public void onButtonNext(View view) {
		if (m_CertInfo.GetPageLast()) { return; }
		m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false)) { return; }
		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	
	/**
	 * Saves the page first, then lets the certificate fill the options list. A tapped entry is
	 * dispatched by its menu value, either as a single value or as a FIRST to LAST range.
	 */
	public void onButtonOptions(View view) {
		if (!onUpdateXML(false)) { return; }
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View viewDialog = inflater.inflate(R.layout.dialog_options, null);
		final ListView listviewOptions = (ListView) viewDialog.findViewById(R.id.list_items);
		
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(mListAdapter);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(viewDialog);

		final AlertDialog dialog = builder.create();
		
		listviewOptions.setAdapter(mListAdapter);
		listviewOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When the adapter's own onItemClick returns true, the tap ends there and the
				// dialog stays open; otherwise the dialog closes before the action runs.
				if (mListAdapter.onItemClick(parent, view, position, id, dialog)) { return; }
				dialog.dismiss();
				
				int nMenu = mListAdapter.getItemData(position);
				if (nMenu == ItemCertInfo.MENU_EXPORTSHARED) {
					onButtonExport();
				} else if (nMenu == ItemCertInfo.MENU_EMAIL) {
					onButtonEmail();
				} else if ((nMenu == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nMenu == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nMenu == ItemCertInfo.MENU_SAVETO_ONEDRIVE)) {
					onButtonSaveToCloud(nMenu);
				} else if (nMenu == ItemCertInfo.MENU_VALIDATE) {
					onButtonValidate();
				} else if (nMenu == ItemCertInfo.MENU_ATTACHMENTS) {
					onButtonAttachments();
				} else if (nMenu == ItemCertInfo.MENU_NOTES) {
					onButtonNotes();
				} else if (nMenu == ItemCertInfo.MENU_DELETE) {
					onButtonDelete();
				} else if ((nMenu >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nMenu <= ItemCertInfo.MENU_SAVEAS_LAST)) {
					onButtonSaveAs(nMenu);
				} else if ((nMenu >= ItemCertInfo.MENU_STATUS_FIRST) && (nMenu <= ItemCertInfo.MENU_STATUS_LAST)) {
					onButtonStatus(nMenu);
				} else if ((nMenu >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nMenu <= ItemCertInfo.MENU_AUTOFILL_LAST)) {
					onButtonAutoFill(nMenu);
				} else if (nMenu == ItemCertInfo.MENU_REMINDER) {
					onButtonReminder();
				} else if ((nMenu >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nMenu <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)) {
					onButtonContinuationAdd(nMenu);
				} else  if (nMenu == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
					onButtonContinuationRemove();
				}
			}
		});
		dialog.show();
	}
	
	public void onButtonExport() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export saves and closes the certificate before the background export is started.
		if (!onUpdateXML(true)) { return; }
		
		CertificateSharedExportProgress progress = new CertificateSharedExportProgress(this);
		progress.addFile(m_CertInfo);
		progress.execute();
	}
	
	public void onButtonEmail() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Email and cloud saves keep the certificate open while the PDF task runs.
		if (!onUpdateXML(false)) { return; }
		
		CertificatePDFProgress progress = new CertificatePDFProgress(this);
		progress.addFile(m_CertInfo);
		progress.execute("");
	}
	
	public void onButtonSaveToCloud(int nMenu) {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false)) { return; }
		
		CertificatePDFProgress progress = new CertificatePDFProgress(this);
		progress.addFile(m_CertInfo);
		// Any menu value other than the Dropbox or Google Drive one falls through to OneDrive.
		if (nMenu == ItemCertInfo.MENU_SAVETO_DROPBOX) {
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		} else if (nMenu == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		} else {
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		}
		progress.execute("");
	}
	
	public void onButtonValidate() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// The page is saved without closing, and the return value is not checked.
		onUpdateXML(false);
		
		// Run through all pages and check for current certificate
		int nPageTemp = m_CertInfo.m_nPageCurrent;
    	boolean bValidated = false;
    	// Loads pages 1 to m_nPageCountMain - 1 in turn; page 0 is not checked. Every empty
    	// required row on a page is flagged, and the list scrolls to one row above the first such
    	// row (row 4 scrolls to 3, row 0 stays at 0). The loop stops after the first page with a
    	// failure, leaving that page on screen.
    	for (int p = 1; p < m_CertInfo.m_nPageCountMain; p++) {
    		m_CertInfo.m_nPageCurrent = p;
    		onPageLoad();
    		
    		// Check page items
    		for (int i = 0; i < m_ListAdapter.getCount(); i++) {
				// Check for empty required items
	    		if (m_ListAdapter.getItemRequired(i)) {
					if (m_ListAdapter.getItemEmpty(i)) {
							m_ListAdapter.setItemValidating(i, true);
							if (!bValidated) {
								if (i > 0) {
									m_ListView.setSelection(i - 1);
								} else {
									m_ListView.setSelection(i);
								}
								bValidated = true;
							}
	    			}
	    		}
    		}
    		if (bValidated) { break; }
    	}
    	
    	// Only when no page failed is the original page reloaded and the success message shown.
    	if (!bValidated) {
    		m_CertInfo.m_nPageCurrent = nPageTemp;
    		onPageLoad();
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(R.string.app_name);
    		builder.setMessage("The current certificate has been successfully validated.");
    		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				dialog.cancel();
    			}
    		});
    		builder.setCancelable(true);
    		builder.create().show();
    	}
	}
	
	public void onButtonAttachments() {
		m_ListAdapter.hideKeyboards(m_ListView);
	    Intent intent = new Intent(this, CertificateAttachments.class);
	    // The activities opened from here receive the same "data" parcelable that launched this
	    // activity, so they work on the same certificate.
	    intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}
	
	public void onButtonNotes() {
		m_ListAdapter.hideKeyboards(m_ListView);
	    Intent intent = new Intent(this, CertificateNotes.class);
	    intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	public void onButtonDelete() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Check security setting allows deleting certificates
    	if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) {
    		Common.SetSecurityError("Permission denied.", this);
    		return;
    	}
    	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate) {
			builder.setMessage("Are you sure you want to delete the current template?");
		} else {
			builder.setMessage("Are you sure you want to delete the current certificate?");
		}
		// The buttons are swapped: "No" sits on the positive button and only the negative "Yes"
		// button moves the certificate to the recycle bin and closes the activity.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_CertInfo.CertificateDeleteToRecycleBin();
				
				finish();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}
	
	public void onButtonSaveAs(final int nMenu) {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Check security setting allows saving certificates as anything
    	if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
    		Common.SetSecurityError("Permission denied.", this);
    		return;
    	}
    	
		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNumber = "";
		boolean bTemplate = false;
		// Only a certificate copy is prefilled with the current certificate number; a template
		// copy starts with an empty number.
		if (nMenu == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
			szCertNumber = m_CertInfo.GetCertificateNumber();
			szLabel = "You can enter your new certificate information below.";
		} else if (nMenu == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
			szTitle = "Save as Template";
			bTemplate = true;
			szLabel = "You can enter your new template information below.";
		}
		ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel)
		.setCertNumber(szCertNumber).setTemplate(bTemplate).setTestResults(true)
		.setPositiveButton("Save", new ControlDialogSaveAsListener() {
        public void onClick(DialogInterface dialog, String szReference, String szCertNumber) {
        		// For a certificate copy with a number entered, that number is passed to
        		// SetCertificateNumberNext before the copy is made.
        		if ((nMenu == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) && (!szCertNumber.equals(""))) {
					m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
				}
	        	onPage1_SaveAs(nMenu, szReference, szCertNumber);
        	}
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
        	   
           }
        }).build().show();
	}
	
	public void onButtonStatus(int nMenu) {
		if (!onUpdateXML(false)) { return; }
		m_CertInfo.UpdateOptionsMenuStatus(nMenu);
	}
	
	public void onButtonAutoFill(int nMenu) {
		if (!onUpdateXML(false)) { return; }
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenu, m_ListAdapter);
	}
	
	public void onButtonReminder() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// The certificate is saved and closed before the reminder screen opens.
		onUpdateXML(true);
	    Intent intent = new Intent(this, RemindersAdd.class);
	    intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
	
	public void onButtonContinuationAdd(int nMenu) {
		if (!onUpdateXML(false)) { return; }
		// The new continuation is added and the view jumps to the last page, where it is expected
		// to appear.
		m_CertInfo.CertificateContinuation_Add(nMenu);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}
	
	public void onButtonContinuationRemove() {
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		// "Yes" on the negative button removes the current continuation page and returns to the
		// first page, since the current page no longer exists.
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}
	
	public void onPageLoad() {
		// The adapter is detached before it is emptied and attached again after it is filled, so
		// the list never shows a half-built page.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPage1_Load();
		} else if (m_CertInfo.GetPageCurrent() == 1) {
			onPage2_Load(m_szSearchDB);
		} else {
			onPage3_LoadContinuation();
		}
		m_ListView.setAdapter(m_ListAdapter);
		
		Button buttonBack = (Button) findViewById(R.id.backbutton);
		// Back and Next are enabled by whether the current page is the first or the last.
		if (m_CertInfo.GetPageFirst()) {
			buttonBack.setEnabled(false);
		} else {
			buttonBack.setEnabled(true);
		}
		
		Button buttonNext = (Button) findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast()) {
			buttonNext.setEnabled(false);
		} else {
			buttonNext.setEnabled(true);
		}
	}
	
	public void onPage1_Load() {
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		String szReferenceName = "";
		// A document with no root means the certificate is not created yet, so a new name and
		// number are proposed instead of being read from it.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			szReferenceName = m_CertInfo.GetCertificateNameNew(false);
		} else {
			szReferenceName = m_CertInfo.CertificateRead("Certificates", "Name");
		}
		// Rows are added in a fixed order (header 0, reference 1, number 2) because onPage1_Save
		// reads them back by index.
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szReferenceName);
		
		String szCertNumber = "";
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			szCertNumber = m_CertInfo.GetCertificateNumber();
		} else {
			szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		}
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);
	}
	
	public void onPage1_Save() {
		// The first save of a new certificate creates the document, writes its edition, table and
		// default board values and assigns the default engineer, signature and instruments. A
		// number entered in row 2 is passed to SetCertificateNumberNext, and the launching intent
		// is updated.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
			m_CertInfo.CertificateWrite("Main", "Table", "ContDBIndustrial");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
			m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "TestedByID", "EngineerDefaultInspection");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "TestedSignatureID", "EngineerDefaultInspection");
			m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");
			if (!m_ListAdapter.getItemValue(2).equals("")) {
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}
			
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		
		// Test reference name
		String szReferenceName = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced with an automatic name, so the stored Name is not left
		// empty.
		if (szReferenceName.equals("")) {
			// Automatic Name
			szReferenceName = m_CertInfo.GetCertificateNameNew(true);
		}
		m_CertInfo.CertificateWrite("Certificates", "Name", szReferenceName);
		
		// Save certificate number
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}
	
	public void onPage1_SaveAs(int nMenu, String szReferenceName, String szCertNumber) {
		// The copy is made first, so the name, number and template flag below are written to the
		// new copy.
		m_CertInfo.CertificateSaveAs();
		
		m_CertInfo.CertificateWrite("Certificates", "Name", szReferenceName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		if (nMenu == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		} else {
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}
		
		// Only page 0 shows the name and number, so only that page needs reloading.
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPageLoad();
		}
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}
	
	public void onPage2_Load(String szSearch) {
		// Matching uses the trimmed, lower-cased text as a substring of a board's designation or
		// location; an empty filter adds every board.
		String szSearchLower = szSearch.toLowerCase(Locale.ENGLISH).trim();
		m_ListAdapter.addItemSectionHeader("Distribution Boards");
		m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);
		if (!szSearchLower.equals("")) {
			// A placeholder row is added at index 2 and its text is replaced after counting. For
			// example, filter "db" with one match gives: Found: 1 Distribution Board matching
			// "db".
			m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);
		}
		String szTextSummary = "";
		String szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
		szTextSummary += "Location: " + szLocation;
		XMLNodeList xmlListNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
		if (xmlListNodes.getLength() > 0) { szTextSummary += "\nNumber of ways: " + xmlListNodes.getLength(); }
		// The main board's attachments are counted under the key "0"; continuation sections use
		// their DateCreated value instead.
		int nPicturesCount = m_CertInfo.GetAttachmentsCount("0");
		if (nPicturesCount != 0) { szTextSummary += "\nAttachments: " + nPicturesCount; }
		int nObservationsCount = m_CertInfo.GetObservationsCount("Main", true);
		if (nObservationsCount != 0) { szTextSummary += "\nObservations: " + nObservationsCount; }
		
		int nNodes = 0;
		String szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");
		boolean bAdd = false;
		if (szSearchLower.equals("")) { bAdd = true; }
		else if (szDesignation.toLowerCase(Locale.ENGLISH).contains(szSearchLower)) { bAdd = true; }
		else if (szLocation.toLowerCase(Locale.ENGLISH).contains(szSearchLower)) { bAdd = true; }
		if (bAdd) {
			int nRow = m_ListAdapter.addItemArrowWithIcon(szDesignation, szTextSummary, R.drawable.icon_listitemedit1);
			// Each board row stores its section node name, or "Main" for the main board, which the
			// editor, drag and delete code read back.
			m_ListAdapter.setItemData(nRow, "Main");
			nNodes++;
		}
		
		// Populate list with continuation sections
		XMLNodeList nodeList = m_CertInfo.CertificateGetContinuations(true);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodeEdit = nodeList.item(i);
			
			szLocation = m_CertInfo.CertificateRead(nodeEdit.getNodeName() + "_Main", "DBLocation");
			szTextSummary = "Location: " + szLocation;
			// A continuation section's fields live in nodes named after it with _Main and
			// _TestResults added.
			xmlListNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + nodeEdit.getNodeName() + "_TestResults/TestResult");
			if (xmlListNodes.getLength() > 0) { szTextSummary += "\nNumber of ways: " + xmlListNodes.getLength(); }
			String szDateCreated = m_CertInfo.CertificateRead(nodeEdit.getNodeName(), "DateCreated");
			nPicturesCount = m_CertInfo.GetAttachmentsCount(szDateCreated);
			if (nPicturesCount != 0) { szTextSummary += "\nAttachments: " + nPicturesCount; }
			nObservationsCount = m_CertInfo.GetObservationsCount(nodeEdit.getNodeName(), true);
			if (nObservationsCount != 0) { szTextSummary += "\nObservations: " + nObservationsCount; }
			
			bAdd = false;
			String szDesignationCont = m_CertInfo.CertificateRead(nodeEdit.getNodeName() + "_Main", "DBDesignation");
			if (szSearchLower.equals("")) { bAdd = true; }
			else if (szDesignationCont.toLowerCase(Locale.ENGLISH).contains(szSearchLower)) { bAdd = true; }
			else if (szLocation.toLowerCase(Locale.ENGLISH).contains(szSearchLower)) { bAdd = true; }
			if (bAdd) {
				int nRow = m_ListAdapter.addItemArrowWithIcon(szDesignationCont, szTextSummary, R.drawable.icon_listitemedit1);
				m_ListAdapter.setItemData(nRow, nodeEdit.getNodeName());
				nNodes++;
			}
		}
		
		// The header shows a count only when more than one board is listed.
		if (nNodes > 1) {
			m_ListAdapter.getItem(0).setText("Distribution Boards" + " (" + nNodes + ")");
		}
		
		if (!szSearchLower.equals("")) {
			if (nNodes == 1) {
				m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearch + "\".");
			} else {
				m_ListAdapter.setItemText(2, "Found: " + nNodes + " Distribution Boards matching \"" + szSearch + "\".");
			}
		}
		
		// Each call ends with a blank header and an "Add New D.B." row with empty data, always the
		// last two rows, which the drag, delete and click bounds depend on.
		m_ListAdapter.addItemSectionHeader("");
		int nRow = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
		m_ListAdapter.setItemData(nRow, "");
	}
	
	public void onPage2_ButtonDB(int nItem) {
		Intent intent = new Intent(this, CertificateDB.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		// Tapping the last row starts a new board with an empty section and clears the search; any
		// other row opens the section named in its data.
		if (nItem == m_ListAdapter.getCount() - 1) {
			m_szSearchDB = "";
			intent.putExtra("section", "");
		} else {
			intent.putExtra("section", m_ListAdapter.getItemData(nItem));
		}
		startActivityForResult(intent, DB_RETURN_VALUE);
	}
	
	/**
	 * The board list edits nothing in place, since boards are changed in their own activity, so
	 * there is nothing to save here.
	 */
	public void onPage2_Save() {
		
	}
	
	public void onPage3_LoadContinuation() {
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}
	
	public void onPage3_SaveContinuation() {
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
	
	/**
	 * Saves the rows of the current page into the document; with bClose it also writes the
	 * certificate out and closes it. It returns true at its end, so the callers' early returns run
	 * only on a false result.
	 */
	public boolean onUpdateXML(boolean bClose) {
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPage1_Save();
		} else if (m_CertInfo.GetPageCurrent() == 1) {
			onPage2_Save();
		} else {
			onPage3_SaveContinuation();
		}
		
		if (bClose) {
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		return true;
	}
	
}
