package dorlavia.co.uk.common;
import android.content.Intent;
import android.os.Parcelable;
import android.text.InputType;
import android.view.Menu;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

/**
 * The form is split into pages 0 to 10 and a continuation page. Each page has a Load method that
 * fills m_ListAdapter and a Save method that reads it back by row index. Any change to the order
 * or number of rows in a Load method must be made to the matching Save method as well.
 */
public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
    private MultiListAdapter m_ListAdapter;
    private ItemCertInfo     m_CertInfo;

    private String           m_szSearchDB = "";


    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    public void onPage6_Save()
    {
        // This walks every adapter row instead of a fixed list of codes, so the save matches
        // whatever rows the matching load step added.
        for(int n1=0;n1< m_ListAdapter.getCount();n1++)
        {
            // Rows with empty item data, such as section headers, are not inspection items and are
            // skipped. Only rows that were tagged with a position code get written back.
            if(!m_ListAdapter.getItemData(n1).equals(""))
            {
                // Rows tagged "1300" or "1301" carry two values: this row's value and the value of
                // the row directly after it. The following row must therefore stay immediately
                // below them in the list. If either is the last row, n1+1 runs past the end of the
                // adapter.
                if(m_ListAdapter.getItemData(n1).equals("1300") || m_ListAdapter.getItemData(n1).equals("1301"))
                {
                    m_CertInfo.CertificateSetInspectionByPos2(m_ListAdapter.getItemData(n1), m_ListAdapter.getItemValue(n1), "", m_ListAdapter.getItemValue(n1+1));
                }
                else m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(n1), "", m_ListAdapter.getItemValue(n1));
            }
        }
    }

    public void onPage7_Load()
    {
        int         nRow;
        ItemInspection szItem;

        // Row 0 is this header. Rows 1 to 12 are the items 1400 to 1411, in that order.
        m_ListAdapter.addItemSectionHeader("SCHEDULE OF ITEMS TESTED");

        // Each inspection row is tagged with its position code through setItemData, so
        // onPage7_Save can write the outcome back without knowing which row holds which code.
        szItem = m_CertInfo.CertificateGetInspectionByPos("1400");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.1 External earth fault loop impedance, Ze", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1401");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.2 Installation earth electrode resistance, Ra", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1402");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.3 Continuity of protective conductors", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1403");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.4 Continuity of ring final circuit conductors", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1404");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.5 Insulation resistance between live conductors", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1405");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.6 Insulation resistance between live conductors and earth", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1406");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.7 Polarity", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1407");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.8 Earth fault loop impedance, Zs", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1408");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.9 Verification of phase sequence", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1409");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.10 Operation of residual current device(s)", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1410");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.11 Functional testing of assemblies", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);

        szItem = m_CertInfo.CertificateGetInspectionByPos("1411");
        nRow = m_ListAdapter.addItemTextTickCrossLIMNA("13.12 Verification of voltage drop", szItem.szOutcome);
        m_ListAdapter.setItemData(nRow, szItem.szPosition);
    }

    public void onPage7_Save()
    {
        // Header rows have empty item data and are skipped. Every other row is saved under the
        // position code it was tagged with during load.
        for(int n1=0;n1< m_ListAdapter.getCount();n1++)
        {
            if(!m_ListAdapter.getItemData(n1).equals(""))
                m_CertInfo.CertificateSetInspectionByPos(m_ListAdapter.getItemData(n1), "", m_ListAdapter.getItemValue(n1));
        }
    }

    public void onPage8_Load(String szSearch)
    {
        int nRow, nCount;
        boolean bMatch;
        String szSection, szLocation, szSearchLower;
        XMLNodeList pNodeList, pNodeContin;

        // The search text is lower-cased with a fixed locale and trimmed, so matching does not
        // depend on the device language. A string of only spaces counts as no search.
        szSearchLower = szSearch.toLowerCase(Locale.ENGLISH).trim();

        m_ListAdapter.addItemSectionHeader("Distribution Boards");
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);
        // This placeholder is always row 2, after the header at row 0 and the search box at row 1.
        // It is only added when a search is active, and its text is replaced once the real count
        // is known.
        if(!szSearchLower.equals("")) m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

        nCount = 0;
        szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
        String szSubText = "Location: " + szLocation;
        pNodeList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        // The number of TestResult nodes is shown as the number of ways for the main board. It is
        // left out when there are none.
        if(pNodeList.getLength() > 0) szSubText += "\nNumber of ways: " + pNodeList.getLength();
        nRow = m_CertInfo.GetAttachmentsCount("0");
        if(nRow != 0) szSubText += "\nAttachments: " + nRow;
        nRow = m_CertInfo.GetObservationsCount("Main", true);
        if(nRow != 0) szSubText += "\nObservations: " + nRow;

        szSection = m_CertInfo.CertificateRead("Main", "DBDesignation");
        bMatch = false;
        // An empty search matches every board. Otherwise a board matches when either its
        // designation or its location contains the search text.
        if(szSearchLower.equals(""))
            bMatch = true;
        else if(szSection.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
            bMatch = true;
        else if(szLocation.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
            bMatch = true;
        if(bMatch)
        {
            nRow = m_ListAdapter.addItemArrowWithIcon(szSection, szSubText, R.drawable.icon_listitemedit1);
            // The row data holds the section name passed to CertificateDB. The main board uses
            // "Main" and continuations use their node name.
            m_ListAdapter.setItemData(nRow, "Main");
            nCount = 1;
        }

        // Continuation boards store their fields under sections prefixed with the node name, for
        // example "<node>_Main" and "<node>_TestResults". Attachments are keyed by the
        // continuation's DateCreated value, while the main board uses "0".
        pNodeList = m_CertInfo.CertificateGetContinuations(true);
        for(int nLoop=0;nLoop<pNodeList.getLength();nLoop++)
        {
            szSection = pNodeList.item(nLoop).getNodeName();
            szLocation = m_CertInfo.CertificateRead(szSection + "_Main", "DBLocation");
            szSubText = "Location: " + szLocation;

            pNodeContin = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + pNodeList.item(nLoop).getNodeName() + "_TestResults/TestResult");
            if(pNodeContin.getLength() > 0) szSubText += "\nNumber of ways: " + pNodeContin.getLength();
            szSection = m_CertInfo.CertificateRead(pNodeList.item(nLoop).getNodeName(), "DateCreated");
            nRow = m_CertInfo.GetAttachmentsCount(szSection);
            if(nRow != 0) szSubText += "\nAttachments: " + nRow;
            nRow = m_CertInfo.GetObservationsCount(pNodeList.item(nLoop).getNodeName(), true);
            if(nRow != 0) szSubText += "\nObservations: " + nRow;

            szSection = m_CertInfo.CertificateRead(pNodeList.item(nLoop).getNodeName() + "_Main", "DBDesignation");
            bMatch = false;
            if(szSearchLower.equals(""))
                bMatch = true;
            else if(szSection.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
                bMatch = true;
            else if(szLocation.toLowerCase(Locale.ENGLISH).contains(szSearchLower))
                bMatch = true;
            if(bMatch)
            {
                nRow = m_ListAdapter.addItemArrowWithIcon(szSection, szSubText, R.drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(nRow, pNodeList.item(nLoop).getNodeName());
                nCount++;
            }
        }

        // Row 0 is the section header. The count is only added to its title when more than one
        // board is listed.
        if(nCount > 1) m_ListAdapter.getItem(0).setText("Distribution Boards (" + nCount + ")");

        if(!szSearchLower.equals(""))
        {
            // Row 2 is the "Found" placeholder added above. This block and that one use the same
            // condition, so the row always exists here.
            if(nCount == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nCount + " Distribution Boards matching \"" + szSearch + "\".");
        }

        // The "Add New D.B." row is always added last. onPage8_ButtonDB depends on that position
        // to tell it apart from an existing board.
        m_ListAdapter.addItemSectionHeader("");
        nRow = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
        m_ListAdapter.setItemData(nRow, "");
    }

    public void onPage8_Save()
    {
    }

    public void onPage8_ButtonDB(int nPosition)
    {
        Intent intent = new Intent(this, CertificateDB.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        // The last row is "Add New D.B." It opens CertificateDB with an empty section and also
        // clears the stored board search.
        if(nPosition == m_ListAdapter.getCount() - 1)
        {
            m_szSearchDB = "";
            intent.putExtra("section", "");
        }
        else
            intent.putExtra("section", m_ListAdapter.getItemData(nPosition));
        // Request code 102 identifies the board editor result.
        startActivityForResult(intent, 102);
    }

    public void onPage9_Load()
    {
        String szComment;

        m_ListAdapter.addItemSectionHeader("Miscellaneous");
        m_ListAdapter.addItemStaticB("Comments on existing installation");
        szComment = m_CertInfo.CertificateRead("Main", "CommentsExisting");
        // The rows added here are indexed as follows: 0 header, 1 static, 2 comments, 3 static, 4
        // next inspection, 5 static, 6 note, 7 pages. onPage9_Save reads rows 2, 4 and 7.
        m_ListAdapter.addItemEditMultiWithList("Note: Enter 'NONE' or, where appropriate, the page number(s) of additional page(s) of comments on the existing installation.", szComment, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        m_ListAdapter.addItemStaticB("Next Inspection");
        szComment = m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemComboBottom("I/We, the designer(s), RECOMMEND that this installation is further inspected and tested after an interval of not more than:", szComment, "NextInspection");
        m_ListAdapter.addItemStaticB("Schedule Of Additional Records");
        m_ListAdapter.addItemStatic("Note: Additional page(s) must be identified by the Electrical Installation Certificate serial number and page number(s).");
        szComment = m_CertInfo.CertificateRead("Main", "Pages");
        m_ListAdapter.addItemEditBottom("Page No(s):", szComment);
    }

    public void onPage9_Save()
    {
        m_CertInfo.CertificateWrite("Main", "CommentsExisting", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "Pages", m_ListAdapter.getItemValue(7));
        // The comment is also added to the "ConditionInstallation" quick list so it can be picked
        // again later.
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(2), this);
    }

    public void onPage10_Load()
    {
        ItemOrganisation itemOrg;
        ItemEngineer     itemEngine;

        m_ListAdapter.addItemSectionHeader("Details Of Departures");
        String szAllDetails = m_CertInfo.CertificateRead("Main", "AllDetails");
        // Row 1 holds the departures text, row 2 the exceptions and row 3 the risk assessment.
        // onPage10_Save reads these indices.
        m_ListAdapter.addItemEditMultiWithList("Details of departures from BS 7671, as amended (Regulations 120.3, 133.5):", szAllDetails, "Departures", R.drawable.icon_listitem_quicklist);

        String szDetailsExceptions = m_CertInfo.CertificateRead("Main", "DetailsExceptions");
        m_ListAdapter.addItemEditMultiWithList("Details of permitted exceptions (Regulations 411.3.3):", szDetailsExceptions, "DetailsExceptions", R.drawable.icon_listitem_quicklist);

        String szRisk = m_CertInfo.CertificateRead("Main", "RiskAssessment");
        m_ListAdapter.addItemCheckTickNA("Risk assessment attached", szRisk, 0);

        m_ListAdapter.addItemSectionHeader("Declaration");

        itemOrg = m_CertInfo.GetOrganisation("OrganisationID1");
        // The organisation fields take rows 5 to 11: name, three address lines, postcode,
        // telephone and registration number.
        m_ListAdapter.addItemComboLeft("Trading Title:", itemOrg.szName, "Organisations", 140);
        m_ListAdapter.addItemEditLeft("Address:", itemOrg.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // The second and third address lines are optional and are marked as not required.
        int nRow = m_ListAdapter.addItemEditLeft("", itemOrg.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);
        nRow = m_ListAdapter.addItemEditLeft("", itemOrg.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nRow, false);

        m_ListAdapter.addItemEditLeft("Postcode:", itemOrg.szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        m_ListAdapter.addItemEditLeft("Telephone No:", itemOrg.szTelephoneNo, 140, InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditLeft("Registration No:", itemOrg.szRegNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the installation:");
        // Engineer one takes rows 13 to 15: name, position and date. When multi-signature is on,
        // engineer two takes rows 17 to 19, after the static row at 16.
        itemEngine = m_CertInfo.GetEngineer("AllNameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", itemEngine.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", itemEngine.szPosition, "Position", 140);
        String szDate = m_CertInfo.CertificateRead("Main", "AllDate1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        // Whether rows 16 to 19 exist depends on this setting. onPage10_Save checks the same
        // setting before reading them.
        if(Common.IsMultiSignature(this))
        {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");
            itemEngine = m_CertInfo.GetEngineer("AllNameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", itemEngine.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", itemEngine.szPosition, "Position", 140);
            szDate = m_CertInfo.CertificateRead("Main", "AllDate2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);
        }

        m_ListAdapter.addItemSectionHeader("Additional Options");
        m_ListAdapter.addItemArrow("To select different Organisations and Engineers for the Design, Construction, and Inspection and Testing, click here.", "");
    }

    public void onPage10_Save()
    {
        // A single departures field is written into all four detail keys, so design, construction
        // and inspection share one text.
        m_CertInfo.CertificateWrite("Main", "DesignDetails",      m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "ConsDetails",        m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "InspDetails",        m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "AllDetails",         m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "DetailsExceptions",  m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "RiskAssessment",     m_ListAdapter.getItemValue(3));
        // Stored ids are set to "-1" and the values typed on screen are written out in full, so
        // the certificate does not depend on records kept elsewhere.
        m_CertInfo.CertificateWrite("Main", "OrganisationID1",    "-1");

        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID1");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(11));

        m_CertInfo.CertificateWrite("Main", "AllNameID1", "-1");

        m_CertInfo.CertificateWrite("Main", "AllNameID2", "-1");
        m_CertInfo.CertificateWrite("Main", "AllSignatureID1", "-1");
        m_CertInfo.CertificateWrite("Main", "AllSignatureID2", "-1");

        m_CertInfo.CertificateSetEngineer("AllNameID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
        m_CertInfo.CertificateSetSignature("AllSignatureID1", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
        // Dates are shown in UK format and stored in US format. The same conversion is done in
        // reverse on load.
        m_CertInfo.CertificateWrite("Main", "AllDate1", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        // Without a second signer, the first engineer's name, position and date are copied into
        // the second slot so both slots are always filled.
        if(Common.IsMultiSignature(this))
        {
            m_CertInfo.CertificateSetEngineer("AllNameID2", m_ListAdapter.getItemValue(17), m_ListAdapter.getItemValue(18), "-1");
            m_CertInfo.CertificateSetSignature("AllSignatureID2", m_ListAdapter.getItemValue(17), m_ListAdapter.getItemValue(18));
            m_CertInfo.CertificateWrite("Main", "AllDate2", Common.GetDateUS(m_ListAdapter.getItemValue(19)));
        }
        else
        {
            m_CertInfo.CertificateSetEngineer("AllNameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("AllSignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "AllDate2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        }

        Common.UpdateQuickList("Departures", m_ListAdapter.getItemValue(1), this);
        Common.UpdateQuickList("DetailsExceptions", m_ListAdapter.getItemValue(2), this);
    }

    public void onPage10_ButtonAdvanced()
    {
        // The current page is saved first so the advanced screen opens with up-to-date data.
        // Request code 105 identifies its result.
        if(!onUpdateXML(false)) return;
        Intent intent = new Intent(this, Certificate17ElectricalInstallationAdvanced.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 105);
    }

    public void onPage11_LoadContinuation()
    {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage11_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bClose)
    {
        // Page numbers 0 to 9 map to onPage1_Save through onPage10_Save. Any other value is
        // treated as the continuation page.
        if(m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else if(m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else if(m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
        else if(m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else if(m_CertInfo.GetPageCurrent() == 4)
            onPage5_Save();
        else if(m_CertInfo.GetPageCurrent() == 5)
            onPage6_Save();
        else if(m_CertInfo.GetPageCurrent() == 6)
            onPage7_Save();
        else if(m_CertInfo.GetPageCurrent() == 7)
            onPage8_Save();
        else if(m_CertInfo.GetPageCurrent() == 8)
            onPage9_Save();
        else if(m_CertInfo.GetPageCurrent() == 9)
            onPage10_Save();
        else
            onPage11_SaveContinuation();
        // The file is only written to storage and closed when bClose is set. Otherwise the changes
        // stay in memory.
        if(bClose)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        return true;
    }

    @Override
    public void onItemButtonClicked(int nPosition)
    {
    }
}
