package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateGasCateringSafetyRecord extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener
{
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int APPLIANCE_RETURN_VALUE = 110;
	public static final int EMAIL_RETURN_VALUE = 120;
	
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	private ItemCertInfo m_CertInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//**
		//** Create The Activity
		//**
		setContentView(R.layout.certificate_default);
		//**
		//** Load The Certificate Information
		//**
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if ( !m_CertInfo.IsOpen() )
		{
			m_CertInfo.CertificateOpen();
		}
		//**
		//** Setup The Current Page
		//**
		setTitle(m_CertInfo.GetCertificateName());
		//**
		//** Create The ListView Adapter
		//**
		m_ListAdapter = new MultiListAdapter(this, this);
		//**
		//** Create The ListView For The Main Menu
		//**
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		// With startup data, page 1 is loaded and saved first, which creates the certificate
		// document if it has none. Only then are the startup values applied to that document.
		if ( Common.m_tStartup != null )
		{
			if ( Common.m_tStartup.bGotStartupData )
			{
				// Fills the adapter with page 1 rows so that onPage1_Save can read values at
				// positions 1 and 2. onPageLoad below clears these rows and rebuilds them.
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}
		//**
		//** Load The Current Page
		//**
		onPageLoad();
		//**
		//** Update The Bottom Toolbar
		//**
		m_CertInfo.UpdateToolbarBottom(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		//**
		//** Return True To Process The Menu
		//**
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		//**
		//** Export item was selected
		//**
		if ( item.getItemId() == R.id.item_export )
		{
			onButtonExport();
			return true;
		}
		//**
		//** Email item was selected
		//**
		else if ( item.getItemId() == R.id.item_email )
		{
			onButtonEmail();
			return true;
		}
		//**
		//** Options item was selected
		//**
		else if ( item.getItemId() == R.id.item_options )
		{
			onButtonOptions(null);
			return true;
		}
		//** Pass on the event
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent data)
	{
		super.onActivityResult(nRequestCode, nResultCode, data);
		//**
		//** Update The Appliance Buttons
		//**
		if ( nRequestCode == APPLIANCE_RETURN_VALUE )
		{
			if ( nResultCode == RESULT_OK )
			{
				onPageLoad();
			}
		}
		//**
		//** Update The Email Date Updated
		//**
		else if ( nRequestCode == EMAIL_RETURN_VALUE )
		{
			if ( nResultCode == RESULT_OK )
			{
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}
		//**
		//** Update The Listbox Content
		//**
		if ( !m_ListAdapter.onActivityResult(nRequestCode, nResultCode, data) ) { return; }
		//**
		//** Check The Dropdowns Had A Selection
		//**
		if ( m_CertInfo.GetPageCurrent() == 0 )
		{
			if ( m_ListAdapter.getSelectedIndex() == -1 ) { return; }
			if ( m_ListAdapter.getSelectedIndex() != -1 )
			{
				if ( m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") )
				{
					// An empty value means no template was picked, and the page is left as it is.
					if (!data.getStringExtra("value").equals(""))
					{
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
					}
				}
			}
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		//**
		//** If The Form Is Resized Or Orientation Is Changed
		//**
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> m_ListAdapter, View view, int nIndex, long lID)
	{
		//**
		//** Process The MultiListAdapter
		//**
		this.m_ListAdapter.onItemClick(m_ListAdapter, view, nIndex, lID);
		//**
		//** Handle Clicking On An Appliance
		//**
		if ( m_CertInfo.GetPageCurrent() == 2 )
		{
			//**
			//** Show A Dialog And Edit The Appliance
			//**
			onPage3_ButtonAppliance(nIndex);
		}
		//**
		//** Handle Clicking On A Defect
		//**
		else if ( m_CertInfo.GetPageCurrent() == 3 )
		{
			//**
			//** Show A Dialog And Edit The Defects
			//**
			onPage4_ButtonDefect(nIndex);
		}
	}
	
	@Override
	public void onItemButtonClicked(int nIndex)
	{
		
	}
	
	@Override
	public void onItemUpdated(int nIndex, String szValue)
	{
		//**
		//** The Automatic Reminder Date Has Changed
		//**
		if ( m_CertInfo.GetPageCurrent() == 4 )
		{
			// A change to row 6 on page index 4 is converted to US date form and passed to the
			// automatic reminder.
			if ( nIndex == 6 ) { m_CertInfo.UpdateAutomaticReminder(Common.GetDateUS(szValue)); }
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//**
		if ( !onUpdateXML(true) )
		{
			// Nothing
		}
	}
	
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onBackPressed()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Leave The Activity
		//**
		if ( !onUpdateXML(true) ) { return; }
		//**
		//** Call The Default Back Button Method
		//**
		super.onBackPressed();
	}
	
	public void onButtonBack(View view)
	{
		//**
		//** If This Is The First Page Do Nothing
		//**
		if ( m_CertInfo.GetPageFirst() ) { return; }
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(view);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Move To The Previous Page
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Show The Previous Page
		//**
		m_CertInfo.SetPagePrevious();
		//**
		//** Load The Previous Page
		//**
		onPageLoad();
	}
	
	public void onButtonNext(View view)
	{
		//**
		//** If This Is The Last Page Do Nothing
		//**
		if ( m_CertInfo.GetPageLast() ) { return; }
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(view);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Move To The Next Page
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Show The Next Page
		//**
		m_CertInfo.SetPageNext();
		//**
		//** Load The Next Page
		//**
		onPageLoad();
	}
	
	public void onButtonJump(View view)
	{
		//**
		//** Create The List Of Certificate Pages
		//**
		CharSequence items[] = new CharSequence[]
		{
			"Certificate Info",
			"Client and Installation Address",
			"Appliance and Inpsection Details",
			"Defects and Remedial Action",
			"Calibration Date Of Meter",
			"Signatures",
			"Declaration"
		};
		//**
		//** Show A List Of Certificate Pages
		//**
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To Section");
		// The current page is preselected. The item index is used directly as the page index, so
		// this list must stay in page order 0 to 6.
		builder.setSingleChoiceItems(items, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener()
		{
			@Override
		    public void onClick(DialogInterface dialog, int item)
		    {
				//**
				//** The User Selected An Item Close The Current Dialog
				//**
				dialog.dismiss();
				//**
				//** Update The Certificate XML To Save The Data Entered
				//** If The Error Checks Fail Don't Move To The Selected Page
				//**
				if ( !onUpdateXML(false) ) { return; }
				//**
				//** Show The Selected Page
				//**
				m_CertInfo.SetPageCurrent(item);
				//**
				//** Load The Selected Page
				//**
				onPageLoad();
		    }
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public void onButtonOptions(View view)
	{
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Show The Options
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Create The Options Dialog View
		//**
		LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);
		final View dialogview = inflater.inflate(R.layout.dialog_options, null);
		//**
		//** Create The Options Dialog ListView
		//**
		final ListView list = (ListView) dialogview.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(mListAdapter);
		//**
		//** Create The Options Dialog
		//**
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(dialogview);
		final AlertDialog dialog = builder.create();
		//**
		//** Show The Options Dialog
		//**
		list.setAdapter(mListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> dialogview, View view, int nIndex, long lID)
			{
				// The adapter can take the click itself, for example to expand an entry. In that
				// case the dialog stays open.
				if ( mListAdapter.onItemClick(dialogview, view, nIndex, lID, dialog) ) { return; }
				dialog.dismiss();
				int nMenuId = (int) mListAdapter.getItemData(nIndex);
				if ( nMenuId == ItemCertInfo.MENU_EXPORTSHARED )
				{
					onButtonExport();
				}
				else if ( nMenuId == ItemCertInfo.MENU_EMAIL )
				{
					onButtonEmail();
				}
				else if ( nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE )
				{
					onButtonSaveToCloud(nMenuId);
				}
				else if ( nMenuId == ItemCertInfo.MENU_VALIDATE )
				{
					onButtonValidate();
				}
				else if ( nMenuId == ItemCertInfo.MENU_ATTACHMENTS )
				{
					onButtonAttachments();
				}
				else if ( nMenuId == ItemCertInfo.MENU_NOTES )
				{
					onButtonNotes();
				}
				else if ( nMenuId == ItemCertInfo.MENU_DELETE )
				{
					onButtonDelete();
				}
				else if ( nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST )
				{
					onButtonSaveAs(nMenuId);
				}
				else if ( nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST )
				{
					onButtonStatus(nMenuId);
				}
				else if ( nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST )
				{
					onButtonAutoFill(nMenuId);
				}
				else if ( nMenuId == ItemCertInfo.MENU_REMINDER )
				{
					onButtonReminder();
				}
				else if ( nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST )
				{
					onButtonContinuationAdd(nMenuId);
				}
				else if ( nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE )
				{
					onButtonContinuationRemove();
				}
			}
		});
		dialog.show();
	}
	
	public void onButtonExport()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Export
		//**
		if ( !onUpdateXML(true) ) { return; }
		//**
		//** Export The Certificate To Shared
		//**
		CertificateSharedExportProgress m_PDFExport = new CertificateSharedExportProgress(this);
		m_PDFExport.addFile(m_CertInfo);
		m_PDFExport.execute();
	}
	
	public void onButtonEmail()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Create The PDF
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Create And Display A PDF Progress Dialog
		//**
		CertificatePDFProgress m_PDFCreation = new CertificatePDFProgress(this);
		m_PDFCreation.addFile(m_CertInfo);
		m_PDFCreation.execute(new String[]{""});
	}
	
	public void onButtonSaveToCloud(int nMenuId)
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Create The PDF
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Create And Display A PDF Progress Dialog
		//**
		CertificatePDFProgress m_PDFCreation = new CertificatePDFProgress(this);
		m_PDFCreation.addFile(m_CertInfo);
		// Any cloud menu ID other than Dropbox or Google Drive falls through to OneDrive. Only the
		// three cloud IDs reach this method.
		if ( nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX )
		{
			m_PDFCreation.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		}
		else if ( nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE )
		{
			m_PDFCreation.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		}
		else
		{
			m_PDFCreation.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		}
		m_PDFCreation.execute(new String[]{""});
	}
	
	public void onButtonValidate()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//**
		onUpdateXML(false);
		//**
		//** Quick Check Of Required Items
		//** Also Selected The First Item Missing
		//**
		boolean bFail = false;
		// The current page is remembered so it can be restored if every page passes.
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		//**
		for ( int nPageIndex = 1; nPageIndex < m_CertInfo.m_nPageCountMain; nPageIndex++ )
		{
			//**
			//** Go To The Next Page
			//**
			m_CertInfo.m_nPageCurrent = nPageIndex;
			// Each page has to be loaded into the adapter before its required flags and values can
			// be read.
			onPageLoad();
			//**
			//** Check For Any Missing Items
			//**
			for ( int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++ )
			{
				if ( m_ListAdapter.getItemRequired(nIndex) )
				{
					if ( m_ListAdapter.getItemEmpty(nIndex) )
					{
						m_ListAdapter.setItemValidating(nIndex, true);
						if ( !bFail )
						{
							// The selection is moved one row up where possible, so the row above
							// the first missing item, such as its section header, is also visible.
							if ( nIndex > 0 )
							{
								m_ListView.setSelection(nIndex-1);
							}
							else
							{
								m_ListView.setSelection(nIndex);
							}
						}
						bFail = true;
					}
				}
			}
			//**
			//** If The Validation Was Un-Successful Exit Validation
			//**
			if ( bFail ) { break; }
		}
		//** 
		//** Show A Dialog Indicating The Validation Succeeded
		//** 
		if ( !bFail )
		{
			// The starting page is only restored after a successful pass.
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage("The current certificate has been successfully validated.");
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			dialog.setCancelable(true);
			dialog.create().show();
		}
	}
	
	public void onButtonAttachments()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Show The Attachments Dialog
		//**
		Intent intent = new Intent(this, CertificateAttachments.class);
		intent.putExtra("data", (android.os.Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}
	
	public void onButtonNotes()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Show The Notes Dialog
		//**
		Intent intent = new Intent(this, CertificateNotes.class);
		intent.putExtra("data", (android.os.Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	public void onButtonDelete()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** If The Certificate Data Model Can't Be Deleted
		//** Display The Problem And Do Not Attempt To Delete
		//**
		if ( Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") )
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		//**
		//** Create The Dialog For Deleting
		//**
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.app_name);
		if ( m_CertInfo.m_bTemplate )
		{
			dialog.setMessage("Are you sure you want to delete the current template?");
		}
		else
		{
			dialog.setMessage("Are you sure you want to delete the current certificate?");
		}
		// "No" is placed on the positive button and "Yes" on the negative one. Keep that pairing
		// if the labels are changed.
		dialog.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				//**
				//** Delete The Certificate
				//**
				m_CertInfo.CertificateDeleteToRecycleBin();
				//**
				//** Finish The Activity
				//**
				finish();
			}
		});
		dialog.setCancelable(true);
		dialog.create().show();
	}
	
	public void onButtonSaveAs(final int nMenuId)
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** If The Certificate Data Model Can't Be Saved As
		//** Display The Problem And Do Not Attempt To Save As
		//**
		if ( Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") )
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		String szLabel = "";
		String szCertNumber = "";
		String szTitle = "Save as New Certificate";
		boolean bTemplate = false;
		if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
		{
			szLabel = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		} else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
		{
			bTemplate = true;
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
		}

		ControlDialogSaveAs.with(this)
				.setTitle(szTitle)
				.setLabel(szLabel)
				.setCertNumber(szCertNumber)
				.setTemplate(bTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener() {
					@Override
					public void onClick(DialogInterface dialog, String name, String szCertNumber) {
						//**
						//** Populate The Next Certificate Number
						//**
						if ( nMenuId ==  ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
						{
							if ( !szCertNumber.equals("") )
							{
								m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
							}
						}
						//**
						//** Create The New Certificate And Save The Client Info
						//**
						onPage1_SaveAs(nMenuId, name, szCertNumber);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
		}).build().show();
	}
	
	public void onButtonStatus(int nMenuId)
	{
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Change The Status
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Set The New Status
		//**
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}
	
	public void onButtonAutoFill(int nMenuId)
	{
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Auto Fill
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Populate Gas Appliance From The Previous Certificate
		//**
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
	
	public void onButtonReminder()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Update The Certificate XML To Save The Data Entered
		//**
		onUpdateXML(true);
		//**
		//** Show The Reminder Dialog
		//**
		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (android.os.Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
	
	public void onButtonContinuationAdd(int nMenuId)
	{
		//**
		//** Update The Certificate XML To Save The Data Entered
		//** If The Error Checks Fail Don't Add The Continuation Page
		//**
		if ( !onUpdateXML(false) ) { return; }
		//**
		//** Add The Continuation Page And Go To The Page
		//**
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		//**
		//** Once Created Jump To The Continuation Page
		//**
		m_CertInfo.SetPageLast();
		onPageLoad();
	}
	
	public void onButtonContinuationRemove()
	{
		//**
		//** Hide The MultiListAdapter Keyboards
		//**
		m_ListAdapter.hideKeyboards(m_ListView);
		//**
		//** Create The Dialog For Removing The Continuation Page
		//**
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.app_name);
		dialog.setMessage("Are you sure you want to delete the current continuation page?");
		dialog.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				//**
				//** Delete The Certificate Continuation Page
				//**
				m_CertInfo.CertificateContinuation_Remove();
				// After removing a continuation page the page it was on no longer exists, so the
				// view returns to the first page.
				m_CertInfo.SetPageFirst();
				//**
				//** Load The Page
				//**
				onPageLoad();
			}
		});
		dialog.setCancelable(true);
		dialog.create().show();
	}
	
	/**
	 * Rebuilds the list for the current page. Page indexes 0 to 6 map to onPage1 to onPage7, and
	 * anything higher is a continuation page.
	 */
	public void onPageLoad()
	{
		//**
		//** Clear The Listbox
		//**
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		//**
		//** Load The Page And Set The Controls
		//**
		if ( m_CertInfo.GetPageCurrent() == 0 ) { onPage1_Load(); }
		else if ( m_CertInfo.GetPageCurrent() == 1 ) { onPage2_Load(); }
		else if ( m_CertInfo.GetPageCurrent() == 2 ) { onPage3_Load(); }
		else if ( m_CertInfo.GetPageCurrent() == 3 ) { onPage4_Load(); }
		else if ( m_CertInfo.GetPageCurrent() == 4 ) { onPage5_Load(); }
		else if ( m_CertInfo.GetPageCurrent() == 5 ) { onPage6_Load(); }
		else if ( m_CertInfo.GetPageCurrent() == 6 ) { onPage7_Load(); }
		else
		{
			onPage8_LoadContinuation();
		}
		m_ListView.setAdapter(m_ListAdapter);
		//**
		//** Show The Back Button
		//**
		Button m_Button = (Button) findViewById(R.id.backbutton);
		if ( m_CertInfo.GetPageFirst() )
		{
			m_Button.setEnabled(false);
		}
		else
		{
			m_Button.setEnabled(true);
		}
		//**
		//** Show The Next Button
		//**
		m_Button = (Button) findViewById(R.id.nextbutton);
		if ( m_CertInfo.GetPageLast() )
		{
			m_Button.setEnabled(false);
		}
		else
		{
			m_Button.setEnabled(true);
		}
	}
	
	public void onPage1_Load()
	{
		//**
		//** Certificate Info
		//**
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		String szTemp = "";
		// Until the first save there is no XML to read, so the reference and number come from
		// generated defaults instead.
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			szTemp = m_CertInfo.GetCertificateNameNew(false);
		}
		else
		{
			szTemp = m_CertInfo.CertificateRead("Certificates", "Name");
		}
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szTemp);
		//**
		//** Certificate Number
		//**
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			szTemp = m_CertInfo.GetCertificateNumber();
		}
		else
		{
			szTemp = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		}
		m_ListAdapter.addItemEditRight("Certificate Number:", szTemp);
		//**
		//** Certificate Template 
		//**
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			if ( m_CertInfo.GetTemplateFound() )
			{
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				// The combo is row 3: header 0, reference 1, number 2. The template combo only
				// appears for a certificate that has not been saved yet.
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}
	
	/**
	 * Row positions used here: 0 is the section header, 1 is the reference and 2 is the number,
	 * matching onPage1_Load.
	 */
	public void onPage1_Save()
	{
		//**
		//** If A New Certificate Needs To Be Saved As
		//** Create A New Certificate And Save The Client Data
		//**
		String szName = "";
		// A null root means the certificate has never been saved. This branch creates the document
		// once and seeds its defaults. Later saves only rewrite the name and number.
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			//**
			//** Create A New Certificate
			//**
			m_CertInfo.CertificateNew(true);
			//**
			//** Set The New Certificate Default Main
			//**
			m_CertInfo.CertificateWrite("Main", "Table", "GasCateringSafetyRecord");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());
			//**
			//** Set The New Certificate Default Information
			//**
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			//**
			//** Set The Default Appliance Information
			//**
			for ( int nIndex = 1; nIndex < 7; nIndex++ )
			{
				m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "CertificateID", "-1");
				m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "ContinuationID", "-1");
				m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "Positions", Integer.toString(nIndex-1));
				m_CertInfo.CertificateWrite("GasApplianceDetails" + nIndex, "Item", Integer.toString(nIndex));
			}
			//**
			//** Set The Default Defect Information
			//**
			for ( int nIndex = 1; nIndex < 5; nIndex++ )
			{
				m_CertInfo.CertificateWrite("GasDefects" + nIndex, "CertificateID", "-1");
				m_CertInfo.CertificateWrite("GasDefects" + nIndex, "ContinuationID", "-1");
				m_CertInfo.CertificateWrite("GasDefects" + nIndex, "Positions", Integer.toString(nIndex-1));
				m_CertInfo.CertificateWrite("GasDefects" + nIndex, "Item", Integer.toString(nIndex));
			}
			//**
			//** Populate Next Certificate Number, When Selected From Start Menu
			//**
			if ( !m_ListAdapter.getItemValue(2).equals("") )
			{
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}
			//**
			//** Update The Intent
			//**
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		//**
		//** Save The Certificate Information
		//**
		szName = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced with a generated name, so a certificate is never stored
		// without a name.
		if ( szName.equals("") )
		{
			szName = m_CertInfo.GetCertificateNameNew(true);
		}
		//**
		//** Save The Certificate Data
		//**
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}
	
	/**
	 * The template overwrites the certificate contents. The reference and number the user typed
	 * are then written back, so they are not lost.
	 */
	public void onPage1_SelchangeTemplate(String szName)
	{
		//**
		//** Save The Certificate From The Selected Template
		//**
		m_CertInfo.CertificateSaveFromTemplate(szName);
		//**
		//** Save The Certificate Data
		//**
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		//**
		//** Populate Next Certificate Number
		//**
		if ( !m_ListAdapter.getItemValue(2).equals("") )
		{
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}
		//**
		//** Load The Page From The Template
		//**
		onPageLoad();
	}
	
	/**
	 * CertificateSaveAs runs first so the new copy is set up before its name, number and template
	 * flag are written. Page 0 is reloaded only when it is the page on screen, so it shows the new
	 * values.
	 */
	public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
	{
		//**
		//** When Saving A New Certificate Or Template Reset The Control Data
		//**
		m_CertInfo.CertificateSaveAs();
		//**
		//** Save The Certificate Data
		//**
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		}
		else
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}
		if ( m_CertInfo.GetPageCurrent() == 0 ) { onPageLoad(); }
		//**
		//** Update The Intent
		//**
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}
	
	/**
	 * Row positions: 0 is the client header, 1 to 6 are the client fields, 7 is the installation
	 * header and 8 to 13 are the installation fields. onPage2_Save depends on this exact order.
	 */
	public void onPage2_Load()
	{
		//**
		//** Client Address
		//**
		m_ListAdapter.addItemSectionHeader("Client Address");
		//**
		String szName = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szName, 140, "client", 8192);
		//**
		String szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 140, 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 140, 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, 4096);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, 2);
		//**
		//** Installation Address
		//**
		m_ListAdapter.addItemSectionHeader("Installation Address");
		//**
		szName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szName, 140, "installation", 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 140, 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 140, 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, 4096);
		//**
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, 2);
		//**
		//** Make All The Settings Not Mandatory
		//**
		m_ListAdapter.setAllRequired(false);
		//**
		//** Ensure The Contact Information Is Setup Correctly
		//**
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}
	
	public void onPage2_Save()
	{
		//**
		//** Save The Client Information
		//**
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		//**
		//** Save The Client Address
		//**
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", m_ListAdapter.getItemValue(6));
		// The trailing "0" or "1" passed to UpdateAddressBook tells client entries (0) apart from
		// installation entries (1).
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), m_ListAdapter.getItemValue(6), "0", this);
		
		//**
		//** Save The Installation Address
		//**
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13), "1", this);
	}
	
	/**
	 * Lists the six appliance slots seeded in onPage1_Save. Each row stores its slot number,
	 * because the row position is offset by the header and does not equal the slot.
	 */
	public void onPage3_Load()
	{
		//**
		//** Appliance And Inspection Details
		//**
		m_ListAdapter.addItemSectionHeader("Appliance and Inspection Details");
		//**
		String szMake, szModel, szIsSafe;
		String szName, szDetails;
		Node pNode;
		for ( int nIndex = 1; nIndex < 7; nIndex++ )
		{
			pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasApplianceDetails" + nIndex);
			szMake = m_CertInfo.m_pXMLDoc.getNodeValue("Make", pNode);
			szModel = m_CertInfo.m_pXMLDoc.getNodeValue("Model", pNode);
			szIsSafe = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceSafeToUse", pNode);
			//**
			szDetails = "";
			//**
			szName = nIndex + ". " + szMake;
			if ( !szModel.equals("") ) { szName += " - " + szModel; }
			if ( !szIsSafe.equals("") ) { szDetails = "Safe To Use: " + szIsSafe; }
			int nIndex2;
			// The match on "Safe To Use: No" only works while szDetails keeps exactly the prefix
			// built above. A row whose value is "No" gets the warning icon and is flagged.
			if ( szDetails.indexOf("Safe To Use: No") != -1 )
			{
				nIndex2 = m_ListAdapter.addItemArrowWithIcon(szName, szDetails, R.drawable.icon_listitemwarning);
				m_ListAdapter.setItemWarning(nIndex2, true);
			}
			else
			{
				nIndex2 = m_ListAdapter.addItemArrowWithIcon(szName, szDetails, R.drawable.icon_listitemedit2);
			}
			//**
			//** Remember Which XML Appliance The Item Edits
			//**
			ItemGasAppliance m_Item = new ItemGasAppliance();
			m_Item.nXMLIndex = nIndex;
			m_ListAdapter.setItemObject(nIndex2, m_Item);
		}
	}
	
	public void onPage3_ButtonAppliance(int nIndex)
	{
		
		ItemGasAppliance m_Item = (ItemGasAppliance) m_ListAdapter.getItemObject(nIndex);
		//**
		//** Show The Appliance Dialog
		//**
		Intent intent = new Intent(this, CertificateGasCateringSafetyRecordAppliance.class);
		intent.putExtra("data", (android.os.Parcelable) getIntent().getExtras().getParcelable("data"));
		intent.putExtra("recordid", m_CertInfo.m_szRecordId);
		intent.putExtra("xmlindex", m_Item.nXMLIndex);
		startActivityForResult(intent, APPLIANCE_RETURN_VALUE);
	}
	
	/**
	 * Nothing to save here: appliances are edited and written by the appliance activity, and this
	 * page is reloaded when that activity returns RESULT_OK.
	 */
	public void onPage3_Save()
	{
		
	}
	
	public void onPage4_Load()
	{
		//**
		//** Current Defect
		//**
		m_ListAdapter.addItemSectionHeader("Defects and Remedial Action");
		//**
		String szActionTaken, szFaultDetails, szNoticeIssued;
		String szName, szDetails;
		Node pNode;
		for ( int nIndex = 1; nIndex < 5; nIndex++ )
		{
			pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//GasDefects" + nIndex);
			
			szFaultDetails = m_CertInfo.m_pXMLDoc.getNodeValue("FaultDetails", pNode);
			szActionTaken = m_CertInfo.m_pXMLDoc.getNodeValue("ActionTaken", pNode);
			szNoticeIssued = m_CertInfo.m_pXMLDoc.getNodeValue("NoticeIssued", pNode);
			if ( szNoticeIssued.equals("") )
			{
				szName = nIndex + ". Fault: " + szFaultDetails;
				szDetails = "Action Taken: " + szActionTaken;
			}
			else
			{
				szName = nIndex + ". Fault: " + szFaultDetails;
				szDetails = "Action Taken: " + szActionTaken + "\nLabel Issued: " + szNoticeIssued;
			}
			int nIndex2 = m_ListAdapter.addItemArrowWithIcon(szName, szDetails, R.drawable.icon_listitemedit2);
			//**
			//** Remember Which XML Defect The Item Edits
			//**
			ItemGasAppliance m_Item = new ItemGasAppliance();
			m_Item.nXMLIndex = nIndex;
			m_ListAdapter.setItemObject(nIndex2, m_Item);
		}
	}
	
	public void onPage4_ButtonDefect(int nIndex)
	{
		
		ItemGasAppliance m_Item = (ItemGasAppliance) m_ListAdapter.getItemObject(nIndex);
		//**
		//** Show The Defect Dialog
		//**
		Intent intent = new Intent(this, CertificateGasCateringSafetyRecordDefect.class);
		intent.putExtra("data", (android.os.Parcelable) getIntent().getExtras().getParcelable("data"));
		intent.putExtra("recordid", m_CertInfo.m_szRecordId);
		intent.putExtra("xmlindex", m_Item.nXMLIndex);
		// The defect editor reuses APPLIANCE_RETURN_VALUE, so onActivityResult reloads this page
		// after a defect edit in the same way.
		startActivityForResult(intent, APPLIANCE_RETURN_VALUE);
	}
	
	/**
	 * Defects are written by the defect activity, so this page has nothing of its own to save.
	 */
	public void onPage4_Save()
	{
		
	}
	
	/**
	 * Row positions: 0 is the header, then make/model and calibration date for meter 1 (1, 2) and
	 * meter 2 (3, 4). Dates are stored in US form and shown in UK form. Empty dates are skipped in
	 * both directions so they stay empty.
	 */
	public void onPage5_Load()
	{
		//**
		//** Meter Calibration Details
		//**
		m_ListAdapter.addItemSectionHeader("Calibration Date Of Meter");
		//**
		String szMeter1MakeModel = m_CertInfo.CertificateRead("Main", "Meter1MakeModel");
		m_ListAdapter.addItemEditRight("Meter Make/Model:", szMeter1MakeModel);
		//**
		String szMeter1CalibrationDate = m_CertInfo.CertificateRead("Main", "Meter1CalibrationDate");
		if ( !szMeter1CalibrationDate.equals("") ) { szMeter1CalibrationDate = Common.GetDateUK(szMeter1CalibrationDate); }
		m_ListAdapter.addItemDateRightWithCancel("Calibration Due Date:", szMeter1CalibrationDate);
		//**
		String szMeter2MakeModel = m_CertInfo.CertificateRead("Main", "Meter2MakeModel");
		m_ListAdapter.addItemEditRight("Meter Make/Model:", szMeter2MakeModel);
		//**
		String szMeter2CalibrationDate = m_CertInfo.CertificateRead("Main", "Meter2CalibrationDate");
		if ( !szMeter2CalibrationDate.equals("") ) { szMeter2CalibrationDate = Common.GetDateUK(szMeter2CalibrationDate); }
		m_ListAdapter.addItemDateRightWithCancel("Calibration Due Date:", szMeter2CalibrationDate);
	}
	
	public void onPage5_Save()
	{
		//**
		//** Save The Meter Detail Info
		//**
		m_CertInfo.CertificateWrite("Main", "Meter1MakeModel", m_ListAdapter.getItemValue(1));
		String szDate = m_ListAdapter.getItemValue(2);
		if ( !szDate.equals("") ) { szDate = Common.GetDateUS(szDate); }
		m_CertInfo.CertificateWrite("Main", "Meter1CalibrationDate", szDate);
		//**
		m_CertInfo.CertificateWrite("Main", "Meter2MakeModel", m_ListAdapter.getItemValue(3));
		szDate = m_ListAdapter.getItemValue(4);
		if ( !szDate.equals("") ) { szDate = Common.GetDateUS(szDate); }
		m_CertInfo.CertificateWrite("Main", "Meter2CalibrationDate", szDate);
	}
	
	/**
	 * Row positions: 0 is the header, 1 is the static label, 2 is the name, 3 is the signature and
	 * 4 is the date received. onPage6_Save reads rows 2 and 4.
	 */
	public void onPage6_Load()
	{
		//**
		//** Signatures
		//**
		m_ListAdapter.addItemSectionHeader("Signatures");
		//**
		//** Report Received By
		//**
		m_ListAdapter.addItemStaticB("Report Received By:");
		String szName = m_CertInfo.CertificateRead("Main", "ReceivedName");
		m_ListAdapter.addItemEditLeft("Name:", szName, 140);
		//**
		String szDate = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		String szTemp = m_CertInfo.CertificateRead("Certificates", "Template");
		// Template signatures are kept under templates/ and certificate signatures under
		// certificates/. Both are keyed by DateCreated.
		if ( szTemp.equals("1") )
		{
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szDate + ".signature");
		}
		else
		{
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDate + ".signature");
		}
		//**
		szDate = m_CertInfo.CertificateRead("Main", "DateSign2");
		m_ListAdapter.addItemDateLeft("Date Received:", Common.GetDateUK(szDate), 140);
	}
	
	public void onPage6_Save()
	{
		//**
		//** Save Report Received by Details
		//**
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
	}
	
	/**
	 * Row positions: 0 is the header, 1 to 7 are the organisation fields, 8 is the static label, 9
	 * is the engineer, 10 is the Gas ID and 11 is the inspection date. onPage7_Save reads these
	 * positions.
	 */
	public void onPage7_Load()
	{
		//**
		//** Declaration
		//**
		m_ListAdapter.addItemSectionHeader("Declaration");
		//**
		//** Organisation Contact Information
		//**
		String szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
		//**
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szValue, 140, 8192);
		//**
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
		int nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, 8192);
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);
		//**
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nIndex = m_ListAdapter.addItemEditLeft("", szValue, 140, 8192);
		m_ListAdapter.setItemRequired(nIndex, false);
		m_ListAdapter.setItemRequired(nIndex, false);
		//**
		szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, 4096);
		//**
		szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, 2);
		//**
		szValue = m_CertInfo.CertificateRead("Organisation1", "GasNo");
		m_ListAdapter.addItemEditLeft("Gas Safe No:", szValue, 140, 2);
		//**
		//** Engineer Contact Information
		//**
		m_ListAdapter.addItemStaticB("Report Issued By and Inspection Date:");
		ItemEngineer m_Engineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", m_Engineer.szName, "Engineers", 140);
		m_ListAdapter.addItemEditLeft("Gas ID No:", m_Engineer.szGasIDNo, 140);
		//**
		String szDate = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Inspected:", Common.GetDateUK(szDate), 140);
	}
	
	public void onPage7_Save()
	{
		//**
		//** Save Organisation
		//**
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
		//**
		//** Save Engineer
		//**
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		// The engineer name (row 9) and Gas ID (row 10) are used both for the engineer record and
		// for choosing the signature.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
	}
	
	public void onPage8_LoadContinuation()
	{
		//**
		//** Load The Continuation Page Content
		//**
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}
	
	public void onPage8_SaveContinuation()
	{
		//**
		//** Save The Continuation Page Content
		//**
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
	
	/**
	 * Writes the current page's fields into the certificate XML. When bFinish is true, it also
	 * saves and closes the certificate, so only use true when leaving the activity. With false,
	 * the certificate stays open and later pages can keep writing to it. Every path shown returns
	 * true, so the early returns in the callers only take effect if a check that returns false is
	 * added here.
	 */
	public boolean onUpdateXML(boolean bFinish)
	{
		//**
		//** Update The Current Page
		//**
		if ( m_CertInfo.GetPageCurrent() == 0 ) { onPage1_Save(); }
		else if ( m_CertInfo.GetPageCurrent() == 1 ) { onPage2_Save(); }
		else if ( m_CertInfo.GetPageCurrent() == 2 ) { onPage3_Save(); }
		else if ( m_CertInfo.GetPageCurrent() == 3 ) { onPage4_Save(); }
		else if ( m_CertInfo.GetPageCurrent() == 4 ) { onPage5_Save(); }
		else if ( m_CertInfo.GetPageCurrent() == 5 ) { onPage6_Save(); }
		else if ( m_CertInfo.GetPageCurrent() == 6 ) { onPage7_Save(); }
		else
		{
			// Every page index above 6 is a continuation page, so any number of them share this
			// one save path.
			onPage8_SaveContinuation();
		}
		//**
		//** If The User Needs To Leave The Activity Save The Certificate
		//**
		if ( bFinish )
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		return true;
	}
}
