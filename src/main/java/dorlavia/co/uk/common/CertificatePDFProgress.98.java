package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    public static int PRINT_MODE_ECONOMY = 2;

    //---------------------------------------------------------------------------------------------
    ItemCertInfo    m_XmlCert = null;

    //---------------------------------------------------------------------------------------------
    Document        m_Document;
    boolean         m_bPrintAutoNA;
    float           m_fFontSizeInput;
    String          m_szFontInput;
    String          m_szFontBack;
    boolean         m_bPrintStriped;
    Rectangle       m_rcMargins;
    CMYKColor       m_clrText;
    CMYKColor       m_clrLineColour;
    int             m_nPrintMode;
    CMYKColor       m_clrTextColour;
    CMYKColor       m_clrBackColour;
    CMYKColor       m_clrStiped1Colour;
    CMYKColor       m_clrStiped2Colour;
    boolean         m_bPrintCertNo;

    //---------------------------------------------------------------------------------------------
    public void DrawCert_GasLegionallaRiskAssessment_Page1(ItemPrintPage page)
    {
        //-----------------------------------------------------------------------------------------
        if (m_bPrintCertNo) {
            // The certificate number is drawn only when m_bPrintCertNo is set.
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        //-----------------------------------------------------------------------------------------
        //---- Heading Page 1 -----------------------------------------------------------------------
        m_bPrintAutoNA = false;
        String szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        String szAddress1 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        // Parts of the address are joined with newlines only between non-empty parts. For example,
        // an empty name and Address1 "X" give "X" with no leading newline, and blank middle lines
        // are skipped.
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }
        szAddress1 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }
        szAddress1 = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }

        //-----------------------------------------------------------------------------------------
        Draw_TextTag("%1%", szAddress);
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));

        //-----------------------------------------------------------------------------------------
        szAddress = m_XmlCert.CertificateRead("Certificates", "ClientName");
        // This is the same joining rule as the installation address, applied to the client name
        // and address lines.
        szAddress1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }
        szAddress1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }
        szAddress1 = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }

        //-----------------------------------------------------------------------------------------
        Draw_TextTag("%3%", szAddress);
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));

        //-----------------------------------------------------------------------------------------
        m_bPrintAutoNA = true;
        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "Description"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "ActionsCompleted"));
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "ActionsRequired"));

        //-----------------------------------------------------------------------------------------
        m_bPrintAutoNA = false;
        szAddress = m_XmlCert.CertificateRead("Organisation1", "Name");
        // This is the same joining rule again, for the organisation name and address lines.
        szAddress1 = m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }
        szAddress1 = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }
        szAddress1 = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (szAddress1.equals("") == false) {
            if (szAddress.equals("") == false) {
                szAddress += "\n";
            }
            szAddress += szAddress1;
        }

        //-----------------------------------------------------------------------------------------
        Draw_TextTag("%8%", szAddress);

        //-----------------------------------------------------------------------------------------
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        //-----------------------------------------------------------------------------------------
        ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%13%", engineer.szName);
        Draw_TextTag("%11%", engineer.szGasIDNo);

        //-----------------------------------------------------------------------------------------
        if (engineer.szName.equals("N/A"))
        {
            Draw_TextTag("%14%", "N/A");
            Draw_TextTag("%15%", "N/A");
        }
        else
        {
            if (engineer.szName.equals("") == false) {
                Draw_Signature("%14%", engineer.szName + ".signature");
                Draw_TextTag("%15%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
            }
        }

        //-----------------------------------------------------------------------------------------
        String szReceived = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%16%", szReceived);
        // The received-by signature file is named from DateCreated. Template "1" reads it from
        // templates/, and any other value reads it from certificates/.
        String DateCreated = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        String Template = m_XmlCert.CertificateRead("Certificates", "Template");
        if (Template.equals("1")) {
            Draw_Signature("%17%", "templates/" + DateCreated + ".signature");
        } else {
            Draw_Signature("%17%", "certificates/" + DateCreated + ".signature");
        }
        // The DateSign2 date prints only when a received name exists. The signature above is drawn
        // whether or not a name exists.
        if (szReceived.equals("") == false) {
            Draw_TextTag("%18%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
        }
        // The method ends with auto N/A set back to true, so drawing that follows still sees it
        // switched on.
        m_bPrintAutoNA = true;
    }

    //---------------------------------------------------------------------------------------------
    public void DrawCert_GasLegionallaRiskAssessment_Page2(ItemPrintPage page)
    {
        //-----------------------------------------------------------------------------------------
        float BorderThickness = (float) 0.05;

        //-----------------------------------------------------------------------------------------
        m_bPrintAutoNA = false;

        //-----------------------------------------------------------------------------------------
        float[] g_fColumnSizes1 = new float[10];
        g_fColumnSizes1[0] = (float) 6.5;
        g_fColumnSizes1[1] = (float) 1.7;
        g_fColumnSizes1[2] = (float) 1.9;
        g_fColumnSizes1[3] = (float) 1.4;
        g_fColumnSizes1[4] = (float) 0.0;
        float fTotalTableSize = 0;
        for (int i = 0; i < 5; i++) {
            fTotalTableSize += g_fColumnSizes1[i];
        }
        // Last column takes the remaining page width (28.346457 points per centimetre)
        g_fColumnSizes1[4] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (28.346457f * fTotalTableSize)) / 28.346457f;
        // Taking 0.1 cm off the last column keeps the right border inside the margin: 7.5 becomes
        // 7.4 in the example, for a total of 18.9 cm. The 0.05 cm left offset of the table is not
        // counted here.
        g_fColumnSizes1[4] -= (float) 0.1;
        // fTotalTableSize must include the computed last column, because the striped and section
        // rows span this full width.
        fTotalTableSize += g_fColumnSizes1[4];

        //---------------------------------------------------------------------------------------------
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        //-----------------------------------------------------------------------------------------
        Draw_SetLineWidth((float) 0.5);
        // This bold header font stays in effect until the section rows or data cells set their own
        // font.
        Draw_SetFontAndSize(m_szFontBack + "-Bold", (float) 9.0);
        float fX = (float) BorderThickness;
        for (int i = 0; i < 5; i++)
        {
            // The header band starts at 1.55 and is 0.9 high, so it ends at 2.45, exactly where
            // the body rows begin. From the way these calls use the rectangle, getRight() is a
            // width and getBottom() a height, not edge coordinates.
            Rectangle rcInput = PrintCalculateOffset(fX, (float) 1.55, g_fColumnSizes1[i], (float) 0.9);
            // Each cell draws only its left and top edges so shared borders are not stroked twice.
            // The right edge comes only from column 4.
            Draw_Line(rcInput.getLeft(), rcInput.getTop(), rcInput.getLeft(), rcInput.getTop() - rcInput.getBottom());
            Draw_Line(rcInput.getLeft(), rcInput.getTop(), rcInput.getLeft() + rcInput.getRight(), rcInput.getTop());
            if (i == 4) {
                Draw_Line(rcInput.getLeft() + rcInput.getRight(), rcInput.getTop(), rcInput.getLeft() + rcInput.getRight(), rcInput.getTop() - rcInput.getBottom());
            }
            if (i == 0) {
                Draw_TextRect("Potential Risk", rcInput, 1, 1);
            } else if (i == 1) {
                Draw_TextRect("Outcome", rcInput, 1, 1);
            } else if (i == 2) {
                Draw_TextRect("Action\nRequired", rcInput, 1, 1);
            } else if (i == 3) {
                Draw_TextRect("Risk", rcInput, 1, 1);
            } else if (i == 4) {
                Draw_TextRect("Comments", rcInput, 1, 1);
            }
            // Advance by this column's width so the next cell starts at its left border.
            fX += (float) (g_fColumnSizes1[i]);
        }

        //---------------------------------------------------------------------------------------------
        Rectangle rcInput = PrintCalculateOffset((float) (BorderThickness + g_fColumnSizes1[0]),
                (float) 2.45, (float) (g_fColumnSizes1[1] + g_fColumnSizes1[2] + g_fColumnSizes1[3] + g_fColumnSizes1[4]), (float) 24.7);

        //---------------------------------------------------------------------------------------------
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        // The fill sets the stroke colour to the stripe colour, so the line style must be set
        // again before any grid lines are drawn.
        Draw_RectFill(rcInput);

        //---------------------------------------------------------------------------------------------
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        //-----------------------------------------------------------------------------------------
        Draw_SetLineWidth((float) 0.5);
        // Row tops run from 2.45 in 0.65 steps, so row 37 starts at 2.45 + 37 × 0.65 = 26.5.
        float fRow = (float) 2.45;
        // There are 38 rows in total. Rows 0, 6, 14, 22 and 30 are section headings, and every
        // other row is a risk line.
        for (int row = 0; row < 38; row++)
        {
            if (m_bPrintStriped) {
                // Odd rows are painted over the base fill in the second stripe colour, giving
                // alternating bands across columns 1 to 4 only. Column 0 keeps the page
                // background.
                if ((row % 2) != 0) {
                    rcInput = PrintCalculateOffset(
                            (float) (BorderThickness + g_fColumnSizes1[0]), fRow, (float) (fTotalTableSize - g_fColumnSizes1[0]), (float) 0.65);
                    Draw_SetLineWidth(0);

                    //-----------------------------------------------------------------------------
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcInput);
                    Draw_SetLineWidth((float) 0.5);
                    // Restores the line width and colour that the stripe fill changed before the
                    // grid is drawn for this row.
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }
            // Section rows are all even, so the stripe step above never runs for them. Their own
            // full-width fill then covers the base fill in every column.
            if ((row == 0) || (row == 6) || (row == 14) || (row == 22) || (row == 30)) {
                // Section rows span the whole table width with no column splits. That is why they
                // use fTotalTableSize and not the per-column widths.
                rcInput = PrintCalculateOffset((float) (BorderThickness), fRow, (float) fTotalTableSize, (float) 0.65);
                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrBackColour);
                Draw_SetFillColor(m_clrBackColour);
                Draw_RectFill(rcInput);
                Draw_SetLineWidth((float) 0.5);
                Draw_SetStrokeColor(m_clrLineColour);

                // Draws the left, top and right edges only. The bottom edge comes from the top
                // line of the next row.
                Draw_Line(rcInput.getLeft(), rcInput.getTop(), rcInput.getLeft(), (rcInput.getTop() - rcInput.getBottom()));
                Draw_Line(rcInput.getLeft(), rcInput.getTop(), rcInput.getLeft() + rcInput.getRight(), rcInput.getTop());
                Draw_Line((rcInput.getLeft() + rcInput.getRight()), rcInput.getTop(), rcInput.getLeft() + rcInput.getRight(), rcInput.getTop() - rcInput.getBottom());

                // The heading text is inset 0.1 from the left edge so it does not touch the
                // border.
                Rectangle rcTextRect = PrintCalculateIncrease((float) 0.1, 0, 0, 0, rcInput);
                String assText = "";

                // Each section row reads its own AssessmentN entry, in order 1 to 5 for rows 0, 6,
                // 14, 22 and 30. If a new row is added to this list, it also needs a branch here,
                // or it will print an empty heading.
                if (row == 0) {
                    assText = m_XmlCert.CertificateRead("Main", "Assessment1");
                }
                if (row == 6) {
                    assText = m_XmlCert.CertificateRead("Main", "Assessment2");
                }
                if (row == 14) {
                    assText = m_XmlCert.CertificateRead("Main", "Assessment3");
                }
                if (row == 22) {
                    assText = m_XmlCert.CertificateRead("Main", "Assessment4");
                }
                if (row == 30) {
                    assText = m_XmlCert.CertificateRead("Main", "Assessment5");
                }
                // The heading font is set here, and each data cell resets its own font before
                // drawing, so neither leaks into the other.
                Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeInput);
                Draw_TextRect(assText, rcTextRect, 0, 1);
            } else {
                fX = (float) (BorderThickness);
                for (int col = 0; col < 5; col++)
                {
                    Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                    // Column 0 holds the fixed labels and uses m_clrText. The answer columns use
                    // m_clrTextColour.
                    if (col == 0)
                    {
                        Draw_SetTextColor(m_clrText);
                    }
                    else
                    {
                        Draw_SetTextColor(m_clrTextColour);
                    }

                    //---------------------------------------------------------------------------------
                    rcInput = PrintCalculateOffset(fX, fRow, g_fColumnSizes1[col], (float) 0.65);
                    Draw_Line(rcInput.getLeft(), rcInput.getTop(), rcInput.getLeft(), (rcInput.getTop() - rcInput.getBottom()));
                    Draw_Line(rcInput.getLeft(), rcInput.getTop(), rcInput.getLeft() + rcInput.getRight(), rcInput.getTop());
                    if (col == 4) {
                        Draw_Line((rcInput.getLeft() + rcInput.getRight()), rcInput.getTop(), rcInput.getLeft() + rcInput.getRight(), rcInput.getTop() - rcInput.getBottom());
                    }
                    // Only the final row draws a bottom edge, which closes off the grid.
                    if (row == 37) {
                        Draw_Line(rcInput.getLeft(), rcInput.getTop() - rcInput.getBottom(), rcInput.getLeft() + rcInput.getRight(), rcInput.getTop() - rcInput.getBottom());
                    }

                    // These labels are fixed by row index and must stay in step with the section
                    // row numbers above. Rows 6, 14, 22 and 30 have empty branches because they
                    // are drawn as sections and never reach this code.
                    if (col == 0)
                    {
                        Rectangle rcTextRect = PrintCalculateIncrease((float) 0.1, 0, 0, 0, rcInput);
                        if (row == 1) {
                            Draw_TextRect("Mains Fed / Tank Fed", rcTextRect, 0, 1);
                        }
                        else if (row == 2) {
                            Draw_TextRect("Cold water outlets at <20\ufffdC (25\ufffdmax.)", rcTextRect, 0, 1);
                        }
                        else if (row == 3) {
                            Draw_TextRect("Hot water outlets at >50\ufffdC", rcTextRect, 0, 1);
                        }
                        else if (row == 4) {
                            Draw_TextRect("Dead legs / Low flow areas present", rcTextRect, 0, 1);
                        }
                        else if (row == 5) {
                            Draw_TextRect("Regular descale, clean & disinfection", rcTextRect, 0, 1);
                        }
                        else if (row == 6)
                        {
                        }
                        else if (row == 7)
                        {
                            Draw_TextRect("Cold Water at <20\ufffdC (25\ufffdmax.)", rcTextRect, 0, 1);
                        }
                        else if (row == 8)
                        {
                            Draw_TextRect("Hot Water Outlets at >50\ufffdC", rcTextRect, 0, 1);
                        }
                        else if (row == 9)
                        {
                            Draw_TextRect("Dead Legs / Low Flow Areas Present", rcTextRect, 0, 1);
                        }
                        else if (row == 10)
                        {
                            Draw_TextRect("Bath / Shower Mixer Present", rcTextRect, 0, 1);
                        }
                        else if (row == 11)
                        {
                            Draw_TextRect("Shower Thermostatic / Electric", rcTextRect, 0, 1);
                        }
                        else if (row == 12)
                        {
                            Draw_TextRect("Shower Mains Water Fed", rcTextRect, 0, 1);
                        }
                        else if (row == 13)
                        {
                            Draw_TextRect("Regular Descale, Clean & Disinfection", rcTextRect, 0, 1);
                        }
                        else if (row == 14)
                        {
                        }
                        else if (row == 15)
                        {
                            Draw_TextRect("Cold Water at <20\ufffdC (25\ufffdmax.)", rcTextRect, 0, 1);
                        }
                        else if (row == 16)
                        {
                            Draw_TextRect("Hot Water Outlets at >50\ufffdC", rcTextRect, 0, 1);
                        }
                        else if (row == 17)
                        {
                            Draw_TextRect("Dead Legs / Low Flow Areas Present", rcTextRect, 0, 1);
                        }
                        else if (row == 18)
                        {
                            Draw_TextRect("Bath / Shower Mixer Present", rcTextRect, 0, 1);
                        }
                        else if (row == 19)
                        {
                            Draw_TextRect("Shower Thermostatic / Electric", rcTextRect, 0, 1);
                        }
                        else if (row == 20)
                        {
                            Draw_TextRect("Shower Mains Water Fed", rcTextRect, 0, 1);
                        }
                        else if (row == 21)
                        {
                            Draw_TextRect("Regular Descale, Clean & Disinfection", rcTextRect, 0, 1);
                        }
                        else if (row == 22)
                        {
                        }
                        else if (row == 23)
                        {
                            Draw_TextRect("Cold Water at <20\ufffdC (25\ufffdmax.)", rcTextRect, 0, 1);
                        }
                        else if (row == 24)
                        {
                            Draw_TextRect("Hot Water Outlets at >50\ufffdC", rcTextRect, 0, 1);
                        }
                        else if (row == 25)
                        {
                            Draw_TextRect("Dead Legs / Low Flow Areas Present", rcTextRect, 0, 1);
                        }
                        else if (row == 26)
                        {
                            Draw_TextRect("Bath / Shower Mixer Present", rcTextRect, 0, 1);
                        }
                        else if (row == 27)
                        {
                            Draw_TextRect("Shower Thermostatic / Electric", rcTextRect, 0, 1);
                        }
                        else if (row == 28)
                        {
                            Draw_TextRect("Shower Mains Water Fed", rcTextRect, 0, 1);
                        }
                        else if (row == 29)
                        {
                            Draw_TextRect("Regular Descale, Clean & Disinfection", rcTextRect, 0, 1);
                        }
                        else if (row == 30)
                        {
                        }
                        else if (row == 31)
                        {
                            Draw_TextRect("Cold Water at <20\ufffdC (25\ufffdmax.)", rcTextRect, 0, 1);
                        }
                        else if (row == 32)
                        {
                            Draw_TextRect("Hot Water Outlets at >50\ufffdC", rcTextRect, 0, 1);
                        }
                        else if (row == 33)
                        {
                            Draw_TextRect("Dead Legs / Low Flow Areas Present", rcTextRect, 0, 1);
                        }
                        else if (row == 34)
                        {
                            Draw_TextRect("Bath / Shower Mixer Present", rcTextRect, 0, 1);
                        }
                        else if (row == 35)
                        {
                            Draw_TextRect("Shower Thermostatic / Electric", rcTextRect, 0, 1);
                        }
                        else if (row == 36)
                        {
                            Draw_TextRect("Shower Mains Water Fed", rcTextRect, 0, 1);
                        }
                        else if (row == 37)
                        {
                            Draw_TextRect("Regular Descale, Clean & Disinfection", rcTextRect, 0, 1);
                        }
                    }
                    else
                    {
                        // Saved risk answers are looked up by the row index as a string, so the
                        // stored positions have to match this 38-row layout. The lookup runs once
                        // for each of columns 1 to 4, so four times per row.
                        String szRowName = String.valueOf(row);
                        // The fields of RiskOutcome are read without a null check. The lookup must
                        // therefore return an item for every non-section row.
                        ItemLegionellaRisk RiskOutcome = m_XmlCert.CertificateGetLegionallaRiskByPos(szRowName);

                        if (col == 1)
                        {
                            Draw_TextRect(RiskOutcome.szOutcome, rcInput, 1, 1);
                        }
                        else if (col == 2)
                        {
                            Draw_TextRect(RiskOutcome.szActionRequired, rcInput, 1, 1);
                        }
                        else if (col == 3)
                        {
                            Draw_TextRect(RiskOutcome.szRisk, rcInput, 1, 1);
                        }
                        else if (col == 4)
                        {
                            // The comments text is inset 0.1 on the left and adjusted by -0.1 on
                            // the right side. It is drawn as multi-line text, while the shorter
                            // answer columns are centred single text.
                            Rectangle rcTextRect = PrintCalculateIncrease((float) 0.1, 0, (float) -0.1, 0, rcInput);
                            Draw_TextMultiLine(RiskOutcome.szComments, rcTextRect, 0, 1);
                        }
                    }
                    // Move fX on to the next column's left edge; it was reset to BorderThickness
                    // at the start of the row.
                    fX += g_fColumnSizes1[col];
                }
            }
            fRow += (float) 0.65;
        }

        //-----------------------------------------------------------------------------------------
        m_bPrintAutoNA = true;
    }

}
