package dorlavia.co.uk.common;
import android.os.AsyncTask;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

/**
 * Renders certificate list sections into the PDF. Each list method saves m_bPrintAutoNA as false
 * while it draws and sets it back to true at the end.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	public static int	PRINT_MODE_ECONOMY = 2;

	boolean				m_bPrintTriangleLeft = false;
	boolean				m_bPrintStriped = false;

	int					m_nPrintMode;

	float				m_fFontSizeInput = 0.0F;

	CMYKColor			m_clrTextColour;
	CMYKColor			m_clrBackColour;
	CMYKColor			m_clrLineColour;
	CMYKColor			m_clrStiped1Colour;
	CMYKColor			m_clrStiped2Colour;

	String				m_szFontInput = null;
	String				m_szFontBack = null;

	ItemCertInfo		m_XmlCert = null;
	/**
	 * Draws the light-servicing table: a header row, one row per entry in hItemIn.szItems, then
	 * padding down to the bottom of the area.
	 */
	public void Draw_ListLightServicing(ItemPrintPage hItemIn)
	{
		Rectangle		hItem = null;
		float			dItemLeft;
		float			dItemTop;
		// Only the first six slots hold column widths. The rest stay 0, so any loop running past
		// six adds zero width.
		float[]			nLGHead = new float[10];
		float			dWidth = 0.0F;

		dItemLeft = hItemIn.dItem1Left;
		dItemTop = hItemIn.dItem1Top;

		// A non-zero nSubPage selects the second area on the page.
		if (hItemIn.nSubPage != 0)
		{
			dItemLeft = hItemIn.dItem2Left;
			dItemTop = hItemIn.dItem2Top;
		}

		// Cleared for the whole table and restored to true at the end of the method.
		m_bPrintAutoNA = false;
		nLGHead[0]= 1.20F;
		nLGHead[1] = 2.0F;
		nLGHead[2] = 2.0F;
		nLGHead[3] = 2.0F;
		nLGHead[4] = 2.0F;
		nLGHead[5] = 9.68F;

		// The six widths sum to 1.20 + 2.0 * 4 + 9.68 = 18.88, the full table width.
		for (int nIndex = 0; nIndex < 6; nIndex++)
			dWidth += nLGHead[nIndex];

		// Economy mode draws black dashed lines (3 on, 7 off). Other modes draw solid lines in the
		// line colour.
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor (0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor (m_clrLineColour);
		}

		Draw_SetLineWidth(0.5F);
		Draw_SetFontAndSize(m_szFontBack, 9.0F);

		for (int nIndex = 0; nIndex < 6; nIndex++)
		{
			// The rectangles here carry width in getRight() and height in getBottom(). That is why
			// edges are drawn at left + right and top - bottom.
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, nLGHead[nIndex], hItemIn.dHeaderHeight);

			if (nIndex == 0)
				Draw_TextRect("No.", hItem, 1, 1);
			else if (nIndex == 1)
				Draw_TextRect("Lamp\nNormal\nState", hItem, 1, 1);
			else if (nIndex == 2)
				Draw_TextRect("LED\nVisible", hItem, 1, 1);
			else if (nIndex == 3)
				Draw_TextRect("Lamp\nEmergency\nState", hItem, 1, 1);
			else if (nIndex == 4)
				Draw_TextRect("Battery\nTime In\nMinutes", hItem, 1, 1);
			else
				Draw_TextRect("Comments", hItem, 1, 1);

			// When the triangle flag is set, the first header cell gets a 0.40 corner cut. Its top
			// edge starts 0.40 in and its left edge starts 0.40 down, and a diagonal joins the
			// two.
			if (nIndex == 0 && hItemIn.bTriangle && m_bPrintTriangleLeft)
			{
				Rectangle		hItemTri = PrintCalculateIncrease(0.40F, 0.0F, 0.0F, 0.0F, hItem);

				Draw_Line(hItemTri.getLeft(), hItemTri.getTop(),
						hItemTri.getLeft() + hItemTri.getRight(), hItemTri.getTop());

				hItemTri = PrintCalculateIncrease(-0.40F, 0.40F, 0.0F, 0.0F, hItemTri);

				Draw_Line(hItemTri.getLeft(), hItemTri.getTop(),
						hItemTri.getLeft(), hItemTri.getTop() - hItemTri.getBottom());

				hItemTri = PrintCalculateOffset(dItemLeft, dItemTop, 0.40F, 0.40F);

				Draw_Line(hItemTri.getLeft(), hItemTri.getTop() - hItemTri.getBottom(),
						hItemTri.getLeft() + hItemTri.getRight(), hItemTri.getTop());
			}
			else
			{
				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft(), hItem.getTop() - hItem.getBottom());

				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft() + hItem.getRight(), hItem.getTop());

				// Only the last column draws a right edge, so shared edges between cells are drawn
				// once.
				if (nIndex == 5)
					Draw_Line(hItem.getLeft() + hItem.getRight(), hItem.getTop(),
							hItem.getLeft() + hItem.getRight(), hItem.getTop() - hItem.getBottom());
			}

			dItemLeft += nLGHead[nIndex];
		}

		// Columns restart at the first area's left edge after the header.
		dItemLeft = hItemIn.dItem1Left;
		dItemTop += hItemIn.dHeaderHeight;

		if (hItemIn.nSubPage == 0)
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, hItemIn.dItem1Height - hItemIn.dHeaderHeight);
		else
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, hItemIn.dItem2Height - hItemIn.dHeaderHeight);

		// Fills the whole body area below the header with the first stripe colour before any rows
		// are drawn.
		Draw_SetLineWidth(0.0F);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(hItem);

		// The fill above changed the stroke colour, so the line style is set again before rows are
		// drawn.
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor (0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor (m_clrLineColour);
		}

		Draw_SetLineWidth(0.5F);

		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
		Draw_SetTextColor(m_clrTextColour);

		// Each print item holds an index into this node list, not the node itself.
		XMLNodeList		pNodes = m_XmlCert.CertificateGetLightServicing();

		for (int nItem = 0; nItem < hItemIn.szItems.size(); nItem ++)
		{
			ItemPrintList	tSection = hItemIn.szItems.get(nItem);
			Node			pNode = pNodes.item(tSection.nItemIndex);

			// Odd rows get the second stripe colour over the base fill when striping is on.
			// Afterwards the stroke returns to the line colour, not the economy black.
			if (m_bPrintStriped && (nItem % 2 != 0))
			{
				Rectangle	tCell = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, tSection.dItemHeight);

				Draw_SetLineWidth(0.0F);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(tCell);

				Draw_SetLineWidth(0.5F);
				Draw_SetStrokeColor(m_clrLineColour);
			}

			for (int nIndex = 0; nIndex < 6; nIndex++)
			{
				hItem = PrintCalculateOffset(dItemLeft, dItemTop, nLGHead[nIndex], tSection.dItemHeight);

				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft(), hItem.getTop() - hItem.getBottom());
				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft() + hItem.getRight(), hItem.getTop());

				if (nIndex == 5)
					Draw_Line(hItem.getLeft() + hItem.getRight(), hItem.getTop(),
							hItem.getLeft() + hItem.getRight(), hItem.getTop() - hItem.getBottom());

				String		szText = "";

				if (nIndex == 0)
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("Item", pNode);

				else if (nIndex == 1)
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("LampNormal", pNode);

				else if (nIndex == 2)
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("LEDVisible", pNode);

				else if (nIndex == 3)
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("LampEmergency", pNode);

				else if (nIndex == 4)
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("BatteryTime", pNode);

				else
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("Comments", pNode);

				// Insets the text 0.10 from the left and top and narrows it by 0.20, which leaves
				// 0.10 on each side.
				hItem = PrintCalculateIncrease(0.10F, 0.10F, -0.20F, 0.0F, hItem);

				// Comments are left-aligned. All other columns are centred.
				if (nIndex == 5)
					Draw_TextRect(szText, hItem, 0, 4);
				else
					Draw_TextRect(szText, hItem, 1, 4);

				dItemLeft += nLGHead[nIndex];
			}

			dItemLeft = hItemIn.dItem1Left;
			dItemTop += tSection.dItemHeight;
		}

		// The remaining rectangle runs from the last row down to the bottom of the active area.
		if (hItemIn.nSubPage == 0)
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, (hItemIn.dItem1Height + hItemIn.dItem1Top) - dItemTop);
		else
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, (hItemIn.dItem2Height + hItemIn.dItem2Top) - dItemTop);

		// Passes 7 columns, so the padding loop sums six widths plus one zero-width slot.
		Draw_ListPadding(hItemIn.dItem1Left, dItemTop, 7, nLGHead, hItem, hItemIn);

		m_bPrintAutoNA = true;
	};

	/**
	 * Finishes a list area. On the last sub page it draws empty 0.65-high ruled rows until the
	 * next row would pass the bottom. Otherwise it closes the list with a top line over hItem.
	 * Both branches then fill the remainder with the background colour.
	 */
	public void Draw_ListPadding(float dItemLeft, float dItemTop, int nColumns, float[] pWidths, Rectangle hItem, final ItemPrintPage hItemIn)
	{
		Rectangle		hItemPadding = null;
		float			dWidth = 0.0F;

		for (int nIndex = 0; nIndex < nColumns; nIndex++)
			dWidth += pWidths[nIndex];

		if (hItemIn.bSubPageLast)
		{
			int				nLines = 0;

			// Capped at 100 rows so a very tall area cannot loop without end.
			while (nLines < 100)
			{
				if (hItemIn.nSubPage == 0)
				{
					// Stops before a row that would overflow. For example, a top of 20.0 and a
					// bottom of 20.5 draws no more rows, because 20.65 > 20.5.
					if (dItemTop + 0.65F > (hItemIn.dItem1Top + hItemIn.dItem1Height))
						break;
				}
				else
				{
					if (dItemTop + 0.65F > (hItemIn.dItem2Top + hItemIn.dItem2Height))
						break;
				}

				for (int nIndex = 0; nIndex < nColumns; nIndex++)
				{
					hItemPadding = PrintCalculateOffset(dItemLeft, dItemTop, pWidths[nIndex], 0.65F);

					Draw_Line(hItemPadding.getLeft(), hItemPadding.getTop(),
							hItemPadding.getLeft(), hItemPadding.getTop() - hItemPadding.getBottom());

					Draw_Line(hItemPadding.getLeft(), hItemPadding.getTop(),
							hItemPadding.getLeft() + hItemPadding.getRight(), hItemPadding.getTop());

					if (nIndex == nColumns - 1)
						Draw_Line(hItemPadding.getLeft() + hItemPadding.getRight(), hItemPadding.getTop(),
								hItemPadding.getLeft() + hItemPadding.getRight(), hItemPadding.getTop() - hItemPadding.getBottom());

					// Each padding row draws its own bottom edge, and the next row redraws the
					// same line as its top.
					Draw_Line(hItemPadding.getLeft(), hItemPadding.getTop() - hItemPadding.getBottom(),
							hItemPadding.getLeft() + hItemPadding.getRight(), hItemPadding.getTop() - hItemPadding.getBottom());

					dItemLeft += pWidths[nIndex];
				}

				nLines++;
				dItemLeft = hItemIn.dItem1Left;
				dItemTop += 0.65F;
			}

			// Draws a closing line at the position the next row would have started.
			hItemPadding = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, 0.65F);

			Draw_Line(hItemPadding.getLeft(), hItemPadding.getTop(),
					hItemPadding.getLeft() + hItemPadding.getRight(), hItemPadding.getTop());

			// Fill background
			if (hItemIn.nSubPage == 0)
				hItemPadding = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, (hItemIn.dItem1Height + hItemIn.dItem1Top) - dItemTop);
			else
				hItemPadding = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, (hItemIn.dItem2Height + hItemIn.dItem2Top) - dItemTop);

			// Grows the fill 0.05 downward from its top.
			hItemPadding = PrintCalculateIncrease(0.0F, 0.05F, 0.0F, 0.0F, hItemPadding);

			Draw_SetLineWidth(0.0F);
			Draw_SetStrokeColor(m_clrBackColour);
			Draw_SetFillColor(m_clrBackColour);
			Draw_RectFill(hItemPadding);
		}
		else
		{
			Draw_Line(hItem.getLeft(), hItem.getTop(),
					hItem.getLeft() + hItem.getRight(), hItem.getTop());

			// Fill background
			hItemPadding = PrintCalculateIncrease(0.0F, 0.05F, 0.0F, 0.0F, hItem);

			Draw_SetLineWidth(0.0F);
			Draw_SetStrokeColor(m_clrBackColour);
			Draw_SetFillColor(m_clrBackColour);
			Draw_RectFill(hItemPadding);
		}
	};

	boolean				m_bPrintAutoNA = false;
	boolean				m_bPrintObservationsColoured = false;
	boolean				m_bPrintWarnings2 = false;

	CMYKColor			m_clrTextWarningColour;

	CMYKColor			m_clrObservationC1;
	CMYKColor			m_clrObservationC2;
	CMYKColor			m_clrObservationC3;
	CMYKColor			m_clrObservationFI;

	/**
	 * Draws the observations table with number, description and code columns. It also appends each
	 * item number to the C1, C2, C3 or FI list on hItemIn.
	 */
	public void Draw_ListObservations(ItemPrintPage hItemIn)
	{
		Rectangle		hItem = null;
		float			dItemLeft;
		float			dItemTop;
		float[]			nLGHead = new float[5];
		float			dWidth = 0.0F;

		dItemLeft = hItemIn.dItem1Left;
		dItemTop = hItemIn.dItem1Top;

		if (hItemIn.nSubPage != 0)
		{
			dItemLeft = hItemIn.dItem2Left;
			dItemTop = hItemIn.dItem2Top;
		}

		m_bPrintAutoNA = false;

		// ECIR edition 17.3 uses a wider description column: a total of 1.40 + 22.95 + 2.20 =
		// 26.55, against 18.90 otherwise.
		if (hItemIn.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT &&
				m_XmlCert.GetEdition().equals("17.3"))
		{
			nLGHead[0]= 1.40F;
			nLGHead[1] = 22.95F;
			nLGHead[2] = 2.20F;
		}
		else
		{
			nLGHead[0]= 1.40F;
			nLGHead[1] = 15.30F;
			nLGHead[2] = 2.20F;
		}

		for (int nIndex = 0; nIndex < 3; nIndex++)
			dWidth += nLGHead[nIndex];

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor (0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor (m_clrLineColour);
		}

		Draw_SetLineWidth(0.5F);
		Draw_SetFontAndSize(m_szFontBack, 9.0F);

		for (int nIndex = 0; nIndex < 3; nIndex++)
		{
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, nLGHead[nIndex], hItemIn.dHeaderHeight);

			if (nIndex == 0)
				Draw_TextRect("Item No", hItem, 1, 1);
			else if (nIndex == 1)
				Draw_TextRect("Observations", hItem, 1, 1);
			else if (nIndex == 2)
				Draw_TextRect("Classification\nCode", hItem, 1, 1);

			if (nIndex == 0 && hItemIn.bTriangle && m_bPrintTriangleLeft)
			{
				Rectangle		hItemTri = PrintCalculateIncrease(0.40F, 0.0F, 0.0F, 0.0F, hItem);

				Draw_Line(hItemTri.getLeft(), hItemTri.getTop(),
						hItemTri.getLeft() + hItemTri.getRight(), hItemTri.getTop());

				hItemTri = PrintCalculateIncrease(-0.40F, 0.40F, 0.0F, 0.0F, hItemTri);

				Draw_Line(hItemTri.getLeft(), hItemTri.getTop(),
						hItemTri.getLeft(), hItemTri.getTop() - hItemTri.getBottom());

				hItemTri = PrintCalculateOffset(dItemLeft, dItemTop, 0.40F, 0.40F);

				Draw_Line(hItemTri.getLeft(), hItemTri.getTop() - hItemTri.getBottom(),
						hItemTri.getLeft() + hItemTri.getRight(), hItemTri.getTop());
			}
			else
			{
				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft(), hItem.getTop() - hItem.getBottom());

				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft() + hItem.getRight(), hItem.getTop());

				if (nIndex == 2)
					Draw_Line(hItem.getLeft() + hItem.getRight(), hItem.getTop(),
							hItem.getLeft() + hItem.getRight(), hItem.getTop() - hItem.getBottom());
			}

			dItemLeft += nLGHead[nIndex];
		}

		dItemLeft = hItemIn.dItem1Left;
		dItemTop += hItemIn.dHeaderHeight;

		if (hItemIn.nSubPage == 0)
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, hItemIn.dItem1Height - hItemIn.dHeaderHeight);
		else
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, hItemIn.dItem2Height - hItemIn.dHeaderHeight);

		Draw_SetLineWidth(0.0F);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(hItem);

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor (0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor (m_clrLineColour);
		}

		Draw_SetLineWidth(0.5F);

		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
		Draw_SetTextColor(m_clrTextColour);

		XMLNodeList		pNodes;

		// The flag passed to CertificateGetObservations depends only on whether this is the
		// observations continuation.
		if (hItemIn.dwCertificateId == Common.CONTINUATION_OBSERVATIONSDB)
        {
			pNodes = m_XmlCert.CertificateGetObservations(hItemIn.szSection, true);
        }
		else
        {
			pNodes = m_XmlCert.CertificateGetObservations(hItemIn.szSection, false);
        }

		for (int nItem = 0; nItem < hItemIn.szItems.size(); nItem ++)
		{
			ItemPrintList	tSection = hItemIn.szItems.get(nItem);
			Node			pNode = pNodes.item(tSection.nItemIndex);
			String			szNum = m_XmlCert.getNodeValue("Item", pNode);

			// For visual inspection reports, items numbered "-1" are skipped entirely. They draw
			// nothing, and no height is added for them.
			if (hItemIn.dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT && szNum.equals("-1"))
				continue;

			String		szObservation = m_XmlCert.getNodeValue("Description", pNode);
			String		szCode = m_XmlCert.getNodeValue("Code", pNode);

			// Striping uses the list position, so a skipped item still affects which rows are
			// shaded.
			if (m_bPrintStriped && (nItem % 2 != 0))
			{
				Rectangle	tCell = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, tSection.dItemHeight);

				Draw_SetLineWidth(0.0F);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(tCell);

				Draw_SetLineWidth(0.5F);
				Draw_SetStrokeColor(m_clrLineColour);
			}

			// Collect item numbers per classification code
			if (szCode.equals("C1"))
			{
				if (!hItemIn.szCodesC1.equals(""))
					hItemIn.szCodesC1 += ", ";

				hItemIn.szCodesC1 += szNum;
			}
			else if (szCode.equals("C2"))
			{
				if (!hItemIn.szCodesC2.equals(""))
					hItemIn.szCodesC2 += ", ";

				hItemIn.szCodesC2 += szNum;
			}
			else if (szCode.equals("C3"))
			{
				if (!hItemIn.szCodesC3.equals(""))
					hItemIn.szCodesC3 += ", ";

				hItemIn.szCodesC3 += szNum;
			}
			else if (szCode.equals("FI"))
			{
				if (!hItemIn.szCodesFIR.equals(""))
					hItemIn.szCodesFIR += ", ";

				hItemIn.szCodesFIR += szNum;
			}

			for (int nIndex = 0; nIndex < 3; nIndex++)
			{
				// Set for every cell, so the warning colour for C1 rows never carries over into
				// the next row.
				if (m_bPrintWarnings2 && szCode.equals("C1"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);

				hItem = PrintCalculateOffset(dItemLeft, dItemTop, nLGHead[nIndex], tSection.dItemHeight);

				// Tints the code cell by classification. An unrecognised code fills with whatever
				// fill colour was last set.
				if (nIndex == 2 && m_bPrintObservationsColoured)
				{
					if (szCode.equals("C1"))
					{
						Draw_SetStrokeColor(m_clrObservationC1);
						Draw_SetFillColor(m_clrObservationC1);
					}
					else if (szCode.equals("C2"))
					{
						Draw_SetStrokeColor(m_clrObservationC2);
						Draw_SetFillColor(m_clrObservationC2);
					}
					else if (szCode.equals("C3"))
					{
						Draw_SetStrokeColor(m_clrObservationC3);
						Draw_SetFillColor(m_clrObservationC3);
					}
					else if (szCode.equals("FI"))
					{
						Draw_SetStrokeColor(m_clrObservationFI);
						Draw_SetFillColor(m_clrObservationFI);
					}

					Draw_RectFill(hItem);
					Draw_SetStrokeColor(m_clrLineColour);
				}

				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft(), hItem.getTop() - hItem.getBottom());
				Draw_Line(hItem.getLeft(), hItem.getTop(),
						hItem.getLeft() + hItem.getRight(), hItem.getTop());

				if (nIndex == 2)
					Draw_Line(hItem.getLeft() + hItem.getRight(), hItem.getTop(),
							hItem.getLeft() + hItem.getRight(), hItem.getTop() - hItem.getBottom());

				hItem = PrintCalculateIncrease(0.10F, 0.10F, -0.20F, 0.0F, hItem);

				// The description is left-aligned. The number and code are centred.
				if (nIndex == 0)
					Draw_TextRect(szNum, hItem, 1, 4);
				else if (nIndex == 1)
					Draw_TextRect(szObservation, hItem, 0, 4);
				else
					Draw_TextRect(szCode, hItem, 1, 4);

				dItemLeft += nLGHead[nIndex];
			}

			dItemLeft = hItemIn.dItem1Left;
			dItemTop += tSection.dItemHeight;
		}

		if (hItemIn.nSubPage == 0)
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, (hItemIn.dItem1Height + hItemIn.dItem1Top) - dItemTop);
		else
			hItem = PrintCalculateOffset(dItemLeft, dItemTop, dWidth, (hItemIn.dItem2Height + hItemIn.dItem2Top) - dItemTop);

		// Passes 4 columns, so the padding uses the three widths plus one zero-width slot.
		Draw_ListPadding(hItemIn.dItem1Left, dItemTop, 4, nLGHead, hItem, hItemIn);

		m_bPrintAutoNA = true;
	};
}
