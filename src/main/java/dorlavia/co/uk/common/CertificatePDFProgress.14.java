package dorlavia.co.uk.common;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Each GetPageCount method lays out one list into blocks of rows and appends a copy of the page
 * per block to m_ListPages, so calling one twice adds its pages twice.
 */
public class CertificatePDFProgress extends AsyncTask<String, String, String> {
    ItemCertInfo m_XmlCert = null;
    List<ItemPrintPage> m_ListPages = new ArrayList<>();
    String m_szFontInput;
    float m_fFontSizeInput;//Standard Font Size

    /**
     * Both blocks of the observations continuation page start at 1.55 cm and run 20.30 cm, so the
     * block bottom is 21.85 cm on every sub-page.
     */
    public static float LIST_OBS_CONTINUATION_PAGE1_TOP = 1.55f;
    public static float LIST_OBS_CONTINUATION_PAGE1_HEIGHT = 20.30f;

    public int GetPageCountObservationsDB(int dwCertificateID, String szSection)
    {
        float[] dColWidth = new float[5];

        ItemPrintPage itemPage = new ItemPrintPage();

        itemPage.szSection = szSection;

        itemPage.dwCertificateId = Common.CONTINUATION_OBSERVATIONSDB;
        itemPage.dItem1Top = LIST_OBS_CONTINUATION_PAGE1_TOP;
        itemPage.dItem1Height = LIST_OBS_CONTINUATION_PAGE1_HEIGHT;

        itemPage.dItem2Top = LIST_OBS_CONTINUATION_PAGE1_TOP;
        itemPage.dItem2Height = LIST_OBS_CONTINUATION_PAGE1_HEIGHT;
        itemPage.bTriangle = true;

        itemPage.szFile = Common.CONTINUATION_OBSERVATIONS + " Page1.xml";

        // Observations for the main board are read from section "Main"; any other board reads from
        // its own section with "_Main" appended.
        String szDBSection = szSection.equals("Main") ? szSection : szSection + "_Main";

        itemPage.szTitle = m_XmlCert.CertificateRead(szDBSection, "DBDesignation");
        String szDBLocation = m_XmlCert.CertificateRead(szDBSection, "DBLocation");

        // The location is appended only when present, so the title never ends in a dangling " - ".
        if(!szDBLocation.equals("")) {
            itemPage.szTitle += " - ";
            itemPage.szTitle += szDBLocation;
        }
        itemPage.szTitle = itemPage.szTitle.toUpperCase();
        // The heading line is added after the upper-casing, so it keeps its own case.
        itemPage.szTitle += "\nOBSERVATIONS AND RECOMMENDATIONS";

        dColWidth[0] = 1.40f;
        dColWidth[1] = 15.30f;
        dColWidth[2] = 2.20f;

        float dTotalWidth = 0.0f;
        // The total width is the sum of the three columns, 1.40 + 15.30 + 2.20 = 18.90 cm, and is
        // used only for comment rows.
        for (int i = 0; i < 3; i++)
            dTotalWidth += dColWidth[i];

        float dX = itemPage.dItem1Left;
        // Layout starts below the header of the first block, not at its top.
        float dCurTop = itemPage.dItem1Top + itemPage.dHeaderHeight;

        // The font must be set before any height is measured, because every measurement below
        // depends on it.
        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

        XMLNodeList xmlObservs = m_XmlCert.CertificateGetObservations(szSection, true);
        int nSubPage = 1;
        for (int i = 0; i < xmlObservs.getLength(); i++) {
            Node xmlNode = xmlObservs.item(i);
            ItemPrintList item = new ItemPrintList();
            item.nItemIndex = i;
            item.dItemHeight = 0.5f;

            String szItem = m_XmlCert.getNodeValue("Item", xmlNode);
            String szDescription = m_XmlCert.getNodeValue("Description", xmlNode);
            // An empty description is measured as a placeholder word so the row still gets one
            // line of height; only the measuring uses this value.
            if(szDescription.equals(""))
                szDescription = "Test";

            // On a visual inspection report, an item of "-1" drops the whole row, and its index i
            // is skipped, so nItemIndex values can have gaps.
            if (dwCertificateID == Common.DOM_VISUAL_INSPECTION_REPORT) {
                if (szItem.equals("-1"))//No Report for this Section
                    continue;
            }

            // Separator rows keep the 0.5 cm starting height, which the minimum and padding turn
            // into 0.7 cm.
            if (!szItem.equals("separator")) {
                // A comment row is measured across the full table width, so its text spans all
                // three columns instead of only the description column.
                if (szItem.equals("comment"))
                    item.dItemHeight = Draw_GetTextHeightInCM(szDescription, dTotalWidth - 0.2f);
                else {
                    // Each cell is measured at its column width less 0.2 cm, and the row takes the
                    // tallest cell; for example, the item column wraps at 1.40 - 0.2 = 1.2 cm.
                    item.dItemHeight = Draw_GetTextHeightInCM(szItem, dColWidth[0] - 0.2f);

                    if (!szDescription.equals("")) {
                        float dTotalHeight = Draw_GetTextHeightInCM(szDescription, dColWidth[1] - 0.2f);
                        if (dTotalHeight > item.dItemHeight)
                            item.dItemHeight = dTotalHeight;
                    }

                    String szCode = m_XmlCert.getNodeValue("Code", xmlNode);
                    if (!szCode.equals("")) {
                        float dTotalHeight = Draw_GetTextHeightInCM(szCode, dColWidth[2] - 0.2f);
                        if (dTotalHeight > item.dItemHeight)
                            item.dItemHeight = dTotalHeight;
                    }
                }
            }

            // Every row is at least 0.4 cm before the 0.2 cm padding, so an empty or separator row
            // still takes 0.6 cm.
            if (item.dItemHeight < 0.4)
                item.dItemHeight = 0.4f;
            // 0.2 cm is added after the minimum, giving each row padding whatever its text height;
            // for example, a 0.9 cm description gives a 1.1 cm row.
            item.dItemHeight += 0.20f;

            // An item goes to the next sub-page when its bottom would pass the bottom of the
            // current block; sub-page 1 is bounded by dItem1Top + dItem1Height, every later one by
            // dItem2Top + dItem2Height. An item taller than a whole block still gets placed,
            // alone, and overruns.
            boolean bExceedsHeight = (nSubPage == 1) ?
                    item.dItemHeight + dCurTop > itemPage.dItem1Top + itemPage.dItem1Height :
                    item.dItemHeight + dCurTop > itemPage.dItem2Top + itemPage.dItem2Height;
            if (bExceedsHeight)//End Of block
            {
                // The copy is taken before the list is cleared, so the stored page keeps the items
                // gathered so far; clearing itemPage.szItems afterwards must not empty the page
                // already added to m_ListPages.
                ItemPrintPage nPage = new ItemPrintPage(itemPage);
                // nSubPage counts from 1 while the stored page index counts from 0, so the first
                // block flushed is sub-page 0.
                nPage.nSubPage = nSubPage - 1;
                m_ListPages.add(nPage);
                dX = nPage.dItem2Left;
                dCurTop = nPage.dItem2Top + nPage.dHeaderHeight;
                // Items are cleared in place on the shared itemPage, which the next block goes on
                // filling.
                itemPage.szItems.removeAll(itemPage.szItems);
                nSubPage++;
            }

            itemPage.szItems.add(item);
            dCurTop += item.dItemHeight;
        }
        // Pages are only added when items remain, so a section with no observations adds nothing
        // to m_ListPages and still returns 1.
        if (itemPage.szItems.size() > 0) {
            ItemPrintPage nPage = new ItemPrintPage(itemPage);
            nPage.nSubPage = nSubPage - 1;
            nPage.bSubPageLast = true;
            m_ListPages.add(nPage);
        }
        // The return value is the number of blocks the loop opened, which is one more than the
        // highest nSubPage stored.
        return nSubPage;
    }

