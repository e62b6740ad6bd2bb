package dorlavia.co.uk.common;
import android.os.AsyncTask;

/**
 * 
 * Provides building of Certificate PDF files
 * 
 */

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	boolean m_bPrintAutoNA;
	boolean m_bPrintCertNo;
	ItemCertInfo m_XmlCert = null;


	/**
	 * Fills page 1 of the domestic electrical installation condition certificate. m_bPrintAutoNA
	 * is switched off and on between blocks, so each block's empty fields either stay empty or get
	 * the automatic N/A. Moving a Draw_TextTag call to another block changes how that field prints
	 * when it is empty.
	 */
	public void DrawCert_18_0_DomElectricalInstallationCondition_Page1(ItemPrintPage PrintPage )
	{
		

		// If we have to print the certificate number then do it.
		if(m_bPrintCertNo)
		{	
			Draw_TextTag("%CertNo%",   m_XmlCert.CertificateRead("Certificates","CertNumber") );
		}
		
		// Do not draw the N/A elsewhere in document drawing.
		m_bPrintAutoNA = false;

	    
		// Client name and address
		{

			Draw_TextTag ( "%100%", m_XmlCert.CertificateRead("Certificates","ClientName"));
			// Joins the non-empty address parts with ", " and never leaves a leading or doubled
			// separator. For example, "1 High St", "" and "AB1 2CD" give "1 High St, AB1 2CD".
			String Address = "";
			{
				String sz1 = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
				String sz2 = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
				if(!sz2.equals(""))
				{
					if(!sz1.equals(""))
						sz1 = sz1 + ", ";
					sz1 = sz1 + sz2;				
				}

				sz2 = m_XmlCert.CertificateRead("Certificates","ClientAddress3");
				if(!sz2.equals(""))
				{
					if(!sz1.equals(""))
						sz1 = sz1 + ", ";
					sz1 = sz1 + sz2;				
				}
				
				sz2 = m_XmlCert.CertificateRead("Certificates","ClientPostCode");
				if(!sz2.equals(""))
				{
					if(!sz1.equals(""))
						sz1 = sz1 + ", ";
					sz1 = sz1 + sz2;				
				}
				
				Address = sz1;						
			}
			Draw_TextTag("%101%", Address);		


		}

        
		// Auto N/A is on for purpose and inspection date, then off again for the installation
		// address.
		m_bPrintAutoNA = true;		
        Draw_TextTag("%200%", m_XmlCert.CertificateRead("Main","Purpose"),  true, false );
		Draw_TextTag("%201%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateInspection")) );		
		
		
		// Installation
		m_bPrintAutoNA = false;
		{

			// The installation name is the first part of the joined address, so an empty name
			// drops the name and its separator, and the joined text starts with Address1.
			String Address = "";
			{
				String sz1 = m_XmlCert.CertificateRead("Certificates","InstallationName");
				String sz2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
				if(!sz2.equals(""))
				{
					if(!sz1.equals(""))
						sz1 = sz1 + ", ";
					sz1 = sz1 + sz2;				
				}

				sz2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress2");
				if(!sz2.equals(""))
				{
					if(!sz1.equals(""))
						sz1 = sz1 + ", ";
					sz1 = sz1 + sz2;				
				}
			
				sz2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress3");
				if(!sz2.equals(""))
				{
					if(!sz1.equals(""))
						sz1 = sz1 + ", ";
					sz1 = sz1 + sz2;				
				}
				
				sz2 = m_XmlCert.CertificateRead("Certificates","InstallationPostCode");
				if(!sz2.equals(""))
				{
					if(!sz1.equals(""))
						sz1 = sz1 + ", ";
					sz1 = sz1 + sz2;				
				}
								
				Address = sz1;
			}
			Draw_TextTag("%300%", Address );

		}
		
		
		m_bPrintAutoNA = true;		
		Draw_TextTag("%301%", m_XmlCert.CertificateRead("Main","EstimatedAge") );
		Draw_TextTag("%302%", m_XmlCert.CertificateRead("Main","EvidenceAlterations") );		
		Draw_TextTag("%303%", m_XmlCert.CertificateRead("Main","AlterationYears")     );
		Draw_TextTag("%304%", m_XmlCert.CertificateRead("Main","RecordsAvailable")    );		
		String sz = m_XmlCert.CertificateRead("Main","DatePrevious");
		// A stored "-1" and an empty value both mean there is no previous inspection date. Either
		// one is blanked so that GetDateUK is never given them.
		if(sz.equals("-1") || sz.equals("") )
			sz = "";
		else
		sz = Common.GetDateUK(sz);
		Draw_TextTag("%305%", sz );
				
		
		
		// The two trailing flags are passed for the long free-text fields only. Limitations2 uses
		// the plain call.
		Draw_TextTag("%400%", m_XmlCert.CertificateRead("Main","Extent"), true, false );
		Draw_TextTag("%401%", m_XmlCert.CertificateRead("Main","Limitations"), true, false );
		Draw_TextTag("%402%", m_XmlCert.CertificateRead("Main","Limitations2") );
		Draw_TextTag("%403%", m_XmlCert.CertificateRead("Main","Limitations3"), true, false );		

		
		Draw_TextTag("%500%", m_XmlCert.CertificateRead("Main","Condition") );
		Draw_TextTag("%600%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","NextInspection")));
		
	}

	
	
	
	/**
	 * Fills page 2 of the domestic electrical installation condition certificate. The observation
	 * list is drawn before the code boxes, so by the time szCodesC1..szCodesFIR are read they
	 * already hold what Draw_ListObservations left in PrintPage.
	 */
	public void DrawCert_18_0_DomElectricalInstallationCondition_Page2(ItemPrintPage PrintPage )
	{

		
		// Draw the observations and codes
		Draw_ListObservations( PrintPage );
		
		// Tick Radio Buttons		
		String sz = m_XmlCert.CertificateRead("Main","Observations");			
		// One stored value drives a group of tick tags. The third argument is the position that
		// each tag stands for within that value.
		Draw_TickTag("%1%", sz, 0);
		Draw_TickTag("%2%", sz, 1);
		
		// Text box		
		if(PrintPage.szCodesC1.equals(""))PrintPage.szCodesC1 = "N/A";		
		Draw_TextTag("%3%", PrintPage.szCodesC1 );
		if(PrintPage.szCodesC2.equals(""))PrintPage.szCodesC2 = "N/A";
		Draw_TextTag("%4%", PrintPage.szCodesC2 );
		if(PrintPage.szCodesC3.equals(""))PrintPage.szCodesC3 = "N/A";		
		Draw_TextTag("%5%", PrintPage.szCodesC3 );
		if(PrintPage.szCodesFIR.equals(""))PrintPage.szCodesFIR = "N/A";
		Draw_TextTag("%6%", PrintPage.szCodesFIR );
		
	}
	

	/**
	 * Continuation page for observations that did not fit on page 2. It has no radio buttons, so
	 * the code text boxes use tags %1% to %4%, not %3% to %6% as on page 2.
	 */
	public void DrawCert_18_0_DomElectricalInstallationCondition_Page2_Continuation(ItemPrintPage PrintPage )
	{
		
		// Draw the observations and codes
		Draw_ListObservations( PrintPage );
				
		// Text box
		if(PrintPage.szCodesC1.equals(""))PrintPage.szCodesC1 		= "N/A";		
		Draw_TextTag("%1%", PrintPage.szCodesC1 );
		if(PrintPage.szCodesC2.equals(""))PrintPage.szCodesC2 		= "N/A";
		Draw_TextTag("%2%", PrintPage.szCodesC2 );
		if(PrintPage.szCodesC3.equals(""))PrintPage.szCodesC3 		= "N/A";		
		Draw_TextTag("%3%", PrintPage.szCodesC3 );
		if(PrintPage.szCodesFIR.equals(""))PrintPage.szCodesFIR 	= "N/A";
		Draw_TextTag("%4%", PrintPage.szCodesFIR );
	
	}
	
	

	/**
	 * Fills page 3 of the certificate: the condition summary, the organisation and engineer
	 * sign-off, and the supply and earthing tables.
	 */
	public void DrawCert_18_0_DomElectricalInstallationCondition_Page3(ItemPrintPage PrintPage )
	{
				
		// Draw the condition of the installation text		
		Draw_TextTag ( "%100%", m_XmlCert.CertificateRead("Main","ConditionInstallation"), true, false );
		
		
		// Auto N/A is off for the organisation and engineer block, so blank fields there stay
		// empty. It is switched back on before the test instrument table.
		m_bPrintAutoNA = false;

		
		
		// The address
		{
			// First organisation
			Draw_TextTag("%200%", m_XmlCert.CertificateRead("Organisation1","Name")			 		);
			// The organisation address lines are joined with newlines instead of commas, so each
			// part prints on its own line. The postcode is drawn in its own box.
			String sz2 = "";
			{
				sz2 = m_XmlCert.CertificateRead("Organisation1","Address1");
				String sz3 = m_XmlCert.CertificateRead("Organisation1","Address2");
				if(!sz3.equals(""))
				{
					if(!sz2.equals(""))
						sz2 = sz2 + "\n";
					sz2 = sz2 + sz3;				
				}

				sz3 = m_XmlCert.CertificateRead("Organisation1","Address3");
				if(!sz3.equals(""))
				{
					if(!sz2.equals(""))
						sz2 = sz2 + "\n";
					sz2 = sz2 + sz3;	
				}
			}
			Draw_TextTag("%201%", sz2	);
			Draw_TextTag("%202%", m_XmlCert.CertificateRead("Organisation1","PostCode")			);
			Draw_TextTag("%203%", m_XmlCert.CertificateRead("Organisation1","RegistrationNo")		);
			Draw_TextTag("%204%", m_XmlCert.CertificateRead("Organisation1","Telephone")			);			
					
			// First Engineer
			{
				ItemEngineer sz3 = m_XmlCert.GetEngineer("NameID1");
				Draw_TextTag("%205%", sz3.szName);
				Draw_TextTag("%206%", sz3.szPosition);
				// An engineer named "N/A" gets "N/A" in both the signature and date boxes. An
				// empty name leaves both boxes undrawn. Any other name loads the signature by that
				// name with ".signature" added.
				if(sz3.szName.equals("N/A"))
				{
					Draw_TextTag("%207%", "N/A");
					Draw_TextTag("%208%", "N/A");					
				}
				else if(!sz3.szName.equals(""))
				{
					Draw_Signature("%207%", sz3.szName + ".signature");
					Draw_TextTag("%208%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")) );
				}
			}
			
			// Second Engineer

			{
				ItemEngineer sz3 = m_XmlCert.GetEngineer("NameID2");
				Draw_TextTag("%209%", sz3.szName);
				Draw_TextTag("%210%", sz3.szPosition);
				if(sz3.szName.equals("N/A"))
				{
					Draw_TextTag("%211%", "N/A");
					Draw_TextTag("%212%", "N/A");					
				}
				else if(!sz3.szName.equals(""))
				{
					Draw_Signature("%211%", sz3.szName + ".signature");
					Draw_TextTag("%212%",  Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign2")) );
				}
			}
			
		}
		

		m_bPrintAutoNA = true;
		
		// Table 1 - Test instruments		
		Draw_TextTag ( "%300%", m_XmlCert.CertificateRead("TestInstruments","Multifunctional")			);
		Draw_TextTag ( "%301%", m_XmlCert.CertificateRead("TestInstruments","InsulationResistance")		);
		Draw_TextTag ( "%302%", m_XmlCert.CertificateRead("TestInstruments","Continuity")			);
		Draw_TextTag ( "%303%", m_XmlCert.CertificateRead("TestInstruments","EarthElectrode")	);
		Draw_TextTag ( "%304%", m_XmlCert.CertificateRead("TestInstruments","EarthFaultLoop")	);		
		Draw_TextTag ( "%305%", m_XmlCert.CertificateRead("TestInstruments","RCD")			);


		// Table 2 - System Types			
		{
			String sz2 = m_XmlCert.CertificateRead("Main","SystemType");		
			Draw_TickTag("%400%", sz2, 0);
			Draw_TickTag("%401%", sz2, 1);
			Draw_TickTag("%402%", sz2, 2);			
		}

		// Live Conductors
		{
			 String sz2 =	m_XmlCert.CertificateRead("Main","LiveConductors");
			Draw_TickTag ("%403%", sz2, 0 );
			Draw_TickTag ("%404%", sz2, 1 );
			Draw_TickTag ("%405%", sz2, 2 );
			Draw_TickTag ("%406%", sz2, 3 );			
		}

		// Live Conductors text box
		Draw_TextTag ( "%407%", m_XmlCert.CertificateRead("Main","LiveConductors2")			);
		
		// Confirmation of Polarity tick box
		Draw_TickTag ( "%408%", m_XmlCert.CertificateRead("Main","SupplyPolarity"), 0	);
		
		
		Draw_TextTag ( "%409%", m_XmlCert.CertificateRead("Main","NominalVoltage1")	);
		Draw_TextTag ( "%410%", m_XmlCert.CertificateRead("Main","NominalVoltage2")	);
		Draw_TextTag ( "%411%", m_XmlCert.CertificateRead("Main","NominalFrequency")	);
		Draw_TextTag ( "%412%", m_XmlCert.CertificateRead("Main","ProspectiveCurrent")		);
		Draw_TextTag ( "%413%", m_XmlCert.CertificateRead("Main","ExternalImpedance")			);
		Draw_TextTag ( "%414%", m_XmlCert.CertificateRead("Main","BSEN"), true, true			);
		Draw_TextTag ( "%415%", m_XmlCert.CertificateRead("Main","BSType")			);
		Draw_TextTag ( "%416%", m_XmlCert.CertificateRead("Main","RatedCurrent")		);
		Draw_TextTag ( "%417%", m_XmlCert.CertificateRead("Main","ShortCircuitCapacity")		);
		
		
		// Tick radio buttons
		{
			String sz2 = m_XmlCert.CertificateRead("Main","EarthMeans");
			Draw_TickTag ( "%500%", sz2, 0);
			Draw_TickTag ( "%501%", sz2, 1);
			
		}
		
		Draw_TextTag ( "%502%", m_XmlCert.CertificateRead("Main","EarthType")				);
		Draw_TextTag ( "%503%", m_XmlCert.CertificateRead("Main","EarthElectrode")	);
		Draw_TextTag ( "%504%", m_XmlCert.CertificateRead("Main","EarthLocation")	);
		Draw_TextTag ( "%505%", m_XmlCert.CertificateRead("Main","EarthMeasurement")	);
		
		String sz3 = m_XmlCert.CertificateRead("Main","MaxDemand");
		// The demand type is only added when both values are real. For example, "100" and "A" give
		// "100 A", while "100" and "N/A" give just "100".
		if(!sz3.equals("") && !sz3.equals("N/A"))
		{
			String sz2 = m_XmlCert.CertificateRead("Main","MaxDemandType");
			if(!sz2.equals("") && !sz2.equals("N/A"))
				sz3 = sz3 + " " + sz2;
		}
		Draw_TextTag ( "%506%", sz3	);
		Draw_TextTag ( "%507%", m_XmlCert.CertificateRead("Main","MethodProtection"	)		);
		Draw_TextTag ( "%508%", m_XmlCert.CertificateRead("Main","SwitchBSEN"	), true, true	);
		Draw_TextTag ( "%509%", m_XmlCert.CertificateRead("Main","SwitchPoles")	);
		Draw_TextTag ( "%510%", m_XmlCert.CertificateRead("Main","CurrentRating"	)		);
		Draw_TextTag ( "%511%", m_XmlCert.CertificateRead("Main","FuseDeviceRating")	);
		Draw_TextTag ( "%512%", m_XmlCert.CertificateRead("Main","VoltageRating"		)		);
		Draw_TextTag ( "%513%", m_XmlCert.CertificateRead("Main","SupplyMaterial"	)		);	
		Draw_TextTag ( "%514%", m_XmlCert.CertificateRead("Main","Supplycsa")	);
		Draw_TextTag ( "%515%", m_XmlCert.CertificateRead("Main","RCDCurrent") );
		Draw_TextTag ( "%516%", m_XmlCert.CertificateRead("Main","RCDRatedTime")	);
		Draw_TextTag ( "%517%", m_XmlCert.CertificateRead("Main","RCDTime"		)		);
		Draw_TextTag ( "%518%", m_XmlCert.CertificateRead("Main","ConductorMaterial")				);
		Draw_TextTag ( "%519%", m_XmlCert.CertificateRead("Main","Conductorcsa"	) );
		Draw_TickTag ( "%520%", m_XmlCert.CertificateRead("Main","ConductorContinuity"), 0);	
		Draw_TextTag ( "%521%", m_XmlCert.CertificateRead("Main","BondingMaterial")	);
		Draw_TextTag ( "%522%", m_XmlCert.CertificateRead("Main","Bondingcsa")	);		
		Draw_TickTag ( "%523%", m_XmlCert.CertificateRead("Main","BondingContinuity"), 0);		

		// Tick Boxes
		{
			String sz2 = m_XmlCert.CertificateRead("Main","BondingService");
			Draw_TickTag ( "%524%", sz2, 0);
			Draw_TickTag ( "%525%", sz2, 1);
			Draw_TickTag ( "%526%", sz2, 2);
			Draw_TickTag ( "%527%", sz2, 3);
			Draw_TickTag ( "%528%", sz2, 4);			
		}
		
		Draw_TextTag ( "%529%", m_XmlCert.CertificateRead("Main","BondingOther")	);
		 		
		
		
	}
	
	
	
	
	
	
}
