package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	
	ItemCertInfo						m_XmlCert				= null;
	boolean 							m_bPrintAutoNA			= false;
	boolean								m_bPrintCertNo;

	// ------------------------------------------------ SPECIFIC FORMS -------------------------------------------------------------

	
		
	public void DrawCert_LightingPeriodic_Page1(ItemPrintPage pageMap)
	{
		if(m_bPrintCertNo)
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		
		// Auto N/A is off for the client and site blocks, so empty values stay blank rather than
		// being printed as N/A.
		m_bPrintAutoNA = false;
		// Client Details
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
		// Client address parts are joined with ", " and empty parts are skipped, so no doubled or
		// trailing commas appear; all empty gives "".
		String szClientInfo = "";
		String szTempInfo = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		if(!szTempInfo.equals(""))
			szClientInfo = szTempInfo;
		szTempInfo = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if(!szTempInfo.equals(""))
		{
			if(!szClientInfo.equals(""))
				szClientInfo = szClientInfo + ", ";
			szClientInfo = szClientInfo + szTempInfo;
		}
		szTempInfo = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if(!szTempInfo.equals(""))
		{
			if(!szClientInfo.equals(""))
				szClientInfo = szClientInfo + ", ";
			szClientInfo = szClientInfo + szTempInfo;
		}
		szTempInfo = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if(!szTempInfo.equals(""))
		{
			if(!szClientInfo.equals(""))
				szClientInfo = szClientInfo + ", ";
			szClientInfo = szClientInfo + szTempInfo;
		}
		Draw_TextTag("%2%", szClientInfo);

		// Site / Location
		szClientInfo = m_XmlCert.CertificateRead("Certificates", "InstallationName");
		szTempInfo = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if(!szTempInfo.equals(""))
		{
			if(!szClientInfo.equals(""))
				szClientInfo = szClientInfo + ", ";
			szClientInfo = szClientInfo + szTempInfo;
		}
		szTempInfo = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if(!szTempInfo.equals(""))
		{
			if(!szClientInfo.equals(""))
				szClientInfo = szClientInfo + ", ";
			szClientInfo = szClientInfo + szTempInfo;
		}
		szTempInfo = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if(!szTempInfo.equals(""))
		{
			if(!szClientInfo.equals(""))
				szClientInfo = szClientInfo + ", ";
			szClientInfo = szClientInfo + szTempInfo;
		}
		szTempInfo = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if(!szTempInfo.equals(""))
		{
			if(!szClientInfo.equals(""))
				szClientInfo = szClientInfo + ", ";
			szClientInfo = szClientInfo + szTempInfo;
		}
		Draw_TextTag("%3%", szClientInfo);

		// Auto N/A is on only for the deviation, comments and next-inspection fields, then turned
		// off again before the engineer block.
		m_bPrintAutoNA = true;
		// Existing Deviations Details
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Details1"));

		// List of Deviations
		Draw_ListLightDeviations(pageMap);

		// Other Comments Details
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "OtherDocs"));

		// Date of Next Inspection
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "NextInspection"));
		
		m_bPrintAutoNA = false;
		// Engineer name, position, signature and date
		ItemEngineer oEngineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%7%", oEngineer.szName);
		Draw_TextTag("%8%", oEngineer.szPosition);
		// The literal name "N/A" fills signature and date with N/A; an empty name draws neither,
		// so both tags stay unfilled.
		if(oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%9%", "N/A");
			Draw_TextTag("%10%", "N/A");
		}
		else if(!oEngineer.szName.equals("")) // Only draw signature if engineer has name
		{
			// The signature is found by the engineer's name plus ".signature", so renaming an
			// engineer breaks the link to their signature.
			Draw_Signature("%9%", oEngineer.szName + ".signature");
			Draw_TextTag("%10%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}

		// Reg Details
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation1", "Name"));
		// Organisation address lines are joined with newlines, not commas, and the post code is
		// drawn on its own tag.
		String szAddress =  m_XmlCert.CertificateRead("Organisation1", "Address1");
		String szAddress2 =  m_XmlCert.CertificateRead("Organisation1", "Address2");
		if(!szAddress2.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress = szAddress + "\n";
			szAddress = szAddress + szAddress2;
		}
		szAddress2 =  m_XmlCert.CertificateRead("Organisation1", "Address3");
		if(!szAddress2.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress = szAddress + "\n";
			szAddress = szAddress + szAddress2;
		}
		Draw_TextTag("%12%", szAddress);
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
		// Leaves auto N/A on when the page is done, which is the state later drawing in this
		// object starts from.
		m_bPrintAutoNA = true;
	}
	/**
	 * A continuation page holds only the deviation list, for entries that did not fit on the first
	 * page.
	 */
	public void DrawCert_LightingPeriodic_Page1_Continuation(ItemPrintPage pageMap)
	{
		// List of Deviations in a separate page
		Draw_ListLightDeviations(pageMap);
	}
}
