package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>{

    public static int PRINT_MODE_ECONOMY=2;

    //User Vars
    //Table Colours
    CMYKColor m_clrText;
    CMYKColor m_clrTextColour;	//Input Colour
    CMYKColor m_clrBackColour;
    //Table Lines
    CMYKColor m_clrLineColour;
    //Table Stiped Rows
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    //Font Default Settings
    String m_szFontBack;
    String m_szFontInput;
    float m_fFontSizeInput;
    ItemCertInfo m_XmlCert=null;
    Document m_Document;
    int m_nPrintMode;
    //Page Margins
    Rectangle m_rcMargins;
    boolean m_bPrintStriped;
    boolean m_bPrintAutoNA;

    //Drawing Functions
    public void DrawCert_GasLegionallaRiskAssessment_Page3(ItemPrintPage PageItem) {

        //Page 3 Tables
        float[] aTblColWidth =  new float[10];
        // Cleared while the table is drawn and set again before the tags at the end, so the flag
        // is only on for the tag replacement step.
        m_bPrintAutoNA=false;

        aTblColWidth[0]=(float)6.5;
        aTblColWidth[1]=(float)1.7;
        aTblColWidth[2]=(float)1.9;
        aTblColWidth[3]=(float)1.4;
        aTblColWidth[4]=(float)0;

        float fTblFixedWidth=0;
        Rectangle rcTable;

        // Sums the first four fixed widths; index 4 is still 0 here, so it adds nothing until the
        // remaining width is computed below.
        for (int a=0;a<5;a++){
            fTblFixedWidth+=aTblColWidth[a];
        }

        //Last column takes the remaining page width
        aTblColWidth[4] = ( (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft()+m_rcMargins.getRight())  ) - (fTblFixedWidth*28.346457f)  ) /28.346457f - 0.1f;

        // After this the total equals the full printable width, which the section bars and stripes
        // use as their span.
        fTblFixedWidth +=aTblColWidth[4];

        // Economy mode draws dashed black lines instead of coloured solid ones; the same choice is
        // repeated after the background fill because that fill changes the stroke colour.
        if (m_nPrintMode==PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontBack+"-Bold", 9.0f);


        //Table Header
        float fTblPosX=0.05f;

        for (int a=0;a<5;a++){
            rcTable=PrintCalculateOffset(fTblPosX,1.55f,aTblColWidth[a],0.9f);

            Draw_Line((float)rcTable.getLeft(),(float)rcTable.getTop(),(float)rcTable.getLeft(),(float)rcTable.getTop()-rcTable.getBottom());
            Draw_Line((float)rcTable.getLeft(),(float)rcTable.getTop(),(float)rcTable.getLeft()+rcTable.getRight(),(float)rcTable.getTop());

            if (a==4){
                //Final Right Line
                Draw_Line((float)rcTable.getLeft()+rcTable.getRight(),(float)rcTable.getTop(),(float)rcTable.getLeft()+rcTable.getRight(),(float)rcTable.getTop()-rcTable.getBottom());
            }

            if (a==0) Draw_TextRect("Potential Risk",rcTable,1,1);
            else if (a==1) Draw_TextRect("Outcome",rcTable,1,1);
            else if (a==2) Draw_TextRect("Action\nRequired",rcTable,1,1);
            else if (a==3) Draw_TextRect("Risk",rcTable,1,1);
            else if (a==4) Draw_TextRect("Comments",rcTable,1,1);

            fTblPosX+=aTblColWidth[a];
        }


        //Body
        int nRow=0;

        // Body starts where the header ends: header top 1.55 plus header height 0.9 gives 2.45.
        float fBodyPos=2.4499998f;

        //Colours the whole space incl tag columns
        rcTable=PrintCalculateOffset(aTblColWidth[0]+0.05F,fBodyPos,aTblColWidth[1]+aTblColWidth[2]+aTblColWidth[3]+aTblColWidth[4],11.049999f);

        // Zero line width with stroke set to the fill colour keeps the filled block from showing
        // an outline.
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcTable);

        //set the draw lines
        if (m_nPrintMode==PRINT_MODE_ECONOMY){
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        } else {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);



        // 17 body rows at 0.65 cm each fill exactly the 11.05 cm block coloured above (17 x 0.65 =
        // 11.05), so the row count, row height and that block height must change together.
        for (nRow=0;nRow<17;nRow++){
            //Every 2nd row Colour iF Stipe is enabled
            if (m_bPrintStriped)
                if (nRow%2!=0){
                    rcTable=PrintCalculateOffset(0.05F+aTblColWidth[0],fBodyPos,fTblFixedWidth-aTblColWidth[0],0.65f);

                    Draw_SetLineWidth(0.0f);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcTable);

                    Draw_SetLineWidth(0.5f);
                    // Restores the line colour after the stripe; in economy mode this sets the
                    // configured colour rather than black.
                    Draw_SetStrokeColor(m_clrLineColour);

                }

            // Rows 0, 7 and 14 are section title bars spanning all columns; their text comes from
            // Assessment6, Assessment7 and Assessment8 in order.
            if (nRow==0 || nRow==7 || nRow==14) {
                //Section title row across the full table width
                rcTable=PrintCalculateOffset(0.05F,fBodyPos,fTblFixedWidth,0.650f);

                //Block Out all box
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrBackColour);
                Draw_SetFillColor(m_clrBackColour);
                Draw_RectFill(rcTable);

                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);

                //Left Line
                Draw_Line((float)rcTable.getLeft(),(float)rcTable.getTop(),(float)rcTable.getLeft(),(float)rcTable.getTop()-rcTable.getBottom());
                //Top Line
                Draw_Line((float)rcTable.getLeft(),(float)rcTable.getTop(),(float)rcTable.getLeft()+ rcTable.getRight(),(float)rcTable.getTop());
                //Right Line
                Draw_Line((float)rcTable.getLeft()+ rcTable.getRight(),(float)rcTable.getTop(),((float)rcTable.getLeft()+ rcTable.getRight()),(float)rcTable.getTop()-rcTable.getBottom());

                // Indents the text 0.1 cm from the left edge so it does not touch the border line.
                rcTable=PrintCalculateIncrease(0.1f,0,0f,0f, rcTable);

                String szFontSection;

                if (nRow==0) szFontSection=m_XmlCert.CertificateRead("Main", "Assessment6");
                else if (nRow==7) szFontSection=m_XmlCert.CertificateRead("Main", "Assessment7");
                else {szFontSection=m_XmlCert.CertificateRead("Main", "Assessment8");}

                Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeInput);

                Draw_TextRect(szFontSection, rcTable,0,1);

            } else {

                float fCellPosX=0.05f;
                //draw the cells in the table
                for (int nCell=0; nCell<5; nCell++){

                    Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

                    // The fixed row titles in the first column use the plain text colour;
                    // user-entered values use the input colour.
                    if (nCell==0) Draw_SetTextColor(m_clrText);
                    else Draw_SetTextColor(m_clrTextColour);

                    rcTable=PrintCalculateOffset(fCellPosX,fBodyPos,aTblColWidth[nCell],0.650f);

                    //Left Line
                    Draw_Line((float)rcTable.getLeft(),(float)rcTable.getTop(),(float)rcTable.getLeft(),(float)rcTable.getTop()-rcTable.getBottom());
                    //Top Line
                    Draw_Line((float)rcTable.getLeft(),(float)rcTable.getTop(),(float)rcTable.getLeft()+ rcTable.getRight(),(float)rcTable.getTop());

                    if (nCell==4){
                        //Right Line
                        Draw_Line((float)rcTable.getLeft()+ rcTable.getRight(),(float)rcTable.getTop(),((float)rcTable.getLeft()+ rcTable.getRight()),(float)rcTable.getTop()-rcTable.getBottom());
                    }

                    // Only the last row closes the table with a bottom line; other rows rely on
                    // the next row's top line.
                    if (nRow==16){
                        //Bottom Line
                        Draw_Line((float)rcTable.getLeft(),(float)rcTable.getTop()-rcTable.getBottom(),(float)rcTable.getLeft()+ rcTable.getRight(),((float)rcTable.getTop()-rcTable.getBottom()));
                    }

                    //Print Row Titles + Comments
                    if (nCell==0){
                        rcTable=PrintCalculateIncrease(0.1f,0,0f,0f, rcTable);

                        if (nRow==1) Draw_TextRect("Storage at 60\ufffdC", rcTable,0,1);
                        else if (nRow==2) Draw_TextRect("Return at 50\ufffdC Stratification", rcTable,0,1);
                        else if (nRow==3) Draw_TextRect("Suitable drain point", rcTable,0,1);
                        else if (nRow==4) Draw_TextRect("Sludge / Sedimentation present", rcTable,0,1);
                        else if (nRow==5) Draw_TextRect("Scale present", rcTable,0,1);
                        else if (nRow==6) Draw_TextRect("Regular flushing / disinfection", rcTable,0,1);
                        else if (nRow==8) Draw_TextRect("Tank compliant with L8", rcTable,0,1);
                        else if (nRow==9) Draw_TextRect("Bio-fouling present", rcTable,0,1);
                        else if (nRow==10) Draw_TextRect("Sludge / Sedimentation Present", rcTable,0,1);
                        else if (nRow==11) Draw_TextRect("Corrosion Present", rcTable,0,1);
                        else if (nRow==12) Draw_TextRect("Stagnation Present", rcTable,0,1);
                        else if (nRow==13) Draw_TextRect("<20\ufffdC (25\ufffdmax.)", rcTable,0,1);
                        else if (nRow==15) Draw_TextRect("Presence of susceptible individuals", rcTable,0,1);
                        else if (nRow==16)  Draw_TextRect("Risk of aerosol generation", rcTable,0,1);
                    } else {
                        // Legionella records are looked up by position as nRow+38, so body rows
                        // 1..16 map to positions 39..54; section rows 0, 7 and 14 never reach this
                        // lookup but still consume a position number.
                        ItemLegionellaRisk LegionellaRecord =m_XmlCert.CertificateGetLegionallaRiskByPos(String.valueOf(nRow+38));

                        if (nCell==1) Draw_TextRect(LegionellaRecord.szOutcome, rcTable,1,1);
                        else if (nCell==2) Draw_TextRect(LegionellaRecord.szActionRequired, rcTable,1,1);
                        else if (nCell==3) Draw_TextRect(LegionellaRecord.szRisk, rcTable,1,1);
                        else if (nCell==4) {
                            // Insets the comment 0.1 cm on both sides, as the comment may wrap
                            // over several lines within the cell.
                            rcTable=PrintCalculateIncrease(0.1f,0,-0.1f,0f, rcTable);
                            Draw_TextMultiLine(LegionellaRecord.szComments, rcTable,0,1);
                        }

                    }


                    // Advances by the width just drawn so each cell begins at the previous one's
                    // right edge.
                    fCellPosX+=aTblColWidth[nCell];

                }
            }

            fBodyPos+=0.65f;
        }

        //Auto print labels
        m_bPrintAutoNA=true;
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "Classification"));
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "Comments"));

    }

}
