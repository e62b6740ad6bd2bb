package dorlavia.co.uk.common;
import android.content.Context;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task that writes one PDF per queued certificate to the app's temp folder as
 * certificate1.pdf, certificate2.pdf and so on, then fills in each queue item's file name and
 * email subject. All print settings are read once at the start of doInBackground and apply to
 * every certificate in the queue.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
	ItemCertInfo m_XmlCert = null;
	
	XMLHandler m_Xml;
	PdfWriter m_PDFWriter;
	
	String m_szFont;
	
	boolean m_bPrintWarnings1;
	boolean m_bPrintWarnings2;
	boolean m_bPrintWarnings3;
	int m_dwPATCertificateId;
	
	int m_nPageCurrent;

	OnItemPDFListener m_Listener = null;
	
	ArrayList<ItemCertQue> m_szListFiles = new ArrayList<ItemCertQue>();
	List<ItemPrintPage> m_ListPages = new ArrayList<ItemPrintPage>();
	 
	Context m_Context;
	  
    @Override
    protected String doInBackground(String... f_url) {
    	m_Xml = new XMLHandler(m_Context);
    	m_rcMargins = new Rectangle(0, 0, 0, 0);

    	m_szFontHeading = "Helvetica-Bold";
    	m_fFontSizeHeading = 10;
    	m_szFontBack = "Helvetica";
    	m_fFontSizeBack = 9;
    	m_szFontInput = "Helvetica";
    	m_fFontSizeInput = 10;
    	
    	m_fFontSizeDB = 10;
    	// Any value other than "0", including an empty one, makes the DB font smaller: 10 becomes
    	// 8.
    	if(!Common.ReadSetting("Settings", "PrintDBFontSmall", "settings.xml", m_Context).equals("0")) {
    		m_fFontSizeDB -= 2;
    	}
    	
    	m_clrTextColour = new CMYKColor(255, 255, 255, 0); //white
    	m_clrTextWarningColour = new CMYKColor(0, 255, 255, 0); //red
    	
    	m_clrLineColour = new CMYKColor(127, 127, 127, 0); //grey
    	
    	m_clrStiped1Colour = new CMYKColor(0, 0, 0, 0); //default black background for striped rows
    	m_clrStiped2Colour = new CMYKColor(10, 10, 10, 0); //lighter grey background for striped rows
    	
    	m_nLineDash = new int[2]; 
    	m_nLineDash[0] = 0;
    	m_nLineDash[1] = 0;

        String szSetting;
    	
    	szSetting = Common.ReadSetting("Settings", "PrintHeadingStyle", "settings.xml", m_Context);
        if(!szSetting.equals("")) {
         	m_nHeadingStyle = Common.StringToInt(szSetting);
        }
        else {
        	m_nHeadingStyle = HEADING_RECTANGLE_LEFT_WITH_TRIANGLE;
        }
        // Only heading styles 2, 3, 6, 7, 10 and 11 draw the left triangle or circle. Any other
        // stored value, including one that parses to an unknown style, prints without it.
        if(m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_TRIANGLE || m_nHeadingStyle == HEADING_RECTANGLE_LEFT_WITH_CIRCLE || m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_TRIANGLE || m_nHeadingStyle == HEADING_ROUNDED_LEFT_WITH_CIRCLE || m_nHeadingStyle == HEADING_FULL_WITH_LEFT_TRIANGLE || m_nHeadingStyle == HEADING_FULL_WITH_LEFT_CIRCLE) {
        	m_bPrintTriangleLeft = true;
        }
        else {
        	m_bPrintTriangleLeft = false;
        }
        
        // Both coloured flags start false on every run and can only become true in full colour
        // mode. In the other modes the observation and schedule colours are never assigned.
        m_bPrintObservationsColoured = false;
        m_bPrintInspSchedColoured = false;
        
        szSetting = Common.ReadSetting("Settings", "PrintMode", "settings.xml", m_Context);
        // PrintMode "1" is black and white, "2" is economy, and anything else, including empty, is
        // full colour.
        if(szSetting.equals("1")) {
    		m_nPrintMode = PRINT_MODE_BLACKWHITE;
    		
    		//black and white
    		m_clrHeaderColour1 = new CMYKColor(255, 255, 255, 0); //white
    		m_clrHeaderColour2 = new CMYKColor(255, 255, 255, 0); //white
    		m_clrHeaderTextColour = new CMYKColor(0, 0, 0, 0); //black

    		m_clrBackColour = new CMYKColor(25, 25, 25, 0); //dark grey
        }
        else if(szSetting.equals("2")) {
    		m_nPrintMode = PRINT_MODE_ECONOMY;
    		
    		//economy
    		m_clrHeaderColour1 = new CMYKColor(0, 0, 0, 0); //black
    		m_clrHeaderColour2 = new CMYKColor(0, 0, 0, 0); //black
    		m_clrHeaderTextColour = new CMYKColor(255, 255, 255, 0); //white

    		m_clrBackColour = new CMYKColor(0, 0, 0, 0); //black
        }
        else {
    		m_nPrintMode = PRINT_MODE_FULLCOLOUR;
    		
    		//full colour
    		szSetting = Common.ReadSetting("Settings", "PrintColourHeading1", "settings.xml", m_Context);
            // In full colour mode each empty colour setting falls back to the built-in default
            // shown on the next branch.
            if(!szSetting.equals("")) {
        		m_clrHeaderColour1 = GetColor(szSetting);
            }
            else {
        		m_clrHeaderColour1 = new CMYKColor(0, 54, 241, 0); //orange
            }
    		
    		szSetting = Common.ReadSetting("Settings", "PrintColourHeading2", "settings.xml", m_Context);
            if(!szSetting.equals("")) {
        		m_clrHeaderColour2 = GetColor(szSetting);
            }
            else {
        		m_clrHeaderColour2 = new CMYKColor(255, 127, 0, 0); //blue
            }
    		
    		szSetting = Common.ReadSetting("Settings", "PrintColourHeadingText", "settings.xml", m_Context);
    		
            if(!szSetting.equals("")) {
        		m_clrHeaderTextColour = GetColor(szSetting);
            }
            else {
        		m_clrHeaderTextColour = new CMYKColor(0, 0, 0, 0); //black
            }

    		szSetting = Common.ReadSetting("Settings", "PrintColourBackground", "settings.xml", m_Context);
    		
            if(!szSetting.equals("")) {
            	m_clrBackColour = GetColor(szSetting);
            }
            else {
        		m_clrBackColour = new CMYKColor(25, 25, 25, 0); //dark grey
            }
            
            szSetting = Common.ReadSetting("Settings", "PrintObservationsCoded", "settings.xml", m_Context);
            if(szSetting.equals("1")) {
           		m_bPrintObservationsColoured = true;
            }
            //new colours
            m_clrObservationC1 = new CMYKColor(18, 227, 219, 0);
            m_clrObservationC2 = new CMYKColor(0, 127, 255, 0);
            m_clrObservationC3 = new CMYKColor(0, 0, 255, 0);
            m_clrObservationFI = new CMYKColor(255, 93, 23, 0);

            szSetting = Common.ReadSetting("Settings", "PrintInspSchedCoded", "settings.xml", m_Context);
            if(szSetting.equals("1")) {
           		m_bPrintInspSchedColoured = true;
            }
            //new colours
            m_clrInspSchedTick = new CMYKColor(221, 78, 179, 0);
            m_clrInspSchedNA = new CMYKColor(25, 25, 25, 0);
            m_clrInspSchedC1C2 = new CMYKColor(18, 227, 219, 0);
            m_clrInspSchedC3 = new CMYKColor(0, 127, 255, 0);
            m_clrInspSchedFI = new CMYKColor(0, 0, 255, 0);
            m_clrInspSchedLIM = new CMYKColor(102, 38, 21, 0);
            m_clrInspSchedNV = new CMYKColor(55, 64, 24, 0);
        }
        
        szSetting = Common.ReadSetting("Settings", "PrintCertificateNo", "settings.xml", m_Context);
        // Certificate number, page number, signatures and the no-points-served option are on
        // unless the setting is exactly "0", so a missing setting counts as on. The options below
        // that test for "1" are off unless set.
        if(!szSetting.equals("0")) {
        	m_bPrintCertNo = true;
        }
        else {
        	m_bPrintCertNo = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintPageNo", "settings.xml", m_Context);
        if(!szSetting.equals("0")) {
        	m_bPrintPageNo = true;
        }
        else {
        	m_bPrintPageNo = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintSignatures", "settings.xml", m_Context);
        if(!szSetting.equals("0")) {
        	m_bPrintSignatures = true;
        }
        else {
        	m_bPrintSignatures = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintMultiSig", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintMultiSig = true;
        }
        else {
        	m_bPrintMultiSig = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintEmptyNA", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintNA = true;
        }
        else {
        	m_bPrintNA = false;
        }
        
        //auto put n/a in empty inspect schedule boxes - always print this
        m_bPrintAutoNA = true;

        szSetting = Common.ReadSetting("Settings", "PrintStriped", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintStriped = true;
        }
        else {
        	m_bPrintStriped = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintWarnings1", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintWarnings1 = true;
        }
        else {
        	m_bPrintWarnings1 = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintWarnings2", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintWarnings2 = true;
        }
        else {
        	m_bPrintWarnings2 = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintWarnings3", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintWarnings3 = true;
        }
        else {
        	m_bPrintWarnings3 = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintNoPointsServed", "settings.xml", m_Context);
        if(!szSetting.equals("0")) {
        	m_bPrintNoPointsServed = true;
        }
        else {
        	m_bPrintNoPointsServed = false;
        }
        
        szSetting = Common.ReadSetting("Settings", "DBInsRes4Columns", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintDBInsRes4Columns = true;
        }
        else {
        	m_bPrintDBInsRes4Columns = false;
        }
        
        szSetting = Common.ReadSetting("Settings", "PrintBoxesRound", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintBoxesRounded = true;
        }
        else {
        	m_bPrintBoxesRounded = false;
        }
        
        // An empty PATReport setting means the appliance register report. This value also decides
        // whether a PAT report is printed landscape.
        szSetting = Common.ReadSetting("Settings", "PATReport", "settings.xml", m_Context);
        if(!szSetting.equals("")) {
        	m_dwPATCertificateId = Common.StringToInt(szSetting);
        }
        else {
        	m_dwPATCertificateId = REPORT_APPLIANCEREGISTER;
        }

        m_bPrintPATFailReason = true;
        
        m_bPrintPATComments = true;
        
        //kept for drawing the company logo on the pages
        String szLogo1 = Common.ReadSetting("Settings", "Logo1", "settings.xml", m_Context);
        if(!szLogo1.equals("")) {
           	// A logos.xml Position of "1" means right and anything else means left. Logo 1 and
           	// logo 2 map right and left to opposite numbers, so their constants must not be
           	// swapped.
           	if(Common.ReadLogoSetting(szLogo1, "Position", "logos.xml", m_Context).equals("1")) {
           		m_nLogo1Position = LOGO1_POSITION_RIGHT;
           	}
           	else {
           		m_nLogo1Position = LOGO1_POSITION_LEFT;
           	}
           	m_bPrintLogo1 = true;
        }
        else {
        	m_bPrintLogo1 = false;
        }
        
        szSetting = Common.ReadSetting("Settings", "Logo2", "settings.xml", m_Context);
        if(!szSetting.equals("")) {
           	if(Common.ReadLogoSetting(szSetting, "Position", "logos.xml", m_Context).equals("1")) {
           		m_nLogo2Position = LOGO2_POSITION_RIGHT;
           	}
           	else {
           		m_nLogo2Position = LOGO2_POSITION_LEFT;
           	}
           	m_bPrintLogo2 = true;
        }
        else {
        	m_bPrintLogo2 = false;
        }

        szSetting = Common.ReadSetting("Settings", "PrintWatermark", "settings.xml", m_Context);
        if(szSetting.equals("1")) {
        	m_bPrintWatermark = true;

        	// The watermark text is read only when the watermark is on. When it is off,
        	// m_szWatermark keeps its previous value and is not used.
        	m_szWatermark = Common.ReadSetting("Settings", "PrintWatermarkText", "settings.xml", m_Context);
        }
        else {
        	m_bPrintWatermark = false;
        }

        for(int i = 0; i < m_szListFiles.size(); i++) {
        	ItemCertQue cert = m_szListFiles.get(i);
        	// The progress message is 1-based and reports the position in the queue, including
        	// items that are later skipped.
        	publishProgress("Saving Certificate " + (i+1) + " of " + m_szListFiles.size() + ". Please wait...");

        	// A certificate is opened here only when the queue item does not already hold it. If
        	// opening fails, the item is skipped: no PDF is written and its file name and subject
        	// stay unset. The output number still follows the queue index, so a gap can appear in
        	// the certificateN.pdf numbers.
        	if(cert.tCertInfo == null) {
        		cert.tCertInfo = new ItemCertInfo(m_Context);
            	if(cert.tCertInfo.CertificateOpen(cert.szRecordId, cert.bTemplate) == false) {
            		continue;
            	}
        	}
        	m_XmlCert = cert.tCertInfo;
        	
        	//check for particular certificate ids where we have changed id
        	if(cert.dwCertificateId == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS) {
        		cert.dwCertificateId = Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS;
        	}
        	else if(cert.dwCertificateId == Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS) {
        		cert.dwCertificateId = Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS;
        	}

            //begin the document
            m_Document = new Document();

            // Write each output pdf file to the path
            try {
    			// The temp file name uses the same 1-based index as the progress message and the
    			// fallback file name.
    			FileOutputStream fileOutputStream = new FileOutputStream(Common.GetAppPathTemp(m_Context) + "/certificate" + (i+1) + ".pdf"); 
    			m_PDFWriter = PdfWriter.getInstance(m_Document, fileOutputStream);
    		} 
    		catch (Exception e) 
    		{
    			e.printStackTrace();
    		}
            
            //open the document for writing
            m_Document.open();
            
            //set some parameters
            m_Document.addTitle("Acme Print Works");
            m_Document.addSubject("");
            m_Document.addKeywords("");
            m_Document.addAuthor("Acme Print Works");
            m_Document.addCreator("Acme Print Works");

            //select the page size
        	if(cert.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || cert.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) {
               	// Condition reports print landscape on A4 unless the edition is exactly "18.0".
               	// The 18.0 edition keeps the page size iText uses by default.
               	if(m_XmlCert.GetEdition().equals("18.0") == false) {
               		m_Document.setPageSize(PageSize.A4.rotate());
               	}
        	}
        	else if(cert.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC || cert.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL || cert.dwCertificateId == Common.GAS_SAFETY_RECORD || cert.dwCertificateId == Common.GAS_WARNING_NOTICE || cert.dwCertificateId == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD || cert.dwCertificateId == Common.GAS_LPG_SAFETY_RECORD || cert.dwCertificateId == Common.GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT || cert.dwCertificateId == Common.GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD || cert.dwCertificateId == Common.GAS_LAUNDRY_GAS_SAFETY_RECORD || cert.dwCertificateId == Common.CONTINUATION_APPLIANCES_AND_DEFECTS) {
        		m_Document.setPageSize(PageSize.A4.rotate());
        	}
        	else if(cert.dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT) {
	            //check which PAT report we're printing
	            if(m_dwPATCertificateId == REPORT_DETAILEDREPORT) {
	        		m_Document.setPageSize(PageSize.A4.rotate());
	            }
        	}
        	else if(cert.dwCertificateId == Common.DB_SCHEDULE) {
	            szSetting = Common.ReadSetting("Settings", "DBSchedulePageSize", "settings.xml", m_Context);
	            if(szSetting.equals("1")) {
		            szSetting = Common.ReadSetting("Settings", "DBSchedulePageLayout", "settings.xml", m_Context);
		            if(szSetting.equals("1")) {
		        		m_Document.setPageSize(PageSize.A5.rotate());
		            }
		            else {
		        		m_Document.setPageSize(PageSize.A5);
		            }
	            }
	            else {
		            szSetting = Common.ReadSetting("Settings", "DBSchedulePageLayout", "settings.xml", m_Context);
		            if(szSetting.equals("1")) {
		        		m_Document.setPageSize(PageSize.A4.rotate());
		            }
		            else {
		        		m_Document.setPageSize(PageSize.A4);
		            }
	            }
        	}
        	else {
        		m_Document.setPageSize(PageSize.A4);
        	}
        	
            // PageSize.A4 and PageSize.A5 are compared by reference, so only the unrotated
            // constants get the portrait margins. A rotated page is a new Rectangle and takes the
            // landscape margins. 2.8346457 is points per millimetre (72 / 25.4), so 10 mm is about
            // 28.35 pt.
            if(m_Document.getPageSize() == PageSize.A4 || m_Document.getPageSize() == PageSize.A5) {
        		m_rcMargins.setLeft(10 * 2.8346457F); //this is 10 mm
        		m_rcMargins.setTop(10 * 2.8346457F); //this is 10 mm
        		m_rcMargins.setRight(10 * 2.8346457F); //this is 10 mm
        		m_rcMargins.setBottom(20 * 2.8346457F); //this is 20 mm
            }
            else {
        		m_rcMargins.setLeft(13.5F * 2.8346457F); //this is 13.5 mm
        		m_rcMargins.setTop(10 * 2.8346457F); //this is 10 mm
        		m_rcMargins.setRight(17.0F * 2.8346457F); //this is 17.0 mm
        		m_rcMargins.setBottom(8 * 2.8346457F); //this is 8 mm
            }

            //set the first page of the document
            m_Document.newPage();
            
            //do the full page count
            GetPageCountFull(cert.dwCertificateId);
            
            //now print the pages
            for(m_nPageCurrent = 1; m_nPageCurrent < (m_ListPages.size() + 1); m_nPageCurrent++) {
            	ItemPrintPage page = m_ListPages.get(m_nPageCurrent - 1);
            
            	// iText applies a new page size only at the next newPage(). Page 1 was already
            	// started at the size chosen before the loop, so its own dmPaperSize only matters
            	// if it matches that size.
            	m_Document.setPageSize(page.dmPaperSize);
            	
                if(m_Document.getPageSize() == PageSize.A4 || m_Document.getPageSize() == PageSize.A5) {
            		m_rcMargins.setLeft(10 * 2.8346457F); //this is 10 mm
            		m_rcMargins.setTop(10 * 2.8346457F); //this is 10 mm
            		m_rcMargins.setRight(10 * 2.8346457F); //this is 10 mm
            		m_rcMargins.setBottom(20 * 2.8346457F); //this is 20 mm
                }
                else {
            		m_rcMargins.setLeft(13.5F * 2.8346457F); //this is 13.5 mm
            		m_rcMargins.setTop(10 * 2.8346457F); //this is 10 mm
            		m_rcMargins.setRight(17.0F * 2.8346457F); //this is 17.0 mm
            		m_rcMargins.setBottom(8 * 2.8346457F); //this is 8 mm
                }

            	//the first page was already started above
            	if(m_nPageCurrent > 1) {
                    m_Document.newPage();
                }
            	
            	Common.DebugPrint("Printing Page: " + m_nPageCurrent + " of " + m_ListPages.size() + " using template: " + page.szFile);
            	
                // If the template asset does not open, nothing is drawn on this page, but it is
                // still emitted and counted.
                if(m_Xml.OpenFileAsset(page.szFile) == true) {
                	//check if we're printing logo
                	if(m_nPageCurrent == 1 || page.dwCertificateId == Common.DB_SCHEDULE) {
	                	if(m_bPrintLogo1 == true) {
	                		if(!m_Xml.getNodeValueFromPath("//Title/Logo").equals("0")) {
	    	            		Draw_LogoCompany(szLogo1);
	                		}
	                	}
                	}
                	
                	//draw background template
                	Draw_Template(page, m_Xml);
                	
                	// The listener runs before DrawCert, so it sees each main page before its
                	// content is drawn.
                	if(page.bPageMain == true)  {
		            	if(m_Listener != null) {
		            		m_Listener.onPrintPage(page, this);
		            	}

                		DrawCert(page);
                	}
                	else {
                    	//call PDF write based on certificate type
                    	if(page.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC) {
                    		if(m_XmlCert.GetEdition().equals("18.0")) {
                    			DrawCert_18_0_Continuation_ScheduleDom_Page1(page);
                    		}
                    		else {
                    			DrawCert_17_3_Continuation_ScheduleDom_Page1(page);
                    		}
                    	}
                    	else if(page.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL) {
                    		if(m_XmlCert.GetEdition().equals("18.0")) {
                            	if(page.nSubPage == 0) {
                            		DrawCert_18_0_Continuation_Schedule_Page1(page);
                            	}
                            	else {
                            		DrawCert_18_0_Continuation_Schedule_Page1_Continuation(page);
                            	}
                    		}
                    		else {
                            	if(page.nSubPage == 0) {
                            		DrawCert_17_3_Continuation_Schedule_Page1(page);
                            	}
                            	else {
                            		DrawCert_17_3_Continuation_Schedule_Page1_Continuation(page);
                            	}
                    		}
                    	}
                    	else if(page.dwCertificateId == Common.CONTINUATION_GENERAL_COMMENTS) {
                    		DrawCert_Continuation_Comments(page);
                    	}
                    	else if(page.dwCertificateId == Common.CONTINUATION_DEVIATIONS) {
                    		DrawCert_Continuation_Deviations(page);
                    	}
                    	else if(page.dwCertificateId == Common.CONTINUATION_OBSERVATIONS) {
                    		DrawCert_Continuation_Observations(page);
                    	}
                    	else if(page.dwCertificateId == Common.CONTINUATION_OBSERVATIONSDB) {
                    		DrawCert_Continuation_Observations(page);
                    	}
                    	else if(page.dwCertificateId == Common.CONTINUATION_ATTACHMENTS || page.dwCertificateId == Common.CONTINUATION_ATTACHMENTSDB) {
                    		DrawCert_Continuation_Attachments(page);
                    	}
                	}
                	
                	//draw the watermark if we should
                	if(m_bPrintWatermark == true && page.dwCertificateId != Common.CONTINUATION_GUIDANCE_NOTE) {
                		//calculate the position at which to draw the text
                        Rectangle rc;
                		rc = PrintCalculateOffsetText("0.0", "0.0", "100%", "100%");
                        Draw_SetFontAndSize(m_szFontHeading, 56.0F);
                        Draw_SetTextColor(0, 0, 0);
                        
                        BaseFont bf = null;
                       	try {
               				// If the font cannot be created, bf stays null and is still passed to
               				// setFontAndSize below.
               				bf = BaseFont.createFont(m_szFont, "Cp1252", false);
               			} 
               			catch(Exception e) {
               				bf = null;
               			}
                        
                        Rectangle rcText = Draw_GetTextRect(m_szWatermark);

                        float x,y;
                        float fTheta;
                        
                        PdfContentByte cb = m_PDFWriter.getDirectContent(); 
                        cb.saveState(); 
                                        
                        cb.setColorFill(m_clrText); 
                        cb.setColorStroke(m_clrText);

                        // Stroke mode draws only the outline of the glyphs, which keeps the
                        // watermark light over the page content.
                        cb.setTextRenderingMode(PdfContentByte.TEXT_RENDER_MODE_STROKE); 
                   	
                        cb.beginText();

                        // The text matrix (cos, sin, -sin, cos, x, y) rotates the text about its
                        // start point. At 45 degrees cos and sin are both about 0.7071, so the
                        // text runs diagonally up to the right.
                        fTheta = 0.785398F; //45 degrees in radians

                        // The start point is pulled left and down by a third of the text width so
                        // the rotated text lands near the middle of the page. For example, with a
                        // 300 pt wide string, x is the page centre minus 100 pt.
                        x = (float)(rc.getLeft() + ((rc.getWidth() / 2.0F) - (rcText.getWidth()/3.0F)));
		    			// This uses half of rc's top edge as the vertical centre. That holds when
		    			// rc starts at the bottom of the page.
		    			y = (float)(rc.getTop() / 2.0F) - (rcText.getWidth()/3.0F);
		    			  
                        cb.setTextMatrix( (float)java.lang.Math.cos(fTheta), (float)java.lang.Math.sin(fTheta), (float)(-java.lang.Math.sin(fTheta)), (float)java.lang.Math.cos(fTheta), x, y);
		    			  
                        cb.setFontAndSize( bf, 56.0F );

                        cb.showText( m_szWatermark );
	    		    			
	    		    	cb.endText();

	                    cb.restoreState();
                	}
                }
            }
            
            //if we got to here then we're done - now close the file
            m_Document.close();

		   	// The naming data is read after the PDF is closed. It comes from the certificate
		   	// record, not from the printed pages.
		   	cert.szFolder = cert.tCertInfo.GetCertificateName(Common.StringToInt(cert.tCertInfo.CertificateRead("Certificates", "CertificateListID")));
		   	String szCertName = cert.tCertInfo.CertificateRead("Certificates", "Name");
		   	String szCertNumber = cert.tCertInfo.CertificateRead("Certificates", "CertNumber");
		   	String szClient = cert.tCertInfo.CertificateRead("Certificates", "ClientName");
		   	String szString = cert.tCertInfo.CertificateRead("Certificates", "ClientAddress1");
		   	// Client and installation lines are joined with ", " and empty parts are skipped. For
		   	// example, "Client A" plus an empty address line 1 plus "Town" gives "Client A, Town".
		   	if(!szString.equals("")) {
				szClient += ", ";
				szClient += szString;
		   	}
		   	szString = cert.tCertInfo.CertificateRead("Certificates", "ClientAddress2");
		   	if(!szString.equals("")) {
				szClient += ", ";
				szClient += szString;
		   	}
		   	szString = cert.tCertInfo.CertificateRead("Certificates", "ClientAddress3");
		   	if(!szString.equals("")) {
				szClient += ", ";
				szClient += szString;
		   	}
		   	szString = cert.tCertInfo.CertificateRead("Certificates", "ClientPostcode");
		   	if(!szString.equals("")) {
				szClient += ", ";
				szClient += szString;
		   	}
		   	String szAddress = cert.tCertInfo.CertificateRead("Certificates", "InstallationName");
		   	szString = cert.tCertInfo.CertificateRead("Certificates", "InstallationAddress1");
		   	if(!szString.equals("")) {
				szAddress += ", ";
				szAddress += szString;
		   	}
		   	szString = cert.tCertInfo.CertificateRead("Certificates", "InstallationAddress2");
		   	if(!szString.equals("")) {
				szAddress += ", ";
				szAddress += szString;
		   	}
		   	szString = cert.tCertInfo.CertificateRead("Certificates", "InstallationAddress3");
		   	if(!szString.equals("")) {
				szAddress += ", ";
				szAddress += szString;
		   	}
		   	szString = cert.tCertInfo.CertificateRead("Certificates", "InstallationPostcode");
		   	if(!szString.equals("")) {
				szAddress += ", ";
				szAddress += szString;
		   	}
	        // EmailFile values 1 to 5 choose name, number, client, address or custom text. Any
	        // other value, including an empty one, gives the name followed by " (number)" when a
	        // number exists.
	        szSetting = Common.ReadSetting("Settings", "EmailFile", "settings.xml", m_Context);
	        if(szSetting.equals("1")) {
	        	cert.szFileName = szCertName;
        	}
        	else if(szSetting.equals("2")) {
        		cert.szFileName = szCertNumber;
        	}
        	else if(szSetting.equals("3")) {
				cert.szFileName = szClient;
	        }
        	else if(szSetting.equals("4")) {
        		cert.szFileName = szAddress;
	        }
        	else if(szSetting.equals("5")) {
		        cert.szFileName = Common.ReadSetting("Settings", "EmailFileCustom", "settings.xml", m_Context);
	        }
        	else {
        		cert.szFileName = szCertName;
        		if(!szCertNumber.equals("")) {
            		cert.szFileName += " (";
            		cert.szFileName += szCertNumber;
            		cert.szFileName += ")";
        		}
	        }

        	// For PAT, a suffix naming the chosen report is added, read again from the same
        	// PATReport setting. REPORT_1PERPAGE and unknown ids add nothing.
        	if(Common.IsPAT(m_Context)) {
        		//check which report this was
        		int dwReport;
	            szSetting = Common.ReadSetting("Settings", "PATReport", "settings.xml", m_Context);
	            if(!szSetting.equals("")) {
	            	dwReport = Common.StringToInt(szSetting);
	            }
	            else {
	            	dwReport = REPORT_APPLIANCEREGISTER;
	            }
	            
	            if(dwReport == REPORT_APPLIANCEREGISTER) {
	            	cert.szFileName += " (appliance register)";
	            }
	            else if(dwReport == REPORT_PASSED) {
	            	cert.szFileName += " (passed appliances)";
	            }
	            else if(dwReport == REPORT_FAILED) {
	            	cert.szFileName += " (failed appliances)";
	            }
	            else if(dwReport == REPORT_PASSEDFAILED) {
	            	cert.szFileName += " (passed and failed)";
	            }
	            else if(dwReport == REPORT_PASSEDFAILEDSIMPLE) {
	            	cert.szFileName += " (passed and failed simple)";
	            }
	            else if(dwReport == REPORT_DETAILEDREPORT) {
	            	cert.szFileName += " (detailed report)";
	            }
	            else if(dwReport == REPORT_1PERPAGE) {
	            	//dont have an extra name for this
	            }
	            else if(dwReport == REPORT_VISUALAPPLIANCES) {
	            	cert.szFileName += " (visual appliances)";
	            }
	            else if(dwReport == REPORT_APPLIANCENOTES) {
	            	cert.szFileName += " (appliance notes)";
	            }
	            else if(dwReport == REPORT_RCDS) {
	            	cert.szFileName += " (rcds)";
	            }
	            else if(dwReport == REPORT_RCDSDETAILED) {
	            	cert.szFileName += " (rcds detailed)";
	            }
	            else if(dwReport == REPORT_MICROWAVES) {
	            	cert.szFileName += " (microwaves)";
	            }
	            else if(dwReport == REPORT_COMPLETIONCERT) {
	            	cert.szFileName += " (completion)";
	            }
        	}
        	
        	// An empty name, or a custom name that was only ".pdf", falls back to certificateN,
        	// where N matches the temp PDF's number.
        	if(cert.szFileName.equals("") || cert.szFileName.equals(".pdf")) {
        		cert.szFileName = "certificate" + (i+1);
        	}
        	cert.szFileName += ".pdf";
        	// This runs after ".pdf" is appended and replaces each of / : * ? " < > | with "_".
        	// Dots are left alone, so the extension survives.
        	cert.szFileName = cert.szFileName.replaceAll("[\\/:*?\"<>|]", "_");
        	
	        szSetting = Common.ReadSetting("Settings", "EmailSubject", "settings.xml", m_Context);
	        if(szSetting.equals("1")) {
	        	cert.szEmailSubject = szCertName;
        	}
        	else if(szSetting.equals("2")) {
        		cert.szEmailSubject = szCertNumber;
        	}
        	else if(szSetting.equals("3")) {
				cert.szEmailSubject = szClient;
	        }
        	else if(szSetting.equals("4")) {
        		cert.szEmailSubject = szAddress;
	        }
        	else if(szSetting.equals("5")) {
		        cert.szEmailSubject = Common.ReadSetting("Settings", "EmailSubjectCustom", "settings.xml", m_Context);
	        }
        	// Any subject setting that yields an empty string falls back to the name plus "
        	// (number)".
        	if(cert.szEmailSubject.equals("")) {
        		cert.szEmailSubject = szCertName;
        		if(!szCertNumber.equals("")) {
            		cert.szEmailSubject += " (";
            		cert.szEmailSubject += szCertNumber;
            		cert.szEmailSubject += ")";
        		}
        	}
        }
    	
        return null;
    }
    
	Document m_Document;
	
	/**
	 * These ids are the numbers stored in the PATReport setting. They are not in display order,
	 * and changing one changes how existing settings are read.
	 */
	public static int REPORT_APPLIANCEREGISTER = 5;
	public static int REPORT_PASSED = 2;
	public static int REPORT_FAILED = 1;
	public static int REPORT_PASSEDFAILED = 3;
	public static int REPORT_PASSEDFAILEDSIMPLE = 4;
	public static int REPORT_1PERPAGE = 7;
	public static int REPORT_DETAILEDREPORT = 6;
	public static int REPORT_VISUALAPPLIANCES = 9;
	public static int REPORT_APPLIANCENOTES = 10;
	public static int REPORT_RCDS = 11;
	public static int REPORT_RCDSDETAILED = 12;
	public static int REPORT_MICROWAVES = 13;
	public static int REPORT_COMPLETIONCERT = 100;

	boolean m_bPrintLogo1;
	int m_nLogo1Position;
	boolean m_bPrintLogo2;
	int m_nLogo2Position;

	boolean m_bPrintTriangleLeft;
	boolean m_bPrintCertNo;
	boolean m_bPrintPageNo;
	boolean m_bPrintSignatures;
	boolean m_bPrintMultiSig;
	boolean m_bPrintNA;
	boolean m_bPrintAutoNA;
	boolean m_bPrintStriped;
	boolean m_bPrintNoPointsServed;
	boolean m_bPrintDBInsRes4Columns;
	boolean m_bPrintWatermark;
	boolean m_bPrintBoxesRounded;
	boolean m_bPrintInspSchedColoured;
	boolean m_bPrintObservationsColoured;
	boolean m_bPrintPATFailReason;
	boolean m_bPrintPATComments;
	String m_szWatermark;

	/**
	 * Logo 1 uses 1 for left and logo 2 uses 0 for left. Code that reads m_nLogo1Position and
	 * m_nLogo2Position must use the matching constants.
	 */
	public static int LOGO1_POSITION_LEFT = 1;
	public static int LOGO1_POSITION_RIGHT = 0;
	public static int LOGO2_POSITION_LEFT = 0;
	public static int LOGO2_POSITION_RIGHT = 1;

	/**
	 * The print mode ids match the PrintMode setting strings "0", "1" and "2".
	 */
	public static int PRINT_MODE_FULLCOLOUR = 0;
	public static int PRINT_MODE_BLACKWHITE = 1;
	public static int PRINT_MODE_ECONOMY = 2;
	int m_nPrintMode;

	/**
	 * These ids are the numbers stored in the PrintHeadingStyle setting. Only these six count as
	 * left triangle or circle styles.
	 */
	public static int HEADING_RECTANGLE_LEFT_WITH_TRIANGLE = 2;
	public static int HEADING_RECTANGLE_LEFT_WITH_CIRCLE = 3;
	public static int HEADING_ROUNDED_LEFT_WITH_TRIANGLE = 6;
	public static int HEADING_ROUNDED_LEFT_WITH_CIRCLE = 7;
	public static int HEADING_FULL_WITH_LEFT_TRIANGLE = 10;
	public static int HEADING_FULL_WITH_LEFT_CIRCLE = 11;
	int m_nHeadingStyle;
	
	/**
	 *  basic printing functions
	 */
	//size and position
	Rectangle m_rcMargins;
	//font
	String m_szFontHeading;
	float m_fFontSizeHeading;
	String m_szFontBack;
	float m_fFontSizeBack;
	String m_szFontInput;
	float m_fFontSizeInput;
	float m_fFontSizeDB;
	//colour
	CMYKColor m_clrHeaderColour1;
	CMYKColor m_clrHeaderColour2;
	CMYKColor m_clrHeaderTextColour;
	CMYKColor m_clrText;
	CMYKColor m_clrTextColour;
	CMYKColor m_clrTextWarningColour;
	CMYKColor m_clrBackColour;
	//line colour
	CMYKColor m_clrLineColour;
	//stipes
	CMYKColor m_clrStiped1Colour; //default black background for striped rows
	CMYKColor m_clrStiped2Colour; //lighter grey background for striped rows
	//line style
	int[] m_nLineDash; 
	//inspection schedule colours
	CMYKColor m_clrInspSchedTick;
	CMYKColor m_clrInspSchedNA;
	CMYKColor m_clrInspSchedC1C2;
	CMYKColor m_clrInspSchedC3;
	CMYKColor m_clrInspSchedFI;
	CMYKColor m_clrInspSchedLIM;
	CMYKColor m_clrInspSchedNV;
	//colour codes
	CMYKColor m_clrObservationC1;
	CMYKColor m_clrObservationC2;
	CMYKColor m_clrObservationC3;
	CMYKColor m_clrObservationFI;
}
