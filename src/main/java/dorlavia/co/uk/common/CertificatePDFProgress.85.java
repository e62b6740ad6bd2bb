package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * Builds certificate PDFs with iText on a background AsyncTask. The String parameters, progress
 * and result all use String.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{

    /**
     * Print mode value that selects dashed black lines and bordered headers instead of coloured
     * styling.
     */
    public static int PRINT_MODE_ECONOMY = 2;

    ItemCertInfo m_XmlCert = null;

    boolean m_bPrintCertNo;
    boolean m_bPrintAutoNA;
    boolean m_bPrintStriped;
    boolean m_bPrintWarnings1;
    int m_nPrintMode;

    String m_szFontInput;
    String m_szFontHeading;
    String m_szFontBack;

    float m_fFontSizeInput;
    float m_fFontSizeHeading;

    CMYKColor m_clrTextColour;
    CMYKColor m_clrTextWarningColour;
    CMYKColor m_clrHeaderTextColour;
    CMYKColor m_clrHeaderColour2;
    CMYKColor m_clrLineColour;
    CMYKColor m_clrStiped1Colour;
    CMYKColor m_clrStiped2Colour;

    Rectangle m_rcMargins;
    Document m_Document;

/**
 * Draws page 1 of the gas leisure safety record: header tags, the four-row appliance, check and CO
 * alarm tables, the defects table, then the sign-off tags. Positions and sizes are in centimetres
 * from the top-left of the printable area, with pages drawn top to bottom in a fixed order.
 */
public void DrawCert_GasLeisureSafetyRecord_Page1( ItemPrintPage pPage )
		{
		float fLeft, fTop;
		int i, nCol, nRow, nColWidth;
		float fOffset[] = new float[20];
		float fTotalWidth;
		float fWidth2;
		String szReading;
		String szKey;

		Rectangle rcText = new Rectangle(0,0);
		Rectangle rcText2;
		String szString;

		if (m_bPrintCertNo)
		    Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead( "Certificates", "CertNumber" ));

		// Auto N/A is turned off while the company, installation and client details are drawn, and
		// turned back on for the tables.
		m_bPrintAutoNA = false;
		Draw_TextTag("%1%", m_XmlCert.CertificateRead( "Organisation1", "Name" ));
		szString = m_XmlCert.CertificateRead( "Organisation1", "Address1" );
		String szTemp = m_XmlCert.CertificateRead( "Organisation1", "Address2" );
		// Address lines are joined with newlines, and empty parts are skipped so there are no
		// blank lines. For example, "A", "" and "C" become "A\nC".
		if (!szTemp.equals(""))
		    {
		    if (!szString.equals(""))
			szString += "\n";
		    szString += szTemp;
		    }
		szTemp = m_XmlCert.CertificateRead( "Organisation1", "Address3" );
		if (!szTemp.equals(""))
		    {
		    if (!szString.equals(""))
			szString += "\n";
		    szString += szTemp;
		    }
		Draw_TextTag("%2%", szString);
		Draw_TextTag("%3%", m_XmlCert.CertificateRead( "Organisation1", "PostCode" ));
		Draw_TextTag("%4%", m_XmlCert.CertificateRead( "Organisation1", "Telephone" ));
		Draw_TextTag("%5%", m_XmlCert.CertificateRead( "Organisation1", "GasNo" ));

		szString = m_XmlCert.CertificateRead( "Certificates", "InstallationName" );
		szTemp = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress1" );
		if (!szTemp.equals(""))
		    {
		    if (!szString.equals(""))
			szString += "\n";
		    szString += szTemp;
		    }
		szTemp = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress2" );
		if (!szTemp.equals(""))
		{
		    if (!szString.equals(""))
			szString += "\n";
		    szString += szTemp;
		}
		szTemp = m_XmlCert.CertificateRead( "Certificates", "InstallationAddress3" );
		if (!szTemp.equals(""))
			{
			if (!szString.equals(""))
			szString += "\n";
			szString += szTemp;
			}
		Draw_TextTag("%8%", szString);
		Draw_TextTag("%9%", m_XmlCert.CertificateRead( "Certificates", "InstallationPostCode" ));
		Draw_TextTag("%10%", m_XmlCert.CertificateRead( "Certificates", "InstallationTelephone" ));

		szString = m_XmlCert.CertificateRead( "Certificates", "ClientName" );
		szTemp = m_XmlCert.CertificateRead( "Certificates", "ClientAddress1" );
		if (!szTemp.equals(""))
			{
			if (!szString.equals(""))
				szString += "\n";
			szString += szTemp;
			}
		szTemp = m_XmlCert.CertificateRead( "Certificates", "ClientAddress2" );
		if (!szTemp.equals(""))
			{
			if (!szString.equals(""))
				szString += "\n";
			szString += szTemp;
			}
		szTemp = m_XmlCert.CertificateRead( "Certificates", "ClientAddress3" );
		if (!szTemp.equals(""))
			{
			if (!szString.equals(""))
				szString += "\n";
			szString += szTemp;
			}
		Draw_TextTag("%11%", szString);
		Draw_TextTag("%12%", m_XmlCert.CertificateRead( "Certificates", "ClientPostCode" ));
		Draw_TextTag("%13%", m_XmlCert.CertificateRead( "Certificates", "ClientTelephone" ));

		m_bPrintAutoNA = true;
		nColWidth = 0;
		// Column widths in cm for the appliance table. Slots 1 to 3 are placeholders that are
		// replaced from the page width below. Slot 6 is zero width, and that column is never
		// drawn.
		fOffset[nColWidth++] = (float)1.0;
		fOffset[nColWidth++] = (float)0.00;
		fOffset[nColWidth++] = (float)0.00;
		fOffset[nColWidth++] = (float)0.00;
		fOffset[nColWidth++] = (float)3.00;

		fOffset[nColWidth++] = (float)1.50;
		fOffset[nColWidth++] = (float)0.00;
		fOffset[nColWidth++] = (float)3.00;
		fTotalWidth = 0;
		for (i=0; i<nColWidth; i++)
			fTotalWidth += fOffset[i];
		// Share the remaining page width between location, type and make columns
		fWidth2 = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()));
		// 28.346457 is points per centimetre (72 / 2.54). This turns the fixed column total from
		// cm into points, takes it off the printable width, and turns the rest back into cm.
		fWidth2 -= fTotalWidth * ((float)28.346457);
		// The remainder is split evenly over the three variable columns. For example, a 20 cm
		// printable width less the fixed 8.5 cm leaves 11.5 cm, so each column gets about 3.83 cm.
		fWidth2 = fWidth2 / ((float)28.346457) / 3;
		// Location is made 0.08 cm narrower than the other two shared columns. fTotalWidth below
		// adds that narrower value, so the stripe fills stay the same width as the drawn cells.
		fOffset[1] = fWidth2 - ((float)0.08);
		fOffset[2] = fWidth2;
		fOffset[3] = fWidth2;
		fTotalWidth += fOffset[1] + fOffset[2] + fOffset[3];

		// Economy mode draws dashed black lines instead of solid lines in the line colour. The
		// same switch is repeated after every fill, because the fill changes the stroke colour.
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
			}

		Draw_SetLineWidth((float)0.5);
		Draw_SetFontAndSize(m_szFontBack, (float)8);
		Draw_SetTextColor(m_clrTextColour);
		fLeft = (float)0.05;
		fTop = (float)6.3;
		for (i=0; i<8; i++)
			{
			// Draw box
			rcText = PrintCalculateOffset(fLeft, fTop, fOffset[i], (float)0.45);
			// Column 6 has zero width and is skipped before its borders and heading are drawn. Its
			// "Landlord's Appliance" label therefore never prints, and fLeft does not move for it.
			if (i == 6)
				continue;
			// Draw borders
			Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
			// These Rectangles keep width in right and height in bottom, not corner coordinates.
			// Each edge is therefore drawn as left + right and top - bottom.
			Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
			if (i == 7)
				Draw_Line(rcText.getLeft()+rcText.getRight(), rcText.getTop(), rcText.getLeft()+rcText.getRight(), rcText.getTop() - rcText.getBottom());
			// Draw text
			if (i == 1) Draw_TextRect("Location", rcText, 1, 1);
			else if (i == 2) Draw_TextRect("Appliance Type", rcText, 1, 1);
			else if (i == 3) Draw_TextRect("Make", rcText, 1, 1);
			else if (i == 4) Draw_TextRect("Model", rcText, 1, 1);
			else if (i == 5) Draw_TextRect("Flue Type", rcText, 1, 1);
			else if (i == 6) Draw_TextRect("Landlord's Appliance", rcText, 1, 1);
			else if (i == 7) Draw_TextRect("Appliance Inspected", rcText, 1, 1);
			fLeft += fOffset[i];
			}
		fTop += (float)0.45;
		// stripes
		rcText = PrintCalculateOffset((float)0.05, fTop, fTotalWidth, (float)1.96);
		// Line width goes to zero while the stripe fills, then returns to 0.5 before any borders
		// are drawn.
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcText);

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
			}

		Draw_SetLineWidth((float)0.5);

		// nCol runs over the four table rows, one per appliance, keyed GasApplianceDetails1 to
		// GasApplianceDetails4. nRow is the column inside that row.
		for (nCol=0; nCol<4; nCol++)
			{
			szKey = "GasApplianceDetails";
			szKey += (nCol+1);
			// Stripes
			if (m_bPrintStriped == true &&
				nCol%2 != 0)
				{
				rcText = PrintCalculateOffset((float)0.05, fTop, fTotalWidth, (float)0.49);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rcText);
				Draw_SetLineWidth((float)0.5);
				Draw_SetStrokeColor(m_clrLineColour);
				}
			fLeft = (float)0.05;
			for (nRow=0; nRow<8; nRow++)
				{
				// Skipping row 6 here must match the skip in the heading loop, or the data cells
				// would drift away from their headings.
				if (nRow == 6) continue;
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				// The warning colour applies to every cell in the appliance's row whenever its
				// ApplianceSafe value is "No", in any letter case, and warnings are enabled.
				szReading = m_XmlCert.CertificateRead(szKey, "ApplianceSafe" );
				if (m_bPrintWarnings1 == true &&
					szReading.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);
				rcText = PrintCalculateOffset(fLeft, fTop, fOffset[nRow], (float)0.49);
				// left border
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
				Draw_SetLineWidth((float)0.5);
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
				if (nRow == 7)
					Draw_Line(rcText.getLeft()+rcText.getRight(), rcText.getTop(), rcText.getLeft()+rcText.getRight(), rcText.getTop() - rcText.getBottom());
				// bottom border
				if (nCol == 3)
					Draw_Line(rcText.getLeft(), rcText.getTop() - rcText.getBottom(), rcText.getLeft() + rcText.getRight(), rcText.getTop() - rcText.getBottom());
				// Work out data
				if (nRow == 0) szString = m_XmlCert.CertificateRead(szKey, "Item");
				else if (nRow == 1) szString = m_XmlCert.CertificateRead(szKey, "Location");
				else if (nRow == 2) szString = m_XmlCert.CertificateRead(szKey, "ApplianceType");
				else if (nRow == 3) szString = m_XmlCert.CertificateRead(szKey, "Make");
				else if (nRow == 4) szString = m_XmlCert.CertificateRead(szKey, "Model");
				else if (nRow == 5) szString = m_XmlCert.CertificateRead(szKey, "FlueType");
				else if (nRow == 6) szString = m_XmlCert.CertificateRead(szKey, "LandlordsAppliance");
				else if (nRow == 7) szString = m_XmlCert.CertificateRead(szKey, "ApplianceInspected");
				else if (nRow == 8) szString = m_XmlCert.CertificateRead(szKey, "CombustionReading");
				// Print data
				if (nRow == 1 || nRow == 2 || nRow == 3 || nRow == 4)
					Draw_TextMultiLine(szString, PrintCalculateIncrease((float)0.1, (float)0, -(float)0.1, (float)0, rcText), 0, 1);
				else
					Draw_TextRect(szString, rcText, 1, 1);
				// Start offset
				fLeft += fOffset[nRow];
				}
				fTop += ((float)0.49);
			}

		//Now next section

		nColWidth = 0;
		fOffset[nColWidth++] = (float)1.00;
		fOffset[nColWidth++] = (float)2.00;
		fOffset[nColWidth++] = (float)2.90;
		fOffset[nColWidth++] = (float)2.70;
		fOffset[nColWidth++] = (float)3.00;
		fOffset[nColWidth++] = (float)3.00;
		fOffset[nColWidth++] = (float)2.20;
		fOffset[nColWidth++] = (float)1.70;
		fOffset[nColWidth++] = (float)1.75;
		fTotalWidth = 0;
		for (i=0; i<nColWidth; i++)
			fTotalWidth += fOffset[i];

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
			}

		Draw_SetLineWidth((float)0.5);
		Draw_SetFontAndSize(m_szFontBack, (float)8);
		Draw_SetTextColor(m_clrTextColour);
		fLeft = (float)0.05;
		fTop = (float)9.35;
		for (i=0; i<nColWidth; i++)
			{
			// Draw box
			rcText = PrintCalculateOffset(fLeft, fTop, fOffset[i], (float)0.85);
			// The final "Appliance Safe To Use" column gets a 1.5 border on both sides to set it
			// apart. The width is not reset in the heading loop, so it stays at 1.5 until it is
			// set again.
			if (i == 8)
				Draw_SetLineWidth((float)1.5);
			// Draw borders
			Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
			Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
			if (i == 8)
				Draw_Line(rcText.getLeft()+rcText.getRight(), rcText.getTop(), rcText.getLeft()+rcText.getRight(), rcText.getTop() - rcText.getBottom());
			// Draw text
			if (i == 1 || i == 2 || i == 5 || i == 6)
				rcText = PrintCalculateIncrease((float)0.0, -(float)0.1, (float)0.0, (float)0.0, rcText);

			if (i == 1) Draw_TextRect("Combustion\nAnalyser\nReading", rcText, 1, 1);
			else if (i == 2) Draw_TextRect("Operating Pressure\nin mbar or\nheat input in kW", rcText, 1, 1);
			else if (i == 3) Draw_TextRect("Safety Devices(s)\nCorrect Operation", rcText, 1, 1);
			else if (i == 4) Draw_TextRect("Ventilation Provision\nSatisfactory", rcText, 1, 1);
			else if (i == 5) Draw_TextRect("Visual Condition of\nFlue and Termination\nSatisfactory", rcText, 1, 1);
			else if (i == 6) Draw_TextRect("Flue\nPerformance\nTest", rcText, 1, 1);
			else if (i == 7) Draw_TextRect("Appliance\nServiced", rcText, 1, 1);
			else if (i == 8) Draw_TextRect("Appliance\nSafe To Use", rcText, 1, 1);
			fLeft += fOffset[i];
			}
		fTop += (float)0.85;
		// stripes
		rcText = PrintCalculateOffset((float)0.05, fTop, fTotalWidth, (float)1.88);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcText);

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
			}

		Draw_SetLineWidth((float)0.5);

		for (nCol=0; nCol<4; nCol++)
			{
			szKey = "GasApplianceDetails";
			szKey += (nCol+1);
			// Stripes
			if (m_bPrintStriped == true &&
				nCol%2 != 0)
				{
				rcText = PrintCalculateOffset((float)0.05, fTop, fTotalWidth, (float)0.47);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rcText);
				Draw_SetLineWidth((float)0.5);
				Draw_SetStrokeColor(m_clrLineColour);
				}
			fLeft = (float)0.05;
			for (nRow=0; nRow<nColWidth; nRow++)
				{
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				szReading = m_XmlCert.CertificateRead(szKey, "ApplianceSafe" );
				if (m_bPrintWarnings1 == true &&
					szReading.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);
				// Box
				rcText = PrintCalculateOffset(fLeft, fTop, fOffset[nRow], (float)0.47);
				// left border
				if (nRow == 8)
					Draw_SetLineWidth((float)1.5);
				else
					Draw_SetLineWidth((float)0.5);
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
				// The width goes back to 0.5 right after the left edge, so only the vertical edges
				// of the safe column are heavy.
				Draw_SetLineWidth((float)0.5);
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
				if (nRow == 8)
					{
					Draw_SetLineWidth((float)1.5);
					Draw_Line(rcText.getLeft()+rcText.getRight(), rcText.getTop(), rcText.getLeft()+rcText.getRight(), rcText.getTop() - rcText.getBottom());
					}
				// bottom border
				if (nCol == 3)
					Draw_Line(rcText.getLeft(), rcText.getTop() - rcText.getBottom(), rcText.getLeft() + rcText.getRight(), rcText.getTop() - rcText.getBottom());
				// Work out data
				if (nRow == 0) szString = m_XmlCert.CertificateRead(szKey, "Item");
				else if (nRow == 1) szString = m_XmlCert.CertificateRead(szKey, "CombustionReading");
				else if (nRow == 2) szString = m_XmlCert.CertificateRead(szKey, "OperatingPressure");
				else if (nRow == 3) szString = m_XmlCert.CertificateRead(szKey, "CorrectOperation");
				else if (nRow == 4) szString = m_XmlCert.CertificateRead(szKey, "VentilationProvision");
				else if (nRow == 5) szString = m_XmlCert.CertificateRead(szKey, "FlueAndTermination");
				else if (nRow == 6) szString = m_XmlCert.CertificateRead(szKey, "FluePerformanceTest");
				else if (nRow == 7) szString = m_XmlCert.CertificateRead(szKey, "ApplianceServiced");
				else if (nRow == 8) szString = m_XmlCert.CertificateRead(szKey, "ApplianceSafe");
				// Print data
				Draw_TextRect(szString, rcText, 1, 1);
				// Start offset
				fLeft += fOffset[nRow];
				}
				fTop += (float)0.47;
			}

		//Now next section

		nColWidth = 0;
		fOffset[nColWidth++] = (float)2.00;
		fOffset[nColWidth++] = (float)1.80;
		fOffset[nColWidth++] = (float)2.35;
		// The CO alarm table sits at a fixed 20.45 cm from the left and shares the 9.35 cm top
		// with the check table. It reads the same GasApplianceDetails rows.
		fLeft = (float)20.45;
		fTotalWidth = 0;
		for (i=0; i<nColWidth; i++)
			fTotalWidth += fOffset[i];

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
			}

		Draw_SetLineWidth((float)0.5);
		Draw_SetFontAndSize(m_szFontBack, (float)8);
		Draw_SetTextColor(m_clrTextColour);
		fTop = (float)9.35;
		for (i=0; i<nColWidth; i++)
			{
			// Draw box
			rcText = PrintCalculateOffset(fLeft, fTop, fOffset[i], (float)0.85);
			// Draw borders
			Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
			Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
			if (i == 2)
				Draw_Line(rcText.getLeft()+rcText.getRight(), rcText.getTop(), rcText.getLeft()+rcText.getRight(), rcText.getTop() - rcText.getBottom());
			// Draw text
			if (i == 0) Draw_TextRect("CO alarm\nfitted", rcText, 1, 1);
			else if (i == 1) Draw_TextRect("Is CO alarm\nin date", rcText, 1, 1);
			else if (i == 2) Draw_TextRect("Testing of CO\nalarm satisfactory", rcText, 1, 1);
			fLeft += fOffset[i];
			}
		fTop += (float)0.85;
		// stripes
		rcText = PrintCalculateOffset((float)20.45, fTop, fTotalWidth, (float)1.88);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcText);

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
			}

		Draw_SetLineWidth((float)0.5);

		for (nCol=0; nCol<4; nCol++)
			{
			szKey = "GasApplianceDetails";
			szKey += (nCol+1);
			// Stripes
			if (m_bPrintStriped == true &&
				nCol%2 != 0)
				{
				rcText = PrintCalculateOffset((float)20.45, fTop, fTotalWidth, (float)0.47);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rcText);
				Draw_SetLineWidth((float)0.5);
				Draw_SetStrokeColor(m_clrLineColour);
				}
			fLeft = (float)20.45;
			for (nRow=0; nRow<nColWidth; nRow++)
				{
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				szReading = m_XmlCert.CertificateRead(szKey, "ApplianceSafe" );
				if (m_bPrintWarnings1 == true &&
					szReading.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);
				// Box
				rcText = PrintCalculateOffset(fLeft, fTop, fOffset[nRow], (float)0.47);
				// left border
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
				if (nRow == 2)
					{
					Draw_Line(rcText.getLeft()+rcText.getRight(), rcText.getTop(), rcText.getLeft()+rcText.getRight(), rcText.getTop() - rcText.getBottom());
					}
				// bottom border
				if (nCol == 3)
					Draw_Line(rcText.getLeft(), rcText.getTop() - rcText.getBottom(), rcText.getLeft() + rcText.getRight(), rcText.getTop() - rcText.getBottom());
				// Work out data
				if (nRow == 0) szString = m_XmlCert.CertificateRead(szKey, "COAlarmFitted");
				else if (nRow == 1) szString = m_XmlCert.CertificateRead(szKey, "COAlarmInDate");
				else if (nRow == 2) szString = m_XmlCert.CertificateRead(szKey, "COAlarmSatisfactory");
				// Print data
				Draw_TextRect(szString, rcText, 1, 1);
				// Start offset
				fLeft += fOffset[nRow];
				}
				fTop += (float)0.47;
			}

		//Now next section

		nColWidth = 0;
		fOffset[nColWidth++] = (float)1.00;
		fOffset[nColWidth++] = (float)0.00;
		fOffset[nColWidth++] = (float)0.00;
		fOffset[nColWidth++] = (float)2.00;
		fTotalWidth = 0;
		for (i=0; i<nColWidth; i++)
			fTotalWidth += fOffset[i];
		// Share the remaining page width between the defect and action columns
		fWidth2 = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()));
		fWidth2 -= fTotalWidth * ((float)28.346457);
		fWidth2 = fWidth2 / ((float)28.346457) / 2;
		// After the fixed 1 cm item and 2 cm notice columns, the rest of the width is halved
		// between defect details and action taken, each 0.05 cm short. For example, 20 cm gives
		// (20 - 3) / 2 - 0.05 = 8.45 cm each.
		fOffset[2] = fOffset[1] = fWidth2 - (float)0.05;
		fTotalWidth += fOffset[1] + fOffset[2];

		// Possible defect box
		rcText = PrintCalculateOffset((float)0.05, (float)12.20, fTotalWidth, (float)0.6);
		// Find out how big the box need to be
		Draw_SetFontAndSize(m_szFontHeading, m_fFontSizeHeading);
		rcText2 = Draw_GetTextRect("DEFECT(S) IDENTIFIED");
		// The heading box takes its width and height from the measured text, then gets padded, so
		// its size follows the heading font.
		rcText.setRight(rcText2.getRight());
		rcText.setBottom(rcText2.getBottom());
		rcText = PrintCalculateIncrease((float)0, (float)0.03, (float)0.2, (float)0.2, rcText);
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineWidth((float)0.5);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
			}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcText);
		rcText = PrintCalculateIncrease((float)0.1, (float)0.04, (float)0, (float)0, rcText);
		// Text
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("DEFECT(S) IDENTIFIED", rcText, 0, 4);

		// Remedial action box
		rcText = PrintCalculateOffset(fOffset[0] + fOffset[1], (float)12.20, fTotalWidth, (float)0.6);
		// Find out how big the box need to be
		rcText2 = Draw_GetTextRect("REMEDIAL ACTION TAKEN");
		rcText.setRight(rcText2.getRight());
		rcText.setBottom(rcText2.getBottom());
		rcText = PrintCalculateIncrease((float)0.03, (float)0.03, (float)0.2, (float)0.2, rcText);
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineWidth((float)0.5);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
			}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcText);
		rcText = PrintCalculateIncrease((float)0.15, (float)0.04, (float)0, (float)0, rcText);
		// Text
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("REMEDIAL ACTION TAKEN", rcText, 0, 4);

		// Notice & label issued box
		rcText = PrintCalculateIncrease((float)0.03, (float)0.03, (float)0.03, (float)0,
				PrintCalculateOffset(fOffset[0] + fOffset[1] + fOffset[2], (float)12.20, fOffset[3], (float)0.55));
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineWidth((float)0.5);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
			}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcText);
		rcText = PrintCalculateIncrease((float)0.0, -(float)0.02, (float)0, (float)0, rcText);
		Draw_SetTextColor(m_clrHeaderTextColour);
		// The notice heading uses a fixed 6-point size so that its label fits the 2 cm column.
		Draw_SetFontAndSize(m_szFontHeading, (float)6);
		Draw_TextRect("NOTICE & LABEL ISSUED", rcText, 1, 1);

		// Start printing identified defect chart
		fTop = (float)12.75;
		// Stripes
		rcText = PrintCalculateOffset((float)0.05, fTop, fTotalWidth, (float)2.6);
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcText);

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
			{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
			}
		else
			{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
			}

		Draw_SetLineWidth((float)0.5);

		for (nCol=0; nCol<4; nCol++)
			{
			szKey = "GasDefects";
			szKey += (nCol+1);
			// Stripes
			if (m_bPrintStriped == true &&
				nCol%2 != 0)
				{
				rcText = PrintCalculateOffset((float)0.05, fTop, fTotalWidth, (float)0.65);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rcText);
				Draw_SetLineWidth((float)0.5);
				Draw_SetStrokeColor(m_clrLineColour);
				}
			fLeft = (float)0.05;
			for (nRow=0; nRow<nColWidth; nRow++)
				{
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				// Warnings / flags display
				if (m_bPrintWarnings1 == true)
					{
					// Check for fault detail field
					szReading = m_XmlCert.CertificateRead(szKey, "FaultDetails" );
					// A defect row is shown in the warning colour only when FaultDetails holds
					// text other than empty or "N/A".
					if (!szReading.equals("") &&
						!szReading.equals("N/A"))
						Draw_SetTextColor(m_clrTextWarningColour);
					else
						Draw_SetTextColor(m_clrTextColour);
					}
				else
					Draw_SetTextColor(m_clrTextColour);

				// Box
				rcText = PrintCalculateOffset(fLeft, fTop, fOffset[nRow], (float)0.65);
				// left border
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft(), rcText.getTop() - rcText.getBottom());
				Draw_Line(rcText.getLeft(), rcText.getTop(), rcText.getLeft() + rcText.getRight(), rcText.getTop());
				if (nRow == 3)
					{
					Draw_Line(rcText.getLeft()+rcText.getRight(), rcText.getTop(), rcText.getLeft()+rcText.getRight(), rcText.getTop() - rcText.getBottom());
					}
				// bottom border
				if (nCol == 3)
					Draw_Line(rcText.getLeft(), rcText.getTop() - rcText.getBottom(), rcText.getLeft() + rcText.getRight(), rcText.getTop() - rcText.getBottom());
				// Work out data
				if (nRow == 0) szString = m_XmlCert.CertificateRead(szKey, "Item");
				else if (nRow == 1) szString = m_XmlCert.CertificateRead(szKey, "FaultDetails");
				else if (nRow == 2) szString = m_XmlCert.CertificateRead(szKey, "ActionTaken");
				else szString = m_XmlCert.CertificateRead(szKey, "NoticeIssued");
				// Print data
				if (nRow == 1 || nRow == 2)
					Draw_TextMultiLine(szString, PrintCalculateIncrease((float)0.1, (float)0, -(float)0.1, (float)0, rcText), 0, 1);
				else
					Draw_TextRect(szString, rcText, 1, 1);
				// Start offset
				fLeft += fOffset[nRow];
				}
			fTop += (float)0.65;
			}

		m_bPrintAutoNA = true;
		// One Checks value feeds four tick tags, and the last argument picks which of its four
		// checks each tag shows.
		szString = m_XmlCert.CertificateRead( "Main", "Checks" );
		Draw_TickTag("%14%", szString, 0);
		Draw_TickTag("%15%", szString, 1);
		Draw_TickTag("%16%", szString, 2);
		Draw_TickTag("%17%", szString, 3);
		Draw_TextTag("%18%", m_XmlCert.CertificateRead( "Main", "LPGOperatingPressure" ));
		Draw_TextTag("%19%", m_XmlCert.CertificateRead( "Main", "LPGLockupPressure" ));
		Draw_TextTag("%20%", Common.GetDateUK(m_XmlCert.CertificateRead( "Main", "NextInspection" )));
		m_bPrintAutoNA = false;
		// Engineer fields are drawn with auto N/A off.
		ItemEngineer EngineerDetails = m_XmlCert.GetEngineer( "NameID1" );
		Draw_TextTag("%21%", EngineerDetails.szName);
		Draw_TextTag("%24%", EngineerDetails.szGasIDNo);
		// An engineer named "N/A" gets "N/A" for the signature and the date. An empty name draws
		// neither.
		if (EngineerDetails.szName.equals("N/A"))
			{
			Draw_TextTag("%22%", "N/A");
			Draw_TextTag("%23%", "N/A");
			}
		else if (!EngineerDetails.szName.equals(""))
			{
			// The signature file is named after the engineer's name.
			Draw_Signature("%22%", EngineerDetails.szName + ".signature");
			Draw_TextTag("%23%", Common.GetDateUK(m_XmlCert.CertificateRead( "Main", "DateSign1" )));
			}

		String szRecievedBy = m_XmlCert.CertificateRead( "Main", "ReceivedName" );
		Draw_TextTag("%25%", szRecievedBy);

		String szDateCreated = m_XmlCert.CertificateRead( "Certificates", "DateCreated" );
		String szTemplate = m_XmlCert.CertificateRead( "Certificates", "Template" );
		// A Template value of "1" loads the receiver signature from the templates folder. Any
		// other value uses the certificates folder. Both are named by DateCreated.
		if (szTemplate.equals("1"))
			{
			Draw_Signature("%26%", "templates/" + szDateCreated + ".signature");
			}
		else
			{
			Draw_Signature("%26%", "certificates/" + szDateCreated + ".signature");
			}

		// The second sign date is printed only when someone is named as the receiver.
		if (!szRecievedBy.equals(""))
			{
			Draw_TextTag("%27%", Common.GetDateUK(m_XmlCert.CertificateRead( "Main", "DateSign2" )));
			}

		// The method leaves auto N/A switched on for whatever is drawn next.
		m_bPrintAutoNA = true;
		}
}
