package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Fills one certificate page from the values in m_XmlCert, using the colours, fonts, margins and
 * flags held in the fields below.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{

    // SETTINGS and DEFINITIONS

    public static int PRINT_MODE_ECONOMY = 2;

    ItemCertInfo m_XmlCert = null;

    Document m_Document;

    int m_nPrintMode;
    Rectangle m_rcMargins;
    float m_fFontSizeInput;
    String m_szFontBack;
    String m_szFontInput;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrBackColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    boolean m_bPrintCertNo;
    boolean m_bPrintStriped;
    boolean m_bPrintAutoNA;

    // -------------------------------------------------------------------------------------------------------------------
    //
    // DrawCert_CustomEngineersReportSheet2_Page1
    //
    // -------------------------------------------------------------------------------------------------------------------

    public void DrawCert_CustomEngineersReportSheet2_Page1(ItemPrintPage pItem)
    {
        ItemEngineer eng1;
        float nStartY;
        String szTemp;
        String szValue;
        Rectangle rcCellDimensions;
        float[] Widths = new float[10];
        int nIndex;
        int nLoop1;
        int nLoop2;
        Rectangle rcTemp;
        String szTemp2;
        boolean bSafetyCheckNotRequired = false;


        // Print Cert Number

        if (m_bPrintCertNo == true)
        {
            // The certificate number is drawn only when m_bPrintCertNo is set; otherwise the
            // %CertNo% tag gets no value.
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        // Page 1

        m_bPrintAutoNA = false;

        // 1

        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates", "ClientName"));
        // Joins the client address lines and postcode with ", ", skipping empty parts so no
        // separator doubles or leads. For example, "1 High St", "", "Leeds", "LS1" gives "1 High
        // St, Leeds, LS1".
        szValue = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (szTemp.equals("") == false)
        {
            if (szValue.equals("") == false)
            {
                szValue += ", ";
            }

            szValue += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (szTemp.equals("") == false)
        {
            if (szValue.equals("") == false)
            {
                szValue += ", ";
            }

            szValue += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientPostCode");
        if (szTemp.equals("") == false)
        {
            if (szValue.equals("") == false)
            {
                szValue += ", ";
            }

            szValue += szTemp;
        }
        Draw_TextTag("%2%", szValue);

        // m_bPrintAutoNA stays false while the client name and address are drawn. It is true for
        // the job fields from here to the blurb.
        m_bPrintAutoNA = true;

        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "ClientNumber"));

        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "JobNumber"));
        Draw_TextTag("%5%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateVisit")));

        // One ReportType value drives four tick tags. The last argument picks which option each
        // tag stands for.
        szValue = m_XmlCert.CertificateRead("Main", "ReportType");
        Draw_TickTag("%6%", szValue, 0);
        Draw_TickTag("%7%", szValue, 1);
        Draw_TickTag("%8%", szValue, 2);
        Draw_TickTag("%9%", szValue, 3);

        // 2

        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "EngineersComments"));

        // Safety Check Required

        szValue = m_XmlCert.CertificateRead("Main", "SafetyCheckRequired");
        // Only the first character is tested. An empty value draws neither label and leaves
        // bSafetyCheckNotRequired false, so the shaded stripe is still drawn.
        if (szValue.equals(""))
        {
        }
        else
        if (szValue.charAt(0) == '6')
        {
            szValue = "Required";
            Draw_TextRect(szValue, PrintCalculateOffset((float) 0.0, (float) 14.8, (float) 18.5, (float) 0.5), 2, 1);
        }
        else
        if (szValue.charAt(0) == '7')
        {
            szValue = "Not Required";
            Draw_TextRect(szValue, PrintCalculateOffset((float) 0.0, (float) 14.8, (float) 18.5, (float) 0.5), 2, 1);
            // Recorded so that the shaded stripe over the Yes/No/N/A/defect columns is left out
            // further down.
            bSafetyCheckNotRequired = true;
        }

        // 3

        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "CompletionStatus"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "CompletionComments"));
        Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "MaterialsUsed"));

        // 4

        szValue = m_XmlCert.CertificateRead("Main", "EstimateRequired");
        Draw_TickTag("%15%", szValue, 0);

        // Blurb

        m_bPrintAutoNA = false;

        // 20

        szValue = m_XmlCert.CertificateRead("Organisation1", "Name");
        Draw_TextTag("%20%", szValue);

        // 21

        szValue = m_XmlCert.CertificateRead("Organisation1", "Address1");
        // The organisation address uses line breaks rather than commas, but the same
        // empty-skipping rule applies.
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (szTemp.equals("") == false)
        {
            if (szValue.equals("") == false)
            {
                szValue += "\n";
            }

            szValue += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (szTemp.equals("") == false)
        {
            if (szValue.equals("") == false)
            {
                szValue += "\n";
            }

            szValue += szTemp;
        }
        Draw_TextTag("%21%", szValue);

        // 22

        szValue = m_XmlCert.CertificateRead("Organisation1", "PostCode");
        Draw_TextTag("%22%", szValue);

        // 23

        szValue = m_XmlCert.CertificateRead("Organisation1", "RegistrationNo");
        Draw_TextTag("%23%", szValue);

        // 24

        szValue = m_XmlCert.CertificateRead("Organisation1", "Telephone");
        Draw_TextTag("%24%", szValue);

        // 25

        eng1 = m_XmlCert.GetEngineer("NameID1");
        szValue = eng1.szName;
        Draw_TextTag("%25%", szValue);

        // 26

        if (eng1.szName.equals("N/A"))
        {
            Draw_TextTag("%26%", "N/A");
            Draw_TextTag("%27%", "N/A");
        }
        else
        if (eng1.szName.equals(""))
        {
        }
        else
        {
            Draw_Signature("%26%", eng1.szName + ".signature");

            szValue = m_XmlCert.CertificateRead("Main", "DateSign1");
            Draw_TextTag("%27%", Common.GetDateUK(szValue));
        }

        // 28

        szTemp = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%28%", szTemp);

        // 29

        szTemp2 = m_XmlCert.CertificateRead("Certificates", "DateCreated");

        // The customer signature file is named from DateCreated. It is loaded from templates/ when
        // Template is "1" and from certificates/ for any other value.
        szValue = m_XmlCert.CertificateRead("Certificates", "Template");
        if (szValue.equals("1"))
            Draw_Signature("%29%", "templates/" + szTemp2 + ".signature");
        else
            Draw_Signature("%29%", "certificates/" + szTemp2 + ".signature");

        // 30

        if (szTemp.equals("") == false)
        {
            szValue = m_XmlCert.CertificateRead("Main", "DateSign2");
            Draw_TextTag("%30%", Common.GetDateUK(szValue));
        }

        m_bPrintAutoNA = true;

        // The flag is reset at once, so the table below is drawn with auto N/A off. It is set back
        // to true on return.
        m_bPrintAutoNA = false;

        // Column widths are in centimetres: label, Yes, No, N/A, then the defect column. Widths[4]
        // starts at 0 so the first sum covers only the fixed columns (8.7 cm).
        Widths[0] = (float) 5.7;
        Widths[1] = (float) 1.0;
        Widths[2] = (float) 1.0;
        Widths[3] = (float) 1.0;
        Widths[4] = (float) 0.0;

        float fTotal = (float) 0.0;

        for (nLoop1=0; nLoop1 < 5; nLoop1++)
        {
            fTotal += Widths[nLoop1];
        }

        // Last column takes the remaining page width
        Widths[4] = ((float) m_Document.getPageSize().getWidth() - ((float) m_rcMargins.getLeft() + (float) m_rcMargins.getRight()) - (28.346457f * fTotal)) / 28.346457f - (float) 0.1;

        // fTotal is now the full table width. It is used for the stripe width before the header
        // loop reuses it as a running x offset.
        fTotal += Widths[4];

        // Header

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
        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);

        fTotal = (float) 0.0;
        for (nLoop1=0; nLoop1 < 5; nLoop1++)
        {
            // Header row at y 15.3, 0.5 high. Each cell draws only its left and top edges, and the
            // last cell also draws its right edge, so shared edges are not stroked twice.
            rcCellDimensions = PrintCalculateOffset(fTotal + (float) 0.05, (float) 15.3, Widths[nLoop1], (float) 0.5);
            Draw_Line(rcCellDimensions.getLeft(), rcCellDimensions.getTop(), rcCellDimensions.getLeft(), rcCellDimensions.getTop() - rcCellDimensions.getBottom());
            Draw_Line(rcCellDimensions.getLeft(), rcCellDimensions.getTop(), rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop());
            if (nLoop1 == 4)
            {
                Draw_Line(rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop(), rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop() - rcCellDimensions.getBottom());
            }


            if (nLoop1 == 1)
            {
                szValue = "Yes";
                Draw_TextRect(szValue, rcCellDimensions, 1, 1);
            }
            else
            if (nLoop1 == 2)
            {
                szValue = "No";
                Draw_TextRect(szValue, rcCellDimensions, 1, 1);
            }
            else
            if (nLoop1 == 3)
            {
                szValue = "N/A";
                Draw_TextRect(szValue, rcCellDimensions, 1, 1);
            }
            else
            if (nLoop1 == 4)
            {
                szValue = "Remedial Action/Nature Of Defect";
                Draw_TextRect(szValue, rcCellDimensions, 1, 1);
            }

            fTotal += Widths[nLoop1];
        }

        // Stripe (shaded unless the safety check is marked not required)

        if (bSafetyCheckNotRequired == false)
        {
            // The stripe starts after the label column. Its height of 2.7 covers the six 0.45-high
            // rows (6 × 0.45 = 2.7) that start at y 15.8.
            rcCellDimensions = PrintCalculateOffset(Widths[0] + (float) 0.05, (float) 15.8, (float) fTotal - Widths[0], 2.6999998f);

            Draw_SetLineWidth(0.0f);
            Draw_SetStrokeColor(m_clrStiped1Colour);
            Draw_SetFillColor(m_clrStiped1Colour);
            Draw_RectFill(rcCellDimensions);
        }

        // Normal Cells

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

        nStartY = (float) 15.8;
        for (nLoop2=0; nLoop2 < 6; nLoop2++)
        {
            // With striping on, odd rows (1, 3, 5) get a second fill colour behind the answer
            // columns. The stroke is then put back to the line colour and width before the grid
            // lines are drawn.
            if (m_bPrintStriped == true)
            {
                if ((nLoop2 % 2) == 0)
                {
                }
                else
                {
                    rcCellDimensions = PrintCalculateOffset(Widths[0] + (float) 0.05, nStartY, (float) fTotal - Widths[0], (float) 0.45);
                    Draw_SetLineWidth(0.0f);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcCellDimensions);

                    Draw_SetLineWidth(0.5f);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            fTotal = (float) 0.0;
            for (nLoop1=0; nLoop1 < 6; nLoop1++)
            {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);

                rcCellDimensions = PrintCalculateOffset((float) 0.05 + fTotal, nStartY, Widths[nLoop1], (float) 0.45);
                // On the last row, columns 0 to 3 are merged. Column 0 fills one background
                // rectangle spanning all four widths and draws its left edge, and columns 1 to 3
                // add only top lines, so no dividers appear inside the merged cell.
                if (nLoop2 == 5 && nLoop1 == 0 || nLoop2 == 5 && nLoop1 == 1 || nLoop2 == 5 && nLoop1 == 2 || nLoop2 == 5 && nLoop1 == 3)
                {
                    if (nLoop2 == 5 && nLoop1 == 0)
                    {
                        rcCellDimensions = PrintCalculateOffset((float) 0.05 + fTotal, nStartY, Widths[0] + Widths[1] + Widths[2] + Widths[3], (float) 0.45);

                        Draw_SetLineWidth(0.0f);
                        Draw_SetStrokeColor(m_clrBackColour);
                        Draw_SetFillColor(m_clrBackColour);
                        Draw_RectFill(rcCellDimensions);

                        Draw_SetLineWidth(0.5f);
                        Draw_SetStrokeColor(m_clrLineColour);

                        Draw_Line(rcCellDimensions.getLeft(), rcCellDimensions.getTop(), rcCellDimensions.getLeft(), rcCellDimensions.getTop() - rcCellDimensions.getBottom());
                    }

                    Draw_Line(rcCellDimensions.getLeft(), rcCellDimensions.getTop(), rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop());
                }
                else
                {
                    Draw_Line(rcCellDimensions.getLeft(), rcCellDimensions.getTop(), rcCellDimensions.getLeft(), rcCellDimensions.getTop() - rcCellDimensions.getBottom());
                    Draw_Line(rcCellDimensions.getLeft(), rcCellDimensions.getTop(), rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop());
                }

                // Only the last column closes the row on the right, and only the last row closes
                // the table at the bottom.
                if (nLoop1 == 5)
                {
                    Draw_Line(rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop(), rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop() - rcCellDimensions.getBottom());
                }
                if (nLoop2 == 5)
                {
                    Draw_Line(rcCellDimensions.getLeft(), rcCellDimensions.getTop() - rcCellDimensions.getBottom(), rcCellDimensions.getLeft() + rcCellDimensions.getRight(), rcCellDimensions.getTop() - rcCellDimensions.getBottom());
                }

                if (nLoop1 == 0)
                {
                    // Label text is inset 0.1 from the left edge of the cell.
                    rcTemp = PrintCalculateIncrease((float) 0.1, (float) 0.0, (float) 0.0, (float) 0.0, rcCellDimensions);
                    if (nLoop2 == 0)
                        Draw_TextRect("Ventilation satisfactory?", rcTemp, 0, 1);
                    else
                    if (nLoop2 == 1)
                        Draw_TextRect("Chimney termination satisfactory?", rcTemp, 0, 1);
                    else
                    if (nLoop2 == 2)
                        Draw_TextRect("Flue flow test satisfactory?", rcTemp, 0, 1);
                    else
                    if (nLoop2 == 3)
                        Draw_TextRect("Spillage test satisfactory?", rcTemp, 0, 1);
                    else
                    if (nLoop2 == 4)
                        Draw_TextRect("Safety device(s) satisfactory?", rcTemp, 0, 1);
                    else
                        Draw_TextRect("Operating pressure (mbar) or heat Input (kW or Btu/h):", rcTemp, 0, 1);
                }
                else
                if (nLoop1 == 1 || nLoop1 == 2 || nLoop1 == 3)
                {
                    // SafetyCheckItems holds one character per row. '6' ticks Yes, '7' ticks No
                    // and '2' ticks N/A. A string shorter than the row count leaves the later rows
                    // blank rather than reading past its end.
                    szValue = m_XmlCert.CertificateRead("Main", "SafetyCheckItems");
                    if (szValue.equals(""))
                    {
                    }
                    else
                    if (nLoop2 <= szValue.length() - 1)
                    {
                        if (nLoop1 == 1 && szValue.charAt(nLoop2) == '6')
                            Draw_TextRect("CHECK", rcCellDimensions, 1, 1);
                        else
                        if (nLoop1 == 2 && szValue.charAt(nLoop2) == '7')
                            Draw_TextRect("CHECK", rcCellDimensions, 1, 1);
                        else
                        if (nLoop1 == 3 && szValue.charAt(nLoop2) == '2')
                            Draw_TextRect("CHECK", rcCellDimensions, 1, 1);
                    }
                }
                else
                {
                    // Defect text keys are numbered from 1, so row 0 reads SafetyCheckDefect1 and
                    // the last row reads SafetyCheckDefect6.
                    nIndex = nLoop2 + 1;
                    rcTemp = PrintCalculateIncrease((float) 0.1, (float) 0.0, (float) 0.0, (float) 0.0, rcCellDimensions);
                    szTemp = "SafetyCheckDefect" + nIndex;
                    szValue = m_XmlCert.CertificateRead("Main", szTemp);
                    Draw_TextRect(szValue, rcTemp, 0, 1);
                }

                fTotal += Widths[nLoop1];
            }

            // Rows are 0.45 apart, matching the cell height, so each row's top edge closes the row
            // above.
            nStartY += (float) 0.45;
        }

        m_bPrintAutoNA = true;
    }
}
