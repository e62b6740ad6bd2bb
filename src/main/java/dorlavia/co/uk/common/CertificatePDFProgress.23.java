package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends  AsyncTask<String, String, String>
{
    ItemCertInfo  m_XmlCert = null;
    boolean m_bPrintCertNo = false;
    boolean m_bPrintAutoNA = false;
//======================================================================================================
    public void DrawCert_17_3_DomElectricalInstallation_Page1(ItemPrintPage pageInfo)
    {
        String szAddress = "";
        String szTmp = "";

        // The certificate number tag is filled only when m_bPrintCertNo is set.
        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%",m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        m_bPrintAutoNA = false;
        
        Draw_TextTag("%1%",m_XmlCert.CertificateRead("Certificates","ClientName"));
      
        // Parts are joined with ", " and empty parts are skipped, so no leading or doubled
        // separators appear, e.g. "1 High St", "", "Town", "AB1 2CD" gives "1 High St, Town, AB1
        // 2CD".
        szTmp = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
        szAddress = szTmp;

        szTmp = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += ", ";
			szAddress += szTmp;
        }
		szTmp = m_XmlCert.CertificateRead("Certificates","ClientAddress3");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += ", ";
			szAddress += szTmp;
        }
        szTmp = m_XmlCert.CertificateRead("Certificates","ClientPostCode");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += ", ";
			szAddress += szTmp;
		}
    		
        Draw_TextTag("%2%",szAddress);

        // The installation name starts the string, so the first address line is preceded by ", "
        // only when a name is present.
        szAddress = m_XmlCert.CertificateRead("Certificates","InstallationName");

        szTmp = m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
        if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += ", ";
			szAddress += szTmp;
        }
		szTmp = m_XmlCert.CertificateRead("Certificates","InstallationAddress2");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += ", ";
			szAddress += szTmp;
        }
		szTmp = m_XmlCert.CertificateRead("Certificates","InstallationAddress3");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += ", ";
			szAddress += szTmp;
        }
        szTmp = m_XmlCert.CertificateRead("Certificates","InstallationPostCode");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += ", ";
			szAddress += szTmp;
		}
		
		Draw_TextTag("%3%",szAddress);
       
       
        // The auto N/A flag is on only while the certificate detail fields %4% to %18% are drawn,
        // and off for the client, installation and engineer fields, so the order of these
        // assignments decides which tags get that handling.
        m_bPrintAutoNA = true;
        
        Draw_TextTag("%4%",m_XmlCert.CertificateRead("Main","Details"));
        
        // installtype=0, 122
        // installtype=1, 212
        // installtype=2, 221
        szTmp = m_XmlCert.CertificateRead("Main","InstallType");
        
        // Remaps the stored install type index to a three-character pattern, e.g. "1" becomes
        // "212"; any other value passes through unchanged. Each Draw_TickTag call below is given
        // the same string with a different position (0, 1, 2).
        if(szTmp.equals("0"))
            szTmp = "122";
        else if(szTmp.equals("1"))
            szTmp = "212";
        else if(szTmp.equals("2"))
            szTmp = "221";
        
        
        Draw_TickTag("%5%",szTmp , 0);

        Draw_TickTag("%6%",szTmp, 1);
        Draw_TickTag("%7%",szTmp, 2);
        
        Draw_TextTag("%8%",m_XmlCert.CertificateRead("Main","Comments"));
        Draw_TextTag("%9%",m_XmlCert.CertificateRead("Main","NextInspection"));
        
        Draw_TextTag("%10%",m_XmlCert.CertificateRead("TestInstruments","Multifunctional"));
        Draw_TextTag("%11%",m_XmlCert.CertificateRead("TestInstruments","InsulationResistance"));
        Draw_TextTag("%12%",m_XmlCert.CertificateRead("TestInstruments","Continuity"));
        Draw_TextTag("%13%",m_XmlCert.CertificateRead("TestInstruments","EarthElectrode"));
        Draw_TextTag("%14%",m_XmlCert.CertificateRead("TestInstruments","EarthFaultLoop"));
        Draw_TextTag("%15%",m_XmlCert.CertificateRead("TestInstruments","RCD"));

        Draw_TextTag("%16%",m_XmlCert.CertificateRead("Main","BSDetails"));
        Draw_TickTag ("%17%",m_XmlCert.CertificateRead("Main","RiskAssessment") ,0);
        Draw_TextTag("%18%",m_XmlCert.CertificateRead("Main","DetailsExceptions"));
        
        m_bPrintAutoNA = false;
		
        //Signature and Date
		// Name
		ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");

		Draw_TextTag("%19%",engineer.szName);
		// Position
		Draw_TextTag("%20%",engineer.szPosition);
		
        // An engineer name of exactly "N/A" fills both the signature tag and the date tag with
        // "N/A"; an empty name leaves both tags untouched.
        if(engineer.szName.equals("N/A"))
        {
            Draw_TextTag("%21%","N/A");
            Draw_TextTag("%22%","N/A");
        }
        else
        {
            if(!engineer.szName.equals(""))
            {
                // The signature is looked up by the engineer's name plus ".signature", so renaming
                // an engineer changes which signature is drawn.
                Draw_Signature("%21%",engineer.szName+".signature");
                Draw_TextTag("%22%",Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")));
            }
		}
		
		// The second engineer follows the same N/A and empty-name rules as the first, using
		// DateSign2.
		engineer = m_XmlCert.GetEngineer("NameID2");

		Draw_TextTag("%23%",engineer.szName);
		// Position
		Draw_TextTag("%24%",engineer.szPosition);
        if(engineer.szName.equals("N/A"))
        {
            Draw_TextTag("%25%","N/A");
            Draw_TextTag("%26%","N/A");
        }
        else
        {
            if(!engineer.szName.equals(""))
            {
                Draw_Signature("%25%", engineer.szName + ".signature");
                Draw_TextTag("%26%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
            }
        }

		Draw_TextTag("%27%",m_XmlCert.CertificateRead("Organisation1","Name"));
        
		// The organisation address is joined with newlines instead of commas, and the post code is
		// drawn separately as %29%, not appended here.
		szAddress = m_XmlCert.CertificateRead("Organisation1","Address1");

        szTmp = m_XmlCert.CertificateRead("Organisation1","Address2");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szTmp;
        }
		szTmp = m_XmlCert.CertificateRead("Organisation1","Address3");
		if(!szTmp.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szTmp;
		}
		Draw_TextTag("%28%",szAddress);																	

		Draw_TextTag("%29%",m_XmlCert.CertificateRead("Organisation1","PostCode"));
		Draw_TextTag("%30%",m_XmlCert.CertificateRead("Organisation1","RegistrationNo"));				
		Draw_TextTag("%31%",m_XmlCert.CertificateRead("Organisation1","Telephone"));

		// Leaves the auto N/A flag on when the page is finished, whatever its value was at entry.
		m_bPrintAutoNA = true;
        
    }
    //======================================================================================================

}
