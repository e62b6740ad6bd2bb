package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	ItemCertInfo				m_XmlCert					= null;
	boolean						m_bPrintAutoNA;
	boolean						m_bPrintCertNo;



	/**
	 * Fills the condition-report schedule page. Circuit rows are drawn before the supply and
	 * instrument tags, and the wiring chart goes at y 11.1 here against 17.45 on continuation
	 * pages, where there is no header block below it.
	 */
	public void DrawCert_18_0_ElectricalInstallationCondition_Page9(ItemPrintPage page) {
		ItemEngineer oCertEngineer = null;
		
		Draw_TextTag( "%1%", m_XmlCert.CertificateRead("Main", "DBDesignation") );
		Draw_TextTag( "%2%", m_XmlCert.CertificateRead("Main", "DBLocation") );
		Draw_TextTag( "%3%", m_XmlCert.CertificateRead("Main", "TypeOfWiring") );
		
		Draw_List_18_0_CircuitsAndTestResults( page );
		Draw_List_18_0_TypeOfWiringChart_Landscape( 0.05f, 11.1f );
	
		Draw_TextTag( "%5%", m_XmlCert.CertificateRead("Main", "DBSupply") );
		Draw_TextTag( "%6%", m_XmlCert.CertificateRead("Main", "DBPhases") );
		Draw_TextTag( "%7%", m_XmlCert.CertificateRead("Main", "DBType") );
		Draw_TextTag( "%8%", m_XmlCert.CertificateRead("Main", "DBRating") );
		Draw_TextTag( "%9%", m_XmlCert.CertificateRead("Main", "DBNomVoltage") );
		
		Draw_TextTag( "%10%", m_XmlCert.CertificateRead("Main", "DBRCDType") );
		Draw_TextTag( "%11%", m_XmlCert.CertificateRead("Main", "DBRCDPoles") );
		Draw_TextTag( "%12%", m_XmlCert.CertificateRead("Main", "DBRCDl") );
		
		Draw_TickTag( "%13%", m_XmlCert.CertificateRead("Main", "ConfirmSupply"), 0 );
		
		Draw_TextTag( "%14%", m_XmlCert.CertificateRead("Main", "RCDZs") );
		Draw_TextTag( "%15%", m_XmlCert.CertificateRead("Main", "RCDl") );
		Draw_TextTag( "%16%", m_XmlCert.CertificateRead("Main", "RCDAtl") );
		Draw_TextTag( "%17%", m_XmlCert.CertificateRead("Main", "RCDAt5l") );
		
		Draw_TextTag( "%20%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional") );
		Draw_TextTag( "%21%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance") );
		Draw_TextTag( "%22%", m_XmlCert.CertificateRead("TestInstruments", "Continuity") );
		Draw_TextTag( "%23%", m_XmlCert.CertificateRead("TestInstruments", "EarthElectrode") );
		Draw_TextTag( "%24%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop") );
		Draw_TextTag( "%25%", m_XmlCert.CertificateRead("TestInstruments", "RCD") );
		
		// Sign off...
		m_bPrintAutoNA = false;
		oCertEngineer = m_XmlCert.GetEngineer("TestedByID");
		Draw_TextTag( "%30%", oCertEngineer.szName );
		Draw_TextTag( "%31%", oCertEngineer.szPosition );
		// An engineer recorded as "N/A" gets N/A in both the signature and date cells. An empty
		// name draws neither, so the date only appears beside a real signature.
		if ( oCertEngineer.szName.equals("N/A") ) {
			Draw_TextTag( "%32%", "N/A" );
			Draw_TextTag( "%33%", "N/A" );		
		} else if ( !oCertEngineer.szName.equals("") ) {
			// The signature image is looked up by the engineer's name plus ".signature", so
			// renaming an engineer detaches their stored signature.
			Draw_Signature("%32%", oCertEngineer.szName + ".signature" );
			Draw_TextTag( "%33%", Common.GetDateUK( m_XmlCert.CertificateRead("Main", "TestedDate") ) );
		}
		m_bPrintAutoNA = true;
	}

	/**
	 * Only the board header and the rest of the circuit list are drawn. No supply, instrument or
	 * sign-off tags appear on this page.
	 */
	public void DrawCert_18_0_ElectricalInstallationCondition_Page9_Continuation(ItemPrintPage page) {
		
		Draw_TextTag( "%1%", m_XmlCert.CertificateRead("Main", "DBDesignation") );
		Draw_TextTag( "%2%", m_XmlCert.CertificateRead("Main", "DBLocation") );
		Draw_TextTag( "%3%", m_XmlCert.CertificateRead("Main", "TypeOfWiring") );
		
		Draw_List_18_0_CircuitsAndTestResults( page );
		Draw_List_18_0_TypeOfWiringChart_Landscape( 0.05f, 17.45f );
	}

	public void DrawCert_LightingCompletionSmall_Page1(ItemPrintPage page) {
		ItemEngineer oCertEngineer = null;
		String szTmp = "", szTmp2, szInstallName;
		
		if ( m_bPrintCertNo ) {
			Draw_TextTag( "%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber") );
		}
			
		// Client and installation addresses are drawn with auto N/A off, so an empty address
		// prints as blank instead of N/A.
		m_bPrintAutoNA = false;
		Draw_TextTag( "%1%", m_XmlCert.CertificateRead("Certificates", "ClientName") );
		
		// Client Address
		szTmp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		// Each part is appended only when it is non-empty, and ", " is added only when something
		// is already there. For example, "1 High St", "", "Town", "AB1 2CD" gives "1 High St,
		// Town, AB1 2CD" with no doubled or leading commas.
		szTmp2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if ( ! szTmp2.equals("") ) {
			if ( ! szTmp.equals("") ) {
				szTmp += ", ";
			}
			szTmp += szTmp2;
		}		
		szTmp2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if ( ! szTmp2.equals("") ) {
			if ( ! szTmp.equals("") ) {
				szTmp += ", ";
			}
			szTmp += szTmp2;
		}
		szTmp2 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if ( ! szTmp2.equals("") ) {
			if ( ! szTmp.equals("") ) {
				szTmp += ", ";
			}
			szTmp += szTmp2;
		}
		Draw_TextTag( "%2%", szTmp );
		
		// Installation Address
		szInstallName = m_XmlCert.CertificateRead("Certificates", "InstallationName");
		szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if ( ! szTmp.equals("") ) {
			if ( ! szInstallName.equals("") ) {
				szInstallName += ", ";
			}
			szInstallName += szTmp;
		}
		szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if ( ! szTmp.equals("") ) {
			if ( ! szInstallName.equals("") ) {
				szInstallName += ", ";
			}
			szInstallName += szTmp;
		}
		szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if ( ! szTmp.equals("") ) {
			if ( ! szInstallName.equals("") ) {
				szInstallName += ", ";
			}
			szInstallName += szTmp;
		}
		szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if ( ! szTmp.equals("") ) {
			if ( ! szInstallName.equals("") ) {
				szInstallName += ", ";
			}
			szInstallName += szTmp;
		}
		Draw_TextTag( "%3%", szInstallName );
		
		m_bPrintAutoNA = true;

		Draw_TextTag( "%4%", m_XmlCert.CertificateRead("Main", "Details1") );
		
		// One stored install type drives three tick boxes. The last argument picks which value
		// each box ticks for, 1 to 3.
		szTmp = m_XmlCert.CertificateRead("Main", "InstallType");
		Draw_TickTag( "%5%", szTmp, 1 );
		Draw_TickTag( "%6%", szTmp, 2 );
		Draw_TickTag( "%7%", szTmp, 3 );
		
		Draw_ListLightDeviations(page);
		
		Draw_TextTag( "%20%", m_XmlCert.CertificateRead("Main", "OtherDocs") );
		Draw_TextTag( "%27%", m_XmlCert.CertificateRead("Main", "NextInspection") );
		
		m_bPrintAutoNA = false;
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "Name") );
		
		// The organisation address is joined with newlines rather than commas, so each line sits
		// on its own row in the tag. The postcode is drawn separately under %11%.
		szTmp = "";
		szTmp2 = m_XmlCert.CertificateRead("Organisation1", "Address1");
		if ( ! szTmp2.equals("") ) {
			if ( ! szTmp.equals("") ) {
				szTmp += "\n";
			}
			szTmp += szTmp2;
		}
		szTmp2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if ( ! szTmp2.equals("") ) {
			if ( ! szTmp.equals("") ) {
				szTmp += "\n";
			}
			szTmp += szTmp2;
		}
		szTmp2 = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if ( ! szTmp2.equals("") ) {
			if ( ! szTmp.equals("") ) {
				szTmp += "\n";
			}
			szTmp += szTmp2;
		}
		Draw_TextTag("%10%", szTmp);
		
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation1", "PostCode") );
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo") );
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation1", "Telephone") );
	
		oCertEngineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag( "%14%", oCertEngineer.szName );
		Draw_TextTag( "%15%", oCertEngineer.szPosition );
		if ( oCertEngineer.szName.equals("N/A") ) {
			Draw_TextTag( "%16%", "N/A" );
			Draw_TextTag( "%17%", "N/A" );		
		} else if ( !oCertEngineer.szName.equals("") ) {
			Draw_Signature( "%16%", oCertEngineer.szName + ".signature" );
			Draw_TextTag( "%17%", Common.GetDateUK( m_XmlCert.CertificateRead("Main", "DateSign1") ) );
		}
		m_bPrintAutoNA = true;
	}

	/**
	 * The continuation page repeats only the deviations list, carrying on from where page 1
	 * stopped.
	 */
	public void DrawCert_LightingCompletionSmall_Page1_Continuation(ItemPrintPage page) {
		Draw_ListLightDeviations(page);
	}


}
