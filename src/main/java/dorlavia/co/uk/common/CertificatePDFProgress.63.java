package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

    public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    CMYKColor m_clrLineColour;

    public static int PRINT_MODE_ECONOMY = 2;

    CMYKColor m_clrTextColour;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedNA;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedC3;
    CMYKColor m_clrInspSchedFI;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNV;
    boolean m_bPrintInspSchedColoured;

    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    boolean m_bPrintStriped;
    int m_nPrintMode;

    Rectangle m_rcMargins;

    float m_fFontSizeBack = 0;
    String m_szFontBack;

    ItemCertInfo m_XmlCert = null;

    Document m_Document;

    boolean m_bPrintTriangleLeft = false;

    CMYKColor m_clrTextWarningColour;
    boolean m_bPrintWarnings3;

    public void DrawCert_18_0_ElectricalInstallationCondition_Page7(ItemPrintPage pageP)
    {

        int nColumn = 0;
        // Table positions
        float fColumn [] = new float[20];
        // Widths are in centimetres. Index 1 is a placeholder that is worked out below from the
        // page width.
        fColumn[nColumn++] = 1.2f;   // ITEM
        fColumn[nColumn++] = 0f;   // DESCRIPTION
        fColumn[nColumn++] = 5.4f;   // COMMENT
        fColumn[nColumn++] = 1.6f;   // OUTCOME

        // Recalculate the size of the description column, use all remaining space
        float fColumnReverse = 0;
        // Only the four filled columns are summed; fColumn[1] is still 0 here, so the sum is just
        // the fixed widths.
        for (int i= 0; i < nColumn; i++)
        {
            fColumnReverse += fColumn[i];
        }

        // Description width takes whatever the page leaves after margins and the three fixed
        // columns. Fixed columns are in cm and 72/2.54 converts cm to points (about 28.35 pt per
        // cm). With 8.2 cm fixed, an A4 width of 595 pt and 1 cm margins each side, the
        // description gets (595 - 56.7 - 232.4) / 28.35 - 0.1, about 10.7 cm. The 0.1 cm trim
        // keeps the right edge inside the margin.
        fColumn[1] = ((m_Document.getPageSize().getWidth() 	- (m_rcMargins.getLeft() + m_rcMargins.getRight()) - fColumnReverse * (72 / 2.54f))) / (72 / 2.54f) - 0.1f;

        float fColumn1Description = fColumn[1];

        // Economy mode uses a black dashed line instead of the configured line colour. The same
        // switch is repeated before the table, because heading drawing may change stroke state.
        if (m_nPrintMode == PRINT_MODE_ECONOMY )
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

        // Column headings
        float fLeft = 0.05f;
        float fTop = 1.05f;
        float fWidth;
        float fHeight = 0.8f;
        int i = 0;
        for (i = 0; i < 4; i++)
        {
            fWidth = fColumn[i];
            Rectangle rc = PrintCalculateOffset(fLeft, fTop, fWidth, fHeight);
            if (i==0)
            {
                Draw_TextRect("Item", rc, 1, 1);
            }
            else if (i==1)
            {
                Draw_TextRect("Description", rc, 1, 1);
            }
            else if (i==2)
            {
                Draw_TextRect("Comment", rc, 1, 1);
            }
            else if (i==3)
            {
                Draw_TextRect("Outcome", rc, 1, 1);
            }

            // Draw lines
            // Left of 1st column
            if (i == 0 && m_bPrintTriangleLeft == true)
            {
                // Top
                Rectangle rc1 = PrintCalculateIncrease(0.4f, 0, 0, 0, rc);
                // Rectangles from PrintCalculateOffset are used as left, top, width, height.
                // getRight is added to the left edge and getBottom is subtracted from the top, as
                // everywhere else in this method.
                Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop());
                // Left side
                rc1 = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rc1);
                Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop() - rc1.getBottom());
                // Diagonal Line
                {
                    rc1 = PrintCalculateOffset(fLeft, fTop, 0.4f, 0.4f);
                    Draw_Line(rc1.getLeft(), rc1.getTop() - rc1.getBottom(), rc1.getLeft() + rc1.getRight(), rc1.getTop());
                }
            }
            else
            {
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

                // Only the last heading column closes its right edge. Other cells get their right
                // edge from the next cell's left line.
                if (i == 3)
                {
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }
            }
            // Headings are placed left to right by running total, so the order of fColumn must
            // match the order of the headings.
            fLeft += fWidth;
        }
        fTop += fHeight;


        // Draw table
        if (m_nPrintMode == PRINT_MODE_ECONOMY )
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

        // nRow = the row in the table
        int nRow = 0;
        int nRows = 32;
        // Row-to-question mapping relies on nQuestion going up by exactly one per non-heading row.
        // Adding, removing or re-flagging a row as a heading shifts every later lookup.
        int nQuestion = 712; // Inspection position of the first question row
        for (nRow = 0; nRow < nRows; nRow++)
        {
            boolean bHeading = false;

            fHeight = 0.65f;
            // Heading rows are section titles or the note row. They get no stripe, no inspection
            // lookup and no question number, and their description runs across to the outcome
            // column.
            if (nRow == 0 || nRow == 6|| nRow == 10 || nRow == 18 || nRow == 19|| nRow == 26)
            {
                bHeading = true;
                fHeight = 0.65f;
            }

            else if (nRow == 2|| nRow == 3|| nRow == 4|| nRow == 5|| nRow == 7|| nRow == 14|| nRow == 15|| nRow == 17|| nRow == 21|| nRow == 25|| nRow == 28)
            {
                fHeight = 0.92f;
            }

            if (bHeading == false)
            {
                // fColumn[4] is never set, so it stays 0 and the stripe spans comment plus outcome
                // only. The stripe starts after item and description, so those cells are never
                // shaded.
                Rectangle rc = PrintCalculateOffset(0.05f + fColumn[0] + fColumn[1], fTop, fColumn[2]+fColumn[3]+fColumn[4],fHeight);
                // Draw striped lines.
                Draw_SetLineWidth(0);
                // Odd data rows use the second stripe colour when striping is on. Otherwise every
                // row uses the first stripe colour, so m_clrStiped1Colour must always be set.
                if (m_bPrintStriped == true && nRow % 2 != 0)
                {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else
                {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(rc);
                Draw_SetLineWidth(0.5f);
                // The stripe fill changes the stroke colour, so the line colour is put back before
                // the grid is drawn. In economy mode this sets the configured colour rather than
                // black.
                Draw_SetStrokeColor(m_clrLineColour);
            }
            fLeft = .05f;
            int nCol = 0;
            for (nCol = 0; nCol < nColumn; nCol++)
            {
                // Font and text colour are reset for each cell, which undoes the C1 warning colour
                // from the previous cell.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                Rectangle rc = null;
                // Heading rows span the description over columns 1 to 3
                if (bHeading == true && nCol == 1)
                {
                    rc = PrintCalculateOffset(fLeft, fTop, fColumn[1] + fColumn[2] + fColumn[3], fHeight);
                    fLeft += fColumn[nCol];
                }
                else
                {
                    rc = PrintCalculateOffset(fLeft, fTop, fColumn[nCol], fHeight);
                    fLeft += fColumn[nCol];
                }
                // Draw lines
                // If first column Vertical line left side
                if (nCol == 0)
                {
                    Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                }
                // All columns over the top
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

                // All columns except joined columns down the right side
                if (bHeading == false || nCol != 2)
                {
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }

                // Bottom of table
                if (nRow == nRows -1)
                    Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                if (nCol == 0)
                {
                    // Strict greater-than against 0.65 sets the tall rows (0.92) apart from normal
                    // ones. Equal heights fall through unchanged.
                    if (fHeight > 0.650000f)
                    {
                        rc = PrintCalculateIncrease(0.0f, 0.08f, 0, 0, rc);
                    }
                    if (nRow == 0)
                    {
                        Draw_TextBold("7.12", rc, 1, 1);
                    }
                    else if (nRow == 1)
                    {
                        Draw_TextRect("7.12.1", rc, 1, 1);
                    }
                    else if (nRow == 2)
                    {
                        Draw_TextRect("7.12.2", rc, 1, 4);
                    }
                    else if (nRow == 3)
                    {
                        Draw_TextRect("7.12.3", rc, 1, 4);
                    }
                    else if (nRow == 4)
                    {
                        Draw_TextRect("7.12.4", rc, 1, 4);
                    }
                    else if (nRow == 5)
                    {
                        Draw_TextRect("7.12.5", rc, 1, 4);
                    }
                    else if (nRow == 6)
                    {
                        // The note row has no item number
                    }
                    else if (nRow == 7)
                    {
                        Draw_TextRect("7.13", rc, 1, 4);
                    }
                    else if (nRow == 8)
                    {
                        Draw_TextRect("7.14", rc, 1, 1);
                    }
                    else if (nRow == 9)
                    {
                        Draw_TextRect("7.15", rc, 1, 1);
                    }
                    else if (nRow == 10)
                    {
                        Draw_TextBold("7.16", rc, 1, 1);
                    }
                    else if (nRow == 11)
                    {
                        Draw_TextRect("7.16.1", rc, 1, 1);
                    }
                    else if (nRow == 12)
                    {
                        Draw_TextRect("7.16.2", rc, 1, 1);
                    }
                    else if (nRow == 13)
                    {
                        Draw_TextRect("7.16.3", rc, 1, 1);
                    }
                    else if (nRow == 14)
                    {
                        Draw_TextRect("7.16.4", rc, 1, 4);
                    }
                    else if (nRow == 15)
                    {
                        Draw_TextRect("7.17", rc, 1, 4);
                    }
                    else if (nRow == 16)
                    {
                        Draw_TextRect("7.18", rc, 1, 1);
                    }
                    else if (nRow == 17)
                    {
                        Draw_TextRect("7.19", rc, 1, 4);
                    }

                    else if (nRow == 18)
                    {
                        Draw_TextBold("8.0", rc, 1, 1);
                    }
                    else if (nRow == 19)
                    {
                        Draw_TextBold("8.1", rc, 1, 1);
                    }
                    else if (nRow == 20)
                    {
                        Draw_TextRect("8.1.1", rc, 1, 1);
                    }
                    else if (nRow == 21)
                    {
                        Draw_TextRect("8.1.2", rc, 1, 4);
                    }
                    else if (nRow == 22)
                    {
                        Draw_TextRect("8.1.3", rc, 1, 1);
                    }
                    else if (nRow == 23)
                    {
                        Draw_TextRect("8.1.4", rc, 1, 1);
                    }
                    else if (nRow == 24)
                    {
                        Draw_TextRect("8.1.5", rc, 1, 1);
                    }
                    else if (nRow == 25)
                    {
                        Draw_TextRect("8.1.6", rc, 1, 4);
                    }

                    else if (nRow == 26)
                    {
                        Draw_TextBold("8.2", rc, 1, 1);
                    }
                    else if (nRow == 27)
                    {
                        Draw_TextRect("8.2.1", rc, 1, 1);
                    }
                    else if (nRow == 28)
                    {
                        Draw_TextRect("8.2.2", rc, 1, 4);
                    }
                    else if (nRow == 29)
                    {
                        Draw_TextRect("8.2.3", rc, 1, 1);
                    }
                    else if (nRow == 30)
                    {
                        Draw_TextRect("8.2.4", rc, 1, 1);
                    }
                    else if (nRow == 31)
                    {
                        Draw_TextRect("8.2.5", rc, 1, 1);
                    }
                }
                else if (nCol == 1)
                {
                    // The description text is inset 0.1 on the left and 0.1 narrower, so it does
                    // not touch the cell lines.
                    Rectangle rc1 = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0, rc);
                    if (fHeight > 0.650000f)
                    {
                        rc1 = PrintCalculateIncrease(0.0f, 0.08f, 0, 0, rc1);
                    }
                    if (nRow == 0)
                    {
                        Draw_TextBold("Provision of additional protection by 30mA RCD:", rc1, 0, 1);
                    }
                    else if (nRow == 1)
                    {
                        Draw_TextRect("For all socket-outlets of rating 32A or less unless exempt (411.3.3) *", rc1, 0, 1);
                    }
                    else if (nRow == 2)
                    {
                        Draw_TextRect("For the supply of mobile equipment not exceeding 32A rating for use outdoors (411.3.3) *", rc1, 0, 4);
                    }
                    else if (nRow == 3)
                    {
                        Draw_TextRect("For cables concealed in walls at a depth of less than 50mm (522.6.202, 522.6.203) *", rc1, 0, 4);
                    }
                    else if (nRow == 4)
                    {
                        Draw_TextRect("For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203) *", rc1, 0, 4);
                    }
                    else if (nRow == 5)
                    {
                        Draw_TextRect("For final circuits supplying luminaires within domestic (household) premises (411.3.4) *", rc1, 0, 4);
                    }
                    else if (nRow == 6)
                    {
                        Draw_TextRect("* Note: Older installations designed prior to BS 7671:2018 may not have been provided with RCDs for additional protection.", rc1, 0, 1);
                    }
                    else if (nRow == 7)
                    {
                        Draw_TextRect("Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", rc1, 0, 4);
                    }
                    else if (nRow == 8)
                    {
                        Draw_TextRect("Band II cables segregated/separated from Band I cables (528.1)", rc1, 0, 1);
                    }
                    else if (nRow == 9)
                    {
                        Draw_TextRect("Cables segregated/separated from non-electrical services (528.3)", rc1, 0, 1);
                    }
                    else if (nRow == 10)
                    {
                        Draw_TextBold("Termination of cables at enclosures – identify/record numbers and locations of items inspected (Section 526):", rc1, 0, 1);
                    }
                    else if (nRow == 11)
                    {
                        Draw_TextRect("Connections under no undue strain (526.6)", rc1, 0, 1);
                    }
                    else if (nRow == 12)
                    {
                        Draw_TextRect("No basic insulation of a conductor visible outside enclosure (526.8)", rc1, 0, 1);
                    }
                    else if (nRow == 13)
                    {
                        Draw_TextRect("Connections of live conductors adequately enclosed (526.5)", rc1, 0, 1);
                    }
                    else if (nRow == 14)
                    {
                        Draw_TextRect("Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", rc1, 0, 4);
                    }
                    else if (nRow == 15)
                    {
                        Draw_TextRect("Condition of accessories including socket-outlets, switches and joint boxes (651.2)", rc1, 0, 4);
                    }
                    else if (nRow == 16)
                    {
                        Draw_TextRect("Suitability of accessories for external influences (512.2)", rc1, 0, 1);
                    }
                    else if (nRow == 17)
                    {
                        Draw_TextRect("Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.3)", rc1, 0, 4);
                    }

                    else if (nRow == 18)
                    {
                        Draw_TextBold("ISOLATION AND SWITCHING", rc1, 0, 1);
                    }
                    else if (nRow == 19)
                    {
                        Draw_TextBold("Isolators (Sections 460; 537):", rc1, 0, 1);
                    }
                    else if (nRow == 20)
                    {
                        Draw_TextRect("Presence and condition of appropriate devices (Section 462; 537.2.7)", rc1, 0, 1);
                    }
                    else if (nRow == 21)
                    {
                        Draw_TextRect("Acceptable location – state if local or remote from equipment in question (Section 462; 537.2.7)", rc1, 0, 4);
                    }
                    else if (nRow == 22)
                    {
                        Draw_TextRect("Capable of being secured in the OFF position (462.3)", rc1, 0, 1);
                    }
                    else if (nRow == 23)
                    {
                        Draw_TextRect("Correct operation verified (643.10)", rc1, 0, 1);
                    }
                    else if (nRow == 24)
                    {
                        Draw_TextRect("Clearly identified by position and/or durable marking (537.2.6)", rc1, 0, 1);
                    }
                    else if (nRow == 25)
                    {
                        Draw_TextRect("Warning label posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.1.2)", rc1, 0, 4);
                    }


                    else if (nRow == 26)
                    {
                        Draw_TextBold("Switching off for mechanical maintenance (Section 464; 537.3.2):", rc1, 0, 1);
                    }
                    else if (nRow == 27)
                    {
                        Draw_TextRect("Presence and condition of appropriate devices (464.1; 537.3.2)", rc1, 0, 1);
                    }
                    else if (nRow == 28)
                    {
                        Draw_TextRect("Acceptable location – state if local or remote from equipment in question (537.3.2.4)", rc1, 0, 4);
                    }
                    else if (nRow == 29)
                    {
                        Draw_TextRect("Capable of being secured in the OFF position (462.3)", rc1, 0, 1);
                    }
                    else if (nRow == 30)
                    {
                        Draw_TextRect("Correct operation verified (643.10)", rc1, 0, 1);
                    }
                    else if (nRow == 31)
                    {
                        Draw_TextRect("Clearly identified by position and/or durable marking (537.3.2.4)", rc1, 0, 1);
                    }
                }
                else if (bHeading == false)
                {
                    String sz;
                    // Section 8 questions use their own numbering
                    if (nRow == 20)
                        nQuestion = 800;

                    // Positions go in as strings. The result is used with no null check, so every
                    // position from 712 to 724 and from 800 to 810 must exist in the certificate.
                    ItemInspection inspection = m_XmlCert.CertificateGetInspectionByPos("" + nQuestion);
                    // Colour the outcome cell
                    if (nCol == 3 && m_bPrintInspSchedColoured == true)
                    {
                        // An outcome not listed here leaves the previous stripe fill colour
                        // active, so the cell gets the row stripe colour.
                        if (inspection.szOutcome.equals("1"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        }
                        else if (inspection.szOutcome.equals("N/A"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        }
                        else if (inspection.szOutcome.equals("C1") || inspection.szOutcome.equals("C2") )
                        {
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        }
                        else if (inspection.szOutcome.equals("C3") )
                        {
                            Draw_SetStrokeColor(m_clrInspSchedC3);
                            Draw_SetFillColor(m_clrInspSchedC3);
                        }
                        else if (inspection.szOutcome.equals("FI") )
                        {
                            Draw_SetStrokeColor(m_clrInspSchedFI);
                            Draw_SetFillColor(m_clrInspSchedFI);
                        }
                        else if (inspection.szOutcome.equals("LIM") )
                        {
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        }
                        else if (inspection.szOutcome.equals("N/V") )
                        {
                            Draw_SetStrokeColor(m_clrInspSchedNV);
                            Draw_SetFillColor(m_clrInspSchedNV);
                        }

                        // The fill paints over the grid lines already drawn for this cell, so all
                        // four borders are redrawn afterwards.
                        Draw_RectFill(rc);
                        Draw_SetStrokeColor(m_clrLineColour);

                        Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                        Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                        Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());

                        Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                    }
                    if (m_bPrintWarnings3 == true)
                    {
                        // Only C1 switches the text colour. The colour is reset at the top of
                        // every column pass, so it does not leak into the next cell.
                        if (inspection.szOutcome.equals("C1") )
                        {
                            Draw_SetTextColor(m_clrTextWarningColour);
                        }
                    }

                    int nAlign = 1;
                    if (fHeight > 0.65f)
                    {
                        rc = PrintCalculateIncrease(0.0f, 0.08f, 0, 0, rc);
                        nAlign = 4;
                    }

                    if (nCol== 2)
                    {
                        Rectangle rc1;
                        // Comment text gets the same 0.1 inset and can wrap across lines; outcome
                        // text is centred in the full cell.
                        rc1 = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rc);
                        sz = inspection.szComment;
                        Draw_TextMultiLine(sz, rc1, 0, nAlign);
                    }
                    else if (nCol== 3)
                    {
                        // This writes "Pass" back into the shared inspection object, not just the
                        // printed text. Any later reader of this item sees "Pass" rather than "1".
                        // The colour check above runs first, so it still sees "1".
                        if (inspection.szOutcome.equals("1"))
                            inspection.szOutcome = "Pass";
                        Draw_TextRect(inspection.szOutcome, rc, 1, nAlign);
                    }
                    // Only the outcome column advances the counter. Comment and outcome in the
                    // same row must read the same question, so the step comes after both.
                    if (nCol== 3)
                        nQuestion++;
                }
            }
            fTop += fHeight;
        }

        // The legend is placed at a fixed offset near the page foot. It assumes the 32 rows fit
        // above it, starting from a top of 1.85.
        DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(0.05f, 26.15f, pageP);
    }
}
