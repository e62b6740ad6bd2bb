package dorlavia.co.uk.common;
import android.os.AsyncTask;

/**
 * Fills the tagged fields of an electrical installation certificate from m_XmlCert. Each page
 * method reads m_bPrintCertNo and m_bPrintMultiSig and sets m_bPrintAutoNA itself before each
 * group of draws, so the order of the assignments within a page matters.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> 
{
	// Print Controls
	boolean m_bPrintAutoNA;
	boolean m_bPrintCertNo;
	boolean m_bPrintMultiSig;
	
	// Cert Info
	ItemCertInfo m_XmlCert = null;	
	
	public void DrawCert_18_0_ElectricalInstallation_Page1(ItemPrintPage ThisPage)
	{
		String szValue = "";
		

		// CertNo
		if(m_bPrintCertNo == true)
		{
			// Only drawn when m_bPrintCertNo is true. Otherwise %CertNo% is left untouched.
			szValue = m_XmlCert.CertificateRead("Certificates", "CertNumber");
			Draw_TextTag("%CertNo%",szValue);
		}

		// Every draw from here to the Extent section runs with m_bPrintAutoNA false, whatever
		// state an earlier page left it in.
		m_bPrintAutoNA = false;
		// Client Details
		if(m_bPrintMultiSig == false)
		{
			szValue = m_XmlCert.CertificateRead("Certificates", "ClientName");
			Draw_TextTag("%1%",szValue);
			String szLine1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
			String szLine2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
			// Non-empty parts are joined with ", ", and empty ones are skipped, so no separator is
			// ever leading or doubled. For example, "1 High St", "", "Town" and "AB1 2CD" give "1
			// High St, Town, AB1 2CD". If every part is empty, the result is "".
			if(szLine2.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + ", ";
				}
				szLine1 = szLine1 + szLine2;
			}
			String szLine3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
			if(szLine3.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + ", ";
				}
				szLine1 = szLine1 + szLine3;
			}
			String szPostcode = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
			if(szPostcode.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + ", ";
				}
				szLine1 = szLine1 + szPostcode;
			}				
			Draw_TextTag("%2%", szLine1);
		}	
		else
		{
			// Same joining rule as above, except that the client name is the first part.
			String szLine1 = m_XmlCert.CertificateRead("Certificates", "ClientName");
			String szLine2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
			if(szLine2.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + ", ";
				}
				szLine1 = szLine1 + szLine2;
			}
			String szLine3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
			if(szLine3.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + ", ";
				}
				szLine1 = szLine1 + szLine3;
			}
			String szLine4 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
			if(szLine4.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + ", ";
				}
				szLine1 = szLine1 + szLine4;
			}
			String szPostcode = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
			if(szPostcode.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + ", ";
				}
				szLine1 = szLine1 + szPostcode;
			}				
			Draw_TextTag("%1%", szLine1);
		}
		
		// Install Details
		String szLine1 = m_XmlCert.CertificateRead("Certificates", "InstallationName");
		String szLine2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if(szLine2.equals("") == false)
		{
			if(szLine1.equals("") == false)
			{
				szLine1 = szLine1 + ", ";
			}
			szLine1 = szLine1 + szLine2;
		}
		String szLine3 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if(szLine3.equals("") == false)
		{
			if(szLine1.equals("") == false)
			{
				szLine1 = szLine1 + ", ";
			}
			szLine1 = szLine1 + szLine3;
		}
		String szLine4 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if(szLine4.equals("") == false)
		{
			if(szLine1.equals("") == false)
			{
				szLine1 = szLine1 + ", ";
			}
			szLine1 = szLine1 + szLine4;
		}
		String szPostcode = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
		if(szPostcode.equals("") == false)
		{
			if(szLine1.equals("") == false)
			{
				szLine1 = szLine1 + ", ";
			}
			szLine1 = szLine1 + szPostcode;
		}				
		Draw_TextTag("%3%", szLine1);
		
		// Extent
		m_bPrintAutoNA = true;
		szValue = m_XmlCert.CertificateRead("Main", "Extent");
		// The Extent field and the BS EN fields are drawn with the four-argument form of
		// Draw_TextTag.
		Draw_TextTag("%4%",szValue, true, false);

		// Install Type
		szValue = m_XmlCert.CertificateRead("Main", "InstallType");
		// The same InstallType value feeds three tick tags, with positions 0, 1 and 2 chosen by
		// the third argument.
		Draw_TickTag("%5%", szValue, 0);
		Draw_TickTag("%6%", szValue, 1);
		Draw_TickTag("%7%", szValue, 2);
				
		// Design Details
		szValue = m_XmlCert.CertificateRead("Main", "DesignDetails");
		Draw_TextTag("%8%",szValue);

		// Risk Assessment
		szValue = m_XmlCert.CertificateRead("Main", "RiskAssessment");
		Draw_TickTag("%9%", szValue, 0);
		
		// Details and Exceptions
		szValue = m_XmlCert.CertificateRead("Main", "DetailsExceptions");
		Draw_TextTag("%10%",szValue);

		// The engineer name, position, signature and date are drawn with m_bPrintAutoNA false.
		m_bPrintAutoNA = false;
		// Design Name 1
		ItemEngineer eng = this.m_XmlCert.GetEngineer("DesignNameID1");				
		// The name and position are drawn even when empty. The signature and date tags are only
		// written for the two cases below.
		Draw_TextTag("%11%", eng.szName);	
		Draw_TextTag("%12%", eng.szPosition);
		// A name of exactly "N/A" puts "N/A" in both the signature and the date slots, and no
		// signature file is looked up.
		if(eng.szName.equals("N/A") == true)
		{		
			Draw_TextTag("%13%", "N/A");
			Draw_TextTag("%14%", "N/A");
		}
		else if(eng.szName.equals("") == false)
		{
			Draw_Signature("%13%", eng.szName + ".signature");	
			szValue = m_XmlCert.CertificateRead("Main", "DesignDate1");
			Draw_TextTag("%14%", Common.GetDateUK(szValue));
		}

		// Design Name 2
		eng = this.m_XmlCert.GetEngineer("DesignNameID2");				
		Draw_TextTag("%15%", eng.szName);	
		Draw_TextTag("%16%", eng.szPosition);
		if(eng.szName.equals("N/A") == true)
		{		
			Draw_TextTag("%17%", "N/A");
			Draw_TextTag("%18%", "N/A");
		}
		else if(eng.szName.equals("") == false)
		{
			Draw_Signature("%17%", eng.szName + ".signature");	
			szValue = m_XmlCert.CertificateRead("Main", "DesignDate2");
			Draw_TextTag("%18%", Common.GetDateUK(szValue));
		}
		
		// Construction Details
		m_bPrintAutoNA = true;
		szValue = m_XmlCert.CertificateRead("Main", "ConsDetails");
		Draw_TextTag("%19%",szValue);
		
		m_bPrintAutoNA = false;
		// Cons Name
		eng = this.m_XmlCert.GetEngineer("ConsNameID");				
		Draw_TextTag("%20%", eng.szName);	
		Draw_TextTag("%21%", eng.szPosition);
		if(eng.szName.equals("N/A") == true)
		{		
			Draw_TextTag("%22%", "N/A");
			Draw_TextTag("%23%", "N/A");
		}
		else if(eng.szName.equals("") == false)
		{
			Draw_Signature("%22%", eng.szName + ".signature");	
			szValue = m_XmlCert.CertificateRead("Main", "ConsDate");
			Draw_TextTag("%23%", Common.GetDateUK(szValue));
		}

		// Inspection Details
		m_bPrintAutoNA = true;
		szValue = m_XmlCert.CertificateRead("Main", "InspDetails");
		Draw_TextTag("%24%",szValue);
		
		m_bPrintAutoNA = false;
		// Insp Name 1
		eng = this.m_XmlCert.GetEngineer("InspNameID1");				
		Draw_TextTag("%25%", eng.szName);	
		Draw_TextTag("%26%", eng.szPosition);
		if(eng.szName.equals("N/A") == true)
		{		
			Draw_TextTag("%27%", "N/A");
			Draw_TextTag("%28%", "N/A");
		}
		else if(eng.szName.equals("") == false)
		{
			Draw_Signature("%27%", eng.szName + ".signature");	
			szValue = m_XmlCert.CertificateRead("Main", "InspDate1");
			Draw_TextTag("%28%", Common.GetDateUK(szValue));
		}

		// Insp Name 2
		eng = this.m_XmlCert.GetEngineer("InspNameID2");				
		Draw_TextTag("%29%", eng.szName);	
		Draw_TextTag("%30%", eng.szPosition);
		if(eng.szName.equals("N/A") == true)
		{		
			Draw_TextTag("%31%", "N/A");
			Draw_TextTag("%32%", "N/A");
		}
		else if(eng.szName.equals("") == false)
		{
			Draw_Signature("%31%", eng.szName + ".signature");	
			szValue = m_XmlCert.CertificateRead("Main", "InspDate2");
			Draw_TextTag("%32%", Common.GetDateUK(szValue));
		}
		
		// Details of all Design, Construction and Inspection
		m_bPrintAutoNA = true;
		szValue = m_XmlCert.CertificateRead("Main", "AllDetails");
		Draw_TextTag("%33%",szValue);

		m_bPrintAutoNA = false;		
		// All Name 1
		eng = this.m_XmlCert.GetEngineer("AllNameID1");				
		Draw_TextTag("%34%", eng.szName);	
		Draw_TextTag("%35%", eng.szPosition);
		if(eng.szName.equals("N/A") == true)
		{		
			Draw_TextTag("%36%", "N/A");
			Draw_TextTag("%37%", "N/A");
		}
		else if(eng.szName.equals("") == false)
		{
			Draw_Signature("%36%", eng.szName + ".signature");	
			szValue = m_XmlCert.CertificateRead("Main", "AllDate1");
			Draw_TextTag("%37%", Common.GetDateUK(szValue));
		}

		// All Name 2
		eng = this.m_XmlCert.GetEngineer("AllNameID2");				
		Draw_TextTag("%38%", eng.szName);	
		Draw_TextTag("%39%", eng.szPosition);
		if(eng.szName.equals("N/A") == true)
		{		
			Draw_TextTag("%40%", "N/A");
			Draw_TextTag("%41%", "N/A");
		}
		else if(eng.szName.equals("") == false)
		{
			Draw_Signature("%40%", eng.szName + ".signature");	
			szValue = m_XmlCert.CertificateRead("Main", "AllDate2");
			Draw_TextTag("%41%", Common.GetDateUK(szValue));
		}
		
		// Next Inspection
		m_bPrintAutoNA = true;
		szValue = m_XmlCert.CertificateRead("Main", "NextInspection");
		Draw_TextTag("%42%",szValue);		
		
	}
	
	/**
	 * Page 2 covers the four organisations, the supply characteristics and the earthing and
	 * bonding details.
	 */
	public void DrawCert_18_0_ElectricalInstallation_Page2(ItemPrintPage ThisPage)
	{
		String szValue="";
		
		// Page 2

		m_bPrintAutoNA = false;
		// Organisation 1
		szValue = m_XmlCert.CertificateRead("Organisation1", "Name");
		Draw_TextTag("%1%",szValue);
		{
			// Address lines 1 to 3 are joined with newlines, and empty lines are skipped. For
			// example, "Unit 4", "", "Town" give "Unit 4\nTown". The postcode goes to its own tag.
			String szLine1 = m_XmlCert.CertificateRead("Organisation1", "Address1");
			String szLine2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
			if(szLine2.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine2;
			}

			String szLine3 = m_XmlCert.CertificateRead("Organisation1", "Address3");
			if(szLine3.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine3;
			}
							
			Draw_TextTag("%2%", szLine1);
		}
		szValue = m_XmlCert.CertificateRead("Organisation1", "PostCode");
		Draw_TextTag("%3%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation1", "RegistrationNo");
		Draw_TextTag("%4%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation1", "Telephone");
		Draw_TextTag("%5%",szValue);				
		
		// Logo
		String szWorkImage = m_XmlCert.CertificateRead("Organisation1","Name");
		// A logo is drawn only when the organisation has a name that is not "Same as Above",
		// compared ignoring case. The four logo calls differ only in their numeric arguments and
		// in the address tag they are given.
		if((szWorkImage.equals("") == false) && (szWorkImage.equalsIgnoreCase("Same as Above") == false))
		{
			// The address tag passed here is the one drawn just above, so the logo call follows
			// the %2% draw.
			Draw_LogoRegistered2("0.05","1.9","2.1","1.9", "%2%");
		}
		
		// Organisation 2
		szValue = m_XmlCert.CertificateRead("Organisation2", "Name");
		Draw_TextTag("%6%",szValue);
		{
			String szLine1 = m_XmlCert.CertificateRead("Organisation2", "Address1");
			String szLine2 = m_XmlCert.CertificateRead("Organisation2", "Address2");
			if(szLine2.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine2;
			}

			String szLine3 = m_XmlCert.CertificateRead("Organisation2", "Address3");
			if(szLine3.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine3;
			}
							
			Draw_TextTag("%7%", szLine1);
		}
		szValue = m_XmlCert.CertificateRead("Organisation2", "PostCode");
		Draw_TextTag("%8%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation2", "RegistrationNo");
		Draw_TextTag("%9%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation2", "Telephone");
		Draw_TextTag("%10%",szValue);				
		
		// Logo
		szWorkImage = m_XmlCert.CertificateRead("Organisation2","Name");
		if((szWorkImage.equals("") == false) && (szWorkImage.equalsIgnoreCase("Same as Above") == false))
		{
			Draw_LogoRegistered2("0.05","4.75","2.1","2.0", "%7%");
		}
		
		// Organisation 3
		szValue = m_XmlCert.CertificateRead("Organisation3", "Name");
		Draw_TextTag("%11%",szValue);
		{
			String szLine1 = m_XmlCert.CertificateRead("Organisation3", "Address1");
			String szLine2 = m_XmlCert.CertificateRead("Organisation3", "Address2");
			if(szLine2.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine2;
			}

			String szLine3 = m_XmlCert.CertificateRead("Organisation3", "Address3");
			if(szLine3.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine3;
			}
							
			Draw_TextTag("%12%", szLine1);
		}
		szValue = m_XmlCert.CertificateRead("Organisation3", "PostCode");
		Draw_TextTag("%13%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation3", "RegistrationNo");
		Draw_TextTag("%14%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation3", "Telephone");
		Draw_TextTag("%15%",szValue);				
		
		// Logo
		szWorkImage = m_XmlCert.CertificateRead("Organisation3","Name");
		if((szWorkImage.equals("") == false) && (szWorkImage.equalsIgnoreCase("Same as Above") == false))
		{
			Draw_LogoRegistered2("0.05","7.55","2.1","1.9", "%12%");
		}

		// Organisation 4
		szValue = m_XmlCert.CertificateRead("Organisation4", "Name");
		Draw_TextTag("%16%",szValue);
		{
			String szLine1 = m_XmlCert.CertificateRead("Organisation4", "Address1");
			String szLine2 = m_XmlCert.CertificateRead("Organisation4", "Address2");
			if(szLine2.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine2;
			}

			String szLine3 = m_XmlCert.CertificateRead("Organisation4", "Address3");
			if(szLine3.equals("") == false)
			{
				if(szLine1.equals("") == false)
				{
					szLine1 = szLine1 + "\n";
				}
				szLine1 = szLine1 + szLine3;
			}
							
			Draw_TextTag("%17%", szLine1);
		}
		szValue = m_XmlCert.CertificateRead("Organisation4", "PostCode");
		Draw_TextTag("%18%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation4", "RegistrationNo");
		Draw_TextTag("%19%",szValue);
		szValue = m_XmlCert.CertificateRead("Organisation4", "Telephone");
		Draw_TextTag("%20%",szValue);				
		
		// Logo
		szWorkImage = m_XmlCert.CertificateRead("Organisation4","Name");
		if((szWorkImage.equals("") == false) && (szWorkImage.equalsIgnoreCase("Same as Above") == false))
		{
			Draw_LogoRegistered2("0.05","10.45","2.1","1.8", "%17%");
		}
		
		m_bPrintAutoNA = true;
		
		// System Type
		szValue = m_XmlCert.CertificateRead("Main", "SystemType");
		// The value "1" to "5" becomes a five-character string with '1' at index value−1 and '2'
		// elsewhere, so "3" gives "22122". Any other value, including an empty one, gives "00000".
		// Each tick tag then reads one index of that string.
		String szTickString = "12222"; 
		if(szValue.equals("1") == true)
		{
			szTickString = "12222";
		}
		else if(szValue.equals("2") == true)
		{
			szTickString = "21222";
		}
		else if(szValue.equals("3") == true)
		{
			szTickString = "22122";
		}
		else if(szValue.equals("4") == true)
		{
			szTickString = "22212";
		}
		else if(szValue.equals("5") == true)
		{
			szTickString = "22221";
		}
		else
		{
			szTickString = "00000";
		}
		Draw_TickTag("%21%", szTickString, 0);
		Draw_TickTag("%22%", szTickString, 1);
		Draw_TickTag("%23%", szTickString, 2);
		Draw_TickTag("%24%", szTickString, 3);
		Draw_TickTag("%25%", szTickString, 4);

		// Number of Phases
		szValue = m_XmlCert.CertificateRead("Main", "Phases");
		// The same mapping as System Type. Because every branch assigns one of the six fixed
		// strings, szTickString always holds one of them after the chain.
		szTickString = "";
		if(szValue.equals("1") == true)
		{
			szTickString = "12222";
		}
		else if(szValue.equals("2") == true)
		{
			szTickString = "21222";
		}
		else if(szValue.equals("3") == true)
		{
			szTickString = "22122";
		}
		else if(szValue.equals("4") == true)
		{
			szTickString = "22212";
		}
		else if(szValue.equals("5") == true)
		{
			szTickString = "22221";
		}
		else
		{
			szTickString = "00000";
		}
		Draw_TickTag("%26%", szTickString, 0);
		Draw_TickTag("%27%", szTickString, 1);
		Draw_TickTag("%28%", szTickString, 2);
		Draw_TickTag("%29%", szTickString, 3);
		Draw_TickTag("%30%", szTickString, 4);
		
		// Other phases
		if( (szTickString.equals("12222") == true) || 
		    (szTickString.equals("21222") == true) ||
		    (szTickString.equals("22122") == true) ||
		    (szTickString.equals("22212") == true) ||
		    (szTickString.equals("22221") == true) ||
		    (szTickString.equals("00000") == true) )
		{
			// Every string the Phases mapping can assign is in the list above, so %31% receives
			// "N/A" here.
			Draw_TextTag("%31%","N/A");
		}
		else
		{
			// Other
			Draw_TextTag("%31%", szTickString);
		}

		
		// Phases 2
		szValue = m_XmlCert.CertificateRead("Main", "Phases2");
		// The raw Phases2 value is passed to the tick tags with indexes 0 to 4, with no mapping
		// step.
		Draw_TickTag("%32%", szValue, 0);
		Draw_TickTag("%33%", szValue, 1);
		Draw_TickTag("%34%", szValue, 2);
		Draw_TickTag("%35%", szValue, 3);
		Draw_TickTag("%36%", szValue, 4);
		
		// Supply Polarity
		szValue = m_XmlCert.CertificateRead("Main", "SupplyPolarity");
		Draw_TickTag("%37%", szValue, 0);

		// U
		szValue = m_XmlCert.CertificateRead("Main", "NomVoltageU");
		Draw_TextTag("%38%",szValue);

		// U0
		szValue = m_XmlCert.CertificateRead("Main", "NomVoltageU0");
		Draw_TextTag("%39%",szValue);

		// Freq
		szValue = m_XmlCert.CertificateRead("Main", "NomFrequency");
		Draw_TextTag("%40%",szValue);

		// Fault Current
		szValue = m_XmlCert.CertificateRead("Main", "FaultCurrent");
		Draw_TextTag("%41%",szValue);
		
		// Fault Loop
		szValue = m_XmlCert.CertificateRead("Main", "FaultLoop");
		Draw_TextTag("%42%",szValue);										

		// No of Supplies
		szValue = m_XmlCert.CertificateRead("Main", "NoSupplies");
		Draw_TextTag("%43%",szValue);
		
		// BS EN
		szValue = m_XmlCert.CertificateRead("Main", "BSEN");
		// This field and the switch BS field below are the only ones on this page drawn with the
		// extra true, true arguments.
		Draw_TextTag("%44%",szValue, true, true);
		
		// Type and BS
		szValue = m_XmlCert.CertificateRead("Main", "BSType");
		Draw_TextTag("%45%", szValue);

		// Nominal Rating
		szValue = m_XmlCert.CertificateRead("Main", "NominalRating");
		Draw_TextTag("%46%",szValue);
		
		// short Circuit
		szValue = m_XmlCert.CertificateRead("Main", "ShortCircuit");
		Draw_TextTag("%47%",szValue);		
		
		// Earthing Arrangements
		szValue = m_XmlCert.CertificateRead("Main", "EarthMeans");
		// "1" gives "12", "2" gives "21", and anything else gives "00", so at most one of %50% and
		// %51% sees a '1'.
		String szTickArray = "00"; 
		if(szValue.equals("1") == true)
		{
			szTickArray = "12";
		}
		else if(szValue.equals("2") == true)
		{
			szTickArray = "21";
		}
		else
		{
			szTickArray = "00";
		}
		Draw_TickTag("%50%", szTickArray, 0);
		Draw_TickTag("%51%", szTickArray, 1);
		
		// Earth Type
		Draw_TextTag("%52%", m_XmlCert.CertificateRead("Main", "EarthType"));
		
		// Earth Electrode
		Draw_TextTag("%53%", m_XmlCert.CertificateRead("Main", "EarthElectrode"));
		
		// Location
		Draw_TextTag("%54%", m_XmlCert.CertificateRead("Main", "EarthLocation"));
		
		// Measurement
		Draw_TextTag("%55%", m_XmlCert.CertificateRead("Main", "EarthMeasurement"));

		// Max Demand
		szValue = m_XmlCert.CertificateRead("Main", "MaxDemand");
		// The demand type is appended only when both the demand and the type are non-empty and not
		// "N/A". For example, "100" and "A" give "100 A". An "N/A" demand is drawn as "N/A" with
		// nothing appended.
		if( (szValue.equals("") == false) && (szValue.equals("N/A") == false) )
		{
			String szDemandTemp = m_XmlCert.CertificateRead("Main", "MaxDemandType");
			if( (szDemandTemp.equals("") == false) && (szDemandTemp.equals("N/A") == false) )
			{
				szValue = szValue + " " + szDemandTemp;
			}
		}
		Draw_TextTag("%56%",szValue);		

		// Method of Prot
		Draw_TextTag("%57%", m_XmlCert.CertificateRead("Main", "MethodProtection"));
				
		// BS 
		Draw_TextTag("%59%",m_XmlCert.CertificateRead("Main", "SwitchTypeBS"), true, true);
		
		// Poles
		szValue = m_XmlCert.CertificateRead("Main", "Poles");
		Draw_TextTag("%60%", szValue);
		
		// Current Rating
		szValue = m_XmlCert.CertificateRead("Main", "CurrentRating");
		Draw_TextTag("%61%", szValue);
		
		// Fuse Rating
		szValue = m_XmlCert.CertificateRead("Main", "FuseDeviceRating");
		Draw_TextTag("%62%", szValue);
		
		// Voltage Rating
		szValue = m_XmlCert.CertificateRead("Main", "VoltageRating");
		Draw_TextTag("%63%", szValue);

		// SupplyMaterial
		szValue = m_XmlCert.CertificateRead("Main", "SupplyMaterial");
		Draw_TextTag("%64%", szValue);
		
		// Supplycsa
		szValue = m_XmlCert.CertificateRead("Main", "Supplycsa");
		Draw_TextTag("%65%", szValue);
		
		// RCD 
		szValue = m_XmlCert.CertificateRead("Main", "RCDCurrent");
		Draw_TextTag("%66%",szValue);
		
		// Rated TIme
		szValue = m_XmlCert.CertificateRead("Main", "RCDRatedTime");
		Draw_TextTag("%67%",szValue);
		
		// Time
		szValue = m_XmlCert.CertificateRead("Main", "RCDTime");
		Draw_TextTag("%68%",szValue);

		// ConductorMaterial
		szValue = m_XmlCert.CertificateRead("Main", "ConductorMaterial");
		Draw_TextTag("%69%", szValue);
		
		// Conductorcsa
		szValue = m_XmlCert.CertificateRead("Main", "Conductorcsa");
		Draw_TextTag("%70%", szValue);

		// ConductorContinuity
		szValue = m_XmlCert.CertificateRead("Main", "ConductorContinuity");
		Draw_TickTag("%71%", szValue, 0);
		
		// BondingMaterial
		szValue = m_XmlCert.CertificateRead("Main", "BondingMaterial");
		Draw_TextTag("%72%", szValue);
		
		// Bondingcsa
		szValue = m_XmlCert.CertificateRead("Main", "Bondingcsa");
		Draw_TextTag("%73%", szValue);

		// BondingContinuity
		szValue = m_XmlCert.CertificateRead("Main", "BondingContinuity");
		Draw_TickTag("%74%", szValue, 0);					

		// Extraneous Bonding
		szValue = m_XmlCert.CertificateRead("Main", "ExtraneousBonding");
		// The index order is not the tag order. Index 2 goes to %78% and index 3 goes to %77%.
		Draw_TickTag("%75%", szValue, 0);
		Draw_TickTag("%76%", szValue, 1);
		Draw_TickTag("%78%", szValue, 2);
		Draw_TickTag("%77%", szValue, 3);
		Draw_TickTag("%79%", szValue, 4);

		// Other Extraneous Bonding
		szValue = m_XmlCert.CertificateRead("Main", "BondingOther");
		Draw_TextTag("%80%", szValue);
		
		// Comments
		szValue = m_XmlCert.CertificateRead("Main", "CommentsExisting");
		// The comments field goes to %90%. Tags %81% to %89% are not written by this method.
		Draw_TextTag("%90%", szValue);
		
	}
	
}
