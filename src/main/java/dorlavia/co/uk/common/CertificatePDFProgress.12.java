package dorlavia.co.uk.common;
import android.content.Context;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class CertificatePDFProgress extends AsyncTask<String, String, String>
{
	Context		m_Context;
	public static int ATTACHMENT_FULLPAGE;
	public static int ATTACHMENT_20x25	  = 2;
	public static int ATTACHMENT_13x18	  = 1;
	public static int ATTACHMENT_10x15	  = 3;
	public static int ATTACHMENT_9x13	   = 4;
	public static int ATTACHMENT_CONTACTSHEET   = 6;
	public static int ATTACHMENT_WALLET	   = 5;
	public static int ATTACHMENT_DEFAULT	  = 3;
	public static int REPORT_COMPLETIONCERT = 100;

	int			m_dwPATCertificateId;

	List<ItemPrintPage> m_ListPages = new ArrayList<>();

	boolean		m_bPrintNoPointsServed;
	boolean		m_bPrintDBInsRes4Columns;
	
	Document     m_Document;
	
	ItemCertInfo m_XmlCert = null;			// the xml document containing the info

	float		m_fFontSizeInput;
	float		m_fFontSizeDB;
	String		m_szFontInput;

	/**
	 * Counts attachment pages of one Type and appends one ItemPrintPage per page to m_ListPages.
	 * Returns 0 and adds nothing when printing attachments is switched off or the certificate is
	 * the completion report.
	 */
	public int GetPageCountAttachments(String Type, String szContinuationId)
	{
		int			 nPages;
		int			 i;
		int			 nAttachments;
		Node		 node;
		XMLNodeList	 nodeList;
		String		 szPrintAttachments;
		String		 szPrintAttachmentStyle;
		int			 nAttachmentsPerPage;
		int			 nPrintAttachmentsStyle;
		ItemPrintPage   printpage;
		String		 szData;

		szPrintAttachments	   = Common.ReadSetting("Settings", "PrintAttachments", "settings.xml", m_Context);
		if (szPrintAttachments.equals("0"))
			return 0;
		if (m_dwPATCertificateId == REPORT_COMPLETIONCERT)
			return 0;

		szPrintAttachmentStyle = Common.ReadSetting("Settings", "PrintAttachmentStyle", "settings.xml", m_Context);

		// An empty setting falls back to the default style, which has the same value as the 10x15
		// style (2 per page).
		if (szPrintAttachmentStyle.equals(""))
		{
			nPrintAttachmentsStyle = ATTACHMENT_DEFAULT;
		} else
		{
			nPrintAttachmentsStyle = Common.StringToInt(szPrintAttachmentStyle);
		}

		// ATTACHMENT_FULLPAGE has no initializer, so it holds 0, the value a failed or zero style
		// reading would also match.
		if (nPrintAttachmentsStyle == ATTACHMENT_FULLPAGE || nPrintAttachmentsStyle == ATTACHMENT_20x25)
		{
			nAttachmentsPerPage = 1;
		} else if (nPrintAttachmentsStyle == ATTACHMENT_13x18 || nPrintAttachmentsStyle == ATTACHMENT_10x15)
		{
			nAttachmentsPerPage = 2;
		} else if (nPrintAttachmentsStyle == ATTACHMENT_9x13)
		{
			nAttachmentsPerPage = 4;
		} else if (nPrintAttachmentsStyle == ATTACHMENT_WALLET)
		{
			nAttachmentsPerPage = 9;
		} else
		{
			// Any style not matched above, including the contact sheet, fits 35 attachments per
			// page.
			nAttachmentsPerPage = 35;
		}

		nAttachments = 0;

		nodeList = m_XmlCert.getNodesFromPath("//Attachments/Attachment");

		for (i = 0; i < nodeList.getLength(); i++)
		{
			node = nodeList.item(i);

			if (!m_XmlCert.getNodeValue("Type", node).equals(Type))
				continue;
			// Type "3" attachments are further limited to the requested continuation, so each
			// continuation counts only its own.
			if (Type.equals("3"))
			{
				if (!m_XmlCert.getNodeValue("ContinuationID", node).equals(szContinuationId))
					continue;
			}
			szData = m_XmlCert.getNodeValue("Data", node);

			// Only attachments whose Data is not empty and contains a backslash are counted;
			// others produce no page space.
			if (szData.equals("") || szData.indexOf("\\") == -1)
			{
				continue;
			}

			nAttachments++;
		}
		// Calculate number of pages
		nPages = nAttachments / nAttachmentsPerPage;

		if (nAttachments % nAttachmentsPerPage > 0)
			nPages++;

		// Add pages to list
		for (i = 0; i < nPages; i++)
		{
			printpage			= new ItemPrintPage();
			// The page number continues from pages already queued, so the order in which page
			// counts are requested sets the final numbering.
			printpage.nPageNo	= m_ListPages.size() + 1;
			printpage.nSubPage	= i;
			printpage.szContinuationId = szContinuationId;
			printpage.szFile	 = "attachment.xml";

			if (Type.equals("1"))
			{
				printpage.dwCertificateId = Common.CONTINUATION_ATTACHMENTS;
			} else
			{
				printpage.dwCertificateId = Common.CONTINUATION_ATTACHMENTSDB;
			}

			if (nPrintAttachmentsStyle == ATTACHMENT_FULLPAGE || nPrintAttachmentsStyle == ATTACHMENT_20x25
					|| nPrintAttachmentsStyle == ATTACHMENT_9x13 || nPrintAttachmentsStyle == ATTACHMENT_WALLET
					|| nPrintAttachmentsStyle == ATTACHMENT_CONTACTSHEET)
			{
				// These styles print in landscape; the rest keep the ItemPrintPage default paper
				// size.
				printpage.dmPaperSize = PageSize.A4.rotate();
			}
			m_ListPages.add(printpage);
		}
		return nPages;
	}

	/**
	 * Splits the circuit rows of Page.szSection into printed sub-pages by measured row height.
	 * Every finished sub-page is queued as a copy of Page, and the final one is flagged
	 * bSubPageLast. Returns the number of sub-pages, at least 1 even with no circuits.
	 */
	public int GetPageCount_18_0_Circuits(ItemPrintPage Page)
	{
		int			 nPage;
		int			 i;
		int			 j;
		boolean		 bPageBreak;
		float		   dCurrentHeight;
		float		   dTotalWidth;
		float		   dWidth[];
		String		   szValue;

		// Widths are in centimetres and only the first 14 entries are used here; the rest stay 0.
		dWidth = new float[30];// Used when calculating row height

		// The A5 test first compares references and then by value, so a rotated A5 document also
		// takes the narrow widths.
		if (m_Document.getPageSize() == PageSize.A5 || m_Document.getPageSize().equals(PageSize.A5.rotate()))
		{
			dWidth[0] = (float) 0.7;
			if (m_Document.getPageSize().equals(PageSize.A5.rotate()))
			{
				dWidth[1] = (float) 2.55;
			} else
			{
				dWidth[1] = (float) 3.5;
			}

			dWidth[2] = (float) 0.6;
			dWidth[3] = (float) 0.6;
			dWidth[4] = (float) 0.6;
			dWidth[5] = (float) 0.7;
			dWidth[6] = (float) 0.7;
			dWidth[7] = (float) 0.7;
			dWidth[8] = (float) 1.2;
			dWidth[9] = (float) 0.6;

			dWidth[10] = (float) 0.7;
			dWidth[11] = (float) 0.7;
			dWidth[12] = (float) 0.7;
			dWidth[13] = (float) 0.7;
		} else
		{
			dWidth[0]  = (float) 1.2;
			// Only the description column grows on landscape A4, taking the extra width.
			if (m_Document.getPageSize().equals(PageSize.A4.rotate()))
			{
				dWidth[1] = (float) 13.85;
			} else
			{
				dWidth[1] = (float) 6.2;
			}
			dWidth[2] = (float) 0.7;
			dWidth[3] = (float) 1.0;
			dWidth[4] = (float) 0.8;
			dWidth[5] = (float) 0.9;
			dWidth[6] = (float) 0.9;
			dWidth[7] = (float) 0.8;
			dWidth[8] = (float) 2.0;
			dWidth[9] = (float) 0.7;
			dWidth[10] = (float) 0.9;
			dWidth[11] = (float) 0.9;
			dWidth[12] = (float) 0.9;
			dWidth[13] = (float) 1.0;
		}

		// Full row width, used for comment rows
		for (j = 0, dTotalWidth = 0; j < 14; j++)
		{
			dTotalWidth += dWidth[j];
		}

		// Row placement starts below the header of the first page's item area; continuation pages
		// restart at dItem2Y.
		float dItem1Y  = Page.dItem1Top + Page.dHeaderHeight;
		float dItem2Y  = Page.dItem2Top + Page.dHeaderHeight;
		dCurrentHeight = dItem1Y;

		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

		XMLNodeList List = m_XmlCert.CertificateGetCircuits(Page.szSection);

		nPage = 1;

		for (i = 0; i < List.getLength(); i++)
		{
			Node node = List.item(i);

			ItemPrintList itemCircuit = new ItemPrintList();

			itemCircuit.nItemIndex  = i;
			itemCircuit.dItemHeight = 0.5f;

			szValue = m_XmlCert.getNodeValue("CircuitNumber", node);

			String szValue2 = m_XmlCert.getNodeValue("CircuitDescription", node);

			// An empty description is replaced by "Test", so the later non-empty check always
			// passes and every non-comment row measures a description.
			if (szValue2.equals(""))
			{
				szValue2 = "Test";
			}

			// Separator rows are not measured and keep their 0.5 starting height.
			if (!szValue.equals("separator"))
			{
				if (szValue.equals("comment"))
				{
					// Comment
					itemCircuit.dItemHeight = Draw_GetTextHeightInCM(szValue2, dTotalWidth - 0.2f);
				} else
				{
					itemCircuit.dItemHeight = Draw_GetTextHeightInCM(szValue, dWidth[0]);

					if (!szValue2.equals(""))
					{
						float dHeight = Draw_GetTextHeightInCM(szValue2, dWidth[1] - 0.2f);

						if (dHeight > itemCircuit.dItemHeight)
							itemCircuit.dItemHeight = dHeight;
					}
				}
			}

			// Rows are at least 0.4 cm tall and then get 0.2 cm of padding, so the smallest row is
			// 0.6 cm.
			if (itemCircuit.dItemHeight < 0.4)
			{
				itemCircuit.dItemHeight = 0.4f;
			}

			itemCircuit.dItemHeight += 0.2f;

			// The first page fills the item 1 area, continuation pages the item 2 area
			if (nPage == 1)
			{
				bPageBreak = dCurrentHeight + itemCircuit.dItemHeight > Page.dItem1Top + Page.dItem1Height;
			} else
			{
				bPageBreak = dCurrentHeight + itemCircuit.dItemHeight > Page.dItem2Top + Page.dItem2Height;
			}

			// Insert page break if set
			if (bPageBreak)
			{
				// The copy is taken before the item list is cleared, so it keeps the rows
				// collected for the page just filled.
				ItemPrintPage dNewPage = new ItemPrintPage(Page);

				dNewPage.nSubPage = nPage - 1;

				// The first sub-page keeps the layout file from Page; only continuation sub-pages
				// switch to a continuation layout.
				if (dNewPage.nSubPage != 0)
				{
					if (dNewPage.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC
							|| dNewPage.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
					{
						dNewPage.szFile = "reports/" + dNewPage.dwCertificateId + " Page1 Continuation.xml";
					} else if (dNewPage.dwCertificateId != Common.DB_SCHEDULE)
					{
						dNewPage.szFile = "reports/" + dNewPage.dwCertificateId + " Page" + Page.nPageNo
								+ " Continuation.xml";
					}
				}

				m_ListPages.add(dNewPage);

				dCurrentHeight = dItem2Y;
				// Page.szItems is reused as the buffer for the next sub-page, so the caller's Page
				// ends holding only the last sub-page's rows.
				Page.szItems.removeAll(Page.szItems);
				nPage++;
			}

			// The row that triggered the break is added after clearing, so it opens the new
			// sub-page.
			Page.szItems.add(itemCircuit);

			dCurrentHeight += itemCircuit.dItemHeight;
		}

		// The final sub-page is always queued even if no break happened, so a single page section
		// still yields one entry.
		ItemPrintPage dNewPage = new ItemPrintPage(Page);
		dNewPage.nSubPage = nPage - 1;
		dNewPage.bSubPageLast = true;

		if (dNewPage.nSubPage != 0)
		{
			if (dNewPage.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC
					|| dNewPage.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
			{
				dNewPage.szFile = "reports/" + dNewPage.dwCertificateId + " Page1 Continuation.xml";
			} else if (dNewPage.dwCertificateId != Common.DB_SCHEDULE)
			{
				dNewPage.szFile = "reports/" + dNewPage.dwCertificateId + " Page" + dNewPage.nPageNo
						+ " Continuation.xml";
			}
		}

		m_ListPages.add(dNewPage);
		return nPage;
	}

	/**
	 * Same pagination as the 18.0 circuits version but with 28 circuit and test result columns
	 * measured in the DB font size.
	 */
	public int GetPageCount_17_3_CircuitsAndTestResults(ItemPrintPage Page)
	{
		int			 nPage;
		int			 i;
		int			 j;
		String		   szValue;
		String		   szValue2;
		ItemPrintList   itemCircuit;
		ItemPrintPage   dNewPage;
		boolean		 bPageBreak;
		float		   dHeight;
		float		   dItem1Y;
		float		   dItem2Y;
		float		   dWidth[];
		float		   dTotalWidth;
		float		   dCurrentHeight;
		Node		 node;
		XMLNodeList	 List;

		// Populate Widths
		dWidth = new float[30];

		// The domestic certificate types and the domestic continuation get a narrower circuit
		// number column than other types.
		if (Page.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
				|| Page.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
				|| Page.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
				|| Page.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC)
		{
			dWidth[0] = (float) 0.7;
			dWidth[1] = (float) 6.75;
		} else
		{
			dWidth[0] = (float) 1.2;
			dWidth[1] = (float) 6.25;
		}

		if (m_bPrintDBInsRes4Columns)
			dWidth[1] -= 2.0;

		dWidth[1] = (float) 6.75;

		dWidth[2] = (float) 0.5;
		dWidth[3] = (float) 0.7;

		// When points served are not printed, that column's width is given to the description
		// column.
		if (m_bPrintNoPointsServed)
		{
			dWidth[4] = 0.7f;
		} else
		{
			dWidth[4] = 0f;
			dWidth[1] += 0.7;
		}

		dWidth[5]  = (float) 0.8;
		dWidth[6]  = (float) 0.8;
		dWidth[7]  = (float) 0.6;
		dWidth[8]  = (float) 1.5;
		dWidth[9]  = (float) 0.6;
		dWidth[10] = (float) 0.7;
		dWidth[11] = (float) 0.6;
		dWidth[12] = (float) 0.6;

		dWidth[13] = (float) 0.9;
		dWidth[14] = (float) 0.9;
		dWidth[15] = (float) 0.9;
		dWidth[16] = (float) 0.9;
		dWidth[17] = (float) 0.9;

		dWidth[18] = (float) 1.0;
		dWidth[19] = (float) 1.0;

		// The extra insulation resistance columns only take width when four columns are printed.
		if (m_bPrintDBInsRes4Columns)
		{
			dWidth[20] = 1.0f;
		} else
		{
			dWidth[20] = 0;
		}

		dWidth[21] = 1;
		if (m_bPrintDBInsRes4Columns)
		{
			dWidth[22] = 1;
		} else
		{
			dWidth[22] = 0;
		}

		dWidth[23] = (float) 0.6;
		dWidth[24] = (float) 0.8;
		dWidth[25] = (float) 0.7;
		dWidth[26] = (float) 0.7;
		dWidth[27] = (float) 0.7;

		// Full row width, used for comment rows
		for (j = 0, dTotalWidth = 0; j < 28; j++)
		{
			dTotalWidth += dWidth[j];
		}

		dItem1Y = Page.dItem1Top + Page.dHeaderHeight;
		dItem2Y = Page.dItem2Top + Page.dHeaderHeight;
		dCurrentHeight = dItem1Y;

		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeDB);

		// Add items
		List = m_XmlCert.CertificateGetCircuits(Page.szSection);

		nPage = 1;

		for (i = 0; i < List.getLength(); i++)
		{
			node = List.item(i);

			itemCircuit = new ItemPrintList();
			itemCircuit.nItemIndex  = i;
			itemCircuit.dItemHeight = 0.5F;

			szValue = m_XmlCert.getNodeValue("CircuitNumber", node);

			szValue2 = m_XmlCert.getNodeValue("CircuitDescription", node);

			if (szValue2.equals(""))
			{
				szValue2 = "Test";
			}

			if (!szValue.equals("separator"))
			{
				if (szValue.equals("comment"))
				{
					// Comment
					itemCircuit.dItemHeight = Draw_GetTextHeightInCM(szValue2, dTotalWidth - 0.2f);
				} else
				{
					itemCircuit.dItemHeight = Draw_GetTextHeightInCM(szValue, dWidth[0]);

					if (!szValue2.equals(""))
					{
						dHeight = Draw_GetTextHeightInCM(szValue2, dWidth[1] - 0.2f);

						if (dHeight > itemCircuit.dItemHeight)
							itemCircuit.dItemHeight = dHeight;
					}
				}
			}

			if (itemCircuit.dItemHeight < 0.4)
			{
				itemCircuit.dItemHeight = 0.4f;
			}

			itemCircuit.dItemHeight += 0.2f;

			// The first page fills the item 1 area, continuation pages the item 2 area
			if (nPage == 1)
			{
				bPageBreak = dCurrentHeight + itemCircuit.dItemHeight > Page.dItem1Top + Page.dItem1Height;
			} else
			{
				bPageBreak = dCurrentHeight + itemCircuit.dItemHeight > Page.dItem2Top + Page.dItem2Height;
			}

			// Insert page break if set
			if (bPageBreak)
			{
				dNewPage = new ItemPrintPage(Page);

				dNewPage.nSubPage = nPage - 1;

				if (dNewPage.nSubPage != 0)
				{
					// With an edition set, the continuation layout is looked up in that edition's
					// folder; otherwise the file name stands alone.
					if (!m_XmlCert.GetEdition().equals(""))
					{
						dNewPage.szFile = m_XmlCert.GetEdition() + "/";
					}

					if (dNewPage.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC
							|| dNewPage.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
					{
						// Appending assumes szFile is empty when no edition exists; any file name
						// copied from Page would stay in front.
						dNewPage.szFile += dNewPage.dwCertificateId + " Page1 Continuation.xml";
					} else
					{
						dNewPage.szFile += dNewPage.dwCertificateId + " Page" + Page.nPageNo + " Continuation.xml";
					}
				}

				m_ListPages.add(dNewPage);

				dCurrentHeight = dItem2Y;

				Page.szItems.removeAll(Page.szItems);
				nPage++;
			}

			Page.szItems.add(itemCircuit);

			dCurrentHeight += itemCircuit.dItemHeight;
		}

		dNewPage = new ItemPrintPage(Page);
		dNewPage.nSubPage = nPage - 1;
		dNewPage.bSubPageLast = true;

		if (dNewPage.nSubPage != 0)
		{
			if (!m_XmlCert.GetEdition().equals(""))
			{
				dNewPage.szFile	= m_XmlCert.GetEdition() + "/";
			}

			if (dNewPage.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC
					|| dNewPage.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
			{
				dNewPage.szFile += dNewPage.dwCertificateId + " Page1 Continuation.xml";
			} else
			{
				dNewPage.szFile += dNewPage.dwCertificateId + " Page" + dNewPage.nPageNo + " Continuation.xml";
			}
		}

		m_ListPages.add(dNewPage);

		return nPage;
	}

	/**
	 * Pagination for the 18.0 circuits and test results table, 30 columns. The continuation file
	 * always gets the edition prefix and separator, even when the edition is empty.
	 */
	public int GetPageCount_18_0_CircuitsAndTestResults(ItemPrintPage Page)
	{
		int			 nPage;
		int			 j;
		ItemPrintList   itemCircuit;
		ItemPrintPage   dNewPage;
		boolean		 bPageBreak;
		float		   dHeight;
		float		   dCurrentHeight;
		float		   dTotalWidth;
		float		   dItem1Y;
		float		   dItem2Y;
		float		   dWidth[];
		String		   szValue;
		String		   szValue2;
		Node		 node;
		XMLNodeList	 List;

		// Populate Widths
		dWidth = new float[35]; // Used when calculating row height

		dWidth[0] = (float) 1.0;
		dWidth[1] = (float) 5.65;

		dWidth[2] = (float) 0.7;
		dWidth[3] = (float) 0.7;

		if (m_bPrintNoPointsServed)
		{
			dWidth[4] = 0.7f;
		} else
		{ 
			dWidth[4] = 0f;
			dWidth[1] += 0.7;
		}

		dWidth[5] = (float) 0.7;
		dWidth[6] = (float) 0.7;
		dWidth[7] = (float) 0.6;
		dWidth[8] = (float) 1.4;
		dWidth[9] = (float) 0.6;
		dWidth[10] = (float) 0.7;
		dWidth[11] = (float) 0.6;
		dWidth[12] = (float) 0.6;
		dWidth[13] = (float) 0.9;
		dWidth[14] = (float) 0.85;
		dWidth[15] = (float) 0.95;
		dWidth[16] = (float) 0.85;
		dWidth[17] = (float) 0.85;
		dWidth[18] = (float) 0.9;

		// With four insulation resistance columns the two extra columns are taken from the
		// description width, keeping the row width the same, e.g. 5.65 - (1.1 + 1.1) = 3.45 cm.
		if (m_bPrintDBInsRes4Columns)
		{
			dWidth[19] = (float) 1.1;
			dWidth[20] = (float) 1.1;
			dWidth[21] = (float) 1.1;
			dWidth[22] = (float) 1.1;

			dWidth[1] -= dWidth[20] + dWidth[22];
		} else
		{
			dWidth[19] = (float) 1.1;
			dWidth[20] = (float) 0.0;
			dWidth[21] = (float) 1.1;
			dWidth[22] = (float) 0.0;
		}

		dWidth[23] = (float) 0.8;
		dWidth[24] = (float) 0.7;
		dWidth[25] = (float) 0.8;
		dWidth[26] = (float) 0.7;
		dWidth[27] = (float) 0;
		dWidth[28] = (float) 0.7;
		dWidth[29] = (float) 0.7;

		// Full row width, used for comment rows
		for (j = 0, dTotalWidth = 0; j < 30; j++)
		{
			dTotalWidth += dWidth[j];
		}

		// Initialise
		dItem1Y		= Page.dItem1Top + Page.dHeaderHeight;
		dItem2Y		= Page.dItem2Top + Page.dHeaderHeight;
		dCurrentHeight = dItem1Y;

		// Add items
		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeDB);

		List = m_XmlCert.CertificateGetCircuits(Page.szSection);

		nPage = 1;

		for (int i = 0; i < List.getLength(); i++)
		{
			node = List.item(i);

			itemCircuit = new ItemPrintList();
			itemCircuit.nItemIndex  = i;
			itemCircuit.dItemHeight = 0.5f;

			szValue	= m_XmlCert.getNodeValue("CircuitNumber", node);
			szValue2 = m_XmlCert.getNodeValue("CircuitDescription", node);

			if (szValue2.equals(""))
			{
				szValue2 = "Test";
			}

			if (!szValue.equals("separator"))
			{
				if (szValue.equals("comment"))
				{
					// Comment
					itemCircuit.dItemHeight = Draw_GetTextHeightInCM(szValue2, dTotalWidth - 0.1f);
				} else
				{
					itemCircuit.dItemHeight = Draw_GetTextHeightInCM(szValue, dWidth[0]);

					if (!szValue2.equals(""))
					{
						dHeight = Draw_GetTextHeightInCM(szValue2, dWidth[1] - 0.1f);

						if (dHeight > itemCircuit.dItemHeight)
							itemCircuit.dItemHeight = dHeight;
					}
				}
			}

			if (itemCircuit.dItemHeight < 0.4)
			{
				itemCircuit.dItemHeight = 0.4f;
			}

			itemCircuit.dItemHeight += 0.2f;

			// The first page fills the item 1 area, continuation pages the item 2 area
			if (nPage == 1)
			{
				bPageBreak = dCurrentHeight + itemCircuit.dItemHeight > Page.dItem1Top + Page.dItem1Height;
			} else
			{
				bPageBreak = dCurrentHeight + itemCircuit.dItemHeight > Page.dItem2Top + Page.dItem2Height;
			}

			// Insert page break if set
			if (bPageBreak)
			{
				dNewPage = new ItemPrintPage(Page);
				dNewPage.nSubPage = nPage - 1;

				if (dNewPage.nSubPage != 0)
				{
					if (dNewPage.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC
							|| dNewPage.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
					{
						dNewPage.szFile = m_XmlCert.GetEdition() + "/" + dNewPage.dwCertificateId
								+ " Page1 Continuation.xml";
					} else
					{
						dNewPage.szFile = m_XmlCert.GetEdition() + "/" + dNewPage.dwCertificateId + " Page"
								+ Page.nPageNo + " Continuation.xml";
					}
				}

				m_ListPages.add(dNewPage);

				dCurrentHeight = dItem2Y;

				Page.szItems.removeAll(Page.szItems);
				nPage++;
			}

			Page.szItems.add(itemCircuit);

			dCurrentHeight += itemCircuit.dItemHeight;
		}

		dNewPage = new ItemPrintPage(Page);
		dNewPage.nSubPage	 = nPage - 1;
		dNewPage.bSubPageLast = true;

		if (dNewPage.nSubPage != 0)
		{
			if (dNewPage.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC
					|| dNewPage.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
			{
				dNewPage.szFile = m_XmlCert.GetEdition() + "/" + dNewPage.dwCertificateId + " Page1 Continuation.xml";
			} else
			{
				dNewPage.szFile = m_XmlCert.GetEdition() + "/" + dNewPage.dwCertificateId + " Page" + dNewPage.nPageNo
						+ " Continuation.xml";
			}
		}
		m_ListPages.add(dNewPage);
		return nPage;
	}
}
