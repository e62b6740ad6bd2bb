package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {   
	
	Document m_Document;
	ItemCertInfo m_XmlCert = null;
		
	// PRINT MODES
	public static int PRINT_MODE_ECONOMY = 2;
	
	String m_szFontBack;
	
	float m_fFontSizeBack;
	
	Rectangle m_rcMargins;
	
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	
	boolean m_bPrintTriangleLeft;
	boolean m_bPrintStriped;
	
	int m_nPrintMode;
	
	boolean m_bPrintWarnings3;
	

	/**
	 * Draws the header row and the 40 schedule rows (sections 5.0 to 8.13) of the inspection
	 * table, with Item, Description and Outcome columns; widths and offsets are in centimetres.
	 */
	public void DrawCert_17_3_DomElectricalInstallation_Page3(ItemPrintPage pPage) {
		float[] fWidths = new float[20];
		float fBoxWidth = 0;
		
		// The middle width is a placeholder. It is filled in below once the fixed columns are
		// summed, which is why it is 0 during the summing loop.
		fWidths[0] = 1.2f;
		fWidths[1] = 0f;
		fWidths[2] = 1.5f; 
		
		for (int nLoop = 0; nLoop < 3; nLoop++) {
			fBoxWidth += fWidths[nLoop];
		}
		// 28.346457 points per centimetre
		fWidths[1] = (m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight())-(fBoxWidth*28.346457f)) / 28.346457f;		
		// A small inset so the right edge of the table stays inside the margin.
		fWidths[1] -= 0.1f ;
		// This value is never read later in the method.
		float fFinalLine = fWidths[1];
		
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else {
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);
		
		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);		
		
		float fXPos =  0.05f;
		
		for (int nLoop = 0; nLoop < 3; nLoop++) {
	
			// The second argument is the vertical position of the row. Despite its name, fXPos is
			// used here as a horizontal offset in the header loop and as the vertical row offset
			// in the body loop; fYPos is the horizontal position inside a row.
			Rectangle rcBox = PrintCalculateOffset(fXPos, 1.55f, fWidths[nLoop], 0.5f);
			if (nLoop == 0) {
				Draw_TextRect("Item", rcBox, 1, 1);
			}
			else if (nLoop == 1) {
				Draw_TextRect("Description", rcBox, 1, 1);
			}
			else if (nLoop == 2) {
				Draw_TextRect("Outcome", rcBox, 1, 1);				
			}
						
			// When the left triangle option is on, the Item header cell's top-left corner is drawn
			// as a 0.4 cm diagonal cut instead of a square corner.
			if (nLoop == 0 && m_bPrintTriangleLeft == true) {
				Rectangle rcLeftTriangle = PrintCalculateIncrease(0.4f, 0, 0, 0, rcBox);
				Draw_Line(rcLeftTriangle.getLeft(), rcLeftTriangle.getTop(), rcLeftTriangle.getLeft()+rcLeftTriangle.getRight(), rcLeftTriangle.getTop());
					
				Rectangle rcLeftTriangle2 = PrintCalculateIncrease(-0.4f, 0.4f, 0, 0, rcLeftTriangle);
				Draw_Line(rcLeftTriangle2.getLeft(), rcLeftTriangle2.getTop(), rcLeftTriangle2.getLeft(), rcLeftTriangle2.getTop()-rcLeftTriangle2.getBottom());
			
				Rectangle rcLeftTriangle3 = PrintCalculateOffset(fXPos, 1.55f, 0.4f, 0.4f);
				Draw_Line(rcLeftTriangle3.getLeft(), rcLeftTriangle3.getTop()-rcLeftTriangle3.getBottom(), rcLeftTriangle3.getLeft()+rcLeftTriangle3.getRight(), rcLeftTriangle3.getTop());
			}
			else {
				Draw_Line(rcBox.getLeft(), rcBox.getTop(), rcBox.getLeft(), rcBox.getTop()-rcBox.getBottom());
				Draw_Line(rcBox.getLeft(), rcBox.getTop(), rcBox.getLeft()+rcBox.getRight(), rcBox.getTop());
				
				// Only the last column draws its right border; the other columns rely on the next
				// cell's left border.
				if (nLoop == 2) {
					Draw_Line(rcBox.getLeft()+rcBox.getRight(), rcBox.getTop(), rcBox.getLeft()+rcBox.getRight(), rcBox.getTop()-rcBox.getBottom());					
				}
			}
			
			fXPos += fWidths[nLoop];
		}
		
		
		// The pen state is set again because the header drawing may have changed it.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else {
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);

		// Starts the counter for section 5. It only advances on non-heading rows, so heading rows
		// use no key. If the row order changes, the section reset values below must change with
		// it.
		int nCurrentOutcome = 500;
		// The body rows start 0.5 cm below the header top, directly under the 0.5 cm header row at
		// 1.55.
		fXPos = 2.05f;
		
		for (int nLoop = 0; nLoop < 40; nLoop++) {
			float fLineHeight;
			
			boolean bDrawHeading = false;
			// Heading rows span the Description and Outcome columns and get no striped background
			// or outcome. The row heights chosen here add up to the table's total height, so
			// changing them moves every later row.
			if (nLoop == 0 || nLoop == 1 ||  nLoop == 4 || nLoop == 5 || nLoop == 10 
					|| nLoop == 19 || nLoop == 26) {
				fLineHeight = 0.55f;
				bDrawHeading = true;
			}			
			else if (nLoop == 16 || nLoop == 18 || nLoop == 21 || nLoop == 27
					|| nLoop == 29 || nLoop == 30 || nLoop == 33 || nLoop == 39) {
				fLineHeight = 0.75f;
			}
			else {
				fLineHeight = 0.61f;				
			}
						
			if (bDrawHeading == false) {
				// The outcome cell background is filled first, so the borders and text drawn
				// afterwards sit on top of it.
				Rectangle rcBackground = PrintCalculateOffset(0.05f+fWidths[0]+fWidths[1], fXPos, fWidths[2], fLineHeight);
				
				// Line width is set to 0 before the fill and restored to 0.5 afterwards. The
				// stroke colour is then reset to the line colour, even in economy mode, which
				// changes the black stroke set earlier.
				Draw_SetLineWidth(0);
				
				// With striping off, every row uses the first stripe colour; with it on, rows
				// alternate by index.
				if (m_bPrintStriped == false || (nLoop%2) == 0){
					Draw_SetStrokeColor(m_clrStiped1Colour);
					Draw_SetFillColor(m_clrStiped1Colour);
				}
				else {
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
				}
				
				Draw_RectFill(rcBackground);
				
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			
			float fYPos =  0.05f;
			for (int nLoop2 = 0; nLoop2 < 3; nLoop2++) {
				
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);				
				Draw_SetTextColor(m_clrTextColour);
				
				Rectangle rcBox;
				
				// In a heading row, the description cell is widened to cover the Outcome column,
				// and its right border is left off below.
				if (bDrawHeading == true && nLoop2 == 1) {
					rcBox = PrintCalculateOffset(fYPos, fXPos, fWidths[1]+fWidths[2], fLineHeight);
				}
				else { 
					rcBox = PrintCalculateOffset(fYPos, fXPos, fWidths[nLoop2], fLineHeight);
				}
				
				if (nLoop2 == 0) {
					Draw_Line(rcBox.getLeft(), rcBox.getTop(), rcBox.getLeft(), rcBox.getTop()-rcBox.getBottom());
				}

				Draw_Line(rcBox.getLeft(), rcBox.getTop(), rcBox.getLeft()+rcBox.getRight(), rcBox.getTop());
				
				if (bDrawHeading == false || nLoop2 != 1) {
					Draw_Line(rcBox.getLeft()+rcBox.getRight(), rcBox.getTop(), rcBox.getLeft()+rcBox.getRight(), rcBox.getTop()-rcBox.getBottom());
				}
				
				// Only the last row closes the table with a bottom border.
				if (nLoop == 39) {
					Draw_Line(rcBox.getLeft(), rcBox.getTop()-rcBox.getBottom(), rcBox.getLeft()+rcBox.getRight(), rcBox.getTop()-rcBox.getBottom());
				}
							
				if (nLoop2 == 0) {
					if (nLoop == 0) {
						// A bold font is applied for heading labels; the font is set back to
						// normal at the start of each cell.
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);	
						Draw_TextRect("5.0", rcBox, 1, 1);
					}
					else if (nLoop == 1) {
						Draw_TextRect("5.1", rcBox, 1, 1);
					}
					else if (nLoop == 2) {
						Draw_TextRect("5.1.1", rcBox, 1, 1);
					}
					else if (nLoop == 3) {
						Draw_TextRect("5.1.2", rcBox, 1, 1);
					}
					else if (nLoop == 4) {
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);						
						Draw_TextRect("6.0", rcBox, 1, 1);
					}
					else if (nLoop == 5) {
						Draw_TextRect("6.1", rcBox, 1, 1);
					}
					else if (nLoop == 6) {
						Draw_TextRect("6.1.1", rcBox, 1, 1);
					}
					else if (nLoop == 7) {
						Draw_TextRect("6.1.2", rcBox, 1, 1);
					}
					else if (nLoop == 8) {
						Draw_TextRect("6.1.3", rcBox, 1, 1);
					}
					else if (nLoop == 9) {
						Draw_TextRect("6.1.4", rcBox, 1, 1);
					}
					else if (nLoop == 10) {
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);						
						Draw_TextRect("7.0", rcBox, 1, 1);
					}
					else if (nLoop == 11) {
						Draw_TextRect("7.1", rcBox, 1, 1);
					}
					else if (nLoop == 12) {
						Draw_TextRect("7.2", rcBox, 1, 1);
					}
					else if (nLoop == 13) {
						Draw_TextRect("7.3", rcBox, 1, 1);
					}
					else if (nLoop == 14) {
						Draw_TextRect("7.4", rcBox, 1, 1);
					}
					else if (nLoop == 15) {
						Draw_TextRect("7.5", rcBox, 1, 1);
					}
					else if (nLoop == 16) {
						Draw_TextRect("7.6", rcBox, 1, 1);
					}
					else if (nLoop == 17) {
						Draw_TextRect("7.7", rcBox, 1, 1);
					}
					else if (nLoop == 18) {
						Draw_TextRect("7.8", rcBox, 1, 1);
					}
					else if (nLoop == 19) {
						Draw_TextRect("7.9", rcBox, 1, 1);
					}
					else if (nLoop == 20) {
						Draw_TextRect("7.9.1", rcBox, 1, 1);
					}
					else if (nLoop == 21) {
						Draw_TextRect("7.9.2", rcBox, 1, 1);
					}
					else if (nLoop == 22) {
						Draw_TextRect("7.9.3", rcBox, 1, 1);
					}
					else if (nLoop == 23) {
						Draw_TextRect("7.9.4", rcBox, 1, 1);
					}
					else if (nLoop == 24) {
						Draw_TextRect("7.9.5", rcBox, 1, 1);
					}
					else if (nLoop == 25) {
						Draw_TextRect("7.10", rcBox, 1, 1);
					}
					else if (nLoop == 26) {
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);						
						Draw_TextRect("8.0", rcBox, 1, 1);
					}
					else if (nLoop == 27) {
						Draw_TextRect("8.1", rcBox, 1, 1);
					}
					else if (nLoop == 28) {
						Draw_TextRect("8.2", rcBox, 1, 1);
					}
					else if (nLoop == 29) {
						Draw_TextRect("8.3", rcBox, 1, 1);
					}
					else if (nLoop == 30) {
						Draw_TextRect("8.4", rcBox, 1, 1);
					}
					else if (nLoop == 31) {
						Draw_TextRect("8.5", rcBox, 1, 1);
					}
					else if (nLoop == 32) {
						Draw_TextRect("8.6", rcBox, 1, 1);
					}
					else if (nLoop == 33) {
						Draw_TextRect("8.7", rcBox, 1, 1);
					}
					else if (nLoop == 34) {
						Draw_TextRect("8.8", rcBox, 1, 1);
					}
					else if (nLoop == 35) {
						Draw_TextRect("8.9", rcBox, 1, 1);
					}
					else if (nLoop == 36) {
						Draw_TextRect("8.10", rcBox, 1, 1);
					}
					else if (nLoop == 37) {
						Draw_TextRect("8.11", rcBox, 1, 1);
					}
					else if (nLoop == 38) {
						Draw_TextRect("8.12", rcBox, 1, 1);
					}
					else if (nLoop == 39) {
						Draw_TextRect("8.13", rcBox, 1, 1);
					}
				}
				else if (nLoop2 == 1) {
					
					// A 0.1 cm inset on both sides keeps the description text off the cell
					// borders.
					Rectangle rcBoxInside = PrintCalculateIncrease(0.1f, 0 , -0.1f, 0, rcBox);
					
					if (nLoop == 0) {
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);	
						Draw_TextRect("ADDITIONAL PROTECTION", rcBoxInside, 0, 1);
					}
					else if (nLoop == 1) {
						Draw_TextRect("Presence and effectiveness of additional protection methods:", rcBoxInside, 0, 1);
					}
					else if (nLoop == 2) {
						Draw_TextRect("RCD(s) not exceeding 30mA operating current (415.1; Part 7), see Item 8.14 of this schedule", rcBoxInside, 0, 1);
					}
					else if (nLoop == 3) {
						Draw_TextRect("Supplementary bonding (415.2; Part 7)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 4) {
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);
						Draw_TextRect("OTHER METHODS OF PROTECTION", rcBoxInside, 0, 1);
					}
					else if (nLoop == 5) {
						Draw_TextRect("Presence and effectiveness of methods which give both basic and fault protection:", rcBoxInside, 0, 1);
					}
					else if (nLoop == 6) {
						Draw_TextRect("SELV systems including the source and associated circuits (Section 414)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 7) {
						Draw_TextRect("PELV systems, including the source and associated circuits (Section 414)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 8) {
						Draw_TextRect("Double or reinforced insulation i.e. Class II or equivalent equipment and associated circuits (Section 412)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 9) {
						Draw_TextRect("Electrical separation for one item or equipment e.g. shaver supply unit (Section 413)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 10) {
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);
						Draw_TextRect("CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 11) {
						Draw_TextRect("Adeqacy of access and working space for items of electrical equipment including switchgear (132.12)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 12) {
						Draw_TextRect("Presence of linked main switch(s) (537.1.4; 537.1.5; 537.1.6)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 13) {
						Draw_TextRect("Isolators, for every circuit or group of circuits and all items of equipment (537.2)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 14) {
						Draw_TextRect("Suitability of enclosure(s) for IP and fire ratings (416.2; 421.1.6; 421.1.201)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 15) {
						Draw_TextRect("Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.11)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 16) {
						Draw_TextRect("Confirmation that ALL conductor connections are correctly located in terminals and are tight and secure\n(526.1)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 17) {
						Draw_TextRect("Avoidance of heating affects where cables enter ferromagnetic enclosures e.g. steel (521.5)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 18) {
						Draw_TextRect("Selection of correct type and ratings or circuit protective devices for overcurrent and fault protection (411.3.2; 411.4, .5, .6; Sections 432, 433)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 19) {
						Draw_TextRect("Presence of appropriate circuit charts, warning and other notices:", rcBoxInside, 0, 1);
					}
					else if (nLoop == 20) {
						Draw_TextRect("Provision of circuit charts/schedules or equivalent forms of information (514.9)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 21) {
						Draw_TextRect("Warning notice of method of isolation where live parts not capable of being isolated by a single device\n(514.11)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 22) {
						Draw_TextRect("Periodic inspection and testing notice (514.12.1)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 23) {
						Draw_TextRect("RCD quarterly test notice; where required (514.12.2)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 24) {
						Draw_TextRect("Warning notice of non-standard (mixed) colours of conductors present (514.14)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 25) {
						Draw_TextRect("Presence of labels to indicate the purpose of switchgear and protective devices (514.1.1; 514.8)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 26) {
						Draw_SetFontAndSize(m_szFontBack+"-"+"Bold", m_fFontSizeBack);
						Draw_TextRect("CIRCUITS", rcBoxInside, 0, 1);
					}
					else if (nLoop == 27) {
						Draw_TextRect("Adequacy of conductors for current-carrying capacity with regard to type and nature of the installation\n(Section 523)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 28) {
						Draw_TextRect("Cable installation methods suitable for the location(s) and external influences (Section 522)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 29) {
						Draw_TextRect("Segregation/separation of Band I (ELV) and Band II (LV) circuits, and electrical and non-electrical services\n(528)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 30) {
						Draw_TextRect("Cables correctly erected and supported throughout including escape routes, with protection against abrasion (Sections 521, 522)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 31) {
						Draw_TextRect("Provision of fire barriers, sealing arrangments where necessary (527.2)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 32) {
						Draw_TextRect("Non-sheathed cables enclosed throughout in conduit, ducting or trunking (521.10.1; 526.8)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 33) {
						Draw_TextRect("Cables concealed under floors, above ceilings or in wall/partitions, adequately protected against damage (522.6.201, .202, .204)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 34) {
						Draw_TextRect("Conductors correctly identified by colour, lettering or numbering (Section 514)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 35) {
						Draw_TextRect("Presence, adequacy and correct termination of protective conductors (411.3.1.1; 543.1)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 36) {
						Draw_TextRect("Cables and conductors correctly connected, enclosed and with no undue mechanical strain (Section 526)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 37) {
						Draw_TextRect("No basic insulation of a conductor visible outside enclosure (526.8)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 38) {
						Draw_TextRect("Single-pole devices for switching or protection in line conductors only (132.14.1; 530.3.2)", rcBoxInside, 0, 1);
					}
					else if (nLoop == 39) {
						Draw_TextRect("Accessories not damaged, securely fixed, correctly connected, suitable for external influences (134.1.1; 512.2; Section 526)", rcBoxInside, 0, 1);
					}
			
				}
				else if (nLoop2 == 2) {
					if( bDrawHeading == false) {
					
						// These rows are the first item of sections 6, 7 and 8, and reset the
						// counter to that section's base. Row 19 is a heading inside section 7, so
						// the counter carries on past it without a reset.
						if (nLoop == 6) {
							nCurrentOutcome = 600;
						}
						else if (nLoop == 11) {
							nCurrentOutcome = 700;
						}
						else if (nLoop == 27 ) {
							nCurrentOutcome = 800;
						}
					
						// Outcome codes are looked up by position: rows 2-3 use 500-501, rows 6-9
						// use 600-603, rows 11-25 skipping 19 use 700-713, and rows 27-39 use
						// 800-812. Adding, removing or reordering rows shifts every later key in
						// that section.
						ItemInspection pOutcome = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nCurrentOutcome));
					
						// The lookup result is used without a null check, so every position key
						// reached here must exist in the certificate. The warning colour is kept
						// for this cell only, because the text colour is set again at the start of
						// each cell.
						if (m_bPrintWarnings3 == true && pOutcome.szOutcome.equals("4")) {
							Draw_SetTextColor(m_clrTextWarningColour);
						}			
					
						if (nLoop2 == 2) {					
							// Codes "1" and "4" are drawn as a tick mark; any other code is
							// printed as text.
							if (pOutcome.szOutcome.equals("1") || pOutcome.szOutcome.equals("4")) {
								Draw_TickRect(pOutcome.szOutcome, 0, rcBox, 1, 1);
							}
							else {
								Draw_TextRect(pOutcome.szOutcome, rcBox, 1, 1);
							}						
						}
					
						if (nLoop2 == 2) {
							nCurrentOutcome++;
						}
					}
				}

				// Cells advance by the normal column widths even after a widened heading cell. For
				// the outcome column nothing is drawn in heading rows, so nothing overlaps.
				fYPos += fWidths[nLoop2];
			}
						
			fXPos += fLineHeight;				
		}
	}

}