    public int GetPageCountLightDeviations(ItemPrintPage itemPage) {
        float[] dColWidth = new float[5];

        // Emergency lighting periodic inspections hide the requirement column by setting it to
        // zero width and widen the description column to 14.89 cm; both layouts total 18.89 cm.
        if(itemPage.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION) {
            dColWidth[0] = 4.0f;
            dColWidth[1] = 0.0f;        //Hide Requirement No
            dColWidth[2] = 14.89f;
        } else {
            dColWidth[0] = 4.80f;
            dColWidth[1] = 2.90f;
            dColWidth[2] = 11.19f;
        }

        float dTotalWidth = 0.0f;

        for (int i = 0; i < 3; i++)
            dTotalWidth += dColWidth[i];

        float dX = itemPage.dItem1Left;
        float dCurTop = itemPage.dItem1Top + itemPage.dHeaderHeight;

        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

        XMLNodeList xmlList = m_XmlCert.CertificateGetDeviations();

        int nSubPage = 1;

        for (int i = 0; i < xmlList.getLength(); i++) {
            Node xmlNode = xmlList.item(i);

            ItemPrintList item = new ItemPrintList();
            item.nItemIndex = i;

            item.dItemHeight = 0.5f;

            String szItem = m_XmlCert.getNodeValue("Declaration", xmlNode);
            String szDescription = m_XmlCert.getNodeValue("Description", xmlNode);

            if(szDescription.equals(""))
                szDescription = "Test";

            if (!szItem.equals("separator")) {
                if (szItem.equals("comment")) {
                    item.dItemHeight = Draw_GetTextHeightInCM(szDescription, dTotalWidth - 0.2f);
                } else {
                    // With the requirement column hidden, the first column holds the requirement
                    // number instead of the declaration, so that is the text measured at its
                    // width.
                    if(itemPage.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION) {
                        String szRequirementNo = m_XmlCert.getNodeValue("RequirementNo", xmlNode);
                        // This test checks the description, which was already replaced when empty,
                        // so the requirement number is measured as read even when it is empty.
                        if(szDescription.equals(""))
                            szRequirementNo = "Test";

                        item.dItemHeight = Draw_GetTextHeightInCM(szRequirementNo, dColWidth[0] - 0.2f);
                    }
                    else {
                        item.dItemHeight = Draw_GetTextHeightInCM(szItem, dColWidth[0] - 0.2f);

                        String szRequirementNo = m_XmlCert.getNodeValue("RequirementNo", xmlNode);
                        if (!szRequirementNo.equals("")) {
                            float dTotalHeight = Draw_GetTextHeightInCM(szRequirementNo, dColWidth[1] - 0.2f);
                            if (dTotalHeight > item.dItemHeight)
                                item.dItemHeight = dTotalHeight;
                        }
                    }

                    if (!szDescription.equals("")) {
                        float dTotalHeight = Draw_GetTextHeightInCM(szDescription, dColWidth[2] - 0.2f);
                        if (dTotalHeight > item.dItemHeight)
                            item.dItemHeight = dTotalHeight;
                    }
                }
            }

            if (item.dItemHeight < 0.4)
                item.dItemHeight = 0.4f;

            item.dItemHeight += 0.20f;

            boolean bExceedsHeight = (nSubPage == 1) ?
                    item.dItemHeight + dCurTop > itemPage.dItem1Top + itemPage.dItem1Height :
                    item.dItemHeight + dCurTop > itemPage.dItem2Top + itemPage.dItem2Height;
            if (bExceedsHeight)//End Of block
            {
                ItemPrintPage nPage = new ItemPrintPage(itemPage);
                nPage.nSubPage = nSubPage - 1;
                // Only sub-pages after the first get the triangle flag and a continuation file
                // name, which is built from the certificate id and nPageNo; sub-page 0 keeps the
                // file set on the page passed in.
                if(nPage.nSubPage != 0) {
                    nPage.bTriangle = true;
                    nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
                }
                m_ListPages.add(nPage);
                // Positions reset from itemPage, which has the same layout values as the copy just
                // stored.
                dX = itemPage.dItem2Left;
                dCurTop = itemPage.dItem2Top + itemPage.dHeaderHeight;

                itemPage.szItems.removeAll(itemPage.szItems);
                nSubPage++;
            }
            itemPage.szItems.add(item);
            dCurTop += item.dItemHeight;
        }

        // The final page is always added, even with no items, so an empty list still yields one
        // page, sub-page 0, marked last.
        ItemPrintPage nPage = new ItemPrintPage(itemPage);
        nPage.nSubPage = nSubPage - 1;
        // bSubPageLast marks the closing page of this list so the output can tell the final block
        // apart.
        nPage.bSubPageLast = true;
        if(nPage.nSubPage != 0)
        {
            nPage.bTriangle = true;
            nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
        }
        m_ListPages.add(nPage);
        return nSubPage;
    }

