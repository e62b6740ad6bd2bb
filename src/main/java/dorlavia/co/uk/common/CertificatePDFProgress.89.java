package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	boolean			m_bPrintAutoNA;
	boolean			m_bPrintCertNo;
	ItemCertInfo	m_XmlCert = null;

	// Certificate - GasCentralHeatingCommissioning
	public void DrawCert_GasCentralHeatingCommissioning_Page1(ItemPrintPage ItemParent)
	{
		// The certificate number is drawn only when the print option is on. The flag is checked
		// before the auto N/A flag is changed.
		if(m_bPrintCertNo)
			Draw_TextTag( "%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber" ) ); 

		// The flag is cleared while address blocks are drawn and set again before the Main fields.
		// Keep each block inside its own setting when moving code.
		m_bPrintAutoNA = false;
		String szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationName" );
		String szTemp2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1" );
		
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		szTemp2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		szTemp2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		Draw_TextTag( "%1%", szTemp );
		Draw_TextTag( "%2%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode" ) ); 
		
		// Same joining rule as the installation block, applied to the client fields.
		szTemp = m_XmlCert.CertificateRead("Certificates", "ClientName" );
		szTemp2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		szTemp2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		szTemp2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		Draw_TextTag( "%3%", szTemp );
		Draw_TextTag( "%4%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode" ) );

		m_bPrintAutoNA = true;
		Draw_TextTag( "%5%", m_XmlCert.CertificateRead("Main", "HeatMake" ) );
		Draw_TextTag( "%6%", m_XmlCert.CertificateRead("Main", "HeatModel" ) );
		Draw_TextTag( "%7%", m_XmlCert.CertificateRead("Main", "HeatLocation" ) );
		Draw_TextTag( "%8%", m_XmlCert.CertificateRead("Main", "HeatSerialNo" ) );
		Draw_TextTag( "%9%", m_XmlCert.CertificateRead("Main", "HeatExemptionNo" ) );
		Draw_TextTag( "%10%", m_XmlCert.CertificateRead("Main", "HeatFlueType" ) );
		Draw_TextTag( "%11%", m_XmlCert.CertificateRead("Main", "HeatFuelType" ) );
		Draw_TextTag( "%12%", m_XmlCert.CertificateRead("Main", "HeatSedbuk" ) );
		Draw_TextTag( "%13%", m_XmlCert.CertificateRead("Main", "HeatInputRating" ) );
		// SystemType is the only field on this page drawn with the two extra arguments.
		Draw_TextTag( "%14%", m_XmlCert.CertificateRead("Main", "SystemType" ), true, true );
		Draw_TextTag( "%15%", m_XmlCert.CertificateRead("Main", "BoilerType" ) );
		Draw_TextTag( "%16%", m_XmlCert.CertificateRead("Main", "WaterMake" ) );
		Draw_TextTag( "%17%", m_XmlCert.CertificateRead("Main", "WaterModel" ) );
		Draw_TextTag( "%18%", m_XmlCert.CertificateRead("Main", "WaterType" ) );
		Draw_TextTag( "%19%", m_XmlCert.CertificateRead("Main", "WaterVolume" ) );
		Draw_TextTag( "%20%", m_XmlCert.CertificateRead("Main", "WaterCoil1" ) );
		Draw_TextTag( "%21%", m_XmlCert.CertificateRead("Main", "WaterCoil2" ) );
		Draw_TextTag( "%22%", m_XmlCert.CertificateRead("Main", "WaterPressure1" ) );
		Draw_TextTag( "%23%", m_XmlCert.CertificateRead("Main", "WaterPressure2" ) );
		Draw_TextTag( "%24%", m_XmlCert.CertificateRead("Main", "WaterPressure3" ) );
		Draw_TextTag( "%25%", m_XmlCert.CertificateRead("Main", "TempPrimaryFlow1" ) );
		Draw_TextTag( "%26%", m_XmlCert.CertificateRead("Main", "TempPrimaryFlow2" ) );
		Draw_TextTag( "%27%", m_XmlCert.CertificateRead("Main", "TempSecondaryFlow1" ) );
		Draw_TextTag( "%28%", m_XmlCert.CertificateRead("Main", "TempSecondaryFlow2" ) );
		Draw_TextTag( "%29%", m_XmlCert.CertificateRead("Main", "TempDifference" ) );
		Draw_TextTag( "%30%", m_XmlCert.CertificateRead("Main", "ExpansionVessel" ) );
		Draw_TextTag( "%31%", m_XmlCert.CertificateRead("Main", "PressureRelief" ) );
		Draw_TextTag( "%32%", m_XmlCert.CertificateRead("Main", "AutomaticBypass" ) );
		Draw_TextTag( "%33%", m_XmlCert.CertificateRead("Main", "CirculatingPump" ) );
		Draw_TextTag( "%34%", m_XmlCert.CertificateRead("Main", "CylinderThermostat" ) );
		Draw_TextTag( "%35%", m_XmlCert.CertificateRead("Main", "SystemPressure" ) );
		Draw_TextTag( "%36%", m_XmlCert.CertificateRead("Main", "ConditioningInstructions" ) );
		Draw_TextTag( "%37%", m_XmlCert.CertificateRead("Main", "ConditioningType1" ) );
		Draw_TextTag( "%38%", m_XmlCert.CertificateRead("Main", "ConditioningAmount1" ) );
		Draw_TextTag( "%39%", m_XmlCert.CertificateRead("Main", "ConditioningType2" ) );
		Draw_TextTag( "%40%", m_XmlCert.CertificateRead("Main", "ConditioningAmount2" ) );
		// The next service date and the sign dates are passed through GetDateUK before drawing,
		// not printed raw.
		Draw_TextTag( "%41%", Common.GetDateUK( m_XmlCert.CertificateRead("Main", "NextServiceDate" ) ) );

		m_bPrintAutoNA = false;
		// Same joining rule again, applied to the organisation fields.
		szTemp = m_XmlCert.CertificateRead("Organisation1", "Name" );
		szTemp2 = m_XmlCert.CertificateRead("Organisation1", "Address1" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		szTemp2 = m_XmlCert.CertificateRead("Organisation1", "Address2" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		szTemp2 = m_XmlCert.CertificateRead("Organisation1", "Address3" );
		if( !szTemp2.equals("") )
		{
			if( !szTemp.equals("") )
				szTemp += "\n";
			szTemp += szTemp2;
		}
		Draw_TextTag( "%42%", szTemp );
		Draw_TextTag( "%43%", m_XmlCert.CertificateRead("Organisation1", "PostCode" ) );
		Draw_TextTag( "%44%", m_XmlCert.CertificateRead("Organisation1", "GasNo" ) );
		// Tag %45% is skipped here and filled from the engineer's record below. The tags are not
		// drawn in numeric order.
		Draw_TextTag( "%46%", m_XmlCert.CertificateRead("Organisation1", "Telephone" ) );
		ItemEngineer engineer = m_XmlCert.GetEngineer( "NameID1" );
		Draw_TextTag( "%47%", engineer.szName );
		Draw_TextTag( "%45%", engineer.szGasIDNo );
		// An engineer named exactly "N/A" gets "N/A" in both the signature and the date slots. An
		// empty name draws neither of them. Any other name draws the signature file
		// "<name>.signature" and the first sign date.
		if( engineer.szName.equals( "N/A" ) )
		{
			Draw_TextTag( "%48%", "N/A" );
			Draw_TextTag( "%49%", "N/A" );
		}
		else if( !engineer.szName.equals("") )
		{
			Draw_Signature( "%48%", engineer.szName + ".signature" );
			Draw_TextTag( "%49%", Common.GetDateUK( m_XmlCert.CertificateRead("Main", "DateSign1" ) ) );
		}
		
		String szReceivedName = m_XmlCert.CertificateRead("Main", "ReceivedName" );
		Draw_TextTag( "%50%", szReceivedName );
		
		String szDateCreated = m_XmlCert.CertificateRead("Certificates", "DateCreated" );

		// check if the certificate was created from a template
		String szFromTemplate = m_XmlCert.CertificateRead("Certificates", "Template" );

		// Only the exact value "1" reads the customer signature from the templates folder. Any
		// other value, including empty, reads it from the certificates folder. Either way the file
		// is named after the DateCreated value.
		if(szFromTemplate.equals("1"))
			Draw_Signature( "%51%", "templates/" + szDateCreated + ".signature" );
		else
			Draw_Signature( "%51%", "certificates/" + szDateCreated + ".signature" );
		
		// The second sign date is drawn only when a received name is present. Otherwise %52% is
		// left untouched.
		if(!szReceivedName.equals(""))
		{
			Draw_TextTag( "%52%", Common.GetDateUK( m_XmlCert.CertificateRead("Main", "DateSign2" ) ) ); 
		}
		// The method always returns with the flag set to true, whatever state it was entered with.
		m_bPrintAutoNA = true;
	}
	
	/**
	 * Draws the check page from a single SystemChecks string. Every box reads its own position in
	 * that string.
	 */
	public void DrawCert_GasCentralHeatingCommissioning_Page2(ItemPrintPage ItemParent)
	{
		String szCheckBoxsString = m_XmlCert.CertificateRead("Main", "SystemChecks" );

		// Tag %n% reads index n-1. Tags %1%..%43% cover indices 0..42, so the string is read at 43
		// positions. Adding a box means taking the next tag and the next index together.
		Draw_TickTag( "%1%", szCheckBoxsString, 0 );
		Draw_TickTag( "%2%", szCheckBoxsString, 1 );
		Draw_TickTag( "%3%", szCheckBoxsString, 2 );
		Draw_TickTag( "%4%", szCheckBoxsString, 3 );
		Draw_TickTag( "%5%", szCheckBoxsString, 4 );
		Draw_TickTag( "%6%", szCheckBoxsString, 5 );
		Draw_TickTag( "%7%", szCheckBoxsString, 6 );
		Draw_TickTag( "%8%", szCheckBoxsString, 7 );
		Draw_TickTag( "%9%", szCheckBoxsString, 8 );

		Draw_TickTag( "%10%", szCheckBoxsString, 9 );
		Draw_TickTag( "%11%", szCheckBoxsString, 10 );
		Draw_TickTag( "%12%", szCheckBoxsString, 11 );
		Draw_TickTag( "%13%", szCheckBoxsString, 12 );
		Draw_TickTag( "%14%", szCheckBoxsString, 13 );
		Draw_TickTag( "%15%", szCheckBoxsString, 14 );
		Draw_TickTag( "%16%", szCheckBoxsString, 15 );
		Draw_TickTag( "%17%", szCheckBoxsString, 16 );
		Draw_TickTag( "%18%", szCheckBoxsString, 17 );

		Draw_TickTag( "%19%", szCheckBoxsString, 18 );
		Draw_TickTag( "%20%", szCheckBoxsString, 19 );
		Draw_TickTag( "%21%", szCheckBoxsString, 20 );
		Draw_TickTag( "%22%", szCheckBoxsString, 21 );
		Draw_TickTag( "%23%", szCheckBoxsString, 22 );
		Draw_TickTag( "%24%", szCheckBoxsString, 23 );
		Draw_TickTag( "%25%", szCheckBoxsString, 24 );
		Draw_TickTag( "%26%", szCheckBoxsString, 25 );
		Draw_TickTag( "%27%", szCheckBoxsString, 26 );
		Draw_TickTag( "%28%", szCheckBoxsString, 27 );

		Draw_TickTag( "%29%", szCheckBoxsString, 28 );
		Draw_TickTag( "%30%", szCheckBoxsString, 29 );
		Draw_TickTag( "%31%", szCheckBoxsString, 30 );
		Draw_TickTag( "%32%", szCheckBoxsString, 31 );
		Draw_TickTag( "%33%", szCheckBoxsString, 32 );
		Draw_TickTag( "%34%", szCheckBoxsString, 33 );
		Draw_TickTag( "%35%", szCheckBoxsString, 34 );
		Draw_TickTag( "%36%", szCheckBoxsString, 35 );
		Draw_TickTag( "%37%", szCheckBoxsString, 36 );
		Draw_TickTag( "%38%", szCheckBoxsString, 37 );

		Draw_TickTag( "%39%", szCheckBoxsString, 38 );
		Draw_TickTag( "%40%", szCheckBoxsString, 39 );
		Draw_TickTag( "%41%", szCheckBoxsString, 40 );
		Draw_TickTag( "%42%", szCheckBoxsString, 41 );
		Draw_TickTag( "%43%", szCheckBoxsString, 42 );
		
		// The two free-text fields follow the tick boxes, starting at %44%, straight after the
		// last box tag.
		Draw_TextTag( "%44%", m_XmlCert.CertificateRead( "Main", "CertificationOther" ) ); 
		Draw_TextTag( "%45%", m_XmlCert.CertificateRead( "Main", "Comments" ) ); 
	}

}
