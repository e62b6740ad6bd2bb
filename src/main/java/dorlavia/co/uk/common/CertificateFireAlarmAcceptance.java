/*
 * Shows and edits a fire alarm acceptance certificate as a series of list pages, each built into
 * one shared MultiListAdapter from fields of the certificate document held by ItemCertInfo.
 * onPageLoad picks a page builder from the current page index, and onUpdateXML uses the same index
 * to pick the matching save method that writes the visible rows back into the document. Most
 * navigation, menu and export actions call onUpdateXML before changing the page or handing the
 * certificate on, so edits are written before the rows are discarded. Each save method reads rows
 * by position, so it depends on the exact order in which its load method adds items. Indices 0 to
 * 5 are fixed pages, and any other index is handled as a continuation page by ItemCertInfo.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Registered as the click listener of the main list, so every row tap passes through onItemClick,
 * which forwards it to the adapter and then applies the system-type rule on page index 2.
 */
public class CertificateFireAlarmAcceptance extends AppCompatActivity implements OnItemClickListener {
	/**
	 * Request codes for child activities. Attachments, notes and reminders are started with their
	 * codes here, and onActivityResult compares the email code to record when the certificate was
	 * emailed.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int EMAIL_RETURN_VALUE = 120;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;

	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	private ItemCertInfo m_CertInfo;

	/**
	 * Position of the last system-type row tapped (2, 3 or 4), used to detect a second tap on the
	 * same row. It starts at 0, which matches none of those rows, so the first tap never clears
	 * the group.
	 */
	private int m_nLastSelected = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);

		// The certificate is opened only when IsOpen reports false, so it is not opened a second
		// time if it is already open.
		m_CertInfo = ItemCertInfo.getInstance(CertificateFireAlarmAcceptance.this, getIntent());
		if (!m_CertInfo.IsOpen()) {
			m_CertInfo.CertificateOpen();
		}
		setTitle(m_CertInfo.GetCertificateName());

		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		// With startup data present, page 0 is built and saved at once, because onPage1_Save
		// creates the certificate when the document has no root. UpdateCertificateFromStartupData
		// then has a document to write into. The rows added here are discarded by the removeAll in
		// onPageLoad below.
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData) {
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}

		// Builds whichever page is current, which clears any rows added during the startup branch
		// above.
		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(CertificateFireAlarmAcceptance.this);
	}

	// Menu Creation;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	// Menu Option Selected;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_export) {
			onButtonExport();
			return true;
		}
		if (item.getItemId() == R.id.item_email) {
			onButtonEmail();
			return true;
		}
		if (item.getItemId() == R.id.item_options) {
			onButtonOptions(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful email result stamps the emailed date into the certificate before the
		// adapter gets the result.
		if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
		{
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}

		// The adapter handles the returned data first. Only when it reports true is the data
		// checked for a template choice made from the page 0 combo.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		if (m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1) {
			// A non-empty value returned from the row whose list is "Templates" replaces the
			// document with that template and then rebuilds the page.
			if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates")) {
				if (!data.getStringExtra("value").equals("")) {
					onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Open keyboards are hidden on a rotation to either portrait or landscape. Other
		// orientation values leave them as they are.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	    // This runs after the adapter's own click handling, so the system-type logic below reads
	    // whatever value that handling left in the row.
	    m_ListAdapter.onItemClick(arg0, arg1, arg2, arg3);

		// System Type Buttons - Onscreen Diagram Of Buttons;
		if (m_CertInfo.GetPageCurrent() == 2) {
			// On page index 2, rows 2 to 4 are the New, alteration and extension boxes. Row 0 is
			// the header and row 1 is the static label.
			if (arg2 == 2 || arg2 == 3 || arg2 == 4) {
				onPage3_ButtonSystemType(arg2);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Writes the current page and then saves and closes the certificate, because the argument
		// is true.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true)) {
			return;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back writes the page and saves and closes the certificate before the activity is left.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true)) {
			return;
		}
		super.onBackPressed();
	}

	// Button Handlers;
	public void onButtonBack(View v) {
		// Does nothing on the first page. Otherwise the current page is written without closing,
		// and the index moves down before the rebuild, so the save always targets the page that
		// was on screen.
		if (m_CertInfo.GetPageFirst()) {
			return;
		}
		m_ListAdapter.hideKeyboards(v);
		if (!onUpdateXML(false)) {
			return;
		}
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	public void onButtonNext(View v) {
		// Mirrors onButtonBack: it does nothing on the last page, and the save must run before
		// SetPageNext changes the index.
		if (m_CertInfo.GetPageLast()) {
			return;
		}
		m_ListAdapter.hideKeyboards(v);
		if (!onUpdateXML(false)) {
			return;
		}
		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	/**
	 * Builds a page picker whose row position is used directly as the page index, so the six fixed
	 * titles must stay in page order 0 to 5.
	 */
	public void onButtonJump(View v) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.dialog_options, null);
		ListView lv = (ListView) content.findViewById(R.id.list_items);
		
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		mListAdapter.addItem("Certificate Info");
		mListAdapter.addItem("Client and Installation Address");
		mListAdapter.addItem("Details Of The System");
		mListAdapter.addItem("Acceptance Procedures");
		mListAdapter.addItem("Related Reference Documents");
		mListAdapter.addItem("Declaration");

		// The adapter is passed to GetListJumptTo after the fixed titles are added, so those
		// titles keep positions 0 to 5.
		m_CertInfo.GetListJumptTo(mListAdapter);

		// Marks the page currently shown as the checked row.
		mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(content);

		final AlertDialog dialog = builder.create();
		lv.setAdapter(mListAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int nPosition, long id) {
				// When the dialog adapter reports that it consumed the tap, the dialog stays open
				// and no page change happens.
				if (mListAdapter.onItemClick(av, v, nPosition, id, dialog)) {
					return;
				}
				
				dialog.dismiss();
				// The page on screen is written before SetPageCurrent replaces the index.
				// Otherwise its rows would be saved into the fields of the new page.
				if (!onUpdateXML(false)) {
					return;
				}
				m_CertInfo.SetPageCurrent(nPosition);
				onPageLoad();
			}
		});
		dialog.show();
	}

	/**
	 * Writes the current page first, then lists the options ItemCertInfo supplies. Each row's data
	 * is a menu id that is dispatched below.
	 */
	public void onButtonOptions(View v) {
		if (!onUpdateXML(false)) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.dialog_options, null);
		ListView lv = (ListView) content.findViewById(R.id.list_items);
		
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(mListAdapter);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		
		builder.setView(content);
		final AlertDialog dialog = builder.create();
		lv.setAdapter(mListAdapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int nPosition, long id) {
				if (mListAdapter.onItemClick(av, v, nPosition, id, dialog)) {
					return;
				}

				dialog.dismiss();

				// Ranges are inclusive at both ends. For example, any id from MENU_SAVEAS_FIRST
				// through MENU_SAVEAS_LAST goes to onButtonSaveAs, which then tells certificate
				// from template by the exact id.
				int menu = mListAdapter.getItemData(nPosition);

				if (menu == ItemCertInfo.MENU_EXPORTSHARED) {
                    onButtonExport();
                } else if (menu == ItemCertInfo.MENU_EMAIL) {
                    onButtonEmail();
                } else if (menu == ItemCertInfo.MENU_SAVETO_DROPBOX || menu == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || menu == ItemCertInfo.MENU_SAVETO_ONEDRIVE) {
                    onButtonSaveToCloud(menu);
                } else if (menu == ItemCertInfo.MENU_VALIDATE) {
                    onButtonValidate();
                } else if (menu == ItemCertInfo.MENU_ATTACHMENTS) {
                    onButtonAttachments();
                } else if (menu == ItemCertInfo.MENU_NOTES) {
                    onButtonNotes();
                } else if (menu == ItemCertInfo.MENU_DELETE) {
                    onButtonDelete();
                } else if (menu >= ItemCertInfo.MENU_SAVEAS_FIRST && menu <= ItemCertInfo.MENU_SAVEAS_LAST) {
                    onButtonSaveAs(menu);
                } else if (menu >= ItemCertInfo.MENU_STATUS_FIRST && menu <= ItemCertInfo.MENU_STATUS_LAST) {
                    onButtonStatus(menu);
                } else if (menu >= ItemCertInfo.MENU_AUTOFILL_FIRST && menu <= ItemCertInfo.MENU_AUTOFILL_LAST) {
                    onButtonAutoFill(menu);
                } else if (menu == ItemCertInfo.MENU_REMINDER) {
                    onButtonReminder();
                } else if (menu >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && menu <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
                    onButtonContinuationAdd(menu);
                } else if (menu == ItemCertInfo.MENU_CONTINUATIONREMOVE) {
                    onButtonContinuationRemove();
                }
			}
		});
		dialog.show();
	}

	/**
	 * Export passes true to onUpdateXML, so the certificate is saved and closed before the export
	 * task receives it. Email and cloud saves below pass false.
	 */
	public void onButtonExport() {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true)) {
			return;
		}

		CertificateSharedExportProgress tTask = new CertificateSharedExportProgress(CertificateFireAlarmAcceptance.this);
		tTask.addFile(m_CertInfo);
		tTask.execute();
	}

	public void onButtonEmail() {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false)) {
			return;
		}

        // The PDF task is run with its default action here. onButtonSaveToCloud sets m_nAction
        // before execute to change the destination.
        CertificatePDFProgress tPDF = new CertificatePDFProgress(CertificateFireAlarmAcceptance.this);
        tPDF.addFile(m_CertInfo);
        tPDF.execute("");
	}

    public void onButtonSaveToCloud(int nSaveTo) {
        m_ListAdapter.hideKeyboards(m_ListView);
        if (!onUpdateXML(false)) {
            return;
        }

        CertificatePDFProgress tPDF = new CertificatePDFProgress(CertificateFireAlarmAcceptance.this);
        tPDF.addFile(m_CertInfo);

        // Dropbox and Google Drive are matched by exact id. Any other id, OneDrive included, falls
        // to the OneDrive action.
        if (nSaveTo == ItemCertInfo.MENU_SAVETO_DROPBOX) {
            tPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        } else if (nSaveTo == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) {
            tPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        } else {
            tPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }
        tPDF.execute("");
    }

	public void onButtonValidate() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// The current page is written first, because the loop below only rebuilds pages from the
		// document and saves nothing between them.
		onUpdateXML(false);

		int nPageBackup, nPageStart, nPageEnd;
		boolean bError = false;

		nPageStart = 1;
		nPageEnd = m_CertInfo.m_nPageCountMain;
		nPageBackup = m_CertInfo.m_nPageCurrent;

		// Page 0 is never checked, and the loop stops before m_nPageCountMain. For example, a
		// count of 6 checks indices 1 to 5, and continuation pages past that count are not
		// visited.
		for (int nPage = nPageStart; nPage < nPageEnd; nPage++) {
			// The index is set on the field directly, so each page is rebuilt from stored data
			// without a save in between.
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			for (int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++) {
				// Every required empty row on the failing page is marked. The scroll position is
				// set only for the first such row.
				if (m_ListAdapter.getItemRequired(nItem) && m_ListAdapter.getItemEmpty(nItem)) {
					m_ListAdapter.setItemValidating(nItem, true);
					if (!bError) {
						// The list scrolls to the row above the first problem so some context
						// shows. For example, item 5 selects row 4, while item 0 selects row 0.
						if (nItem > 0) {
							m_ListView.setSelection(nItem - 1);
						} else {
							m_ListView.setSelection(nItem);
						}
					}
					bError = true;
				}
			}
			// Stops at the first page that has a problem, leaving that page on screen with its
			// rows marked.
			if (bError) {
				break;
			}
		}
		if (!bError) {
			// Only on success is the original page restored and rebuilt before the confirmation is
			// shown.
			m_CertInfo.m_nPageCurrent = nPageBackup;
			onPageLoad();

			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	        builder1.setTitle(R.string.app_name);
	        builder1.setMessage("The current certificate has been successfully validated.");
	        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int id) {
	        		dialog.cancel();
	        	}
	        });
	        builder1.setCancelable(true);
	        AlertDialog alert11 = builder1.create();
	        alert11.show();
		}
	}

	public void onButtonAttachments() {
		// Unlike most actions, this does not write the current page before opening attachments. It
		// forwards the "data" parcelable from the launching intent unchanged.
		m_ListAdapter.hideKeyboards(m_ListView);

		Intent intent = new Intent(CertificateFireAlarmAcceptance.this, CertificateAttachments.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes() {
		// Like attachments: no save first, and the same "data" extra is forwarded to the notes
		// activity.
		m_ListAdapter.hideKeyboards(m_ListView);

		Intent intent = new Intent(CertificateFireAlarmAcceptance.this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}

	public void onButtonDelete() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// A value of "0" for Delete in security.xml blocks deletion with an error. Any other
		// value, including an empty one, lets it continue.
		if (Common.ReadSetting("Settings", "Delete", "security.xml", CertificateFireAlarmAcceptance.this).equals("0")) {
			Common.SetSecurityError("Permission denied.", CertificateFireAlarmAcceptance.this);
			return;
		}
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.app_name);
	    if (m_CertInfo.m_bTemplate) {
	    	builder.setMessage("Are you sure you want to delete the current template?");
	    } else {
	    	builder.setMessage("Are you sure you want to delete the current certificate?");
	    }
	    // The positive button is labelled No and only closes the dialog. Deletion is on the button
	    // labelled Yes.
	    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int id) {
	    		dialog.cancel();
	    	}
	    });
	    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Moves the certificate to the recycle bin and finishes the activity without
				// writing the current page.
				m_CertInfo.CertificateDeleteToRecycleBin();

				finish();
			}
	    });
	    builder.setCancelable(true);
	    AlertDialog alert11 = builder.create();
	    alert11.show();
	}

	public void onButtonSaveAs(final int nMenuId) {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Same permission check as delete, but keyed on SaveAs.
		if (Common.ReadSetting("Settings", "SaveAs", "security.xml", CertificateFireAlarmAcceptance.this).equals("0")) {
			Common.SetSecurityError("Permission denied.", CertificateFireAlarmAcceptance.this);
			return;
		}
		
		boolean bTemplate = false;
		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNumber = "";
		// The certificate variant pre-fills the current certificate number. The template variant
		// leaves it empty. An id matching neither keeps the certificate title with an empty label.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
			szCertNumber = m_CertInfo.GetCertificateNumber();
			szLabel = "You can enter your new certificate information below.";
		} else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
			bTemplate = true;
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
		}

		ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szCertNumber)
				.setTemplate(bTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener() {
					public void onClick(DialogInterface dialog, String szCertName, String szCertNumber) {

						// For a new certificate, a typed number becomes the next number. An empty
						// number leaves the sequence unchanged.
						if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
							if (!szCertNumber.equals("")) {
								m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
							}
						}

						// onPage1_SaveAs writes the name and number the dialog returned. The page
						// on screen is not written first here.
						onPage1_SaveAs(nMenuId, szCertName, szCertNumber);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				}).build().show();

	}

	public void onButtonStatus(int nMenuId) {
		// Status and auto-fill both write the current page before the menu id is passed on.
		// Auto-fill also receives the adapter so it can act on the rows shown.
		if (!onUpdateXML(false)) {
			return;
		}
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

	public void onButtonAutoFill(int nMenuId) {
		if (!onUpdateXML(false)) {
			return;
		}
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}

	public void onButtonReminder() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves and closes the certificate, whatever onUpdateXML returns, before the reminder
		// activity is started with the same "data" extra.
		onUpdateXML(true);

		Intent intent = new Intent(CertificateFireAlarmAcceptance.this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);	
	}

	public void onButtonContinuationAdd(int nMenuId) {
		if (!onUpdateXML(false)) {
			return;
		}
		// The continuation is added after the current page is written. The view then moves to the
		// last page.
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove() {
		m_ListAdapter.hideKeyboards(m_ListView);
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.app_name);
	    builder.setMessage("Are you sure you want to delete the current continuation page?");
	    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int id) {
	    		dialog.cancel();
	    	}
	    });
	    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Removes the continuation and returns to the first page. No save of the page
				// being removed is attempted.
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
	    });
	    builder.setCancelable(true);
	    AlertDialog alert11 = builder.create();
	    alert11.show();
	}

	// Load The Current Page;
	public void onPageLoad() {
		// The adapter is detached, emptied and refilled, then attached again, so each page starts
		// from an empty row list.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		
		// Indices 0 to 5 map to the fixed pages. Any other index, including a negative one, is
		// treated as a continuation page.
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
		} else {
			onPage7_LoadContinuation();
		}

		m_ListView.setAdapter(m_ListAdapter);

		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		Button tButton = (Button) findViewById(R.id.backbutton);
		if (m_CertInfo.GetPageFirst()) {
			tButton.setEnabled(false);
		} else {
			tButton.setEnabled(true);
		}
		
		tButton = (Button) findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast()) {
			tButton.setEnabled(false);
		} else {
			tButton.setEnabled(true);
		}
	}

	// [0] Certificate Info Page;
	public void onPage1_Load() {
		// Rows: 0 header, 1 reference, 2 number, and 3 template combo, which is added only for a
		// certificate not yet created when templates exist. onPage1_Save reads rows 1 and 2.
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		String info = "";
		// A document with no root means the certificate has not been created yet, so a suggested
		// name and the next number are shown instead of stored values.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			info = m_CertInfo.GetCertificateNameNew(false);
		} else {
			info = m_CertInfo.CertificateRead("Certificates", "Name");
		}
		m_ListAdapter.addItemEditMulti("Certificate Reference:", info);

		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			info = m_CertInfo.GetCertificateNumber();
		} else {
			info = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		}
		m_ListAdapter.addItemEditRight("Certificate Number:", info);
	
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			if (m_CertInfo.GetTemplateFound()) {
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				// Row 3 carries the certificate id as its data, alongside the list name
				// "Templates" checked in onActivityResult.
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}

	public void onPage1_Save() {
		// If We Have No Certificate, We Need To Create A New One (As We Need To Pass Back A Valid Id);
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			// Creates the certificate and fills fixed values: edition, table name, an ID of -1,
			// Variations "None", and default organisation, engineer and signature entries.
			m_CertInfo.CertificateNew(true);
			
			m_CertInfo.CertificateWrite("Certificates", "Edition", "2017");
			m_CertInfo.CertificateWrite("Main", "Table", "FireAlarmAcceptance");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "Variations", "None");
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			
			// A number typed into row 2 becomes the next number before the intent is updated to
			// point at the new certificate.
			if (!m_ListAdapter.getItemValue(2).equals("")) {
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// An empty reference is replaced by a generated name, so the stored name is never left
		// empty by this method.
		String szCertName = m_ListAdapter.getItemValue(1);
		if (szCertName.equals("")) {
			szCertName = m_CertInfo.GetCertificateNameNew(true);
		}

		m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	public void onPage1_SelchangeTemplate(String szName) {
		// Loading the template overwrites the document. The reference and number still shown in
		// rows 1 and 2 are then written back, so they survive the template.
		m_CertInfo.CertificateSaveFromTemplate(szName);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (!m_ListAdapter.getItemValue(2).equals("")) {
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}
		onPageLoad();
	}

	public void onPage1_SaveAs(int menu, String name, String certnumber) {
		// After the copy is made, the name, number and template flag ("1" for template, "0"
		// otherwise) are written into it.
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", name);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", certnumber);
		if (menu == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		} else {
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}
		// Only page 0 shows the name and number, so it is the only page rebuilt. The intent is
		// updated so later child activities receive the copy.
		if (m_CertInfo.GetPageCurrent() == 0) {
			onPageLoad();
		}
		m_CertInfo.CertificateUpdateIntent(getIntent());	
	}

	// [1] Client/Installation Address Page;
	public void onPage2_Load() {
		// Rows: 0 client header, 1 to 5 client name, three address lines and postcode, 6
		// installation header, and 7 to 11 the same installation fields. onPage2_Save reads these
		// positions.
		m_ListAdapter.addItemSectionHeader("Client Address");
		String szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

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

		// All rows are cleared to not required, then only client name, first address line and
		// postcode (rows 1, 2 and 5) are required. No installation row is required.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	public void onPage2_Save() {
		// Client Details;
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		// The client and installation ids are reset to -1 on every save before the typed fields
		// are written.
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		// The two address book calls differ in which rows they read and in the final flag: "0" for
		// the client and "1" for the installation.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2),  m_ListAdapter.getItemValue(3),  m_ListAdapter.getItemValue(4),  m_ListAdapter.getItemValue(5), "-1", "0", this);

		// Installation Details;
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8),  m_ListAdapter.getItemValue(9),  m_ListAdapter.getItemValue(10),  m_ListAdapter.getItemValue(11), "-1", "1", this);
	}

	// [2] Details Of The System Page;
	public void onPage3_Load() {
		// Rows: 0 header, 1 static label, 2 to 4 the three type boxes reading indices 0 to 2 of
		// Type, and 5 the extent text.
		m_ListAdapter.addItemSectionHeader("Details Of The System");
		m_ListAdapter.addItemStaticB("The system is:");
		
		String szType = m_CertInfo.CertificateRead("Main", "Type");
		m_ListAdapter.addItemCheckTickNA("New", szType, 0);
		m_ListAdapter.addItemCheckTickNA("An alteration", szType, 1);
		m_ListAdapter.addItemCheckTickNA("An extension", szType, 2);

		szType = m_CertInfo.CertificateRead("Main", "Extent");
		m_ListAdapter.addItemEditMultiWithList("Extent of the fire detection and alarm system covered by this certificate:", szType, "Extents", R.drawable.icon_listitem_quicklist);
	}

	public void onPage3_Save() {
		// Type is stored as the values of rows 2, 3 and 4 joined in that order. For example, row
		// values "1", "2" and "2" store "122".
		String szValue = m_ListAdapter.getItemValue(2);
		szValue += m_ListAdapter.getItemValue(3);
		szValue += m_ListAdapter.getItemValue(4);
		m_CertInfo.CertificateWrite("Main", "Type", szValue);

		m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));
		// The extent is also offered to the "Extents" quick list, the same list name its row was
		// built with.
		Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
	}

	/**
	 * Applies the rule when one type box is tapped. Each of the other two boxes is set to "2"
	 * unless it already holds "1". For example, tapping row 2 while rows 3 and 4 hold "0" and "1"
	 * gives "2" and "1".
	 */
	public void onPage3_ButtonSystemType(int nPosition) {
		if (nPosition == 2) {
			if (!m_ListAdapter.getItemValue(3).equals("1")) {
				m_ListAdapter.setItemValue(3, "2");
			}
			if (!m_ListAdapter.getItemValue(4).equals("1")) {
				m_ListAdapter.setItemValue(4, "2");
			}
		} else if (nPosition == 3) {
			if (!m_ListAdapter.getItemValue(2).equals("1")) {
				m_ListAdapter.setItemValue(2, "2");
			}
			if (!m_ListAdapter.getItemValue(4).equals("1")) {
				m_ListAdapter.setItemValue(4, "2");
			}
		} else {
			if (!m_ListAdapter.getItemValue(2).equals("1")) {
				m_ListAdapter.setItemValue(2, "2");
			}
			if (!m_ListAdapter.getItemValue(3).equals("1")) {
				m_ListAdapter.setItemValue(3, "2");
			}
		}

		// A second consecutive tap on the same box that leaves it at "0" resets all three boxes to
		// "0".
		if (m_nLastSelected == nPosition) {
			if (m_ListAdapter.getItemValue(nPosition).equals("0")) {
				m_ListAdapter.setItemValue(2, "0");
				m_ListAdapter.setItemValue(3, "0");
				m_ListAdapter.setItemValue(4, "0");
			}
		}

		m_ListAdapter.refresh();
		// The tapped position is stored only after the check above, so the comparison always uses
		// the previous tap.
		m_nLastSelected = nPosition;
	}

	//[3] Acceptance Procedures Page;
	public void onPage4_Load() {
		// Rows: 0 header, 1 to 4 ticks for indices 0 to 3, 5 static label, 6 to 12 ticks for
		// indices 4 to 10, and 13 work required. The save skips row 5 so the joined string follows
		// index order.
		m_ListAdapter.addItemSectionHeader("Acceptance Procedures");
		
		String szValue = m_CertInfo.CertificateRead("Main", "Acceptance");
		m_ListAdapter.addItemCheckTickNA("All installation work appears to be satisfactory", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("The system is capable of giving a fire alarm signal", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("The facility for remote transmission of alarms to an alarm receiving centre operates correctly", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("A suitable zone plan (or other suitable diagrammatic representation) of the premises is provided on or adjacent to all control and indicating equipment", szValue, 3);
		m_ListAdapter.addItemStatic("The following documents have been provided to the purchaser or user:");
		m_ListAdapter.addItemCheckTickNA("As-fitted drawings", szValue, 4);
		m_ListAdapter.addItemCheckTickNA("Operating and maintenance instructions", szValue, 5);
		m_ListAdapter.addItemCheckTickNA("Certificates of design, installation and commissioning", szValue, 6);
		m_ListAdapter.addItemCheckTickNA("A logbook", szValue, 7);
		m_ListAdapter.addItemCheckTickNA("Electrical Installation Certificate in accordance with BS 7671 for the supply to all mains related wiring", szValue, 8);
		m_ListAdapter.addItemCheckTickNA("Sufficient representatives of the user have been properly instructed in the use of the system, including, at least, all means of triggering fire signals, silencing and resetting the system and avoidance of false alarms", szValue, 9);
		m_ListAdapter.addItemCheckTickNA("All relevant tests, defined in the purchasing specification, have been witnessed", szValue, 10);

		szValue = m_CertInfo.CertificateRead("Main", "WorkRequired");
		m_ListAdapter.addItemEditMultiWithList("The following work is required before the system can be accepted:", szValue, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
	}

	public void onPage4_Save() {
		// Item 5 is the static documents label and holds no value;
		String szValue = m_ListAdapter.getItemValue(1);
		szValue += m_ListAdapter.getItemValue(2);
		szValue += m_ListAdapter.getItemValue(3);
		szValue += m_ListAdapter.getItemValue(4);
		szValue += m_ListAdapter.getItemValue(6);
		szValue += m_ListAdapter.getItemValue(7);
		szValue += m_ListAdapter.getItemValue(8);
		szValue += m_ListAdapter.getItemValue(9);
		szValue += m_ListAdapter.getItemValue(10);
		szValue += m_ListAdapter.getItemValue(11);
		szValue += m_ListAdapter.getItemValue(12);
		m_CertInfo.CertificateWrite("Main", "Acceptance", szValue);
		// Work required comes from row 13. WorkRequired2 is cleared to an empty string on every
		// save of this page.
		m_CertInfo.CertificateWrite("Main", "WorkRequired", m_ListAdapter.getItemValue(13));
		m_CertInfo.CertificateWrite("Main", "WorkRequired2", "");
		Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(13), this);
	}

	// [4] Reference Documents Page;
	public void onPage5_Load() {
		// Row 1 is the only field on this page. Its save also offers the text to the "RelatedDocs"
		// quick list.
		m_ListAdapter.addItemSectionHeader("Related Reference Documents");
		String szValue = m_CertInfo.CertificateRead("Main", "RelatedDocs");
		m_ListAdapter.addItemEditMultiWithList("Related reference documents and certificate numbers:", szValue, "RelatedDocs", R.drawable.icon_listitem_quicklist);
	}

	public void onPage5_Save() {
		m_CertInfo.CertificateWrite("Main", "RelatedDocs", m_ListAdapter.getItemValue(1));
		Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
	}

	// [5] Variations/Signature Page;
	public void onPage6_Load() {
		// Rows: 0 and 2 headers, 1 variations, 3 trading title, 4 to 6 address, 7 postcode, 8
		// telephone, 9 registration, 10 static, 11 engineer, 12 position, 13 date. onPage6_Save
		// reads these positions.
		m_ListAdapter.addItemSectionHeader("Variations");
		String szValue = m_CertInfo.CertificateRead("Main", "Variations");
		m_ListAdapter.addItemEditBottom("I/we being the competent person(s) responsible (as indicated by my/our signatures below) for the acceptance of the fire detection and fire alarm system, particulars of which are set out below, ACCEPT the system on behalf of:", szValue);

		m_ListAdapter.addItemSectionHeader("Declaration");
		
		szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");		
		// Second and third address lines are made optional using the index returned by
		// addItemEditLeft, so they stay correct if rows above are added.
		int nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");		
		nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");		
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");		
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
		szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");		
		m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB("For the ACCEPTANCE of the system:");
		ItemEngineer tEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", tEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", tEngineer.szPosition, "Position", 140);

		szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The stored date is shown through GetDateUK and converted back with GetDateUS on save, so
		// the value round-trips through the UK display form.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
	}

	public void onPage6_Save() {
		m_CertInfo.CertificateWrite("Main", "Variations", m_ListAdapter.getItemValue(1));

		// The organisation is saved as an entry with id -1 under Organisation1, with its field
		// name, enabled and visible flags written each time.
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
		// Engineer and signature both use rows 11 and 12 after their ids are reset to -1.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));

		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
	}
	
	// [6+] Continuation Page;
	public void onPage7_LoadContinuation() {
		// Continuation pages are built and saved by ItemCertInfo using the shared adapter, so this
		// activity does not track their row positions.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage7_SaveContinuation() {
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	// Save To XML Document;
	public boolean onUpdateXML(boolean bClose) {
		// Uses the same index test as onPageLoad, so the save always matches the page that was
		// built. It must run before the index changes. Every path returns true, and only bClose
		// saves and closes the certificate.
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
		} else {
			onPage7_SaveContinuation();
		}
		
		if (bClose) {
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		
		return true;
	}
}
