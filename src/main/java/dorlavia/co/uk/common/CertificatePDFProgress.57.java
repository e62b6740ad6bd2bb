package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Draws pages of a certificate into an iText document. The instance fields hold the drawing state
 * and settings that the drawing methods read.
 */
@SuppressWarnings("deprecation")
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    public static int PRINT_MODE_ECONOMY = 2;

    Document m_Document;
    Rectangle m_rcMargins;
    int m_nPrintMode;

    boolean m_bPrintTriangleLeft;
    boolean m_bPrintStriped;

    String m_szFontBack;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;

    float m_fFontSizeBack;

    boolean m_bPrintInspSchedColoured;
    boolean m_bPrintWarnings3;

    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;
    
    ItemCertInfo m_XmlCert = null;  // data

    /**
     * Draws inspection schedule items 9.6 to 10.2.5 as a three-column table: item number,
     * description and outcome. There is one header row, then 39 fixed data rows whose labels,
     * heights and heading flags are all keyed by row index. Outcomes come from m_XmlCert, which
     * must be set before this is called.
     */
    public void DrawCert_18_0_ElectricalInstallation_Page5(ItemPrintPage PageFormat)
    {
        int i, x;
        int t_nInspXmlPos;
        ItemInspection i_Inspection;

        // Header Table...
        int NUM_HEADER_COLS = 3;
        // Only the first three entries are used.
        float[] arrayf_HeaderColWidth = new float[20];
        float f_HeaderColTotal = 0f;

        // Data Table...
        int NUM_DATA_ROWS = 39;

        // Layout variables
        float f_PaddingX;
        float f_PaddingY;

        // Inspection schedule items 9.6 -> 10.2.5

        // Init tables - the description column takes the remaining page width
        i = 0;
        arrayf_HeaderColWidth[i++] = (float)1.6;
        // This stays zero until the sum below, so the total holds only the two fixed columns. The
        // real width is filled in once that total is known.
        arrayf_HeaderColWidth[i++] = 0.0f;
        arrayf_HeaderColWidth[i++] = (float)1.6;
        for(i=0;i<NUM_HEADER_COLS;i++)
            f_HeaderColTotal += arrayf_HeaderColWidth[i];
        // The description column gets whatever page width the two 1.6 cm columns leave, less 0.1
        // cm. Widths are kept in centimetres and 28.346457 is the number of PDF points per
        // centimetre (72 / 2.54). For example, on a 595.28 pt page with 28.35 pt margins each
        // side, (538.58 - 3.2 * 28.346457) / 28.346457 - 0.1 is about 15.7 cm.
        arrayf_HeaderColWidth[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (f_HeaderColTotal * 28.346457F)) / 28.346457F - (float)0.1;

        if (m_nPrintMode== PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3,7);
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);

        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        x=i=0;
        f_PaddingX = (float)0.05;
        f_PaddingY = (float)1.05;
        for(;i<NUM_HEADER_COLS;i++)
        {
            Rectangle r_cell = PrintCalculateOffset(f_PaddingX, f_PaddingY, arrayf_HeaderColWidth[x], (float)0.8);
            if(i==0)
            {
                Draw_TextRect("Item No", r_cell, Element.ALIGN_CENTER, 1);
            }
            else if(i==1)
            {
                Draw_TextRect("Description", r_cell, Element.ALIGN_CENTER, 1);
            }
            else if(i==2)
            {
                Draw_TextRect("Outcome", r_cell, Element.ALIGN_CENTER, 1);
            }
            // When the left triangle option is on, the first header cell gets a cut top-left
            // corner made of three segments, in place of its plain left and top borders. The third
            // segment is the 0.4 x 0.4 diagonal.
            if(i==0 && m_bPrintTriangleLeft)
            {
                Rectangle r_cellOff = PrintCalculateIncrease((float)0.4, 0.0f, 0.0f, 0.0f, r_cell);
                // The drawing calls treat a rectangle's right value as a width and its bottom
                // value as a height. Edges are drawn at left + right and top - bottom, not at
                // absolute coordinates.
                Draw_Line(r_cellOff.getLeft(),
                        (r_cellOff.getTop()),
                        (r_cellOff.getLeft())+(r_cellOff.getRight()),
                        (r_cellOff.getTop()));

                Rectangle r_cellOff2 = PrintCalculateIncrease((float)-0.4, (float)0.4, 0.0f, 0.0f, r_cellOff);
                Draw_Line(r_cellOff2.getLeft(),
                        (r_cellOff2.getTop()),
                        (r_cellOff2.getLeft()),
                        (r_cellOff2.getTop())-(r_cellOff2.getBottom()));

                Rectangle r_cellOff3 = PrintCalculateOffset(f_PaddingX, f_PaddingY, (float)0.4, (float)0.4);
                Draw_Line(r_cellOff3.getLeft(),
                        (r_cellOff3.getTop())-(r_cellOff3.getBottom()),
                        (r_cellOff3.getLeft())+(r_cellOff3.getRight()),
                        (r_cellOff3.getTop()));
            }
            else
            {
                Draw_Line(r_cell.getLeft(),
                        (r_cell.getTop()),
                        (r_cell.getLeft()),
                        (r_cell.getTop())-(r_cell.getBottom()));
                Draw_Line(r_cell.getLeft(),
                        (r_cell.getTop()),
                        (r_cell.getLeft())+(r_cell.getRight()),
                        (r_cell.getTop()));

                if(i == 2)
                {
                    Draw_Line(r_cell.getLeft()+r_cell.getRight(),
                            (r_cell.getTop()),
                            (r_cell.getLeft()+r_cell.getRight()),
                            (r_cell.getTop())-(r_cell.getBottom()));
                }
            }

            // x always equals i in this loop, so each header cell starts where the previous one
            // ended.
            f_PaddingX += arrayf_HeaderColWidth[x];
            x++;
        }

        // reset the line style for the data rows
        if (m_nPrintMode== PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3,7);
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);

        int nLCVColTo2;
        Rectangle r_rectLCVData;
        // TOP ROW - 9.6
        t_nInspXmlPos = 905;
        // Data rows start under the header, which begins at 1.05 and is 0.8 tall.
        f_PaddingY = (float)1.05+(float)0.8;	// below the header row
        float f_OtherHeight = (float)0.6;

        int nRowCount=0;

        for(;nRowCount<NUM_DATA_ROWS;nRowCount++)
        {
            float f_hSpc = f_OtherHeight;

            // nTM != 0: heading row, the description spans the outcome column
            int nTM = 0;
            // Heading rows are drawn bold, get no outcome cell, and let their description run
            // across the outcome column. Their row indexes must match the bold labels chosen
            // further down.
            if(nRowCount == 8 || nRowCount == 17 || nRowCount == 26 || nRowCount == 27 || nRowCount == 33)
            {
                f_hSpc = (float)0.6;
                nTM = 1;
            }
            else if(nRowCount==2 || nRowCount==6 || nRowCount==7 || nRowCount==25 || nRowCount==31 || nRowCount==32 || nRowCount==38)
                f_hSpc = (float)0.86;

            if(nTM == 0)
            {
                // Only the outcome column of non-heading rows is background-filled. Odd rows use
                // the second stripe colour when striping is on; all others use the first. The fill
                // is drawn before the borders so it does not cover them.
                r_rectLCVData = PrintCalculateOffset((float)0.05 + arrayf_HeaderColWidth[0] + arrayf_HeaderColWidth[1], f_PaddingY, arrayf_HeaderColWidth[2], f_hSpc);
                // A zero line width keeps the fill's outline from thickening the grid lines drawn
                // afterwards.
                Draw_SetLineWidth((float)0);
                if(m_bPrintStriped && nRowCount % 2 != 0)
                {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else
                {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(r_rectLCVData);

                // The grid width and colour are restored after the fill so the borders of this row
                // use the normal line style.
                Draw_SetLineWidth((float)0.5);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            f_PaddingX = (float)0.05;
            for(nLCVColTo2=0;nLCVColTo2<3;nLCVColTo2++)
            {
                // Font and text colour are reset for every cell. This clears the warning colour an
                // outcome cell may have set, so it never carries over to the next cell or row.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                // cell offset.
                if(nTM != 0 && nLCVColTo2 == 1)
                    r_rectLCVData = PrintCalculateOffset(f_PaddingX, f_PaddingY, arrayf_HeaderColWidth[nLCVColTo2]+arrayf_HeaderColWidth[nLCVColTo2+1], f_hSpc);
                else
                    r_rectLCVData = PrintCalculateOffset(f_PaddingX, f_PaddingY, arrayf_HeaderColWidth[nLCVColTo2], f_hSpc);

                // The row label column draws the table's outer left edge.
                if(nLCVColTo2 == 0)
                {
                    Draw_Line(r_rectLCVData.getLeft(),
                            (r_rectLCVData.getTop()),
                            (r_rectLCVData.getLeft()),
                            (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()));
                }
                Draw_Line(r_rectLCVData.getLeft(),
                        (r_rectLCVData.getTop()),
                        (r_rectLCVData.getLeft())+(r_rectLCVData.getRight()),
                        (r_rectLCVData.getTop()));
                // The right border is omitted only for the widened heading description cell. Every
                // other cell closes its own right edge. The left edge is drawn only for column 0,
                // because each cell's right border serves as the left border of the next.
                if(nTM==0 || nLCVColTo2 != 1)
                {
                    Draw_Line(r_rectLCVData.getLeft()+r_rectLCVData.getRight(),
                            (r_rectLCVData.getTop()),
                            (r_rectLCVData.getLeft()+r_rectLCVData.getRight()),
                            (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()));
                }
                // Only the last row draws a bottom border. Every other row's bottom edge is the
                // top line of the row under it.
                if(nRowCount == (NUM_DATA_ROWS - 1))
                {
                    Draw_Line(r_rectLCVData.getLeft(),
                            (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()),
                            (r_rectLCVData.getLeft())+(r_rectLCVData.getRight()),
                            (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()));
                }

                int i_JustType;
                int i_ThisCellSpan = 1;
                Rectangle r_cell;
                if(nLCVColTo2 == 0)
                {
                    i_JustType = Element.ALIGN_CENTER;

                    r_cell = r_rectLCVData;	// default cell 0 justification
                    // Only the 0.86 cm rows pass this check. Their text box is nudged 0.08 down
                    // and given a span of 4, which appears to let the text wrap over more than one
                    // line. The same test and nudge are repeated for the description and outcome
                    // cells, so all three stay level.
                    if(f_hSpc > (float)0.65)
                    {
                        r_cell = PrintCalculateIncrease(0.0f, (float)0.08, 0.0f, 0.0f, r_cell);
                        i_ThisCellSpan = 4;
                    }

                    if(nRowCount == 0)
                        Draw_TextRect("9.6", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 1)
                        Draw_TextRect("9.7", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 2)
                        Draw_TextRect("9.8", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 3)
                        Draw_TextRect("9.9", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 4)
                        Draw_TextRect("9.10", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 5)
                        Draw_TextRect("9.11", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 6)
                        Draw_TextRect("9.12", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 7)
                        Draw_TextRect("9.13", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 8)
                        Draw_TextBold("9.14", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 9)
                        Draw_TextRect("9.14.1", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 10)
                        Draw_TextRect("9.14.2", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 11)
                        Draw_TextRect("9.14.3", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 12)
                        Draw_TextRect("9.14.4", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 13)
                        Draw_TextRect("9.14.5", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 14)
                        Draw_TextRect("9.15", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 15)
                        Draw_TextRect("9.16", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 16)
                        Draw_TextRect("9.17", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 17)
                        Draw_TextBold("9.18", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 18)
                        Draw_TextRect("9.18.1", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 19)
                        Draw_TextRect("9.18.2", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 20)
                        Draw_TextRect("9.18.3", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 21)
                        Draw_TextRect("9.18.4", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 22)
                        Draw_TextRect("9.19", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 23)
                        Draw_TextRect("9.20", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 24)
                        Draw_TextRect("9.21", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 25)
                        Draw_TextRect("9.22", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 26)
                        Draw_TextBold("10.0", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 27)
                        Draw_TextBold("10.1", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 28)
                        Draw_TextRect("10.1.1", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 29)
                        Draw_TextRect("10.1.2", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 30)
                        Draw_TextRect("10.1.3", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 31)
                        Draw_TextRect("10.1.4", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 32)
                        Draw_TextRect("10.1.5", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 33)
                        Draw_TextBold("10.2", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 34)
                        Draw_TextRect("10.2.1", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 35)
                        Draw_TextRect("10.2.2", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 36)
                        Draw_TextRect("10.2.3", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 37)
                        Draw_TextRect("10.2.4", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 38)
                        Draw_TextRect("10.2.5", r_cell, i_JustType, i_ThisCellSpan);

                }
                else if(nLCVColTo2 == 1)
                {
                    // Just left a little...//
                    i_JustType = Element.ALIGN_LEFT;

                    r_cell = PrintCalculateIncrease((float)0.1, 0.0f, (float)-0.1, 0.0f, r_rectLCVData);	// default cell 1 justification
                    if(f_hSpc > (float)0.65)
                    {
                        r_cell = PrintCalculateIncrease(0.0f, (float)0.08, 0.0f, 0.0f, r_cell);
                        i_ThisCellSpan = 4;
                    }

                    if(nRowCount == 0)
                    {
                        Draw_TextRect("Suitability of containment systems (including flexible conduit) (Section 522)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 1)
                    {
                        Draw_TextRect("Correct temperature rating of cable insulation (522.1.1; Table 52.1)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 2)
                    {
                        Draw_TextRect("Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 3)
                    {
                        Draw_TextRect("Adequacy of protective devices: type and fault current rating for fault protection (434.5)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 4)
                    {
                        Draw_TextRect("Presence and adequacy of circuit protective conductors (411.3.1; 543.1)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 5)
                    {
                        Draw_TextRect("Coordination between conductors and overload protective devices (433.1; 533.2.1)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 6)
                    {
                        Draw_TextRect("Wiring systems and cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 7)
                    {
                        Draw_TextRect("Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201, 522.6.202, 522.6.203, 522.6.204)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 8)
                    {
                        Draw_TextBold("Provision of additional protection by RCDs having rated residual operating current (In) not exceeding 30mA:", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 9)
                    {
                        Draw_TextRect("For all socket-outlets of rating (32A) or less, unless exempt (411.3.3)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 10)
                    {
                        Draw_TextRect("Supplies for mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 11)
                    {
                        Draw_TextRect("For cables concealed in walls at a depth of less than 50mm (522.6.202, .203)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 12)
                    {
                        Draw_TextRect("For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; .203)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 13)
                    {
                        Draw_TextRect("Circuits supplying luminaires within domestic (household) premises (411.3.4)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 14)
                    {
                        Draw_TextRect("Provision of fire barriers, sealing arrangements so as to minimize the spread of fire (Section 527)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 15)
                    {
                        Draw_TextRect("Band II cables segregated/separated from Band I cables (528.1)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 16)
                    {
                        Draw_TextRect("Cables segregated/separated from non-electrical services (528.3)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 17)
                    {
                        Draw_TextBold("Termination of cables at enclosures (Section 526):", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 18)
                    {
                        Draw_TextRect("Connections under no undue strain (522.8.5; 526.6)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 19)
                    {
                        Draw_TextRect("No basic insulation of a conductor visible outside enclosure (526.8)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 20)
                    {
                        Draw_TextRect("Connections of live conductors adequately enclosed (526.5)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 21)
                    {
                        Draw_TextRect("Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 22)
                    {
                        Draw_TextRect("Suitability of circuit accessories for external influences (512.2)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 23)
                    {
                        Draw_TextRect("Circuit accessories not damaged during erection (134.1.1)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 24)
                    {
                        Draw_TextRect("Single-pole devices for switching or protection in line conductors only (132.14.1, 530.3.3; 643.6)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 25)
                    {
                        Draw_TextRect("Adequacy of connections, including cpcs, within accessories and at fixed and stationary equipment (Section 526)", r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else if(nRowCount == 26)
                        Draw_TextBold("ISOLATION AND SWITCHING", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 27)
                        Draw_TextBold("Isolators (462; 537.2):", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 28)
                        Draw_TextRect("Presence and location of appropriate devices (Section 462; 537.2.7)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 29)
                        Draw_TextRect("Capable of being secured in the OFF position (537.2.4)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 30)
                        Draw_TextRect("Correct operation verified (functional check) (643.10)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 31)
                        Draw_TextRect("The installation, circuit or part thereof that will be isolated clearly identified by location and/or durable marking (537.2.7)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 32)
                        Draw_TextRect("Warning notice posted in situation where live parts cannot be isolated by the operation of a single device (514.11.1; 537.1.2)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 33)
                        Draw_TextBold("Switching off for mechanical maintenance (Section 464; 537.3.2):", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 34)
                        Draw_TextRect("Presence of appropriate devices (464.1; 537.3.2)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 35)
                        Draw_TextRect("Acceptable location - state if local or remote from equipment in question (537.3.2.4)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 36)
                        Draw_TextRect("Capable of being secured in the OFF position (464.2)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 37)
                        Draw_TextRect("Correct operation verified (functional check) (643.10)", r_cell, i_JustType, i_ThisCellSpan);
                    else if(nRowCount == 38)
                        Draw_TextRect("The circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.2.3; 537.3.2.4)", r_cell, i_JustType, i_ThisCellSpan);
                }
                else if(nTM==0 && nLCVColTo2 == 2)
                {
                    // the isolation items are stored from position 1000 on
                    if(nRowCount == 28)
                    {
                        // The isolation items begin a new position range here, not after 928. From
                        // this row on, positions count up from 1000.
                        t_nInspXmlPos = 1000;
                    }

                    // Outcomes are looked up by their position written as a decimal string, for
                    // example "905". The rest of this block reads that record's outcome.
                    i_Inspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(t_nInspXmlPos));
                    i_JustType = Element.ALIGN_CENTER;

                    // In coloured mode the whole outcome cell is filled by outcome: "1", "4",
                    // "LIM" or "N/A". The fill covers the borders drawn earlier, so all four edges
                    // are drawn again afterwards in the line colour.
                    if(m_bPrintInspSchedColoured){
                        if(i_Inspection.szOutcome.equals("1") == true){
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        }
                        else if(i_Inspection.szOutcome.equals("4") == true){
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        }
                        else if(i_Inspection.szOutcome.equals("LIM") == true){
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        }
                        else if(i_Inspection.szOutcome.equals("N/A") == true){
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        }

                        Draw_RectFill(r_rectLCVData);

                        Draw_SetStrokeColor(m_clrLineColour);
                        Draw_Line(r_rectLCVData.getLeft(),
                                (r_rectLCVData.getTop()),
                                (r_rectLCVData.getLeft()),
                                (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()));
                        Draw_Line(r_rectLCVData.getLeft(),
                                (r_rectLCVData.getTop()),
                                (r_rectLCVData.getLeft())+(r_rectLCVData.getRight()),
                                (r_rectLCVData.getTop()));
                        Draw_Line(r_rectLCVData.getLeft()+r_rectLCVData.getRight(),
                                (r_rectLCVData.getTop()),
                                (r_rectLCVData.getLeft()+r_rectLCVData.getRight()),
                                (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()));
                        // The bottom edge is redrawn on every row, not just the last. Otherwise
                        // the fill of the row below would hide this row's lower border.
                        Draw_Line(r_rectLCVData.getLeft(),
                                (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()),
                                (r_rectLCVData.getLeft())+(r_rectLCVData.getRight()),
                                (r_rectLCVData.getTop())-(r_rectLCVData.getBottom()));
                    }

                    // Outcome "4" can also be shown in the warning text colour. This applies only
                    // to this cell, because the colour is reset when the next cell starts.
                    if(m_bPrintWarnings3 && i_Inspection.szOutcome.equals("4") == true){
                        Draw_SetTextColor(m_clrTextWarningColour);
                    }

                    r_cell = r_rectLCVData;
                    if(f_hSpc > (float)0.65)
                    {
                        r_cell = PrintCalculateIncrease(0.0f, (float)0.08, 0.0f, 0.0f, r_cell);
                        i_ThisCellSpan = 4;
                    }

                    // Outcomes "1" and "4" are drawn as tick marks. Any other value, such as "LIM"
                    // or "N/A", is printed as text.
                    if(i_Inspection.szOutcome.equals("1") == true ||
                            i_Inspection.szOutcome.equals("4") == true){
                        Draw_TickRect(i_Inspection.szOutcome, 0, r_cell, i_JustType, i_ThisCellSpan);
                    }
                    else{
                        Draw_TextRect(i_Inspection.szOutcome, r_cell, i_JustType, i_ThisCellSpan);
                    }
                    // Only rows that draw an outcome reach this increment, which keeps positions
                    // in step with the non-heading rows.
                    t_nInspXmlPos++;
                }

                f_PaddingX += arrayf_HeaderColWidth[nLCVColTo2];
            }
            // Rows stack downward by their own height. The 32 rows of 0.6 and 7 rows of 0.86 end
            // about 25.22 cm below 1.85, at roughly 27.07.
            f_PaddingY += f_hSpc;
        }
    }
}
