package dorlavia.co.uk.common;

import android.content.Intent;
import android.os.Parcelable;
import android.text.InputType;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Locale;

import org.w3c.dom.Node;

public class Certificate17DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener {
    private MultiListAdapter m_ListAdapter;
    private ItemCertInfo m_CertInfo;

    final static private int LEFTEDIT = 120;
    private int m_nLastSelected = 0;
    /**
     * While true, onPage4_Load flags observations that have a description but no classification
     * code.
     */
    private boolean m_bValidating = false;
    private String m_szSearchObservations = "";

    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, LEFTEDIT, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, LEFTEDIT, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        szClientName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, LEFTEDIT, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, LEFTEDIT, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.setAllRequired(false);
        // Indices count the section header as row 0, so 1, 2 and 5 are client name, address line 1
        // and postcode. Inserting a row above them shifts these and every getItemValue index in
        // onPage2_Save.
        m_ListAdapter.setItemRequired(1, true); // Client Name
        m_ListAdapter.setItemRequired(2, true); // Client Address 1
        m_ListAdapter.setItemRequired(5, true); // Client Post Code
    }
    public void onPage2_Save() {
        // The IDs are set to -1 before the fields are written, so the stored certificate no longer
        // points at an address book entry after the fields are edited here.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        // Rows 1 to 5 are the client fields and 7 to 11 the installation fields; row 6 is the
        // "Installation Address" header.
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // The final "0" marks the client entry and "1" the installation entry in the address book.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load() {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation");

        String szEstimatedAge = m_CertInfo.CertificateRead("Main", "EstimatedAge");
        m_ListAdapter.addItemEditRight("Estimated age of electrical installation (years):", szEstimatedAge);
        String szEvidenceAlterations = m_CertInfo.CertificateRead("Main", "EvidenceAlterations");
        m_ListAdapter.addItemEditRight("Evidence of alterations or additions:", szEvidenceAlterations);
        String szEstimatedAgeEvidence = m_CertInfo.CertificateRead("Main", "AlterationYears");
        m_ListAdapter.addItemEditRight("If yes, estimated age:", szEstimatedAgeEvidence);
        String szDatePrevious = m_CertInfo.CertificateRead("Main", "DatePrevious");
        // "-1" and empty both mean no date and show a blank field instead of a converted date.
        if(szDatePrevious.equals("-1") || szDatePrevious.equals(""))
            szDatePrevious = "";
        else
            szDatePrevious = Common.GetDateUK(szDatePrevious);
        m_ListAdapter.addItemDateRightWithCancel("Date of previous inspection:", szDatePrevious);
        String szRecordsAvailable = m_CertInfo.CertificateRead("Main", "RecordsAvailable");
        m_ListAdapter.addItemEditRight("Records of installation available:", szRecordsAvailable);
        String szPreviousCertNo = m_CertInfo.CertificateRead("Main", "PreviousCertNo");
        m_ListAdapter.addItemEditRight("Installation Certificate number:", szPreviousCertNo);
        String szRecordsHeldBy = m_CertInfo.CertificateRead("Main", "RecordsHeldBy");
        m_ListAdapter.addItemEditRight("Records held by:", szRecordsHeldBy);
        String szPurpose = m_CertInfo.CertificateRead("Main", "Purpose");
        m_ListAdapter.addItemEditMultiWithList("Purpose for which this report is required:", szPurpose, "PurposeReports", R.drawable.icon_listitem_quicklist);
        String szExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the electrical installation covered by this report:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
        String szLimitations = m_CertInfo.CertificateRead("Main", "Limitations");
        m_ListAdapter.addItemEditMultiWithList("Agreed and operational limitations of the inspection and testing (including reasons and person agreed with):", szLimitations, "Limitations", R.drawable.icon_listitem_quicklist);
    }
    public void onPage3_Save() {
        m_CertInfo.CertificateWrite("Main", "EstimatedAge", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "EvidenceAlterations", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "AlterationYears", m_ListAdapter.getItemValue(3));
        // Converted back from the UK display form to the stored US form, the reverse of GetDateUK
        // in onPage3_Load.
        m_CertInfo.CertificateWrite("Main", "DatePrevious", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
        m_CertInfo.CertificateWrite("Main", "RecordsAvailable", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "PreviousCertNo", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "RecordsHeldBy", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "Purpose", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Main", "Limitations", m_ListAdapter.getItemValue(10));
        Common.UpdateQuickList("PurposeReports", m_ListAdapter.getItemValue(8), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(9), this);
        Common.UpdateQuickList("Limitations", m_ListAdapter.getItemValue(10), this);
    }

    public void onPage4_Load(String szSearch) {
        // Lower-cased search string
        String szLookFor = szSearch.toLowerCase(Locale.ENGLISH).trim();
        // Section Header
        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
        // Search Box
        m_ListAdapter.addItemSearch("Search Observations", szSearch);
        // A placeholder at row 2, directly below the search box, that is overwritten after
        // counting. setItemText(2, ...) relies on this position.
        if(!szLookFor.equals(""))
            m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);
        // Go Through Observations And Populate List
        int nTotalObs = 0;
        XMLNodeList pObs = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pObs.getLength(); i++) {
            boolean bMatches = false;
            // Get Data
            Node pNode = pObs.item(i);
            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            String szTitle = szNumber;
            String szDesc = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            boolean bDesc;
            if(!szDesc.equals("")) {
                bDesc = true;
                szTitle = szTitle + " - " + szDesc;
            } else {
                bDesc = false;
            }
            // Set Classification Code Subtitle
            String szSubTitle = "Classification Code: ";
            String szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNode);
            boolean bMissing = false;
            if(!szCode.equals("")) {
                if(szCode.equals("C1"))
                    szSubTitle = szSubTitle + "C1 - Danger present";
                else if(szCode.equals("C2"))
                    szSubTitle = szSubTitle + "C2 - Potentially dangerous";
                else if(szCode.equals("C3"))
                    szSubTitle = szSubTitle + "C3 - Improvement recommended";
                else if(szCode.equals("FI"))
                    szSubTitle = szSubTitle + "FI - Further investigation required without delay";
                else
                    szSubTitle = szSubTitle + szCode;
            } else if(bDesc && m_bValidating && szCode.equals("")) {
                szSubTitle = "Missing Classification Code";
                bMissing = true;
            }

            // Matching uses the English locale on both sides so case folding does not vary with
            // device locale. Both the title (number and description) and the code subtitle are
            // searched.
            if(szLookFor.equals("") || szTitle.toLowerCase(Locale.ENGLISH).contains(szLookFor) || szSubTitle.toLowerCase(Locale.ENGLISH).contains(szLookFor))
                bMatches = true;
            // Does It Match Search
            if(bMatches) {
                // Add To List - Different Icon For Each Type
                int nRow = 0;
                // The icon is picked from text in the subtitle, so an unknown code shows the plain
                // edit icon and no warning flag. C3 rows get no warning either.
                if(szSubTitle.indexOf("C1 - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemerror);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else if(szSubTitle.indexOf("C2 - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else if(szSubTitle.indexOf("FI - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning2);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemedit2);
                if(bMissing)
                    m_ListAdapter.setItemValidating(nRow, true);
                // Add Object With Extra Info
                ItemObservation pObsItem = new ItemObservation();
                // Keeps the position in the unfiltered node list, so a row still opens the right
                // observation when a search hides others.
                pObsItem.nXMLIndex = i;
                pObsItem.szNumber = szNumber;
                m_ListAdapter.setItemObject(nRow, pObsItem);
                // Keep Count
                nTotalObs++;
            }
        }
        // Update Heading If Necessary
        if(nTotalObs > 1)
            m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nTotalObs + ")");
        // Number Found
        if(!szLookFor.equals("")) {
            if(nTotalObs == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Observation matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nTotalObs + " Observations matching \"" + szSearch + "\".");
        }
        // Add Observation
        m_ListAdapter.addItemSectionHeader("");
        int nRow3 = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        ItemObservation pObsItem3 = new ItemObservation();
        m_ListAdapter.setItemObject(nRow3, pObsItem3);
    }
    public void onPage4_Save() {
        boolean bObservations = false;
        // Counts down to one before the last row, which leaves out the "Add New" row. Type 6 is
        // taken as an observation row.
        for(int i = 0; i < (m_ListAdapter.getCount() - 1); i++) {
            if(m_ListAdapter.getItemType(i) == 6)
                bObservations = true;
        }
        // "12" is stored when no observation rows are found and "21" when there is at least one.
        if(!bObservations)
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
        else
            m_CertInfo.CertificateWrite("Main", "Observations", "21");
    }
    public void onPage4_ButtonObservation(int nFrom) {
        // Get Info
        ItemObservation pTemp = (ItemObservation)m_ListAdapter.getItemObject(nFrom);
        // Load Activity
        Intent intent = new Intent(this, CertificateItemObservation.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        // The "Add New" row carries a fresh ItemObservation, so its nXMLIndex is the field's
        // default, while listed rows carry their position in the observations node list.
        intent.putExtra("xmlindex", pTemp.nXMLIndex);
        // Next Number
        intent.putExtra("nextnumber", "1");
        // Only the last row, "Add New Observation", gets a computed next number, and the search is
        // cleared so the full list shows on return.
        if(nFrom == (m_ListAdapter.getCount() - 1)) {
            m_szSearchObservations = "";
            // Count minus 3 skips the "Add New" row and the blank header above it, reaching the
            // last observation row, whose number seeds the next one. When no observation is listed
            // that row is the search box or the "Found" line; its object is expected to be null,
            // which leaves "nextnumber" at "1".
            ItemObservation pTempLast = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3); // Item before the blank header and "Add New"
            if(pTempLast != null) {
                String szNextNumber = Common.GetNextNumber(pTempLast.szNumber);
                intent.putExtra("nextnumber", szNextNumber);
            }
        }
        startActivityForResult(intent, 103);
    }

    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Recommendations");

        String szCondition = m_CertInfo.CertificateRead("Main", "ConditionInstallation");
        m_ListAdapter.addItemEditMultiWithList("General condition of the installation in terms of electrical safety:", szCondition, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemComboBottom("I/We recommend that this installation is further inspected and tested after an interval of not more than:", szNextInspection, "NextInspection");
    }
    public void onPage5_Save() {
        m_CertInfo.CertificateWrite("Main", "ConditionInstallation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(2));
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage6_Load() {
        // Header
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");
        // Earthing Arrangements
        String szYesNo = m_CertInfo.CertificateRead("Main", "SystemType");
        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        m_ListAdapter.addItemCheckTickNA("TN-S", szYesNo, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szYesNo, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szYesNo, 2);
        // Number Of Live Conductors
        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");
        String szLiveConductors = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // Stored value length picks the layout: a 6-character value is read at positions 1, 2, 4
        // and 5, any other length at positions 0 to 3. onPage6_Save always writes the four row
        // values joined, so a saved value of one character per row gets the second layout on
        // reload.
        if(szLiveConductors.length() == 6) { // Six-character format
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 4);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 5);
        } else { // Older format
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 0);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 3);
        }
        String szLiveConductorsOther = m_CertInfo.CertificateRead("Main", "LiveConductors2");
        m_ListAdapter.addItemEditRight("Other:", szLiveConductorsOther);
        // Supply Polarity Is
        String szSupplyPolarity = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        // Row 11, read back in onPage6_Save.
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", szSupplyPolarity, 0);
        // Nature Of Supply
        m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
        String szNominalVoltage1 = m_CertInfo.CertificateRead("Main", "NominalVoltage1");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", szNominalVoltage1);
        String szNominalVoltage2 = m_CertInfo.CertificateRead("Main", "NominalVoltage2");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", szNominalVoltage2);
        String szNominalFrequency = m_CertInfo.CertificateRead("Main", "NominalFrequency");
        m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", szNominalFrequency);
        String szExterneralImpedance = m_CertInfo.CertificateRead("Main", "ExternalImpedance");
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (\u2126):", szExterneralImpedance);
        String sfProspectiveCurrent = m_CertInfo.CertificateRead("Main", "ProspectiveCurrent");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", sfProspectiveCurrent);
        // Supply Protective Device
        m_ListAdapter.addItemStaticB("Supply Protective Device");
        String szBSEN = m_CertInfo.CertificateRead("Main", "BSEN");
        // The stored BS(EN) value has any leading "BS " and then "EN " removed on save. For
        // example, "BS EN 1361" is stored as "1361".
        m_ListAdapter.addItemComboRight("BS(EN):", szBSEN, "BSENPimarySupply");
        String szType = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", szType, "BSENType");
        String szRating = m_CertInfo.CertificateRead("Main", "RatedCurrent");
        m_ListAdapter.addItemComboRight("Rated current (A):", szRating, "Rating");
        String szShort = m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", szShort);
        // Warning If Needed
        onPage6_UpdateWarningEarthFaultLoop();
    }
    public void onPage6_Save() {
        // Set Earthing Arrangements - Together
        String szYesNo = "";
        // Concatenated in row order TN-S, TN-C-S, TT, matching the positions 0, 1 and 2 that
        // onPage6_Load reads, so the order must not change.
        szYesNo += m_ListAdapter.getItemValue(2);
        szYesNo += m_ListAdapter.getItemValue(3);
        szYesNo += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "SystemType", szYesNo);
        // Live Conductors
        String szLiveConductors = "";
        // Rows 6 to 9 joined give the four-position layout read by the non-six-character branch of
        // onPage6_Load.
        szLiveConductors += m_ListAdapter.getItemValue(6);
        szLiveConductors += m_ListAdapter.getItemValue(7);
        szLiveConductors += m_ListAdapter.getItemValue(8);
        szLiveConductors += m_ListAdapter.getItemValue(9);
        m_CertInfo.CertificateWrite("Main", "LiveConductors", szLiveConductors);
        String szLiveConductorsOther = m_ListAdapter.getItemValue(10);
        m_CertInfo.CertificateWrite("Main", "LiveConductors2", szLiveConductorsOther);
        // Polarity
        String szSupplyPolarity = m_ListAdapter.getItemValue(11);
        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", szSupplyPolarity);
        // Nature Of Supply
        m_CertInfo.CertificateWrite("Main", "NominalVoltage1", m_ListAdapter.getItemValue(13));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage2", m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "NominalFrequency", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Main", "ExternalImpedance", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Main", "ProspectiveCurrent", m_ListAdapter.getItemValue(17));
        // Supply Protective Device
        String szBSEN = m_ListAdapter.getItemValue(19);
        // "BS " is removed first and "EN " second, so a combined "BS EN " prefix is fully
        // stripped, while "EN BS " keeps its "BS ".
        if(!szBSEN.equals("")) {
            if(szBSEN.startsWith("BS "))
                szBSEN = szBSEN.substring(3);
            if(szBSEN.startsWith("EN "))
                szBSEN = szBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", szBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("Main", "RatedCurrent", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "ShortCircuitCapacity", m_ListAdapter.getItemValue(22));
    }
    public void onPage6_ButtonSystemType(int nSelected) {
        // TNS/TNCS/TT - MUTUAL EXCLUSION
        if(nSelected == 2) {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
        } else if(nSelected == 3) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
        } else {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
        }
        // Same item cleared again - clear all three
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0")) {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }
        // Update
        m_ListAdapter.refresh();
        // Remembered so the next tap can tell whether the same row was hit twice.
        m_nLastSelected = nSelected;
    }

}
