package dorlavia.co.uk.common;
import android.os.AsyncTask;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

/**
 * Draws certificate list sections onto a PDF page, using the current dash, stroke, fill and font
 * state. Each Draw_ method sets that state before it draws.
 */
public class CertificatePDFProgress extends AsyncTask<String,String,String>{


	String  m_szFontInput;
	float 	m_fFontSizeInput;

	String				m_szFontBack;

	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;

	int	m_nPrintMode;
	CMYKColor 	m_clrTextColour;
	boolean 	m_bPrintStriped;
	boolean 	m_bPrintTriangleLeft;
	CMYKColor	m_clrLineColour;

	boolean		m_bPrintAutoNA;

	ItemCertInfo	m_XmlCert = null;

	static public int PRINT_MODE_ECONOMY = 2;


	/**
	 * Two-row key of wiring type codes, 10 columns wide. Widths add up to 26.55
	 * (2.0+2.6+2.5+2.8+2.5+2.8+2.2+2.2+2.5+4.45), so px must leave that much room.
	 */
	public void Draw_List_18_0_TypeOfWiringChart_Landscape( float px, float py )
	{
		{
			Rectangle 	pRect;
			int 			nAcross;
			float 			top;
			float[] 		fWidth = new float[15];
			int				a,b;

			fWidth[0] = 2.0f;
			fWidth[1] = 2.6f;
			fWidth[2] = 2.5f;
			fWidth[3] = 2.8f;
			fWidth[4] = 2.5f;
			fWidth[5] = 2.8f;
			fWidth[6] = 2.2f;
			fWidth[7] = 2.2f;
			fWidth[8] = 2.5f;
			fWidth[9] = 4.45f;

			// Must not exceed the number of widths filled in above. Only entries 0..9 are set,
			// even though the array holds 15.
			nAcross = 10;

			// Economy mode uses black dashed lines (3 on, 7 off). The other mode uses solid lines
			// in the line colour.
			if( m_nPrintMode == PRINT_MODE_ECONOMY )
			{
				Draw_SetLineDash(3, 7);
				Draw_SetStrokeColor(0, 0, 0 );
			}
			else
			{
				Draw_SetLineDash(0, 0);
				Draw_SetStrokeColor( m_clrLineColour );
			}
			Draw_SetLineWidth( 0.5f);

			// Label
			Draw_SetFontAndSize(m_szFontBack, 6.0f );

			top = py;
			// Row 0 holds the code letters and is 0.25 high. Row 1 holds the descriptions and is
			// 0.8 high. Top moves down only 0.25 after each row, so row 0 must be the short one.
			for( a = 0; a < 2; a++ )
			{
				for( b = 0; b < nAcross; b++ )
				{
					// Note this function spaces TOP Down.
					if( a == 0 )
						pRect = PrintCalculateOffset( px, top, fWidth[b], 0.25f );
					else
						pRect = PrintCalculateOffset( px, top, fWidth[b], 0.8f );

					{
						if( a == 0 )
						{
							// Column 0 of the letter row has no left or top edge, so the corner
							// above the "CODES FOR" cell stays open.
							if( b != 0 )
								Draw_Line(pRect.getLeft(), (pRect.getTop()), pRect.getLeft(), (pRect.getTop()-pRect.getBottom()) );
						}
						else
							Draw_Line(pRect.getLeft(), (pRect.getTop()), pRect.getLeft(), (pRect.getTop()-pRect.getBottom()) );

						if( b != 0 )
							Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft()+pRect.getRight( ), pRect.getTop() );

						Draw_Line(pRect.getLeft(), pRect.getTop()-pRect.getBottom(), pRect.getLeft()+pRect.getRight( ), pRect.getTop()-pRect.getBottom() );
						// Only the last column (b == 9) closes the right edge. The other cells are
						// closed by the left edge of the next cell.
						if( b == 9 )
							Draw_Line(pRect.getLeft()+pRect.getRight( ), pRect.getTop(), pRect.getLeft()+pRect.getRight( ), pRect.getTop()-pRect.getBottom() );

					}
					if( a == 0 )
					{
						// Moves the letter 0.025 upward inside the short code cell.
						pRect = PrintCalculateIncrease( 00.0f, -0.025f, 0.0f, 0.0f, pRect  );
						Draw_SetFontAndSize(m_szFontBack+"-Bold", 6.0f );
						if( b != 0 )
						{
							if( b == 1 )		Draw_TextRect("A", pRect, 1, 1 );
							else if( b == 2 )		Draw_TextRect("B", pRect, 1, 1 );
							else if( b == 3 )		Draw_TextRect("C", pRect, 1, 1 );
							else if( b == 4 )		Draw_TextRect("D", pRect, 1, 1 );
							else if( b == 5 )		Draw_TextRect("E", pRect, 1, 1 );
							else if( b == 6 )		Draw_TextRect("F", pRect, 1, 1 );
							else if( b == 7 )		Draw_TextRect("G", pRect, 1, 1 );
							else if( b == 8 )		Draw_TextRect("H", pRect, 1, 1 );
							else Draw_TextRect("O - Other", pRect, 1, 1 );
						}
					}
					else
					{
						if( b == 0 )
							Draw_SetFontAndSize(m_szFontBack+"-Bold", 6.0f );
						else
							Draw_SetFontAndSize(m_szFontBack, 6.0f );

						if( b == 0 )
							Draw_TextRect("CODES FOR\nTYPE OF\nWIRING", pRect, 1, 1 );
						else if( b == 1 ) Draw_TextRect("Thermoplastic\n" + "insulated/sheathed\n" + "cables", pRect, 1, 1 );
						else if( b == 2 ) Draw_TextRect("Thermoplastic\n" + "cables in\n" + "metallic conduit", pRect, 1, 1 );
						else if( b == 3 ) Draw_TextRect("Thermoplastic\n" + "cables in\n" + "nonmetallic conduit", pRect, 1, 1 );
						else if( b == 4 ) Draw_TextRect("Thermoplastic\n" + "cables in\n" + "metallic trunking", pRect, 1, 1 );
						else if( b == 5 ) Draw_TextRect("Thermoplastic\n" + "cables in\n" + "nonmetallic trunking", pRect, 1, 1 );
						else if( b == 6 ) Draw_TextRect("Thermoplastic\n" + "/SWA cables", pRect, 1, 1 );
						else if( b == 7 ) Draw_TextRect("Thermosetting\n" + "/SWA cables", pRect, 1, 1 );
						else if( b == 8 ) Draw_TextRect("Mineral\n" + "insulated cables", pRect, 1, 1 );
					}
					px = px + fWidth[b];
				}
				// Next row starts at the left margin
				top = top + 0.25f;
				// The second row starts at 0.05, not at the px passed in, so the key lines up only
				// when called with px == 0.05.
				px = 0.05f;
			}

		}
	}



	/**
	 * Draws the deviations table for one page or sub page: header, background, one row per entry
	 * in szItems, then padding down to the end of the item area.
	 */
	public void Draw_ListLightDeviations( ItemPrintPage pItem )
	{
		int		a, b;
		float 	px, py;
		Rectangle 	pRect;
		float		top, left;
		float[]		fWidth = new float[5];
		float		aggWidth;
		Node 		pDevNode;
		String    	szText = null;

		px = pItem.dItem1Left;
		py = pItem.dItem1Top;
		// A non-zero nSubPage draws the header at the second item position.
		if( pItem.nSubPage != 0 )
		{
			px = pItem.dItem2Left;
			py = pItem.dItem2Top;
		}

		// Auto "N/A" stays off while this list draws and is turned back on at the end.
		m_bPrintAutoNA = false;

		// Emergency lighting periodic inspections have no declaration column. A width of 0 removes
		// column 1, and every loop skips zero-width columns without moving left. Both layouts
		// total 18.89 (4.0+0+14.89 and 4.8+2.9+11.19).
		if( pItem.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION )
		{
			fWidth[0] = 4.0f;
			fWidth[1] = 0.0f;
			fWidth[2] = 14.89f;
		}
		else
		{
			fWidth[0] = 4.8f;
			fWidth[1] = 2.9f;
			fWidth[2] = 11.19f;
		}
		aggWidth = 0.0f;
		for( a = 0; a < 3; a++ )
			aggWidth += fWidth[a];
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0 );
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor( m_clrLineColour );
		}
		Draw_SetLineWidth( 0.5f);

		// Label
		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f );
		left = px;
		top = py;
		for( a = 0; a < 3; a++ )
		{
			// HEADER
			pRect = PrintCalculateOffset(left, py, fWidth[a], pItem.dHeaderHeight);
			if( fWidth[a] != 0.0 )
			{
				// Detail text
				if( a == 0 )
				{
					// When column 1 is hidden, column 0 takes the "Clause number" heading.
					if( fWidth[1] != 0.0 )
						Draw_TextRect("Declaration (Design,\nInstallation or Verification)", pRect, 1, 1 );
					else
					Draw_TextRect("Clause number", pRect, 1, 1 );
				}
				else if( a == 1 ) Draw_TextRect("Clause number", pRect, 1, 1 );
				else Draw_TextRect("Details of Deviation", pRect, 1, 1 );

				// With the triangle flag, the first header cell gets its top-left 0.4 corner cut
				// off by a diagonal instead of square edges.
				if( a == 0 && pItem.bTriangle && m_bPrintTriangleLeft )
				{
					Rectangle nRect;

					nRect = PrintCalculateIncrease( 00.4f, 0.0f, 0.0f, 0.0f, pRect  );
					Draw_Line( nRect.getLeft(), nRect.getTop(), nRect.getLeft()+nRect.getRight(), nRect.getTop() );

					nRect = PrintCalculateIncrease( -00.4f, 0.4f, 0.0f, 0.0f, nRect  );
					Draw_Line( nRect.getLeft(), nRect.getTop(), nRect.getLeft(), nRect.getTop()-nRect.getBottom() );

					nRect = PrintCalculateOffset( left, top, 00.4f, 0.4f );
					Draw_Line( nRect.getLeft(), nRect.getTop()-nRect.getBottom(), nRect.getLeft()+nRect.getRight(), nRect.getTop() );
				}
				else
				{
					Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft(), pRect.getTop()-pRect.getBottom());
					Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop() );
					// Only the last column draws the right-hand border.
					if( a == 2 )
						Draw_Line(pRect.getLeft()+pRect.getRight(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop()-pRect.getBottom() );
				}
				left += fWidth[a];
			}
		}

		left = pItem.dItem1Left;
		py += (float)(pItem.dHeaderHeight);
		if( pItem.nSubPage == 0 )
			pRect = PrintCalculateOffset(left, py, aggWidth, (pItem.dItem1Height - pItem.dHeaderHeight) );
		else
			pRect = PrintCalculateOffset(left, py, aggWidth, (pItem.dItem2Height - pItem.dHeaderHeight) );

		// Background fill of the list area
		Draw_SetLineWidth( 0.0f);
		// Fills the whole list area with the first stripe colour before any rows are drawn. Rows
		// and lines are then drawn on top of it.
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(pRect);

		// Restore the line style
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0 );
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor( m_clrLineColour );
		}
		Draw_SetLineWidth( 0.5f);
		// Now the rest
		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput );
		Draw_SetTextColor( m_clrTextColour );

		XMLNodeList dev = m_XmlCert.CertificateGetDeviations();

		for( a = 0; a < (int)pItem.szItems.size(); a++ )
		{
			ItemPrintList pItemRow = pItem.szItems.get(a);

			// nItemIndex selects the node in the certificate's deviation list. It is not the same
			// as the row position a.
			pDevNode = dev.item(pItemRow.nItemIndex);

			String declaration = m_XmlCert.getNodeValue("Declaration",pDevNode);
			String clause = m_XmlCert.getNodeValue("RequirementNo",pDevNode);
			String details = m_XmlCert.getNodeValue("Description",pDevNode);

			if( pItem.dwCertificateId  == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION  )
			{
				// The emergency layout shows its clause number in column 0, which is the only
				// narrow column.
				declaration = clause;
			}

			// Odd rows get the second stripe colour over the first-colour background.
			if( m_bPrintStriped && (a%2) != 0 )
			{
				Rectangle nRect = PrintCalculateOffset(left, py, aggWidth, (float)pItemRow.dItemHeight );

				Draw_SetLineWidth( 0.0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(nRect);
				Draw_SetLineWidth( 0.5f);
				Draw_SetStrokeColor( m_clrLineColour );
			}


			for( b = 0; b < 3; b++ )
			{
				pRect = PrintCalculateOffset(left, py, fWidth[b], (float)pItemRow.dItemHeight);

				if( fWidth[b] != 0.0f )
				{
					Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft(), pRect.getTop()-pRect.getBottom());
					Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop() );
					if( b == 2 )
						Draw_Line(pRect.getLeft()+pRect.getRight(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop()-pRect.getBottom() );

					// Insets the text 0.1 from the left and top and takes 0.2 off the width, so
					// text clears the cell lines.
					pRect = PrintCalculateIncrease( 0.1f, 0.1f, -0.2f, 0.0f, pRect  );

					// Declaration and clause use alignment 1. Details use alignment 0.
					if( b == 0 ) {  szText = declaration;  Draw_TextRect(szText, pRect, 1, 4 ); }
					else if( b == 1 ) {  szText = clause;  Draw_TextRect(szText, pRect, 1, 4 ); }
					else {  szText = details;  Draw_TextRect(szText, pRect, 0, 4 ); }
					left += fWidth[b];
				}
			}
			left = pItem.dItem1Left;
			py += (float)pItemRow.dItemHeight;
		}

		left = pItem.dItem1Left;
		top = py;
		// Height runs from the end of the last row to the bottom of the item area, so the padding
		// fills only the space that is left.
		if( pItem.nSubPage == 0 )
			pRect = PrintCalculateOffset(left, top, aggWidth, (pItem.dItem1Height + pItem.dItem1Top - top) );
		else
			pRect = PrintCalculateOffset(left, top, aggWidth, (pItem.dItem2Height + pItem.dItem2Top - top) );

		Draw_ListPadding( pItem.dItem1Left, py, 4, fWidth, pRect, pItem );

		// Turned back on so that later drawing applies auto "N/A" again.
		m_bPrintAutoNA = true;

	}

	/**
	 * Draws the fire devices table with five columns. The widths total 18.88
	 * (0.8+1.2+4.0+5.0+7.88).
	 */
	public void Draw_ListFireDevices( ItemPrintPage pItem )
	{
		int		a, b;
		float 	px, py;
		Rectangle 	pRect;
		float		top, left;
		float[]		fWidth = new float[10];
		float		aggWidth;
		Node 		pDevNode;
		String    	szText;

		px = pItem.dItem1Left;
		py = pItem.dItem1Top;
		if( pItem.nSubPage != 0 )
		{
			px = pItem.dItem2Left;
			py = pItem.dItem2Top;
		}
		// b is the header column count here. It is reused as the column index in the row loop.
		b = 5;
		m_bPrintAutoNA = false;

		fWidth[0] = 0.8f;
		fWidth[1] = 1.2f;
		fWidth[2] = 4.0f;
		fWidth[3] = 5.0f;
		fWidth[4] = 7.88f;
		aggWidth = 0.0f;
		for( a = 0; a < 5; a++ )  aggWidth += fWidth[a];
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0 );
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor( m_clrLineColour );
		}
		Draw_SetLineWidth( 0.5f);

	   // Label
		Draw_SetFontAndSize(m_szFontBack, 9.0f );
		left = px;
		top = py;
		for( a = 0; a < b; a++ )  {
			// HEADER
			pRect = PrintCalculateOffset(left, py, fWidth[a], pItem.dHeaderHeight);
			// Detail text
			if( a == 0 )  Draw_TextRect("No.", pRect, 1, 1 );
			else if( a == 1 )  Draw_TextRect("Zone", pRect, 1, 1 );
			else if( a == 2 )  Draw_TextRect("Type Of Device", pRect, 1, 1 );
			else if( a == 3 )  Draw_TextRect("Location", pRect, 1, 1 );
			else Draw_TextRect("Comments", pRect, 1, 1 );

			// Same 0.4 corner cut as the other lists.
			if( a == 0 && pItem.bTriangle && m_bPrintTriangleLeft )
			{
				Rectangle nRect;

				nRect = PrintCalculateIncrease( 00.4f, 0.0f, 0.0f, 0.0f, pRect  );
				Draw_Line(nRect.getLeft(), nRect.getTop(), nRect.getLeft()+nRect.getRight(), nRect.getTop() );

				nRect = PrintCalculateIncrease( -00.4f, 0.4f, 0.0f, 0.0f, nRect  );
				Draw_Line(nRect.getLeft(), nRect.getTop(), nRect.getLeft(), nRect.getTop()-nRect.getBottom() );

				nRect = PrintCalculateOffset( left, top, 00.4f, 0.4f );
				Draw_Line(nRect.getLeft(), nRect.getTop()-nRect.getBottom(), nRect.getLeft()+nRect.getRight(), nRect.getTop() );
			}
			else
			{
				Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft(), pRect.getTop()-pRect.getBottom() );
				Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop() );
				if( a == 4 )
					Draw_Line(pRect.getLeft()+pRect.getRight(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop()-pRect.getBottom() );
			}
			left += fWidth[a];
		}

		left = pItem.dItem1Left;
		py += (float)(pItem.dHeaderHeight);
		if( pItem.nSubPage == 0 )
			pRect = PrintCalculateOffset(left, py, aggWidth, (pItem.dItem1Height - pItem.dHeaderHeight) );
		else
			pRect = PrintCalculateOffset(left, py, aggWidth, (pItem.dItem2Height - pItem.dHeaderHeight) );

		// Background fill of the list area
		Draw_SetLineWidth( 0.0f);
		// Fills the list area with the first stripe colour. The line style is restored below.
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(pRect);

		// Restore the line style
		if( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0 );
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor( m_clrLineColour );
		}
		Draw_SetLineWidth( 0.5f);
		// Now the rest
		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput );
		Draw_SetTextColor( m_clrTextColour );

		XMLNodeList dev = m_XmlCert.CertificateGetFireDevices();

		for( a = 0; a < (int)pItem.szItems.size(); a++ )
		{
			ItemPrintList  pItemRow = pItem.szItems.get(a);

			// nItemIndex selects the node in the certificate's fire device list.
			pDevNode = dev.item(pItemRow.nItemIndex);


			if( m_bPrintStriped && (a%2) != 0 )
			{
				Rectangle nRect = PrintCalculateOffset(left, py, aggWidth, (float)pItemRow.dItemHeight );

				Draw_SetLineWidth( 0.0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(nRect);
				Draw_SetLineWidth( 0.5f);
				Draw_SetStrokeColor( m_clrLineColour );
			}


			for( b = 0; b < 5; b++ )
			{
				pRect = PrintCalculateOffset(left, py, fWidth[b], (float)pItemRow.dItemHeight);
				Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft(), pRect.getTop()-pRect.getBottom() );
				Draw_Line(pRect.getLeft(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop() );
				if( b == 4 )
					Draw_Line(pRect.getLeft()+pRect.getRight(), pRect.getTop(), pRect.getLeft()+pRect.getRight(), pRect.getTop()-pRect.getBottom() );

				// Values are read straight from m_pXMLDoc by element name, one element per column.
				if( b == 0 )
				{
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("Item", pDevNode);
				}
				else if( b == 1 )  szText = m_XmlCert.m_pXMLDoc.getNodeValue("Zone", pDevNode);
				else if( b == 2 )  szText = m_XmlCert.m_pXMLDoc.getNodeValue("TypeOfDevice", pDevNode);
				else if( b == 3 )  szText = m_XmlCert.m_pXMLDoc.getNodeValue("Location", pDevNode);
				else szText = m_XmlCert.m_pXMLDoc.getNodeValue("Comments", pDevNode);

				pRect = PrintCalculateIncrease( 0.1f, 0.1f, -0.2f, 0.0f, pRect  );
				// Type, location and comments use alignment 0. Number and zone use alignment 1.
				if( b == 2 || b == 3 || b == 4 )
				{
					Draw_TextRect(szText, pRect, 0, 4 );
				}
				else
				{
					Draw_TextRect(szText, pRect, 1, 4 );
				}
				left += fWidth[b];
			}
			left = pItem.dItem1Left;
			py += (float)pItemRow.dItemHeight;
		}

		left = pItem.dItem1Left;
		top = py;
		if( pItem.nSubPage == 0 )
			pRect = PrintCalculateOffset(left, top, aggWidth, (pItem.dItem1Height + pItem.dItem1Top - top) );
		else
			pRect = PrintCalculateOffset(left, top, aggWidth, (pItem.dItem2Height + pItem.dItem2Top - top) );

		// Passes 5 as the column count, which matches the fire device layout.
		Draw_ListPadding( pItem.dItem1Left, py, 5, fWidth, pRect, pItem );

		m_bPrintAutoNA = true;
	}

}
