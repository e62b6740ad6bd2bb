package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    public static int PRINT_MODE_ECONOMY = 2;

    boolean m_bPrintTriangleLeft;
    boolean m_bPrintStriped;
    boolean m_bPrintWarnings3;

    Document m_Document;
    ItemCertInfo m_XmlCert = null;

    Rectangle	    m_rcMargins;

    int  m_nPrintMode;

    String          m_szFontBack;
    float           m_fFontSizeBack;

    CMYKColor   	m_clrTextColour;
    CMYKColor       m_clrTextWarningColour;
    CMYKColor       m_clrStiped1Colour;
    CMYKColor       m_clrStiped2Colour;
    CMYKColor       m_clrLineColour;

    /**
     * Draws page 5 of the 17.3 domestic electrical installation condition form: a four-column
     * header, 35 inspection rows from 4.19 to 5.21, and an outcome legend. Rectangles from
     * PrintCalculateOffset are read as left, top, width (getRight) and height (getBottom), in cm.
     * The layout runs 0.55 to 1.05 for the header, 1.05 to 17.99 for the rows, and 18.05 to 18.55
     * for the legend.
     */
    public void DrawCert_17_3_DomElectricalInstallationCondition_Page5(ItemPrintPage ps)
    {
        float fCursor = 0;
        float fColumnWidths[] = new float[20];

        fColumnWidths[0] = 1.0f; // item

        fColumnWidths[2] = 7.0f; // comment
        fColumnWidths[3] = 1.4f; // Outcome

        float cm = 0;
        // Index 1 is still 0 here, so this sums only the item, comment and outcome widths: 1.0 +
        // 7.0 + 1.4 = 9.4 cm.
        for(int i=0; i<4; i++)
            cm += fColumnWidths[i];

        // Description takes the remaining page width (28.346457 points per cm)
        fColumnWidths[1] = (m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight()) - cm*28.346457f)/28.346457f - 0.1f;
        float fDescription = fColumnWidths[1];

        // Economy mode draws dashed black lines (3 on, 7 off). Other modes draw solid lines in the
        // line colour.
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
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        float fL = 0.05f;
        float fT = 0.55f;

        fCursor = 0;
        for(int i=0; i<4; i++)
        {
            Rectangle rcItem = PrintCalculateOffset(fL+fCursor, fT, fColumnWidths[i], 0.5f);
            if( i == 0 )
                Draw_TextRect("Item", rcItem, 1, 1);
            else if( i == 1 )
                Draw_TextRect("Description", rcItem, 1, 1);
            else if( i == 2 )
                Draw_TextRect("Comment", rcItem, 1, 1);
            else if( i == 3 )
                Draw_TextRect("Outcome", rcItem, 1, 1);

            // Draw the header cell borders
            if( i == 0 && m_bPrintTriangleLeft )
            {
                float fTrSize = 0.4f;
                Rectangle rci = PrintCalculateIncrease(fTrSize, 0.0f, 0.0f, 0.0f, rcItem);

                // This is the top edge, started 0.4 cm further right.
                Draw_Line(rci.getLeft(), rci.getTop(), rci.getLeft()+rci.getRight(), rci.getTop());

                rci = PrintCalculateIncrease(-fTrSize, fTrSize, 0.0f, 0.0f, rci);
                // This is the left edge, started 0.4 cm lower down.
                Draw_Line(rci.getLeft(), rci.getTop(), rci.getLeft(), rci.getTop()-rci.getBottom());

                rci = PrintCalculateOffset(fL+fCursor, fT, fTrSize, fTrSize);
                // This diagonal joins the ends of the two shortened edges, closing the cut.
                Draw_Line(rci.getLeft(), rci.getTop()-rci.getBottom(), rci.getLeft()+rci.getRight(), rci.getTop());
            }
            else
            {
                Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom());
                Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft()+rcItem.getRight(), rcItem.getTop());

                // Only the last header column draws its right edge. The other columns are closed
                // by the left edge of the next one.
                if( i == 3 )
                    Draw_Line(rcItem.getLeft()+rcItem.getRight(), rcItem.getTop(), rcItem.getLeft()+rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());
            }

            fCursor += fColumnWidths[i];
        }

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

        // The rows start where the 0.5 cm header row (top 0.55) ends.
        fT = 1.05f;

        {

            int nInspection = 101;

            for(int nRow=0; nRow<35; nRow++)
            {
                float fSectionanHeight = 0.46f;
                boolean bHeader = false;

                // Rows 5, 17 and 26 are section headers. They are slightly shorter, their
                // description spans the description, comment and outcome columns, and they have no
                // inspection data.
                if( nRow == 5 || nRow == 17 || nRow == 26 )
                {
                    bHeader = true;
                    fSectionanHeight = 0.44f;
                }
                else if( nRow == 2 || nRow == 9 || nRow == 16 )
                    fSectionanHeight = 0.76f;

                if( !bHeader )
                {
                    // Shade the comment and outcome cells
                    Rectangle rcFill = PrintCalculateOffset(0.05f+fColumnWidths[0]+fColumnWidths[1], fT, fColumnWidths[2]+fColumnWidths[3], fSectionanHeight);
                    // Zero width with a stroke colour equal to the fill keeps the shading from
                    // drawing its own outline over the grid lines.
                    Draw_SetLineWidth(0.0f);
                    // With striping on, odd rows use the second colour and even rows the first.
                    // With striping off, every row uses the first colour.
                    if( m_bPrintStriped && nRow % 2 != 0 )
                    {
                        Draw_SetStrokeColor(m_clrStiped2Colour);
                        Draw_SetFillColor(m_clrStiped2Colour);
                    }
                    else
                    {
                        Draw_SetStrokeColor(m_clrStiped1Colour);
                        Draw_SetFillColor(m_clrStiped1Colour);
                    }
                    Draw_RectFill(rcFill);
                    Draw_SetLineWidth(0.5f);
                    // Grid drawing is restored after the fill. This sets the line colour, not the
                    // black used for economy mode.
                    Draw_SetStrokeColor(m_clrLineColour);
                }

                float fCursorRow = fL;

                for(int i=0; i<4; i++)
                {
                    // The font and text colour are reset for every cell. Bold header text and the
                    // warning colour therefore never carry over into the next cell.
                    Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                    Draw_SetTextColor(m_clrTextColour);

                    Rectangle rcItem;

                    // In a header row the description cell is widened across the comment and
                    // outcome columns. The later columns still get their own rectangles, so the
                    // top lines continue.
                    if( !bHeader || i != 1 )
                        rcItem = PrintCalculateOffset(fCursorRow, fT, fColumnWidths[i], fSectionanHeight);
                    else
                    {
                        rcItem = PrintCalculateOffset(fCursorRow, fT, fColumnWidths[1]+fColumnWidths[2]+fColumnWidths[3], fSectionanHeight);
                    }


                    // Only the first column draws a left edge. Every other cell's left edge is the
                    // right edge of the cell before it.
                    if( i == 0 )
                    {
                        Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom());
                    }
                    Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft()+rcItem.getRight(), rcItem.getTop());

                    // Header rows skip the comment column's right border, so the spanned header
                    // cell shows no inner divider.
                    if( !bHeader || i != 2 )
                        Draw_Line(rcItem.getLeft()+rcItem.getRight(), rcItem.getTop(), rcItem.getLeft()+rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());

                    // Only the last row draws a bottom edge. Each other row's bottom is drawn by
                    // the top edge of the row below it.
                    if( nRow == 34 )
                        Draw_Line(rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom(), rcItem.getLeft()+rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());

                    if( i == 0 )
                    {
                        if( nRow == 0 )
                            Draw_TextRect("4.19", rcItem, 1, 1);
                        else if( nRow == 1 )
                            Draw_TextRect("4.20", rcItem, 1, 1);
                        else if( nRow == 2 )
                            Draw_TextRect("4.21", rcItem, 1, 1);
                        else if( nRow == 3 )
                            Draw_TextRect("4.22", rcItem, 1, 1);
                        else if( nRow == 4 )
                            Draw_TextRect("4.23", rcItem, 1, 1);
                        else if( nRow == 5 )
                        {
                            Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                            Draw_TextRect("5.0", rcItem, 1, 1);
                        }
                        else if( nRow == 6 )
                            Draw_TextRect("5.1", rcItem, 1, 1);
                        else if( nRow == 7 )
                            Draw_TextRect("5.2", rcItem, 1, 1);
                        else if( nRow == 8 )
                            Draw_TextRect("5.3", rcItem, 1, 1);
                        else if( nRow == 9 )
                            Draw_TextRect("5.4", rcItem, 1, 1);
                        else if( nRow == 10 )
                            Draw_TextRect("5.5", rcItem, 1, 1);
                        else if( nRow == 11 )
                            Draw_TextRect("5.6", rcItem, 1, 1);
                        else if( nRow == 12 )
                            Draw_TextRect("5.7", rcItem, 1, 1);
                        else if( nRow == 13 )
                            Draw_TextRect("5.8", rcItem, 1, 1);
                        else if( nRow == 14 )
                            Draw_TextRect("5.9", rcItem, 1, 1);
                        else if( nRow == 15 )
                            Draw_TextRect("5.10", rcItem, 1, 1);
                        else if( nRow == 16 )
                            Draw_TextRect("5.11", rcItem, 1, 1);
                        else if( nRow == 17 )
                            Draw_TextRect("5.12", rcItem, 1, 1);
                        else if( nRow == 18 )
                            Draw_TextRect("5.12.1", rcItem, 1, 1);
                        else if( nRow == 19 )
                            Draw_TextRect("5.12.2", rcItem, 1, 1);
                        else if( nRow == 20 )
                            Draw_TextRect("5.12.3", rcItem, 1, 1);
                        else if( nRow == 21 )
                            Draw_TextRect("5.12.4", rcItem, 1, 1);
                        else if( nRow == 22 )
                            Draw_TextRect("5.13", rcItem, 1, 1);
                        else if( nRow == 23 )
                            Draw_TextRect("5.14", rcItem, 1, 1);
                        else if( nRow == 24 )
                            Draw_TextRect("5.15", rcItem, 1, 1);
                        else if( nRow == 25 )
                            Draw_TextRect("5.16", rcItem, 1, 1);
                        else if( nRow == 26 )
                            Draw_TextRect("5.17", rcItem, 1, 1);
                        else if( nRow == 27 )
                            Draw_TextRect("5.17.1", rcItem, 1, 1);
                        else if( nRow == 28 )
                            Draw_TextRect("5.17.2", rcItem, 1, 1);
                        else if( nRow == 29 )
                            Draw_TextRect("5.17.3", rcItem, 1, 1);
                        else if( nRow == 30 )
                            Draw_TextRect("5.17.4", rcItem, 1, 1);
                        else if( nRow == 31 )
                            Draw_TextRect("5.18", rcItem, 1, 1);
                        else if( nRow == 32 )
                            Draw_TextRect("5.19", rcItem, 1, 1);
                        else if( nRow == 33 )
                            Draw_TextRect("5.20", rcItem, 1, 1);
                        else if( nRow == 34 )
                            Draw_TextRect("5.21", rcItem, 1, 1);

                    }
                    else if( i == 1 )
                    {
                        // The text is inset 0.1 cm from the left and the width is reduced by the
                        // same amount, so it does not touch the border.
                        rcItem = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rcItem);

                        if( nRow == 0 )
                            Draw_TextRect("RCD(s) provided for additional protection - includes RCBOs (411.3.3; 415.1)", rcItem, 0, 1);
                        else if( nRow == 1 )
                            Draw_TextRect("Confirmation of indication that SPD is functional (534.2.8)", rcItem, 0, 1);
                        else if( nRow == 2 )
                            Draw_TextRect("Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", rcItem, 0, 1);
                        else if( nRow == 3 )
                            Draw_TextRect("Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", rcItem, 0, 1);
                        else if( nRow == 4 )
                            Draw_TextRect("Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", rcItem, 0, 1);
                        else if( nRow == 5 )
                        {
                            Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                            Draw_TextRect("FINAL CIRCUITS", rcItem, 0, 1);
                        }
                        else if( nRow == 6 )
                            Draw_TextRect("Identification of conductors (514.3.1)", rcItem, 0, 1);
                        else if( nRow == 7 )
                            Draw_TextRect("Cables correctly supported throughout their run (522.8.5)", rcItem, 0, 1);
                        else if( nRow == 8 )
                            Draw_TextRect("Condition of insulation of live parts (416.1)", rcItem, 0, 1);
                        else if( nRow == 9 )
                            Draw_TextRect("Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1) (to include the integrity of conduit and trunking systems in metallic and plastic)", rcItem, 0, 1);
                        else if( nRow == 10 )
                            Draw_TextRect("Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", rcItem, 0, 1);
                        else if( nRow == 11 )
                            Draw_TextRect("Coordination between conductors and overload protective devices (433.1; 533.2.1)", rcItem, 0, 1);
                        else if( nRow == 12 )
                            Draw_TextRect("Adequacy of protective devices: type and rated current for fault protection (411.3)", rcItem, 0, 1);
                        else if( nRow == 13 )
                            Draw_TextRect("Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)", rcItem, 0, 1);
                        else if( nRow == 14 )
                            Draw_TextRect("Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)", rcItem, 0, 1);
                        else if( nRow == 15 )
                            Draw_TextRect("Concealed cables installed in prescribed zones (see Extent and Limitations) (522.6.202)", rcItem, 0, 1);
                        else if( nRow == 16 )
                            Draw_TextRect("Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Extent\n" +
                                    "and Limitations) (522.6.204)", rcItem, 0, 1);
                        else if( nRow == 17 )
                            Draw_TextRect("Provision of additional protection by RCD not exceeding 30mA:", rcItem, 0, 1);
                        else if( nRow == 18 )
                            Draw_TextRect("For all socket-outlets of rating 20A or less, unless an exception is permitted (411.3.3)", rcItem, 0, 1);
                        else if( nRow == 19 )
                            Draw_TextRect("For supply to mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", rcItem, 0, 1);
                        else if( nRow == 20 )
                            Draw_TextRect("For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", rcItem, 0, 1);
                        else if( nRow == 21 )
                            Draw_TextRect("For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)", rcItem, 0, 1);
                        else if( nRow == 22 )
                            Draw_TextRect("Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", rcItem, 0, 1);
                        else if( nRow == 23 )
                            Draw_TextRect("Band II cables segregated/separated from Band I cables (528.1)", rcItem, 0, 1);
                        else if( nRow == 24 )
                            Draw_TextRect("Cables segregated/separated from communications cabling (528.2)", rcItem, 0, 1);
                        else if( nRow == 25 )
                            Draw_TextRect("Cables segregated/separated from non-electrical services (528.3)", rcItem, 0, 1);
                        else if( nRow == 26 )
                            Draw_TextRect("Termination of cables at enclosures - indicate extent of sampling in Extent and Limitations of the report (Section 526)", rcItem, 0, 1);
                        else if( nRow == 27 )
                            Draw_TextRect("Connections soundly made and under no undue strain (526.6)", rcItem, 0, 1);
                        else if( nRow == 28 )
                            Draw_TextRect("No basic insulation of a conductor visible outside enclosure (526.8)", rcItem, 0, 1);
                        else if( nRow == 29 )
                            Draw_TextRect("Connections of live conductors adequately enclosed (526.5)", rcItem, 0, 1);
                        else if( nRow == 30 )
                            Draw_TextRect("Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", rcItem, 0, 1);
                        else if( nRow == 31 )
                            Draw_TextRect("Condition of accessories including socket-outlets, switches and joint boxes (621.2 (iii))", rcItem, 0, 1);
                        else if( nRow == 32 )
                            Draw_TextRect("Suitability of accessories for external influences (512.2)", rcItem, 0, 1);
                        else if( nRow == 33 )
                            Draw_TextRect("Adequacy of working space/accessibility to equipment (132.12; 513.1)", rcItem, 0, 1);
                        else if( nRow == 34 )
                            Draw_TextRect("Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.2)", rcItem, 0, 1);
                    }
                    else if( !bHeader )
                    {
                        ItemInspection insp;
                        if( nRow == 1 )
                            insp = m_XmlCert.CertificateGetInspectionByPos("301");
                        else if( nRow == 2 )
                            insp = m_XmlCert.CertificateGetInspectionByPos("302");
                        else if( nRow == 3 )
                            insp = m_XmlCert.CertificateGetInspectionByPos("303");
                        else if( nRow == 4 )
                            insp = m_XmlCert.CertificateGetInspectionByPos("304");
                        else if( nRow == 21 )
                            insp = m_XmlCert.CertificateGetInspectionByPos("305");
                        else if( nRow == 33 )
                            insp = m_XmlCert.CertificateGetInspectionByPos("306");
                        else if( nRow == 34 )
                            insp = m_XmlCert.CertificateGetInspectionByPos("307");
                        else
                        {
                            // Rows without a fixed position read the running number as text, for
                            // example "101" for row 0 and "150" for row 22.
                            insp = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspection));
                        }

                        // When the warnings option is on, a C1 outcome switches both the comment
                        // and the outcome of that row to the warning colour.
                        if( m_bPrintWarnings3 )
                            if( insp.szOutcome.equals("C1") )
                                Draw_SetTextColor(m_clrTextWarningColour);

                        if( i == 2 )
                        {
                            rcItem = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rcItem);
                            Draw_TextMultiLine(insp.szComment, rcItem, 0, 1);
                        }
                        else if( i == 3 )
                        {
                            // A stored outcome of "1" is printed as "Pass"; every other value is
                            // printed as it is.
                            if (insp.szOutcome.equals("1")) {
                                insp.szOutcome = "Pass";
                            }
                            Draw_TextRect(insp.szOutcome, rcItem, 1, 1);
                        }

                        // The counter advances only after the outcome cell (i == 3) is drawn. This
                        // makes the comment and the outcome of one row read the same inspection.
                        // Header rows never reach this point, so they use no number.
                        if( i == 3 )
                        {
                            // Rows 1-4, 21, 33 and 34 use fixed positions 301-307, so they must
                            // not advance the counter. If they did, every later numbered row would
                            // read the wrong inspection.
                            if( !(nRow == 1 || nRow == 2 || nRow == 3 || nRow == 4 || nRow == 21 || nRow == 33 || nRow == 34 ) )
                            {
                                nInspection++;
                                // Rows 0, 6-16 and 18-20 take 101 to 115. The sequence then jumps
                                // to 150, so rows 22-25 and 27-32 take 150 to 159.
                                if( nInspection == 116 )		// 115->150
                                    nInspection = 150;
                            }
                        }

                    }

                    fCursorRow += fColumnWidths[i];
                }

                // The heights add up to 3*0.44 + 3*0.76 + 29*0.46 = 16.94 cm. Starting at 1.05,
                // the table ends at 17.99, just above the legend at 18.05. Changing a height or
                // the row count shifts the end point, which can run into the legend.
                fT += fSectionanHeight;
            }
        }

        // The array is reused for the 15 legend columns, which add up to 26.55 cm. From here on,
        // the row-table widths above are no longer valid.
        fColumnWidths[0] = 2.00f; // OUTCOMES
        fColumnWidths[1] = 2.20f;
        fColumnWidths[2] = 1.5f;	// PASS
        fColumnWidths[3] = 2.5f;
        fColumnWidths[4] = 1.7f;	// C1 or C2
        fColumnWidths[5] = 2.5f;
        fColumnWidths[6] = 1.2f;	// C3
        fColumnWidths[7] = 2.3f;
        fColumnWidths[8] = 1.0f;	// FI
        fColumnWidths[9] = 2.2f;	// Not Verified
        fColumnWidths[10] = 1.0f;	// N/V
        fColumnWidths[11] = 2.0f;	// Limitation
        fColumnWidths[12] = 1.0f;	// LIM
        fColumnWidths[13] = 2.5f;	// Not applicable
        fColumnWidths[14] = 0.95f;	// N/A

        // The legend starts at the same 0.05 cm left offset as the table.
        fCursor = 0.05f;
        for(int i=0; i<15; i++)
        {
            float fSectionTop = 18.05f;

            Rectangle rcCell = PrintCalculateOffset(fCursor, fSectionTop, fColumnWidths[i], 0.5f);

            Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft(), rcCell.getTop()-rcCell.getBottom());
            Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft()+rcCell.getRight(), rcCell.getTop());
            // Every legend cell draws its own top and bottom edges. The right edge is drawn only
            // for the last cell.
            Draw_Line(rcCell.getLeft(), rcCell.getTop()-rcCell.getBottom(), rcCell.getLeft()+rcCell.getRight(), rcCell.getTop()-rcCell.getBottom());

            if( i == 14 )
                Draw_Line(rcCell.getLeft()+rcCell.getRight(), rcCell.getTop(), rcCell.getLeft()+rcCell.getRight(), rcCell.getTop()-rcCell.getBottom());

            // Even columns hold the outcome codes (PASS, C1 or C2, C3, FI, N/V, LIM, N/A) and are
            // printed in bold. Odd columns hold the explanations in regular type.
            if( i == 0 || i == 2 || i == 4 || i == 6 || i == 8 || i == 10 || i == 12 || i == 14 )
                Draw_SetFontAndSize(m_szFontBack+"-Bold", 7);
            else
                Draw_SetFontAndSize(m_szFontBack, 7);

            if( i == 0 )
                Draw_TextRect("OUTCOMES", rcCell, 1, 1);
            else if( i == 1 )
            {
                // The two-line labels are adjusted by 0.07 cm so that both lines fit within the
                // 0.5 cm cell.
                rcCell = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, rcCell);
                Draw_TextRect("Acceptable\ncondition", rcCell, 1, 1);
            }
            else if( i == 2 )
                Draw_TextRect("PASS", rcCell, 1, 1);
            else if( i == 3 )
            {
                rcCell = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, rcCell);
                Draw_TextRect("Unacceptable\ncondition", rcCell, 1, 1);
            }
            else if( i == 4 )
                Draw_TextRect("C1 or C2", rcCell, 1, 1);
            else if( i == 5 )
            {
                rcCell = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, rcCell);
                Draw_TextRect("Improvement\nrecommended", rcCell, 1, 1);
            }
            else if( i == 6 )
                Draw_TextRect("C3", rcCell, 1, 1);
            else if( i == 7 )
            {
                rcCell = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, rcCell);
                Draw_TextRect("Further\ninvestigation", rcCell, 1, 1);
            }
            else if( i == 8 )
                Draw_TextRect("FI", rcCell, 1, 1);
            else if( i == 9 )
                Draw_TextRect("Not verified", rcCell, 1, 1);
            else if( i == 10 )
                Draw_TextRect("N/V", rcCell, 1, 1);
            else if( i == 11 )
                Draw_TextRect("Limitation", rcCell, 1, 1);
            else if( i == 12 )
                Draw_TextRect("LIM", rcCell, 1, 1);
            else if( i == 13 )
                Draw_TextRect("Not applicable", rcCell, 1, 1);
            else if( i == 14 )
                Draw_TextRect("N/A", rcCell, 1, 1);

            fCursor += fColumnWidths[i];
        }

    }
}
