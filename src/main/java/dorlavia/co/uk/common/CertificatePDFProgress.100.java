package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Background task that lays out certificate pages as PDF content. The drawing state it holds
 * (colours, print mode, font and the auto-N/A flag) is set by one step and read by later Draw_
 * calls, so the order of calls matters.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    public static int PRINT_MODE_ECONOMY = 2;

    Rectangle m_rcMargins;

    ItemCertInfo m_XmlCert = null;

    Document m_Document;

    String m_szFontInput;

    CMYKColor m_clrTextColour, m_clrStiped1Colour, m_clrStiped2Colour, m_clrLineColour, m_clrBackColour;

    int m_nPrintMode;
    boolean m_bPrintStriped;
    boolean m_bPrintCertNo;
    boolean m_bPrintAutoNA;

    /**
     * Draws page 1 of the gas testing and purging certificate. It fills the header and footer
     * placeholder tags and draws three tables: strength test and tightness test stacked in the
     * left half, and purging in the right half. Each table row gets a label column, a 1.5 cm value
     * column and a zero-width column that only provides the right border. X is the running top
     * offset in cm and grows by each row's height.
     */
    public void DrawCert_GasTestingAndPurging_Page1(ItemPrintPage ipp) {
        float X = 0, Y = 0, W = 0, f = 0;
        float f8, f9;
        float fHalfWidth;
        float[] arfColumnsSize = new float[10];
        int iColumn, iRow;

        if(m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        // Auto N/A is switched off while the free-text address tags are drawn. It is switched back
        // on for the test tables and tick tags, and off again for the organisation and engineer
        // block. The flag must be restored at the end so the next page starts with it on.
        m_bPrintAutoNA = false;
        String szText = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        String szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += "\n";
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += ", ";
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += ", ";
            szText += szTemp;
        }
        Draw_TextTag("%1%", szText);
        szText = m_XmlCert.CertificateRead("Certificates", "InstallationPostCode");
        Draw_TextTag("%2%", szText);
        szText = m_XmlCert.CertificateRead("Certificates", "ClientName");
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += "\n";
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += ", ";
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += ", ";
            szText += szTemp;
        }
        Draw_TextTag("%3%", szText);
        szText = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        Draw_TextTag("%4%", szText);

        m_bPrintAutoNA = true;

        // The array is zero-filled, so column 2 has width 0. It is only drawn to produce the
        // table's right border line. After this loop plus line 100, f equals W, so f -
        // arfColumnsSize[0] is the 1.5 cm value column.
        arfColumnsSize[0] = 0;
        arfColumnsSize[1] = 1.5f;
        f = 0;
        for(int i = 0; i < 2; i ++) {
            f += arfColumnsSize[i];
        }

        // Half of the printable page width in centimetres
        W = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) / 28.346456693f) / 2;
        // Kept before the 0.10 cm gutter is subtracted, because the purging table on the right is
        // sized from the full half width. Example: a 595 pt page with 28.35 pt margins on each
        // side gives about 9.49 cm here, so W becomes 9.39 cm and the label column 7.89 cm.
        fHalfWidth = W;
        W -= 0.10f;

        arfColumnsSize[0] = (W - arfColumnsSize[1]);
        f += arfColumnsSize[0];
        X = 4.4f;

        // Pre-fills the whole value column in the first stripe colour. The height must equal the
        // sum of the row heights: 11 rows of 0.49 plus one of 0.8 gives 6.19. If a row height
        // changes, this constant must change with it.
        Rectangle r = PrintCalculateOffset(0.05f + arfColumnsSize[0], X, arfColumnsSize[1], 6.1900005f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(r);

        // Economy mode draws dashed black grid lines instead of solid lines in the line colour.
        if(m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        for(iRow = 0; iRow < 12; iRow ++) {
            // The long question on row 2 needs a taller row than the standard 0.49 cm.
            if(iRow == 2)
                Y = 0.8f;
            else
                Y = 0.49f;

            if(m_bPrintStriped) {
                // Odd rows are overdrawn in the second stripe colour across the value column to
                // give alternating bands. The stroke colour is then set back for the grid lines.
                if((iRow % 2) != 0) {
                    r = PrintCalculateOffset(0.05f + arfColumnsSize[0], X, f - arfColumnsSize[0], Y);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(r);
                    Draw_SetLineWidth(0.5f);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            // The Findings heading row covers the value cell with the background colour. The left
            // border of column 1 is skipped on this row (line 161), so the heading reads as one
            // spanning cell.
            if(iRow == 9) {
                r = PrintCalculateOffset(0.05f + arfColumnsSize[0], X, arfColumnsSize[1], Y);
                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrBackColour);
                Draw_SetFillColor(m_clrBackColour);
                Draw_RectFill(r);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            f8 = 0.05f;
            for(iColumn = 0; iColumn < 3; iColumn ++) {
                Draw_SetFontAndSize(m_szFontInput, 8);
                Draw_SetTextColor(m_clrTextColour);

                r = PrintCalculateOffset(f8, X, arfColumnsSize[iColumn], Y);
                // The result cell on the last row gets a full 1.5 pt box. The width is set back to
                // 0.5 afterwards so the following cells keep the thin grid.
                if((iColumn == 1) && (iRow == 11)) {
                    Draw_SetLineWidth(1.5f);
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft() + r.getRight(), r.getTop());
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft() + r.getRight(), r.getTop(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft(), r.getTop() - r.getBottom(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    Draw_SetLineWidth(0.5f);
                } else {
                    if(!((iRow == 9) && (iColumn == 1)))
                        Draw_Line(r.getLeft(), r.getTop(), r.getLeft(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft() + r.getRight(), r.getTop());
                    if(iColumn == 2)
                        Draw_Line(r.getLeft() + r.getRight(), r.getTop(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    // Only the last row draws a bottom edge. Every other row's bottom is the top
                    // line of the row below.
                    if(iRow == 11)
                        Draw_Line(r.getLeft(), r.getTop() - r.getBottom(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                }

                if(iColumn == 0) {
                    // Insets the label 0.05 cm from the cell's left border.
                    r = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
                    if(iRow == 0)
                        Draw_TextRect("State Test Method - Pneumatic (P) or Hydrostatic (H)", r, 0, 1);
                    else if(iRow == 1)
                        Draw_TextRect("Installation - New (N), New Extension (NE), Existing (E)", r, 0, 1);
                    else if(iRow == 2)
                        Draw_TextRect("Have Components not suitable for strength testing been removed or isolated from installation as necessary?", r, 0, 1);
                    else if(iRow == 3)
                        Draw_TextRect("Calculated strength test pressure (STP) (mbar/bar)", r, 0, 1);
                    else if(iRow == 4)
                        Draw_TextRect("Test medium - air, nitrogen, water, etc", r, 0, 1);
                    else if(iRow == 5)
                        Draw_TextRect("Stabilisation period (minutes)", r, 0, 1);
                    else if(iRow == 6)
                        Draw_TextRect("Strength test duration (STD) (minutes)", r, 0, 1);
                    else if(iRow == 7)
                        Draw_TextRect("Permitted pressure drop (% STP)", r, 0, 1);
                    else if(iRow == 8)
                        Draw_TextRect("Calculated pressure drop (bar)", r, 0, 1);
                    else if(iRow == 9) {
                        // Bold is only for the heading. The font is restored straight away because
                        // later rows rely on the regular face being current.
                        Draw_SetFontAndSize(m_szFontInput + "-Bold", 8);
                        Draw_TextRect("Findings", r, 0, 1);
                        Draw_SetFontAndSize(m_szFontInput, 8);
                    }
                    else if(iRow == 10)
                        Draw_TextRect("Actual pressure drop (bar)", r, 0, 1);
                    else if(iRow == 11)
                        Draw_TextRect("Strength Test Result", r, 0, 1);
                } else {
                    // This runs for both column 1 and column 2 of every row, so the same line is
                    // read and split again each time. Both columns get the token for iRow, but
                    // column 2 has zero width.
                    String szLine = m_XmlCert.CertificateRead("Main", "StrengthTest");
                    if(!szLine.equals("")) {
                        // String.split drops trailing empty fields, so a blank last answer would
                        // lower the count. That is why blank answers are stored as a single space,
                        // which line 205 turns back into "".
                        String[] arstrTokens = szLine.split("\\|");
                        // The value columns are only drawn when the stored line splits into
                        // exactly 12 fields, one per row. With any other count the value cells get
                        // no text at all, not even an empty one. If the stored line is empty, the
                        // else branch draws an empty cell instead.
                        if(arstrTokens.length == 12) {
                            szText = arstrTokens[iRow];
                            if(szText.equals(" "))
                                szText = "";
                            Draw_TextRect(szText, r, 1, 1);
                        }
                    } else
                        Draw_TextRect("", r, 1, 1);
                }

                f8 += arfColumnsSize[iColumn];
            }

            // Advances to the next row's top by this row's height.
            X += Y;
        }

        arfColumnsSize[0] = 0;
        arfColumnsSize[1] = 1.5f;
        f = 0;
        for(int i = 0; i < 2; i ++) {
            f += arfColumnsSize[i];
        }

        // The tightness table uses the same column widths as the strength table and starts lower
        // at 11.2 cm.
        arfColumnsSize[0] = (W - arfColumnsSize[1]);
        f += arfColumnsSize[0];
        X = 11.2f;

        // 22 rows of 0.49 plus one row of 0.8 gives 11.58, which must match the loop below.
        r = PrintCalculateOffset(0.05f + arfColumnsSize[0], X, arfColumnsSize[1], 11.580001f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(r);

        if(m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        for(iRow = 0; iRow < 23; iRow ++) {
            if(iRow == 12)
                Y = 0.8f;
            else
                Y = 0.49f;

            if(m_bPrintStriped) {
                if((iRow % 2) != 0) {
                    r = PrintCalculateOffset(0.05f + arfColumnsSize[0], X, f - arfColumnsSize[0], Y);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(r);
                    Draw_SetLineWidth(0.5f);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            // Row 18 is the Findings heading for this table and gets the same spanning treatment.
            if(iRow == 18) {
                r = PrintCalculateOffset(0.05f + arfColumnsSize[0], X, arfColumnsSize[1], Y);
                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrBackColour);
                Draw_SetFillColor(m_clrBackColour);
                Draw_RectFill(r);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            f8 = 0.05f;
            for(iColumn = 0; iColumn < 3; iColumn ++) {
                Draw_SetFontAndSize(m_szFontInput, 8);
                Draw_SetTextColor(m_clrTextColour);

                r = PrintCalculateOffset(f8, X, arfColumnsSize[iColumn], Y);
                if((iColumn == 1) && (iRow == 22)) {
                    Draw_SetLineWidth(1.5f);
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft() + r.getRight(), r.getTop());
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft() + r.getRight(), r.getTop(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft(), r.getTop() - r.getBottom(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    Draw_SetLineWidth(0.5f);
                } else {
                    if(!((iRow == 18) && (iColumn == 1)))
                        Draw_Line(r.getLeft(), r.getTop(), r.getLeft(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft() + r.getRight(), r.getTop());
                    if(iColumn == 2)
                        Draw_Line(r.getLeft() + r.getRight(), r.getTop(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    if(iRow == 22)
                        Draw_Line(r.getLeft(), r.getTop() - r.getBottom(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                }

                if(iColumn == 0) {
                    r = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
                    if(iRow == 0)
                        Draw_TextRect("Gas Type - Natural Gas (NG), Liquefied Petroleum Gas (LPG)", r, 0, 1);
                    else if(iRow == 1)
                        Draw_TextRect("Installation - New (N), New Extension (NE), Existing (E)", r, 0, 1);
                    else if(iRow == 2)
                        Draw_TextRect("Could weather or changes in temperature effect the test?", r, 0, 1);
                    else if(iRow == 3)
                        Draw_TextRect("Meter Type (Diaphragm, Rotary, etc)", r, 0, 1);
                    else if(iRow == 4)
                        Draw_TextRect("Meter Model", r, 0, 1);
                    else if(iRow == 5)
                        Draw_TextRect("Meter bypass installed", r, 0, 1);
                    else if(iRow == 6) {
                        Draw_TextRect("Installation Volume (IV)", r, 0, 1);
                        // Indents the same rectangle by 3 cm so the gas meter sub-item sits to the
                        // right of the "Installation Volume (IV)" label on the same row. Rows 7
                        // and 8 use the same indent to line up beneath it.
                        r = PrintCalculateIncrease(3, 0, 0, 0, r);
                        Draw_TextRect("- Gas Meter (m3)", r, 0, 1);
                    }
                    else if(iRow == 7) {
                        r = PrintCalculateIncrease(3, 0, 0, 0, r);
                        Draw_TextRect("- Installation pipeworkand fitting (m3)", r, 0, 1);
                    }
                    else if(iRow == 8) {
                        r = PrintCalculateIncrease(3, 0, 0, 0, r);
                        Draw_TextRect("- Total IV (m3)", r, 0, 1);
                    }
                    else if(iRow == 9)
                        Draw_TextRect("Test medium (fuel, gas, air)", r, 0, 1);
                    else if(iRow == 10)
                        Draw_TextRect("Tightness test pressure (TTP) (mbar/bar)", r, 0, 1);
                    else if(iRow == 11)
                        Draw_TextRect("Pressure gauge type (water, high SG, electronic, etc)", r, 0, 1);
                    else if(iRow == 12)
                        Draw_TextRect("MPLR (Maximun Permitted Leak Rate) m3/h (IGE/UP/1) or MAPD (Maximum Allowable Pressure Drop) mbar (IGE/UP/1A)", r, 0, 1);
                    else if(iRow == 13)
                        Draw_TextRect("Let-by test period existing installations (minutes)", r, 0, 1);
                    else if(iRow == 14)
                        Draw_TextRect("Stabilisation period (minutes)", r, 0, 1);
                    else if(iRow == 15)
                        Draw_TextRect("Tightness test duration (TTD) (minutes)", r, 0, 1);
                    else if(iRow == 16)
                        Draw_TextRect("Any inadequately ventilated areas to check?", r, 0, 1);
                    else if(iRow == 17)
                        Draw_TextRect("Is barometric pressure correction necessary?", r, 0, 1);
                    else if(iRow == 18) {
                        Draw_SetFontAndSize(m_szFontInput + "-Bold", 8);
                        Draw_TextRect("Findings", r, 0, 1);
                        Draw_SetFontAndSize(m_szFontInput, 8);
                    }
                    else if(iRow == 19)
                        Draw_TextRect("Actual pressure drop (if any) (mbar)", r, 0, 1);
                    else if(iRow == 20)
                        Draw_TextRect("Actual leak rate (m3/hr)", r, 0, 1);
                    else if(iRow == 21)
                        Draw_TextRect("Have inadequately ventilated areas been checked?", r, 0, 1);
                    else if(iRow == 22)
                        Draw_TextRect("Tightness Test Result", r, 0, 1);
                } else {
                    String szLine = m_XmlCert.CertificateRead("Main", "TightnessTest");
                    if(!szLine.equals("")) {
                        String[] arstrTokens = szLine.split("\\|");
                        // The tightness line must hold exactly 23 fields, one per row.
                        if(arstrTokens.length == 23) {
                            szText = arstrTokens[iRow];
                            if(szText.equals(" "))
                                szText = "";
                            Draw_TextRect(szText, r, 1, 1);
                        }
                    } else
                        Draw_TextRect("", r, 1, 1);
                }

                f8 += arfColumnsSize[iColumn];
            }

            X += Y;
        }

        arfColumnsSize[0] = 0;
        arfColumnsSize[1] = 1.5f;
        f = 0;
        for(int i = 0; i < 2; i ++) {
            f += arfColumnsSize[i];
        }

        // The purging table sits in the right half. It starts 0.1 cm past the centre (f9), and its
        // label column loses 0.2 cm so the table stays inside the right margin.
        arfColumnsSize[0] = (fHalfWidth - 0.2f - arfColumnsSize[1]);
        f9 = fHalfWidth + 0.1f;
        f += arfColumnsSize[0];
        X = 4.4f;

        // Five rows of 0.8 plus ten rows of 0.49 gives 8.9. The tall rows are the ones listed on
        // line 404.
        r = PrintCalculateOffset(f9 + arfColumnsSize[0], X, arfColumnsSize[1], 8.9f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(r);

        if(m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        for(iRow = 0; iRow < 15; iRow ++) {
            if((iRow == 3) || (iRow == 4) || (iRow == 5) || (iRow == 11) || (iRow == 13))
                Y = 0.8f;
            else
                Y = 0.49f;

            if(m_bPrintStriped) {
                if((iRow % 2) != 0) {
                    r = PrintCalculateOffset(f9 + arfColumnsSize[0], X, f - arfColumnsSize[0], Y);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(r);
                    Draw_SetLineWidth(0.5f);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            if(iRow == 12) {
                r = PrintCalculateOffset(f9 + arfColumnsSize[0], X, arfColumnsSize[1], Y);
                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrBackColour);
                Draw_SetFillColor(m_clrBackColour);
                Draw_RectFill(r);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // Column positions start at f9 rather than 0.05, so this table is laid out relative to
            // the page centre.
            f8 = f9;
            for(iColumn = 0; iColumn < 3; iColumn ++) {
                Draw_SetFontAndSize(m_szFontInput, 8);
                Draw_SetTextColor(m_clrTextColour);

                r = PrintCalculateOffset(f8, X, arfColumnsSize[iColumn], Y);
                if((iColumn == 1) && (iRow == 14)) {
                    Draw_SetLineWidth(1.5f);
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft() + r.getRight(), r.getTop());
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft() + r.getRight(), r.getTop(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft(), r.getTop() - r.getBottom(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    Draw_SetLineWidth(0.5f);
                } else {
                    if(!((iRow == 12) && (iColumn == 1)))
                        Draw_Line(r.getLeft(), r.getTop(), r.getLeft(), r.getTop() - r.getBottom());
                    Draw_Line(r.getLeft(), r.getTop(), r.getLeft() + r.getRight(), r.getTop());
                    if(iColumn == 2)
                        Draw_Line(r.getLeft() + r.getRight(), r.getTop(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                    if(iRow == 14)
                        Draw_Line(r.getLeft(), r.getTop() - r.getBottom(), r.getLeft() + r.getRight(), r.getTop() - r.getBottom());
                }

                if(iColumn == 0) {
                    r = PrintCalculateIncrease(0.05f, 0, 0, 0, r);
                    if(iRow == 0)
                        Draw_TextRect("Has a risk assessment been carried out?", r, 0, 1);
                    else if(iRow == 1)
                        Draw_TextRect("Has a written procedure for the purge been prepared?", r, 0, 1);
                    else if(iRow == 2)
                        Draw_TextRect("Have 'NO SMOKING' signs etc been displayed as necessary?", r, 0, 1);
                    else if(iRow == 3)
                        Draw_TextRect("Have any persons in the vicinity of the purge been advised accordingly?", r, 0, 1);
                    else if(iRow == 4)
                        Draw_TextRect("Have all appropriate valves to and from the section of pipe been labeled?", r, 0, 1);
                    else if(iRow == 5)
                        Draw_TextRect("Where Nitrogen gas is being used for an indirect purge have the gas cylinders been checked/verified for the correct content?", r, 0, 1);
                    else if(iRow == 6)
                        Draw_TextRect("Are two way radios (intrinsically save) available?", r, 0, 1);
                    else if(iRow == 7)
                        Draw_TextRect("Have all electrical bands been fitted as necessary?", r, 0, 1);
                    else if(iRow == 8) {
                        Draw_TextRect("Calculate purge Vol", r, 0, 1);
                        // The purge volume sub-items are indented 2.6 cm, less than the 3 cm used
                        // in the tightness table, because this label column is narrower.
                        r = PrintCalculateIncrease(2.6f, 0, 0, 0, r);
                        Draw_TextRect("- Gas Meter (m3)", r, 0, 1);
                    }
                    else if(iRow == 9) {
                        r = PrintCalculateIncrease(2.6f, 0, 0, 0, r);
                        Draw_TextRect("- Installation pipework and fittings (m3)", r, 0, 1);
                    }
                    else if(iRow == 10) {
                        r = PrintCalculateIncrease(2.6f, 0, 0, 0, r);
                        Draw_TextRect("- Total purge volume (m3)", r, 0, 1);
                    }
                    else if(iRow == 11)
                        Draw_TextRect("Is gas detector/oxygen measuring device as appropriate, intrinsicaly safe?", r, 0, 1);
                    else if(iRow == 12) {
                        Draw_SetFontAndSize(m_szFontInput + "-Bold", 8);
                        Draw_TextRect("Findings", r, 0, 1);
                        Draw_SetFontAndSize(m_szFontInput, 8);
                    }
                    else if(iRow == 13) {
                        Draw_TextRect("Complete purge noting final test criteria readings (O2% or LFL%)", r, 0, 1);
                    }
                    else if(iRow == 14)
                        Draw_TextRect("Purge Test Result", r, 0, 1);
                } else {
                    String szLine = m_XmlCert.CertificateRead("Main", "PurgingTest");
                    if(!szLine.equals("")) {
                        String[] arstrTokens = szLine.split("\\|");
                        // The purging line must hold exactly 15 fields, one per row.
                        if(arstrTokens.length == 15) {
                            szText = arstrTokens[iRow];
                            if(szText.equals(" "))
                                szText = "";
                            Draw_TextRect(szText, r, 1, 1);
                        }
                    } else
                        Draw_TextRect("", r, 1, 1);
                }

                f8 += arfColumnsSize[iColumn];
            }

            X += Y;
        }

        szText = m_XmlCert.CertificateRead("Main", "WorkUndertaken");
        // The third argument selects which option of the stored value each tick tag represents: 0
        // to 2 for work undertaken and 0 to 1 for the declaration.
        Draw_TickTag("%5%", szText, 0);
        Draw_TickTag("%6%", szText, 1);
        Draw_TickTag("%7%", szText, 2);

        szText = m_XmlCert.CertificateRead("Main", "Declaration");
        Draw_TickTag("%8%", szText, 0);
        Draw_TickTag("%9%", szText, 1);

        m_bPrintAutoNA = false;

        // Unlike the installation and client addresses, which put the first line on its own and
        // join the rest with commas, every organisation address line goes on its own line.
        szText = m_XmlCert.CertificateRead("Organisation1", "Name");
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address1");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += "\n";
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += "\n";
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if(!szTemp.equals("")) {
            if(!szText.equals(""))
                szText += "\n";
            szText += szTemp;
        }
        Draw_TextTag("%10%", szText);
        szText = m_XmlCert.CertificateRead("Organisation1", "PostCode");
        Draw_TextTag("%11%", szText);
        szText = m_XmlCert.CertificateRead("Organisation1", "GasNo");
        Draw_TextTag("%12%", szText);
        szText = m_XmlCert.CertificateRead("Organisation1", "Telephone");
        Draw_TextTag("%14%", szText);
        ItemEngineer ie = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%15%", ie.szName);
        Draw_TextTag("%13%", ie.szGasIDNo);
        // "N/A" as the engineer name prints N/A for both the signature and the date. An empty name
        // draws neither tag, and a real name loads a signature file named after the engineer.
        if(ie.szName.equals("N/A")) {
            Draw_TextTag("%16%", "N/A");
            Draw_TextTag("%17%", "N/A");
        } else if(!ie.szName.equals("")) {
            Draw_Signature("%16%", ie.szName + ".signature");
            szText = m_XmlCert.CertificateRead("Main", "DateSign1");
            szText = Common.GetDateUK(szText);
            Draw_TextTag("%17%", szText);
        }
        String szNameID2 = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%18%", szNameID2);

        String szDateCreated = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        String szTemplate = m_XmlCert.CertificateRead("Certificates", "Template");
        // Template "1" loads the signature from the templates folder. Any other value loads it
        // from the certificates folder. Both are keyed by the creation date.
        if(szTemplate.equals("1"))
            Draw_Signature("%19%", "templates/" + szDateCreated + ".signature");
        else
            Draw_Signature("%19%", "certificates/" + szDateCreated + ".signature");
        // The second signing date is only printed when a receiver name was entered.
        if(!szNameID2.equals("")) {
            szText = m_XmlCert.CertificateRead("Main", "DateSign2");
            szText = Common.GetDateUK(szText);
            Draw_TextTag("%20%", szText);
        }

        // Restores auto N/A so the next drawn page starts in the default state.
        m_bPrintAutoNA = true;
    }
}
