package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	public static int PRINT_MODE_ECONOMY = 2;

	ItemCertInfo m_XmlCert = null;
	Document m_Document;
	float m_fFontSizeInput;
	String m_szFontInput;
	String m_szFontBack;

	Rectangle m_rcMargins;
	int m_nPrintMode;
	boolean m_bPrintCertNo;
	boolean m_bPrintWarnings1;
	CMYKColor m_clrTextWarningColour;
	boolean m_bPrintAutoNA;

	boolean m_bPrintStriped;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrLineColour;
	CMYKColor m_clrStiped1Colour;
	CMYKColor m_clrStiped2Colour;

	public void DrawCert_GasCateringAppliancesGasSafetyInspection_Page1 (ItemPrintPage pPrintPages)
	{
		// Replace the certificate number tags.
		if (m_bPrintCertNo)
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));

		// With auto N/A off, the empty fields that follow are left blank instead of being filled
		// in. It is switched back on at the end of the method, so later pages get the default.
		m_bPrintAutoNA = false;

        {
            // Joins the name and up to three address lines with newlines, skipping empty parts.
            // This way no blank line or leading newline is printed; a name with only Address2
            // gives "name\naddress2". The same pattern is used for the client and the organisation
            // below.
            String szTemp = m_XmlCert.CertificateRead("Certificates", "InstallationName");
            String szLine = m_XmlCert.CertificateRead("Certificates", "InstallationAddress1");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            szLine = m_XmlCert.CertificateRead("Certificates", "InstallationAddress2");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            szLine = m_XmlCert.CertificateRead("Certificates", "InstallationAddress3");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            Draw_TextTag("%1%", szTemp);
        }
        Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "InstallationPostCode"));

        {
            String szTemp = m_XmlCert.CertificateRead("Certificates", "ClientName");
            String szLine = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            szLine = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            szLine = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            Draw_TextTag("%3%", szTemp);
        }
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));

        String szGasInstallation = m_XmlCert.CertificateRead("Main", "GasInstallation");
		// Each tick tag shows one option taken from the same GasInstallation value, chosen by its
		// position from 0 to 14.
		Draw_TickTag("%5%", szGasInstallation, 0);
		Draw_TickTag("%6%", szGasInstallation, 1);
		Draw_TickTag("%7%", szGasInstallation, 2);
		Draw_TickTag("%8%", szGasInstallation, 3);
		Draw_TickTag("%9%", szGasInstallation, 4);
		Draw_TickTag("%10%", szGasInstallation, 5);
		Draw_TickTag("%11%", szGasInstallation, 6);
		Draw_TickTag("%12%", szGasInstallation, 7);
		Draw_TickTag("%13%", szGasInstallation, 8);
		Draw_TickTag("%14%", szGasInstallation, 9);
		Draw_TickTag("%15%", szGasInstallation, 10);
		Draw_TickTag("%16%", szGasInstallation, 11);
		Draw_TickTag("%17%", szGasInstallation, 12);
		Draw_TickTag("%18%", szGasInstallation, 13);
		Draw_TickTag("%19%", szGasInstallation, 14);

		String szVentilationSystem = m_XmlCert.CertificateRead("Main", "VentilationSystem");
		Draw_TickTag("%20%", szVentilationSystem, 0);
		Draw_TickTag("%21%", szVentilationSystem, 1);
		// The tag numbers skip %22% and %32% to %33%, which are text fields filled just below.
		// Position and tag number differ from this point on, so keep both in step when adding
		// options.
		Draw_TickTag("%23%", szVentilationSystem, 2);
		Draw_TickTag("%24%", szVentilationSystem, 3);
		Draw_TickTag("%25%", szVentilationSystem, 4);
		Draw_TickTag("%26%", szVentilationSystem, 5);
		Draw_TickTag("%27%", szVentilationSystem, 6);
		Draw_TickTag("%28%", szVentilationSystem, 7);
		Draw_TickTag("%29%", szVentilationSystem, 8);
		Draw_TickTag("%30%", szVentilationSystem, 9);
		Draw_TickTag("%31%", szVentilationSystem, 10);
		Draw_TickTag("%34%", szVentilationSystem, 11);
		Draw_TickTag("%35%", szVentilationSystem, 12);

		Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "FiltrationType"));
		Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "VentilationHigh"));
		Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "VentilationLow"));
		
		Draw_TextTag("%36%", m_XmlCert.CertificateRead("Main", "MaximumCO"));
		Draw_TextTag("%37%", m_XmlCert.CertificateRead("Main", "MaximumCO2External"));
		Draw_TextTag("%38%", m_XmlCert.CertificateRead("Main", "MaximumCO2Centre"));
		Draw_TextTag("%39%", m_XmlCert.CertificateRead("Main", "MaximumCO2Inside"));
		Draw_TextTag("%40%", m_XmlCert.CertificateRead("Main", "MaximumCO2Average"));
		Draw_TextTag("%41%", m_XmlCert.CertificateRead("Main", "InstrumentMake1"));
		Draw_TextTag("%42%", m_XmlCert.CertificateRead("Main", "InstrumentDate1"));
		Draw_TextTag("%43%", m_XmlCert.CertificateRead("Main", "InstrumentMake2"));
		Draw_TextTag("%44%", m_XmlCert.CertificateRead("Main", "InstrumentDate2"));

		String szElectricalInstallation = m_XmlCert.CertificateRead("Main", "ElectricalInstallation");
		Draw_TickTag("%45%", szElectricalInstallation, 0);
		Draw_TickTag("%46%", szElectricalInstallation, 1);

		m_bPrintAutoNA = false;

		{
            String szTemp = m_XmlCert.CertificateRead("Organisation1", "Name");
            String szLine = m_XmlCert.CertificateRead("Organisation1", "Address1");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            szLine = m_XmlCert.CertificateRead("Organisation1", "Address2");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            szLine = m_XmlCert.CertificateRead("Organisation1", "Address3");
            if (!szLine.equals("")) {
                if (!szTemp.equals(""))
                    szTemp += "\n"; // New line.
                szTemp += szLine;
            }
            Draw_TextTag("%47%", szTemp);
        }
		Draw_TextTag("%48%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%49%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
		Draw_TextTag("%51%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));

		ItemEngineer pEngineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%52%", pEngineer.szName);
		Draw_TextTag("%50%", pEngineer.szGasIDNo);

		// An engineer named "N/A" prints N/A for both the signature and the date. An empty name
		// prints neither, so both tags stay as they are.
		if (pEngineer.szName.equals("N/A")) {
			Draw_TextTag("%53%", "N/A");
			Draw_TextTag("%54%", "N/A");
		} else if (!pEngineer.szName.equals("")) {
			Draw_Signature("%53%", pEngineer.szName + ".signature");
			Draw_TextTag("%54%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}

        String szReceivedBy = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%55%", szReceivedBy);

        String szDateCreated = m_XmlCert.CertificateRead("Certificates", "DateCreated");
        // Template certificates keep their customer signature under templates/ and the others
        // under certificates/. In both cases the file is named after the DateCreated value.
        if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
            Draw_Signature("%56%", "templates/" + szDateCreated + ".signature");
        else
            Draw_Signature("%56%", "certificates/" + szDateCreated + ".signature");

		// The received date is only printed when a receiver name is present.
		if (!szReceivedBy.equals(""))
			Draw_TextTag("%57%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));

		m_bPrintAutoNA = true;
	}

	public void DrawCert_GasCateringAppliancesGasSafetyInspection_Page2 (ItemPrintPage pPrintPages)
	{
		int nRow;
		int nCol;
		float[]fColWidth = new float[20];
		float fTabWidth;
		float fRowTop;
		Rectangle rc1;
		Rectangle rc2 = new Rectangle(0.0f, 0.0f);
		String szDet;
		String szVal;
		String szSafe;

		String szSafetyInfo = m_XmlCert.CertificateRead("Main", "SafetyInformation");
		Draw_TickTag("%1%", szSafetyInfo, 0);
		Draw_TickTag("%2%", szSafetyInfo, 1);
		Draw_TickTag("%3%", szSafetyInfo, 2);
		Draw_TickTag("%4%", szSafetyInfo, 3);
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "RiskAssessment"));

		fColWidth[0] = 0.5f;
		fColWidth[1] = 0.0f;
		fColWidth[2] = 0.0f;
		fColWidth[3] = 0.0f;
		{
			float fCurWidth = 0.0f;

			// Calculate the total width.
			for (nCol = 0; nCol < 4; nCol++)
				fCurWidth += fColWidth[nCol];

			// Converts the page width less both margins and the fixed 0.5 first column from points
			// to centimetres (28.346457 points per cm). For example, an A4 page at 595.28 points
			// with 1 cm margins (28.35 points each) gives (595.28 - 56.69 - 14.17) / 28.346457,
			// about 18.5 cm, which the next line splits into three columns of about 6.17.
			fCurWidth = (m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fCurWidth * 28.346457f))/28.346457f;
			fCurWidth /= 3.0f;

			// Share the remaining width between the three text columns, the first one slightly narrower.
			fColWidth[1] = fCurWidth - 0.08f;
			fColWidth[2] = fCurWidth;
			fColWidth[3] = fCurWidth;
		}
		// fTabWidth is the sum of the four columns, so the striped backgrounds below span the
		// whole first table.
		fTabWidth = fColWidth[0] + (fColWidth[1] + fColWidth[2] + fColWidth[3]);
		/// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< header >><<<<<<<<<<<<<<<<<<<<<
		// Set the line colours/styles.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		// Set the line width.
		Draw_SetLineWidth(0.5f);

		Draw_SetFontAndSize(m_szFontBack, 8.0f);
		Draw_SetTextColor(m_clrTextColour);

		rc2.setLeft(0.05f);
		for (nCol = 0; nCol < 4; nCol++) {
			rc1 = PrintCalculateOffset(rc2.getLeft(), 4.35f, fColWidth[nCol], 0.45f);

			Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop() - rc1.getBottom()); // First column.
			Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop()); // Top.
			if(nCol == 3)
				Draw_Line(rc1.getLeft() + rc1.getRight(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop() - rc1.getBottom()); // Last column.

			// Vertical and horizontal centre.
			szDet = "";
			if (nCol == 1) {
				szDet = "Appliance Type";
			} else if (nCol == 2) {
				szDet = "Make";
			} else if (nCol == 3) {
				szDet = "Model";
			}

			if (nCol != 0)
				Draw_TextRect(szDet, rc1, 1, 1);

			rc2.setLeft(rc2.getLeft() + fColWidth[nCol]);
		}
		// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< header <<<<<<<<<<<<<<<<<<<<<<<<
		// Print the stripes.
		{
			Rectangle rc3;

			// One fill covering all eight rows (8 * 0.55 = 4.4) in the first stripe colour. The
			// alternate rows painted later in the second colour sit on top of it, so it must be
			// drawn before the row loop.
			rc3 = PrintCalculateOffset(0.05f, 4.7999997f, fTabWidth, 4.4f);

			Draw_SetLineWidth(0.0f);
			Draw_SetStrokeColor(m_clrStiped1Colour);
			Draw_SetFillColor(m_clrStiped1Colour);
			Draw_RectFill(rc3);
		}
		// Set the line color/style.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		// Set the line width.
		Draw_SetLineWidth(0.5f);

		// Top of the current row, moved down one row height per row.
		fRowTop = 4.7999997f;
		// Eight fixed appliance rows, read from GasApplianceDetails1 to GasApplianceDetails8. The
		// table starts at 4.7999997, and each row is 0.55 high, so the last row ends at 4.7999997
		// + 8 * 0.55 = 9.2.
		for (nRow = 0; nRow < 8; nRow++) {
			szDet = "GasApplianceDetails" + (nRow + 1) ;

			// Odd rows only (the second, fourth and so on) get the second stripe colour. The fill
			// must come before the row's lines and text, or it would cover them.
			if (	m_bPrintStriped &&
					(nRow % 2) != 0) {
					Rectangle rc3;

				rc3 = PrintCalculateOffset(0.05f, fRowTop, fTabWidth, 0.55f);

				Draw_SetLineWidth(0.0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rc3);
				// Puts the stroke back to the normal width and colour after the fill. The economy
				// dash setting is left alone, but the stroke colour here is always
				// m_clrLineColour, even in economy mode.
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			rc2.setLeft(0.05f);
			for (nCol = 0; nCol < 4; nCol++) {
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				// The safe flag is read again for every cell, so a row whose ApplianceSafe is "No"
				// (in any letter case) prints all of its cells in the warning colour when
				// m_bPrintWarnings1 is set.
				szSafe = m_XmlCert.CertificateRead(szDet, "ApplianceSafe");
				if(	m_bPrintWarnings1 &&
					szSafe.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);

				rc1 = PrintCalculateOffset(rc2.getLeft(), fRowTop, fColWidth[nCol], 0.55f);

				// Each cell draws only its left and top edges. The right edge is added on the last
				// column and the bottom edge on the last row, so no shared edge is stroked twice.
				Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop() - rc1.getBottom()); // First column.

				// Set the line width.
				Draw_SetLineWidth(0.5f);
				Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop()); // Top.

				if(nCol == 3)
					Draw_Line(rc1.getLeft() + rc1.getRight(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop() - rc1.getBottom()); // Last column.
				if(nRow == 7)
					Draw_Line(rc1.getLeft(), rc1.getTop() - rc1.getBottom(), rc1.getLeft() + rc1.getRight(), rc1.getTop() - rc1.getBottom()); // Bottom.

				if (nCol == 0)
					szVal = m_XmlCert.CertificateRead(szDet, "Item");
				else if (nCol == 1)
					szVal = m_XmlCert.CertificateRead(szDet, "ApplianceType");
				else if (nCol == 2)
					szVal = m_XmlCert.CertificateRead(szDet, "Make");
				else
					szVal = m_XmlCert.CertificateRead(szDet, "Model");

				// Every column except the first gets multi-line text, inset by 0.1 on each side.
				// nCol never reaches 4 in this four-column loop, so that test has no effect.
				if(	nCol == 1 ||
					nCol == 2 ||
					nCol == 3 ||
					nCol == 4)
					Draw_TextMultiLine(szVal, PrintCalculateIncrease(0.1f, 0.0f, -0.1f, 0.0f, rc1), 0, 1);
				else {
					// Vertical and horizontal centre.
					Draw_TextRect(szVal, rc1, 1, 1);
				}

				rc2.setLeft(rc2.getLeft() + fColWidth[nCol]);
			}
			fRowTop += 0.55f;
		}

		// The second table reuses fColWidth with twelve fixed widths in centimetres, which add up
		// to 18.9. Its width comes from this sum instead of the page width.
		fColWidth[0] = 0.5f;
		fColWidth[1] = 1.9f;
		fColWidth[2] = 2.0f;
		fColWidth[3] = 2.0f;
		fColWidth[4] = 1.9f;
		fColWidth[5] = 1.4f;
		fColWidth[6] = 1.6f;
		fColWidth[7] = 1.8f;
		fColWidth[8] = 1.3f;
		fColWidth[9] = 1.5f;
		fColWidth[10] = 1.5f;
		fColWidth[11] = 1.5f;

		{
			fTabWidth = 0.0f;

			for (nCol = 0; nCol < 12; nCol++)
				fTabWidth += fColWidth[nCol];
		}

		/// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< header >><<<<<<<<<<<<<<<<<<<<
		// Set the line colours/styles.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		// Set the line width.
		Draw_SetLineWidth(0.5f);

		Draw_SetFontAndSize(m_szFontBack, 8.0f);
		Draw_SetTextColor(m_clrTextColour);

		rc2.setLeft(0.05f);
		for (nCol = 0; nCol < 12; nCol++) {
			// The header row starts at 9.95 and is 2.1 high, so it ends at 12.05 where the data
			// rows begin. The row top 12.049999 is that same value, carried as a float.
			rc1 = PrintCalculateOffset(rc2.getLeft(), 9.95f, fColWidth[nCol], 2.1f);

			// The last column's left edge is drawn at 1.5 to set off the "Appliance Safe To Use"
			// column. The width stays at 1.5 for the top and right edges of that header cell too.
			if(nCol == 11)
				Draw_SetLineWidth(1.5f);
			Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop() - rc1.getBottom()); // First column.
			Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop()); // Top.

			if(nCol == 11)
				Draw_Line(rc1.getLeft() + rc1.getRight(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop() - rc1.getBottom()); // Last column.

			// Vertical and horizontal centre.
			String szDetail = "";
			if (nCol   == 1) {
				szDetail = "Operating\nPressure\nin mbar or\nheat input\nin KW";
			} else if (nCol == 2) {
				szDetail = "Maximum\nCO\nReading\n(if applicable)";
			} else if (nCol == 3) {
				szDetail = "Maximum\nCO2\nReading\n(if applicable)";
			} else if (nCol == 4) {
				szDetail = "Installed\nTo\nManufactures\nSpecification";
			} else if (nCol == 5) {
				szDetail = "Gas\nIsolation\nValue\nFitted";
			} else if (	nCol == 6) {
				szDetail = "Gas Hose\nand\nRequired\nRestraint\nFitted\nCorrectly";
			} else if (	nCol == 7) {
				szDetail = "Electrical\nIsolator\nFitted and\nCorrectly\nFused";
			} else if (	nCol == 8) {
				szDetail = "FSD\nFitted\nTo\nAll\nBurners";
			} else if (	nCol == 9) {
				szDetail = "FSD\nCorrect\nOperation";
			} else if (	nCol == 10) {
				szDetail = "Pipework\nGas\nTight";
			} else if (	nCol == 11) {
				szDetail = "Appliance\nSafe\nTo Use";
			}

			if (nCol != 0)
				Draw_TextRect(szDetail, rc1, 1, 1);

			rc2.setLeft(rc2.getLeft() + fColWidth[nCol]);
		}

		// <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< header <<<<<<<<<<<<<<<<<<<<<<<<
		// Print the stripes.
		{
			Rectangle rc3;

			// A background for all eight rows of the second table: 8 * 0.55 = 4.4 high, starting
			// at 12.049999.
			rc3 = PrintCalculateOffset(0.05f, 12.049999f, fTabWidth, 4.4f);

			Draw_SetLineWidth(0.0f);
			Draw_SetStrokeColor(m_clrStiped1Colour);
			Draw_SetFillColor(m_clrStiped1Colour);
			Draw_RectFill(rc3);
		}

		// Set the line color/style.
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		// Set the line width.
		Draw_SetLineWidth(0.5f);

		fRowTop = 12.049999f;
		for (nRow = 0; nRow < 8; nRow++) {
			szDet = "GasApplianceDetails" + (nRow + 1) ;

			if (	m_bPrintStriped &&
					(nRow % 2) != 0) {
					Rectangle rc3;

				rc3 = PrintCalculateOffset(0.05f, fRowTop, fTabWidth, 0.55f);

				Draw_SetLineWidth(0.0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rc3);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			rc2.setLeft(0.05f);
			for (nCol = 0; nCol < 12; nCol++) {
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				szSafe = m_XmlCert.CertificateRead(szDet, "ApplianceSafe");
				if(	m_bPrintWarnings1 &&
					szSafe.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);

				rc1 = PrintCalculateOffset(rc2.getLeft(), fRowTop, fColWidth[nCol], 0.55f);

				// Use a thick line for the last column.
				if(	nCol == 11)
					Draw_SetLineWidth(1.5f);
				else
					Draw_SetLineWidth(0.5f);
				Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft(), rc1.getTop() - rc1.getBottom()); // First column.

				// Set the line width.
				Draw_SetLineWidth(0.5f);
				// Top edges are always thin, even in the last column, because the width is reset
				// to 0.5 after the left edge.
				Draw_Line(rc1.getLeft(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop()); // Top.

				if(nCol == 11) {
					Draw_SetLineWidth(1.5f);
					Draw_Line(rc1.getLeft() + rc1.getRight(), rc1.getTop(), rc1.getLeft() + rc1.getRight(), rc1.getTop() - rc1.getBottom()); // Last column.
				}
				if(nRow == 7)
					Draw_Line(rc1.getLeft(), rc1.getTop() - rc1.getBottom(), rc1.getLeft() + rc1.getRight(), rc1.getTop() - rc1.getBottom()); // Bottom.

				// Vertical and horizontal centre.
				szVal = szSafe;
				if (nCol   == 0)
					szVal = m_XmlCert.CertificateRead(szDet, "Item");
				else if (nCol   == 1) {
					szVal = m_XmlCert.CertificateRead(szDet, "OperatingPressure");
				} else if (nCol == 2) {
					szVal = m_XmlCert.CertificateRead(szDet, "MaximumCO");
				} else if (nCol == 3) {
					szVal = m_XmlCert.CertificateRead(szDet, "MaximumCO2");
				} else if (nCol == 4) {
					szVal = m_XmlCert.CertificateRead(szDet, "ManufacturersSpecification");
				} else if (nCol == 5) {
					szVal = m_XmlCert.CertificateRead(szDet, "GasIsolation");
				} else if (	nCol == 6) {
					szVal = m_XmlCert.CertificateRead(szDet, "GasHose");
				} else if (	nCol == 7) {
					szVal = m_XmlCert.CertificateRead(szDet, "ElectricalIsolator");
				} else if (	nCol == 8) {
					szVal = m_XmlCert.CertificateRead(szDet, "FSDFitted");
				} else if (	nCol == 9) {
					szVal = m_XmlCert.CertificateRead(szDet, "FSDCorrectOperation");
				} else if (	nCol == 10) {
					szVal = m_XmlCert.CertificateRead(szDet, "PipeworkGastight");
				} else if (	nCol == 11) {
					szVal = m_XmlCert.CertificateRead(szDet, "ApplianceSafe");
				}

				Draw_TextRect(szVal, rc1, 1, 1);

				rc2.setLeft(rc2.getLeft() + fColWidth[nCol]);
			}
			fRowTop += 0.55f;
		}

		// Auto N/A is turned on before the two free-text fields, so empty work details get the
		// automatic N/A behaviour.
		m_bPrintAutoNA = true;
		Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main", "DetailsOfWork"));
		Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main", "DetailsOfRemedial"));
	}

}
