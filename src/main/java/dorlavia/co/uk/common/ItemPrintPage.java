/*
 * Holds the settings for one printed page as public fields, with the paper size as an iText
 * rectangle. The no-argument constructor gives a ready default: A4 paper, section "Main", empty
 * strings, zero ids, positions and page numbers, left offsets of 0.05, header height 1.05 and an
 * empty item list. The copy constructor takes every field from a source page, so a caller can
 * clone a page and then change its numbers or items without altering the source's own fields or
 * list.
 */
package dorlavia.co.uk.common;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ItemPrintPage 
{
	public int dwCertificateId;
	public String szContinuationId;
	public String szSection;
	public boolean bTriangle;
	public Rectangle dmPaperSize;
	public int nPageNo;
	public String szFile;
	public String szTitle;
	public boolean bPageMain;
	/**
	 * Not null after either constructor; the default one starts it empty.
	 */
	public List<ItemPrintList> szItems;
	public float dHeaderHeight;
	public float dItem1Left;
	public float dItem1Top;
	public float dItem1Height;
	public float dItem2Left;
	public float dItem2Top;
	public float dItem2Height;
	public String szCodesC1;
	public String szCodesC2;
	public String szCodesC3;
	public String szCodesFIR;
	public int nSubPage;
	public boolean bSubPageLast;
	
	public ItemPrintPage()
	{
		dwCertificateId = 0;
		szContinuationId = "";
		szSection = "Main";
		bTriangle = false;
		dmPaperSize = PageSize.A4;
		nPageNo = 0;
		szFile = "";
		szTitle = "";
		bPageMain = false;
		szItems = new ArrayList<ItemPrintList>();
		dHeaderHeight = (float)1.05;
		dItem1Left = (float)0.05;
		dItem1Top = 0;
		dItem1Height = 0;
		dItem2Left = (float)0.05;
		dItem2Top = 0;
		dItem2Height = 0;
		szCodesC1 = "";
		szCodesC2 = "";
		szCodesC3 = "";
		szCodesFIR = "";
		nSubPage = 0;
		bSubPageLast = false;				
	}
	
	public ItemPrintPage(ItemPrintPage SourceItem) 
	{
		
		dwCertificateId = SourceItem.dwCertificateId;
		szContinuationId = SourceItem.szContinuationId;
		szSection = SourceItem.szSection;
		bTriangle =  SourceItem.bTriangle;
		dmPaperSize = SourceItem.dmPaperSize;
		nPageNo = SourceItem.nPageNo;
		szFile = SourceItem.szFile;
		szTitle = SourceItem.szTitle;
		bPageMain = SourceItem.bPageMain;
		
		// A new list holding the same element references: adding or removing items on the copy
		// leaves the source list alone, but changes made to a shared ItemPrintList show in both
		// pages.
		szItems = new ArrayList<ItemPrintList>();
		szItems.addAll(SourceItem.szItems);
		
		dHeaderHeight = SourceItem.dHeaderHeight;
		dItem1Left = SourceItem.dItem1Left;
		dItem1Top = SourceItem.dItem1Top;
		dItem1Height = SourceItem.dItem1Height;
		dItem2Left = SourceItem.dItem2Left;
		dItem2Top = SourceItem.dItem2Top;
		dItem2Height = SourceItem.dItem2Height;
	
		szCodesC1 = SourceItem.szCodesC1;
		szCodesC2 = SourceItem.szCodesC2;
		szCodesC3 = SourceItem.szCodesC3;
		szCodesFIR = SourceItem.szCodesFIR;
		
		nSubPage = SourceItem.nSubPage;
		bSubPageLast = SourceItem.bSubPageLast;				
	}
}
