package dorlavia.co.uk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Lists the circuit defaults stored as Settings/Circuits/Item in circuitdefaults.xml. A row opens
 * CertificateDBCircuitDefaultsEdit with its CircuitDescription as "recordid", the last row adds a
 * new one ("-1"); the edit screen deletes. Returns RESULT_OK when anything changed.
 */
public class CertificateDBCircuitDefaults extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	private MultiListAdapter	m_ListAdapter;

	private MultiListView		m_ListView;

	public static final int		EDIT_RETURN_VALUE = 101;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.certificate_defaultitem);
		setTitle("Circuit Defaults");

		m_ListAdapter = new MultiListAdapter(this);

		m_ListView = findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		addListItems();
	}

	public void addListItems()
	{
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		m_ListAdapter.addItemTableHeader("You can select below to edit the defaults used when a circuit is added.");

		XMLHandler xml = new XMLHandler(this);
		xml.OpenFile("circuitdefaults.xml");

		XMLNodeList arrNodes = xml.getNodesFromPath("//Circuits/Item");
		for (int i = 0; i < arrNodes.getLength(); i++)
		{
			Node pCircuit = arrNodes.item(i);

			String szDescription = xml.getNodeValue("CircuitDescription", pCircuit);

			// BS (EN), type and rating of the protective device, as the DB grid shows them
			String szData = xml.getNodeValue("BSEN", pCircuit);
			if (!xml.getNodeValue("Type", pCircuit).equals(""))
				szData += " Type " + xml.getNodeValue("Type", pCircuit);
			if (!xml.getNodeValue("Rating", pCircuit).equals(""))
				szData += " " + xml.getNodeValue("Rating", pCircuit) + "A";

			int nPos = m_ListAdapter.addItemArrowWithIcon(szDescription, szData.trim(), R.drawable.icon_listitemedit2);
			m_ListAdapter.setItemData(nPos, szDescription);
		}

		m_ListAdapter.addItemSectionHeader("");
		int nPos = m_ListAdapter.addItemArrowWithIcon("Add New Circuit Default", "", R.drawable.icon_listitemadd);
		m_ListAdapter.setItemData(nPos, "-1");

		m_ListView.setAdapter(m_ListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int nIndex, long id)
	{
		m_ListAdapter.onItemClick(adapterView, view, nIndex, id);

		if (m_ListAdapter.getItemType(nIndex) != 6 || m_ListAdapter.getItemData(nIndex).equals(""))
			return;

		onButtonEdit(m_ListAdapter.getItemData(nIndex));
	}

	public void onButtonEdit(String szRecordId)
	{
		Intent intent = new Intent(this, CertificateDBCircuitDefaultsEdit.class);
		intent.putExtra("recordid", szRecordId);
		startActivityForResult(intent, EDIT_RETURN_VALUE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The edit screen's delete finishes without a result, so the list is rebuilt either way
		if (requestCode == EDIT_RETURN_VALUE)
		{
			setResult(Activity.RESULT_OK, new Intent());
			addListItems();
		}
	}
}
