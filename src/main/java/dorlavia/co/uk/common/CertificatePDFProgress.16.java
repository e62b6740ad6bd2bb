package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

/**
 * Draws one certificate page, header and rows, for the circuit schedule as a 14-column table.
 * Column widths depend on the document page size and orientation, and every row and the padding
 * below reuse the same widths.
 */
public class CertificatePDFProgress extends AsyncTask<String,String,String>
{
    public static int PRINT_MODE_ECONOMY = 2;

    Document m_Document;

    String m_szFontInput;
    float  m_fFontSizeInput;
    String m_szFontBack;
    float  m_fFontSizeBack;

    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrBackColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    boolean m_bPrintWarnings1;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintStriped;

    ItemCertInfo m_XmlCert = null;
    int  m_nPrintMode;
    /**
     * Draws the header for the page's circuit list, one row per entry in page.szItems, then pads
     * the rest of the item area. nSubPage 0 uses the dItem1 geometry and any other value uses
     * dItem2. Rectangles from PrintCalculateOffset are read as left/top plus width in getRight()
     * and height in getBottom(), so lines end at left + getRight() and top - getBottom().
     */
    public void Draw_List_18_0_Circuits(ItemPrintPage page)
    {
        // Only indexes 0 to 13 are used. The array is larger than the 14 columns the loops walk.
        float fCellWidth[] = new float[30];
        float fMargin = 0.0f;

        float fX = page.dItem1Left;
        float fY = page.dItem1Top;

        if (page.nSubPage != 0) {
            fX = page.dItem2Left;
            fY = page.dItem2Top;
        }

        // A5 in either orientation gets the narrow widths. Any other size, including A4 portrait,
        // falls to the wider set below. Only column 1 (designation) grows in landscape, so the
        // other columns keep their width whichever way the page is turned.
        if (m_Document.getPageSize().equals(PageSize.A5) || m_Document.getPageSize().equals(PageSize.A5.rotate())) {
            fCellWidth[0] = 0.7f;
            if (m_Document.getPageSize().equals(PageSize.A5.rotate()))
                fCellWidth[1] = 8.65f;
            else
                fCellWidth[1] = 3.5f;
            fCellWidth[2] = 0.6f;
            fCellWidth[3] = 0.6f;
            fCellWidth[4] = 0.6f;
            fCellWidth[5] = 0.7f;
            fCellWidth[6] = 0.7f;
            fCellWidth[7] = 0.7f;
            fCellWidth[8] = 1.2f;
            fCellWidth[9] = 0.6f;
            fCellWidth[10] = 0.7f;
            fCellWidth[11] = 0.7f;
            fCellWidth[12] = 0.7f;
            fCellWidth[13] = 0.7f;
        }
        else {
            fCellWidth[0] = 1.2f;
            if (m_Document.getPageSize().equals(PageSize.A4.rotate()))
                fCellWidth[1] = 13.85f;
            else
                fCellWidth[1] = 6.2f;
            fCellWidth[2] = 0.7f;
            fCellWidth[3] = 1.0f;
            fCellWidth[4] = 0.8f;
            fCellWidth[5] = 0.9f;
            fCellWidth[6] = 0.9f;
            fCellWidth[7] = 0.8f;
            fCellWidth[8] = 2.0f;
            fCellWidth[9] = 0.7f;
            fCellWidth[10] = 0.9f;
            fCellWidth[11] = 0.9f;
            fCellWidth[12] = 0.9f;
            fCellWidth[13] = 1.0f;
        }

        // fMargin is the full table width, the sum of the 14 columns. For A4 portrait that is 1.2
        // + 6.2 + 0.7 + 1.0 + 0.8 + 0.9 + 0.9 + 0.8 + 2.0 + 0.7 + 0.9 + 0.9 + 0.9 + 1.0 = 18.8.
        // Comment and separator rows, the striping and the padding all span this width.
        for (int i = 0; i < 14; i++)
            fMargin += fCellWidth[i];

        Draw_SetLineWidth(0.5f);

        // Economy mode draws dashed black lines instead of the configured line colour. The same
        // choice is repeated after the background fill below, because that fill changes the width
        // and stroke colour.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        float fCombineLeft = 0;
        float fCombineWidth = 0;
        for (int i = 0; i < 14; i++) {
            Rectangle rectangle = PrintCalculateOffset(fX, fY, fCellWidth[i], page.dHeaderHeight);
            // With the triangle option the first header cell loses its top-left corner. Its top
            // edge starts 0.4 in, its left edge starts 0.4 down, and a diagonal joins the two
            // ends.
            if (i == 0 && page.bTriangle && m_bPrintTriangleLeft) {
                Rectangle rectangle2 = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rectangle);
                Draw_Line(rectangle2.getLeft(), rectangle2.getTop(), rectangle2.getLeft() + rectangle2.getRight(), rectangle2.getTop());
                Rectangle rectangle3 = PrintCalculateIncrease( - 0.4f, 0.4f, 0.0f, 0.0f, rectangle2);
                Draw_Line(rectangle3.getLeft(), rectangle3.getTop(), rectangle3.getLeft(), rectangle3.getTop() - rectangle3.getBottom());
                Rectangle rectangle4 = PrintCalculateOffset(fX, fY, 0.4f, 0.4f);
                Draw_Line(rectangle4.getLeft(), rectangle4.getTop() - rectangle4.getBottom(), rectangle4.getLeft() + rectangle4.getRight(), rectangle4.getTop());

                PrintCalculateOffset(fX, fY, 0.4f, 0.4f);
                rectangle = PrintCalculateOffset(fX, fY, fCellWidth[i], page.dHeaderHeight);
            }
            else {
                Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft() + rectangle.getRight(), rectangle.getTop());
                if (i == 13) {
                    Draw_Line(rectangle.getLeft() + rectangle.getRight(), rectangle.getTop(), rectangle.getLeft() + rectangle.getRight(), rectangle.getTop() - rectangle.getBottom());
                }
            }

