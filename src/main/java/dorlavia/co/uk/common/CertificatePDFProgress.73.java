package dorlavia.co.uk.common;
import android.os.AsyncTask;

/**
 * Page drawer for the lighting certificates. Each Page1 method fills the numbered %n% tags of one
 * page template from m_XmlCert. The matching _Continuation method redraws only that certificate's
 * list, for the overflow pages.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    //*******************************************************************************
    // Declaration
    //*******************************************************************************
    // Variables
    ItemCertInfo m_XmlCert = null; // Pointer to Certificate data
    /**
     * Read by the drawing helpers when a tag is filled. Each Page1 method turns it off for client,
     * installation and organisation details and on for the body fields, so only the body shows an
     * automatic N/A.
     */
    boolean m_bPrintAutoNA = false;
    /**
     * When set, every first page gets the certificate number in %CertNo%. The continuation methods
     * never draw it.
     */
    boolean m_bPrintCertNo = false;

    /**
     * Draws page one of the lighting service report into %1%..%14%. The client and installation
     * boxes are drawn with auto N/A off, extent, list and comments with it on, and organisation
     * and signatory with it off again. On exit it is always left on, whatever it was on entry.
     */
    public void DrawCert_LightingServiceReport_Page1(ItemPrintPage pPage) {
        // Params
        String szTemp = "";
        // Working strings for joining address parts. Only non-empty parts are added, so no
        // separator is ever leading, trailing or doubled.
        String szTempC = "";

        // Cert number on every page
        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        // From client
        {
            // Set print N/A off
            m_bPrintAutoNA = false;

            //----------------------------------------------
            // Name Box
            //----------------------------------------------
            // Name
            Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

            // Client Address
            szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
            // A separator goes in only when both the text so far and the next part are non-empty.
            // For example "1 High St", "" and "Leeds" give "1 High St, Leeds".
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            // The joined client address goes into one tag. If every part is empty, the tag gets ""
            // and no N/A, because auto N/A is off here.
            Draw_TextTag("%2%", szTemp);

            //----------------------------------------------
            // Installation Box
            //----------------------------------------------

            // Installation Address
            szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationName");
            // The installation line starts from the installation name rather than an address line,
            // so the name comes first, as in "Unit 4, 2 Mill Rd, LS1 1AA".
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            // From here on, empty body fields may print as N/A.
            Draw_TextTag("%3%", szTemp);

            // Turn N/A printing on
            m_bPrintAutoNA = true;

            //----------------------------------------------
            // Extent Box
            //----------------------------------------------

            // Extent
            Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));

            //----------------------------------------------
            //----------------------------------------------

            Draw_ListLightServicing(pPage);

            //----------------------------------------------
            // Comments Box
            //----------------------------------------------

            // Comments
            Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "Comments"));

            //----------------------------------------------
            //----------------------------------------------
            m_bPrintAutoNA = false;

            // Organisation 1 details
            // Name
            Draw_TextTag("%6%", m_XmlCert.CertificateRead("Organisation1", "Name"));

            // Address
            szTemp = m_XmlCert.CertificateRead("Organisation1", "Address1");
            // Organisation address lines are joined with newlines rather than commas, so each part
            // gets its own line in the box. The postcode is left out here and drawn on its own in
            // %8%.
            szTempC = m_XmlCert.CertificateRead("Organisation1", "Address2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += "\n";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Organisation1", "Address3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += "\n";
                szTemp += szTempC;
            }
            Draw_TextTag("%7%", szTemp);

            // Postcode, Registration No. and Telephone
            Draw_TextTag("%8%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
            Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
            Draw_TextTag("%10%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

            //----------------------------------------------
            // Signatory 1
            //----------------------------------------------
            // Get other details
            ItemEngineer pEngineer = m_XmlCert.GetEngineer("NameID1");
            // Name and position are printed as stored, before the signature branch below.
            Draw_TextTag("%11%", pEngineer.szName); // Name
            Draw_TextTag("%12%", pEngineer.szPosition); // Position

            // Signature if it exists
            if(pEngineer.szName.equals("N/A")) {
                Draw_TextTag("%13%", "N/A");
                Draw_TextTag("%14%", "N/A");
            }
            else if(!pEngineer.szName.equals("")) {
                // The signature image is found by the engineer name plus ".signature", so renaming
                // an engineer breaks the link to their signature. If the name is empty, both tags
                // are left untouched.
                Draw_Signature("%13%", pEngineer.szName + ".signature");
                // The sign date is passed through Common.GetDateUK and is drawn only together with
                // a signature.
                Draw_TextTag("%14%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
            }
        }

        // Turn N/A printing back on
        m_bPrintAutoNA = true;
    }

    /**
     * Overflow page of the service report. It draws only the service list, with whatever N/A state
     * is current, which Page1 leaves on.
     */
    public void DrawCert_LightingServiceReport_Page1_Continuation(ItemPrintPage pPage) {
        // Draw list
        Draw_ListLightServicing(pPage);
    }

    /**
     * Draws page one of the lighting device list. It uses the same layout and N/A switching as the
     * service report, but has no extent box, so the tag numbers are shifted down by one: comments
     * are %4% and the signatory is %10%..%13%.
     */
    public void DrawCert_LightingDeviceList_Page1(ItemPrintPage pPage) {
        // Params
        String szTemp = "";
        // Only non-empty parts are joined. The rule for the separator is the same as in the
        // service report.
        String szTempC = "";

        // Cert number on every page
        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        // From client
        {
            // Set N/A printing off
            m_bPrintAutoNA = false;

            //----------------------------------------------
            // Name Box
            //----------------------------------------------

            // Name
            Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

            // Address
            szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
            // A comma goes in only between two non-empty parts.
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            Draw_TextTag("%2%", szTemp);

            //----------------------------------------------
            // Installation Box
            //----------------------------------------------

            // Installation Address
            szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationName");
            // The installation name leads this line. Empty address parts are skipped.
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            Draw_TextTag("%3%", szTemp);

            // Print N/A
            m_bPrintAutoNA = true;

            //----------------------------------------------
            // Rows
            //----------------------------------------------

            Draw_ListLightDevices(pPage);

            //----------------------------------------------
            // Comments Box
            //----------------------------------------------

            // Comments
            Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Comments"));

            //----------------------------------------------
            //----------------------------------------------
            m_bPrintAutoNA = false;

            // Organisation 1 details
            // Name
            Draw_TextTag("%5%", m_XmlCert.CertificateRead("Organisation1", "Name"));

            // Address
            szTemp = m_XmlCert.CertificateRead("Organisation1", "Address1");
            // Organisation lines are joined with newlines. The postcode goes in its own tag.
            szTempC = m_XmlCert.CertificateRead("Organisation1", "Address2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += "\n";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Organisation1", "Address3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += "\n";
                szTemp += szTempC;
            }
            Draw_TextTag("%6%", szTemp);

            // Postcode, Registration No. and Telephone
            Draw_TextTag("%7%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
            Draw_TextTag("%8%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
            Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

            //----------------------------------------------
            // Signatory 1
            //----------------------------------------------
            // Get other details
            ItemEngineer pEngineer = m_XmlCert.GetEngineer("NameID1");
            // The literal "N/A" name, an empty name and a real name are handled as in the service
            // report, but using tags %12% and %13%.
            Draw_TextTag("%10%", pEngineer.szName); // Name
            Draw_TextTag("%11%", pEngineer.szPosition); // Position

            // Signature if it exists
            if(pEngineer.szName.equals("N/A")) {
                Draw_TextTag("%12%", "N/A");
                Draw_TextTag("%13%", "N/A");
            }
            else if(!pEngineer.szName.equals("")) {
                // The image file name is built from the engineer name.
                Draw_Signature("%12%", pEngineer.szName + ".signature");
                Draw_TextTag("%13%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
            }
        }

        // Always leaves auto N/A on, which the continuation pages rely on.
        m_bPrintAutoNA = true;
    }

    /**
     * Overflow page of the device list. It draws only the device rows.
     */
    public void DrawCert_LightingDeviceList_Page1_Continuation(ItemPrintPage pPage) {
        // Draw list
        Draw_ListLightDevices(pPage);
    }

    /**
     * Draws page one of the site compliance certificate. Its tag numbers are not consecutive:
     * details, the install type ticks %5%..%7%, other docs %20%, next inspection %27%,
     * organisation %9%..%13% and signatory %14%..%17%. %8% is not filled here.
     */
    public void DrawCert_LightingSiteCompliance_Page1(ItemPrintPage pPage) {
        // Params
        String szTemp = "";
        // Working strings for joining address parts, as in the other pages.
        String szTempC = "";

        // Cert number on every page
        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        // From client
        {
            // Set print N/A off
            m_bPrintAutoNA = false;

            //----------------------------------------------
            // Name Box
            //----------------------------------------------
            // Name
            Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

            // Address
            szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
            // Only non-empty parts are joined, with ", " between them.
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            Draw_TextTag("%2%", szTemp);

            //----------------------------------------------
            // Installation Box
            //----------------------------------------------

            // Installation Address
            szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationName");
            // The installation name comes first, then the address lines and postcode.
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += ", ";
                szTemp += szTempC;
            }
            // Auto N/A is on for the compliance body, the ticks, the deviations and the next
            // inspection date.
            Draw_TextTag("%3%", szTemp);

            // Turn N/A printing on
            m_bPrintAutoNA = true;

            //----------------------------------------------
            // Compliance Box
            //----------------------------------------------

            // Compliance details
            Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Details"));

            //----------------------------------------------
            // Type
            //----------------------------------------------

            // Get value
            szTemp = m_XmlCert.CertificateRead("Main", "InstallType");

            // Draw them
            Draw_TickTag("%5%", szTemp, 1);
            // One InstallType value drives three tick tags. Each call gets its own index, 1..3, so
            // the helper can compare the index against the stored value.
            Draw_TickTag("%6%", szTemp, 2);
            Draw_TickTag("%7%", szTemp, 3);

            //----------------------------------------------
            // Deviations
            //----------------------------------------------

            Draw_ListLightDeviations(pPage);

            //----------------------------------------------
            // Other documents and next inspection
            //----------------------------------------------

            // Other Docs
            Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "OtherDocs"));

            // Next inspection
            Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "NextInspection"));

            //----------------------------------------------
            //----------------------------------------------
            m_bPrintAutoNA = false;

            // Organisation 1 details
            Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "Name"));

            // Address
            szTemp = m_XmlCert.CertificateRead("Organisation1", "Address1");
            // Newline-separated organisation address lines.
            szTempC = m_XmlCert.CertificateRead("Organisation1", "Address2");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += "\n";
                szTemp += szTempC;
            }
            szTempC = m_XmlCert.CertificateRead("Organisation1", "Address3");
            if(!szTempC.equals("")) {
                if(!szTemp.equals(""))
                    szTemp += "\n";
                szTemp += szTempC;
            }
            Draw_TextTag("%10%", szTemp);

            // Postcode, Registration No. and Telephone
            Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
            Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
            Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

            //----------------------------------------------
            // Signatory 1
            //----------------------------------------------
            // Get other details
            ItemEngineer pEngineer = m_XmlCert.GetEngineer("NameID1");
            // Name and position are printed as stored.
            Draw_TextTag("%14%", pEngineer.szName); // Name
            Draw_TextTag("%15%", pEngineer.szPosition); // Position

            // Signature if it exists
            if(pEngineer.szName.equals("N/A")) {
                // The literal "N/A" fills the signature and date tags with text instead of an
                // image.
                Draw_TextTag("%16%", "N/A");
                Draw_TextTag("%17%", "N/A");
            }
            else if(!pEngineer.szName.equals("")) {
                // The signature file is named by the engineer name. The date is drawn only with a
                // signature.
                Draw_Signature("%16%", pEngineer.szName + ".signature");
                Draw_TextTag("%17%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
            }
        }

        // Turn N/A printing back on
        m_bPrintAutoNA = true;
    }

    /**
     * Overflow page of site compliance. It draws only the deviations list.
     */
    public void DrawCert_LightingSiteCompliance_Page1_Continuation(ItemPrintPage pPage) {
        // Draw list
        Draw_ListLightDeviations(pPage);
    }
}
