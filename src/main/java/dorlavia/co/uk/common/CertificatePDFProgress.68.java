package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;

///////////////////////////////////////////////////////////////////////////////////////////////
// public class CertificatePDFProgress extends AsyncTask<String, String, String>
///////////////////////////////////////////////////////////////////////////////////////////////

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	// constants
	public static int PRINT_MODE_ECONOMY = 2;

	// member variables
	Document m_Document;
	Rectangle m_rcMargins;
	boolean m_bPrintTriangleLeft;
	boolean m_bPrintStriped;
	boolean m_bPrintAutoNA;
	boolean m_bPrintNA;
	int m_nPrintMode;
	String m_szFontBack;
	String m_szFontInput;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrTextColour;
	float m_fFontSizeBack;
	float m_fFontSizeInput;

	ItemCertInfo m_XmlCert = null;

	public void DrawCert_LightingCompletionLarge_Page2(ItemPrintPage Data) {
		String RecomFontName = "";
		float RecomHeights[] = new float[5];

		// Auto N/A is switched off for the client and installation address tags, so an empty
		// address is left blank, then switched back on before the details tag.
		m_bPrintAutoNA = false;
		// Each address is built from non-empty fields joined by ", ", so missing parts leave no
		// stray separators; if every field is empty the tag gets an empty string.
		String Name = m_XmlCert.CertificateRead("ClientID2", "Name");
		String Address1 = m_XmlCert.CertificateRead("ClientID2", "Address1");
		if (!Address1.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += Address1;
		}
		String Address2 = m_XmlCert.CertificateRead("ClientID2", "Address2");
		if (!Address2.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += Address2;
		}
		String Address3 = m_XmlCert.CertificateRead("ClientID2", "Address3");
		if (!Address3.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += Address3;
		}
		String PostCode = m_XmlCert.CertificateRead("ClientID2", "PostCode");
		if (!PostCode.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += PostCode;
		}
		Draw_TextTag("%1%", Name);

		Name = m_XmlCert.CertificateRead("InstallationID2", "Name");
		Address1 = m_XmlCert.CertificateRead("InstallationID2", "Address1");
		if (!Address1.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += Address1;
		}
		Address2 = m_XmlCert.CertificateRead("InstallationID2", "Address2");
		if (!Address2.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += Address2;
		}
		Address3 = m_XmlCert.CertificateRead("InstallationID2", "Address3");
		if (!Address3.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += Address3;
		}
		PostCode = m_XmlCert.CertificateRead("InstallationID2", "PostCode");
		if (!PostCode.equals("")) {
			if (!Name.equals("")) {
				Name += ", ";
			}
			Name += PostCode;
		}
		Draw_TextTag("%2%", Name);
		m_bPrintAutoNA = true;
		Draw_TextTag("%3%", m_XmlCert.CertificateRead("Main", "Details3"));

		// draw installation type
		String tmpInstallType = m_XmlCert.CertificateRead("Main", "InstallType2");
		// The same install type value is passed to all three tick tags with a different index, so
		// that only the box matching the value is ticked.
		Draw_TickTag("%5%", tmpInstallType, 1);
		Draw_TickTag("%6%", tmpInstallType, 2);
		Draw_TickTag("%7%", tmpInstallType, 3);

		// draw cells 1st row
		m_bPrintAutoNA = false;
		// Column widths are in cm: 3 for the clause column, 1.9 for the conform column, and the
		// middle column is filled in below from the page width.
		RecomHeights[0] = 3f;
		RecomHeights[1] = 0f;
		RecomHeights[2] = 1.9f;
		float fTotal = 0;
		// Only the fixed columns are summed; index 1 is still zero at this point, so it adds
		// nothing.
		for (int fRow = 0; fRow < 3; fRow++) {
			fTotal += RecomHeights[fRow];
		}
		// middle column takes the remaining page width (28.346457 points per cm)
		RecomHeights[1] = ((m_Document.getPageSize().getWidth()
				- (m_rcMargins.getLeft() + m_rcMargins.getRight()) - fTotal * 28.346457f) / 28.346457f) - 0.12f;
		float fAlloc = RecomHeights[1];
		// Economy mode draws dashed black lines in place of the configured line colour.
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);

		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9f);
		float CurWidth = 0.05f;
		
		for (int fRow = 0; fRow < 3; fRow++) {
		    Rectangle rcText = PrintCalculateOffset(CurWidth , 5.1f, RecomHeights[fRow], 1.1f);
			if (fRow==0) {
			    // The clause header text is raised 0.075 cm to fit three lines, then the rectangle
			    // is shifted back so the lines below use the normal cell.
			    Rectangle rcText2 = PrintCalculateIncrease(0f , -0.075f, 0f, 0f, rcText);
				Draw_TextRect("BS 5266-1:2016\nclause\nreference",rcText2,Element.ALIGN_CENTER,1);
				rcText = PrintCalculateIncrease(0f , 0.075f, 0f, 0f, rcText2);
            }
			else if (fRow==1) {
				Draw_TextRect("Recommendations",rcText,Element.ALIGN_CENTER,1);
            }
			else if (fRow==2) {
				Draw_TextRect("System\nConforms",rcText,Element.ALIGN_CENTER,1);
            }
			// With the triangle-left style the clause header cell gets an inset top edge, a short
			// vertical and a diagonal across the top-left 0.4 cm corner in place of a square
			// corner.
			if(fRow==0 && m_bPrintTriangleLeft){
				    Rectangle rcUnderlineRect = PrintCalculateIncrease(0.4f, 0f, 0f, 0f, rcText);
 					Draw_Line(rcUnderlineRect.getLeft(), rcUnderlineRect.getTop(), 
 						rcUnderlineRect.getLeft()+rcUnderlineRect.getRight(), rcUnderlineRect.getTop());
   			        rcUnderlineRect = PrintCalculateIncrease(-0.4f, 0.4f, 0f, 0f, rcUnderlineRect);
 					Draw_Line(rcUnderlineRect.getLeft(), rcUnderlineRect.getTop(), 
 						rcUnderlineRect.getLeft(), rcUnderlineRect.getTop()-rcUnderlineRect.getBottom());
                
                Rectangle newRect = PrintCalculateOffset(CurWidth, 5.1f, 0.4f, 0.4f);
                Draw_Line(newRect.getLeft(), newRect.getTop() - newRect.getBottom(), newRect.getLeft() + newRect.getRight(),
                        newRect.getTop());
            } else {
                Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
                Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());

                if (fRow == 2) {
                    Draw_Line(rcText.getLeft() + rcText.getRight(), rcText.getTop(), rcText.getLeft() + rcText.getRight(),
                            rcText.getTop() - rcText.getBottom());
                }
            }
			CurWidth += RecomHeights[fRow];
		}

		// draw grid of checks down
		float CurHeight = 6.2f;
		for (int fCol = 0; fCol < 27; fCol++) {
			// Row heights are 0.38 cm by default, 0.68 cm for rows whose wording wraps to two
			// lines and 1.1 cm for the long D2 text.
			float fSize = 0.38f;
            if (fCol == 0 || fCol == 7 || fCol == 14 || fCol == 16 || fCol == 20 || fCol == 24 || fCol == 25) {
                fSize = 0.68f;
            }
			if (fCol == 1) {
				fSize = 1.1f;
            }
			// Every conform cell gets the first stripe colour as a base, and when striping is on,
			// odd rows are drawn over it with the second colour.
			if (fCol != 3 && fCol != 17) {
				Rectangle FillRect = PrintCalculateOffset(0.05f + RecomHeights[0] + RecomHeights[1], CurHeight, RecomHeights[2], fSize);
                // Line width and stroke colour are restored after each fill because the fill
                // shares the stroke state with the lines drawn next.
                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrStiped1Colour);
                Draw_SetFillColor(m_clrStiped1Colour);
                Draw_RectFill(FillRect);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
			if (m_bPrintStriped && (fCol % 2) != 0 && fCol != 3 && fCol != 17) {
				Rectangle FillRect = PrintCalculateOffset(0.05f + RecomHeights[0] + RecomHeights[1], CurHeight, RecomHeights[2], fSize);
                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(FillRect);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
			// The column offset is reset for each row, because it was left at the table's full
			// width after the header loop.
			CurWidth = 0.05f;
			for (int fRow = 0; fRow < 3; fRow++) {
				// Rows 3 and 17 are sub-headings (D4 and D6) with no conform cell, so they use the
				// bold font across the row and skip the shading, the right-hand column line and
				// the status text.
				if (fRow == 0 || fCol == 3 || fCol == 17) {
					Draw_SetFontAndSize(m_szFontInput + "-Bold", 9f);
                } else {
                    Draw_SetFontAndSize(m_szFontInput, m_fFontSizeBack);
                }
                Draw_SetTextColor(m_clrTextColour);
				Rectangle rcText = PrintCalculateOffset(CurWidth, CurHeight, RecomHeights[fRow], fSize);
				if (fRow == 2) {
					if (fCol != 3 && fCol != 17) {
						Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
					}
				}
				else {
					Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
				}
				if (fRow == 0) {
                    // Rows 4 to 15 are the lettered items under D4, so no top line is drawn in the
                    // clause column and they read as one merged clause cell under 5.2.8.1.
                    if (fCol != 4 && fCol != 5 && fCol != 6 && fCol != 7 && fCol != 8 && fCol != 9 && fCol != 10
                            && fCol != 11 && fCol != 12 && fCol != 13 && fCol != 14 && fCol != 15) {
                        Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
                    }
                }
				else {
					Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
				}
				if (fRow == 2) {
					Draw_Line(rcText.getLeft() + rcText.getRight(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop() - rcText.getBottom());
				}
				// Only the last row, 26, draws a bottom edge; every other row is closed by the top
				// line of the row below it.
				if (fCol == 26) {
					Draw_Line(rcText.getLeft(), rcText.getTop() - rcText.getBottom(), rcText.getLeft() + rcText.getRight(), rcText.getTop() - rcText.getBottom());
				}
				if (fRow == 0) {
				    Rectangle rcText2 = PrintCalculateIncrease(0.1f, 0f, 0f, 0f, rcText);
					if (fCol == 0) {
						Draw_TextRect("4.2" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 1) {
						Draw_TextRect("5.2.9" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 2) {
						Draw_TextRect("6.7" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 3) {
						Draw_TextRect("5.2.8.1" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 16) {
						Draw_TextRect("6.3" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 17) {
						Draw_TextRect("5.2.8" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 18) {
						Draw_TextRect("5.2.8.3" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 19) {
						Draw_TextRect("5.2.8.4" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 20) {
						Draw_TextRect("5.2.8.5" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 21) {
						Draw_TextRect("5.2.8.6" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 22) {
						Draw_TextRect("5.2.8.7" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 23) {
						Draw_TextRect("6.7.3" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 24) {
						Draw_TextRect("10.6; 10.7;\nClause 11" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 25) {
						Draw_TextRect("5.2.5; 5.2.6;\n5.2.7" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
					else if (fCol == 26) {
						Draw_TextRect("5.3.2" ,rcText2,Element.ALIGN_LEFT, Element.ALIGN_TOP);
                    }
                } else if (fRow == 1) {
                    Rectangle rcText2 = PrintCalculateIncrease(0.1f, -0.1f, -0.2f, 0.1f, rcText);
                    if (fCol == 0) {
                        Draw_TextRect(
                                "D1 Accurate plans available showing escape routes, fire alarm control panel, call points and fire extinguishers",
                                rcText2, Element.ALIGN_LEFT, 1);
                    } else if (fCol == 1) {
                        Draw_TextRect(
                                "D2 Escape route signs in accordance with "
                                        + "BS EN ISO 7010 and BS 5499-4 and other safety signs in "
                                        + "accordance with BS EN ISO 7010 and BS 5499-10, clearly "
                                        + "identifiable and adequately illuminated",
                                rcText2, Element.ALIGN_LEFT, 1);
                    } else if (fCol == 2) {
                        Draw_TextRect("D3 The luminaires conform to BS EN 60598-2-22", rcText2, Element.ALIGN_LEFT,
                                1);
                    } else if (fCol == 3) {
                        Draw_TextRect("D4 Luminaires located at following positions: (NOTE Near means within 2m horizontally)",
                                rcText2, Element.ALIGN_LEFT, 1);
                    } else if (fCol >= 4 && fCol <= 15) {
                        // The lettered sub-items are indented a further 0.3 cm under their D4
                        // heading, and the same is done under D6.
                        rcText2 = PrintCalculateIncrease(0.3f, 0f, 0f, 0f, rcText2);
                        if (fCol == 4) {
                            Draw_TextRect("a) At each exit door intended to be used in an emergency", rcText2,
                                    Element.ALIGN_LEFT, 1);
                        } else if (fCol == 5) {
                            Draw_TextRect("b) Near stairs so each tread receives direct light", rcText2, Element.ALIGN_LEFT,
                                    1);
                        } else if (fCol == 6) {
                            Draw_TextRect("c) Near any other change in level", rcText2, Element.ALIGN_LEFT,
                                    1);
                        } else if (fCol == 7) {
                            Draw_TextRect(
                                    "d) Externally illuminated escape route signs, escape route direction signs and other safety signs needing to be illuminated under emergency lighting conditions",
                                    rcText2, Element.ALIGN_LEFT, 1);
                        } else if (fCol == 8) {
                            Draw_TextRect("e) At each change of direction", rcText2, Element.ALIGN_LEFT, 1);
                        } else if (fCol == 9) {
                            Draw_TextRect("f) At intersections of corridors", rcText2, Element.ALIGN_LEFT,
                                    1);
                        } else if (fCol == 10) {
                            Draw_TextRect("g) Near to each final exit and outside the building to a place of safety", rcText2,
                                    Element.ALIGN_LEFT, 1);
                        } else if (fCol == 11) {
                            Draw_TextRect("h) Near each first aid post", rcText2, Element.ALIGN_LEFT, 1);
                        } else if (fCol == 12) {
                            Draw_TextRect("i) Near each piece of fire-fighting equipment and call point", rcText2,
                                    Element.ALIGN_LEFT, 1);
                        } else if (fCol == 13) {
                            Draw_TextRect("j) Near escape equipment provided for disabled people", rcText2, Element.ALIGN_LEFT,
                                    1);
                        } else if (fCol == 14) {
                            Draw_TextRect(
                                    "k) Near refuges and call points, including include two-way communication systems and disabled toilet alarm call position",
                                    rcText2, Element.ALIGN_LEFT, 1);
                        } else if (fCol == 15) {
                            Draw_TextRect("l) Near manual release controls provided to release electronically locked doors",
                                    rcText2, Element.ALIGN_LEFT, 1);
                        }
                    } else if (fCol == 16) {
                        Draw_TextRect(
                                "D5 Each room (open area) and escape route has visible light from at least two emergency luminaires",
                                rcText2, Element.ALIGN_LEFT, 1);
                    } else if (fCol == 17) {
                        Draw_TextRect("D6 Additional emergency lighting provided where needed to illuminate:", rcText2,
                                Element.ALIGN_LEFT, 1);
                    } else if (fCol == 18 || fCol == 19 || fCol == 20 || fCol == 21 || fCol == 22) {
                        rcText2 = PrintCalculateIncrease(0.3f, 0f, 0f, 0f, rcText2);
                        if (fCol == 18) {
                            Draw_TextRect("a) Evacuation lift cars", rcText2, Element.ALIGN_LEFT, 1);
                        } else if (fCol == 19) {
                            Draw_TextRect("b) Moving stairways and walkways", rcText2, Element.ALIGN_LEFT, 1);
                        } else if (fCol == 20) {
                            Draw_TextRect(
                                    "c) Toilet facilities larger than 8 m2 floor area or without borrowed light, and those for use by disabled people",
                                    rcText2, Element.ALIGN_LEFT, 1);
                        } else if (fCol == 21) {
                            Draw_TextRect("d) Motor generator, control, plant and switch rooms", rcText2, Element.ALIGN_LEFT,
                                    1);
                        } else if (fCol == 22) {
                            Draw_TextRect("e) Covered car parks", rcText2, Element.ALIGN_LEFT, 1);
                        }
                    } else if (fCol == 23) {
                        Draw_TextRect("D7 Design duration adequate for the application", rcText2, Element.ALIGN_LEFT,
                                1);
                    } else if (fCol == 24) {
                        Draw_TextRect(
                                "D8 Operation and maintenance instructions and a suitable log book produced for retention and use by the building occupier",
                                rcText2, Element.ALIGN_LEFT, 1);
                    } else if (fCol == 25) {
                        Draw_TextRect(
                                "D9 At least the minimum illuminance provided for escape routes, open areas and high risk task areas",
                                rcText2, Element.ALIGN_LEFT, 1);
                    } else if (fCol == 26) {
                        Draw_TextRect("D10 At least the minimum illuminance provided for emergency safety lighting", rcText2,
                                Element.ALIGN_LEFT, 1);
                    }
                } else if (fRow == 2) {
                    Rectangle rcText2 = PrintCalculateIncrease(0, -0.05f, 0f, 0f, rcText);
                    // The same DesignConform value is read again for every conform cell.
                    String checks = m_XmlCert.CertificateRead("Main", "DesignConform");

                    // add the check
                    if (fCol != 3 && fCol != 17) {
                        // DesignConform holds one status character per grid row, indexed by fCol,
                        // so it must be at least 27 characters long or charAt throws; '1' prints
                        // Yes, '2' No, '3' N/A, and any other character prints nothing unless both
                        // auto-N/A flags are set.
                        if (checks.charAt(fCol) == '1') {
                            Draw_TextRect("Yes", rcText2, Element.ALIGN_CENTER, 1);
                        } else if (checks.charAt(fCol) == '2') {
                            Draw_TextRect("No", rcText2, Element.ALIGN_CENTER, 1);
                        } else if (checks.charAt(fCol) == '3') {
                            Draw_TextRect("N/A", rcText2, Element.ALIGN_CENTER, 1);
                        } else if (m_bPrintAutoNA == true && m_bPrintNA == true) {
                            Draw_TextRect("N/A", rcText2, Element.ALIGN_CENTER, 1);
                        }
                    }
                }
				CurWidth += RecomHeights[fRow];
			}
			CurHeight += fSize;
		}

		// generate deviation grid
		RecomHeights[0] = 4.2f;
		RecomHeights[1] = 0f;
		fTotal = 0;
		for (int fRow = 0; fRow < 2; fRow++) {
			fTotal += RecomHeights[fRow];
		}
		// Same width rule as the first grid, but with a 0.1 cm allowance. Worked example: A4 with
		// 1 cm margins gives (595.3 - 56.7 - 119.1) / 28.346457 - 0.1, about 14.70 cm for the
		// description column.
		RecomHeights[1] = ((m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - fTotal * 28.346457f)
				/ 28.346457f) - 0.1f;
		// Here fAlloc is the full table width used by the header fill and the striped row fills
		// below; the value stored after the first grid is never read.
		fAlloc = fTotal + RecomHeights[1];
		if (m_nPrintMode == PRINT_MODE_ECONOMY) {
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		} else {
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		RecomFontName = m_szFontBack + "-Bold";
		Draw_SetFontAndSize(RecomFontName, 9f);
		CurWidth = 0.05f;

		for (int fRow = 0; fRow < 2; fRow++) {
			// The deviation table header sits 19.9 cm down and 0.6 cm tall, so its rows start at
			// 20.5 cm.
			Rectangle rcText = PrintCalculateOffset(CurWidth, 19.9f, RecomHeights[fRow], 0.6f);
			if (fRow == 0) {
				Draw_TextRect("Clause number", rcText, Element.ALIGN_CENTER, 1);
            } else {
                Draw_TextRect("Details of Deviation", rcText, Element.ALIGN_CENTER, 1);
            }
			if (fRow == 0 && m_bPrintTriangleLeft) {
				Rectangle rcUnderlineRect = PrintCalculateIncrease(0.4f, 0f, 0f, 0f, rcText);
				Draw_Line(rcUnderlineRect.getLeft(), rcUnderlineRect.getTop(), rcUnderlineRect.getLeft() + rcUnderlineRect.getRight(),
						rcUnderlineRect.getTop());
				rcUnderlineRect = PrintCalculateIncrease(-0.4f, 0.4f, 0f, 0f, rcUnderlineRect);
				Draw_Line(rcUnderlineRect.getLeft(), rcUnderlineRect.getTop(), rcUnderlineRect.getLeft(),
						rcUnderlineRect.getTop() - rcUnderlineRect.getBottom());
				Rectangle newRect = PrintCalculateOffset(CurWidth, 19.9f, 0.4f, 0.4f);
				Draw_Line(newRect.getLeft(), newRect.getTop() - newRect.getBottom(), newRect.getLeft() + newRect.getRight(),
						newRect.getTop());
			} else {
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
				if (fRow == 1) {
					Draw_Line(rcText.getLeft() + rcText.getRight(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop()
							- rcText.getBottom());
				}
			}
			CurWidth += RecomHeights[fRow];
		}
		// One base fill covers both 0.55 cm deviation rows (1.1 cm in total) before any stripe is
		// drawn.
		Rectangle FillRect = PrintCalculateOffset(0.05f, 20.5f, fAlloc, 1.1f);
        Draw_SetLineWidth(0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(FillRect);
        if (m_nPrintMode == PRINT_MODE_ECONOMY) {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.5f);
		// deviation rows
		CurWidth = 20.5f;
		for (int fRow = 0; fRow < 2; fRow++) {
			// Only the first two deviations for section "2" are printed, at positions "0" and "1";
			// any more are not shown on this page.
			Node CurNode = m_XmlCert.CertificateGetDeviationByPos("Main", "2", Integer.toString(fRow));
			if (m_bPrintStriped && (fRow % 2) != 0) {
				FillRect = PrintCalculateOffset(0.05f, CurWidth, fAlloc, 0.55f);
                Draw_SetLineWidth(0);
                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(FillRect);
                Draw_SetLineWidth(0.5f);
                Draw_SetStrokeColor(m_clrLineColour);
            }
			float XOffset = 0.05f;
			for (int fCol = 0; fCol < 2; fCol++) {
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
				Rectangle rcText = PrintCalculateOffset(XOffset, CurWidth, RecomHeights[fCol], 0.55f);
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
				if (fCol == 1) {
					Draw_Line(rcText.getLeft() + rcText.getRight(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop()
							- rcText.getBottom());
				}
				// Only the second deviation row draws a bottom edge, which closes the table.
				if (fRow == 1) {
					Draw_Line(rcText.getLeft(), rcText.getTop() - rcText.getBottom(), rcText.getLeft() + rcText.getRight(), rcText.getTop()
							- rcText.getBottom());
				}
				String szText = "";
				switch (fCol) {
				case 0:
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("RequirementNo", CurNode);
					break;
				case 1:
					szText = m_XmlCert.m_pXMLDoc.getNodeValue("Description", CurNode);
					break;
				}
				Rectangle rcText2 = PrintCalculateIncrease(0.1f, 0f, -0.1f, 0f, rcText);
				// The clause number is a single line, while the description may wrap across
				// several lines within the cell.
				if (fCol == 0) {
					Draw_TextRect(szText, rcText2, Element.ALIGN_LEFT, 1);
                }
				else {
					Draw_TextMultiLine(szText, rcText2, Element.ALIGN_LEFT, 1);
                }
				XOffset += RecomHeights[fCol];
			}
			CurWidth += 0.55f;
		}
		ItemEngineer Engineer = m_XmlCert.GetEngineer("NameID4");
		Draw_TextTag("%13%", Engineer.szName);
		Draw_TextTag("%14%", Engineer.szPosition);
		// An engineer named "N/A" gets N/A for both signature and date; an empty name leaves both
		// tags untouched.
		if (Engineer.szName.equals("N/A")) {
			Draw_TextTag("%15%", "N/A");
			Draw_TextTag("%16%", "N/A");
        } else if (!Engineer.szName.equals("")) {
            // The signature is looked up by the engineer's name plus ".signature".
            Draw_Signature("%15%", Engineer.szName + ".signature");
            String CurrentDate = m_XmlCert.CertificateRead("Main", "Date4");
            Draw_TextTag("%16%", Common.GetDateUK(CurrentDate));
        }
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Organisation2", "Name"));
		String Address = m_XmlCert.CertificateRead("Organisation2", "Address1");
		Address2 = m_XmlCert.CertificateRead("Organisation2", "Address2");
		// The organisation address is joined with line breaks rather than commas, and the postcode
		// goes to its own tag.
		if (!Address2.equals("")) {
			if (!Address.equals("")) {
				Address += "\n";
			}
			Address += Address2;
		}
		Address3 = m_XmlCert.CertificateRead("Organisation2", "Address3");
		if (!Address3.equals("")) {
			if (!Address.equals("")) {
				Address += "\n";
			}
			Address += Address3;
		}
		Draw_TextTag("%9%", Address);
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("Organisation2", "PostCode"));
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Organisation2", "RegistrationNo"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Organisation2", "Telephone"));
		// Auto N/A is left on when this page is done.
		m_bPrintAutoNA = true;
	}

}
