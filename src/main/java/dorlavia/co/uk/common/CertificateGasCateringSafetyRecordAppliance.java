/*
 * Edits one appliance entry of a catering safety record. onCreate fills a MultiListAdapter list
 * from the GasApplianceDetails<N> element, with N taken from the "xmlindex" extra. onBackPressed
 * copies every row back into that element, creating it under the document root if it is absent,
 * and returns N with RESULT_OK. There is one fixed field set, made up of edit, combo,
 * pass/fail/N-A and yes/no/N-A rows. Values are read back by row position, so the order of add
 * calls in onCreate ties the two methods together.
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

public class CertificateGasCateringSafetyRecordAppliance extends AppCompatActivity implements AdapterView.OnItemClickListener  {
    /**
     * The shared certificate document that every read and write here uses.
     */
    private ItemCertInfo m_CertInfo = null;
    private ListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    /**
     * Appliance number from the "xmlindex" extra, or -1 when that key is missing; it names the
     * element and sets Positions and Item.
     */
    private int m_nXMLIndex = -1;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.certificate_defaultitem );

        m_nXMLIndex = getIntent().getExtras().getInt("xmlindex", -1);

        // If the shared certificate is not open yet, it is opened here so that the node lookups
        // have a document.
        m_CertInfo = ItemCertInfo.getInstance(this,getIntent());
        if(!m_CertInfo.IsOpen()){
            m_CertInfo.CertificateOpen();
        }
        setTitle("Edit Appliance " + m_nXMLIndex);

        m_ListAdapter = new MultiListAdapter(this);

        // Row positions follow call order: header 0, Make 1, Model/Type 2, Serial Number 3, header
        // 4, then Appliance Isolation Valve Fitted 5 through Appliance Safe To Use 20.
        m_ListAdapter.addItemSectionHeader("Appliance Details");

        // For a new appliance the item may be null, and it is passed to getNodeValue unchanged.
        Node item = m_CertInfo.getNodeFromPath("//GasApplianceDetails"+ m_nXMLIndex);
        String value = m_CertInfo.getNodeValue("Make",item);
        m_ListAdapter.addItemComboRight("Make:",value,"AppMake");
        value = m_CertInfo.getNodeValue("Model",item);
        m_ListAdapter.addItemComboRight("Model/Type:",value,"AppModel");
        value = m_CertInfo.getNodeValue("SerialNo",item);
        m_ListAdapter.addItemEditRight("Serial Number:",value);

        m_ListAdapter.addItemSectionHeader("Inspection Details");

        value = m_CertInfo.getNodeValue("IsolationValveFitted",item);
        m_ListAdapter.addItemTextPassFailNA("Appliance Isolation Valve Fitted",value);
        value = m_CertInfo.getNodeValue("CorrectPipeworkAndGasHose",item);
        m_ListAdapter.addItemTextPassFailNA("Correct Pipework And Gas Hose On Appliance",value);
        value = m_CertInfo.getNodeValue("GasRestraintFitted",item);
        m_ListAdapter.addItemTextPassFailNA("Gas Restraint Fitted",value);
        value = m_CertInfo.getNodeValue("FsdFittedAndWorking",item);
        m_ListAdapter.addItemTextPassFailNA("Fsd Fitted And Working On All Burners",value);
        value = m_CertInfo.getNodeValue("GasTightnessTest",item);
        m_ListAdapter.addItemTextPassFailNA("Gas Tightness Test",value);
        value = m_CertInfo.getNodeValue("GasWorkingPressure",item);
        m_ListAdapter.addItemEditRight("Gas Working Pressure Mb",value);
        value = m_CertInfo.getNodeValue("GasBurnerPressure",item);
        m_ListAdapter.addItemEditRight("Gas Burner Pressure Mb",value);
        value = m_CertInfo.getNodeValue("SignsOfSpillage",item);
        m_ListAdapter.addItemTextPassFailNA("Signs of Spillage",value);
        // Labels and element names differ here. The element name is what links a row to the stored
        // data, so it must match the name written in onBackPressed.
        value = m_CertInfo.getNodeValue("Co2ReadingInPpm1",item);
        m_ListAdapter.addItemEditRight("Co Reading In Ppm (Working Area)",value);
        value = m_CertInfo.getNodeValue("Co2ReadingInPpm2",item);
        m_ListAdapter.addItemEditRight("Co2 Reading In Ppm (Average Of 3 Points)",value);
        value = m_CertInfo.getNodeValue("Co2CentreOfKitchen",item);
        m_ListAdapter.addItemEditRight("Co2 Centre Of Kitchen In Ppm",value);
        value = m_CertInfo.getNodeValue("VentilationFreeAirSpace",item);
        m_ListAdapter.addItemEditRight("Ventilation Free Air Space (Cm2)",value);
        value = m_CertInfo.getNodeValue("FlamePicture",item);
        m_ListAdapter.addItemTextPassFailNA("Flame Picture",value);
        value = m_CertInfo.getNodeValue("CanopyInterlocked",item);
        m_ListAdapter.addItemTextPassFailNA("Canopy Interlocked Check Baffles/Filters",value);
        value = m_CertInfo.getNodeValue("RemedialWorkRequired",item);
        m_ListAdapter.addItemTextYesNoNA("Remedial Work Required",value);
        value = m_CertInfo.getNodeValue("ApplianceSafeToUse",item);
        m_ListAdapter.addItemTextYesNoNA("Appliance Safe To Use",value);

        // The list is attached only after all 21 rows exist, and this activity receives the taps.
        m_ListView = ( ListView ) findViewById( R.id.list_items );
        m_ListView.setAdapter( m_ListAdapter );
        m_ListView.setOnItemClickListener( this );
    }

    /**
     * Every activity result is passed on to the adapter after the base class has handled it.
     */
    @Override public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if(m_ListAdapter.onActivityResult(requestCode, resultCode, data)){
            return;
        }
    }

    /**
     * Keyboards are hidden only for portrait or landscape values; other orientation values leave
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
     * Taps are forwarded unchanged to the adapter.
     */
    @Override
    public void onItemClick( AdapterView<?> adapterView, View view, int i, long l ) {
        m_ListAdapter.onItemClick( adapterView, view, i, l );
    }

    @Override public void onBackPressed() {
        // Keyboards are closed first, before the row values are copied out.
        m_ListAdapter.hideKeyboards( m_ListView );

        // The lookup is repeated, and if nothing is found the element is created and appended to
        // the root, so the writes below always have a target.
        Node item = m_CertInfo.getNodeFromPath("//GasApplianceDetails"+ m_nXMLIndex);
        if(item == null)
        {
            item = m_CertInfo.createElement("GasApplianceDetails"+ m_nXMLIndex);
            m_CertInfo.getRoot().appendChild((Element)item);
        }
        m_CertInfo.setNodeValue("CertificateID","-1", item);
        m_CertInfo.setNodeValue("ContinuationID","-1", item);
        // Positions is the index minus one: index 4 gives Positions "3" and Item "4".
        m_CertInfo.setNodeValue("Positions",Integer.toString(m_nXMLIndex - 1),item );
        m_CertInfo.setNodeValue("Item",String.valueOf(m_nXMLIndex),item );
        // Header rows 0 and 4 are skipped; rows 1 to 3 and 5 to 20 are written in the same order
        // they were added.
        m_CertInfo.setNodeValue("Make", m_ListAdapter.getItemValue( 1 ),item );
        m_CertInfo.setNodeValue("Model", m_ListAdapter.getItemValue( 2 ), item );
        m_CertInfo.setNodeValue("SerialNo", m_ListAdapter.getItemValue( 3 ), item );
        m_CertInfo.setNodeValue("IsolationValveFitted",m_ListAdapter.getItemValue(5),item );
        m_CertInfo.setNodeValue("CorrectPipeworkAndGasHose",m_ListAdapter.getItemValue(6),item);
        m_CertInfo.setNodeValue("GasRestraintFitted",m_ListAdapter.getItemValue(7),item);
        m_CertInfo.setNodeValue("FsdFittedAndWorking",m_ListAdapter.getItemValue(8),item);
        m_CertInfo.setNodeValue("GasTightnessTest",m_ListAdapter.getItemValue(9),item);
        m_CertInfo.setNodeValue("GasWorkingPressure",m_ListAdapter.getItemValue(10),item );
        m_CertInfo.setNodeValue("GasBurnerPressure",m_ListAdapter.getItemValue(11),item);
        m_CertInfo.setNodeValue("SignsOfSpillage",m_ListAdapter.getItemValue(12),item);
        m_CertInfo.setNodeValue("Co2ReadingInPpm1",m_ListAdapter.getItemValue(13),item);
        m_CertInfo.setNodeValue("Co2ReadingInPpm2",m_ListAdapter.getItemValue(14),item);
        m_CertInfo.setNodeValue("Co2CentreOfKitchen",m_ListAdapter.getItemValue(15),item);
        m_CertInfo.setNodeValue("VentilationFreeAirSpace",m_ListAdapter.getItemValue(16),item);
        m_CertInfo.setNodeValue("FlamePicture",m_ListAdapter.getItemValue(17),item);
        m_CertInfo.setNodeValue("CanopyInterlocked",m_ListAdapter.getItemValue(18),item);
        m_CertInfo.setNodeValue("RemedialWorkRequired",m_ListAdapter.getItemValue(19),item);
        m_CertInfo.setNodeValue("ApplianceSafeToUse",m_ListAdapter.getItemValue(20),item);

        Intent intent=new Intent();
        intent.putExtra("xmlindex", m_nXMLIndex);
        // setResult must come before super.onBackPressed finishes the activity, or the caller
        // would not see the returned index.
        setResult(Activity.RESULT_OK,intent);

        super.onBackPressed();
    }
}
