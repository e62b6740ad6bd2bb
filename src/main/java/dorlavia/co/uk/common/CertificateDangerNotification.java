/*
 * An Android screen that edits one dangerous-condition notification as a series of list pages held
 * in an ItemCertInfo document. Each page has a load and a save method: onPageLoad fills the shared
 * MultiListAdapter from the document for the current page index, and onUpdateXML writes the
 * adapter's values back for that same index. Every navigation or menu action therefore saves the
 * visible page first and only then changes the page or acts on the certificate. Page indexes 0 to
 * 4 are the fixed sections, and any higher index is handed to the continuation-page code in
 * ItemCertInfo.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class CertificateDangerNotification extends AppCompatActivity implements AdapterView.OnItemClickListener 
{
	/**
	 * Request codes for child activities. Only EMAIL_RETURN_VALUE is tested directly in
	 * onActivityResult; every result is also offered to the list adapter.
	 */
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int EMAIL_RETURN_VALUE = 120;

	/**
	 * Hosts m_ListAdapter, which is detached and rebuilt on every page load. The per-page save
	 * code reads item values from the adapter by position.
	 */
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	/**
	 * Document for the certificate being edited, shared by every page load and save. It also holds
	 * the current page index that both dispatchers switch on.
	 */
	private ItemCertInfo m_CertInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The certificate is opened here only when it is not already open, and it is closed again
		// by onUpdateXML(true).
		super.onCreate(savedInstanceState);

		setContentView(R.layout.certificate_default);

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(m_CertInfo.IsOpen() == false)
		{

			m_CertInfo.CertificateOpen();
		}
		setTitle(m_CertInfo.GetCertificateName());

		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		// With startup data present, page 1 is loaded and saved immediately, which creates the
		// document if it has no root yet. The startup values are then applied on top before the
		// normal page load.
		if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}
		// Rebuilds the current page from scratch, so the temporary page-1 items added above are
		// cleared first.
		onPageLoad();

		m_CertInfo.UpdateToolbarBottom(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater=getMenuInflater();

		inflater.inflate(R.menu.certificate_default, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) 
	{
		// Export, email and options all run through the same helpers as the options dialog, so
		// each one saves the current page before acting.
		if(menuItem.getItemId() == R.id.item_export) 
		{
			onButtonExport();
			return true;
		} 

		if(menuItem.getItemId() == R.id.item_email) 
		{
			onButtonEmail();
			return true;
		}

		if(menuItem.getItemId() == R.id.item_options) 
		{
			// A null view is passed; onButtonOptions never reads its argument.
			onButtonOptions(null);
			return true;
		} 
		else 
		{
			return(super.onOptionsItemSelected(menuItem));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A successful email result stamps the certificate's DateEmailed field. This happens
		// before the adapter decides whether to process the result further.
		if(requestCode == EMAIL_RETURN_VALUE)
		{
			if(resultCode == Activity.RESULT_OK) 
			{
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}

		//	Attempt To Process Called Result
		if(m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false) return;
		//	Check For Called Activity Type
		if(m_CertInfo.GetPageCurrent() == 0 && m_ListAdapter.getSelectedIndex() != -1)
		{
			// Only the page-1 item whose list name is "Templates" (item 3, added by onPage1_Load
			// for new certificates) triggers a template load. An empty "value" extra means nothing
			// was chosen, so the page is left as it is.
			if(m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
			{
				//	Process Selected Template Or Return To List Of Templates
				if(data.getStringExtra("value").equals("") == false) onPage1_SelchangeTemplate(data.getStringExtra("value"));
			}
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// Both orientation branches just close any open soft keyboard over the list.
		if(newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)
		{
			//	Hide The Soft Keyboard
			m_ListAdapter.hideKeyboards(m_ListView);
		}
		if(newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	public void onItemClick(AdapterView<?> a, View v, int nPosition, long id) 
	{
		// Row taps go to the adapter, which handles the editing for each item type.
		m_ListAdapter.onItemClick(a, v, nPosition, id);
	} 

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Hides the keyboard, then saves the page and closes the certificate through
		// onUpdateXML(true).
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(true) == false);
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		//	Hide The Soft Keyboard
		m_ListAdapter.hideKeyboards(m_ListView);	

		// Saves the page and closes the certificate before the activity is left.
		if(onUpdateXML(true) == false) return;

		//	Default Back Pressed
		super.onBackPressed();
	}

	public void onButtonBack(View v)
	{
		// The back button does nothing on the first page. Otherwise the current page is saved
		// before the index moves, because onUpdateXML reads the adapter as laid out for the old
		// page.
		if(m_CertInfo.GetPageFirst()) return;

		m_ListAdapter.hideKeyboards(v);

		if(onUpdateXML(false) == false) return;

		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	public void onButtonNext(View v)
	{
		// Mirror of onButtonBack: no action on the last page, and the save happens before
		// SetPageNext.
		if(m_CertInfo.GetPageLast()) return;

		m_ListAdapter.hideKeyboards(v);

		if(onUpdateXML(false) == false) return;

		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	public void onButtonJump(View v)
	{
		View vView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView mListView = (ListView)vView.findViewById(R.id.list_items);

		//	Initialise The Local ListView Adpater To Store List Items
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		// These five entries line up with page indexes 0 to 4 used by onPageLoad, so a tapped row
		// position can be used directly as the page index. GetListJumptTo may add further entries
		// after them.
		mListAdapter.addItem("Certificate Info");
		mListAdapter.addItem("Client and Installation Address");
		mListAdapter.addItem("Details Of The Dangerous Condition");
		mListAdapter.addItem("Receipt");
		mListAdapter.addItem("Declaration");
		m_CertInfo.GetListJumptTo(mListAdapter);

		// Ticks the row for the page now shown.
		mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(vView);
		final AlertDialog dialog = builder.create();

		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> a, View v, int nPosition, long id) 
			{
				// When the adapter reports that it handled the tap itself, the dialog stays open
				// and the page does not change.
				if(mListAdapter.onItemClick(a, v, nPosition, id, dialog) == true) return;

				dialog.dismiss();

				// The page being left is saved before the index is replaced.
				if(onUpdateXML(false) == false) return;

				m_CertInfo.SetPageCurrent(nPosition);
				onPageLoad();
			}
		});

		dialog.show();
	}

	public void onButtonOptions(View v)
	{
		// The page is saved before the options list is built, so every action below sees the
		// current screen values.
		if(onUpdateXML(false) == false) return;

		View vView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView mListView = (ListView)vView.findViewById(R.id.list_items);

		//	Initialise The Local ListView Adpater To Store List Items
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(mListAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(vView);
		final AlertDialog dialog = builder.create();

		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> a, View v, int nPosition, long id) 
			{
				if(mListAdapter.onItemClick(a, v, nPosition, id, dialog) == true) return;

				dialog.dismiss();

				// Each row carries a menu id as its item data. Single ids map to one action, while
				// the SAVEAS, STATUS, AUTOFILL and CONTINUATIONADD groups are inclusive id ranges
				// whose exact id is passed on. An id that matches none of the checks does nothing.
				int nMenuId = mListAdapter.getItemData(nPosition);
				if(nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
				{
					onButtonExport(); 
				}
				else if(nMenuId == ItemCertInfo.MENU_EMAIL)
				{
					onButtonEmail();
				}
				else if(nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX
						|| nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE
						|| nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
				{
					onButtonSaveToCloud(nMenuId);
				}
				else if(nMenuId == ItemCertInfo.MENU_VALIDATE)
				{
					onButtonValidate();
				}
				else if(nMenuId == ItemCertInfo.MENU_ATTACHMENTS) 
				{
					onButtonAttachments();
				} 
				else if(nMenuId == ItemCertInfo.MENU_NOTES)
				{
					onButtonNotes();
				}
				else if(nMenuId == ItemCertInfo.MENU_DELETE)
				{
					onButtonDelete();
				}
				else if(nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
				{
					onButtonSaveAs(nMenuId); 
				}
				else if(nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST) 
				{
					onButtonStatus(nMenuId); 
				}
				else if(nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST) 
				{
					onButtonAutoFill(nMenuId); 
				}
				else if(nMenuId == ItemCertInfo.MENU_REMINDER)
				{
					onButtonReminder();
				}
				else if(nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) 
				{
					onButtonContinuationAdd(nMenuId); 
				}
				else if(nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE) 
				{
					onButtonContinuationRemove(); 
				}
			}
		});

		dialog.show();
	}

	public void onButtonExport()
	{
		// Export saves with the close flag set, so the certificate is saved and closed before the
		// export task receives it.
		m_ListAdapter.hideKeyboards(m_ListView);

		//	Attempt To Update Page In Document
		if(onUpdateXML(true) == false) return;

		CertificateSharedExportProgress sPDF = new CertificateSharedExportProgress(this);
		if(sPDF != null)
		{
			sPDF.addFile(m_CertInfo);
			sPDF.execute();
		}
	}

	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		//	Attempt To Update Page In Document
		if(onUpdateXML(false) == false) return;

		CertificatePDFProgress sPDF = new CertificatePDFProgress(this);
		if(sPDF != null)
		{
			sPDF.addFile(m_CertInfo);
			sPDF.execute("");
		}
	}

	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		//	Attempt To Update Page In Document
		if(onUpdateXML(false) == false) return;

		// The default is chosen after the other two are ruled out: any id other than the Dropbox
		// or Google Drive id selects OneDrive.
		CertificatePDFProgress sPDF = new CertificatePDFProgress(this);
		if(sPDF != null)
		{
			sPDF.addFile(m_CertInfo);
			if(nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			{
				sPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
			}
			else if(nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			{
				sPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
			}
			else
			{
				sPDF.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
			}
			sPDF.execute("");
		}
	}

	public void onButtonValidate()
	{
		boolean bFound;
		int nPageCurrent;

		m_ListAdapter.hideKeyboards(m_ListView);
		// Values on screen are saved first because the loop below reloads pages from the document.
		onUpdateXML(false);

		bFound = false;
		nPageCurrent = m_CertInfo.m_nPageCurrent;
		// Checks pages 1 up to m_nPageCountMain minus 1, so page 0 (certificate info) and pages
		// from m_nPageCountMain on are never checked. Each page is loaded into the adapter in
		// turn.
		for(int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
		{
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			for(int nLoop = 0; nLoop<m_ListAdapter.getCount(); nLoop++)
			{
				// Any item that is both required and empty is flagged as validating. The list
				// scrolls only to the first such item on the page, one row above it when possible.
				// For example, with a first gap at row 3 the list is set to row 2, and a gap at
				// row 0 selects row 0.
				if(m_ListAdapter.getItemRequired(nLoop))
				{
					if(m_ListAdapter.getItemEmpty(nLoop) == true)
					{
						m_ListAdapter.setItemValidating(nLoop, true);
						if(bFound == false)
						{
							if(nLoop > 0)
								m_ListView.setSelection(nLoop - 1);
							else
								m_ListView.setSelection(nLoop);
						}
						bFound = true;
					}
				}
			}
			// Stops at the first page with a gap and leaves that page on screen so the flagged
			// items can be seen.
			if(bFound) break;
		}
		if(bFound == false)
		{
			// With no gaps found, the page the user started on is restored before the success
			// message is shown.
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();

			AlertDialog.Builder ab = new AlertDialog.Builder( this  ); 
			ab.setTitle(R.string.app_name); 
			ab.setMessage("The current certificate has been successfully validated."); 
			ab.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					// Cancel The Dialog
					dialog.cancel();
				}
			});
			ab.setCancelable(true); 
			AlertDialog alertDialog = ab.create(); 
			alertDialog.show(); 
		}
	}

	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);	

		//	Create Intent
		Intent newActivity = new Intent(this, CertificateAttachments.class);

		//	Pass Data To Called Activity
		newActivity.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));

		//	Start New Activity Window
		startActivityForResult(newActivity, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);	

		//	Create Intent
		Intent newActivity = new Intent(this, CertificateNotes.class);

		//	Pass Data To Called Activity
		newActivity.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));

		//	Start New Activity Window
		startActivityForResult(newActivity, NOTES_RETURN_VALUE);
	}

	public void onButtonDelete()
	{					
		m_ListAdapter.hideKeyboards(m_ListView);	

		//	Check For Permission
		if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			//	Access Denied
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		AlertDialog.Builder ab = new AlertDialog.Builder( this ); 
		ab.setTitle(R.string.app_name); 
		if(m_CertInfo.m_bTemplate == false) 
			ab.setMessage("Are you sure you want to delete the current certificate?"); 
		else
			ab.setMessage("Are you sure you want to delete the current template?"); 
		// "No" sits on the positive button and "Yes" on the negative one, so the delete is wired
		// to the negative button. The certificate is sent to the recycle bin and the activity then
		// finishes.
		ab.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				// Cancel The Dialog
				dialog.cancel();
			}
		});
		ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				m_CertInfo.CertificateDeleteToRecycleBin();

				// Quit Activity
				finish();
			}
		});
		ab.setCancelable(true); 
		AlertDialog alertDialog = ab.create(); 
		alertDialog.show(); 
	}

	public void onButtonSaveAs(final int nMenuId)
	{
		String szCaption, szTitle, szCertNumber;
		boolean bTemplate;


		m_ListAdapter.hideKeyboards(m_ListView);

		//	Check For Permission
		if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) 
		{
			//	Access Denied
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// These defaults give a "Save as New Certificate" dialog with an empty caption and number.
		// Only the certificate id pre-fills the current certificate number, and only the template
		// id switches to template mode.
		szCaption = "";
		szTitle = "Save as New Certificate";
		bTemplate = false;
		szCertNumber = "";
		if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szCertNumber = m_CertInfo.GetCertificateNumber();
			szCaption = "You can enter your new certificate information below.";
		}
		else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			bTemplate = true;
			szTitle = "Save as Template";
			szCaption = "You can enter your new template information below.";
		}

		ControlDialogSaveAs.with(this)
				.setTitle(szTitle)
				.setLabel(szCaption)
				.setCertNumber(szCertNumber)
				.setTemplate(bTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener()
				{
					public void onClick(DialogInterface dialog, String szName, String szCertNumber) 
					{
						// For a certificate save-as, a non-empty number typed in the dialog
						// advances the next-number counter before the copy is written.
						if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals("")) 
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
						onPage1_SaveAs(nMenuId, szName, szCertNumber);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
					}
				}).build().show();
	}

	public void onButtonStatus(int nMenuId) 
	{
		//	Attempt To Update Page In Document
		if(onUpdateXML(false) == false) return;

		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}

	public void onButtonAutoFill(int nMenuId) 
	{
		//	Attempt To Update Page In Document
		if(onUpdateXML(false) == false) return;

		// Autofill also gets the page adapter, which it can update directly.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
	
	public void onButtonReminder() 
	{
		m_ListAdapter.hideKeyboards(m_ListView);	

		//	Attempt To Update Page In Document
		if(onUpdateXML(true) == false) return;

		//	Create Intent
		Intent newActivity = new Intent(this, RemindersAdd.class);

		//	Pass Data To Called Activity
		newActivity.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));

		//	Start New Activity Window
		startActivityForResult(newActivity, REMINDER_RETURN_VALUE);
	}

	public void onButtonContinuationAdd(int nMenuId)
	{
		//	Attempt To Update Page In Document
		if(onUpdateXML(false) == false) return;

		// After the continuation is added, the view moves to the last page and reloads it.
		m_CertInfo.CertificateContinuation_Add(nMenuId);

		//	Update Page And Call Default Behaviour
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder ab = new AlertDialog.Builder( this ); 
		ab.setTitle(R.string.app_name); 
		ab.setMessage("Are you sure you want to delete the current continuation page?"); 
		ab.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				// Cancel The Dialog
				dialog.cancel();
			}
		});
		ab.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				// After removal the view goes back to the first page, not to an index that pointed
				// at the removed page.
				m_CertInfo.CertificateContinuation_Remove();

				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		ab.setCancelable(true); 
		AlertDialog alertDialog = ab.create(); 
		alertDialog.show(); 
	}

	public void onPageLoad()
	{
		//	Clear List Adapter
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		//	Default Behaviour To Load From XML
		if(m_CertInfo.GetPageCurrent() == 0)
		{
			onPage1_Load();
		}
		else if(m_CertInfo.GetPageCurrent() == 1)
		{
			onPage2_Load();
		}
		else if(m_CertInfo.GetPageCurrent() == 2)
		{
			onPage3_Load();
		}
		else if(m_CertInfo.GetPageCurrent() == 3)
		{
			onPage4_Load();
		}
		else if(m_CertInfo.GetPageCurrent() == 4)
		{
			onPage5_Load();
		}
		else
		{
			onPage6_LoadContinuation();
		}

		m_ListView.setAdapter(m_ListAdapter);

		//	Update Backwards Button
		Button cmdButton;
		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		cmdButton = (Button)findViewById(R.id.backbutton);
		if(m_CertInfo.GetPageFirst())
			cmdButton.setEnabled(false);
		else
			cmdButton.setEnabled(true);
		cmdButton = (Button)findViewById(R.id.nextbutton);
		if(m_CertInfo.GetPageLast())
			cmdButton.setEnabled(false);
		else
			cmdButton.setEnabled(true);
	}

	public void onPage1_Load() 
	{
		//	Certificate Info
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		String szCertificateName = "";
		// A document with no root is a certificate not yet created. Its name and number are
		// generated here rather than read from the document.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			szCertificateName = m_CertInfo.GetCertificateNameNew(false);
		}
		else
		{
			szCertificateName = m_CertInfo.CertificateRead("Certificates", "Name");
		}
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertificateName);

		String szCertificateNumber = "";
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertificateNumber = m_CertInfo.GetCertificateNumber();
		else
			szCertificateNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);	

		//	Display Certificate Templates
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			if(m_CertInfo.GetTemplateFound())
			{
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}
	}

	public void onPage1_Save()
	{
		String szCertificateName;
		String szCertificateNumber;

		// First save of a new certificate: this creates the document, marks the record as a
		// DangerNotification with ID -1 and fills in default organisation, engineer and signature.
		// A typed number advances the numbering, and the launching intent is updated for child
		// screens.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			//	Update The Main Record Information
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "DangerNotification");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");

			//	Update Default Information
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");	
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

			//	Update Certificate Number
			if(!m_ListAdapter.getItemValue(2).equals("")) 
			{
				//	Set Certificate Number The User Has Entered
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}

			//	Update The Intent Used To Create The Activity
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		//	Write New Data
		szCertificateName = m_ListAdapter.getItemValue(1);
		// A blank reference is replaced by a newly generated name, so the stored name is never
		// empty.
		if(szCertificateName.equals("")) szCertificateName = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szCertificateName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	public void onPage1_SelchangeTemplate(String szTemplateName)
	{
		// The template is applied first, and the name and number on screen are written afterwards.
		// This keeps the template from replacing what the user typed.
		m_CertInfo.CertificateSaveFromTemplate(szTemplateName);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if(!m_ListAdapter.getItemValue(2).equals("")) 
		{
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		}

		//	Reload Page
		onPageLoad();
	}

	public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
	{
		//	Update Certificate Info
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);		
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

		if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		}
		else
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}

		// Only page 0 shows name and number, so only that page needs a reload.
		if(m_CertInfo.GetPageCurrent() == 0) onPageLoad();

		//	Update The Intent Used To Create The Activity
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	public void onPage2_Load() 
	{
		//	Client Address
		m_ListAdapter.addItemSectionHeader("Client Address");

		String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
		// Item positions are header 0, client items 1 to 5, installation header 6 and installation
		// items 7 to 11. onPage2_Save depends on this order.
		m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szClientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szClientAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);		

		String szClientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szClientAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szClientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szClientAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szClientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szClientPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		//	Installation Address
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

		//	Updated Required Flags For All Fields
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	public void onPage2_Save()
	{
		//	Update The Contact Record Information
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

		//	Store The Details In The Database
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));		
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));

		//	Add To The Address Book
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3),
				m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

		//	Store The Details In The Database
		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));

		//	Add To The Address Book
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9),
				m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
	}

	public void onPage3_Load() 
	{
		//	Details Of The Dangerous Condition
		m_ListAdapter.addItemSectionHeader("Details Of The Dangerous Condition");

		String szCondition = m_CertInfo.CertificateRead("Main", "Condition");
		m_ListAdapter.addItemEditMultiWithList("Dangerous Condition:", szCondition, "Condition", R.drawable.icon_listitem_quicklist);

		String szConditionResult = m_CertInfo.CertificateRead("Main", "ConditionResult");
		m_ListAdapter.addItemStaticB("The dangerous condition detailed above may result in risk of injury or loss from:");
		m_ListAdapter.addItemCheckTickNA("Electric Shock", szConditionResult, 0);
		m_ListAdapter.addItemCheckTickNA("Fire", szConditionResult, 1);			
		m_ListAdapter.addItemCheckTickNA("Burns from hot surfaces", szConditionResult, 2);
		m_ListAdapter.addItemCheckTickNA("Burns from the passage of electric current", szConditionResult, 3);
		m_ListAdapter.addItemCheckTickNA("Mechanical movement of electrically-actuated equipment", szConditionResult, 4);
		m_ListAdapter.addItemCheckTickNA("Explosion", szConditionResult, 5);
		m_ListAdapter.addItemCheckTickNA("Arcing or burning, excessive pressure and/or toxic gases", szConditionResult, 6);
		m_ListAdapter.addItemCheckTickNA("Power supply interruptions and/or safety services", szConditionResult, 7);		

		String szActionTaken = m_CertInfo.CertificateRead("Main", "ActionTaken");
		m_ListAdapter.addItemEditMultiWithList("Immediate Action Taken:", szActionTaken, "ActionTaken", R.drawable.icon_listitem_quicklist);

		String szActionRecommended = m_CertInfo.CertificateRead("Main", "ActionRecommended");
		m_ListAdapter.addItemEditMultiWithList("Further Urgent Action Recommended:", szActionRecommended, "ActionRecommended", R.drawable.icon_listitem_quicklist);
	}

	public void onPage3_Save()
	{
		//	Update The Main Record Information
		m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "Condition2", "");
		// ConditionResult is rebuilt by joining items 3 to 10 in order, the same order as
		// positions 0 to 7 on load. Reordering the tick items changes which position each one
		// reads.
		String szConditionResult = m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) 
				+ m_ListAdapter.getItemValue(7) + m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10);
		m_CertInfo.CertificateWrite("Main", "ConditionResult", szConditionResult);

		//	Update The Main Record Information
		m_CertInfo.CertificateWrite("Main", "ActionTaken", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "ActionTaken2", "");
		m_CertInfo.CertificateWrite("Main", "ActionRecommended", m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "ActionRecommended2", "");

		//	Store The Details In The Database
		Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(1), this);
		Common.UpdateQuickList("ActionTaken", m_ListAdapter.getItemValue(11), this);
		Common.UpdateQuickList("ActionRecommended", m_ListAdapter.getItemValue(12), this);
	}

	public void onPage4_Load() 
	{
		//	Receipt
		m_ListAdapter.addItemSectionHeader("Receipt");

		// Positions are header 0, static text 1, name 2, position 3, signature 4 and date 5.
		// onPage4_Save reads 2, 3 and 5.
		m_ListAdapter.addItemStaticB("I acknowledge receipt of this dangerous condition notification.");

		String szName = m_CertInfo.CertificateRead("Main", "Name");
		m_ListAdapter.addItemEditLeft("Name:", szName, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szPositions = m_CertInfo.CertificateRead("Main", "Positions");
		m_ListAdapter.addItemEditLeft("Position:", szPositions, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szDateCreated = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		String szTemplate = m_CertInfo.CertificateRead("Certificates", "Template");
		// The signature file is named after DateCreated and sits in a folder chosen by the
		// Template flag. For a DateCreated value D, a template uses "templates/D.signature" and
		// anything else uses "certificates/D.signature".
		if(szTemplate.equals("1"))
		{
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szDateCreated + ".signature");
		}
		else
		{
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szDateCreated + ".signature");
		}

		String szDateSign2 = m_CertInfo.CertificateRead("Main", "DateSign2");
		// The stored date goes through GetDateUK for display and back through GetDateUS in
		// onPage4_Save. The two conversions have to stay inverse, or the date will change on each
		// save.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSign2), 140);
	}

	public void onPage4_Save()
	{
		//	Update The Main Record Information
		m_CertInfo.CertificateWrite("Main", "Name", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "Positions", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(5)));
	}

	public void onPage5_Load() 
	{
		//	Declaration
		m_ListAdapter.addItemSectionHeader("Declaration");

		String szTradingTitle = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szTradingTitle, "Organisations", 140);

		String szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		String szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// addItemEditLeft returns the new item's position. This lets the second and third address
		// lines be marked as not required without counting positions by hand.
		int nItem = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);

		String szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nItem = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);

		String szPostCode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		String szTelephoneNumber = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTelephoneNumber, 140, InputType.TYPE_CLASS_NUMBER);

		String szRegistrationNumber = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNumber, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		// Engineer name and position both come from the engineer stored under NameID1 and become
		// items 8 and 9.
		ItemEngineer sEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", sEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", sEngineer.szPosition, "Position", 140);

		String szDateSign1 = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDateSign1), 140);		
	}

	public void onPage5_Save()
	{
		//	Update The Main Record Information
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");

		//	Update The Organisation Fields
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

		//	Update The Engineer Fields
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9));

		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(10)));		
	}

	public void onPage6_LoadContinuation()
	{
		// All layout and positions for continuation pages are handled inside ItemCertInfo.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage6_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	public boolean onUpdateXML(boolean bCloseApplication)
	{
		//	Default Behaviour To Save To XML
		if(m_CertInfo.GetPageCurrent() == 0)
		{
			onPage1_Save();
		}
		else if(m_CertInfo.GetPageCurrent() == 1)
		{
			onPage2_Save();
		}
		else if(m_CertInfo.GetPageCurrent() == 2)
		{
			onPage3_Save();
		}
		else if(m_CertInfo.GetPageCurrent() == 3)
		{
			onPage4_Save();
		}
		else if(m_CertInfo.GetPageCurrent() == 4)
		{
			onPage5_Save();
		}
		else
		{
			onPage6_SaveContinuation();
		}

		// With the flag set, the document is also saved and closed. Back, state saving, export and
		// reminder pass true; the other callers pass false and keep it open.
		if(bCloseApplication) 
		{
			//	Default Behaviour To Save XML
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		//	Return True To Caller
		return true;
	}

}
