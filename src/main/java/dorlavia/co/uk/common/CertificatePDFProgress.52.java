package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    Document m_Document;
    Rectangle m_rcMargins;
    ItemCertInfo m_XmlCert = null;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedC3;
    CMYKColor m_clrInspSchedFI;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;
    CMYKColor m_clrInspSchedNV;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintStriped;
    boolean m_bPrintWarnings3;
    boolean m_bPrintInspSchedColoured;

    String m_szFontBack;
    float m_fFontSizeBack;

    public static int PRINT_MODE_ECONOMY = 2;
    int m_nPrintMode;



    public void DrawCert_18_0_DomElectricalInstallationCondition_Page6(ItemPrintPage itemPrintPage)
    {

        //Set up width of each column
        float []fAttent;
            fAttent = new float[20];

        //Description width is calculated from the remaining page width
        fAttent[0]  = 1.2f; //Item
        // Must stay 0 until after the total loop below, otherwise the Description width would be
        // subtracted from itself.
        fAttent[1] = 0f; //Description
        fAttent[2]  = 5.4f; //Comment
        fAttent[3]  = 1.6f; //Outcome

        float fAttentTotal = 0.0f;
        for (int i = 0; i < 4; i++)
            fAttentTotal += fAttent[i];


        // fAttentTotal is summed while fAttent[1] is still 0, so it holds only the fixed columns:
        // 1.2 + 5.4 + 1.6 = 8.2 cm. 28.346457 is points per centimetre (72 / 2.54). Description
        // gets the printable width in cm, minus 8.2, minus 0.1 cm of slack.
        fAttent[1] =   (((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fAttentTotal * 28.346457f )) / 28.346457f) - 0.1f;


        float fAttentionMargin = fAttent[1] ;

////////////////////////////////// ITEM HEADINGS ///////////////////////////////////////////////////

        //Draw box and text around headings
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);


        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        float fRectLeft = 0.05f;
        for (int i = 0; i < 4; i++) {
            Rectangle rc = PrintCalculateOffset(fRectLeft, 1.05f, fAttent[i], 0.8f);


            if (i == 0) {
                Draw_TextRect("Item", rc, 1, 1);
            } else if (i == 1) {
                Draw_TextRect("Description", rc, 1, 1);
            } else if (i == 2) {
                Draw_TextRect("Comment", rc, 1, 1);
            } else if (i == 3) {
                Draw_TextRect("Outcome", rc, 1, 1);
            }
            // With m_bPrintTriangleLeft, the top-left corner of the Item header is drawn as a
            // short diagonal instead of a square corner. The top and left lines start 0.4 in from
            // the corner.
            if ((i == 0) && (m_bPrintTriangleLeft)) {

                Rectangle rc1 = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rc);
                // Rectangles here carry width in getRight() and height in getBottom(). That is why
                // the edges are computed as left + right and top - bottom.
                Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop());

                Rectangle rc2 = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rc1);
                Draw_Line(rc2.getLeft(), rc2.getTop(), rc2.getLeft(), rc2.getTop() - rc2.getBottom());

                Rectangle rc3 = PrintCalculateOffset(fRectLeft, 1.05f, 0.4f, 0.4f);
                Draw_Line(rc3.getLeft(), rc3.getTop() - rc3.getBottom(), rc3.getLeft() + rc3.getRight(), rc3.getTop());

            }
            else
            {
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                if (i == 3)
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
            }
            fRectLeft += fAttent[i];
        }


