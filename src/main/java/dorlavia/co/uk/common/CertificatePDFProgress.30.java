package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Draws the certificate pages to a PDF through m_Document. The AsyncTask parameters are all
 * String, and the drawing state is kept in member fields that each Draw_* call reads.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    ItemCertInfo m_XmlCert = null;

    Rectangle m_rcMargins;

    public static int PRINT_MODE_ECONOMY = 2;

    Document m_Document;

    /**
     * Compared against PRINT_MODE_ECONOMY. Economy mode draws dashed black lines instead of solid
     * lines in m_clrLineColour.
     */
    int m_nPrintMode;				// 2 = ECONOMY
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintStriped;
    boolean m_bPrintWarnings3;

    /**
     * Stripe colours fill only the data cells behind rows. m_clrStiped2Colour is used for odd rows
     * only while m_bPrintStriped is true, and m_clrStiped1Colour is used otherwise.
     */
    CMYKColor m_clrTextColour;			// Colours used for printing
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    /**
     * The bold face is reached by appending "-Bold" to this name, so a font with that suffixed
     * name must also be available.
     */
    String m_szFontBack;				// Font set used for BackgroundImage printing
    float m_fFontSizeBack;

    /**
     * Draws page 6 as a grid. It has a four-column heading row, then 36 fixed rows (sections 6.0
     * to 9.2), then a 15-cell outcome legend at a fixed height. Positions and widths are in
     * centimetres and are converted through PrintCalculateOffset. Every Rectangle from
     * PrintCalculateOffset is read here as left and top edges plus a width in getRight() and a
     * height in getBottom(). That is why the right edge is built as getLeft() + getRight() and the
     * bottom edge as getTop() - getBottom().
     */
    public void DrawCert_17_3_DomElectricalInstallationCondition_Page6(ItemPrintPage ppg) {
        Rectangle ElementOffset = null;

        float fColX = 0.05f;
        // Sized for the widest use. The legend at the end reuses this array with 15 entries, and
        // the table above uses 4.
        float fColume[] = new float[20];	//Maximum Columns on any page
        int nMaxColumns = 4;

        float fRowY = 0.55f;

        // Position key of the first inspection item looked up in m_XmlCert. It advances only on
        // data rows and jumps at section boundaries; see the Outcome column below.
        int iItem = 160;
        float fRowHeight = 0.0f;
        int nRowSpanType = 0;

        fColume[0] = 1.0f;    //Item
        // Left at zero so that the sum below covers only the fixed columns. It is then replaced
        // with the remaining width.
        fColume[1] = 0.0f;    //Description
        fColume[2] = 7.0f;    //Comment
        fColume[3] = 1.4f;    //Outcome

        // Fixed width of the other columns: 1.0 + 7.0 + 1.4 = 9.4 cm.
        float fTotalColumns = 0.0F;
        for (int n = 0; n < nMaxColumns; n++) {
            fTotalColumns += fColume[n];
        }

        //Autodistribute Columns
        fColume[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) -
                (fTotalColumns * 28.346456693f)) / 28.346456693f) - 0.1f;

        // 28.346456693 is points per centimetre (72 / 2.54). Description takes whatever the page
        // width leaves after the margins and the fixed columns, less 0.1 cm. For example, a 595 pt
        // page with 72 pt of margins gives (523 - 266.5) / 28.35 - 0.1 ≈ 8.95 cm.
        float fColumeDesc = fColume[1];

        // Economy mode draws a dash of 3 followed by a gap of 7, in black. Other modes draw solid
        // lines in the configured line colour.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        float fHeadingRowHeight = 0.5f;

        fColX = 0.05f;

        //P6 Column Heading Lines
        float fDPHeadLeft;
        float fDPHeadRight;
        // Each heading cell draws only its left and top edges. Column 3 also draws the right edge.
        // The row below supplies the heading's bottom edge with its own top line.
        for (int nColumn = 0; nColumn < nMaxColumns; nColumn++) {

            ElementOffset = PrintCalculateOffset(fColX, fRowY, fColume[nColumn], fHeadingRowHeight);
            //Print each text in turn

            if (nColumn == 0) {
                Draw_TextRect("Item", ElementOffset, 1, 1);
            } else if (nColumn == 1) {
                Draw_TextRect("Description", ElementOffset, 1, 1);
            } else if (nColumn == 2) {
                Draw_TextRect("Comment", ElementOffset, 1, 1);
            } else if (nColumn == 3) {
                Draw_TextRect("Outcome", ElementOffset, 1, 1);
            }

            // With m_bPrintTriangleLeft, the Item heading draws a corner triangle in place of a
            // box. The box is a 0.4 cm square at the cell's top-left, cut by a diagonal.
            if (nColumn == 0 && m_bPrintTriangleLeft == true) {
                // Moves the start of the top line 0.4 cm right so it begins where the triangle
                // ends.
                ElementOffset = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, ElementOffset);
                //1. Draw top staight line from TopLeft X to TopRight X...
                fDPHeadLeft = ElementOffset.getLeft();
                fDPHeadRight = ElementOffset.getLeft() + ElementOffset.getRight();

                Draw_Line(fDPHeadLeft, ElementOffset.getTop(), fDPHeadRight, ElementOffset.getTop());

                //2. Draw vertical line down from the top of the adjusted cell...
                Rectangle rcNewOffset = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, ElementOffset);

                fDPHeadLeft = rcNewOffset.getLeft();
                fDPHeadRight = rcNewOffset.getTop() - rcNewOffset.getBottom();

                Draw_Line(rcNewOffset.getLeft(), rcNewOffset.getTop(), rcNewOffset.getLeft(), fDPHeadRight);

                //3. Draw Triangle
                ElementOffset = PrintCalculateOffset(fColX, fRowY, 0.4f, 0.4f);

                fDPHeadLeft = ElementOffset.getTop() - ElementOffset.getBottom();
                fDPHeadRight = ElementOffset.getLeft() + ElementOffset.getRight();

                // Diagonal from the square's bottom-left to its top-right, which closes the
                // triangle.
                Draw_Line(ElementOffset.getLeft(), fDPHeadLeft, fDPHeadRight, ElementOffset.getTop());
            } else {

                //5.DrawBox
                //1. Draw left staight line from TopLeft X, Y to TopLeft X, BottomLeft Y...
                fDPHeadRight = ElementOffset.getTop() - ElementOffset.getBottom();

                Draw_Line(ElementOffset.getLeft(), ElementOffset.getTop(), ElementOffset.getLeft(), fDPHeadRight);

                //2. Draw top staight line from TopLeft X, Y to TopRight X, Y...
                fDPHeadRight = ElementOffset.getLeft() + ElementOffset.getRight();

                Draw_Line(ElementOffset.getLeft(), ElementOffset.getTop(), fDPHeadRight, ElementOffset.getTop());

                if (nColumn == 3) {
                    //Draw right staight line from TopRight X...
                    fDPHeadLeft = ElementOffset.getLeft() + ElementOffset.getRight();
                    fDPHeadRight = ElementOffset.getTop() - ElementOffset.getBottom();

                    Draw_Line(fDPHeadLeft, ElementOffset.getTop(), fDPHeadLeft, fDPHeadRight);
                }
            }

            // Columns sit side by side, so each cell starts where the previous one ended.
            fColX += fColume[nColumn];

        }    //for (int nColumn = 0; nColumn < nMaxColumns; nColumn++)

        // The first table row starts directly under the 0.5 cm heading.
        fRowY += fHeadingRowHeight;

        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);

        float fInnerRowHeightBig = 0.4f;

        // The row layout is fixed. The switch cases below and the iItem jumps both depend on this
        // exact row order, so adding or moving a row means updating all three.
        for (int nInnerRow = 0; nInnerRow < 36; nInnerRow++) {    //36 rows in P6

            fColX = 0.05f;

            fRowHeight = 0.46f;
            nRowSpanType = 0;

            // Section and subsection heading rows (6.0, 6.1, 6.2, 6.3, 6.4, 7.0, 7.7, 8.0) are 0.4
            // cm high. Their Description spans to the right edge, and they have no Comment or
            // Outcome and use no inspection item.
            if (nInnerRow == 0 || nInnerRow == 1 || nInnerRow == 4 || nInnerRow == 8 || nInnerRow == 10
                    || nInnerRow == 12 || nInnerRow == 19 || nInnerRow == 24) {
                fRowHeight = fInnerRowHeightBig;
                nRowSpanType = 1;
            }
            // These rows carry the longest description text and get 0.75 cm to fit it. They stay
            // ordinary data rows.
            if (nInnerRow == 9 || nInnerRow == 18) {
                fRowHeight = 0.75f;
            }
            if (nInnerRow == 33) {    //"OTHER PART 7...
                // Spanning row with two lines of text: a bold title and a note placed 0.35 cm
                // lower. It needs 0.7 cm.
                fRowHeight = 0.7f;
                nRowSpanType = 1;
            }

            // Only data rows get a background fill. Spanning heading rows stay unfilled.
            if (nRowSpanType == 0) {    //Only if we have standard row...
                //Background fill behind the data cells
                switch (nInnerRow) {
                    // Rows 34 and 35 take their description from the certificate data instead of
                    // fixed text. Their fill therefore also covers the Description column.
                    case 34:
                    case 35: {
                        ElementOffset = PrintCalculateOffset(fColX + fColume[0], fRowY, fColume[1] + fColume[2] + fColume[3], fRowHeight);
                    }
                    break;//Description, Comment & Outcome

                    default: {
                        ElementOffset = PrintCalculateOffset(fColX + fColume[0] + fColume[1], fRowY, fColume[2] + fColume[3], fRowHeight);
                    }
                    break;
                }    //switch(nInnerRow)

                // Line width drops to zero so the fill is not outlined. Width and stroke colour
                // are restored right after.
                Draw_SetLineWidth(0.0f);
                // Striping alternates by row index, not by data-row count. Heading rows still use
                // up a stripe position, even though they get no fill.
                if (m_bPrintStriped == true && nInnerRow % 2 != 0) {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                } else {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(ElementOffset);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);

            }    //if (nRowSpanType == 0)

            for (int nColumn = 0; nColumn < nMaxColumns; nColumn++) {

                // Font and colour are reset on every cell because heading cases switch to bold and
                // C1 outcomes switch to the warning colour.
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                //Calculate cell rectangle; spanning rows join Description, Comment & Outcome
                if (nRowSpanType != 0 && nColumn == 1) {
                    ElementOffset = PrintCalculateOffset(fColX, fRowY, fColume[1] + fColume[2] + fColume[3], fRowHeight);
                } else {
                    ElementOffset = PrintCalculateOffset(fColX, fRowY, fColume[nColumn], fRowHeight);
                }

                //5.DrawBox
                //1. Draw left staight line from TopLeft X, Y to TopLeft X, BottomLeft Y...
                if (nColumn == 0) {
                    fDPHeadRight = ElementOffset.getTop() - ElementOffset.getBottom();
                    Draw_Line(ElementOffset.getLeft(), ElementOffset.getTop(), ElementOffset.getLeft(), fDPHeadRight);
                }

                //2. Draw top staight line from TopLeft X, Y to TopRight X, Y...
                Draw_Line(ElementOffset.getLeft(), ElementOffset.getTop(), ElementOffset.getLeft() + ElementOffset.getRight(), ElementOffset.getTop());


                //3. Draw right staight line from TopRight X...
                if ((nRowSpanType == 0) || (nRowSpanType != 0 && nColumn != 2)) {
                    fDPHeadLeft = ElementOffset.getLeft() + ElementOffset.getRight();
                    fDPHeadRight = ElementOffset.getTop() - ElementOffset.getBottom();

                    Draw_Line(fDPHeadLeft, ElementOffset.getTop(), fDPHeadLeft, fDPHeadRight);
                }

                //4. Draw bottom staight line from BottomLeft Y,X to BottomRight Y,X...
                if (nInnerRow == 35) {
                    fDPHeadLeft = ElementOffset.getTop() - ElementOffset.getBottom();
                    fDPHeadRight = ElementOffset.getLeft() + ElementOffset.getRight();

                    Draw_Line(ElementOffset.getLeft(), fDPHeadLeft, fDPHeadRight, fDPHeadLeft);
                }

                // Item numbers are fixed text. Bold is used for the top-level section rows 0, 12,
                // 24 and 33.
                if (nColumn == 0) {

                    switch (nInnerRow) {
                        case 0:    //6.0 Isolation and Switching
                        {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            Draw_TextRect("6.0", ElementOffset, 1, 1);
                        }
                        break; //6.0
                        case 1:    //6.1 In General
                        {
                            Draw_TextRect("6.1", ElementOffset, 1, 1);
                        }
                        break; //6.1 In General
                        case 2:    //Presence and condition of appropriate devices (537.2.2)
                        {
                            Draw_TextRect("6.1.1", ElementOffset, 1, 1);
                        }
                        break; //6.1.1
                        case 3:    //Correct operation verified (612.13.2)
                        {
                            Draw_TextRect("6.1.2", ElementOffset, 1, 1);
                        }
                        break; //6.1.2

                        case 4:    //6.2 For isolation and switching for mechanical maintenance only
                        {
                            Draw_TextRect("6.2", ElementOffset, 1, 1);
                        }
                        break; //6.2 For isolation and switching for mechanical maintenance only
                        case 5:    //Capable of being secured in the OFF position where appropriate (537.2.1.2)
                        {
                            Draw_TextRect("6.2.1", ElementOffset, 1, 1);
                        }
                        break; //6.2.1
                        case 6:    //Acceptable location - state if local or remote from equipment being controlled where appropriate (537.2.1.5)
                        {
                            Draw_TextRect("6.2.2", ElementOffset, 1, 1);
                        }
                        break; //6.2.2
                        case 7:    //Clearly identified by position and/or durable marking(s) (537.2.2.6)
                        {
                            Draw_TextRect("6.2.3", ElementOffset, 1, 1);
                        }
                        break; //6.2.3

                        case 8:    //6.3 For isolation only
                        {
                            Draw_TextRect("6.3", ElementOffset, 1, 1);
                        }
                        break; //6.3 For isolation only
                        case 9:    //Warning label(s) posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)
                        {
                            Draw_TextRect("6.3.1", ElementOffset, 1, 1);
                        }
                        break; //6.3.1

                        case 10:    //6.4 For emergency switching/stopping only
                        {
                            Draw_TextRect("6.4", ElementOffset, 1, 1);
                        }
                        break; //6.4 For emergency switching/stopping only
                        case 11:    //Readily accessible for operation where danger might occur (537.4.2.5)
                        {
                            Draw_TextRect("6.4.1", ElementOffset, 1, 1);
                        }
                        break; //6.4.1

                        case 12:    //7.0 Current-using equipment (permanently connected)
                        {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            Draw_TextRect("7.0", ElementOffset, 1, 1);
                        }
                        break; //7.0
                        case 13:    //7.1 Condition of equipment in terms of IP rating (416.2)
                        {
                            Draw_TextRect("7.1", ElementOffset, 1, 1);
                        }
                        break; //7.1
                        case 14:    //7.2 Equipment does not constitute a fire hazard (Section 421)
                        {
                            Draw_TextRect("7.2", ElementOffset, 1, 1);
                        }
                        break; //7.2
                        case 15:    //7.3 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))
                        {
                            Draw_TextRect("7.3", ElementOffset, 1, 1);
                        }
                        break; //7.3
                        case 16:    //7.4 Suitability for the environment and external influences (512.2)
                        {
                            Draw_TextRect("7.4", ElementOffset, 1, 1);
                        }
                        break; //7.4
                        case 17:    //7.5 Security of fixing (134.1.1)
                        {
                            Draw_TextRect("7.5", ElementOffset, 1, 1);
                        }
                        break; //7.5

                        case 18:    //7.6 Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire
                        {
                            Draw_TextRect("7.6", ElementOffset, 1, 1);
                        }
                        break; //7.6
                        case 19:    //7.7 Recessed luminaires (downlighters)
                        {
                            Draw_TextRect("7.7", ElementOffset, 1, 1);
                        }
                        break; //7.7

                        case 20: {
                            Draw_TextRect("7.7.1", ElementOffset, 1, 1);
                        }
                        break; //7.7.1

                        case 21: {
                            Draw_TextRect("7.7.2", ElementOffset, 1, 1);
                        }
                        break; //7.7.2

                        case 22: {
                            Draw_TextRect("7.7.3", ElementOffset, 1, 1);
                        }
                        break; //7.7.3

                        case 23: {
                            Draw_TextRect("7.7.4", ElementOffset, 1, 1);
                        }
                        break; //7.7.4

                        case 24: {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            Draw_TextRect("8.0", ElementOffset, 1, 1);
                        }
                        break; //8.0

                        case 25: {
                            Draw_TextRect("8.1", ElementOffset, 1, 1);
                        }
                        break; //8.1
                        case 26: {
                            Draw_TextRect("8.2", ElementOffset, 1, 1);
                        }
                        break; //8.2
                        case 27: {
                            Draw_TextRect("8.3", ElementOffset, 1, 1);
                        }
                        break; //8.3
                        case 28: {
                            Draw_TextRect("8.4", ElementOffset, 1, 1);
                        }
                        break; //8.4
                        case 29: {
                            Draw_TextRect("8.5", ElementOffset, 1, 1);
                        }
                        break; //8.5
                        case 30: {
                            Draw_TextRect("8.6", ElementOffset, 1, 1);
                        }
                        break; //8.6
                        case 31: {
                            Draw_TextRect("8.7", ElementOffset, 1, 1);
                        }
                        break; //8.7
                        case 32: {
                            Draw_TextRect("8.8", ElementOffset, 1, 1);
                        }
                        break; //8.8

                        case 33: {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            // The last argument differs from the other rows (4 instead of 1). It
                            // matches the Description text of this 0.7 cm two-line row.
                            Draw_TextRect("9.0", ElementOffset, 1, 4);
                        }
                        break; //9.0

                        case 34: {
                            Draw_TextRect("9.1", ElementOffset, 1, 1);
                        }
                        break; //9.1
                        case 35: {
                            Draw_TextRect("9.2", ElementOffset, 1, 1);
                        }
                        break; //9.2

                    }    //switch(nInnerRow)

                } else if (nColumn == 1) {
                    // Indents the text 0.1 cm on the left and trims 0.1 cm of width, so the text
                    // stays clear of the cell lines.
                    ElementOffset = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, ElementOffset);
                    switch (nInnerRow) {
                        case 0:    //ISOLATION AND SWITCHING (ISOLATION, SWITCHING OFF FOR MECHANICAL MAINTENANCE, EMERGENCY STOPPING AND FUNCTIONAL SWITCHING)
                        {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            Draw_TextRect("ISOLATION AND SWITCHING (ISOLATION, SWITCHING OFF FOR MECHANICAL MAINTENANCE, EMERGENCY STOPPING AND FUNCTIONAL SWITCHING)",
                                    ElementOffset, 0, 1);
                        }
                        break;
                        case 1:    //In General
                        {
                            Draw_TextRect("In General", ElementOffset, 0, 1);
                        }
                        break;
                        case 2:    //Presence and condition of appropriate devices (537.2.2)
                        {
                            Draw_TextRect("Presence and condition of appropriate devices (537.2.2)", ElementOffset, 0, 1);
                        }
                        break;
                        case 3:    //Correct operation verified (612.13.2)
                        {
                            Draw_TextRect("Correct operation verified (612.13.2)", ElementOffset, 0, 1);
                        }
                        break;

                        case 4:    //For isolation and switching for mechanical maintenance only
                        {
                            Draw_TextRect("For isolation and switching for mechanical maintenance only", ElementOffset, 0, 1);
                        }
                        break;
                        case 5:    //Capable of being secured in the OFF position where appropriate (537.2.1.2)
                        {
                            Draw_TextRect("Capable of being secured in the OFF position where appropriate (537.2.1.2)", ElementOffset, 0, 1);
                        }
                        break;
                        case 6:    //Acceptable location - state if local or remote from equipment being controlled where appropriate (537.2.1.5)
                        {
                            Draw_TextRect("Acceptable location - state if local or remote from equipment being controlled where appropriate (537.2.1.5)", ElementOffset, 0, 1);
                        }
                        break;
                        case 7:    //Clearly identified by position and/or durable marking(s) (537.2.2.6)
                        {
                            Draw_TextRect("Clearly identified by position and/or durable marking(s) (537.2.2.6)", ElementOffset, 0, 1);
                        }
                        break;

                        case 8:    //For isolation only
                        {
                            Draw_TextRect("For isolation only", ElementOffset, 0, 1);
                        }
                        break;
                        case 9:    //Warning label(s) posted in situations where live parts cannot be isolated by the operation
                        // of a single device (514.11.1; 537.2.1.3)
                        {
                            Draw_TextRect("Warning label(s) posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)", ElementOffset, 0, 1);
                        }
                        break;

                        case 10:    //For emergency switching/stopping only
                        {
                            Draw_TextRect("For emergency switching/stopping only", ElementOffset, 0, 1);
                        }
                        break;
                        case 11:    //Readily accessible for operation where danger might occur (537.4.2.5)
                        {
                            Draw_TextRect("Readily accessible for operation where danger might occur (537.4.2.5)", ElementOffset, 0, 1);
                        }
                        break;

                        case 12:    //CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)
                        {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            Draw_TextRect("CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)", ElementOffset, 0, 1);
                        }
                        break;
                        case 13:    //Condition of equipment in terms of IP rating (416.2)
                        {
                            Draw_TextRect("Condition of equipment in terms of IP rating (416.2)", ElementOffset, 0, 1);
                        }
                        break;
                        case 14:    //Equipment does not constitute a fire hazard (Section 421)
                        {
                            Draw_TextRect("Equipment does not constitute a fire hazard (Section 421)", ElementOffset, 0, 1);
                        }
                        break;
                        case 15:    //Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))
                        {
                            Draw_TextRect("Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", ElementOffset, 0, 1);
                        }
                        break;
                        case 16:    //Suitability for the environment and external influences (512.2)
                        {
                            Draw_TextRect("Suitability for the environment and external influences (512.2)", ElementOffset, 0, 1);
                        }
                        break;
                        case 17:    //Security of fixing (134.1.1)
                        {
                            Draw_TextRect("Security of fixing (134.1.1)", ElementOffset, 0, 1);
                        }
                        break;

                        case 18:    //Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the
                        // spread of fire List number and location of luminaires inspected. (Separate page)
                        {
                            Draw_TextRect("Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire List number and location of luminaires inspected. (Separate page)", ElementOffset, 0, 1);
                        }
                        break;
                        case 19:    //Recessed luminaires (downlighters)
                        {
                            Draw_TextRect("Recessed luminaires (downlighters)", ElementOffset, 0, 1);
                        }
                        break;

                        case 20: {
                            Draw_TextRect("Correct type of lamps fitted", ElementOffset, 0, 1);
                        }
                        break;
                        case 21: {
                            Draw_TextRect("Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)", ElementOffset, 0, 1);
                        }
                        break;
                        case 22: {
                            Draw_TextRect("No signs of overheating to surrounding building fabric (559.4.1)", ElementOffset, 0, 1);
                        }
                        break;
                        case 23: {
                            Draw_TextRect("No signs of overheating to conductors/terminations (526.1)", ElementOffset, 0, 1);
                        }
                        break;
                        case 24: {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            Draw_TextRect("LOCATION(S) CONTAINING A BATH OR SHOWER", ElementOffset, 0, 1);
                        }
                        break;

                        case 25: {
                            Draw_TextRect("Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", ElementOffset, 0, 1);
                        }
                        break;
                        case 26: {
                            Draw_TextRect("Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", ElementOffset, 0, 1);
                        }
                        break;
                        case 27: {
                            Draw_TextRect("Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", ElementOffset, 0, 1);
                        }
                        break;
                        case 28: {
                            Draw_TextRect("Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)", ElementOffset, 0, 1);
                        }
                        break;
                        case 29: {
                            Draw_TextRect("Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from Zone 1 (701.512.3)", ElementOffset, 0, 1);
                        }
                        break;
                        case 30: {
                            Draw_TextRect("Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", ElementOffset, 0, 1);
                        }
                        break;
                        case 31: {
                            Draw_TextRect("Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", ElementOffset, 0, 1);
                        }
                        break;
                        case 32: {
                            Draw_TextRect("Suitability of current-using equipment for particular position within the location (701.55)", ElementOffset, 0, 1);
                        }
                        break;

                        case 33:    //OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS
                        {
                            Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                            Draw_TextRect("OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", ElementOffset, 0, 4);

                            // The second line starts 0.35 cm lower in the same cell and uses the
                            // regular font.
                            ElementOffset = PrintCalculateIncrease(0.0f, 0.35f, 0.0f, 0.0f, ElementOffset);
                            Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                            Draw_TextRect("List all other special installation or locations present, if any. (Record separately the" +
                                    " results of particular inspections applied.)", ElementOffset, 0, 4);
                        }
                        break;

                        // Reached only for rows 34 and 35, because every other row has its own
                        // case. The text comes from the inspection item at the current iItem,
                        // which advances only after this row's Outcome column.
                        default: {
                            Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos(String.valueOf(iItem)).szItem, ElementOffset, 0, 1);
                        }
                        break;
                    }    //switch(nInnerRow)
                } else if (nRowSpanType == 0) {

                    // Every iItem position visited must resolve to an entry, because its fields
                    // are read directly.
                    ItemInspection pII = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(iItem));

                    // Warning colour is applied only to outcome code "C1" and only when
                    // m_bPrintWarnings3 is set. It covers both Comment and Outcome because both
                    // columns follow this line.
                    if (m_bPrintWarnings3 == true && pII.szOutcome.equals("C1")) {
                        Draw_SetTextColor(m_clrTextWarningColour);
                    }

                    if (nColumn == 2) {
                        ElementOffset = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, ElementOffset);
                        Draw_TextMultiLine(pII.szComment, ElementOffset, 0, 1);
                    } else if (nColumn == 3) {
                        // The stored outcome "1" is rewritten to "Pass" on the item object itself,
                        // so later readers of the same ItemInspection see "Pass".
                        if (pII.szOutcome.equals("1")) {
                            pII.szOutcome = "Pass";
                        }
                        Draw_TextRect(pII.szOutcome, ElementOffset, 1, 1);
                    }

                    //Move on to next row ref if we are on Outcome column
                    if (nColumn == 3) {
                        iItem++;
                        if (iItem == 165) {
                            iItem = 200;
                        } else if (iItem == 212) {
                            iItem = 250;
                        } else if (iItem == 258) {
                            iItem = 260;
                        }
                    }
                }    //else if (nRowSpanType == 0)

                fColX += fColume[nColumn];

            }    //for (int nColumn = 0; nColumn < nMaxColumns; nColumn++)

            // Rows stack downward by their own height, so varying heights (0.4, 0.46, 0.7, 0.75)
            // shift everything below them.
            fRowY += fRowHeight;

        }    //for (int nInnerRow = 0; nInnerRow < 36; nInnerRow++)

        // Widths of the 15 legend cells in cm. They total 26.55 cm from a 0.05 cm start and are
        // independent of the page-derived Description width above.
        fColume[0] = 2.0f;
        fColume[1] = 2.2f;
        fColume[2] = 1.5f;
        fColume[3] = 2.5f;
        fColume[4] = 1.7f;
        fColume[5] = 2.5f;
        fColume[6] = 1.2f;
        fColume[7] = 2.3f;
        fColume[8] = 1.0f;
        fColume[9] = 2.2f;
        fColume[10] = 1.0f;
        fColume[11] = 2.0f;
        fColume[12] = 1.0f;
        fColume[13] = 2.5f;
        fColume[14] = 0.95f;


        //Draw Outcomes at Y = 18.05cm
        fColX = 0.05f;
        // Fixed height on the page, not placed after the table. Changing row heights above can
        // therefore make the table overlap the legend.
        float fOutcomeRowY = 18.05f;
        float fOutcomeRowHeight = 0.5f;

        // Unlike the table, each legend cell draws its own bottom edge, since no row follows it.
        // Only the last cell draws a right edge.
        for (int nOutcomeColumn = 0; nOutcomeColumn < 15; nOutcomeColumn++) {

            ElementOffset = PrintCalculateOffset(fColX, fOutcomeRowY, fColume[nOutcomeColumn], fOutcomeRowHeight);

            //5. DrawBox
            //1. Draw left staight line from TopLeft X, Y to TopLeft X, BottomLeft Y...
            Draw_Line(ElementOffset.getLeft(), ElementOffset.getTop(), ElementOffset.getLeft(), ElementOffset.getTop() - ElementOffset.getBottom());

            //2. Draw top staight line from TopLeft X, Y to TopRight X, Y...
            Draw_Line(ElementOffset.getLeft(),
                    ElementOffset.getTop(), ElementOffset.getLeft() + ElementOffset.getRight(), ElementOffset.getTop());

            //3.Draw bottom staight line from BottomLeft X, Y to BottomRight X, Y...
            Draw_Line(ElementOffset.getLeft(),
                    ElementOffset.getTop() - ElementOffset.getBottom(),
                    ElementOffset.getLeft() + ElementOffset.getRight(),
                    ElementOffset.getTop() - ElementOffset.getBottom());


            //4. Draw right staight line...Only needed for Last Column
            if (nOutcomeColumn == 14) {
                Draw_Line(ElementOffset.getLeft() + ElementOffset.getRight(),
                        ElementOffset.getTop(), ElementOffset.getLeft() + ElementOffset.getRight(), ElementOffset.getTop() - ElementOffset.getBottom());
            }

            //Set plain font size
            if (nOutcomeColumn != 0 && nOutcomeColumn != 2 && nOutcomeColumn != 4 && nOutcomeColumn != 6
                    && nOutcomeColumn != 8 && nOutcomeColumn != 10 && nOutcomeColumn != 12 && nOutcomeColumn != 14) {
                Draw_SetFontAndSize(m_szFontBack, 7.0f);
            } else {            //Bold font size for Text ONLY...
                Draw_SetFontAndSize(m_szFontBack + "-Bold", 7.0f);
            }

            switch (nOutcomeColumn) {
                case 0:
                    Draw_TextRect("OUTCOMES", ElementOffset, 1, 1);
                    break;
                case 1:
                    // Two-line captions are moved up 0.07 cm so both lines fit in the 0.5 cm cell.
                    ElementOffset = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, ElementOffset);

                    Draw_TextRect("Acceptable\ncondition", ElementOffset, 1, 1);
                    break;
                case 2:
                    Draw_TextRect("PASS", ElementOffset, 1, 1);
                    break;
                case 3:
                    ElementOffset = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, ElementOffset);

                    Draw_TextRect("Unacceptable\ncondition", ElementOffset, 1, 1);
                    break;
                case 4:
                    Draw_TextRect("C1 or C2", ElementOffset, 1, 1);
                    break;
                case 5:
                    ElementOffset = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, ElementOffset);

                    Draw_TextRect("Improvement\nrecommended", ElementOffset, 1, 1);
                    break;
                case 6:
                    Draw_TextRect("C3", ElementOffset, 1, 1);
                    break;
                case 7:
                    ElementOffset = PrintCalculateIncrease(0.0f, -0.07f, 0.0f, 0.0f, ElementOffset);

                    Draw_TextRect("Further\ninvestigation", ElementOffset, 1, 1);
                    break;
                case 8:
                    Draw_TextRect("FI", ElementOffset, 1, 1);
                    break;
                case 9:
                    Draw_TextRect("Not verified", ElementOffset, 1, 1);
                    break;
                case 10:
                    Draw_TextRect("N/V", ElementOffset, 1, 1);
                    break;
                case 11:
                    Draw_TextRect("Limitation", ElementOffset, 1, 1);
                    break;
                case 12:
                    Draw_TextRect("LIM", ElementOffset, 1, 1);
                    break;
                case 13:
                    Draw_TextRect("Not applicable", ElementOffset, 1, 1);
                    break;
                case 14:
                    Draw_TextRect("N/A", ElementOffset, 1, 1);
                    break;
            }    //switch(nOutcomeColumn)

            fColX += fColume[nOutcomeColumn];

        }    //for (int nOutcomeColumn = 0; nOutcomeColumn < 15; nOutcomeColumn++)
    }


}