    /**
     * Five columns total 0.80 + 1.20 + 4.0 + 5.0 + 7.88 = 18.88 cm; each field is measured at its
     * column width less 0.2 cm.
     */
    public int GetPageCountFireDevices(ItemPrintPage itemPage) {
        float[] dColWidth = new float[10];
        dColWidth[0] = 0.80f ;
        dColWidth[1] = 1.20f;
        dColWidth[2] = 4.0f;
        dColWidth[3] = 5.0f;
        dColWidth[4] = 7.88f;

        float dX = itemPage.dItem1Left;
        float dCurTop = itemPage.dItem1Top + itemPage.dHeaderHeight;

        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

        XMLNodeList xmlList = m_XmlCert.CertificateGetFireDevices();

        int nSubPage = 1;

        for (int i = 0; i < xmlList.getLength(); i++) {
            Node xmlNode = xmlList.item(i);

            ItemPrintList item = new ItemPrintList();
            item.nItemIndex = i;

            item.dItemHeight = 0.5f;

            String szItem = m_XmlCert.getNodeValue("Item", xmlNode);
            // An empty item number is measured as a three-digit placeholder so the row still gets
            // the height of one line in the narrow first column.
            if(szItem.equals(""))
                szItem = "123";
            // This measurement replaces the 0.5 cm starting value, so the first column sets the
            // base height and every later column can only raise it.
            item.dItemHeight = Draw_GetTextHeightInCM(szItem, dColWidth[0] - 0.2f);

            String szZone = m_XmlCert.getNodeValue("Zone", xmlNode);
            if (!szZone.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szZone, dColWidth[1] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szType = m_XmlCert.getNodeValue("TypeOfDevice", xmlNode);
            if (!szType.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szType, dColWidth[2] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szLocation = m_XmlCert.getNodeValue("Location", xmlNode);
            if (!szLocation.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szLocation, dColWidth[3] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szComments = m_XmlCert.getNodeValue("Comments", xmlNode);
            if (!szComments.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szComments, dColWidth[4] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            if (item.dItemHeight < 0.4)
                item.dItemHeight = 0.4f;

            item.dItemHeight += 0.20f;

            boolean bExceedsHeight = (nSubPage == 1) ?
                    item.dItemHeight + dCurTop > itemPage.dItem1Top + itemPage.dItem1Height :
                    item.dItemHeight + dCurTop > itemPage.dItem2Top + itemPage.dItem2Height;
            if (bExceedsHeight)//End Of block
            {
                ItemPrintPage nPage = new ItemPrintPage(itemPage);
                nPage.nSubPage = nSubPage - 1;
                if(nPage.nSubPage != 0) {
                    nPage.bTriangle = true;
                    nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
                }
                m_ListPages.add(nPage);
                dX = itemPage.dItem2Left;
                dCurTop = itemPage.dItem2Top + itemPage.dHeaderHeight;

                itemPage.szItems.removeAll(itemPage.szItems);
                nSubPage++;
            }
            itemPage.szItems.add(item);
            dCurTop += item.dItemHeight;
        }

        ItemPrintPage nPage = new ItemPrintPage(itemPage);
        nPage.nSubPage = nSubPage - 1;
        nPage.bSubPageLast = true;
        if(nPage.nSubPage != 0)
        {
            nPage.bTriangle = true;
            nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
        }
        m_ListPages.add(nPage);

        return nSubPage;
    }

    /**
     * Eight columns total 18.88 cm; each non-empty field can only raise the row height.
     */
    public int GetPageCountFireExtinguishers(ItemPrintPage itemPage)
    {
        float[] dColWidth = new float[10];
        dColWidth[0] = 1.0f ;
        dColWidth[1] = 4.08f ;
        dColWidth[2] = 3.5f;
        dColWidth[3] = 1.5f;
        dColWidth[4] = 1.5f;
        dColWidth[5] = 1.8f;
        dColWidth[6] = 3.0f;
        dColWidth[7] = 2.5f;

        float dX = itemPage.dItem1Left;
        float dCurTop = itemPage.dItem1Top + itemPage.dHeaderHeight;

        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

        XMLNodeList xmlList = m_XmlCert.CertificateGetFireExtinguishers();

        int nSubPage = 1;

        for (int i = 0; i < xmlList.getLength(); i++) {
            Node xmlNode = xmlList.item(i);

            ItemPrintList item = new ItemPrintList();
            item.nItemIndex = i;

            item.dItemHeight = 0.5f;

            String szItem = m_XmlCert.getNodeValue("Item", xmlNode);
            if(szItem.equals(""))
                szItem = "123";
            item.dItemHeight = Draw_GetTextHeightInCM(szItem, dColWidth[0] - 0.2f);

            String szLocation = m_XmlCert.getNodeValue("Location", xmlNode);
            if (!szLocation.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szLocation, dColWidth[1] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szMake = m_XmlCert.getNodeValue("Make", xmlNode);
            if (!szMake.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szMake, dColWidth[2] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szType = m_XmlCert.getNodeValue("Type", xmlNode);
            if (!szType.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szType, dColWidth[3] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szClass = m_XmlCert.getNodeValue("FireClass", xmlNode);
            if (!szClass.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szClass, dColWidth[4] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szCapacity = m_XmlCert.getNodeValue("Capacity", xmlNode);
            if (!szCapacity.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szCapacity, dColWidth[5] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szWorkingCodes = m_XmlCert.getNodeValue("WorkingCodes", xmlNode);
            if (!szWorkingCodes.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szWorkingCodes, dColWidth[6] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szDateDue = m_XmlCert.getNodeValue("DateDue", xmlNode);
            if (!szDateDue.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szDateDue, dColWidth[7] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            if (item.dItemHeight < 0.4)
                item.dItemHeight = 0.4f;

            item.dItemHeight += 0.20f;

            boolean bExceedsHeight = (nSubPage == 1) ?
                    item.dItemHeight + dCurTop > itemPage.dItem1Top + itemPage.dItem1Height :
                    item.dItemHeight + dCurTop > itemPage.dItem2Top + itemPage.dItem2Height;
            if (bExceedsHeight)//End Of block
            {
                ItemPrintPage nPage = new ItemPrintPage(itemPage);
                nPage.nSubPage = nSubPage - 1;
                if(nPage.nSubPage != 0) {
                    nPage.bTriangle = true;
                    nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
                }
                m_ListPages.add(nPage);
                dX = itemPage.dItem2Left;
                dCurTop = itemPage.dItem2Top + itemPage.dHeaderHeight;

                itemPage.szItems.removeAll(itemPage.szItems);
                nSubPage++;
            }
            itemPage.szItems.add(item);
            dCurTop += item.dItemHeight;
        }

        ItemPrintPage nPage = new ItemPrintPage(itemPage);
        nPage.nSubPage = nSubPage - 1;
        nPage.bSubPageLast = true;
        if(nPage.nSubPage != 0)
        {
            nPage.bTriangle = true;
            nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
        }
        m_ListPages.add(nPage);
        return nSubPage;
    }

    /**
     * Seven columns total 0.80 + 4.00 + 3.50 + 2.50 + 2.80 + 1.10 + 4.18 = 18.88 cm.
     */
    public int GetPageCountLightDevices(ItemPrintPage itemPage)
    {
        float[] dColWidth = new float[10];
        dColWidth[0] = 0.80f ;
        dColWidth[1] = 4.00f;
        dColWidth[2] = 3.50f;
        dColWidth[3] = 2.50f;
        dColWidth[4] = 2.80f;
        dColWidth[5] = 1.10f;
        dColWidth[6] = 4.18f;

        float dX = itemPage.dItem1Left;
        float dCurTop = itemPage.dItem1Top + itemPage.dHeaderHeight;

        Draw_SetFontAndSize(m_szFontInput, m_fFontSizeInput);

        XMLNodeList xmlList = m_XmlCert.CertificateGetLightDevices();
        int nSubPage = 1;

        for (int i = 0; i < xmlList.getLength(); i++) {
            Node xmlNode = xmlList.item(i);
            ItemPrintList item = new ItemPrintList();
            item.nItemIndex = i;
            item.dItemHeight = 0.5f;

            String szItem = m_XmlCert.getNodeValue("Item", xmlNode);
            if(szItem.equals(""))
                szItem = "123";

            item.dItemHeight = Draw_GetTextHeightInCM(szItem, dColWidth[0] - 0.2f);

            String szLocation = m_XmlCert.getNodeValue("Location", xmlNode);
            if (!szLocation.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szLocation, dColWidth[1] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szType = m_XmlCert.getNodeValue("TypeOfDevice", xmlNode);
            if (!szType.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szType, dColWidth[2] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szLampType = m_XmlCert.getNodeValue("LampType", xmlNode);
            if (!szLampType.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szLampType, dColWidth[3] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szMode = m_XmlCert.getNodeValue("ModeOperation", xmlNode);
            if (!szMode.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szMode, dColWidth[4] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szTestSwitchNo = m_XmlCert.getNodeValue("TestSwitchNo", xmlNode);
            if (!szTestSwitchNo.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szTestSwitchNo, dColWidth[5] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            String szTestSwitchLocation = m_XmlCert.getNodeValue("TestSwitchLocation", xmlNode);
            if (!szTestSwitchLocation.equals("")) {
                float dTotalHeight = Draw_GetTextHeightInCM(szTestSwitchLocation, dColWidth[6] - 0.2f);
                if (dTotalHeight > item.dItemHeight)
                    item.dItemHeight = dTotalHeight;
            }

            if (item.dItemHeight < 0.4)
                item.dItemHeight = 0.4f;

            item.dItemHeight += 0.20f;

            boolean bExceedsHeight = (nSubPage == 1) ?
                    item.dItemHeight + dCurTop > itemPage.dItem1Top + itemPage.dItem1Height :
                    item.dItemHeight + dCurTop > itemPage.dItem2Top + itemPage.dItem2Height;
            if (bExceedsHeight)//End Of block
            {
                ItemPrintPage nPage = new ItemPrintPage(itemPage);
                nPage.nSubPage = nSubPage - 1;
                if(nPage.nSubPage != 0) {
                    nPage.bTriangle = true;
                    nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
                }
                m_ListPages.add(nPage);
                dX = itemPage.dItem2Left;
                dCurTop = itemPage.dItem2Top + itemPage.dHeaderHeight;
                itemPage.szItems.removeAll(itemPage.szItems);
                nSubPage++;
            }

            itemPage.szItems.add(item);
            dCurTop += item.dItemHeight;
        }

        ItemPrintPage nPage = new ItemPrintPage(itemPage);
        nPage.nSubPage = nSubPage - 1;
        nPage.bSubPageLast = true;
        if(nPage.nSubPage != 0)
        {
            nPage.bTriangle = true;
            nPage.szFile = nPage.dwCertificateId + " Page" + itemPage.nPageNo + " Continuation.xml";
        }
        m_ListPages.add(nPage);
        return nSubPage;
    }
}
