package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Draws page 1 of the gas service checklist certificate onto m_Document from m_XmlCert. The
 * fields, fonts, colours and margins must be set before this is called.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    /**
     * Compared with m_nPrintMode to choose dashed black lines instead of coloured solid ones.
     */
    public static int PRINT_MODE_ECONOMY = 2;

    ItemCertInfo m_XmlCert = null;
    Document m_Document;        // The iTextPDF document object
    String m_szFontBack;        // Font for backgrounds
    String m_szFontInput;       // Font for all data input
    float m_fFontSizeInput;     // Font size for all data input
    boolean m_bPrintAutoNA;     // Print 'N/A' if any tick tags are blank (for all remaining tick tags)
    int m_nPrintMode;           // Tells the routines to print economy mode or normal mode
    CMYKColor m_clrBackColour;      // Colour for backgrounds
    CMYKColor m_clrTextColour;      // Colour for text
    CMYKColor m_clrLineColour;      // Colour for lines
    CMYKColor m_clrStiped1Colour;   // Colour for coloured-bar stripe
    CMYKColor m_clrStiped2Colour;   // Colour for alternate-row stripe
    boolean m_bPrintStriped;    // Print alternate rows striped
    boolean m_bPrintCertNo;     // Print the certificate number
    Rectangle m_rcMargins;      // To save all optional margins

    public void DrawCert_GasServiceChecklist_Page1(ItemPrintPage pi) {
        float[] fColWidths = new float[10];
        if (this.m_bPrintCertNo) {
            Draw_TextTag("%CertNo%", this.m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }
        // Auto 'N/A' is turned off for names and addresses so that blank fields print empty. It is
        // turned back on only for the tick and appliance tags, and switched off and on again
        // around each group in the same way.
        m_bPrintAutoNA = false;
        //1
        String Data = this.m_XmlCert.CertificateRead("Certificates", "InstallationName");
        String OneData = this.m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (!OneData.equals("")) {
            if (!Data.equals("")) {
                Data = Data + '\n';
            }
            Data = Data + OneData;
        }
        OneData = this.m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (!OneData.equals("")) {
            if (!Data.equals("")) {
                Data = Data + '\n';
            }
            Data = Data + OneData;
        }
        OneData = this.m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (!OneData.equals("")) {
            if (!Data.equals("")) {
                Data = Data + '\n';
            }
            Data = Data + OneData;
        }
        Draw_TextTag("%1%", Data);
        //2
        Draw_TextTag("%2%", this.m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
        //3
        String Data2 = this.m_XmlCert.CertificateRead("Certificates", "ClientName");
        String OneData2 = this.m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (!OneData2.equals("")) {
            if (!Data2.equals("")) {
                Data2 = Data2 + '\n';
            }
            Data2 = Data2 + OneData2;
        }
        OneData2 = this.m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (!OneData2.equals("")) {
            if (!Data2.equals("")) {
                Data2 = Data2 + '\n';
            }
            Data2 = Data2 + OneData2;
        }
        OneData2 = this.m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (!OneData2.equals("")) {
            if (!Data2.equals("")) {
                Data2 = Data2 + '\n';
            }
            Data2 = Data2 + OneData2;
        }
        Draw_TextTag("%3%", Data2);
        //4
        Draw_TextTag("%4%", this.m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
        this.m_bPrintAutoNA = true;
        //5
        Data = this.m_XmlCert.CertificateRead("Main", "TypeOfWork");
        // Index 0 and index 1 read two positions of the same TypeOfWork value, one for each tick
        // tag.
        Draw_TickTag("%5%", Data, 0);
        Draw_TickTag("%6%", Data, 1);
        //7
        Data = this.m_XmlCert.CertificateRead("Main", "GasTightness");
        Draw_TickTag("%7%", Data, 0);
        Draw_TickTag("%8%", Data, 1);
        //9
        Draw_TextTag("%9%", this.m_XmlCert.CertificateRead("Main", "ApplianceLocation"));
        //10
        Draw_TextTag("%10%", this.m_XmlCert.CertificateRead("Main", "ApplianceType"));
        //11
        Draw_TextTag("%11%", this.m_XmlCert.CertificateRead("Main", "ApplianceMake"));
        //12
        Draw_TextTag("%12%", this.m_XmlCert.CertificateRead("Main", "ApplianceModel"));
        this.m_bPrintAutoNA = false;

        // Get the column widths for the Gas Safety checks
        fColWidths[0] = 4.5f;
        fColWidths[1] = 1.0f;
        fColWidths[2] = 1.0f;
        fColWidths[3] = 1.0f;
        // The 'Details' column must be the last column
        fColWidths[4] = 0.0f;
        float fTotalWidth = 0.0f;
        for (int i = 0; i < 5; i++) {
            fTotalWidth = fTotalWidth + fColWidths[i];
        }
        // Now we know the width (in cm) used up by all the block data
        // so  we can calculate the total space available for the last column ('Details')
        fColWidths[4] = (m_Document.getPageSize().getWidth()
                - (this.m_rcMargins.getLeft() + this.m_rcMargins.getRight())
                - fTotalWidth * 28.346457f) / 28.346457f - 0.1f;
        // Column headers
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack + "-Bold", 9.0f);
        float fLeft = 0.05f;
        Rectangle rcCell;
        for (int nCol = 0; nCol < 5; nCol++) {
            // PrintCalculateOffset results are used as (left, top, width, height): the right edge
            // is computed as getLeft() + getRight() and the bottom as getTop() - getBottom().
            rcCell = PrintCalculateOffset(fLeft, 6.54f, fColWidths[nCol], 0.5f);
            // Draw one cell (and lines)
            Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                    rcCell.getLeft(), (rcCell.getTop() - rcCell.getBottom()));
            Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                    rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());
            if (nCol == 4)
                Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(),
                        rcCell.getLeft() + rcCell.getRight(), (rcCell.getTop() - rcCell.getBottom()));
            if (nCol == 1)
                Draw_TextRect("Yes", rcCell, 1, 1);
            else if (nCol == 2)
                Draw_TextRect("No", rcCell, 1, 1);
            else if (nCol == 3)
                Draw_TextRect("N/A", rcCell, 1, 1);
            else if (nCol == 4)
                Draw_TextRect("Remedial Action/Nature Of Defect", rcCell, 1, 1);
            fLeft = fLeft + fColWidths[nCol];
        }
        // Draw the upper colour stripe
        rcCell = PrintCalculateOffset(fColWidths[0] + 0.05f, 6.94f, fColWidths[4] + 3.0f, 8.0f);
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcCell);
        // Draw the rest of lines
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        String szDefect;
        float fTop = 6.94f;
        for (int nRow = 0; nRow < 16; nRow++) {
            int nItem = nRow + 1;
            szDefect = "GasDefects" + nItem;
            // For alternate items in the list
            if (m_bPrintStriped && (nRow % 2) != 0) {
                rcCell = PrintCalculateOffset(0.05f + fColWidths[0], fTop, fColWidths[4] + 3.0f, 0.5f);
                // Draw the alternate stripe
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rcCell);
                // Set normal colours
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
            fLeft = 0.05f;
            for (int nCol = 0; nCol < 5; nCol++) {
                // The font and colour are set again for every cell because the header loop left
                // the bold background font selected.
                Draw_SetFontAndSize(this.m_szFontInput, this.m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                rcCell = PrintCalculateOffset(fLeft, fTop, fColWidths[nCol], 0.5f);
                Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                        rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());
                Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                        rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());
                if (nCol == 4)
                    Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(),
                            rcCell.getLeft() + rcCell.getRight(),
                            rcCell.getTop() - rcCell.getBottom());
                // Only the final row closes the table with a bottom line, because each row's top
                // line forms the bottom of the row above.
                if (nRow == 15)
                    Draw_Line(rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom(),
                            rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                if (nCol == 0) {
                    // The text is inset 0.1 cm from the left edge so labels do not touch the cell
                    // line.
                    Rectangle rcText = PrintCalculateIncrease(0.1f, 0, 0, 0, rcCell);
                    if (nRow == 0) {
                        Draw_TextRect("Burner/injectors", rcText, 0, 1);
                    } else if (nRow == 1) {
                        Draw_TextRect("Heat exchanger", rcText, 0, 1);
                    } else if (nRow == 2) {
                        Draw_TextRect("Ignition", rcText, 0, 1);
                    } else if (nRow == 3) {
                        Draw_TextRect("Electrics", rcText, 0, 1);
                    } else if (nRow == 4) {
                        Draw_TextRect("Controls", rcText, 0, 1);
                    } else if (nRow == 5) {
                        Draw_TextRect("Gas/water leaks", rcText, 0, 1);
                    } else if (nRow == 6) {
                        Draw_TextRect("Gas connections", rcText, 0, 1);
                    } else if (nRow == 7) {
                        Draw_TextRect("Seals (appliance case etc.)", rcText, 0, 1);
                    } else if (nRow == 8) {
                        Draw_TextRect("Gas Pipework", rcText, 0, 1);
                    } else if (nRow == 9) {
                        Draw_TextRect("Fan(s)", rcText, 0, 1);
                    } else if (nRow == 10) {
                        Draw_TextRect("Fireplace opening/void", rcText, 0, 1);
                    } else if (nRow == 11) {
                        Draw_TextRect("Closure plate", rcText, 0, 1);
                    } else if (nRow == 12) {
                        Draw_TextRect("Flame picture", rcText, 0, 1);
                    } else if (nRow == 13) {
                        Draw_TextRect("Location", rcText, 0, 1);
                    } else if (nRow == 14) {
                        Draw_TextRect("Stability", rcText, 0, 1);
                    } else if (nRow == 15) {
                        Draw_TextRect("Return air/plenum", rcText, 0, 1);
                    }
                } else {
                    if (nCol == 1 || nCol == 2 || nCol == 3) {
                        // The "Item" value holds one flag character per column: index 0 is Yes, 1
                        // is No and 2 is N/A, and '1' means ticked. An empty value draws no tick.
                        // A non-empty value shorter than three characters throws
                        // StringIndexOutOfBoundsException when the missing index is read.
                        String Item = this.m_XmlCert.CertificateRead(szDefect, "Item");
                        if (!Item.equals("")) {
                            if (nCol == 1) {
                                if (Item.charAt(0) == '1') {
                                    Draw_TickRect("1", 0, rcCell, 1, 1);
                                }
                            } else if (nCol == 2) {
                                if (Item.charAt(1) == '1') {
                                    Draw_TickRect("1", 0, rcCell, 1, 1);
                                }
                            } else if (nCol == 3) {
                                if (Item.charAt(2) == '1') {
                                    Draw_TickRect("1", 0, rcCell, 1, 1);
                                }
                            }
                        }
                    } else {
                        if (nCol == 4) {
                            Rectangle rcText = PrintCalculateIncrease(0.1f, 0, 0, 0, rcCell);
                            Draw_TextRect(this.m_XmlCert.CertificateRead(szDefect, "FaultDetails"), rcText, 0, 1);
                        }
                    }
                }
                fLeft = fLeft + fColWidths[nCol];
            }
            fTop = fTop + 0.5f;
        }

        // Column headers
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(this.m_szFontBack + "-Bold", 9.0f);
        fLeft = 0.05f;
        for (int nCol = 0; nCol < 5; nCol++) {
            rcCell = PrintCalculateOffset(fLeft, 15.65f, fColWidths[nCol], 0.5f);
            // Draw one cell (and lines)
            Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                    rcCell.getLeft(), (rcCell.getTop() - rcCell.getBottom()));
            Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                    rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());
            if (nCol == 4)
                Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(),
                        rcCell.getLeft() + rcCell.getRight(), (rcCell.getTop() - rcCell.getBottom()));
            if (nCol == 1)
                Draw_TextRect("Yes", rcCell, 1, 1);
            else if (nCol == 2)
                Draw_TextRect("No", rcCell, 1, 1);
            else if (nCol == 3)
                Draw_TextRect("N/A", rcCell, 1, 1);
            else if (nCol == 4)
                Draw_TextRect("Remedial Action/Nature Of Defect", rcCell, 1, 1);
            fLeft = fLeft + fColWidths[nCol];
        }
        // Draw the lower colour stripe
        rcCell = PrintCalculateOffset(fColWidths[0] + 0.05f, 16.05f, fColWidths[4] + 3.0f, 3.5f);
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcCell);
        // Draw the rest of lines
        if (this.m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(this.m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        float fTop2 = 16.05f;
        for (int nRow = 0; nRow < 7; nRow++) {
            int nItem = nRow + 1;
            // The lower table continues the defect numbering, so rows 0..6 read
            // GasDefects17..GasDefects23, after the 16 used above.
            szDefect = "GasDefects" + (nItem + 16);
            // For alternate items in the list
            if (m_bPrintStriped && (nRow % 2) != 0) {
                rcCell = PrintCalculateOffset(0.05f + fColWidths[0], fTop2, fColWidths[4] + 3.0f, 0.5f);
                // Draw the alternate stripe
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rcCell);
                // Set normal colours

                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
            fLeft = 0.05f;
            for (int nCol = 0; nCol < 5; nCol++) {
                Draw_SetFontAndSize(this.m_szFontInput, this.m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                rcCell = PrintCalculateOffset(fLeft, fTop2, fColWidths[nCol], 0.5f);
                // Ignore these areas while drawing two cells as one
                if ((nRow == 4 && nCol == 0) || (nRow == 4 && nCol == 1) || (nRow == 4 && nCol == 2) || (nRow == 4 && nCol == 3)) {
                    // Is it the top-left?
                    if (nRow == 4 && nCol == 0) {
                        // The merged width is the sum of the first four column widths, e.g. 4.5 +
                        // 1 + 1 + 1 = 7.5 cm.
                        rcCell = PrintCalculateOffset(fLeft, fTop2, fColWidths[0] + fColWidths[1] + fColWidths[2] + fColWidths[3], 0.5f);
                        // Fill the merged cell with the background colour
                        Draw_SetLineWidth(0.0f);
                        Draw_SetStrokeColor(m_clrBackColour);
                        Draw_SetFillColor(m_clrBackColour);
                        Draw_RectFill(rcCell);
                        // Draw the line that would normally be undone by the RectFill
                        Draw_SetStrokeColor(m_clrLineColour);
                        Draw_SetLineWidth(0.5f);
                        Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                                rcCell.getLeft(), (rcCell.getTop() - rcCell.getBottom()));
                    }
                    // Others do nothing
                } else {
                    Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                            rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom());
                }
                Draw_Line(rcCell.getLeft(), rcCell.getTop(),
                        rcCell.getLeft() + rcCell.getRight(), rcCell.getTop());
                if (nCol == 4)
                    Draw_Line(rcCell.getLeft() + rcCell.getRight(), rcCell.getTop(),
                            rcCell.getLeft() + rcCell.getRight(),
                            rcCell.getTop() - rcCell.getBottom());
                // Row 6 is the last of the 7 lower rows, so it alone draws the bottom border.
                if (nRow == 6)
                    Draw_Line(rcCell.getLeft(), rcCell.getTop() - rcCell.getBottom(),
                            rcCell.getLeft() + rcCell.getRight(), rcCell.getTop() - rcCell.getBottom());
                if (nCol == 0) {
                    Rectangle rcText = PrintCalculateIncrease(0.1f, 0, 0, 0, rcCell);
                    if (nRow == 0) {
                        Draw_TextRect("Ventilation", rcText, 0, 1);
                    } else if (nRow == 1) {
                        Draw_TextRect("Flue termination", rcText, 0, 1);
                    } else if (nRow == 2) {
                        Draw_TextRect("Flue flow test", rcText, 0, 1);
                    } else if (nRow == 3) {
                        Draw_TextRect("Spillage test", rcText, 0, 1);
                    } else if (nRow == 4) {
                        Draw_TextRect("Operating Pressure (mbar) or Heat Input (kW)", rcText, 0, 1);
                    } else if (nRow == 5) {
                        Draw_TextRect("Safety device(s)", rcText, 0, 1);
                    } else if (nRow == 6) {
                        Draw_TextRect("Other", rcText, 0, 1);
                    }
                } else {
                    if (nCol == 1 || nCol == 2 || nCol == 3) {
                        // Ignore these areas while drawing two cells as one
                        if (nRow == 4) {
                            fLeft = fLeft + fColWidths[nCol];
                            continue;
                        }
                        // Same three-character Yes/No/N/A flag rule as the upper table. Any
                        // non-empty value must have at least three characters.
                        String Item = this.m_XmlCert.CertificateRead(szDefect, "Item");
                        if (!Item.equals("")) {
                            if (nCol == 1) {
                                if (Item.charAt(0) == '1') {
                                    Draw_TickRect("1", 0, rcCell, 1, 1);
                                }
                            } else if (nCol == 2) {
                                if (Item.charAt(1) == '1') {
                                    Draw_TickRect("1", 0, rcCell, 1, 1);
                                }
                            } else if (nCol == 3) {
                                if (Item.charAt(2) == '1') {
                                    Draw_TickRect("1", 0, rcCell, 1, 1);
                                }
                            }
                        }
                    } else if (nCol == 4) {
                        Rectangle rcText = PrintCalculateIncrease(0.1f, 0, 0, 0, rcCell);
                        Draw_TextRect(this.m_XmlCert.CertificateRead(szDefect, "FaultDetails"), rcText, 0, 1);
                    }
                }
                fLeft = fLeft + fColWidths[nCol];
            }
            fTop2 = fTop2 + 0.5f;
        }
        // Findings supplies three tick positions (indices 0-2) for tags %13%-%15%.
        this.m_bPrintAutoNA = true;
        //%13%
        Data = this.m_XmlCert.CertificateRead("Main", "Findings");
        Draw_TickTag("%13%", Data, 0);
        //%14%
        Draw_TickTag("%14%", Data, 1);
        //%15%
        Draw_TickTag("%15%", Data, 2);
        //%16%
        Draw_TextTag("%16%", this.m_XmlCert.CertificateRead("Main", "RemedialWork"));
        this.m_bPrintAutoNA = false;
        //%18%
        Data = this.m_XmlCert.CertificateRead("Organisation1", "Name");
        OneData = this.m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (!OneData.equals("")) {
            if (!Data.equals("")) {
                Data = Data + '\n';
            }
            Data = Data + OneData;
        }
        OneData = this.m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (!OneData.equals("")) {
            if (!Data.equals("")) {
                Data = Data + '\n';
            }
            Data = Data + OneData;
        }
        OneData = this.m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (!OneData.equals("")) {
            if (!Data.equals("")) {
                Data = Data + '\n';
            }
            Data = Data + OneData;
        }
        Draw_TextTag("%18%", Data);
        //%19%
        Draw_TextTag("%19%", this.m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        //%20%
        Draw_TextTag("%20%", this.m_XmlCert.CertificateRead("Organisation1", "GasNo"));
        //%22%
        Draw_TextTag("%22%", this.m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        // Get the first engineer info by ID
        ItemEngineer iev = this.m_XmlCert.GetEngineer("NameID1");
        //%23%
        Draw_TextTag("%23%", iev.szName);
        Draw_TextTag("%21%", iev.szGasIDNo);
        // If is 'N/A' then print 'N/A'
        if (iev.szName.equals("N/A")) {
            Draw_TextTag("%24%", "N/A");
            Draw_TextTag("%25%", "N/A");
        } else // Only print the signature if a name exists
        if (!iev.szName.equals("")) {
            Draw_Signature("%24%", iev.szName + ".signature");
            //%25%
            Draw_TextTag("%25%", Common.GetDateUK(this.m_XmlCert.CertificateRead("Main", "DateSign1")));
        }
        //%26%
        Data = this.m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%26%", Data);
        //%27%
        OneData = this.m_XmlCert.CertificateRead("Certificates", "DateCreated");
        // The customer signature file is keyed by DateCreated and read from templates/ when
        // Template is "1", otherwise from certificates/.
        if (this.m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
            Draw_Signature("%27%", "templates/" + OneData + ".signature");
        else
            Draw_Signature("%27%", "certificates/" + OneData + ".signature");
        //%28%
        if (!Data.equals("")) {
            Draw_TextTag("%28%", Common.GetDateUK(this.m_XmlCert.CertificateRead("Main", "DateSign2")));
        }
        // The method ends with auto 'N/A' left on, so any later drawing code sees it enabled.
        this.m_bPrintAutoNA = true;
    }
}
