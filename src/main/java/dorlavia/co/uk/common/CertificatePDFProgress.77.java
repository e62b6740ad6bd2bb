package dorlavia.co.uk.common;
import android.os.AsyncTask;

/**
 * Each DrawCert_ method fills one page template by replacing numbered %n% tags with certificate
 * values. Every page-1 method turns m_bPrintAutoNA off and on again in stages and always leaves it
 * true on return, so the next page starts with it set.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	
    /**
     * Toggled around groups of Draw_ calls. The page methods set it false for client,
     * installation, engineer and organisation fields and true for the main sections, so moving a
     * Draw_ call across a toggle changes which setting applies to it.
     */
    boolean m_bPrintAutoNA;
    
    /**
     * When false, the page methods skip drawing the %CertNo% tag entirely.
     */
    boolean m_bPrintCertNo;
        
    ItemCertInfo 	m_XmlCert = null;
    
    /**
     * Tag numbers and block indices are offset differently in the two blocks. In Checks1, tag %n%
     * reads index n+20, so %1% is index 21 and %21% is index 41. In Checks2, tag %n% reads index
     * n-22, so %22% is index 0 and %50% is index 28. Renumbering a tag means recomputing its
     * index.
     */
    public void DrawCert_FireAlarmInspection_Page4(ItemPrintPage page)
    {
        String szBlockName;

        // The Checks1 indices here start at 21, not 0.
        szBlockName = m_XmlCert.CertificateRead("Main", "Checks1");
        
        Draw_TickTag("%1%", szBlockName, 21);
        Draw_TickTag("%2%", szBlockName, 22);
        Draw_TickTag("%3%", szBlockName, 23);
        Draw_TickTag("%4%", szBlockName, 24);
        Draw_TickTag("%5%", szBlockName, 25);
        Draw_TickTag("%6%", szBlockName, 26);
        Draw_TickTag("%7%", szBlockName, 27);
        Draw_TickTag("%8%", szBlockName, 28);
        Draw_TickTag("%9%", szBlockName, 29);
        Draw_TickTag("%10%", szBlockName, 30);
        Draw_TickTag("%11%", szBlockName, 31);
        Draw_TickTag("%12%", szBlockName, 32);
        Draw_TickTag("%13%", szBlockName, 33);
        Draw_TickTag("%14%", szBlockName, 34);
        Draw_TickTag("%15%", szBlockName, 35);
        Draw_TickTag("%16%", szBlockName, 36);
        Draw_TickTag("%17%", szBlockName, 37);
        Draw_TickTag("%18%", szBlockName, 38);
        Draw_TickTag("%19%", szBlockName, 39);
        Draw_TickTag("%20%", szBlockName, 40);
        Draw_TickTag("%21%", szBlockName, 41);

        // Checks2 is a separate block whose indices restart at 0, while the tag numbers continue
        // from %22%.
        szBlockName = m_XmlCert.CertificateRead("Main", "Checks2");
        Draw_TickTag("%22%", szBlockName, 0);
        Draw_TickTag("%23%", szBlockName, 1);
        Draw_TickTag("%24%", szBlockName, 2);
        Draw_TickTag("%25%", szBlockName, 3);
        Draw_TickTag("%26%", szBlockName, 4);
        Draw_TickTag("%27%", szBlockName, 5);
        Draw_TickTag("%28%", szBlockName, 6);
        Draw_TickTag("%29%", szBlockName, 7);
        Draw_TickTag("%30%", szBlockName, 8);
        Draw_TickTag("%31%", szBlockName, 9);
        Draw_TickTag("%32%", szBlockName, 10);
        Draw_TickTag("%33%", szBlockName, 11);
        Draw_TickTag("%34%", szBlockName, 12);
        Draw_TickTag("%35%", szBlockName, 13);
        Draw_TickTag("%36%", szBlockName, 14);
        Draw_TickTag("%37%", szBlockName, 15);
        Draw_TickTag("%38%", szBlockName, 16);
        Draw_TickTag("%39%", szBlockName, 17);
        Draw_TickTag("%40%", szBlockName, 18);
        Draw_TickTag("%41%", szBlockName, 19);
        Draw_TickTag("%42%", szBlockName, 20);
        Draw_TickTag("%43%", szBlockName, 21);
        Draw_TickTag("%44%", szBlockName, 22);
        Draw_TickTag("%45%", szBlockName, 23);
        Draw_TickTag("%46%", szBlockName, 24);
        Draw_TickTag("%47%", szBlockName, 25);
        Draw_TickTag("%48%", szBlockName, 26);
        Draw_TickTag("%49%", szBlockName, 27);
        Draw_TickTag("%50%", szBlockName, 28);
    }
    
    /**
     * The layout depends on the edition. For "2017", the client name gets its own tag %1% and the
     * joined address goes to %2%. For any other edition, name and address are joined into %1% and
     * %2% is never drawn. GetEdition() must not return null, because equals is called on its
     * result.
     */
    public void DrawCert_FireAlarmInstallation_Page1(ItemPrintPage page)
    {
        if (m_bPrintCertNo)
        {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        // Off for the client and installation fields and on for the inspection section. It is
        // switched off again for the engineer and organisation fields and restored at the end.
        m_bPrintAutoNA = false;

        if (m_XmlCert.GetEdition().equals("2017"))
        {
            Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
                          
            // Address parts are joined with ", " and empty parts are skipped, so there are no
            // doubled or leading separators. For example, "1 High St", "", "Town", "AB1 2CD" gives
            // "1 High St, Town, AB1 2CD". If the first part is empty, the result starts at the
            // first non-empty part. CertificateRead must return "" rather than null for a missing
            // value, because equals is called on each result.
            String szText = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
            String szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
            if (!szText2.equals(""))
            {
                if (!szText.equals(""))
                    szText += ", ";
                szText += szText2;
            }
            szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
            if (!szText2.equals(""))
            {
                if (!szText.equals(""))
                    szText += ", ";
                szText += szText2;
            }
            szText2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
            if (!szText2.equals(""))
            {
                if (!szText.equals(""))
                    szText += ", ";
                szText += szText2;
            }
            Draw_TextTag("%2%", szText);
        }
        else
        {
            // In non-2017 editions, the name leads the joined string. A name of "Acme" with an
            // empty address gives just "Acme".
            String szText = m_XmlCert.CertificateRead("Certificates", "ClientName");
            String szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
            if (!szText2.equals(""))
            {
                if (!szText.equals(""))
                    szText += ", ";
                szText += szText2;
            }
            szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
            if (!szText2.equals(""))
            {
                if (!szText.equals(""))
                    szText += ", ";
                szText += szText2;
            }
            szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
            if (!szText2.equals(""))
            {
                if (!szText.equals(""))
                    szText += ", ";
                szText += szText2;
            }
            szText2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
            if (!szText2.equals(""))
            {
                if (!szText.equals(""))
                    szText += ", ";
                szText += szText2;
            }
            Draw_TextTag("%1%", szText);
         }

        // The installation name and address are always joined into one tag, whatever the edition.
        String szText = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        String szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szText2.equals(""))
        {
            if (!szText.equals(""))
                szText += ", ";
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szText2.equals(""))
        {
            if (!szText.equals(""))
                szText += ", ";
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szText2.equals(""))
        {
            if (!szText.equals(""))
                szText += ", ";
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szText2.equals(""))
        {
            if (!szText.equals(""))
                szText += ", ";
            szText += szText2;
        }
        Draw_TextTag("%3%", szText);

        // Turned on before the descriptive Main fields (Extent to Variations).
        m_bPrintAutoNA = true;

        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));

        // "Type" is a block read by index; tags %5% to %7% take indices 0 to 2.
        String szBlockName = m_XmlCert.CertificateRead("Main", "Type");

        Draw_TickTag("%5%", szBlockName, 0);
        Draw_TickTag("%6%", szBlockName, 1);
        Draw_TickTag("%7%", szBlockName, 2);

        szBlockName = m_XmlCert.CertificateRead("Main", "Inspection");

        Draw_TickTag("%8%", szBlockName, 0);
        Draw_TickTag("%9%", szBlockName, 1);
        Draw_TickTag("%10%", szBlockName, 2);
        Draw_TickTag("%11%", szBlockName, 3);
        Draw_TickTag("%12%", szBlockName, 4);
        Draw_TickTag("%13%", szBlockName, 5);
        Draw_TickTag("%14%", szBlockName, 6);

        Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "Specification"));

        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));

        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "Variations"));

        // Turned off before the engineer, signature and organisation fields.
        m_bPrintAutoNA = false;

        // There are three cases for the signature and date slots. A name of exactly "N/A" writes
        // "N/A" into both. An empty name leaves both slots untouched. Any other name draws the
        // signature stored as the name plus ".signature", along with DateSign1 in UK date format.
        // For example, "J Smith" looks up "J Smith.signature".
        ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");

        Draw_TextTag("%18%", engineer.szName);
        Draw_TextTag("%19%", engineer.szPosition);

        if (engineer.szName.equals("N/A"))
        {
        	Draw_TextTag("%20%", "N/A");
            Draw_TextTag("%21%", "N/A");
        }
        else if (!engineer.szName.equals(""))
        {
        	Draw_Signature("%20%", engineer.szName+".signature");
            Draw_TextTag("%21%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Organisation1", "Name"));

        // The organisation address is joined with newlines, not commas, and empty lines are
        // skipped. For example, "Unit 4", "", "Park Rd" gives "Unit 4\nPark Rd". The postcode is
        // drawn on its own tag, not in this string.
        szText = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szText2.equals(""))
        {
            if (!szText.equals(""))
                szText += "\n";
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szText2.equals(""))
        {
            if (!szText.equals(""))
                szText += "\n";
            szText += szText2;
        }
        Draw_TextTag("%23%", szText);

        Draw_TextTag("%24%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));

        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));

        Draw_TextTag("%26%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        // Restores the state expected at the start of the next page.
        m_bPrintAutoNA = true;
    }
    
    /**
     * This page has the same client, installation, engineer and organisation handling as the
     * installation page, but the client name always has its own tag, whatever the edition. Tag
     * numbers are not in field order: RelatedDocs goes to %22%, and the organisation fields use
     * %17% to %21%.
     */
    public void DrawCert_FireAlarmModification_Page1(ItemPrintPage page) {

        if (m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        m_bPrintAutoNA = false;

        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

        String szText = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        String szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        Draw_TextTag("%2%", szText);

        szText = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        Draw_TextTag("%3%", szText);

        m_bPrintAutoNA = true;

        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));

        // "Details" is drawn as plain text, while "Testing" and "Drawing" are single ticks at
        // index 0.
        String szBlockName = m_XmlCert.CertificateRead("Main", "Details");

        Draw_TextTag("%5%", szBlockName);

        szBlockName = m_XmlCert.CertificateRead("Main", "Testing");

        Draw_TickTag("%6%", szBlockName, 0);

        szBlockName = m_XmlCert.CertificateRead("Main", "Drawing");

        Draw_TickTag("%7%", szBlockName, 0);

        // Tag %22% is intentionally out of sequence with the surrounding %7% and %8%.
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));

        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "Variations"));

        m_bPrintAutoNA = false;

        ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");

        Draw_TextTag("%9%", engineer.szName);
        Draw_TextTag("%10%", engineer.szPosition);

        if (engineer.szName.equals("N/A")) {
            Draw_TextTag("%11%", "N/A");
            Draw_TextTag("%12%", "N/A");
        } else if (!engineer.szName.equals("")) {
            Draw_Signature("%11%", engineer.szName+".signature");
            Draw_TextTag("%12%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Organisation1", "Name"));

        szText = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szText2;
        }
        Draw_TextTag("%18%", szText);

        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));

        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));

        Draw_TextTag("%21%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        m_bPrintAutoNA = true;
    }

    /**
     * This page has the same structure as the modification page. Type uses ticks %5% to %7% at
     * indices 0 to 2, Verification uses ticks %9% and %10% at indices 0 and 1, and the engineer
     * and organisation fields use %14% to %22%.
     */
    public void DrawCert_FireAlarmVerification_Page1(ItemPrintPage page) {

        if (m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        m_bPrintAutoNA = false;

        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

        String szText = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        String szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        Draw_TextTag("%2%", szText);

        szText = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        Draw_TextTag("%3%", szText);

        m_bPrintAutoNA = true;

        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));

        String szBlockName = m_XmlCert.CertificateRead("Main", "Type");

        Draw_TickTag("%5%", szBlockName, 0);
        Draw_TickTag("%6%", szBlockName, 1);
        Draw_TickTag("%7%", szBlockName, 2);

        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "Scope"));

        szBlockName = m_XmlCert.CertificateRead("Main", "Verification");

        Draw_TickTag("%9%", szBlockName, 0);
        Draw_TickTag("%10%", szBlockName, 1);

        Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "NonCompliances"));
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "RelatedDocs"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "Variations"));

        m_bPrintAutoNA = false;

        ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");

        Draw_TextTag("%14%", engineer.szName);
        Draw_TextTag("%15%", engineer.szPosition);

        if (engineer.szName.equals("N/A")) {
            Draw_TextTag("%16%", "N/A");
            Draw_TextTag("%17%", "N/A");
        } else if (!engineer.szName.equals("")) {
            Draw_Signature("%16%", engineer.szName+".signature");
            Draw_TextTag("%17%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        Draw_TextTag("%18%", m_XmlCert.CertificateRead("Organisation1", "Name"));

        szText = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szText2;
        }
        Draw_TextTag("%19%", szText);

        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));

        Draw_TextTag("%21%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));

        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        m_bPrintAutoNA = true;
    }

    /**
     * The order here differs from the other page-1 methods: the organisation block comes before
     * the engineer and signature. The extinguisher list and comments are drawn while
     * m_bPrintAutoNA is true.
     */
    public void DrawCert_FireExtinguishersReport_Page1(ItemPrintPage page) {

        if (m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        m_bPrintAutoNA = false;

        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));

        String szText = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        String szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        Draw_TextTag("%2%", szText);

        szText = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += ", ";
            }
            szText += szText2;
        }
        Draw_TextTag("%3%", szText);

        m_bPrintAutoNA = true;

        // Drawn before the comments and organisation fields, while m_bPrintAutoNA is true.
        Draw_ListFireExtinguishers(page);

        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Comments"));

        // Turned off for the organisation and engineer fields, then restored at the end.
        m_bPrintAutoNA = false;

        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Organisation1", "Name"));

        szText = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szText2;
        }
        szText2 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szText2.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szText2;
        }
        Draw_TextTag("%6%", szText);

        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));

        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));

        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");

        Draw_TextTag("%10%", engineer.szName);
        Draw_TextTag("%11%", engineer.szPosition);

        if (engineer.szName.equals("N/A")) {
            Draw_TextTag("%12%", "N/A");
            Draw_TextTag("%13%", "N/A");
        } else if (!engineer.szName.equals("")) {
            Draw_Signature("%12%", engineer.szName+".signature");
            Draw_TextTag("%13%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        m_bPrintAutoNA = true;
    }

    /**
     * The continuation page draws only the extinguisher list, with no certificate number or header
     * fields. It does not change m_bPrintAutoNA, so it relies on the true state the previous page
     * left behind.
     */
    public void DrawCert_FireExtinguishersReport_Page1_Continuation(ItemPrintPage page) {
        Draw_ListFireExtinguishers(page);
    }


}
