package dorlavia.co.uk.common;
import android.content.Context;
import android.os.AsyncTask;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Background task that lays out certificate pages as PDF. Every rectangle passed to
 * PrintCalculateOffsetText, PrintCalculateIncrease and Draw_LogoRegistered stores its width in
 * right and its height in bottom, not far-edge coordinates. Draw_LogoRegistered shows this: it
 * sizes the image from getRight() and getBottom().
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	Context m_Context;

	float m_fFontSizeBack;

	String m_szFontBack;

	float m_fFontSizeInput;

	String m_szFontInput;

	float m_fFontSizeHeading;
	String m_szFontHeading;
	
	boolean m_bPrintBoxesRounded;

	boolean m_bPrintTriangleLeft;
	boolean m_bPrintObservationsColoured;
	public static int PRINT_MODE_ECONOMY = 2;
	int m_nPrintMode;

	/**
	 * Not initialised, so it holds 0. It compares against m_nLogo1Position.
	 */
	public static int LOGO1_POSITION_RIGHT;

	/**
	 * Not initialised, so it holds 0. A m_nLogo2Position of 0 means the logo sits on the left;
	 * LOGO2_POSITION_RIGHT is 1.
	 */
	public static int LOGO2_POSITION_LEFT;
	public static int LOGO2_POSITION_RIGHT = 1;

	CMYKColor m_clrLineColour;
	CMYKColor m_clrBackColour;
	CMYKColor m_clrObservationC1;
	CMYKColor m_clrObservationC2;
	CMYKColor m_clrObservationC3;
	CMYKColor m_clrObservationFI;
	/**
	 * Not initialised, so it holds 0. The values used for heading styles run from 0 to 12.
	 */
	public static int HEADING_NONE;

	public static int HEADING_RECTANGLE_LEFT = 1;
	public static int HEADING_RECTANGLE_LEFT_WITH_CIRCLE = 3;
	public static int HEADING_RECTANGLE_LEFT_WITH_TRIANGLE = 2;
	public static int HEADING_ROUNDED_LEFT = 5;
	public static int HEADING_ROUNDED_LEFT_WITH_CIRCLE = 7;
	public static int HEADING_ROUNDED_LEFT_WITH_TRIANGLE = 6;
	public static int HEADING_RECTANGLE_CENTERED = 4;
	public static int HEADING_ROUNDED_CENTERED = 8;
	public static int HEADING_FULL = 9;
	public static int HEADING_FULL_WITH_LEFT_TRIANGLE = 10;
	public static int HEADING_FULL_WITH_LEFT_CIRCLE = 11;
	public static int HEADING_FULL_WITH_RIGHT_TRIANGLE = 12;
	
	CMYKColor m_clrHeaderTextColour;
	CMYKColor m_clrHeaderColour1;
	CMYKColor m_clrHeaderColour2;

	int m_nHeadingStyle;

	int m_nLogo1Position;

	int m_nLogo2Position;

	PdfWriter m_PDFWriter;

	boolean m_bPrintPageNo;

	Rectangle m_rcMargins;

	boolean m_bPrintCertNo;

	boolean m_bPrintLogo1;

	boolean m_bPrintLogo2;
	
	boolean m_bPrintAutoNA;

	ItemCertInfo m_XmlCert = null;

	List<ItemPrintPage> m_ListPages = new ArrayList<ItemPrintPage>();
	
	/**
	 * Page numbers counted from 1. Page 1 gets special handling for logo 1 and has no page
	 * reference; on page 2 of an installation certificate, some boxes shift to the right of logo
	 * 2.
	 */
	int m_nPageCurrent;
	
	/**
	 * The Text value of the input box that logo 2 sits beside. It is empty when no box is tagged,
	 * and is set during each Draw_Template call when logo 2 is printed.
	 */
	String m_szLogo2Tag = "";
	
	/**
	 * Width of logo 2 when it is placed on the left. It is used to push input boxes clear of it,
	 * and stays 0 until measured.
	 */
	float m_nLogo2Width = 0;

	/**
	 * Works out where logo 2 goes and, when bPrint is true, draws it. With bPrint false it only
	 * measures, so the box-shifting step can learn the logo width first. If the image file is
	 * missing, it returns a copy of rcPosition unchanged. Any exception while loading or drawing
	 * is swallowed and the partly computed rectangle is returned.
	 */
	public Rectangle Draw_LogoRegistered(Rectangle rcPosition, boolean bPrint) {
		String szImageFile;
		Rectangle rcImage = new Rectangle(rcPosition);
		szImageFile = Common.ReadSetting("Settings", "Logo2", "settings.xml",
				m_Context);
		if (Common.FileExists(szImageFile, m_Context) == false)
			return rcImage;
		try {
			Image Logo = Image.getInstance(Common.FileGetAppData(m_Context)
					+ "/" + szImageFile);
			String szWidth = Common.ReadLogoSetting(szImageFile, "Width", "logos.xml", m_Context);
			String szHeight = Common.ReadLogoSetting(szImageFile, "Height", "logos.xml", m_Context);
			
			// An empty or "0" Width setting falls back to the image's own pixel width. The same
			// rule applies to the height below.
			if ((szWidth.equals("")) || (szWidth.equals("0")))
				rcImage.setRight(Logo.getWidth());
			else
				rcImage.setRight(Common.StringToInt(szWidth));
			if ((szHeight.equals("")) || (szHeight.equals("0")))
				rcImage.setBottom(Logo.getHeight());
			else
				rcImage.setBottom(Common.StringToInt(szHeight));
			
			// Right alignment puts the image's right edge at the slot's right edge. Example: slot
			// left 40, width 200 and image width 60 give left = 40 + 200 - 60 = 180.
			if (m_nLogo2Position == LOGO2_POSITION_RIGHT) {
				rcImage.setLeft(rcPosition.getLeft() + rcPosition.getRight() - rcImage.getRight());
			}
			
			// Left and Top settings are extra offsets. Top is subtracted because PDF y grows
			// upward, so a positive value moves the logo down the page.
			String szEx = Common.ReadLogoSetting(szImageFile, "Left", "logos.xml", m_Context);
			if (!szEx.equals(""))
				rcImage.setLeft(rcImage.getLeft() + Common.StringToInt(szEx));
			szEx = Common.ReadLogoSetting(szImageFile, "Top", "logos.xml", m_Context);
			if (!szEx.equals(""))
				rcImage.setTop(rcImage.getTop() - Common.StringToInt(szEx));
			// The PDF image origin is its lower-left corner, so the top edge minus the height
			// gives the bottom y.
			Logo.setAbsolutePosition(rcImage.getLeft(), rcImage.getTop()
					- rcImage.getBottom());
			Logo.scaleAbsolute(rcImage.getRight(), rcImage.getBottom());

			if (bPrint) {
				PdfContentByte cb = m_PDFWriter.getDirectContent();
				// Saving and restoring state keeps the image placement from affecting later
				// drawing on the same content byte.
				cb.saveState();
				cb.addImage(Logo);
				cb.restoreState();
			}
		} catch (Exception ex) {
		}
		return rcImage;
	}
	
	/**
	 * Renders one page from its XML template in a fixed layer order: title, subtitle, certificate
	 * number box, frames and headings, lower labels, dotted lines, input boxes, heading symbols,
	 * logo 2, top labels, then footer, page number, reference and the configured header and footer
	 * lines. Each later layer paints over the earlier ones, so changing this order changes what is
	 * visible.
	 */
	public void Draw_Template(ItemPrintPage pItem, XMLHandler pTemplate) {
		Node nodeItem;
		
		float fHeadingHeight = 0;
		// Print the title...
		nodeItem = pTemplate.getNodeFromPath("//Title");
		String szTitleRead;
		// A non-empty page title overrides the template Title node. When the node is absent, the
		// page title is used with a null node, and every template value then comes from the
		// defaults below.
		if ((nodeItem != null) || (!(pItem.szTitle.equals("")))) {
			if (pItem.szTitle.equals(""))
				szTitleRead = pTemplate.getNodeValue("Text", nodeItem);
			else
				szTitleRead = pItem.szTitle;
			String szTitle = szTitleRead.replace("\\n", "\n");
			String szFormat; 
			szFormat = pTemplate.getNodeValue("Format", nodeItem);
			int nStyle;
			// Title alignment codes: 0 is left, 1 is centre, 2 is right. A format with no
			// recognised flag falls back to right for the title and subtitle, but to left for
			// labels.
			if (szFormat.indexOf("DT_LEFT") != -1)
				nStyle = 0;
			else if (szFormat.indexOf("DT_CENTER") != -1)
				nStyle = 1;
			else if (szFormat.indexOf("DT_RIGHT") != -1)
				nStyle = 2;
			else
				nStyle = 2;
			// On page 1, when logo 1 is printed at its right position, the title is forced to the
			// left so the two do not overlap.
			if ((m_nPageCurrent == 1) && (m_bPrintLogo1)) {
				if (m_nLogo1Position == LOGO1_POSITION_RIGHT)
					nStyle = 0;
			}
			String szLeft = pTemplate.getNodeValue("Left", nodeItem);
			if (szLeft.equals(""))
				szLeft = "0.0";
			String szTop = pTemplate.getNodeValue("Top", nodeItem);
			if (szTop.equals(""))
				szTop = "0.0";
			String szWidth = pTemplate.getNodeValue("Width", nodeItem);
			if (szWidth.equals(""))
				szWidth = "100%";
			String szHeight = pTemplate.getNodeValue("Height", nodeItem);
			if (szHeight.equals(""))
				szHeight = "2.0";
			Rectangle rcOffset = PrintCalculateOffsetText(szLeft, szTop,
					szWidth, szHeight);
			
			String szFontBold = pTemplate.getNodeValue("FontSize", nodeItem);
			if (szFontBold.equals(""))
				szFontBold = "3";
			
			Draw_SetTextColor(0, 0, 0);
			Draw_SetFontAndSize("Helvetica-Bold", 11.0F);
			
			Rectangle rcSize = Draw_GetTextRect("TEST");
			// The height of one line of the 11pt bold title font is measured with sample text. It
			// drives both the line spacing and the offset that pushes the subtitle down.
			fHeadingHeight = rcSize.getBottom();
			
			String[] szLines = szTitle.split("\n");
			for(int i = 0; i < szLines.length; i++) {
				Draw_TextRect(szLines[i], rcOffset, nStyle, 4);
				rcOffset.setTop(rcOffset.getTop() - (fHeadingHeight + 2.0F));
			}
			// Total title height is (line height + 2) × line count. Example: a 10pt line over 3
			// lines gives (10 + 2) × 3 = 36, which is subtracted from the subtitle top.
			fHeadingHeight += 2.0F;
			fHeadingHeight *= (float)szLines.length;
		}
		
		// Print the sub-title below the title...
		nodeItem = pTemplate.getNodeFromPath("//TitleSub");
		if (nodeItem != null) {
			// m_bPrintAutoNA is false only while the subtitle is drawn and is set back to true
			// straight after.
			m_bPrintAutoNA = false;
			String szTitle = pTemplate.getNodeValue("Text", nodeItem);
			szTitle = szTitle.replace("\\n", "\n");
			String szFormat; 
			szFormat = pTemplate.getNodeValue("Format", nodeItem);
			int nStyle;
			if (szFormat.indexOf("DT_LEFT") != -1)
				nStyle = 0;
			else if (szFormat.indexOf("DT_CENTER") != -1)
				nStyle = 1;
			else if (szFormat.indexOf("DT_RIGHT") != -1)
				nStyle = 2;
			else
				nStyle = 2;
			// Unlike the title, this forcing applies on every page, not just page 1.
			if (m_bPrintLogo1) {
				if (m_nLogo1Position == LOGO1_POSITION_RIGHT)
					nStyle = 0;
			}
			String szLeft = pTemplate.getNodeValue("Left", nodeItem);
			if (szLeft.equals(""))
				szLeft = "0.0";
			String szTop = pTemplate.getNodeValue("Top", nodeItem);
			if (szTop.equals(""))
				szTop = "0.0";
			String szWidth = pTemplate.getNodeValue("Width", nodeItem);
			if (szWidth.equals(""))
				szWidth = "100%";
			String szHeight = pTemplate.getNodeValue("Height", nodeItem);
			if (szHeight.equals(""))
				szHeight = "2.0";
			Rectangle rcOffset = PrintCalculateOffsetText(szLeft, szTop,
					szWidth, szHeight);
			rcOffset.setTop(rcOffset.getTop() - fHeadingHeight);
			
			Rectangle rcTitleBox = PrintCalculateIncrease(0, 0.1f, 0, 0, rcOffset);
			
			String szFontBold = pTemplate.getNodeValue("FontBold", nodeItem);
			boolean blFontBold = false;
			if (szFontBold.equals("1")) {
				blFontBold = true;
			}
			
			String szFontSize = pTemplate.getNodeValue("FontSize", nodeItem);
			// The subtitle defaults to 6pt when the template gives no FontSize.
			float fFontSize = 6.0f;
			if (!(szFontSize.equals("")))
				fFontSize = Float.parseFloat(szFontSize);
			
			Draw_SetTextColor(0, 0, 0);
			if (blFontBold)
				Draw_SetFontAndSize("Helvetica-Bold", fFontSize);
			else
				Draw_SetFontAndSize("Helvetica", fFontSize);
			Draw_TextRect(szTitle, rcTitleBox, nStyle, 4);
			m_bPrintAutoNA = true;
		}
		
		// Find the certificate number reference...
		String szCertNo = pTemplate.getNodeValueFromPath("//CertNumber/Text");
		if (!(szCertNo.equals(""))) {
			// Fill the box in the background colour without a visible border...
			String szLeft = pTemplate.getNodeValueFromPath("//CertNumber/Left");
			if (szLeft.equals(""))
				szLeft = "0.0";
			String szTop = pTemplate.getNodeValueFromPath("//CertNumber/Top");
			if (szTop.equals(""))
				szTop = "0.0";
			String szWidth = pTemplate.getNodeValueFromPath("//CertNumber/Width");
			if (szWidth.equals(""))
				szWidth = "100%";
			String szHeight = pTemplate.getNodeValueFromPath("//CertNumber/Height");
			if (szHeight.equals(""))
				szHeight = "1.2";
			// On page 1, when logo 1 is at the right, the certificate number box moves to the left
			// margin.
			if ((m_nPageCurrent == 1) && (m_bPrintLogo1)) {
				if (m_nLogo1Position == LOGO1_POSITION_RIGHT)
					szLeft = "0.0";
			}
			Rectangle rcBox = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
			
			// The stroke uses the fill colour and a zero width, so the box shows no visible
			// border.
			Draw_SetLineWidth(0.0f);
			Draw_SetStrokeColor(m_clrBackColour);
			Draw_SetFillColor(m_clrBackColour);
			Draw_RectFill(rcBox);
			
			Draw_SetTextColor(0, 0, 0);
			Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
			Rectangle rcText = PrintCalculateIncrease(0.1f, 0.15f, 0, 0, rcBox);
			Draw_TextRect(szCertNo, rcText, 0, 4);
		}
		
		// Now for the frames...
		NodeList nodeList;
		// Only direct children of the template root are scanned. Node names are matched by prefix
		// (Frame, Label, Line, Text), so any suffix is allowed.
		nodeList = pTemplate.getRoot().getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodeItem = nodeList.item(i);
			if (nodeItem.getNodeName().startsWith("Frame")) {
				String szName = pTemplate.getNodeValue("Text", nodeItem);
				
				// A doubled ampersand in a frame name prints as a single one. A leading ".  " is
				// replaced with three spaces so the name keeps its indent without the dot.
				szName = szName.replace("&&", "&");
				if (szName.startsWith(".  "))
					szName = "   " + szName.substring(3);
				
				String szParent = pTemplate.getNodeValue("Parent", nodeItem);
				float fX = 0;
				float fY = 0;
				
				// A Parent names another template node. Its Left (resolved through
				// PrintCalculateParent) and Top become offsets for this item. The same pattern
				// repeats for labels, lines, input boxes and logo 2.
				if (!(szParent.equals(""))) {
					Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
					if (nodeParent != null) {
						String szEx = pTemplate.getNodeValue("Left", nodeParent);
						if (!(szEx.equals("")))
							fX = PrintCalculateParent("Left", szEx);
						szEx = pTemplate.getNodeValue("Top", nodeParent);
						if (!(szEx.equals("")))
							fY = Float.parseFloat(szEx);
					}
				}
				// Box...
				String szLeft = pTemplate.getNodeValue("Left", nodeItem);
				if (szLeft.equals(""))
					szLeft = "0.0";
				String szTop = pTemplate.getNodeValue("Top", nodeItem);
				if (szTop.equals(""))
					szTop = "0.0";
				String szWidth = pTemplate.getNodeValue("Width", nodeItem);
				if (szWidth.equals(""))
					szWidth = "100%";
				String szHeight = pTemplate.getNodeValue("Height", nodeItem);
				if (szHeight.equals(""))
					szHeight = "100%";
				// Parent offsets are added only to absolute values. A value containing "%" is
				// relative to the page and is left as it is. A parent offset of exactly 0 also
				// leaves the value untouched.
				if ((fX != 0.0f) && (szLeft.indexOf("%") == -1))
					szLeft = Float.toString(fX + Float.parseFloat(szLeft));
				if ((fY != 0.0f) && (szTop.indexOf("%") == -1))
					szTop = Float.toString(fY + Float.parseFloat(szTop));
				Rectangle rcBox = PrintCalculateOffsetText(szLeft, szTop,
						szWidth, szHeight);
				
				Draw_SetLineDash(0, 0);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(0, 0, 0);
				Draw_SetFillColor(m_clrBackColour);
				Draw_RectFill(rcBox);
				if (!(szName.equals(""))) {
					// The first heading family draws the name as a plain bar sized to the text.
					// With HEADING_NONE, no bar is drawn but the name still prints in the header
					// text colour.
					if ((m_nHeadingStyle == HEADING_NONE) || (m_nHeadingStyle == HEADING_RECTANGLE_LEFT) || 
							(m_nHeadingStyle == HEADING_ROUNDED_LEFT) || (m_nHeadingStyle == HEADING_FULL)) {
						Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
						Rectangle rcSizeX = Draw_GetTextRect(szName);
						Rectangle rcSize = new Rectangle(rcBox);
						rcSize.setRight(rcSizeX.getRight());
						rcSize.setBottom(rcSizeX.getBottom());
						// The bar is padded around the measured text, then the text is inset again
						// inside it. Both pads use the same 0.03 top value, so the text sits in
						// the padding.
						Rectangle rcHeader = PrintCalculateIncrease(0.03f, 0.03f, 0.2f, 0.2f, rcSize);
						if (m_nHeadingStyle == HEADING_RECTANGLE_LEFT) {
							// In economy mode, heading bars get a thin black outline. Otherwise
							// the outline takes the fill colour, so only the fill shows. Every
							// heading variant below follows this rule.
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectFill(rcHeader);
						} else if (m_nHeadingStyle == HEADING_ROUNDED_LEFT) {
							Rectangle rcTitleBox = PrintCalculateIncrease(0, 0, 0.2f, 0, rcHeader);
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectRoundFill(rcTitleBox, 5);
							rcHeader = PrintCalculateIncrease(0.1f, 0, 0.2f, 0, rcTitleBox);
						} else if (m_nHeadingStyle == HEADING_FULL) {
							// Full-width bars span the frame width and are pulled in slightly on
							// the right so they stay inside the frame border.
							rcHeader.setRight(rcBox.getRight());
							rcHeader = PrintCalculateIncrease(0, 0, -0.05f, 0, rcHeader);
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectFill(rcHeader);
						}
						Rectangle rcText = PrintCalculateIncrease(0.1f, 0.03f, 0, 0, rcHeader);
						Draw_SetTextColor(m_clrHeaderTextColour);
						Draw_TextRect(szName, rcText, 0, 4);
					}
				}
				if (!(szName.equals(""))) {
					// Symbol styles leave room on the left (1.0 pad) for the triangle or circle
					// drawn in a later pass. The section number moves into that symbol, so it is
					// removed from the text here.
					if ((m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_TRIANGLE) ||
						 	(m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_CIRCLE) ||
						 	(m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_TRIANGLE) ||
						 	(m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_CIRCLE) ||
						 	(m_nHeadingStyle == HEADING_FULL_WITH_LEFT_TRIANGLE) ||
						 	(m_nHeadingStyle == HEADING_FULL_WITH_LEFT_CIRCLE)) {
						// Names of the form "1. Name" or "12. Name" carry a section number. Four
						// characters are dropped for a one-digit number and five for a two-digit
						// number. Names are assumed to have at least three characters here.
						if ((szName.charAt(1) == '.') || (szName.charAt(2) == '.')) {
							if (szName.charAt(1) == '.')
								szName = szName.substring(4);
							else
								szName = szName.substring(5);
						}
						Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
						Rectangle rcSizeX = Draw_GetTextRect(szName);
						Rectangle rcSize = new Rectangle(rcBox);
						rcSize.setRight(rcSizeX.getRight());
						rcSize.setBottom(rcSizeX.getBottom());
						Rectangle rcHeader = PrintCalculateIncrease(0.03f, 0.03f, 1.0f, 0.2f, rcSize);
						if ((m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_TRIANGLE) ||
								 (m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_CIRCLE)) {
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectFill(rcHeader);
						} else if ((m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_TRIANGLE) ||
								 (m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_CIRCLE)) {
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectRoundFill(rcHeader, 5);
						} else {
							rcHeader.setRight(rcBox.getRight());
							rcHeader = PrintCalculateIncrease(0, 0, -0.05f, 0, rcHeader);
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectFill(rcHeader);
						}
						// Text starts 0.8 in from the bar's left edge, clear of the symbol drawn
						// there later.
						Rectangle rcText = PrintCalculateIncrease(0.8f, 0.03f, 0, 0, rcHeader);
						Draw_SetTextColor(m_clrHeaderTextColour);
						Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
						Draw_TextRect(szName, rcText, 0, 4);
					}
				}
				if (!(szName.equals(""))) {
					// This style spans the full frame width with the text at the left. The
					// numbered triangle is drawn at the right edge in the later pass.
					if (m_nHeadingStyle == HEADING_FULL_WITH_RIGHT_TRIANGLE) {
						if ((szName.charAt(1) == '.') || (szName.charAt(2) == '.')) {
							if (szName.charAt(1) == '.')
								szName = szName.substring(4);
							else
								szName = szName.substring(5);
						}
						Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
						Rectangle rcSizeX = Draw_GetTextRect(szName);
						Rectangle rcSize = new Rectangle(rcBox);
						rcSize.setRight(rcBox.getRight());
						rcSize.setBottom(rcSizeX.getBottom());
						Rectangle rcHeader = PrintCalculateIncrease(0, 0, -0.02f, 0.2f, rcSize);
						if (m_nPrintMode == PRINT_MODE_ECONOMY) {
							Draw_SetLineWidth(0.5f);
							Draw_SetStrokeColor(0, 0, 0);
						} else {
							Draw_SetLineWidth(0.0f);
							Draw_SetStrokeColor(m_clrHeaderColour2);
						}
						Draw_SetFillColor(m_clrHeaderColour2);
						Draw_RectFill(rcHeader);
						Rectangle rcTextX = PrintCalculateIncrease(0, 0.04f, 0, 0, rcHeader);
						Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
						Draw_SetTextColor(m_clrHeaderTextColour);
						Draw_TextRect(szName, rcTextX, 0, 4);
					}
				}
				// HEADING_RECTANGLE_CENTERED = 4, HEADING_ROUNDED_CENTERED = 8
				if (!(szName.equals(""))) {
					if ((m_nHeadingStyle == HEADING_RECTANGLE_CENTERED) ||
							 (m_nHeadingStyle == HEADING_ROUNDED_CENTERED)) {
						Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
						Rectangle rcSizeX = Draw_GetTextRect(szName);
						Rectangle rcSize = new Rectangle(rcBox);
						rcSize.setRight(rcSizeX.getRight());
						rcSize.setBottom(rcSizeX.getBottom());
						Rectangle rcHeader = PrintCalculateIncrease(0.3f, 0.03f, 0.4f, 0.2f, rcSize);
						// The bar is centred within the frame width. Example: frame width 200 and
						// bar width 80 give left = 100 - 40 = 60. The result is set directly as
						// the left value, not added to the frame's left.
						float fLeft = rcBox.getRight() - rcBox.getLeft();
						fLeft = (fLeft / 2) - ((rcHeader.getRight() - rcHeader.getLeft()) / 2);
						rcHeader.setLeft(fLeft);
						if (m_nHeadingStyle == HEADING_RECTANGLE_CENTERED) {
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectFill(rcHeader);
						} else {
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour2);
							}
							Draw_SetFillColor(m_clrHeaderColour2);
							Draw_RectRoundFill(rcHeader, 5);
						}
						Rectangle rcText = PrintCalculateIncrease(0.2f, 0.03f, 0, 0, rcHeader);
						Draw_SetTextColor(m_clrHeaderTextColour);
						Draw_TextRect(szName, rcText, 0, 4);
					}
				}
			}
		}
		// Draw the lower-layer labels with their background fills first...
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodeItem = nodeList.item(i);
			String szName = nodeItem.getNodeName();
			if (szName.startsWith("Label")) {
				String szZorder = pTemplate.getNodeValue("Zorder", nodeItem);
				// Labels with Zorder "1" are skipped here and drawn in the final label pass, above
				// input boxes and the logo.
				if (szZorder.equals("1"))
					continue;
				String szText = pTemplate.getNodeValue("Text", nodeItem);
				if (szText.equals(""))
					continue;
				szText = szText.replace("\\n", "\n");
				// Subscript tags are stripped, so their text prints inline at normal size.
				szText = szText.replace("<sub>", "");
				szText = szText.replace("</sub>", "");
				String szDrawText;
				// An "-->" marker becomes three spaces when a left triangle is in use, leaving a
				// gap, and is removed otherwise.
				if (m_bPrintTriangleLeft)
					szDrawText = szText.replace("-->", "   ");
				else
					szDrawText = szText.replace("-->", "");
				
				String szFormat; 
				szFormat = pTemplate.getNodeValue("Format", nodeItem);
				int nStyle;
				if (szFormat.indexOf("DT_LEFT") != -1)
					nStyle = 0;
				else if (szFormat.indexOf("DT_CENTER") != -1)
					nStyle = 1;
				else if (szFormat.indexOf("DT_RIGHT") != -1)
					nStyle = 2;
				else
					nStyle = 0;
				int nVAlign;
				// Vertical alignment codes: 1 centres; otherwise 4 is used.
				if (szFormat.indexOf("DT_VCENTER") != -1)
					nVAlign = 1;
				else
					nVAlign = 4;
				
				String szParent = pTemplate.getNodeValue("Parent", nodeItem);
				float fX = 0;
				float fY = 0;
				
				if (!(szParent.equals(""))) {
					Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
					if (nodeParent != null) {
						String szEx = pTemplate.getNodeValue("Left", nodeParent);
						if (!(szEx.equals("")))
							fX = PrintCalculateParent("Left", szEx);
						szEx = pTemplate.getNodeValue("Top", nodeParent);
						if (!(szEx.equals("")))
							fY = Float.parseFloat(szEx);
					}
				}
				
				String szLeft = pTemplate.getNodeValue("Left", nodeItem);
				if (szLeft.equals(""))
					szLeft = "0.0";
				String szTop = pTemplate.getNodeValue("Top", nodeItem);
				if (szTop.equals(""))
					szTop = "0.0";
				String szWidth = pTemplate.getNodeValue("Width", nodeItem);
				if (szWidth.equals(""))
					szWidth = "100%";
				String szHeight = pTemplate.getNodeValue("Height", nodeItem);
				if (szHeight.equals(""))
					szHeight = "100%";
				if ((fX != 0.0f) && (szLeft.indexOf("%") == -1))
					szLeft = Float.toString(fX + Float.parseFloat(szLeft));
				if ((fY != 0.0f) && (szTop.indexOf("%") == -1))
					szTop = Float.toString(fY + Float.parseFloat(szTop));
				Rectangle rcText = PrintCalculateOffsetText(szLeft, szTop,
						szWidth, szHeight);
				
				String szFormatString = pTemplate.getNodeValue("Background", nodeItem);
				// A Background of "1" means the page background colour; any other non-empty value
				// is parsed by GetColor. Without a Background, no box is filled.
				if (!(szFormatString.equals(""))) {
					Draw_SetLineWidth(0.5f);
					if (szFormatString.equals("1")) 
						Draw_SetFillColor(m_clrBackColour);
					else
						Draw_SetFillColor(GetColor(szFormatString));
					szFormatString = pTemplate.getNodeValue("BorderColour", nodeItem);
					if (!(szFormatString.equals("")))
						Draw_SetStrokeColor(GetColor(szFormatString));
					else
						Draw_SetStrokeColor(m_clrBackColour);
					// Observation codes C1, C2, C3 and FI override the fill colour only when
					// coloured observations are enabled, and only for labels that already have a
					// Background. The match is on the whole text.
					if (m_bPrintObservationsColoured) {
						if (szDrawText.equals("C1"))
							Draw_SetFillColor(m_clrObservationC1);
						else if (szDrawText.equals("C2"))
							Draw_SetFillColor(m_clrObservationC2);
						else if (szDrawText.equals("C3"))
							Draw_SetFillColor(m_clrObservationC3);
						else if (szDrawText.equals("FI"))
							Draw_SetFillColor(m_clrObservationFI);
					}
					Draw_RectFill(rcText);
				}
				String szMargins = pTemplate.getNodeValue("Margins", nodeItem);
				// Margins must be exactly four numbers separated by ", " (comma then space), in
				// the order left, top, right, bottom. Any other count is ignored. A value of "0"
				// means no margins.
				if (!(szMargins.equals("0")) && !(szMargins.equals(""))) {
					String[] szList = szMargins.split(", ");
					if (szList.length == 4) {
						String szL = szList[0];
						String szT = szList[1];
						String szR = szList[2];
						String szB = szList[3];
						rcText = PrintCalculateIncrease(Float.parseFloat(szL), 
								Float.parseFloat(szT), 
								Float.parseFloat(szR), 
								Float.parseFloat(szB), rcText);
					}
				}
				
				String szFontBold = pTemplate.getNodeValue("FontBold", nodeItem);
				boolean blFontBold = false;
				if (szFontBold.equals("1")) {
					blFontBold = true;
				}
				
				String szFontSize = pTemplate.getNodeValue("FontSize", nodeItem);
				float fFontSize = m_fFontSizeBack;
				if (!(szFontSize.equals("")))
					fFontSize = Float.parseFloat(szFontSize);
				
				String szFontColour = pTemplate.getNodeValue("FontColour", nodeItem);
				if (!(szFontColour.equals(""))) 
					Draw_SetTextColor(GetColor(szFontColour));
				else
					Draw_SetTextColor(0, 0, 0);
				// Bold is chosen by appending "-Bold" to the base font name, so that name must
				// exist as a font.
				if (blFontBold)
					Draw_SetFontAndSize(m_szFontBack + "-Bold", fFontSize);
				else
					Draw_SetFontAndSize(m_szFontBack, fFontSize);
				// These exact caption strings, newlines included, go through Draw_TextSymbol
				// instead of plain text. Editing a caption in the template stops it from matching.
				if (szDrawText.equals("Maximum Zs permitted by BS 7671:") ||
						szDrawText.equals("Maximum measured earth fault\nloop impedance Zs:") ||
						szDrawText.equals("R1+R2:") ||
						szDrawText.equals("or R2:") ||
						szDrawText.equals("Disconnection time at ln:") ||
						szDrawText.equals("Disconnection time at 5ln:") ||
						szDrawText.equals("Disconnection\ntime at ln:") ||
						szDrawText.equals("Disconnection\ntime at 5ln:") ||
						szDrawText.equals("Rated residual\noperating current (ln):") ||
						szDrawText.equals("Measured operating\ntime (at ln):") ||
						szDrawText.equals("Rated residual operating current (ln):") ||
						szDrawText.equals("Measured operating time (at ln):") ||
						szDrawText.equals("Rating (ln):"))
					Draw_TextSymbol(szDrawText, rcText, nStyle, nVAlign);	
				else
					Draw_TextRect(szDrawText, rcText, nStyle, nVAlign);
			}
		}
		// ...then lines second...
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodeItem = nodeList.item(i);
			String szName = nodeItem.getNodeName();
			if (szName.startsWith("Line")) {
				String szParent = pTemplate.getNodeValue("Parent", nodeItem);
				float fX = 0;
				float fY = 0;
				
				if (!(szParent.equals(""))) {
					Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
					if (nodeParent != null) {
						String szEx = pTemplate.getNodeValue("Left", nodeParent);
						if (!(szEx.equals("")))
							fX = PrintCalculateParent("Left", szEx);
						szEx = pTemplate.getNodeValue("Top", nodeParent);
						if (!(szEx.equals("")))
							fY = Float.parseFloat(szEx);
					}
				}

				String szLeft = pTemplate.getNodeValue("Left", nodeItem);
				if (szLeft.equals(""))
					szLeft = "0.0";
				String szTop = pTemplate.getNodeValue("Top", nodeItem);
				if (szTop.equals(""))
					szTop = "0.0";
				String szWidth = pTemplate.getNodeValue("Width", nodeItem);
				if (szWidth.equals(""))
					szWidth = "100%";
				String szHeight = pTemplate.getNodeValue("Height", nodeItem);
				if (szHeight.equals(""))
					szHeight = "100%";

				if ((fX != 0.0f) && (szLeft.indexOf("%") == -1))
					szLeft = Float.toString(fX + Float.parseFloat(szLeft));
				if ((fY != 0.0f) && (szTop.indexOf("%") == -1))
					szTop = Float.toString(fY + Float.parseFloat(szTop));
				
				Rectangle rc = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
				Draw_SetStrokeColor(0, 0, 0);
				Draw_SetLineWidth(0.5f);
				// Template lines are always dashed (3 on, 7 off) at 0.5 width, whatever the print
				// mode.
				Draw_SetLineDash(3, 7);
				// A Width of exactly "0.0" draws a vertical line and a Height of exactly "0.0"
				// draws a horizontal one. These are string comparisons, so "0" does not count.
				// Anything else draws a diagonal from the top-left corner across the width and
				// down the height.
				if (szWidth.equals("0.0")) 
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
				else if (szHeight.equals("0.0")) 
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
				else 
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
			}
		}
		// Logo 2 tag, and its width when placed on the left...
		if (m_bPrintLogo2) {
			m_szLogo2Tag = pTemplate.getNodeValueFromPath("//LogoRegistered/Position2");
			
			if (m_nLogo2Position == LOGO2_POSITION_LEFT) {
				Rectangle rLogo = Draw_LogoRegistered(new Rectangle(0, 0, 0, 0), false);
				m_nLogo2Width = rLogo.getRight() - rLogo.getLeft();
			}
		}
				
		// Draw the text input boxes next...
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodeItem = nodeList.item(i);
			String szName = nodeItem.getNodeName();
			if (szName.startsWith("Text")) {
				String szTransparent = pTemplate.getNodeValue("Transparent", nodeItem);
				// Transparent boxes and boxes with no Text value get no white fill.
				if (szTransparent.equals("1"))
					continue;
				String szText = pTemplate.getNodeValue("Text", nodeItem);
				if (szText.equals(""))
					continue;
				String szParent = pTemplate.getNodeValue("Parent", nodeItem);
				float fX = 0;
				float fY = 0;
				
				if (!(szParent.equals(""))) {
					Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
					if (nodeParent != null) {
						String szEx = pTemplate.getNodeValue("Left", nodeParent);
						if (!(szEx.equals("")))
							fX = PrintCalculateParent("Left", szEx);
						szEx = pTemplate.getNodeValue("Top", nodeParent);
						if (!(szEx.equals("")))
							fY = Float.parseFloat(szEx);
					}
				}
				// Draw filled text box...
				String szLeft = pTemplate.getNodeValue("Left", nodeItem);
				if (szLeft.equals(""))
					szLeft = "0.0";
				String szTop = pTemplate.getNodeValue("Top", nodeItem);
				if (szTop.equals(""))
					szTop = "0.0";
				String szWidth = pTemplate.getNodeValue("Width", nodeItem);
				if (szWidth.equals(""))
					szWidth = "100%";
				String szHeight = pTemplate.getNodeValue("Height", nodeItem);
				if (szHeight.equals(""))
					szHeight = "1.0";
				if ((fX != 0.0f) && (szLeft.indexOf("%") == -1))
					szLeft = Float.toString(fX + Float.parseFloat(szLeft));
				if ((fY != 0.0f) && (szTop.indexOf("%") == -1))
					szTop = Float.toString(fY + Float.parseFloat(szTop));
				// With logo 1 at the right, the certificate number box moves to 3.6 on every page.
				if (szText.equals("%CertNo%"))
					if (m_bPrintLogo1) {
						if (m_nLogo1Position == LOGO1_POSITION_RIGHT)
							szLeft = "3.6";
					}
				Rectangle rcBox = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
				
				// Shift boxes that would overlap logo 2 to its right...
				if ((!(m_szLogo2Tag.equals(""))) && (m_szLogo2Tag.equals(szText))) { 
					if (m_rcMargins.getLeft() + m_nLogo2Width > rcBox.getLeft()) {
						float left = rcBox.getLeft();
						rcBox.setLeft(m_rcMargins.getLeft() + m_nLogo2Width);
						rcBox.setRight(rcBox.getRight() - (rcBox.getLeft() - left));
						rcBox = PrintCalculateIncrease(0.1f, 0, 0, 0, rcBox);
					}
				} else if ((m_bPrintLogo2) && 
						(m_nLogo2Position == LOGO2_POSITION_LEFT) && 
						(pItem.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) && 
						(m_nPageCurrent == 2) && 
						((szText.equals("%2%")) || 
								(szText.equals("%7%")) || 
								(szText.equals("%12%")) || 
								(szText.equals("%17%")))) { 
					float left = rcBox.getLeft();
					rcBox.setLeft(m_rcMargins.getLeft() + m_nLogo2Width);
					rcBox.setRight(rcBox.getRight() - (rcBox.getLeft() - left));
					rcBox = PrintCalculateIncrease(0.1f, 0, 0, 0, rcBox);
				}
				
				boolean Bold = false;
				// The Border value is read into Bold but does not change how the box is drawn.
				String szBold = pTemplate.getNodeValue("Border", nodeItem);
				if (szBold.equals("1")) 
					Bold = true;
				// Economy mode draws dashed outlines on white boxes. Normal mode draws borderless
				// white boxes.
				if (m_nPrintMode == PRINT_MODE_ECONOMY) {
					Draw_SetLineDash(3, 7);
					Draw_SetLineWidth(0.5f);
					Draw_SetStrokeColor(m_clrLineColour);
					Draw_SetFillColor(255, 255, 255);
				} else {
					Draw_SetLineDash(0, 0);
					Draw_SetLineWidth(0.0f);
					Draw_SetStrokeColor(255, 255, 255);
					Draw_SetFillColor(255, 255, 255);
				}
				if (m_bPrintBoxesRounded)
					Draw_RectRoundFill(rcBox, 3);
				else
					Draw_RectFill(rcBox);
			}
		}
		// The second pass over frames draws the heading symbols and section numbers. It runs after
		// the input boxes so those boxes cannot cover the symbols.
		nodeList = pTemplate.getRoot().getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodeItem = nodeList.item(i);
			String szName = nodeItem.getNodeName();
			if (szName.startsWith("Frame")) {
				// Draw the heading symbols and section numbers on top...
				if ((m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_TRIANGLE) ||
						 (m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_CIRCLE) ||
						 (m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_TRIANGLE) ||
						 (m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_CIRCLE) ||
						 (m_nHeadingStyle == HEADING_FULL_WITH_LEFT_TRIANGLE) ||
						 (m_nHeadingStyle == HEADING_FULL_WITH_LEFT_CIRCLE) ||
						 (m_nHeadingStyle == HEADING_FULL_WITH_RIGHT_TRIANGLE)) {
					String szName2 = pTemplate.getNodeValue("Text", nodeItem);
					String szParent = pTemplate.getNodeValue("Parent", nodeItem);
					float fX = 0;
					float fY = 0;
					
					if (!(szParent.equals(""))) {
						Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
						if (nodeParent != null) {
							String szEx = pTemplate.getNodeValue("Left", nodeParent);
							if (!(szEx.equals("")))
								fX = PrintCalculateParent("Left", szEx);
							szEx = pTemplate.getNodeValue("Top", nodeParent);
							if (!(szEx.equals("")))
								fY = Float.parseFloat(szEx);
						}
					}
					String szLeft = pTemplate.getNodeValue("Left", nodeItem);
					if (szLeft.equals(""))
						szLeft = "0.0";
					String szTop = pTemplate.getNodeValue("Top", nodeItem);
					if (szTop.equals(""))
						szTop = "0.0";
					String szWidth = pTemplate.getNodeValue("Width", nodeItem);
					if (szWidth.equals(""))
						szWidth = "100%";
					String szHeight = pTemplate.getNodeValue("Height", nodeItem);
					if (szHeight.equals(""))
						szHeight = "100%";
					if ((fX != 0.0f) && (szLeft.indexOf("%") == -1))
						szLeft = Float.toString(fX + Float.parseFloat(szLeft));
					if ((fY != 0.0f) && (szTop.indexOf("%") == -1))
						szTop = Float.toString(fY + Float.parseFloat(szTop));
					Rectangle rcBox = PrintCalculateOffsetText(szLeft, szTop,
							szWidth, szHeight);
					if (!(szName2.equals(""))) {
						if ((m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_TRIANGLE) ||
								 (m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_CIRCLE) ||
								 (m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_TRIANGLE) ||
								 (m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_CIRCLE) ||
								 (m_nHeadingStyle == HEADING_FULL_WITH_LEFT_TRIANGLE) ||
								 (m_nHeadingStyle == HEADING_FULL_WITH_LEFT_CIRCLE)) {
							Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
							Rectangle rcSizeX = Draw_GetTextRect(szName2);
							Rectangle rcSize = new Rectangle(rcBox);
							rcSize.setRight(rcSizeX.getRight());
							rcSize.setBottom(rcSizeX.getBottom());
							Rectangle rcHeader = PrintCalculateIncrease(0.03f, 0.03f, 
									0, 0, rcSize);
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour1);
							}
							Draw_SetFillColor(m_clrHeaderColour1);
							if ((m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_TRIANGLE) ||
									 (m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_TRIANGLE) ||
									 (m_nHeadingStyle == HEADING_FULL_WITH_LEFT_TRIANGLE))
								Draw_TriangleLeft(rcHeader);
							else
								Draw_CircleLeft(rcHeader);
							Rectangle rcText = PrintCalculateIncrease(0.1f, 0.03f, 0, 0, rcHeader);
							// Only the section number is kept, one digit for "1." or two for
							// "12.". It is drawn 5pt larger inside the symbol and nudged further
							// in for two-digit numbers and circles. Names without a number get the
							// symbol only.
							if ((szName2.charAt(1) == '.') || (szName2.charAt(2) == '.')) {
								int nX = -1;
								if (szName2.charAt(1) == '.')
									nX = 1;
								else if (szName2.charAt(2) == '.')
									nX = 2;
								szName2 = szName2.substring(0, nX);
								Draw_SetTextColor(m_clrHeaderTextColour);
								Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading + 5);
								Rectangle rcFont;
								if (nX == 2)
									rcFont = PrintCalculateIncrease(-0.15f, -0.15f, 0, 0, rcText);
								else
									rcFont = PrintCalculateIncrease(-0.05f, -0.1f, 0, 0, rcText);
								if ((m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_CIRCLE) ||
										(m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_CIRCLE) ||
										(m_nHeadingStyle == HEADING_FULL_WITH_LEFT_CIRCLE)) {
									if (nX == 2)
										rcFont = PrintCalculateIncrease(0.05f, 0, 0, 0, rcFont);
									else
										rcFont = PrintCalculateIncrease(0.1f, 0, 0, 0, rcFont);
								}
								Draw_TextRect(szName2, rcFont, 0, 4);
							}
						}
					}
					if (!(szName2.equals(""))) {
						if (m_nHeadingStyle == HEADING_FULL_WITH_RIGHT_TRIANGLE) {
							Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
							Rectangle rcSizeX = Draw_GetTextRect(szName2);
							Rectangle rcSize = new Rectangle(rcBox);
							rcSize.setRight(rcBox.getRight());
							rcSize.setBottom(rcSizeX.getBottom());
							Rectangle rcHeader = PrintCalculateIncrease(0, 0.01f, -0.03f, 0.2f, rcSize);
							if (m_nPrintMode == PRINT_MODE_ECONOMY) {
								Draw_SetLineWidth(0.5f);
								Draw_SetStrokeColor(0, 0, 0);
							} else {
								Draw_SetLineWidth(0.0f);
								Draw_SetStrokeColor(m_clrHeaderColour1);
							}
							Draw_SetFillColor(m_clrHeaderColour1);
							Draw_TriangleRight(rcHeader);
							if ((szName2.charAt(1) == '.') || (szName2.charAt(2) == '.')) {
								int nX = -1;
								if (szName2.charAt(1) == '.')
									nX = 1;
								else if (szName2.charAt(2) == '.')
									nX = 2;
								szName2 = szName2.substring(0, nX);
								Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading + 5);
								Draw_SetTextColor(m_clrHeaderTextColour);
								Rectangle rcFont;
								if (nX == 2)
									rcFont = PrintCalculateIncrease(0, -0.05f, -0.05f, 0, rcHeader);
								else
									rcFont = PrintCalculateIncrease(0, 0, -0.1f, 0, rcHeader);
								// Alignment 2 right-aligns the number within the right-hand
								// triangle.
								Draw_TextRect(szName2, rcFont, 2, 4);
							}
						}
					}
				}
			}
		}
		
		// Now draw logo on top
		if (!(pTemplate.getNodeValueFromPath("//LogoRegistered/Left")
				.equals("")) && (m_bPrintLogo2)) {
			String szLeft = "0.0", szTop = "0.0", szWidth = "100%", szHeight = "100%";
			float fX = 0;
			float fY = 0;
			if (m_nLogo2Position == LOGO2_POSITION_RIGHT) {
				// In right mode the logo slot is the geometry of the first Text node whose Text
				// equals the logo tag. If none matches, the slot defaults to the whole page.
				for (int i = 0; i < nodeList.getLength(); i++) {
					nodeItem = nodeList.item(i);
					if (!nodeItem.getNodeName().startsWith("Text"))
						continue;
					String szText = pTemplate.getNodeValue("Text", nodeItem);
					if (szText.equals(m_szLogo2Tag)) {
						String szParent = pTemplate.getNodeValue("Parent", nodeItem);
						if (!(szParent.equals(""))) {
							Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
							if (nodeParent != null) {
								String szEx = pTemplate.getNodeValue("Left", nodeParent);
								if (!(szEx.equals("")))
									fX = PrintCalculateParent("Left", szEx);
								szEx = pTemplate.getNodeValue("Top", nodeParent);
								if (!(szEx.equals("")))
									fY = Float.parseFloat(szEx);
							}
						}
						szLeft = pTemplate.getNodeValue("Left", nodeItem);
						if (szLeft.equals(""))
							szLeft = "0.0";
						szTop = pTemplate.getNodeValue("Top", nodeItem);
						if (szTop.equals(""))
							szTop = "0.0";
						szWidth = pTemplate.getNodeValue("Width", nodeItem);
						if (szWidth.equals(""))
							szWidth = "100%";
						szHeight = pTemplate.getNodeValue("Height", nodeItem);
						if (szHeight.equals(""))
							szHeight = "100%";
						break;
					}
				}
			} else {
				String szParent = pTemplate.getNodeValueFromPath("//LogoRegistered/Parent");
				if (!(szParent.equals(""))) {
					Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
					if (nodeParent != null) {
						String szEx = pTemplate.getNodeValue("Left", nodeParent);
						if (!(szEx.equals("")))
							fX = PrintCalculateParent("Left", szEx);
						szEx = pTemplate.getNodeValue("Top", nodeParent);
						if (!(szEx.equals("")))
							fY = Float.parseFloat(szEx);
					}
				}
				szLeft = pTemplate.getNodeValueFromPath("//LogoRegistered/Left");
				if (szLeft.equals(""))
					szLeft = "0.0";
				szTop = pTemplate.getNodeValueFromPath("//LogoRegistered/Top");
				if (szTop.equals(""))
					szTop = "0.0";
				szWidth = pTemplate.getNodeValueFromPath("//LogoRegistered/Width");
				if (szWidth.equals(""))
					szWidth = "100%";
				szHeight = pTemplate.getNodeValueFromPath("//LogoRegistered/Height");
				if (szHeight.equals(""))
					szHeight = "100%";
			}
			if ((fX != 0.0f) && (szLeft.indexOf("%") == -1))
				szLeft = Float.toString(fX + Float.parseFloat(szLeft));
			if ((fY != 0.0f) && (szTop.indexOf("%") == -1))
				szTop = Float.toString(fY + Float.parseFloat(szTop));
			
			Rectangle rcText = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
			Draw_LogoRegistered(rcText, true);
		}
		// Draw the top-layer labels last...
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodeItem = nodeList.item(i);
			String szName = nodeItem.getNodeName();
			if (szName.startsWith("Label")) {
				String szZorder = pTemplate.getNodeValue("Zorder", nodeItem);
				// This is the final layer: Zorder "1" labels print above everything else. This
				// pass never uses Draw_TextSymbol or observation colours.
				if (szZorder.equals("1")) {
					String szText = pTemplate.getNodeValue("Text", nodeItem);
					if (szText.equals(""))
						continue;
					szText = szText.replace("\\n", "\n");
					szText = szText.replace("<sub>", "");
					szText = szText.replace("</sub>", "");
					String szDrawText;
					if (m_bPrintTriangleLeft)
						szDrawText = szText.replace("-->", "   ");
					else
						szDrawText = szText.replace("-->", "");
					
					String szFormat; 
					szFormat = pTemplate.getNodeValue("Format", nodeItem);
					int nStyle;
					if (szFormat.indexOf("DT_LEFT") != -1)
						nStyle = 0;
					else if (szFormat.indexOf("DT_CENTER") != -1)
						nStyle = 1;
					else if (szFormat.indexOf("DT_RIGHT") != -1)
						nStyle = 2;
					else
						nStyle = 0;
					int nVAlign;
					if (szFormat.indexOf("DT_VCENTER") != -1)
						nVAlign = 1;
					else
						nVAlign = 4;
					String szParent = pTemplate.getNodeValue("Parent", nodeItem);
					float fX = 0;
					float fY = 0;
					
					if (!(szParent.equals(""))) {
						Node nodeParent = pTemplate.getNodeFromPath("//" + szParent);
						if (nodeParent != null) {
							String szEx = pTemplate.getNodeValue("Left", nodeParent);
							if (!(szEx.equals("")))
								fX = PrintCalculateParent("Left", szEx);
							szEx = pTemplate.getNodeValue("Top", nodeParent);
							if (!(szEx.equals("")))
								fY = Float.parseFloat(szEx);
						}
					}
					
					String szLeft = pTemplate.getNodeValue("Left", nodeItem);
					if (szLeft.equals(""))
						szLeft = "0.0";
					String szTop = pTemplate.getNodeValue("Top", nodeItem);
					if (szTop.equals(""))
						szTop = "0.0";
					String szWidth = pTemplate.getNodeValue("Width", nodeItem);
					if (szWidth.equals(""))
						szWidth = "100%";
					String szHeight = pTemplate.getNodeValue("Height", nodeItem);
					if (szHeight.equals(""))
						szHeight = "100%";
					if ((fX != 0.0f) && (szLeft.indexOf("%") == -1))
						szLeft = Float.toString(fX + Float.parseFloat(szLeft));
					if ((fY != 0.0f) && (szTop.indexOf("%") == -1))
						szTop = Float.toString(fY + Float.parseFloat(szTop));
					Rectangle rcText = PrintCalculateOffsetText(szLeft, szTop, 
							szWidth, szHeight);
					
					String szFormatString = pTemplate.getNodeValue("Background", nodeItem);
					if (!(szFormatString.equals(""))) {
						if (szFormatString.equals("1")) 
							Draw_SetFillColor(m_clrBackColour);
						else
							Draw_SetFillColor(GetColor(szFormatString));
						szFormatString = pTemplate.getNodeValue("BorderColour", nodeItem);
						if (!(szFormatString.equals("")))
							Draw_SetStrokeColor(GetColor(szFormatString));
						else
							Draw_SetStrokeColor(m_clrBackColour);
						Draw_RectFill(rcText);
					}
					String szMargins = pTemplate.getNodeValue("Margins", nodeItem);
					if (!(szMargins.equals("0")) && !(szMargins.equals(""))) {
						String[] szList = szMargins.split(", ");
						if (szList.length == 4) {
							String szL = szList[0];
							String szT = szList[1];
							String szR = szList[2];
							String szB = szList[3];
							rcText = PrintCalculateIncrease(Float.parseFloat(szL), 
									Float.parseFloat(szT), 
									Float.parseFloat(szR), 
									Float.parseFloat(szB), rcText);
						}
					}
					
					String szFontBold = pTemplate.getNodeValue("FontBold", nodeItem);
					boolean blFontBold = false;
					if (szFontBold.equals("1")) {
						blFontBold = true;
					}
					
					String szFontSize = pTemplate.getNodeValue("FontSize", nodeItem);
					float fFontSize = m_fFontSizeBack;
					if (!(szFontSize.equals("")))
						fFontSize = Float.parseFloat(szFontSize);
					
					String szFontColour = pTemplate.getNodeValue("FontColour", nodeItem);
					if (!(szFontColour.equals(""))) 
						Draw_SetTextColor(GetColor(szFontColour));
					else
						Draw_SetTextColor(0, 0, 0);
					if (blFontBold)
						Draw_SetFontAndSize(m_szFontBack + "-Bold", fFontSize);
					else
						Draw_SetFontAndSize(m_szFontBack, fFontSize);
					Draw_TextRect(szDrawText, rcText, nStyle, nVAlign);
				}
			}
		}
		String szFooterRead;
		szFooterRead = pTemplate.getNodeValueFromPath("//Footer/Text");
		if (!(szFooterRead.equals(""))) {
			String szLeft = pTemplate.getNodeValueFromPath("//Footer/Left");
			if (szLeft.equals(""))
				szLeft = "0.0";
			String szTop = pTemplate.getNodeValueFromPath("//Footer/Top");
			if (szTop.equals(""))
				szTop = "0.0";
			String szWidth = pTemplate.getNodeValueFromPath("//Footer/Width");
			if (szWidth.equals(""))
				szWidth = "100%";
			String szHeight = pTemplate.getNodeValueFromPath("//Footer/Height");
			if (szHeight.equals(""))
				szHeight = "2.0";
			Rectangle rcOffset = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
			
			Draw_SetTextColor(0, 0, 0);
			Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
			Draw_TextRect(szFooterRead, rcOffset, 0, 4);
		}
		String szPageNo;
		szPageNo = pTemplate.getNodeValueFromPath("//Footer/PageNo");
		// A PageNo of "0" suppresses the page number. A missing value does not suppress it.
		if (!(szPageNo.equals("0"))) {
			// The total leaves out a trailing guidance-note page. Example: five pages ending in a
			// guidance note print "Page: 2 of 4" on page 2. When page numbering is off, a blank
			// line is printed for hand-writing.
			int Page = m_ListPages.size();
			// A trailing guidance note page is not counted...
			if (m_ListPages.size() > 0) {
				ItemPrintPage pItem2 = m_ListPages.get(m_ListPages.size() - 1);
				if (pItem2.dwCertificateId == Common.CONTINUATION_GUIDANCE_NOTE)
					Page--;
			}
			String szLeft = pTemplate.getNodeValueFromPath("//Footer/Left");
			if (szLeft.equals(""))
				szLeft = "0.0";
			String szTop = pTemplate.getNodeValueFromPath("//Footer/Top");
			if (szTop.equals(""))
				szTop = "0.0";
			String szWidth = pTemplate.getNodeValueFromPath("//Footer/Width");
			if (szWidth.equals(""))
				szWidth = "100%";
			String szHeight = pTemplate.getNodeValueFromPath("//Footer/Height");
			if (szHeight.equals(""))
				szHeight = "2.0";
			Rectangle rcOffset = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
			
			Draw_SetTextColor(0, 0, 0);
			Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
			String Text = "Page: __________"; 
			if (m_bPrintPageNo)
				Text = "Page: " + m_nPageCurrent + " of " + Page;
			Draw_TextRect(Text, rcOffset, 2, 4);
		}
		String szPageRef;
		szPageRef = pTemplate.getNodeValueFromPath("//Footer/PageReference");
		if (!(szPageRef.equals("0"))) {
			if (m_XmlCert != null) {
				// The reference line appears on every page except page 1 and needs certificate
				// data. It is blank when there is no number or when printing the number is off.
				if (m_nPageCurrent != 1) {
					String szLeft = pTemplate.getNodeValueFromPath("//CertNumber/Left");
					if (szLeft.equals(""))
						szLeft = "0.0";
					String szTop = pTemplate.getNodeValueFromPath("//CertNumber/Top");
					if (szTop.equals(""))
						szTop = "100% - 0.5";
					String szWidth = pTemplate.getNodeValueFromPath("//CertNumber/Width");
					if (szWidth.equals(""))
						szWidth = "100% - 2.0";
					String szHeight = pTemplate.getNodeValueFromPath("//CertNumber/Height");
					if (szHeight.equals(""))
						szHeight = "1.0";
					Rectangle rcOffset = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
					
					Draw_SetTextColor(0, 0, 0);
					Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
					String szCertNo2 = m_XmlCert.CertificateRead("Certificates", "CertNumber");
					String Text;
					if (!(szCertNo2.equals("")) && (m_bPrintCertNo))
						Text = "Ref: " + szCertNo2;
					else
						Text = "Ref: _________";
					Draw_TextRect(Text, rcOffset, 1, 4);
				}
			}
		}
		String szLine = "";
		szLine = Common.ReadSetting("Settings", "PrintHeader", "settings.xml", m_Context);
		if (!(szLine.equals(""))) {
			Rectangle rcOffset = PrintCalculateOffsetText("0.0", "0.0", "100%", "2.0");
			// The optional header sits half the top margin above the page top.
			rcOffset.setTop(rcOffset.getTop() + (m_rcMargins.getTop() / 2));
			
			Draw_SetTextColor(0, 0, 0);
			Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
			Draw_TextRect(szLine, rcOffset, 0, 4);
		}
		szLine = Common.ReadSetting("Settings", "PrintFooter", "settings.xml", m_Context);
		if (!(szLine.equals(""))) {
			Rectangle rcOffset = PrintCalculateOffsetText("0.0", "100%", "100%", "0.5");
			// The optional footer is placed one full top-margin height below the bottom. The top
			// margin is used, not a bottom one.
			rcOffset.setTop(rcOffset.getTop() - (m_rcMargins.getTop() / 1));
			
			Draw_SetTextColor(0, 0, 0);
			Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
			Draw_TextRect(szLine, rcOffset, 0, 4);
		}
	}

}
