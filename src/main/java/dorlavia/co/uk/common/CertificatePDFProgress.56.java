package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Background task class; the method shown draws one page of an electrical installation certificate
 * onto m_Document using the configured colours, fonts and margins.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	public static int PRINT_MODE_ECONOMY = 2;
	
	int m_nPrintMode;
	Document m_Document;
    String m_szFontBack;
    float m_fFontSizeBack;
    boolean m_bPrintStriped;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrLineColour;
    boolean m_bPrintInspSchedColoured;
    CMYKColor m_clrInspSchedTick;
    CMYKColor m_clrInspSchedC1C2;
    CMYKColor m_clrInspSchedLIM;
    CMYKColor m_clrInspSchedNA;
    boolean m_bPrintWarnings3;
    CMYKColor m_clrTextWarningColour;
    boolean m_bPrintTriangleLeft;
    Rectangle m_rcMargins;
    ItemCertInfo m_XmlCert = null;

	/*****************************	CERT 18.0 ELECTRICAL INSTALLATION	*****************************/
    public void DrawCert_18_0_ElectricalInstallation_Page4(ItemPrintPage itemPage)
	{
		// Only the first three entries are used; the rest of the array stays zero.
		float fColWidth[] = new float[20];
		fColWidth[0] = 1.6f;
		fColWidth[1] = 0.0f;
		fColWidth[2] = 1.6f;
		float fColTot = 0.0f;
		for(int i = 0 ; i < 3 ; i++)
			fColTot += fColWidth[i];
		// The middle column takes whatever page width remains after the margins and the two fixed
		// 1.6 columns, converted from points to centimetres (28.346457 points per cm). For
		// example, an A4 width of 595 points with 1 cm margins each side leaves about 21.0 - 2.0 -
		// 3.2 = 15.8 cm.
		fColWidth[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fColTot * 28.346457f)) / 28.346457f;
		// A small allowance so the right border does not reach the margin.
		fColWidth[1] -= 0.1f;
		float fColWidth2 = fColWidth[1];

		Rectangle rcPDFRect;
		float x = 0.05f;
		float y = 1.05f;
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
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
		for(int i = 0 ; i < 3 ; i++)
		{
			float fColHeight = 0.8f;
			rcPDFRect = PrintCalculateOffset(x, y, fColWidth[i], fColHeight);
			if(i == 0)
				Draw_TextRect("Item No", rcPDFRect, 1, 1);
			else if(i == 1)
				Draw_TextRect("Description", rcPDFRect, 1, 1);
			else if(i == 2)
				Draw_TextRect("Outcome", rcPDFRect, 1, 1);
			// With the triangle option, the first header cell loses its top left corner: the top
			// and left edges are shortened by 0.4 and a diagonal closes the corner.
			if((i == 0) && (m_bPrintTriangleLeft))
			{
				// closed triangle
				Rectangle rcPDFRectNew = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rcPDFRect);
				Draw_Line(rcPDFRectNew.getLeft(), rcPDFRectNew.getTop(),  rcPDFRectNew.getLeft() + rcPDFRectNew.getRight(), rcPDFRectNew.getTop());

				rcPDFRectNew = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcPDFRectNew);
				Draw_Line(rcPDFRectNew.getLeft(), rcPDFRectNew.getTop(),  rcPDFRectNew.getLeft(), rcPDFRectNew.getTop() - rcPDFRectNew.getBottom());

				rcPDFRectNew = PrintCalculateOffset(x, y, 0.4f, 0.4f);
				Draw_Line(rcPDFRectNew.getLeft(), rcPDFRectNew.getTop() - rcPDFRectNew.getBottom(), rcPDFRectNew.getLeft() + rcPDFRectNew.getRight(), rcPDFRectNew.getTop());
			}
			else
			{
				Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop(),  rcPDFRect.getLeft(), rcPDFRect.getTop() - rcPDFRect.getBottom());
		    	Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop());
		    	// Only the last column draws a right edge; the other columns rely on their
		    	// neighbour's left edge.
		    	if(i == 2)	// 3rd column
		    		Draw_Line(rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop() - rcPDFRect.getBottom());
			}
			x += fColWidth[i];
		}

		
		// Economy mode draws dashed black lines; otherwise solid lines in the configured colour.
		// The settings are applied again here because the header loop may have changed the stroke.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		int nInspPos = 700;
		// Item rows start just below the 0.8-high header row that begins at 1.05.
		y = 1.8499999f;
		for(int j = 0 ; j < 39 ; j++)
		{
			boolean bMerge = false;
			// Row order must match the item numbers listed here, which mirror the texts drawn in
			// the two branches below.
			float fColHeight;								// 7.0 7.1 7.2	8.0 8.1 8.2 8.3	8.4 8.5 8.6 8.7 8.8 8.9 8.10 8.11 8.12 8.13 8.14 8.15 8.16 8.17 8.18 8.18.1 8.18.2 8.18.3 8.18.4 8.19 8.20 8.21 8.22 8.23 8.24 8.25 9.0 9.1 9.2 9.3 9.4 9.5
			// Rows 0, 3, 21 and 33 are section headers: they are shorter, bold, and merge the
			// description and outcome columns into one cell with no outcome lookup.
			if(j == 0 || j == 3 || j == 21 || j == 33)
			{
				fColHeight = 0.6f;
				bMerge = true;
			}
			else
			{
				// These four rows carry descriptions long enough to wrap, so they are taller and
				// drawn with four text lines. The 0.65 test below depends on 0.9 being above it
				// and 0.6/0.61 below it.
				if(j == 14 || j == 20 || j == 28 || j == 32)
					fColHeight = 0.9f;
				else
					fColHeight = 0.61f;
			}
			// Background fill for the outcome cell of each item row, alternating stripe colours on
			// odd rows when striping is on. It is drawn before the borders so the lines stay on
			// top.
			if(bMerge == false)
			{
				Rectangle rc = PrintCalculateOffset(0.05f + fColWidth[0] + fColWidth[1], y, fColWidth[2], fColHeight);
				// A zero line width keeps the fill's own stroke from thickening the cell edges.
				Draw_SetLineWidth(0.0f); 
				if((m_bPrintStriped) && (j % 2) != 0)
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
				Draw_SetStrokeColor(m_clrLineColour);
			}
			x = 0.05f;
			for(int i = 0 ; i < 3 ; i++)
			{
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
				Draw_SetTextColor(m_clrTextColour);
				// In a header row the description cell spans both description and outcome widths,
				// and its right border is drawn at the end of that span.
				if((bMerge == true) && (i == 1))
					rcPDFRect = PrintCalculateOffset(x, y, (float)fColWidth[1] + fColWidth[2], fColHeight);
				else
					rcPDFRect = PrintCalculateOffset(x, y, (float)fColWidth[i], fColHeight);
				if(i == 0)
					Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop(),  rcPDFRect.getLeft(), rcPDFRect.getTop() - rcPDFRect.getBottom());
	    		Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop());
				// Merged header cells skip the inner divider so the header reads as one cell.
				if(bMerge == false || i != 1)
					Draw_Line(rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop() - rcPDFRect.getBottom());
				// Only the last row closes the table with a bottom border.
				if(j == 38)
					Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop() - rcPDFRect.getBottom(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop() - rcPDFRect.getBottom());
				int nLineCount = 1;
				if(i == 0)
				{
					// In tall rows the text is moved down by 0.08 so the wrapped lines sit within
					// the cell.
					if(fColHeight > 0.65f)
					{
						nLineCount = 4;
						rcPDFRect = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, rcPDFRect);
					}
					if(j == 0) Draw_TextBold("7.0", rcPDFRect, 1, 1);
					else if(j == 1) Draw_TextRect("7.1", rcPDFRect, 1, 1);
					else if(j == 2) Draw_TextRect("7.2", rcPDFRect, 1, 1);

					else if(j == 3) Draw_TextBold("8.0", rcPDFRect, 1, 1);
					else if(j == 4) Draw_TextRect("8.1", rcPDFRect, 1, 1);
					else if(j == 5) Draw_TextRect("8.2", rcPDFRect, 1, 1);
					else if(j == 6) Draw_TextRect("8.3", rcPDFRect, 1, 1);
					else if(j == 7) Draw_TextRect("8.4", rcPDFRect, 1, 1);
					else if(j == 8) Draw_TextRect("8.5", rcPDFRect, 1, 1);
					else if(j == 9) Draw_TextRect("8.6", rcPDFRect, 1, 1);
					else if(j == 10) Draw_TextRect("8.7", rcPDFRect, 1, 1);
					else if(j == 11) Draw_TextRect("8.8", rcPDFRect, 1, 1);
					else if(j == 12) Draw_TextRect("8.9", rcPDFRect, 1, 1);
					else if(j == 13) Draw_TextRect("8.10", rcPDFRect, 1, 1);
					else if(j == 14) Draw_TextRect("8.11", rcPDFRect, 1, nLineCount);
					else if(j == 15) Draw_TextRect("8.12", rcPDFRect, 1, 1);
					else if(j == 16) Draw_TextRect("8.13", rcPDFRect, 1, 1);
					else if(j == 17) Draw_TextRect("8.14", rcPDFRect, 1, 1);
					else if(j == 18) Draw_TextRect("8.15", rcPDFRect, 1, 1);
					else if(j == 19) Draw_TextRect("8.16", rcPDFRect, 1, 1);
					else if(j == 20) Draw_TextRect("8.17", rcPDFRect, 1, nLineCount);
					else if(j == 21) Draw_TextBold("8.18", rcPDFRect, 1, 1);
					else if(j == 22) Draw_TextRect("8.18.1", rcPDFRect, 1, 1);
					else if(j == 23) Draw_TextRect("8.18.2", rcPDFRect, 1, 1);
					else if(j == 24) Draw_TextRect("8.18.3", rcPDFRect, 1, 1);
					else if(j == 25) Draw_TextRect("8.18.4", rcPDFRect, 1, 1);
					else if(j == 26) Draw_TextRect("8.19", rcPDFRect, 1, 1);
					else if(j == 27) Draw_TextRect("8.20", rcPDFRect, 1, 1);
					else if(j == 28) Draw_TextRect("8.21", rcPDFRect, 1, nLineCount);
					else if(j == 29) Draw_TextRect("8.22", rcPDFRect, 1, 1);
					else if(j == 30) Draw_TextRect("8.23", rcPDFRect, 1, 1);
					else if(j == 31) Draw_TextRect("8.24", rcPDFRect, 1, 1);
					else if(j == 32) Draw_TextRect("8.25", rcPDFRect, 1, nLineCount);
					else if(j == 33) Draw_TextBold("9.0", rcPDFRect, 1, 1);
					else if(j == 34) Draw_TextRect("9.1", rcPDFRect, 1, 1);
					else if(j == 35) Draw_TextRect("9.2", rcPDFRect, 1, 1);
					else if(j == 36) Draw_TextRect("9.3", rcPDFRect, 1, 1);
					else if(j == 37) Draw_TextRect("9.4", rcPDFRect, 1, 1);
					else if(j == 38) Draw_TextRect("9.5", rcPDFRect, 1, 1);
				}
				else if(i == 1)
				{
					// Inset the description text by 0.1 on each side so it does not touch the cell
					// borders.
					rcPDFRect = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcPDFRect);
					if(fColHeight > 0.65f)
					{
						rcPDFRect = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, rcPDFRect);
					}
					if(j == 0) Draw_TextBold("ADDITIONAL PROTECTION", rcPDFRect, 0, 1);
					else if(j == 1) Draw_TextRect("RCDs not exceeding 30mA as specified (415.1)", rcPDFRect, 0, 1);
					else if(j == 2) Draw_TextRect("Supplementary bonding (Section 415; 415.2)", rcPDFRect, 0, 1);
					else if(j == 3) Draw_TextBold("DISTRIBUTION EQUIPMENT", rcPDFRect, 0, 1);
					else if(j == 4) Draw_TextRect("Security of fixing (134.1.1)", rcPDFRect, 0, 1);
					else if(j == 5) Draw_TextRect("Insulation of live parts not damaged during erection (416.1)", rcPDFRect, 0, 1);
					else if(j == 6) Draw_TextRect("Adequacy/security of barriers (416.2)", rcPDFRect, 0, 1);
					else if(j == 7) Draw_TextRect("Suitability of enclosures for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", rcPDFRect, 0, 1);
					else if(j == 8) Draw_TextRect("Enclosures not damaged during installation (134.1.1)", rcPDFRect, 0, 1);
					else if(j == 9) Draw_TextRect("Presence and effectiveness of obstacles (417.2)", rcPDFRect, 0, 1);
					else if(j == 10) Draw_TextRect("Components are suitable according to manufacturers assembly instructions or literature (536.4.203)", rcPDFRect, 0, 1);
					else if(j == 11) Draw_TextRect("Presence of main switch(es), linked where required (462.1.201)", rcPDFRect, 0, 1);
					else if(j == 12) Draw_TextRect("Operation of main switch(es) (functional check) (643.10)", rcPDFRect, 0, 1);
					else if(j == 13) Draw_TextRect("Manual operation of circuit-breakers and RCDs to prove functionality (643.10)", rcPDFRect, 0, 1);
					else if(j == 14) Draw_TextRect("Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check)\n(643.10)", rcPDFRect, 0, 4);
					else if(j == 15) Draw_TextRect("RCD(s) provided for fault protection, where specified (411.4.204; 411.5.2; 531.2)", rcPDFRect, 0, 1);
					else if(j == 16) Draw_TextRect("RCD(s) provided for additional protection, where specified (415.1)", rcPDFRect, 0, 1);
					else if(j == 17) Draw_TextRect("Confirmation overvoltage protection (SPDs) provided where specified (534.4.1.1)", rcPDFRect, 0, 1);
					else if(j == 18) Draw_TextRect("Presence of RCD six-monthly test notice at or near the origin (514.12.2)", rcPDFRect, 0, 1);
					else if(j == 19) Draw_TextRect("Presence of diagrams, charts or schedules at or near each distribution board, where required (514.9.1)", rcPDFRect, 0, 1);
					else if(j == 20) Draw_TextRect("Presence of non-standard (mixed) cable colour warning notice at or near the appropriate distribution board, where required (514.14)", rcPDFRect, 0, 4);
					else if(j == 21) Draw_TextBold("Presence of alternative supply warning notice at or near (514.15):", rcPDFRect, 0, 1);
					else if(j == 22) Draw_TextRect("The origin", rcPDFRect, 0, 1);
					else if(j == 23) Draw_TextRect("The meter position, if remote from origin", rcPDFRect, 0, 1);
					else if(j == 24) Draw_TextRect("The distribution board to which the alternative/additional sources are connected", rcPDFRect, 0, 1);
					else if(j == 25) Draw_TextRect("All points of isolation of ALL sources of supply", rcPDFRect, 0, 1);
					else if(j == 26) Draw_TextRect("Presence of next inspection recommendation label (514.12.1)", rcPDFRect, 0, 1);
					else if(j == 27) Draw_TextRect("Presence of other required labelling (Section 514)", rcPDFRect, 0, 1);
					else if(j == 28) Draw_TextRect("Selection of protective device(s) and base(s); correct type and rating (411.3.2; 411.4, .5, .6; Sections 432, 433, 434)", rcPDFRect, 0, 4);
					else if(j == 29) Draw_TextRect("Single-pole protective devices in line conductors only (132.14.1; 530.3.3; 643.6)", rcPDFRect, 0, 1);
					else if(j == 30) Draw_TextRect("Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.5; 522.8.11)", rcPDFRect, 0, 1);
					else if(j == 31) Draw_TextRect("Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", rcPDFRect, 0, 1);
					else if(j == 32) Draw_TextRect("Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", rcPDFRect, 0, 4);
					if(j == 33) Draw_TextBold("CIRCUITS", rcPDFRect, 0, 1);
					else if(j == 34) Draw_TextRect("Identification of conductors (514.3.1)", rcPDFRect, 0, 1);
					else if(j == 35) Draw_TextRect("Cables correctly supported throughout (522.8.5; 521.10.202)", rcPDFRect, 0, 1);
					else if(j == 36) Draw_TextRect("Examination of cables for signs of mechanical damage during installation (522.6.1; 522.8.1; 522.8.3)", rcPDFRect, 0, 1);
					else if(j == 37) Draw_TextRect("Examination of insulation of live parts, not damaged during erection (522.6.1; 522.8.1)", rcPDFRect, 0, 1);
					else if(j == 38) Draw_TextRect("Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", rcPDFRect, 0, 1);
				}
				else if(bMerge == false)
				{
					if(j == 4)
						nInspPos = 800;
					else if(j == 34)
						nInspPos = 900;
					// nInspPos starts at 700 and jumps to 800 at row 4 and 900 at row 34, so
					// section 7 items map to 700, 701, section 8 to 800 to 828 and section 9 to
					// 900 to 904. Adding or removing a non-header row shifts every later lookup.
					ItemInspection Insp = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspPos));
					// Colour the outcome cell by result. Outcomes other than "1", "4", "LIM" and
					// "N/A" keep whatever fill colour was last set, here the row's stripe colour.
					// The borders are then redrawn over the fill.
					if(m_bPrintInspSchedColoured)
					{
						if(Insp.szOutcome.equals("1"))
						{
							Draw_SetStrokeColor(m_clrInspSchedTick);
							Draw_SetFillColor(m_clrInspSchedTick);
						}
						else if(Insp.szOutcome.equals("4"))
						{
							Draw_SetStrokeColor(m_clrInspSchedC1C2);
							Draw_SetFillColor(m_clrInspSchedC1C2);
						}
						else if(Insp.szOutcome.equals("LIM"))
						{
							Draw_SetStrokeColor(m_clrInspSchedLIM);
							Draw_SetFillColor(m_clrInspSchedLIM);
						}
						else if(Insp.szOutcome.equals("N/A"))
						{
							Draw_SetStrokeColor(m_clrInspSchedNA);
							Draw_SetFillColor(m_clrInspSchedNA);
						}
						Draw_RectFill(rcPDFRect);
						Draw_SetStrokeColor(m_clrLineColour);
				    	Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop(),  rcPDFRect.getLeft(), rcPDFRect.getTop() - rcPDFRect.getBottom());
				    	Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop());
				    	Draw_Line(rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop() - rcPDFRect.getBottom());
				    	Draw_Line(rcPDFRect.getLeft(), rcPDFRect.getTop() - rcPDFRect.getBottom(),  rcPDFRect.getLeft() + rcPDFRect.getRight(), rcPDFRect.getTop() - rcPDFRect.getBottom());
					}
					// The warning colour is applied only to outcome "4" and stays set until the
					// next cell resets the text colour.
					if(m_bPrintWarnings3 && Insp.szOutcome.equals("4"))
						Draw_SetTextColor(m_clrTextWarningColour);
					if(fColHeight > 0.65f)
					{
						nLineCount = 4;
						rcPDFRect = PrintCalculateIncrease(0.0f, 0.08f, 0.0f, 0.0f, rcPDFRect);
					}
					if(i == 2)
					{
						// Outcomes "1" and "4" are drawn as tick symbols, and any other value is
						// printed as plain text.
						if(Insp.szOutcome.equals("1") || Insp.szOutcome.equals("4"))
							Draw_TickRect(Insp.szOutcome, 0, rcPDFRect, 1, nLineCount);
						else
							Draw_TextRect(Insp.szOutcome, rcPDFRect, 1, nLineCount);
					}
					
					// The position advances only on the outcome column of non-merged rows, so
					// header rows consume no inspection number.
					if(i == 2)
						nInspPos++;
				}
				x += fColWidth[i];
			}
			y += fColHeight;
		}
	}
}
