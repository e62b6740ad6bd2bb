/*
 * Edits which engineer is the default for each certificate role, with each choice stored under its
 * own key in settings.xml. onCreate builds the list from the saved values. Tapping a row marks it
 * selected and opens a picker for the "Engineers" list, seeded with the row's current value. When
 * the picker returns OK, its value is written into the selected row. Nothing is saved until back
 * is pressed, when the values are written by fixed list position.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowEngineersDefaults extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	private MultiListAdapter	m_ListAdapter;
	private MultiListView 		m_ListView;

    /**
     * This request code links the picker's result back to onActivityResult.
     */
    public static final int COMBO_RETURN_VALUE = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_engineersdefaults);

        m_ListAdapter = new MultiListAdapter(this);
        
        // Resulting positions: header 0, labels at 1, 4, 7 and 10, and value rows at 2-3, 5-6, 8-9
        // and 11-12. onBackPressed reads the values by these exact indexes, so adding or
        // reordering rows here means updating it too.
        m_ListAdapter.addItemTableHeader("You can select below to edit the default engineers information for your certificates.");
        
        m_ListAdapter.addItemStaticB("Design");
        String szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultDesign1", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Design Engineer 1", szEngineerID, R.drawable.icon_item_setting_engineer);
        szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultDesign2", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Design Engineer 2", szEngineerID, R.drawable.icon_item_setting_engineer);
        
        m_ListAdapter.addItemStaticB("Inspection and Testing");
        szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultInspection", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Test Engineer", szEngineerID, R.drawable.icon_item_setting_engineer);
        szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultInspectionQS", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Qualified Supervisor", szEngineerID, R.drawable.icon_item_setting_engineer);
        
        m_ListAdapter.addItemStaticB("Construction");
        szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultConstruction", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Construction Engineer", szEngineerID, R.drawable.icon_item_setting_engineer);
        szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultConstructionQS", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Qualified Supervisor", szEngineerID, R.drawable.icon_item_setting_engineer);
        
        m_ListAdapter.addItemStaticB("Design, Construction, Inspection and Testing");
        szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultAll", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Engineer", szEngineerID, R.drawable.icon_item_setting_engineer);
        szEngineerID = Common.ReadSetting("Settings", "EngineerDefaultAllQS", "settings.xml", this);
        m_ListAdapter.addItemArrowWithIcon("Qualified Supervisor", szEngineerID, R.drawable.icon_item_setting_engineer);
        
        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
	}
	
	@Override
    protected void onResume() 
	{
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) 
	{
		MultiListItem item = m_ListAdapter.getItem(position);
		// The tapped row is marked selected so that onActivityResult knows which row to update
		// once the picker returns.
		m_ListAdapter.setItemSelected(position, true, false);
		Intent intent = new Intent(this, MultiListDropdownsItems.class);
		intent.putExtra("listid", "Engineers");
		intent.putExtra("value", item.getValue());
		intent.putExtra("itemdata", item.getItemData());
		startActivityForResult(intent, COMBO_RETURN_VALUE);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == COMBO_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
			{
				int nItem = m_ListAdapter.getSelectedIndex();
				MultiListItem item = m_ListAdapter.getItem(nItem);
				// If no row is selected when the result arrives, the result is discarded.
				if (item == null)
				{
					return;
				}
				String value = data.getStringExtra("value");
				item.setValue(value);
				// The selection is cleared after the update, so a later result cannot reach this
				// row without a fresh tap.
				m_ListAdapter.clearSelectedItems();
				m_ListAdapter.refresh();
			}
		}
	}
    
    @Override
    public void onBackPressed() 
    {
    	m_ListAdapter.hideKeyboards(m_ListView);
    	// Each key is saved from a fixed position in the list, matching the order in which
    	// onCreate added the rows.
    	Common.WriteSetting("Settings", "EngineerDefaultDesign1", m_ListAdapter.getItemValue(2), "settings.xml", this);
    	Common.WriteSetting("Settings", "EngineerDefaultDesign2", m_ListAdapter.getItemValue(3), "settings.xml", this);
    	Common.WriteSetting("Settings", "EngineerDefaultInspection", m_ListAdapter.getItemValue(5), "settings.xml", this);
    	Common.WriteSetting("Settings", "EngineerDefaultInspectionQS", m_ListAdapter.getItemValue(6), "settings.xml", this);
    	Common.WriteSetting("Settings", "EngineerDefaultConstruction", m_ListAdapter.getItemValue(8), "settings.xml", this);
    	Common.WriteSetting("Settings", "EngineerDefaultConstructionQS", m_ListAdapter.getItemValue(9), "settings.xml", this);
    	Common.WriteSetting("Settings", "EngineerDefaultAll", m_ListAdapter.getItemValue(11), "settings.xml", this);
    	Common.WriteSetting("Settings", "EngineerDefaultAllQS", m_ListAdapter.getItemValue(12), "settings.xml", this);
	    Intent resultIntent = new Intent();
	    // An empty intent is returned with RESULT_OK before the screen closes.
	    setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
