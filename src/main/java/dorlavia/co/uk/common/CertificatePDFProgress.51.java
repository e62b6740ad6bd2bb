package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Renders one page of a condition-report certificate with iText: a 4-column grid (Item,
 * Description, Comment, Outcome) whose rows come from fixed text and from inspection entries in
 * m_XmlCert.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	public static int PRINT_MODE_ECONOMY = 2;
	Document m_Document;
	boolean m_bPrintInspSchedColoured;
	boolean m_bPrintStriped;
	boolean m_bPrintTriangleLeft;
	boolean m_bPrintWarnings3;
	CMYKColor m_clrInspSchedC1C2;
	CMYKColor m_clrInspSchedC3;
	CMYKColor m_clrInspSchedFI;
	CMYKColor m_clrInspSchedLIM;
	CMYKColor m_clrInspSchedNA;
	CMYKColor m_clrInspSchedNV;
	CMYKColor m_clrInspSchedTick;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;
	float m_fFontSizeBack;
	int m_nPrintMode;
	Rectangle m_rcMargins;
	String m_szFontBack;
	ItemCertInfo m_XmlCert = null;

	/**
	 * Positions are in cm from the top-left of the printable area and are converted by
	 * PrintCalculateOffset. m_Document, m_rcMargins and m_XmlCert must be set before this is
	 * called. m_XmlCert is dereferenced for every non-heading row, so a null certificate fails
	 * here.
	 */
	public void DrawCert_18_0_DomElectricalInstallationCondition_Page5(ItemPrintPage itemPrintPage)
	{
		// j is the index of the last column. Column loops run 0..j, so this must stay in step with
		// the four widths set below.
		int j = 3;
		// Twenty slots, but only 0..3 are set. Slot 4 stays 0, so adding it into the striping
		// width below adds nothing.
		float[] widthsPage4 = new float[20];
        widthsPage4[0] = 1.2F; // width of Item No
        widthsPage4[1] = 0; // width of Description (0 because will be calculated)
        widthsPage4[2] = 5.4F; // width of Comment
        widthsPage4[3] = 1.6F; // width of Outcome
        // Sum of the fixed widths only. Slot 1 is still 0 here, so it adds nothing before it is
        // calculated.
        float count = 0.0F;
		for(int i = 0; i < j + 1; i++)
		{
			count += widthsPage4[i];
		}
        // remaining printable width in cm (28.346457 points per cm)
        widthsPage4[1] = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - count * 28.346457F)
                / 28.346457F - 0.1F;
		float fColWidth = widthsPage4[1]; // Description
		// Economy mode draws black dashed lines, presumably to save ink, instead of solid lines in
		// the configured colour. This must be set before any line is drawn because the dash state
		// persists.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}		
		Draw_SetLineWidth(0.5F);
		Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
		Rectangle rcXmlData;
		float xPos = 0.05F;
		// Header row, 0.8 cm high at y = 1.05. xPos advances by each column width, so the cells
		// butt edge to edge.
		for(int i = 0; i < j + 1; i++)
		{			
			rcXmlData = PrintCalculateOffset(xPos, 1.05F, widthsPage4[i] , 0.8F);
			if(i == 0)
			{
				Draw_TextRect("Item", rcXmlData, 1, 1);
			}
			else
			{
				if(i == 1)
				{
					Draw_TextRect("Description", rcXmlData, 1, 1);
				}
				else
				{
					if(i == 2)
					{
						Draw_TextRect("Comment", rcXmlData, 1, 1);
					}
					else
					{
						if(i == 3)
						{
							Draw_TextRect("Outcome", rcXmlData, 1, 1);
						}
					}					
				}				
			}
			// With m_bPrintTriangleLeft, the Item header cell gets a cut corner instead of a plain
			// border. The top line starts 0.4 cm in, and the left line starts 0.4 cm down. The
			// diagonal joins the two across a 0.4 x 0.4 cm square at the cell origin.
			if(i == 0 && m_bPrintTriangleLeft == true)
			{				
	        	// getRight()/getBottom() of these rectangles are used as width and height (left +
	        	// right, top - bottom), not as absolute edges.
	        	Rectangle rcLine = PrintCalculateIncrease(0.4F, 0.0F, 0.0F, 0.0F, rcXmlData);
		        Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop()); // top line				
		        
		        rcLine = PrintCalculateIncrease(-0.4F, +0.4F, 0.0F, 0.0F, rcLine);
		        Draw_Line(rcLine.getLeft(), rcLine.getTop(), rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom()); // vertical left line
		        rcLine = PrintCalculateOffset(xPos, 1.05F, 0.4F, 0.4F);
		        Draw_Line(rcLine.getLeft(), rcLine.getTop() - rcLine.getBottom(), rcLine.getLeft() + rcLine.getRight(), rcLine.getTop()); // angled line
			}
			else
			{
				Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop(), rcXmlData.getLeft(), rcXmlData.getTop() - rcXmlData.getBottom()); // vertical left line			
				Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop()); // top line				
				// Only the last column draws its right edge. Every other cell relies on its
				// neighbour's left line.
				if(i == j)
				{
					Draw_Line(rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop() - rcXmlData.getBottom()); // last vertical line
				}
			}
			xPos += widthsPage4[i];
		}
		// Inspection lookup key. Rows 0..8 read positions 414..422. It jumps to 500 at row 10, so
		// final-circuit rows read 500 onward. The counter only advances on data rows, so heading
		// rows do not consume a position.
		int nInspSchedPos = 414;
		// Body starts right under the header: 1.05 + 0.8 = 1.85. The value is written as 1.8499999
		// to match float rounding.
		float yPos = 1.8499999F;
		
		float fExtraMargin = 0.08F;
		// Stroke state is reset here because the header loop may have been the last thing to
		// change it.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}		
		Draw_SetLineWidth(0.5F);
        // 28 fixed rows. Row index determines both the label text and the row height, so inserting
        // a row means renumbering every index-based check below and the position jump at row 10.
        for (int count17 = 0; count17 < 28; count17++) {
            // Rows 9 and 22 are bold section headings. They merge Description across Comment and
            // Outcome, get no stripe, and read no inspection.
            boolean flag5 = false; // section heading row
            // Default 0.6 cm for single-line rows (5, 10, 11, 12). 0.9 cm fits longer wrapping
            // text. 1.3 cm is for the longest descriptions (6, 21).
            float height11 = 0.6F;
            if (count17 == 9 || count17 == 22) {
                flag5 = true;
            } else if (count17 == 0 || count17 == 1 || count17 == 2 || count17 == 3 || count17 == 4 || count17 == 7 || count17 == 8 || count17 == 13 || count17 == 14 || count17 == 15 || count17 == 16 || count17 == 17 || count17 == 18 || count17 == 19 || count17 == 20 || count17 == 23 || count17 == 24 || count17 == 25 || count17 == 26 || count17 == 27) {
                height11 = 0.9F;
            } else if (count17 == 6 || count17 == 21) {
                height11 = 1.3F;
            }
            if (!flag5) {
                // Striping covers only the Comment and Outcome cells, starting after Item +
                // Description.
                Rectangle rcXmlData1 = PrintCalculateOffset(0.05F + widthsPage4[0] + widthsPage4[1], yPos, widthsPage4[2] + widthsPage4[3] + widthsPage4[4], height11);
		        // Line width 0 before the fill, so the stripe has no visible outline that could
		        // bleed over the grid lines. Width and colour are restored right after.
		        Draw_SetLineWidth(0.0F);
				// Odd rows use the second stripe colour when striping is on. All other rows use
				// the first, so with striping off every row is filled the same.
				if(m_bPrintStriped && count17 % 2 != 0)
				{
					Draw_SetStrokeColor(m_clrStiped2Colour);
					Draw_SetFillColor(m_clrStiped2Colour);
				}
				else
				{
					Draw_SetStrokeColor(m_clrStiped1Colour);
					Draw_SetFillColor(m_clrStiped1Colour);
				}
				Draw_RectFill(rcXmlData1);
				Draw_SetLineWidth(0.5F);
				Draw_SetStrokeColor(m_clrLineColour);
            }
			xPos = 0.05F;			
			for(int i = 0; i < 4; i++)
			{
				Draw_SetFontAndSize(m_szFontBack, m_fFontSizeBack);
				Draw_SetTextColor(m_clrTextColour);				
				// On heading rows the Description cell spans columns 1..3. The per-column xPos
				// still advances, so the later columns draw only their top lines inside the
				// spanned area.
				if(flag5 == true && i == 1)
				{
					rcXmlData = PrintCalculateOffset(xPos, yPos, widthsPage4[1] + widthsPage4[2] + widthsPage4[3], height11);
				}
				else
				{
					rcXmlData = PrintCalculateOffset(xPos, yPos, widthsPage4[i], height11);
				}				
				if(i == 0)
				{
					Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop(), rcXmlData.getLeft(), rcXmlData.getTop() - rcXmlData.getBottom()); // vertical left line
				}
				Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop()); // top line				
				// On heading rows the right edge of column 2 is skipped, leaving the spanned cell
				// open between Comment and Outcome.
				if(!flag5 || i != 2)
				{
					Draw_Line(rcXmlData.getLeft() + rcXmlData.getRight() , rcXmlData.getTop(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop() - rcXmlData.getBottom()); // last line
				}
				// Only the final row closes the table with a bottom border.
				if(count17 == 27)
				{
					Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop() - rcXmlData.getBottom(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop() - rcXmlData.getBottom()); // bottom line
				}
				if(i == 0)
				{
					// Rows taller than 0.65 cm get a top inset so wrapped text does not touch the
					// top line. The last argument to Draw_TextRect is then 4 (lines) instead of 1.
					if(height11 > 0.65F)
					{
						rcXmlData = PrintCalculateIncrease(0.0F, fExtraMargin, 0.0F, 0.0F, rcXmlData);
					}
					if(count17 == 0)
					{
						Draw_TextRect("4.15", rcXmlData, 1, 4);
					}
					else
					{
						if(count17 == 1)
						{
							Draw_TextRect("4.16", rcXmlData, 1, 4);
						}
						else
						{
							if(count17 == 2)
							{
								Draw_TextRect("4.17", rcXmlData, 1, 4);
							}
							else
							{
								if(count17 == 3)
								{
									Draw_TextRect("4.18", rcXmlData, 1, 4);
								}
								else
								{
									if(count17 == 4)
									{
										Draw_TextRect("4.19", rcXmlData, 1, 4);
									}
									else
									{
										if(count17 == 5)
										{
											Draw_TextRect("4.20", rcXmlData, 1, 1);
										}
										else
										{
											if(count17 == 6)
											{
												Draw_TextRect("4.21", rcXmlData, 1, 4);
											}
											else
											{
												if(count17 == 7)
												{
													Draw_TextRect("4.22", rcXmlData, 1, 4);
												}
												else
												{
													if(count17 == 8)
													{
														Draw_TextRect("4.23", rcXmlData, 1, 4);
													}
													else
													{
														if(count17 == 9)
														{
															Draw_TextBold("5.0", rcXmlData, 1, 1);
														}
														else
														{
															if(count17 == 10)
															{
																Draw_TextRect("5.1", rcXmlData, 1, 1);
															}
															else
															{
																if(count17 == 11)
																{
																	Draw_TextRect("5.2", rcXmlData, 1, 1);
																}
																else
																{
																	if(count17 == 12)
																	{
																		Draw_TextRect("5.3", rcXmlData, 1, 1);
																	}
																	else
																	{
																		if(count17 == 13)
																		{
																			Draw_TextRect("5.4", rcXmlData, 1, 4);
																		}
																		else
																		{
																			if(count17 == 14)
																			{
																				Draw_TextRect("5.4.1", rcXmlData, 1, 4);
																			}
																			else
																			{
																				if(count17 == 15)
																				{
																					Draw_TextRect("5.5", rcXmlData, 1, 4);
																				}
																				else
																				{
																					if(count17 == 16)
																					{
																						Draw_TextRect("5.6", rcXmlData, 1, 4);
																					}
																					else
																					{
																						if(count17 == 17)
																						{
																							Draw_TextRect("5.7", rcXmlData, 1, 4);
																						}
																						else
																						{
																							if(count17 == 18)
																							{
																								Draw_TextRect("5.8", rcXmlData, 1, 4);
																							}
																							else
																							{
																								if(count17 == 19)
																								{
																									Draw_TextRect("5.9", rcXmlData, 1, 4);
																								}
																								else
																								{
																									if(count17 == 20)
																									{
																										Draw_TextRect("5.10", rcXmlData, 1, 4);
																									}
																									else
																									{
																										if(count17 == 21)
																										{
																											Draw_TextRect("5.11", rcXmlData, 1, 4);
																										}
																										else
																										{
																											if(count17 == 22)
																											{
																												Draw_TextBold("5.12", rcXmlData, 1, 1);
																											}
																											else
																											{
																												if(count17 == 23)
																												{
																													Draw_TextRect("5.12.1", rcXmlData, 1, 4);
																												}
																												else
																												{
																													if(count17 == 24)
																													{
																														Draw_TextRect("5.12.2", rcXmlData, 1, 4);
																													}
																													else
																													{
																														if(count17 == 25)
																														{
																															Draw_TextRect("5.12.3", rcXmlData, 1, 4);
																														}
																														else
																														{
																															if(count17 == 26)
																															{
																																Draw_TextRect("5.12.4", rcXmlData, 1, 4);
																															}
																															else
																															{
																																if(count17 == 27)
																																{
																																	Draw_TextRect("5.12.5", rcXmlData, 1, 4);
																																}
																															}
																														}
																													}																					
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}											
											}
										}
									}
								}						
							}							
						}							
					}
				}
				else
				{
					if(i == 1)
					{
						// Description text is inset 0.1 cm from the left and narrowed by 0.1 cm so
						// it clears both borders.
						rcXmlData = PrintCalculateIncrease(0.1F, 0.0F, -0.1F, 0.0F, rcXmlData);
						if(height11 > 0.65F)
						{
							rcXmlData = PrintCalculateIncrease(0.0F, fExtraMargin, 0.0F, 0.0F, rcXmlData);
						}
						if(count17 == 0)
						{
							Draw_TextRect("Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.3)", rcXmlData, 0, 4);
						}
						else
						{
							if(count17 == 1)
							{
								Draw_TextRect("Protection against mechanical damage where cables enter consumer unit/distribution board (132.14.1; 522.8.1; 522.8.5; 522.8.11)", rcXmlData, 0, 4);
							}
							else
							{
								if(count17 == 2)
								{
									Draw_TextRect("Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)", rcXmlData, 0, 4);
								}
								else
								{
									if(count17 == 3)
									{
										Draw_TextRect("RCD(s) provided for fault protection - includes RCBOs (411.4.204; 411.5.2; 531.2)", rcXmlData, 0, 4);
									}
									else
									{
										if(count17 == 4)
										{
											Draw_TextRect("RCD(s) provided for additional protection/requirements - includes RCBOs (411.3.3; 415.1)", rcXmlData, 0, 4);
										}
										else
										{
											if(count17 == 5)
											{
												Draw_TextRect("Confirmation of indication that SPD is functional (651.4)", rcXmlData, 0, 1);
											}
											else
											{
												if(count17 == 6)
												{
													Draw_TextRect("Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure\n(526.1)", rcXmlData, 0, 4);
												}
												else
												{
													if(count17 == 7)
													{
														Draw_TextRect("Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", rcXmlData, 0, 4);
													}
													else
													{
														if(count17 == 8)
														{
															Draw_TextRect("Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", rcXmlData, 0, 4);
														}
														else
														{
															if(count17 == 9)
															{
																Draw_TextBold("FINAL CIRCUITS", rcXmlData, 0, 1);
															}
															else
															{
																if(count17 == 10)
																{
																	Draw_TextRect("Identification of conductors (514.3.1)", rcXmlData, 0, 1);
																}
																else
																{
																	if(count17 == 11)
																	{
																		Draw_TextRect("Cables correctly supported throughout their run (521.10.202; 522.8.5)", rcXmlData, 0, 1);
																	}
																	else
																	{
																		if(count17 == 12)
																		{
																			Draw_TextRect("Condition of insulation of live parts (416.1)", rcXmlData, 0, 1);
																		}
																		else
																		{
																			if(count17 == 13)
																			{
																				Draw_TextRect("Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", rcXmlData, 0, 4);
																			}
																			else
																			{
																				if(count17 == 14)
																				{
																					Draw_TextRect("To include the integrity of conduit and trunking systems (metallic and plastic)", rcXmlData, 0, 4);
																				}
																				else
																				{
																					if(count17 == 15)
																					{
																						Draw_TextRect("Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", rcXmlData, 0, 4);
																					}
																					else
																					{
																						if(count17 == 16)
																						{
																							Draw_TextRect("Coordination between conductors and overload protective devices (433.1; 533.2.1)", rcXmlData, 0, 4);
																						}
																						else
																						{
																							if(count17 == 17)
																							{
																								Draw_TextRect("Adequacy of protective devices: type and rated current for fault protection (411.3)", rcXmlData, 0, 4);
																							}
																							else
																							{
																								if(count17 == 18)
																								{
																									Draw_TextRect("Presence and adequacy of circuit protective conductors (411.3.1; Section 543)", rcXmlData, 0, 4);
																								}
																								else
																								{
																									if(count17 == 19)
																									{
																										Draw_TextRect("Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)", rcXmlData, 0, 4);
																									}
																									else
																									{
																										if(count17 == 20)
																										{
																											Draw_TextRect("Concealed cables installed in prescribed zones (see Section 4. Extent and Limitations) (522.6.202)", rcXmlData, 0, 4);
																										}
																										else
																										{
																											if(count17 == 21)
																											{
																												Draw_TextRect("Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Section 4. Extent and Limitations) (522.6.204)", rcXmlData, 0, 4);
																											}
																											else
																											{
																												if(count17 == 22)
																												{
																													Draw_TextBold("Provision of additional requirements for protection by RCD not exceeding 30mA:", rcXmlData, 0, 1);
																												}
																												else
																												{
																													if(count17 == 23)
																													{
																														Draw_TextRect("For all socket-outlets of rating 32A or less, unless an exception is permitted (411.3.3)", rcXmlData, 0, 4);
																													}
																													else
																													{
																														if(count17 == 24)
																														{
																															Draw_TextRect("For the supply of mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", rcXmlData, 0, 4);
																														}
																														else
																														{
																															if(count17 == 25)
																															{
																																Draw_TextRect("For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", rcXmlData, 0, 4);
																															}
																															else
																															{
																																if(count17 == 26)
																																{
																																	Draw_TextRect("For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)", rcXmlData, 0, 4);
																																}
																																else
																																{
																																	if(count17 == 27)
																																	{
																																		Draw_TextRect("Final circuits supplying luminaires within domestic (household) premises (411.3.4)", rcXmlData, 0, 4);
																																	}
																																}
																															}
																														}																					
																													}
																												}
																											}
																										}
																									}
																								}					
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}											
											}
										}
									}
								}						
							}							
						}
					}
					else
					{
						if(flag5 == false)
						{						
							// Final-circuit rows read from position 500 onward, not continuing the
							// 414 series.
							if(count17 == 10)
							{
								nInspSchedPos = 500;
							}
							// The lookup result is used without a null check. Each non-heading row
							// expects an inspection at that position with a non-null szOutcome.
							ItemInspection objInsp = m_XmlCert.CertificateGetInspectionByPos(String.valueOf(nInspSchedPos));
						
							// The colour fill covers only the Outcome cell. An outcome not in the
							// list keeps whatever fill colour was last set, which is the stripe
							// colour from this row.
							if(i == 3 && m_bPrintInspSchedColoured == true)
							{							
								if(objInsp.szOutcome.equals("1"))
								{	
									Draw_SetStrokeColor(m_clrInspSchedTick);
									Draw_SetFillColor(m_clrInspSchedTick);																						
								}
								else
								{							
									if(objInsp.szOutcome.equals("N/A"))
									{
										Draw_SetStrokeColor(m_clrInspSchedNA);
										Draw_SetFillColor(m_clrInspSchedNA);																						
									}
									else
									{							
										if(objInsp.szOutcome.equals("C1") || objInsp.szOutcome.equals("C2"))
										{
											Draw_SetStrokeColor(m_clrInspSchedC1C2);
											Draw_SetFillColor(m_clrInspSchedC1C2);
										}
										else
										{
											if(objInsp.szOutcome.equals("C3"))
											{
												Draw_SetStrokeColor(m_clrInspSchedC3);
												Draw_SetFillColor(m_clrInspSchedC3);																							
											}
											else
											{
												if(objInsp.szOutcome.equals("FI"))
												{
													Draw_SetStrokeColor(m_clrInspSchedFI);
													Draw_SetFillColor(m_clrInspSchedFI);																							
												}
												else
												{
													if(objInsp.szOutcome.equals("LIM"))
													{
														Draw_SetStrokeColor(m_clrInspSchedLIM);						
														Draw_SetFillColor(m_clrInspSchedLIM);																							
													}												
													else
													{
														if(objInsp.szOutcome.equals("N/V"))
														{
															Draw_SetStrokeColor(m_clrInspSchedNV);												
															Draw_SetFillColor(m_clrInspSchedNV);																							
														}
													}
												}
											}
										}
									}
								}
								// The fill paints over the grid lines already drawn, so all four
								// borders are redrawn after it.
								Draw_RectFill(rcXmlData);
								Draw_SetStrokeColor(m_clrLineColour);
								Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop(), rcXmlData.getLeft(), rcXmlData.getTop() - rcXmlData.getBottom()); // vertical left line				
								Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop()); // top line				
								Draw_Line(rcXmlData.getLeft() + rcXmlData.getRight() , rcXmlData.getTop(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop() - rcXmlData.getBottom()); // last line
								Draw_Line(rcXmlData.getLeft(), rcXmlData.getTop() - rcXmlData.getBottom(), rcXmlData.getLeft() + rcXmlData.getRight(), rcXmlData.getTop() - rcXmlData.getBottom()); // bottom line							
							}
							// The text colour set here carries over to later text calls. The next
							// column's iteration resets it at the top of the inner loop.
							if(m_bPrintWarnings3 == true && objInsp.szOutcome.equals("C1"))
							{
								Draw_SetTextColor(m_clrTextWarningColour);
							}						
							int iLines = 1;
							// Taller rows allow up to 4 wrapped lines and use the same top inset
							// as the labels.
							if(height11 > 0.65F)
							{							
								rcXmlData = PrintCalculateIncrease(0.0F, fExtraMargin, 0.0F, 0.0F, rcXmlData);
								iLines = 4;
							}
							if(i == 2)
							{
								rcXmlData = PrintCalculateIncrease(0.1F, 0.0F, -0.1F, 0.0F, rcXmlData);
								Draw_TextMultiLine(objInsp.szComment, rcXmlData, 0, iLines);								
							}
							else
							{								
								if(i == 3)
								{
									// This changes the stored outcome from "1" to "Pass". The
									// colour check above has already run, but any later reader of
									// this inspection will see "Pass", not "1".
									if(objInsp.szOutcome.equals("1"))
									{
										objInsp.szOutcome = "Pass";
									}
									Draw_TextRect(objInsp.szOutcome, rcXmlData, 1, iLines);								
								}
							}
							
							// The position advances once per row, after the last data column, so
							// Comment and Outcome of a row share one inspection.
							if(i == 3)
							{
								nInspSchedPos++;
							}
						}
					}
				}
				xPos += widthsPage4[i];
			}
			yPos += height11;
        }
		// The legend is drawn at a fixed 26.15 cm, so the total row heights above must stay below
		// that.
		DrawCert_18_0_DomElectricalInstallationCondition_Page4_Legend(0.05F, 26.15F, itemPrintPage);		
	}
	
}
