package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Builds certificate PDF pages on a background task, keeping the current document, margins, fonts,
 * colours and print options as drawing state shared by the page methods.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    String m_szFontBack;
    float m_fFontSizeBack;
    Rectangle m_rcMargins;
    Document m_Document;
    boolean m_bPrintWarnings3;
    boolean m_bPrintTriangleLeft;

    /**
     * Compared against m_nPrintMode to choose dashed black lines instead of solid coloured ones.
     */
    public static int PRINT_MODE_ECONOMY = 2;

    int m_nPrintMode;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    boolean m_bPrintStriped;

    ItemCertInfo m_XmlCert = null;


    // Page 2
    public void DrawCert_17_3_DomElectricalInstallation_Page2(ItemPrintPage pRecReport)
    {
        // Text format to be used for SYSTEM CHARACTERISTICS:
        // - Data inserted into the data fields relating to the characteristics of the system,
        // - Text ”N/A” inserted to signify Not Applicable

        // SYSTEM CHARACTERISTICS
        String szTickCode = null;
        String szDrawTickCode = null;

        // Number of phases (1)
        String szValue = m_XmlCert.CertificateRead("Main", "SystemType");
        // Each tick code holds one digit per tag, read by the index passed with it. Any unknown
        // value gives all zeros. The code length must match the number of tags drawn below.
        if (szValue.equals("1")) szTickCode = "122";
        else if (szValue.equals("2")) szTickCode = "212";
        else if (szValue.equals("3")) szTickCode = "221";
        else szTickCode = "000";
        Draw_TickTag("%1%",szTickCode,0);
        Draw_TickTag("%2%",szTickCode,1);
        Draw_TickTag("%3%",szTickCode,2);

        // System earthing arrangements (2)
        szValue = m_XmlCert.CertificateRead("Main", "Phases");
        // Same scheme with four tags. Only values "1" to "4" set a position.
        if (szValue.equals("1")) szTickCode = "1222";
        else if (szValue.equals("2")) szTickCode = "2122";
        else if (szValue.equals("3")) szTickCode = "2212";
        else if (szValue.equals("4")) szTickCode = "2221";
        else szTickCode = "0000";
        Draw_TickTag("%4%",szTickCode,0);
        Draw_TickTag("%5%",szTickCode,1);
        Draw_TickTag("%6%",szTickCode,2);
        Draw_TickTag("%7%",szTickCode,3);

        // Nature of supply parameters
        // Nominal voltage(3)  Uo(4)
        szValue = m_XmlCert.CertificateRead("Main", "Phases");
        // The free-text field is filled only when the value is none of the four tick choices.
        // Otherwise it shows "N/A".
        if (!szValue.equals("1") && !szValue.equals("2") && !szValue.equals("3") && !szValue.equals("4"))
            Draw_TextTag("%8%",szValue);
        else
            Draw_TextTag("%8%","N/A");
        Draw_TickTag("%9%",m_XmlCert.CertificateRead("Main", "SupplyPolarity"),0);
        Draw_TextTag("%10%",m_XmlCert.CertificateRead("Main", "NominalV"));
        Draw_TextTag("%11%",m_XmlCert.CertificateRead("Main", "U0"));

        // Nominal frequency
        Draw_TextTag("%12%",m_XmlCert.CertificateRead("Main", "NominalF"));

        // Prospective fault current (kA) Ze (watch) (To protective device) (4)
        Draw_TextTag("%13%",m_XmlCert.CertificateRead("Main", "ProspectiveFault2"));
        Draw_TextTag("%14%",m_XmlCert.CertificateRead("Main", "ExternalZ"));

        // SUPPLY PROTECTIVE DEVICE
        // Type and rated current by BS(EN)
        Draw_TextTag("%15%",m_XmlCert.CertificateRead("Main", "BSEN"),true,true);
        // Type (5)  Rated current (6)
        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "BSType"));
        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Main", "NominalRating"));
        // Rated short circuit capacity (7)
        Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main", "ShortCircuit"));

        // Method of earthing
        szValue =  m_XmlCert.CertificateRead("Main", "EarthMeans");
        // Two-position code for the two earthing tags. Any other value gives "00".
        if (szValue.equals("1")) szTickCode = "12";
        else if (szValue.equals("2")) szTickCode = "21";
        else szTickCode = "00";
        Draw_TickTag("%20%",szTickCode,0);
        Draw_TickTag("%21%",szTickCode,1);

        // If TNS system, give details of earth electrode where applicable
        Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "EarthType"));
        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main", "EarthElectrode"));

        // If TT system, give details of earthing arrangements, and confirm the following
        Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "EarthLocation"));
        Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "EarthMeasurement"));

        // Maximum demand
        szValue = m_XmlCert.CertificateRead("Main", "MaxLoad");
        // The demand type is appended only when both the load and the type are present and not
        // "N/A". For example, "100" with "A" gives "100 A", while an empty load prints as read.
        if (!szValue.equals("") && !szValue.equals("N/A"))
        {
            szDrawTickCode = m_XmlCert.CertificateRead("Main", "MaxDemandType");
            if (!szDrawTickCode.equals("") && !szDrawTickCode.equals("N/A"))
                szValue = szValue + " " + szDrawTickCode;
        }
        Draw_TextTag("%26%", szValue);

        // Method of protection against electric shock, and basic and fault protection by separation
        Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "MethodProtection"));
        // Measured earth loop impedance (Ze)
        Draw_TextTag("%28%", m_XmlCert.CertificateRead("Main", "MeasuredZ"));

        // RCD (where applicable)
        // Rated residual operating current(IΔn) Operating time
        Draw_TextTag("%29%", m_XmlCert.CertificateRead("Main", "SwitchTypeBS"),true,true);
        // Rated current (in)
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "Poles"));

        // If incoming 2nd DB is RCD protected, give RCD details below
        Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "CurrentRating"));
        Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "FuseDeviceRating"));
        Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "VoltageRating"));

        // CONSUMER’S INTAKE EQUIPMENT
        // Material and csa
        Draw_TextTag("%34%",m_XmlCert.CertificateRead("Main", "SupplyMaterial"));
        Draw_TextTag("%35%",m_XmlCert.CertificateRead("Main", "Supplycsa"));

        // Main protective conductor
        // RCD operating current (IAn)
        Draw_TextTag("%36%",m_XmlCert.CertificateRead("Main", "RCDCurrent"));
        // Operating time (tn)
        Draw_TextTag("%37%",m_XmlCert.CertificateRead("Main", "RCDRatedTime"));
        // Maximum additional time to achieve disconnection
        Draw_TextTag("%38%",m_XmlCert.CertificateRead("Main", "RCDTime"));

        // INSTALLATION EARTHING
        // Conductor material and csa
        Draw_TextTag("%39%",m_XmlCert.CertificateRead("Main", "ConductorMaterial"));
        Draw_TextTag("%40%",m_XmlCert.CertificateRead("Main", "Conductorcsa"));

        // Continuity and connection
        Draw_TickTag("%41%",m_XmlCert.CertificateRead("Main", "Continuity"),0);

        // MAIN PROTECTIVE BONDING CONDUCTORS
        // Conductor material and csa
        Draw_TextTag("%42%",m_XmlCert.CertificateRead("Main", "BondingMaterial"));
        Draw_TextTag("%43%",m_XmlCert.CertificateRead("Main", "Bondingcsa"));

        // Continuity and connection
        Draw_TickTag("%44%",m_XmlCert.CertificateRead("Main", "BondingContinuity"),0);

        // To extraneous-conductive-parts of(including structural steel work)(8)
        szValue = m_XmlCert.CertificateRead("Main", "ExtraneousBonding");
        // One value drives five tags through indices 0 to 4. Tag %49% takes index 1, so the index
        // order is not the tag number order.
        Draw_TickTag("%45%",szValue,0);
        Draw_TickTag("%49%",szValue,1);

        // To water installation pipes
        Draw_TickTag("%46%",szValue,2);
        // To gas installation pipes
        Draw_TickTag("%47%",szValue,3);
        // Other(details below)
        Draw_TickTag("%48%",szValue,4);
        Draw_TextTag("%50%",m_XmlCert.CertificateRead("Main", "BondingOther"));


        ///////////////////////
        //  Checklists Grid
        ///////////////////////
        float[] aColumns = new float[20];
        aColumns[0] = 1.2f;
        aColumns[1] = 0.0f;         // Auto width, calculated below
        aColumns[2] = 1.5f;

        // Sum of the fixed widths. Column 1 is still 0 here, so this is 1.2 + 1.5 = 2.7 cm.
        float fColTotal = 0;
        for(int nCol = 0; nCol < 3; nCol++)
        {
            fColTotal += aColumns[nCol];
        }
        // The description column takes whatever page width is left between the margins after the
        // fixed Item and Outcome columns. Widths are in centimetres and 28.346457 is points per
        // centimetre (72 / 2.54). For example, a 595.28 pt page with 28.35 pt margins leaves
        // 538.58 pt; the fixed 2.7 cm takes 76.54 pt, so the description gets about 16.3 cm.
        aColumns[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fColTotal*28.346457f)) / 28.346457f;
        // The table starts at x = 0.05 cm, so taking 0.1 cm off keeps an equal 0.05 cm gap at the
        // right margin and the table stays inside the margins.
        aColumns[1] -= 0.1f;
        // The unspanned description width is kept so heading rows can widen column 1 by the
        // outcome width without changing aColumns.
        float fColumnDescription = aColumns[1];

        // LINE OPTIONS
        if(m_nPrintMode == PRINT_MODE_ECONOMY)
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

        // HEADER
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
        float fCurrentX = 0.05f;
        for(int nCol = 0; nCol < 3; nCol++)
        {
            Rectangle rcTable;
            // Throughout this method the rectangles are read as left, top, width in getRight() and
            // height in getBottom(), so edges are left + right and top - bottom.
            rcTable = PrintCalculateOffset(fCurrentX, 14.55f, aColumns[nCol], 0.5f);
            if(nCol == 0)
            {
                Draw_TextRect("Item", rcTable, 1, 1);
            }
            else if(nCol == 1)
            {
                Draw_TextRect("Description", rcTable, 1, 1);
            }
            else if(nCol == 2)
            {
                Draw_TextRect("Outcome", rcTable, 1, 1);
            }

            // BORDER
            if(nCol == 0 && m_bPrintTriangleLeft)
            {
                // With the left triangle, the item cell's top and left edges are pulled in by 0.4
                // cm and a diagonal joins them, cutting off the top-left corner.
                rcTable = PrintCalculateIncrease(0.4f, 0.0f, 0, 0, rcTable);
                Draw_Line(rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop());     // Horizontal Top
                rcTable = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rcTable);
                Draw_Line(rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom());   // Vertical Left
                // The diagonal uses its own 0.4 cm square at the table corner, not the shrunk
                // header rectangle.
                rcTable = PrintCalculateOffset(fCurrentX, 14.55f, 0.4f, 0.4f);
                Draw_Line(rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop());  // Diagonal
            }
            else																			// No Triangle
            {
                Draw_Line(rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft(), rcTable.getTop() - rcTable.getBottom());   // Vertical Left
                Draw_Line(rcTable.getLeft(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop());   // Horizontal Top
                // Only the last column draws a right edge; every other right edge is the next
                // column's left edge.
                if(nCol == 2)
                {
                    Draw_Line(rcTable.getLeft() + rcTable.getRight(), rcTable.getTop(), rcTable.getLeft() + rcTable.getRight(), rcTable.getTop() - rcTable.getBottom());	// Vertical Right
                }
            }

            // NEXT COL
            fCurrentX += aColumns[nCol];
        }

        // LINE OPTIONS
        if(m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            // The row grid starts from the same dash, colour and width as the header.
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        // CHECKLISTS
        int nRow = 0;						// Current printing row
        int nInspectionID = 100;
        // The header spans 14.55 to 15.05 cm (height 0.5), so the first row starts right under it.
        float fCurrentY = 15.05f;
        // Exactly 21 rows are drawn, 0 to 20. The number, text, height and inspection mapping of
        // each row all hang on this index, so inserting a row means updating every index chain
        // below.
        for(nRow = 0; nRow < 21; nRow++)
        {
            // Calculate Height
            float fHeight = 0.56f;	// Default Row Height
            int nSpecialRow = 0;
            // A heading row has no outcome cell and no background fill, and it does not read or
            // advance an inspection item.
            if(nRow == 0 || nRow == 7 || nRow == 10	|| nRow == 11 || nRow == 17	|| nRow == 21 || nRow == 22)
            {	// Heading row: description spans the outcome column
                nSpecialRow = 1;
                fHeight = 0.55f;
            }
            else if(nRow == 8)
            {	// 0.75 Height
                nSpecialRow = 0;
                fHeight = 0.75f;
            }
            else if(nRow == 18)
            {	// 0.75 Height
                nSpecialRow = 1;
                fHeight = 0.75f;
            }

            // Only rows with an outcome cell get a background, and only behind the outcome column.
            if(nSpecialRow == 0)
            {	// Row Background
                Rectangle rcRowBack;
                rcRowBack = PrintCalculateOffset(0.05f + aColumns[0] + aColumns[1], fCurrentY, aColumns[2], fHeight);

                // Width 0 stops the fill's outline from widening the stripe. Width and line colour
                // are set back after the fill.
                Draw_SetLineWidth(0.0f);
                // With striping on, odd rows take the second colour. Otherwise every row uses the
                // first.
                if(m_bPrintStriped && nRow % 2 != 0)
                {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else
                {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(rcRowBack);

                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // ROW COLUMNS
            fCurrentX = 0.05f;
            for(int nCol = 0; nCol < 3; nCol++)
            {
                // Column Formatting
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                // The text colour is set again for every cell, so a warning colour never carries
                // into the next cell.
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rcColTable;

                // Get column rectangle
                if(nSpecialRow != 0 && nCol == 1)
                    rcColTable = PrintCalculateOffset(fCurrentX, fCurrentY, fColumnDescription + aColumns[2], fHeight);
                else
                    rcColTable = PrintCalculateOffset(fCurrentX, fCurrentY, aColumns[nCol], fHeight);

                // Draw Row Borders
                if(nCol == 0)
                    Draw_Line(rcColTable.getLeft(), rcColTable.getTop(), rcColTable.getLeft(), rcColTable.getTop() - rcColTable.getBottom());		// Vertical Left
                Draw_Line(rcColTable.getLeft(), rcColTable.getTop(), rcColTable.getLeft() + rcColTable.getRight(), rcColTable.getTop());  // Horizontal Top
                // A spanned description cell has no inner right edge. Its own right edge is the
                // table's right border.
                if(nSpecialRow == 0 || nCol != 1)
                    Draw_Line(rcColTable.getLeft() + rcColTable.getRight(), rcColTable.getTop(), rcColTable.getLeft() + rcColTable.getRight(), rcColTable.getTop() - rcColTable.getBottom());   // Vertical Right

                // Last Row
                if(nRow == 20)
                    Draw_Line(rcColTable.getLeft(), rcColTable.getTop() - rcColTable.getBottom(), rcColTable.getLeft() + rcColTable.getRight(), rcColTable.getTop() - rcColTable.getBottom());   // Horizontal Bottom

                if(nCol == 0)
                {	// Row Number
                    if(nRow == 0)
                    {
                        // The bold face is chosen by adding "-Bold" to the base font name, so that
                        // font must exist for every heading.
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("1.0", rcColTable, 1, 1);
                    }
                    else if(nRow == 1)
                        Draw_TextRect("1.1", rcColTable, 1, 1);
                    else if(nRow == 2)
                        Draw_TextRect("1.2", rcColTable, 1, 1);
                    else if(nRow == 3)
                        Draw_TextRect("1.3", rcColTable, 1, 1);
                    else if(nRow == 4)
                        Draw_TextRect("1.4", rcColTable, 1, 1);
                    else if(nRow == 5)
                        Draw_TextRect("1.5", rcColTable, 1, 1);
                    else if(nRow == 6)
                        Draw_TextRect("1.6", rcColTable, 1, 1);
                    else if(nRow == 7)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("2.0", rcColTable, 1, 1);
                    }
                    else if(nRow == 8)
                        Draw_TextRect("2.1", rcColTable, 1, 1);
                    else if(nRow == 9)
                        Draw_TextRect("2.2", rcColTable, 1, 1);
                    else if(nRow == 10)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("3.0", rcColTable, 1, 1);
                    }
                    else if(nRow == 11)
                        Draw_TextRect("3.1", rcColTable, 1, 1);
                    else if(nRow == 12)
                        Draw_TextRect("3.1.1", rcColTable, 1, 1);
                    else if(nRow == 13)
                        Draw_TextRect("3.1.2", rcColTable, 1, 1);
                    else if(nRow == 14)
                        Draw_TextRect("3.1.3", rcColTable, 1, 1);
                    else if(nRow == 15)
                        Draw_TextRect("3.1.4", rcColTable, 1, 1);
                    else if(nRow == 16)
                        Draw_TextRect("3.1.5", rcColTable, 1, 1);
                    else if(nRow == 17)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("4.0", rcColTable, 1, 1);
                    }
                    else if(nRow == 18)
                        Draw_TextRect("4.1", rcColTable, 1, 1);
                    else if(nRow == 19)
                        Draw_TextRect("4.1.1", rcColTable, 1, 1);
                    else if(nRow == 20)
                        Draw_TextRect("4.1.2", rcColTable, 1, 1);
                }
                else if(nCol == 1)
                {	// Row Description
                    // The description is inset 0.1 cm on the left and the width cut to match, so
                    // its text does not touch the border.
                    rcColTable = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcColTable);

                    if(nRow == 0)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("DISTRIBUTOR'S / SUPPLY INTAKE EQUIPMENT", rcColTable, 0, 1);
                    }
                    else if(nRow == 1)
                        Draw_TextRect("Condition of service cable", rcColTable, 0, 1);
                    else if(nRow == 2)
                        Draw_TextRect("Condition of service head", rcColTable, 0, 1);
                    else if(nRow == 3)
                        Draw_TextRect("Condition of distributor's earthing arrangement", rcColTable, 0, 1);
                    else if(nRow == 4)
                        Draw_TextRect("Condition of tails - Distributor/Consumer", rcColTable, 0, 1);
                    else if(nRow == 5)
                        Draw_TextRect("Condition of metering equipment", rcColTable, 0, 1);
                    else if(nRow == 6)
                        Draw_TextRect("Condition of isolator (where present)", rcColTable, 0, 1);
                    else if(nRow == 7)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY", rcColTable, 0, 1);
                    }
                    else if(nRow == 8)
                        Draw_TextRect("Adequate arrangements where a generating set operates as a switched alternative to the public supply\n(551.6)", rcColTable, 0, 1);
                    else if(nRow == 9)
                        Draw_TextRect("Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", rcColTable, 0, 1);
                    else if(nRow == 10)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("AUTOMATIC DISCONNECTION OF SUPPLY", rcColTable, 0, 1);
                    }
                    else if(nRow == 11)
                        Draw_TextRect("Presence and adequacy of earthing and protective bonding arrangements:", rcColTable, 0, 1);
                    else if(nRow == 12)
                        Draw_TextRect("Installation earth electrode (where applicable) (542.1.2.3)", rcColTable, 0, 1);
                    else if(nRow == 13)
                        Draw_TextRect("Earthing conductor and connections including accessibility (542.3; 543.3.2)", rcColTable, 0, 1);
                    else if(nRow == 14)
                        Draw_TextRect("Main protective bonding conductors and connections, including accessibility (411.3.1.2; 543.3.2)", rcColTable, 0, 1);
                    else if(nRow == 15)
                        Draw_TextRect("Provision of safety electrical earthing / bonding labels at all appropriate locations (514.13)", rcColTable, 0, 1);
                    else if(nRow == 16)
                        Draw_TextRect("RCD(s) provided for fault protection (411.4.9; 411.5.3)", rcColTable, 0, 1);
                    else if(nRow == 17)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("BASIC PROTECTION", rcColTable, 0, 1);
                    }
                    else if(nRow == 18)
                        Draw_TextRect("Presence and adequacy of measures to provide basic protection (prevention of contact with live parts) within the\ninstallation:", rcColTable, 0, 1);
                    else if(nRow == 19)
                        Draw_TextRect("Insulation of live parts e.g. conductors completely covered with durable insulation materials (416.1)", rcColTable, 0, 1);
                    else if(nRow == 20)
                        Draw_TextRect("Barriers or enclosures e.g. correct IP rating (416.2)", rcColTable, 0, 1);
                }
                else if(nSpecialRow == 0)
                {	// Row Checklist
                    // Inspection positions run in blocks per section. Rows 1 to 6 read 100 to 105,
                    // rows 8 and 9 read 200 and 201, rows 12 to 16 read 300 to 304, and rows 19
                    // and 20 read 400 and 401. Heading rows and row 18 read nothing.
                    if(nRow == 8)       // 2.1
                        nInspectionID = 200;
                    else if(nRow == 12) // 3.1.1
                        nInspectionID = 300;
                    else if(nRow == 19) // 4.1.1
                        nInspectionID = 400;

                    // Inspection item for this row
                    ItemInspection pRecReportDetail = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspectionID));

                    // Outcome "4" is shown in the warning colour only when that option is on.
                    if(m_bPrintWarnings3 && pRecReportDetail.szOutcome.equals("4"))
                        Draw_SetTextColor(m_clrTextWarningColour);

                    if(nCol == 2)
                    {
                        // Outcomes "1" and "4" are drawn as tick marks and any other value as
                        // plain text.
                        if(pRecReportDetail.szOutcome.equals("1") || pRecReportDetail.szOutcome.equals("4"))
                            Draw_TickRect(pRecReportDetail.szOutcome, 0, rcColTable, 1, 1);
                        else
                            Draw_TextRect(pRecReportDetail.szOutcome, rcColTable, 1, 1);
                    }

                    // The position advances once per outcome row, after the outcome column, so the
                    // next row reads the next item.
                    if(nCol == 2)
                        nInspectionID++;
                }

                // NEXT COL
                fCurrentX += aColumns[nCol];
            }

            // NEXT ROW
            fCurrentY += fHeight;
        }
    }
}
