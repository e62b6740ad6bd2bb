/*
 * Edits one fire alarm device record of the open certificate; xmlindex -1 means a device that has
 * not been saved yet. onCreate fills five rows (item, zone, device type, location, comments) from
 * the node returned by CertificateGetFireDevice. onBackPressed writes those rows back in the same
 * order, passing true to that call instead of false. Deletion goes from the options menu through a
 * confirmation dialog to onDeleteItem, which removes the node, renumbers the rest and finishes
 * with a deleted flag. Both exits return xmlindex to the caller.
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

public class CertificateFireAlarmDeviceListItem extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	private ItemCertInfo m_CertInfo = null;
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	/**
	 * Record index from the xmlindex extra; -1 marks a new device, which hides the delete menu and
	 * takes its item number from m_szNextNumber.
	 */
	private String m_szXMLIndex;
	/**
	 * Item number proposed by the caller for a new device; it is only read when xmlindex is -1.
	 */
	private String m_szNextNumber;
		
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
			
		Node node = m_CertInfo.CertificateGetFireDevice(m_szXMLIndex, false);
		
		String szItem = "";
		// A new device shows the caller's next number; an existing one shows its stored Item.
		if (m_szXMLIndex.equals("-1"))
			szItem = m_szNextNumber;
		else
			szItem = m_CertInfo.getNodeValue("Item", node);
		m_ListAdapter.addItemComboRight("Item:", szItem, "NumberList1");
		
		String szZone = m_CertInfo.getNodeValue("Zone", node);
		m_ListAdapter.addItemComboRight("Zone:", szZone, "NumberList1");

		String szTypeOfDevice = m_CertInfo.getNodeValue("TypeOfDevice", node);
		m_ListAdapter.addItemComboRight("Type Of Device:", szTypeOfDevice, "LightTypeOfDeviceFire");

		String szLocation = m_CertInfo.getNodeValue("Location", node);
		m_ListAdapter.addItemComboRight("Location:", szLocation, "LightLocation");

		String szComments = m_CertInfo.getNodeValue("Comments", node);
		m_ListAdapter.addItemEditMulti("Comments:", szComments);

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
		
		Node node = m_CertInfo.CertificateGetFireDevice(m_szXMLIndex, true);
		
		// Rows are read back by position, so these indices must follow the order in which onCreate
		// added them.
		m_CertInfo.setNodeValue("Item", m_ListAdapter.getItemValue(0), node);
		m_CertInfo.setNodeValue("Zone", m_ListAdapter.getItemValue(1), node);
		m_CertInfo.setNodeValue("TypeOfDevice", m_ListAdapter.getItemValue(2), node);
		m_CertInfo.setNodeValue("Location", m_ListAdapter.getItemValue(3), node);
		m_CertInfo.setNodeValue("Comments", m_ListAdapter.getItemValue(4), node);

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
		// The positive button is labelled No and only closes the dialog; the negative button,
		// labelled Yes, performs the delete.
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
		Node node = m_CertInfo.CertificateGetFireDevice(m_szXMLIndex, false);
		// If there is no node, nothing is removed, but the remaining devices are still renumbered
		// below.
		if (node != null)
			node.getParentNode().removeChild(node);

		XMLNodeList arrNodes = m_CertInfo.CertificateGetFireDevices();
		// Positions are rewritten as 0, 1, 2 in list order, so after removing the second of three
		// devices the remaining two hold 0 and 1.
		for (int i = 0; i < arrNodes.getLength(); i++)
		{
			Node xmlNode = arrNodes.item(i);
			m_CertInfo.setNodeValue("Positions", String.valueOf(i), xmlNode);
		}

		Intent returnIntent = new Intent();
		// The deleted flag lets the caller tell a removal from an edit. finish is called here
		// instead of onBackPressed, so the save step there is skipped.
		returnIntent.putExtra("deleted", "1");
		returnIntent.putExtra("xmlindex", m_szXMLIndex);
		setResult(RESULT_OK, returnIntent);

		finish();
	}
	
	// ******************************************************************************************
	// MENU
	// ******************************************************************************************
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {    	
    	// An unsaved device gets no menu, since returning false shows none, so delete is offered
    	// only for stored devices.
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
