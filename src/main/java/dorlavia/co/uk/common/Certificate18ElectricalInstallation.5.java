package dorlavia.co.uk.common;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener,
        OnItemDragDropListener, OnItemUpdatedListener {

    private MultiListAdapter m_ListAdapter;
    private int m_nLastSelected = 0;
    private ItemCertInfo m_CertInfo;


    //--------------------------------------------------------------------------
    //
    // onPage4_ButtonConductors()
    //
    // Description: Page 4 of the electrical installation form. Page4 button
    //              clicked.
    // Parameters:  nPosition - list position of the clicked item
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage4_ButtonConductors(int nPosition) {
        // Rows 9-13 form one group and rows 15-17 another; picking a row in either group marks it
        // chosen ("1" for the group header row, 8 or 14), sets the other group and its siblings to
        // "2", and puts "N/A" in row 18.
        if (nPosition == 9 ||nPosition == 10 || nPosition == 11 || nPosition == 12 || nPosition == 13) {
            m_ListAdapter.setItemValue(8, "1");
            m_ListAdapter.setItemValue(14, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
            if (nPosition == 9) {
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 10) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 11) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 12) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 13) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
            }
        } else if (nPosition == 15 || nPosition == 16 || nPosition == 17) {
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            // For a pick in 15-17, row 14 is the header that gets marked instead of row 8, and
            // rows 8-13 are all set to "2".
            m_ListAdapter.setItemValue(14, "1");
            if (nPosition == 15) {
                m_ListAdapter.setItemValue(16, "2");
                m_ListAdapter.setItemValue(17, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            } else if (nPosition == 16) {
                m_ListAdapter.setItemValue(15, "2");
                m_ListAdapter.setItemValue(17, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            }
            if (nPosition == 17) {
                m_ListAdapter.setItemValue(15, "2");
                m_ListAdapter.setItemValue(16, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            }
        }
        // Clicking the same option a second time while its value is "0" resets the whole group
        // (8-17 to "0", 18 to empty), so the earlier mutual-exclusion branches are undone;
        // m_nLastSelected is what tells a repeat click apart from a first click.
        if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0")) {
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(9, "0");
            m_ListAdapter.setItemValue(10, "0");
            m_ListAdapter.setItemValue(11, "0");
            m_ListAdapter.setItemValue(12, "0");
            m_ListAdapter.setItemValue(13, "0");
            m_ListAdapter.setItemValue(14, "0");
            m_ListAdapter.setItemValue(15, "0");
            m_ListAdapter.setItemValue(16, "0");
            m_ListAdapter.setItemValue(17, "0");
            m_ListAdapter.setItemValue(18, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nPosition;
    }


    //--------------------------------------------------------------------------
    //
    // onPage4_UpdateWarningEarthFaultLoop()
    //
    // Description: Check for warning of high earth fault loop impedance.
    // Parameters:  None
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage4_UpdateWarningEarthFaultLoop() {
        // The system type is taken from the first ticked row among 2, 3 and 5; with none ticked it
        // stays SYSTEMTYPE_NONE, and the check is still done on row 25.
        int nSystemType = Common.SYSTEMTYPE_NONE;
        if (m_ListAdapter.getItemValue(2).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TNS;
        }
        else if (m_ListAdapter.getItemValue(3).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TNCS;
        }
        else if (m_ListAdapter.getItemValue(5).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TT;
        }
        // The warning on row 25 is both set and cleared here, so it follows the current value
        // every time this runs.
        if (Common.GetWarningEarthFaultLoop(nSystemType, m_ListAdapter.getItemValue(25))) {
            m_ListAdapter.setItemWarning(25, true);
        }
        else {
            m_ListAdapter.setItemWarning(25, false);
        }
    }


    //--------------------------------------------------------------------------
    //
    // onPage4_SelchangeBSEN()
    //
    //--------------------------------------------------------------------------
    public void onPage4_SelchangeBSEN(String strValue) {
        String strBsen;
        String strType;
        // A value of the form "<standard> - Type <type>" is split into two parts; the +8 skips the
        // length of " - Type ", so "BS EN 60898 - Type B" gives "BS EN 60898" and "B".
        int nPos = strValue.indexOf(" - Type ");
        if (nPos != -1) {
            strBsen = strValue.substring(0, nPos);
            strType = strValue.substring(nPos + 8);
        }
        else  if (strValue.equalsIgnoreCase("N/A")) {
            strBsen = strValue;
            strType = "N/A";
        }
        else if (strValue.equalsIgnoreCase("LIM")) {
            strBsen = strValue;
            strType = "LIM";
        }
        else if (strValue.equalsIgnoreCase("---")) {
            strBsen = strValue;
            strType = "---";
        }
        else {
            strBsen = strValue;
            strType = "";
        }
        m_ListAdapter.setItemValue(28, strBsen);
        m_ListAdapter.setItemValue(29, strType);
        // The short-circuit capacity is worked out from the split standard and type, and rows 28,
        // 29 and 31 are written before a single refresh.
        String strShortCircuit = Common.GetShortCircuitCapacity(strBsen, strType, m_CertInfo.m_dwCertificateId);
        m_ListAdapter.setItemValue(31, strShortCircuit);
        m_ListAdapter.refresh();
    }


    //--------------------------------------------------------------------------
    //
    // onPage5_Load()
    //
    // Description: Page 5 of the electrical installation form.
    // Parameters:  None
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");
        String strEarthMeans = m_CertInfo.CertificateRead( "Main", "EarthMeans");
        String strEarthingDistributors;
        // EarthMeans becomes a two-character state string whose slot 0 drives the distributor row
        // and slot 1 the electrode row; "1" gives "12" (distributor ticked, electrode unticked),
        // "2" gives "21", anything else "00".
        if (strEarthMeans.equals("1")) {
            strEarthingDistributors ="12";
        }
        else if (strEarthMeans.equals("2")) {
            strEarthingDistributors ="21";
        }
        else {
            strEarthingDistributors ="00";
        }
        m_ListAdapter.addItemStaticB("Means of Earthing");
        m_ListAdapter.addItemCheckTickNA("Distributor's facility", strEarthingDistributors, 0);
        m_ListAdapter.addItemCheckTickNA("Installation earth electrode", strEarthingDistributors, 1);
        m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
        String strEarthType = m_CertInfo.CertificateRead( "Main", "EarthType");
        m_ListAdapter.addItemComboRight("Type:", strEarthType, "ElectrodeType");
        String strEarthLocation = m_CertInfo.CertificateRead( "Main", "EarthLocation");
        m_ListAdapter.addItemComboRight("Location:", strEarthLocation,"AppLocation");
        String strEarthResistance = m_CertInfo.CertificateRead( "Main", "EarthElectrode");
        m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):", strEarthResistance);
        String strEarthMeasurement = m_CertInfo.CertificateRead( "Main", "EarthMeasurement");
        // Tablets show the long combo on the right, and narrower screens put it below the label.
        if (Common.IsTablet(this)) {
            m_ListAdapter.addItemComboRight("Method of measurement:", strEarthMeasurement, "ElectrodeMeasure");
        }
        else {
            m_ListAdapter.addItemComboBottom("Method of measurement:", strEarthMeasurement, "ElectrodeMeasure");
        }
        // An untitled section header separates the electrode details from the demand rows and
        // takes up a list position, so the save positions after it are offset by one.
        m_ListAdapter.addItemSectionHeader("");
        String strMaxDemand = m_CertInfo.CertificateRead( "Main", "MaxDemand");
        m_ListAdapter.addItemEditRight("Maximum demand (Load):", strMaxDemand);
        String strMaxDemandUnits = m_CertInfo.CertificateRead( "Main", "MaxDemandType");
        m_ListAdapter.addItemComboRight("Maximum demand units:", strMaxDemandUnits, "MaxDemand");
        String strMethodProtection = m_CertInfo.CertificateRead( "Main", "MethodProtection");
        if (Common.IsTablet(this)) {
            m_ListAdapter.addItemComboRight("Protective measures against electric shock:", strMethodProtection, "MethodProtection");
        }
        else {
            m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", strMethodProtection, "MethodProtection");
        }
        m_ListAdapter.addItemStaticB("Main Switch or Circuit-Breaker");
        String strSwitchTypeBS = m_CertInfo.CertificateRead( "Main", "SwitchTypeBS");
        // The stored value has " - " between standard and type while the list uses " - Type ", so
        // "BS 88 - 2" becomes "BS 88 - Type 2" before it is matched against the BSEN list; an
        // empty value is left empty.
        if (!strSwitchTypeBS.equals("")) {
            int nPos = strSwitchTypeBS.indexOf(" - ");
            if (nPos != -1) {
                strSwitchTypeBS = strSwitchTypeBS.substring(0, nPos) + " - Type " + strSwitchTypeBS.substring(nPos + 3);
            }
            strSwitchTypeBS = Common.FindListItem("BSEN", strSwitchTypeBS, "", this);
        }
        m_ListAdapter.addItemComboRight("Type BS(EN):", strSwitchTypeBS, "BSENMainSwitch");
        String strPoles = m_CertInfo.CertificateRead( "Main", "Poles");
        m_ListAdapter.addItemComboRight("No of poles:", strPoles, "NumberList1");
        String strCurrentRating = m_CertInfo.CertificateRead( "Main", "CurrentRating");
        m_ListAdapter.addItemEditRight("Current rating (A):", strCurrentRating);
        String strDeviceRating = m_CertInfo.CertificateRead( "Main", "FuseDeviceRating");
        m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):", strDeviceRating);
        String strVoltageRating = m_CertInfo.CertificateRead( "Main", "VoltageRating");
        m_ListAdapter.addItemEditRight("Voltage rating (V):", strVoltageRating);
        String strSupplyMat = m_CertInfo.CertificateRead( "Main", "SupplyMaterial");
        m_ListAdapter.addItemComboRight("Supply conductors material:", strSupplyMat, "ConductorMaterial");
        String strSupplyCsa = m_CertInfo.CertificateRead( "Main", "Supplycsa");
        m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):", strSupplyCsa);
        m_ListAdapter.addItemStaticB("If RCD main switch:");
        String strCurrent = m_CertInfo.CertificateRead( "Main", "RCDCurrent");
        m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", strCurrent);
        String strRated = m_CertInfo.CertificateRead( "Main", "RCDRatedTime");
        m_ListAdapter.addItemEditRight("Rated time delay (ms):", strRated);
        String strMeasured = m_CertInfo.CertificateRead( "Main", "RCDTime");
        m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", strMeasured);
        m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
        m_ListAdapter.addItemStaticB("Earthing Conductor");
        String strEarthingMat = m_CertInfo.CertificateRead( "Main", "ConductorMaterial");
        m_ListAdapter.addItemComboRight("Conductor material:", strEarthingMat, "ConductorMaterial");
        String strEarthingCsa = m_CertInfo.CertificateRead( "Main", "Conductorcsa");
        m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strEarthingCsa);
        String strEarthingContinuity = m_CertInfo.CertificateRead( "Main", "ConductorContinuity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strEarthingContinuity, 0);
        m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
        String strBondingMat = m_CertInfo.CertificateRead( "Main", "BondingMaterial");
        m_ListAdapter.addItemComboRight("Conductor material:", strBondingMat, "ConductorMaterial");
        String strBondingCsa = m_CertInfo.CertificateRead( "Main", "Bondingcsa");
        m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strBondingCsa);
        String strBondingContinuity = m_CertInfo.CertificateRead( "Main", "BondingContinuity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strBondingContinuity, 0);
        m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
        String strExtraneous = m_CertInfo.CertificateRead( "Main", "ExtraneousBonding");
        // The index is the character slot inside the ExtraneousBonding string, not the row order:
        // oil reads slot 3 and lightning slot 2, matching the order onPage5_Save concatenates
        // them.
        m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", strExtraneous, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", strExtraneous, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", strExtraneous, 3);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", strExtraneous, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", strExtraneous, 4);
        String strOther = m_CertInfo.CertificateRead( "Main", "BondingOther");
        m_ListAdapter.addItemEditRight("To other service(s):", strOther);
    }


    //--------------------------------------------------------------------------
    //
    // onPage5_Save()
    //
    //--------------------------------------------------------------------------
    public void onPage5_Save() {
        // The reverse of the mapping in onPage5_Load: the distributor row (2) ticked saves "1",
        // the electrode row (3) ticked saves "2", neither saves "0"; the row positions here must
        // follow the add order in onPage5_Load.
        if (m_ListAdapter.getItemValue(2).equals("1")) {
            m_CertInfo.CertificateWrite( "Main", "EarthMeans", "1");
        }
        else if (m_ListAdapter.getItemValue(3).equals("1")) {
            m_CertInfo.CertificateWrite( "Main", "EarthMeans", "2");
        }
        else {
            m_CertInfo.CertificateWrite( "Main", "EarthMeans", "0");
        }
        m_CertInfo.CertificateWrite( "Main", "EarthType", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite( "Main", "EarthLocation", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite( "Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite( "Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite( "Main", "MaxDemand", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite( "Main", "MaxDemandType", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite( "Main", "MethodProtection", m_ListAdapter.getItemValue(12));
        // Removes the "BS ", "EN " and " Type" text so only the bare number and type are stored,
        // which onPage5_Load rebuilds by putting " - Type " back in.
        String strBSEM = m_ListAdapter.getItemValue(14);
        if (!strBSEM.equals("")) {
            strBSEM = strBSEM.replace("BS ", "");
            strBSEM = strBSEM.replace("EN ", "");
            strBSEM = strBSEM.replace(" Type", "");
        }
        m_CertInfo.CertificateWrite( "Main", "SwitchTypeBS", strBSEM);
        m_CertInfo.CertificateWrite( "Main", "Poles", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite( "Main", "CurrentRating", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite( "Main", "FuseDeviceRating",m_ListAdapter.getItemValue(17));
        m_CertInfo.CertificateWrite( "Main", "VoltageRating", m_ListAdapter.getItemValue(18));
        m_CertInfo.CertificateWrite( "Main", "SupplyMaterial", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite( "Main", "Supplycsa", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite( "Main", "RCDCurrent", m_ListAdapter.getItemValue(22));
        m_CertInfo.CertificateWrite( "Main", "RCDRatedTime", m_ListAdapter.getItemValue(23));
        m_CertInfo.CertificateWrite( "Main", "RCDTime", m_ListAdapter.getItemValue(24));
        m_CertInfo.CertificateWrite( "Main", "ConductorMaterial", m_ListAdapter.getItemValue(27));
        m_CertInfo.CertificateWrite( "Main", "Conductorcsa", m_ListAdapter.getItemValue(28));
        m_CertInfo.CertificateWrite( "Main", "ConductorContinuity", m_ListAdapter.getItemValue(29));
        m_CertInfo.CertificateWrite( "Main", "BondingMaterial", m_ListAdapter.getItemValue(31));
        m_CertInfo.CertificateWrite( "Main", "Bondingcsa", m_ListAdapter.getItemValue(32));
        m_CertInfo.CertificateWrite( "Main", "BondingContinuity", m_ListAdapter.getItemValue(33));
        // The order here is 35, 36, 38, 37, 39, so the oil row (38) lands in string slot 2 and
        // lightning (37) in slot 3; this must stay the mirror of the character indexes 0, 1, 3, 2,
        // 4 used in onPage5_Load, or the bonding ticks will swap places on reload.
        String strExtraneous = m_ListAdapter.getItemValue(35) + m_ListAdapter.getItemValue(36);
        strExtraneous += m_ListAdapter.getItemValue(38);
        strExtraneous += m_ListAdapter.getItemValue(37);
        strExtraneous += m_ListAdapter.getItemValue(39);
        m_CertInfo.CertificateWrite( "Main", "ExtraneousBonding", strExtraneous);
        m_CertInfo.CertificateWrite( "Main", "BondingOther", m_ListAdapter.getItemValue(40));
    }


    //--------------------------------------------------------------------------
    //
    // onPage5_ButtonEarthing()
    //
    // Description: Earthing means check boxes handler.
    // Parameters:  nPosition - list position of the clicked item
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage5_ButtonEarthing(int nPosition) {
        // The distributor and electrode rows exclude each other: choosing the distributor sets the
        // electrode details (rows 5-8) to "N/A", while choosing the electrode empties them ready
        // for entry.
        if (nPosition == 2) {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(5, "N/A");
            m_ListAdapter.setItemValue(6, "N/A");
            m_ListAdapter.setItemValue(7, "N/A");
            m_ListAdapter.setItemValue(8, "N/A");
        }
        else if (nPosition == 3) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(5, "");
            m_ListAdapter.setItemValue(6, "");
            m_ListAdapter.setItemValue(7, "");
            m_ListAdapter.setItemValue(8, "");
        }
        // A repeat click on the same row while its value is "0" unticks both rows and empties the
        // electrode details.
        if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0")) {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(5, "");
            m_ListAdapter.setItemValue(6, "");
            m_ListAdapter.setItemValue(7, "");
            m_ListAdapter.setItemValue(8, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nPosition;
    }

}
