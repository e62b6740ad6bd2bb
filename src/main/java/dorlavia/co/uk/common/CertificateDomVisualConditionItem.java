/*
 * Edits one final-circuit entry of the open certificate: a circuit description, five condition
 * ticks and an observation note. onCreate reads the description from a Main key chosen by
 * xmlindex, the ticks from a five-character slice of the shared FinalCircuits string, and the note
 * from an Observation node that CertificateGetObservation2 finds or creates. onItemClick passes
 * tick rows to onButtonCode, which sets the other four ticks to 2. onBackPressed writes all three
 * values back to the same places and returns xmlindex to the caller. Every method uses the same
 * adapter row order: 0 header, 1 description, 2 to 6 ticks, 7 note.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateDomVisualConditionItem extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	private ItemCertInfo m_CertInfo = null;
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	/**
	 * Circuit number as a string from the xmlindex extra; 11 and 12 map to the FinalOther1 and
	 * FinalOther2 keys instead of FinalCircuitN.
	 */
	private String m_szXMLIndex = "";
	/**
	 * Row of the previous tick click; it starts at 0, which is never a tick row, so the first
	 * click can never clear the ticks.
	 */
	private int m_nLastSelected;
		
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.certificate_defaultitem);
		
		// The xmlindex extra must be present, since the equals calls and StringToInt below work on
		// it.
		m_szXMLIndex = getIntent().getExtras().getString("xmlindex");
				
		m_CertInfo = (ItemCertInfo)ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

		m_ListAdapter = new MultiListAdapter(this);
		
		m_ListAdapter.addItemStaticB("Final Circuit");

		String szCircuit = "FinalCircuit" + m_szXMLIndex;
		if (m_szXMLIndex.equals("11")) // other
			szCircuit = "FinalOther1";
		else if (m_szXMLIndex.equals("12")) // other
			szCircuit = "FinalOther2";
		String szDesc = m_CertInfo.CertificateRead("Main", szCircuit);
		m_ListAdapter.addItemEditBottom("Description:", szDesc);

		// Each circuit owns five characters of FinalCircuits starting here; for xmlindex 3 that is
		// (3-1)*5 = 10, covering characters 10 to 14, and for 11 it is 50.
		int nBase = (Common.StringToInt(m_szXMLIndex) - 1) * 5;		
		String szCombo = m_CertInfo.CertificateRead("Main", "FinalCircuits");
		m_ListAdapter.addItemCheckTickNA("Satisfactory", szCombo, nBase + 0);
		m_ListAdapter.addItemCheckTickNA("Urgent attention required", szCombo, nBase + 1);
		m_ListAdapter.addItemCheckTickNA("Improvement required", szCombo, nBase + 2);
		m_ListAdapter.addItemCheckTickNA("Further investigation needed", szCombo, nBase + 3);
		m_ListAdapter.addItemCheckTickNA("Does not comply with standard", szCombo, nBase + 4);

		// Observations are keyed by a zero-based position one less than xmlindex, so circuit 1
		// uses position 0.
		Node node = CertificateGetObservation2(Integer.toString(Common.StringToInt(m_szXMLIndex) - 1));
		szDesc = m_CertInfo.getNodeValue("Description", node);
		m_ListAdapter.addItemEditMultiWithList("Description:", szDesc, "Observations", R.drawable.icon_listitem_quicklist);

		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
    }
 
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) 
	{ 
		super.onActivityResult(requestCode, resultCode, data);

		// The adapter gets first chance at results from screens it started; an unhandled result is
		// ignored.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
		{
		}
	}			

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);

	    // Either orientation change hides any keyboard open over the list.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards(m_ListView);
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, View v, int i, long l) 
	{		
		m_ListAdapter.onItemClick(a, v, i, l);
	
		// condition tick lines...
		if (i == 2 || i == 3 || i == 4 || i == 5 || i == 6)
			onButtonCode(i);
	}
	
	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		String szCircuit = "FinalCircuit" + m_szXMLIndex;
		if (m_szXMLIndex.equals("11")) // other
			szCircuit = "FinalOther1";
		else if (m_szXMLIndex.equals("12")) // other
			szCircuit = "FinalOther2";
		m_CertInfo.CertificateWrite("Main", szCircuit, m_ListAdapter.getItemValue(1));
		
		String szCircuits = m_CertInfo.CertificateRead("Main", "FinalCircuits");
		// Rebuilds FinalCircuits by replacing this circuit's five characters and keeping the rest.
		// The stored string must be at least xmlindex*5 characters long or substring throws. The
		// slice stays five wide only while each tick value is a single character.
		String szLeft = szCircuits.substring(0, (Common.StringToInt(m_szXMLIndex) - 1) * 5);
		String szRight = szCircuits.substring(Common.StringToInt(m_szXMLIndex) * 5);
		String szCombo = szLeft + m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6) + szRight;
		m_CertInfo.CertificateWrite("Main", "FinalCircuits", szCombo);

		// Finds or creates the same observation node that onCreate used, then stores the note and
		// adds it to the Observations quick list.
		Node node = CertificateGetObservation2(Integer.toString(Common.StringToInt(m_szXMLIndex) - 1));
		m_CertInfo.setNodeValue("Description", m_ListAdapter.getItemValue(7), node);
		Common.UpdateQuickList("Observations", m_ListAdapter.getItemValue(7), this);

		Intent returnIntent = new Intent();
		returnIntent.putExtra("xmlindex", m_szXMLIndex);		
		setResult(RESULT_OK, returnIntent);

        super.onBackPressed();
	}

	/**
	 * Runs after the adapter has already handled the click on tick row nItem: every other tick row
	 * is set to 2, and the clicked row keeps whatever value the adapter gave it.
	 */
	public void onButtonCode(int nItem)
	{
		if (nItem == 2) // S
		{
			m_ListAdapter.setItemValue(3, "2");
			m_ListAdapter.setItemValue(4, "2");	
			m_ListAdapter.setItemValue(5, "2");
			m_ListAdapter.setItemValue(6, "2");			
		}
		else if (nItem == 3) // U
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(4, "2");	
			m_ListAdapter.setItemValue(5, "2");
			m_ListAdapter.setItemValue(6, "2");
		}
		else if (nItem == 4) // I
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(3, "2");	
			m_ListAdapter.setItemValue(5, "2");
			m_ListAdapter.setItemValue(6, "2");
		}
		else if (nItem == 5) // F
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(3, "2");	
			m_ListAdapter.setItemValue(4, "2");
			m_ListAdapter.setItemValue(6, "2");
		}
		else // NC
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(3, "2");	
			m_ListAdapter.setItemValue(4, "2");
			m_ListAdapter.setItemValue(5, "2");
		}

		// A second click on the same row that leaves it at 0 resets all five ticks to 0; for
		// example, clicking row 3 and then row 3 again clears the whole set.
		if (m_nLastSelected == nItem && m_ListAdapter.getItemValue(nItem).equals("0"))
		{
			// remove...
			m_ListAdapter.setItemValue(2, "0");
			m_ListAdapter.setItemValue(3, "0");	
			m_ListAdapter.setItemValue(4, "0");
			m_ListAdapter.setItemValue(5, "0");
			m_ListAdapter.setItemValue(6, "0");			
		}

		// Redraws the list so the changed tick rows show their new values.
		m_ListAdapter.refresh();
		
        m_nLastSelected = nItem;
	}
	
	// **************************************
	// OBSERVATIONS
	// **************************************
	
	public org.w3c.dom.Node CertificateGetObservation2(String szPosition)
	{		
		// Returns the first Observation whose Item is -1 and whose Positions equals szPosition, so
		// each circuit maps to one node.
		XMLNodeList arrNodes = m_CertInfo.getNodesFromPath("//Observations/Observation");
		for (int i = 0; i < arrNodes.getLength(); i++)
		{
			org.w3c.dom.Node xmlNode = arrNodes.item(i);
			
			String szItem = m_CertInfo.getNodeValue("Item", xmlNode);
			String szPositions = m_CertInfo.getNodeValue("Positions", xmlNode);			
			if (szItem.equals("-1") && szPositions.equals(szPosition))
				return xmlNode;
		}	

		// With no match, the Observations container is created under the root if absent. It is
		// then looked up again, so nodList2 is set in both cases, and a new Observation with Item
		// -1 and the given position is appended so the next lookup finds it.
		org.w3c.dom.Node nodList = m_CertInfo.getNodeFromPath("//Observations");
		if (nodList == null)
		{				
			org.w3c.dom.Element node = m_CertInfo.createElement("Observations");			
			m_CertInfo.getRoot().appendChild(node);
		}
		org.w3c.dom.Node nodList2 = m_CertInfo.getNodeFromPath("//Observations");

		org.w3c.dom.Element node = m_CertInfo.createElement("Observation");
		
		nodList2.appendChild(node);
		
		m_CertInfo.setNodeValue("CertificateID", "-1", node);
		m_CertInfo.setNodeValue("ContinuationID", "-1", node);
		m_CertInfo.setNodeValue("Item", "-1", node);
		m_CertInfo.setNodeValue("Positions", szPosition, node);
		
		return node;
	}



}
