package dorlavia.co.uk.common;

import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	private MultiListAdapter m_ListAdapter;
	private ItemCertInfo m_CertInfo;
	private int m_nLastSelected = 0;


	public void onPage3_Load()
	{
		String strCheckTick;

		m_ListAdapter.addItemSectionHeader("Details Of The Installation");

		strCheckTick = m_CertInfo.CertificateRead("Main", "InstallType");
		// Single-digit values are converted to the three-character tick string that onPage3_Save
		// writes. Each character gives the state of one option, in order; "1" is the ticked value.
		// Any other stored value, such as an already saved string like "212", is passed through
		// unchanged.
		if(strCheckTick.equals("0")) strCheckTick = "122";
		else if(strCheckTick.equals("1")) strCheckTick = "212";
		else if(strCheckTick.equals("2")) strCheckTick = "221";

		m_ListAdapter.addItemStaticB("The system is:");
		// Character index 0, 1 or 2 of strCheckTick gives the state of this row. These rows become
		// items 2, 3 and 4, after the header (0) and the static label (1). The save and button
		// handlers depend on these positions.
		m_ListAdapter.addItemCheckTickNA("New installation",strCheckTick,0);
		m_ListAdapter.addItemCheckTickNA("Addition to an existing installation",strCheckTick,1);
		m_ListAdapter.addItemCheckTickNA("Alteration to an existing installation",strCheckTick,2);

		m_ListAdapter.addItemEditMultiWithList("Extent of the installation work covered by this certificate:",m_CertInfo.CertificateRead("Main", "Extent"),"Extents",R.drawable.icon_listitem_quicklist);
	}


	public void onPage3_Save()
	{
		// The values of items 2 to 4 are concatenated, so InstallType is stored as a
		// multi-character tick string rather than a single digit.
		String strCheckTick=m_ListAdapter.getItemValue(2)+m_ListAdapter.getItemValue(3)+m_ListAdapter.getItemValue(4);
		m_CertInfo.CertificateWrite("Main", "InstallType",strCheckTick);

		m_CertInfo.CertificateWrite("Main", "Extent",m_ListAdapter.getItemValue(5));
		// Item 5 is the extent edit. The text is also added to the "Extents" quick list used by
		// that item.
		Common.UpdateQuickList("Extents",m_ListAdapter.getItemValue(5),this);
	}


	/**
	 * n is the adapter position of the row that was clicked (2, 3 or 4). Any other row that is not
	 * ticked ("1") is set to "2". Clicking the same row twice in a row while it reads "0" clears
	 * all three rows back to "0".
	 */
	public void onPage3_ButtonSystem(int n)
	{
		if(n == 2)
		{
			if(m_ListAdapter.getItemValue(3).equals("1")==false) m_ListAdapter.setItemValue(3,"2");
			if(m_ListAdapter.getItemValue(4).equals("1")==false) m_ListAdapter.setItemValue(4,"2");
		}
		else if(n == 3)
		{
			if(m_ListAdapter.getItemValue(2).equals("1")==false) m_ListAdapter.setItemValue(2,"2");
			if(m_ListAdapter.getItemValue(4).equals("1")==false) m_ListAdapter.setItemValue(4,"2");
		}
		else
		{
			if(m_ListAdapter.getItemValue(2).equals("1")==false) m_ListAdapter.setItemValue(2,"2");
			if(m_ListAdapter.getItemValue(3).equals("1")==false) m_ListAdapter.setItemValue(3,"2");

		}
		// The clear only happens when the same row was clicked last, so m_nLastSelected must be
		// updated after this test.
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(2,"0");
			m_ListAdapter.setItemValue(3,"0");
			m_ListAdapter.setItemValue(4,"0");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}






	/**
	 * Page 4 layout by position: 2 to 6 are the earthing options, 8 is a.c., 9 to 13 are the phase
	 * options, and 14 to 17 are d.c., 2 pole, 3 pole and Other. Item 18 is the Other text, 19 is
	 * polarity, 21 to 26 are the supply parameters, and 28 to 31 are the protective device fields.
	 * onPage4_Save and the button handlers read these positions directly, so inserting a row means
	 * updating all of them.
	 */
	public void onPage4_Load()
	{
		String strCheckTick;

		m_ListAdapter.addItemSectionHeader("Supply Characteristics");

		strCheckTick = m_CertInfo.CertificateRead("Main", "SystemType");
		// SystemType is stored as a single digit from 1 to 5 and expanded to a five-character tick
		// string with one "1". Any other value, including "0", shows all five as "0".
		if(strCheckTick.equals("1")) strCheckTick = "12222";
		else if(strCheckTick.equals("2")) strCheckTick = "21222";
		else if(strCheckTick.equals("3")) strCheckTick = "22122";
		else if(strCheckTick.equals("4")) strCheckTick = "22212";
		else if(strCheckTick.equals("5")) strCheckTick = "22221";
		else strCheckTick = "00000";

		m_ListAdapter.addItemStaticB("Earthing Arrangements");
		m_ListAdapter.addItemCheckTickNA("TN-S",strCheckTick,0);
		m_ListAdapter.addItemCheckTickNA("TN-C-S",strCheckTick,1);
		m_ListAdapter.addItemCheckTickNA("TN-C",strCheckTick,2);
		m_ListAdapter.addItemCheckTickNA("TT",strCheckTick,3);
		m_ListAdapter.addItemCheckTickNA("IT",strCheckTick,4);

		m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");

		strCheckTick = m_CertInfo.CertificateRead("Main", "Phases");
		// Keep the stored value, it holds the "Other" text when no phase option was ticked
		String strPhases = strCheckTick;
		// Phases holds a digit from 1 to 5 when a phase option was ticked. Otherwise it holds free
		// text, which is shown in the Other field below.
		if(strCheckTick.equals("1")) strCheckTick = "12222";
		else if(strCheckTick.equals("2")) strCheckTick = "21222";
		else if(strCheckTick.equals("3")) strCheckTick = "22122";
		else if(strCheckTick.equals("4")) strCheckTick = "22212";
		else if(strCheckTick.equals("5")) strCheckTick = "22221";
		else strCheckTick = "00000";

		String strCheckTick2;
		strCheckTick2 = m_CertInfo.CertificateRead("Main", "Phases2");
		// Phases2 is a five-character string. Characters 0 to 4 map to a.c., d.c., 2 pole, 3 pole
		// and Other, which sit at items 8, 14, 15, 16 and 17.
		m_ListAdapter.addItemCheckTickNA("a.c.",strCheckTick2,0);
		m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)",strCheckTick,0);
		m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)",strCheckTick,1);
		m_ListAdapter.addItemCheckTickNA("2-phase (3 wire)",strCheckTick,2);
		m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)",strCheckTick,3);
		m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)",strCheckTick,4);
		m_ListAdapter.addItemCheckTickNA("d.c.",strCheckTick2,1);
		m_ListAdapter.addItemCheckTickNA("2 pole",strCheckTick2,2);
		m_ListAdapter.addItemCheckTickNA("3 pole",strCheckTick2,3);
		m_ListAdapter.addItemCheckTickNA("Other",strCheckTick2,4);

		// This is true exactly when Phases was a digit from 1 to 5, so the Other text is shown as
		// "N/A" instead of that digit.
		if(strCheckTick.equals("12222") || strCheckTick.equals("21222") || strCheckTick.equals("22122") || strCheckTick.equals("22212") || strCheckTick.equals("22221"))
		{
			m_ListAdapter.addItemEditRight("Other:","N/A");
		}
		else
		{
			m_ListAdapter.addItemEditRight("Other:",strPhases);
		}

		strCheckTick = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity",strCheckTick,0);

		m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
		m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):",m_CertInfo.CertificateRead("Main", "NomVoltageU"));
		m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):",m_CertInfo.CertificateRead("Main", "NomVoltageU0"));
		m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):",m_CertInfo.CertificateRead("Main", "NomFrequency"));
		m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):",m_CertInfo.CertificateRead("Main", "FaultCurrent"));
		m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (\u2126):",m_CertInfo.CertificateRead("Main", "FaultLoop"));
		m_ListAdapter.addItemComboRight("Number of supplies:",m_CertInfo.CertificateRead("Main", "NoSupplies"),"NumberList1");

		m_ListAdapter.addItemStaticB("Supply Protective Device");
		m_ListAdapter.addItemComboRight("BS(EN):",m_CertInfo.CertificateRead("Main", "BSEN"),"BSENPimarySupply");
		m_ListAdapter.addItemComboRight("Type:",m_CertInfo.CertificateRead("Main", "BSType"),"BSENType");
		m_ListAdapter.addItemComboRight("Rated current (A):",m_CertInfo.CertificateRead("Main", "NominalRating"),"Rating");
		m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):",m_CertInfo.CertificateRead("Main", "ShortCircuit"));

	}


	public void onPage4_Save()
	{
		String strCheckTick;

		// Only the first earthing row reading "1" is saved. If none is ticked, "0" is written.
		if(m_ListAdapter.getItemValue(2).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","1");
		}
		else if(m_ListAdapter.getItemValue(3).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","2");
		}
		else if(m_ListAdapter.getItemValue(4).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","3");
		}
		else if(m_ListAdapter.getItemValue(5).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","4");
		}
		else if(m_ListAdapter.getItemValue(6).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","5");
		}
		else
		{
			m_CertInfo.CertificateWrite("Main", "SystemType","0");
		}

		if(m_ListAdapter.getItemValue(9).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","1");
		}
		else if(m_ListAdapter.getItemValue(10).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","2");
		}
		else if(m_ListAdapter.getItemValue(11).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","3");
		}
		else if(m_ListAdapter.getItemValue(12).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","4");
		}
		else if(m_ListAdapter.getItemValue(13).equals("1"))
		{
			m_CertInfo.CertificateWrite("Main", "Phases","5");
		}
		else
		{
			// When no phase row is ticked, the Other text in item 18 is saved in place of a digit.
			// This is why onPage4_Load keeps strPhases.
			m_CertInfo.CertificateWrite("Main", "Phases",m_ListAdapter.getItemValue(18));
		}

		// The order must match the character positions read by onPage4_Load: 8, 14, 15, 16, 17.
		strCheckTick = m_ListAdapter.getItemValue(8);
		strCheckTick += m_ListAdapter.getItemValue(14);
		strCheckTick += m_ListAdapter.getItemValue(15);
		strCheckTick += m_ListAdapter.getItemValue(16);
		strCheckTick += m_ListAdapter.getItemValue(17);
		m_CertInfo.CertificateWrite("Main", "Phases2",strCheckTick);



		m_CertInfo.CertificateWrite("Main", "SupplyPolarity",m_ListAdapter.getItemValue(19));
		m_CertInfo.CertificateWrite("Main", "NomVoltageU",m_ListAdapter.getItemValue(21));
		m_CertInfo.CertificateWrite("Main", "NomVoltageU0",m_ListAdapter.getItemValue(22));
		m_CertInfo.CertificateWrite("Main", "NomFrequency",m_ListAdapter.getItemValue(23));
		m_CertInfo.CertificateWrite("Main", "FaultCurrent",m_ListAdapter.getItemValue(24));
		m_CertInfo.CertificateWrite("Main", "FaultLoop",m_ListAdapter.getItemValue(25));
		m_CertInfo.CertificateWrite("Main", "NoSupplies",m_ListAdapter.getItemValue(26));

		// Strip the "BS " / "EN " prefix from the list item before saving.
		strCheckTick = m_ListAdapter.getItemValue(28);
		// Only one prefix is removed per check. "BS EN 60898" has "BS " stripped and then "EN "
		// stripped, giving "60898".
		if(strCheckTick.equals("")==false)
		{
			if(strCheckTick.startsWith("BS ")) strCheckTick = strCheckTick.substring(3);
			if(strCheckTick.startsWith("EN ")) strCheckTick = strCheckTick.substring(3);
		}
		m_CertInfo.CertificateWrite("Main", "BSEN",strCheckTick);


		m_CertInfo.CertificateWrite("Main", "BSType",m_ListAdapter.getItemValue(29));
		m_CertInfo.CertificateWrite("Main", "NominalRating",m_ListAdapter.getItemValue(30));
		m_CertInfo.CertificateWrite("Main", "ShortCircuit",m_ListAdapter.getItemValue(31));

	}


	/**
	 * Unlike page 3, every other earthing row is forced to "2" whether or not it is ticked, so at
	 * most one stays ticked.
	 */
	public void onPage4_ButtonSystemType(int n)
	{
		if(n == 2)
		{
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(5,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else if(n == 3)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(5,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else if(n == 4)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(5,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else if(n == 5)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(6,"2");
		}
		else
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(4,"2");
			m_ListAdapter.setItemValue(5,"2");
		}
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(2,"0");
			m_ListAdapter.setItemValue(3,"0");
			m_ListAdapter.setItemValue(4,"0");
			m_ListAdapter.setItemValue(5,"0");
			m_ListAdapter.setItemValue(6,"0");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}





	/**
	 * Choosing a.c. (8) or d.c. (14) marks every other conductor row "2" and sets Other to "N/A".
	 * A second click on the same row while it reads "0" clears rows 8 to 17 and empties item 18.
	 */
	public void onPage4_ButtonACDC(int n)
	{
		if(n == 8)
		{
			m_ListAdapter.setItemValue(9,"2");
			m_ListAdapter.setItemValue(10,"2");
			m_ListAdapter.setItemValue(11,"2");
			m_ListAdapter.setItemValue(12,"2");
			m_ListAdapter.setItemValue(13,"2");
			m_ListAdapter.setItemValue(14,"2");
			m_ListAdapter.setItemValue(15,"2");
			m_ListAdapter.setItemValue(16,"2");
			m_ListAdapter.setItemValue(17,"2");
			m_ListAdapter.setItemValue(18,"N/A");

		}
		else if(n == 14)
		{
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9,"2");
			m_ListAdapter.setItemValue(10,"2");
			m_ListAdapter.setItemValue(11,"2");
			m_ListAdapter.setItemValue(12,"2");
			m_ListAdapter.setItemValue(13,"2");
			m_ListAdapter.setItemValue(15,"2");
			m_ListAdapter.setItemValue(16,"2");
			m_ListAdapter.setItemValue(17,"2");
			m_ListAdapter.setItemValue(18,"N/A");
		}
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(8,"0");
			m_ListAdapter.setItemValue(9,"0");
			m_ListAdapter.setItemValue(10,"0");
			m_ListAdapter.setItemValue(11,"0");
			m_ListAdapter.setItemValue(12,"0");
			m_ListAdapter.setItemValue(13,"0");
			m_ListAdapter.setItemValue(14,"0");
			m_ListAdapter.setItemValue(15,"0");
			m_ListAdapter.setItemValue(16,"0");
			m_ListAdapter.setItemValue(17,"0");
			m_ListAdapter.setItemValue(18,"");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}

	public void onPage4_ButtonConductors(int n)
	{
		// Picking a phase option (9 to 13) forces a.c. on and d.c. off, along with the d.c.
		// sub-options. Picking 2 pole, 3 pole or Other (15 to 17) forces d.c. on and a.c. and all
		// phase options off.
		if(n == 9 || n==10 || n==11 || n==12 || n==13)
		{
			m_ListAdapter.setItemValue(8,"1");

			m_ListAdapter.setItemValue(14,"2");
			m_ListAdapter.setItemValue(15,"2");
			m_ListAdapter.setItemValue(16,"2");
			m_ListAdapter.setItemValue(17,"2");
			m_ListAdapter.setItemValue(18,"N/A");
			if(n == 9)
			{
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(12,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 10)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(12,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 11)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(12,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 12)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(13,"2");
			}
			else if(n == 13)
			{
				m_ListAdapter.setItemValue(9,"2");
				m_ListAdapter.setItemValue(10,"2");
				m_ListAdapter.setItemValue(11,"2");
				m_ListAdapter.setItemValue(12,"2");
			}



		}
		else if(n == 15 || n==16 || n==17)
		{
			m_ListAdapter.setItemValue(8,"2");
			m_ListAdapter.setItemValue(9,"2");
			m_ListAdapter.setItemValue(10,"2");
			m_ListAdapter.setItemValue(11,"2");
			m_ListAdapter.setItemValue(12,"2");
			m_ListAdapter.setItemValue(13,"2");
			m_ListAdapter.setItemValue(14,"1");
			if(n == 15)
			{
				m_ListAdapter.setItemValue(16,"2");
				m_ListAdapter.setItemValue(17,"2");
				// Item 18 is set to "N/A" even when Other (17) itself is chosen.
				m_ListAdapter.setItemValue(18,"N/A");
			}
			else if(n == 16)
			{
				m_ListAdapter.setItemValue(15,"2");
				m_ListAdapter.setItemValue(17,"2");
				m_ListAdapter.setItemValue(18,"N/A");
			}
			if(n == 17)
			{
				m_ListAdapter.setItemValue(15,"2");
				m_ListAdapter.setItemValue(16,"2");
				m_ListAdapter.setItemValue(18,"N/A");
			}

		}
		if(m_nLastSelected == n && m_ListAdapter.getItemValue(n).equals("0"))
		{
			m_ListAdapter.setItemValue(8,"0");
			m_ListAdapter.setItemValue(9,"0");
			m_ListAdapter.setItemValue(10,"0");
			m_ListAdapter.setItemValue(11,"0");
			m_ListAdapter.setItemValue(12,"0");
			m_ListAdapter.setItemValue(13,"0");
			m_ListAdapter.setItemValue(14,"0");
			m_ListAdapter.setItemValue(15,"0");
			m_ListAdapter.setItemValue(16,"0");
			m_ListAdapter.setItemValue(17,"0");
			m_ListAdapter.setItemValue(18,"");
		}
		m_ListAdapter.refresh();
		m_nLastSelected = n;
	}


	//
	// Splits the chosen BS(EN) list entry into device and type, then updates the short-circuit capacity
	//
	public void onPage4_SelchangeBSEN(String strList)
	{
		// "---" is only a starting value; every branch below sets StrTemp1 before it is used.
		String StrTemp1 = "---";
		int IntTemp;

		// The separator " - Type " is 8 characters long, so the type starts at IntTemp+8. For
		// example, "60898 - Type B" gives a device of "60898" and a type of "B".
		IntTemp = strList.indexOf(" - Type ");
		if(IntTemp != -1) // contains a type number
		{
			StrTemp1 = strList.substring(IntTemp+8);
			strList = strList.substring(0,IntTemp);
		}
		else if(strList.equalsIgnoreCase("N/A"))
		{
			StrTemp1 = "N/A";
		}
		else if(strList.equalsIgnoreCase("LIM"))
		{
			StrTemp1 = "LIM";
		}
		else if(strList.equalsIgnoreCase("---"))
		{
			StrTemp1 = "---";
		}
		else
		{
			StrTemp1 = "";
		}

		// Items 28 and 29 are the BS(EN) and Type combos on page 4. Item 31 is the short-circuit
		// capacity, which is recalculated below from the device and type after they have been
		// split apart.
		m_ListAdapter.setItemValue(28, strList);
		m_ListAdapter.setItemValue(29, StrTemp1);

		strList = Common.GetShortCircuitCapacity(strList, StrTemp1, m_CertInfo.m_dwCertificateId);
		m_ListAdapter.setItemValue(31, strList);
		m_ListAdapter.refresh();
	}


	/**
	 * Only TN-S, TN-C-S and TT are passed on. TN-C and IT fall back to SYSTEMTYPE_NONE. Item 25
	 * holds Ze, and its warning flag is set from the result.
	 */
	public void onPage4_UpdateWarningEarthFaultLoop()
	{
		int iSystemType = Common.SYSTEMTYPE_NONE;

		if(m_ListAdapter.getItemValue(2).equals("1"))
		{
			iSystemType = Common.SYSTEMTYPE_TNS;
		}
		else if(m_ListAdapter.getItemValue(3).equals("1"))
		{
			iSystemType = Common.SYSTEMTYPE_TNCS;
		}
		else if(m_ListAdapter.getItemValue(5).equals("1"))
		{
			iSystemType = Common.SYSTEMTYPE_TT;
		}

		if(Common.GetWarningEarthFaultLoop(iSystemType, m_ListAdapter.getItemValue(25)) == true)
		{
			m_ListAdapter.setItemWarning(25, true);
		}
		else
		{
			m_ListAdapter.setItemWarning(25, false);
		}
	}
}
