package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	boolean m_bPrintCertNo, m_bPrintAutoNA;
	ItemCertInfo m_XmlCert = null;
	/*================ Cert 17.3 ElectricalInstallationCondition ==================*/
	public void DrawCert_17_3_ElectricalInstallationCondition_Page8(ItemPrintPage ip) {
		// 18.0 Board details
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));
		Draw_List_17_3_CircuitsAndTestResults(ip);
		// The chart is drawn at vertical offset 11.1 here, against 17.45 on continuation pages,
		// because the first page also carries the board details and declarations below it.
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 11.1f);
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "DBSupply"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "DBPhases"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "DBType"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "DBRating"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "DBNomVoltage"));
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "DBRCDType"));
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "DBRCDPoles"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "DBRCDl"));
		Draw_TickTag("%13%", m_XmlCert.CertificateRead("Main", "ConfirmSupply"), 0);
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "RCDZs"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "RCDl"));
		Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "RCDAtl"));
		Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "RCDAt5l"));
		
		// 19.0 Declarations
		Draw_TextTag("%20%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));
		Draw_TextTag("%21%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance"));
		Draw_TextTag("%22%", m_XmlCert.CertificateRead("TestInstruments", "Continuity"));
		Draw_TextTag("%23%", m_XmlCert.CertificateRead("TestInstruments", "EarthElectrode"));
		Draw_TextTag("%24%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop"));
		Draw_TextTag("%25%", m_XmlCert.CertificateRead("TestInstruments", "RCD"));
		
		// Auto "N/A" filling is switched off for the signature block so an empty engineer leaves
		// the name, signature and date blank, and it is switched back on once the block is drawn.
		// The method must not return between these two assignments, or later pages keep printing
		// without auto "N/A".
		m_bPrintAutoNA = false;
		
		ItemEngineer structEng = m_XmlCert.GetEngineer("TestedByID");
		Draw_TextTag("%30%", structEng.szName);
		Draw_TextTag("%31%", structEng.szPosition);
		// "N/A" as the engineer name marks the signature and date as not applicable. An empty name
		// draws nothing, and any other name loads "<name>.signature" and formats the test date.
		if( structEng.szName.equals("N/A") ) {
			Draw_TextTag("%32%", "N/A");
			Draw_TextTag("%33%", "N/A");
		} else if( ! structEng.szName.equals("") ) {
			Draw_Signature("%32%", structEng.szName+".signature");
			Draw_TextTag("%33%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "TestedDate")));
		}
		
		m_bPrintAutoNA = true;		
	}
	/**
	 * Continuation pages repeat only the board header and the next run of circuits, with no
	 * supply, RCD or declaration fields.
	 */
	public void DrawCert_17_3_ElectricalInstallationCondition_Page8_Continuation(ItemPrintPage ip) {
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));
		Draw_List_17_3_CircuitsAndTestResults(ip);
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);
	}
	
	public void DrawCert_18_0_DomElectricalInstallation_Page1(ItemPrintPage ip) {
		String szTmp = "";
		String szPart = "";
		if(m_bPrintCertNo == true )
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		// Auto "N/A" is off while the client and installation addresses are built, so an address
		// with every part empty prints blank rather than "N/A".
		m_bPrintAutoNA = false;
		
		// --------------------------1-- Client details
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
		// The address parts are joined with ", " and empty parts are skipped, so no leading,
		// trailing or doubled separators appear. For example, "1 High St", "" and "AB1 2CD" give
		// "1 High St, AB1 2CD".
		szTmp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		szPart = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += ", ";
			szTmp += szPart;
		}
		szPart = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += ", ";
			szTmp += szPart;
		}
		szPart = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += ", ";
			szTmp += szPart;
		}
		Draw_TextTag("%2%", szTmp);
		
		// --------------------------2-- Installation details
		szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationName");
		szPart = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if(szPart.equals("") == false ) {
			if( ! szTmp.equals("") ) szTmp += ", ";
			szTmp += szPart;
		}
		szPart = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += ", ";
			szTmp += szPart;
		}
		szPart = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += ", ";
			szTmp += szPart;
		}
		szPart = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += ", ";
			szTmp += szPart;
		}
		Draw_TextTag("%3%", szTmp);
		m_bPrintAutoNA = true;
		
		// --------------------------3-- Description of installation
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Details"));
		
		// --------------------------4-- Type of installation
		szTmp = m_XmlCert.CertificateRead("Main", "InstallType");
		// InstallType holds an index "0".."2"; it is rewritten to a three-character pattern so
		// that the tick tags %5%..%7% below, read at positions 0, 1 and 2, mark exactly one box.
		// Any other stored value is passed through unchanged to Draw_TickTag.
		if(szTmp.equals("0")==true) szTmp = "122";
		else if(szTmp.equals("1")==true) szTmp = "212";
		else if(szTmp.equals("2")==true) szTmp = "221";
		Draw_TickTag("%5%", szTmp, 0);
		Draw_TickTag("%6%", szTmp, 1);
		Draw_TickTag("%7%", szTmp, 2);
		
		// --------------------------5-- Comments & Recomendations
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "Comments"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "NextInspection"));
		
		// --------------------------6-- Test Instruments
		
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("TestInstruments", "Continuity"));
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("TestInstruments", "EarthElectrode"));
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("TestInstruments", "RCD"));
		
		// --------------------------7-- Supply terminals details BS7671
		Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "BSDetails"));
		
		// --------------------------6-- Conditions and Notes:
		Draw_TickTag("%17%", m_XmlCert.CertificateRead("Main", "RiskAssessment"), 0);
		Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "DetailsExceptions"));
		
		// Auto "N/A" is off again for both declaration blocks and the company details, and it is
		// restored at the end of the method.
		m_bPrintAutoNA = false;
		// --------------------------8-- Declarations
		ItemEngineer eng = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%19%", eng.szName);
		Draw_TextTag("%20%", eng.szPosition);
		if( eng.szName.equals("N/A") ) {
			Draw_TextTag("%21%", "N/A");
			Draw_TextTag("%22%", "N/A");
		} else if( ! eng.szName.equals("") ) {
			Draw_Signature("%21%", eng.szName+".signature");
			Draw_TextTag("%22%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}
		// The second signatory follows the same rules as the first, reading its date from
		// DateSign2.
		eng = m_XmlCert.GetEngineer("NameID2");
		Draw_TextTag("%23%", eng.szName);
		Draw_TextTag("%24%", eng.szPosition);
		if( eng.szName.equals("N/A") ) {
			Draw_TextTag("%25%", "N/A");
			Draw_TextTag("%26%", "N/A");
		} else if( ! eng.szName.equals("") ) {
			Draw_Signature("%25%", eng.szName+".signature");
			Draw_TextTag("%26%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
		}
		
		// --------------------------9-- Company details
		Draw_TextTag("%27%", m_XmlCert.CertificateRead("Organisation1", "Name"));
		
		// The company address lines are joined with newlines for the multi-line field, while the
		// postcode goes in its own tag.
		szTmp = m_XmlCert.CertificateRead("Organisation1", "Address1");
		szPart = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += "\n";
			szTmp += szPart;
		}
		szPart = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if(! szPart.equals("") ) {
			if( ! szTmp.equals("") ) szTmp += "\n";
			szTmp += szPart;
		}
		Draw_TextTag("%28%", szTmp);
		Draw_TextTag("%29%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%30%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
		Draw_TextTag("%31%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
		
		m_bPrintAutoNA = true;
	}

}
