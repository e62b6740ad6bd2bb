package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	public static int PRINT_MODE_ECONOMY = 2;

	int m_nPrintMode;
	boolean m_bPrintStriped;
	boolean m_bPrintTriangleLeft;
	boolean m_bPrintWarnings3;

	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;

    String m_szFontBack;
    float m_fFontSizeBack;

	ItemCertInfo m_XmlCert = null;

	Document m_Document;
	Rectangle m_rcMargins;

	/**
	 * Draws two tables: items 8.14 to 11.2 with their outcomes, then the test items 12.1 to 12.12.
	 * Every outcome is looked up by position in m_XmlCert, so it must be set before this is
	 * called.
	 */
	public void DrawCert_17_3_DomElectricalInstallation_Page4(ItemPrintPage pagePrintSettings) {
		Rectangle rcTemp = null;

		float fTemp = 0;

		// Widths are in cm. Only indices 0 to 2 are set; index 3 stays 0, so adding it to a span
		// changes nothing.
		float fColWidth[] = new float[20];
		fColWidth[0] = 1.2f; // Item
		fColWidth[1] = 0;
		fColWidth[2] = 1.5f; // Outcome

		// Calculate the remaining space
		for (int i = 0; i < 3; i++) {
			fTemp += fColWidth[i];
		}
		// Column 1 takes whatever width is left. 28.346457 is points per centimetre (72 / 2.54),
		// so the page width less margins is turned into cm. For example, 19 cm of usable width
		// gives 19 - (1.2 + 0 + 1.5) - 0.1 = 16.2 cm. The 0.1 cm keeps the right edge inside the
		// margin.
		fTemp = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())
				- fTemp * 28.346457f) / 28.346457f) - 0.1f;
		fColWidth[1] = fTemp;

		float fRowHeight = 0.5f;

		// Draw Top Line Headers+ Drawing characters
		float posLeft = 0.05f;
		float posTop = 1.55f;
		float posTopNL = 0.0f;
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
		for (int nCol = 0; nCol < 3; nCol++) {
			// Across this method, rectangles from PrintCalculateOffset are read as left/top plus
			// width (getRight) and height (getBottom), so every edge is drawn as left+right and
			// top-bottom.
			rcTemp = PrintCalculateOffset(posLeft, posTop + posTopNL, fColWidth[nCol], fRowHeight);
			if (nCol == 0) {
				Draw_TextRect("Item", rcTemp, 1, 1);
			} else if (nCol == 1) {
				Draw_TextRect("Description", rcTemp, 1, 1);
			} else if (nCol == 2) {
				Draw_TextRect("Outcome", rcTemp, 1, 1);
			}
			// With the triangle option, the Item header's top edge starts 0.4 cm in and its left
			// edge starts 0.4 cm down. A diagonal line then closes the cut-off corner.
			if ((nCol == 0) && (m_bPrintTriangleLeft)) {
				Rectangle rcTri0 = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rcTemp);
				Draw_Line(rcTri0.getLeft(), rcTri0.getTop(), rcTri0.getLeft() + rcTri0.getRight(), rcTri0.getTop());

				Rectangle rcTri1 = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcTri0);
				Draw_Line(rcTri1.getLeft(), rcTri1.getTop(), rcTri1.getLeft(), rcTri1.getTop() - rcTri1.getBottom());

				Rectangle rcTri2 = PrintCalculateOffset(posLeft, posTop, 0.4f, 0.4f);
				Draw_Line(rcTri2.getLeft(), (rcTri2.getTop() - rcTri2.getBottom()), rcTri2.getLeft() + rcTri2.getRight(),
						rcTri2.getTop());
			} else {
				Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft(), rcTemp.getTop() - rcTemp.getBottom());
				Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop());
				// Only the last column draws a right edge; each other column's right edge is the
				// next column's left edge.
				if (nCol == 2) {
					Draw_Line(rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(),
							rcTemp.getTop() - rcTemp.getBottom());
				}
			}
			posLeft += fColWidth[nCol];

		}

		// ACTUAL TABLE
		// ------------------------------------------------------------------
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		boolean bSpan = false;
		// The header starts at 1.55 and is 0.5 high, so the table starts at 2.05. Rows add 24 x
		// 0.58 + 2 x 0.76 + 0.75 = 16.19, so the table ends at 18.24, before the second header at
		// 18.90.
		posTop = 2.05f;
		posTopNL = 0.0f;
		// Outcome positions are counted, not stored per row. Rows 1-4 read 813-816 and rows 6-9
		// read 817-820. Rows 11, 16 and 25 restart the count at 900, 1000 and 1100, so rows 11-14
		// read 900-903, rows 16-23 read 1000-1007, and rows 25-26 read 1100-1101. Adding or
		// removing a non-span row shifts every later position in its group.
		int nInspectionPos = 813;

		for (int nRow = 0; nRow < 27; nRow++) {

			bSpan = false;
			fRowHeight=0.58f;
			// Section heading rows set bSpan. Their description covers the Description and Outcome
			// columns, and they get no outcome and no background fill.
			if ((nRow == 0) || (nRow == 5) || (nRow == 10) || (nRow == 15)) {
				bSpan = true;
				fRowHeight=0.58f;
			} else if ((nRow == 24)) {
				bSpan = true;
				fRowHeight =0.75f;
			} else if((nRow == 12) || (nRow == 16)){
				fRowHeight=0.76f;
			}
			else {
				bSpan = false;
			}

			if (!bSpan) {

				// Rows 25 and 26 fill the Description and Outcome columns together, because their
				// description text comes from the certificate.
				if ((nRow == 25) || (nRow == 26)) {
					rcTemp = PrintCalculateOffset(0.05f + fColWidth[0], posTop + posTopNL,
							fColWidth[1] + fColWidth[2] + fColWidth[3], fRowHeight);
				} else {
					rcTemp = PrintCalculateOffset(0.05f + fColWidth[0] + fColWidth[1], posTop + posTopNL,
							fColWidth[2], fRowHeight);
				}
				// The fill is drawn with the stripe colour as the stroke. Line width and stroke
				// colour must be restored afterwards, or the grid lines would be drawn in the
				// stripe colour.
				Draw_SetLineWidth(0.0f);
				// Only odd rows get the second colour. With striping off, every row uses the first
				// colour.
				if (m_bPrintStriped && ((nRow % 2) != 0)) {
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
				} else {
					Draw_SetStrokeColor(m_clrStiped1Colour);
					Draw_SetFillColor(m_clrStiped1Colour);
				}
				Draw_RectFill(rcTemp);

				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);

			}

			posLeft = 0.05f;
			int nCol = 0;
			int nCol_Loops = 3;


			for (nCol = 0; nCol < nCol_Loops; nCol++) {
				// Font and text colour are reset for every cell, so a bold heading or the warning
				// colour applies to one cell only.
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
				Draw_SetTextColor(m_clrTextColour);

				// A span row's description rectangle is the width of columns 1 and 2. posLeft
				// still advances by column 1 only, so the outline for column 2 lands in its usual
				// place.
				if ((bSpan) && (nCol == 1)) {
					rcTemp = PrintCalculateOffset(posLeft, posTop + posTopNL, fColWidth[1] + fColWidth[2], fRowHeight);
				} else {
					rcTemp = PrintCalculateOffset(posLeft, posTop + posTopNL, fColWidth[nCol], fRowHeight);
				}
				if (nCol == 0) {
					Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft(), rcTemp.getTop() - rcTemp.getBottom()); // LeftVert
				}
				Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop()); // Top
																														// Across
				if ((!bSpan) || (nCol != 1)) {
					Draw_Line(rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(),
							(rcTemp.getTop() - rcTemp.getBottom())); // Right
																		// Vert
				}

				// Only the last row draws a bottom edge; every other row's bottom is the next
				// row's top.
				if (nRow == 26) {
					Draw_Line(rcTemp.getLeft(), (rcTemp.getTop() - rcTemp.getBottom()), rcTemp.getLeft() + rcTemp.getRight(),
							(rcTemp.getTop() - rcTemp.getBottom()));
				}

				if (nCol == 0) {
					if (nRow == 0) {
						Draw_TextRect("8.14", rcTemp, 1, 1);
					} else if (nRow == 1) {
						Draw_TextRect("8.14.1", rcTemp, 1, 1);
					} else if (nRow == 2) {
						Draw_TextRect("8.14.2", rcTemp, 1, 1);
					} else if (nRow == 3) {
						Draw_TextRect("8.14.3", rcTemp, 1, 1);
					} else if (nRow == 4) {
						Draw_TextRect("8.14.4", rcTemp, 1, 1);
					} else if (nRow == 5) {
						Draw_TextRect("8.15", rcTemp, 1, 1);
					} else if (nRow == 6) {
						Draw_TextRect("8.15.1", rcTemp, 1, 1);
					} else if (nRow == 7) {
						Draw_TextRect("8.15.2", rcTemp, 1, 1);
					} else if (nRow == 8) {
						Draw_TextRect("8.15.3", rcTemp, 1, 1);
					} else if (nRow == 9) {
						Draw_TextRect("8.15.4", rcTemp, 1, 1);
					} else if (nRow == 10) {
						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
						Draw_TextRect("9.0", rcTemp, 1, 1);
					} else if (nRow == 11) {
						Draw_TextRect("9.1", rcTemp, 1, 1);
					} else if (nRow == 12) {
						Draw_TextRect("9.2", rcTemp, 1, 1);
					} else if (nRow == 13) {
						Draw_TextRect("9.3", rcTemp, 1, 1);
					} else if (nRow == 14) {
						Draw_TextRect("9.4", rcTemp, 1, 1);
					} else if (nRow == 15) {
						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
						Draw_TextRect("10.0", rcTemp, 1, 1);
					} else if (nRow == 16) {
						Draw_TextRect("10.1", rcTemp, 1, 1);
					} else if (nRow == 17) {
						Draw_TextRect("10.2", rcTemp, 1, 1);
					} else if (nRow == 18) {
						Draw_TextRect("10.3", rcTemp, 1, 1);
					} else if (nRow == 19) {
						Draw_TextRect("10.4", rcTemp, 1, 1);
					} else if (nRow == 20) {
						Draw_TextRect("10.5", rcTemp, 1, 1);
					} else if (nRow == 21) {
						Draw_TextRect("10.6", rcTemp, 1, 1);
					} else if (nRow == 22) {
						Draw_TextRect("10.7", rcTemp, 1, 1);
					} else if (nRow == 23) {
						Draw_TextRect("10.8", rcTemp, 1, 1);
					} else if (nRow == 24) {
						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
						Draw_TextRect("11.0", rcTemp, 1, 4);
					} else if (nRow == 25) {
						Draw_TextRect("11.1", rcTemp, 1, 1);
					} else if (nRow == 26) {
						Draw_TextRect("11.2", rcTemp, 1, 1);
					}
				} else if (nCol == 1) {
					// Text is inset 0.1 cm on the left and the right-hand value is reduced by 0.1.
					rcTemp = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcTemp);
					if (nRow == 0) {
						Draw_TextRect("Provision of additional protection by RCD not exceeding 30mA:", rcTemp, 0, 1);
					} else if (nRow == 1) {
						Draw_TextRect("Socket-outlets rated at 20 A or less unless exempt (411.3.3)", rcTemp, 0, 1);
					} else if (nRow == 2) {
						Draw_TextRect(
								"Mobile equipment with a current rating not exceeding 32 A for use outdoors (411.3.3)",
								rcTemp, 0, 1);
					} else if (nRow == 3) {
						Draw_TextRect("Cables concealed in walls at a depth of less than 50 mm (522.6.202, .203)", rcTemp,
								0, 1);
					} else if (nRow == 4) {
						Draw_TextRect(
								"Cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; 522.6.203)",
								rcTemp, 0, 1);
					} else if (nRow == 5) {
						Draw_TextRect(
								"Presence of appropriate devices for isolation and switching correctly located including:",
								rcTemp, 0, 1);
					} else if (nRow == 6) {
						Draw_TextRect("Means of switching off for mechanical maintenance (537.3)", rcTemp, 0, 1);
					} else if (nRow == 7) {
						Draw_TextRect("Emergency switches (537.4)", rcTemp, 0, 1);
					} else if (nRow == 8) {
						Draw_TextRect(
								"Functional switches, for control of parts of the installation and current-using equipment (537.5)",
								rcTemp, 0, 1);
					} else if (nRow == 9) {
						Draw_TextRect("Firefighter's switches (537.6)", rcTemp, 0, 1);
					} else if (nRow == 10) {
						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
						Draw_TextRect("CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)", rcTemp, 0, 1);
					} else if (nRow == 11) {
						Draw_TextRect(
								"Equipment not damaged, securely fixed and suitable for external influences (134.1.1; 416.2; 512.2)",
								rcTemp, 0, 1);
					} else if (nRow == 12) {
						Draw_TextRect(
								"Provision of overload and/or undervoltage protection e.g. for rotating machines, if required (Sections\n445, 552)",
								rcTemp, 0, 1);
					} else if (nRow == 13) {
						Draw_TextRect("Installed to minimise the build-up of heat and restrict the spread of fire (421.1.4; 559.4.1)",
								rcTemp, 0, 1);
					} else if (nRow == 14) {
						Draw_TextRect("Adequacy of working space. Accessibility to equipment (132.12; 513.1)", rcTemp, 0, 1);
					} else if (nRow == 15) {
						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
						Draw_TextRect("LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)", rcTemp, 0, 1);
					} else if (nRow == 16) {
						Draw_TextRect("30 mA RCD protection for all LV circuits, equipment suitable for the zones, supplementary bonding (where required) etc.", rcTemp, 0, 1);
					} else if (nRow == 17) {
						Draw_TextRect("Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)",
								rcTemp, 0, 1);
					} else if (nRow == 18) {
						Draw_TextRect("Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", rcTemp, 0, 1);
					} else if (nRow == 19) {
						Draw_TextRect(
								"Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)",
								rcTemp, 0, 1);
					} else if (nRow == 20) {
						Draw_TextRect("Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from Zone 1 (701.512.3)",
								rcTemp, 0, 1);
					} else if (nRow == 21) {
						Draw_TextRect(
								"Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)",
								rcTemp, 0, 1);
					} else if (nRow == 22) {
						Draw_TextRect(
								"Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", rcTemp, 0,
								1);
					} else if (nRow == 23) {
						Draw_TextRect("Suitability of current-using equipment for particular position within the location (701.55)",
								rcTemp, 0, 1);
					} else if (nRow == 24) {
						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
						Draw_TextRect("OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", rcTemp, 0, 4);

						// The heading and the note share row 24. The note is drawn 0.35 cm lower
						// in the regular font.
						rcTemp = PrintCalculateIncrease(0.0f, 0.35f, 0.0f, 0.0f, rcTemp);
						Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
						Draw_TextRect(
								"List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)",
								rcTemp, 0, 4);
					} else if (nRow == 25) {
						Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1100").szItem, rcTemp, 0, 1);
					} else if (nRow == 26) {
						Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos("1101").szItem, rcTemp, 0, 1);
					}
				} else if (!bSpan) {

					if (nRow == 11) {
						nInspectionPos = 900;
					} else if (nRow == 16) {
						nInspectionPos = 1000;
					} else if (nRow == 25) {
						nInspectionPos = 1100;
					}

					ItemInspection inspection = null;
					// The result is dereferenced straight away, so every position in the count
					// must return an inspection.
					inspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspectionPos));

					// With warnings on, outcome "4" is drawn in the warning colour.
					if ((m_bPrintWarnings3) && (inspection.szOutcome.equals("4"))) {
						Draw_SetTextColor(m_clrTextWarningColour);
					}

					if (nCol == 2) {
						// Outcomes "1" and "4" are drawn as tick symbols; any other value is
						// printed as text.
						if ((inspection.szOutcome.equals("1")) || (inspection.szOutcome.equals("4"))) {
							Draw_TickRect(inspection.szOutcome, 0, rcTemp, 1, 1);
						} else {
							Draw_TextRect(inspection.szOutcome, rcTemp, 1, 1);
						}
					}

					// The count advances once per non-span row, after its Outcome cell.
					if (nCol == 2) {
						nInspectionPos++;
					}

				}

				posLeft += fColWidth[nCol];
			}

			posTopNL += fRowHeight;
		}

		// Draw second headers
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

		posLeft = 0.05f;
		// This sits 0.66 cm below the end of the first table, at 18.24.
		posTop = 18.90f;
		posTopNL = 0.0f;
		for (int nCol = 0; nCol < 3; nCol++) {

			rcTemp = PrintCalculateOffset(posLeft, posTop + posTopNL, fColWidth[nCol], 0.50f);

			if (nCol == 0) {
				Draw_TextRect("Item", rcTemp, 1, 1);
			} else if (nCol == 1) {
				Draw_TextRect("Description", rcTemp, 1, 1);
			} else if (nCol == 2) {
				Draw_TextRect("Outcome", rcTemp, 1, 1);
			}

			if ((nCol == 0) && (m_bPrintTriangleLeft)) {
				Rectangle rcTri0 = PrintCalculateIncrease(0.4f, 0.0f, 0.0f, 0.0f, rcTemp);
				Draw_Line(rcTri0.getLeft(), rcTri0.getTop(), rcTri0.getLeft() + rcTri0.getRight(), rcTri0.getTop());

				Rectangle rcTri1 = PrintCalculateIncrease(-0.4f, 0.4f, 0.0f, 0.0f, rcTri0);
				Draw_Line(rcTri1.getLeft(), rcTri1.getTop(), rcTri1.getLeft(), rcTri1.getTop() - rcTri1.getBottom());

				Rectangle rcTri2 = PrintCalculateOffset(posLeft, posTop, 0.4f, 0.4f);
				Draw_Line(rcTri2.getLeft(), (rcTri2.getTop() - rcTri2.getBottom()), rcTri2.getLeft() + rcTri2.getRight(),
						rcTri2.getTop());
			} else {
				Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft(), rcTemp.getTop() - rcTemp.getBottom());
				Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop());
				if (nCol == 2) {
					Draw_Line(rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(),
							rcTemp.getTop() - rcTemp.getBottom());
				}
			}

			posLeft += fColWidth[nCol];
		}

		// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------

		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		fRowHeight = 0.55f;
		// The second header at 18.90 is 0.5 high. Twelve rows of 0.55 then end at 26.0 cm.
		posTop = 19.4f;
		posTopNL = 0.0f;

		// Rows 12.1 to 12.12 read positions 1200 to 1211 in order.
		nInspectionPos = 1200;

		for (int nRow = 0; nRow < 12; nRow++) {

			rcTemp = PrintCalculateOffset(0.05f + fColWidth[0] + fColWidth[1], posTop + posTopNL, fColWidth[2],
					fRowHeight);

			Draw_SetLineWidth(0.0f);
			if (m_bPrintStriped && ((nRow % 2) != 0)) {
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
			} else {
				Draw_SetStrokeColor(m_clrStiped1Colour);
				Draw_SetFillColor(m_clrStiped1Colour);
			}
			Draw_RectFill(rcTemp);

			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(m_clrLineColour);

			posLeft = 0.05f;
			int nCol = 0;
			int nCol_Loops = 3;

			for (nCol = 0; nCol < nCol_Loops; nCol++) {
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
				Draw_SetTextColor(m_clrTextColour);

				rcTemp = PrintCalculateOffset(posLeft, posTop + posTopNL, fColWidth[nCol], fRowHeight);

				if (nCol == 0) {
					Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft(), rcTemp.getTop() - rcTemp.getBottom()); // LeftVert
				}
				Draw_Line(rcTemp.getLeft(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop()); // Top
																														// Across
				Draw_Line(rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop(), rcTemp.getLeft() + rcTemp.getRight(),
						rcTemp.getTop() - rcTemp.getBottom()); // Right Vert

				if (nRow == 11) {
					Draw_Line(rcTemp.getLeft(), rcTemp.getTop() - rcTemp.getBottom(),
							rcTemp.getLeft() + rcTemp.getRight(), rcTemp.getTop() - rcTemp.getBottom());
				}

				if (nCol == 0) {
					if (nRow == 0) {
						Draw_TextRect("12.1", rcTemp, 1, 1);
					} else if (nRow == 1) {
						Draw_TextRect("12.2", rcTemp, 1, 1);
					} else if (nRow == 2) {
						Draw_TextRect("12.3", rcTemp, 1, 1);
					} else if (nRow == 3) {
						Draw_TextRect("12.4", rcTemp, 1, 1);
					} else if (nRow == 4) {
						Draw_TextRect("12.5", rcTemp, 1, 1);
					} else if (nRow == 5) {
						Draw_TextRect("12.6", rcTemp, 1, 1);
					} else if (nRow == 6) {
						Draw_TextRect("12.7", rcTemp, 1, 1);
					} else if (nRow == 7) {
						Draw_TextRect("12.8", rcTemp, 1, 1);
					} else if (nRow == 8) {
						Draw_TextRect("12.9", rcTemp, 1, 1);
					} else if (nRow == 9) {
						Draw_TextRect("12.10", rcTemp, 1, 1);
					} else if (nRow == 10) {
						Draw_TextRect("12.11", rcTemp, 1, 1);
					} else if (nRow == 11) {
						Draw_TextRect("12.12", rcTemp, 1, 1);
					}
				} else if (nCol == 1) {
					// Text is inset 0.1 cm on the left only.
					rcTemp = PrintCalculateIncrease(0.1f, 0.0f, 0.0f, 0.0f, rcTemp);
					if (nRow == 0) {
						Draw_TextRect("External earth fault loop impedance, Ze", rcTemp, 0, 1);
					} else if (nRow == 1) {
						Draw_TextRect("Installation earth electrode resistance, Ra", rcTemp, 0, 1);
					} else if (nRow == 2) {
						Draw_TextRect("Continuity of protective conductors", rcTemp, 0, 1);
					} else if (nRow == 3) {
						Draw_TextRect("Continuity of ring final circuit conductors", rcTemp, 0, 1);
					} else if (nRow == 4) {
						Draw_TextRect("Insulation resistance between live conductors", rcTemp, 0, 1);
					} else if (nRow == 5) {
						Draw_TextRect("Insulation resistance between live conductors and earth", rcTemp, 0, 1);
					} else if (nRow == 6) {
						Draw_TextRect("Polarity", rcTemp, 0, 1);
					} else if (nRow == 7) {
						Draw_TextRect("Earth fault loop impedance, Zs", rcTemp, 0, 1);
					} else if (nRow == 8) {
						Draw_TextRect("Verification of phase sequence", rcTemp, 0, 1);
					} else if (nRow == 9) {
						Draw_TextRect("Operation of residual current device(s)", rcTemp, 0, 1);
					} else if (nRow == 10) {
						Draw_TextRect("Functional testing of assemblies", rcTemp, 0, 1);
					} else if (nRow == 11) {
						Draw_TextRect("Verification of voltage drop", rcTemp, 0, 1);
					}
				} else {

					ItemInspection inspection = null;
					inspection = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspectionPos));

					if ((m_bPrintWarnings3) && (inspection.szOutcome.equals("4"))) {
						Draw_SetTextColor(m_clrTextWarningColour);
					}

					if (nCol == 2) {
						if ((inspection.szOutcome.equals("1")) || (inspection.szOutcome.equals("4"))) {
							Draw_TickRect(inspection.szOutcome, 0, rcTemp, 1, 1);
						} else {
							Draw_TextRect(inspection.szOutcome, rcTemp, 1, 1);
						}
					}

					if (nCol == 2) {
						nInspectionPos++;
					}

				}

				// bSpan still holds the value from first-table row 26, which is false, so both
				// offsets always advance in full here.
				posLeft += ((bSpan) ? 0.0f : fColWidth[nCol]);
			}

			posTopNL += ((bSpan) ? 0.0f : fRowHeight);
		}

	}

	

}
