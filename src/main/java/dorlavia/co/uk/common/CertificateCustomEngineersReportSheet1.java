/*
 * Runs a seven-page form for an engineer's report certificate, plus any continuation pages, on a
 * single ListView. Each page is a pair of methods. A load method fills the shared MultiListAdapter
 * with rows read from the certificate held by ItemCertInfo, and a save method writes the row
 * values back by their positions. onPageLoad and onUpdateXML both choose their page by the current
 * page index, so every move between pages must save first, then change the index, then reload.
 * Menu, dialog and button handlers save the current page, then pass the certificate to
 * ItemCertInfo or another activity for export, PDF, status, template and continuation work.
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
 * Acts as its own item-click listener for the main list and forwards every click to the adapter,
 * so rows handle their own editors.
 */
public class CertificateCustomEngineersReportSheet1 extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	//activity request codes
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	/**
	 * Request codes passed to startActivityForResult for the attachments, notes and reminder
	 * screens; onActivityResult hands all results on to the adapter.
	 */
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	/**
	 * The one request code this class checks itself in onActivityResult, where a successful result
	 * stamps the certificate's emailed date.
	 */
	public static final int EMAIL_RETURN_VALUE = 120;

	/**
	 * Shared certificate state: the XML document, the current page index, page counts and all read
	 * and write calls go through this object.
	 */
	private ItemCertInfo m_CertInfo;
	/**
	 * One adapter is reused for every page; onPageLoad empties it and rebuilds its rows, so row
	 * positions are only meaningful for the page currently loaded.
	 */
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The adapter must exist before the startup block below, because onPage1_Load adds rows to
		// it and onPage1_Save reads them back by position.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		
		// The certificate is looked up from this activity's intent and opened only if it is not
		// already open, so returning to an open certificate keeps its state.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());

		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		//create the certificate from startup
		if (Common.m_tStartup != null)
		{
			// With startup data present, the first page is built and saved at once so a new
			// certificate document exists before startup values are written into it; onPageLoad
			// then rebuilds the visible page from the updated document.
			if (Common.m_tStartup.bGotStartupData == true)
			{
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}

		// Builds the rows for whatever page ItemCertInfo reports as current, which is not always
		// the first page.
		onPageLoad();
		
		// The bottom toolbar is refreshed only after the page is loaded.
		m_CertInfo.UpdateToolbarBottom(this);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The toolbar menu offers export, email and options; onOptionsItemSelected maps each id to
		// the matching button handler.
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}

    /*************************************************************************/

	@Override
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
		else if (item.getItemId() == R.id.item_options)
		{
			// Passes a null view, which onButtonOptions never reads.
			onButtonOptions(null);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    /*************************************************************************/

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Returns true without changes, so the inflated menu is shown as is every time.
		return true;
	}

    /*************************************************************************/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{				
		super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
        {
        	// A successful email result records the emailed date on the certificate before the
        	// adapter sees the result.
        	m_CertInfo.CertificateWrite("Certificates", "DateEmailed", (Common.GetDateUpdatedOLD()));
        }
        
        // The adapter handles results for its own rows, such as picker lists. A false return stops
        // here, so the template check below runs only when the adapter reports true.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
        	return;
        
		// A template is applied only when the first page is showing, the selected row's list name
		// is "Templates" and a non-empty value came back; an empty value leaves the certificate
		// untouched.
		if (m_CertInfo.GetPageCurrent() == 0)
		{
    		if (m_ListAdapter.getSelectedIndex() != -1)
    		{
    			if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
    			{
					if (data.getStringExtra("value").equals("") != true)
					{
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
					}
    			}
    		}
    	}		
	}

    /*************************************************************************/

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Both landscape and portrait changes hide any open soft keyboards on the list; other
		// orientation values are ignored.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

    /*************************************************************************/

	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id)
	{
		// Delegates to the adapter, which knows each row's type and opens the matching editor.
		m_ListAdapter.onItemClick(av, view, position, id);
	}

    /*************************************************************************/

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Saves the current page and forces a save and close of the certificate whenever the
		// system saves instance state.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;
	}

    /*************************************************************************/

	@Override
	protected void onStop()
	{
		super.onStop();
	}

    /*************************************************************************/

	@Override
	public void onBackPressed()
	{
		// Back saves the current page with force, so the certificate is written and closed before
		// the activity finishes.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false)
			return;

		super.onBackPressed();
	}

    /*************************************************************************/
	
	public void onButtonBack(View v)
	{
		// On the first page Back does nothing; the button is also disabled there by onPageLoad.
		if (m_CertInfo.GetPageFirst() == true)
			return;
		m_ListAdapter.hideKeyboards(v);
		// Saving happens before the page index changes because onUpdateXML picks the save method
		// by the current index; changing the index first would write this page's rows into another
		// page's fields.
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

    /*************************************************************************/
	
	public void onButtonNext(View v)
	{
		// On the last page Next does nothing, matching the disabled Next button.
		if (m_CertInfo.GetPageLast() == true)
			return;
		m_ListAdapter.hideKeyboards(v);
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.SetPageNext();
		onPageLoad();
	}

    /*************************************************************************/
	
	public void onButtonJump(View view)
	{
		// Builds a "Jump To" list whose positions double as page indices.
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogview = inflater.inflate(R.layout.dialog_options, null);
		ListView lvItems = (ListView) dialogview.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

		// These seven entries sit at positions 0 to 6, matching the page indices onPageLoad sends
		// to onPage1_Load through onPage7_Load. Their order must follow the page order.
		mListAdapter.addItem("Certificate Info");
		mListAdapter.addItem("Site Details");
		mListAdapter.addItem("Fault");
		mListAdapter.addItem("Checklist");
		mListAdapter.addItem("Engineers Comments");
		mListAdapter.addItem("Materials Used");
		mListAdapter.addItem("Signatures");
		// ItemCertInfo may add further entries after the fixed seven; a position past 6 becomes a
		// continuation page in onPageLoad.
		m_CertInfo.GetListJumptTo(mListAdapter);
		// Ticks the entry for the page now showing, using the same index-equals-position rule.
		mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(dialogview);
		final AlertDialog pAlertDialog = builder.create();

		lvItems.setAdapter(mListAdapter);
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> av, View view, int position, long id)
			{				
				// A true return means the options adapter handled the click itself, so the dialog
				// stays and no jump happens.
				if (mListAdapter.onItemClick(av, view, position, id, pAlertDialog) == true)
					return;
				pAlertDialog.dismiss();
								
				// The page being left is saved under its old index before SetPageCurrent switches
				// to the chosen one.
				if (onUpdateXML(false) == false)
					return;

				// The clicked position is used directly as the new page index; for example,
				// tapping "Checklist" at position 3 loads onPage4_Load.
				m_CertInfo.SetPageCurrent(position);
				onPageLoad();
            }
        });

		pAlertDialog.show();
	}			
	
    /*************************************************************************/
	
	public void onButtonOptions(View view)
	{
		// The current page is saved before the menu is built, so every option below acts on
		// up-to-date certificate data.
		if (onUpdateXML(false) == false)
			return;

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogview = inflater.inflate(R.layout.dialog_options, null);
		ListView lvItems = (ListView) dialogview.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		
		// ItemCertInfo fills the list and gives each entry a menu id as its item data; the
		// dispatch below works on that id, not on the position.
		m_CertInfo.GetListOptions(mListAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(dialogview);
		final AlertDialog pAlertDialog = builder.create();

		lvItems.setAdapter(mListAdapter);
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> av, View view, int position, long id)
			{				
				if (mListAdapter.onItemClick(av, view, position, id, pAlertDialog) == true)
					return;
				pAlertDialog.dismiss();
								
				// Single ids go to single handlers, while the save-as, status, autofill and
				// continuation-add groups each cover an inclusive id range. The chosen id is
				// passed on so the handler can tell which member of the range was picked.
				int nMenuId = mListAdapter.getItemData(position);
				if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
				{
					onButtonExport();
				}
				else if (nMenuId == ItemCertInfo.MENU_EMAIL)
				{
					onButtonEmail();
				}
				else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
				{
					onButtonSaveToCloud(nMenuId);
				}
				else if (nMenuId == ItemCertInfo.MENU_VALIDATE)
				{
					onButtonValidate();
				}
				else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
				{
					onButtonAttachments();
				}
				else if (nMenuId == ItemCertInfo.MENU_NOTES)
				{
					onButtonNotes();
				}
				else if (nMenuId == ItemCertInfo.MENU_DELETE)
				{
					onButtonDelete();
				}
				else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
				{
					onButtonSaveAs(nMenuId);
				}
				else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
				{
					onButtonStatus(nMenuId);
				}
				else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
				{
					onButtonAutoFill(nMenuId);
				}
				else if (nMenuId == ItemCertInfo.MENU_REMINDER)
				{
					onButtonReminder();
				}
				else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
				{
					onButtonContinuationAdd(nMenuId);
				}
				else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
				{
					onButtonContinuationRemove();
				}
            }
        });

		pAlertDialog.show();
	}

    /*************************************************************************/

	public void onButtonExport()
	{
		// Export forces a save and close first, so the export task works from the certificate as
		// written to storage.
		m_ListAdapter.hideKeyboards(m_ListView);		
		if (onUpdateXML(true) == false)
			return;
		
		// The export runs as a progress task holding this one certificate.
		CertificateSharedExportProgress pProgress = new CertificateSharedExportProgress(this);
		pProgress.addFile(m_CertInfo);
		pProgress.execute();
	}

    /*************************************************************************/

	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Email saves the page without closing the certificate, then builds a PDF with the default
		// action.
		if (onUpdateXML(false) == false)
			return;

		CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo);
		pProgress.execute("");
	}

    /*************************************************************************/

	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);		
		if (onUpdateXML(false) == false)
			return;

		CertificatePDFProgress pProgress = new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo);
		// Picks the cloud target from the menu id; any id that is neither the first nor the second
		// cloud option falls through to the third.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		pProgress.execute("");
	}

    /*************************************************************************/
	
	public void onButtonValidate()
	{
		// Set once the first required-but-empty row is found; it stops the page loop and keeps the
		// list scrolled to that first row.
		boolean bValidated = false;
		m_ListAdapter.hideKeyboards(m_ListView);
		// The save result is not checked here. The page index is saved next so it can be restored
		// if every page passes.
		onUpdateXML(false);
		
		//for each page			
		int nPageCurrent = m_CertInfo.m_nPageCurrent;		
		// Walks page indices from 1 up to m_nPageCountMain minus one, loading each page into the
		// adapter so its rows' required and empty flags can be read. The index is set directly
		// rather than through SetPageCurrent.
		for (int x=1; x<m_CertInfo.m_nPageCountMain; x++)
		{
			m_CertInfo.m_nPageCurrent = x;			
			onPageLoad();
					
			for (int i=0; i<m_ListAdapter.getCount(); i++)
			{
				// Only rows marked required, such as the Site Details rows set in onPage2_Load,
				// can fail; an optional empty row is skipped.
				if (m_ListAdapter.getItemRequired(i) == false)
					continue;
				if (m_ListAdapter.getItemEmpty(i) == false)
					continue;
				// Every failing row on the page is flagged, but only the first one sets the scroll
				// position.
				m_ListAdapter.setItemValidating(i, true);
				if (bValidated == false)
				{
					// Scrolls to the row above the first failing row so it appears with its
					// neighbour; for example, a failure at row 3 selects row 2, while row 0
					// selects itself.
					if (i > 0)
						m_ListView.setSelection(i-1);
					else
						m_ListView.setSelection(i);
				}
				bValidated = true;
			}
			
			// Stops on the first page with any failure and leaves that page on screen with its
			// rows flagged.
			if (bValidated == true)
				break;
		}
		
		if (bValidated == false)
		{
			// With no failures the original page is reloaded, because the loop left the last
			// checked page in the adapter.
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
				
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(R.string.app_name);
			builder.setMessage("The current certificate has been successfully validated.");
	        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int which)
	            {
					dialog.cancel();
	            }
	        });
	        builder.setCancelable(true);
	        AlertDialog pAlertDialog = builder.create();
	        pAlertDialog.show();
		}
	}

    /*************************************************************************/

	public void onButtonAttachments()
	{
		// Attachments, notes and reminders are separate activities that receive the same "data"
		// parcelable this activity was started with.
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent intent = new Intent(this, CertificateAttachments.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}

    /*************************************************************************/

	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent intent = new Intent(this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}

    /*************************************************************************/
	
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// A stored "Delete" setting of "0" in security.xml blocks deletion before any prompt is
		// shown.
		if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") == true)
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        // The prompt names a template or a certificate depending on the certificate's template
        // flag.
        if (m_CertInfo.m_bTemplate == true)
        	builder.setMessage("Are you sure you want to delete the current template?");
        else
        	builder.setMessage("Are you sure you want to delete the current certificate?");
        // The positive button is labelled "No" and only cancels; the negative "Yes" button does
        // the deletion.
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
        		// The certificate goes to the recycle bin and the activity finishes, so no page
        		// save follows.
        		m_CertInfo.CertificateDeleteToRecycleBin();
            	finish();
            }
        });
        builder.setCancelable(true);
        AlertDialog pAlertDialog = builder.create();
        pAlertDialog.show();
	}

    /*************************************************************************/

	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Save-as has its own "SaveAs" permission in security.xml and is refused when it reads
		// "0".
		if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") == true)
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		String szCertName = "";
		String szTitle = "Save as New Certificate";
		String szLabel = "";
		boolean bTemplate = false;

		// Only the certificate variant fills the dialog's name field with the current certificate
		// number; the template variant leaves it empty and sets the template flag.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szTitle = "Save as New Certificate";
			szCertName = m_CertInfo.GetCertificateNumber();
			szLabel = "You can enter your new certificate information below.";
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}			
		
		ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szCertName).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener()
		{
			@Override
			public void onClick(DialogInterface pAlertDialog, String szCertName, String szCertNumber)
			{
				// Advances the stored next certificate number only when saving as a certificate
				// with a non-empty number; a template save never changes it.
				if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && szCertNumber.equals("") != true)
					m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
				onPage1_SaveAs(nMenuId, szCertName, szCertNumber);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		}).build().show();
	}

    /*************************************************************************/

	public void onButtonStatus(int nMenuId)
	{
		// Saves the current page before the status change so the status is applied to saved data.
		if (onUpdateXML(false) == false)
			return;
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

    /*************************************************************************/
	
	public void onButtonAutoFill(int nMenuId)
	{
		// Saves the page first, then lets ItemCertInfo autofill into the adapter rows for the
		// chosen menu id.
		if (onUpdateXML(false) == false)
			return;
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
	
    /*************************************************************************/

	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);		
		//save certificate
		onUpdateXML(true);
		
		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
	
    /*************************************************************************/

	public void onButtonContinuationAdd(int nMenuId)
	{
		// Saves the current page, adds a continuation page of the chosen kind, then moves to the
		// last page so the new one shows at once.
		if (onUpdateXML(false) == false)
			return;

		m_CertInfo.CertificateContinuation_Add(nMenuId);		
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

    /*************************************************************************/

	public void onButtonContinuationRemove()
	{
		// Removing a continuation page does not save the current page first; after "Yes" the
		// certificate returns to its first page.
		m_ListAdapter.hideKeyboards(m_ListView);
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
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
        		m_CertInfo.CertificateContinuation_Remove();						
        		m_CertInfo.SetPageFirst();
        		onPageLoad();
            }
        });
        builder.setCancelable(true);
        AlertDialog pAlertDialog = builder.create();
        pAlertDialog.show();
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/
    
	public void onPageLoad()
	{
		// Detaches the adapter before clearing it so the ListView never draws from a half-built
		// row list; reattaching it below makes the view rebind every row.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		// Pages 0 to 6 are the fixed pages, and any other index is a continuation page.
		// onUpdateXML must use this same mapping so each page is saved by the method that built
		// it.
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

		// The Back and Next buttons are enabled or disabled to match the first-page and last-page
		// checks that onButtonBack and onButtonNext use.
		Button btnBack = (Button) findViewById(R.id.backbutton);
		if (m_CertInfo.GetPageFirst() == true)
			btnBack.setEnabled(false);
		else
			btnBack.setEnabled(true);

		Button btnNext = (Button) findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast() == true)
			btnNext.setEnabled(false);
		else
			btnNext.setEnabled(true);
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public void onPage1_Load()
	{
		// The section header is row 0, so the fields on every page start at row 1; save methods
		// depend on these positions.
		m_ListAdapter.addItemSectionHeader("Certificate Info");
			
		String szTemp = "";
		// With no XML root the certificate is new, so the name and number are proposed by
		// ItemCertInfo rather than read from the document.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szTemp = m_CertInfo.GetCertificateNameNew(false);
		else
			szTemp = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szTemp);
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szTemp = m_CertInfo.GetCertificateNumber();
		else
			szTemp = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szTemp);
		// For a new certificate ItemCertInfo also runs its template lookup while the page is
		// built.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			m_CertInfo.GetTemplateFound();

		szTemp = m_CertInfo.CertificateRead("Main", "CustomerOrderNo");
		m_ListAdapter.addItemEditRight("Customer Order Number:", szTemp);
		szTemp = m_CertInfo.CertificateRead("Main", "JobReference");
		m_ListAdapter.addItemEditRight("Job Reference:", szTemp);
		szTemp = m_CertInfo.CertificateRead("Main", "JobCompleted");
		// Rows are 1 reference, 2 number, 3 customer order, 4 job reference and 5 job completed;
		// onPage1_Save reads them back by these same positions.
		m_ListAdapter.addItemCheckYesNoNA("Job Completed:", szTemp, 0);
	}

    /*************************************************************************/

	public void onPage1_Save()
	{
		// The first save of a new certificate creates the document and writes its type defaults
		// before any field is written.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			//write defaults for this certificate type
			m_CertInfo.CertificateWrite("Main", "Table", "CustomEngineerReportSheet");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			
			// A number typed in row 2 becomes the basis for the next certificate number; an empty
			// row leaves it unchanged.
			if (m_ListAdapter.getItemValue(2).equals("") != true)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			
			// The activity's intent is updated after creation, so later screens opened with its
			// "data" extra see the new certificate.
			m_CertInfo.CertificateUpdateIntent(this.getIntent());
		}

		// An empty reference is replaced by a newly generated name, so the stored name is never
		// written as empty.
		String szTemp = m_ListAdapter.getItemValue(1);
		if (szTemp.equals(""))
			szTemp = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szTemp);		
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "CustomerOrderNo", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "JobReference", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "JobCompleted", m_ListAdapter.getItemValue(5));
	}

    /*************************************************************************/

	public void onPage1_SelchangeTemplate(String szItemValue)
	{
		// Applying a template replaces the certificate's content, so the name and number from the
		// screen are written back straight afterwards to keep the certificate's own identity.
		m_CertInfo.CertificateSaveFromTemplate(szItemValue);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (m_ListAdapter.getItemValue(2).equals("") != true)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		onPageLoad();
	}

    /*************************************************************************/

	public void onPage1_SaveAs(int nMenuId, String szCertName, String szCertNumber)
	{
		// After CertificateSaveAs, the name, number and template flag given in the dialog are
		// written onto the new copy.
		m_CertInfo.CertificateSaveAs();		
		m_CertInfo.CertificateWrite("Certificates", "Name", szCertName);		
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		
		// Only the first page shows the name and number, so only that page needs reloading.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();
		
		m_CertInfo.CertificateUpdateIntent(this.getIntent());
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/
	
	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader("Site Details");
		
		String szTemp = m_CertInfo.CertificateRead("Certificates", "ClientName");
		// The name row offers a client list, and the first address row offers a postcode lookup
		// list.
		m_ListAdapter.addItemEditLeftWithList("Name:", szTemp, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szTemp, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szTemp, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szTemp, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szTemp = m_CertInfo.CertificateRead("Main", "ClientContact");
		m_ListAdapter.addItemEditLeft("Client Contact:", szTemp, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szTemp = m_CertInfo.CertificateRead("Main", "ClientTelephone");
		m_ListAdapter.addItemEditLeft("Client Telephone:", szTemp, 120, InputType.TYPE_CLASS_NUMBER);
		m_ListAdapter.setAllRequired(false); //reset all
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
		m_ListAdapter.setItemRequired(6, true);
		m_ListAdapter.setItemRequired(7, true);
	}
	
    /*************************************************************************/
	
	public void onPage2_Save()
	{
		// The client id is written as "-1" on every save, whatever client was picked, and the
		// address fields are written by row position.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		//others
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "ClientContact", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "ClientTelephone", m_ListAdapter.getItemValue(7));
		
		// The name, three address lines and postcode are also pushed to the shared address book,
		// so they can be picked again later.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1),
				m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3),
				m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5),
				"-1", "0", this);
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public void onPage3_Load()
	{		
		m_ListAdapter.addItemSectionHeader("Fault");
		String szTemp = m_CertInfo.CertificateRead("Main", "Fault");
		// The single free-text row is tied to the "CustomFault" quick list; onPage3_Save must add
		// to the list under the same key.
		m_ListAdapter.addItemEditMultiWithList("Fault:", szTemp, "CustomFault", R.drawable.icon_listitem_quicklist);
	}

    /*************************************************************************/
	
	public void onPage3_Save()
	{
		// Saves the text, then adds it to the quick list so it can be picked next time.
		m_CertInfo.CertificateWrite("Main", "Fault", m_ListAdapter.getItemValue(1));

		//save custom values
		Common.UpdateQuickList("CustomFault", m_ListAdapter.getItemValue(1), this);
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public void onPage4_Load()
	{
		m_ListAdapter.addItemSectionHeader("Checklist");
		
		String szTemp = m_CertInfo.CertificateRead("Main", "TimeTravel");
		// Stored times are converted for display by GetTimeUK on load and back by GetTimeUS on
		// save.
		m_ListAdapter.addItemTimeRightWithCancel("Time Travel:", Common.GetTimeUK(szTemp));
		szTemp = m_CertInfo.CertificateRead("Main", "TimeArrive");
		m_ListAdapter.addItemTimeRightWithCancel("Time Arrive:", Common.GetTimeUK(szTemp));
		szTemp = m_CertInfo.CertificateRead("Main", "TimeDepart");
		m_ListAdapter.addItemTimeRightWithCancel("Time Depart:", Common.GetTimeUK(szTemp));
		// All four checklist rows get the same stored string, each with its own index 0 to 3.
		// onPage4_Save joins rows 4 to 7 in that order, so the order of these rows and of the
		// saved values must stay in step.
		szTemp = m_CertInfo.CertificateRead("Main", "Checklist");
		m_ListAdapter.addItemCheckYesNoNA("Further Action Needed", szTemp, 0);
		m_ListAdapter.addItemCheckYesNoNA("Materials Used", szTemp, 1);
		m_ListAdapter.addItemCheckYesNoNA("Van Stock Used", szTemp, 2);
		m_ListAdapter.addItemCheckYesNoNA("Materials Ordered", szTemp, 3);
	}
	
    /*************************************************************************/

	public void onPage4_Save()
	{
		// A cleared time row is stored as "-1", not as an empty string; a filled one is converted
		// back to the stored format.
		if (m_ListAdapter.getItemValue(1).equals("") != true)
			m_CertInfo.CertificateWrite("Main", "TimeTravel", Common.GetTimeUS(m_ListAdapter.getItemValue(1)));
		else
			m_CertInfo.CertificateWrite("Main", "TimeTravel", "-1");
		if (m_ListAdapter.getItemValue(2).equals("") != true)
			m_CertInfo.CertificateWrite("Main", "TimeArrive", Common.GetTimeUS(m_ListAdapter.getItemValue(2)));
		else
			m_CertInfo.CertificateWrite("Main", "TimeArrive", "-1");
		if (m_ListAdapter.getItemValue(3).equals("") != true)
			m_CertInfo.CertificateWrite("Main", "TimeDepart", Common.GetTimeUS(m_ListAdapter.getItemValue(3)));
		else
			m_CertInfo.CertificateWrite("Main", "TimeDepart", "-1");
		// The four checklist row values are joined in row order into one string, which is the same
		// string onPage4_Load hands to each of the four rows.
		String szChecklist = "";
		szChecklist += m_ListAdapter.getItemValue(4);
		szChecklist += m_ListAdapter.getItemValue(5);
		szChecklist += m_ListAdapter.getItemValue(6);
		szChecklist += m_ListAdapter.getItemValue(7);
		m_CertInfo.CertificateWrite("Main", "Checklist", szChecklist);
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader("Engineers Comments");
		
		String szTemp = m_CertInfo.CertificateRead("Main", "EngineersComments");
		// The comments text uses the "CustomComments" quick list, matching the key used in
		// onPage5_Save.
		m_ListAdapter.addItemEditMultiWithList("Engineers Comments:", szTemp, "CustomComments", R.drawable.icon_listitem_quicklist);
	}

    /*************************************************************************/
	
	public void onPage5_Save()
	{
		// Saves the comments, then adds the text to its quick list.
		m_CertInfo.CertificateWrite("Main", "EngineersComments", m_ListAdapter.getItemValue(1));

		//save custom values
		Common.UpdateQuickList("CustomComments", m_ListAdapter.getItemValue(1), this);
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public void onPage6_Load()
	{
		m_ListAdapter.addItemSectionHeader("Materials Used");
		
		String szTemp = m_CertInfo.CertificateRead("Main", "MaterialsUsed");
		// The materials text uses the "CustomMaterialsUsed" quick list, matching the key used in
		// onPage6_Save.
		m_ListAdapter.addItemEditMultiWithList("Materials Used:", szTemp, "CustomMaterialsUsed", R.drawable.icon_listitem_quicklist);
	}

    /*************************************************************************/
	
	public void onPage6_Save()
	{
		// Saves the materials text, then adds it to its quick list.
		m_CertInfo.CertificateWrite("Main", "MaterialsUsed", m_ListAdapter.getItemValue(1));

		//save custom values
		Common.UpdateQuickList("CustomMaterialsUsed", m_ListAdapter.getItemValue(1), this);
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public void onPage7_Load()
	{		
		m_ListAdapter.addItemSectionHeader("Signatures");
				
		// The engineer row and the position row below it are both filled from the engineer record
		// stored under "NameID1".
		ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer Name:", pEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
		String szTemp = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szTemp), 140);
		szTemp = m_CertInfo.CertificateRead("Main", "ReceivedName");
		m_ListAdapter.addItemEditLeft("Clients Name:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szTemp = m_CertInfo.CertificateRead("Main", "ReceivedPosition");
		m_ListAdapter.addItemEditLeft("Position:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szTemp = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		// The signature file is named from the certificate's creation date and kept under
		// "templates/" or "certificates/" by the template flag.
		if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1") == true)
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szTemp + ".signature");
		else
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szTemp + ".signature");
		szTemp = m_CertInfo.CertificateRead("Main", "DateSign2");
		// Rows are 1 engineer, 2 position, 3 first date, 4 client name, 5 client position, 6
		// signature and 7 second date.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szTemp), 140);
	}

    /*************************************************************************/

	public void onPage7_Save()
	{
		// Both ids are reset to "-1" before ItemCertInfo sets the engineer and signature again
		// from the name and position in rows 1 and 2.
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		
		m_CertInfo.CertificateSetEngineer("NameID1",
				m_ListAdapter.getItemValue(1),
				m_ListAdapter.getItemValue(2), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1",
				m_ListAdapter.getItemValue(1),
				m_ListAdapter.getItemValue(2));
		
		// Row 6, the signature, is not saved here by value, so the dates come from rows 3 and 7,
		// converted from the display format back to the stored one.
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(3)));
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "ReceivedPosition", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(7)));
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public void onPage8_LoadContinuation()
	{
		// Continuation pages build and save their rows entirely inside ItemCertInfo, using the
		// same shared adapter.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

    /*************************************************************************/

	public void onPage8_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/

	public boolean onUpdateXML(boolean bForce)
	{
		// Must mirror the page mapping in onPageLoad, since the adapter holds the rows of
		// whichever page was last loaded.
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
		
		// Only a forced update writes the certificate to storage and closes it; without force the
		// page values are written into the certificate but it stays open.
		if (bForce == true)
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		// Every path returns true, so the false checks in callers never stop them.
		return true;
	}

    /*************************************************************************/
    /*************************************************************************/
    /*************************************************************************/
}
