package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	ItemCertInfo m_XmlCert = null;
	boolean m_bPrintAutoNA;
	boolean m_bPrintCertNo;

	public void DrawCert_18_0_DomMinorMultipleWorks_Page1(ItemPrintPage Page)
	{
		//Header
		if (m_bPrintCertNo) 
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

		//Part A: Details of the electrical installation
		//Client
		m_bPrintAutoNA = false;
		// The client block is drawn with m_bPrintAutoNA cleared, and the flag is set back to true
		// once both address tags are drawn. Any later field that should be drawn the same way has
		// to sit between these two assignments.
		String szClientName = "";
		// The name always gets a trailing newline, so szClientName is never empty after this line.
		// Every ", " check below is therefore always true. Example: "Smith", "1 High St", "Town",
		// "", "AB1 2CD" gives "Smith\n1 High St, Town, AB1 2CD".
		szClientName += m_XmlCert.CertificateRead("Certificates", "ClientName") + "\n";
		String as = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		// Address1 goes straight after the newline with no separator. Only the later parts get a
		// ", " before them.
		if (!as.equals("")) szClientName += as;
		as = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (!as.equals(""))
		{
			if (!szClientName.equals("")) szClientName += ", ";
			szClientName += as;
		}
		as = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (!as.equals(""))
		{
			if (!szClientName.equals("")) szClientName += ", ";
			szClientName += as;
		}
		String szClientPostCode = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if (!szClientPostCode.equals(""))
		{
			if (!szClientName.equals("")) szClientName += ", ";
			szClientName += szClientPostCode;
		}
		// The one combined string fills a single tag, so name, address lines and post code share
		// one field on the page.
		Draw_TextTag("%1%", szClientName);
		
		//Installation
		String szInstallationName = "";
		// This is built the same way as the client string. The newline after the name means
		// szInstallationName is never empty from here on.
		szInstallationName += m_XmlCert.CertificateRead("Certificates", "InstallationName") + "\n";
		as = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if (!as.equals("")) szInstallationName += as;
		as = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if (!as.equals(""))
		{
			if (!szInstallationName.equals("")) szInstallationName += ", ";
			szInstallationName += as;
		}
		as = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if (!as.equals(""))
		{
			if (!szInstallationName.equals("")) szInstallationName += ", ";
			szInstallationName += as;
		}
		String InstallationPostCode = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if (!InstallationPostCode.equals(""))
		{
			if (!szInstallationName.equals("")) szInstallationName += ", ";
			szInstallationName += InstallationPostCode;
		}
		Draw_TextTag("%2%", szInstallationName);
		// The flag is turned back on, so fields from here to the organisation block are drawn with
		// m_bPrintAutoNA true.
		m_bPrintAutoNA = true;
	
		//Details of the installation being inspected and tested.
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "DescriptionWorks1"));
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "DescriptionWorks2"));
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "DescriptionWorks3"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "DescriptionWorks4"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "DescriptionWorks5"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "DetailsOfDepartures"));
		Draw_TextTag("%9%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateCompleted")));
		// A tick tag takes the raw stored value and an index. Index 0 is used when there is only
		// one box for the field.
		Draw_TickTag("%10%", m_XmlCert.CertificateRead("Main", "RiskAssessment"), 0);
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "CommentsExisting"));

		//General characteristics of the installation
		String SystemType = m_XmlCert.CertificateRead("Main", "SystemType");		
		// The three system-type boxes all read the same stored value. Only the index changes, and
		// it picks which box this tag stands for.
		Draw_TickTag("%200%", SystemType, 0);
		Draw_TickTag("%201%", SystemType, 1);
		Draw_TickTag("%202%", SystemType, 2);
		Draw_TextTag("%203%", m_XmlCert.CertificateRead("Main", "EarthFaultLoopAtDB"));
		Draw_TickTag("%204%", m_XmlCert.CertificateRead("Main", "EarthingConductor"), 0);
		String BondingService = m_XmlCert.CertificateRead("Main", "BondingService");		
		// The bonding services value drives four boxes, indexes 0 to 3, on the same pattern as
		// SystemType.
		Draw_TickTag("%205%", BondingService, 0);
		Draw_TickTag("%206%", BondingService, 1);
		Draw_TickTag("%207%", BondingService, 2);
		Draw_TickTag("%208%", BondingService, 3);
		Draw_TextTag("%209%", m_XmlCert.CertificateRead("Main", "BondingOther"));

		//List of test equipment serial numbers
		Draw_TextTag("%300%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));
		Draw_TextTag("%301%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance"));
		Draw_TextTag("%302%", m_XmlCert.CertificateRead("TestInstruments", "Continuity"));
		Draw_TextTag("%303%", m_XmlCert.CertificateRead("TestInstruments", "EarthElectrode"));
		Draw_TextTag("%304%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop"));
		Draw_TextTag("%305%", m_XmlCert.CertificateRead("TestInstruments", "RCD"));
		
		//Details of the organisation carrying out the design and construction, if applicable.
		m_bPrintAutoNA = false;
		Draw_TextTag("%30%", m_XmlCert.CertificateRead("Organisation1", "Name"));
		// Unlike the client string, this starts from Address1 alone, so it can be empty. The empty
		// check then keeps a leading newline off. Example: Address1 "", Address2 "Unit 4",
		// Address3 "Park" gives "Unit 4\nPark".
		String szAddress = m_XmlCert.CertificateRead("Organisation1", "Address1");
		as = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if (!as.equals(""))
		{
			// Organisation address lines are joined with newlines, not commas. The post code goes
			// in its own tag.
			if (!szAddress.equals("")) szAddress += "\n";
			szAddress += as;
		}
		as = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (!as.equals(""))
		{
			if (!szAddress.equals("")) szAddress += "\n";
			szAddress += as;
		}
		Draw_TextTag("%31%", szAddress);
		Draw_TextTag("%32%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%33%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
		Draw_TextTag("%34%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
		
		//Details of person(s) signed for on behalf of the contractor (may be two):
		ItemEngineer Eng1 = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%35%", Eng1.szName);
		Draw_TextTag("%36%", Eng1.szPosition);
		// The literal name "N/A" fills both the signature and the date tags with "N/A". An empty
		// name draws neither, so both tags are left as they are.
		if (Eng1.szName.equals("N/A"))
		{
			Draw_TextTag("%37%", "N/A");//Signature
			Draw_TextTag("%38%", "N/A");//Date
		}
		else if (!Eng1.szName.equals(""))
		{
			// The signature is looked up by the engineer's name plus ".signature", so it follows
			// the name exactly as stored.
			Draw_Signature("%37%", Eng1.szName + ".signature");//Signature
			// DateSign1 belongs to the engineer in NameID1, and DateSign2 to NameID2. Keep the
			// pairs together if slots are added or swapped.
			Draw_TextTag("%38%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));//Date
		}
		//Second engineer
		ItemEngineer Eng2 = m_XmlCert.GetEngineer("NameID2");
		Draw_TextTag("%39%", Eng2.szName);
		Draw_TextTag("%40%", Eng2.szPosition);
		// The second engineer follows the same three cases: "N/A", empty, or a named person with a
		// signature and date.
		if (Eng2.szName.equals("N/A"))
		{
			Draw_TextTag("%41%", "N/A");//Signature
			Draw_TextTag("%42%", "N/A");//Date
		}
		else if (!Eng2.szName.equals(""))
		{
			Draw_Signature("%41%", Eng2.szName + ".signature");//Signature
			Draw_TextTag("%42%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));//Date
		}
		m_bPrintAutoNA = true;
	}
	
	/**
	 * Page two draws the board header fields and then hands the circuit table to
	 * Draw_List_18_0_CircuitsAndTestResults with the same page.
	 */
	public void DrawCert_18_0_DomMinorMultipleWorks_Page2(ItemPrintPage Page)
	{
		// The tag numbers here start again at %1%, so tags only have to be unique within a page,
		// not across pages.
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));		
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));		
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "FaultCurrent"));		
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));
		
		//Form 2: 18th ED: Details of the circuits and test results
		Draw_List_18_0_CircuitsAndTestResults(Page);		
	}
	
	/**
	 * This is the single-circuit form. It repeats the page-one layout of the multiple-works form
	 * but uses different tag numbers, so changes to one do not carry over to the other.
	 */
	public void DrawCert_18_0_DomMinorWorks_Page1(ItemPrintPage Page)
	{
		//Header
		if (m_bPrintCertNo) 
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

		//Part A: Details of the electrical installation
		//Client
		m_bPrintAutoNA = false;
		// Same rule as the multiple-works page: the newline after the name means the string is
		// never empty, and each later part is added after ", ".
		String szClientName = "";
		szClientName += m_XmlCert.CertificateRead("Certificates", "ClientName") + "\n";
		String as = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		if (!as.equals("")) szClientName += as;
		as = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (!as.equals(""))
		{
			if (!szClientName.equals("")) szClientName += ", ";
			szClientName += as;
		}
		as = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (!as.equals(""))
		{
			if (!szClientName.equals("")) szClientName += ", ";
			szClientName += as;
		}
		String szClientPostCode = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if (!szClientPostCode.equals(""))
		{
			if (!szClientName.equals("")) szClientName += ", ";
			szClientName += szClientPostCode;
		}
		Draw_TextTag("%1%", szClientName);
		
		//Installation
		String szInstallationName = "";
		szInstallationName += m_XmlCert.CertificateRead("Certificates", "InstallationName") + "\n";
		as = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if (!as.equals("")) szInstallationName += as;
		as = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if (!as.equals(""))
		{
			if (!szInstallationName.equals("")) szInstallationName += ", ";
			szInstallationName += as;
		}
		as = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if (!as.equals(""))
		{
			if (!szInstallationName.equals("")) szInstallationName += ", ";
			szInstallationName += as;
		}
		String InstallationPostCode = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if (!InstallationPostCode.equals(""))
		{
			if (!szInstallationName.equals("")) szInstallationName += ", ";
			szInstallationName += InstallationPostCode;
		}
		Draw_TextTag("%2%", szInstallationName);
		// This re-enables m_bPrintAutoNA for the description, test results and instruments that
		// follow.
		m_bPrintAutoNA = true;
		
		//Details of the installation being inspected and tested.
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "DescriptionMinorWorks"), true, false);		
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "DetailsOfDepartures"));
		Draw_TextTag("%5%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateCompleted")));
		Draw_TickTag("%6%", m_XmlCert.CertificateRead("Main", "RiskAssessment"), 0);
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "CommentsExisting"), true, false);		

		//General characteristics of the installation
		String SystemType = m_XmlCert.CertificateRead("Main", "SystemType");		
		Draw_TickTag("%8%", SystemType, 0);
		Draw_TickTag("%9%", SystemType, 1);
		Draw_TickTag("%10%", SystemType, 2);
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "EarthFaultLoopAtDB"));
		Draw_TickTag("%12%", m_XmlCert.CertificateRead("Main", "EarthingConductor"), 0);
		String BondingService = m_XmlCert.CertificateRead("Main", "BondingService");		
		Draw_TickTag("%13%", BondingService, 0);
		Draw_TickTag("%14%", BondingService, 1);
		Draw_TickTag("%15%", BondingService, 2);
		Draw_TickTag("%16%", BondingService, 3);
		Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "BondingOther"));
		
		// On this form the board designation and location sit on page one. The multiple-works form
		// draws them on page two.
		Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
		Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "DBLocation"));
		//Form2 p1: Minor works: Details of the circuits and test results
		Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "CircuitNo"));
		Draw_TextTag("%21%", m_XmlCert.CertificateRead("Main", "CircuitDescription"));
		//Over current Protective Device
		Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "ProtectiveBSEN"));
		Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "ProtectiveType"));
		Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "ProtectiveRating"));
		Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "ProtectiveMaxDiscTime"));
		//Conductor sizes
		Draw_TextTag("%26%", m_XmlCert.CertificateRead("Main", "ConductorLive"));
		Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "ConductorCpc"));
		//Continuity
		Draw_TextTag("%28%", m_XmlCert.CertificateRead("Main", "ContinuityR1R2"));
		Draw_TextTag("%29%", m_XmlCert.CertificateRead("Main", "ContinuityR2"));
		Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "ContinuityLL"));
		Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "ContinuityNN"));
		Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "ContinuityCpcCpc"));
		//Insulation resistance
		Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "InsResLiveLive"));
		Draw_TextTag("%34%", m_XmlCert.CertificateRead("Main", "InsResLiveEarth"));
		//Polarity
		Draw_TickTag("%35%", m_XmlCert.CertificateRead("Main", "PolaritySatisfactory"), 0);
		//Earth Fault Loop Impedance
		Draw_TextTag("%36%", m_XmlCert.CertificateRead("Main", "EarthFaultMeasured"));
		//RCD
		Draw_TextTag("%37%", m_XmlCert.CertificateRead("Main", "RCDOperatingCurrent"));
		Draw_TextTag("%38%", m_XmlCert.CertificateRead("Main", "RCDDisconnectionTime"));
		Draw_TickTag("%39%", m_XmlCert.CertificateRead("Main", "RCDTestButton"), 0);
		//Measurements recorded from: serial number
		Draw_TextTag("%40%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));
		Draw_TextTag("%41%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance"));
		Draw_TextTag("%42%", m_XmlCert.CertificateRead("TestInstruments", "Continuity"));
		Draw_TextTag("%43%", m_XmlCert.CertificateRead("TestInstruments", "EarthElectrode"));
		Draw_TextTag("%44%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop"));
		Draw_TextTag("%45%", m_XmlCert.CertificateRead("TestInstruments", "RCD"));

		//Details of the organisation carrying out the design and construction, if applicable.
		m_bPrintAutoNA = false;
		Draw_TextTag("%50%", m_XmlCert.CertificateRead("Organisation1", "Name"));
		// Address parts are joined with newlines and an empty first line is skipped, the same as
		// on the multiple-works page.
		String szAddress = m_XmlCert.CertificateRead("Organisation1", "Address1");
		as = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if (!as.equals(""))
		{
			if (!szAddress.equals("")) szAddress += "\n";
			szAddress += as;
		}
		as = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (!as.equals(""))
		{
			if (!szAddress.equals("")) szAddress += "\n";
			szAddress += as;
		}
		Draw_TextTag("%51%", szAddress);
		Draw_TextTag("%52%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%53%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
		Draw_TextTag("%54%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
		
		//Details of person(s) signed for on behalf of the contractor (may be two):
		ItemEngineer Eng1 = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%55%", Eng1.szName);
		Draw_TextTag("%56%", Eng1.szPosition);
		// "N/A" fills %57% and %58% with "N/A". An empty name leaves both undrawn.
		if (Eng1.szName.equals("N/A"))
		{
			Draw_TextTag("%57%", "N/A");//Signature
			Draw_TextTag("%58%", "N/A");//Date
		}
		else if (!Eng1.szName.equals(""))
		{
			// The signature image is keyed on the engineer name with ".signature" appended.
			Draw_Signature("%57%", Eng1.szName + ".signature");//Signature
			Draw_TextTag("%58%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));//Date
		}
		//Second engineer
		ItemEngineer Eng2 = m_XmlCert.GetEngineer("NameID2");
		Draw_TextTag("%59%", Eng2.szName);
		Draw_TextTag("%60%", Eng2.szPosition);
		// The second signatory uses the same rule set, with DateSign2 as the date.
		if (Eng2.szName.equals("N/A"))
		{
			Draw_TextTag("%61%", "N/A");//Signature
			Draw_TextTag("%62%", "N/A");//Date
		}
		else if (!Eng2.szName.equals(""))
		{
			Draw_Signature("%61%", Eng2.szName + ".signature");//Signature
			Draw_TextTag("%62%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));//Date
		}
		m_bPrintAutoNA = true;		
	}
	
}
