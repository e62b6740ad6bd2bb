package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Background task that lays out certificate pages as PDF tables; this method draws page 2, a
 * four-column checklist whose answers come from the certificate's "Main"/"Checklist" string.
 */
public class CertificatePDFProgress extends AsyncTask<String,String,String> {

    /**
     * Print-mode value that switches grid lines to black dashes instead of the configured line
     * colour.
     */
    public static int PRINT_MODE_ECONOMY = 2;

    String m_szFontInput;

    CMYKColor m_clrTextColour;
    String m_szFontBack;
    float m_fFontSizeBack;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    boolean m_bPrintStriped;
    boolean m_bPrintNA;
    boolean m_bPrintAutoNA;
    boolean m_bPrintTriangleLeft;
    int m_nPrintMode;

    ItemCertInfo m_XmlCert = null;

    Document m_Document;
    Rectangle m_rcMargins;


    /**
     * Draws the page 2 checklist: a header row at y 1.6 cm, then 34 body rows from y 3.2 cm. All
     * offsets and widths are in centimetres, converted at 28.346457 points per cm.
     */
    public void DrawCert_LightingSiteCompliance_Page2(ItemPrintPage tPage){
        // Five slots are allocated, but only the first four are used as columns, because both the
        // summing loop and the drawing loops stop one short of the array length.
        float[] aColumns = new float[5];

        // Auto N/A is forced off while the rows are drawn, so the "N/A" fallback for blank answers
        // never fires here. It is set back to true at the end of the method.
        m_bPrintAutoNA = false;

        int nColumnCount =0;

        aColumns[0] = 3.00f;
        aColumns[1] = 3.40f;
        // Column 2 (Recommendations) starts at zero and is later set to whatever width is left, so
        // it stretches to fill the page.
        aColumns[2] = 0.00f;
        aColumns[3] = 2.20f;

        float total = 0.00f;
        // Sums columns 0 to 3 while counting them, so nColumnCount ends at 4. Column 2 is still
        // zero at this point and adds nothing, giving a total of 3.00 + 3.40 + 2.20 = 8.60 cm.
        for(int i=0; i<(aColumns.length-1); i++)
        {
            nColumnCount++;
            total = total + aColumns[i];
        }

        // Width between the margins in points. For example, an A4 width of 595 pt with 28 pt
        // margins on each side leaves 539 pt.
        float fAvailableWidth = m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight());
        // Subtracts the fixed columns. In the example, 8.60 cm × 28.346457 ≈ 243.8 pt, leaving
        // about 295.2 pt.
        fAvailableWidth = fAvailableWidth - (total * 28.346457f); // 28.346457 dots per cm

        // Converts the remainder back to cm for column 2. In the example, 295.2 / 28.346457 ≈
        // 10.41 cm.
        aColumns[2] = (fAvailableWidth / 28.346457f);
        // Trims 0.12 cm to make room for the 0.05 cm left start offset plus some slack, so the
        // right border stays inside the margin. If the fixed columns were widened beyond the
        // available width, this value would go negative.
        aColumns[2] = aColumns[2] - 0.12f;

        float fColumnWidth3 = aColumns[2];

