package dorlavia.co.uk.common;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

import org.w3c.dom.Node;

public class Certificate18DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
    private ItemCertInfo m_CertInfo;
    private MultiListAdapter m_ListAdapter;
    private int m_nLastSelected = 0;
    private boolean m_bValidating = false;

    private String m_szSearchObservations = "";

    public void onPage2_Save()
    {
        // Client Details
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        // Indexes 1 to 5 and 7 to 11 depend on the row order on page 2, with section headers at 0
        // and 6.
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // The last argument, "0" here and "1" in the installation call, separates the client
        // address-book entry from the installation entry.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        // Installation Details
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load()
    {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation Which Is The Subject Of This Report");
        String szEstimatedAge = m_CertInfo.CertificateRead("Main", "EstimatedAge");
        m_ListAdapter.addItemComboRight("Estimated age of wiring system (years):", szEstimatedAge, "NumberList1");
        String szEvidenceAlterations = m_CertInfo.CertificateRead("Main", "EvidenceAlterations");
        m_ListAdapter.addItemTextYesNoNA("Evidence of additions/alterations:", szEvidenceAlterations);
        String szAlterationYears = m_CertInfo.CertificateRead("Main", "AlterationYears");
        m_ListAdapter.addItemComboRight("If yes, estimated age (years):", szAlterationYears, "NumberList1");
        String szRecordsAvailable = m_CertInfo.CertificateRead("Main", "RecordsAvailable");
        m_ListAdapter.addItemTextYesNoNA("Installation records available (Regulation 651.1):", szRecordsAvailable);
        String szDatePrevious = m_CertInfo.CertificateRead("Main", "DatePrevious");

        // A stored "-1" or an empty value means no previous inspection, so the date field starts
        // blank.
        if (!szDatePrevious.equals("-1") && !szDatePrevious.equals("")) szDatePrevious = Common.GetDateUK(szDatePrevious);
        else szDatePrevious = "";
        m_ListAdapter.addItemDateRightWithCancel("Date of previous inspection:", szDatePrevious);

        m_ListAdapter.addItemSectionHeader("Reason For Producing This Report");
        String szPurpose = m_CertInfo.CertificateRead("Main", "Purpose");
        m_ListAdapter.addItemEditMultiWithList("Purpose for which this report is required:", szPurpose, "PurposeReports", R.drawable.icon_listitem_quicklist);
        String szDateInspection = m_CertInfo.CertificateRead("Main", "DateInspection");
        m_ListAdapter.addItemDateRight("Date(s) on which inspection and testing was carried out:", Common.GetDateUK(szDateInspection));

        m_ListAdapter.addItemSectionHeader("Extent And Limitations Of Inspection And Testing");
        String szExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the electrical installation covered by this report:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
        String szLimitations = m_CertInfo.CertificateRead("Main", "Limitations");
        m_ListAdapter.addItemEditMultiWithList("Agreed limitations including the reasons (see Regulation 653.2):", szLimitations, "Limitations", R.drawable.icon_listitem_quicklist);
        String szLimitations2 = m_CertInfo.CertificateRead("Main", "Limitations2");
        m_ListAdapter.addItemEditBottom("Agreed with:", szLimitations2);
        String szLimitations3 = m_CertInfo.CertificateRead("Main", "Limitations3");
        m_ListAdapter.addItemEditMultiWithList("Operational limitations including the reasons:", szLimitations3, "Limitations3", R.drawable.icon_listitem_quicklist);
    }

    public void onPage3_Save()
    {
        m_CertInfo.CertificateWrite("Main", "EstimatedAge", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "EvidenceAlterations", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "AlterationYears", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "RecordsAvailable", m_ListAdapter.getItemValue(4));
        // Dates are shown in UK format but stored in US format. Load and save must convert in
        // matching directions.
        m_CertInfo.CertificateWrite("Main", "DatePrevious", Common.GetDateUS(m_ListAdapter.getItemValue(5)));

        m_CertInfo.CertificateWrite("Main", "Purpose", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "DateInspection", Common.GetDateUS(m_ListAdapter.getItemValue(8)));

        // Rows 6 and 9 are section headers, so the indexes skip them. This must match the order of
        // adds in onPage3_Load.
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "Limitations", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "Limitations2", m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Main", "Limitations3", m_ListAdapter.getItemValue(13));

        Common.UpdateQuickList("PurposeReports", m_ListAdapter.getItemValue(7), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(10), this);
        Common.UpdateQuickList("Limitations", m_ListAdapter.getItemValue(11), this);
    }

    public void onPage4_Load()
    {
        m_ListAdapter.addItemSectionHeader("Summary Of The Condition Of The Installation");
        String szConditionInstallation = m_CertInfo.CertificateRead("Main", "ConditionInstallation");
        m_ListAdapter.addItemEditMultiWithList("General condition of the installation (in terms of electrical safety):", szConditionInstallation, "ConditionInstallation", R.drawable.icon_listitem_quicklist);

        String szAssessment = m_CertInfo.CertificateRead("Main", "Condition");
        m_ListAdapter.addItemComboBottom("Overall assessment of the installation in terms of it's suitability for continued use:", szAssessment, "OverallAssessment3");
        // Row 2 is the overall-assessment combo, since the section header is row 0 and the
        // condition text is row 1.
        m_ListAdapter.setItemBold(2, true);
        m_ListAdapter.addItemStaticB("Note: An unsatisfactory assessment indicates that dangerous (Code C1) and/or potentially dangerous (Code C2) conditions have been identified.");
        m_ListAdapter.addItemSectionHeader("Recommendations");
        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        // NextInspection is treated as a date only when it is 8 characters long. Any other value,
        // such as a free-text interval picked from the list, is shown as stored.
        if (szNextInspection.length() == 8) szNextInspection = Common.GetDateUK(szNextInspection);
        m_ListAdapter.addItemComboBottom("Subject to the necessary remedial action being taken, I/we recommend that the installation is further inspected and tested by:", szNextInspection, "NextInspection");
    }

    public void onPage4_Save()
    {
        m_CertInfo.CertificateWrite("Main", "ConditionInstallation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(2));
        // Row 5 is the next-inspection combo. Rows 3 and 4 are the note and the header, so those
        // indexes must move if rows are added above.
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(5));
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage5_Load(String szObservationSearch)
    {
        String szObservationSearchLowerCase = szObservationSearch.toLowerCase(Locale.ENGLISH).trim();
        int nCountObservations = 0;

        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
        m_ListAdapter.addItemSearch("Search Observations", szObservationSearch);
        if (!szObservationSearchLowerCase.equals(""))
        {
            // This placeholder sits at index 2 and is rewritten after the loop, once the real
            // match count is known.
            m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);
        }

        XMLNodeList pNodeObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int i = 0; i < pNodeObservations.getLength(); i++)
        {
            Node pNodeObservation = pNodeObservations.item(i);
            int nItemIndex = -1;

            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNodeObservation);
            String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNodeObservation);

            String szObservation;
            boolean bHasObservation = true;

            if (!szDescription.equals("")) szObservation = szNumber + " - " + szDescription;
            else
            {
                szObservation = szNumber;
                bHasObservation = false;
            }

            // Get Code
            String szCode;
            boolean bValidating = false;
            szCode = "Classification Code: ";
            String szRecommendation = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNodeObservation);
            if (!szRecommendation.equals(""))
            {
                if (szRecommendation.equals("C1")) szCode += "C1 - Danger present";
                else if (szRecommendation.equals("C2")) szCode += "C2 - Potentially dangerous";
                else if (szRecommendation.equals("C3")) szCode += "C3 - Improvement recommended";
                else if (szRecommendation.equals("FI")) szCode += "FI - Further investigation required without delay";
                else szCode += szRecommendation;
            }
            else if (bHasObservation && m_bValidating)
            {
                if (szRecommendation.equals(""))
                {
                    szCode = "Missing Classification Code";
                    bValidating = true;
                }
            }

            // Search matches against the "number - description" text and the full classification
            // label. Searching "danger" therefore finds C1 items by their label. A row that fails
            // the match is skipped before it is added, so it is neither shown nor counted.
            if (!szObservationSearchLowerCase.equals(""))
            {
                boolean bContains = false;

                if (szObservation.toLowerCase(Locale.ENGLISH).contains(szObservationSearchLowerCase)) bContains = true;
                if (szCode.toLowerCase(Locale.ENGLISH).contains(szObservationSearchLowerCase)) bContains = true;

                if (!bContains) continue;
            }

            // The severity icon is picked by searching the built label text, not the raw code. If
            // the "C1 - ", "C2 - " or "FI - " wording in the labels changes, these branches stop
            // matching.
            if (szCode.indexOf("C1 - ") != -1)
            {
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemerror);
                m_ListAdapter.setItemWarning(nItemIndex, true);
            }
            else if (szCode.indexOf("C2 - ") != -1)
            {
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemwarning);
                m_ListAdapter.setItemWarning(nItemIndex, true);
            }
            else if (szCode.indexOf("FI - ") != -1)
            {
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemwarning2);
                m_ListAdapter.setItemWarning(nItemIndex, true);
            }
            else nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemedit2);

            if (bValidating) m_ListAdapter.setItemValidating(nItemIndex, true);

            ItemObservation itemObservation = new ItemObservation();
            // nXMLIndex is the position in the complete, unfiltered observation list. It stays
            // correct even when a search hides earlier rows.
            itemObservation.nXMLIndex = i;
            itemObservation.szNumber = szNumber;
            m_ListAdapter.setItemObject(nItemIndex, itemObservation);

            nCountObservations++;
        }

        // The count goes into the header only when there is more than one observation, so a single
        // observation leaves the plain title.
        if (nCountObservations > 1) m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nCountObservations + ")");

        // Row 2 is the "Found" placeholder added above. That holds only because the section header
        // is row 0 and the search box is row 1.
        if (!szObservationSearchLowerCase.equals(""))
        {
            if (nCountObservations == 1) m_ListAdapter.setItemText(2, "Found: 1 Observation matching \"" + szObservationSearch + "\".");
            else m_ListAdapter.setItemText(2, "Found: " + nCountObservations + " Observations matching \"" + szObservationSearch + "\".");
        }

        m_ListAdapter.addItemSectionHeader("");
        int nItemIndex = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        // The add row carries an ItemObservation with nothing set. Its nXMLIndex is whatever the
        // class defaults it to, and that value is what the editor receives for a new entry.
        ItemObservation itemObservation = new ItemObservation();
        m_ListAdapter.setItemObject(nItemIndex, itemObservation);
    }

    public void onPage5_Save()
    {
        // Count the observation rows (item type 6)
        int nCountObservations = 0;
        // Counts rows of item type 6. The loop stops one short of the end, so the trailing "Add
        // New Observation" row is never counted. Any other row that uses type 6 would also count.
        for (int i = 0; i < m_ListAdapter.getCount() - 1; i++)
        {
            if (m_ListAdapter.getItemType(i) == 6) nCountObservations++;
        }
        // "12" is written when no observation rows exist and "21" when at least one does. Readers
        // of the "Observations" key depend on these exact strings.
        if (nCountObservations == 0) m_CertInfo.CertificateWrite("Main", "Observations", "12");
        else m_CertInfo.CertificateWrite("Main", "Observations", "21");
    }

    public void onPage5_ButtonObservation(int nIndex)
    {
        ItemObservation itemObservation = (ItemObservation)m_ListAdapter.getItemObject(nIndex);

        Intent intent = new Intent(this, CertificateItemObservation.class);
        // The "data" extra this activity received is passed on unchanged, so the observation
        // screen works on the same certificate.
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        intent.putExtra("xmlindex", itemObservation.nXMLIndex);
        intent.putExtra("nextnumber", "1");
        // The last adapter row is the "Add New Observation" entry built at the end of
        // onPage5_Load. Tapping it clears the search and proposes a number after the last listed
        // observation.
        if (nIndex == m_ListAdapter.getCount()-1)
        {
            m_szSearchObservations = "";
            // getCount()-3 skips the add row and the blank section header above it, which lands on
            // the last observation row. When there are no observations, this index hits the search
            // row or the "Found" row instead. Those rows have no ItemObservation attached, so the
            // null check falls back to "1".
            ItemObservation itemObservation2 = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount()-3);
            if (itemObservation2 != null)
            {
                intent.putExtra("nextnumber", Common.GetNextNumber(itemObservation2.szNumber));
            }
        }
        startActivityForResult(intent, 103);
    }

    public void onPage6_Load()
    {
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        m_ListAdapter.addItemCheckTickNA("TN-S", szSystemType, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szSystemType, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szSystemType, 2);
        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");
        String szLiveConductors = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // A stored value of length 6 is the older six-flag layout, which is read at flags 1, 2, 4
        // and 5. Any other length is read at flags 0 to 3. onPage6_Save always writes four flags,
        // so an older value is converted on its next save.
        if (szLiveConductors.length() == 6)
        { // OLD
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 4);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 5);
        }
        else
        {
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 0);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 3);
        }
        String szLiveConductors2 = m_CertInfo.CertificateRead("Main", "LiveConductors2");

        m_ListAdapter.addItemEditRight("Other:", szLiveConductors2);
        String szSupplyPolarity = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", szSupplyPolarity, 0);
        m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
        String szNominalVoltage = m_CertInfo.CertificateRead("Main", "NominalVoltage1");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", szNominalVoltage);
        szNominalVoltage = m_CertInfo.CertificateRead("Main", "NominalVoltage2");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", szNominalVoltage);
        String szNominalFrequency = m_CertInfo.CertificateRead("Main", "NominalFrequency");
        m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", szNominalFrequency);
        String szExternalImpedance = m_CertInfo.CertificateRead("Main", "ExternalImpedance");
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (\u2126):", szExternalImpedance);
        String szProspectiveCurrent = m_CertInfo.CertificateRead("Main", "ProspectiveCurrent");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", szProspectiveCurrent);

        m_ListAdapter.addItemStaticB("Supply Protective Device");
        String szBSEN = m_CertInfo.CertificateRead("Main", "BSEN");
        m_ListAdapter.addItemComboRight("BS(EN):", szBSEN, "BSENPimarySupply");
        String szBSType = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", szBSType, "BSENType");
        String szRating = m_CertInfo.CertificateRead("Main", "RatedCurrent");
        m_ListAdapter.addItemComboRight("Rated current (A):", szRating, "Rating");
        String szShortCircuitCapacity = m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", szShortCircuitCapacity);

        onPage6_UpdateWarningEarthFaultLoop();
    }

    public void onPage6_Save()
    {
        // SystemType is the three tick values of rows 2 to 4 joined in order. onPage6_Load reads
        // them back at positions 0 to 2, which assumes each value is one character.
        String szSystemType = m_ListAdapter.getItemValue(2);
        szSystemType += m_ListAdapter.getItemValue(3);
        szSystemType += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "SystemType", szSystemType);
        // LiveConductors joins rows 6 to 9 in the same way, giving the four-flag layout.
        String szLiveConductors = m_ListAdapter.getItemValue(6);
        szLiveConductors += m_ListAdapter.getItemValue(7);
        szLiveConductors += m_ListAdapter.getItemValue(8);
        szLiveConductors += m_ListAdapter.getItemValue(9);
        m_CertInfo.CertificateWrite("Main", "LiveConductors", szLiveConductors);
        m_CertInfo.CertificateWrite("Main", "LiveConductors2", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage1", m_ListAdapter.getItemValue(13));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage2", m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "NominalFrequency", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Main", "ExternalImpedance", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Main", "ProspectiveCurrent", m_ListAdapter.getItemValue(17));
        String szBSEN = m_ListAdapter.getItemValue(19);
        if (!szBSEN.equals(""))
        {
            // A leading "BS " and then "EN " are removed before storing. "BS EN 1361" becomes
            // "1361" and "BS 88" becomes "88". Only the prefix is kept out; the stored number
            // keeps everything after it.
            if (szBSEN.startsWith("BS ")) szBSEN = szBSEN.substring(3);
            if (szBSEN.startsWith("EN ")) szBSEN = szBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", szBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("Main", "RatedCurrent", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "ShortCircuitCapacity", m_ListAdapter.getItemValue(22));
    }

    public void onPage6_ButtonSystemType(int nIndex)
    {
        // The three earthing options act as radio buttons. Choosing one sets the other two to "2".
        if (nIndex == 2)
        {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
        }
        else if (nIndex == 3)
        {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
        }
        else
        {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
        }

        // UNSELECT
        if (m_nLastSelected == nIndex)
        {
            if (m_ListAdapter.getItemValue(nIndex).equals("0"))
            {
                m_ListAdapter.setItemValue(2, "0");
                m_ListAdapter.setItemValue(3, "0");
                m_ListAdapter.setItemValue(4, "0");
            }
        }

        m_ListAdapter.refresh();

        m_nLastSelected = nIndex;
    }

    public void onPage6_ButtonConductors(int nIndex)
    {
        // The four conductor options are mutually exclusive. Picking any of them sets the "Other"
        // text in row 10 to "N/A".
        if (nIndex == 6)
        {
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else if (nIndex == 7)
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else if (nIndex == 8)
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }

        // UNSELECT
        if (m_nLastSelected == nIndex)
        {
            if (m_ListAdapter.getItemValue(nIndex).equals("0"))
            {
                m_ListAdapter.setItemValue(6, "0");
                m_ListAdapter.setItemValue(7, "0");
                m_ListAdapter.setItemValue(8, "0");
                m_ListAdapter.setItemValue(9, "0");
                m_ListAdapter.setItemValue(10, "");
            }
        }

        m_ListAdapter.refresh();

        m_nLastSelected = nIndex;
    }

}
