package dorlavia.co.uk.common;

import android.os.AsyncTask;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.IOException;

/**
 * Draws certificate PDF content through m_PDFWriter; every drawing method saves and restores the
 * graphics state so colour, width and dash do not leak to later drawing.
 */
public class CertificatePDFProgress  extends AsyncTask<String, String, String> {
	
	boolean m_bPrintCertNo;
	PdfWriter m_PDFWriter;
	ItemCertInfo m_XmlCert=null;
	String m_szFont;
	float m_fFontSize, m_fLineWidth;
	int m_nLineDash[]; // [0]=dash length, [1]=dash phase; both 0 means a solid line
	CMYKColor m_clrText, m_clrStroke, m_clrFill;

	public void DrawCert_Continuation_Comments(ItemPrintPage PrintPage)
	{
		if(this.m_bPrintCertNo)  {
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		}
		String szComments;
		// Non-main sections read comments from "<section>_Comments".
		if(!PrintPage.szSection.equals("Main"))
		{
			String szComList=PrintPage.szSection+"_Comments";
			szComments=m_XmlCert.CertificateRead(szComList, "Text");
		}
		else
		{
			szComments=m_XmlCert.CertificateRead("Comments", "Text");
		}
		szComments.startsWith("{\\rtf1\\");
		Draw_TextTag("%1%", szComments);
	}
	public void DrawCert_Continuation_Observations(ItemPrintPage PrintPage)
	{
		if(this.m_bPrintCertNo)  {
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		}
		
		Draw_ListObservations(PrintPage);
		
		// Empty code lists print as "N/A"; the page object is changed, so later reads see "N/A".
		if(PrintPage.szCodesC1.equals(""))
			PrintPage.szCodesC1="N/A";
		Draw_TextTag("%1%", PrintPage.szCodesC1);
		if(PrintPage.szCodesC2.equals(""))
			PrintPage.szCodesC2="N/A";
		Draw_TextTag("%2%", PrintPage.szCodesC2);
		if(PrintPage.szCodesC3.equals(""))
			PrintPage.szCodesC3="N/A";
		Draw_TextTag("%3%", PrintPage.szCodesC3);
		if(PrintPage.szCodesFIR.equals(""))
			PrintPage.szCodesFIR="N/A";
		Draw_TextTag("%4%", PrintPage.szCodesFIR);
	}
	
	public void Draw_Rect(CMYKColor clrDraw, int x1, int y1 , int x2 , int y2 )
	{
		PdfContentByte cb = m_PDFWriter.getDirectContent();
		cb.saveState();
		cb.setColorStroke(clrDraw);
		cb.setLineWidth(m_fLineWidth);
		// Third and fourth arguments are width and height, not a second corner.
		cb.rectangle(x1,y1,x2,y2);
		cb.stroke();
		cb.restoreState();
	}
	
	
	public void Draw_RectFill(Rectangle RectFill)
	    { 
	        PdfContentByte cb = m_PDFWriter.getDirectContent();
	        cb.saveState();                                             
	        cb.setColorStroke(m_clrStroke);
	        cb.setColorFill(m_clrFill);
	        cb.setLineWidth(m_fLineWidth);
	        // A dash is used only when both length and phase are non-zero; otherwise the line is
	        // solid.
	        if(m_nLineDash[0]!=0 && m_nLineDash[1]!=0)
	        	 cb.setLineDash(m_nLineDash[0],m_nLineDash[1]);
	        else
	        	cb.setLineDash(0);
	        // Bottom is negated because callers keep height as a positive bottom value; width and
	        // height are passed as the third and fourth arguments.
	        cb.rectangle(RectFill.getLeft(), RectFill.getTop(), RectFill.getRight(), -(RectFill.getBottom()));
	        
	        cb.fillStroke();
			cb.restoreState();
	    }
	public void Draw_RectRoundFill(Rectangle RectFill, int nRadius)
    { 
        PdfContentByte cb = m_PDFWriter.getDirectContent();
        cb.saveState();                                             
        cb.setColorStroke(m_clrStroke);
        cb.setColorFill(m_clrFill);
        cb.setLineWidth(m_fLineWidth);
        if(m_nLineDash[0]!=0 && m_nLineDash[1]!=0)
       	 cb.setLineDash(m_nLineDash[0],m_nLineDash[1]);
       else
       	cb.setLineDash(0);
       // Same rectangle convention as Draw_RectFill, with nRadius rounding the corners.
       cb.roundRectangle(RectFill.getLeft(), RectFill.getTop(), RectFill.getRight(), -(RectFill.getBottom()), nRadius);
        
        cb.fillStroke();
		cb.restoreState();
    }

