/*
 * Lets the user choose between automatic and manual certificate naming using two check rows that
 * act as a pair. The list is built from the stored CertNameAutomatic value, and each click leaves
 * exactly one row ticked. The choice is written back only when the user presses back, and a
 * security flag can lock every row.
 */
package dorlavia.co.uk.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowNames extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingswindow_names);

        m_ListAdapter = new MultiListAdapter(this);
        addListItems();
    }

    public void addListItems()
    {
        // Clearing first lets the list be rebuilt without duplicate rows. After the two headers,
        // the check rows sit at positions 2 (automatic) and 3 (manual).
        m_ListAdapter.removeAll();

        m_ListAdapter.addItemTableHeader("You can select below to edit certificate names used when creating new certificates.");
        m_ListAdapter.addItemSectionHeader("Certificate Names");
        m_ListAdapter.addItemCheckSimple("Automatically generate a certificate name", "", 0);
        m_ListAdapter.addItemCheckSimple("Manually enter a certificate name each time", "", 0);

        // Only an exact "0" selects manual naming; any other stored value ticks the automatic row.
        if(Common.ReadSetting("Settings", "CertNameAutomatic", "settings.xml",this).equals("0"))
        {
            int nIndex=3;
            m_ListAdapter.setItemValue(nIndex, "1");
        }
        else
        {
            int nIndex=2;
            m_ListAdapter.setItemValue(nIndex, "1");
        }

        m_ListView = findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);

        // A SettingsNames value of "0" in security.xml disables every row, so the setting can be
        // seen but not changed.
        if(Common.ReadSetting("Settings", "SettingsNames", "security.xml",this).equals("0"))
        {
            for(int nIndex=0;nIndex<m_ListAdapter.getCount();nIndex++)
            {
                m_ListAdapter.setItemEnabled(nIndex, false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        m_ListAdapter.onItemClick(parent, view, position, id);

        // Both branches clear rows 2 and 3 and then tick the clicked one, so the pair behaves like
        // a radio group; other positions only reach the adapter.
        if(position==2)
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(position, "1");
            m_ListAdapter.refresh();
        }
        else if(position==3)
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(position, "1");
            m_ListAdapter.refresh();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Row 2's value is stored, so "1" means automatic and "0" means manual, matching the read
        // in addListItems.
        Common.WriteSetting("Settings", "CertNameAutomatic", m_ListAdapter.getItemValue(2), "settings.xml", this);

        super.onBackPressed();
    }
}
