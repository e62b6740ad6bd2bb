package dorlavia.co.uk.common;
import android.os.AsyncTask;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

ItemCertInfo m_XmlCert = null;         

boolean m_bPrintAutoNA;
String m_szFontBack;
String m_szFontInput;
float m_fFontSizeInput;
int m_nPrintMode;
CMYKColor m_clrTextColour;
CMYKColor m_clrLineColour;
CMYKColor m_clrStiped1Colour;
CMYKColor m_clrStiped2Colour;
boolean  m_bPrintCertNo;
boolean  m_bPrintStriped;
public static int PRINT_MODE_ECONOMY = 2;

/**
 * Draws page 1 of the gas unvented hot water certificate: address blocks, the vessel table, three
 * two-column question tables and the sign-off block. Every value is read from m_XmlCert, which
 * must be set before this runs, and every table position is a fixed offset passed to
 * PrintCalculateOffset.
 */
public void DrawCert_GasUnventedHotWater_Page1(ItemPrintPage pageItem) {
        float[] sizeArr = new float[10];    
        String szFont = m_szFontBack;
        float fSizeFont;

        if (m_bPrintCertNo == true)
                Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

        // With m_bPrintAutoNA false, empty address and client fields stay blank. The flag is
        // turned on only around the observation and recommendation tags.
        m_bPrintAutoNA = false;

        String szInstallName; String szInsLabel;
        szInstallName = m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szInsLabel = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        // Only non-empty parts are added, and a newline goes in only when text is already there,
        // so blank lines never appear. For example, if the name is empty and the address is "1
        // High St", the result is just "1 High St".
        if (szInsLabel.equals("") == false) {
                if (szInstallName.equals("") == false)
                        szInstallName = szInstallName + "\n";
                szInstallName = szInstallName + szInsLabel;
        }
        szInsLabel = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (szInsLabel.equals("") == false) {
                if (szInstallName.equals("") == false)
                        szInstallName = szInstallName + "\n";
                szInstallName = szInstallName + szInsLabel;
        }
        szInsLabel = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3"); 
        if (szInsLabel.equals("") == false) {
                if (szInstallName.equals("") == false)
                        szInstallName = szInstallName + "\n"; 
                szInstallName = szInstallName + szInsLabel;
        }
        Draw_TextTag("%1%", szInstallName);
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));

        String szClientName; String szClientLabel;
        szClientName = m_XmlCert.CertificateRead("Certificates", "ClientName");
        szClientLabel = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (szClientLabel.equals("") == false) {
                if (szClientName.equals("") == false)
                        szClientName = szClientName + "\n";
                szClientName = szClientName + szClientLabel;
        }
        szClientLabel = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (szClientLabel.equals("") == false) {
                if (szClientName.equals("") == false)
                        szClientName = szClientName + "\n";
                szClientName = szClientName + szClientLabel;
        }
        szClientLabel = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (szClientLabel.equals("") == false) {
                if (szClientName.equals("") == false)
                        szClientName = szClientName + "\n";
                szClientName = szClientName + szClientLabel;
        }
        Draw_TextTag("%3%", szClientName);
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));

        m_bPrintAutoNA = true;

        //////////////////////////////////////////////////////////////////////////
        //
        // Vessel Details: Top headings
        //
        //////////////////////////////////////////////////////////////////////////
        m_bPrintAutoNA = false;
        fSizeFont = 9.0f;

        String szResultName = "";

        // Table - Column widths
        sizeArr[0] = 8.50f; sizeArr[1] = 3.60f; sizeArr[2] = 2.80f; sizeArr[3] = 1.80f; sizeArr[4] = 2.20f;       
        float fOffSizeX, fOffSizeY;
        if (m_nPrintMode == PRINT_MODE_ECONOMY) { 
                Draw_SetLineDash(3, 7);
                Draw_SetStrokeColor(0, 0, 0);
        } else {
                Draw_SetLineDash(0, 0);
                Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.50f);

        Draw_SetFontAndSize(szFont, fSizeFont);
        Rectangle rectDraw;
        float fHeightRect;
        fOffSizeX = 0.05f; fOffSizeY = 5.10f;
        for (int i = 0; i < 5; i++) {
                // Each heading cell spans several columns of the vessel table below. The widths
                // 8.50 + 3.60 + 2.80 + 1.80 + 2.20 = 18.90 match the nine body columns 3.00 + 2.50
                // + 3.00 + 1.40 + 2.20 + 1.40 + 1.40 + 1.80 + 2.20 = 18.90, so both rows end at
                // the same right edge.
                rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, sizeArr[i], 0.50f);
                // The Rectangle from PrintCalculateOffset is read as left, top, width and height
                // rather than as corners: getRight() is added to the left edge and getBottom() is
                // subtracted from the top. Building a rectangle the usual iText way would draw
                // wrong lines here.
                Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom());
                Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop());
                Draw_Line(rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());

                if (i == 0) szResultName = "Hot Water Storage Vessel Details";
                else if (i == 1) szResultName = "Heat Source";
                else if (i == 2) szResultName = ""; 
                else if (i == 3) szResultName = "Installing";
                else szResultName = "Commissioning";
                // The third heading cell is left without text
                if (i != 2)
                        Draw_TextRect(szResultName, rectDraw, 1, 1);
                // The next cell starts where this one ends. The first heading is at 0.05, the
                // second at 8.55, the third at 12.15.
                fOffSizeX += sizeArr[i];
        }

        // Table
    sizeArr[0] = 3.00f; sizeArr[1] = 2.50f; sizeArr[2] = 3.00f; sizeArr[3] = 1.40f; sizeArr[4] = 2.20f;
        // Columns 5 to 8 are set here. Columns 0 to 4 are set on the line above and overwrite the
        // heading widths. All nine must be set before fWidthRect is summed.
        sizeArr[5] = 1.40f; sizeArr[6] = 1.40f; sizeArr[7] = 1.80f; sizeArr[8] = 2.20f;       
        float fWidthRect = 0.0f;
        // fWidthRect sums to 18.90 and sets the width of the stripe behind the result row.
        for (int i = 0; i < 9; i++)
                fWidthRect += sizeArr[i];

        fOffSizeX = 0.05f; fOffSizeY = 5.60f;
        if (m_nPrintMode == PRINT_MODE_ECONOMY) { 
                Draw_SetLineDash(3, 7);
                Draw_SetStrokeColor(0, 0, 0);
        } else {
                Draw_SetLineDash(0, 0);
                Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.50f);

        Draw_SetFontAndSize(szFont, 9.0f);

        for (int i = 0; i < 9; i++) {
                rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, sizeArr[i], 1.50f);

                Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom());
                Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop());
                // Only the last column draws its right edge. Every other right edge is drawn as
                // the left edge of the next cell, so it is not stroked twice.
                if (i == 8)
                        Draw_Line(rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());

                if (i == 0) szResultName = "Make"; 
                else if (i == 1) szResultName = "Model";
                else if (i == 2) szResultName = "Location";
                else if (i == 3) szResultName = "Indirect,\nor\nDirect";
                else if (i == 4) szResultName = "Gas boiler\nand/or Solar,\nor Immersion\nHeaters";
                else if (i == 5) szResultName = "Capacity\n(Ltrs)"; 
                else if (i == 6) szResultName = "Makers\nWarning\nlabel\nattached"; 
                else if (i == 7) szResultName = "Inlet water\npressure\nand flow\nrate";
                else szResultName = "Fully\ncommissioned";
                Draw_TextRect(szResultName, rectDraw, 1, 1);
                fOffSizeX += sizeArr[i];
        }

        fHeightRect = 0.50f;

        //// Stripe  
        rectDraw = PrintCalculateOffset(0.05f, 7.10f, fWidthRect, fHeightRect);   
        // The stroke colour is set to the fill colour, so no outline shows around the stripe.
        Draw_SetLineWidth(0.00f); 
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour); 
        Draw_RectFill(rectDraw);

        //// Table border 
        if (m_nPrintMode == PRINT_MODE_ECONOMY) { 
                Draw_SetLineDash(3, 7);
                Draw_SetStrokeColor(0, 0, 0);
        } else {
                Draw_SetLineDash(0, 0);
                Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.50f);

        fOffSizeX = 0.05f; fOffSizeY = 7.10f; 
        
        for (int i = 0; i < 9; i++) {   
                // Font and text colour are set on every cell. Nothing between cells resets them,
                // so moving this out of the loop would not change the output.
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);
                   
                rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, sizeArr[i], fHeightRect);
                Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom());
                Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop());
                Draw_Line(rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());
                Draw_Line(rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());

                if (i == 0) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult1"); 
                else if (i == 1) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult2");
                else if (i == 2) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult3"); 
                else if (i == 3) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult4");
                else if (i == 4) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult5"); 
                else if (i == 5) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult6"); 
                else if (i == 6) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult7");
                else if (i == 7) szResultName = m_XmlCert.CertificateRead("Main", "VesselResult8"); 
                else szResultName = m_XmlCert.CertificateRead("Main", "VesselResult9"); 
            
                // Make, Model and Location are left aligned, with a 0.10 inset taken from
                // PrintCalculateIncrease. The remaining columns are centred.
                if ((i == 0) || (i == 1) || (i == 2)) {
                        rectDraw = PrintCalculateIncrease(0.10f, 0.0f, 0.0f, 0.0f, rectDraw);
                        Draw_TextRect(szResultName, rectDraw, 0, 1);
                } else
                        Draw_TextRect(szResultName, rectDraw, 1, 1);
                fOffSizeX += sizeArr[i];   
        }

        //////////////////////////////////////////////////////////////////////////
        //
        // Table 2: System Operating Pressures
        //
        //////////////////////////////////////////////////////////////////////////
        // Table - Column widths 
        sizeArr[0] = 9.0f; sizeArr[1] = 1.90f;
        fWidthRect = 0.0f;
        for (int i = 0; i < 2; i++)
                fWidthRect += sizeArr[i];

        // A table's top offset plus the sum of its row heights should equal the height of its
        // background fill. For this table: 3 × 0.55 + 0.70 + 2 × 0.90 = 4.15.
        fOffSizeX = 0.05f; fOffSizeY = 8.30f;
        
        //// Background fill
        rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, fWidthRect, 4.15f);
    
        Draw_SetLineWidth(0.00f); 
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour); 
        Draw_RectFill(rectDraw);

        if (m_nPrintMode == PRINT_MODE_ECONOMY) { 
                Draw_SetLineDash(3, 7);
                Draw_SetStrokeColor(0, 0, 0);
        } else {
                Draw_SetLineDash(0, 0);
                Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.50f);

        float fRowHeight;
        for (int i = 0; i < 6; i++) {
                // Rows with longer labels are given extra height. Any change to a height here must
                // also change the 4.15 background height and the start of the next table at 13.25.
                if (i == 3) fRowHeight = 0.70f; 
                else if ((i == 4) || (i == 5)) fRowHeight = 0.90f;
                else fRowHeight = 0.55f;

                // On odd rows, the optional second stripe shades only the answer cell, which
                // starts at 0.05 + 9.0.
                if ((m_bPrintStriped == true) && ((i % 2) != 0)) {
                        //// Background fill
                        rectDraw = PrintCalculateOffset(0.05f + sizeArr[0], fOffSizeY, sizeArr[1], fRowHeight);
                        
                        Draw_SetLineWidth(0.00f); 
                        Draw_SetStrokeColor(m_clrStiped2Colour);
                        Draw_SetFillColor(m_clrStiped2Colour); 
                        Draw_RectFill(rectDraw);

                        Draw_SetLineWidth(0.50f); 
                        // The stroke colour is reset to m_clrLineColour whatever m_nPrintMode is,
                        // so in economy mode the rest of this row is drawn in the line colour
                        // instead of black. The dash setting is left unchanged.
                        Draw_SetStrokeColor(m_clrLineColour);
                }

                fOffSizeX = 0.05f; 

                for (int j = 0; j < 2; j++) {   
                        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                        Draw_SetTextColor(m_clrTextColour);

                        rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, sizeArr[j], fRowHeight);

                        Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom());
                        Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop());
                        if (j == 1)
                                Draw_Line(rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());
                        // Only the last row draws a bottom edge. Every other row's bottom is drawn
                        // as the top of the next row.
                        if (i == 5)
                                Draw_Line(rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom()); 

                        if (j == 0) {
                                rectDraw = PrintCalculateIncrease(0.10f, 0.0f, 0.0f, 0.0f, rectDraw);
                                
                                if (i == 0) 
                                        Draw_TextRect("System operating pressure (Bar):", rectDraw, 0, 1);
                                else if (i == 1) 
                                        Draw_TextRect("Operating pressure of expansion vessel (Bar):", rectDraw, 0, 1);
                                else if (i == 2) 
                                        Draw_TextRect("Operating pressure of expansion valve (Bar):", rectDraw, 0, 1);
                                else if (i == 3) { 
                                        // Row 3 holds two label lines, each moved down separately
                                        // with vertical mode 4. The second offset of 0.30 is added
                                        // to a rectangle that has already been moved by 0.05.
                                        rectDraw = PrintCalculateIncrease(0.0f, 0.05f, 0.0f, 0.0f, rectDraw); 
                                        Draw_TextRect("Operating temperature of temperature relief valve (°C);", rectDraw, 0, 4); 

                                        rectDraw = PrintCalculateIncrease(0.0f, 0.30f, 0.0f, 0.0f, rectDraw); 
                                        Draw_TextRect("or", rectDraw, 0, 4);
                                } else if (i == 4)
                                        Draw_TextRect("Operating temperature and pressure of combined temperature and pressure relief valve (°C/Bar):", rectDraw, 0, 1);
                                else if (i == 5)
                                        Draw_TextRect("Maximum primary circuit pressure and flow temperature (indirectly heated vessel) (Bar/°C):", rectDraw, 0, 1);
                        } else if (j == 1) {
                                if (i == 0) szResultName = m_XmlCert.CertificateRead("Main", "OperatingResult1"); 
                                else if (i == 1) szResultName = m_XmlCert.CertificateRead("Main", "OperatingResult2");
                                else if (i == 2) szResultName = m_XmlCert.CertificateRead("Main", "OperatingResult3"); 
                                else if (i == 3) szResultName = m_XmlCert.CertificateRead("Main", "OperatingResult4");
                                else if (i == 4) szResultName = m_XmlCert.CertificateRead("Main", "OperatingResult5"); 
                                else szResultName = m_XmlCert.CertificateRead("Main", "OperatingResult6"); 
                            
                                Draw_TextRect(szResultName, rectDraw, 1, 1);
                        }

                        fOffSizeX += sizeArr[j];    
                }

                // Rows stack downward. fOffSizeY moves by each row's own height, so rows of
                // different heights line up with no gaps.
                fOffSizeY += fRowHeight;
        }

        //////////////////////////////////////////////////////////////////////////
        //
        // Table 3: Relief Valve Discharge
        //
        //////////////////////////////////////////////////////////////////////////
        // Table - Column widths 
        sizeArr[0] = 9.0f; sizeArr[1] = 1.90f;
        fWidthRect = 0.0f;
        for (int i = 0; i < 2; i++)
                fWidthRect += sizeArr[i];

        // The top is 13.25 = 8.30 + 4.15 + 0.80. The background height is 6 × 0.55 + 0.90 = 4.20,
        // which matches the seven rows below.
        fOffSizeX = 0.05f; fOffSizeY = 13.25f;
        
        //// Background fill
        rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, fWidthRect, 4.20f);
        
        Draw_SetLineWidth(0.00f); 
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour); 
        Draw_RectFill(rectDraw);

        if (m_nPrintMode == PRINT_MODE_ECONOMY) { 
                Draw_SetLineDash(3, 7);
                Draw_SetStrokeColor(0, 0, 0);
        } else {
                Draw_SetLineDash(0, 0);
                Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.50f);

        for (int i = 0; i < 7; i++) {
                if (i == 4) fRowHeight = 0.90f;
                else fRowHeight = 0.55f;

                if ((m_bPrintStriped == true) && ((i % 2) != 0)) {
                        //// Background fill
                        rectDraw = PrintCalculateOffset(0.05f + sizeArr[0], fOffSizeY, sizeArr[1], fRowHeight);
                
                        Draw_SetLineWidth(0.00f); 
                        Draw_SetStrokeColor(m_clrStiped2Colour);
                        Draw_SetFillColor(m_clrStiped2Colour); 
                        Draw_RectFill(rectDraw);

                        Draw_SetLineWidth(0.50f); 
                        Draw_SetStrokeColor(m_clrLineColour);
                }

                fOffSizeX = 0.05f; 

                for (int j = 0; j < 2; j++) {   
                        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                        Draw_SetTextColor(m_clrTextColour);

                        rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, sizeArr[j], fRowHeight);

                        Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom());
                        Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop());
                        if (j == 1)
                                Draw_Line(rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());
                        if (i == 6)
                                Draw_Line(rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());  

                        if (j == 0) {
                                // Tall rows take a 0.02 top offset and a -0.10 width value, so the
                                // wrapped label does not run into the answer column.
                                if (i == 4)
                                        rectDraw = PrintCalculateIncrease(0.10f, 0.02f, -0.10f, 0.0f, rectDraw);
                                else
                                        rectDraw = PrintCalculateIncrease(0.10f, 0.0f, 0.0f, 0.0f, rectDraw);
                                
                                if (i == 0) 
                                        Draw_TextRect("Nominal size of D1 (mm or inches):", rectDraw, 0, 1);
                                else if (i == 1) 
                                        Draw_TextRect("Length of D1 (mm):", rectDraw, 0, 1);
                                else if (i == 2) 
                                        Draw_TextRect("Number of discharges:", rectDraw, 0, 1);
                                else if (i == 3)
                                        Draw_TextRect("Size of manifold, if more than one discharge:", rectDraw, 0, 1);
                                else if (i == 4)
                                        Draw_TextRect("Is tundish installed within the same location as the hot water storage vessel?", rectDraw, 0, 1);
                                else if (i == 5)
                                        Draw_TextRect("Is the tundish visible?", rectDraw, 0, 1);
                                else                            
                                        Draw_TextRect("Is automatic means of identifying discharge installed?", rectDraw, 0, 1);
                        } else if (j == 1) {
                                if (i == 0) szResultName = m_XmlCert.CertificateRead("Main", "ReliefValveResult1"); 
                                else if (i == 1) szResultName = m_XmlCert.CertificateRead("Main", "ReliefValveResult2");
                                else if (i == 2) szResultName = m_XmlCert.CertificateRead("Main", "ReliefValveResult3"); 
                                else if (i == 3) szResultName = m_XmlCert.CertificateRead("Main", "ReliefValveResult4");
                                else if (i == 4) szResultName = m_XmlCert.CertificateRead("Main", "ReliefValveResult5"); 
                                else if (i == 5) szResultName = m_XmlCert.CertificateRead("Main", "ReliefValveResult6");
                                else szResultName = m_XmlCert.CertificateRead("Main", "ReliefValveResult7");
                            
                                Draw_TextRect(szResultName, rectDraw, 1, 1);
                        }

                        fOffSizeX += sizeArr[j];          
                }

                fOffSizeY += fRowHeight;
        }

        //////////////////////////////////////////////////////////////////////////
        //
        // Table 4: Termination of Discharge Pipes
        //
        //////////////////////////////////////////////////////////////////////////
        // Table - Column widths 
        sizeArr[0] = 9.0f; sizeArr[1] = 1.90f;
        fWidthRect = 0.0f;
        for (int i = 0; i < 2; i++) 
                fWidthRect += sizeArr[i];

        // The top is 18.15 = 13.25 + 4.20 + 0.70. The background height is 3 × 0.55 + 3 × 0.90 =
        // 4.35.
        fOffSizeX = 0.05f; fOffSizeY = 18.15f;
        
        //// Background fill
        rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, fWidthRect, 4.35f);
        
        Draw_SetLineWidth(0.00f); 
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour); 
        Draw_RectFill(rectDraw);

        if (m_nPrintMode == PRINT_MODE_ECONOMY) { 
                Draw_SetLineDash(3, 7);
                Draw_SetStrokeColor(0, 0, 0);
        } else {
                Draw_SetLineDash(0, 0);
                Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth(0.50f);

        for (int i = 0; i < 6; i++) {   
                // Rows 2 to 4 hold two-line questions, so they are 0.90 high. The label inset on
                // the row below uses the same set of rows and must be kept in step with this one.
                if ((i == 2) || (i == 3) || (i == 4)) fRowHeight = 0.90f;
                else fRowHeight = 0.55f;

                if ((m_bPrintStriped == true) && ((i % 2) != 0)) {
                    //// Background fill
                    rectDraw = PrintCalculateOffset(0.05f + sizeArr[0], fOffSizeY, sizeArr[1], fRowHeight);
            
                    Draw_SetLineWidth(0.00f); 
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour); 
                    Draw_RectFill(rectDraw);

                    Draw_SetLineWidth(0.50f); 
                    Draw_SetStrokeColor(m_clrLineColour);
                }

                fOffSizeX = 0.05f;
        
                for (int j = 0; j < 2; j++) {   
                        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                        Draw_SetTextColor(m_clrTextColour);

                        rectDraw = PrintCalculateOffset(fOffSizeX, fOffSizeY, sizeArr[j], fRowHeight);

                        Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom());
                        Draw_Line(rectDraw.getLeft(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop());
                        if (j == 1)
                                Draw_Line(rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());
                        if (i == 5)
                                Draw_Line(rectDraw.getLeft(), rectDraw.getTop() - rectDraw.getBottom(), rectDraw.getLeft() + rectDraw.getRight(), rectDraw.getTop() - rectDraw.getBottom());  

                        if (j == 0) {
                                if ((i == 2) || (i == 3) || (i == 4)) 
                                        rectDraw = PrintCalculateIncrease(0.10f, 0.02f, -0.10f, 0.0f, rectDraw);
                                else
                                        rectDraw = PrintCalculateIncrease(0.10f, 0.0f, 0.0f, 0.0f, rectDraw);
                                
                                if (i == 0) 
                                        Draw_TextRect("Nominal size of D2 (mm or inches):", rectDraw, 0, 1);
                                else if (i == 1)
                                        Draw_TextRect("Pipework material (copper/steel/plastic, etc):", rectDraw, 0, 1);
                                else if (i == 2) 
                                        Draw_TextRect("Does pipework have a minimum vertical length of 300mm from tundish?", rectDraw, 0, 1);
                                else if (i == 3)
                                        Draw_TextRect("Does the pipework fall continuously to point of termination?", rectDraw, 0, 1);
                                else if (i == 4)
                                        Draw_TextRect("Method of termination (gully, low level, soil stack or high level):", rectDraw, 0, 1);
                                else 
                                        Draw_TextRect("Method of termination satisfactory?", rectDraw, 0, 1);
                        } else if (j == 1) {
                                if (i == 0) szResultName = m_XmlCert.CertificateRead("Main", "TerminationResult1"); 
                                else if (i == 1) szResultName = m_XmlCert.CertificateRead("Main", "TerminationResult2");
                                else if (i == 2) szResultName = m_XmlCert.CertificateRead("Main", "TerminationResult3"); 
                                else if (i == 3) szResultName = m_XmlCert.CertificateRead("Main", "TerminationResult4");
                                else if (i == 4) szResultName = m_XmlCert.CertificateRead("Main", "TerminationResult5"); 
                                else szResultName = m_XmlCert.CertificateRead("Main", "TerminationResult6");
                            
                                Draw_TextRect(szResultName, rectDraw, 1, 1);
                        }

                        fOffSizeX += sizeArr[j];          
                }

                fOffSizeY += fRowHeight;
        }

        //////////////////////////////////////////////////////////////////////////
        //
        // Table 5: Bottom
        //
        //////////////////////////////////////////////////////////////////////////
        m_bPrintAutoNA = true;

        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "Observations"));
        Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "Recommendations"));

        m_bPrintAutoNA = false;
  
        String szCustomInfo; String szCustomLabel;
        szCustomInfo = m_XmlCert.CertificateRead("Organisation1", "Name");
        szCustomLabel = m_XmlCert.CertificateRead("Organisation1", "Address1");
        if (szCustomLabel.equals("") == false) {
                if (szCustomInfo.equals("") == false) 
                        szCustomInfo = szCustomInfo + "\n";
                szCustomInfo = szCustomInfo + szCustomLabel;
        }
        szCustomLabel = m_XmlCert.CertificateRead("Organisation1", "Address2");
        if (szCustomLabel.equals("") == false) {
                if (szCustomInfo.equals("") == false) 
                        szCustomInfo = szCustomInfo + "\n";
                szCustomInfo = szCustomInfo + szCustomLabel;
        }
        szCustomLabel = m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (szCustomLabel.equals("") == false) {
                if (szCustomInfo.equals("") == false) 
                        szCustomInfo = szCustomInfo + "\n";
                szCustomInfo = szCustomInfo + szCustomLabel;
        }
        Draw_TextTag("%15%", szCustomInfo);

        Draw_TextTag("%16%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%17%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

        ItemEngineer EngineerItem;
        // The engineer is looked up by the key "NameID1". The result is read straight away with no
        // null check.
        EngineerItem = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%22%", EngineerItem.szName); 
        Draw_TextTag("%18%", EngineerItem.szGasIDNo);

        // An engineer named "N/A" gets N/A in both the signature and the date fields. An empty
        // name leaves both blank. Any other name draws that engineer's signature file and the date
        // from DateSign1.
        if (EngineerItem.szName.equals("N/A") == true) {
                Draw_TextTag("%23%", "N/A");
                Draw_TextTag("%24%", "N/A"); 
        } else 
                if (EngineerItem.szName.equals("") == false) {
                        Draw_Signature("%23%", EngineerItem.szName + ".signature");
                        Draw_TextTag("%24%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
        }   

        String szReceivedTimePage = m_XmlCert.CertificateRead("Main", "ReceivedName");
        Draw_TextTag("%25%", szReceivedTimePage);

        String szDateCreatedPage = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        // Template certificates load the customer signature from the templates folder, and all
        // others from the certificates folder. Both use DateCreated as the file name.
        if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1") == true)
                Draw_Signature("%26%", "templates/" + szDateCreatedPage + ".signature");
        else
                Draw_Signature("%26%", "certificates/" + szDateCreatedPage + ".signature");

        // The DateSign2 date prints only when a receiver name is present. The signature at %26% is
        // drawn whether or not a name is there.
        if (szReceivedTimePage.equals("") == false) 
                Draw_TextTag("%27%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));

        // Leaves m_bPrintAutoNA on for whatever draws after this page.
        m_bPrintAutoNA = true;
    }
}
