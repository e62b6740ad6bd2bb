/*
 * Lets the user create, edit or delete one stored set of circuit defaults, kept as an Item element
 * under Circuits in circuitdefaults.xml. The intent's "recordid" extra is either "-1" for a new
 * record or the stored CircuitDescription of an existing one. onCreate fills the list adapter from
 * that record, and the item indices used later follow the order the items are added there: 1 is
 * the designation, 9 to 11 feed the maximum Zs and 14 holds it. Leaving the screen with back
 * writes the values back into the XML, while the options menu offers deletion of stored records
 * only.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

/**
 * Handles list clicks itself and passes them to the adapter, which owns every row's value and any
 * picker it opens.
 */
public class CertificateDBCircuitDefaultsEdit extends AppCompatActivity implements AdapterView.OnItemClickListener 
{
    private ListView m_ListView;
    private MultiListAdapter m_ListAdapter;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.certificate_defaultitem);
        
        // Each add call below appends one row, so the row's position is its index; 0 is this
        // header, 5 and 8 are the static labels.
        m_ListAdapter = new MultiListAdapter(this);
        
        m_ListAdapter.addItemTableHeader("You can use the options below to setup defaults for each circuit.");
    	
        // Load the existing default when editing a stored record.
        ItemCircuit ItemCircuit = new ItemCircuit();
    	// Requires the "recordid" extra on the launching intent; for "-1" the fields start from a
    	// fresh ItemCircuit.
    	if (getIntent().getExtras().getString("recordid").equals("-1") == false)
    		ItemCircuit = Common.GetCircuitDefault(getIntent().getExtras().getString("recordid"), this);
    	
    	// Tablets put the picker to the right of the label and phones put it below; the value and
    	// list name are the same either way.
    	if (Common.IsTablet(this) == true)
    		m_ListAdapter.addItemComboRight("Circuit Designation:", ItemCircuit.szCircuitDescription, "Circuits");
    	else
    		m_ListAdapter.addItemComboBottom("Circuit Designation:", ItemCircuit.szCircuitDescription, "Circuits");
    		
    	m_ListAdapter.addItemComboBottom("Type of wiring:", ItemCircuit.szTypeWiring, "WiringType");
    	
    	m_ListAdapter.addItemComboBottom("Reference Method:", ItemCircuit.szReferenceMethod, "ReferenceMethod");
    	
    	m_ListAdapter.addItemComboRight("Number of points served:", ItemCircuit.szPointsServed, "NumberList1");
    	
    	m_ListAdapter.addItemStaticB("Circuit Conductors csa:");
    	
    	m_ListAdapter.addItemComboRight("Live (mm2):", ItemCircuit.szCircuitLive, "CsaLive");
    	m_ListAdapter.addItemComboRight("cpc (mm2):", ItemCircuit.szCircuitCpc, "CsaCpc");
    	
    	m_ListAdapter.addItemStaticB("Overcurrent Protective Device");
    	
    	m_ListAdapter.addItemComboBottom("Max disconnection time permitted by BS 7671 (s):", ItemCircuit.szMaxDisconnectionTime, "DisconnectionTime");
    	
        // Saving splits the device type off the BS (EN) entry, so the type is appended back here
        // as " - Type X" before looking up the matching full list entry.
        String szDropType = "";
        if (ItemCircuit.szType.equals("") == false)
        	szDropType = " - Type " + ItemCircuit.szType;
        
        // Match the stored BS (EN) value against the full list entry.
        ItemCircuit.szBSEN = Common.FindListItem("BSEN", ItemCircuit.szBSEN, szDropType, this);
        
        if (Common.IsTablet(this) == true)
        	m_ListAdapter.addItemComboRight("BS (EN):", ItemCircuit.szBSEN, "BSEN");
        else
        	m_ListAdapter.addItemComboBottom("BS (EN):", ItemCircuit.szBSEN, "BSEN");
    	
        if (Common.IsTablet(this) == true)
        	m_ListAdapter.addItemComboRight("Rating (A):", ItemCircuit.szRating, "Rating");
        else	
        	m_ListAdapter.addItemComboBottom("Rating (A):", ItemCircuit.szRating, "Rating");
        
        if (Common.IsTablet(this) == true)
        	m_ListAdapter.addItemComboRight("Capacity (kA):", ItemCircuit.szCapacity, "Capacity");
        else
        	m_ListAdapter.addItemComboBottom("Capacity (kA):", ItemCircuit.szCapacity, "Capacity");
        
        if (Common.IsTablet(this) == true)
        	m_ListAdapter.addItemComboRight("RCD Operating Current (mA):", ItemCircuit.szOperatingCurrent, "RCDCurrent");
        else
        	m_ListAdapter.addItemComboBottom("RCD Operating Current (mA):", ItemCircuit.szOperatingCurrent, "RCDCurrent");
        
        if (Common.IsTablet(this) == true)
        	m_ListAdapter.addItemEditRight("Maximum Zs permitted by BS 7671 (\u2126):", ItemCircuit.szMaximumZs);
        else
        	m_ListAdapter.addItemEditBottom("Maximum Zs permitted by BS 7671 (\u2126):", ItemCircuit.szMaximumZs);

        // The adapter is attached only after all rows exist, so the list is built once with its
        // final indices.
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }
    
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Goes on only when the adapter's own handling of the result returns true.
    	if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
    		return;
    	
    	// Disconnection time, BS (EN) or rating changed: recalculate the maximum Zs.
    	if (m_ListAdapter.getSelectedIndex() == 9 || m_ListAdapter.getSelectedIndex() == 10 || m_ListAdapter.getSelectedIndex() == 11)
    		onSelchangeMaxZs();
    	
    	// Index 10 is the BS (EN) row; the picked text arrives in the "value" extra.
    	if (m_ListAdapter.getSelectedIndex() == 10)
    	{
    		String szSelected = data.getStringExtra("value");
    		onSelchangeBSEN(szSelected);
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
    	super.onConfigurationChanged(newConfig); 
    	
    	// Hides any open soft keyboard from the list's edit rows when the device turns.
    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    		m_ListAdapter.hideKeyboards(m_ListView);
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		m_ListAdapter.onItemClick(parent, v, position, id);
	}
	
    @Override
    public void onBackPressed() 
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	
    	// The record id is the designation the item had when it was opened, so a renamed record is
    	// still found by its old name.
    	String szRecordId = getIntent().getExtras().getString("recordid");
    	// A new record left without a designation is discarded.
    	if (szRecordId.equals("-1") == true && m_ListAdapter.getItem(1).getValue().equals("") == true)
    	{
    		super.onBackPressed();
    		return;
    	}
    	// Save path: a non-empty designation is written whether the record is new or existing.
    	if (m_ListAdapter.getItem(1).getValue().equals("") == false)
    	{
        	XMLHandler xml = new XMLHandler(this);
        	xml.OpenFile("circuitdefaults.xml", true);
        	
        	// An empty or new file gets a Settings root and a Circuits element before any item is
        	// added.
        	if (xml.getRoot() == null)
        		xml.addRoot("Settings");
        	
        	Node pCircuits = xml.getNodeFromPath("//Circuits");
        	if (pCircuits == null)
        	{
        		pCircuits = xml.createElement("Circuits");
        		xml.getRoot().appendChild(pCircuits);
        	}
        	pCircuits = xml.getNodeFromPath("//Circuits");

        	// Find the existing item for this record, otherwise add a new one.
        	boolean bFound = false;
        	Node pCircuit = null;
        	// New records skip the search and always get a fresh Item; an existing id that is not
        	// found also ends up appended as a new Item.
        	if (szRecordId.equals("-1") == false)
        	{
            	XMLNodeList xmlNodes = xml.getNodesFromPath("//Circuits/Item");
    	    	for (int i = 0; i < xmlNodes.getLength(); i++)
    	    	{
    	    		pCircuit = xmlNodes.item(i);
    	    		if (xml.getNodeValue("CircuitDescription", pCircuit).equals(szRecordId) == true)
    	    		{
    	    			bFound = true;
    	    			break;
    	    		}
    	    	}
        	}

        	if (bFound == false)
        	{
        		pCircuit = xml.createElement("Item");
        		pCircuits.appendChild(pCircuit);
        	}

        	// Writes the designation as currently entered, which becomes the record id next time.
        	xml.setNodeValue("CircuitDescription", m_ListAdapter.getItemValue(1), pCircuit);
        	
        	// Keep only the code before " - ".
	    	String szSelected = m_ListAdapter.getItemValue(2);
	    	// For a value such as "X - some text" only "X" is stored; text without " - " is stored
	    	// whole.
	    	if (szSelected.equals("") == false)
	    	{
	    		int nFindPos = szSelected.indexOf(" - ");
	    		if (nFindPos != -1)
	    			szSelected = szSelected.substring(0, nFindPos);
	    	}
        	xml.setNodeValue("TypeWiring", szSelected, pCircuit);
	    	
        	// Keep only the method letter inside "(Method ...)".
	    	szSelected = m_ListAdapter.getItemValue(3);
	    	// For example "... (Method C)" becomes "C)" after skipping the 8 characters of
	    	// "(Method ", then "C" after cutting at the closing bracket.
	    	if (szSelected.equals("") == false)
	    	{
	    		int nFindPos = szSelected.indexOf("(Method ");
	    		if (nFindPos != -1)
	    			szSelected = szSelected.substring(nFindPos + 8);
	    		
	    		nFindPos = szSelected.indexOf(")");
	    		if (nFindPos != -1)
	    			szSelected = szSelected.substring(0, nFindPos);
	    	}
	    	xml.setNodeValue("ReferenceMethod", szSelected, pCircuit);

	    	xml.setNodeValue("PointsServed", m_ListAdapter.getItemValue(4), pCircuit);

	    	xml.setNodeValue("CircuitLive", m_ListAdapter.getItemValue(6), pCircuit);
	    	xml.setNodeValue("CircuitCpc", m_ListAdapter.getItemValue(7), pCircuit);

	    	xml.setNodeValue("MaxDisconnectionTime", m_ListAdapter.getItemValue(9), pCircuit);

	    	// Split the BS (EN) entry into the standard number and device type.
	    	szSelected = m_ListAdapter.getItemValue(10);
	    	if (szSelected.equals("") == false)
	    	{
	    		String szType = "";
	    		// " - Type " is 8 characters, so "BS EN 60898 MCB - Type B" gives type "B" and "BS
	    		// EN 60898 MCB" as the standard.
	    		int nFindPos = szSelected.indexOf(" - Type ");
	    		if (nFindPos != -1)
	    		{
	    			szType = szSelected.substring(nFindPos + 8);
	    			szSelected = szSelected.substring(0, nFindPos);
	    		}

	    		// The replacements strip prefixes and device words in order, so the example
	    		// becomes "EN 60898 MCB", then "60898 MCB", then "60898"; longer suffixes like "
	    		// Fuse HRC" and " RCD/RCBO" come before " Fuse" and " RCD" so they are removed
	    		// whole.
	    		xml.setNodeValue("BSEN", szSelected.replace("BS ", "").replace("EN ", "").replace(" MCB", "").replace(" MCCB", "").replace(" Fuse HRC", "").replace(" Fuse HBC", "").replace(" Fuse (Semi-Enclosed)", "").replace(" Fuse Domestic", "").replace(" Fuse", "").replace(" ACB", "").replace(" Isolator", "").replace(" RCD/RCBO", "").replace(" RCD", ""), pCircuit);
	    		xml.setNodeValue("Type", szType, pCircuit);
	    	}
	    	else
	    	{
	    		// An empty choice clears both the BSEN and Type nodes so no stale values remain on
	    		// an existing item.
	    		xml.setNodeValue("BSEN", "", pCircuit);
	    		xml.setNodeValue("Type", "", pCircuit);
	    	}

	    	xml.setNodeValue("Rating", m_ListAdapter.getItemValue(11), pCircuit);
	    	xml.setNodeValue("Capacity", m_ListAdapter.getItemValue(12), pCircuit);
	    	xml.setNodeValue("OperatingCurrent", m_ListAdapter.getItemValue(13), pCircuit);

	    	xml.setNodeValue("MaximumZs", m_ListAdapter.getItemValue(14), pCircuit);

	    	// The file is saved before RESULT_OK is set, so the caller can reload the list from
	    	// disk.
	    	xml.SaveFile();
	    	
	    	Intent intent = new Intent();
	    	setResult(Activity.RESULT_OK, intent);
	    	
    		super.onBackPressed();
    	}
    	else
    	{
			// Reached only for an existing record whose designation was cleared; the screen stays
			// open until a designation is entered.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("You must enter a valid circuit designation to continue.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
	    		public void onClick(DialogInterface dialog, int id) 
	    		{
	    			dialog.cancel();
	    		}
			});
			builder.setCancelable(true);
			builder.create().show();
    	}
    }
    
    /**
     * Reads disconnection time (9), BS (EN) (10) and rating (11), but passes them to GetMaximumZs
     * in the order BS (EN), rating, time.
     */
    public void onSelchangeMaxZs()
    {
		// Calculate the Maximum permitted Zs value.
        String szSelected1 = m_ListAdapter.getItemValue(9);
        String szSelected2 = m_ListAdapter.getItemValue(10);
        String szSelected3 = m_ListAdapter.getItemValue(11);
        String szMaximumZs = Common.GetMaximumZs(szSelected2, szSelected3, szSelected1, this);
        // Overwrites whatever was typed in the Maximum Zs row; refresh makes the list show the new
        // value.
        m_ListAdapter.setItemValue(14, szMaximumZs);
        m_ListAdapter.refresh();
    }
    
    public void onSelchangeBSEN(String szSelected)
    {
        String szType = "";
    	int nFindPos = szSelected.indexOf(" - Type ");
        if (nFindPos != -1)		
        {
            szType = szSelected.substring(nFindPos + 8);
            szSelected = szSelected.substring(0, nFindPos);
        }
        
        m_ListAdapter.refresh();
    }
    
    /**
     * "Yes" is placed on the negative button and "No" on the positive one, so only "Yes" runs the
     * deletion.
     */
    public void onButtonDelete()
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the selected circuit default?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
    		public void onClick(DialogInterface dialog, int id) 
    		{
    			dialog.cancel();
    		}
		});
		final Context activity = this;
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
    		public void onClick(DialogInterface dialog, int id) 
    		{
    			String szRecordId = getIntent().getExtras().getString("recordid");
        	
		    	XMLHandler xml = new XMLHandler(activity);
		    	// Removes the first Item whose CircuitDescription equals the record id, saves, and
		    	// closes without setting a result.
		    	xml.OpenFile("circuitdefaults.xml");
		    	
		    	// Remove the item matching this record.
		    	Node pCircuit = null;
		    	XMLNodeList xmlNodes = xml.getNodesFromPath("//Circuits/Item");
		    	for (int i = 0; i < xmlNodes.getLength(); i++)
		    	{
		    		pCircuit = xmlNodes.item(i);
		    		if (xml.getNodeValue("CircuitDescription", pCircuit).equals(szRecordId) == true)
		    		{
		    			pCircuit.getParentNode().removeChild(pCircuit);
		    			break;
		    		}
		    	}

		    	xml.SaveFile(); 
		    	
				finish();
    		}
		});
		builder.setCancelable(true);
		builder.create().show();
    }
    
    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Returning false shows no menu, so delete is offered only for stored records.
        if (getIntent().getExtras().getString("recordid").equals("-1") == true)
        	return false;
        
        getMenuInflater().inflate(R.menu.certificate_dbcircuitdefaults_edit, menu);
        
    	return true;
    }
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        if (item.getItemId() == R.id.item_delete)
        {
        	onButtonDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
