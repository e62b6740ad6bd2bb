package dorlavia.co.uk.common;
import android.os.AsyncTask;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Background task that renders certificate pages to PDF. The REPORT_* values select which column
 * layout DrawCert_PAT_ApplianceList draws, and PRINT_MODE_ECONOMY switches lines to black dashes.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	public static int PRINT_MODE_ECONOMY = 2;
	public static int REPORT_DETAILEDREPORT = 6;
	public static int REPORT_FAILED = 1;
	public static int REPORT_MICROWAVES = 13;
	public static int REPORT_PASSED = 2;
	public static int REPORT_PASSEDFAILED = 3;
	public static int REPORT_PASSEDFAILEDSIMPLE = 4;
	public static int REPORT_RCDS = 11;
	public static int REPORT_RCDSDETAILED = 12;
	boolean m_bPrintAutoNA;
	boolean m_bPrintCertNo;
	boolean m_bPrintPATComments;
	boolean m_bPrintPATFailReason;
	boolean m_bPrintStriped;
	boolean m_bPrintTriangleLeft;
	CMYKColor m_clrBackColour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;
	int m_dwPATCertificateId;
	float m_fFontSizeInput;
	int m_nPrintMode;
	String m_szFontBack;
	String m_szFontInput;
	ItemCertInfo m_XmlCert = null;

	/**
	 * Draws one page of the appliance list: header tags, the column header row, the row
	 * background, each header or appliance row, and the closing edge. Rectangles from
	 * PrintCalculateOffset are read as left/top plus width in getRight() and height in
	 * getBottom(). Every line below computes its far edge as getLeft()+getRight() and
	 * getTop()-getBottom(). The column widths chosen in the header switch are reused by the
	 * matching row switch, so both switches must list the same report ids in the same groups.
	 */
	public void DrawCert_PAT_ApplianceList(ItemPrintPage pItem)
	{
		Rectangle rPos;
		String szReport;
		String szText, szCertNumber;
		float dWidthTable = 0;
		ItemEngineer pEngineer;
		XMLNodeList nPATList;
		Node nItem;
		float dLeft;
		ItemPrintList pPrintList;
		// Holds up to 20 columns. The widest layout, REPORT_DETAILEDREPORT, uses 19, so adding
		// more than one column to it needs a larger array.
		float[] dColWidth = new float[20];
		Rectangle rRect;
		int nSubPage = pItem.nSubPage;
		float dItemListLeft = pItem.dItem1Left;
		float dItemListTop = pItem.dItem1Top;
		
		// A non-zero sub page draws its column header in the second item area instead of the
		// first.
		if (nSubPage!=0){dItemListLeft = pItem.dItem2Left; dItemListTop = pItem.dItem2Top; };
		
		// This is the running top of the next row. It starts at the header top and grows by each
		// row height.
		float dItemListTopPos = dItemListTop;

		if (m_bPrintCertNo) {
			szCertNumber = m_XmlCert.CertificateRead("Certificates","CertNumber");
			Draw_TextTag("%CertNo%", szCertNumber);
		}

		// Auto N/A stays off while the tag values are filled in, so empty fields print as empty.
		// It is switched back on once the page is done.
		m_bPrintAutoNA = false;

		// Name and address lines are joined with ", " and empty parts are skipped. For example,
		// name "A" with only Address2 "B" gives "A, B", and no separator is added before an empty
		// name.
		szText = m_XmlCert.CertificateRead("Certificates","ClientName");
		szReport = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
		if (!szReport.equals(""))
		{
			if (!szText.equals("")) szText += ", ";
			szText += szReport;
		}
		
		szReport = m_XmlCert.CertificateRead("Certificates","ClientAddress2");

		if (!szReport.equals(""))
		{
			if (!szText.equals("")) szText += ", ";
			szText += szReport;
		}

		szReport = m_XmlCert.CertificateRead("Certificates","ClientAddress3");

		if (!szReport.equals(""))
		{
			if (!szText.equals("")) szText += ", ";
			szText += szReport;
		}

		Draw_TextTag("%1%", szText);
		
		szReport = m_XmlCert.CertificateRead("Certificates","ClientPostCode");

		Draw_TextTag("%2%", szReport);
		szText = m_XmlCert.CertificateRead("Certificates","InstallationName");
		
		szReport = m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
		
		if (!szReport.equals(""))
		{
			if (!szText.equals("")) szText += ", ";
			szText += szReport;
		}

		szReport = m_XmlCert.CertificateRead("Certificates","InstallationAddress2");

		if (!szReport.equals(""))
		{
			if (!szText.equals("")) szText += ", ";
			szText += szReport;
		}

		szReport = m_XmlCert.CertificateRead("Certificates","InstallationAddress3");

		if (!szReport.equals(""))
		{
			if (!szText.equals("")) szText += ", ";
			szText += szReport;
		}

		Draw_TextTag("%3%", szText);
		
		szReport = m_XmlCert.CertificateRead("Certificates","InstallationPostCode");
		Draw_TextTag("%4%", szReport);
		
		szReport = m_XmlCert.CertificateRead("Organisation1","Name");
		Draw_TextTag("%5%", szReport);
		
		// Organisation address lines are joined with line breaks instead of commas, so each line
		// prints on its own line in the tag.
		szText = m_XmlCert.CertificateRead("Organisation1","Address1");
		szReport = m_XmlCert.CertificateRead("Organisation1","Address2");
		if (!szReport.equals("")) {if (!szText.equals("")) szText += "\n"; szText += szReport; };
		szReport = m_XmlCert.CertificateRead("Organisation1","Address3");
		if (!szReport.equals("")) {if (!szText.equals("")) szText += "\n"; szText += szReport; };
		Draw_TextTag("%6%", szText);
		
		szReport = m_XmlCert.CertificateRead("Organisation1","PostCode");
		Draw_TextTag("%7%", szReport);
		
		szReport = m_XmlCert.CertificateRead("Organisation1","RegistrationNo");
		Draw_TextTag("%8%", szReport);
		
		szReport = m_XmlCert.CertificateRead("Organisation1","Telephone");
		Draw_TextTag("%9%", szReport);
		
		// An engineer name of exactly "N/A" prints N/A for both signature and date. An empty name
		// draws neither, leaving %12% and %13% unfilled.
		pEngineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%10%", pEngineer.szName);
		Draw_TextTag("%11%", pEngineer.szPosition);
		if (pEngineer.szName.equals("N/A"))
		{
			Draw_TextTag("%12%", "N/A");
			Draw_TextTag("%13%", "N/A");
		}
		else if (!pEngineer.szName.equals(""))
		{
			// The signature is looked up by the engineer name plus ".signature", so renaming an
			// engineer changes which signature is drawn.
			Draw_Signature("%12%", pEngineer.szName + ".signature");
			Draw_TextTag("%13%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")));
		}

		Draw_TextTag("%14%", m_XmlCert.CertificateRead("TestInstruments","Name"));
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("TestInstruments","Multifunctional"));
		
		m_bPrintAutoNA = true;

		m_bPrintAutoNA = false;
		
		// Economy mode draws black dashed lines. The colour mode uses solid lines in the
		// configured line colour.
		if (m_nPrintMode==PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}

		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);

		// This is the column header for the pass/fail report family: 13 columns totalling 18.9
		// (1.9+1.7+4.1+0.4+0.4+8×1.3). Most other layouts also total 18.9, so a changed width
		// needs an equal change elsewhere to keep the table width.
		if (m_dwPATCertificateId==REPORT_PASSED||
		  m_dwPATCertificateId==REPORT_FAILED||
		  m_dwPATCertificateId==REPORT_PASSEDFAILED){
		
			dColWidth[0] = 1.9f;
			dColWidth[1] = 1.7f;
			dColWidth[2] = 4.1f;
			dColWidth[3] = 0.4f;
			dColWidth[4] = 0.4f;
			dColWidth[5] = 1.3f;
			dColWidth[6] = 1.3f;
			dColWidth[7] = 1.3f;
			dColWidth[8] = 1.3f;
			dColWidth[9] = 1.3f;
			dColWidth[10] = 1.3f;
			dColWidth[11] = 1.3f;
			dColWidth[12] = 1.3f;
			
			// dWidthTable becomes the width of the background fill, the striping, the header bars
			// and the fail reason and comment lines.
			for (int i = 0; i < 13; i++) dWidthTable += dColWidth[i];
		
			dLeft = dItemListLeft;
		
			for (int i = 0; i < 13; i++) {
				// Every header cell spans the full header height. Text columns are centred with
				// Draw_TextRect, and measurement columns get vertical text.
				rPos = PrintCalculateOffset(dLeft, dItemListTop, dColWidth[i], pItem.dHeaderHeight);
			
				if (i == 0) {
					Draw_TextRect("Appliance ID", rPos, 1, 1);
				} else if (i == 1) {
					Draw_TextRect("Test Date", rPos, 1, 1);
				} else if (i == 2) {
					Draw_TextRect("Appliance Description", rPos, 1, 1);
				}

				// The bottom is trimmed by 0.1 for the vertical label only and restored just
				// after, so the grid lines still use the full cell.
				rRect = PrintCalculateIncrease(0, 0, 0, -0.1f, rPos);
			
				if (i == 3) {
					Draw_TextVert("Visual", rRect, 8.0f);
				} else if (i == 4) {
					Draw_TextVert("Polarity", rRect, 8.0f);
				} else if (i == 5) {
					Draw_TextVert("Earth Continuity\n(Ohms)", rRect, 8.0f);
				} else if (i == 6) {
					Draw_TextVert("Insulation\n(M Ohms)", rRect, 8.0f);
				} else if (i == 7) {
					Draw_TextVert("Leakage\n(mA)", rRect, 8.0f);
				} else if (i == 8) {
					Draw_TextVert("Touch Leakage\n(mA)", rRect, 8.0f);
				} else if (i == 9) {
					Draw_TextVert("Sub Leakage\n(mA)", rRect, 8.0f);
				} else if (i == 10) {
					Draw_TextVert("Flash\n(mA)", rRect, 8.0f);
				} else if (i == 11) {
					Draw_TextVert("Load\n(kVA)", rRect, 8.0f);
				} else if (i == 12) {
					Draw_TextVert("Clamp\n(mA)", rRect, 8.0f);
				}

				rRect = PrintCalculateIncrease(0, 0, 0, 0.1f, rRect);
			
				// With the triangle option, the first cell's top line starts 0.4 to the right and
				// its left line starts 0.4 lower. A diagonal then joins the two ends to cut off
				// the corner.
				if (i == 0 && m_bPrintTriangleLeft) {
					rRect = PrintCalculateIncrease(0.4f, 0, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					rRect = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					rRect = PrintCalculateOffset(dLeft, dItemListTop, 0.4f, 0.4f);
					Draw_Line(rRect.getLeft(), rRect.getTop() - rRect.getBottom(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
				} else {
					// Each cell draws only its left and top edges, and only the last column adds
					// its right edge, so shared edges are never drawn twice.
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					if (i == 12) {
						Draw_Line(rRect.getLeft() + rRect.getRight(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop() - rRect.getBottom());
					}
				}

				// dLeft must advance after the cell is drawn, because the triangle branch rebuilds
				// its rectangle from the current dLeft.
				dLeft += dColWidth[i];
			}
		} else if (m_dwPATCertificateId==REPORT_PASSEDFAILEDSIMPLE){
		
			dColWidth[0] = 2.2f;
			dColWidth[1] = 2.2f;
			dColWidth[2] = 3.49f;
			dColWidth[3] = 3.49f;
			dColWidth[4] = (float)1.5f;
			dColWidth[5] = (float)1.5f;
			dColWidth[6] = (float)1.5f;
			dColWidth[7] = (float)1.5f;
			dColWidth[8] = (float)1.5f;
			
			for (int i = 0; i < 9; i++) dWidthTable += dColWidth[i];

			dLeft = dItemListLeft;

			for (int i = 0; i < 9; i++) {
				rPos = PrintCalculateOffset(dLeft, dItemListTop, dColWidth[i], pItem.dHeaderHeight);

				if (i == 0) {
					Draw_TextRect("Appliance ID", rPos, 1, 1);
				} else if (i == 1) {
					Draw_TextRect("Test Date", rPos, 1, 1);
				} else if (i == 2) {
					Draw_TextRect("Description", rPos, 1, 1);
				} else if (i == 3) {
					Draw_TextRect("Location", rPos, 1, 1);
				} else if (i == 8) {
					Draw_TextRect("Status", rPos, 1, 1);
				}

				rRect = PrintCalculateIncrease(0, 0, 0, -0.1f, rPos);

				if (i == 4) {
					Draw_TextVert("Earth Continuity\n(Ohms)", rRect, 8.0f);
				} else if (i == 5) {
					Draw_TextVert("Insulation\n(M Ohms)", rRect, 8.0f);
				} else if (i == 6) {
					Draw_TextVert("Leakage\n(mA)", rRect, 8.0f);
				} else if (i == 7) {
					Draw_TextVert("Load\n(kVA)", rRect, 8.0f);
				}

				rRect = PrintCalculateIncrease(0, 0, 0, 0.1f, rRect);

				if (i == 0 && m_bPrintTriangleLeft) {
					rRect = PrintCalculateIncrease(0.4f, 0, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					rRect = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					rRect = PrintCalculateOffset(dLeft, dItemListTop, 0.4f, 0.4f);
					Draw_Line(rRect.getLeft(), rRect.getTop() - rRect.getBottom(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
				} else {
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					if (i == 8) {
						Draw_Line(rRect.getLeft() + rRect.getRight(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop() - rRect.getBottom());
					}
				}

				dLeft += dColWidth[i];
			}
		} else if (m_dwPATCertificateId==REPORT_DETAILEDREPORT){

			dColWidth[0] = 2.0f;
			dColWidth[1] = 1.7f;
			dColWidth[2] = 3.44f;
			dColWidth[3] = 3.44f;
			dColWidth[4] = 0.5f;
			dColWidth[5] = 1.8f;
			dColWidth[6] = 0.7f;
			dColWidth[7] = 0.5f;
			dColWidth[8] = 0.5f;
			dColWidth[9] = 0.5f;
			dColWidth[10] = 1.3f;
			dColWidth[11] = 1.3f;
			dColWidth[12] = 1.3f;
			dColWidth[13] = 1.3f;
			dColWidth[14] = 1.3f;
			dColWidth[15] = 1.3f;
			dColWidth[16] = 1.3f;
			dColWidth[17] = 1.3f;
			dColWidth[18] = 1.1f;

			for (int i = 0; i < 19; i++) dWidthTable += dColWidth[i];
		
			dLeft = dItemListLeft;
		
			for (int i = 0; i < 19; i++) {
				rPos = PrintCalculateOffset(dLeft, dItemListTop, dColWidth[i], pItem.dHeaderHeight);

				if (i == 0) {
					Draw_TextRect("Appliance ID", rPos, 1, 1);
				} else if (i == 1) {
					Draw_TextRect("Test Date", rPos, 1, 1);
				} else if (i == 2) {
					Draw_TextRect("Description", rPos, 1, 1);
				} else if (i == 3) {
					Draw_TextRect("Location", rPos, 1, 1);
				} else if (i == 4) {
					Draw_TextRect("RP", rPos, 1, 1);
				} else if (i == 5) {
					Draw_TextRect("Retest Date", rPos, 1, 1);
				} else if (i == 18) {
					Draw_TextRect("Status", rPos, 1, 1);
				}

				rRect = PrintCalculateIncrease(0, 0, 0, -0.1f, rPos);

				if (i == 6) {
					Draw_TextVert("Fuse Size", rRect, 8.0f);
				} else if (i == 7) {
					Draw_TextVert("Class", rRect, 8.0f);
				} else if (i == 8) {
					Draw_TextVert("Visual", rRect, 8.0f);
				} else if (i == 9) {
					Draw_TextVert("Polarity", rRect, 8.0f);
				} else if (i == 10) {
					Draw_TextVert("Earth Continuity\n(Ohms)", rRect, 8.0f);
				} else if (i == 11) {
					Draw_TextVert("Insulation\n(M Ohms)", rRect, 8.0f);
				} else if (i == 12) {
					Draw_TextVert("Leakage\n(mA)", rRect, 8.0f);
				} else if (i == 13) {
					Draw_TextVert("Touch Leakage\n(mA)", rRect, 8.0f);
				} else if (i == 14) {
					Draw_TextVert("Sub Leakage\n(mA)", rRect, 8.0f);
				} else if (i == 15) {
					Draw_TextVert("Flash\n(mA)", rRect, 8.0f);
				} else if (i == 16) {
					Draw_TextVert("Load\n(kVA)", rRect, 8.0f);
				} else if (i == 17) {
					Draw_TextVert("Clamp\n(mA)", rRect, 8.0f);
				}

				rRect = PrintCalculateIncrease(0, 0, 0, 0.1f, rRect);

				if (i == 0 && m_bPrintTriangleLeft) {
					rRect = PrintCalculateIncrease(0.4f, 0, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					rRect = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					rRect = PrintCalculateOffset(dLeft, dItemListTop, 0.4f, 0.4f);
					Draw_Line(rRect.getLeft(), rRect.getTop() - rRect.getBottom(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
				} else {
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					if (i == 18) {
						Draw_Line(rRect.getLeft() + rRect.getRight(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop() - rRect.getBottom());
					}
				}

				dLeft += dColWidth[i];
			}
		} else if (m_dwPATCertificateId==REPORT_RCDS) {
			dColWidth[0] = 2.0f;
			dColWidth[1] = 2.0f;
			dColWidth[2] = 4.25f;
			dColWidth[3] = 4.25f;
			dColWidth[4] = 2.2f;
			dColWidth[5] = 2.2f;
			dColWidth[6] = 2.0f;
			
			for (int i = 0; i < 7; i++) dWidthTable += dColWidth[i];

			dLeft = dItemListLeft;

			for (int i = 0; i < 7; i++) {
				rPos = PrintCalculateOffset(dLeft, dItemListTop, dColWidth[i], pItem.dHeaderHeight);

				if (i == 0) {
					Draw_TextRect("Appliance ID", rPos, 1, 1);
				} else if (i == 1) {
					Draw_TextRect("Test Date", rPos, 1, 1);
				} else if (i == 2) {
					Draw_TextRect("Description", rPos, 1, 1);
				} else if (i == 3) {
					Draw_TextRect("Location", rPos, 1, 1);
				}  else if (i == 4) {
					Draw_TextRect("RCD Result\n(ms)", rPos, 1, 1);
				} else if (i == 5) {
					Draw_TextRect("RCD Output\n(mA)", rPos, 1, 1);
				} else if (i == 6) {
					Draw_TextRect("Status", rPos, 1, 1);
				}

				if (i == 0 && m_bPrintTriangleLeft) {
					rRect = PrintCalculateIncrease(0.4f, 0, 0, 0, rPos);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					rRect = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					rRect = PrintCalculateOffset(dLeft, dItemListTop, 0.4f, 0.4f);
					Draw_Line(rRect.getLeft(), rRect.getTop() - rRect.getBottom(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
				} else {
					Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
					Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());
					if (i == 6) {
						Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
					}
				}

				dLeft += dColWidth[i];
			}
		} else if (m_dwPATCertificateId==REPORT_RCDSDETAILED) {

			dColWidth[0] = 2.0f;
			dColWidth[1] = 2.0f;
			dColWidth[2] = 4.35f;
			dColWidth[3] = 4.35f;
			dColWidth[4] = 0.4f;
			dColWidth[5] = 0.4f;
			dColWidth[6] = 1.3f;
			dColWidth[7] = 1.3f;
			dColWidth[8] = 1.3f;
			dColWidth[9] = 1.5f;

			for (int i = 0; i < 10; i++) dWidthTable += dColWidth[i];

			dLeft = dItemListLeft;

			for (int i = 0; i < 10; i++) {
				rPos = PrintCalculateOffset(dLeft, dItemListTop, dColWidth[i], pItem.dHeaderHeight);

				if (i == 0) {
					Draw_TextRect("Appliance ID", rPos, 1, 1);
				} else if (i == 1) {
					Draw_TextRect("Test Date", rPos, 1, 1);
				} else if (i == 2) {
					Draw_TextRect("Description", rPos, 1, 1);
				} else if (i == 3) {
					Draw_TextRect("Location", rPos, 1, 1);
				}  else if (i == 9) {
					Draw_TextRect("Status", rPos, 1, 1);
				}

				rRect = PrintCalculateIncrease(0, 0, 0, -0.1f, rPos);

				if (i == 4) {
					Draw_TextVert("Visual", rRect, 8.0f);
				} else if (i == 5) {
					Draw_TextVert("Polarity", rRect, 8.0f);
				} else if (i == 6) {
					Draw_TextVert("Earth Continuity\n(Ohms)", rRect, 8.0f);
				} else if (i == 7) {
					Draw_TextVert("RCD Result\n(ms)", rRect, 8.0f);
				} else if (i == 8) {
					Draw_TextVert("RCD Output\n(mA)", rRect, 8.0f);
				}

				rRect = PrintCalculateIncrease(0, 0, 0, 0.1f, rRect);

				if (i == 0 && m_bPrintTriangleLeft) {
					rRect = PrintCalculateIncrease(0.4f, 0, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					rRect = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					rRect = PrintCalculateOffset(dLeft, dItemListTop, 0.4f, 0.4f);
					Draw_Line(rRect.getLeft(), rRect.getTop() - rRect.getBottom(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
				} else {
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					if (i == 9) {
						Draw_Line(rRect.getLeft() + rRect.getRight(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop() - rRect.getBottom());
					}
				}

				dLeft += dColWidth[i];
			}
		} else if (m_dwPATCertificateId==REPORT_MICROWAVES){

			dColWidth[0] = 2.0f;
			dColWidth[1] = 2.0f;
			dColWidth[2] = 4.25f;
			dColWidth[3] = 4.25f;
			dColWidth[4] = 2.2f;
			dColWidth[5] = 2.2f;
			dColWidth[6] = 2.0f;
			
			for (int i = 0; i < 7; i++) dWidthTable += dColWidth[i];

			dLeft = dItemListLeft;

			for (int i = 0; i < 7; i++) {
				rPos = PrintCalculateOffset(dLeft, dItemListTop, dColWidth[i], pItem.dHeaderHeight);

				if (i == 0) {
					Draw_TextRect("Appliance ID", rPos, 1, 1);
				} else if (i == 1) {
					Draw_TextRect("Test Date", rPos, 1, 1);
				} else if (i == 2) {
					Draw_TextRect("Description", rPos, 1, 1);
				} else if (i == 3) {
					Draw_TextRect("Location", rPos, 1, 1);
				}  else if (i == 4) {
					Draw_TextRect("Result\n(mW/cm2)", rPos, 1, 1);
				} else if (i == 5) {
					Draw_TextRect("Limit\n(mW/cm2)", rPos, 1, 1);
				} else if (i == 6) {
					Draw_TextRect("Status", rPos, 1, 1);
				}

				if (i == 0 && m_bPrintTriangleLeft) {
					rRect = PrintCalculateIncrease(0.4f, 0, 0, 0, rPos);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					rRect = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					rRect = PrintCalculateOffset(dLeft, dItemListTop, 0.4f, 0.4f);
					Draw_Line(rRect.getLeft(), rRect.getTop() - rRect.getBottom(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
				} else {
					Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
					Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());
					if (i == 6) {
						Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
					}
				}
				dLeft += dColWidth[i];
			}
		} else {

			dColWidth[0] = 2.0f;
			dColWidth[1] = 2.0f;
			dColWidth[2] = 4.25f;
			dColWidth[3] = 4.25f;
			dColWidth[4] = 1.7f;
			dColWidth[5] = 1.2f;
			dColWidth[6] = 2.0f;
			dColWidth[7] = 1.5f;
	
			for (int i = 0; i < 8; i++) dWidthTable += dColWidth[i];

			dLeft = dItemListLeft;

			for (int i = 0; i < 8; i++) {
				rPos = PrintCalculateOffset(dLeft, dItemListTop, dColWidth[i], pItem.dHeaderHeight);

				if (i == 0) {
					Draw_TextRect("Appliance ID", rPos, 1, 1);
				} else if (i == 1) {
					Draw_TextRect("Test Date", rPos, 1, 1);
				} else if (i == 2) {
					Draw_TextRect("Description", rPos, 1, 1);
				} else if (i == 3) {
					Draw_TextRect("Location", rPos, 1, 1);
				} else if (i == 4) {
					Draw_TextRect("Serial\nNumber", rPos, 1, 1);
				} else if (i == 5) {
					Draw_TextRect("Retest\nPeriod", rPos, 1, 1);
				} else if (i == 6) {
					Draw_TextRect("Retest Date", rPos, 1, 1);
				} else if (i == 7) {
					Draw_TextRect("Status", rPos, 1, 1);
				} 

				if (i == 0 && m_bPrintTriangleLeft) {
					rRect = PrintCalculateIncrease(0.4f, 0, 0, 0, rPos);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
					rRect = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rRect);
					Draw_Line(rRect.getLeft(), rRect.getTop(), rRect.getLeft(), rRect.getTop() - rRect.getBottom());
					rRect = PrintCalculateOffset(dLeft, dItemListTop, 0.4f, 0.4f);
					Draw_Line(rRect.getLeft(), rRect.getTop() - rRect.getBottom(), rRect.getLeft() + rRect.getRight(), rRect.getTop());
				} else {
					Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
					Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());
					if (i == 7) {
						Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
					}
				}

				dLeft += dColWidth[i];
			}
		}

		// The list body always starts at the first item column, also on sub pages
		dItemListLeft = pItem.dItem1Left;
		// Rows start directly below the column header.
		dItemListTopPos = dItemListTopPos + pItem.dHeaderHeight;

		// The whole body area is first filled with the first stripe colour. Odd rows are later
		// overdrawn with the second colour when striping is on.
		if (nSubPage==0) rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pItem.dItem1Height - pItem.dHeaderHeight);
		else rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pItem.dItem2Height - pItem.dHeaderHeight);

		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rPos);

		// The fill changed the stroke colour and width, so the line style for the grid is set
		// again.
		if (m_nPrintMode ==PRINT_MODE_ECONOMY){
			Draw_SetLineDash( 3, 7 );
			Draw_SetStrokeColor(0,0,0);
		} else {
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}

		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
		Draw_SetTextColor(m_clrTextColour);

		// pPrintList.nItemIndex indexes into this list. The print list must have been built from
		// the same appliance order.
		nPATList = m_XmlCert.CertificateGetAppliances(false);

		for (int i = 0; i < pItem.szItems.size(); i++)
		{
			pPrintList = pItem.szItems.get(i);

			// Striping colours rows 1, 3, 5… of this page, counting header rows too. The stroke is
			// reset afterwards because the fill changed it.
			if (m_bPrintStriped&&(i%2)!=0)
			{
				rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pPrintList.dItemHeight);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rPos);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}

			// A header that is the last entry of the last sub page is drawn as a footer. It has a
			// thick line on its top edge and a right-aligned label bar. Other headers get a thick
			// bottom line and a left-aligned bar.
			if (pPrintList.bHeader&&pItem.bSubPageLast&&(i==pItem.szItems.size()-1))
			{
				rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pPrintList.dItemHeight);

				Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
				Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());
				Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
				Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());

				Draw_SetStrokeColor(new CMYKColor(45, 45, 45, 0));
				Draw_SetLineWidth(2);
				Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

				Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);
				Draw_SetTextColor(m_clrTextColour);

				// The bar is sized to the measured text width.
				rRect = Draw_GetTextRect(pPrintList.szHeaderText);

				rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pPrintList.dItemHeight);

				// The left edge moves by the row width minus the text width, and the width becomes
				// the text width, which right-aligns the bar. For example, a row 18.9 wide with
				// text 4.0 wide gives a bar starting 14.9 in.
				rPos.setLeft(rPos.getLeft() + (rPos.getRight()-rRect.getWidth()));
				rPos.setRight(rRect.getRight());
				rPos = PrintCalculateIncrease(-0.6f, 0.02f, 0.58f, -0.04f, rPos);

				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(new CMYKColor(45, 45, 45, 0));
				Draw_SetFillColor(new CMYKColor(45, 45, 45, 0));
				Draw_RectFill(rPos);

				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);

				rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pPrintList.dItemHeight);
				rPos = PrintCalculateIncrease(-0.2f, 0.1f, -0.2f, 0.0f, rPos);
				// The text is drawn last so it sits on top of the filled bar.
				Draw_TextRect(pPrintList.szHeaderText, rPos, 2, 4);

				// The left edge is reset and the top advances by the row height, as for every row
				// kind.
				dItemListLeft = pItem.dItem1Left;
				dItemListTopPos += pPrintList.dItemHeight;

			} else if (pPrintList.bHeader) {
				
				rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pPrintList.dItemHeight);

				Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
				Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());
				Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
				Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());

				Draw_SetStrokeColor(new CMYKColor(45, 45, 45, 0));
				Draw_SetLineWidth(2);
				Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());

				Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);
				Draw_SetTextColor(m_clrTextColour);

				rRect = Draw_GetTextRect(pPrintList.szHeaderText);

				rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pPrintList.dItemHeight);

				rPos.setRight(rRect.getRight());
				rPos = PrintCalculateIncrease(0, 0.02f, 0.4f, -0.04f, rPos);

				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(new CMYKColor(45, 45, 45, 0));
				Draw_SetFillColor(new CMYKColor(45, 45, 45, 0));
				Draw_RectFill(rPos);

				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);

				rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pPrintList.dItemHeight);
				rPos = PrintCalculateIncrease(0.2f, 0.1f, 0, 0, rPos);
				Draw_TextRect(pPrintList.szHeaderText, rPos, 0, 4);

				dItemListLeft = pItem.dItem1Left;
				dItemListTopPos += pPrintList.dItemHeight;
				
			} else {

				// Rows that are not headers are appliance rows. The text colour is chosen per row,
				// so it must be set before any cell is drawn.
				nItem = nPATList.item(pPrintList.nItemIndex);
				szText = m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem);
				// A status of exactly "Fail" (case-sensitive) prints the whole row in the warning
				// colour. Any other status uses the normal text colour.
				if (szText.equals("Fail")) Draw_SetTextColor(m_clrTextWarningColour);
				else Draw_SetTextColor(m_clrTextColour);

				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

				if (m_dwPATCertificateId==REPORT_PASSED||
					m_dwPATCertificateId==REPORT_FAILED||
					m_dwPATCertificateId==REPORT_PASSEDFAILED){
				
					dLeft = dItemListLeft;

					// These row cells must use the same 13 widths set in the matching header
					// branch.
					for (int j = 0; j < 13; j++) {
						rPos = PrintCalculateOffset(dLeft, dItemListTopPos, dColWidth[j], pPrintList.dItemHeight);
					
						if (j == 0) {
							Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
						}

						Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

						if (j == 12) {
							Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						// Only the last entry on the page closes the grid with a bottom line.
						// Other rows rely on the next row's top line.
						if (i == pItem.szItems.size() - 1) {
							Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						// Cell text is moved down 0.1 from the row top. Text columns are also
						// inset 0.1 on the left and narrowed by 0.2.
						rRect = PrintCalculateIncrease(0, 0.1f, 0, 0, rPos);

						if (j == 0) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", nItem), rRect, 0, 4);
						} else if (j == 1) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", nItem);
							// The date is shortened by dropping characters 6 and 7, for example
							// "12/03/2024" becomes "12/03/24". A non-empty value shorter than 10
							// characters would throw.
							if (!szText.equals("")) Draw_TextRect(szText.substring(0, 6) + szText.charAt(8) + szText.charAt(9), rRect, 1, 4);
						} else if (j == 2) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Description", nItem), rRect, 0, 4);
						} else if (j == 3) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("VisualStatus", nItem);
							// Only the first letter of the status is printed in upper case, for
							// example "Pass" becomes "P". An empty status prints nothing.
							if (!szText.equals("")) Draw_TextRect(szText.toUpperCase(Locale.ENGLISH).substring(0, 1), rRect, 1, 4);
						} else if (j == 4) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("PolarityStatus", nItem);
							if (!szText.equals("")) Draw_TextRect(szText.toUpperCase(Locale.ENGLISH).substring(0, 1), rRect, 1, 4);
						} else if (j == 5) {
							// Result cells are narrowed by 0.05 on the right and right-aligned.
							// They print the result, a space, and the status initial, for example
							// "0.12 P".
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityStatus", nItem);
							// A status of "Skip" in any case prints just "S". An empty status
							// prints the result followed by a single space.
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 6) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("InsulationStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("InsulationResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 7) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("LeakageStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("LeakageResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 8) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("TouchLeakageStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("TouchLeakageResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 9) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("SubLeakageStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("SubLeakageResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 10) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("FlashStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("FlashResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 11) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("LoadStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("LoadResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 12) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("ClampStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("ClampResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						}

						dLeft += dColWidth[j];
					}
				} else if (m_dwPATCertificateId==REPORT_PASSEDFAILEDSIMPLE){

					dLeft = dItemListLeft;

					// This must match the 9 widths of the simple header.
					for (int j = 0; j < 9; j++) {
						rPos = PrintCalculateOffset(dLeft, dItemListTopPos, dColWidth[j], pPrintList.dItemHeight);
						if (j == 0) {
							Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
						}

						Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

						if (j == 8) {
							Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						if (i == pItem.szItems.size() - 1) {
							Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						rRect = PrintCalculateIncrease(0, 0.1f, 0, 0, rPos);

						if (j == 0) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", nItem), rRect, 0, 4);
						} else if (j == 1) {
							// The simple layout prints the test date unshortened.
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", nItem), rRect, 1, 4);
						} else if (j == 2) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Description", nItem), rRect, 0, 4);
						} else if (j == 3) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Location", nItem), rRect, 0, 4);
						} else if (j == 4) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 5) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("InsulationStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("InsulationResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 6) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("LeakageStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("LeakageResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 7) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("LoadStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("LoadResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 8) {
							// The status is printed in full, not just its initial.
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem), rRect, 1, 4);
						}

						dLeft += dColWidth[j];
					}
				} else if (m_dwPATCertificateId==REPORT_DETAILEDREPORT){

					dLeft = dItemListLeft;

					// This must match the 19 widths of the detailed header.
					for (int j = 0; j < 19; j++) {
						rPos = PrintCalculateOffset(dLeft, dItemListTopPos, dColWidth[j], pPrintList.dItemHeight);

						if (j == 0) {
							Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
						}

						Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

						if (j == 18) {
							Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						if (i == pItem.szItems.size() - 1) {
							Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						rRect = PrintCalculateIncrease(0, 0.1f, 0, 0, rPos);

						if (j == 0) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", nItem), rRect, 0, 4);
						} else if (j == 1) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", nItem);
							if (!szText.equals("")) Draw_TextRect(szText.substring(0, 6) + szText.charAt(8) + szText.charAt(9), rRect, 1, 4);
						} else if (j == 2) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Description", nItem), rRect, 0, 4);
						} else if (j == 3) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Location", nItem), rRect, 0, 4);
						} else if (j == 4) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("RetestPeriod", nItem), rRect, 1, 4);
						} else if (j == 5) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("RetestDate", nItem);
							if (!szText.equals("")) Draw_TextRect(szText.substring(0, 6) + szText.charAt(8) + szText.charAt(9), rRect, 1, 4);
						} else if (j == 6) {
							// A fuse size prints with "A" appended, for example "13" becomes
							// "13A". Empty and "N/A" values leave the cell blank.
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("FuseSize", nItem);
							if (!szText.equals("")) {
								if (!szText.equalsIgnoreCase("N/A")) {
									Draw_TextRect(szText + "A", rRect, 1, 4);
								}
							}
						} else if (j == 7) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Class", nItem), rRect, 1, 4);
						} else if (j == 8) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("VisualStatus", nItem);
							if (!szText.equals("")) Draw_TextRect(szText.toUpperCase(Locale.ENGLISH).substring(0, 1), rRect, 1, 4);
						} else if (j == 9) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("PolarityStatus", nItem);
							if (!szText.equals("")) Draw_TextRect(szText.toUpperCase(Locale.ENGLISH).substring(0, 1), rRect, 1, 4);
						} else if (j == 10) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 11) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("InsulationStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("InsulationResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 12) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("LeakageStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("LeakageResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 13) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("TouchLeakageStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("TouchLeakageResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 14) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("SubLeakageStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("SubLeakageResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 15) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("FlashStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("FlashResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 16) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("LoadStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("LoadResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 17) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("ClampStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("ClampResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 18) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem), rRect, 1, 4);
						}
						dLeft += dColWidth[j];
					}
				} else if (m_dwPATCertificateId==REPORT_RCDS){

					dLeft = dItemListLeft;
	
					// This must match the 7 widths of the RCD header.
					for (int j = 0; j < 7; j++) {
						rPos = PrintCalculateOffset(dLeft, dItemListTopPos, dColWidth[j], pPrintList.dItemHeight);
		
						if (j == 0) {
							Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
						}

						Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

						if (j == 6) {
							Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						if (i == pItem.szItems.size() - 1) {
							Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						rRect = PrintCalculateIncrease(0, 0.1f, 0, 0, rPos);

						if (j == 0) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", nItem), rRect, 0, 4);
						} else if (j == 1) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", nItem), rRect, 1, 4);
						} else if (j == 2) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Description", nItem), rRect, 0, 4);
						} else if (j == 3) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Location", nItem), rRect, 0, 4);
						} else if (j == 4) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("RCDStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("RCDResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 5) {
							// The limit is printed as stored, with no status letter.
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("RCDLimit", nItem), rRect, 2, 4);
						} else if (j == 6) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem), rRect, 1, 4);
						}

						dLeft += dColWidth[j];
					}
				} else if (m_dwPATCertificateId==REPORT_RCDSDETAILED){

					dLeft = dItemListLeft;

					// This must match the 10 widths of the detailed RCD header.
					for (int j = 0; j < 10; j++) {
						rPos = PrintCalculateOffset(dLeft, dItemListTopPos, dColWidth[j], pPrintList.dItemHeight);
						if (j == 0) {
							Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
						}

						Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

						if (j == 9) {
							Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						if (i == pItem.szItems.size() - 1) {
							Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						rRect = PrintCalculateIncrease(0, 0.1f, 0, 0, rPos);

						if (j == 0) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", nItem), rRect, 0, 4);
						} else if (j == 1) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", nItem), rRect, 1, 4);
						} else if (j == 2) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Description", nItem), rRect, 0, 4);
						} else if (j == 3) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Location", nItem), rRect, 0, 4);
						} else if (j == 4) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("VisualStatus", nItem);
							if (!szText.equals("")) Draw_TextRect(szText.toUpperCase(Locale.ENGLISH).substring(0, 1), rRect, 1, 4);
						} else if (j == 5) {
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("PolarityStatus", nItem);
							if (!szText.equals("")) Draw_TextRect(szText.toUpperCase(Locale.ENGLISH).substring(0, 1), rRect, 1, 4);
						} else if (j == 6) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("ContinuityResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 7) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("RCDStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("RCDResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 8) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("RCDLimit", nItem), rRect, 2, 4);
						} else if (j == 9) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem), rRect, 1, 4);
						}

						dLeft += dColWidth[j];
					}
				} else if (m_dwPATCertificateId==REPORT_MICROWAVES){

					dLeft = dItemListLeft;
	
					// This must match the 7 widths of the microwave header.
					for (int j = 0; j < 7; j++) {
						rPos = PrintCalculateOffset(dLeft, dItemListTopPos, dColWidth[j], pPrintList.dItemHeight);

						if (j == 0) {
							Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
						}

						Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

						if (j == 6) {
							Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						if (i == pItem.szItems.size() - 1) {
							Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						rRect = PrintCalculateIncrease(0, 0.1f, 0, 0, rPos);

						if (j == 0) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", nItem), rRect, 0, 4);
						} else if (j == 1) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", nItem), rRect, 1, 4);
						} else if (j == 2) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Description", nItem), rRect, 0, 4);
						} else if (j == 3) {
							rRect = PrintCalculateIncrease(0.1f, 0, -0.2f, 0, rRect);
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Location", nItem), rRect, 0, 4);
						} else if (j == 4) {
							rRect = PrintCalculateIncrease(0, 0, -0.05f, 0, rRect);
							szText = m_XmlCert.m_pXMLDoc.getNodeValue("MicrowaveStatus", nItem);
							if (!szText.equalsIgnoreCase("Skip")) {
								szReport = m_XmlCert.m_pXMLDoc.getNodeValue("MicrowaveResult", nItem);
								if (!szText.equals("")) szText = szText.toUpperCase(Locale.ENGLISH).substring(0, 1);
								Draw_TextRect(szReport + " " + szText, rRect, 2, 4);
							} else if (!szText.equals("")) Draw_TextRect("S", rRect, 2, 4);
						} else if (j == 5) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("MicrowaveLimit", nItem), rRect, 2, 4);
						} else if (j == 6) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem), rRect, 1, 4);
						}

						dLeft += dColWidth[j];
					}
				} else {

					dLeft = dItemListLeft;

					// This must match the 8 widths of the default header.
					for (int j = 0; j < 8; j++) {
						rPos = PrintCalculateOffset(dLeft, dItemListTopPos, dColWidth[j], pPrintList.dItemHeight);
			
						if (j == 0) {
							Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft(), rPos.getTop() - rPos.getBottom());
						}

						Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());

						if (j == 7) {
							Draw_Line(rPos.getLeft() + rPos.getRight(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						if (i == pItem.szItems.size() - 1) {
							Draw_Line(rPos.getLeft(), rPos.getTop() - rPos.getBottom(), rPos.getLeft() + rPos.getRight(), rPos.getTop() - rPos.getBottom());
						}

						// In this layout every cell gets the same 0.1 inset, including centred
						// columns.
						rRect = PrintCalculateIncrease(0.1f, 0.1f, -0.2f, 0, rPos);

						if (j == 0) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("ApplianceID", nItem), rRect, 0, 4);
						} else if (j == 1) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("TestDate", nItem), rRect, 1, 4);
						} else if (j == 2) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Description", nItem), rRect, 0, 4);
						} else if (j == 3) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Location", nItem), rRect, 0, 4);
						} else if (j == 4) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("SerialNo", nItem), rRect, 0, 4);
						} else if (j == 5) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("RetestPeriod", nItem), rRect, 1, 4);
						} else if (j == 6) {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("RetestDate", nItem), rRect, 1, 4);
						} else {
							Draw_TextRect(m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem), rRect, 1, 4);
						}

						dLeft += dColWidth[j];
					}
				}

				// The conditions short-circuit in order. szText is only reloaded with the fail
				// reason when the status is "Fail" and the option is on. Reordering them would
				// change what szText holds.
				if (m_XmlCert.m_pXMLDoc.getNodeValue("Status", nItem).equals("Fail")&&
					m_bPrintPATFailReason&&
					!(szText = m_XmlCert.m_pXMLDoc.getNodeValue("FailedReason", nItem)).equals("")){
					// The fail reason and comment lines span the whole table width from the first
					// item column. They are placed at the row's own offsets, inside the row height
					// already added.
					rPos = PrintCalculateOffset(pItem.dItem1Left, dItemListTopPos + pPrintList.dItemOffset1, dWidthTable, pPrintList.dItemHeight);
					rRect = PrintCalculateIncrease(0.1f, 0.1f, -0.2f, 0, rPos);
					Draw_TextRect("Failed Reason: " + szText, rRect, 0, 4);
				}

				szText = m_XmlCert.m_pXMLDoc.getNodeValue("Comments", nItem);
				if (!szText.equals("")&&m_bPrintPATComments) {
					rPos = PrintCalculateOffset(pItem.dItem1Left, dItemListTopPos + pPrintList.dItemOffset2, dWidthTable, pPrintList.dItemHeight);
					rRect = PrintCalculateIncrease(0.1f, 0.1f, -0.2f, 0, rPos);
					Draw_TextRect("Comments: " + szText, rRect, 0, 4);
				}
	
				dItemListLeft = pItem.dItem1Left;
				dItemListTopPos += pPrintList.dItemHeight;
			}
		}

		// After the last row, a line closes the table. The remaining height, from the current row
		// top to the bottom of the item area, is then filled with the background colour.
		if (nSubPage == 0) rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pItem.dItem1Height+pItem.dItem1Top-dItemListTopPos);
		else rPos = PrintCalculateOffset(dItemListLeft, dItemListTopPos, dWidthTable, pItem.dItem2Height+pItem.dItem2Top-dItemListTopPos);

		Draw_Line(rPos.getLeft(), rPos.getTop(), rPos.getLeft() + rPos.getRight(), rPos.getTop());
		// The fill starts 0.05 lower, so it covers the leftover stripe colour without painting
		// over the closing line.
		rRect = PrintCalculateIncrease(0, 0.05f, 0, 0, rPos);

		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrBackColour);
		Draw_SetFillColor(m_clrBackColour);
		Draw_RectFill(rRect);

		// Auto N/A is restored for whatever is drawn after this page.
		m_bPrintAutoNA = true;
	}

	/**
	 * Draws a continuation page: the certificate number when enabled, then the deviations list.
	 */
	public void DrawCert_Continuation_Deviations(ItemPrintPage pItem)
	{
		if (m_bPrintCertNo) {
			String szCertNumber = m_XmlCert.CertificateRead("Certificates","CertNumber");
			Draw_TextTag("%CertNo%", szCertNumber);
		}
		
		Draw_ListLightDeviations(pItem);
	}
}
