package dorlavia.co.uk.common;
import android.content.Context;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds one certificate PDF page by page from XML layout nodes whose names start with "Text";
 * each node maps a tag such as "%CertNo%" to a box with Left, Top, Width, Height, Format, Parent,
 * Symbol and FontBold values.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    /**
     * Left uninitialised, so this is 0, the same value as LOGO2_POSITION_LEFT; a logo-1 position
     * of 0 means right, and any other value means left.
     */
    public static int LOGO1_POSITION_RIGHT;
    public static int LOGO2_POSITION_LEFT;
    public static int LOGO2_POSITION_RIGHT = 1;
    Document m_Document;
    boolean m_bPrintAutoNA;
    boolean m_bPrintLogo1;
    boolean m_bPrintLogo2;
    boolean m_bPrintNA;
    boolean m_bPrintSignatures;
    CMYKColor m_clrText;
    Context m_Context;
    float m_fFontSize;
    float m_fFontSizeInput;
    List<ItemPrintPage> m_ListPages = new ArrayList<>();
    int m_nLogo1Position;
    int m_nLogo2Position;
    int m_nPageCurrent;
    Rectangle m_rcMargins;
    PdfWriter m_PDFWriter;
    String m_szFont;
    String m_szFontInput;
    String m_szLogo2Tag = "";
    float m_nLogo2Width = 0.0f;
    XMLHandler m_Xml;

    public void Draw_TextMultiLine(String szText, Rectangle rcOut, int nTextAlignment, int nTextLayout) {
        String szText2 = szText;
        if (this.m_bPrintNA && this.m_bPrintAutoNA && szText.equals("")) {
            szText2 = "N/A";
        }
        PdfContentByte pdfContentByte = this.m_PDFWriter.getDirectContent();
        pdfContentByte.saveState();
        pdfContentByte.setColorFill(this.m_clrText);
        pdfContentByte.setColorStroke(this.m_clrText);
        try {
            BaseFont pBaseFont = BaseFont.createFont(this.m_szFont, "Cp1252", false);
            // The leading is the height of "TEST" from ascent to descent plus 2 points, worked out
            // once at the starting font size, so shrinking the font below does not change the line
            // spacing.
            float fLeading = (pBaseFont.getAscentPoint("TEST", this.m_fFontSize) - pBaseFont.getDescentPoint("TEST", this.m_fFontSize)) + 2.0f;
            Rectangle rcTest = Draw_GetTextRect(szText2);
            float fFontSizeOld = this.m_fFontSize;
            // Only text wider than the box is laid out as a column; text that fits is drawn on one
            // line through Draw_TextRect.
            if (rcTest.getRight() > rcOut.getRight()) {
                // shrink the font until the text fits on one line or two lines fit in the height
                while (this.m_fFontSize > 5.0f && Draw_GetTextRect(szText2).getRight() >= rcOut.getRight() && fLeading * 2.0f >= rcOut.getBottom()) {
                    // The font never drops below 5 points, and the loop stops as soon as two lines
                    // at the fixed leading fit inside the box height.
                    this.m_fFontSize -= 1.0f;
                }
                Phrase phText = new Phrase(szText2, new Font(pBaseFont, this.m_fFontSize));
                ColumnText colText = new ColumnText(pdfContentByte);
                // rcOut holds width in its right field and height in its bottom field, so the
                // column's far corner is left + width across and the negated height down. For
                // example, left 50 and width 200 give a right edge of 250.
                colText.setSimpleColumn(rcOut.getLeft(), rcOut.getTop(), rcOut.getRight() + rcOut.getLeft(), -rcOut.getBottom());
                colText.setAlignment(nTextAlignment);
                colText.setLeading(fLeading);
                colText.setText(phText);
                colText.go();
                // The shrunken size applies only to this one column; the original size is put back
                // so later calls start from it.
                this.m_fFontSize = fFontSizeOld;
            } else {
                Draw_TextRect(szText2, rcOut, nTextAlignment, nTextLayout);
            }
        } catch (Exception e) {
        }
        pdfContentByte.restoreState();
    }

    /**
     * With nTick -1 the whole value is used: "1" prints as a check mark and anything else prints
     * as written. Any other nTick picks one character from the value.
     */
    public void Draw_TickTag(String szTextAreaTag, String szValue, int nTick) {
        if (nTick == -1) {
            if (szValue.equals("1")) {
                Draw_TextTag(szTextAreaTag, "CHECK");
                return;
            } else {
                Draw_TextTag(szTextAreaTag, szValue);
                return;
            }
        }
        String szTick = szValue;
        // If nTick is past the end of the value, or the value is empty, the whole value is
        // compared instead of one character.
        if (!szValue.equals("") && nTick < szValue.length()) {
            szTick = szValue.substring(nTick, nTick + 1);
        }
        // An unchecked box stays blank unless both the N/A and auto N/A flags are set.
        if (szTick.equals(MultiListAdapter.BST_UNCHECKED)) {
            if (this.m_bPrintNA && this.m_bPrintAutoNA) {
                Draw_TextTag(szTextAreaTag, "N/A");
            }
        } else if (szTick.equals(MultiListAdapter.BST_TICK)) {
            Draw_TextTag(szTextAreaTag, "CHECK");
        } else if (szTick.equals(MultiListAdapter.BST_NOTAPPLICABLE)) {
            Draw_TextTag(szTextAreaTag, "N/A");
        } else if (szTick.equals(MultiListAdapter.BST_CROSS) || szTick.equals(MultiListAdapter.BST_P)) {
            Draw_TextTag(szTextAreaTag, "CROSS");
        } else if (szTick.equals(MultiListAdapter.BST_LIM)) {
            Draw_TextTag(szTextAreaTag, "LIM");
        } else if (szTick.equals(MultiListAdapter.BST_YES)) {
            Draw_TextTag(szTextAreaTag, "YES");
        } else if (szTick.equals(MultiListAdapter.BST_NO)) {
            Draw_TextTag(szTextAreaTag, "NO");
        } else if (szTick.equals(MultiListAdapter.BST_PASS)) {
            Draw_TextTag(szTextAreaTag, "PASS");
        } else if (szTick.equals(MultiListAdapter.BST_FAIL)) {
            Draw_TextTag(szTextAreaTag, "FAIL");
        } else {
            Draw_TextTag(szTextAreaTag, szTick);
        }
    }

    /**
     * Like Draw_TickTag, but it draws into a given box and also accepts whole words such as "N/A",
     * "YES" or "FAIL" as the full value.
     */
    public void Draw_TickRect(String szValue, int nTick, Rectangle rcOut, int nTextAlignment, int nTextLayout) {
        String szTick = szValue;
        if (!szValue.equals("") && nTick < szValue.length()) {
            szTick = szValue.substring(nTick, nTick + 1);
        }
        if (szTick.equals(MultiListAdapter.BST_TICK)) {
            Draw_TextRect("CHECK", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_NOTAPPLICABLE) || szValue.equals("N/A")) {
            Draw_TextRect("N/A", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_CROSS) || szTick.equals(MultiListAdapter.BST_P)) {
            Draw_TextRect("CROSS", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_LIM) || szValue.equals("LIM")) {
            Draw_TextRect("LIM", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_YES) || szValue.equals("YES")) {
            Draw_TextRect("YES", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_NO) || szValue.equals("NO")) {
            Draw_TextRect("NO", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_PASS) || szValue.equals("PASS")) {
            Draw_TextRect("PASS", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_FAIL) || szValue.equals("FAIL")) {
            Draw_TextRect("FAIL", rcOut, nTextAlignment, nTextLayout);
        } else if (szTick.equals(MultiListAdapter.BST_UNCHECKED)) {
            if (this.m_bPrintNA && this.m_bPrintAutoNA) {
                Draw_TextRect("N/A", rcOut, nTextAlignment, nTextLayout);
            }
        } else {
            // Anything not recognised is printed as the full value, not the single selected
            // character.
            Draw_TextRect(szValue, rcOut, nTextAlignment, nTextLayout);
        }
    }

    public void Draw_TextTag(String szTextTag, String szText) {
        Draw_TextTag(szTextTag, szText, false, false);
    }

    public void Draw_TextTag(String szTextTag, String szText, boolean bOption, boolean bMultiLine) {
        // Auto N/A is turned off while the certificate number is drawn, so an empty number is
        // never filled with "N/A"; it is turned back on when the method ends.
        if (szTextTag.equals("%CertNo%")) {
            this.m_bPrintAutoNA = false;
        }
        NodeList nl = this.m_Xml.getRoot().getChildNodes();
        int i = 0;
        while (i < nl.getLength()) {
            Node node = nl.item(i);
            // Only the first node whose Text matches the tag is drawn; the loop stops with break
            // after it.
            if (!node.getNodeName().startsWith("Text") || !this.m_Xml.getNodeValue("Text", node).equals(szTextTag)) {
                i++;
                continue;
            }
            String szFormat = this.m_Xml.getNodeValue("Format", node);
            int nTextAlignment = 0;
            // Alignment values 0, 1 and 2 stand for left, center and right. DT_LEFT wins when more
            // than one flag is present, and with no flag at all the text is left aligned.
            if (szFormat.indexOf("DT_LEFT") == -1) {
                if (szFormat.indexOf("DT_CENTER") != -1) {
                    nTextAlignment = 1;
                } else if (szFormat.indexOf("DT_RIGHT") != -1) {
                    nTextAlignment = 2;
                }
            }
            int nTextLayout = szFormat.indexOf("DT_EDITCONTROL") != -1 ? 4 : 1;
            String szParent = this.m_Xml.getNodeValue("Parent", node);
            float fOffsetX = 0.0f;
            float fOffsetY = 0.0f;
            // A parent's Left and Top are added only to absolute child positions; percentage
            // positions are left unchanged.
            if (!szParent.equals("")) {
                Node nodeParent = this.m_Xml.getNodeFromPath("//" + szParent);
                if (nodeParent != null) {
                    String szParentValue = this.m_Xml.getNodeValue("Left", nodeParent);
                    if (!szParentValue.equals("")) {
                        fOffsetX = PrintCalculateParent("Left", szParentValue);
                    }
                    szParentValue = this.m_Xml.getNodeValue("Top", nodeParent);
                    if (!szParentValue.equals("")) {
                        fOffsetY = Float.parseFloat(szParentValue);
                    }
                }
            }
            String szLeft = this.m_Xml.getNodeValue("Left", node);
            if (szLeft.equals("")) {
                szLeft = "0.0";
            }
            String szTop = this.m_Xml.getNodeValue("Top", node);
            if (szTop.equals("")) {
                szTop = "0.0";
            }
            String szWidth = this.m_Xml.getNodeValue("Width", node);
            if (szWidth.equals("")) {
                szWidth = "100%";
            }
            String szHeight = this.m_Xml.getNodeValue("Height", node);
            if (szHeight.equals("")) {
                szHeight = "1.0";
            }
            // A zero offset is treated as no parent, so a parent placed at exactly 0 adds nothing.
            if (fOffsetX != 0.0f && szLeft.indexOf("%") == -1) {
                szLeft = Float.toString(fOffsetX + Float.parseFloat(szLeft));
            }
            if (fOffsetY != 0.0f && szTop.indexOf("%") == -1) {
                szTop = Float.toString(fOffsetY + Float.parseFloat(szTop));
            }
            // the certificate number takes a fixed left position when logo 1 is printed on the right
            Rectangle rcOut = PrintCalculateOffsetText(szTextTag.equals("%CertNo%") && this.m_bPrintLogo1
                    && this.m_nLogo1Position == LOGO1_POSITION_RIGHT ? "3.6" : szLeft, szTop, szWidth, szHeight);
            // The field that sits beside logo 2 is moved right so it starts past the logo. Its
            // right field holds the width, so the width shrinks by the same amount and the right
            // edge stays where it was.
            if (!this.m_szLogo2Tag.equals("") && this.m_szLogo2Tag.equals(szTextTag)) {
                if (this.m_rcMargins.getLeft() + this.m_nLogo2Width > rcOut.getLeft()) {
                    float fLeftOld = rcOut.getLeft();
                    rcOut.setLeft(this.m_rcMargins.getLeft() + this.m_nLogo2Width);
                    rcOut.setRight(rcOut.getRight() - (rcOut.getLeft() - fLeftOld));
                    rcOut = PrintCalculateIncrease(0.1f, 0.0f, 0.0f, 0.0f, rcOut);
                }
            } else if (this.m_bPrintLogo2 && this.m_nLogo2Position == LOGO2_POSITION_LEFT && this.m_ListPages.size() > 0
                    && this.m_nPageCurrent == 2
                    && this.m_ListPages.get(0).dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE
                    && (szTextTag.equals("%2%") || szTextTag.equals("%7%") || szTextTag.equals("%12%") || szTextTag.equals("%17%"))) {
                float fLeftOld = rcOut.getLeft();
                rcOut.setLeft(this.m_rcMargins.getLeft() + this.m_nLogo2Width);
                rcOut.setRight(rcOut.getRight() - (rcOut.getLeft() - fLeftOld));
                rcOut = PrintCalculateIncrease(0.1f, 0.0f, 0.0f, 0.0f, rcOut);
            }
            String szMargins = this.m_Xml.getNodeValue("Margins", node);
            // The inset is applied only when Margins is empty and the text is left aligned; the
            // check against "0" never changes the result here.
            Rectangle rcText = !szMargins.equals("0") && szMargins.equals("") && nTextAlignment == 0
                    ? PrintCalculateIncrease(0.05f, 0.0f, -0.1f, -0.0f, rcOut) : rcOut;
            boolean bBold = this.m_Xml.getNodeValue("FontBold", node).equals("1");
            Draw_SetTextColor(0, 0, 0);
            // The CHECK and CROSS strings are drawn in ZapfDingbats at 12 points, presumably to
            // render as symbols. All other text uses the input font, with "-Bold" added to the
            // name when FontBold is "1".
            if (!szText.equals("CHECK") && !szText.equals("CROSS")) {
                if (bBold) {
                    Draw_SetFontAndSize(this.m_szFontInput + "-Bold", this.m_fFontSizeInput);
                } else {
                    Draw_SetFontAndSize(this.m_szFontInput, this.m_fFontSizeInput);
                }
            } else {
                Draw_SetFontAndSize("ZapfDingbats", 12.0f);
            }
            String szSymbol = this.m_Xml.getNodeValue("Symbol", node);
            if (!szSymbol.equals("")) {
                // leave room on the right for the unit symbol
                Rectangle rcSymbol = szSymbol.equals("OHM") ? Draw_GetTextRect("O") : Draw_GetTextRect(szSymbol);
                // rcText can be the same object as rcOut, so the width is narrowed before drawing
                // and widened again afterwards, leaving the box as it was for the symbol.
                rcText.setRight(rcText.getRight() - rcSymbol.getRight());
            }
            if (bMultiLine) {
                Draw_TextMultiLine(szText, rcText, nTextAlignment, nTextLayout);
            } else {
                Draw_TextRect(szText, rcText, nTextAlignment, nTextLayout, bOption);
            }
            if (!szSymbol.equals("")) {
                Rectangle rcSymbol = szSymbol.equals("OHM") ? Draw_GetTextRect("O") : Draw_GetTextRect(szSymbol);
                rcText.setRight(rcText.getRight() + rcSymbol.getRight());
                // The symbol is right aligned within the restored full width.
                Draw_TextSymbol(szSymbol, rcText, 2, 1);
            }
            break;
        }
        if (szTextTag.equals("%CertNo%")) {
            this.m_bPrintAutoNA = true;
        }
    }

    public void Draw_Signature(String szTextTag, String szImage) {
        Rectangle rcOut;
        if (!this.m_bPrintSignatures) {
            return;
        }
        // Nothing is drawn if the image file is missing or the name is empty. If no layout node
        // matches the tag, rcOut stays null, the image placement throws, and the catch below
        // swallows it.
        if (!szImage.equals("") && Common.FileExists(szImage, this.m_Context)) {
            rcOut = null;
            Node list = this.m_Xml.getRoot();
            NodeList nl = list.getChildNodes();
            int i = 0;
            while (i < nl.getLength()) {
                Node node = nl.item(i);
                if (node.getNodeName().startsWith("Text")) {
                    if (this.m_Xml.getNodeValue("Text", node).equals(szTextTag)) {
                        String szParent = this.m_Xml.getNodeValue("Parent", node);
                        float fOffsetX = 0.0f;
                        float fOffsetY = 0.0f;
                        if (!szParent.equals("")) {
                            Node nodeParent = this.m_Xml.getNodeFromPath("//" + szParent);
                            if (nodeParent != null) {
                                String szParentValue = this.m_Xml.getNodeValue("Left", nodeParent);
                                if (!szParentValue.equals("")) {
                                    fOffsetX = PrintCalculateParent("Left", szParentValue);
                                }
                                szParentValue = this.m_Xml.getNodeValue("Top", nodeParent);
                                if (!szParentValue.equals("")) {
                                    fOffsetY = Float.parseFloat(szParentValue);
                                }
                            }
                        }
                        String szLeft = this.m_Xml.getNodeValue("Left", node);
                        if (szLeft.equals("")) {
                            szLeft = "0.0";
                        }
                        String szTop = this.m_Xml.getNodeValue("Top", node);
                        if (szTop.equals("")) {
                            szTop = "0.0";
                        }
                        String szWidth = this.m_Xml.getNodeValue("Width", node);
                        if (szWidth.equals("")) {
                            szWidth = "100%";
                        }
                        String szHeight = this.m_Xml.getNodeValue("Height", node);
                        if (szHeight.equals("")) {
                            szHeight = "1.0";
                        }
                        if (!(fOffsetX == 0.0f || szLeft.indexOf("%") != -1)) {
                            szLeft = Float.toString(Float.parseFloat(szLeft) + fOffsetX);
                        }
                        if (!(fOffsetY == 0.0f || szTop.indexOf("%") != -1)) {
                            szTop = Float.toString(Float.parseFloat(szTop) + fOffsetY);
                        }
                        rcOut = PrintCalculateOffsetText(szLeft, szTop, szWidth, szHeight);
                        break;
                    }
                }
                i++;
            }
            try {
                Image image = Image.getInstance(Common.FileGetAppData(this.m_Context) + "/" + szImage);
                // The image's bottom-left corner is the top minus the height, and it is scaled to
                // the width and height taken from the box.
                image.setAbsolutePosition(rcOut.getLeft(), rcOut.getTop() - rcOut.getBottom());
                image.scaleAbsolute(rcOut.getRight(), rcOut.getBottom());
                PdfContentByte pdfContentByte = this.m_PDFWriter.getDirectContent();
                pdfContentByte.saveState();
                pdfContentByte.addImage(image);
                pdfContentByte.restoreState();
            } catch (Exception e) {
            }
        }
    }

    public void Draw_LogoCompany(String szLogo) {
        Rectangle rcOut = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
        if (!Common.FileExists(szLogo, this.m_Context)) {
            return;
        }
        try {
            Image image = Image.getInstance(Common.FileGetAppData(this.m_Context) + "/" + szLogo);
            String szValue = Common.ReadLogoSetting(szLogo, "Width", "logos.xml", this.m_Context);
            // A missing or zero Width or Height setting in logos.xml falls back to the image's own
            // pixel size.
            if (szValue.equals("") || szValue.equals("0")) {
                rcOut.setRight((float) image.getWidth());
            } else {
                rcOut.setRight((float) Common.StringToInt(szValue));
            }
            szValue = Common.ReadLogoSetting(szLogo, "Height", "logos.xml", this.m_Context);
            if (szValue.equals("") || szValue.equals("0")) {
                rcOut.setBottom((float) image.getHeight());
            } else {
                rcOut.setBottom((float) Common.StringToInt(szValue));
            }
            if (this.m_nLogo1Position == LOGO1_POSITION_RIGHT) {
                // When placed on the right, the logo is aligned to the right margin: page width -
                // logo width - right margin. For example, 595 - 100 - 20 gives a left edge of 475.
                rcOut.setLeft((this.m_Document.getPageSize().getWidth() - rcOut.getRight()) - this.m_rcMargins.getRight());
            } else {
                rcOut.setLeft(this.m_rcMargins.getLeft());
            }
            // The Left setting is an extra offset added to the computed edge, not an absolute
            // position.
            szValue = Common.ReadLogoSetting(szLogo, "Left", "logos.xml", this.m_Context);
            if (!szValue.equals("")) {
                rcOut.setLeft(rcOut.getLeft() + ((float) Common.StringToInt(szValue)));
            }
            szValue = Common.ReadLogoSetting(szLogo, "Top", "logos.xml", this.m_Context);
            if (szValue.equals("")) {
                // Top is measured down from the top of the page; with no setting, the logo touches
                // the top edge.
                rcOut.setTop(this.m_Document.getPageSize().getHeight());
            } else {
                rcOut.setTop(this.m_Document.getPageSize().getHeight() - ((float) Common.StringToInt(szValue)));
            }
            image.setAbsolutePosition(rcOut.getLeft(), rcOut.getTop() - rcOut.getBottom());
            image.scaleAbsolute(rcOut.getRight(), rcOut.getBottom());
            PdfContentByte pdfContentByte = this.m_PDFWriter.getDirectContent();
            pdfContentByte.saveState();
            pdfContentByte.addImage(image);
            pdfContentByte.restoreState();
        } catch (Exception e) {
        }
    }

    public void Draw_LogoRegistered2(String szX, String szY, String szWidth, String szHeight, String szTextTag) {
        String szLeft = szX;
        String szTop = szY;
        String szWidth2 = szWidth;
        String szHeight2 = szHeight;
        // Only a right-positioned logo 2 takes its box from the tagged layout node; otherwise the
        // given coordinates are used as they are. The given height is kept unless it is empty, in
        // which case it becomes "100%".
        if (this.m_nLogo2Position == LOGO2_POSITION_RIGHT) {
            float fOffsetX = 0.0f;
            float fOffsetY = 0.0f;
            Node nodeList = this.m_Xml.getRoot();
            NodeList nl = nodeList.getChildNodes();
            int i = 0;
            while (i < nl.getLength()) {
                Node node = nl.item(i);
                if (node.getNodeName().startsWith("Text")) {
                    if (this.m_Xml.getNodeValue("Text", node).equals(szTextTag)) {
                        String szParentValue = this.m_Xml.getNodeValue("Parent", node);
                        if (!szParentValue.equals("")) {
                            Node nodePath = this.m_Xml.getNodeFromPath("//" + szParentValue);
                            if (nodePath != null) {
                                String szValue = this.m_Xml.getNodeValue("Left", nodePath);
                                if (!szValue.equals("")) {
                                    fOffsetX = PrintCalculateParent("Left", szValue);
                                }
                                szValue = this.m_Xml.getNodeValue("Top", nodePath);
                                if (!szValue.equals("")) {
                                    fOffsetY = Float.parseFloat(szValue);
                                }
                            }
                        }
                        szLeft = this.m_Xml.getNodeValue("Left", node);
                        if (szLeft.equals("")) {
                            szLeft = "0.0";
                        }
                        szTop = this.m_Xml.getNodeValue("Top", node);
                        if (szTop.equals("")) {
                            szTop = "0.0";
                        }
                        szWidth2 = this.m_Xml.getNodeValue("Width", node);
                        if (szWidth2.equals("")) {
                            szWidth2 = "100%";
                        }
                        if (szHeight2.equals("")) {
                            szHeight2 = "100%";
                        }
                        break;
                    }
                }
                i++;
            }
            if (!(fOffsetX == 0.0f || szLeft.indexOf("%") != -1)) {
                szLeft = Float.toString(fOffsetX + Float.parseFloat(szLeft));
            }
            if (!(fOffsetY == 0.0f || szTop.indexOf("%") != -1)) {
                szTop = Float.toString(fOffsetY + Float.parseFloat(szTop));
            }
        }
        Draw_LogoRegistered(PrintCalculateOffsetText(szLeft, szTop, szWidth2, szHeight2), true);
    }
}
