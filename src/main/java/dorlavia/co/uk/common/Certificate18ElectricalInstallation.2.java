package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener,
		OnItemDragDropListener, OnItemUpdatedListener
{
	private ItemCertInfo m_CertInfo;
	private MultiListAdapter m_ListAdapter;
	private MultiListView m_ListView;
	private String m_szSearchDB = "";

// Standard Control Operations
	public void onButtonValidate()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Update XML
			this.onUpdateXML(false);

		// Validate all fields in the certificate, starting from page 2
			int nPageCurrent = this.m_CertInfo.m_nPageCurrent;
			// Becomes true at the first empty required item. After that the scroll position stays
			// fixed and the outer loop ends once the current page is finished.
			boolean bValidationError = false;
						
			// Starts at 1, so page 0 (the certificate name and number) is never validated. Only
			// the main pages below m_nPageCountMain are walked, so continuation pages are skipped.
			for ( int i = 1; i < this.m_CertInfo.m_nPageCountMain; i++ )
			{
				// Load page
					this.m_CertInfo.m_nPageCurrent = i;
					// Loading a page rebuilds the adapter, so the required and empty checks below
					// always read the page being validated. On a failure the loop stops here and
					// this page stays on screen, not the page the user started from.
					this.onPageLoad();
				
				// Validate
					for ( int j = 0; j < this.m_ListAdapter.getCount(); j++ )
					{
						if ( this.m_ListAdapter.getItemRequired(j) )
						{
							// Only required rows are checked, and only when empty. Every empty
							// required row on the failing page is marked, not just the first one.
							if ( this.m_ListAdapter.getItemEmpty(j) )
							{
								// Show validation error
									this.m_ListAdapter.setItemValidating(j, true);
								
								// Set scrolling position
									if ( bValidationError == false )
									{
										// Scroll to the row above the first failing item so it is
										// not pinned to the top edge. For example, a failure at
										// index 5 selects index 4, while a failure at index 0
										// stays at 0.
										if ( j > 0 )
											this.m_ListView.setSelection(j - 1);
										else
											this.m_ListView.setSelection(j);
									}
								
								// Flag Error
									bValidationError = true;
							}
						}
					}
					
				// Break from loop
					if ( bValidationError )
						break;
			}

		// Display success message
			if ( bValidationError == false )
			{
				// Reset initial page
					this.m_CertInfo.m_nPageCurrent = nPageCurrent;
					// Reached only when every page passed. It restores the page the user was on
					// before validation moved through the others.
					this.onPageLoad();

				// Display message
					AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
					alertDialog.setTitle(R.string.app_name);
					alertDialog.setMessage(("The current certificate has been successfully validated."));
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
							   {
									@Override
									public void onClick(DialogInterface dialog, int which) { 
										dialog.cancel();
									}
								});
					alertDialog.setCancelable(true);
					alertDialog.create().show();
			}
	}
	public void onButtonAttachments()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Startup Activity using current certificate's intent information
			Bundle bundle = this.getIntent().getExtras();
			// The same "data" parcel that opened this activity is passed on, so the child screen
			// edits the same certificate. The request codes 101, 103 and 104 tell the results
			// apart.
			Intent intent = new Intent(this, CertificateAttachments.class);
			// This assumes the launching intent had extras. getExtras() returns null otherwise,
			// and the call here would then throw.
			intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
			this.startActivityForResult(intent, 101);
	}
	public void onButtonNotes()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Startup Activity using current certificate's intent information
			Bundle bundle = this.getIntent().getExtras();
			Intent intent = new Intent(this, CertificateNotes.class);
			intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
			this.startActivityForResult(intent, 103);
	}
	public void onButtonDelete()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Check security settings
			if ( Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") )
			{
				Common.SetSecurityError("Permission denied.", this);
				return;
			}
		
		// Confirm delete
			AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
			alertDialog.setTitle(R.string.app_name);
	
			if ( this.m_CertInfo.m_bTemplate )
				alertDialog.setMessage(("Are you sure you want to delete the current template?"));
			else
				alertDialog.setMessage(("Are you sure you want to delete the current certificate?"));
			// The buttons are swapped so that the positive slot holds "No" and the negative slot
			// holds "Yes". Any change to the button roles must keep the delete action attached to
			// "Yes".
			alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								dialog.cancel();
							}
						});
			alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The certificate is moved to the recycle bin rather than erased,
								// and the activity closes because nothing remains to show.
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateDeleteToRecycleBin();
								finish();
							}
						});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
	}
	public void onButtonSaveAs(final int nMenuId)
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Check security settings
			if ( Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") )
			{
				Common.SetSecurityError("Permission denied.", this);
				return;
			}

		// Determine dialog label
			String szInformation;
			String szCertificateNumber = "";
			String szTitle = "Save as New Certificate";
			boolean bTemplate = false;
			// A plain copy and a template use the certificate's own numbering. Every other menu id
			// is a conversion, so it takes the next number from the opposite certificate type.
			if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
			{
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber();
				szInformation = "You can enter your new certificate information below.";
			}
			else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
			{
				szCertificateNumber = "";
				szTitle = "Save as Template";
				szInformation = "You can enter your new template information below.";
				bTemplate = true;
			}
			else if ( this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE )
			{
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				szInformation = "You can enter your new Domestic Electrical Installation Condition Report information below.";
			}
			else if ( this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT )
			{
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
				szInformation = "You can enter your new Domestic Electrical Installation Certificate information below.";
			}
			else if ( this.m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE )
			{
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				szInformation = "You can enter your new Electrical Installation Condition Report information below.";
			}
			else
			{
				// The fallback branch covers every id not matched above. It treats the current
				// certificate as an industrial condition report and converts it to an installation
				// certificate.
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE);
				szInformation = "You can enter your new Electrical Installation Certificate information below.";
			}
			
			
			ControlDialogSaveAs.with(this)
			  .setTitle(szTitle)
			  .setLabel(szInformation)
			  .setCertNumber(szCertificateNumber)
			  .setTemplate(bTemplate)
			  .setTestResults(true)
			  .setPositiveButton("Save", new ControlDialogSaveAsListener() {
				  @Override
				  public void onClick(DialogInterface dialog, String szCertificateName, String szCertificateNumber)
				  {
					  // Set certificate number
					  if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
					  {
						  // An empty number leaves the stored next-number counter unchanged. A
						  // template never updates any counter.
						  if ( !szCertificateNumber.equals("") )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(szCertificateNumber.toString());
					  }
					  else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
					  {
						  // No code required
					  }
					  else if ( szCertificateNumber.equals("") == false )
					  {
						  // The counter that advances is the one for the target type of the
						  // conversion, matching the number offered in the dialog above.
						  if ( Certificate18ElectricalInstallation.this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertificateNumber.toString());
						  else if ( Certificate18ElectricalInstallation.this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertificateNumber.toString());
						  else if ( Certificate18ElectricalInstallation.this.m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertificateNumber.toString());
						  else
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertificateNumber.toString());
					  }
					  
					  // Update page based upon option selected
					  if ( nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC || nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC )
						  Certificate18ElectricalInstallation.this.onPage1_SaveAsConvert(szCertificateName, szCertificateNumber);
					  else
						  Certificate18ElectricalInstallation.this.onPage1_SaveAsNew(nMenuId, szCertificateName, szCertificateNumber);
				  }
			  })
			  .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int id) {
				      // No code required
				  }
			  }).build().show();
	}
	public void onButtonSaveAs17thor18thEdition() 
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);
	
		// Confirm decision
			AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
			alertDialog.setTitle(R.string.app_name);
			
			alertDialog.setMessage(("Are you sure you want to convert the current certificate to the 17th Edition?"));
			alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								dialog.cancel();
							}
						});
			alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    // Update XML
								Certificate18ElectricalInstallation.this.onUpdateXML(false);
	
								// Save information
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
								// The edition is rewritten to "17.3" and saved before the screen
								// closes, so the certificate reopens under the 17th Edition
								// layout.
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateSave();
								
								// Close certificate
								finish();
							}
						});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
	}
	public void onButtonStatus(final int nStatus)
	{
		// Update XML
			if ( !this.onUpdateXML(false) )
				return;

		// Update certificate status
			this.m_CertInfo.UpdateOptionsMenuStatus(nStatus);
	}
	public void onButtonAutoFill(final int nAutoFill)
	{
		// Update XML
			if ( !this.onUpdateXML(false) )
				return;

		// Auto-fill certificate fields
			this.m_CertInfo.UpdateOptionsMenuAutoFill(nAutoFill, this.m_ListAdapter);
	}
	public void onButtonReminder()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Update XML
			this.onUpdateXML(true);
	
		// Startup Activity using current certificate's intent information
			Bundle bundle = this.getIntent().getExtras();
			Intent intent = new Intent(this, RemindersAdd.class);
			intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
			this.startActivityForResult(intent, 104);
	}
	public void onButtonContinuationAdd(int nContinuation)
	{
		// Update XML
			if ( !this.onUpdateXML(false) )
				return;

		// Create continuation page
			this.m_CertInfo.CertificateContinuation_Add(nContinuation);
			// Jump to the newly added continuation page, which is the last one, before reloading.
			this.m_CertInfo.SetPageLast();

		// Reload page
			this.onPageLoad();
	}
	public void onButtonContinuationRemove()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Confirm decision
			AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
			alertDialog.setTitle(R.string.app_name);
	
			alertDialog.setMessage(("Are you sure you want to delete the current continuation page?"));
			alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								dialog.cancel();
							}
						});
			alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateContinuation_Remove();
								// After removal the current index may no longer exist, so
								// navigation returns to the first page.
								Certificate18ElectricalInstallation.this.m_CertInfo.SetPageFirst();
								Certificate18ElectricalInstallation.this.onPageLoad();
							}
						});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
	}

