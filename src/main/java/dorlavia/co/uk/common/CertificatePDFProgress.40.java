package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>  {

	ItemCertInfo m_XmlCert = null;

    String m_szFontBack;
    Document m_Document;
    float m_fFontSizeBack;
    Rectangle m_rcMargins;

	int m_nPrintMode;

    public static int PRINT_MODE_ECONOMY = 2;



	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrLineColour;

	boolean m_bPrintStriped;
	boolean m_bPrintTriangleLeft;
	boolean m_bPrintWarnings3;

	public void DrawCert_17_3_ElectricalInstallationCondition_Page4(ItemPrintPage ppPage)
    {
        boolean bPrintMinus1=false;
        ItemInspection InspectionItem;

        //*************************************************************************
        // Draw the table with the inspection items
        //*************************************************************************

        float fW1=1.2f, fW2=0.0f, fW3=5.4f, fW4=1.6f;
        // The array is sized for the 14-column legend at the end. fW[4] is never set for the
        // table, so it stays 0 and adds nothing where it appears in sums.
        float [] fW = new float[20];
        float fTemp;
        float fX, fY, fH;
        int nRow2, i;

        float fLeft=0.05f;

        Rectangle rcRect;
        fW[0]=fW1;
        fW[1]=fW2;        // We will calculate this one later
        fW[2]=fW3;
        fW[3]=fW4;

        fTemp=0;
        for(i=0;i<4;i++) fTemp+=fW[i];
        // The description column takes whatever width is left once the fixed columns and margins
        // are removed. Widths are in cm and 28.346457 is points per cm (72 / 2.54). For example,
        // on a 595.28 pt page with 2 cm of margins in total and fixed columns 1.2 + 5.4 + 1.6 =
        // 8.2 cm, this gives 21 - 2 - 8.2 - 0.1 = 10.7 cm.
        fW[1]=((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - fTemp*28.346457f)/28.346457f)- 0.1f;
        // fW2 keeps the computed width because the shading and heading-row spans below read it,
        // while fW[] is reused for the legend later.
        fW2=fW[1];

        // Economy mode draws the grid as black dashed lines instead of solid lines in the line
        // colour.
        if(m_nPrintMode==PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3,7);
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        // Column headings
        fLeft=0.05f;
        for(i=0;i<4;i++)
        {

            rcRect=PrintCalculateOffset(fLeft, 1.05f, fW[i], 0.8f);
            if(i==0) Draw_TextRect("Item",rcRect,1, 1);
            else if(i==1) Draw_TextRect("Description",rcRect,1, 1);
            else if(i==2) Draw_TextRect("Comment",rcRect,1, 1);
            else if(i==3) Draw_TextRect("Outcome",rcRect,1, 1);
            // Draw each cell
            if(i==0 && m_bPrintTriangleLeft==true)
            {
                rcRect=PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rcRect);
                // The rectangles from PrintCalculateOffset are used as left, top, width and
                // height. getRight() is added to the left edge, and getBottom() is taken from the
                // top edge.
                Draw_Line(rcRect.getLeft(),rcRect.getTop(), (float)rcRect.getLeft() + rcRect.getRight(), rcRect.getTop());
                rcRect=PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcRect);
                Draw_Line(rcRect.getLeft(),rcRect.getTop(), (float)rcRect.getLeft(), (float) rcRect.getTop() - rcRect.getBottom());
                rcRect=PrintCalculateOffset(fLeft, 1.05f, 0.4f, 0.4f);
                Draw_Line(rcRect.getLeft(), (float) rcRect.getTop() - rcRect.getBottom(),(float) rcRect.getLeft() + rcRect.getRight(),rcRect.getTop());
            }
            else
            {
                Draw_Line(rcRect.getLeft(),rcRect.getTop(),(float)rcRect.getLeft(), (float)rcRect.getTop() - rcRect.getBottom());
                Draw_Line(rcRect.getLeft(),rcRect.getTop(),(float)rcRect.getLeft() + rcRect.getRight(),rcRect.getTop());

                // Only the last heading cell draws a right edge. Each earlier cell's right edge is
                // the next cell's left edge.
                if(i==3) Draw_Line(rcRect.getLeft() + rcRect.getRight(),rcRect.getTop(),(float)rcRect.getLeft() + rcRect.getRight(), (float)rcRect.getTop() - rcRect.getBottom());
            }

            fLeft+=fW[i];
        }

        // Add the rows
        fY=1.8499999f;        // Top of first row
        // Each row
        if(m_nPrintMode==PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3,7);
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash(0,0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        // nRow2 is the inspection position used for rows without a fixed position. It starts at 0
        // and advances only after the outcome cell, so the comment cell and the outcome cell of a
        // row read the same item.
        nRow2=0;        // Position of the next inspection item
        // Row heights add up to 24.25 cm: 5 rows at 0.5, 9 rows at 0.8, one at 0.75 and 23 at 0.6.
        // Starting at 1.85, the table therefore ends at 26.1, just above the legend at 26.15.
        // Changing a height or the row count moves the bottom of the table onto the legend.
        for(int nRow=0;nRow<38;nRow++)
        {
            // bPrintMinus1 marks section heading rows. Their description spans the comment and
            // outcome columns, they get no shading and they look up no inspection item. Row 11 is
            // treated this way even though it carries an item number.
            if(nRow==0 || nRow==7 || nRow==10 || nRow==11 || nRow==28)
            {
                fH=0.5f;
                bPrintMinus1=true;
            }
            else if(nRow==8 || nRow==9 || nRow==12 || nRow==18 || nRow==20 || nRow==29 || nRow==34 || nRow==35 || nRow==37 || nRow==39)
            {
                fH=0.8f;
                bPrintMinus1=false;
            }
            else if(nRow==22)
            {
                fH=0.75f;
                bPrintMinus1=true;
            }
            else
            {
                fH=0.6f;
                bPrintMinus1=false;
            }

            // Shade the comment and outcome cells of item rows
            if(bPrintMinus1==false)
            {
                // Shading covers the comment and outcome columns. fW[4] is 0 here, so the width is
                // just those two columns.
                rcRect=PrintCalculateOffset(0.05f+fW[0]+fW[1], fY, fW[2]+fW[3]+fW[4], fH);
                // A zero line width is used so the fill does not stroke over the grid lines drawn
                // afterwards. Width 0.5 is restored below.
                Draw_SetLineWidth(0.0f);
                // With striping on, odd rows use the second colour and even rows the first. With
                // striping off, every row uses the first colour.
                if(m_bPrintStriped==true && nRow%2!=0)
                {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                }
                else
                {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(rcRect);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // Draw each cell in this row
            fX=0.05f;
            // each cell
            for(i=0;i<4;i++)
            {
                // Font and text colour are reset for every cell because bold headings and warning
                // colours from the previous cell would otherwise carry over.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);
                // Calculate the size of the cell
                if(bPrintMinus1==true && i==1) rcRect=PrintCalculateOffset(fX, fY, fW2+fW3+fW4, fH);
                else rcRect=PrintCalculateOffset(fX, fY, fW[i], fH);
                // Draw this cell
                // Left hand side
                if(i==0) Draw_Line(rcRect.getLeft(), rcRect.getTop(),(float) rcRect.getLeft(),(float) rcRect.getTop() - rcRect.getBottom());
                // Top
                Draw_Line(rcRect.getLeft(), rcRect.getTop(),(float) rcRect.getLeft() + rcRect.getRight(),rcRect.getTop());
                // Right hand side
                if(bPrintMinus1==false || i!=2) Draw_Line(rcRect.getLeft() + rcRect.getRight(), rcRect.getTop(),(float) rcRect.getLeft() + rcRect.getRight(),(float) rcRect.getTop() - rcRect.getBottom());
                // Bottom (only drawn under the last row)
                if(nRow==37) Draw_Line(rcRect.getLeft(),(float) rcRect.getTop() - rcRect.getBottom(),(float) rcRect.getLeft() + rcRect.getRight(),(float) rcRect.getTop() - rcRect.getBottom());
                // Add the text
                if(i==0)
                {      // Row number
                    if(nRow==0)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("1.0", rcRect, 1, 1);
                    }
                    else if(nRow==1)Draw_TextRect("1.1", rcRect, 1, 1);
                    else if(nRow==2)Draw_TextRect("1.2", rcRect, 1, 1);
                    else if(nRow==3)Draw_TextRect("1.3", rcRect, 1, 1);
                    else if(nRow==4)Draw_TextRect("1.4", rcRect, 1, 1);
                    else if(nRow==5)Draw_TextRect("1.5", rcRect, 1, 1);
                    else if(nRow==6)Draw_TextRect("1.6", rcRect, 1, 1);
                    else if(nRow==7)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("2.0", rcRect, 1, 1);
                    }
                    else if(nRow==8)Draw_TextRect("2.1", rcRect, 1, 1);
                    else if(nRow==9)Draw_TextRect("2.2", rcRect, 1, 1);
                    else if(nRow==10)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("3.0", rcRect, 1, 1);
                    }
                    else if(nRow==11)Draw_TextRect("3.1", rcRect, 1, 1);
                    else if(nRow==12)Draw_TextRect("3.1.1", rcRect, 1, 1);
                    else if(nRow==13)Draw_TextRect("3.1.2", rcRect, 1, 1);
                    else if(nRow==14)Draw_TextRect("3.1.3", rcRect, 1, 1);
                    else if(nRow==15)Draw_TextRect("3.1.4", rcRect, 1, 1);
                    else if(nRow==16)Draw_TextRect("3.1.5", rcRect, 1, 1);
                    else if(nRow==17)Draw_TextRect("3.1.6", rcRect, 1, 1);
                    else if(nRow==18)Draw_TextRect("3.1.7", rcRect, 1, 1);
                    else if(nRow==19)Draw_TextRect("3.1.8", rcRect, 1, 1);
                    else if(nRow==20)Draw_TextRect("3.1.9", rcRect, 1, 1);
                    else if(nRow==21)Draw_TextRect("3.2", rcRect, 1, 1);
                    else if(nRow==22)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("4.0", rcRect, 1, 1);
                    }
                    else if(nRow==23)Draw_TextRect("4.1", rcRect, 1, 1);
                    else if(nRow==24)Draw_TextRect("4.2", rcRect, 1, 1);
                    else if(nRow==25)Draw_TextRect("4.3", rcRect, 1, 1);
                    else if(nRow==26)Draw_TextRect("4.4", rcRect, 1, 1);
                    else if(nRow==27)Draw_TextRect("4.5", rcRect, 1, 1);
                    else if(nRow==28)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("5.0", rcRect, 1, 1);
                    }
                    else if(nRow==29)Draw_TextRect("5.1", rcRect, 1, 1);
                    else if(nRow==30)Draw_TextRect("5.2", rcRect, 1, 1);
                    else if(nRow==31)Draw_TextRect("5.3", rcRect, 1, 1);
                    else if(nRow==32)Draw_TextRect("5.4", rcRect, 1, 1);
                    else if(nRow==33)Draw_TextRect("5.5", rcRect, 1, 1);
                    else if(nRow==34)Draw_TextRect("5.6", rcRect, 1, 1);
                    else if(nRow==35)Draw_TextRect("5.7", rcRect, 1, 1);
                    else if(nRow==36)Draw_TextRect("5.8", rcRect, 1, 1);
                    else if(nRow==37)Draw_TextRect("5.9", rcRect, 1, 1);
                }
                else if(i==1)
                {      // Description
                    // The description text is inset by 0.1 cm on the left and its width shrinks by
                    // the same amount, so it does not touch the grid line.
                    rcRect=PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcRect);
                    if(nRow==0)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("CONDITION/ADEQUACY OF DISTRIBUTOR\'S/SUPPLY INTAKE EQUIPMENT", rcRect, 0, 1);
                    }
                    else if(nRow==1)Draw_TextRect("Service cable", rcRect, 0, 1);
                    else if(nRow==2)Draw_TextRect("Service head", rcRect, 0, 1);
                    else if(nRow==3)Draw_TextRect("Distributor\'s earthing arrangements", rcRect, 0, 1);
                    else if(nRow==4)Draw_TextRect("Meter tails \u2013 Distributor/Consumer", rcRect, 0, 1);
                    else if(nRow==5)Draw_TextRect("Metering equipment", rcRect, 0, 1);
                    else if(nRow==6)Draw_TextRect("Means of main isolation (where present)", rcRect, 0, 1);
                    else if(nRow==7)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("PRESENCE OF ADEQUATE ARRANGEMENTS FOR PARALLEL OR SWITCHED ALTERNATIVE SOURCES", rcRect, 0, 1);
                    }
                    else if(nRow==8)Draw_TextRect("Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", rcRect, 0, 1);
                    else if(nRow==9)Draw_TextRect("Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", rcRect, 0, 1);
                    else if(nRow==10)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("AUTOMATIC DISCONNECTION OF SUPPLY", rcRect, 0, 1);
                    }
                    else if(nRow==11)Draw_TextRect("Main earthing/bonding arrangements (411.3; Chap 54)", rcRect, 0, 1);
                    else if(nRow==12)Draw_TextRect("Presence of distributor\'s earthing arrangement (542.1.2.1;\n542.1.2.2)", rcRect, 0, 1);
                    else if(nRow==13)Draw_TextRect("Presence of installation earth electrode arrangement (542.1.2.3)", rcRect, 0, 1);
                    else if(nRow==14)Draw_TextRect("Adequacy of earthing conductor size (542.3; 543.1.1)", rcRect, 0, 1);
                    else if(nRow==15)Draw_TextRect("Adequacy of earthing conductor connections (542.3.2)", rcRect, 0, 1);
                    else if(nRow==16)Draw_TextRect("Accessibility of earthing conductor connections (543.3.2)", rcRect, 0, 1);
                    else if(nRow==17)Draw_TextRect("Adequacy of main protective bonding conductor sizes (544.1)", rcRect, 0, 1);
                    else if(nRow==18)Draw_TextRect("Adequacy and location of main protective bonding conductor connections (543.3.2; 544.1.2)", rcRect, 0, 1);
                    else if(nRow==19)Draw_TextRect("Accessibility of all protective bonding connections (543.3.2)", rcRect, 0, 1);
                    else if(nRow==20)Draw_TextRect("Provision of earthing/bonding labels at all appropriate locations\n(514.13)", rcRect, 0, 1);
                    else if(nRow==21)Draw_TextRect("FELV - requirements satisfied (411.7; 411.7.1)", rcRect, 0, 1);
                    else if(nRow==22)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("OTHER METHODS OF PROTECTION (where the methods of protection listed below are employed, details should be provided on separate sheets)", rcRect, 0, 1);
                    }
                    else if(nRow==23)Draw_TextRect("Non-conducting location (418.1)", rcRect, 0, 1);
                    else if(nRow==24)Draw_TextRect("Earth-free local equipotential bonding (418.2)", rcRect, 0, 1);
                    else if(nRow==25)Draw_TextRect("Electrical separation (Section 413; 418.3)", rcRect, 0, 1);
                    else if(nRow==26)Draw_TextRect("Double insulation (Section 412)", rcRect, 0, 1);
                    else if(nRow==27)Draw_TextRect("Reinforced insulation (Section 412)", rcRect, 0, 1);
                    else if(nRow==28)
                    {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("DISTRIBUTION EQUIPMENT", rcRect, 0, 1);
                    }
                    else if(nRow==29)Draw_TextRect("Adequacy of working space/accessibility to equipment (132.12;\n513.1)", rcRect, 0, 1);
                    else if(nRow==30)Draw_TextRect("Security of fixing (134.1.1)", rcRect, 0, 1);
                    else if(nRow==31)Draw_TextRect("Condition of insulation of live parts (416.1)", rcRect, 0, 1);
                    else if(nRow==32)Draw_TextRect("Adequacy/security of barriers (416.2)", rcRect, 0, 1);
                    else if(nRow==33)Draw_TextRect("Condition of enclosure(s) in terms of IP rating etc (416.2)", rcRect, 0, 1);
                    else if(nRow==34)Draw_TextRect("Condition of enclosure(s) in terms of fire rating etc (421.1.6; 421.1.201; 526.5)", rcRect, 0, 1);
                    else if(nRow==35)Draw_TextRect("Enclosure not damaged/deteriorated so as to impair safety\n(621.2(iii))", rcRect, 0, 1);
                    else if(nRow==36)Draw_TextRect("Presence and effectiveness of obstacles (417.2)", rcRect, 0, 1);
                    else if(nRow==37)Draw_TextRect("Presence of main switch(es), linked where required (537.1.2;\n537.1.4)", rcRect, 0, 1);

                }
                else if(bPrintMinus1==false)
                {
                    // Look up the inspection item for this row
                    if(nRow==9) InspectionItem =m_XmlCert.CertificateGetInspectionByPos("17");
                    else if(nRow==23) InspectionItem = m_XmlCert.CertificateGetInspectionByPos("24");
                    else if(nRow==24) InspectionItem = m_XmlCert.CertificateGetInspectionByPos("25");
                    else if(nRow==25) InspectionItem = m_XmlCert.CertificateGetInspectionByPos("26");
                    else if(nRow==26) InspectionItem = m_XmlCert.CertificateGetInspectionByPos("20");
                    else if(nRow==27) InspectionItem = m_XmlCert.CertificateGetInspectionByPos("21");
                    else if(nRow==29)
                    {
                        nRow2=27;
                        InspectionItem =m_XmlCert.CertificateGetInspectionByPos(String.valueOf(27));
                        if(i==3) nRow2=28;
                    }
                    else if(nRow==36) InspectionItem = m_XmlCert.CertificateGetInspectionByPos("50");
                    else if(nRow==37) InspectionItem = m_XmlCert.CertificateGetInspectionByPos("51");
                    else
                    {
                        // For the comment cell (i == 2) the position is read without advancing.
                        // Only the outcome cell moves on to the next one.
                        InspectionItem =m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nRow2));
                        if(i==3) nRow2++;
                    }
                    // Check for warnings
                    if(m_bPrintWarnings3==true && InspectionItem.szOutcome.equals("C1") == true)
                        Draw_SetTextColor(m_clrTextWarningColour);
                    // Add the text
                    if(i==2)
                    {      // Comment
                        // The comment text gets the same 0.1 cm inset as the description.
                        rcRect=PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcRect);
                        Draw_TextMultiLine(InspectionItem.szComment, rcRect, 0, 1);
                    }
                    else if(i==3)
                    {      // Outcome
                        // The replacement is written into the inspection item itself, not into a
                        // local copy of the text. Anything reading szOutcome afterwards sees
                        // "Pass" instead of "1".
                        if(InspectionItem.szOutcome.equals("1") == true) InspectionItem.szOutcome="Pass";
                        Draw_TextRect(InspectionItem.szOutcome,rcRect, 1, 1);
                    }
                }

                fX+=fW[i];
            }

            fY+=fH;

        }        // End of Each row

        //***********************************************
        // Add the outcomes legend
        //***********************************************
        fW[0]=1.7f;
        fW[1]=1.0f;
        fW[2]=2.0f;
        fW[3]=1.5f;
        fW[4]=2.1f;
        fW[5]=0.8f;
        fW[6]=1.95f;
        fW[7]=0.8f;
        fW[8]=1.45f;
        fW[9]=0.8f;
        fW[10]=1.55f;
        fW[11]=0.8f;
        fW[12]=1.65f;
        fW[13]=0.8f;

        fX=0.05f;
        // The "OUTCOMES" title box sits at 26.15, directly above the legend row at 26.55 (26.15 +
        // 0.4).
        rcRect=PrintCalculateOffset(fX, 26.15f, fW[0], 0.4f);
        Draw_Line(rcRect.getLeft(),rcRect.getTop(),(float)rcRect.getLeft(), (float)rcRect.getTop() - rcRect.getBottom());
        Draw_Line(rcRect.getLeft(),rcRect.getTop(),(float)rcRect.getLeft() + rcRect.getRight(),rcRect.getTop());
        Draw_Line(rcRect.getLeft(), (float)rcRect.getTop() - rcRect.getBottom(),(float) rcRect.getLeft() + rcRect.getRight(),(float)rcRect.getTop() - rcRect.getBottom());
        Draw_Line(rcRect.getLeft() + rcRect.getRight(), rcRect.getTop(),(float) rcRect.getLeft() + rcRect.getRight(),(float) rcRect.getTop() - rcRect.getBottom());

        Draw_SetFontAndSize(m_szFontBack + "-Bold", 8.0f);
        Draw_TextRect("OUTCOMES",rcRect, 1, 1);
        fX=0.05f;
        // Cells alternate between a plain label and its bold code, so odd indices are bold. Only
        // the last cell draws a right edge, because each cell's left edge closes the previous one.
        for(i=0;i<14;i++)
        {
            rcRect=PrintCalculateOffset(fX, 26.55f, fW[i], 0.7f);
            Draw_Line(rcRect.getLeft(),rcRect.getTop(),(float)rcRect.getLeft(), (float)rcRect.getTop() - rcRect.getBottom());
            Draw_Line(rcRect.getLeft(),rcRect.getTop(),(float)rcRect.getLeft() + rcRect.getRight(),rcRect.getTop());
            Draw_Line(rcRect.getLeft(), (float)rcRect.getTop() - rcRect.getBottom(),(float) rcRect.getLeft() + rcRect.getRight(),(float)rcRect.getTop() - rcRect.getBottom());
            if(i==13) Draw_Line(rcRect.getLeft() + rcRect.getRight(), rcRect.getTop(),(float) rcRect.getLeft() + rcRect.getRight(),(float) rcRect.getTop() - rcRect.getBottom());
            if(i==1 || i==3 || i==5 || i==7 || i==9 || i==11 || i==13) Draw_SetFontAndSize(m_szFontBack + "-Bold", 8.0f);
            else Draw_SetFontAndSize(m_szFontBack, 8.0f);
            if(i==0) Draw_TextRect("Acceptable\ncondition", rcRect,1, 1);
            else if(i==1) Draw_TextRect("PASS", rcRect,1, 1);
            else if(i==2) Draw_TextRect("Unacceptable\ncondition",rcRect,1, 1);
            else if(i==3) Draw_TextRect("C1 or C2",rcRect,1, 1);
            else if(i==4) Draw_TextRect("Improvement\nrecommended",rcRect,1, 1);
            else if(i==5) Draw_TextRect("C3",rcRect,1, 1);
            else if(i==6) Draw_TextRect("Further\ninvestigation",rcRect,1, 1);
            else if(i==7) Draw_TextRect("FI",rcRect,1, 1);
            else if(i==8) Draw_TextRect("Not\nverified",rcRect,1, 1);
            else if(i==9) Draw_TextRect("N/V",rcRect,1, 1);
            else if(i==10) Draw_TextRect("Limitation",rcRect,1, 1);
            else if(i==11) Draw_TextRect("LIM",rcRect,1, 1);
            else if(i==12) Draw_TextRect("Not\napplicable",rcRect,1, 1);
            else if(i==13) Draw_TextRect("N/A",rcRect,1, 1);
            fX+=fW[i];
        }


    }
}
