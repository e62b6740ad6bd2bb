/*
 * Edits one product entry of the handover certificate, identified by an integer index from the
 * intent. Four fields are read from "Main" under keys made of a field name plus that index and
 * shown as list rows. On back they are written to the same keys, and the index is returned to the
 * caller. For index 2, for example, Description is stored under "ProductDescription2".
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

//=============================================================================

//=============================================================================

public class CertificateSolarPVClientHandoverCertificateAppliance extends AppCompatActivity implements AdapterView.OnItemClickListener {

    //-------------------------------------------------------------------------
    private ListView        m_ListView;
    private MultiListAdapter m_ListAdapter;
    private ItemCertInfo    m_CertInfo = null;
    /**
     * Stays -1 when the intent has no xmlindex, and the keys then end in "-1", as in
     * "ProductQuantity-1".
     */
    private int             m_nXMLIndex = -1;

    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        m_nXMLIndex = getIntent().getExtras().getInt("xmlindex", -1);

        // get certinfo...
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // Opens the certificate only when it is not already open, so the reads below and the
        // writes on back have an open certificate.
        if (!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }

        setTitle("Edit Product " + m_nXMLIndex);

        // Row 0 is the section header, so the four fields sit at rows 1 to 4, the positions that
        // onBackPressed reads back.
        m_ListAdapter = new MultiListAdapter(this);

        // Create list items.
        m_ListAdapter.addItemSectionHeader("Product Details");

        String szTemp = m_CertInfo.CertificateRead("Main", "ProductDescription" + m_nXMLIndex);
        m_ListAdapter.addItemComboRight("Description:", szTemp, "ProductLocation");

        szTemp = m_CertInfo.CertificateRead("Main", "ProductMakeModel" + m_nXMLIndex);
        m_ListAdapter.addItemComboRight("Make/Model:", szTemp, "ProductMake");

        szTemp = m_CertInfo.CertificateRead("Main", "ProductMCSCode" + m_nXMLIndex);
        m_ListAdapter.addItemEditRight("MCS Code:", szTemp);

        szTemp = m_CertInfo.CertificateRead("Main", "ProductQuantity" + m_nXMLIndex);
        m_ListAdapter.addItemComboRight("Quantity:", szTemp, "NumberList1");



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
        // The writes below use row indices that match creation order in onCreate (1 Description, 2
        // Make/Model, 3 MCS Code, 4 Quantity), so reordering rows there means changing these
        // indices too.
        m_ListAdapter.hideKeyboards(m_ListView);


        // Save data back to template
        m_CertInfo.CertificateWrite("Main", "ProductDescription" + m_nXMLIndex, m_ListAdapter.getItemValue(1) );
        m_CertInfo.CertificateWrite("Main", "ProductMakeModel" + m_nXMLIndex, m_ListAdapter.getItemValue(2) );
        m_CertInfo.CertificateWrite("Main", "ProductMCSCode" + m_nXMLIndex, m_ListAdapter.getItemValue(3) );
        m_CertInfo.CertificateWrite("Main", "ProductQuantity" + m_nXMLIndex, m_ListAdapter.getItemValue(4) );

        // Return this data on return
        Intent data = new Intent();
        // The index goes back as an int extra, the same type it was read as.
        data.putExtra("xmlindex", m_nXMLIndex );
        // setResult has to come before super.onBackPressed finishes the activity, or the caller
        // would not receive the data.
        setResult(RESULT_OK, data);
        super.onBackPressed();

    }
    //-------------------------------------------------------------------------


}
