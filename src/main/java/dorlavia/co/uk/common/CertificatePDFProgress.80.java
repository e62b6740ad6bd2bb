package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    /**
     * This is compared with m_nPrintMode to choose dashed black grid lines instead of coloured
     * ones.
     */
    public static  int  PRINT_MODE_ECONOMY  =   2;

    float   m_fFontSizeInput;
    String  m_szFontInput;

    Rectangle   m_rcMargins;

    boolean m_bPrintStriped;
    boolean m_bPrintCertNo;
    boolean m_bPrintAutoNA;

    int     m_nPrintMode;

    String      m_szFontBack;

    Document    m_Document;

    ItemCertInfo    m_XmlCert   =   null;

    CMYKColor   m_clrStiped1Colour, m_clrStiped2Colour, m_clrLineColour, m_clrTextColour;

    public void DrawCert_SolarPVInspection_Page1(ItemPrintPage item) {

        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead( "Certificates", "CertNumber"));

        // Auto N/A is turned off while the name and address tags are drawn. It is turned on again
        // for the checklist, and off again for the organisation block. Each method leaves it true
        // on exit.
        m_bPrintAutoNA  =   false;

        Draw_TextTag("%1%", m_XmlCert.CertificateRead( "Certificates", "ClientName"));

        // The parts are joined with ", " and empty parts are skipped, so no stray separators
        // appear. For example, "1 High St", "" and "AB1 2CD" give "1 High St, AB1 2CD".
        String szValue = m_XmlCert.CertificateRead( "Certificates", "ClientAddress1");
        String szValue1 = m_XmlCert.CertificateRead( "Certificates", "ClientAddress2");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Certificates", "ClientAddress3");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Certificates", "ClientPostCode");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }
        Draw_TextTag("%2%", szValue);

        // The installation line starts with the name, and each address part and the postcode are
        // added after it when they are not empty.
        szValue = m_XmlCert.CertificateRead( "Certificates", "InstallationName");
        szValue1 = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress1");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress2");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress3");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Certificates", "InstallationPostCode");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }
        Draw_TextTag("%3%", szValue);

        m_bPrintAutoNA  =   true;

        //  Type
        szValue = m_XmlCert.CertificateRead( "Main", "Type");
        // One stored value drives several tick tags. The index picks which option or item of that
        // value each tag shows.
        Draw_TickTag("%4%", szValue, 0);
        Draw_TickTag("%5%", szValue, 1);

        Draw_TextTag("%6%", m_XmlCert.CertificateRead( "Main", "CircuitsTested"));

        //  Checklist 1
        szValue = m_XmlCert.CertificateRead( "Main", "Checklist1");
        Draw_TickTag("%7%", szValue, 0);
        Draw_TickTag("%8%", szValue, 1);
        Draw_TickTag("%9%", szValue, 2);
        Draw_TickTag("%10%", szValue, 3);
        Draw_TickTag("%11%", szValue, 4);
        Draw_TickTag("%12%", szValue, 5);
        Draw_TickTag("%13%", szValue, 6);
        Draw_TickTag("%14%", szValue, 7);
        Draw_TickTag("%15%", szValue, 8);
        Draw_TickTag("%16%", szValue, 9);
        Draw_TickTag("%17%", szValue, 10);
        Draw_TickTag("%18%", szValue, 11);

        m_bPrintAutoNA  =   false;

        Draw_TextTag("%20%", m_XmlCert.CertificateRead( "Organisation1", "Name"));

        // The organisation address uses line breaks instead of commas, so it prints as a stacked
        // block.
        szValue = m_XmlCert.CertificateRead( "Organisation1", "Address1");
        szValue1 = m_XmlCert.CertificateRead( "Organisation1", "Address2");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += "\n";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Organisation1", "Address3");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += "\n";
            szValue += szValue1;
        }
        Draw_TextTag("%21%", szValue);

        Draw_TextTag("%22%", m_XmlCert.CertificateRead( "Organisation1", "PostCode"));
        Draw_TextTag("%23%", m_XmlCert.CertificateRead( "Organisation1", "RegistrationNo"));
        Draw_TextTag("%24%", m_XmlCert.CertificateRead( "Organisation1", "Telephone"));

        ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%25%", engineer.szName);
        Draw_TextTag("%26%", engineer.szPosition);

        // The "N/A" name prints N/A for the signature and the date. An empty name leaves both tags
        // undrawn. Any other name loads the image named "<name>.signature" and the first signing
        // date.
        if(engineer.szName.equals("N/A"))
        {
            Draw_TextTag("%27%", "N/A");
            Draw_TextTag("%28%", "N/A");
        } else if(!engineer.szName.equals("")) {
            Draw_Signature("%27%", engineer.szName + ".signature");
            Draw_TextTag("%28%", Common.GetDateUK(m_XmlCert.CertificateRead( "Main", "DateSign1")));
        }

        m_bPrintAutoNA  =   true;
    }

    public  void DrawCert_SolarPVInspection_Page2(ItemPrintPage item)
    {
        // Checklist2 items 0 to 18 map in order onto tags %1% to %19%.
        String  szValue = m_XmlCert.CertificateRead( "Main", "Checklist2");
        Draw_TickTag("%1%", szValue, 0);

        Draw_TickTag("%2%", szValue, 1);
        Draw_TickTag("%3%", szValue, 2);
        Draw_TickTag("%4%", szValue, 3);
        Draw_TickTag("%5%", szValue, 4);
        Draw_TickTag("%6%", szValue, 5);
        Draw_TickTag("%7%", szValue, 6);
        Draw_TickTag("%8%", szValue, 7);
        Draw_TickTag("%9%", szValue, 8);
        Draw_TickTag("%10%", szValue, 9);
        Draw_TickTag("%11%", szValue, 10);
        Draw_TickTag("%12%", szValue, 11);

        Draw_TickTag("%13%", szValue, 12);
        Draw_TickTag("%14%", szValue, 13);
        Draw_TickTag("%15%", szValue, 14);
        Draw_TickTag("%16%", szValue, 15);
        Draw_TickTag("%17%", szValue, 16);
        Draw_TickTag("%18%", szValue, 17);
        Draw_TickTag("%19%", szValue, 18);

        Draw_TextTag("%20%", m_XmlCert.CertificateRead( "Main", "MeterSerialNo"));

        Draw_TextTag("%21%", m_XmlCert.CertificateRead( "Main", "MeterReading"));

        Draw_TextTag("%22%", m_XmlCert.CertificateRead( "Main", "Comments"));
    }

    public  void DrawCert_SolarPVSSEGInstallation_Page1(ItemPrintPage item)
    {
        float afColWidth[]  =   new float[10];
        float   fX = 0.0F, fY = 0.0F, fWidth = 0.0F;

        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead( "Certificates", "CertNumber"));

        Draw_TextTag("%1%", m_XmlCert.CertificateRead( "Main", "DistributionNetwork"));

        //  Installation and client
        m_bPrintAutoNA  =   false;

        Draw_TextTag("%2%", m_XmlCert.CertificateRead( "Certificates", "InstallationName"));

        String szValue = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress1");
        String szValue1 = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress2");
        if(!szValue1.equals("")) {
            if (!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress3");
        if(!szValue1.equals("")) {
            if (!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }
        Draw_TextTag("%3%", szValue);

        Draw_TextTag("%4%", m_XmlCert.CertificateRead( "Certificates", "InstallationPostCode"));
        Draw_TextTag("%5%", m_XmlCert.CertificateRead( "Certificates", "InstallationTelephone"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead( "Main", "InstallationMobile"));
        Draw_TextTag("%7%", m_XmlCert.CertificateRead( "Main", "CustomerSupplyNo"));

        Draw_TextTag("%8%", m_XmlCert.CertificateRead( "Certificates", "ClientName"));

        szValue = m_XmlCert.CertificateRead( "Certificates", "ClientAddress1");
        szValue1 = m_XmlCert.CertificateRead( "Certificates", "ClientAddress2");
        if(!szValue1.equals("")) {
            if (!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Certificates", "ClientAddress3");
        if(!szValue1.equals("")) {
            if (!szValue.equals(""))
                szValue += ", ";
            szValue += szValue1;
        }
        Draw_TextTag("%9%", szValue);

        Draw_TextTag("%10%", m_XmlCert.CertificateRead( "Certificates", "ClientPostCode"));
        Draw_TextTag("%11%", m_XmlCert.CertificateRead( "Certificates", "ClientTelephone"));
        Draw_TextTag("%12%", m_XmlCert.CertificateRead( "Main", "ClientMobile"));

        //  SSEG
        m_bPrintAutoNA  =   true;

        // Auto N/A is switched on and then straight off again, so it stays off while the table is
        // drawn. It is set back to true only after the rows are drawn.
        m_bPrintAutoNA  =   false;

        afColWidth[0]   =   3.0F;
        afColWidth[1]   =   2.0F;
        afColWidth[2]   =   2.0F;
        afColWidth[3]   =   2.0F;
        afColWidth[4]   =   4.0F;
        // This column starts at zero so the loop below sums only the fixed columns. Its real width
        // is filled in from what is left of the page.
        afColWidth[5]   =   0.0F;

        fWidth  =   0.0F;
        for(int x = 0; x < 6; x++)
            fWidth += afColWidth[x];

        // Last column takes the remaining page width (points per cm = 28.346457)
        afColWidth[5]  =  (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fWidth * 28.346457F)) / 28.346457F - 0.1F;
        // fWidth becomes the full table width. The background and stripe fills use it, so they
        // cover every column.
        fWidth   +=  afColWidth[5];

        // Economy mode draws dashed black lines (3 on, 7 off). Other modes draw solid lines in the
        // configured line colour.
        if(m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5F);

        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0F);

        //  Headers
        Rectangle   rcText;

        // Header cells are 1 cm tall and start 14.6 cm down. The body rows therefore begin at 15.6
        // cm.
        fY = 14.6F;

        fX = 0.05F;
        for(int x = 0; x < 6; x++) {
            rcText  =   PrintCalculateOffset(fX, fY, afColWidth[x], 1.0F);

            if(x == 0)
                Draw_TextRect("Capacities", rcText, 1, 1);
            else if(x == 1)
                Draw_TextRect("Phase 1 in\nkW", rcText, 1, 1);
            else if(x == 2)
                Draw_TextRect("Phase 2 in\nkW", rcText, 1, 1);
            else if(x == 3)
                Draw_TextRect("Phase 3 in\nkW", rcText, 1, 1);
            else if(x == 4)
                Draw_TextRect("Type test ref only\nfor new installations", rcText, 1, 1);
            else  Draw_TextRect("Primary Energy Source", rcText, 1, 1);

            // The rectangle here is read as left, top, width, height rather than as corners. The
            // bottom edge sits at top minus getBottom(), and the right edge at left plus
            // getRight().
            Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
            Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
            // Each cell draws only its left and top edges, so that shared borders are not drawn
            // twice. The last column also closes the right side.
            if(x == 5)
                Draw_Line(rcText.getLeft() + rcText.getRight(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop() - rcText.getBottom());

            fX += afColWidth[x];
        }

        // The whole four-row body, 4 x 0.7 = 2.8 cm, gets the first stripe colour first. Alternate
        // rows are then painted over it with the second colour.
        Rectangle   rcFill  =   PrintCalculateOffset(0.05F, 15.6F, fWidth, 2.8F);

        Draw_SetLineWidth(0.0F);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcFill);
        // The pen is restored after the body fill, because that fill changed the width and stroke
        // colour.
        if(m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5F);

        fY = 15.6F;
        for(int x1 = 0; x1 < 4; x1++) {
            // Rows are looked up by position "0" to "3". Every row is drawn even when no data is
            // stored for that position.
            Node    pNodeSSEG       =   m_XmlCert.CertificateGetSSEGByPos(Integer.toString(x1));

            //  Row
            if(m_bPrintStriped) {

                // Odd rows (1 and 3) get the second stripe colour, and even rows keep the base
                // fill.
                if (x1 % 2 != 0) {
                    rcFill = PrintCalculateOffset(0.05F, fY, fWidth, 0.7F);

                    Draw_SetLineWidth(0.0F);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcFill);
                    // The fill is drawn with width 0 and the stripe colour. The grid pen is
                    // restored after it so that the cell borders draw correctly, although this
                    // always uses the line colour, even in economy mode.
                    Draw_SetLineWidth(0.5F);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }

            //  Columns
            fX = 0.05F;
            for(int x2 = 0; x2 < 6; x2++) {

                // The font and text colour are reset for every cell, because the header step left
                // the bold background font set.
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);

                Rectangle rcCell    =   PrintCalculateOffset(fX, fY, afColWidth[x2], 0.7F);

                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());
                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());
                if(x2 == 5)
                    Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                // Only the last of the four rows draws a bottom edge, which closes the grid. If
                // the row count changes, this index must change with it.
                if(x1 == 3)
                    Draw_Line(rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());

                //  Cell
                if (x2 == 0)
                    szValue = m_XmlCert.m_pXMLDoc.getNodeValue("Capacities", pNodeSSEG);
                else if (x2 == 1)
                    szValue = m_XmlCert.m_pXMLDoc.getNodeValue("Phase1kw", pNodeSSEG);
                else if (x2 == 2)
                    szValue = m_XmlCert.m_pXMLDoc.getNodeValue("Phase2kw", pNodeSSEG);
                else if (x2 == 3)
                    szValue = m_XmlCert.m_pXMLDoc.getNodeValue("Phase3kw", pNodeSSEG);
                else if (x2 == 4)
                    szValue = m_XmlCert.m_pXMLDoc.getNodeValue("TypeTest", pNodeSSEG);
                else szValue = m_XmlCert.m_pXMLDoc.getNodeValue("EnergySource", pNodeSSEG);

                // The text box is inset by 0.1 cm on the left and narrowed by 0.1 cm, so that text
                // does not touch the cell borders.
                rcCell = PrintCalculateIncrease(0.1F, 0, -0.1F, 0, rcCell);

                // The first and last columns are aligned differently from the three phase values
                // and the type-test column.
                if (x2 == 0 || x2 == 5)
                    Draw_TextRect(szValue, rcCell, 0, 1);
                else Draw_TextRect(szValue, rcCell, 1, 1);

                fX += afColWidth[x2];
            }
            fY += 0.7F;
        }

        m_bPrintAutoNA  =   true;

        //  Organisation
        m_bPrintAutoNA  =   false;

        Draw_TextTag("%13%", m_XmlCert.CertificateRead( "Organisation1", "Name"));

        szValue = m_XmlCert.CertificateRead( "Organisation1", "Address1");
        szValue1 = m_XmlCert.CertificateRead( "Organisation1", "Address2");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += "\n";
            szValue += szValue1;
        }

        szValue1 = m_XmlCert.CertificateRead( "Organisation1", "Address3");
        if(!szValue1.equals(""))
        {
            if(!szValue.equals(""))
                szValue += "\n";
            szValue += szValue1;
        }
        Draw_TextTag("%14%", szValue);

        Draw_TextTag("%15%", m_XmlCert.CertificateRead( "Organisation1", "PostCode"));
        Draw_TextTag("%16%", m_XmlCert.CertificateRead( "Organisation1", "RegistrationNo"));
        Draw_TextTag("%17%", m_XmlCert.CertificateRead( "Organisation1", "Telephone"));

        ItemEngineer engineer = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%18%", engineer.szName);
        Draw_TextTag("%19%", engineer.szPosition);

        if(engineer.szName.equals("N/A")) {
            Draw_TextTag("%20%", "N/A");
            Draw_TextTag("%21%", "N/A");
        } else if(!engineer.szName.equals("")) {
            Draw_Signature("%20%", engineer.szName + ".signature");
            Draw_TextTag("%21%", Common.GetDateUK(m_XmlCert.CertificateRead( "Main", "DateSign1")));
        }

        //  Accreditation
        Draw_TextTag("%22%", m_XmlCert.CertificateRead( "Main", "Accreditation"));

        m_bPrintAutoNA  =   true;
    }
}
