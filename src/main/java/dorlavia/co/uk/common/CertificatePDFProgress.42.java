package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Async task that draws certificate pages into m_Document. The page-drawing method below relies on
 * m_Document, m_rcMargins, m_XmlCert, the colours and the font fields all being set before it
 * runs; none of them is checked for null.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	Document m_Document;
	
	boolean m_bPrintStriped;

	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;
	CMYKColor m_clrLineColour;
	
	int m_nPrintMode;
		
	ItemCertInfo m_XmlCert = null;

	public void DrawCert_17_3_ElectricalInstallationCondition_Page6(ItemPrintPage PrintPage)
	{
		// Holds column widths in cm. The first table uses slots 0-3, the legend at the end reuses
		// slots 0-13, and the unset slots stay 0.0f.
		float rect17 [] = new float [20];
		{
			// Slot 1 is a 0.0f placeholder here, so the total below counts only the three fixed
			// columns: 1.2 + 5.4 + 1.6 = 8.2 cm.
			rect17[0] = 1.2f; rect17[1] = 0.0f; rect17[2] = 5.4f; rect17[3] = 1.6f;
			float totalwidth = 0.0f;
			for (int i = 0; i < 4; i++)
				totalwidth += rect17[i];
			// Description column takes the width left over on the page (in cm)
			rect17[1] = (((m_Document.getPageSize().getWidth()
					- (m_rcMargins.getLeft()+m_rcMargins.getRight()))
					- totalwidth*72.0f/2.54f)
					/(72.0f/2.54f));
			// Keeps 0.1 cm spare so the right-hand border stays inside the margin.
			rect17[1] = rect17[1] - 0.1f;
		}
		// Kept from the width calculation and not read again in this method.
		float rect17_size = rect17[1];

			
		float voffset, hoffset;

		//--- 6. PART 2: INSPECTION RECORD
		//
		// Coloured line boxes

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			// Economy mode uses a black dashed line with dash 3 and gap 7. Otherwise the line is
			// solid and uses the line colour.
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		voffset = 1.05f;
		hoffset = 0.05f;

		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);

		for (int i=0; i<4; i++)
		{
			// The header row is 0.8 cm tall. Starting at 1.05, it ends at 1.85, which is where the
			// 34-row table starts.
			Rectangle rc = PrintCalculateOffset(hoffset, voffset, rect17[i], 0.8f);
			if(i == 0)			Draw_TextRect("Item", rc, 1, 1);
			else if(i == 1)			Draw_TextRect("Description", rc, 1, 1);
			else if (i == 2)Draw_TextRect("Comment", rc, 1, 1);
			else if (i == 3)Draw_TextRect("Outcome", rc, 1, 1);

			// In this mode the Item header draws its top and left edges shortened by 0.4 cm and
			// joins them with a diagonal, which cuts the top-left corner.
			if (i == 0 && m_bPrintTriangleLeft)
			{
				Rectangle rcl = PrintCalculateIncrease(0.4f, 0, 0, 0, rc);
				Draw_Line(rcl.getLeft(), rcl.getTop(), rcl.getLeft()+rcl.getRight(), rcl.getTop());
				rcl = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rcl);
				Draw_Line(rcl.getLeft(), rcl.getTop(), rcl.getLeft(), rcl.getTop()-rcl.getBottom());
				rcl = PrintCalculateOffset(hoffset, voffset, 0.4f, 0.4f);
				Draw_Line(rcl.getLeft(), rcl.getTop()-rcl.getBottom(), rcl.getLeft()+rcl.getRight(), rcl.getTop());
			}
			else
			{
				Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
				Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop());
				if (i == 3)
					Draw_Line(rc.getLeft()+rc.getRight(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());
			}

			hoffset += rect17[i];
		}

		// Resets the pen before the table. The Item header in this mode may have left the same
		// values, but the table does not rely on that.
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		voffset = 1.8499999f;
		hoffset = 0.05f;

		// 34 rows. The row index i drives the height, the item number, the description and the
		// inspection key, so all four chains below must change together.
		for(int i=0; i<34; i++)
		{

			boolean bHead = false;
			float height = 0.6f;
			// Row 0 is the top heading and is 0.75 tall. Rows 3, 11, 23, 24 and 31 are subheadings
			// 0.5 tall. All the other rows default to 0.6, with taller rows where the description
			// wraps.
			if(i == 0) {
				bHead = true;
				height = 0.75f;
			}
			else if(i == 3||i == 11||i == 23||i == 24||i == 31) {
				bHead = true;
				height = 0.5f;
			}
			else if(i == 1||i == 4||i == 6||i == 7||i == 8||i == 15||i == 16||i == 18||i == 20||i == 26||i == 30||i == 33) {
				height = 0.83f;
			}
			else if(i == 2) {
				height = 1.5f;
			}
			else if(i == 19) {
				height = 1.1f;
			}
			

			if (bHead == false)
			{
				// Background band under the Comment and Outcome columns only. rect17[4] is 0.0f at
				// this point, so adding it leaves the width unchanged.
				Rectangle bk = PrintCalculateOffset(0.05f+rect17[0]+rect17[1], voffset, rect17[2]+rect17[3]+rect17[4], height);
				Draw_SetLineWidth(0.0f);
				// Odd rows get the second stripe colour only when striping is on. Even rows, and
				// all rows when striping is off, get the first colour.
				if (m_bPrintStriped && (i % 2 != 0))
				{
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
				}
				else
				{
					Draw_SetStrokeColor(m_clrStiped1Colour);
					Draw_SetFillColor(m_clrStiped1Colour);
				}
				Draw_RectFill(bk);
				// Restores the border pen after the fill, which set the width to 0 and used the
				// stripe colour.
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}

			hoffset = 0.05f;
			for (int j=0; j<4; j++)
			{
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
				Draw_SetTextColor(m_clrTextColour);
				Rectangle rc ;
				// Section headings have no Comment or Outcome cell, so the Description cell spans
				// columns 1-3.
				if(j == 1 && bHead == true) rc = PrintCalculateOffset(hoffset, voffset, rect17[1]+rect17[2]+rect17[3], height);
				else rc = PrintCalculateOffset(hoffset, voffset, rect17[j], height);
				if (j == 0) Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
				Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop());
				// In a heading row the j==1 cell already reaches the right edge. Drawing a right
				// border for the j==2 cell would put a stray line inside the merged cell.
				if(bHead == true && j == 2){}
				else Draw_Line(rc.getLeft()+rc.getRight(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());
				// Only the last row draws a bottom border; every other row is closed by the top
				// line of the row below.
				if(i == 33)
					Draw_Line(rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());

				if (j == 0)
				{
					// Item column number
					if(i == 0) Draw_TextRect("6.15", rc, 1, 1);	
					else if(i == 1) Draw_TextRect("6.15.1", rc, 1, 1);	
					else if(i == 2) Draw_TextRect("6.15.2", rc, 1, 1);				
					else if(i == 3) Draw_TextRect("6.16", rc, 1, 1);	
					else if(i == 4) Draw_TextRect("6.16.1", rc, 1, 1);	
					else if(i == 5) Draw_TextRect("6.16.2", rc, 1, 1);	
					else if(i == 6) Draw_TextRect("6.16.3", rc, 1, 1);	
					else if(i == 7) Draw_TextRect("6.16.4", rc, 1, 1);	
					else if(i == 8) Draw_TextRect("6.17", rc, 1, 1);	
					else if(i == 9) Draw_TextRect("6.18", rc, 1, 1);	
					else if(i == 10) Draw_TextRect("6.19", rc, 1, 1);	
					else if(i == 11) Draw_TextRect("6.20", rc, 1, 1);	
					else if(i == 12) Draw_TextRect("6.20.1", rc, 1, 1);	
					else if(i == 13) Draw_TextRect("6.20.2", rc, 1, 1);	
					else if(i == 14) Draw_TextRect("6.20.3", rc, 1, 1);	
					else if(i == 15) Draw_TextRect("6.20.4", rc, 1, 1);	
					else if(i == 16) Draw_TextRect("6.21", rc, 1, 1);	
					else if(i == 17) Draw_TextRect("6.22", rc, 1, 1);	
					else if(i == 18) Draw_TextRect("6.23", rc, 1, 1);	
					else if(i == 19) Draw_TextRect("6.24", rc, 1, 1);	
					else if(i == 20) Draw_TextRect("6.25", rc, 1, 1);	
					else if(i == 21) Draw_TextRect("6.26", rc, 1, 1);	
					else if(i == 22) Draw_TextRect("6.27", rc, 1, 1);	
					else if(i == 23) {
						// The bold font stays set until the next column resets it at the top of
						// the j loop.
						Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
						Draw_TextRect("7.0", rc, 1, 1);	
					}
					else if(i == 24) Draw_TextRect("7.1", rc, 1, 1);	
					else if(i == 25) Draw_TextRect("7.1.1", rc, 1, 1);	
					else if(i == 26) Draw_TextRect("7.1.2", rc, 1, 1);	
					else if(i == 27) Draw_TextRect("7.1.3", rc, 1, 1);	
					else if(i == 28) Draw_TextRect("7.1.4", rc, 1, 1);	
					else if(i == 29) Draw_TextRect("7.1.5", rc, 1, 1);	
					else if(i == 30) Draw_TextRect("7.1.6", rc, 1, 1);	
					else if(i == 31) Draw_TextRect("7.2", rc, 1, 1);	
					else if(i == 32) Draw_TextRect("7.2.1", rc, 1, 1);	
					else if(i == 33) Draw_TextRect("7.2.2", rc, 1, 1);	
					
				}
				else if (j == 1)
				{
					// Pads the text 0.1 cm from the left, and the -0.1 keeps the right edge where
					// it was.
					rc = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rc);
					// Description
            		if (i == 0) 
            			Draw_TextRect("Cables concealed under floors, above ceilings, in walls/partitions less than 50 mm from a surface, and in partitions containing metal parts:", rc, 0, 1);
            		else if (i == 1) 
            			Draw_TextRect("Installed in prescribed zones (see Section 4. Extent and Limitations) (522.6.202) or"  
            							, rc, 0, 1);            			
            		else if (i == 2) 
            			Draw_TextRect("Incorporating earthed armour or sheath, or run within earthed wiring system, or otherwise protected against mechanical damage by nails, screws and the like (see Section 4. Extent and Limitations)" + "\n" + "(522.6.204;)"
            							, rc, 0, 1);            			
            		else if (i == 3) 
            			Draw_TextRect("Provision of additional protection by 30 mA RCD", rc, 0, 1);
					else if (i == 4)
						Draw_TextRect("For circuits used to supply mobile equipment not exceeding 32 A rating for use outdoors (411.3.3)"
								, rc, 0, 1);
					else if (i == 5)
						Draw_TextRect("For all socket-outlets of rating 20 A or less unless exempt (411.3.3)"
								, rc, 0, 1);
					else if (i == 6)
						Draw_TextRect("For cables concealed in walls at a depth of less than 50 mm (522.6.202, .203)"
								, rc, 0, 1);
					else if (i == 7)
						Draw_TextRect("For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)"
								, rc, 0, 1);
					else if (i == 8) 
						Draw_TextRect("Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)"
								, rc, 0, 1);
					else if (i == 9) 
						Draw_TextRect("Band II cables segregated/separated from Band I cables (528.1)"
								, rc, 0, 1);
					else if (i == 10) 
						Draw_TextRect("Cables segregated/separated from non-electrical services (528.3)"
								, rc, 0, 1);
					else if (i == 11) 
						Draw_TextRect("Termination of cables at enclosures – identify/record numbers and locations of items inspected (Section 526)"
								, rc, 0, 1);
					else if (i == 12) 
						Draw_TextRect("Connections under no undue strain (526.6)"
								, rc, 0, 1);
					else if (i == 13) 
						Draw_TextRect("No basic insulation of a conductor visible outside enclosure (526.8)"
								, rc, 0, 1);
					else if (i == 14) 
						Draw_TextRect("Connections of live conductors adequately enclosed (526.5)"
								, rc, 0, 1);
					else if (i == 15) 
						Draw_TextRect("Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)"
								, rc, 0, 1);
					else if (i == 16) 
						Draw_TextRect("Condition of accessories including socket-outlets, switches and joint boxes (621.2 (iii))"
								, rc, 0, 1);
					else if (i == 17) 
						Draw_TextRect("Suitability of circuit accessories for external influences (512.2)"
								, rc, 0, 1);
					else if (i == 18) 
						Draw_TextRect("Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.2)"
								, rc, 0, 1);
					else if (i == 19) 
						Draw_TextRect("Adequacy of connections, including cpc's, within accessories and to fixed and stationary equipment – identify/record numbers and locations of items inspected (Section 526)"
								, rc, 0, 1);
					else if (i == 20) 
						Draw_TextRect("Presence, operation and correct location of appropriate devices for isolation and switching (537.2)"
								, rc, 0, 1);
					else if (i == 21) 
						Draw_TextRect("General condition of wiring systems (621.2(ii))"
								, rc, 0, 1);
					else if (i == 22) 
						Draw_TextRect("Temperature rating of cable insulation (522.1.1; Table 52.1)"
								, rc, 0, 1);
					else if (i == 23) {
						Draw_SetFontAndSize(m_szFontBack+"-Bold", m_fFontSizeBack);
						Draw_TextRect("ISOLATION AND SWITCHING"
								, rc, 0, 1);
					}
					else if (i == 24) 
						Draw_TextRect("Isolators (537.2)"
								, rc, 0, 1);
					else if (i == 25) 
						Draw_TextRect("Presence and condition of appropriate devices (537.2.2)"
								, rc, 0, 1);
					else if (i == 26) 
						Draw_TextRect("Acceptable location – state if local or remote from equipment in question (537.2.1.5)"
								, rc, 0, 1);
					else if (i == 27) 
						Draw_TextRect("Capable of being secured in the OFF position (537.2.1.2)"
								, rc, 0, 1);
					else if (i == 28) 
						Draw_TextRect("Correct operation verified (612.13.2)"
								, rc, 0, 1);
					else if (i == 29) 
						Draw_TextRect("Clearly identified by position and/or durable marking (537.2.2.6)"
								, rc, 0, 1);
					else if (i == 30) 
						Draw_TextRect("Warning label posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)"
								, rc, 0, 1);
					else if (i == 31) 
						Draw_TextRect("Switching off for mechanical maintenance (537.3)"
								, rc, 0, 1);
					else if (i == 32) 
						Draw_TextRect("Presence and condition of appropriate devices (537.3.1.1)"
								, rc, 0, 1);
					else if (i == 33) 
						Draw_TextRect("Acceptable location – state if local or remote from equipment in question (537.3.2.4)"
								, rc, 0, 1);
				}
			else if (j == 2 || j == 3)
			{
				if(bHead == false)
				{
					ItemInspection item = null;
					// Maps each row to its inspection position key. The keys are not in row order:
					// for example row 7 reads "114". Every non-heading row that is not listed
					// falls through to "123", which only row 33 should reach.
					if(i == 1) item = m_XmlCert.CertificateGetInspectionByPos("100");
					else if (i == 2) item = m_XmlCert.CertificateGetInspectionByPos("101");
					else if (i == 4) item = m_XmlCert.CertificateGetInspectionByPos("102");
					else if (i == 5) item = m_XmlCert.CertificateGetInspectionByPos("103");
					else if (i == 6) item = m_XmlCert.CertificateGetInspectionByPos("104");
					else if (i == 7) item = m_XmlCert.CertificateGetInspectionByPos("114");
					else if (i == 8) item = m_XmlCert.CertificateGetInspectionByPos("105");
					else if (i == 9) item = m_XmlCert.CertificateGetInspectionByPos("106");
					else if (i == 10) item = m_XmlCert.CertificateGetInspectionByPos("107");
					else if (i == 12) item = m_XmlCert.CertificateGetInspectionByPos("108");
					else if (i == 13) item = m_XmlCert.CertificateGetInspectionByPos("109");
					else if (i == 14) item = m_XmlCert.CertificateGetInspectionByPos("110");
					else if (i == 15) item = m_XmlCert.CertificateGetInspectionByPos("111");
					else if (i == 16) item = m_XmlCert.CertificateGetInspectionByPos("127");
					else if (i == 17) item = m_XmlCert.CertificateGetInspectionByPos("115");
					else if (i == 18) item = m_XmlCert.CertificateGetInspectionByPos("128");
					else if (i == 19) item = m_XmlCert.CertificateGetInspectionByPos("129");
					else if (i == 20) item = m_XmlCert.CertificateGetInspectionByPos("130");
					else if (i == 21) item = m_XmlCert.CertificateGetInspectionByPos("112");
					else if (i == 22) item = m_XmlCert.CertificateGetInspectionByPos("113");
					else if (i == 25) item = m_XmlCert.CertificateGetInspectionByPos("116");
					else if (i == 26) item = m_XmlCert.CertificateGetInspectionByPos("117");
					else if (i == 27) item = m_XmlCert.CertificateGetInspectionByPos("118");
					else if (i == 28) item = m_XmlCert.CertificateGetInspectionByPos("119");
					else if (i == 29) item = m_XmlCert.CertificateGetInspectionByPos("120");
					else if (i == 30) item = m_XmlCert.CertificateGetInspectionByPos("121");
					else if (i == 32) item = m_XmlCert.CertificateGetInspectionByPos("122");
					else item = m_XmlCert.CertificateGetInspectionByPos("123");

					// Reads szOutcome without a null check, so a missing inspection item or
					// outcome stops the drawing. Outcome "C1" switches the text colour to the
					// warning colour for this cell only; the next j iteration resets it.
					if (m_bPrintWarnings3 == true && (item.szOutcome.equals("C1")))
					{
						Draw_SetTextColor(m_clrTextWarningColour);
					}
					

					if (j == 2)
					{
						// Comment
						rc = PrintCalculateIncrease(0.1f, 0, -0.1f, 0, rc);
							Draw_TextMultiLine(item.szComment, rc, 0, 1);	
					}
					else if (j == 3)
					{
						// Outcome
						if(item.szOutcome.equals("1")) item.szOutcome = "Pass";
							Draw_TextRect(item.szOutcome, rc, 1, 1);	
						}
				}
			}
			hoffset += rect17[j];
			}
			// Rows stack by their own heights. The heights add up to 24.16 cm, so the table ends
			// at about 26.01, just above the legend at 26.15.
			voffset += height;
		}

		// Outcomes legend
		int l = 0;

		// Legend widths come in pairs of a label cell and a code cell. Their sum, 20.9 cm, is
		// fixed and does not track the page width.
		rect17[l++] = 1.7f;
		rect17[l++] = 1.0f;
		rect17[l++] = 2.0f;
		rect17[l++] = 1.5f;
		rect17[l++] = 2.1f;
		rect17[l++] = 0.8f;
		rect17[l++] = 1.95f;
		rect17[l++] = 0.8f;
		rect17[l++] = 1.45f;
		rect17[l++] = 0.8f;
		rect17[l++] = 1.55f;
		rect17[l++] = 0.8f;
		rect17[l++] = 1.65f;
		rect17[l++] = 0.8f;

		// The title cell sits above the first legend cell. The legend row starts at 26.55 = 26.15
		// + 0.4.
		Rectangle rcOutcome = PrintCalculateOffset(0.05f, 26.15f, rect17[0], 0.4f);
		Draw_Line(rcOutcome.getLeft(), rcOutcome.getTop(), rcOutcome.getLeft(), rcOutcome.getTop()-rcOutcome.getBottom());
		Draw_Line(rcOutcome.getLeft(), rcOutcome.getTop(), rcOutcome.getLeft()+rcOutcome.getRight(), rcOutcome.getTop());
		Draw_Line(rcOutcome.getLeft(), rcOutcome.getTop()-rcOutcome.getBottom(), rcOutcome.getLeft()+rcOutcome.getRight(), rcOutcome.getTop()-rcOutcome.getBottom());
		Draw_Line(rcOutcome.getLeft()+rcOutcome.getRight(), rcOutcome.getTop(), rcOutcome.getLeft()+rcOutcome.getRight(), rcOutcome.getTop()-rcOutcome.getBottom());
		
		Draw_SetFontAndSize(m_szFontBack+"-Bold", 8);
		Draw_TextRect("OUTCOMES", rcOutcome, 1, 1);

		voffset = 26.55f;
		hoffset = 0.05f;

		for (int j=0; j<14; j++)
		{
			Rectangle rc = PrintCalculateOffset(hoffset, voffset, rect17[j], 0.7f);
			
			Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
			Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop());
			Draw_Line(rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());

			// Cells share their left edges, so only the last cell needs a right border.
			if (j == 13)
				Draw_Line(rc.getLeft()+rc.getRight(), rc.getTop(), rc.getLeft()+rc.getRight(), rc.getTop()-rc.getBottom());
			// Odd cells hold the outcome codes and are set in bold.
			if (j == 1 || j == 3 || j == 5 || j == 7 || j == 9 || j == 11 || j == 13)
				Draw_SetFontAndSize(m_szFontBack+"-Bold", 8);
			else
				Draw_SetFontAndSize(m_szFontBack, 8);

			if(j == 0) Draw_TextRect("Acceptable\ncondition", rc, 1, 1);
			else if(j == 1) Draw_TextRect("PASS", rc, 1, 1);
			else if(j == 2) Draw_TextRect("Unacceptable\ncondition", rc, 1, 1);
			else if(j == 3) Draw_TextRect("C1 or C2", rc, 1, 1);
			else if(j == 4) Draw_TextRect("Improvement\nrecommended", rc, 1, 1);
			else if(j == 5) Draw_TextRect("C3", rc, 1, 1);
			else if(j == 6) Draw_TextRect("Further\ninvestigation", rc, 1, 1);
			else if(j == 7) Draw_TextRect("FI", rc, 1, 1);
			else if(j == 8) Draw_TextRect("Not\nverified", rc, 1, 1);
			else if(j == 9) Draw_TextRect("N/V", rc, 1, 1);
			else if(j == 10) Draw_TextRect("Limitation", rc, 1, 1);
			else if(j == 11) Draw_TextRect("LIM", rc, 1, 1);
			else if(j == 12) Draw_TextRect("Not\napplicable", rc, 1, 1);
			else if(j == 13) Draw_TextRect("N/A", rc, 1, 1);
			
			hoffset += rect17[j];
		}
	}

	// Printing mode
	public static int PRINT_MODE_ECONOMY = 2;
	
	Rectangle m_rcMargins;

	boolean m_bPrintWarnings3;
	boolean m_bPrintTriangleLeft;
	
	String m_szFontBack;
	float m_fFontSizeBack;
	
};
