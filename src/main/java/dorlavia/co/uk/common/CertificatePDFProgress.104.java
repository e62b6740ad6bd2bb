package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	public static int PRINT_MODE_ECONOMY = 2;

	Document m_Document;
	Rectangle m_rcMargins;
	ItemCertInfo m_XmlCert = null;
	
	int m_nPrintMode;
	
	String m_szFontHeading;
	String m_szFontInput;
	String m_szFontBack;
	float m_fFontSizeHeading;
	float m_fFontSizeInput;
	
	boolean m_bPrintStriped;
	boolean m_bPrintCertNo;
	boolean m_bPrintWarnings1;
	boolean m_bPrintAutoNA;
	
	CMYKColor m_clrLineColour;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrStiped1Colour;  //table background; alternate rows are filled with m_clrStiped2Colour
	CMYKColor m_clrStiped2Colour;
	CMYKColor m_clrTextWarningColour;
	CMYKColor m_clrHeaderColour2;
	CMYKColor m_clrHeaderTextColour;
	
	public void DrawCert_GasLaundryGasSafetyRecord_Page1(ItemPrintPage page)
	{
		//---Header details---
		float fColumn[] = new float[30];
		Rectangle rcCol = new Rectangle(0.0f,0.0f);
		
		if(m_bPrintCertNo)
			Draw_TextTag("%CertNo%",m_XmlCert.CertificateRead("Certificates","CertNumber"));
		
		// Auto N/A is switched off while the header fields are printed and switched back on for
		// the tables. Each toggle must stay in place around its block, or blank cells and blank
		// header fields will print the wrong way.
		m_bPrintAutoNA = false;
		
		Draw_TextTag("%1%",m_XmlCert.CertificateRead("Organisation1","Name"));

		String szAddress = m_XmlCert.CertificateRead("Organisation1","Address1");
		String szAddress2 = m_XmlCert.CertificateRead("Organisation1","Address2");
		String szAddress3 = m_XmlCert.CertificateRead("Organisation1","Address3");
		// Joins only the non-empty address parts with newlines, so blank lines never appear. For
		// example, "" + "A" + "B" gives "A\nB", with no leading newline.
		if(!szAddress2.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress2;
		}
		if(!szAddress3.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress3;
		}
		Draw_TextTag("%2%",szAddress);
		Draw_TextTag("%3%",m_XmlCert.CertificateRead("Organisation1","PostCode"));
		Draw_TextTag("%4%",m_XmlCert.CertificateRead("Organisation1","Telephone"));
		Draw_TextTag("%5%",m_XmlCert.CertificateRead("Organisation1","GasNo"));
		
		szAddress = m_XmlCert.CertificateRead("Certificates","InstallationName");
		szAddress2 = m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
		szAddress3 = m_XmlCert.CertificateRead("Certificates","InstallationAddress2");
		String szAddress4 = m_XmlCert.CertificateRead("Certificates","InstallationAddress3");
		// Same rule as the organisation address: the installation name and address lines are
		// joined with "\n" and empty parts are skipped.
		if(!szAddress2.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress2;
		}
		if(!szAddress3.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress3;
		}
		if(!szAddress4.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress4;
		}
		Draw_TextTag("%8%",szAddress);
		Draw_TextTag("%9%",m_XmlCert.CertificateRead("Certificates","InstallationPostCode"));
		Draw_TextTag("%10%",m_XmlCert.CertificateRead("Certificates","InstallationTelephone"));
		
		szAddress = m_XmlCert.CertificateRead("Certificates","ClientName");
		szAddress2 = m_XmlCert.CertificateRead("Certificates","ClientAddress1");
		szAddress3 = m_XmlCert.CertificateRead("Certificates","ClientAddress2");
		szAddress4 = m_XmlCert.CertificateRead("Certificates","ClientAddress3");
		if(!szAddress2.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress2;
		}
		if(!szAddress3.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress3;
		}
		if(!szAddress4.equals(""))
		{
			if(!szAddress.equals(""))
				szAddress += "\n";
			szAddress += szAddress4;
		}
		Draw_TextTag("%11%",szAddress);
		Draw_TextTag("%12%",m_XmlCert.CertificateRead("Certificates","ClientPostCode"));
		Draw_TextTag("%13%",m_XmlCert.CertificateRead("Certificates","ClientTelephone"));
		
		//-Table---------------------------------------------------------------------------------------------------------------------------
		//TABLE TOP
		m_bPrintAutoNA = true;
		
		// Column widths are in cm and indices 0-17 match the 18 headings and row fields below. The
		// widths add up to 0.5+4.05+4.05+2.55+14x1.1 = 26.55 cm. Adding or removing a column means
		// changing all four loops that use 18.
		fColumn[0]=0.5f;fColumn[1]=4.05f;fColumn[2]=4.05f;fColumn[3]=2.55f;
		fColumn[4]=1.1f;fColumn[5]=1.1f;fColumn[6]=1.1f;fColumn[7]=1.1f;fColumn[8]=1.1f;fColumn[9]=1.1f;fColumn[10]=1.1f;fColumn[11]=1.1f;fColumn[12]=1.1f;fColumn[13]=1.1f;fColumn[14]=1.1f;fColumn[15]=1.1f;fColumn[16]=1.1f;fColumn[17]=1.1f;
		float fTableWidth = 0;
		// The loop sums only the 18 used entries, since the array is 30 long and the rest are
		// zero.
		for(int i=0;i<18;++i)
			fTableWidth+=fColumn[i];
		
		// Economy mode draws the lines dashed and in black instead of in the line colour. The same
		// choice is repeated before each grid.
		if(m_nPrintMode==PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		Draw_SetLineWidth(0.5f);
		Draw_SetFontAndSize(m_szFontBack,8);
		Draw_SetTextColor(m_clrTextColour);
		
		float LeftSoFar2=0.05f;
		float height = 6.3f;
		for(int i=0;i<18;++i)
		{
			Rectangle rcItem = PrintCalculateOffset(LeftSoFar2,height,fColumn[i],2.6f);
			// Only the last column gets the heavier 1.5 line width and a closing right edge, which
			// frames the "safe to use" column.
			if(i==17)
				Draw_SetLineWidth(1.5f);
			Draw_Line(rcItem.getLeft(),rcItem.getTop(),rcItem.getLeft(),rcItem.getTop()-rcItem.getBottom());
			Draw_Line(rcItem.getLeft(),rcItem.getTop(),rcItem.getLeft()+rcItem.getRight(),rcItem.getTop());
			if(i==17)
				Draw_Line(rcItem.getLeft()+rcItem.getRight(),rcItem.getTop(),rcItem.getLeft()+rcItem.getRight(),rcItem.getTop()-rcItem.getBottom());
			// The vertical-text columns are nudged so the rotated text sits inside the cell.
			if(i>=4 && i<=17)
				rcItem=PrintCalculateIncrease(0.00f,0.03f,0.00f,-0.1f,rcItem); //this last vertical increase adjusts the position/length of the text  
			//the index column (0) has no heading
			if(i==1)
				Draw_TextRect("Make",rcItem,1,1);
			else if(i==2)
				Draw_TextRect("Model",rcItem,1,1);
			else if(i==3)
				Draw_TextRect("Serial No.",rcItem,1,1);
			else if(i==4)
				Draw_TextVert("Machine I.D. No",rcItem,8);
			else if(i==5)
				Draw_TextVert("Vacuum Out\n(Only Remove\nPanels If Required)",rcItem,8);
			else if(i==6)
				Draw_TextVert("Safety Devices\nTested",rcItem,8);
			else if(i==7)
				Draw_TextVert("Gas Tightness\nTest",rcItem,8);
			else if(i==8)
				Draw_TextVert("Gas Working\nPressure Mb",rcItem,8);
			else if(i==9)
				Draw_TextVert("Gas Burner\nPressure Mb",rcItem,8);
			else if(i==10)
				Draw_TextVert("Spillage Test",rcItem,8);
			else if(i==11)
				Draw_TextVert("Ventilation Free\nAir Space",rcItem,8);
			else if(i==12)
				Draw_TextVert("Exhaust Ducting",rcItem,8);
			else if(i==13)
				Draw_TextVert("Flame Picture" ,rcItem,8);
			else if(i==14)
				Draw_TextVert("Run Part Cycle\nVerify By Senses",rcItem,8);
			else if(i==15)
				Draw_TextVert("Verify Thermostat\nTemp",rcItem,8);
			else if(i==16)
				Draw_TextVert("Remedial Work\nRequired",rcItem,8);
			else if(i==17)
				Draw_TextVert("Appliance Safe\nTo Use",rcItem,8);
			LeftSoFar2+=fColumn[i];
		}
		
		float Height = 8.9f;
		// One fill of stripe colour 1 covers all seven rows (7 x 0.55 cm) before any lines are
		// drawn. Odd rows are then refilled with colour 2, so the grid lines drawn after them stay
		// on top.
		Rectangle rcItem= PrintCalculateOffset(0.05f,Height,fTableWidth,0.55f*7);//background of the seven appliance rows
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcItem);
		
		if(m_nPrintMode==PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);
		
		for(int n=0;n<7;++n)//items
		{
			String Chunk= "GasApplianceDetails"+Integer.toString(n+1);
				
			// The stripe is filled before the row's lines are drawn, so it never hides them.
			if(m_bPrintStriped && n%2!=0)
			{
				//stripe alternate rows
				Rectangle rcItem2 = PrintCalculateOffset(0.05f,Height,fTableWidth,0.55f);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rcItem2);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			float LeftSoFar1 = 0.05f;
			for(int i=0;i<18;++i)
			{
				Draw_SetFontAndSize(m_szFontInput,m_fFontSizeInput);
				
				// The ApplianceSafeToUse value of the row decides the text colour for every cell
				// in that row. With warnings on, a "No" in any letter case turns the whole row to
				// the warning colour.
				String szWarnings = m_XmlCert.CertificateRead(Chunk,"ApplianceSafeToUse");
				if(m_bPrintWarnings1 == true && szWarnings.equalsIgnoreCase("No"))
					Draw_SetTextColor(m_clrTextWarningColour);
				else
					Draw_SetTextColor(m_clrTextColour);
				
				Rectangle rcItem2 = PrintCalculateOffset(LeftSoFar1,Height,fColumn[i],0.55f);
				// The left edge of the last column uses width 1.5, and the width is then reset to
				// 0.5 for the top line. This order must be kept so the thick line covers only the
				// vertical edges.
				if(i==17)
					Draw_SetLineWidth(1.5f);
				else
					Draw_SetLineWidth(0.5f);
					
				//LHS
				Draw_Line(rcItem2.getLeft(),rcItem2.getTop(),rcItem2.getLeft(),rcItem2.getTop()-rcItem2.getBottom());//left vertical line
				
				//TOP
				Draw_SetLineWidth(0.5f);
				Draw_Line(rcItem2.getLeft(),rcItem2.getTop(),rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop());//top horizontal line
				//RHS (last column only)
				if(i==17)
				{
					Draw_SetLineWidth(1.5f);
					Draw_Line(rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop(),rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop()-rcItem2.getBottom());//right vertical final	
				}
				
				//bottom
				if(n==6)
					Draw_Line(rcItem2.getLeft(),rcItem2.getTop()-rcItem2.getBottom(),rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop()-rcItem2.getBottom());//bottom final
				
				if(i==0)
					szAddress = Integer.toString(n+1);
				else if(i==1)
					szAddress = m_XmlCert.CertificateRead(Chunk,"Make");
				else if(i==2)
					szAddress = m_XmlCert.CertificateRead(Chunk,"Model");
				else if(i==3)
					szAddress = m_XmlCert.CertificateRead(Chunk,"SerialNo");
				else if(i==4)
					szAddress = m_XmlCert.CertificateRead(Chunk,"MachineIDNo");
				else if(i==5)
					szAddress = m_XmlCert.CertificateRead(Chunk,"VacuumOut");
				else if(i==6)
					szAddress = m_XmlCert.CertificateRead(Chunk,"SafetyDevicesTested");
				else if(i==7)
					szAddress = m_XmlCert.CertificateRead(Chunk,"GasTightnessTest");
				else if(i==8)
					szAddress = m_XmlCert.CertificateRead(Chunk,"GasWorkingPressure");
				else if(i==9)
					szAddress = m_XmlCert.CertificateRead(Chunk,"GasBurnerPressure");
				else if(i==10)
					szAddress = m_XmlCert.CertificateRead(Chunk,"SpillageTest");
				else if(i==11)
					szAddress = m_XmlCert.CertificateRead(Chunk,"VentilationFreeAirSpace");
				else if(i==12)
					szAddress = m_XmlCert.CertificateRead(Chunk,"ExhaustDucting");
				else if(i==13)
					szAddress = m_XmlCert.CertificateRead(Chunk,"FlamePicture");
				else if(i==14)
					szAddress = m_XmlCert.CertificateRead(Chunk,"RunPartCycle");
				else if(i==15)
					szAddress = m_XmlCert.CertificateRead(Chunk,"VerifyThermostatTemp");
				else if(i==16)
					szAddress = m_XmlCert.CertificateRead(Chunk,"RemedialWorkRequired");
				else if(i==17)
					szAddress = m_XmlCert.CertificateRead(Chunk,"ApplianceSafeToUse");
				
				Draw_TextRect(szAddress,rcItem2,1,1);
				LeftSoFar1+=fColumn[i];
			}
		// Rows are 0.55 cm tall. The next row starts directly below this one.
		Height+=0.55f;
		}
		
		//---"Defects Identified" box--------------------------------------------------------
		fColumn[0]=1.0f; //index
		fColumn[1]=0.0f;fColumn[2]=0.0f; //dynamic (processed next)
		fColumn[3]=2.0f;
		
		//columns 1 and 2 share the page width left over by the fixed columns
		fTableWidth = 0;
		for(int i=0;i<4;++i)
			fTableWidth+=fColumn[i];
		// Splits the width left over after the fixed columns equally between columns 1 and 2. The
		// page width and margins are in points and the column widths are in cm, so 28.346457
		// (points per cm) converts between them. Example: a 595-point page with 56-point total
		// margins and 3 cm of fixed columns gives (539-85.04)/28.35/2-0.05, about 7.96 cm for each
		// column.
		fColumn[1]=fColumn[2]=(m_Document.getPageSize().getWidth()-(m_rcMargins.getLeft()+m_rcMargins.getRight())-28.346457f*fTableWidth)/28.346457f/2.0f-0.05f; //LHS distance from title box
		fTableWidth+=fColumn[1]+fColumn[2];
	
		float fTableWidth1 = fTableWidth;
		float fTableWidth2 = fTableWidth;
		
		Height = 12.85f;
		
		//defects title
		Rectangle rcLargeMiddleTitle = PrintCalculateOffset(0.05f,Height,fTableWidth1,0.6f);
		Draw_SetFontAndSize(m_szFontHeading,m_fFontSizeHeading);
		Rectangle rcTextSize = Draw_GetTextRect("DEFECT(S) IDENTIFIED");
		// The title box shrinks to the measured size of its text, so the heading font must be set
		// before Draw_GetTextRect is called.
		rcLargeMiddleTitle.setRight(rcTextSize.getRight());
		rcLargeMiddleTitle.setBottom(rcTextSize.getBottom());
		
		Rectangle rcLargeMiddleTitle2 = PrintCalculateIncrease(0.00f,0.03f,0.20f,0.20f,rcLargeMiddleTitle);
		if(m_nPrintMode==PRINT_MODE_ECONOMY)
		{
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcLargeMiddleTitle2);
		
		Rectangle rcLargeMiddleTitle3 = PrintCalculateIncrease(0.10f,0.04f,0,0,rcLargeMiddleTitle2);
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("DEFECT(S) IDENTIFIED",rcLargeMiddleTitle3,0,4);
		
		//remedial action title
		rcLargeMiddleTitle = PrintCalculateOffset(fColumn[0]+fColumn[1],Height,fTableWidth2,0.6f);
		rcTextSize = Draw_GetTextRect("REMEDIAL ACTION TAKEN");
		rcLargeMiddleTitle.setRight(rcTextSize.getRight());
		rcLargeMiddleTitle.setBottom(rcTextSize.getBottom());
		
		rcLargeMiddleTitle2 = PrintCalculateIncrease(0.03f,0.03f,0.20f,0.20f,rcLargeMiddleTitle);
		if(m_nPrintMode==PRINT_MODE_ECONOMY)
		{
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcLargeMiddleTitle2);
		
		rcLargeMiddleTitle3 = PrintCalculateIncrease(0.15f,0.04f,0,0,rcLargeMiddleTitle2);
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_TextRect("REMEDIAL ACTION TAKEN",rcLargeMiddleTitle3,0,4);
	
		//notice issued title over the last column
		rcLargeMiddleTitle = PrintCalculateOffset(fColumn[0]+fColumn[1]+fColumn[2],Height,fColumn[3],0.55f);
		rcLargeMiddleTitle2= PrintCalculateIncrease(0.03f,0.03f,0.03f,0,rcLargeMiddleTitle);
		
		if(m_nPrintMode==PRINT_MODE_ECONOMY)
		{
			Draw_SetLineWidth(0.5f);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineWidth(0);
			Draw_SetStrokeColor(m_clrHeaderColour2);
		}
		Draw_SetFillColor(m_clrHeaderColour2);
		Draw_RectFill(rcLargeMiddleTitle2);
		
		rcLargeMiddleTitle3 = PrintCalculateIncrease(0.00f,-0.02f,0,0,rcLargeMiddleTitle2);
		Draw_SetTextColor(m_clrHeaderTextColour);
		Draw_SetFontAndSize(m_szFontHeading,6);
		Draw_TextRect("NOTICE & LABEL ISSUED",rcLargeMiddleTitle3,1,1);
		
		//Defects table
		Height = 12.85f+0.55f; //table top defects
		
		// Four defect rows at 0.65 cm make 2.6 cm, which is the height of this background fill.
		rcItem= PrintCalculateOffset(0.05f,Height,fTableWidth,2.6f);//background of the defect rows
		Draw_SetLineWidth(0);
		Draw_SetStrokeColor(m_clrStiped1Colour);
		Draw_SetFillColor(m_clrStiped1Colour);
		Draw_RectFill(rcItem);
		
		if(m_nPrintMode==PRINT_MODE_ECONOMY)
		{
			Draw_SetLineDash(3,7);
			Draw_SetStrokeColor(0,0,0);
		}
		else
		{
			Draw_SetLineDash(0,0);
			Draw_SetStrokeColor(m_clrLineColour);
		}
		
		Draw_SetLineWidth(0.5f);
		
		for(int n=0;n<4;++n)//items
		{
			String Chunk2 = "GasDefects"+Integer.toString(n+1);
				
			if(m_bPrintStriped && n%2!=0)
			{
				//stripe alternate rows
				Rectangle rcItem2 = PrintCalculateOffset(0.05f,Height,fTableWidth,0.65f);
				Draw_SetLineWidth(0);
				Draw_SetStrokeColor(m_clrStiped2Colour);
				Draw_SetFillColor(m_clrStiped2Colour);
				Draw_RectFill(rcItem2);
				Draw_SetLineWidth(0.5f);
				Draw_SetStrokeColor(m_clrLineColour);
			}
			float LeftSoFar3 = 0.05f;
			for(int i=0;i<4;++i)
			{
				Draw_SetFontAndSize(m_szFontInput,m_fFontSizeInput);
				
				if(m_bPrintWarnings1 == true)
				{
					szAddress=m_XmlCert.CertificateRead(Chunk2,"FaultDetails");
					// A defect row stays in the normal colour only when FaultDetails is empty or
					// exactly "N/A". Any other text turns all four of its cells to the warning
					// colour.
					if(szAddress.equals("") || szAddress.equals("N/A"))
						Draw_SetTextColor(m_clrTextColour);
					else
						Draw_SetTextColor(m_clrTextWarningColour);
				}
				else
					Draw_SetTextColor(m_clrTextColour);
				
				Rectangle rcItem2 = PrintCalculateOffset(LeftSoFar3,Height,fColumn[i],0.65f);
				
				//LHS
				Draw_Line(rcItem2.getLeft(),rcItem2.getTop(),rcItem2.getLeft(),rcItem2.getTop()-rcItem2.getBottom());//left vertical line
				
				//TOP
				Draw_Line(rcItem2.getLeft(),rcItem2.getTop(),rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop());//top horizontal line
				//RHS (last column only)
				if(i==3)
				{
					Draw_Line(rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop(),rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop()-rcItem2.getBottom());//right vertical final	
				}
				
				if(n==3)
					Draw_Line(rcItem2.getLeft(),rcItem2.getTop()-rcItem2.getBottom(),rcItem2.getLeft()+rcItem2.getRight(),rcItem2.getTop()-rcItem2.getBottom());//bottom final	
				
				if(i==0)
					szAddress = m_XmlCert.CertificateRead(Chunk2,"Item");
				else if(i==1)
					szAddress = m_XmlCert.CertificateRead(Chunk2,"FaultDetails");
				else if(i==2)
					szAddress = m_XmlCert.CertificateRead(Chunk2,"ActionTaken");
				else
					szAddress = m_XmlCert.CertificateRead(Chunk2,"NoticeIssued");
				
				// Fault and action text can be long, so they are wrapped with a small inset. The
				// narrow index and notice columns are printed centred on one line.
				if(i==1||i==2)
				{
					Rectangle rcItemx = PrintCalculateIncrease(0.10f,0.00f,-0.10f,0,rcItem2);
					Draw_TextMultiLine(szAddress,rcItemx,0,1);
				}
				else
					Draw_TextRect(szAddress,rcItem2,1,1);
				
				LeftSoFar3+=fColumn[i];
			}
		Height+=0.65f;
		}
		
		// Auto N/A is on only for the equipment status, so an empty status prints as N/A but the
		// engineer fields do not.
		m_bPrintAutoNA = true;
		
		//Overall equipment status
		Draw_TextTag("%19%",m_XmlCert.CertificateRead("Main","EquipmentStatus"));
		m_bPrintAutoNA = false;
		
		//Engineer details
		ItemEngineer engRead =  m_XmlCert.GetEngineer("NameID1");
		
		Draw_TextTag("%20%",engRead.szName);
		Draw_TextTag("%23%",engRead.szGasIDNo);
	
		// An engineer named "N/A" gets N/A in both the signature and date slots. An empty name
		// leaves both blank.
		if(engRead.szName.equals("N/A"))
		{
			Draw_TextTag("%21%","N/A");
			Draw_TextTag("%22%","N/A");
		}
		else if(!engRead.szName.equals(""))
		{
			// The engineer's signature file is found by the engineer's name.
			szAddress = engRead.szName+".signature";
			Draw_Signature("%21%",szAddress);
			szAddress = m_XmlCert.CertificateRead("Main","DateSign1"); 
			Draw_TextTag("%22%",Common.GetDateUK(szAddress));
		}
		
		String szName = m_XmlCert.CertificateRead("Main","ReceivedName"); 
		Draw_TextTag("%24%",szName);
		
		szAddress = m_XmlCert.CertificateRead("Certificates","DateCreated"); 
		// The customer signature is found by DateCreated, in the templates folder when Template is
		// "1" and in the certificates folder otherwise.
		if(m_XmlCert.CertificateRead("Certificates","Template").equals("1"))
			Draw_Signature("%25%","templates/"+szAddress+".signature");
		else
			Draw_Signature("%25%","certificates/"+szAddress+".signature");
		
		// The signing date is printed only when a receiver name is present.
		if(!szName.equals(""))
		{
			szAddress = m_XmlCert.CertificateRead("Main","DateSign2"); 
			Draw_TextTag("%26%",Common.GetDateUK(szAddress));
		}
		
		m_bPrintAutoNA = true;
	}
}
