package dorlavia.co.uk.common;
import android.content.Context;
import android.os.AsyncTask;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class CertificatePDFProgress extends AsyncTask<String, String, String> {

	//the certificate being printed
	ItemCertInfo							m_XmlCert			= null;
	// List of pages required for itemised section (often multiple certs)
	List<ItemPrintPage>						m_ListPages			= new ArrayList<ItemPrintPage>();
	// The current page we are printing
	int										m_nPageCurrent;

	//the document for the pdf
	Document								m_Document;
	//our pdf writer
	PdfWriter								m_PDFWriter;
	Context									m_Context;

	float									m_fFontSizeInput;
	String									m_szFontInput;

	//pages dimensions
	Rectangle								m_rcMargins;

	/**
	 * Splits the light servicing schedule into subpages by measured row height, appending each
	 * subpage to m_ListPages, and returns how many subpages were made (always at least 1, even
	 * with no items).
	 */
	public int GetPageCountLightServicing(ItemPrintPage page) {
		int cnItemWidthPercentSize = 6;
		float dItemWidths[] = { 1.2f, 2.0f, 2.0f, 2.0f, 2.0f, 9.68f }; //column widths

		//sum cols to total
		float dItemWidthsTotals = 0.0f;
		for (int i = 0; i < cnItemWidthPercentSize; i++)
			dItemWidthsTotals += dItemWidths[i];

		String szValue = null;

		//do our current page variables
		float dXItem = page.dItem1Left;
		float dYItem = (page.dItem1Top + page.dHeaderHeight);

		//create our fonts/sizes
		Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

		//loop schedule items
		XMLNodeList nodes = m_XmlCert.CertificateGetLightServicing();

		ItemPrintPage mypage;
		int							 nPagesAdded = 1; //we added first page
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);

			ItemPrintList itemList = new ItemPrintList();
			itemList.nItemIndex = i;
			itemList.dItemHeight = 0.5f;

			//item no
			szValue = m_XmlCert.getNodeValue("Item", node);
			if (szValue.equals(""))
				szValue = "123"; //measure an empty item as a short number

			// The 0.2 cm taken off the column width leaves padding inside the cell when wrapping.
			itemList.dItemHeight = Draw_GetTextHeightInCM(szValue, dItemWidths[0] - 0.2f);

			//comments may need a taller row than the item no
			szValue = m_XmlCert.getNodeValue("Comments", node);
			if (!szValue.equals(""))
			{
				float dTextHeight = Draw_GetTextHeightInCM(szValue, dItemWidths[5] - 0.2f);
				if (dTextHeight > itemList.dItemHeight)
					itemList.dItemHeight = dTextHeight;
			}

			// Rows are at least 0.4 cm tall before the 0.2 cm padding, so every row is at least
			// 0.6 cm.
			if (itemList.dItemHeight < 0.4)
				itemList.dItemHeight = 0.4f;
			itemList.dItemHeight += 0.2f;

			// The first page and continuation pages have different item areas (dItem1 vs dItem2),
			// so overflow is tested against whichever area the current page uses.
			boolean bAdd = ((nPagesAdded == 1) ? dYItem + itemList.dItemHeight > page.dItem1Top + page.dItem1Height : dYItem + itemList.dItemHeight > page.dItem2Top + page.dItem2Height);
			if (bAdd)
			{
				//create our new page
				mypage = new ItemPrintPage(page);
				mypage.nSubPage = nPagesAdded - 1;
				//only continuation pages get a file name
				if (mypage.nSubPage != 0)
				{
					mypage.bTriangle = true; //if we adding subpages then coner this
					mypage.szFile = mypage.dwCertificateId + " Page" + page.nPageNo + " Continuation.xml";
				}

				//add our res
				m_ListPages.add(mypage);

				//reset our items new page
				nPagesAdded++;
				dYItem = page.dItem2Top + (float)page.dHeaderHeight;
				// Items already placed belong to the page just copied above, so the shared list is
				// emptied before the overflowing item starts the next subpage.
				page.szItems.removeAll(page.szItems); //new subpage - clear prev items
			}

			// The item is added after any page break, so a row that does not fit goes to the new
			// subpage rather than the full one.
			page.szItems.add(itemList);

			dYItem += itemList.dItemHeight;
		}

		//add last one
		mypage = new ItemPrintPage(page);
		mypage.nSubPage = nPagesAdded - 1;
		mypage.bSubPageLast = true;
		//only continuation pages get a file name
		if (mypage.nSubPage != 0) {
			mypage.bTriangle = true;
			mypage.szFile = mypage.dwCertificateId + " Page" + page.nPageNo + " Continuation.xml";
		}

		//add our res
		m_ListPages.add(mypage);

		return nPagesAdded;
	}

	/**
	 * Draws one page of photo attachments laid out per the PrintAttachmentStyle setting; an empty
	 * setting falls back to ATTACHMENT_DEFAULT, and unmatched styles keep 35 per page.
	 */
	public void DrawCert_Continuation_Attachments(ItemPrintPage page) {
		{
			Rectangle fsRegion = new Rectangle(0f, 0f, 0f, 0f);

			//print size ...
			String szSetting = Common.ReadSetting("Settings", "PrintAttachmentStyle", "settings.xml", m_Context);
			int attachment_type = ATTACHMENT_DEFAULT;
			if (!szSetting.equals(""))
				attachment_type = Common.StringToInt(szSetting);

			//number of attachments that fit on one page
			int nAttachmentsPerPage = 35;
			if (attachment_type == ATTACHMENT_FULLPAGE || attachment_type == ATTACHMENT_20x25)
			{
				nAttachmentsPerPage = 1;
			}
			else if (attachment_type == ATTACHMENT_13x18 || attachment_type == ATTACHMENT_10x15)
			{
				nAttachmentsPerPage = 2;
			}
			else if (attachment_type == ATTACHMENT_9x13)
			{
				nAttachmentsPerPage = 4;
			}
			else if (attachment_type == ATTACHMENT_WALLET)
			{
				nAttachmentsPerPage = 9;
			}

			// Notes print unless the setting is exactly "0", so a missing setting means print
			// them.
			boolean bAttachmentPrintNotes = !Common.ReadSetting("Settings", "PrintAttachmentNotes", "settings.xml", m_Context).equals("0");

			//determine start att
			int nXCol = 0;
			int nYRow = 0;
			int nStartAttachment = 0;

			//skip the attachments already printed on previous subpages
			{
				// Each earlier subpage is assumed to have held a full nAttachmentsPerPage, e.g.
				// subpage 2 with 4 per page starts at attachment 8; the loop stops early once i
				// reaches m_nPageCurrent.
				for (int i = 0; i < page.nSubPage; i++)
				{
					if (i == m_nPageCurrent)
						break;

					nStartAttachment += nAttachmentsPerPage;
				}
			}

			int cnAttachmentCurrent = 0;
			int cnAttachmentsOnPage = 0;
			XMLNodeList nodes;
			nodes = m_XmlCert.getNodesFromPath("//Attachments/Attachment");
			{
				Node node;
				for (int i = 0; i < nodes.getLength(); i++)
				{
					node = nodes.item(i);

					//if only photo type attachments required then just get photos
					String photoType = null;
					photoType = m_XmlCert.getNodeValue("Type", node);

					// CONTINUATION_ATTACHMENTS takes only type 1 attachments;
					// CONTINUATION_ATTACHMENTSDB takes only type 3 ones whose ContinuationId
					// matches this page; any other certificate id takes all types.
					if (page.dwCertificateId == Common.CONTINUATION_ATTACHMENTS)
					{
						if (photoType.equals("1") == false) {
							continue;
						}
					}
					else if (page.dwCertificateId == Common.CONTINUATION_ATTACHMENTSDB) {
						//only photo types of this continuation
						if (photoType.equals("3") == false || m_XmlCert.getNodeValue("ContinuationId", node).equals(page.szContinuationId) == false)
									continue;
					}

					{
						String szFile = m_XmlCert.getNodeValue("Data", node);

						if (!szFile.equals("") && szFile.indexOf("\\") != -1) //no folder do not process ...
						{
							// Attachments already drawn on earlier subpages are counted off here,
							// after the type and path filters, so the skip count matches what was
							// actually printed.
							if (cnAttachmentCurrent < nStartAttachment) {
								cnAttachmentCurrent++;
								continue;
							}

							//max on page
							if (cnAttachmentsOnPage == nAttachmentsPerPage)
								return;
							cnAttachmentsOnPage++;


							String szFileName = szFile.replace("\\", "/");

							szFileName = Common.FileGetName(szFileName);

							if (attachment_type == ATTACHMENT_FULLPAGE)
							{
								fsRegion.setLeft(m_rcMargins.getLeft() + 0.0f); //its full page
								fsRegion.setTop(m_Document.getPageSize().getHeight() - m_rcMargins.getTop());
								fsRegion.setRight(m_Document.getPageSize().getWidth() - (m_rcMargins.getLeft() + m_rcMargins.getRight()));
								fsRegion.setBottom(m_Document.getPageSize().getHeight() - (m_rcMargins.getTop() + m_rcMargins.getBottom()));
							}
							else if (attachment_type == ATTACHMENT_13x18) {
								fsRegion = PrintCalculateOffsetText("0.6", "-0.1", "18.0", "13.0");
								if (cnAttachmentsOnPage == 2)
									fsRegion = PrintCalculateIncrease(0, 13.3f, 0, 0, fsRegion); //increase down
							}
							else if (attachment_type == ATTACHMENT_20x25) {
								fsRegion = PrintCalculateOffsetText("0.8", "-0.5", "25.0", "19.0");
							}
							else if (attachment_type == ATTACHMENT_10x15) {
								fsRegion = PrintCalculateOffsetText("2.3", "2.5", "15.0", "10.0");
								if (cnAttachmentsOnPage == 2)
									fsRegion = PrintCalculateIncrease(0, 12, 0, 0, fsRegion); //increase down
							}
							else if (attachment_type == ATTACHMENT_9x13)
							{
								fsRegion = PrintCalculateOffsetText("0.0", "0.0", "13.0", "9.0");
								if (cnAttachmentsOnPage == 2)
									fsRegion = PrintCalculateIncrease(14, 0, 0, 0, fsRegion); //increase across
								else if (cnAttachmentsOnPage == 3)
									fsRegion = PrintCalculateIncrease(0, 9.5f, 0, 0, fsRegion); //increase down
								else if (cnAttachmentsOnPage == 4)
									fsRegion = PrintCalculateIncrease(14, 9.5f, 0, 0, fsRegion); //increase across and down
							}
							else if (attachment_type == ATTACHMENT_WALLET)
							{
								fsRegion = PrintCalculateOffsetText("0.0", "0.0", "8.5", "5.5");
								// Wallet size is a 3-column grid with 9 cm column and 6.5 cm row
								// steps, e.g. the fifth photo goes at column 1, row 1.
								fsRegion = PrintCalculateIncrease(9 * nXCol, 0, 0, 0, fsRegion); //increase across
								fsRegion = PrintCalculateIncrease(0, 6.5f * nYRow, 0, 0, fsRegion); //increase down
								nXCol++;
								if (nXCol == 3)
								{
									nYRow++;
									nXCol = 0;
								}
							}
							else if (attachment_type == ATTACHMENT_CONTACTSHEET) {
								fsRegion = PrintCalculateOffsetText("0.0", "0.5", "3.0", "2.5");
								// Contact sheet is a 7-column grid with 4 cm column and 3.8 cm row
								// steps.
								fsRegion = PrintCalculateIncrease(4 * nXCol, 0, 0, 0, fsRegion); //increase across
								fsRegion = PrintCalculateIncrease(0, 3.8f * nYRow, 0, 0, fsRegion); //increase down
								nXCol++;
								if (nXCol == 7)
								{
									nYRow++;
									nXCol = 0;
								}
							}

							try
							{
								Image img = Image.getInstance(Common.FileGetAppData(m_Context) + "/certificates/" + szFileName);
								// fsRegion stores a width in its right field and a height in its
								// bottom field, so the image's lower edge is top minus height.
								float fPosY = fsRegion.getTop() - fsRegion.getBottom();
								img.setAbsolutePosition(fsRegion.getLeft(), fPosY);
								img.scaleAbsolute(fsRegion.getRight(), fsRegion.getBottom());
								PdfContentByte canvas = m_PDFWriter.getDirectContent();
								canvas.saveState();
								canvas.addImage(img);
								canvas.restoreState();
							}
							catch (Exception ex)
							{
							}

							String szNoteOrNo = m_XmlCert.getNodeValue("Name", node);
							if (!szNoteOrNo.equals("") && bAttachmentPrintNotes)
							{
								//add on the text
								Draw_SetFontAndSize("Helvetica-Bold", 12.0f);

								Rectangle fsNote = PrintCalculateIncrease(0, 0f, 0.5f, 0.3f, Draw_GetTextRect(szNoteOrNo));

								//centre the note under the attachment
								fsNote.setLeft(fsRegion.getLeft() + (fsRegion.getRight() / 2.0f - fsNote.getRight() / 2.0f));

								fsNote.setTop(fsRegion.getTop() - fsRegion.getBottom() + fsNote.getBottom());

								//draw note background
								float dLineWidth = 0.0f;
								Draw_SetLineWidth(dLineWidth);
								Draw_SetStrokeColor(0, 0, 0);
								Draw_SetFillColor(0, 0, 0);

								Draw_RectFill(fsNote);
								Rectangle fsFont = PrintCalculateIncrease(0.25f, 0.05f, 0, 0, fsNote);
								Draw_SetTextColor(255, 255, 255);
								Draw_TextRect(szNoteOrNo, fsFont, 0, 4);
							}
						}
					}
				}
			}
		}
	}

	// Determine if any warnings for the circuit
	public boolean Draw_CircuitGetWarning(Node node) {

		{
			String szValue = null;

			szValue = m_XmlCert.getNodeValue("RCDTimes2", node);
			if (!szValue.equals("N/A") && !szValue.equals("---") && !szValue.equals(""))
				if (Common.StringToInt(szValue) > 40)
					return true;

			szValue = m_XmlCert.getNodeValue("MaximumZs", node);
			if (!szValue.equals("N/A") && !szValue.equals("---") && !szValue.equals(""))
			{
				float fMaxZs = Common.StringToFloat(szValue);

				boolean bLinearCircuits = false;
				szValue = m_XmlCert.CertificateRead("Main", "SystemType");
				// These system type codes mark linear circuits, for which the resistance checks
				// against MaximumZs are skipped.
				if (szValue.equals("3") || szValue.equals("221") || szValue.equals("4") || szValue.equals("22212")) //Linear
					bLinearCircuits = true;

				szValue = m_XmlCert.getNodeValue("EarthFault", node);
				if (!szValue.equals("") && bLinearCircuits == false && Common.StringToFloat(szValue) > fMaxZs)
					return true;
				szValue = m_XmlCert.getNodeValue("R1R1", node);
				if (!szValue.equals("") && bLinearCircuits == false && Common.StringToFloat(szValue) > fMaxZs)
					return true;
				szValue = m_XmlCert.getNodeValue("R2", node);
				if (!szValue.equals("") && bLinearCircuits == false && Common.StringToFloat(szValue) > fMaxZs)
					return true;
			}
		}

		return false;
	}

	public static int	ATTACHMENT_FULLPAGE		= 0;
	public static int	ATTACHMENT_13x18		= 1;
	public static int	ATTACHMENT_20x25		= 2;
	public static int	ATTACHMENT_10x15		= 3;
	public static int	ATTACHMENT_9x13			= 4;
	public static int	ATTACHMENT_WALLET		= 5;
	public static int	ATTACHMENT_CONTACTSHEET	= 6;
	public static int	ATTACHMENT_DEFAULT		= 3; //10x15
}
