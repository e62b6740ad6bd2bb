package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Builds the lighting periodic inspection certificate's second page, drawing its
 * tables, tick boxes, headings and text entries onto the PDF document.
 */
public class CertificatePDFProgress extends AsyncTask< String, String, String > {

    Document                  m_Document;
    Rectangle                 m_rcMargins;
    float                     m_fFontSizeBack, m_fFontSizeInput;
    String                    m_szFontBack, m_szFontInput;
    CMYKColor                 m_clrTextColour, m_clrStiped1Colour, m_clrStiped2Colour, m_clrLineColour;
    int                       m_nPrintMode;
    public static int         PRINT_MODE_ECONOMY   = 2;
    boolean                   m_bPrintNA, m_bPrintStriped, m_bPrintTriangleLeft, m_bPrintAutoNA;
    ItemCertInfo              m_XmlCert            = null;


    public void DrawCert_LightingPeriodic_Page2(ItemPrintPage LPage)
    {
        int i;
        float fHeight;
        float fTables[] = new float[5];
        float fTablesSum;
        float fInsMidColWidth, fInsMidCol2Width;
        float fTextAreaWidth;
        Rectangle rc;
        String szTick;

        // Purpose of installation tick boxes
        szTick = m_XmlCert.CertificateRead( "Main","PurposeInstalled" );
        // Each tag is ticked according to the entry at its index within the PurposeInstalled
        // value, with indices 0 to 5 for tags 1 to 6.
        Draw_TickTag("%1%", szTick, 0);
        Draw_TickTag("%2%", szTick, 1);
        Draw_TickTag("%3%", szTick, 2);
        Draw_TickTag("%4%", szTick, 3);
        Draw_TickTag("%5%", szTick, 4);
        Draw_TickTag("%6%", szTick, 5);

        // Arrangement tick boxes
        szTick = m_XmlCert.CertificateRead( "Main","Arrangement" );
        // Tags 7 to 10 use indices 0 to 3 of the Arrangement value.
        Draw_TickTag("%7%", szTick, 0);
        Draw_TickTag("%8%", szTick, 1);
        Draw_TickTag("%9%", szTick, 2);
        Draw_TickTag("%10%", szTick, 3);

        // Auto N/A is off while the inspection table is drawn, so unanswered rows stay blank. It
        // is switched back on afterwards for the rest of the page.
        m_bPrintAutoNA = false;

        fTables[ 0 ] = 3.3f;
        fTables[ 1 ] = 0.0f;
        fTables[ 2 ] = 0.0f;
        fTables[ 3 ] = 2.5f;

        // Calculate text area width
        fTablesSum = 0.0f;
        for (i=0; i<4; i++)
            fTablesSum += fTables[ i ];
        // Converts the usable page width from points to centimetres (28.346457 points per cm,
        // which is 72 / 2.54), after taking off the margins and the fixed Type No and Duration
        // columns (3.3 + 2.5 = 5.8 cm). For example, with 19 cm of usable width this gives 13.2
        // cm.
        fInsMidColWidth = fInsMidCol2Width = ( m_Document.getPageSize().getWidth() - ( m_rcMargins.getLeft() + m_rcMargins.getRight() ) - (fTablesSum*28.346457f) ) / 28.346457f;
        // Splits the remaining width evenly between the Mode and Facilities columns. Continuing
        // the example, 13.2 cm becomes 6.6 cm each.
        fInsMidColWidth = fInsMidColWidth / 2.0f;
        fInsMidCol2Width = fInsMidColWidth;
        // Mode is made 0.1 cm narrower than Facilities, so in the example it is 6.5 cm and
        // Facilities is 6.6 cm.
        fTables[ 1 ] = fInsMidColWidth - 0.1f;
        fTables[ 2 ] = fInsMidCol2Width;

        // fTablesSum now covers all four category columns. It sets the width of the shaded band
        // drawn behind the category rows.
        fTablesSum = fTablesSum + ( fTables[ 1 ] + fTables[ 2 ] );

        // Economy mode draws dashed black lines (3 on, 7 off). Other modes draw solid lines in the
        // configured line colour. This block is repeated before each table because the shaded
        // fills in between change the stroke state.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash( 3, 7 );
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash( 0, 0 );
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize( m_szFontBack + "-Bold", 9f );
        float fPosCat = 0.05f;
        for (i=0; i<4; i++)
        {
            // Header cells are 0.5 cm tall at 6 cm down. Columns are laid out left to right from a
            // 0.05 cm inset by accumulating the widths into fPosCat.
            rc = PrintCalculateOffset( fPosCat, 6f, fTables[ i ], 0.5f );

            if (i == 0)
                Draw_TextRect("Type No", rc, 1, 1);
            else if (i == 1)
                Draw_TextRect("Mode", rc, 1, 1);
            else if (i == 2)
                Draw_TextRect("Facilities", rc, 1, 1);
            else if (i == 3)
                Draw_TextRect("Duration", rc, 1, 1);

            // When the left corner is triangle-skewed, the top and left edges start 0.40 cm in
            // from the corner. A diagonal then joins those two points instead of meeting in a
            // square corner. PrintCalculateIncrease returns a new rectangle that is reassigned to
            // rc, so the order of these steps matters.
            if ( (i == 0) && (m_bPrintTriangleLeft == true) ) // Draw white triangle skewed cell
            {
                rc = PrintCalculateIncrease( 0.40f, 0.0f, 0.0f, 0.0f, rc );
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                rc = PrintCalculateIncrease( -0.40f, 0.40f, 0.0f, 0.0f, rc );
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                // The rectangle is rebuilt from fPosCat here instead of being adjusted further, so
                // the diagonal spans exactly the 0.40 cm square at the corner.
                rc = PrintCalculateOffset( fPosCat, 6f, 0.40f, 0.40f );
                Draw_Line(rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop());
            }
            else
            {
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop());

                // Only the last column draws its right edge. Every other column's right edge is
                // the left edge of the column that follows it.
                if (i == 3)
                    Draw_Line(rc.getLeft()+rc.getRight(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());
            }

            fPosCat += fTables[ i ];
        }

        // 4 category stripied coloured table
        fHeight = 1.2f;
        float fPosMS = 6.5f;
        // The shaded band behind both category rows spans the full table width (fTablesSum). It
        // starts at 6.5 cm, just under the 0.5 cm header row that begins at 6 cm.
        rc = PrintCalculateOffset( 0.05f, fPosMS, fTablesSum, fHeight );
        Draw_SetLineWidth( 0.0f );
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rc);
        // The fill just above left the stroke colour and a zero line width, so both are reset here
        // before the grid lines are drawn.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
          Draw_SetLineDash( 3, 7 );
          Draw_SetStrokeColor(0,0,0);
        }
        else
        {
          Draw_SetLineDash( 0, 0 );
          Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth( 0.5f );

        fHeight = 0.6f;
        // Two category rows are drawn. Row 0 reads the "...1" keys and row 1 reads the "...2"
        // keys.
        for (i=0; i<2; i++)
        {
            if (m_bPrintStriped == true)
            {
                // With striping enabled, odd rows get the second stripe colour over the first.
                // After the fill, the line width and stroke colour are restored for the grid.
                if ( (i % 2) != 0 )
                {
                    rc = PrintCalculateOffset( 0.05f, fPosMS, fTablesSum, fHeight );
                    Draw_SetLineWidth( 0.0f );
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rc);
                    Draw_SetLineWidth( 0.5f );
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }
            fPosCat = 0.05f;
            for (int j = 0; j < 4; j++)
            {
                Draw_SetFontAndSize( m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor( m_clrTextColour);

                // Category cells are 0.65 cm tall while the row step (fHeight) is 0.6 cm, so
                // neighbouring cells overlap slightly.
                rc = PrintCalculateOffset( fPosCat, fPosMS, fTables[ j ], 0.65f );

                Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom() );
                Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop() );

                if (j == 3)
                    Draw_Line(rc.getLeft()+rc.getRight(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());

                // The bottom edge is drawn only under the second (last) category row. The first
                // row is closed by the top edge of the second.
                if (i == 1)
                    Draw_Line( rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom() );

                Draw_TextRect( i == 0 ?
                                (j == 0 ? m_XmlCert.CertificateRead( "Main","CategoryType1"       ) :
                                 j == 1 ? m_XmlCert.CertificateRead( "Main","CategoryMode1"       ) :
                                 j == 2 ? m_XmlCert.CertificateRead( "Main","CategoryFacilities1" ) :
                                          m_XmlCert.CertificateRead( "Main","CategoryDuration1"   ))
                        : (j == 0 ? m_XmlCert.CertificateRead( "Main","CategoryType2"       ) :
                           j == 1 ? m_XmlCert.CertificateRead( "Main","CategoryMode2"       ) :
                           j == 2 ? m_XmlCert.CertificateRead( "Main","CategoryFacilities2" ) :
                                    m_XmlCert.CertificateRead( "Main","CategoryDuration2"   )),
                        rc, 1, 1);

                fPosCat += fTables[ j ];
            }
            fPosMS += fHeight;
        }


        // Inspection requirements table
        fTables[ 0 ] = 2.8f;
        // The middle width is left at zero so that the sum covers only the two fixed columns. It
        // is filled in below.
        fTables[ 1 ] = 0.0f;
        fTables[ 2 ] = 1.9f;

        // Calculate text area width
        fTablesSum = 0.0f;
        for (i=0; i<3; i++)
            fTablesSum += fTables[ i ];
        // The Requirements column takes whatever width is left after the margins and the fixed
        // clause (2.8 cm) and System Conforms (1.9 cm) columns. The 0.12 cm trim on the next line
        // keeps the right edge inside the margin. fTables[1] must be computed before the row loop,
        // because every row and the shaded column offset depend on it.
        fTables[ 1 ] = ( m_Document.getPageSize().getWidth() - ( m_rcMargins.getLeft() + m_rcMargins.getRight() ) - (fTablesSum*28.346457f) ) / 28.346457f;
        fTables[ 1 ] -= 0.12f;
        fTextAreaWidth = fTables[ 1 ];

        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash( 3, 7 );
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash( 0, 0 );
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth( 0.5f );
        Draw_SetFontAndSize( m_szFontBack + "-Bold", 9f );
        fPosCat = 0.05f;
        for (i=0; i<3; i++)
        {
            rc = PrintCalculateOffset( fPosCat, 8.4f, fTables[ i ], 1.0f );

            if (i == 0)
            {
                // The three-line heading is shifted up by 0.075 cm to fit within the 1.0 cm header
                // cell. It is then shifted back so that the border lines drawn below use the
                // unshifted cell.
                rc = PrintCalculateIncrease( 0.0f, -0.075f, 0.0f, 0.0f, rc );
                Draw_TextRect("BS 5266-1:2016\nclause\nreference", rc, 1, 1 );
                rc = PrintCalculateIncrease( 0.0f,  0.075f, 0.0f, 0.0f, rc );
            }
            else if (i == 1)
                Draw_TextRect("Requirements", rc, 1, 1 );
            else if (i == 2)
                Draw_TextRect("System\nConforms", rc, 1, 1 );

            if ( (i == 0) && (m_bPrintTriangleLeft == true) ) // Draw white triangle skewed cell
            {
                rc = PrintCalculateIncrease( 0.40f, 0.0f, 0.0f, 0.0f, rc );
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

                rc = PrintCalculateIncrease( -0.40f, 0.40f, 0.0f, 0.0f, rc );
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());

                rc = PrintCalculateOffset( fPosCat, 8.4f, 0.40f, 0.40f );
                Draw_Line(rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop());
            }
            else
            {
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop());

                if (i == 2)
                    Draw_Line(rc.getLeft()+rc.getRight(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());
            }

            fPosCat += fTables[ i ];
        }


        // Table text
        fPosMS = 9.4f;
        for (i=0; i<23; i++)
        {
            // Row heights are matched to the length of each requirement text. Row 1 is 1.5 cm,
            // seven rows are 0.81 cm and the other fifteen are 0.57 cm. Changing a text's length
            // may mean changing its height here, since fPosMS accumulates the heights to place the
            // next row.
            if (i == 1)
                fHeight = 1.5f;
            else if ((i == 4) || (i == 11) || (i == 13) || (i == 16) || (i == 19) || (i == 20) || (i == 21))
                fHeight = 0.81f;
            else
                fHeight = 0.57f;

            // Only the System Conforms column is shaded, and it is filled before the grid lines so
            // that they are drawn on top of the fill. Its x offset is the 0.05 cm start plus the
            // two columns to its left.
            rc = PrintCalculateOffset( 0.05f + fTables[ 0 ] + fTables[ 1 ], fPosMS, fTables[ 2 ], fHeight );
            Draw_SetLineWidth(0.0f);
            Draw_SetStrokeColor(m_clrStiped1Colour);
            Draw_SetFillColor(m_clrStiped1Colour);
            Draw_RectFill(rc);
            Draw_SetLineWidth(0.5f);
            Draw_SetStrokeColor(m_clrLineColour);

            // Odd rows get the second stripe colour over the first, only when striping is enabled.
            // After the fill, the stroke is restored to the line colour.
            if (m_bPrintStriped == true)
                if ( (i % 2) != 0 )
                {
                    rc = PrintCalculateOffset( 0.05f + fTables[ 0 ] + fTables[ 1 ], fPosMS, fTables[ 2 ], fHeight );
                    Draw_SetLineWidth(0.0f);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rc);
                    Draw_SetLineWidth(0.5f);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            fPosCat = 0.05f;
            for (int j = 0; j < 3; j++)
            {
                // The clause-reference column uses the bold input font at 9 pt. The other columns
                // use the plain input font at the background font size.
                if (j == 0)
                    Draw_SetFontAndSize(m_szFontInput + "-Bold", 9f);
                else
                    Draw_SetFontAndSize(m_szFontInput, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);
                rc = PrintCalculateOffset( fPosCat, fPosMS, fTables[ j ], fHeight );

                Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom() );
                Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop() );

                if (j == 2)
                    Draw_Line(rc.getLeft()+rc.getRight(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());

                // Only the last row (22) draws a bottom edge. Each other row is closed by the top
                // edge of the row below it, so adding rows means moving this index.
                if (i == 22)
                    Draw_Line( rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom() );

                if (j == 0)
                {
                    // Text in the clause and requirement cells is inset 0.1 cm from the left. The
                    // clause cell also drops 0.1 cm from the top. The right side is adjusted by
                    // -0.1 cm.
                    rc = PrintCalculateIncrease( 0.1f, 0.1f, -0.1f, 0.0f, rc );
                    if (i == 0)
                        Draw_TextRect("4.2", rc, 0, 4);
                    else if (i == 1)
                        Draw_TextRect("5.2.5; 5.2.6", rc, 0, 4);
                    else if (i == 2)
                        Draw_TextRect("4.2; 5.2.8", rc, 0, 4);
                    else if (i == 3)
                        Draw_TextRect("11", rc, 0, 4);
                    else if (i == 4)
                        Draw_TextRect("5.3.3", rc, 0, 4);
                    else if (i == 5)
                        Draw_TextRect("5.2.8", rc, 0, 4);
                    else if (i == 6)
                        Draw_TextRect("7.4", rc, 0, 4);
                    else if (i == 7)
                        Draw_TextRect("6.7", rc, 0, 4);
                    else if (i == 8)
                        Draw_TextRect("8", rc, 0, 4);
                    else if (i == 9)
                        Draw_TextRect("8.2", rc, 0, 4);
                    else if (i == 10)
                        Draw_TextRect("8.2.6", rc, 0, 4);
                    else if (i == 11)
                        Draw_TextRect("8.2.12", rc, 0, 4);
                    else if (i == 12)
                        Draw_TextRect("8.3.3", rc, 0, 4);
                    else if (i == 13)
                        Draw_TextRect("8.3.5", rc, 0, 4);
                    else if (i == 14)
                        Draw_TextRect("10.6", rc, 0, 4);
                    else if (i == 15)
                        Draw_TextRect("11", rc, 0, 4);
                    else if (i == 16)
                        Draw_TextRect("10.6; 10.7; 11", rc, 0, 4);
                    else if (i == 17)
                        Draw_TextRect("12", rc, 0, 4);
                    else if (i == 18)
                        Draw_TextRect("12", rc, 0, 4);
                    else if (i == 19)
                        Draw_TextRect("10.7; 13", rc, 0, 4);
                    else if (i == 20)
                        Draw_TextRect("13.3.2", rc, 0, 4);
                    else if (i == 21)
                        Draw_TextRect("13.3.3", rc, 0, 4);
                    else if (i == 22)
                        Draw_TextRect("12", rc, 0, 4);
                }
                else if (j == 1)
                {
                    rc = PrintCalculateIncrease( 0.1f, 0.0f, -0.1f, 0.0f, rc );
                    if (i == 0)
                        Draw_TextRect("Plans are available and correct", rc, 0, 1);
                    else if (i == 1)
                        Draw_TextRect("Adequate illumination is provided under test conditions, for safe movement on escape routes and open areas\n(This can be checked by visual inspection and checking that the illumination from the luminaires is not obscured and that minimum design spacings have been met)", rc, 0, 1);
                    else if (i == 2)
                        Draw_TextRect("Luminaires correctly positioned and oriented as shown on the plans", rc, 0, 1);
                    else if (i == 3)
                        Draw_TextRect("Original design still valid", rc, 0, 1);
                    else if (i == 4)
                        Draw_TextRect("All escape route safety signs and other safety signs, such as fire fighting equipment location signs visible with the normal lighting extinguished", rc, 0, 1);
                    else if (i == 5)
                        Draw_TextRect("Correct application and siting of emergency escape lighting", rc, 0, 1);
                    else if (i == 6)
                        Draw_TextRect("Luminaires conform to BS EN 60598-2-22", rc, 0, 1);
                    else if (i == 7)
                        Draw_TextRect("Luminaires have an appropriate Ingress Protection rating for their location", rc, 0, 1);
                    else if (i == 8)
                        Draw_TextRect("Wiring systems comply with the requirements of BS 7671", rc, 0, 1);
                    else if (i == 9)
                        Draw_TextRect("Fire protection of central wiring systems satisfactory (including cable supports)", rc, 0, 1);
                    else if (i == 10)
                        Draw_TextRect("Emergency escape lighting circuits correctly segregated from other supplies", rc, 0, 1);
                    else if (i == 11)
                        Draw_TextRect("Wiring to emergency lighting supply power sources in a fixed installation,where a specialist plug and socket arrangement is used, is protected against unauthorised interference", rc, 0, 1);
                    else if (i == 12)
                        Draw_TextRect("A sufficient number of suitably located test facilities are provided", rc, 0, 1);
                    else if (i == 13)
                        Draw_TextRect("Central power system output voltage range is compatible with the supply voltage range of the luminaires, taking into account supply cable voltage drop", rc, 0, 1);
                    else if (i == 14)
                        Draw_TextRect("Instructions for operation and maintenance are available", rc, 0, 1);
                    else if (i == 15)
                        Draw_TextRect("Test records in the log book complete and satisfactory", rc, 0, 1);
                    else if (i == 16)
                        Draw_TextRect("Instructions together with a suitable log book showing a satisfactory commissioning test available for use by the building occupier", rc, 0, 1);
                    else if (i == 17)
                        Draw_TextRect("Luminaires tested and found to operate for their full rated duration", rc, 0, 1);
                    else if (i == 18)
                        Draw_TextRect("Luminaires clean and undamaged with lamps in good condition", rc, 0, 1);
                    else if (i == 19)
                        Draw_TextRect("Building occupier and their staff trained on suitable maintenance, testing and operating procedures, or a current maintenance contract is in place", rc, 0, 1);
                    else if (i == 20)
                        Draw_TextRect("Evidence of servicing of Central Battery System (in line with manufacturer's procedures); in-house or current maintenance contract is in place", rc, 0, 1);
                    else if (i == 21)
                        Draw_TextRect("Evidence of servicing of Standby Generator System (in line with manufacturer's procedures); in-house or current maintenance contract is in place", rc, 0, 1);
                    else if (i == 22)
                        Draw_TextRect("After test, each luminaire charging indicator operates correctly", rc, 0, 1);
                }
                else if (j == 2) // Results of Inspection column
                {
                    String szResult = m_XmlCert.CertificateRead( "Main","ResultsInspection" );
                    // ResultsInspection must hold at least 23 characters, one per requirement row
                    // and in row order, or charAt throws. '1' prints Yes, '2' No and '3' N/A; any
                    // other character leaves the cell blank unless both m_bPrintAutoNA and
                    // m_bPrintNA are set.
                    if (szResult.charAt(i) == '1')
                        Draw_TextRect("Yes", rc, 1, 1);
                    else if (szResult.charAt(i) == '2')
                        Draw_TextRect("No" , rc, 1, 1);
                    else if (szResult.charAt(i) == '3')
                        Draw_TextRect("N/A", rc, 1, 1);
                    else if ((m_bPrintAutoNA == true) && (m_bPrintNA == true))
                        Draw_TextRect("N/A", rc, 1, 1);
                }

                fPosCat += fTables[ j ];
            }

            fPosMS += fHeight;
        }


        String szText;

        // Auto N/A is re-enabled before the instrument text tags are drawn.
        m_bPrintAutoNA = true;

        szText = m_XmlCert.CertificateRead( "Main","Instrument1Model" );
        Draw_TextTag("%34%", szText);
        szText = m_XmlCert.CertificateRead( "Main","Instrument1Serial" );
        Draw_TextTag("%35%", szText);
        szText = m_XmlCert.CertificateRead( "Main","Instrument2Model" );
        Draw_TextTag("%36%", szText);
        szText = m_XmlCert.CertificateRead( "Main","Instrument2Serial" );
        Draw_TextTag("%37%", szText);

    } // End of DrawCert_LightingPeriodic_Page2


} // End of CertificatePDFProgress class
