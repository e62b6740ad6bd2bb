package dorlavia.co.uk.common;
import android.os.AsyncTask;

/**
 * Background task that fills PDF certificate pages. Each DrawCert method below writes certificate
 * fields into a page's numbered %n% tags through Draw_TextTag, Draw_TickTag and Draw_Signature.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	/**
	 * Each method that clears this flag sets it back to true before it returns. Keep that pairing
	 * when adding early returns, or the pages drawn next will see it cleared.
	 */
	boolean	m_bPrintAutoNA;
	boolean	m_bPrintCertNo;
	ItemCertInfo m_XmlCert = null;
	
	/**************************************************************************************************************************************
	 * Solar PV Installation Checklist (Page 1)
	 * 
	 *************************************************************************************************************************************/
	
	
	public void DrawCert_SolarPVInstallationCheckList_Page1(ItemPrintPage printPage)
	{
		String szText;

		if ( m_bPrintCertNo == true ) {
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		}

		// The auto N/A flag is off only while the client and installation name and address tags
		// are drawn. It is switched back on before the checklist ticks.
		m_bPrintAutoNA = false;
		Draw_TextTag("%1%",  m_XmlCert.CertificateRead("Certificates", "ClientName"));

		// The address lines are joined with ", " and the separator is only added when both sides
		// are non-empty. Blank lines leave no stray commas: "1 High St", "", "Town", "AB1 2CD"
		// gives "1 High St, Town, AB1 2CD".
		szText = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		String szAddr = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;	
		}
		szAddr = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;	
		}
		szAddr = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;	
		}
		Draw_TextTag("%2%",  szText);

		// The installation text starts with the installation name, so the name comes before the
		// address parts. For example, "Barn", "Lane End", "", "", "" gives "Barn, Lane End".
		szText = m_XmlCert.CertificateRead("Certificates", "InstallationName");
		szAddr = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;
		}
		szAddr = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;
		}
		szAddr = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;
		}
		szAddr = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;
		}
		Draw_TextTag("%3%",  szText);

		m_bPrintAutoNA = true;

		// Each tick box reads its own index of the checklist value
		String szChecklist = m_XmlCert.CertificateRead("Main", "Checklist");

		Draw_TickTag("%4%",  szChecklist, 0);
		Draw_TickTag("%5%",  szChecklist, 1);

		Draw_TickTag("%6%",  szChecklist, 2);
		Draw_TickTag("%7%",  szChecklist, 3);

		Draw_TickTag("%8%",  szChecklist, 4);
		Draw_TickTag("%9%",  szChecklist, 5);
		Draw_TickTag("%10%",  szChecklist, 6);
		Draw_TickTag("%11%",  szChecklist, 7);

		Draw_TickTag("%12%",  szChecklist, 8);
		Draw_TickTag("%13%",  szChecklist, 9);
		Draw_TickTag("%14%",  szChecklist, 10);
		Draw_TickTag("%15%",  szChecklist, 11);
		Draw_TickTag("%16%",  szChecklist, 12);
		Draw_TickTag("%17%",  szChecklist, 13);
		
		Draw_TickTag("%18%",  szChecklist, 14);
		Draw_TickTag("%19%",  szChecklist, 15);
		Draw_TickTag("%20%",  szChecklist, 16);
		Draw_TickTag("%21%",  szChecklist, 17);
		Draw_TickTag("%22%",  szChecklist, 18);
		Draw_TickTag("%23%",  szChecklist, 19);
		Draw_TickTag("%24%",  szChecklist, 20);

		Draw_TickTag("%25%",  szChecklist, 21);
		Draw_TickTag("%26%",  szChecklist, 22);

		Draw_TickTag("%27%",  szChecklist, 23);
		Draw_TickTag("%28%",  szChecklist, 24);

		Draw_TickTag("%29%",  szChecklist, 25);
		Draw_TickTag("%30%",  szChecklist, 26);
		Draw_TickTag("%31%",  szChecklist, 27);
		Draw_TickTag("%32%",  szChecklist, 28);

		Draw_TickTag("%33%",  szChecklist, 29);
		Draw_TickTag("%34%",  szChecklist, 30);
		Draw_TickTag("%35%",  szChecklist, 31);
		Draw_TickTag("%36%",  szChecklist, 32);
		Draw_TickTag("%37%",  szChecklist, 33);

		m_bPrintAutoNA = false;
		Draw_TextTag("%40%",  m_XmlCert.CertificateRead("Organisation1", "Name"));

		// Unlike the client address, these lines are joined with newlines, and the postcode goes
		// into its own tag (%42%) instead of being appended.
		szText = m_XmlCert.CertificateRead("Organisation1", "Address1");
		szAddr = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += "\n";
			szText += szAddr;	
		}
		szAddr = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if ( !szAddr.equals("")) {
			if (!szText.equals("")) szText += "\n";
			szText += szAddr;	
		}
		Draw_TextTag("%41%",  szText);

		Draw_TextTag("%42%",  m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%43%",  m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
		Draw_TextTag("%44%",  m_XmlCert.CertificateRead("Organisation1", "Telephone"));

		ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%45%",  engineer.szName);
		Draw_TextTag("%46%",  engineer.szPosition);

		
		// An engineer named exactly "N/A" gets "N/A" in both the signature and date tags. An empty
		// name leaves both tags undrawn. Any other name loads "<name>.signature" and prints
		// DateSign1.
		if ( engineer.szName.equals("N/A") ) {
			Draw_TextTag("%47%",  "N/A");
			Draw_TextTag("%48%",  "N/A");
		}
		else if ( !engineer.szName.equals("") ) {
			Draw_Signature("%47%",  engineer.szName + ".signature");
			szText = m_XmlCert.CertificateRead("Main", "DateSign1");
			Draw_TextTag("%48%",  Common.GetDateUK(szText));
		}

		m_bPrintAutoNA = true;



	}
	
	/**************************************************************************************************************************************
	 * Schedule of Circuits and Test Results
	 * (Domestic)
	 * 
	 *************************************************************************************************************************************/

	public void DrawCert_17_3_Continuation_ScheduleDom_Page1(ItemPrintPage printPage)
	{
		String szText;
		// Any section other than "Main" reads its board fields from "<section>_Main". For example,
		// "DB2" reads "DB2_Main", while "Main" reads itself.
		String szSection = printPage.szSection;
		if (!szSection.equals("Main"))
			szSection += "_Main";

		Draw_TextTag("%1%", m_XmlCert.CertificateRead(szSection, "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead(szSection, "DBLocation"));

		szText = m_XmlCert.CertificateRead(szSection, "FaultCurrent");
		Draw_TextTag("%3%", szText);
		szText = m_XmlCert.CertificateRead(szSection, "TypeOfWiring");
		Draw_TextTag("%4%", szText);

		Draw_List_17_3_CircuitsAndTestResults(printPage);
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);

	}

	public void DrawCert_18_0_Continuation_ScheduleDom_Page1(ItemPrintPage printPage)
	{
		String szText;
		String szSection = printPage.szSection;
		if (!szSection.equals("Main"))
			szSection += "_Main";

		Draw_TextTag("%1%", m_XmlCert.CertificateRead(szSection, "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead(szSection, "DBLocation"));

		szText = m_XmlCert.CertificateRead(szSection, "FaultCurrent");
		Draw_TextTag("%3%", szText);
		szText = m_XmlCert.CertificateRead(szSection, "TypeOfWiring");
		Draw_TextTag("%4%", szText);

		Draw_List_18_0_CircuitsAndTestResults(printPage);
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);

	}

	/**************************************************************************************************************************************
	 * Schedule of Circuits and Test Results
	 * 
	 *************************************************************************************************************************************/

	public void DrawCert_17_3_Continuation_Schedule_Page1(ItemPrintPage printPage)
	{
		String szText;
		String szSection = printPage.szSection;
		// Test instruments follow the same rule, but with a "_TestInstruments" suffix. "Main"
		// reads plain "TestInstruments".
		String szTestInstruments = "TestInstruments";
		if (!printPage.szSection.equals("Main")){
			szSection += "_Main";
			szTestInstruments = printPage.szSection + "_TestInstruments";
		}

		Draw_TextTag("%1%", m_XmlCert.CertificateRead(szSection, "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead(szSection, "DBLocation"));

		Draw_List_17_3_CircuitsAndTestResults(printPage);
		// On this full schedule page the wiring chart sits at 11.1. The continuation pages use
		// 17.45.
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 11.1f);

		szText = m_XmlCert.CertificateRead(szSection, "TypeOfWiring");
		Draw_TextTag("%3%", szText);

		Draw_TextTag("%5%", m_XmlCert.CertificateRead(szSection, "DBSupply"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead(szSection, "DBPhases"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead(szSection, "DBType"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead(szSection, "DBRating"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead(szSection, "DBNomVoltage"));


		Draw_TextTag("%10%", m_XmlCert.CertificateRead(szSection, "DBRCDType"));
		Draw_TextTag("%11%", m_XmlCert.CertificateRead(szSection, "DBRCDPoles"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead(szSection, "DBRCDl"));
		szText = m_XmlCert.CertificateRead(szSection, "ConfirmSupply");
		Draw_TickTag("%13%",  szText, 0);

		Draw_TextTag("%14%", m_XmlCert.CertificateRead(szSection, "RCDZs"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead(szSection, "RCDl"));
		Draw_TextTag("%16%", m_XmlCert.CertificateRead(szSection, "RCDAtl"));
		Draw_TextTag("%17%", m_XmlCert.CertificateRead(szSection, "RCDAt5l"));



		Draw_TextTag("%20%", m_XmlCert.CertificateRead(szTestInstruments, "Multifunctional"));
		Draw_TextTag("%21%", m_XmlCert.CertificateRead(szTestInstruments, "InsulationResistance"));
		Draw_TextTag("%22%", m_XmlCert.CertificateRead(szTestInstruments, "Continuity"));
		Draw_TextTag("%23%", m_XmlCert.CertificateRead(szTestInstruments, "EarthElectrode"));
		Draw_TextTag("%24%", m_XmlCert.CertificateRead(szTestInstruments, "EarthFaultLoop"));
		Draw_TextTag("%25%", m_XmlCert.CertificateRead(szTestInstruments, "RCD"));

		m_bPrintAutoNA = false;
		// Only the "Main" section resolves the tester through GetEngineer. Other sections read the
		// name and position straight from "<section>_Name1".
		if ( printPage.szSection.equals("Main")) {
			ItemEngineer engineer = m_XmlCert.GetEngineer("TestedByID");
			Draw_TextTag("%30%", engineer.szName);
			Draw_TextTag("%31%", engineer.szPosition);
			if (engineer.szName.equals("N/A") ) {
				Draw_TextTag("%32%", "N/A");
				Draw_TextTag("%33%", "N/A");
			}
			else if ( !engineer.szName.equals("") ) {
				Draw_Signature("%32%", engineer.szName + ".signature");
			}
		}
		else {
			// A name of "N/A" prints "N/A" in the signature tag. An empty name draws nothing
			// there. Any other name loads "<name>.signature".
			szText = m_XmlCert.CertificateRead(printPage.szSection + "_Name1", "Name");
			Draw_TextTag("%30%", szText);
			if (szText.equals("N/A") )
				Draw_TextTag("%32%", "N/A");
			else if ( !szText.equals("") )
				Draw_Signature("%32%", szText + ".signature");

			szText = m_XmlCert.CertificateRead(printPage.szSection + "_Name1", "Positions");
			Draw_TextTag("%31%", szText); //yes, "Positions"
		}

		// TestedDate is drawn after the signature block, so whatever it formats is what ends up in
		// %33%.
		szText = m_XmlCert.CertificateRead(szSection, "TestedDate");
		Draw_TextTag("%33%", Common.GetDateUK(szText));
		m_bPrintAutoNA = true;

	}

	public void DrawCert_17_3_Continuation_Schedule_Page1_Continuation(ItemPrintPage printPage)
	{
		String szText;
		String szSection = printPage.szSection;
		// This continuation page repeats only the board header and the circuit list. The supply,
		// RCD, instrument and signature tags are not drawn here.
		if (!printPage.szSection.equals("Main"))
			szSection += "_Main";

		Draw_TextTag("%1%", m_XmlCert.CertificateRead(szSection, "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead(szSection, "DBLocation"));

		szText = m_XmlCert.CertificateRead(szSection, "TypeOfWiring");
		Draw_TextTag("%3%", szText);


		Draw_List_17_3_CircuitsAndTestResults(printPage);
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);

	}


	public void DrawCert_18_0_Continuation_Schedule_Page1(ItemPrintPage printPage)
	{
		String szText;
		String szSection = printPage.szSection;
		String szTestInstruments = "TestInstruments";
		if (!printPage.szSection.equals("Main")){
			szSection += "_Main";
			szTestInstruments = printPage.szSection + "_TestInstruments";
		}

		Draw_TextTag("%1%", m_XmlCert.CertificateRead(szSection, "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead(szSection, "DBLocation"));

		Draw_List_18_0_CircuitsAndTestResults(printPage);
		// Same chart position as the 17.3 full page. Only the circuit list routine differs between
		// the two versions.
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 11.1f);

		szText = m_XmlCert.CertificateRead(szSection, "TypeOfWiring");
		Draw_TextTag("%3%", szText);


		Draw_TextTag("%5%", m_XmlCert.CertificateRead(szSection, "DBSupply"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead(szSection, "DBPhases"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead(szSection, "DBType"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead(szSection, "DBRating"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead(szSection, "DBNomVoltage"));


		Draw_TextTag("%10%", m_XmlCert.CertificateRead(szSection, "DBRCDType"));
		Draw_TextTag("%11%", m_XmlCert.CertificateRead(szSection, "DBRCDPoles"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead(szSection, "DBRCDl"));
		szText = m_XmlCert.CertificateRead(szSection, "ConfirmSupply");
		Draw_TickTag("%13%",  szText, 0);
		Draw_TextTag("%14%", m_XmlCert.CertificateRead(szSection, "RCDZs"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead(szSection, "RCDl"));
		Draw_TextTag("%16%", m_XmlCert.CertificateRead(szSection, "RCDAtl"));
		Draw_TextTag("%17%", m_XmlCert.CertificateRead(szSection, "RCDAt5l"));



		Draw_TextTag("%20%", m_XmlCert.CertificateRead(szTestInstruments, "Multifunctional"));
		Draw_TextTag("%21%", m_XmlCert.CertificateRead(szTestInstruments, "InsulationResistance"));
		Draw_TextTag("%22%", m_XmlCert.CertificateRead(szTestInstruments, "Continuity"));
		Draw_TextTag("%23%", m_XmlCert.CertificateRead(szTestInstruments, "EarthElectrode"));
		Draw_TextTag("%24%", m_XmlCert.CertificateRead(szTestInstruments, "EarthFaultLoop"));
		Draw_TextTag("%25%", m_XmlCert.CertificateRead(szTestInstruments, "RCD"));

		m_bPrintAutoNA = false;
		// This mirrors the 17.3 signature block. Changes to the name, N/A or signature rules must
		// be made in both places to keep the two versions alike.
		if ( printPage.szSection.equals("Main")) {
			ItemEngineer engineer = m_XmlCert.GetEngineer("TestedByID");
			Draw_TextTag("%30%", engineer.szName);
			Draw_TextTag("%31%", engineer.szPosition);
			if (engineer.szName.equals("N/A") ) {
				Draw_TextTag("%32%", "N/A");
				Draw_TextTag("%33%", "N/A");
			}
			else if ( !engineer.szName.equals("") ) {
				Draw_Signature("%32%", engineer.szName + ".signature");
			}
		}
		else {
			szText = m_XmlCert.CertificateRead(printPage.szSection + "_Name1", "Name");
			Draw_TextTag("%30%", szText);
			if (szText.equals("N/A") )
				Draw_TextTag("%32%", "N/A");
			else if ( !szText.equals("") )
				Draw_Signature("%32%", szText + ".signature");

			szText = m_XmlCert.CertificateRead(printPage.szSection + "_Name1", "Positions");
			Draw_TextTag("%31%", szText); //yes, "Positions"
		}

		szText = m_XmlCert.CertificateRead(szSection, "TestedDate");
		Draw_TextTag("%33%", Common.GetDateUK(szText));
		m_bPrintAutoNA = true;

	}

	public void DrawCert_18_0_Continuation_Schedule_Page1_Continuation(ItemPrintPage printPage)
	{
		String szText;
		String szSection = printPage.szSection;
		if (!printPage.szSection.equals("Main"))
			szSection += "_Main";

		Draw_TextTag("%1%", m_XmlCert.CertificateRead(szSection, "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead(szSection, "DBLocation"));

		szText = m_XmlCert.CertificateRead(szSection, "TypeOfWiring");
		Draw_TextTag("%3%", szText);


		Draw_List_18_0_CircuitsAndTestResults(printPage);
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);

	}


	/**************************************************************************************************************************************
	 * Custom Engineers Report (Sheet 1)
	 * 
	 *************************************************************************************************************************************/

	public void DrawCert_CustomEngineersReportSheet1_Page1(ItemPrintPage printPage)
	{
		String szText;

		// The certificate number is only printed when m_bPrintCertNo is set. The tag is otherwise
		// left as it is.
		if ( m_bPrintCertNo == true ) {
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		}


		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "CustomerOrderNo")); 
		Draw_TextTag("%2%", m_XmlCert.CertificateRead(	"Main", "JobReference"));

		// JobCompleted "6" ticks %3% and "7" ticks %4%. Any other value ticks neither box. Passing
		// "1" at index 0 forces the tick on.
		szText = m_XmlCert.CertificateRead("Main", "JobCompleted");
		if (szText.equals("6"))
			Draw_TickTag("%3%", "1", 0);
		else if (szText.equals("7"))
			Draw_TickTag("%4%", "1", 0);

		// The auto N/A flag is off only around the client name and address. It is back on for the
		// contact, fault and time fields.
		m_bPrintAutoNA = false;
		Draw_TextTag("%5%",  m_XmlCert.CertificateRead("Certificates", "ClientName"));

		szText = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		String szAddr = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;	
		}
		szAddr = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;	
		}
		szAddr = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if (!szAddr.equals("")) {
			if (!szText.equals("")) szText += ", ";
			szText += szAddr;	
		}
		Draw_TextTag("%6%",  szText);
		m_bPrintAutoNA = true;


		Draw_TextTag("%7%", m_XmlCert.CertificateRead(	"Main", "ClientContact"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead(	"Main", "ClientTelephone"));

		Draw_TextTag("%9%", m_XmlCert.CertificateRead(	"Main", "Fault"));
		// "-1" marks an unset time. Such a tag is skipped instead of being passed to GetTimeUK.
		szText = m_XmlCert.CertificateRead("Main", "TimeTravel");
		if ( !szText.equals("-1") )
			Draw_TextTag("%10%",  Common.GetTimeUK(szText) );

		szText = m_XmlCert.CertificateRead("Main", "TimeArrive");
		if ( !szText.equals("-1") )
			Draw_TextTag("%11%",  Common.GetTimeUK(szText) );
		szText = m_XmlCert.CertificateRead("Main", "TimeDepart");
		if ( !szText.equals("-1") )
			Draw_TextTag("%12%",  Common.GetTimeUK(szText) );


		// Only the first four positions (0 to 3) of the checklist string are used on this sheet.
		szText = m_XmlCert.CertificateRead("Main", "Checklist");
		Draw_TickTag("%13%",  szText, 0);
		Draw_TickTag("%14%",  szText, 1);
		Draw_TickTag("%15%",  szText, 2);
		Draw_TickTag("%16%",  szText, 3);

		Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "EngineersComments"));
		Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "MaterialsUsed"));

		m_bPrintAutoNA = false;


		// The engineer block runs with the auto N/A flag off. The flag is restored only at the
		// very end of the method.
		ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%19%", engineer.szName);
		Draw_TextTag("%20%", engineer.szPosition);
		
		if ( engineer.szName.equals("N/A") ) {
			Draw_TextTag("%19%", "N/A");
			Draw_TextTag("%20%", "N/A");
		}
		else if ( !engineer.szName.equals("") ) {
			Draw_Signature("%21%", engineer.szName + ".signature");
			szText = m_XmlCert.CertificateRead("Main", "DateSign1");
			Draw_TextTag("%22%",  Common.GetDateUK(szText));
		}

		Draw_TextTag("%23%", m_XmlCert.CertificateRead(	"Main", "ReceivedName"));
		Draw_TextTag("%24%", m_XmlCert.CertificateRead(	"Main", "ReceivedPosition"));

		// Customer's signature file, kept under templates/ or certificates/ and named after the creation date
		String szFilename = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		String szIsTemplate = m_XmlCert.CertificateRead("Certificates", "Template");
		if (szIsTemplate.equals("1"))
			Draw_Signature("%25%", "templates/" + szFilename + ".signature");
		else
			Draw_Signature("%25%", "certificates/" + szFilename + ".signature");

		// DateSign2 uses the same "-1" unset marker as the times. Such a tag is left undrawn.
		szText = m_XmlCert.CertificateRead("Main", "DateSign2");
		if ( !szText.equals("-1") )
			Draw_TextTag("%26%", Common.GetDateUK(szText));

		
		m_bPrintAutoNA = true;
	}

}
