package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Draws one certificate layout onto a PDF page, filling tagged placeholders from the certificate
 * data and drawing the appliance and defect tables with coordinates in cm.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
    public static int PRINT_MODE_ECONOMY = 2;

    ItemCertInfo m_XmlCert = null;
    Rectangle m_rcMargins;
    Document m_Document;

    boolean m_bPrintCertNo;
    boolean m_bPrintStriped;
    boolean m_bPrintAutoNA;
    boolean m_bPrintWarnings1;
    float m_fFontSizeInput;
    String m_szFontInput;
    float m_fFontSizeHeading;
    String m_szFontHeading;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrTextColour;
    CMYKColor m_clrStiped2Colour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrHeaderColour2;
    CMYKColor m_clrHeaderTextColour;
    String m_szFontBack;
    int m_nPrintMode;

    /**
     * Fills the gas laundry service report: company, installation and client blocks, an eight-row
     * appliance table, a four-row defects table and the signature area. Text colour, line style
     * and the auto N/A flag are left changed when it returns.
     */
    public void DrawCert_GasLaundrySafetyServiceReport(ItemPrintPage pg)
    {
        float fSpaceStep=(float)0.03;
        float[] fTableWidth = new float[30];
        Rectangle rcBorder = new Rectangle(0, 0);
        if (m_bPrintCertNo)
        {
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
        }
        // Company Details
        m_bPrintAutoNA = false;
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Organisation1", "Name"));
        String szTemp=m_XmlCert.CertificateRead("Organisation1", "Address1");
        String szTemp2=m_XmlCert.CertificateRead("Organisation1", "Address2");
        // Address lines are joined with newlines, skipping empty ones so no blank lines or leading
        // newline appear; an empty first line means the result starts with the next non-empty one.
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        szTemp2=m_XmlCert.CertificateRead("Organisation1", "Address3");
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        Draw_TextTag("%2%", szTemp);
        Draw_TextTag("%3%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));

        // Installation Address
        szTemp=m_XmlCert.CertificateRead("Certificates", "InstallationName");
        szTemp2=m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        szTemp2=m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        szTemp2=m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        Draw_TextTag("%8%", szTemp);
        Draw_TextTag("%9%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));
        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Certificates", "InstallationTelephone"));

        // Client Address
        szTemp=m_XmlCert.CertificateRead("Certificates", "ClientName");
        szTemp2=m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        szTemp2=m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        szTemp2=m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
        if (szTemp2.equals("")==false)
        {
            if (szTemp.equals("")==false)
                szTemp+="\n";
            szTemp+=szTemp2;
        }
        Draw_TextTag("%11%", szTemp);
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Certificates", "ClientTelephone"));

        // Auto N/A is off for the address blocks so empty company and client fields stay blank,
        // and back on for the tables.
        m_bPrintAutoNA = true;

        // Appliances
        float fX = (float) 6.3;
        float fY = (float) 2.4;
        fTableWidth[0] = (float) 0.5;//no
        fTableWidth[1] = (float) 3.20;//make
        fTableWidth[2] = (float) 3.15;//model
        fTableWidth[3] = (float) 2.50;//serial
        fTableWidth[4] = (float) 0.9;//id
        fTableWidth[5] = (float) 0.9;//earth
        fTableWidth[6] = (float) 0.9;//elect
        fTableWidth[7] = (float) 0.9;
        fTableWidth[8] = (float) 0.90;//drain
        fTableWidth[9] = (float) 0.90;//floor
        fTableWidth[10] = (float) 0.90;//vacum
        fTableWidth[11] = (float) 0.90;//test
        fTableWidth[12] = (float) 0.90;//temp
        fTableWidth[13] = (float) 0.90;//gas tite
        fTableWidth[14] = (float) 0.90;//gas press
        fTableWidth[15] = (float) 0.90;//burn
        fTableWidth[16] = (float) 0.90;//spill
        fTableWidth[17] = (float) 0.90;//vent
        fTableWidth[18] = (float) 0.90;//flame
        fTableWidth[19] = (float) 0.90;//duct
        fTableWidth[20] = (float) 0.90;//run cycle
        fTableWidth[21] = (float) 0.9;//remed
        fTableWidth[22] = (float) 1.0;//ok
        float fWidth = (float) 0.0;
        // The total of all 23 column widths is used as the width of the striped backgrounds below
        // the headings.
        for (int f = 0; f < 23; f++)
            fWidth += fTableWidth[f];
        // Economy mode draws dashed black lines instead of the colour scheme's solid lines.
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float) 0.5);
        Draw_SetFontAndSize(m_szFontBack, (float) 8.0);
        Draw_SetTextColor(m_clrTextColour);
        float fTableX = (float) 0.05;
        for (int f = 0; f < 23; f++)
        {
            rcBorder = PrintCalculateOffset(fTableX, fX, fTableWidth[f], fY);
            // The last column is drawn with a heavier line and the only closing right edge,
            // marking off the safe-to-use result.
            if (f == 22)
                Draw_SetLineWidth((float) 1.5);
            Draw_Line(rcBorder.getLeft(), rcBorder.getTop(), rcBorder.getLeft(), rcBorder.getTop() - rcBorder.getBottom());
            Draw_Line(rcBorder.getLeft(), rcBorder.getTop(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop());
            if (f == 22)
                Draw_Line(rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop() - rcBorder.getBottom());
            // Vertical headings get a slightly narrower box so the rotated text clears the cell
            // lines.
            if (f >= 4 && f <= 22)//make room for vertical text
            {
                rcBorder = PrintCalculateIncrease((float) 0.0, (float) 0.03, (float) 0.0, (float) -0.1, rcBorder);
            }
            {
                // the number column has no heading
                if (f == 0)
                {
                }
                else if (f == 1)
                {
                    Draw_TextRect("Make", rcBorder, 1, 1);
                }
                else if (f == 2)
                    Draw_TextRect("Model", rcBorder, 1, 1);
                else if (f == 3)
                    Draw_TextRect("Serial No.", rcBorder, 1, 1);
                else if (f == 4)
                    Draw_TextVert("Machine I.D. No", rcBorder, (float) 8.0);
                else if (f == 5)
                    Draw_TextVert("Earth Bond Test", rcBorder, (float) 8.0);
                else if (f == 6)
                    Draw_TextVert("Electrical", rcBorder, (float) 8.0);
                else if (f == 7)
                    Draw_TextVert("Water Supplies\nPressure", rcBorder, (float) 8.0);
                else if (f == 8)
                    Draw_TextVert("Drainage", rcBorder, (float) 8.0);
                else if (f == 9)
                    Draw_TextVert("Floor Fixings/\nLevel", rcBorder, (float) 8.0);
                else if (f == 10)
                    Draw_TextVert("Vacuumed Out", rcBorder, (float) 8.0);
                else if (f == 11)
                    Draw_TextVert("Safety Devices\nTested", rcBorder, (float) 8.0);
                else if (f == 12)
                    Draw_TextVert("Verify Thermostat\nTemperature", rcBorder, (float) 8.0);
                else if (f == 13)
                    Draw_TextVert("Gas Tightness\nTest", rcBorder, (float) 8.0);
                else if (f == 14)
                    Draw_TextVert("Gas Working\nPressure Mb", rcBorder, (float) 8.0);
                else if (f == 15)
                    Draw_TextVert("Gas Burner\nPressure Mb", rcBorder, (float) 8.0);
                else if (f == 16)
                    Draw_TextVert("Spillage Test", rcBorder, (float) 8.0);
                else if (f == 17)
                    Draw_TextVert("Ventilation Cm2", rcBorder, (float) 8.0);
                else if (f == 18)
                    Draw_TextVert("Flame Picture", rcBorder, (float) 8.0);
                else if (f == 19)
                    Draw_TextVert("Exhaust Ducting", rcBorder, (float) 8.0);
                else if (f == 20)
                    Draw_TextVert("Run Cycle/Test\nby Senses", rcBorder, (float) 8.0);
                else if (f == 21)
                    Draw_TextVert("Remedial Work\nRequired", rcBorder, (float) 8.0);
                else
                    Draw_TextVert("Appliance Safe\nTo Use", rcBorder, (float) 8.0);
            }
            // Each column starts where the previous one ended, so the order of widths must match
            // the heading order.
            fTableX += fTableWidth[f];
        }
        //striped background
        float fTableY=(float)8.700001;

        fY = (float) 4.0;
        // One full-size block of the first stripe colour sits under all eight rows; odd rows are
        // painted over with the second colour.
        rcBorder=PrintCalculateOffset((float)0.05,fTableY,fWidth, fY);

        Draw_SetLineWidth((float) 0.0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcBorder);
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float) 0.5);
        for (int f=0;f<8;f++)
        {
            String szDetails="GasApplianceDetails"+(f+1);
            //add striped background
            if (m_bPrintStriped)
            {
                // Only odd rows (2nd, 4th, ...) are repainted, giving alternating stripes.
                if ((f%2)!=0)
                {
                    //remove line
                    rcBorder=PrintCalculateOffset((float)0.05,fTableY,fWidth,(float)0.50);
                    Draw_SetLineWidth((float)0.0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcBorder);
                    // restore line width and colour
                    Draw_SetLineWidth((float)0.5);
                    // Restores the line colour even in economy mode, so later lines in that row
                    // are drawn in the scheme colour rather than black.
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }
            fTableX=(float)0.05;
            for (int f2=0;f2<23;f2++)
            {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                szTemp=m_XmlCert.CertificateRead(szDetails, "ApplianceSafeToUse");
                // A whole row turns to the warning colour when that appliance is marked "No" for
                // safe to use.
                if ((m_bPrintWarnings1)&&(szTemp.equalsIgnoreCase("No")))
                    Draw_SetTextColor(m_clrTextWarningColour);
                else
                    Draw_SetTextColor(m_clrTextColour);
                
                rcBorder=PrintCalculateOffset(fTableX,fTableY,fTableWidth[f2], (float) 0.5);
                // The heavy 1.5 width is only for the left edge of the last column; the top line
                // goes back to 0.5.
                if (f2==22)
                    Draw_SetLineWidth((float) 1.5);
                else
                    Draw_SetLineWidth((float) 0.5);
                //left line
                Draw_Line(rcBorder.getLeft(), rcBorder.getTop(), rcBorder.getLeft(), rcBorder.getTop() - rcBorder.getBottom());
                //top line
                Draw_SetLineWidth((float) 0.5);
                Draw_Line(rcBorder.getLeft(), rcBorder.getTop(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop());
                // right
                if (f2==22)
                {
                    Draw_SetLineWidth((float) 1.5);
                    Draw_Line(rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop() - rcBorder.getBottom());
                }
                // add line on last level
                if (f==7)
                    Draw_Line(rcBorder.getLeft(), rcBorder.getTop()-rcBorder.getBottom(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop()-rcBorder.getBottom());
                {
                    if (f2 == 0)
                        szTemp=String.valueOf(f+1);
                    else if (f2 == 1)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "Make");
                    else if (f2 == 2)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "Model");
                    else if (f2 == 3)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "SerialNo");
                    else if (f2 == 4)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "MachineIDNo");
                    else if (f2 == 5)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "EarthBondTest");
                    else if (f2 == 6)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "Electrical");
                    else if (f2 == 7)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "WaterSuppliesPressure");
                    else if (f2 == 8)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "Drainage");
                    else if (f2 == 9)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "FloorFixingsLevel");
                    else if (f2 == 10)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "VacuumedOut");
                    else if (f2 == 11)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "SafetyDevicesTested");
                    else if (f2 == 12)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "VerifyThermostatTemperature");
                    else if (f2 == 13)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "GasTightnessTest");
                    else if (f2 == 14)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "GasWorkingPressure");
                    else if (f2 == 15)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "GasBurnerPressure");
                    else if (f2 == 16)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "SpillageTest");
                    else if (f2 == 17)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "VentilationCm2");
                    else if (f2 == 18)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "FlamePicture");
                    else if (f2 == 19)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "ExhaustDucting");
                    else if (f2 == 20)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "RunCycleTestBySenses");
                    else if (f2 == 21)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "RemedialWorkRequired");
                    else if (f2 == 22)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "ApplianceSafeToUse");
                    Draw_TextRect(szTemp, rcBorder, 1, 1);
                }
                fTableX += fTableWidth[f2];
            }
            // Rows are 0.5 cm tall, so the appliance table spans 4 cm, matching the background
            // block.
            fTableY+=(float)0.50;
        }
        
        //now do the details of defects w\ remedial
        fTableWidth[0] = (float) 1; //indentifed
        // Columns 1 and 2 start at zero so the sum below counts only the fixed columns; their real
        // width is filled in afterwards from the page size.
        fTableWidth[1] = (float) 0; //remedial
        fTableWidth[2] = (float) 0; //remedial
        fTableWidth[3] = (float) 2.0;//notice
        fWidth = (float) 0.0;
        for (int f = 0; f < 4; f++)
            fWidth += fTableWidth[f];
        // split the remaining page width (points, 28.346457 per cm) between the two middle columns
        fTableWidth[1] = fTableWidth[2] = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (float) 28.346457 * fWidth) / (float) 28.346457 / 2 - (float) 0.05;
        fWidth += fTableWidth[1] + fTableWidth[2];
        
        fX = (float) 0.6;
        fY = (float) 12.85;
        float fScale=(float) 0.05;
        float fTextHeight=(float)0.2;
        
        rcBorder = PrintCalculateOffset(fScale, fY, fWidth, fX);
        Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
        Rectangle rcTemp=Draw_GetTextRect("DEFECT(S) IDENTIFIED");
        // The heading box is sized to the measured text rather than the column width.
        rcBorder.setRight(rcTemp.getRight()); 
        rcBorder.setBottom(rcTemp.getBottom());
        rcTemp=PrintCalculateIncrease((float)0.0, fSpaceStep, fTextHeight, fTextHeight, rcBorder);
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineWidth((float) 0.5);
            Draw_SetStrokeColor(0, 0, 0);
        } else
        {
            Draw_SetLineWidth((float) 0.0);
            Draw_SetStrokeColor(m_clrHeaderColour2);
        }
        Draw_SetFillColor(m_clrHeaderColour2);
        Draw_RectFill(rcTemp);
        // Do Text
        rcTemp = PrintCalculateIncrease((float) 0.1, (float) 0.04, (float) 0, (float) 0, rcTemp);
        Draw_SetTextColor(m_clrHeaderTextColour);
        Draw_TextRect("DEFECT(S) IDENTIFIED", rcTemp, 0, 4);
        //----------------------------------------------------------------//   


        rcBorder = PrintCalculateOffset(fTableWidth[0] + fTableWidth[1], fY, fWidth, fX);
        rcTemp=Draw_GetTextRect("REMEDIAL ACTION TAKEN");
        rcBorder.setRight(rcTemp.getRight());
        rcBorder.setBottom(rcTemp.getBottom());
        rcTemp=PrintCalculateIncrease((float)0.03, fSpaceStep, fTextHeight, fTextHeight, rcBorder);
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineWidth((float) 0.5);
            Draw_SetStrokeColor(0, 0, 0);
        } else
        {
            Draw_SetLineWidth((float) 0.0);
            Draw_SetStrokeColor(m_clrHeaderColour2);
        }
        Draw_SetFillColor(m_clrHeaderColour2);
        Draw_RectFill(rcTemp);
        // Do Text
        rcTemp = PrintCalculateIncrease((float) 0.15, (float) 0.04, (float) 0, (float) 0, rcTemp);
        Draw_SetTextColor(m_clrHeaderTextColour);
        Draw_TextRect("REMEDIAL ACTION TAKEN", rcTemp, 0, 4);

        //----------------------------------------------------------------//   

        rcBorder = PrintCalculateOffset(fTableWidth[0] + fTableWidth[1] + fTableWidth[2], fY, fTableWidth[3], (float) 0.55);
        rcBorder = PrintCalculateIncrease((float)0.03, (float) 0.03, (float) 0.03, (float) 0, rcBorder);
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineWidth((float) 0.5);
            Draw_SetStrokeColor(0, 0, 0);
        } else
        {
            Draw_SetLineWidth((float) 0.0);
            Draw_SetStrokeColor(m_clrHeaderColour2);
        }
        Draw_SetFillColor(m_clrHeaderColour2);
        Draw_RectFill(rcBorder);
        // Do Text
        rcTemp = PrintCalculateIncrease((float) 0.0, (float) -0.02, (float) 0, (float) 0, rcBorder);
        Draw_SetTextColor(m_clrHeaderTextColour);
        Draw_SetFontAndSize(m_szFontHeading, (float) 6.0);
        Draw_TextRect("NOTICE & LABEL ISSUED", rcTemp, 1, 1);
        
        //----------------------------------------------------------------//  
        //do both defects
        fScale=(float) 0.05;
        fX=(float) 2.6;
        fY=(float) 13.400001;
        rcBorder=PrintCalculateOffset(fScale,fY,fWidth,fX);
        // Background for all four defect rows: 4 rows of 0.65 cm gives 2.6 cm.
        Draw_SetLineWidth((float)0.0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);
        Draw_RectFill(rcBorder);
        if (m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        } else
        {
            Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth((float) 0.5);
        fTableY=(float)13.400001;
        for (int f=0;f<4;f++)
        {
            String szDetails="GasDefects"+(f+1);
            //add striped background
            if (m_bPrintStriped)
            {
                if ((f%2)!=0)
                {
                    rcBorder=PrintCalculateOffset((float)0.05,fTableY,fWidth,(float)0.65);
                    Draw_SetLineWidth((float)0.0);
                    Draw_SetStrokeColor(m_clrStiped2Colour);
                    Draw_SetFillColor(m_clrStiped2Colour);
                    Draw_RectFill(rcBorder);
                    // restore line width and colour
                    Draw_SetLineWidth((float)0.5);
                    Draw_SetStrokeColor(m_clrLineColour);
                }
            }
            fTableX=(float)0.05;
            for (int f2=0;f2<4;f2++)
            {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                // A defect row shows in the warning colour whenever a fault is recorded, meaning
                // anything other than empty or "N/A".
                if (m_bPrintWarnings1)
                {
                    szTemp=m_XmlCert.CertificateRead(szDetails, "FaultDetails");
                    if (szTemp.equals("")||szTemp.equals("N/A"))
                        Draw_SetTextColor(m_clrTextColour);
                    else
                        Draw_SetTextColor(m_clrTextWarningColour);
                } else
                    Draw_SetTextColor(m_clrTextColour);
                rcBorder=PrintCalculateOffset(fTableX,fTableY,fTableWidth[f2], (float) 0.65);
                //left line
                Draw_Line(rcBorder.getLeft(), rcBorder.getTop(), rcBorder.getLeft(), rcBorder.getTop() - rcBorder.getBottom());
                //top line
                Draw_Line(rcBorder.getLeft(), rcBorder.getTop(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop());
                // right
                if (f2==3)
                    Draw_Line(rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop() - rcBorder.getBottom());
                // add line on last level
                if (f==3)
                    Draw_Line(rcBorder.getLeft(), rcBorder.getTop()-rcBorder.getBottom(), rcBorder.getLeft() + rcBorder.getRight(), rcBorder.getTop()-rcBorder.getBottom());
                {
                    if (f2 == 0)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "Item");
                    else if (f2 == 1)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "FaultDetails");
                    else if (f2 == 2)
                        szTemp=m_XmlCert.CertificateRead(szDetails, "ActionTaken");
                    else 
                        szTemp=m_XmlCert.CertificateRead(szDetails, "NoticeIssued");
                    // Fault and action text can be long, so these two columns wrap over several
                    // lines inside a slightly narrowed box.
                    if (f2 == 1||f2 == 2)
                        Draw_TextMultiLine(szTemp, PrintCalculateIncrease((float)0.1, (float) 0.0, (float)-0.1, (float) 0.0, rcBorder), 0, 1);
                    else
                        Draw_TextRect(szTemp, rcBorder, 1, 1);
                }
                fTableX += fTableWidth[f2];
            }
            fTableY+=(float)0.65;
        }
        // Auto N/A is turned on only for the equipment status, then off again for the names and
        // signatures.
        m_bPrintAutoNA = true;
        //----------------------------------------------------------------//  
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main", "EquipmentStatus"));
        m_bPrintAutoNA = false;

        ItemEngineer Eng = m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%20%", Eng.szName);
        Draw_TextTag("%23%", Eng.szGasIDNo);

        // sign

        if (Eng.szName.equals("N/A"))
        {
            Draw_TextTag("%21%", "N/A");
            Draw_TextTag("%22%", "N/A");
        }
        else if (Eng.szName.equals("") == false)
        {
            Draw_Signature("%21%", Eng.szName+".signature");
            Draw_TextTag("%22%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")));
        }
        String szName=m_XmlCert.CertificateRead("Main", "ReceivedName");
        // now do client bit
        Draw_TextTag("%24%", szName);
        String szFile=m_XmlCert.CertificateRead("Certificates", "DateCreated");
        // The client signature file is named after the creation date and looked up in the
        // templates or the certificates folder depending on the Template flag.
        if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
            Draw_Signature("%25%", "templates/" + szFile + ".signature");
        else
            Draw_Signature("%25%", "certificates/" + szFile + ".signature");
        // The client sign date is printed only when a received name was entered.
        if (szName.equals("")==false)
            Draw_TextTag("%26%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign2")));
        m_bPrintAutoNA = true;
    }
}
