package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	ItemCertInfo    m_XmlCert               = null;

	// Print Data Flags...
	boolean         m_bPrintAutoNA = false;
	boolean         m_bPrintCertNo = false;                             // Print Certificate Number tag

	/**
	 * Fills the tagged fields of the gas warning notice's first page from m_XmlCert. The auto N/A
	 * flag is switched off for the contact and address blocks, on for the appliance and reason
	 * fields, then off again for the signatures, and it is left on when the method returns.
	 */
	public void DrawCert_GasWarningNotice_Page1(ItemPrintPage page)
	{
		// Print Certificate Number
		if (m_bPrintCertNo)
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

		// Draw_TextTag reads m_bPrintAutoNA, so the point where it is set decides which tags get
		// the automatic handling; keep a new tag in the same group as its neighbours.
		m_bPrintAutoNA = false;

		String szText = m_XmlCert.CertificateRead("Organisation1", "Name");
		Draw_TextTag("%1%", szText);

		// Load Address
		String szFinal = m_XmlCert.CertificateRead("Organisation1", "Address1");
		String szLine2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
		// Blank lines are skipped and a newline goes in only between non-empty parts. For example,
		// Address1 "1 High St", Address2 "" and Address3 "Leeds" give "1 High St\nLeeds", and all
		// three blank give "".
		if (szLine2.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine2;
		}
		String szLine3 = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (szLine3.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine3;
		}
		Draw_TextTag("%2%", szFinal);

		szText = m_XmlCert.CertificateRead("Organisation1", "PostCode");
		Draw_TextTag("%3%", szText);

		szText = m_XmlCert.CertificateRead("Organisation1", "Telephone");
		Draw_TextTag("%4%", szText);

		szText = m_XmlCert.CertificateRead("Organisation1", "GasNo");
		Draw_TextTag("%5%", szText);

		// Load Address
		szFinal = m_XmlCert.CertificateRead("Certificates", "InstallationName");
		szLine2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if (szLine2.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine2;
		}
		szLine2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if (szLine2.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine2;
		}
		szLine2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if (szLine2.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine2;
		}
		Draw_TextTag("%8%", szFinal);

		szText = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		Draw_TextTag("%9%", szText);

		szText = m_XmlCert.CertificateRead("Certificates", "InstallationTelephone");
		Draw_TextTag("%10%", szText);

		// Load Address
		szFinal = m_XmlCert.CertificateRead("Certificates", "ClientName");
		szLine2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		if (szLine2.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine2;
		}
		szLine2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (szLine2.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine2;
		}
		szLine2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (szLine2.equals("") == false)
		{
			if (szFinal.equals("") == false)
				szFinal += "\n";
			szFinal += szLine2;
		}
		Draw_TextTag("%11%", szFinal);

		szText = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		Draw_TextTag("%12%", szText);

		szText = m_XmlCert.CertificateRead("Certificates", "ClientTelephone");
		Draw_TextTag("%13%", szText);

		m_bPrintAutoNA = true;

		szText = m_XmlCert.CertificateRead("Main", "ApplianceMake1");
		Draw_TextTag("%14%", szText);

		szText = m_XmlCert.CertificateRead("Main", "ApplianceModel1");
		Draw_TextTag("%15%", szText);

		szText = m_XmlCert.CertificateRead("Main", "ApplianceType1");
		Draw_TextTag("%16%", szText);

		szText = m_XmlCert.CertificateRead("Main", "ApplianceSerialNo1");
		Draw_TextTag("%17%", szText);

		szText = m_XmlCert.CertificateRead("Main", "ApplianceLocation1");
		Draw_TextTag("%18%", szText);

		szText = m_XmlCert.CertificateRead("Main", "ImmediatelyBecause");
		Draw_TextTag("%19%", szText);

		szText = m_XmlCert.CertificateRead("Main", "AtRiskBecause");
		Draw_TextTag("%20%", szText);

		szText = m_XmlCert.CertificateRead("Main", "StandardBecause");
		Draw_TextTag("%21%", szText);

		// One label value drives three tick boxes, passed indexes 0 to 2.
		String szLabels = m_XmlCert.CertificateRead("Main", "ImmediatelyLabel");
		Draw_TickTag("%22%", szLabels, 0);
		Draw_TickTag("%23%", szLabels, 1);
		Draw_TickTag("%24%", szLabels, 2);

		szText = m_XmlCert.CertificateRead("Main", "AtRiskLabel");
		Draw_TextTag("%25%", szText);

		m_bPrintAutoNA = false;

		// Warning Notice Signature
		ItemEngineer Eng = m_XmlCert.GetEngineer("NameID1");
		szText = Eng.szName;
		Draw_TextTag("%26%", szText);
		szText = Eng.szGasIDNo;
		Draw_TextTag("%29%", szText);

		// An engineer named "N/A" gets "N/A" in both the signature and date boxes. An empty name
		// leaves both boxes undrawn.
		if (Eng.szName.equals("N/A"))
		{
			Draw_TextTag("%27%", "N/A");
			Draw_TextTag("%28%", "N/A");
		}
		else if (Eng.szName.equals("") == false)
		{
			Draw_Signature("%27%", Eng.szName + ".signature");

			szText = m_XmlCert.CertificateRead("Main", "DateSign1");
			Draw_TextTag("%28%", Common.GetDateUK(szText));
		}

		String szName = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%30%", szName);

		// Client's Signature
		szText = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		String tempInfo = m_XmlCert.CertificateRead("Certificates", "Template");
		if (tempInfo.equals("1")) {	
			Draw_Signature("%31%", "templates/" + szText + ".signature");
		} else {
			Draw_Signature("%31%", "certificates/" + szText + ".signature");
		}

		// The receipt date is drawn only when a receiver name was entered, although the signature
		// above is drawn either way.
		if (szName.equals("") == false)
		{
			szText = m_XmlCert.CertificateRead("Main", "DateSign2");
			Draw_TextTag("%32%", Common.GetDateUK(szText));
		}

		m_bPrintAutoNA = true;
	}

}
