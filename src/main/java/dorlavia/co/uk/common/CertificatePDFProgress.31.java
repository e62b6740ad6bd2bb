package dorlavia.co.uk.common;
import android.os.AsyncTask;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
    boolean m_bPrintCertNo;
    boolean m_bPrintAutoNA;

    ItemCertInfo m_XmlCert = null;

    /**
     * Fills the board header tags %1% to %4%, then the circuit list and wiring chart, then the
     * test instrument tags %5% to %10%. Tag numbers are local to this page's template.
     */
    public void DrawCert_17_3_DomElectricalInstallationCondition_Page7(ItemPrintPage page)
    {
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "FaultCurrent"));
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));

		Draw_List_17_3_CircuitsAndTestResults(page);
		
		// The chart is drawn at a y of 16.1. The continuation page uses 17.45 because it has no
		// instrument block.
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 16.1f);
		
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("TestInstruments", "Continuity"));		
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("TestInstruments", "EarthElectrode"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop"));		
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("TestInstruments", "RCD"));
    }
    
    /**
     * The header and circuit list are the same as on page 7, but the test instrument tags are not
     * drawn. The chart sits lower, at 17.45.
     */
    public void DrawCert_17_3_DomElectricalInstallationCondition_Page7_Continuation(ItemPrintPage page)
    {   
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "FaultCurrent"));
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));

		Draw_List_17_3_CircuitsAndTestResults(page);
		
		Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);
    }

    public void DrawCert_17_3_DomMinorWorks_Page1(ItemPrintPage page)
    {
        String szAddr;
        
        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        
        // Auto N/A is off while the client and installation blocks are drawn. It is switched back
        // on before the inspection and test fields and off again for the organisation and
        // signature fields. Each DrawCert page method here leaves it true on return, so keep these
        // toggles paired if fields are moved between the blocks.
        m_bPrintAutoNA = false;
        
        //Client Details
        szAddr = m_XmlCert.CertificateRead("Certificates", "ClientName") + "\n";
        
        String szClient = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		if(!szClient.equals(""))
			szAddr += szClient;

		szClient = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");		
		if(!szClient.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szClient;
		}

		szClient = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");			
		if(!szClient.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szClient;
		}		
		
		szClient = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");			
		if(!szClient.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szClient;
		}

		Draw_TextTag("%1%", szAddr);
        
        //Installation Details
        szAddr = m_XmlCert.CertificateRead("Certificates", "InstallationName") + "\n";
        
        String szInst = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if(!szInst.equals(""))
			szAddr += szInst;

		szInst = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");		
		if(!szInst.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szInst;
		}

		szInst = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");			
		if(!szInst.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szInst;
		}		
		
		szInst = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");			
		if(!szInst.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szInst;
		}

		Draw_TextTag("%2%", szAddr);
        
        m_bPrintAutoNA = true;
                
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "DescriptionMinorWorks"));

        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "DetailsOfDepartures"));

        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "DetailsExceptions")); 
      
        // Dates are stored raw and converted by Common.GetDateUK before printing. DateSign1 and
        // DateSign2 below follow the same rule.
        Draw_TextTag("%6%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateCompleted")));
        
        Draw_TickTag("%7%", m_XmlCert.CertificateRead("Main", "RiskAssessment"), 0);
		
		//SystemType ... 12222|21222|22122|22221
		String szSystemType = m_XmlCert.CertificateRead("Main", "SystemType");
		// Maps the stored single-digit system type to a five-character string of '1'/'2' flags,
		// one per tick box, read by index in Draw_TickTag below. "1" becomes "12222", so only
		// position 0 differs. Any other stored value, including "4", passes through unchanged and
		// is indexed as it stands.
		if(szSystemType.equals("1"))
		    szSystemType = "12222";
		else if(szSystemType.equals("2"))
		    szSystemType = "21222";
		else if(szSystemType.equals("3"))
		    szSystemType = "22122";
		else if(szSystemType.equals("5"))
		    szSystemType = "22221";

		Draw_TickTag("%8%", szSystemType, 0);
		Draw_TickTag("%9%", szSystemType, 1);
		Draw_TickTag("%10%", szSystemType, 2);
		// Index 3 is never drawn on this page, so tag %11% gets no tick here. Index 4 goes to
		// %12%, which matches the "5" mapping "22221".
		Draw_TickTag("%12%", szSystemType, 4);
      
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "MethodProtection"));
      
        Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "BSEN1"));
      
        Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "BSENType1"));
      
        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "Rating"));
      
        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "BSEN2"));
      
        Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "BSENType2"));
      
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "L"));
      
        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "WiringSystem"));
      
        String szRefMethod = m_XmlCert.CertificateRead("Main", "ReferenceMethod");
        // Only the text before the first '|' is printed. "C|extra" prints "C", and a value with no
        // '|' prints unchanged.
        if( szRefMethod.indexOf("|") != -1 )
            szRefMethod = szRefMethod.substring(0, szRefMethod.indexOf("|"));

        Draw_TextTag("%21%", szRefMethod);
      
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "CsaLives"));
      
        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "CsaCpc"));
      
        Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "MaxDisTime"));
      
        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "MaximumZs"));
      
        Draw_TextTag("%26%", m_XmlCert.CertificateRead("Main", "CommentsExisting"));
      
        Draw_TickTag("%27%", m_XmlCert.CertificateRead("Main", "ConfirmInspection"), 0);
      
        Draw_TextTag("%28%", m_XmlCert.CertificateRead("Main", "R1R2"));
      
        Draw_TextTag("%29%", m_XmlCert.CertificateRead("Main", "R2"));
      
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "PhasePhase"));
      
        Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "PhaseEarth"));
      
        Draw_TickTag("%32%", m_XmlCert.CertificateRead("Main", "ConfirmEarthing"), 0);
      
        Draw_TickTag("%33%", m_XmlCert.CertificateRead("Main", "ConfirmBonding"), 0);
      
        Draw_TickTag("%34%", m_XmlCert.CertificateRead("Main", "ConfirmPolarity"), 0);
      
        Draw_TextTag("%35%", m_XmlCert.CertificateRead("Main", "MaxFaultLoop"));
      
        Draw_TextTag("%36%", m_XmlCert.CertificateRead("Main", "RCD1"));
      
        Draw_TextTag("%37%", m_XmlCert.CertificateRead("Main", "RCD2"));
      
        Draw_TickTag("%38%", m_XmlCert.CertificateRead("Main", "RCDTestButton"), 0);
      
        Draw_TextTag("%39%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));
      
        Draw_TextTag("%40%", m_XmlCert.CertificateRead("TestInstruments", "Continuity"));
      
        Draw_TextTag("%41%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance"));                        
      
        Draw_TextTag("%42%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop"));                        
      
        Draw_TextTag("%43%", m_XmlCert.CertificateRead("TestInstruments", "RCD"));                        

        m_bPrintAutoNA = false;

        //Organisation information
        Draw_TextTag("%44%", m_XmlCert.CertificateRead("Organisation1", "Name"));                        
      
        // Organisation lines are joined with newlines, and empty parts are skipped without leaving
        // blank lines. "A", "" and "C" give "A\nC". The postcode is drawn separately in %46%.
        szAddr = m_XmlCert.CertificateRead("Organisation1", "Address1");
        String szTmp = m_XmlCert.CertificateRead("Organisation1", "Address2"); 
        
        if(!szTmp.equals(""))
        {
            if(!szAddr.equals(""))
                szAddr += "\n";
                
            szAddr += szTmp;
        }
        
        szTmp = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if(!szTmp.equals(""))
        {
            if(!szAddr.equals(""))
                szAddr += "\n";
                
            szAddr += szTmp;
        }
        
        Draw_TextTag("%45%", szAddr);
      
        Draw_TextTag("%46%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
      
        Draw_TextTag("%47%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
      
        Draw_TextTag("%48%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        ItemEngineer engineer1 = m_XmlCert.GetEngineer("NameID1");
      
        Draw_TextTag("%49%", engineer1.szName);
      
        Draw_TextTag("%50%", engineer1.szPosition);
            
        // "N/A" as a name fills the signature and date tags with "N/A" instead of a signature
        // image. An empty name leaves both tags undrawn. Any other name looks up
        // "<name>.signature" and prints the DateSign1 date.
        if(engineer1.szName.equals("N/A"))
        {
             Draw_TextTag("%51%", "N/A");  
             Draw_TextTag("%52%", "N/A");
        }
        else if(!engineer1.szName.equals(""))
        {
            Draw_Signature("%51%", engineer1.szName + ".signature");  
            Draw_TextTag("%52%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        ItemEngineer engineer2 = m_XmlCert.GetEngineer("NameID2");
            
        Draw_TextTag("%53%", engineer2.szName);
      
        Draw_TextTag("%54%", engineer2.szPosition);

        // Same three-way rule for the second engineer, using DateSign2.
        if(engineer2.szName.equals("N/A"))
        {
             Draw_TextTag("%55%", "N/A");  
             Draw_TextTag("%56%", "N/A");
        }
        else if(!engineer2.szName.equals(""))
        {
            Draw_Signature("%55%", engineer2.szName + ".signature");  
            Draw_TextTag("%56%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));              
        }
        
        m_bPrintAutoNA = true;
    }
    
    /**
     * Layout for up to five works descriptions, %3% to %7%. The tag numbers after that are shifted
     * from the single minor works page, so the two methods cannot share tag constants.
     */
    public void DrawCert_17_3_DomMinorMultipleWorks_Page1(ItemPrintPage page)
    {
        String szAddr;
        
        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        
        // Same auto N/A bracketing as the single minor works page: off for the addresses, on for
        // the works and test fields, off for the organisation and signatures, and true again at
        // the end.
        m_bPrintAutoNA = false;
        
        //Client Details
        szAddr = m_XmlCert.CertificateRead("Certificates", "ClientName") + "\n";
        
        String szClient = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		if(!szClient.equals(""))
			szAddr += szClient;

		szClient = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");		
		if(!szClient.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szClient;
		}

		szClient = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");			
		if(!szClient.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szClient;
		}		
		
		szClient = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");			
		if(!szClient.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szClient;
		}

		Draw_TextTag("%1%", szAddr);
        
        //Installation Details
        szAddr = m_XmlCert.CertificateRead("Certificates", "InstallationName") + "\n";
        
        String szInst = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if(!szInst.equals(""))
			szAddr += szInst;

		szInst = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");		
		if(!szInst.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szInst;
		}

		szInst = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");			
		if(!szInst.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szInst;
		}		
		
		szInst = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");			
		if(!szInst.equals(""))
		{
	        if(!szAddr.equals(""))
	            szAddr += ", ";
	            
			szAddr += szInst;
		}

		Draw_TextTag("%2%", szAddr);
        
        m_bPrintAutoNA = true;
                
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "DescriptionWorks1"));

        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "DescriptionWorks2"));

        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "DescriptionWorks3")); 
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "DescriptionWorks4")); 
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "DescriptionWorks5")); 
      
        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "DetailsOfDepartures"));

        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "DetailsExceptions")); 

        Draw_TextTag("%10%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateCompleted")));
        
        Draw_TickTag("%11%", m_XmlCert.CertificateRead("Main", "RiskAssessment"), 0);
        
        String szSystemType = m_XmlCert.CertificateRead("Main", "SystemType");
        // Unlike the single minor works page, the stored SystemType is used here without the
        // five-flag mapping. Positions 0 to 3 are indexed directly, so the stored value must
        // already be in flag form for these ticks to mean anything.
        Draw_TickTag("%12%", szSystemType, 0);
        Draw_TickTag("%13%", szSystemType, 1);
        Draw_TickTag("%14%", szSystemType, 2);
        Draw_TickTag("%15%", szSystemType, 3);
      
        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "MethodProtection"));
      
        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "CommentsExisting"));
            
        Draw_TextTag("%18%", m_XmlCert.CertificateRead("TestInstruments", "Multifunctional"));
      
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("TestInstruments", "Continuity"));
      
        Draw_TextTag("%20%", m_XmlCert.CertificateRead("TestInstruments", "InsulationResistance"));                        
      
        Draw_TextTag("%21%", m_XmlCert.CertificateRead("TestInstruments", "EarthFaultLoop"));                        
      
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("TestInstruments", "RCD"));                        

        m_bPrintAutoNA = false;

        //Organisation information
        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Organisation1", "Name"));                        
      
        // Newline join of the organisation address lines, skipping empty ones. The postcode goes
        // to its own tag.
        szAddr = m_XmlCert.CertificateRead("Organisation1", "Address1");
        String szTmp = m_XmlCert.CertificateRead("Organisation1", "Address2"); 
        
        if(!szTmp.equals(""))
        {
            if(!szAddr.equals(""))
                szAddr += "\n";
                
            szAddr += szTmp;
        }
        
        szTmp = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if(!szTmp.equals(""))
        {
            if(!szAddr.equals(""))
                szAddr += "\n";
                
            szAddr += szTmp;
        }
        
        Draw_TextTag("%24%", szAddr);
      
        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
      
        Draw_TextTag("%26%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
      
        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        ItemEngineer engineer1 = m_XmlCert.GetEngineer("NameID1");
      
        Draw_TextTag("%28%", engineer1.szName);
      
        Draw_TextTag("%29%", engineer1.szPosition);
            
        // An "N/A" name prints "N/A" in the signature and date tags, an empty name leaves both
        // untouched, and any other name draws "<name>.signature" with the DateSign1 date.
        if(engineer1.szName.equals("N/A"))
        {
             Draw_TextTag("%30%", "N/A");  
             Draw_TextTag("%31%", "N/A");
        }
        else if(!engineer1.szName.equals(""))
        {
            Draw_Signature("%30%", engineer1.szName + ".signature");  
            Draw_TextTag("%31%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        ItemEngineer engineer2 = m_XmlCert.GetEngineer("NameID2");
            
        Draw_TextTag("%32%", engineer2.szName);
      
        Draw_TextTag("%33%", engineer2.szPosition);

        // Same rule for the second engineer, with DateSign2.
        if(engineer2.szName.equals("N/A"))
        {
             Draw_TextTag("%34%", "N/A");  
             Draw_TextTag("%35%", "N/A");
        }
        else if(!engineer2.szName.equals(""))
        {
            Draw_Signature("%34%", engineer2.szName + ".signature");  
            Draw_TextTag("%35%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));              
        }
        
        m_bPrintAutoNA = true;
    }
    
    /**
     * Repeats only the board header and circuit list. There is no wiring chart or instrument block
     * on this page.
     */
    public void DrawCert_17_3_DomMinorMultipleWorks_Page2(ItemPrintPage page)
    {
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "FaultCurrent"));
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));

		Draw_List_17_3_CircuitsAndTestResults(page);
    }
    
}
