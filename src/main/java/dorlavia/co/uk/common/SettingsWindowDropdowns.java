/*
 * Lists the dropdown lists used on certificates and opens the chosen one for editing. onCreate
 * picks one of three sets of lists using Common.IsGas and then Common.IsPAT. Each grid entry
 * stores its list identifier in an ItemData object, and onItemGridClicked reads it back and passes
 * it as the "listid" extra. The icon layout follows the CertificatesIcon setting. An options
 * dialog can toggle ListsAutoAppend or reset all lists. These two actions, and opening a list, are
 * refused when SettingsDropdown in security.xml is "0".
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowDropdowns extends AppCompatActivity implements OnItemGridListener {

    private Grid2ViewRecycler m_ListGrid;
    /**
     * Data values for the two options-dialog entries, matched in that dialog's click handler.
     */
    private int MENU_ITEM_AUTOADDNEW = 1;
    private int MENU_ITEM_RESETALL = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingswindow_dropdowns);

        // get gridview
        m_ListGrid = findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
        m_ListGrid.setHasFixedSize(true);
        m_ListGrid.setOnItemClickListener(this);
        m_ListGrid.setShowSelected(false);
        m_ListGrid.addItemHeader("You can select below to edit the dropdown lists used on certificates.");
        m_ListGrid.addItemSeparator("Dropdown Lists");
        // Gas is checked before PAT, so gas lists win if both checks are true; the last branch
        // covers every other case.
        if (Common.IsGas(this) == true) {
            addItem("Appliance Locations", "AppLocation");
            addItem("Appliance Types", "AppType");
            addItem("Appliance Makes", "AppMake");
            addItem("Appliance Models", "AppModel");
            addItem("Appliance Defects", "AppDefect");
            addItem("Appliance Remedial Actions Taken", "AppRemedialAction");
        } else if (Common.IsPAT(this) == true) {
            addItem("Appliance Sites", "AppSite");
            addItem("Appliance Descriptions", "AppDescription");
            addItem("Appliance Locations", "AppLocation");
            addItem("Appliance Test Prices", "AppTestPrice");
            addItem("Appliance Repair Prices", "AppRepairPrice");
            addItem("Appliance Failed Reasons", "AppFailedReason");
        } else {
            addItem("Circuit Designations", "Circuits");
            addItem("Observations and Recommendations", "Observations");
            addItem("Inspection Schedule Comments", "InspectionSchedules");
            addItem("Lighting Deviations", "DeviationDetails");
            addItem("Extent of the Installation", "Extents");
            addItem("Purpose of the Report", "PurposeReports");
            addItem("Agreed Limitations", "Limitations");
        }
        // Mapping: "0" gives small icons, "1" large icons, "2" or empty the list view, and "3" the
        // first tile view; anything else, such as "4", gives the second tile view.
        String szVal = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", this);
        if (szVal.equals("0") == true) {
            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        } else if (szVal.equals("1") == true) {
            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        } else if (szVal.equals("2") == true || szVal.equals("") == true) {
            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        } else if (szVal.equals("3") == true) {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        } else {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
        }
        m_ListGrid.setAdapter2();
    }

    /**
     * Adds one entry with the shared dropdown icon and attaches the list identifier at the index
     * returned by addItemIcon, so a later click can find it by position.
     */
    public void addItem(String szText, String szItemData) {
        int nIndex;
        ItemData itemData;

        nIndex = m_ListGrid.addItemIcon(szText, "", R.drawable.icon_settings_011_dropdownlists);
        itemData = new ItemData();
        itemData.szItemData = szItemData;
        m_ListGrid.setItemObject(nIndex, itemData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_dropdowns, menu);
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
        mListAdapter.addItem("Automatically add new items", MENU_ITEM_AUTOADDNEW);
        mListAdapter.addItem("Reset All Dropdown Lists", MENU_ITEM_RESETALL);
        // The tick is set whenever the value is not "0", which is the same test onButtonAutoAddNew
        // uses to decide which way to toggle; index 0 is the first entry added above.
        if (Common.ReadSetting("Settings", "ListsAutoAppend", "settings.xml", this).equals("0") == false) {
            mListAdapter.setItemChecked(0, true); // Automatically add new items
        }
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
                if (data == MENU_ITEM_AUTOADDNEW) {
                    onButtonAutoAddNew();
                } else if (data == MENU_ITEM_RESETALL) {
                    onButtonResetAll();
                }
            }
        });

        dialog.show();
    }

    public void onButtonAutoAddNew() {
        // Permission is checked when an action is chosen, not when the dialog opens, so a locked
        // user still sees the options but gets an error.
        if (Common.ReadSetting("Settings", "SettingsDropdown", "security.xml", this).equals("0") == true) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        // Toggle: "0" becomes "1", and any other value, including an empty one, becomes "0", which
        // matches how the dialog decides the tick.
        if (Common.ReadSetting("Settings", "ListsAutoAppend", "settings.xml", this).equals("0") == true) {
            Common.WriteSetting("Settings", "ListsAutoAppend", "1", "settings.xml", this);
        } else {
            Common.WriteSetting("Settings", "ListsAutoAppend", "0", "settings.xml", this);
        }
    }

    public void onButtonResetAll() {
        // Kept in a variable because inside the anonymous listener below, this would refer to the
        // listener, not the activity.
        final SettingsWindowDropdowns context = this;

        if (Common.ReadSetting("Settings", "SettingsDropdown", "security.xml", this).equals("0") == true) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to reset ALL dropdown lists?");
        // The positive button is labelled No and only cancels; the negative button is labelled Yes
        // and performs the reset.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Rebuilds the standard default lists first and then the custom ones, both with
                // the same true flag.
                Common.SetupDefaultLists(true, (Context) context);
                Common.SetupDefaultListsCustom(true, (Context) context);
            }
        });
        // The back key dismisses the dialog without resetting anything, just like No.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onItemGridClicked(int position) {
        // The same lock as the options actions, so a locked user cannot open any list.
        if (Common.ReadSetting("Settings", "SettingsDropdown", "security.xml", this).equals("0") == true) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        // Gets the identifier stored by addItem for this position and passes it, together with the
        // visible title, to the list editor.
        ItemData itemData = (ItemData) m_ListGrid.getItemObject(position);
        Intent intent = new Intent(this, SettingsWindowDropdownsItems.class);
        intent.putExtra("listid", itemData.szItemData);
        intent.putExtra("listname", m_ListGrid.getItemText(position));
        startActivity(intent);
    }

    /**
     * Only single taps are acted on; double taps and updates are left empty.
     */
    @Override
    public void onItemGridDoubleClicked(int position) {
    }

    @Override
    public void onItemGridUpdated(int position, String szItemData) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Leaves the inflated menu unchanged each time it is shown.
        return true;
    }
}
