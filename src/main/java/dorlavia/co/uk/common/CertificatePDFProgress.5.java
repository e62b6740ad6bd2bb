package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Draws the continuation page's appliance, check, CO alarm and defect tables. Positions are in
 * centimetres and are scaled to PDF points by 28.346457 (72 / 2.54) when widths are derived. Each
 * table is drawn as shade, then grid, then text, so the lines and text sit on top of the fill.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	
	// PDF Class globals.
	Document m_Document;

	ItemCertInfo m_XmlCert;

	boolean m_bPrintAutoNA;
	boolean m_bPrintStriped;
	boolean m_bPrintWarnings1;

	String m_szFontHeading;
	String m_szFontBack;
	String m_szFontInput;

	Rectangle m_rcMargins;
	
	float m_fFontSizeHeading;
	float m_fFontSizeInput;
	int m_nPrintMode;

	CMYKColor m_clrHeaderColour2;
	CMYKColor m_clrHeaderTextColour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;

	public static int PRINT_MODE_ECONOMY = 2;

	/**
	 * Rectangles from PrintCalculateOffset are used as left, top, width, height: getRight() is
	 * taken as a width and getBottom() as a height, so the lower edge is getTop() - getBottom().
	 * Every table reads keys GasApplianceDetails1..8 or GasDefects1..8, so at most eight entries
	 * are shown, and all tables share the m_bPrintStriped, m_bPrintWarnings1 and print-mode
	 * settings.
	 */
	public void DrawCert_Continuation_Appliances(ItemPrintPage ItemPrintPage) {

		float fLineOffset = 0.0f;
		// One array is reused by every table below. Each table overwrites only the slots it sums,
		// so stale values above that count are ignored.
		float fColumnWidth[] = new float[20];
		Rectangle rcOffset = new Rectangle(0, 0);

		// ==========================================================
		// First box.
		// ==========================================================
		m_bPrintAutoNA = true;
		fColumnWidth[0] = 1.0f;
		fColumnWidth[1] = 0.0f;
		fColumnWidth[2] = 0.0f;
		fColumnWidth[3] = 0.0f;
		// Columns 1 to 3 start at zero so the total here holds only the fixed columns (11.5 cm).
		// The stretched widths are added after the spare width is known.
		fColumnWidth[4] = 3.0f;
		fColumnWidth[5] = 1.5f;
		fColumnWidth[6] = 3.0f;
		fColumnWidth[7] = 3.0f;
		float fTotalColumnWidth = 0.0f;
		for (int nCount1 = 0; nCount1 < 8; nCount1++) {
			fTotalColumnWidth += fColumnWidth[nCount1];
		}
		// Calculate the extend column widths.
		float fWidthFrag = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fTotalColumnWidth * 28.346457f)) / 28.346457f;
		fColumnWidth[1] = (fWidthFrag / 3.0f) - 0.08f;
		fColumnWidth[2] = fWidthFrag / 3.0f;
		fColumnWidth[3] = fWidthFrag / 3.0f;
		// The table total now spans the printable width less 0.08 cm, and sizes the row shading
		// and stripes below.
		fTotalColumnWidth += (fColumnWidth[1] + fColumnWidth[2] + fColumnWidth[3]);

		// Line colours.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		// Set colours.
		Draw_SetFontAndSize(m_szFontBack, 8.0f);
		Draw_SetTextColor(m_clrTextColour);

		// Write text.
		float fLeftOffset = 0.05f;
		// Column 0 gets a box but no heading text.
		for (int nCount1 = 0; nCount1 < 8; nCount1++) {
			Rectangle rcLine = PrintCalculateOffset(fLeftOffset, 1.55f, fColumnWidth[nCount1], 0.45f);

			// Draw table box.
			Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());
			Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
			// Each cell draws only its left and top edges. The right edge is drawn once, on the
			// last column, so inner lines are not drawn twice.
			if (nCount1 == 7) {
				Draw_Line(rcLine.getLeft() + rcLine.getRight(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
			}

			if (nCount1 == 1) {
				Draw_TextRect("Location", rcLine, 1, 1);
			} else if (nCount1 == 2) {
				Draw_TextRect("Appliance Type", rcLine, 1, 1);
			} else if (nCount1 == 3) {
				Draw_TextRect("Make", rcLine, 1, 1);
			} else if (nCount1 == 4) {
				Draw_TextRect("Model", rcLine, 1, 1);
			} else if (nCount1 == 5) {
				Draw_TextRect("Flue Type", rcLine, 1, 1);
			} else if (nCount1 == 6) {
				Draw_TextRect("Landlord's Appliance", rcLine, 1, 1);
			} else if (nCount1 == 7) {
				Draw_TextRect("Appliance Inspected", rcLine, 1, 1);
			}

			fLeftOffset += fColumnWidth[nCount1];
		
		}

		// First draw the background shade.
		Rectangle rcShiftedField = PrintCalculateOffset(0.05f, 2.0f, fTotalColumnWidth, (0.55f * 8.0f));
		Draw_SetLineWidth(0.0f);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcShiftedField);

		// Line colours.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		// Write text.
		fLineOffset = 2.0f;
		for (int nCount3 = 0; nCount3 < 8; nCount3++) {
			String szKey1 = "GasApplianceDetails" + (nCount3 + 1);

			// Print alternate shade.
			if (m_bPrintStriped) {
				// Only odd rows get the second stripe colour; even rows keep the block shade drawn
				// above.
				if ((nCount3 % 2) != 0) {
					Rectangle rcColour = PrintCalculateOffset(0.05f, fLineOffset, fTotalColumnWidth, 0.55f);
					Draw_SetLineWidth(0.0f);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(rcColour);
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}
			fLeftOffset = 0.05f;

				for (int nCount2 = 0; nCount2 < 8; nCount2++) {
					String szLine = "";
					Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

					// Highlight line red.
					szLine = m_XmlCert.CertificateRead(szKey1, "ApplianceSafe");
					if (m_bPrintWarnings1 && szLine.equalsIgnoreCase("No")) {
						Draw_SetTextColor(m_clrTextWarningColour);
					} else {
						Draw_SetTextColor(m_clrTextColour);
					}
					Rectangle rcLine = PrintCalculateOffset(fLeftOffset, fLineOffset, fColumnWidth[nCount2], 0.55f);

					// Draw table box.
					Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());
					Draw_SetLineWidth(0.5f);
					Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
					if (nCount2 == 7) {
						Draw_Line(rcLine.getLeft() + rcLine.getRight(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
					}
					// Only the eighth row closes the table with a bottom edge, which pairs with
					// the top-edge-only rule for cells.
					if (nCount3 == 7) {
						Draw_Line(rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
					}

					// Read the field for this column.
					if (nCount2 == 0) {
						szLine = m_XmlCert.CertificateRead(szKey1, "Item");
					} else if (nCount2 == 1) {
						szLine = m_XmlCert.CertificateRead(szKey1, "Location");
					} else if (nCount2 == 2) {
						szLine = m_XmlCert.CertificateRead(szKey1, "ApplianceType");
					} else if (nCount2 == 3) {
						szLine = m_XmlCert.CertificateRead(szKey1, "Make");
					} else if (nCount2 == 4) {
						szLine = m_XmlCert.CertificateRead(szKey1, "Model");
					} else if (nCount2 == 5) {
						szLine = m_XmlCert.CertificateRead(szKey1, "FlueType");
					} else if (nCount2 == 6) {
						szLine = m_XmlCert.CertificateRead(szKey1, "LandlordsAppliance");
					} else if (nCount2 == 7) {
						szLine = m_XmlCert.CertificateRead(szKey1, "ApplianceInspected");
					} else if (nCount2 == 8) {
						szLine = m_XmlCert.CertificateRead(szKey1, "CombustionReading");
					}

					// Special for multiline text.
					if (nCount2 == 1 || nCount2 == 2 || nCount2 == 3 || nCount2 == 4) {
						Rectangle rcNewLine = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcLine);
						Draw_TextMultiLine(szLine, rcNewLine, 0, 1);
					} else {
						Draw_TextRect(szLine, rcLine, 1, 1);
					}

					fLeftOffset += fColumnWidth[nCount2];
				
				}

			fLineOffset += 0.55f;
		}


		// ==========================================================
		// Second box.
		// ==========================================================
		fColumnWidth[0] = 1.0f;
		fColumnWidth[1] = 2.0f;
		fColumnWidth[2] = 2.9f;
		fColumnWidth[3] = 2.7f;
		fColumnWidth[4] = 3.0f;
		fColumnWidth[5] = 3.0f;
		fColumnWidth[6] = 2.2f;
		fColumnWidth[7] = 1.7f;
		fColumnWidth[8] = 1.75f;
		fTotalColumnWidth = 0.0f;
		for (int nCount1 = 0; nCount1 < 9; nCount1++) {
			fTotalColumnWidth += fColumnWidth[nCount1];
		}

		// Line colours.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		// Set colours.
		Draw_SetFontAndSize(m_szFontBack, 8.0f);
		Draw_SetTextColor(m_clrTextColour);

		// Write text.
		fLeftOffset = 0.05f;
		for (int nCount1 = 0; nCount1 < 9; nCount1++) {
			// The header is 0.85 cm tall to fit three-line labels. Rows start at 7.10 + 0.85 =
			// 7.95 cm.
			Rectangle rcLine = PrintCalculateOffset(fLeftOffset, 7.10f, fColumnWidth[nCount1], 0.85f);

			// Draw table box.
			if (nCount1 == 8) {
				Draw_SetLineWidth(1.5f);
			}
			Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());
			Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
			if (nCount1 == 8) {
				Draw_Line(rcLine.getLeft() + rcLine.getRight(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
			}

			// Three-line headings are moved by -0.1 in the second argument so they fit the box.
			if (nCount1 == 1 || nCount1 == 2 || nCount1 == 5 || nCount1 == 6) {
				rcLine = PrintCalculateIncrease(0.0f ,-0.1f , 0.0f, 0.0f, rcLine);
			}

			if (nCount1 == 1) {
				Draw_TextRect("Combustion\nAnalyser\nReading", rcLine, 1, 1);

			} else if (nCount1 == 2) {
				Draw_TextRect("Operating Pressure\nin mbar or\nheat input in kW", rcLine, 1, 1);

			} else if (nCount1 == 3) {
				Draw_TextRect("Safety Devices(s)\nCorrect Operation", rcLine, 1, 1);

			} else if (nCount1 == 4) {
				Draw_TextRect("Ventilation Provision\nSatisfactory", rcLine, 1, 1);

			} else if (nCount1 == 5) {
				Draw_TextRect("Visual Condition of\nFlue and Termination\nSatisfactory", rcLine, 1, 1);

			} else if (nCount1 == 6) {
				Draw_TextRect("Flue\nPerformance\nTest", rcLine, 1, 1);

			} else if (nCount1 == 7) {
				Draw_TextRect("Appliance\nServiced", rcLine, 1, 1);

			} else if (nCount1 == 8) {
				Draw_TextRect("Appliance\nSafe To Use", rcLine, 1, 1);

			}

			fLeftOffset += fColumnWidth[nCount1];
		}

		// First draw the background shade.
		rcShiftedField = PrintCalculateOffset(0.05f, 7.95f, fTotalColumnWidth, (0.55f * 8.0f));
		Draw_SetLineWidth(0.0f);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcShiftedField);

		// Line colours.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		// Write text.
		fLineOffset = 7.95f;
		for (int nCount3 = 0; nCount3 < 8; nCount3++) {
			String szKey1 = "GasApplianceDetails" + (nCount3 + 1);

			// Print alternate shade.
			if (m_bPrintStriped) {
				if ((nCount3 % 2) != 0) {
					Rectangle rcColour = PrintCalculateOffset(0.05f, fLineOffset, fTotalColumnWidth, 0.55f);
					Draw_SetLineWidth(0.0f);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(rcColour);
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}
			fLeftOffset = 0.05f;

			for (int nCount2 = 0; nCount2 < 9; nCount2++) {
				String szLine = "";
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

				// Highlight line red.
				szLine = m_XmlCert.CertificateRead(szKey1, "ApplianceSafe");
				if (m_bPrintWarnings1 && szLine.equalsIgnoreCase("No")) {
					Draw_SetTextColor(m_clrTextWarningColour);
				} else {
					Draw_SetTextColor(m_clrTextColour);
				}
				Rectangle rcLine = PrintCalculateOffset(fLeftOffset, fLineOffset, fColumnWidth[nCount2], 0.55f);

				// Draw table box.
				if (nCount2 == 8) {
					Draw_SetLineWidth(1.5f);
				} else {
					Draw_SetLineWidth(0.5f);
				}
				Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());
				Draw_SetLineWidth(0.5f);
				Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
				if (nCount2 == 8) {
					Draw_SetLineWidth(1.5f);
					Draw_Line(rcLine.getLeft() + rcLine.getRight(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
				}
				if (nCount3 == 7) {
					Draw_Line(rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
				}

				// Read the field for this column.
				if (nCount2 == 0) {
					szLine = m_XmlCert.CertificateRead(szKey1, "Item");
				} else if (nCount2 == 1) {
					szLine = m_XmlCert.CertificateRead(szKey1, "CombustionReading");
				} else if (nCount2 == 2) {
					szLine = m_XmlCert.CertificateRead(szKey1, "OperatingPressure");
				} else if (nCount2 == 3) {
					szLine = m_XmlCert.CertificateRead(szKey1, "CorrectOperation");
				} else if (nCount2 == 4) {
					szLine = m_XmlCert.CertificateRead(szKey1, "VentilationProvision");
				} else if (nCount2 == 5) {
					szLine = m_XmlCert.CertificateRead(szKey1, "FlueAndTermination");
				} else if (nCount2 == 6) {
					szLine = m_XmlCert.CertificateRead(szKey1, "FluePerformanceTest");
				} else if (nCount2 == 7) {
					szLine = m_XmlCert.CertificateRead(szKey1, "ApplianceServiced");
				} else if (nCount2 == 8) {
					szLine = m_XmlCert.CertificateRead(szKey1, "ApplianceSafe");
				}
				Draw_TextRect(szLine, rcLine, 1, 1);

				fLeftOffset += fColumnWidth[nCount2];
			}

			fLineOffset += 0.55f;
		}

		// ==========================================================
		// Third box.
		// ==========================================================
		float fAlarmLineOffset = 20.45f;
		fColumnWidth[0] = 2.0f;
		fColumnWidth[1] = 1.8f;
		fColumnWidth[2] = 2.35f;
		fTotalColumnWidth = 0.0f;
		for (int nCount1 = 0; nCount1 < 3; nCount1++) {
			fTotalColumnWidth += fColumnWidth[nCount1];
		}

		// Line colours.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		// Set colours.
		Draw_SetFontAndSize(m_szFontBack, 8.0f);
		Draw_SetTextColor(m_clrTextColour);

		// Write text.
		for (int nCount1 = 0; nCount1 < 3; nCount1++) {
			Rectangle rcLine = PrintCalculateOffset(fAlarmLineOffset, 7.1f, fColumnWidth[nCount1], 0.85f);

			// Draw table box.
			Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());
			Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
			if (nCount1 == 2) {
				Draw_Line(rcLine.getLeft() + rcLine.getRight(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
			}

			if (nCount1 == 0) {
				Draw_TextRect("CO alarm\nfitted", rcLine, 1, 1);

			} else if (nCount1 == 1) {
				Draw_TextRect("Is CO alarm\nin date", rcLine, 1, 1);

			} else if (nCount1 == 2) {
				Draw_TextRect("Testing of CO\nalarm satisfactory", rcLine, 1, 1);

			}

			fAlarmLineOffset += fColumnWidth[nCount1];
		}

		// First draw the background shade.
		rcShiftedField = PrintCalculateOffset(20.45f, 7.95f, fTotalColumnWidth, (0.55f * 8.0f));
		Draw_SetLineWidth(0.0f);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcShiftedField);

		// Line colours.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		// Write text.
		fLineOffset = 7.95f;
		for (int nCount3 = 0; nCount3 < 8; nCount3++) {
			String szKey1 = "GasApplianceDetails" + (nCount3 + 1);

			// Print alternate shade.
			if (m_bPrintStriped) {
				if ((nCount3 % 2) != 0) {
					Rectangle rcColour = PrintCalculateOffset(20.45f, fLineOffset, fTotalColumnWidth, 0.55f);
					Draw_SetLineWidth(0.0f);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(rcColour);
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}
			// Reset the x position for each row. Otherwise columns would carry on from the
			// previous row's end.
			fAlarmLineOffset = 20.45f;

			for (int nCount2 = 0; nCount2 < 3; nCount2++) {
				String szLine = "";
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

				// Highlight line red.
				szLine = m_XmlCert.CertificateRead(szKey1, "ApplianceSafe");
				if (m_bPrintWarnings1 && szLine.equalsIgnoreCase("No")) {
					Draw_SetTextColor(m_clrTextWarningColour);
				} else {
					Draw_SetTextColor(m_clrTextColour);
				}
				Rectangle rcLine = PrintCalculateOffset(fAlarmLineOffset, fLineOffset, fColumnWidth[nCount2], 0.55f);

				// Draw table box.
				Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());
				Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
				if (nCount2 == 2) {
					Draw_Line(rcLine.getLeft() + rcLine.getRight(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
				}
				if (nCount3 == 7) {
					Draw_Line(rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
				}

				// Read the field for this column.
				if (nCount2 == 0) {
					szLine = m_XmlCert.CertificateRead(szKey1, "COAlarmFitted");
				} else if (nCount2 == 1) {
					szLine = m_XmlCert.CertificateRead(szKey1, "COAlarmInDate");
				} else if (nCount2 == 2) {
					szLine = m_XmlCert.CertificateRead(szKey1, "COAlarmSatisfactory");
				}

				Draw_TextRect(szLine, rcLine, 1, 1);

				fAlarmLineOffset += fColumnWidth[nCount2];
			}

			fLineOffset += 0.55f;
		}

		// ==========================================================
		// Defect identified heading.
		// ==========================================================
		fColumnWidth[0] = 1.0f;
		// The defect and remedial columns start at zero, leaving 3 cm fixed. Each takes half the
		// spare width less 0.05 cm, so the table fills the printable width less 0.1 cm.
		fColumnWidth[1] = 0.0f;
		fColumnWidth[2] = 0.0f;
		fColumnWidth[3] = 2.0f;
		fTotalColumnWidth = 0.0f;
		for (int nCount1 = 0; nCount1 < 4; nCount1++) {
			fTotalColumnWidth += fColumnWidth[nCount1];
		}
		fWidthFrag = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight())) - (fTotalColumnWidth * 28.346457f)) / 28.346457f;
		fColumnWidth[1] = (fWidthFrag / 2.0f) - 0.05f;
		fColumnWidth[2] = (fWidthFrag / 2.0f) - 0.05f;
		fTotalColumnWidth += (fColumnWidth[1] + fColumnWidth[2]);
		Rectangle rcNewLine = PrintCalculateOffset(0.05f, 12.5f, fTotalColumnWidth, 0.60f);
		Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
		// The heading box keeps its offset, but its width and height are replaced by the measured
		// text size and then padded. The heading font must be set before measuring, or the bounds
		// will not match the drawn text.
		Rectangle rcBounds = Draw_GetTextRect("DEFECT(S) IDENTIFIED");
		rcNewLine.setRight(rcBounds.getRight());
		rcNewLine.setBottom(rcBounds.getBottom());
		rcNewLine = PrintCalculateIncrease(0.0f, 0.03f, 0.2f, 0.2f, rcNewLine);

		// Highlight the heading.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineWidth(0.0f);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcNewLine);

		Rectangle rcNewLine1 = PrintCalculateIncrease(0.1f, 0.04f, 0.0f, 0.0f, rcNewLine);
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("DEFECT(S) IDENTIFIED", rcNewLine1, 0, 4);

		// ==========================================================
		// Remedial action heading.
		// ==========================================================
		Rectangle rcNewLine2 = PrintCalculateOffset(fColumnWidth[0] + fColumnWidth[1], 12.5f, fTotalColumnWidth, 0.60f);
		rcBounds = Draw_GetTextRect("REMEDIAL ACTION TAKEN");
		rcNewLine2.setRight(rcBounds.getRight());
		rcNewLine2.setBottom(rcBounds.getBottom());
		rcNewLine2 = PrintCalculateIncrease(0.03f, 0.03f, 0.2f, 0.2f, rcNewLine2);

		// Highlight the heading.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineWidth(0.0f);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcNewLine2);

		Rectangle rcNewLine3 = PrintCalculateIncrease(0.15f, 0.04f, 0.0f, 0.0f, rcNewLine2);
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("REMEDIAL ACTION TAKEN", rcNewLine3, 0, 4);

		// ==========================================================
		// Notice issued heading.
		// ==========================================================
		Rectangle rcNewLine4 = PrintCalculateOffset(fColumnWidth[0] + fColumnWidth[1] + fColumnWidth[2], 12.5f, fColumnWidth[3], 0.55f);
		rcNewLine4 = PrintCalculateIncrease(0.03f, 0.03f, 0.03f, 0.00f, rcNewLine4);

		// Highlight the heading.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineWidth(0.0f);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcNewLine4);

		Rectangle rcNewLine5 = PrintCalculateIncrease(0.0f, -0.02f, 0.0f, 0.0f, rcNewLine4);
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_SetFontAndSize(m_szFontHeading, 6.0f);
		Draw_TextRect("NOTICE & LABEL ISSUED", rcNewLine5, 1, 1);

		// ==========================================================
		// Defects box.
		// ==========================================================
		rcShiftedField = PrintCalculateOffset(0.05f, 13.05f, fTotalColumnWidth, (0.68f * 8.0f));
		Draw_SetLineWidth(0.0f);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcShiftedField);

		// Line colours.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		// Print the text.
		fLineOffset = 13.05f;
		for (int nCount3 = 0; nCount3 < 8; nCount3++) {
			String szKey1 = "GasDefects" + (nCount3 + 1);

			// Print alternate shade.
			if (m_bPrintStriped) {
				if (nCount3 % 2 != 0) {
					Rectangle rcColour = PrintCalculateOffset(0.05f, fLineOffset, fTotalColumnWidth, 0.68f);
					Draw_SetLineWidth(0.0f);
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
					Draw_RectFill(rcColour);
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
				}
			}
			fLeftOffset = 0.05f;
			for (int nCount2 = 0; nCount2 < 4; nCount2++) {
				String szLine = "";
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

				// Highlight line red.
				if (m_bPrintWarnings1) {
					szLine = m_XmlCert.CertificateRead(szKey1, "FaultDetails");
					if (szLine.equals("") || szLine.equals("N/A")) {
						Draw_SetTextColor(m_clrTextColour);
					} else {
						Draw_SetTextColor(m_clrTextWarningColour);
					}
				} else {
					Draw_SetTextColor(m_clrTextColour);
				}
				Rectangle rcLine = PrintCalculateOffset(fLeftOffset, fLineOffset, fColumnWidth[nCount2], 0.68f);

				// Draw table box.
				Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom());
				Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop());
				if (nCount2 == 3) {
					Draw_Line(rcLine.getLeft() + rcLine.getRight(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
				}
				if (nCount3 == 7) {
					Draw_Line(rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop() - rcLine.getBottom());
				}

				// Read the field for this column.
				if (nCount2 == 0) {
					szLine = m_XmlCert.CertificateRead(szKey1, "Item");
				} else if (nCount2 == 1) {
					szLine = m_XmlCert.CertificateRead(szKey1, "FaultDetails");
				} else if (nCount2 == 2) {
					szLine = m_XmlCert.CertificateRead(szKey1, "ActionTaken");
				} else {
					szLine = m_XmlCert.CertificateRead(szKey1, "NoticeIssued");
				}

				// Special for multiline text.
				if (nCount2 == 1 || nCount2 == 2) {
					rcNewLine = PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rcLine);
					Draw_TextMultiLine(szLine, rcNewLine, 0, 1);
				} else {
					Draw_TextRect(szLine, rcLine, 1, 1);
				}

				fLeftOffset += fColumnWidth[nCount2];
			}

			fLineOffset += 0.68f;
		}

		// Leaves the auto "N/A" flag set to true for any drawing that follows.
		m_bPrintAutoNA = true;
	}

}
