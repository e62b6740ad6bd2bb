package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

// Certificate drawing routines that fill in the solar PV client handover and verification pages,
// placing text, tick tags, signatures and table lines.
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    Document m_Document;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextColour;
    Rectangle m_rcMargins;
    float m_fFontSizeInput;
    ItemCertInfo m_XmlCert = null;
    int m_nPrintMode;
    public static int PRINT_MODE_ECONOMY = 2;
    boolean m_bPrintAutoNA;
    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintCertNo;
    String m_szFontBack;
    String m_szFontInput;

    /**
     * Fills the client handover page. It draws the text tags, a five-row product table built from
     * measured column widths, fifteen checklist ticks, the organisation details and up to three
     * engineer sign-offs.
     */
    public void DrawCert_SolarPVClientHandoverCertificate_Page1(ItemPrintPage item) {
        String setColour; String setPropertyLabel;
        float fLeft1;
        float fColWidth[] = new float[10];

        //%CertNo%
        if(m_bPrintCertNo) {
            setPropertyLabel = "Certificates";
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead(setPropertyLabel, "CertNumber"));
        }


        // m_bPrintAutoNA is false only while the client and installation fields are drawn, and
        // true again for %3%. Each block that turns it off must turn it back on afterwards.
        m_bPrintAutoNA = false;

        //%1%
        setPropertyLabel = "Certificates";
        Draw_TextTag("%1%", m_XmlCert.CertificateRead(setPropertyLabel, "ClientName"));

        //%2%
        setColour = m_XmlCert.CertificateRead(setPropertyLabel, "ClientAddress1");
        String setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "ClientAddress2");
        // A separator is added only when both the text so far and the next part are non-empty.
        // Blank address lines therefore leave no leading or doubled ", ".
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "ClientAddress3");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "ClientPostCode");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        Draw_TextTag("%2%", setColour);

        m_bPrintAutoNA = true;

        //%3%
        setPropertyLabel = "Main";

        Draw_TextTag("%3%", m_XmlCert.CertificateRead(setPropertyLabel, "OFGEMRegistrationNo"));

        m_bPrintAutoNA = false;

        //%4%
        setPropertyLabel = "Certificates";
        setColour = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationName");
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationAddress1");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationAddress2");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationAddress3");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationPostCode");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        Draw_TextTag("%4%", setColour);

        m_bPrintAutoNA = true;

        //%5%
        setPropertyLabel = "Main";

        Draw_TextTag("%5%", m_XmlCert.CertificateRead(setPropertyLabel, "TypeOfSystem"));

        //%6%
        Draw_TextTag("%6%", Common.GetDateUK(m_XmlCert.CertificateRead(setPropertyLabel, "DateTested")));

        //%7%
        Draw_TextTag("%7%", m_XmlCert.CertificateRead(setPropertyLabel, "EnergySupplied"));

        //============================================================================================================================
        //Table 0
        //================================================================================
        //COLUMN WIDTHS
        //Column 0: ITEM
        fColWidth[0] = 1.2F;
        //Column 1: DESCRIPTION
        fColWidth[1] = 0.0F;
        //Column 2: MAKE/MODEL
        fColWidth[2] = 0.0F;
        //Column 3: MCS CODE
        fColWidth[3] = 2.0F;
        //Column 4: QUANTITY
        fColWidth[4] = 2.0F;

        //MEASURE TABLE WIDTH AND AUTO SET SOME COLUMN WIDTHS
        float fWidthTotal = 0.0F;
        // Only the three fixed columns count here, because the auto columns are still 0.0 at this
        // point.
        for(int i = 0; i < 5; i++) {fWidthTotal += fColWidth[i];}
        //remaining printable width, converted from points to cm
        fLeft1 = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fWidthTotal * 28.346457F)) / 28.346457F;
        // The leftover width is split evenly between Description and Make/Model. Description is
        // 0.1 cm narrower, so the example gives 6.8 cm and 6.9 cm.
        fLeft1 = (fLeft1 / 2.0F);
        fColWidth[1] = fLeft1 - 0.1F;
        fColWidth[2] = fLeft1;
        // fWidthTotal now spans the whole table. It sizes the row background and stripes, so it
        // must be updated after the two auto columns are set.
        fWidthTotal = fWidthTotal + (fColWidth[1] + fColWidth[2]);

        // Economy mode draws dashed black lines. Otherwise lines are solid in m_clrLineColour.
        // This must be set again after any fill that changes the stroke colour.
        if(m_nPrintMode == CertificatePDFProgress.PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5F);
        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0F);
        float fTop1 = 9.25F;
        float fLeft2 = 0.05F;
        Rectangle rc1;
        String szHeader = "";
        for(int i = 0; i < 5; i++) {
            // Rectangles from PrintCalculateOffset are read as left, top, width and height. That
            // is why the right edge is always written as getLeft() + getRight() and the bottom
            // edge as getTop() - getBottom().
            rc1 = PrintCalculateOffset(fLeft2, fTop1, fColWidth[i], 0.7F);
            if(i == 0) {
                szHeader = "Item";
                Draw_TextRect(szHeader, rc1, 1, 1);
            } else if(i == 1) {
                szHeader = "Description";
                Draw_TextRect(szHeader, rc1, 1, 1);
            } else if(i == 2) {
                szHeader = "Make/Model";
                Draw_TextRect(szHeader, rc1, 1, 1);
            } else if(i == 3) {
                szHeader = "MCS Code";
                Draw_TextRect(szHeader, rc1, 1, 1);
            } else {
                szHeader = "Quantity";
                Draw_TextRect(szHeader, rc1, 1, 1);
            }
            // When the triangle option is on, the first header cell gets a 0.4 cm diagonal cut on
            // its top-left corner instead of square corner lines. The top line starts 0.4 cm in,
            // the left line starts 0.4 cm down, and a diagonal joins their ends.
            if(i == 0 && m_bPrintTriangleLeft) {
                Rectangle rc2 = PrintCalculateIncrease(0.4F, 0.0F, 0.0F, 0.0F, rc1);
                Draw_Line(rc2.getLeft(), rc2.getTop(), (rc2.getLeft() + rc2.getRight()), rc2.getTop());
                rc2 = PrintCalculateIncrease(-0.4F, 0.4F, 0.0F, 0.0F, rc2);
                Draw_Line(rc2.getLeft(), rc2.getTop(), rc2.getLeft(), (rc2.getTop() - rc2.getBottom()));
                rc2 = PrintCalculateOffset(fLeft2, fTop1, 0.4F, 0.4F);
                Draw_Line(rc2.getLeft(), (rc2.getTop() - rc2.getBottom()), (rc2.getLeft() + rc2.getRight()), rc2.getTop());
            } else {
                Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), (rc1.getTop() - rc1.getBottom()));
                Draw_Line(rc1.getLeft(), rc1.getTop(), (rc1.getLeft() + rc1.getRight()), rc1.getTop());
                // Each cell draws only its left and top edges, so the last column also closes the
                // right edge.
                if(i == 4) Draw_Line((rc1.getLeft() + rc1.getRight()), rc1.getTop(), (rc1.getLeft() + rc1.getRight()), (rc1.getTop() - rc1.getBottom()));
            }
            fLeft2 += fColWidth[i];
        }

        //background behind the five table rows
        Rectangle rcBackground3 = PrintCalculateOffset(0.05F, 9.95F, fWidthTotal, 3.0F);

        Draw_SetLineWidth(0.0F);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcBackground3);

        // Stroke settings are set again here because the background fill above changed the stroke
        // colour and width.
        if(m_nPrintMode == CertificatePDFProgress.PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5F);
        fTop1 = 9.95F;
        //highlight every other row if enabled
        for(int iRow = 0; iRow < 5; iRow++) {
            // Only odd rows (the 2nd and 4th) get the second stripe colour. Even rows keep the
            // background colour drawn earlier.
            if(m_bPrintStriped == true && iRow % 2 != 0) {
                Rectangle rcRect3 = PrintCalculateOffset(0.05F, fTop1, fWidthTotal, 0.6F);
                // The stripe is filled before this row's lines are drawn, so the fill does not
                // cover them.
                Draw_SetLineWidth(0.0F);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rcRect3);
                Draw_SetLineWidth(0.5F);
                Draw_SetStrokeColor(m_clrLineColour);
            }
            fLeft2 = 0.05F;
            for(int i = 0; i < 5; i++) {
                // The font and colour are set for each cell because the header used a bold font.
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rc = PrintCalculateOffset(fLeft2, fTop1, fColWidth[i], 0.6F);

                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), (rc.getTop() - rc.getBottom()));
                Draw_Line(rc.getLeft(), rc.getTop(), (rc.getLeft() + rc.getRight()), rc.getTop());
                if(i == 4) Draw_Line((rc.getLeft() + rc.getRight()), rc.getTop(), (rc.getLeft() + rc.getRight()), (rc.getTop() - rc.getBottom()));
                // Bottom edges are drawn only on the last row. Every other row's bottom is the
                // next row's top.
                if(iRow == 4) Draw_Line((rc.getLeft()), (rc.getTop() - rc.getBottom()), (rc.getLeft() + rc.getRight()), (rc.getTop() - rc.getBottom()));

                // Row data keys are numbered from 1, so row 0 reads ProductDescription1 and so on
                // up to row 4.
                if(i == 0) szHeader = String.valueOf(iRow + 1);
                else if(i == 1) szHeader = m_XmlCert.CertificateRead("Main", "ProductDescription" + (iRow + 1));
                else if(i == 2) szHeader = m_XmlCert.CertificateRead("Main", "ProductMakeModel" + (iRow + 1));
                else if(i == 3) szHeader = m_XmlCert.CertificateRead("Main", "ProductMCSCode" + (iRow + 1));
                else szHeader = m_XmlCert.CertificateRead("Main", "ProductQuantity" + (iRow + 1));

                // The text is inset 0.1 cm from the left edge, and the width is reduced by the
                // same amount, so it does not touch the cell lines.
                rc = PrintCalculateIncrease(0.1F, 0.0F, -0.1F, 0.0F, rc);
                //description column uses a different horizontal alignment
                if(i == 1) Draw_TextRect(szHeader, rc, 0, 1);
                else Draw_TextRect(szHeader, rc, 1, 1);
                fLeft2 += fColWidth[i];
            }
            fTop1 += 0.6F;
        }

        // %8%...%22%
        setPropertyLabel = "Main";
        // The single Checklist value is shared by all fifteen tick tags. Tags %8% to %22% use
        // indices 0 to 14 in order.
        String szBrackets = m_XmlCert.CertificateRead(setPropertyLabel, "Checklist");
        Draw_TickTag("%8%", szBrackets, 0);
        Draw_TickTag("%9%", szBrackets, 1);
        Draw_TickTag("%10%", szBrackets, 2);
        Draw_TickTag("%11%", szBrackets, 3);
        Draw_TickTag("%12%", szBrackets, 4);
        Draw_TickTag("%13%", szBrackets, 5);
        Draw_TickTag("%14%", szBrackets, 6);
        Draw_TickTag("%15%", szBrackets, 7);
        Draw_TickTag("%16%", szBrackets, 8);
        Draw_TickTag("%17%", szBrackets, 9);
        Draw_TickTag("%18%", szBrackets, 10);
        Draw_TickTag("%19%", szBrackets, 11);
        Draw_TickTag("%20%", szBrackets, 12);
        Draw_TickTag("%21%", szBrackets, 13);
        Draw_TickTag("%22%", szBrackets, 14);

        m_bPrintAutoNA = false;

        // %23%...%27%
        setPropertyLabel = "Organisation1";
        Draw_TextTag("%23%", m_XmlCert.CertificateRead(setPropertyLabel, "Name"));
        setColour = m_XmlCert.CertificateRead(setPropertyLabel, "Address1");
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "Address2");
        if(!setColour2.equals("")) {
            // Organisation addresses are joined with line breaks instead of commas. The post code
            // goes to its own tag.
            if(!setColour.equals("")) setColour += "\n";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "Address3");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += "\n";
            setColour += setColour2;
        }
        Draw_TextTag("%24%", setColour);
        Draw_TextTag("%25%", m_XmlCert.CertificateRead(setPropertyLabel, "PostCode"));
        Draw_TextTag("%26%", m_XmlCert.CertificateRead(setPropertyLabel, "RegistrationNo"));
        Draw_TextTag("%27%", m_XmlCert.CertificateRead(setPropertyLabel, "Telephone"));

        // %28%...%39%
        ItemEngineer eng = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%28%", eng.szName);
        Draw_TextTag("%29%", eng.szPosition);
        // An engineer named "N/A" also gets "N/A" for signature and date. An empty name leaves
        // both blank. Any other name loads the image file "<name>.signature" and the matching
        // DateSign value.
        if(eng.szName.equals("N/A")) {
            Draw_TextTag("%30%", "N/A");
            Draw_TextTag("%31%", "N/A");
        }
        else if(!eng.szName.equals("")) {
            Draw_Signature("%30%", eng.szName + ".signature");
            // DateSign1, DateSign2 and DateSign3 pair with NameID1, NameID2 and NameID3. Keep the
            // numbers matched when adding or reordering engineers.
            Draw_TextTag("%31%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        eng = m_XmlCert.GetEngineer("NameID2");
        Draw_TextTag("%32%", eng.szName);
        Draw_TextTag("%33%", eng.szPosition);
        if(eng.szName.equals("N/A")) {
            Draw_TextTag("%34%", "N/A");
            Draw_TextTag("%35%", "N/A");
        }
        else if(!eng.szName.equals("")) {
            Draw_Signature("%34%", eng.szName + ".signature");
            Draw_TextTag("%35%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
        }

        eng = m_XmlCert.GetEngineer("NameID3");
        Draw_TextTag("%36%", eng.szName);
        Draw_TextTag("%37%", eng.szPosition);
        if(eng.szName.equals("N/A")) {
            Draw_TextTag("%38%", "N/A");
            Draw_TextTag("%39%", "N/A");
        }
        else if(!eng.szName.equals("")) {
            Draw_Signature("%38%", eng.szName + ".signature");
            Draw_TextTag("%39%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign3")));
        }

        // The flag is restored so that later drawing sees it as true again.
        m_bPrintAutoNA = true;
    }

    /**
     * Fills the verification page. It uses the same client, installation, organisation and
     * engineer patterns as the handover page, but with different tag numbers and a single
     * engineer.
     */
    public void DrawCert_SolarPVVerification_Page1(ItemPrintPage item) {
        String setColour; String setPropertyLabel;

        //%CertNo%
        if(m_bPrintCertNo) {
            setPropertyLabel = "Certificates";
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead(setPropertyLabel, "CertNumber"));
        }

        // As on the handover page, the flag is false only for the client and installation block.
        m_bPrintAutoNA = false;

        //%1%...%3%
        setPropertyLabel = "Certificates";
        Draw_TextTag("%1%", m_XmlCert.CertificateRead(setPropertyLabel, "ClientName"));

        setColour = m_XmlCert.CertificateRead(setPropertyLabel, "ClientAddress1");
        String setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "ClientAddress2");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "ClientAddress3");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "ClientPostCode");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        Draw_TextTag("%2%", setColour);

        setColour = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationName");
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationAddress1");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationAddress2");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationAddress3");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "InstallationPostCode");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += ", ";
            setColour += setColour2;
        }
        Draw_TextTag("%3%", setColour);

        m_bPrintAutoNA = true;

        //%4%...%15%
        setPropertyLabel = "Main";

        // Tags %4% and %5% read positions 0 and 1 of the one Type value.
        String szBrackets = m_XmlCert.CertificateRead(setPropertyLabel, "Type");
        Draw_TickTag("%4%", szBrackets, 0);
        Draw_TickTag("%5%", szBrackets, 1);

        Draw_TextTag("%6%", m_XmlCert.CertificateRead(setPropertyLabel, "Description"));
        Draw_TextTag("%7%", m_XmlCert.CertificateRead(setPropertyLabel, "RatedPower"));
        Draw_TextTag("%8%", m_XmlCert.CertificateRead(setPropertyLabel, "Location"));
        Draw_TextTag("%9%", m_XmlCert.CertificateRead(setPropertyLabel, "CircuitsTested"));
        Draw_TextTag("%10%", m_XmlCert.CertificateRead(setPropertyLabel,"Reference1"));
        Draw_TextTag("%11%", m_XmlCert.CertificateRead(setPropertyLabel,"Reference2"));
        Draw_TextTag("%12%", m_XmlCert.CertificateRead(setPropertyLabel,"Reference3"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead(setPropertyLabel,"Reference4"));
        Draw_TextTag("%14%", m_XmlCert.CertificateRead(setPropertyLabel, "NextInspection"));
        Draw_TextTag("%15%", m_XmlCert.CertificateRead(setPropertyLabel, "Comments"));

        // The flag stays off for the engineer and organisation blocks and is restored at the end.
        m_bPrintAutoNA = false;

        // %16%...%19%
        ItemEngineer eng = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%16%", eng.szName);
        Draw_TextTag("%17%", eng.szPosition);
        if(eng.szName.equals("N/A")) {
            Draw_TextTag("%18%", "N/A");
            Draw_TextTag("%19%", "N/A");
        }
        else if(!eng.szName.equals("")) {
            Draw_Signature("%18%", eng.szName + ".signature");
            Draw_TextTag("%19%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }

        // %20%...%24%
        setPropertyLabel = "Organisation1";
        Draw_TextTag("%20%", m_XmlCert.CertificateRead(setPropertyLabel, "Name"));
        setColour = m_XmlCert.CertificateRead(setPropertyLabel, "Address1");
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "Address2");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += "\n";
            setColour += setColour2;
        }
        setColour2 = m_XmlCert.CertificateRead(setPropertyLabel, "Address3");
        if(!setColour2.equals("")) {
            if(!setColour.equals("")) setColour += "\n";
            setColour += setColour2;
        }
        Draw_TextTag("%21%", setColour);
        Draw_TextTag("%22%", m_XmlCert.CertificateRead(setPropertyLabel, "PostCode"));
        Draw_TextTag("%23%", m_XmlCert.CertificateRead(setPropertyLabel, "RegistrationNo"));
        Draw_TextTag("%24%", m_XmlCert.CertificateRead(setPropertyLabel, "Telephone"));

        m_bPrintAutoNA = true;
    }
}