        if(m_nPrintMode == CertificatePDFProgress.PRINT_MODE_ECONOMY)
        {
            // Economy mode draws black dashed lines and ignores the configured line colour.
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0,0,0);
        }
        else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.00f);

        float fXStart = 0.05f;
        float fYStart = 1.6f;
        // Header row is 1.6 cm high. Each column is drawn at a running x that advances by that
        // column's width.
        for(int i=0; i<nColumnCount; i++)
        {

            Rectangle rcBox = PrintCalculateOffset(fXStart,fYStart,aColumns[i],1.6f);

            if(i==0)
            {
                // The three-line clause header is nudged up by 0.075 cm so it fits. rcBox is then
                // restored to its original box, so the borders below use the full cell.
                Rectangle rcTextBox = PrintCalculateIncrease(0.0f,-0.075f,0.0f,0.0f,rcBox);
                Draw_TextRect("BS 5266-1:2016\nclause\nreference",rcTextBox, 1, 1);

                rcBox = PrintCalculateIncrease(0.0f,0.075f,0.0f,0.0f,rcTextBox);
            }
            else if(i==1)
            {
                Draw_TextRect("Engineer Function\nD - Designer\nI - Installer\nV - Verifier",rcBox, 1, 1);
            }
            else if(i==2)
            {
                Draw_TextRect("Recommendations",rcBox, 1, 1);
            }
            else if(i==3)
            {
                Draw_TextRect("System\nConforms",rcBox, 1, 1);
            }

            // When the left triangle option is on, the first header cell gets a 0.4 cm corner cut
            // instead of its normal top and left borders. The three lines form the diagonal and
            // its two short edges.
            if(i==0 && m_bPrintTriangleLeft){
                Rectangle rcTextBox2 = PrintCalculateIncrease(0.4f,0.0f,0.0f,0.0f,rcBox);
                Draw_Line(rcTextBox2.getLeft(),rcTextBox2.getTop(),rcTextBox2.getLeft() + rcTextBox2.getRight(),rcTextBox2.getTop());

                rcTextBox2 = PrintCalculateIncrease(-0.4f,0.4f,0.0f,0.0f,rcTextBox2);
                Draw_Line(rcTextBox2.getLeft(),rcTextBox2.getTop(),rcTextBox2.getLeft(),rcTextBox2.getTop() - rcTextBox2.getBottom());

                // Built from the column start rather than rcBox, so the diagonal always starts at
                // the cell's top-left corner.
                rcTextBox2 = PrintCalculateOffset(fXStart,fYStart,0.4f,0.4f);
                Draw_Line(rcTextBox2.getLeft(),rcTextBox2.getTop() - rcTextBox2.getBottom(),rcTextBox2.getLeft() + rcTextBox2.getRight(),rcTextBox2.getTop());
            }
            else
            {
                Draw_Line(rcBox.getLeft(),rcBox.getTop(),rcBox.getLeft(),rcBox.getTop() - rcBox.getBottom());
                Draw_Line(rcBox.getLeft(),rcBox.getTop(),rcBox.getLeft() + rcBox.getRight(),rcBox.getTop());

                // Only the last column closes the right edge. The other columns rely on the next
                // cell's left line for that border.
                if(i==3)
                    Draw_Line(rcBox.getLeft() + rcBox.getRight(),rcBox.getTop(),rcBox.getLeft() + rcBox.getRight(),rcBox.getTop() - rcBox.getBottom());
            }

            fXStart += aColumns[i];
        }

        // Body rows start directly under the 1.6 cm header, at 1.6 + 1.6 = 3.2 cm.
        fYStart = 3.2f;

        // Row index doubles as the position in the Checklist string. Rows 5, 16, 24 and 30 are
        // section headings that hold no answer, but their character positions are still skipped
        // over, so the string needs at least 34 characters.
        for(int nRowCount = 0; nRowCount<34; nRowCount++) {

            float fRowHeight;
            // These rows have longer questions and get 0.8 cm so the text wraps to two lines. Row
            // 11 holds the longest question and gets 1.25 cm.
            if (nRowCount == 1 ||
                    nRowCount == 2 ||
                    nRowCount == 6 ||
                    nRowCount == 9 ||
                    nRowCount == 10 ||
                    nRowCount == 13 ||
                    nRowCount == 14 ||
                    nRowCount == 15 ||
                    nRowCount == 23 ||
                    nRowCount == 26 ||
                    nRowCount == 28 ||
                    nRowCount == 29 ||
                    nRowCount == 33
                    )
                fRowHeight = 0.80f;
            else if (nRowCount == 11)
                fRowHeight = 1.25f;
            else
                fRowHeight = 0.50f;

            // Every non-section row gets a shaded answer cell, drawn before the borders and text
            // so they paint on top of it.
            if (nRowCount != 5 && nRowCount != 16 && nRowCount != 24 && nRowCount != 30) // SECTION
            {
                Rectangle rcBox = PrintCalculateOffset(0.05f + aColumns[0] + aColumns[1] + aColumns[2], fYStart, aColumns[3], fRowHeight);
                // Line width is set to zero while filling so no outline is stroked around the
                // shading. The normal width and colour are restored afterwards for the grid.
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped1Colour);
                Draw_SetFillColor(m_clrStiped1Colour);
                Draw_RectFill(rcBox);

                Draw_SetLineWidth(0.50f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // With striped printing, odd rows repaint the answer cell with the second stripe
            // colour over the first.
            if (m_bPrintStriped && nRowCount % 2 != 0 && nRowCount != 5 && nRowCount != 16 && nRowCount != 24 && nRowCount != 30) // SECTION
            {
                Rectangle rcBox = PrintCalculateOffset(aColumns[0] + 0.05f + aColumns[1] + aColumns[2], fYStart, aColumns[3], fRowHeight);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rcBox);

                Draw_SetLineWidth(0.50f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // Cell

            fXStart = 0.05f;
            for (int i = 0; i < nColumnCount; i++) {

                // Section rows and the clause column use bold 9 pt text. Other cells use the
                // regular input font at the back font size.
                if (i != 0 && nRowCount != 5 && nRowCount != 16 && nRowCount != 24 && nRowCount != 30) // SECTION
                    Draw_SetFontAndSize(m_szFontInput, m_fFontSizeBack);
                else Draw_SetFontAndSize(m_szFontInput + "-Bold", 9.00f);

                Draw_SetTextColor(m_clrTextColour);

                Rectangle rcBox = PrintCalculateOffset(fXStart, fYStart, aColumns[i], fRowHeight);
                Draw_Line(rcBox.getLeft(), rcBox.getTop(), rcBox.getLeft() + rcBox.getRight(), rcBox.getTop());

                if (i == 3) {
                    // Section rows leave out the left border of the answer column, so the heading
                    // appears to run across into it.
                    if (nRowCount != 5 && nRowCount != 16 && nRowCount != 24 && nRowCount != 30) {
                        Draw_Line(rcBox.getLeft(), rcBox.getTop(), rcBox.getLeft(), rcBox.getTop() - rcBox.getBottom());
                    }
                }
                else Draw_Line(rcBox.getLeft(), rcBox.getTop(), rcBox.getLeft(), rcBox.getTop() - rcBox.getBottom());

                if (i == 3)
                    Draw_Line(rcBox.getLeft() + rcBox.getRight(), rcBox.getTop(), rcBox.getLeft() + rcBox.getRight(), rcBox.getTop() - rcBox.getBottom());

                // Only the final row draws a bottom edge. Every other row is closed by the top
                // line of the row below it.
                if (nRowCount == 33)
                    Draw_Line(rcBox.getLeft(), rcBox.getTop() - rcBox.getBottom(), rcBox.getLeft() + rcBox.getRight(), rcBox.getTop() - rcBox.getBottom());


                if (i == 0) {
                    Rectangle rcTextBox = PrintCalculateIncrease(0.1f, 0.075f, 0.0f, 0.0f, rcBox);
                    if (nRowCount == 0)
                        Draw_TextRect("4.2", rcTextBox, 0, 4);
                    else if (nRowCount == 1)
                        Draw_TextRect("6.7", rcTextBox, 0, 4);
                    else if (nRowCount == 2)
                        Draw_TextRect("6.7", rcTextBox, 0, 4);
                    else if (nRowCount == 3)
                        Draw_TextRect("Clause 11", rcTextBox, 0, 4);
                    else if (nRowCount == 4)
                        Draw_TextRect("Clause 11", rcTextBox, 0, 4);
                    else if (nRowCount == 5)// SECTION
                    {
                    } else if (nRowCount == 6)
                        Draw_TextRect("4.1; 5.2.8", rcTextBox, 0, 4);
                    else if (nRowCount == 7)
                        Draw_TextRect("5.2.8", rcTextBox, 0, 4);
                    else if (nRowCount == 8)
                        Draw_TextRect("5.2.8", rcTextBox, 0, 4);
                    else if (nRowCount == 9)
                        Draw_TextRect("5.2.2", rcTextBox, 0, 4);
                    else if (nRowCount == 10)
                        Draw_TextRect("10.3", rcTextBox, 0, 4);
                    else if (nRowCount == 11)
                        Draw_TextRect("5.2.9", rcTextBox, 0, 4);
                    else if (nRowCount == 12)
                        Draw_TextRect("6.1", rcTextBox, 0, 4);
                    else if (nRowCount == 13)
                        Draw_TextRect("6.3", rcTextBox, 0, 4);
                    else if (nRowCount == 14)
                        Draw_TextRect("6.4", rcTextBox, 0, 4);
                    else if (nRowCount == 15)
                        Draw_TextRect("5.2.8.5; 5.2.8.6", rcTextBox, 0, 4);
                    else if (nRowCount == 16)// SECTION
                    {
                    } else if (nRowCount == 17)
                        Draw_TextRect("6.7", rcTextBox, 0, 4);
                    else if (nRowCount == 18)
                        Draw_TextRect("6.7", rcTextBox, 0, 4);
                    else if (nRowCount == 19)
                        Draw_TextRect("6.7", rcTextBox, 0, 4);
                    else if (nRowCount == 20)
                        Draw_TextRect("Clause 8", rcTextBox, 0, 4);
                    else if (nRowCount == 21)
                        Draw_TextRect("8.2.1", rcTextBox, 0, 4);
                    else if (nRowCount == 22)
                        Draw_TextRect("8.2.12", rcTextBox, 0, 4);
                    else if (nRowCount == 23)
                        Draw_TextRect("7.2", rcTextBox, 0, 4);
                    else if (nRowCount == 24)// SECTION
                    {
                    } else if (nRowCount == 25)
                        Draw_TextRect("8.3.3", rcTextBox, 0, 4);
                    else if (nRowCount == 26)
                        Draw_TextRect("8.3.3", rcTextBox, 0, 4);
                    else if (nRowCount == 27)
                        Draw_TextRect("8.3.3", rcTextBox, 0, 4);
                    else if (nRowCount == 28)
                        Draw_TextRect("8.3.3", rcTextBox, 0, 4);
                    else if (nRowCount == 29)
                        Draw_TextRect("10.7", rcTextBox, 0, 4);
                    else if (nRowCount == 30)// SECTION
                    {
                    } else if (nRowCount == 31)
                        Draw_TextRect("Clause 12", rcTextBox, 0, 4);
                    else if (nRowCount == 32)
                        Draw_TextRect("10.7", rcTextBox, 0, 4);
                    else if (nRowCount == 33)
                        Draw_TextRect("10.7", rcTextBox, 0, 4);
                }
                else if (i == 1) {
                    Rectangle rcTextBox = PrintCalculateIncrease(0.0f, 0.075f, 0.0f, 0.0f, rcBox);
                    if (nRowCount == 0)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 1)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 2)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 3)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 4)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 5)// SECTION
                    {
                    } else if (nRowCount == 6)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 7)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 8)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 9)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 10)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 11)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 12)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 13)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 14)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 15)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 16)// SECTION
                    {
                    } else if (nRowCount == 17)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 18)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 19)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 20)
                        Draw_TextRect("I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 21)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 22)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 23)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 24)// SECTION
                    {
                    } else if (nRowCount == 25)
                        Draw_TextRect("D, V, I", rcTextBox, 1, 4);
                    else if (nRowCount == 26)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 27)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 28)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 29)
                        Draw_TextRect("D, V", rcTextBox, 1, 4);
                    else if (nRowCount == 30)// SECTION
                    {
                    } else if (nRowCount == 31)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 32)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                    else if (nRowCount == 33)
                        Draw_TextRect("D, I, V", rcTextBox, 1, 4);
                } else if (i == 2) {
                    // Both branches apply the same inset, and 0.56 never matches any of the row
                    // heights set above, so the comparison has no effect on the result.
                    Rectangle rcTextBox;
                    if (fRowHeight == 0.56f)
                        rcTextBox = PrintCalculateIncrease(0.1f, 0.0f, -0.20f, 0.0f, rcBox);
                    else
                        rcTextBox = PrintCalculateIncrease(0.1f, 0.0f, -0.20f, 0.0f, rcBox);

                    if (nRowCount == 0)
                        Draw_TextRect("Are plans of the system available and correct?", rcTextBox, 0, 1);
                    else if (nRowCount == 1)
                        Draw_TextRect("Has the system been designed for the correct mode of operation category?", rcTextBox, 0, 1);
                    else if (nRowCount == 2)
                        Draw_TextRect("Has the system been designed for the correct emergency duration period?", rcTextBox, 0, 1);
                    else if (nRowCount == 3)
                        Draw_TextRect("Is a completion certificate available with photometric design data?", rcTextBox, 0, 1);
                    else if (nRowCount == 4)
                        Draw_TextRect("Is a test log book available and are the entries up to date?", rcTextBox, 0, 1);
                    else if (nRowCount == 5)// SECTION
                        Draw_TextRect("Check of design", rcTextBox, 0, 1);
                    else if (nRowCount == 6)
                        Draw_TextRect("Are the correct areas of the premises covered to meet the risk assessment?", rcTextBox, 0, 1);
                    else if (nRowCount == 7)
                        Draw_TextRect("Are all hazards identified by the risk assessment covered?", rcTextBox, 0, 1);
                    else if (nRowCount == 8)
                        Draw_TextRect("Are there luminaires sited at the \"points of emphasis\"?", rcTextBox, 0, 1);
                    else if (nRowCount == 9)
                        Draw_TextRect("Is the spacing between luminaires compliant with authenticated spacing or design data?", rcTextBox, 0, 1);
                    else if (nRowCount == 10)
                        Draw_TextRect("If authenticated spacing data is not available for existing installations, are estimates attached and acceptable?", rcTextBox, 0, 1);
                    else if (nRowCount == 11)
                        Draw_TextRect("Are the emergency exit signs and escape route direction signs correct and the locations of other safety signs to be illuminated under emergency conditions identified?", rcTextBox, 0, 1);
                    else if (nRowCount == 12)
                        Draw_TextRect("Do all non-maintained luminaires operate on local final circuit failure?", rcTextBox, 0, 1);
                    else if (nRowCount == 13)
                        Draw_TextRect("Is there illumination from at least two luminaires in each section of the escape route?", rcTextBox, 0, 1);
                    else if (nRowCount == 14)
                        Draw_TextRect("Are luminaires at least 2m above floor and avoiding smoke\nreservoirs?", rcTextBox, 0, 1);
                    else if (nRowCount == 15)
                        Draw_TextRect("Are additional luminaires located to cover toilets, lifts, plant rooms, etc.?", rcTextBox, 0, 1);
                    else if (nRowCount == 16)// SECTION
                        Draw_TextRect("Check of the quality of the system components and installation", rcTextBox, 0, 1);
                    else if (nRowCount == 17)
                        Draw_TextRect("Do the luminaires conform to BS EN 60598-2-22?", rcTextBox, 0, 1);
                    else if (nRowCount == 18)
                        Draw_TextRect("Do any converted luminaires conform to BS EN 60598-2-22?", rcTextBox, 0, 1);
                    else if (nRowCount == 19)
                        Draw_TextRect("Do luminaires have a suitable degree of protection for their location?", rcTextBox, 0, 1);
                    else if (nRowCount == 20)
                        Draw_TextRect("Does the installation conform to the good practice defined in BS 7671?", rcTextBox, 0, 1);
                    else if (nRowCount == 21)
                        Draw_TextRect("For centrally powered systems, is the wiring fire-resistant?", rcTextBox, 0, 1);
                    else if (nRowCount == 22)
                        Draw_TextRect("Are any plugs or sockets protected against unauthorized use?", rcTextBox, 0, 1);
                    else if (nRowCount == 23)
                        Draw_TextRect("If a central power supply unit is used, does it conform to BS EN\n50171?", rcTextBox, 0, 1);
                    else if (nRowCount == 24)// SECTION
                        Draw_TextRect("Test facilities", rcTextBox, 0, 1);
                    else if (nRowCount == 25)
                        Draw_TextRect("Are the test facilities suitable to test function and duration?", rcTextBox, 0, 1);
                    else if (nRowCount == 26)
                        Draw_TextRect("Are the test facilities safe to operate and do not isolate a required service?", rcTextBox, 0, 1);
                    else if (nRowCount == 27)
                        Draw_TextRect("Are the test facilities clearly marked with their function?", rcTextBox, 0, 1);
                    else if (nRowCount == 28)
                        Draw_TextRect("If an automatic test system is installed, does it conform to BS EN 62034?", rcTextBox, 0, 1);
                    else if (nRowCount == 29)
                        Draw_TextRect("Is the responsible person trained and able to operate the test facilities and record the test results correctly?", rcTextBox, 0, 1);
                    else if (nRowCount == 30)// SECTION
                        Draw_TextRect("Final acceptance to be conducted at completion", rcTextBox, 0, 1);
                    else if (nRowCount == 31)
                        Draw_TextRect("Does the system operate correctly when tested?", rcTextBox, 0, 1);
                    else if (nRowCount == 32)
                        Draw_TextRect("Has adequate documentation been provided to the user?", rcTextBox, 0, 1);
                    else if (nRowCount == 33)
                        Draw_TextRect("Is the user aware of action they should take in the event of a test failure?", rcTextBox, 0, 1);
                } else if (i == 3) {
                    // Each character in this string is one row's answer: '1' = Yes, '2' = No, '3'
                    // = N/A. Any other character leaves the cell blank. The string is read again
                    // for every row.
                    String szResult = m_XmlCert.CertificateRead("Main", "Checklist");

                    if (nRowCount != 5 && nRowCount != 16 && nRowCount != 24 && nRowCount != 30) // SECTION
                    {
                        // charAt throws if the stored string has fewer characters than the row
                        // index, so a short or empty Checklist value fails partway through the
                        // page.
                        if (szResult.charAt(nRowCount) == '1')
                            Draw_TextRect("Yes", rcBox, 1, 1);
                        else if (szResult.charAt(nRowCount) == '2')
                            Draw_TextRect("No", rcBox, 1, 1);
                        else if (szResult.charAt(nRowCount) == '3')
                            Draw_TextRect("N/A", rcBox, 1, 1);
                        else if (m_bPrintAutoNA && m_bPrintNA)
                            Draw_TextRect("N/A", rcBox, 1, 1);
                    }
                }
                // Column positions accumulate from 0.05 cm, which must match the header loop so
                // the body cells line up under the header.
                fXStart += aColumns[i];
            }

            fYStart += fRowHeight;
        }

        // Restores auto N/A for whatever code prints after this page.
        m_bPrintAutoNA = true;

        // Fills the %1% placeholder with the recommended action text stored in the certificate.
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "ActionRecommended"));
    }

}
