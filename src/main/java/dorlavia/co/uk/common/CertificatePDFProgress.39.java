package dorlavia.co.uk.common;
import android.os.AsyncTask;

// Fills in the text and tick placeholders of the electrical installation certificate pages,
// reading values from the loaded certificate and drawing them onto the print page.
// These drawing members are declared elsewhere in the class:
//   public void Draw_TickTag(String s, String s1, int i)
//   public void Draw_TextTag(String s, String s1)
//   public void Draw_TextTag(String s, String s1, boolean z, boolean z1)
//   public void Draw_Signature(String s, String s1)
//   public void Draw_List_17_3_CircuitsAndTestResults(ItemPrintPage page)
//   public void Draw_List_18_0_TypeOfWiringChart_Landscape(float f, float f1)
//   public void Draw_ListObservations(ItemPrintPage page)
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    ItemCertInfo m_XmlCert = null;
    
    boolean m_bPrintAutoNA = false;

    boolean m_bPrintCertNo;
    
    public void DrawCert_17_3_ElectricalInstallation_Page7(ItemPrintPage itempage) {
        String szTag;
        String szParam0;

        szTag = "%1%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBDesignation");
        Draw_TextTag(szTag, szParam0);

        szTag = "%2%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBLocation");
        Draw_TextTag(szTag, szParam0);

        szTag = "%3%";
        szParam0 = m_XmlCert.CertificateRead("Main", "TypeOfWiring");
        Draw_TextTag(szTag, szParam0);

        Draw_List_17_3_CircuitsAndTestResults(itempage);
        // The wiring chart is placed at a fixed position that suits this page; the continuation
        // page uses 17.45 instead of 11.1 because it has no header fields below the list.
        Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 11.1f);

        szTag = "%5%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBSupply");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%6%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBPhases");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%7%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBType");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%8%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBRating");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%9%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBNomVoltage");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%10%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBRCDType");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%11%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBRCDPoles");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%12%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBRCDl");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%13%";
        szParam0 = m_XmlCert.CertificateRead("Main", "ConfirmSupply");
        Draw_TickTag(szTag, szParam0, 0);
        
        szTag = "%14%";
        szParam0 = m_XmlCert.CertificateRead("Main", "RCDZs");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%15%";
        szParam0 = m_XmlCert.CertificateRead("Main", "RCDl");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%16%";
        szParam0 = m_XmlCert.CertificateRead("Main", "RCDAtl");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%17%";
        szParam0 = m_XmlCert.CertificateRead("Main", "RCDAt5l");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%20%";
        szParam0 = m_XmlCert.CertificateRead("TestInstruments", "Multifunctional");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%21%";
        szParam0 = m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%22%";
        szParam0 = m_XmlCert.CertificateRead("TestInstruments", "Continuity");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%23%";
        szParam0 = m_XmlCert.CertificateRead("TestInstruments", "EarthElectrode");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%24%";
        szParam0 = m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%25%";
        szParam0 = m_XmlCert.CertificateRead("TestInstruments", "RCD");
        Draw_TextTag(szTag, szParam0);

        ItemEngineer xEng;

        // Auto "N/A" is turned off while the engineer block is drawn so that an empty name,
        // position, signature or date stays blank instead of being filled in; it is turned back on
        // at the end of this method.
        m_bPrintAutoNA = false;
        xEng = m_XmlCert.GetEngineer("TestedByID");

        szTag = "%30%";
        Draw_TextTag(szTag, xEng.szName);

        szTag = "%31%";
        Draw_TextTag(szTag, xEng.szPosition);

        // An engineer named exactly "N/A" gets "N/A" in both the signature and date boxes instead
        // of a signature image being looked up.
        if (xEng.szName.equals("N/A"))
        {
            Draw_TextTag("%32%", "N/A");

            szTag = "%33%";
            Draw_TextTag(szTag, "N/A");
        }
        else
        {
            // An empty name draws neither signature nor date, so a missing engineer leaves those
            // boxes blank rather than looking up a ".signature" file with no name.
            if (!xEng.szName.equals(""))
            {
                // The signature is found by the engineer's name, so renaming an engineer changes
                // which signature file is used.
                String szSignPath = xEng.szName + ".signature";
                Draw_Signature("%32%", szSignPath);

                String szDate = m_XmlCert.CertificateRead("Main", "TestedDate");
                String szDateUK = Common.GetDateUK(szDate);
                Draw_TextTag("%33%", szDateUK);
            }

        }
        m_bPrintAutoNA = true;
    }
    
    /**
     * Continuation page for circuits that do not fit on page 7: it repeats the board heading and
     * the lists but not the supply, RCD, instrument or signature fields.
     */
    public void DrawCert_17_3_ElectricalInstallation_Page7_Continuation(ItemPrintPage itempage) {
        String szTag;
        String szParam0;

        szTag = "%1%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBDesignation");
        Draw_TextTag(szTag, szParam0);

        szTag = "%2%";
        szParam0 = m_XmlCert.CertificateRead("Main", "DBLocation");
        Draw_TextTag(szTag, szParam0);

        szTag = "%3%";
        szParam0 = m_XmlCert.CertificateRead("Main", "TypeOfWiring");
        Draw_TextTag(szTag, szParam0);

        Draw_List_17_3_CircuitsAndTestResults(itempage);
        Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);
    }
    
    public void DrawCert_17_3_ElectricalInstallationCondition_Page1(ItemPrintPage itempage)
    {
        String szTag;
        String szParam0;
        // The certificate number is printed only when m_bPrintCertNo is set; otherwise the
        // %CertNo% tag is not drawn at all.
        if (m_bPrintCertNo) {
            String mCertNo = m_XmlCert.CertificateRead("Certificates", "CertNumber");
            Draw_TextTag("%CertNo%", mCertNo);
        }
        // Auto "N/A" is off while the client and installation names and addresses are drawn so an
        // empty address stays blank.
        m_bPrintAutoNA = false;
        String mClientName = m_XmlCert.CertificateRead("Certificates", "ClientName");
        Draw_TextTag("%1%", mClientName);

        String szAddress1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        String szAddress2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        // Address parts are joined with ", " only between non-empty parts, so missing lines leave
        // no stray separators. For example "", "High St", "", "AB1 2CD" gives "High St, AB1 2CD".
        if (!szAddress2.equals(""))
        {
            if (!szAddress1.equals(""))
                szAddress1 += ", ";
            szAddress1 += szAddress2;
        }
        szAddress2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szAddress2.equals(""))
        {
            if (!szAddress1.equals(""))
                szAddress1 += ", ";
            szAddress1 += szAddress2;
        }
        szAddress2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (!szAddress2.equals(""))
        {
            if (!szAddress1.equals(""))
                szAddress1 += ", ";
            szAddress1 += szAddress2;
        }
        Draw_TextTag("%2%", szAddress1);
        // Auto "N/A" is restored only for the purpose field, then switched off again for the
        // installation address.
        m_bPrintAutoNA = true;
        
        mClientName = m_XmlCert.CertificateRead("Main", "Purpose");
        Draw_TextTag("%3%", mClientName);
        
        m_bPrintAutoNA = false;
        szAddress1 = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szAddress2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szAddress2.equals(""))
        {
            if (!szAddress1.equals(""))
                szAddress1 += ", ";
            szAddress1 += szAddress2;
        }
        szAddress2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szAddress2.equals(""))
        {
            if (!szAddress1.equals(""))
                szAddress1 += ", ";
            szAddress1 += szAddress2;
        }
        szAddress2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szAddress2.equals(""))
        {
            if (!szAddress1.equals(""))
                szAddress1 += ", ";
            szAddress1 += szAddress2;
        }
        szAddress2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szAddress2.equals(""))
        {
            if (!szAddress1.equals(""))
                szAddress1 += ", ";
            szAddress1 += szAddress2;
        }
        Draw_TextTag("%4%", szAddress1);
        m_bPrintAutoNA = true;
        String szPremises = m_XmlCert.CertificateRead("Main", "Premises");

        if (!szPremises.equals(""))
        {
            // The stored premises code 1, 2 or 3 is turned into a three-character pattern with the
            // '1' at that position, so the three tick boxes read it by index 0, 1 and 2 and
            // exactly one gets ticked. For example "2" becomes "212" and only %6% (index 1) is
            // ticked.
            if (szPremises.equals("1") || szPremises.equals("2") || szPremises.equals("3"))
            {
                if (szPremises.equals("1"))
                    szPremises = "122";
                else if (szPremises.equals("2"))
                    szPremises = "212";
                else if (szPremises.equals("3"))
                    szPremises = "221";

                Draw_TickTag("%5%", szPremises, 0);
                Draw_TickTag("%6%", szPremises, 1);
                Draw_TickTag("%7%", szPremises, 2);
            }
            else
            {
                // Any other non-empty premises value is free text, so all three boxes are drawn
                // from "2" at index 0 and none is ticked; the text itself goes to %8% below.
                Draw_TickTag("%5%", "2", 0);
                Draw_TickTag("%6%", "2", 0);
                Draw_TickTag("%7%", "2", 0);
            }
            // This test sees the converted pattern, not the stored code, so a ticked box prints
            // "N/A" in the "other" field while free text prints as entered.
            if (szPremises.equals("122") || szPremises.equals("212") || szPremises.equals("221"))
                Draw_TextTag("%8%", "N/A");
            else
                Draw_TextTag("%8%", szPremises);
        }
        else
        {
            // With no premises recorded the ticks and the "other" field are all drawn empty,
            // leaving the form blank rather than showing a default.
            Draw_TickTag("%5%", "", 0);
            Draw_TickTag("%6%", "", 0);
            Draw_TickTag("%7%", "", 0);
            Draw_TextTag("%8%", "");
        }
        mClientName = m_XmlCert.CertificateRead("Main", "EstimatedAge");
        Draw_TextTag("%9%", mClientName);
        mClientName = m_XmlCert.CertificateRead("Main", "EvidenceAlterations");
        Draw_TextTag("%10%", mClientName);
        mClientName = m_XmlCert.CertificateRead("Main", "AlterationYears");
        Draw_TextTag("%11%", mClientName);
        mClientName = m_XmlCert.CertificateRead("Main", "DatePrevious");

        // A previous date of "-1" means no date was set and is printed blank, like an empty value,
        // instead of being passed to GetDateUK.
        if (mClientName.equals("-1") || mClientName.equals(""))
            Draw_TextTag("%12%", "");
        else
        {
            mClientName = Common.GetDateUK(mClientName);
            Draw_TextTag("%12%", mClientName);
        }

        mClientName = m_XmlCert.CertificateRead("Main", "RecordsAvailable");
        Draw_TextTag("%13%", mClientName);
        mClientName = m_XmlCert.CertificateRead("Main", "PreviousCertNo");
        Draw_TextTag("%14%", mClientName);
        mClientName = m_XmlCert.CertificateRead("Main", "Extent");
        Draw_TextTag("%15%", mClientName);
        mClientName = m_XmlCert.CertificateRead("Main", "Limitations");
        Draw_TextTag("%16%", mClientName);

        // Both signatory blocks are drawn with auto "N/A" off, in the same way as the test
        // engineer block on page 7.
        m_bPrintAutoNA = false;
        ItemEngineer xEng;

        xEng = m_XmlCert.GetEngineer("NameID1");

        szTag = "%17%";
        Draw_TextTag(szTag, xEng.szName);

        szTag = "%18%";
        Draw_TextTag(szTag, xEng.szPosition);

        if (xEng.szName.equals("N/A"))
        {
            Draw_TextTag("%19%", "N/A");
            
            szTag = "%20%";
            Draw_TextTag(szTag, "N/A");
        }
        else
        {
            if (!xEng.szName.equals(""))
            {
                String szSignPath = xEng.szName + ".signature";
                Draw_Signature("%19%", szSignPath);
                
                String szDate = m_XmlCert.CertificateRead("Main", "DateSign1");
                String szDateUK = Common.GetDateUK(szDate);
                Draw_TextTag("%20%", szDateUK);
            }

        }

        xEng = m_XmlCert.GetEngineer("NameID2");

        szTag = "%21%";
        Draw_TextTag(szTag, xEng.szName);

        szTag = "%22%";
        Draw_TextTag(szTag, xEng.szPosition);

        if (xEng.szName.equals("N/A"))
        {
            Draw_TextTag("%23%", "N/A");

            szTag = "%24%";
            Draw_TextTag(szTag, "N/A");
        }
        else
        {
            if (!xEng.szName.equals(""))
            {
                String szSignPath = xEng.szName + ".signature";
                Draw_Signature("%23%", szSignPath);

                String szDate = m_XmlCert.CertificateRead("Main", "DateSign2");
                String szDateUK = Common.GetDateUK(szDate);
                Draw_TextTag("%24%", szDateUK);
            }

        }

        m_bPrintAutoNA = true;

        szTag = "%25%";
        szParam0 = m_XmlCert.CertificateRead("Main", "Condition");
        Draw_TextTag(szTag, szParam0);
    }
    
    public void DrawCert_17_3_ElectricalInstallationCondition_Page2(ItemPrintPage itempage) {
        String szTag;
        
        // The observations list is drawn first because it fills the code summaries in itempage
        // that the tags below print.
        Draw_ListObservations(itempage);
        
        szTag = "%1%";
        String szObservations = m_XmlCert.CertificateRead("Main", "Observations");
        Draw_TickTag(szTag, szObservations, 0);
        
        szTag = "%2%";
        Draw_TickTag(szTag, szObservations, 1);

        // Empty code summaries are replaced with "N/A" on the page item itself, so later readers
        // of itempage also see "N/A".
        if (itempage.szCodesC1.equals(""))
            itempage.szCodesC1 = "N/A";
        
        szTag = "%3%";
        Draw_TextTag(szTag, itempage.szCodesC1);
        
        if (itempage.szCodesC2.equals(""))
            itempage.szCodesC2 = "N/A";
        
        szTag = "%4%";
        Draw_TextTag(szTag, itempage.szCodesC2);
        
        if (itempage.szCodesC3.equals(""))
            itempage.szCodesC3 = "N/A";
        
        szTag = "%5%";
        Draw_TextTag(szTag, itempage.szCodesC3);
        
        if (itempage.szCodesFIR.equals(""))
            itempage.szCodesFIR = "N/A";
        
        szTag = "%6%";
        Draw_TextTag(szTag, itempage.szCodesFIR);
    }
    
    public void DrawCert_17_3_ElectricalInstallationCondition_Page2_Continuation(ItemPrintPage itempage) {
        String szTag;

        // Same as page 2, but without the observation tick boxes, and the code tags start at %1%.
        Draw_ListObservations(itempage);
        
        if (itempage.szCodesC1.equals(""))
            itempage.szCodesC1 = "N/A";
        
        szTag = "%1%";
        Draw_TextTag(szTag, itempage.szCodesC1);
        
        if (itempage.szCodesC2.equals(""))
            itempage.szCodesC2 = "N/A";
        
        szTag = "%2%";
        Draw_TextTag(szTag, itempage.szCodesC2);
        
        if (itempage.szCodesC3.equals(""))
            itempage.szCodesC3 = "N/A";
        
        szTag = "%3%";
        Draw_TextTag(szTag, itempage.szCodesC3);
        
        if (itempage.szCodesFIR.equals(""))
            itempage.szCodesFIR = "N/A";
        
        szTag = "%4%";
        Draw_TextTag(szTag, itempage.szCodesFIR);
    }
    
    public void DrawCert_17_3_ElectricalInstallationCondition_Page3(ItemPrintPage itempage) {
        String szTag;
        String szParam0;
        
        szTag = "%1%";
        szParam0 = m_XmlCert.CertificateRead("Main", "ConditionInstallation");
        Draw_TextTag(szTag, szParam0);
        
        szTag = "%2%";
        szParam0 = m_XmlCert.CertificateRead("Main", "NextInspection");
        Draw_TextTag(szTag, szParam0);

        // Auto "N/A" is off for the organisation details so blank fields stay blank.
        m_bPrintAutoNA = false;
        
        String szName = m_XmlCert.CertificateRead("Organisation1", "Name");
        szTag = "%3%";
        Draw_TextTag(szTag, szName);

        String szAddress = m_XmlCert.CertificateRead("Organisation1", "Address1");
        String szAddress2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        // Organisation address lines are joined with line breaks, skipping empty ones, so the
        // block prints as separate lines with no blank rows. The postcode is drawn in its own tag.
        if (!szAddress2.equals(""))
        {
            if (!szAddress.equals(""))
                szAddress += "\n";
            szAddress += szAddress2;
        }
        szAddress2 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szAddress2.equals(""))
        {
            if (!szAddress.equals(""))
                szAddress += "\n";
            szAddress += szAddress2;
        }

        szTag = "%4%";
        Draw_TextTag(szTag, szAddress);

        String szPostCode = m_XmlCert.CertificateRead("Organisation1", "PostCode");
        szTag = "%5%";
        Draw_TextTag(szTag, szPostCode);

        szTag = "%6%";
        szParam0 = m_XmlCert.CertificateRead("Organisation1", "RegistrationNo");
        Draw_TextTag(szTag, szParam0);

        String szTelephone = m_XmlCert.CertificateRead("Organisation1", "Telephone");
        szTag = "%7%";
        Draw_TextTag(szTag, szTelephone);

        m_bPrintAutoNA = true;

        szTag = "%10%";
        // One stored value drives several tick boxes, each box reading its own index from it; the
        // index passed must match the box's position in the value.
        String szParam1 = m_XmlCert.CertificateRead("Main", "SystemType");
        Draw_TickTag(szTag, szParam1, 0);

        szTag = "%11%";
        Draw_TickTag(szTag, szParam1, 1);

        szTag = "%12%";
        Draw_TickTag(szTag, szParam1, 2);

        szTag = "%13%";
        Draw_TickTag(szTag, szParam1, 3);

        szTag = "%14%";
        Draw_TickTag(szTag, szParam1, 4);

        szTag = "%15%";
        szParam1 = m_XmlCert.CertificateRead("Main", "LiveConductors");
        Draw_TickTag(szTag, szParam1, 0);

        szTag = "%16%";
        Draw_TickTag(szTag, szParam1, 1);

        szTag = "%17%";
        Draw_TickTag(szTag, szParam1, 2);

        szTag = "%18%";
        Draw_TickTag(szTag, szParam1, 3);

        szTag = "%19%";
        Draw_TickTag(szTag, szParam1, 4);

        // The live conductor ticks skip %20%, which holds the free text from LiveConductors2 drawn
        // afterwards; indices 5 to 9 go on %21% to %25%.
        szTag = "%21%";
        Draw_TickTag(szTag, szParam1, 5);

        szTag = "%22%";
        Draw_TickTag(szTag, szParam1, 6);

        szTag = "%23%";
        Draw_TickTag(szTag, szParam1, 7);

        szTag = "%24%";
        Draw_TickTag(szTag, szParam1, 8);

        szTag = "%25%";
        Draw_TickTag(szTag, szParam1, 9);

        szTag = "%20%";
        szParam1 = m_XmlCert.CertificateRead("Main", "LiveConductors2");
        Draw_TextTag(szTag, szParam1);

        szTag = "%26%";
        szParam1 = m_XmlCert.CertificateRead("Main", "SupplyPolarity");
        Draw_TickTag(szTag, szParam1, 0);

        szTag = "%27%";
        szParam1 = m_XmlCert.CertificateRead("Main", "NominalVoltage1");
        Draw_TextTag(szTag, szParam1);

        szTag = "%28%";
        szParam1 = m_XmlCert.CertificateRead("Main", "NominalVoltage2");
        Draw_TextTag(szTag, szParam1);

        szTag = "%29%";
        szParam1 = m_XmlCert.CertificateRead("Main", "NominalFrequency");
        Draw_TextTag(szTag, szParam1);

        szTag = "%30%";
        szParam1 = m_XmlCert.CertificateRead("Main", "ProspectiveCurrent");
        Draw_TextTag(szTag, szParam1);

        szTag = "%31%";
        szParam1 = m_XmlCert.CertificateRead("Main", "ExternalImpedance");
        Draw_TextTag(szTag, szParam1);

        szTag = "%32%";
        szParam1 = m_XmlCert.CertificateRead("Main", "NoSupplies");
        Draw_TextTag(szTag, szParam1);

        szTag = "%33%";
        szParam1 = m_XmlCert.CertificateRead("Main", "BSEN");
        // The two extra flags are passed only for the BS EN fields; their effect is set by
        // Draw_TextTag.
        Draw_TextTag(szTag, szParam1, true, true);
        
        szTag = "%34%";
        szParam1 = m_XmlCert.CertificateRead("Main", "BSType");
        Draw_TextTag(szTag, szParam1);

        szTag = "%35%";
        szParam1 = m_XmlCert.CertificateRead("Main", "RatedCurrent");
        Draw_TextTag(szTag, szParam1);

        szTag = "%36%";
        szParam1 = m_XmlCert.CertificateRead("Main", "ShortCircuitCapacity");
        Draw_TextTag(szTag, szParam1);

        szTag = "%50%";
        szParam1 = m_XmlCert.CertificateRead("Main", "EarthMeans");
        Draw_TickTag(szTag, szParam1, 0);

        szTag = "%51%";
        Draw_TickTag(szTag, szParam1, 1);
        
        szTag = "%52%";
        szParam0 = m_XmlCert.CertificateRead("Main", "EarthType");
        Draw_TextTag(szTag, szParam0);

        szTag = "%53%";
        szParam1 = m_XmlCert.CertificateRead("Main", "EarthElectrode");
        Draw_TextTag(szTag, szParam1);

        szTag = "%54%";
        szParam1 = m_XmlCert.CertificateRead("Main", "EarthLocation");
        Draw_TextTag(szTag, szParam1);

        szTag = "%55%";
        szParam1 = m_XmlCert.CertificateRead("Main", "EarthMeasurement");
        Draw_TextTag(szTag, szParam1);

        szTag = "%56%";
        szParam1 = m_XmlCert.CertificateRead("Main", "MaxDemand");
        // The maximum demand type is added only when both the demand and its type are real values,
        // so an empty or "N/A" part never gives text such as "N/A kVA" or a trailing space.
        if (!szParam1.equals(""))
        {
            if (!szParam1.equals("N/A"))
            {
                String szParam2 = m_XmlCert.CertificateRead("Main", "MaxDemandType");
                if (!szParam2.equals(""))
                {
                    if (!szParam2.equals("N/A"))
                        szParam1 += " " + szParam2;
                }
            }
        }
        Draw_TextTag(szTag, szParam1);

        szTag = "%57%";
        szParam0 = m_XmlCert.CertificateRead("Main", "MethodProtection");
        Draw_TextTag(szTag, szParam0);

        szTag = "%59%";
        szParam1 = m_XmlCert.CertificateRead("Main", "SwitchBSEN");
        Draw_TextTag(szTag, szParam1, true, true);

        szTag = "%60%";
        szParam0 = m_XmlCert.CertificateRead("Main", "SwitchPoles");
        Draw_TextTag(szTag, szParam0);

        szTag = "%61%";
        szParam0 = m_XmlCert.CertificateRead("Main", "CurrentRating");
        Draw_TextTag(szTag, szParam0);

        szTag = "%62%";
        szParam0 = m_XmlCert.CertificateRead("Main", "FuseDeviceRating");
        Draw_TextTag(szTag, szParam0);

        szTag = "%63%";
        String szParamVoltageRating = m_XmlCert.CertificateRead("Main", "VoltageRating");
        Draw_TextTag(szTag, szParamVoltageRating);

        szTag = "%64%";
        szParam0 = m_XmlCert.CertificateRead("Main", "SupplyMaterial");
        Draw_TextTag(szTag, szParam0);

        szTag = "%65%";
        szParam1 = m_XmlCert.CertificateRead("Main", "Supplycsa");
        Draw_TextTag(szTag, szParam1);

        szTag = "%66%";
        szParam0 = m_XmlCert.CertificateRead("Main", "RCDCurrent");
        Draw_TextTag(szTag, szParam0);

        szTag = "%67%";
        szParam0 = m_XmlCert.CertificateRead("Main", "RCDRatedTime");
        Draw_TextTag(szTag, szParam0);

        szTag = "%68%";
        szParam0 = m_XmlCert.CertificateRead("Main", "RCDTime");
        Draw_TextTag(szTag, szParam0);

        szTag = "%69%";
        szParam0 = m_XmlCert.CertificateRead("Main", "ConductorMaterial");
        Draw_TextTag(szTag, szParam0);

        szTag = "%70%";
        szParam1 = m_XmlCert.CertificateRead("Main", "Conductorcsa");
        Draw_TextTag(szTag, szParam1);

        szTag = "%71%";
        szParam1 = m_XmlCert.CertificateRead("Main", "ConductorContinuity");
        Draw_TickTag(szTag, szParam1, 0);

        szTag = "%72%";
        szParam0 = m_XmlCert.CertificateRead("Main", "BondingMaterial");
        Draw_TextTag(szTag, szParam0);

        szTag = "%73%";
        szParam1 = m_XmlCert.CertificateRead("Main", "Bondingcsa");
        Draw_TextTag(szTag, szParam1);

        szTag = "%74%";
        szParam1 = m_XmlCert.CertificateRead("Main", "BondingContinuity");
        Draw_TickTag(szTag, szParam1, 0);

        szTag = "%75%";
        szParam1 = m_XmlCert.CertificateRead("Main", "BondingService");
        Draw_TickTag(szTag, szParam1, 0);

        szTag = "%76%";
        Draw_TickTag(szTag, szParam1, 1);

        szTag = "%77%";
        Draw_TickTag(szTag, szParam1, 2);

        szTag = "%78%";
        Draw_TickTag(szTag, szParam1, 3);

        szTag = "%79%";
        Draw_TickTag(szTag, szParam1, 4);

        szTag = "%80%";
        szParam1 = m_XmlCert.CertificateRead("Main", "BondingOther");
        Draw_TextTag(szTag, szParam1);
    }
}
