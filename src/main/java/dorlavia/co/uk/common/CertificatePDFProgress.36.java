package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    String m_szFontBack;
    float m_fFontSizeBack;

    Rectangle m_rcMargins;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrTextColour;

    boolean m_bPrintWarnings3;
    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;

    int m_nPrintMode;
    public static int PRINT_MODE_ECONOMY = 2;

    Document m_Document;

    ItemCertInfo m_XmlCert = null;

    public void DrawCert_17_3_ElectricalInstallation_Page4(ItemPrintPage pData)
    {
        float[] szWidth;
        int i, nPosition;

        szWidth= new float[20];
        float fTotal;
        float fRow;

        szWidth[0] = 1.2f;
        szWidth[1] = 0.0f;
        szWidth[2] = 1.6f;

        // the description column takes whatever width the page leaves over
        fTotal = 0f;
        for (i = 0; i < 3; i++)fTotal+= szWidth[i];
        // Page width minus both margins, converted from points to units by 28.346457 points per
        // unit (one cm at 72 pt/inch), minus the two fixed columns and 0.1 slack. Example: a 595
        // pt page with 28 pt margins gives (595-56)/28.346457 - 2.8 - 0.1 ≈ 16.11.
        szWidth[1] = ((m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight()))-(fTotal*28.346457f))/28.346457f-0.1f;


        // From here fTotal holds only the description width; the loop total from above is no
        // longer used.
        fTotal = szWidth[1];

        // Economy mode draws the grid dashed in black. Otherwise the lines are solid in the
        // configured line colour.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        Rectangle rcOffset, rc;
        fRow = 1.05f;

        float fLeft = 0.05f;
        for (i = 0; i < 3; i++)
        {
            rcOffset = PrintCalculateOffset(fLeft,fRow,szWidth[i],0.8f);

            if(i==0)
            {
                Draw_TextRect("Item",rcOffset,1,1);
            }
            else if(i==1)
            {
                Draw_TextRect("Description",rcOffset,1,1);
            }
            else if(i==2)
            {
                Draw_TextRect("Outcome",rcOffset,1,1);
            }

            // With the corner option, the Item header cell gets a diagonal-cut top-left corner
            // instead of a square one. The left and top edges are drawn shortened by 0.4 and
            // joined by a slanted line.
            if (i == 0 && m_bPrintTriangleLeft)
            {
                rc = PrintCalculateIncrease(0.4f,0f,0f,0f,rcOffset);
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop());

                rc = PrintCalculateIncrease(-0.4f,0.4f,0f,0f,rc);
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());

                // The slant is drawn from the cell origin again rather than from rc, because rc
                // was shifted twice above.
                rc = PrintCalculateOffset(fLeft,fRow,0.4f,0.4f);
                Draw_Line(rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft()+rc.getRight(), rc.getTop());
            }
            else
            {
                Draw_Line(rcOffset.getLeft(), rcOffset.getTop(), rcOffset.getLeft(), rcOffset.getTop()-rcOffset.getBottom());
                Draw_Line(rcOffset.getLeft(),rcOffset.getTop(),rcOffset.getLeft()+rcOffset.getRight(),rcOffset.getTop());

                // Only the last header column closes the right edge. Each inner column's left line
                // serves as its neighbour's right edge.
                if (i == 2)Draw_Line(rcOffset.getLeft()+rcOffset.getRight(), rcOffset.getTop(), rcOffset.getLeft()+rcOffset.getRight(), rcOffset.getTop()-rcOffset.getBottom());
            }

            fLeft+= szWidth[i];
        }

        // Pen settings are reapplied before the body table, so the grid style doesn't depend on
        // what the header drawing left set.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        int col;
        int nItems = 39;
        // The body starts just under the 0.8-tall header that began at 1.05 (1.05 + 0.8 = 1.85).
        fRow = 1.8499999f;
        // Positions start at 700, which lines up with the first item row (7.1) since the heading
        // row 7.0 uses no position.
        nPosition = 700;

        float fHeight;
        boolean bSmall;

        // Rows 0, 3, 21 and 33 are section headings (7.0, 8.0, 8.18, 9.0). The label chains below
        // depend on i, so adding or removing a row means renumbering every branch and the heading
        // and tall-row index lists together.
        for (i = 0; i < nItems; i++)
        {
            fHeight = 0.65f;

            // section heading rows span the description and outcome columns
            if(i==0||i==3||i==21||i==33)
            {
                fHeight = 0.5f;
                bSmall = true;
            }
            else
            {
                bSmall = false;
                // These rows carry the longest descriptions and get 0.8 of height instead of 0.65
                // so the wrapped text fits. If a description text is lengthened, its row may need
                // adding here.
                if (i == 13 || i == 20 || i == 28 || i == 32)fHeight = 0.8f;
            }

            // Only item rows shade the outcome cell. Heading rows leave it unfilled because their
            // description spans over it.
            if (!bSmall)
            {
                rcOffset = PrintCalculateOffset(0.05f+szWidth[0]+szWidth[1],fRow,szWidth[2],fHeight);

                // The fill is drawn with zero line width in the stripe colour, so the border drawn
                // afterwards over it keeps its own colour.
                Draw_SetLineWidth(0);
                // Odd rows take the second stripe colour when striping is on. Otherwise every item
                // row uses the first colour.
                if (m_bPrintStriped && i % 2 != 0)
                {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else
                {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(rcOffset);

                // Restores the grid pen after the fill. The order matters: filling after the lines
                // would paint over the cell borders.
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            fLeft = 0.05f;

            for(col=0;col<3;col++)
            {
                // Font and text colour are reset for every cell, because a heading's bold font or
                // a warning colour from a previous cell would otherwise carry over.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                // A heading row's description cell is widened to cover the outcome column too, so
                // col 2 on such a row draws only its top line.
                if (bSmall&&col==1)
                {
                    rcOffset = PrintCalculateOffset(fLeft,fRow,szWidth[1]+szWidth[2],fHeight);
                }
                else
                {
                    rcOffset = PrintCalculateOffset(fLeft,fRow,szWidth[col],fHeight);
                }

                if (col == 0)Draw_Line(rcOffset.getLeft(), rcOffset.getTop(), rcOffset.getLeft(), rcOffset.getTop()-rcOffset.getBottom());

                Draw_Line(rcOffset.getLeft(),rcOffset.getTop(),rcOffset.getLeft()+rcOffset.getRight(),rcOffset.getTop());

                // The right edge is skipped for a spanning heading cell, so no divider is drawn
                // between description and outcome.
                if (!bSmall || col != 1)Draw_Line(rcOffset.getLeft()+rcOffset.getRight(), rcOffset.getTop(), rcOffset.getLeft()+rcOffset.getRight(), rcOffset.getTop()-rcOffset.getBottom());

                // Only the last row closes the table with a bottom edge. The other rows rely on
                // the next row's top line.
                if (i == nItems - 1)
                {
                    Draw_Line(rcOffset.getLeft(), rcOffset.getTop() - rcOffset.getBottom(), rcOffset.getLeft() + rcOffset.getRight(), rcOffset.getTop() - rcOffset.getBottom());
                }

                if (col == 0)
                {
                    if (i == 0)
                    {
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("7.0",rcOffset,1,1);
                    }
                    else if(i == 1)
                    {
                        Draw_TextRect("7.1",rcOffset,1,1);
                    }
                    else if (i == 2)
                    {
                        Draw_TextRect("7.2",rcOffset,1,1);
                    }
                    else if (i == 3)
                    {
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("8.0",rcOffset,1,1);
                    }
                    else if (i == 4)
                    {
                        Draw_TextRect("8.1",rcOffset,1,1);
                    }
                    else if (i == 5)
                    {
                        Draw_TextRect("8.2",rcOffset,1,1);
                    }
                    else if (i == 6)
                    {
                        Draw_TextRect("8.3",rcOffset,1,1);
                    }
                    else if (i == 7)
                    {
                        Draw_TextRect("8.4",rcOffset,1,1);
                    }
                    else if (i == 8)
                    {
                        Draw_TextRect("8.5",rcOffset,1,1);
                    }
                    else if (i == 9)
                    {
                        Draw_TextRect("8.6",rcOffset,1,1);
                    }
                    else if (i == 10)
                    {
                        Draw_TextRect("8.7",rcOffset,1,1);
                    }
                    else if (i == 11)
                    {
                        Draw_TextRect("8.8",rcOffset,1,1);
                    }
                    else if (i == 12)
                    {
                        Draw_TextRect("8.9",rcOffset,1,1);
                    }
                    else if (i == 13)
                    {
                        Draw_TextRect("8.10",rcOffset,1,1);
                    }
                    else if (i == 14)
                    {
                        Draw_TextRect("8.11",rcOffset,1,1);
                    }
                    else if (i == 15)
                    {
                        Draw_TextRect("8.12",rcOffset,1,1);
                    }
                    else if (i == 16)
                    {
                        Draw_TextRect("8.13",rcOffset,1,1);
                    }
                    else if (i == 17)
                    {
                        Draw_TextRect("8.14",rcOffset,1,1);
                    }
                    else if (i == 18)
                    {
                        Draw_TextRect("8.15",rcOffset,1,1);
                    }
                    else if (i == 19)
                    {
                        Draw_TextRect("8.16",rcOffset,1,1);
                    }
                    else if (i == 20)
                    {
                        Draw_TextRect("8.17",rcOffset,1,1);
                    }
                    else if (i == 21)
                    {
                        Draw_TextRect("8.18",rcOffset,1,1);
                    }
                    else if (i == 22)
                    {
                        Draw_TextRect("8.18.1",rcOffset,1,1);
                    }
                    else if (i == 23)
                    {
                        Draw_TextRect("8.18.2",rcOffset,1,1);
                    }
                    else if (i == 24)
                    {
                        Draw_TextRect("8.18.3",rcOffset,1,1);
                    }
                    else if (i == 25)
                    {
                        Draw_TextRect("8.18.4",rcOffset,1,1);
                    }
                    else if (i == 26)
                    {
                        Draw_TextRect("8.19",rcOffset,1,1);
                    }
                    else if (i == 27)
                    {
                        Draw_TextRect("8.20",rcOffset,1,1);
                    }
                    else if (i == 28)
                    {
                        Draw_TextRect("8.21",rcOffset,1,1);
                    }
                    else if (i == 29)
                    {
                        Draw_TextRect("8.22",rcOffset,1,1);
                    }
                    else if (i == 30)
                    {
                        Draw_TextRect("8.23",rcOffset,1,1);
                    }
                    else if (i == 31)
                    {
                        Draw_TextRect("8.24",rcOffset,1,1);
                    }
                    else if (i == 32)
                    {
                        Draw_TextRect("8.25",rcOffset,1,1);
                    }
                    else if (i == 33)
                    {
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("9.0",rcOffset,1,1);
                    }
                    else if (i == 34)
                    {
                        Draw_TextRect("9.1",rcOffset,1,1);
                    }
                    else if (i == 35)
                    {
                        Draw_TextRect("9.2",rcOffset,1,1);
                    }
                    else if (i == 36)
                    {
                        Draw_TextRect("9.3",rcOffset,1,1);
                    }
                    else if (i == 37)
                    {
                        Draw_TextRect("9.4",rcOffset,1,1);
                    }
                    else if (i == 38)
                    {
                        Draw_TextRect("9.5",rcOffset,1,1);
                    }
                }
                else if (col == 1)
                {
                    // Insets the description text 0.1 from the left and right of the cell so
                    // wrapped text clears the borders.
                    rc = PrintCalculateIncrease(0.1f,0f,-0.1f,0f,rcOffset);
                    if (i == 0)
                    {
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("ADDITIONAL PROTECTION", rc, 0, 1);
                    }
                    else if(i == 1)
                    {
                        Draw_TextRect("RCDs not exceeding 30 mA as specified (411.3.3; 415.1)", rc, 0, 1);
                    }
                    else if (i == 2)
                    {
                        Draw_TextRect("Supplementary bonding (Section 415; 415.2)", rc, 0, 1);
                    }
                    else if (i == 3)
                    {
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("DISTRIBUTION EQUIPMENT", rc, 0, 1);
                    }
                    else if (i == 4)
                    {
                        Draw_TextRect("Security of fixing (134.1.1)", rc, 0, 1);
                    }
                    else if (i == 5)
                    {
                        Draw_TextRect("Insulation of live parts not damaged during erection (416.1)", rc, 0, 1);
                    }
                    else if (i == 6)
                    {
                        Draw_TextRect("Adequacy/security of barriers (416.2)", rc, 0, 1);
                    }
                    else if (i == 7)
                    {
                        Draw_TextRect("Suitability of enclosures for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", rc, 0, 1);
                    }
                    else if (i == 8)
                    {
                        Draw_TextRect("Enclosures not damaged during installation (134.1.1)", rc, 0, 1);
                    }
                    else if (i == 9)
                    {
                        Draw_TextRect("Presence and effectiveness of obstacles (417.2)", rc, 0, 1);
                    }
                    else if (i == 10)
                    {
                        Draw_TextRect("Presence of main switch(es), linked where required (537.1.3; .4; .5; .6)", rc, 0, 1);
                    }
                    else if (i == 11)
                    {
                        Draw_TextRect("Operation of main switch(es) (functional check) (612.13)", rc, 0, 1);
                    }
                    else if (i == 12)
                    {
                        Draw_TextRect("Manual operation of circuit-breakers and RCDs to prove functionality (612.13.2)", rc, 0, 1);
                    }
                    else if (i == 13)
                    {
                        Draw_TextRect("Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (612.13.1)", rc, 0, 1);
                    }
                    else if (i == 14)
                    {
                        Draw_TextRect("RCD(s) provided for fault protection, where specified (411.4.9; 411.5.2; 531.2)", rc, 0, 1);
                    }
                    else if (i == 15)
                    {
                        Draw_TextRect("RCD(s) provided for additional protection, where specified (411.3.3; 415.1)", rc, 0, 1);
                    }
                    else if (i == 16)
                    {
                        Draw_TextRect("Confirmation overvoltage protection (SPDs) provided where specified (534.2.1)", rc, 0, 1);
                    }
                    else if (i == 17)
                    {
                        Draw_TextRect("Confirmation of indication that SPD is functional (534.2.8)", rc, 0, 1);
                    }
                    else if (i == 18)
                    {
                        Draw_TextRect("Presence of RCD quarterly test notice at or near the origin (514.12.2)", rc, 0, 1);
                    }
                    else if (i == 19)
                    {
                        Draw_TextRect("Presence of diagrams, charts or schedules at or near each distribution board, where required (514.9.1)", rc, 0, 1);
                    }
                    else if (i == 20)
                    {
                        Draw_TextRect("Presence of non-standard (mixed) cable colour warning notice at or near the appropriate distribution board, where required (514.14)", rc, 0, 1);
                    }
                    else if (i == 21)
                    {
                        Draw_TextRect("Presence of alternative supply warning notice at or near (514.15):", rc, 0, 1);
                    }
                    else if (i == 22)
                    {
                        Draw_TextRect("The origin", rc, 0, 1);
                    }
                    else if (i == 23)
                    {
                        Draw_TextRect("The meter position, if remote from origin", rc, 0, 1);
                    }
                    else if (i == 24)
                    {
                        Draw_TextRect("The distribution board to which the alternative/additional sources are connected", rc, 0, 1);
                    }
                    else if (i == 25)
                    {
                        Draw_TextRect("All points of isolation of ALL sources of supply", rc, 0, 1);
                    }
                    else if (i == 26)
                    {
                        Draw_TextRect("Presence of next inspection recommendation label (514.12.1)", rc, 0, 1);
                    }
                    else if (i == 27)
                    {
                        Draw_TextRect("Presence of other required labelling (Section 514)", rc, 0, 1);
                    }
                    else if (i == 28)
                    {
                        Draw_TextRect("Selection of protective device(s) and base(s); correct type and rating (411.3.2; 411.4,.5, .6; Sections 432, 433)", rc, 0, 1);
                    }
                    else if (i == 29)
                    {
                        Draw_TextRect("Single-pole protective devices in line conductors only (132.14.1, 530.3.2)", rc, 0, 1);
                    }
                    else if (i == 30)
                    {
                        Draw_TextRect("Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.11)", rc, 0, 1);
                    }
                    else if (i == 31)
                    {
                        Draw_TextRect("Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", rc, 0, 1);
                    }
                    else if (i == 32)
                    {
                        Draw_TextRect("Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", rc, 0, 1);
                    }
                    else if (i == 33)
                    {
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("CIRCUITS", rc, 0, 1);
                    }
                    else if (i == 34)
                    {
                        Draw_TextRect("Identification of conductors (514.3.1)", rc, 0, 1);
                    }
                    else if (i == 35)
                    {
                        Draw_TextRect("Cables correctly supported throughout (522.8.5)", rc, 0, 1);
                    }
                    else if (i == 36)
                    {
                        Draw_TextRect("Examination of cables for signs of mechanical damage during installation (522.6.1; 522.8.1)", rc, 0, 1);
                    }
                    else if (i == 37)
                    {
                        Draw_TextRect("Examination of insulation of live parts, not damaged during erection (522.6.1; 522.8.1)", rc, 0, 1);
                    }
                    else if (i == 38)
                    {
                        Draw_TextRect("Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", rc, 0, 1);
                    }
                }
                else if (!bSmall)
                {
                    // inspection positions restart at each section: 700, 800, 900
                    if (i == 4)
                    {
                        nPosition = 800;
                    }
                    else if (i == 34)
                    {
                        nPosition = 900;
                    }

                    // The lookup key is the decimal text of the position, e.g. "801" for row i ==
                    // 5 (item 8.2).
                    ItemInspection xml = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nPosition));

                    // Warning colour is set once per cell here and reset at the top of the next
                    // col pass, so it only affects this row's outcome.
                    if (m_bPrintWarnings3 && xml.szOutcome.equals("4"))
                        Draw_SetTextColor(m_clrTextWarningColour);

                    if (col == 2)
                    {
                        // Outcomes "1" and "4" are drawn as a tick-style mark. Any other value is
                        // printed as its text.
                        if (xml.szOutcome.equals("1")||xml.szOutcome.equals("4"))
                        {
                            Draw_TickRect(xml.szOutcome, 0, rcOffset, 1, 1);
                        }
                        else
                        {
                            Draw_TextRect(xml.szOutcome, rcOffset, 1, 1);
                        }
                    }

                    // The position advances only after the outcome column, so each item row uses
                    // exactly one position and all three of its columns share it.
                    if (col == 2)nPosition ++;
                }

                fLeft+= szWidth[col];
            }

            fRow+= fHeight;
        }
    }





}
