package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	/**
	 * The adapter's item order is relied on by index. On page 1, index 1 is the reference, index 2
	 * the number and index 3 the template combo, with the section header at index 0.
	 */
	private MultiListAdapter	m_ListAdapter;
	private MultiListView		m_ListView;
	private ItemCertInfo 	m_CertInfo;
	/**
	 * This is passed only to page 8's loader, and it starts out empty.
	 */
	private String			m_szSearchDB = "";
	
	// button events
	public void onButtonValidate()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// update xml
		onUpdateXML(false);
		
		// cycle through pages and highlight required items
		int nPage = m_CertInfo.m_nPageCurrent;
		// Validation stops after the first page that has a missing required item. The user is then
		// left on that page rather than the page they started from.
		boolean bError = false;
		
		// Page 0 (the certificate info page) is skipped. Only pages 1 to m_nPageCountMain - 1 are
		// checked, so continuation pages at or beyond that count are never validated here.
		for(int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
		{
			// load page
			m_CertInfo.m_nPageCurrent = i;
			// Each page must be loaded into the adapter before it can be checked. This changes the
			// visible page as a side effect.
			onPageLoad();
			
			// cycle through items
			for(int j = 0; j < m_ListAdapter.getCount(); j++)
			{
				// highlight validation if not filled in
				if(m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
				{
					// Every empty required item on the failing page is highlighted, not just the
					// first one.
					m_ListAdapter.setItemValidating(j, true);
					
					// scroll to first error
					if(bError == false)
					{
						// Selecting the row above the first error leaves one row of context above
						// it. At row 0 there is no row above, so row 0 itself is selected.
						if(j > 0)
							m_ListView.setSelection(j - 1);
						else
							m_ListView.setSelection(j);
					}
					
					// set error found
					bError = true;
				}
			}
			
			// quit if error found
			if(bError == true)
				break;
		}
		
		// reload current page
		if(bError == false)
		{
			// reload
			m_CertInfo.m_nPageCurrent = nPage;
			// The original page is reloaded only when every page passed. On failure, the page with
			// the errors stays on screen.
			onPageLoad();
			
			// display information message
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            // This message is shown only when no required item was empty on any checked page.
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
            builder.create().show();
		}
	}
	
	public void onButtonAttachments()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// start attachment list activity
		Intent intentAttachments = new Intent(this, CertificateAttachments.class);
		
		// pass information to the next activity
		intentAttachments.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		
		// start attachment activity
		startActivityForResult(intentAttachments, 101);
	}
	
	public void onButtonNotes()
	{		
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// start notes activity
		Intent intentNotes = new Intent(this, CertificateNotes.class);
		
		// pass information to the next activity
		intentNotes.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		
		// start notes activity
		startActivityForResult(intentNotes, 103);
	}
	
	public void onButtonDelete()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// check security settings for this operation
		if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
            // display permission error
			Common.SetSecurityError("Permission denied.", this);
		}
		else
		{
			// create dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
			
			// setup message
			if(m_CertInfo.m_bTemplate)
				builder.setMessage("Are you sure you want to delete the current template?");
			else
				builder.setMessage("Are you sure you want to delete the current certificate?");
			
			// setup no button
            builder.setPositiveButton("No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
			
			// setup yes button
            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                	// delete certificate to recycle bin
                	m_CertInfo.CertificateDeleteToRecycleBin();
                	
                	// close certificate
                	finish();
                }
            });

			// create dialog
            builder.setCancelable(true);
            builder.create().show();
		}
	}
	
	public void onButtonSaveAs(final int nMenuId)
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// check security settings for this operation
		if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			// display permission error
			Common.SetSecurityError("Permission denied.", this);
		}
		else
		{
			// setup save as dialog
			String szFinalCertNumber = "", szTitle = "Save as New Certificate", szLabel = "You can enter your new certificate information below.";
			// Test results are always offered in this dialog, whatever the menu choice.
			boolean bTemplate = false;
			boolean bTestResults = true;
			
			// get certificate info
			if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
			{
				bTemplate = false;
				szFinalCertNumber = m_CertInfo.GetCertificateNumber();
			}
			else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			{
				bTemplate = true;
				szFinalCertNumber = "";
				szTitle = "Save as Template";
				szLabel = "You can enter your new template information below.";
			}
			else
			{				
				// handle conversions
				if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
				{
					szLabel = "You can enter your new Domestic Electrical Installation Condition Report information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				}
				else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
				{
					szLabel = "You can enter your new Domestic Electrical Installation Certificate information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
				}
				else if(m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
				{
					szLabel = "You can enter your new Electrical Installation Condition Report information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				}
				else
				{
					szLabel = "You can enter your new Electrical Installation Certificate information below.";
					szFinalCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE);
				}
			}

			// display save as information dialog
			ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szFinalCertNumber).setTemplate(bTemplate).setTestResults(bTestResults).setPositiveButton("Save", new ControlDialogSaveAsListener()
	        {
				@Override
			    public void onClick(DialogInterface dialog, String szCertName, String szCertNumber)
	            {
					// save next final number
					if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
					{
						// An empty number is not stored as the next number, so the sequence only
						// advances when a number was actually used.
						if(!szCertNumber.equals(""))
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
					}
					else if(nMenuId != ItemCertInfo.MENU_SAVEAS_TEMPLATE && !szCertNumber.equals(""))
					{
						if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
							m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
						else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
							m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
						else if(m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
							m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
						else
							m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
					}
					
					// handle conversions
					if(nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR ||
		               nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC ||
		               nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR ||
		               nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC )
						onPage1_SaveAsConvert(szCertName, szCertNumber);
					else
						onPage1_SaveAsNew(nMenuId, szCertName, szCertNumber);
	            }
	        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	        {
	            @Override
			    public void onClick(final DialogInterface dialog, final int id) 
	            {
	            }
	        }).build().show();
		}
	}
	
	public void onButtonSaveAs17thor18thEdition()
	{		
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// create dialog to convert current certificate
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to convert the current certificate to the 18th Edition?");
        // As with delete, "Yes" sits on the negative button.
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
            	// update xml
            	onUpdateXML(false);
            	
                // set edition to 18th and save
                m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
                // The certificate is saved and then closed. The activity is not reloaded under the
                // new edition here.
                m_CertInfo.CertificateSave();
                
                // close certificate
                finish();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
	}
	
	public void onButtonStatus(int nStatus)
	{
		// validate to update xml
		if(onUpdateXML(false) == false)
			return;
		
    	// update options menu status
    	m_CertInfo.UpdateOptionsMenuStatus(nStatus);
	}
	
	public void onButtonAutoFill(int nAutoFill)
	{
		// validate to update xml
		if(onUpdateXML(false) == false)
			return;
		
		// update options menu auto fill
		m_CertInfo.UpdateOptionsMenuAutoFill(nAutoFill, m_ListAdapter);
	}
	
	public void onButtonReminder()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// validate to update xml before saving changes
		onUpdateXML(true);
		
		// start reminder view activity
		Intent intentReminders = new Intent(this, RemindersAdd.class);
		
		// pass information to the next activity
		intentReminders.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		
		// start reminder activity
		startActivityForResult(intentReminders, 104);
	}
	
	public void onButtonContinuationAdd(final int nType)
	{
		// validate to update xml
		if(onUpdateXML(false) == false)
			return;
		
		// add continuation page    	
    	m_CertInfo.CertificateContinuation_Add(nType);
    	
    	// set to last page for now (until continuation loaded)
    	m_CertInfo.SetPageLast();
    	
    	// reload page
    	onPageLoad();
	}
	
	public void onButtonContinuationRemove()
	{
		// hide keyboards before scrolling
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// create dialog to delete current continuation page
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
            	// remove continuation page
        		m_CertInfo.CertificateContinuation_Remove();
        		
            	// default to first page
        		m_CertInfo.SetPageFirst();
        		
            	// reload main page
        		onPageLoad();
            }
        });
        
        builder.setCancelable(true);
        builder.create().show();
	}
	
	public void onPageLoad()
	{
		// clear list view
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		
		// add items
        if(m_CertInfo.GetPageCurrent() == 0)
        	onPage1_Load();
        else if(m_CertInfo.GetPageCurrent() == 1)
        	onPage2_Load();
        else if(m_CertInfo.GetPageCurrent() == 2)
        	onPage3_Load();
        else if(m_CertInfo.GetPageCurrent() == 3)
        	onPage4_Load();
        else if(m_CertInfo.GetPageCurrent() == 4)
        	onPage5_Load();
        else if(m_CertInfo.GetPageCurrent() == 5)
        	onPage6_Load();
        else if(m_CertInfo.GetPageCurrent() == 6)
        	onPage7_Load();
        else if(m_CertInfo.GetPageCurrent() == 7)
        	onPage8_Load(m_szSearchDB);
        else if(m_CertInfo.GetPageCurrent() == 8)
        	onPage9_Load();
        else if(m_CertInfo.GetPageCurrent() == 9)
        	onPage10_Load();
        else
        	onPage11_LoadContinuation();
		
        // update list view
		m_ListView.setAdapter(m_ListAdapter);
		
		// set top/back button
        Button buttonBack = ((Button)findViewById(R.id.backbutton));            
        // Back is disabled on the first page and Next on the last, so navigation cannot leave the
        // page range.
        if(m_CertInfo.GetPageFirst())
            buttonBack.setEnabled(false);
        else
            buttonBack.setEnabled(true);
        
        // set bottom/next button
        Button buttonNext = ((Button)findViewById(R.id.nextbutton));
        if(m_CertInfo.GetPageLast())
            buttonNext.setEnabled(false);
        else
            buttonNext.setEnabled(true);  
	}
	
	public void onPage1_Load()
	{
		// add items
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		// load certificate name
		String szName = "";
		// A document with no root means a certificate that has not been saved yet. In that case
		// the name is generated instead of read.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
			szName = m_CertInfo.GetCertificateNameNew(false);
		else
			szName = m_CertInfo.CertificateRead("Certificates", "Name");
		
		// add name
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);
		
		// load certificate number
		String szCertificateNumber = "";
		// For unsaved certificates, the next number is offered. It is only recorded as used in
		// onPage1_Save.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
			szCertificateNumber = m_CertInfo.GetCertificateNumber();
		else
			szCertificateNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		
		// add number
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);
		
    	// new certificates
    	if(m_CertInfo.m_pXMLDoc.getRoot() == null)
    	{
    		// display template control if templates found
    		if(m_CertInfo.GetTemplateFound())
    		{
    			// add templates
    			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
    			// Index 3 is the template combo, because it was added after the header (0), the
    			// reference (1) and the number (2). Adding an item earlier on this page shifts
    			// this index.
    			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
    		}
    	}
	}
	
	public void onPage1_Save()
	{
		// process new certificate
    	if(m_CertInfo.m_pXMLDoc.getRoot() == null)
    	{
			// create a new certificate
    		m_CertInfo.CertificateNew(true);
			
			// default to version 17.3
			m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
	
			// write main table
    		m_CertInfo.CertificateWrite("Main", "Table", "ElectricalInstallation");
    		// A new record is marked with ID -1.
    		m_CertInfo.CertificateWrite("Main", "ID", "-1");		
    		m_CertInfo.CertificateWrite("Main", "Extent", "None");
    		
    		// write supply phases
    		m_CertInfo.CertificateWrite("Main", "Phases", "2");
    		// Phases2 is stored as it stands, together with Phases.
    		m_CertInfo.CertificateWrite("Main", "Phases2", "12222");
    		
    		// write main supply info (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "NomVoltageU", "400");
    		m_CertInfo.CertificateWrite("Main", "NomVoltageU0", "230");
    		m_CertInfo.CertificateWrite("Main", "NomFrequency", "50");
    		m_CertInfo.CertificateWrite("Main", "NoSupplies", "1");
    		m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
    		m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
    		m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
    		m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
    		m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
    		m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
    		m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
    		
    		// write inspection items 1300 and 1301
    		m_CertInfo.CertificateSetInspectionByPos2("1300", "N/A", "N/A", "");
    		m_CertInfo.CertificateSetInspectionByPos2("1301", "N/A", "N/A", "");
    		
    		// write other main info (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
    		m_CertInfo.CertificateWrite("Main", "Pages", "N/A");
    		
    		// write distribution board attribs (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
    		m_CertInfo.CertificateWrite("Main", "MainBoard", "1");
    		m_CertInfo.CertificateWrite("Main", "DBSupply", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBType", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRating", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBPhases", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBNomVoltage", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRCDType", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRCDPoles", "N/A");
    		m_CertInfo.CertificateWrite("Main", "DBRCDl", "N/A");
    		m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
    		m_CertInfo.CertificateWrite("Main", "ConfirmSupply", "2");
    		m_CertInfo.CertificateWrite("Main", "RCDZs", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDl", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDAtl", "N/A");
    		m_CertInfo.CertificateWrite("Main", "RCDAt5l", "N/A");
    			
    		// write amended dates (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "DesignAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "DesignAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "DesignDetails", "None");
    		m_CertInfo.CertificateWrite("Main", "ConsAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "ConsAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "ConsDetails", "None");
    		m_CertInfo.CertificateWrite("Main", "InspAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "InspAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "InspDetails", "None");
    		m_CertInfo.CertificateWrite("Main", "AllAmended", "2015");
    		m_CertInfo.CertificateWrite("Main", "AllAmended2", "2008");
    		m_CertInfo.CertificateWrite("Main", "AllDetails", "None");    		
    		m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
    	    	
    		// write risk assessment value (set UK defaults)
    		m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
    		
			// write default information 
    		m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID1");
    		
    		// set default engineers
    		m_CertInfo.CertificateSetDefaultEngineer("Name1", "AllNameID1", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name2", "AllNameID2", "EngineerDefaultAllQS");
    		m_CertInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");
    		m_CertInfo.CertificateSetDefaultSignature("Signature1", "AllSignatureID1", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultSignature("Signature2", "AllSignatureID2", "EngineerDefaultAllQS");
    		m_CertInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");
    		m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");
    		m_CertInfo.CertificateSetDefaultEngineer("Name4", "DesignNameID1", "EngineerDefaultDesign1");
    		m_CertInfo.CertificateSetDefaultSignature("Signature4", "DesignSignatureID1", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name5", "DesignNameID2", "EngineerDefaultDesign2");
    		m_CertInfo.CertificateSetDefaultSignature("Signature5", "DesignSignatureID2", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name6", "ConsNameID", "EngineerDefaultConstruction");
    		m_CertInfo.CertificateSetDefaultSignature("Signature6", "ConsSignatureID", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name7", "InspNameID1", "EngineerDefaultInspection");
    		m_CertInfo.CertificateSetDefaultSignature("Signature7", "InspSignatureID1", "EngineerDefaultAll");
    		m_CertInfo.CertificateSetDefaultEngineer("Name8", "InspNameID2", "EngineerDefaultInspectionQS");
    		m_CertInfo.CertificateSetDefaultSignature("Signature8", "InspSignatureID2", "EngineerDefaultAll");
    		
    		// get next certificate number if used
    		if(m_ListAdapter.getItemValue(2).equals("") == false)
    			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
				
			// update certificate details from intent
			m_CertInfo.CertificateUpdateIntent(getIntent());
    	}
    	
    	// set certificate name
		String szName = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced by a generated name, so a certificate is never saved
		// without a name.
		if(szName.equals(""))
			szName = m_CertInfo.GetCertificateNameNew(true);
		
		// certificates main attributes
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		// The number is written as typed, and it may be empty.
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

}
