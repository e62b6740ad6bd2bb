/*
 * Lets the user pick a way count and phase for the current distribution board, plus default values
 * for every circuit on it. onCreate builds the list rows from saved settings, and onActivityResult
 * recalculates Maximum Zs and capacity when the protective device picks change. onBackPressed
 * saves every row back to settings.xml and checks the way count. It confirms before discarding
 * existing circuits, then calls onAddCircuits, which rebuilds this section's TestResults element
 * and fills each new TestResult through onAddCircuitDefaults. All of these methods read and write
 * adapter rows by fixed position, so they share the row order laid down in onCreate.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CertificateDBSetupCircuits extends AppCompatActivity implements AdapterView.OnItemClickListener{
	/**
	 * Certificate document that the circuits are written into; onCreate opens it if it is not
	 * already open.
	 */
	private ItemCertInfo		m_CertInfo = null;

    private MultiListAdapter	m_ListAdapter;
    private ListView            m_ListView;
    /**
     * Section name taken from the "section" extra; "Main" maps to the TestResults element and any
     * other name to "<section>_TestResults".
     */
    private String				m_szSection = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_defaultitem);		

		// The extras bundle and its "section" value are read without null checks, so the launching
		// intent must supply them.
		m_szSection		= getIntent().getExtras().getString("section");
		m_CertInfo		= ItemCertInfo.getInstance(this, this.getIntent());
		if(m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();


		// The positions read later (1, 2, 5, 6, 8, 9, 11 to 16, 18 to 21, 23, 25) match this
		// sequence counting one row per add call, from the header at 0 to the AFDD test button at
		// 25. Adding, removing or reordering rows here shifts every one of those indices.
		m_ListAdapter = new MultiListAdapter(this);
		m_ListAdapter.addItemTableHeader("You can use the options below to setup the current D.B. by selecting the number of ways and phase.");
		// Each row is seeded with the value last saved by onBackPressed under the matching
		// settings key.
		String szValue = Common.ReadSetting("Settings", "SetupDBWays", "settings.xml", this);
		m_ListAdapter.addItemComboRight("Number of Ways:", szValue, "NumberList1");

		szValue = Common.ReadSetting("Settings", "SetupDBPhase", "settings.xml", this);
		m_ListAdapter.addItemComboRight("Board Phase:", szValue, "CircuitPhase");

		m_ListAdapter.addItemSectionHeader("");
		m_ListAdapter.addItemTableHeader("You can use the options below to setup defaults for each circuit.");
		szValue = Common.ReadSetting("Settings", "CircuitTypeWiring", "settings.xml", this);
		m_ListAdapter.addItemComboBottom("Type of wiring:", szValue, "WiringType");

		szValue = Common.ReadSetting("Settings", "CircuitReferenceMethod", "settings.xml", this);
		m_ListAdapter.addItemComboBottom("Reference Method:", szValue, "ReferenceMethod");


		m_ListAdapter.addItemStaticB("Circuit Conductors csa:");
		szValue = Common.ReadSetting("Settings", "CircuitCircuitLive", "settings.xml", this);
		m_ListAdapter.addItemComboRight("Live (mm2):", szValue, "CsaLive");

		szValue = Common.ReadSetting("Settings", "CircuitCircuitCpc", "settings.xml", this);
		m_ListAdapter.addItemComboRight("cpc (mm2):", szValue, "CsaCpc");


		m_ListAdapter.addItemStaticB("Overcurrent Protective Device");
		szValue = Common.ReadSetting("Settings", "CircuitMaxDisconnectionTime", "settings.xml", this);
		m_ListAdapter.addItemComboBottom("Max disconnection time permitted by BS 7671 (s):", szValue, "DisconnectionTime");

		// Check screen size
		szValue = Common.ReadSetting("Settings", "CircuitBSEN", "settings.xml", this);
		// Tablets place the picker to the right of its label and other screens place it below, so
		// long device names fit on narrow screens; the row still counts as one position either
		// way.
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("BS (EN):", szValue, "BSEN");
		else
			m_ListAdapter.addItemComboBottom("BS (EN):", szValue, "BSEN");

		szValue = Common.ReadSetting("Settings", "CircuitRating", "settings.xml", this);
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Rating (A):", szValue, "Rating");
		else
			m_ListAdapter.addItemComboBottom("Rating (A):", szValue, "Rating");

		szValue = Common.ReadSetting("Settings", "CircuitCapacity", "settings.xml", this);
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Capacity (kA):", szValue, "Capacity");
		else
			m_ListAdapter.addItemComboBottom("Capacity (kA):", szValue, "Capacity");

		szValue = Common.ReadSetting("Settings", "CircuitOperatingCurrent", "settings.xml", this);
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("RCD Operating Current (mA):", szValue, "RCDCurrent");
		else
			m_ListAdapter.addItemComboBottom("RCD Operating Current (mA):", szValue, "RCDCurrent");


		szValue = Common.ReadSetting("Settings", "CircuitMaximumZs", "settings.xml", this);
		if(Common.IsTablet(this))
			m_ListAdapter.addItemEditRight("Maximum Zs permitted by BS 7671 (\u2126):", szValue);
		else
			m_ListAdapter.addItemEditBottom("Maximum Zs permitted by BS 7671 (\u2126):", szValue);


		m_ListAdapter.addItemStaticB("Insulation Resistance");

		szValue = Common.ReadSetting("Settings", "CircuitPhasePhase", "settings.xml", this);
		m_ListAdapter.addItemEditRight("Live - Live (M\u2126):", szValue);

		szValue = Common.ReadSetting("Settings", "CircuitPhaseEarth", "settings.xml", this);
		// Live - Earth falls back first to the general InsulationResistance setting, then to the
		// built-in default, so a board is never seeded empty unless that default is itself empty.
		if(szValue.equals("")){
			szValue = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", this);
			if(szValue.equals(""))
				szValue = Common.DEFAULT_INSULATION_RESISTANCE;
		}
		m_ListAdapter.addItemEditRight("Live - Earth (M\u2126):", szValue);
		
		szValue = Common.ReadSetting("Settings", "CircuitTestVoltage", "settings.xml", this);
		// Test voltage uses the same fallback chain: circuit setting, then DefaultTestVoltage,
		// then the built-in default.
		if(szValue.equals("")){
			szValue = Common.ReadSetting("Settings", "DefaultTestVoltage", "settings.xml", this);
			if(szValue.equals(""))
				szValue = Common.DEFAULT_TEST_VOLTAGE;
		}
		m_ListAdapter.addItemEditRight("Test Voltage (V):", szValue);

		szValue = Common.ReadSetting("Settings", "CircuitPolarity", "settings.xml", this);
        m_ListAdapter.addItemCheckTickCrossLIMNA("Polarity", szValue, 0);

		m_ListAdapter.addItemStaticB("RCD");
		szValue = Common.ReadSetting("Settings", "CircuitRCDTestButton", "settings.xml", this);
        m_ListAdapter.addItemTextTickCrossLIMNA("Test button operation", szValue);

		m_ListAdapter.addItemStaticB("AFDD");
		szValue = Common.ReadSetting("Settings", "CircuitAFDDTestButton", "settings.xml", this);
        m_ListAdapter.addItemTextTickCrossLIMNA("Test button operation", szValue);

        // The adapter is attached only after all rows exist, and click handling is passed through
        // to it.
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// The adapter handles the picker result first; anything it reports as not handled skips
		// the recalculations below.
		if(m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
			return;

		// Rows 11, 12 and 13 are disconnection time, BS (EN) and rating, the three inputs to
		// Maximum Zs, so a change to any of them recalculates row 16.
		if(m_ListAdapter.getSelectedIndex() == 11 || m_ListAdapter.getSelectedIndex() == 12 || m_ListAdapter.getSelectedIndex() == 13)
			onSelchangeMaxZs();

		// A BS (EN) change also recalculates capacity from the picked text, which arrives in the
		// result's "value" extra, not from the row.
		if(m_ListAdapter.getSelectedIndex() == 12)
			onSelchangeBSEN(data.getStringExtra("value"));
    }


    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
	    // Any portrait or landscape change closes open keyboards on the list before the layout is
	    // redrawn.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
	    	newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			m_ListAdapter.hideKeyboards(m_ListView);
	    }
	}


	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		m_ListAdapter.onItemClick(parent, v, position, id);
	}

	
    @Override
    public void onBackPressed() {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Every row is saved before the way count is checked, so values persist even when the user
		// is sent back to fix an empty way count.
		Common.WriteSetting("Settings", "SetupDBWays", m_ListAdapter.getItemValue(1), "settings.xml", this);
		Common.WriteSetting("Settings", "SetupDBPhase", m_ListAdapter.getItemValue(2), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitTypeWiring", m_ListAdapter.getItemValue(5), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitReferenceMethod", m_ListAdapter.getItemValue(6), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitCircuitLive", m_ListAdapter.getItemValue(8), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitCircuitCpc", m_ListAdapter.getItemValue(9), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitMaxDisconnectionTime", m_ListAdapter.getItemValue(11), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitBSEN", m_ListAdapter.getItemValue(12), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitRating", m_ListAdapter.getItemValue(13), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitCapacity", m_ListAdapter.getItemValue(14), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitOperatingCurrent", m_ListAdapter.getItemValue(15), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitMaximumZs", m_ListAdapter.getItemValue(16), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitPhasePhase", m_ListAdapter.getItemValue(18), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitPhaseEarth", m_ListAdapter.getItemValue(19), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitTestVoltage", m_ListAdapter.getItemValue(20), "settings.xml", this);
        Common.WriteSetting("Settings", "CircuitPolarity", m_ListAdapter.getItemValue(21), "settings.xml", this);
		Common.WriteSetting("Settings", "CircuitRCDTestButton", m_ListAdapter.getItemValue(23), "settings.xml", this);
        Common.WriteSetting("Settings", "CircuitAFDDTestButton", m_ListAdapter.getItemValue(25), "settings.xml", this);

		// An empty way count stops the exit with a message, leaving the activity open and the
		// certificate untouched.
		if(m_ListAdapter.getItemValue(1).equals("")){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(R.string.app_name);
		    builder.setMessage("You must enter a valid number of ways to continue.");
		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		            dialog.cancel();
				}
		    });        	
		    builder.setCancelable(true);
		    AlertDialog alert = builder.create();
		    alert.show();
			return;
		}

		// Ask before replacing any existing circuits
		String szTemp = "TestResults";
		// Builds the same section element name that onAddCircuits uses, so the check looks at
		// exactly the circuits that would be replaced.
		if(m_szSection.equals("Main") == false)
			szTemp = m_szSection + "_TestResults";

		// When circuits already exist, the exit waits on the user's answer. The positive button,
		// labelled "No", leaves via onDeleteCancel without rebuilding. The negative button,
		// labelled "Yes", rebuilds through onDeleteItem.
		if(m_CertInfo.getNodesFromPath("//" + szTemp + "/TestResult").getLength() > 0){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("Delete Existing Circuits");
		    builder.setMessage("Are you sure you want to delete ALL existing circuits for the current D.B?");
		    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		            dialog.cancel();
					onDeleteCancel();
				}
		    });        	
		    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					onDeleteItem();
				}
		    });        	
		    builder.setCancelable(true);
		    AlertDialog alert = builder.create();
		    alert.show();
			return;
		}

		// With no existing circuits the board is built straight away and RESULT_OK is returned
		// before closing.
		onAddCircuits();
		
    	Intent ret = new Intent();
    	setResult(RESULT_OK, ret);
		super.onBackPressed();
    }

	/**
	 * Leaves without touching the circuits and without setting RESULT_OK.
	 */
	public void onDeleteCancel() {
		super.onBackPressed();
	}

    /**
     * Rebuilds the circuits and closes with RESULT_OK; uses finish because the dialog callback
     * runs outside onBackPressed.
     */
    public void onDeleteItem(){
		onAddCircuits();
		
    	Intent ret = new Intent();
    	setResult(RESULT_OK, ret);
	    finish();
    }

	/**
	 * Replaces the whole section element, so every previous TestResult for this board is
	 * discarded, not merged. The phase comes from row 2 and the way count from row 1.
	 */
	public void onAddCircuits() {
		int iNumWays		= Common.StringToInt(m_ListAdapter.getItemValue(1));
		String szWiring		= m_ListAdapter.getItemValue(2);
		
		String szTemp = "TestResults";
		if(m_szSection.equals("Main") == false)
			szTemp = m_szSection + "_TestResults";

		// Any existing element is detached from its own parent, then a new empty one is appended
		// to the document root.
		Node DBNode = m_CertInfo.getNodeFromPath("//" + szTemp);
		if(DBNode != null){
			Node parent = DBNode.getParentNode();
			parent.removeChild(DBNode);
		}

		DBNode = m_CertInfo.createElement(szTemp);
		m_CertInfo.getRoot().appendChild(DBNode);
		
		int iBoardNo = 0;
		// Three-phase boards get three circuits per way, suffixed by phase colour or label. For
		// example, 3 ways on "3 Phase (L1, L2, L3)" gives 9 nodes, "1 L1", "1 L2", "1 L3", "2 L1"
		// through "3 L3", with Positions 0 to 8.
		if(szWiring.equals("3 Phase (L1, L2, L3)") ||
			szWiring.equals("3 Phase (BN, BK, GY)") ||
			szWiring.equals("3 Phase (R, Y, B)")){
			
			iBoardNo = 0;
			// A way count of zero or less makes the loop body never run, leaving an empty section
			// element.
			for(int i = 1; i < iNumWays + 1; i++) {
				for(int j = 1; j < 4; j++) {
					String szNumber = ""; 
					if(szWiring.equals("3 Phase (L1, L2, L3)")) {
						if(j == 1)
							szNumber = Integer.toString(i) + " L1";
						else if(j == 2)
							szNumber = Integer.toString(i) + " L2";
						else
							szNumber = Integer.toString(i) + " L3";
					} else if(szWiring.equals("3 Phase (BN, BK, GY)")) {
						if(j == 1)
							szNumber = Integer.toString(i) + " BN";
						else if(j == 2)
							szNumber = Integer.toString(i) + " BK";
						else
							szNumber = Integer.toString(i) + " GY"; 
					} else {
						// Only "3 Phase (R, Y, B)" reaches this branch, since the outer test
						// admits just the three named three-phase values.
						if(j == 1)
							szNumber = Integer.toString(i) + " R";
						else if(j == 2)
							szNumber = Integer.toString(i) + " Y";
						else
							szNumber = Integer.toString(i) + " B";
					}

					Element Node = m_CertInfo.createElement("TestResult");
					DBNode.appendChild(Node);

					m_CertInfo.setNodeValue("CertificateID", "-1", Node);
					m_CertInfo.setNodeValue("ContinuationID", "-1", Node);
					// Positions counts circuits across the whole board, not per way, so it keeps
					// rising through every phase of every way.
					m_CertInfo.setNodeValue("Positions", Integer.toString(iBoardNo), Node);
					m_CertInfo.setNodeValue("CircuitNumber", szNumber, Node);

					onAddCircuitDefaults(Node);
					iBoardNo++;
				}
			}
		}
		else if(szWiring.equals("2 Phase (L1, L2)")){

			iBoardNo = 0;
			for(int i = 1; i < iNumWays + 1; i++) {
				for(int j = 1; j < 3; j++) {
					String szNumber = ""; 
					if(j == 1)
						szNumber = Integer.toString(i) + " L1";
					else
						szNumber = Integer.toString(i) + " L2";

					Element Node = m_CertInfo.createElement("TestResult");
					DBNode.appendChild(Node);

					m_CertInfo.setNodeValue("CertificateID", "-1", Node);
					m_CertInfo.setNodeValue("ContinuationID", "-1", Node);
					m_CertInfo.setNodeValue("Positions", Integer.toString(iBoardNo), Node);
					m_CertInfo.setNodeValue("CircuitNumber", szNumber, Node);

					onAddCircuitDefaults(Node);
					iBoardNo++;
				}
			}
		}
		else{

			// Every other phase value yields one circuit per way with Positions equal to way minus
			// one. "3 Phase (TP)" is labelled "TP", any other text is appended whole, and an empty
			// value leaves just the way number.
			for(int i = 1; i < iNumWays + 1; i++) {

				String szNumber = ""; 
				if(szWiring.equals("") == false){
					if(szWiring.equals("3 Phase (TP)"))
						szNumber = Integer.toString(i) + " TP";
					else
						szNumber = Integer.toString(i) + " " + szWiring; 
				}
				else
					szNumber += Integer.toString(i);

				Element Node = m_CertInfo.createElement("TestResult");
				DBNode.appendChild(Node);

				m_CertInfo.setNodeValue("CertificateID", "-1", Node);
				m_CertInfo.setNodeValue("ContinuationID", "-1", Node);
				m_CertInfo.setNodeValue("Positions", Integer.toString(i - 1), Node);
				m_CertInfo.setNodeValue("CircuitNumber", szNumber, Node);

				onAddCircuitDefaults(Node);
			}
		}
	}


	/**
	 * Copies the per-circuit defaults from the list rows into one TestResult, trimming the
	 * descriptive text of picker values to the short codes stored on the certificate.
	 */
	public void onAddCircuitDefaults(Element Node) {
		// Get typical wiring
		String szTypicalWiring	= m_ListAdapter.getItemValue(5);
		// Keeps only the text before " - ", so "X - long description" is stored as "X"; text
		// without the separator is stored unchanged.
		if(szTypicalWiring.equals("") == false){
			int iFind = szTypicalWiring.indexOf(" - ");
			if (iFind != -1)
				szTypicalWiring = szTypicalWiring.substring(0, iFind);
		}
		m_CertInfo.setNodeValue("TypeWiring", szTypicalWiring, Node);


		// Get reference method
		String szReferenceMethod	= m_ListAdapter.getItemValue(6);
		if(szReferenceMethod.equals("") == false){
			// Takes the text after "(Method " (8 characters) and before the next ")", so "Clipped
			// direct (Method C)" becomes "C".
			int iFind = szReferenceMethod.indexOf("(Method ");
			if (iFind != -1)
				szReferenceMethod = szReferenceMethod.substring(iFind + 8);

			iFind = szReferenceMethod.indexOf(")");
			if (iFind != -1)
				szReferenceMethod = szReferenceMethod.substring(0, iFind);
		}
		m_CertInfo.setNodeValue("ReferenceMethod", szReferenceMethod, Node);


		String szLiveCsa	= m_ListAdapter.getItemValue(8);
		m_CertInfo.setNodeValue("CircuitLive", szLiveCsa, Node);


		String szCpcCsa	= m_ListAdapter.getItemValue(9);
		m_CertInfo.setNodeValue("CircuitCpc", szCpcCsa, Node);


		String szMaxTime	= m_ListAdapter.getItemValue(11);
		m_CertInfo.setNodeValue("MaxDisconnectionTime", szMaxTime, Node);

		String szBSEN	= m_ListAdapter.getItemValue(12);
		if(szBSEN.equals("") == false){
			String szType = "";
			// Splits off the type after " - Type " (8 characters), then strips the standard
			// prefixes and device suffixes. For example, "BS EN 60898 MCB - Type B" gives Type "B"
			// and BSEN "60898".
			int iFind = szBSEN.indexOf(" - Type ");
			if(iFind != -1){
				szType = szBSEN.substring(iFind + 8);
				szBSEN = szBSEN.substring(0, iFind);
			}

			szBSEN = szBSEN.replace("BS ", "");
			szBSEN = szBSEN.replace("EN ", "");
			szBSEN = szBSEN.replace(" MCB", "");
			szBSEN = szBSEN.replace(" MCCB", "");
			// Longer suffixes are removed before " Fuse" and " RCD", so " Fuse HRC" and "
			// RCD/RCBO" are removed whole rather than leaving "HRC" or "/RCBO" behind.
			szBSEN = szBSEN.replace(" Fuse HRC", "");
			szBSEN = szBSEN.replace(" Fuse HBC", "");
			szBSEN = szBSEN.replace(" Fuse (Semi-Enclosed)", "");
			szBSEN = szBSEN.replace(" Fuse Domestic", "");
			szBSEN = szBSEN.replace(" Fuse", "");
			szBSEN = szBSEN.replace(" ACB", "");
			szBSEN = szBSEN.replace(" Isolator", "");
			szBSEN = szBSEN.replace(" RCD/RCBO", "");
			szBSEN = szBSEN.replace(" RCD", "");
			m_CertInfo.setNodeValue("BSEN", szBSEN, Node);
			m_CertInfo.setNodeValue("Type", szType, Node);
		}
		else{
			m_CertInfo.setNodeValue("BSEN", "", Node);
			m_CertInfo.setNodeValue("Type", "", Node);
		}

		String szRating	= m_ListAdapter.getItemValue(13);
		m_CertInfo.setNodeValue("Rating", szRating, Node);


		String szSCC	= m_ListAdapter.getItemValue(14);
		m_CertInfo.setNodeValue("Capacity", szSCC, Node);


		String szOpCur	= m_ListAdapter.getItemValue(15);
		m_CertInfo.setNodeValue("OperatingCurrent", szOpCur, Node);


		String szMaxZs	= m_ListAdapter.getItemValue(16);
		m_CertInfo.setNodeValue("MaximumZs", szMaxZs, Node);

		String szPhasePhase	= m_ListAdapter.getItemValue(18);
		m_CertInfo.setNodeValue("PhasePhase", szPhasePhase, Node);

		String szPhaseEarth	= m_ListAdapter.getItemValue(19);
		m_CertInfo.setNodeValue("PhaseEarth", szPhaseEarth, Node);

		String szTestVoltage	= m_ListAdapter.getItemValue(20);
		m_CertInfo.setNodeValue("IRTestVoltage", szTestVoltage, Node);

		String szPolarity	= m_ListAdapter.getItemValue(21);
		m_CertInfo.setNodeValue("Polarity", szPolarity, Node);

		String szTestButton	= m_ListAdapter.getItemValue(23);
		m_CertInfo.setNodeValue("RCDTestButton", szTestButton, Node);

        String szTestButton2	= m_ListAdapter.getItemValue(25);
        m_CertInfo.setNodeValue("AFDDTestButton", szTestButton2, Node);
	}


	/**
	 * Recalculates Maximum Zs from device (row 12), rating (row 13) and disconnection time (row
	 * 11), overwriting any value typed in row 16, then redraws the list.
	 */
	public void onSelchangeMaxZs() {
		String szType 	= m_ListAdapter.getItemValue(12);
		String szRating	= m_ListAdapter.getItemValue(13);
		String szTime	= m_ListAdapter.getItemValue(11);
		String szMaxZs	= Common.GetMaximumZs(szType, szRating, szTime, this);

		m_ListAdapter.setItemValue(16, szMaxZs);
		m_ListAdapter.refresh();
	}

	
	/**
	 * Splits the picked device text at " - Type " just as onAddCircuitDefaults does, but passes
	 * the base name with its prefixes still on. The result replaces capacity in row 14 and the
	 * list is redrawn.
	 */
	public void onSelchangeBSEN(String szBSEN){

		String szType = "";
		int iFind = szBSEN.indexOf(" - Type ");
		if(iFind != -1){
			szType = szBSEN.substring(iFind + 8);
			szBSEN = szBSEN.substring(0, iFind);
		}

		String szSCC = Common.GetShortCircuitCapacity(szBSEN, szType, m_CertInfo.m_dwCertificateId);
		m_ListAdapter.setItemValue(14, szSCC);
		m_ListAdapter.refresh();
	}
}
