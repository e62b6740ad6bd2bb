/*
 * Edits one defect entry of a laundry gas certificate. onCreate loads three fields from the
 * element named GasDefects plus the intent's xmlindex into list rows. onBackPressed stores the
 * rows back by adapter position, creates the element if absent, records the two text entries
 * through Common.UpdateQuickList, and returns the index.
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

public class CertificateGasLaundryGasSafetyRecordDefect extends
		AppCompatActivity implements AdapterView.OnItemClickListener {
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	private ItemCertInfo m_CertInfo = null;
	/**
	 * Stays -1 if the intent has no xmlindex, giving the element name GasDefects-1.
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

		// The certificate is opened before nodes are looked up.
		if (m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();

		setTitle("Edit Appliance " + m_nXMLIndex);

		m_ListAdapter = new MultiListAdapter(this);

		Node GasDefectNode = m_CertInfo.getNodeFromPath("//GasDefects" + m_nXMLIndex);

		String FaultDetails = m_CertInfo.getNodeValue("FaultDetails", GasDefectNode);
		// The rows sit at positions 0, 1 and 2 in the order added. onBackPressed reads these
		// positions, so the two methods must change together.
		m_ListAdapter.addItemEditMultiWithList("Details of any Faults:", FaultDetails, "AppDefect", R.drawable.icon_listitem_quicklist);

		String ActionTaken = m_CertInfo.getNodeValue("ActionTaken", GasDefectNode);
		m_ListAdapter.addItemEditMultiWithList("Remedial Action Taken:", ActionTaken, "AppRemedialAction", R.drawable.icon_listitem_quicklist);

		String NoticeIssued = m_CertInfo.getNodeValue("NoticeIssued", GasDefectNode);
		m_ListAdapter.addItemTextYesNoNA("Label and Warning Notice Issued", NoticeIssued);

		m_ListView = (ListView) findViewById(R.id.list_items);

		m_ListView.setAdapter(m_ListAdapter);

		m_ListView.setOnItemClickListener(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The adapter consumes results for its own rows; nothing further happens here.
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == true) {

		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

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
		// Keyboards are closed before the values are collected.
		m_ListAdapter.hideKeyboards(m_ListView);

		Node GasDefectNode = m_CertInfo.getNodeFromPath("//GasDefects" + m_nXMLIndex);

		// The first save for an index finds no element, so one is appended to the root.
		if (GasDefectNode==null) {
			GasDefectNode = m_CertInfo.createElement("GasDefects" + m_nXMLIndex);
			m_CertInfo.getRoot().appendChild((Element)GasDefectNode);
		}

		m_CertInfo.setNodeValue("CertificateID", "-1", GasDefectNode);
		m_CertInfo.setNodeValue("ContinuationID", "-1", GasDefectNode);

		// For example, xmlindex 5 gives Positions "4" and Item "5".
		m_CertInfo.setNodeValue("Positions", String.valueOf(m_nXMLIndex-1), GasDefectNode);
		m_CertInfo.setNodeValue("Item", String.valueOf(m_nXMLIndex), GasDefectNode);

		m_CertInfo.setNodeValue("FaultDetails", m_ListAdapter.getItemValue(0), GasDefectNode);

		m_CertInfo.setNodeValue("ActionTaken", m_ListAdapter.getItemValue(1), GasDefectNode);

		m_CertInfo.setNodeValue("NoticeIssued", m_ListAdapter.getItemValue(2), GasDefectNode);

		// The keys match those given to the multi-line rows in onCreate.
		Common.UpdateQuickList("AppDefect", m_ListAdapter.getItemValue(0), this);
		Common.UpdateQuickList("AppRemedialAction", m_ListAdapter.getItemValue(1), this);

		Intent returnIntent = new Intent();
		returnIntent.putExtra("xmlindex", m_nXMLIndex);
		// The result is set before super.onBackPressed finishes the activity, so the caller gets
		// the index.
		setResult(RESULT_OK, returnIntent);

		super.onBackPressed();
	}
}