////////////////////////////////// ITEMS AND INSPECTIONS ///////////////////////////////////////////////////

        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);


        //Position of the inspection in the certificate
        int nPos = 517;
        float fRectTop = 1.8499999f;
        // 33 rows are drawn, and the row indices below are tied to that count. Rows 4, 13 and 22
        // are headings. Adding or removing a row shifts every index test and the nPos resets.
        for (int j = 0; j < 33; j++)
        {
            float fRectHeight;
            boolean bHeading;

            // Heights are in cm. Rows taller than 0.65 get their text pushed down by 0.08 and are
            // allowed up to 4 lines. Shorter rows get a single line.
            if ((j == 4) || (j == 13) || (j == 22))
            {
                bHeading = true;
                if (j == 22)
                    fRectHeight =  0.9f;
                else
                    fRectHeight =  0.6f;
            }
            else if ((j == 0) || (j == 8) || (j == 9) || (j == 12) || (j == 14) || (j == 15) || (j == 16) || (j == 17) || (j == 18) || (j == 19) || (j == 20) || (j == 21)) {
                bHeading = false;
                fRectHeight =  0.9f;
            }
            else {
                // Rows 23 and later are the free-text "Other Part 7" entries, which use 0.6
                // instead of 0.61.
                if (j >= 23)
                    fRectHeight =  0.6f;
                else
                    fRectHeight =  0.61f;
                bHeading = false;
            }

        if (bHeading == false)
        {

            // The stripe starts after the Item column. For rows 0-22 it also skips Description,
            // which is fixed printed text. For rows 23 and later Description holds inspection
            // data, so the stripe covers it too.
            float fRectLeftStripe = 0.05f + fAttent[0]; //ITEM
            if (j < 23)
                fRectLeftStripe += fAttent[1]; //DESCRIPTION


            Rectangle rc;
            if (j >= 23)
                rc = PrintCalculateOffset(fRectLeftStripe, fRectTop, fAttent[1] + fAttent[2] + fAttent[3], fRectHeight);
            else
                rc = PrintCalculateOffset(fRectLeftStripe, fRectTop, fAttent[2] + fAttent[3], fRectHeight);


            // Width 0 so the fill is not outlined. Width and line colour are restored straight
            // after, before the grid lines are drawn.
            Draw_SetLineWidth(0.0f);

            // Odd rows take the second stripe colour only when striping is on. Otherwise every row
            // uses the first colour.
            if ((m_bPrintStriped) && (j % 2 != 0))
            {
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
            }
            else
            {
                Draw_SetStrokeColor(m_clrStiped1Colour);
                Draw_SetFillColor(m_clrStiped1Colour);
            }

            Draw_RectFill(rc);

            Draw_SetLineWidth(0.5f);
            Draw_SetStrokeColor(m_clrLineColour );

        }



            float fRectLeftLine = 0.05f;
            for (int i = 0; i < 4; i++) {
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                Draw_SetTextColor(m_clrTextColour);

                Rectangle rc;
                // A heading's Description cell spans Description, Comment and Outcome, so no
                // divider is drawn on the right of the Comment column for heading rows.
                if (bHeading == true)
                {
                    if (i == 1)
                    {
                        rc = PrintCalculateOffset(fRectLeftLine, fRectTop, fAttent[1] + fAttent[2] + fAttent[3], fRectHeight);
                    }
                    else
                        rc = PrintCalculateOffset(fRectLeftLine, fRectTop, fAttent[i], fRectHeight);
                }
                else
                    rc = PrintCalculateOffset(fRectLeftLine, fRectTop, fAttent[i], fRectHeight);

                if (i == 0)
                {
                    Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                }

                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

                if ((bHeading == true) && (i == 2))
                {

                }
                else
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());

                // Only the last row (32) closes the table with a bottom line. Each earlier row's
                // bottom edge is the next row's top line.
                if (j == 32)
                {
                    Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                }


                if (i == 0) {
                    if (fRectHeight > 0.65f)
                        rc = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, rc);

                    if (j == 0) Draw_TextRect("5.13", rc, 1, 4);
                    else if (j == 1) Draw_TextRect("5.14", rc, 1, 1);
                    else if (j == 2) Draw_TextRect("5.15", rc, 1, 1);
                    else if (j == 3) Draw_TextRect("5.16", rc, 1, 1);
                    else if (j == 4) Draw_TextBold("5.17", rc, 1, 1);
                    else if (j == 5) Draw_TextRect("5.17.1", rc, 1, 1);
                    else if (j == 6) Draw_TextRect("5.17.2", rc, 1, 1);
                    else if (j == 7) Draw_TextRect("5.17.3", rc, 1, 1);
                    else if (j == 8) Draw_TextRect("5.17.4", rc, 1, 4);
                    else if (j == 9) Draw_TextRect("5.18", rc, 1, 4);
                    else if (j == 10) Draw_TextRect("5.19", rc, 1, 1);
                    else if (j == 11) Draw_TextRect("5.20", rc, 1, 1);
                    else if (j == 12) Draw_TextRect("5.21", rc, 1, 4);
                    else if (j == 13) Draw_TextBold("6.0", rc, 1, 1);
                    else if (j == 14) Draw_TextRect("6.1", rc, 1, 4);
                    else if (j == 15) Draw_TextRect("6.2", rc, 1, 4);
                    else if (j == 16) Draw_TextRect("6.3", rc, 1, 4);
                    else if (j == 17) Draw_TextRect("6.4", rc, 1, 4);
                    else if (j == 18) Draw_TextRect("6.5", rc, 1, 4);
                    else if (j == 19) Draw_TextRect("6.6", rc, 1, 4);
                    else if (j == 20) Draw_TextRect("6.7", rc, 1, 4);
                    else if (j == 21) Draw_TextRect("6.8", rc, 1, 4);
                    else if (j == 22) Draw_TextBold("7.0", rc, 1, 4);
                    else if (j == 23) Draw_TextRect("7.1", rc, 1, 1);
                    else if (j == 24) Draw_TextRect("7.2", rc, 1, 1);
                    else if (j == 25) Draw_TextRect("7.3", rc, 1, 1);
                    else if (j == 26) Draw_TextRect("7.4", rc, 1, 1);
                    else if (j == 27) Draw_TextRect("7.5", rc, 1, 1);
                    else if (j == 28) Draw_TextRect("7.6", rc, 1, 1);
                    else if (j == 29) Draw_TextRect("7.7", rc, 1, 1);
                    else if (j == 30) Draw_TextRect("7.8", rc, 1, 1);
                    else if (j == 31) Draw_TextRect("7.9", rc, 1, 1);
                    else if (j == 32) Draw_TextRect("7.10", rc, 1, 1);
                }
                else if (i == 1)
                {

                    Rectangle rc1 = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rc);
                    if (fRectHeight > 0.65f)
                        rc1 = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, rc1);

                    if (j == 0) Draw_TextRect("Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", rc1, 0, 4);
                    else if (j == 1) Draw_TextRect("Band II cables segregated/separated from Band I cables (528.1)", rc1, 0, 1);
                    else if (j == 2) Draw_TextRect("Cables segregated/separated from communications cabling (528.2)", rc1, 0, 1);
                    else if (j == 3) Draw_TextRect("Cables segregated/separated from non-electrical services (528.3)", rc1, 0, 1);
                    else if (j == 4) Draw_TextBold("Termination of cables at enclosures - indicate extent of sampling in Section 4 of the report (Section 526)", rc1, 0, 1);
                    else if (j == 5) Draw_TextRect("Connections soundly made and under no undue strain (526.6)", rc1, 0, 1);
                    else if (j == 6) Draw_TextRect("No basic insulation of a conductor visible outside enclosure (526.8)", rc1, 0, 1);
                    else if (j == 7) Draw_TextRect("Connections of live conductors adequately enclosed (526.5)", rc1, 0, 1);
                    else if (j == 8) Draw_TextRect("Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", rc1, 0, 4);
                    else if (j == 9) Draw_TextRect("Condition of accessories including socket-outlets, switches and joint boxes (651.2(v))", rc1, 0, 4);
                    else if (j == 10) Draw_TextRect("Suitability of accessories for external influences (512.2)", rc1, 0, 1);
                    else if (j == 11) Draw_TextRect("Adequacy of working space/accessibility to equipment (132.12; 513.1)", rc1, 0, 1);
                    else if (j == 12) Draw_TextRect("Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.3)", rc1, 0, 4);
                    else if (j == 13) Draw_TextBold("LOCATION(S) CONTAINING A BATH OR SHOWER", rc1, 0, 1);
                    else if (j == 14) Draw_TextRect("Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", rc1, 0, 4);
                    else if (j == 15) Draw_TextRect("Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", rc1, 0, 4);
                    else if (j == 16) Draw_TextRect("Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", rc1, 0, 4);
                    else if (j == 17) Draw_TextRect("Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", rc1, 0, 4);
                    else if (j == 18) Draw_TextRect("Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", rc1, 0, 4);
                    else if (j == 19) Draw_TextRect("Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", rc1, 0, 4);
                    else if (j == 20) Draw_TextRect("Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", rc1, 0, 4);
                    else if (j == 21) Draw_TextRect("Suitability of current-using equipment for particular position within the location (701.55)", rc1, 0, 4);
                    else if (j == 22) {
                        // Row 22 prints a bold title and then a normal-size note 0.35 below it,
                        // inside the same 0.9 cell. The font is reset before the note so later
                        // cells are not bold.
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", rc1, 0, 4);
                        Rectangle rcSmall = PrintCalculateIncrease(0.0f, 0.35f, 0.0f, 0.0f, rc1);
                        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                        Draw_TextRect("List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)", rcSmall, 0, 4);
                    }
                    else {

                        // For rows 23 and later the Description text comes from the certificate.
                        // nPos is set to 700 here because this column is drawn before the Outcome
                        // column advances nPos. The same nPos therefore serves Description,
                        // Comment and Outcome of one row.
                        if (j == 23)
                            nPos = 700;
                        ItemInspection itemInspection = m_XmlCert.CertificateGetInspectionByPos("" + nPos);
                        Draw_TextMultiLine(itemInspection.szItem, rc1, 0, 1);

                    }
                }
                else {

                    if (bHeading == false) {

                        // These resets restart numbering at each section: 600 for the bath/shower
                        // rows and 700 for the Part 7 rows. Repeating 700 at row 23 keeps the
                        // Comment column in line with the Description lookup above.
                        if (j == 14)
                            nPos = 600;
                        else if (j == 23)
                            nPos = 700;

                        ItemInspection itemInspection = m_XmlCert.CertificateGetInspectionByPos("" + nPos);


                        // The outcome fill is chosen before any text is drawn. It tests the raw
                        // "1" value, which is rewritten to "Pass" further down.
                        if ((i == 3) && (m_bPrintInspSchedColoured == true)) {
                            if (itemInspection.szOutcome.equals("1")) {
                                Draw_SetStrokeColor(m_clrInspSchedTick);
                                Draw_SetFillColor(m_clrInspSchedTick);
                            } else if (itemInspection.szOutcome.equals("N/A")) {
                                Draw_SetStrokeColor(m_clrInspSchedNA);
                                Draw_SetFillColor(m_clrInspSchedNA);
                            } else if ((itemInspection.szOutcome.equals("C1")) || (itemInspection.szOutcome.equals("C2"))) {
                                Draw_SetStrokeColor(m_clrInspSchedC1C2);
                                Draw_SetFillColor(m_clrInspSchedC1C2);
                            } else if (itemInspection.szOutcome.equals("C3")) {
                                Draw_SetStrokeColor(m_clrInspSchedC3);
                                Draw_SetFillColor(m_clrInspSchedC3);
                            } else if (itemInspection.szOutcome.equals("FI")) {
                                Draw_SetStrokeColor(m_clrInspSchedFI);
                                Draw_SetFillColor(m_clrInspSchedFI);
                            } else if (itemInspection.szOutcome.equals("LIM")) {
                                Draw_SetStrokeColor(m_clrInspSchedLIM);
                                Draw_SetFillColor(m_clrInspSchedLIM);
                            } else if (itemInspection.szOutcome.equals("N/V")) {
                                Draw_SetStrokeColor(m_clrInspSchedNV);
                                Draw_SetFillColor(m_clrInspSchedNV);
                            }

                            //Draw box around cell
                            Draw_RectFill(rc);

                            Draw_SetStrokeColor(m_clrLineColour);


                            Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
                            Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
                            Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                            Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
                        }


                        // The warning text colour applies to C1 outcomes only. Every cell resets
                        // the text colour at the top of the column loop, so it does not carry into
                        // the next cell.
                        if ((m_bPrintWarnings3 == true) && (itemInspection.szOutcome.equals("C1")))
                            Draw_SetTextColor(m_clrTextWarningColour);


                        int nLines = 1;
                        if (fRectHeight > 0.65f) {
                            rc = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, rc);
                            nLines = 4;
                        }


                        if (i == 2) {
                            Rectangle rc1 = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rc);
                            Draw_TextMultiLine(itemInspection.szComment, rc1, 0, nLines);
                        } else if (i == 3) {
                            // This assigns "Pass" to the inspection item's own field, not to a
                            // local copy of the string. The colour test above must run before this
                            // line, or a tick would no longer match "1".
                            if (itemInspection.szOutcome.equals("1"))
                                itemInspection.szOutcome = "Pass";
                            Draw_TextRect(itemInspection.szOutcome, rc, 1, nLines);
                        }
                        // Advance only after the last column so that Comment and Outcome of one
                        // row read the same position.
                        if (i == 3)
                            nPos++;
                    }
                }

                // Columns are laid out left to right by accumulating widths, so fAttent must keep
                // its Item, Description, Comment, Outcome order.
                fRectLeftLine += fAttent[i];


            }

       // Rows stack downward by adding each row's height to the running top offset, starting at
       // 1.85 cm.
       fRectTop += fRectHeight;
        }

        // The legend is placed at a fixed 26.15 cm from the top, below the last row.
        DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(0.05f, 26.15f, itemPrintPage);
    }



    public void DrawCert_18_0_DomElectricalInstallationCondition_Page7(ItemPrintPage itemPrintPage)
    {
        // Values from the "Main" section are bound to the tags %1% to %4%. This is done before the
        // circuit list and wiring chart are drawn.
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Main", "DBDesignation"));
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Main", "DBLocation"));
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "FaultCurrent"));
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main", "TypeOfWiring"));
        Draw_List_18_0_CircuitsAndTestResults(itemPrintPage);
        // The wiring chart is placed at a fixed offset of 0.05 cm left and 17.45 cm top.
        Draw_List_18_0_TypeOfWiringChart_Landscape(0.05f,17.45f);
    }


}
