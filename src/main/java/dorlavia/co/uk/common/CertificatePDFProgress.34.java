package dorlavia.co.uk.common;
import android.os.AsyncTask;

//################################################################################################################
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{


	//############################################################################################################
	ItemCertInfo m_XmlCert = null;
	
    /**
     * Cleared while the organisation details are drawn and set again before the tick and supply
     * fields, so only the later fields are subject to automatic N/A printing.
     */
    boolean m_bPrintAutoNA;
	
	//############################################################################################################
	//############################################################################################################
	public void DrawCert_17_3_ElectricalInstallation_Page2(ItemPrintPage pPage)
	{
		// sTmp1 holds a tick pattern or field value, sTmp2 a raw value or joined address, sTmp3
		// the next address line to append.
		String sTmp1;
		String sTmp2;
		String sTmp3;
		
		// Must stay false until the four organisation blocks are drawn; moving it changes how
		// their blank fields print.
		m_bPrintAutoNA = false;
		
		//################################################################################################
		//################################################################################################
		//################################################################################################
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Organisation1", "Name")); 

		// join the non-empty address lines, one per line
		sTmp2 = m_XmlCert.CertificateRead("Organisation1", "Address1");
		sTmp3 = m_XmlCert.CertificateRead("Organisation1", "Address2");
		// A newline is added only when text is already present, so a blank Address1 never leaves a
		// leading empty line. Example: "" + "Unit 2" + "High St" gives "Unit 2\nHigh St".
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		sTmp3 = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		Draw_TextTag("%2%", sTmp2);			
		
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));  
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Organisation1", "RegistrationNo"));
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Organisation1", "Telephone")); 

		//################################################################################################
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Organisation2", "Name")); 
		
		sTmp2 = m_XmlCert.CertificateRead("Organisation2", "Address1");
		sTmp3 = m_XmlCert.CertificateRead("Organisation2", "Address2");
		// Same joining rule as the first organisation: blank lines are skipped and no separator is
		// left at either end.
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		sTmp3 = m_XmlCert.CertificateRead("Organisation2", "Address3");
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		Draw_TextTag("%7%", sTmp2);			
		
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Organisation2", "PostCode")); 
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation2", "RegistrationNo")); 
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("Organisation2", "Telephone")); 
		
		//################################################################################################
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation3", "Name")); 
		
		sTmp2 = m_XmlCert.CertificateRead("Organisation3", "Address1");
		sTmp3 = m_XmlCert.CertificateRead("Organisation3", "Address2");
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		sTmp3 = m_XmlCert.CertificateRead("Organisation3", "Address3");
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		Draw_TextTag("%12%", sTmp2);			
		
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation3", "PostCode")); 
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("Organisation3", "RegistrationNo"));  
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("Organisation3", "Telephone")); 
		
		//################################################################################################
		Draw_TextTag("%16%", m_XmlCert.CertificateRead("Organisation4", "Name")); 
		
		sTmp2 = m_XmlCert.CertificateRead("Organisation4", "Address1");
		sTmp3 = m_XmlCert.CertificateRead("Organisation4", "Address2");
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		sTmp3 = m_XmlCert.CertificateRead("Organisation4", "Address3");
		if (!sTmp3.equals("")) { if (!sTmp2.equals("")) { sTmp2+="\n"; } sTmp2+= sTmp3; }
		Draw_TextTag("%17%", sTmp2);			
		
		Draw_TextTag("%18%", m_XmlCert.CertificateRead("Organisation4", "PostCode")); 
		Draw_TextTag("%19%", m_XmlCert.CertificateRead("Organisation4", "RegistrationNo")); 
		Draw_TextTag("%20%", m_XmlCert.CertificateRead("Organisation4", "Telephone")); 
		
		//################################################################################################
		m_bPrintAutoNA = true;

		//################################################################################################
		// one digit per tick box; the selected option's box gets '1'
		sTmp2 = m_XmlCert.CertificateRead("Main", "SystemType"); sTmp1 = "00000";
		// Each digit maps to one box in order: '1' marks the chosen one, '2' the others. Value "3"
		// gives "22122", so only the third box is marked. Any other value, blank included, keeps
		// "00000" and marks none.
		if (sTmp2.equals("1")) { sTmp1 = "12222"; } else
		if (sTmp2.equals("2")) { sTmp1 = "21222"; } else
		if (sTmp2.equals("3")) { sTmp1 = "22122"; } else
		if (sTmp2.equals("4")) { sTmp1 = "22212"; } else
		if (sTmp2.equals("5")) { sTmp1 = "22221"; }
		// The final argument picks the digit of the pattern for this tag, so tags and indexes must
		// stay paired in order.
		Draw_TickTag("%21%", sTmp1, 0);
		Draw_TickTag("%22%", sTmp1, 1);
		Draw_TickTag("%23%", sTmp1, 2);
		Draw_TickTag("%24%", sTmp1, 3);
		Draw_TickTag("%25%", sTmp1, 4);
		
		//################################################################################################
		sTmp2 = m_XmlCert.CertificateRead("Main", "Phases"); sTmp1 = "00000";
		// Phases uses the same five-box pattern as SystemType, so "4" gives "22212".
		if (sTmp2.equals("1")) { sTmp1 = "12222"; } else
		if (sTmp2.equals("2")) { sTmp1 = "21222"; } else
		if (sTmp2.equals("3")) { sTmp1 = "22122"; } else
		if (sTmp2.equals("4")) { sTmp1 = "22212"; } else
		if (sTmp2.equals("5")) { sTmp1 = "22221"; }
        Draw_TickTag("%26%", sTmp1, 0);
        Draw_TickTag("%27%", sTmp1, 1);
        Draw_TickTag("%28%", sTmp1, 2);
        Draw_TickTag("%29%", sTmp1, 3);
        Draw_TickTag("%30%", sTmp1, 4);
        // Every pattern the chain above can produce is listed here, so this test always passes and
        // tag %31% only ever receives "N/A"; the else branch is reached only if a new pattern is
        // added above without being listed here.
        if (sTmp1.equals("12222") || sTmp1.equals("21222") || sTmp1.equals("22122") || sTmp1.equals("22212") || sTmp1.equals("22221") || sTmp1.equals("00000"))
        { 	Draw_TextTag("%31%", "N/A");  	} else { Draw_TextTag("%31%", sTmp1); }

        //################################################################################################
		sTmp1 = m_XmlCert.CertificateRead("Main", "Phases2");
        // Phases2 is passed as read, so the stored value itself must already be a per-box digit
        // string of at least five characters for indexes 0 to 4.
        Draw_TickTag("%32%", sTmp1, 0);
        Draw_TickTag("%33%", sTmp1, 1);
        Draw_TickTag("%34%", sTmp1, 2);
        Draw_TickTag("%35%", sTmp1, 3);
        Draw_TickTag("%36%", sTmp1, 4);
		
		//################################################################################################
		sTmp1 = m_XmlCert.CertificateRead("Main", "SupplyPolarity");
		// Only the first character of SupplyPolarity is used.
		Draw_TickTag("%37%", sTmp1, 0);
		
		//################################################################################################
		Draw_TextTag("%38%", m_XmlCert.CertificateRead("Main", "NomVoltageU"));      
		Draw_TextTag("%39%", m_XmlCert.CertificateRead("Main", "NomVoltageU0"));      
		Draw_TextTag("%40%", m_XmlCert.CertificateRead("Main", "NomFrequency")); 
		Draw_TextTag("%41%", m_XmlCert.CertificateRead("Main", "FaultCurrent")); 
		Draw_TextTag("%42%", m_XmlCert.CertificateRead("Main", "FaultLoop")); 
		
		//################################################################################################
		Draw_TextTag("%43%", m_XmlCert.CertificateRead("Main", "NoSupplies")); 
		
		//################################################################################################
		Draw_TextTag("%44%", m_XmlCert.CertificateRead("Main", "BSEN"), true, true);
		Draw_TextTag("%45%", m_XmlCert.CertificateRead("Main", "BSType")); 
		Draw_TextTag("%46%", m_XmlCert.CertificateRead("Main", "NominalRating"));       
		Draw_TextTag("%47%", m_XmlCert.CertificateRead("Main", "ShortCircuit")); 
		
		//################################################################################################
		sTmp2 = m_XmlCert.CertificateRead("Main", "EarthMeans"); sTmp1 = "00";
		if (sTmp2.equals("1")) { sTmp1 = "12"; } 
		else if (sTmp2.equals("2")) { sTmp1 = "21"; }
        // Tags %48% and %49% are not drawn by this method; the numbering jumps to %50% here.
        Draw_TickTag("%50%", sTmp1, 0);
        Draw_TickTag("%51%", sTmp1, 1);
		
		//################################################################################################
		Draw_TextTag("%52%", m_XmlCert.CertificateRead("Main", "EarthType"));
		Draw_TextTag("%53%", m_XmlCert.CertificateRead("Main", "EarthElectrode"));  
		Draw_TextTag("%54%", m_XmlCert.CertificateRead("Main", "EarthLocation"));  
		Draw_TextTag("%55%", m_XmlCert.CertificateRead("Main", "EarthMeasurement"));
		
		//################################################################################################
		sTmp1 = m_XmlCert.CertificateRead("Main", "MaxDemand");
		// The type is appended only when both parts hold real values, so "100" with "A" prints
		// "100 A", while a blank or "N/A" demand prints unchanged with no unit.
		if (!sTmp1.equals("") && !sTmp1.equals("N/A"))
		{
			sTmp2 = m_XmlCert.CertificateRead("Main", "MaxDemandType");
			if (!sTmp2.equals("") && !sTmp2.equals("N/A")) { sTmp1+= " " + sTmp2; }
		}
		Draw_TextTag("%56%", sTmp1);

		//################################################################################################
		Draw_TextTag("%57%", m_XmlCert.CertificateRead("Main", "MethodProtection"));  
		
		//################################################################################################
		Draw_TextTag("%59%", m_XmlCert.CertificateRead("Main", "SwitchTypeBS"), true, true);
		Draw_TextTag("%60%", m_XmlCert.CertificateRead("Main", "Poles"));  
		Draw_TextTag("%61%", m_XmlCert.CertificateRead("Main", "CurrentRating"));   
		Draw_TextTag("%62%", m_XmlCert.CertificateRead("Main", "FuseDeviceRating"));
		Draw_TextTag("%63%", m_XmlCert.CertificateRead("Main", "VoltageRating"));  
		
		//################################################################################################
		Draw_TextTag("%64%", m_XmlCert.CertificateRead("Main", "SupplyMaterial"));   
		Draw_TextTag("%65%", m_XmlCert.CertificateRead("Main", "Supplycsa"));   
		Draw_TextTag("%66%", m_XmlCert.CertificateRead("Main", "RCDCurrent"));   
		Draw_TextTag("%67%", m_XmlCert.CertificateRead("Main", "RCDRatedTime"));  
		Draw_TextTag("%68%", m_XmlCert.CertificateRead("Main", "RCDTime"));  
		
		Draw_TextTag("%69%", m_XmlCert.CertificateRead("Main", "ConductorMaterial"));  
		Draw_TextTag("%70%", m_XmlCert.CertificateRead("Main", "Conductorcsa"));    
		// ConductorContinuity and BondingContinuity are single-box values read from their first
		// character.
		Draw_TickTag("%71%", m_XmlCert.CertificateRead("Main", "ConductorContinuity"), 0);

		Draw_TextTag("%72%", m_XmlCert.CertificateRead("Main", "BondingMaterial"));   
		Draw_TextTag("%73%", m_XmlCert.CertificateRead("Main", "Bondingcsa"));    
		Draw_TickTag("%74%", m_XmlCert.CertificateRead("Main", "BondingContinuity"), 0);
		
		// Stored digit order is not the tag order: index 2 draws %78% and index 3 draws %77%. Keep
		// the swap unless the page layout changes.
		sTmp1 = m_XmlCert.CertificateRead("Main", "ExtraneousBonding"); 
        Draw_TickTag("%75%", sTmp1, 0);
        Draw_TickTag("%76%", sTmp1, 1);
        Draw_TickTag("%78%", sTmp1, 2);
        Draw_TickTag("%77%", sTmp1, 3);
        Draw_TickTag("%79%", sTmp1, 4);

		Draw_TextTag("%80%", m_XmlCert.CertificateRead("Main", "BondingOther"));
		
		//################################################################################################
		Draw_TextTag("%90%", m_XmlCert.CertificateRead("Main", "CommentsExisting"));	

		//################################################################################################
		//################################################################################################
		//################################################################################################
	}	
	
}
//################################################################################################################
