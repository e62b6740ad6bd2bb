package dorlavia.co.uk.common;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Measures how report rows split across printed sub-pages and adds one ItemPrintPage per sub-page
 * to m_ListPages. Both counting methods append to that list and never clear it, so calling one
 * twice adds its pages twice.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {

    ItemCertInfo m_XmlCert = null;
    List<ItemPrintPage> m_ListPages = new ArrayList<>();

    /**
     * Report ids compared against m_dwPATCertificateId to choose the column layout. Ids 5 and 7 to
     * 10 have no constant here, so they get the default eight-column layout.
     */
    public static int REPORT_FAILED = 1;
    public static int REPORT_PASSED = 2;
    public static int REPORT_PASSEDFAILED = 3;
    public static int REPORT_PASSEDFAILEDSIMPLE = 4;
    public static int REPORT_DETAILEDREPORT = 6;
    public static int REPORT_RCDS = 11;
    public static int REPORT_RCDSDETAILED = 12;
    public static int REPORT_MICROWAVES = 13;

    String m_szFontInput;
    float m_fFontSizeInput;

    int m_dwPATCertificateId;
    boolean m_bPrintPATGroupBySite = true;
    boolean m_bPrintPATFailReason =false;
    boolean m_bPrintPATComments = false;
    boolean m_bPrintPATTotal = true;

    /**
     * Lays out the appliance rows for the chosen report type and returns the number of sub-pages
     * used, always at least 1. An empty appliance list still adds one page, marked as the last.
     */
    public int GetPageCountAppliances(ItemPrintPage _Page)
    {
        // Column widths are in cm. The array holds 20 entries, but each layout fills and sums only
        // its own column count, so the spare entries stay 0.
        float[] dWidths = new float[20];
        float dHeightCount = 0.0f, dTotalWidth = 0.0f;
        int nPageCount = 1;
        String szString;


        // The layouts sum to 18.9 cm (inspection, microwaves/RCDS, detailed RCDS, default), 18.88
        // cm (simple) or 26.58 cm (detailed). The total is the wrap width for site headers, fail
        // reasons, comments and the total row.
        if (m_dwPATCertificateId == REPORT_PASSED || m_dwPATCertificateId == REPORT_FAILED || m_dwPATCertificateId == REPORT_PASSEDFAILED) // inspection report
        {
            dWidths[0] = 1.9f;
            dWidths[1] = 1.7f;
            dWidths[2] = 4.1f;
            dWidths[3] = 0.4f;
            dWidths[4] = 0.4f;
            dWidths[5] = 1.3f;
            dWidths[6] = 1.3f;
            dWidths[7] = 1.3f;
            dWidths[8] = 1.3f;
            dWidths[9] = 1.3f;
            dWidths[10] = 1.3f;
            dWidths[11] = 1.3f;
            dWidths[12] = 1.3f;

            for (int i = 0; i < 13; i++) {
                dTotalWidth += dWidths[i];
            }
            // The first sub-page starts below dItem1Top plus the column header height. Later
            // sub-pages start from dItem2Top instead.
            dHeightCount = _Page.dItem1Top + _Page.dHeaderHeight;
        }
        else if (m_dwPATCertificateId == REPORT_PASSEDFAILEDSIMPLE) // simple inspection report
        {
            dWidths[0] = 2.2f;
            dWidths[1] = 2.2f;
            dWidths[2] = 3.49f;
            dWidths[3] = 3.49f;
            dWidths[4] = 1.5f;
            dWidths[5] = 1.5f;
            dWidths[6] = 1.5f;
            dWidths[7] = 1.5f;
            dWidths[8] = 1.5f;

            for (int i = 0; i < 9; i++) {
                dTotalWidth += dWidths[i];
            }
            dHeightCount = _Page.dItem1Top + _Page.dHeaderHeight;
        }
        else if (m_dwPATCertificateId == REPORT_DETAILEDREPORT) // detailed report
        {
            dWidths[0] = 2.0f;
            dWidths[1] = 1.7f;
            dWidths[2] = 3.44f;
            dWidths[3] = 3.44f;
            dWidths[4] = 0.5f;
            dWidths[5] = 1.8f;
            dWidths[6] = 0.7f;
            dWidths[7] = 0.5f;
            dWidths[8] = 0.5f;
            dWidths[9] = 0.5f;
            dWidths[10] = 1.3f;
            dWidths[11] = 1.3f;
            dWidths[12] = 1.3f;
            dWidths[13] = 1.3f;
            dWidths[14] = 1.3f;
            dWidths[15] = 1.3f;
            dWidths[16] = 1.3f;
            dWidths[17] = 1.3f;
            dWidths[18] = 1.1f;

            for (int i = 0; i < 19; i++) {
                dTotalWidth += dWidths[i];
            }
            dHeightCount = _Page.dItem1Top + _Page.dHeaderHeight;
        }
        else if (m_dwPATCertificateId == REPORT_MICROWAVES || m_dwPATCertificateId == REPORT_RCDS) // microwaves or RCDS report
        {
            dWidths[0] = 2.0f;
            dWidths[1] = 2.0f;
            dWidths[2] = 4.25f;
            dWidths[3] = 4.25f;
            dWidths[4] = 2.2f;
            dWidths[5] = 2.2f;
            dWidths[6] = 2.0f;

            for (int i = 0; i < 7; i++) {
                dTotalWidth += dWidths[i];
            }
            dHeightCount = _Page.dItem1Top + _Page.dHeaderHeight;
        }
        else if (m_dwPATCertificateId == REPORT_RCDSDETAILED) // detailed RCDS report
        {
            dWidths[0] = 2.0f;
            dWidths[1] = 2.0f;
            dWidths[2] = 4.35f;
            dWidths[3] = 4.35f;
            dWidths[4] = 0.4f;
            dWidths[5] = 0.4f;
            dWidths[6] = 1.3f;
            dWidths[7] = 1.3f;
            dWidths[8] = 1.3f;
            dWidths[9] = 1.5f;

            for (int i = 0; i < 10; i++) {
                dTotalWidth += dWidths[i];
            }
            dHeightCount = _Page.dItem1Top + _Page.dHeaderHeight;
        }
        else
        {
            dWidths[0] = 2.0f;
            dWidths[1] = 2.0f;
            dWidths[2] = 4.25f;
            dWidths[3] = 4.25f;
            dWidths[4] = 1.7f;
            dWidths[5] = 1.2f;
            dWidths[6] = 2.0f;
            dWidths[7] = 1.5f;

            for (int i = 0; i < 8; i++) {
                dTotalWidth += dWidths[i];
            }
            dHeightCount = _Page.dItem1Top + _Page.dHeaderHeight;
        }

        // The font must be set before any Draw_GetTextHeightInCM call, because every height below
        // is measured with it.
        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
        XMLNodeList xmlItems = m_XmlCert.CertificateGetAppliances(false);
        // Tracks the last site printed, so a site header is emitted only when the site changes.
        // The compare ignores case, so "Office" followed by "OFFICE" produces no new header.
        String szSite = "";
        boolean bMove = false;
        for (int j = 0; j < xmlItems.getLength(); j++) {
            Node xmlItem = xmlItems.item(j);
            ItemPrintList PrintItem = new ItemPrintList();
            PrintItem.nItemIndex = j;
            PrintItem.dItemHeight = 0.5f;

            szString = m_XmlCert.getNodeValue("Site", xmlItem);
            // An appliance with an empty Site never starts a group and keeps the previous site's
            // header in effect.
            if (!szString.equals("")&&!szString.equalsIgnoreCase(szSite)&&m_bPrintPATGroupBySite)
            {
                //Header
                ItemPrintList PrintItemTemp = new ItemPrintList();
                PrintItemTemp.bHeader = true;
                PrintItemTemp.szHeaderText = "Site: " + szString;
                // The header wraps across the full table width less 0.2 cm of padding, with 0.2 cm
                // added below it.
                PrintItemTemp.dItemHeight = Draw_GetTextHeightInCM(PrintItemTemp.szHeaderText, dTotalWidth - 0.2f) + 0.2f;
                _Page.szItems.add(PrintItemTemp);
                dHeightCount += PrintItemTemp.dItemHeight;
                szSite = szString;
            }

            szString = m_XmlCert.getNodeValue("ApplianceID", xmlItem);
            // An empty ApplianceID is measured as "Test", so the first column still gives the row
            // a one-line height.
            if (szString.equals(""))
                szString = "Test";
            // The row height is the tallest wrapped cell. Each cell is measured at its column
            // width less 0.2 cm of padding.
            PrintItem.dItemHeight = Draw_GetTextHeightInCM(szString, dWidths[0] - 0.2f);


            // The inspection layouts measure only Description. The other layouts also measure
            // Location, and the default layout measures SerialNo too.
            if (m_dwPATCertificateId == REPORT_PASSED || m_dwPATCertificateId == REPORT_FAILED || m_dwPATCertificateId == REPORT_PASSEDFAILED) // inspection report
            {
                szString = m_XmlCert.getNodeValue("Description", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[2] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }

            }
            else if (m_dwPATCertificateId == REPORT_PASSEDFAILEDSIMPLE)// simple inspection report
            {
                szString = m_XmlCert.getNodeValue("Description", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[2] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
                szString = m_XmlCert.getNodeValue("Location", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[3] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
            }
            else if (m_dwPATCertificateId == REPORT_DETAILEDREPORT)// detailed report
            {
                szString = m_XmlCert.getNodeValue("Description", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[2] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
                szString = m_XmlCert.getNodeValue("Location", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[3] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
            }
            else if (m_dwPATCertificateId == REPORT_MICROWAVES || m_dwPATCertificateId == REPORT_RCDS) // microwaves or RCDS report
            {
                szString = m_XmlCert.getNodeValue("Description", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[2] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
                szString = m_XmlCert.getNodeValue("Location", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[3] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
            }
            else if (m_dwPATCertificateId == REPORT_RCDSDETAILED) // detailed RCDS report
            {
                szString = m_XmlCert.getNodeValue("Description", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[2] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
                szString = m_XmlCert.getNodeValue("Location", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[3] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
            }
            else
            {
                szString = m_XmlCert.getNodeValue("Description", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[2] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
                szString = m_XmlCert.getNodeValue("Location", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[3] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
                szString = m_XmlCert.getNodeValue("SerialNo", xmlItem);
                if (!szString.equals(""))
                {
                    float dItem2Height = Draw_GetTextHeightInCM(szString, dWidths[4] - 0.2f);
                    if (dItem2Height > PrintItem.dItemHeight)
                        PrintItem.dItemHeight = dItem2Height;
                }
            }


            szString = m_XmlCert.getNodeValue("Status", xmlItem);
            // The fail reason prints as a full-width line under the row. dItemOffset1 records
            // where that line starts inside the row.
            if (szString.equals("Fail")&&m_bPrintPATFailReason)
            {
                szString = m_XmlCert.getNodeValue("FailedReason", xmlItem);
                if (!szString.equals(""))
                {
                    PrintItem.dItemOffset1 = PrintItem.dItemHeight;
                    PrintItem.dItemHeight += Draw_GetTextHeightInCM("Failed Reason: " + szString, dTotalWidth - 0.2f);
                }
            }

            szString = m_XmlCert.getNodeValue("Comments", xmlItem);
            // Comments likewise print as a full-width line under the row and any fail reason.
            // dItemOffset2 holds their start.
            if (!szString.equals("") && m_bPrintPATComments)
            {
                PrintItem.dItemOffset2 = PrintItem.dItemHeight;
                PrintItem.dItemHeight += Draw_GetTextHeightInCM("Comments: " + szString, dTotalWidth - 0.2f);
            }


            // Each row gets a floor of 0.4 cm, then 0.2 cm of spacing, so every row takes at least
            // 0.6 cm. For example, a 0.3 cm row becomes 0.6 cm and a 0.7 cm row becomes 0.9 cm.
            if (PrintItem.dItemHeight < 0.4)
                PrintItem.dItemHeight = 0.4f;//minimum height 
            PrintItem.dItemHeight += 0.2f; // add 0.2cm after every item
            // Only the first sub-page uses the dItem1 area. Every later sub-page uses the dItem2
            // area.
            if (nPageCount == 1) {
                bMove = dHeightCount + PrintItem.dItemHeight > _Page.dItem1Top + _Page.dItem1Height;
            } else {
                bMove = dHeightCount + PrintItem.dItemHeight > _Page.dItem2Top + _Page.dItem2Height;
            }
            // A row that would overflow closes the current sub-page before the row is added, so
            // each row stays whole on one sub-page.
            if (bMove) {
                ItemPrintPage PageTemp = new ItemPrintPage(_Page);
                // nSubPage is zero-based. Only continuation sub-pages (nSubPage > 0) switch to the
                // "Page2" layout file. The detailed report has its own file because its table is
                // wider.
                PageTemp.nSubPage = nPageCount - 1;
                if (PageTemp.nSubPage != 0) {
                    if (m_dwPATCertificateId == REPORT_DETAILEDREPORT) // detailed report
                        PageTemp.szFile = PageTemp.dwCertificateId + " Page2 detailed.xml";
                    else
                        PageTemp.szFile = PageTemp.dwCertificateId + " Page2.xml";
                }
                // The page is added to the list before _Page.szItems is cleared, so the next
                // sub-page collects only its own rows.
                m_ListPages.add(PageTemp);
                dHeightCount = _Page.dItem2Left;
                dHeightCount = _Page.dItem2Top + _Page.dHeaderHeight;
                _Page.szItems.removeAll(_Page.szItems);
                nPageCount++;
                // When a site group runs over onto a new sub-page, its header repeats with
                // "(Continued)" so the group stays identified.
                if(m_bPrintPATGroupBySite&&!szSite.equals(""))
                {
                //Header
                ItemPrintList PrintItemTemp = new ItemPrintList();
                PrintItemTemp.bHeader = true;
                PrintItemTemp.szHeaderText = "Site: " + szSite+" (Continued)";
                PrintItemTemp.dItemHeight = Draw_GetTextHeightInCM(PrintItemTemp.szHeaderText, dTotalWidth - 0.2f) + 0.2f;
                _Page.szItems.add(PrintItemTemp);
                dHeightCount += PrintItemTemp.dItemHeight;
                }
            }
            _Page.szItems.add(PrintItem);
            dHeightCount += PrintItem.dItemHeight;
        }
        // The total row counts every appliance node, including those that only triggered site
        // headers. It uses the same overflow test as a normal row.
        if(m_bPrintPATTotal)
        {
            ItemPrintList PrintItem = new ItemPrintList();
            PrintItem.bHeader = true;
            // This is the raw node count, for example "Total Appliances for Report: 42". It does
            // not count printed rows, which also include headers.
            PrintItem.szHeaderText = "Total Appliances for Report: " + xmlItems.getLength();
            PrintItem.dItemHeight = Draw_GetTextHeightInCM(PrintItem.szHeaderText, dTotalWidth - 0.2f) + 0.2f;
            if (nPageCount == 1) {
                bMove = dHeightCount + PrintItem.dItemHeight > _Page.dItem1Top + _Page.dItem1Height;
            } else {
                bMove = dHeightCount + PrintItem.dItemHeight > _Page.dItem2Top + _Page.dItem2Height;
            }
            if (bMove)                                                                //new page
            {
                ItemPrintPage PageTemp = new ItemPrintPage(_Page);
                PageTemp.nSubPage = nPageCount - 1;
                if (PageTemp.nSubPage != 0) {
                    if (m_dwPATCertificateId == REPORT_DETAILEDREPORT) // detailed report
                        PageTemp.szFile = PageTemp.dwCertificateId + " Page2 detailed.xml";
                    else
                        PageTemp.szFile = PageTemp.dwCertificateId + " Page2.xml";
                }
                m_ListPages.add(PageTemp);
                _Page.szItems.removeAll(_Page.szItems);
                nPageCount++;
            }
            _Page.szItems.add(PrintItem);
        }

        // The final sub-page is always added, even when it holds only the total row or nothing.
        // bSubPageLast marks it as the end of the sequence.
        ItemPrintPage PageTemp = new ItemPrintPage(_Page);
        PageTemp.nSubPage = nPageCount - 1;
        PageTemp.bSubPageLast = true;
        if (PageTemp.nSubPage != 0) {
            if (m_dwPATCertificateId == REPORT_DETAILEDREPORT) // detailed report
                PageTemp.szFile = PageTemp.dwCertificateId + " Page2 detailed.xml";
            else
                PageTemp.szFile = PageTemp.dwCertificateId + " Page2.xml";
        }
        m_ListPages.add(PageTemp);


        // The count includes the final sub-page, so it equals the number of pages this call added
        // to m_ListPages.
        return nPageCount;
    }


    /**
     * Lays out the observation rows in the same way and returns the sub-page count, always at
     * least 1.
     */
    public int GetPageCountObservations(ItemPrintPage _Page) {
        float[] dWidths = new float[5];
        float dHeightCount = 0.0f, dTotalWidth = 0.0f;
        int nPageCount = 1;
        String szString;

        // A condition report of edition 17.3 uses a 22.95 cm description column (26.55 cm in
        // total). All others use 15.3 cm (18.9 cm in total).
        if (_Page.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT && m_XmlCert.GetEdition().equals("17.3"))//edition 17.3 uses a wider description column
        {
            dWidths[0] = 1.4f;//ref
            dWidths[1] = 22.95f;//description
            dWidths[2] = 2.2f;//code
        } else {
            dWidths[0] = 1.4f;//ref
            dWidths[1] = 15.3f;//description
            dWidths[2] = 2.2f;//code
        }

        for (int i = 0; i < 3; i++) {
            dTotalWidth += dWidths[i];
        }
        dHeightCount = _Page.dItem1Top + _Page.dHeaderHeight;

        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);
        // Gets every observation; the empty first argument is passed through as it stands.
        XMLNodeList xmlItems = m_XmlCert.CertificateGetObservations("", false);
        for (int i = 0; i < xmlItems.getLength(); i++) {
            Node xmlItem = xmlItems.item(i);
            ItemPrintList PrintItem = new ItemPrintList();
            PrintItem.nItemIndex = i;
            PrintItem.dItemHeight = 0.5f;

            szString = m_XmlCert.getNodeValue("Item", xmlItem);
            String szString1 = m_XmlCert.getNodeValue("Description", xmlItem);

            // An empty Description is measured as "Test", so the row is never sized as blank text.
            if (szString1.equals(""))
                szString1 = "Test";

            //visual inspection - skip items marked "-1"
            if (_Page.dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT && szString.equals("-1"))
                continue;

            // A separator keeps the 0.5 cm default and, after the floor and spacing, takes 0.7 cm.
            if (szString.equals("separator")) {
                // will be blank - no text
            } else if (szString.equals("comment")) {
                // A comment spans the whole table width, not just the description column.
                PrintItem.dItemHeight = Draw_GetTextHeightInCM(szString1, dTotalWidth - 0.2f);
            }
            else {
                {
                    PrintItem.dItemHeight = Draw_GetTextHeightInCM(szString, dWidths[0] - 0.2f);
                    if (!szString1.equals("")) {
                        float dItemHeight = Draw_GetTextHeightInCM(szString1, dWidths[1] - 0.2f);
                        if (dItemHeight > PrintItem.dItemHeight)
                            PrintItem.dItemHeight = dItemHeight;
                    }
                    // Code reuses szString1 after the description has been measured. That order
                    // matters, since the description value is no longer needed.
                    szString1 = m_XmlCert.getNodeValue("Code", xmlItem);
                    if (!szString1.equals("")) {
                        float dItemHeight = Draw_GetTextHeightInCM(szString1, dWidths[2] - 0.2f);
                        if (dItemHeight > PrintItem.dItemHeight)
                            PrintItem.dItemHeight = dItemHeight;
                    }
                }
            }
            // Same floor and spacing as appliance rows, so each row is at least 0.6 cm tall.
            if (PrintItem.dItemHeight < 0.4)
                PrintItem.dItemHeight = 0.4f;//minimum height 
            PrintItem.dItemHeight += 0.2f; // add 0.2cm after every item
            boolean bMove;
            if (nPageCount == 1) {
                bMove = dHeightCount + PrintItem.dItemHeight > _Page.dItem1Top + _Page.dItem1Height;
            } else {
                bMove = dHeightCount + PrintItem.dItemHeight > _Page.dItem2Top + _Page.dItem2Height;
            }
            if (bMove)                                                                    //new page
            {
                ItemPrintPage PageTemp = new ItemPrintPage(_Page);
                PageTemp.nSubPage = nPageCount - 1;
                if (PageTemp.nSubPage != 0) {
                    // Observation continuation sub-pages set bTriangle. Their layout file sits
                    // under an edition folder when an edition is set, for example "17.3/" followed
                    // by the certificate id and " PageN Continuation.xml".
                    PageTemp.bTriangle = true;
                    if (!m_XmlCert.GetEdition().equals(""))
                        PageTemp.szFile = m_XmlCert.GetEdition() + "/";
                    // szFile is appended to here, so when the edition is empty the file name
                    // builds on whatever szFile the page already had.
                    PageTemp.szFile += PageTemp.dwCertificateId + " Page" + _Page.nPageNo + " Continuation.xml";
                }
                m_ListPages.add(PageTemp);
                dHeightCount = _Page.dItem2Left;
                dHeightCount = _Page.dItem2Top + _Page.dHeaderHeight;
                _Page.szItems.removeAll(_Page.szItems);
                nPageCount++;
            }
            _Page.szItems.add(PrintItem);
            dHeightCount += PrintItem.dItemHeight;
        }

        // The last observation sub-page is always added and flagged as last. For one page it keeps
        // the original file.
        ItemPrintPage PageTemp = new ItemPrintPage(_Page);
        PageTemp.nSubPage = nPageCount - 1;
        PageTemp.bSubPageLast = true;
        if (PageTemp.nSubPage != 0) {
            PageTemp.bTriangle = true;
            if (!m_XmlCert.GetEdition().equals(""))
                PageTemp.szFile = m_XmlCert.GetEdition() + "/";
            // This uses the page's own nPageNo. The move branch above reads it from _Page, and
            // both name the same continuation file.
            PageTemp.szFile += PageTemp.dwCertificateId + " Page" + PageTemp.nPageNo + " Continuation.xml";
        }
        m_ListPages.add(PageTemp);

        return nPageCount;
    }

}
