/*
 * Edits the subset of defaults for gas certificates as check, edit and combo rows in a
 * MultiListAdapter: auto-save, reminders, insulation resistance defaults, red printing of failed
 * appliances and the maximum Zs basis. It uses the same settings.xml keys as the general defaults
 * screen, so a value changed here also shows there. onCreate loads the rows, onBackPressed saves
 * them, and onButtonReset restores defaults without saving. All three address rows by fixed
 * positions that include the header rows, so their orders must match. When SettingsAdvanced in
 * security.xml reads "0", rows are disabled and the options menu is withheld.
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

public class SettingsWindowDefaultsGas extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Row positions: 0 table header, 1 section header, 2 auto-save, 3 reminders, 4 header, 5
     * insulation resistance, 6 test voltage, 7 header, 8 red printing, 9 header, 10 maximum Zs
     * combo.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    /**
     * Item data for the "Restore Defaults" entry in the options dialog.
     */
    private int MENU_ITEM_RESET = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set View
        setContentView(R.layout.settingswindow_defaults);

        // Create Adapter
        m_ListAdapter = new MultiListAdapter(this);

        // Explanatory Text
        m_ListAdapter.addItemTableHeader("You can change certificate defaults within the software below.");

        // Certificate Defaults
        String defaults = "";
        m_ListAdapter.addItemSectionHeader("Certificate Defaults");
        defaults = Common.ReadSetting("Settings", "AutoSave", "settings.xml", this);
        // An unset or any non-"0" value becomes "1", so auto-save defaults to on.
        if (!defaults.equals("0"))
            defaults = "1";
        m_ListAdapter.addItemCheckSimple("Automatically save certificates every few minutes", defaults, 0);
        defaults = Common.ReadSetting("Settings", "AutomaticReminders", "settings.xml", this);
        // Reminders default to on by the same rule.
        if (!defaults.equals("0"))
            defaults = "1";
        m_ListAdapter.addItemCheckSimple("Automatically generate reminders for required certificates", defaults, 0);

        // Circuit Details and Test Results
        m_ListAdapter.addItemSectionHeader("Circuit Details and Test Results");
        defaults = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", this);
        // An empty value falls back to the shared constant, which onButtonReset also uses.
        if (defaults.equals(""))
            defaults = Common.DEFAULT_INSULATION_RESISTANCE;
        m_ListAdapter.addItemEditBottom("Insulation resistance default value (MΩ):", defaults);
        defaults = Common.ReadSetting("Settings", "DefaultTestVoltage", "settings.xml", this);
        // Test voltage falls back to its constant when empty.
        if (defaults.equals(""))
            defaults = Common.DEFAULT_TEST_VOLTAGE;
        m_ListAdapter.addItemEditBottom("Insulation resistance default test voltage (V):", defaults);

        // Printing Defaults
        m_ListAdapter.addItemSectionHeader("Printing Defaults");
        // PrintWarnings1 is the key the general screen labels as test result warnings; it passes
        // through as stored, with no normalisation.
        defaults = Common.ReadSetting("Settings", "PrintWarnings1", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple("Print failed or dangerous appliances in red", defaults, 0);

        // Maximum Zs Values
        m_ListAdapter.addItemSectionHeader("Maximum Zs Disconnection Values");
        defaults = Common.ReadSetting("Settings", "MaximumZsValues", "settings.xml", this);
        // A stored "0" shows as 80%; any other value, including unset, shows as 100%.
        if (defaults.equals("0"))
            defaults = "80%";
        else
            defaults = "100%";
        m_ListAdapter.addItemComboBottom("Maximum Zs calculations are based on:", defaults, "MaximumZs");

        // Get List Object
        m_ListView = (ListView) findViewById(R.id.list_items);

        // Set List Adapter
        m_ListView.setAdapter(m_ListAdapter);
        // Taps are forwarded to the adapter, which handles its own rows.
        m_ListView.setOnItemClickListener(this);

        // Check User Access
        if (Common.ReadSetting("Settings", "SettingsAdvanced", "security.xml", this).equals("0"))
            for (int i = 0; i < m_ListAdapter.getCount(); i++)
                m_ListAdapter.setItemEnabled(i, false);
    }

    /**
     * Delegates every tap to the adapter by position.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Check For List Adapter
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is also handed to the adapter; its true or false return is not used here.
        super.onActivityResult(requestCode, resultCode, data);

        // Check For List Adapter
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data)) {

        }
    }

    /**
     * Reads rows by their onCreate positions and writes each under the key it was loaded from,
     * then closes the activity.
     */
    @Override
    public void onBackPressed() {
        // Save Settings
        Common.WriteSetting("Settings", "AutoSave", m_ListAdapter.getItemValue(2), "settings.xml", this);
        Common.WriteSetting("Settings", "AutomaticReminders", m_ListAdapter.getItemValue(3), "settings.xml", this);
        Common.WriteSetting("Settings", "InsulationResistance", m_ListAdapter.getItemValue(5), "settings.xml", this);
        Common.WriteSetting("Settings", "DefaultTestVoltage", m_ListAdapter.getItemValue(6), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintWarnings1", m_ListAdapter.getItemValue(8), "settings.xml", this);
        // Inverse of the onCreate mapping: "80%" is stored as "0", anything else as "1".
        if (m_ListAdapter.getItemValue(10).equals("80%"))
            Common.WriteSetting("Settings", "MaximumZsValues", "0", "settings.xml", this);
        else
            Common.WriteSetting("Settings", "MaximumZsValues", "1", "settings.xml", this);

        // Default
        super.onBackPressed();
    }

    /**
     * Returning false shows no menu, so the reset is unreachable when advanced settings are
     * locked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Check Settings Accessible
        if (Common.ReadSetting("Settings", "SettingsAdvanced", "security.xml", this).equals("0"))
            return false;
        else {
            getMenuInflater().inflate(R.menu.settings_advanced, menu);
            return true;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.item_options) {
            onButtonOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter's onItemClick gets the first chance at a tap, and a true return keeps the dialog
     * open; otherwise it closes and runs the reset if the entry carries MENU_ITEM_RESET.
     */
    public void onButtonOptions() {
        final ControlDialogOptionsAdapter mListAdapter;
        final AlertDialog dialog;

        // Inflate View
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate Layout
        View dialogView = inflater.inflate(R.layout.dialog_options, null);
        final ListView mListView = (ListView) dialogView.findViewById(R.id.list_items);

        // Set Adapter
        mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Restore Defaults", MENU_ITEM_RESET);

        // Create Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogView);
        dialog = builder.create();

        // Set List Elements
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Call Item Click Select
                if (mListAdapter.onItemClick(parent, view, position, id, dialog))
                    return;

                // Close Dialog
                dialog.dismiss();

                // Check For Reset
                if (mListAdapter.getItemData(position) == MENU_ITEM_RESET) {
                    // Reset To Defaults
                    onButtonReset();
                }
            }
        });

        // Show Dialog
        dialog.show();
    }

    /**
     * Hides keyboards, then sets each row to its default. The values reach settings.xml only when
     * onBackPressed runs.
     */
    public void onButtonReset() {
        // Hide Keyboards
        m_ListAdapter.hideKeyboards(m_ListView);

        // Certificate Defaults
        m_ListAdapter.setItemValue(2, "1");
        m_ListAdapter.setItemValue(3, "1");

        // Circuit Details and Test Results
        m_ListAdapter.setItemValue(5, Common.DEFAULT_INSULATION_RESISTANCE);
        m_ListAdapter.setItemValue(6, Common.DEFAULT_TEST_VOLTAGE);

        // Printing Defaults
        m_ListAdapter.setItemValue(8, "0");

        // Maximum Zs Values
        m_ListAdapter.setItemValue(10, "100%");

        // Refresh Adapter
        m_ListAdapter.refresh();
    }
}
