package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    boolean m_bPrintAutoNA, m_bPrintCertNo;
    ItemCertInfo m_XmlCert = null;

    /**
     * Fills page 1 of the large lighting completion certificate; m_XmlCert must be set, and
     * m_bPrintAutoNA is left true on return.
     */
    public void DrawCert_LightingCompletionLarge_Page1(ItemPrintPage page)
    {
        if(m_bPrintCertNo) Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        // Client, installation and organisation fields are drawn with auto N/A off, so blank
        // values stay blank; only the main answers between the true/false switches get it.
        m_bPrintAutoNA = false;

        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates","ClientName"));
        // populate client information
        String szAddress = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
        String szTmp = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
        if(!szTmp.equals(""))
        {
            // The separator goes in only when text already exists, so missing parts never leave a
            // leading or doubled comma, e.g. "", "High St", "", "AB1 2CD" gives "High St, AB1
            // 2CD".
            if(!szAddress.equals("")) szAddress += ", ";
            szAddress += szTmp;
        }
        szTmp = m_XmlCert.CertificateRead("Certificates","ClientAddress3");
        if(!szTmp.equals(""))
        {
            if(!szAddress.equals("")) szAddress += ", ";
            szAddress += szTmp;
        }
        szTmp = m_XmlCert.CertificateRead("Certificates","ClientPostCode");
        if(!szTmp.equals(""))
        {
            if(!szAddress.equals("")) szAddress += ", ";
            szAddress += szTmp;
        }
        Draw_TextTag("%2%", szAddress);

        // populate installation information
        String szInstall = m_XmlCert.CertificateRead("Certificates","InstallationName");
        szTmp = m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
        if(!szTmp.equals(""))
        {
            if(!szInstall.equals("")) szInstall += ", ";
            szInstall += szTmp;
        }
        szTmp = m_XmlCert.CertificateRead("Certificates","InstallationAddress2");
        if(!szTmp.equals(""))
        {
            if(!szInstall.equals("")) szInstall += ", ";
            szInstall += szTmp;
        }
        szTmp = m_XmlCert.CertificateRead("Certificates","InstallationAddress3");
        if(!szTmp.equals(""))
        {
            if(!szInstall.equals("")) szInstall += ", ";
            szInstall += szTmp;
        }
        szTmp = m_XmlCert.CertificateRead("Certificates","InstallationPostCode");
        if(!szTmp.equals(""))
        {
            if(!szInstall.equals("")) szInstall += ", ";
            szInstall += szTmp;
        }
        Draw_TextTag("%3%", szInstall);

        // From here to the next reset, the text and tick answers are drawn with auto N/A on.
        m_bPrintAutoNA = true;
        // populate text and tick answers
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Details1"));

        String szType = m_XmlCert.CertificateRead("Main", "InstallType1");
        // One stored answer drives three tick boxes, told apart by the values 1 to 3.
        Draw_TickTag("%5%", szType, 1);
        Draw_TickTag("%6%", szType, 2);
        Draw_TickTag("%7%", szType, 3);

        Draw_ListLightDeviations(page);

        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "OtherDocs"));

        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "NextInspection"));

        m_bPrintAutoNA = false;

        // populate name and address of organisation 1
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1","Name"));
        String szTmpAddress = m_XmlCert.CertificateRead("Organisation1","Address1");
        String szTmpLine = m_XmlCert.CertificateRead("Organisation1","Address2");
        if(!szTmpLine.equals(""))
        {
            // Organisation address lines are joined with newlines rather than commas, and the
            // postcode is drawn apart under its own tag.
            if(!szTmpAddress.equals("")) szTmpAddress += "\n";
            szTmpAddress += szTmpLine;
        }
        szTmpLine = m_XmlCert.CertificateRead("Organisation1","Address3");
        if(!szTmpLine.equals(""))
        {
            if(!szTmpAddress.equals("")) szTmpAddress += "\n";
            szTmpAddress += szTmpLine;
        }
        Draw_TextTag("%10%", szTmpAddress);
        Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));

        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation1","RegistrationNo"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation1","Telephone"));
        // engineer signature details
        ItemEngineer oEng = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%14%", oEng.szName);
        Draw_TextTag("%15%", oEng.szPosition);
        // An engineer name of "N/A" puts N/A in the signature and date slots; an empty name leaves
        // both untouched.
        if (oEng.szName.equals("N/A")) {
            Draw_TextTag("%16%","N/A");
            Draw_TextTag("%17%","N/A");
        } else if(!oEng.szName.equals("")) {
            // The signature is looked up by the engineer name plus ".signature", so renaming an
            // engineer changes which signature is drawn.
            Draw_Signature("%16%", oEng.szName + ".signature");
            Draw_TextTag("%17%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")));
        }

        m_bPrintAutoNA = true;
    }
    /**
     * Continuation pages carry only the rest of the deviation list.
     */
    public void DrawCert_LightingCompletionLarge_Page1_Continuation(ItemPrintPage page)
    {
        Draw_ListLightDeviations(page);
    }
}
