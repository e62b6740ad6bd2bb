package dorlavia.co.uk.common;
import android.os.AsyncTask;

/**
 * Draws the tagged fields of each certificate page from m_XmlCert. The m_bPrint* flags are
 * instance state that changes between draw calls, so the order of assignments and draws matters.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	boolean m_bPrintCertNo;
	boolean m_bPrintAutoNA;
	boolean m_bPrintMultiSig;
	
	ItemCertInfo	  m_XmlCert = null;
	
	
	/**
	 * Fills page one of the danger notification. Each %n% tag is replaced by a value read from the
	 * certificate. Every CertificateRead result is compared with "" or called with equals, so a
	 * null result would throw.
	 */
	public void DrawCert_DangerNotification_Page1(ItemPrintPage oPrintInfo)
	{
		if (m_bPrintCertNo == true)
		{
			// Certificate Number.
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates","CertNumber"));
		}

		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Client details.
		
		m_bPrintAutoNA = false;
		
		Draw_TextTag("%1%",m_XmlCert.CertificateRead("Certificates","ClientName"));
		
		String szClientAddr = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
		String szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
		// The address parts are joined with ", ", and empty parts are skipped so no doubled or
		// leading separator appears. For example, "12 High St", "", "Town", "AB1 2CD" gives "12
		// High St, Town, AB1 2CD", and all empty parts give "".
		if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
		szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress3");						
		if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
		szTemp = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
		if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
		
		Draw_TextTag("%2%", szClientAddr);
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Installation.
		
		String szAddress = m_XmlCert.CertificateRead("Certificates","InstallationName");
		String szTemp2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
		// The installation name starts the string, so every address line is appended after it,
		// separated by ", ".
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		szTemp2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress2");
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		szTemp2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress3");
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		szTemp2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		
		Draw_TextTag("%3%", szAddress);		
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Condition details.
		
		m_bPrintAutoNA = true;
		
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Condition"));
				
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Condition.

		String szCon = m_XmlCert.CertificateRead("Main", "ConditionResult");

		// All eight ticks read the same "ConditionResult" string and differ only by the index, 0
		// to 7. Tags %30% and %31% carry indices 6 and 7.
		Draw_TickTag("%5%", szCon, 0);  
		Draw_TickTag("%6%", szCon, 1);  
		Draw_TickTag("%7%", szCon, 2);  
		Draw_TickTag("%8%", szCon, 3);  
		Draw_TickTag("%9%", szCon, 4);  
		Draw_TickTag("%10%", szCon, 5);  
		Draw_TickTag("%30%", szCon, 6);
		Draw_TickTag("%31%", szCon, 7);
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Actions.
		
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "ActionTaken"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "ActionRecommended"));
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Organisation Info.

		m_bPrintAutoNA = false;
	
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation1","Name"));

		String szporgAddr = m_XmlCert.CertificateRead("Organisation1","Address1");
		szTemp2 = m_XmlCert.CertificateRead("Organisation1","Address2");
		// Organisation address lines are joined with newlines rather than commas. The postcode is
		// kept out of this block and drawn in its own tag, %15%.
		if (!szTemp2.equals("")) {if (!szporgAddr.equals("")) {szporgAddr += "\n";};szporgAddr += szTemp2;}
		szTemp2 = m_XmlCert.CertificateRead("Organisation1","Address3");
		if (!szTemp2.equals("")) {if (!szporgAddr.equals("")) {szporgAddr += "\n";};szporgAddr += szTemp2;}

		Draw_TextTag("%14%", szporgAddr);

		Draw_TextTag("%15%", m_XmlCert.CertificateRead("Organisation1","PostCode"));

		Draw_TextTag("%16%", m_XmlCert.CertificateRead("Organisation1","RegistrationNo"));

		Draw_TextTag("%17%", m_XmlCert.CertificateRead("Organisation1","Telephone"));

	
	
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Name and position.
		ItemEngineer oEngineer = m_XmlCert.GetEngineer("NameID1");
		// GetEngineer's result is dereferenced with no null check, so the "NameID1" lookup has to
		// return an object.
		Draw_TextTag("%18%", oEngineer.szName);
		Draw_TextTag("%19%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%20%", "N/A");
			Draw_TextTag("%21%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%20%", oEngineer.szName + ".signature");
			Draw_TextTag("%21%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}


		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Signed by...
		Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "Name"));
		
		// The signer's name and position come straight from "Main", not from an engineer lookup.
		Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "Positions"));
		
		String szCertDate = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		
		// A "Template" value of exactly "1" reads the main signature from the templates folder.
		// Any other value, including empty, uses the certificates folder. In both cases the file
		// is named after the certificate's creation date.
		if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
		{
			Draw_Signature("%24%", "templates/" + szCertDate + ".signature");
		}
		else
		{
			Draw_Signature("%24%", "certificates/" + szCertDate + ".signature");
		}
		
		
		
		String szSign2 = m_XmlCert.CertificateRead("Main", "DateSign2");
		// A "DateSign2" of "-1" leaves %25% undrawn; any other value, even empty, is passed to the
		// date formatter. The flag is then set back to true, so the method ends with the same
		// value it began with.
		if (!szSign2.equals("-1")) Draw_TextTag("%25%", Common.GetDateUK(szSign2));
		m_bPrintAutoNA = true;
	}
	

	
	
	
	
	/**
	 * Fills page one of the electrical installation certificate. It follows the same pattern as
	 * the danger notification, with several paired designer, constructor, inspector and all-work
	 * signature blocks.
	 */
	public void DrawCert_17_3_ElectricalInstallation_Page1(ItemPrintPage oPrintInfo)
	{
		if (m_bPrintCertNo == true)
		{
			// Certificate Number.
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates","CertNumber"));
		}

		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Client details.
		
		m_bPrintAutoNA = false;
		
		// In multi-signature mode the client name and address go into %1% as one comma-joined
		// line, and %2% is never drawn. In single mode the name goes in %1% and the address in
		// %2%.
		if (m_bPrintMultiSig == false)
		{
			Draw_TextTag("%1%",m_XmlCert.CertificateRead("Certificates","ClientName"));
			
			String szClientAddr = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
			String szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
			if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
			szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress3");						
			if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
			szTemp = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
			if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
			
			Draw_TextTag("%2%", szClientAddr);
		}
		else
		{
			// Client name and address on one line.
			String szClientAddr = m_XmlCert.CertificateRead("Certificates","ClientName");
			// The name starts the string, so the address parts follow it with the same
			// empty-skipping join: "Smith", "1 Road", "", "", "AB1" gives "Smith, 1 Road, AB1".
			String szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
			if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
			szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
			if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
			szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress3");						
			if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
			szTemp = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
			if (!szTemp.equals("")) {if (!szClientAddr.equals("")) {szClientAddr += ", ";};szClientAddr += szTemp;}
			
			Draw_TextTag("%1%", szClientAddr); 
		}


		///////////////////////////////////////////////////////////////////////////////////////////////
		// Installation.
		
		String szAddress = m_XmlCert.CertificateRead("Certificates","InstallationName");
		String szTemp2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		szTemp2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress2");
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		szTemp2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress3");
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		szTemp2 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if (!szTemp2.equals("")) {if (!szAddress.equals("")) {szAddress += ", ";};szAddress += szTemp2;}
		
		Draw_TextTag("%3%", szAddress);		
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Extent.
		
		m_bPrintAutoNA = true;
		
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "Extent"));
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Type of installation.

		String szInst = m_XmlCert.CertificateRead("Main", "InstallType");

		// All three ticks read the same "InstallType" value and differ only by index 0 to 2.
		Draw_TickTag("%5%", szInst, 0);  
		Draw_TickTag("%6%", szInst, 1);  
		Draw_TickTag("%7%", szInst, 2);  

		// Details.
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "DesignDetails"));
	
		// Risk assesment.
		Draw_TickTag("%9%", m_XmlCert.CertificateRead("Main", "RiskAssessment"), 0);  
	
		// Exceptions.
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "DetailsExceptions"));
	
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Design.

		m_bPrintAutoNA = false;
	
		// Name/Position/Signature1/Date1.
		ItemEngineer oEngineer = m_XmlCert.GetEngineer("DesignNameID1");
		// Each engineer block uses four tags: name, position, signature and date. A name of "N/A"
		// writes "N/A" into the signature and date tags. An empty name leaves both blank. Any
		// other name loads "<name>.signature" and the matching date.
		Draw_TextTag("%11%", oEngineer.szName);
		Draw_TextTag("%12%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%13%", "N/A");
			Draw_TextTag("%14%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%13%", oEngineer.szName + ".signature");
			Draw_TextTag("%14%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DesignDate1")));
		}



		// Name/Position/Signature2/Date2.
		oEngineer = m_XmlCert.GetEngineer("DesignNameID2");
		Draw_TextTag("%15%", oEngineer.szName);
		Draw_TextTag("%16%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%17%", "N/A");
			Draw_TextTag("%18%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%17%", oEngineer.szName + ".signature");
			Draw_TextTag("%18%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DesignDate2")));
		}
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Construction.

		m_bPrintAutoNA = true;

		// Details.
		Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "ConsDetails"));
	
		// The flag is cleared after each section's details and before its signature block. Set
		// back to true before the next details tag, it keeps its own value around every engineer
		// block. Moving a draw across one of these assignments changes the value it is drawn with.
		m_bPrintAutoNA = false;
	
		// Name/Position/Signature1/Date1.
		oEngineer = m_XmlCert.GetEngineer("ConsNameID");
		Draw_TextTag("%20%", oEngineer.szName);
		Draw_TextTag("%21%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%22%", "N/A");
			Draw_TextTag("%23%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%22%", oEngineer.szName + ".signature");
			Draw_TextTag("%23%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "ConsDate")));
		}

	

		///////////////////////////////////////////////////////////////////////////////////////////////
		// Inspection & Testing.

		m_bPrintAutoNA = true;
	
		// Details.
		Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "InspDetails"));
	
		m_bPrintAutoNA = false;
	
		// Name/Position/Signature1/Date1.
		oEngineer = m_XmlCert.GetEngineer("InspNameID1");
		Draw_TextTag("%25%", oEngineer.szName);
		Draw_TextTag("%26%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%27%", "N/A");
			Draw_TextTag("%28%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%27%", oEngineer.szName + ".signature");
			Draw_TextTag("%28%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "InspDate1")));
		}
		
		
		
		// Name/Position/Signature2/Date2.
		oEngineer = m_XmlCert.GetEngineer("InspNameID2");
		Draw_TextTag("%29%", oEngineer.szName);
		Draw_TextTag("%30%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%31%", "N/A");
			Draw_TextTag("%32%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%31%", oEngineer.szName + ".signature");
			Draw_TextTag("%32%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "InspDate2")));
		}
		
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// All.

		m_bPrintAutoNA = true;

		// Details.
		Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "AllDetails"));
	
		m_bPrintAutoNA = false;
	
		// Name/Position/Signature1/Date1.
		oEngineer = m_XmlCert.GetEngineer("AllNameID1");
		Draw_TextTag("%34%", oEngineer.szName);
		Draw_TextTag("%35%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%36%", "N/A");
			Draw_TextTag("%37%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%36%", oEngineer.szName + ".signature");
			Draw_TextTag("%37%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "AllDate1")));
		}



		// Name/Position/Signature2/Date2.
		oEngineer = m_XmlCert.GetEngineer("AllNameID2");
		Draw_TextTag("%38%", oEngineer.szName);
		Draw_TextTag("%39%", oEngineer.szPosition);
		
		// Signature.
		if (oEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%40%", "N/A");
			Draw_TextTag("%41%", "N/A");
		}
		else if (oEngineer.szName.equals("") == false)
		{
			Draw_Signature("%40%", oEngineer.szName + ".signature");
			Draw_TextTag("%41%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "AllDate2")));
		}
		

		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Next Inspection.

		m_bPrintAutoNA = true;
		// The flag is left true at the end, the same value it held before the first client
		// section.
		Draw_TextTag("%42%", m_XmlCert.CertificateRead("Main", "NextInspection"));
	
	}
}
