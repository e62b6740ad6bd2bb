package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	public static int PRINT_MODE_ECONOMY = 2;
	
	ItemCertInfo m_XmlCert = null;
	
	Document m_Document;
	
	int m_nPrintMode;
	Rectangle m_rcMargins;
	
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrTextColour;

	boolean m_bPrintStriped;
	boolean m_bPrintTriangleLeft;
	boolean m_bPrintCertNo;
	boolean m_bPrintAutoNA;
	
	//
	//  Font to be used for standard template text
	//
	String 		m_szFontBack;
	
	//
	//  Font to be used for user input text
	//
	String 		m_szFontInput;
	float 		m_fFontSizeInput;

	
	//***************************************************************************************************************************
	public void DrawCert_FireAlarmDeviceList_Page1( ItemPrintPage ItemPage)  
	//***************************************************************************************************************************
	{
		String szLine;
	
		if( m_bPrintCertNo )
			Draw_TextTag("%CertNo%" , m_XmlCert.CertificateRead( "Certificates", "CertNumber" ) ); 
				
		// Auto "N/A" is switched off for client, installation and organisation details and on for
		// the data fields. The flag is left true on exit, so later drawing keeps that default.
		m_bPrintAutoNA = false;

		Draw_TextTag("%1%"		 	, m_XmlCert.CertificateRead( "Certificates", "ClientName" ) );
		
		szLine = m_XmlCert.CertificateRead( "Certificates", "ClientAddress1" ) ;
		String szLineB = m_XmlCert.CertificateRead( "Certificates", "ClientAddress2" ) ;
		// Each address part is appended only if it is not empty, and a ", " is added only when
		// text already exists. For example "", "High St", "", "AB1" gives "High St, AB1" with no
		// stray separators.
		if( !szLineB.equals( "" ) )
		{
			if( !szLine.equals( "" ) )
				szLine += ", ";
			szLine += szLineB;
		}
		szLineB = m_XmlCert.CertificateRead( "Certificates", "ClientAddress3" ) ;
		if( !szLineB.equals( "" ) )
		{
			if( !szLine.equals( "" ) )
				szLine += ", ";
			szLine += szLineB;
		}
		szLineB = m_XmlCert.CertificateRead( "Certificates", "ClientPostCode" ) ; 
		if( !szLineB.equals( "" ) )
		{
			if( !szLine.equals( "" ) )
				szLine += ", ";
			szLine += szLineB;
		}
		Draw_TextTag("%2%"		 	, szLine);
		
		szLine = m_XmlCert.CertificateRead( "Certificates", "InstallationName" );
		szLineB = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress1" ) ;
		if( !szLineB.equals( "" ) )
		{
			if( !szLine.equals( "" ) )
				szLine += ", ";
			szLine += szLineB;
		}
		szLineB = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress2" ) ;
		if( !szLineB.equals( "" ) )
		{
			if( !szLine.equals( "" ) )
				szLine += ", ";
			szLine += szLineB;
		}
		szLineB = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress3" ) ;
		if( !szLineB.equals( "" ) )
		{
			if( !szLine.equals( "" ) )
				szLine += ", ";
			szLine += szLineB;
		}
		szLineB = m_XmlCert.CertificateRead( "Certificates", "InstallationPostCode" ) ;
		if( !szLineB.equals( "" ) )
		{
			if( !szLine.equals( "" ) )
				szLine += ", ";
			szLine += szLineB;
		}
		Draw_TextTag("%3%"		 	, szLine);
		
		m_bPrintAutoNA = true;
		
		Draw_ListFireDevices( ItemPage );
				
		Draw_TextTag("%4%"		 	, m_XmlCert.CertificateRead( "Main", "Comments" )  );
		
		m_bPrintAutoNA = false;
		
		Draw_TextTag("%5%"		 	, m_XmlCert.CertificateRead( "Organisation1", "Name" )  );

		String szOrgAddress = m_XmlCert.CertificateRead( "Organisation1", "Address1" );
		String szLineSec = m_XmlCert.CertificateRead( "Organisation1", "Address2" ) ;
		if( !szLineSec.equals( "" ) )
		{
			if( !szOrgAddress.equals( "" ) )
				szOrgAddress += "\n";
			szOrgAddress += szLineSec;
		}
		szLineSec = m_XmlCert.CertificateRead( "Organisation1", "Address3" ) ;
		if( !szLineSec.equals( "" ) )
		{
			if( !szOrgAddress.equals( "" ) )
				szOrgAddress += "\n";
			szOrgAddress += szLineSec;
		}
		Draw_TextTag("%6%"		 	, szOrgAddress  );
		
		Draw_TextTag("%7%"		 	, m_XmlCert.CertificateRead( "Organisation1", "PostCode" )  );
		Draw_TextTag("%8%"		 	, m_XmlCert.CertificateRead( "Organisation1", "RegistrationNo" )  );
		Draw_TextTag("%9%"		 	, m_XmlCert.CertificateRead( "Organisation1", "Telephone" )  );
		
		ItemEngineer engineer = m_XmlCert.GetEngineer( "NameID1" );

		Draw_TextTag("%10%"		 	, engineer.szName  );
		Draw_TextTag("%11%"		 	, engineer.szPosition  );
		// An engineer named "N/A" gets "N/A" in both the signature and date slots. An empty name
		// draws neither, leaving both blank. Any other name draws the image from the file
		// "<name>.signature".
		if( engineer.szName.equals( "N/A" ) )
		{
			Draw_TextTag("%12%"		 	, "N/A"  );
			Draw_TextTag("%13%"		 	, "N/A" );
		}
		else if( !engineer.szName.equals( "" ) )
		{
			Draw_Signature("%12%" 		, engineer.szName + ".signature" );
			Draw_TextTag("%13%"		 	, Common.GetDateUK( m_XmlCert.CertificateRead( "Main", "DateSign1" ) ) );
		}
		
		m_bPrintAutoNA = true;
	}
	
	
	//***************************************************************************************************************************
	public void DrawCert_FireAlarmDeviceList_Page1_Continuation( ItemPrintPage ItemPage )  
	//***************************************************************************************************************************
	{		
		// Continuation pages only draw further device rows. No header or signature tags are filled
		// in.
		Draw_ListFireDevices( ItemPage );
	}
	
	
	//***************************************************************************************************************************
	public void DrawCert_SolarPVArrayTest_Page1( ItemPrintPage ItemPage )  
	//***************************************************************************************************************************
	{
		if( m_bPrintCertNo )
			Draw_TextTag("%CertNo%" , m_XmlCert.CertificateRead( "Certificates", "CertNumber" ) ); 
				
		m_bPrintAutoNA = false;

		String szClient = m_XmlCert.CertificateRead( "Certificates", "ClientName" );
		String szAddress = m_XmlCert.CertificateRead( "Certificates", "ClientAddress1" ) ;
		if( !szAddress.equals( "" ) )
		{
			if( !szClient.equals( "" ) )
				szClient += ", ";
			szClient += szAddress;
		}
		szAddress = m_XmlCert.CertificateRead( "Certificates", "ClientAddress2" ) ;
		if( !szAddress.equals( "" ) )
		{
			if( !szClient.equals( "" ) )
				szClient += ", ";
			szClient += szAddress;
		}
		szAddress = m_XmlCert.CertificateRead( "Certificates", "ClientAddress3" ) ;
		if( !szAddress.equals( "" ) )
		{
			if( !szClient.equals( "" ) )
				szClient += ", ";
			szClient += szAddress;
		}
		szAddress = m_XmlCert.CertificateRead( "Certificates", "ClientPostCode" ) ; 
		if( !szAddress.equals( "" ) )
		{
			if( !szClient.equals( "" ) )
				szClient += ", ";
			szClient += szAddress;
		}
		Draw_TextTag("%1%"		 	, szClient );
		
		String szInstallation = m_XmlCert.CertificateRead( "Certificates", "InstallationName" );
		String szInstallationAddress = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress1" ) ;
		if( !szInstallationAddress.equals( "" ) )
		{
			if( !szInstallation.equals( "" ) )
				szInstallation += ", ";
			szInstallation += szInstallationAddress;
		}
		szInstallationAddress = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress2" ) ;
		if( !szInstallationAddress.equals( "" ) )
		{
			if( !szInstallation.equals( "" ) )
				szInstallation += ", ";
			szInstallation += szInstallationAddress;
		}
		szInstallationAddress = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress3" ) ;
		if( !szInstallationAddress.equals( "" ) )
		{
			if( !szInstallation.equals( "" ) )
				szInstallation += ", ";
			szInstallation += szInstallationAddress;
		}
		szInstallationAddress = m_XmlCert.CertificateRead( "Certificates", "InstallationPostCode" ) ;
		if( !szInstallationAddress.equals( "" ) )
		{
			if( !szInstallation.equals( "" ) )
				szInstallation += ", ";
			szInstallation += szInstallationAddress;
		}
		Draw_TextTag("%2%"		 	, szInstallation );
		
		m_bPrintAutoNA = true;
	
		String szType = m_XmlCert.CertificateRead( "Main", "Type" );
		// The same stored Type value is checked against options 0 and 1, ticking one of the two
		// boxes.
		Draw_TickTag( "%3%", szType, 0 );
		Draw_TickTag( "%4%", szType, 1 );
		Draw_TextTag( "%5%"	, m_XmlCert.CertificateRead( "Main", "TestInstruments" )  );
		Draw_TextTag( "%6%"	, m_XmlCert.CertificateRead( "Main", "Description" )  );
		Draw_TextTag( "%7%"	, m_XmlCert.CertificateRead( "Main", "Comments" )  );
		
		m_bPrintAutoNA = false;
		
		Draw_TextTag("%8%"		 	, m_XmlCert.CertificateRead( "Organisation1", "Name" )  );

		String szOrgAddress = m_XmlCert.CertificateRead( "Organisation1", "Address1" );
		String szLineSec = m_XmlCert.CertificateRead( "Organisation1", "Address2" ) ;
		if( !szLineSec.equals( "" ) )
		{
			if( !szOrgAddress.equals( "" ) )
				szOrgAddress += "\n";
			szOrgAddress += szLineSec;
		}
		szLineSec = m_XmlCert.CertificateRead( "Organisation1", "Address3" ) ;
		if( !szLineSec.equals( "" ) )
		{
			if( !szOrgAddress.equals( "" ) )
				szOrgAddress += "\n";
			szOrgAddress += szLineSec;
		}
		Draw_TextTag("%9%"		 	, szOrgAddress  );
		
		Draw_TextTag("%10%"		 	, m_XmlCert.CertificateRead( "Organisation1", "PostCode" )  );
		Draw_TextTag("%11%"		 	, m_XmlCert.CertificateRead( "Organisation1", "RegistrationNo" )  );
		Draw_TextTag("%12%"		 	, m_XmlCert.CertificateRead( "Organisation1", "Telephone" )  );
		
		ItemEngineer engineer = m_XmlCert.GetEngineer( "NameID1" );

		Draw_TextTag("%13%"		 	, engineer.szName  );
		Draw_TextTag("%14%"		 	, engineer.szPosition  );
		if( engineer.szName.equals( "N/A" ) )
		{
			Draw_TextTag("%15%"		 	, "N/A"  );
			Draw_TextTag("%16%"		 	, "N/A" );
		}
		else if( !engineer.szName.equals( "" ) )
		{
			Draw_Signature("%15%" 		, engineer.szName + ".signature" );
			Draw_TextTag("%16%"		 	, Common.GetDateUK( m_XmlCert.CertificateRead( "Main", "DateSign1" ) ) );
		}
		
		m_bPrintAutoNA = true;

		//
		//  Draw Table here
		//
		
		final int nColumns = 10;
		float aWidths[] = new float[nColumns];
		
		m_bPrintAutoNA = false;
		
		//
		//  Description 		: 3.3cm
		//  Row titles			: 3.3cm
		//	Strings 1 to 6		: share the remaining width
		//
		aWidths[0] = 3.3f;
		aWidths[1] = 3.3f;
		aWidths[2] = 0.00f;
		aWidths[3] = 0.00f;
		aWidths[4] = 0.00f;
		aWidths[5] = 0.00f;
		aWidths[6] = 0.00f;
		aWidths[7] = 0.00f;
		
		float fSum = 0.0f;
		// Only the first eight entries are summed and drawn, although nColumns allocates ten.
		// Entries 8 and 9 stay zero and are never used.
		for( int ii = 0; ii < 8; ii++ )
			fSum += aWidths[ii];
		
		//
		//  Share the remaining width between the six string columns
		//
		
		float fWidth = m_Document.getPageSize().getWidth() - ( m_rcMargins.getLeft() + m_rcMargins.getRight() );		//  px
		// 28.346457 is points per centimetre (72 / 2.54). The widths in aWidths are in cm and the
		// page width is in points, so the fixed columns are converted to points, subtracted, and
		// the remainder converted back to cm. For example, a 595pt page with 28pt margins each
		// side gives 539pt; 539 - 6.6*28.35 = 351.9pt, which is about 12.41cm, or about 2.07cm per
		// string column.
		float fWidthRemaining = (fWidth - 28.346457f * fSum) / 28.346457f;		//  cm -> px, then px -> cm
		float fColumn = fWidthRemaining / 6.0f;
		// Each string column is trimmed by 0.02cm, so the six columns total 0.12cm under the
		// available width. This keeps the right-hand line inside the margin after float rounding
		// and the 0.05cm start offset.
		fColumn -= 0.02f;
		
		aWidths[2] = fColumn;
		aWidths[3] = fColumn;
		aWidths[4] = fColumn;
		aWidths[5] = fColumn;
		aWidths[6] = fColumn;
		aWidths[7] = fColumn;
		
		// fSum now covers all eight columns in cm. The background fill and the stripes use fSum
		// minus the first two columns, so it must include the string widths before the body is
		// drawn.
		fSum += ( aWidths[2] + aWidths[3] + aWidths[4] + aWidths[5] + aWidths[6] + aWidths[7] );
		
		//
		//  Table header
		//
		
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash( 3, 7 );
			Draw_SetStrokeColor( 0, 0, 0 );
		}
		else
		{
			Draw_SetLineDash( 0, 0 );
			Draw_SetStrokeColor( m_clrLineColour );
		}
		
		Draw_SetLineWidth(0.5f);		//  Points
		Draw_SetFontAndSize( m_szFontBack + "-Bold", 9.0f );
		
		Rectangle rcHeaderRect;
		float fStartX = 0.05f;		//  Start just 0.5mm inside margin
		// The header starts at 6.85cm and is 0.5cm tall, so it ends at 7.40cm, where fOffsetCellY
		// starts the body. Moving one of these values without the other leaves a gap or overlap.
		float fStartY = 6.85f + 0.05f;
		
		for( int ii = 0; ii < 8; ii++ )
		{
			final float fHeaderHeight = 0.50f;
			rcHeaderRect = PrintCalculateOffset( fStartX, fStartY, aWidths[ii], fHeaderHeight );
			
			if( ii == 0 )
			{
				// The caption is inset 0.5cm, and the rectangle is then moved back by the same
				// amount so the cell lines below use the original left edge.
				Rectangle rc = PrintCalculateIncrease( +0.50f, 0.0f, 0.0f, 0.0f, rcHeaderRect );
				Draw_TextRect("STRING", rc, 0, 1 );
				rcHeaderRect = PrintCalculateIncrease( -0.50f, 0.0f, 0.0f, 0.0f, rc );
			}
			else
			{
				// Column 1 has no header text and no left line, so the "STRING" caption in column
				// 0 reads across both title columns. Columns 2..7 are labelled 1..6.
				if( ii != 1 )
					Draw_TextRect( Integer.toString( ii - 1 ), rcHeaderRect, 1, 1 );
			}
			
			//  The first column gets the triangle instead of its cell lines
			if( ii != 0 || !m_bPrintTriangleLeft )
			{
				if( ii != 1 )
					Draw_Line( rcHeaderRect.getLeft(), rcHeaderRect.getTop(), rcHeaderRect.getLeft(), rcHeaderRect.getTop() - (rcHeaderRect.getBottom()) );
				Draw_Line( rcHeaderRect.getLeft(), rcHeaderRect.getTop(), rcHeaderRect.getLeft() + (rcHeaderRect.getRight()), rcHeaderRect.getTop() );
				
				if( ii == 7 )
					Draw_Line( rcHeaderRect.getLeft() + (rcHeaderRect.getRight()), rcHeaderRect.getTop(), rcHeaderRect.getLeft() + (rcHeaderRect.getRight()), rcHeaderRect.getTop() - (rcHeaderRect.getBottom()) );
			}
				
			// With the triangle option, column 0's header cell lines are replaced by a short top
			// line and a left line inset by 0.4cm, plus a diagonal across the 0.4cm corner square.
			if( ii == 0 && m_bPrintTriangleLeft )
			{
				Rectangle rcTriangleLine = PrintCalculateIncrease( +0.40f, 0.0f, 0.0f, 0.0f, rcHeaderRect );
				Draw_Line( rcTriangleLine.getLeft(), rcTriangleLine.getTop(), rcTriangleLine.getLeft() + (rcTriangleLine.getRight()), rcTriangleLine.getTop() );
				
				rcTriangleLine = PrintCalculateIncrease( -0.40f, +0.40f, 0.0f, 0.0f, rcTriangleLine );
				Draw_Line( rcTriangleLine.getLeft(), rcTriangleLine.getTop(), rcTriangleLine.getLeft(), rcTriangleLine.getTop() - (rcTriangleLine.getBottom()) );
			
				rcTriangleLine = PrintCalculateOffset( fStartX, fStartY, 0.40f, 0.40f );
				Draw_Line( rcTriangleLine.getLeft(), rcTriangleLine.getTop() - (rcTriangleLine.getBottom()), rcTriangleLine.getLeft() + (rcTriangleLine.getRight()), rcTriangleLine.getTop() );
			}

			fStartX += aWidths[ii];
		}
		
		//
		//  Table Body
		//

		fStartX = 0.05f;
		
		final int nCellRows = 24;				//  rows
		final float fCellHeight = 0.55f;		//  cm

		final float fOffsetCellY = 7.40f;		//  cm
		
		//  Background fill behind the string columns
		float fTopTableY = fOffsetCellY;

		// One fill of stripe colour 1 covers all 24 rows of the string columns. Odd rows are then
		// painted over with colour 2 when striping is on.
		Rectangle rcStripedRect = PrintCalculateOffset( fStartX + aWidths[0] + aWidths[1], fTopTableY, fSum - aWidths[0] - aWidths[1], fCellHeight*nCellRows );
		
		Draw_SetLineWidth( 0.0f );
		Draw_SetStrokeColor( m_clrStiped1Colour );
		Draw_SetFillColor( m_clrStiped1Colour );
		Draw_RectFill( rcStripedRect );
		
		//
		//  Next, draw the grid lines and cell text
		//
		
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash( 3, 7 );
			Draw_SetStrokeColor( 0, 0, 0 );
		}
		else
		{
			Draw_SetLineDash( 0, 0 );
			Draw_SetStrokeColor( m_clrLineColour );
		}
		
		Draw_SetLineWidth(0.5f);		//  Points
		
		fTopTableY = fOffsetCellY;

		for( int ii = 0; ii < nCellRows; ii++ )
		{
			// The stripe is filled before the row's grid lines and text, so the lines are drawn on
			// top of it. Drawing it afterwards would hide them.
			if( m_bPrintStriped && (ii % 2 != 0) )
			{
				rcStripedRect = PrintCalculateOffset( fStartX + aWidths[0] + aWidths[1], fTopTableY, fSum - aWidths[0] - aWidths[1], fCellHeight );
			
				Draw_SetLineWidth( 0.0f );
				Draw_SetStrokeColor( m_clrStiped2Colour );
				Draw_SetFillColor( m_clrStiped2Colour );
				Draw_RectFill( rcStripedRect );
				
				Draw_SetLineWidth(0.5f);		//  Points
				// Restoring the line colour here always uses m_clrLineColour, even in economy
				// mode.
				Draw_SetStrokeColor( m_clrLineColour );
			}
			
			float fStartCellX = fStartX;

			for( int rr = 0; rr < 8; rr++ )
			{
				Draw_SetFontAndSize( m_szFontInput, m_fFontSizeInput );
				Draw_SetTextColor( m_clrTextColour );

				Rectangle rcCellRect = PrintCalculateOffset( fStartCellX, fTopTableY, aWidths[rr], fCellHeight );
				
				//
				//  Lines are drawn left-to-right
				//
				
				if( rr == 1 )
				{
					//  Do not draw line in the rows that have no title in column 1
					if( ii != 14 && ii != 18 && ii != 19 && ii != 20 && ii != 21 && ii != 22 && ii != 23 )
						Draw_Line( rcCellRect.getLeft(), rcCellRect.getTop(), rcCellRect.getLeft(), rcCellRect.getTop() - (rcCellRect.getBottom()) );
				}
				else
					Draw_Line( rcCellRect.getLeft(), rcCellRect.getTop(), rcCellRect.getLeft(), rcCellRect.getTop() - (rcCellRect.getBottom()) );
				
				if( rr == 0 )
				{
					//  Do not draw the top line in rows that continue a section
					if( ii != 1 && ii != 3 && ii != 5 && ii != 6 && ii != 7 && ii != 9 && ii != 10 && ii != 12 && ii != 13 && ii != 16 && ii != 17 )
						Draw_Line( rcCellRect.getLeft(), rcCellRect.getTop(), rcCellRect.getLeft() + (rcCellRect.getRight()), rcCellRect.getTop() );
				}
				else
					Draw_Line( rcCellRect.getLeft(), rcCellRect.getTop(), rcCellRect.getLeft() + (rcCellRect.getRight()), rcCellRect.getTop() );
				
				if( rr == 7 )
					Draw_Line( rcCellRect.getLeft() + (rcCellRect.getRight()), rcCellRect.getTop(), rcCellRect.getLeft() + (rcCellRect.getRight()), rcCellRect.getTop() - (rcCellRect.getBottom()) );
				
				// Only the last row draws its own bottom line. Every other row's bottom is the
				// next row's top line.
				if( ii == 23 )
					Draw_Line( rcCellRect.getLeft(), rcCellRect.getTop() - (rcCellRect.getBottom()), rcCellRect.getLeft() + (rcCellRect.getRight()), rcCellRect.getTop() - (rcCellRect.getBottom()) );
				
				if( rr == 0 )
				{
					//  Section titles span the first two columns
					Rectangle rcTextRect = PrintCalculateOffset( fStartCellX + 0.10f, fTopTableY, aWidths[0] + aWidths[1], fCellHeight );
					
					if( ii == 0 )
						Draw_TextRect("Array", rcTextRect, 0, 1 );
					else if( ii == 1 )
					{
						//  No text
					}
					else if( ii == 2 )
					{
						//  Two lines of text over two rows
						Rectangle rcThisRect = PrintCalculateOffset( fStartCellX + 0.10f, fTopTableY, aWidths[0] + aWidths[1], fCellHeight * 2.0f );
						Draw_TextRect("Array parameters\n(as specified)", rcThisRect, 0, 4 );					
					}
					else if( ii == 3 )
					{
						//  No text - lines only - Strings input here
					}
					else if( ii == 4 )
					{
						//  Two lines of text over two rows
						Rectangle rcThisRect = PrintCalculateOffset( fStartCellX + 0.10f, fTopTableY, aWidths[0] + aWidths[1], fCellHeight * 2.0f );
						Draw_TextRect("String over-current\nprotective device", rcThisRect, 0, 4 );					
					}
					else if( ii == 5 || ii == 6 || ii == 7 )
					{
						//  No text - lines only - Strings input here
					}
					else if( ii == 8 )
					{
						Draw_TextRect("Wiring", rcTextRect, 0, 1 );
					}
					else if( ii == 9 || ii == 10 )
					{
						//  No text - lines only - Strings input here
					}
					else if( ii == 11 )
					{
						Draw_TextRect("String test", rcTextRect, 0, 1 );
					}
					else if( ii == 12 || ii == 13 )
					{
						//  No text - lines only
					}
					else if( ii == 14 )
					{
						Draw_TextRect("Polarity Check", rcTextRect, 0, 1 );
					}
					else if( ii == 15 )
					{
						//  Two lines of text over two rows
						Rectangle rcThisRect = PrintCalculateOffset( fStartCellX + 0.10f, fTopTableY, aWidths[0] + aWidths[1], fCellHeight * 2.0f );
						Draw_TextRect("Array insulation\nresistance", rcThisRect, 0, 4 );					
					}
					else if( ii == 16 || ii == 17 )
					{
						//  No text
					}
					else if( ii == 18 )
					{
						Draw_TextRect("Earth Continuity (where fitted)", rcTextRect, 0, 1 );
					}
					else if( ii == 19 )
					{
						Draw_TextRect("Switchgear functioning correctly", rcTextRect, 0, 1 );
					}
					else if( ii == 20 )
					{
						Draw_TextRect("Inverter make/model", rcTextRect, 0, 1 );
					}
					else if( ii == 21 )
					{
						Draw_TextRect("Inverter serial number", rcTextRect, 0, 1 );
					}
					else if( ii == 22 )
					{
						Draw_TextRect("Inverter functioning correctly", rcTextRect, 0, 1 );
					}
					else if( ii == 23 )
					{
						Draw_TextRect("Loss of mains test", rcTextRect, 0, 1 );
					}
				}
				else if( rr == 1 )
				{
					Rectangle rcTextRect = PrintCalculateIncrease( 0.10f, 0.0f, 0.0f, 0.0f, rcCellRect );

					if( ii == 0 )
						Draw_TextRect("Module", rcTextRect, 0, 1 );
					else if( ii == 1 )
						Draw_TextRect("Quantity", rcTextRect, 0, 1 );
					else if( ii == 2 )
						Draw_TextRect("Voc (stc)", rcTextRect, 0, 1 );
					else if( ii == 3 )
						Draw_TextRect("Isc (stc)", rcTextRect, 0, 1 );
					else if( ii == 4 )
						Draw_TextRect("Type", rcTextRect, 0, 1 );
					else if( ii == 5 )
						Draw_TextRect("Rating (A)", rcTextRect, 0, 1 );
					else if( ii == 6 )
						Draw_TextRect("D Rating (V)", rcTextRect, 0, 1 );
					else if( ii == 7 )
						Draw_TextRect("Capacity (kA)", rcTextRect, 0, 1 );
					else if( ii == 8 )
					{
						Draw_TextRect("Type", rcTextRect, 0, 1 );
					}
					else if( ii == 9 )
					{
						Draw_TextRect("Phase (mm2)", rcTextRect, 0, 1 );
					}
					else if( ii == 10 )
					{
						Draw_TextRect("Earth (mm2)", rcTextRect, 0, 1 );
					}
					else if( ii == 11 )
						Draw_TextRect("Voc (V)", rcTextRect, 0, 1 );
					else if( ii == 12 )
						Draw_TextRect("Isc (A)", rcTextRect, 0, 1 );
					else if( ii == 13 )
						Draw_TextRect("Irradiance", rcTextRect, 0, 1 );
					else if( ii == 14 )
					{
						//  No text
					}
					else if( ii == 15 )
						Draw_TextRect("Test Voltage (V)", rcTextRect, 0, 1 );
					else if( ii == 16 )
						Draw_TextRect("Pos - Earth (MO)", rcTextRect, 0, 1 );
					else if( ii == 17 )
						Draw_TextRect("Neg - Earth (MO)", rcTextRect, 0, 1 );
				}
				else
				{
					//  Each cell will hold a field for a value
					String szValue = m_XmlCert.CertificateRead("Main", "StringTest" + Integer.toString(rr-1) );
					if( !szValue.equals( "" ) )
					{
						String aParts[] = szValue.split("\\|");
						// Each StringTest value holds one "|"-separated entry per body row, and
						// aParts[ii] is indexed by the row number 0..23. Anything other than 24 or
						// 25 parts is not drawn at all. A 25th part is accepted but never read.
						if( !(aParts.length == 24 || aParts.length == 25) )
						{
							//  Unexpected number of values - nothing drawn
						}
						else
						{
							String szAnswer = aParts[ii];
							// A single space stored for a row counts as an empty answer. Split on
							// "|" keeps that space, so it is cleared here before drawing.
							if( szAnswer.equals( " " ) )
								szAnswer = "";
							Draw_TextRect( szAnswer, rcCellRect, 1, 1 );
						}
					}
					else
						Draw_TextRect( "", rcCellRect, 1, 1 );
				}

				fStartCellX += aWidths[rr];
			}
			
			fTopTableY += fCellHeight;
		}
		
		m_bPrintAutoNA = true;
	}
	
}
