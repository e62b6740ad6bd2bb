package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    // Options
    boolean m_bPrintWarnings3;

    // Print inspection schedule coloured everything else black
    boolean m_bPrintInspSchedColoured;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedC3;
    CMYKColor m_clrInspSchedFI;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;
    CMYKColor m_clrInspSchedNV;

    // MEM - memory
    ItemCertInfo m_XmlCert = null;	// Certificate Data

    // SET - settings
    int m_nPrintMode;	// 2 - Economy
    public static int PRINT_MODE_ECONOMY = 2;
    Rectangle m_rcMargins;

    // Recurring items
    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    String m_szFontBack;
    float m_fFontSizeBack;


    // ====================================
    //  OBJECT
    // ====================================

    Document m_Document;


    public void DrawCert_18_0_ElectricalInstallationCondition_Page4(ItemPrintPage pInfo) {
        int r = 0;
        float width[] = new float[20];

        width[0] = 1.2f;
        width[1] = 0;
        width[2] = 5.4f;
        width[3] = 1.6f;

        // Calculate width of the fixed columns
        float fTotal = 0;
        // width[1] is still zero here, so only columns 0, 2 and 3 count towards the fixed total.
        for (r = 0; r < 4; r++)
            fTotal = fTotal + width[r];
        // Column 1 takes the remaining page width
        width[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fTotal * 28.346457f)) / 28.346457f) - 0.1f;

        float fColumnWidth2 = width[1];

        // == Header row ===============================================================
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            // Economy mode draws black dashed lines instead of the configured line colour.
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        float fX = 0.05f;
        for (r = 0; r < 4; r++) {
            // Titles
            Rectangle rc = PrintCalculateOffset(fX, 1.05f, width[r], 0.8f);

            // Text
            if (r == 0) Draw_TextRect("Item", rc, 1, 1);
            else if (r == 1) Draw_TextRect("Description", rc, 1, 1);
            else if (r == 2) Draw_TextRect("Comment", rc, 1, 1);
            else if (r == 3) Draw_TextRect("Outcome", rc, 1, 1);

            // Left Box, top, bottom, right
            if (r == 0 && m_bPrintTriangleLeft) {
                // Column 0 - print triangle

                // Horizontal
                Rectangle rc2 = PrintCalculateIncrease(0.4f, 0, 0, 0, rc);
                // The triangle's horizontal edge starts 0.4 cm into column 0, leaving room for the
                // diagonal.
                Draw_Line(rc2.getLeft(), rc2.getTop(), rc2.getLeft() + rc2.getRight(), rc2.getTop());
                // Vertical
                Rectangle rc3 = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rc2);
                Draw_Line(rc3.getLeft(), rc3.getTop(), rc3.getLeft(), rc3.getTop() - rc3.getBottom());
                // Base line
                Rectangle rc4 = PrintCalculateOffset(fX, 1.05f, 0.4f, 0.4f);
                // The diagonal runs from the bottom-left of a 0.4 cm square to its top-right, and
                // joins the two edges above.
                Draw_Line(rc4.getLeft(), rc4.getTop() - rc4.getBottom(), rc4.getLeft() + rc4.getRight(), rc4.getTop());
            } else {
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                if (r == 3)	// Right
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
            }

            fX+=width[r];
        }

        // == Data =====================================================================
        // Set the correct line draw and width
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            // The header loop may have changed the stroke settings, so they are set again before
            // the data rows.
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.50f);

        ItemInspection pInspect = null;
        // Each data row uses one index, which rises only after the outcome column is drawn.
        // Section 1 therefore reads 100 to 105, and the jumps at rows 8, 12, 22 and 28 start each
        // new section at its own hundred.
        int szIndex = 100;    // Section 1 Indexes 1xx
        // 1xx = Section 1
        // 2xx = Section 2
        // 3xx = Section 3
        // 4xx = Section 4
        // 5xx = Section 5
        float szLineSize;        // The height of the row
        int szLines;

        float fY = 1.85f;
        int d;
        // Rows 0 to 36 map directly to the printed item numbers 1.0 to 5.9. Adding or removing a
        // row means updating every d list below together: the heading rows, the tall rows, the
        // numbering, the descriptions and the szIndex jumps.
        for (d = 0; d < 37; d++) {

            // This heading list is repeated for r1 below and must match it. Row 21 is a heading
            // but uses the tall height, because its text wraps.
            if (d == 0 || d == 7 || d == 10 || d == 11 || d == 21 || d == 27 ) {
                // Header

                if (d == 21 ) szLineSize = 0.90f; // Section 4
                else szLineSize = 0.58f;
            }
            else if (d == 8 || d == 9 || d == 12 || d == 17 || d == 33 || d == 36) {
                // Tall row
                szLineSize = 0.90f;
            }
            else {
                // Standard row
                szLineSize = 0.60f;
            }

            int r1;  // SECTION BREAK

            // == Section heading ======================================================
            if (d == 0 || d == 7 || d == 10 || d == 11 || d == 21 || d == 27 ) {
                // Heading
                r1 = 1;
            }
            else {
                // Inspection item
                r1 = 0;

                // == Colour Bands =====================================================================
                fX = 0.05f;
                fX+=width[0];
                fX+=width[1];
                // width[4] is never assigned, so it is zero. The band covers the comment and
                // outcome columns only.
                float fWidth = width[2] + width[3] + width[4];

                Rectangle rc = PrintCalculateOffset(fX, fY, fWidth, szLineSize);

                // A zero width here lets the fill cover the band without a visible outline.
                Draw_SetLineWidth(0.0f);

                // Set cell background colour
                if (m_bPrintStriped && (d % 2) != 0) {
                    // Odd
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else {
                    // Even
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }

                // Filled box
                Draw_RectFill(rc);

                Draw_SetLineWidth(0.50f);
                // This restores the normal line colour. The band leaves the stroke set to a stripe
                // colour, and the cell borders below would pick it up otherwise.
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // == Data =============================================================
            fX = 0.05f;
            for (r = 0; r < 4; r++) {
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                Rectangle rc;
                // Heading rows merge the description, comment and outcome columns into one cell,
                // so the heading text can run the full remaining width.
                if (r1 != 0 && r == 1)
                    rc = PrintCalculateOffset(fX, fY, width[1] + width[2] + width[3], szLineSize);
                else
                    rc = PrintCalculateOffset(fX, fY, width[r], szLineSize);

                if (r == 0) {
                    // Left
                    Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                }

                // Top
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

                // In a heading row the cell at r == 2 lies under the merged text, so its right
                // edge is left undrawn to keep the merged cell open. The outcome column still gets
                // its right border.
                if (r1 == 0 || r != 2) {
                    // Note: Remove right side of box when the cell is joined to the next one
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }

                // Only the last row closes the table. Every other row relies on the top line of
                // the row below it.
                if (d == 36) {
                    // Bottom of the last row
                    Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }

                // == Item Numbering ===============================================
                if (r == 0) {
                    // Down the height of the text for tall rows
                    if (szLineSize > 0.65f) {
                        // For tall rows, the text is shifted down by 0.08 cm so it sits in the
                        // cell rather than against its top border.
                        rc = PrintCalculateIncrease(0, 0.08f, 0, 0, rc);	// Down
                    }
                    // The last argument of the text calls is 1 for single-line cells and 4 for
                    // tall rows, which are allowed to wrap.
                    if (d == 0) Draw_TextBold("1.0", rc, 1, 1);
                    else if (d == 1) Draw_TextRect("1.1", rc, 1, 1);
                    else if (d == 2) Draw_TextRect("1.2", rc, 1, 1);
                    else if (d == 3) Draw_TextRect("1.3", rc, 1, 1);
                    else if (d == 4) Draw_TextRect("1.4", rc, 1, 1);
                    else if (d == 5) Draw_TextRect("1.5", rc, 1, 1);
                    else if (d == 6) Draw_TextRect("1.6", rc, 1, 1);
                    else if (d == 7) Draw_TextBold("2.0", rc, 1, 1);
                    else if (d == 8) Draw_TextRect("2.1", rc, 1, 4);
                    else if (d == 9) Draw_TextRect("2.2", rc, 1, 4);
                    else if (d == 10) Draw_TextBold("3.0", rc, 1, 1);
                    else if (d == 11) Draw_TextBold("3.1", rc, 1, 1);
                    else if (d == 12) Draw_TextRect("3.1.1", rc, 1, 4);
                    else if (d == 13) Draw_TextRect("3.1.2", rc, 1, 1);
                    else if (d == 14) Draw_TextRect("3.1.3", rc, 1, 1);
                    else if (d == 15) Draw_TextRect("3.1.4", rc, 1, 1);
                    else if (d == 16) Draw_TextRect("3.1.5", rc, 1, 1);
                    else if (d == 17) Draw_TextRect("3.1.6", rc, 1, 4);
                    else if (d == 18) Draw_TextRect("3.1.7", rc, 1, 1);
                    else if (d == 19) Draw_TextRect("3.1.8", rc, 1, 1);
                    else if (d == 20) Draw_TextRect("3.2", rc, 1, 1);
                    else if (d == 21) Draw_TextBold("4.0", rc, 1, 4);
                    else if (d == 22) Draw_TextRect("4.1", rc, 1, 1);
                    else if (d == 23) Draw_TextRect("4.2", rc, 1, 1);
                    else if (d == 24) Draw_TextRect("4.3", rc, 1, 1);
                    else if (d == 25) Draw_TextRect("4.4", rc, 1, 1);
                    else if (d == 26) Draw_TextRect("4.5", rc, 1, 1);
                    else if (d == 27) Draw_TextBold("5.0", rc, 1, 1);
                    else if (d == 28) Draw_TextRect("5.1", rc, 1, 1);
                    else if (d == 29) Draw_TextRect("5.2", rc, 1, 1);
                    else if (d == 30) Draw_TextRect("5.3", rc, 1, 1);
                    else if (d == 31) Draw_TextRect("5.4", rc, 1, 1);
                    else if (d == 32) Draw_TextRect("5.5", rc, 1, 1);
                    else if (d == 33) Draw_TextRect("5.6", rc, 1, 4);
                    else if (d == 34) Draw_TextRect("5.7", rc, 1, 1);
                    else if (d == 35) Draw_TextRect("5.8", rc, 1, 1);
                    else if (d == 36) Draw_TextRect("5.9", rc, 1, 4);
                }

                // == Description ==================================================
                else if (r == 1) {
                    // The description is inset 0.1 cm on the left and narrowed by 0.1 cm, so
                    // wrapped text stays clear of the borders.
                    Rectangle rc2 = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rc);

                    // Down the height of the text for tall rows
                    if (szLineSize > 0.65f) {
                        rc2 = PrintCalculateIncrease(0, 0.08f, 0, 0, rc2);	// Down
                    }

                    // Print inspection text
                    if (d == 0)
                        Draw_TextBold("EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)",rc2, 0, 1);
                    else if (d == 1)
                        Draw_TextRect("Service cable",rc2, 0, 1);
                    else if (d == 2)
                        Draw_TextRect("Service head",rc2, 0, 1);
                    else if (d == 3)
                        Draw_TextRect("Earthing arrangements",rc2, 0, 1);
                    else if (d == 4)
                        Draw_TextRect("Meter tails",rc2, 0, 1);
                    else if (d == 5)
                        Draw_TextRect("Metering equipment",rc2, 0, 1);
                    else if (d == 6)
                        Draw_TextRect("Isolator (where present)",rc2, 0, 1);
                    else if (d == 7)
                        Draw_TextBold("PRESENCE OF ADEQUATE ARRANGEMENTS FOR PARALLEL OR SWITCHED ALTERNATIVE SOURCES",rc2, 0, 1);
                    else if (d == 8)
                        Draw_TextRect("Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)",rc2, 0, 4);
                    else if (d == 9)
                        Draw_TextRect("Adequate arrangements where a generating set operates in parallel with the public supply (551.7)",rc2, 0, 4);
                    else if (d == 10)
                        Draw_TextBold("AUTOMATIC DISCONNECTION OF SUPPLY",rc2, 0, 1);
                    else if (d == 11)
                        Draw_TextBold("Main earthing/bonding arrangements (411.3; Chap 54):",rc2, 0, 1);
                    else if (d == 12)
                        Draw_TextRect("Presence of distributor's earthing arrangement (542.1.2.1; 542.1.2.2), or presence of installation earth electrode arrangement (542.1.2.3)", rc2, 0, 4);
                    else if (d == 13)
                        Draw_TextRect("Adequacy of earthing conductor size (542.3; 543.1.1)", rc2, 0, 1);
                    else if (d == 14)
                        Draw_TextRect("Adequacy of earthing conductor connections (542.3.2)", rc2, 0, 1);
                    else if (d == 15)
                        Draw_TextRect("Accessibility of earthing conductor connections (543.3.2)", rc2, 0, 1);
                    else if (d == 16)
                        Draw_TextRect("Adequacy of main protective bonding conductor sizes (544.1)", rc2, 0, 1);
                    else if (d == 17)
                        Draw_TextRect("Adequacy and location of main protective bonding conductor connections (543.3.2; 544.1.2)", rc2, 0, 4);
                    else if (d == 18)
                        Draw_TextRect("Accessibility of all protective bonding connections (543.3.2)", rc2, 0, 1);
                    else if (d == 19)
                        Draw_TextRect("Provision of earthing/bonding labels at all appropriate locations (514.13)", rc2, 0, 1);
                    else if (d == 20)
                        Draw_TextRect("FELV - requirements satisfied (411.7; 411.7.1)", rc2, 0, 1);
                    else if (d == 21)
                        Draw_TextBold("OTHER METHODS OF PROTECTION (where any of the methods listed below are employed details should be provided on separate sheets)",rc2, 0, 4);
                    else if (d == 22)
                        Draw_TextRect("Non-conducting location (418.1)",rc2, 0, 1);
                    else if (d == 23)
                        Draw_TextRect("Earth-free local equipotential bonding (418.2)",rc2, 0, 1);
                    else if (d == 24)
                        Draw_TextRect("Electrical separation (Section 413; 418.3)",rc2, 0, 1);
                    else if (d == 25)
                        Draw_TextRect("Double insulation (Section 412)",rc2, 0, 1);
                    else if (d == 26)
                        Draw_TextRect("Reinforced insulation (Section 412)",rc2, 0, 1);
                    else if (d == 27)
                        Draw_TextBold("DISTRIBUTION EQUIPMENT",rc2, 0, 1);
                    else if (d == 28)
                        Draw_TextRect("Adequacy of working space/accessibility to equipment (132.12; 513.1)",rc2, 0, 1);
                    else if (d == 29)
                        Draw_TextRect("Security of fixing (134.1.1)",rc2, 0, 1);
                    else if (d == 30)
                        Draw_TextRect("Condition of insulation of live parts (416.1)",rc2, 0, 1);
                    else if (d == 31)
                        Draw_TextRect("Adequacy/security of barriers (416.2)",rc2, 0, 1);
                    else if (d == 32)
                        Draw_TextRect("Condition of enclosure(s) in terms of IP rating etc (416.2)",rc2, 0, 1);
                    else if (d == 33)
                        Draw_TextRect("Condition of enclosure(s) in terms of fire rating etc (421.1.6; 421.1.201; 526.5)",rc2, 0, 4);
                    else if (d == 34)
                        Draw_TextRect("Enclosure not damaged/deteriorated so as to impair safety (651.2)",rc2, 0, 1);
                    else if (d == 35)
                        Draw_TextRect("Presence and effectiveness of obstacles (417.2)",rc2, 0, 1);
                    else if (d == 36)
                        Draw_TextRect("Presence of main switch(es), linked where required (462.1; 462.1.201; 462.2)",rc2, 0, 4);
                }
                else if (r1 == 0) {
                    // == DATA =====================================================

                    // Move to the next section of 100s
                    if (d == 8) szIndex = 200;
                    else if (d == 12) szIndex = 300;
                    else if (d == 22) szIndex = 400;
                    else if (d == 28) szIndex = 500;

                    // == Inspection for this row ==============================
                    pInspect = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(szIndex));

                    // == Option Table =========================================
                    // Do we want to print the colour on inspection schedule and what colour do we want?
                    if (r == 3 && m_bPrintInspSchedColoured) {
                        // An outcome that matches none of these values keeps the previously set
                        // colour for the fill.
                        if (pInspect.szOutcome.equals("1")) {
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        }
                        else if (pInspect.szOutcome.equals("N/A")) {
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        }
                        else if (pInspect.szOutcome.equals("C1") || pInspect.szOutcome.equals("C2")) {
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        }
                        else if (pInspect.szOutcome.equals("C3")) {
                            Draw_SetStrokeColor(m_clrInspSchedC3);
                            Draw_SetFillColor(m_clrInspSchedC3);
                        }
                        else if (pInspect.szOutcome.equals("FI")) {
                            Draw_SetStrokeColor(m_clrInspSchedFI);
                            Draw_SetFillColor(m_clrInspSchedFI);
                        }
                        else if (pInspect.szOutcome.equals("LIM")) {
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        }
                        else if (pInspect.szOutcome.equals("N/V")) {
                            Draw_SetStrokeColor(m_clrInspSchedNV);
                            Draw_SetFillColor(m_clrInspSchedNV);
                        }

                        // Filled box
                        Draw_RectFill(rc);

                        // Put back to print colour
                        Draw_SetStrokeColor(m_clrLineColour);

                        // Draw box
                        Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                        Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                        Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                        Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                    }

                    // Set the forecolour
                    if (m_bPrintWarnings3 && pInspect.szOutcome.equals("C1")) {
                        Draw_SetTextColor(m_clrTextWarningColour);
                    }

                    // Multi-line or single?
                    szLines = 1;

                    // Down the height of the text for tall rows
                    if (szLineSize > 0.65f) {
                        rc = PrintCalculateIncrease(0, 0.08f, 0, 0, rc);	// Down
                        // Tall rows allow up to 4 lines in the comment and outcome cells, which
                        // matches the numbering and description cells.
                        szLines = 4;
                    }
                    if (r == 2) {
                        // Comment
                        Rectangle rc1 = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rc);
                        Draw_TextMultiLine(pInspect.szComment, rc1, 0, szLines);
                    }
                    else if (r == 3) {
                        // Change 1 to Pass
                        if (pInspect.szOutcome.equals("1")) pInspect.szOutcome = "Pass";
                        Draw_TextRect(pInspect.szOutcome, rc, 1, szLines);
                    }
                    // The index advances once per data row, after its last column, and never on
                    // heading rows.
                    if (r == 3) szIndex = szIndex + 1;
                }

                // ==============

                fX+=width[r];
            }
            // Rows stack downwards from 1.85 cm, just below the header row, which starts at 1.05
            // cm and is 0.8 cm tall.
            fY+=szLineSize;
        }

        // Legend
        DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(0.05f, 26.15f, pInfo);
    }

}
