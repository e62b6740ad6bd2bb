package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

/**
 * AsyncTask that draws certificate content onto m_Document, filling numbered template tags and
 * drawing table grids in centimetre units.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	/**
	 * In this mode grid lines are drawn dashed (3 on, 7 off) in black instead of solid in
	 * m_clrLineColour.
	 */
	public static int				PRINT_MODE_ECONOMY	= 2;

	boolean							m_bPrintCertNo;
	boolean							m_bPrintStriped;
	boolean							m_bPrintAutoNA;
	Document						m_Document;
	float							m_fFontSizeInput;
	ItemCertInfo					m_XmlCert		= null;
	int								m_nPrintMode;
	Rectangle						m_rcMargins;
	CMYKColor						m_clrLineColour;
	CMYKColor						m_clrStiped1Colour;
	CMYKColor						m_clrStiped2Colour;
	CMYKColor						m_clrTextColour;
	String							m_szFontInput;
	String							m_szFontBack;

//region Certificate printing - Gas/Oil

	public void DrawCert_GasOilFiringServicingCommissioning_Page1(ItemPrintPage mr)
	{
		float[]			fx					= new float[5];
		String			szTextTemp;
		String[]		Details;
		Rectangle		rcLocation;
		ItemEngineer	Engineer;
		String			szSection;

		//****************************************************************************************************
		//	[Header]
		//****************************************************************************************************
		if (m_bPrintCertNo == true)
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		//****************************************************************************************************
		//	[Client details]
		//****************************************************************************************************
		m_bPrintAutoNA = false;
		// Builds "Name, Address1, Address2, Address3" while skipping empty parts. A separator is
		// added only when something is already present. For example, with Address2 empty the
		// result is "Name, Address1, Address3". If every part is empty, the result is empty.
		szTextTemp = m_XmlCert.CertificateRead("Certificates", "ClientName");
			szSection = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += ", ";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += ", ";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += ", ";
				szTextTemp += szSection;
			}
		Draw_TextTag("%1%", szTextTemp);
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
		// The flag is restored after the client fields are drawn with it off.
		m_bPrintAutoNA = true;
		//****************************************************************************************************
		//	[Appliance details]
		//****************************************************************************************************
		Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main", "BuildingControlRef"));
		Draw_TextTag("%8%", m_XmlCert.CertificateRead("Main", "ApplianceMake"));
		Draw_TextTag("%9%", m_XmlCert.CertificateRead("Main", "ApplianceModel"));
		Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main", "SerialNo"));
		Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main", "BurnerMake"));
		Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main", "BurnerModel"));
		Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main", "BurnerType"));
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "TankType"), true, true);
		Draw_TextTag("%15%", m_XmlCert.CertificateRead("Main", "FlueType"));
		Draw_TextTag("%16%", m_XmlCert.CertificateRead("Main", "FuelType"));
		// One CallType value drives five tick boxes, using indexes 0 to 4.
		szTextTemp = m_XmlCert.CertificateRead("Main", "CallType");
		Draw_TickTag("%17%", szTextTemp, 0);
		Draw_TickTag("%18%", szTextTemp, 1);
		Draw_TickTag("%19%", szTextTemp, 2);
		Draw_TickTag("%20%", szTextTemp, 3);
		Draw_TickTag("%21%", szTextTemp, 4);
		//****************************************************************************************************
		//	[Defects table line headers]
		//****************************************************************************************************
		m_bPrintAutoNA = false;
		fx[0] = 5.2f;
		fx[1] = 1.8f;
		fx[2] = 1.8f;
		fx[3] = 0.0f;
		// Holds the sum of the first three widths (8.8 cm) until the last column is derived; after
		// that it becomes the full table width.
		float cnt = 0;								//	Width of the first three columns
		for (int x = 0; x < 3; x++)
			cnt += fx[x];
		// The last column takes whatever width is left, in cm; 28.346457 is points per cm (72 /
		// 2.54). For example, a 595 pt page with 36 pt margins each side leaves 523 pt. The first
		// three columns are 8.8 cm, which is 249.45 pt, so 273.55 pt remains. That is 9.65 cm, and
		// 9.52 cm after the 0.13 cm trim.
		fx[3] = ((float)m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (cnt * 28.346457f)) / 28.346457f  - 0.13f;
		cnt += fx[3];								//	Total

		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			// These stroke settings apply to the header lines below. They are set again before the
			// field rows, because drawing the shaded band changes the stroke.
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);
		float	fxpos = 0.05f;
		for (int x = 0; x < 4; x++)
		{
			// Header cells share the same column widths and start at x 0.05 cm as the field rows,
			// so the two grids line up.
			rcLocation = PrintCalculateOffset(fxpos, 7.62f, fx[x], 0.5f);
			Draw_Line(rcLocation.getLeft(), rcLocation.getTop(), rcLocation.getLeft(), rcLocation.getTop() - rcLocation.getBottom());
			Draw_Line(rcLocation.getLeft(), rcLocation.getTop(), rcLocation.getLeft() + rcLocation.getRight(), rcLocation.getTop());
			// The right edge is drawn only for the last column; the other columns rely on the left
			// edge of the next cell.
			if (x == 3)
				Draw_Line(rcLocation.getLeft() + rcLocation.getRight(), rcLocation.getTop(), rcLocation.getLeft() + rcLocation.getRight(), rcLocation.getTop() - rcLocation.getBottom());
			rcLocation = PrintCalculateIncrease(0, -0.05f, 0, 0, rcLocation);
			if (x == 0)
				Draw_TextRect("Test", rcLocation, 1, 1);
			else if (x == 1)
				Draw_TextRect("Checked", rcLocation, 1, 1);
			else if (x == 2)
				Draw_TextRect("Passed", rcLocation, 1, 1);
			else if (x == 3)
				Draw_TextRect("Parts Fitted/Observations", rcLocation, 1, 1);
			fxpos += fx[x];
		}
		// Shades the band behind the Checked, Passed and Observations columns for the whole table.
		// The height of 7.95 cm equals 15 rows × 0.53 cm. It is filled before any row lines, so
		// the grid drawn later lands on top of the shading.
		rcLocation = PrintCalculateOffset(0.05f + fx[0], 7.97f, cnt-fx[0], 7.95f);
		Draw_SetLineWidth(0.0f);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcLocation);
		//****************************************************************************************************
		//	[Defects table fields]
		//****************************************************************************************************
		if (m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			// The stroke is restored here because the band fill above changed the stroke colour
			// and width.
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0, 0, 0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		// Field rows start at 7.97 cm and step down 0.53 cm each, matching the shaded band height.
		float fyString = 7.97f;
		for (int y = 0; y < 15; y++)
		{
			fxpos = 0.05f;
			// Rows 0 to 11 read sections GasDefects1 to GasDefects12. Row 11 is a heading that
			// reads no data, so rows 12 to 14 take GasDefects12 to GasDefects14. Each section name
			// is therefore used by only one data row. Adding or removing a row shifts this
			// mapping.
			szSection = "GasDefects" + (y+1);
			if (y > 11)
				szSection = "GasDefects" + y;
			// Odd rows get an extra stripe over the shared band when striping is on. The stroke
			// colour and width are then put back before the cell lines are drawn.
			if ((m_bPrintStriped == true) && (y % 2) != 0)
			{
				rcLocation = PrintCalculateOffset(0.05f + fx[0], fyString, cnt-fx[0], 0.53f);
				Draw_SetLineWidth(0.0f);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rcLocation);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			for (int x = 0; x < 4; x++)
			{
				// Font and colour are reset for every cell because row 11 switches to bold for its
				// heading. Without this reset, the bold font would carry over into the following
				// cells.
				Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
				Draw_SetTextColor(m_clrTextColour);
				rcLocation = PrintCalculateOffset(fxpos, fyString, fx[x], 0.53f);
				Draw_Line(rcLocation.getLeft(), rcLocation.getTop(), rcLocation.getLeft(), rcLocation.getTop() - rcLocation.getBottom());
				Draw_Line(rcLocation.getLeft(), rcLocation.getTop(), rcLocation.getLeft() + rcLocation.getRight(), rcLocation.getTop());
				if (x == 3)
					Draw_Line(rcLocation.getLeft() + rcLocation.getRight(), rcLocation.getTop(), rcLocation.getLeft() + rcLocation.getRight(), rcLocation.getTop() - rcLocation.getBottom());
				{
					// Each cell draws only its left and top edges, so the bottom edge of the table
					// is drawn on the last row only.
					if (y == 14)
						Draw_Line(rcLocation.getLeft(), rcLocation.getTop() - rcLocation.getBottom(), rcLocation.getLeft() + rcLocation.getRight(), rcLocation.getTop() - rcLocation.getBottom());
				}
				//	Draw text
				if (x == 0)
				{
					rcLocation = PrintCalculateIncrease(0.1f, 0, 0, 0, rcLocation);
					// Row 11 is a section heading ("Heating system service"). It is printed bold
					// and its data columns stay empty.
					if (y == 11)
					{
						Draw_SetFontAndSize(m_szFontBack + "-Bold", 9.0f);
					}
					if (y == 0)
						Draw_TextRect("Oil storage", rcLocation, 0, 1);
					else if (y == 1)
						Draw_TextRect("Oil supply system", rcLocation, 0, 1);
					else if (y == 2)
						Draw_TextRect("Air supply", rcLocation, 0, 1);
					else if (y == 3)
						Draw_TextRect("Chimney/flue", rcLocation, 0, 1);
					else if (y == 4)
						Draw_TextRect("Electrical safety", rcLocation, 0, 1);
					else if (y == 5)
						Draw_TextRect("Heat exchanger", rcLocation, 0, 1);
					else if (y == 6)
						Draw_TextRect("Combustion chamber", rcLocation, 0, 1);
					else if (y == 7)
						Draw_TextRect("Pressure jet burner", rcLocation, 0, 1);
					else if (y == 8)
						Draw_TextRect("Vaporising and wallflame burner", rcLocation, 0, 1);
					else if (y == 9)
						Draw_TextRect("Wallflame burner (additional)", rcLocation, 0, 1);
					else if (y == 10)
						Draw_TextRect("Appliance safety controls", rcLocation, 0, 1);
					else if (y == 11)
						Draw_TextRect("Heating system service", rcLocation, 0, 1);
					else if (y == 12)
						Draw_TextRect("Controls Check", rcLocation, 0, 1);
					else if (y == 13)
						Draw_TextRect("System check - Hot water type", rcLocation, 0, 1);
					else if (y == 14)
						Draw_TextRect("System check - Warm air type", rcLocation, 0, 1);
				}
				else if ((x == 1) || (x == 2))
				{
					if (y != 11)
					{
						// The Item value is expected as "checked|passed". Any other count of parts
						// leaves both cells blank. Java's split drops trailing empty strings, so
						// "Yes|" yields one part and prints nothing.
						Details = m_XmlCert.CertificateRead(szSection, "Item").split("\\|");
						if (Details.length == 2)
						{
							if (x == 1)
								Draw_TextRect(Details[0], rcLocation, 1, 1);
							else
								Draw_TextRect(Details[1], rcLocation, 1, 1);
						}
					}
				}
				else if (x == 3)
				{
					rcLocation = PrintCalculateIncrease(0.1f, 0, 0, 0, rcLocation);
					// The heading row has no fault details to print.
					if (y != 11)
						Draw_TextRect(m_XmlCert.CertificateRead(szSection, "FaultDetails"), rcLocation, 0, 1);
				}
				fxpos += fx[x];
			}
			fyString += 0.53f;
		}
		//****************************************************************************************************
		//	[Comments]
		//****************************************************************************************************
		m_bPrintAutoNA = true;
		Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "Comments"));
		//****************************************************************************************************
		//	[Engineers notes]
		//****************************************************************************************************
		Draw_TickTag("%23%", m_XmlCert.CertificateRead("Main", "PrintoutAttached"), 0);
		//****************************************************************************************************
		//	[Gas test]
		//****************************************************************************************************
		Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main", "TestResult1"));
		Draw_TextTag("%25%", m_XmlCert.CertificateRead("Main", "TestResult2"));
		Draw_TextTag("%26%", m_XmlCert.CertificateRead("Main", "TestResult3"));
		Draw_TextTag("%27%", m_XmlCert.CertificateRead("Main", "TestResult4"));
		Draw_TextTag("%28%", m_XmlCert.CertificateRead("Main", "TestResult5"));
		Draw_TextTag("%29%", m_XmlCert.CertificateRead("Main", "TestResult6"));
		Draw_TextTag("%30%", m_XmlCert.CertificateRead("Main", "TestResult7"));
		Draw_TextTag("%31%", m_XmlCert.CertificateRead("Main", "TestResult8"));
		Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main", "TestResult9"));
		Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main", "TestResult10"));
		Draw_TextTag("%34%", m_XmlCert.CertificateRead("Main", "TestResult11"));
		Draw_TextTag("%35%", m_XmlCert.CertificateRead("Main", "TestResult12"));
		Draw_TextTag("%36%", m_XmlCert.CertificateRead("Main", "TestResult13"));
		Draw_TextTag("%37%", m_XmlCert.CertificateRead("Main", "TestResult14"));
		Draw_TextTag("%38%", m_XmlCert.CertificateRead("Main", "TestResult15"));
		Draw_TextTag("%39%", m_XmlCert.CertificateRead("Main", "TestResult16"));
		Draw_TextTag("%40%", m_XmlCert.CertificateRead("Main", "TestResult17"));
		//****************************************************************************************************
		//	[Organisation details]
		//****************************************************************************************************
		m_bPrintAutoNA = false;
		// Same joining as the client block, but parts are separated by line breaks, so each
		// non-empty part prints on its own line.
		szTextTemp = m_XmlCert.CertificateRead("Organisation1", "Name");
			szSection = m_XmlCert.CertificateRead("Organisation1", "Address1");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += "\n";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Organisation1", "Address2");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += "\n";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Organisation1", "Address3");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += "\n";
				szTextTemp += szSection;
			}
		Draw_TextTag("%41%", szTextTemp);
		Draw_TextTag("%42%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%43%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
		Draw_TextTag("%45%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
		Engineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%46%", Engineer.szName);
		Draw_TextTag("%44%", Engineer.szGasIDNo);
		// A name of exactly "N/A" prints "N/A" in both the signature and date slots. An empty name
		// leaves both slots untouched. Any other name loads "<name>.signature" and the sign date.
		if (Engineer.szName.equals("N/A"))
		{
			Draw_TextTag("%47%", "N/A");
			Draw_TextTag("%48%", "N/A");
		}
		else if (Engineer.szName.equals("") == false)
		{
			Draw_Signature("%47%", Engineer.szName + ".signature");
			Draw_TextTag("%48%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}
		//****************************************************************************************************
		//	[Received name]
		//****************************************************************************************************
		szTextTemp = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%49%", szTextTemp);
		//****************************************************************************************************
		//	[Received signature]
		//****************************************************************************************************
		szSection = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		// The customer signature file is keyed by the certificate's DateCreated value. It is read
		// from templates/ when Template is "1" and from certificates/ otherwise.
		if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
		{
			Draw_Signature("%50%", "templates/" + szSection + ".signature");
		}
		else
		{
			Draw_Signature("%50%", "certificates/" + szSection + ".signature");
		}
		//****************************************************************************************************
		//	[Received date]
		//****************************************************************************************************
		if (szTextTemp.equals("") == false)
			Draw_TextTag("%51%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
		// The flag is left on when the method returns, as later drawing code may expect.
		m_bPrintAutoNA = true;
	}

	/**
	 * Fills a one-page spillage assessment using the same client, organisation, engineer and
	 * signature layout as the firing certificate, but with different tag numbers.
	 */
	public void DrawCert_GasOilStorageTankSpillageAssessment_Page1(ItemPrintPage mr)
	{
		ItemEngineer		Engineer;
		String				szTextTemp;
		String				szSection;

		//****************************************************************************************************
		//	[Header]
		//****************************************************************************************************
		if (m_bPrintCertNo == true)
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates", "CertNumber"));
		//****************************************************************************************************
		//	[Client details]
		//****************************************************************************************************
		m_bPrintAutoNA = false;
		// Comma-joined client name and address. Empty parts are skipped, and separators appear
		// only between non-empty parts.
		szTextTemp = m_XmlCert.CertificateRead("Certificates", "ClientName");
			szSection = m_XmlCert.CertificateRead("Certificates", "ClientAddress1");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += ", ";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Certificates", "ClientAddress2");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += ", ";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Certificates", "ClientAddress3");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += ", ";
				szTextTemp += szSection;
			}
		Draw_TextTag("%1%", szTextTemp);
		Draw_TextTag("%2%", m_XmlCert.CertificateRead("Certificates", "ClientPostCode"));
		m_bPrintAutoNA = true;
		//****************************************************************************************************
		//	[Environmental hazard 1]
		//****************************************************************************************************
		szTextTemp = m_XmlCert.CertificateRead("Main", "EnvironmentalHazard1");
		Draw_TickTag("%3%", szTextTemp, 0);
		Draw_TickTag("%4%", szTextTemp, 1);
		Draw_TickTag("%5%", szTextTemp, 2);
		Draw_TickTag("%6%", szTextTemp, 3);
		Draw_TickTag("%7%", szTextTemp, 4);
		Draw_TickTag("%8%", szTextTemp, 5);
		Draw_TickTag("%9%", szTextTemp, 6);
		Draw_TickTag("%10%", szTextTemp, 7);
		Draw_TickTag("%11%", szTextTemp, 8);
		Draw_TickTag("%12%", szTextTemp, 9);
		Draw_TickTag("%13%", szTextTemp, 10);
		Draw_TextTag("%14%", m_XmlCert.CertificateRead("Main", "EnvironmentalOther"));
		//****************************************************************************************************
		//	[Environmental hazard 2]
		//****************************************************************************************************
		Draw_TickTag("%15%", m_XmlCert.CertificateRead("Main", "EnvironmentalHazard2"), 0);
		//****************************************************************************************************
		//	[Fire hazard]
		//****************************************************************************************************
		szTextTemp = m_XmlCert.CertificateRead("Main", "FireHazard");
		Draw_TickTag("%16%", szTextTemp, 0);
		Draw_TickTag("%17%", szTextTemp, 1);
		Draw_TickTag("%18%", szTextTemp, 2);
		Draw_TickTag("%19%", szTextTemp, 3);
		Draw_TickTag("%20%", szTextTemp, 4);
		Draw_TickTag("%21%", szTextTemp, 5);
		//****************************************************************************************************
		//	[Comments]
		//****************************************************************************************************
		Draw_TextTag("%22%", m_XmlCert.CertificateRead("Main", "Comments"));
		//****************************************************************************************************
		//	[Organisation details]
		//****************************************************************************************************
		m_bPrintAutoNA = false;
		// Organisation name and address, one non-empty part per line.
		szTextTemp = m_XmlCert.CertificateRead("Organisation1", "Name");
			szSection = m_XmlCert.CertificateRead("Organisation1", "Address1");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += "\n";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Organisation1", "Address2");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += "\n";
				szTextTemp += szSection;
			}
			szSection = m_XmlCert.CertificateRead("Organisation1", "Address3");
			if (szSection.equals("") == false)
			{
				if (szTextTemp.equals("") == false)
					szTextTemp += "\n";
				szTextTemp += szSection;
			}
		Draw_TextTag("%23%", szTextTemp);
		Draw_TextTag("%24%", m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%25%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
		Draw_TextTag("%27%", m_XmlCert.CertificateRead("Organisation1", "Telephone"));
		Engineer = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%28%", Engineer.szName);
		Draw_TextTag("%26%", Engineer.szGasIDNo);
		// "N/A" fills both the signature and date slots. An empty name draws neither. Otherwise
		// the engineer's signature file and sign date are drawn.
		if (Engineer.szName.equals("N/A"))
		{
			Draw_TextTag("%29%", "N/A");
			Draw_TextTag("%30%", "N/A");
		}
		else if (Engineer.szName.equals("") == false)
		{
			Draw_Signature("%29%", Engineer.szName + ".signature");
			Draw_TextTag("%30%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign1")));
		}
		//****************************************************************************************************
		//	[Received name]
		//****************************************************************************************************
		szTextTemp = m_XmlCert.CertificateRead("Main", "ReceivedName");
		Draw_TextTag("%31%", szTextTemp);
		//****************************************************************************************************
		//	[Received signature]
		//****************************************************************************************************
		szSection = m_XmlCert.CertificateRead("Certificates", "DateCreated");
		// A template certificate reads its signature from templates/ and any other reads from
		// certificates/, named by DateCreated.
		if (m_XmlCert.CertificateRead("Certificates", "Template").equals("1"))
		{
			Draw_Signature("%32%", "templates/" + szSection + ".signature");
		}
		else
		{
			Draw_Signature("%32%", "certificates/" + szSection + ".signature");
		}
		//****************************************************************************************************
		//	[Received date]
		//****************************************************************************************************
		if (szTextTemp.equals("") == false)
			Draw_TextTag("%33%", Common.GetDateUK(m_XmlCert.CertificateRead("Main", "DateSign2")));
		// The flag is restored on, matching its state after the other sections.
		m_bPrintAutoNA = true;
	}

//endregion
}