	public void Draw_CircleLeft( Rectangle Dot)
	    {
			PdfContentByte cb = m_PDFWriter.getDirectContent();
			cb.saveState();                                             
	        cb.setColorStroke(m_clrStroke);
	        cb.setColorFill(m_clrFill);
	        if(m_nLineDash[0]!=0 && m_nLineDash[1]!=0)
	       	 cb.setLineDash(m_nLineDash[0],m_nLineDash[1]);
	       else
	       	cb.setLineDash(0);
	       
	        
	        // Draws a 22 by 18 point quarter-round shape from the top-left corner of Dot.
	        cb.moveTo(Dot.getLeft(), Dot.getTop());
	        cb.lineTo(Dot.getLeft()+22, Dot.getTop());
	        cb.curveTo(Dot.getLeft()+22, Dot.getTop(),(Dot.getLeft()+22), (Dot.getTop())-18, Dot.getLeft(), (Dot.getTop())-18);
	        cb.lineTo(Dot.getLeft(), Dot.getTop());
	        
	        cb.closePathFillStroke();
	        cb.restoreState();
	    }
	public void Draw_TriangleLeft( Rectangle Dot)
    {
		PdfContentByte cb = m_PDFWriter.getDirectContent();
		cb.saveState();                                             
        cb.setColorStroke(m_clrStroke);
        cb.setColorFill(m_clrFill);
        if(m_nLineDash[0]!=0 && m_nLineDash[1]!=0)
       	 cb.setLineDash(m_nLineDash[0],m_nLineDash[1]);
       else
       	cb.setLineDash(0);
       
        
        // A 25 point right triangle in the top-left corner of Dot.
        cb.moveTo(Dot.getLeft(), Dot.getTop());
        cb.lineTo(Dot.getLeft()+25, Dot.getTop());
        cb.lineTo(Dot.getLeft(), (Dot.getTop())-25);
        cb.moveTo(Dot.getLeft(), (Dot.getTop())-25);
        cb.lineTo(Dot.getLeft(), Dot.getTop());
        
        
        cb.closePathFillStroke();
        cb.restoreState();
    }
	public void Draw_TriangleRight( Rectangle Dot)
    {
		PdfContentByte cb = m_PDFWriter.getDirectContent();
		cb.saveState();                                             
        cb.setColorStroke(m_clrStroke);
        cb.setColorFill(m_clrFill);
        if(m_nLineDash[0]!=0 && m_nLineDash[1]!=0)
       	 cb.setLineDash(m_nLineDash[0],m_nLineDash[1]);
       else
       	cb.setLineDash(0);
       
        
        // Treats right as a width, so left+right is the right edge; the 25 point triangle sits in
        // the top-right corner.
        cb.moveTo((Dot.getLeft()+Dot.getRight())-25, Dot.getTop());
        cb.lineTo((Dot.getLeft()+Dot.getRight()), Dot.getTop());
        cb.lineTo((Dot.getLeft()+Dot.getRight()), (Dot.getTop())-25);
        cb.moveTo((Dot.getLeft()+Dot.getRight()), (Dot.getTop())-25);
        cb.lineTo((Dot.getLeft()+Dot.getRight())-25, Dot.getTop());
        
        
        cb.closePathFillStroke();
        cb.restoreState();
    }
	public void Draw_Line(float fStartX, float fStartY, float fEndX, float fEndY)
    {
		PdfContentByte cb = m_PDFWriter.getDirectContent();
		cb.saveState();
		cb.setColorStroke(m_clrStroke);
		if(m_nLineDash[0]!=0 && m_nLineDash[1]!=0)
			 cb.setLineDash(m_nLineDash[0],m_nLineDash[1]);
		else
			cb.setLineDash(0);
        cb.setLineWidth( m_fLineWidth);
        cb.moveTo(fStartX, fStartY);
        cb.lineTo(fEndX , fEndY );
        cb.stroke();   
        cb.restoreState();
    }
	public Rectangle Draw_GetTextRect(String msg1)
	{
		Rectangle rect=new Rectangle(0,0,0,0);
		PdfContentByte cb = m_PDFWriter.getDirectContent();
		cb.saveState();
		BaseFont bf = null;
		try {
			bf = BaseFont.createFont(m_szFont, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (Exception ex1) { }

		// bf stays null if font creation fails, so this line would then throw.
		float fWidth =   bf.getWidthPoint(msg1,m_fFontSize);
		rect.setRight(fWidth);
		float fHeight=0;
		// Width is measured over the whole string, newlines included, not per line.
		String[] szArry = msg1.split("\n");
		int nLines = szArry.length;
		if(nLines>1){
			// Multi-line height adds 2.5 points per line for spacing; one line gets no extra.
			fHeight=bf.getAscentPoint("TEST", m_fFontSize) - bf.getDescentPoint("TEST", m_fFontSize)+2.5f;
			fHeight *=nLines;
			rect.setBottom(fHeight);
		}
		else
		{
			fHeight=bf.getAscentPoint("TEST", m_fFontSize) - bf.getDescentPoint("TEST", m_fFontSize);
			rect.setBottom(fHeight);
		}
		
		cb.restoreState();
		return rect;
	}
	public Rectangle Draw_GetTextMultiLineRect(String msg1,Rectangle rect)
    {
		try {
			BaseFont bf = BaseFont.createFont(m_szFont, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			
			Font font=new Font(bf,m_fFontSize);
	
			Phrase phrase2= new Phrase(msg1,font);
			PdfContentByte cb = m_PDFWriter.getDirectContent();
			cb.saveState();
			ColumnText ct = new ColumnText(cb);
			// Rectangles here store height as a positive bottom, so the lower edge is passed
			// negated and right is treated as width added to left.
			ct.setSimpleColumn(rect.getLeft(), rect.getTop(), rect.getRight()+rect.getLeft(), -((rect.getBottom())));
			ct.setAlignment(Element.ALIGN_LEFT);
			ct.setLeading(0f, 1.1f);
			ct.setText(phrase2);
			// simulate only, to measure the height the text needs
			ct.go(true);
			cb.restoreState();
			// After the simulated layout, getYLine is where text stopped, so bottom becomes the
			// used height measured down from top.
			rect.setBottom(rect.getTop() - ct.getYLine());
		} catch (DocumentException e) {
		} catch (IOException e) {
		}
		return rect;
    }
	float Draw_GetTextHeightInCM(String msg1,float fWidth)
    {
		// Uses a half-centimetre starting height; only the width limits the layout.
		Rectangle rect=PrintCalculateOffset(0,0,fWidth, 0.5f);
		rect=Draw_GetTextMultiLineRect(msg1, rect);
		// points per centimetre
		float fYValue=rect.getBottom() / 28.346457f;
		return fYValue;
    }
	public void Draw_TextVert( String msg1 , Rectangle Dot,float fTextSize)
    { 
		Rectangle RectFill = new Rectangle(Dot);
		PdfContentByte cb = m_PDFWriter.getDirectContent();
        cb.saveState();                                             
		BaseFont bf = null;
		try {
			bf = BaseFont.createFont(m_szFont, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (Exception ex1) { }

		float fHeight=bf.getAscentPoint("test", fTextSize) - bf.getDescentPoint("test", fTextSize);
		
        cb.beginText();
        cb.setColorFill(m_clrText);
		cb.setColorStroke(m_clrText);
        cb.setFontAndSize(bf, fTextSize);
		String[] szArry = msg1.split("\n");
        float pageWidth = RectFill.getRight() / 2.0f;
        float textHeight = 2 + fHeight;
        float pageHeight = szArry.length * textHeight;
        // Shifts the block so the lines are centred on half of Dot's right value; e.g. right=40,
        // three lines of 12pt give 20-18=2 added to left.
        RectFill.setLeft(RectFill.getLeft() + (pageWidth - (pageHeight / 2)));
        for(int nLoop=0;nLoop<szArry.length;nLoop++){
			float verticalPos = textHeight * nLoop;
        	if(szArry[nLoop].equals("time at ln") || szArry[nLoop].equals("time at 5ln") || szArry[nLoop].equals("current, ln"))
        	{	
        		Rectangle rect=new Rectangle(Dot);
        		// Drops the trailing character so the delta glyph can be drawn in its place; "time
        		// at ln" becomes "time at l" before "D" and "n" are added.
        		String szPart=szArry[nLoop].substring(0, szArry[nLoop].length()-1);
        		// Rotated 90 degrees so text runs upward; each line steps right by verticalPos,
        		// and the y start is top minus bottom.
        		cb.showTextAligned(Element.ALIGN_LEFT, szPart, RectFill.getLeft() + fHeight + verticalPos,  RectFill.getTop() - ( RectFill.getBottom()),90);
                
                rect=Draw_GetTextRect(szPart);
                // "D" in the Symbol font is the Greek delta
                try {
        			cb.setFontAndSize(BaseFont.createFont("Symbol", BaseFont.CP1252, BaseFont.NOT_EMBEDDED), m_fFontSize);
        		} catch (Exception ex1) { }
                // The delta is placed after the measured width of szPart, so it lands just past
                // the text along the rotated baseline.
                cb.showTextAligned(Element.ALIGN_LEFT, "D", RectFill.getLeft() + fHeight + verticalPos,RectFill.getTop() - ( RectFill.getBottom())+ rect.getWidth(),90);
                // Re-measure including "D" so the following "n" starts after the delta; the width
                // is taken with m_szFont, not Symbol.
                rect=Draw_GetTextRect(szPart+"D");
                try {
        			// Switch back from Symbol before drawing "n"; this uses m_fFontSize, not
        			// fTextSize, so later lines in this call keep that size.
        			cb.setFontAndSize(BaseFont.createFont(m_szFont, BaseFont.CP1252, BaseFont.NOT_EMBEDDED), m_fFontSize);
        		} catch (Exception ex1) { }
                cb.showTextAligned(Element.ALIGN_LEFT, "n", RectFill.getLeft() + fHeight + verticalPos,  RectFill.getTop() - ( RectFill.getBottom())+ rect.getWidth(),90);
        	}
			else if(szArry[nLoop].equals("Maximum Zs") || szArry[nLoop].equals("impedance Zs")) 
			{	
        		Rectangle rect=new Rectangle(Dot);
        		// Drops the trailing "s" so it can be redrawn lowered as a subscript; "Maximum Zs"
        		// becomes "Maximum Z".
        		String szPart=szArry[nLoop].substring(0, szArry[nLoop].length()-1);
        		cb.showTextAligned(Element.ALIGN_LEFT, szPart, RectFill.getLeft() + fHeight + verticalPos,  RectFill.getTop() - ( RectFill.getBottom()),90);
                
                rect=Draw_GetTextRect(szPart);
                // lowered "s" drawn as a subscript
                cb.showTextAligned(Element.ALIGN_LEFT, "s", (float) (RectFill.getLeft() + fHeight + verticalPos - (rect.getHeight()/4)),  RectFill.getTop() - ( RectFill.getBottom())+ rect.getWidth(),90);
			}
			else{
				cb.showTextAligned(Element.ALIGN_LEFT, szArry[nLoop], RectFill.getLeft() + fHeight + verticalPos, 
		            		RectFill.getTop() - (RectFill.getBottom()), 90);  
			}
        }
        
        cb.endText();
		cb.restoreState();
	}

	
}
