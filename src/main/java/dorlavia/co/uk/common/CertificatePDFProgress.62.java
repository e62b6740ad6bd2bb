package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	public void DrawCert_18_0_ElectricalInstallationCondition_Page6(
			ItemPrintPage pPage) {
		// index 4 is a spare zero-width column used in the stripe width
		float columnwidth[] = { 1.2f, 0, 5.4f, 1.6f, 0 };
		float totalwidth = 0;
		// Index 1 is still 0 here, so this sums only the fixed columns: 1.2 + 5.4 + 1.6 = 8.2 cm.
		for (int i = 0; i < 4; i++) {
			totalwidth += columnwidth[i];
		}
		// The description column takes whatever width is left. Convert the page width minus the
		// margins from points to cm (28.3465 points per cm), subtract the other columns, then keep
		// 0.1 cm spare. For example, 19 cm of usable width gives 19 - 8.2 - 0.1 = 10.7 cm.
		columnwidth[1] = (m_Document.getPageSize().getWidth()
				- (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (totalwidth * 28.346456693f))
				/ 28.346456693f - 0.1f;
		float xPosBase = 0;
		// ////////////////////////////////////////////////
		// //////////////BEGIN COLUMN HEADERS//////////////
		// ////////////////////////////////////////////////

		// //////SET LINE DASH
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			// Economy mode prints dashed black lines in place of the configured line colour.
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

		// DRAW COLUMN HEADERS AND LINES
		float itempos = 1.05f;
		xPosBase = 0.05f;
		for (int i = 0; i < 4; i++) {
			Rectangle loc = PrintCalculateOffset(xPosBase, itempos,
					columnwidth[i], 0.8f);
			if (i == 0)
				Draw_TextRect("Item", loc, 1, 1);
			else if (i == 1)
				Draw_TextRect("Description", loc, 1, 1);
			else if (i == 2)
				Draw_TextRect("Comment", loc, 1, 1);
			else if (i == 3)
				Draw_TextRect("Outcome", loc, 1, 1);
			// With the triangle option, the item header's top-left corner is cut by a diagonal
			// across the first 0.4 cm. The plain left edge and top line are drawn only in the else
			// branch.
			if (i == 0 && m_bPrintTriangleLeft) {
				// offset left
				loc = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, loc);
				// draw triangle
				Draw_Line(loc.getLeft(), loc.getTop(),
						loc.getLeft() + loc.getRight(), loc.getTop());
				// first left hand side
				loc = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, loc);
				Draw_Line(loc.getLeft(), loc.getTop(), loc.getLeft(),
						loc.getTop() - loc.getBottom());
				// restore 0 value and print bottom
				loc = PrintCalculateOffset(xPosBase, itempos, 0.4f, 0.4f);
				Draw_Line(loc.getLeft(), loc.getTop() - loc.getBottom(),
						loc.getLeft() + loc.getRight(), loc.getTop());
			} else {
				Draw_Line(loc.getLeft(), loc.getTop(), loc.getLeft(),
						loc.getTop() - loc.getBottom());
				Draw_Line(loc.getLeft(), loc.getTop(),
						loc.getLeft() + loc.getRight(), loc.getTop());
				// Only the last header cell draws a right edge. The other cells are closed by the
				// left edge of the next one.
				if (i == 3) {
					Draw_Line(loc.getLeft() + loc.getRight(), loc.getTop(),
							loc.getLeft() + loc.getRight(),
							loc.getTop() - loc.getBottom());
				}
			}
			// Positions accumulate in cm from a 0.05 cm inset, so any width change shifts every
			// column to its right.
			xPosBase += columnwidth[i];
		}

		// ////////////////////////////////////////////////
		// //////////////END COLUMN HEADERS//////////////
		// ////////////////////////////////////////////////

		// ////////////////////////////////////////////////
		// //////////////BEGIN ROWS//////////////
		// ////////////////////////////////////////////////

		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		float fItemHeight = 0;
		// This is the position key for the first inspection lookup. It advances only on inspection
		// rows, so heading rows 2, 15 and 26 use no number. Rows 0-14 read 612-625, rows 16-25
		// read 700-709, and rows 27-28 read 710-711.
		int inspRow = 612;
		// Rows start directly below the headers: 1.05 + 0.8 header height.
		itempos = 1.85f;
		for (int i = 0; i < 29; i++) {
			boolean smallItem = false;
			boolean bigItem = false;
			boolean tallItem = false;
			int itemSpanCount = 0;
			// Row 26 also appears in the small-item list, but this branch is tested first and
			// wins. Heading rows therefore never get a shaded box or an inspection lookup.
			if (i == 2 || i == 15 || i == 26) {
				bigItem = true;
				// heading rows: description spans the comment and outcome columns
				itemSpanCount = 2;
			} else if (i == 0 || i == 3 || i == 5 || i == 10 || i == 12
					|| i == 19 || i == 20 || i == 21 || i == 22 || i == 24
					|| i == 25 || i == 26 || i == 27)
				smallItem = true;
			else if (i == 4 || i == 28 || i == 11) {
				tallItem = true;
			}
			if (bigItem) {
				// 0.6f for non inspection-recording rows not separated by lines
				fItemHeight = 0.6f;
				// Headings with long text need the taller height. The "FINAL CIRCUITS" heading
				// keeps 0.6.
				if (i == 2 || i == 26)
					fItemHeight = 0.9f;

			} else if (tallItem) {
				fItemHeight = 1.25f;
			} else if (smallItem) {
				fItemHeight = 0.9f;
			} else {
				fItemHeight = 0.62f;
			}
			// Draw box for lines in inspection-recording rows
			if (itemSpanCount == 0) {
				// This shades the comment and outcome columns only. Columnwidth[4] adds nothing,
				// and the item and description columns stay unshaded.
				Rectangle loc = PrintCalculateOffset(0.05f + columnwidth[0]
						+ columnwidth[1],
						itempos
						, columnwidth[2] + columnwidth[3] + columnwidth[4],
						fItemHeight);
				// The line width is zeroed so the shaded box adds no border width over the grid
				// lines drawn next.
				Draw_SetLineWidth(0.0f);
				// Striping alternates on the row index, heading rows included, so the colours do
				// not strictly alternate between visible inspection rows.
				if (m_bPrintStriped && i % 2 != 0) {
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
				} else {
					Draw_SetStrokeColor(m_clrStiped1Colour);
					Draw_SetFillColor(m_clrStiped1Colour);
				}
				Draw_RectFill(loc);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}

			// ////////////////////////////////////////////////
			// //////////////BEGIN COLUMNS//////////////
			// ////////////////////////////////////////////////

			xPosBase = 0.05f;
			for (int k = 0; k < 4; k++) {// 4 columns
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
				Draw_SetTextColor(m_clrTextColour);
				Rectangle loc;

				// On heading rows the description box widens over columns 2 and 3. The loop still
				// visits those columns, so their own top lines retrace the same edge.
				if (itemSpanCount > 0 && k == 1) {
					// THIS IS THE SPANNING COLUMN, FORCE IT TO TAKE UP THE
					// SPACE OF THE COLUMNS AFTER IT
					loc = PrintCalculateOffset(xPosBase, itempos,
							columnwidth[1] + columnwidth[2] + columnwidth[3],
							fItemHeight);
				} else {
					loc = PrintCalculateOffset(xPosBase, itempos,
							columnwidth[k], fItemHeight);
				}
				// Only the first column draws a left edge. Each later column relies on the right
				// edge of the one before it.
				if (k == 0) {
					Draw_Line(loc.getLeft(), loc.getTop(), loc.getLeft(),
							loc.getTop() - loc.getBottom());
				}
				Draw_Line(loc.getLeft(), loc.getTop(),
						loc.getLeft() + loc.getRight(), loc.getTop());
				// On a spanning row, the right edge of column 2 would cut through the heading
				// text, so it is left out. Column 3's right edge still closes the outer border.
				if (itemSpanCount == 0 || k != 2) {
					Draw_Line(loc.getLeft() + loc.getRight(), loc.getTop(),
							loc.getLeft() + loc.getRight(), loc.getTop()
									- loc.getBottom());
				}
				// Only the last row gets a bottom line. Every other row is closed by the next
				// row's top line.
				if (i == 28) {
					Draw_Line(loc.getLeft(), loc.getTop() - loc.getBottom(),
							loc.getLeft() + loc.getRight(), loc.getTop()
									- loc.getBottom());
				}
				if (k == 0) { // ITEM COLUMN
					// if it is the large heading rows, change the offset so no
					// overlapping with inspections
					if (fItemHeight > 0.65f)
						loc = PrintCalculateIncrease(0, 0.08f, 0, 0, loc);
					if (i == 0)
						Draw_TextRect("6.13", loc, 1, 4);
					else if (i == 1)
						Draw_TextRect("6.14", loc, 1, 1);
					else if (i == 2)
						Draw_TextBold("6.15", loc, 1, 4);
					else if (i == 3)
						Draw_TextRect("6.15.1", loc, 1, 4);
					else if (i == 4)
						Draw_TextRect("6.15.2", loc, 1, 4);
					else if (i == 5)
						Draw_TextRect("6.16", loc, 1, 4);
					else if (i == 6)
						Draw_TextRect("6.17", loc, 1, 1);
					else if (i == 7)
						Draw_TextRect("6.18", loc, 1, 1);
					else if (i == 8)
						Draw_TextRect("6.19", loc, 1, 1);
					else if (i == 9)
						Draw_TextRect("6.20", loc, 1, 1);
					else if (i == 10)
						Draw_TextRect("6.21", loc, 1, 4);
					else if (i == 11)
						Draw_TextRect("6.22", loc, 1, 4);
					else if (i == 12)
						Draw_TextRect("6.23", loc, 1, 4);
					else if (i == 13)
						Draw_TextRect("6.24", loc, 1, 1);
					else if (i == 14)
						Draw_TextRect("6.25", loc, 1, 1);
					else if (i == 15)
						Draw_TextBold("7.0", loc, 1, 1);
					else if (i == 16)
						Draw_TextRect("7.1", loc, 1, 1);
					else if (i == 17)
						Draw_TextRect("7.2", loc, 1, 1);
					else if (i == 18)
						Draw_TextRect("7.3", loc, 1, 1);
					else if (i == 19)
						Draw_TextRect("7.4", loc, 1, 4);
					else if (i == 20)
						Draw_TextRect("7.5", loc, 1, 4);
					else if (i == 21)
						Draw_TextRect("7.6", loc, 1, 4);
					else if (i == 22)
						Draw_TextRect("7.7", loc, 1, 4);
					else if (i == 23)
						Draw_TextRect("7.8", loc, 1, 1);
					else if (i == 24)
						Draw_TextRect("7.9", loc, 1, 4);
					else if (i == 25)
						Draw_TextRect("7.10", loc, 1, 4);
					else if (i == 26)
						Draw_TextBold("7.11", loc, 1, 4);
					else if (i == 27)
						Draw_TextRect("7.11.1", loc, 1, 4);
					else if (i == 28)
						Draw_TextRect("7.11.2", loc, 1, 4);
				} else if (k == 1) {// DESCRIPTION
					// Description text is inset 0.1 cm from the left and narrowed by 0.1 cm to
					// stay clear of the cell borders.
					Rectangle loc2 = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, loc);
					// if it is the large heading rows, change the offset so no
					// overlapping with inspections
					if (fItemHeight > 0.65f)
						loc2 = PrintCalculateIncrease(0, 0.08f, 0, 0, loc2);
					if (i == 0)
						Draw_TextRect("Cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)"
								, loc2, 0, 4);
					else if (i == 1)
						Draw_TextRect("Where exposed to direct sunlight, cable of a suitable type (522.11.1)", loc2, 0, 1);
					else if (i == 2)
						Draw_TextBold("Cables concealed under floors, above ceilings, in walls/partitions less than 50mm from a surface, and in partitions containing metal parts:"
								, loc2, 0, 4);
					else if (i == 3)
						Draw_TextRect("Installed in prescribed zones (see Section 4. Extent and limitations) (522.6.202) or"
								, loc2, 0, 4);
					else if (i == 4)
						Draw_TextRect("Incorporating earthed armour or sheath, or run within earthed wiring system, or otherwise protected against mechanical damage by nails, screws and the like (see Section 4. Extent and limitations) (522.6.204)"
								, loc2, 0, 4);
					else if (i == 5)
						Draw_TextRect("Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)"
								, loc2, 0, 4);
					else if (i == 6)
						Draw_TextRect("Band II cables segregated/separated from Band I cables (528.1)"
								, loc2, 0, 1);
					else if (i == 7)
						Draw_TextRect("Cables segregated/separated from non-electrical services (528.3)"
								, loc2, 0, 1);
					else if (i == 8)
						Draw_TextRect("Condition of circuit accessories (651.2)"
								, loc2, 0, 1);
					else if (i == 9)
						Draw_TextRect("Suitability of circuit accessories for external influences (512.2)"
								, loc2, 0, 1);
					else if (i == 10)
						Draw_TextRect("Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.3)"
								, loc2, 0, 4);
					else if (i == 11)
						Draw_TextRect("Adequacy of connections, including cpcs, within accessories and to fixed and stationary equipment – identify/record numbers and locations of items inspected (Section 526)"
								, loc2, 0, 4);
					else if (i == 12)
						Draw_TextRect("Presence, operation and correct location of appropriate devices for isolation and switching (Chapter 46; Section 537)"
								, loc2, 0, 4);
					else if (i == 13)
						Draw_TextRect("General condition of wiring systems (651.2)"
								, loc2, 0, 1);
					else if (i == 14)
						Draw_TextRect("Temperature rating of cable insulation (522.1.1; Table 52.1)"
								, loc2, 0, 1);
					else if (i == 15) {
						Draw_TextBold("FINAL CIRCUITS", loc2, 0, 1);
					} else if (i == 16)
						Draw_TextRect("Identification of conductors (514.3.1)"
								, loc2, 0, 1);
					else if (i == 17) {
						Draw_TextRect("Cables correctly supported throughout their run (521.10.202; 522.8.5)"
								, loc2, 0, 1);
					} else if (i == 18)
						Draw_TextRect("Condition of insulation of live parts (416.1)"
								, loc2, 0, 1);
					else if (i == 19) {
						Draw_TextRect("Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)"
								, loc2, 0, 4);
					} else if (i == 20) {
						Draw_TextRect("Suitability of containment systems for continued use (including flexible conduit) (Section 522)"
								, loc2, 0, 4);
					} else if (i == 21)
						Draw_TextRect("Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)"
								, loc2, 0, 4);
					else if (i == 22) {
						Draw_TextRect("Adequacy of protective devices: type and rated current for fault protection (411.3)"
								, loc2, 0, 4);
					} else if (i == 23) {
						Draw_TextRect("Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)"
								, loc2, 0, 1);
					} else if (i == 24)
						Draw_TextRect("Co-ordination between conductors and overload protective devices (433.1; 533.2.1)"
								, loc2, 0, 4);
					else if (i == 25)
						Draw_TextRect("Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)"
								, loc2, 0, 4);
					else if (i == 26)
						Draw_TextBold("Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201; 522.6.202; 522.6.203; 522.6.204):"
								, loc2, 0, 4);
					else if (i == 27)
						Draw_TextRect("Installed in prescribed zones (see Section 4. Extent and limitations) (522.6.202)"
								, loc2, 0, 4);
					else if (i == 28)
						Draw_TextRect("Incorporating earthed armour or sheath, or run within earthed wiring system, or otherwise protected against mechanical damage by nails, screws and the like (see Section 4. Extent and limitations) (522.6.201; 522.6.204)"
								, loc2, 0, 4);
				} else {// COMMENTS OR OUTCOME
					if (itemSpanCount == 0) {
						// Row 16 starts the final-circuit items at their own key range, not the
						// one that follows 625.
						if (i == 16)
							inspRow = 700;
						// The lookup runs for both the comment and the outcome column with the
						// same key. This only holds because inspRow is incremented after the
						// outcome column, so that increment must stay last.
						ItemInspection inspection = m_XmlCert
								.CertificateGetInspectionByPos(String
										.valueOf(inspRow));

						// print outcome colours
						if (k == 3) {
							if (m_bPrintInspSchedColoured) {
								// A "1" outcome means a tick. The check must see the raw value,
								// before it is turned into "Pass" further down.
								if (inspection.szOutcome.equals("1")) {
									Draw_SetStrokeColor(m_clrInspSchedTick);
									Draw_SetFillColor(m_clrInspSchedTick);
								} else if (inspection.szOutcome.equals("N/A")) {
									Draw_SetStrokeColor(m_clrInspSchedNA);
									Draw_SetFillColor(m_clrInspSchedNA);
								} else if (inspection.szOutcome.equals("C1")
										|| inspection.szOutcome.equals("C2")) {
									Draw_SetStrokeColor(m_clrInspSchedC1C2);
									Draw_SetFillColor(m_clrInspSchedC1C2);
								} else if (inspection.szOutcome.equals("C3")) {
									Draw_SetStrokeColor(m_clrInspSchedC3);
									Draw_SetFillColor(m_clrInspSchedC3);
								} else if (inspection.szOutcome.equals("FI")) {
									Draw_SetStrokeColor(m_clrInspSchedFI);
									Draw_SetFillColor(m_clrInspSchedFI);
								} else if (inspection.szOutcome.equals("LIM")) {
									Draw_SetStrokeColor(m_clrInspSchedLIM);
									Draw_SetFillColor(m_clrInspSchedLIM);
								} else if (inspection.szOutcome.equals("N/V")) {
									Draw_SetStrokeColor(m_clrInspSchedNV);
									Draw_SetFillColor(m_clrInspSchedNV);
								}
								// The fill paints over the cell borders, so all four edges are
								// redrawn afterwards in the line colour.
								Draw_RectFill(loc);
								Draw_SetStrokeColor(m_clrLineColour);
								Draw_Line(loc.getLeft(), loc.getTop(),
										loc.getLeft(),
										loc.getTop() - loc.getBottom());
								Draw_Line(loc.getLeft(), loc.getTop(),
										loc.getLeft() + loc.getRight(),
										loc.getTop());
								Draw_Line(loc.getLeft() + loc.getRight(),
										loc.getTop(), loc.getLeft()
												+ loc.getRight(), loc.getTop()
												- loc.getBottom());
								Draw_Line(loc.getLeft(), loc.getTop()
										- loc.getBottom(),
										loc.getLeft() + loc.getRight(),
										loc.getTop() - loc.getBottom());
							}
						}
						// set warning colour
						if (m_bPrintWarnings3
								&& inspection.szOutcome.equals("C1"))
							Draw_SetTextColor(m_clrTextWarningColour);
						// For inspection-recording rows which require a larger
						// cell height than standard (0.62f), offset by 0.08f so
						// cell text is not being printed on top of the
						// horizontal lines
						int multiLine = 1;
						// Taller cells also allow up to 4 lines of text. Standard rows keep a
						// single line.
						if (fItemHeight > 0.65f) {
							loc = PrintCalculateIncrease(0, 0.08f, 0, 0, loc);
							multiLine = 4;
						}
						if (k == 2) {
							// Comments get the same 0.1 cm inset as the description and may wrap
							// across several lines.
							Rectangle loc2 = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, loc);
							Draw_TextMultiLine(inspection.szComment, loc2,
									0, multiLine);
						} else if (k == 3) {
							// This rewrites the outcome on the inspection object itself. It has to
							// come after the colour choice above, which still tests for "1".
							if (inspection.szOutcome.equals("1")) {
								inspection.szOutcome = "Pass";
							}
							Draw_TextRect(inspection.szOutcome,
									loc, 1, multiLine);
						}
						if (k == 3) {
							// Advance once per row, after both data columns have read the same
							// inspection.
							inspRow++;
						}
					}
				}
				xPosBase += columnwidth[k];

			}
			// Rows stack downward by their own heights, so changing one height moves every row
			// below it.
			itempos += fItemHeight;

			// ////////////////////////////////////////////////
			// //////////////END COLUMNS//////////////
			// ////////////////////////////////////////////////
		}
		// ////////////////////////////////////////////////
		// //////////////END ROWS//////////////
		// ////////////////////////////////////////////////
		DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(0.05f,
				26.15f, pPage);
	}

	Document m_Document;
	Rectangle m_rcMargins;
	int m_nPrintMode;
	float m_fFontSizeBack;
	String m_szFontBack;
	ItemCertInfo m_XmlCert = null;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrTextWarningColour;
	CMYKColor m_clrInspSchedTick;
	CMYKColor m_clrInspSchedFI;
	CMYKColor m_clrInspSchedNA;
	CMYKColor m_clrInspSchedNV;
	CMYKColor m_clrInspSchedLIM;
	CMYKColor m_clrInspSchedC1C2;
	CMYKColor m_clrInspSchedC3;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	boolean m_bPrintInspSchedColoured;
	boolean m_bPrintWarnings3;
	boolean m_bPrintStriped;
	boolean m_bPrintTriangleLeft;
	public static int PRINT_MODE_ECONOMY = 2;

}
