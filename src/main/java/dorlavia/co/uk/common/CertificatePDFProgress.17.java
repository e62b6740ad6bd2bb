package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

/**
 * Builds the certificate PDF pages as an AsyncTask; this part draws the circuit and test-result
 * grid, using the colours, fonts and print flags held in the fields below.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    public static int PRINT_MODE_ECONOMY = 2;
	CMYKColor m_clrLineColour ;
    CMYKColor m_clrTextColour ;
    CMYKColor m_clrBackColour ;
    CMYKColor m_clrStiped1Colour ;
    CMYKColor m_clrStiped2Colour ;
    CMYKColor m_clrTextWarningColour ;
	String m_szFontInput ;
    String m_szFontBack ;
    int m_nPrintMode ;

	float m_fFontSizeDB;
	boolean m_bPrintWarnings1;
	boolean m_bPrintNoPointsServed;
	boolean m_bPrintDBInsRes4Columns;
	boolean m_bPrintStriped;
    ItemCertInfo m_XmlCert = null;

	//-------------------------------------------------------------------------
	// CCircuitList
	//-------------------------------------------------------------------------
	public void Draw_List_17_3_CircuitsAndTestResults( ItemPrintPage pItem )
	{
	float dLeft = pItem.dItem1Left ;
	float dTop = pItem.dItem1Top ;
	float dWidth[] = new float[ 30 ] ;
	float fWidth = 0.0f ;
	float dCircuitNumberWidth ;
    float dCircuitDescriptionWidth ;

		// Sub-page 0 starts at the first item block and later sub-pages start at the second.
		if( pItem.nSubPage != 0 )
		{
			dLeft = pItem.dItem2Left ;
			dTop = pItem.dItem2Top ;
		}

		// Domestic certificate types use a narrower circuit number column. The label below also
		// drops "and phase" for these types.
		if( (pItem.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
				(pItem.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
				(pItem.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
			(pItem.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC) )
		{
			dCircuitNumberWidth = 0.7f ;
			dCircuitDescriptionWidth = 6.75f ;
		}
		else
		{
			dCircuitNumberWidth = 1.2f ;
			dCircuitDescriptionWidth = 6.25f ;
		}
		// This takes exactly the 1.0 + 1.0 that columns 20 and 22 get in 4-column mode, so the
		// table keeps its total width.
		if( ( m_bPrintDBInsRes4Columns == true ) )
		{
			dCircuitDescriptionWidth -= 2.0f ;
		}

		dWidth[ 0 ] = dCircuitNumberWidth  ;	// Test: Circuit Number
		dWidth[ 1 ] = dCircuitDescriptionWidth  ;	// Test: Circuit Description
		dWidth[ 2 ] = 0.5f ;	// test: Type of Wiring
		dWidth[ 3 ] = 0.7f ;	// test: Reference Method
		// When the column is hidden its width moves to the description, so the table keeps its
		// total width. Column 4 is still visited below with width 0.
		if( m_bPrintNoPointsServed == true )
			dWidth[ 4 ] = 0.7f ;	// Test: Number of Points Served
		else
		{
			dWidth[ 4 ] = 0.0f ;
			dWidth[ 1 ] += 0.7f ;
		}

		dWidth[ 5 ] = 0.8f ;	// test: Live
		dWidth[ 6 ] = 0.8f ;	// test: CPC
		dWidth[ 7 ] = 0.6f ;	// test: MDT
		dWidth[ 8 ] = 1.5f ;	// test: BS/EN
		dWidth[ 9 ] = 0.6f ;	// test: Type
		dWidth[ 10] = 0.7f ;	// test: Rating
		dWidth[ 11] = 0.6f ;	// test: Capacity
		dWidth[ 12] = 0.6f ;	// test: Operating current
		dWidth[ 13] = 0.9f ;	// test: Maximum Zs permitted
		dWidth[ 14] = 0.9f ;	// test: r1 Line
		dWidth[ 15] = 0.9f ;	// test: rn Neutral
		dWidth[ 16] = 0.9f ;	// test: r2
		dWidth[ 17] = 0.9f ;	// test: R1 + R2
		dWidth[ 18] = 1.0f ;	// test: R2
		dWidth[ 19] = 1.0f ;	// test: Live/Live
		if( m_bPrintDBInsRes4Columns == true )
			dWidth[ 20] = 1.0f ;	// test: Live/Neutral
		else
			dWidth[ 20] = 0.0f ;

		dWidth[ 21] = 1.0f ;	// test: Live/Earth
		if( m_bPrintDBInsRes4Columns == true )
			dWidth[ 22] = 1.0f ;	// test: Neutral/Earth
		else
			dWidth[ 22] = 0.0f ;
		dWidth[ 23] = 0.6f ;	// test: Polarity
		dWidth[ 24] = 0.8f ;	// test: Max Measured Elf
		dWidth[ 25] = 0.7f ;	// test: RCD Time @In
		dWidth[ 26] = 0.7f ;	// test: RDC Time @5In
		dWidth[ 27] = 0.7f ;	// test: RDC Button
		// The row width is the same whatever the flags, because each optional column gives its
		// width back to the description. For example, domestic types give 0.7+6.75 and other types
		// give 1.2+6.25, both 7.45. Points served off moves 0.7 into column 1. The 4-column mode
		// takes 2.0 from the description and adds 1.0 each to columns 20 and 22. All 28 widths
		// always add up to 26.45.
		for( int ii = 0 ; ii < 28 ; ii++ )
			fWidth += dWidth[ ii ] ;

		// List of Circuit Titles (Header)
		Draw_SetLineWidth( 0.5f ) ;
		// Economy mode strokes dashed black lines instead of the line colour. The same switch is
		// repeated for the body below.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor( m_clrLineColour ) ;
		}
		Draw_SetFontAndSize( m_szFontBack, 7 ) ;
		float dSubLeft = 0.0f ;
		// left edge of the second header row group (impedance columns)
		float dLine3Left = 0.0f ;
		float dLine1Drawn = 0.0f ;
		float dLine3Width = 0.0f ;
        float subLineLeft = 0.0f;
		for( int ii = 0 ; ii < 28 ; ii++ )
		{
			Rectangle rcCell = PrintCalculateOffset( dLeft, dTop, dWidth[ ii ], pItem.dHeaderHeight ) ;
			Draw_Line( rcCell.getLeft(), rcCell.getTop(), 
				rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
			// Only the last column closes the right edge of the header.
			if( ii == 27 )
			{
				Draw_Line( rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(),
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			// Grouped headers use a 0.8-high band at the top for the shared group title, then a
			// 2.0-high cell per column beneath it. The group's left edge and running width are
			// collected while walking the columns. The title is drawn once the last column of the
			// group is reached, so the order of the columns matters here.
			if( (ii == 5) || (ii == 6) )
			{
				if( ii == 5 ) 
				{
					subLineLeft = dLeft;
					dLine1Drawn = dWidth[ ii ] ;
				}
				else
					dLine1Drawn += dWidth[ ii ] ;
				if( ii == 6 )
				{
					Rectangle rcSub = PrintCalculateOffset( subLineLeft, dTop, dLine1Drawn, 0.8f ) ;
					rcSub = PrintCalculateIncrease( 0.0f, -0.05f, 0.0f, 0.0f, rcSub ) ;
					Draw_TextRect( "Circuit\nconductors:\ncsa", rcSub, 1, 1 ) ;
					// Moving back to the group rectangle makes the vertical line below start at
					// the group's left edge, not at column 6.
					rcCell = PrintCalculateIncrease( 0.0f, 0.05f, 0.0f, 0.0f, rcSub ) ;
				}
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
				rcCell = PrintCalculateOffset( dLeft, dTop + 0.8f, dWidth[ ii ], 2.0f ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(), 
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			else if( (ii == 8) || (ii == 9) || (ii == 10) || (ii == 11) )
			{
				if( ii == 8 )
				{
					dSubLeft = dLeft ;
					dLine1Drawn = dWidth[ ii ] ;
				}
				else
					dLine1Drawn += dWidth[ ii ] ;
				if( ii == 11 )
				{
					rcCell = PrintCalculateOffset( dSubLeft, dTop, dLine1Drawn, 0.8f ) ;
					Draw_TextRect( "Overcurrent protective\ndevices", rcCell, 1, 1 ) ;
				}
				// Here rcCell is still the full-height cell from the top of the loop, so one line
				// at the group's left edge runs through the title band.
				if( (ii == 8) )
				{
					Draw_Line( rcCell.getLeft(), rcCell.getTop(),
						rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
				}
				rcCell = PrintCalculateOffset( dLeft, dTop + 0.8f, dWidth[ ii ], 2.0f ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(), 
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			else if( ii == 12 )
			{
				Rectangle rcSub = PrintCalculateOffset( dLeft, dTop, dWidth[ ii ], 0.8f ) ;
				Draw_TextRect( "RCD", rcSub, 1, 1 ) ;
				Draw_Line( rcSub.getLeft(), rcSub.getTop(),
					rcSub.getLeft(), rcSub.getTop() - rcSub.getBottom() ) ;
				rcCell = PrintCalculateOffset( dLeft, dTop + 0.8f, dWidth[ ii ], 2.0f ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(), 
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			else if( (ii == 14) || (ii == 15) || (ii == 16) || (ii == 17) || (ii == 18) )
			{
				if( ii == 14 )
				{
					dSubLeft = dLeft ;
					dLine1Drawn = dWidth[ ii ] ;
				}
				else
					dLine1Drawn += dWidth[ ii ] ;
				if( ii == 18)
				{
					rcCell = PrintCalculateOffset( dSubLeft, dTop, dLine1Drawn, 0.8f ) ;
					Draw_TextRect( "Circuit impedances (Ohms)", rcCell, 1, 1 ) ;
				}
				if( (ii == 14) )
				{
					Draw_Line( rcCell.getLeft(), rcCell.getTop(),
						rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
				}
				// Impedance columns have three tiers: the title band (0.8), a sub-group band (0.8)
				// with 14-16 "ring" and 17-18 "all circuits", then 1.2 for each column name.
				Rectangle rcSub = PrintCalculateOffset( dLeft, dTop + 0.8f, dWidth[ ii ], 0.8f ) ;
				if( (ii == 14) || (ii == 15) || (ii == 16) )
				{
					if( ii == 14 )
					{
						dLine3Width = dWidth[ ii ] ;
						dLine3Left = dLeft ;
					}
					else
						dLine3Width += dWidth[ ii ] ;
					if( ii == 16 )
					{
						rcSub = PrintCalculateOffset( dLine3Left, dTop + 0.8f, dLine3Width, 0.8f ) ;
						Draw_TextRect( "Ring final circuits only\n(measured end to end)", rcSub, 1, 1 ) ;
					}
				}
				else
				{
					if( ii == 17 )
					{
						dLine3Width = dWidth[ ii ] ;
						dLine3Left = dLeft ;
					}
					else
						dLine3Width += dWidth[ ii ] ;
					if( ii == 18 )
					{
						rcSub = PrintCalculateOffset( dLine3Left, dTop + 0.8f, dLine3Width, 0.8f ) ;
						rcSub = PrintCalculateIncrease( 0.0f, -0.05f, 0.0f, 0.0f, rcSub ) ;
						Draw_TextRect( "All circuits\n(one column to be completed)", rcSub, 1, 1 ) ;
						rcSub = PrintCalculateIncrease( 0.0f, 0.05f, 0.0f, 0.0f, rcSub ) ;
					}
				}
				Draw_Line( rcSub.getLeft(), rcSub.getTop(),
					rcSub.getLeft() + rcSub.getRight(), rcSub.getTop() ) ;
				// The divider between the two sub-groups is drawn only at column 17, its first
				// column.
				if( ii == 17 )
				{
					Draw_Line( rcSub.getLeft(), rcSub.getTop(),
						rcSub.getLeft(), rcSub.getTop() - rcSub.getBottom() ) ;
				}
				rcCell = PrintCalculateOffset( dLeft, dTop + 1.6f, dWidth[ ii ], 1.2f ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(), 
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			else if( (ii == 19) || (ii == 20) || (ii == 21) || (ii == 22) )
			{
				if( ii == 19 )
				{
					dSubLeft = dLeft ;
					dLine1Drawn = dWidth[ ii ] ;
				}
				else
					dLine1Drawn += dWidth[ ii ] ;
				if( ii == 22)
				{
					rcCell = PrintCalculateOffset( dSubLeft, dTop, dLine1Drawn, 0.8f ) ;
					Draw_TextRect( "Insulation\nresistance", rcCell, 1, 1 ) ;
				}
				if( (ii == 19) )
				{
					Draw_Line( rcCell.getLeft(), rcCell.getTop(),
						rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
				}
				rcCell = PrintCalculateOffset( dLeft, dTop + 0.8f, dWidth[ ii ], 2.0f ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			else if( (ii == 25) || (ii == 26) || (ii == 27) )
			{
				if( ii == 25 )
				{
					dSubLeft = dLeft ;
					dLine1Drawn = dWidth[ ii ] ;
				}
				else
					dLine1Drawn += dWidth[ ii ] ;
				if( ii == 27)
				{
					rcCell = PrintCalculateOffset( dSubLeft, dTop, dLine1Drawn, 0.8f ) ;
					Draw_TextRect( "RCD", rcCell, 1, 1 ) ;
				}
				if( (ii == 25) )
				{
					Draw_Line( rcCell.getLeft(), rcCell.getTop(),
						rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
				}
				rcCell = PrintCalculateOffset( dLeft, dTop + 0.8f, dWidth[ ii ], 2.0f ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(), 
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			else
			{
				// Columns outside any group get one full-height left border.
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
			}
			// The labels are drawn after the borders, in a second chain over the same rcCell.
			if( ii == 0 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell ) ;
				if( (pItem.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) ||
						(pItem.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
						(pItem.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) ||
					(pItem.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC) )
					Draw_TextVert( "Circuit number", rcSub, 8.0f ) ;
				else
					Draw_TextVert( "Circuit number\nand phase", rcSub, 8.0f ) ;
			}
			else if( ii == 1 )
				Draw_TextRect( "Circuit designation", rcCell, 1, 1 ) ;
			else if( ii == 2 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell ) ;
				Draw_TextVert( "Type of wiring", rcSub, 7.0f ) ;
			}
			else if( ii == 3 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell ) ;
				Draw_TextVert( "Reference Method", rcSub, 7.0f ) ;
			}
			else if( ii == 4 )
			{
				if( m_bPrintNoPointsServed == true )
				{
					Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell ) ;
					Draw_TextVert( "Number of\npoints served", rcSub, 7.0f ) ;
				}
			}
			else if( (ii == 5) || (ii == 6) )
			{
				if( ii == 5 )
					Draw_TextRect( "Live", rcCell, 1, 1 ) ;
				else
					Draw_TextRect( "cpc", rcCell, 1, 1 ) ;
				Draw_TextSymbol( "mm2", PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell ), 1, 6 ) ;
			}
			else if( ii == 7 )
			{
				// Trimming 0.3 off the bottom keeps room for the unit symbol. Adding 0.3 back and
				// trimming 0.05 then places the symbol just above the cell bottom. With a 2.0
				// cell, the text uses 1.7 and the symbol 1.95.
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Max disconnect time\npermitted by BS7671", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "s", rcSub, 1, 6 ) ;
			}
			else if( ii == 8 )
			{
				Draw_TextRect( "BS(EN)", rcCell, 1, 1 ) ;
			}
			else if( ii == 9 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Type No", rcSub, 7.0f ) ;
			}
			else if( ii == 10 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Rating", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "A", rcSub, 1, 6 ) ;
			}
			else if( ii == 11 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Capacity", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "kA", rcSub, 1, 6 ) ;
			}
			else if( ii == 12 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Operating\ncurrent, ln", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "mA", rcSub, 1, 6 ) ;
			}
			else if( ii == 13 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Maximum Zs\npermitted by BS7671", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "OHM", rcSub, 1, 6 ) ;
			}
			else if( ii == 14 )
			{
				Draw_TextSymbol( "r1", rcCell, 1, 1 ) ;
				Draw_TextSymbol( "(Line)", PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell  ), 1, 6 ) ;
			}
			else if( ii == 15 )
			{
				Draw_TextSymbol( "rn", rcCell, 1, 1 ) ;
				Draw_TextSymbol( "(Neutral)", PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell ), 1, 6 ) ;
			}
			else if( ii == 16 )
			{
				Draw_TextSymbol( "r2", rcCell, 1, 1 ) ;
				Draw_TextSymbol( "(cpc)", PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcCell ), 1, 6 ) ;
			}
			else if( ii == 17 )
				Draw_TextSymbol( "R1+R2", rcCell, 1, 1 ) ;
			else if( ii == 18 )
				Draw_TextSymbol( "R2", rcCell, 1, 1 ) ;
			else if( ii == 19 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Live - Live", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "MO", rcSub, 1, 6 ) ;
			}
			else if( (ii == 20) && (dWidth[ ii ] != 0.0f) )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Live - Neutral", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "MO", rcSub, 1, 6 ) ;
			}
			else if( ii == 21 )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Live - Earth", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "MO", rcSub, 1, 6 ) ;
			}
			else if( (ii == 22) && (dWidth[ ii ] != 0.0f) )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Neutral - Earth", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "MO", rcSub, 1, 6 ) ;
			}
			else if( (ii == 23) )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Polarity", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "tick", rcSub, 1, 6 ) ;
			}
			else if( (ii == 24) )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Maximum measured\nearth fault loop\nimpedance Zs", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "OHM", rcSub, 1, 6 ) ;
			}
			else if( (ii == 25) )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Disconnection\ntime at ln", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "ms", rcSub, 1, 6 ) ;
			}
			else if( (ii == 26) )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Disconnection\ntime at 5ln", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "ms", rcSub, 1, 6 ) ;
			}
			else if( (ii == 27) )
			{
				Rectangle rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.3f, rcCell ) ;
				Draw_TextVert( "Test button\nOperation", rcSub, 7.0f ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, 0.3f, rcSub ) ;
				rcSub = PrintCalculateIncrease( 0.0f, 0.0f, 0.0f, -0.05f, rcSub ) ;
				Draw_TextSymbol( "tick", rcSub, 1, 6 ) ;
			}
			dLeft += dWidth[ ii ] ;
		}

		// List of OverCurrent Protective Devices and Test Results
		dLeft = pItem.dItem1Left;
        // The body starts directly under the header.
        dTop += pItem.dHeaderHeight;

		XMLNodeList nCircuits ;
		Rectangle rcItem ;

		// The whole list area is filled with the first stripe colour. Odd rows are painted over
		// later, so the fill must come first.
		if( pItem.nSubPage == 0 )
			rcItem = PrintCalculateOffset( dLeft, dTop, fWidth, pItem.dItem1Height - pItem.dHeaderHeight ) ;
		else
			rcItem = PrintCalculateOffset( dLeft, dTop, fWidth, pItem.dItem2Height - pItem.dHeaderHeight ) ;

		// A zero line width is used while filling, then set back to 0.5 before the grid lines.
		Draw_SetLineWidth( 0.0f ) ;
		Draw_SetStrokeColor( m_clrStiped1Colour ) ;
		Draw_SetFillColor( m_clrStiped1Colour ) ;
        Draw_RectFill(rcItem);

		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor( m_clrLineColour ) ;
		}
		Draw_SetLineWidth( 0.5f ) ;
		Draw_SetFontAndSize( m_szFontInput, m_fFontSizeDB ) ;
		Draw_SetTextColor( m_clrTextColour ) ;

		// Each print item points into this node list by nItemIndex. Row order follows szItems, not
		// document order.
		nCircuits = m_XmlCert.CertificateGetCircuits( pItem.szSection ) ;
		for( int ii = 0 ; ii < pItem.szItems.size() ; ii++ )
		{
			ItemPrintList pItems = pItem.szItems.get( ii ) ;
			Node n = nCircuits.item( pItems.nItemIndex ) ;
			String szField = m_XmlCert.getNodeValue( "CircuitNumber", n ) ;
			// Comment and separator rows are detected from the CircuitNumber value. They are drawn
			// as one full-width cell, and the column loop stops after its first pass.
			boolean bComment = szField.equals( "comment" ) ;
			boolean bSeparator = szField.equals( "separator" ) ;
			// Striping counts print rows, so odd indexes get the second colour.
			if( (m_bPrintStriped == true) && (ii % 2 != 0) )
			{
				rcItem = PrintCalculateOffset( dLeft, dTop, fWidth, pItems.dItemHeight ) ;
				Draw_SetLineWidth( 0.0f ) ;
				Draw_SetStrokeColor( m_clrStiped2Colour ) ;
				Draw_SetFillColor( m_clrStiped2Colour ) ;
                Draw_RectFill( rcItem ) ;
				Draw_SetLineWidth( 0.5f ) ;
				// The stroke is restored to the line colour, even in economy mode.
				Draw_SetStrokeColor( m_clrLineColour ) ;
			}
			// The warning state is read once per row. It tints every cell only when warnings are
			// enabled.
			boolean bWarning = Draw_CircuitGetWarning( n ) ;
			for( int jj = 0 ; jj < 28 ; jj++ )
			{
				// Hidden insulation columns are skipped entirely, so no border or text is drawn.
				// Since their width is 0, skipping the dLeft advance changes nothing.
				if( (jj == 20) && (dWidth[ jj ] == 0.0f) )
					continue ;
				if( (jj == 22) && (dWidth[ jj ] == 0.0f) )
					continue ;

				Draw_SetFontAndSize( m_szFontInput, m_fFontSizeDB ) ;
				if( (m_bPrintWarnings1 == true) && (bWarning == true) )
					Draw_SetTextColor( m_clrTextWarningColour ) ;
				else
					Draw_SetTextColor( m_clrTextColour ) ;
				Rectangle rcCell = PrintCalculateOffset( dLeft, dTop, dWidth[ jj ], pItems.dItemHeight ) ;
				if( (bComment != true) && (bSeparator != true) )
					Draw_Line( rcCell.getLeft(), rcCell.getTop(), 
						rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
				else
				{
					// The cell is widened to the full row so text and borders span every column.
					rcCell = PrintCalculateOffset( dLeft, dTop, fWidth, pItems.dItemHeight ) ;
					if( bSeparator == true )
					{
						Draw_SetLineWidth( 0.0f ) ;
						Draw_SetStrokeColor( m_clrBackColour ) ;
						Draw_SetFillColor( m_clrBackColour ) ;
                        Draw_RectFill( rcCell ) ;
						Draw_SetLineWidth( 0.5f ) ;
						Draw_SetStrokeColor( m_clrLineColour ) ;
					}
					// The left border of a full-width row is drawn only on the first pass. The
					// loop breaks after it anyway.
					if( jj == 0 )
					{
						Draw_Line( rcCell.getLeft(), rcCell.getTop(),
							rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom() ) ;
					}
				}
				Draw_Line( rcCell.getLeft(), rcCell.getTop(),
					rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() ) ;
				// The right border closes either the last column or a full-width row.
				if( (jj == 27) || (bComment == true) || (bSeparator == true) )
				{
					Draw_Line( rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(),
						rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom() ) ;
				}
				if( ii == 20 )
				{
					Draw_Line( rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom(),
						rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom() ) ;
				}

				// Inset 0.1 from the top so the text clears the line above.
				Rectangle rcField = PrintCalculateIncrease( 0.0f, 0.1f, 0.0f, 0.0f, rcCell ) ;
				if( bComment == true )
				{
					szField = m_XmlCert.getNodeValue( "CircuitDescription", n ) ;
				}
				else if( jj == 0 )
				{
					szField = m_XmlCert.getNodeValue( "CircuitNumber", n ) ;
				}
				else if( jj == 1 )
				{
					szField = m_XmlCert.getNodeValue( "CircuitDescription", n ) ;
				}
				else if( jj == 2 )
				{
					szField = m_XmlCert.getNodeValue( "TypeWiring", n ) ;
				}
				else if( jj == 3 )
				{
					szField = m_XmlCert.getNodeValue( "ReferenceMethod", n ) ;
					// Only the part before the first "|" is printed. "C|x" prints "C", and a value
					// without "|" prints unchanged.
					int nIndex = szField.indexOf( "|" ) ;
					if( nIndex != -1 )
						szField = szField.substring( 0, nIndex ) ;
				}
				else if( jj == 4 )
				{
					szField = m_XmlCert.getNodeValue( "PointsServed", n ) ;
				}
				else if( jj == 5 )
				{
					szField = m_XmlCert.getNodeValue( "CircuitLive", n ) ;
				}
				else if( jj == 6 )
				{
					szField = m_XmlCert.getNodeValue( "CircuitCpc", n ) ;
				}
				else if( jj == 7 )
				{
					szField = m_XmlCert.getNodeValue( "MaxDisconnectionTime", n ) ;
				}
				else if( jj == 8 )
				{
					szField = m_XmlCert.getNodeValue( "BSEN", n ) ;
				}
				else if( jj == 9 )
				{
					szField = m_XmlCert.getNodeValue( "Type", n ) ;
				}
				else if( jj == 10 )
				{
					szField = m_XmlCert.getNodeValue( "Rating", n ) ;
				}
				else if( jj == 11 )
				{
					szField = m_XmlCert.getNodeValue( "Capacity", n ) ;
				}
				else if( jj == 12 )
				{
					szField = m_XmlCert.getNodeValue( "OperatingCurrent", n ) ;
				}
				else if( jj == 13 )
				{
					szField = m_XmlCert.getNodeValue( "MaximumZs", n ) ;
				}
				else if( jj == 14 )
				{
					szField = m_XmlCert.getNodeValue( "Phase", n ) ;
				}
				else if( jj == 15 )
				{
					szField = m_XmlCert.getNodeValue( "Neutral", n ) ;
				}
				else if( jj == 16 )
				{
					szField = m_XmlCert.getNodeValue( "Cpc", n ) ;
				}
				else if( jj == 17 )
				{
					szField = m_XmlCert.getNodeValue( "R1R1", n ) ;
				}
				else if( jj == 18 )
				{
					szField = m_XmlCert.getNodeValue( "R2", n ) ;
				}
				else if( jj == 19 )
				{
					szField = m_XmlCert.getNodeValue( "PhasePhase", n ) ;
				}
				else if( jj == 20 )
				{
					szField = m_XmlCert.getNodeValue( "PhaseNeutral", n ) ;
				}
				else if( jj == 21 )
				{
					szField = m_XmlCert.getNodeValue( "PhaseEarth", n ) ;
				}
				else if( jj == 22 )
				{
					szField = m_XmlCert.getNodeValue( "NeutralEarth", n ) ;
				}
				else if( jj == 23 )
				{
					szField = m_XmlCert.getNodeValue( "Polarity", n ) ;
				}
				else if( jj == 24 )
				{
					szField = m_XmlCert.getNodeValue( "EarthFault", n ) ;
				}
				else if( jj == 25 )
				{
					szField = m_XmlCert.getNodeValue( "RCDTimes1", n ) ;
				}
				else if( jj == 26 )
				{
					szField = m_XmlCert.getNodeValue( "RCDTimes2", n ) ;
				}
				else
				{
					szField = m_XmlCert.getNodeValue( "RCDTestButton", n ) ;
				}
				// Descriptions and comments are inset 0.1 on the left and narrowed by 0.2, so the
				// text stays off both borders.
				if( (jj == 1) || (bComment == true) )
				{
					Draw_TextRect( szField, PrintCalculateIncrease( 0.1f, 0.0f, -0.2f, 0.0f, rcField ), 0, 4 ) ;
				}
				else if( (jj == 23) || (jj == 27) )
				{
					// The values "1" and "4" are drawn as tick marks. Any other value is printed
					// as text.
					if( (szField.equals( "1" ) != true) && (szField.equals( "4" ) != true) )
						Draw_TextRect( szField, rcField, 1, 4 ) ;
					else
						Draw_TickRect( szField, 0, rcField, 1, 4 ) ;
				}
				else
				{
					// Separator rows show only the background fill, with no text.
					if( bSeparator != true )
						Draw_TextRect( szField, rcField, 1, 4 ) ;
				}
				// A full-width row needs only one pass through the columns.
				if( (bComment == true) || (bSeparator == true) )
					break ;

				dLeft += dWidth[ jj ] ;
			}
			// Each row starts again at the list's left edge.
			dLeft = pItem.dItem1Left;
			dTop += pItems.dItemHeight ;
		}

		// The height left below the last row goes to the padding. It is measured from the current
		// dTop to the bottom of the active item block.
		if( pItem.nSubPage == 0 )
			rcItem = PrintCalculateOffset( dLeft, dTop, fWidth, pItem.dItem1Height + pItem.dItem1Top - dTop ) ;
		else
			rcItem = PrintCalculateOffset( dLeft, dTop, fWidth, pItem.dItem2Height + pItem.dItem2Top - dTop ) ;

		Draw_ListPadding( pItem.dItem1Left, dTop, 28, dWidth, rcItem, pItem ) ;
	}
}
