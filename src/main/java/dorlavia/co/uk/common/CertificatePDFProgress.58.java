package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    public static int PRINT_MODE_ECONOMY = 2;
    ItemCertInfo m_XmlCert = null;
    Document m_Document;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;
    Rectangle m_rcMargins;
    int m_nPrintMode;
    boolean m_bPrintStriped;
    boolean m_bPrintInspSchedColoured;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintWarnings3;
    boolean m_bPrintAutoNA;
    float m_fFontSizeBack;
    String m_szFontBack;

    // Draw only for Electrical Installation
    public void DrawCert_18_0_ElectricalInstallation_Page6(ItemPrintPage ipPage)
    {
        // Row heights in centimetres. frow1 is used for the section heading rows, frow3 for the
        // rows that may wrap (row 4 and rows 30-32), and frow2 for all other rows.
        float frow1=0.65f;
        float frow2=0.69f;
        float frow3=0.90f;
        // This is the first inspection position ID read for an outcome. It is incremented after
        // each non-heading row, and rows 9, 21 and 30 jump it to the next block. Rows 1-4 read
        // 1010-1013, rows 6-7 read 1014-1015, rows 9-15 read 1100-1106, rows 17-19 read 1107-1109,
        // rows 21-28 read 1200-1207 and rows 30-32 read 1300-1302.
        int insptestres1_2=1010;

        // Only slots 0-2 are assigned. Every other slot stays 0.0f, so adding fColWidths[3]
        // changes nothing.
        float[] fColWidths = new float[20];

        fColWidths[0]=1.6f;           //Item
        fColWidths[1]=0.0f;           // space
        fColWidths[2]=1.6f;           // outcome

        float l = 0.05f, t = 1.05f; //offset
        float w, h;
        float fRemainingWidth=m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight());
        int nColumnNum;
        float fSumWidth=0.0f;
        boolean bFirst=true;

        for(nColumnNum=0; nColumnNum<3;  nColumnNum++)
        {
            fSumWidth+=fColWidths[nColumnNum];
        }
        // 28.346457 points per centimetre
        fColWidths[1]=(fRemainingWidth-fSumWidth*28.346457f)/28.346457f-0.1f;

        // f1 holds the derived Description width; it is not read again below.
        float f1=fColWidths[1];

        // Economy mode draws dashed black lines. Otherwise lines are solid and use the configured
        // line colour.
        if(m_nPrintMode== CertificatePDFProgress.PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3,8-1);
            Draw_SetStrokeColor(0,0,0);
        } else {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack,m_fFontSizeBack);

        // This is the header row, 0.8 cm high. The body starts below it at t = 1.05 + 0.8 = 1.85.
        for(nColumnNum=0; nColumnNum<3;  nColumnNum++)
        {
            w=fColWidths[nColumnNum];h=0.8f;
            Rectangle rcCell=PrintCalculateOffset(l,t,w,h);

            // col text
            if(nColumnNum==0) {
                Draw_TextRect("Item No",rcCell,1,1);
            } else if(nColumnNum==1) {
                Draw_TextRect("Description",rcCell,1,1);
            } else if(nColumnNum==2) {
                Draw_TextRect("Outcome",rcCell,1,1);
            }

            // With the triangle option, the top line starts 0.4 cm in and the left line starts 0.4
            // cm down. A diagonal then closes off that 0.4 cm corner square, so the cell shows a
            // cut corner instead of a square one.
            if (nColumnNum == 0 && m_bPrintTriangleLeft)
            {
                // top line
                Rectangle rcLine = PrintCalculateIncrease(0.4f,0.0f,0.0f,0.0f,rcCell);
                // The Rectangles returned by PrintCalculateOffset/Increase are read as left, top,
                // width and height. The right edge is getLeft()+getRight(), and the bottom edge is
                // getTop()-getBottom().
                Draw_Line(rcLine.getLeft(),rcLine.getTop(),rcLine.getLeft()+rcLine.getRight(),rcLine.getTop());

                // left line
                rcLine = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcLine);
                Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());

                // diagonal line
                rcLine = PrintCalculateOffset(l, t, 0.4f, 0.4f);
                Draw_Line(rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
            } else {
                // left line
                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());
                //  top line
                Draw_Line(rcCell.getLeft(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());
                // Only the last header column draws its right edge. The others rely on the next
                // column's left line.
                if(nColumnNum==2) {
                    Draw_Line(rcCell.getLeft()+rcCell.getRight(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                }
            }

            l += fColWidths[nColumnNum];
        }

        if(m_nPrintMode== CertificatePDFProgress.PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3,8-1);
            Draw_SetStrokeColor(0,0,0);
        } else {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);
        l = 0.05f;
        t = 1.05f + 0.8f; //offset from first row
        int nRowInc=0;

        int row;
        int col;
        // There are 33 body rows. nRowInc starts at 0 and goes up once per row, just like row, so
        // the two always match.
        for(row=0; row<33;  row++)
        {
            // These are the section heading rows. They get no outcome cell, and their title runs
            // across Description and Outcome.
            if(row==0 || row==5 || row==8 || row==16 || row==20 || row == 29) {
                h = frow1;
                bFirst=true;
            } else {
                if (row == 4 || row >= 30) h = frow3;
                else h = frow2;
                bFirst=false;
            }

            // The background fill is drawn first, so the borders and text drawn next sit on top of
            // it.
            if(!bFirst) {
                Rectangle rcCell1;
                // Rows 30-32 fill from the Description column to the right edge. Other rows fill
                // only the Outcome column.
                if (row>=30)
                {
                    rcCell1= PrintCalculateOffset(0.05f + fColWidths[0], t, fColWidths[1] + fColWidths[2]+ fColWidths[3], h);
                }
                else
                {
                    rcCell1= PrintCalculateOffset(0.05f + fColWidths[0] + fColWidths[1], t, fColWidths[2], h);
                }

                // The line width is set to zero for the fill so that the fill adds no outline. It
                // is reset to 0.5 straight after.
                Draw_SetLineWidth(0.0f);

                if (m_bPrintStriped) {
                    // Odd rows use the second stripe colour and even rows use the first. Without
                    // striping, every row uses the first colour.
                    if ((row % 2) != 0) {
                        Draw_SetStrokeColor(this.m_clrStiped2Colour);
                        Draw_SetFillColor(this.m_clrStiped2Colour);
                    } else  {
                        Draw_SetStrokeColor(this.m_clrStiped1Colour);
                        Draw_SetFillColor(this.m_clrStiped1Colour);
                    }
                } else {
                    Draw_SetStrokeColor(this.m_clrStiped1Colour);
                    Draw_SetFillColor(this.m_clrStiped1Colour);
                }


                Draw_RectFill(rcCell1);

                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(this.m_clrLineColour);
            }


            l = 0.05f; //offset from first row
            for (col = 0; col < 3; col++) {

                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(this.m_clrTextColour);

                // Text draw + outter borders
                Rectangle rcCell;
                // On heading rows, column 1 is widened to cover Outcome as well. Its right edge is
                // then skipped, so no divider appears inside the title.
                if(bFirst && col==1) {
                    rcCell=PrintCalculateOffset(l,t,fColWidths[1]+fColWidths[2],h);

                } else {
                    rcCell=PrintCalculateOffset(l,t,fColWidths[col],h);
                }

                // Only the first column draws a left edge. Each later column shares the right edge
                // of the column before it.
                if(col==0) {
                    // left line
                    Draw_Line(rcCell.getLeft(),rcCell.getTop(),rcCell.getLeft(),rcCell.getTop()-rcCell.getBottom());
                }

                // top line
                Draw_Line(rcCell.getLeft(),rcCell.getTop(),rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());

                // right line
                if(!bFirst || col!=1) {
                    Draw_Line(rcCell.getLeft()+rcCell.getRight(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                }

                // Bottom line
                if(row==32) {
                    Draw_Line(rcCell.getLeft(),rcCell.getTop()-rcCell.getBottom(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                }


                // Col-1
                if(col==0) {
                    // Only frow3 rows (0.90) are taller than 0.7. Their text is moved 0.08 cm down
                    // and may use up to 4 lines.
                    if(h>0.7f) {
                        rcCell= PrintCalculateIncrease(0.0f,0.08f,0.0f,0.0f,rcCell);
                    }
                    if(nRowInc==0) {
                        Draw_TextBold("10.3",rcCell,1,1);
                    } else if(nRowInc==1) {
                        Draw_TextRect("10.3.1",rcCell,1,1);
                    } else if(nRowInc==2) {
                        Draw_TextRect("10.3.2",rcCell,1,1);
                    } else if(nRowInc==3) {
                        Draw_TextRect("10.3.3",rcCell,1,1);
                    } else if(nRowInc==4) {
                        Draw_TextRect("10.3.4",rcCell,1, 4);
                    } else if(nRowInc==5) {
                        Draw_TextBold("10.4",rcCell,1,1);
                    } else if(nRowInc==6) {
                        Draw_TextRect("10.4.1",rcCell,1,1);
                    } else if(nRowInc==7) {
                        Draw_TextRect("10.4.2",rcCell,1,1);
                    } else if(nRowInc==8) {
                        Draw_TextBold("11.0",rcCell,1,1);
                    } else if(nRowInc==9) {
                        Draw_TextRect("11.1",rcCell,1,1);
                    } else if(nRowInc==10) {
                        Draw_TextRect("11.2",rcCell,1,1);
                    } else if(nRowInc==11) {
                        Draw_TextRect("11.3",rcCell,1,1);
                    } else if(nRowInc==12) {
                        Draw_TextRect("11.4",rcCell,1,1);
                    } else if(nRowInc==13) {
                        Draw_TextRect("11.5",rcCell,1,1);
                    } else if(nRowInc==14) {
                        Draw_TextRect("11.6",rcCell,1,1);
                    } else if(nRowInc==15) {
                        Draw_TextRect("11.7",rcCell,1,1);
                    } else if(nRowInc==16) {
                        Draw_TextBold("11.8",rcCell,1,1);
                    } else if(nRowInc==17) {
                        Draw_TextRect("11.8.1",rcCell,1,1);
                    } else if(nRowInc==18) {
                        Draw_TextRect("11.8.2",rcCell,1,1);
                    } else if(nRowInc==19) {
                        Draw_TextRect("11.9",rcCell,1,1);
                    } else if(nRowInc==20) {
                        Draw_TextBold("12.0",rcCell,1,1);
                    } else if(nRowInc==21) {
                        Draw_TextRect("12.1",rcCell,1,1);
                    } else if(nRowInc==22) {
                        Draw_TextRect("12.2",rcCell,1,1);
                    } else if(nRowInc==23) {
                        Draw_TextRect("12.3",rcCell,1,1);
                    } else if(nRowInc==24) {
                        Draw_TextRect("12.4",rcCell,1,1);
                    } else if(nRowInc==25) {
                        Draw_TextRect("12.5",rcCell,1,1);
                    } else if(nRowInc==26) {
                        Draw_TextRect("12.6",rcCell,1,1);
                    } else if(nRowInc==27) {
                        Draw_TextRect("12.7",rcCell,1,1);
                    } else if(nRowInc==28) {
                        Draw_TextRect("12.8",rcCell,1,1);
                    } else if(nRowInc==29) {
                        Draw_TextBold("13.0",rcCell,1,1);
                    } else if(nRowInc==30) {
                        Draw_TextRect("13.1",rcCell,1, 4);
                    } else if(nRowInc==31) {
                        Draw_TextRect("13.2",rcCell,1, 4);
                    } else if(nRowInc==32) {
                        Draw_TextRect("13.3",rcCell,1, 4);
                    }
                } else if(col==1) {
                    // The description text is inset 0.1 cm from both sides so that it does not
                    // touch the borders.
                    Rectangle rcCell1= PrintCalculateIncrease(0.1f,0.0f,-0.1f,0.0f,rcCell);
                    if(h>0.7f) {
                        rcCell1= PrintCalculateIncrease(0.0f,0.08f,0.0f,0.0f,rcCell1);
                    }

                    if(nRowInc==0) {
                        Draw_TextBold("Emergency switching/stopping (Section 465; 537.3.3; 537.4):",rcCell1,0,1);
                    } else if(nRowInc==1) {
                        Draw_TextRect("Presence of appropriate devices (465.1; 537.3.3; 537.4)",rcCell1,0,1);
                    } else if(nRowInc==2) {
                        Draw_TextRect("Readily accessible for operation where danger might occur (537.3.3.6)",rcCell1,0,1);
                    } else if(nRowInc==3) {
                        Draw_TextRect("Correct operation verified (functional check) (643.10)",rcCell1,0,1);
                    } else if(nRowInc==4) {
                        Draw_TextRect("The installation, circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.3.6)",rcCell1,0, 4);
                    } else if(nRowInc==5) {
                        Draw_TextBold("Functional switching (463.1; 537.3.1):",rcCell1,0,1);
                    } else if(nRowInc==6) {
                        Draw_TextRect("Presence of appropriate devices (537.3.1.1; 537.3.1.2)",rcCell1,0,1);
                    } else if(nRowInc==7) {
                        Draw_TextRect("Correct operation verified (functional check) (537.3.1.1; 537.3.1.2; 643.10)",rcCell1,0,1);
                    } else if(nRowInc==8) {
                        Draw_TextBold("CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)",rcCell1,0,1);
                    } else if(nRowInc==9) {
                        Draw_TextRect("Suitability of equipment in terms of IP and fire ratings (416.2; 421.1; 421.1.201; 526.5)",rcCell1,0,1);
                    } else if(nRowInc==10) {
                        Draw_TextRect("Enclosure not damaged/deteriorated during installation so as to impair safety (134.1.1)",rcCell1,0,1);
                    } else if(nRowInc==11) {
                        Draw_TextRect("Suitability for the environment and external influences (512.2)",rcCell1,0,1);
                    } else if(nRowInc==12) {
                        Draw_TextRect("Security of fixing (134.1.1)",rcCell1,0,1);
                    } else if(nRowInc==13) {
                        Draw_TextRect("Cable entry holes in ceilings above luminaires, sized or sealed so as to restrict the spread of fire (527.2)",rcCell1,0,1);
                    } else if(nRowInc==14) {
                        Draw_TextRect("Provision of undervoltage protection, where specified (Section 445)",rcCell1,0,1);
                    } else if(nRowInc==15) {
                        Draw_TextRect("Provision of overload protection, where specified (Section 433; 552.1)",rcCell1,0,1);
                    } else if(nRowInc==16) {
                        Draw_TextBold("Recessed luminaires (downlighters):",rcCell1,0,1);
                    } else if(nRowInc==17) {
                        Draw_TextRect("Correct type of lamps fitted (559.3.1)",rcCell1,0,1);
                    } else if(nRowInc==18) {
                        Draw_TextRect("Installed to minimize build-up of heat (421.1.2; 559.4.1)",rcCell1,0,1);
                    } else if(nRowInc==19) {
                        Draw_TextRect("Adequacy of working space/accessibility to equipment (132.12; 513.1)",rcCell1,0,1);
                    } else if(nRowInc==20) {
                        Draw_TextBold("LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)",rcCell1,0,1);
                    } else if(nRowInc==21) {
                        Draw_TextRect("Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)",rcCell1,0,1);
                    } else if(nRowInc==22) {
                        Draw_TextRect("Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)",rcCell1,0,1);
                    } else if(nRowInc==23) {
                        Draw_TextRect("Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)",rcCell1,0,1);
                    } else if(nRowInc==24) {
                        Draw_TextRect("Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)",rcCell1,0,1);
                    } else if(nRowInc==25) {
                        Draw_TextRect("Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)",rcCell1,0,1);
                    } else if(nRowInc==26) {
                        Draw_TextRect("Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)",rcCell1,0,1);
                    } else if(nRowInc==27) {
                        Draw_TextRect("Suitability of accessories and controlgear etc. for a particular zone (701.512.3)",rcCell1,0,1);
                    } else if(nRowInc==28) {
                        Draw_TextRect("Suitability of current-using equipment for particular position within the location (701.55)",rcCell1,0,1);
                    } else if(nRowInc==29) {
                        Draw_TextBold("PART 7 SPECIAL INSTALLATIONS OR LOCATIONS",rcCell1,0,1);
                    } else if(nRowInc==30) {
                        // Rows 30-32 take their description text from the certificate entries
                        // 1300-1302. These are the same positions their outcomes are read from.
                        Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1300").szItem, rcCell1,0,4);
                    } else if(nRowInc==31) {
                        Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1301").szItem, rcCell1,0,4);
                    } else if(nRowInc==32) {
                        Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1302").szItem,rcCell1,0,4);
                    }
                } else if (!bFirst) {
                    // The reassignments here happen before the read, so the first row of each new
                    // block reads exactly 1100, 1200 or 1300.
                    if (nRowInc == 9) insptestres1_2 = 1100;
                    else if (nRowInc == 21) insptestres1_2 = 1200;
                    else if (nRowInc == 30) insptestres1_2 = 1300;
                    String szPositionID = String.valueOf(insptestres1_2);
                    ItemInspection insp = m_XmlCert.CertificateGetInspectionByPos(szPositionID);
                    // The outcome cell is filled according to the result: "1" uses the tick
                    // colour, "4" uses the C1/C2 colour, and "LIM" and "N/A" each use their own
                    // colour.
                    if (m_bPrintInspSchedColoured) {
                        if(insp.szOutcome.equals("1")) {
                            Draw_SetStrokeColor(m_clrInspSchedTick);
                            Draw_SetFillColor(m_clrInspSchedTick);
                        } else if(insp.szOutcome.equals("4")) {
                            Draw_SetStrokeColor(m_clrInspSchedC1C2);
                            Draw_SetFillColor(m_clrInspSchedC1C2);
                        } else if(insp.szOutcome.equals("LIM")) {
                            Draw_SetStrokeColor(m_clrInspSchedLIM);
                            Draw_SetFillColor(m_clrInspSchedLIM);
                        } else if(insp.szOutcome.equals("N/A")) {
                            Draw_SetStrokeColor(m_clrInspSchedNA);
                            Draw_SetFillColor(m_clrInspSchedNA);
                        }

                        // The fill covers the borders drawn earlier for this cell, so all four
                        // sides are drawn again after it.
                        Draw_RectFill(rcCell);

                        Draw_SetStrokeColor(m_clrLineColour);

                        // left line
                        Draw_Line(rcCell.getLeft(),rcCell.getTop(),rcCell.getLeft(),rcCell.getTop()-rcCell.getBottom());

                        // top line
                        Draw_Line(rcCell.getLeft(),rcCell.getTop(),rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());

                        // right line
                        Draw_Line(rcCell.getLeft()+rcCell.getRight(), rcCell.getTop(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());

                        // Bottom line
                        Draw_Line(rcCell.getLeft(),rcCell.getTop()-rcCell.getBottom(), rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                    }

                    // With the warning option on, outcome "4" text uses the warning colour. The
                    // text colour is reset at the start of each column.
                    if (m_bPrintWarnings3 && insp.szOutcome.equals("4")) {
                        Draw_SetTextColor( this.m_clrTextWarningColour);
                    }

                    int nLines=1;
                    if( h>0.7f) {
                        rcCell= PrintCalculateIncrease(0.0f,0.08f,0.0f,0.0f,rcCell);
                        nLines=4;
                    }

                    if (col == 2) {
                        // Outcomes "1" and "4" go through Draw_TickRect. Any other value is
                        // printed as plain text.
                        if(insp.szOutcome.equals("1") || insp.szOutcome.equals("4")) {
                            Draw_TickRect(insp.szOutcome,0,rcCell,1,nLines);
                        } else {
                            Draw_TextRect(insp.szOutcome,rcCell,1,nLines);
                        }
                    }


                    // Col-3
                    if(col==2)
                        insptestres1_2++;
                }

                l += fColWidths[col];
            }

            // Rows are laid out one below another by their own heights, so changing any height
            // moves every row below it.
            t += h;
            nRowInc++;
        }
    }

    /**
     * This method fills the distribution board tags, draws the circuit list, places the wiring
     * chart at 11.1 cm down, then fills the supply, RCD, instrument and tester tags.
     */
    public void DrawCert_18_0_ElectricalInstallation_Page7(ItemPrintPage ipPage) {
        // Inspected & tested by
        ItemEngineer ee;

        // Tags
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main","DBDesignation"));
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main","DBLocation"));
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));

        // The circuit list is drawn between the tag groups. This keeps its position fixed relative
        // to the board tags drawn before it.
        Draw_List_18_0_CircuitsAndTestResults( ipPage);


        float l=0.05f;
        float t=11.1f;
        Draw_List_18_0_TypeOfWiringChart_Landscape( l, t);

        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main","DBSupply"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main","DBPhases"));
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main","DBType"));
        Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main","DBRating"));
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main","DBNomVoltage"));

        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main","DBRCDType"));
        Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main","DBRCDPoles"));
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main","DBRCDl"));
        Draw_TickTag("%13%", m_XmlCert.CertificateRead("Main","ConfirmSupply"),0);

        Draw_TextTag( "%14%", m_XmlCert.CertificateRead("Main", "RCDZs"));
        Draw_TextTag( "%15%", m_XmlCert.CertificateRead("Main", "RCDl"));
        Draw_TextTag( "%16%", m_XmlCert.CertificateRead("Main", "RCDAtl"));
        Draw_TextTag( "%17%", m_XmlCert.CertificateRead("Main", "RCDAt5l"));

        Draw_TextTag( "%20%", m_XmlCert.CertificateRead("TestInstruments","Multifunctional"));
        Draw_TextTag( "%21%", m_XmlCert.CertificateRead("TestInstruments","InsulationResistance"));
        Draw_TextTag( "%22%", m_XmlCert.CertificateRead("TestInstruments","Continuity"));
        Draw_TextTag( "%23%", m_XmlCert.CertificateRead("TestInstruments","EarthElectrode"));
        Draw_TextTag( "%24%", m_XmlCert.CertificateRead("TestInstruments","EarthFaultLoop"));
        Draw_TextTag( "%25%", m_XmlCert.CertificateRead("TestInstruments","RCD"));


        // Automatic N/A output is switched off only while the tester's tags are drawn, and
        // switched back on at the end of the method.
        m_bPrintAutoNA=false;
        ee=m_XmlCert.GetEngineer("TestedByID");

        Draw_TextTag("%30%", ee.szName);
        Draw_TextTag("%31%", ee.szPosition);
        // A tester name of "N/A" writes N/A in place of the signature and date. An empty name
        // leaves both tags undrawn.
        if(ee.szName.equals("N/A")) {
            Draw_TextTag("%32%", "N/A");
            Draw_TextTag("%33%", "N/A");
        } else  if(!ee.szName.equals("")) {
            // The signature is looked up by the tester's name with ".signature" appended. The date
            // is passed through Common.GetDateUK.
            Draw_Signature("%32%", ee.szName+ ".signature");
            Draw_TextTag("%33%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","TestedDate")));
        }
        m_bPrintAutoNA =true;
    }
}
