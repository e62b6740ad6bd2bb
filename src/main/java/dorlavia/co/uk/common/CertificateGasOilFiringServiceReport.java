/*
 * Runs a paged form for a commercial oil firing service report. The certificate is held in an
 * ItemCertInfo, and the current page is shown as rows of a MultiListAdapter inside one ListView.
 * Page indexes 0 to 7 each map to a fixed pair of onPageN_Load and onPageN_Save methods, and any
 * higher index goes to the continuation load and save in ItemCertInfo. Before a navigation or menu
 * action changes the page or starts work, it usually calls onUpdateXML to copy the visible rows
 * back into the document; onButtonSaveAs, onButtonDelete and onButtonContinuationRemove do not.
 * Each save method reads rows by position, so it depends on the exact order of add calls in its
 * matching load method, where row 0 is always the section header.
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

public class CertificateGasOilFiringServiceReport extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Shared certificate state: the current page index, the main page count and the XML document
	 * that every load and save method reads or writes.
	 */
	private ItemCertInfo			m_CertInfo;
	private ListView				m_ListView;	
	/**
	 * Cleared and refilled on every page change, so a row position is only meaningful for the page
	 * currently loaded.
	 */
	private MultiListAdapter		m_ListAdapter;

	/**
	 * Request codes for startActivityForResult. onActivityResult checks only EMAIL_RETURN_VALUE
	 * itself and passes every code on to the adapter.
	 */
	public static final int 		ATTACHMENTS_RETURN_VALUE 	= 101;
	public static final int 		NOTES_RETURN_VALUE 			= 102;
	public static final int 		REMINDER_RETURN_VALUE 		= 103;
	public static final int 		EMAIL_RETURN_VALUE 			= 120;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.certificate_default);

		// The instance comes from the launching intent. It may still be open from an earlier pass,
		// because onUpdateXML(true) closes it, so CertificateOpen runs only when IsOpen reports
		// false.
		m_CertInfo 			= ItemCertInfo.getInstance(this, getIntent());

		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

		setTitle(m_CertInfo.GetCertificateName());

	 	m_ListAdapter 		= new MultiListAdapter(this);
	 	m_ListView 			= (ListView)findViewById(R.id.list_items);	 				
		m_ListView.setOnItemClickListener(this);		
		
		// With startup data present, page 0 is built and saved at once. For a new certificate the
		// document root is null, so onPage1_Save creates the document before
		// UpdateCertificateFromStartupData writes into it. The rows built here are then discarded
		// by onPageLoad.
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}
			
		onPageLoad();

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
		return true;
	}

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
			// onButtonOptions does not read its view argument, so null is enough from the menu.
			onButtonOptions(null);
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}  
	
	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent data) 
	{
		super.onActivityResult(nRequestCode, nResultCode, data);

		// The email result is checked before the adapter gets the result, so DateEmailed is
		// written whether or not the adapter claims the code. Only RESULT_OK stamps the date.
		if (nRequestCode == EMAIL_RETURN_VALUE)
		{
			if (nResultCode == RESULT_OK)
			{
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}
		
		// A false return means the adapter did not take the result, and nothing further here
		// applies.
		if (!m_ListAdapter.onActivityResult(nRequestCode, nResultCode, data))
			return;

		// A template choice can only come from the "Templates" combo row on page 0. An empty
		// "value" extra means no template was chosen, and the document is left as it is.
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			if (m_ListAdapter.getSelectedIndex() != -1)
			{
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
				{
					if (!data.getStringExtra("value").equals(""))
					{
						onPage1_SelchangeTemplate(data.getStringExtra("value"));
					}		
				}
			}
		}		
	}

	@Override
	public void onConfigurationChanged(Configuration tNewConfig) 
	{
		super.onConfigurationChanged(tNewConfig);
		// Rotation to either orientation closes any open soft keyboards on the list.
		if (tNewConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || tNewConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		m_ListAdapter.onItemClick(parent, view, position, id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
	    // The current page is saved and the certificate closed whenever state is saved. onCreate
	    // reopens it through the IsOpen check.
	    m_ListAdapter.hideKeyboards(m_ListView);
	    if (!onUpdateXML(true))
	    	return;
	}

	@Override 
	protected void onStop()
	{ 
	    super.onStop();
	}

	@Override
	public void onBackPressed()
	{
	    // Leaving by back saves the current page, then saves and closes the certificate before the
	    // activity finishes.
	    m_ListAdapter.hideKeyboards(m_ListView);
	    if (!onUpdateXML(true))
	    	return;

		super.onBackPressed();
	}

	//// back button
	public void onButtonBack(View view)
	{
		// On the first page this does nothing. Otherwise it saves the page without closing, moves
		// back one page and rebuilds the list.
		if (m_CertInfo.GetPageFirst())
		    return;

	    m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false))
			return;

		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	//// next button
	public void onButtonNext(View view)
	{
		// Mirror of onButtonBack: it does nothing on the last page, otherwise it saves and moves
		// forward one page.
		if (m_CertInfo.GetPageLast())
			return;	
		
	    m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false))
			return;		

		m_CertInfo.SetPageNext();		
		onPageLoad();
	}

	//// jump button
	public void onButtonJump(View view)
	{
		// The eight labels line up with page indexes 0 to 7 in onPageLoad. For example, picking
		// "Test Results" gives which = 5, and onPageLoad then calls onPage6_Load.
		CharSequence sequence[] = 
			new CharSequence[] { "Certificate Info", "Customer Address", "Appliance Details And Documentation", 
							     "Commercial Oil Firing Service Schedule", 
							     "Important Comments", "Test Results", "Signatures", "Declaration" }; 
			
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To Section");
		// The current page index is passed as the checked item, so the open page appears selected.
		builder.setSingleChoiceItems(sequence, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
								
				// The page being left is saved before SetPageCurrent, so edits are kept when
				// jumping.
				if (!onUpdateXML(false))
					return;				

				m_CertInfo.SetPageCurrent(which);
				onPageLoad();				
			}
		});			
		AlertDialog dialog_jump = builder.create();
		dialog_jump.show();		
	}

	/////////////// buttons
  	public void onButtonOptions(View view)
	{
		// Saving before the dialog opens means actions such as status, autofill or validate see
		// the values currently on screen.
		if (!onUpdateXML(false))
			return;

		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(this);
	    View layout = inflater.inflate(R.layout.dialog_options, null);

	    // Inflate and set the layout for the dialog
	    // Pass null as the parent view because its going in the dialog layout
	    final ListView options_list = (ListView)layout.findViewById(R.id.list_items);

		final ControlDialogOptionsAdapter	mListAdapter = new ControlDialogOptionsAdapter(this);

		// ItemCertInfo fills the adapter with the menu entries, and each row's item data holds a
		// MENU_ id read back below.
		m_CertInfo.GetListOptions(mListAdapter);
				
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
		
		builder.setTitle("Options");		

		builder.setView(layout);             
		final AlertDialog dialog_options = builder.create();
						
		options_list.setAdapter(mListAdapter);
		
		options_list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
		    @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		    {
		    	// A true return means the adapter handled the tap inside the dialog, which stays
		    	// open. Otherwise the dialog closes and the row's menu id picks the action.
		    	if (mListAdapter.onItemClick(parent, view, position, id, dialog_options))
		    		return;
		    	
	    		dialog_options.dismiss();
		    	
				int nMenuId = mListAdapter.getItemData(position);

				// The FIRST/LAST checks are inclusive ranges from ItemCertInfo. An id that matches
				// no branch just closes the dialog.
				if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if (nMenuId == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE
						|| nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
					onButtonSaveToCloud(nMenuId);
				else if (nMenuId == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
				else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();				
				else if (nMenuId == ItemCertInfo.MENU_NOTES)
					onButtonNotes();
				else if (nMenuId == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(nMenuId);				
				else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(nMenuId);				
				else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(nMenuId);				
				else if (nMenuId == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();				
				else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(nMenuId);
				else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();																																														
		    }
		});	
		
		dialog_options.show();      
	}

  	public void onButtonExport()
  	{
	    m_ListAdapter.hideKeyboards(m_ListView);
		// Export saves and closes the certificate before passing it to
		// CertificateSharedExportProgress. Email and cloud saving keep it open.
		if (!onUpdateXML(true))
			return;

		CertificateSharedExportProgress export = new CertificateSharedExportProgress(this);

		export.addFile(m_CertInfo);
		export.execute(new String[0]);
  	}	

	public void onButtonEmail()
	{
	    m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
			return;

		// The certificate is added to CertificatePDFProgress, which runs with an empty string
		// argument.
		CertificatePDFProgress pdf = new CertificatePDFProgress(this);

		pdf.addFile(m_CertInfo);
		
		pdf.execute("");
	}
  	
  	public void onButtonSaveToCloud(int nMenuId)
	{
	    m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
			return;

		CertificatePDFProgress pdf = new CertificatePDFProgress(this);

		pdf.addFile(m_CertInfo);

		// Any id other than the Dropbox or Google Drive one falls to OneDrive. Only the three
		// cloud ids reach here from the options dispatch.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
			pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;			
		else 
			pdf.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;		
			
		pdf.execute("");
	}
  	
  	public void onButtonValidate()
	{
	    m_ListAdapter.hideKeyboards(m_ListView);
		// The current page is saved first, and the return value is not checked.
		onUpdateXML(false);

		int 	i, nPage;
		int		nPageCurrent = m_CertInfo.m_nPageCurrent;
	    boolean	bFound = false;

		// Pages from 1 to m_nPageCountMain - 1 are checked, so page 0 and continuation pages are
		// not. Each page is loaded by setting m_nPageCurrent directly, without a save in between,
		// because the page on screen was already saved above.
		for (nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
		{
			m_CertInfo.m_nPageCurrent = nPage;
			
			onPageLoad();

			for (i = 0; i < m_ListAdapter.getCount(); i++)
			{
				// Every required row that is empty on the page gets flagged, but only the first
				// one moves the list. For example, a first empty row at position 5 selects
				// position 4, and one at position 0 selects 0.
				if (m_ListAdapter.getItemRequired(i))
				{
					if (m_ListAdapter.getItemEmpty(i))
					{
						m_ListAdapter.setItemValidating(i, true);

						if (!bFound)
						{
							if (i > 0)
								m_ListView.setSelection(i - 1);
							else
								m_ListView.setSelection(i);
						}

						bFound = true;
					}
				}
			}
			
			// Checking stops at the first page with a gap, and that page stays on screen with its
			// flagged rows.
			if (bFound)
				break;						
		}

		// With no gaps, the page shown before validation is restored and a success message
		// appears.
		if (!bFound)
		{
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("The current certificate has been successfully validated.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.cancel();
				}
			});
			
			builder.setCancelable(true);
			AlertDialog dialog = builder.create();
			dialog.show(); 
		}
	}

	public void onButtonAttachments()
	{
		// No save happens here. The attachments screen gets the same "data" parcelable that
		// launched this activity.
		m_ListAdapter.hideKeyboards(m_ListView);

		Intent intent = new Intent(this, CertificateAttachments.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}

	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Like attachments, the notes screen gets this activity's "data" parcelable, and the
		// current page is not saved first.
		Intent intent = new Intent(this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	public void onButtonDelete()
	{
	    m_ListAdapter.hideKeyboards(m_ListView);
		// A "0" in the Delete entry of security.xml blocks deletion and reports the error through
		// Common.SetSecurityError.
		if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);

		if (m_CertInfo.m_bTemplate)
			builder.setMessage("Are you sure you want to delete the current template?");
		else
			builder.setMessage("Are you sure you want to delete the current certificate?");
		
		// "No" sits on the positive button and "Yes" on the negative one. Only the negative button
		// moves the certificate to the recycle bin and finishes the activity.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{			
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();		
			}
		});

		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void onButtonSaveAs(int nMenuId)
	{
	    m_ListAdapter.hideKeyboards(m_ListView);
		// Save-as uses the same security.xml check as delete, using the SaveAs entry.
		if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// The anonymous listener below reads this final copy of the menu id.
		final int	nMenuIdTmp = nMenuId;
		String		szTitle = "Save as New Certificate";
		String		szLabel = "";
		boolean		bTemplate = false;
		String		szCertNumber = "";

		// Only certificate save-as fills in the number from GetCertificateNumber, and template
		// save-as starts with a blank number. Any other id keeps the default title and an empty
		// label.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szLabel 	 = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szTitle 	 = "Save as Template";
			szLabel 	 = "You can enter your new template information below.";
			bTemplate    = true;		
		}

		ControlDialogSaveAs.with(this)
		   .setTitle(szTitle)
		   .setLabel(szLabel)
		   .setCertNumber(szCertNumber)
		   .setTemplate(bTemplate)
		   .setPositiveButton("Save", new ControlDialogSaveAsListener() 
		   {
		       @Override  
		       public void onClick(DialogInterface dialog, String szName, String szCertNumber)
		       {
				    // For certificate save-as, a non-empty number from the dialog is passed to
				    // SetCertificateNumberNext before onPage1_SaveAs stores it.
				    if (nMenuIdTmp == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
				    	if (!szCertNumber.equals(""))
				    		m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());

				    onPage1_SaveAs(nMenuIdTmp, szName, szCertNumber);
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
		// Status changes are applied only after the current page has been saved.
		if (!onUpdateXML(false))
			return;

		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}	

	public void onButtonAutoFill(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;

		// The adapter is passed so that autofill can work on the rows of the page that was just
		// saved.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}	
	
	public void onButtonReminder()
	{
	    m_ListAdapter.hideKeyboards(m_ListView);
		// The page is saved and the certificate closed before the reminder screen opens with this
		// activity's "data" parcelable.
		onUpdateXML(true);

		Intent intent = new Intent(this, RemindersAdd.class);
		
		intent.putExtra("data",	(Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}

	public void onButtonContinuationAdd(int nMenuId)
	{
		if (!onUpdateXML(false))
			return;

		// The continuation is added to the saved certificate, and SetPageLast makes the new page
		// the one displayed.
		m_CertInfo.CertificateContinuation_Add(nMenuId);		
		m_CertInfo.SetPageLast();		
		onPageLoad();
	}

	public void onButtonContinuationRemove()
	{
	    // Removal skips onUpdateXML. After "Yes" on the negative button, the continuation is
	    // removed and the view returns to the first page.
	    m_ListAdapter.hideKeyboards(m_ListView);
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");		
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{			
				m_CertInfo.CertificateContinuation_Remove();		
				m_CertInfo.SetPageFirst();		
				onPageLoad();
			}
		});
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

////////////////////////////////////////////// certificate

	public void onPageLoad()
	{
	    // The adapter is detached before its rows are cleared and reattached only after the page's
	    // load method has added all new rows, so the ListView picks up the new page in one pass.
	    m_ListView.setAdapter(null);
	    m_ListAdapter.removeAll();
	    
		// The order of this chain must match onUpdateXML, because a page saved under index N is
		// reloaded under the same N. Any index above 7 is a continuation page.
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
		else if (m_CertInfo.GetPageCurrent() == 7)
			onPage8_Load();
		else
			onPage9_LoadContinuation();			

	    m_ListView.setAdapter(m_ListAdapter);

		Button buttonBack = (Button)findViewById(R.id.backbutton);

		// Back is disabled on the first page and Next on the last page, matching the early returns
		// in onButtonBack and onButtonNext.
		if (m_CertInfo.GetPageFirst())
			buttonBack.setEnabled(false);
		else
			buttonBack.setEnabled(true);

		Button buttonNext = (Button)findViewById(R.id.nextbutton);

		if (m_CertInfo.GetPageLast())
			buttonNext.setEnabled(false);
		else
			buttonNext.setEnabled(true);
	}

	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		String szTemp;
				
		// A null document root means the certificate has not been created yet, so defaults come
		// from ItemCertInfo. Rows are 0 header, 1 reference, 2 number and, when present, 3
		// template.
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
		
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			// if there are templates
			if (m_CertInfo.GetTemplateFound())
			{	
				// The template combo appears only on a new certificate when templates exist. It is
				// row 3, which is why setItemData uses index 3 to attach the certificate id.
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");					
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}   	
	}
	
	public void onPage1_Save() 
	{
		// The first save creates the document and writes its fixed Main fields. These are the
		// table name, ID "-1", both signing dates set to today, and the default organisation,
		// engineer and signature.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{	
			m_CertInfo.CertificateNew(true);
			
			m_CertInfo.CertificateWrite("Main", "Table", "GasOilFiringServiceReport");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");

			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());		

			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");	
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

			// A number typed on the first save is passed to SetCertificateNumberNext.
			if (!m_ListAdapter.getItemValue(2).equals(""))
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}
				
		// An empty reference is replaced by GetCertificateNameNew(true), so Name is never written
		// blank.
		String szTemp = m_ListAdapter.getItemValue(1);
		if (szTemp.equals(""))
			szTemp = m_CertInfo.GetCertificateNameNew(true);

		m_CertInfo.CertificateWrite("Certificates", "Name", szTemp);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

    public void onPage1_SelchangeTemplate(String szTemplate)
    {		
		// The template is applied first. Name and number are then rewritten from rows 1 and 2, so
		// the values typed on page 0 are kept over the template's, and the page is reloaded.
		m_CertInfo.CertificateSaveFromTemplate(szTemplate);

		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));	
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));		

		if (!m_ListAdapter.getItemValue(2).equals(""))
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
										
		onPageLoad();								
    }    
    
	public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber) 
	{
		// The copy is made before writing, so the new name, number and Template flag ("1" for
		// template, "0" otherwise) land in the saved-as certificate.
		m_CertInfo.CertificateSaveAs();

		m_CertInfo.CertificateWrite("Certificates", "Name", szName);	
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);	
									
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) 
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");	
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");	
				
		// Only page 0 shows name and number, so a reload is needed only there. The launching
		// intent is then updated for the copy.
		if (m_CertInfo.GetPageCurrent() == 0)
			onPageLoad();				

		m_CertInfo.CertificateUpdateIntent(getIntent());				
	}	   

	public void onPage2_Load()
	{
		// Rows are 1 name, 2 to 4 address lines and 5 postcode, the positions onPage2_Save reads.
		m_ListAdapter.addItemSectionHeader("Customer Address");

		String szTemp;

		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientName"); 
		m_ListAdapter.addItemEditLeftWithList("Name:", szTemp, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);			            

		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress1"); 
		m_ListAdapter.addItemEditLeftWithList("Address:", szTemp, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);			            

		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szTemp = m_CertInfo.CertificateRead("Certificates", "ClientPostCode"); 
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);			            
	}

	public void onPage2_Save() 
	{
		// ClientID is reset to "-1", and the five values are also sent to
		// Common.UpdateAddressBook.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");

		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));	
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));	

		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));	
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));	
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2),
				               	     m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4),
				               	     m_ListAdapter.getItemValue(5), "-1", "0", this);			
	}

	public void onPage3_Load()
	{
		// Rows 1 to 8 are the appliance fields, row 9 is a second header, and rows 10 to 12 are
		// the tick rows. Each tick row reads its own position (0 to 2) from the single
		// Documentation string.
		m_ListAdapter.addItemSectionHeader("Appliance Details");

		String szTemp;

		szTemp = m_CertInfo.CertificateRead("Main", "PlantRoomRef"); 
		m_ListAdapter.addItemEditRight("Plant Room ref:", szTemp);
	
		szTemp = m_CertInfo.CertificateRead("Main", "NumberBoilers"); 
		m_ListAdapter.addItemEditRight("Number of Boilers:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "BoilerManufacturer");
		m_ListAdapter.addItemEditRight("Boiler Manufacturer:", szTemp);			            

		szTemp = m_CertInfo.CertificateRead("Main", "BoilerType"); 
		m_ListAdapter.addItemComboRight("Boiler Type:", szTemp, "AppBoilerType");

		szTemp = m_CertInfo.CertificateRead("Main", "BoilerOutput");
		m_ListAdapter.addItemEditRight("Boiler Output:", szTemp);			            

		szTemp = m_CertInfo.CertificateRead("Main", "FuelType");
		m_ListAdapter.addItemComboRight("Flue Type:", szTemp, "AppFlueType");			            

		szTemp = m_CertInfo.CertificateRead("Main", "BurnerType"); 
		m_ListAdapter.addItemComboRight("Burner Type:", szTemp, "AppBurnerType");


		szTemp = m_CertInfo.CertificateRead("Main", "BurnerModel"); 
		m_ListAdapter.addItemComboRight("Burner Model:", szTemp, "AppBurnerModel");
		
		m_ListAdapter.addItemSectionHeader("Availability Of Generic Documentation");

		szTemp = m_CertInfo.CertificateRead("Main", "Documentation"); 
		        
		m_ListAdapter.addItemCheckTickNA("Instruction manuals", szTemp, 0);			            
		m_ListAdapter.addItemCheckTickNA("Risk assessment", szTemp, 1);			            
		m_ListAdapter.addItemCheckTickNA("Method statement", szTemp, 2);			            
		 
	}
	
	public void onPage3_Save() 
	{		
		m_CertInfo.CertificateWrite("Main", "PlantRoomRef", m_ListAdapter.getItemValue(1));	
		m_CertInfo.CertificateWrite("Main", "NumberBoilers", m_ListAdapter.getItemValue(2));	
		m_CertInfo.CertificateWrite("Main", "BoilerManufacturer", m_ListAdapter.getItemValue(3));	
		m_CertInfo.CertificateWrite("Main", "BoilerType", m_ListAdapter.getItemValue(4));	
		m_CertInfo.CertificateWrite("Main", "BoilerOutput", m_ListAdapter.getItemValue(5));	
		m_CertInfo.CertificateWrite("Main", "FuelType", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "BurnerType", m_ListAdapter.getItemValue(7));	
		m_CertInfo.CertificateWrite("Main", "BurnerModel", m_ListAdapter.getItemValue(8));	

		String szTemp;
		
		// The three tick values from rows 10, 11 and 12 are joined in order into one Documentation
		// string, which the load method splits back by position.
		szTemp  = m_ListAdapter.getItemValue(10);
		szTemp += m_ListAdapter.getItemValue(11);
		szTemp += m_ListAdapter.getItemValue(12);		

		m_CertInfo.CertificateWrite("Main", "Documentation", szTemp);	
	}

	public void onPage4_Load()
	{
		// Ten pairs follow, each a pass/fail row and then a comments row, backed by tables
		// GasDefects1 to GasDefects10.
		m_ListAdapter.addItemSectionHeader("Commercial Oil Firing Service Schedule");

		String szTemp;

		szTemp = m_CertInfo.CertificateRead("GasDefects1", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Oil storage", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects1", "FaultDetails");
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects2", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Oil supply system", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects2", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects3", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Air supply", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects3", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects4", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Chimney/flue", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects4", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects5", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Electrical safety", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects5", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects6", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Heat exchanger", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects6", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects7", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Combustion chamber", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects7", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects8", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Pressure jet burner", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects8", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects9", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Appliance safety controls", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects9", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

		szTemp = m_CertInfo.CertificateRead("GasDefects10", "Item"); 
		m_ListAdapter.addItemTextPassFailNA("Heating system", szTemp);
		szTemp = m_CertInfo.CertificateRead("GasDefects10", "FaultDetails"); 
		m_ListAdapter.addItemComboBottom("Comments:", szTemp, "Observation");

	}

	public void onPage4_Save() 
	{
		int 	i, nPosition;
		int	    nIndexItem, nIndexDetails;
		String 	szXMLTable;
		
		nIndexItem 	  = 1;
		nIndexDetails = 2;

		// The item index steps 1, 3 ... 19 and the details index steps 2, 4 ... 20. For example, i
		// = 3 writes GasDefects3 from rows 5 and 6 with Positions "2".
		for (i = 1, nPosition = 1; i < 11; i++, nPosition++)
		{
			szXMLTable = "GasDefects" + i;

			m_CertInfo.CertificateWrite(szXMLTable, "CertificateID", "-1");
			m_CertInfo.CertificateWrite(szXMLTable, "ContinuationID", "-1");
			m_CertInfo.CertificateWrite(szXMLTable, "Positions", String.valueOf(nPosition-1));	
			m_CertInfo.CertificateWrite(szXMLTable, "Item", m_ListAdapter.getItemValue(nIndexItem));	
			m_CertInfo.CertificateWrite(szXMLTable, "FaultDetails", m_ListAdapter.getItemValue(nIndexDetails));
			
			nIndexItem   += 2;
			nIndexDetails += 2;
		}	
	}

	public void onPage5_Load()
	{
		// Rows are 0 header, 1 static text, 2 comments, and 3 to 5 the warning ticks, which share
		// positions 0 to 2 of the Warnings string.
		m_ListAdapter.addItemSectionHeader("Important Comments");

		String szTemp;

		m_ListAdapter.addItemStatic("The comments may include advice on remedial work necessary to enable the installation to comply with the requirements of the Building Regulations, Control of Pollution Regulations and British Standards.");

		szTemp = m_CertInfo.CertificateRead("Main", "Comments"); 
		m_ListAdapter.addItemEditMultiWithList("Comments:", szTemp, "AppComments", R.drawable.icon_listitem_quicklist);

		szTemp = m_CertInfo.CertificateRead("Main", "Warnings"); 

		m_ListAdapter.addItemCheckTickNA("1. A warning label has been affixed to the equipment", szTemp, 0);			            
		m_ListAdapter.addItemCheckTickNA("2. It is strongly recommended these faults are remedied urgently", szTemp, 1);			            
		m_ListAdapter.addItemCheckTickNA("3. The equipment should not be used until the faults are rectified", szTemp, 2);			            
	}

	public void onPage5_Save() 
	{
		m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(2));

		String szTemp;

		// Rows 3 to 5 are joined in order into Warnings. The comment text is also added to the
		// AppComments quick list.
		szTemp  = m_ListAdapter.getItemValue(3);
		szTemp += m_ListAdapter.getItemValue(4);
		szTemp += m_ListAdapter.getItemValue(5);

		m_CertInfo.CertificateWrite("Main", "Warnings", szTemp);	

		Common.UpdateQuickList("AppComments", m_ListAdapter.getItemValue(2), this);
	}

	public void onPage6_Load()
	{
		// Rows are 0 header, 1 static, 2 printout, then fourteen groups of a bold label and two
		// stage rows starting at row 3. The two nozzle rows come last, at 45 and 46.
		m_ListAdapter.addItemSectionHeader("Test Results");

		String szTemp;

		m_ListAdapter.addItemStatic("It is important to keep a record of the combustion analysis results - if they have been carried out electronically a copy of the printout should be attached to all copies of the service schedule and report.");

		szTemp = m_CertInfo.CertificateRead("Main", "PrintoutAttached"); 
		m_ListAdapter.addItemCheckYesNoNA("Print out attached?", szTemp, 0);

		m_ListAdapter.addItemStaticB("Pump pressure (bar):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult1"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult2"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Pump vacuum (bar):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult16"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult17"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Nett efficiency (%):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult3"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult4"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Gross efficiency (%):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult18"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult19"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Smoke No.:");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult5"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult6"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Draught (mmWG):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult20"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult21"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Flue gas temperature (C):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult7"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult8"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("CO (ppm):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult22"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult23"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("CO2 (%):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult9"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult10"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Excess air (%):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult24"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult25"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("COx (ppm):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult11"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult12"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("NOx (ppm):");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult26"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult27"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Head setting:");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult13"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult14"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		m_ListAdapter.addItemStaticB("Air setting:");

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult28"); 
		m_ListAdapter.addItemEditRight("Stage 1:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult29"); 
		m_ListAdapter.addItemEditRight("Stage 2:", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult15"); 
		m_ListAdapter.addItemEditRight("Nozzle 1 (size/angle/pattern):", szTemp);

		szTemp = m_CertInfo.CertificateRead("Main", "TestResult30"); 
		m_ListAdapter.addItemEditRight("Nozzle 2 (size/angle/pattern):", szTemp);
	}

	public void onPage6_Save() 
	{
		// The save indexes skip each bold label. For example, the third group's label is row 9, so
		// Nett efficiency stages are rows 10 and 11, stored as TestResult3 and TestResult4. The
		// TestResult numbers follow the document keys, not the on-screen order.
		m_CertInfo.CertificateWrite("Main", "PrintoutAttached", m_ListAdapter.getItemValue(2));	

		m_CertInfo.CertificateWrite("Main", "TestResult1", m_ListAdapter.getItemValue(4));	
		m_CertInfo.CertificateWrite("Main", "TestResult2", m_ListAdapter.getItemValue(5));	
		m_CertInfo.CertificateWrite("Main", "TestResult16", m_ListAdapter.getItemValue(7));	
		m_CertInfo.CertificateWrite("Main", "TestResult17", m_ListAdapter.getItemValue(8));	
		m_CertInfo.CertificateWrite("Main", "TestResult3", m_ListAdapter.getItemValue(10));	
		m_CertInfo.CertificateWrite("Main", "TestResult4", m_ListAdapter.getItemValue(11));	
		m_CertInfo.CertificateWrite("Main", "TestResult18", m_ListAdapter.getItemValue(13));	
		m_CertInfo.CertificateWrite("Main", "TestResult19", m_ListAdapter.getItemValue(14));	
		m_CertInfo.CertificateWrite("Main", "TestResult5", m_ListAdapter.getItemValue(16));	
		m_CertInfo.CertificateWrite("Main", "TestResult6", m_ListAdapter.getItemValue(17));	
		m_CertInfo.CertificateWrite("Main", "TestResult20", m_ListAdapter.getItemValue(19));	
		m_CertInfo.CertificateWrite("Main", "TestResult21", m_ListAdapter.getItemValue(20));	
		m_CertInfo.CertificateWrite("Main", "TestResult7", m_ListAdapter.getItemValue(22));	
		m_CertInfo.CertificateWrite("Main", "TestResult8", m_ListAdapter.getItemValue(23));	
		m_CertInfo.CertificateWrite("Main", "TestResult22", m_ListAdapter.getItemValue(25));	
		m_CertInfo.CertificateWrite("Main", "TestResult23", m_ListAdapter.getItemValue(26));	
		m_CertInfo.CertificateWrite("Main", "TestResult9", m_ListAdapter.getItemValue(28));	
		m_CertInfo.CertificateWrite("Main", "TestResult10", m_ListAdapter.getItemValue(29));	
		m_CertInfo.CertificateWrite("Main", "TestResult24", m_ListAdapter.getItemValue(31));	
		m_CertInfo.CertificateWrite("Main", "TestResult25", m_ListAdapter.getItemValue(32));	
		m_CertInfo.CertificateWrite("Main", "TestResult11", m_ListAdapter.getItemValue(34));	
		m_CertInfo.CertificateWrite("Main", "TestResult12", m_ListAdapter.getItemValue(35));	
		m_CertInfo.CertificateWrite("Main", "TestResult26", m_ListAdapter.getItemValue(37));	
		m_CertInfo.CertificateWrite("Main", "TestResult27", m_ListAdapter.getItemValue(38));	
		m_CertInfo.CertificateWrite("Main", "TestResult13", m_ListAdapter.getItemValue(40));	
		m_CertInfo.CertificateWrite("Main", "TestResult14", m_ListAdapter.getItemValue(41));	
		m_CertInfo.CertificateWrite("Main", "TestResult28", m_ListAdapter.getItemValue(43));	
		m_CertInfo.CertificateWrite("Main", "TestResult29", m_ListAdapter.getItemValue(44));	
		m_CertInfo.CertificateWrite("Main", "TestResult15", m_ListAdapter.getItemValue(45));	
		m_CertInfo.CertificateWrite("Main", "TestResult30", m_ListAdapter.getItemValue(46));	
	}

	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Signatures");

		String szTemp;		

		// Rows are 0 header, 1 bold label, 2 name, 3 signature and 4 date, so the save reads rows
		// 2 and 4.
		m_ListAdapter.addItemStaticB("Report Received By:");
		
		szTemp = m_CertInfo.CertificateRead("Main", "ReceivedName"); 
		m_ListAdapter.addItemEditLeft("Name:", szTemp, 140);

		// The signature file name comes from DateCreated. Its folder is "templates/" when the
		// Template flag is "1" and "certificates/" otherwise.
		szTemp = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		
		if (m_CertInfo.CertificateRead("Certificates", "Template").equals("1"))
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szTemp + ".signature");
		else
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szTemp + ".signature"); 						
		
		szTemp = m_CertInfo.CertificateRead("Main", "DateSign2"); 
		// The stored date passes through Common.GetDateUK for display, and onPage7_Save sends it
		// back through Common.GetDateUS. A change to one conversion needs the other to match.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szTemp), 140);
	}

	public void onPage7_Save() 
	{		
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));	
		
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));	
	}

	public void onPage8_Load()
	{
		m_ListAdapter.addItemSectionHeader("Declaration");

		String szTemp;

		// Rows are 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone, 7 registration
		// number, 8 bold label, 9 engineer, 10 technician number and 11 date.
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szTemp, "Organisations", 165);
						                
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szTemp, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS);			            

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address2");
		// addItemEditLeft returns the new row's position, which is used to mark the second and
		// third address lines as not required, so validation passes them when empty.
		int nIndex = m_ListAdapter.addItemEditLeft("", szTemp, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS);			            
		m_ListAdapter.setItemRequired(nIndex, false);

		m_ListAdapter.setItemRequired(nIndex, false);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nIndex = m_ListAdapter.addItemEditLeft("", szTemp, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS);			            
		m_ListAdapter.setItemRequired(nIndex, false);

		m_ListAdapter.setItemRequired(nIndex, false);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 165, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);			            

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTemp, 165, InputType.TYPE_CLASS_NUMBER);			            

		szTemp = m_CertInfo.CertificateRead("Organisation1", "GasNo");		
		m_ListAdapter.addItemEditLeft("Company Reg No:", szTemp, 165, InputType.TYPE_CLASS_NUMBER);			            

		m_ListAdapter.addItemStaticB("Report Issued By:");

		// The engineer shown comes from the NameID1 entry, and its name and registration number
		// fill rows 9 and 10.
		ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");
		
		m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 165);			            
		m_ListAdapter.addItemEditLeft("Technician Reg No:", engineer.szGasIDNo, 165);			            
		
		szTemp = m_CertInfo.CertificateRead("Main", "DateSign1"); 
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szTemp), 165);
	}
	
	public void onPage8_Save() 
	{
		// The organisation is written inline under Organisation1 with OrganisationID "-1", instead
		// of as a link to a stored organisation.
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

		// NameID1 and SignatureID1 are reset to "-1" before the engineer and signature are set
		// again from rows 9 and 10.
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");		
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");

		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), "-1", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));

		// Row 11 goes through Common.GetDateUS before it is stored as DateSign1, the reverse of
		// the display conversion on load.
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
	}

	public void onPage9_LoadContinuation()
	{
		// Continuation pages are built by ItemCertInfo straight into the shared adapter, so their
		// row layout is defined there.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage9_SaveContinuation() 
	{
		// Continuation rows are saved back by ItemCertInfo, which reads the same adapter it filled
		// on load.
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
	
	public boolean onUpdateXML(boolean bClose) 
	{
		// This chain must match the index order in onPageLoad, so the rows on screen go to the
		// save method that matches the page that built them.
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
		else if (m_CertInfo.GetPageCurrent() == 7)
			onPage8_Save();
		else
			onPage9_SaveContinuation();

		// Passing true also saves the certificate and closes it, after which it must be reopened
		// before further edits, as onCreate does.
		if (bClose)
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		// Every path returns true.
		return true;
	}	
}
