package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{


    int m_nPrintMode;

    Rectangle m_rcMargins;
    static public int PRINT_MODE_ECONOMY  = 2;

    boolean m_bPrintTriangleLeft;           // Draw a triangle in the left header cell
    boolean m_bPrintStriped;
    boolean m_bPrintInspSchedColoured;
    boolean m_bPrintWarnings3;

    // Helpers
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrLineColour;

    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedC3;
    CMYKColor m_clrInspSchedNA;
    CMYKColor m_clrInspSchedFI;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNV;

    String    m_szFontBack;
    float     m_fFontSizeBack;

    Document m_Document;


    // Certificates
    ItemCertInfo m_XmlCert = null;

    public void DrawCert_18_0_ElectricalInstallationCondition_Page5(ItemPrintPage arrNPrintPage)
    {
        float arrColumnWidth[] = new float[20];

        arrColumnWidth[0] = 1.2f;
        arrColumnWidth[1] = 0.0f;
        arrColumnWidth[2] = 5.4f;
        arrColumnWidth[3] = 1.6f;

        float fTotal = 0.0f;
        // Only the four real columns count toward fTotal; arrColumnWidth[1] is still 0 here, so
        // fTotal is the fixed width of Item, Comment and Outcome (1.2 + 5.4 + 1.6 = 8.2 cm).
        for (int iIndex = 0; iIndex < 4; iIndex++)
        {
            fTotal += arrColumnWidth[iIndex];
        }

        // Description column takes the remaining page width (points to cm)
        arrColumnWidth[1] = (float)((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - fTotal * 28.346457f) / 28.346457f) - 0.1f;

        // fWidth1 is never read after this point.
        float fWidth1 = arrColumnWidth[1];

        // Economy mode draws thin black dashed lines (3 on, 7 off), which needs less ink than the
        // coloured solid lines used otherwise.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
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


        // Header
        float fCellY = 1.05f;
        float fCellX = 0.05f;
        // Header cells draw only their left and top edges, and the last column adds its right
        // edge. The bottom edge of each cell is left to the top line of the first grid row beneath
        // it.
        for (int iCol = 0; iCol < 4; iCol++)
        {
            Rectangle TextRect = PrintCalculateOffset(fCellX, fCellY, arrColumnWidth[iCol], 0.8f);

            if (iCol == 0)
            {
                Draw_TextRect("Item", TextRect, 1, 1);
            }
            else if (iCol == 1)
            {
                Draw_TextRect("Description", TextRect, 1, 1);
            }
            else if (iCol == 2)
            {
                Draw_TextRect("Comment", TextRect, 1, 1);
            }
            else if (iCol == 3)
            {
                Draw_TextRect("Outcome", TextRect, 1, 1);
            }


            // Draw Rectangle/Cell
            if ((iCol == 0) && (m_bPrintTriangleLeft == true))
            {
                Rectangle LineRect;
                LineRect = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, TextRect);
                Draw_Line(LineRect.getLeft(), LineRect.getTop(), LineRect.getLeft() + LineRect.getRight(), LineRect.getTop());
                LineRect = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, LineRect);
                Draw_Line(LineRect.getLeft(), LineRect.getTop(), LineRect.getLeft(), LineRect.getTop() - LineRect.getBottom());
                LineRect = PrintCalculateOffset(fCellX, fCellY, 0.4f, 0.4f);
                Draw_Line(LineRect.getLeft(), LineRect.getTop() - LineRect.getBottom(), LineRect.getLeft() + LineRect.getRight(), LineRect.getTop());
            }
            else
            {
                Draw_Line(TextRect.getLeft(), TextRect.getTop(), TextRect.getLeft(), TextRect.getTop() - TextRect.getBottom());
                Draw_Line(TextRect.getLeft(), TextRect.getTop(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop());


                if (iCol == 3)
                {
                    Draw_Line(TextRect.getLeft() + TextRect.getRight(), TextRect.getTop(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop() - TextRect.getBottom());
                }
            }

            fCellX += arrColumnWidth[iCol];
        }

        // Create Internal Line Grid.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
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

        // iInspEntry is the inspection position looked up for each data row. Section 5 rows read
        // positions 509 onward, and the value goes up by one after each row's Outcome column is
        // drawn.
        int iInspEntry = 509;

        fCellY = fCellY + 0.80f;
        float fCellHeight = 0.65f;
        // nRows has to match the row indexes used in the height, label and text chains below. Row
        // 15 is the section 6 header and rows 0 to 27 each need an entry.
        int nRows = 28;
        for (int iRow = 0; iRow < nRows; iRow++)
        {
            boolean bIsHeader3 = false;
            // The default height is 0.65 cm. Rows whose descriptions wrap to two lines get 0.95
            // cm, row 11 gets 1.40 cm for three lines, and the header row gets 0.60 cm.
            fCellHeight = 0.65f;


            // Row height and header row
            if (iRow == 15)
            {
                bIsHeader3 = true;
                fCellHeight = 0.60f;
            }
            else if (((iRow == 1) || (iRow == 2) || (iRow == 3) || (iRow == 4) || (iRow == 5) || (iRow == 6)) ||
                    ((iRow == 7) || (iRow == 8) || (iRow == 12) || (iRow == 13) || (iRow == 14) || (iRow == 19) ||
                            ((iRow == 20) || (iRow == 22) || (iRow == 23) || (iRow == 24) || (iRow == 25))))
            {
                fCellHeight = 0.95f;
            }
            else if (iRow == 11)
            {
                fCellHeight = 0.95f + 0.45f;
            }


            // The stripe fill is drawn before the cell borders so that the lines stay on top. It
            // covers only the Comment and Outcome columns.
            if (bIsHeader3 == false)
            {
                // Striped Cell
                Rectangle StripedRect;
                // arrColumnWidth[4] is 0 because Java zero-fills new arrays, so this width adds up
                // to just columns 2 and 3.
                StripedRect = PrintCalculateOffset(0.05f + arrColumnWidth[0] + arrColumnWidth[1], fCellY, arrColumnWidth[2] + arrColumnWidth[3] + arrColumnWidth[4], fCellHeight);
                Draw_SetLineWidth(0.0f);
                // When striping is on, odd rows use the second colour. Otherwise every row gets
                // the first colour, so the backdrop is always filled.
                if ((m_bPrintStriped == true) && ((iRow % 2) != 0))
                {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else
                {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(StripedRect);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }


            Rectangle TextRect;
            fCellX = 0.05f;

            for (int iCol = 0; iCol < 4; iCol++)
            {
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                // The section header row is one cell from Description to the right edge. Its iCol
                // 1 rectangle spans columns 1 to 3, so columns 2 and 3 must not draw their own
                // text.
                if ((bIsHeader3 == true) && (iCol == 1))
                {
                    // Span the description across the remaining columns.
                    TextRect = PrintCalculateOffset(fCellX, fCellY, arrColumnWidth[1] + arrColumnWidth[2] + arrColumnWidth[3], fCellHeight);
                }
                else
                {
                    TextRect = PrintCalculateOffset(fCellX, fCellY, arrColumnWidth[iCol], fCellHeight);
                }

                // Cell
                {
                    if (iCol == 0)
                    {
                        Draw_Line(TextRect.getLeft(), TextRect.getTop(), TextRect.getLeft(), TextRect.getTop() - TextRect.getBottom());
                    }

                    Draw_Line(TextRect.getLeft(), TextRect.getTop(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop());

                    // The header row skips the right edge of column 2, which would otherwise split
                    // the merged cell. Column 3 still closes the row on the right.
                    if ((bIsHeader3 == false) || (iCol != 2))
                    {
                        Draw_Line(TextRect.getLeft() + TextRect.getRight(), TextRect.getTop(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop() - TextRect.getBottom());
                    }

                    // Each row draws only its top edge. The last row also closes the bottom of the
                    // table.
                    if (iRow == (nRows - 1))
                    {
                        // Last Horizontal Line
                        Draw_Line(TextRect.getLeft(), TextRect.getTop() - TextRect.getBottom(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop() - TextRect.getBottom());
                    }
                }


                // Insert Text
                if (iCol == 0)                                  // ITEM
                {
                    // Rows taller than the default shift their text down by 0.08 cm and use
                    // padding 4 instead of 1, which roughly centres two-line text.
                    if (fCellHeight > 0.65f)
                    {
                        TextRect = PrintCalculateIncrease(0.0f, 0.04f + 0.04f, 0.0f, 0.0f, TextRect);             // Shift text down in taller rows
                    }

                    if (iRow == 0)
                    {
                        Draw_TextRect("5.10", TextRect, 1, 1);
                    }
                    else if (iRow == 1)
                    {
                        Draw_TextRect("5.11", TextRect, 1, 4);
                    }
                    else if (iRow == 2)
                    {
                        Draw_TextRect("5.12", TextRect, 1, 4);
                    }
                    else if (iRow == 3)
                    {
                        Draw_TextRect("5.13", TextRect, 1, 4);
                    }
                    else if (iRow == 4)
                    {
                        Draw_TextRect("5.14", TextRect, 1, 4);
                    }
                    else if (iRow == 5)
                    {
                        Draw_TextRect("5.15", TextRect, 1, 4);
                    }
                    else if (iRow == 6)
                    {
                        Draw_TextRect("5.16", TextRect, 1, 4);
                    }
                    else if (iRow == 7)
                    {
                        Draw_TextRect("5.17", TextRect, 1, 4);
                    }
                    else if (iRow == 8)
                    {
                        Draw_TextRect("5.18", TextRect, 1, 4);
                    }
                    else if (iRow == 9)
                    {
                        Draw_TextRect("5.19", TextRect, 1, 1);
                    }
                    else if (iRow == 10)
                    {
                        Draw_TextRect("5.20", TextRect, 1, 1);
                    }
                    else if (iRow == 11)
                    {
                        Draw_TextRect("5.21", TextRect, 1, 4);
                    }
                    else if (iRow == 12)
                    {
                        Draw_TextRect("5.22", TextRect, 1, 4);
                    }
                    else if (iRow == 13)
                    {
                        Draw_TextRect("5.23", TextRect, 1, 4);
                    }
                    else if (iRow == 14)
                    {
                        Draw_TextRect("5.24", TextRect, 1, 4);
                    }
                    else if (iRow == 15)
                    {
                        Draw_TextBold("6.0", TextRect, 1, 1);
                    }
                    else if (iRow == 16)
                    {
                        Draw_TextRect("6.1", TextRect, 1, 1);
                    }
                    else if (iRow == 17)
                    {
                        Draw_TextRect("6.2", TextRect, 1, 1);
                    }
                    else if (iRow == 18)
                    {
                        Draw_TextRect("6.3", TextRect, 1, 1);
                    }
                    else if (iRow == 19)
                    {
                        Draw_TextRect("6.4", TextRect, 1, 4);
                    }
                    else if (iRow == 20)
                    {
                        Draw_TextRect("6.5", TextRect, 1, 4);
                    }
                    else if (iRow == 21)
                    {
                        Draw_TextRect("6.6", TextRect, 1, 1);
                    }
                    else if (iRow == 22)
                    {
                        Draw_TextRect("6.7", TextRect, 1, 4);
                    }
                    else if (iRow == 23)
                    {
                        Draw_TextRect("6.8", TextRect, 1, 4);
                    }
                    else if (iRow == 24)
                    {
                        Draw_TextRect("6.9", TextRect, 1, 4);
                    }
                    else if (iRow == 25)
                    {
                        Draw_TextRect("6.10", TextRect, 1, 4);
                    }
                    else if (iRow == 26)
                    {
                        Draw_TextRect("6.11", TextRect, 1, 1);
                    }
                    else if (iRow == 27)
                    {
                        Draw_TextRect("6.12", TextRect, 1, 1);
                    }
                }
                else if (iCol == 1)                                  // Description
                {
                    // The description is inset 0.1 cm from the left and its width is reduced to
                    // match, so left-justified text does not touch the cell border.
                    Rectangle DescRect;
                    // shrink DescRect (left is justified)
                    DescRect = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, TextRect);

                    if (fCellHeight > 0.65f)
                    {
                        DescRect = PrintCalculateIncrease(0.00f, 0.04f + 0.04f, 0.0f, 0.0f, DescRect);             // Shift text down in taller rows
                    }


                    if (iRow == 0)
                    {
                        Draw_TextRect("Operation of main switch(es) (functional check) (643.10)", DescRect, 0, 1);
                    }
                    else if (iRow == 1)
                    {
                        Draw_TextRect("Manual operation of circuit-breakers and RCDs to prove disconnection (643.10)", DescRect, 0, 4);
                    }
                    else if (iRow == 2)
                    {
                        Draw_TextRect("Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (643.10)", DescRect, 0, 4);
                    }
                    else if (iRow == 3)
                    {
                        Draw_TextRect("RCD(s) provided for fault protection – includes RCBOs (411.4.204; 411.5.2; 531.2)", DescRect, 0, 4);
                    }
                    else if (iRow == 4)
                    {
                        Draw_TextRect("RCD(s) provided for additional protection/requirements, where required – includes RCBOs (411.3.3; 415.1)", DescRect, 0, 4);
                    }
                    else if (iRow == 5)
                    {
                        Draw_TextRect("Presence of RCD six-monthly test notice at or near equipment, where required (514.12.2)", DescRect, 0, 4);
                    }
                    else if (iRow == 6)
                    {
                        Draw_TextRect("Presence of diagrams, charts or schedules at or near equipment, where required (514.9.1)", DescRect, 0, 4);
                    }
                    else if (iRow == 7)
                    {
                        Draw_TextRect("Presence of non-standard (mixed) cable colour warning notice at or near equipment, where required (514.14)", DescRect, 0, 4);
                    }
                    else if (iRow == 8)
                    {
                        Draw_TextRect("Presence of alternative supply warning notice at or near equipment, where required (514.15)", DescRect, 0, 4);
                    }
                    else if (iRow == 9)
                    {
                        Draw_TextRect("Presence of next inspection recommendation label (514.12.1)", DescRect, 0, 1);
                    }
                    else if (iRow == 10)
                    {
                        Draw_TextRect("Presence of other required labelling (please specify) (Section 514)", DescRect, 0, 1);
                    }
                    else if (iRow == 11)
                    {
                        Draw_TextRect("Compatibility of protective devices, bases and other components; correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (411.3.2; 411.4; 411.5; 411.6; Sections 432, 433)", DescRect, 0, 4);
                    }
                    else if (iRow == 12)
                    {
                        Draw_TextRect("Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.3)", DescRect, 0, 4);
                    }
                    else if (iRow == 13)
                    {
                        Draw_TextRect("Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.5; 522.8.11)", DescRect, 0, 4);
                    }
                    else if (iRow == 14)
                    {
                        Draw_TextRect("Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", DescRect, 0, 4);
                    }
                    else if (iRow == 15)
                    {
                        Draw_TextBold("DISTRIBUTION CIRCUITS", DescRect, 0, 1);
                    }
                    else if (iRow == 16)
                    {
                        Draw_TextRect("Identification of conductors (514.3.1)", DescRect, 0, 1);
                    }
                    else if (iRow == 17)
                    {
                        Draw_TextRect("Cables correctly supported throughout their run (521.10.202; 522.8.5)", DescRect, 0, 1);
                    }
                    else if (iRow == 18)
                    {
                        Draw_TextRect("Condition of insulation of live parts (416.1)", DescRect, 0, 1);
                    }
                    else if (iRow == 19)
                    {
                        Draw_TextRect("Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", DescRect, 0, 4);
                    }
                    else if (iRow == 20)
                    {
                        Draw_TextRect("Suitability of containment systems for continued use (including flexible conduit) (Section 522)", DescRect, 0, 4);
                    }
                    else if (iRow == 21)
                    {
                        Draw_TextRect("Cables correctly terminated in enclosures (Section 526)", DescRect, 0, 1);
                    }
                    else if (iRow == 22)
                    {
                        Draw_TextRect("Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", DescRect, 0, 4);
                    }
                    else if (iRow == 23)
                    {
                        Draw_TextRect("Examination of cables for signs of unacceptable thermal or mechanical damage/deterioration (421.1; 522.6)", DescRect, 0, 4);
                    }
                    else if (iRow == 24)
                    {
                        Draw_TextRect("Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", DescRect, 0, 4);
                    }
                    else if (iRow == 25)
                    {
                        Draw_TextRect("Adequacy of protective devices: type and rated current for fault protection (411.3)", DescRect, 0, 4);
                    }
                    else if (iRow == 26)
                    {
                        Draw_TextRect("Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)", DescRect, 0, 1);
                    }
                    else if (iRow == 27)
                    {
                        Draw_TextRect("Coordination between conductors and overload protective devices (433.1; 533.2.1)", DescRect, 0, 1);
                    }
                }
                else if (bIsHeader3 == false)
                {
                    // Section 6 entries start at a different inspection position
                    if (iRow == 16)
                    {
                        iInspEntry = 600;
                    }

                    // The same position is looked up again for the Comment and Outcome columns.
                    // iInspEntry only goes up after column 3.
                    ItemInspection InspectionInfo = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(iInspEntry));


                    // Any outcome not listed here leaves the fill colour from the stripe step, so
                    // the cell is filled in the stripe colour.
                    if ((iCol == 3) && (m_bPrintInspSchedColoured == true))
                    {
                        // Insert Shaded Rectangle Backdrop.
                        if (InspectionInfo.szOutcome.equals("1"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        }
                        else if (InspectionInfo.szOutcome.equals("N/A"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        }
                        else if ((InspectionInfo.szOutcome.equals("C1") || (InspectionInfo.szOutcome.equals("C2"))))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        }
                        else if (InspectionInfo.szOutcome.equals("C3"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedC3);
                            Draw_SetFillColor(m_clrInspSchedC3);
                        }
                        else if (InspectionInfo.szOutcome.equals("FI"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedFI);
                            Draw_SetFillColor(m_clrInspSchedFI);
                        }
                        else if (InspectionInfo.szOutcome.equals("LIM"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        }
                        else if (InspectionInfo.szOutcome.equals("N/V"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedNV);
                            Draw_SetFillColor(m_clrInspSchedNV);
                        }

                        // The fill covers the cell borders already drawn, so all four edges are
                        // drawn again afterwards.
                        Draw_RectFill(TextRect);
                        Draw_SetStrokeColor(m_clrLineColour);

                        // Redraw the cell border over the fill
                        Draw_Line(TextRect.getLeft(), TextRect.getTop(), TextRect.getLeft(), TextRect.getTop() - TextRect.getBottom());
                        Draw_Line(TextRect.getLeft(), TextRect.getTop(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop());
                        Draw_Line(TextRect.getLeft() + TextRect.getRight(), TextRect.getTop(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop() - TextRect.getBottom());
                        Draw_Line(TextRect.getLeft(), TextRect.getTop() - TextRect.getBottom(), TextRect.getLeft() + TextRect.getRight(), TextRect.getTop() - TextRect.getBottom());
                    }


                    // The text colour is reset to the normal colour at the start of each column,
                    // so the warning colour affects only this cell.
                    if ((m_bPrintWarnings3 == true) &&
                            (InspectionInfo.szOutcome.equals("C1")))
                    {
                        Draw_SetTextColor(m_clrTextWarningColour);
                    }


                    int nPadding = 1;
                    if (fCellHeight > 0.65f)
                    {
                        TextRect = PrintCalculateIncrease(0.0f, 0.04f + 0.04f, 0.0f, 0.0f, TextRect);             // Shift text down in taller rows
                        nPadding = 4;
                    }


                    if (iCol == 2)
                    {
                        Rectangle CommentRect;
                        CommentRect = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, TextRect);

                        Draw_TextMultiLine(InspectionInfo.szComment, CommentRect, 0, nPadding);
                    }
                    else if (iCol == 3)
                    {
                        // The stored outcome "1" is overwritten with "Pass" on the shared
                        // InspectionInfo object. The colour checks above run first, so they still
                        // see "1".
                        if(InspectionInfo.szOutcome.equals("1"))
                            InspectionInfo.szOutcome = "Pass";

                        Draw_TextRect(InspectionInfo.szOutcome, TextRect, 1, nPadding);
                    }


                    if (iCol == 3)
                    {
                        // iInspEntry goes up only once Outcome, the last column, has been drawn,
                        // so Comment and Outcome read the same inspection entry.
                        iInspEntry++;
                    }
                }

                fCellX += arrColumnWidth[iCol];
            }


            // Rows are placed one after another by adding up their heights, so changing a row
            // height moves every row below it and the legend position must still fit.
            fCellY = fCellY + fCellHeight;
        }



        {
            // Legend
            DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(0.05f, 26.15f, arrNPrintPage);
        }
    }
}
