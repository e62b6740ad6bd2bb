/*
 * Edits one lighting service check from the certificate XML in the same way as the device screen.
 * onCreate requests the node for "xmlindex" with false and builds six rows in a fixed order: Item,
 * three pass/fail/N/A results, battery time and comments. onBackPressed requests the node with
 * true, writes the rows back by position 0 to 5 and adds the comment text to the shared "Comments"
 * quick list. A "-1" index means a new record: Item starts at "nextnumber" and the delete menu is
 * hidden. Deleting removes the node, renumbers Positions on the remaining service nodes and
 * returns a "deleted" flag.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateLightingServiceReportItem extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    private ItemCertInfo m_CertInfo = null;
    /**
     * Node key for every CertificateGetLightService call, returned to the caller in the result
     * intent.
     */
    private String m_szXMLIndex;
    /**
     * Only used as the Item value for a new record, where the index is "-1".
     */
    private String m_szNextNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        // The starting intent must carry extras; getExtras() returns null otherwise and this line
        // would throw.
        m_szXMLIndex = getIntent().getExtras().getString("xmlindex");
        m_szNextNumber = getIntent().getExtras().getString("nextnumber");

        //
        // Open Certificate XML Data...
        //
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The document is opened only if the shared ItemCertInfo instance has not opened it
        // already.
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        //
        // Create The List Items...
        //
        m_ListAdapter = new MultiListAdapter(this);

        // Get The Certificate Data Node^
        Node chCert = m_CertInfo.CertificateGetLightService(m_szXMLIndex, false);

        // Item
        String szLocationName = "Item";
        // Example: index "-1" and nextnumber "7" give Item 7; a stored record shows its own Item
        // value instead.
        String szCircuit = m_szNextNumber;
        if (!m_szXMLIndex.equals("-1"))
            szCircuit = m_CertInfo.getNodeValue(szLocationName, chCert);
        // Positions here must match onBackPressed: Item 0, Lamp Normal 1, LED Visible 2, Lamp
        // Emergency 3, Battery Time 4, Comments 5.
        m_ListAdapter.addItemComboBottom("Item:", szCircuit, "NumberList1");

        // Lamp Normal
        String szLampNormal = m_CertInfo.getNodeValue("LampNormal", chCert);
        // Each result row holds a pass, fail or N/A choice, loaded from and saved to its own node
        // field.
        m_ListAdapter.addItemTextPassFailNA("Lamp Normal State:", szLampNormal);

        // LED Visible
        String szLEDVisible = m_CertInfo.getNodeValue("LEDVisible", chCert);
        m_ListAdapter.addItemTextPassFailNA("LED Visible:", szLEDVisible);

        // Lamp Emergency
        String szLampEmergency = m_CertInfo.getNodeValue("LampEmergency", chCert);
        m_ListAdapter.addItemTextPassFailNA("Lamp Emgergency State:", szLampEmergency);

        // Battery Time
        String szBatEngergized = m_CertInfo.getNodeValue("BatteryTime", chCert);
        m_ListAdapter.addItemComboRight("Battery Time In Minutes:", szBatEngergized, "LightingBatteryTime");

        // Comments
        String szComments = m_CertInfo.getNodeValue("Comments", chCert);
        // The comments row is a multi-line edit whose icon opens the "Comments" quick list for
        // reusing earlier text.
        m_ListAdapter.addItemEditMultiWithList("Comments:", szComments, "Comments", R.drawable.icon_listitem_quicklist);

        //
        // Open ListView...
        //
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from pickers opened by rows are passed to the adapter so it can update the
        // matching row.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data)) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keyboards are hidden whenever the orientation becomes landscape or portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    //
    // List Item On Click
    //
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        m_ListAdapter.onItemClick(adapterView, view, i, l);
    }

    //
    // Back Button...
    //
    @Override
    public void onBackPressed() {
        // Save Node Data
        m_ListAdapter.hideKeyboards(m_ListView);

        // Get The Certificate Location Node^
        Node chCert = m_CertInfo.CertificateGetLightService(m_szXMLIndex, true);

        // Write The Node attributes Changes...
        m_CertInfo.setNodeValue("Item", m_ListAdapter.getItemValue(0), chCert);
        // Values are read by row position, matching the order the rows were added in onCreate.
        m_CertInfo.setNodeValue("LampNormal", m_ListAdapter.getItemValue(1), chCert);
        m_CertInfo.setNodeValue("LEDVisible", m_ListAdapter.getItemValue(2), chCert);
        m_CertInfo.setNodeValue("LampEmergency", m_ListAdapter.getItemValue(3), chCert);
        m_CertInfo.setNodeValue("BatteryTime", m_ListAdapter.getItemValue(4), chCert);
        m_CertInfo.setNodeValue("Comments", m_ListAdapter.getItemValue(5), chCert);

        // After saving, the comment text is passed to the "Comments" quick list, the same list the
        // comments row offers.
        Common.UpdateQuickList("Comments", m_ListAdapter.getItemValue(5), this);

        // return to the main Certificate Screen...
        Intent intent = new Intent();
        // The index goes back so the parent screen can tell which service record changed.
        intent.putExtra("xmlindex", m_szXMLIndex);
        setResult(RESULT_OK, intent);
        // The result is set before the default back handling finishes the activity.
        super.onBackPressed();
    }

    //
    // Delete The Selected Item
    //
    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(CertificateLightingServiceReportItem.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected item?");
        // "No" is wired as the positive button and only cancels; "Yes" is the negative button and
        // calls onDeleteItem.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onDeleteItem();
            }
        });
        builder.setCancelable(true);

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onDeleteItem() {
        // Remove Tree Node
        Node chCert = m_CertInfo.CertificateGetLightService(m_szXMLIndex, false);
        if (chCert != null) {
            // If the index resolves to no node, nothing is unlinked, yet positions are still
            // renumbered and "deleted" is still reported.
            chCert.getParentNode().removeChild(chCert);
        }

        //write all the positions...
        XMLNodeList nodes = m_CertInfo.CertificateGetLightServicing();
        // Positions are made contiguous again: removing record 0 of three leaves two records
        // numbered 0 and 1.
        for (int x = 0; x < nodes.getLength(); x++) {
            Node node = nodes.item(x);
            m_CertInfo.setNodeValue("Positions", String.valueOf(x), node);
        }


        // return to the main Certificate Screen...
        Intent intent = new Intent();
        // Flags the result as a deletion so the caller can handle it differently from an edit.
        intent.putExtra("deleted", "1");
        intent.putExtra("xmlindex", m_szXMLIndex);
        setResult(RESULT_OK, intent);

        // Finishing directly skips onBackPressed, so no fields are written back for the removed
        // record.
        finish();
    }

    //
    // Set Menu items...
    //
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu is shown for a new record, so it cannot be deleted from here.
        if (m_szXMLIndex.equals("-1"))
            return false;
        getMenuInflater().inflate(R.menu.certificate_defaultitem, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_delete) {
            onButtonDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
