package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
    public static int PRINT_MODE_ECONOMY = 2;
    ItemCertInfo m_XmlCert = null;
    Rectangle m_rcMargins;
    Document m_Document;
    float m_fFontSizeBack;
    String m_szFontBack;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    int m_nPrintMode;
    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintWarnings3;

public void DrawCert_17_3_ElectricalInstallation_Page6(ItemPrintPage cPrintPage)
{
    int nRow;
    String szCol = "";
    boolean bDrawHeaderOnly;
    float fRowval;

    //set column widths
    float[] col = new float[20];
    col[0] = 1.2f;
    col[1] = 0; //desc automatically set by this function
    col[2] = 1.6f;
    //sum the column widths
    float fTotalWidth = 0;
    for (int i = 0; i < 3; i++) fTotalWidth += col[i];
    //calculate width of desc (col[1]), as all other widths are fixed
    col[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fTotalWidth * 28.346457f)) / 28.346457f;
    // Trimming 0.1 keeps the right edge of the table inside the margin, after the 0.05 left offset
    // and any float rounding.
    col[1] -= 0.1f;

    float fColLeft = 0.05f;

    float fRowHeight = 0;

    //set table layout
    if (m_nPrintMode == PRINT_MODE_ECONOMY) {
        //economy row
        Draw_SetLineDash(3, 7);
        Draw_SetStrokeColor(0, 0, 0);
    } else {
        //regular row
        Draw_SetLineDash(0, 0);
        Draw_SetStrokeColor(m_clrLineColour);
    }
    Draw_SetLineWidth(0.5f);
    Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

    //draw cols header
    fColLeft = 0.05f;
    for (int i = 0; i < 3; i++) {
        fRowHeight = 0.8f;

        fRowval = 1.05f;
        if (i == 0) szCol = "Item";
        else if (i == 1) szCol = "Description";
        else if (i == 2) szCol = "Outcome";

        Rectangle rcCol = PrintCalculateOffset(fColLeft, fRowval, col[i] * 1, fRowHeight);
        Draw_TextRect(szCol, rcCol, 1, 1);

        if (i == 0 && m_bPrintTriangleLeft == true) {
            rcCol = PrintCalculateIncrease(0.4f, 0, 0, 0, rcCol);
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop()); // top line
            rcCol = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rcCol);
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom()); // left line

            Rectangle rcCol2 = PrintCalculateOffset(fColLeft, fRowval, 0.4f, 0.4f);
            Draw_Line(rcCol2.getLeft(), rcCol2.getTop() - rcCol2.getBottom(), rcCol2.getLeft() + rcCol2.getRight(), rcCol2.getTop()); // triangle line
        } else {
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom()); // left line
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop()); // top line
            if (i == 2) {
                Draw_Line(rcCol.getLeft() + rcCol.getRight(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop() - rcCol.getBottom()); // right line
            }
        }

        //increment offset
        fColLeft += col[i];
    }

    //set table layout
    if (m_nPrintMode == PRINT_MODE_ECONOMY) {
        //economy row
        Draw_SetLineDash(3, 7);
        Draw_SetStrokeColor(0, 0, 0);
    } else {
        //regular row
        Draw_SetLineDash(0, 0);
        Draw_SetStrokeColor(m_clrLineColour);
    }
    Draw_SetLineWidth(0.5f);

    // The outcome position starts at 1010 and goes up by one for each non-header row. Rows 9 and
    // 21 jump it to a new block, so the codes shown in column 0 and the lookup keys only stay
    // matched if rows are added or removed in step with these jumps.
    int nInspectionPos = 1010;
    fRowval = 1.80f + 0.05f;

    //rows for inspection
    for (nRow = 0; nRow < 23; nRow++) {
        bDrawHeaderOnly = false;
        // These rows are section headings with no outcome. They are drawn shorter, their
        // description spans the outcome column as well, and nInspectionPos is not advanced for
        // them.
        if (nRow == 0 || nRow == 5 || nRow == 8 || nRow == 16 || nRow == 20) {
            fRowHeight = 0.5f;
            bDrawHeaderOnly = true;
        } else if (nRow == 4) fRowHeight = 0.8f;
        else fRowHeight = 0.65f;

        if (bDrawHeaderOnly == false) {
            //draw stride on row
            fColLeft = 0.05f + col[0] + col[1];
            Rectangle rcRow = null;
            // Rows 21 and 22 add col[3] to the shaded width, but col[3] is still 0 here because
            // only col[0] to col[2] are ever set.
            if (nRow == 21 || nRow == 22)
                rcRow = PrintCalculateOffset(0.05f + col[0], fRowval, col[1] + col[2] + col[3], fRowHeight);
            else
                rcRow = PrintCalculateOffset(fColLeft, fRowval, col[2], fRowHeight);

            // The fill is painted before the grid lines. Drawing it afterwards would cover the
            // cell borders.
            Draw_SetLineWidth(0.0f);
            // Odd rows use the second stripe colour only when striping is enabled. Otherwise every
            // row uses the first colour.
            if (m_bPrintStriped == true && nRow % 2 != 0) {
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
            } else {
                Draw_SetStrokeColor(m_clrStiped1Colour);
                Draw_SetFillColor(m_clrStiped1Colour);
            }
            Draw_RectFill(rcRow);
            Draw_SetLineWidth(0.5f);
            // Resets the stroke colour after the fill has changed it. In economy mode this
            // replaces the black dashed stroke set before the loop with m_clrLineColour, so every
            // line from here on uses the line colour.
            Draw_SetStrokeColor(m_clrLineColour);
        }

        //gather coloumns
        fColLeft = 0.05f;
        for (int i = 0; i < 3; i++) {
            // Font and text colour are reset for each cell, because a bold heading or a warning
            // colour set in the previous cell would otherwise carry over.
            Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
            Draw_SetTextColor(m_clrTextColour);

            Rectangle rcCol;
            if (bDrawHeaderOnly == true && i == 1) {
                // A heading's description takes the width of col[1] plus col[2]. The outcome cell
                // (i == 2) is still visited and still gets a top line, but its right line is drawn
                // because the skip test below only applies to i == 1.
                rcCol = PrintCalculateOffset(fColLeft, fRowval, col[1] + col[2], fRowHeight);
            } else {
                rcCol = PrintCalculateOffset(fColLeft, fRowval, col[i], fRowHeight);
            }

            if (i == 0)
                Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom()); // left line
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop()); // top line
            // The right line is skipped only for a heading's merged description, so no divider
            // cuts through the heading text.
            if (!bDrawHeaderOnly || i != 1)
                Draw_Line(rcCol.getLeft() + rcCol.getRight(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop() - rcCol.getBottom()); // right line
            // Only the last row of the table draws a bottom edge. Every other row's bottom comes
            // from the top line of the row below.
            if (nRow == 22)
                Draw_Line(rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop() - rcCol.getBottom()); // bottom line

            if (i == 0) {
                //item
                if (nRow == 0) Draw_TextRect("10.3", rcCol, 1, 1);
                else if (nRow == 1)
                    Draw_TextRect("10.3.1", rcCol, 1, 1);
                else if (nRow == 2)
                    Draw_TextRect("10.3.2", rcCol, 1, 1);
                else if (nRow == 3)
                    Draw_TextRect("10.3.3", rcCol, 1, 1);
                else if (nRow == 4)
                    Draw_TextRect("10.3.4", rcCol, 1, 1);
                else if (nRow == 5) Draw_TextRect("10.4", rcCol, 1, 1);
                else if (nRow == 6)
                    Draw_TextRect("10.4.1", rcCol, 1, 1);
                else if (nRow == 7)
                    Draw_TextRect("10.4.2", rcCol, 1, 1);
                else if (nRow == 8) {
                    // Bold is applied to the item code as well as the description for the
                    // top-level headings at rows 8 and 20. The smaller headings at rows 0, 5 and
                    // 16 stay in the regular font.
                    Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                    Draw_TextRect("11.0", rcCol, 1, 1);
                } else if (nRow == 9)
                    Draw_TextRect("11.1", rcCol, 1, 1);
                else if (nRow == 10)
                    Draw_TextRect("11.2", rcCol, 1, 1);
                else if (nRow == 11)
                    Draw_TextRect("11.3", rcCol, 1, 1);
                else if (nRow == 12)
                    Draw_TextRect("11.4", rcCol, 1, 1);
                else if (nRow == 13)
                    Draw_TextRect("11.5", rcCol, 1, 1);
                else if (nRow == 14)
                    Draw_TextRect("11.6", rcCol, 1, 1);
                else if (nRow == 15)
                    Draw_TextRect("11.7", rcCol, 1, 1);
                else if (nRow == 16)
                    Draw_TextRect("11.8", rcCol, 1, 1);
                else if (nRow == 17)
                    Draw_TextRect("11.8.1", rcCol, 1, 1);
                else if (nRow == 18)
                    Draw_TextRect("11.8.2", rcCol, 1, 1);
                else if (nRow == 19)
                    Draw_TextRect("11.9", rcCol, 1, 1);
                else if (nRow == 20) {
                    Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                    Draw_TextRect("12.0", rcCol, 1, 1);
                } else if (nRow == 21)
                    Draw_TextRect("12.1", rcCol, 1, 1);
                else if (nRow == 22)
                    Draw_TextRect("12.2", rcCol, 1, 1);
            } else if (i == 1) {
                //inspection
                Rectangle rcText = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcCol);
                if (nRow == 0)
                    Draw_TextRect("Emergency switching/stopping (537.4)", rcText, 0, 1);
                else if (nRow == 1)
                    Draw_TextRect("Presence of appropriate devices (537.4.1.1)", rcText, 0, 1);
                else if (nRow == 2)
                    Draw_TextRect("Readily accessible for operation where danger might occur (537.4.2.5)", rcText, 0, 1);
                else if (nRow == 3)
                    Draw_TextRect("Correct operation verified (functional check) (537.4.2.6)", rcText, 0, 1);
                else if (nRow == 4)
                    Draw_TextRect("The installation, circuit or part thereof to be disconnected clearly identified by " +
                            "location and/or durable marking (537.4.2.7)", rcText, 0, 1);
                else if (nRow == 5)
                    Draw_TextRect("Functional switching (537.5)", rcText, 0, 1);
                else if (nRow == 6)
                    Draw_TextRect("Presence of appropriate devices (537.5.1.1)", rcText, 0, 1);
                else if (nRow == 7)
                    Draw_TextRect("Correct operation verified (functional check) (537.5.1.3; 537.5.2.2)", rcText, 0, 1);
                else if (nRow == 8) {
                    Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                    Draw_TextRect("CURRENT\u2013USING EQUIPMENT (PERMANENTLY CONNECTED)", rcText, 0, 1);
                }
                else if (nRow == 9)
                    Draw_TextRect("Suitability of equipment in terms of IP and fire ratings (416.2)", rcText, 0, 1);
                else if (nRow == 10)
                    Draw_TextRect("Enclosure not damaged/deteriorated during installation so as " +
                            "to impair safety (134.1.1)", rcText, 0, 1);
                else if (nRow == 11)
                    Draw_TextRect("Suitability for the environment and external influences (512.2)", rcText, 0, 1);
                else if (nRow == 12)
                    Draw_TextRect("Security of fixing (134.1.1)", rcText, 0, 1);
                else if (nRow == 13)
                    Draw_TextRect("Cable entry holes in ceilings above luminaires, sized or sealed so " +
                            "as to restrict the spread of fire", rcText, 0, 1);
                else if (nRow == 14)
                    Draw_TextRect("Provision of undervoltage protection, where specified (Section 445)", rcText, 0, 1);
                else if (nRow == 15)
                    Draw_TextRect("Provision of overload protection, where specified (Section 433; 552.1)",
                            rcText, 0, 1);
                else if (nRow == 16)
                    Draw_TextRect("Recessed luminaires (downlighters):", rcText, 0, 1);
                else if (nRow == 17)
                    Draw_TextRect("Correct type of lamps fitted", rcText, 0, 1);
                else if (nRow == 18)
                    Draw_TextRect("Installed to minimize build-up of heat (421.1.2; 559.4.1)", rcText, 0, 1);
                else if (nRow == 19)
                    Draw_TextRect("Adequacy of working space/accessibility to equipment (132.12; 513.1)", rcText, 0, 1);
                else if (nRow == 20) {
                    Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                    Draw_TextRect("PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", rcText, 0, 1);
                } else if (nRow == 21)
                    Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1300").szItem, rcText, 0, 1);
                else if (nRow == 22)
                    Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1301").szItem, rcText, 0, 1);
            } else if (bDrawHeaderOnly == false) {
                //inspection result

                if (nRow == 9) nInspectionPos = 1100;
                else if (nRow == 21) nInspectionPos = 1300;

                // This assumes the inspection exists and its outcome is not null. A missing entry
                // would throw here while the page is being drawn.
                ItemInspection cInspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspectionPos));
                // When warnings are enabled, outcome "4" is coloured as a warning. The colour only
                // lasts for this cell, because the next cell resets it.
                if (m_bPrintWarnings3 && cInspection.szOutcome.equals("4")) {
                    Draw_SetTextColor(m_clrTextWarningColour);
                }
                if (i == 2) {
                    // Outcomes "1" and "4" are drawn as tick marks. Any other value is printed as
                    // it is.
                    if (cInspection.szOutcome.equals("1") || cInspection.szOutcome.equals("4"))
                        Draw_TickRect(cInspection.szOutcome, 0, rcCol, 1, 1);
                    else
                        Draw_TextRect(cInspection.szOutcome, rcCol, 1, 1);
                }
                if (i == 2) {
                    nInspectionPos++;
                }
            }
            fColLeft += col[i];
        }

        //increase vertical pos
        fRowval += fRowHeight;
    }

    //set table layout
    if (m_nPrintMode == PRINT_MODE_ECONOMY) {
        //economy row
        Draw_SetLineDash(3, 7);
        Draw_SetStrokeColor(0, 0, 0);
    } else {
        //regular row
        Draw_SetLineDash(0, 0);
        Draw_SetStrokeColor(m_clrLineColour);
    }
    Draw_SetLineWidth(0.5f);
    Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

    //draw cols header
    fColLeft = 0.05f;
    for (int i = 0; i < 3; i++) {
        fRowHeight = 0.8f;
        // The second table starts at a fixed 16.9 below the top of the page. This spacing only
        // holds while the first table ends above that point. Its rows add up to 5 × 0.5 + 0.8 + 17
        // × 0.65 = 14.35, starting from 1.85, so it ends at 16.2.
        fRowval = 16.9f;
        if (i == 0) szCol = "Item";
        else if (i == 1) szCol = "Description";
        else if (i == 2) szCol = "Outcome";

        Rectangle rcCol = PrintCalculateOffset(fColLeft, fRowval, col[i] * 1, fRowHeight);
        Draw_TextRect(szCol, rcCol, 1, 1);

        if (i == 0 && m_bPrintTriangleLeft == true) {
            rcCol = PrintCalculateIncrease(0.4f, 0, 0, 0, rcCol);
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop()); // top line
            rcCol = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rcCol);
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom()); // left line

            Rectangle rcCol2 = PrintCalculateOffset(fColLeft, fRowval, 0.4f, 0.4f);
            Draw_Line(rcCol2.getLeft(), rcCol2.getTop() - rcCol2.getBottom(), rcCol2.getLeft() + rcCol2.getRight(), rcCol2.getTop()); // triangle line
        } else {
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom()); // left line
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop()); // top line
            if (i == 2) {
                Draw_Line(rcCol.getLeft() + rcCol.getRight(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop() - rcCol.getBottom()); // right line
            }
        }

        //increment offset
        fColLeft += col[i];
    }
    //set table layout
    if (m_nPrintMode == PRINT_MODE_ECONOMY) {
        //economy row
        Draw_SetLineDash(3, 7);
        Draw_SetStrokeColor(0, 0, 0);
    } else {
        //regular row
        Draw_SetLineDash(0, 0);
        Draw_SetStrokeColor(m_clrLineColour);
    }
    Draw_SetLineWidth(0.5f);

    // The rows start at 16.9 + 0.8, directly under this table's header.
    fRowval = 17.70f;
    // The test results use consecutive positions 1400 to 1411, one for each row, with no headings
    // in between.
    nInspectionPos = 1400;
    for (nRow = 0; nRow < 12; nRow++) {
        fRowHeight = 0.65f;

        //draw stride on row
        fColLeft = 0.05f + col[0] + col[1];
        Rectangle rcRow = PrintCalculateOffset(fColLeft, fRowval, col[2], fRowHeight);
        Draw_SetLineWidth(0.0f);
        if (m_bPrintStriped == true && nRow % 2 != 0) {
            Draw_SetStrokeColor(m_clrStiped2Colour);
            Draw_SetFillColor(m_clrStiped2Colour);
        } else {
            Draw_SetStrokeColor(m_clrStiped1Colour);
            Draw_SetFillColor(m_clrStiped1Colour);
        }
        Draw_RectFill(rcRow);
        Draw_SetLineWidth(0.5f);
        Draw_SetStrokeColor(m_clrLineColour);

        //gather coloumns
        fColLeft = 0.05f;
        for (int i = 0; i < 3; i++) {
            Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
            Draw_SetTextColor(m_clrTextColour);
            Rectangle rcCol = PrintCalculateOffset(fColLeft, fRowval, col[i], fRowHeight);
            if (i == 0)
                Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom()); // left line
            Draw_Line(rcCol.getLeft(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop()); // top line
            Draw_Line(rcCol.getLeft() + rcCol.getRight(), rcCol.getTop(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop() - rcCol.getBottom()); // right line
            if (nRow == 11)
                Draw_Line(rcCol.getLeft(), rcCol.getTop() - rcCol.getBottom(), rcCol.getLeft() + rcCol.getRight(), rcCol.getTop() - rcCol.getBottom()); // bottom line

            if (i == 0) {
                //item
                if (nRow == 0) Draw_TextRect("13.1", rcCol, 1, 1);
                else if (nRow == 1)
                    Draw_TextRect("13.2", rcCol, 1, 1);
                else if (nRow == 2)
                    Draw_TextRect("13.3", rcCol, 1, 1);
                else if (nRow == 3)
                    Draw_TextRect("13.4", rcCol, 1, 1);
                else if (nRow == 4)
                    Draw_TextRect("13.5", rcCol, 1, 1);
                else if (nRow == 5)
                    Draw_TextRect("13.6", rcCol, 1, 1);
                else if (nRow == 6)
                    Draw_TextRect("13.7", rcCol, 1, 1);
                else if (nRow == 7)
                    Draw_TextRect("13.8", rcCol, 1, 1);
                else if (nRow == 8)
                    Draw_TextRect("13.9", rcCol, 1, 1);
                else if (nRow == 9)
                    Draw_TextRect("13.10", rcCol, 1, 1);
                else if (nRow == 10)
                    Draw_TextRect("13.11", rcCol, 1, 1);
                else if (nRow == 11)
                    Draw_TextRect("13.12", rcCol, 1, 1);
            } else if (i == 1) {
                //description
                Rectangle rcText = PrintCalculateIncrease(0.1f, 0.0f, 0.0f, 0.0f, rcCol);
                if (nRow == 0)
                    Draw_TextRect("External earth fault loop impedance, Ze", rcText, 0, 1);
                else if (nRow == 1)
                    Draw_TextRect("Installation earth electrode resistance, Ra", rcText, 0, 1);
                else if (nRow == 2)
                    Draw_TextRect("Continuity of protective conductors", rcText, 0, 1);
                else if (nRow == 3)
                    Draw_TextRect("Continuity of ring final circuit conductors", rcText, 0, 1);
                else if (nRow == 4)
                    Draw_TextRect("Insulation resistance between live conductors", rcText, 0, 1);
                else if (nRow == 5)
                    Draw_TextRect("Insulation resistance between live conductors and earth", rcText, 0, 1);
                else if (nRow == 6)
                    Draw_TextRect("Polarity", rcText, 0, 1);
                else if (nRow == 7)
                    Draw_TextRect("Earth fault loop impedance, Zs", rcText, 0, 1);
                else if (nRow == 8)
                    Draw_TextRect("Verification of phase sequence", rcText, 0, 1);
                else if (nRow == 9)
                    Draw_TextRect("Operation of residual current device(s)", rcText, 0, 1);
                else if (nRow == 10)
                    Draw_TextRect("Functional testing of assemblies", rcText, 0, 1);
                else if (nRow == 11)
                    Draw_TextRect("Verification of voltage drop", rcText, 0, 1);
            } else {
                //inspection result

                ItemInspection cInspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspectionPos));
                if (m_bPrintWarnings3 && cInspection.szOutcome.equals("4")) {
                    Draw_SetTextColor(m_clrTextWarningColour);
                }
                if (i == 2) {
                    if (cInspection.szOutcome.equals("1") || cInspection.szOutcome.equals("4"))
                        Draw_TickRect(cInspection.szOutcome, 0, rcCol, 1, 1);
                    else
                        Draw_TextRect(cInspection.szOutcome, rcCol, 1, 1);
                }

                if (i == 2) {
                    nInspectionPos++;
                }
            }
            fColLeft += col[i];
        }

        //increase vertical pos
        fRowval += fRowHeight;
    }
}
}
