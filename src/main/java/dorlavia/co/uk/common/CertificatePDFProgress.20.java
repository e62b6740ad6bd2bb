package dorlavia.co.uk.common;
import android.os.AsyncTask;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

/**
 * Renders certificate list tables to a PDF: each Draw_List method draws one header row, a
 * background band, one row per queued item and padding down to the bottom of its page area.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    boolean m_bPrintTriangleLeft;
    boolean m_bPrintAutoNA;
    boolean m_bPrintStriped;
    int m_nPrintMode;
    float m_fFontSizeInput;
    String m_szFontInput;
    String m_szFontBack;
    public static int PRINT_MODE_ECONOMY = 2;
    ItemCertInfo m_XmlCert = null;
    com.itextpdf.text.pdf.CMYKColor m_clrLineColour;
    com.itextpdf.text.pdf.CMYKColor m_clrTextColour;
    com.itextpdf.text.pdf.CMYKColor m_clrStiped2Colour;
    com.itextpdf.text.pdf.CMYKColor m_clrStiped1Colour;
    /**
     * Draws the fire extinguisher table for one print page. PIP.nSubPage selects the item 1 or
     * item 2 area for the header. Item rows and padding always start from dItem1Left.
     */
    public void Draw_ListFireExtinguishers(ItemPrintPage PIP) {
        com.itextpdf.text.Rectangle rectCellsOverall;
        com.itextpdf.text.Rectangle rectCells;
        com.itextpdf.text.Rectangle rectCell;
        // The rectangles from PrintCalculateOffset are read with getRight() as a width and
        // getBottom() as a height, so every edge below is left + right or top - bottom.
        float dX = PIP.dItem1Left;
        float dY = PIP.dItem1Top;
        // Only the first numCells entries of dCellsWidth are used, although the array holds 10.
        final int numCells = 8;
        float dCellsWidth[] = new float[10];
        float dCellsWidthTotal = 0.0f;
        int nCell = 0;
        int nItem; 
        Node nodeFireExtinguisher;
        
        if(PIP.nSubPage != 0) {
            dX = PIP.dItem2Left;
            dY = PIP.dItem2Top;
        }        
        
        // Cleared for the whole table and set back to true at the end, whatever it was on entry.
        m_bPrintAutoNA = false;
        
        // The widths add up to 18.88 (1 + 4.08 + 3.5 + 1.5 + 1.5 + 1.8 + 3 + 2.5). This matches
        // the light device table, so both tables span the same width.
        dCellsWidth[nCell++] = 1.0f;	// "Item No."
        dCellsWidth[nCell++] = 4.08f;	// "Location"
        dCellsWidth[nCell++] = 3.5f;	// "Make"
        dCellsWidth[nCell++] = 1.5f;	// "Type"
        dCellsWidth[nCell++] = 1.5f;	// "Fire Class"
        dCellsWidth[nCell++] = 1.8f;	// "Capacity"
        dCellsWidth[nCell++] = 3.0f;	// "Working Codes"
        dCellsWidth[nCell++] = 2.5f;	// "Due Date"

        for(nCell = 0; nCell < numCells; nCell++)
            dCellsWidthTotal+= dCellsWidth[nCell];
        
        // Economy mode strokes dashed black lines (dash 3, gap 7). Other modes stroke solid lines
        // in the line colour.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack, 9.0f);
        for (nCell = 0; nCell < numCells; nCell++) {
            rectCell = PrintCalculateOffset(dX, dY, dCellsWidth[nCell], PIP.dHeaderHeight);
            if(nCell == 0)
                Draw_TextRect ("Item No", rectCell, 1, 1);
            else if(nCell == 1)
                Draw_TextRect ("Location", rectCell, 1, 1);
            else if(nCell == 2)
                Draw_TextRect ("Make", rectCell, 1, 1);
            else if(nCell == 3)
                Draw_TextRect ("Type", rectCell, 1, 1);
            else if(nCell == 4)
                Draw_TextRect ("Fire\nClass", rectCell, 1, 1);
            else if(nCell == 5)
                Draw_TextRect ("Capacity", rectCell, 1, 1);
            else if(nCell == 6)
                Draw_TextRect ("Working Codes", rectCell, 1, 1);
            else 
                Draw_TextRect ("Due Date", rectCell, 1, 1);
            // With a left triangle, the first header cell gets a clipped corner. The top edge
            // starts 0.4 in, the left edge starts 0.4 down, and a diagonal joins them across the
            // 0.4 by 0.4 corner square.
            if (nCell == 0 && PIP.bTriangle && m_bPrintTriangleLeft) {
                Rectangle rectCurrent;
                rectCurrent = PrintCalculateIncrease (0.4f, 0.0f, 0.0f, 0.0f,
                    rectCell);
                Draw_Line(rectCurrent.getLeft(), rectCurrent.getTop(), rectCurrent.getLeft() + rectCurrent.getRight(), rectCurrent.getTop());
                rectCurrent = PrintCalculateIncrease (-0.4f, 0.4f, 0.0f, 0.0f,
                    rectCurrent);
                Draw_Line(rectCurrent.getLeft(), rectCurrent.getTop(), rectCurrent.getLeft(), rectCurrent.getTop()-rectCurrent.getBottom());
                rectCurrent = PrintCalculateOffset(dX, dY, 0.4f, 0.4f);
                Draw_Line(rectCurrent.getLeft(), rectCurrent.getTop()-rectCurrent.getBottom(), rectCurrent.getLeft() + rectCurrent.getRight(), rectCurrent.getTop());
            }
            else {
                // Each cell draws only its left and top edges. The cell or row that follows closes
                // the right and bottom edges.
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft(), rectCell.getTop()-rectCell.getBottom());
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop());
                // Only the last column draws its right edge, which closes the table on the right.
                if (nCell == (numCells-1)) {
                    Draw_Line(rectCell.getLeft() + rectCell.getRight(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop()-rectCell.getBottom());
                }
            }            
            dX= dX+dCellsWidth[nCell];
        }
        // From here on, rows start at the item 1 left edge, just under the header.
        dX = PIP.dItem1Left;
        dY = dY + PIP.dHeaderHeight;
        if(PIP.nSubPage == 0) 
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem1Height - PIP.dHeaderHeight);
        else
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem2Height - PIP.dHeaderHeight);
        // The whole body area is filled with the first stripe colour before any rows, so rows
        // without the second stripe show this colour. The zero line width keeps the fill from
        // drawing an outline.
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rectCellsOverall);
        // The fill changed the stroke colour, so the line style is set again before the row
        // borders.
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
        Draw_SetTextColor(m_clrTextColour);
        // nItemIndex indexes this XML list, not the position in PIP.szItems. The page can hold any
        // subset of extinguishers in any order.
        XMLNodeList listFireExting = m_XmlCert.CertificateGetFireExtinguishers();
        for (nItem = 0; nItem < PIP.szItems.size(); nItem++) {
            ItemPrintList ItemList = PIP.szItems.get(nItem);
            nodeFireExtinguisher = listFireExting.item(ItemList.nItemIndex);
            // Odd rows (the 2nd, 4th, ...) are filled before their borders so the lines stay on
            // top of the fill.
            if (m_bPrintStriped && (nItem % 2) != 0) {
                rectCells = PrintCalculateOffset(dX, dY, dCellsWidthTotal, ItemList.dItemHeight);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rectCells);

                // Only the width and colour are restored here; the dash set above is left as it
                // was.
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
            for (nCell = 0; nCell < numCells; nCell++) {
                rectCell = PrintCalculateOffset(dX, dY, dCellsWidth[nCell], ItemList.dItemHeight);
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft(), rectCell.getTop()-rectCell.getBottom());
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop());
                if (nCell == (numCells-1)) {
                    Draw_Line(rectCell.getLeft() + rectCell.getRight(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop()-rectCell.getBottom());
                }
                String szCellData;
                if(nCell == 0) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("Item", nodeFireExtinguisher);
                else if(nCell == 1) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("Location", nodeFireExtinguisher);
                else if(nCell == 2) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("Make", nodeFireExtinguisher);
                else if(nCell == 3) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("Type", nodeFireExtinguisher);
                else if(nCell == 4) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("FireClass", nodeFireExtinguisher);
                else if(nCell == 5) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("Capacity", nodeFireExtinguisher);
                else if(nCell == 6) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("WorkingCodes", nodeFireExtinguisher);
                else 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("DateDue", nodeFireExtinguisher);
                // The text box is inset 0.1 from the left and top and is 0.2 narrower than the
                // cell, giving 0.1 of padding on each side.
                rectCells = PrintCalculateIncrease(0.1f, 0.1f, -0.2f, 0.0f, rectCell);
                // Location and Make are drawn with alignment 0. Every other column uses 1.
                if(nCell == 1 || nCell == 2)
                    Draw_TextRect (szCellData, rectCells, 0, 4);
                else
                    Draw_TextRect (szCellData, rectCells, 1, 4);
                dX= dX+dCellsWidth[nCell];
            }
            // Moves to the next row, advancing by this item's own height, so rows may differ in
            // height.
            dX = PIP.dItem1Left;
            dY = dY + ItemList.dItemHeight;
        }
        // The remaining height is the area bottom (height + top) minus the current dY. For
        // example, top 5, height 20 and dY 18 leave 7 for padding.
        if(PIP.nSubPage == 0) 
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem1Height + PIP.dItem1Top - dY);
        else
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem2Height + PIP.dItem2Top - dY);
        // The padding is drawn at the item 1 left edge, starting where the last row ended.
        Draw_ListPadding(PIP.dItem1Left, dY, numCells, dCellsWidth, rectCellsOverall, PIP);
        m_bPrintAutoNA = true;
    }
    /**
     * Draws the emergency light device table. The layout is the same as the fire extinguisher
     * table, with 7 columns.
     */
    public void Draw_ListLightDevices(ItemPrintPage PIP) {
        com.itextpdf.text.Rectangle rectCellsOverall;
        com.itextpdf.text.Rectangle rectCells;
        com.itextpdf.text.Rectangle rectCell;
        float dX = PIP.dItem1Left;
        float dY = PIP.dItem1Top;
        final int numCells = 7;
        float dCellsWidth[] = new float[10];
        float dCellsWidthTotal = 0.0f;
        int nCell = 0;
        int nItem; 
        Node nodeLight;
        
        if(PIP.nSubPage != 0) {
            dX = PIP.dItem2Left;
            dY = PIP.dItem2Top;
        }        
        
        m_bPrintAutoNA = false;
        
        // The widths add up to 18.88 (0.8 + 4 + 3.5 + 2.5 + 2.8 + 1.1 + 4.18), the same total as
        // the extinguisher table.
        dCellsWidth[nCell++] = 0.8f;	// "No."
        dCellsWidth[nCell++] = 4.0f;	// "Location"
        dCellsWidth[nCell++] = 3.5f;	// "Type Of Device"
        dCellsWidth[nCell++] = 2.5f;	// "Lamp Type"
        dCellsWidth[nCell++] = 2.8f;	// "Mode Of Operation"
        dCellsWidth[nCell++] = 1.1f;	// "Test Switch No"
        dCellsWidth[nCell++] = 4.18f;	// "Test Switch Location"

        for(nCell = 0; nCell < numCells; nCell++)
            dCellsWidthTotal+= dCellsWidth[nCell];
        
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontBack, 9.0f);
        for (nCell = 0; nCell < numCells; nCell++) {
            rectCell = PrintCalculateOffset(dX, dY, dCellsWidth[nCell], PIP.dHeaderHeight);
            if(nCell == 0)
                Draw_TextRect ("No.", rectCell, 1, 1);
            else if(nCell == 1)
                Draw_TextRect ("Location", rectCell, 1, 1);
            else if(nCell == 2)
                Draw_TextRect ("Type Of Device", rectCell, 1, 1);
            else if(nCell == 3)
                Draw_TextRect ("Lamp Type", rectCell, 1, 1);
            else if(nCell == 4)
                Draw_TextRect ("Mode Of\nOperation", rectCell, 1, 1);
            else if(nCell == 5)
                Draw_TextRect ("Test\nSwitch\nNo", rectCell, 1, 1);
            else 
                Draw_TextRect ("Test Switch Location", rectCell, 1, 1);
            // This is the same clipped 0.4 corner as in the extinguisher header.
            if (nCell == 0 && PIP.bTriangle && m_bPrintTriangleLeft) {
                Rectangle rectCurrent;
                rectCurrent = PrintCalculateIncrease (0.4f, 0.0f, 0.0f, 0.0f,
                    rectCell);
                Draw_Line(rectCurrent.getLeft(), rectCurrent.getTop(), rectCurrent.getLeft() + rectCurrent.getRight(), rectCurrent.getTop());
                rectCurrent = PrintCalculateIncrease (-0.4f, 0.4f, 0.0f, 0.0f,
                    rectCurrent);
                Draw_Line(rectCurrent.getLeft(), rectCurrent.getTop(), rectCurrent.getLeft(), rectCurrent.getTop()-rectCurrent.getBottom());
                rectCurrent = PrintCalculateOffset(dX, dY, 0.4f, 0.4f);
                Draw_Line(rectCurrent.getLeft(), rectCurrent.getTop()-rectCurrent.getBottom(), rectCurrent.getLeft() + rectCurrent.getRight(), rectCurrent.getTop());
            }
            else {
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft(), rectCell.getTop()-rectCell.getBottom());
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop());
                if (nCell == (numCells-1)) {
                    Draw_Line(rectCell.getLeft() + rectCell.getRight(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop()-rectCell.getBottom());
                }
            }            
            dX= dX+dCellsWidth[nCell];
        }
        dX = PIP.dItem1Left;
        dY = dY + PIP.dHeaderHeight;
        if(PIP.nSubPage == 0) 
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem1Height - PIP.dHeaderHeight);
        else
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem2Height - PIP.dHeaderHeight);
        // The body is filled with the first stripe colour before the rows, which overdraw it.
        Draw_SetLineWidth(0.0f);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rectCellsOverall);
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
        Draw_SetTextColor(m_clrTextColour);
        // Each print item's nItemIndex selects the node in this light device list.
        XMLNodeList listLights = m_XmlCert.CertificateGetLightDevices();
        for (nItem = 0; nItem < PIP.szItems.size(); nItem++) {
            ItemPrintList ItemList = PIP.szItems.get(nItem);
            nodeLight = listLights.item(ItemList.nItemIndex);
            // Odd rows get the second stripe colour before their borders are drawn.
            if (m_bPrintStriped && (nItem % 2) != 0) {
                rectCells = PrintCalculateOffset(dX, dY, dCellsWidthTotal, ItemList.dItemHeight);
                Draw_SetLineWidth(0.0f);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rectCells);

                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
            for (nCell = 0; nCell < numCells; nCell++) {
                rectCell = PrintCalculateOffset(dX, dY, dCellsWidth[nCell], ItemList.dItemHeight);
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft(), rectCell.getTop()-rectCell.getBottom());
                Draw_Line(rectCell.getLeft(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop());
                if (nCell == (numCells-1)) {
                    Draw_Line(rectCell.getLeft() + rectCell.getRight(), rectCell.getTop(), rectCell.getLeft() + rectCell.getRight(), rectCell.getTop()-rectCell.getBottom());
                }
                String szCellData;
                if(nCell == 0) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("Item", nodeLight);
                else if(nCell == 1) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("Location", nodeLight);
                else if(nCell == 2) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("TypeOfDevice", nodeLight);
                else if(nCell == 3) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("LampType", nodeLight);
                else if(nCell == 4) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("ModeOperation", nodeLight);
                else if(nCell == 5) 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("TestSwitchNo", nodeLight);
                else 
                    szCellData = m_XmlCert.m_pXMLDoc.getNodeValue("TestSwitchLocation", nodeLight);
                // The text box uses the same 0.1 inset on each side as the extinguisher table.
                rectCells = PrintCalculateIncrease(0.1f, 0.1f, -0.2f, 0.0f, rectCell);
                // All text columns use alignment 0. Only No. and Test Switch No use 1.
                if(nCell == 1 || nCell == 2 || nCell == 3 || nCell == 4 || nCell == 6)
                    Draw_TextRect (szCellData, rectCells, 0, 4);
                else
                    Draw_TextRect (szCellData, rectCells, 1, 4);
                dX= dX+dCellsWidth[nCell];
            }
            dX = PIP.dItem1Left;
            dY = dY + ItemList.dItemHeight;
        }
        // This fills from the last row down to the bottom of the selected item area.
        if(PIP.nSubPage == 0) 
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem1Height + PIP.dItem1Top - dY);
        else
            rectCellsOverall = PrintCalculateOffset(dX, dY, dCellsWidthTotal, PIP.dItem2Height + PIP.dItem2Top - dY);
        Draw_ListPadding(PIP.dItem1Left, dY, numCells, dCellsWidth, rectCellsOverall, PIP);
        // Set back to true after the table is drawn.
        m_bPrintAutoNA = true;
    }
}
