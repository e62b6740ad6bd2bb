package dorlavia.co.uk.common;

import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> 
{	 
	ItemCertInfo m_XmlCert = null;
	boolean m_bPrintAutoNA;
	boolean m_bPrintCertNo;

	// Fills the first page of the gas safety check (flue systems in voids) certificate
	// by drawing text, tick and signature tags from the certificate data.
	public void DrawCert_GasSafetyCheckFlueSystemsInVoids_Page1(ItemPrintPage printPage)
	{
		// The certificate number is drawn only when m_bPrintCertNo is set; otherwise the %CertNo%
		// tag is not drawn at all.
		if (m_bPrintCertNo)
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		// m_bPrintAutoNA is cleared around the installation and client address blocks and set back
		// to true after %4%. Any new address field must stay between these two lines.
		m_bPrintAutoNA = false;
		String szStr1 = m_XmlCert.CertificateRead("Certificates", "InstallationName");
		String szStr2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		// Only non-empty parts are joined, so no stray separators appear. Name "A", Address1 "",
		// Address2 "B" gives "A, B".
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += ", ";
			szStr1 += szStr2;
		}
		szStr2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += ", ";
			szStr1 += szStr2;
		}
		szStr2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += ", ";
			szStr1 += szStr2;
		}
		Draw_TextTag("%1%", szStr1);
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
		szStr1 = m_XmlCert.CertificateRead("Certificates", "ClientName");
		szStr2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += ", ";
			szStr1 += szStr2;
		}
		szStr2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += ", ";
			szStr1 += szStr2;
		}
		szStr2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += ", ";
			szStr1 += szStr2;
		}
		Draw_TextTag("%3%", szStr1);
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
		m_bPrintAutoNA = true;

		// Tag numbers do not follow field order: %39%-%41% are drawn before %34%-%38%, and
		// %42%-%43% come from InspectionChecks.
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "PropertyType"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "NoOfFlues"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "NoOfAppliances"));

		szStr1 = m_XmlCert.CertificateRead("Main", "BuildingChecks");
		// All five ticks read the same BuildingChecks string. The third argument picks the
		// position within it, from 0 to 4.
		Draw_TickTag("%8%", szStr1, 0);
		Draw_TickTag("%9%", szStr1, 1);
		Draw_TickTag("%10%", szStr1, 2);
		Draw_TickTag("%11%", szStr1, 3);
		Draw_TickTag("%12%", szStr1, 4);

		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "FlueType"));
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "FlueMaterial"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "FlueDesign"));
		Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "OpeningWidth"));
		Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "OpeningHeight"));
		Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "OpeningDepth"));
		Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "OpeningVolume"));
		Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "SpigotHeight"));
		szStr1 = m_XmlCert.CertificateRead("Main", "FlueChecks");
		// FlueChecks supplies positions 0 to 7, for tags %21% to %28%.
		Draw_TickTag("%21%", szStr1, 0);
		Draw_TickTag("%22%", szStr1, 1);
		Draw_TickTag("%23%", szStr1, 2);
		Draw_TickTag("%24%", szStr1, 3);
		Draw_TickTag("%25%", szStr1, 4);
		Draw_TickTag("%26%", szStr1, 5);
		Draw_TickTag("%27%", szStr1, 6);
		Draw_TickTag("%28%", szStr1, 7);

		Draw_TextTag("%29%", m_XmlCert.CertificateRead("Main", "ApplianceMake"));
		Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "ApplianceModel"));
		Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "ApplianceLocation"));
		Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "ApplianceSerialNo"));
		Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "OperatingPressure"));
		Draw_TextTag("%39%", m_XmlCert.CertificateRead("Main", "CombustionReading1"));
		Draw_TextTag("%40%", m_XmlCert.CertificateRead("Main", "CombustionReading2"));
		Draw_TextTag("%41%", m_XmlCert.CertificateRead("Main", "CombustionReading3"));
		szStr1 = m_XmlCert.CertificateRead("Main", "InspectionChecks");
		// InspectionChecks positions 0 to 4 go to %34%-%38%, and positions 5 and 6 go to %42% and
		// %43%.
		Draw_TickTag("%34%", szStr1, 0);
		Draw_TickTag("%35%", szStr1, 1);
		Draw_TickTag("%36%", szStr1, 2);
		Draw_TickTag("%37%", szStr1, 3);
		Draw_TickTag("%38%", szStr1, 4);
		Draw_TickTag("%42%", szStr1, 5);
		Draw_TickTag("%43%", szStr1, 6);
		Draw_TextTag("%44%", m_XmlCert.CertificateRead("Main", "Comments"));

		// The organisation block is drawn with m_bPrintAutoNA off. It is set back to true at the
		// end of the method.
		m_bPrintAutoNA = false;
		szStr1 = m_XmlCert.CertificateRead("Organisation1", "Name");
		szStr2 = m_XmlCert.CertificateRead("Organisation1", "Address1");
		if (!szStr2.equals(""))
		{
			// Unlike the installation and client addresses, these parts are joined with line
			// breaks. Name "X" and Address1 "Y" give "X\nY".
			if (!szStr1.equals(""))
				szStr1 += "\n";
			szStr1 += szStr2;
		}
		szStr2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += "\n";
			szStr1 += szStr2;
		}
		szStr2 = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (!szStr2.equals(""))
		{
			if (!szStr1.equals(""))
				szStr1 += "\n";
			szStr1 += szStr2;
		}
		Draw_TextTag("%45%", szStr1);
		Draw_TextTag("%46%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%47%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
		Draw_TextTag("%49%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
		ItemEngineer engData = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%50%", engData.szName);
		Draw_TextTag("%48%", engData.szGasIDNo);
		// An engineer named "N/A" gets "N/A" in the signature and date tags. An empty name leaves
		// %51% and %52% undrawn.
		if (engData.szName.equals("N/A"))
		{
			Draw_TextTag("%51%", "N/A");
			Draw_TextTag("%52%", "N/A");
		}
		else if (!engData.szName.equals(""))
		{
			// The engineer signature file is looked up by name, so "Smith" gives
			// "Smith.signature".
			Draw_Signature("%51%", engData.szName + ".signature");
			Draw_TextTag("%52%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}

		szStr1 = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%53%", szStr1);
		szStr2 = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		// A Template value of exactly "1" selects the templates folder. For example, DateCreated
		// "abc" gives "templates/abc.signature"; any other Template value gives
		// "certificates/abc.signature".
		if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
			szStr2 = "templates/" + szStr2 + ".signature";
		else
			szStr2 = "certificates/" + szStr2 + ".signature";
		// The receiver signature is always drawn, but its date only when ReceivedName is
		// non-empty.
		Draw_Signature("%54%", szStr2);
		if (!szStr1.equals(""))
			Draw_TextTag("%55%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
		m_bPrintAutoNA = true;
	}
}
