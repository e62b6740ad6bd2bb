package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>{

    CMYKColor m_clrTextColour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextWarningColour;

    boolean m_bPrintStriped;
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintWarnings3;

    String m_szFontBack;
    float m_fFontSizeBack;
    Document m_Document;
    Rectangle m_rcMargins;
    ItemCertInfo m_XmlCert = null;

    public static int PRINT_MODE_ECONOMY = 2;
    int m_nPrintMode;


    // Draws page 5 of the electrical installation condition certificate:
    // inspection items 5.10 to 6.14 and the outcomes key.
    public void DrawCert_17_3_ElectricalInstallationCondition_Page5(ItemPrintPage pageItemForSection) {
        // nInspectionRef is the stored position of the first data row (item 5.10). Later rows
        // count up from it, as the step after row 4 explains.
        int nInspectionRef = 52;
        int nInspectionPos = nInspectionRef;
        // ************************************************************************************************************
        // Page5_1a
        // ************************************************************************************************************
        float fWidths[] = new float[20];

        // Table
        fWidths[0] = 1.2f;
        fWidths[1] = 0f;
        fWidths[2] = 5.4f;
        fWidths[3] = 1.6f;

        float fLeft = 0.0f;
        float fTotalRelativeWidth = 0.0f;
        // Only the first four entries are summed. fWidths[1] is still 0 at this point, so the
        // total covers only the fixed columns.
        for (int n = 0; n < 4; n++) {
            fTotalRelativeWidth += fWidths[n];
        }

        float fTotalRealWidth = m_Document.getPageSize().getWidth();
        fTotalRealWidth -= (m_rcMargins.getLeft() + m_rcMargins.getRight());

        // Description column takes the width left over by the other columns
        float fRemainingWidth = (fTotalRealWidth - fTotalRelativeWidth * 28.3464566929f) / 28.3464566929f;
        fWidths[1] = fRemainingWidth - 0.1f;


        float fOriginalWidth;
        fOriginalWidth = fWidths[1];

        // Economy mode draws the grid as dashed black lines: dash 3, gap 7. Otherwise the grid
        // uses solid lines in the configured line colour.
        if( m_nPrintMode == PRINT_MODE_ECONOMY ){
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

        fLeft = 0.05f;
        for (int n = 0; n < 4; n++) {
            Rectangle rc;
            // The rectangles returned here hold the width in getRight and the height in getBottom,
            // as the line drawing below shows. The right edge is left + right, and the lower edge
            // is top - bottom.
            rc = PrintCalculateOffset(fLeft, 1.05f, fWidths[n], 0.8f);

            if (n == 0) {
                Draw_TextRect("Item", rc, 1, 1);
            } else if (n == 1) {
                Draw_TextRect("Description", rc, 1, 1);
            } else if (n == 2) {
                Draw_TextRect("Comment", rc, 1, 1);
            } else if (n == 3) {
                Draw_TextRect("Outcome", rc, 1, 1);
            }

            // With the triangle option on, the top-left header cell gets a cut corner. A short top
            // line starts 0.4 in from the left, a left line starts 0.4 down, and a diagonal joins
            // them. The plain left and top edges are not drawn.
            if (n == 0 && m_bPrintTriangleLeft == true) {
                Rectangle rcTemp;
                rcTemp = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rc);
                Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop());

                rcTemp = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcTemp);
                Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft(),
                        rcTemp.getTop() - rcTemp.getBottom());

                rc = PrintCalculateOffset(fLeft, 1.05f, 0.40f, 0.40f);
                Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop());

            } else {
                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(),
                        rc.getTop() - rc.getBottom());

                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

                // Only the last header cell closes the right edge. Each earlier cell's right side
                // is drawn as the next cell's left edge.
                if (n == 3) {

                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(),
                            rc.getLeft() + rc.getRight(),
                            rc.getTop() - rc.getBottom());
                }
            }
            // Widths accumulate, so each cell starts where the previous one ended.
            fLeft += fWidths[n];
        }

        // ************************************************************************************************************
        // Page5_1b
        // ************************************************************************************************************
        float fTop = 1.8499999f;
        fLeft = 0.0f;

        // The dash and stroke settings are repeated here because the header drawing may have
        // changed them.
        if( m_nPrintMode == PRINT_MODE_ECONOMY ){
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }

        Draw_SetLineWidth(0.5f);

        // The row heights sum to 24.18 cm: 8 standard rows of 0.6, 19 medium rows of 0.87, 2 big
        // rows of 1.2, and 1 section row of 0.45. Starting from 1.85, the table ends at 26.03,
        // just above the outcomes key at 26.15. Changing a height or the row count moves the
        // bottom edge toward the key.
        for (int n = 0; n < 30; n++) {
            final float HEIGHT_STANDARD = 0.6f;
            final float HEIGHT_BIG = 1.2f;
            final float HEIGHT_MEDIUM = 0.87f;
            final float HEIGHT_SECTION = 0.45f;

            float fHeight = HEIGHT_STANDARD;
            Rectangle rc;
            boolean bIsSection = false;

            // Row 15 is the section 6 heading. It has no stripe and no inspection lookup, and its
            // description spans the description, comment and outcome columns.
            if (n == 15)        //Section 6
            {
                fHeight = HEIGHT_SECTION;
                bIsSection = true;
            } else if ((n == 1) || (n == 2) || (n == 3) || (n == 4) || (n == 5) || (n == 6) || (n == 7) || (n == 8)) {
                fHeight = HEIGHT_MEDIUM;
            } else if ((n == 12) || (n == 13) || (n == 14) || (n == 19) || (n == 20) || (n == 23) || (n == 24) || (n == 25) || (n == 26) || (n == 27) || (n == 28)) {
                fHeight = HEIGHT_MEDIUM;
            } else if ((n == 11) || (n == 22)) {
                fHeight = HEIGHT_BIG;
            }

            // Draw Stripes
            if (bIsSection == false) {
                // The stripe covers the comment and outcome columns. fWidths[4] is never set
                // before this table, so it keeps the array default of 0 and adds nothing. Setting
                // it would widen the stripe past the outcome column.
                rc = PrintCalculateOffset(0.05f + fWidths[0] + fWidths[1], fTop, fWidths[2] + fWidths[3] + fWidths[4],
                        fHeight);

                // The fill is drawn with a zero-width stroke, then the width and line colour are
                // restored for the grid. The grid is drawn after the fill so that the fill does
                // not cover it.
                Draw_SetLineWidth(0.0f);
                // When striping is on, odd rows use the second stripe colour. Otherwise every row
                // uses the first.
                if ((m_bPrintStriped == true) && ((n % 2) != 0)) {
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                } else {
                    Draw_SetStrokeColor(m_clrStiped1Colour);
                    Draw_SetFillColor(m_clrStiped1Colour);
                }
                Draw_RectFill(rc);
                Draw_SetLineWidth(0.50f);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            // The 0.05 left offset matches the header, so the body columns line up under it.
            fLeft = 0.05f;
            for (int i = 0; i < 4; i++) {
                Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
                // The font and text colour are reset for every cell. This undoes the bold heading
                // and any warning colour left by the previous cell.
                Draw_SetTextColor(m_clrTextColour);

                // The section row's text cell spans columns 1 to 3. Cells 2 and 3 still compute
                // their own rectangles, so the border lines continue to line up with the other
                // rows.
                if ((bIsSection == true) && (i == 1)) {
                    rc = PrintCalculateOffset(fLeft, fTop, fWidths[1] + fWidths[2] + fWidths[3], fHeight);
                } else {
                    rc = PrintCalculateOffset(fLeft, fTop, fWidths[i], fHeight);
                }

                // Only the first cell draws its left edge. Each later cell relies on the right
                // edge drawn by the cell before it.
                if (i == 0) {
                    Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(),
                            rc.getTop() - rc.getBottom());
                }

                Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

                // Leaving out the right edge of cell 2 on the section row keeps a vertical line
                // from being drawn through the merged heading. Cell 3 still draws the outer right
                // edge.
                if ((bIsSection == false) || (i != 2)) {
                    Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(),
                            rc.getLeft() + rc.getRight(),
                            rc.getTop() - rc.getBottom());
                }

                // Only the last row draws a bottom edge. Every other row is closed by the top line
                // of the row below it.
                if (n == 29) {
                    Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(),
                            rc.getLeft() + rc.getRight(),
                            rc.getTop() - rc.getBottom());
                }

                if (i == 0) {
                    if (n == 0) {
                        Draw_TextRect("5.10", rc, 1, 1);
                    } else if (n == 1) {
                        Draw_TextRect("5.11", rc, 1, 1);
                    } else if (n == 2) {
                        Draw_TextRect("5.12", rc, 1, 1);
                    } else if (n == 3) {
                        Draw_TextRect("5.13", rc, 1, 1);
                    } else if (n == 4) {
                        Draw_TextRect("5.14", rc, 1, 1);
                    } else if (n == 5) {
                        Draw_TextRect("5.15", rc, 1, 1);
                    } else if (n == 6) {
                        Draw_TextRect("5.16", rc, 1, 1);
                    } else if (n == 7) {
                        Draw_TextRect("5.17", rc, 1, 1);
                    } else if (n == 8) {
                        Draw_TextRect("5.18", rc, 1, 1);
                    } else if (n == 9) {
                        Draw_TextRect("5.19", rc, 1, 1);
                    } else if (n == 10) {
                        Draw_TextRect("5.20", rc, 1, 1);
                    } else if (n == 11) {
                        Draw_TextRect("5.21", rc, 1, 1);
                    } else if (n == 12) {
                        Draw_TextRect("5.22", rc, 1, 1);
                    } else if (n == 13) {
                        Draw_TextRect("5.23", rc, 1, 1);
                    } else if (n == 14) {
                        Draw_TextRect("5.24", rc, 1, 1);
                    } else if (n == 15) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("6.0", rc, 1, 1);
                    } else if (n == 16) {
                        Draw_TextRect("6.1", rc, 1, 1);
                    } else if (n == 17) {
                        Draw_TextRect("6.2", rc, 1, 1);
                    } else if (n == 18) {
                        Draw_TextRect("6.3", rc, 1, 1);
                    } else if (n == 19) {
                        Draw_TextRect("6.4", rc, 1, 1);
                    } else if (n == 20) {
                        Draw_TextRect("6.5", rc, 1, 1);
                    } else if (n == 21) {
                        Draw_TextRect("6.6", rc, 1, 1);
                    } else if (n == 22) {
                        Draw_TextRect("6.7", rc, 1, 1);
                    } else if (n == 23) {
                        Draw_TextRect("6.8", rc, 1, 1);
                    } else if (n == 24) {
                        Draw_TextRect("6.9", rc, 1, 1);
                    } else if (n == 25) {
                        Draw_TextRect("6.10", rc, 1, 1);
                    } else if (n == 26) {
                        Draw_TextRect("6.11", rc, 1, 1);
                    } else if (n == 27) {
                        Draw_TextRect("6.12", rc, 1, 1);
                    } else if (n == 28) {
                        Draw_TextRect("6.13", rc, 1, 1);
                    } else if (n == 29) {
                        Draw_TextRect("6.14", rc, 1, 1);
                    }

                } else if (i == 1) {
                    // The description text is inset by 0.1 on the left and narrowed by 0.1, so it
                    // does not touch the grid lines.
                    Rectangle rcTemp = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rc);
                    if (n == 0) {
                        Draw_TextRect("Operation of main switch(es) (functional check) (612.13.2)", rcTemp, 0, 1);
                    } else if (n == 1) {
                        Draw_TextRect("Manual operation of circuit-breakers and RCDs to prove disconnection (612.13..2)",
                                rcTemp, 0, 1);
                    } else if (n == 2) {
                        Draw_TextRect(
                                "Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (612.13.1)",
                                rcTemp, 0, 1);
                    } else if (n == 3) {
                        Draw_TextRect("RCD(s) provided for fault protection \u2013 includes RCBOs (411.4.9; 411.5.2; 531.2)",
                                rcTemp, 0, 1);
                    } else if (n == 4) {
                        Draw_TextRect(
                                "RCD(s) provided for additional protection, where required - includes RCBOs (411.3.3; 415.1)",
                                rcTemp, 0, 1);
                    } else if (n == 5) {
                        Draw_TextRect("Presence of RCD quarterly test notice at or near equipment, where required (514.12.2)",
                                rcTemp, 0, 1);
                    } else if (n == 6) {
                        Draw_TextRect("Presence of diagrams, charts or schedules at or near equipment, where required (514.9.1)",
                                rcTemp, 0, 1);
                    } else if (n == 7) {
                        Draw_TextRect(
                                "Presence of non-standard (mixed) cable colour warning notice at or near equipment, where required (514.14)",
                                rcTemp, 0, 1);
                    } else if (n == 8) {
                        Draw_TextRect("Presence of alternative supply warning notice at or near equipment, where required (514.15)",
                                rcTemp, 0, 1);
                    } else if (n == 9) {
                        Draw_TextRect("Presence of next inspection recommendation label (514.12.1)", rcTemp, 0, 1);
                    } else if (n == 10) {
                        Draw_TextRect("Presence of other required labelling (please specify) (Section 514)", rcTemp, 0, 1);
                    } else if (n == 11) {
                        Draw_TextRect(
                                "Examination of protective device(s) and base(s); correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (411.3.2; 411.4, .5, .6; Sections 432, 433)",
                                rcTemp, 0, 1);
                    } else if (n == 12) {
                        Draw_TextRect("Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.2)",
                                rcTemp, 0, 1);
                    } else if (n == 13) {
                        Draw_TextRect("Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.11)",
                                rcTemp, 0, 1);
                    } else if (n == 14) {
                        Draw_TextRect("Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)",
                                rcTemp, 0, 1);
                    } else if (n == 15) {
                        Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
                        Draw_TextRect("DISTRIBUTION CIRCUITS / FINAL CIRCUITS", rcTemp, 0, 1);
                    } else if (n == 16) {
                        Draw_TextRect("Identification of conductors (514.3.1)", rcTemp, 0, 1);
                    } else if (n == 17) {
                        Draw_TextRect("Cables correctly supported throughout their run (522.8.5)", rcTemp, 0, 1);
                    } else if (n == 18) {
                        Draw_TextRect("Condition of insulation of live parts (416.1)", rcTemp, 0, 1);
                    } else if (n == 19) {
                        Draw_TextRect("Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)",
                                rcTemp, 0, 1);
                    } else if (n == 20) {
                        Draw_TextRect(
                                "Suitability of containment systems for continued use (including flexible conduit) (Section 522)",
                                rcTemp, 0, 1);
                    } else if (n == 21) {
                        Draw_TextRect("Cables correctly terminated in enclosures (Section 526)", rcTemp, 0, 1);
                    } else if (n == 22) {
                        Draw_TextRect(
                                "Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure\n(526.1)",
                                rcTemp, 0, 1);
                    } else if (n == 23) {
                        Draw_TextRect("Examination of cables for signs of unacceptable thermal or mechanical damage/deterioration (421.1; 522.6)",
                                rcTemp, 0, 1);
                    } else if (n == 24) {
                        Draw_TextRect(
                                "Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)",
                                rcTemp, 0, 1);
                    } else if (n == 25) {
                        Draw_TextRect(
                                "Adequacy of protective devices: type and rated current for fault protection (411.3)",
                                rcTemp,
                                0, 1);
                    } else if (n == 26) {
                        Draw_TextRect(
                                "Presence and adequacy of circuit protective conductors (411.3.1.1;\n543.1)",
                                rcTemp,
                                0, 1);
                    } else if (n == 27) {
                        Draw_TextRect("Coordination between conductors and overload protective devices (433.1; 533.2.1)",
                                rcTemp, 0, 1);
                    } else if (n == 28) {
                        Draw_TextRect(
                                "Cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)",
                                rcTemp, 0, 1);
                    } else if (n == 29) {
                        Draw_TextRect("Where exposed to direct sunlight, cable of a suitable type (522.11.1)",
                                rcTemp,
                                0, 1);
                    }
                } else {
                    if (bIsSection == false) {

                        ItemInspection xmlInspection = null;

                        if (n == 14) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("57");
                        } else if (n == 16) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("67");
                        } else if (n == 17) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("68");
                        } else if (n == 18) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("69");
                        } else if (n == 19) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("70");
                        } else if (n == 20) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("71");
                        } else if (n == 21) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("72");
                        } else if (n == 22) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("73");
                        } else if (n == 23) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("80");
                        } else if (n == 24) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("74");
                        } else if (n == 25) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("75");
                        } else if (n == 26) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("76");
                        } else if (n == 27) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("77");
                        } else if (n == 28) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("78");
                        } else if (n == 29) {
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos("79");
                        } else {
                            // Rows 14 and 16 to 29 name their positions directly, so the running
                            // counter is used only for rows 0 to 13. Row 23 reads "80", out of
                            // sequence with its neighbours, so the printed order differs from the
                            // stored order there.
                            xmlInspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspectionPos));
                        }

                        // The result of the lookup is dereferenced with no null check, so every
                        // position this page asks for must exist in m_XmlCert. The warning colour
                        // applies to both the comment and the outcome cell of a "C1" row, and it
                        // is reset at the start of each cell.
                        if (m_bPrintWarnings3 == true) {
                            if (xmlInspection.szOutcome.equals("C1")) {
                                Draw_SetTextColor(m_clrTextWarningColour);
                            }
                        }

                        if (i == 2) {
                            Rectangle rcTemp = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rc);
                            Draw_TextMultiLine(xmlInspection.szComment, rcTemp, 0, 1);
                        } else if (i == 3) {
                            // A stored outcome of "1" is shown as "Pass". This assignment also
                            // changes szOutcome on the returned inspection item, not just the
                            // printed text.
                            if (xmlInspection.szOutcome.equals("1") == true) {
                                xmlInspection.szOutcome = "Pass";
                            }
                            Draw_TextRect(xmlInspection.szOutcome, rc, 1, 1);
                        }
                    }

                    // The counter advances once per row, including the section row 15 where
                    // nothing is looked up. The final value therefore depends on every row, not
                    // just the rows that print data.
                    if (i == 3) {
                        nInspectionPos++;
                    }

                    // After row 4 the counter skips one position, and "57" is instead read
                    // directly by row 14. Rows 0 to 4 read 52 to 56, row 5 reads 58, and row 13
                    // reads 66.
                    if ((n == 4) && (i == 3)) {
                        nInspectionPos++;
                    }
                }


                fLeft += fWidths[i];
            }
            // The next row starts below this one, so the heights must match the list above
            // exactly.
            fTop += fHeight;
        }

        // ************************************************************************************************************
        // Outcomes key
        // ************************************************************************************************************

        fWidths[0] = 1.7f;
        fWidths[1] = 1.0f;
        fWidths[2] = 2.0f;
        fWidths[3] = 1.5f;
        fWidths[4] = 2.1f;
        fWidths[5] = 0.8f;
        fWidths[6] = 1.95f;
        fWidths[7] = 0.8f;
        fWidths[8] = 1.45f;
        fWidths[9] = 0.8f;
        fWidths[10] = 1.55f;
        fWidths[11] = 0.8f;
        fWidths[12] = 1.65f;
        fWidths[13] = 0.8f;

        // Table
        fTop = 26.15f;
        fLeft = 0.05f;

        Rectangle rc;

        rc = PrintCalculateOffset(fLeft, fTop, fWidths[0], 0.4f);

        Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(),
                rc.getTop() - rc.getBottom());

        Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

        Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(),
                rc.getTop() - rc.getBottom());

        Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(),
                rc.getTop() - rc.getBottom());

        Draw_SetFontAndSize(m_szFontBack + "-Bold", 8f);
        Draw_TextRect("OUTCOMES", rc, 1, 1);

        // The left position restarts here, so the key row begins at the same left edge as the
        // title cell.
        fLeft = 0.05f;
        for (int n = 0; n < 14; n++) {

            rc = PrintCalculateOffset(fLeft, 26.55f, fWidths[n], 0.7f);
            Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(),
                    rc.getTop() - rc.getBottom());

            Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

            Draw_Line(rc.getLeft(), rc.getTop() - rc.getBottom(), rc.getLeft() + rc.getRight(),
                    rc.getTop() - rc.getBottom());

            // Only the last key cell draws its right edge. Each earlier cell's right side is the
            // next cell's left edge.
            if (n == 13) {
                Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(),
                        rc.getTop() - rc.getBottom());
            }

            // Odd cells hold the outcome codes and are printed in bold. Even cells hold the
            // descriptions and use the regular font.
            if ((n == 1) || (n == 3) || (n == 5) || (n == 7) || (n == 9) || (n == 11) || (n == 13)) {
                Draw_SetFontAndSize(m_szFontBack + "-Bold", 8);
            } else {
                Draw_SetFontAndSize(m_szFontBack, 8f);

            }

            if (n == 0) {
                Draw_TextRect("Acceptable\ncondition", rc, 1, 1);
            } else if (n == 1) {
                Draw_TextRect("PASS", rc, 1, 1);
            } else if (n == 2) {
                Draw_TextRect("Unacceptable\ncondition", rc, 1, 1);
            } else if (n == 3) {
                Draw_TextRect("C1 or C2", rc, 1, 1);
            } else if (n == 4) {
                Draw_TextRect("Improvement\nrecommended", rc, 1, 1);
            } else if (n == 5) {
                Draw_TextRect("C3", rc, 1, 1);
            } else if (n == 6) {
                Draw_TextRect("Further\ninvestigation", rc, 1, 1);
            } else if (n == 7) {
                Draw_TextRect("FI", rc, 1, 1);
            } else if (n == 8) {
                Draw_TextRect("Not\nverified", rc, 1, 1);
            } else if (n == 9) {
                Draw_TextRect("N/V", rc, 1, 1);
            } else if (n == 10) {
                Draw_TextRect("Limitation", rc, 1, 1);
            } else if (n == 11) {
                Draw_TextRect("LIM", rc, 1, 1);
            } else if (n == 12) {
                Draw_TextRect("Not\napplicable", rc, 1, 1);
            } else if (n == 13) {
                Draw_TextRect("N/A", rc, 1, 1);
            }


            fLeft += fWidths[n];
        }
    }
}
