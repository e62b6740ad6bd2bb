package dorlavia.co.uk.common;
import android.text.InputType;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener,
        OnItemDragDropListener, OnItemUpdatedListener
{

    private ItemCertInfo m_CertInfo;
    private MultiListAdapter m_ListAdapter;

    public void onPage1_SelchangeTemplate(String certName) {
        // The template is applied first, so the name and number the user has typed are written
        // back over whatever the template holds. Swapping these steps would lose the user's
        // entries.
        m_CertInfo.CertificateSaveFromTemplate(certName);
        // Copy Certificate Name and Number
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        // The next certificate number only moves on when a number was entered. An empty number
        // leaves the counter as it is.
        if (!m_ListAdapter.getItemValue(2).equals("")) {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }
        // Reload the page so the rows show the template's values.
        onPageLoad();
    }

    /**
     * intent picks the Template flag. Only MENU_SAVEAS_TEMPLATE stores "1"; any other value stores
     * "0".
     */
    public void onPage1_SaveAsNew(int intent, String certName, String certNumber) {
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", certName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", certNumber);
        if (intent == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        }
        else {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
        // The page is reloaded only when page 0 is the one showing. From any other page the new
        // name and number appear the next time page 0 loads.
        if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        // The intent is updated after the save-as, so it describes the saved copy rather than the
        // certificate that was opened.
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    /**
     * Builds a separate condition-report certificate from the open one and closes this screen.
     * m_CertInfo is only read here, except that the copy helpers at the end are called on it with
     * the new certificate as the target.
     */
    public void onPage1_SaveAsConvert(String certName, String certNumber) {
        ItemCertInfo certInfo = new ItemCertInfo(this);
        certInfo.CertificateNew(false);
        certInfo.CertificateWrite("File", "FormatVersion", "1.0");
        certInfo.CertificateWrite("Certificates", "PDA", "1");
        certInfo.CertificateWrite("Certificates", "ID", "-1");
        certInfo.CertificateWrite("Certificates", "Enabled", "1");
        // The new certificate is filed under the condition-report list, not this installation
        // type.
        certInfo.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT));
        certInfo.CertificateWrite("Certificates", "Name", certName);
        certInfo.CertificateWrite("Certificates", "CertNumber", certNumber);
        certInfo.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
        certInfo.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
        certInfo.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
        certInfo.CertificateWrite("Certificates", "Sample", "0");
        certInfo.CertificateWrite("Certificates", "Template", "0");
        certInfo.CertificateWrite("Certificates", "MultiSig", "0");
        certInfo.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this));
        // The fixed defaults below only cover fields the source has no counterpart for. Many of
        // them are overwritten further down by values copied from m_CertInfo. Writing the defaults
        // first is what lets the copies win.
        certInfo.CertificateWrite("Certificates", "Edition", "18.0");
        certInfo.CertificateWrite("Main", "Table", "ElectricalCondition");
        certInfo.CertificateWrite("Main", "ID", "-1");
        // Placeholder only. "Extent" is replaced from the source further down.
        certInfo.CertificateWrite("Main", "Extent", "None");
        certInfo.CertificateWrite("Main", "Premises", "2");
        certInfo.CertificateWrite("Main", "Observations", "12");
        certInfo.CertificateWrite("Main", "LiveConductors", "21222122222");
        certInfo.CertificateWrite("Main", "LiveConductors2", "N/A");
        certInfo.CertificateWrite("Main", "NominalVoltage1", "240");
        certInfo.CertificateWrite("Main", "NominalVoltage2", "230");
        certInfo.CertificateWrite("Main", "NominalFrequency", "50");
        certInfo.CertificateWrite("Main", "NoSupplies", "1");
        certInfo.CertificateWrite("Main", "MethodProtection", "ADS");
        certInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
        certInfo.CertificateWrite("Main", "VoltageRating", "240");
        certInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
        certInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
        certInfo.CertificateWrite("Main", "RCDTime", "N/A");
        certInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
        certInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
        certInfo.CertificateWrite("Main", "BondingOther", "N/A");
        certInfo.CertificateWrite("Main", "NextInspection", "10 Years");
        certInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
        certInfo.CertificateWrite("Main", "MainBoard", "1");
        certInfo.CertificateWrite("Main", "DBSupply", "N/A");
        certInfo.CertificateWrite("Main", "DBType", "N/A");
        certInfo.CertificateWrite("Main", "DBRating", "N/A");
        certInfo.CertificateWrite("Main", "DBPhases", "N/A");
        certInfo.CertificateWrite("Main", "DBNomVoltage", "N/A");
        certInfo.CertificateWrite("Main", "DBRCDType", "N/A");
        certInfo.CertificateWrite("Main", "DBRCDPoles", "N/A");
        certInfo.CertificateWrite("Main", "DBRCDl", "N/A");
        certInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
        certInfo.CertificateWrite("Main", "ConfirmSupply", "2");
        certInfo.CertificateWrite("Main", "RCDZs", "N/A");
        certInfo.CertificateWrite("Main", "RCDl", "N/A");
        certInfo.CertificateWrite("Main", "RCDAtl", "N/A");
        certInfo.CertificateWrite("Main", "RCDAt5l", "N/A");

        // Defaults for organisation, engineers, signatures and instrument come from settings. The
        // ID fields set here are then overwritten by the source's IDs further down, where the
        // source has them.
        certInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
        certInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
        certInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
        certInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");
        certInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
        certInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
        certInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");
        certInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

        // Default each inspection item to N/A
        for (int i = 100; i < 106; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 200; i < 202; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 300; i < 309; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 400; i < 405; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 500; i < 524; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 600; i < 626; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 700; i < 727; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 800; i < 817; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 900; i < 910; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 1000; i < 1008; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        // Section 1100 uses the two-value setter, so each of its items holds two "N/A" values
        // instead of one.
        for (int i = 1100; i < 1103; i++) {
            certInfo.CertificateSetInspectionByPos2(Integer.toString(i), "N/A", "N/A", "");
        }

        // Copy Client & Install Address
        m_CertInfo.CertificateCopyAddress(certInfo);

        // Extent
        certInfo.CertificateWrite("Main", "Extent", m_CertInfo.CertificateRead("Main", "Extent"));
        certInfo.CertificateWrite("Main", "Extent2", m_CertInfo.CertificateRead("Main", "Extent2"));

        // Signatures and Organisation
        certInfo.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "AllNameID1"));
        certInfo.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "AllSignatureID1"));
        certInfo.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "AllDate1"));
        certInfo.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "AllNameID2"));
        certInfo.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "AllSignatureID2"));
        certInfo.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "AllDate2"));
        // The source's OrganisationID1 replaces the default organisation set above.
        certInfo.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID1"));

        // System Details
        String systemType;
        // A single choice from "1" to "5" becomes a five-character string: "1" at the chosen
        // position and "2" everywhere else. For example, "3" becomes "22122". Any other value,
        // including an empty one, is written through unchanged.
        systemType = m_CertInfo.CertificateRead("Main", "SystemType");
        if (systemType.equals("1")) systemType = "12222";
        else if (systemType.equals("2")) systemType = "21222";
        else if (systemType.equals("3")) systemType = "22122";
        else if (systemType.equals("4")) systemType = "22212";
        else if (systemType.equals("5")) systemType = "22221";
        certInfo.CertificateWrite("Main", "SystemType", systemType);

        String phases;
        phases = m_CertInfo.CertificateRead("Main", "Phases");
        // Phases uses the same five-position mapping as SystemType.
        if (phases.equals("1")) phases = "12222";
        else if (phases.equals("2")) phases = "21222";
        else if (phases.equals("3")) phases = "22122";
        else if (phases.equals("4")) phases = "22212";
        else if (phases.equals("5")) phases = "22221";
        // The source's Phases2 is appended to the five mapped characters to form LiveConductors.
        // For example, Phases "2" gives "21222" followed by whatever Phases2 holds. If Phases is
        // not "1" to "5", the raw value is what gets prefixed.
        phases += m_CertInfo.CertificateRead("Main", "Phases2");
        certInfo.CertificateWrite("Main", "LiveConductors", phases);

        certInfo.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
        // The source's U and U0 voltages fill NominalVoltage1 and NominalVoltage2. They replace
        // the 240 and 230 defaults.
        certInfo.CertificateWrite("Main", "NominalVoltage1", m_CertInfo.CertificateRead("Main", "NomVoltageU"));
        certInfo.CertificateWrite("Main", "NominalVoltage2", m_CertInfo.CertificateRead("Main", "NomVoltageU0"));
        certInfo.CertificateWrite("Main", "NominalFrequency", m_CertInfo.CertificateRead("Main", "NomFrequency"));
        certInfo.CertificateWrite("Main", "ProspectiveCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
        certInfo.CertificateWrite("Main", "ExternalImpedance", m_CertInfo.CertificateRead("Main", "FaultLoop"));
        certInfo.CertificateWrite("Main", "NoSupplies", m_CertInfo.CertificateRead("Main", "NoSupplies"));

        // Installation Details
        certInfo.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
        certInfo.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
        // The target and source use different key names for the same field from here on:
        // RatedCurrent from NominalRating, ShortCircuitCapacity from ShortCircuit, SwitchBSEN from
        // SwitchTypeBS, SwitchPoles from Poles, and BondingService from ExtraneousBonding. Check
        // both names when adding a field.
        certInfo.CertificateWrite("Main", "RatedCurrent", m_CertInfo.CertificateRead("Main", "NominalRating"));
        certInfo.CertificateWrite("Main", "ShortCircuitCapacity", m_CertInfo.CertificateRead("Main", "ShortCircuit"));
        String earthMeans;
        earthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
        // This is a two-option version of the same mapping: "1" becomes "12" and "2" becomes "21".
        // Any other value passes through unchanged.
        if (earthMeans.equals("1")) earthMeans = "12";
        else if (earthMeans.equals("2")) earthMeans = "21";
        certInfo.CertificateWrite("Main", "EarthMeans", earthMeans);
        certInfo.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
        certInfo.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
        certInfo.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
        certInfo.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));
        certInfo.CertificateWrite("Main", "MaxDemand", m_CertInfo.CertificateRead("Main", "MaxDemand"));
        certInfo.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));

        certInfo.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
        certInfo.CertificateWrite("Main", "SwitchBSEN", m_CertInfo.CertificateRead("Main", "SwitchTypeBS"));
        certInfo.CertificateWrite("Main", "SwitchPoles", m_CertInfo.CertificateRead("Main", "Poles"));
        certInfo.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
        certInfo.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
        certInfo.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
        certInfo.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
        certInfo.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
        certInfo.CertificateWrite("Main","RCDCurrent", m_CertInfo.CertificateRead("Main","RCDCurrent"));
        certInfo.CertificateWrite("Main","RCDRatedTime", m_CertInfo.CertificateRead("Main","RCDRatedTime"));
        certInfo.CertificateWrite("Main","RCDTime", m_CertInfo.CertificateRead("Main","RCDTime"));
        certInfo.CertificateWrite("Main","ConductorMaterial", m_CertInfo.CertificateRead("Main","ConductorMaterial"));
        certInfo.CertificateWrite("Main","Conductorcsa", m_CertInfo.CertificateRead("Main","Conductorcsa"));
        certInfo.CertificateWrite("Main","ConductorContinuity", m_CertInfo.CertificateRead("Main","ConductorContinuity"));
        certInfo.CertificateWrite("Main","BondingMaterial", m_CertInfo.CertificateRead("Main","BondingMaterial"));
        certInfo.CertificateWrite("Main","Bondingcsa", m_CertInfo.CertificateRead("Main","Bondingcsa"));
        certInfo.CertificateWrite("Main","BondingContinuity", m_CertInfo.CertificateRead("Main","BondingContinuity"));
        certInfo.CertificateWrite("Main","BondingService", m_CertInfo.CertificateRead("Main","ExtraneousBonding"));
        certInfo.CertificateWrite("Main","DBLocation", m_CertInfo.CertificateRead("Main","DBLocation"));
        certInfo.CertificateWrite("Main","DBDesignation", m_CertInfo.CertificateRead("Main","DBDesignation"));
        certInfo.CertificateWrite("Main","MainBoard", m_CertInfo.CertificateRead("Main","MainBoard"));
        certInfo.CertificateWrite("Main","DBSupply", m_CertInfo.CertificateRead("Main","DBSupply"));
        certInfo.CertificateWrite("Main","DBType", m_CertInfo.CertificateRead("Main","DBType"));
        certInfo.CertificateWrite("Main","DBType", m_CertInfo.CertificateRead("Main","DBType"));
        certInfo.CertificateWrite("Main","DBRating", m_CertInfo.CertificateRead("Main","DBRating"));
        certInfo.CertificateWrite("Main","DBPhases", m_CertInfo.CertificateRead("Main","DBPhases"));
        certInfo.CertificateWrite("Main","DBNomVoltage", m_CertInfo.CertificateRead("Main","DBNomVoltage"));
        certInfo.CertificateWrite("Main","DBRCDType", m_CertInfo.CertificateRead("Main","DBRCDType"));
        certInfo.CertificateWrite("Main","DBRCDPoles", m_CertInfo.CertificateRead("Main","DBRCDPoles"));
        certInfo.CertificateWrite("Main","DBRCDl", m_CertInfo.CertificateRead("Main","DBRCDl"));
        certInfo.CertificateWrite("Main","TypeOfWiring", m_CertInfo.CertificateRead("Main","TypeOfWiring"));
        certInfo.CertificateWrite("Main","ConfirmSupply", m_CertInfo.CertificateRead("Main","ConfirmSupply"));
        certInfo.CertificateWrite("Main","RCDZs", m_CertInfo.CertificateRead("Main","RCDZs"));
        certInfo.CertificateWrite("Main","RCDl", m_CertInfo.CertificateRead("Main","RCDl"));
        certInfo.CertificateWrite("Main","RCDAtl", m_CertInfo.CertificateRead("Main","RCDAtl"));
        certInfo.CertificateWrite("Main","RCDAt5l", m_CertInfo.CertificateRead("Main","RCDAt5l"));

        // The tester and instrument IDs from the source replace the defaults chosen from settings.
        certInfo.CertificateWrite("Main","TestInstrumentId", m_CertInfo.CertificateRead("Main","TestInstrumentId"));
        certInfo.CertificateWrite("Main", "TestedSignatureID", m_CertInfo.CertificateRead("Main","TestedSignatureID"));
        certInfo.CertificateWrite("Main", "TestedByID", m_CertInfo.CertificateRead("Main","TestedByID"));
        certInfo.CertificateWrite("Main", "TestedDate", m_CertInfo.CertificateRead("Main", "TestedDate"));

        // Test results and continuation data are copied last. The new certificate is saved only
        // after every field above is in place.
        m_CertInfo.CertificateCopyTestResults(certInfo);
        m_CertInfo.CertificateCopyContinuations(certInfo);
        certInfo.CertificateSave();
        // The screen closes without reloading, because the open certificate has not been changed.
        finish();
    }

    /**
     * Rows are added in order, and their positions are what setItemRequired uses below. Each
     * section header takes a position as well.
     */
    public void onPage2_Load() {
        // Address Details
        m_ListAdapter.addItemSectionHeader("Client Address");
        String clientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", clientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        // The first address line of each block offers postcode lookup. The following lines are
        // plain edits.
        m_ListAdapter.addItemEditLeftWithList("Address:",  clientAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", clientAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", clientAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        // Postcodes are entered in capitals. Names and address lines capitalise each word.
        m_ListAdapter.addItemEditLeft("Postcode:", clientPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");
        String installationName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", installationName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", installationAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", installationAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", installationAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", installationPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Everything is cleared first and then only the listed rows are marked required. Position
        // 0 is the header, so 1, 2 and 5 are the client name, the first client address line and
        // the client postcode. Adding or removing a row above these changes which fields are
        // required.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);

    }
}
