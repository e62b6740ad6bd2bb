package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Renders one page of an electrical-installation certificate as a four-column table (item,
 * description, comment, outcome) onto m_Document, with layout sizes given in centimetres.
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

    public void DrawCert_18_0_DomElectricalInstallationCondition_Page4(ItemPrintPage page) {
        float[] colWidths = new float[20];
        // Column widths are in centimetres. Only indices 0 to 3 are used as columns, and index 1
        // is filled in from the page width below.
        colWidths[0] = 1.2f;
        colWidths[1] = 0.0f;
        colWidths[2] = 5.4f;
        colWidths[3] = 1.6f;
        float fixedWidth = 0.0f;
        for (int col = 0; col < 4; col++) {
            fixedWidth += colWidths[col];
        }
        // The description column takes the remaining page width (28.346457 points per cm)
        colWidths[1] = (this.m_Document.getPageSize().getWidth() - (this.m_rcMargins.getLeft() + this.m_rcMargins.getRight()) - fixedWidth * 28.346457f)
                / 28.346457f - 0.1f;
        float descWidth = colWidths[1];
        // Economy mode draws dashed black lines. Otherwise lines are solid in the configured line
        // colour. The same block is repeated before the body rows, because the header drawing may
        // change the stroke state.
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack, this.m_fFontSizeBack);
        float headerX = 0.05f;
        for (int col = 0; col < 4; col++) {
            Rectangle headerRect = PrintCalculateOffset(headerX, 1.05f, colWidths[col], 0.8f);
            if (col == 0) {
                Draw_TextRect("Item", headerRect, 1, 1);
            } else if (col == 1) {
                Draw_TextRect("Description", headerRect, 1, 1);
            } else if (col == 2) {
                Draw_TextRect("Comment", headerRect, 1, 1);
            } else if (col == 3) {
                Draw_TextRect("Outcome", headerRect, 1, 1);
            }
            // With the triangle option on, the item header cell gets a 0.4 cm corner tick at its
            // top-left instead of a left border.
            if (col == 0 && this.m_bPrintTriangleLeft) {
                Rectangle topRect = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, headerRect);
                Draw_Line(topRect.getLeft(), topRect.getTop(), topRect.getLeft() + topRect.getRight(), topRect.getTop());
                Rectangle sideRect = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, topRect);
                Draw_Line(sideRect.getLeft(), sideRect.getTop(), sideRect.getLeft(), sideRect.getTop() - sideRect.getBottom());
                Rectangle cornerRect = PrintCalculateOffset(headerX, 1.05f, 0.4f, 0.4f);
                Draw_Line(cornerRect.getLeft(), cornerRect.getTop() - cornerRect.getBottom(), cornerRect.getLeft() + cornerRect.getRight(), cornerRect.getTop());
            } else {
                Draw_Line(headerRect.getLeft(), headerRect.getTop(), headerRect.getLeft(), headerRect.getTop() - headerRect.getBottom());
                Draw_Line(headerRect.getLeft(), headerRect.getTop(), headerRect.getLeft() + headerRect.getRight(), headerRect.getTop());
                if (col == 3) {
                    Draw_Line(headerRect.getLeft() + headerRect.getRight(), headerRect.getTop(), headerRect.getLeft() + headerRect.getRight(), headerRect.getTop() - headerRect.getBottom());
                }
            }
            // Advancing x by the column width keeps the header cells aligned with the body cells,
            // which also start at 0.05 cm.
            headerX += colWidths[col];
        }
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        int inspectionPos = 100;
        // The body starts directly under the header, which begins at 1.05 cm and is 0.8 cm tall
        // (1.05 + 0.8 ≈ 1.85).
        float rowY = 1.8499999f;
        for (int row = 0; row < 32; row++) {
            int isSection;
            float rowHeight;
            // Rows 0, 8 and 17 are the section headings drawn in bold. Every other row is an
            // inspection item whose outcome comes from the certificate.
            if (row != 0 && row != 8 && row != 17) {
                // Taller rows hold descriptions that wrap onto a second line. A row value of 32 is
                // never reached, because the loop stops at 31.
                if (row == 7 || row == 9 || row == 10 || row == 15 || row == 16 || row == 18 || row == 25 || row == 26
                        || row == 27 || row == 28 || row == 29 || row == 32) {
                    rowHeight = 0.9f;
                } else if (row == 31) {
                    rowHeight = 1.3f;
                } else {
                    rowHeight = 0.63f;
                }
                isSection = 0;
            } else {
                rowHeight = 0.6f;
                isSection = 1;
            }
            if (isSection == 0) {
                // The tint spans from the comment column through colWidths[4], which is never
                // assigned and stays 0, so it covers only the comment and outcome cells. The item
                // and description columns stay unfilled.
                Rectangle backRect = PrintCalculateOffset(0.05f + colWidths[0] + colWidths[1], rowY, colWidths[2] + colWidths[3] + colWidths[4], rowHeight);
                Draw_SetLineWidth(0.0f);
                // With striping on, odd rows use the second colour. Without striping, every row
                // uses the first colour.
                if (this.m_bPrintStriped && row % 2 != 0) {
                    Draw_SetStrokeColor(this.m_clrStiped2Colour);
                    Draw_SetFillColor(this.m_clrStiped2Colour);
                } else {
                    Draw_SetStrokeColor(this.m_clrStiped1Colour);
                    Draw_SetFillColor(this.m_clrStiped1Colour);
                }
                Draw_RectFill(backRect);
                // The line width and stroke colour are restored after the fill, so that the cell
                // borders drawn next are not drawn at width 0 in the fill colour.
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(this.m_clrLineColour);
            }
            float cellX = 0.05f;
            for (int col = 0; col < 4; col++) {
                Draw_SetFontAndSize(this.m_szFontBack, this.m_fFontSizeBack);
                Draw_SetTextColor(this.m_clrTextColour);
                // Section headings span the description, comment and outcome columns
                Rectangle cellRect = isSection != 0 && col == 1 ? PrintCalculateOffset(cellX, rowY, colWidths[1] + colWidths[2] + colWidths[3], rowHeight)
                        : PrintCalculateOffset(cellX, rowY, colWidths[col], rowHeight);
                if (col == 0) {
                    Draw_Line(cellRect.getLeft(), cellRect.getTop(), cellRect.getLeft(), cellRect.getTop() - cellRect.getBottom());
                }
                Draw_Line(cellRect.getLeft(), cellRect.getTop(), cellRect.getLeft() + cellRect.getRight(), cellRect.getTop());
                // The right border of the comment column is skipped on section rows, because there
                // the description cell already spans to the far edge and draws that border itself.
                if (isSection == 0 || col != 2) {
                    Draw_Line(cellRect.getLeft() + cellRect.getRight(), cellRect.getTop(), cellRect.getLeft() + cellRect.getRight(), cellRect.getTop() - cellRect.getBottom());
                }
                // Only the last row draws a bottom border. Each other row's bottom edge is the top
                // edge of the row below.
                if (row == 31) {
                    Draw_Line(cellRect.getLeft(), cellRect.getTop() - cellRect.getBottom(), cellRect.getLeft() + cellRect.getRight(), cellRect.getTop() - cellRect.getBottom());
                }
                if (col == 0) {
                    // Rows taller than 0.65 cm drop their text by 0.08 cm and use vertical
                    // alignment 4. This appears to top-align text that may wrap onto two lines.
                    if (rowHeight > 0.65f) {
                        cellRect = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, cellRect);
                    }
                    if (row == 0) {
                        Draw_TextBold("1.0", cellRect, 1, 1);
                    } else if (row == 1) {
                        Draw_TextRect("1.1", cellRect, 1, 1);
                    } else if (row == 2) {
                        Draw_TextRect("1.2", cellRect, 1, 1);
                    } else if (row == 3) {
                        Draw_TextRect("1.3", cellRect, 1, 1);
                    } else if (row == 4) {
                        Draw_TextRect("1.4", cellRect, 1, 1);
                    } else if (row == 5) {
                        Draw_TextRect("1.5", cellRect, 1, 1);
                    } else if (row == 6) {
                        Draw_TextRect("1.6", cellRect, 1, 1);
                    } else if (row == 7) {
                        Draw_TextBold("2.0", cellRect, 1, 4);
                    } else if (row == 8) {
                        Draw_TextBold("3.0", cellRect, 1, 1);
                    } else if (row == 9) {
                        Draw_TextRect("3.1", cellRect, 1, 4);
                    } else if (row == 10) {
                        Draw_TextRect("3.2", cellRect, 1, 4);
                    } else if (row == 11) {
                        Draw_TextRect("3.3", cellRect, 1, 1);
                    } else if (row == 12) {
                        Draw_TextRect("3.4", cellRect, 1, 1);
                    } else if (row == 13) {
                        Draw_TextRect("3.5", cellRect, 1, 1);
                    } else if (row == 14) {
                        Draw_TextRect("3.6", cellRect, 1, 1);
                    } else if (row == 15) {
                        Draw_TextRect("3.7", cellRect, 1, 4);
                    } else if (row == 16) {
                        Draw_TextRect("3.8", cellRect, 1, 4);
                    } else if (row == 17) {
                        Draw_TextBold("4.0", cellRect, 1, 1);
                    } else if (row == 18) {
                        Draw_TextRect("4.1", cellRect, 1, 4);
                    } else if (row == 19) {
                        Draw_TextRect("4.2", cellRect, 1, 1);
                    } else if (row == 20) {
                        Draw_TextRect("4.3", cellRect, 1, 1);
                    } else if (row == 21) {
                        Draw_TextRect("4.4", cellRect, 1, 1);
                    } else if (row == 22) {
                        Draw_TextRect("4.5", cellRect, 1, 1);
                    } else if (row == 23) {
                        Draw_TextRect("4.6", cellRect, 1, 1);
                    } else if (row == 24) {
                        Draw_TextRect("4.7", cellRect, 1, 1);
                    } else if (row == 25) {
                        Draw_TextRect("4.8", cellRect, 1, 4);
                    } else if (row == 26) {
                        Draw_TextRect("4.9", cellRect, 1, 4);
                    } else if (row == 27) {
                        Draw_TextRect("4.10", cellRect, 1, 4);
                    } else if (row == 28) {
                        Draw_TextRect("4.11", cellRect, 1, 4);
                    } else if (row == 29) {
                        Draw_TextRect("4.12", cellRect, 1, 4);
                    } else if (row == 30) {
                        Draw_TextRect("4.13", cellRect, 1, 1);
                    } else if (row == 31) {
                        Draw_TextRect("4.14", cellRect, 1, 4);
                    }
                } else if (col == 1) {
                    Rectangle textRect = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, cellRect);
                    if (rowHeight > 0.65f) {
                        textRect = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, textRect);
                    }
                    if (row == 0) {
                        Draw_TextBold("EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)", textRect, 0, 1);
                    } else if (row == 1) {
                        Draw_TextRect("Service cable", textRect, 0, 1);
                    } else if (row == 2) {
                        Draw_TextRect("Service head", textRect, 0, 1);
                    } else if (row == 3) {
                        Draw_TextRect("Earthing arrangement", textRect, 0, 1);
                    } else if (row == 4) {
                        Draw_TextRect("Meter tails", textRect, 0, 1);
                    } else if (row == 5) {
                        Draw_TextRect("Metering equipment", textRect, 0, 1);
                    } else if (row == 6) {
                        Draw_TextRect("Isolator (where present)", textRect, 0, 1);
                    } else if (row == 7) {
                        Draw_TextBold("PRESENCE OF ADEQUATE ARRANGEMENTS FOR OTHER SOURCES SUCH AS MICROGENERATORS (551.6; 551.7)", textRect, 0, 4);
                    } else if (row == 8) {
                        Draw_TextBold("EARTHING / BONDING ARRANGEMENTS (411.3; Chap 54)", textRect, 0, 1);
                    } else if (row == 9) {
                        Draw_TextRect("Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", textRect, 0, 4);
                    } else if (row == 10) {
                        Draw_TextRect("Presence and condition of earth electrode connection where applicable (542.1.2.3)", textRect, 0, 4);
                    } else if (row == 11) {
                        Draw_TextRect("Provision of earthing/bonding labels at all appropriate locations (514.13.1)", textRect, 0, 1);
                    } else if (row == 12) {
                        Draw_TextRect("Confirmation of earthing conductor size (542.3; 543.1.1)", textRect, 0, 1);
                    } else if (row == 13) {
                        Draw_TextRect("Accessibility and condition of earthing conductor at MET (543.3.2)", textRect, 0, 1);
                    } else if (row == 14) {
                        Draw_TextRect("Confirmation of main protective bonding conductor sizes (544.1)", textRect, 0, 1);
                    } else if (row == 15) {
                        Draw_TextRect("Condition and accessibility of main protective bonding conductor connections (543.3.2; 544.1.2)", textRect, 0, 4);
                    } else if (row == 16) {
                        Draw_TextRect("Accessibility and condition of other protective bonding connections (543.3.1; 543.3.2)", textRect, 0, 4);
                    } else if (row == 17) {
                        Draw_TextBold("CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)", textRect, 0, 1);
                    } else if (row == 18) {
                        Draw_TextRect("Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)", textRect, 0, 4);
                    } else if (row == 19) {
                        Draw_TextRect("Security of fixing (134.1.1)", textRect, 0, 1);
                    } else if (row == 20) {
                        Draw_TextRect("Condition of enclosure(s) in terms of IP rating etc (416.2)", textRect, 0, 1);
                    } else if (row == 21) {
                        Draw_TextRect("Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)", textRect, 0, 1);
                    } else if (row == 22) {
                        Draw_TextRect("Enclosure not damaged/deteriorated so as to impair safety (651.2)", textRect, 0, 1);
                    } else if (row == 23) {
                        Draw_TextRect("Presence of main linked switch (as required by 462.1.201)", textRect, 0, 1);
                    } else if (row == 24) {
                        Draw_TextRect("Operation of main switch (functional check) (643.10)", textRect, 0, 1);
                    } else if (row == 25) {
                        Draw_TextRect("Manual operation of circuit-breakers and RCDs to prove disconnection (643.10)", textRect, 0, 4);
                    } else if (row == 26) {
                        Draw_TextRect("Correct identification of circuit details and protective devices (514.8.1; 514.9.1)", textRect, 0, 4);
                    } else if (row == 27) {
                        Draw_TextRect("Presence of RCD six-monthly test notice at or near consumer unit/distribution board (514.12.2)", textRect, 0, 4);
                    } else if (row == 28) {
                        Draw_TextRect("Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)", textRect, 0, 4);
                    } else if (row == 29) {
                        Draw_TextRect("Presence of alternative supply warning notice at or near consumer unit/distribution board (514.15)", textRect, 0, 4);
                    } else if (row == 30) {
                        Draw_TextRect("Presence of other required labelling (please specify) (Section 514)", textRect, 0, 1);
                    } else if (row == 31) {
                        Draw_TextRect("Compatibility of protective devices, bases and other components; correct type and rating (No signs of unacceptable thermal damage, arcing or overheating) (411.3.2; 411.4; 411.5; 411.6; Sections 432, 433)", textRect, 0, 4);
                    }
                } else if (isSection == 0) {
                    // Each section's inspection positions start at a new hundred
                    if (row == 7) {
                        inspectionPos = 200;
                    } else if (row == 9) {
                        inspectionPos = 300;
                    } else if (row == 18) {
                        inspectionPos = 400;
                    }
                    // The lookup key is the position number as text, e.g. row 11 reads position
                    // "302", because row 9 resets the counter to 300 and row 10 then uses 301. The
                    // record is dereferenced without a null check, so every position from 100 up
                    // to the last one must exist in the certificate.
                    ItemInspection inspection = this.m_XmlCert.CertificateGetInspectionByPos(String.valueOf(inspectionPos));
                    // Outcome cells are filled with a colour per result code. C1 and C2 share one
                    // colour, and an unknown code keeps whatever fill was last set.
                    if (col == 3 && this.m_bPrintInspSchedColoured) {
                        if (inspection.szOutcome.equals("1")) {
                            Draw_SetStrokeColor(this.m_clrInspSchedTick);
                            Draw_SetFillColor(this.m_clrInspSchedTick);
                        } else if (inspection.szOutcome.equals("N/A")) {
                            Draw_SetStrokeColor(this.m_clrInspSchedNA);
                            Draw_SetFillColor(this.m_clrInspSchedNA);
                        } else if (!inspection.szOutcome.equals("C1") && !inspection.szOutcome.equals("C2")) {
                            if (inspection.szOutcome.equals("C3")) {
                                Draw_SetStrokeColor(this.m_clrInspSchedC3);
                                Draw_SetFillColor(this.m_clrInspSchedC3);
                            } else if (inspection.szOutcome.equals("FI")) {
                                Draw_SetStrokeColor(this.m_clrInspSchedFI);
                                Draw_SetFillColor(this.m_clrInspSchedFI);
                            } else if (inspection.szOutcome.equals("LIM")) {
                                Draw_SetStrokeColor(this.m_clrInspSchedLIM);
                                Draw_SetFillColor(this.m_clrInspSchedLIM);
                            } else if (inspection.szOutcome.equals("N/V")) {
                                Draw_SetStrokeColor(this.m_clrInspSchedNV);
                                Draw_SetFillColor(this.m_clrInspSchedNV);
                            }
                        } else {
                            Draw_SetStrokeColor(this.m_clrInspSchedC1C2);
                            Draw_SetFillColor(this.m_clrInspSchedC1C2);
                        }
                        // The borders are redrawn after the fill, because the fill would otherwise
                        // cover the grid lines drawn earlier.
                        Draw_RectFill(cellRect);
                        Draw_SetStrokeColor(this.m_clrLineColour);
                        Draw_Line(cellRect.getLeft(), cellRect.getTop(), cellRect.getLeft(), cellRect.getTop() - cellRect.getBottom());
                        Draw_Line(cellRect.getLeft(), cellRect.getTop(), cellRect.getLeft() + cellRect.getRight(), cellRect.getTop());
                        Draw_Line(cellRect.getLeft() + cellRect.getRight(), cellRect.getTop(), cellRect.getLeft() + cellRect.getRight(), cellRect.getTop() - cellRect.getBottom());
                        Draw_Line(cellRect.getLeft(), cellRect.getTop() - cellRect.getBottom(), cellRect.getLeft() + cellRect.getRight(), cellRect.getTop() - cellRect.getBottom());
                    }
                    // The warning text colour applies to both the comment and the outcome text of
                    // a C1 item. The next cell resets the colour at the top of the column loop.
                    if (this.m_bPrintWarnings3 && inspection.szOutcome.equals("C1")) {
                        Draw_SetTextColor(this.m_clrTextWarningColour);
                    }
                    int vAlign;
                    if (rowHeight > 0.65f) {
                        cellRect = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, cellRect);
                        vAlign = 4;
                    } else {
                        vAlign = 1;
                    }
                    if (col == 2) {
                        Rectangle commentRect = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, cellRect);
                        Draw_TextMultiLine(inspection.szComment, commentRect, 0, vAlign);
                    } else if (col == 3) {
                        // This overwrites szOutcome on the shared inspection record, so later
                        // readers of the same record see "Pass" instead of "1". The colour check
                        // above has already run on the original value.
                        if (inspection.szOutcome.equals("1")) {
                            inspection.szOutcome = "Pass";
                        }
                        Draw_TextRect(inspection.szOutcome, cellRect, 1, vAlign);
                    }
                    // The counter advances once per item row, after the outcome column, so that
                    // the comment and outcome cells of a row share one position. Section rows
                    // never reach this branch and consume no position.
                    if (col == 3) {
                        inspectionPos++;
                    }
                }
                cellX += colWidths[col];
            }
            rowY += rowHeight;
        }
        // The legend is placed at a fixed 26.15 cm, below the last row of the table.
        DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(0.05f, 26.15f, page);
    }

}
