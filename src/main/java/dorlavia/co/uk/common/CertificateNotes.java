/*
 * Lists the text notes stored as Attachment nodes in the certificate XML and lets the user edit,
 * add and delete them. addListItems rebuilds the rows from scratch, skipping empty entries and
 * entries containing a backslash. It stores each note's index among all Attachment nodes as the
 * row's item data. Edits reach onItemUpdated through the listener passed to the adapter and are
 * written straight into the node at that stored index. Add and delete change the XML and then
 * rebuild the list so the stored indexes match the nodes again. Back records the total Attachment
 * count under Certificates/Attachments.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CertificateNotes extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener {

    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;
    private ItemCertInfo m_CertInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_notes);

        //
        // Open Certificate XML Data...
        //
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        //
        // Create The List Items...
        //
        m_ListAdapter = new MultiListAdapter(this, this);

        //
        // Add List Items
        //
        addListItems();

        //
        // Open ListView...
        //
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    //
    // Add List Items
    //
    public void addListItems() {

        // Reset Previous List
        m_ListAdapter.removeAll();

        m_ListAdapter.addItemTableHeader("Select below to edit or add new notes to your certificate.");

        // Notes...
        XMLNodeList cnAttachments = m_CertInfo.getNodesFromPath("//Attachments/Attachment");
        // x counts every Attachment node, including skipped ones, so a row's stored index can
        // differ from its row position.
        for (int x = 0; x < cnAttachments.getLength(); x++) {
            Node chSurvey = cnAttachments.item(x);

            // Note Text
            String szName = m_CertInfo.getNodeValue("Data", chSurvey);
            // Attachments with no Data text get no row.
            if (szName.equals(""))
                continue;

            // Ignore Files
            if (szName.indexOf("\\") != -1)
                continue;

            // Add List Item
            int index = m_ListAdapter.addItemEditMulti("Note:", szName);
            // The node index is kept as item data because the row position also counts the header
            // row and any skipped attachments.
            m_ListAdapter.setItemData(index, Integer.toString(x));
        }
    }

    //
    // On Item Click...
    //
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        m_ListAdapter.onItemClick(adapterView, view, i, l);
        // The menu is rebuilt after each tap so it reflects the new selection.
        invalidateOptionsMenu();
    }

    //
    // On Item Updator...
    //
    @Override
    public void onItemUpdated(int viewid, String szValue) {
        // Called by the adapter after a row's value changes; viewid is used as the row index into
        // the adapter.
        MultiListItem item = m_ListAdapter.getItem(viewid);
        if (item == null)
            return;

        // Get The Certificate Data Node^
        String szXPathKey = "//Attachments/Attachment";
        XMLNodeList cnAttachments = m_CertInfo.getNodesFromPath(szXPathKey);

        // Update The Node...
        if (Common.StringToInt(item.getItemData()) < cnAttachments.getLength()) {
            // Save Values
            Node chCert = cnAttachments.item(Common.StringToInt(item.getItemData()));
            // The edited text is saved at once, so Back needs no separate write-back of notes.
            m_CertInfo.setNodeValue("Data", item.getValue(), chCert);
        }
    }

    @Override
    public void onItemButtonClicked(int viewid) {
        // Do Nothing
    }

    //
    // Back Button...
    //
    @Override
    public void onBackPressed() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Save Attachment Count to XML
        String szXPathKey = "//Attachments/Attachment";
        XMLNodeList cnAttachments = m_CertInfo.getNodesFromPath(szXPathKey);
        // The count covers every Attachment node, notes and files alike, as it stands after any
        // adds and deletes.
        m_CertInfo.CertificateWrite("Certificates", "Attachments", Integer.toString(cnAttachments.getLength()));

        // Close The View
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    //
    // Add A New Note
    //
    public void onButtonAdd() {
        final Calendar cal = Calendar.getInstance();
        // Names use day/month/year and 24-hour time, with English locale formatting.
        final SimpleDateFormat fdDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

        // Get The Certificate Data Node^
        String szXPathKey = "//Attachments";
        Node chAttachments = m_CertInfo.getNodeFromPath(szXPathKey);
        // The Attachments container is created under the root the first time a note is added to a
        // certificate without one.
        if (chAttachments == null) {
            chAttachments = m_CertInfo.createElement("Attachments");
            m_CertInfo.getRoot().appendChild(chAttachments);
        }

        // Get The Certificate Data Node^
        chAttachments = m_CertInfo.getNodeFromPath(szXPathKey);
        Element chItem = m_CertInfo.createElement("Attachment");
        chAttachments.appendChild(chItem);

        // Write The Node attributes Changes...
        m_CertInfo.setNodeValue("Enabled", "1", chItem);
        m_CertInfo.setNodeValue("CertificateID", "-1", chItem);
        // Every new note is created with Enabled "1", CertificateID "-1", Type "1", a time-stamped
        // Name and placeholder Data, which addListItems then shows as a note.
        m_CertInfo.setNodeValue("Type", "1", chItem);
        m_CertInfo.setNodeValue("Name", fdDateTime.format(cal.getTime()), chItem);
        m_CertInfo.setNodeValue("Data", "New Note", chItem);

        // Rebuild List Items
        addListItems();
        // The list is rebuilt and refreshed so the new note appears with its node index set.
        m_ListAdapter.refresh();
    }

    //
    // Delete The Selected Item
    //
    public void onButtonDelete() {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Selected Item
        if (m_ListAdapter.getSelectedIndex() == -1) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(CertificateNotes.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected note?");
        // The "No" label sits on the positive button and only cancels; the "Yes" label sits on the
        // negative button and runs onButtonDelete2.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onButtonDelete2();
            }
        });
        builder.setCancelable(true);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Removes the selected note's node, then rebuilds the rows, because every later note's stored
     * node index shifts down by one.
     */
    public void onButtonDelete2() {

        // Selected Item
        MultiListItem item = m_ListAdapter.getItem(m_ListAdapter.getSelectedIndex());
        if (item == null) {
            return;
        }

        // Get The Certificate Data Node^
        String szXPathKey = "//Attachments/Attachment";
        XMLNodeList cnAttachments = m_CertInfo.getNodesFromPath(szXPathKey);

        // Find The Node...
        if (Common.StringToInt(item.getItemData()) < cnAttachments.getLength()) {
            Node chCert = cnAttachments.item(Common.StringToInt(item.getItemData()));

            // Remove Tree Node
            chCert.getParentNode().removeChild(chCert);
        }

        // Rebuild List Items
        addListItems();
        m_ListAdapter.refresh();
        // The menu is rebuilt because the selection may have changed after the list rebuild.
        invalidateOptionsMenu();
    }

    //
    // Set Menu items...
    //
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.certificate_notes, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Add and delete are the two handled entries; anything else goes to the default handling.
        if (item.getItemId() == R.id.item_addnew) {
            onButtonAdd();
            return true;
        }

        if (item.getItemId() == R.id.item_delete) {
            onButtonDelete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
