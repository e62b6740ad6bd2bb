/*
 * Edits the certificate numbers used on new certificates, either as one shared number or one per
 * certificate. Two check rows at positions 2 and 3 pick the mode, which is stored as
 * CertNumberSingle. Choosing a mode writes it at once and rebuilds the list, which then shows
 * either a single edit row or one edit row per eligible certificate from the bundled certificate
 * list. Each edit row carries a record id as item data, and onBackPressed writes each row's value
 * under CertNumberId plus that id.
 */
package dorlavia.co.uk.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowNumbers extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingswindow_numbers);

        m_ListAdapter = new MultiListAdapter(this);
        addListItems();
    }

    public void addListItems()
    {
        String szValue;
        m_ListAdapter.removeAll();

        String szSingle;

        m_ListAdapter.addItemTableHeader("You can select below to edit certificate numbers used on new certificates.");
        m_ListAdapter.addItemSectionHeader("Options");
        m_ListAdapter.addItemCheckSimple("Use separate numbers for each certificate", "", 0);
        m_ListAdapter.addItemCheckSimple("Use one number for all certificates", "", 0);

        szSingle=Common.ReadSetting("Settings", "CertNumberSingle", "settings.xml",this);

        // Only "1" selects shared numbering; any other value leads to the per-certificate rows.
        if(szSingle.equals("1"))
        {
            int nIndex=3;
            m_ListAdapter.setItemValue(nIndex, "1");

            m_ListAdapter.addItemSectionHeader("Certificates");

            // The shared number is kept under CertNumberId1. The row's data is set to "1" so that
            // onBackPressed writes it back to that same key.
            szValue=Common.ReadSetting("Settings", "CertNumberId" + "1","settings.xml",this);
            nIndex=m_ListAdapter.addItemEditBottom("Certificate Number:", szValue);
            m_ListAdapter.setItemData(nIndex, "1");
        }
        else
        {
            int nIndex=2;
            m_ListAdapter.setItemValue(nIndex, "1");

            XMLHandler xmlHandler=new XMLHandler(this);
            xmlHandler.OpenFile(R.raw.certificates);
            XMLNodeList nodeList=xmlHandler.getNodesFromPath("//Certificate");

            String szType="";
            String szTempType;

            // Certificates whose Enabled is not "1", or whose Type is "3", are skipped before any
            // header is considered.
            for(int nCount=0;nCount<nodeList.getLength();nCount++)
            {
                if(xmlHandler.getNodeValue("Enabled", nodeList.item(nCount)).equals("1") && !xmlHandler.getNodeValue("Type", nodeList.item(nCount)).equals("3"))
                {
                    szTempType=xmlHandler.getNodeValue("Type", nodeList.item(nCount));

                    // A header is added whenever Type differs from the previous kept certificate,
                    // so headers follow runs in file order. Types 1,1,2 give Domestic then
                    // Commercial, while 1,2,1 give Domestic, Commercial, Domestic; any Type other
                    // than "1" is labelled Commercial.
                    if(!szTempType.equals(szType))
                    {
                        if(szTempType.equals("1"))
                        {
                            m_ListAdapter.addItemSectionHeader("Domestic Certificates");
                        }
                        else
                        {
                            m_ListAdapter.addItemSectionHeader("Commercial Certificates");
                        }
                    }
                    // szType is updated before the enabled checks below, so a header can appear
                    // for a run whose certificates all fail those checks.
                    szType=szTempType;

                    String szCertificate=xmlHandler.getNodeValue("Name", nodeList.item(nCount));
                    String szRecordId=xmlHandler.getNodeValue("RecordId", nodeList.item(nCount));

                    if(Common.GetCertificateEnabled(Common.StringToInt(szRecordId), this))
                    {
                        // A row is added only when the certificate is enabled and its
                        // CertificateId setting holds any value other than "0".
                        if(!Common.ReadSetting("Settings", "CertificateId" + szRecordId, "settings.xml",this).equals("0"))
                        {
                            szValue=Common.ReadSetting("Settings", "CertNumberId" + szRecordId, "settings.xml",this);
                            nIndex=m_ListAdapter.addItemEditBottom(szCertificate, szValue);
                            m_ListAdapter.setItemData(nIndex, szRecordId);
                        }
                    }
                }
            }
        }

        m_ListView = findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);

        // As on the names screen, a SettingsNumbers value of "0" in security.xml disables every
        // row.
        if(Common.ReadSetting("Settings", "SettingsNumbers", "security.xml",this).equals("0"))
        {
            for(int nIndex=0;nIndex<m_ListAdapter.getCount();nIndex++)
            {
                m_ListAdapter.setItemEnabled(nIndex, false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        m_ListAdapter.onItemClick(parent, view, position, id);

        if(position==2)
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(position, "1");

            // Row 3's value is stored, so "1" means one shared number. The write comes before
            // addListItems because the rebuild reads the mode back from settings. Typed numbers
            // are saved only in onBackPressed, so the rebuilt rows show the stored numbers.
            Common.WriteSetting("Settings", "CertNumberSingle", m_ListAdapter.getItemValue(3), "settings.xml",this);

            addListItems();
            m_ListAdapter.refresh();
        }
        else if(position==3)
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(position, "1");

            Common.WriteSetting("Settings", "CertNumberSingle", m_ListAdapter.getItemValue(3), "settings.xml",this);

            addListItems();
            m_ListAdapter.refresh();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Starting at 1 skips the table header. Rows of type 4 are not written; every other row is
        // stored under CertNumberId followed by its item data.
        for(int nCount=1;nCount<m_ListAdapter.getCount();nCount++)
        {
            if(m_ListAdapter.getItemType(nCount)!=4)
            {
                Common.WriteSetting("Settings", "CertNumberId" + m_ListAdapter.getItemData(nCount), m_ListAdapter.getItemValue(nCount), "settings.xml",this);
            }
        }

        super.onBackPressed();
    }
}
