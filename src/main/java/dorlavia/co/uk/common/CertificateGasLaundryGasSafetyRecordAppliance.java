/*
 * Edits the details and inspection results of one laundry appliance on a certificate. onCreate
 * reads each value from the element named GasApplianceDetails plus the intent's xmlindex and adds
 * it to a list adapter under two section headers. onBackPressed reads the rows back by adapter
 * position and writes them into the same element, creating it if needed. It then returns the index
 * to the caller. The position of each row, counting the headers, is the only link between a stored
 * field and its row.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CertificateGasLaundryGasSafetyRecordAppliance extends
		AppCompatActivity implements AdapterView.OnItemClickListener {
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	private ItemCertInfo m_CertInfo = null;
	/**
	 * Suffix for the element name. It stays -1 when the intent has no xmlindex extra.
	 */
	private int m_nXMLIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.certificate_defaultitem);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		m_nXMLIndex = extras.getInt("xmlindex", -1);

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

		// The certificate is opened before the lookups below read from it.
		if (m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();

		setTitle("Edit Appliance " + m_nXMLIndex);

		m_ListAdapter = new MultiListAdapter(this);

		// Headers take positions 0 and 4. The data rows therefore sit at 1 to 3 and 5 to 18, and
		// onBackPressed depends on exactly this layout.
		m_ListAdapter.addItemSectionHeader("Appliance Details");

		// With index 2 the path is //GasApplianceDetails2; onBackPressed builds the same name when
		// saving.
		Node GasApplianceDetailsNode = m_CertInfo.getNodeFromPath("//GasApplianceDetails" + m_nXMLIndex);

		String Make = m_CertInfo.getNodeValue("Make", GasApplianceDetailsNode);
		// Make and Model are combo rows carrying their own key strings. The remaining rows are
		// edit or choice rows.
		m_ListAdapter.addItemComboRight("Make:", Make, "AppMake");

		String Model = m_CertInfo.getNodeValue("Model", GasApplianceDetailsNode);
		m_ListAdapter.addItemComboRight("Model:", Model, "AppModel");

		String SerialNo = m_CertInfo.getNodeValue("SerialNo", GasApplianceDetailsNode);
		m_ListAdapter.addItemEditRight("Serial Number:", SerialNo);

		m_ListAdapter.addItemSectionHeader("Inspection Details");

		String MachineIDNo = m_CertInfo.getNodeValue("MachineIDNo", GasApplianceDetailsNode);
		m_ListAdapter.addItemEditRight("Machine I.D. No", MachineIDNo);

		String VacuumOut = m_CertInfo.getNodeValue("VacuumOut", GasApplianceDetailsNode);
		// Choice rows offer either Yes/No/NA or Pass/Fail/NA. Whatever getItemValue returns for a
		// row is stored as is.
		m_ListAdapter.addItemTextYesNoNA("Vacuum Out (Only Remove Panels If Required)", VacuumOut);

		String SafetyDevicesTested = m_CertInfo.getNodeValue("SafetyDevicesTested", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextPassFailNA("Safety Devices Tested", SafetyDevicesTested);

		String GasTightnessTest = m_CertInfo.getNodeValue("GasTightnessTest", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextPassFailNA("Gas Tightness Test", GasTightnessTest);

		String GasWorkingPressure = m_CertInfo.getNodeValue("GasWorkingPressure", GasApplianceDetailsNode);
		m_ListAdapter.addItemEditRight("Gas Working Pressure Mb", GasWorkingPressure);

		String GasBurnerPressure = m_CertInfo.getNodeValue("GasBurnerPressure", GasApplianceDetailsNode);
		m_ListAdapter.addItemEditRight("Gas Burner Pressure Mb", GasBurnerPressure);

		String SpillageTest = m_CertInfo.getNodeValue("SpillageTest", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextPassFailNA("Spillage Test", SpillageTest);

		String VentilationFreeAirSpace = m_CertInfo.getNodeValue("VentilationFreeAirSpace", GasApplianceDetailsNode);
		m_ListAdapter.addItemEditRight("Ventilation Free Air Space", VentilationFreeAirSpace);

		String ExhaustDucting = m_CertInfo.getNodeValue("ExhaustDucting", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextPassFailNA("Exhaust Ducting", ExhaustDucting);

		String FlamePicture = m_CertInfo.getNodeValue("FlamePicture", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextPassFailNA("Flame Picture", FlamePicture);

		String RunPartCycle = m_CertInfo.getNodeValue("RunPartCycle", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextPassFailNA("Run Part Cycle Verify By Senses", RunPartCycle);

		String VerifyThermostatTemp = m_CertInfo.getNodeValue("VerifyThermostatTemp", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextPassFailNA("Verify Thermostat Temp", VerifyThermostatTemp);

		String RemedialWorkRequired = m_CertInfo.getNodeValue("RemedialWorkRequired", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextYesNoNA("Remedial Work Required", RemedialWorkRequired);

		String ApplianceSafeToUse = m_CertInfo.getNodeValue("ApplianceSafeToUse", GasApplianceDetailsNode);
		m_ListAdapter.addItemTextYesNoNA("Appliance Safe To Use", ApplianceSafeToUse);

		// The adapter is filled before it is attached, so the list shows every row at once.
		m_ListView = (ListView) findViewById(R.id.list_items);

		m_ListView.setAdapter(m_ListAdapter);

		m_ListView.setOnItemClickListener(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The adapter handles results from activities launched by its rows; the flag is not used
		// further.
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == true) {

		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Both orientations lead to the same call, closing any open keyboards on the list.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			m_ListAdapter.hideKeyboards(m_ListView);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_ListAdapter.onItemClick(parent, view, position, id);
	}

	@Override
	public void onBackPressed() {
		// Keyboards are hidden before values are collected and the activity finishes.
		m_ListAdapter.hideKeyboards(m_ListView);

		Node GasApplianceNode = m_CertInfo.getNodeFromPath("//GasApplianceDetails" + m_nXMLIndex);

		// The first save for this index finds no element, so one is created and appended to the
		// root.
		if (GasApplianceNode==null) {
			GasApplianceNode = m_CertInfo.createElement("GasApplianceDetails" + m_nXMLIndex);
			m_CertInfo.getRoot().appendChild((Element)GasApplianceNode);
		}

		// Each save overwrites both IDs with -1.
		m_CertInfo.setNodeValue("CertificateID", "-1", GasApplianceNode);
		m_CertInfo.setNodeValue("ContinuationID", "-1", GasApplianceNode);

		// For example, index 4 stores Positions "3" and Item "4".
		m_CertInfo.setNodeValue("Positions", Integer.toString(m_nXMLIndex-1), GasApplianceNode);
		m_CertInfo.setNodeValue("Item", String.valueOf(m_nXMLIndex), GasApplianceNode);

		//Item 0 - Section Title
		m_CertInfo.setNodeValue("Make", m_ListAdapter.getItemValue(1), GasApplianceNode);

		// Position 2 follows Make; position 4, the second header, is skipped below.
		m_CertInfo.setNodeValue("Model", m_ListAdapter.getItemValue(2), GasApplianceNode);

		m_CertInfo.setNodeValue("SerialNo", m_ListAdapter.getItemValue(3), GasApplianceNode);

		//Item 4 - Section Title

		m_CertInfo.setNodeValue("MachineIDNo", m_ListAdapter.getItemValue(5), GasApplianceNode);

		// From this row onward, each field's position is its order among the data rows plus 2 for
		// the two headers. VacuumOut is the fifth data row, so it reads position 6.
		m_CertInfo.setNodeValue("VacuumOut", m_ListAdapter.getItemValue(6), GasApplianceNode);

		m_CertInfo.setNodeValue("SafetyDevicesTested", m_ListAdapter.getItemValue(7), GasApplianceNode);

		m_CertInfo.setNodeValue("GasTightnessTest", m_ListAdapter.getItemValue(8), GasApplianceNode);

		m_CertInfo.setNodeValue("GasWorkingPressure", m_ListAdapter.getItemValue(9), GasApplianceNode);

		m_CertInfo.setNodeValue("GasBurnerPressure", m_ListAdapter.getItemValue(10), GasApplianceNode);

		m_CertInfo.setNodeValue("SpillageTest", m_ListAdapter.getItemValue(11), GasApplianceNode);

		m_CertInfo.setNodeValue("VentilationFreeAirSpace", m_ListAdapter.getItemValue(12), GasApplianceNode);

		m_CertInfo.setNodeValue("ExhaustDucting", m_ListAdapter.getItemValue(13), GasApplianceNode);

		m_CertInfo.setNodeValue("FlamePicture", m_ListAdapter.getItemValue(14), GasApplianceNode);

		m_CertInfo.setNodeValue("RunPartCycle", m_ListAdapter.getItemValue(15), GasApplianceNode);

		m_CertInfo.setNodeValue("VerifyThermostatTemp", m_ListAdapter.getItemValue(16), GasApplianceNode);

		m_CertInfo.setNodeValue("RemedialWorkRequired", m_ListAdapter.getItemValue(17), GasApplianceNode);

		// Position 18 is the last of the 19 items added in onCreate. A new row added there must be
		// read here at position 19.
		m_CertInfo.setNodeValue("ApplianceSafeToUse", m_ListAdapter.getItemValue(18), GasApplianceNode);

		Intent returnIntent = new Intent();
		returnIntent.putExtra("xmlindex", m_nXMLIndex);
		// The result is set before super.onBackPressed finishes the activity, or the caller would
		// not receive the index.
		setResult(RESULT_OK, returnIntent);

		super.onBackPressed();
	}
}
