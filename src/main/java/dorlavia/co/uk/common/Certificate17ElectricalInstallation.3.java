package dorlavia.co.uk.common;
import android.text.InputType;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	private ItemCertInfo m_CertInfo;
	private MultiListAdapter m_ListAdapter;

	/**
	 * Loads the chosen template into the current certificate, then writes back the name and
	 * certificate number still shown in list items 1 and 2. Both values are read before onPageLoad
	 * rebuilds the list.
	 */
	public void onPage1_SelchangeTemplate(String ID)
	{
		m_CertInfo.CertificateSaveFromTemplate(ID);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		// An empty certificate number leaves the next-number counter alone.
		if(m_ListAdapter.getItemValue(2).equals("") == false)
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

		onPageLoad();
	}

	/**
	 * Saves the current certificate as a copy under the given name and number. The Template flag
	 * is "1" only when the menu ID is MENU_SAVEAS_TEMPLATE; every other ID gives "0".
	 */
	public void onPage1_SaveAsNew(int MenuID, String Name, String CertNo)
	{
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", Name);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", CertNo);

		if(MenuID==ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		}
		else
		{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		}

		// The page is reloaded only when page 0 is showing, since the new name and number are
		// shown there.
		if(m_CertInfo.GetPageCurrent()==0)
		{
			onPageLoad();
		}

		// The intent is updated after the save-as, so it refers to the newly saved copy.
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	/**
	 * Builds a separate condition-report certificate from the one being edited. The new
	 * certificate starts from hard-coded defaults, default names, signatures and instruments, and
	 * "N/A" inspection items, then takes the address, selected "Main" fields, test results and
	 * continuations from the current certificate.
	 */
	public void onPage1_SaveAsConvert(String Name, String CertNo)
	{
		ItemCertInfo CertInfoConvert;

		CertInfoConvert = new ItemCertInfo(this);

		CertInfoConvert.CertificateNew(false);

		CertInfoConvert.CertificateWrite("File", "FormatVersion", "1.0");
		CertInfoConvert.CertificateWrite("Certificates", "PDA", "1");
		// An ID of -1 marks both the certificate row and the "Main" row as not yet stored.
		CertInfoConvert.CertificateWrite("Certificates", "ID", "-1");

		CertInfoConvert.CertificateWrite("Certificates", "Enabled", "1");
		CertInfoConvert.CertificateWrite("Certificates", "CertificateListID", Integer.toString(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT));
		CertInfoConvert.CertificateWrite("Certificates", "Name", Name);
		CertInfoConvert.CertificateWrite("Certificates", "CertNumber", CertNo);

		CertInfoConvert.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
		CertInfoConvert.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
		CertInfoConvert.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
		CertInfoConvert.CertificateWrite("Certificates", "Sample", "0");
		CertInfoConvert.CertificateWrite("Certificates", "Template", "0");
		CertInfoConvert.CertificateWrite("Certificates", "MultiSig", "0");

		// The status comes from the saved settings, not from the source certificate.
		CertInfoConvert.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this));

		CertInfoConvert.CertificateWrite("Certificates", "Edition", "18.0");
		CertInfoConvert.CertificateWrite("Main", "Table", "ElectricalCondition");
		CertInfoConvert.CertificateWrite("Main", "ID", "-1");

		CertInfoConvert.CertificateWrite("Main", "Extent", "None");
		CertInfoConvert.CertificateWrite("Main", "Premises", "2");
		CertInfoConvert.CertificateWrite("Main", "Observations", "12");
		CertInfoConvert.CertificateWrite("Main", "Codes1", "N/A");
		CertInfoConvert.CertificateWrite("Main", "Codes2", "N/A");
		CertInfoConvert.CertificateWrite("Main", "Codes3", "N/A");
		CertInfoConvert.CertificateWrite("Main", "Codes4", "N/A");

		CertInfoConvert.CertificateWrite("Main", "LiveConductors", "21222122222");
		CertInfoConvert.CertificateWrite("Main", "LiveConductors2", "N/A");
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage1", "240");
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage2", "230");
		CertInfoConvert.CertificateWrite("Main", "NominalFrequency", "50");
		CertInfoConvert.CertificateWrite("Main", "NoSupplies", "1");
		CertInfoConvert.CertificateWrite("Main", "MethodProtection", "ADS");
		CertInfoConvert.CertificateWrite("Main", "SupplyMaterial", "Copper");
		CertInfoConvert.CertificateWrite("Main", "VoltageRating", "240");
		CertInfoConvert.CertificateWrite("Main", "RCDCurrent", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDRatedTime", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDTime", "N/A");
		CertInfoConvert.CertificateWrite("Main", "ConductorMaterial", "Copper");
		CertInfoConvert.CertificateWrite("Main", "BondingMaterial", "Copper");
		CertInfoConvert.CertificateWrite("Main", "BondingOther", "N/A");
		CertInfoConvert.CertificateWrite("Main", "NextInspection", "10 Years");
		CertInfoConvert.CertificateWrite("Main", "DBDesignation", "D.B. 1");
		CertInfoConvert.CertificateWrite("Main", "MainBoard", "1");
		CertInfoConvert.CertificateWrite("Main", "DBSupply", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBType", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRating", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBPhases", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBNomVoltage", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRCDType", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRCDPoles", "N/A");
		CertInfoConvert.CertificateWrite("Main", "DBRCDl", "N/A");

		CertInfoConvert.CertificateWrite("Main", "TypeOfWiring", "N/A");
		CertInfoConvert.CertificateWrite("Main", "ConfirmSupply", "2");
		CertInfoConvert.CertificateWrite("Main", "RCDZs", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDl", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDAtl", "N/A");
		CertInfoConvert.CertificateWrite("Main", "RCDAt5l", "N/A");

		//NAMES
		CertInfoConvert.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
		CertInfoConvert.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
		CertInfoConvert.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
		CertInfoConvert.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");

		//SIGNATURES
		CertInfoConvert.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
		CertInfoConvert.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
		CertInfoConvert.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");

		CertInfoConvert.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

		// The new report's inspection items are reset to "N/A" with no note in four blocks of
		// positions: 0 to 33, 50 to 80, 100 to 130 and 150 to 173. The loop bounds are exclusive,
		// so each upper limit is one past the last position written.
		for(int i=0;i<34;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		for(int i=50;i<81;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		for(int i=100;i<131;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		for(int i=150;i<174;i++)
		{
			CertInfoConvert.CertificateSetInspectionByPos(Integer.toString(i),"N/A", "");
		}

		// Positions 175 and 176 go through the two-value setter, so they get "N/A" in both fields
		// instead of one.
		CertInfoConvert.CertificateSetInspectionByPos2("175", "N/A", "N/A", "");
		CertInfoConvert.CertificateSetInspectionByPos2("176", "N/A", "N/A", "");

		//COPY ADDRESS
		m_CertInfo.CertificateCopyAddress(CertInfoConvert);

		//COPY DETAILS
		CertInfoConvert.CertificateWrite("Main", "Extent", m_CertInfo.CertificateRead("Main", "Extent"));
		// The "Main" fields below are copied after the defaults above, so every read value
		// replaces the default written earlier for the same key. That includes values that are
		// empty in the source. Some keys are renamed on the way, for example AllNameID1 becomes
		// NameID1 and FaultLoop becomes ExternalImpedance.
		CertInfoConvert.CertificateWrite("Main", "Extent2", m_CertInfo.CertificateRead("Main", "Extent2"));
		// These writes replace the engineer, signature and organisation IDs that the default
		// setters picked, but only for the keys that are copied here.
		CertInfoConvert.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "AllNameID1"));
		CertInfoConvert.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "AllSignatureID1"));
		CertInfoConvert.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "AllDate1"));
		CertInfoConvert.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "AllNameID2"));
		CertInfoConvert.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "AllSignatureID2"));
		CertInfoConvert.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "AllDate2"));
		CertInfoConvert.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID1"));

		String SystemType = m_CertInfo.CertificateRead("Main", "SystemType");

		// The source stores a single digit from 1 to 5, but the converted report expects a
		// five-character string with a "1" at that digit's position and "2" everywhere else. For
		// example, "3" becomes "22122". Any other value, including an empty one, is copied through
		// unchanged.
		if(SystemType.equals("1"))
			SystemType = "12222";
		else if(SystemType.equals("2"))
			SystemType = "21222";
		else if(SystemType.equals("3"))
			SystemType = "22122";
		else if(SystemType.equals("4"))
			SystemType = "22212";
		else if(SystemType.equals("5"))
			SystemType = "22221";

		CertInfoConvert.CertificateWrite("Main", "SystemType", SystemType);

		String Phases = m_CertInfo.CertificateRead("Main", "Phases");
		// Phases uses the same one-of-five encoding as SystemType, so "2" becomes "21222".
		if(Phases.equals("1"))
			Phases = "12222";
		else if(Phases.equals("2"))
			Phases = "21222";
		else if(Phases.equals("3"))
			Phases = "22122";
		else if(Phases.equals("4"))
			Phases = "22212";
		else if(Phases.equals("5"))
			Phases = "22221";

		// This overwrites the LiveConductors default written earlier. The five-character Phases
		// string has the source's Phases2 text appended to it as-is, so the result's length
		// depends on what Phases2 holds.
		CertInfoConvert.CertificateWrite("Main", "LiveConductors", Phases + m_CertInfo.CertificateRead("Main", "Phases2"));
		CertInfoConvert.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage1", m_CertInfo.CertificateRead("Main", "NomVoltageU"));
		CertInfoConvert.CertificateWrite("Main", "NominalVoltage2", m_CertInfo.CertificateRead("Main", "NomVoltageU0"));
		CertInfoConvert.CertificateWrite("Main", "NominalFrequency", m_CertInfo.CertificateRead("Main", "NomFrequency"));
		CertInfoConvert.CertificateWrite("Main", "ProspectiveCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
		CertInfoConvert.CertificateWrite("Main", "ExternalImpedance", m_CertInfo.CertificateRead("Main", "FaultLoop"));
		CertInfoConvert.CertificateWrite("Main", "NoSupplies", m_CertInfo.CertificateRead("Main", "NoSupplies"));
		CertInfoConvert.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
		CertInfoConvert.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
		CertInfoConvert.CertificateWrite("Main", "RatedCurrent", m_CertInfo.CertificateRead("Main", "NominalRating"));
		CertInfoConvert.CertificateWrite("Main", "ShortCircuitCapacity", m_CertInfo.CertificateRead("Main", "ShortCircuit"));

		String EarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
		// EarthMeans uses the same scheme with two positions: "1" becomes "12" and "2" becomes
		// "21". Other values pass through unchanged.
		if(EarthMeans.equals("1"))
			EarthMeans = "12";
		else if(EarthMeans.equals("2"))
			EarthMeans = "21";
		CertInfoConvert.CertificateWrite("Main", "EarthMeans", EarthMeans);

		CertInfoConvert.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
		CertInfoConvert.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
		CertInfoConvert.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
		CertInfoConvert.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));
		CertInfoConvert.CertificateWrite("Main", "MaxDemand", m_CertInfo.CertificateRead("Main", "MaxDemand"));
		CertInfoConvert.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
		CertInfoConvert.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
		CertInfoConvert.CertificateWrite("Main", "SwitchBSEN", m_CertInfo.CertificateRead("Main", "SwitchTypeBS"));
		CertInfoConvert.CertificateWrite("Main", "SwitchPoles", m_CertInfo.CertificateRead("Main", "Poles"));
		CertInfoConvert.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
		CertInfoConvert.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
		CertInfoConvert.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
		CertInfoConvert.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
		CertInfoConvert.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
		CertInfoConvert.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
		CertInfoConvert.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
		CertInfoConvert.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));
		CertInfoConvert.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
		CertInfoConvert.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
		CertInfoConvert.CertificateWrite("Main", "ConductorContinuity", m_CertInfo.CertificateRead("Main", "ConductorContinuity"));

		CertInfoConvert.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
		CertInfoConvert.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
		CertInfoConvert.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));
		CertInfoConvert.CertificateWrite("Main", "BondingService", m_CertInfo.CertificateRead("Main", "ExtraneousBonding"));

		CertInfoConvert.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
		CertInfoConvert.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
		CertInfoConvert.CertificateWrite("Main", "MainBoard", m_CertInfo.CertificateRead("Main", "MainBoard"));
		CertInfoConvert.CertificateWrite("Main", "DBSupply", m_CertInfo.CertificateRead("Main", "DBSupply"));
		CertInfoConvert.CertificateWrite("Main", "DBType", m_CertInfo.CertificateRead("Main", "DBType"));
		CertInfoConvert.CertificateWrite("Main", "DBType", m_CertInfo.CertificateRead("Main", "DBType"));
		CertInfoConvert.CertificateWrite("Main", "DBRating", m_CertInfo.CertificateRead("Main", "DBRating"));
		CertInfoConvert.CertificateWrite("Main", "DBPhases", m_CertInfo.CertificateRead("Main", "DBPhases"));
		CertInfoConvert.CertificateWrite("Main", "DBNomVoltage", m_CertInfo.CertificateRead("Main", "DBNomVoltage"));
		CertInfoConvert.CertificateWrite("Main", "DBRCDType", m_CertInfo.CertificateRead("Main", "DBRCDType"));
		CertInfoConvert.CertificateWrite("Main", "DBRCDPoles", m_CertInfo.CertificateRead("Main", "DBRCDPoles"));
		CertInfoConvert.CertificateWrite("Main", "DBRCDl", m_CertInfo.CertificateRead("Main", "DBRCDl"));

		CertInfoConvert.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));
		CertInfoConvert.CertificateWrite("Main", "ConfirmSupply", m_CertInfo.CertificateRead("Main", "ConfirmSupply"));
		CertInfoConvert.CertificateWrite("Main", "RCDZs", m_CertInfo.CertificateRead("Main", "RCDZs"));
		CertInfoConvert.CertificateWrite("Main", "RCDl", m_CertInfo.CertificateRead("Main", "RCDl"));
		CertInfoConvert.CertificateWrite("Main", "RCDAtl", m_CertInfo.CertificateRead("Main", "RCDAtl"));
		CertInfoConvert.CertificateWrite("Main", "RCDAt5l", m_CertInfo.CertificateRead("Main", "RCDAt5l"));

		CertInfoConvert.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));
		CertInfoConvert.CertificateWrite("Main", "TestedSignatureID", m_CertInfo.CertificateRead("Main", "TestedSignatureID"));
		CertInfoConvert.CertificateWrite("Main", "TestedByID", m_CertInfo.CertificateRead("Main", "TestedByID"));
		CertInfoConvert.CertificateWrite("Main", "TestedDate", m_CertInfo.CertificateRead("Main", "TestedDate"));

		// Test results and continuations are copied after every "Main" field has been written, and
		// the new certificate is saved only after both copies finish.
		m_CertInfo.CertificateCopyTestResults(CertInfoConvert);	//Copy Test Results
		m_CertInfo.CertificateCopyContinuations(CertInfoConvert);  //Copy Continuations
		CertInfoConvert.CertificateSave();

		// The activity closes once the converted certificate is saved. Nothing in this method
		// writes or saves the current certificate.
		finish();
	}

	/**
	 * The list layout is: header at position 0, client items at 1 to 5, installation header at 6,
	 * installation items at 7 to 11. onPage2_Save reads by these positions, so adding or moving an
	 * item here shifts every index there.
	 */
	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader("Client Address");
		String Data = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", Data, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", Data, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		m_ListAdapter.addItemSectionHeader("Installation Address");
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", Data, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", Data, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		Data = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", Data, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// Only the client name, the first client address line and the client postcode, at
		// positions 1, 2 and 5, are marked required.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	/**
	 * Saves the page 2 fields into the certificate and adds both addresses to the address book.
	 */
	public void onPage2_Save()
	{
		// Setting both IDs to -1 unlinks the certificate from any stored client or installation
		// record, because the text fields below may have been edited.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		// The penultimate argument to UpdateAddressBook is "0" for the client address and "1" for
		// the installation address, and the first argument is -1 in both calls.
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);

	}

}
