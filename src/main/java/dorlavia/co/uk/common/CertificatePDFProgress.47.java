package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    public static int PRINT_MODE_ECONOMY = 2;

    ItemCertInfo m_XmlCert = null;

    String m_szFontBack;
    float m_fFontSizeBack;
    int m_nPrintMode;

    boolean m_bPrintTriangleLeft;
    boolean m_bPrintInspSchedColoured;
    boolean m_bPrintStriped;
    boolean m_bPrintWarnings3;

    Rectangle m_rcMargins;
    Document m_Document;

    CMYKColor m_clrTextColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrInspSchedNA;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrTextWarningColour;


    public void DrawCert_18_0_DomElectricalInstallation_Page4(ItemPrintPage prn)  {
        //before we can use, need to calculate the description column width.
        float fItemWidth = 1.60f;
        float fDescWidth = 0.0f;//calculated below from the page width
        float fOutcomeWidth = 1.8f;
        float fTotalWidth = 0;

        float[] pArrayColumns = new float[20];
        pArrayColumns[0] = fItemWidth;
        pArrayColumns[1] = fDescWidth;
        pArrayColumns[2] = fOutcomeWidth;

        // Only the item and outcome widths add up here, because the description width is still 0
        // at this point.
        for(int i=0; i < 3; i++)
            fTotalWidth += pArrayColumns[i];

        //The description column takes the page width left after the margins and the fixed columns (28.346457 points per cm).
        fDescWidth = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) -  (fTotalWidth) * 28.346457f ) / 28.346457f) - 0.1f;
        // Each row reads the description width from this array slot, so the value has to be stored
        // here before any row is drawn.
        pArrayColumns[1] = fDescWidth; //Description column width.
        fDescWidth = pArrayColumns[1];

        //For output if we are in draft mode, display DOTTED lines.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3,7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else
        {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        float fOffsetX = 0.05f;         //x offset, start with margin;
        for(int i=0; i < 3; i++) {
            Rectangle rc = this.PrintCalculateOffset(fOffsetX, 1.55f, pArrayColumns[i], 0.60f);

            if (i == 0) //Item
                Draw_TextRect("Item No", rc, 1, 1);
            else if (i == 1)//description
                Draw_TextRect("Description", rc, 1, 1);
            else if (i == 2) //Outcome.
                Draw_TextRect("Outcome", rc, 1, 1);
            //The Item header may have a triangle drawn in its corner.

            //Output cel.
            if ((i == 0) && (m_bPrintTriangleLeft)) {
                // When the triangle option is on, the item header gets a corner triangle. It is
                // drawn as a top line and a left line inset by 0.4 cm, plus a diagonal, instead of
                // the normal left and top edges.
                Rectangle rcNew = this.PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rc);
                Draw_Line(rcNew.getLeft(), rcNew.getTop(), rcNew.getLeft() + rcNew.getRight(), rcNew.getTop());//Top, horzline;
                Rectangle rcNew2 = this.PrintCalculateIncrease(-0.40f, 0.4f, 0.0f, 0.0f, rcNew);
                Draw_Line(rcNew2.getLeft(), rcNew2.getTop(), rcNew2.getLeft(),
                        rcNew2.getTop() - rcNew2.getBottom()); //left, vertical line.

                //Original rect
                rcNew2 = this.PrintCalculateOffset(fOffsetX, 1.55f, 0.4f,  0.4f);
                Draw_Line(rcNew2.getLeft(), rcNew2.getTop() - rcNew2.getBottom(), rcNew2.getLeft() + rcNew2.getRight(),
                        rcNew2.getTop()); //diagonal.
            }
            else {
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());//left, vertical line.
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());//Top, horzline;
                // Only the last column draws its right edge. Every other column's right edge is
                // the left edge of the next column.
                if (i == 2) //last item, draw right column
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
            }

            fOffsetX += pArrayColumns[i]; //Next column.
        }

        //if we are in draft mode, display DOTTED lines.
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

        //Must go after dots to reset correct drawing mode.
        Draw_SetLineWidth(0.5f);
        //Rows are 0.6 high; rows whose text goes across 2 lines are 0.90 high.

        int nINspectionNo = 805;        //Initial Inspection number.
        float fOffsetY = 2.15f;
        int n;          //column index.
        float fRowHeight;     //actual row according to paper.
        boolean bShadeRelated;
        // Lays out 36 rows from the top of the table downwards; each row's height is added to
        // fOffsetY at the end of the loop, so any height change shifts every row below it.
        for (int nRowFrom = 0; nRowFrom < 36; nRowFrom++)
        {
            //Header rows have no outcome and are not striped.
            if ((nRowFrom ==  8) || (nRowFrom == 14) || (nRowFrom == 19) ||
                    (nRowFrom == 24) || (nRowFrom == 33))
            {
                // The final heading holds a bold title with an indented second line below it, so
                // it needs the taller 0.90 height.
                if (nRowFrom == 33) //This row is much larger.
                    fRowHeight = 0.90f;
                else
                    fRowHeight = 0.60f;

                bShadeRelated = true;

            }
            else if ((nRowFrom == 1) || (nRowFrom == 7) ||  (nRowFrom == 21)) //Larger row.
            {
                fRowHeight = 0.90f;
                bShadeRelated = false;
            }
            else
            {
                fRowHeight = 0.60f;
                bShadeRelated = false;
            }

            //Draw the stripes here, this alters the fill,stroke colours
            if (!bShadeRelated) {
                Rectangle rcRectangl;
                // The last two rows print free text from the certificate, so their stripe starts
                // at the description column instead of only covering the outcome column.
                if (nRowFrom == 34 || nRowFrom == 35)
                    rcRectangl = this.PrintCalculateOffset(0.05f + pArrayColumns[0], fOffsetY, pArrayColumns[1] + pArrayColumns[2] + pArrayColumns[3], fRowHeight);

                else
                    rcRectangl = this.PrintCalculateOffset(0.05f + pArrayColumns[0] + pArrayColumns[1], fOffsetY, pArrayColumns[2], fRowHeight);

                // Zero line width keeps the stripe fill from drawing a border. Width and stroke
                // colour are restored afterwards so the cell lines that follow draw normally.
                Draw_SetLineWidth(0.0f);
                // With striping on, odd rows use the second colour. Otherwise every row uses the
                // first colour.
                if (m_bPrintStriped && (nRowFrom % 2 != 0)) {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                } else
                {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }

                Draw_RectFill(rcRectangl);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }


            //Output Data: rows, has 3 columns.
            fOffsetX = 0.05f;         //x offset, start with margin;
            for(n=0; n < 3; n++) //fill in item and current.
            {
                // The font is set again for every cell, because bold headings and the extra text
                // in row 33 change it.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack); //needed here for striped look.
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rc;
                //On header rows the description field merges with the outcome column.
                if ((bShadeRelated) && (n == 1))
                    rc = this.PrintCalculateOffset(fOffsetX, fOffsetY, fDescWidth + fOutcomeWidth, fRowHeight);
                else
                    rc = this.PrintCalculateOffset(fOffsetX, fOffsetY, pArrayColumns[n], fRowHeight);

                //Draw Left
                if (n == 0) //left
                    Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());

                //Draw Top
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());//Top, horzline;
                //Draw Right
                if (!bShadeRelated || (n != 1)) //right
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());

                // Only the last row draws a bottom edge. Every other row's bottom edge is the top
                // edge of the row below it.
                if (nRowFrom == 35) {
                    //Draw Bottom
                    Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }

                if (n == 0) //Item
                {
                    //Add offset to move into Y because there are 2 lines.
                    if (fRowHeight > 0.65f)//If 2 lines;
                        rc = this.PrintCalculateIncrease(0, 0.08f, 0f, 0f, rc);


                    if (nRowFrom == 0)
                        Draw_TextRect("8.6", rc, 1, 1);
                    else if (nRowFrom == 1)
                        Draw_TextRect("8.7", rc, 1, 4);
                    else if (nRowFrom == 2)
                        Draw_TextRect("8.8", rc, 1, 1);
                    else if (nRowFrom == 3)
                        Draw_TextRect("8.9", rc, 1, 1);
                    else if (nRowFrom == 4)
                        Draw_TextRect("8.10", rc, 1, 1);
                    else if (nRowFrom == 5)
                        Draw_TextRect("8.11", rc, 1, 1);
                    else if (nRowFrom == 6)
                        Draw_TextRect("8.12", rc, 1, 1);
                    else if (nRowFrom == 7)
                        Draw_TextRect("8.13", rc, 1, 4);
                    else if (nRowFrom == 8)
                        Draw_TextBold("8.14", rc, 1, 1);
                    else if (nRowFrom == 9)
                        Draw_TextRect("8.14.1", rc, 1, 1);
                    else if (nRowFrom == 10)
                        Draw_TextRect("8.14.2", rc, 1, 1);
                    else if (nRowFrom == 11)
                        Draw_TextRect("8.14.3", rc, 1, 1);
                    else if (nRowFrom == 12)
                        Draw_TextRect("8.14.4", rc, 1, 1);
                    else if (nRowFrom == 13)
                        Draw_TextRect("8.14.5", rc, 1, 1);
                    else if (nRowFrom == 14)
                        Draw_TextBold("8.15", rc, 1, 1);
                    else if (nRowFrom == 15)
                        Draw_TextRect("8.15.1", rc, 1, 1);
                    else if (nRowFrom == 16)
                        Draw_TextRect("8.15.2", rc, 1, 1);
                    else if (nRowFrom == 17)
                        Draw_TextRect("8.15.3", rc, 1, 1);
                    else if (nRowFrom == 18)
                        Draw_TextRect("8.15.4", rc, 1, 1);
                    else if (nRowFrom == 19)
                        Draw_TextBold("9.0", rc, 1, 1);
                    else if (nRowFrom == 20)
                        Draw_TextRect("9.1", rc, 1, 1);
                    else if (nRowFrom == 21)
                        Draw_TextRect("9.2", rc, 1, 4);
                    else if (nRowFrom == 22)
                        Draw_TextRect("9.3", rc, 1, 1);
                    else if (nRowFrom == 23)
                        Draw_TextRect("9.4", rc, 1, 1);
                    else if (nRowFrom == 24)
                        Draw_TextBold("10.0", rc, 1, 1);
                    else if (nRowFrom == 25)
                        Draw_TextRect("10.1", rc, 1, 1);
                    else if (nRowFrom == 26)
                        Draw_TextRect("10.2", rc, 1, 1);
                    else if (nRowFrom == 27)
                        Draw_TextRect("10.3", rc, 1, 1);
                    else if (nRowFrom == 28)
                        Draw_TextRect("10.4", rc, 1, 1);
                    else if (nRowFrom == 29)
                        Draw_TextRect("10.5", rc, 1, 1);
                    else if (nRowFrom == 30)
                        Draw_TextRect("10.6", rc, 1, 1);
                    else if (nRowFrom == 31)
                        Draw_TextRect("10.7", rc, 1, 1);
                    else if (nRowFrom == 32)
                        Draw_TextRect("10.8", rc, 1, 1);
                    else if (nRowFrom == 33)
                        Draw_TextBold("11.0", rc, 1, 4);
                    else if (nRowFrom == 34)
                        Draw_TextRect("11.1", rc, 1, 1);
                    else if (nRowFrom == 35)
                        Draw_TextRect("11.2", rc, 1, 1);
                }
                else if (n == 1) //Description
                {
                    //Add offset for start of column, left.
                    Rectangle rcOff = this.PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rc);//move right by this much, remove from right by this much
                    // The description starts 0.1 in from the left and ends 0.1 short of the right,
                    // so its text stays clear of the cell borders.
                    if (fRowHeight > 0.65f)//If 2 lines;
                        rcOff = this.PrintCalculateIncrease(0, 0.08f, 0f, 0f, rcOff);

                    if (nRowFrom == 0)
                        Draw_TextRect("Non-sheathed cables enclosed throughout in conduit, ducting or trunking (521.10.1; 526.8)", rcOff, 0, 1);
                    else if (nRowFrom == 1)
                        Draw_TextRect("Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (522.6.201, 522.6.202, 522.6.203; 522.6.204)", rcOff, 0, 4);
                    else if (nRowFrom == 2)
                        Draw_TextRect("Conductors correctly identified by colour, lettering or numbering (Section 514)", rcOff, 0, 1);
                    else if (nRowFrom == 3)
                        Draw_TextRect("Presence, adequacy and correct termination of protective conductors (411.3.1.1; 543.1)", rcOff, 0, 1);
                    else if (nRowFrom == 4)
                        Draw_TextRect("Cables and conductors correctly connected, enclosed and with no undue mechanical strain (Section 526)", rcOff , 0, 1);
                    else if (nRowFrom == 5)
                        Draw_TextRect("No basic insulation of a conductor visible outside enclosure (526.8)", rcOff, 0, 1);
                    else if (nRowFrom == 6)
                        Draw_TextRect("Single-pole devices for switching or protection in line conductors only (132.14.1; 530.3.3; 643.6)", rcOff, 0, 1);
                    else if (nRowFrom == 7)
                        Draw_TextRect("Accessories not damaged, securely fixed, correctly connected, suitable for external influences (134.1.1; 512.2; Section 526)", rcOff, 0, 4);
                    else if (nRowFrom == 8)
                        Draw_TextBold("Provision of additional protection/requirements by RCD not exceeding 30mA:", rcOff, 0, 1);
                    else if (nRowFrom == 9)
                        Draw_TextRect("Socket-outlets rated at 32A or less, unless exempt (411.3.3)", rcOff, 0, 1);
                    else if (nRowFrom == 10)
                        Draw_TextRect("Supplies for mobile equipment with a current rating not exceeding 32A for use outdoors (411.3.3)", rcOff, 0, 1);
                    else if (nRowFrom == 11)
                        Draw_TextRect("Cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", rcOff, 0, 1);
                    else if (nRowFrom == 12)
                        Draw_TextRect("Cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; 522.6.203)", rcOff, 0, 1);
                    else if (nRowFrom == 13)
                        Draw_TextRect("Final circuits supplying luminaires within domestic (household) premises (411.3.4)", rcOff, 0, 1);
                    else if (nRowFrom == 14)
                        Draw_TextBold("Presence of appropriate devices for isolation and switching correctly located including:", rcOff, 0, 1);
                    else if (nRowFrom == 15)
                        Draw_TextRect("Means of switching off for mechanical maintenance (Section 464; 537.3.2)", rcOff, 0, 1);
                    else if (nRowFrom == 16)
                        Draw_TextRect("Emergency switching (465.1; 537.3.3)", rcOff, 0, 1);
                    else if (nRowFrom == 17)
                        Draw_TextRect("Functional switching, for control of parts of the installation and current-using equipment (463.1; 537.3.1)", rcOff, 0, 1);
                    else if (nRowFrom == 18)
                        Draw_TextRect("Firefighter's switches (537.4)", rcOff, 0, 1);
                    else if (nRowFrom == 19)
                        Draw_TextBold("CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)", rcOff, 0, 1);
                    else if (nRowFrom == 20)
                        Draw_TextRect("Equipment not damaged, securely fixed and suitable for external influences (134.1.1; 416.2; 512.2)", rcOff, 0, 1);
                    else if (nRowFrom == 21)
                        Draw_TextRect("Provision of overload and/or undervoltage protection e.g. for rotating machines, if required (Sections 445, 552)", rcOff, 0, 4);
                    else if (nRowFrom == 22)
                        Draw_TextRect("Installed to minimize the build-up of heat and restrict the spread of fire (421.1.4; 559.4.1)", rcOff, 0, 1);
                    else if (nRowFrom == 23)
                        Draw_TextRect("Adequacy of working space. Accessibility to equipment (132.12; 513.1)", rcOff, 0, 1);
                    else if (nRowFrom == 24)
                        Draw_TextBold("LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)", rcOff, 0, 1);
                    else if (nRowFrom == 25)
                        Draw_TextRect("Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", rcOff, 0, 1);
                    else if (nRowFrom == 26)
                        Draw_TextRect("Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", rcOff, 0, 1);
                    else if (nRowFrom == 27)
                        Draw_TextRect("Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", rcOff, 0, 1);
                    else if (nRowFrom == 28)
                        Draw_TextRect("Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", rcOff, 0, 1);
                    else if (nRowFrom == 29)
                        Draw_TextRect("Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", rcOff, 0, 1);
                    else if (nRowFrom == 30)
                        Draw_TextRect("Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", rcOff, 0, 1);
                    else if (nRowFrom == 31)
                        Draw_TextRect("Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", rcOff, 0, 1);
                    else if (nRowFrom == 32)
                        Draw_TextRect("Suitability of current-using equipment for particular position within the location (701.55)", rcOff, 0, 1);
                    else if (nRowFrom == 33)
                    {
                        Draw_TextBold("OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", rcOff, 0, 4);

                        //Second line of the header row, below and indented from the heading.
                        Rectangle rcStillNew = this.PrintCalculateIncrease(0, 0.35f, 0.5f, 0f, rcOff);
                        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                        Draw_TextRect("List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)", rcStillNew, 0, 4);

                    }
                    else if (nRowFrom == 34)
                        Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1100").szItem, rcOff, 0, 1);
                    else if (nRowFrom == 35)
                        Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1101").szItem, rcOff, 0, 1);
                }
                else if (n == 2) //Outcome
                {
                    if (bShadeRelated == false) //not a header;
                    {
                        // Sections 9, 10 and 11 start at fixed numbers instead of running on. Row
                        // 20 gets 900 and rows 21 to 23 get 901 to 903. Rows 25 to 32 get 1000 to
                        // 1007. Rows 34 and 35 are set directly to 1100 and 1101.
                        if (nRowFrom == 20) //New Section so reset the Inspection number;
                            nINspectionNo = 900;
                        else if (nRowFrom == 25) //New Section so reset the Inspection number;
                            nINspectionNo = 1000;
                        else if (nRowFrom == 34) //New Section so reset the Inspection number;
                            nINspectionNo = 1100;
                        else if (nRowFrom == 35) //New Section so reset the Inspection number;
                            nINspectionNo = 1101;

                        // The item is looked up by its number written as text, e.g. 805 becomes
                        // "805". The lookup must match the numbering above, or an outcome will
                        // print against the wrong row.
                        ItemInspection oInspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nINspectionNo));

                        // When coloured schedules are on, the outcome cell is filled by its
                        // result. An outcome that matches none of these keeps whatever fill was
                        // last set.
                        if (m_bPrintInspSchedColoured)
                        {
                            //Shade our RECT by outcome.
                            if (oInspection.szOutcome.equals("1"))
                            {
                                Draw_SetStrokeColor(m_clrInspSchedTick);
                                Draw_SetFillColor(m_clrInspSchedTick);
                            }
                            else if (oInspection.szOutcome.equals("4"))
                            {
                                Draw_SetStrokeColor(m_clrInspSchedC1C2);
                                Draw_SetFillColor(m_clrInspSchedC1C2);
                            }
                            else if (oInspection.szOutcome.equals("LIM"))
                            {
                                Draw_SetStrokeColor(m_clrInspSchedLIM);
                                Draw_SetFillColor(m_clrInspSchedLIM);
                            }
                            else if (oInspection.szOutcome.equals("N/A"))
                            {
                                Draw_SetStrokeColor(m_clrInspSchedNA);
                                Draw_SetFillColor(m_clrInspSchedNA);
                            }

                            // The fill covers the cell edges, so all four edges are drawn again in
                            // the line colour.
                            Draw_RectFill(rc);

                            Draw_SetStrokeColor(m_clrLineColour);
                            //Draw Left
                            Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());//left,

                            //Draw Top
                            Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());//Top, horzline;
                            //Draw Right
                            Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());

                            //Draw Bottom
                            Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                        }

                        //Warning text colour for outcome "4" when enabled.
                        if (m_bPrintWarnings3)
                        {
                            if (oInspection.szOutcome.equals("4"))
                                Draw_SetTextColor(m_clrTextWarningColour);
                        }


                        int nTextFormat = 1;    //fit to box, single line
                        if (fRowHeight > 0.65f) { //If 2 lines;
                            rc = this.PrintCalculateIncrease(0, 0.08f, 0f, 0f, rc);
                            nTextFormat = 4;
                        }

                        if (n == 2) //Outcome.
                        {
                            // "1" and "4" are drawn as tick marks. Every other value is printed as
                            // text.
                            if ((oInspection.szOutcome.equals("1")) || (oInspection.szOutcome.equals("4")))
                                Draw_TickRect(oInspection.szOutcome, 0, rc, 1, nTextFormat);
                            else    //LIM, N/A, etc
                                Draw_TextRect(oInspection.szOutcome, rc, 1, nTextFormat);
                        }

                        // Only an outcome cell advances the number, and only on a non-header row,
                        // so header rows never use an inspection number.
                        if (n == 2) //next inspection
                            nINspectionNo += 1;
                    }
                }

                fOffsetX += pArrayColumns[n]; //Next column.
            }

            fOffsetY += fRowHeight;            //Next Row
        }

    }


    //* ****************************************
    //* DomesticElectricalInstallation - Page5
    //* ****************************************
    public void DrawCert_18_0_DomElectricalInstallation_Page5(ItemPrintPage prn) {
        // Each numbered tag on the page template is replaced with the matching field from the
        // "Main" section of the certificate.
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "FaultCurrent"));
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));


        // The circuit list is drawn before the wiring chart. The chart is placed at a fixed
        // position below it.
        Draw_List_18_0_CircuitsAndTestResults(prn);

        Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f, 17.45f);

    }


}
