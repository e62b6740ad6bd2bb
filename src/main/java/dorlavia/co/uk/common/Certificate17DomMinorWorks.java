/*
 * Edits a minor works certificate as a paged form. Each page is built into one shared
 * MultiListAdapter from values read out of the ItemCertInfo record. Before the page changes, it is
 * written back to that record from the same adapter positions. onPageLoad and onUpdateXML both
 * branch on the current page number: 0 to 5 are the fixed pages and any other number is a
 * continuation page. So each onPageN_Load has a matching onPageN_Save that must read items by the
 * same indexes, with the section header as 0. Navigation and actions such as export, e-mail,
 * validation, status and autofill first call onUpdateXML so unsaved field edits reach the record.
 * Results from child activities go to the adapter first, then to page-specific follow-ups.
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

/**
 * Activity that is both the screen and the click listener for its list. The list shows one page at
 * a time, and the page number lives in m_CertInfo rather than in this class.
 */
public class Certificate17DomMinorWorks extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes for child activities. onActivityResult compares only EMAIL_RETURN_VALUE itself
	 * and hands every result to the adapter as well.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE		= 101;
	public static final int NOTES_RETURN_VALUE				= 102;
	public static final int REMINDER_RETURN_VALUE			= 103;
	public static final int EMAIL_RETURN_VALUE				= 120;
	
	/**
	 * One adapter is reused for every page. onPageLoad empties and refills it, so an item index
	 * only has meaning relative to the page currently loaded.
	 */
	private MultiListAdapter m_ListAdapter						= null;
	private ListView m_ListView									= null;
	/**
	 * Certificate record obtained for the launching intent. It holds the XML document, the current
	 * page number and the read and write calls every page uses.
	 */
	private ItemCertInfo m_CertInfo								= null;
	/**
	 * Last system type row clicked on the modified circuit page, so a second click on the same row
	 * can clear all four. It starts at 0, which none of those rows uses, and it is not reset when
	 * pages change.
	 */
	private int m_nLastSelected									= 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.certificate_default);
	    
	    // The record is opened only when it is not already open. onUpdateXML(true) closes it again
	    // on back, export, reminder and state save.
	    m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
	    if (!m_CertInfo.IsOpen()) m_CertInfo.CertificateOpen();
		
	    setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");
	    m_ListAdapter = new MultiListAdapter(this);
	    m_ListView = findViewById(R.id.list_items);
	    m_ListView.setOnItemClickListener(this);
	    
	    // With startup data present, page 1 is built and saved at once, so the certificate exists
	    // before the startup values are applied. onPage1_Save creates it when the XML has no root.
	    // Load must come before save because save reads items 1 and 2 from the adapter. The
	    // removeAll in the following onPageLoad throws these items away.
	    if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
	    {
	    	onPage1_Load();
	    	onPage1_Save();
	    	m_CertInfo.UpdateCertificateFromStartupData();
	    }
	    	
	    // Builds whatever page the record currently points at and sets the back and next button
	    // states.
	    onPageLoad();
	    m_CertInfo.UpdateToolbarBottom(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    getMenuInflater().inflate(R.menu.certificate_default, menu);
	    return true;
	 }
	
	 /**
	  * Menu items go to the same handlers as the options dialog. The options item passes a null
	  * view, which onButtonOptions never reads.
	  */
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
		 if (item.getItemId() == R.id.item_export)
		 {
			 onButtonExport();
			 return true;
		 }
		 else if (item.getItemId() == R.id.item_email)
		 {
			 onButtonEmail();
			 return true;
		 }
		 if (item.getItemId() == R.id.item_options)
		 {
			 onButtonOptions(null);
			 return true;
		 }
		 return super.onOptionsItemSelected(item);
	 }
	 
	 /**
	  * Returns true without changes, so the inflated menu is always shown as is.
	  */
	 @Override
	 public boolean onPrepareOptionsMenu(Menu menu)
	 {
		 return true;
	 }
	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The e-mail date is stamped on any successful e-mail result. This happens before, and
		// regardless of, whether the adapter recognises the result.
		if (requestCode == EMAIL_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}
		
		// When the adapter returns false, the page-specific follow-ups below are skipped.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) return;
		
		// Page numbers here are zero-based: 0 is Certificate Info, 3 the modified circuit details
		// and 4 the testing page. This matches the dispatch in onPageLoad.
		if ((m_CertInfo.GetPageCurrent() == 0))
		{
			if (m_ListAdapter.getSelectedIndex() != -1)
			{
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
				{
					// An empty returned value means no template was picked, so the certificate is
					// left as it is.
					if (!data.getStringExtra("value").equals(""))
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
		else if ((m_CertInfo.GetPageCurrent() == 3))
		{
			// Items 7, 8 and 9 on page 3 are the protective device, its rating and the
			// disconnection time. These are the three inputs to the maximum Zs lookup.
			if (m_ListAdapter.getSelectedIndex() == 7 || m_ListAdapter.getSelectedIndex() == 8 || m_ListAdapter.getSelectedIndex() == 9)
				onPage4_SelchangeMaxZs();
		}
		else if ((m_CertInfo.GetPageCurrent() == 4))
		{
			// Item 17 on the testing page is the instrument set combo. Picking one copies that
			// instrument's details into items 17 to 22 when the instrument is found.
			if (m_ListAdapter.getSelectedIndex() == 17)
				onPage5_SelchangeInstrument(data.getStringExtra("value"));
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration tConfiguration)
	{
	    super.onConfigurationChanged(tConfiguration);
	    if (tConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE || tConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT)
	    	m_ListAdapter.hideKeyboards(m_ListView);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter processes the click first. onPage4_ButtonSystem therefore reads the clicked
		// row's value as it stands after the adapter's handling.
		m_ListAdapter.onItemClick(parent, view, position, id);
		
		if ((m_CertInfo.GetPageCurrent() == 3))
		{
			// Positions 2 to 5 on page 3 are the TN-C-S, TN-S, TT and IT rows. They act as a group
			// in which one choice clears the others.
			if (position == 2 || position == 3 || position == 4 || position == 5)
			{
				onPage4_ButtonSystem(position);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Writes the current page and saves and closes the record each time state is saved.
		// Nothing of this class is put into outState.
		super.onSaveInstanceState(outState);
		
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true)) return;
	}
	
	@Override
	protected void onStop() 
	{
	    super.onStop();
	}
	
	/**
	 * Writes the page and saves and closes the record before the default back handling runs.
	 */
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
	    if (!onUpdateXML(true)) return;
	    
	    super.onBackPressed();
	}
	
	/**
	 * Moves one page back after writing the current page without closing the record. The write
	 * must come before SetPagePrevious. onUpdateXML picks the save routine from the current page
	 * number and reads the adapter, which still holds that page.
	 */
	public void onButtonBack(View view)
	{
		if (m_CertInfo.GetPageFirst()) return;
		
		m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false)) return;
		
		m_CertInfo.SetPagePrevious();
	    onPageLoad();
	}
	
	/**
	 * Same order as onButtonBack, but forward. onPageLoad also disables the next button on the
	 * last page.
	 */
	public void onButtonNext(View view)
	{
		if (m_CertInfo.GetPageLast()) return;
		
		m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false)) return;
		
		m_CertInfo.SetPageNext();
	    onPageLoad();
	}
	
	/**
	 * Shows a list of pages to jump to. The six fixed titles sit at positions 0 to 5, so a tapped
	 * position is used directly as the page number. GetListJumptTo appends further entries after
	 * them.
	 */
	public void onButtonJump(View tView)
	{
	    LayoutInflater inflater = LayoutInflater.from(this);
	    View dlgView = inflater.inflate(R.layout.dialog_options, null);
		ListView tList = dlgView.findViewById(R.id.list_items);
		
	    final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
	    mListAdapter.addItem("Certificate Info");
	    mListAdapter.addItem("Client and Installation Address");
	    mListAdapter.addItem("Details Of The Minor Works");
	    mListAdapter.addItem("Details Of The Modified Circuit");
	    mListAdapter.addItem("Testing Of The Modified Circuit");
	    mListAdapter.addItem("Declaration");
	    m_CertInfo.GetListJumptTo(mListAdapter);
	    // Ticks the entry for the page currently shown.
	    mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
	    
	    AlertDialog.Builder tDlg = new AlertDialog.Builder(this);
		tDlg.setTitle("Jump To");
		tDlg.setView(dlgView);
		
		final AlertDialog dialog = tDlg.create();
		tList.setAdapter(mListAdapter);
		tList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// If the options adapter consumes the click, the dialog stays open and nothing
				// else happens.
				if(mListAdapter.onItemClick(parent, view, position, id, dialog)) return;
				dialog.dismiss();
				
				// The current page is written before SetPageCurrent changes which save routine
				// onUpdateXML would pick. Tapping the current page still writes and reloads it.
				if (!onUpdateXML(false)) return;
				
				m_CertInfo.SetPageCurrent(position);
			    onPageLoad();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Writes the current page first, so the chosen action works on the latest values. It then
	 * lists the options GetListOptions supplies, each carrying a menu id as item data.
	 */
	public void onButtonOptions(View tView)
	{
		if (!onUpdateXML(false)) return;
		
		LayoutInflater inflater = LayoutInflater.from(this);
	    View dlgView = inflater.inflate(R.layout.dialog_options, null);
		ListView tList = dlgView.findViewById(R.id.list_items);
		
	    final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
	    m_CertInfo.GetListOptions(mListAdapter);
	    
	    AlertDialog.Builder tDlg = new AlertDialog.Builder(this);
		tDlg.setTitle("Options");
		tDlg.setView(dlgView);
		
		final AlertDialog dialog = tDlg.create();
		tList.setAdapter(mListAdapter);
		tList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if(mListAdapter.onItemClick(parent, view, position, id, dialog)) return;
				dialog.dismiss();
				
				// Dispatch is by menu id rather than position, and ids matching none of the
				// branches are ignored. Ranged ids (save-as, status, autofill and continuation
				// add) pass the exact id through to their handler.
				final int nId = mListAdapter.getItemData(position);
				
				if (nId == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if (nId == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if (nId == ItemCertInfo.MENU_SAVETO_DROPBOX || nId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
					onButtonSaveToCloud(nId);
				else if (nId == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
				else if (nId == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if (nId == ItemCertInfo.MENU_NOTES)
					onButtonNotes();
				else if (nId == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if (nId >= ItemCertInfo.MENU_SAVEAS_FIRST && nId <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(nId);
				else if (nId >= ItemCertInfo.MENU_STATUS_FIRST && nId <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(nId);
				else if (nId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nId <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(nId);
				else if (nId == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
				else if (nId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(nId);
				else if (nId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Export writes the page and also saves and closes the record before the export task starts.
	 * E-mail and cloud saves keep the record open.
	 */
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
	    if (!onUpdateXML(true)) return;
		
	    CertificateSharedExportProgress tTask = new CertificateSharedExportProgress(this);
	    tTask.addFile(m_CertInfo);
	    // The export task gets no arguments; the certificate reaches it through addFile.
	    tTask.execute(new String[]{});
	}
	
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
	    if (!onUpdateXML(false)) return;
		
	    CertificatePDFProgress tTask = new CertificatePDFProgress(this);
	    tTask.addFile(m_CertInfo);
	    // The PDF task runs with a single empty string argument. Unlike onButtonSaveToCloud, no
	    // action is set on the task here.
	    tTask.execute(new String[]{""});
	}
	
	public void onButtonSaveToCloud(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false)) return;
		
	    CertificatePDFProgress tTask = new CertificatePDFProgress(this);
	    tTask.addFile(m_CertInfo);
	    
	    // Any id other than MENU_SAVETO_DROPBOX and MENU_SAVETO_GOOGLEDRIVE falls back to the
	    // OneDrive action. onButtonOptions only sends the three save-to ids here.
	    if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
	    	tTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
	    else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
	    	tTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
	    else tTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
	    
	    tTask.execute(new String[]{""});
	}
	
	/**
	 * Walks the main pages from 1 to m_nPageCountMain - 1, loading each into the adapter and
	 * flagging every required item that is empty. Page 0 is never checked. Scanning stops after
	 * the first page with any empty required item, leaving that page on screen with its items
	 * marked. The whole of that page is still scanned, so all of its gaps are flagged.
	 */
	public void onButtonValidate()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Writes the current page first, because the loop below reloads pages from the record and
		// would otherwise lose unsaved edits.
		onUpdateXML(false);
		
    	// Local copy of the page being shown, so it can be restored when nothing fails. The loop
    	// sets m_nPageCurrent directly rather than through SetPageCurrent.
    	int m_nPageCurrent = m_CertInfo.m_nPageCurrent;
    	boolean found = false;
    	
		for (int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
		{
	    	m_CertInfo.m_nPageCurrent = i;
	    	onPageLoad();
	    		
	    	for (int j = 0; j < m_ListAdapter.getCount(); j++)
			{
				if (m_ListAdapter.getItemRequired(j))
				{
				    if (m_ListAdapter.getItemEmpty(j))
				    {
						m_ListAdapter.setItemValidating(j, true);
						if (!found)
						{
							// Scrolls to the row above the first gap, so that row is not pinned to
							// the top edge. For example, an empty required item at 4 selects row
							// 3, while one at 0 selects row 0.
							if (j > 0)
								m_ListView.setSelection(j-1);
							else m_ListView.setSelection(j);
						}
						found = true;
					}
				}
			}
			if (found) break;
		}
			
		// All checked pages passed. The loop left the last main page loaded, so the original page
		// is rebuilt before the confirmation is shown.
		if (!found)
		{
			m_CertInfo.m_nPageCurrent = m_nPageCurrent;
			onPageLoad();
			
	        final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		    dlgAlert.setTitle(R.string.app_name);
		    dlgAlert.setMessage("The current certificate has been successfully validated.");
		    dlgAlert.setPositiveButton("OK",  new DialogInterface.OnClickListener() 
		    {
		    	public void onClick(DialogInterface dialog, int which) 
		        {
		    		dialog.cancel();
		        }
		    });
		    dlgAlert.setCancelable(true);
		    dlgAlert.create().show();
		}
	}
	
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateAttachments.class);
		// Forwards the same 'data' extra this activity was started with. Unlike the reminder path,
		// the record is not written or closed first.
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}
	
	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	/**
	 * Delete is refused when the security setting 'Delete' reads "0"; any other value allows it.
	 */
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		String szDelete = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		if (szDelete.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
	
        final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
	    dlgAlert.setTitle(R.string.app_name);
	    if (m_CertInfo.m_bTemplate)
	    	dlgAlert.setMessage("Are you sure you want to delete the current template?");
	    else dlgAlert.setMessage("Are you sure you want to delete the current certificate?");
	    // Button roles are swapped. The positive button is labelled No and only cancels. The
	    // negative button, labelled Yes, moves the record to the recycle bin and finishes the
	    // activity without writing the current page.
	    dlgAlert.setPositiveButton("No",  new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int which) 
	        {
	    		dialog.cancel();
	        }
	    });
	    dlgAlert.setNegativeButton("Yes",  new DialogInterface.OnClickListener() 
	    {
	    	public void onClick(DialogInterface dialog, int which) 
	        {
	    		m_CertInfo.CertificateDeleteToRecycleBin();
	    		finish();
	        }
	    });
	    dlgAlert.setCancelable(true);
	    dlgAlert.create().show();
	}
	
	/**
	 * Save-as is refused when the 'SaveAs' security setting reads "0". The dialog is titled and
	 * prefilled by menu id. The certificate variant proposes the current certificate number, and
	 * the template variant starts with an empty number and the template flag set. Other ids in the
	 * save-as range keep the default certificate title with an empty label and number.
	 */
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		String szSaveAs = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		if (szSaveAs.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		String szTitle = "Save as New Certificate", szLabel = "", szCertNumber = "";
		boolean bTemplate = false;
		
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szTitle = "Save as New Certificate";
			szLabel = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		} else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		};
		
		ControlDialogSaveAs.with(this)
		.setTitle(szTitle).setLabel(szLabel).setCertNumber(szCertNumber).setTemplate(bTemplate)
		.setPositiveButton("Save", new ControlDialogSaveAsListener()
		{
			@Override
			public void onClick(DialogInterface dialog, String name, String certNo)
			{
				// A non-empty number typed for a new certificate is recorded as the next number
				// before the copy is made. Template saves never touch the numbering.
				if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !certNo.equals("")) m_CertInfo.SetCertificateNumberNext(certNo.toString());
				onPage1_SaveAs(nMenuId, name, certNo);
			}
		})
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt)
			{
			}
		})
		.build().show();
	}
	
	/**
	 * Writes the page, then hands the status id to the record unchanged.
	 */
	public void onButtonStatus(final int nMenuId)
	{
		if (!onUpdateXML(false)) return;
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}
	
	/**
	 * Writes the page, then hands the autofill id to the record along with the adapter holding the
	 * page currently shown.
	 */
	public void onButtonAutoFill(final int nMenuId)
	{
		if (!onUpdateXML(false)) return;
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
	
    /**
     * Writes the page and saves and closes the record, then opens the reminder screen with the
     * same 'data' extra. The return value of onUpdateXML is not checked here.
     */
    public void onButtonReminder()
    {
		m_ListAdapter.hideKeyboards(m_ListView);
	    onUpdateXML(true);
	    
		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }
    
    /**
     * Writes the current page and adds a continuation page of the kind given by the menu id. It
     * then moves to the last page and shows it.
     */
    public void onButtonContinuationAdd(int nButtonId)
	{
    	if (!onUpdateXML(false)) return;
    	m_CertInfo.CertificateContinuation_Add(nButtonId);
    	m_CertInfo.SetPageLast();
        onPageLoad();
	}
	
	/**
	 * Asks before removing the current continuation page; as with delete, Yes is the negative
	 * button. The page being removed is not written first. After removal the view returns to the
	 * first page.
	 */
	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
         final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
 	    dlgAlert.setTitle(R.string.app_name);
 	    dlgAlert.setMessage("Are you sure you want to delete the current continuation page?");
 	    dlgAlert.setPositiveButton("No",  new DialogInterface.OnClickListener() 
 	    {
 	    	public void onClick(DialogInterface dialog, int which) 
 	        {
 	    		dialog.cancel();
 	        }
 	    });
 	    dlgAlert.setNegativeButton("Yes",  new DialogInterface.OnClickListener() 
 	    {
 	    	public void onClick(DialogInterface dialog, int which) 
 	        {
 	    		m_CertInfo.CertificateContinuation_Remove();
 	    		m_CertInfo.SetPageFirst();
 	    		onPageLoad();
 	        }
 	    });
 	    dlgAlert.setCancelable(true);
 	    dlgAlert.create().show();
	}
	
	
	
	/**
	 * Detaches the adapter while it is emptied and refilled, then reattaches it so the list
	 * rebuilds from the new items. Page numbers 0 to 5 map to the six fixed pages and any other
	 * number to a continuation page, and onUpdateXML must keep the same mapping. The back and next
	 * buttons are enabled from the record's first and last page flags.
	 */
	public void onPageLoad()
	{
	    m_ListView.setAdapter(null);
	    m_ListAdapter.removeAll();
	    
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
	    else onPage7_LoadContinuation();
	    
		m_ListView.setAdapter(m_ListAdapter);
		
		Button btn = (Button)findViewById(R.id.backbutton);
		if (m_CertInfo.GetPageFirst())
			btn.setEnabled(false);
		else btn.setEnabled(true);
		
	    btn = (Button)findViewById(R.id.nextbutton);
	    if (m_CertInfo.GetPageLast())
	    	btn.setEnabled(false);
	    else btn.setEnabled(true);
	}
	
	
	
	
    /**
     * A null XML root means the certificate has not been created yet, so the record proposes the
     * name and number instead of reading them. Items are: 0 header, 1 reference, 2 number, and 3
     * the template combo. Item 3 appears only for a new certificate with templates available, and
     * its item data is set to the certificate id.
     */
    public void onPage1_Load()
    {
    	String szCertificateName, szCertificateNumber;
    	
    	m_ListAdapter.addItemSectionHeader("Certificate Info");
    	
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
    		szCertificateName = m_CertInfo.GetCertificateNameNew(false);
    	else szCertificateName = m_CertInfo.CertificateRead("Certificates", "Name");
    	m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertificateName);
    	

    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
    		szCertificateNumber = m_CertInfo.GetCertificateNumber();
    	else szCertificateNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
    	
    	m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);
    	
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			if (m_CertInfo.GetTemplateFound())
			{
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
    }
    	
    /**
     * On first save, creates the certificate and writes the edition, the table and an ID of -1. It
     * then fills the template defaults and updates the launching intent. After that, the name and
     * number are written from items 1 and 2. A blank name is replaced with a newly generated name,
     * while a blank number is stored blank.
     */
    public void onPage1_Save()
    {
    	if (m_CertInfo.m_pXMLDoc.getRoot() == null)
    	{
    		m_CertInfo.CertificateNew(true);
    		m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
    		m_CertInfo.CertificateWrite("Main", "Table", "MinorWorks");
    		m_CertInfo.CertificateWrite("Main", "ID", "-1");
    		// Defaults go in before the intent update and while the adapter still holds page 1,
    		// because onTemplate_SaveDefaults reads the number from item 2.
    		onTemplate_SaveDefaults();
    		m_CertInfo.CertificateUpdateIntent(getIntent());
    	}

    	String szCertificateName = m_ListAdapter.getItemValue(1);
    	if (szCertificateName.equals("")) szCertificateName = m_CertInfo.GetCertificateNameNew(true);
    	
    	m_CertInfo.CertificateWrite("Certificates", "Name", szCertificateName);
    	m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }
    
    /**
     * Seeds a new certificate with default answers. The three insulation resistance fields take
     * the InsulationResistance setting, or Common.DEFAULT_INSULATION_RESISTANCE when that setting
     * is empty; live to live is fixed at N/A. Organisation, both engineers, both signatures and
     * the instrument come from their default settings. A non-empty certificate number on page 1
     * becomes the next number.
     */
    private void onTemplate_SaveDefaults()
    {
    	String szInsulationResistance;
		szInsulationResistance = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", this);
		if (szInsulationResistance.equals("")) szInsulationResistance = Common.DEFAULT_INSULATION_RESISTANCE;

    	m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", "None");
    	m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
    	m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
    	m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
    	m_CertInfo.CertificateWrite("Main", "ConfirmInspection", "1");
    	m_CertInfo.CertificateWrite("Main", "PhasePhase", "N/A");
    	m_CertInfo.CertificateWrite("Main", "PhaseNeutral", szInsulationResistance);
    	m_CertInfo.CertificateWrite("Main", "PhaseEarth", szInsulationResistance);
    	m_CertInfo.CertificateWrite("Main", "NeutralEarth", szInsulationResistance);
    	m_CertInfo.CertificateWrite("Main", "ConfirmEarthing", "1");
    	m_CertInfo.CertificateWrite("Main", "ConfirmBonding", "1");
    	m_CertInfo.CertificateWrite("Main", "ConfirmPolarity", "1");
    	m_CertInfo.CertificateWrite("Main", "RCDTestButton", "1");
    	m_CertInfo.CertificateWrite("Main", "Declaration1", "2008");
    	m_CertInfo.CertificateWrite("Main", "Declaration2", "2013");
    	
    	m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
    	// The first name and signature use the EngineerDefaultAll setting, the second pair
    	// EngineerDefaultAllQS.
    	m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
    	m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
    	m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
    	m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
    	m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentID");
    	
    	if (!m_ListAdapter.getItemValue(2).equals(""))
    		m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
    }
    
    /**
     * Loads the chosen template over the certificate, then writes back the name and number from
     * page 1 so the template does not replace them. Finally it rebuilds the page.
     */
    public void onPage1_SelchangeTemplate(String szFileName)
    {
    	m_CertInfo.CertificateSaveFromTemplate(szFileName);
    	m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    	if (!m_ListAdapter.getItemValue(2).equals(""))
    		m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
    	onPageLoad();
    }
    
    /**
     * Makes the copy, then stamps the given name and number and a Template flag: "1" for
     * templates, "0" otherwise. Page 1 is rebuilt only when it is the one shown, since no other
     * page displays these fields. The intent is updated last.
     */
    public void onPage1_SaveAs(final int nMenuId, String szName, String szCertNumber)
    {
    	m_CertInfo.CertificateSaveAs();
    	m_CertInfo.CertificateWrite("Certificates", "Name", szName);
    	m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
    	if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
    		m_CertInfo.CertificateWrite("Certificates", "Template", "1");
    	else m_CertInfo.CertificateWrite("Certificates", "Template", "0");
    	if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
    	m_CertInfo.CertificateUpdateIntent(getIntent());
    }
    
    /**
     * Items are: 0 header, 1 to 5 client name, three address lines and postcode, 6 header, and 7
     * to 11 the same for the installation. Only the client name, first address line and postcode
     * (items 1, 2 and 5) are required, and these are what onButtonValidate checks on this page.
     */
    public void onPage2_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Client Address");
    	String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
    	m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	String szClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
    	m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	String szClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
    	m_ListAdapter.addItemEditLeft("", szClientAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	String szClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
    	m_ListAdapter.addItemEditLeft("", szClientAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	String szClientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
    	m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    	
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
    	
    	m_ListAdapter.setAllRequired(false);
    	m_ListAdapter.setItemRequired(1, true);
    	m_ListAdapter.setItemRequired(2, true);
    	m_ListAdapter.setItemRequired(5, true);
    }
    	
    /**
     * Sets the linked client and installation IDs to -1 and stores the typed text instead. Each
     * address is then passed to the address book, with "0" as the last text argument for the
     * client and "1" for the installation.
     */
    public void onPage2_Save()
    {
    	m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
    	m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
    	
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
    	
    	m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);    	
    }
    
    /**
     * Items 1 to 5 are the description, departures, exceptions, risk assessment and date. The date
     * is shown through GetDateUK and stored through GetDateUS, so onPage3_Save must convert it
     * back the same way.
     */
    public void onPage3_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Details Of The Minor Works");
    	
    	String szDescriptionMinorWorks = m_CertInfo.CertificateRead("Main", "DescriptionMinorWorks");
    	m_ListAdapter.addItemEditMultiWithList("Description of the minor works:", szDescriptionMinorWorks, "Extents", R.drawable.icon_listitem_quicklist);
    	
    	String szDetailsOfDepartures = m_CertInfo.CertificateRead("Main", "DetailsOfDepartures");
    	m_ListAdapter.addItemEditMulti("Details of departures, if any, from BS 7671: 2008 as amended:", szDetailsOfDepartures);
    	
    	String szDetailsExceptions = m_CertInfo.CertificateRead("Main", "DetailsExceptions");
    	m_ListAdapter.addItemEditMulti("Details of permitted exceptions (Regulation 411.3.3):", szDetailsExceptions);
    	
    	String szRiskAssessment = m_CertInfo.CertificateRead("Main", "RiskAssessment");
    	m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szRiskAssessment, 0);

    	String szDateCompleted = m_CertInfo.CertificateRead("Main", "DateCompleted");
    	m_ListAdapter.addItemDateRight("Date Completed:", Common.GetDateUK(szDateCompleted));
    }
    	
    public void onPage3_Save()
    {
    	m_CertInfo.CertificateWrite("Main", "DescriptionMinorWorks", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Main", "DetailsOfDepartures", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Main", "DetailsExceptions", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Main", "RiskAssessment", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Main", "DateCompleted", Common.GetDateUS(m_ListAdapter.getItemValue(5)));
    	
    	// The description is also offered to the Extents quick list, the same list its field draws
    	// picks from.
    	Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(1), this);
    }
    
    /**
     * Item order here fixes the indexes read by onPage4_Save, onItemClick, onActivityResult and
     * onPage4_ButtonSystem. Items are: 0 header, 1 label, 2 to 5 system types, 6 protection
     * method, 7 protective device, 8 rating, 9 disconnection time, 10 maximum Zs, 11 RCD, 12 RCD
     * rating, 13 label, 14 wiring type, 15 reference method, 16 and 17 conductor sizes, 18
     * comments.
     */
    public void onPage4_Load()
    {
    	String szItem;
    	
    	m_ListAdapter.addItemSectionHeader("Details Of The Modified Circuit");
    	
    	m_ListAdapter.addItemStaticB("System type and earthing arrangements:");
    	
    	// SystemType values 1, 2, 3 and 5 become a five-character string with '1' at position 0,
    	// 1, 2 or 4 and '2' everywhere else. Those positions match the last argument passed for
    	// TN-C-S, TN-S, TT and IT. Position 3 is never '1', and no value 4 is produced. Any other
    	// stored value leaves the string empty.
    	szItem = "";
    	String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
    	if (szSystemType.equals("1"))
    		szItem = "12222";
		else if (szSystemType.equals("2"))
			szItem = "21222";
		else if (szSystemType.equals("3"))
			szItem = "22122";
		else if (szSystemType.equals("5"))
			szItem = "22221";
    	m_ListAdapter.addItemCheckTickNA("TN-C-S", szItem, 0);
    	
    	m_ListAdapter.addItemCheckTickNA("TN-S", szItem, 1);
    	
    	m_ListAdapter.addItemCheckTickNA("TT", szItem, 2);
    	
    	m_ListAdapter.addItemCheckTickNA("IT", szItem, 4);
    	
    	String szMethodProtection = m_CertInfo.CertificateRead("Main", "MethodProtection");
    	m_ListAdapter.addItemComboBottom("Method of protection for Indirect contact:", szMethodProtection, "MethodProtection");
    	
    	// The device and its type are stored separately and joined for the combo. A type of empty,
    	// N/A, ---, N/V or LIM is passed as is. Any other type is passed as " - Type " plus the
    	// type, so type C gives " - Type C". onPage4_Save splits them again at the same marker.
    	szItem = m_CertInfo.CertificateRead("Main", "BSEN1");
    	if (!szItem.equals(""))
    	{
    		String szTemp = m_CertInfo.CertificateRead("Main", "BSENType1");
    		if (szTemp.equals("") || szTemp.equals("N/A") || szTemp.equals("---") || szTemp.equals("N/V") || szTemp.equals("LIM"))
    			szItem = Common.FindListItem("BSEN", szItem, szTemp, this);
    		else szItem = Common.FindListItem("BSEN", szItem, " - Type " + szTemp, this);
    	}
    	m_ListAdapter.addItemComboBottom("Overcurrent protective device for the modified circuit:", szItem, "BSEN");
    	
    	String szRating = m_CertInfo.CertificateRead("Main", "Rating");
    	m_ListAdapter.addItemComboRight("Rating (A):", szRating, "Rating");
    	
    	String szMaxDisTime = m_CertInfo.CertificateRead("Main", "MaxDisTime");
    	m_ListAdapter.addItemComboBottom("Maximum disconnection time permitted (s):", szMaxDisTime, "DisconnectionTime");
    	
    	String szMaximumZs = m_CertInfo.CertificateRead("Main", "MaximumZs");
    	m_ListAdapter.addItemEditBottom("Maximum Zs permitted by BS 7671 (\u2126):", szMaximumZs);
    	
    	szItem = m_CertInfo.CertificateRead("Main", "BSEN2");
    	if (!szItem.equals(""))
    	{
    		String szTemp = m_CertInfo.CertificateRead("Main", "BSENType2");
    		if (szTemp.equals("") || szTemp.equals("N/A") || szTemp.equals("---") || szTemp.equals("N/V") || szTemp.equals("LIM"))
    			szItem = Common.FindListItem("BSENRCD", szItem, szTemp, this);
    		else szItem = Common.FindListItem("BSENRCD", szItem, " - Type " + szTemp, this);
    	}
    	m_ListAdapter.addItemComboBottom("Residual current device (if applicable):", szItem, "BSENRCD");
    	
    	String szRCDCurrent = m_CertInfo.CertificateRead("Main", "L");
    	m_ListAdapter.addItemComboRight("Rating (mA):", szRCDCurrent, "RCDCurrent");
    	
    	m_ListAdapter.addItemStaticB("Details of wiring system used to modify the circuit");
    	
    	String szWiringSystem = m_CertInfo.CertificateRead("Main", "WiringSystem");
    	m_ListAdapter.addItemComboBottom("Type:", szWiringSystem, "WiringType");
    	
    	// A stored reference method may carry extra text after '|'. Only the part before it is
    	// kept and wrapped as "(Method X)" to find the list entry, so "C|2" is looked up as
    	// "(Method C)".
    	szItem = m_CertInfo.CertificateRead("Main", "ReferenceMethod");
    	if (!szItem.equals(""))
    	{
    		int index = szItem.indexOf("|");
    		if (index != -1) szItem = szItem.substring(0, index);
    		szItem = Common.FindListItem("ReferenceMethod", "(Method " + szItem + ")", "", this);
    	}
    	m_ListAdapter.addItemComboBottom("Reference Method:", szItem, "ReferenceMethod");
    	
    	String szCsaLives = m_CertInfo.CertificateRead("Main", "CsaLives");
    	m_ListAdapter.addItemComboRight("Csa of lives (mm2):", szCsaLives, "CsaLive");
    	
    	String szCsaCpc = m_CertInfo.CertificateRead("Main", "CsaCpc");
    	m_ListAdapter.addItemComboRight("Csa of cpc (mm2):", szCsaCpc, "CsaCpc");
    	
    	String szCommentsExisting = m_CertInfo.CertificateRead("Main", "CommentsExisting");
    	m_ListAdapter.addItemEditMultiWithList("Comments, if any, on existing installation, including adequacy of earthing and bonding arrangements (See Regulation 132.16):", szCommentsExisting, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
    }
    	
    public void onPage4_Save()
    {
    	// Rebuilds SystemType from the first of items 2 to 5 that holds "1", giving 1, 2, 3 or 5.
    	// If none holds "1", an empty string is written.
    	String szSystemType = "";
    	if (m_ListAdapter.getItemValue(2).equals("1"))
    		szSystemType = "1";
    	else
    	{
    		if (m_ListAdapter.getItemValue(3).equals("1"))
    			szSystemType = "2";
    		else
    		{
    			if (m_ListAdapter.getItemValue(4).equals("1"))
    				szSystemType = "3";
    			else
    			{
    				if (m_ListAdapter.getItemValue(5).equals("1"))
    					szSystemType = "5";
    			}
    		}
    	}
    	m_CertInfo.CertificateWrite("Main", "SystemType", szSystemType);
    	
    	m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(6));
    	
    	// Splits the combo text at " - Type ", skipping its 8 characters to reach the type. For
    	// example, "ABC - Type C" stores BSEN1 "ABC" and BSENType1 "C". Text without the marker
    	// keeps its full value with type N/A, and an empty combo clears both fields.
    	String szValue = m_ListAdapter.getItemValue(7);
    	String szType = "N/A";
    	if (!szValue.equals(""))
    	{
    		int nPos = szValue.indexOf(" - Type ");
    		if (nPos != -1)
    		{
    			szType = szValue.substring(nPos + 8);
    			szValue = szValue.substring(0, nPos);
    		}
    		m_CertInfo.CertificateWrite("Main", "BSEN1", szValue);
    		m_CertInfo.CertificateWrite("Main", "BSENType1", szType);
    	}
    	else
    	{
    		m_CertInfo.CertificateWrite("Main", "BSEN1", "");
    		m_CertInfo.CertificateWrite("Main", "BSENType1", "");
    	}
    	
    	m_CertInfo.CertificateWrite("Main", "Rating", m_ListAdapter.getItemValue(8));
    	
    	m_CertInfo.CertificateWrite("Main", "MaxDisTime", m_ListAdapter.getItemValue(9));
    	
    	m_CertInfo.CertificateWrite("Main", "MaximumZs", m_ListAdapter.getItemValue(10));
    	
    	// Same split for the RCD, into BSEN2 and BSENType2.
    	szValue = m_ListAdapter.getItemValue(11);
    	szType = "N/A";
    	if (!szValue.equals(""))
    	{
    		int nPos = szValue.indexOf(" - Type ");
    		if (nPos != -1)
    		{
    			szType = szValue.substring(nPos + 8);
    			szValue = szValue.substring(0, nPos);
    		}
    		m_CertInfo.CertificateWrite("Main", "BSEN2", szValue);
    		m_CertInfo.CertificateWrite("Main", "BSENType2", szType);
    	}
    	else
    	{
    		m_CertInfo.CertificateWrite("Main", "BSEN2", "");
    		m_CertInfo.CertificateWrite("Main", "BSENType2", "");
    	}
    	
    	m_CertInfo.CertificateWrite("Main", "L", m_ListAdapter.getItemValue(12));
    	
    	m_CertInfo.CertificateWrite("Main", "WiringSystem", m_ListAdapter.getItemValue(14));
    	
    	// Keeps only what lies between "(Method " and the next ')'; "Clipped (Method C)" stores
    	// "C". Text without the marker is stored whole.
    	szValue = m_ListAdapter.getItemValue(15);
    	if (!szValue.equals(""))
    	{
    		int nPos = szValue.indexOf("(Method ");
    		if (nPos != -1)
    		{
    			szValue = szValue.substring(nPos + 8);
    			nPos = szValue.indexOf(")");
    			if (nPos != -1) szValue = szValue.substring(0, nPos);
    		}
    		m_CertInfo.CertificateWrite("Main", "ReferenceMethod", szValue);
    	}
    	else m_CertInfo.CertificateWrite("Main", "ReferenceMethod", "");
    	
    	m_CertInfo.CertificateWrite("Main", "CsaLives", m_ListAdapter.getItemValue(16));
    	
    	m_CertInfo.CertificateWrite("Main", "CsaCpc", m_ListAdapter.getItemValue(17));
    	
    	m_CertInfo.CertificateWrite("Main", "CommentsExisting", m_ListAdapter.getItemValue(18));
    	
    	// The comments are also offered to the ConditionInstallation quick list.
    	Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(18), this);
    }
    
    /**
     * Keeps the four system type rows, items 2 to 5, mutually exclusive by setting every row
     * except the clicked one to "2". When the same row is clicked twice in a row and now reads
     * "0", all four are set to "0". Any nItemId other than 2, 3 or 4 is treated as 5.
     */
    public void onPage4_ButtonSystem(int nItemId)
    {
    	if (nItemId == 2)
    	{
    		m_ListAdapter.setItemValue(3, "2");
        	m_ListAdapter.setItemValue(4, "2");
        	m_ListAdapter.setItemValue(5, "2");
    	}
    	else if (nItemId == 3)
    	{
    		m_ListAdapter.setItemValue(2, "2");
        	m_ListAdapter.setItemValue(4, "2");
        	m_ListAdapter.setItemValue(5, "2");
    	}
    	else if (nItemId == 4)
    	{
    		m_ListAdapter.setItemValue(2, "2");
        	m_ListAdapter.setItemValue(3, "2");
        	m_ListAdapter.setItemValue(5, "2");
    	}
    	else
    	{
    		m_ListAdapter.setItemValue(2, "2");
        	m_ListAdapter.setItemValue(3, "2");
        	m_ListAdapter.setItemValue(4, "2");
    	}
    	
	    if (m_nLastSelected == nItemId)
	    {
	    	if (m_ListAdapter.getItemValue(nItemId).equals("0"))
	    	{
	    		m_ListAdapter.setItemValue(2, "0");
	        	m_ListAdapter.setItemValue(3, "0");
	        	m_ListAdapter.setItemValue(4, "0");
	        	m_ListAdapter.setItemValue(5, "0");
	    	}
	    }
	    
	    m_ListAdapter.refresh();
	    // Recorded only after the comparison above, so the next click compares against this one.
	    m_nLastSelected = nItemId;
    }
    
    /**
     * Recomputes maximum Zs from the device (item 7), rating (item 8) and disconnection time (item
     * 9). It overwrites item 10, discarding any value typed there.
     */
    public void onPage4_SelchangeMaxZs()
    {
    	String szMaximumZs = Common.GetMaximumZs(m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), this);
    	m_ListAdapter.setItemValue(10, szMaximumZs);
    	m_ListAdapter.refresh();
    }
    
    /**
     * Items are: 0 header, 1 to 4 the inspection, earthing, bonding and polarity checks, 5 label,
     * 6 R1+R2, 7 R2, 8 label, 9 live/live, 10 live/earth, 11 Zs, 12 label, 13 and 14 RCD times, 15
     * test button, 16 header, 17 instrument set, and 18 to 22 the individual instrument fields.
     */
    public void onPage5_Load()
    {
    	String szItem;
    	
    	m_ListAdapter.addItemSectionHeader("Testing Of The Modified Circuit");
    	
    	String szConfirmInspection = m_CertInfo.CertificateRead("Main", "ConfirmInspection");
    	m_ListAdapter.addItemCheckTickCrossLIMNA("Necessary inspections have been undertaken", szConfirmInspection, 0);
    	
    	String szConfirmEarthing = m_CertInfo.CertificateRead("Main", "ConfirmEarthing");
    	m_ListAdapter.addItemCheckTickCrossLIMNA("Earth continuity satisfactory", szConfirmEarthing, 0);
    	
    	String szConfirmBonding = m_CertInfo.CertificateRead("Main", "ConfirmBonding");
    	m_ListAdapter.addItemCheckTickCrossLIMNA("Protective bonding satisfactory", szConfirmBonding, 0);
    	
    	String szConfirmPolarity = m_CertInfo.CertificateRead("Main", "ConfirmPolarity");
    	m_ListAdapter.addItemCheckTickCrossLIMNA("Polarity satisfactory", szConfirmPolarity, 0);
    	
    	m_ListAdapter.addItemStaticB("Circuit resistance:");
    	
    	String szR1R2 = m_CertInfo.CertificateRead("Main", "R1R2");
    	m_ListAdapter.addItemEditRight("R1 + R2 (\u2126):", szR1R2);
    	
    	String szR2 = m_CertInfo.CertificateRead("Main", "R2");
    	m_ListAdapter.addItemEditRight("R2 (\u2126):", szR2);
    	
    	m_ListAdapter.addItemStaticB("Insulation resistance:");
    	
    	String szPhasePhase = m_CertInfo.CertificateRead("Main", "PhasePhase");
    	m_ListAdapter.addItemEditRight("Live / Live (M\u2126):", szPhasePhase);
    	
    	String szPhaseEarth = m_CertInfo.CertificateRead("Main", "PhaseEarth");
    	m_ListAdapter.addItemEditRight("Live / Earth (M\u2126):", szPhaseEarth);
    	
    	String szMaxFaultLoop = m_CertInfo.CertificateRead("Main", "MaxFaultLoop");
    	m_ListAdapter.addItemEditBottom("Maximum measured earth fault loop impedance, Zs (\u2126):", szMaxFaultLoop);
    	
    	m_ListAdapter.addItemStaticB("RCD operation (if applicable):");
    	
	    String szRCD1 = m_CertInfo.CertificateRead("Main", "RCD1");
    	m_ListAdapter.addItemEditBottom("Disconnection time at ln (ms):", szRCD1);
	    
    	String szRCD2 = m_CertInfo.CertificateRead("Main", "RCD2");
    	m_ListAdapter.addItemEditBottom("Disconnection time at 5ln (ms):", szRCD2);
    	
	    String szRCDTestButton = m_CertInfo.CertificateRead("Main", "RCDTestButton");
    	m_ListAdapter.addItemCheckTickCrossLIMNA("Satisfactory test button operation", szRCDTestButton, 0);
    	
    	m_ListAdapter.addItemSectionHeader("Test Instrument");
    	
    	szItem = m_CertInfo.CertificateRead("TestInstruments", "Name");
    	m_ListAdapter.addItemComboRight("Instrument Set:", szItem, "Instruments");
    	
    	szItem = m_CertInfo.CertificateRead("TestInstruments", "Multifunctional");
    	m_ListAdapter.addItemEditRight("Multi-functional:", szItem, 2);
    	
    	szItem = m_CertInfo.CertificateRead("TestInstruments", "Continuity");
    	m_ListAdapter.addItemEditRight("Continuity:", szItem, 2);
    	
    	szItem = m_CertInfo.CertificateRead("TestInstruments", "InsulationResistance");
    	m_ListAdapter.addItemEditRight("Insulation resistance:", szItem, 2);
    	
    	szItem = m_CertInfo.CertificateRead("TestInstruments", "EarthFaultLoop");
    	m_ListAdapter.addItemEditRight("Earth fault loop impedance:", szItem, 2);

    	szItem = m_CertInfo.CertificateRead("TestInstruments", "RCD");
    	m_ListAdapter.addItemEditRight("RCD:", szItem, 2);
    }
    
    public void onPage5_Save()
    {
    	m_CertInfo.CertificateWrite("Main", "ConfirmInspection", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Main", "ConfirmEarthing", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Main", "ConfirmBonding", m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Main", "ConfirmPolarity", m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Main", "R1R2", m_ListAdapter.getItemValue(6));
    	m_CertInfo.CertificateWrite("Main", "R2", m_ListAdapter.getItemValue(7));
    	m_CertInfo.CertificateWrite("Main", "PhasePhase", m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Main", "PhaseEarth", m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Main", "MaxFaultLoop", m_ListAdapter.getItemValue(11));
    	m_CertInfo.CertificateWrite("Main", "RCD1", m_ListAdapter.getItemValue(13));
    	m_CertInfo.CertificateWrite("Main", "RCD2", m_ListAdapter.getItemValue(14));
    	m_CertInfo.CertificateWrite("Main", "RCDTestButton", m_ListAdapter.getItemValue(15));
	    // The instrument is stored by value under TestInstruments, with both IDs set to -1 and
	    // marked enabled and visible.
	    m_CertInfo.CertificateWrite("Main", "TestInstrumentID", "-1");
	    
	    m_CertInfo.CertificateWrite("TestInstruments", "ID", "-1");
	    m_CertInfo.CertificateWrite("TestInstruments", "Enabled", "1");
		m_CertInfo.CertificateWrite("TestInstruments", "Visible", "1");
	    m_CertInfo.CertificateWrite("TestInstruments", "Name", m_ListAdapter.getItemValue(17));
	    m_CertInfo.CertificateWrite("TestInstruments", "Multifunctional", m_ListAdapter.getItemValue(18));
	    m_CertInfo.CertificateWrite("TestInstruments", "Continuity", m_ListAdapter.getItemValue(19));
	    m_CertInfo.CertificateWrite("TestInstruments", "InsulationResistance", m_ListAdapter.getItemValue(20));
	    m_CertInfo.CertificateWrite("TestInstruments", "EarthFaultLoop", m_ListAdapter.getItemValue(21));
	    m_CertInfo.CertificateWrite("TestInstruments", "RCD", m_ListAdapter.getItemValue(22));
    }
    
    /**
     * Copies a known instrument's name and five fields into items 17 to 22. When GetInstrument
     * returns null, the fields keep what was typed.
     */
    public void onPage5_SelchangeInstrument(String szName)
    {
    	ItemInstrument tItem = Common.GetInstrument(szName, this);
    	if (tItem != null)
    	{
    		m_ListAdapter.setItemValue(17, tItem.szName);
    		m_ListAdapter.setItemValue(18, tItem.szMultifunctional);
    		m_ListAdapter.setItemValue(19, tItem.szContinuity);
    		m_ListAdapter.setItemValue(20, tItem.szInsulation);
    		m_ListAdapter.setItemValue(21, tItem.szEarthFaultLoop);
    		m_ListAdapter.setItemValue(22, tItem.szRCD);
    	}
    }
    
    public void onPage6_Load()
    {
    	m_ListAdapter.addItemSectionHeader("Declaration");
    	
    	String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
    	m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);
    	
    	String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
    	m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	
    	String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
    	// addItemEditLeft returns the new item's index, which is used to mark that line optional.
    	int nItem = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	m_ListAdapter.setItemRequired(nItem, false);
    	
    	String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
    	nItem = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	m_ListAdapter.setItemRequired(nItem, false);
    	
    	String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
    	m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    	
    	String szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
    	m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);
    	
    	String szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
    	m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    	
    	m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
    	
		ItemEngineer tEngineer1 = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", tEngineer1.szName, "Engineers", 140);
		
		m_ListAdapter.addItemComboLeft("Position:", tEngineer1.szPosition, "Position", 140);
    	
    	String szDateSign1 = m_CertInfo.CertificateRead("Main", "DateSign1");
    	m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSign1), 140);
    	
    	if (Common.IsMultiSignature(this))
    	{
	    	m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
	    	
			ItemEngineer tEngineer2 = m_CertInfo.GetEngineer("NameID2");
			m_ListAdapter.addItemComboLeft("Engineer:", tEngineer2.szName, "Engineers", 140);

			m_ListAdapter.addItemComboLeft("Position:", tEngineer2.szPosition, "Position", 140);
	    	
	    	String szDateSign2 = m_CertInfo.CertificateRead("Main", "DateSign2");
	    	m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSign2), 140);
    	}
    }
    
    /**
     * Stores the organisation by value under Organisation1 with OrganisationID -1. All name and
     * signature IDs are set to -1 before the engineer and signature entries are written from the
     * typed name and position.
     */
    public void onPage6_Save()
    {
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
    	
    	// IsMultiSignature must give the same answer here as when the page was loaded, since items
    	// 13 to 15 exist only in that case. Without multi-signature, the second engineer,
    	// signature and date are copied from the first (items 9 to 11).
    	if (Common.IsMultiSignature(this))
    	{
    		m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
        	m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
        	m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
    	}
    	else
    	{
    		m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        	m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        	m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    	}
    }
    
    /**
     * Continuation pages are built and saved by the record itself, which fills and reads the
     * shared adapter.
     */
    public void onPage7_LoadContinuation()
    {
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }
    
    public void onPage7_SaveContinuation()
    {
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }
   
    /**
     * Writes the page now in the adapter to the record, picking the save routine by the current
     * page number with the same mapping as onPageLoad. It must run before the page number changes.
     * With bClose set, the record is also saved and closed. Every path returns true.
     */
    public boolean onUpdateXML(boolean bClose)
    {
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
    	else onPage7_SaveContinuation();
    	
    	if (bClose)
    	{
    		m_CertInfo.CertificateSave();
    		m_CertInfo.CertificateClose();
    	}
    	return true;
    }
}
