/*
 * Edits one fire extinguisher record of the open certificate; xmlindex -1 means a record that has
 * not been saved yet. onCreate loads eight rows from the node returned by
 * CertificateGetFireExtinguisher and shows the stored type code as a code-and-label text.
 * onBackPressed writes the rows back and turns known labels into their codes again. A confirmation
 * dialog from the options menu leads to onDeleteItem, which removes the node, renumbers the
 * remaining extinguishers and finishes with a deleted flag. Load and save share row positions 0 to
 * 7, and both exits return xmlindex to the caller.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateFireExtinguishersItem extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	private ItemCertInfo m_CertInfo = null;
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	/**
	 * Item number supplied by the caller for a new record; it is used only when xmlindex is -1.
	 */
	private String m_szNextNumber = "";
	/**
	 * Record index from the xmlindex extra; -1 means a new record and hides the delete menu.
	 */
	private String m_szXMLIndex = "";
		
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.certificate_defaultitem);
		
		m_szXMLIndex = getIntent().getExtras().getString("xmlindex");
		m_szNextNumber = getIntent().getExtras().getString("nextnumber");
		
		m_CertInfo = (ItemCertInfo)ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

		m_ListAdapter = new MultiListAdapter(this);
			
    	// The false flag is used for loading and deleting, true only when saving.
    	Node node = m_CertInfo.CertificateGetFireExtinguisher(m_szXMLIndex, false);
		String szItemNumber = "";
		// A new record shows the caller's next number; an existing one shows its stored Item.
		if (m_szXMLIndex.equals("-1"))
			szItemNumber = m_szNextNumber;
		else
			szItemNumber = m_CertInfo.getNodeValue("Item", node);
		m_ListAdapter.addItemEditRight("Item Number:", szItemNumber);
		
		String szLocation = m_CertInfo.getNodeValue("Location", node);
		m_ListAdapter.addItemComboRight("Location:", szLocation, "AppLocation");

		String szMake = m_CertInfo.getNodeValue("Make", node);
		m_ListAdapter.addItemEditBottom("Make:", szMake);

		String szType = m_CertInfo.getNodeValue("Type", node);
		// Known codes are shown with their label, so a stored DP appears as DP - Dry Powder; any
		// other stored value is shown unchanged.
		if (szType.equals("Co2"))
			m_ListAdapter.addItemComboRight("Type:", "Co2 - Carbon Dioxide", "ExtinguisherType");
		else if (szType.equals("DP"))
			m_ListAdapter.addItemComboRight("Type:", "DP - Dry Powder", "ExtinguisherType");
		else if (szType.equals("F"))
			m_ListAdapter.addItemComboRight("Type:", "F - Foam", "ExtinguisherType");
		else if (szType.equals("W"))
			m_ListAdapter.addItemComboRight("Type:", "W - Water", "ExtinguisherType");
		else if (szType.equals("WM"))
			m_ListAdapter.addItemComboRight("Type:", "WM - Water Mist", "ExtinguisherType");
		else if (szType.equals("WC"))
			m_ListAdapter.addItemComboRight("Type:", "WC - Wet Chemical", "ExtinguisherType");
		else
			m_ListAdapter.addItemComboRight("Type:", szType, "ExtinguisherType");

		String szFireClass = m_CertInfo.getNodeValue("FireClass", node);
		m_ListAdapter.addItemEditRight("Fire Class:", szFireClass);

		String szCapacity = m_CertInfo.getNodeValue("Capacity", node);
		m_ListAdapter.addItemEditRight("Capacity:", szCapacity);

		String szWorkingCodes = m_CertInfo.getNodeValue("WorkingCodes", node);
		m_ListAdapter.addItemComboRight("Working Codes:", szWorkingCodes, "ExtinguisherWorkingCodes");

		String szDueDate = m_CertInfo.getNodeValue("DateDue", node);
		// Row 7 is a date row with a cancel option, stored as DateDue.
		m_ListAdapter.addItemDateRightWithCancel("Due Date:", szDueDate);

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

	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards(m_ListView);
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, View v, int i, long l) 
	{		
		m_ListAdapter.onItemClick(a, v, i, l);
	}
	
	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// save the data...
		
		Node node = m_CertInfo.CertificateGetFireExtinguisher(m_szXMLIndex, true);
		
		// Rows are read by position, so indices 0 to 7 must follow the order in which onCreate
		// added them.
		m_CertInfo.setNodeValue("Item", m_ListAdapter.getItemValue(0), node);
		m_CertInfo.setNodeValue("Location", m_ListAdapter.getItemValue(1), node);
		m_CertInfo.setNodeValue("Make", m_ListAdapter.getItemValue(2), node);
		
		// Turns the displayed type back into its code by prefix, so DP - Dry Powder is saved as
		// DP. Each prefix includes the space and dash, so W - does not match WM - or WC - text.
		// Text with no known prefix, such as a typed value, is saved as it is.
		if (m_ListAdapter.getItemValue(3).startsWith("Co2 - "))
			m_CertInfo.setNodeValue("Type", "Co2", node);
		else if (m_ListAdapter.getItemValue(3).startsWith("DP - "))
			m_CertInfo.setNodeValue("Type", "DP", node);
		else if (m_ListAdapter.getItemValue(3).startsWith("F - "))
			m_CertInfo.setNodeValue("Type", "F", node);
		else if (m_ListAdapter.getItemValue(3).startsWith("W - "))
			m_CertInfo.setNodeValue("Type", "W", node);
		else if (m_ListAdapter.getItemValue(3).startsWith("WM - "))
			m_CertInfo.setNodeValue("Type", "WM", node);
		else if (m_ListAdapter.getItemValue(3).startsWith("WC - "))
			m_CertInfo.setNodeValue("Type", "WC", node);
		else
			m_CertInfo.setNodeValue("Type", m_ListAdapter.getItemValue(3), node);
		
		m_CertInfo.setNodeValue("FireClass", m_ListAdapter.getItemValue(4), node);
		m_CertInfo.setNodeValue("Capacity", m_ListAdapter.getItemValue(5), node);
		m_CertInfo.setNodeValue("WorkingCodes", m_ListAdapter.getItemValue(6), node);
		m_CertInfo.setNodeValue("DateDue", m_ListAdapter.getItemValue(7), node);

		Intent returnIntent = new Intent();
		returnIntent.putExtra("xmlindex", m_szXMLIndex);
		setResult(RESULT_OK, returnIntent);
		
        super.onBackPressed();
	}

	// ************************************
	// DELETE ITEM
	// ************************************
	
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the selected item?");			
		// The positive button is labelled No and just closes the dialog; the negative button,
		// labelled Yes, runs onDeleteItem.
		builder.setPositiveButton("No",  new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
		    }
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				onDeleteItem();
		    }
		});			
		builder.setCancelable(true);
		builder.create().show();
	}

	public void onDeleteItem()
	{
		Node node = m_CertInfo.CertificateGetFireExtinguisher(m_szXMLIndex, false);
		// If there is no node, nothing is removed, but the remaining records are still renumbered.
		if (node != null)
			node.getParentNode().removeChild(node);

		XMLNodeList arrNodes = m_CertInfo.CertificateGetFireExtinguishers();
		// Positions become 0, 1, 2 in list order, so deleting the first of three records leaves
		// the others at 0 and 1.
		for (int i = 0; i < arrNodes.getLength(); i++)
		{
			Node xmlNode = arrNodes.item(i);
			m_CertInfo.setNodeValue("Positions", String.valueOf(i), xmlNode);
		}

		Intent returnIntent = new Intent();
		// The deleted flag separates a removal from an edit for the caller, and finish skips the
		// save in onBackPressed.
		returnIntent.putExtra("deleted", "1");
		returnIntent.putExtra("xmlindex", this.m_szXMLIndex);
		setResult(RESULT_OK, returnIntent);

		finish();
	}
	
	// ******************************************************************************************
	// MENU
	// ******************************************************************************************
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {    	
    	// An unsaved record gets no menu, since returning false shows none, so delete is offered
    	// only for stored records.
    	if (m_szXMLIndex.equals("-1"))
    		return false;
    	
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.certificate_defaultitem, menu);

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
		int id = item.getItemId();
		// Only the delete item is handled here; other ids go to the superclass.
		if (id == R.id.item_delete)
		{
			onButtonDelete();
			return true;
		}
    	
    	return super.onOptionsItemSelected(item);
    }	
}
