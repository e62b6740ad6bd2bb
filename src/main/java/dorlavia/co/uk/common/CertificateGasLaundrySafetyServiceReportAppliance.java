/*
 * Edits one laundry appliance entry of the shared certificate document, as an editable list built
 * from the XML element "GasApplianceDetails" plus the appliance number. onCreate reads each child
 * value of that element into an adapter row. onBackPressed reads the rows back by position and
 * writes them into the same element, creating it if it does not exist yet. It then returns the
 * appliance number to the caller. The order of add calls in onCreate fixes the row positions that
 * onBackPressed reads, so the two lists must change together.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CertificateGasLaundrySafetyServiceReportAppliance extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Certificate document shared with other screens through ItemCertInfo.getInstance; every node
     * read and write here goes through it.
     */
    private ItemCertInfo m_CertInfo = null;
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    /**
     * Appliance number taken from the launching intent; it suffixes the element name, appears in
     * the title and is saved as Item and Positions.
     */
    private int m_nXMLIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_defaultitem);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; the default of -1 only covers a bundle that
        // lacks the "xmlindex" key.
        m_nXMLIndex = bundle.getInt("xmlindex",-1);

        m_CertInfo = ItemCertInfo.getInstance(this, this.getIntent());
        // Opened before any node lookup so the reads below work on a loaded document.
        if(!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        String titleStr = "Edit Appliance " + m_nXMLIndex;
        setTitle(titleStr);

        m_ListAdapter = new MultiListAdapter(this);

        // Each add call takes the next list position, starting at 0 with this header.
        m_ListAdapter.addItemSectionHeader("Appliance Details");

        // The "//" path matches the element anywhere in the document, e.g. number 3 gives
        // "//GasApplianceDetails3"; for an appliance that was never saved this can find nothing.
        Node node = m_CertInfo.getNodeFromPath("//GasApplianceDetails" + m_nXMLIndex);

        String make = m_CertInfo.getNodeValue("Make", node);
        m_ListAdapter.addItemComboRight("Make:", make, "AppMake");

        String model = m_CertInfo.getNodeValue("Model", node);
        m_ListAdapter.addItemComboRight("Model:", model, "AppModel");

        String serial = m_CertInfo.getNodeValue("SerialNo", node);
        m_ListAdapter.addItemEditRight("Serial Number:", serial);

        // This second header sits at position 4, so the inspection rows start at 5.
        m_ListAdapter.addItemSectionHeader("Inspection Details");

        String id = m_CertInfo.getNodeValue("MachineIDNo", node);
        m_ListAdapter.addItemEditRight("Machine I.D. No", id);

        // Pass/Fail/NA rows hold a choice; the Yes/No/NA rows below work the same way with
        // different answers.
        String js = m_CertInfo.getNodeValue("EarthBondTest", node);
        m_ListAdapter.addItemTextPassFailNA("Earth Bond Test", js);

        String efs = m_CertInfo.getNodeValue("Electrical", node);
        m_ListAdapter.addItemTextPassFailNA("Electrical", efs);

        String hsp = m_CertInfo.getNodeValue("WaterSuppliesPressure", node);
        m_ListAdapter.addItemTextPassFailNA("Water Supplies Pressure", hsp);

        String ah = m_CertInfo.getNodeValue("Drainage", node);
        m_ListAdapter.addItemTextPassFailNA("Drainage", ah);

        String rfl = m_CertInfo.getNodeValue("FloorFixingsLevel", node);
        m_ListAdapter.addItemTextPassFailNA("Floor Fixings/Level", rfl);

        String sds = m_CertInfo.getNodeValue("VacuumedOut", node);
        m_ListAdapter.addItemTextYesNoNA("Vacuumed Out", sds);

        String sph = m_CertInfo.getNodeValue("SafetyDevicesTested", node);
        m_ListAdapter.addItemTextPassFailNA("Safety Devices Tested", sph);

        String chp = m_CertInfo.getNodeValue("VerifyThermostatTemperature", node);
        m_ListAdapter.addItemTextPassFailNA("Verify Thermostat Temperature", chp);

        String op = m_CertInfo.getNodeValue("GasTightnessTest", node);
        m_ListAdapter.addItemTextPassFailNA("Gas Tightness Test", op);

        String trn = m_CertInfo.getNodeValue("GasWorkingPressure", node);
        // The pressures (15, 16) and ventilation (18) are free-text edit rows rather than choices.
        m_ListAdapter.addItemEditRight("Gas Working Pressure Mb", trn);

        String ros = m_CertInfo.getNodeValue("GasBurnerPressure", node);
        m_ListAdapter.addItemEditRight("Gas Burner Pressure Mb", ros);

        String ds = m_CertInfo.getNodeValue("SpillageTest", node);
        m_ListAdapter.addItemTextPassFailNA("Spillage Test", ds);

        String whs = m_CertInfo.getNodeValue("VentilationCm2", node);
        m_ListAdapter.addItemEditRight("Ventilation Cm2", whs);

        String del = m_CertInfo.getNodeValue("FlamePicture", node);
        m_ListAdapter.addItemTextPassFailNA("Flame Picture", del);

        String pss = m_CertInfo.getNodeValue("ExhaustDucting", node);
        m_ListAdapter.addItemTextPassFailNA("Exhaust Ducting", pss);

        String sdc = m_CertInfo.getNodeValue("RunCycleTestBySenses", node);
        m_ListAdapter.addItemTextPassFailNA("Run Cycle/Test By Senses", sdc);

        String wms = m_CertInfo.getNodeValue("RemedialWorkRequired", node);
        m_ListAdapter.addItemTextYesNoNA("Remedial Work Required", wms);

        // Last row, at position 23; the list holds 24 rows in all.
        String uu = m_CertInfo.getNodeValue("ApplianceSafeToUse", node);
        m_ListAdapter.addItemTextYesNoNA("Appliance Safe To Use", uu);


        // The list is bound only after every row exists, so positions are fixed before any click.
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter handles results from the screens it starts; the return value is not used
        // here.
        if(m_ListAdapter.onActivityResult(requestCode,resultCode,data))
        {}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged( newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // Soft keyboards the adapter opened are hidden on rotation.
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are passed to the adapter, which opens the editor for that row type.
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    @Override
    public void onBackPressed() {

        // Keyboards are hidden before the row values are read and the screen closes.
        m_ListAdapter.hideKeyboards(m_ListView);

        Node node = m_CertInfo.getNodeFromPath("//GasApplianceDetails" + m_nXMLIndex);
        // A first save of a new appliance finds no element, so one is created and added under the
        // root before any value is set.
        if(node==null) {
            node = m_CertInfo.createElement("GasApplianceDetails" + m_nXMLIndex);
            m_CertInfo.getRoot().appendChild((Element) node);
        }

        // CertificateID and ContinuationID are reset to "-1" on every save.
        m_CertInfo.setNodeValue("CertificateID", "-1", node);
        m_CertInfo.setNodeValue("ContinuationID", "-1", node);
        // Positions is zero-based and Item one-based: appliance 3 stores Positions "2" and Item
        // "3".
        m_CertInfo.setNodeValue("Positions", Integer.toString(m_nXMLIndex-1), node);
        m_CertInfo.setNodeValue("Item", String.valueOf(m_nXMLIndex), node);
        // List positions 0 and 4 are section headers
        m_CertInfo.setNodeValue("Make", m_ListAdapter.getItemValue(1), node);
        // Positions 1 to 3 match the Make, Model and Serial rows added after header 0.
        m_CertInfo.setNodeValue("Model", m_ListAdapter.getItemValue(2), node);
        m_CertInfo.setNodeValue("SerialNo", m_ListAdapter.getItemValue(3), node);
        // Position 4 is skipped because it is the Inspection Details header.
        m_CertInfo.setNodeValue("MachineIDNo", m_ListAdapter.getItemValue(5), node);
        m_CertInfo.setNodeValue("EarthBondTest", m_ListAdapter.getItemValue(6), node);
        m_CertInfo.setNodeValue("Electrical", m_ListAdapter.getItemValue(7), node);
        m_CertInfo.setNodeValue("WaterSuppliesPressure", m_ListAdapter.getItemValue(8), node);
        m_CertInfo.setNodeValue("Drainage", m_ListAdapter.getItemValue(9), node);
        m_CertInfo.setNodeValue("FloorFixingsLevel", m_ListAdapter.getItemValue(10), node);
        m_CertInfo.setNodeValue("VacuumedOut", m_ListAdapter.getItemValue(11), node);
        m_CertInfo.setNodeValue("SafetyDevicesTested", m_ListAdapter.getItemValue(12), node);
        m_CertInfo.setNodeValue("VerifyThermostatTemperature", m_ListAdapter.getItemValue(13), node);
        m_CertInfo.setNodeValue("GasTightnessTest", m_ListAdapter.getItemValue(14), node);
        m_CertInfo.setNodeValue("GasWorkingPressure", m_ListAdapter.getItemValue(15), node);
        m_CertInfo.setNodeValue("GasBurnerPressure", m_ListAdapter.getItemValue(16), node);
        m_CertInfo.setNodeValue("SpillageTest", m_ListAdapter.getItemValue(17), node);
        m_CertInfo.setNodeValue("VentilationCm2", m_ListAdapter.getItemValue(18), node);
        m_CertInfo.setNodeValue("FlamePicture", m_ListAdapter.getItemValue(19), node);
        m_CertInfo.setNodeValue("ExhaustDucting", m_ListAdapter.getItemValue(20), node);
        m_CertInfo.setNodeValue("RunCycleTestBySenses", m_ListAdapter.getItemValue(21), node);
        m_CertInfo.setNodeValue("RemedialWorkRequired", m_ListAdapter.getItemValue(22), node);
        // Position 23 is the last row added in onCreate.
        m_CertInfo.setNodeValue("ApplianceSafeToUse", m_ListAdapter.getItemValue(23), node);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("xmlindex", m_nXMLIndex);
        // The result carries the appliance number so the caller knows which entry changed; it must
        // be set before super.onBackPressed finishes the activity.
        setResult(Activity.RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
