/*
 * An Android activity that edits a solar PV verification certificate as a series of list pages
 * shown in one ListView through a MultiListAdapter. Page indices 0 to 4 are fixed forms, and any
 * other index is a continuation page handled by ItemCertInfo. Each page has a Load method that
 * reads certificate fields into adapter rows, and a Save method that writes rows back by row
 * position. onPageLoad and onUpdateXML choose the page's method from the current page index. Most
 * navigation and menu actions first save the current page through onUpdateXML; passing true there
 * also saves and closes the certificate.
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

public class CertificateSolarPVSystemVerification extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult compares EMAIL_RETURN_VALUE to
	 * record the date the certificate was emailed.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int EMAIL_RETURN_VALUE = 120;

	/**
	 * Shared certificate state: the current page index, the XML document and the read and write
	 * calls all go through this object.
	 */
	private ItemCertInfo m_CertInfo;
	/**
	 * Holds the rows of the page on screen. Save methods read values by row index, and the section
	 * header counts as row 0, so indices must follow the order of the add calls in the matching
	 * Load.
	 */
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	/**
	 * Row index (2 or 3) of the last tick row clicked on the system details page;
	 * onPage3_ButtonSystemType uses it to detect a second click on the same row.
	 */
	private int m_nLastSelected = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		
		// Builds the certificate object from the launching intent; it is opened here only if it is
		// not already open.
		m_CertInfo = ItemCertInfo.getInstance(this,getIntent());
		if (m_CertInfo.IsOpen() == false ){
            m_CertInfo.CertificateOpen();
        }
		
		setTitle(m_CertInfo.GetCertificateName());

		m_ListAdapter = new MultiListAdapter(this);

		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		
		// When startup data exists, page 0 is loaded and saved straight away. The save creates the
		// XML document if it has no root, and it reads rows 1 and 2, so the load must run first.
		// onPageLoad later clears these temporary rows with removeAll before building the real
		// page.
		if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true){
			onPage1_Load(); onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}
        onPageLoad();

		m_CertInfo.UpdateToolbarBottom(this);
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	return true;
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

    	// The three menu items map onto the same handlers as the on-screen buttons; Options passes
    	// a null view, which onButtonOptions never reads.
    	if (item.getItemId() == R.id.item_export ){
			onButtonExport(); return true;
		}else if (item.getItemId() == R.id.item_email ){
			onButtonEmail(); return true;
		}else if (item.getItemId() == R.id.item_options ){
			onButtonOptions(null); return true;
    	}
    	return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The emailed date is written before the adapter sees the result, so it is stored even
        // when the adapter does not handle this request code.
        if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK){
            m_CertInfo.CertificateWrite("Certificates","DateEmailed",Common.GetDateUpdatedOLD());
        }

        // The adapter returns false when the result is not one of its own list or edit requests;
        // in that case there is nothing page-specific to do.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
            return;

        // On page 0, a non-empty value picked from the Templates row applies that template. On
        // page 2, a value picked from the NextInspection list updates the automatic reminder.
        if (m_CertInfo.GetPageCurrent() == 0){

            if (m_ListAdapter.getSelectedIndex() != -1 &&
                    m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") && data.getStringExtra("value").equals("") == false){
                onPage1_SelchangeTemplate(data.getStringExtra("value"));
            }

        }else if (m_CertInfo.GetPageCurrent() == 2){

            if (data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection")){
                m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Soft keyboards are hidden on a switch to landscape or portrait, so an open editor does
        // not stay attached to a row that is redrawn.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The adapter handles the click first, so on the system details page (index 2) rows 2 and
		// 3 already hold their toggled values when the exclusive-choice logic runs.
		m_ListAdapter.onItemClick(parent, view, position, id);
        if (m_CertInfo.GetPageCurrent() == 2 && (position == 2 || position == 3)){
            onPage3_ButtonSystemType(position);
        }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
        // Called when Android may destroy the activity: the page is saved and the certificate
        // saved and closed, so typed values persist without waiting for Back.
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(true) == false)
			return;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Back saves and closes the certificate before super.onBackPressed finishes the activity.
		if (onUpdateXML(true) == false)
			return;
		super.onBackPressed();
	}
	
	/**
	 * Does nothing on the first page. Otherwise it saves the page without closing, steps back one
	 * page and rebuilds the list.
	 */
	public void onButtonBack(View v) {

		if (m_CertInfo.GetPageFirst() == true)
			return;

		m_ListAdapter.hideKeyboards(v);
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}
	
	/**
	 * Mirror of onButtonBack: stops on the last page, then saves the page, steps forward and
	 * reloads.
	 */
	public void onButtonNext(View v) {

		if (m_CertInfo.GetPageLast() == true)
			return;

		m_ListAdapter.hideKeyboards(v);
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	public void onButtonJump(View v) {

		LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_options, null);
		
		ListView dialogList = (ListView)dialogView.findViewById(R.id.list_items);
		ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

		// Dialog positions are used directly as page indices in SetPageCurrent, so these five
		// entries must stay in the same order as pages 0 to 4 in onPageLoad. GetListJumptTo then
		// adds any further entries it supplies after them.
		mListAdapter.addItem("Certificate Info");
		mListAdapter.addItem("Client and Installation Address");
		mListAdapter.addItem("Details Of The Solar PV System");
		mListAdapter.addItem("Related Reference Documents");
		mListAdapter.addItem("Declaration");

        m_CertInfo.GetListJumptTo(mListAdapter);

		// Marks the page now shown, using the same position-equals-page rule.
		mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Jump To");
		alertDialog.setView(dialogView);
		
		final AlertDialog dialog = alertDialog.create();
		dialogList.setAdapter(mListAdapter);
		final ControlDialogOptionsAdapter finalMListAdapter1 = mListAdapter;
		dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View list,
                    final int position, long id) {

				// A true return means the adapter dealt with the click itself, so the dialog stays
				// open and the page is not changed.
				if (finalMListAdapter1.onItemClick(adapter, list, position, id, dialog) == true)
					return;

				dialog.dismiss();

				// The page being left is saved before SetPageCurrent, because onPageLoad rebuilds
				// the rows and discards unsaved edits.
				if (onUpdateXML(false) == false)
					return;
				
				m_CertInfo.SetPageCurrent(position);
				onPageLoad();
			}
		});

		dialog.show();
	}

	public void onButtonOptions(View v) {

		// Saves first, so options such as export, status or auto-fill act on the values now on
		// screen.
		if (onUpdateXML(false) == false)
			return;

		LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_options, null);

		ListView dialogList = (ListView)dialogView.findViewById(R.id.list_items);
		ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        m_CertInfo.GetListOptions(mListAdapter);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		
		alertDialog.setTitle("Options");
		alertDialog.setView(dialogView);
		
		final AlertDialog dialog = alertDialog.create();
		dialogList.setAdapter(mListAdapter);
		final ControlDialogOptionsAdapter finalMListAdapter = mListAdapter;
		dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View list,
                    final int position, long id) {

				if (finalMListAdapter.onItemClick(adapter, list, position, id, dialog) == true)
					return;
				
				dialog.dismiss();
				
                // Each option row carries an ItemCertInfo.MENU_ code as item data. Single codes
                // are matched by equality. Save-as, status, auto-fill and continuation-add are
                // FIRST to LAST ranges whose matching code is passed on to the handler.
                int itemData = finalMListAdapter.getItemData(position);
				
				if (itemData == ItemCertInfo.MENU_EXPORTSHARED){
					onButtonExport();
				}else if (itemData == ItemCertInfo.MENU_EMAIL){
					onButtonEmail();
				}else if (itemData == ItemCertInfo.MENU_SAVETO_DROPBOX || itemData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || itemData == ItemCertInfo.MENU_SAVETO_ONEDRIVE){
					onButtonSaveToCloud(itemData);
				}else if (itemData == ItemCertInfo.MENU_VALIDATE){
					onButtonValidate();
				}else if (itemData == ItemCertInfo.MENU_ATTACHMENTS){
					onButtonAttachments();
				}else if (itemData == ItemCertInfo.MENU_NOTES){
					onButtonNotes();
				}else if (itemData == ItemCertInfo.MENU_DELETE){
					onButtonDelete();
				}else if (itemData >= ItemCertInfo.MENU_SAVEAS_FIRST  && itemData <= ItemCertInfo.MENU_SAVEAS_LAST ) {
					onButtonSaveAs(itemData);
				}else if (itemData >= ItemCertInfo.MENU_STATUS_FIRST && itemData <= ItemCertInfo.MENU_STATUS_LAST) {
					onButtonStatus(itemData);
				}else if (itemData >= ItemCertInfo.MENU_AUTOFILL_FIRST && itemData <= ItemCertInfo.MENU_AUTOFILL_LAST){
					onButtonAutoFill(itemData);
				}else if (itemData == ItemCertInfo.MENU_REMINDER){
					onButtonReminder();
				}else if (itemData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && itemData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) {
					onButtonContinuationAdd(itemData);
				}else if (itemData == ItemCertInfo.MENU_CONTINUATIONREMOVE){
					onButtonContinuationRemove();
				}

			}
		});
		
		dialog.show();
	}

	public void onButtonExport() {

		// Export saves and closes the certificate (true) before the shared export task runs; email
		// and cloud saves keep it open (false).
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;
		
		CertificateSharedExportProgress exportTask = new CertificateSharedExportProgress(this);
		exportTask.addFile(m_CertInfo);
		exportTask.execute();
	}
	
	public void onButtonEmail() {

		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false)
			return;
		
		CertificatePDFProgress exportTask = new CertificatePDFProgress(this);
		exportTask.addFile(m_CertInfo);
		// CertificatePDFProgress is started with an empty string argument and is given the open
		// certificate through addFile.
		exportTask.execute("");
	}
	
	public void onButtonSaveToCloud(int nMenuId) {

		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false)
			return;
		
		CertificatePDFProgress actionTask = new CertificatePDFProgress(this);
		actionTask.addFile(m_CertInfo);
		// Only the three cloud codes reach this method from the options menu; any code that is
		// neither Dropbox nor Google Drive falls through to OneDrive.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			actionTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			actionTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			actionTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		actionTask.execute("");
	}

	public void onButtonValidate(){

		// Close the keyboard
        m_ListAdapter.hideKeyboards(m_ListView);
        // The result of the save is not checked, so validation goes on in every case.
        onUpdateXML(false);

		int found=0,i = 0, page = 0;
		int currentPage = m_CertInfo.m_nPageCurrent;

		// Checks pages 1 up to m_nPageCountMain minus 1 and skips page 0. Each page is loaded into
		// the adapter by setting m_nPageCurrent directly, with no save in between. For example,
		// with m_nPageCountMain of 5, pages 1 to 4 are checked.
		for (page = 1; page < m_CertInfo.m_nPageCountMain; page ++ ){

			m_CertInfo.m_nPageCurrent = page;
            onPageLoad();

			// On a page, every required row that is empty is flagged. Only the first one moves the
			// list, to one row above it, or to row 0 when it is row 0. For example, an empty
			// required row 5 selects row 4.
			for (i = 0; i < m_ListAdapter.getCount(); i++) {
				if (m_ListAdapter.getItemRequired(i) == true) {
					if (m_ListAdapter.getItemEmpty(i) == true){
                        m_ListAdapter.setItemValidating(i,true);
                        if (found == 0) {
                            if (i > 0) m_ListView.setSelection(i-1); else m_ListView.setSelection(i);
                        }
                        found = 1;
                    }
				}
			}

            // Stops at the first page with missing fields and leaves that page on screen with its
            // rows flagged. Later pages are not checked.
            if (found != 0)
                break;
		}
		
		if(found == 0){
			
			// Nothing is missing, so the page the user started on is restored before the success
			// message is shown.
			m_CertInfo.m_nPageCurrent = currentPage;
			onPageLoad();

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.app_name);
			alertDialog.setMessage("The current certificate has been successfully validated.");
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
		}
	}
	
	public void onButtonAttachments() {
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateAttachments.class);
		// Passes the launching intent's "data" parcelable unchanged, so the attachments screen
		// works on the same certificate record.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent,ATTACHMENTS_RETURN_VALUE);
	}

    public void onButtonNotes() {
        m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateNotes.class);
		// Passes the same "data" parcelable as onButtonAttachments, so the notes screen refers to
		// this certificate.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent,NOTES_RETURN_VALUE);
    }

	public void onButtonDelete() {

		m_ListAdapter.hideKeyboards(m_ListView);

		// A Delete setting of "0" in security.xml blocks deletion; any other value allows it.
		if (Common.ReadSetting("Settings","Delete","security.xml",this).equals("0")){
			Common.SetSecurityError("Permission denied.", this); return;
		}
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		
		alertDialog.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate == true){
			alertDialog.setMessage("Are you sure you want to delete the current template?");
		}else{
			alertDialog.setMessage("Are you sure you want to delete the current certificate?");
		}
		// The buttons are swapped: the positive button is labelled No and only cancels, while the
		// negative button labelled Yes runs the deletion.
		alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Moves the certificate to the recycle bin and finishes without saving the current
				// page.
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.create().show();
	}
	
	public void onButtonSaveAs(final int nMenuId) {

		m_ListAdapter.hideKeyboards(m_ListView);

		// Same permission scheme as delete, using the SaveAs key in security.xml.
		if (Common.ReadSetting("Settings","SaveAs","security.xml",this).equals("0")){
			Common.SetSecurityError("Permission denied.", this); return;
		}

        // The defaults cover any code other than the two save-as kinds: the certificate title with
        // an empty message and no number.
        String szTitle = "Save as New Certificate", szMessage = "", szCertNo = "";
        boolean bTemplate = false;
		
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE){
            szTitle = "Save as New Certificate";
            szMessage = "You can enter your new certificate information below.";
            // Only a new certificate is pre-filled with the current number; a template starts with
            // an empty number and the template flag set.
            szCertNo = m_CertInfo.GetCertificateNumber();
		}else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE){
            szTitle = "Save as Template";
            szMessage = "You can enter your new template information below.";
            bTemplate = true;
        }

        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szMessage).setCertNumber(szCertNo).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener(){
            @Override
            public void onClick(DialogInterface dialog, String szName, String szCertificateNumber) {

                // A non-empty number entered for a new certificate moves the next-number counter
                // on, in the same way onPage1_Save does when a certificate is created.
                if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && szCertificateNumber.equals("") == false){
                    m_CertInfo.SetCertificateNumberNext(szCertificateNumber.toString());
                }

                CertificateSolarPVSystemVerification.this.onPage1_SaveAs(nMenuId, szName, szCertificateNumber);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).build().show();
	}

    public void onButtonStatus(int nMenuId) {
        // Saves first so the status change is applied to the values now on screen.
        if (onUpdateXML(false) == false)
            return;
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

	public void onButtonAutoFill(int nMenuId) {
		if (onUpdateXML(false) == false)
			return;
		// The adapter is passed in, so auto-fill can work on the rows now shown as well as on the
		// certificate.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId,m_ListAdapter);
	}

    public void onButtonReminder() {
        m_ListAdapter.hideKeyboards(m_ListView);
        // Saves and closes the certificate before the reminder screen opens, and ignores the
        // return value.
        onUpdateXML(true);
		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent,REMINDER_RETURN_VALUE);
    }

	public void onButtonContinuationAdd(int nMenuId) {
		if (onUpdateXML(false) == false)
			return;
		// The new continuation page is taken to be the last page, so the view jumps there after it
		// is added.
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove() {

		m_ListAdapter.hideKeyboards(m_ListView);
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setMessage("Are you sure you want to delete the current continuation page?");
		// The No/Yes swap is the same as in onButtonDelete: removal runs on the negative button
		// labelled Yes.
		alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Removes the current continuation page without saving its rows, then goes back to
				// page 0 because the removed page's index may no longer exist.
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.create().show();
	}

	public void onPageLoad() {

		// The adapter is detached before its rows are cleared and attached again after the new
		// page is built, so the ListView never draws a half-built list.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		if (m_CertInfo.GetPageCurrent() == 0){
			onPage1_Load();
		}else if (m_CertInfo.GetPageCurrent() == 1){
			onPage2_Load();
		}else if (m_CertInfo.GetPageCurrent() == 2){
			onPage3_Load();
		}else if (m_CertInfo.GetPageCurrent() == 3){
			onPage4_Load();
		}else if (m_CertInfo.GetPageCurrent() == 4){
			onPage5_Load();
		}else{
			// Any index other than 0 to 4 is treated as a continuation page.
			onPage6_LoadContinuation();
		}

        m_ListView.setAdapter(m_ListAdapter);

		// Back and Next are enabled from the certificate's first-page and last-page checks after
		// every load, so they follow page changes made by jump, validate and continuation actions
		// too.
		Button mPrevious = (Button)findViewById(R.id.backbutton);
		if (m_CertInfo.GetPageFirst() == true){
			mPrevious.setEnabled(false);
		}else{
			mPrevious.setEnabled(true);
		}

		Button mNext = (Button)findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast() == true){
			mNext.setEnabled(false);
		}else{
			mNext.setEnabled(true);
		}
	}

    public void onPage1_Load(){

        m_ListAdapter.addItemSectionHeader("Certificate Info");

        // A null XML root means the certificate has not been created yet, so generated name and
        // number values are shown instead of stored ones.
        String szName = (m_CertInfo.m_pXMLDoc.getRoot() == null ) ? m_CertInfo.GetCertificateNameNew(false) : m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);

		String szCertNumber = (m_CertInfo.m_pXMLDoc.getRoot() == null ) ? m_CertInfo.GetCertificateNumber() : m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        // The template picker is offered only before creation and only when templates exist. It is
        // the fourth row added, so it sits at index 3, and its item data is the certificate id.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()){
		    m_ListAdapter.addItemComboBottom("Certificate Template:","","Templates");
		    m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    public void onPage1_Save() {

        // The first save of a new certificate creates the XML document. It sets the table name
        // with id "-1" and fills in the default organisation, engineer and signature before any
        // page writes its own fields.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table","SolarPVVerification");
            m_CertInfo.CertificateWrite("Main", "ID","-1");

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1","NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1","SignatureID1", "");
            // An entered certificate number moves the next-number counter on; an empty one leaves
            // it unchanged.
            if (m_ListAdapter.getItemValue(2).equals("") == false) {
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
            }

            // The intent is updated after creation so later screens opened with this intent's
            // "data" refer to the new record.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

	    String szName = m_ListAdapter.getItemValue(1);
        // A blank reference is never stored; a generated name takes its place.
        if (szName.equals("") ) szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }
	
	public void onPage1_SelchangeTemplate(String szID){

		// The template is copied in first, then name and number are written again from rows 1 and
		// 2, so values the user typed are not replaced by the template's own.
		m_CertInfo.CertificateSaveFromTemplate(szID);

        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        if (m_ListAdapter.getItemValue(2).equals("") == false) {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }

		onPageLoad();
	}
	
	public void onPage1_SaveAs(int nMenuId,String szName,String szCertificateNumber){

		// CertificateSaveAs runs first, and the name, number and Template flag ("1" for a
		// template, "0" otherwise) are then written over the saved copy.
		m_CertInfo.CertificateSaveAs();
			
		m_CertInfo.CertificateWrite("Certificates","Name",szName);
		m_CertInfo.CertificateWrite("Certificates","CertNumber",szCertificateNumber);

		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE){
			m_CertInfo.CertificateWrite("Certificates","Template","1");
		}else{
			m_CertInfo.CertificateWrite("Certificates","Template","0");
		}
		
		// Only page 0 shows the name and number, so the list is rebuilt only when that page is on
		// screen.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad(); // Reload the certificate info controls
			
		// Updates the intent so later screens opened from it use the copy that was just saved.
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	public void onPage2_Load(){

        m_ListAdapter.addItemSectionHeader("Client Address");

        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName,120,"client",InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1,120,"postcodelookup",InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szClientAddress2,120,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szClientAddress3,120,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szClientPostCode = m_CertInfo.CertificateRead("Certificates","ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode,120,InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        String szSiteName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szSiteName,120,"installation",InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szSiteAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szSiteAddress1,120,"postcodelookup",InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szSiteAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szSiteAddress2,120,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szSiteAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szSiteAddress3,120,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szSitePostCode = m_CertInfo.CertificateRead("Certificates","InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szSitePostCode,120,InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Every row is cleared of the required flag, then only client name, first address line and
        // client postcode (rows 1, 2 and 5) are marked. onButtonValidate checks these flags.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1,true);
        m_ListAdapter.setItemRequired(2,true);
        m_ListAdapter.setItemRequired(5,true);
    }

    public void onPage2_Save(){

        // Client and installation ids are reset to "-1" before the fields are written.
        m_CertInfo.CertificateWrite("Main", "ClientID","-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID","-1");

	    m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));

        // Both addresses are sent to the address book: the client with type "0", and later the
        // installation with type "1".
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1),m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3),m_ListAdapter.getItemValue(4),m_ListAdapter.getItemValue(5),"-1","0",this);

        // Rows 7 to 11 follow the Installation Address header at row 6.
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));

        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7),m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9),m_ListAdapter.getItemValue(10),m_ListAdapter.getItemValue(11),"-1","1",this);
    }

    public void onPage3_Load() {

        m_ListAdapter.addItemSectionHeader("Details Of The Solar PV System");

        m_ListAdapter.addItemStaticB("The certificate is:");
        String szType =  m_CertInfo.CertificateRead("Main", "Type");
        // Both tick rows get the same stored Type string, with positions 0 and 1, which pairs with
        // onPage3_Save writing the two row values one after the other.
        m_ListAdapter.addItemCheckTickNA("Initial Verification", szType, 0);
        m_ListAdapter.addItemCheckTickNA("Periodic Verification", szType, 1);

        String szDescription =  m_CertInfo.CertificateRead("Main", "Description");
        m_ListAdapter.addItemEditMultiWithList("Description of the installation:", szDescription, "Description",R.drawable.icon_listitem_quicklist);

        String szRatedPower =  m_CertInfo.CertificateRead("Main", "RatedPower");
        m_ListAdapter.addItemEditRight("Rated Power (kW DC):", szRatedPower);

        String szLocation =  m_CertInfo.CertificateRead("Main", "Location");
        m_ListAdapter.addItemComboRight("Location:", szLocation,"Location");

        String szCircuitsTested =  m_CertInfo.CertificateRead("Main", "CircuitsTested");
        m_ListAdapter.addItemEditRight("Circuits Tested:", szCircuitsTested);

        String szNextInspection =  m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemStaticB("Next Inspection");
        m_ListAdapter.addItemComboBottom("I/We recommend that this installation is further inspected and tested after an interval of not more than:", szNextInspection,"NextInspection");

        String szComments =  m_CertInfo.CertificateRead("Main", "Comments");
        m_ListAdapter.addItemEditMultiWithList("Additional Comments:", szComments,"Comments",R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save() {

        // Row 2's value followed by row 3's value forms the stored Type. For example, "0" and "2"
        // are stored as "02".
        String szTemp = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);

        m_CertInfo.CertificateWrite("Main", "Type", szTemp);
        m_CertInfo.CertificateWrite("Main", "Description", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "RatedPower", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "Location", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "CircuitsTested", m_ListAdapter.getItemValue(7));
        // Row 8 is the static "Next Inspection" label, so the interval is read from row 9 and the
        // comments from row 10.
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(10));

        // The description is also added to its quick list so it can be picked again later.
        Common.UpdateQuickList("Description",m_ListAdapter.getItemValue(4),this);
    }

    public void onPage3_ButtonSystemType(int nIndex) {
        // Clicking one tick row sets the other to "2". If the same row is clicked twice in a row
        // and the adapter has toggled it to "0", both are reset to "0". Example: click row 2, then
        // row 2 again when it reads "0": rows 2 and 3 both become "0".
        if (nIndex == 2){
            m_ListAdapter.setItemValue(3,"2");
        }else{
            m_ListAdapter.setItemValue(2,"2");
        }
        if (m_nLastSelected == nIndex && m_ListAdapter.getItemValue(nIndex).equals("0")){
            m_ListAdapter.setItemValue(2,"0");
            m_ListAdapter.setItemValue(3,"0");
        }
        // Refresh redraws the rows, because their values were changed in the adapter after the
        // click had already drawn them.
        m_ListAdapter.refresh();
        m_nLastSelected = nIndex;
    }

	public void onPage4_Load() {

        m_ListAdapter.addItemSectionHeader("Related Reference Documents");

        String szReference1 =  m_CertInfo.CertificateRead("Main", "Reference1");
        // Header at row 0, so the four references are rows 1 to 4 in onPage4_Save.
        m_ListAdapter.addItemEditBottom("IEC 60364-6 inspection report reference:", szReference1);

        String szReference2 =  m_CertInfo.CertificateRead("Main", "Reference2");
        m_ListAdapter.addItemEditBottom("IEC 60364-6 test report reference:", szReference2);

        String szReferenceBs1 =  m_CertInfo.CertificateRead("Main", "Reference3");
        m_ListAdapter.addItemEditBottom("PV array inspection report reference:", szReferenceBs1);

        String szReferenceBs2 =  m_CertInfo.CertificateRead("Main", "Reference4");
        m_ListAdapter.addItemEditBottom("PV array test report reference:", szReferenceBs2);
    }

    public void onPage4_Save() {

        m_CertInfo.CertificateWrite("Main", "Reference1", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Reference2", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "Reference3", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "Reference4", m_ListAdapter.getItemValue(4));
    }

    public void onPage5_Load() {

        m_ListAdapter.addItemSectionHeader("Declaration");

        String szTitle1 = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:",szTitle1,"Organisations",140);

        String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:",szAddress1,140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        // Only the second and third organisation address lines are marked not required. The other
        // rows keep the required flag the adapter gives them.
        int nIndex = m_ListAdapter.addItemEditLeft("",szAddress2,140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nIndex, false);
        m_ListAdapter.setItemRequired(nIndex, false);

        String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nIndex = m_ListAdapter.addItemEditLeft("",szAddress3,140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nIndex, false);
        m_ListAdapter.setItemRequired(nIndex, false);

        String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:",szPostCode,140,InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:",szTelephone,140,InputType.TYPE_CLASS_NUMBER);

        String szRegistrationNumber = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:",szRegistrationNumber,140,InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION, INSPECTION AND TESTING of the system:");

        // The engineer and position rows (9 and 10) are filled from the engineer record stored
        // under NameID1, not from certificate fields.
        ItemEngineer data = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:",data.szName,"Engineers",140);
        m_ListAdapter.addItemComboLeft("Position:",data.szPosition,"Position",140);

        String szDataSigned = m_CertInfo.CertificateRead("Main", "DateSign1");
        // The signed date is stored in the format Common.GetDateUS produces and shown in the
        // format from Common.GetDateUK; onPage5_Save converts it back.
        m_ListAdapter.addItemDateLeft("Date Signed:",Common.GetDateUK(szDataSigned),140);
    }

    public void onPage5_Save() {

        // The organisation id is set to "-1", and the Organisation1 block is marked as the
        // OrganisationID field, enabled and visible.
        m_CertInfo.CertificateWrite("Main","OrganisationID","-1");
        m_CertInfo.CertificateWrite("Organisation1", "Field","OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled","1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible","1");

        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));

        // Name and signature ids are reset to "-1" before the engineer and signature are set from
        // rows 9 and 10.
        m_CertInfo.CertificateWrite("Main", "NameID1","-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1","-1");

        m_CertInfo.CertificateSetEngineer("NameID1",m_ListAdapter.getItemValue(9),m_ListAdapter.getItemValue(10),"-1");
        m_CertInfo.CertificateSetSignature("SignatureID1",m_ListAdapter.getItemValue(9),m_ListAdapter.getItemValue(10));

        m_CertInfo.CertificateWrite("Main", "DateSign1",Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

	public void onPage6_LoadContinuation(){
        // Continuation pages build their rows inside ItemCertInfo, so row indices there are its
        // own concern.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage6_SaveContinuation(){
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	/**
	 * Saves the rows of the current page using the same index mapping as onPageLoad. With bClose
	 * true it also saves and closes the certificate. Every path here returns true.
	 */
	public boolean onUpdateXML(boolean bClose){

		if (m_CertInfo.GetPageCurrent() == 0){
			onPage1_Save();
		}else if (m_CertInfo.GetPageCurrent() == 1){
			onPage2_Save();
		}else if (m_CertInfo.GetPageCurrent() == 2){
			onPage3_Save();
		}else if (m_CertInfo.GetPageCurrent() == 3){
			onPage4_Save();
		}else if (m_CertInfo.GetPageCurrent() == 4){
			onPage5_Save();
		}else{
			onPage6_SaveContinuation();
		}
		
		if (bClose){
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		return true;
	}
}
