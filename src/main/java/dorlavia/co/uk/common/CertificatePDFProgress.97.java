package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    ItemCertInfo m_XmlCert = null;

    float m_fFontSizeInput;

    String m_szFontInput, m_szFontBack;

    boolean m_bPrintCertNo;

    boolean m_bPrintAutoNA;

    boolean m_bPrintWarnings1;

    boolean m_bPrintStriped;

    Document m_Document;

    Rectangle m_rcMargins;

    CMYKColor m_clrTextColour;

    CMYKColor m_clrTextWarningColour;

    CMYKColor m_clrLineColour;

    CMYKColor m_clrStiped1Colour;

    CMYKColor m_clrStiped2Colour;

    public static int PRINT_MODE_ECONOMY = 2;

    int m_nPrintMode;

    public void DrawCert_GasCateringVehicleTrailerCheck_Page1(ItemPrintPage p_Page) {

        float[] fTableColWidths = new float[20];

        Rectangle pRect = new Rectangle(0, 0);

        if (m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        // Auto "N/A" stays off for the address and appliance fields, so blank entries print as
        // blank.
        m_bPrintAutoNA = false;

        // GET: InstallationName
        String szInstallationName = "";
        szInstallationName = m_XmlCert.CertificateRead("Certificates", "InstallationName");

        // The three address-joining blocks below use the same rule: blank lines are skipped, and a
        // newline is added only between two non-empty parts. This means the result never starts or
        // ends with a newline.
        String szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szTmp.equals("")) {
            if (!szInstallationName.equals(""))
                szInstallationName = szInstallationName + "\n";
            szInstallationName = szInstallationName + szTmp;
        }

        szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szTmp.equals("")) {
            if (!szInstallationName.equals(""))
                szInstallationName = szInstallationName + "\n";
            szInstallationName = szInstallationName + szTmp;
        }

        szTmp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szTmp.equals("")) {
            if (!szInstallationName.equals(""))
                szInstallationName = szInstallationName + "\n";
            szInstallationName = szInstallationName + szTmp;
        }

        Draw_TextTag("%1%", szInstallationName);
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));

        String szClientName = "";
        szClientName = m_XmlCert.CertificateRead("Certificates", "ClientName");

        szTmp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (!szTmp.equals("")) {
            if (!szClientName.equals(""))
                szClientName = szClientName + "\n";
            szClientName = szClientName + szTmp;
        }

        szTmp = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szTmp.equals("")) {
            if (!szClientName.equals(""))
                szClientName = szClientName + "\n";
            szClientName = szClientName + szTmp;
        }

        szTmp = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szTmp.equals("")) {
            if (!szClientName.equals(""))
                szClientName = szClientName + "\n";
            szClientName = szClientName + szTmp;
        }

        Draw_TextTag("%3%", szClientName);
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));

        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "VehicleType"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "VehicleRegNo"));

        String szTmpVehicleCheck = m_XmlCert.CertificateRead("Main", "VehicleChecks");

        // Each tick tag reads one position (0..4) of the same VehicleChecks value.
        Draw_TickTag("%7%", szTmpVehicleCheck, 0);
        Draw_TickTag("%8%", szTmpVehicleCheck, 1);
        Draw_TickTag("%9%", szTmpVehicleCheck, 2);
        Draw_TickTag("%10%", szTmpVehicleCheck, 3);
        Draw_TickTag("%11%", szTmpVehicleCheck, 4);

        float fTableOffX1 = 0.05f, fTableOffY1 = 7.0f, fTableWidth1 = 0;

        fTableColWidths[0] = 0.55f;
        // Columns 1..3 share the remaining page width, set below
        fTableColWidths[1] = 0;
        fTableColWidths[2] = 0;
        fTableColWidths[3] = 0;
        fTableColWidths[4] = 2.5f;
        fTableColWidths[5] = 1.5f;
        fTableColWidths[6] = 2.4f;
        fTableColWidths[7] = 1.0f;

        for (int nTableCol = 0; nTableCol < 8; nTableCol++) {
            fTableWidth1 = fTableWidth1 + fTableColWidths[nTableCol];
        }

        // Converts the margin-free page width from PDF points to table units (28.346457 points per
        // unit, i.e. 72 points per inch / 2.54, so one unit is one centimetre), subtracts the
        // fixed columns and splits the remainder evenly over columns 1..3. The fixed columns sum
        // to 7.95, so on an A4 page (595 pt wide) with 36 pt margins each side the result is (523
        // - 225.36) / 28.35 / 3 ≈ 3.5 per column.
        float fMicroColWidth = (m_Document.getPageSize().getWidth() - (this.m_rcMargins.getLeft() + this.m_rcMargins.getRight()) - 28.346457f * fTableWidth1) / 28.346457f / 3;

        // Column 1 is made 0.08 narrower than its neighbours, so the whole table is 0.08 short of
        // the usable width and its right edge stays inside the margin.
        fTableColWidths[1] = fMicroColWidth - 0.08f;
        fTableColWidths[2] = fMicroColWidth;
        fTableColWidths[3] = fMicroColWidth;

        // The earlier sum included columns 1..3 as zero, so their widths must be added now; the
        // stripe fills below use this total and would stop short of the table otherwise.
        fTableWidth1 = fTableWidth1 + (fTableColWidths[1] + fTableColWidths[2] + fTableColWidths[3]);

        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack, 8.0f * 1.0f);
        Draw_SetTextColor(this.m_clrTextColour);

        float fOffsetX1 = fTableOffX1;

        // Each cell draws only its left and top edges; the right edge is added on the last column
        // alone, so adjacent cells never draw a shared border twice.
        for (int nTableCol = 0; nTableCol < 8; nTableCol++) {
            Rectangle rcCell = PrintCalculateOffset(fOffsetX1, fTableOffY1, fTableColWidths[nTableCol], 0.85f);
            // PrintCalculateOffset's rectangle is used as left/top plus width/height: getRight is
            // added to the left edge and getBottom is subtracted from the top, not read as
            // absolute edges.
            Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());
            Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());

            if (nTableCol == 7) {
                Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
            }

            // Headers
            if (nTableCol == 1)
                Draw_TextRect("Appliance Type", rcCell, 1, 1);
            else if (nTableCol == 2)
                Draw_TextRect("Make", rcCell, 1, 1);
            else if (nTableCol == 3)
                Draw_TextRect("Model", rcCell, 1, 1);
            else if (nTableCol == 4)
                Draw_TextRect("Serial No", rcCell, 1, 1);
            else if (nTableCol == 5)
                Draw_TextRect("Appliance\nSecured", rcCell, 1, 1);
            else if (nTableCol == 6)
                Draw_TextRect("Isolation Value\nFitted", rcCell, 1, 1);
            else if (nTableCol == 7)
                Draw_TextRect("Flue\nType", rcCell, 1, 1);

            fOffsetX1 = fOffsetX1 + fTableColWidths[nTableCol];
        }

        // Data rows start directly below the 0.85-high header row.
        fTableOffY1 = fTableOffY1 + 0.85f;

        // The background covers all five data rows: 5 × 0.49 = 2.45.
        Rectangle rcTable1Background = PrintCalculateOffset(fTableOffX1, fTableOffY1, fTableWidth1, 2.45f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcTable1Background);

        // Filling the background set the stroke to the stripe colour and width 0, so the line
        // style has to be set again before any grid lines are drawn.
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        float fTableOffY1_1 = fTableOffY1;

        // Rows 1..5 map to the sections GasApplianceDetails1..5. Both tables iterate the same
        // sections, so they must keep the same row count.
        for (int i = 0; i < 5; i++) {
            int nSet = i + 1;

            String szSIRSection = "GasApplianceDetails" + nSet;

            String szValue = "";

            // Only odd rows (the 2nd and 4th) get the alternate stripe colour; even rows keep the
            // full-table background painted above.
            if (m_bPrintStriped && i % 2 != 0) {
                Rectangle rcTable1BackgroundAlt = PrintCalculateOffset(fTableOffX1, fTableOffY1_1,
                        fTableWidth1, 0.49f);

                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rcTable1BackgroundAlt);

                Draw_SetLineWidth(0.5f);
                // This restores the normal line colour even in economy mode, so grid lines on
                // striped rows are drawn in m_clrLineColour rather than black, while the dash
                // pattern is kept.
                Draw_SetStrokeColor(m_clrLineColour);
            }

            float fOffsetX1_1 = fTableOffX1;

            for (int nCol = 0; nCol < 8; nCol++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                String bApplianceNotSafe_Value = m_XmlCert.CertificateRead(szSIRSection, "ApplianceSafe");
                // Every cell of an appliance whose ApplianceSafe value is "No" (any case) is
                // printed in the warning colour when warnings are enabled. The check is repeated
                // per cell because the colour has to be set before each cell's text is drawn.
                if (m_bPrintWarnings1 && bApplianceNotSafe_Value.equalsIgnoreCase("No")) {
                    Draw_SetTextColor(m_clrTextWarningColour);
                } else {
                    Draw_SetTextColor(m_clrTextColour);
                }

                Rectangle rcCell = PrintCalculateOffset(fOffsetX1_1, fTableOffY1_1, fTableColWidths[nCol],
                        0.49f);

                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());
                Draw_SetLineWidth(0.5f);
                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());

                if (nCol == 7) {
                    Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(), rcCell.getLeft()
                            + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                }

                // Only the last of the five rows draws a bottom edge, closing the table; the other
                // rows rely on the next row's top edge.
                if (i == 4) {
                    Draw_Line(rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom(),
                            rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                }

                if (nCol == 0)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "Item");

                else if (nCol == 1)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "ApplianceType");

                else if (nCol == 2)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "Make");

                else if (nCol == 3)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "Model");

                else if (nCol == 4)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "SerialNo");

                else if (nCol == 5)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "ApplianceSecured");

                else if (nCol == 6)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "IsolationValve");

                else
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "FlueType");

                // The item number and the short yes/no style columns are centred in one line,
                // while the free-text columns (type, make, model, serial) wrap inside the cell,
                // inset by 0.1 on the left.
                if (nCol != 1 && nCol != 2 && nCol != 3 && nCol != 4) {

                    Draw_TextRect(szValue, rcCell, 1, 1);
                } else {
                    Rectangle rcCellWrap0 = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rcCell);

                    Draw_TextMultiLine(szValue, rcCellWrap0, 0, 1);
                }

                fOffsetX1_1 = fOffsetX1_1 + fTableColWidths[nCol];
            }

            fTableOffY1_1 = fTableOffY1_1 + 0.49f;
        }

        // The second table reuses fTableColWidths with nine fixed columns, overwriting the first
        // table's widths, so the first table must be fully drawn before this point.
        float fTableOffX2 = 0.05f, fTableOffY2 = 11.05f, fTableWidth2;

        fTableColWidths[0] = 0.55f;
        fTableColWidths[1] = 3.25f;
        fTableColWidths[2] = 2.9f;
        fTableColWidths[3] = 2.0f;
        fTableColWidths[4] = 3.1f;
        fTableColWidths[5] = 2.1f;
        fTableColWidths[6] = 1.8f;
        fTableColWidths[7] = 1.5f;
        fTableColWidths[8] = 1.7f;

        fTableWidth2 = 0;

        for (int nTableCol = 0; nTableCol < 9; nTableCol++) {
            fTableWidth2 = fTableWidth2 + fTableColWidths[nTableCol];
        }

        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack, 8.0f * 1.0f);
        Draw_SetTextColor(this.m_clrTextColour);

        fOffsetX1 = fTableOffX2;

        for (int nTableCol = 0; nTableCol < 9; nTableCol++) {
            Rectangle rcCell = PrintCalculateOffset(fOffsetX1, fTableOffY2, fTableColWidths[nTableCol], 1.2f);

            // The last column, "Appliance Safe To Use", is emphasised with a 1.5-wide line. The
            // width is not reset within the header loop, because this is the final iteration.
            if (nTableCol == 8) // last column
                Draw_SetLineWidth(1.5f);

            Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());
            Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());

            if (nTableCol == 8) {
                Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
            }

            // Headers
            if (nTableCol == 1)
                Draw_TextRect("Operating Pressure\nin mbar or\nheat input in kW", rcCell, 1, 1);
            else if (nTableCol == 2)
                Draw_TextRect("Safety Devices(s)\nCorrect Operation", rcCell, 1, 1);
            else if (nTableCol == 3)
                Draw_TextRect("Ventilation Provision\nSatisfactory", rcCell, 1, 1);
            else if (nTableCol == 4)
                Draw_TextRect("Visual Condition of\nFlue and Termination\nSatisfactory", rcCell, 1, 1);
            else if (nTableCol == 5)
                Draw_TextRect("Flue\nPerformance\nTest", rcCell, 1, 1);
            else if (nTableCol == 6)
                Draw_TextRect("Appliance\nServiced", rcCell, 1, 1);
            else if (nTableCol == 7)
                Draw_TextRect("Spillage\nCheck", rcCell, 1, 1);
            else if (nTableCol == 8)
                Draw_TextRect("Appliance\nSafe To Use", rcCell, 1, 1);

            fOffsetX1 = fOffsetX1 + fTableColWidths[nTableCol];
        }

        // 12.25 is the header top (11.05) plus the header height (1.2), so the data rows start
        // directly below the header.
        float fTableOffY2_1 = 12.25f;

        // The background covers all five data rows: 5 × 0.5 = 2.5.
        Rectangle rcTable2Background = PrintCalculateOffset(fTableOffX2, fTableOffY2_1, fTableWidth2, 2.5f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcTable2Background);

        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        float fTableOffY2_2 = fTableOffY2_1;

        for (int i = 0; i < 5; i++) {
            int nSet = i + 1;

            String szSIRSection = "GasApplianceDetails" + nSet;

            String szValue = "";

            if (m_bPrintStriped && i % 2 != 0) {
                Rectangle rcTable2BackgroundAlt = PrintCalculateOffset(fTableOffX2, fTableOffY2_2,
                        fTableWidth2, 0.5f);

                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rcTable2BackgroundAlt);

                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            float fOffsetX2_2 = fTableOffX2;

            for (int nCol = 0; nCol < 9; nCol++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                String bApplianceNotSafe_Value = m_XmlCert.CertificateRead(szSIRSection, "ApplianceSafe");
                if (m_bPrintWarnings1 && bApplianceNotSafe_Value.equalsIgnoreCase("No")) {
                    Draw_SetTextColor(m_clrTextWarningColour);
                } else {
                    Draw_SetTextColor(m_clrTextColour);
                }

                Rectangle rcCell = PrintCalculateOffset(fOffsetX2_2, fTableOffY2_2, fTableColWidths[nCol],
                        0.5f);

                // The 1.5 width applies only to the vertical edges of the last column. The top
                // edge is always drawn at 0.5, and the bottom edge of the last row inherits
                // whichever width was set last.
                if (nCol == 8) // last column
                    Draw_SetLineWidth(1.5f);
                else
                    Draw_SetLineWidth(0.5f);

                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());

                Draw_SetLineWidth(0.5f);

                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());

                if (nCol == 8) {
                    Draw_SetLineWidth(1.5f);
                    Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(), rcCell.getLeft()
                            + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                }

                // In the final row the bottom line of column 8 is still drawn at 1.5, because the
                // width set for its right edge remains in effect.
                if (i == 4) {
                    Draw_Line(rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom(),
                            rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                }

                if (nCol == 0)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "Item");

                else if (nCol == 1)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "OperatingPressure");

                else if (nCol == 2)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "CorrectOperation");

                else if (nCol == 3)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "VentilationProvision");

                else if (nCol == 4)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "FlueAndTermination");

                else if (nCol == 5)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "FluePerformanceTest");

                else if (nCol == 6)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "ApplianceServiced");

                else if (nCol == 7)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "SpillageCheck");

                else if (nCol == 8)
                    szValue = m_XmlCert.CertificateRead(szSIRSection, "ApplianceSafe");

                else
                    szValue = bApplianceNotSafe_Value;

                Draw_TextRect(szValue, rcCell, 1, 1);

                fOffsetX2_2 = fOffsetX2_2 + fTableColWidths[nCol];
            }

            fTableOffY2_2 = fTableOffY2_2 + 0.5f;
        }

        // Auto "N/A" is switched on only around the checks, pressures and work-details tags, and
        // switched off around everything else. Any tag added here will therefore share this
        // behaviour.
        m_bPrintAutoNA = true;

        String szTmpCheck = m_XmlCert.CertificateRead("Main", "OtherChecks");

        Draw_TickTag("%12%", szTmpCheck, 0);
        Draw_TickTag("%13%", szTmpCheck, 1);
        Draw_TickTag("%14%", szTmpCheck, 2);
        Draw_TickTag("%15%", szTmpCheck, 3);

        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "OperatingPressure"));
        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "LockupPressure"));

        Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "DetailsOfWork"));

        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "DetailsOfRemedial"));

        m_bPrintAutoNA = false;

        // GET: CompanyName
        String szCompanyName = "";
        szCompanyName = m_XmlCert.CertificateRead("Organisation1", "Name");

        szTmp = m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (!szTmp.equals("")) {
            if (!szCompanyName.equals(""))
                szCompanyName = szCompanyName + "\n";
            szCompanyName = szCompanyName + szTmp;
        }

        szTmp = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szTmp.equals("")) {
            if (!szCompanyName.equals(""))
                szCompanyName = szCompanyName + "\n";
            szCompanyName = szCompanyName + szTmp;
        }

        szTmp = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szTmp.equals("")) {
            if (!szCompanyName.equals(""))
                szCompanyName = szCompanyName + "\n";
            szCompanyName = szCompanyName + szTmp;
        }

        Draw_TextTag("%20%", szCompanyName);

        Draw_TextTag("%21%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
        // Tag %23% is filled from the engineer's gas ID below, not from the organisation, which is
        // why the numbering skips here.
        Draw_TextTag("%24%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        ItemEngineer engData = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%25%", engData.szName);
        Draw_TextTag("%23%", engData.szGasIDNo);

        // An engineer recorded as "N/A" gets "N/A" printed in both the signature and date slots.
        // An empty name leaves both slots blank, and no signature file is looked up.
        if (engData.szName.equals("N/A")) {
            Draw_TextTag("%26%", "N/A");
            Draw_TextTag("%27%", "N/A");
        } else {
            if (!engData.szName.equals("")) {
                // The signature image is located by the engineer's name, so renaming an engineer
                // detaches their stored signature.
                Draw_Signature("%26%", engData.szName + ".signature");
                Draw_TextTag("%27%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
            }
        }

        String szReceivedName = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%28%", szReceivedName);

        String szDateCreated = m_XmlCert.CertificateRead("Certificates", "DateCreated");

        // Template certificates keep the recipient signature under templates/, and others under
        // certificates/. Both are keyed by DateCreated, which therefore acts as the certificate's
        // file identifier.
        if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1")) {
            Draw_Signature("%29%", "templates/" + szDateCreated + ".signature");
        } else
            Draw_Signature("%29%", "certificates/" + szDateCreated + ".signature");

        // The recipient signing date is printed only when a recipient name was entered.
        if (!szReceivedName.equals(""))
            Draw_TextTag("%30%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));

        // Auto "N/A" is left on when the method returns, so whatever is drawn after this page sees
        // it enabled.
        m_bPrintAutoNA = true;
    }
}