// Page Loading / Saving
	public void onPageLoad()
	{
		// Detach adapter from list so it can be modified
			this.m_ListView.setAdapter(null);
		
		// Remove all items from list
			this.m_ListAdapter.removeAll();
		
		// Display appropriate page
			if ( this.m_CertInfo.GetPageCurrent() == 0 )
				this.onPage1_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 1 )
				this.onPage2_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 2 )
				this.onPage3_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 3 )
				this.onPage4_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 4 )
				this.onPage5_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 5 )
				this.onPage6_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 6 )
			{
				// Only page 7 takes an argument: the current search text held in m_szSearchDB,
				// which starts empty.
				this.onPage7_Load(this.m_szSearchDB);
			}
			else if ( this.m_CertInfo.GetPageCurrent() == 7 )
				this.onPage8_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 8 )
				this.onPage9_Load();
			else
				this.onPage10_LoadContinuation();
		
		// Reattach adapter to list
			this.m_ListView.setAdapter(this.m_ListAdapter);
		
		// Disable "Back" button if we are on the first page
			Button pButtonBack = (Button) this.findViewById(R.id.backbutton);
			// The Back and Next buttons are refreshed on every load, because continuation pages
			// change which page is last.
			if ( this.m_CertInfo.GetPageFirst() )
				pButtonBack.setEnabled(false);
			else
				pButtonBack.setEnabled(true);

		// Disable "Next" button if we are on the last page
			Button pButtonNext = (Button) this.findViewById(R.id.nextbutton);
			if ( this.m_CertInfo.GetPageLast() )
				pButtonNext.setEnabled(false);
			else
				pButtonNext.setEnabled(true);
	}
	public void onPage1_Load()
	{
		this.m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		String szCertificateName = "";
		// A missing XML root means the certificate has not been saved yet, so defaults are
		// generated instead of stored values being read.
		if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
			szCertificateName = this.m_CertInfo.GetCertificateNameNew(false);
		else
			szCertificateName = this.m_CertInfo.CertificateRead("Certificates", "Name");
		this.m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertificateName);

		String szCertificateNumber = "";
		if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
			szCertificateNumber = this.m_CertInfo.GetCertificateNumber();
		else
			szCertificateNumber = this.m_CertInfo.CertificateRead("Certificates", "CertNumber");
		this.m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);

		if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			if ( this.m_CertInfo.GetTemplateFound() )
			{
				this.m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				// Index 3 assumes the section header at 0, the reference at 1 and the number at 2.
				// The template combo is added only for new certificates when a template exists.
				this.m_ListAdapter.setItemData(3, this.m_CertInfo.m_dwCertificateId);
			}
		}
	}
	/**
	 * New certificates get their full default field set here, once. The name and number are
	 * written on every save.
	 */
	public void onPage1_Save()
	{
		// Populate certificate with initial information
			if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
			{
				// Default xml fields
					this.m_CertInfo.CertificateNew(true);
					this.m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
					this.m_CertInfo.CertificateWrite("Main", "Table", "ElectricalInstallation");
					this.m_CertInfo.CertificateWrite("Main", "ID", "-1");
					this.m_CertInfo.CertificateWrite("Main", "Extent", "None");
					this.m_CertInfo.CertificateWrite("Main", "Phases", "2");
					this.m_CertInfo.CertificateWrite("Main", "Phases2", "12222");
					this.m_CertInfo.CertificateWrite("Main", "NomVoltageU", "400");
					this.m_CertInfo.CertificateWrite("Main", "NomVoltageU0", "230");
					this.m_CertInfo.CertificateWrite("Main", "NomFrequency", "50");
					this.m_CertInfo.CertificateWrite("Main", "NoSupplies", "1");
					this.m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
					this.m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
					this.m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
					this.m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
					this.m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
					this.m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
					// These set three inspection items by position code to N/A, the same as the
					// other unused fields defaulted here.
					this.m_CertInfo.CertificateSetInspectionByPos2("1300", "N/A", "N/A", "");
					this.m_CertInfo.CertificateSetInspectionByPos2("1301", "N/A", "N/A", "");
					this.m_CertInfo.CertificateSetInspectionByPos2("1302", "N/A", "N/A", "");
					this.m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
					this.m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
					this.m_CertInfo.CertificateWrite("Main", "MainBoard", "1");
					this.m_CertInfo.CertificateWrite("Main", "DBSupply", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBType", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRating", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBPhases", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBNomVoltage", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRCDType", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRCDPoles", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRCDl", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "ConfirmSupply", "2");
					this.m_CertInfo.CertificateWrite("Main", "RCDZs", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDl", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDAtl", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDAt5l", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DesignDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "ConsDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "InspDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "AllDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
					this.m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
					
					// Organisation
					this.m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID1");

					// Engineers
					this.m_CertInfo.CertificateSetDefaultEngineer("Name1", "AllNameID1", "EngineerDefaultAll");
					// Signature slots reuse the engineer default keys of the matching name slots,
					// so each default signature belongs to its default engineer.
					this.m_CertInfo.CertificateSetDefaultEngineer("Name2", "AllNameID2", "EngineerDefaultAllQS");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");

					// Signature
					this.m_CertInfo.CertificateSetDefaultSignature("Signature1", "AllSignatureID1", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature2", "AllSignatureID2", "EngineerDefaultAllQS");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");

					// Test Equipment
					this.m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

					// Design, construction and inspection
					this.m_CertInfo.CertificateSetDefaultEngineer("Name4", "DesignNameID1", "EngineerDefaultDesign1");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature4", "DesignSignatureID1", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name5", "DesignNameID2", "EngineerDefaultDesign2");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature5", "DesignSignatureID2", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name6", "ConsNameID", "EngineerDefaultConstruction");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature6", "ConsSignatureID", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name7", "InspNameID1", "EngineerDefaultInspection");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature7", "InspSignatureID1", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name8", "InspNameID2", "EngineerDefaultInspectionQS");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature8", "InspSignatureID2", "EngineerDefaultAll");
				
				// Store optional certificate number
					if ( !this.m_ListAdapter.getItemValue(2).equals("") )
						this.m_CertInfo.SetCertificateNumberNext(this.m_ListAdapter.getItemValue(2));
						
				// Update certificate intent information
					this.m_CertInfo.CertificateUpdateIntent(this.getIntent());
			}
			
		// Update certificate name, using a new default name if none was entered
			String szCertificateName = this.m_ListAdapter.getItemValue(1);
			// A blank reference gets a generated name, so the stored Name is never empty.
			if ( szCertificateName.equals("") )
				szCertificateName = this.m_CertInfo.GetCertificateNameNew(true);
			this.m_CertInfo.CertificateWrite("Certificates", "Name", szCertificateName);
			// The number is written as entered, even when empty, unlike the counter update above.
			this.m_CertInfo.CertificateWrite("Certificates", "CertNumber", this.m_ListAdapter.getItemValue(2));
	}
}
