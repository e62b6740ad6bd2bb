package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	
	//CompanyDetail: Fonts
	String m_szFontInput;
	String m_szFontBack;	
	float m_fFontSizeInput;
	
	//CompanyDetail: Misc
	boolean m_bPrintStriped;
	boolean m_bPrintCertNo;
	CMYKColor m_clrTextColour, m_clrLineColour, m_clrStiped1Colour, m_clrStiped2Colour;	
	int m_nPrintMode;
	
	//CompanyDetail
	ItemCertInfo m_XmlCert = null;
	
	Rectangle m_rcMargins;
	Document m_Document;
	boolean m_bPrintAutoNA;

	public static int PRINT_MODE_ECONOMY=2; 
	
	
	public void DrawCert_GasOilFiringServiceReport_Page1(ItemPrintPage Page)
	{
		float[] col_sizes = new float[5];
		//DRAW: Certificate number
		if(m_bPrintCertNo)
		{
			Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates","CertNumber"));
		}

		//--------------------------------------------------------------------------
		m_bPrintAutoNA  = false;
		String szBuiltAddress = m_XmlCert.CertificateRead("Certificates","ClientName");
		String szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
		// Joins the name and the address lines with ", ", leaving out empty parts, so no leading
		// or doubled separators appear. For example, "Smith", "" and "High St" give "Smith, High
		// St".
		if(!szTemp.equals("")) { if(!szBuiltAddress.equals("")) { szBuiltAddress = szBuiltAddress + ", "; } szBuiltAddress = szBuiltAddress + szTemp; }
		szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
		if(!szTemp.equals("")) { if(!szBuiltAddress.equals("")) { szBuiltAddress = szBuiltAddress + ", "; } szBuiltAddress = szBuiltAddress + szTemp; }
		szTemp = m_XmlCert.CertificateRead("Certificates","ClientAddress3");
		if(!szTemp.equals("")) { if(!szBuiltAddress.equals("")) { szBuiltAddress = szBuiltAddress + ", "; } szBuiltAddress = szBuiltAddress + szTemp; }
		Draw_TextTag("%1%",szBuiltAddress);
		Draw_TextTag("%2%",m_XmlCert.CertificateRead("Certificates","ClientPostCode"));
		//--------------------------------------------------------------------------
		m_bPrintAutoNA  = true;
		Draw_TextTag("%3%",m_XmlCert.CertificateRead("Main","PlantRoomRef"));
		Draw_TextTag("%4%",m_XmlCert.CertificateRead("Main","NumberBoilers"));
		Draw_TextTag("%5%",m_XmlCert.CertificateRead("Main","BoilerManufacturer"));
		Draw_TextTag("%6%",m_XmlCert.CertificateRead("Main","BoilerType"));
		Draw_TextTag("%7%",m_XmlCert.CertificateRead("Main","BoilerOutput"));
		Draw_TextTag("%8%",m_XmlCert.CertificateRead("Main","FuelType"));
		Draw_TextTag("%9%",m_XmlCert.CertificateRead("Main","BurnerType"));
		Draw_TextTag("%10%",m_XmlCert.CertificateRead("Main","BurnerModel"));
		String szDoc = m_XmlCert.CertificateRead("Main","Documentation");
		// Each tick tag reads one position (0, 1 or 2) from the same Documentation value.
		Draw_TickTag("%11%",szDoc, 0); 
		Draw_TickTag("%12%",szDoc, 1); 
		Draw_TickTag("%13%",szDoc, 2); 
		
		//--------------------------------------------------------------------------
		m_bPrintAutoNA  = false;
		col_sizes[0]=5.2f;
		col_sizes[1]=1.8f;
		col_sizes[2]=0.0f;//calculated below to fill the remaining page width
		float fWidthaccum = 0.0f;
		for(int n=0;n<3;n++)
			fWidthaccum += col_sizes[n];
		// Makes the third column take whatever width is left across the page. The factor 28.346457
		// converts centimetres to points (72 / 2.54), so the page width, which is in points, is
		// reduced by both margins and by the first two columns, then turned back into centimetres.
		// The extra 0.13 is then removed. On a 595.28pt page with 36pt margins each side this
		// gives (595.28 - 72 - 198.43) / 28.346457 - 0.13 ≈ 11.33.
		col_sizes[2] = (((m_Document.getPageSize().getWidth())-(m_rcMargins.getLeft() + m_rcMargins.getRight())-(fWidthaccum*28.346457f))/28.346457f)-0.13f;
		// fWidthaccum has to hold the full table width before it is used below to size the shaded
		// block at rows 112 and 137.
		fWidthaccum += col_sizes[2];
		
		//------------------------
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);
			Draw_SetStrokeColor(0,0,0);		
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);			//Line colour
		}
		Draw_SetLineWidth(0.5f);

		Draw_SetFontAndSize(m_szFontBack + "-Bold", 9);
		float fOffset=0.05f;
		float fRowHt=0.35f;
		for (int i=0; i<3;i++)
		{
			// Header cells sit at a fixed vertical position of 7.45, one 0.35 row above the body,
			// which starts at 7.8. The third rectangle value is used as a width and the fourth as
			// a height, which is why lines are drawn to getLeft()+getRight() and
			// getTop()-getBottom().
			Rectangle rcFill = PrintCalculateOffset(fOffset,7.45f,col_sizes[i],fRowHt);		
			Draw_Line(	rcFill.getLeft(),rcFill.getTop(),
					rcFill.getLeft(),rcFill.getTop()-rcFill.getBottom());	
			Draw_Line(	rcFill.getLeft(),rcFill.getTop(),
					rcFill.getLeft()+rcFill.getRight(),rcFill.getTop());
			// The right edge is drawn only on the last column. Inner columns are closed off by the
			// left edge of the next cell.
			if(i==2)
			Draw_Line(	rcFill.getLeft()+rcFill.getRight(),rcFill.getTop(),
					rcFill.getLeft()+rcFill.getRight(),rcFill.getTop()-rcFill.getBottom());		

			Rectangle rcFill2 = PrintCalculateIncrease(0, -0.05f,0,0,rcFill); 
			if(i==0) Draw_TextRect("Test",rcFill2,1,1);		
			else if(i==1) Draw_TextRect("Result",rcFill2,1,1);
			else if(i==2) Draw_TextRect("Parts Fitted/Observations",rcFill2,1,1);
			fOffset += col_sizes[i];		
		}
		// The shaded block starts after the first column, at col_sizes[0] + 0.05, and covers the
		// Result and Observations columns. Its height of 5 equals 10 rows at 0.5, so changing the
		// row count or the row height also needs this value changed.
		Rectangle rcColFill = PrintCalculateOffset(col_sizes[0]+0.05f,7.8f,fWidthaccum-col_sizes[0],5);		
		//Stripes
		Draw_SetLineWidth(0.0f);//no border for fill
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);		
		Draw_RectFill(rcColFill);
		if(m_nPrintMode == PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3, 7);//gap1distance, gap2distance
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineDash(0, 0);
			Draw_SetStrokeColor(m_clrLineColour);			//Line colour
		}		
		Draw_SetLineWidth(0.5f);
		//lines		
		float fRowOffset = 7.8f;
		float fRowHtLarge = 0.5f;
		for (int i=0; i<10;i++)
		{
			// The row index maps to the certificate sections GasDefects1 to GasDefects10. That
			// order must match the labels written in the j==0 branch.
			String szItem = "GasDefects" + (i+1);
			// When striping is on, odd rows are painted with the second stripe colour on top of
			// the first-colour block drawn above, so the rows alternate. This fill has to come
			// before the row's lines, or it would cover them.
			if((m_bPrintStriped)&&(i%2 !=0))
			{
				rcColFill = PrintCalculateOffset(col_sizes[0]+0.05f,fRowOffset,fWidthaccum-col_sizes[0],fRowHtLarge);		
				Draw_SetLineWidth(0.0f);//no border for fill
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);		
				Draw_RectFill(rcColFill);

				Draw_SetLineWidth(0.5f);
				// The line colour is restored unconditionally here. In economy mode this replaces
				// the black stroke set at row 121 for all later rows.
				Draw_SetStrokeColor(m_clrLineColour);
			}
			fOffset=0.05f;

			for (int j=0; j<3;j++)
			{
				Draw_SetFontAndSize(m_szFontInput,m_fFontSizeInput);
				Draw_SetTextColor(m_clrTextColour);
				Rectangle rcFill = PrintCalculateOffset(fOffset,fRowOffset,col_sizes[j],fRowHtLarge);		
				Draw_Line(	rcFill.getLeft(),rcFill.getTop(),
						rcFill.getLeft(),rcFill.getTop()-rcFill.getBottom());
				Draw_Line(	rcFill.getLeft(),rcFill.getTop(),
						rcFill.getLeft()+rcFill.getRight(),rcFill.getTop());				
				if(j==2)
				Draw_Line(	rcFill.getLeft()+rcFill.getRight(),rcFill.getTop(),
						rcFill.getLeft()+rcFill.getRight(),rcFill.getTop()-rcFill.getBottom());				
				// Only the last row draws a bottom edge. Every other row is closed off by the top
				// edge of the row beneath it.
				if(i==9)
					Draw_Line(	rcFill.getLeft(),rcFill.getTop()-rcFill.getBottom(),
							rcFill.getLeft()+rcFill.getRight(),rcFill.getTop()-rcFill.getBottom());								

				if(j==0)
				{
					Rectangle rcFill2 = PrintCalculateIncrease(0.1f,0,0,0,rcFill);
					if(i==0) Draw_TextRect("Oil storage",rcFill2,0,1);		
					else if(i==1) Draw_TextRect("Oil supply system",rcFill2,0,1);
					else if(i==2) Draw_TextRect("Air supply",rcFill2,0,1);						
					else if(i==3) Draw_TextRect("Chimney/flue",rcFill2,0,1);
					else if(i==4) Draw_TextRect("Electrical safety",rcFill2,0,1);
					else if(i==5) Draw_TextRect("Heat exchanger",rcFill2,0,1);
					else if(i==6) Draw_TextRect("Combustion chamber",rcFill2,0,1);
					else if(i==7) Draw_TextRect("Pressure jet burner",rcFill2,0,1);
					else if(i==8) Draw_TextRect("Appliance safety controls",rcFill2,0,1);
					else if(i==9) Draw_TextRect("Heating system",rcFill2,0,1);
				}
				else 
				{
					if(j==1){
						Draw_TextRect(m_XmlCert.CertificateRead(szItem,"Item"),rcFill,1,1);
					}
					else if(j==2){
						Rectangle rcFill2 = PrintCalculateIncrease(0.1f,0,0,0,rcFill);
						Draw_TextRect(m_XmlCert.CertificateRead(szItem,"FaultDetails"),rcFill2,0,1);
					}
				}
				fOffset += col_sizes[j];	
			}
			fRowOffset += fRowHtLarge;
		}		
		m_bPrintAutoNA  = true;		
		Draw_TextTag("%14%",m_XmlCert.CertificateRead("Main","Comments"));
		//-----------------------------------------------------------------		
		szDoc = m_XmlCert.CertificateRead("Main","Warnings");
		Draw_TickTag("%15%",szDoc, 0); 
		Draw_TickTag("%16%",szDoc, 1); 
		Draw_TickTag("%17%",szDoc, 2); 

		szDoc = m_XmlCert.CertificateRead("Main","PrintoutAttached");
		Draw_TickTag("%18%",szDoc, 0); 
		
		//---------------
		Draw_TextTag("%19%",m_XmlCert.CertificateRead("Main","TestResult1"));
		Draw_TextTag("%20%",m_XmlCert.CertificateRead("Main","TestResult2"));
		Draw_TextTag("%21%",m_XmlCert.CertificateRead("Main","TestResult3"));
		Draw_TextTag("%22%",m_XmlCert.CertificateRead("Main","TestResult4"));
		Draw_TextTag("%23%",m_XmlCert.CertificateRead("Main","TestResult5"));
		Draw_TextTag("%24%",m_XmlCert.CertificateRead("Main","TestResult6"));
		Draw_TextTag("%25%",m_XmlCert.CertificateRead("Main","TestResult7"));
		Draw_TextTag("%26%",m_XmlCert.CertificateRead("Main","TestResult8"));
		Draw_TextTag("%27%",m_XmlCert.CertificateRead("Main","TestResult9"));
		Draw_TextTag("%28%",m_XmlCert.CertificateRead("Main","TestResult10"));
		Draw_TextTag("%29%",m_XmlCert.CertificateRead("Main","TestResult11"));
		Draw_TextTag("%30%",m_XmlCert.CertificateRead("Main","TestResult12"));
		Draw_TextTag("%31%",m_XmlCert.CertificateRead("Main","TestResult13"));
		Draw_TextTag("%32%",m_XmlCert.CertificateRead("Main","TestResult14"));
		Draw_TextTag("%33%",m_XmlCert.CertificateRead("Main","TestResult15"));
		Draw_TextTag("%34%",m_XmlCert.CertificateRead("Main","TestResult16"));
		Draw_TextTag("%35%",m_XmlCert.CertificateRead("Main","TestResult17"));
		Draw_TextTag("%36%",m_XmlCert.CertificateRead("Main","TestResult18"));
		Draw_TextTag("%37%",m_XmlCert.CertificateRead("Main","TestResult19"));
		Draw_TextTag("%38%",m_XmlCert.CertificateRead("Main","TestResult20"));
		Draw_TextTag("%39%",m_XmlCert.CertificateRead("Main","TestResult21"));
		Draw_TextTag("%40%",m_XmlCert.CertificateRead("Main","TestResult22"));
		Draw_TextTag("%41%",m_XmlCert.CertificateRead("Main","TestResult23"));
		Draw_TextTag("%42%",m_XmlCert.CertificateRead("Main","TestResult24"));
		Draw_TextTag("%43%",m_XmlCert.CertificateRead("Main","TestResult25"));
		Draw_TextTag("%44%",m_XmlCert.CertificateRead("Main","TestResult26"));
		Draw_TextTag("%45%",m_XmlCert.CertificateRead("Main","TestResult27"));
		Draw_TextTag("%46%",m_XmlCert.CertificateRead("Main","TestResult28"));
		Draw_TextTag("%47%",m_XmlCert.CertificateRead("Main","TestResult29"));
		Draw_TextTag("%48%",m_XmlCert.CertificateRead("Main","TestResult30"));

		//----------------------------------------------------------------- Organisation1

		m_bPrintAutoNA  = false;
		szBuiltAddress = m_XmlCert.CertificateRead("Organisation1", "Name");
		szTemp = m_XmlCert.CertificateRead("Organisation1", "Address1");
		// Same joining rule as the client address, but each part goes on its own line.
		if (!szTemp.equals("")) {
			if (!szBuiltAddress.equals("")) {
				szBuiltAddress = szBuiltAddress + "\n";
			}
			szBuiltAddress = szBuiltAddress + szTemp;
		}
		szTemp = m_XmlCert.CertificateRead("Organisation1", "Address2");
		if (!szTemp.equals("")) {
			if (!szBuiltAddress.equals("")) {
				szBuiltAddress = szBuiltAddress + "\n";
			}
			szBuiltAddress = szBuiltAddress + szTemp;
		}
		szTemp = m_XmlCert.CertificateRead("Organisation1", "Address3");
		if (!szTemp.equals("")) {
			if (!szBuiltAddress.equals("")) {
				szBuiltAddress = szBuiltAddress + "\n";
			}
			szBuiltAddress = szBuiltAddress + szTemp;
		}
		Draw_TextTag("%50%", szBuiltAddress);
		Draw_TextTag("%51%",
				m_XmlCert.CertificateRead("Organisation1", "PostCode"));
		Draw_TextTag("%52%", m_XmlCert.CertificateRead("Organisation1", "GasNo"));
		Draw_TextTag("%54%",
				m_XmlCert.CertificateRead("Organisation1", "Telephone"));

		//-------------------------------------------------------------------
		ItemEngineer Eng = m_XmlCert.GetEngineer("NameID1");
		Draw_TextTag("%55%",Eng.szName);
		Draw_TextTag("%53%",Eng.szGasIDNo);
		//DRAW SIGNATURE
		if(Eng.szName.equals("N/A"))
		{
			Draw_TextTag("%56%","N/A");
			Draw_TextTag("%57%","N/A");
		}
		else if(!Eng.szName.equals(""))
		{
			Draw_Signature("%56%",Eng.szName+".signature");
			Draw_TextTag("%57%",Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")));
		}
		//-------------------------------------------------------------------
		String szReceivedName = m_XmlCert.CertificateRead("Main","ReceivedName");
		Draw_TextTag("%58%",szReceivedName);
		String szDateCreated = m_XmlCert.CertificateRead("Certificates","DateCreated");
		//DRAW SIGNATURE
		if(m_XmlCert.CertificateRead("Certificates","Template").equals("1"))
		{
			Draw_Signature("%59%","templates/"+szDateCreated+".signature");
		}
		else
		{
			Draw_Signature("%59%","certificates/"+szDateCreated+".signature");
		}
		//-------------------------------------------------------------------
		if(!szReceivedName.equals(""))
		{
			Draw_TextTag("%60%",Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign2")));
		}
		// Restores the default, so that whatever draws next starts with auto N/A turned on.
		m_bPrintAutoNA  = true;
	}

}