            // The header has two levels. Columns 5 to 6 and 8 to 11 share a group caption in the
            // top 1.0 of the header, and their own captions sit in a 2.3-high box below it. Column
            // 12 has its own top caption. The other columns use the full header height.
            if (i != 0) {
                if (i == 5 || i == 6) {
                    // fCombineLeft and fCombineWidth gather the span of a group, so the caption is
                    // drawn only on the group's last column once the full width is known. Column 5
                    // must be reached before 6, and 8 before 9 to 11.
                    if (i == 5) {
                        fCombineLeft = fX;
                        fCombineWidth = fCellWidth[i];
                    }
                    else {
                        fCombineWidth += fCellWidth[i];
                    }

                    if (i == 6) {
                        // The group caption box is nudged by 0.05 for the text and restored
                        // afterwards. The left border drawn next uses the restored box.
                        rectangle = PrintCalculateIncrease(0.0f, -0.05f, 0.0f, 0.0f, PrintCalculateOffset(fCombineLeft, fY, fCombineWidth, 1.0f));
                        Draw_TextRect("Circuit\nconductors:\ncsa", rectangle, 1, 1);
                        rectangle = PrintCalculateIncrease(0, 0.05f, 0, 0, rectangle);
                    }

                    Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft(), rectangle.getTop() - rectangle.getBottom());

                    // From here on, rectangle is the lower 2.3-high sub-cell. The unit caption
                    // block further down draws into this box, not the full header cell.
                    rectangle = PrintCalculateOffset(fX, fY + 1.0f, fCellWidth[i], 2.3f);
                    Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft() + rectangle.getRight(), rectangle.getTop());
                    Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft(), rectangle.getTop() - rectangle.getBottom());
                }
                else {
                    if (i == 8 || i == 9 || i == 10 || i == 11) {
                        if (i == 8) {
                            fCombineLeft = fX;
                            fCombineWidth = fCellWidth[i];
                        }
                        else {
                            fCombineWidth += fCellWidth[i];
                        }
                        if (i == 11) {
                            rectangle = PrintCalculateOffset(fCombineLeft, fY, fCombineWidth, 1.0f);
                            Draw_TextRect("Overcurrent protective\ndevices", rectangle, 1, 1);
                        }
                        // Only the first column of the protective-device group draws a full-height
                        // left border. Columns 9 to 11 get only the sub-cell border, so no line
                        // cuts through the shared caption.
                        if (i == 8)
                            Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft(), rectangle.getTop() - rectangle.getBottom());

                        rectangle = PrintCalculateOffset(fX, fY + 1.0f, fCellWidth[i], 2.3f);
                        Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft() + rectangle.getRight(), rectangle.getTop());
                        Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft(), rectangle.getTop() - rectangle.getBottom());
                    }
                    else {
                        if (i == 12) {
                            Rectangle tempRectangle = PrintCalculateOffset(fX, fY, fCellWidth[i], 1.0f);
                            Draw_TextRect("RCD", tempRectangle, 1, 1);
                            Draw_Line(tempRectangle.getLeft(), tempRectangle.getTop(), tempRectangle.getLeft(), tempRectangle.getTop() - tempRectangle.getBottom());

                            rectangle = PrintCalculateOffset(fX, fY + 1.0f, fCellWidth[i], 2.3f);
                            Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft() + rectangle.getRight(), rectangle.getTop());
                            Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft(), rectangle.getTop() - rectangle.getBottom());
                        }
                        else {
                            Draw_Line(rectangle.getLeft(), rectangle.getTop(), rectangle.getLeft(), rectangle.getTop() - rectangle.getBottom());
                        }
                    }
                }
            }
            if (i == 0) {
                Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, rectangle);
                // Domestic certificates and reports and the domestic board continuation label
                // column 0 as circuit number only. Every other certificate id adds "and phase".
                if (page.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE ||
                    page.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT ||
                    page.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT ||
                    page.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC)
                        Draw_TextVert("Circuit number", tempRectangle, m_fFontSizeBack);
                else
                        Draw_TextVert("Circuit number\nand phase", tempRectangle, m_fFontSizeBack);
                PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
            }
            else {
                if (i == 1) {
                    Draw_TextRect("Circuit designation", rectangle, 1, 1);
                }
                else {
                    if (i == 2 || i == 3 || i == 4) {
                        Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, rectangle);
                        if (i == 2)
                            Draw_TextVert("Type of wiring", tempRectangle, m_fFontSizeBack);
                        else if (i == 3)
                            Draw_TextVert("Reference Method", tempRectangle, m_fFontSizeBack);
                        else if (i == 4)
                            Draw_TextVert("Number of\npoints served", tempRectangle, m_fFontSizeBack);
                        PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
                    }
                    else {
                        if (i == 5 || i == 6) {
                            if (i == 5)
                                Draw_TextRect("Live", rectangle, 1, 1);
                            else
                                Draw_TextRect("cpc", rectangle, 1, 1);
                            Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, rectangle);
                            Draw_TextSymbol("mm2", tempRectangle, 1, 6);
                            PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
                        }
                        else {
                            if (i == 7) {
                                // Captions with a unit are drawn 0.3 shorter so the vertical text
                                // stays above the unit symbol. The 0.05 trim then places the
                                // symbol at the bottom of the cell.
                                Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.3f, rectangle);
                                Draw_TextVert("Max disconnect time\npermitted by BS7671", tempRectangle, m_fFontSizeBack);
                                tempRectangle = PrintCalculateIncrease(0, 0, 0, 0.3f, tempRectangle);
                                tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, tempRectangle);
                                Draw_TextSymbol("s", tempRectangle, 1, 6);
                                PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
                            }
                            else {
                                if (i == 8) {
                                    Draw_TextRect("BS(EN)", rectangle, 1, 1);
                                }
                                else {
                                    if (i == 9) {
                                        Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.3f, rectangle);
                                        Draw_TextVert("Type No", tempRectangle, m_fFontSizeBack);
                                        PrintCalculateIncrease(0, 0, 0, 0.3f, tempRectangle);
                                    }
                                    else {
                                        if (i == 10) {
                                            Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.3f, rectangle);
                                            Draw_TextVert("Rating", tempRectangle, m_fFontSizeBack);
                                            tempRectangle = PrintCalculateIncrease(0, 0, 0, 0.3f, tempRectangle);
                                            tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, tempRectangle);
                                            Draw_TextSymbol("A", tempRectangle, 1, 6);
                                            PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
                                        }
                                        else {
                                            if (i == 11) {
                                                Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.3f, rectangle);
                                                Draw_TextVert("Capacity", tempRectangle, m_fFontSizeBack);
                                                tempRectangle = PrintCalculateIncrease(0, 0, 0, 0.3f, tempRectangle);
                                                tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, tempRectangle);
                                                Draw_TextSymbol("kA", tempRectangle, 1, 6);
                                                PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
                                            }
                                            else {
                                                if (i == 12) {
                                                    Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.3f, rectangle);
                                                    Draw_TextVert("Operating\ncurrent, ln", tempRectangle, m_fFontSizeBack);
                                                    tempRectangle = PrintCalculateIncrease(0, 0, 0, 0.3f, tempRectangle);
                                                    tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, tempRectangle);
                                                    Draw_TextSymbol("mA", tempRectangle, 1, 6);
                                                    PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
                                                }
                                                else {
                                                    if (i == 13) {
                                                        Rectangle tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.3f, rectangle);
                                                        Draw_TextVert("Maximum Zs\npermitted by BS7671", tempRectangle, m_fFontSizeBack);
                                                        tempRectangle = PrintCalculateIncrease(0, 0, 0, 0.3f, tempRectangle);
                                                        tempRectangle = PrintCalculateIncrease(0, 0, 0, -0.05f, tempRectangle);
                                                        Draw_TextSymbol("OHM", tempRectangle, 1, 6);
                                                        PrintCalculateIncrease(0, 0, 0, 0.05f, tempRectangle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            fX += fCellWidth[i];
        }

        // The data rows start directly below the header and always at dItem1Left.
        fX = page.dItem1Left;
        fY = fY + page.dHeaderHeight;

        Rectangle rectangle;
        if (page.nSubPage == 0)
            rectangle = PrintCalculateOffset(fX, fY, fMargin, page.dItem1Height - page.dHeaderHeight);
        else
            rectangle = PrintCalculateOffset(fX, fY, fMargin, page.dItem2Height - page.dHeaderHeight);

        // The whole data area is filled with the first stripe colour at line width 0. Odd rows get
        // the second colour on top, giving alternating bands.
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rectangle);

        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
        Draw_SetTextColor(m_clrTextColour);

        // item.nItemIndex points into the section's circuit node list, so page.szItems can list a
        // subset of the circuits, or list them out of order.
        XMLNodeList nodeCircuits = m_XmlCert.CertificateGetCircuits(page.szSection);
        for (int i = 0; i < page.szItems.size(); i++) {
            ItemPrintList item = page.szItems.get(i);
            Node circuit = nodeCircuits.item(item.nItemIndex);

            String szCircuitNumber = m_XmlCert.getNodeValue("CircuitNumber", circuit);
            // The CircuitNumber values "comment" and "separator" mark non-circuit rows. Such a row
            // is one merged cell across the full table width. A comment shows the description and
            // a separator is filled with the back colour and shows no text.
            boolean bComment = szCircuitNumber.equals("comment");
            boolean bSeparator = szCircuitNumber.equals("separator");

            // Striping counts by row position on this page, not by circuit index. The first row on
            // every page is therefore unstriped.
            boolean bStriped = (m_bPrintStriped && (i % 2) != 0);
            if (bStriped) {
                Rectangle tempRectangle = PrintCalculateOffset(fX, fY, fMargin, item.dItemHeight);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(tempRectangle);

                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // The warning state is read once per row. In warning-print mode every cell of that row
            // is drawn in the warning colour.
            boolean bIsWarning = Draw_CircuitGetWarning(circuit);
            for (int j = 0; j < 14; j++) {
                // The font and text colour are set again for every cell, so they are in place even
                // if a draw call for the previous cell changed them.
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

                if (m_bPrintWarnings1 && bIsWarning)
                    Draw_SetTextColor(m_clrTextWarningColour);
                else
                    Draw_SetTextColor(m_clrTextColour);

                Rectangle rectangleCell = PrintCalculateOffset(fX, fY, fCellWidth[j], item.dItemHeight);
                if (bComment || bSeparator) {
                    rectangleCell = PrintCalculateOffset(fX, fY, fMargin, item.dItemHeight);
                    if (bSeparator) {
                        Draw_SetLineWidth(0.0f);
                        Draw_SetStrokeColor(m_clrBackColour);
                        Draw_SetFillColor(m_clrBackColour);
                        Draw_RectFill(rectangleCell);
                        Draw_SetLineWidth(0.5f);
                        Draw_SetStrokeColor(m_clrLineColour);
                    }
                    if (j == 0)
                        Draw_Line(rectangleCell.getLeft(), rectangleCell.getTop(), rectangleCell.getLeft(), rectangleCell.getTop() - rectangleCell.getBottom());
                }
                else {
                    Draw_Line(rectangleCell.getLeft(), rectangleCell.getTop(), rectangleCell.getLeft(), rectangleCell.getTop() - rectangleCell.getBottom());
                }

                Draw_Line(rectangleCell.getLeft(), rectangleCell.getTop(), rectangleCell.getLeft() + rectangleCell.getRight(), rectangleCell.getTop());
                // Only the last column and merged rows draw a right border. The other cells rely
                // on the next cell's left border.
                if (j == 13 || bComment || bSeparator)
                    Draw_Line(rectangleCell.getLeft() + rectangleCell.getRight(), rectangleCell.getTop(), rectangleCell.getLeft() + rectangleCell.getRight(), rectangleCell.getTop() - rectangleCell.getBottom());

                Rectangle tempRectangle = PrintCalculateIncrease(0, 0.1f, 0, 0, rectangleCell);
                String szValue;
                if (bComment) {
                    tempRectangle = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, tempRectangle);
                    szValue = m_XmlCert.getNodeValue("CircuitDescription", circuit);
                }
                else {
                    if (j == 0) {
                        szValue = m_XmlCert.getNodeValue("CircuitNumber", circuit);
                    }
                    else {
                        if (j == 1) {
                            tempRectangle = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, tempRectangle);
                            szValue = m_XmlCert.getNodeValue("CircuitDescription", circuit);
                        }
                        else {
                            if (j == 2)
                                szValue = m_XmlCert.getNodeValue("TypeWiring", circuit);
                            else {
                                if (j == 3) {
                                    szValue = m_XmlCert.getNodeValue("ReferenceMethod", circuit);
                                    // Only the text before the first "|" of ReferenceMethod is
                                    // printed. A value without "|" prints whole.
                                    int pos = szValue.indexOf("|");
                                    if (pos != -1)
                                        szValue = szValue.substring(0, pos);
                                }
                                else {
                                    if (j == 4)
                                        szValue = m_XmlCert.getNodeValue("PointsServed", circuit);
                                    else {
                                        if (j == 5)
                                            szValue = m_XmlCert.getNodeValue("CircuitLive", circuit);
                                        else {
                                            if (j == 6)
                                                szValue = m_XmlCert.getNodeValue("CircuitCpc", circuit);
                                            else {
                                                if (j == 7)
                                                    szValue = m_XmlCert.getNodeValue("MaxDisconnectionTime", circuit);
                                                else {
                                                    if (j == 8) {
                                                        szValue = m_XmlCert.getNodeValue("BSEN", circuit);
                                                    }
                                                    else {
                                                        if (j == 9)
                                                            szValue = m_XmlCert.getNodeValue("Type", circuit);
                                                        else {
                                                            if (j == 10)
                                                                szValue = m_XmlCert.getNodeValue("Rating", circuit);
                                                            else {
                                                                if (j == 11)
                                                                    szValue = m_XmlCert.getNodeValue("Capacity", circuit);
                                                                else {
                                                                    if (j == 12)
                                                                        szValue = m_XmlCert.getNodeValue("OperatingCurrent", circuit);
                                                                    else
                                                                        szValue = m_XmlCert.getNodeValue("MaximumZs", circuit);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The designation and comments are left-aligned with an extra 0.1 inset on each
                // side. All other values are centred.
                if (j == 1 || bComment)
                    Draw_TextRect(szValue, PrintCalculateIncrease(0.1f, 0, -0.2f, 0, tempRectangle), 0, 4);
                else if (!bSeparator)
                    Draw_TextRect(szValue, tempRectangle, 1, 4);

                // A merged row covers the whole width after its first pass, so the column loop
                // stops there. fX is reset below in any case.
                if (bComment || bSeparator)
                    break;

                fX += fCellWidth[j];
            }
            fX = page.dItem1Left;
            fY += item.dItemHeight;
        }

        // The padding box runs from the last row down to the bottom of the item area (top +
        // height). Its height is zero or less if the rows already fill the area.
        Rectangle rectanglePadding;
        if (page.nSubPage == 0)
            rectanglePadding = PrintCalculateOffset(fX, fY, fMargin, page.dItem1Height + page.dItem1Top - fY);
        else
            rectanglePadding = PrintCalculateOffset(fX, fY, fMargin, page.dItem2Height + page.dItem2Top - fY);

        Draw_ListPadding(page.dItem1Left, fY, 14, fCellWidth, rectanglePadding, page);
    }

}
