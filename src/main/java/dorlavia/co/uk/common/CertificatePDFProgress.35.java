package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Draws page 3 of the certificate as a three-column inspection table: item number, description and
 * outcome.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    /**
     * Print mode that switches grid lines to dashed black instead of the configured line colour.
     */
    public static int PRINT_MODE_ECONOMY = 2; // dashed black grid lines
    Document            m_Document;
    float               m_fFontSizeBack;
    String              m_szFontBack;
    Rectangle           m_rcMargins;
    int                 m_nPrintMode;
    ItemCertInfo        m_XmlCert = null;
    CMYKColor           m_clrLineColour;
    CMYKColor           m_clrTextColour;
    CMYKColor           m_clrTextWarningColour;
    CMYKColor           m_clrStiped1Colour;
    CMYKColor           m_clrStiped2Colour;
    boolean             m_bPrintTriangleLeft;
    boolean             m_bPrintStriped;
    boolean             m_bPrintWarnings3;


    /**
     * Draws the heading row and then 41 fixed rows; the vertical position starts 1.05 cm down and
     * grows by each row height, so row heights set the total table length.
     */
    public void DrawCert_17_3_ElectricalInstallation_Page3(ItemPrintPage objPrint) {
        // Twenty slots are allocated but only the first three are used as the table's columns.
        float[] arrColumns = new float[20];

        // Col 1 fixed size
        arrColumns[0] = 1.2f;

        // Col 3 fixed size
        arrColumns[2] = 1.6f;
        // Col 2 takes the width of the page less margins and the other columns
        // margins are values in points get right & left and add together
        // 1 cm == 28.346457 points

        float fGrossWidth = 0.0f;
        // Only columns 1 and 3 have values at this point; column 2 is still zero, so the sum is
        // just the fixed widths.
        for(int i=0;i<3;i++) fGrossWidth = fGrossWidth + arrColumns[i];

        // Column widths are in cm; the middle column gets whatever is left of the page width after
        // both margins and the two fixed columns, converted from points back to cm. For example, a
        // 595 pt wide page with 28.35 pt margins on each side leaves about 538.3 pt, less 2.8 cm
        // (79.4 pt) for columns 1 and 3, giving about 16.19 cm.
        float fWidthCellDescription = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fGrossWidth*28.346457f))/28.346457f;
        // A small 0.1 cm allowance is taken off the middle column so the right edge of the table
        // stays inside the right margin.
        arrColumns[1] = fWidthCellDescription-0.1f;


        Rectangle rcRegion;
        float fHeightCell;

        float fOffsetX = 0.05f;
        float fOffsetY = 1.05f;

        // Stroke style is set before the headings because every line drawn below uses the current
        // dash and colour state.
        if (m_nPrintMode == PRINT_MODE_ECONOMY){
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        // Print Headings
        for (int i=0;i<3;i++){
            rcRegion = PrintCalculateOffset(fOffsetX, fOffsetY, arrColumns[i], 0.8f);
            if (i == 0) Draw_TextRect("Item", rcRegion, Element.ALIGN_CENTER, 1);
            else if (i == 1) Draw_TextRect("Description", rcRegion, Element.ALIGN_CENTER, 1);
            else if (i == 2) Draw_TextRect("Outcome", rcRegion, Element.ALIGN_CENTER, 1);
            // if there is a triangle left then draw box without left line
            if (i == 0 && m_bPrintTriangleLeft){
                // With the left triangle enabled, the item heading box is drawn shifted 0.4 cm in,
                // leaving room for the diagonal corner.
                Rectangle rcIncrease1 = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rcRegion);
                Draw_Line(rcIncrease1.getLeft(), rcIncrease1.getTop(), rcIncrease1.getLeft()+ rcIncrease1.getRight(), rcIncrease1.getTop()); // top line

                Rectangle rcIncrease2 = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcIncrease1);
                Draw_Line(rcIncrease2.getLeft(), rcIncrease2.getTop(), rcIncrease2.getLeft(), rcIncrease2.getTop()-rcIncrease2.getBottom());  // left line

                // Draw Diagonal from Left Bottom to Right Top
                Rectangle rcRight = PrintCalculateOffset(fOffsetX, fOffsetY, 0.4f, 0.4f);
                // The diagonal joins the bottom-left and top-right of a 0.4 cm square at the
                // table's top-left corner, closing the cut-off edge.
                Draw_Line(rcRight.getLeft(), rcRight.getTop()-rcRight.getBottom(), rcRight.getLeft()+rcRight.getRight(),rcRight.getTop());
            } else {
                // Draw line in the left margin
                Draw_Line(rcRegion.getLeft(),
                        rcRegion.getTop(),
                        rcRegion.getLeft(),
                        rcRegion.getTop() -rcRegion.getBottom());
                // Draw line along the top of the region to print
                Draw_Line(rcRegion.getLeft(),
                        rcRegion.getTop(),
                        rcRegion.getLeft()+ rcRegion.getRight(),
                        rcRegion.getTop());
                // Only the last heading column draws a right edge; each other column's right edge
                // is the next column's left line.
                if (i == 2){
                    Draw_Line(rcRegion.getLeft()+ rcRegion.getRight(),
                            rcRegion.getTop(),
                            rcRegion.getLeft()+ rcRegion.getRight(),
                            rcRegion.getTop() -rcRegion.getBottom());
                }
            }
            // The next heading starts where this column ends, so positions follow the column
            // widths exactly.
            fOffsetX = fOffsetX + arrColumns[i];
        }

        // Print Grid
        if (m_nPrintMode == PRINT_MODE_ECONOMY){
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);


        // Outcome positions for section 1 start at 100.
        int nPageOffset = 100;
        // The grid starts directly under the 0.8 cm heading row.
        fOffsetY = fOffsetY + 0.8f;
        boolean bMerge2;

        for (int nRow = 0; nRow < 41; nRow++){
            bMerge2 = false;
            fHeightCell = 0.65f;
            // These rows are section titles or lead-in lines; the list must match the bold item
            // numbers and the outcome offset resets below, or outcomes land against the wrong
            // descriptions.
            if (nRow == 0 || nRow == 7 || nRow == 8 || nRow == 10 || nRow == 16 || nRow == 17 || nRow == 18 || nRow == 23 || nRow == 27 || nRow == 32 || nRow == 37 ){
                // Merge description and outcome cells
                bMerge2 = true;
                // Merged title rows are shorter and have no outcome cell.
                fHeightCell = 0.51f;
            } else if (nRow == 13 || nRow == 14 || nRow == 19){
                // taller rows for the longer descriptions
                fHeightCell = 0.74f;
            }

            // Only rows with an outcome get a background fill behind the outcome column.
            if (!bMerge2){
                rcRegion = PrintCalculateOffset(0.05f + arrColumns[0] + arrColumns[1], fOffsetY, arrColumns[2], fHeightCell);

                // A zero line width keeps the fill from adding a visible border before the grid
                // lines are drawn over it.
                Draw_SetLineWidth(0.0f);

                // Striping uses the row index, so odd rows take the second colour whatever the
                // merged rows around them are.
                if (m_bPrintStriped && nRow % 2 != 0) {
                    // alternate rows that can have an outcome are striped
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                } else {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(rcRegion);
                Draw_SetLineWidth(0.5f);
                // restore line colour
                Draw_SetStrokeColor(m_clrLineColour);
            }


            float fOffsetXCell = 0.05f;

            for (int nCell = 0; nCell < 3; nCell++){
                // each cell
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                // In merged rows the description cell covers the outcome column too; the third
                // pass still runs and only adds lines at that position.
                if (bMerge2 && nCell == 1){
                    // Merge
                    rcRegion = PrintCalculateOffset(fOffsetXCell, fOffsetY, arrColumns[1] + arrColumns[2], fHeightCell);
                } else {
                    // single cell
                    rcRegion = PrintCalculateOffset(fOffsetXCell, fOffsetY, arrColumns[nCell], fHeightCell);
                }

                // Only the first cell draws the outer left edge; inner edges come from each cell's
                // right line.
                if (nCell == 0) Draw_Line(rcRegion.getLeft(),
                        rcRegion.getTop(),
                        rcRegion.getLeft(),
                        rcRegion.getTop() -rcRegion.getBottom());     // Vertical from outer left
                Draw_Line(rcRegion.getLeft(),
                        rcRegion.getTop(),
                        rcRegion.getLeft()+ rcRegion.getRight(),
                        rcRegion.getTop());    // Horizontal
                // The merged description cell draws no right edge, so no divider appears where the
                // outcome column would be.
                if ((!bMerge2 ) || (nCell != 1)) Draw_Line(rcRegion.getLeft()+ rcRegion.getRight(),
                        rcRegion.getTop(),
                        rcRegion.getLeft()+ rcRegion.getRight(),
                        rcRegion.getTop() -rcRegion.getBottom());    // Vertical right
                // The last row closes the table with a bottom edge; any change to the row count
                // must move this check too.
                if (nRow == 40) Draw_Line(rcRegion.getLeft(),
                        rcRegion.getTop() -rcRegion.getBottom(),
                        rcRegion.getLeft()+ rcRegion.getRight(),
                        rcRegion.getTop() -rcRegion.getBottom());    // Horizontal bottom

                // Print text
                if (nCell == 0){
                    // Item Numbers
                    if (nRow == 0){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("1.0", rcRegion, Element.ALIGN_CENTER, 1);
                    }
                    else if (nRow == 1) Draw_TextRect("1.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 2) Draw_TextRect("1.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 3) Draw_TextRect("1.3", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 4) Draw_TextRect("1.4", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 5) Draw_TextRect("1.5", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 6) Draw_TextRect("1.6", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 7) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("2.0", rcRegion, Element.ALIGN_CENTER, 1);
                    }
                    else if (nRow == 8) Draw_TextRect("2.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 9) Draw_TextRect("2.1.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 10) Draw_TextRect("2.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 11) Draw_TextRect("2.2.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 12) Draw_TextRect("2.2.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 13) Draw_TextRect("2.2.3", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 14) Draw_TextRect("2.2.4", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 15) Draw_TextRect("2.2.5", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 16) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("3.0", rcRegion, Element.ALIGN_CENTER, 1);
                    }
                    else if (nRow == 17) Draw_TextRect("3.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 18) Draw_TextRect("3.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 19) Draw_TextRect("3.1.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 20) Draw_TextRect("3.1.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 21) Draw_TextRect("3.1.3", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 22) Draw_TextRect("3.1.4", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 23) Draw_TextRect("3.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 24) Draw_TextRect("3.2.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 25) Draw_TextRect("3.2.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 26) Draw_TextRect("3.3", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 27) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("4.0", rcRegion, Element.ALIGN_CENTER, 1);
                    }
                    else if (nRow == 28) Draw_TextRect("4.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 29) Draw_TextRect("4.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 30) Draw_TextRect("4.3", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 31) Draw_TextRect("4.4", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 32) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("5.0", rcRegion, Element.ALIGN_CENTER, 1);
                    }
                    else if (nRow == 33) Draw_TextRect("5.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 34) Draw_TextRect("5.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 35) Draw_TextRect("5.3", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 36) Draw_TextRect("5.4", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 37) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("6.0", rcRegion, Element.ALIGN_CENTER, 1);
                    }
                    else if (nRow == 38) Draw_TextRect("6.1", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 39) Draw_TextRect("6.2", rcRegion, Element.ALIGN_CENTER, 1);
                    else if (nRow == 40) Draw_TextRect("6.3", rcRegion, Element.ALIGN_CENTER, 1);
                } else if (nCell == 1) {
                    // Description
                    // Title rows bold
                    Rectangle rcInset = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcRegion);
                    if (nRow == 0) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("ELECTRICAL INTAKE EQUIPMENT", rcInset, Element.ALIGN_LEFT, 1);
                    } else if (nRow == 1) Draw_TextRect("Service cable", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 2) Draw_TextRect("Service head", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 3) Draw_TextRect("Distributor's earthing arrangement", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 4) Draw_TextRect("Meter tails – Distributor/Consumer", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 5) Draw_TextRect("Metering equipment", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 6) Draw_TextRect("Isolator", rcInset, Element.ALIGN_LEFT, 1);
                    // BOLD
                    else if (nRow == 7) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 8){
                        Draw_TextRect("Presence of adequate arrangements where generator to operate as a switched alternative (551.6):", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 9) Draw_TextRect("Dedicated earthing arrangement independent of that of the public supply (551.4.3.2.1)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 10) Draw_TextRect("Presence of adequate arrangements where generator to operate in parallel with the public supply system (551.7):", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 11) Draw_TextRect("Correct connection of generator in parallel (551.7.2)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 12) Draw_TextRect("Compatibility of characteristics of means of generation (551.7.3)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 13){
                        Draw_TextRect("Means to provide automatic disconnection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.4)", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 14){
                        Draw_TextRect("Means to prevent connection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.5)", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 15) Draw_TextRect("Means to isolate generator from the public supply system (551.7.6)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 16){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("AUTOMATIC DISCONNECTION OF SUPPLY", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 17){
                        Draw_TextRect("Protective earthing/protective bonding arrangements (411.3; Chap 54):", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 18) Draw_TextRect("Presence and adequacy of:", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 19){
                        Draw_TextRect("Distributor's earthing arrangement (542.1.2.1; 542.1.2.2), or installation earth electrode arrangement (542.1.2.3)", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 20) Draw_TextRect("Earthing conductor and connections (Section 526; 542.3; 543.1.1; 542.3.2)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 21) Draw_TextRect("Main protective bonding conductors and connections (Section 526; 544.1; 544.1.2)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 22) Draw_TextRect("Earthing/bonding labels at all appropriate locations (514.13)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 23) Draw_TextRect("Accessibility of:", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 24) Draw_TextRect("Earthing conductor connections", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 25) Draw_TextRect("All protective bonding connections (543.3.2)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 26) Draw_TextRect("FELV – requirements satisfied (411.7; 411.7.1)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 27){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("BASIC AND FAULT PROTECTION (where used, confirmation that the requirements are satisfied)", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 28)  Draw_TextRect("SELV (Section 414)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 29) Draw_TextRect("PELV (Section 414)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 30) Draw_TextRect("Double insulation (Section 412)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 31) Draw_TextRect("Reinforced insulation (Section 412)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 32) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("BASIC PROTECTION", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 33) Draw_TextRect("Insulation of live parts (416.1)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 34) Draw_TextRect("Barriers or enclosures (416.2; 416.2.1)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 35) Draw_TextRect("Obstacles (Section 417; 417.2.1; 417.2.2)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 36) Draw_TextRect("Placing out of reach (Section 417; 417.3)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 37) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("FAULT PROTECTION", rcInset, Element.ALIGN_LEFT, 1);
                    }
                    else if (nRow == 38) Draw_TextRect("Non-conducting location (418.1)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 39) Draw_TextRect("Earth-free local equipotential bonding (418.2)", rcInset, Element.ALIGN_LEFT, 1);
                    else if (nRow == 40) Draw_TextRect("Electrical separation (Section 413; 418.3)", rcInset, Element.ALIGN_LEFT, 1);
                } else {
                    // Item Outcome
                    if (!bMerge2) {
                        // only do the outcome if not a merged row
                        // each section starts its inspection positions at a new hundred
                        if (nRow == 9) nPageOffset = 200;
                        else if (nRow == 19) nPageOffset = 300;
                        else if (nRow == 28) nPageOffset = 400;
                        else if (nRow == 33) nPageOffset = 500;
                        else if (nRow == 38) nPageOffset = 600;

                        // The lookup key is the running position number as a string, so rows 1-6
                        // read "100".."105", rows 9 and 11-15 read "200".."205", and so on;
                        // changing the order or count of unmerged rows shifts every later key.
                        ItemInspection rInspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nPageOffset));
                        // No null check is made on the inspection or its outcome, so every
                        // position from 100 up must resolve to an inspection with a non-null
                        // outcome or drawing stops with an exception.
                        if (m_bPrintWarnings3 && rInspection.szOutcome.equals("4")) {
                            Draw_SetTextColor(m_clrTextWarningColour);                      // Set Text Colour to Warning
                        }

                        // Always true here because this branch handles only the third cell.
                        if (nCell == 2) {
                            // Outcomes "1" and "4" are passed to the tick drawing call; any other
                            // value, including an empty string, is printed as text.
                            if (rInspection.szOutcome.equals("1") || rInspection.szOutcome.equals("4")) {
                                // Outcomes 1 and 4 are drawn as ticks
                                Draw_TickRect(rInspection.szOutcome, 0, rcRegion, Element.ALIGN_CENTER, 1);
                            } else {
                                // other outcomes are printed as text
                                Draw_TextRect(rInspection.szOutcome, rcRegion, Element.ALIGN_CENTER, 1);
                            }
                        }
                        // The position advances only after an outcome cell of an unmerged row, so
                        // merged title rows consume no position number within their section.
                        if (nCell == 2) nPageOffset++;
                        // end if (!bMerge2)
                    }
                    // end Col 3 item
                }
                // end CELL

                fOffsetXCell = fOffsetXCell + arrColumns[nCell];
            }
            // END ROW
            fOffsetY = fOffsetY + fHeightCell;
        }


    }



}
