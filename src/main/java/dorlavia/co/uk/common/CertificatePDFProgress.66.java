package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {


    public static int PRINT_MODE_ECONOMY = 2;
    // Draws the checklist table on the second page of the small lighting completion certificate
    public void DrawCert_LightingCompletionSmall_Page2(ItemPrintPage item)
    {
        int column,row;
        float[] fColumnOffsetWidth = new float[5];
        float fL,fT;
        float fPageWidth;
        // Auto N/A is switched off for the whole table and switched back on only after the loop.
        // While it is off, a blank checklist entry prints nothing, whatever m_bPrintNA says. If
        // this method throws, the flag stays false.
        m_bPrintAutoNA = false;
        // Sub check list
        fColumnOffsetWidth[0] = 3.0f;
        fColumnOffsetWidth[1] = 3.3f;
        fColumnOffsetWidth[2] = 0.0f;
        fColumnOffsetWidth[3] = 2.3f;
        fPageWidth = 0.0f;
        // Only the first four widths are summed. The fifth slot is never set or read, and column 2
        // is still 0 at this point, so the sum covers the fixed columns only.
        for(column=0;column<4;column++)
        {
            fPageWidth = fPageWidth + fColumnOffsetWidth[column];
        }
        // 28.346457 points per centimetre; column 2 takes the remaining width
        fPageWidth = (m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight())-fPageWidth*28.346457f)/28.346457f;
        // Column 2 takes whatever width is left. For example, the fixed columns sum to 3.0 + 3.3 +
        // 0.0 + 2.3 = 8.6 cm. On a 595 pt wide page with 0 margins, 595 / 28.346457 ≈ 20.99 cm, so
        // column 2 is about 20.99 - 8.6 - 0.12 ≈ 12.27 cm. The 0.12 cm is kept back so that the
        // 0.05 cm start offset and the right-hand border stay inside the margins.
        fColumnOffsetWidth[2] =  fPageWidth - 0.12f;
        fPageWidth = fColumnOffsetWidth[2];
        // Economy mode draws dashed black lines instead of the configured line colour.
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
        Draw_SetFontAndSize(m_szFontBack+"-Bold",9.0f);
        fT = 1.6f;
        fL = 0.05f;
        // Draw Boxes
        for(column=0;column<4;column++)
        {
            Rectangle rc = PrintCalculateOffset(fL,fT,fColumnOffsetWidth[column],1.6f);
            // draw left header
            if(column==0)
            {
                // The header text rectangle is moved up 0.075 cm for the three-line clause label
                // and then moved back, so that rc is left unchanged for the border drawing below.
                Rectangle rcH = PrintCalculateIncrease(0.0f,-0.075f,0.0f,0.0f,rc);
                Draw_TextRect("BS 5266-1:2016\nclause\nreference", rcH, 1, 1);
                rcH = PrintCalculateIncrease(0.0f,+0.075f,0.0f,0.0f,rcH);
                rc = rcH;
            }
            // draw function x 3
            else if(column==1)
            {
                Draw_TextRect("Engineer Function\nD - Designer\nI - Installer\nV - Verifier", rc, 1, 1);
            }
            // draw Recommendations
            else if(column==2)
            {
                Draw_TextRect("Recommendations", rc, 1, 1);
            }
            // draw system conforms
            else if(column==3)
            {
                Draw_TextRect("System\nConforms", rc, 1, 1);
            }
            if(column==0)
            {
                // With the triangle option, the top-left cell gets a 0.4 cm clipped corner. Its
                // top edge starts 0.4 cm in, its left edge starts 0.4 cm down, and a diagonal
                // joins the two.
                if (m_bPrintTriangleLeft) {
                    Rectangle rcH = PrintCalculateIncrease(0.4f,0.0f,0.0f,0.0f,rc);
                    Draw_Line(rcH.getLeft(),rcH.getTop(),rcH.getLeft()+rcH.getRight(),rcH.getTop());
                    rcH = PrintCalculateIncrease(-0.4f,0.4f,0.0f,0.0f,rcH);
                    Draw_Line(rcH.getLeft(),rcH.getTop(),rcH.getLeft(),rcH.getTop()-rcH.getBottom());
                    // This corner box is rebuilt from the cell origin, because rcH has already
                    // been shifted twice above.
                    rcH = PrintCalculateOffset(fL,fT,0.4f,0.4f);
                    Draw_Line(rcH.getLeft(),rcH.getTop()-rcH.getBottom(),rcH.getLeft()+rcH.getRight(),rcH.getTop());
                }
                // first cell, draw left and top
                else
                {
                    Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
                    Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop());
                }
            }
            // other cells, draw left and top, last cell also right
            else
            {
                Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
                Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop());
                // Only the last header cell closes its right side. The header has no bottom line
                // of its own; the first row's top edge closes it.
                if(column==3)Draw_Line(rc.getLeft()+rc.getRight(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
            }
            // step across
            fL = fL + fColumnOffsetWidth[column];
        }
        float fROW = 0.56f;
        fT = 3.2f;
        // Print and fill boxes
        for(row=0;row<31;row++)
        {
            // work out row height
            if((row==1) || (row==2) ||(row==6) || (row==9) || (row==12) || (row==14) || (row==23) || (row==25) || (row==26) || (row==30))fROW = 0.86f;
            else if(row==10)fROW = 1.25f;
            else fROW = 0.56f;
            // masters highlight
            if((row!=5) && (row!=15) && (row!=21) && (row!=27))
            {
                // The x position is 0.05 plus the three earlier widths, which puts this fill
                // exactly under column 3. Only the "System Conforms" cells get a background, and
                // heading rows 5, 15, 21 and 27 are left unfilled.
                Rectangle rc = PrintCalculateOffset(0.05f+fColumnOffsetWidth[0]+fColumnOffsetWidth[1]+fColumnOffsetWidth[2],fT,fColumnOffsetWidth[3],fROW);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped1Colour);
                Draw_SetFillColor(m_clrStiped1Colour);
                Draw_RectFill(rc);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
            // striped highlighting
            if(m_bPrintStriped)
            {
                // On odd rows, the second stripe colour is painted over the fill just drawn, so
                // the two colours alternate. This must come after the first fill, or the first
                // colour would cover it.
                if((row % 2)!=0)
                {
                    if((row!=5) && (row!=15) && (row!=21) && (row!=27))
                    {
                        Rectangle rc = PrintCalculateOffset(fColumnOffsetWidth[0]+0.05f+fColumnOffsetWidth[1]+fColumnOffsetWidth[2],fT,fColumnOffsetWidth[3],fROW);
                        Draw_SetLineWidth(0.0f);
                        Draw_SetStrokeColor(m_clrStiped2Colour);
                        Draw_SetFillColor(m_clrStiped2Colour);
                        Draw_RectFill(rc);
                        Draw_SetLineWidth(0.5f);
                        Draw_SetStrokeColor(m_clrLineColour);
                    }
                }
            }
            // left indice
            fL = 0.05f;
            for(column=0;column<4;column++)
            {
                // Heading rows (5, 15, 21, 27) and the clause column are printed in bold. All
                // other cells use the input font at the back font size.
                if((column==0) || (row==5) || (row==15) || (row==21) || (row==27))
                {
                    Draw_SetFontAndSize(m_szFontInput+"-Bold",9.0f);
                }
                else Draw_SetFontAndSize(m_szFontInput,m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);
                Rectangle rc = PrintCalculateOffset(fL,fT,fColumnOffsetWidth[column],fROW);
                // draw left and top
                if((((row==5) || (row==15) || (row==21) || (row==27))) && (column==3))
                {
                }
                else
                {
                    Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
                }
                Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop());
                // The right border is drawn only on the last column, so each vertical line between
                // cells is drawn once, as the left edge of the next cell.
                if(column==3) Draw_Line(rc.getLeft()+rc.getRight(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
                // Cells draw only their top and left edges, so the last row (30) also draws its
                // bottom edge to close the table.
                if(row==30) Draw_Line(rc.getLeft(),rc.getTop()-rc.getBottom(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
                if (column == 0) {                    // Sub clause
                    Rectangle rcR = PrintCalculateIncrease(0.1f, 0.075f, 0.0f, 0.0f, rc);
                    if (row == 0) Draw_TextRect("4.2", rcR, 0, 4);
                    else if (row == 1) Draw_TextRect("6.7", rcR, 0, 4);
                    else if (row == 2) Draw_TextRect("6.7", rcR, 0, 4);
                    else if (row == 3) Draw_TextRect("Clause 11", rcR, 0, 4);
                    else if (row == 4) Draw_TextRect("Clause 11", rcR, 0, 4);
                    else if (row == 5) { }              // heading row
                    else if (row == 6) Draw_TextRect("4.1; 5.2.8", rcR, 0, 4);
                    else if (row == 7) Draw_TextRect("5.2.8", rcR, 0, 4);
                    else if (row == 8) Draw_TextRect("5.2.8", rcR, 0, 4);
                    else if (row == 9) Draw_TextRect("5.2.2", rcR, 0, 4);
                    else if (row == 10) Draw_TextRect("5.2.9", rcR, 0, 4);
                    else if (row == 11) Draw_TextRect("6.1", rcR, 0, 4);
                    else if (row == 12) Draw_TextRect("6.3", rcR, 0, 4);
                    else if (row == 13) Draw_TextRect("6.4", rcR, 0, 4);
                    else if (row == 14) Draw_TextRect("5.2.8.5; 5.2.8.6", rcR, 0, 4);
                    else if (row == 15) { }             // heading row
                    else if (row == 16) Draw_TextRect("6.7", rcR, 0, 4);
                    else if (row == 17) Draw_TextRect("6.7", rcR, 0, 4);
                    else if (row == 18) Draw_TextRect("6.7", rcR, 0, 4);
                    else if (row == 19) Draw_TextRect("Clause 8", rcR, 0, 4);
                    else if (row == 20) Draw_TextRect("8.2.12", rcR, 0, 4);
                    else if (row == 21) { }             // heading row
                    else if (row == 22) Draw_TextRect("8.3.3", rcR, 0, 4);
                    else if (row == 23) Draw_TextRect("8.3.3", rcR, 0, 4);
                    else if (row == 24) Draw_TextRect("8.3.3", rcR, 0, 4);
                    else if (row == 25) Draw_TextRect("8.3.3", rcR, 0, 4);
                    else if (row == 26) Draw_TextRect("10.7", rcR, 0, 4);
                    else if (row == 27) { }             // heading row
                    else if (row == 28) Draw_TextRect("Clause 12", rcR, 0, 4);
                    else if (row == 29) Draw_TextRect("10.7", rcR, 0, 4);
                    else Draw_TextRect("10.7", rcR, 0, 4);
                } else if (column == 1) {                    // function
                    Rectangle rcR = PrintCalculateIncrease(0.0f, 0.075f, 0.0f, 0.0f, rc);
                    if (row == 0) Draw_TextRect("D, V", rcR, 1, 4);
                    else if (row == 1) Draw_TextRect("D, V", rcR, 1, 4);
                    else if (row == 2) Draw_TextRect("D, V", rcR, 1, 4);
                    else if (row == 3) Draw_TextRect("D, V", rcR, 1, 4);
                    else if (row == 4) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 5) { }              // heading row
                    else if (row == 6) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 7) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 8) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 9) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 10) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 11) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 12) Draw_TextRect("D, V", rcR, 1, 4);
                    else if (row == 13) Draw_TextRect("I, V", rcR, 1, 4);
                    else if (row == 14) Draw_TextRect("D, V", rcR, 1, 4);
                    else if (row == 15) { }             // heading row
                    else if (row == 16) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 17) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 18) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 19) Draw_TextRect("I, V", rcR, 1, 4);
                    else if (row == 20) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 21) { }             // heading row
                    else if (row == 22) Draw_TextRect("D, V, I", rcR, 1, 4);
                    else if (row == 23) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 24) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 25) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 26) Draw_TextRect("D, V", rcR, 1, 4);
                    else if (row == 27) { }             // heading row
                    else if (row == 28) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else if (row == 29) Draw_TextRect("D, I, V", rcR, 1, 4);
                    else Draw_TextRect("D, I, V", rcR, 1, 4);
                }
                // check items
                else if (column == 2) {
                    Rectangle rcR;
                    // Both branches give the same inset, so the row height does not change the
                    // text rectangle. The float == test is exact, and it matches only because fROW
                    // is assigned from the same 0.56f literal.
                    if (fROW == 0.56f)
                        rcR = PrintCalculateIncrease(0.1f, 0.0f, -0.2f, 0.0f, rc);
                    else
                        rcR = PrintCalculateIncrease(0.1f, 0.0f, -0.2f, 0.0f, rc);
                    if (row == 0) {
                        Draw_TextRect("Are plans of the system available and correct?", rcR, 0, 1);
                    } else if (row == 1)
                        Draw_TextRect("Has the system been designed for the correct mode of operation category?", rcR, 0, 1);
                    else if (row == 2)
                        Draw_TextRect("Has the system been designed for the correct emergency duration period?", rcR, 0, 1);
                    else if (row == 3)
                        Draw_TextRect("Is a completion certificate available with photometric design data?", rcR, 0, 1);
                    else if (row == 4)
                        Draw_TextRect("Is a test log book available and are the entries up to date?", rcR, 0, 1);
                    else if (row == 5) Draw_TextRect("Check of design", rcR, 0, 1);
                    else if (row == 6)
                        Draw_TextRect("Are the correct areas of the premises covered to meet the risk assessment?", rcR, 0, 1);
                    else if (row == 7)
                        Draw_TextRect("Are all hazards identified by the risk assessment covered?", rcR, 0, 1);
                    else if (row == 8) Draw_TextRect("Are there luminaires sited at the \"points of emphasis\"?", rcR, 0, 1);
                    else if (row == 9)
                        Draw_TextRect("Is the spacing between luminaires compliant with authenticated spacing or design data?", rcR, 0, 1);
                    else if (row == 10)
                        Draw_TextRect("Are the emergency exit signs and escape route direction signs correct and the locations of other safety signs to be illuminated under emergency conditions identified?", rcR, 0, 1);
                    else if (row == 11)
                        Draw_TextRect("Do all non-maintained luminaires operate on local final circuit failure?", rcR, 0, 1);
                    else if (row == 12)
                        Draw_TextRect("Is there illumination from at least two luminaires in each section of the escape route?", rcR, 0, 1);
                    else if (row == 13)
                        Draw_TextRect("Are luminaires at least 2 m above floor and avoiding smoke reservoirs?", rcR, 0, 1);
                    else if (row == 14)
                        Draw_TextRect("Are additional luminaires located to cover toilets, lifts, plant rooms, etc.?", rcR, 0, 1);
                    else if (row == 15)
                        Draw_TextRect("Check of the quality of the system components and installation", rcR, 0, 1);
                    else if (row == 16)
                        Draw_TextRect("Do the luminaires conform to BS EN 60598-2-22?", rcR, 0, 1);
                    else if (row == 17)
                        Draw_TextRect("Do any converted luminaires conform to BS EN 60598-2-22?", rcR, 0, 1);
                    else if (row == 18)
                        Draw_TextRect("Do luminaires have a suitable degree of protection for their location?", rcR, 0, 1);
                    else if (row == 19)
                        Draw_TextRect("Does the installation conform to the good practice defined in BS 7671?", rcR, 0, 1);
                    else if (row == 20)
                        Draw_TextRect("Are any plugs or sockets protected against unauthorized use?", rcR, 0, 1);
                    else if (row == 21) Draw_TextRect("Test facilities", rcR, 0, 1);
                    else if (row == 22)
                        Draw_TextRect("Are the test facilities suitable to test function and duration?", rcR, 0, 1);
                    else if (row == 23)
                        Draw_TextRect("Are the test facilities safe to operate and do not isolate a required service?", rcR, 0, 1);
                    else if (row == 24)
                        Draw_TextRect("Are the test facilities clearly marked with their function?", rcR, 0, 1);
                    else if (row == 25)
                        Draw_TextRect("If an automatic test system is installed, does it conform to BS EN 62034?", rcR, 0, 1);
                    else if (row == 26)
                        Draw_TextRect("Is the responsible person trained and able to operate the test facilities and record the test results correctly?", rcR, 0, 1);
                    else if (row == 27)
                        Draw_TextRect("Final acceptance to be conducted at completion", rcR, 0, 1);
                    else if (row == 28) Draw_TextRect("Does the system operate correctly when tested?", rcR, 0, 1);
                    else if (row == 29)
                        Draw_TextRect("Has adequate documentation been provided to the user?", rcR, 0, 1);
                    else
                        Draw_TextRect("Is the user aware of action they should take in the event of a test failure?", rcR, 0, 1);

                }
                else if(column==3)
                {
                    // System Conforms
                    String szChecklist  = m_XmlCert.CertificateRead("Main","Checklist");

                    if((row!=5) && (row!=15) && (row!=21) && (row!=27))
                    {
                        // Column 3 reads the checklist string by row index, one character per row,
                        // so it must hold at least 31 characters: the highest row used is 30. A
                        // shorter string throws StringIndexOutOfBoundsException partway through
                        // the page, leaving the earlier rows already drawn. Heading rows 5, 15, 21
                        // and 27 still take a slot, so their characters are never read.
                        if(szChecklist.charAt(row)=='1') Draw_TextRect("Yes", rc, 1, 1);
                        else if(szChecklist.charAt(row)=='2') Draw_TextRect("No", rc, 1, 1);
                        else if(szChecklist.charAt(row)=='3') Draw_TextRect("N/A", rc, 1, 1);
                        else if(m_bPrintAutoNA && m_bPrintNA)
                        {
                            Draw_TextRect("N/A", rc, 1, 1);
                        }
                    }
                }

                // step across
                fL = fL + fColumnOffsetWidth[column];
            }
            // Each row starts where the previous one ended. The table begins at 3.2 cm, which is
            // the 1.6 cm header top plus its 1.6 cm height.
            fT = fT + fROW;
        }

        // This restores the auto N/A flag that was cleared on entry, so later pages print N/A for
        // blank entries again when m_bPrintNA allows it.
        m_bPrintAutoNA = true;

        // Action recommended
        Draw_TextTag("%1%",m_XmlCert.CertificateRead("Main","ActionRecommended"));



    }
    boolean m_bPrintNA;
    boolean m_bPrintAutoNA;
    // member vars
    CMYKColor m_clrTextColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    Rectangle m_rcMargins;
    Document m_Document;
    int m_nPrintMode;
    String m_szFontInput;
    String m_szFontBack;
    float m_fFontSizeBack;
    ItemCertInfo m_XmlCert = null;
}
