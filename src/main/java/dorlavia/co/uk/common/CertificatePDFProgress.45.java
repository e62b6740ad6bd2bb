package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Prints Certificates to a PDF file using the iText PDF library
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    // Print Mode
    public static int	PRINT_MODE_ECONOMY		= 2;
    int		m_nPrintMode;

    // Certificate XML
    ItemCertInfo		m_XmlCert				= null;

    Document		m_Document;
    Rectangle		m_rcMargins;
    boolean			m_bPrintTriangleLeft;

    String		m_szFontBack;
    float		m_fFontSizeBack;

    CMYKColor m_clrLineColour;
    CMYKColor m_clrTextColour;

    CMYKColor m_clrTextWarningColour;
    boolean			m_bPrintWarnings3;

    boolean			m_bPrintInspSchedColoured;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;

    boolean			m_bPrintStriped;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    public void DrawCert_18_0_DomElectricalInstallation_Page2(ItemPrintPage lpDoc)
    {
        // System Type
        String str = "";
        // Each tick group is encoded as a string with one character per box, and Draw_TickTag
        // picks the character at the given index for its tag. A recognised value puts '1' in its
        // own position and '2' in the others, so "2" becomes "212". Any other value, including
        // empty, gives "000" for every box.
        str = m_XmlCert.CertificateRead("Main", "SystemType");
        if (str.equals("1"))
            str = "122";
        else if (str.equals("2"))
            str = "212";
        else if (str.equals("3"))
            str = "221";
        else
            str = "000";

        Draw_TickTag("%1%", str, 0);
        Draw_TickTag("%2%", str, 1);
        Draw_TickTag("%3%", str, 2);

        // Supply Characteristics Phases
        str = m_XmlCert.CertificateRead("Main", "Phases");
        // An empty value gives "0000" for every box. A non-empty but unrecognised value gives
        // "2222" instead. That case is still printed as text under %8% below.
        if (str.equals("1"))
            str = "1222";
        else if (str.equals("2"))
            str = "2122";
        else if (str.equals("3"))
            str = "2212";
        else if (str.equals("4"))
            str = "2221";
        else if (str.equals(""))
            str = "0000";
        else
            str = "2222";

        Draw_TickTag("%4%", str, 0);
        Draw_TickTag("%5%", str, 1);
        Draw_TickTag("%6%", str, 2);
        Draw_TickTag("%7%", str, 3);

        // Supply Characteristics No. of Conductors
        String szText = "";
        // Phases is read again here because str was overwritten with the tick pattern above.
        // Values "1" to "4" already appear as ticks, so the conductor count shows "N/A". Any other
        // value, including an empty one, is printed as stored.
        str = m_XmlCert.CertificateRead("Main", "Phases");
        if (str.equals("1") || str.equals("2") || str.equals("3") || str.equals("4"))
            Draw_TextTag("%8%", "N/A");
        else
            Draw_TextTag("%8%", str);

        // Supply Polarity
        str = m_XmlCert.CertificateRead("Main", "SupplyPolarity");
        // The raw stored value is passed straight through, so its first character decides the tick
        // state for this box.
        Draw_TickTag("%9%", str, 0);

        str = m_XmlCert.CertificateRead("Main", "NominalV");
        Draw_TextTag("%10%", str);

        str = m_XmlCert.CertificateRead("Main", "U0");
        Draw_TextTag("%11%", str);

        str = m_XmlCert.CertificateRead("Main", "NominalF");
        Draw_TextTag("%12%", str);

        str = m_XmlCert.CertificateRead("Main", "ProspectiveFault2");
        Draw_TextTag("%13%", str);

        // Earthing Arrangements External Earth Fault Loop Impedance
        str = m_XmlCert.CertificateRead("Main", "ExternalZ");
        Draw_TextTag("%14%", str);

        // Distributor Details BS(EN) No.
        szText = m_XmlCert.CertificateRead("Main", "BSEN");
        Draw_TextTag("%15%", szText, true, true);

        // Distributor Details Type
        szText = m_XmlCert.CertificateRead("Main", "BSType");
        Draw_TextTag("%16%", szText);

        // Distributor Details Rating(A)
        szText = m_XmlCert.CertificateRead("Main", "NominalRating");
        Draw_TextTag("%17%", szText);

        szText = m_XmlCert.CertificateRead("Main", "ShortCircuit");
        Draw_TextTag("%18%", szText);

        // Earthing Arrangements
        str = m_XmlCert.CertificateRead("Main", "EarthMeans");
        if (str.equals("1"))
            str = "12";
        else if (str.equals("2"))
            str = "21";
        else
            str = "00";
        Draw_TickTag("%20%", str, 0);
        Draw_TickTag("%21%", str, 1);

        // Earthing Arrangements Type
        str = m_XmlCert.CertificateRead("Main", "EarthType");
        Draw_TextTag("%22%", str);

        // Earthing Arrangements Electrode Resistance
        szText = m_XmlCert.CertificateRead("Main", "EarthElectrode");
        Draw_TextTag("%23%", szText);

        // Earthing Arrangements Location
        str = m_XmlCert.CertificateRead("Main", "EarthLocation");
        Draw_TextTag("%24%", str);

        // Earthing Arrangements Measurement
        str = m_XmlCert.CertificateRead("Main", "EarthMeasurement");
        Draw_TextTag("%25%", str);

        // Maximum Demand
        str = m_XmlCert.CertificateRead("Main", "MaxLoad");
        szText = "";
        // The demand type is appended only when both values are present and neither is "N/A". For
        // example, "100" and "A" print as "100 A". A missing load prints as stored, with no type
        // attached.
        if (!(str.equals("") || str.equals("N/A")))
        {
            szText = m_XmlCert.CertificateRead("Main", "MaxDemandType");
            if (!(szText.equals("") || szText.equals("N/A")))
                str += " " + szText;
        }
        Draw_TextTag("%26%", str);

        // Method of protection against shock and burns
        str = m_XmlCert.CertificateRead("Main", "MethodProtection");
        Draw_TextTag("%27%", str);

        // Main Earthing ARrangements Earth Fault Loop Impedance
        str = m_XmlCert.CertificateRead("Main", "MeasuredZ");
        Draw_TextTag("%28%", str);

        // Main Isolation Switch Type and BS (EN)
        szText = m_XmlCert.CertificateRead("Main", "SwitchTypeBS");
        Draw_TextTag("%29%", szText, true, true);

        // Main Isolation Switch No. of Poles
        szText = m_XmlCert.CertificateRead("Main", "Poles");
        Draw_TextTag("%30%", szText);

        // Main Isolation Switch Current Rating (Amperes)
        szText = m_XmlCert.CertificateRead("Main", "CurrentRating");
        Draw_TextTag("%31%", szText);

        // Main Isolation Switch Fuse/Device Rating (Amperes)
        szText = m_XmlCert.CertificateRead("Main", "FuseDeviceRating");
        Draw_TextTag("%32%", szText);

        // Main Isolation Switch Voltage Rating (Volts)
        szText = m_XmlCert.CertificateRead("Main", "VoltageRating");
        Draw_TextTag("%33%", szText);

        // Main Isolation Switch Supply Conductors Material
        szText = m_XmlCert.CertificateRead("Main", "SupplyMaterial");
        Draw_TextTag("%34%", szText);

        // Main Isolation Switch Supply Conductors Csa
        szText = m_XmlCert.CertificateRead("Main", "Supplycsa");
        Draw_TextTag("%35%", szText);

        // Main RCD Type Rated Residual Operating Current
        szText = m_XmlCert.CertificateRead("Main", "RCDCurrent");
        Draw_TextTag("%36%", szText);

        // Main RCD Rated Time Delay
        szText = m_XmlCert.CertificateRead("Main", "RCDRatedTime");
        Draw_TextTag("%37%", szText);

        // Main RCD Operating Time
        szText = m_XmlCert.CertificateRead("Main", "RCDTime");
        Draw_TextTag("%38%", szText);

        // Main Earthing and Bonding Arrangments Earthing Conductor Material
        szText = m_XmlCert.CertificateRead("Main", "ConductorMaterial");
        Draw_TextTag("%39%", szText);

        // Main Earthing and Bonding Arrangments Earthing Conductor CSA
        szText = m_XmlCert.CertificateRead("Main", "Conductorcsa");
        Draw_TextTag("%40%", szText);

        // Main Earthing and Bonding Arrangments Earthing Conductor Continuity
        str = m_XmlCert.CertificateRead("Main", "Continuity");
        Draw_TickTag("%41%", str, 0);

        // Main Earthing and Bonding Arrangments Main Protective Bonding Conductor Material
        szText = m_XmlCert.CertificateRead("Main", "BondingMaterial");
        Draw_TextTag("%42%", szText);

        // Main Earthing and Bonding Arrangments Main Protective Bonding Conductor CSA
        szText = m_XmlCert.CertificateRead("Main", "Bondingcsa");
        Draw_TextTag("%43%", szText);

        // Main Earthing and Bonding Arrangments Main Protective Bonding Conductor Continuity
        str = m_XmlCert.CertificateRead("Main", "BondingContinuity");
        Draw_TickTag("%44%", str, 0);

        // Main Earthing and Bonding Arrangments Extraneous-conductive-parts
        str = m_XmlCert.CertificateRead("Main", "ExtraneousBonding");
        // The tag order is not sequential: index 1 feeds %49%, and indexes 2 to 4 feed %46% to
        // %48%. Keep this mapping in step with the stored character order.
        Draw_TickTag("%45%", str, 0);
        Draw_TickTag("%49%", str, 1);
        Draw_TickTag("%46%", str, 2);
        Draw_TickTag("%47%", str, 3);
        Draw_TickTag("%48%", str, 4);

        // Main Earthing and Bonding Arrangments Other
        szText = m_XmlCert.CertificateRead("Main", "BondingOther");
        Draw_TextTag("%50%", szText);

        // Inspection Schedule Table
        final float[] nWidth = new float[20];

        // Inspection Schedule Index
        int k = 100;

        // Print the Column Widths Item No
        nWidth[0] = (float) 1.6;

        // Description
        nWidth[1] = 0;

        // Outcome
        nWidth[2] = (float) 1.8;

        // Calculate the width of the Description field.
        float fTotalWidth = 0;
        // The total includes nWidth[1], but that is still 0 here, so it sums only the Item No and
        // Outcome widths: 1.6 + 1.8 = 3.4 cm.
        for (int d = 0; d < 3; d++)
            fTotalWidth += nWidth[d];

        // Calculate the size of the middle column
        nWidth[1] =
                ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fTotalWidth * 28.346457f)) / 28.346457f;
        // A 0.10 cm slack keeps the right border inside the margin.
        nWidth[1] -= 0.10f;

        // Finally we are ready to display
        float fColStart;
        float fRowStart;
        int r;

        Rectangle rcRect;

        // 1. Draw Table Border
        // Configure for line width
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            // Economy mode draws thin dashed black lines instead of the configured line colour.
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        // Configure for font and size
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        // Draw Header Row
        fColStart = (float) 0.05;
        // The header row is 0.60 cm tall starting at 14.55 cm. The body rows start directly below
        // it, at 348.
        fRowStart = (float) 14.55;

        for (r = 0; r < 3; r++) {
            // Columns are placed left to right by adding each width to fColStart, so the widths
            // must all be final before this loop runs.
            rcRect = PrintCalculateOffset(fColStart, fRowStart, nWidth[r], (float) 0.60);

            if (r == 0)
                Draw_TextRect("Item No", rcRect, 1, 1);
            else if (r == 1)
                Draw_TextRect("Description", rcRect, 1, 1);
            else if (r == 2)
                Draw_TextRect("Outcome", rcRect, 1, 1);

            // With the left triangle option on, the Item No header cell gets a 0.40 cm cut corner
            // instead of its own left and top lines. The top line starts 0.40 cm in, the left line
            // starts 0.40 cm down, and a diagonal joins them.
            if (r == 0 && m_bPrintTriangleLeft) {
                // Horizontal Line
                Rectangle rcLine = PrintCalculateIncrease(0.40f, 0.0f, 0.0f, 0.0f, rcRect);
                Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());

                // Vertical Line
                rcLine = PrintCalculateIncrease(-0.40f, 0.40f, 0.0f, 0.0f, rcLine);
                Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());

                // Short 45 degree line
                rcLine = PrintCalculateOffset(fColStart, fRowStart, 0.40f, 0.40f);
                Draw_Line(rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
            }
            else {
                // Draw Left Line
                Draw_Line(rcRect.getLeft(), rcRect.getTop(), rcRect.getLeft(), rcRect.getTop() - rcRect.getBottom());

                // Draw Top Line
                Draw_Line(rcRect.getLeft(), rcRect.getTop(), rcRect.getLeft() + rcRect.getRight(), rcRect.getTop());

                // Draw Right Line
                if (r == 2)
                    Draw_Line(rcRect.getLeft() + rcRect.getRight(), rcRect.getTop(), rcRect.getLeft() + rcRect.getRight(), rcRect.getTop()
                            - rcRect.getBottom());
            }

            fColStart += nWidth[r];
        }

        // Next row
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            // The line style is reapplied before the body rows, in the same way as for the header.
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        fRowStart += (float) 0.60;

        for (r = 0; r < 18; r++) {
            float fTempSize;
            // Section heading rows span the Description and Outcome columns
            int nHalfSize;

            // Rows 0, 7, 10 and 11 are section headings. They are 0.6 cm tall, have no outcome,
            // and let the description span two columns. Row 8 is 0.9 cm tall for its two-line
            // text, and every other row is 0.64 cm.
            if (r != 0 && r != 7 && r != 10 && r != 11) {
                if (r == 8)
                    fTempSize = 0.9f;
                else
                    fTempSize = 0.64f;
                nHalfSize = 0x00000000;
            }
            else {
                fTempSize = 0.6f;
                nHalfSize = 0x00000001;
            }

            // The stripe fill goes down before any lines so that it does not cover them. Odd rows
            // use the second stripe colour only when striping is on; otherwise every row uses the
            // first colour.
            if (nHalfSize == 0) {
                rcRect =
                        PrintCalculateOffset(0.05f + nWidth[0] + nWidth[1], fRowStart, nWidth[2], fTempSize);
                // A zero line width stops the fill's stroke from widening the cell past its
                // borders.
                Draw_SetLineWidth(0.0f);
                if (m_bPrintStriped && (r % 2) != 0) {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(rcRect);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
            fColStart = 0.05f;
            for (int nColIndex = 0; nColIndex < 3; nColIndex++) {
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);
                // On heading rows the description rectangle covers both the Description and
                // Outcome widths.
                if (nHalfSize != 0 && nColIndex == 1) {
                    rcRect =
                            PrintCalculateOffset(fColStart, fRowStart, (nWidth[1] + nWidth[2]), fTempSize);
                }
                else
                    rcRect = PrintCalculateOffset(fColStart, fRowStart, nWidth[nColIndex], fTempSize);

                if (nColIndex == 0) {
                    // Draw Left Line
                    Draw_Line(rcRect.getLeft(), rcRect.getTop(), rcRect.getLeft(), rcRect.getTop() - rcRect.getBottom());
                }
                // Draw Top Line
                Draw_Line(rcRect.getLeft(), rcRect.getTop(), rcRect.getLeft() + rcRect.getRight(), rcRect.getTop());
                // Draw Right Line
                if (nHalfSize == 0 || nColIndex != 1)
                {
                    Draw_Line(rcRect.getLeft() + rcRect.getRight(), rcRect.getTop(), rcRect.getLeft() + rcRect.getRight(), rcRect.getTop()
                            - rcRect.getBottom());
                }
                // Can't draw bottom because of the stripes
                if (r == 17) // Bottom of table
                {
                    Draw_Line(rcRect.getLeft(), rcRect.getTop() - rcRect.getBottom(), rcRect.getLeft() + rcRect.getRight(), rcRect.getTop()
                            - rcRect.getBottom());
                }
                if (nColIndex == 0)
                {
                    // Item No
                    // Tweak position down for taller rows
                    if (fTempSize > (float) 0.65)
                        rcRect = PrintCalculateIncrease(0.0f, 0.080f, 0.0f, 0.0f, rcRect);
                    if (r == 0)
                    {
                        Draw_TextBold("1.0", rcRect, 1, 1);
                    }
                    else if (r == 1)
                    {
                        Draw_TextRect("1.1", rcRect, 1, 1);
                    }
                    else if (r == 2)
                    {
                        Draw_TextRect("1.2", rcRect, 1, 1);
                    }
                    else if (r == 3)
                    {
                        Draw_TextRect("1.3", rcRect, 1, 1);
                    }
                    else if (r == 4)
                    {
                        Draw_TextRect("1.4", rcRect, 1, 1);
                    }
                    else if (r == 5)
                    {
                        Draw_TextRect("1.5", rcRect, 1, 1);
                    }
                    else if (r == 6)
                    {
                        Draw_TextRect("1.6", rcRect, 1, 1);
                    }
                    else if (r == 7)
                    {
                        Draw_TextBold("2.0", rcRect, 1, 1);
                    }
                    else if (r == 8)
                    {
                        Draw_TextRect("2.1", rcRect, 1, 4);
                    }
                    else if (r == 9)
                    {
                        Draw_TextRect("2.2", rcRect, 1, 1);
                    }
                    else if (r == 10)
                    {
                        Draw_TextBold("3.0", rcRect, 1, 1);
                    }
                    else if (r == 11)
                    {
                        Draw_TextRect("3.1", rcRect, 1, 1);
                    }
                    else if (r == 12)
                    {
                        Draw_TextRect("3.1.1", rcRect, 1, 1);
                    }
                    else if (r == 13)
                    {
                        Draw_TextRect("3.1.2", rcRect, 1, 1);
                    }
                    else if (r == 14)
                    {
                        Draw_TextRect("3.1.3", rcRect, 1, 1);
                    }
                    else if (r == 15)
                    {
                        Draw_TextRect("3.1.4", rcRect, 1, 1);
                    }
                    else if (r == 16)
                    {
                        Draw_TextRect("3.1.5", rcRect, 1, 1);
                    }
                    else if (r == 17)
                    {
                        Draw_TextRect("3.1.6", rcRect, 1, 1);
                    }
                }
                else if (nColIndex == 1)
                {
                    // Description
                    Rectangle rc = PrintCalculateIncrease(0.10f, 0.0f, -0.10f, 0.0f, rcRect);
                    // Tweak position down for taller rows
                    if (fTempSize > (float) 0.65)
                        rc = PrintCalculateIncrease(0.0f, 0.080f, 0.0f, 0.0f, rc);
                    if (r == 0)
                    {
                        Draw_TextBold("EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)", rc, 0, 1);
                    }
                    else if (r == 1)
                    {
                        Draw_TextRect("Service cable", rc, 0, 1);
                    }
                    else if (r == 2)
                    {
                        Draw_TextRect("Service head", rc, 0, 1);
                    }
                    else if (r == 3)
                    {
                        Draw_TextRect("Earthing arrangement", rc, 0, 1);
                    }
                    else if (r == 4)
                    {
                        Draw_TextRect("Meter tails", rc, 0, 1);
                    }
                    else if (r == 5)
                    {
                        Draw_TextRect("Metering equipment", rc, 0, 1);
                    }
                    else if (r == 6)
                    {
                        Draw_TextRect("Isolator (where present)", rc, 0, 1);
                    }
                    else if (r == 7)
                    {
                        Draw_TextBold("PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY", rc, 0, 1);
                    }
                    else if (r == 8)
                    {
                        Draw_TextRect("Adequate arrangements where a generating set operates as a switched alternative to the public supply\n(551.6)", rc, 0, 4);
                    }
                    else if (r == 9)
                    {
                        Draw_TextRect("Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", rc, 0, 1);
                    }
                    else if (r == 10)
                    {
                        Draw_TextBold("AUTOMATIC DISCONNECTION OF SUPPLY", rc, 0, 1);
                    }
                    else if (r == 11)
                    {
                        Draw_TextBold("Presence and adequacy of earthing and protective bonding arrangements:", rc, 0, 1);
                    }
                    else if (r == 12)
                    {
                        Draw_TextRect("Distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", rc, 0, 1);
                    }
                    else if (r == 13)
                    {
                        Draw_TextRect("Installation earth electrode (where applicable) (542.1.2.3)", rc, 0, 1);
                    }
                    else if (r == 14)
                    {
                        Draw_TextRect("Earthing conductor and connections, including accessibility (542.3; 543.3.2)", rc, 0, 1);
                    }
                    else if (r == 15)
                    {
                        Draw_TextRect("Main protective bonding conductors and connections, including accessibility (411.3.1.2; 543.3.2; 544.1)", rc, 0, 1);
                    }
                    else if (r == 16)
                    {
                        Draw_TextRect("Provision of safety electrical earthing/bonding labels at all appropriate locations (514.13)", rc, 0, 1);
                    }
                    else if (r == 17)
                    {
                        Draw_TextRect("RCD(s) provided for fault protection (411.4.204; 411.5.3)", rc, 0, 1);
                    }
                }
                else if (nHalfSize == 0)
                {
                    // Inspection Schedule Outcome
                    if (r == 8)
                        k = 200;
                    else if (r == 12)
                        k = 300;
                    else if (r == 19)
                        k = 400;

                    // The lookup happens once per outcome cell, keyed by the decimal text of k,
                    // for example "300".
                    final ItemInspection inspItem = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(k));
                    if (m_bPrintInspSchedColoured)
                    {
                        // The fill colour depends on the outcome. An outcome not listed here keeps
                        // the fill colour set earlier for the row stripe.
                        if (inspItem.szOutcome.equals("1"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        }
                        else if (inspItem.szOutcome.equals("4"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        }
                        else if (inspItem.szOutcome.equals("LIM"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        }
                        else if (inspItem.szOutcome.equals("N/A"))
                        {
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        }

                        // The coloured fill covers the cell's grid lines, so all four edges are
                        // drawn again in the line colour afterwards. This includes the bottom
                        // edge, which plain rows leave out.
                        Draw_RectFill(rcRect);

                        Draw_SetStrokeColor(m_clrLineColour);
                        Draw_Line(rcRect.getLeft(), rcRect.getTop(), rcRect.getLeft(), rcRect.getTop() - rcRect.getBottom());
                        Draw_Line(rcRect.getLeft(), rcRect.getTop(), rcRect.getLeft() + rcRect.getRight(), rcRect.getTop());
                        Draw_Line(rcRect.getLeft() + rcRect.getRight(), rcRect.getTop(), rcRect.getLeft() + rcRect.getRight(),
                                rcRect.getTop() - rcRect.getBottom());
                        Draw_Line(rcRect.getLeft(), rcRect.getTop() - rcRect.getBottom(), rcRect.getLeft() + rcRect.getRight(),
                                rcRect.getTop() - rcRect.getBottom());
                    }

                    // The warning colour lasts only for this cell, because the text colour is
                    // reset at the start of every column.
                    if (m_bPrintWarnings3 && inspItem.szOutcome.equals("4"))
                        Draw_SetTextColor(m_clrTextWarningColour);

                    int nLine = 1;
                    if (fTempSize > (float) 0.65)
                    {
                        rcRect = PrintCalculateIncrease(0.0f, 0.080f, 0.0f, 0.0f, rcRect);
                        nLine = 4;
                    }

                    if (nColIndex == 2)
                    {
                        // Outcomes "1" and "4" are drawn as tick symbols; every other outcome,
                        // such as "LIM" or "N/A", is printed as text.
                        if (inspItem.szOutcome.equals("1") || inspItem.szOutcome.equals("4"))
                            Draw_TickRect(inspItem.szOutcome, 0, rcRect, 1, nLine);
                        else
                            Draw_TextRect(inspItem.szOutcome, rcRect, 1, nLine);
                    }

                    // Last thing to do is to increment k (Inspection Schedule Index)
                    if (nColIndex == 2)
                        k++;
                }

                fColStart += nWidth[nColIndex];
            }
            // Rows stack by their own height, so row 8's 0.9 cm moves every later row down.
            fRowStart += fTempSize;
        }
    }
}
