package dorlavia.co.uk.common;

import android.os.AsyncTask;

// Background task that draws certificate pages into a PDF
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
    ItemCertInfo m_XmlCert = null;
    boolean m_bPrintAutoNA;
    boolean m_bPrintCertNo;

    /**
     * Continuation page for the circuit schedule. The three header tags are drawn before the
     * circuit list, and the wiring chart is placed at fixed page coordinates.
     */
    public void DrawCert_18_0_ElectricalInstallation_Page7_Continuation(ItemPrintPage page)
    {
	Draw_TextTag	("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
	Draw_TextTag	("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
	Draw_TextTag	("%3%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));


	Draw_List_18_0_CircuitsAndTestResults(page);
	Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);
    }

    public void DrawCert_18_0_ElectricalInstallationCondition_Page1(ItemPrintPage page)
    {
	if (m_bPrintCertNo)
	    Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
	
	// The flag is cleared while names and addresses are drawn and set again afterwards, so only
	// these fields are drawn with it off. Keep the pairs balanced when adding fields.
	m_bPrintAutoNA = false;
	Draw_TextTag	("%100%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

	// Address parts are joined with ", " and empty parts are skipped, so no separator is left
	// dangling; for example "", "High St", "", "AB1" gives "High St, AB1".
	String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
	String szAddress2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
	if (!szAddress2.equals(""))
	{
	    if (!szAddress.equals(""))
		szAddress += ", ";
	    szAddress += szAddress2;
	}
	
	String szAddress3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
	if (!szAddress3.equals(""))
	{
	    if (!szAddress.equals(""))
		szAddress += ", ";
	    szAddress += szAddress3;
	}

	
	String szAddress4 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
	if (!szAddress4.equals(""))
	{
	    if (!szAddress.equals(""))
		szAddress += ", ";
	    szAddress += szAddress4;
	}

	Draw_TextTag	("%101%", szAddress);

	m_bPrintAutoNA = true;
	Draw_TextTag	("%200%", m_XmlCert.CertificateRead("Main", "Purpose"), true, false);
	Draw_TextTag	("%201%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateInspection")));

	m_bPrintAutoNA = false;
	// The installation address starts from the installation name, so the name comes first in the
	// joined text.
	szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationName");
	String szAddress5 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
	if (!szAddress5.equals(""))
	{
	    if (!szAddress.equals(""))
		szAddress += ", ";
	    szAddress += szAddress5;
	}

	String szAddress6 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
	if (!szAddress6.equals(""))
	{
	    if (!szAddress.equals(""))
		szAddress += ", ";
	    szAddress += szAddress6;
	}

	String szAddress7 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
	if (!szAddress7.equals(""))
	{
	    if (!szAddress.equals(""))
		szAddress += ", ";
	    szAddress += szAddress7;
	}
	String szAddress8 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
	if (!szAddress8.equals(""))
	{
	    if (!szAddress.equals(""))
		szAddress += ", ";
	    szAddress += szAddress8;
	}

	Draw_TextTag	("%300%", szAddress);

	m_bPrintAutoNA = true;
	
	String	szDomPrem = m_XmlCert.CertificateRead("Main", "Premises");
	if (!szDomPrem.equals(""))
	{
	    // Only the values 1, 2 and 3 are rewritten into three-character patterns; any other
	    // non-empty value is kept as typed and later drawn as text in %304%.
	    if (szDomPrem.equals("1") || szDomPrem.equals("2") || szDomPrem.equals("3"))
	    {
			// Map the single choice to a tick pattern for the three boxes
			if (szDomPrem.equals("1"))
			    szDomPrem = "122";
			else if (szDomPrem.equals("2"))
			    szDomPrem = "212";
			else if (szDomPrem.equals("3"))
			    szDomPrem = "221";

			Draw_TickTag("%301%", szDomPrem, 0);
			Draw_TickTag("%302%", szDomPrem, 1);
			Draw_TickTag("%303%", szDomPrem, 2);
	    }
	    else
	    {
			// For a free-text premises value, all three boxes are given "2" at index 0, so none of
			// them gets the character the mapped patterns use for a single choice.
			Draw_TickTag("%301%", "2", 0);
			Draw_TickTag("%302%", "2", 0);
			Draw_TickTag("%303%", "2", 0);
	    }

	    // This test relies on the rewrite above. A mapped value prints "N/A" in the
	    // other-description field, while free text such as "Shop" prints as itself.
	    if (szDomPrem.equals("122") || szDomPrem.equals("212") || szDomPrem.equals("221"))
		Draw_TextTag("%304%", "N/A");
	    else
		Draw_TextTag("%304%", szDomPrem);
	}
	else
	{
	    // With no premises value, the boxes and the description are drawn from empty strings
	    // rather than being skipped.
	    Draw_TickTag("%301%", "", 0);
	    Draw_TickTag("%302%", "", 0);
	    Draw_TickTag("%303%", "", 0);

	    Draw_TextTag("%304%", "");
	}

	Draw_TextTag	("%305%", m_XmlCert.CertificateRead("Main", "EstimatedAge"));
	Draw_TextTag	("%306%", m_XmlCert.CertificateRead("Main", "EvidenceAlterations"));
	Draw_TextTag	("%307%", m_XmlCert.CertificateRead("Main", "AlterationYears"));

	Draw_TextTag	("%308%", m_XmlCert.CertificateRead("Main", "RecordsAvailable"));

	String szDate = m_XmlCert.CertificateRead("Main", "DatePrevious");
	// A stored "-1" is treated the same as no previous date and leaves the field blank instead of
	// being passed to the date formatter.
	if (szDate.equals("-1") || szDate.equals(""))
	    Draw_TextTag	("%309%", "");
	else
	    Draw_TextTag	("%309%", Common.GetDateUK(szDate));

	Draw_TextTag	("%400%", m_XmlCert.CertificateRead("Main", "Extent"), true, false);

	Draw_TextTag	("%401%", m_XmlCert.CertificateRead("Main", "Limitations"), true, false);
	Draw_TextTag	("%402%", m_XmlCert.CertificateRead("Main", "Limitations2"));
	Draw_TextTag	("%403%", m_XmlCert.CertificateRead("Main", "Limitations3"), true, false);

	Draw_TextTag	("%500%", m_XmlCert.CertificateRead("Main", "Condition"));
	Draw_TextTag	("%600%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "NextInspection")));
    }

    /**
     * Observations are listed first, since the code summary fields below are read from the page
     * after the list has been drawn.
     */
    public void DrawCert_18_0_ElectricalInstallationCondition_Page2(ItemPrintPage page)
    {
       	Draw_ListObservations	(page);
	
	String szOutcome = m_XmlCert.CertificateRead("Main", "Observations");
       	Draw_TickTag	("%1%", szOutcome, 0);
       	Draw_TickTag	("%2%", szOutcome, 1);

	// Empty code lists are replaced by "N/A" on the page object itself, so anything that reads
	// these fields after this point sees "N/A" and not an empty string.
	if (page.szCodesC1.equals(""))
	    page.szCodesC1 = "N/A";
       	Draw_TextTag	("%3%", page.szCodesC1);
	if (page.szCodesC2.equals(""))
	    page.szCodesC2 = "N/A";
       	Draw_TextTag	("%4%", page.szCodesC2);
	if (page.szCodesC3.equals(""))
	    page.szCodesC3 = "N/A";
       	Draw_TextTag	("%5%", page.szCodesC3);
	if (page.szCodesFIR.equals(""))
	    page.szCodesFIR = "N/A";
       	Draw_TextTag	("%6%", page.szCodesFIR);
    }

    /**
     * This repeats the Page2 code summary under different tag numbers; the same "N/A" substitution
     * is written back into the page.
     */
    public void DrawCert_18_0_ElectricalInstallationCondition_Page2_Continuation(ItemPrintPage page)
    {
       	Draw_ListObservations	(page);
	
	if (page.szCodesC1.equals(""))
	    page.szCodesC1 = "N/A";
       	Draw_TextTag	("%1%", page.szCodesC1);
	if (page.szCodesC2.equals(""))
	    page.szCodesC2 = "N/A";
       	Draw_TextTag	("%2%", page.szCodesC2);
	if (page.szCodesC3.equals(""))
	    page.szCodesC3 = "N/A";
       	Draw_TextTag	("%3%", page.szCodesC3);
	if (page.szCodesFIR.equals(""))
	    page.szCodesFIR = "N/A";
       	Draw_TextTag	("%4%", page.szCodesFIR);
    }
    
    public void DrawCert_18_0_ElectricalInstallationCondition_Page3(ItemPrintPage page)
    {
	Draw_TextTag("%100%", m_XmlCert.CertificateRead("Main", "ConditionInstallation"), true, false);

	m_bPrintAutoNA = false;	
	Draw_TextTag("%200%", m_XmlCert.CertificateRead("Organisation1", "Name"));
	// Organisation address lines are joined with newlines rather than commas. The post code goes
	// in its own field, %202%, and is not part of this text.
	String szAddress1 = m_XmlCert.CertificateRead("Organisation1", "Address1");
	String szAddress2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
	if (!szAddress2.equals(""))
	{
	    if (!szAddress1.equals(""))
		szAddress1 += "\n";
	    szAddress1 += szAddress2;
	}
	
	String szAddress3 = m_XmlCert.CertificateRead("Organisation1", "Address3");
	if (!szAddress3.equals(""))
	{
	    if (!szAddress1.equals(""))
		szAddress1 += "\n";
	    szAddress1 += szAddress3;
	}
	
	Draw_TextTag("%201%", szAddress1);
	Draw_TextTag("%202%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
	Draw_TextTag("%203%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
	Draw_TextTag("%204%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

	ItemEngineer Engineer;
	Engineer = m_XmlCert.GetEngineer("NameID1");
	Draw_TextTag("%205%", Engineer.szName);
	Draw_TextTag("%206%", Engineer.szPosition);
	// If the engineer name is "N/A", the signature and date fields also show "N/A". An empty name
	// leaves both fields undrawn, and the date is read only when a signature is drawn.
	if (Engineer.szName.equals("N/A"))
	{
	    Draw_TextTag("%207%", "N/A");
	    Draw_TextTag("%208%", "N/A");
	}
	else
	    if (!Engineer.szName.equals(""))
	    {
		// The signature is looked up by the engineer name with ".signature" appended, e.g. "Name"
		// becomes "Name.signature", so renaming an engineer changes which signature is found.
		Draw_Signature("%207%", Engineer.szName+".signature");
		Draw_TextTag("%208%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
	    }

	Engineer = m_XmlCert.GetEngineer("NameID2");
	Draw_TextTag("%209%", Engineer.szName);
	Draw_TextTag("%210%", Engineer.szPosition);
	if (Engineer.szName.equals("N/A"))
	{
	    Draw_TextTag("%211%", "N/A");
	    Draw_TextTag("%212%", "N/A");
	}
	else
	    if (!Engineer.szName.equals(""))
	    {
		// The second engineer follows the same rules but uses DateSign2.
		Draw_Signature("%211%", Engineer.szName+".signature");
		Draw_TextTag("%212%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
	    }

	m_bPrintAutoNA = true;
	
	String szWhich = m_XmlCert.CertificateRead("Main", "SystemType");
	Draw_TickTag("%10%", szWhich, 0);
	Draw_TickTag("%11%", szWhich, 1);
	Draw_TickTag("%12%", szWhich, 2);
	Draw_TickTag("%13%", szWhich, 3);
	Draw_TickTag("%14%", szWhich, 4);

	// LiveConductors is read at positions 0 to 9 across two rows of boxes. Tag %20% is not used
	// for a box because it carries the free-text LiveConductors2 value.
	szWhich = m_XmlCert.CertificateRead("Main", "LiveConductors");
	Draw_TickTag("%15%", szWhich, 0);
	Draw_TickTag("%16%", szWhich, 1);
	Draw_TickTag("%17%", szWhich, 2);
	Draw_TickTag("%18%", szWhich, 3);
	Draw_TickTag("%19%", szWhich, 4);

	Draw_TickTag("%21%", szWhich, 5);
	Draw_TickTag("%22%", szWhich, 6);
	Draw_TickTag("%23%", szWhich, 7);
	Draw_TickTag("%24%", szWhich, 8);
	Draw_TickTag("%25%", szWhich, 9);

	Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "LiveConductors2"));
	
	szWhich = m_XmlCert.CertificateRead("Main", "SupplyPolarity");
	Draw_TickTag("%26%", szWhich, 0);

	Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "NominalVoltage1"));
	Draw_TextTag("%28%", m_XmlCert.CertificateRead("Main", "NominalVoltage2"));
	Draw_TextTag("%29%", m_XmlCert.CertificateRead("Main", "NominalFrequency"));
	Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "ProspectiveCurrent"));
	Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "ExternalImpedance"));
	Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "NoSupplies"));
	Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "BSEN"), true, true);
	Draw_TextTag("%34%", m_XmlCert.CertificateRead("Main", "BSType"));
	Draw_TextTag("%35%", m_XmlCert.CertificateRead("Main", "RatedCurrent"));
	Draw_TextTag("%36%", m_XmlCert.CertificateRead("Main", "ShortCircuitCapacity"));


	szWhich = m_XmlCert.CertificateRead("Main", "EarthMeans");
	Draw_TickTag("%50%", szWhich, 0);
	Draw_TickTag("%51%", szWhich, 1);
	Draw_TextTag("%52%", m_XmlCert.CertificateRead("Main", "EarthType"));
	Draw_TextTag("%53%", m_XmlCert.CertificateRead("Main", "EarthElectrode"));
	Draw_TextTag("%54%", m_XmlCert.CertificateRead("Main", "EarthLocation"));
	Draw_TextTag("%55%", m_XmlCert.CertificateRead("Main", "EarthMeasurement"));
	
	String szMaxDemand;
	
	szMaxDemand = m_XmlCert.CertificateRead("Main", "MaxDemand");
	// The demand type is appended only when both values are present and neither is "N/A"; for
	// example "100" and "A" give "100 A", while "N/A" stays "N/A".
	if (!szMaxDemand.equals("") && !szMaxDemand.equals("N/A"))
	{
	    szWhich = m_XmlCert.CertificateRead("Main", "MaxDemandType");
	    if (!szWhich.equals("") && !szWhich.equals("N/A"))
	    {
		szMaxDemand = szMaxDemand + " " + szWhich;
	    }
	}
	
	Draw_TextTag("%56%", szMaxDemand);
	Draw_TextTag("%57%", m_XmlCert.CertificateRead("Main", "MethodProtection"));

	Draw_TextTag("%59%", m_XmlCert.CertificateRead("Main", "SwitchBSEN"), true, true);
	Draw_TextTag("%60%", m_XmlCert.CertificateRead("Main", "SwitchPoles"));
	Draw_TextTag("%61%", m_XmlCert.CertificateRead("Main", "CurrentRating"));
	Draw_TextTag("%62%", m_XmlCert.CertificateRead("Main", "FuseDeviceRating"));
	Draw_TextTag("%63%", m_XmlCert.CertificateRead("Main", "VoltageRating"));
	
	Draw_TextTag("%64%", m_XmlCert.CertificateRead("Main", "SupplyMaterial"));
	Draw_TextTag("%65%", m_XmlCert.CertificateRead("Main", "Supplycsa"));
	Draw_TextTag("%66%", m_XmlCert.CertificateRead("Main", "RCDCurrent"));
	Draw_TextTag("%67%", m_XmlCert.CertificateRead("Main", "RCDRatedTime"));
	Draw_TextTag("%68%", m_XmlCert.CertificateRead("Main", "RCDTime"));
	Draw_TextTag("%69%", m_XmlCert.CertificateRead("Main", "ConductorMaterial"));
	Draw_TextTag("%70%", m_XmlCert.CertificateRead("Main", "Conductorcsa"));

	Draw_TickTag("%71%", m_XmlCert.CertificateRead("Main", "ConductorContinuity"), 0);
	Draw_TextTag("%72%", m_XmlCert.CertificateRead("Main", "BondingMaterial"));
	Draw_TextTag("%73%", m_XmlCert.CertificateRead("Main", "Bondingcsa"));
	Draw_TickTag("%74%", m_XmlCert.CertificateRead("Main", "BondingContinuity"), 0);

	szWhich = m_XmlCert.CertificateRead("Main", "BondingService");
	Draw_TickTag("%75%", szWhich, 0);
	Draw_TickTag("%76%", szWhich, 1);
	Draw_TickTag("%77%", szWhich, 2);
	Draw_TickTag("%78%", szWhich, 3);
	Draw_TickTag("%79%", szWhich, 4);

	Draw_TextTag("%80%", m_XmlCert.CertificateRead("Main", "BondingOther"));
    }

}
