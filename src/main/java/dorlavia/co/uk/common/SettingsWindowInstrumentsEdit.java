/*
 * Shows an edit form for one instrument, opened with a "recordid" extra where "-1" means a new
 * record and any other value is an instrument name, which onButtonDelete matches against each
 * Instrument's Name element. onCreate fills a MultiListAdapter with rows in a fixed order that
 * differs between PAT and non-PAT mode, always with the name first and the Default checkbox last.
 * onBackPressed reads those rows back by index and passes them to Common.UpdateInstrument, so the
 * row order in onCreate and the indexes read there must change together.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class SettingsWindowInstrumentsEdit extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Starts as an empty instrument. An existing record replaces it with the loaded one, and a
        // new record gets szDefault "1", so its Default row starts with that value.
        ItemInstrument mInstrument = new ItemInstrument();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_instrumentsedit);

        // Read again wherever it is needed rather than stored in a field. "-1" marks a new record
        // and any other value names an existing one.
        final String szRecordID = getIntent().getExtras().getString("recordid");

        if (!szRecordID.equals("-1"))
            setTitle("Edit Instrument");

        m_ListAdapter = new MultiListAdapter(this);

        if (!szRecordID.equals("-1"))
            mInstrument = Common.GetInstrument(szRecordID, SettingsWindowInstrumentsEdit.this);
        else
            mInstrument.szDefault = "1";

        // Row 0 is always the name, and onBackPressed uses this index to check for an empty name.
        m_ListAdapter.addItemEditBottom("Name:", mInstrument.szName, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Non-PAT mode gives eight rows: the name, six readings and Default at index 7. PAT mode
        // gives three: the name, the serial number held in the multifunctional slot, and Default
        // at index 2.
        if (!Common.IsPAT(this)) {
            m_ListAdapter.addItemEditBottom("Multifunctional:", mInstrument.szMultifunctional);
            m_ListAdapter.addItemEditBottom("Insulation resistance:", mInstrument.szInsulation);
            m_ListAdapter.addItemEditBottom("Continuity:", mInstrument.szContinuity);
            m_ListAdapter.addItemEditBottom("Earth electrode resistance:", mInstrument.szEarthElectrode);
            m_ListAdapter.addItemEditBottom("Earth fault loop impedance:", mInstrument.szEarthFaultLoop);
            m_ListAdapter.addItemEditBottom("RCD:", mInstrument.szRCD);
        }
        else
            m_ListAdapter.addItemEditBottom("Serial Number:", mInstrument.szMultifunctional);

        m_ListAdapter.addItemCheckSimple("Default:", mInstrument.szDefault, 0);

        m_ListView = findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);

        // disable editing without permission
        if (Common.ReadSetting("Settings", "SettingsInstrument", "security.xml", this).equals("0"))
        {
            // The bound stops one short of the count, so every row except the last (the Default
            // checkbox) is disabled. With eight rows that is indexes 0 to 6.
            for (int nItem = 0; nItem < m_ListAdapter.getCount() - 1; nItem++) {
                m_ListAdapter.setItemEnabled(nItem, false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        final String szRecordID = getIntent().getExtras().getString("recordid");

        // Keyboards are closed before the row values are read and the screen is left.
        m_ListAdapter.hideKeyboards(m_ListView);

        // check for fields
        if (szRecordID.equals("-1") && m_ListAdapter.getItem(0).getValue().equals(""))
        {
            super.onBackPressed();
        }
        else if (!szRecordID.equals("-1") && m_ListAdapter.getItem(0).getValue().equals(""))
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingsWindowInstrumentsEdit.this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("You must enter a valid instrument name to continue.");
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
            // The only button is labelled "No" and just closes the dialog, leaving the user on the
            // form.
            builder.setPositiveButton("No", dialogClickListener);
            builder.setCancelable(true);
            builder.create().show();
        }
        else
        {
            // update instrument
            if (!Common.IsPAT(this)) {
                // Arguments are rows 0 to 7 in onCreate order: name, multifunctional, insulation,
                // continuity, earth electrode, earth fault loop, RCD, then Default.
                Common.UpdateInstrument(szRecordID, m_ListAdapter.getItem(0).getValue(), m_ListAdapter.getItem(1).getValue(), m_ListAdapter.getItem(2).getValue(), m_ListAdapter.getItem(3).getValue(), m_ListAdapter.getItem(4).getValue(), m_ListAdapter.getItem(5).getValue(), m_ListAdapter.getItem(6).getValue(), m_ListAdapter.getItem(7).getValue(), SettingsWindowInstrumentsEdit.this);
            }
            else
            {
                // In PAT mode row 1 (serial number) fills the multifunctional slot. The five other
                // reading slots are saved as empty strings and row 2 supplies Default.
                Common.UpdateInstrument(szRecordID, m_ListAdapter.getItem(0).getValue(), m_ListAdapter.getItem(1).getValue(), "", "", "", "", "", m_ListAdapter.getItem(2).getValue(), SettingsWindowInstrumentsEdit.this);
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Row clicks are passed straight to the adapter.
        m_ListAdapter.onItemClick(parent, v, position, id);
    }

    /**
     * After confirmation, removes the first Instrument element in company.xml whose Name equals
     * the recordid extra, saves the file and finishes the activity. onBackPressed's save is not
     * run on this path.
     */
    public void onButtonDelete()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingsWindowInstrumentsEdit.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected instrument?");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        final Context self = this;
        DialogInterface.OnClickListener dialogClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // get index
                final String szRecordID = getIntent().getExtras().getString("recordid");

                // read xml
                XMLHandler xml = new XMLHandler(self);
                xml.OpenFile("company.xml");

                // update data
                XMLNodeList nodes = xml.getNodesFromPath("//Instruments/Instrument");

                for (int nNode = 0; nNode < nodes.getLength(); nNode++) {
                    Node node = nodes.item(nNode);

                    // check node
                    String szValue = xml.getNodeValue("Name", node);

                    if (szValue.equals(szRecordID)) {
                        node.getParentNode().removeChild(node);
                        break;
                    }
                }

                xml.SaveFile();
                finish();
            }
        };
        // The positive button is labelled "No" and only cancels; the negative button "Yes"
        // performs the delete.
        builder.setPositiveButton("No", dialogClickListener);
        builder.setNegativeButton("Yes", dialogClickListener2);
        builder.setCancelable(true);
        builder.create().show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false shows no menu, so delete is unavailable without the SettingsInstrument
        // permission and for a new, unsaved record.
        if (Common.ReadSetting("Settings", "SettingsInstrument", "security.xml", this).equals("0"))
        {
            return false;
        }

        final String szRecordID = getIntent().getExtras().getString("recordid");

        if (szRecordID.equals("-1"))
        {
            return false;
        }

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_instrument_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.item_delete)
        {
            onButtonDelete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
