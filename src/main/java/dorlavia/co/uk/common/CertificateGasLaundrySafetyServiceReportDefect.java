/*
 * Edits the defect record for one appliance, stored in the XML element "GasDefects" plus the
 * appliance number. The list has three rows and no headers, so positions 0 to 2 map straight to
 * FaultDetails, ActionTaken and NoticeIssued. On back press the rows are written into the element,
 * which is created if absent. The two text values are passed to Common.UpdateQuickList under the
 * same keys the rows were given. The appliance number is returned as the activity result.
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

public class CertificateGasLaundrySafetyServiceReportDefect extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ItemCertInfo m_CertInfo = null;
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    /**
     * Appliance number from the launching intent; -1 only when the extras bundle lacks the key.
     */
    private int m_nXMLIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_defaultitem);

        Bundle bundle = getIntent().getExtras();
        m_nXMLIndex = bundle.getInt("xmlindex",-1);

        m_CertInfo = ItemCertInfo.getInstance(this, this.getIntent());
        if(!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        // The title shows the appliance number this defect belongs to.
        String titleStr = "Edit Appliance " + m_nXMLIndex;
        setTitle(titleStr);

        m_ListAdapter = new MultiListAdapter(this);

        // For example, number 2 looks up "//GasDefects2"; a defect never saved before finds no
        // element until onBackPressed creates one.
        Node node = m_CertInfo.getNodeFromPath("//GasDefects" + m_nXMLIndex);

        String faults = m_CertInfo.getNodeValue("FaultDetails", node);
        // Multi-line row with a quick-list icon, keyed "AppDefect"; the same key is used when the
        // text is passed to UpdateQuickList on save.
        m_ListAdapter.addItemEditMultiWithList("Details of any Faults:", faults, "AppDefect", R.drawable.icon_listitem_quicklist);

        String action = m_CertInfo.getNodeValue("ActionTaken", node);
        m_ListAdapter.addItemEditMultiWithList("Remedial Action Taken:", action, "AppRemedialAction", R.drawable.icon_listitem_quicklist);

        String noticed = m_CertInfo.getNodeValue("NoticeIssued", node);
        // Third row, position 2; its answer is limited to Yes, No or NA.
        m_ListAdapter.addItemTextYesNoNA("Label and Warning Notice Issued", noticed);

        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter consumes results from screens it launched, such as a quick-list picker.
        if(m_ListAdapter.onActivityResult(requestCode,resultCode,data))
        {}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged( newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    @Override
    public void onBackPressed() {

        // Keyboards are closed first so the screen is not left with one open after it exits.
        m_ListAdapter.hideKeyboards(m_ListView);

        Node node = m_CertInfo.getNodeFromPath("//GasDefects" + m_nXMLIndex);
        // Created and added under the root on first save so the setNodeValue calls have an element
        // to write to.
        if(node==null) {
            node = m_CertInfo.createElement("GasDefects" + m_nXMLIndex);
            m_CertInfo.getRoot().appendChild((Element) node);
        }

        m_CertInfo.setNodeValue("CertificateID", "-1", node);
        m_CertInfo.setNodeValue("ContinuationID", "-1", node);
        // Zero-based position: appliance 2 stores Positions "1" and Item "2".
        m_CertInfo.setNodeValue("Positions", String.valueOf(m_nXMLIndex-1), node);
        m_CertInfo.setNodeValue("Item", String.valueOf(m_nXMLIndex), node);
        // Row positions 0 to 2 follow the add order in onCreate.
        m_CertInfo.setNodeValue("FaultDetails", m_ListAdapter.getItemValue(0), node);
        m_CertInfo.setNodeValue("ActionTaken", m_ListAdapter.getItemValue(1), node);
        m_CertInfo.setNodeValue("NoticeIssued", m_ListAdapter.getItemValue(2), node);

        // Run after the element is written; the keys match those given to the two multi-line rows.
        Common.UpdateQuickList("AppDefect",m_ListAdapter.getItemValue(0),this);
        Common.UpdateQuickList("AppRemedialAction",m_ListAdapter.getItemValue(1),this);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("xmlindex", m_nXMLIndex);
        // Set before super.onBackPressed so the caller gets OK with the appliance number.
        setResult(Activity.RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
