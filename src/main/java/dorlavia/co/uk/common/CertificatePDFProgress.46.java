package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	Document m_Document = null;
	ItemCertInfo m_XmlCert = null;
	String m_szFontBack = null;
	float m_fFontSizeBack = 0;
	CMYKColor m_clrStiped1Colour = null;
	CMYKColor m_clrTextColour = null;
	CMYKColor m_clrTextWarningColour = null;
	CMYKColor m_clrLineColour = null;
	int m_nPrintMode = 0;
	CMYKColor m_clrStiped2Colour = null;
	CMYKColor m_clrInspSchedTick = null;
	CMYKColor m_clrInspSchedC1C2 = null;
	CMYKColor m_clrInspSchedLIM = null;
	CMYKColor m_clrInspSchedNA = null;
	Rectangle m_rcMargins = null;
	boolean m_bPrintWarnings3 = false;
	boolean m_bPrintInspSchedColoured = false;
	boolean m_bPrintTriangleLeft = false;
	boolean m_bPrintStriped = false;

	public static int PRINT_MODE_ECONOMY = 2;

	public void DrawCert_18_0_DomElectricalInstallation_Page3(ItemPrintPage a_Page) {
		int loop = 0;
		int nItemNo = 0;
		float fRow = 0;
		float fX = 0;
		float fY = 0;
		float fWidth = 0;
		float fHeight = 0;

		// Column widths: the description column takes the remaining page width
		float[] arrColumns = new float[20];
		arrColumns[0] = 1.6f;
		arrColumns[1] = 0.0f;
		arrColumns[2] = 1.8f;
		float fColumnsSubTotal = 0;
		for (loop=0; loop < 3; loop++) {
			fColumnsSubTotal += arrColumns[loop];
		}
		// The description column gets whatever page width is left after the margins and the other
		// two columns, converted from points to centimetres (72 / 2.54 = 28.346457 points per cm).
		// Example: on an A4 width of 595 pt with 20 pt margins each side, (595 - 40 - 3.4 * 28.35)
		// / 28.35 ≈ 16.18 cm.
		arrColumns[1] = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft()+m_rcMargins.getRight()) - (fColumnsSubTotal * 28.346457f)) / 28.346457f;
		// Shaves 0.1 cm so the right-hand border does not run past the printable width through
		// rounding.
		arrColumns[1] = arrColumns[1] - 0.1f;

		float fMarginX = 0.05f;
		// Economy mode prints dashed black lines instead of the configured line colour.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else 
		{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		float fColumnTop = 1.55f;
		float fColumnHeight = 0.6f;
		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
		float nColY = fColumnTop;
		float nColX = fMarginX;
		float nColH = 0;

		// Column headings
		for (loop = 0; loop < 3; loop++) {
			Rectangle pos = PrintCalculateOffset(nColX, nColY, arrColumns[loop], fColumnHeight);
			if (loop == 0)
				Draw_TextRect("Item No", pos, 1, 1);
			else if (loop == 1)
				Draw_TextRect("Description", pos, 1, 1);
			else if (loop == 2)
				Draw_TextRect("Outcome", pos, 1, 1);
			// LEFT
			if (loop == 0 && m_bPrintTriangleLeft) {
				Rectangle rectTriangleWorkArea = pos;
				rectTriangleWorkArea = PrintCalculateIncrease(0.4f, 0, 0, 0, rectTriangleWorkArea);
				// Rectangle right and bottom are treated here as width and height, not as absolute
				// edges, so the far edge is left + right and the lower edge is top - bottom.
				Draw_Line(rectTriangleWorkArea.getLeft(), rectTriangleWorkArea.getTop(), rectTriangleWorkArea.getLeft() + rectTriangleWorkArea.getRight(), rectTriangleWorkArea.getTop());
				// The work area is first pushed 0.4 cm to the right to start the top line, then
				// pulled back and down, so the left edge starts 0.4 cm below the top. The diagonal
				// drawn next closes the cut-off corner.
				rectTriangleWorkArea = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rectTriangleWorkArea);
				Draw_Line(rectTriangleWorkArea.getLeft(), rectTriangleWorkArea.getTop(), rectTriangleWorkArea.getLeft(), rectTriangleWorkArea.getTop() - rectTriangleWorkArea.getBottom());
				// reset
				pos = PrintCalculateOffset(nColX, nColY, 0.4f, 0.4f);
				Draw_Line(pos.getLeft(), pos.getTop() - pos.getBottom(), pos.getLeft() + pos.getRight(), pos.getTop());
			}
			else
			{
				// LEFT
				Draw_Line(pos.getLeft(), pos.getTop(), pos.getLeft(), pos.getTop() - pos.getBottom());
				// TOP
				Draw_Line(pos.getLeft(), pos.getTop(), pos.getLeft() + pos.getRight(), pos.getTop());
				// RIGHT
				if (loop == 2) {
					Draw_Line(pos.getLeft() + pos.getRight(), pos.getTop(), pos.getLeft() + pos.getRight(), pos.getTop() - pos.getBottom());
				}
			}
			nColX += arrColumns[loop];
		}

		// Item rows
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else {
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		// Inspection positions start at 400 and jump to the next section's base
		nItemNo = 400;
		boolean bHeader = false;
		// Row
		fRow = 2.15f;
		// The 38 rows must match the label and description chains below and the header and
		// tall-row index lists above; row 37 also draws the closing bottom border.
		for (loop = 0; loop < 38; loop++) {
			nColH = 0.6f;

			// Header rows: section titles and group captions. They get no outcome cell or stripe
			// fill, and their description spans the outcome column too. Row 1 is a header but
			// still gets the taller 0.9 height because its caption wraps.
			if (loop == 0 || loop == 1 || loop == 4 || loop == 5 || loop == 8 || loop == 9 || loop == 14 || loop == 24 || loop == 32) {
				if (loop == 1) {
					nColH = 0.9f;
				}
				else {
					nColH = 0.6f;
				}
				bHeader = true;
			}
			else if (loop == 12 || loop == 21 || loop == 23 || loop == 26 || loop == 33 || loop == 35) {
				nColH = 0.9f;
				bHeader = false;
			}
			else {
				nColH = 0.6f;
				bHeader = false;
			}
			// Colour of row
			if (bHeader == false) {
				// Only the outcome column is filled with the stripe colour; the item number and
				// description cells stay unfilled.
				Rectangle pos = PrintCalculateOffset(fMarginX + arrColumns[0] + arrColumns[1], fRow, arrColumns[2], nColH);
				// Drawn with zero line width so the fill's own stroke does not thicken the grid
				// lines. The width and line colour are restored afterwards.
				Draw_SetLineWidth(0f);
				// Striping alternates on the raw row index, so header rows still take up a slot in
				// the odd/even pattern.
				if ((m_bPrintStriped) && (loop%2) != 0) {
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
				}
				else
				{
					Draw_SetStrokeColor(m_clrStiped1Colour);
					Draw_SetFillColor(m_clrStiped1Colour);
				}
				Draw_RectFill(pos);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			// Columns....eg. Description
			float fColX = fMarginX;
			for (int nCol = 0; nCol < 3; nCol++) {
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
				Draw_SetTextColor(m_clrTextColour);
				Rectangle pos;
				// Header description spans the description and outcome columns
				if (bHeader && nCol == 1) {
					fX = fColX;
					fY = fRow;
					fWidth = arrColumns[1] + arrColumns[2];
					fHeight = nColH;
					pos = PrintCalculateOffset(fX,fY,fWidth,fHeight);
				}
				else
				{
					pos = PrintCalculateOffset(fColX,fRow,arrColumns[nCol],nColH);
				}
				if (nCol == 0)
					Draw_Line(pos.getLeft(), pos.getTop(), pos.getLeft(), pos.getTop() - pos.getBottom());
				Draw_Line(pos.getLeft(), pos.getTop(), pos.getLeft() + pos.getRight(), pos.getTop());
				// Right vertical line
				if (bHeader == false || nCol != 1)
					Draw_Line(pos.getLeft() + pos.getRight(), pos.getTop(), pos.getLeft() + pos.getRight(), pos.getTop() - pos.getBottom());

				if (loop == 37) {
					// Bottom Row
					Draw_Line(pos.getLeft(), pos.getTop() - pos.getBottom(), pos.getLeft() + pos.getRight(), pos.getTop() - pos.getBottom());
				}
				if (nCol == 0) {
					// Tall rows push their text 0.08 cm down so it sits visually centred; 0.65
					// lies between the two row heights of 0.6 and 0.9.
					if (nColH > 0.65f) {
						pos = PrintCalculateIncrease(0, 0.08f, 0, 0, pos);
					}
					if (loop == 0) {
						Draw_TextBold("4.0", pos, 1, 1);
					}
					else if (loop == 1) {
						Draw_TextBold("4.1", pos, 1, 4);
					}
					else if (loop == 2) {
						Draw_TextRect("4.1.1", pos, 1, 1);
					}
					else if (loop == 3) {
						Draw_TextRect("4.1.2", pos, 1, 1);
					}
					else if (loop == 4) {
						Draw_TextBold("5.0", pos, 1, 1);
					}
					else if (loop == 5) {
						Draw_TextBold("5.1", pos, 1, 1);
					}
					else if (loop == 6) {
						Draw_TextRect("5.1.1", pos, 1, 1);
					}
					else if (loop == 7) {
						Draw_TextRect("5.1.2", pos, 1, 1);
					}
					else if (loop == 8) {
						Draw_TextBold("6.0", pos, 1, 1);
					}
					else if (loop == 9) {
						Draw_TextBold("6.1", pos, 1, 1);
					}
					else if (loop == 10) {
						Draw_TextRect("6.1.1", pos, 1, 1);
					}
					else if (loop == 11) {
						Draw_TextRect("6.1.2", pos, 1, 1);
					}
					else if (loop == 12) {
						Draw_TextRect("6.1.3", pos, 1, 4);
					}
					else if (loop == 13) {
						Draw_TextRect("6.1.4", pos, 1, 1);
					}
					else if (loop == 14) {
						Draw_TextBold("7.0", pos, 1, 1);
					}
					else if (loop == 15) {
						Draw_TextRect("7.1", pos, 1, 1);
					}
					else if (loop == 16) {
						Draw_TextRect("7.2", pos, 1, 1);
					}
					else if (loop == 17) {
						Draw_TextRect("7.3", pos, 1, 1);
					}
					else if (loop == 18) {
						Draw_TextRect("7.4", pos, 1, 1);
					}
					else if (loop == 19) {
						Draw_TextRect("7.5", pos, 1, 1);
					}
					else if (loop == 20) {
						Draw_TextRect("7.6", pos, 1, 1);
					}
					else if (loop == 21) {
						Draw_TextRect("7.7", pos, 1, 4);
					}
					else if (loop == 22) {
						Draw_TextRect("7.8", pos, 1, 1);
					}
					else if (loop == 23) {
						Draw_TextRect("7.9", pos, 1, 4);
					}
					else if (loop == 24) {
						Draw_TextBold("7.10", pos, 1, 1);
					}
					else if (loop == 25) {
						Draw_TextRect("7.10.1", pos, 1, 1);
					}
					else if (loop == 26) {
						Draw_TextRect("7.10.2", pos, 1, 4);
					}
					else if (loop == 27) {
						Draw_TextRect("7.10.3", pos, 1, 1);
					}
					else if (loop == 28) {
						Draw_TextRect("7.10.4", pos, 1, 1);
					}
					else if (loop == 29) {
						Draw_TextRect("7.10.5", pos, 1, 1);
					}
					else if (loop == 30) {
						Draw_TextRect("7.10.6", pos, 1, 1);
					}
					else if (loop == 31) {
						Draw_TextRect("7.11", pos, 1, 1);
					}
					else if (loop == 32) {
						Draw_TextBold("8.0", pos, 1, 1);
					}
					else if (loop == 33) {
						Draw_TextRect("8.1", pos, 1, 4);
					}
					else if (loop == 34) {
						Draw_TextRect("8.2", pos, 1, 1);
					}
					else if (loop == 35) {
						Draw_TextRect("8.3", pos, 1, 4);
					}
					else if (loop == 36) {
						Draw_TextRect("8.4", pos, 1, 1);
					}
					else if (loop == 37) {
						Draw_TextRect("8.5", pos, 1, 1);
					}
				}
				else if (nCol == 1) {
					Rectangle rcDescription = pos;
					rcDescription = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rcDescription);
					if (nColH > 0.65f) {
						rcDescription = PrintCalculateIncrease(0, 0.08f, 0, 0, rcDescription);
					}
					if (loop == 0) {
						Draw_TextBold("BASIC PROTECTION", rcDescription, 0, 1);
					}
					else if (loop == 1) {
						Draw_TextBold("Presence and adequacy of measures to provide basic protection (prevention of contact with live parts) within the installation:", rcDescription, 0, 4);
					}
					else if (loop == 2) {
						Draw_TextRect("Insulation of live parts e.g. conductors completely covered with durable insulating material (416.1)", rcDescription, 0, 1);
					}
					else if (loop == 3) {
						Draw_TextRect("Barriers or enclosures e.g. correct IP rating (416.2)", rcDescription, 0, 1);
					}
					// ADDITIONAL PROTECTION
					if (loop == 4) {
						Draw_TextBold("ADDITIONAL PROTECTION", rcDescription, 0, 1);
					}
					else if (loop == 5) {
						Draw_TextBold("Presence and effectiveness of additional protection methods:", rcDescription, 0, 1);
					}
					else if (loop == 6) {
						Draw_TextRect("RCD(s) not exceeding 30mA operating current (415.1; Part 7), see Item 8.14 of this schedule", rcDescription, 0, 1);
					}
					else if (loop == 7) {
						Draw_TextRect("Supplementary bonding (415.2; Part 7)", rcDescription, 0, 1);
					}
					// OTHER METHODS OF PROTECTION
					if (loop == 8) {
						Draw_TextBold("OTHER METHODS OF PROTECTION", rcDescription, 0, 1);
					}
					else if (loop == 9) {
						Draw_TextBold("Presence and effectiveness of methods which give both basic and fault protection:", rcDescription, 0, 1);
					}
					else if (loop == 10) {
						Draw_TextRect("SELV system, including the source and associated circuits (Section 414)", rcDescription, 0, 1);
					}
					else if (loop == 11) {
						Draw_TextRect("PELV system, including the source and associated circuits (Section 414)", rcDescription, 0, 1);
					}
					else if (loop == 12) {
						Draw_TextRect("Double or reinforced insulation i.e. Class II or equivalent equipment and associated circuits (Section\n412)", rcDescription, 0, 4);
					}
					else if (loop == 13) {
						Draw_TextRect("Electrical separation for one item of equipment e.g. shaver supply unit (Section 413)", rcDescription, 0, 1);
					}
					// CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)
					if (loop == 14) {
						Draw_TextBold("CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)", rcDescription, 0, 1);
					}
					else if (loop == 15) {
						Draw_TextRect("Adequacy of access and working space for items of electrical equipment including switchgear (132.12)", rcDescription, 0, 1);
					}
					else if (loop == 16) {
						Draw_TextRect("Components are suitable according to assembly manufacturer's instructions or literature (536.4.203)", rcDescription, 0, 1);
					}
					else if (loop == 17) {
						Draw_TextRect("Presence of linked main switch(es) (462.1.201)", rcDescription, 0, 1);
					}
					else if (loop == 18) {
						Draw_TextRect("Isolators, for every circuit or group of circuits and all items of equipment (462.2)", rcDescription, 0, 1);
					}
					else if (loop == 19) {
						Draw_TextRect("Suitability of enclosure(s) for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", rcDescription, 0, 1);
					}
					else if (loop == 20) {
						Draw_TextRect("Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.5; 522.8.11)", rcDescription, 0, 1);
					}
					else if (loop == 21) {
						Draw_TextRect("Confirmation that ALL conductor connections are correctly located in terminals and are tight and secure\n(526.1)", rcDescription, 0, 4);
					}
					else if (loop == 22) {
						Draw_TextRect("Avoidance of heating effects where cables enter ferromagnetic enclosures e.g. steel (521.5)", rcDescription, 0, 1);
					}
					else if (loop == 23) {
						Draw_TextRect("Selection of correct type and ratings of circuit protective devices for overcurrent and fault protection\n(411.3.2; 411.4, 411.5, 411.6; Sections 432, 433; 537.3.1.1)", rcDescription, 0, 4);
					}
					else if (loop == 24) {
						Draw_TextBold("Presence of appropriate circuit charts, warning and other notices:", rcDescription, 0, 1);
					}
					else if (loop == 25) {
						Draw_TextRect("Provision of circuit charts/schedules or equivalent forms of information (514.9)", rcDescription, 0, 1);
					}
					else if (loop == 26) {
						Draw_TextRect("Warning notice of method of isolation where live parts not capable of being isolated by a single device\n(514.11)", rcDescription, 0, 4);
					}
					else if (loop == 27) {
						Draw_TextRect("Periodic inspection and testing notice (514.12.1)", rcDescription, 0, 1);
					}
					else if (loop == 28) {
						Draw_TextRect("RCD six-monthly test notice; where required (514.12.2)", rcDescription, 0, 1);
					}
					else if (loop == 29) {
						Draw_TextRect("AFDD six-monthly test notice; where required", rcDescription, 0, 1);
					}
					else if (loop == 30) {
						Draw_TextRect("Warning notice of non-standard (mixed) colours of conductors present (514.14)", rcDescription, 0, 1);
					}
					else if (loop == 31) {
						Draw_TextRect("Presence of labels to indicate the purpose of switchgear and protective devices (514.1.1; 514.8)", rcDescription, 0, 1);
					}
					// CIRCUITS
					if (loop == 32) {
						Draw_TextBold("CIRCUITS", rcDescription, 0, 1);
					}
					else if (loop == 33) {
						Draw_TextRect("Adequacy of conductors for current-carrying capacity with regard to type and nature of the installation (Section 523)", rcDescription, 0, 4);
					}
					else if (loop == 34) {
						Draw_TextRect("Cable installation methods suitable for the location(s) and external influences (Section 522)", rcDescription, 0, 1);
					}
					else if (loop == 35) {
						Draw_TextRect("Segregation/separation of Band I (ELV) and Band II (LV) circuits, and electrical and non-electrical services (528)", rcDescription, 0, 4);
					}
					else if (loop == 36) {
						Draw_TextRect("Cables correctly erected and supported throughout, with protection against abrasion (Sections 521, 522)", rcDescription, 0, 1);
					}
					else if (loop == 37) {
						Draw_TextRect("Provision of fire barriers, sealing arrangements where necessary (527.2)", rcDescription, 0, 1);
					}
				}
				else if (nCol == 2) {
					if (bHeader == false) {
						// The item counter is reset to each section's base on that section's first
						// data row, so positions run 400-401, 500-501, 600-603, 700-716 and
						// 800-804; header rows never advance it. Adding or moving a data row
						// without updating these bases shifts every later outcome onto the wrong
						// item.
						if (loop == 6) {
							nItemNo = 500;
						}
						else if (loop == 10) {
							nItemNo = 600;
						}
						else if (loop == 15) {
							nItemNo = 700;
						}
						else if (loop == 33) {
							nItemNo = 800;
						}
						// The lookup is keyed by the counter as a decimal string, e.g. "700" for
						// row 15. The result and its szOutcome are dereferenced with no null
						// check, so every position in the sequence must exist on the certificate.
						ItemInspection pCurrent = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nItemNo));
						// Colour
						if (m_bPrintInspSchedColoured) {
							// The outcome codes "1" and "4" are drawn as tick marks, and "LIM" and
							// "N/A" as text. Any other value keeps the previously set colour for
							// the fill.
							if (pCurrent.szOutcome.equals("1")) {
								Draw_SetStrokeColor(m_clrInspSchedTick);
								Draw_SetFillColor(m_clrInspSchedTick);
							}
							else if (pCurrent.szOutcome.equals("4")) {
								Draw_SetStrokeColor(m_clrInspSchedC1C2);
								Draw_SetFillColor(m_clrInspSchedC1C2);
							}
							else if (pCurrent.szOutcome.equals("LIM")) {
								Draw_SetStrokeColor(m_clrInspSchedLIM);
								Draw_SetFillColor(m_clrInspSchedLIM);
							}
							else if (pCurrent.szOutcome.equals("N/A")) {
								Draw_SetStrokeColor(m_clrInspSchedNA);
								Draw_SetFillColor(m_clrInspSchedNA);
							}
							// The fill covers the cell borders, so all four edges are redrawn on
							// top of it in the line colour.
							Draw_RectFill(pos);
							Draw_SetStrokeColor(m_clrLineColour);
							// LINE-LEFT
							Draw_Line(pos.getLeft(), pos.getTop(), pos.getLeft(), pos.getTop() - pos.getBottom());
							// LINE-TOP
							Draw_Line(pos.getLeft(), pos.getTop(), pos.getLeft() + pos.getRight(), pos.getTop());
							// LINE-RIGHT
							Draw_Line(pos.getLeft() + pos.getRight(), pos.getTop(), pos.getLeft() + pos.getRight(), pos.getTop() - pos.getBottom());
							// LINE-BOTTOM
							Draw_Line(pos.getLeft(), pos.getTop() - pos.getBottom(), pos.getLeft() + pos.getRight(), pos.getTop() - pos.getBottom());
						}
						if (m_bPrintWarnings3) {
							// Only outcome "4" switches to the warning text colour. The colour is
							// reset at the start of each column, so it does not carry over.
							if(pCurrent.szOutcome.equals("4")) {
								Draw_SetTextColor(m_clrTextWarningColour);
							}
						}
						int nAlign = 1;
						if (nColH > 0.65f) {
							pos = PrintCalculateIncrease(0, 0.08f, 0, 0, pos);
							nAlign = 4;
						}
						// This test is always true inside this branch.
						if (nCol == 2) {
							if (pCurrent.szOutcome.equals("1") || pCurrent.szOutcome.equals("4")) {
								Draw_TickRect(pCurrent.szOutcome,0,pos,1,nAlign);
							}
							else {
								Draw_TextRect(pCurrent.szOutcome, pos, 1, nAlign);
							}
						}
						++nItemNo;
					}
				}
				// Advances by the column's own width even when a header cell drew across two
				// columns. Column 2 is still visited, but it draws nothing extra for header rows.
				fColX += arrColumns[nCol];
			}
			fRow += nColH;
		}
	}
}
