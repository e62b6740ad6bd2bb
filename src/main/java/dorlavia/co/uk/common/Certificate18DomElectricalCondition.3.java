package dorlavia.co.uk.common;

import android.text.InputType;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate18DomElectricalCondition extends AppCompatActivity
                    implements AdapterView.OnItemClickListener, OnItemUpdatedListener,
                    OnItemDragDropListener {

    private ItemCertInfo m_CertInfo;

    private MultiListView m_ListView;
    private MultiListAdapter m_ListAdapter;

    private String m_szSearchObservations = "";
    private String m_szSearchDB = "";

    public void onPageLoad() {
        // The adapter is detached before the rows are cleared and re-added, then reattached below,
        // so the view never draws a half-built list.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        if (m_CertInfo.GetPageCurrent()==0) {
            onPage1_Load();
        } else if (m_CertInfo.GetPageCurrent() == 1) {
            onPage2_Load();
        } else if (m_CertInfo.GetPageCurrent() == 2) {
            onPage3_Load();
        } else if (m_CertInfo.GetPageCurrent() == 3) {
            onPage4_Load();
        } else if (m_CertInfo.GetPageCurrent() == 4) {
            onPage5_Load(m_szSearchObservations);
        } else if (m_CertInfo.GetPageCurrent() == 5) {
            onPage6_Load();
        } else if (m_CertInfo.GetPageCurrent() == 6) {
            onPage7_Load();
        } else if (m_CertInfo.GetPageCurrent() == 7) {
            onPage8_Load();
        } else if (m_CertInfo.GetPageCurrent() == 8) {
            onPage9_Load(m_szSearchDB);
        } else if (m_CertInfo.GetPageCurrent() == 9) {
            onPage10_Load();
        } else {
            onPage11_LoadContinuation();
        }

        m_ListView.setAdapter(m_ListAdapter);

        //Back Page
        Button Button = (Button) findViewById(R.id.backbutton);
        // The back and next buttons are re-enabled on every load, so their state always follows
        // the current page.
        if (m_CertInfo.GetPageFirst()) {
            Button.setEnabled(false);
        } else {
            Button.setEnabled(true);
        }

        //Forward Page
        Button = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast()) {
            Button.setEnabled(false);
        } else {
            Button.setEnabled(true);
        }
    }

    public void onPage1_Load() {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szName;
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szName = m_CertInfo.GetCertificateNameNew(false);
        else
            szName = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);

        String szCertNumber;
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szCertNumber = m_CertInfo.GetCertificateNumber();
        else
            szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()) {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            // Index 3 is the template combo only when the name is item 1 and the number is item 2.
            // This relies on the section header taking index 0, so adding rows above it shifts
            // this index.
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    public void onPage1_Save() {
        // A null root means no certificate exists yet. Only then are the document and all its
        // defaults created, so saving again never overwrites edited fields.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);

            m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

            m_CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalCondition");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "RecordsAvailable", "N/A");
            m_CertInfo.CertificateWrite("Main", "DatePrevious", "N/A");
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
            m_CertInfo.CertificateWrite("Main", "LiveConductors", "1222");
            m_CertInfo.CertificateWrite("Main", "LiveConductors2", "N/A");
            m_CertInfo.CertificateWrite("Main", "NominalVoltage1", "240");
            m_CertInfo.CertificateWrite("Main", "NominalVoltage2", "230");
            m_CertInfo.CertificateWrite("Main", "NominalFrequency", "50");
            m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
            m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
            m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
            m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years or change of tenant/owner");
            m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
            m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

            // Each loop covers one inspection section, with the upper bound exclusive. For
            // example, 100-105 gives 6 items and 400-422 gives 23. Section 200 has a single item.
            // Changing a bound changes how many items are seeded as "N/A".
            for (int n=100; n<106; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=200; n<201; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=300; n<308; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=400; n<423; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=500; n<529; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=600; n<608; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            // Section 700 (items 700-709) takes two result values instead of one, so it is seeded
            // through the second setter.
            for (int n=700; n<710; n++) m_CertInfo.CertificateSetInspectionByPos2(Integer.toString(n), "N/A", "N/A", "");

            // Item 2 is the certificate number row from onPage1_Load. A non-empty number advances
            // the next-number counter; an empty one leaves it untouched.
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            // This runs after CertificateNew and the defaults, so the intent carries the newly
            // created certificate.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // An empty name is replaced by a generated one. Passing true here, while onPage1_Load
        // passes false, ties the generated name to the save path.
        String szName = m_ListAdapter.getItemValue(1);
        if (szName.equals(""))
            szName = m_CertInfo.GetCertificateNameNew(true);
        // The name and number are written on every save, whether or not the certificate was just
        // created.
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szName) {
        // The template replaces the document contents. The name and number the user typed are then
        // written back, so they survive the template load.
        m_CertInfo.CertificateSaveFromTemplate(szName);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

        // Reloading rebuilds every row from the document, which shows the template values.
        onPageLoad();
    }

    public void onPage1_SaveAsNew(int dwID, String szName, String szCertNumber) {
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        // Only the template menu id marks the copy as a template. Every other id saves it as an
        // ordinary certificate.
        if (dwID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // The list is rebuilt only when the first page is showing, because other pages don't
        // display the name or number.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Builds a separate installation certificate from this condition report. The current
     * certificate is only read and never changed, and the activity closes after the new one is
     * saved.
     */
    public void onPage1_SaveAsConvert(String szName, String szCertNumber) {
        //Create new cert
        ItemCertInfo CertInfo = new ItemCertInfo(this);
        CertInfo.CertificateNew(false);
        CertInfo.CertificateWrite("File", "FormatVersion", "1.0");
        CertInfo.CertificateWrite("Certificates", "PDA", "1");
        CertInfo.CertificateWrite("Certificates", "ID", "-1");
        CertInfo.CertificateWrite("Certificates", "Enabled", "1");
        // The new document takes the installation list id, not this class's type, so it is listed
        // as a different certificate kind.
        CertInfo.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE));
        CertInfo.CertificateWrite("Certificates", "Name", szName);
        CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        CertInfo.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
        CertInfo.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
        CertInfo.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
        CertInfo.CertificateWrite("Certificates", "Sample", "0");
        CertInfo.CertificateWrite("Certificates", "Template", "0");
        CertInfo.CertificateWrite("Certificates", "MultiSig", "0");
        CertInfo.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml",this));
        CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

        // These defaults are written before the copy steps below. Any field also copied from the
        // source ends up with the source's value, and the default only survives for fields that
        // aren't copied.
        CertInfo.CertificateWrite("Main","Table","DomesticElectricalInstallation");
        CertInfo.CertificateWrite("Main","ID", "-1");
        CertInfo.CertificateWrite("Main","BSDetails", "None");
        CertInfo.CertificateWrite("Main","Phases", "1");
        CertInfo.CertificateWrite("Main","NominalV", "240");
        CertInfo.CertificateWrite("Main","U0", "230");
        CertInfo.CertificateWrite("Main","NominalF", "50");
        CertInfo.CertificateWrite("Main","MethodProtection", "ADS");
        CertInfo.CertificateWrite("Main","SupplyMaterial", "Copper");
        CertInfo.CertificateWrite("Main","VoltageRating", "240");
        CertInfo.CertificateWrite("Main","RCDCurrent", "N/A");
        CertInfo.CertificateWrite("Main","RCDTime", "N/A");
        CertInfo.CertificateWrite("Main","ConductorMaterial", "Copper");
        CertInfo.CertificateWrite("Main","BondingMaterial", "Copper");
        CertInfo.CertificateWrite("Main","NextInspection", "10 Years");
        CertInfo.CertificateWrite("Main","DBDesignation","D.B. 1");
        CertInfo.CertificateWrite("Main","TypeOfWiring", "N/A");

        CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
        CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

        //Copy address
        m_CertInfo.CertificateCopyAddress(CertInfo);

        CertInfo.CertificateWrite("Main", "Details", m_CertInfo.CertificateRead("Main", "Extent"));
        CertInfo.CertificateWrite("Main", "Details2", m_CertInfo.CertificateRead("Main", "Extent2"));
        CertInfo.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
        CertInfo.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
        CertInfo.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "DateSign1"));
        CertInfo.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
        CertInfo.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
        CertInfo.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "DateSign2"));
        CertInfo.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID"));

        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        // A three-character flag string is collapsed to the 1-based index of its first '1', so
        // "010" gives "2". If no character is '1', or the length isn't 3, the original string is
        // written through as is.
        if (szSystemType.length()==3) {
            if (szSystemType.charAt(0)=='1') szSystemType = "1";
            else if (szSystemType.charAt(1)=='1') szSystemType = "2";
            else if (szSystemType.charAt(2)=='1') szSystemType = "3";
        }
        CertInfo.CertificateWrite("Main","SystemType", szSystemType);

        String szPhases = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // Same rule with four flags: "0010" gives "3". "1222", the default written by
        // onPage1_Save, gives "1" because only the first '1' counts.
        if (szPhases.length()==4) {
            if (szPhases.charAt(0)=='1') szPhases = "1";
            else if (szPhases.charAt(1)=='1') szPhases = "2";
            else if (szPhases.charAt(2)=='1') szPhases = "3";
            else if (szPhases.charAt(3)=='1') szPhases = "4";
        }
        CertInfo.CertificateWrite("Main", "Phases", szPhases);

        CertInfo.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
        // Field names differ between the two certificate types. For example, NominalVoltage1 maps
        // to NominalV and NominalVoltage2 maps to U0, so keep each pair in step with both schemas.
        CertInfo.CertificateWrite("Main", "NominalV", m_CertInfo.CertificateRead("Main", "NominalVoltage1"));
        CertInfo.CertificateWrite("Main", "U0", m_CertInfo.CertificateRead("Main", "NominalVoltage2"));
        CertInfo.CertificateWrite("Main", "NominalF", m_CertInfo.CertificateRead("Main", "NominalFrequency"));
        CertInfo.CertificateWrite("Main", "ExternalZ", m_CertInfo.CertificateRead("Main", "ExternalImpedance"));
        CertInfo.CertificateWrite("Main", "ProspectiveFault2", m_CertInfo.CertificateRead("Main", "ProspectiveCurrent"));
        CertInfo.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
        CertInfo.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
        CertInfo.CertificateWrite("Main", "NominalRating", m_CertInfo.CertificateRead("Main", "RatedCurrent"));
        CertInfo.CertificateWrite("Main", "ShortCircuit", m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity"));

        String szEarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
        // Two flags become "1" or "2" by the first '1'. Any other length, or no '1' present,
        // passes the value through unchanged.
        if (szEarthMeans.length()==2) {
            if (szEarthMeans.charAt(0)=='1') szEarthMeans = "1";
            else if (szEarthMeans.charAt(1)=='1') szEarthMeans = "2";
        }
        CertInfo.CertificateWrite("Main","EarthMeans", szEarthMeans);

        CertInfo.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
        CertInfo.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
        CertInfo.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
        CertInfo.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));
        CertInfo.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
        CertInfo.CertificateWrite("Main", "MaxLoad", m_CertInfo.CertificateRead("Main", "MaxDemand"));
        CertInfo.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
        CertInfo.CertificateWrite("Main", "SwitchTypeBS", m_CertInfo.CertificateRead("Main", "SwitchBSEN"));
        CertInfo.CertificateWrite("Main", "Poles", m_CertInfo.CertificateRead("Main", "SwitchPoles"));
        CertInfo.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
        CertInfo.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
        CertInfo.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
        CertInfo.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
        CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
        CertInfo.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
        CertInfo.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
        CertInfo.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));
        CertInfo.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
        CertInfo.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
        CertInfo.CertificateWrite("Main", "Continuity", m_CertInfo.CertificateRead("Main", "ConductorContinuity"));
        CertInfo.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
        CertInfo.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
        CertInfo.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));

        // Reorder the five bonding service flags into the installation certificate's order
        String szBonding = m_CertInfo.CertificateRead("Main", "BondingService");
        if (!szBonding.equals("") && szBonding.length()==5) {
            // Worked example: "abcde" becomes "aebcd". Position 0 stays, the old last flag moves
            // to position 1, and positions 1-3 shift right by one. Strings of any length other
            // than 5, including empty, are copied unchanged.
            StringBuilder sb = new StringBuilder("00000");
            sb.setCharAt(0, szBonding.charAt(0));
            sb.setCharAt(1, szBonding.charAt(4));
            sb.setCharAt(2, szBonding.charAt(1));
            sb.setCharAt(3, szBonding.charAt(2));
            sb.setCharAt(4, szBonding.charAt(3));
            szBonding = sb.toString();
        }
        CertInfo.CertificateWrite("Main", "ExtraneousBonding", szBonding);
        CertInfo.CertificateWrite("Main", "BondingOther", m_CertInfo.CertificateRead("Main", "BondingOther"));
        CertInfo.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
        CertInfo.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
        CertInfo.CertificateWrite("Main", "FaultCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
        CertInfo.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));

        CertInfo.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));

        //Copy Test Results
        m_CertInfo.CertificateCopyTestResults(CertInfo);

        //Copy Continuations
        m_CertInfo.CertificateCopyContinuations(CertInfo);

        //Save cert
        CertInfo.CertificateSave();

        // The activity closes without reloading, so the user never sees the source certificate
        // again after converting.
        finish();
    }

    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szPostcode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostcode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        String szInstallName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szInstallName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szInstallAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szInstallAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szInstallAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallPostcode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szInstallPostcode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Required flags are cleared first and then set by row index. Index 0 is the client
        // header, so 1, 2 and 5 are the client name, first address line and postcode. Reordering
        // rows changes which fields are required.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

}
