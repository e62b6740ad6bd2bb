package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	Document m_Document;
	Rectangle m_rcMargins;
	CMYKColor m_clrText;
	CMYKColor m_clrFill;
	CMYKColor m_clrStroke;
	int m_nLineDash[];
	float m_fLineWidth;
	String m_szFont;
	float m_fFontSize;

	public void Draw_SetFontAndSize(String szFont, float fFontSize)
	{
		m_szFont = szFont;
		m_fFontSize = fFontSize;
	}

	public void Draw_SetLineDash(int nDash, int nGap)
	{
		// m_nLineDash must already hold at least two elements, or this throws
		// ArrayIndexOutOfBoundsException.
		m_nLineDash[0] = nDash;
		m_nLineDash[1] = nGap;
	}

	public void Draw_SetLineWidth(float fLineWidth)
	{
		m_fLineWidth = fLineWidth;
	}

	public void Draw_SetTextColor(CMYKColor clrText)
	{
		m_clrText = clrText;
	}

	public void Draw_SetTextColor(int r, int g, int b)
	{
		// Same RGB-to-CMY inversion as GetColor. Each component is expected to be in 0..255.
		CMYKColor clrText = new CMYKColor(255-r, 255-g, 255-b, 0);
		m_clrText = clrText;
	}

	public void Draw_SetFillColor(CMYKColor clrText)
	{
		m_clrFill = clrText;
	}

	public void Draw_SetFillColor(int r, int g, int b)
	{
		CMYKColor clrText = new CMYKColor(255-r, 255-g, 255-b, 0);
		m_clrFill = clrText;
	}

	public void Draw_SetStrokeColor(CMYKColor clrText)
	{
		m_clrStroke = clrText;
	}

	public void Draw_SetStrokeColor(int r, int g, int b)
	{
		CMYKColor clrText = new CMYKColor(255-r, 255-g, 255-b, 0);
		m_clrStroke = clrText;
	}

	public com.itextpdf.text.pdf.CMYKColor GetColor(String szString)
	{
		String szSplit[];

		// A comma-separated value is split on commas, otherwise on single spaces. Fewer than three
		// parts returns null. Parts beyond the third are ignored.
		if (szString.indexOf(",")!=-1)
		{
			szSplit = szString.split(",");
		} else {
			szSplit = szString.split(" ");
		}

		if (szSplit.length<3)
			return null;

		// RGB is inverted into CMY with black 0. For example, red 255,0,0 becomes 0,255,255,0.
		int r = (255-Common.StringToInt(szSplit[0]));
		int g = (255-Common.StringToInt(szSplit[1]));
		int b = (255-Common.StringToInt(szSplit[2]));

		com.itextpdf.text.pdf.CMYKColor clr = new com.itextpdf.text.pdf.CMYKColor(r, g, b, 0);
		return clr;
	}

	/**
	 * Expands the rectangle by the given amounts in centimetres
	 *
	 * @param rcRect		Rectangle
	 * @return				Rectangle
	 */
	public Rectangle PrintCalculateIncrease(float fLeft, float fTop, float fRight, float fBottom, Rectangle rcRect)
	{
		// 28.346456693 points per centimetre (72 / 2.54). For example, 2 cm becomes 56.69 pt. Top
		// moves down and bottom moves up, so positive amounts shrink the vertical extent. The
		// passed rectangle is changed in place and returned.
		rcRect.setLeft((float) (rcRect.getLeft() + (fLeft * 28.346456693)));

		rcRect.setTop((float) (rcRect.getTop() - (fTop * 28.346456693)));

		rcRect.setRight((float) (rcRect.getRight() + (fRight * 28.346456693)));

		rcRect.setBottom((float) (rcRect.getBottom() + (fBottom * 28.346456693)));

		return(rcRect);
	}

	/**
	 * Calculates parent value
	 *
	 * @param	szLeft		Item specified left/right
	 * @param	szRight		Right
	 * @return				Value
	 */
	public float PrintCalculateParent(String szLeft, String szRight)
	{
		float fLeft = 0;
		String szTemp;

		if (szRight.indexOf("%")!=-1)
		{
			szTemp = szRight.substring(0, szRight.indexOf("%"));

			float fLength = (m_Document.getPageSize().getWidth() - (m_rcMargins.getRight()+m_rcMargins.getLeft()));
			// Converts the percentage of printable width from points back to centimetres, so the
			// result is in cm. With a 595 pt page and 56.69 pt margins each side, 50% gives 240.8
			// pt, or about 8.49 cm.
			fLeft = fLeft + (float) ((fLength / (float) 100) * Float.parseFloat(szTemp)) / 28.346457f;

			// Any offset after " - " or " + " is already in centimetres and is applied unchanged.
			// Text that does not parse as a float throws NumberFormatException.
			if (szRight.indexOf(" - ")!=-1)
			{
				szTemp = szRight.substring(szRight.indexOf(" - ")+3);
				fLeft = (fLeft - Float.parseFloat(szTemp));
			}

			if (szRight.indexOf(" + ")!=-1)
			{
				szTemp = szRight.substring(szRight.indexOf(" + ")+3);
				fLeft = (fLeft + Float.parseFloat(szTemp));
			}

		} else {
			fLeft = Float.parseFloat(szRight);
		}

		return(fLeft);
	}

	/**
	 * Calculates page offsets, i.e 1cm down would be calculated as a co-ordinate instead
	 *
	 * @param fLeft			Amount to the left
	 * @param fTop			Amount to the top
	 * @param fRight		Amount to the right
	 * @param fBottom		Amount to the bottom
	 * @return				Rectangle
	 */
	public Rectangle PrintCalculateOffset(float fLeft, float fTop, float fRight, float fBottom)
	{
		Rectangle rcRect = new Rectangle(0,0,0,0);

		// Convert centimetres to points
		rcRect.setLeft(fLeft * 28.346457f);
		// These setters work in points, the unit used by iText.
		rcRect.setTop(fTop * 28.346457f);
		rcRect.setRight(fRight * 28.346457f);
		rcRect.setBottom(fBottom * 28.346457f);

		// Bring our margins in
		rcRect.setLeft(rcRect.getLeft() + m_rcMargins.getLeft());
		// Turns a downward distance into a y coordinate measured from the page bottom, then moves
		// it below the top margin.
		rcRect.setTop(m_Document.getPageSize().getHeight() - rcRect.getTop());
		rcRect.setTop(rcRect.getTop() - m_rcMargins.getTop());

		return(rcRect);
	}

	/**
	 * Calculates page offsets from text values in centimetres or percentages of the printable area
	 */
	public Rectangle PrintCalculateOffsetText(String szLeft, String szTop, String szRight, String szBottom)
	{
		Rectangle rcRect = new Rectangle(0,0,0,0);
		String szTemp;

		// Bring our margins in
		rcRect.setLeft(rcRect.getLeft() + m_rcMargins.getLeft());

		if (szLeft.indexOf("%")!=-1)
		{
			szTemp = szLeft.substring(0, szLeft.indexOf("%"));

			float fLength = (m_Document.getPageSize().getWidth() - (m_rcMargins.getRight()+m_rcMargins.getLeft()));
			// A percentage is of the page width minus both margins. It is added to the left margin
			// already set above.
			rcRect.setLeft(rcRect.getLeft() + (float) ((fLength / (float) 100) * Float.parseFloat(szTemp)));

			if (szLeft.indexOf(" - ")!=-1)
			{
				szTemp = szLeft.substring(szLeft.indexOf(" - ")+3);
				rcRect.setLeft((float) (rcRect.getLeft() - (Float.parseFloat(szTemp) * 28.346457f)));
			}

			if (szLeft.indexOf(" + ")!=-1)
			{
				szTemp = szLeft.substring(szLeft.indexOf(" + ")+3);
				rcRect.setLeft((float) (rcRect.getLeft() + (Float.parseFloat(szTemp) * 28.346457f)));
			}

		} else {
			rcRect.setLeft((float) (rcRect.getLeft() + ((float) Float.parseFloat(szLeft) * 28.346457f)));
		}

		if (szTop.indexOf("%")!=-1)
		{
			szTemp = szTop.substring(0, szTop.indexOf("%"));

			float fLength = (m_Document.getPageSize().getHeight() - (m_rcMargins.getTop()+m_rcMargins.getBottom()));
			rcRect.setTop(rcRect.getTop() + (float) ((fLength / (float) 100) * Float.parseFloat(szTemp)));

			if (szTop.indexOf(" - ")!=-1)
			{
				szTemp = szTop.substring(szTop.indexOf(" - ")+3);
				rcRect.setTop((float) (rcRect.getTop() - (Float.parseFloat(szTemp) * 28.346457f)));
			}
		} else {
			// A plain centimetre value is converted to points. Unlike left, the margin is applied
			// only afterwards, by the subtraction below.
			rcRect.setTop((float) ((float) Float.parseFloat(szTop) * 28.346457f));
		}

		// Flips the top from a distance below the page top to PDF coordinates, whose origin is the
		// bottom-left corner.
		rcRect.setTop(m_Document.getPageSize().getHeight() - rcRect.getTop());
		rcRect.setTop(rcRect.getTop() - m_rcMargins.getTop());

		if (szRight.indexOf("%")!=-1)
		{
			szTemp = szRight.substring(0, szRight.indexOf("%"));

			float fLength = (m_Document.getPageSize().getWidth() - (m_rcMargins.getRight()+m_rcMargins.getLeft()));
			rcRect.setRight((float) ((fLength / (float) 100) * Float.parseFloat(szTemp)));

			if (szRight.indexOf(" - ")!=-1)
			{
				szTemp = szRight.substring(szRight.indexOf(" - ")+3);
				rcRect.setRight((float) (rcRect.getRight() - (Float.parseFloat(szTemp) * 28.346457f)));
			}

			if (szRight.indexOf(" + ")!=-1)
			{
				szTemp = szRight.substring(szRight.indexOf(" + ")+3);
				rcRect.setRight((float) (rcRect.getRight() + (Float.parseFloat(szTemp) * 28.346457f)));
			}

			// If left plus right passes the printable right edge, right is reduced by how far left
			// sits beyond the left margin.
			if ((rcRect.getLeft() + rcRect.getRight()) > (fLength + m_rcMargins.getLeft()))
			{
				rcRect.setRight(rcRect.getRight() - rcRect.getLeft() + m_rcMargins.getLeft());
			}

		} else {
			rcRect.setRight(Float.parseFloat(szRight) * 28.346457f);
		}

		// Bottom, like right, holds a size in points rather than a flipped page coordinate.
		if (szBottom.indexOf("%")!=-1)
		{
			szTemp = szBottom.substring(0, szBottom.indexOf("%"));

			float fLength = (m_Document.getPageSize().getHeight() - (m_rcMargins.getTop()+m_rcMargins.getBottom()));
			rcRect.setBottom(rcRect.getBottom() + (float) ((fLength / (float) 100) * Float.parseFloat(szTemp)));

			if (szBottom.indexOf(" - ")!=-1)
			{
				szTemp = szBottom.substring(szBottom.indexOf(" - ")+3);
				rcRect.setBottom((float) (rcRect.getBottom() - (Float.parseFloat(szTemp) * 28.346457f)));
			}
		} else {
			rcRect.setBottom((float) ((float) Float.parseFloat(szBottom) * 28.346457f));
		}

		return(rcRect);
	}

}
