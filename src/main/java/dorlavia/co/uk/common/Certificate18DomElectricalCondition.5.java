package dorlavia.co.uk.common;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate18DomElectricalCondition extends AppCompatActivity
	implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
	private ItemCertInfo			m_CertInfo;
	private MultiListAdapter		m_ListAdapter;
	private int						m_nLastSelected = 0;

	/**
	 * Splits a combined entry such as "60898 - Type B" into the device standard and the
	 * short-circuit type after " - Type ", whose 8 characters are skipped. N/A and LIM pass
	 * through as their own type, "---" keeps "---", and any other value without a type leaves the
	 * type empty.
	 */
	public void onPage6_SelchangeBSEN(String szValue)
	{
		String szShortCircuit = "---";
		int nIndex = szValue.indexOf(" - Type ");
		if (nIndex != -1)
		{
			szShortCircuit = szValue.substring(nIndex + 8);
			szValue = szValue.substring(0, nIndex);
		}
		else if (szValue.equalsIgnoreCase("N/A"))
			szShortCircuit = "N/A";
		else if (szValue.equalsIgnoreCase("LIM"))
			szShortCircuit = "LIM";
		else if (!szValue.equalsIgnoreCase("---"))
			szShortCircuit = "";

		m_ListAdapter.setItemValue(19, szValue);
		m_ListAdapter.setItemValue(20, szShortCircuit);
		// The capacity is worked out from the split standard and type and depends on the
		// certificate id, so it must run after both are set.
		szValue = Common.GetShortCircuitCapacity(szValue, szShortCircuit, m_CertInfo.m_dwCertificateId);
		m_ListAdapter.setItemValue(22, szValue);
		m_ListAdapter.refresh();
	}
	/**
	 * Only the first ticked system type among items 2, 3 and 4 counts, checked in that order; with
	 * none ticked the type stays SYSTEMTYPE_NONE. The warning flag on item 16 is set or cleared
	 * every time, so a stale warning never remains.
	 */
	public void onPage6_UpdateWarningEarthFaultLoop()
	{
		int nSystemType = Common.SYSTEMTYPE_NONE;

		if (m_ListAdapter.getItemValue(2).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TNS;
		else if (m_ListAdapter.getItemValue(3).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TNCS;
		else if (m_ListAdapter.getItemValue(4).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TT;

		if (Common.GetWarningEarthFaultLoop(nSystemType, m_ListAdapter.getItemValue(16)))
			m_ListAdapter.setItemWarning(16, true);
		else
			m_ListAdapter.setItemWarning(16, false);
	}

	public void onPage7_Load()
	{
		int				nIndex;
		String			szValue;

		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");

		szValue = m_CertInfo.CertificateRead("Main", "EarthMeans");
		m_ListAdapter.addItemStaticB("Means of Earthing");
		m_ListAdapter.addItemCheckTickNA("Distributor's facility", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("Installation earth electrode", szValue, 1);

		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
		szValue = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:", szValue, "ElectrodeType");
		szValue = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:", szValue, "AppLocation");
		szValue = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		// Long labels put their combo below on phones and to the right on tablets. Both forms add
		// exactly one row, so the item indices stay the same.
		if (Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Method of measurement:", szValue, "ElectrodeMeasure");
		else
			m_ListAdapter.addItemComboBottom("Method of measurement:", szValue, "ElectrodeMeasure");

		m_ListAdapter.addItemSectionHeader("");
		szValue = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if (Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:", szValue, "MethodProtection");
		else
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", szValue, "MethodProtection");
		szValue = m_CertInfo.CertificateRead("Main", "MaxDemand");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:", szValue, "MaxDemand");

		m_ListAdapter.addItemStaticB("Main Switch / Switch-Fuse / Circuit-Breaker / RCD");
		szValue = m_CertInfo.CertificateRead("Main", "SwitchBSEN");
		if (!szValue.equals(""))
		{
			// Stored values separate standard and type with " - "; it is expanded to " - Type " so
			// it can match an entry in the BSEN list, e.g. "60898 - B" becomes "60898 - Type B".
			// An empty value skips the lookup.
			nIndex = szValue.indexOf(" - ");
			if (nIndex != -1)
				szValue = szValue.substring(0, nIndex) + " - Type " + szValue.substring(nIndex + 3);
			szValue = Common.FindListItem("BSEN", szValue, "", this);
		}
		m_ListAdapter.addItemComboRight("Type BS(EN):", szValue, "BSENMainSwitch");
		szValue = m_CertInfo.CertificateRead("Main", "SwitchPoles");
		m_ListAdapter.addItemComboRight("No of poles:", szValue, "NumberList1");
		szValue = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):", szValue);

		m_ListAdapter.addItemStaticB("If RCD main switch:");
		szValue = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", szValue);

		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		szValue = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "ConductorContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);

		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		szValue = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);

		m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		String szService = m_CertInfo.CertificateRead("Main", "BondingService");
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", szService, 0);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", szService, 1);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", szService, 2);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", szService, 3);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", szService, 4);
		szValue = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):", szValue);
	}
	/**
	 * Item indices used here follow the add order in onPage7_Load, counting section headers and
	 * static rows: 0 header, 1 static, 2-3 earthing ticks, 4 static, 5-8 electrode, 9 header,
	 * 10-12, 13 static, 14-20 switch, 21 static, 22-24 RCD, 25-26 static, 27-29, 30 static, 31-33,
	 * 34 static, 35-39 services, 40 other. Inserting or removing any row in the load shifts every
	 * index after it.
	 */
	public void onPage7_Save()
	{
		String			szType;
		// EarthMeans is stored as one character per tick row, so the two values are concatenated
		// in row order; the load reads character 0 and 1 back from the same string.
		String			szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
		m_CertInfo.CertificateWrite("Main", "EarthMeans", szValue);
		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(12));

		// Strips the "BS ", "EN " and " Type" wording so the stored value is the bare form that
		// the load later rebuilds with " - Type " before matching it against the BSEN list.
		szType = m_ListAdapter.getItemValue(14);
		if (!szType.equals(""))
			szType = szType.replace("BS ", "").replace("EN ", "").replace(" Type", "");
		m_CertInfo.CertificateWrite("Main", "SwitchBSEN", szType);

		m_CertInfo.CertificateWrite("Main", "SwitchPoles", m_ListAdapter.getItemValue(15));
		m_CertInfo.CertificateWrite("Main", "CurrentRating", m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_ListAdapter.getItemValue(17));
		m_CertInfo.CertificateWrite("Main", "VoltageRating", m_ListAdapter.getItemValue(18));
		m_CertInfo.CertificateWrite("Main", "SupplyMaterial", m_ListAdapter.getItemValue(19));
		m_CertInfo.CertificateWrite("Main", "Supplycsa", m_ListAdapter.getItemValue(20));
		m_CertInfo.CertificateWrite("Main", "RCDCurrent", m_ListAdapter.getItemValue(22));
		m_CertInfo.CertificateWrite("Main", "RCDRatedTime", m_ListAdapter.getItemValue(23));
		m_CertInfo.CertificateWrite("Main", "RCDTime", m_ListAdapter.getItemValue(24));
		m_CertInfo.CertificateWrite("Main", "ConductorMaterial", m_ListAdapter.getItemValue(27));
		m_CertInfo.CertificateWrite("Main", "Conductorcsa", m_ListAdapter.getItemValue(28));
		m_CertInfo.CertificateWrite("Main", "ConductorContinuity", m_ListAdapter.getItemValue(29));
		m_CertInfo.CertificateWrite("Main", "BondingMaterial", m_ListAdapter.getItemValue(31));
		m_CertInfo.CertificateWrite("Main", "Bondingcsa", m_ListAdapter.getItemValue(32));
		m_CertInfo.CertificateWrite("Main", "BondingContinuity", m_ListAdapter.getItemValue(33));
		// BondingService holds five characters, one per service in the order water, gas, oil,
		// lightning, structural steel, matching positions 0 to 4 passed in the load.
		szValue = m_ListAdapter.getItemValue(35) + m_ListAdapter.getItemValue(36);
		szValue += m_ListAdapter.getItemValue(37) + m_ListAdapter.getItemValue(38);
		szValue += m_ListAdapter.getItemValue(39);
		m_CertInfo.CertificateWrite("Main", "BondingService", szValue);
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));
	}

	/**
	 * nType is the item index of the tick that was pressed, 2 or 3. The two means of earthing are
	 * exclusive: picking one sets the other to "2" and either marks the electrode rows 5-8 N/A or
	 * clears them.
	 */
	public void onPage7_ButtonEarthing(int nType)
	{
		if (nType == 2)
		{
			m_ListAdapter.setItemValue(3, "2");
			m_ListAdapter.setItemValue(5, "N/A");
			m_ListAdapter.setItemValue(6, "N/A");
			m_ListAdapter.setItemValue(7, "N/A");
			m_ListAdapter.setItemValue(8, "N/A");
		}
		else if (nType == 3)
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}
		// Pressing the same tick twice in a row and leaving it at "0" resets both ticks and clears
		// the electrode details, so the user can undo a choice. m_nLastSelected must only be
		// updated after this check.
		if (m_nLastSelected == nType)		// Same selection as last time!
		{
			if (m_ListAdapter.getItemValue(nType).equals("0"))
			{
				m_ListAdapter.setItemValue(2, "0");
				m_ListAdapter.setItemValue(3, "0");
				m_ListAdapter.setItemValue(5, "");
				m_ListAdapter.setItemValue(6, "");
				m_ListAdapter.setItemValue(7, "");
				m_ListAdapter.setItemValue(8, "");
			}
		}
		m_ListAdapter.refresh();
		m_nLastSelected = nType;
	}
}
