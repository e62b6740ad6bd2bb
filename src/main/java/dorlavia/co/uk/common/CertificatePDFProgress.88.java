package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	public static int PRINT_MODE_ECONOMY = 2;
	Document m_Document;
	boolean m_bPrintAutoNA;
	boolean m_bPrintCertNo;
	boolean m_bPrintStriped;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrTextColour;
	float m_fFontSizeInput;
	int m_nPrintMode;
	Rectangle m_rcMargins;
	String m_szFontBack;
	String m_szFontInput;
	ItemCertInfo m_XmlCert = null;

	public void DrawCert_GasPlantCommissioningServicing_Page1( ItemPrintPage ip )
	{
		float[] fTable = new float[10];
		float fTotal;
		
		if( m_bPrintCertNo )
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber") );
		// The installation and client tags are drawn with m_bPrintAutoNA cleared; it is set again
		// before the tables.
		m_bPrintAutoNA = false;
		
		// Name and address lines are joined with newlines, skipping empty parts, so no blank lines
		// or leading newline appear.
		String szInst1, szInst2 = m_XmlCert.CertificateRead("Certificates", "InstallationName" );
		String szInst3 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		szInst3 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		szInst3 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		Draw_TextTag("%1%", szInst2 );
		szInst1 = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode" );
		Draw_TextTag("%2%", szInst1 );
		szInst2 = m_XmlCert.CertificateRead("Certificates", "ClientName" );
		szInst3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		szInst3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		szInst3 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		Draw_TextTag("%3%", szInst2 );
		szInst1 = m_XmlCert.CertificateRead("Certificates", "ClientPostCode" );
		Draw_TextTag("%4%", szInst1 );
		m_bPrintAutoNA = true;

		//Table - Page 1 - Appliance Details
		fTable[0] = 5.5f;
		fTable[1] = 0;
		fTable[2] = 0;
		fTable[3] = 0;
		fTotal = 0;
		for( int n=0; n<4; n++ )
		{
			fTotal += fTable[n];
		}
		// Width left between the margins after the fixed columns, in cm (28.346457 points per cm)
		float fPageWidth = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fTotal*28.346457f))/28.346457f;
		// Each of the three appliance columns gets a third of the width left over, less 0.023 cm.
		// For example, 19 cm between the margins less the 5.5 cm label column leaves 13.5 cm, so
		// each column is 4.5 - 0.023 = 4.477 cm.
		float f1 = (fPageWidth/3) - 0.023f;
		fTable[1] = f1;
		fTable[2] = f1;
		fTable[3] = f1;
		fTotal = fTotal + (fTable[1]+fTable[2]+fTable[3]);
	
		// Economy mode draws dashed black lines instead of solid lines in the line colour.
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}

		Draw_SetLineWidth(0.5f);
		// Heading Cells
		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);

		float fWidth = 0.05f;
		for( int n=0; n<4; n++ )
		{
			Rectangle r = PrintCalculateOffset(fWidth, 3.9f, fTable[n], 0.5f);
			// The heading over the label column gets no borders, leaving that corner open.
			if( n!= 0 )
			{
				// As used throughout, getRight() holds the cell width and getBottom() its height,
				// so top - bottom is the lower edge.
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );
			}
			if( n == 3 )
				Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );

			if( n == 1 )
				Draw_TextRect("No. 1", r, Element.ALIGN_CENTER, 1);
			else if( n == 2 )
				Draw_TextRect("No. 2", r, Element.ALIGN_CENTER, 1);
			else if( n == 3 )
				Draw_TextRect("No. 3", r, Element.ALIGN_CENTER, 1);

			fWidth += fTable[n];
		}
		//Body
		Rectangle r1 = PrintCalculateOffset( fTable[0]+0.05f, 4.4f, (fTotal - fTable[0]), 3.0f);		
		// The line width is zeroed so the fill has no outline. The stroke style is set again below
		// before any borders are drawn.
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r1);
		
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}

		Draw_SetLineWidth(0.5f);
		float fTop = 4.4f;
		for( int nY=0; nY<6; nY++ )
		{
			if( m_bPrintStriped )
			{
				// Odd rows are painted over the first stripe colour, giving alternating bands.
				// This must run before the cell lines so the borders stay on top.
				if( nY%2 != 0 )
				{
					Rectangle r = PrintCalculateOffset( fTable[0]+0.05f, fTop, (fTotal - fTable[0]), 0.5f);
		
					//Erase the rect
					Draw_SetLineWidth(0);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(r);
					//Restore the line style
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}

			fWidth = 0.05f;
			for( int n=0; n<5; n++ )
			{
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				Draw_SetTextColor(m_clrTextColour);
				
				Rectangle r = PrintCalculateOffset(fWidth, fTop, fTable[n], 0.5f);
				
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );
				
				if( n == 4 )
				{
					Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );
				}
				// Only the last row draws a bottom edge; every other row's bottom edge is the next
				// row's top edge.
				if( nY == 5 )
				{
					Draw_Line( r.getLeft(), r.getTop() - r.getBottom(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom() ));
				}
				
				if( n == 0 )
				{
					// The label text is inset 0.1 cm from the cell's left border.
					Rectangle rText2 = PrintCalculateIncrease(0.1f, 0, 0, 0, r);
					if( nY == 0 )
						Draw_TextRect("Location:", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 1 )
						Draw_TextRect("Type:", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 2 )
						Draw_TextRect("Model:", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 3 )
						Draw_TextRect("Serial No:", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 4 )
						Draw_TextRect("Burner Manufacturer (if different):", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 5 )
						Draw_TextRect("Flue Type:", rText2, Element.ALIGN_LEFT, 1);
				}
				else
				{
					// Each data cell reads the field for its own appliance, suffixed 1 to 3 by
					// column.
					String szInfo = "";
					if( nY == 0 )
						szInfo = m_XmlCert.CertificateRead("Main", "ApplianceLocation" + n);
					else if( nY == 1 )
						szInfo = m_XmlCert.CertificateRead("Main", "ApplianceType" + n);
					else if( nY == 2 )
						szInfo = m_XmlCert.CertificateRead("Main", "ApplianceModel" + n);
					else if( nY == 3 )
						szInfo = m_XmlCert.CertificateRead("Main", "ApplianceSerialNo" + n);
					else if( nY == 4 )
						szInfo = m_XmlCert.CertificateRead("Main", "ApplianceBurner" + n);
					else if( nY == 5 )
						szInfo = m_XmlCert.CertificateRead("Main", "ApplianceFlueType" + n);


					Draw_TextRect(szInfo, r, Element.ALIGN_CENTER, 1);
				}
				fWidth += fTable[n];
			}
			fTop += 0.5f;
		}
		
		//Table - Page 1 - Combustion Checks
		fTable[0] = 0;
		fTable[1] = 0.9f;
		fTable[2] = 0.9f;
		fTable[3] = 0.9f;
		fTable[4] = 0.9f;
		fTable[5] = 0.9f;
		fTable[6] = 0.9f;

		fTotal = 0;
		for( int n=0; n<7; n++ )
		{
			fTotal += fTable[n];
		}
		// f1 is reused from here on as half the free width, and every later table is sized from
		// it. The later tables also depend on fPageWidth still excluding the 5.5 cm label column.
		f1 = fPageWidth/2;
		// The label column is sized so the whole table spans f1 + 2.65 cm (6 x 0.9 + f1 - 2.75).
		// Starting at 0.05, it ends at f1 + 2.7, just left of fLeft.
		fTable[0] = f1 - 2.75f;
		fTotal += fTable[0];

		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);
		// Heading Cells
		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);

		fWidth = 0.05f;
		for( int n=0; n<4; n++ )
		{
			Rectangle r = null;
			
			if(n == 0)
				r = PrintCalculateOffset(fWidth, 8.05f, fTable[n], 0.4f);
			else
				r = PrintCalculateOffset(fWidth, 8.05f, 1.8f, 0.4f);
			
			Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
			Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );
			
			if( n == 3 )
				Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );

			if( n == 0 )
				Draw_TextRect("Appliance No", r, Element.ALIGN_CENTER, 1);
			else if( n == 1 )
				Draw_TextRect("No. 1", r, Element.ALIGN_CENTER, 1);
			else if( n == 2 )
				Draw_TextRect("No. 2", r, Element.ALIGN_CENTER, 1);
			else if( n == 3 )
				Draw_TextRect("No. 3", r, Element.ALIGN_CENTER, 1);
			
			// Each appliance heading spans its low and high columns: 2 x 0.9 = 1.8 cm.
			fWidth += (n == 0) ? fTable[n] : 1.8f;

		}
		fWidth = 0.05f;
		for( int n=0; n<7; n++ )
		{
			Rectangle r = PrintCalculateOffset(fWidth, 8.45f, fTable[n], 0.4f);
			
			Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
			Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );
			
			if( n == 6 )
				Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );

			if( n == 0 )
				Draw_TextRect("Firing Mode", r, Element.ALIGN_CENTER, 1);
			else if( n == 1 )
				Draw_TextRect("Low", r, Element.ALIGN_CENTER, 1);
			else if( n == 2 )
				Draw_TextRect("High", r, Element.ALIGN_CENTER, 1);
			else if( n == 3 )
				Draw_TextRect("Low", r, Element.ALIGN_CENTER, 1);
			else if( n == 4 )
				Draw_TextRect("High", r, Element.ALIGN_CENTER, 1);
			else if( n == 5 )
				Draw_TextRect("Low", r, Element.ALIGN_CENTER, 1);
			else if( n == 6 )
				Draw_TextRect("High", r, Element.ALIGN_CENTER, 1);
			
			fWidth += fTable[n];
		}
		//Body
		r1 = PrintCalculateOffset( fTable[0]+0.05f, 8.849999f, fTotal - fTable[0], 8.32f);		
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r1);

		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);
		fTop = 8.849999f;
		for( int nY=0; nY<16; nY++ )
		{
			if( m_bPrintStriped )
			{
				if( nY%2 != 0 )
				{
					Rectangle r = PrintCalculateOffset( fTable[0]+0.05f, fTop, (fTotal - fTable[0]), 0.52f);
		
					//Erase the rect
					Draw_SetLineWidth(0);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(r);
					//Restore the line style
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}
			
			fWidth = 0.05f;
			for( int n=0; n<7; n++ )
			{
				Draw_SetFontAndSize(m_szFontInput, 8);
				Draw_SetTextColor(m_clrTextColour);
				
				Rectangle r = PrintCalculateOffset(fWidth, fTop, fTable[n], 0.52f);
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );

				if( n == 6 )
				{
					Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );
				}
				if( nY == 15 )
				{
					Draw_Line( r.getLeft(), r.getTop() - r.getBottom(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom() ));
				}

				if( n == 0 )
				{
					Rectangle rText2 = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
					if( nY == 0 )
						Draw_TextRect("Heat input rating (kw)", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 1 )
						Draw_TextRect("Gas burner pressure (mbar)", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 2 )
						Draw_TextRect("Gas rate (m3/hr)", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 3 )
						Draw_TextRect("Air/gas ratio control setting", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 4 )
						Draw_TextRect("Ambient (room) temperature (C)", rText2, Element.ALIGN_LEFT, 1, true);
					else if( nY == 5 )
						Draw_TextRect("Flue gas temperature (C)", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 6 )
						Draw_TextRect("Flue gas temperature net (C)", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 7 )
						Draw_TextRect("Flue draught pressure (mbar)", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 8 )
						Draw_TextRect("Oxygen (o2) %", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 9 )
						Draw_TextRect("Carbon Monoxide (CO) ppm", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 10 )
						Draw_TextRect("Carbon Dioxide (CO2) %", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 11 )
						Draw_TextRect("NO %", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 12 )
						Draw_TextRect("Excess air %", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 13 )
						Draw_TextRect("CO/CO2 - Ratio", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 14 )
						Draw_TextRect("Gross efficiency %", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 15 )
						Draw_TextRect("CO flue dilution ppm", rText2, Element.ALIGN_LEFT, 1);
				}
				else
				{
					String szInfo = "";
					
					// Each appliance has two columns (low, high), and both read the same
					// pipe-separated record.
					if( (n==1) || (n==2) )
						szInfo = m_XmlCert.CertificateRead("Main", "CombustionChecks1");
					else if( (n==3) || (n==4) )
						szInfo = m_XmlCert.CertificateRead("Main", "CombustionChecks2");
					else if( (n==5) || (n==6) )
						szInfo = m_XmlCert.CertificateRead("Main", "CombustionChecks3");
						
					if( szInfo.equals("") == false )
					{
						// A leading separator is dropped so it does not shift every field by one
						// index.
						if( szInfo.startsWith("|") )
							szInfo = szInfo.substring(1);
						String szCurrent, a[] = szInfo.split("\\|");
						// The record must hold exactly 32 fields: 16 low-fire values, then 16
						// high-fire values. Any other count leaves the cell empty. Java's split
						// drops trailing empty fields, so empty values are stored as a single
						// space and turned back into "" below.
						if( a.length == 32 )
						{
							if( (n==1) || (n==3) || (n==5) )
							{
								// Odd columns are the low-fire readings and take the first half of
								// the record.
								szCurrent = a[(nY)]; 
							}
							else
							{
								// Even columns are the high-fire readings, offset by 16 rows.
								szCurrent = a[(nY+16)];
							}
							if( szCurrent.equals(" ") )
								szCurrent = "";
							Draw_TextRect( szCurrent, r, Element.ALIGN_CENTER, 1 );
						}
					}
					else
					{
						Draw_TextRect( "", r, Element.ALIGN_CENTER, 1 );
					}
				}
				fWidth += fTable[n];
			}
				
			fTop += 0.52f;
		}
		
		//Table - Page 1 - Additional Checks
		fTable[0] = 0;
		fTable[1] = 0.9f;
		fTable[2] = 0.9f;
		fTable[3] = 0.9f;

		fTotal = 0;
		for( int n=0; n<4; n++ )
		{
			fTotal += fTable[n];
		}
		fTable[0] = f1 - 0.05f;
		fTotal += fTable[0];

		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}

		Draw_SetLineWidth(0.5f);
		// Heading Cells
		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);

		fWidth = 0.05f;
		for( int n=0; n<4; n++ )
		{
			Rectangle r = PrintCalculateOffset(fWidth, 17.35f, fTable[n], 0.5f);
			
			Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
			Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );

			if( n == 3 )
				Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );

			if( n == 1 )
				Draw_TextRect("No. 1", r, Element.ALIGN_CENTER, 1);
			else if( n == 2 )
				Draw_TextRect("No. 2", r, Element.ALIGN_CENTER, 1);
			else if( n == 3 )
				Draw_TextRect("No. 3", r, Element.ALIGN_CENTER, 1);
			
			fWidth += fTable[n];
		}
		//Body
		r1 = PrintCalculateOffset( fTable[0]+0.05f, 17.85f, fTotal - fTable[0], 4.16f);		
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r1);
		
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}

		Draw_SetLineWidth(0.5f);
		fTop = 17.85f;
		for( int nY=0; nY<8; nY++ )
		{
			if( m_bPrintStriped )
			{
				if( nY%2 != 0 )
				{
					Rectangle r = PrintCalculateOffset( fTable[0]+0.05f, fTop, (fTotal - fTable[0]), 0.52f);
		
					//Erase the rect
					Draw_SetLineWidth(0);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(r);
					//Restore the line style
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}
			
			fWidth = 0.05f;
			for( int n=0; n<4; n++ )
			{
				Draw_SetFontAndSize(m_szFontInput, 8);
				Draw_SetTextColor(m_clrTextColour);
				
				Rectangle r = PrintCalculateOffset(fWidth, fTop, fTable[n], 0.52f);
				
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );
				
				if( n == 3 )
				{
					Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );
				}
				if( nY == 7 )
				{
					Draw_Line( r.getLeft(), r.getTop() - r.getBottom(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom() ));
				}
				
				if( n == 0 )
				{
					Rectangle rText2 = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
					if( nY == 0 )
						Draw_TextRect("Flue flow test satisfactory?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 1 )
						Draw_TextRect("Spillage test satisfactory?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 2 )
						Draw_TextRect("Ventilation satisfactory (see also General safety checks)?", rText2, Element.ALIGN_LEFT, 1, true);
					else if( nY == 3 )
						Draw_TextRect("Air/gas pressure switch operating correctly?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 4 )
						Draw_TextRect("Flame proving/safety devices operating correctly?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 5 )
						Draw_TextRect("Burner lock-out time (seconds)?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 6 )
						Draw_TextRect("Temperature and limit thermostats operating correctly?", rText2, Element.ALIGN_LEFT, 1, true);
					else if( nY == 7 )
						Draw_TextRect("Appliance serviced?", rText2, Element.ALIGN_LEFT, 1);
				}
				else
				{
					String szInfo = "";
					szInfo = m_XmlCert.CertificateRead("Main", "AdditionalChecks");

					if( szInfo.equals("") == false )
					{
						if( szInfo.startsWith("|") )
							szInfo = szInfo.substring(1);

						String szCurrent, a[] = szInfo.split("\\|");
						// There are 24 fields, 8 rows per appliance in order No. 1, No. 2, No. 3.
						// Column n reads a[nY + 8*(n-1)].
						if( a.length == 24 )
						{
							if( n==1 )
								szCurrent = a[(nY)];
							else if( n==2 )
								szCurrent = a[(nY+8)];
							else
								szCurrent = a[(nY+16)];

							if( szCurrent.equals(" ") )
								szCurrent = "";
							Draw_TextRect( szCurrent, r, Element.ALIGN_CENTER, 1 );
							
						}
					}
					else
					{
						Draw_TextRect( "", r, Element.ALIGN_CENTER, 1 );
					}
				}
				fWidth += fTable[n];
			}
			fTop += 0.52f;
		}
		
		//Table - Page 1 - Safety Information and Warning Notice Issued
		fTable[0] = 0;
		fTable[1] = 1.0f;
		fTable[2] = 2.5f;

		fTotal = 0;
		for( int n=0; n<3; n++ )
		{
			fTotal += fTable[n];
		}
		// This width matches the safety and ventilation tables: f1 - 0.9 + 1.0 + 2.5 = f1 + 2.6.
		fTable[0] = f1 - 0.9f;
		fTotal += fTable[0];
		fWidth = fTotal;
		
		// Left edge shared by the tables in the right-hand column
		float fLeft = f1 + 2.85f;
		// The background fill covers only the answer columns. Column 1 spans all three rows (1.5
		// cm), and the serial number column covers only the first row.
		Rectangle r = PrintCalculateOffset(fTable[0]+fLeft, 8.05f, fTable[1], 1.5f);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r);
		r = PrintCalculateOffset(fTable[0]+fLeft+fTable[1], 8.05f, fTable[2], 0.5f);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r);

		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);
		fTop = 8.05f;
		for( int nY=0; nY<3; nY++ )
		{
			if( m_bPrintStriped )
			{
				if( nY%2 != 0 )
				{
					r = PrintCalculateOffset( fTable[0]+fLeft, fTop, fTable[1], 0.5f);
		
					//Erase the rect
					Draw_SetLineWidth(0);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(r);
					//Restore the line style
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}

			float fX = fLeft;
			for( int n=0; n<3; n++ )
			{
				Draw_SetFontAndSize(m_szFontInput, 8);
				Draw_SetTextColor(m_clrTextColour);
				
				r = PrintCalculateOffset(fX, fTop, fTable[n], 0.5f);
				
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );

				// The top border is skipped only for the third column of the last row, so rows 1
				// and 2 of that column form one cell for the note text.
				if( ((nY != 2) || (n != 2)) )
				{
					Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );
				}
				if( n == 2 )
				{
					Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );
				}
				if( nY == 2 )
				{
					Draw_Line( r.getLeft(), r.getTop() - r.getBottom(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom() ));
				}

				if( n == 0 )
				{
					Rectangle rText2 = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
					if( nY == 0 )
						Draw_TextRect("Has a Warning/Advice Notice been raised?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 1 )
						Draw_TextRect("Have warning labels been attached?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 2 )
						Draw_TextRect("Has responsible person been advised?", rText2, Element.ALIGN_LEFT, 1);
				}
				else if( (n != 2) || ((nY != 1) && (nY != 2)) )
				{
					String szInfo = "";
					szInfo = m_XmlCert.CertificateRead("Main", "SafetyInformation");
					
					if( szInfo.equals("") == false )
					{
					
						// The four fields are: notice raised (a[0]), notice serial number (a[1]),
						// labels attached (a[2]) and person advised (a[3]). There is no
						// leading-separator strip here, unlike the tables on the left.
						String szCurrent = szInfo, a[] = szInfo.split("\\|");
						if( a.length == 4 )
						{
							if( (nY == 0) && (n==1) )
								szCurrent = a[0];
							else if( (nY == 1) && (n==1) )
								szCurrent = a[2];
							else if( (nY == 2) && (n==1) )
								szCurrent = a[3];
							else if( (nY == 0) && (n==2) )
								szCurrent = a[1];

							if( szCurrent.equals(" ") )
								szCurrent = "";
						
							// Only the serial number is drawn as text; the other three answers are
							// drawn as ticks.
							if( (nY == 0) && (n==2) )
								Draw_TextRect( szCurrent, r, Element.ALIGN_CENTER, 1 );
							else
								Draw_TickRect( szCurrent, 0, r, 1, 1 );
						}
					}
					else
					{
						Draw_TextRect( "", r, Element.ALIGN_CENTER, 1 );
					}
				}
				fX += fTable[n];
			}
			
			fTop += 0.5f;
		}
		
		Draw_SetFontAndSize(m_szFontInput, 7);
		// This area starts at the second row (8.05 + 0.5) and is 1 cm tall, covering the merged
		// cell in rows 1 and 2.
		r = PrintCalculateOffset(fTable[0]+fLeft+fTable[1], 8.50f, fTable[2], 1);
		Draw_TextRect( "If Warning/Advice\nNotice isssued, insert\nSerial No above *", r, Element.ALIGN_CENTER, 1 );
		
		//Table - Page 1 - Safety Checks
		fTable[0] = 0;
		fTable[1] = 1.0f;

		fTotal = 0;
		for( int n=0; n<2; n++ )
		{
			fTotal += fTable[n];
		}
		// The total is f1 + 2.6, the same as the warning-notice table, so the right-hand column
		// lines up.
		fTable[0] = f1 + 1.6f;
		fTotal += fTable[0];
		fWidth = fTotal;
		
		// Seven rows of 0.5 cm give the 3.5 cm fill height.
		r = PrintCalculateOffset(fTable[0]+fLeft, 10.20f, fTotal - fTable[0], 3.50f);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r);
		
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);
		fTop = 10.20f;
		for( int nY=0; nY<7; nY++ )
		{
			if( m_bPrintStriped )
			{
				if( nY%2 != 0 )
				{
					r = PrintCalculateOffset( fTable[0]+fLeft, fTop, fWidth - fTable[0], 0.5f);
		
					//Erase the rect
					Draw_SetLineWidth(0);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(r);
					//Restore the line style
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}

			float fX = fLeft;
			for( int n=0; n<2; n++ )
			{
				Draw_SetFontAndSize(m_szFontInput, 8);
				Draw_SetTextColor(m_clrTextColour);
				
				r = PrintCalculateOffset(fX, fTop, fTable[n], 0.5f);
				
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );

				if( n == 1 )
				{
					Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );
				}
				if( nY == 6 )
				{
					Draw_Line( r.getLeft(), r.getTop() - r.getBottom(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom() ));
				}

				if( n == 0 )
				{
					Rectangle rText2 = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
					if( nY == 0 )
						Draw_TextRect("Gas booster(s)/compressor(s) operating correctly?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 1 )
						Draw_TextRect("Gas installation tightness test carried out (if yes see separate form)?", rText2, Element.ALIGN_LEFT, 1, true);
					else if( nY == 2 )
						Draw_TextRect("Gas installation pipework adequately supported?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 3 )
						Draw_TextRect("Gas installation pipework sleeved/labelled/painted as necessary?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 4 )
						Draw_TextRect("Flue system installed in accordance with appropriate standards?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 5 )
						Draw_TextRect("Flue termination(s) satisfactory?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 6 )
						Draw_TextRect("Fan-flue interlock operating correctly?", rText2, Element.ALIGN_LEFT, 1);
				}
				else
				{
					String szInfo = m_XmlCert.CertificateRead("Main", "SafetyChecks");
					if( szInfo.equals("") == false )
					{
						String szCurrent, a[] = szInfo.split("\\|");
						// SafetyChecks must hold exactly 7 fields, one per row. Any other count
						// draws nothing in the answer cell.
						if( a.length == 7 )
						{
							szCurrent = a[nY];
							
							if( szCurrent.equals(" ") )
								szCurrent = "";
						
							Draw_TickRect( szCurrent, 0, r, 1, 1 );
						}
					}
					else
					{
						Draw_TextRect( "", r, Element.ALIGN_CENTER, 1 );
					}
				}
				fX += fTable[n];
			}
			
			fTop += 0.5f;
		}
		
		
		//Table - Page 1 - Ventilation
		fTable[0] = 0;
		fTable[1] = 1.0f;

		fTotal = 0;
		for( int n=0; n<2; n++ )
		{
			fTotal += fTable[n];
		}
		fTable[0] = f1 + 1.6f;
		fTotal += fTable[0];
		fWidth = fTotal;
		
		r = PrintCalculateOffset(fTable[0]+fLeft, 14.35f, fTotal - fTable[0], 3.50f);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(r);

		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}

		Draw_SetLineWidth(0.5f);
		fTop = 14.35f;
		for( int nY=0; nY<7; nY++ )
		{
			if( m_bPrintStriped )
			{
				if( nY%2 != 0 )
				{
					r = PrintCalculateOffset( fTable[0]+fLeft, fTop, fWidth - fTable[0], 0.5f);
		
					//Erase the rect
					Draw_SetLineWidth(0);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(r);
					//Restore the line style
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}
			
			float fX = fLeft;
			for( int n=0; n<2; n++ )
			{
				Draw_SetFontAndSize(m_szFontInput, 8);
				Draw_SetTextColor(m_clrTextColour);
				
				r = PrintCalculateOffset(fX, fTop, fTable[n], 0.5f);
								
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft(), (r.getTop() - r.getBottom()) );
				Draw_Line( r.getLeft(), r.getTop(), r.getLeft()+r.getRight(), r.getTop() );


				if( n == 1 )
				{
					Draw_Line( r.getLeft()+r.getRight(), r.getTop(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom()) );
				}
				if( nY == 6 )
				{
					Draw_Line( r.getLeft(), r.getTop() - r.getBottom(), r.getLeft()+r.getRight(), (r.getTop() - r.getBottom() ));
				}

				if( n == 0 )
				{
					Rectangle rText2 = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
					// Rows 0 and 1 share one heading, drawn only on row 0, and each row gets its
					// own sub-label.
					if( (nY == 0) || (nY == 1) )
					{
						if( nY == 0 )
							Draw_TextRect("1. Plant room/compartment ventilation", rText2, Element.ALIGN_LEFT, 1);
						// The sub-label is indented 5 cm inside the label cell so it sits to the
						// right of the heading line.
						Rectangle rText3 = PrintCalculateIncrease(5.0f, 0, 0, 0, rText2);
						if( nY == 0 )
							Draw_TextRect("low-level free area (cm2)", rText3, Element.ALIGN_LEFT, 1);
						else
							Draw_TextRect("high-level free area (cm2)", rText3, Element.ALIGN_LEFT, 1);
					}
					else if( nY == 2 )
						Draw_TextRect("Is ventilation satisfactory Yes/No? (If No see Details of remedial work)", rText2, Element.ALIGN_LEFT, 1, true);
					else if( (nY == 3) || (nY == 4) )
					{
						if( nY == 3 )
							Draw_TextRect("2. Mechanical ventilation flow rate", rText2, Element.ALIGN_LEFT, 1);
						// This indent is 5.5 cm, further than the 5 cm used for the free-area
						// rows.
						Rectangle rText3 = PrintCalculateIncrease(5.5f, 0, 0, 0, rText2);
						if( nY == 3 )
							Draw_TextRect("inlet (m3/S)", rText3, Element.ALIGN_LEFT, 1);
						else
							Draw_TextRect("extract (m3/S)", rText3, Element.ALIGN_LEFT, 1);
					}
					else if( nY == 5 )
						Draw_TextRect("Mechanical ventilation interlock operating correctly?", rText2, Element.ALIGN_LEFT, 1);
					else if( nY == 6 )
						Draw_TextRect("Is ventilation satisfactory Yes/No? (If No see Details of remedial work)", rText2, Element.ALIGN_LEFT, 1, true);
				}
				else
				{
					String szInfo = m_XmlCert.CertificateRead("Main", "VentilationType");
					
					if( szInfo.equals("") == false )
					{
						String szCurrent, a[] = szInfo.split("\\|");
						// Seven fields, one per row.
						if( a.length == 7 )
						{
							szCurrent = a[nY];
							
							if( szCurrent.equals(" ") )
								szCurrent = "";
						
							// Rows 0, 1, 3 and 4 hold measured areas or flow rates and are drawn
							// as text; the yes/no rows are drawn as ticks.
							if( (nY == 0) || (nY == 1) || (nY == 3) || (nY == 4) )
								Draw_TextRect(szCurrent, r, Element.ALIGN_CENTER, 1);
							else
								Draw_TickRect( szCurrent, 0, r, 1, 1 );
						}
					}
					else
					{
						Draw_TextRect( "", r, Element.ALIGN_CENTER, 1 );
					}
				}
				fX += fTable[n];
			}
			
			fTop += 0.5f;
		}
		
		// Only the two work-detail tags are drawn with m_bPrintAutoNA set. The organisation and
		// signature tags after them have it cleared.
		m_bPrintAutoNA = true;
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "DetailsOfWork") );
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "DetailsOfRemedial") );
		m_bPrintAutoNA = false;

		szInst2 = m_XmlCert.CertificateRead("Organisation1", "Name" );
		szInst3 = m_XmlCert.CertificateRead("Organisation1", "Address1" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		szInst3 = m_XmlCert.CertificateRead("Organisation1", "Address2" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		szInst3 = m_XmlCert.CertificateRead("Organisation1", "Address3" );
		if( szInst3.equals("") == false )
		{
			if( szInst2.equals("") == false )
				szInst2 += "\n";
			szInst2 += szInst3;
		}
		Draw_TextTag("%7%", szInst2 );
		szInst1 = m_XmlCert.CertificateRead("Organisation1", "PostCode" );
		Draw_TextTag("%8%", szInst1 );
		szInst1 = m_XmlCert.CertificateRead("Organisation1", "GasNo" );
		Draw_TextTag("%9%", szInst1 );
		szInst1 = m_XmlCert.CertificateRead("Organisation1", "Telephone" );
		Draw_TextTag("%11%", szInst1 );
		
		ItemEngineer itemEng = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%12%", itemEng.szName );
		Draw_TextTag("%10%", itemEng.szGasIDNo );
		
		// An engineer named "N/A" gets "N/A" in place of both the signature and the date. An empty
		// name draws neither.
		if( itemEng.szName.equals("N/A") == true )
		{
			Draw_TextTag("%13%", "N/A" );
			Draw_TextTag("%14%", "N/A" );
		}
		else if( itemEng.szName.equals("") == false )
		{
			// The signature is looked up by the engineer's name plus ".signature".
			Draw_Signature("%13%", itemEng.szName + ".signature");
			Draw_TextTag("%14%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")));
		}
			
		szInst3 = m_XmlCert.CertificateRead("Main", "ReceivedName" );
		Draw_TextTag("%15%", szInst3 );
		
		szInst1 = m_XmlCert.CertificateRead("Certificates","DateCreated" );
		// The customer signature file is named by the certificate's creation date and lives in the
		// templates or certificates folder, depending on the Template flag.
		if( m_XmlCert.CertificateRead("Certificates", "Template").equals("1") )
			Draw_Signature("%16%", "templates/" + szInst1 + ".signature");
		else
			Draw_Signature("%16%", "certificates/" + szInst1 + ".signature");
		
		// The receipt date is drawn only when a receiver name has been entered.
		if( szInst3.equals("") == false )
			Draw_TextTag("%17%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign2")) );
		
		// The method leaves m_bPrintAutoNA set on exit.
		m_bPrintAutoNA = true;
	}

}
