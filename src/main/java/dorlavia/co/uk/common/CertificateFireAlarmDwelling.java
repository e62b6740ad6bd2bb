/*
 * Drives a multi-page form for a fire alarm certificate for a dwelling, keeping each page's values
 * in an ItemCertInfo record. onPageLoad rebuilds the shared MultiListAdapter for the current page
 * index, and onUpdateXML writes that page's rows back before any page change, dialog action or
 * exit. Page indices 0 to 6 are fixed pages; any higher index is a continuation page handled by
 * ItemCertInfo. Each save routine reads rows by position, so a load routine and its save routine
 * must add and read rows in the same order. Tick rows are stored as one string per field, with one
 * character per row.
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
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class CertificateFireAlarmDwelling extends AppCompatActivity implements ListView.OnItemClickListener {

	/**
	 * Row list for the current page only; onPageLoad empties and refills it whenever the page
	 * changes, so row indices always refer to the page now shown.
	 */
	private MultiListAdapter	m_ListAdapter;
	private ListView			m_ListView;
	/**
	 * Certificate record shared by every page. It is opened in onCreate if needed and is saved and
	 * closed whenever onUpdateXML(true) runs.
	 */
	private ItemCertInfo		m_CertInfo;
	/**
	 * Position of the last tick row clicked by the exclusive-choice handlers on pages 2 and 3.
	 * Both pages share it. It starts at 0, a position that no handler receives, so the first click
	 * can never count as a repeat.
	 */
	private int					m_nLastSelected = 0;

	/**
	 * Request codes for activities started from this screen. onActivityResult checks only
	 * EMAIL_RETURN_VALUE itself and passes every result on to the adapter.
	 */
	public final static int		NOTES_RETURN_VALUE = 102;
	public final static int		EMAIL_RETURN_VALUE = 120;
	public final static int		REMINDER_RETURN_VALUE = 103;
	public final static int		ATTACHMENTS_RETURN_VALUE = 101; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		// The certificate is opened only when ItemCertInfo does not already hold it open, for
		// example after onSaveInstanceState closed it.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();
		setTitle(m_CertInfo.GetCertificateName());
		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		// With startup data, page 1 is built and saved before anything is shown. This seeds a new
		// certificate with its defaults so that UpdateCertificateFromStartupData has a document to
		// fill. onPageLoad then clears those rows and builds the real page.
		if (Common.m_tStartup != null) {
			if (Common.m_tStartup.bGotStartupData) {
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}
		onPageLoad();
		// Runs after onPageLoad so the bottom toolbar reflects the page that was just loaded.
		m_CertInfo.UpdateToolbarBottom(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.certificate_default, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.item_export){
			onButtonExport();
			return true;
		} else if (id == R.id.item_email) {
			onButtonEmail();
			return true;
		} else if (id == R.id.item_options){
			// null is passed because onButtonOptions never reads its view argument.
			onButtonOptions(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// Returns true without changing anything, so the inflated menu is shown as is on every
		// open.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful email result stamps DateEmailed on the certificate before the adapter sees
		// the result.
		if (requestCode == EMAIL_RETURN_VALUE) {
			if (resultCode == RESULT_OK)
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}
		// The adapter handles the result first. A false return means the result was not for one of
		// its rows, so the template check below is skipped.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
			return;
		if (m_CertInfo.GetPageCurrent() == 0) {
			if (m_ListAdapter.getSelectedIndex() != -1) {
				// Only the page 0 template combo is bound to the "Templates" list. A non-empty
				// returned value replaces the certificate content through
				// onPage1_SelchangeTemplate.
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") == true) {
					if (!data.getStringExtra("value").equals(""))
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any switch to landscape or portrait hides open keyboards so that an input left open does
		// not stay on top of the rebuilt layout.
		if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
			m_ListAdapter.hideKeyboards(m_ListView);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The adapter updates the clicked row first. The page handlers below then adjust the other
		// rows of the same group, so this order matters.
		m_ListAdapter.onItemClick(l, v, position, id);
		// Page index 2 holds the three system-type rows at positions 2 to 4. Page index 3 holds
		// grades at positions 2 to 6 and categories at 8 to 12, with a static label at 7 between
		// them.
		if (m_CertInfo.GetPageCurrent() == 2) {
			/* Details Of The System */
			if ((position == 2) || (position == 3) || (position == 4))
				onPage3_ButtonSystemType(position);
		} else if (m_CertInfo.GetPageCurrent() == 3) {
			/* System Grade and Category */
			if ((position == 2) || (position == 3) || (position == 4) || (position == 5) || (position == 6))
				onPage4_ButtonSystemGrade(position);
			else if ((position == 8) || (position == 9) || (position == 10) || (position == 11) || (position == 12))
				onPage4_ButtonSystemCategory(position);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves the current page and closes the certificate. onCreate reopens it through the
		// IsOpen check if the activity is recreated.
		if (onUpdateXML(true) == false)
			return;
	}

	@Override
	protected void onStop(){
		super.onStop();	
	}

	@Override
	public void onBackPressed() {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		// The page is saved and the certificate closed before the activity is left. Leaving is
		// cancelled only if onUpdateXML reports false.
		if (onUpdateXML(true) == false)
			return;
		super.onBackPressed();
	}

	public void onButtonBack(View view) {
		// On the first page the button does nothing and nothing is saved. onPageLoad also disables
		// the button there.
		if (m_CertInfo.GetPageFirst())
			return;
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(view);
		// Saves without closing, so the certificate stays open for the next page.
		if (onUpdateXML(false) == false)
			return;
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	public void onButtonNext(View view) {
		// Mirror of onButtonBack. The last-page guard stops paging beyond the final page or
		// continuation page.
		if (m_CertInfo.GetPageLast())
			return;
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(view);
		if (onUpdateXML(false) == false)
			return;
		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	public void onButtonJump(View v) {
		View dialog_options = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView list_items = (ListView)dialog_options.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this); 
		// These seven titles must stay in the order used by onPageLoad. The clicked position is
		// used directly as the page index, so "Declaration" at position 6 loads onPage7_Load.
		optionsAdapter.addItem("Certificate Info");
		optionsAdapter.addItem("Client and Installation Address");
		optionsAdapter.addItem("Details Of The System");
		optionsAdapter.addItem("System Grade and Category");
		optionsAdapter.addItem("Commissioning");
		optionsAdapter.addItem("User Instructions");
		optionsAdapter.addItem("Declaration");
		// ItemCertInfo may append further entries after the fixed seven. Their positions continue
		// the page numbering used for continuation pages.
		m_CertInfo.GetListJumptTo(optionsAdapter);
		optionsAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(dialog_options);
		final AlertDialog dialog = builder.create();
		list_items.setAdapter(optionsAdapter);
		list_items.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// A true return means the options adapter handled the click itself, so the dialog
				// stays open and the page does not change.
				if (optionsAdapter.onItemClick(parent, v, position, id, dialog))
					return;
				dialog.dismiss();
				// The page being left is saved before the current index changes. Otherwise its
				// edits would be lost when onPageLoad clears the rows.
				if (onUpdateXML(false) == false)
					return;
				m_CertInfo.SetPageCurrent(position);
				onPageLoad();
			}
		}); 
		dialog.show();
	}

	public void onButtonOptions(View view) {
		// The current page is saved before the options list is built, so every action below works
		// on stored data.
		if (onUpdateXML(false) == false)
			return;
		View dialog_options = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView list_items = (ListView)dialog_options.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this); 
		m_CertInfo.GetListOptions(optionsAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(dialog_options);
		final AlertDialog dialog = builder.create();
		list_items.setAdapter(optionsAdapter);
		list_items.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (optionsAdapter.onItemClick(parent, v, position, id, dialog))
					return;
				dialog.dismiss();
				// Actions are chosen by the data id that GetListOptions attached to each entry,
				// not by list position. The range checks cover families of ids that each handler
				// tells apart itself.
				int nId = optionsAdapter.getItemData(position);
				if (nId == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if (nId == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if ((nId == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nId == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
					onButtonSaveToCloud(nId);
				else if (nId == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
				else if (nId == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if (nId == ItemCertInfo.MENU_NOTES)
					onButtonNotes();
				else if (nId == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if ((nId >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nId <= ItemCertInfo.MENU_SAVEAS_LAST))
					onButtonSaveAs(nId);
				else if ((nId >= ItemCertInfo.MENU_STATUS_FIRST) && (nId <= ItemCertInfo.MENU_STATUS_LAST))
					onButtonStatus(nId);
				else if ((nId >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nId <= ItemCertInfo.MENU_AUTOFILL_LAST))
					onButtonAutoFill(nId);
				else if (nId == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
				else if ((nId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
					onButtonContinuationAdd(nId);
				else if (nId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
			}
		}); 
		dialog.show();
	}

	public void onButtonExport(){
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export saves and closes the certificate first, so the export task works from the stored
		// file rather than an open, unsaved one.
		if (onUpdateXML(true) == false)
			return;
		CertificateSharedExportProgress task = new CertificateSharedExportProgress(this);
		task.addFile(m_CertInfo);
		task.execute();
	}

	public void onButtonEmail() {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		// Email and cloud saves write the current page but keep the certificate open, unlike
		// export.
		if (onUpdateXML(false) == false)
			return;
		CertificatePDFProgress task = new CertificatePDFProgress(this);
		task.addFile(m_CertInfo);
		// The PDF task is started with an empty string argument. Its m_nAction is left at its
		// default here, while onButtonSaveToCloud sets it before executing.
		task.execute("");
	}

	public void onButtonSaveToCloud(int nMenuId) {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false)
			return;
		CertificatePDFProgress task = new CertificatePDFProgress(this);
		task.addFile(m_CertInfo);
		// Any menu id other than Dropbox or Google Drive falls through to OneDrive.
		// onButtonOptions only calls this with one of those three ids.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			task.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		task.execute("");
	}

	public void onButtonValidate() {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false)
			return;
		// The current page is remembered so it can be restored if nothing fails validation.
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		boolean bFound = false;
		// Pages are checked from index 1 up to, but not including, m_nPageCountMain, so page 0
		// (certificate info) and continuation pages are skipped. Each page is loaded into the
		// adapter so that its required flags and empty states can be read.
		for (int i = 1; i < m_CertInfo.m_nPageCountMain; i++) { 
			m_CertInfo.m_nPageCurrent = i;
			onPageLoad();
			for (int j = 0; j < m_ListAdapter.getCount(); j++) {
				// Every required row on the page that is empty is flagged. The list scrolls only
				// for the first hit, to one row above it so the row before it stays in view. For
				// example, an empty client name at row 1 on page 1 scrolls to row 0.
				if (m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j)) {
					m_ListAdapter.setItemValidating(j, true);
					if (bFound == false) {
						if (j > 0)
							m_ListView.setSelection(j - 1);  
						else
							m_ListView.setSelection(j);  
					}
					bFound = true;
				}
			}
			// Stops at the first page with any empty required row and leaves that page on screen
			// with its rows flagged. m_nPageCurrent is not restored in that case.
			if (bFound == true)
				break;
		}
		if (bFound == true)
			return;
		// No failures were found, so the page the user started on is restored before the success
		// message is shown.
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

	public void onButtonAttachments() {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent iActivity = new Intent(this, CertificateAttachments.class);
		Bundle b = getIntent().getExtras();
		// The child activity receives the same "data" parcelable this activity was started with.
		// Unlike reminders, attachments and notes are opened without saving the current page.
		iActivity.putExtra("data", (Parcelable)b.getParcelable("data"));
		startActivityForResult(iActivity, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes() {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent iActivity = new Intent(this, CertificateNotes.class);
		Bundle b = getIntent().getExtras();
		iActivity.putExtra("data", (Parcelable)b.getParcelable("data"));
		startActivityForResult(iActivity, NOTES_RETURN_VALUE);
	}

	public void onButtonDelete() {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		// A "Delete" setting of "0" in security.xml blocks deletion before any dialog is shown.
		String szSetting = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		if (szSetting.equals("0")) {
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate)
			builder.setMessage("Are you sure you want to delete the current template?");
		else
			builder.setMessage("Are you sure you want to delete the current certificate?");
		// The positive button is labelled "No" and only cancels, while the negative button "Yes"
		// carries out the delete.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The certificate is moved to the recycle bin and the activity ends without saving
				// the current page.
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void onButtonSaveAs(int nMenuId) {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		// The same security.xml check as delete, keyed on "SaveAs".
		String szSetting = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		if (szSetting.equals("0")) {
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		// Defaults apply to any id in the save-as range other than the two handled here: a
		// certificate title with an empty label and number.
		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNo = "";
		boolean fIsTemplate = false;
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) {
			szLabel = "You can enter your new certificate information below.";
			// A new certificate is pre-filled with the current certificate number, while a
			// template starts with a blank number.
			szCertNo = m_CertInfo.GetCertificateNumber();
		} else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			szCertNo = "";
			fIsTemplate = true;
		}
		ControlDialogSaveAs.with(this)
				.setTitle(szTitle)
				.setLabel(szLabel)
				.setCertNumber(szCertNo)
				.setTemplate(fIsTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener() {
					public void onClick(DialogInterface dialog, String szName, String szCertNumber) {
						// Only a non-empty number entered for a new certificate advances the
						// stored next number. Templates never change it.
						if ((nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) && (szCertNumber.equals("") == false)) {
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
						}
						onPage1_SaveAs(nMenuId, szName, szCertNumber);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				})
				.build()
				.show();
	}

	public void onButtonStatus(int nMenuId) {
		if (onUpdateXML(false) == false)
			return;
		// The page is saved first so the status change applies to the stored data.
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

	public void onButtonAutoFill(int nMenuId) {
		if (onUpdateXML(false) == false)
			return;
		// The adapter is passed so that auto-fill can write into the rows now shown as well as
		// into the certificate.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}

	public void onButtonReminder() {
		/* Make sure the keyboard is hidden */
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;
		Intent iActivity = new Intent(this, RemindersAdd.class);
		Bundle b = getIntent().getExtras();
		iActivity.putExtra("data", (Parcelable)b.getParcelable("data"));
		startActivityForResult(iActivity, REMINDER_RETURN_VALUE);
	}

	public void onButtonContinuationAdd(int nMenuId) {
		if (onUpdateXML(false) == false)
			return;
		// After the new continuation page is added, the view moves to the last page, which the new
		// page is expected to be.
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove() {
		/* Make sure the keyboard is hidden */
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
				// The continuation page is removed without saving its rows. The view then returns
				// to page 0 rather than to a neighbouring page.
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
		// The adapter is detached before it is emptied, so the list never draws from a half-built
		// row set. It is reattached once the new page's rows are in place.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		// Indices 0 to 6 select fixed pages. Every other index is treated as a continuation page.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Load();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Load();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Load();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Load();
		else if (m_CertInfo.GetPageCurrent() == 4)
			onPage5_Load();
		else if (m_CertInfo.GetPageCurrent() == 5)
			onPage6_Load();
		else if (m_CertInfo.GetPageCurrent() == 6)
			onPage7_Load();
		else
			onPage8_LoadContinuation();
		m_ListView.setAdapter(m_ListAdapter);
		Button button_back = (Button)findViewById(R.id.backbutton);
		// Back and Next are enabled or disabled on every load, matching the guards in onButtonBack
		// and onButtonNext.
		if (m_CertInfo.GetPageFirst())
			button_back.setEnabled(false);
		else
			button_back.setEnabled(true);
		Button button_next = (Button)findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast())
			button_next.setEnabled(false);
		else
			button_next.setEnabled(true);
	}

	public void onPage1_Load() {
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		String szValue = "";
		// A null XML root means the certificate has not been created yet. The name and number are
		// then taken from ItemCertInfo's generators instead of the document.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNameNew(false); 
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNumber();
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szValue);
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			// The template combo is offered only before the certificate exists and only when a
			// template is available. Row 3 carries the certificate id as its data.
			if (m_CertInfo.GetTemplateFound()) {
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}

	public void onPage1_Save() {
		// A null root makes this the first save. The certificate is created and its fixed defaults
		// are written before the two page fields, since CertificateWrite needs the new document.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Certificates", "Edition", "2019");
			m_CertInfo.CertificateWrite("Main", "Table", "FireAlarmDwellings");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "Variations", "None");
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "");
			// A typed certificate number advances the stored next number. An empty one leaves it
			// unchanged.
			if (!m_ListAdapter.getItemValue(2).equals(""))
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			// The launching intent is updated so that later reads of getIntent, such as the "data"
			// parcelable passed to child screens, match the newly created certificate.
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		String szName = m_ListAdapter.getItemValue(1);
		// An empty reference field is replaced by a generated name, so the saved name is never
		// empty.
		if (szName.equals(""))
			szName = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	public void onPage1_SelchangeTemplate(String szTemplate) {
		// The template replaces the certificate content. The name and number typed in rows 1 and 2
		// are then written back so the template does not overwrite them.
		m_CertInfo.CertificateSaveFromTemplate(szTemplate);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (!m_ListAdapter.getItemValue(2).equals(""))
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		onPageLoad();
	}

	public void onPage1_SaveAs(int nMenuId, String szName, String szCertNo) {
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNo);
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		// Only page 0 shows the name and number, so other pages are not reloaded.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	public void onPage2_Load() {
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

		// Of all the rows on this page, only the client name (row 1), first address line (row 2)
		// and postcode (row 5) are marked required. Installation rows stay optional for
		// onButtonValidate.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	public void onPage2_Save() {
		// Client and installation ids are reset to -1 because the details are typed in rather than
		// linked.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		// Each address is also written to the address book. The last argument is "0" for the
		// client entry and "1" for the installation entry.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
	}

	public void onPage3_Load() {
		m_ListAdapter.addItemSectionHeader("Details Of The System");
		m_ListAdapter.addItemStaticB("The system is:");
		String szValue = m_CertInfo.CertificateRead("Main", "Type");
		// The three tick rows read characters 0 to 2 of the stored "Type" string. onPage3_Save
		// rebuilds it from rows 2 to 4 in the same order.
		m_ListAdapter.addItemCheckTickNA("New", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("An addition", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("An alteration", szValue, 2);
		szValue = m_CertInfo.CertificateRead("Main", "Extent");
		m_ListAdapter.addItemEditMultiWithList("Extent of fire detection and alarm system covered by this certificate:", szValue, "Extents", R.drawable.icon_listitem_quicklist);
	}

	public void onPage3_Save() {
		// The three row values are joined into one string. For example, values "1", "2" and "2"
		// store "122".
		String szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4);
		m_CertInfo.CertificateWrite("Main", "Type", szValue);
		m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));
		// The extent text is added to the "Extents" quick list that row 5 offers for later picks.
		Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
	}

	public void onPage3_ButtonSystemType(int nSelected) {
		// The rows act as one group of choices. Every row other than the clicked one is set to "2"
		// unless it already holds "1".
		if (nSelected == 2) {
			/* New */
			if (!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1"))
				m_ListAdapter.setItemValue(4, "2");
		} else if (nSelected == 3) {
			/* An addition */
			if (!m_ListAdapter.getItemValue(2).equals("1")) 
				m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1"))
				m_ListAdapter.setItemValue(4, "2");
		} else {
			/* An alteration */
			if (!m_ListAdapter.getItemValue(2).equals("1"))
				m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
		}
		// A second click on the same row that leaves it at "0" resets all three rows to "0",
		// clearing the group.
		if (m_nLastSelected == nSelected) {
			if (m_ListAdapter.getItemValue(nSelected).equals("0")) {
				m_ListAdapter.setItemValue(2, "0");
				m_ListAdapter.setItemValue(3, "0");
				m_ListAdapter.setItemValue(4, "0");
			}
		}
		m_ListAdapter.refresh();
		m_nLastSelected = nSelected;
	}

	public void onPage4_Load() {
		m_ListAdapter.addItemSectionHeader("System Grade and Category");
		m_ListAdapter.addItemStaticB("System Grade:");
		String szValue = m_CertInfo.CertificateRead("Main", "Grade");
		// Grade rows occupy positions 2 to 6 and category rows 8 to 12. Each group reads its own
		// stored string by character index 0 to 4.
		m_ListAdapter.addItemCheckTickNA("C", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("D1", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("D2", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("F1", szValue, 3);
		m_ListAdapter.addItemCheckTickNA("F2", szValue, 4);
		m_ListAdapter.addItemStaticB("System Category:");
		szValue = m_CertInfo.CertificateRead("Main", "Category");
		m_ListAdapter.addItemCheckTickNA("LD1", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("LD2", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("LD3", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("PD1", szValue, 3);
		m_ListAdapter.addItemCheckTickNA("PD2", szValue, 4);
	}

	public void onPage4_Save() {
		/* System Grade */
		String szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6);
		m_CertInfo.CertificateWrite("Main", "Grade", szValue);
		/* System Category */
		szValue = m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10) + m_ListAdapter.getItemValue(11) + m_ListAdapter.getItemValue(12);
		m_CertInfo.CertificateWrite("Main", "Category", szValue);
	}

	public void onPage4_ButtonSystemGrade(int nSelected) {
		// Same rule as the system-type rows, over five grade rows. Each row other than the clicked
		// one becomes "2" unless it holds "1".
		if (nSelected == 2) {
			/* C */
			if (!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1"))
				m_ListAdapter.setItemValue(4, "2");
			if (!m_ListAdapter.getItemValue(5).equals("1"))
				m_ListAdapter.setItemValue(5, "2");
			if (!m_ListAdapter.getItemValue(6).equals("1"))
				m_ListAdapter.setItemValue(6, "2");
		} else if (nSelected == 3) {
			/* D1 */
			if (!m_ListAdapter.getItemValue(2).equals("1")) 
				m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1"))
				m_ListAdapter.setItemValue(4, "2");
			if (!m_ListAdapter.getItemValue(5).equals("1"))
				m_ListAdapter.setItemValue(5, "2");
			if (!m_ListAdapter.getItemValue(6).equals("1"))
				m_ListAdapter.setItemValue(6, "2");
		} else if (nSelected == 4) {
			/* D2 */
			if (!m_ListAdapter.getItemValue(2).equals("1")) 
				m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
			if (!m_ListAdapter.getItemValue(5).equals("1"))
				m_ListAdapter.setItemValue(5, "2");
			if (!m_ListAdapter.getItemValue(6).equals("1"))
				m_ListAdapter.setItemValue(6, "2");
		} else if (nSelected == 5) {
			/* F1 */
			if (!m_ListAdapter.getItemValue(2).equals("1")) 
				m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1"))
				m_ListAdapter.setItemValue(4, "2");
			if (!m_ListAdapter.getItemValue(6).equals("1"))
				m_ListAdapter.setItemValue(6, "2");
		} else {
			/* F2 */
			if (!m_ListAdapter.getItemValue(2).equals("1"))
				m_ListAdapter.setItemValue(2, "2");
			if (!m_ListAdapter.getItemValue(3).equals("1"))
				m_ListAdapter.setItemValue(3, "2");
			if (!m_ListAdapter.getItemValue(4).equals("1"))
				m_ListAdapter.setItemValue(4, "2");
			if (!m_ListAdapter.getItemValue(5).equals("1"))
				m_ListAdapter.setItemValue(5, "2");
		}
		// A repeat click that leaves the row at "0" clears all five grade rows. m_nLastSelected is
		// shared with the category and system-type handlers.
		if (m_nLastSelected == nSelected) {
			if (m_ListAdapter.getItemValue(nSelected).equals("0")) {
				m_ListAdapter.setItemValue(2, "0");
				m_ListAdapter.setItemValue(3, "0");
				m_ListAdapter.setItemValue(4, "0");
				m_ListAdapter.setItemValue(5, "0");
				m_ListAdapter.setItemValue(6, "0");
			}
		}
		m_ListAdapter.refresh();
		m_nLastSelected = nSelected;
	}

	public void onPage4_ButtonSystemCategory(int nSelected) {
		// Unlike the grade handler, every other category row is set to "2" whatever it currently
		// holds.
		if (nSelected == 8) {
			/* LD1 */
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "2");
			m_ListAdapter.setItemValue(11, "2");
			m_ListAdapter.setItemValue(12, "2");
		} else if (nSelected == 9) {
			/* LD2 */
			m_ListAdapter.setItemValue(8, "2");
			m_ListAdapter.setItemValue(10, "2");
			m_ListAdapter.setItemValue(11, "2");
			m_ListAdapter.setItemValue(12, "2");
		} else if (nSelected == 10) {
			/* LD3 */
			m_ListAdapter.setItemValue(8, "2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(11, "2");
			m_ListAdapter.setItemValue(12, "2");
		} else if (nSelected == 11) {
			/* PD1 */
			m_ListAdapter.setItemValue(8, "2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "2");
			m_ListAdapter.setItemValue(12, "2");
		} else {
			/* PD2 */
			m_ListAdapter.setItemValue(8, "2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "2");
			m_ListAdapter.setItemValue(11, "2");
		}
		// A repeat click that leaves the clicked category at "0" clears all five category rows to
		// "0".
		if (m_nLastSelected == nSelected) {
			if (m_ListAdapter.getItemValue(nSelected).equals("0")) {
				m_ListAdapter.setItemValue(8, "0");
				m_ListAdapter.setItemValue(9, "0");
				m_ListAdapter.setItemValue(10, "0");
				m_ListAdapter.setItemValue(11, "0");
				m_ListAdapter.setItemValue(12, "0");
			}
		}
		m_ListAdapter.refresh();
		m_nLastSelected = nSelected;
	}

	public void onPage5_Load() {
		m_ListAdapter.addItemSectionHeader("Commissioning");
		String szValue = m_CertInfo.CertificateRead("Main", "Commissioning");
		// This page has no static label, so the nine tick rows are at positions 1 to 9 and read
		// characters 0 to 8 of "Commissioning".
		m_ListAdapter.addItemCheckTickNA("Test buttons checked", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("All alarm warning devices operate", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("Silencing system checked", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("Simulated smoke or aerosol test", szValue, 3);
		m_ListAdapter.addItemCheckTickNA("Heat test", szValue, 4);
		m_ListAdapter.addItemCheckTickNA("Bedroom sound level (Clause 13.2)", szValue, 5);
		m_ListAdapter.addItemCheckTickNA("Dedicated circuit(s) provided", szValue, 6);
		m_ListAdapter.addItemCheckTickNA("Protected device labelled", szValue, 7);
		m_ListAdapter.addItemCheckTickNA("Audible and visual indication of mains failure", szValue, 8);
		szValue = m_CertInfo.CertificateRead("Main", "SoundTest");
		m_ListAdapter.addItemEditBottom("Sound level test instrument used:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "AssociatedCert");
		m_ListAdapter.addItemEditBottom("Serial No. of associated Electrical Installation Certificate or Minor Works Certificate:", szValue);
	}

	public void onPage5_Save() {
		// Rows 1 to 9 form the nine-character "Commissioning" string. Rows 10 and 11 are the two
		// free-text fields.
		String szValue = m_ListAdapter.getItemValue(1) + m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) + m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9);
		m_CertInfo.CertificateWrite("Main", "Commissioning", szValue);
		m_CertInfo.CertificateWrite("Main", "SoundTest", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "AssociatedCert", m_ListAdapter.getItemValue(11));
	}

	public void onPage6_Load() {
		m_ListAdapter.addItemSectionHeader("User Instructions");
		String szValue = m_CertInfo.CertificateRead("Main", "Instructions");
		// The static paragraph takes row 1, so the eleven tick rows sit at positions 2 to 12.
		m_ListAdapter.addItemStatic("I/We the undersigned declare that the occupier of the dwelling (or owner in the case of a house in multiple occupancy) has been provided with written information about essential aspects of the operation and maintenance of the system, as follows:");
		m_ListAdapter.addItemCheckTickNA("Operation of the system", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("Action to be taken in the event of a fire alarm signal", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("Avoidance of false alarms and action in the event of a false alarm", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("Warning that apparent false alarm from carbon monoxide detector may not be false alarm", szValue, 3);
		m_ListAdapter.addItemCheckTickNA("Routine testing of the system", szValue, 4);
		m_ListAdapter.addItemCheckTickNA("Servicing and maintenance of the system (including intervals at which any batteries should be replaced)", szValue, 5);
		m_ListAdapter.addItemCheckTickNA("The need to keep clear space around all detectors and manual call points", szValue, 6);
		m_ListAdapter.addItemCheckTickNA("Special precautions relevant to any lithium batteries used in the system", szValue, 7);
		m_ListAdapter.addItemCheckTickNA("Checking the system on reoccupation of the dwelling after a vacation etc.", szValue, 8);
		m_ListAdapter.addItemCheckTickNA("The need to avoid contamination of detectors by paint", szValue, 9);
		m_ListAdapter.addItemCheckTickNA("As-fitted drawing", szValue, 10);
	}

	public void onPage6_Save() {
		// Rows 2 to 12 are joined into the eleven-character "Instructions" string in the order
		// they were added.
		String szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) + m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10) + m_ListAdapter.getItemValue(11) + m_ListAdapter.getItemValue(12);
		m_CertInfo.CertificateWrite("Main", "Instructions", szValue);
	}

	public void onPage7_Load() {
		m_ListAdapter.addItemSectionHeader("Variations");
		String szValue = m_CertInfo.CertificateRead("Main", "Variations");
		m_ListAdapter.addItemEditBottom("I/We, being the person(s) responsible (as indicated by my/our signature(s) below), for the design, installation, and commissioning of the fire alarm system, particulars of which are set out above, CERTIFY that the said work for which I/we have been responsible complies to the best of my/our knowledge and belief with the recommendations of BS 5839: Part 6 for the system described above, except for the variations, if any, stated below:", szValue);
		m_ListAdapter.addItemSectionHeader("Declaration");
		szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// The second and third address lines are marked not required, so validation skips them.
		// The returned index is used instead of a fixed position.
		int Idx = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(Idx, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
		Idx = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(Idx, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
		szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB("For the DESIGN, INSTALLATION AND COMMISSIONING of the system:");
		/* Design, Installation, and Commissioning */
		ItemEngineer Engineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", Engineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", Engineer.szPosition, "Position", 140);
		szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The stored date is converted with GetDateUK for display. onPage7_Save converts it back
		// with GetDateUS before writing.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
	}

	public void onPage7_Save() {
		m_CertInfo.CertificateWrite("Main", "Variations", m_ListAdapter.getItemValue(1));
		// The organisation id is reset to -1 and Organisation1 is marked enabled and visible,
		// because its fields are written directly from rows 3 to 9.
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
		/* Engineer and Signature */
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
		// Row 13 is the date row added last by onPage7_Load.
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
	}

	public void onPage8_LoadContinuation() {
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage8_SaveContinuation() {
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	public boolean onUpdateXML(boolean fClose) {
		// Chooses the save routine with the same index mapping as onPageLoad, so the rows now
		// shown are written to the matching fields.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Save();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Save();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Save();
		else if (m_CertInfo.GetPageCurrent() == 4)
			onPage5_Save();
		else if (m_CertInfo.GetPageCurrent() == 5)
			onPage6_Save();
		else if (m_CertInfo.GetPageCurrent() == 6)
			onPage7_Save();
		else
			onPage8_SaveContinuation();
		/* Close the certificate */
		if (fClose) {
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		// Returns true once the page is written. Every caller aborts its action only on a false
		// result.
		return true;
	}
}
