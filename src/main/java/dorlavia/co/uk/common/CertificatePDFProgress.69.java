package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	Document m_Document;
	Rectangle m_rcMargins;
	ItemCertInfo m_XmlCert=null;
	String m_szFontBack;
	float m_fFontSizeBack;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	String m_szFontInput;
	float m_fFontSizeInput;
	int m_nPrintMode;
	
	public static int PRINT_MODE_ECONOMY=2;
	
	boolean m_bPrintStriped;
	boolean m_bPrintTriangleLeft;
	boolean m_bPrintNA;
	boolean m_bPrintAutoNA;	

	public void DrawCert_LightingCompletionLarge_Page3(ItemPrintPage page) {
		ItemEngineer engineer=null;
		float fWidths[]=new float[5];
		float fX,fY,fH;
		Rectangle rc;
		
		// Auto N/A is switched off for the client and installation tags, on only around the
		// installation details and type ticks, and off again before the tables; the page ends with
		// it back on, so other pages start from true.
		m_bPrintAutoNA=false;
		
		int c;
		String szName=m_XmlCert.CertificateRead("ClientID3","Name");
		String szAddress1=m_XmlCert.CertificateRead("ClientID3","Address1");
		// Each address part is appended only when non-empty, with ", " only between parts, so
		// missing fields never leave stray separators.
		if (!szAddress1.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szAddress1;
		String szAddress2=m_XmlCert.CertificateRead("ClientID3","Address2");
		if (!szAddress2.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szAddress2;
		String szAddress3=m_XmlCert.CertificateRead("ClientID3","Address3");
		if (!szAddress3.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szAddress3;
		String szPostCode=m_XmlCert.CertificateRead("ClientID3","PostCode");
		if (!szPostCode.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szPostCode;
		Draw_TextTag("%1%", szName);
	
		szName=m_XmlCert.CertificateRead("InstallationID3","Name");
		szAddress1=m_XmlCert.CertificateRead("InstallationID3","Address1");
		if (!szAddress1.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szAddress1;
		szAddress2=m_XmlCert.CertificateRead("InstallationID3","Address2");
		if (!szAddress2.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szAddress2;
		szAddress3=m_XmlCert.CertificateRead("InstallationID3","Address3");
		if (!szAddress3.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szAddress3;
		szPostCode=m_XmlCert.CertificateRead("InstallationID3","PostCode");
		if (!szPostCode.equals(""))
			szName=szName+(!szName.equals("")?", ":"")+szPostCode;
		Draw_TextTag("%3%", szName);

		m_bPrintAutoNA=true;

		Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main","Details5"));

		//Type of installation
		String szInstallType=m_XmlCert.CertificateRead("Main","InstallType3");
		Draw_TickTag("%5%",szInstallType,1);
		Draw_TickTag("%6%",szInstallType,2);
		Draw_TickTag("%7%",szInstallType,3);			

		m_bPrintAutoNA=false;
		
		//Work out the column widths, the middle column takes the remaining page width
		fWidths[0]=3.0f;
		fWidths[1]=0;
		fWidths[2]=1.9f;
		float fTotalFixedWidth=0.0f;
		for (c=0;c<3;c++)
			fTotalFixedWidth+=fWidths[c];
		// Middle column width in cm: printable page width in points, minus the fixed columns
		// converted at 28.346457 pt per cm, then back to cm less a 0.12 cm allowance. Fixed
		// columns are 3.0+1.9 = 4.9 cm, so on a 595 pt page with 36 pt margins each side:
		// (595-72-138.9)/28.346 - 0.12 ≈ 13.43 cm.
		fWidths[1]=(m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight())-
			fTotalFixedWidth*28.346457f)/28.346457f-0.12f;
		fTotalFixedWidth+=fWidths[1];
		// Economy mode uses black dashed lines (3 on, 7 off) instead of solid lines in the line
		// colour.
		if (m_nPrintMode==PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else {
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack+"-Bold",9);
		fX=0.05f;
		for (c=0;c<3;c++) {
			rc=PrintCalculateOffset(fX,6.4f,fWidths[c],1.1f);
			//Draw our header text
			if (c==0) {
				// Header text is nudged by -0.075 cm to fit three lines, then the rectangle is
				// moved back so the border lines use the unshifted cell.
				Rectangle rc2=PrintCalculateIncrease(0,-0.075f,0,0,rc);
				Draw_TextRect("BS 5266-1:2016\nclause\nreference",rc2,1,1);
				rc=PrintCalculateIncrease(0,0.075f,0,0,rc2);
			}
			else if (c==1) {
				Draw_TextRect("Recommendations",rc,1,1);
			}
			else if (c==2) {
				Draw_TextRect("System\nConforms",rc,1,1);
			}
			// With the triangle option the top-left corner of the first column is cut: the top and
			// left edges start 0.4 cm in, and a diagonal closes the 0.4 cm corner.
			if (c==0 && m_bPrintTriangleLeft) {
				Rectangle rc2=PrintCalculateIncrease(0.4f,0,0,0,rc);
				Draw_Line(rc2.getLeft(),rc2.getTop(),rc2.getLeft()+rc2.getRight(),rc2.getTop());
				rc2=PrintCalculateIncrease(-0.4f,0.4f,0,0,rc2);
				Draw_Line(rc2.getLeft(),rc2.getTop(),rc2.getLeft(),rc2.getTop()-rc2.getBottom());
				rc2=PrintCalculateOffset(fX,6.4f,0.4f,0.4f);
				Draw_Line(rc2.getLeft(),rc2.getTop()-rc2.getBottom(),rc2.getLeft()+rc2.getRight(),rc2.getTop());
			}
			else {
				Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
				Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop());
				if (c==2)
					Draw_Line(rc.getLeft()+rc.getRight(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
			}
			fX+=fWidths[c];
		}
		
		fY=7.5f;
		// Thirteen fixed rows; the listed rows are taller (0.85 cm) because their recommendation
		// text wraps over more lines than the 0.55 cm rows.
		for (int nRow=0;nRow<13;nRow++) {
			//Calculate the typical row height
			if (nRow==1 || nRow==3 || nRow==5 || nRow==6 || nRow==7 || nRow==8 || nRow==11)
				fH=0.85f;
			else
				fH=0.55f;
			//Fill the background of the conformity cell
			if (nRow!=4) {
				rc=PrintCalculateOffset(0.05f+fWidths[0]+fWidths[1],fY,fWidths[2],fH);
				// Fill is drawn with zero line width and the stripe colour as stroke so no visible
				// border is added; width and line colour are restored before the grid lines.
				Draw_SetLineWidth(0.0f);
				Draw_SetStrokeColor(m_clrStiped1Colour);
				Draw_SetFillColor(m_clrStiped1Colour);
				Draw_RectFill(rc);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			//Draw extra background for striping
			if (m_bPrintStriped && (nRow%2)!=0 && nRow!=4) {
				rc=PrintCalculateOffset(0.05f+fWidths[0]+fWidths[1],fY,fWidths[2],fH);
				Draw_SetLineWidth(0.0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rc);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			fX=0.05f;
			for (c=0;c<3;c++) {
				//Use the default font or a bold font?
				if (c==0 || nRow==4) {
					Draw_SetFontAndSize(m_szFontInput+"-Bold",9);
				}
				else {
					Draw_SetFontAndSize(m_szFontInput,m_fFontSizeBack);			
				}
				Draw_SetTextColor(m_clrTextColour);
				//Draw our top line
				rc=PrintCalculateOffset(fX,fY,fWidths[c],fH);
				Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop());
				//Draw our left line if needed
				if (c==2) {
					// Right column of row 4 omits its left line so the heading spans into the
					// conformity column.
					if (nRow!=4)
						Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
				}
				else
					Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
				if (c==2) {
					//If at end of all cells, draw right line
					Draw_Line(rc.getLeft()+rc.getRight(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
				}
				if (nRow==12) {
					//If at end of all cells, draw full bottom line
					Draw_Line(rc.getLeft(),rc.getTop()-rc.getBottom(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
				}
				if (c==0) {
					Rectangle rc2=PrintCalculateIncrease(0.1f,0.05f,0,0,rc);
					if (nRow==0)
						Draw_TextRect("Clause 6",rc2,0,4);
					else if (nRow==1)
						Draw_TextRect("6.1",rc2,0,4);
					else if (nRow==2)
						Draw_TextRect("6.4",rc2,0,4);
					else if (nRow==3)
						Draw_TextRect("6.4",rc2,0,4);
					else if (nRow==4)
						Draw_TextRect("5.2.9",rc2,0,4);
					else if (nRow==5)
						Draw_TextRect("5.2.9.1",rc2,0,4);
					else if (nRow==6)
						Draw_TextRect("5.2.9.2",rc2,0,4);
					else if (nRow==7)
						Draw_TextRect("8.2",rc2,0,4);
					else if (nRow==8)
						Draw_TextRect("8.3.5",rc2,0,4);
					else if (nRow==9)
						Draw_TextRect("8.2.12",rc2,0,4);
					else if (nRow==10)
						Draw_TextRect("8.3.3",rc2,0,4);
					else if (nRow==11)
						Draw_TextRect("Clause 11",rc2,0,4);
					else if (nRow==12)
						Draw_TextRect("Clause 8",rc2,0,4);
				}
				else if (c==1) {
					Rectangle rc2=PrintCalculateIncrease(0.1f,0.0f,-0.20f,0.0f,rc);
					if (nRow==0)
						Draw_TextRect("IN1 The system installed conforms to the agreed design",rc2,0,1);
					else if (nRow==1)
						Draw_TextRect("IN2 All non-maintained luminaires fed or controlled by the final circuit supply of their local normal mains lighting",rc2,0,1);
					else if (nRow==2)
						Draw_TextRect("IN3 Luminaires mounted at least 2m above the floor",rc2,0,1);
					else if (nRow==3)
						Draw_TextRect("IN4 Luminaires mounted at a suitable height to avoid being located in smoke reservoirs or other likely area of smoke accumulation",rc2,0,1);
					else if (nRow==4)
						Draw_TextRect("IN5 Safety signs provided as follows:",rc2,0,1);
					else if ((nRow==5 || nRow==6)) {
						//Indent the sub items
						Rectangle rc3=PrintCalculateIncrease(0.3f,0.0f,0.0f,0.0f,rc2);
						if (nRow==5)
							Draw_TextRect("a) Escape route signs in accordance with BS EN ISO 7010 and BS 5499-4, adequately illuminated and identifiable",rc3,0,1);
						else
							Draw_TextRect("b) Other safety signs in accordance with BS EN ISO 7010 and BS 5499-10, adequately illuminated and identifiable",rc3,0,1);
					}
					else if (nRow==7)
						Draw_TextRect("IN6 The wiring of central power systems has adequate fire protection and is appropriately\nsized",rc2,0,1);
					else if (nRow==8)
						Draw_TextRect("IN7 Output voltage range of the central power system is compatible with the supply voltage range of the luminaries, taking into account supply cable voltage drop",rc2,0,1);
					else if (nRow==9)
						Draw_TextRect("IN8 All plugs and sockets protected against unauthorized use",rc2,0,1);
					else if (nRow==10)
						Draw_TextRect("IN9 The system has suitable and appropriate testing facilities for the specific site",rc2,0,1);
					else if (nRow==11)
						Draw_TextRect("IN10 The equipment manufacturers installation and verification procedures satisfactorily completed",rc2,0,1);
					else if (nRow==12)
						Draw_TextRect("IN11 The system conforms to BS 7671",rc2,0,1);
				}
				else if (c==2) {
					// Read once per cell rather than once per table; the value is the same for
					// every row.
					String szConformValues=m_XmlCert.CertificateRead("Main","ConstructionConform");
					if (nRow!=4) {
						// ConstructionConform holds one character per row, indexed by nRow, so it
						// must be at least 13 characters long or charAt throws; position 4 is
						// never read because row 4 is a heading row. '1' is Yes, '2' No, '3' N/A,
						// anything else is blank unless both auto N/A flags are set.
						if (szConformValues.charAt(nRow)=='1') {	
							Draw_TextRect("Yes",rc,1,1);
						}
						else if (szConformValues.charAt(nRow)=='2') {
							Draw_TextRect("No",rc,1,1);
						}
						else if (szConformValues.charAt(nRow)=='3') {
							Draw_TextRect("N/A",rc,1,1);
						}
						else if (m_bPrintAutoNA && m_bPrintNA) {
							Draw_TextRect("N/A",rc,1,1);
						}
					}
				}
				fX+=fWidths[c];
			}
			fY+=fH;
		}
	

		//Work out the column widths of the deviations table
		fWidths[0]=4.2f;
		fWidths[1]=0;
		fTotalFixedWidth=0.0f;
		for (c=0;c<2;c++)
			fTotalFixedWidth+=fWidths[c];
		// Same derivation as the first table with a 4.2 cm fixed column and a 0.1 cm allowance.
		fWidths[1]=(m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight())-
			fTotalFixedWidth*28.346457f)/28.346457f-0.100f;
		fTotalFixedWidth+=fWidths[1];
		if (m_nPrintMode==PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else {
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack+"-Bold",9);
		fX=0.05f;
		for (c=0;c<2;c++) {
			rc=PrintCalculateOffset(fX,17.5f,fWidths[c],0.6f);
			if (c==0) {
				Draw_TextRect("Clause number",rc,1,1);
			}
			else {
				Draw_TextRect("Details of Deviation",rc,1,1);
			}
			if (c==0 && m_bPrintTriangleLeft) {
				Rectangle rc2=PrintCalculateIncrease(0.4f,0,0,0,rc);
				Draw_Line(rc2.getLeft(),rc2.getTop(),rc2.getLeft()+rc2.getRight(),rc2.getTop());
				rc2=PrintCalculateIncrease(-0.4f,0.4f,0,0,rc2);
				Draw_Line(rc2.getLeft(),rc2.getTop(),rc2.getLeft(),rc2.getTop()-rc2.getBottom());
				rc2=PrintCalculateOffset(fX,17.5f,0.4f,0.4f);
				Draw_Line(rc2.getLeft(),rc2.getTop()-rc2.getBottom(),rc2.getLeft()+rc2.getRight(),rc2.getTop());
			}
			else {
				Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
				Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop());
				if (c==1)
					Draw_Line(rc.getLeft()+rc.getRight(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
			}
			fX+=fWidths[c];
		}
		
		// One background fill covers the whole deviations table before rows are drawn; its height
		// 2.2*3/2 = 3.3 cm equals six rows of 0.55 cm.
		rc=PrintCalculateOffset(0.05f,18.1f,fTotalFixedWidth,2.2f*3/2);
		Draw_SetLineWidth(0.0f);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rc);
		if (m_nPrintMode==PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else {
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		
		//Write the deviations table rows
		fY=18.1f;
		for (int nRow=0;nRow<6;nRow++) {
			// Deviation rows are looked up by position 0 to 5 for section "3"; a row with no
			// deviation leaves pDev as returned and the cell text comes from getNodeValue on it.
			Node pDev = m_XmlCert.CertificateGetDeviationByPos("Main", "3", Integer.toString(nRow));
			//Draw extra background for striping
			if (m_bPrintStriped && (nRow%2)!=0) {
				rc=PrintCalculateOffset(0.05f,fY,fTotalFixedWidth,0.550f);
				Draw_SetLineWidth(0.0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rc);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			fX=0.05f;
			for (c=0;c<2;c++) {
				Draw_SetFontAndSize(m_szFontInput,m_fFontSizeInput);
				Draw_SetTextColor(m_clrTextColour);
				//Draw our left and top lines
				rc=PrintCalculateOffset(fX,fY,fWidths[c],0.550f);
				Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft(),rc.getTop()-rc.getBottom());
				Draw_Line(rc.getLeft(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop());
				//If at end of all cells, draw right line
				if (c==1)
					Draw_Line(rc.getLeft()+rc.getRight(),rc.getTop(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
				if (nRow==5) {
					//If at end of all cells, draw full bottom line
					Draw_Line(rc.getLeft(),rc.getTop()-rc.getBottom(),rc.getLeft()+rc.getRight(),rc.getTop()-rc.getBottom());
				}
				String szCell;
				if (c==0)
					szCell=m_XmlCert.m_pXMLDoc.getNodeValue("RequirementNo", pDev);
				else
					szCell=m_XmlCert.m_pXMLDoc.getNodeValue("Description", pDev);
				//Draw our cell text
				Rectangle rc2=PrintCalculateIncrease(0.1f,0,-0.1f,0,rc);
				// Clause number is a single line; the description can wrap within the row.
				if (c==0)
					Draw_TextRect(szCell,rc2,0,1);
				else
					Draw_TextMultiLine(szCell,rc2,0,1);
				
				fX+=fWidths[c];
			}
			fY+=0.550f;
		}
		
		
		//Write into our engineer details
		engineer=m_XmlCert.GetEngineer("NameID5");
		Draw_TextTag("%14%", engineer.szName);
		Draw_TextTag("%15%", engineer.szPosition);
		// An engineer named "N/A" gets N/A for signature and date; an empty name leaves both tags
		// undrawn.
		if (engineer.szName.equals("N/A")) {
			Draw_TextTag("%16%", "N/A");
			Draw_TextTag("%17%", "N/A");
		}
		else if (!engineer.szName.equals("")) {
			// The signature image is looked up by the engineer name plus ".signature".
			Draw_Signature("%16%", engineer.szName+".signature");
			Draw_TextTag("%17%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","Date5")));
		}			

		
		//Write into our organisation details
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Organisation3","Name"));
		String szAddress=m_XmlCert.CertificateRead("Organisation3","Address1");
		String sz=m_XmlCert.CertificateRead("Organisation3","Address2");
		if (!sz.equals(""))
			szAddress=szAddress+(!szAddress.equals("")?"\n":"")+sz;
		sz=m_XmlCert.CertificateRead("Organisation3","Address3");
		if (!sz.equals(""))
			szAddress=szAddress+(!szAddress.equals("")?"\n":"")+sz;
		Draw_TextTag("%10%", szAddress);
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation3","PostCode"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation3","RegistrationNo"));
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Organisation3","Telephone"));
			
		m_bPrintAutoNA=true;
	}

}
