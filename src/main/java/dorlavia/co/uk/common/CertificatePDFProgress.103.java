package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    public static int				PRINT_MODE_ECONOMY	= 2;

    Rectangle m_rcMargins;
    Document										m_Document;
    ItemCertInfo								m_XmlCert = null;

    int													m_nPrintMode;

    boolean											m_bPrintStriped;
    boolean											m_bPrintWarnings1;
    boolean											m_bPrintAutoNA;
    boolean											m_bPrintCertNo;

    CMYKColor										m_clrStiped1Colour;
    CMYKColor										m_clrStiped2Colour;
    CMYKColor										m_clrLineColour;
    CMYKColor										m_clrTextColour;
    CMYKColor										m_clrTextWarningColour;

    CMYKColor										m_clrHeaderColour2;
    CMYKColor										m_clrHeaderTextColour;

    String											m_szFontHeading;
    float												m_fFontSizeHeading;
    String											m_szFontInput;
    float												m_fFontSizeInput;
    String											m_szFontBack;

    /**
     * Draws page 1 of the gas catering safety record. All positions and sizes are in centimetres.
     * A rectangle from PrintCalculateOffset is used as left, top, width and height: lines run from
     * getTop() down to getTop() - getBottom(), and from getLeft() across to getLeft() +
     * getRight().
     */
    public void DrawCert_GasCateringSafetyRecord_Page1(ItemPrintPage Cert_Box) {
        float xLineOffset;
        float yLineOffset;
        float xTextOffset;
        float w;
        float[] aColWidths;
        int nColCount;
        int i;
        int j;
        String szText;
        Rectangle rcCalc, rcCalc2;
        String szPrefix;
        String szTemp;

        // rectangle objects
        rcCalc = new Rectangle(0.0f, 0.0f);

        if (m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }

        // Auto N/A is switched off for the organisation, installation and client blocks and back
        // on for the tables, so the flag must be set before the matching Draw_TextTag calls.
        m_bPrintAutoNA = false;
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Organisation1", "Name"));
        // Address lines are joined with a newline only between non-empty parts. Blank lines are
        // skipped, and if every part is empty the tag gets an empty string.
        szText = m_XmlCert.CertificateRead("Organisation1", "Address1");
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        Draw_TextTag("%2%", szText);
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));

        szText = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        Draw_TextTag("%8%", szText);
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Certificates", "InstallationTelephone"));

        szText = m_XmlCert.CertificateRead("Certificates", "ClientName");
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        szTemp = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szTemp.equals("")) {
            if (!szText.equals("")) {
                szText += "\n";
            }
            szText += szTemp;
        }
        Draw_TextTag("%11%", szText);
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Certificates", "ClientTelephone"));

        m_bPrintAutoNA = true;

        // Gas Appliances section
        // Heading Row
        nColCount = 21 - 1;
        aColWidths = new float[nColCount];
        aColWidths[0] = 0.5f;
        aColWidths[1] = 3.6f;
        aColWidths[2] = 3.6f;
        aColWidths[3] = 2.75f;
        aColWidths[4] = 1.0f;
        aColWidths[5] = 1.0f;
        aColWidths[6] = 1.0f;
        aColWidths[7] = 1.0f;
        aColWidths[8] = 1.0f;
        aColWidths[9] = 1.0f;
        aColWidths[10] = 1.0f;
        aColWidths[11] = 1.0f;
        aColWidths[12] = 1.0f;
        aColWidths[13] = 1.0f;
        aColWidths[14] = 1.0f;
        aColWidths[15] = 1.0f;
        aColWidths[16] = 1.0f;
        aColWidths[17] = 1.0f;
        aColWidths[18] = 1.0f;
        aColWidths[19] = 1.10f;
        // Total appliance table width is 0.5 + 3.6 + 3.6 + 2.75 + 15 × 1.0 + 1.10 = 26.55 cm. It
        // is reused for the row background and stripes, so change it together with the column
        // widths.
        w = 0.0f;
        for (i = 0; i < nColCount; i++) {
            w += aColWidths[i];
        }

        // Economy mode draws grid lines dashed and black; otherwise they are solid in the
        // configured line colour.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        xLineOffset = 0.05f;
        yLineOffset = 6.3f;
        Draw_SetFontAndSize(m_szFontBack, 8.0f);
        Draw_SetTextColor(m_clrTextColour);
        for (i = 0; i < nColCount; i++) {
            rcCalc = PrintCalculateOffset(xLineOffset, yLineOffset, aColWidths[i], 2.8f);
            // Draw heading cell borders, the last column with a thicker line
            if (i == nColCount - 1) {
                Draw_SetLineWidth(1.5f);
            }
            Draw_Line(rcCalc.getLeft(), rcCalc.getTop(), rcCalc.getLeft(), rcCalc.getTop() - rcCalc.getBottom());
            Draw_Line(rcCalc.getLeft(), rcCalc.getTop(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop());
            if (i == nColCount - 1) {
                Draw_Line(rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop() - rcCalc.getBottom());
            }
            // Columns 4 to 19 hold rotated headings, so their text area is nudged down 0.03 and
            // shortened by 0.1.
            if (i >= 4 && i <= 19) {
                // Adjust the area for the vertical header text
                rcCalc = PrintCalculateIncrease(0, 0.03f, 0, -0.1f, rcCalc);
            }

            switch (i) {
                case 1:
                    Draw_TextRect("Make", rcCalc, 1, 1);
                    break;
                case 2:
                    Draw_TextRect("Model/Type", rcCalc, 1, 1);
                    break;
                case 3:
                    Draw_TextRect("Serial No.", rcCalc, 1, 1);
                    break;
                case 4:
                    Draw_TextVert("Appliance Isolation\nValve Fitted", rcCalc, 8.0f);
                    break;
                case 5:
                    Draw_TextVert("Correct Pipework\nAnd Gas Hose On\nAppliance", rcCalc, 8.0f);
                    break;
                case 6:
                    Draw_TextVert("Gas Restraint Fitted", rcCalc, 8.0f);
                    break;
                case 7:
                    Draw_TextVert("Fsd Fitted And\nWorking On All\nBurners", rcCalc, 8.0f);
                    break;
                case 8:
                    Draw_TextVert("Gas Tightness Test", rcCalc, 8.0f);
                    break;
                case 9:
                    Draw_TextVert("Gas Working\nPressure Mb", rcCalc, 8.0f);
                    break;
                case 10:
                    Draw_TextVert("Gas Burner\nPressure Mb", rcCalc, 8.0f);
                    break;
                case 11:
                    Draw_TextVert("Signs of Spillage", rcCalc, 8.0f);
                    break;
                case 12:
                    Draw_TextVert("Co Reading In Ppm\n(Working Area)", rcCalc, 8.0f);
                    break;
                case 13:
                    Draw_TextVert("Co2 Reading In Ppm\n(Average Of 3 Points)", rcCalc, 8.0f);
                    break;
                case 14:
                    Draw_TextVert("Co2 Centre Of\nKitchen In Ppm", rcCalc, 8.0f);
                    break;
                case 15:
                    Draw_TextVert("Ventilation\nFree Air Space\n(Cm2)", rcCalc, 8.0f);
                    break;
                case 16:
                    Draw_TextVert("Flame Picture", rcCalc, 8.0f);
                    break;
                case 17:
                    Draw_TextVert("Canopy Interlocked\nCheck Baffles/Filters", rcCalc, 8.0f);
                    break;
                case 18:
                    Draw_TextVert("Remedial Work\nRequired", rcCalc, 8.0f);
                    break;
                case 19:
                    Draw_TextVert("Appliance Safe\nTo Use", rcCalc, 8.0f);
                    break;
            }

            xLineOffset += aColWidths[i];
        }
        // The data rows start where the 2.8 cm heading row ends: 6.3 + 2.8 = 9.1.
        yLineOffset = 9.1f;

        // Data Row Background
        rcCalc = PrintCalculateOffset(0.05f, yLineOffset, w, 3.3000002f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcCalc);

        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        // Six appliance rows are read from GasApplianceDetails1 to GasApplianceDetails6; the row
        // number shown in column 0 is i + 1.
        for (i = 0; i < 6; i++) {
            szPrefix = "GasApplianceDetails" + Integer.toString(i + 1);
            // Draw stripe?
            if (m_bPrintStriped) {
                // Odd rows (the 2nd, 4th and 6th) get the second stripe colour over the
                // first-colour background filled above.
                if ((i % 2) != 0) {
                    rcCalc = PrintCalculateOffset(0.05f, yLineOffset, w, 0.55f);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcCalc);
                    Draw_SetLineWidth(0.5f);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }
            xTextOffset = 0.05f;
            // Draw row data
            for (j = 0; j < nColCount; j++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                // Draw row text black or red
                szTemp = m_XmlCert.CertificateRead(szPrefix, "ApplianceSafeToUse");
                if (m_bPrintWarnings1 && szTemp.equalsIgnoreCase("No")) {
                    Draw_SetTextColor(m_clrTextWarningColour);
                } else {
                    Draw_SetTextColor(m_clrTextColour);
                }
                rcCalc = PrintCalculateOffset(xTextOffset, yLineOffset, aColWidths[j], 0.55f);
                // The left edge of the last column is drawn thick. The width is set back to 0.5
                // before the horizontal line, so only the vertical edges are heavy.
                if(j == nColCount - 1) {
                    Draw_SetLineWidth(1.5f);
                } else {
                    Draw_SetLineWidth(0.5f);
                }
                Draw_Line(rcCalc.getLeft(), rcCalc.getTop(), rcCalc.getLeft(), rcCalc.getTop() - rcCalc.getBottom());
                Draw_SetLineWidth(0.5f);
                Draw_Line(rcCalc.getLeft(), rcCalc.getTop(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop());
                if(j == nColCount -1) {
                    Draw_SetLineWidth(1.5f);
                    Draw_Line(rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop() - rcCalc.getBottom());
                }
                // Only the last row (i == 5) draws its bottom edge. Each other row's bottom is the
                // next row's top line.
                if(i == 5) {
                    Draw_Line(rcCalc.getLeft(), rcCalc.getTop() - rcCalc.getBottom(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop() - rcCalc.getBottom());
                }
                switch (j) {
                    case 0:
                        Draw_TextRect(Integer.toString(i + 1), rcCalc, 1, 1);
                        break;
                    case 1:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "Make"), rcCalc, 1, 1);
                        break;
                    case 2:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "Model"), rcCalc, 1, 1);
                        break;
                    case 3:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "SerialNo"), rcCalc, 1, 1);
                        break;
                    case 4:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "IsolationValveFitted"), rcCalc, 1, 1);
                        break;
                    case 5:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "CorrectPipeworkAndGasHose"), rcCalc, 1, 1);
                        break;
                    case 6:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "GasRestraintFitted"), rcCalc, 1, 1);
                        break;
                    case 7:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "FsdFittedAndWorking"), rcCalc, 1, 1);
                        break;
                    case 8:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "GasTightnessTest"), rcCalc, 1, 1);
                        break;
                    case 9:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "GasWorkingPressure"), rcCalc, 1, 1);
                        break;
                    case 10:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "GasBurnerPressure"), rcCalc, 1, 1);
                        break;
                    case 11:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "SignsOfSpillage"), rcCalc, 1, 1);
                        break;
                    case 12:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "Co2ReadingInPpm1"), rcCalc, 1, 1);
                        break;
                    case 13:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "Co2ReadingInPpm2"), rcCalc, 1, 1);
                        break;
                    case 14:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "Co2CentreOfKitchen"), rcCalc, 1, 1);
                        break;
                    case 15:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "VentilationFreeAirSpace"), rcCalc, 1, 1);
                        break;
                    case 16:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "FlamePicture"), rcCalc, 1, 1);
                        break;
                    case 17:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "CanopyInterlocked"), rcCalc, 1, 1);
                        break;
                    case 18:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "RemedialWorkRequired"), rcCalc, 1, 1);
                        break;
                    case 19:
                        Draw_TextRect(m_XmlCert.CertificateRead(szPrefix, "ApplianceSafeToUse"), rcCalc, 1, 1);
                        break;
                }
                xTextOffset += aColWidths[j];
            }
            yLineOffset += 0.55f;
        }

        // Defects Table
        // Generate defects table column widths based on available space
        nColCount = 5 - 1;
        aColWidths = new float[nColCount];
        aColWidths[0] = 1.0f;
        aColWidths[1] = 0.0f;
        aColWidths[2] = 0.0f;
        aColWidths[3] = 2.0f;
        // At this point columns 1 and 2 are still zero, so w holds only the fixed widths (1.0 +
        // 2.0 = 3.0 cm) that the shared-width calculation below subtracts.
        w = 0;
        for (i = 0; i < nColCount; i++) {
            w += aColWidths[i];
        }
        // 28.346457 points per centimetre
        aColWidths[2] = aColWidths[1] = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - 28.346457f * w) / 28.346457f / 2.0f - 0.05f;

        // Generate dimensions for defects table heading row
        w += aColWidths[1] + aColWidths[2];
        // All three heading blocks share the 12.5 cm top line; the rows start one 0.55 row lower,
        // at 13.05.
        yLineOffset = 12.5f;
        rcCalc = PrintCalculateOffset(0.05f, yLineOffset, w, 0.6f);
        // Work out the dimensions of the fill
        Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
        // The heading fill is sized to the measured text rather than the column, so the block only
        // covers the label plus padding.
        rcCalc2 = Draw_GetTextRect("DEFECT(S) IDENTIFIED");
        rcCalc.setRight(rcCalc2.getRight());
        rcCalc.setBottom(rcCalc2.getBottom());

        rcCalc = PrintCalculateIncrease(0, 0.03f, 0.2f, 0.2f, rcCalc);
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineWidth(0.5f);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineWidth(0.0f);
            Draw_SetStrokeColor(m_clrHeaderColour2);
        }
        Draw_SetFillColor(m_clrHeaderColour2);
        Draw_RectFill(rcCalc);
        // Draw header text
        rcCalc = PrintCalculateIncrease(0.1f, 0.04f, 0, 0, rcCalc);
        Draw_SetTextColor(m_clrHeaderTextColour);
        Draw_TextRect("DEFECT(S) IDENTIFIED", rcCalc, 0, 4);

        // Remedial Actions Table
        // Generate dimensions for remedial actions table heading row
        yLineOffset = 12.5f;
        // The remedial action heading starts at the left edge of column 2, at aColWidths[0] +
        // aColWidths[1], with no 0.05 left offset.
        rcCalc = PrintCalculateOffset(aColWidths[0] + aColWidths[1], yLineOffset, w, 0.6f);
        // Work out the dimensions of the fill
        rcCalc2 = Draw_GetTextRect("REMEDIAL ACTION TAKEN");
        rcCalc.setRight(rcCalc2.getRight());
        rcCalc.setBottom(rcCalc2.getBottom());

        rcCalc = PrintCalculateIncrease(0.03f, 0.03f, 0.2f, 0.2f, rcCalc);
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineWidth(0.5f);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineWidth(0.0f);
            Draw_SetStrokeColor(m_clrHeaderColour2);
        }
        Draw_SetFillColor(m_clrHeaderColour2);
        Draw_RectFill(rcCalc);
        // Draw header text
        rcCalc = PrintCalculateIncrease(0.15f, 0.04f, 0, 0, rcCalc);
        Draw_SetTextColor(m_clrHeaderTextColour);
        Draw_TextRect("REMEDIAL ACTION TAKEN", rcCalc, 0, 4);

        // Notice and Label Issued
        // Generate dimensions for notice and label heading
        yLineOffset = 12.5f;
        // The notice heading uses the real column 3 width (2.0 cm) and a smaller 6 pt font so the
        // label fits that narrow cell.
        rcCalc = PrintCalculateIncrease(0.03f, 0.03f, 0.03f, 0, PrintCalculateOffset(aColWidths[0] + aColWidths[1] + aColWidths[2], yLineOffset, aColWidths[3], 0.55f));
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineWidth(0.5f);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineWidth(0.0f);
            Draw_SetStrokeColor(m_clrHeaderColour2);
        }
        Draw_SetFillColor(m_clrHeaderColour2);
        Draw_RectFill(rcCalc);
        // Draw header text
        rcCalc = PrintCalculateIncrease(0, -0.02f, 0, 0, rcCalc);
        Draw_SetTextColor(m_clrHeaderTextColour);
        Draw_SetFontAndSize(m_szFontHeading, 6.0f);
        Draw_TextRect("NOTICE & LABEL ISSUED", rcCalc, 1, 1);

        // Defects Background
        yLineOffset = 13.05f;
        // The background height is 4 rows × 0.55 = 2.2 cm.
        rcCalc = PrintCalculateOffset(0.05f, yLineOffset, w, 2.2f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcCalc);

        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        // Four defect rows are read from GasDefects1 to GasDefects4.
        for (i = 0; i < 4; i++) {
            szPrefix = "GasDefects" + Integer.toString(i + 1);
            // Draw stripe?
            if (m_bPrintStriped) {
                if ((i % 2) != 0) {
                    rcCalc = PrintCalculateOffset(0.05f, yLineOffset, w, 0.55f);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcCalc);
                    Draw_SetLineWidth(0.5f);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }
            xTextOffset = 0.05f;
            // Draw row text
            for (j = 0; j < nColCount; j++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                // Colour red if there's defect details showing on warning 1
                if (m_bPrintWarnings1) {
                    szTemp = m_XmlCert.CertificateRead(szPrefix, "FaultDetails");
                    // An empty value or "N/A" counts as no defect, so that row keeps the normal
                    // text colour.
                    if (!szTemp.equals("") && !szTemp.equals("N/A")) {  // if there is a defect (fault details is populated with text)
                        Draw_SetTextColor(m_clrTextWarningColour);
                    } else {
                        Draw_SetTextColor(m_clrTextColour);
                    }
                } else {
                    Draw_SetTextColor(m_clrTextColour);
                }
                // Draw cell dividers
                rcCalc = PrintCalculateOffset(xTextOffset, yLineOffset, aColWidths[j], 0.55f);
                Draw_Line(rcCalc.getLeft(), rcCalc.getTop(), rcCalc.getLeft(), rcCalc.getTop() - rcCalc.getBottom());
                Draw_Line(rcCalc.getLeft(), rcCalc.getTop(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop());
                if(j == nColCount -1) {
                    Draw_Line(rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop() - rcCalc.getBottom());
                }
                // Only the last defect row (i == 3) draws its bottom edge.
                if(i == 3) {
                    Draw_Line(rcCalc.getLeft(), rcCalc.getTop() - rcCalc.getBottom(), rcCalc.getLeft() + rcCalc.getRight(), rcCalc.getTop() - rcCalc.getBottom());
                }
                if (j == 0) {
                    szText = m_XmlCert.CertificateRead(szPrefix, "Item");
                } else if (j == 1) {
                    szText = m_XmlCert.CertificateRead(szPrefix, "FaultDetails");
                } else if (j == 2) {
                    szText = m_XmlCert.CertificateRead(szPrefix, "ActionTaken");
                } else {
                    szText = m_XmlCert.CertificateRead(szPrefix, "NoticeIssued");
                }
                // The fault and action columns can hold long text, so they are wrapped and
                // left-aligned, inset 0.1 cm with the width reduced by the same amount.
                if (j == 1 || j == 2) {
                    Draw_TextMultiLine(szText, PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rcCalc), 0, 1);
                } else {
                    Draw_TextRect(szText, rcCalc, 1, 1);
                }
                xTextOffset += aColWidths[j];
            }
            yLineOffset += 0.55f;
        }
        m_bPrintAutoNA = true;

        // Substitutions
        // Meter 1
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "Meter1MakeModel"));
        szText = m_XmlCert.CertificateRead("Main", "Meter1CalibrationDate");
        // Only a non-empty date is passed to Common.GetDateUK; an empty one is written to the tag
        // unchanged.
        if (!szText.equals("")) {
            Draw_TextTag("%20%", Common.GetDateUK(szText));
        } else {
            Draw_TextTag("%20%", szText);
        }

        // Meter 2
        Draw_TextTag("%21%", m_XmlCert.CertificateRead("Main", "Meter2MakeModel"));
        szText = m_XmlCert.CertificateRead("Main", "Meter2CalibrationDate");
        if (!szText.equals("")) {
            Draw_TextTag("%22%", Common.GetDateUK(szText));
        } else {
            Draw_TextTag("%22%", szText);
        }

        // Auto N/A is off for the signature block, so the engineer and customer tags print exactly
        // what is read.
        m_bPrintAutoNA = false;
        // Engineer 1 section
        // Get the engineer data
        ItemEngineer eEngineer = m_XmlCert.GetEngineer("NameID1");
        // Name and Code
        Draw_TextTag("%30%", eEngineer.szName);
        Draw_TextTag("%33%", eEngineer.szGasIDNo);
        // If name is N/A then print N/A for Date and Signature
        if (eEngineer.szName.equals("N/A")) {
            Draw_TextTag("%31%", "N/A");
            Draw_TextTag("%32%", "N/A");
        } else if (!eEngineer.szName.equals("")) {  // else add date and signature if the the name has been populated
            // Add signature
            Draw_Signature("%31%", eEngineer.szName + ".signature");
            // Date
            Draw_TextTag("%32%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        // Customer
        szText = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%34%", szText);
        // Signature
        szTemp = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        // The customer signature file is keyed by the certificate's DateCreated. It is under
        // templates/ when Template is "1" and under certificates/ otherwise.
        if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1")) {
            Draw_Signature("%35%", "templates/" + szTemp + ".signature");
        } else {
            Draw_Signature("%35%", "certificates/" + szTemp + ".signature");
        }
        // Date
        if (!szText.equals(""))
            Draw_TextTag("%36%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));

        // The method ends with auto N/A on, the same state the table sections expect.
        m_bPrintAutoNA = true;
    }
}
