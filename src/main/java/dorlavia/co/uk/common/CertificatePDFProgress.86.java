package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {


    Document m_Document;




    public static int PRINT_MODE_ECONOMY = 2;



    float m_fFontSizeInput;

    String m_szFontInput;

    String m_szFontBack;



    CMYKColor m_clrTextColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    boolean m_bPrintStriped;
    boolean m_bPrintCertNo;


    int m_nPrintMode;

    boolean m_bPrintAutoNA;

    Rectangle m_rcMargins;


    ItemCertInfo m_XmlCert = null;



    /**
     * Fills page 1 of the gas breakdown/servicing certificate by placing certificate values into
     * the numbered %n% tags and drawing three Yes/No/N/A check tables. m_XmlCert must be set
     * before this is called.
     */
    public void DrawCert_GasBreakdownServicing_Page1(ItemPrintPage item) {
        // Variables
        float[] cellsizes = new float[5];
        float l = 0.05F;

        float x;
        float y;


        // Certificate Number
        if (m_bPrintCertNo) {
            // The certificate number is placed only when m_bPrintCertNo is set. Otherwise the
            // %CertNo% tag gets nothing from this method.
            Draw_TextTag("%CertNo%",
                    m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }


        // Row 1
        m_bPrintAutoNA = false;
        // The address blocks here and in Rows 2 and 12 are drawn with m_bPrintAutoNA off, while
        // single fields such as make and model are drawn with it on. Each toggle has to stay
        // paired with the block it surrounds.
        String szAddress = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        String szAddressElement = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        // Empty parts are skipped and a newline goes in only between two non-empty parts, so there
        // is never a leading or doubled line break. For example, name "" with Address1 "1 High St"
        // and Address2 "Leeds" gives "1 High St\nLeeds".
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        szAddressElement = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        szAddressElement = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        Draw_TextTag("%1%", szAddress);
        Draw_TextTag("%2%",
                m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));


        // Row 2
        szAddress = m_XmlCert.CertificateRead("Certificates", "ClientName");
        szAddressElement = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        szAddressElement = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        szAddressElement = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        Draw_TextTag("%3%", szAddress);
        Draw_TextTag("%4%",
                m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));


        // Row 3
        m_bPrintAutoNA = true;
        // Both tick tags read the same TypeOfWork value, with index 0 for %5% and index 1 for %6%.
        String szTypeOfWork = m_XmlCert.CertificateRead("Main", "TypeOfWork");
        Draw_TickTag("%5%", szTypeOfWork, 0);
        Draw_TickTag("%6%", szTypeOfWork, 1);


        // Row 4
        Draw_TextTag("%7%",
                m_XmlCert.CertificateRead("Main", "BoilerMake"));


        // Row 5
        Draw_TextTag("%8%",
                m_XmlCert.CertificateRead("Main", "BoilerModel"));


        // Row 6
        Draw_TextTag("%9%",
                m_XmlCert.CertificateRead("Main", "BoilerSerialNo"));


        // Row 7
        Draw_TextTag("%10%",
                m_XmlCert.CertificateRead("Main", "BurnerMake"));


        // Row 8
        Draw_TextTag("%11%",
                m_XmlCert.CertificateRead("Main", "BurnerModel"));


        // Row 9
        Draw_TextTag("%12%",
                m_XmlCert.CertificateRead("Main", "BurnerSerialNo"));








        // Checks

        float fH = (float)0.50;

        m_bPrintAutoNA = false;

        // The column widths are the label column (7) followed by the Yes, No and N/A columns (1
        // each). The label is 7 wide and the three tick columns together are 3, which is why the
        // stripe fills below use l + cellsizes[0] as their left edge and 3 as their width.
        cellsizes[0] = (float)7;
        cellsizes[1] = (float)1;
        cellsizes[2] = (float)1;
        cellsizes[3] = (float)1;

        float fTotalWidth = 0;
        for (int i = 0; i<4; i++) fTotalWidth = fTotalWidth + cellsizes[i];

        float fInnerWidth = (float) m_Document.getPageSize().getWidth() - (float) m_rcMargins.getLeft() - (float) m_rcMargins.getRight();

        // Economy mode draws the grid dashed in black. Otherwise it uses solid lines in
        // m_clrLineColour. The same block is repeated before every header and grid because a
        // background fill changes the stroke settings.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);
        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);
        x = l;
        y = (float)6.64;
        // Header row. The label cell (i == 0) gets no borders or text, so only the three tick
        // columns are boxed and titled.
        for (int i = 0; i<4; i++) {
            Rectangle rc = PrintCalculateOffset(x, y, cellsizes[i], fH);
            // The drawing treats getRight() as a width and getBottom() as a height. The right edge
            // is left + right and the lower edge is top - bottom.
            if (i != 0) Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
            if (i != 0) Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
            if (i == 4 - 1) Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
            if (i == 1) Draw_TextRect("Yes", rc, 1, 1);
            else if (i == 2) Draw_TextRect("No", rc, 1, 1);
            else if (i == 4 - 1) Draw_TextRect("N/A", rc, 1, 1);
            x = x + cellsizes[i];
        }
        {
            // This is the solid background behind the tick columns of the first table. It starts
            // at 7.14, which is the header y 6.64 plus its height 0.5. Its height covers six rows
            // of 0.63 plus one taller row of 0.80.
            Rectangle rc = PrintCalculateOffset(l + cellsizes[0], (float)7.14, (float)3, 4.6099997F);
            // The line width and stroke are set to the stripe colour here, so the grid settings
            // are restored straight after the fill.
            Draw_SetLineWidth(0);
            Draw_SetStrokeColor(m_clrStiped1Colour);
            Draw_SetFillColor(m_clrStiped1Colour);
            Draw_RectFill(rc);
        }
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);
        y = (float)7.14;
        // The first table has seven preliminary check rows. Row 5 is 0.80 high instead of 0.63 so
        // that its longer label fits, and y advances by each row's own height.
        for (int i1 = 0; i1<7; i1++) {
            x = l;
            float fH1 = (float)0.63;
            if (i1 == 5) fH1 = (float)0.80;

            if (m_bPrintStriped) {
                // With m_bPrintStriped set, odd rows get a second colour over the tick columns,
                // drawn before the grid lines so the lines stay on top.
                if (i1 % 2 != 0) {
                    Rectangle rc = PrintCalculateOffset(l + cellsizes[0], y, (float)3, fH1 * 1);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rc);
                    Draw_SetLineWidth((float)0.5);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            for (int i2 = 0; i2<4; i2++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rc = PrintCalculateOffset(x, y, cellsizes[i2], fH1);
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                if (i2 == 4 - 1) Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                // Each cell draws only its top and left edges, plus the right edge in the last
                // column. The bottom border is therefore drawn only on the last row.
                if (i1 == 7-1) Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());


                if (i2 == 0) {
                    // The label cell is inset by l before its text is placed, so the text does not
                    // touch the left grid line.
                    rc = PrintCalculateIncrease(l, 0, 0, 0, rc);
                    if (i1 == 0) Draw_TextRect("Flue: Atmospheric/Fan assisted/Fan Dilution", rc, 0, 1);
                    else if (i1 == 1) Draw_TextRect("Ventilation Size/H-L", rc, 0, 1);
                    else if (i1 == 2) Draw_TextRect("Water/Fuel - Sound", rc, 0, 1);
                    else if (i1 == 3) Draw_TextRect("Electrically Fused", rc, 0, 1);
                    else if (i1 == 4) Draw_TextRect("Correct Valving Arrangements", rc, 0, 1);
                    else if (i1 == 5) Draw_TextRect("Isolation Available - Electrical/Fuel (within 1 metre)", rc, 0, 1);
                    else if (i1 == 6) Draw_TextRect("Boiler/Plantroom Clean & Clear", rc, 0, 1);
                }
                else {
                    // Each row uses four characters of the check string: offsets 0, 1 and 2 mark
                    // Yes, No and N/A with '1', and offset 3 is not read. For example, row 2 reads
                    // characters 8, 9 and 10. The string must have at least rows × 4 − 1
                    // characters (27 here), or charAt throws.
                    String szChecks = m_XmlCert.CertificateRead("Main", "PreliminaryChecks");
                    if (i2 == 1) {
                        if (szChecks.charAt(i1 * 4 + 0) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                    else if (i2 == 2) {
                        if (szChecks.charAt(i1 * 4 + 1) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                    else if (i2 == 3) {
                        if (szChecks.charAt(i1 * 4 + 2) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                }
                x = x + cellsizes[i2];
            }
            y = y + fH1;
        }
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);
        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);
        x = l;
        // The second table header sits at 11.94, below the first table's rows, which end at 7.14 +
        // 6 × 0.63 + 0.80 = 11.72.
        y = (float)11.94;
        for (int i = 0; i<4; i++) {
            Rectangle rc = PrintCalculateOffset(x, y, cellsizes[i], fH);
            if (i != 0) Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
            if (i != 0) Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
            if (i == 4 - 1) Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
            if (i == 1) Draw_TextRect("Yes", rc, 1, 1);
            else if (i == 2) Draw_TextRect("No", rc, 1, 1);
            else if (i == 4 - 1) Draw_TextRect("N/A", rc, 1, 1);
            x = x + cellsizes[i];
        }
        {
            // The background starts at 12.44 (11.94 + 0.5) and spans eight rows of 0.63, which is
            // 5.04, so it ends at 17.48.
            Rectangle rc = PrintCalculateOffset(l + cellsizes[0], (float)12.44, (float)3, (float)0.63 * 8);
            Draw_SetLineWidth(0);
            Draw_SetStrokeColor(m_clrStiped1Colour);
            Draw_SetFillColor(m_clrStiped1Colour);
            Draw_RectFill(rc);
        }
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);
        y = (float)12.44;
        // There are eight service check rows, all 0.63 high. Here the bottom border goes on row 7.
        for (int i1 = 0; i1<8; i1++) {
            x = l;
            float fH1 = (float)0.63;

            if (m_bPrintStriped) {
                if (i1 % 2 != 0) {
                    Rectangle rc = PrintCalculateOffset(l + cellsizes[0], y, (float)3, fH1 * 1);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rc);
                    Draw_SetLineWidth((float)0.5);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            for (int i2 = 0; i2<4; i2++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rc = PrintCalculateOffset(x, y, cellsizes[i2], fH1);
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                if (i2 == 4 - 1) Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                if (i1 == 8-1) Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());


                if (i2 == 0) {
                    rc = PrintCalculateIncrease(l, 0, 0, 0, rc);
                    if (i1 == 0) Draw_TextRect("Heat Exchange", rc, 0, 1);
                    else if (i1 == 1) Draw_TextRect("Ignition", rc, 0, 1);
                    else if (i1 == 2) Draw_TextRect("Gas Valve", rc, 0, 1);
                    else if (i1 == 3) Draw_TextRect("Fan", rc, 0, 1);
                    else if (i1 == 4) Draw_TextRect("Safety Device", rc, 0, 1);
                    else if (i1 == 5) Draw_TextRect("Control Box", rc, 0, 1);
                    else if (i1 == 6) Draw_TextRect("Burners & Pilot", rc, 0, 1);
                    else if (i1 == 7) Draw_TextRect("Fuel Pressure & Type", rc, 0, 1);
                }
                else {
                    // ServiceChecks uses the same four-characters-per-row layout, so it needs at
                    // least 31 characters.
                    String szChecks = m_XmlCert.CertificateRead("Main", "ServiceChecks");
                    if (i2 == 1) {
                        if (szChecks.charAt(i1 * 4 + 0) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                    else if (i2 == 2) {
                        if (szChecks.charAt(i1 * 4 + 1) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                    else if (i2 == 3) {
                        if (szChecks.charAt(i1 * 4 + 2) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                }
                x = x + cellsizes[i2];
            }
            y = y + fH1;
        }
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);
        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);
        x = l;
        // The third table header sits at 17.65, just below the second table's end at 17.48.
        y = (float)17.65;
        for (int i = 0; i<4; i++) {
            Rectangle rc = PrintCalculateOffset(x, y, cellsizes[i], (float)0.5);
            if (i != 0) Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
            if (i != 0) Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
            if (i == 4 - 1) Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
            if (i == 1) Draw_TextRect("Yes", rc, 1, 1);
            else if (i == 2) Draw_TextRect("No", rc, 1, 1);
            else if (i == 4 - 1) Draw_TextRect("N/A", rc, 1, 1);
            x = x + cellsizes[i];
        }
        {
            // The background starts at 18.15 (17.65 + 0.5) and spans seven rows of 0.63.
            Rectangle rc = PrintCalculateOffset(l + cellsizes[0], (float)18.15, (float)3, (float)0.63 * 7);
            Draw_SetLineWidth(0);
            Draw_SetStrokeColor(m_clrStiped1Colour);
            Draw_SetFillColor(m_clrStiped1Colour);
            Draw_RectFill(rc);
        }
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float)0.5);
        y = (float)18.15;
        for (int i1 = 0; i1<7; i1++) {
            x = l;
            float fH1 = (float)0.63;
            if (m_bPrintStriped) {
                if (i1 % 2 != 0) {
                    Rectangle rc = PrintCalculateOffset(l + cellsizes[0], y, (float)3, fH1 * 1);
                    Draw_SetLineWidth(0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rc);
                    Draw_SetLineWidth((float)0.5);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            for (int i2 = 0; i2<4; i2++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rc = PrintCalculateOffset(x, y, cellsizes[i2], fH1);
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                if (i2 == 4 - 1) Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                if (i1 == 7-1) Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());

                if (i2 == 0) {
                    rc = PrintCalculateIncrease(l, 0, 0, 0, rc);
                    if (i1 == 0) Draw_TextRect("Burner Washed & Cleaned", rc, 0, 1);
                    else if (i1 == 1) Draw_TextRect("Pilot Assembly Cleaned & Adjusted", rc, 0, 1);
                    else if (i1 == 2) Draw_TextRect("Ignition System Cleaned & Adjusted", rc, 0, 1);
                    else if (i1 == 3) Draw_TextRect("Burner Fan & Airways Cleaned", rc, 0, 1);
                    else if (i1 == 4) Draw_TextRect("Heat Exchanger/Flueways Clean & Clear", rc, 0, 1);
                    else if (i1 == 5) Draw_TextRect("Fuel & Electrical Supply Connected & Sound", rc, 0, 1);
                    else if (i1 == 6) Draw_TextRect("Interlocks in Place", rc, 0, 1);
                }
                else {
                    // ServiceOperations uses the same layout over seven rows, so it needs at least
                    // 27 characters.
                    String szChecks = m_XmlCert.CertificateRead("Main", "ServiceOperations");
                    if (i2 == 1) {
                        if (szChecks.charAt(i1 * 4 + 0) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                    else if (i2 == 2) {
                        if (szChecks.charAt(i1 * 4 + 1) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                    else if (i2 == 3) {
                        if (szChecks.charAt(i1 * 4 + 2) == '1')
                            Draw_TickRect("1", 0, rc, 1, 1);
                    }
                }


                x = x + cellsizes[i2];
            }
            y = y + fH1;
        }

        // The auto N/A behaviour is back on for the free-text notes and spares rows that follow.
        m_bPrintAutoNA = true;









        // Row 10
        Draw_TextTag("%13%",
            m_XmlCert.CertificateRead("Main", "AdditionalNotes"));


        // Row 11
        Draw_TextTag("%14%",
            m_XmlCert.CertificateRead("Main", "SparesRequired"));


        // Row 12
        m_bPrintAutoNA = false;
        szAddress = m_XmlCert.CertificateRead("Organisation1", "Name");
        szAddressElement = m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        szAddressElement = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        szAddressElement = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!szAddressElement.equals("")) {
            if (!szAddress.equals(""))
                szAddress = szAddress + "\n";
            szAddress = szAddress + szAddressElement;
        }
        Draw_TextTag("%15%", szAddress);
        Draw_TextTag("%16%",
                m_XmlCert.CertificateRead("Organisation1", "PostCode"));


        // Row 13
        Draw_TextTag("%17%",
                m_XmlCert.CertificateRead("Organisation1", "GasNo"));


        // Row 14
        Draw_TextTag("%19%",
                m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        // Telephone and the arrive/depart times are drawn in the same row.
        Draw_TextTag("%20%",
                m_XmlCert.CertificateRead("Main", "TimeArrive"));
        Draw_TextTag("%21%",
                m_XmlCert.CertificateRead("Main", "TimeDepart"));


        // Row 15
        ItemEngineer e = m_XmlCert.GetEngineer("NameID1");
        // The engineer's gas ID goes in %18%, which is placed here and not in Row 13 with the
        // organisation's gas number.
        Draw_TextTag("%22%", e.szName);
        Draw_TextTag("%18%", e.szGasIDNo);

        // An engineer named "N/A" gets "N/A" in the signature and date tags. An empty name leaves
        // both tags unfilled. Any other name loads the signature file named after the engineer and
        // prints DateSign1 in UK format.
        if (e.szName.equals("N/A")) {
            Draw_TextTag("%23%", "N/A");
            Draw_TextTag("%24%", "N/A");
        }
        else if (!e.szName.equals("")){
            Draw_Signature("%23%", e.szName + ".signature");
            Draw_TextTag("%24%",
                    Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));

        }


        // Row 16
        String szUser = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%25%", szUser);
        String szDate = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        String szArea = m_XmlCert.CertificateRead("Certificates", "Template");
        // The receiver's signature file is keyed by DateCreated and taken from the templates
        // folder when Template is "1", otherwise from the certificates folder.
        if (szArea.equals("1")) {
            Draw_Signature("%26%",  "templates/" + szDate + ".signature");
        }
        else {
            Draw_Signature("%26%", "certificates/" + szDate + ".signature");
        }

        // The receiver signature is always attempted, but the date DateSign2 is printed only when
        // a receiver name was entered.
        if (!szUser.equals(""))
            Draw_TextTag("%27%",
                    Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));

        // The method ends with m_bPrintAutoNA on, because Row 16 turned it off for the receiver
        // fields.
        m_bPrintAutoNA = true;

    }
}
