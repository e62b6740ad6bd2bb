package dorlavia.co.uk.common;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.CMYKColor;

import org.w3c.dom.Node;


/**
 * Draws the domestic visual condition report pages into m_Document. It fills %n% placeholder tags
 * from m_XmlCert and uses the colour, font, margin and print-mode fields set on the instance.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    String     m_szFontBack;
    String     m_szFontInput;
    float      m_fFontSizeInput;

    Rectangle  m_rcMargins;
    CMYKColor  m_clrTextColour;
    CMYKColor  m_clrLineColour;
    CMYKColor  m_clrStiped1Colour;
    CMYKColor  m_clrStiped2Colour;
    boolean    m_bPrintStriped;
    boolean    m_bPrintTriangleLeft;
    boolean    m_bPrintAutoNA;


    public static int PRINT_MODE_ECONOMY = 2;
    boolean    m_bPrintCertNo;
    int        m_nPrintMode;
    ItemCertInfo m_XmlCert = null;
    Document   m_Document;


    public void
    DrawCert_DomVisualCondition_Page1 (ItemPrintPage pItem)
    {
        String szTemp, szTemp2;

        if(m_bPrintCertNo)
            Draw_TextTag("%CertNo%", m_XmlCert.CertificateRead("Certificates","CertNumber"));

        //General Details
        m_bPrintAutoNA= false;
        Draw_TextTag("%1%", m_XmlCert.CertificateRead("Certificates","ClientName"));

        szTemp= m_XmlCert.CertificateRead("Certificates","ClientAddress1");
        szTemp2= m_XmlCert.CertificateRead("Certificates","ClientAddress2");
        // A separator is added only when both parts are non-empty. For example, "" and "B" give
        // "B", while "A" and "B" give "A, B". Empty lines never leave stray commas.
        if(!szTemp2.equals("")) szTemp= szTemp + (szTemp.equals("")?"":", ") + szTemp2;
        szTemp2= m_XmlCert.CertificateRead("Certificates","ClientAddress3");
        if(!szTemp2.equals("")) szTemp= szTemp + (szTemp.equals("")?"":", ") + szTemp2;
        szTemp2= m_XmlCert.CertificateRead("Certificates","ClientPostCode");
        if(!szTemp2.equals("")) szTemp= szTemp + (szTemp.equals("")?"":", ") + szTemp2;
        Draw_TextTag("%2%", szTemp);

        szTemp= m_XmlCert.CertificateRead("Certificates","InstallationName");
        szTemp2= m_XmlCert.CertificateRead("Certificates","InstallationAddress1");
        if(!szTemp2.equals("")) szTemp= szTemp + (szTemp.equals("")?"":", ") + szTemp2;
        szTemp2= m_XmlCert.CertificateRead("Certificates","InstallationAddress2");
        if(!szTemp2.equals("")) szTemp= szTemp + (szTemp.equals("")?"":", ") + szTemp2;
        szTemp2= m_XmlCert.CertificateRead("Certificates","InstallationAddress3");
        if(!szTemp2.equals("")) szTemp= szTemp + (szTemp.equals("")?"":", ") + szTemp2;
        szTemp2= m_XmlCert.CertificateRead("Certificates","InstallationPostCode");
        if(!szTemp2.equals("")) szTemp= szTemp + (szTemp.equals("")?"":", ") + szTemp2;
        Draw_TextTag("%3%", szTemp);
        m_bPrintAutoNA= true;

        //Purpose of Report
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main","GeneralCondition"));
        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main","ApproximateAge"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main","EvidenceAlterations"));

        //Summary of condition
        Draw_ListObservations(pItem);
        szTemp= m_XmlCert.CertificateRead("Main","Observations");
        Draw_TickTag("%7%", szTemp, 0);
        Draw_TickTag("%8%", szTemp, 1);

        //use N/A for blank
        if(pItem.szCodesC1.equals("") ) pItem.szCodesC1= "N/A";
        Draw_TextTag("%9%", pItem.szCodesC1);
        if(pItem.szCodesC2.equals("") ) pItem.szCodesC2= "N/A";
        Draw_TextTag("%10%", pItem.szCodesC2);
        if(pItem.szCodesC3.equals("") ) pItem.szCodesC3= "N/A";
        Draw_TextTag("%11%", pItem.szCodesC3);
        if(pItem.szCodesFIR.equals("") )    pItem.szCodesFIR= "N/A";
        Draw_TextTag("%12%", pItem.szCodesFIR);
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main","NextInspection"));
        szTemp= m_XmlCert.CertificateRead("Main","InspectionIs");
        Draw_TickTag("%14%", szTemp, 0);
        Draw_TickTag("%15%", szTemp, 1);

        //Certification and Authorisation
        szTemp= m_XmlCert.CertificateRead("Main","Declaration");
        Draw_TickTag("%16%", szTemp, 0);
        Draw_TickTag("%17%", szTemp, 1);

        // The flag is cleared again for the engineer and organisation section and restored at the
        // end of the method.
        m_bPrintAutoNA= false;
        ItemEngineer pEngineer1= m_XmlCert.GetEngineer("NameID1");
        Draw_TextTag("%18%", pEngineer1.szName);
        Draw_TextTag("%19%", pEngineer1.szPosition);

        // An engineer named "N/A" gets "N/A" for signature and date. An empty name leaves both
        // tags undrawn. Any other name loads a signature file named after the engineer, plus
        // ".signature".
        if(pEngineer1.szName.equals("N/A") )
        {
            Draw_TextTag("%20%", "N/A");
            Draw_TextTag("%21%", "N/A");
        }
        else if(!pEngineer1.szName.equals("") )
        {
            // The signing date is shown in UK form only when a real engineer name is present.
            Draw_Signature("%20%",pEngineer1.szName + ".signature");
            Draw_TextTag("%21%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign1")));
        }

        ItemEngineer pEngineer2= m_XmlCert.GetEngineer("NameID2");
        Draw_TextTag("%22%", pEngineer2.szName);
        Draw_TextTag("%23%", pEngineer2.szPosition);

        if(pEngineer2.szName.equals("N/A") )
        {
            Draw_TextTag("%24%", "N/A");
            Draw_TextTag("%25%", "N/A");
        }
        else if(!pEngineer2.szName.equals("") )
        {
            Draw_Signature("%24%",pEngineer2.szName + ".signature");
            Draw_TextTag("%25%", Common.GetDateUK(m_XmlCert.CertificateRead("Main","DateSign2")));
        }

        Draw_TextTag("%26%", m_XmlCert.CertificateRead("Organisation1","Name"));
        szTemp= m_XmlCert.CertificateRead("Organisation1","Address1");

        szTemp2= m_XmlCert.CertificateRead("Organisation1","Address2");
        // Organisation address lines are joined with newlines rather than commas; the postcode is
        // drawn in its own tag.
        if(!szTemp2.equals("")) szTemp= szTemp +(szTemp.equals("")?"":"\n") + szTemp2;

        szTemp2= m_XmlCert.CertificateRead("Organisation1","Address3");
        if(!szTemp2.equals("")) szTemp= szTemp +(szTemp.equals("")?"":"\n") + szTemp2;
        Draw_TextTag("%27%", szTemp);
        Draw_TextTag("%28%", m_XmlCert.CertificateRead("Organisation1","PostCode"));
        Draw_TextTag("%29%", m_XmlCert.CertificateRead("Organisation1","RegistrationNo"));
        Draw_TextTag("%30%", m_XmlCert.CertificateRead("Organisation1","Telephone"));
        m_bPrintAutoNA= true;
    }


    public void
    DrawCert_DomVisualCondition_Page1_Continuation (ItemPrintPage pItem)
    {
        // The continuation page repeats only the observation list and the four code summaries,
        // with tags renumbered from %1%.
        Draw_ListObservations(pItem);

        //use N/A for blank
        if(pItem.szCodesC1.equals("") ) pItem.szCodesC1= "N/A";
        Draw_TextTag("%1%", pItem.szCodesC1);
        if(pItem.szCodesC2.equals("") ) pItem.szCodesC2= "N/A";
        Draw_TextTag("%2%", pItem.szCodesC2);
        if(pItem.szCodesC3.equals("") ) pItem.szCodesC3= "N/A";
        Draw_TextTag("%3%", pItem.szCodesC3);
        if(pItem.szCodesFIR.equals("") )    pItem.szCodesFIR= "N/A";
        Draw_TextTag("%4%", pItem.szCodesFIR);

    }


    public void
    DrawCert_DomVisualCondition_Page2 (ItemPrintPage pItem)
    {
        String szTemp;
        Rectangle kRect;
        float fWidth[]= new float[10];

        szTemp= m_XmlCert.CertificateRead("Main","SystemType");
        Draw_TickTag("%1%", szTemp, 0);
        Draw_TickTag("%2%", szTemp, 1);
        Draw_TickTag("%3%", szTemp, 2);
        Draw_TextTag("%4%", m_XmlCert.CertificateRead("Main","BSEN"));
        Draw_TextTag("%5%", m_XmlCert.CertificateRead("Main","BSType"));
        Draw_TextTag("%6%", m_XmlCert.CertificateRead("Main","NominalRating"));
        Draw_TextTag("%7%", m_XmlCert.CertificateRead("Main","ShortCircuit"));
        szTemp= m_XmlCert.CertificateRead("Main","EarthMeans");
        Draw_TickTag("%8%", szTemp, 0);
        Draw_TickTag("%9%", szTemp, 1);
        Draw_TextTag("%10%", m_XmlCert.CertificateRead("Main","EarthType"));
        Draw_TextTag("%11%", m_XmlCert.CertificateRead("Main","EarthLocation"));
        Draw_TextTag("%12%", m_XmlCert.CertificateRead("Main","EarthCondition"));
        Draw_TextTag("%13%", m_XmlCert.CertificateRead("Main","EarthMET"));
        szTemp= m_XmlCert.CertificateRead("Main","ExtraneousBonding");
        Draw_TickTag("%14%", szTemp, 0);
        Draw_TickTag("%15%", szTemp, 1);
        Draw_TickTag("%16%", szTemp, 2);
        Draw_TickTag("%17%", szTemp, 3);
        Draw_TextTag("%18%", m_XmlCert.CertificateRead("Main","MainSwitchType"));
        Draw_TextTag("%19%", m_XmlCert.CertificateRead("Main","DevicesCircuitBreakers"));
        Draw_TickTag("%20%", m_XmlCert.CertificateRead("Main","DevicesBS3036"), 0);
        Draw_TickTag("%21%", m_XmlCert.CertificateRead("Main","DevicesBS1361"), 0);
        Draw_TickTag("%22%", m_XmlCert.CertificateRead("Main","DevicesBS88"), 0);
        Draw_TextTag("%23%", m_XmlCert.CertificateRead("Main","DevicesRCD"));
        Draw_TextTag("%24%", m_XmlCert.CertificateRead("Main","DevicesRCD2"));
        Draw_TickTag("%25%", m_XmlCert.CertificateRead("Main","ScheduleCircuit"), 0);
        Draw_TickTag("%26%", m_XmlCert.CertificateRead("Main","LabelRCDProtection"), 0);
        Draw_TickTag("%27%", m_XmlCert.CertificateRead("Main","LabelNextInspection"), 0);
        Draw_TickTag("%28%", m_XmlCert.CertificateRead("Main","LabelMixedWiring"), 0);
        Draw_TextTag("%29%", m_XmlCert.CertificateRead("Main","OverallCondition"));

        // The flag stays cleared for the whole circuit grid and is restored before the remaining
        // tags.
        m_bPrintAutoNA= false;
        float fTotalWidth= 0;

        // Column widths are in centimetres: the title column, then five tick columns of 1.3 cm.
        // The observations column is sized from the page below.
        fWidth[0]= (float)3.4;
        fWidth[1]= (float)1.3;
        fWidth[2]= (float)1.3;
        fWidth[3]= (float)1.3;
        fWidth[4]= (float)1.3;
        fWidth[5]= (float)1.3;
        fWidth[6]= 0;

        // fWidth[6] is still 0 here, so the sum covers only the first six columns: 3.4 + 5*1.3 =
        // 9.9 cm.
        for(int i= 0; i < 7; i++)
            fTotalWidth+= fWidth[i];
        // last column takes the rest of the page width between the margins
        fWidth[6]= ((float)m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()) - (fTotalWidth*(float)28.346456693)) / (float)28.346456693 - (float)0.1;
        // The factor is points per centimetre (72 / 2.54). For example, with 500 pt between the
        // margins: 500 / 28.346 ≈ 17.64 cm, minus 9.9 and 0.1, gives about 7.64 cm for the last
        // column. After this line fTotalWidth is the full row width in cm.
        fTotalWidth+= fWidth[6];

        //drawing the header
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
        Draw_SetLineWidth ((float)0.5);
        Draw_SetFontAndSize(m_szFontBack, 9);
        // The header row starts 0.05 cm in and sits 2.2 cm above the first grid row at 12.85
        // (10.65 + 2.2).
        float left= (float)0.05;
        float top= (float)10.65;
        float width;
        float height= (float)2.2;

        for(int i= 0; i < 7; i++)
        {
            width= fWidth[i];
            kRect= PrintCalculateOffset(left, top, width, height);

            if((i == 1)||(i == 2)||(i == 3)||(i == 4)||(i == 5))
                kRect= PrintCalculateIncrease((float)0, 0, 0, (float)-0.1, kRect);

            if(i == 1)
                Draw_TextVert("Satisfactory", kRect, 9);
            else if(i == 2)
                Draw_TextVert("Urgent\nattention\nrequired", kRect, 9);
            else if(i == 3)
                Draw_TextVert("Improvement\nrequired", kRect, 9);
            else if(i == 4)
                Draw_TextVert("Further\ninvestigation\nneeded", kRect, 9);
            else if(i == 5)
                Draw_TextVert("Does not\ncomply with\nstandard", kRect, 9);
            else if(i == 6)
                Draw_TextRect("Observations", kRect, 1, 1);

            // When enabled, the first header cell gets a triangle of three lines in place of its
            // plain left and top edges.
            if((i == 0) && m_bPrintTriangleLeft)
            {
                Rectangle kRect2= PrintCalculateIncrease((float)0.4, 0, 0, 0, kRect);
                Draw_Line(kRect2.getLeft(),kRect2.getTop(),kRect2.getLeft()+kRect2.getRight(),kRect2.getTop());
                kRect2= PrintCalculateIncrease((float)-0.4, (float)0.4, 0, 0, kRect2);
                Draw_Line(kRect2.getLeft(),kRect2.getTop(),kRect2.getLeft(),kRect2.getTop()-kRect2.getBottom());
                kRect2= PrintCalculateOffset(left, top, (float)0.4, (float)0.4);
                Draw_Line(kRect2.getLeft(),kRect2.getTop()-kRect2.getBottom(),kRect2.getLeft()+kRect2.getRight(),kRect2.getTop());
            }
            else
            {
                Draw_Line(kRect.getLeft(),kRect.getTop(),kRect.getLeft(),kRect.getTop()-kRect.getBottom());
                Draw_Line(kRect.getLeft(),kRect.getTop(),kRect.getLeft()+kRect.getRight(),kRect.getTop());
                // Header cells draw left and top edges only, so the right border of the table is
                // drawn once, on the last column.
                if(i == 6)
                    Draw_Line(kRect.getLeft()+kRect.getRight(),kRect.getTop(),kRect.getLeft()+kRect.getRight(),kRect.getTop()-kRect.getBottom());
            }
            // Cells abut because left advances by exactly the width just drawn.
            left= left + fWidth[i];
        }

        // The band starts at the first grid row and is 12 rows * 0.9 cm = 10.8 cm tall, so it lies
        // under the whole grid and the grid lines are drawn over it.
        Rectangle kRectHeader= PrintCalculateOffset((float)0.05, (float)12.849999, (float)fTotalWidth, (float)10.799999);
        Draw_SetLineWidth ((float)0.0);
        Draw_SetStrokeColor(m_clrStiped1Colour);
        Draw_SetFillColor(m_clrStiped1Colour);

        Draw_RectFill(kRectHeader);
        if(m_nPrintMode == PRINT_MODE_ECONOMY)
        {
            Draw_SetLineDash(3, 7);
            Draw_SetStrokeColor(0, 0, 0);
        }
        else
        {			Draw_SetLineDash(0, 0);
            Draw_SetStrokeColor(m_clrLineColour);
        }
        Draw_SetLineWidth ((float)0.5);

        // Top of the current row. It advances 0.9 cm per row, so the twelve rows span 12.85 to
        // 23.65.
        float a = (float) 12.849999;
        for(int j = 0; j < 12; j++) {

            // On odd rows the second stripe colour is filled over the first. Line width and stroke
            // colour are then set back before the cell borders are drawn.
            if (m_bPrintStriped && (j % 2 != 0)) {
                Rectangle rLine = PrintCalculateOffset((float) 0.05, a, (float) fTotalWidth, (float) 0.9);
                Draw_SetLineWidth((float) 0.0);

                Draw_SetStrokeColor(m_clrStiped2Colour);
                Draw_SetFillColor(m_clrStiped2Colour);
                Draw_RectFill(rLine);

                Draw_SetLineWidth((float) 0.5);
                Draw_SetStrokeColor(m_clrLineColour);
            }

            left = (float) 0.05;


            for (int i = 0; i < 7; i++) {
                Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
                Draw_SetTextColor(m_clrTextColour);

                width = fWidth[i];
                kRect = PrintCalculateOffset(left, a, width, (float) 0.9);

                Draw_Line(kRect.getLeft(), kRect.getTop(), kRect.getLeft(), kRect.getTop() - kRect.getBottom());
                Draw_Line(kRect.getLeft(), kRect.getTop(), kRect.getLeft() + kRect.getRight(), kRect.getTop());

                if (i == 2) {
                    Draw_Line(kRect.getLeft() + kRect.getRight(), kRect.getTop(), kRect.getLeft() + kRect.getRight(), kRect.getTop() - kRect.getBottom());
                }
                // Each cell draws only its left and top edges, so the bottom border is added on
                // the last row alone.
                if (j == 11) {
                    Draw_Line(kRect.getLeft(), kRect.getTop() - kRect.getBottom(), kRect.getLeft() + kRect.getRight(), kRect.getTop() - kRect.getBottom());
                }
                if (i == 0) {
                    Rectangle Rect = PrintCalculateIncrease((float) 0.1, 0, 0, 0, kRect);
                    // Rows 0..9 read FinalCircuit1..FinalCircuit10, and the last two rows read
                    // FinalOther1 and FinalOther2 instead.
                    String szTitle = "FinalCircuit" + Integer.toString(j + 1);
                    if (j == 10)
                        szTitle = "FinalOther1";
                    else if (j == 11)
                        szTitle = "FinalOther2";
                    Draw_TextRect(m_XmlCert.CertificateRead("Main", szTitle), Rect, 0, 1);
                } else if ((i == 1) || (i == 2) || (i == 3) || (i == 4) || (i == 5))
                    Draw_TickRect(m_XmlCert.CertificateRead("Main", "FinalCircuits"), ((i - 1) + j * 5), kRect, 1, 1);
                else {
                    Rectangle Rect = PrintCalculateIncrease((float) 0.1, 0, 0, 0, kRect);
                    // Fills the observation cell of row j with the "-1" item observation whose
                    // position is j as text, for example "0" for the first row.
                    Node pNode = CertificateGetObservationByPos2(false, Integer.toString(j));
                    szTemp = m_XmlCert.m_pXMLDoc.getNodeValue("Description", pNode);
                    Draw_TextMultiLine(szTemp, Rect, 0, 1);
                }
                left = left + fWidth[i];
            }
            a += (float) 0.9;
        }

        m_bPrintAutoNA= true;
        szTemp= m_XmlCert.CertificateRead("Main","SupplementaryBonding");
        Draw_TickTag("%30%", szTemp, 0);
        Draw_TickTag("%31%", szTemp, 1);
        Draw_TextTag("%32%", m_XmlCert.CertificateRead("Main","WiringType"));
        Draw_TextTag("%33%", m_XmlCert.CertificateRead("Main","WiringCondition"));
        szTemp= m_XmlCert 	.CertificateRead("Main","OperationalTests");
        Draw_TickTag("%34%", szTemp, 0);
        Draw_TickTag("%35%", szTemp, 1);
        Draw_TickTag("%36%", szTemp, 2);
        Draw_TickTag("%37%", szTemp, 3);
    }


    /**
     * Returns the first node under //Observations/Observation whose "Positions" equals szPos,
     * ignoring case, or null if none matches. With nRemove true, nodes whose "Item" is "-1" are
     * skipped. With nRemove false, only those nodes are considered.
     */
    public Node
    CertificateGetObservationByPos2 (boolean nRemove, String szPos)
    {
        XMLNodeList pNodeList;
        Node pNode = null;

        pNodeList= m_XmlCert.m_pXMLDoc.getNodesFromPath("//Observations/Observation");
        boolean bFound = false;
        for(int i= 0; i < pNodeList.getLength(); i++)
        {
            pNode= pNodeList.item(i);
            if(nRemove)
            {
                if(m_XmlCert.m_pXMLDoc.getNodeValue("Item", pNode).equals("-1"))
                    continue;
            }
            else
            {
                if(!m_XmlCert.m_pXMLDoc.getNodeValue("Item", pNode).equals("-1"))
                    continue;
            }

            if(m_XmlCert.m_pXMLDoc.getNodeValue("Positions", pNode).equalsIgnoreCase(szPos))
            {
                bFound= true;
                break;
            }
        }
        // After an unsuccessful loop, pNode still holds the last node examined, so it must be
        // reset for a miss to return null.
        if(!bFound) pNode= null;
        return pNode;
    }
}
