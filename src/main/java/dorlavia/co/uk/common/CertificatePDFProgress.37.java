package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
    /**
     * Compared against m_nPrintMode to select dashed black grid lines instead of coloured solid
     * ones.
     */
    public static int PRINT_MODE_ECONOMY = 2;

    Document m_Document;

    Rectangle m_rcMargins;

    ItemCertInfo m_XmlCert = null;
    boolean m_bPrintStriped;

    int m_nPrintMode;

    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrLineColour;

    String m_szFontBack;
    float m_fFontSizeBack;

    boolean m_bPrintWarnings3;

    boolean m_bPrintTriangleLeft;

    /**
     * Draws page 5 of the electrical installation certificate: a three-column header (Item,
     * Description, Outcome) followed by a 38-row table of items 9.6 to 10.2.5 with their recorded
     * outcomes. Assumes the document, margins, fonts, colours and m_XmlCert are set before it is
     * called.
     */
    public void DrawCert_17_3_ElectricalInstallation_Page5( ItemPrintPage item )
    {
        float[] xTitleSize = new float[ 20 ];
        xTitleSize[ 0 ] = 1.2f;             // Item
        xTitleSize[ 1 ] = 0.0f;             // Description of work covered
        xTitleSize[ 2 ] = 1.6f;             // Inspected outcome

        int nColumnCount = 3;
        int nRowCount = 38;

        float xStripedTextSize = 0.0f;
        for ( int c = 0; c < nColumnCount; c++ ) {
            // Index 1 is still 0 here, so this sums only the fixed Item and Outcome widths.
            xStripedTextSize += xTitleSize[ c ];
        }

        // Description column takes the remaining page width
        xTitleSize[ 1 ] = ( m_Document.getPageSize().getWidth() - ( m_rcMargins.getLeft() + m_rcMargins.getRight() ) - xStripedTextSize * 28.346457f ) / 28.346457f - 0.1f;

        // Sizes are in centimetres and 28.346457 converts them to points (72 / 2.54). The
        // description width is whatever page width is left after the margins and the fixed columns
        // (1.2 + 1.6 = 2.8 cm), less 0.1 cm. On a 595 pt page with 36 pt margins that gives (595 -
        // 72 - 79.37) / 28.35 - 0.1 ≈ 15.55 cm.
        xStripedTextSize = xTitleSize[ 1 ];

        // Draw Box
        if ( m_nPrintMode == dorlavia.co.uk.common.CertificatePDFProgress.PRINT_MODE_ECONOMY )
        {
            Draw_SetLineDash( 3, 7 );
            Draw_SetStrokeColor( 0, 0, 0 );
        }
        else
        {
            Draw_SetLineDash( 0, 0 );
            Draw_SetStrokeColor( m_clrLineColour );
        }
        Draw_SetLineWidth( 0.5f );
        Draw_SetFontAndSize( m_szFontBack, m_fFontSizeBack );
        float dY = 1.05f;
        float dX = 0.05f;
        for ( int nLoop = 0; nLoop < nColumnCount; nLoop++ ) {
            // In this method the returned rectangle holds left/top as a position and right/bottom
            // as width/height, which is why edges are drawn at left + right and top - bottom.
            Rectangle rc = PrintCalculateOffset( dX, dY, xTitleSize[ nLoop ], 0.8f );
            if ( nLoop == 0 )
            {
                Draw_TextRect( "Item", rc, 1, 1 );
            }
            else if ( nLoop == 1 )
            {
                Draw_TextRect( "Description", rc, 1, 1 );
            }
            else if ( nLoop == 2 )
            {
                Draw_TextRect( "Outcome", rc, 1, 1 );
            }
            // With the left triangle option, the Item header cell gets top and left edges inset by
            // 0.4 cm and a 0.4 cm diagonal in its corner instead of the plain box edges.
            if ( nLoop == 0 && m_bPrintTriangleLeft )
            {
                Rectangle rc2 = PrintCalculateIncrease( 0.4f, 0.0f, 0.0f, 0.0f, rc );
                Draw_Line( rc2.getLeft(), rc2.getTop(), rc2.getLeft() + rc2.getRight(), rc2.getTop() );
                rc2 = PrintCalculateIncrease( -0.4f, 0.4f, 0.0f, 0.0f, rc2 );
                Draw_Line( rc2.getLeft(), rc2.getTop(), rc2.getLeft(), rc2.getTop() - rc2.getBottom() );
                // Draw Triangle
                rc2 = PrintCalculateOffset( dX, dY, 0.4f, 0.4f );
                Draw_Line( rc2.getLeft(), rc2.getTop() - rc2.getBottom(), rc2.getLeft() + rc2.getRight(), rc2.getTop() );
            }
            else
            {
                Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom() );
                Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() );
                // Only the last header column closes the right side of the header row.
                if ( nLoop == 2 )
                {
                    Draw_Line( rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom() );
                }
            }
            // Column x positions are cumulative widths from a 0.05 cm left inset. The results loop
            // must use the same widths so that the header and row grid line up.
            dX += xTitleSize[ nLoop ];
        }

        // Draw results
        if ( m_nPrintMode == dorlavia.co.uk.common.CertificatePDFProgress.PRINT_MODE_ECONOMY )
        {
            Draw_SetLineDash( 3, 7 );
            Draw_SetStrokeColor( 0, 0, 0 );
        }
        else
        {
            Draw_SetLineDash( 0, 0 );
            Draw_SetStrokeColor( m_clrLineColour );
        }
        Draw_SetLineWidth( 0.5f );
        // Inspection positions are read in order starting at 905 and advance only after the
        // outcome column of a striped row, so title rows consume no position. Rows 0 to 24, less
        // titles 8 and 16, read 905 to 927. Row 27 jumps to 1000, and rows 27 to 37, less title
        // 32, read 1000 to 1009. Adding, removing or reclassifying a row shifts every later
        // position.
        int nIndex = 905;
        float fRowHeight = 0;
        // Rows start directly below the header: 1.05 + 0.8 = 1.85 cm.
        float dY2 = 1.85f;
        for ( int nLoop = 0; nLoop < nRowCount; nLoop++ )
        {
            boolean bDrawStripes = true;
            fRowHeight = 0.65f;             // No Title
            // These row indices must match the numbers and texts below. Small title rows are
            // section headings with no outcome cell, so they get no stripe and no inspection
            // lookup.
            if ( nLoop == 8 || nLoop == 16 || nLoop == 25 || nLoop == 26 || nLoop == 32) {
                fRowHeight = 0.57f;         // Small Title
                bDrawStripes = false;
            }
            else if (nLoop == 6 || nLoop == 30 || nLoop == 31 || nLoop == 2 || nLoop == 7 || nLoop == 24 || nLoop == 37) {
                fRowHeight = 0.8f;          // Big Title
            }
            if ( bDrawStripes )
            {
                Rectangle rcFill = PrintCalculateOffset( 0.05f + xTitleSize[ 0 ] + xTitleSize[1], dY2, xTitleSize[2], fRowHeight );
                Draw_SetLineWidth( 0.0f );
                // Alternating colours apply only when striping is enabled; otherwise every outcome
                // cell uses the first colour.
                if ( m_bPrintStriped && ( nLoop % 2 ) != 0 ) {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                // The fill is drawn before the cell lines and text so that it does not cover them.
                Draw_RectFill(rcFill);
                // Restores the width and colour used for the grid lines after the zero-width fill.
                Draw_SetLineWidth( 0.5f );
                Draw_SetStrokeColor( m_clrLineColour );
            }
            dX = 0.05f;
            for ( int pos = 0; pos < nColumnCount; pos++ ) {
                // Font and text colour are reset for every cell, so a bold heading or warning
                // colour never leaks into the next cell.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor( m_clrTextColour );
                Rectangle rc = null;
                if ( !bDrawStripes && pos == 1 ) {
                    // Title rows span the description and outcome columns
                    rc = PrintCalculateOffset(dX, dY2, xTitleSize[1] + xTitleSize[2], fRowHeight);
                }
                else {
                    rc = PrintCalculateOffset(dX, dY2, xTitleSize[pos], fRowHeight);
                }
                if ( pos == 0 ) {
                    // Only the first column draws a left edge; each later cell reuses its
                    // neighbour's right edge.
                    Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                }
                Draw_Line( rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                // The right edge of a spanned title cell would cut through the merged area, so it
                // is skipped.
                if ( bDrawStripes || pos != 1 ) {
                    Draw_Line( rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }
                // Only the last row draws a bottom edge. Every other row's bottom comes from the
                // top edge of the row below.
                if ( nLoop == nRowCount - 1 ) {
                    Draw_Line( rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }
                if ( pos == 0 ) {
                    if ( nLoop == 0 ) {
                        Draw_TextRect( "9.6", rc, 1, 1);
                    }
                    else if ( nLoop == 1 ) {
                        Draw_TextRect( "9.7", rc, 1, 1);
                    }
                    else if ( nLoop == 2 ) {
                        Draw_TextRect( "9.8", rc, 1, 1);
                    }
                    else if ( nLoop == 3 ) {
                        Draw_TextRect( "9.9", rc, 1, 1);
                    }
                    else if ( nLoop == 4 ) {
                        Draw_TextRect( "9.10", rc, 1, 1);
                    }
                    else if ( nLoop == 5 ) {
                        Draw_TextRect( "9.11", rc, 1, 1);
                    }
                    else if ( nLoop == 6 ) {
                        Draw_TextRect( "9.12", rc, 1, 1);
                    }
                    else if ( nLoop == 7 ) {
                        Draw_TextRect( "9.13", rc, 1, 1);
                    }
                    else if ( nLoop == 8 ) {
                        Draw_TextRect( "9.14", rc, 1, 1);
                    }
                    else if ( nLoop == 9 ) {
                        Draw_TextRect( "9.14.1", rc, 1, 1);
                    }
                    else if ( nLoop == 10 ) {
                        Draw_TextRect( "9.14.2", rc, 1, 1);
                    }
                    else if ( nLoop == 11 ) {
                        Draw_TextRect( "9.14.3", rc, 1, 1);
                    }
                    else if ( nLoop == 12 ) {
                        Draw_TextRect( "9.14.4", rc, 1, 1);
                    }
                    else if ( nLoop == 13 ) {
                        Draw_TextRect( "9.15", rc, 1, 1);
                    }
                    else if ( nLoop == 14 ) {
                        Draw_TextRect( "9.16", rc, 1, 1);
                    }
                    else if ( nLoop == 15 ) {
                        Draw_TextRect( "9.17", rc, 1, 1);
                    }
                    else if ( nLoop == 16 ) {
                        Draw_TextRect( "9.18", rc, 1, 1);
                    }
                    else if ( nLoop == 17 ) {
                        Draw_TextRect( "9.18.1", rc, 1, 1);
                    }
                    else if ( nLoop == 18 ) {
                        Draw_TextRect( "9.18.2", rc, 1, 1);
                    }
                    else if ( nLoop == 19 ) {
                        Draw_TextRect( "9.18.3", rc, 1, 1);
                    }
                    else if ( nLoop == 20 ) {
                        Draw_TextRect( "9.18.4", rc, 1, 1);
                    }
                    else if ( nLoop == 21 ) {
                        Draw_TextRect( "9.19", rc, 1, 1);
                    }
                    else if ( nLoop == 22 ) {
                        Draw_TextRect( "9.20", rc, 1, 1);
                    }
                    else if ( nLoop == 23 ) {
                        Draw_TextRect( "9.21", rc, 1, 1);
                    }
                    else if ( nLoop == 24 ) {
                        Draw_TextRect( "9.22", rc, 1, 1);
                    }
                    else if ( nLoop == 25 ) {
                        // Row 25 is the only heading shown in bold, in both its number and its
                        // text.
                        Draw_SetFontAndSize( m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect( "10.0", rc, 1, 1);
                    }
                    else if ( nLoop == 26 ) {
                        Draw_TextRect( "10.1", rc, 1, 1);
                    }
                    else if ( nLoop == 27 ) {
                        Draw_TextRect( "10.1.1", rc, 1, 1);
                    }
                    else if ( nLoop == 28 ) {
                        Draw_TextRect( "10.1.2", rc, 1, 1);
                    }
                    else if ( nLoop == 29 ) {
                        Draw_TextRect( "10.1.3", rc, 1, 1);
                    }
                    else if ( nLoop == 30 ) {
                        Draw_TextRect( "10.1.4", rc, 1, 1);
                    }
                    else if ( nLoop == 31 ) {
                        Draw_TextRect( "10.1.5", rc, 1, 1);
                    }
                    else if ( nLoop == 32 ) {
                        Draw_TextRect( "10.2", rc, 1, 1);
                    }
                    else if ( nLoop == 33 ) {
                        Draw_TextRect( "10.2.1", rc, 1, 1);
                    }
                    else if ( nLoop == 34 ) {
                        Draw_TextRect( "10.2.2", rc, 1, 1);
                    }
                    else if ( nLoop == 35 ) {
                        Draw_TextRect( "10.2.3", rc, 1, 1);
                    }
                    else if ( nLoop == 36 ) {
                        Draw_TextRect( "10.2.4", rc, 1, 1);
                    }
                    else if ( nLoop == 37) {
                        Draw_TextRect("10.2.5", rc, 1, 1);
                    }
                }
                else if ( pos == 1 ) {
                    // The description text is offset from the cell lines so that left-aligned text
                    // does not touch the border.
                    rc = PrintCalculateIncrease( 0.1f, 0.0f, -0.1f, 0.0f, rc );
                    if ( nLoop == 0 ) {
                        Draw_TextRect( "Suitability of containment systems (including flexible conduit) (Section 522)", rc, 0, 1);
                    }
                    else if ( nLoop == 1 ) {
                        Draw_TextRect( "Correct temperature rating of cable insulation (522.1.1; Table 52.1)", rc, 0, 1);
                    }
                    else if ( nLoop == 2 ) {
                        Draw_TextRect( "Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", rc, 0, 1);
                    }
                    else if ( nLoop == 3 ) {
                        Draw_TextRect( "Adequacy of protective devices: type and fault current rating for fault protection (434.5)", rc, 0, 1);
                    }
                    else if ( nLoop == 4 ) {
                        Draw_TextRect( "Presence and adequacy of circuit protective conductors (411.3.1; 543.1)", rc, 0, 1);
                    }
                    else if ( nLoop == 5 ) {
                        Draw_TextRect( "Coordination between conductors and overload protective devices (433.1; 533.2.1)", rc, 0, 1);
                    }
                    else if ( nLoop == 6 ) {
                        Draw_TextRect( "Wiring systems and cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", rc, 0, 1);
                    }
                    else if ( nLoop == 7 ) {
                        Draw_TextRect( "Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201, .202, .204)", rc, 0, 1);
                    }
                    else if ( nLoop == 8 ) {
                        Draw_TextRect( "Provision of additional protection by RCDs having rated residual operating current (In) not exceeding 30 mA:", rc, 0, 1);
                    }
                    else if ( nLoop == 9 ) {
                        Draw_TextRect( "For circuits used to supply mobile equipment not exceeding 32 A rating for use outdoors (411.3.3)", rc, 0, 1);
                    }
                    else if ( nLoop == 10 ) {
                        Draw_TextRect( "For all socket-outlets of rating 20 A or less, unless exempt (411.3.3)", rc, 0, 1);
                    }
                    else if ( nLoop == 11 ) {
                        Draw_TextRect( "For cables concealed in walls at a depth of less than 50 mm (522.6.202, .203)", rc, 0, 1);
                    }
                    else if ( nLoop == 12 ) {
                        Draw_TextRect( "For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; .203)", rc, 0, 1);
                    }
                    else if ( nLoop == 13 ) {
                        Draw_TextRect( "Provision of fire barriers, sealing arrangements so as to minimize the spread of fire (Section 527)", rc, 0, 1);
                    }
                    else if ( nLoop == 14 ) {
                        Draw_TextRect( "Band II cables segregated/separated from Band I cables (528.1)", rc, 0, 1);
                    }
                    else if ( nLoop == 15 ) {
                        Draw_TextRect( "Cables segregated/separated from non-electrical services (528.3)", rc, 0, 1);
                    }
                    else if ( nLoop == 16 ) {
                        Draw_TextRect( "Termination of cables at enclosures (Section 526):", rc, 0, 1);
                    }
                    else if ( nLoop == 17 ) {
                        Draw_TextRect( "Connections under no undue strain (526.6)", rc, 0, 1);
                    }
                    else if ( nLoop == 18 ) {
                        Draw_TextRect( "No basic insulation of a conductor visible outside enclosure (526.8)", rc, 0, 1);
                    }
                    else if ( nLoop == 19 ) {
                        Draw_TextRect( "Connections of live conductors adequately enclosed (526.5)", rc, 0, 1);
                    }
                    else if ( nLoop == 20 ) {
                        Draw_TextRect( "Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", rc, 0, 1);
                    }
                    else if ( nLoop == 21 ) {
                        Draw_TextRect( "Suitability of circuit accessories for external influences (512.2)", rc, 0, 1);
                    }
                    else if ( nLoop == 22 ) {
                        Draw_TextRect( "Circuit accessories not damaged during erection (134.1.1)", rc, 0, 1);
                    }
                    else if ( nLoop == 23 ) {
                        Draw_TextRect( "Single-pole devices for switching or protection in line conductors only (132.14.1, 530.3.2)", rc, 0, 1);
                    }
                    else if ( nLoop == 24 ) {
                        Draw_TextRect( "Adequacy of connections, including cpc's, within accessories and at fixed and stationary equipment (Section 526)", rc, 0, 1);
                    }
                    else if ( nLoop == 25 ) {
                        Draw_SetFontAndSize( m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect( "ISOLATION AND SWITCHING", rc, 0, 1);
                    }
                    else if ( nLoop == 26 ) {
                        Draw_TextRect( "Isolators (537.2)", rc, 0, 1);
                    }
                    else if ( nLoop == 27 ) {
                        Draw_TextRect( "Presence and location of appropriate devices (537.2.2)", rc, 0, 1);
                    }
                    else if ( nLoop == 28 ) {
                        Draw_TextRect( "Capable of being secured in the OFF position (537.2.1.2)", rc, 0, 1);
                    }
                    else if ( nLoop == 29 ) {
                        Draw_TextRect( "Correct operation verified (functional check) (612.13.2)", rc, 0, 1);
                    }
                    else if ( nLoop == 30 ) {
                        Draw_TextRect( "The installation, circuit or part thereof that will be isolated clearly identified by location and/or durable marking (537.2.2.6)", rc, 0, 1);
                    }
                    else if ( nLoop == 31 ) {
                        Draw_TextRect( "Warning notice posted in situation where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)", rc, 0, 1);
                    }
                    else if ( nLoop == 32 ) {
                        Draw_TextRect( "Switching off for mechanical maintenance (537.3)", rc, 0, 1);
                    }
                    else if ( nLoop == 33 ) {
                        Draw_TextRect( "Presence of appropriate devices (537.3.1.1)", rc, 0, 1);
                    }
                    else if ( nLoop == 34 ) {
                        Draw_TextRect( "Acceptable location – state if local or remote from equipment in question (537.3.2.4)", rc, 0, 1);
                    }
                    else if ( nLoop == 35 ) {
                        Draw_TextRect( "Capable of being secured in the OFF position (537.3.2.3)", rc, 0, 1);
                    }
                    else if ( nLoop == 36 ) {
                        Draw_TextRect( "Correct operation verified (functional check) (612.13.2)", rc, 0, 1);
                    }
                    else if ( nLoop == 37 ) {
                        Draw_TextRect( "The circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.2.4)", rc, 0, 1);
                    }
                }
                else if ( bDrawStripes ) {
                    if ( nLoop == 27 ) {
                        // Section 10 items use their own numbering block, so the counter is reset
                        // here instead of carrying on from 928.
                        nIndex = 1000;
                    }
                    // Print specific field.
                    ItemInspection xInspect = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nIndex));
                    // Outcome "4" is shown in the warning colour only when that option is on. It
                    // applies only to this cell, because the colour is reset at the top of the
                    // column loop.
                    if ( m_bPrintWarnings3 == true && xInspect.szOutcome.equals( "4" ) ) {
                        Draw_SetTextColor(m_clrTextWarningColour);
                    }
                    if ( pos == 2 ) {
                        // Outcomes "1" and "4" are drawn as tick-style marks; any other value is
                        // printed as text.
                        if (xInspect.szOutcome.equals( "1" ) || xInspect.szOutcome.equals( "4" )) {
                            Draw_TickRect(xInspect.szOutcome, 0, rc, 1, 1);
                        }
                        else {
                            Draw_TextRect(xInspect.szOutcome, rc, 1, 1);
                        }
                    }
                    // The position advances only once per striped row, in the outcome column,
                    // after the value has been drawn.
                    if ( pos == 2 ) {
                        nIndex += 1;
                    }
                }
                dX += xTitleSize[ pos ];
            } // for columns
            dY2 += fRowHeight;
        } // for rows

    }


}
