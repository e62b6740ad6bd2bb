package dorlavia.co.uk.common;

import android.os.AsyncTask;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{


	ItemCertInfo m_XmlCert = null;
	public static int	PRINT_MODE_ECONOMY    = 2;
	int			m_nPrintMode;
	boolean		m_bPrintNoPointsServed;
	boolean     m_bPrintDBInsRes4Columns;
	boolean		m_bPrintStriped;
	boolean		m_bPrintWarnings1;
	float		m_fFontSizeDB;
	String		m_szFontBack;
	String		m_szFontInput;
	CMYKColor	m_clrBackColour;
	CMYKColor	m_clrTextColour;
	CMYKColor	m_clrTextWarningColour;
	CMYKColor	m_clrLineColour;
	CMYKColor	m_clrStiped1Colour;
	CMYKColor	m_clrStiped2Colour;

	// printing functions START
	public void Draw_List_18_0_CircuitsAndTestResults(ItemPrintPage ipp)
	{
		float[] 	fa = new float[35];
		float		Table1Rect_left = ipp.dItem1Left;
		float		Table1Rect_top  = ipp.dItem1Top;
		float		Table1HeaderHeight = 0.8f;
		Rectangle	rc;

		// the second sub page uses the second item area
		if ( ipp.nSubPage != 0 )
		{
			Table1Rect_left = ipp.dItem2Left;
			Table1Rect_top  = ipp.dItem2Top;
		}

		//Num									
		fa[0] = 1.0f;								

		//Desc									
		fa[1] = 5.65f;								

		//Type									
		fa[2] = 0.7f;								

		//Method								
		fa[3] = 0.7f;								

		//Point									
		if ( m_bPrintNoPointsServed )
			fa[4] = 0.7f;
		else
		{
			fa[4] = 0.0f;
			// With the points column hidden its 0.7 width goes to the description, so the table
			// keeps the same overall width.
			fa[1] += 0.7f;
		}

		//Live cond								

		fa[5]= 0.7f;							
		//cpc									
		fa[6] = 0.7f;								
			
		//Max Dis								
		fa[7] = 0.6f;								
			fa[8] = 1.4f;							
			fa[9] = 0.6f;								
			fa[10] = 0.7f;							
			fa[11] = 0.6f;
			fa[12] = 0.6f;
			fa[13] = 0.9f;
			//R1                                        
			fa[14] = 0.85f;
			//Rn                                        
			fa[15] = 0.95f;
			//R2                                        
			fa[16] = 0.85f;
			//R1 & R2                                   
			fa[17] = 0.85f;
			//R2                                        
			fa[18] = 0.9f;			
			
			//Live/li								
			if( m_bPrintDBInsRes4Columns )
			{								
				fa[19] = 1.1f;	// Live - Live
				fa[20] = 1.1f;  // Live - Neutral
				fa[21] = 1.1f;	// Live - Earth
				fa[22] = 1.1f;	// Neutral - Earth
				// Four insulation columns widen the table by Live-Neutral and Neutral-Earth, so
				// the description column gives up that width to keep the total fixed: 5.65 - (1.1
				// + 1.1) = 3.45, or 4.35 - 2.2 = 2.15 when the points column is hidden.
				fa[1] -= ( fa[20] + fa[22]);
			} 
			else 
			{								
				fa[19] = 1.1f ;								
                // Zero-width columns are skipped when data rows are drawn and get no caption, so
                // only Live-Live and Live-Earth appear in two-column mode.
                fa[20] = 0.0f;
			    fa[21] = 1.1f;
			    fa[22] = 0.0f;
			}
			//T Vol									
			fa[23] = 0.8f;							
			//Polarity								
			fa[24] = 0.7f;
			//Zs
			fa[25] = 0.8f;
			//RCD
			fa[26] = 0.7f;
			fa[27] = 0.0f;
			fa[28] = 0.7f;
			//AFDD
			fa[29] = 0.7f;
			
		// calculate the width of the table
		float left_table_cols = 0f;
		// Only the first 30 entries are columns; the array holds 35, and indices 30 to 34 stay
		// zero and are never drawn.
		for ( int x=0; x<30; x++)									 
			left_table_cols += fa[x];									 
		
		// print the header for the list
		Draw_SetLineWidth(0.5f);
		if ( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			// dotted lines for economy mode
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0,     0,   0);
		}
		else
		{
			// solid lines for other modes
			
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetFontAndSize(m_szFontBack, 7.0f);

		// top of the first row below the header
		float left_table_height = Table1Rect_top + ipp.dHeaderHeight;

		// width and left edge of the current main heading group
		float	w = 0;
		float	x = 0;
		// width and left edge of the current sub heading group
		float	w2 = 0;
		float	x2 = 0;
		   
		for(int i = 0; i < 30; i++)
		{
			Rectangle rc1;

			// draw a line around the header
			rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, fa[i], ipp.dHeaderHeight);
			// Each header cell draws only its top and left edges; the next cell's left edge closes
			// it, so only the last column also draws its right edge.
			Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
			if ( i==29)
			{
				Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom() );
			}


			// Columns that share a heading accumulate width w from left edge x over the group, and
			// the heading is drawn once at the last column of the group, when the full width is
			// known.
			switch( i )		
			{								
				case 5: 
				case 6: 									
					if(i==5)
					{										
						w = fa[i]; 							
						x = Table1Rect_left;							
					}										
					else w += fa[i];			
					
					if(i==6)
					{
						// The heading is moved up 0.05 to fit three lines, then the rectangle is
						// moved back so the divider below uses the unshifted position.
						rc1 = PrintCalculateIncrease(0, -0.05f, 0, 0, PrintCalculateOffset(x, Table1Rect_top, w, Table1HeaderHeight));
						Draw_TextRect("Circuit\nconductors:\ncsa", rc1, 1, 1) ;
						rc = PrintCalculateIncrease(0, 0.05f, 0, 0, rc1);
					}
					
					// add line below sub headers
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom() );  
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top + Table1HeaderHeight, fa[i], 2.0f);
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
					break;						

				case 8:								 
				case 9:
				case 10:
				case 11:
					if(i==8)
					{										
						w = fa[i]; 							
						x = Table1Rect_left;							
					}										
					else w += fa[i];	

					if(i==11)							 
					{									 
						rc = PrintCalculateOffset(x, Table1Rect_top, w, Table1HeaderHeight);	 
						Draw_TextRect("Overcurrent protective\ndevices", rc, 1, 1) ;	 
					}	
 										 
					// draw lines to next level
					if(i==8)
					{							 
						// rc still holds the whole-column header cell from the top of the loop, so
						// this draws the left edge of the group's top band.
						Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom() );
					}							 
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top + Table1HeaderHeight, fa[i], 2.0f);
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
					break;								 

				case 12:
					rc1 = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, fa[i], Table1HeaderHeight);
					Draw_TextRect("RCD", rc1, 1, 1) ;
					Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop()-rc1.getBottom() );
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top + Table1HeaderHeight, fa[i], 2.0f);
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
					break;

				case 14:								 
				case 15:								 
				case 16:								 
				case 17:								 
				case 18:
				{
					if(i==14)
					{										
						w = fa[i]; 							
						x = Table1Rect_left;						
					}										
					else w += fa[i];
					
					if(i==18) 
					{ 
						rc = PrintCalculateOffset(x, Table1Rect_top, w, Table1HeaderHeight);
						Draw_TextRect("Circuit impedances (Ohms)", rc, 1, 1) ;
					}
					 // add 2 line below sub headings
					if(i==14)
					{
						Draw_Line(rc.getLeft(),rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());  
					}
					// The impedance group has three header levels: the group heading, a sub
					// heading splitting ring columns 14 to 16 from all-circuit columns 17 and 18,
					// and the column captions 1.2 lower.
					float fSubTop = Table1Rect_top + Table1HeaderHeight;
					rc1 = PrintCalculateOffset(Table1Rect_left, fSubTop, fa[i], Table1HeaderHeight);
					
					// check if we are in the ring circuit sub heading or the all circuits sub heading
					if ( i == 14 || i == 15 || i == 16 )
					{	
						if(i==14)
						{
							w2 = fa[i]; 							
							x2 = Table1Rect_left;				
						}										
						else w2 += fa[i];							
						if(i==16)
						{
							rc1 = PrintCalculateOffset(x2, fSubTop, w2, Table1HeaderHeight);
							Draw_TextRect("Ring final circuits only\n(measured end to end)", rc1, 1, 1) ;	 
						}
					}
					else
					{
						// Column 17 starts the second sub heading, so w2 restarts there instead of
						// carrying on from the ring columns.
						if(i==17)
						{
							w2 = fa[i];
							x2 = Table1Rect_left;
						}
						else w2 += fa[i];
						if(i==18)
						{
							Rectangle rc2 = PrintCalculateIncrease(0, -0.05f, 0, 0, PrintCalculateOffset(x2, fSubTop, w2, Table1HeaderHeight));
							Draw_TextRect("All circuits\n(one column to be completed)", rc2, 1, 1) ;
							rc1 = PrintCalculateIncrease(0, 0.05f, 0, 0, rc2);
						}
					}

					// draw lines at 3rd level
					Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop()); 
					// Only column 17 needs a left edge at this level, since it divides the two sub
					// headings; the group's outer left edge is drawn at column 14.
					if(i==17) 
					{
						Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop()-rc1.getBottom());
					}
					
					// one level lower
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top + Table1HeaderHeight * 2, fa[i], 1.2f);	 
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
					break;
				}

				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					if(i==19)									
					{										
						w = fa[i]; 							
						x = Table1Rect_left;							
					}										
					else w += fa[i];							
					if(i==23)									 
					{																			 		    
						rc = PrintCalculateOffset(x, Table1Rect_top, w, Table1HeaderHeight);				 		    
						Draw_TextRect("Insulation\nresistance", rc, 1, 1) ;						 
					} 																		 		    
					if(i==19)									 
					{									 		    
						// Columns 20 and 22 may be zero width; they still run through this case
						// but draw degenerate lines, and their captions are skipped below.
						Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom() );
					} 																		 		    
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top + Table1HeaderHeight, fa[i], 2.0f);	 
					// draw lines at 3rd level 										 		    
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
					break;

				// Columns 25 and 24 fall to the default case and get single full-height cells.
				case 26:
				// Column 27 always has zero width, so it adds nothing to the RCD group width.
				case 27:
				case 28:
					if(i==26)									
					{										
						w = fa[i]; 							
						x = Table1Rect_left;							
					}										
					else w += fa[i];

					if(i==28)									 
					{																			 		    
						rc = PrintCalculateOffset(x, Table1Rect_top, w, Table1HeaderHeight);				 		    
						Draw_TextRect("RCD", rc, 1, 1) ;						  	  
					} 																		 		    
					if(i==26)									 
					{									 		    
						Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom() );
					} 																		 		    
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top + Table1HeaderHeight, fa[i], 2.0f);	 
					// draw lines at 3rd level 										 		    
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
					break;

				case 29:
					rc1 = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, fa[i], Table1HeaderHeight);				 		        
					Draw_TextRect("AFDD", rc1, 1, 1) ; 
					Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop()-rc1.getBottom() );
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top + Table1HeaderHeight, fa[i], 2.0f);	 
					// draw lines at 3rd level 										 		    
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom());
					break;

				// Columns with no group heading, including 0 to 4, 7, 13, 24 and 25, get one
				// full-height left edge.
				default:
					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop()-rc.getBottom() );
					break;
			}

			// column captions
			if ( i == 0 )
			{
				// Vertical captions are inset 0.05 from the bottom of the cell.
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.05f, rc);
				// Only certificates outside this list add the phase to the circuit number caption.
				if ( ipp.dwCertificateId != Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
						&& ipp.dwCertificateId != Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
						&& ipp.dwCertificateId != Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
						&& ipp.dwCertificateId != Common.CONTINUATION_DB_DOMESTIC )
					Draw_TextVert("Circuit number\nand phase", rc1, 8.0f);
				else
					Draw_TextVert("Circuit number", rc1, 8.0f);
			}
			else if ( i == 1 )
			{
				Draw_TextRect("Circuit designation", rc, 1, 1);
			}
			else if ( i == 2 || i == 3 || i == 4 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.05f, rc);
				if ( i == 2 )
					Draw_TextVert("Type of wiring", rc1, 7.0f);
				else if ( i == 3 )
					Draw_TextVert("Reference Method", rc1, 7.0f);
				else if ( i == 4 && m_bPrintNoPointsServed )
					Draw_TextVert("Number of\npoints served", rc1, 7.0f);
			}
			else if ( i == 5 || i == 6 )
			{
				if ( i == 5 )
					Draw_TextRect("Live", rc, 1, 1);
				else
					Draw_TextRect("cpc", rc, 1, 1);
				Draw_TextSymbol("mm2", PrintCalculateIncrease(0, 0, 0, -0.05f, rc), 1, 6);
			}
			else if ( i == 7 )
			{
				// Vertical captions leave 0.3 at the bottom for the unit symbol; adding 0.3 back
				// and taking 0.05 puts the unit in that strip.
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Max disconnect time\npermitted by BS7671", rc1, 7.0f);
				Draw_TextSymbol("s", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 8 )
			{
				Draw_TextRect("BS(EN)", rc, 1, 1);
			}
			else if ( i == 9 )
			{
				Draw_TextVert("Type No", PrintCalculateIncrease(0, 0, 0, -0.3f, rc), 7.0f);
			}
			else if ( i == 10 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Rating", rc1, 7.0f);
				Draw_TextSymbol("A", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 11 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Capacity", rc1, 7.0f);
				Draw_TextSymbol("kA", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 12 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Operating\ncurrent, ln", rc1, 7.0f);
				Draw_TextSymbol("mA", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 13 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Maximum Zs\npermitted by BS7671", rc1, 7.0f);
				Draw_TextSymbol("OHM", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 14 )
			{
				Draw_TextSymbol("r1", rc, 1, 1);
				Draw_TextSymbol("(Line)", PrintCalculateIncrease(0, 0, 0, -0.05f, rc), 1, 6);
			}
			else if ( i == 15 )
			{
				Draw_TextSymbol("rn", rc, 1, 1);
				Draw_TextSymbol("(Neutral)", PrintCalculateIncrease(0, 0, 0, -0.05f, rc), 1, 6);
			}
			else if ( i == 16 )
			{
				Draw_TextSymbol("r2", rc, 1, 1);
				Draw_TextSymbol("(cpc)", PrintCalculateIncrease(0, 0, 0, -0.05f, rc), 1, 6);
			}
			else if ( i == 17 )
			{
				Draw_TextSymbol("R1+R2", rc, 1, 1);
			}
			else if ( i == 18 )
			{
				Draw_TextSymbol("R2", rc, 1, 1);
			}
			else if ( i == 19 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Live - Live", rc1, 7.0f);
				Draw_TextSymbol("MO", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 20 )
			{
				// Zero-width columns get no caption, which matches skipping them in the data rows.
				if ( fa[i] != 0f )
				{
					rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
					Draw_TextVert("Live - Neutral", rc1, 7.0f);
					Draw_TextSymbol("MO", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
				}
			}
			else if ( i == 21 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Live - Earth", rc1, 7.0f);
				Draw_TextSymbol("MO", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 22 )
			{
				if ( fa[i] != 0f )
				{
					rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
					Draw_TextVert("Neutral - Earth", rc1, 7.0f);
					Draw_TextSymbol("MO", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
				}
			}
			else if ( i == 23 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Test voltage", rc1, 7.0f);
				Draw_TextSymbol("V", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 24 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Polarity", rc1, 7.0f);
				Draw_TextSymbol("tick", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 25 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Maximum measured\nearth fault loop\nimpedance Zs", rc1, 7.0f);
				Draw_TextSymbol("OHM", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 26 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Disconnection\ntime", rc1, 7.0f);
				Draw_TextSymbol("ms", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}
			else if ( i == 28 || i == 29 )
			{
				rc1 = PrintCalculateIncrease(0, 0, 0, -0.3f, rc);
				Draw_TextVert("Test button\nOperation", rc1, 7.0f);
				Draw_TextSymbol("tick", PrintCalculateIncrease(0, 0, 0, -0.05f, PrintCalculateIncrease(0, 0, 0, 0.3f, rc1)), 1, 6);
			}

			// Columns are laid left to right, so the next cell starts at the sum of the widths so
			// far.
			Table1Rect_left += fa[i];
		}
		
		// show stripes if required
		Table1Rect_left = ipp.dItem1Left;
		// left_table_height was saved before the header loop, since Table1Rect_top is not changed
		// by it.
		Table1Rect_top = left_table_height; // is at base of header
		if( ipp.nSubPage== 0 )
		{
			// The whole list body is filled with the first stripe colour first, so odd rows only
			// need the second colour laid over it.
			rc = PrintCalculateOffset( Table1Rect_left, Table1Rect_top, left_table_cols, ipp.dItem1Height - ipp.dHeaderHeight);
		} else {
			rc = PrintCalculateOffset( Table1Rect_left, Table1Rect_top, left_table_cols, ipp.dItem2Height - ipp.dHeaderHeight);		
		}
		Draw_SetLineWidth(0f);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rc);

		// draw list of circuits
		boolean bCircuitComment;
		if ( m_nPrintMode == PRINT_MODE_ECONOMY )
		{
			// dotted lines for economy mode
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0,     0,   0);
		}
		else
		{
			// solid lines for other modes
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		// The background fill set the width to 0, so lines need 0.5 restored before rows are
		// drawn.
		Draw_SetLineWidth(0.5f);	// only lines we want to draw

		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeDB);
		Draw_SetTextColor(m_clrTextColour);
		XMLNodeList xCircuits = m_XmlCert.CertificateGetCircuits(ipp.szSection);
		Node xCircuit;
		for( int i = 0; i < ipp.szItems.size(); i++ )
		{
			ItemPrintList ipl = ipp.szItems.get(i);
			// nItemIndex indexes the full circuit list of the section, so a page can show any
			// subset of circuits in any order.
			xCircuit = xCircuits.item(ipl.nItemIndex);
			String szTemp = m_XmlCert.getNodeValue("CircuitNumber",  xCircuit);
			// A "comment" row prints its description across the full table width and skips the
			// other columns.
			bCircuitComment = szTemp.equals("comment");
			
			// A "separator" row is drawn as a blank band in the background colour, with no text.
			boolean bIsSeparator = szTemp.equals("separator");
 
			// add strip to every 2nd line if required
			Rectangle rc1;
			
			// Odd-indexed rows on this page get the second stripe colour, so the striping restarts
			// on each page.
			if ( m_bPrintStriped==true && i % 2 != 0 )
			{
				rc1 = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, left_table_cols, ipl.dItemHeight);
				Draw_SetLineWidth(0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rc1);
				Draw_SetLineWidth(0.5f);
				// Restoring the stroke colour to the line colour here also replaces the black used
				// in economy mode for the rest of this row.
				Draw_SetStrokeColor(m_clrLineColour);
			} 
			
			boolean bRCDTripWarning = Draw_CircuitGetWarning( xCircuit ); 
			for ( int j=0; j<30; j++)
			{
				// Zero-width columns are skipped entirely, and the left position does not move for
				// them.
				if ( fa[j] != 0f )
				{
					Draw_SetFontAndSize(m_szFontInput, m_fFontSizeDB);
					// A warning turns every cell of the row to the warning colour, not only the
					// RCD cells.
					if ( m_bPrintWarnings1 && bRCDTripWarning==true )
						Draw_SetTextColor(m_clrTextWarningColour);
					else
						Draw_SetTextColor(m_clrTextColour);
					
					rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, fa[j], ipl.dItemHeight);				
					
					if ( bCircuitComment==true || bIsSeparator==true )
					{
						// Comment and separator rows use one cell spanning the table, drawn on the
						// first visible column only, because the loop breaks after it.
						rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, left_table_cols, ipl.dItemHeight);
						if(bIsSeparator==true)
						{
							Draw_SetLineWidth(0f);
							Draw_SetStrokeColor(m_clrBackColour);
							Draw_SetFillColor(m_clrBackColour);
							Draw_RectFill(rc);
							Draw_SetLineWidth(0.5f);
							Draw_SetStrokeColor(m_clrLineColour);
						}
						if ( j == 0 )
							Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom() );
							
					} 
					else
					{
						Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft(), rc.getTop() - rc.getBottom());
					}

					Draw_Line(rc.getLeft(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop());

					if ( ( j == 29 ) || bCircuitComment==true  || bIsSeparator==true)
					{
						Draw_Line(rc.getLeft() + rc.getRight(), rc.getTop(), rc.getLeft() + rc.getRight(), rc.getTop() - rc.getBottom());
					}
					
					// This draws a bottom border only under the row at index 20 on the page.
					if(i==20)
						Draw_Line(rc.getLeft(), rc.getTop()-rc.getBottom(), rc.getLeft() + rc.getRight(), rc.getTop()-rc.getBottom());

					// Cell text is drawn 0.1 lower than the cell top.
					Rectangle rc2 = PrintCalculateIncrease(0, 0.1f, 0, 0,rc);
					
					// For comment rows the description overrides every column, and this is checked
					// before the column number.
					if ( bCircuitComment==true )
					{
						szTemp = m_XmlCert.getNodeValue("CircuitDescription",  xCircuit);
					} else if (j == 0)
					{
						szTemp = m_XmlCert.getNodeValue("CircuitNumber",  xCircuit);
					} else if (j == 1 )
					{
						szTemp = m_XmlCert.getNodeValue("CircuitDescription",  xCircuit);			
					} else if (j == 2 )
					{
						szTemp = m_XmlCert.getNodeValue("TypeWiring",  xCircuit);			
					} else if (j == 3 )
					{
						szTemp = m_XmlCert.getNodeValue("ReferenceMethod",  xCircuit);

						// make sure we only show the method in schedule
						int nIndex = szTemp.indexOf("|");
						if ( nIndex != -1 )
							szTemp = szTemp.substring(0, nIndex );
						
					} else if (j == 4 )
					{
						szTemp = m_XmlCert.getNodeValue("PointsServed",  xCircuit);

					} else if (j == 5 )
						szTemp = m_XmlCert.getNodeValue("CircuitLive",  xCircuit);
					else if (j == 6 )
						szTemp = m_XmlCert.getNodeValue("CircuitCpc",  xCircuit);		
					else if (j == 7 )
						szTemp = m_XmlCert.getNodeValue("MaxDisconnectionTime",  xCircuit);	
					else if (j == 8 )
						szTemp = m_XmlCert.getNodeValue("BSEN",  xCircuit);
					else if (j == 9 )
						szTemp = m_XmlCert.getNodeValue("Type",  xCircuit);				
					else if (j == 10 )
						szTemp = m_XmlCert.getNodeValue("Rating",  xCircuit);
					else if (j == 11 )
						szTemp = m_XmlCert.getNodeValue("Capacity",  xCircuit);	
					else if (j == 12 )
						szTemp = m_XmlCert.getNodeValue("OperatingCurrent",  xCircuit);	
					else if (j == 13 )
						szTemp = m_XmlCert.getNodeValue("MaximumZs",  xCircuit);					
					else if (j == 14 )
						szTemp = m_XmlCert.getNodeValue("Phase",  xCircuit);
					else if (j == 15 )
						szTemp = m_XmlCert.getNodeValue("Neutral",  xCircuit);		
					else if (j == 16 )
						szTemp = m_XmlCert.getNodeValue("Cpc",  xCircuit);						
					else if (j == 17 )
					{
						// The element name "R1R1" is used as it stands for the R1+R2 column.
						szTemp = m_XmlCert.getNodeValue("R1R1",  xCircuit);
					}					
					else if (j == 18 )
						szTemp = m_XmlCert.getNodeValue("R2",  xCircuit);	
					else if (j == 19 )
						szTemp = m_XmlCert.getNodeValue("PhasePhase",  xCircuit);	
					else if (j == 20 )
						szTemp = m_XmlCert.getNodeValue("PhaseNeutral",  xCircuit);	
					else if (j == 21 )
						szTemp = m_XmlCert.getNodeValue("PhaseEarth",  xCircuit);	
					else if (j == 22 )
						szTemp = m_XmlCert.getNodeValue("NeutralEarth",  xCircuit);					
					else if (j == 23 )
					{
						szTemp = m_XmlCert.getNodeValue("IRTestVoltage",  xCircuit);
					}					
					else if (j == 24 )
					{
						szTemp = m_XmlCert.getNodeValue("Polarity",  xCircuit);						
					}				
					else if (j == 25 )
					{ 
						szTemp = m_XmlCert.getNodeValue("EarthFault",  xCircuit);	
					}			
					else if (j == 26 )
					{
						szTemp = m_XmlCert.getNodeValue("RCDTimes1",  xCircuit);
					}
					else if (j == 27 )
					{
						szTemp = m_XmlCert.getNodeValue("RCDTimes2",  xCircuit);
					}
					else if (j == 28 )
					{
						szTemp = m_XmlCert.getNodeValue("RCDTestButton",  xCircuit);
					}
					else
					{
						szTemp = m_XmlCert.getNodeValue("AFDDTestButton",  xCircuit);
					}
					
					if ( j == 1 || bCircuitComment==true)
					{
						// Description text is left aligned with a 0.1 inset on each side: move
						// right 0.1 and narrow by 0.2.
						rc2 = PrintCalculateIncrease(0.1f, 0f, -0.2f, 0f, rc2);
						Draw_TextRect(szTemp, rc2, 0, 4);
					} else if ( j == 24 || j == 28 || j == 29) {
						// Only the values "1" and "4" in the polarity and test button columns are
						// drawn as symbols; any other value prints as plain text.
						if ( szTemp.equals("1") || szTemp.equals("4")) 
						{
							Draw_TickRect(szTemp, 0, rc2, 1, 4);
						} else {
							Draw_TextRect(szTemp, rc2, 1, 4);
						}
					} 
					else
					{
						if( bIsSeparator==false)
						{
						    Draw_TextRect(szTemp, rc2, 1, 4);
						}
					}

					// Comment and separator rows stop after their single full-width cell.
					if ( bCircuitComment || bIsSeparator==true)
						break;

					Table1Rect_left += fa[j];
				}
			}

			// set rectangle back to left hand edge and to top of next item to be printed
			Table1Rect_left = ipp.dItem1Left;
			Table1Rect_top += ipl.dItemHeight;
		}

		// pad the rest of the list area below the last item
		if( ipp.nSubPage== 0 )
		{
			// The padding fills from below the last row to the bottom of the item area: height +
			// top - current top.
			rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, left_table_cols, ipp.dItem1Height+ipp.dItem1Top-Table1Rect_top);
		} else {
			rc = PrintCalculateOffset(Table1Rect_left, Table1Rect_top, left_table_cols, ipp.dItem2Height+ipp.dItem2Top-Table1Rect_top);		
		}
		
		// The padding is handed the same 30 column widths, so any drawn columns line up with the
		// rows above.
		Draw_ListPadding(ipp.dItem1Left, Table1Rect_top, 30, fa, rc, ipp);
	}
	// printing functions END
}
