/*
 * Runs an Android screen for filling in a gas catering vehicle check certificate, showing one page
 * at a time in a single ListView. ItemCertInfo holds the certificate's XML document and the
 * current page index. onPageLoad uses that index to pick a pageN_Load method, which fills
 * MultiListAdapter with rows read from the document. onUpdateXML picks the matching pageN_Save,
 * which reads row values back by fixed position and writes them into the document. Page changes,
 * most option actions and exits call onUpdateXML before the adapter is cleared; passing true also
 * saves and closes the certificate. Indices 0 to 7 are fixed pages, and any other index is a
 * continuation page handled by ItemCertInfo.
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

import org.w3c.dom.Node;

public class CertificateGasCateringVehicleCheck extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener {
	/**
	 * Holds only the rows of the page on screen. Each save method reads row values by the order
	 * its load method added them, and row 0 is always the section header.
	 */
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	/**
	 * Shared certificate state for this screen, taken from ItemCertInfo.getInstance with the
	 * launch intent; it owns the XML document and the current page index.
	 */
	private ItemCertInfo m_CertInfo;
	/**
	 * Request codes for child activities. onActivityResult reacts itself only to
	 * APPLIANCE_RETURN_VALUE and EMAIL_RETURN_VALUE, and hands every result on to the adapter.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int APPLIANCE_RETURN_VALUE = 110;
	public static final int EMAIL_RETURN_VALUE = 120;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // CertificateOpen is called only when IsOpen reports false.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (!m_CertInfo.IsOpen()) {
        	m_CertInfo.CertificateOpen();
        }

		this.setTitle(m_CertInfo.GetCertificateName());
		m_ListAdapter = new MultiListAdapter(this, this);
        
        m_ListView = (ListView)this.findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
		
		// With startup data present, page 1 is built and saved first. onPage1_Save creates the
		// document when it has no root, so the startup values then have a certificate to be
		// written into. onPageLoad below clears those rows and shows the current page.
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData) {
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
    public void onActivityResult(int nRequestCode, int nResultCode, Intent tIntent) {
        super.onActivityResult(nRequestCode, nResultCode, tIntent);
        
		// An OK from the appliance editor reloads the page so the appliance summary rows are read
		// again from the document; an OK for email stamps DateEmailed.
		if (nRequestCode == APPLIANCE_RETURN_VALUE && nResultCode == RESULT_OK) {
			onPageLoad();
		} else if (nRequestCode == EMAIL_RETURN_VALUE && nResultCode == RESULT_OK) {
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}
		
		// Every result also goes to the adapter, and a false reply ends handling before the
		// template check.
		if (!m_ListAdapter.onActivityResult(nRequestCode, nResultCode, tIntent)) {
			return;
		}
		
		// Applies a template only on page 0, only when the selected row's list is "Templates", and
		// only when the returned value is non-empty.
		if (m_CertInfo.GetPageCurrent() == 0) {
			if (m_ListAdapter.getSelectedIndex() == -1) {
				return;
			} else if (!m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) {
				return;
			} else if (tIntent.getStringExtra("value").equals("")) {
				return;
			}
			onPage1_SelchangeTemplate(tIntent.getStringExtra("value"));
		}
    }

    @Override
    public void onConfigurationChanged(Configuration tConfig){
    	super.onConfigurationChanged(tConfig);
     	// Hides any soft keyboard opened by a list row when the device turns to landscape or
     	// portrait.
     	if ((tConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || tConfig.orientation == Configuration.ORIENTATION_PORTRAIT)){
    		m_ListAdapter.hideKeyboards(m_ListView);
    	}
    }
    
	@Override
	public void onItemClick(AdapterView<?> tAdapter, View tView, int nPosition, long dwId) {
		m_ListAdapter.onItemClick(tAdapter, tView, nPosition, dwId);
			
		// On page index 3 every row after the header is an appliance summary, so the tap opens
		// that appliance after the adapter has handled the click.
		if (m_CertInfo.GetPageCurrent() == 3) {
			onPage4_ButtonAppliance(nPosition);
		}
	}

	public void onItemButtonClicked(int nPosition) {
	}
	
	public void onItemUpdated(int nPosition, String szText){
		// A change to row 6 while page index 4 is shown is converted with GetDateUS and passed to
		// UpdateAutomaticReminder; changes on any other row or page are ignored.
		if (m_CertInfo.GetPageCurrent() == 4 && nPosition == 6){
			szText = Common.GetDateUS(szText);
			
			m_CertInfo.UpdateAutomaticReminder(szText);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle tIcicle) {
		// This saves the values even if the user just pressed the HOME button.
		m_ListAdapter.hideKeyboards(m_ListView);
		// Passing true writes the visible page and then calls CertificateSave and
		// CertificateClose.
		if (!onUpdateXML(true)) {
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
    /**
     * Saves and closes before leaving; the activity finishes only when onUpdateXML returns true.
     */
    public void onBackPressed() {
    	m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true)) {
			return;
		}
        super.onBackPressed();
    }
    
	/**
	 * Does nothing on the first page. The page must be written before SetPagePrevious, because
	 * onUpdateXML picks its save method from the current index and reads the rows still in the
	 * adapter.
	 */
	public void onButtonBack(View tView) {
		if (m_CertInfo.GetPageFirst()) {
			return;
		}
		m_ListAdapter.hideKeyboards(tView);
		if (!onUpdateXML(false)) {
			return;
		}
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	/**
	 * Mirror of onButtonBack: does nothing on the last page, otherwise writes the page, then
	 * advances and reloads.
	 */
	public void onButtonNext(View tView) {
		if (m_CertInfo.GetPageLast()) {
			return;
		}
		m_ListAdapter.hideKeyboards(tView);
		if (!onUpdateXML(false)) {
			return;
		}
		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	
	public void onButtonJump(View tView) {
		// The eight titles are listed in page index order 0 to 7, so the chosen position can be
		// used directly as the new page index.
		CharSequence [] szItems = { "Certificate Info",
					   				"Client and Installation Address",
					   				"Vehicle Details",
					   				"Appliance and Inspection Details",
					   				"General Checks",
					   				"Details of Work",
					   				"Signatures",
					   				"Declaration" };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To Section");
		
		// The current index is preselected. On a choice the visible page is written before the
		// index changes, for the same reason as in onButtonBack.
		builder.setSingleChoiceItems(szItems, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int nItem) {
		    	dialog.dismiss();
		    	
				if (!onUpdateXML(false)) {
					return;
				}
				
				m_CertInfo.SetPageCurrent(nItem);
				onPageLoad();
		    }
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Writes the visible page first, so every action picked from the options list works on
	 * up-to-date document values.
	 */
	public void onButtonOptions(View tView) {
		if (!onUpdateXML(false)) {
			return;
		}
		
		LayoutInflater inflater = LayoutInflater.from(this);
		final View dialogView = inflater.inflate(R.layout.dialog_options, null);
		ListView listView = (ListView) dialogView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		// ItemCertInfo fills the option list, and each row carries a menu id as its item data.
		m_CertInfo.GetListOptions(mListAdapter);
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
	    dialogBuilder.setTitle("Options");
	    dialogBuilder.setView(dialogView);
	    
	    final AlertDialog dialog = dialogBuilder.create();
	    
	    listView.setAdapter(mListAdapter);
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
	    	public void onItemClick(AdapterView<?> tAdapter, View tView, int nPosition, long dwId) {
	    		// The options adapter can consume a click itself (returning true), in which case
	    		// the dialog stays open and no action runs.
	    		if (mListAdapter.onItemClick(tAdapter, tView, nPosition, dwId, dialog)) {
					return;
				}
				dialog.dismiss();
	            
				int nItemData = mListAdapter.getItemData(nPosition);
				// Dispatches on the menu id. Save-as, status, auto-fill and add-continuation ids
				// are inclusive ranges, so each handler gets the exact id back to tell its
				// variants apart.
				if (nItemData == ItemCertInfo.MENU_EXPORTSHARED) {
	        		onButtonExport();
	        	} else if (nItemData == ItemCertInfo.MENU_EMAIL) {
	        		onButtonEmail();
	        	} else if (nItemData == ItemCertInfo.MENU_SAVETO_DROPBOX || nItemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nItemData == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
					onButtonSaveToCloud(nItemData);
				} else if (nItemData == ItemCertInfo.MENU_VALIDATE) {
	        		onButtonValidate();
	        	} else if (nItemData == ItemCertInfo.MENU_ATTACHMENTS) {
	        		onButtonAttachments();
	        	} else if (nItemData == ItemCertInfo.MENU_NOTES) {
	        		onButtonNotes();
	        	} else if (nItemData == ItemCertInfo.MENU_DELETE) {
	        		onButtonDelete();
	        	} else if (nItemData >= ItemCertInfo.MENU_SAVEAS_FIRST && nItemData <= ItemCertInfo.MENU_SAVEAS_LAST) {
	        		onButtonSaveAs(nItemData);
	        	} else if (nItemData >= ItemCertInfo.MENU_STATUS_FIRST && nItemData <= ItemCertInfo.MENU_STATUS_LAST) {
	        		onButtonStatus(nItemData);
	        	} else if (nItemData >= ItemCertInfo.MENU_AUTOFILL_FIRST && nItemData <= ItemCertInfo.MENU_AUTOFILL_LAST) {
	        		onButtonAutoFill(nItemData);
	        	} else if (nItemData == ItemCertInfo.MENU_REMINDER) {
	        		onButtonReminder();
	        	} else if (nItemData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nItemData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
	        		onButtonContinuationAdd(nItemData);
	        	} else if (nItemData == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
	        		onButtonContinuationRemove();
	        	}
			}
		});
	    
	    dialog.show();
	}
	
	/**
	 * Export works from the stored file, so the page is written, saved and closed before the
	 * export task gets m_CertInfo.
	 */
	public void onButtonExport() {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true)) {
			return;
		}

		CertificateSharedExportProgress progress = new CertificateSharedExportProgress(this);
		progress.addFile(m_CertInfo);
		progress.execute();
	}
	
	/**
	 * Writes the visible page without closing the certificate, then starts the PDF task for this
	 * certificate with an empty argument.
	 */
	public void onButtonEmail() {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false)) {
			return;
		}

		CertificatePDFProgress progress = new CertificatePDFProgress(this);
		progress.addFile(m_CertInfo);
		progress.execute("");
	}
	
	public void onButtonSaveToCloud(int nMenuId) {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false)) {
			return;
		}

		CertificatePDFProgress progress = new CertificatePDFProgress(this);
		progress.addFile(m_CertInfo);

		// Any id other than the Dropbox and Google Drive ones selects the OneDrive action.
		// onButtonOptions only calls this with one of the three cloud ids.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) {
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		} else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		} else {
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		}
		progress.execute("");
	}
	
	/**
	 * Writes the visible page, ignoring the result, then loads pages 1 to m_nPageCountMain - 1 in
	 * turn into the adapter; page 0 is not checked.
	 */
	public void onButtonValidate() {
		m_ListAdapter.hideKeyboards(m_ListView);
		onUpdateXML(false);
		
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		boolean bFound = false;
		
		for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++) {
			// Sets the index field directly so onPageLoad builds that page. Loading only reads the
			// document, so pages scanned here are not written back.
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			
			// Marks every required, empty row on the page. Only the first one found sets the
			// scroll position, one row above it: a missing row 5 selects row 4, and a missing row
			// 0 selects row 0.
			for (int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++) {
				if (m_ListAdapter.getItemRequired(nItem) && m_ListAdapter.getItemEmpty(nItem)) {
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
			
			// Stops at the first page with a missing value and leaves that page on screen as the
			// current page.
			if (bFound) {
				break;
			}
		}
		
		// With nothing missing, the page index from before the scan is restored and reloaded
		// before the success message.
		if (!bFound) {
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			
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
	
	/**
	 * Passes on the "data" parcelable from this activity's launch intent. The visible page is not
	 * written first.
	 */
	public void onButtonAttachments() {
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateAttachments.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}
	
	public void onButtonNotes() {
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent (this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // A "Delete" setting of "0" in security.xml blocks deletion before any dialog appears.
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

		// The positive button is labelled "No" and only cancels, and the negative button "Yes"
		// deletes, so the button roles are swapped compared with their labels.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
		
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Moves the certificate to the recycle bin and finishes without writing the
				// visible page.
				m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
		});
        
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void onButtonSaveAs(final int nMenuId) {
		m_ListAdapter.hideKeyboards(m_ListView);
        // A "SaveAs" setting of "0" in security.xml blocks both save-as variants.
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

		String szLabel = "";
		String szTitle = "Save as New Certificate";
		String szCertNumber = "";
		boolean bTemplate = false;

		// The certificate variant prefills the number from GetCertificateNumber. The template
		// variant leaves the number empty and sets the dialog's template flag; any other id keeps
		// the default certificate title and an empty label.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
			szCertNumber = m_CertInfo.GetCertificateNumber();
			szLabel = "You can enter your new certificate information below.";
		} else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}

		ControlDialogSaveAs.with(this)
			.setTitle(szTitle)
			.setLabel(szLabel)
			.setCertNumber(szCertNumber)
			.setTemplate(bTemplate)
			.setPositiveButton("Save", new ControlDialogSaveAsListener() {
				public void onClick(DialogInterface dialog, String szName, String szNumber) {
					// Only the certificate variant with a non-empty number records it as the next
					// certificate number before the copy is made.
					if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szNumber.equals("")) {
						m_CertInfo.SetCertificateNumberNext(szNumber.toString());
					}
					onPage1_SaveAs(nMenuId, szName, szNumber);
				}
		    })
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			})
			.build().show();
	}
	
	public void onButtonStatus(int nMenuId) {
		if (!onUpdateXML(false)) {
			return;
		}
		// Writes the page first, then lets ItemCertInfo apply the chosen status id.
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}
	
	public void onButtonAutoFill(int nMenuId) {
		if (!onUpdateXML(false)) {
			return;
		}
		// The adapter is passed so the auto-fill can act on the rows of the page on screen.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
			
	public void onButtonReminder() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves and closes, ignoring the result, before opening the reminder screen with the same
		// "data" parcelable.
		onUpdateXML(true);
		Intent tIntent = new Intent(this, RemindersAdd.class);
		tIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(tIntent, REMINDER_RETURN_VALUE);
	}
	
	public void onButtonContinuationAdd(int nMenuId) {
		if (!onUpdateXML(false)) {
			return;
		}
		
		// Writes the page, adds a continuation page for the chosen id, then jumps to the last page
		// so the new page is shown.
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}
	
	public void onButtonContinuationRemove() {
        m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");

		// Same swapped arrangement as onButtonDelete: positive "No" cancels, negative "Yes"
		// removes.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
		
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// After removal the view returns to the first page. The page on screen is not
				// written before the removal.
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
            }
		});
        
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void onPageLoad() {
		// The adapter is detached while its rows are cleared and rebuilt for the new index, then
		// reattached so the ListView shows the new rows.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		// This index-to-method mapping must stay in step with onUpdateXML, or a page would be
		// saved by the wrong method and its row positions would not match.
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPage1_Load();
		} else if (m_CertInfo.GetPageCurrent() == 1) {
			onPage2_Load();
		} else if (m_CertInfo.GetPageCurrent() == 2) {
			onPage3_Load();
		} else if (m_CertInfo.GetPageCurrent() == 3) {
			onPage4_Load();
		} else if (m_CertInfo.GetPageCurrent() == 4) {
			onPage5_Load();
		} else if (m_CertInfo.GetPageCurrent() == 5) {
			onPage6_Load();
		} else if (m_CertInfo.GetPageCurrent() == 6) {
			onPage7_Load();
		} else if (m_CertInfo.GetPageCurrent() == 7) {
			onPage8_Load();
		} else {
			onPage9_LoadContinuation();
		}

		m_ListView.setAdapter(m_ListAdapter);
		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		Button btn = (Button) findViewById(R.id.backbutton);
		if (m_CertInfo.GetPageFirst()) {
			btn.setEnabled(false);
		} else {
			btn.setEnabled(true);
		}
		btn = (Button) findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast()) {
			btn.setEnabled(false);
		} else {
			btn.setEnabled(true);
		}
	}
	
	public void onPage1_Load() {
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		String szCertName = "";
		// A document without a root means a new certificate, so the name and number come from
		// generated defaults instead of the Certificates table.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			szCertName = m_CertInfo.GetCertificateNameNew(false);
		} else {
			szCertName = m_CertInfo.CertificateRead("Certificates", "Name");
		}
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertName);

		String szCertNumber = "";
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			szCertNumber = m_CertInfo.GetCertificateNumber();
		} else {
			szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		}
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);
		
		// The template picker appears only for a new certificate when templates exist. It is row
		// 3, after the header, reference and number, and its item data is set to the certificate
		// id.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			if (m_CertInfo.GetTemplateFound()) {
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}

	public void onPage1_Save() {
		// A first save of a new certificate creates the document, sets Table to
		// GasCateringVehicleCheck, writes placeholder "-1" IDs, stamps both sign dates with today,
		// and applies the default organisation, engineer and signature.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "GasCateringVehicleCheck");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());

			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			
			// Creates five appliance sections, GasApplianceDetails1 to 5. Positions is zero-based
			// and Item one-based, so section 3 gets Positions "2" and Item "3".
			for (int nIndex = 1; nIndex < 6; nIndex++) {
				m_CertInfo.CertificateWrite("GasApplianceDetails"+nIndex, "CertificateID", "-1");
				m_CertInfo.CertificateWrite("GasApplianceDetails"+nIndex, "ContinuationID", "-1");
				m_CertInfo.CertificateWrite("GasApplianceDetails"+nIndex, "Positions", Integer.toString(nIndex-1));
				m_CertInfo.CertificateWrite("GasApplianceDetails"+nIndex, "Item", Integer.toString(nIndex));
			}
			// A typed number is recorded as the next certificate number, and the launch intent is
			// updated to point at the new certificate.
			if (!m_ListAdapter.getItemValue(2).equals("")) {
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// Runs on every save: an empty reference is replaced with a newly generated name before
		// name and number are written.
		String szCertName = m_ListAdapter.getItemValue(1);
		if (szCertName.equals("")) {
			szCertName = m_CertInfo.GetCertificateNameNew(true);
		}
		m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	public void onPage1_SelchangeTemplate(String szValue) {
		// Name and number are written after the template is applied, so the values in rows 1 and 2
		// replace any the template set; the reload then shows the template's values.
		m_CertInfo.CertificateSaveFromTemplate(szValue);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (!m_ListAdapter.getItemValue(2).equals("")) {
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}
		onPageLoad();
	}

	public void onPage1_SaveAs(int nMenuId, String szName, String szNumber) {
		// Writes the new name, number and Template flag ("1" for the template variant, "0"
		// otherwise) into the copy. The reload happens only on page 0, the page that shows name
		// and number.
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		} else {
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPageLoad();
		}
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}
	
	/**
	 * Row layout: 0 header, 1 to 5 client name, address lines and postcode, 6 header, 7 to 11 the
	 * same for the installation; onPage2_Save reads these positions.
	 */
	public void onPage2_Load() {
		m_ListAdapter.addItemSectionHeader("Client Address");
		
		String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		String szClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szClientAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		String szClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szClientAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		String szClientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		m_ListAdapter.addItemSectionHeader("Installation Address");
		
		String szInstallationName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szInstallationName, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szInstallationAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szInstallationAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		String szInstallationAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szInstallationAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szInstallationAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szInstallationAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szInstallationPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szInstallationPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		// Clears every required flag, then requires only the client name, first address line and
		// postcode (rows 1, 2 and 5).
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	public void onPage2_Save() {
		// Resets the client and installation IDs to "-1" before storing the typed values.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		// Both addresses go to the address book with the same row values just written. The last
		// argument is "0" for the client call and "1" for the installation call.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
	}
	
	public void onPage3_Load() {
		m_ListAdapter.addItemSectionHeader("Vehicle Details");
		
		String szValue = m_CertInfo.CertificateRead("Main", "VehicleType");
		m_ListAdapter.addItemComboRight("Type:", szValue, "VehicleType");
		
		szValue = m_CertInfo.CertificateRead("Main", "VehicleRegNo");
		m_ListAdapter.addItemEditRight("Reg/Chassis No:", szValue);
		
		// All five Yes/No/N/A rows read the single VehicleChecks value, each at its own position 0
		// to 4.
		szValue = m_CertInfo.CertificateRead("Main", "VehicleChecks");
		m_ListAdapter.addItemCheckYesNoNA("Is the cylinder housing adequate", szValue, 0);
		m_ListAdapter.addItemCheckYesNoNA("Is a fire blanket available", szValue, 1);
		m_ListAdapter.addItemCheckYesNoNA("Is a fire extinguisher available", szValue, 2);
		m_ListAdapter.addItemCheckYesNoNA("Is LPG safety information displayed", szValue, 3);
		m_ListAdapter.addItemCheckYesNoNA("Is there a safety ticket displayed", szValue, 4);
	}
	
	public void onPage3_Save() {
		m_CertInfo.CertificateWrite("Main", "VehicleType", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "VehicleRegNo", m_ListAdapter.getItemValue(2));
		
		// Rebuilds VehicleChecks by joining rows 3 to 7 in order, so the nth check lands at the
		// position its load row reads.
		String szValue = m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) + m_ListAdapter.getItemValue(7);
		m_CertInfo.CertificateWrite("Main", "VehicleChecks", szValue);
	}
	
	public void onPage4_Load() {
		m_ListAdapter.addItemSectionHeader("Appliance and Inspection Details");
		
		int nItemIndex = 0;
		
		// Builds one summary row for each of the five appliance sections created in onPage1_Save.
		for (int nIndex = 1; nIndex < 6; nIndex++) {
			Node tNodeAppliance = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasApplianceDetails"+nIndex);
			
			String szApplianceType = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceType", tNodeAppliance);
			String szMake = m_CertInfo.m_pXMLDoc.getNodeValue("Make", tNodeAppliance);
			String szModel = m_CertInfo.m_pXMLDoc.getNodeValue("Model", tNodeAppliance);
			String szApplianceSafe = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceSafe", tNodeAppliance);
			
			String szItem = nIndex + ". " + szApplianceType;
			String szValue = "Make / Model: ";
			// Make and model are joined with " - " when both are set, so make "A" and model "B"
			// give "Make / Model: A - B"; with neither set, the text stays "Make / Model: ".
			if (!szMake.equals("") && !szModel.equals("")) {
				szValue = "Make / Model: " + szMake + " - " + szModel;
			} else if (!szMake.equals("")) {
				szValue = "Make / Model: " + szMake;
			} else if (!szModel.equals("")) {
				szValue = "Make / Model: " + szModel;
			}
			if (!szApplianceSafe.equals("")) {
				szValue += "\nSafe To Use: " + szApplianceSafe;
			}
			
			// A row whose text contains "Safe To Use: No" gets the warning icon and warning flag;
			// all others get the edit icon.
			if (szValue.indexOf("Safe To Use: No") != -1) {
				nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItem, szValue, R.drawable.icon_listitemwarning);
				m_ListAdapter.setItemWarning(nItemIndex, true);
			} else {
				nItemIndex = m_ListAdapter.addItemArrowWithIcon(szItem, szValue, R.drawable.icon_listitemedit2);
			}
			
			// Stores the section number on the row so a tap can open the matching
			// GasApplianceDetails section.
			ItemGasAppliance tGasAppliance = new ItemGasAppliance();
			tGasAppliance.nXMLIndex = nIndex;
			m_ListAdapter.setItemObject(nItemIndex, tGasAppliance);
		}
	}
	
	public void onPage4_ButtonAppliance(int nIndex) {
		// Passes the record id, section number and certificate id to the appliance screen; its OK
		// result reloads this page through onActivityResult.
		ItemGasAppliance tGasAppliance = (ItemGasAppliance)m_ListAdapter.getItemObject(nIndex);
		Intent intent = new Intent(this, CertificateGasCateringAppliance.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		intent.putExtra("recordid", m_CertInfo.m_szRecordId);
		intent.putExtra("xmlindex", tGasAppliance.nXMLIndex);
		intent.putExtra("certificateid", m_CertInfo.m_dwCertificateId);
		startActivityForResult(intent, APPLIANCE_RETURN_VALUE);
	}
	
	/**
	 * The rows on this page only summarise appliance sections, so there is nothing here to write
	 * back.
	 */
	public void onPage4_Save() {
	}
	
	public void onPage5_Load() {
		m_ListAdapter.addItemSectionHeader("General Checks");
		
		// The four check rows all read OtherChecks at positions 0 to 3; rows 5 and 6 hold the two
		// regulator pressures.
		String szValue = m_CertInfo.CertificateRead("Main", "OtherChecks");
		m_ListAdapter.addItemCheckYesNoNA("Emergency Control Valve accessible", szValue, 0);
		m_ListAdapter.addItemCheckYesNoNA("Gas Tightness Test satisfactory", szValue, 1);
		m_ListAdapter.addItemCheckYesNoNA("Visual Inspection satisfactory", szValue, 2);
		m_ListAdapter.addItemCheckYesNoNA("Connection hose to installation adequate", szValue, 3);

		szValue = m_CertInfo.CertificateRead("Main", "OperatingPressure");
		m_ListAdapter.addItemEditRight("Regulator working pressure (mbar):", szValue);

		szValue = m_CertInfo.CertificateRead("Main", "LockupPressure");
		m_ListAdapter.addItemEditRight("Regulator lock up pressure (mbar):", szValue);
	}
	
	public void onPage5_Save() {
		// Joins rows 1 to 4 in order to rebuild OtherChecks with the positions used by
		// onPage5_Load.
		String szValue = m_ListAdapter.getItemValue(1) + m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4);
		m_CertInfo.CertificateWrite("Main", "OtherChecks", szValue);
		
		m_CertInfo.CertificateWrite("Main", "OperatingPressure", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "LockupPressure", m_ListAdapter.getItemValue(6));
	}
	
	public void onPage6_Load() {
		m_ListAdapter.addItemSectionHeader("Details Of Work Carried Out");
		
		String szValue = m_CertInfo.CertificateRead("Main", "DetailsOfWork");
		m_ListAdapter.addItemEditMulti("Comments:", szValue);
		
		m_ListAdapter.addItemSectionHeader("Details Of Remedial Work Required");
		
		szValue = m_CertInfo.CertificateRead("Main", "DetailsOfRemedial");
		m_ListAdapter.addItemEditMulti("Comments:", szValue);
	}
	
	public void onPage6_Save() {
		// Rows 1 and 3 are the two comment boxes; rows 0 and 2 are section headers.
		m_CertInfo.CertificateWrite("Main", "DetailsOfWork", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "DetailsOfRemedial", m_ListAdapter.getItemValue(3));
	}
	
	public void onPage7_Load() {
		m_ListAdapter.addItemSectionHeader("Signatures");
		
		m_ListAdapter.addItemStaticB("Report Received By:");
		
		String szValue = m_CertInfo.CertificateRead("Main", "ReceivedName");
		m_ListAdapter.addItemEditLeft("Name:", szValue, 140);
		
		String szDateCreated = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		// The signature file sits under "templates/" or "certificates/" depending on the Template
		// flag, and is named after DateCreated.
		if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1")) {
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szDateCreated + ".signature");
		} else {
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDateCreated + ".signature");
		}
		
		szValue = m_CertInfo.CertificateRead("Main", "DateSign2");
		// Dates are stored through GetDateUS and shown through GetDateUK; onPage7_Save converts
		// row 4 back before writing.
		m_ListAdapter.addItemDateLeft("Date Received:", Common.GetDateUK(szValue), 140);
	}
	
	public void onPage7_Save() {
		// Row 2 is the received-by name and row 4 the date; row 1 is a static label and row 3 the
		// signature.
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
	}
	
	public void onPage8_Load() {
		m_ListAdapter.addItemSectionHeader("Declaration");
		
		String szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
		
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// The second and third address lines use the returned row index to turn off their required
		// flag.
		int nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nIndex, false);
		
		szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
		
		szValue = m_CertInfo.CertificateRead("Organisation1", "GasNo");
		m_ListAdapter.addItemEditLeft("Gas Safe No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
		
		m_ListAdapter.addItemStaticB("Report Issued By and Inspection Date:");
		
		// Engineer rows are filled from the record found by NameID1 instead of a plain field read.
		ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemEditLeft("Gas ID No:", tEngineer.szGasIDNo, 140);
		
		szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Inspected:", Common.GetDateUK(szValue), 140);
	}
	
	public void onPage8_Save() {
		// Resets the organisation, engineer and signature IDs to "-1", and stores rows 1 to 7 as
		// the organisation's fields.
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
		m_CertInfo.CertificateWrite("Organisation1", "GasNo", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		// Row 9 is the engineer name and row 10 the gas ID; both set the engineer and the
		// signature. Row 11 is the inspection date, stored in US form.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
	}
	
	public void onPage9_LoadContinuation() {
		// Continuation pages have no fixed layout here; ItemCertInfo fills the adapter for the
		// current continuation.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}
	
	public void onPage9_SaveContinuation() {
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	/**
	 * Writes the rows on screen into the document using the save method for the current index. It
	 * must run before the index changes or the adapter is cleared.
	 */
	public boolean onUpdateXML(boolean bSave) {
        if (m_CertInfo.GetPageCurrent() == 0) {
        	onPage1_Save();
        } else if (m_CertInfo.GetPageCurrent() == 1) {
        	onPage2_Save();
        } else if (m_CertInfo.GetPageCurrent() == 2) {
        	onPage3_Save();
        } else if (m_CertInfo.GetPageCurrent() == 3) {
        	onPage4_Save();
        } else if (m_CertInfo.GetPageCurrent() == 4) {
        	onPage5_Save();
        } else if (m_CertInfo.GetPageCurrent() == 5) {
        	onPage6_Save();
        } else if (m_CertInfo.GetPageCurrent() == 6) {
        	onPage7_Save();
        } else if (m_CertInfo.GetPageCurrent() == 7) {
        	onPage8_Save();
        } else {
        	onPage9_SaveContinuation();
        }

        // true additionally saves the document and closes the certificate; false only updates the
        // document in memory.
        if (bSave) {
        	m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
        }
        
		return true;
	}
}
