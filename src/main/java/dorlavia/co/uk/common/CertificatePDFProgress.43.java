package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

 public class CertificatePDFProgress extends AsyncTask<String, String, String> {
 	
 	Rectangle m_rcMargins;
 	Document m_Document;
 	
 	String m_szFontBack;
 	float m_fFontSizeBack;
 	
 	CMYKColor m_clrTextColour;
 	CMYKColor m_clrTextWarningColour;
 	CMYKColor m_clrLineColour;

 	CMYKColor m_clrStiped1Colour; //Stiped
 	CMYKColor m_clrStiped2Colour; //Stiped
	
 	boolean m_bPrintTriangleLeft;
 	boolean m_bPrintStriped;
	boolean m_bPrintWarnings3;

 	int m_nPrintMode; 
 	public static int PRINT_MODE_ECONOMY = 2;
 	
 	
	ItemCertInfo m_XmlCert = null;
	
	public void DrawCert_17_3_ElectricalInstallationCondition_Page7(ItemPrintPage IN_ItemPrintPage)
	{
		float find_Page_Width = 0.0f;
		float total_width;
		float page_width;
		int col_no = 0;
		int row_no = 0;
		
		//Columns
		//Item, Description, Comment, Outcome
		float arrColWidth[] = new float[20];
		arrColWidth[0] = 1.2f;
		arrColWidth[1] = 0.0f;
		arrColWidth[2] = 5.4f;
		arrColWidth[3] = 1.6f;
		
		//Description to fill page
 		for (col_no=0; col_no<4; col_no++)
 			find_Page_Width += arrColWidth[col_no];
 
 		total_width = m_Document.getPageSize().getWidth();
		page_width = total_width - (m_rcMargins.getLeft() + m_rcMargins.getRight());
		// Convert the page width to centimetres (28.346457 points per cm). The Description column
		// gets whatever the fixed columns leave. For example, 19.0 cm usable minus 8.2 cm fixed
		// (1.2+5.4+1.6) gives 10.8 cm, and 0.1 cm is trimmed so the right border stays inside the
		// margin.
		page_width = page_width - (find_Page_Width*28.346457f);
		page_width = page_width / 28.346457f;
		arrColWidth[1] = page_width - 0.1f;
		
		float fDescrWidth = arrColWidth[1];
		
		//Draw Table with blank cells
 		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{   
			// Economy mode draws dashed black lines instead of the configured line colour.
			Draw_SetLineDash(3, 7);
  			Draw_SetStrokeColor(0, 0, 0); //black
		} 
		
		else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
 		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
 	
 		float fPageTop = 1.05f;
		
		//Main Table Head
		float df_start = 0.05f;
 		for (col_no=0; col_no<4; col_no++)
 		{
 			Rectangle rcTextPos = PrintCalculateOffset(df_start, fPageTop, arrColWidth[col_no], 0.80f);
 			
 			if (col_no==0)
 				Draw_TextRect("Item", rcTextPos, 1, 1);
 			else if (col_no==1)
 				Draw_TextRect("Description", rcTextPos, 1, 1);
 			else if (col_no==2)
 				Draw_TextRect("Comment", rcTextPos, 1, 1);
 			else if (col_no==3)
 				Draw_TextRect("Outcome", rcTextPos, 1, 1);
 			
 			// With the triangle option, the Item header cell loses its top-left corner. Its top
 			// and left edges are shortened by 0.4 cm, and a diagonal joins their ends.
 			if ((col_no==0) && (m_bPrintTriangleLeft))
 			{
 				rcTextPos = PrintCalculateIncrease(0.40f, 0.0f, 0.0f, 0.0f, rcTextPos);
  				Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop());
   				rcTextPos = PrintCalculateIncrease(-0.40f, 0.40f, 0.0f, 0.0f, rcTextPos);
   				Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom());

  				// Recompute an unshifted 0.4 × 0.4 cm square at the cell corner, so the diagonal
  				// runs from its bottom-left to its top-right.
  				rcTextPos = PrintCalculateOffset(df_start, fPageTop, 0.4f, 0.40f);
  				Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop());
  				
  			}  
 			else
 			{
 				Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom());
 				Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop());
 				// Only the last header column closes the right edge. Every other column's right
 				// edge is the next column's left edge.
 				if (col_no==3)
 					Draw_Line(rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop()-rcTextPos.getBottom());
 				
 			}
 			df_start += arrColWidth[col_no];
 		}
 		//End Main Table Head

 		//Draw Table Cells
		if (m_nPrintMode == PRINT_MODE_ECONOMY) 
		{   
			Draw_SetLineDash(3, 7);
  			Draw_SetStrokeColor(0, 0, 0); //black
		} 
		
		else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
        
 		float row_height; 
 		float fCellTop = fPageTop + 0.8f;
 		
 		// Position key of the first inspection record on this page. It advances only after the
 		// Outcome column of a single-span row, so heading rows never consume a record.
 		int inspection_no = 124;
 		boolean bDoublespan;
 		
 		for (row_no=0; row_no<35; row_no++)
 		{
 			row_height = 0.60f;
 			bDoublespan = false;
 			
 			// Double-span rows are section headings. They take no record and stretch the
 			// Description cell across Comment and Outcome. Row 32 is taller because it carries two
 			// lines of text.
 			if ((row_no==3)||(row_no==8)||(row_no==11)||(row_no==18)||(row_no==23)||(row_no==32))
 		   	{
 				row_height = 0.50f; 
 				bDoublespan = true;
 				if ( row_no ==32)
 					row_height = 0.75f; 
 		   	}
 		   	
 			else if ((row_no==5)||(row_no==14)||(row_no==20)||(row_no==24)||(row_no==25)||(row_no==26)||(row_no==27)||(row_no==28)||(row_no==29)||(row_no==30)||(row_no==31))
 		   		row_height = 0.85f; 
 			
 			else if (row_no==17)
 		   		row_height = 1.20f;       
 		  
 	        //Background of the data cells of single span rows
 			if (!bDoublespan)
 			{
 				float fCellLeft;
 				float fCellWidth;
 				// Rows 33 and 34 take their description text from the record, so their shaded
 				// background also covers the Description column.
 				if ((row_no!=33) && (row_no!=34))
 				{
 					fCellLeft = arrColWidth[0] + 0.05f + arrColWidth[1];
 					fCellWidth = arrColWidth[2]+arrColWidth[3];
 				}
 				else
 				{
 					fCellLeft = arrColWidth[0] + 0.05f;
 					fCellWidth = arrColWidth[1]+arrColWidth[2]+arrColWidth[3];
 				}
 	 	 		Rectangle rcTextPos =  PrintCalculateOffset(fCellLeft, fCellTop, fCellWidth, row_height);
 		      
 				// A zero line width lets the filled background draw without a visible outline. The
 				// normal width and line colour are restored afterwards for the borders.
 				Draw_SetLineWidth(0.0f);
 				// With striping on, odd rows use the second colour and all other rows the first.
 				// With striping off, every row uses the first colour.
 				if ((m_bPrintStriped) && ((row_no%2) != 0))
 				{
 					Draw_SetStrokeColor(m_clrStiped2Colour);
 					Draw_SetFillColor(m_clrStiped2Colour);
 				}	
 				else
 				{
 					Draw_SetStrokeColor(m_clrStiped1Colour);
 					Draw_SetFillColor(m_clrStiped1Colour);
 				}   
 				Draw_RectFill(rcTextPos);
 				Draw_SetLineWidth(0.5f);
 				Draw_SetStrokeColor(m_clrLineColour);
 	 	 		
 			}	
 	 		df_start = 0.05f;
  			for (col_no=0; col_no<4; col_no++)
 			{
 				// Font and text colour are reset for every cell. A bold heading or a warning
 				// colour set in one cell therefore cannot leak into the next.
 				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
 				Draw_SetTextColor(m_clrTextColour);
 	
 				Rectangle rcTextPos;
 				// In a heading row the Description cell is widened to cover the last three
 				// columns. The separate Comment and Outcome cells then get no text.
 				if ((bDoublespan) && (col_no==1))
 					rcTextPos = PrintCalculateOffset(df_start, fCellTop, arrColWidth[1]+arrColWidth[2]+arrColWidth[3], row_height);	
 				else
 					rcTextPos = PrintCalculateOffset(df_start, fCellTop, arrColWidth[col_no], row_height);
 		  		
 				if (col_no==0)
 	 	 			Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom());

 				Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop());
                 
 				// No right border is drawn after Comment in a heading row, so the spanned heading
 				// cell is not split visually.
 				if ((bDoublespan) && (col_no==2))
 				{}	
 					
 				else
 					Draw_Line(rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop()-rcTextPos.getBottom());
 				
 				//Bottom Line of table
 				if (row_no==34)
 					Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop()-rcTextPos.getBottom());
 	 		

 				//Item numbers
 				if (col_no==0)
 				{	
 					if (row_no==0)
 						 Draw_TextRect("7.2.3", rcTextPos, 1, 1);
 	 	 			else if (row_no==1)
 	 	 				 Draw_TextRect("7.2.4", rcTextPos, 1, 1);
 	 	 			else if (row_no==2)
 	 	 				 Draw_TextRect("7.2.5", rcTextPos, 1, 1);
 	 	 			else if (row_no==3)
 	 	 				 Draw_TextRect("7.3", rcTextPos, 1, 1);
 	 	 			else if (row_no==4)
 	 	 				 Draw_TextRect("7.3.1", rcTextPos, 1, 1);
 					else if (row_no==5)
 						 Draw_TextRect("7.3.2", rcTextPos, 1, 1);
 					else if (row_no==6)
 						 Draw_TextRect("7.3.3", rcTextPos, 1, 1);
 					else if (row_no==7)
 						 Draw_TextRect("7.3.4", rcTextPos, 1, 1);
 					else if (row_no==8)
 						 Draw_TextRect("7.4", rcTextPos, 1, 1);
 					else if (row_no==9)
 						 Draw_TextRect("7.4.1", rcTextPos, 1, 1);
 					else if (row_no==10)
 						 Draw_TextRect("7.4.2", rcTextPos, 1, 1);
 					else if (row_no==11)
 					{
 						// The bold face is selected by appending "-Bold" to the base font name, so
 						// that font name must exist.
 						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
 						 Draw_TextRect("8.0", rcTextPos, 1, 1);
 					}	 
 					else if (row_no==12)
 	 	 				 Draw_TextRect("8.1", rcTextPos, 1, 1);
 	 	 			else if (row_no==13)
 	 	 				 Draw_TextRect("8.2", rcTextPos, 1, 1);
 	 	 			else if (row_no==14)
 	 	 				 Draw_TextRect("8.3", rcTextPos, 1, 1);
 	 	 			else if (row_no==15)
 	 	 				 Draw_TextRect("8.4", rcTextPos, 1, 1);
 					else if (row_no==16)
 						 Draw_TextRect("8.5", rcTextPos, 1, 1);
 					else if (row_no==17)
 						 Draw_TextRect("8.6", rcTextPos, 1, 1);
 					else if (row_no==18)
 						 Draw_TextRect("8.7", rcTextPos, 1, 1);
 					else if (row_no==19)
 						 Draw_TextRect("8.7.1", rcTextPos, 1, 1);
 					else if (row_no==20)
 						 Draw_TextRect("8.7.2", rcTextPos, 1, 1);
 					else if (row_no==21)
 					 Draw_TextRect("8.7.3", rcTextPos, 1, 1);
 					else if (row_no==22)
 						 Draw_TextRect("8.7.4", rcTextPos, 1, 1);
 					else if (row_no==23)
 					{
 						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
 						 Draw_TextRect("9.0", rcTextPos, 1, 1);
 					}	 
 					else if (row_no==24)
 					 Draw_TextRect("9.1", rcTextPos, 1, 1);
 					else if (row_no==25)
 						 Draw_TextRect("9.2", rcTextPos, 1, 1);
 					else if (row_no==26)
 						 Draw_TextRect("9.3", rcTextPos, 1, 1);
 					else if (row_no==27)
 						Draw_TextRect("9.4", rcTextPos, 1, 1);
 					else if (row_no==28)
 						 Draw_TextRect("9.5", rcTextPos, 1, 1);
 					else if (row_no==29)
						 Draw_TextRect("9.6", rcTextPos, 1, 1);
 					else if (row_no==30)
 						 Draw_TextRect("9.7", rcTextPos, 1, 1);
 					else if (row_no==31)
						 Draw_TextRect("9.8", rcTextPos, 1, 1); 
 					else if (row_no==32)
 					{
 						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
 						 Draw_TextRect("10.0", rcTextPos, 1, 4);
 					}	 
 	 	 			else if (row_no==33)
 	 	 				 Draw_TextRect("10.1", rcTextPos, 1, 1);
 	 	 			else if (row_no==34)
 	 	 				 Draw_TextRect("10.2", rcTextPos, 1, 1);
 				}
 				
 				//Col 2, Descriptions
 				else if (col_no==1)
				{
 					rcTextPos = PrintCalculateIncrease(0.10f, 0.0f, -0.10f, 0.0f, rcTextPos);
  	 				
 					if (row_no==0)
						Draw_TextRect("Capable of being secured in the OFF position (537.3.2.3)", rcTextPos, 0, 1);
 					else if (row_no==1)
 						Draw_TextRect("Correct operation verified (612.13.2)", rcTextPos, 0, 1);
 					else if (row_no==2)
						 Draw_TextRect("Clearly identified by position and/or durable marking (537.3.2.4)", rcTextPos, 0, 1);
 					else if (row_no==3)
 						 Draw_TextRect("Emergency switching/stopping (537.4)", rcTextPos, 0, 1);
 					else if (row_no==4)
 						 Draw_TextRect("Presence and condition of appropriate devices (537.4.1.1)", rcTextPos, 0, 1);
 					else if (row_no==5)
 						 Draw_TextRect("Readily accessible for operation where danger might occur\n(537.4.2.5)", rcTextPos, 0, 1);
 					else if (row_no==6)
 						 Draw_TextRect("Correct operation verified (537.4.2.6)", rcTextPos, 0, 1);
 					else if (row_no==7)
 						 Draw_TextRect("Clearly identified by position and/or durable marking (537.4.2.7)", rcTextPos, 0, 1);
 					else if (row_no==8)
 						 Draw_TextRect("Functional switching (537.5)", rcTextPos, 0, 1);
 					else if (row_no==9)
 						Draw_TextRect("Presence and condition of appropriate devices (537.5.1.1)", rcTextPos, 0, 1);
 					else if (row_no==10)
 						Draw_TextRect("Correct operation verified (537.5.1.3; 537.5.2.2)", rcTextPos, 0, 1);
 					else if (row_no==11)
 					{
 						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
 						Draw_TextRect("CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)", rcTextPos, 0, 1);
 					}	
 					else if (row_no==12)
 						 Draw_TextRect("Condition of equipment in terms of IP rating etc (416.2)", rcTextPos, 0, 1);
 					else if (row_no==13)
 						 Draw_TextRect("Equipment does not constitute a fire hazard (Section 421)", rcTextPos, 0, 1);
 					else if (row_no==14)
 						 Draw_TextRect("Enclosure not damaged/deteriorated so as to impair safety\n(621.2(iii))", rcTextPos, 0, 1);
 					else if (row_no==15)
 						Draw_TextRect("Suitability for the environment and external influences (512.2)", rcTextPos, 0, 1);
 					else if (row_no==16)
 						 Draw_TextRect("Security of fixing (134.1.1)", rcTextPos, 0, 1);
 					else if (row_no==17)
 						 Draw_TextRect("Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire (indicate extent of sampling in Section 4 of\nreport)", rcTextPos, 0, 1);
 					else if (row_no==18)
 						 Draw_TextRect("Recessed luminaires (e.g. downlighters)", rcTextPos, 0, 1);
 					else if (row_no==19)
 						 Draw_TextRect("Correct type of lamps fitted", rcTextPos, 0, 1);
 					else if (row_no==20)
 						 Draw_TextRect("Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)", rcTextPos, 0, 1);
 					else if (row_no==21)
 						 Draw_TextRect("No signs of overheating to surrounding building fabric (559.4.1)", rcTextPos, 0, 1);
 					else if (row_no==22)
 						Draw_TextRect("No signs of overheating to conductors/terminations (526.1)", rcTextPos, 0, 1);
 					else if (row_no==23)
 					{
 						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
 						 Draw_TextRect("LOCATION(S) CONTAINING A BATH OR SHOWER", rcTextPos, 0, 1);
 					}	 
 					else if (row_no==24)
 						 Draw_TextRect("Additional protection for all low voltage (LV) circuits by RCD not exceeding 30 mA (701.411.3.3)", rcTextPos, 0, 1);
 					else if (row_no==25)
 						 Draw_TextRect("Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", rcTextPos, 0, 1);
 					else if (row_no==26)
 						Draw_TextRect("Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", rcTextPos, 0, 1);
  					else if (row_no==27)
 						 Draw_TextRect("Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)", rcTextPos, 0, 1);
 					else if (row_no==28)
 						 Draw_TextRect("Low voltage (e.g. 230 volt) socket-outlets sited at least 3 m from zone 1 (701.512.3)", rcTextPos, 0, 1);
 					else if (row_no==29)
 						Draw_TextRect("Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", rcTextPos, 0, 1);
 					else if (row_no==30)
 						 Draw_TextRect("Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", rcTextPos, 0, 1);
 					else if (row_no==31)
 						 Draw_TextRect("Suitability of current-using equipment for particular position within the location (701.55)", rcTextPos, 0, 1);
 					else if (row_no==32)
 					{
 						Draw_SetFontAndSize(m_szFontBack + "-Bold", m_fFontSizeBack);
 						 Draw_TextRect("OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", rcTextPos, 0, 4);
 						// The explanatory line under the heading starts 0.35 cm lower, in the
 						// normal weight.
 						rcTextPos = PrintCalculateIncrease(0.0f, 0.35f, 0.0f, 0.0f, rcTextPos);
 						Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
 						 Draw_TextRect("List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)", rcTextPos, 0, 4);
 					}	 
 	 	 			else 
 	 	 			{
  	 					// Rows without fixed text (33 and 34) print the item text stored in the
  	 					// record at the current position. This assumes a record exists at that
  	 					// position.
  	 					Draw_TextMultiLine(m_XmlCert.CertificateGetInspectionByPos(String.valueOf(inspection_no)).szItem, rcTextPos, 0, 1);
  	 				}	
 							    
				}
 				
 				//Comments and Outcomes, only for rows with data
 				else if (!bDoublespan) 
 				{
 					// The record lookup assumes a record exists for every single-span row
 					// position. Its outcome and comment are dereferenced directly.
 					ItemInspection pRecord = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(inspection_no));
  					//change special colour for warnings
 	 	 			if ((m_bPrintWarnings3) && pRecord.szOutcome.equals("C1"))
					  	Draw_SetTextColor(m_clrTextWarningColour);
 	 	 				
 					if (col_no==2)
 					{
 						rcTextPos = PrintCalculateIncrease(0.10f, 0.0f, -0.10f, 0.0f, rcTextPos);		 
 						Draw_TextMultiLine(pRecord.szComment, rcTextPos, 0, 1);
 					}
 							 
 					else if (col_no==3)
 					{		 
 						//override P value to Pass
 	 	 				if (pRecord.szOutcome.equals("1"))
 	 	 					pRecord.szOutcome = "Pass";	 
  	 				
 	 	 				Draw_TextRect(pRecord.szOutcome, rcTextPos, 1, 1);
 	 	 			}					  		
 				
 					//Next inspection, skipping gaps in the numbering
 					if (col_no==3)
 					{ 
 	 					// Record positions are not contiguous. After 126 the sequence continues at
 	 					// 150, and 174 is skipped. The 29 single-span rows must map onto exactly
 	 					// these positions, so adding or removing a row shifts every later record.
 	 					++inspection_no;
 						if (inspection_no==127)
  						{
  							inspection_no = 150;
   						}
 						else if (inspection_no==174)
  						{
 							inspection_no = 175;
   						}
 					}
 				}
 				//Next column
 				df_start += arrColWidth[col_no];
 			}
  			// Rows stack downwards from 0.8 cm below the header top. The heights add up to 24.0
  			// cm: 2.5 + 0.75 for the headings, 11 × 0.85, 1.2 for row 17 and 17 × 0.6. The table
  			// therefore ends at 25.85, just above the summary at 26.15. Changing any row height
  			// means checking that gap.
  			fCellTop += row_height;
 		} 
 		//End Draw table with data
		
		
 		//Summary table 					
 		//Columns
 		//list  LIM, PASS, N/A, C1, C2, FI, N/V, Improvement recommended (still ok)
 		arrColWidth[0] = 1.70f;
 		arrColWidth[1] = 1.00f;
 		arrColWidth[2] = 2.00f;
 		arrColWidth[3] = 1.50f;
 		arrColWidth[4] = 2.10f;
 		arrColWidth[5] = 0.80f;
 		arrColWidth[6] = 1.95f;
 		arrColWidth[7] = 0.80f;
 		arrColWidth[8] = 1.45f;
 		arrColWidth[9] = 0.80f;
 		arrColWidth[10] = 1.55f;
 		arrColWidth[11] = 0.80f;
 		arrColWidth[12] = 1.65f;
 		arrColWidth[13] = 0.80f;
  		
 		
 		// The summary sits at a fixed 26.15 cm from the top, just below the end of the inspection
 		// table.
 		float fSummaryTop = 26.15f;
 		//Summary Title
 		df_start = 0.05f;
 			Rectangle rcTextPos = PrintCalculateOffset(df_start, fSummaryTop, arrColWidth[0], 0.4f);
			
 			Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom());
			Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop());
			Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop()-rcTextPos.getBottom());
			Draw_Line(rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop()-rcTextPos.getBottom());
 
 			
			  Draw_SetFontAndSize(m_szFontBack + "-Bold", 8.0f);
 			 Draw_TextRect("OUTCOMES", rcTextPos, 1, 1);
		
 	 
 		//Data	
 		df_start = 0.05f; 
 		for (col_no=0; col_no<14; col_no++)
 		{
 			rcTextPos = PrintCalculateOffset(df_start, fSummaryTop+0.40f, arrColWidth[col_no], 0.70f);
 			Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom());
 			Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop());
 			Draw_Line(rcTextPos.getLeft(), rcTextPos.getTop()-rcTextPos.getBottom(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop()-rcTextPos.getBottom());
 			// Only the last summary column draws its right edge. The other columns rely on the
 			// next column's left edge.
 			if (col_no==13)
 				Draw_Line(rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop(), rcTextPos.getLeft()+rcTextPos.getRight(), rcTextPos.getTop()-rcTextPos.getBottom());
 		
 			// Odd columns hold the outcome codes and are drawn in bold. Even columns hold the
 			// plain-text descriptions.
 			if ((col_no==1) || (col_no==3) || (col_no==5) || (col_no==7) || (col_no==9) || (col_no==11) || (col_no==13))
 				Draw_SetFontAndSize(m_szFontBack + "-Bold", 8.0f);
 			else
 				Draw_SetFontAndSize(m_szFontBack, 8.0f);
 		 
 	 				if (col_no==0)
 					 Draw_TextRect("Acceptable\ncondition", rcTextPos, 1, 1);
 				else if (col_no==1)
 				 Draw_TextRect("PASS", rcTextPos, 1, 1);
 	 
 				else if (col_no==2)
 					 Draw_TextRect("Unacceptable\ncondition", rcTextPos, 1, 1);
 				else if (col_no==3)
 				 Draw_TextRect("C1 or C2", rcTextPos, 1, 1);
 			 			 
 	 			else if (col_no==4)
 	 	 			 Draw_TextRect("Improvement\nrecommended", rcTextPos, 1, 1);
 	 	 		else if (col_no==5)
 	 	 				Draw_TextRect("C3", rcTextPos, 1, 1);
 				 
 	 	 		else if (col_no==6)
 	 	 				 Draw_TextRect("Further\ninvestigation", rcTextPos, 1, 1);
 	 	 		else if (col_no==7)
 	 	 				 Draw_TextRect("FI", rcTextPos, 1, 1);
 	 	 				 
 	 	 			else if (col_no==8)
 	 	 				 Draw_TextRect("Not\nverified", rcTextPos, 1, 1);
 	 	 			else if (col_no==9)
 	 	 				 Draw_TextRect("N/V", rcTextPos, 1, 1);
 					
 	 	 			else if (col_no==10)
 					 Draw_TextRect("Limitation", rcTextPos, 1, 1);
 				else if (col_no==11)
 					 Draw_TextRect("LIM", rcTextPos, 1, 1);
 				
 	 	 			else if (col_no==12)
 				 Draw_TextRect("Not\napplicable", rcTextPos, 1, 1);
 	 	 			else if (col_no==13)
					 Draw_TextRect("N/A", rcTextPos, 1, 1);
  			
		
 			df_start += arrColWidth[col_no];
 		}
  	}

}
