package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Background task that draws certificate pages into an iText Document. The drawing methods read
 * their layout, colour and print-mode settings from these fields.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    public static int PRINT_MODE_ECONOMY = 2;
    Document m_Document;
    boolean m_bPrintInspSchedColoured;
    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintWarnings3;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedC3;
    CMYKColor m_clrInspSchedFI;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;
    CMYKColor m_clrInspSchedNV;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    float m_fFontSizeBack;
    int m_nPrintMode;
    Rectangle m_rcMargins;
    String m_szFontBack;
    ItemCertInfo m_XmlCert = null;

    /**
     * Draws the inspection schedule table for sections 8.3 to 11.3 as 33 rows, then the legend.
     * Column widths and row positions are in centimetres and converted to points.
     */
    public void DrawCert_18_0_ElectricalInstallationCondition_Page8(ItemPrintPage oPage) {
        int i;

        float[] fColPos;
        float fColWidths = 0.0f;
        //EIC - 0 setup
        fColPos = new float[20];
        fColPos[0] = (float) 1.2;
        fColPos[1] = 0;
        fColPos[2] = (float) 5.4;
        fColPos[3] = (float) 1.6;
        for (i = 0; i < 4; i++)
            fColWidths += fColPos[i];
        // Description column takes the remaining printable width
        fColPos[1] = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fColWidths * 28.346457f)) / 28.346457f - (float) 0.1;
        fColWidths = fColPos[1];

        String szItemDesc = "";
        Rectangle oRect;
        Rectangle oRect2;


        //EIC - 0 Job records table.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float) 0.5);

        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
        float fLineXPos = (float) 0.05;
        for (i = 0; i < 4; i++) {
            oRect = PrintCalculateOffset(fLineXPos, 1.05f, fColPos[i], 0.80f);
            if (i == 0)
                Draw_TextRect("Item", oRect, 1, 1);
            else if (i == 1)
                Draw_TextRect("Description", oRect, 1, 1);
            else if (i == 2)
                Draw_TextRect("Comment", oRect, 1, 1);
            else if (i == 3)
                Draw_TextRect("Outcome", oRect, 1, 1);


            // With the triangle option, the Item header cell gets a corner triangle (top edge,
            // left edge and a diagonal) in place of the usual left and top lines.
            if (i == 0 && m_bPrintTriangleLeft) {
                Rectangle rcSquare = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, oRect);
                //top line
                Draw_Line(rcSquare.getLeft(), rcSquare.getTop(), rcSquare.getLeft() + rcSquare.getRight(), rcSquare.getTop());
                rcSquare = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcSquare);
                //left line
                Draw_Line(rcSquare.getLeft(), rcSquare.getTop(), rcSquare.getLeft(), rcSquare.getTop() - rcSquare.getBottom());
                rcSquare = PrintCalculateOffset(fLineXPos, 1.05f, 0.4f, 0.4f);
                Draw_Line(rcSquare.getLeft(), rcSquare.getTop() - rcSquare.getBottom(), rcSquare.getLeft() + rcSquare.getRight(), rcSquare.getTop());

            } else {
                //left line
                Draw_Line(oRect.getLeft(), oRect.getTop(), oRect.getLeft(), oRect.getTop() - oRect.getBottom());
                //top line
                Draw_Line(oRect.getLeft(), oRect.getTop(), oRect.getLeft() + oRect.getRight(), oRect.getTop());
                // Only the last column draws its right edge, because each cell's left edge closes
                // the cell before it.
                if (i == 3)
                    Draw_Line(oRect.getLeft() + oRect.getRight(), oRect.getTop(), oRect.getLeft() + oRect.getRight(), oRect.getTop() - oRect.getBottom());

            }
            fLineXPos += fColPos[i];

        }
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float) 0.5);
        // Inspection ids advance by one per data row after its Outcome cell. Rows 1-4 use 811-814
        // and rows 6-7 use 815-816. Rows 9 and 21 reset the id to 900 and 1000, and row 30 resets
        // it to 1100.
        int nItemID = 811;

        float fTablePos = (float) 1.85;
        float fRowHeight;
        boolean bHeader;
        // Rows 0, 5, 8, 15, 20 and 29 are section headers with no comment or outcome. Row 29 is
        // 0.9 cm tall because it holds a heading and a sub-note.
        for (int j = 0; j < 33; j++) {
            if (j == 0 || j == 5 || j == 8 || j == 15 || j == 20 || j == 29 ) {
                bHeader = true;
                if (j == 29)
                    fRowHeight = (float) 0.9f;
                else
                    fRowHeight = (float) 0.6f;
            }else {
                bHeader = false;
                // Rows with long descriptions get 0.9 cm and row 14 gets 1.3 cm. Every other row
                // is 0.6 cm.
                if (j == 1 || j == 11 || j == 17 || j == 21 || j == 22 || j == 23 || j == 24 ||
                        j == 25 || j == 26 || j == 27 || j == 28)
                    fRowHeight = (float) 0.9f;
                else if (j == 14)
                    fRowHeight = (float) 1.3f;
                else
                    fRowHeight = (float) 0.6f;

            }

            fLineXPos = (float) 0.05;


            if (!bHeader) {
                // Print row colors
                if (j >= 30) {
                    oRect = PrintCalculateOffset(fLineXPos + fColPos[0], fTablePos, fColPos[1] + fColPos[2] + fColPos[3], fRowHeight);
                } else {
                    oRect = PrintCalculateOffset(fLineXPos + fColPos[0] + fColPos[1], fTablePos, fColPos[2] + fColPos[3], fRowHeight);
                }

                // The fill is drawn with zero line width so it does not thicken the grid. The
                // width and line colour are restored straight after.
                Draw_SetLineWidth(0);
                // Odd rows use the second stripe colour only when striping is on. Otherwise every
                // row uses the first colour.
                if (m_bPrintStriped && (j % 2) != 0) {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                } else {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(oRect);
                Draw_SetLineWidth((float) 0.5);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            for (int k = 0; k < 4; k++) {
                // Font and text colour are reset for every cell because the C1 warning colour and
                // the bold font used in row 29 would otherwise carry over.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);
                // In header rows the Description cell spans Description, Comment and Outcome.
                if (bHeader && k == 1)
                    oRect = PrintCalculateOffset(fLineXPos, fTablePos, fColPos[1] + fColPos[2] + fColPos[3], fRowHeight);
                else
                    oRect = PrintCalculateOffset(fLineXPos, fTablePos, fColPos[k], fRowHeight);
                if (k == 0) {
                    //left line
                    Draw_Line(oRect.getLeft(), oRect.getTop(), oRect.getLeft(), oRect.getTop() - oRect.getBottom());
                }
                //top line
                Draw_Line(oRect.getLeft(), oRect.getTop(), oRect.getLeft() + oRect.getRight(), oRect.getTop());
                //right line
                if (!bHeader || k != 2) {
                    Draw_Line(oRect.getLeft() + oRect.getRight(), oRect.getTop(), oRect.getLeft() + oRect.getRight(), oRect.getTop() - oRect.getBottom());
                }
                //bottom line
                if (j == 32)
                    Draw_Line(oRect.getLeft(), oRect.getTop() - oRect.getBottom(), oRect.getLeft() + oRect.getRight(), oRect.getTop() - oRect.getBottom());


                if (k == 0) {
                    // 0.65 separates the 0.6 cm rows from the taller ones. Tall rows move their
                    // text down 0.08 cm and use vertical alignment 4 instead of 1.
                    if (fRowHeight > (float) 0.65) {
                        oRect = PrintCalculateIncrease(0, (float) 0.08, 0, 0, oRect);
                    }
                    if (j == 0)
                        Draw_TextBold("8.3", oRect, 1, 1);
                    else if (j == 1)
                        Draw_TextRect("8.3.1", oRect, 1, 4);
                    else if (j == 2)
                        Draw_TextRect("8.3.2", oRect, 1, 1);
                    else if (j == 3)
                        Draw_TextRect("8.3.3", oRect, 1, 1);
                    else if (j == 4)
                        Draw_TextRect("8.3.4", oRect, 1, 1);
                    else if (j == 5)
                        Draw_TextBold("8.4", oRect, 1, 1);
                    else if (j == 6)
                        Draw_TextRect("8.4.1", oRect, 1, 1);
                    else if (j == 7)
                        Draw_TextRect("8.4.2", oRect, 1, 1);
                    else if (j == 8)
                        Draw_TextBold("9.0", oRect, 1, 1);
                    else if (j == 9)
                        Draw_TextRect("9.1", oRect, 1, 1);
                    else if (j == 10)
                        Draw_TextRect("9.2", oRect, 1, 1);
                    else if (j == 11)
                        Draw_TextRect("9.3", oRect, 1, 4);
                    else if (j == 12)
                        Draw_TextRect("9.4", oRect, 1, 1);
                    else if (j == 13)
                        Draw_TextRect("9.5", oRect, 1, 1);
                    else if (j == 14)
                        Draw_TextRect("9.6", oRect, 1, 4);
                    else if (j == 15)
                        Draw_TextBold("9.7", oRect, 1, 1);
                    else if (j == 16)
                        Draw_TextRect("9.7.1", oRect, 1, 1);
                    else if (j == 17)
                        Draw_TextRect("9.7.2", oRect, 1, 4);
                    else if (j == 18)
                        Draw_TextRect("9.7.3", oRect, 1, 1);
                    else if (j == 19)
                        Draw_TextRect("9.7.4", oRect, 1, 1);
                    else if (j == 20)
                        Draw_TextBold("10.0", oRect, 1, 1);
                    else if (j == 21)
                        Draw_TextRect("10.1", oRect, 1, 4);
                    else if (j == 22)
                        Draw_TextRect("10.2", oRect, 1, 4);
                    else if (j == 23)
                        Draw_TextRect("10.3", oRect, 1, 4);
                    else if (j == 24)
                        Draw_TextRect("10.4", oRect, 1, 4);
                    else if (j == 25)
                        Draw_TextRect("10.5", oRect, 1, 4);
                    else if (j == 26)
                        Draw_TextRect("10.6", oRect, 1, 4);
                    else if (j == 27)
                        Draw_TextRect("10.7", oRect, 1, 4);
                    else if (j == 28)
                        Draw_TextRect("10.8", oRect, 1, 4);
                    else if (j == 29)
                        Draw_TextBold("11.0", oRect, 1, 4);
                    else if (j == 30)
                        Draw_TextRect("11.1", oRect, 1, 1);
                    else if (j == 31)
                        Draw_TextRect("11.2", oRect, 1, 1);
                    else if (j == 32)
                        Draw_TextRect("11.3", oRect, 1, 1);
                } else if (k == 1) {

                    // Insets the description by 0.1 cm on the left and shrinks its width by the
                    // same amount so the text does not touch the grid lines.
                    oRect = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, oRect);
                    if (fRowHeight > (float) 0.65)
                        oRect = PrintCalculateIncrease(0, (float) 0.08, 0, 0, oRect);

                    if (j == 0) {
                        Draw_TextBold("Emergency switching/stopping (Section 465; 537.3.3):", oRect, 0, 1);

                    } else if (j == 1) {
                        Draw_TextRect("Presence and condition of appropriate devices (Section 465; 537.3.3; 537.4)", oRect, 0, 4);
                    } else if (j == 2) {
                        Draw_TextRect("Readily accessible for operation where danger might occur (537.3.3.6)", oRect, 0, 1);
                    } else if (j == 3) {
                        Draw_TextRect("Correct operation verified (643.10)", oRect, 0, 1);
                    } else if (j == 4) {
                        Draw_TextRect("Clearly identified by position and/or durable marking (537.3.3.6)", oRect, 0, 1);
                    } else if (j == 5) {
                        Draw_TextBold("Functional switching (Section 463; 537.3.1):", oRect, 0, 1);
                    } else if (j == 6) {
                        Draw_TextRect("Presence and condition of appropriate devices (537.3.1.1; 537.3.1.2)", oRect, 0, 1);
                    } else if (j == 7) {
                        Draw_TextRect("Correct operation verified (537.3.1.1; 537.3.1.2)", oRect, 0, 1);
                    } else if (j == 8) {
                        Draw_TextBold("CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)", oRect, 0, 1);
                    } else if (j == 9) {
                        Draw_TextRect("Condition of equipment in terms of IP rating etc (416.2)", oRect, 0, 1);
                    } else if (j == 10) {
                        Draw_TextRect("Equipment does not constitute a fire hazard (Section 421)", oRect, 0, 1);
                    } else if (j == 11) {
                        Draw_TextRect("Enclosure not damaged/deteriorated so as to impair safety (134.1.1; 416.2; 512.2)", oRect, 0, 4);
                    } else if (j == 12) {
                        Draw_TextRect("Suitability for the environment and external influences (512.2)", oRect, 0, 1);
                    } else if (j == 13) {
                        Draw_TextRect("Security of fixing (134.1.1)", oRect, 0, 1);
                    } else if (j == 14) {
                        Draw_TextRect("Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire: List number and location of luminaires inspected (separate page) (527.2)", oRect, 0, 4);
                    } else if (j == 15) {
                        Draw_TextBold("Recessed luminaires (downlighters):", oRect, 0, 1);
                    } else if (j == 16) {
                        Draw_TextRect("Correct type of lamps fitted (559.3.1)", oRect, 0, 1);
                    } else if (j == 17) {
                        Draw_TextRect("Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)", oRect, 0, 4);
                    } else if (j == 18) {
                        Draw_TextRect("No signs of overheating to surrounding building fabric (559.4.1)", oRect, 0, 1);
                    } else if (j == 19) {
                        Draw_TextRect("No signs of overheating to conductors/terminations (526.1)", oRect, 0, 1);
                    } else if (j == 20) {
                        Draw_TextBold("LOCATION(S) CONTAINING A BATH OR SHOWER", oRect, 0, 1);
                    } else if (j == 21) {
                        Draw_TextRect("Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", oRect, 0, 4);
                    } else if (j == 22) {
                        Draw_TextRect("Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", oRect, 0, 4);
                    } else if (j == 23) {
                        Draw_TextRect("Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", oRect, 0, 4);
                    } else if (j == 24) {
                        Draw_TextRect("Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", oRect, 0, 4);
                    } else if (j == 25) {
                        Draw_TextRect("Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", oRect, 0, 4);
                    } else if (j == 26) {
                        Draw_TextRect("Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", oRect, 0, 4);
                    } else if (j == 27) {
                        Draw_TextRect("Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", oRect, 0, 4);
                    } else if (j == 28) {
                        Draw_TextRect("Suitability of current-using equipment for particular position within the location (701.55)", oRect, 0, 4);
                    } else if (j == 29) {
                        // Row 29 draws its heading in the bold variant of the font. The note below
                        // it is moved 0.35 cm down and drawn in the normal font.
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", oRect, 0, 4);
                        oRect2 = PrintCalculateIncrease(0, (float) 0.35, 0, 0, oRect);
                        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                        Draw_TextRect("List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)", oRect2, 0, 4);
                    } else if (j == 30) {
                        // Cell k == 1 runs before the Comment and Outcome cells in the same row.
                        // Setting 1100 here means the description, comment and outcome of row 30
                        // all come from the same inspection.
                        nItemID = 1100;
                        szItemDesc = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nItemID)).szItem;
                        Draw_TextMultiLine(szItemDesc, oRect, 0, 1);
                    } else {
                        // Rows 31 and 32 use the id left by the previous row's increment, which is
                        // 1101 and then 1102.
                        szItemDesc = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nItemID)).szItem;
                        Draw_TextMultiLine(szItemDesc, oRect, 0, 1);
                    }

                } else if (bHeader == false) {
                    // These resets must come before the lookup. Without them, rows 9 and 21 would
                    // continue the 8xx or 9xx sequence.
                    if (j == 9)
                        nItemID = 900;
                    else if (j == 21)
                        nItemID = 1000;
                    ItemInspection oInspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nItemID));
                    // Draw Inspection Colours
                    if (k == 3 && m_bPrintInspSchedColoured) {
                        if (oInspection.szOutcome.equals("1")) {
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        } else if (oInspection.szOutcome.equals("N/A")) {
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        } else if (oInspection.szOutcome.equals("C1") || oInspection.szOutcome.equals("C2")) {
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        } else if (oInspection.szOutcome.equals("C3")) {
                            Draw_SetStrokeColor(m_clrInspSchedC3);
                            Draw_SetFillColor(m_clrInspSchedC3);
                        } else if (oInspection.szOutcome.equals("FI")) {
                            Draw_SetStrokeColor(m_clrInspSchedFI);
                            Draw_SetFillColor(m_clrInspSchedFI);
                        } else if (oInspection.szOutcome.equals("LIM")) {
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        } else if (oInspection.szOutcome.equals("N/V")) {
                            Draw_SetStrokeColor(m_clrInspSchedNV);
                            Draw_SetFillColor(m_clrInspSchedNV);
                        }
                        Draw_RectFill(oRect);

                        Draw_SetStrokeColor(m_clrLineColour);
                        //left line
                        Draw_Line(oRect.getLeft(), oRect.getTop(), oRect.getLeft(), oRect.getTop() - oRect.getBottom());
                        //top line
                        Draw_Line(oRect.getLeft(), oRect.getTop(), oRect.getLeft() + oRect.getRight(), oRect.getTop());
                        //right line
                        Draw_Line(oRect.getLeft() + oRect.getRight(), oRect.getTop(), oRect.getLeft() + oRect.getRight(), oRect.getTop() - oRect.getBottom());
                        //bottom line
                        Draw_Line(oRect.getLeft(), oRect.getTop() - oRect.getBottom(), oRect.getLeft() + oRect.getRight(), oRect.getTop() - oRect.getBottom());
                    }

                    // Warning text colour for C1 outcomes
                    if (m_bPrintWarnings3 && oInspection.szOutcome.equals("C1"))
                        Draw_SetTextColor(m_clrTextWarningColour);

                    // Alignment 4 is used together with the 0.08 cm downward shift for tall rows,
                    // matching the Item and Description columns.
                    int alignY = 1;
                    if (fRowHeight > (float) 0.65) {
                        oRect = PrintCalculateIncrease(0, (float) 0.08, 0, 0, oRect);
                        alignY = 4;

                    }
                    if (k == 2) {
                        Rectangle rcIncr = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, oRect);
                        Draw_TextMultiLine(oInspection.szComment, rcIncr, 0, alignY);

                    } else if (k == 3) {
                        // The outcome "1" is printed as "Pass". This overwrites szOutcome on the
                        // inspection object that was returned. It happens after the colour check
                        // above, which still tested for "1".
                        if (oInspection.szOutcome.equals("1")) {
                            oInspection.szOutcome = "Pass";
                            Draw_TextRect(oInspection.szOutcome, oRect, 1, alignY);
                        } else {
                            Draw_TextRect(oInspection.szOutcome, oRect, 1, alignY);
                        }
                    }
                    // The id is advanced only after the Outcome cell, so the Comment and Outcome
                    // cells of a row read the same inspection.
                    if (k == 3)
                        nItemID++;
                }
                fLineXPos += fColPos[k];
            }
            fTablePos += fRowHeight;
        }
        // The legend is placed at 26.15 cm from the top, below the 33 rows that start at 1.85 cm.
        DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend((float) 0.05, 26.15f, oPage);

    }

}
