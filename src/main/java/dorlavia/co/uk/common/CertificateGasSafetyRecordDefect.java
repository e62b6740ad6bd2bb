/*
 * Edits one gas appliance defect stored in the shared certificate XML, under an element named
 * GasDefects followed by the "xmlindex" extra. onCreate loads FaultDetails, ActionTaken and
 * NoticeIssued into three adapter rows. onBackPressed reads those rows back by position, creates
 * the element under the root if it is missing, and writes the values out. It then returns the
 * index to the caller with RESULT_OK.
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

public class CertificateGasSafetyRecordDefect extends AppCompatActivity implements AdapterView.OnItemClickListener { 
	
	private ListView 			m_ListView;
	private MultiListAdapter 	m_ListAdapter;
	private ItemCertInfo        m_CertInfo                   = null;
	private int                 m_nXMLIndex                  = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_defaultitem);

		// The intent must carry extras; when "xmlindex" is absent the index stays -1 and every
		// path below uses GasDefects-1.
		m_nXMLIndex = getIntent().getExtras().getInt("xmlindex", -1);

		// The certificate is opened here if needed, before any node lookup.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();
		
		setTitle("Edit Appliance " + m_nXMLIndex);


		m_ListAdapter = new MultiListAdapter(this);
		Node node = m_CertInfo.getNodeFromPath("//GasDefects" + m_nXMLIndex);
		
		String szItem = m_CertInfo.getNodeValue("FaultDetails", node);
		// Rows are added in the order 0, 1, 2 that onBackPressed reads with getItemValue, so
		// reordering these calls swaps the saved fields.
		m_ListAdapter.addItemEditMultiWithList("Details of any Faults:", szItem, "AppDefect", R.drawable.icon_listitem_quicklist);
		
		szItem = m_CertInfo.getNodeValue("ActionTaken", node);
		m_ListAdapter.addItemEditMultiWithList("Remedial Action Taken:", szItem, "AppRemedialAction", R.drawable.icon_listitem_quicklist);

		szItem = m_CertInfo.getNodeValue("NoticeIssued", node);
		m_ListAdapter.addItemTextYesNoNA("Label and Warning Notice Issued", szItem);
		
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
	    m_ListView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data)) 
			return;				
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	    // Keyboards are hidden on a change to either orientation.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			m_ListAdapter.hideKeyboards(m_ListView);
	    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards(m_ListView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		m_ListAdapter.onItemClick(parent, view, position, id);		
	}
	
	@Override
	public void onBackPressed() {
		
		m_ListAdapter.hideKeyboards(m_ListView);
		
		// A defect entered for the first time has no element yet, so one is created and appended
		// to the root before any value is set.
		Node node = m_CertInfo.getNodeFromPath("//GasDefects" + m_nXMLIndex);
		if (node == null)  {
	        node = m_CertInfo.createElement("GasDefects" + m_nXMLIndex);
	        m_CertInfo.getRoot().appendChild((Element)node);
		}
		
		m_CertInfo.setNodeValue("CertificateID", "-1", node);
		m_CertInfo.setNodeValue("ContinuationID", "-1", node);
		
		// Positions is one less than the index while Item equals it: for xmlindex 3 this stores
		// Positions "2" and Item "3".
		m_CertInfo.setNodeValue("Positions", String.valueOf(m_nXMLIndex - 1), node);
		m_CertInfo.setNodeValue("Item", String.valueOf(m_nXMLIndex), node);
		
		m_CertInfo.setNodeValue("FaultDetails", 	m_ListAdapter.getItemValue(0), node);
		m_CertInfo.setNodeValue("ActionTaken", 	m_ListAdapter.getItemValue(1), node);
		m_CertInfo.setNodeValue("NoticeIssued", 	m_ListAdapter.getItemValue(2), node);
		
		Common.UpdateQuickList("AppDefect", m_ListAdapter.getItemValue(0), this);
		Common.UpdateQuickList("AppRemedialAction", m_ListAdapter.getItemValue(1), this);
		
		Intent intent = new Intent();
		intent.putExtra("xmlindex", m_nXMLIndex);
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives the index.
		setResult(RESULT_OK, intent);
		
		super.onBackPressed();
	}
	
}
