package dorlavia.co.uk.common;
import android.os.AsyncTask;

/*
 * Fills in the certificate page templates (fire alarm 2017 and 2019 designs, and fire alarm
 * inspection) by reading certificate data and drawing text, ticks, signatures and
 * observations onto each page.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    ItemCertInfo m_XmlCert = null;
    boolean m_bPrintCertNo, m_bPrintAutoNA;

    /**
     * Client and installation text is drawn with m_bPrintAutoNA off, the type, category and
     * variations fields with it on, and engineer and organisation details with it off again. The
     * method always leaves it true on exit, and the other page methods assume that state.
     */
    public void DrawCert_FireAlarm_2017_Design_Page1(ItemPrintPage Page) {
        String szIn, szCat, szString1, szString2;
        ItemEngineer Name = null;

        if (m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        // Off only for the client and installation fields. It is switched back on before %4%.
        m_bPrintAutoNA = false;

        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

        // Address parts are joined with ", ". Empty parts are skipped, and a separator is added
        // only when text has already been collected. For example, Address1 "", Address2 "High St",
        // Address3 "" and PostCode "AB1 2CD" give "High St, AB1 2CD", with no leading or doubled
        // commas. If every part is empty, the result is "".
        szString1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        Draw_TextTag("%2%", szString1);

        // The installation name starts the string, so if the name is empty the first address line
        // is written without a leading comma.
        szString1 = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        Draw_TextTag("%3%", szString1);

        // On again for the main design fields from %4% to %22%.
        m_bPrintAutoNA = true;
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));
        szIn=m_XmlCert.CertificateRead("Main", "Type");
        // Each tick tag is given the same stored value with a different index (0 to 2), one tag
        // per option on the form. Changing the order of the tags changes which box each option
        // marks.
        Draw_TickTag("%5%", szIn,0);
        Draw_TickTag("%6%", szIn,1);
        Draw_TickTag("%7%", szIn,2);
        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "Protection"));
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "Premises"));
        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "PremisesAge"));
        szIn = m_XmlCert.CertificateRead("Main", "Category");
        // Category uses ten options, indices 0 to 9 on tags %11% to %20%. %21% is not drawn on
        // this page.
        Draw_TickTag("%11%", szIn, 0);
        Draw_TickTag("%12%", szIn, 1);
        Draw_TickTag("%13%", szIn, 2);
        Draw_TickTag("%14%", szIn, 3);
        Draw_TickTag("%15%", szIn, 4);
        Draw_TickTag("%16%", szIn, 5);
        Draw_TickTag("%17%", szIn, 6);
        Draw_TickTag("%18%", szIn, 7);
        Draw_TickTag("%19%", szIn, 8);
        Draw_TickTag("%20%", szIn, 9);
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "Variations"));

        // Off again for the engineer and organisation block.
        m_bPrintAutoNA = false;
        // Name is dereferenced straight away, so GetEngineer must return an object with non-null
        // szName and szPosition.
        Name = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%23%", Name.szName);                          //Engineer Name
        Draw_TextTag("%24%", Name.szPosition);                      //Position
        // If the name is "N/A", the signature and date tags are filled with "N/A". If the name is
        // empty, neither tag is drawn. Any other name draws the signature image from
        // "<name>.signature" and the formatted DateSign1.
        if (Name.szName.equals("N/A")) {
            Draw_TextTag("%25%", "N/A");
            Draw_TextTag("%26%", "N/A");
        } else if (!Name.szName.equals("")) {
            Draw_Signature("%25%", Name.szName + ".signature");
            Draw_TextTag("%26%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }
        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Organisation1", "Name"));
        // The organisation address is joined with line breaks rather than commas, with the same
        // empty-part rules as the client address. The post code is drawn separately in %29%.
        szCat = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szString1 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szString1.equals("")) {
            if (!szCat.equals(""))
                szCat += "\n";
            szCat += szString1;
        }
        szString1 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szString1.equals("")) {
            if (!szCat.equals(""))
                szCat += "\n";
            szCat += szString1;
        }
        Draw_TextTag("%28%", szCat);
        Draw_TextTag("%29%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
        Draw_TextTag("%31%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        // Restores the flag so the next page starts with it on.
        m_bPrintAutoNA = true;
    }

    public void DrawCert_FireAlarm_2017_Design_Page2(ItemPrintPage Page) {
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "AreasProtected"));
        String szIn = m_XmlCert.CertificateRead("Main", "FalseAlarms");
        // FalseAlarms indices 0 to 9 are spread over %11% to %15%, %17% to %19% and %21% to %22%.
        // %16% and %20% are text fields drawn below, so index 5 maps to %17%, not %16%.
        Draw_TickTag("%11%", szIn, 0);
        Draw_TickTag("%12%", szIn,1);
        Draw_TickTag("%13%", szIn, 2);
        Draw_TickTag("%14%", szIn, 3);
        Draw_TickTag("%15%", szIn, 4);

        Draw_TickTag("%17%", szIn, 5);
        Draw_TickTag("%18%", szIn, 6);
        Draw_TickTag("%19%", szIn, 7);

        Draw_TickTag("%21%", szIn, 8);
        Draw_TickTag("%22%", szIn, 9);

        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "TimeDetails"));
        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "DelayMinutes"));

        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "OtherMeasures"));
        szIn = m_XmlCert.CertificateRead("Main", "Commissioning");
        // Commissioning index 1 goes to %26% because %25% holds the soak test text.
        Draw_TickTag("%24%", szIn, 0);
        Draw_TickTag("%26%", szIn, 1);
        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "SoakTest"));

        szIn = m_XmlCert.CertificateRead("Main", "Verification");
        Draw_TickTag("%27%", szIn,0);
        Draw_TickTag("%28%", szIn,1);
        Draw_TickTag("%29%", szIn,2);
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));

    }

    /**
     * This matches the 2017 layout except for two things. The client name is merged into the %1%
     * address string, so %2% is never drawn. Category has only five ticks, with a combined
     * category text in %16%.
     */
    public void DrawCert_FireAlarm_2019_Design_Page1(ItemPrintPage Page) {
        String szIn, szCat, szString1, szString2;
        ItemEngineer Name = null;

        if (m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        m_bPrintAutoNA = false;

        // Here the client name leads the joined string. If it is empty, the first address line
        // starts the text with no leading comma.
        szString1 = m_XmlCert.CertificateRead("Certificates", "ClientName");
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        Draw_TextTag("%1%", szString1);


        szString1 = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        Draw_TextTag("%3%", szString1);

        m_bPrintAutoNA = true;
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));
        szIn=m_XmlCert.CertificateRead("Main", "Type");
        Draw_TickTag("%5%", szIn, 0);
        Draw_TickTag("%6%", szIn, 1);
        Draw_TickTag("%7%", szIn, 2);
        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "Protection"));
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "Premises"));
        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "PremisesAge"));
        szIn=m_XmlCert.CertificateRead("Main", "Category");
        // Only indices 0 to 4 of Category are ticked on this design.
        Draw_TickTag("%11%", szIn, 0);
        Draw_TickTag("%12%", szIn, 1);
        Draw_TickTag("%13%", szIn, 2);
        Draw_TickTag("%14%", szIn, 3);
        Draw_TickTag("%15%", szIn, 4);
        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "CategoryCombined"));
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "Variations"));

        m_bPrintAutoNA = false;
        Name = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%23%", Name.szName);                          //Engineer Name
        Draw_TextTag("%24%", Name.szPosition);                      //Position
        if (Name.szName.equals("N/A")) {
            Draw_TextTag("%25%", "N/A");
            Draw_TextTag("%26%", "N/A");
        } else if(!Name.szName.equals("")){
            Draw_Signature("%25%", Name.szName + ".signature");
            Draw_TextTag("%26%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }
        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Organisation1", "Name"));
        szCat = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szString1 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szString1.equals("")) {
            if (!szCat.equals(""))
                szCat += "\n";
            szCat += szString1;
        }
        szString1 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szString1.equals("")) {
            if (!szCat.equals(""))
                szCat += "\n";
            szCat += szString1;
        }
        Draw_TextTag("%28%", szCat);
        Draw_TextTag("%29%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
        Draw_TextTag("%31%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        m_bPrintAutoNA = true;
    }

    /**
     * Same tag mapping as the 2017 page 2, including the gaps at %16% and %20% for the text
     * fields.
     */
    public void DrawCert_FireAlarm_2019_Design_Page2(ItemPrintPage Page) {
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "AreasProtected"));
        String szIn = m_XmlCert.CertificateRead("Main", "FalseAlarms");
        Draw_TickTag("%11%", szIn, 0);
        Draw_TickTag("%12%", szIn, 1);
        Draw_TickTag("%13%", szIn, 2);
        Draw_TickTag("%14%", szIn, 3);
        Draw_TickTag("%15%", szIn, 4);

        Draw_TickTag("%17%", szIn, 5);
        Draw_TickTag("%18%", szIn, 6);
        Draw_TickTag("%19%", szIn, 7);

        Draw_TickTag("%21%", szIn, 8);
        Draw_TickTag("%22%", szIn, 9);

        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "TimeDetails"));
        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "DelayMinutes"));

        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "OtherMeasures"));
        szIn = m_XmlCert.CertificateRead("Main", "Commissioning");
        Draw_TickTag("%24%", szIn, 0);
        Draw_TickTag("%26%", szIn, 1);
        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "SoakTest"));

        szIn = m_XmlCert.CertificateRead("Main", "Verification");
        Draw_TickTag("%27%", szIn,0);
        Draw_TickTag("%28%", szIn,1);
        Draw_TickTag("%29%", szIn,2);
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));
    }

    /**
     * The inspection certificate numbers its tags from %1% to %17% on this page. They do not line
     * up with the design certificate tags.
     */
    public void DrawCert_FireAlarmInspection_Page1(ItemPrintPage Page) {
        String szString1, szString2, szString4, szString5;
        ItemEngineer Name = null;

        if (m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        // As on the design pages, client and installation text is drawn with the flag off, and the
        // engineer and organisation block is drawn with it off as well.
        m_bPrintAutoNA = false;

        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

        szString1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1 += ", ";
            szString1 += szString2;
        }
        Draw_TextTag("%2%", szString1);

        szString1 = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        szString2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szString2.equals("")) {
            if (!szString1.equals(""))
                szString1+= ", ";
            szString1+=szString2;
        }
        Draw_TextTag("%3%", szString1);
        m_bPrintAutoNA = true;

        // These three fields use the four-argument Draw_TextTag overload with true and false. The
        // variations field uses the two-argument form.
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Details"), true, false);
        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "Extent"), true, false);
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "Limitations"), true, false);
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "Variations"));

        m_bPrintAutoNA = false;
        Name = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%8%", Name.szName);                          //Engineer Name
        Draw_TextTag("%9%", Name.szPosition);                      //Position

        // The same N/A, empty and signature rules as the design pages apply, on tags %10% and %11%
        // here.
        if (Name.szName.equals("N/A")) {
            Draw_TextTag("%10%", "N/A");
            Draw_TextTag("%11%", "N/A");
        } else if (!Name.szName.equals("")) {
            Draw_Signature("%10%", Name.szName + ".signature");
            Draw_TextTag("%11%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation1", "Name"));
        szString4 = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szString5 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szString5.equals("")) {
            if (!szString4.equals(""))
                szString4 += "\n";
            szString4 += szString5;
        }
        szString5 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szString5.equals("")) {
            if (!szString4.equals(""))
                szString4 += "\n";
            szString4 += szString5;
        }
        Draw_TextTag("%13%", szString4);
        Draw_TextTag("%14%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%15%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        // Condition is drawn while the flag is still off, before it is restored.
        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "Condition"));

        m_bPrintAutoNA = true;
    }

    public void DrawCert_FireAlarmInspection_Page2(ItemPrintPage Page) {
        // The observation list is drawn before the code summary fields are read.
        Draw_ListObservations(Page);
        String szIn = m_XmlCert.CertificateRead("Main", "Observations");
        Draw_TickTag("%1%", szIn, 0);
        Draw_TickTag("%2%", szIn, 1);

        // Empty code lists are replaced with "N/A" in the Page object itself, not in a local copy.
        // The fields stay "N/A" after this call, so anything that reads them later sees "N/A"
        // instead of "".
        if (Page.szCodesC1.equals("")) Page.szCodesC1 = "N/A";
        Draw_TextTag("%3%", Page.szCodesC1);
        if (Page.szCodesC2.equals("")) Page.szCodesC2 = "N/A";
        Draw_TextTag("%4%", Page.szCodesC2);
        if (Page.szCodesC3.equals("")) Page.szCodesC3 = "N/A";
        Draw_TextTag("%5%", Page.szCodesC3);
        if (Page.szCodesFIR.equals("")) Page.szCodesFIR = "N/A";
        Draw_TextTag("%6%", Page.szCodesFIR);
    }

    /**
     * Continuation pages have no observation ticks, so the four code summaries move to tags %1% to
     * %4% instead of %3% to %6%.
     */
    public void DrawCert_FireAlarmInspection_Page2_Continuation(ItemPrintPage Page) {
        Draw_ListObservations(Page);

        // This also writes "N/A" back into Page, as on page 2.
        if (Page.szCodesC1.equals("")) Page.szCodesC1 = "N/A";
        Draw_TextTag("%1%", Page.szCodesC1);
        if (Page.szCodesC2.equals("")) Page.szCodesC2 = "N/A";
        Draw_TextTag("%2%", Page.szCodesC2);
        if (Page.szCodesC3.equals("")) Page.szCodesC3 = "N/A";
        Draw_TextTag("%3%", Page.szCodesC3);
        if (Page.szCodesFIR.equals("")) Page.szCodesFIR = "N/A";
        Draw_TextTag("%4%", Page.szCodesFIR);
    }

    public void DrawCert_FireAlarmInspection_Page3(ItemPrintPage Page) {
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "GeneralCondition"));
        // DateInspection goes through GetDateUK, but NextInspection below is drawn exactly as
        // stored.
        Draw_TextTag("%2%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateInspection")));
        String szIn = m_XmlCert.CertificateRead("Main", "Summary");
        Draw_TickTag("%3%", szIn, 0);
        Draw_TickTag("%4%", szIn, 1);

        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "FalseAlarms1"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "FalseAlarms2"));
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "NextInspection"));
        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));

        szIn = m_XmlCert.CertificateRead("Main", "Checks1");
        // Checks1 indices 0 to 20 map to tags %9% to %29%, so each tag number is the index plus 9.
        // For example, index 20 lands on %29%. Inserting a tag in this run shifts every later box.
        Draw_TickTag("%9%", szIn, 0);
        Draw_TickTag("%10%", szIn, 1);
        Draw_TickTag("%11%", szIn, 2);
        Draw_TickTag("%12%", szIn, 3);
        Draw_TickTag("%13%", szIn, 4);
        Draw_TickTag("%14%", szIn, 5);
        Draw_TickTag("%15%", szIn, 6);
        Draw_TickTag("%16%", szIn, 7);
        Draw_TickTag("%17%", szIn, 8);
        Draw_TickTag("%18%", szIn, 9);
        Draw_TickTag("%19%", szIn, 10);
        Draw_TickTag("%20%", szIn, 11);
        Draw_TickTag("%21%", szIn, 12);
        Draw_TickTag("%22%", szIn, 13);
        Draw_TickTag("%23%", szIn, 14);
        Draw_TickTag("%24%", szIn, 15);
        Draw_TickTag("%25%", szIn, 16);
        Draw_TickTag("%26%", szIn, 17);
        Draw_TickTag("%27%", szIn, 18);
        Draw_TickTag("%28%", szIn, 19);
        Draw_TickTag("%29%", szIn, 20);
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "ActionTaken"));
    }


}
