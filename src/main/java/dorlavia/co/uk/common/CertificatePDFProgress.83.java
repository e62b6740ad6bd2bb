package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	public static int PRINT_MODE_ECONOMY = 2;
	
	Document m_Document;
	ItemCertInfo m_XmlCert = null;
	
	Rectangle m_rcMargins;
	
	String m_szFontHeading;
	String m_szFontInput;
	String m_szFontBack;
	
	float m_fFontSizeHeading;
	float m_fFontSizeInput;
	
	CMYKColor m_clrLineColour;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrHeaderTextColour;
	CMYKColor m_clrHeaderColour2;
	
	boolean m_bPrintCertNo;
	boolean m_bPrintStriped;
	boolean m_bPrintWarnings1;
	boolean m_bPrintAutoNA;
	
	int m_nPrintMode;

	// Draws the first page of the gas safety record: addresses, appliance tables, CO alarm table,
	// defects table and signatures.
	public void DrawCert_GasSafetyRecord_Page1(ItemPrintPage r_Page)
	{
		Rectangle r_Cell = new Rectangle(0,0), r_Cell2;
		Rectangle rc2;
		int nColumn, nItem;
		float fWidth, fWidth2, fStart, fHeight;
		float fTop;
		float g_fColumnWidths[]		=	new float[20];
		
		String		szPrint = "";
		
		fWidth = fWidth2 = 0;

		if(m_bPrintCertNo == true) Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));			//no.CertNo
		
		// Landlord, installation and client text is drawn with the auto N/A flag cleared. It is
		// set again before the tables.
		m_bPrintAutoNA = false;
		
		Draw_TextTag("%1%", m_XmlCert.CertificateRead("Organisation1", "Name"));				//1. Name & address of the landlord
		
		// The address lines are joined with newlines, skipping empty ones, so there is no blank
		// line and no leading newline.
		szPrint = m_XmlCert.CertificateRead("Organisation1", "Address1");
		String szAddr2 = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if(szAddr2.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr2;
		}
		String szAddr3 = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if(szAddr3.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr3;
		}
		Draw_TextTag("%2%", szPrint);												//1a. Name & address of the landlord
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));			//1b. Name & address of the landlord
		
		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));			//1c. Contact telephone landlord
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));				//1d. Gas safe No.
		
		//-----------------------------------------------------------------------------------------------------------------------------------
		// the installation address

		szPrint = m_XmlCert.CertificateRead("Certificates", "InstallationName"); 
		String szAddr1 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
		if(szAddr1.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr1;
		}
		szAddr2 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
		if(szAddr2.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr2;
		}
		szAddr3 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
		if(szAddr3.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr3;
		}
		
		Draw_TextTag("%8%", szPrint);
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
		
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("Certificates", "InstallationTelephone"));
		
		//-----------------------------------------------------------------------------------------------------------------------------------
		// the client address
		
		szPrint = m_XmlCert.CertificateRead("Certificates", "ClientName"); 
		szAddr1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
		if(szAddr1.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr1;
		}
		szAddr2 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
		if(szAddr2.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr2;
		}
		szAddr3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
		if(szAddr3.equals("") == false){
			if(szPrint.equals("") == false)szPrint+="\n";
			szPrint		+= szAddr3;
		}
		Draw_TextTag("%11%", szPrint);
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
		
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Certificates", "ClientTelephone"));
		
		//-----------------------------------------------------------------------------------------------------------------------------------
		
		m_bPrintAutoNA = true;
		
		//-----------------------------------------------------------------------------------------------------------------------------------
		
		nColumn	= 0;
		g_fColumnWidths[nColumn++]		=	1.0f;
		g_fColumnWidths[nColumn++]		=	0;			//set from the remaining page width below
		g_fColumnWidths[nColumn++]		=	0;			//set from the remaining page width below
		g_fColumnWidths[nColumn++]		=	0;			//set from the remaining page width below
		g_fColumnWidths[nColumn++]		=	3;
		g_fColumnWidths[nColumn++]		=	1.5f;
		g_fColumnWidths[nColumn++]		=	3f;
		g_fColumnWidths[nColumn++]		=	3f;
		
		fWidth 				= 0;
		for(nItem = 0;nItem<nColumn;++nItem)fWidth += g_fColumnWidths[nItem];
		
		// The page width is in points and the column widths are in centimetres; 28.346457 is
		// points per cm (72 / 2.54). The fixed columns here total 11.5 cm. For example, 523 pt of
		// usable width is about 18.45 cm, which leaves 6.95 cm, so each of the three flexible
		// columns gets about 2.32 cm.
		fWidth2				= m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight());
		fWidth2				= (fWidth2 - (fWidth * 28.346457f))/(float)28.346457f;
		fWidth2				/= 3;
		
		// Column 1 is made 0.08 cm narrower than the other two, so the row ends slightly short of
		// the usable width.
		g_fColumnWidths[1]	   = (fWidth2 - 0.08f);
		g_fColumnWidths[2]	   = (fWidth2);
		g_fColumnWidths[3]	   = (fWidth2);
		// fWidth now spans the whole appliance table. The stripe fills below use it, so it must be
		// updated before them.
		fWidth				   += g_fColumnWidths[1] + g_fColumnWidths[2] + g_fColumnWidths[3];
		
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack, 8);
		Draw_SetTextColor(m_clrTextColour);
		fTop 		= 6.3f;
		fHeight 	= 0.5f;
		
		//x cell = header row
		fStart	= 0.05f;
		for(nColumn = 0;nColumn<8;++nColumn){
			
			// line left (x fStart)
			r_Cell			= PrintCalculateOffset(fStart, fTop, g_fColumnWidths[nColumn], fHeight);
			// Cells from PrintCalculateOffset carry x in left, y in top, width in right and height
			// in bottom. The right edge is therefore left + right and the lower edge is top -
			// bottom.
			Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom());
			// line top
			Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop());
			// line right (x edge - 0.05)
			if(nColumn == 7){
				Draw_Line(r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
			}
			
			szPrint		= "";
			if(nColumn == 1)		{  szPrint="Location";}
			else if(nColumn == 2)	{  szPrint="Appliance Type";}
			else if(nColumn == 3)	{  szPrint="Make";}
			else if(nColumn == 4)	{  szPrint="Model";}
			else if(nColumn == 5)	{  szPrint="Flue Type";}
			else if(nColumn == 6)	{  szPrint="Landlord's Appliance";}
			else if(nColumn == 7)	{  szPrint="Appliance Inspected";}
			
			// the first column has no heading
			if(nColumn != 0) Draw_TextRect(szPrint, r_Cell, 1, 1);
			fStart	+=	g_fColumnWidths[nColumn];
		}	
		
		
		// Stripe background
		fTop		= 6.8f; //line after headers row
		// 1.96 cm is 4 rows x 0.49 cm. This fill gives every row the first stripe colour; odd rows
		// are then painted over with the second colour.
		fHeight 	= 1.96f; // height of stripe = 4rows x 0.49cm	
		r_Cell			= PrintCalculateOffset(0.05f, fTop, fWidth, fHeight);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r_Cell);
		
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		String  szSection;
		String  rColumn;
		fHeight 	= 0.49f;
		
		for(nItem = 0;nItem<4;++nItem){
			
			szSection 	= "GasApplianceDetails" + (nItem+1);
			
			// Only rows 1 and 3 get the second stripe colour, and only when striping is on.
			if(m_bPrintStriped == true && nItem % 2 != 0){
				// Stripe background
				r_Cell			= PrintCalculateOffset(0.05f, fTop, fWidth, fHeight);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(r_Cell);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			
			
			fStart		= 0.05f;
			for(nColumn = 0;nColumn<8;++nColumn){
				//x cell
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				// The text colour is chosen per row from ApplianceSafe, ignoring case. Every cell
				// in a row shown as "No" prints in the warning colour.
				rColumn = m_XmlCert.CertificateRead(szSection, "ApplianceSafe");
				if(m_bPrintWarnings1 == true && rColumn.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);
				
				r_Cell			= PrintCalculateOffset(fStart, fTop, g_fColumnWidths[nColumn], fHeight);
				// line left (x fStart)
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom());
				
				Draw_SetLineWidth(0.5f);
				// line top
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop());
				
				// line right (x edge - 0.05)
				if(nColumn == 7){
					Draw_Line(r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}
				
				if(nItem == 3){
					Draw_Line(r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}
				
				rColumn			= "";
				if (nColumn==0)		{ rColumn = m_XmlCert.CertificateRead(szSection, "Item"); /*Item*/}
				else if(nColumn == 1)	{ rColumn = m_XmlCert.CertificateRead(szSection, "Location"); /*Location*/}
				else if(nColumn == 2)	{ rColumn = m_XmlCert.CertificateRead(szSection, "ApplianceType"); /*ApplianceType*/}
				else if(nColumn == 3)	{ rColumn = m_XmlCert.CertificateRead(szSection, "Make"); /*Make*/}
				else if(nColumn == 4)	{ rColumn = m_XmlCert.CertificateRead(szSection, "Model"); /*Model*/}
				else if(nColumn == 5)	{ rColumn = m_XmlCert.CertificateRead(szSection, "FlueType"); /*FlueType*/}
				else if(nColumn == 6)	{ rColumn = m_XmlCert.CertificateRead(szSection, "LandlordsAppliance"); /*LandlordsAppliance*/}
				else if(nColumn == 7)	{ rColumn = m_XmlCert.CertificateRead(szSection, "ApplianceInspected"); /*ApplianceInspected*/}
				else if(nColumn == 8)	{ rColumn = m_XmlCert.CertificateRead(szSection, "CombustionReading"); /*CombustionReading*/}
				
				// Location, type, make and model are inset 0.1 cm on each side and may wrap. The
				// other columns are single centred text.
				if(nColumn == 1 || nColumn == 2 || nColumn == 3 || nColumn == 4){
					r_Cell2			= PrintCalculateIncrease(0.1f, 0, -0.1f, 0, r_Cell);
					Draw_TextMultiLine(rColumn, r_Cell2, 0, 1);
				}else{
					Draw_TextRect(rColumn, r_Cell, 1, 1);
				}
				
				fStart	+=	g_fColumnWidths[nColumn];
			}
			
			fTop		+= fHeight;
		}
		
		// The checks table reuses the same array and overwrites index 8. Its widths total 20.25
		// cm, so from x 0.05 it ends at 20.30, leaving a 0.15 cm gap before the CO table at 20.45.
		g_fColumnWidths[0]		=	1.0f;
		g_fColumnWidths[1]		=   2.0f;
		g_fColumnWidths[2]		=   2.9f;
		g_fColumnWidths[3]		=   2.7f;
		g_fColumnWidths[4]		=	3;
		g_fColumnWidths[5]		=	3;
		g_fColumnWidths[6]		=	2.2f;
		g_fColumnWidths[7]		=	1.7f;
		g_fColumnWidths[8]		=  1.75f;
		
		fWidth2 = 0;
		for(nItem = 0;nItem<9;++nItem)fWidth2 += g_fColumnWidths[nItem];
		
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack, 8);
		Draw_SetTextColor(m_clrTextColour);
		fTop 		= 9.35f;
		fHeight 	= 0.95f;
		
		//x cell = header row
		fStart	= 0.05f;
		for(nColumn = 0;nColumn<9;++nColumn){
			
			// line left (x fStart)
			r_Cell			= PrintCalculateOffset(fStart, fTop, g_fColumnWidths[nColumn], fHeight);
			// The final "safe to use" column has a 1.5 pt left border. The width stays at 1.5 for
			// the rest of the header loop.
			if(nColumn == 8)Draw_SetLineWidth(1.5f);
			Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom());
			
			// line top
			Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop());
			
			// line right (x edge - 0.05)
			if(nColumn == 8){
				Draw_Line(r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
			}
			
			// Three-line headings are nudged 0.05 cm so they fit the 0.95 cm header row.
			if(nColumn == 1 || nColumn == 2 || nColumn == 5 || nColumn == 6){
				r_Cell					= PrintCalculateIncrease(0, -0.05f, 0, 0, r_Cell);
			}
			
			szPrint		= "";
			if(nColumn == 1)		{  szPrint="Combustion\nAnalyser\nReading";}
			else if(nColumn == 2)	{  szPrint="Operating Pressure\nin mbar or\nheat input in kW";}
			else if(nColumn == 3)	{  szPrint="Safety Devices(s)\nCorrect Operation";}
			else if(nColumn == 4)	{  szPrint="Ventilation Provision\nSatisfactory";}
			else if(nColumn == 5)	{  szPrint="Visual Condition of\nFlue and Termination\nSatisfactory";}
			else if(nColumn == 6)	{  szPrint="Flue\nPerformance\nTest";}
			else if(nColumn == 7)	{  szPrint="Appliance\nServiced";}
			else if(nColumn == 8)	{  szPrint="Appliance\nSafe To Use";}
			
			// the first column has no heading
			if(nColumn != 0) Draw_TextRect(szPrint, r_Cell, 1, 1);
			fStart	+=	g_fColumnWidths[nColumn];
		}	
		
		// Stripe background
		fTop		= 10.3f; //line after headers row
		// 1.88 cm is 4 rows x 0.47 cm.
		fHeight 	= 1.88f; // height of stripe = 4rows x 0.47cm	
		r_Cell			= PrintCalculateOffset(0.05f, fTop, fWidth2, fHeight);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r_Cell);
		
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		fHeight 	= 0.47f;
		for(nItem = 0;nItem<4;++nItem){
			
			szSection 	= "GasApplianceDetails" + (nItem+1);
			
			if(m_bPrintStriped == true && nItem % 2 != 0){
				// Stripe background
				r_Cell			= PrintCalculateOffset(0.05f, fTop, fWidth2, fHeight);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(r_Cell);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			
			fStart		= 0.05f;
			for(nColumn = 0;nColumn<9;++nColumn){
				//x cell
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				rColumn = m_XmlCert.CertificateRead(szSection, "ApplianceSafe");
				if(m_bPrintWarnings1 == true && rColumn.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);
				
				r_Cell				= PrintCalculateOffset(fStart, fTop, g_fColumnWidths[nColumn], fHeight);
				// The width is reset per cell, because column 8 leaves it at 1.5 pt.
				if(nColumn == 8)Draw_SetLineWidth(1.5f);
				else Draw_SetLineWidth(0.5f);
				// line left (x fStart)
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom());
				
				Draw_SetLineWidth(0.5f);
				// line top
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop());
				
				// line right (x edge - 0.05)
				if(nColumn == 8){
					Draw_SetLineWidth(1.5f);
					Draw_Line(r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}

				if(nItem == 3){
					Draw_Line(r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}
				
				rColumn			= "";
				if(nColumn==0)		{  rColumn=m_XmlCert.CertificateRead(szSection, "Item");/*Item*/}
				else if(nColumn == 1)	{  rColumn=m_XmlCert.CertificateRead(szSection, "CombustionReading");/*CombustionReading*/}
				else if(nColumn == 2)	{  rColumn=m_XmlCert.CertificateRead(szSection, "OperatingPressure");/*OperatingPressure*/}
				else if(nColumn == 3)	{  rColumn=m_XmlCert.CertificateRead(szSection, "CorrectOperation");/*CorrectOperation*/}
				else if(nColumn == 4)	{  rColumn=m_XmlCert.CertificateRead(szSection, "VentilationProvision");/*VentilationProvision*/}
				else if(nColumn == 5)	{  rColumn=m_XmlCert.CertificateRead(szSection, "FlueAndTermination");/*FlueAndTermination*/}
				else if(nColumn == 6)	{  rColumn=m_XmlCert.CertificateRead(szSection, "FluePerformanceTest");/*FluePerformanceTest*/}
				else if(nColumn == 7)	{  rColumn=m_XmlCert.CertificateRead(szSection, "ApplianceServiced");/*ApplianceServiced*/}
				else if(nColumn == 8)	{  rColumn=m_XmlCert.CertificateRead(szSection, "ApplianceSafe");/*ApplianceSafe*/}
				
				// Only the combustion reading column uses the extra argument of Draw_TextRect.
				if(nColumn == 1)
					Draw_TextRect(rColumn, r_Cell, 1, 1, true);
				else
					Draw_TextRect(rColumn, r_Cell, 1, 1);
				
				fStart		+= g_fColumnWidths[nColumn];
			}
			
			fTop		+= fHeight;
		}
		
		//-----------------------------------------------------------------------------------------------------------------------------------
		
		g_fColumnWidths[0]		=   2.0f;
		g_fColumnWidths[1]		=   1.8f;
		g_fColumnWidths[2]		=   2.35f;
		
		// The CO alarm table sits to the right of the checks table. It shares that table's header
		// top (9.35) and row tops (10.3), so the rows line up.
		fStart					= 20.45f;
		fWidth2 				= 0;
		for(nItem = 0;nItem<3;++nItem)fWidth2 += g_fColumnWidths[nItem];
		
		//x cell = header row
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack, 8);
		Draw_SetTextColor(m_clrTextColour);
		fTop 		= 9.35f;
		fHeight 	= 0.95f;
		
		for(nColumn = 0;nColumn<3;++nColumn){
			
			r_Cell			= PrintCalculateOffset(fStart, fTop, g_fColumnWidths[nColumn], fHeight);
			// line left (x fStart)
			Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft(), r_Cell.getTop() - r_Cell.getBottom());
			// line top
			Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop());
			// line right (x edge - 0.05)
			if(nColumn == 2){
				Draw_Line(r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop() - r_Cell.getBottom());
			}
			
			szPrint		= "";
			if(nColumn == 0)		{  szPrint="CO alarm\nfitted";}
			else if(nColumn == 1)	{  szPrint="Is CO alarm\nin date";}
			else if(nColumn == 2)	{  szPrint="Testing of CO\nalarm satisfactory";}
			
			Draw_TextRect(szPrint, r_Cell, 1, 1);
			fStart	+=	g_fColumnWidths[nColumn];
		}	
		
		// Stripe background
		fTop		= 10.3f; //line after headers row
		fHeight 	= 1.88f; // height of stripe = 4rows x 0.47cm	
		r_Cell			= PrintCalculateOffset(20.45f, fTop, fWidth2, fHeight);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r_Cell);
		
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		
		// fTop is reset here, even though the stripe fill above did not move it.
		fTop 		= 10.3f;
		for(nItem = 0;nItem < 4;++nItem){
			
			// CO alarm rows use the same GasApplianceDetails1..4 sections, so each alarm row
			// belongs to the appliance on that line.
			szSection 	= "GasApplianceDetails" + (nItem+1);
			
			if(m_bPrintStriped == true && nItem % 2 != 0){
				// Stripe background
				r_Cell			= PrintCalculateOffset(20.45f, fTop, fWidth2, 0.47f);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(r_Cell);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			
			fStart		= 20.45f;
			for(nColumn = 0;nColumn<3;++nColumn){
				//x cell
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				rColumn = m_XmlCert.CertificateRead(szSection, "ApplianceSafe");
				if(m_bPrintWarnings1 == true && rColumn.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);
				
				r_Cell				= PrintCalculateOffset(fStart, fTop, g_fColumnWidths[nColumn], 0.47f);
				
				// line left (x fStart)
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom());
				
				// line top
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop());
				
				// line right (x edge - 0.05)
				if(nColumn == 2){
					Draw_Line(r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}
				if(nItem==3){
					Draw_Line(r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}
				
				rColumn			= "";
				if(nColumn==0)		{  rColumn=m_XmlCert.CertificateRead(szSection, "COAlarmFitted");/*COAlarmFitted*/}
				else if(nColumn == 1)	{  rColumn=m_XmlCert.CertificateRead(szSection, "COAlarmInDate");/*COAlarmInDate*/}
				else if(nColumn == 2)	{  rColumn=m_XmlCert.CertificateRead(szSection, "COAlarmSatisfactory");/*COAlarmSatisfactory*/}
				
				Draw_TextRect(rColumn, r_Cell, 1, 1);
				fStart		+= g_fColumnWidths[nColumn];
			}
			
			fTop		+= 0.47f;
		}
		
		//-----------------------------------------------------------------------------------------------------------------------------------
		
		g_fColumnWidths[0]		=	1.0f;
		g_fColumnWidths[1]		=	0;			//set from the remaining page width below
		g_fColumnWidths[2]		=	0;			//set from the remaining page width below
		g_fColumnWidths[3]		=	2;
		
		fWidth = 0;
		for(nItem = 0;nItem<4;++nItem)fWidth += g_fColumnWidths[nItem];
		
		fWidth2				= m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight());
		fWidth2				= (fWidth2 - (fWidth * 28.346457f))/(float)28.346457f;
		fWidth2				/= 2;
	
		g_fColumnWidths[1]= (fWidth2 - 0.05f);
		g_fColumnWidths[2]= (fWidth2 - 0.05f);
		
		// Unlike the appliance table, fWidth is recalculated from the final widths after the
		// reduction.
		fWidth	= (g_fColumnWidths[0] + g_fColumnWidths[1] + g_fColumnWidths[2] + g_fColumnWidths[3]);
		
		//-----------------------------------------------------------------------------------------------------------------------------------
		
		// heading box row = title
		fTop		= 12.3f;
		fHeight 	= 0.6f;
		r_Cell		= PrintCalculateOffset(0.05f, fTop, fWidth, fHeight);
		
		Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
		Rectangle rect8 = Draw_GetTextRect("DEFECT(S) IDENTIFIED");
		// The heading box is shrunk to the measured text size before padding. This is why the font
		// must be set before Draw_GetTextRect.
		r_Cell.setRight(rect8.getRight());
		r_Cell.setBottom(rect8.getBottom());
		r_Cell		= PrintCalculateIncrease(0, 0.03f, 0.2f, 0.2f, r_Cell);
		
		// fill box
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(r_Cell);
		// text
		r_Cell	= PrintCalculateIncrease(0.1f, 0.04f, 0, 0, r_Cell);
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("DEFECT(S) IDENTIFIED", r_Cell, 0, 4);
		
		// The remedial heading starts at the left edge of column 2, which is cm offset 1.0 +
		// column 1 width.
		Rectangle rc3 = PrintCalculateOffset(g_fColumnWidths[0] + g_fColumnWidths[1], fTop, fWidth, fHeight);
		Rectangle rect6 = Draw_GetTextRect("REMEDIAL ACTION TAKEN");
		rc3.setRight(rect6.getRight());
		rc3.setBottom(rect6.getBottom());

		// fill box
		r_Cell			= PrintCalculateIncrease(0.03f, 0.03f, 0.2f, 0.2f, rc3);
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(r_Cell);
		// text
		Rectangle rect7 = PrintCalculateIncrease(0.15f, 0.04f, 0, 0, r_Cell);
		r_Cell			= rect7;
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("REMEDIAL ACTION TAKEN", r_Cell, 0, 4);
		
		// The notice heading is fitted to column 3 at a fixed height of 0.55 cm. It uses a smaller
		// 6 pt font, so this setting must come after the two measured headings.
		rc2 = PrintCalculateOffset(g_fColumnWidths[0] + g_fColumnWidths[1] + g_fColumnWidths[2], fTop, g_fColumnWidths[3], 0.55f);
		rc2			= PrintCalculateIncrease(0.03f, 0.03f, 0.03f, 0, rc2);
		// fill box
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rc2);
		// text
		Rectangle rect9 = PrintCalculateIncrease(0, -0.02f, 0, 0, rc2);
		r_Cell			= rect9;
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_SetFontAndSize(m_szFontHeading, 6);
		Draw_TextRect("NOTICE & LABEL ISSUED", r_Cell, 1, 1);
		
		fTop 		= 12.85f;
		// 2.6 cm is 4 defect rows x 0.65 cm.
		fHeight 	= (2.6f);

		// Stripe background
		r_Cell		= PrintCalculateOffset(0.05f, fTop, fWidth, fHeight);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r_Cell);
		
		if(m_nPrintMode == this.PRINT_MODE_ECONOMY){
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}else{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		
		for(nItem = 0;nItem<4;++nItem){
			
			szSection 	= "GasDefects" + (nItem+1);
			
			if(m_bPrintStriped == true && nItem % 2 != 0){
				// Stripe background
				r_Cell			= PrintCalculateOffset(0.05f, fTop, fWidth, 0.65f);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(r_Cell);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			
			fStart		= 0.05f;
			for(nColumn = 0;nColumn<4;++nColumn){
				//x cell
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				
				// A defect row is shown as a warning whenever FaultDetails holds anything other
				// than empty or exactly "N/A"; this comparison is case-sensitive.
				if(m_bPrintWarnings1 == true){
					rColumn = m_XmlCert.CertificateRead(szSection, "FaultDetails");
					if(rColumn.equals("") == true || rColumn.equals("N/A") == true)
						Draw_SetTextColor(m_clrTextColour);
					else
						Draw_SetTextColor(m_clrTextWarningColour);
				}else{
					Draw_SetTextColor(m_clrTextColour);
				}
				
				r_Cell				= PrintCalculateOffset(fStart, fTop, g_fColumnWidths[nColumn], 0.65f);
				// line left (x fStart)
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom());
				
				// line top
				Draw_Line(r_Cell.getLeft() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight(), r_Cell.getTop());
				
				// line right (x edge - 0.05)
				if(nColumn == 3){
					Draw_Line(r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}
				if(nItem==3){
					Draw_Line(r_Cell.getLeft() , r_Cell.getTop() - r_Cell.getBottom() , r_Cell.getLeft() + r_Cell.getRight() , r_Cell.getTop() - r_Cell.getBottom());
				}
				
				rColumn			= "";
				if(nColumn==0)		{  rColumn=m_XmlCert.CertificateRead(szSection, "Item");/*Item*/}
				else if(nColumn == 1)	{  rColumn=m_XmlCert.CertificateRead(szSection, "FaultDetails");/*FaultDetails*/}
				else if(nColumn == 2)	{  rColumn=m_XmlCert.CertificateRead(szSection, "ActionTaken");/*ActionTaken*/}
				else					{	 rColumn=m_XmlCert.CertificateRead(szSection, "NoticeIssued");/*NoticeIssued*/}
				
				// Fault details and action taken wrap inside a 0.1 cm inset. Item and notice are
				// single centred text.
				if(nColumn == 1 || nColumn == 2){
					r_Cell2			= PrintCalculateIncrease(0.1f, 0, -0.1f, 0, r_Cell);
					Draw_TextMultiLine(rColumn, r_Cell2, 0, 1);	
				}else{
					Draw_TextRect(rColumn, r_Cell, 1, 1);
				}
	
				fStart		+= g_fColumnWidths[nColumn];
			}
			
			fTop		+= 0.65f;
		}
		
		m_bPrintAutoNA = true;
		
		// The five tick tags read positions 0 to 4 of the same Checks value.
		String checks = m_XmlCert.CertificateRead("Main", "Checks");
		
		Draw_TickTag("%14%", checks, 0);
		Draw_TickTag("%15%", checks, 1);
		Draw_TickTag("%16%", checks, 2);
		Draw_TickTag("%17%", checks, 3);
		Draw_TickTag("%18%", checks, 4);
		// NextInspection is reformatted through Common.GetDateUK before printing.
		Draw_TextTag("%19%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "NextInspection")));			//nextinspection
		
		m_bPrintAutoNA = false;
		
		ItemEngineer rEngineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%20%", rEngineer.szName);					//Engineer name
		Draw_TextTag("%23%", rEngineer.szGasIDNo);				//gas ID no.

		// An engineer named "N/A" prints "N/A" in place of both signature and date. An empty name
		// leaves both tags undrawn.
		if(rEngineer.szName.equals("N/A") == true){
			Draw_TextTag("%21%", "N/A");							//signature
			Draw_TextTag("%22%", "N/A");							//date sign
		}else if(rEngineer.szName.equals("") == false){
			// The engineer signature is looked up by the name plus ".signature".
			Draw_Signature("%21%", rEngineer.szName + ".signature");								//signature
			Draw_TextTag("%22%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));					//date sign
		}
		
		String receivedname = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%24%", receivedname);	//Received by
		
		szPrint = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		// The receiver signature file is keyed by the DateCreated value. It is read from
		// templates/ when Template is "1", otherwise from certificates/.
		if(m_XmlCert.CertificateRead("Certificates", "Template").equals("1") == true)
			Draw_Signature("%25%", "templates/" + szPrint + ".signature");
		else
			Draw_Signature("%25%", "certificates/" + szPrint + ".signature");
		
		// The received date is printed only when a receiver name is present.
		if(receivedname.equals("") == false)
			Draw_TextTag("%26%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));			//received date
		
				
		// The flag is left set when the method returns.
		m_bPrintAutoNA = true;
	}
}
