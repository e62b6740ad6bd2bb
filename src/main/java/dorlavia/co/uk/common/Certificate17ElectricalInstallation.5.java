package dorlavia.co.uk.common;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener {

	/**
	 * Certificate store read and written by section and key, here always in "Main".
	 */
	private ItemCertInfo m_CertInfo;

	private MultiListAdapter 	m_ListAdapter;
	/**
	 * Earthing row index from the previous tap, used to tell when the same row has been tapped
	 * again.
	 */
	private int					m_nLastSelected = 0;

	public void onPage5_Load() {

		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");

		String strTemp = "";
		
		// Converts the stored earthing choice into a two-character string that both tick rows
		// share, with each row reading its own character by index. "1" gives "12" (distributor
		// ticked, electrode "2"), "2" gives "21", and any other value, including empty, gives
		// "00".
		String sEarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
		if(sEarthMeans.equals("1"))
		{
			sEarthMeans = "12";
		}
		else if(sEarthMeans.equals("2"))
		{
			sEarthMeans = "21";
		}
		else
		{
			sEarthMeans = "00";
		}
		
		m_ListAdapter.addItemStaticB("Means of Earthing");

		m_ListAdapter.addItemCheckTickNA("Distributor's facility", sEarthMeans, 0);
		m_ListAdapter.addItemCheckTickNA("Installation earth electrode", sEarthMeans, 1);

		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");

		strTemp = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:", strTemp, "ElectrodeType");

		strTemp = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:", strTemp, "AppLocation");
		
		strTemp = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):", strTemp);

		strTemp = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		// Long labels take a combo placed below the label on phones, and one placed to the right
		// on tablets.
		if (Common.IsTablet(this)) 
		{
			m_ListAdapter.addItemComboRight("Method of measurement:", strTemp, "ElectrodeMeasure");		
		}
		else
		{
			m_ListAdapter.addItemComboBottom("Method of measurement:", strTemp, "ElectrodeMeasure");		
		}

		m_ListAdapter.addItemSectionHeader("");

		strTemp = m_CertInfo.CertificateRead("Main", "MaxDemand");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:", strTemp, "MaxDemand");
		
		strTemp = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if (Common.IsTablet(this)) 
		{
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:", strTemp, "MethodProtection");		
		}
		else
		{
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", strTemp, "MethodProtection");		
		}

		m_ListAdapter.addItemStaticB("Main Switch or Circuit-Breaker");

		// The stored type has no "Type" word, so " - " is widened to " - Type " before looking it
		// up in the BSEN list. For example, "60898 - B" becomes "60898 - Type B". An empty value
		// skips the lookup and leaves the combo blank.
		strTemp = m_CertInfo.CertificateRead("Main", "SwitchTypeBS");
		if(!strTemp.equals(""))
		{
			int nPos = strTemp.indexOf(" - ");
			if (nPos != -1)
				strTemp = strTemp.substring(0, nPos) + " - Type " + strTemp.substring(nPos + 3);

			strTemp = Common.FindListItem("BSEN", strTemp, "", this);
		}
		m_ListAdapter.addItemComboRight("Type BS(EN):", strTemp, "BSENMainSwitch");

		strTemp = m_CertInfo.CertificateRead("Main", "Poles");
		m_ListAdapter.addItemComboRight("No of poles:", strTemp, "NumberList1");

		strTemp = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:", strTemp, "ConductorMaterial");
		
		strTemp = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):", strTemp);
		
		m_ListAdapter.addItemStaticB("If RCD main switch:");
		
		strTemp = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", strTemp);
		
		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		
		strTemp = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", strTemp, "ConductorMaterial");
		
		strTemp = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "ConductorContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strTemp, 0);
		
		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		
		strTemp = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", strTemp, "ConductorMaterial");
		
		strTemp = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strTemp);
		
		strTemp = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strTemp, 0);
		
		m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		
		strTemp = m_CertInfo.CertificateRead("Main", "ExtraneousBonding");
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", strTemp, 0);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", strTemp, 1);
		
		m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", strTemp, 3);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", strTemp, 2);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", strTemp, 4);
		
		strTemp = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):", strTemp);

	}

	/**
	 * Reads rows back by their position in the list built by onPage5_Load, so adding, removing or
	 * reordering any row there shifts every index used here and in onPage5_ButtonEarthing. Section
	 * headers and bold static rows take positions too: row 0 is the page header, 1 the "Means of
	 * Earthing" title, 2 and 3 the two earthing ticks.
	 */
	public void onPage5_Save() {

		// Earth Means
		if(m_ListAdapter.getItemValue(2).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "EarthMeans", "1");
		}
		else
		if(m_ListAdapter.getItemValue(3).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "EarthMeans",  "2");
		}
		else
		{
			m_CertInfo.CertificateWrite("Main", "EarthMeans", "0");
		}

		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));				
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));				
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));				
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));				

		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(10));				
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(11));				
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(12));				

		// Undoes the load-side formatting by removing the "BS ", "EN " and " Type" text, so the
		// stored form matches what onPage5_Load expects to widen again.
		String strValue = m_ListAdapter.getItemValue(14);
		if(!strValue.equals(""))
		{
			strValue = strValue.replace("BS ", "");
			strValue = strValue.replace("EN ", "");
			strValue = strValue.replace(" Type", "");
		}
		m_CertInfo.CertificateWrite("Main", "SwitchTypeBS", strValue);				
		m_CertInfo.CertificateWrite("Main", "Poles", m_ListAdapter.getItemValue(15));				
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

		// The five bonding rows are stored as one concatenated string, but in a different order
		// from the rows. Rows 37 (oil) and 38 (lightning) are appended swapped, so that the
		// lightning value comes third and oil fourth, matching character indices 2 and 3 passed
		// when loading.
		strValue = m_ListAdapter.getItemValue(35);
		strValue = strValue + m_ListAdapter.getItemValue(36);
		strValue = strValue + m_ListAdapter.getItemValue(38);
		strValue = strValue + m_ListAdapter.getItemValue(37);
		strValue = strValue + m_ListAdapter.getItemValue(39);

		m_CertInfo.CertificateWrite("Main", "ExtraneousBonding", strValue);				
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));				

	}

	/**
	 * Keeps the two earthing ticks mutually exclusive. Row 2 is the distributor's facility and row
	 * 3 is the installation earth electrode. Picking the distributor marks the electrode row "2"
	 * and fills electrode details rows 5 to 8 with "N/A". Picking the electrode marks the
	 * distributor row "2" and blanks those details.
	 */
	public void onPage5_ButtonEarthing(int nSelected) {

		// Earth Means
		if(nSelected == 2)
		{
			m_ListAdapter.setItemValue(3, "2");

			m_ListAdapter.setItemValue(5, "N/A");
			m_ListAdapter.setItemValue(6, "N/A");
			m_ListAdapter.setItemValue(7, "N/A");
			m_ListAdapter.setItemValue(8, "N/A");
		}
		else
		if(nSelected == 3)
		{
			m_ListAdapter.setItemValue(2, "2");

			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}

		// A second tap on the same row that leaves it at "0" clears both ticks and the electrode
		// details. This runs after the branch above, so it overrides what that branch set.
		if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
		{
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");

			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}

		m_ListAdapter.refresh();

		// Must stay after the comparison above, otherwise the repeat-tap check would always match.
		m_nLastSelected = nSelected;
	}

}
