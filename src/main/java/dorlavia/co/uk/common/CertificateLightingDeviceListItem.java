/*
 * Shows one lighting device record from the certificate XML as seven picker rows and writes the
 * rows back when Back is pressed. onCreate reads the "xmlindex" and "nextnumber" extras and
 * requests the device node with false. It then adds the rows in a fixed order. onBackPressed
 * requests the node with true and reads the rows back by position 0 to 6, so the two lists must
 * stay in step. An index of "-1" marks a new record: the Item row is seeded from the next number
 * and the delete menu is not shown. Deleting removes the node, renumbers Positions on the devices
 * that remain and finishes with a "deleted" flag.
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

public class CertificateLightingDeviceListItem extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    private ItemCertInfo m_CertInfo = null;
    /**
     * Key of the device node, passed to every CertificateGetLightDevice call and returned to the
     * caller; "-1" stands for a record not yet stored.
     */
    private String m_szXMLIndex;
    /**
     * Used only as the default Item value when the index is "-1".
     */
    private String m_szNextNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        // getExtras() returns null when the starting intent carries no extras, so this activity
        // must always be started with both extras set.
        m_szXMLIndex = getIntent().getExtras().getString("xmlindex");
        m_szNextNumber = getIntent().getExtras().getString("nextnumber");

        //
        // Open Certificate XML Data...
        //
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The shared ItemCertInfo may already hold an open document; it is opened only when it is
        // not, so a second screen does not reopen it.
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        //
        // Create The List Items...
        //
        m_ListAdapter = new MultiListAdapter(this);

        // Get The Certificate Data Node^
        Node chCert = m_CertInfo.CertificateGetLightDevice(m_szXMLIndex, false);

        // Item
        String szLocationName = "Item";
        // Example: with index "-1" and nextnumber "4", the Item row shows 4; with any other index,
        // the stored Item value replaces it.
        String szCircuit = m_szNextNumber;
        if (!m_szXMLIndex.equals("-1"))
            szCircuit = m_CertInfo.getNodeValue(szLocationName, chCert);
        // The row order fixes the indexes used in onBackPressed: Item is 0, Location 1, type 2,
        // lamp 3, mode 4, switch number 5 and switch location 6. Inserting a row here means
        // shifting every later getItemValue index.
        m_ListAdapter.addItemComboRight("Item:", szCircuit, "NumberList1");

        // Location Name
        String szLocation = m_CertInfo.getNodeValue("Location", chCert);
        m_ListAdapter.addItemComboRight("Location:", szLocation, "LightLocation");

        // Type Of Device
        String szOriginName = "Type Of Device:";
        String szOriginValues = "LightTypeOfDevice";
        String szOriginID = m_CertInfo.getNodeValue("TypeOfDevice", chCert);
        // The third argument names the list of choices the combo offers; the node value is only
        // the current selection.
        m_ListAdapter.addItemComboRight(szOriginName, szOriginID, szOriginValues);

        // Lamp type
        String szBattName = "Lamp Type:";
        String szBattValues = "LightLampType";
        String szBattID = m_CertInfo.getNodeValue("LampType", chCert);
        m_ListAdapter.addItemComboRight(szBattName, szBattID, szBattValues);

        // Mode Of Operation
        String szCondName = "Mode Of Operation:";
        String szCondValues = "LightModeOperation";
        String szCondID = m_CertInfo.getNodeValue("ModeOperation", chCert);
        m_ListAdapter.addItemComboRight(szCondName, szCondID, szCondValues);

        // Test Switch No
        String szNumber = m_CertInfo.getNodeValue("TestSwitchNo", chCert);
        m_ListAdapter.addItemComboRight("Test Switch No:", szNumber, "NumberList1");

        // Test Switch Location
        String szLoc = m_CertInfo.getNodeValue("TestSwitchLocation", chCert);
        m_ListAdapter.addItemComboRight("Test Switch Location:", szLoc, "LightLocation");

        //
        // Open ListView...
        //
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        // Clicks go back through this activity to the adapter, which opens the editor for the
        // tapped row.
        m_ListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The adapter gets the result of any picker it launched from a row, so it can update that
        // row's value.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data)) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any open editor keyboard is hidden when the device turns to either orientation.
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
        Node chCert = m_CertInfo.CertificateGetLightDevice(m_szXMLIndex, true);

        // Write The Node attributes Changes...
        m_CertInfo.setNodeValue("Item", m_ListAdapter.getItemValue(0), chCert);
        // Each field is read from the adapter by the same position it was added with in onCreate.
        m_CertInfo.setNodeValue("Location", m_ListAdapter.getItemValue(1), chCert);
        m_CertInfo.setNodeValue("TypeOfDevice", m_ListAdapter.getItemValue(2), chCert);
        m_CertInfo.setNodeValue("LampType", m_ListAdapter.getItemValue(3), chCert);
        m_CertInfo.setNodeValue("ModeOperation", m_ListAdapter.getItemValue(4), chCert);
        m_CertInfo.setNodeValue("TestSwitchNo", m_ListAdapter.getItemValue(5), chCert);
        m_CertInfo.setNodeValue("TestSwitchLocation", m_ListAdapter.getItemValue(6), chCert);

        // return to the main Certificate Screen...
        Intent intent = new Intent();
        // The same index goes back so the calling screen can tell which record was edited.
        intent.putExtra("xmlindex", m_szXMLIndex);
        setResult(RESULT_OK, intent);
        // setResult must come before this call, because the default back handling finishes the
        // activity with whatever result is set.
        super.onBackPressed();
    }

    //
    // Delete The Selected Item
    //
    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(CertificateLightingDeviceListItem.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected item?");
        // The button labelled "No" is registered as the positive button and only closes the
        // dialog; "Yes" is the negative button and runs onDeleteItem.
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
        Node chCert = m_CertInfo.CertificateGetLightDevice(m_szXMLIndex, false);
        if (chCert != null) {
            // The node is unlinked from its parent; if the index matches no node, nothing is
            // removed, but the renumbering and the deleted result below still run.
            chCert.getParentNode().removeChild(chCert);
        }

        //write all the positions...
        XMLNodeList nodes = m_CertInfo.CertificateGetLightDevices();
        // Positions are rewritten to be contiguous: after deleting the second of four devices, the
        // remaining three get 0, 1 and 2.
        for (int x = 0; x < nodes.getLength(); x++) {
            Node node = nodes.item(x);
            m_CertInfo.setNodeValue("Positions", String.valueOf(x), node);
        }


        // return to the main Certificate Screen...
        Intent intent = new Intent();
        // "deleted" set to "1" lets the caller tell a deletion apart from an edit with the same
        // index.
        intent.putExtra("deleted", "1");
        intent.putExtra("xmlindex", m_szXMLIndex);
        setResult(RESULT_OK, intent);

        // finish() is used instead of onBackPressed, so the field write-back there does not run
        // for the deleted record.
        finish();
    }

    //
    // Set Menu items...
    //
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu, so a new record ("-1") offers no delete entry.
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
        // Only the delete entry is handled here; any other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.item_delete) {
            onButtonDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
