/*
 * Edits one emergency lighting deviation (declaration, clause number and details) in the shared
 * certificate XML, keyed by a section and a string index. The clause list shown depends on the
 * certificate type, and on large completion certificates it is swapped whenever the declaration
 * changes. onCreate and delete look the node up with the last argument false, while saving passes
 * true. Deleting removes the node, renumbers Positions across all deviations and finishes without
 * saving.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateLightingDeviation extends AppCompatActivity implements AdapterView.OnItemClickListener { 
	
	private ListView 			m_ListView;
	private MultiListAdapter 	m_ListAdapter;
	private ItemCertInfo        m_CertInfo                   = null;
	private String              m_szSection                  = "";
	private String              m_szXMLIndex                 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_defaultitem);

		// Both extras are strings here; the index "-1" marks a deviation that has not been saved.
		m_szSection = getIntent().getExtras().getString("section");
		m_szXMLIndex = getIntent().getExtras().getString("xmlindex");

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();
		
		m_ListAdapter = new MultiListAdapter(this);
		Node node = m_CertInfo.CertificateGetDeviation(m_szSection, m_szXMLIndex, false);
		
		String szItem = m_CertInfo.getNodeValue("Declaration", node);
		m_ListAdapter.addItemComboBottom("Declaration:", szItem, "DeviationDeclaration");
		
		szItem = m_CertInfo.getNodeValue("RequirementNo", node);
		// Small and large completion certificates get their own clause lists; every other
		// certificate type uses the periodic list.
		if (m_CertInfo.m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL)
			m_ListAdapter.addItemComboBottom("Clause number:", szItem, "DeviationClauseSmall");
		else if (m_CertInfo.m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE)
			m_ListAdapter.addItemComboBottom("Clause number:", szItem, "DeviationClauseLarge");
		else 
			m_ListAdapter.addItemComboBottom("Clause number:", szItem, "DeviationClausePeriodic");
		
		szItem = m_CertInfo.getNodeValue("Description", node);
		m_ListAdapter.addItemEditMultiWithList("Details of Deviation:", szItem, "DeviationDetails", R.drawable.icon_listitem_quicklist);
		
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
	    m_ListView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Runs only when the adapter handled the result, row 0 was the one selected and the
		// certificate is a large completion one. Design, Installation and Verification swap row 1
		// to lists 1, 2 and 3; any other declaration leaves the current list.
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data))
			if (m_ListAdapter.getSelectedIndex() == 0 && m_CertInfo.m_dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE)
				if (m_ListAdapter.getItemValue(0).equals("Design"))
					m_ListAdapter.setItemList(1, "DeviationClauseLarge1");
				else if (m_ListAdapter.getItemValue(0).equals("Installation"))
					m_ListAdapter.setItemList(1, "DeviationClauseLarge2");
				else if (m_ListAdapter.getItemValue(0).equals("Verification"))
					m_ListAdapter.setItemList(1, "DeviationClauseLarge3");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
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
		
		Node node = m_CertInfo.CertificateGetDeviation(m_szSection, m_szXMLIndex, true);	
		
		// Rows are read by the positions they were added in onCreate: declaration 0, clause 1,
		// details 2.
		m_CertInfo.setNodeValue("Declaration", 	m_ListAdapter.getItemValue(0), node);
		m_CertInfo.setNodeValue("RequirementNo", 	m_ListAdapter.getItemValue(1), node);
		m_CertInfo.setNodeValue("Description", 	m_ListAdapter.getItemValue(2), node);
		
		// Only the details text feeds a quick list; the declaration and clause rows keep their
		// fixed lists.
		Common.UpdateQuickList("DeviationDetails", m_ListAdapter.getItemValue(2), this);

		Intent intent = new Intent();
		// The index goes back as the same string it arrived as.
		intent.putExtra("xmlindex", m_szXMLIndex);
		setResult(RESULT_OK, intent);
		
		super.onBackPressed();
	}
	
	public void onButtonDelete() {

		m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.app_name);
		alert.setMessage("Are you sure you want to delete the selected deviation?");
		alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) { dialog.cancel(); }});
		alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {              
				// Deletion lives in onDeleteItem, so the dialog's Yes button only delegates to it.
				onDeleteItem();
			}});		
		alert.setCancelable(true);
		AlertDialog dlg = alert.create();
		dlg.show();

	}
	
	public void onDeleteItem() {
		
		Node node = m_CertInfo.CertificateGetDeviation(m_szSection, m_szXMLIndex, false);
		// A missing node is skipped, but the remaining deviations are still renumbered.
		if (node != null)
			node.getParentNode().removeChild(node);
		
		// CertificateGetDeviations takes no section, so Positions runs 0 to n-1 over every
		// deviation in the certificate; three left after a delete get 0, 1 and 2.
		XMLNodeList nodelist = m_CertInfo.CertificateGetDeviations(); 
		for (int i = 0; i < nodelist.getLength(); i++) {
			node = nodelist.item(i);
			m_CertInfo.setNodeValue("Positions", String.valueOf(i), node);
		}
	
		Intent intent = new Intent();
		intent.putExtra("deleted", "1" );
		intent.putExtra("xmlindex",  m_szXMLIndex);
		// The "deleted" flag and the index let the caller drop the row.
		setResult(RESULT_OK, intent);

		// finish() skips onBackPressed, so the removed deviation is not written back.
		finish();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The index is compared as a string, since it arrives as one; no menu means no delete
		// option for unsaved deviations.
		if (m_szXMLIndex.equals("-1")) {
			return false;
		} else {
			getMenuInflater().inflate(R.menu.certificate_defaultitem, menu);
			return true;
		}
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
		return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		if (id == R.id.item_delete) {
			onButtonDelete();
		    return true;
		} else
		    return super.onOptionsItemSelected(menuItem);			
	}
	
}
