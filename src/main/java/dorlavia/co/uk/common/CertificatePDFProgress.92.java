package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    public static int PRINT_MODE_ECONOMY = 2;
    String m_szFontBack, m_szFontInput;
    float m_fFontSizeInput;
    int m_nPrintMode;
    boolean m_bPrintCertNo, m_bPrintStriped, m_bPrintAutoNA;
    Document m_Document;
    Rectangle m_rcMargins;
    CMYKColor m_clrTextColour, m_clrLineColour, m_clrStiped1Colour, m_clrStiped2Colour;
    ItemCertInfo m_XmlCert = null;


    public void DrawCert_GasOilLandlordInstallationCheck_Page1(ItemPrintPage Page)
    {
        float[] fColumnWidth = new float[5];

        if (m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        // Auto "N/A" filling is turned off for the client address and the organisation and
        // engineer blocks, and on for the appliance and test fields. Each block sets the flag
        // before its first draw call, and the method leaves it true at the end.
        m_bPrintAutoNA = false;

        // Joins the client name and up to three address lines with ", ", skipping empty parts so
        // that no leading or doubled separator appears. If every part is empty, this gives "".
        String szAddress = m_XmlCert.CertificateRead("Certificates", "ClientName");
        String sz = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (sz.equals("") == false)
        {
            if (szAddress.equals("") == false)
                szAddress += ", ";
            szAddress += sz;
        }
        sz = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (sz.equals("") == false)
        {
            if (szAddress.equals("") == false)
                szAddress += ", ";
            szAddress += sz;
        }
        sz = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (sz.equals("") == false)
        {
            if (szAddress.equals("") == false)
                szAddress += ", ";
            szAddress += sz;
        }
        Draw_TextTag("%1%", szAddress);
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));

        m_bPrintAutoNA = true;

        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "ApplianceMake"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "ApplianceModel"));
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "SerialNo"));
        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "BurnerMake"));
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "BurnerModel"));
        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "BurnerType"));
        // This is the only tag drawn with the two extra boolean arguments.
        Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "TankType"), true, true);
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "FlueType"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "FuelType"));

        m_bPrintAutoNA = false;

        fColumnWidth[0] = 5.2f;
        fColumnWidth[1] = 1.8f;
        // This must be zero before the summing loop below, so that only the two fixed columns
        // count toward fSectionWidth.
        fColumnWidth[2] = 0;
        float fSectionWidth = 0;
        for (int n = 0; n < 3; n++)
            fSectionWidth += fColumnWidth[n];
        // 28.346457 is points per centimetre (72 / 2.54), so this converts the remaining printable
        // width to centimetres. The first two columns are 5.2 + 1.8 = 7.0 cm. On an A4 page 595 pt
        // wide with 36 pt margins each side, that gives (595 - 72 - 198.4) / 28.35 - 0.13, about
        // 11.32 cm for the third column. The 0.13 cm trim keeps the right-hand border inside the
        // margin.
        fColumnWidth[2] = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fSectionWidth * 28.346457F)) / 28.346457F - 0.13F;
        fSectionWidth += fColumnWidth[2];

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
        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);
        float fOffsetX = 0.05f;
        Rectangle rcCurr;
        for (int n = 0; n < 3; n++) {
            rcCurr = PrintCalculateOffset(fOffsetX, 7, fColumnWidth[n], 0.55f);
            // The rectangle returned here carries a width and height in its right and bottom
            // fields, not edge coordinates. That is why the far edge is computed as left + right
            // and the lower edge as top - bottom.
            Draw_Line(rcCurr.getLeft(), rcCurr.getTop(), rcCurr.getLeft(), rcCurr.getTop() - rcCurr.getBottom());
            Draw_Line(rcCurr.getLeft(), rcCurr.getTop(), rcCurr.getLeft() + rcCurr.getRight(), rcCurr.getTop());
            // Each cell draws only its left and top borders, so that neighbouring cells do not
            // draw the same line twice. The last column also closes the right edge.
            if (n == 2)
                Draw_Line(rcCurr.getLeft() + rcCurr.getRight(), rcCurr.getTop(), rcCurr.getLeft() + rcCurr.getRight(), rcCurr.getTop() - rcCurr.getBottom());
            Rectangle rcText = PrintCalculateIncrease(0, -0.05f, 0, 0, rcCurr);
            if (n == 0)
                Draw_TextRect("Test", rcText, Element.ALIGN_CENTER, 1);
            else if (n == 1)
                Draw_TextRect("Result", rcText, Element.ALIGN_CENTER, 1);
            else if (n == 2)
                Draw_TextRect("Comments", rcText, Element.ALIGN_CENTER, 1);
            fOffsetX += fColumnWidth[n];
        }

        // One solid stripe-1 fill covers the Result and Comments columns of all six rows (6 × 0.55
        // cm), starting at 7.55 cm, just below the 0.55 cm header at 7 cm. The Test column is left
        // unfilled. Odd rows are overpainted with stripe 2 afterwards, so this fill has to come
        // first.
        Rectangle rcBack = PrintCalculateOffset(0.05f + fColumnWidth[0], 7.55f, fSectionWidth - fColumnWidth[0], (0.55f * 6));
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcBack);

        // The line style is set again because the background fill above changed the line width and
        // stroke colour.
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
        float fOffsetY = 7.55f;
        for (int nDefect = 0; nDefect < 6; nDefect++)
        {
            // Rows read certificate sections GasDefects1 to GasDefects6, which match nDefect 0 to
            // 5.
            String szSection = "GasDefects" + (nDefect + 1);

            // Rows 1, 3 and 5 (zero-based) get the second stripe colour when striping is on. The
            // fill is drawn before the borders so that it does not cover them.
            if (m_bPrintStriped == true && (nDefect % 2) != 0)
            {
                Rectangle rcBack2 = PrintCalculateOffset(0.05f + fColumnWidth[0], fOffsetY, fSectionWidth - fColumnWidth[0], 0.55f);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rcBack2);
                Draw_SetLineWidth(0.5f);
                // After a stripe this restores the full-colour stroke even in economy mode, so the
                // rows after a stripe lose the black dashed colour set at the start.
                Draw_SetStrokeColor(m_clrLineColour);
            }

            fOffsetX = 0.05f;
            for (int n = 0; n < 3; n++)
            {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rcCurr2 = PrintCalculateOffset(fOffsetX, fOffsetY, fColumnWidth[n], 0.55f);
                Draw_Line(rcCurr2.getLeft(), rcCurr2.getTop(), rcCurr2.getLeft(), rcCurr2.getTop() - rcCurr2.getBottom());
                Draw_Line(rcCurr2.getLeft(), rcCurr2.getTop(), rcCurr2.getLeft() + rcCurr2.getRight(), rcCurr2.getTop());
                if (n == 2)
                    Draw_Line(rcCurr2.getLeft() + rcCurr2.getRight(), rcCurr2.getTop(), rcCurr2.getLeft() + rcCurr2.getRight(), rcCurr2.getTop() - rcCurr2.getBottom());
                // The closing bottom border is drawn only under the last defect row. The loop must
                // stay at exactly six rows for the grid to be closed.
                if (nDefect == 5)
                    Draw_Line(rcCurr2.getLeft(), rcCurr2.getTop() - rcCurr2.getBottom(), rcCurr2.getLeft() + rcCurr2.getRight(), rcCurr2.getTop() - rcCurr2.getBottom());

                if (n == 0)
                {
                    Rectangle rcText2 = PrintCalculateIncrease(0.1f, 0, 0, 0, rcCurr2);
                    if (nDefect == 0)
                        Draw_TextRect("Oil storage", rcText2, Element.ALIGN_LEFT, 1);
                    else if (nDefect == 1)
                        Draw_TextRect("Oil supply system", rcText2, Element.ALIGN_LEFT, 1);
                    else if (nDefect == 2)
                        Draw_TextRect("Air supply", rcText2, Element.ALIGN_LEFT, 1);
                    else if (nDefect == 3)
                        Draw_TextRect("Chimney/flue", rcText2, Element.ALIGN_LEFT, 1);
                    else if (nDefect == 4)
                        Draw_TextRect("Burner", rcText2, Element.ALIGN_LEFT, 1);
                    else if (nDefect == 5)
                        Draw_TextRect("Appliance safety controls", rcText2, Element.ALIGN_LEFT, 1);
                }
                else if (n == 1)
                {
                    Draw_TextRect(m_XmlCert.CertificateRead(szSection, "Item"), rcCurr2, Element.ALIGN_CENTER, 1);
                }
                else if (n == 2)
                {
                    Rectangle rcText2 = PrintCalculateIncrease(0.1f, 0, 0, 0, rcCurr2);
                    Draw_TextRect(m_XmlCert.CertificateRead(szSection, "FaultDetails"), rcText2, Element.ALIGN_LEFT, 1);
                }
                fOffsetX += fColumnWidth[n];
            }
            fOffsetY += 0.55f;
        }

        m_bPrintAutoNA = true;

        Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "Comments"));
        // The szAddress variable is reused here to hold the Observations value. Each tick tag
        // reads one position (0, 1 or 2) of the same stored value.
        szAddress = m_XmlCert.CertificateRead("Main", "Observations");
        Draw_TickTag("%15%", szAddress, 0);
        Draw_TickTag("%16%", szAddress, 1);
        Draw_TickTag("%17%", szAddress, 2);

        Draw_TickTag("%18%", m_XmlCert.CertificateRead("Main", "PrintoutAttached"), 0);

        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "TestResult1"));
        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Main", "TestResult2"));
        Draw_TextTag("%21%", m_XmlCert.CertificateRead("Main", "TestResult3"));
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "TestResult4"));
        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "TestResult5"));
        Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "TestResult6"));
        Draw_TickTag("%25%", m_XmlCert.CertificateRead("Main", "EvidenceServiced"), 0);

        m_bPrintAutoNA = false;

        // The organisation address is joined with newlines rather than commas, so it prints as a
        // multi-line block.
        szAddress = m_XmlCert.CertificateRead("Organisation1", "Name");
        sz = m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (sz.equals("") == false)
        {
            if (szAddress.equals("") == false)
                szAddress += "\n";
            szAddress += sz;
        }
        sz = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (sz.equals("") == false)
        {
            if (szAddress.equals("") == false)
                szAddress += "\n";
            szAddress += sz;
        }
        sz = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (sz.equals("") == false)
        {
            if (szAddress.equals("") == false)
                szAddress += "\n";
            szAddress += sz;
        }
        Draw_TextTag("%26%", szAddress);
        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%28%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
        // Tag %29% is filled below from the engineer's gas ID, not from the organisation record.
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        ItemEngineer Engineer = null;
        // GetEngineer's result is dereferenced without a null check.
        Engineer = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%31%", Engineer.szName);
        Draw_TextTag("%29%", Engineer.szGasIDNo);
        // An engineer named exactly "N/A" gets "N/A" in the signature and date tags instead of a
        // signature image. An empty name leaves both tags undrawn.
        if (Engineer.szName.equals("N/A"))
        {
            Draw_TextTag("%32%", "N/A");
            Draw_TextTag("%33%", "N/A");
        }
        else if (Engineer.szName.equals("") == false)
        {
            // The signature file is located by the engineer's name plus ".signature".
            Draw_Signature("%32%", Engineer.szName + ".signature");
            Draw_TextTag("%33%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        String szName = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%34%", szName);

        // The customer signature file is named after the certificate's creation date. It is looked
        // up under templates/ when the Template field is "1", and under certificates/ otherwise.
        String szCertDate = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
            Draw_Signature("%35%", "templates/" + szCertDate + ".signature");
        else
            Draw_Signature("%35%", "certificates/" + szCertDate + ".signature");

        // The receipt date is printed only when a receiver name was entered.
        if (szName.equals("") == false)
            Draw_TextTag("%36%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));

        m_bPrintAutoNA = true;
    }

    /**
     * This follows the same layout steps as the installation check page but has no table. It fills
     * fire-hazard tick groups of six positions each and observation tick positions 0 to 1, then
     * the organisation, engineer and customer blocks.
     */
    public void DrawCert_GasOilStorageRiskAssessment_Page1(ItemPrintPage Page)
    {
        if (m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        // Auto "N/A" stays off while the client address is drawn, so empty address parts print
        // blank.
        m_bPrintAutoNA = false;

        String szClient = m_XmlCert.CertificateRead("Certificates", "ClientName");
        String sz = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (sz.equals("") == false)
        {
            if (szClient.equals("") == false)
                szClient += ", ";
            szClient += sz;
        }
        sz = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (sz.equals("") == false)
        {
            if (szClient.equals("") == false)
                szClient += ", ";
            szClient += sz;
        }
        sz = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (sz.equals("") == false)
        {
            if (szClient.equals("") == false)
                szClient += ", ";
            szClient += sz;
        }
        Draw_TextTag("%1%", szClient);
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));

        m_bPrintAutoNA = true;

        String szData = m_XmlCert.CertificateRead("Main", "FireHazard1");
        Draw_TickTag("%3%", szData, 0);
        Draw_TickTag("%4%", szData, 1);
        Draw_TickTag("%5%", szData, 2);
        Draw_TickTag("%6%", szData, 3);
        Draw_TickTag("%7%", szData, 4);
        Draw_TickTag("%8%", szData, 5);

        szData = m_XmlCert.CertificateRead("Main", "FireHazard2");
        Draw_TickTag("%9%", szData, 0);
        Draw_TickTag("%10%", szData, 1);
        Draw_TickTag("%11%", szData, 2);
        Draw_TickTag("%12%", szData, 3);
        Draw_TickTag("%13%", szData, 4);
        Draw_TickTag("%14%", szData, 5);

        szData = m_XmlCert.CertificateRead("Main", "Observations");
        Draw_TickTag("%15%", szData, 0);
        Draw_TickTag("%16%", szData, 1);

        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "Comments"));

        m_bPrintAutoNA = false;

        // The szClient variable is reused here for the newline-joined organisation address.
        szClient = m_XmlCert.CertificateRead("Organisation1", "Name");
        sz = m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (sz.equals("") == false)
        {
            if (szClient.equals("") == false)
                szClient += "\n";
            szClient += sz;
        }
        sz = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (sz.equals("") == false)
        {
            if (szClient.equals("") == false)
                szClient += "\n";
            szClient += sz;
        }
        sz = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (sz.equals("") == false)
        {
            if (szClient.equals("") == false)
                szClient += "\n";
            szClient += sz;
        }
        Draw_TextTag("%18%", szClient);
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%20%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        ItemEngineer Engineer = null;
        Engineer = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%23%", Engineer.szName);
        Draw_TextTag("%21%", Engineer.szGasIDNo);
        if (Engineer.szName.equals("N/A"))
        {
            Draw_TextTag("%24%", "N/A");
            Draw_TextTag("%25%", "N/A");
        }
        else if (Engineer.szName.equals("") == false)
        {
            Draw_Signature("%24%", Engineer.szName + ".signature");
            Draw_TextTag("%25%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        String szName = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%26%", szName);

        String szCertDate = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
            Draw_Signature("%27%", "templates/" + szCertDate + ".signature");
        else
            Draw_Signature("%27%", "certificates/" + szCertDate + ".signature");

        if (szName.equals("") == false)
            Draw_TextTag("%28%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));

        m_bPrintAutoNA = true;
    }
}
