/*
 * Shows the certificates enabled in the bundled certificates XML resource as a grid, grouped under
 * a separator for each change of type, with a tick overlay that mirrors each certificate's
 * "CertificateId<id>" value in settings.xml. onCreate builds the grid once and picks its view
 * style from the CertificatesIcon setting. A tap flips an item's overlay and writes "1" or "0"
 * back, and the options menu offers a reset that ticks every certificate row. Taps and the menu do
 * nothing when SettingsCertificates in security.xml reads "0".
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowCertificates extends AppCompatActivity implements OnItemGridListener {
    /**
     * Holds the header, the type separators and one icon row per shown certificate; each icon
     * row's item data is the numeric record id used to build its setting key.
     */
    private Grid2ViewRecycler m_ListGrid;
    /**
     * Item data for the "Restore Defaults" entry in the options dialog, matched in the dialog's
     * click handler to trigger onButtonReset.
     */
    private int MENU_ITEM_RESET = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set View
        setContentView(R.layout.settingswindow_certificates);

        // Grid
        m_ListGrid = (Grid2ViewRecycler) findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
        m_ListGrid.setHasFixedSize(true);
        m_ListGrid.setOnItemClickListener(this);
        m_ListGrid.setShowSelected(false);
        m_ListGrid.addItemHeader("You can select below which certificates are displayed within the software.");

        // Load Certificates
        XMLNodeList nodes;
        XMLHandler xml = new XMLHandler(this);
        xml.OpenFile(R.raw.certificates);
        nodes = xml.getNodesFromPath("//Certificate");

        // Display Certificates
        int i;
        // Starts empty so the first enabled node with a non-empty Type opens a group; a separator
        // is added only when Type differs from the previous enabled node, so Types 1,1,2,1 give
        // Domestic, Commercial, Domestic.
        String type = "";
        String name;
        String id;

        for (i = 0; i < nodes.getLength(); i++) {

            // Check if Certificate Enabled
            if (xml.getNodeValue("Enabled", nodes.item(i)).equals("1")) {

                // Generate Group Header
                String newType = xml.getNodeValue("Type", nodes.item(i));
                // The separator depends only on the XML Enabled flag, as it is added before the
                // GetCertificateEnabled check below.
                if (!newType.equals(type)) {
                    type = newType;
                    // Any Type other than "1" or "2" is labelled Continuation Pages.
                    if (type.equals("1"))
                        m_ListGrid.addItemSeparator("Domestic Certificates");
                    else if (type.equals("2"))
                        m_ListGrid.addItemSeparator("Commercial Certificates");
                    else
                        m_ListGrid.addItemSeparator("Continuation Pages");
                }

                // Get Name
                name = xml.getNodeValue("Name", nodes.item(i));

                // Get ID
                id = xml.getNodeValue("RecordId", nodes.item(i));

                // Check if Certificate Enabled
                if (Common.GetCertificateEnabled(Common.StringToInt(id), this)) {
                    // Add Item
                    int item = m_ListGrid.addItemIcon(name, "", R.drawable.icon_certificateopen);
                    // Stores the record id so onItemGridClicked and onButtonReset can rebuild the
                    // "CertificateId" key for this row.
                    m_ListGrid.setItemData(item, Common.StringToInt(id));

                    // Check Certificate 'Ticked'
                    String ticked = Common.ReadSetting("Settings", "CertificateId" + id, "settings.xml", this);
                    // Anything other than "0", including an unset empty value, counts as ticked,
                    // so certificates show by default.
                    if (!ticked.equals("0"))
                        m_ListGrid.setItemOverlay(item, R.drawable.icon_overlay_ticked);
                }
            }
        }

        // Set View Style
        String mStyle = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", this);
        // An empty value or "2" selects the list view; any value outside "0" to "3" falls to
        // TILEICON2.
        if (mStyle.equals("0"))
            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        else if (mStyle.equals("1"))
            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        else if (mStyle.equals("2") || mStyle.equals(""))
            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        else if (mStyle.equals("3"))
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        else
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);

        // Set Elements
        m_ListGrid.setAdapter2();
    }

    /**
     * An overlay of -1 means unticked; the overlay is flipped and redrawn first, then read again
     * to decide whether "1" or "0" is saved.
     */
    @Override
    public void onItemGridClicked(int position) {
        // Check Settings Accessible
        if (Common.ReadSetting("Settings", "SettingsCertificates", "security.xml", this).equals("0"))
            return;

        // Toggle Setting
        if (m_ListGrid.getItemOverlay(position) == -1)
            m_ListGrid.setItemOverlay(position, R.drawable.icon_overlay_ticked);
        else
            m_ListGrid.setItemOverlay(position, -1);
        // Redraws only this row so the new overlay appears at once.
        m_ListGrid.refreshItem(position);

        // Save Certificate 'Ticked' State
        if (m_ListGrid.getItemOverlay(position) == -1)
            Common.WriteSetting("Settings", "CertificateId" + m_ListGrid.getItemData(position), "0", "settings.xml", this);
        else
            Common.WriteSetting("Settings", "CertificateId" + m_ListGrid.getItemData(position), "1", "settings.xml", this);
    }
    @Override
    public void onItemGridDoubleClicked(int position) {
    }
    @Override
    public void onItemGridUpdated(int position, String text) {
    }

    /**
     * Returning false shows no menu, which makes the reset option unreachable while the screen is
     * locked.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Check Settings Accessible
        if (Common.ReadSetting("Settings", "SettingsCertificates", "security.xml", this).equals("0"))
            return false;
        else {
            getMenuInflater().inflate(R.menu.settings_certificates, menu);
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
     * The adapter's own onItemClick gets the first chance at a tap, and a true return leaves the
     * dialog open; otherwise the dialog closes and the reset runs if the tapped entry carries
     * MENU_ITEM_RESET.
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
     * Only rows of view type 3 are treated as certificates, so the header and separators are
     * skipped; each one is ticked and saved as "1", and the whole grid is redrawn once at the end.
     */
    public void onButtonReset() {
        // Loop Certificates
        for (int i = 0; i < m_ListGrid.getItemCount(); i++) {
            // Check Certificate Item (view type 3)
            if (m_ListGrid.getItemViewType(i) == 3) {
                // Make Ticked
                m_ListGrid.setItemOverlay(i, R.drawable.icon_overlay_ticked);

                // Save Ticked State
                Common.WriteSetting("Settings", "CertificateId" + m_ListGrid.getItemData(i), "1", "settings.xml", this);
            }
        }
        m_ListGrid.refresh();
    }
}
