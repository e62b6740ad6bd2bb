/*
 * Shows an editable list of certificate, test-result and printing defaults. onCreate reads each
 * value from settings.xml, and onBackPressed writes the values back from the list adapter, which
 * holds the working values in between. Rows are addressed by fixed positions that count the
 * headers too: 0 is the table header, 1 a section header, 2 and 3 the two checkboxes, 5 the
 * insulation value and 7 the print option. When SettingsAdvanced in security.xml is "0", every row
 * is disabled and the options menu is not shown. Otherwise the menu's options dialog offers a
 * reset that changes only the adapter's values.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowDefaultsPAT extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView m_ListView = null;
    private MultiListAdapter m_ListAdapter;

    /**
     * Data value given to the reset entry in the options dialog and matched in that dialog's click
     * handler.
     */
    private int MENU_ITEM_RESET = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingswindow_defaults);

        // get listview
        m_ListAdapter = new MultiListAdapter(this);
        m_ListAdapter.addItemTableHeader("You can change certificate defaults within the software below.");
        m_ListAdapter.addItemSectionHeader("Certificate Defaults");
        String szVal = Common.ReadSetting("Settings", "AutoSave", "settings.xml", this);
        // Any stored value other than "0" becomes "1", so only an explicit "0" turns autosave off.
        if (szVal.equals("0") == false) {
            szVal = "1";
        }
        m_ListAdapter.addItemCheckSimple("Automatically save certificates every few minutes", szVal, 0);
        szVal = Common.ReadSetting("Settings", "AutomaticReminders", "settings.xml", this);
        if (szVal.equals("0") == false) {
            szVal = "1";
         }
        m_ListAdapter.addItemCheckSimple("Automatically generate reminders for required certificates", szVal, 0);
        m_ListAdapter.addItemSectionHeader("Circuit Details and Test Results");
        szVal = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", this);
        // Only an empty stored value falls back to the shared default; any other text is shown
        // exactly as stored.
        if (szVal.equals("") == true) {
            szVal = Common.DEFAULT_INSULATION_RESISTANCE;
        }
        m_ListAdapter.addItemEditBottom("Insulation resistance default value (MΩ):", szVal);
        m_ListAdapter.addItemSectionHeader("Printing Defaults");
        // This value is passed to the checkbox as stored, without the "1" fallback used above, and
        // the reset puts "0" here.
        szVal = Common.ReadSetting("Settings", "PrintWarnings1", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple("Print failed appliances in red", szVal, 0);
        m_ListView = findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);

        // Every row is disabled, headers included, so the values stay visible but cannot be
        // changed; onBackPressed still writes them back unchanged.
        if (Common.ReadSetting("Settings", "SettingsAdvanced", "security.xml", this).equals("0") == true) {
            for (int i=0; i<m_ListAdapter.getCount(); i++) {
                m_ListAdapter.setItemEnabled(i, false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        // Taps are forwarded so the adapter handles its own rows; the activity keeps no per-row
        // state.
        m_ListAdapter.onItemClick(a, v, position, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are offered to the adapter first; a false return, meaning the adapter did not
        // use the result, is ignored.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false) {
            // nothing handled
        }
    }

    @Override
    public void onBackPressed() {

        // These positions must match the order in which onCreate adds rows; inserting or
        // reordering a row there shifts the indices, and the wrong values would be saved.
        Common.WriteSetting("Settings", "AutoSave", m_ListAdapter.getItemValue(2), "settings.xml", this);
        Common.WriteSetting("Settings", "AutomaticReminders", m_ListAdapter.getItemValue(3), "settings.xml", this);
        Common.WriteSetting("Settings", "InsulationResistance", m_ListAdapter.getItemValue(5), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintWarnings1", m_ListAdapter.getItemValue(7), "settings.xml", this);

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false shows no menu, so the reset option cannot be reached while advanced
        // settings are locked.
        if (Common.ReadSetting("Settings", "SettingsAdvanced", "security.xml", this).equals("0") == true) {
            return false;
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_advanced, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.item_options) {
            onButtonOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void onButtonOptions() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_options, null);
        final ListView listView = view.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Restore Defaults", MENU_ITEM_RESET);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        listView.setAdapter(mListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // When the adapter reports that it consumed the tap itself, the dialog stays open;
                // otherwise the dialog closes before the chosen action runs.
                if (mListAdapter.onItemClick(a, v, position, id, dialog) == true) {
                    return;  // special case
                }
                dialog.dismiss();
                int data = mListAdapter.getItemData(position);
                if (data == MENU_ITEM_RESET) {
                    onButtonReset();
                }
            }
        });

        dialog.show();
    }

    /**
     * Puts the default values into the list only; they reach settings.xml when onBackPressed saves
     * them, using the same fixed positions.
     */
    public void onButtonReset() {
        m_ListAdapter.hideKeyboards(m_ListView);
        m_ListAdapter.setItemValue(2, "1");
        m_ListAdapter.setItemValue(3, "1");
        m_ListAdapter.setItemValue(5, Common.DEFAULT_INSULATION_RESISTANCE);
        // Unlike the two checkboxes at positions 2 and 3, which reset to "1", the print option
        // resets to "0".
        m_ListAdapter.setItemValue(7, "0");
        // Redraws the rows so the replaced values become visible.
        m_ListAdapter.refresh();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Leaves the menu as created; nothing is changed each time it is shown.
        return true;
    }
}
