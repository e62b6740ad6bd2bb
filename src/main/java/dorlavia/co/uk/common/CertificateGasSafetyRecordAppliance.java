/*
 * Edits one gas safety record appliance, held as the XML element named GasApplianceDetails
 * followed by the entry number from the "xmlindex" extra. onCreate copies the element's child
 * values into a fixed sequence of rows in a single list. onBackPressed copies the rows back by
 * position, first creating the element under the certificate root if it is absent. Row positions
 * in onBackPressed must follow the order in which onCreate adds rows, with the three section
 * headers included in the count.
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

public class CertificateGasSafetyRecordAppliance extends AppCompatActivity  implements AdapterView.OnItemClickListener {

    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    private ItemCertInfo m_CertInfo;
    /**
     * Entry number from the intent; it names the XML element and sets its Item and Positions
     * values, and stays -1 if the extra is missing.
     */
    private int m_nXMLIndex = -1;

    /***********************************************************************************************
     * onCreate
     **********************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_defaultitem);

        m_nXMLIndex = -1;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Get XML Index data
        m_nXMLIndex = extras.getInt("xmlindex", -1);

        //----------------------------------------------------------------------------------------
        // Open the Items XML Certificate file
        //----------------------------------------------------------------------------------------
        m_CertInfo = ItemCertInfo.getInstance(this, intent);
        // Opens the certificate only if it is not open yet, so the node lookups below have a
        // document to search.
        if (!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }

        // The title shows the entry number, for example "Edit Appliance 3".
        setTitle("Edit Appliance "+m_nXMLIndex);

        //----------------------------------------------------------------------------------------
        // Setup the Multi List Adapter
        //----------------------------------------------------------------------------------------
        m_ListAdapter = new MultiListAdapter(this);

        // Row 0; the detail rows below take positions 1 to 7, the next header 8, the inspection
        // rows 9 to 16, the CO header 17 and the alarm rows 18 to 20, the positions onBackPressed
        // reads.
        m_ListAdapter.addItemSectionHeader("Appliance Details");

        // The "//" path searches the whole document; for example, entry 3 looks up the element
        // named GasApplianceDetails3.
        Node detailNode = m_CertInfo.getNodeFromPath("//GasApplianceDetails"+m_nXMLIndex);
        String fieldValue = m_CertInfo.getNodeValue("Location", detailNode);

        m_ListAdapter.addItemComboRight("Location:", fieldValue, "AppLocation");

        fieldValue = m_CertInfo.getNodeValue("ApplianceType", detailNode);
        m_ListAdapter.addItemComboRight("Type:", fieldValue, "AppType");

        fieldValue = m_CertInfo.getNodeValue("Make", detailNode);
        m_ListAdapter.addItemComboRight("Make:", fieldValue, "AppMake");

        fieldValue = m_CertInfo.getNodeValue("Model", detailNode);
        m_ListAdapter.addItemComboRight("Model:", fieldValue, "AppModel");

        fieldValue = m_CertInfo.getNodeValue("FlueType", detailNode);
        m_ListAdapter.addItemComboRight("Flue Type:", fieldValue, "AppFlueType");

        fieldValue = m_CertInfo.getNodeValue("LandlordsAppliance", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Landlord's Appliance", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("ApplianceInspected", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Appliance Inspected", fieldValue);

        m_ListAdapter.addItemSectionHeader("Inspection Details");

        fieldValue = m_CertInfo.getNodeValue("CombustionReading", detailNode);
        m_ListAdapter.addItemEditBottom("Combustion Analyser Reading:", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("OperatingPressure", detailNode);
        m_ListAdapter.addItemEditBottom("Operating Pressure in mbar or heat input in KW:", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("CorrectOperation", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Safety Devices(s) Correct Operation", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("VentilationProvision", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Ventilation Provision Satisfactory", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("FlueAndTermination", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Visual Condition Of Flue And Termination Satisfactory", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("FluePerformanceTest", detailNode);
        m_ListAdapter.addItemTextPassFailNA("Flue Performance Tests", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("ApplianceServiced", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Appliance Serviced", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("ApplianceSafe", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Appliance Safe To Use", fieldValue);

        m_ListAdapter.addItemSectionHeader("Audible CO Alaram");

        fieldValue = m_CertInfo.getNodeValue("COAlarmFitted", detailNode);
        m_ListAdapter.addItemTextYesNoNA("CO alarm fitted", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("COAlarmInDate", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Is CO alarm in date", fieldValue);

        fieldValue = m_CertInfo.getNodeValue("COAlarmSatisfactory", detailNode);
        m_ListAdapter.addItemTextYesNoNA("Testing of CO alarm satisfactory", fieldValue);

        //----------------------------------------------------------------------------------------
        // Setup the List View
        //----------------------------------------------------------------------------------------
        m_ListView = (ListView)findViewById(R.id.list_items);
        // Attached after all rows are added, so the list first appears complete.
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener((AdapterView.OnItemClickListener) this);

    }

    /***********************************************************************************************
     * onActivityResult
     **********************************************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Lets the adapter take results from screens it opened for a row.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data))
        {
            // Nothing to do here
        }
    }

    /***********************************************************************************************
     * onConfigurationChanged
     **********************************************************************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Closes any open keyboard when the screen turns to either orientation.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    /***********************************************************************************************
     * onItemClick
     **********************************************************************************************/
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        m_ListAdapter.onItemClick(parent, view, position, id);
    }


    /***********************************************************************************************
     * onBackPressed
     **********************************************************************************************/
    @Override
    public void onBackPressed() {

        // Closes the keyboard before the rows are read back.
        m_ListAdapter.hideKeyboards(m_ListView);

        Node detailNode = m_CertInfo.getNodeFromPath("//GasApplianceDetails"+m_nXMLIndex);

        // Create the indexed details node if the certificate does not have one yet
        if (detailNode == null)
        {
            // When no element for this entry exists, creates one as a direct child of the
            // certificate root, so the writes below have a target.
            detailNode = m_CertInfo.createElement("GasApplianceDetails"+m_nXMLIndex);
            m_CertInfo.getRoot().appendChild((Element)detailNode);
        }

        // On every save the two identifiers are set to -1 and the position values are set from the
        // entry number; Positions is one less than the entry number, so entry 3 gives Positions
        // "2" and Item "3".
        m_CertInfo.setNodeValue("CertificateID", "-1", detailNode);
        m_CertInfo.setNodeValue("ContinuationID", "-1", detailNode);
        m_CertInfo.setNodeValue("Positions", String.valueOf(m_nXMLIndex-1), detailNode);
        m_CertInfo.setNodeValue("Item", String.valueOf(m_nXMLIndex), detailNode);
        // Positions 8 and 17 are skipped because they are section headers.
        m_CertInfo.setNodeValue("Location", m_ListAdapter.getItemValue(1), detailNode);
        m_CertInfo.setNodeValue("ApplianceType", m_ListAdapter.getItemValue(2), detailNode);
        m_CertInfo.setNodeValue("Make", m_ListAdapter.getItemValue(3), detailNode);
        m_CertInfo.setNodeValue("Model", m_ListAdapter.getItemValue(4), detailNode);
        m_CertInfo.setNodeValue("FlueType", m_ListAdapter.getItemValue(5), detailNode);
        m_CertInfo.setNodeValue("LandlordsAppliance", m_ListAdapter.getItemValue(6), detailNode);
        m_CertInfo.setNodeValue("ApplianceInspected", m_ListAdapter.getItemValue(7), detailNode);
        m_CertInfo.setNodeValue("CombustionReading", m_ListAdapter.getItemValue(9), detailNode);
        m_CertInfo.setNodeValue("OperatingPressure", m_ListAdapter.getItemValue(10), detailNode);
        m_CertInfo.setNodeValue("CorrectOperation", m_ListAdapter.getItemValue(11), detailNode);
        m_CertInfo.setNodeValue("VentilationProvision", m_ListAdapter.getItemValue(12), detailNode);
        m_CertInfo.setNodeValue("FlueAndTermination", m_ListAdapter.getItemValue(13), detailNode);
        m_CertInfo.setNodeValue("FluePerformanceTest", m_ListAdapter.getItemValue(14), detailNode);
        m_CertInfo.setNodeValue("ApplianceServiced", m_ListAdapter.getItemValue(15), detailNode);
        m_CertInfo.setNodeValue("ApplianceSafe", m_ListAdapter.getItemValue(16), detailNode);
        m_CertInfo.setNodeValue("COAlarmFitted", m_ListAdapter.getItemValue(18), detailNode);
        m_CertInfo.setNodeValue("COAlarmInDate", m_ListAdapter.getItemValue(19), detailNode);
        m_CertInfo.setNodeValue("COAlarmSatisfactory", m_ListAdapter.getItemValue(20), detailNode);

        Intent data = new Intent();
        // This activity writes to the certificate only here, and it returns the entry number so
        // the caller can tell which appliance was edited.
        data.putExtra("xmlindex", m_nXMLIndex);
        setResult(RESULT_OK, data);

        super.onBackPressed();

    }

}
