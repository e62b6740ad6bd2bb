package dorlavia.co.uk.common;

import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener {
    private ItemCertInfo m_CertInfo;
    private MultiListAdapter m_ListAdapter;
    private int m_nLastSelected = 0;

    /**
     * Row indices follow the page layout: client details at rows 1 to 5, and installation details
     * at rows 7 to 11. The stored client and installation IDs are reset to "-1" before the typed
     * addresses are saved.
     */
    public void onPage2_Save()
    {
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // The client address is passed with "0" as the final argument, while the installation
        // address on the second call passes "1".
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }

    public void onPage3_Load()
    {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation");

        // Stored values "0" to "2" are expanded to one flag per row, for example "1" becomes
        // "212". Any other stored value, such as a three-character string written by onPage3_Save,
        // is passed through unchanged.
        String strInstallType = m_CertInfo.CertificateRead("Main", "InstallType");
        if(strInstallType.equals("0"))
            strInstallType = "122";
        else if(strInstallType.equals("1"))
            strInstallType = "212";
        else if(strInstallType.equals("2"))
            strInstallType = "221";

        m_ListAdapter.addItemStaticB("The system is:");
        m_ListAdapter.addItemCheckTickNA("New installation", strInstallType, 0);
        m_ListAdapter.addItemCheckTickNA("Addition to an existing installation", strInstallType, 1);
        m_ListAdapter.addItemCheckTickNA("Alteration to an existing installation", strInstallType, 2);

        String strExtents = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the installation work covered by this certificate:", strExtents, "Extents", R.drawable.icon_listitem_quicklist);
    }

    /**
     * Joins rows 2 to 4 into one string in the same order as the check rows were added. The string
     * is read back by position when the page reloads.
     */
    public void onPage3_Save()
    {
        String strInstallTypes = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
        strInstallTypes += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "InstallType", strInstallTypes);
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));

        // Adds the saved extent text to the "Extents" quick list offered by the editor on the load
        // side.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }

    /**
     * Rows 2 to 4 behave as a group. Picking one sets each other row to "2" unless it already
     * holds "1", so a second ticked row is kept. Any index other than 2 or 3 is handled as row 4.
     */
    public void onPage3_ButtonSystem(int nSelected)
    {
        if(nSelected == 2)
        {
            if (!m_ListAdapter.getItemValue(3).equals("1"))
                m_ListAdapter.setItemValue(3, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1"))
                m_ListAdapter.setItemValue(4, "2");
        }
        else if(nSelected == 3)
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
                m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1"))
                m_ListAdapter.setItemValue(4, "2");
        }
        else
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
                m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(3).equals("1"))
                m_ListAdapter.setItemValue(3, "2");
        }

        // A repeat tap that leaves the row at "0" clears all three rows.
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }

        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }

    public void onPage4_Load()
    {
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");

        // Expands the stored single digit into one flag per earthing row: "1" marks the chosen
        // position and "2" marks each of the others. For example, "3" becomes "22122", ticking
        // TN-C. Anything else, including an empty value, gives "00000", meaning none set.
        String strSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        if(strSystemType.equals("1"))
            strSystemType = "12222";
        else if(strSystemType.equals("2"))
            strSystemType = "21222";
        else if(strSystemType.equals("3"))
            strSystemType = "22122";
        else if(strSystemType.equals("4"))
            strSystemType = "22212";
        else if(strSystemType.equals("5"))
            strSystemType = "22221";
        else
            strSystemType  = "00000";


        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        m_ListAdapter.addItemCheckTickNA("TN-S", strSystemType, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", strSystemType, 1);
        m_ListAdapter.addItemCheckTickNA("TN-C", strSystemType, 2);
        m_ListAdapter.addItemCheckTickNA("TT", strSystemType, 3);
        m_ListAdapter.addItemCheckTickNA("IT", strSystemType, 4);

        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");

        String strPhases = m_CertInfo.CertificateRead("Main", "Phases");
        // Keep the stored text; it is the "Other" value when no phase box was ticked
        String strOtherPhases = strPhases;
        if(strPhases.equals("1"))
            strPhases = "12222";
        else if(strPhases.equals("2"))
            strPhases = "21222";
        else if(strPhases.equals("3"))
            strPhases = "22122";
        else if(strPhases.equals("4"))
            strPhases = "22212";
        else if(strPhases.equals("5"))
            strPhases = "22221";
        else
            strPhases = "00000";

        String strConductorType = m_CertInfo.CertificateRead("Main", "Phases2");
        m_ListAdapter.addItemCheckTickNA("a.c.", strConductorType, 0);
        m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", strPhases, 0);
        m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", strPhases, 1);
        m_ListAdapter.addItemCheckTickNA("2-phase (3 wire)", strPhases, 2);
        m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", strPhases, 3);
        m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", strPhases, 4);
        m_ListAdapter.addItemCheckTickNA("d.c.", strConductorType, 1);
        m_ListAdapter.addItemCheckTickNA("2 pole", strConductorType, 2);
        m_ListAdapter.addItemCheckTickNA("3 pole", strConductorType, 3);
        m_ListAdapter.addItemCheckTickNA("Other", strConductorType, 4);

        // When one of the five phase boxes is ticked, the Other field shows "N/A" instead of the
        // stored number.
        if(strPhases.equals("12222") || strPhases.equals("21222") || strPhases.equals("22122") || strPhases.equals("22212") || strPhases.equals("22221"))
            m_ListAdapter.addItemEditRight("Other:", "N/A");
        else
            m_ListAdapter.addItemEditRight("Other:", strOtherPhases);

        String strPolarity = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", strPolarity, 0);

        m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
        String strNominalVoltageU1 = m_CertInfo.CertificateRead("Main", "NomVoltageU");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", strNominalVoltageU1);
        String strNominalVoltageU2 = m_CertInfo.CertificateRead("Main", "NomVoltageU0");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", strNominalVoltageU2);
        String strNominalFrequency = m_CertInfo.CertificateRead("Main", "NomFrequency");
        m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", strNominalFrequency);
        String strFaultCurrent = m_CertInfo.CertificateRead("Main", "FaultCurrent");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", strFaultCurrent);
        String strFaultLoop = m_CertInfo.CertificateRead("Main", "FaultLoop");
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (" + '\u2126' + "):", strFaultLoop);

        String strNoSupplies = m_CertInfo.CertificateRead("Main", "NoSupplies");
        m_ListAdapter.addItemComboRight("Number of supplies:", strNoSupplies, "NumberList1");

        m_ListAdapter.addItemStaticB("Supply Protective Device");
        String strBSEN = m_CertInfo.CertificateRead("Main", "BSEN");
        m_ListAdapter.addItemComboRight("BS(EN):", strBSEN, "BSENPimarySupply");
        String strBSType = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", strBSType, "BSENType");
        String strNominalRating = m_CertInfo.CertificateRead("Main", "NominalRating");
        m_ListAdapter.addItemComboRight("Rated current (A):", strNominalRating, "Rating");
        String strShortCircuit = m_CertInfo.CertificateRead("Main", "ShortCircuit");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", strShortCircuit);
    }

    public void onPage4_Save()
    {
        // The first row from 2 to 6 holding "1" wins and is stored as "1" to "5". "0" is stored
        // when none is ticked. The load code turns these back into a five-character string such as
        // "21222".
        if(m_ListAdapter.getItemValue(2).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "1");
        else if(m_ListAdapter.getItemValue(3).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "2");
        else if(m_ListAdapter.getItemValue(4).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "3");
        else if(m_ListAdapter.getItemValue(5).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "4");
        else if(m_ListAdapter.getItemValue(6).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "5");
        else
            m_CertInfo.CertificateWrite("Main", "SystemType", "0");

        // Phases is stored as "1" to "5" for the first ticked row from 9 to 13. Otherwise the free
        // text from row 18 is stored instead. On load, any value other than "1" to "5" is shown as
        // that Other text.
        if(m_ListAdapter.getItemValue(9).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "1");
        else if(m_ListAdapter.getItemValue(10).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "2");
        else if(m_ListAdapter.getItemValue(11).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "3");
        else if(m_ListAdapter.getItemValue(12).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "4");
        else if(m_ListAdapter.getItemValue(13).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "5");
        else
            m_CertInfo.CertificateWrite("Main", "Phases", m_ListAdapter.getItemValue(18));

        // Builds a five-character flag string in the order a.c. (row 8), d.c. (row 14), then rows
        // 15, 16 and 17. onPage4_Load reads the characters back by position 0 to 4, so this order
        // must match the order of the addItemCheckTickNA calls there.
        String strPhases2 = m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(14);
        strPhases2 += m_ListAdapter.getItemValue(15);
        strPhases2 += m_ListAdapter.getItemValue(16);
        strPhases2 += m_ListAdapter.getItemValue(17);
        m_CertInfo.CertificateWrite("Main", "Phases2", strPhases2);

        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite("Main", "NomVoltageU", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "NomVoltageU0", m_ListAdapter.getItemValue(22));
        m_CertInfo.CertificateWrite("Main", "NomFrequency", m_ListAdapter.getItemValue(23));
        m_CertInfo.CertificateWrite("Main", "FaultCurrent", m_ListAdapter.getItemValue(24));
        m_CertInfo.CertificateWrite("Main", "FaultLoop", m_ListAdapter.getItemValue(25));
        m_CertInfo.CertificateWrite("Main", "NoSupplies", m_ListAdapter.getItemValue(26));
        // Prefixes are removed in this order, so "BS EN 60898" becomes "EN 60898" and then
        // "60898". A plain "EN 60898" also becomes "60898". Swapping the two checks would leave
        // "EN 60898" for the first input.
        String strBSEN = m_ListAdapter.getItemValue(28);
        if (!strBSEN.equals("")) {
            if (strBSEN.startsWith("BS "))
                strBSEN = strBSEN.substring(3);
            if (strBSEN.startsWith("EN "))
                strBSEN = strBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", strBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(29));
        m_CertInfo.CertificateWrite("Main", "NominalRating", m_ListAdapter.getItemValue(30));
        m_CertInfo.CertificateWrite("Main", "ShortCircuit", m_ListAdapter.getItemValue(31));
    }

    /**
     * Only one earthing box may be ticked. Picking row n (2 to 6) sets the other four rows to "2",
     * and any value outside 2 to 5 is treated as row 6. The row indices must match the order used
     * in onPage4_Load: header 0, caption 1, then TN-S to IT at rows 2 to 6.
     */
    public void onPage4_ButtonSystemType(int nSelected)
    {
        if(nSelected == 2) {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 3) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 4) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 5) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
        }
        // Tapping the same row twice in a row, leaving it at "0", clears all five rows to "0" so
        // no arrangement is recorded. m_nLastSelected is shared with the page 3 and a.c./d.c.
        // handlers, so a tap on another page's row with the same index also counts as the previous
        // tap.
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
            m_ListAdapter.setItemValue(5, "0");
            m_ListAdapter.setItemValue(6, "0");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }

    /**
     * Only rows 8 (a.c.) and 14 (d.c.) have a branch; any other index skips straight to the
     * repeat-tap check. Either branch sets every other conductor row from 8 to 17 to "2" and sets
     * the Other text at row 18 to "N/A".
     */
    public void onPage4_ButtonACDC(int nSelected)
    {
        if(nSelected == 8)
        {
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(14, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
        }
        else if(nSelected == 14)
        {
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
        }
        // A second tap on the same row that leaves it at "0" resets rows 8 to 17 to "0" and
        // empties the Other text.
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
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
        m_nLastSelected = nSelected;
    }
}
