package dorlavia.co.uk.common;
import android.os.AsyncTask;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Draws text and unit symbols into the PDF page. Each Rectangle is used as left, top, width and
 * height: right holds the width and bottom holds the height, so the right edge is always computed
 * as getRight() + getLeft().
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
   PdfWriter m_PDFWriter;
   boolean m_bPrintAutoNA;
   boolean m_bPrintNA;
   CMYKColor m_clrText;
   float m_fFontSize;
   float m_fFontSizeBack;
   String m_szFont;
   String m_szFontBack;

   public void Draw_TextSymbol(String s, Rectangle rect, int hAlign, int vAlign) {
      // Work on a copy, because the code below moves its top and right and the caller's rectangle
      // must stay unchanged.
      Rectangle box = new Rectangle(rect);
      PdfContentByte cb = this.m_PDFWriter.getDirectContent();
      // Pairs with restoreState at the end, so the colour and font changes here do not carry over
      // to later drawing.
      cb.saveState();
      BaseFont bf = null;

      try {
         if(s.equals("tick")) {
            bf = BaseFont.createFont("ZapfDingbats", "Cp1252", false);
         } else if(!s.equals("OHM") && !s.equals("MO")) {
            bf = BaseFont.createFont(this.m_szFont, "Cp1252", false);
         } else if(s.equals("MO") && hAlign == 1) {
            bf = BaseFont.createFont(this.m_szFont, "Cp1252", false);
         } else {
            bf = BaseFont.createFont("Symbol", "Cp1252", false);
         }
      } catch (Exception e) {
         ;
      }

      cb.beginText();
      cb.setColorFill(this.m_clrText);
      cb.setColorStroke(this.m_clrText);
      cb.setFontAndSize(bf, this.m_fFontSize);
      Rectangle textSize = this.Draw_GetTextRect(s);
      // The bottom field of the measured rectangle holds the text height, not a coordinate.
      float textHeight = textSize.getBottom();
      if(vAlign != 4) {
         if(vAlign == 1) {
            Rectangle target = box;
            // Centres the text vertically in the box. For example, with top 100, box height 20 and
            // text height 10, the top becomes 100 - (10 - 5) = 95.
            target.setTop(box.getTop() - (box.getBottom() / 2.0F - textHeight / 2.0F));
         } else if(vAlign == 6) {
            // vAlign 6 moves the top by the box height less the text height.
            box.setTop(box.getTop() - box.getBottom() + textSize.getBottom());
         }
      }

      // Lowers the top by one text height to set the baseline for showTextAligned.
      box.setTop(box.getTop() - textHeight);
      if(s.equals("tick")) {
         // '4' is the check mark in ZapfDingbats
         if(hAlign == 2) {
            // For hAlign 2 the anchor is the right edge, left + width.
            cb.showTextAligned(hAlign, String.valueOf('4'), box.getRight() + box.getLeft(), box.getTop(), 0.0F);
         } else if(hAlign == 1) {
            // For hAlign 1 the anchor is the centre, left + width / 2.
            cb.showTextAligned(hAlign, String.valueOf('4'), box.getLeft() + box.getRight() / 2.0F, box.getTop(), 0.0F);
         } else {
            cb.showTextAligned(hAlign, String.valueOf('4'), box.getLeft(), box.getTop(), 0.0F);
         }
      } else if(s.equals("oC")) {
         if(hAlign == 2) {
            // "C" is drawn first at the right edge, and the "o" is then placed to its left.
            cb.showTextAligned(2, "C", box.getRight() + box.getLeft(), box.getTop(), 0.0F);
            Rectangle degreeRect = this.Draw_GetTextRect("o");
            // Moves the right edge left by the width of "o" plus a 1 unit gap, so the raised "o"
            // acts as a degree sign next to the "C".
            box.setRight(box.getRight() - degreeRect.getRight() - 1.0F);
            // The "o" is raised by a third of the text height.
            cb.showTextAligned(2, "o", box.getRight() + box.getLeft(), box.getTop() + textHeight / 3.0F, 0.0F);
         }
      } else if(s.equals("mm2")) {
         if(hAlign == 2) {
            // For right alignment the layout is built from the right. The superscript "2" goes at
            // the edge first, and "mm" ends where the "2" starts.
            cb.showTextAligned(2, "2", box.getRight() + box.getLeft(), box.getTop() + textHeight / 3.0F, 0.0F);
            Rectangle powerRect = this.Draw_GetTextRect("2");
            box.setRight(box.getRight() - powerRect.getRight());
            cb.showTextAligned(2, "mm", box.getRight() + box.getLeft(), box.getTop(), 0.0F);
         } else if(hAlign == 1) {
            // Centres the whole string by hand and draws each piece left-aligned. For example, a
            // box width of 40 and a text width of 20 give an offset of 10.
            float offset = box.getRight() / 2.0F - textSize.getRight() / 2.0F;
            cb.showTextAligned(0, "mm", box.getLeft() + offset, box.getTop(), 0.0F);
            Rectangle mmRect = this.Draw_GetTextRect("mm");
            cb.showTextAligned(0, "2", box.getLeft() + mmRect.getRight() + offset, box.getTop() + textHeight / 3.0F, 0.0F);
         }
      } else if(s.equals("OHM")) {
         // 'W' is the omega sign in the Symbol font
         if(hAlign == 2) {
            cb.showTextAligned(hAlign, String.valueOf('W'), box.getRight() + box.getLeft(), box.getTop(), 0.0F);
         } else if(hAlign == 1) {
            cb.showTextAligned(hAlign, String.valueOf('W'), box.getLeft() + box.getRight() / 2.0F, box.getTop(), 0.0F);
         } else {
            cb.showTextAligned(hAlign, String.valueOf('W'), box.getLeft(), box.getTop(), 0.0F);
         }
      } else if(s.equals("MO")) {
         if(hAlign == 2) {
            // Draws right to left: the omega in Symbol first, then "M" to its left.
            cb.showTextAligned(hAlign, String.valueOf('W'), box.getRight() + box.getLeft(), box.getTop(), 0.0F);
            Rectangle omegaRect = this.Draw_GetTextRect("O");
            box.setRight(box.getRight() - omegaRect.getRight());

            try {
               // Switches back to the text font for "M", because line 37 selected Symbol for the
               // right-aligned "MO".
               cb.setFontAndSize(BaseFont.createFont(this.m_szFont, "Cp1252", false), this.m_fFontSize);
            } catch (Exception e) {
               ;
            }

            cb.showTextAligned(hAlign, "M", box.getRight() + box.getLeft(), box.getTop(), 0.0F);
         } else if(hAlign == 1) {
            float offset = box.getRight() / 2.0F - textSize.getRight() / 2.0F;
            cb.showTextAligned(0, "M", box.getLeft() + offset, box.getTop(), 0.0F);
            Rectangle megaRect = this.Draw_GetTextRect("M");

            try {
               // Centred "MO" starts in the text font (line 35), so the font switches to Symbol
               // only for the omega.
               cb.setFontAndSize(BaseFont.createFont("Symbol", "Cp1252", false), this.m_fFontSize);
            } catch (Exception e) {
               ;
            }

            cb.showTextAligned(0, String.valueOf('W'), box.getLeft() + megaRect.getRight() + offset, box.getTop(), 0.0F);
         }
      } else if(!s.equals("r1") && !s.equals("rn") && !s.equals("r2") && !s.equals("R2")) {
         if(!s.equals("R1+R2") && !s.equals("R1+R2:")) {
            if(s.equals("or R2:")) {
               Rectangle area = this.PrintCalculateIncrease(0.0F, 0.05F, 0.0F, 0.0F, box);
               if(hAlign != 2 && hAlign != 1) {
                  cb.showTextAligned(0, "or R", area.getLeft(), area.getTop(), 0.0F);
                  Rectangle prefixRect = this.Draw_GetTextRect("or R");
                  cb.showTextAligned(0, "2", area.getLeft() + prefixRect.getRight(), area.getTop() - textHeight / 3.0F, 0.0F);
                  Rectangle labelRect = this.Draw_GetTextRect("or R2");
                  cb.showTextAligned(0, ":", area.getLeft() + labelRect.getRight(), area.getTop(), 0.0F);
               }
            } else if(!s.equals("Rated residual\noperating current (ln):") && !s.equals("Measured operating\ntime (at ln):")) {
               // Single-line labels ending in "ln:" or "(ln):" are drawn in three pieces so that a
               // Symbol glyph can sit between the prefix and the rest.
               if(!s.equals("Disconnection time at ln:") && !s.equals("Disconnection time at 5ln:") && !s.equals("Rated residual operating current (ln):") && !s.equals("Measured operating time (at ln):") && !s.equals("Rating (ln):")) {
                  if(!s.equals("Disconnection\ntime at ln:") && !s.equals("Disconnection\ntime at 5ln:")) {
                     if(s.equals("Maximum Zs permitted by BS 7671:")) {
                        Rectangle area = this.PrintCalculateIncrease(0.0F, 0.05F, 0.0F, 0.0F, box);
                        if(hAlign != 2 && hAlign != 1) {
                           cb.showTextAligned(0, "Maximum Z", area.getLeft(), area.getTop(), 0.0F);
                           Rectangle prefixRect = this.Draw_GetTextRect("Maximum Z");
                           cb.showTextAligned(0, "s", area.getLeft() + prefixRect.getRight(), area.getTop() - textHeight / 4.0F, 0.0F);
                           Rectangle labelRect = this.Draw_GetTextRect("Maximum Zs ");
                           cb.showTextAligned(0, " permitted by BS 7671:", area.getLeft() + labelRect.getRight(), area.getTop(), 0.0F);
                        }
                     } else if(s.equals("Maximum measured earth fault\nloop impedance Zs:")) {
                        Rectangle area = this.PrintCalculateIncrease(0.0F, -0.3F, 0.0F, 0.0F, box);
                        if(hAlign != 2 && hAlign != 1) {
                           cb.showTextAligned(0, "Maximum measured earth fault", area.getLeft(), area.getTop(), 0.0F);
                           Rectangle firstLineRect = this.Draw_GetTextRect("Maximum measured earth fault");
                           // The second line is offset from the first by the first line's height
                           // less 1.
                           cb.showTextAligned(0, "loop impedance Z", area.getLeft(), area.getTop() + firstLineRect.getHeight() - 1.0F, 0.0F);
                           Rectangle prefixRect = this.Draw_GetTextRect("loop impedance Z");
                           cb.showTextAligned(0, "s", area.getLeft() + prefixRect.getRight(), area.getTop() + prefixRect.getHeight() + prefixRect.getHeight() / 3.0F, 0.0F);
                           Rectangle labelRect = this.Draw_GetTextRect("loop impedance Zs");
                           cb.showTextAligned(0, ":", area.getLeft() + labelRect.getRight(), area.getTop() + labelRect.getHeight() - 1.0F, 0.0F);
                        }
                     } else if(hAlign == 2) {
                        cb.showTextAligned(hAlign, s, box.getRight() + box.getLeft(), box.getTop(), 0.0F);
                     } else if(hAlign == 1) {
                        cb.showTextAligned(hAlign, s, box.getLeft() + box.getRight() / 2.0F, box.getTop(), 0.0F);
                     } else {
                        cb.showTextAligned(hAlign, s, box.getLeft(), box.getTop(), 0.0F);
                     }
                  } else {
                     // The text height and then the height of "Disconnection" are added to the top
                     // before the first line is drawn.
                     Rectangle area = this.PrintCalculateIncrease(0.0F, 0.05F, 0.0F, 0.0F, box);
                     area.setTop(area.getTop() + textHeight);
                     Rectangle firstLineRect = this.Draw_GetTextRect("Disconnection");
                     area.setTop(area.getTop() + firstLineRect.getHeight());
                     cb.showTextAligned(0, "Disconnection", area.getLeft(), area.getTop(), 0.0F);
                     String prefix;
                     if(s.equals("Disconnection\ntime at ln:")) {
                        prefix = "time at l";
                     } else {
                        prefix = "time at 5l";
                     }

                     Rectangle prefixRect = this.Draw_GetTextRect(prefix);
                     cb.showTextAligned(0, prefix, area.getLeft(), area.getTop() + prefixRect.getHeight() - 1.0F, 0.0F);

                     // 'D' is the delta sign in the Symbol font
                     try {
                        cb.setFontAndSize(BaseFont.createFont("Symbol", "Cp1252", false), this.m_fFontSize);
                     } catch (Exception e) {
                        ;
                     }

                     // The glyph is placed at the prefix width and on the same line as the prefix.
                     cb.showTextAligned(0, "D", area.getLeft() + prefixRect.getWidth(), area.getTop() + prefixRect.getHeight() - 1.0F, 0.0F);

                     try {
                        // Restores the text font after the single Symbol glyph, so the rest of the
                        // label uses it.
                        cb.setFontAndSize(BaseFont.createFont(this.m_szFont, "Cp1252", false), this.m_fFontSize);
                     } catch (Exception e) {
                        ;
                     }

                     Rectangle deltaRect = this.Draw_GetTextRect(prefix + "D");
                     cb.showTextAligned(0, "n:", area.getLeft() + deltaRect.getWidth(), area.getTop() + deltaRect.getHeight() - 1.0F, 0.0F);
                  }
               } else {
                  Rectangle area = this.PrintCalculateIncrease(0.0F, 0.05F, 0.0F, 0.0F, box);
                  if(hAlign != 2 && hAlign != 1) {
                     String prefix;
                     if(s.contains(")")) {
                        // Strips the trailing "n):" (3 chars) or "n:" (2 chars). For example,
                        // "Rating (ln):" becomes "Rating (l".
                        prefix = s.substring(0, s.length() - 3);
                     } else {
                        prefix = s.substring(0, s.length() - 2);
                     }

                     cb.showTextAligned(0, prefix, area.getLeft(), area.getTop(), 0.0F);
                     Rectangle prefixRect = this.Draw_GetTextRect(prefix);

                     try {
                        cb.setFontAndSize(BaseFont.createFont("Symbol", "Cp1252", false), this.m_fFontSize);
                     } catch (Exception e) {
                        ;
                     }

                     cb.showTextAligned(0, "D", area.getLeft() + prefixRect.getRight(), area.getTop(), 0.0F);

                     try {
                        cb.setFontAndSize(BaseFont.createFont(this.m_szFont, "Cp1252", false), this.m_fFontSize);
                     } catch (Exception e) {
                        ;
                     }

                     Rectangle deltaRect = this.Draw_GetTextRect(prefix + "D");
                     if(s.contains(")")) {
                        cb.showTextAligned(0, "n):", area.getLeft() + deltaRect.getRight(), area.getTop(), 0.0F);
                     } else {
                        cb.showTextAligned(0, "n:", area.getLeft() + deltaRect.getRight(), area.getTop(), 0.0F);
                     }
                  }
               }
            } else {
               Rectangle area = this.PrintCalculateIncrease(0.0F, -0.3F, 0.0F, 0.0F, box);
               if(hAlign != 2 && hAlign != 1) {
                  String firstLine = s.substring(0, s.indexOf("\n"));
                  cb.showTextAligned(0, firstLine, area.getLeft(), area.getTop(), 0.0F);
                  Rectangle firstLineRect = this.Draw_GetTextRect(firstLine);
                  String secondLine = s.substring(s.indexOf("\n") + 1);
                  // The second line always ends in "n):", so 3 chars are removed to leave the
                  // prefix.
                  String prefix = secondLine.substring(0, secondLine.length() - 3);
                  cb.showTextAligned(0, prefix, area.getLeft(), area.getTop() + firstLineRect.getHeight() - 1.0F, 0.0F);
                  Rectangle prefixRect = this.Draw_GetTextRect(prefix);

                  try {
                     cb.setFontAndSize(BaseFont.createFont("Symbol", "Cp1252", false), this.m_fFontSize);
                  } catch (Exception e) {
                     ;
                  }

                  cb.showTextAligned(0, "D", area.getLeft() + prefixRect.getRight(), area.getTop() + prefixRect.getHeight() - 1.0F, 0.0F);

                  try {
                     cb.setFontAndSize(BaseFont.createFont(this.m_szFont, "Cp1252", false), this.m_fFontSize);
                  } catch (Exception e) {
                     ;
                  }

                  Rectangle deltaRect = this.Draw_GetTextRect(prefix + "D");
                  cb.showTextAligned(0, "n):", area.getLeft() + deltaRect.getWidth(), area.getTop() + deltaRect.getHeight() - 1.0F, 0.0F);
               }
            }
         } else if(hAlign != 2) {
            if(hAlign == 1) {
               float offset = box.getRight() / 2.0F - textSize.getRight() / 2.0F;
               cb.showTextAligned(0, "R", box.getLeft() + offset, box.getTop(), 0.0F);
               Rectangle rRect = this.Draw_GetTextRect("R");
               // The subscripts "1" and "2" are lowered by a third of the text height. Each piece
               // starts where the measured width of the text before it ends.
               cb.showTextAligned(0, "1", box.getLeft() + rRect.getRight() + offset, box.getTop() - textHeight / 3.0F, 0.0F);
               Rectangle r1Rect = this.Draw_GetTextRect("R1");
               cb.showTextAligned(0, "+R", box.getLeft() + r1Rect.getRight() + offset, box.getTop(), 0.0F);
               Rectangle sumRect = this.Draw_GetTextRect("R1+R");
               cb.showTextAligned(0, "2", box.getLeft() + sumRect.getRight() + offset, box.getTop() - textHeight / 3.0F, 0.0F);
            } else {
               Rectangle area = this.PrintCalculateIncrease(0.0F, 0.05F, 0.0F, 0.0F, box);
               cb.showTextAligned(0, "R", area.getLeft(), area.getTop(), 0.0F);
               Rectangle partRect = this.Draw_GetTextRect("R");
               cb.showTextAligned(0, "1", area.getLeft() + partRect.getRight(), area.getTop() - textHeight / 3.0F, 0.0F);
               partRect = this.Draw_GetTextRect("R1");
               cb.showTextAligned(0, "+R", area.getLeft() + partRect.getRight(), area.getTop(), 0.0F);
               partRect = this.Draw_GetTextRect("R1+R");
               cb.showTextAligned(0, "2", area.getLeft() + partRect.getRight(), area.getTop() - textHeight / 3.0F, 0.0F);
               partRect = this.Draw_GetTextRect("R1+R2");
               cb.showTextAligned(0, ":", area.getLeft() + partRect.getRight(), area.getTop(), 0.0F);
            }
         }
      } else if(hAlign != 2) {
         if(hAlign == 1) {
            float offset = box.getRight() / 2.0F - textSize.getRight() / 2.0F;
            cb.showTextAligned(0, s.substring(0, 1), box.getLeft() + offset, box.getTop(), 0.0F);
            Rectangle letterRect = this.Draw_GetTextRect(s.substring(0, 1));
            cb.showTextAligned(0, s.substring(1, 2), box.getLeft() + letterRect.getRight() + offset, box.getTop() - textHeight / 3.0F, 0.0F);
         }
      }

      cb.endText();
      cb.restoreState();
   }

   public void Draw_TextBold(String s, Rectangle rect, int hAlign, int vAlign) {
      // Selects the bold variant by appending "-Bold" to the back font name, then draws as normal
      // text.
      this.Draw_SetFontAndSize(this.m_szFontBack + "-Bold", this.m_fFontSizeBack);
      this.Draw_TextRect(s, rect, hAlign, vAlign);
   }

   public void Draw_TextRect(String s, Rectangle rect, int hAlign, int vAlign) {
      this.Draw_TextRect(s, rect, hAlign, vAlign, false);
   }

   public void Draw_TextRect(String s, Rectangle rect, int hAlign, int vAlign, boolean shrinkToFit) {
      Rectangle box = new Rectangle(rect);
      // Blank text is replaced by "N/A" only when both flags are set.
      if(this.m_bPrintNA && this.m_bPrintAutoNA && s.equals("")) {
         s = "N/A";
      }

      Rectangle area = this.PrintCalculateIncrease(0.0F, -0.05F, 0.0F, 0.0F, box);
      PdfContentByte cb = this.m_PDFWriter.getDirectContent();
      cb.saveState();
      cb.setColorFill(this.m_clrText);
      cb.setColorStroke(this.m_clrText);

      try {
         BaseFont bf;
         if(s.equals("CHECK") || s.equals("CROSS")) {
            // ZapfDingbats check mark and cross
            if(s.equals("CHECK")) {
               s = String.valueOf('4');
            } else if(s.equals("CROSS")) {
               s = String.valueOf('8');
            }

            bf = BaseFont.createFont("ZapfDingbats", "Cp1252", false);
         } else {
            bf = BaseFont.createFont(this.m_szFont, "Cp1252", false);
         }

         Phrase phrase = new Phrase(s, new Font(bf, this.m_fFontSize));
         ColumnText column = new ColumnText(cb);
         // The column's lower y is the negated height, as in every setSimpleColumn call here.
         column.setSimpleColumn(area.getLeft(), area.getTop(), area.getRight() + area.getLeft(), -area.getBottom());
         column.setAlignment(hAlign);
         column.setLeading(0.0F, 1.1F);
         column.setText(phrase);
         // go(true) only simulates the layout to measure the used height, and nothing is drawn
         // yet.
         column.go(true);
         float usedHeight = area.getTop() - column.getYLine();
         // Shrinks only when asked and only when the text is taller than the rectangle's height.
         if(usedHeight > rect.getBottom() && shrinkToFit) {
            // The field is restored after the loop, but the phrase keeps the reduced font. Later
            // draws therefore use the original size, while this text uses the size that fitted.
            float savedFontSize = this.m_fFontSize;

            // Reduce the font size until the text fits or the minimum size is reached
            while(this.m_fFontSize > 5.0F) {
               phrase = new Phrase(s, new Font(bf, this.m_fFontSize));
               column = new ColumnText(cb);
               column.setSimpleColumn(area.getLeft(), area.getTop(), area.getRight() + area.getLeft(), -area.getBottom());
               column.setAlignment(hAlign);
               column.setLeading(0.0F, 1.1F);
               column.setText(phrase);
               column.go(true);
               usedHeight = area.getTop() - column.getYLine();
               if(usedHeight < rect.getBottom()) {
                  break;
               }

               this.m_fFontSize -= 1.0F;
            }

            this.m_fFontSize = savedFontSize;
         }

         if(vAlign != 4) {
            if(vAlign == 1) {
               Rectangle target = area;
               // Centres the measured text block vertically, then clamps it so it never starts
               // above the rectangle's original top.
               target.setTop(area.getTop() - (area.getBottom() / 2.0F - usedHeight / 2.0F));
               if(area.getTop() > rect.getTop()) {
                  area.setTop(rect.getTop());
               }
            }
         }

         // The column is reset with the final position, because the simulation consumed its text.
         // go() then draws for real.
         column.setSimpleColumn(area.getLeft(), area.getTop(), area.getRight() + area.getLeft(), -area.getBottom());
         column.setAlignment(hAlign);
         column.setLeading(0.0F, 1.1F);
         column.setText(phrase);
         column.go();
      } catch (Exception e) {
         ;
      }

      cb.restoreState();
   }

}
