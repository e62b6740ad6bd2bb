package dorlavia.co.uk.common;

import android.os.AsyncTask;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Async task holding the colours and font settings used when drawing certificate PDF pages.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	boolean m_bPrintInspSchedColoured;
	
	String m_szFontBack;
	
	CMYKColor m_clrTextColour;
	CMYKColor m_clrLineColour;
	
	
	CMYKColor m_clrInspSchedNV;
	CMYKColor m_clrInspSchedLIM;
	
	CMYKColor m_clrInspSchedNA;
	
	CMYKColor m_clrInspSchedC3;
	CMYKColor m_clrInspSchedFI;
	CMYKColor m_clrInspSchedC1C2;
	CMYKColor m_clrInspSchedTick;
	

	// Draws the "OUTCOMES" legend: a header cell followed by pairs of description and code cells
	void DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(float fX, float fY, ItemPrintPage itemPrintPage){
		// Fourteen widths in alternating description/code pairs; even indexes are descriptions,
		// odd indexes are the codes that get fill colours and bold text. Adding a pair means
		// updating the colour, bold and label branches below.
		float fSectionWidths[] = new float[]{1.7f, 1.0f, 2.0f, 1.5f, 2.1f, 0.8f, 1.95f, 0.8f, 1.45f, 0.8f,   1.55f, 0.8f, 1.65f, 0.8f};

		Rectangle rectOuter = PrintCalculateOffset(fX, fY, fSectionWidths[0], 0.4f);
		
		// PrintCalculateOffset's rectangle treats right as a width and bottom as a height, so
		// edges are left + right and top - bottom, not the corners.
		Draw_Line(rectOuter.getLeft(), rectOuter.getTop(), rectOuter.getLeft(), rectOuter.getTop() - rectOuter.getBottom());
		Draw_Line(rectOuter.getLeft(), rectOuter.getTop(), rectOuter.getLeft() + rectOuter.getRight(), rectOuter.getTop());
		Draw_Line(rectOuter.getLeft(), rectOuter.getTop() - rectOuter.getBottom(), rectOuter.getLeft() + rectOuter.getRight(), rectOuter.getTop() - rectOuter.getBottom());
		Draw_Line(rectOuter.getLeft() + rectOuter.getRight(), rectOuter.getTop(), rectOuter.getLeft() + rectOuter.getRight(), rectOuter.getTop() - rectOuter.getBottom());


		Draw_SetFontAndSize(m_szFontBack + "-Bold", 8);
		Draw_SetTextColor(m_clrTextColour);
		Draw_TextRect("OUTCOMES", rectOuter, 1, 1);

		// The row restarts at a fixed left margin, not at the fX passed in, while fY drops by the
		// 0.4 header height.
		fX = 0.05f;
		fY += 0.4f;

		for (int iSection = 0; iSection < fSectionWidths.length; iSection++) {
			Rectangle rect = PrintCalculateOffset(fX, fY, fSectionWidths[iSection], 0.7f);

			if(m_bPrintInspSchedColoured){
				if (iSection == 1) {
					Draw_SetStrokeColor(m_clrInspSchedTick);
					Draw_SetFillColor(m_clrInspSchedTick);

					// Fill goes in before the borders and text so it doesn't paint over them.
					Draw_RectFill(rect);
				} else if (iSection == 3) {
					Draw_SetStrokeColor(m_clrInspSchedC1C2);
					Draw_SetFillColor(m_clrInspSchedC1C2);

					Draw_RectFill(rect);
				} else if (iSection == 5) {
					Draw_SetStrokeColor(m_clrInspSchedC3);
					Draw_SetFillColor(m_clrInspSchedC3);

					Draw_RectFill(rect);
				} else if (iSection == 7) {
					Draw_SetStrokeColor(m_clrInspSchedFI);
					Draw_SetFillColor(m_clrInspSchedFI);

					Draw_RectFill(rect);
				} else if (iSection == 9) {
					Draw_SetStrokeColor(m_clrInspSchedNV);
					Draw_SetFillColor(m_clrInspSchedNV);

					Draw_RectFill(rect);
				} else if (iSection == 11) {
					Draw_SetStrokeColor(m_clrInspSchedLIM);
					Draw_SetFillColor(m_clrInspSchedLIM);

					Draw_RectFill(rect);
				} else if (iSection == 13) {
					Draw_SetStrokeColor(m_clrInspSchedNA);
					Draw_SetFillColor(m_clrInspSchedNA);

					Draw_RectFill(rect);
				}
				// Stroke colour is reset after any fill so the border lines below aren't drawn in
				// the outcome colour.
				Draw_SetStrokeColor(m_clrLineColour);
			}


			// Each cell draws only its left, top and bottom edges; the next cell's left edge
			// closes it, so only the last cell draws a right edge.
			Draw_Line(rect.getLeft(), rect.getTop(), rect.getLeft(), rect.getTop() - rect.getBottom());
			Draw_Line(rect.getLeft(), rect.getTop(), rect.getLeft() + rect.getRight(), rect.getTop());
			Draw_Line(rect.getLeft(), rect.getTop() - rect.getBottom(), rect.getLeft() + rect.getRight(), rect.getTop() - rect.getBottom());

			if(iSection == fSectionWidths.length - 1) {
				Draw_Line(rect.getLeft() + rect.getRight(), rect.getTop(), rect.getLeft() + rect.getRight(), rect.getTop() - rect.getBottom());
			}

			if( (iSection == 1) || (iSection == 3) || (iSection == 5) || (iSection == 7) || (iSection == 9) || (iSection == 11) || (iSection == 13)) {
				Draw_SetFontAndSize(m_szFontBack + "-Bold", 8);
			} else {
				Draw_SetFontAndSize(m_szFontBack, 8);
			}

			if (iSection == 0) {
				Draw_TextRect("Acceptable\ncondition", rect, 1, 1);
			} else if (iSection == 1) {
				Draw_TextRect("PASS", rect, 1, 1);
			} else if (iSection == 2) {
				Draw_TextRect("Unacceptable\ncondition", rect, 1, 1);
			} else if (iSection == 3) {
				Draw_TextRect("C1 or C2", rect, 1, 1);
			} else if (iSection == 4) {
				Draw_TextRect("Improvement\nrecommended", rect, 1, 1);
			} else if (iSection == 5) {
				Draw_TextRect("C3", rect, 1, 1);
			} else if (iSection == 6) {
				Draw_TextRect("Further\ninvestigation", rect, 1, 1);
			} else if (iSection == 7) {
				Draw_TextRect("FI", rect, 1, 1);
			} else if (iSection == 8) {
				Draw_TextRect("Not\nverified", rect, 1, 1);
			} else if (iSection == 9) {
				Draw_TextRect("N/V", rect, 1, 1);
			} else if (iSection == 10) {
				Draw_TextRect("Limitation", rect, 1, 1);
			} else if (iSection == 11) {
				Draw_TextRect("LIM", rect, 1, 1);
			} else if (iSection == 12) {
				Draw_TextRect("Not\napplicable", rect, 1, 1);
			} else if (iSection == 13) {
				Draw_TextRect("N/A", rect, 1, 1);
			}

			// Cells sit side by side; the row totals 18.95 units wide, starting at 0.05.
			fX += fSectionWidths[iSection];
		}

	}
}
