/*
 * Edits one solar PV array test result, stored as a single pipe-separated string in the
 * certificate's "Main" data under the section name passed in the intent. onCreate builds a fixed
 * list of 30 rows, six of them bold headings, then spreads the stored fields over the 24 editable
 * rows. onBackPressed gathers those same 24 rows back into one string, writes it, and returns the
 * xmlindex extra to the caller. Both methods rely on the same row layout and skip the same heading
 * positions, so any added, removed or reordered row must be matched in both loops.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

//=============================================================================

//=============================================================================

public class CertificateSolarPVArrayTestResult extends AppCompatActivity implements AdapterView.OnItemClickListener {

    //-------------------------------------------------------------------------
    private ListView        m_ListView;
    /**
     * Holds every row; the positions passed to setItemValue and getItemValue follow the order in
     * which onCreate adds rows.
     */
    private MultiListAdapter m_ListAdapter;
    private ItemCertInfo    m_CertInfo = null;

    /**
     * Shown in the title and sent back unchanged as a String extra on leaving.
     */
    private String          m_szXMLIndex = "";
    /**
     * Key under "Main" whose single value holds every field of this test result.
     */
    private String          m_szSection = "";

    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        m_szXMLIndex = getIntent().getExtras().getString("xmlindex");
        m_szSection = getIntent().getExtras().getString("section");

        // get certinfo...
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // Opens the certificate only if it is not already open, so the read here and the write on
        // back have an open certificate.
        if (!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }

        setTitle("Edit Test Result " + m_szXMLIndex);

        // Rows are indexed in the order they are added: headings fall at 0, 3, 6, 11, 15 and 20,
        // and the last row, Loss of mains test, is 29, giving 30 rows in all.
        m_ListAdapter = new MultiListAdapter(this);

        // Create list items.
        m_ListAdapter.addItemStaticB("Array");
        m_ListAdapter.addItemEditRight("Module:", "");
        m_ListAdapter.addItemEditRight("Quantity:", "");

        m_ListAdapter.addItemStaticB("Array parameters (as specified)");
        m_ListAdapter.addItemEditRight("Voc (stc):", "");
        m_ListAdapter.addItemEditRight("Isc (stc):", "");

        m_ListAdapter.addItemStaticB("String over-current protective device");
        m_ListAdapter.addItemComboRight("Type:", "", "BSEN");
        m_ListAdapter.addItemComboRight("Rating (A):", "", "Rating");
        m_ListAdapter.addItemEditRight("D Rating (V):", "", InputType.TYPE_CLASS_NUMBER);

        m_ListAdapter.addItemComboRight("Capacity (kA):", "", "Capacity");

        m_ListAdapter.addItemStaticB("Wiring");
        m_ListAdapter.addItemEditRight("Type:", "");
        m_ListAdapter.addItemEditRight("Phase (mm2):", "");
        m_ListAdapter.addItemEditRight("Earth (mm2):", "");

        m_ListAdapter.addItemStaticB("String test");
        m_ListAdapter.addItemEditRight("Voc (V):", "");
        m_ListAdapter.addItemEditRight("Isc (A):", "");
        m_ListAdapter.addItemEditRight("Irradiance:", "");
        m_ListAdapter.addItemEditRight("Polarity Check", "");

        m_ListAdapter.addItemStaticB("Array insulation resistance");
        m_ListAdapter.addItemEditRight("Test Voltage (V):", "");
        m_ListAdapter.addItemEditRight("Pos - Earth (MO):", "");
        m_ListAdapter.addItemEditRight("Neg - Earth (MO):", "");

        // These six rows sit under the insulation heading with no heading of their own, so they
        // take positions 24 to 29.
        m_ListAdapter.addItemEditRight("Earth continuity (where fitted):", "");
        m_ListAdapter.addItemEditRight("Switchgear functioning correctly:", "");
        m_ListAdapter.addItemEditRight("Inverter make/model:", "");
        m_ListAdapter.addItemEditRight("Inverter serial number:", "", InputType.TYPE_CLASS_NUMBER);
        m_ListAdapter.addItemEditRight("Inverter functioning correctly:", "");
        m_ListAdapter.addItemEditRight("Loss of mains test:", "");

        // Split up items
        String szTemp = m_CertInfo.CertificateRead("Main", m_szSection );
        // An empty value means nothing has been saved yet, so every row stays blank.
        if (!szTemp.equals(""))
        {
            // String.split drops the empty piece after the final pipe, leaving one field per
            // editable row; the loop below expects at least 24 fields.
            String[] szItem = szTemp.split("\\|");
            int k = 0;

            // j walks row positions and k walks stored fields, and k advances only on editable
            // rows: j=1 reads field 0, j=4 reads field 2, j=29 reads field 23.
            for(int j=0; j<30; j++)
            {
                if (j==0) continue;
                if (j==3) continue;
                if (j==6) continue;
                if (j==11) continue;
                if (j==15) continue;
                if (j==20) continue;

                // A single space is the placeholder saved for an empty row, so the row is left
                // blank rather than set to it.
                if (!szItem[k].equals(" ")) {
                    m_ListAdapter.setItemValue(j, szItem[k]);
                }
                k++;
            }
        }

        // Setup Controls
        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode,  int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to the adapter; a true return means the adapter has dealt with it.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data))
            return;
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                m_ListAdapter.hideKeyboards(m_ListView);
        }
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Row taps are handled entirely by the adapter.
        m_ListAdapter.onItemClick(parent, view, position, id);
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Save data to template

        String szTemp = "";
        // Writes the same 24 rows in the same order the load loop reads them, with empty rows
        // written as one space; for example, Module "A1" with every other row blank gives "A1|"
        // followed by 23 " |" pieces.
        for(int j=0; j<30; j++)
        {
            if (j==0) continue;
            if (j==3) continue;
            if (j==6) continue;
            if (j==11) continue;
            if (j==15) continue;
            if (j==20) continue;

            if (!m_ListAdapter.getItemValue(j).equals("")) szTemp += m_ListAdapter.getItemValue(j);
            else szTemp += " ";
            szTemp += "|";
        }
        // Replaces the whole section value in one write.
        m_CertInfo.CertificateWrite("Main", m_szSection, szTemp);


        // Return this data on return

        Intent data = new Intent();
        data.putExtra("xmlindex", m_szXMLIndex );
        // setResult has to come before super.onBackPressed finishes the activity, or the caller
        // would not receive the data.
        setResult(RESULT_OK, data);
        super.onBackPressed();

    }
    //-------------------------------------------------------------------------


}
