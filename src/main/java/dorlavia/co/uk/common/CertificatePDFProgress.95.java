package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    public static int PRINT_MODE_ECONOMY = 2;
    Document m_Document;
    boolean m_bPrintAutoNA;
    boolean m_bPrintCertNo;
    boolean m_bPrintStriped;
    boolean m_bPrintWarnings1;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    float m_fFontSizeInput;
    int m_nPrintMode;
    Rectangle m_rcMargins;
    String m_szFontBack;
    String m_szFontInput;
    ItemCertInfo m_XmlCert = null;

    // Draws the first page of the gas installation safety report: the certificate text,
    // the appliance tables and the tick boxes.
    public void DrawCert_GasInstallationSafetyReport_Page1(ItemPrintPage oPage) {
        float[] fColumns = new float[20];
        Rectangle rcTable = new Rectangle(0.0f, 0.0f);
        int nGasAppliances = 4;
        if (this.m_bPrintCertNo) {
            // The certificate number is printed only when that option is set.
            Draw_TextTag("%CertNo%", this.m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }
        // Auto "N/A" is switched off so that empty address parts stay blank.
        this.m_bPrintAutoNA = false;
        String szName = this.m_XmlCert.CertificateRead("Certificates", "InstallationName");
        String szAddress1 = this.m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        // Address parts are joined with newlines, but only between parts that are not empty. So
        // "Name" plus an empty Address1 plus "Street" gives "Name\nStreet", with no blank line in
        // between.
        if (!szAddress1.equals("")) {
            if (!szName.equals("")) {
                szName = szName + "\n";
            }
            szName = szName + szAddress1;
        }
        String szAddress2 = this.m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szAddress2.equals("")) {
            if (!szName.equals("")) {
                szName = szName + "\n";
            }
            szName = szName + szAddress2;
        }
        String szAddress3 = this.m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szAddress3.equals("")) {
            if (!szName.equals("")) {
                szName = szName + "\n";
            }
            szName = szName + szAddress3;
        }
        Draw_TextTag("%1%", szName);
        Draw_TextTag("%2%", this.m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
        String szName2 = this.m_XmlCert.CertificateRead("Certificates", "ClientName");
        String szAddress12 = this.m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (!szAddress12.equals("")) {
            if (!szName2.equals("")) {
                szName2 = szName2 + "\n";
            }
            szName2 = szName2 + szAddress12;
        }
        String szAddress22 = this.m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szAddress22.equals("")) {
            if (!szName2.equals("")) {
                szName2 = szName2 + "\n";
            }
            szName2 = szName2 + szAddress22;
        }
        String szAddress32 = this.m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szAddress32.equals("")) {
            if (!szName2.equals("")) {
                szName2 = szName2 + "\n";
            }
            szName2 = szName2 + szAddress32;
        }
        Draw_TextTag("%3%", szName2);
        Draw_TextTag("%4%", this.m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
        fColumns[0] = 0.55f;
        fColumns[1] = 0.0f;
        fColumns[2] = 0.0f;
        fColumns[3] = 0.0f;
        fColumns[4] = 3.0f;
        fColumns[5] = 1.5f;
        fColumns[6] = 0.0f;
        fColumns[7] = 3.0f;
        float fMax2 = 0.0f;
        for (int i = 0; i < 8; i++) {
            fMax2 += fColumns[i];
        }
        // Share the remaining printable width (in cm) between the three variable columns
        float fColumnsDim = (this.m_Document.getPageSize().getWidth() - (this.m_rcMargins.getLeft() + this.m_rcMargins.getRight())
                - 28.346457f * fMax2) / 28.346457f / 3.0f;
        // Column 1 is made 0.08 cm narrower than the other two. If the fixed widths above change,
        // fColumnsDim can go negative on a narrow page, and nothing here checks for that.
        fColumns[1] = fColumnsDim - 0.08f;
        fColumns[2] = fColumnsDim;
        fColumns[3] = fColumnsDim;
        // tableDim is the full table width. It sizes both the background fill and the stripe
        // rectangles, so it has to stay equal to the sum of the eight column widths.
        float tableDim = fMax2 + (fColumns[1] + fColumns[2] + fColumns[3]);
        // Economy mode draws dashed black lines (3 on, 7 off) instead of solid lines in the line
        // colour.
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack, 8.0f);
        Draw_SetTextColor(this.m_clrTextColour);
        float fHeaderXStart = 0.05f;
        int i2 = 0;
        // Column 6 has zero width and is skipped entirely, so its "Landlord's Appliance" header
        // branch never draws and fHeaderXStart does not advance for it. Column 0 gets borders but
        // no title.
        while (i2 < 8) {
            Rectangle rcRect3 = PrintCalculateOffset(fHeaderXStart, 4.88f, fColumns[i2], 0.45f);
            if (i2 != 6) {
                // This code treats the rectangle returned by PrintCalculateOffset as left, top,
                // width and height. getRight is added to getLeft as a width, and getBottom is
                // subtracted from getTop as a height.
                Draw_Line(rcRect3.getLeft(), rcRect3.getTop(), rcRect3.getLeft(), rcRect3.getTop() - rcRect3.getBottom());
                Draw_Line(rcRect3.getLeft(), rcRect3.getTop(), rcRect3.getLeft() + rcRect3.getRight(), rcRect3.getTop());
                // Each cell draws only its left and top edges. The right edge is added on the last
                // column alone, so neighbouring cells never draw the same line twice.
                if (i2 == 7) {
                    Draw_Line(rcRect3.getLeft() + rcRect3.getRight(), rcRect3.getTop(), rcRect3.getLeft() + rcRect3.getRight(), rcRect3.getTop() - rcRect3.getBottom());
                }
                if (i2 == 1) {
                    Draw_TextRect("Location", rcRect3, 1, 1);
                } else if (i2 == 2) {
                    Draw_TextRect("Appliance Type", rcRect3, 1, 1);
                } else if (i2 == 3) {
                    Draw_TextRect("Make", rcRect3, 1, 1);
                } else if (i2 == 4) {
                    Draw_TextRect("Model", rcRect3, 1, 1);
                } else if (i2 == 5) {
                    Draw_TextRect("Flue Type", rcRect3, 1, 1);
                } else if (i2 == 6) {
                    Draw_TextRect("Landlord's Appliance", rcRect3, 1, 1);
                } else if (i2 == 7) {
                    Draw_TextRect("Appliance Inspected", rcRect3, 1, 1);
                }
                fHeaderXStart += fColumns[i2];
            }
            i2++;
        }
        // The background is 2.44 cm high, which is nGasAppliances (4) rows of 0.61 cm. It starts
        // at 5.33 cm, which is the header top of 4.88 plus its 0.45 height. Changing the row count
        // or row height means changing this height too.
        Rectangle rcGasApplianceDetailRect = PrintCalculateOffset(0.05f, 5.33f, tableDim, 2.44f);
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(this.m_clrStiped1Colour);
        Draw_SetFillColor(this.m_clrStiped1Colour);
        Draw_RectFill(rcGasApplianceDetailRect);
        // The fill above changed the stroke colour and line width, so the line style is set again
        // before any grid lines are drawn.
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        float fRowYStart = 5.33f;
        // Each appliance's fields are read under the section "GasApplianceDetails1" to
        // "GasApplianceDetails4". The index is 1-based, so i3 + 1.
        for (int i3 = 0; i3 < nGasAppliances; i3++) {
            String szPrefix = "GasApplianceDetails" + String.valueOf(i3 + 1);
            // Odd rows (the 2nd and 4th) are painted over with the second stripe colour on top of
            // the first-colour background. Even rows keep the first colour.
            if (this.m_bPrintStriped && i3 % 2 != 0) {
                Rectangle rcRect4 = PrintCalculateOffset(0.05f, fRowYStart, tableDim, 0.61f);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(this.m_clrStiped2Colour);
                Draw_SetFillColor(this.m_clrStiped2Colour);
                Draw_RectFill(rcRect4);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(this.m_clrLineColour);
            }
            float fCellXStart = 0.05f;
            for (int i4 = 0; i4 < 8; i4++) {
                if (i4 != 6) {
                    Draw_SetFontAndSize(this.m_szFontInput, this.m_fFontSizeInput);
                    String szApplianceSafe = this.m_XmlCert.CertificateRead(szPrefix, "ApplianceSafe");
                    // When warnings are on, the whole row is written in the warning colour if the
                    // appliance was marked not safe. The comparison ignores case.
                    if (this.m_bPrintWarnings1 && szApplianceSafe.equalsIgnoreCase("No")) {
                        Draw_SetTextColor(this.m_clrTextWarningColour);
                    } else {
                        Draw_SetTextColor(this.m_clrTextColour);
                    }
                    Rectangle rcRect5 = PrintCalculateOffset(fCellXStart, fRowYStart, fColumns[i4], 0.61f);
                    Draw_Line(rcRect5.getLeft(), rcRect5.getTop(), rcRect5.getLeft(), rcRect5.getTop() - rcRect5.getBottom());
                    Draw_SetLineWidth(0.5f);
                    Draw_Line(rcRect5.getLeft(), rcRect5.getTop(), rcRect5.getLeft() + rcRect5.getRight(), rcRect5.getTop());
                    if (i4 == 7) {
                        Draw_Line(rcRect5.getLeft() + rcRect5.getRight(), rcRect5.getTop(), rcRect5.getLeft() + rcRect5.getRight(), rcRect5.getTop() - rcRect5.getBottom());
                    }
                    // Only the last row (index 3) draws a bottom edge, which closes the grid. This
                    // is tied to nGasAppliances being 4.
                    if (i3 == 3) {
                        Draw_Line(rcRect5.getLeft(), rcRect5.getTop() - rcRect5.getBottom(), rcRect5.getLeft() + rcRect5.getRight(), rcRect5.getTop() - rcRect5.getBottom());
                    }
                    String szText;
                    if (i4 == 0) {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "Item");
                    } else if (i4 == 1) {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "Location");
                    } else if (i4 == 2) {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "ApplianceType");
                    } else if (i4 == 3) {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "Make");
                    } else if (i4 == 4) {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "Model");
                    } else if (i4 == 5) {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "FlueType");
                    } else if (i4 == 6) {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "LandlordsAppliance");
                    } else {
                        szText = this.m_XmlCert.CertificateRead(szPrefix, "ApplianceInspected");
                    }
                    // Location, type, make and model can be long, so they wrap with a 0.1 cm inset
                    // on each side. The other columns are centred on a single line.
                    if (i4 == 1 || i4 == 2 || i4 == 3 || i4 == 4) {
                        Draw_TextMultiLine(szText, PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcRect5), 0, 1);
                    } else {
                        Draw_TextRect(szText, rcRect5, 1, 1);
                    }
                    fCellXStart += fColumns[i4];
                }
            }
            fRowYStart += 0.61f;
        }
        // This is the second table's layout, which reuses the same array. Columns 0 to 8 total
        // 14.55 cm. With its 0.05 cm start, the table ends at 14.6 cm, just before the CO alarm
        // table at 14.75 cm.
        fColumns[0] = 0.55f;
        fColumns[1] = 1.8f;
        fColumns[2] = 2.7f;
        fColumns[3] = 1.8f;
        fColumns[4] = 1.8f;
        fColumns[5] = 2.6f;
        fColumns[6] = 1.8f;
        // Column 7 has zero width. Its header is skipped below, but the row loop still visits it
        // and draws lines of zero length at the same x as column 8.
        fColumns[7] = 0.0f;
        fColumns[8] = 1.5f;
        int nColumns3 = 9;
        float fMax3 = 0.0f;
        for (int i5 = 0; i5 < 9; i5++) {
            fMax3 += fColumns[i5];
        }
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack, 8.0f);
        Draw_SetTextColor(this.m_clrTextColour);
        float fHeaderXStart2 = 0.05f;
        int i6 = 0;
        while (i6 < nColumns3) {
            Rectangle rcRect6 = PrintCalculateOffset(fHeaderXStart2, 8.47f, fColumns[i6], 1.3f);
            if (i6 != 7) {
                // The "Appliance Safe To Use" column is outlined at 1.5 pt so it stands out from
                // the other columns.
                if (i6 == 8) {
                    Draw_SetLineWidth(1.5f);
                }
                Draw_Line(rcRect6.getLeft(), rcRect6.getTop(), rcRect6.getLeft(), rcRect6.getTop() - rcRect6.getBottom());
                Draw_Line(rcRect6.getLeft(), rcRect6.getTop(), rcRect6.getLeft() + rcRect6.getRight(), rcRect6.getTop());
                if (i6 == 8) {
                    Draw_Line(rcRect6.getLeft() + rcRect6.getRight(), rcRect6.getTop(), rcRect6.getLeft() + rcRect6.getRight(), rcRect6.getTop() - rcRect6.getBottom());
                }
                if (i6 == 1) {
                    Draw_TextRect("Combustion\nAnalyser\nReading", rcRect6, 1, 1);
                } else if (i6 == 2) {
                    Draw_TextRect("Operating Pressure\nin mbar or\nheat input in kW", rcRect6, 1, 1);
                } else if (i6 == 3) {
                    Draw_TextRect("Safety Devices(s)\nCorrect Operation", rcRect6, 1, 1);
                } else if (i6 == 4) {
                    Draw_TextRect("Ventilation Provision\nSatisfactory", rcRect6, 1, 1);
                } else if (i6 == 5) {
                    Draw_TextRect("Visual Condition of\nFlue and Termination\nSatisfactory", rcRect6, 1, 1);
                } else if (i6 == 6) {
                    Draw_TextRect("Flue\nPerformance\nTest", rcRect6, 1, 1);
                } else if (i6 == 7) {
                    Draw_TextRect("Appliance\nServiced", rcRect6, 1, 1);
                } else if (i6 == 8) {
                    Draw_TextRect("Appliance\nSafe To Use", rcRect6, 1, 1);
                }
                fHeaderXStart2 += fColumns[i6];
            }
            i6++;
        }
        // The height is 2.48 cm, which is 4 rows of 0.62 cm. The start of 9.77 cm is the header
        // top of 8.47 plus its 1.3 height.
        Rectangle rcGasApplianceDetailRect2 = PrintCalculateOffset(0.05f, 9.77f, fMax3, 2.48f);
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(this.m_clrStiped1Colour);
        Draw_SetFillColor(this.m_clrStiped1Colour);
        Draw_RectFill(rcGasApplianceDetailRect2);
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        float fTable3DimSize2 = 9.77f;
        for (int i7 = 0; i7 < nGasAppliances; i7++) {
            String szPrefix2 = "GasApplianceDetails" + String.valueOf(i7 + 1);
            if (this.m_bPrintStriped && i7 % 2 != 0) {
                Rectangle rcRect8 = PrintCalculateOffset(0.05f, fTable3DimSize2, fMax3, 0.62f);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(this.m_clrStiped2Colour);
                Draw_SetFillColor(this.m_clrStiped2Colour);
                Draw_RectFill(rcRect8);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(this.m_clrLineColour);
            }
            float fCellXStart2 = 0.05f;
            for (int i8 = 0; i8 < nColumns3; i8++) {
                Draw_SetFontAndSize(this.m_szFontInput, this.m_fFontSizeInput);
                String szApplianceSafe2 = this.m_XmlCert.CertificateRead(szPrefix2, "ApplianceSafe");
                if (this.m_bPrintWarnings1 && szApplianceSafe2.equalsIgnoreCase("No")) {
                    Draw_SetTextColor(this.m_clrTextWarningColour);
                } else {
                    Draw_SetTextColor(this.m_clrTextColour);
                }
                Rectangle rcRect9 = PrintCalculateOffset(fCellXStart2, fTable3DimSize2, fColumns[i8], 0.62f);
                // Only the left edge of column 8 is drawn thick. The width is reset to 0.5 so the
                // top edge stays thin, then set to 1.5 again for the right edge.
                if (i8 == 8) {
                    Draw_SetLineWidth(1.5f);
                } else {
                    Draw_SetLineWidth(0.5f);
                }
                Draw_Line(rcRect9.getLeft(), rcRect9.getTop(), rcRect9.getLeft(), rcRect9.getTop() - rcRect9.getBottom());
                Draw_SetLineWidth(0.5f);
                Draw_Line(rcRect9.getLeft(), rcRect9.getTop(), rcRect9.getLeft() + rcRect9.getRight(), rcRect9.getTop());
                if (i8 == 8) {
                    Draw_SetLineWidth(1.5f);
                    Draw_Line(rcRect9.getLeft() + rcRect9.getRight(), rcRect9.getTop(), rcRect9.getLeft() + rcRect9.getRight(), rcRect9.getTop() - rcRect9.getBottom());
                }
                // The bottom edge is drawn with whatever width was last set, which is 1.5 for
                // column 8 and 0.5 for the rest.
                if (i7 == 3) {
                    Draw_Line(rcRect9.getLeft(), rcRect9.getTop() - rcRect9.getBottom(), rcRect9.getLeft() + rcRect9.getRight(), rcRect9.getTop() - rcRect9.getBottom());
                }
                Draw_TextRect(i8 == 0 ? this.m_XmlCert.CertificateRead(szPrefix2, "Item") : i8 == 1 ? this.m_XmlCert.CertificateRead(szPrefix2, "CombustionReading") : i8 == 2 ? this.m_XmlCert.CertificateRead(szPrefix2, "OperatingPressure") : i8 == 3 ? this.m_XmlCert.CertificateRead(szPrefix2, "CorrectOperation") : i8 == 4 ? this.m_XmlCert.CertificateRead(szPrefix2, "VentilationProvision") : i8 == 5 ? this.m_XmlCert.CertificateRead(szPrefix2, "FlueAndTermination") : i8 == 6 ? this.m_XmlCert.CertificateRead(szPrefix2, "FluePerformanceTest") : i8 == 7 ? this.m_XmlCert.CertificateRead(szPrefix2, "ApplianceServiced") : i8 == 8 ? this.m_XmlCert.CertificateRead(szPrefix2, "ApplianceSafe") : szApplianceSafe2, rcRect9, 1, 1);
                fCellXStart2 += fColumns[i8];
            }
            fTable3DimSize2 += 0.62f;
        }
        // The CO alarm table sits to the right of the second table and shares its header and row
        // heights (8.47, 1.3, 9.77, 0.62). Its three columns are 4.2 cm wide in total.
        float fAlarmHeaderXStart = 14.75f;
        fColumns[0] = 1.5f;
        fColumns[1] = 1.1f;
        fColumns[2] = 1.6f;
        int nColumns4 = 3;
        float fAlarmTableWidth = 0.0f;
        for (int i9 = 0; i9 < 3; i9++) {
            fAlarmTableWidth += fColumns[i9];
        }
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack, 8.0f);
        Draw_SetTextColor(this.m_clrTextColour);
        for (int i10 = 0; i10 < nColumns4; i10++) {
            Rectangle rcRect10 = PrintCalculateOffset(fAlarmHeaderXStart, 8.47f, fColumns[i10], 1.3f);
            Draw_Line(rcRect10.getLeft(), rcRect10.getTop(), rcRect10.getLeft(), rcRect10.getTop() - rcRect10.getBottom());
            Draw_Line(rcRect10.getLeft(), rcRect10.getTop(), rcRect10.getLeft() + rcRect10.getRight(), rcRect10.getTop());
            if (i10 == 2) {
                Draw_Line(rcRect10.getLeft() + rcRect10.getRight(), rcRect10.getTop(), rcRect10.getLeft() + rcRect10.getRight(), rcRect10.getTop() - rcRect10.getBottom());
            }
            if (i10 == 0) {
                Draw_TextRect("CO alarm\nfitted", rcRect10, 1, 1);
            } else if (i10 == 1) {
                Draw_TextRect("Is CO alarm\nin date", rcRect10, 1, 1);
            } else if (i10 == 2) {
                Draw_TextRect("Testing of CO\nalarm satisfactory", rcRect10, 1, 1);
            }
            fAlarmHeaderXStart += fColumns[i10];
        }
        Rectangle rcAlarmAppliancesRect = PrintCalculateOffset(14.75f, 9.77f, fAlarmTableWidth, 2.48f);
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(this.m_clrStiped1Colour);
        Draw_SetFillColor(this.m_clrStiped1Colour);
        Draw_RectFill(rcAlarmAppliancesRect);
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        float fTable2x3DimStart2 = 9.77f;
        for (int i11 = 0; i11 < nGasAppliances; i11++) {
            float fAlarmCellXStart = 14.75f;
            String szPrefix3 = "GasApplianceDetails" + String.valueOf(i11 + 1);
            if (this.m_bPrintStriped && i11 % 2 != 0) {
                Rectangle rcRect11 = PrintCalculateOffset(14.75f, fTable2x3DimStart2, fAlarmTableWidth, 0.62f);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(this.m_clrStiped2Colour);
                Draw_SetFillColor(this.m_clrStiped2Colour);
                Draw_RectFill(rcRect11);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(this.m_clrLineColour);
            }
            for (int i12 = 0; i12 < nColumns4; i12++) {
                Draw_SetFontAndSize(this.m_szFontInput, this.m_fFontSizeInput);
                String szApplianceSafe3 = this.m_XmlCert.CertificateRead(szPrefix3, "ApplianceSafe");
                if (this.m_bPrintWarnings1 && szApplianceSafe3.equalsIgnoreCase("No")) {
                    Draw_SetTextColor(this.m_clrTextWarningColour);
                } else {
                    Draw_SetTextColor(this.m_clrTextColour);
                }
                Rectangle rcRect12 = PrintCalculateOffset(fAlarmCellXStart, fTable2x3DimStart2, fColumns[i12], 0.62f);
                Draw_Line(rcRect12.getLeft(), rcRect12.getTop(), rcRect12.getLeft(), rcRect12.getTop() - rcRect12.getBottom());
                Draw_Line(rcRect12.getLeft(), rcRect12.getTop(), rcRect12.getLeft() + rcRect12.getRight(), rcRect12.getTop());
                if (i12 == 2) {
                    Draw_Line(rcRect12.getLeft() + rcRect12.getRight(), rcRect12.getTop(), rcRect12.getLeft() + rcRect12.getRight(), rcRect12.getTop() - rcRect12.getBottom());
                }
                if (i11 == 3) {
                    Draw_Line(rcRect12.getLeft(), rcRect12.getTop() - rcRect12.getBottom(), rcRect12.getLeft() + rcRect12.getRight(), rcRect12.getTop() - rcRect12.getBottom());
                }
                // This starts as the ApplianceSafe value. All three columns overwrite it, so it
                // only shows if a fourth column is added without its own field.
                String szSubstitution = szApplianceSafe3;
                if (i12 == 0) {
                    szSubstitution = this.m_XmlCert.CertificateRead(szPrefix3, "COAlarmFitted");
                } else if (i12 == 1) {
                    szSubstitution = this.m_XmlCert.CertificateRead(szPrefix3, "COAlarmInDate");
                } else if (i12 == 2) {
                    szSubstitution = this.m_XmlCert.CertificateRead(szPrefix3, "COAlarmSatisfactory");
                }
                Draw_TextRect(szSubstitution, rcRect12, 1, 1);
                fAlarmCellXStart += fColumns[i12];
            }
            fTable2x3DimStart2 += 0.62f;
        }
        // Auto "N/A" is switched on only while the tick boxes and the two free-text details are
        // drawn. It is switched off again for the names, addresses and signatures.
        this.m_bPrintAutoNA = true;
        String szMeterInstallation = this.m_XmlCert.CertificateRead("Main", "MeterInstallation");
        // Each tick tag is given the same stored value plus the index of the option it stands for:
        // 0 to 4 for the meter installation and 0 to 7 for the pipework.
        Draw_TickTag("%5%", szMeterInstallation, 0);
        Draw_TickTag("%6%", szMeterInstallation, 1);
        Draw_TickTag("%7%", szMeterInstallation, 2);
        Draw_TickTag("%8%", szMeterInstallation, 3);
        Draw_TickTag("%9%", szMeterInstallation, 4);
        String szInstallationPipework = this.m_XmlCert.CertificateRead("Main", "InstallationPipework");
        Draw_TickTag("%10%", szInstallationPipework, 0);
        Draw_TickTag("%11%", szInstallationPipework, 1);
        Draw_TickTag("%12%", szInstallationPipework, 2);
        Draw_TickTag("%13%", szInstallationPipework, 3);
        Draw_TickTag("%14%", szInstallationPipework, 4);
        Draw_TickTag("%15%", szInstallationPipework, 5);
        Draw_TickTag("%16%", szInstallationPipework, 6);
        Draw_TickTag("%17%", szInstallationPipework, 7);
        Draw_TextTag("%18%", this.m_XmlCert.CertificateRead("Main", "DetailsOfWork"));
        Draw_TextTag("%19%", this.m_XmlCert.CertificateRead("Main", "DetailsOfRemedial"));
        this.m_bPrintAutoNA = false;
        String szCompanyName = this.m_XmlCert.CertificateRead("Organisation1", "Name");
        String szAddress13 = this.m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (!szAddress13.equals("")) {
            if (!szCompanyName.equals("")) {
                szCompanyName = szCompanyName + "\n";
            }
            szCompanyName = szCompanyName + szAddress13;
        }
        String szAddress23 = this.m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szAddress23.equals("")) {
            if (!szCompanyName.equals("")) {
                szCompanyName = szCompanyName + "\n";
            }
            szCompanyName = szCompanyName + szAddress23;
        }
        String szAddress33 = this.m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szAddress33.equals("")) {
            if (!szCompanyName.equals("")) {
                szCompanyName = szCompanyName + "\n";
            }
            szCompanyName = szCompanyName + szAddress33;
        }
        Draw_TextTag("%20%", szCompanyName);
        Draw_TextTag("%21%", this.m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%22%", this.m_XmlCert.CertificateRead("Organisation1", "GasNo"));
        Draw_TextTag("%24%", this.m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        // The engineer's name and ID are always printed. An engineer named "N/A" gets "N/A" in the
        // signature and date boxes instead of a signature. An empty name leaves both boxes blank.
        ItemEngineer oEngineer2 = this.m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%25%", oEngineer2.szName);
        Draw_TextTag("%23%", oEngineer2.szGasIDNo);
        if (oEngineer2.szName.equals("N/A")) {
            Draw_TextTag("%26%", "N/A");
            Draw_TextTag("%27%", "N/A");
        } else if (!oEngineer2.szName.equals("")) {
            // The signature file is looked up by the engineer's name with ".signature" appended.
            Draw_Signature("%26%", oEngineer2.szName + ".signature");
            Draw_TextTag("%27%", Common.GetDateUK(this.m_XmlCert.CertificateRead("Main", "DateSign1")));
        }
        String szReceivedName = this.m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%28%", szReceivedName);
        // The customer signature file is named from the DateCreated value. It is read from
        // "templates/" when the certificate's Template field is "1", otherwise from
        // "certificates/".
        String szFileName = this.m_XmlCert.CertificateRead("Certificates", "DateCreated");
        if (this.m_XmlCert.CertificateRead("Certificates", "Template").equals("1")) {
            Draw_Signature("%29%", "templates/" + szFileName + ".signature");
        } else {
            Draw_Signature("%29%", "certificates/" + szFileName + ".signature");
        }
        // The second signing date is printed only when a receiving name was entered.
        if (!szReceivedName.equals("")) {
            Draw_TextTag("%30%", Common.GetDateUK(this.m_XmlCert.CertificateRead("Main", "DateSign2")));
        }
        // Auto "N/A" is left switched on when this method returns.
        this.m_bPrintAutoNA = true;
    }
}
