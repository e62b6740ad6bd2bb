package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    public static int PRINT_MODE_ECONOMY = 2;

    ItemCertInfo m_XmlCert = null;

    Document m_Document;

    int m_nPrintMode;
    Rectangle m_rcMargins;

    float m_fFontSizeBack;
    String m_szFontBack;

    boolean m_bPrintTriangleLeft;
    boolean m_bPrintStriped;

    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrLineColour;

    boolean m_bPrintWarnings3;

    public void DrawCert_17_3_DomElectricalInstallationCondition_Page4 (ItemPrintPage pgInfo){
        Rectangle rcItem;

        float fColumn[]=new float[20];
        int i,y;

        float mmWidth;

        float fTempWidth;
// Item
        fColumn[0] = 1;
// Description
        fColumn[1] = 0;
// Comment
        fColumn[2] = 7;
// Outcome
        fColumn[3] = 1.4f;


        fTempWidth = 0.0f;

        for (i=0;i<4;i++) {
            fTempWidth += fColumn[i];
        }

        // Column 1 takes whatever page width is left after the other three fixed columns. Widths
        // here are in centimetres; 28.346457 is points per centimetre (72 / 2.54), which converts
        // between them and iText's point-based page size. For example, on an A4 page 595.28 pt
        // wide with 28.35 pt margins each side, 538.58 pt / 28.346457 ≈ 19.0 cm, minus 9.4 cm for
        // the other columns, leaves 9.6 cm.
        fColumn[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()))-fTempWidth*28.346457f)/28.346457f;

        // Takes 0.1 cm off the computed width so the row, which starts 0.05 cm in, still fits
        // inside the right margin.
        fColumn[1] = fColumn[1]-0.1f;

        fTempWidth = fColumn[1];

        // Economy mode draws dashed black lines in place of the configured line colour.
        if (m_nPrintMode==PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
// Header columns.

        mmWidth = 0.05f;

        for (i=0;i<4;i++){



            rcItem = PrintCalculateOffset(mmWidth, 0.55f, fColumn[i], 0.5f);

            if (i==0){
                Draw_TextRect("Item", rcItem,1, 1);
            }
            else if (i==1){
                Draw_TextRect("Description", rcItem,1, 1);
            }
            else if (i==2){
                Draw_TextRect("Comment", rcItem,1, 1);
            }
            else if (i==3){
                Draw_TextRect("Outcome", rcItem,1, 1);
            }

            // When the triangle option is set, the Item header cell gets a corner mark made of a
            // short top edge, a short left edge and a diagonal, in place of its full left and top
            // borders.
            if (i==0 && m_bPrintTriangleLeft==true){

                rcItem = PrintCalculateIncrease (0.4f,0.0f,0.0f,0.0f,rcItem);

                Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft() + rcItem.getRight(), rcItem.getTop());
                rcItem = PrintCalculateIncrease (-0.4f,0.4f,0.0f,0.0f,rcItem);
                Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom());
                // The rectangle is recomputed from the cell origin so the diagonal runs across the
                // same 0.4 cm corner square.
                rcItem = PrintCalculateOffset(mmWidth, 0.55f, 0.4f,0.4f);
                Draw_Line(rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom(), rcItem.getLeft() + rcItem.getRight(), rcItem.getTop());
            }
            else{
                Draw_Line(rcItem.getLeft(), rcItem.getTop(),  rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom());

                Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft()+ rcItem.getRight(), rcItem.getTop());

                // Only the last column draws its right edge. Each other column's right edge is the
                // next column's left edge.
                if (i==3){
                    Draw_Line(rcItem.getLeft()+ rcItem.getRight(), rcItem.getTop(),rcItem.getLeft()+ rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());
                }
            }



            mmWidth +=fColumn[i];


        }

        if (m_nPrintMode==PRINT_MODE_ECONOMY){
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        }
        else{
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);

        }

        float fHeight, fSectionHeight;
        boolean bSheading;

        Draw_SetLineWidth(0.5f);

        fHeight = 1.05f;

        int inspection_pos=0;

        // Draws 36 fixed rows. Rows 0, 8 and 17 are section headings with no stored inspection
        // behind them. The other 33 rows each read one inspection record, in order, through
        // inspection_pos.
        for (y=0;y<36; y++){
// Headings
            bSheading = false;
            fSectionHeight = 0.46f;

            // Heading rows are shorter. Rows 7 and 31 are taller because their description text is
            // long enough to need the extra height.
            if (y==0 || y==8 || y==17){
                bSheading = true;
                fSectionHeight = 0.4f;
            }
            else if (y==7 || y==31){
                fSectionHeight = 0.75f;
            }

            // The striped background is painted only behind the Comment and Outcome cells of data
            // rows. It is filled before the grid lines so the lines stay on top of it.
            if (bSheading==false){
                rcItem = PrintCalculateOffset(0.05f+fColumn[0]+fColumn[1],fHeight,fColumn[2]+fColumn[3],fSectionHeight);

                Draw_SetLineWidth(0f);

                // When striping is off, every row uses the first stripe colour.
                if (m_bPrintStriped==true && y % 2 !=0){
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else{
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }

                Draw_RectFill( rcItem);

                Draw_SetLineWidth(0.5f);
                // Puts back the line width and stroke colour that the fill changed, before the
                // cell borders are drawn.
                Draw_SetStrokeColor(m_clrLineColour);
            }

            mmWidth=0.05f;

            for (i=0;i<4;i++){

                // The font and text colour are reset for every cell. Earlier cells may have
                // switched to bold or to the warning colour, and without this reset those would
                // carry over to the next cell.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                // On a heading row, the Description cell is widened to cover the Comment and
                // Outcome columns as well. The loop still moves on through i == 2 and 3 with their
                // normal widths.
                if (bSheading==true && i==1){
                    rcItem = PrintCalculateOffset(mmWidth,fHeight, fColumn[1]+fColumn[2]+ fColumn[3], fSectionHeight);

                }
                else{
                    rcItem = PrintCalculateOffset(mmWidth,fHeight, fColumn[i], fSectionHeight);
                }
                if (i==0){
                    Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft(), rcItem.getTop() - rcItem.getBottom());
                }

                Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft() + rcItem.getRight(), rcItem.getTop());

                // Skips the divider between Comment and Outcome on heading rows, so the widened
                // heading cell shows no internal border there.
                if (!(bSheading==true && i==2))
                    Draw_Line(rcItem.getLeft()+ rcItem.getRight(), rcItem.getTop(),rcItem.getLeft()+ rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());

                // Only the final row draws its bottom edge. Every other row's bottom edge is the
                // top edge of the row below it.
                if (y==35){
                    Draw_Line(rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom(), rcItem.getLeft() + rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());
                }

                if (i==0){
                    if (y==0){
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("1.0", rcItem,1, 1);
                    }
                    else if (y==1){
                        Draw_TextRect("1.1", rcItem,1, 1);
                    }
                    else if (y==2){
                        Draw_TextRect("1.2", rcItem,1, 1);
                    }
                    else if (y==3){
                        Draw_TextRect("1.3", rcItem,1, 1);
                    }

                    else if (y==4){
                        Draw_TextRect("1.4", rcItem,1, 1);
                    }
                    else if (y==5){
                        Draw_TextRect("1.5", rcItem,1, 1);
                    }
                    else if (y==6){
                        Draw_TextRect("1.6", rcItem,1, 1);
                    }
                    else if (y==7){
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("2.0", rcItem,1, 1);
                    }
                    else if (y==8){
                        Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
                        Draw_TextRect("3.0", rcItem,1, 1);
                    }
                    else if (y==9){
                        Draw_TextRect("3.1", rcItem,1, 1);
                    }
                    else if (y==10){
                        Draw_TextRect("3.2", rcItem,1, 1);
                    }
                    else if (y==11){
                        Draw_TextRect("3.3", rcItem,1, 1);
                    }
                    else if (y==12){
                        Draw_TextRect("3.4", rcItem,1, 1);
                    }
                    else if (y==13){
                        Draw_TextRect("3.5", rcItem,1, 1);
                    }
                    else if (y==14){
                        Draw_TextRect("3.6", rcItem,1, 1);
                    }
                    else if (y==15){
                        Draw_TextRect("3.7", rcItem,1, 1);
                    }
                    else if (y==16){
                        Draw_TextRect("3.8", rcItem,1, 1);
                    }
                    else if (y==17){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("4.0", rcItem,1, 1);
                    }
                    else if (y==18){
                        Draw_TextRect("4.1", rcItem,1, 1);
                    }
                    else if (y==19){
                        Draw_TextRect("4.2", rcItem,1, 1);
                    }
                    else if (y==20){
                        Draw_TextRect("4.3", rcItem,1, 1);
                    }
                    else if (y==21){
                        Draw_TextRect("4.4", rcItem,1, 1);
                    }
                    else if (y==22){
                        Draw_TextRect("4.5", rcItem,1, 1);
                    }
                    else if (y==23){
                        Draw_TextRect("4.6", rcItem,1, 1);
                    }
                    else if (y==24){
                        Draw_TextRect("4.7", rcItem,1, 1);
                    }
                    else if (y==25){
                        Draw_TextRect("4.8", rcItem,1, 1);
                    }
                    else if (y==26){
                        Draw_TextRect("4.9", rcItem,1, 1);
                    }
                    else if (y==27){
                        Draw_TextRect("4.10", rcItem,1, 1);
                    }
                    else if (y==28){
                        Draw_TextRect("4.11", rcItem,1, 1);
                    }
                    else if (y==29){
                        Draw_TextRect("4.12", rcItem,1, 1);
                    }
                    else if (y==30){
                        Draw_TextRect("4.13", rcItem,1, 1);
                    }
                    else if (y==31){
                        Draw_TextRect("4.14", rcItem,1, 1);
                    }
                    else if (y==32){
                        Draw_TextRect("4.15", rcItem,1, 1);
                    }
                    else if (y==33){
                        Draw_TextRect("4.16", rcItem,1, 1);
                    }
                    else if (y==34){
                        Draw_TextRect("4.17", rcItem,1, 1);
                    }
                    else if (y==35){
                        Draw_TextRect("4.18", rcItem,1, 1);
                    }
                }
                else if (i==1){

                    Rectangle rcText;

                    rcText = PrintCalculateIncrease(0.1f,0.0f,-0.1f,0.0f,rcItem);

                    if (y==0){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("DISTRIBUTOR'S / SUPPLY INTAKE EQUIPMENT", rcText,0, 1);

                    }
                    else if (y==1){
                        Draw_TextRect("Condition of service cable", rcText,0, 1);
                    }
                    else if (y==2){
                        Draw_TextRect("Condition of service head", rcText,0, 1);
                    }
                    else if (y==3){
                        Draw_TextRect("Condition of distributor's earthing arrangement", rcText,0, 1);

                    }
                    else if (y==4){
                        Draw_TextRect("Condition of tails - Distributor/Consumer", rcText,0, 1);

                    }
                    else if (y==5){
                        Draw_TextRect("Condition of metering equipment", rcText,0, 1);

                    }
                    else if (y==6){
                        Draw_TextRect("Condition of isolator (where present)", rcText,0, 1);
                    }
                    else if (y==7){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("PRESENCE OF ADEQUATE ARRANGEMENTS FOR PARALLEL OR SWITCHED ALTERNATIVE SOURCES (551.6; 551.7)", rcText,0, 1);

                    }
                    else if (y==8){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("EARTHING / BONDING ARRANGEMENTS (411.3; Chapter 54)", rcText,0, 1);

                    }
                    else if (y==9){
                        Draw_TextRect("Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", rcText,0, 1);

                    }
                    else if (y==10){
                        Draw_TextRect("Presence and condition of earth electrode connection where applicable (542.1.2.3)", rcText,0, 1);

                    }
                    else if (y==11){
                        Draw_TextRect("Provision of earthing/bonding labels at all appropriate locations (514.13.1)", rcText,0, 1);

                    }
                    else if (y==12){
                        Draw_TextRect("Confirmation of earthing conductor size (542.3; 543.1.1)", rcText,0, 1);

                    }
                    else if (y==13){
                        Draw_TextRect("Accessibility and condition of earthing conductor at MET (543.3.2)", rcText,0, 1);

                    }
                    else if (y==14){
                        Draw_TextRect("Confirmation of main protective bonding conductor sizes (544.1)", rcText,0, 1);

                    }
                    else if (y==15){
                        Draw_TextRect("Condition and accessibility of main  protective bonding conductor connections (543.3.2; 544.1.2)", rcText,0, 1);

                    }
                    else if (y==16){
                        Draw_TextRect("Accessibility and condition of other protective bonding connections (543.3.2)", rcText,0, 1);

                    }

                    else if (y==17){
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)", rcText,0, 1);

                    }
                    else if (y==18){
                        Draw_TextRect("Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)", rcText,0, 1);

                    }
                    else if (y==19){
                        Draw_TextRect("Security of fixing (134.1.1)", rcText,0, 1);

                    }
                    else if (y==20){
                        Draw_TextRect("Condition of enclosure(s) in terms of IP rating etc (416.2)", rcText,0, 1);

                    }
                    else if (y==21){
                        Draw_TextRect("Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)", rcText,0, 1);

                    }
                    else if (y==22){
                        Draw_TextRect("Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", rcText,0, 1);

                    }
                    else if (y==23){
                        Draw_TextRect("Presence of main linked switch (as required by 537.1.4)", rcText,0, 1);

                    }
                    else if (y==24){
                        Draw_TextRect("Operation of main switch (functional check) (612.13.2)", rcText,0, 1);

                    }
                    else if (y==25){
                        Draw_TextRect("Manual operation of circuit-breakers and RCD's to prove disconnection (612.13.2)", rcText,0, 1);

                    }
                    else if (y==26){
                        Draw_TextRect("Correct identification of circuit details and protective devices (514.8.1; 514.9.1)", rcText,0, 1);

                    }
                    else if (y==27){
                        Draw_TextRect("Presence of RCD quarterly test notice at or near consumer unit/distribution board (514.12.2)", rcText,0, 1);
                    }
                    else if (y==28){
                        Draw_TextRect("Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)", rcText,0, 1);
                    }
                    else if (y==29){
                        Draw_TextRect("Presence of alternative supply warning at or near consumer unit/distribution board (514.15)", rcText,0, 1);
                    }
                    else if (y==30){
                        Draw_TextRect("Presence of other required labelling (please specify) (Section 514)", rcText,0, 1);

                    }
                    else if (y==31){
                        Draw_TextRect("Examination of protective device(s) and base(s); correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (421.1.3)", rcText,0, 1);
                    }
                    else if (y==32){
                        Draw_TextRect("Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.2)", rcText,0, 1);

                    }
                    else if (y==33){
                        Draw_TextRect("Protection against mechanical damage where cables enter consumer unit/distribution board (522.8.1; 522.8.11)", rcText,0, 1);

                    }
                    else if (y==34){
                        Draw_TextRect("Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)", rcText,0, 1);

                    }
                    else if (y==35){
                        Draw_TextRect("RCD(s) provided for fault protection - includes RCBOs (411.4.9; 411.5.2; 531.2)", rcText,0, 1);

                    }
                }
                else{
                    // Only data rows read an inspection record. Heading rows must not advance
                    // inspection_pos, or every later row would show the wrong record.
                    if (bSheading==false){

                        int inspection_id;

                        inspection_id = inspection_pos;

                        // Looks up the inspection by its stored position, passed as a decimal
                        // string.
                        ItemInspection item = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(inspection_id));

                        // With warnings enabled, a C1 outcome draws both the Comment and the
                        // Outcome cells of that row in the warning colour. The colour is reset at
                        // the start of the next cell.
                        if (m_bPrintWarnings3==true){
                            if (item.szOutcome.equals("C1")){
                                Draw_SetTextColor(m_clrTextWarningColour);
                            }
                        }

                        if (i==2){
                            Rectangle rcText;
                            rcText =PrintCalculateIncrease(0.1f,0.0f,-0.1f,0.0f,rcItem);

                            Draw_TextMultiLine(item.szComment,rcText,0, 1);

                        }
                        else if (i==3){

                            // A stored outcome of "1" is shown as "Pass". The text is written back
                            // into the item object itself, not only into what is printed.
                            if (item.szOutcome.equals("1")){
                                item.szOutcome = "Pass";
                            }

                            Draw_TextRect(item.szOutcome, rcItem,1, 1);
                        }

                        // The position is advanced once per data row, after its last cell, so the
                        // Comment and Outcome cells both read the same record.
                        if (i==3){

                            // Step to the next stored inspection position, jumping between numbering ranges.
                            inspection_pos = inspection_pos + 1;

                            // The stored positions are not contiguous. The 33 data rows map to
                            // 0–14 (rows 1–16), then 50–62, then 64–67, then 100 (the last row).
                            // For example, after position 14 the next row reads 50. After 62 it
                            // reads 64, because 63 is skipped. After 67 it reads 100. Adding or
                            // removing a data row means changing these jump points to match.
                            if (inspection_pos==15){
                                inspection_pos = 50;
                            }
                            else if (inspection_pos==68){
                                inspection_pos = 100;
                            }

                            // This check is separate from the else-if chain above. It runs after
                            // those jumps, so a position that has just reached 63 goes on to 64.
                            if (inspection_pos==63){
                                inspection_pos = inspection_pos + 1;
                            }
                        }
                    }
                }

                // mmWidth is the running left edge. It must be advanced by the real column width
                // even when a heading cell was drawn wider than its column.
                mmWidth += fColumn[i];
            }

            // Rows are stacked downward from 1.05 cm, just under the 0.5 cm header row that starts
            // at 0.55 cm. Each row adds its own height.
            fHeight = fHeight + fSectionHeight;
        }

        // fColumn is reused here for the 15-cell outcomes key strip, so the earlier table widths
        // are no longer available after this point. These widths add up to about 26.55 cm, which
        // is wider than a portrait page, so this strip is meant for a wide page.
        fColumn[0] = 2;
        fColumn[1] = 2.2f;
        fColumn[2] = 1.5f;
        fColumn[3] = 2.5f;
        fColumn[4] = 1.7f;
        fColumn[5] = 2.5f;
        fColumn[6] = 1.2f;
        fColumn[7] = 2.3f;
        fColumn[8] = 1.0f;
        fColumn[9] = 2.2f;
        fColumn[10] = 1.0f;
        fColumn[11] = 2.0f;
        fColumn[12] = 1.0f;
        fColumn[13] = 2.5f;
        fColumn[14] = 0.95f;

        mmWidth = 0.05f;

        // The key strip sits at a fixed 18.05 cm from the top, independent of where the table
        // above ended. It draws all four borders of each cell because there are no neighbouring
        // rows to share edges with.
        for (i=0;i<15;i++){
            rcItem = PrintCalculateOffset(mmWidth,18.05f, fColumn[i], 0.5f);

            Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom());

            Draw_Line(rcItem.getLeft(), rcItem.getTop(), rcItem.getLeft() + rcItem.getRight(), rcItem.getTop());

            Draw_Line(rcItem.getLeft(), rcItem.getTop()-rcItem.getBottom(), rcItem.getLeft() + rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());

            if (i==14){
                Draw_Line(rcItem.getLeft()+ rcItem.getRight(), rcItem.getTop(), rcItem.getLeft()+ rcItem.getRight(), rcItem.getTop()-rcItem.getBottom());
            }

            // Even-indexed cells hold the code or label (OUTCOMES, PASS, C1 or C2 and so on) in
            // bold. The odd-indexed cells after them hold the plain-text explanation.
            if (i==0 || i==2 || i==4 || i==6 || i==8 || i==10 || i==12 || i==14){
                Draw_SetFontAndSize(m_szFontBack + "-Bold", 7.0f);
            }
            else{
                Draw_SetFontAndSize(m_szFontBack, 7.0f);
            }

            if (i==0){
                Draw_TextRect("OUTCOMES", rcItem,1, 1);
            }
            else if (i==1){
                // Two-line labels are nudged by 0.07 cm so their wrapped text sits centred in the
                // 0.5 cm cell.
                rcItem = PrintCalculateIncrease (0.0f,-0.07f,0.0f,0.0f,rcItem);
                Draw_TextRect("Acceptable\ncondition", rcItem,1, 1);
            }
            else if (i==2){
                Draw_TextRect("PASS", rcItem,1, 1);
            }
            else if (i==3){
                rcItem = PrintCalculateIncrease (0.0f,-0.07f,0.0f,0.0f,rcItem);
                Draw_TextRect("Unacceptable\ncondition", rcItem,1, 1);
            }
            else if (i==4){
                Draw_TextRect("C1 or C2", rcItem,1, 1);
            }
            else if (i==5){
                rcItem = PrintCalculateIncrease (0.0f,-0.07f,0.0f,0.0f,rcItem);
                Draw_TextRect("Improvement\nrecommended", rcItem,1, 1);
            }
            else if (i==6){
                Draw_TextRect("C3", rcItem,1, 1);
            }
            else if (i==7){
                rcItem = PrintCalculateIncrease (0.0f,-0.07f,0.0f,0.0f,rcItem);
                Draw_TextRect("Further\ninvestigation", rcItem,1, 1);
            }
            else if (i==8){
                Draw_TextRect("FI", rcItem,1, 1);
            }
            else if (i==9){
                Draw_TextRect("Not verified", rcItem,1, 1);
            }
            else if (i==10){
                Draw_TextRect("N/V", rcItem,1, 1);
            }
            else if (i==11){
                Draw_TextRect("Limitation", rcItem,1, 1);
            }
            else if (i==12){
                Draw_TextRect("LIM", rcItem,1, 1);
            }
            else if (i==13){
                Draw_TextRect("Not applicable", rcItem,1, 1);
            }
            else if (i==14){
                Draw_TextRect("N/A", rcItem,1, 1);
            }

            mmWidth = mmWidth + fColumn[i];
        }
    }
}
