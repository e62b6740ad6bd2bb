/*
 * Edits one gas appliance entry of a certificate held in ItemCertInfo. onCreate reads the
 * GasApplianceDetails<N> element into a MultiListAdapter list, with N taken from the "xmlindex"
 * extra. onBackPressed writes the list values back into that element and returns N as the result.
 * There are two field sets, and the choice between them depends on whether the certificate id
 * equals Common.GAS_CATERING_VEHICLE_TRAILER_CHECK. Both methods must make that test the same way,
 * because values are read back by row position. Taps, activity results and keyboard hiding are all
 * passed on to the adapter.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CertificateGasCateringAppliance extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * The shared certificate document, obtained in onCreate; every read and write of appliance
     * fields goes through it.
     */
    private ItemCertInfo m_CertInfo = null;
    private ListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    /**
     * Appliance number from the "xmlindex" extra, or -1 when that key is absent; it forms the
     * element name and the Positions and Item values.
     */
    private int m_nXMLIndex = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        m_nXMLIndex = getIntent().getExtras().getInt("xmlindex", -1);

        // If the shared instance is not open yet, it is opened here so that the node lookups below
        // have a document to search.
        m_CertInfo = ItemCertInfo.getInstance(this,getIntent());
        if(!m_CertInfo.IsOpen()){
            m_CertInfo.CertificateOpen();
        }
        setTitle("Edit Appliance " + m_nXMLIndex);

        m_ListAdapter = new MultiListAdapter(this);

        // The path is the element name with the index appended, e.g. index 2 gives
        // //GasApplianceDetails2. For a new appliance the item may be null, and it is passed to
        // getNodeValue as is.
        Node item = m_CertInfo.getNodeFromPath( "//GasApplianceDetails" + m_nXMLIndex);
        // Each add call appends one row, so call order fixes the positions. Here they are: header
        // 0, Type 1, Make 2, Model 3, Serial No 4, Appliance Secured 5, Isolation 6, Flue Type 7,
        // header 8, then Operating Pressure 9 through Appliance Safe 16. onBackPressed reads these
        // exact positions, so adding or moving a row means renumbering there too.
        if(m_CertInfo.m_dwCertificateId== Common.GAS_CATERING_VEHICLE_TRAILER_CHECK)
        {
            m_ListAdapter.addItemSectionHeader("Appliance Details");

            String value = m_CertInfo.getNodeValue("ApplianceType", item);
            m_ListAdapter.addItemComboRight("Type:",value,"AppType");

            value = m_CertInfo.getNodeValue("Make", item);
            m_ListAdapter.addItemComboRight("Make:",value,"AppMake");
            value = m_CertInfo.getNodeValue("Model", item);
            m_ListAdapter.addItemComboRight("Model:",value,"AppModel");
            value = m_CertInfo.getNodeValue("SerialNo", item);
            m_ListAdapter.addItemComboRight("Serial No:",value,"AppModel");

            value = m_CertInfo.getNodeValue("ApplianceSecured", item);
            m_ListAdapter.addItemTextYesNoNA("Appliance Secured",value);

            value = m_CertInfo.getNodeValue("IsolationValve", item);
            m_ListAdapter.addItemTextYesNoNA("Isolation Value Fitted",value);

            value = m_CertInfo.getNodeValue("FlueType", item);
            m_ListAdapter.addItemComboRight("Flue Type:",value,"AppFlueType");

            m_ListAdapter.addItemSectionHeader("Inspection Details");

            value = m_CertInfo.getNodeValue("OperatingPressure", item);
            m_ListAdapter.addItemEditRight("Operating Pressure in mbar or heat input in KW:",value);

            value = m_CertInfo.getNodeValue("CorrectOperation", item);
            m_ListAdapter.addItemTextYesNoNA("Safety Devices(s) Correct Operation",value);

            value = m_CertInfo.getNodeValue("VentilationProvision", item);
            m_ListAdapter.addItemTextYesNoNA("Ventilation Provision Satisfactory",value);

            value = m_CertInfo.getNodeValue("FlueAndTermination", item);
            m_ListAdapter.addItemTextYesNoNA("Visual Condition Of Flue And Termination Satisfactory",value);

            value = m_CertInfo.getNodeValue("FluePerformanceTest", item);
            m_ListAdapter.addItemTextPassFailNA("Flue Performance Tests",value);

            value = m_CertInfo.getNodeValue("ApplianceServiced", item);
            m_ListAdapter.addItemTextYesNoNA("Appliance Serviced",value);

            value = m_CertInfo.getNodeValue("SpillageCheck", item);
            m_ListAdapter.addItemTextYesNoNA("Spillage Check",value);

            value = m_CertInfo.getNodeValue("ApplianceSafe", item);
            m_ListAdapter.addItemTextYesNoNA("Appliance Safe To Use",value);
        }
        else
        {
            // Layout for any other certificate id: header 0, Type 1, Make 2, Model 3, header 4,
            // then Operating Pressure 5 through Appliance Safe 15, matching the positions read in
            // onBackPressed.
            m_ListAdapter.addItemSectionHeader("Appliance Details");

            String value = m_CertInfo.getNodeValue("ApplianceType", item);
            m_ListAdapter.addItemComboRight("Type:",value,"AppType");

            value = m_CertInfo.getNodeValue("Make", item);
            m_ListAdapter.addItemComboRight("Make:",value,"AppMake");
            value = m_CertInfo.getNodeValue("Model", item);
            m_ListAdapter.addItemComboRight("Model:",value,"AppModel");

            m_ListAdapter.addItemSectionHeader("Inspection Details");

            value = m_CertInfo.getNodeValue("OperatingPressure", item);
            m_ListAdapter.addItemEditRight("Operating Pressure in mbar or heat input in KW:", value);

            value = m_CertInfo.getNodeValue("MaximumCO", item);
            m_ListAdapter.addItemEditRight("Maximum CO Reading (if applicable)", value);

            value = m_CertInfo.getNodeValue("MaximumCO2", item);
            m_ListAdapter.addItemEditRight("Maximum CO2 Reading (if applicable)", value);

            value = m_CertInfo.getNodeValue("ManufacturersSpecification", item);
            m_ListAdapter.addItemTextYesNoNA("Installed To Manufactures Specification", value);

            value = m_CertInfo.getNodeValue("GasIsolation", item);
            m_ListAdapter.addItemTextYesNoNA("Gas Isolation Value Fitted", value);

            value = m_CertInfo.getNodeValue("GasHose", item);
            m_ListAdapter.addItemTextYesNoNA("Gas Hose and Required Restraint Fitted Correctly", value);

            value = m_CertInfo.getNodeValue("ElectricalIsolator", item);
            m_ListAdapter.addItemTextYesNoNA("Electrical Isolator Fitted and Correctly Fused", value);

            value = m_CertInfo.getNodeValue("FSDFitted", item);
            m_ListAdapter.addItemTextYesNoNA("FSD Fitted To All Burners", value);

            value = m_CertInfo.getNodeValue("FSDCorrectOperation", item);
            m_ListAdapter.addItemTextYesNoNA("FSD Correct Operation", value);

            value = m_CertInfo.getNodeValue("PipeworkGastight", item);
            m_ListAdapter.addItemTextYesNoNA("Pipework Gastight", value);

            value = m_CertInfo.getNodeValue("ApplianceSafe", item);
            m_ListAdapter.addItemTextYesNoNA("Appliance Safe To Use", value);

        }
        // The adapter is filled before it is attached. The click listener is this activity, which
        // passes taps back to the adapter.
        m_ListView = ( ListView ) findViewById(R.id.list_items);
        m_ListView.setAdapter( m_ListAdapter );
        m_ListView.setOnItemClickListener(this);
    }

    /**
     * Every result is passed to the adapter after the base class has handled it.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(m_ListAdapter.onActivityResult(requestCode, resultCode, data)){
            return;
        }
    }

    /**
     * Only portrait and landscape values hide the keyboards; any other orientation value leaves
     * them as they are.
     */
    @Override
    public void onConfigurationChanged( @NonNull Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            m_ListAdapter.hideKeyboards( m_ListView );
        }
    }

    /**
     * Row taps are passed to the adapter unchanged, with the same position and id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
        m_ListAdapter.onItemClick(adapterView,view,i,l);
    }

    @Override public void onBackPressed()
    {
        // Keyboards are closed first, before the values are copied out and the screen closes.
        m_ListAdapter.hideKeyboards(m_ListView);

       // The element is looked up again rather than kept from onCreate. If it still does not
       // exist, as for a new appliance, it is created under the same name and appended to the
       // document root.
       Node item = m_CertInfo.getNodeFromPath("//GasApplianceDetails"+ m_nXMLIndex);
        if(item == null)
        {
            item = m_CertInfo.createElement("GasApplianceDetails"+ m_nXMLIndex);
            m_CertInfo.getRoot().appendChild((Element)item);
        }
        // CertificateID and ContinuationID are always written as -1 for this element.
        m_CertInfo.setNodeValue("CertificateID","-1", item);
        m_CertInfo.setNodeValue("ContinuationID","-1", item);
        // Positions is the index minus one and Item is the index itself: index 3 gives Positions
        // "2" and Item "3".
        m_CertInfo.setNodeValue("Positions",String.valueOf(m_nXMLIndex - 1),item );
        m_CertInfo.setNodeValue("Item",String.valueOf(m_nXMLIndex),item );
        // This is the same test as in onCreate. Header rows 0 and 8 are skipped, so each remaining
        // row from 1 to 16 maps to one element.
        if(m_CertInfo.m_dwCertificateId== Common.GAS_CATERING_VEHICLE_TRAILER_CHECK)
        {
            m_CertInfo.setNodeValue("ApplianceType", m_ListAdapter.getItemValue(1), item);
            m_CertInfo.setNodeValue("Make", m_ListAdapter.getItemValue(2), item);
            m_CertInfo.setNodeValue("Model", m_ListAdapter.getItemValue(3), item);
            m_CertInfo.setNodeValue("SerialNo", m_ListAdapter.getItemValue(4), item);
            m_CertInfo.setNodeValue("ApplianceSecured", m_ListAdapter.getItemValue(5), item);
            m_CertInfo.setNodeValue("IsolationValve", m_ListAdapter.getItemValue(6), item);
            m_CertInfo.setNodeValue("FlueType", m_ListAdapter.getItemValue(7), item);
            m_CertInfo.setNodeValue("OperatingPressure", m_ListAdapter.getItemValue(9), item);
            m_CertInfo.setNodeValue("CorrectOperation", m_ListAdapter.getItemValue(10), item);
            m_CertInfo.setNodeValue("VentilationProvision", m_ListAdapter.getItemValue(11), item);
            m_CertInfo.setNodeValue("FlueAndTermination", m_ListAdapter.getItemValue(12), item);
            m_CertInfo.setNodeValue("FluePerformanceTest", m_ListAdapter.getItemValue(13), item);
            m_CertInfo.setNodeValue("ApplianceServiced", m_ListAdapter.getItemValue(14), item);
            m_CertInfo.setNodeValue("SpillageCheck", m_ListAdapter.getItemValue(15), item);
            m_CertInfo.setNodeValue("ApplianceSafe", m_ListAdapter.getItemValue(16), item);
        }
        else
        {
            // Header rows 0 and 4 are skipped; rows 1 to 3 and 5 to 15 map to the elements in
            // onCreate order.
            m_CertInfo.setNodeValue("ApplianceType", m_ListAdapter.getItemValue( 1 ), item);
            m_CertInfo.setNodeValue("Make",  m_ListAdapter.getItemValue( 2 ),item );
            m_CertInfo.setNodeValue("Model",  m_ListAdapter.getItemValue( 3 ),item );
            m_CertInfo.setNodeValue("OperatingPressure",m_ListAdapter.getItemValue(5),item);
            m_CertInfo.setNodeValue("MaximumCO",m_ListAdapter.getItemValue(6),item);
            m_CertInfo.setNodeValue("MaximumCO2",m_ListAdapter.getItemValue(7),item);
            m_CertInfo.setNodeValue("ManufacturersSpecification",m_ListAdapter.getItemValue(8),item);
            m_CertInfo.setNodeValue("GasIsolation",m_ListAdapter.getItemValue(9),item);
            m_CertInfo.setNodeValue("GasHose",m_ListAdapter.getItemValue(10),item);
            m_CertInfo.setNodeValue("ElectricalIsolator",m_ListAdapter.getItemValue(11),item);
            m_CertInfo.setNodeValue("FSDFitted",m_ListAdapter.getItemValue(12),item);
            m_CertInfo.setNodeValue("FSDCorrectOperation",m_ListAdapter.getItemValue(13),item);
            m_CertInfo.setNodeValue("PipeworkGastight",m_ListAdapter.getItemValue(14),item);
            m_CertInfo.setNodeValue("ApplianceSafe",m_ListAdapter.getItemValue(15),item);
        }

        // The result carries the same index, so the caller can tell which appliance element was
        // written.
        Intent intent=new Intent();
        intent.putExtra("xmlindex", m_nXMLIndex);
        // The result is set before super.onBackPressed, which finishes the activity; a result set
        // after finishing would not reach the caller.
        setResult(Activity.RESULT_OK,intent);

        super.onBackPressed();
    }
}
