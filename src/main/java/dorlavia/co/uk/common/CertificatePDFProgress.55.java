package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    Document m_Document;
    String m_szFontBack;
    float m_fFontSizeBack;
    int m_nPrintMode;
    Rectangle m_rcMargins;
    boolean m_bPrintStriped, m_bPrintWarnings3;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintInspSchedColoured;
    CMYKColor m_clrInspSchedTick, m_clrInspSchedC1C2, m_clrInspSchedNA, m_clrInspSchedLIM;
    CMYKColor m_clrTextColour, m_clrLineColour, m_clrStiped1Colour, m_clrStiped2Colour, m_clrTextWarningColour;
    ItemCertInfo m_XmlCert = null;

    public static int PRINT_MODE_ECONOMY = 2;

    // Draw 18 0.0 Electrical installation (certificate) PAGE 3
    public void DrawCert_18_0_ElectricalInstallation_Page3(ItemPrintPage oPage) {

        float[] fCol = new float[20];
        int nCols = 3;
        int nRows = 40;

        // Inspection position of the current outcome row
        int nCurrItem = 100;

        fCol[0] = 1.6f;
        fCol[1] = 0.0f;
        fCol[2] = 1.6f;
        float fColAll = 0.0f;
        for (int nCol = 0; nCol < (nCols); nCol++) {
            fColAll += fCol[nCol];
        }
        // Description column takes the remaining page width (cm)
        fCol[1] = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fColAll * 28.346456693f)) / 28.346456693f;
        // Shaving 0.1 cm keeps the right edge of the outcome column inside the right margin.
        fCol[1] -= 0.1f;
        float fColT1 = fCol[1];

        // Economy mode draws dashed black lines, while other modes draw solid lines in the
        // configured line colour. This same setup is repeated after the header because the header
        // text drawing may change the stroke state.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        // Draw Headers
        float fStartX = 0.05f;
        float fStartY = 1.05f;
        // Draw grid (lines and text)
        for (int nCol = 0; nCol < (nCols); nCol++) {
            // Header cells are 0.8 cm tall, starting at 1.05 cm, so item rows start at 1.85 cm
            // (1.05 + 0.8).
            Rectangle oRectBox = PrintCalculateOffset(fStartX, fStartY, fCol[nCol], .8f);
            // Draw Text
            if (nCol == 0) Draw_TextRect("Item No", oRectBox, 1, 1);
            else if (nCol == 1) Draw_TextRect("Description", oRectBox, 1, 1);
            else if (nCol == 2) Draw_TextRect("Outcome", oRectBox, 1, 1);

            // Do we have a corner triangle?
            if (nCol == 0 && m_bPrintTriangleLeft)
            {
                Rectangle oRectClone = PrintCalculateIncrease(0.40f, 0, 0, 0, oRectBox);
                Draw_Line(oRectClone.getLeft(), oRectClone.getTop(), oRectClone.getLeft()+oRectClone.getRight(), oRectClone.getTop());
                oRectClone = PrintCalculateIncrease(-0.40f, 0.40f, 0, 0, oRectClone);
                Draw_Line(oRectClone.getLeft(), oRectClone.getTop(), oRectClone.getLeft(), oRectClone.getTop()-oRectClone.getBottom());
                // Do diagonal line
                Rectangle oRectClone3 = PrintCalculateOffset(fStartX, fStartY, .4f, .4f);
                Draw_Line(oRectClone3.getLeft(), oRectClone3.getTop()-oRectClone3.getBottom(), oRectClone3.getLeft()+oRectClone3.getRight(), oRectClone3.getTop());
            }
            else {
                // Draw line LEFT side
                Draw_Line(oRectBox.getLeft(), oRectBox.getTop(), oRectBox.getLeft(), oRectBox.getTop() - oRectBox.getBottom());
                // Draw line TOP side
                Draw_Line(oRectBox.getLeft(), oRectBox.getTop(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop());
                // Draw line RIGHT side
                if (nCol == 2)
                    Draw_Line(oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop() - oRectBox.getBottom());
            }

            // Increase start position
            fStartX += fCol[nCol];
        }

        // The stroke state is reset after the header loop so that grid lines use the mode's dash
        // pattern and line colour.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        // The outcome column starts after the item and description columns, using the same 0.05 cm
        // left offset that the header and row loops start from.
        float fOUTCOME_X = 0.05f + fCol[0] + fCol[1];
        // This is the header bottom (1.05 + 0.8 cm), written slightly under 1.85.
        float fOUTCOME_Y = 1.8499999f;
        // Draw grid
        float fRowStart4Colour = fOUTCOME_Y;
        float fRowHeight = 0.6f;
        boolean bDrawOnlyColouredBox = false;
        // Row indexes are fixed positions on the printed schedule. The header-row list, the
        // tall-row list, the item numbers, the descriptions and the position restarts below must
        // all be changed together.
        for (int nRow = 0; nRow < (nRows); nRow++) {
            // Resetting the flag each row matters because it decides both the outcome fill and
            // whether the description box spans into the outcome column.
            bDrawOnlyColouredBox = false;
            // Default row height
            fRowHeight = 0.6f;
            // Work out if we need a large row
            if (nRow == 0 || nRow == 7 || nRow == 8 || nRow == 10 || nRow == 16 || nRow == 17 || nRow == 22 || nRow == 26 || nRow == 31 || nRow == 36) {
                // Group header rows; row 10 spans two lines
                if (nRow == 10) fRowHeight = 0.90f;
                else fRowHeight = 0.60f;
                bDrawOnlyColouredBox = true;
            } else if (nRow == 13 || nRow == 14 || nRow == 18) {
                fRowHeight = 0.90f; // Two line item
            }

            // Draw striped outcome background for item rows
            if (bDrawOnlyColouredBox == false) {
                // The stripe fill is drawn before any grid line in this row, so the borders drawn
                // afterwards sit on top of the fill and are not hidden by it.
                Rectangle oRectBox = PrintCalculateOffset(fOUTCOME_X, fRowStart4Colour, fCol[2], fRowHeight);
                // A zero width stroke keeps the fill outline from thickening the grid lines drawn
                // next.
                Draw_SetLineWidth(0.0f);
                // With striping on, odd rows get the second stripe colour and even rows the first.
                // With striping off, every item row uses the first colour.
                if (m_bPrintStriped && nRow % 2 != 0) {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                } else {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(oRectBox);
                // Change line colours back for rest of rows
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }


            // Loop through columns
            fStartX = 0.05f;
            for (int nCol = 0; nCol < (nCols); nCol++) {
                // Set font colour back
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                // The font and text colour are reset for every cell, because the outcome column
                // may switch the text to the warning colour.
                Draw_SetTextColor(m_clrTextColour);
                // Get start position and calculate larger column for any row
                Rectangle oRectBox;
                // Group header rows merge the description and outcome cells. The right-edge rule
                // below skips column 1 for these rows so the merged cell has no divider in the
                // middle.
                if (bDrawOnlyColouredBox) {
                    // Group header description spans the description and outcome columns
                    if (nCol == 1)
                        oRectBox = PrintCalculateOffset(fStartX, fRowStart4Colour, fCol[1] + fCol[2], fRowHeight);
                    else oRectBox = PrintCalculateOffset(fStartX, fRowStart4Colour, fCol[nCol], fRowHeight);
                } else {
                    oRectBox = PrintCalculateOffset(fStartX, fRowStart4Colour, fCol[nCol], fRowHeight);
                }

                // Draw line LEFT side
                if (nCol == 0) {
                    Draw_Line(oRectBox.getLeft(), oRectBox.getTop(), oRectBox.getLeft(), oRectBox.getTop() - oRectBox.getBottom());
                }

                // Draw line TOP side
                Draw_Line(oRectBox.getLeft(), oRectBox.getTop(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop());

                // Draw line RIGHT side depending on row
                if (bDrawOnlyColouredBox == false || nCol != 1)
                    Draw_Line(oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop() - oRectBox.getBottom());

                // Draw line BOTTOM side
                if (nRow == (nRows - 1)) {
                    // Only the last row draws a bottom edge. Every other row's bottom is closed by
                    // the top edge of the row beneath it.
                    Draw_Line(oRectBox.getLeft(), oRectBox.getTop() - oRectBox.getBottom(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop() - oRectBox.getBottom());
                }

                // First colum ALL ROWS
                if (nCol == 0) {
                    // Rows taller than 0.65 cm (the 0.90 cm ones) push their text down by 0.08 cm
                    // and are drawn with a line count of 4 so two-line text fits. The same
                    // threshold is used in all three columns.
                    if (fRowHeight > 0.65f)
                        oRectBox = PrintCalculateIncrease(0.0f, 0.08f, 0, 0, oRectBox);
                    // Print text in rows
                    if (nRow == 0) Draw_TextBold("1.0", oRectBox, 1, 1);
                    else if (nRow == 1) Draw_TextRect("1.1", oRectBox, 1, 1);
                    else if (nRow == 2) Draw_TextRect("1.2", oRectBox, 1, 1);
                    else if (nRow == 3) Draw_TextRect("1.3", oRectBox, 1, 1);
                    else if (nRow == 4) Draw_TextRect("1.4", oRectBox, 1, 1);
                    else if (nRow == 5) Draw_TextRect("1.5", oRectBox, 1, 1);
                    else if (nRow == 6) Draw_TextRect("1.6", oRectBox, 1, 1);
                    else if (nRow == 7) Draw_TextBold("2.0", oRectBox, 1, 1);
                    else if (nRow == 8) Draw_TextBold("2.1", oRectBox, 1, 1);
                    else if (nRow == 9) Draw_TextRect("2.1.1", oRectBox, 1, 1);
                    else if (nRow == 10) Draw_TextBold("2.2", oRectBox, 1, 4);
                    else if (nRow == 11) Draw_TextRect("2.2.1", oRectBox, 1, 1);
                    else if (nRow == 12) Draw_TextRect("2.2.2", oRectBox, 1, 1);
                    else if (nRow == 13) Draw_TextRect("2.2.3", oRectBox, 1, 4);
                    else if (nRow == 14) Draw_TextRect("2.2.4", oRectBox, 1, 4);
                    else if (nRow == 15) Draw_TextRect("2.2.5", oRectBox, 1, 1);
                    else if (nRow == 16) Draw_TextBold("3.0", oRectBox, 1, 1);
                    else if (nRow == 17) Draw_TextBold("3.1", oRectBox, 1, 1);
                    else if (nRow == 18) Draw_TextRect("3.1.1", oRectBox, 1, 4);
                    else if (nRow == 19) Draw_TextRect("3.1.2", oRectBox, 1, 1);
                    else if (nRow == 20) Draw_TextRect("3.1.3", oRectBox, 1, 1);
                    else if (nRow == 21) Draw_TextRect("3.1.4", oRectBox, 1, 1);
                    else if (nRow == 22) Draw_TextBold("3.2", oRectBox, 1, 1);
                    else if (nRow == 23) Draw_TextRect("3.2.1", oRectBox, 1, 1);
                    else if (nRow == 24) Draw_TextRect("3.2.2", oRectBox, 1, 1);
                    else if (nRow == 25) Draw_TextRect("3.3", oRectBox, 1, 1);
                    else if (nRow == 26) Draw_TextBold("4.0", oRectBox, 1, 1);
                    else if (nRow == 27) Draw_TextRect("4.1", oRectBox, 1, 1);
                    else if (nRow == 28) Draw_TextRect("4.2", oRectBox, 1, 1);
                    else if (nRow == 29) Draw_TextRect("4.3", oRectBox, 1, 1);
                    else if (nRow == 30) Draw_TextRect("4.4", oRectBox, 1, 1);
                    else if (nRow == 31) Draw_TextBold("5.0", oRectBox, 1, 1);
                    else if (nRow == 32) Draw_TextRect("5.1", oRectBox, 1, 1);
                    else if (nRow == 33) Draw_TextRect("5.2", oRectBox, 1, 1);
                    else if (nRow == 34) Draw_TextRect("5.3", oRectBox, 1, 1);
                    else if (nRow == 35) Draw_TextRect("5.4", oRectBox, 1, 1);
                    else if (nRow == 36) Draw_TextBold("6.0", oRectBox, 1, 1);
                    else if (nRow == 37) Draw_TextRect("6.1", oRectBox, 1, 1);
                    else if (nRow == 38) Draw_TextRect("6.2", oRectBox, 1, 1);
                    else if (nRow == 39) Draw_TextRect("6.3", oRectBox, 1, 1);
                }
                // Descriptions colum ALL ROWS
                else if (nCol == 1) {
                    // Description text is inset by 0.1 cm on the left and reduced by 0.1 cm so it
                    // clears the cell borders.
                    Rectangle oRectClone = PrintCalculateIncrease(0.10f, 0, -0.10f, 0, oRectBox);
                    if (fRowHeight > 0.65f)
                        oRectClone = PrintCalculateIncrease(0.0f, 0.08f, 0, 0, oRectClone);
                    if (nRow == 0) {
                        Draw_TextBold("EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)", oRectClone, 0, 1);
                    } else if (nRow == 1) Draw_TextRect("Service cable", oRectClone, 0, 1);
                    else if (nRow == 2) Draw_TextRect("Service head", oRectClone, 0, 1);
                    else if (nRow == 3) Draw_TextRect("Earthing arrangement", oRectClone, 0, 1);
                    else if (nRow == 4) Draw_TextRect("Meter tails", oRectClone, 0, 1);
                    else if (nRow == 5) Draw_TextRect("Metering equipment", oRectClone, 0, 1);
                    else if (nRow == 6) Draw_TextRect("Isolator (where present)", oRectClone, 0, 1);
                    else if (nRow == 7) {
                        Draw_TextBold("PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY", oRectClone, 0, 1);
                    } else if (nRow == 8) {
                        Draw_TextBold("Presence of adequate arrangements where generator to operate as a switched alternative (551.6):", oRectClone, 0, 1);
                    } else if (nRow == 9)
                        Draw_TextRect("Dedicated earthing arrangement independent of that of the public supply (551.4.3.2.1)", oRectClone, 0, 1);
                    else if (nRow == 10) {
                        Draw_TextBold("Presence of adequate arrangements where generator to operate in parallel with the public supply system\n(551.7):", oRectClone, 0, 4);
                    } else if (nRow == 11)
                        Draw_TextRect("Correct connection of generator in parallel (551.7.2)", oRectClone, 0, 1);
                    else if (nRow == 12)
                        Draw_TextRect("Compatibility of characteristics of means of generation (551.7.3)", oRectClone, 0, 1);
                    else if (nRow == 13)
                        Draw_TextRect("Means to provide automatic disconnection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.4)", oRectClone, 0, 4);
                    else if (nRow == 14)
                        Draw_TextRect("Means to prevent connection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.5)", oRectClone, 0, 4);
                    else if (nRow == 15)
                        Draw_TextRect("Means to isolate generator from the public supply system (551.7.6)", oRectClone, 0, 1);
                    else if (nRow == 16) {
                        Draw_TextBold("AUTOMATIC DISCONNECTION OF SUPPLY", oRectClone, 0, 1);
                    } else if (nRow == 17)
                        Draw_TextBold("Presence and adequacy of protective earthing/bonding arrangements (411.3; Chapter 54):", oRectClone, 0, 1);
                    else if (nRow == 18)
                        Draw_TextRect("Distributor's earthing arrangement (542.1.2.1; 542.1.2.2), or installation earth electrode arrangement (542.1.2.3)", oRectClone, 0, 4);
                    else if (nRow == 19)
                        Draw_TextRect("Earthing conductor and connections (Section 526; 542.3; 542.3.2; 543.1.1)", oRectClone, 0, 1);
                    else if (nRow == 20)
                        Draw_TextRect("Main protective bonding conductors and connections (Section 526; 544.1; 544.1.2)", oRectClone, 0, 1);
                    else if (nRow == 21)
                        Draw_TextRect("Earthing/bonding labels at all appropriate locations (514.13)", oRectClone, 0, 1);
                    else if (nRow == 22) Draw_TextBold("Accessibility of:", oRectClone, 0, 1);
                    else if (nRow == 23) Draw_TextRect("Earthing conductor connections", oRectClone, 0, 1);
                    else if (nRow == 24) Draw_TextRect("All protective bonding connections (543.3.2)", oRectClone, 0, 1);
                    else if (nRow == 25) Draw_TextRect("FELV \u2013 requirements satisfied (411.7; 411.7.1)", oRectClone, 0, 1);
                    else if (nRow == 26) {
                        Draw_TextBold("BASIC AND FAULT PROTECTION (where used, confirmation that the requirements are satisfied)", oRectClone, 0, 1);
                    } else if (nRow == 27) Draw_TextRect("SELV (Section 414)", oRectClone, 0, 1);
                    else if (nRow == 28) Draw_TextRect("PELV (Section 414)", oRectClone, 0, 1);
                    else if (nRow == 29) Draw_TextRect("Double insulation (Section 412)", oRectClone, 0, 1);
                    else if (nRow == 30) Draw_TextRect("Reinforced insulation (Section 412)", oRectClone, 0, 1);
                    else if (nRow == 31) {
                        Draw_TextBold("BASIC PROTECTION", oRectClone, 0, 1);
                    } else if (nRow == 32) Draw_TextRect("Insulation of live parts (416.1)", oRectClone, 0, 1);
                    else if (nRow == 33)
                        Draw_TextRect("Barriers or enclosures (416.2; 416.2.1)", oRectClone, 0, 1);
                    else if (nRow == 34)
                        Draw_TextRect("Obstacles (Section 417; 417.2.1; 417.2.2)", oRectClone, 0, 1);
                    else if (nRow == 35)
                        Draw_TextRect("Placing out of reach (Section 417; 417.3)", oRectClone, 0, 1);
                    else if (nRow == 36) {
                        Draw_TextBold("FAULT PROTECTION", oRectClone, 0, 1);
                    } else if (nRow == 37)
                        Draw_TextRect("Non-conducting location (418.1)", oRectClone, 0, 1);
                    else if (nRow == 38)
                        Draw_TextRect("Earth-free local equipotential bonding (418.2)", oRectClone, 0, 1);
                    else if (nRow == 39)
                        Draw_TextRect("Electrical separation (Section 413; 418.3)", oRectClone, 0, 1);
                }
                // Results col ROWS depend on row
                else if (nCol == 2 && bDrawOnlyColouredBox == false) {
                    // Item positions restart at the first item of each section
                    if (nRow == 9) nCurrItem = 200;
                    else if (nRow == 18) nCurrItem = 300;
                    else if (nRow == 27) nCurrItem = 400;
                    else if (nRow == 32) nCurrItem = 500;
                    else if (nRow == 37) nCurrItem = 600;
                    // Outcome rows run in numbered blocks, each starting at a multiple of 100 and
                    // stepping by one per item row: rows 1-6 read 100-105, rows 9 and 11-15 read
                    // 200-205, rows 18-21 and 23-25 read 300-306. Group header rows never advance
                    // the counter, so adding or removing a row shifts every later lookup in its
                    // block.
                    ItemInspection oInsp = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nCurrItem));
                    // The coloured fill covers this cell's stripe and borders, so all four edges
                    // are redrawn afterwards. An outcome matching none of the four values keeps
                    // whatever fill colour was last set.
                    if (m_bPrintInspSchedColoured) {
                        // This line, and the later checks on the same outcome, assume the lookup
                        // always returns an inspection with a non-null outcome for every position
                        // in the blocks.
                        if (oInsp.szOutcome.equals("1")) {
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        } else if (oInsp.szOutcome.equals("4")) {
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        } else if (oInsp.szOutcome.equals("LIM")) {
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        } else if (oInsp.szOutcome.equals("N/A")) {
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        }

                        // Fill box
                        Draw_RectFill(oRectBox);
                        // Change line colours back for rest of rows
                        Draw_SetStrokeColor(m_clrLineColour);

                        // Need to REDO all border lines due to drawing coloured box
                        Draw_Line(oRectBox.getLeft(), oRectBox.getTop(), oRectBox.getLeft(), oRectBox.getTop() - oRectBox.getBottom());
                        Draw_Line(oRectBox.getLeft(), oRectBox.getTop(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop());
                        Draw_Line(oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop() - oRectBox.getBottom());
                        Draw_Line(oRectBox.getLeft(), oRectBox.getTop() - oRectBox.getBottom(), oRectBox.getLeft() + oRectBox.getRight(), oRectBox.getTop() - oRectBox.getBottom());
                    }
                    // Set color if warning
                    if (m_bPrintWarnings3)
                        if (oInsp.szOutcome.equals("4")) Draw_SetTextColor(m_clrTextWarningColour);
                    // Finally draw the text
                    int nLines = 1;
                    if (fRowHeight > 0.65f) {
                        oRectBox = PrintCalculateIncrease(0.0f, 0.08f, 0, 0, oRectBox);
                        nLines = 4;
                    }
                    // Check tick
                    if (oInsp.szOutcome.equals("1") || oInsp.szOutcome.equals("4"))
                        Draw_TickRect(oInsp.szOutcome, 0, oRectBox, 1, nLines);
                        // Just print text
                    else Draw_TextRect(oInsp.szOutcome, oRectBox, 1, nLines);

                    // Next inspection position
                    nCurrItem++;
                }


                // Increase start position after this column
                fStartX += fCol[nCol];
            }


            // Next row
            fRowStart4Colour += fRowHeight;
        }
    }

}
