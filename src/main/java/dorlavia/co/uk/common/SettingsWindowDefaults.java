/*
 * Edits general certificate, test-result, printing and maximum Zs defaults as check, edit and
 * combo rows in a MultiListAdapter. onCreate loads each row from settings.xml, and onBackPressed
 * writes them all back. Rows are addressed by fixed positions that count the table header and the
 * section headers, so onCreate, onBackPressed and onButtonReset must add, read and reset rows in
 * the same order. When SettingsAdvanced in security.xml reads "0", every row is disabled and the
 * options menu is withheld, but onBackPressed still writes the shown values.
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

public class SettingsWindowDefaults extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Row positions: 0 table header, 1 section header, 2 to 4 certificate checks, 5 header, 6 to 9
     * test-result rows, 10 header, 11 to 16 printing checks, 17 header, 18 maximum Zs combo.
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
        // An unset or any non-"0" value becomes "1", so these three options default to on.
        if (!defaults.equals("0"))
            defaults = "1";
        m_ListAdapter.addItemCheckSimple("Automatically save certificates every few minutes", defaults, 0);
        defaults = Common.ReadSetting("Settings", "AutomaticObservations", "settings.xml", this);
        // Same normalisation: defaults to on.
        if (!defaults.equals("0"))
            defaults = "1";
        m_ListAdapter.addItemCheckSimple("Automatically generate Observations and Recommendations", defaults, 0);
        defaults = Common.ReadSetting("Settings", "AutomaticReminders", "settings.xml", this);
        if (!defaults.equals("0"))
            defaults = "1";
        m_ListAdapter.addItemCheckSimple("Automatically generate reminders for required certificates", defaults, 0);

        // Circuit Details and Test Results
        m_ListAdapter.addItemSectionHeader("Circuit Details and Test Results");
        defaults = Common.ReadSetting("Settings", "PrintNoPointsServed", "settings.xml", this);
        // Points served defaults to on when unset.
        if (!defaults.equals("0"))
            defaults = "1";
        m_ListAdapter.addItemCheckSimple("Show number of points served", defaults, 0);
        defaults = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", this);
        // An empty value falls back to the shared constant, which onButtonReset also uses.
        if (defaults.equals(""))
            defaults = Common.DEFAULT_INSULATION_RESISTANCE;
        m_ListAdapter.addItemEditBottom("Insulation resistance default value (MΩ):", defaults);
        defaults = Common.ReadSetting("Settings", "DefaultTestVoltage", "settings.xml", this);
        if (defaults.equals(""))
            defaults = Common.DEFAULT_TEST_VOLTAGE;
        m_ListAdapter.addItemEditBottom("Insulation resistance default test voltage (V):", defaults);
        defaults = Common.ReadSetting("Settings", "DBInsRes4Columns", "settings.xml", this);
        // Passed through as read, so an unset value reaches the adapter as an empty string.
        m_ListAdapter.addItemCheckSimple("Show Insulation Resistance readings with 4 columns", defaults, 0);

        // Printing Defaults
        m_ListAdapter.addItemSectionHeader("Printing Defaults");
        defaults = Common.ReadSetting("Settings", "PrintObservationsCoded", "settings.xml", this);
        // These printing checks, like the one above, are not normalised and pass through as
        // stored.
        m_ListAdapter.addItemCheckSimple("Print colour coded Observations and Recommendations", defaults, 0);
        defaults = Common.ReadSetting("Settings", "PrintWarnings2", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple("Print dangerous Observations and Recommendations in red", defaults, 0);
        defaults = Common.ReadSetting("Settings", "PrintInspSchedCoded", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple("Print colour coded Inspection Schedules", defaults, 0);
        defaults = Common.ReadSetting("Settings", "PrintWarnings3", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple("Print dangerous Inspection Schedules in red", defaults, 0);
        defaults = Common.ReadSetting("Settings", "PrintDBFontSmall", "settings.xml", this);
        // Normalised like the certificate options, so an unset value shows the smaller font as on.
        if (defaults.equals("0"))
            defaults = "0";
        else
            defaults = "1";
        m_ListAdapter.addItemCheckSimple("Print Distribution Boards using smaller font", defaults, 0);
        defaults = Common.ReadSetting("Settings", "PrintWarnings1", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple("Print Circuit Details and Test Result warnings in red", defaults, 0);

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
        // Taps are forwarded to the adapter, which handles its own check, edit and combo rows.
        m_ListView.setOnItemClickListener(this);

        // Check User Access
        if (Common.ReadSetting("Settings", "SettingsAdvanced", "security.xml", this).equals("0"))
            for (int i = 0; i < m_ListAdapter.getCount(); i++)
                m_ListAdapter.setItemEnabled(i, false);
    }

    /**
     * Delegates every tap so the adapter can act on the row at that position.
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
     * Reads each row by the position it was added at in onCreate and stores the value under the
     * same key it was loaded from, before the activity closes.
     */
    @Override
    public void onBackPressed() {
        // Save Settings
        Common.WriteSetting("Settings", "AutoSave", m_ListAdapter.getItemValue(2), "settings.xml", this);
        Common.WriteSetting("Settings", "AutomaticObservations", m_ListAdapter.getItemValue(3), "settings.xml", this);
        Common.WriteSetting("Settings", "AutomaticReminders", m_ListAdapter.getItemValue(4), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintNoPointsServed", m_ListAdapter.getItemValue(6), "settings.xml", this);
        Common.WriteSetting("Settings", "InsulationResistance", m_ListAdapter.getItemValue(7), "settings.xml", this);
        Common.WriteSetting("Settings", "DefaultTestVoltage", m_ListAdapter.getItemValue(8), "settings.xml", this);
        // The 4-column value is written as the adapter holds it, with no normalisation.
        Common.WriteSetting("Settings", "DBInsRes4Columns", m_ListAdapter.getItemValue(9), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintObservationsCoded", m_ListAdapter.getItemValue(11), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintWarnings2", m_ListAdapter.getItemValue(12), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintInspSchedCoded", m_ListAdapter.getItemValue(13), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintWarnings3", m_ListAdapter.getItemValue(14), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintDBFontSmall", m_ListAdapter.getItemValue(15), "settings.xml", this);
        Common.WriteSetting("Settings", "PrintWarnings1", m_ListAdapter.getItemValue(16), "settings.xml", this);
        // Inverse of the onCreate mapping: "80%" is stored as "0", anything else as "1".
        if (m_ListAdapter.getItemValue(18).equals("80%"))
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
     * Keyboards are hidden first, then each row is set to its default. Nothing reaches
     * settings.xml until onBackPressed runs, so leaving any other way loses the reset.
     */
    public void onButtonReset() {
        // Hide Keyboards
        m_ListAdapter.hideKeyboards(m_ListView);

        // Certificate Defaults
        m_ListAdapter.setItemValue(2, "1");
        m_ListAdapter.setItemValue(3, "1");
        m_ListAdapter.setItemValue(4, "1");

        // Circuit Details and Test Results
        m_ListAdapter.setItemValue(6, "1");
        // Uses the same constants onCreate falls back to for empty values.
        m_ListAdapter.setItemValue(7, Common.DEFAULT_INSULATION_RESISTANCE);
        m_ListAdapter.setItemValue(8, Common.DEFAULT_TEST_VOLTAGE);
        // 4-column readings default off.
        m_ListAdapter.setItemValue(9, "0");

        // Printing Defaults
        m_ListAdapter.setItemValue(11, "0");
        m_ListAdapter.setItemValue(12, "0");
        m_ListAdapter.setItemValue(13, "0");
        m_ListAdapter.setItemValue(14, "0");
        m_ListAdapter.setItemValue(15, "1");
        m_ListAdapter.setItemValue(16, "0");

        // Maximum Zs Values
        m_ListAdapter.setItemValue(18, "100%");

        // Refresh Adapter
        m_ListAdapter.refresh();
    }
}
