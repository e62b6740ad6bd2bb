/*
 * Runs a multi-page form for an oil-firing servicing and commissioning certificate, building each
 * page as rows in one list adapter and copying row values into the certificate document held by
 * ItemCertInfo. onPageLoad picks a page loader from the current page index: indexes 0 to 8 are
 * fixed pages and any other index is a continuation page. onUpdateXML picks the matching page
 * saver, which reads rows back by fixed position. Every page change, export, option or exit saves
 * the visible page first, so the loaders and savers must keep the same row order. Passing true to
 * onUpdateXML also saves and closes the document, which leaving the screen, saving instance state,
 * exporting and adding a reminder all do.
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

//Oil Firing - Servicing and Commissioning Schedule
public class CertificateGasOilFiringServicingCommissioning extends AppCompatActivity implements
	AdapterView.OnItemClickListener {
	//Member Variables
	private ItemCertInfo		m_CertInfo;
	/**
	 * Holds only the rows of the page on screen, cleared and refilled on every page load. Row 0 is
	 * always the section header, so the first data row is index 1, and each save method reads
	 * values by the positions its load method created.
	 */
	private MultiListAdapter	m_ListAdapter;
	private ListView			m_ListView;

	/**
	 * Request codes used here to start the attachments, notes and reminder screens, so their
	 * results can be told apart in onActivityResult.
	 */
	public static final int		ATTACHMENTS_RETURN_VALUE = 101;
	public static final int		NOTES_RETURN_VALUE = 102;
	public static final int		REMINDER_RETURN_VALUE = 103;
	/**
	 * Compared in onActivityResult; a successful result with this code stamps the certificate's
	 * emailed date.
	 */
	public static final int		EMAIL_RETURN_VALUE = 120;
	
	/**
	 * Index of the last call-type row tapped on page 4, kept across taps so a second tap on the
	 * same row can clear the whole group.
	 */
	private int					m_nLastSelected = 0;

	/**
	 * Binds the certificate and list, opens the document if it is not already open, then shows
	 * whichever page the certificate's page index points at. With startup data present, page 1 is
	 * built and saved before that. Because onPage1_Save creates the document when it has no root,
	 * this makes sure a document exists before UpdateCertificateFromStartupData writes into it.
	 */
	@Override
	public void
		onCreate(Bundle pSavedInstanceState)
		{
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.certificate_default);

		//Initialise member variables
		m_CertInfo = ItemCertInfo.getInstance(this,getIntent());
		// Opens the certificate only when closed, since the same ItemCertInfo instance can come
		// back still open.
		if (m_CertInfo.IsOpen() == false) m_CertInfo.CertificateOpen();
		setTitle(m_CertInfo.GetCertificateName());
		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		//Load the first page
		if ((Common.m_tStartup != null) &&
			(Common.m_tStartup.bGotStartupData == true))
			{
			// The page 1 rows built here serve only as input to the save. onPageLoad clears them
			// and builds the real current page afterwards.
			onPage1_Load();
			onPage1_Save();

			//Update the certificate
			m_CertInfo.UpdateCertificateFromStartupData();
			}
		// Runs after any startup-data update, so the shown page reflects the values just written.
		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(this);
		}

	@Override
	public boolean
		onCreateOptionsMenu(Menu pMenu)
		{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.certificate_default, pMenu);
		return true;
		}

	@Override
	public boolean
		onPrepareOptionsMenu(Menu pMenu)
		{
		//Return true to display the menu
		return true;
		}

	/**
	 * Export, email and options menu items go to the same handlers as the on-screen buttons.
	 * onButtonOptions is passed null because it does not use its view.
	 */
	@Override
	public boolean
		onOptionsItemSelected(MenuItem pItem)
		{
		if (pItem.getItemId() == R.id.item_export) 		{ onButtonExport(); return true; }
		else if (pItem.getItemId() == R.id.item_email) 	{ onButtonEmail(); return true; }
		else if (pItem.getItemId() == R.id.item_options){ onButtonOptions(null); return true; }

		return super.onOptionsItemSelected(pItem);
		}

	/**
	 * Stamps the emailed date on a successful email result, then lets the list adapter handle
	 * pickers its rows started. Only results the adapter recognises go on to the template check,
	 * which applies on page 1 when the selected row's list name is "Templates" and a non-empty
	 * "value" came back.
	 */
	@Override
	public void
		onActivityResult(int pRequestCode,int pResultCode,Intent pData)
		{
		super.onActivityResult(pRequestCode,pResultCode,pData);
		// Runs before the adapter check, so the emailed date is written even when the adapter does
		// not recognise the result.
		if ((pRequestCode == EMAIL_RETURN_VALUE) && (pResultCode == RESULT_OK))
			{
			//Mark the certificate as being sent
			m_CertInfo.CertificateWrite("Certificates",
						   				"DateEmailed",Common.GetDateUpdatedOLD());
			} //close if

		//Allow the list adapter to action the return value
		//If the result isn't recognised don't process it
		if (m_ListAdapter.onActivityResult(pRequestCode,pResultCode,pData) == false) return;

		//Optional - Handle the result
		if ((m_CertInfo.GetPageCurrent() == 0) && (m_ListAdapter.getSelectedIndex() != -1))
			{
			//Page 1
			if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") == true)
				{
				//Templates
				if (pData.getStringExtra("value").equals("") == false)
					onPage1_SelchangeTemplate(pData.getStringExtra("value"));
				}
			} //close if
		
		}

	/**
	 * Hides any open soft keyboard when the device turns to landscape or portrait.
	 */
	@Override
	public void
		onConfigurationChanged(Configuration pConfig)
		{
		super.onConfigurationChanged(pConfig);

		//Hide the keyboard
		if ((pConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ||
			(pConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
			{
			m_ListAdapter.hideKeyboards(m_ListView);
			}
		}

	/**
	 * The adapter handles the tap first, so the call-type value read in onPage4_ButtonCallType is
	 * the one after the adapter has changed it.
	 */
	@Override
	public void
		onItemClick(AdapterView<?> pParent,View pView,int nPosition,long nId)
		{
		m_ListAdapter.onItemClick(pParent,pView,nPosition,nId);
		
		//Page 4 - Check Call Type
		if (m_CertInfo.GetPageCurrent() == 3)
			{
			// Positions 11 to 15 are the five call-type rows on page 4: header 0, nine appliance
			// rows 1 to 9, and the "Call Type" header at 10.
			if ((nPosition == 11) || (nPosition == 12) || (nPosition == 13) || (nPosition == 14) || (nPosition == 15))
				onPage4_ButtonCallType(nPosition);
			} //close if
		}

	/**
	 * Writes the visible page into the document, then saves and closes the document, so page edits
	 * reach storage if the activity is killed.
	 */
	@Override
	protected void
		onSaveInstanceState(Bundle outState)
		{
		//Save the page
		m_ListAdapter.hideKeyboards(m_ListView);
		// Passing true makes onUpdateXML call CertificateSave and CertificateClose after the page
		// is copied.
		if (onUpdateXML(true) == false) return;
		}

	@Override
	protected void
		onStop()
		{
		//Call the super class function
		super.onStop();
		}

	/**
	 * Saves the page and closes the document before the default back handling ends the activity.
	 */
	@Override
	public void
		onBackPressed()
		{
		//Save the page
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false) return;
		// Reached only after onUpdateXML returns true, so the document is written before the
		// screen goes.
		super.onBackPressed();
		}

	/**
	 * Does nothing on the first page; otherwise saves the page without closing the document, steps
	 * the page index back and rebuilds the list.
	 */
	public void
		onButtonBack(View pView)
		{
		//Load the previous page
		if (m_CertInfo.GetPageFirst() == true) return;

		//Save the page
		m_ListAdapter.hideKeyboards(pView);
		// Saving must happen before SetPagePrevious, because onUpdateXML picks the save method
		// from the current page index.
		if (onUpdateXML(false) == false) return;

		m_CertInfo.SetPagePrevious();
		onPageLoad();
		}

	/**
	 * Mirror of onButtonBack: ignored on the last page; otherwise saves the current page, advances
	 * the index and rebuilds the list.
	 */
	public void
		onButtonNext(View pView)
		{
		//Load the next page
		if (m_CertInfo.GetPageLast() == true) return;

		//Save the page
		m_ListAdapter.hideKeyboards(pView);
		if (onUpdateXML(false) == false) return;

		m_CertInfo.SetPageNext();
		onPageLoad();
		}

	/**
	 * Offers a single-choice list of the nine fixed sections, whose positions 0 to 8 match the
	 * page indexes handled in onPageLoad, and jumps to the one picked.
	 */
	public void
		onButtonJump(View pView)
		{
		//Build a list of items
		CharSequence []cItems = {
								"Certificate Info",
								"Customer Address",
								"Pre-commissioning Checks/Legislation",
						   		"Appliance Details",
								"Oil Firing Service and Commissioning Schedule",
							   	"Additional Comments",
					   		 	"Test Results",
								"Signatures",
								"Declaration"};

		//Display a list of items
		AlertDialog.Builder	dialogBuilder = new AlertDialog.Builder(this);
	    dialogBuilder.setTitle("Jump To Section");
	    // The current page index preselects the matching section, so on page 3 "Appliance Details"
	    // shows as checked.
	    dialogBuilder.setSingleChoiceItems(cItems,m_CertInfo.m_nPageCurrent,new DialogInterface.OnClickListener()
	    	{
	        @Override
	        public void onClick(DialogInterface dialog,int item)
	        	{
	        	dialog.dismiss();

	    		//Save the current page and move to the selected page
	    		if (onUpdateXML(false) == false) return;
	        	// Set only after the save above, so the page being left is written under its own
	        	// index before the index changes.
	        	m_CertInfo.SetPageCurrent(item);
	        	onPageLoad();
	        	}
			});

		//Create and show the dialog
	    AlertDialog alert = dialogBuilder.create();
	    alert.show();
		}

	/**
	 * Saves the page, then shows a dialog whose rows come from ItemCertInfo.GetListOptions. A
	 * tapped row is either handled inside that dialog adapter or turned into a menu id and routed
	 * to the matching handler.
	 */
	public void
		onButtonOptions(View pView)
		{
		//Update the xml document
		if (onUpdateXML(false) == false) return;

		//Inflate the layout for the dialog
		LayoutInflater layoutInflater =
			(LayoutInflater)LayoutInflater.from(this);
		View dialogView = layoutInflater.inflate(R.layout.dialog_options,null);
		
		//Get the list view
		final ListView dialogList = (ListView)dialogView.findViewById(R.id.list_items);

		//Initialise the list adapter
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		// Fills the dialog adapter with the option rows and their menu ids; getItemData later
		// returns the id for a tapped position.
		m_CertInfo.GetListOptions(mListAdapter);
	
		//Create the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		
		//Initialise the list view
		dialogList.setAdapter(mListAdapter);
		dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
			// If the dialog adapter consumes the tap it keeps the dialog open. Otherwise the
			// dialog closes and the row's menu id is compared against single ids and the
			// first/last ranges for save-as, status, autofill and continuation add, so one handler
			// serves a whole range.
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
				{
				//Check if the list adapter consumed the message
				if (mListAdapter.onItemClick(parent,view,position,id,dialog) == true) return;

				//Close the dialog
				dialog.dismiss();

				//Get the item data
				int nMenuId = mListAdapter.getItemData(position);
				
				//Action each item
				if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED) 			{ onButtonExport(); }
				else if (nMenuId == ItemCertInfo.MENU_EMAIL) 			{ onButtonEmail(); }
				else if ((nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) ||
						 (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) ||
						 (nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)) { onButtonSaveToCloud(nMenuId); }
				else if (nMenuId == ItemCertInfo.MENU_VALIDATE) 		{ onButtonValidate(); }
				else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS) 		{ onButtonAttachments(); }
				else if (nMenuId == ItemCertInfo.MENU_NOTES) 			{ onButtonNotes(); }
				else if (nMenuId == ItemCertInfo.MENU_DELETE) 			{ onButtonDelete(); }
				else if ((nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST) &&
					 (nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)) 		{ onButtonSaveAs(nMenuId); }
				else if ((nMenuId >= ItemCertInfo.MENU_STATUS_FIRST) &&
					 (nMenuId <= ItemCertInfo.MENU_STATUS_LAST)) 		{ onButtonStatus(nMenuId); }
				else if ((nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST) &&
					 (nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)) 		{ onButtonAutoFill(nMenuId); }
				else if (nMenuId == ItemCertInfo.MENU_REMINDER) 		{ onButtonReminder(); }
				else if ((nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) &&
					 		 (nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
																	{ onButtonContinuationAdd(nMenuId); }
				else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
																	{ onButtonContinuationRemove(); }
				}
			});

		//Show the dialog
		dialog.show();
		}

	/**
	 * Saves and closes the document before handing the certificate to an export task for the
	 * shared folder, so the task works from the stored file.
	 */
	public void
		onButtonExport()
		{
		//Update the xml document
		m_ListAdapter.hideKeyboards(m_ListView);
		// Uses true here, unlike email and cloud saves, which keep the document open.
		if (onUpdateXML(true) == false) return;

		//Export the data to the shared folder
		CertificateSharedExportProgress asyncFile =
			new CertificateSharedExportProgress(this);
		asyncFile.addFile(m_CertInfo);
		asyncFile.execute();
		}

	/**
	 * Saves the page without closing, then starts the PDF task for the certificate with its
	 * default action.
	 */
	public void
		onButtonEmail()
		{
		//Update the xml document
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false) return;

		//Export the PDF for emailing
		CertificatePDFProgress asyncFile = new CertificatePDFProgress(this);
		asyncFile.addFile(m_CertInfo);
		// The task is started with a single empty string argument; the action field is left at its
		// default, unlike onButtonSaveToCloud.
		asyncFile.execute("");
		}

	/**
	 * Saves the page, then runs the same PDF task as email but with its action set to a cloud
	 * target chosen from the menu id.
	 */
	public void
		onButtonSaveToCloud(int nAction)
		{
		//Update the xml document
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false) return;

		//Export the PDF to the cloud
		CertificatePDFProgress asyncFile = new CertificatePDFProgress(this);
		asyncFile.addFile(m_CertInfo);
		// Any id other than the Dropbox and Google Drive ones falls through to OneDrive, so only
		// the three cloud ids routed from the options dialog should reach here.
		if (nAction == ItemCertInfo.MENU_SAVETO_DROPBOX)
			asyncFile.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nAction == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			asyncFile.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else asyncFile.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		asyncFile.execute("");
		}

	/**
	 * Walks pages 1 up to m_nPageCountMain - 1, loading each one and flagging every row marked
	 * required whose value is empty. It stops on the first page with a flagged row and leaves that
	 * page on screen. If nothing is flagged, it restores the starting page and reports success.
	 */
	public void
		onButtonValidate()
		{
		//Update the xml document
		m_ListAdapter.hideKeyboards(m_ListView);
		// The visible page is saved first because the loop reloads other pages from the document,
		// which throws away unsaved rows on screen.
		onUpdateXML(false);

		//Check each page
		boolean bFocusSet = false;
		// Kept so the starting page can be shown again when every page passes.
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		// Starts at 1, so page 1 (index 0) is never loaded or checked here. The page index is set
		// directly, without going through SetPageCurrent.
		for (int i=1;i<m_CertInfo.m_nPageCountMain;++i)
			{
			//Load the page
			m_CertInfo.m_nPageCurrent = i;
			// Rebuilds the adapter from the document so getItemRequired and getItemEmpty check the
			// stored values for page i.
			onPageLoad();

			//Check each page
			for (int c=0;c<m_ListAdapter.getCount();++c)
				{
				//Check required items
				if ((m_ListAdapter.getItemRequired(c) == true) &&
					(m_ListAdapter.getItemEmpty(c) == true))
					{
					// All empty required rows on the failing page are flagged, not just the first;
					// only the scroll position is limited to the first one.
					m_ListAdapter.setItemValidating(c,true);

					//Set the focus to the first invalid item - this is to ensure
					//the line is fully visible and not hidden by the keyboard.
					if (bFocusSet == false)
						{
						// Scrolls to the row above the first failure so that row stays fully
						// visible under the keyboard. For example, a failure at row 5 selects row
						// 4, while a failure at row 0 selects row 0.
						if (c > 0) m_ListView.setSelection(c-1);
						else m_ListView.setSelection(c);
						bFocusSet = true;
						}
					} //close if
				} //close for

			//Exit if the certificate isn't valid
			if (bFocusSet == true) break;
			} //close for i

		//Check if the focus was set
		if (bFocusSet == false)
			{
			//Restore the original page
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			// Reached only when every checked page passed, because a failure leaves the loop on
			// the failing page.
			onPageLoad();

			//Display a message
			AlertDialog.Builder	dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(R.string.app_name);
			dialogBuilder.setMessage("The current certificate has been successfully validated.");
			dialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener()
				{
				public void onClick(DialogInterface dialog,int which)
					{dialog.cancel();}
				});
			dialogBuilder.setCancelable(true);
			AlertDialog dialogMessage = dialogBuilder.create();
			dialogMessage.show();
			} //close if
		}

	/**
	 * Opens the attachments screen, forwarding the "data" parcelable this activity was started
	 * with. The page is not saved first.
	 */
	public void
		onButtonAttachments()
		{
		//Hide the keyboard and open the attachments screen
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent nextScreen = new Intent(this,CertificateAttachments.class);
		// Reads the extras of the launching intent, which CertificateUpdateIntent may have updated
		// after a new document or save-as.
		nextScreen.putExtra("data",(Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(nextScreen,ATTACHMENTS_RETURN_VALUE);
		}

	public void
		onButtonNotes()
		{
		//Hide the keyboard and open the notes screen
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent nextScreen = new Intent(this,CertificateNotes.class);
		nextScreen.putExtra("data",(Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(nextScreen,NOTES_RETURN_VALUE);
		}

	/**
	 * Refuses when the "Delete" setting in security.xml reads "0". Otherwise it asks for
	 * confirmation, wording the question for a template or a certificate according to m_bTemplate.
	 */
	public void
		onButtonDelete()
		{
		//Check the user has permission
		m_ListAdapter.hideKeyboards(m_ListView);
		// Only the exact string "0" blocks deletion; any other stored value allows it.
		if (Common.ReadSetting("Settings","Delete","security.xml",this).equals("0") == true)
			{
			Common.SetSecurityError("Permission denied.",this);
			return;
			} //close if
		
		//Build the message
		AlertDialog.Builder	dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate == true) dialogBuilder.setMessage("Are you sure you want to delete the current template?");
		else dialogBuilder.setMessage("Are you sure you want to delete the current certificate?");
		// The positive button is labelled "No" and only cancels the dialog; deletion is on the
		// negative button labelled "Yes".
		dialogBuilder.setPositiveButton("No",new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog,int which)
				{dialog.cancel();}
			});
		// Moves the certificate to the recycle bin and ends the activity without saving the page
		// or going through onBackPressed.
		dialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog,int which)
				{
				//Delete and directly close the page
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
				}
			});
		dialogBuilder.setCancelable(true);

		AlertDialog dialogMessage = dialogBuilder.create();
		dialogMessage.show();
		}

	/**
	 * Checks the "SaveAs" permission, then opens a save-as dialog set up for either a new
	 * certificate (prefilled with the current certificate number) or a template (no number). On
	 * Save, the dialog's name and number are applied through onPage1_SaveAs.
	 */
	public void
		onButtonSaveAs(final int nMenuId)
		{
		//Check the user has permission
		m_ListAdapter.hideKeyboards(m_ListView);
		if (Common.ReadSetting("Settings","SaveAs","security.xml",this).equals("0") == true)
			{
			Common.SetSecurityError("Permission denied.",this);
			return;
			} //close if
		
		//Build the message
		String szMessage = "";
		String szTitle = "Save as New Certificate";
		String szCertNumber = "";
		boolean bTemplate = false;
		// Any menu id in the save-as range other than these two keeps the certificate title, an
		// empty message and no number.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
			{
			//Save as certificate
			szCertNumber = m_CertInfo.GetCertificateNumber();
			szMessage = "You can enter your new certificate information below.";
			}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			{
			//Save as template
			bTemplate = true;
			szTitle = "Save as Template";
			szMessage = "You can enter your new template information below.";
			} //close else if

		//Open the save as control
		ControlDialogSaveAs.with(this)
			.setTitle(szTitle)
			.setLabel(szMessage)
			.setCertNumber(szCertNumber)
			.setTemplate(bTemplate)
			.setPositiveButton("Save",new ControlDialogSaveAsListener()
	    {
		@Override
		public void onClick(DialogInterface dialog,String szName,String szCertNumber)
			{
			//Change the certificate number
	    	if ((nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) &&
	    		(szCertNumber.equals("") == false))
	    		{
	    		// Only a certificate save with a non-empty number advances the next-number
	    		// counter. A template save always passes its number through unchanged.
	    		m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
	    		} //close if
	    	
			//Save the certificate
	    	onPage1_SaveAs(nMenuId,szName,szCertNumber);
			}
	    })
		.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
    	{
        // Cancelling does nothing, so the current certificate stays as it was.
        @Override
        public void onClick(DialogInterface dialog, int which)
        	{
        	}
    	})
		.build()
		.show();
		}

	/**
	 * Saves the page before ItemCertInfo applies the status for this menu id, so the status change
	 * works on an up-to-date document.
	 */
	public void
		onButtonStatus(int nMenuId)
		{
		//Update the xml document
		if (onUpdateXML(false) == false) return;
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
		}

	/**
	 * Saves the page, then lets ItemCertInfo apply the autofill for this menu id, passing the
	 * adapter so it can work on the rows on screen.
	 */
	public void
		onButtonAutoFill(int nMenuId)
		{
		//Update the xml document
		if (onUpdateXML(false) == false) return;
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId,m_ListAdapter);
		}

	/**
	 * Saves and closes the document, then opens the reminder screen with the same "data"
	 * parcelable.
	 */
	public void
		onButtonReminder()
		{
		//Update the xml document
		m_ListAdapter.hideKeyboards(m_ListView);
		// Its return value is ignored, unlike most handlers, so the reminder screen opens in every
		// case.
		onUpdateXML(true);

		//Open the add reminder screen
		Intent nextScreen = new Intent(this,RemindersAdd.class);
		nextScreen.putExtra("data",(Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(nextScreen,REMINDER_RETURN_VALUE);
		}

	/**
	 * Saves the page, adds a continuation page of the kind given by the menu id, then jumps to the
	 * last page.
	 */
	public void
		onButtonContinuationAdd(int nMenuId)
		{
		//Update the xml document
		if (onUpdateXML(false) == false) return;
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		// Continuation pages sit after the fixed pages, so moving to the last page shows the page
		// just added through onPage10_LoadContinuation.
		m_CertInfo.SetPageLast();
		onPageLoad();
		}

	/**
	 * Asks for confirmation, then removes the current continuation page and returns to the first
	 * page. The page on screen is not saved first.
	 */
	public void
		onButtonContinuationRemove()
		{
		//Build the message
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.app_name);
		dialogBuilder.setMessage("Are you sure you want to delete the current continuation page?");
		dialogBuilder.setPositiveButton("No",new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog,int which)
				{dialog.cancel();}
			});
		// The "Yes" action sits on the negative button, matching the delete dialog.
		dialogBuilder.setNegativeButton("Yes",new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog,int which)
				{
				//Delete the continuation page and return to the first page
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
				}
			});
		dialogBuilder.setCancelable(true);

		AlertDialog dialogMessage = dialogBuilder.create();
		dialogMessage.show();
		}

	/**
	 * Rebuilds the list for the current page index and sets the Back and Next buttons from the
	 * first- and last-page checks.
	 */
	public void
		onPageLoad()
		{
		//Load the current page
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		// Indexes 0 to 8 map to the fixed pages; any other index, including one past the fixed
		// pages, is handled as a continuation page.
		if (m_CertInfo.GetPageCurrent() == 0) onPage1_Load();
		else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
		else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
		else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Load();
		else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
		else if (m_CertInfo.GetPageCurrent() == 5) onPage6_Load();
		else if (m_CertInfo.GetPageCurrent() == 6) onPage7_Load();
		else if (m_CertInfo.GetPageCurrent() == 7) onPage8_Load();
		else if (m_CertInfo.GetPageCurrent() == 8) onPage9_Load();
		else onPage10_LoadContinuation();
		// Reattaching makes the list read the new rows.
		m_ListView.setAdapter(m_ListAdapter);

		//Set the buttons
		Button buttonBack = (Button)findViewById(R.id.backbutton);
		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		if (m_CertInfo.GetPageFirst() == true) buttonBack.setEnabled(false);
		else buttonBack.setEnabled(true);
		Button buttonNext = (Button)findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast() == true) buttonNext.setEnabled(false);
		else buttonNext.setEnabled(true);
		}

	/**
	 * Builds the certificate-info rows: reference at row 1 and number at row 2. A document without
	 * a root takes both from ItemCertInfo's new-certificate values; otherwise they are read from
	 * the "Certificates" section.
	 */
	public void
		onPage1_Load()
		{
		//Load the first page
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		String szName = "";
		// A null root means the document has not been created yet; onPage1_Save creates it.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szName = m_CertInfo.GetCertificateNameNew(false);
		else szName =
			m_CertInfo.CertificateRead("Certificates","Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:",szName);

		//Set the certificate number
		String szCertNumber = "";
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertNumber = m_CertInfo.GetCertificateNumber();
		else szCertNumber =
			m_CertInfo.CertificateRead("Certificates","CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:",szCertNumber);
		// The template picker is offered only while the document is new and ItemCertInfo reports
		// that a template exists, so it never shows on a saved certificate.
		if ((m_CertInfo.m_pXMLDoc.getRoot() == null) && (m_CertInfo.GetTemplateFound() == true))
			{
			m_ListAdapter.addItemComboBottom("Certificate Template:","",
							"Templates");
			// The template row is row 3 (header 0, reference 1, number 2) and carries the
			// certificate id as item data.
			m_ListAdapter.setItemData(3,m_CertInfo.m_dwCertificateId);
			} //close if
		}

	/**
	 * On a document with no root, creates the document with its table name, ID "-1", both signing
	 * dates set to today and the default organisation, engineer and signature. In every case it
	 * then writes the reference and number from rows 1 and 2.
	 */
	public void
		onPage1_Save()
		{
		// This block runs once per certificate, because CertificateNew gives the document a root
		// and later calls skip it.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			// Runs before every CertificateWrite below so the writes have a document to go into.
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main",
							"Table","GasOilFiringServicingCommissioning");
			m_CertInfo.CertificateWrite("Main",
		    				"ID","-1");
			
			//Save the certificate date
			m_CertInfo.CertificateWrite("Main",
		    				"DateSign1",Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main",
		    				"DateSign2",Common.GetDateToday());
	
			//Save the organisation and page details
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1","OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1","NameID1","");
			m_CertInfo.CertificateSetDefaultSignature("Signature1","SignatureID1","");
			// Only a non-empty number entered on the new certificate advances the next-number
			// counter.
			if (m_ListAdapter.getItemValue(2).equals("") == false)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

			//Update the intent
			m_CertInfo.CertificateUpdateIntent(getIntent());
			} //close if
			
		//Set the certificate name
		String szName = "";
		szName = m_ListAdapter.getItemValue(1);
		// A blank reference is replaced by a generated name, so the stored name is never empty.
		if (szName.equals("") == true) szName = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates",
    						"Name",szName);

		//Set the certificate number
		m_CertInfo.CertificateWrite("Certificates",
	    					"CertNumber",m_ListAdapter.getItemValue(2));
		}

	/**
	 * Rebuilds the document from the named template, then writes the reference and number from
	 * rows 1 and 2 back over it. Those rows still hold what the user entered, so the template does
	 * not replace them. The page is then reloaded from the updated document.
	 */
	public void
		onPage1_SelchangeTemplate(String szName)
		{
		//Rebuild from the template
		m_CertInfo.CertificateSaveFromTemplate(szName);
		// Must follow CertificateSaveFromTemplate, or the template's own name and number would
		// overwrite these writes.
		m_CertInfo.CertificateWrite("Certificates",
										"Name",m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates",
										"CertNumber",m_ListAdapter.getItemValue(2));

		//Save the certificate number
		if (m_ListAdapter.getItemValue(2).equals("") == false)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		//Reload the first page
		onPageLoad();
		}

	/**
	 * Copies the certificate to a new file, then writes the new name and number and sets the
	 * "Template" flag to "1" for a template save or "0" otherwise. Page 1 is reloaded when
	 * visible, and the intent extras are updated to point at the new certificate.
	 */
	public void
		onPage1_SaveAs(int nMenuId,String szName,String szCertNumber)
		{
		//Save the certificate as a new file
		m_CertInfo.CertificateSaveAs();

		//Save the certificate name
		m_CertInfo.CertificateWrite("Certificates",
			   						"Name",szName);

		//Save the certificate number
		m_CertInfo.CertificateWrite("Certificates",
								   	"CertNumber",szCertNumber);
		
		//Save as a template if necessary
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates",
										"Template","1");
		else m_CertInfo.CertificateWrite("Certificates",
										"Template","0");
		
		//Update the page if required
		if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();

		//Update the intent
		m_CertInfo.CertificateUpdateIntent(getIntent());
		}

	/**
	 * Builds the customer rows: name at row 1, three address lines at rows 2 to 4 and postcode at
	 * row 5, all with word capitals except the postcode, which is all capitals.
	 */
	public void
		onPage2_Load()
		{
		//Load the page
		m_ListAdapter.addItemSectionHeader("Customer Address");
		String szName =
			m_CertInfo.CertificateRead(
				"Certificates","ClientName");
		// Width passed to each row for its label; page 9 uses 165 for the same purpose.
		int nTextSize = 140;
		// The name row carries the "client" list and the first address row the "postcodelookup"
		// list, so these two rows can be filled from a picker.
		m_ListAdapter.addItemEditLeftWithList("Name:",szName,nTextSize,
				"client",InputType.TYPE_TEXT_FLAG_CAP_WORDS);
	
		//Add the address
		szName =
			m_CertInfo.CertificateRead(
				"Certificates","ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:",szName,nTextSize,
				"postcodelookup",InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szName =
			m_CertInfo.CertificateRead(
				"Certificates","ClientAddress2");
		m_ListAdapter.addItemEditLeft("",szName,nTextSize,
										InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szName =
			m_CertInfo.CertificateRead(
				"Certificates","ClientAddress3");
		m_ListAdapter.addItemEditLeft("",szName,nTextSize,
										InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szName =
			m_CertInfo.CertificateRead(
				"Certificates","ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:",szName,nTextSize,
										InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		}

	/**
	 * Writes rows 1 to 5 into the client fields with ClientID "-1", then passes the same five
	 * values to the address book.
	 */
	public void
		onPage2_Save()
		{
		//Save the client details
		m_CertInfo.CertificateWrite("Main",
									"ClientID","-1");
		m_CertInfo.CertificateWrite("Certificates",
									"ClientName",m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates",
									"ClientAddress1",m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates",
									"ClientAddress2",m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates",
									"ClientAddress3",m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates",
									"ClientPostCode",m_ListAdapter.getItemValue(5));
		// Called on every save of this page, including when the fields are empty, with "-1" and
		// "0" as the last two values.
		Common.UpdateAddressBook(-1,m_ListAdapter.getItemValue(1),
										m_ListAdapter.getItemValue(2),
										m_ListAdapter.getItemValue(3),
										m_ListAdapter.getItemValue(4),
										m_ListAdapter.getItemValue(5),
										"-1","0",this);
		}

	/**
	 * Single-field page: the heat output rating entered at row 1 is stored under the
	 * "BuildingControlRef" key of "Main".
	 */
	public void
		onPage3_Load()
		{
		//Load the page
		m_ListAdapter.addItemSectionHeader("Pre-commissioning Checks");
		String szValue = m_CertInfo.CertificateRead("Main","BuildingControlRef");
		m_ListAdapter.addItemEditBottom("Confirm the required appliance heat output rating from the heating designer/installation and insert here (kW):",szValue);
		}

	/**
	 * Writes row 1 back to the same "BuildingControlRef" key that onPage3_Load reads.
	 */
	public void
		onPage3_Save()
		{
		//Save the page
		m_CertInfo.CertificateWrite("Main","BuildingControlRef",m_ListAdapter.getItemValue(1));
		}

	/**
	 * Builds nine appliance rows at positions 1 to 9, a "Call Type" header at 10 and five
	 * call-type rows at 11 to 15. Positions 11 to 15 are the ones onItemClick and onPage4_Save
	 * depend on.
	 */
	public void
		onPage4_Load()
		{
		//Load the page
		m_ListAdapter.addItemSectionHeader("Appliance Details");
		String szValue = m_CertInfo.CertificateRead("Main","ApplianceMake");
		m_ListAdapter.addItemComboRight("Appliance Make:",szValue,"AppMake");
		szValue = m_CertInfo.CertificateRead("Main","ApplianceModel");
		m_ListAdapter.addItemComboRight("Model:",szValue,"AppModel");
		szValue = m_CertInfo.CertificateRead("Main","SerialNo");
		m_ListAdapter.addItemEditRight("Serial Number:",szValue);
		szValue = m_CertInfo.CertificateRead("Main","BurnerMake");
		m_ListAdapter.addItemComboRight("Burner Make:",szValue,"AppBurnerMake");
		szValue = m_CertInfo.CertificateRead("Main","BurnerModel");
		m_ListAdapter.addItemComboRight("Burner Model:",szValue,"AppBurnerModel");
		szValue = m_CertInfo.CertificateRead("Main","BurnerType");
		m_ListAdapter.addItemComboRight("Burner Type:",szValue,"AppBurnerType");
		szValue = m_CertInfo.CertificateRead("Main","TankType");
		m_ListAdapter.addItemComboRight("Tank Type:",szValue,"AppTankType");
		szValue = m_CertInfo.CertificateRead("Main","FlueType");
		m_ListAdapter.addItemComboRight("Flue Type:",szValue,"AppFlueType2");
		szValue = m_CertInfo.CertificateRead("Main","FuelType");
		m_ListAdapter.addItemComboRight("Fuel Type:",szValue,"AppFuelType");

		//Add the call type
		m_ListAdapter.addItemSectionHeader("Call Type");
		// One stored string holds all five call-type values; each row is given the whole string
		// plus its own position from 0 to 4.
		szValue = m_CertInfo.CertificateRead("Main","CallType");
		m_ListAdapter.addItemCheckTickNA("Service",szValue,0);
		m_ListAdapter.addItemCheckTickNA("Commission",szValue,1);
		m_ListAdapter.addItemCheckTickNA("Breakdown",szValue,2);
		m_ListAdapter.addItemCheckTickNA("Manufacturer's Warranty",szValue,3);
		m_ListAdapter.addItemCheckTickNA("Return Visit",szValue,4);
		}

	/**
	 * Writes the nine appliance rows to their "Main" keys, then joins the five call-type rows into
	 * one string without separators.
	 */
	public void
		onPage4_Save()
		{
		//Save the page
		m_CertInfo.CertificateWrite("Main","ApplianceMake",m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main","ApplianceModel",m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main","SerialNo",m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main","BurnerMake",m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main","BurnerModel",m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main","BurnerType",m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main","TankType",m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main","FlueType",m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main","FuelType",m_ListAdapter.getItemValue(9));

		//Save the call type
		String szValue = m_ListAdapter.getItemValue(11);
		// Each row's value is appended in order, so values "1", "2", "2", "2", "2" are stored as
		// "12222" under "CallType".
		szValue += m_ListAdapter.getItemValue(12);
		szValue += m_ListAdapter.getItemValue(13);
		szValue += m_ListAdapter.getItemValue(14);
		szValue += m_ListAdapter.getItemValue(15);
		m_CertInfo.CertificateWrite("Main","CallType",szValue);
		}

	/**
	 * Makes the call-type rows act like a group. Every row other than the tapped one whose value
	 * is not "1" is set to "2". If the same row is tapped again and its value is now "0", all five
	 * rows are reset to "0".
	 */
	public void
		onPage4_ButtonCallType(int nIndex)
		{
		//Deselect all items
		for (int i=11;i<16;++i)
			if ((i != nIndex) &&
				(m_ListAdapter.getItemValue(i).equals("1") == false))
				m_ListAdapter.setItemValue(i,"2");

		//Toggle the selected item
		if ((m_nLastSelected == nIndex) &&
			(m_ListAdapter.getItemValue(nIndex).equals("0") == true))
			{
			//Deselect
			m_ListAdapter.setItemValue(11,"0");
			m_ListAdapter.setItemValue(12,"0");
			m_ListAdapter.setItemValue(13,"0");
			m_ListAdapter.setItemValue(14,"0");
			m_ListAdapter.setItemValue(15,"0");
			} //close if

		//Refresh the list control
		m_ListAdapter.refresh();
		// Remembered for the next tap; the reset above only happens when two taps in a row hit the
		// same position.
		m_nLastSelected = nIndex;
		}

	public void
		onPage5_Load()
		{
		//Page 5 - Load
		m_ListAdapter.addItemSectionHeader("Oil Firing Service and Commissioning Schedule");

		//Add each line
		String pstrItems[];
		// Row indexes returned by the add calls, used further down to fill those rows from the
		// stored "Item" value.
		int nRowYesNo = 0;
		int nRowPassFail = 0;
		// Separate from i because the heading at i = 12 has no stored section; for example i = 13
		// reads GasDefects12.
		int c = 1;
		for (int i=1;i<16;++i)
			{
			if (i == 1)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Oil storage Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Oil storage Passed","");
				}
			else if (i == 2)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Oil supply system Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Oil supply system Passed","");
				}
			else if (i == 3)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Air supply Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Air supply Passed","");
				}
			else if (i == 4)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Chimney/flue Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Chimney/flue Passed","");
				}
			else if (i == 5)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Electrical safety Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Electrical safety Passed","");
				}
			else if (i == 6)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Heat exchanger Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Heat exchanger Passed","");
				}
			else if (i == 7)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Combustion chamber Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Combustion chamber Passed","");
				}
			else if (i == 8)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Pressure jet burner Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Pressure jet burner Passed","");
				}
			else if (i == 9)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Vaporising and wallflame burner Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Vaporising and wallflame burner Passed","");
				}
			else if (i == 10)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Wallflame burner (additional) Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Wallflame burner (additional) Passed","");
				}
			else if (i == 11)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Appliance safety controls Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Appliance safety controls Passed","");
				}
			else if (i == 12)
				{
				//Set the items
				m_ListAdapter.addItemStaticB("Heating system service");
				// Skips reading and the counter increment, so the heading takes one row and no
				// section.
				continue;
				}
			else if (i == 13)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("Controls Check Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("Controls Check Passed","");
				}
			else if (i == 14)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("System check - Hot water type Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("System check - Hot water type Passed","");
				}
			else if (i == 15)
				{
				//Set the items
				nRowYesNo = m_ListAdapter.addItemTextYesNoNA("System check - Warm air type Checked","");
				nRowPassFail = m_ListAdapter.addItemTextPassFailNA("System check - Warm air type Passed","");
				}

			//Set the yes no item
			String szItem =
				m_CertInfo.CertificateRead("GasDefects"+c,
									   "Item");
			// The stored "Item" has the form "yes/no|pass/fail". A value that does not split into
			// exactly two parts is put whole into the yes/no row and the pass/fail row is left
			// empty.
			pstrItems = szItem.split("\\|");
			if (pstrItems.length == 2)
				{
				m_ListAdapter.setItemValue(nRowYesNo,pstrItems[0]);
				m_ListAdapter.setItemValue(nRowPassFail,pstrItems[1]);
				} //close if
			else m_ListAdapter.setItemValue(nRowYesNo,szItem);

			//Set the remaining items
			szItem =
				m_CertInfo.CertificateRead("GasDefects"+c,
									   "FaultDetails");
			// The observation row always follows the pass/fail row, giving three rows per line,
			// which onPage5_Save steps through.
			m_ListAdapter.addItemComboBottom("Parts Fitted/Observations:",szItem,
							 "Observation");

			//Increment the counter
			++c;
			} //close for
		}

	public void
		onPage5_Save()
		{
		//Save each line
		int c = 1;
		// First data row, just after the section header at row 0.
		int i = 1;
		for (int nLine=1;nLine<16;++nLine)
			{
			//Save the line
			String szTag = "GasDefects"+c;

			//Skip the heating system service heading
			if (i == 34) ++i;
			else
				{
				//Save the line
				m_CertInfo.CertificateWrite(szTag,
								   "CertificateID","-1");
				m_CertInfo.CertificateWrite(szTag,
						   		   "ContinuationID","-1");
				// Position is nLine - 1, so it runs 0 to 10 and then 12 to 14; the heading's 11 is
				// never written.
				m_CertInfo.CertificateWrite(szTag,
						   		   "Positions",String.valueOf(nLine-1));
	
				//Set the observation
				String szValue = m_ListAdapter.getItemValue(i);
				++i;
				// Blank values become a single space because split drops trailing empty strings:
				// "Yes|" would split into one part and load as a single yes/no value, while "Yes|
				// " keeps both parts.
				if (szValue.equals("") == true) szValue = " ";
				String szItem = m_ListAdapter.getItemValue(i);
				++i;
				if (szItem.equals("") == true) szItem = " ";
				// Joins the two rows with "|", the separator onPage5_Load splits on, e.g. "Yes"
				// and "Pass" become "Yes|Pass".
				szValue += "|";
				szValue += szItem;
				m_CertInfo.CertificateWrite(szTag,
					   		   			   	"Item",szValue);
				
				//Save the observation
				szValue = m_ListAdapter.getItemValue(i);
				// The observation row is stored as-is, with no blank-to-space replacement.
				m_CertInfo.CertificateWrite(szTag,
						   		   		   	"FaultDetails",szValue);
	
				//Increment the counters
				++i;
				// Advances only for written lines, keeping section numbers in step with
				// onPage5_Load.
				++c;
				} //close else
			} //close for
		}

	/**
	 * Builds the comments page: header 0, fixed guidance text at row 1 and the comments field at
	 * row 2, which offers the "AppComments" quick list.
	 */
	public void
		onPage6_Load()
		{
		//Load the page
		m_ListAdapter.addItemSectionHeader("Additional Comments");
		m_ListAdapter.addItemStatic(
					"The comments may include advice on remedial work necessary to " +
					"enable the installation to comply with the requirements of the " +
					"Building Regulations, Control of Pollution and British Standards.");
		String szComments =
			m_CertInfo.CertificateRead(
				"Main","Comments");
		m_ListAdapter.addItemEditMultiWithList("Comments:",szComments,
					"AppComments",R.drawable.icon_listitem_quicklist);
		}

	/**
	 * Writes row 2 as the comments, clears "Comments2" and adds the text to the "AppComments"
	 * quick list.
	 */
	public void
		onPage6_Save()
		{
		//Save the page and update the quick list
		m_CertInfo.CertificateWrite("Main","Comments",m_ListAdapter.getItemValue(2));
		// Cleared on every save of this page, so any earlier "Comments2" value is dropped.
		m_CertInfo.CertificateWrite("Main","Comments2","");
		Common.UpdateQuickList("AppComments",m_ListAdapter.getItemValue(2),this);
		}

	/**
	 * Builds the test-results page: header 0, guidance text at row 1, the printout yes/no at row 2
	 * and TestResult1 to TestResult17 at rows 3 to 19 in numeric order.
	 */
	public void
		onPage7_Load()
		{
		//Load the page
		m_ListAdapter.addItemSectionHeader("Test Results");
		m_ListAdapter.addItemStatic("It is important to keep a record of the combustion analysis results - if they have " +
									"been carried out electronically a copy of the printout should be attached to " +
									"all copies of the service schedule and report.");
		String szValue =
			m_CertInfo.CertificateRead(
				"Main","PrintoutAttached");
		m_ListAdapter.addItemCheckYesNoNA("Print out attached?",szValue,0);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult1");
		m_ListAdapter.addItemEditRight("Pump pressure (bar):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult2");
		m_ListAdapter.addItemEditRight("Pump vacuum (bar):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult3");
		m_ListAdapter.addItemEditRight("Draught (mmWG):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult4");
		m_ListAdapter.addItemEditRight("Co2 (%):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult5");
		m_ListAdapter.addItemEditRight("Flue gas temp. (C):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult6");
		m_ListAdapter.addItemEditRight("Efficiency Nett (%):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult7");
		m_ListAdapter.addItemEditRight("Gross (%):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult8");
		m_ListAdapter.addItemEditRight("Smoke No:",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult9");
		m_ListAdapter.addItemEditRight("CO (ppm):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult10");
		m_ListAdapter.addItemEditRight("Excess Air (%):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult11");
		m_ListAdapter.addItemEditRight("Nozzle Size:",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult12");
		m_ListAdapter.addItemEditRight("Angle:",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult13");
		m_ListAdapter.addItemEditRight("Pattern:",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult14");
		m_ListAdapter.addItemEditRight("Flow Rate (oil) Low (cc/min):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult15");
		m_ListAdapter.addItemEditRight("Hight (cc/min):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult16");
		m_ListAdapter.addItemEditRight("Flow Rate (DHW) Cold (l/min):",szValue);
		szValue =
			m_CertInfo.CertificateRead(
			"Main","TestResult17");
		m_ListAdapter.addItemEditRight("Hot (l/min):",szValue);
		}

	/**
	 * Each TestResultN comes from row N + 2, so TestResult17 comes from row 19; adding or moving a
	 * row in onPage7_Load shifts every key after it.
	 */
	public void
		onPage7_Save()
		{
		//Save the test results
		m_CertInfo.CertificateWrite("Main","PrintoutAttached",m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main","TestResult1",m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main","TestResult2",m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main","TestResult3",m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main","TestResult4",m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main","TestResult5",m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main","TestResult6",m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main","TestResult7",m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Main","TestResult8",m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main","TestResult9",m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main","TestResult10",m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main","TestResult11",m_ListAdapter.getItemValue(13));
		m_CertInfo.CertificateWrite("Main","TestResult12",m_ListAdapter.getItemValue(14));
		m_CertInfo.CertificateWrite("Main","TestResult13",m_ListAdapter.getItemValue(15));
		m_CertInfo.CertificateWrite("Main","TestResult14",m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Main","TestResult15",m_ListAdapter.getItemValue(17));
		m_CertInfo.CertificateWrite("Main","TestResult16",m_ListAdapter.getItemValue(18));
		m_CertInfo.CertificateWrite("Main","TestResult17",m_ListAdapter.getItemValue(19));
		}

	/**
	 * Builds the signatures page: a bold label at row 1, receiver name at row 2, signature at row
	 * 3 and signing date at row 4.
	 */
	public void
		onPage8_Load()
		{
		//Page 8 - Load
		m_ListAdapter.addItemSectionHeader("Signatures");

		//Add the user
		String szValue =
			m_CertInfo.CertificateRead(
				"Main","ReceivedName");
		m_ListAdapter.addItemStaticB("Report Received By:");
		m_ListAdapter.addItemEditLeft("Name:",szValue,140);

		//Add the signature line
		szValue =
			m_CertInfo.CertificateRead(
			"Certificates","DateCreated");
		// The signature file is named after the certificate's DateCreated value, under
		// "templates/" when the "Template" flag is "1" and "certificates/" otherwise.
		if (m_CertInfo.CertificateRead("Certificates","Template").equals("1") == true)
			m_ListAdapter.addItemSignature("Signature:","templates/" + szValue + ".signature");
		else m_ListAdapter.addItemSignature("Signature:","certificates/" + szValue + ".signature");

		//Add the date
		szValue =
			m_CertInfo.CertificateRead(
				"Main","DateSign2");
		// The stored date is turned into UK form for display; onPage8_Save converts it back with
		// GetDateUS before writing.
		szValue = Common.GetDateUK(szValue);
		m_ListAdapter.addItemDateLeft("Date Signed:",szValue,140);
		}

	/**
	 * Saves rows 2 and 4; the signature row at 3 is not written here.
	 */
	public void
		onPage8_Save()
		{
		//Save the received by and date signed
		m_CertInfo.CertificateWrite("Main",
				"ReceivedName",m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main",
   				"DateSign2",Common.GetDateUS(m_ListAdapter.getItemValue(4)));
		}

	public void
		onPage9_Load()
		{
		//Page 9 - Load
		m_ListAdapter.addItemSectionHeader("Declaration");

		//Set the organisation name
		int nTextSize = 165;
		// The trading title row offers the "Organisations" list, so picking an organisation can
		// fill the rows below.
		String szValue =
			m_CertInfo.CertificateRead(
				"Organisation1","Name");
		m_ListAdapter.addItemComboLeft("Trading Title:",szValue,
				"Organisations",nTextSize);
	
		//Add the address
		szValue =
			m_CertInfo.CertificateRead(
				"Organisation1","Address1");
		m_ListAdapter.addItemEditLeft("Address:",szValue,nTextSize,
										InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue =
			m_CertInfo.CertificateRead(
				"Organisation1","Address2");
		int nRow = m_ListAdapter.addItemEditLeft("",szValue,nTextSize,
										InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nRow,false);
		m_ListAdapter.setItemRequired(nRow,false);
		szValue =
			m_CertInfo.CertificateRead(
				"Organisation1","Address3");
		nRow = m_ListAdapter.addItemEditLeft("",szValue,nTextSize,
										InputType.TYPE_TEXT_FLAG_CAP_WORDS);	
		m_ListAdapter.setItemRequired(nRow,false);
		m_ListAdapter.setItemRequired(nRow,false);
		szValue =
			m_CertInfo.CertificateRead(
				"Organisation1","PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:",szValue,nTextSize,
										InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
	
		//Set the telephone number
		szValue =
			m_CertInfo.CertificateRead(
				"Organisation1","Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:",szValue,nTextSize,InputType.TYPE_CLASS_NUMBER);

		//Set the company registration number
		szValue =
			m_CertInfo.CertificateRead(
				"Organisation1","GasNo");
		m_ListAdapter.addItemEditLeft("Company Reg No:",szValue,nTextSize,InputType.TYPE_CLASS_NUMBER);

		//Add the engineer details
		m_ListAdapter.addItemStaticB("Report Issued By:");
		// Engineer name and registration number are looked up through the "NameID1" field rather
		// than read as plain text.
		ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:",engineer.szName,"Engineers",nTextSize);
		m_ListAdapter.addItemEditLeft("Technician Reg No:",engineer.szGasIDNo,nTextSize);
	
		//Add the date
		szValue =
			m_CertInfo.CertificateRead(
				"Main","DateSign1");
		szValue = Common.GetDateUK(szValue);
		m_ListAdapter.addItemDateLeft("Date Signed:",szValue,nTextSize);
		}

	/**
	 * Writes organisation rows 1 to 7 into "Organisation1" with the ID "-1" and enabled/visible
	 * flags set. It resets NameID1 and SignatureID1 to "-1", then sets the engineer and signature
	 * from the name in row 9 and the number in row 10, and stores the signing date from row 11 in
	 * US form.
	 */
	public void
		onPage9_Save()
		{
		//Save the declaration details
		m_CertInfo.CertificateWrite("Main","OrganisationID","-1");
		m_CertInfo.CertificateWrite("Organisation1","Field","OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1","Enabled","1");
		m_CertInfo.CertificateWrite("Organisation1","Visible","1");
		m_CertInfo.CertificateWrite("Organisation1","Name",m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Organisation1","Address1",m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Organisation1","Address2",m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1","Address3",m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1","PostCode",m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1","Telephone",m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1","GasNo",m_ListAdapter.getItemValue(7));

		//Save the engineer details and signature
		m_CertInfo.CertificateWrite("Main","NameID1","-1");
		m_CertInfo.CertificateWrite("Main","SignatureID1","-1");
	
		//Set the engineer and signature from the selected engineer
		m_CertInfo.CertificateSetEngineer("NameID1",m_ListAdapter.getItemValue(9),"-1",m_ListAdapter.getItemValue(10));
		// Comes after the "-1" resets above, so the engineer and signature written here are the
		// ones that remain.
		m_CertInfo.CertificateSetSignature("SignatureID1",m_ListAdapter.getItemValue(9),m_ListAdapter.getItemValue(10));
			
		//Save the date signed
		m_CertInfo.CertificateWrite("Main",
	   					"DateSign1",Common.GetDateUS(m_ListAdapter.getItemValue(11)));
		}

	/**
	 * Any page index outside 0 to 8 is a continuation page, whose rows ItemCertInfo builds in this
	 * adapter.
	 */
	public void
		onPage10_LoadContinuation()
		{
		//Load the continuation page
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
		}

	/**
	 * Writes the continuation page's rows back through ItemCertInfo, with the same adapter its
	 * load used.
	 */
	public void
		onPage10_SaveContinuation()
		{
		//Save the continuation page
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
		}

	/**
	 * Runs the save method matching the current page index, so it must be called before that index
	 * changes. It returns true on every path.
	 */
	public boolean
		onUpdateXML(boolean bClose)
		{
		//Save the page
		if (m_CertInfo.GetPageCurrent() == 0)
			{
			//Page 1
			onPage1_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 1)
			{
			//Page 2
			onPage2_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 2)
			{
			//Page 3
			onPage3_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 3)
			{
			//Page 4
			onPage4_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 4)
			{
			//Page 5
			onPage5_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 5)
			{
			//Page 6
			onPage6_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 6)
			{
			//Page 7
			onPage7_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 7)
			{
			//Page 8
			onPage8_Save();
			}
		else if (m_CertInfo.GetPageCurrent() == 8)
			{
			//Page 9
			onPage9_Save();
			}
		else onPage10_SaveContinuation();
		
		//Check if the document should be closed
		if (bClose == true)
			{
			// Saves the document and then closes it. After this, page 1 code and later writes rely
			// on ItemCertInfo reopening it, as onCreate does through IsOpen.
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
			} //close if
		
		//Return true to indicate success
		return true;
		}
	}
