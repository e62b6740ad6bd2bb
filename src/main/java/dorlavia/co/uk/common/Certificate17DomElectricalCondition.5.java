package dorlavia.co.uk.common;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate17DomElectricalCondition extends AppCompatActivity
	implements AdapterView.OnItemClickListener,
		OnItemUpdatedListener, OnItemDragDropListener

{
	private ItemCertInfo m_CertInfo;
	private MultiListAdapter m_ListAdapter;
	private int m_nLastSelected = 0;

	/**
	 * Rows 6 to 9 act as one exclusive group: the pressed row keeps the value the adapter gave it,
	 * and the other three are set to "2". Any nType other than 6, 7 or 8 falls to the last branch,
	 * which treats it as row 9.
	 */
	public void onPage6_ButtonConductors(int nType)
	{
		// Each branch also sets row 10 to "N/A" whenever a conductor row is chosen.
		if (nType==6)
		{
			m_ListAdapter.setItemValue(7,"2");
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		else if (nType==7)
		{
			m_ListAdapter.setItemValue(6,"2");
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		else if (nType==8)
		{
			m_ListAdapter.setItemValue(6,"2");
			m_ListAdapter.setItemValue(7,"2");
			m_ListAdapter.setItemValue(9, "2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		else
		{
			m_ListAdapter.setItemValue(6,"2");
			m_ListAdapter.setItemValue(7,"2");
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(10, "N/A");
		}
		// Now check if all unchecked
		if(m_nLastSelected==nType)
		{
			// Pressing the same row again so that it reads "0" clears the whole group to "0" and
			// empties row 10. The rows are not left at "2".
			if(m_ListAdapter.getItemValue(nType).equals("0"))
			{
				m_ListAdapter.setItemValue(6,"0");
				m_ListAdapter.setItemValue(7,"0");
				m_ListAdapter.setItemValue(8,"0");
				m_ListAdapter.setItemValue(9,"0");
				m_ListAdapter.setItemValue(10, "");
			}
		}
		m_ListAdapter.refresh();

		// Stored after refresh so that the next press can tell whether the same row was hit twice.
		m_nLastSelected = nType;
	}

	/**
	 * Splits a combo entry such as "60898 - Type B" into the standard "60898" and the type "B".
	 * The index plus 8 skips the 8 characters of " - Type ". The type is taken before szText is
	 * cut, because cutting first would lose it.
	 */
	public void onPage6_SelchangeBSEN(String szText)
	{
		int nFind = szText.indexOf(" - Type ");
		String szType = "---";
		// If there is no " - Type ", the type is "N/A" or "LIM" for those entries, "---" when the
		// text is "---", and empty for any other text.
		if (nFind != -1)
		{
			szType = szText.substring(nFind+8);
			szText = szText.substring(0, nFind);
		}
		else if (szText.equalsIgnoreCase("N/A"))
			szType = "N/A";
		else if (szText.equalsIgnoreCase("LIM"))
			szType = "LIM";
		else if (!szText.equalsIgnoreCase("---"))
			szType = "";
		m_ListAdapter.setItemValue(19, szText);
		m_ListAdapter.setItemValue(20, szType);
		// Short Circuit Capacity
		String szSCC = Common.GetShortCircuitCapacity(szText,
			szType, m_CertInfo.m_dwCertificateId);
		m_ListAdapter.setItemValue(22, szSCC);
		m_ListAdapter.refresh();
	}

	public void onPage6_UpdateWarningEarthFaultLoop()
	{
		// The rows are checked in order: TNS, then TNCS, then TT. If more than one row reads "1",
		// the first one wins. If none does, SYSTEMTYPE_NONE is passed.
		int nSystemType = Common.SYSTEMTYPE_NONE;
		if(m_ListAdapter.getItemValue(2).equals("1"))	// TNS
			nSystemType = Common.SYSTEMTYPE_TNS;
		else if(m_ListAdapter.getItemValue(3).equals("1"))	// TNCS
			nSystemType = Common.SYSTEMTYPE_TNCS;
		else if(m_ListAdapter.getItemValue(4).equals("1"))	// TT
			nSystemType = Common.SYSTEMTYPE_TT;
		if (Common.GetWarningEarthFaultLoop(nSystemType, m_ListAdapter.getItemValue(16)))
			m_ListAdapter.setItemWarning(16,true);
		else
			m_ListAdapter.setItemWarning(16,false);
	}

	/**
	 * The order of the add calls fixes the row indices that onPage7_Save and
	 * onPage7_ButtonEarthing read. Inserting, removing or reordering an item shifts every later
	 * index. Section headers and bold statics count as rows too: Means of Earthing ticks are rows
	 * 2 and 3, electrode rows are 5 to 8, and main switch BS(EN) is row 14.
	 */
	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");
		// Means of Earthing
		String szMeans;
		szMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
		m_ListAdapter.addItemStaticB("Means of Earthing");
		// Both ticks read the one "EarthMeans" string, each at its own position (0, 1).
		// onPage7_Save rebuilds it by joining rows 2 and 3.
		m_ListAdapter.addItemCheckTickNA("Distributor's facility",szMeans,0);
		m_ListAdapter.addItemCheckTickNA("Installation earth electrode",szMeans,1);
		// Details of Installation Earth Electrode
		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
		String szData = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:",szData,"ElectrodeType");
		szData = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:",szData,"AppLocation");
		szData = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):",szData);
		szData = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Method of measurement:",szData,"ElectrodeMeasure");
		else
			m_ListAdapter.addItemComboBottom("Method of measurement:",szData,"ElectrodeMeasure");
		// Protection
		m_ListAdapter.addItemSectionHeader("");
		szData = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:",szData,"MethodProtection");
		else
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:",szData,"MethodProtection");
		// Maximum Demand
		szData = m_CertInfo.CertificateRead("Main", "MaxDemand");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):",szData);
		szData = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:",szData,"MaxDemand");
		// Main Switch / Switch-Fuse / Circuit-Breaker / RCD
		m_ListAdapter.addItemStaticB("Main Switch / Switch-Fuse / Circuit-Breaker / RCD");
		szData = m_CertInfo.CertificateRead("Main", "SwitchBSEN");
		// The value is stored without the word "Type". " - Type " is put back after the first " -
		// ", so "60947 - B" becomes "60947 - Type B" before it is matched against the BSEN list.
		if(!szData.equals(""))
		{
			int nFind = szData.indexOf(" - ");
			if (nFind != -1)
				szData = szData.substring(0, nFind) + " - Type " + szData.substring(nFind+3);
			szData = Common.FindListItem("BSEN", szData, "", this);
		}
		m_ListAdapter.addItemComboRight("Type BS(EN):",szData,"BSENMainSwitch");
		// No of poles
		szData = m_CertInfo.CertificateRead("Main", "SwitchPoles");
		m_ListAdapter.addItemComboRight("No of poles:",szData,"NumberList1");
		// Current rating
		szData = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):",szData);
		// Fuse/device rating
		szData = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):",szData);
		// Voltage rating
		szData = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):",szData);
		// Supply conductors material
		szData = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:",szData,"ConductorMaterial");
		// Supply conductor csa
		szData = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):",szData);
		// If RCD main switch
		m_ListAdapter.addItemStaticB("If RCD main switch:");
		// Rated residual operating current
		szData = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):",szData);
		// Rated time delay
		szData = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):",szData);
		// Measured operating time (at In)
		szData = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):",szData);
		// Earthing and Protective Bonding Conductors
		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		// Earthing Conductor
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		// Conductor material
		szData = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:",szData,"ConductorMaterial");
		// Conductor csa
		szData = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):",szData);
		// Connection verified
		szData = m_CertInfo.CertificateRead("Main", "ConductorContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified",szData,0);
		// Main Protective Bonding Conductors
		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		// Conductor material
		szData = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:",szData,"ConductorMaterial");
		// Conductor csa
		szData = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):",szData);
		// Connection verified
		szData = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified",szData,0);
		// Bonding of extraneous-conductive parts
		m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		// One "BondingService" string holds all five ticks at positions 0 to 4. onPage7_Save joins
		// rows 35 to 39 in the same order.
		szData = m_CertInfo.CertificateRead("Main", "BondingService");
		// To water installation pipes
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes",szData,0);
		// To gas installation pipes
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes",szData,1);
		// To oil installation pipes
		m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes",szData,2);
		// To lightning protection
		m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection",szData,3);
		// To structural steel
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel",szData,4);
		// To other service(s)
		szData = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):",szData);
	}

	public void onPage7_Save()
	{
		String szData;
		// Save data
		szData = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
		m_CertInfo.CertificateWrite("Main", "EarthMeans", szData);
		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(10));

		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(12));
		szData = m_ListAdapter.getItemValue(14);
		// Every "BS ", "EN " and " Type" is removed, not just the first. This undoes the
		// reformatting done in onPage7_Load.
		if (!szData.equals(""))
			szData = szData.replace("BS ", "").replace("EN ", "").replace(" Type", "");
		m_CertInfo.CertificateWrite("Main", "SwitchBSEN", szData);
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

		szData = m_ListAdapter.getItemValue(35);
		szData += m_ListAdapter.getItemValue(36);
		szData += m_ListAdapter.getItemValue(37);
		szData += m_ListAdapter.getItemValue(38);
		szData += m_ListAdapter.getItemValue(39);
		m_CertInfo.CertificateWrite("Main", "BondingService", szData);
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));
	}

	/**
	 * Row 2 (distributor's facility) and row 3 (earth electrode) are exclusive. The distributor
	 * marks electrode details 5 to 8 "N/A", and the electrode empties them for entry. Any other
	 * nType changes no rows but still goes through the double-press check.
	 */
	public void onPage7_ButtonEarthing(int nType)
	{
		if (nType==2)
		{
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(5,"N/A");
			m_ListAdapter.setItemValue(6,"N/A");
			m_ListAdapter.setItemValue(7,"N/A");
			m_ListAdapter.setItemValue(8,"N/A");
		}
		else if (nType==3)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(5,"");
			m_ListAdapter.setItemValue(6,"");
			m_ListAdapter.setItemValue(7,"");
			m_ListAdapter.setItemValue(8,"");
		}
		// A second press on the same tick that leaves it at "0" clears both ticks and empties the
		// electrode details.
		if(m_nLastSelected==nType)
		{
			if(m_ListAdapter.getItemValue(nType).equals("0"))
			{
				m_ListAdapter.setItemValue(2,"0");
				m_ListAdapter.setItemValue(3,"0");
				m_ListAdapter.setItemValue(5,"");
				m_ListAdapter.setItemValue(6,"");
				m_ListAdapter.setItemValue(7,"");
				m_ListAdapter.setItemValue(8,"");
			}
		}
		m_ListAdapter.refresh();

		m_nLastSelected = nType;
	}
}
