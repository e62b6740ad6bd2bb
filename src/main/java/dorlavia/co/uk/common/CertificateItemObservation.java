/*
 * Edits one observation (item number, description and code) in the shared certificate XML, either
 * the saved one at "xmlindex" or a new one when that extra is -1. A non-empty "section" switches
 * every lookup to distribution-board observations. Codes are stored in short form (C1, C2, C3, FI)
 * but shown as full labels, and onBackPressed converts them back while saving. The delete menu is
 * offered only for saved observations; deleting removes the node, renumbers the remaining
 * Positions and finishes without saving.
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

public class CertificateItemObservation extends AppCompatActivity implements AdapterView.OnItemClickListener { 
	
	private ListView 			m_ListView;
	private MultiListAdapter 	m_ListAdapter;
	private ItemCertInfo        m_CertInfo                   = null;
	private int                 m_nXMLIndex                  = -1;
	private String              m_szNextNumber               = "";
	private String              m_szSection                  = "";
	private boolean             m_bDistributionBoard         = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_defaultitem);

		m_nXMLIndex = getIntent().getExtras().getInt("xmlindex", -1);
		m_szSection = getIntent().getExtras().getString("section", "");
		// Read without a default; it supplies the item number only for a new observation.
		m_szNextNumber = getIntent().getExtras().getString("nextnumber");
		// Any non-empty section marks a distribution-board observation; the section and this flag
		// are passed together to each certificate lookup.
		if (!m_szSection.equals(""))
			m_bDistributionBoard = true;
				
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();
		
		m_ListAdapter = new MultiListAdapter(this);
		String   szItem = "";
		Node node = m_CertInfo.CertificateGetObservationItem(m_szSection, m_nXMLIndex, m_bDistributionBoard);
		// A new observation takes its number from "nextnumber" rather than from the node looked up
		// above.
		if (m_nXMLIndex != -1)
			szItem = m_CertInfo.getNodeValue("Item", node);
		else
			szItem = m_szNextNumber;
		m_ListAdapter.addItemEditRight("Item Number:", szItem);
		szItem = m_CertInfo.getNodeValue("Description", node);
		m_ListAdapter.addItemEditMultiWithList("Description:", szItem, "Observations", R.drawable.icon_listitem_quicklist);
		szItem = m_CertInfo.getNodeValue("Code", node);		
	    // The stored short code is expanded to its label for the combo, so "C2" shows "C2 -
	    // Potentially dangerous"; any other stored value, including empty, is shown as is.
	    if (szItem.equals("C1"))
			m_ListAdapter.addItemComboRight("Code:", "C1 - Danger present", "ObservationCode2011");
	    else if (szItem.equals("C2"))
			m_ListAdapter.addItemComboRight("Code:", "C2 - Potentially dangerous", "ObservationCode2011");
	    else if (szItem.equals("C3"))
			m_ListAdapter.addItemComboRight("Code:", "C3 - Improvement recommended", "ObservationCode2011");
	    else if (szItem.equals("FI"))
			m_ListAdapter.addItemComboRight("Code:", "FI - Further investigation required without delay", "ObservationCode2011");	    
		else
			m_ListAdapter.addItemComboRight("Code:", szItem, "ObservationCode2011");
		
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
		
		Node node;
	    // A new observation gets its node from CertificateGetObservationNew at save time; the
	    // result intent still carries -1 as its index.
	    if (m_nXMLIndex == -1)	    	
	        node = m_CertInfo.CertificateGetObservationNew(m_szSection, m_bDistributionBoard);
		else
	        node = m_CertInfo.CertificateGetObservationItem(m_szSection, m_nXMLIndex, m_bDistributionBoard);
		
		m_CertInfo.setNodeValue("Item", 			m_ListAdapter.getItemValue(0), node);
		m_CertInfo.setNodeValue("Description", 	m_ListAdapter.getItemValue(1), node);
		
	    // Labels are mapped back by their prefix, so "C3 - Improvement recommended" is saved as
	    // "C3"; text that matches no prefix is stored verbatim.
	    if (m_ListAdapter.getItemValue(2).startsWith("C1 - "))
	    	m_CertInfo.setNodeValue("Code", "C1", node);
	    else if (m_ListAdapter.getItemValue(2).startsWith("C2 - "))
	    	m_CertInfo.setNodeValue("Code", "C2", node);
	    else if (m_ListAdapter.getItemValue(2).startsWith("C3 - "))
	    	m_CertInfo.setNodeValue("Code", "C3", node);
	    else if (m_ListAdapter.getItemValue(2).startsWith("FI - "))
	    	m_CertInfo.setNodeValue("Code", "FI", node);	    
		else
	    	m_CertInfo.setNodeValue("Code", m_ListAdapter.getItemValue(2), node);
		    
		Common.UpdateQuickList("Observations", m_ListAdapter.getItemValue(1), this);
		
		Intent intent = new Intent();
		intent.putExtra("xmlindex", m_nXMLIndex);
		setResult(RESULT_OK, intent);
		
		super.onBackPressed();
	}
	
	public void onButtonDelete() {

		m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.app_name);
		alert.setMessage("Are you sure you want to delete the selected observation?");
		// The button labelled No only cancels; deletion runs from the one labelled Yes.
		alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) { dialog.cancel(); }});
		alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) { 
				XMLNodeList nodelist = m_CertInfo.CertificateGetObservations(m_szSection, m_bDistributionBoard); 
				// An index at or past the list length skips the removal but still renumbers. The
				// node is dropped from the document and from the list, so the loop below sees only
				// the remaining observations.
				if (m_nXMLIndex < nodelist.getLength()) {
					Node node = nodelist.item(m_nXMLIndex); 
					if (node != null)
						node.getParentNode().removeChild(node);
		    		nodelist.removeItem(node);
				}
				// Positions are rewritten as 0 to n-1, so deleting the second of three
				// observations leaves the others at 0 and 1.
				for (int i = 0; i < nodelist.getLength(); i++) {
					Node node = nodelist.item(i);
					m_CertInfo.setNodeValue("Positions", String.valueOf(i), node);
				}
			
				Intent intent = new Intent();
				// The "deleted" flag and the old index tell the caller which row went away.
				intent.putExtra("deleted", "1" );
				intent.putExtra("xmlindex",  m_nXMLIndex);
				setResult(RESULT_OK, intent);
		
				// finish() skips onBackPressed, so the deleted observation's fields are not
				// written back.
				finish();
		
			}});		
		alert.setCancelable(true);
		AlertDialog dlg = alert.create();
		dlg.show();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A new observation that has not been saved gets no menu, and so no delete option.
		if (m_nXMLIndex == -1) {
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
