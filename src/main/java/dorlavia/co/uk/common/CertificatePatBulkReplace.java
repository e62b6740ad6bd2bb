package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Bulk replace for the PAT register, opened from CertificatePatTesting's options: pick one field of
 * the appliances, a value to find (blank for any value) and its replacement, then replace it in every
 * appliance. The certificate is saved and RESULT_OK makes the caller reload its list.
 */
public class CertificatePatBulkReplace extends AppCompatActivity implements AdapterView.OnItemClickListener {
    // Labels as on the appliance screen (CertificatePatAppliance) and the keys they edit.
    private static final String[] FIELD_NAMES = { "Site", "Description", "Location", "Serial Number", "Test Date", "Retest Period", "Retest Date", "Fuse Rating (A)", "Class" };
    private static final String[] FIELD_KEYS = { "Site", "Description", "Location", "SerialNo", "TestDate", "RetestPeriod", "RetestDate", "FuseSize", "Class" };
    private ListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    private ItemCertInfo m_CertInfo;
    private int m_nField = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_defaultitem);
        setTitle("Bulk Replace");
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (m_CertInfo.IsOpen() == false) m_CertInfo.CertificateOpen();

        // Rows: 0 header, 1 field, 2 find, 3 replace, 4 blank header, 5 the replace action.
        m_ListAdapter = new MultiListAdapter(this);
        m_ListAdapter.addItemSectionHeader("Replace In All Appliances");
        m_ListAdapter.addItemArrow("Field:", FIELD_NAMES[m_nField]);
        m_ListAdapter.addItemEditLeft("Find:", "", 140);
        m_ListAdapter.addItemEditLeft("Replace With:", "", 140);
        m_ListAdapter.addItemSectionHeader("");
        m_ListAdapter.addItemArrowWithIcon("Replace", "Leave Find empty to replace every value.", R.drawable.icon_listitemedit2);
        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_ListAdapter.onItemClick(parent, view, position, id);
        if (position == 1) onButtonField();
        else if (position == 5) onButtonReplace();
    }

    public void onButtonField() {
        m_ListAdapter.hideKeyboards(m_ListView);
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Field To Replace");
        pBuilder.setSingleChoiceItems(FIELD_NAMES, m_nField, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int item) {
            dialog.dismiss();
            m_nField = item; m_ListAdapter.setItemValue(1, FIELD_NAMES[item]); m_ListAdapter.notifyDataSetChanged();
        } });
        pBuilder.create().show();
    }

    /**
     * Writes the replacement into the chosen field of every appliance whose value matches Find
     * (ignoring case; an empty Find matches all), saves the certificate and returns RESULT_OK.
     */
    public void onButtonReplace() {
        m_ListAdapter.hideKeyboards(m_ListView);
        String szFind = m_ListAdapter.getItemValue(2), szReplace = m_ListAdapter.getItemValue(3);
        XMLNodeList pList = m_CertInfo.CertificateGetAppliances(true);
        for (int i = 0; i < pList.getLength(); i++) {
            Node pNode = pList.item(i);
            if (szFind.equals("") || m_CertInfo.getNodeValue(FIELD_KEYS[m_nField], pNode).equalsIgnoreCase(szFind)) m_CertInfo.setNodeValue(FIELD_KEYS[m_nField], szReplace, pNode);
        }
        m_CertInfo.CertificateSave();
        setResult(RESULT_OK);
        finish();
    }
}
