package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    boolean m_bPrintCertNo, m_bPrintAutoNA;
    ItemCertInfo m_XmlCert = null;

 public void DrawCert_17_3_DomElectricalInstallation_Page5(ItemPrintPage Page)
    {
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "FaultCurrent"));
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));
        Draw_List_17_3_CircuitsAndTestResults(Page);
        //Draw the TypeOfWiringChart
        Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);
    }

    public void DrawCert_17_3_DomElectricalInstallationCondition_Page1(ItemPrintPage Page)
    {

        //Draw Certificate Number
        if (m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        // Auto "N/A" is switched off for the client and installation block, so empty name, address
        // and postcode fields print blank rather than "N/A". It is switched back on before the
        // main details.
        m_bPrintAutoNA = false;
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
        String szAddress = "", szTemp = "";
        // The address parts are joined with ", " and empty parts are skipped, so there is never a
        // leading, trailing or doubled separator. For example, "1 High St", "" and "Town" give "1
        // High St, Town".
        szAddress = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szTemp.equals("")) {
            if (!szAddress.equals(""))
                szAddress += ", ";

            szAddress += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szTemp.equals("")) {
            if (!szAddress.equals(""))
                szAddress += ", ";

            szAddress += szTemp;
        }
        Draw_TextTag("%2%", szAddress);
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "InstallationName"));
        szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szTemp.equals("")) {
            if (!szAddress.equals(""))
                szAddress += ", ";

            szAddress += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szTemp.equals("")) {
            if (!szAddress.equals(""))
                szAddress += ", ";

            szAddress += szTemp;
        }
        Draw_TextTag("%5%", szAddress);
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
        // Auto "N/A" is turned on again for the inspection fields from %7% to %16%. Any new field
        // placed between the two toggles will follow this setting.
        m_bPrintAutoNA = true;
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "EstimatedAge"));
        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "EvidenceAlterations"));
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "AlterationYears"));
        szTemp = m_XmlCert.CertificateRead("Main", "DatePrevious");
        // A stored "-1" as well as an empty string means no previous date. Both draw an empty tag,
        // so the date is never formatted from either value.
        if (!szTemp.equals("-1") && !szTemp.equals("")) {
            //Draw the Date
            Draw_TextTag("%10%", Common.GetDateUK(szTemp));
        } else {
            //Draw A Space
            Draw_TextTag("%10%", "");
        }
        Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "RecordsAvailable"));
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "PreviousCertNo"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "RecordsHeldBy"));
        Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "Purpose"));
        Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "Extent"));
        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "Limitations"));
        // Engineer and organisation fields print without auto "N/A". An empty engineer name then
        // leaves the signature and date tags undrawn rather than filled.
        m_bPrintAutoNA = false;
        ItemEngineer Eng = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%17%",  Eng.szName);
        Draw_TextTag("%18%",  Eng.szPosition);

        // The literal name "N/A" fills the signature and date with "N/A" instead of looking up a
        // signature image. An empty name draws neither tag.
        if (Eng.szName.equals("N/A")) {
            Draw_TextTag("%19%", "N/A");
            Draw_TextTag("%20%", "N/A");
        }
        else if (!Eng.szName.equals("")) {
            // The signature image is looked up by the engineer's name plus ".signature". Renaming
            // an engineer therefore changes which image is found.
            String szImage = Eng.szName + ".signature";
            Draw_Signature("%19%", szImage);
            //Draw the Date Signed
            Draw_TextTag("%20%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        // The second engineer follows the same rules as the first, but its signed date comes from
        // DateSign2.
        ItemEngineer Eng2 = m_XmlCert.GetEngineer("NameID2");
        Draw_TextTag("%21%",  Eng2.szName);
        Draw_TextTag("%22%",  Eng2.szPosition);

        if (Eng2.szName.equals("N/A")) {
            Draw_TextTag("%23%", "N/A");
            Draw_TextTag("%24%", "N/A");
        }
        else if (!Eng2.szName.equals("")) {
            String szImage = Eng2.szName + ".signature";
            Draw_Signature("%23%", szImage);
            //Draw the Date Signed
            Draw_TextTag("%24%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
        }

        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Organisation1", "Name"));
        // The organisation address is joined with newlines instead of commas, so each part prints
        // on its own line. Empty parts are skipped in the same way as above.
        szAddress = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szTemp.equals("")) {
            if (!szAddress.equals(""))
                szAddress += "\n";

            szAddress += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szTemp.equals("")) {
            if (!szAddress.equals(""))
                szAddress += "\n";

            szAddress += szTemp;
        }
        Draw_TextTag("%26%", szAddress);
        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%28%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
        Draw_TextTag("%29%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        // Auto "N/A" is restored at the end so that later pages draw with it on. Page1 leaves this
        // flag set to true.
        m_bPrintAutoNA = true;
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "Condition"));
    }

    public void DrawCert_17_3_DomElectricalInstallationCondition_Page2(ItemPrintPage Page)
    {
        Draw_ListObservations(Page);

        //Draw the Observations Deficency Classification
        String szTemp = m_XmlCert.CertificateRead("Main", "Observations");
        //Now Get Selection
        Draw_TickTag("%1%", szTemp, 0);
        // Each index picks one option out of the single stored selection, so each tag ticks one
        // choice from that value.
        Draw_TickTag("%2%", szTemp, 1);

        //Now Draw All the Text
        if (Page.szCodesC1.equals(""))
            Page.szCodesC1 = "N/A";
        // An empty code list is replaced by "N/A" on the page object itself, not on a copy. Later
        // reads of Page.szCodesC1 and the other codes see "N/A", not "".
        Draw_TextTag("%3%", Page.szCodesC1);

        if (Page.szCodesC2.equals(""))
            Page.szCodesC2 = "N/A";
        Draw_TextTag("%4%", Page.szCodesC2);

        if (Page.szCodesC3.equals(""))
            Page.szCodesC3 = "N/A";
        Draw_TextTag("%5%", Page.szCodesC3);

        if (Page.szCodesFIR.equals(""))
            Page.szCodesFIR = "N/A";
        Draw_TextTag("%6%", Page.szCodesFIR);
    }

    public void DrawCert_17_3_DomElectricalInstallationCondition_Page2_Continuation(ItemPrintPage Page)
    {
        // The continuation page repeats the observation list and code summary but has no
        // classification ticks. Its tag numbers therefore start at %1%.
        Draw_ListObservations(Page);

        //Now Draw All the Text
        if (Page.szCodesC1.equals(""))
            Page.szCodesC1 = "N/A";
        Draw_TextTag("%1%", Page.szCodesC1);

        if (Page.szCodesC2.equals(""))
            Page.szCodesC2 = "N/A";
        Draw_TextTag("%2%", Page.szCodesC2);

        if (Page.szCodesC3.equals(""))
            Page.szCodesC3 = "N/A";
        Draw_TextTag("%3%", Page.szCodesC3);

        if (Page.szCodesFIR.equals(""))
            Page.szCodesFIR = "N/A";
        Draw_TextTag("%4%", Page.szCodesFIR);
    }

    public void DrawCert_17_3_DomElectricalInstallationCondition_Page3(ItemPrintPage Page)
    {
        //Now Draw All the Text
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "ConditionInstallation"));
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "NextInspection"));

        //Now SystemType
        String szTemp = m_XmlCert.CertificateRead("Main", "SystemType");
        // SystemType offers three options at indexes 0 to 2, and LiveConductors below offers four.
        Draw_TickTag("%3%", szTemp, 0);
        Draw_TickTag("%4%", szTemp, 1);
        Draw_TickTag("%5%", szTemp, 2);

        //Now Live Conductors
        szTemp = m_XmlCert.CertificateRead("Main", "LiveConductors");
        Draw_TickTag("%6%", szTemp, 0);
        Draw_TickTag("%7%", szTemp, 1);
        Draw_TickTag("%8%", szTemp, 2);
        Draw_TickTag("%9%", szTemp, 3);

        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "LiveConductors2"));

        //Now SupplyPolarity
        Draw_TickTag("%11%", m_XmlCert.CertificateRead("Main", "SupplyPolarity"), 0);

        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "NominalVoltage1"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "NominalVoltage2"));
        Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "NominalFrequency"));
        Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "ExternalImpedance"));
        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "ProspectiveCurrent"));
        // BSEN and SwitchBSEN are the only text tags drawn with the two extra true flags.
        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "BSEN") , true, true);
        Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "BSType"));
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "RatedCurrent"));
        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "ShortCircuitCapacity"));

        //Now EarthMeans
        szTemp = m_XmlCert.CertificateRead("Main", "EarthMeans");
        Draw_TickTag("%21%", szTemp, 0);
        Draw_TickTag("%22%", szTemp, 1);

        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "EarthType"));
        Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "EarthElectrode"));
        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "EarthLocation"));
        Draw_TextTag("%26%", m_XmlCert.CertificateRead("Main", "EarthMeasurement"));
        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "MethodProtection"));

        //MaxDemand
        szTemp = m_XmlCert.CertificateRead("Main", "MaxDemand");
        // The demand type is added only when both the demand and the type are real values. For
        // example, "100" with "A" gives "100 A", while an "N/A" demand prints unchanged.
        if (!szTemp.equals("") && !szTemp.equals("N/A"))  {
            String szTarp = m_XmlCert.CertificateRead("Main", "MaxDemandType");
            if (!szTarp.equals("") && !szTarp.equals("N/A"))
                szTemp += " " + szTarp;
        }
        Draw_TextTag("%28%", szTemp);

        //MainSwitch
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "SwitchBSEN"), true, true);
        Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "SwitchPoles"));
        Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "CurrentRating"));
        Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "FuseDeviceRating"));
        Draw_TextTag("%34%", m_XmlCert.CertificateRead("Main", "VoltageRating"));
        Draw_TextTag("%35%", m_XmlCert.CertificateRead("Main", "SupplyMaterial"));
        Draw_TextTag("%36%", m_XmlCert.CertificateRead("Main", "Supplycsa"));
        Draw_TextTag("%37%", m_XmlCert.CertificateRead("Main", "RCDCurrent"));
        Draw_TextTag("%38%", m_XmlCert.CertificateRead("Main", "RCDRatedTime"));
        Draw_TextTag("%39%", m_XmlCert.CertificateRead("Main", "RCDTime"));
        Draw_TextTag("%40%", m_XmlCert.CertificateRead("Main", "ConductorMaterial"));
        Draw_TextTag("%41%", m_XmlCert.CertificateRead("Main", "Conductorcsa"));
        Draw_TickTag("%42%", m_XmlCert.CertificateRead("Main", "ConductorContinuity"), 0);
        Draw_TextTag("%43%", m_XmlCert.CertificateRead("Main", "BondingMaterial"));
        Draw_TextTag("%44%", m_XmlCert.CertificateRead("Main", "Bondingcsa"));
        Draw_TickTag("%45%", m_XmlCert.CertificateRead("Main", "BondingContinuity"), 0);

        //Now BondingService
        szTemp = m_XmlCert.CertificateRead("Main", "BondingService");
        // BondingService ticks five options at indexes 0 to 4 from the one stored value.
        Draw_TickTag("%46%", szTemp, 0);
        Draw_TickTag("%47%", szTemp, 1);
        Draw_TickTag("%48%", szTemp, 2);
        Draw_TickTag("%49%", szTemp, 3);
        Draw_TickTag("%50%", szTemp, 4);
        Draw_TextTag("%51%", m_XmlCert.CertificateRead("Main", "BondingOther"));
    }

}
