package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class Certificate17DomElectricalCondition extends AppCompatActivity implements
		AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
	{
	//----------------------------------------------------------------------------
	private ItemCertInfo		m_CertInfo;

	private MultiListView		m_ListView;
	private MultiListAdapter	m_ListAdapter;

	private String				m_szSearchObservations = "";
	private String				m_szSearchDB = "";

	//----------------------------------------------------------------------------
	public void onButtonObservationsDeleteAll()
		{
		m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete all observations?");

		// The positive button is labelled "No" and the negative "Yes", so the delete logic is
		// attached to the negative button. Swapping the labels without swapping the handlers would
		// make "No" delete.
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
				m_ListAdapter.hideKeyboards(m_ListView);

				// Removes the whole Observations node rather than clearing its children, so every
				// observation goes in one step. A document with no such node is left untouched.
				Node pNodeObservations3 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");

				if (pNodeObservations3 != null)
					{
					pNodeObservations3.getParentNode().removeChild(pNodeObservations3);
					}

				// Reloads the current page so the list stops showing entries that are no longer in
				// the document.
				onPageLoad();
				}
			});

		builder.setCancelable(true);
		builder.create().show();
		}

	//----------------------------------------------------------------------------
	public void onPageLoad()
		{
		// Detaches the adapter before clearing and refilling it, so the list does not render a
		// half-built item set. It is reattached only after the page loader has added its items.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		// Page indexes 0 to 9 map to the page loaders one to one. Any other index falls through to
		// the continuation page.
		if (m_CertInfo.GetPageCurrent() == 0)
			{
			onPage1_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 1)
			{
			onPage2_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 2)
			{
			onPage3_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 3)
			{
			onPage4_Load(m_szSearchObservations);
			}
		else if (m_CertInfo.GetPageCurrent() == 4)
			{
			onPage5_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 5)
			{
			onPage6_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 6)
			{
			onPage7_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 7)
			{
			onPage8_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 8)
			{
			onPage9_Load(m_szSearchDB);
			}
		else if (m_CertInfo.GetPageCurrent() == 9)
			{
			onPage10_Load();
			}
		else
			{
			onPage11_LoadContinuation();
			}

		m_ListView.setAdapter(m_ListAdapter);

		Button button = (Button) findViewById(R.id.backbutton);

		// Back is disabled on the first page and Next on the last, so navigation cannot step
		// outside the page range.
		if (m_CertInfo.GetPageFirst() == true)
			{
			button.setEnabled(false);
			}
		else
			{
			button.setEnabled(true);
			}

		button = (Button) findViewById(R.id.nextbutton);

		if (m_CertInfo.GetPageLast() == true)
			{
			button.setEnabled(false);
			}
		else
			{
			button.setEnabled(true);
			}
		}

	//----------------------------------------------------------------------------
	public void onPage1_Load()
		{
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		String szCertName = "";

		// A null root means the certificate has not been created yet, so the name and number come
		// from generators instead of the document.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			szCertName = m_CertInfo.GetCertificateNameNew(false);
			}
		else
			{
			szCertName = m_CertInfo.CertificateRead("Certificates", "Name");
			}

		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertName);

		String szCertNumber = "";

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			szCertNumber = m_CertInfo.GetCertificateNumber();
			}
		else
			{
			szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
			}

		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

		// The template combo appears only for a new certificate when templates exist. Being third,
		// it sits at item index 3 after the header (0), reference (1) and number (2); the indexes
		// used by getItemValue depend on this order.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true)
			{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}

	//----------------------------------------------------------------------------
	public void onPage1_Save()
		{
		// Runs the defaults only when the document is first created. Later saves skip to the name
		// and number writes below, so user edits are never overwritten.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			m_CertInfo.CertificateNew(true);

			m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");

			m_CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalCondition");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");

			m_CertInfo.CertificateWrite("Main", "RecordsAvailable", "N/A");
			m_CertInfo.CertificateWrite("Main", "PreviousCertNo", "N/A");
			m_CertInfo.CertificateWrite("Main", "RecordsHeldBy", "N/A");
			m_CertInfo.CertificateWrite("Main", "Observations", "12");
			m_CertInfo.CertificateWrite("Main", "Codes1", "N/A");
			m_CertInfo.CertificateWrite("Main", "Codes2", "N/A");
			m_CertInfo.CertificateWrite("Main", "Codes3", "N/A");
			m_CertInfo.CertificateWrite("Main", "Codes4", "N/A");

			m_CertInfo.CertificateWrite("Main", "LiveConductors", "1222");
			m_CertInfo.CertificateWrite("Main", "LiveConductors2", "N/A");
			m_CertInfo.CertificateWrite("Main", "NominalVoltage1", "240");
			m_CertInfo.CertificateWrite("Main", "NominalVoltage2", "230");
			m_CertInfo.CertificateWrite("Main", "NominalFrequency", "50");
			m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
			m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
			m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
			m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
			m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
			m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
			m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
			m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
			m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
			m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years or change of tenant/owner");
			m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
			m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");

			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
			m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");

			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
			m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");

			m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

			// Each loop presets one block of inspection positions to "N/A"; the ranges are
			// half-open, so for example 50 to 67 is 18 items. Positions 260 and 261 take two
			// values, so they use the separate call.
			for (int i = 0; i < 15; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 50; i < 68; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 100; i < 116; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 150; i < 165; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 200; i < 213; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			for (int i = 250; i < 258; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			m_CertInfo.CertificateSetInspectionByPos2("260", "N/A", "N/A", "");
			m_CertInfo.CertificateSetInspectionByPos2("261", "N/A", "N/A", "");

			for (int i = 300; i < 308; i++)
				{
				m_CertInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
				}

			// An empty certificate number is not sent to SetCertificateNumberNext.
			if (m_ListAdapter.getItemValue(2).equals("") == false)
				{
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
				}

			m_CertInfo.CertificateUpdateIntent(getIntent());
			}

		String szName = m_ListAdapter.getItemValue(1);

		// A blank reference is replaced with a generated name, so the stored Name is never empty.
		if (szName.equals("") == true)
			{
			szName = m_CertInfo.GetCertificateNameNew(true);
			}

		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		}

	//----------------------------------------------------------------------------
	public void onPage1_SelchangeTemplate(String szValue)
		{
		// The template is applied first. The name and number the user typed are then written back
		// over any values the template brought in.
		m_CertInfo.CertificateSaveFromTemplate(szValue);

		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		if (m_ListAdapter.getItemValue(2).equals("") == false)
			{
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}

		onPageLoad();
		}

	//----------------------------------------------------------------------------
	public void onPage1_SaveAsNew(int nMode, String szName, String szNumber)
		{
		// After the save-as the current document is the copy, so the name, number and template
		// flag below apply to that copy.
		m_CertInfo.CertificateSaveAs();

		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);

		if (nMode == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
			}
		else
			{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
			}

		// Only page 0 shows the name and number, so a reload is needed only there.
		if (m_CertInfo.GetPageCurrent() == 0)
			{
			onPageLoad();
			}

		m_CertInfo.CertificateUpdateIntent(getIntent());
		}

	//----------------------------------------------------------------------------
	public void onPage1_SaveAsConvert(String szCertName, String szCertNumber)
		{
		// Builds a separate installation-type certificate from this condition report. The current
		// document is only read, apart from the copy helpers, which write into the new one.
		ItemCertInfo CertInfo = new ItemCertInfo(this);

		CertInfo.CertificateNew(false);

		CertInfo.CertificateWrite("File", "FormatVersion", "1.0");
		CertInfo.CertificateWrite("Certificates", "PDA", "1");
		CertInfo.CertificateWrite("Certificates", "ID", "-1");
		CertInfo.CertificateWrite("Certificates", "Enabled", "1");
		CertInfo.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE));

		CertInfo.CertificateWrite("Certificates", "Name", szCertName);
		CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		CertInfo.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
		CertInfo.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
		CertInfo.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
		CertInfo.CertificateWrite("Certificates", "Sample", "0");
		CertInfo.CertificateWrite("Certificates", "Template", "0");
		CertInfo.CertificateWrite("Certificates", "MultiSig", "0");
		CertInfo.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this));
		CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

		CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalInstallation");
		CertInfo.CertificateWrite("Main", "ID", "-1");
		CertInfo.CertificateWrite("Main", "BSYear1", "2008");
		CertInfo.CertificateWrite("Main", "BSYear2", "2013");
		CertInfo.CertificateWrite("Main", "BSDetails", "None");
		CertInfo.CertificateWrite("Main", "Schedule", "N/A");
		CertInfo.CertificateWrite("Main", "Phases", "1");
		CertInfo.CertificateWrite("Main", "NominalV", "240");
		CertInfo.CertificateWrite("Main", "U0", "230");
		CertInfo.CertificateWrite("Main", "NominalF", "50");
		CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
		CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
		CertInfo.CertificateWrite("Main", "VoltageRating", "240");
		CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
		CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
		CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
		CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
		CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
		CertInfo.CertificateWrite("Main", "ItemsInspected", "111111111111111111111111111111111");
		CertInfo.CertificateWrite("Main", "ItemsTested", "111111112111");
		CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
		CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

		CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");

		CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
		CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");

		CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
		CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");

		CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

		// Defaults are written before the copied fields, so every copied value below replaces its
		// default. This holds even when the source value is empty.
		m_CertInfo.CertificateCopyAddress(CertInfo);

		// General
		CertInfo.CertificateWrite("Main", "Details", m_CertInfo.CertificateRead("Main", "Extent"));
		// Some fields are renamed during the copy, for example Extent to Details and
		// NominalVoltage1 to NominalV. The destination key names must match the installation
		// format.
		CertInfo.CertificateWrite("Main", "Details2", m_CertInfo.CertificateRead("Main", "Extent2"));
		CertInfo.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
		CertInfo.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
		CertInfo.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "DateSign1"));
		CertInfo.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
		CertInfo.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
		CertInfo.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "DateSign2"));
		CertInfo.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID"));
		String szValue = m_CertInfo.CertificateRead("Main", "SystemType");

		// A three-character one-hot flag string becomes the 1-based position of its first '1'. For
		// example "010" becomes "2". Any other length, or three characters with no '1', is copied
		// through unchanged.
		if (szValue.length() == 3)
			{
			     if (szValue.charAt(0) == '1')
				szValue = "1";
			else if (szValue.charAt(1) == '1')
				szValue = "2";
			else if (szValue.charAt(2) == '1')
				szValue = "3";
			}

		CertInfo.CertificateWrite("Main", "SystemType", szValue);

		// Supply Info
		szValue = m_CertInfo.CertificateRead("Main", "LiveConductors");

		// Same one-hot to index mapping over four flags, written as "Phases". For example the
		// default "1222" becomes "1", because only the first '1' counts.
		if (szValue.length() == 4)
			{
			     if (szValue.charAt(0) == '1')
				szValue = "1";
			else if (szValue.charAt(1) == '1')
				szValue = "2";
			else if (szValue.charAt(2) == '1')
				szValue = "3";
			else if (szValue.charAt(3) == '1')
				szValue = "4";
			}

		CertInfo.CertificateWrite("Main", "Phases", szValue);
		CertInfo.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
		CertInfo.CertificateWrite("Main", "NominalV", m_CertInfo.CertificateRead("Main", "NominalVoltage1"));
		CertInfo.CertificateWrite("Main", "U0", m_CertInfo.CertificateRead("Main", "NominalVoltage2"));
		CertInfo.CertificateWrite("Main", "NominalF", m_CertInfo.CertificateRead("Main", "NominalFrequency"));
		CertInfo.CertificateWrite("Main", "ExternalZ", m_CertInfo.CertificateRead("Main", "ExternalImpedance"));
		CertInfo.CertificateWrite("Main", "ProspectiveFault2", m_CertInfo.CertificateRead("Main", "ProspectiveCurrent"));
		CertInfo.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
		CertInfo.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
		CertInfo.CertificateWrite("Main", "NominalRating", m_CertInfo.CertificateRead("Main", "RatedCurrent"));
		CertInfo.CertificateWrite("Main", "ShortCircuit", m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity"));

		// Earthing Info
		szValue = m_CertInfo.CertificateRead("Main", "EarthMeans");

		// Two-flag one-hot to index. For example "01" becomes "2"; other lengths pass through
		// unchanged.
		if (szValue.length() == 2)
			{
			     if (szValue.charAt(0) == '1')
				szValue = "1";
			else if (szValue.charAt(1) == '1')
				szValue = "2";
			}

		CertInfo.CertificateWrite("Main", "EarthMeans", szValue);
		CertInfo.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
		CertInfo.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
		CertInfo.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
		CertInfo.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));

		CertInfo.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
		CertInfo.CertificateWrite("Main", "MaxLoad", m_CertInfo.CertificateRead("Main", "MaxDemand"));
		CertInfo.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
		CertInfo.CertificateWrite("Main", "SwitchTypeBS", m_CertInfo.CertificateRead("Main", "SwitchBSEN"));
		CertInfo.CertificateWrite("Main", "Poles", m_CertInfo.CertificateRead("Main", "SwitchPoles"));
		CertInfo.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
		CertInfo.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
		CertInfo.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
		CertInfo.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
		CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
		CertInfo.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
		CertInfo.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
		CertInfo.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));
		CertInfo.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
		CertInfo.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
		CertInfo.CertificateWrite("Main", "Continuity", m_CertInfo.CertificateRead("Main", "ConductorContinuity"));
		CertInfo.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
		CertInfo.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
		CertInfo.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));

		szValue = m_CertInfo.CertificateRead("Main", "BondingService");

		// Reorder the five bonding flags: the last one moves to second place
		if (szValue.equals("") == false && szValue.length() == 5)
			{
			// Rebuilds the five bonding flags in the new order; output = in[0], in[4], in[1],
			// in[2], in[3]. For example "10110" becomes "10011". The "00000" seed is fully
			// overwritten.
			StringBuilder s = new StringBuilder("00000");

			s.setCharAt(0, szValue.charAt(0));
			s.setCharAt(1, szValue.charAt(4));
			s.setCharAt(2, szValue.charAt(1));
			s.setCharAt(3, szValue.charAt(2));
			s.setCharAt(4, szValue.charAt(3));

			szValue = s.toString();
			}

		CertInfo.CertificateWrite("Main", "ExtraneousBonding", szValue);
		CertInfo.CertificateWrite("Main", "BondingOther", m_CertInfo.CertificateRead("Main", "BondingOther"));
		CertInfo.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
		CertInfo.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
		CertInfo.CertificateWrite("Main", "FaultCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
		CertInfo.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));
		CertInfo.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));

		m_CertInfo.CertificateCopyTestResults(CertInfo);
		m_CertInfo.CertificateCopyContinuations(CertInfo);

		// The new certificate is saved before the activity closes. Nothing is written back to the
		// condition report here.
		CertInfo.CertificateSave();

		finish();
		}
	}
