/*
 * Shows one distribution-board page of a certificate held by ItemCertInfo as a single scrolling
 * MultiListView and lets the user edit it. onCreate reads the section name from the intent and
 * opens the certificate if needed. onPage_Load then reads each stored key and appends one adapter
 * row per field. onPage_Save later walks the same rows by position and writes the values back, so
 * both methods depend on the row order staying identical. Choosing an instrument set or an
 * engineer returns through onActivityResult and copies that record's fields into the rows below
 * it, and an options dialog can fill every empty row with a fixed marker.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements OnItemClickListener itself so row clicks on the list reach this activity, which hands
 * them straight to the adapter.
 */
public class CertificateDBIndustrial extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * Certificate store obtained through ItemCertInfo.getInstance; every read and write on this
     * page goes through it, keyed by section name and key.
     */
    private ItemCertInfo m_CertInfo = null;

    /**
     * Section prefix from the launching intent. "Main" maps to the sections "Main" and
     * "TestInstruments"; any other value, say "DB2", maps to "DB2_Main", "DB2_TestInstruments" and
     * "DB2_Name1".
     */
    private String m_szSection = "";

    /**
     * The view and adapter are built in onCreate; the adapter holds the row values that
     * onPage_Save reads back by index.
     */
    private MultiListView m_ListView;
    private MultiListAdapter m_ListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        Bundle bundle = getIntent().getExtras();
        // The section must be set before onPage_Load runs, since it decides which certificate
        // sections are read.
        m_szSection = bundle.getString("section");

        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The certificate is opened only when it is not already open, so returning to this page
        // reuses the open instance.
        if (!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }

        // Created before onPage_Load fills it; the adapter is attached to the list only at the end
        // of onPage_Load, after every row exists.
        m_ListAdapter = new MultiListAdapter(this);

        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);

        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        onPage_Load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The adapter handles the returned picker result first; when it returns false nothing more
        // is done, so the field copying below runs only when it returns true.
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
        {
            return;
        }

        // Positions counted from the end of the list: instrument set combo and engineer combo
        if (m_ListAdapter.getSelectedIndex() == m_ListAdapter.getCount() - 11)
        {
            // The picked name arrives under the "value" extra and is used to look up the full
            // instrument record.
            onPage_SelchangeInstrument(data.getStringExtra("value"));
        }
        else if (m_ListAdapter.getSelectedIndex() == m_ListAdapter.getCount() - 3)
        {
            onPage_SelchangeEngineer(data.getStringExtra("value"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // This callback arrives only for configuration changes the activity declares it handles
        // itself; on either orientation the adapter's keyboards are hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The page is copied into m_CertInfo first so that CertificateSave persists the current
        // row values rather than those read at load.
        onPage_Save();

        m_CertInfo.CertificateSave();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Rows are written back into m_CertInfo before the activity finishes; this path does not
        // call CertificateSave itself.
        onPage_Save();

        // RESULT_OK with an empty intent reports to the caller that the page was left normally.
        setResult(RESULT_OK, new Intent());

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.certificate_dbdetails, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Always true, with the menu left as inflated.
        return (true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.item_options)
        {
            // The menu item opens the same dialog as the on-screen button; null stands for the
            // clicked view, which onButtonOptions does not read.
            onButtonOptions(null);

            return (true);
        }

        return (super.onOptionsItemSelected(item));
    }

    /**
     * Appends every row in a fixed order, reading each value from the certificate. That order is
     * shared with onPage_Save, onActivityResult and the Selchange methods, which find rows by
     * header text plus an offset or by count minus an offset, so any new row must be matched there
     * too.
     */
    public void onPage_Load()
    {
        String m_szSectionDB;

        // Main's board data lives in "Main"; any other section uses its own "_Main" section.
        if (!m_szSection.equals("Main"))
        {
            m_szSectionDB = m_szSection + "_Main";
        }
        else
        {
            m_szSectionDB = "Main";
        }

        m_ListAdapter.addItemSectionHeader("D.B. Details");

        String m_szDBDesignation = m_CertInfo.CertificateRead(m_szSectionDB, "DBDesignation");
        // The tablet and phone branches each add exactly one row, so row positions are the same on
        // both kinds of device and only the label layout differs.
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemComboRight("Distribution board designation:", m_szDBDesignation, "DBDesignation");
        }
        else
        {
            m_ListAdapter.addItemComboBottom("Distribution board designation:", m_szDBDesignation, "DBDesignation");
        }

        String m_szDBLocation = m_CertInfo.CertificateRead(m_szSectionDB, "DBLocation");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemComboRight("Location:", m_szDBLocation, "AppLocation");
        }
        else
        {
            m_ListAdapter.addItemComboBottom("Location:", m_szDBLocation, "AppLocation");
        }

        m_ListAdapter.addItemSectionHeader("D.B. Characteristics");

        m_ListAdapter.addItemStaticB("Type of Wiring");

        String m_szTypeOfWiring = m_CertInfo.CertificateRead(m_szSectionDB, "TypeOfWiring");
        m_ListAdapter.addItemEditRight("O-Other:", m_szTypeOfWiring);

        m_ListAdapter.addItemStaticB("To be completed only if the distribution board is not connected directly to the origin of the installation");

        String m_szDBSupplyFrom = m_CertInfo.CertificateRead(m_szSectionDB, "DBSupply");
        m_ListAdapter.addItemComboRight("Supply to distribution board is from:", m_szDBSupplyFrom, "SupplyFrom");

        String m_szDBPhases = m_CertInfo.CertificateRead(m_szSectionDB, "DBPhases");
        m_ListAdapter.addItemComboRight("Number of phases:", m_szDBPhases, "NumberPhases");

        m_ListAdapter.addItemStaticB("Overcurrent protective device for the distribution circuit:");

        String m_szDBType = m_CertInfo.CertificateRead(m_szSectionDB, "DBType");
        // An empty type skips the lookup; otherwise the stored value is matched against the "BSEN"
        // list through Common.FindListItem, with an empty default.
        if (!m_szDBType.equals(""))
        {
            m_szDBType = Common.FindListItem("BSEN", m_szDBType, "", this);
        }

        m_ListAdapter.addItemComboRight("Type BS(EN):", m_szDBType, "BSENPimarySupply");

        String m_szDBRating = m_CertInfo.CertificateRead(m_szSectionDB, "DBRating");
        m_ListAdapter.addItemComboRight("Rating (A):", m_szDBRating, "Rating");

        String m_szDBNomVolt = m_CertInfo.CertificateRead(m_szSectionDB, "DBNomVoltage");
        m_ListAdapter.addItemComboRight("Nominal Voltage (V):", m_szDBNomVolt, "NominalVoltage");

        String m_szConfirmSupply = m_CertInfo.CertificateRead(m_szSectionDB, "ConfirmSupply");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", m_szConfirmSupply, 0);

        String m_szRCDZs = m_CertInfo.CertificateRead(m_szSectionDB, "RCDZs");
        m_ListAdapter.addItemEditRight("Zs (\u2126):", m_szRCDZs);

        String m_szRCDl = m_CertInfo.CertificateRead(m_szSectionDB, "RCDl");
        m_ListAdapter.addItemEditRight("lpf (kA):", m_szRCDl);

        m_ListAdapter.addItemStaticB("RCD");

        String m_szDBRCDType = m_CertInfo.CertificateRead(m_szSectionDB, "DBRCDType");
        if (!m_szDBRCDType.equals(""))
        {
            // The stored RCD type is turned into its display form by inserting "Type" after the
            // first " - ": a value "X - Y" becomes "X - Type Y", and onPage_Save strips " Type" to
            // get "X - Y" back. A value with no " - " is looked up unchanged.
            int nPos = m_szDBRCDType.indexOf(" - ");
            if (nPos != -1)
            {
                m_szDBRCDType = m_szDBRCDType.substring(0, nPos) + " - Type " + m_szDBRCDType.substring(nPos + 3);
            }

            m_szDBRCDType = Common.FindListItem("BSENRCD", m_szDBRCDType, "", this);
        }

        m_ListAdapter.addItemComboRight("BS(EN):", m_szDBRCDType, "BSENRCD");

        String m_szDBRCDPoles = m_CertInfo.CertificateRead(m_szSectionDB, "DBRCDPoles");
        m_ListAdapter.addItemComboRight("No of poles:", m_szDBRCDPoles, "RCDPoles");

        String m_szDBRCDl = m_CertInfo.CertificateRead(m_szSectionDB, "DBRCDl");
        m_ListAdapter.addItemEditRight("ln (mA):", m_szDBRCDl);

        m_ListAdapter.addItemStaticB("RCD Operating times");

        String m_szRCDAtl = m_CertInfo.CertificateRead(m_szSectionDB, "RCDAtl");
        m_ListAdapter.addItemEditRight("At l\u2206n (ms):", m_szRCDAtl);

        String m_szRCDAt5l = m_CertInfo.CertificateRead(m_szSectionDB, "RCDAt5l");
        m_ListAdapter.addItemEditRight("At 5l\u2206n (ms):", m_szRCDAt5l);

        String m_szSectionTestInstruments;

        // Instrument fields come from a separate section, named by the same Main versus prefixed
        // rule as the board data.
        if (!m_szSection.equals("Main"))
        {
            m_szSectionTestInstruments = m_szSection + "_TestInstruments";
        }
        else
        {
            m_szSectionTestInstruments = "TestInstruments";
        }

        m_ListAdapter.addItemSectionHeader("Test Instruments");

        String m_szName = m_CertInfo.CertificateRead(m_szSectionTestInstruments, "Name");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemComboRight("Instrument Set:", m_szName, "Instruments");
        }
        else
        {
            m_ListAdapter.addItemComboBottom("Instrument Set:", m_szName, "Instruments");
        }

        String m_szMultifunctional = m_CertInfo.CertificateRead(m_szSectionTestInstruments, "Multifunctional");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemEditRight("Multi-functional:", m_szMultifunctional, 2);
        }
        else
        {
            m_ListAdapter.addItemEditBottom("Multi-functional:", m_szMultifunctional, 2);
        }

        String m_szInsulation = m_CertInfo.CertificateRead(m_szSectionTestInstruments, "InsulationResistance");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemEditRight("Insulation resistance:", m_szInsulation, 2);
        }
        else
        {
            m_ListAdapter.addItemEditBottom("Insulation resistance:", m_szInsulation, 2);
        }

        String m_szContinuity = m_CertInfo.CertificateRead(m_szSectionTestInstruments, "Continuity");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemEditRight("Continuity:", m_szContinuity, 2);
        }
        else
        {
            m_ListAdapter.addItemEditBottom("Continuity:", m_szContinuity, 2);
        }

        String m_szEarthElectrode = m_CertInfo.CertificateRead(m_szSectionTestInstruments, "EarthElectrode");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemEditRight("Earth electrode resistance:", m_szEarthElectrode, 2);
        }
        else
        {
            m_ListAdapter.addItemEditBottom("Earth electrode resistance:", m_szEarthElectrode, 2);
        }

        String m_szEarthFaultLoop = m_CertInfo.CertificateRead(m_szSectionTestInstruments, "EarthFaultLoop");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemEditRight("Earth fault loop impedance:", m_szEarthFaultLoop, 2);
        }
        else
        {
            m_ListAdapter.addItemEditBottom("Earth fault loop impedance:", m_szEarthFaultLoop, 2);
        }

        String m_szRCD = m_CertInfo.CertificateRead(m_szSectionTestInstruments, "RCD");
        if (Common.IsTablet(this))
        {
            m_ListAdapter.addItemEditRight("RCD:", m_szRCD, 2);
        }
        else
        {
            m_ListAdapter.addItemEditBottom("RCD:", m_szRCD, 2);
        }

        m_ListAdapter.addItemSectionHeader("Tested By");

        // Non-Main sections keep the engineer's name and position in their own "_Name1" section
        // and the date in "_Main"; Main reads the engineer through GetEngineer with the
        // "TestedByID" key. Both branches add three rows, engineer, position and date, at the same
        // offsets.
        if (!m_szSection.equals("Main"))
        {
            String m_szEngineer1 = m_CertInfo.CertificateRead(m_szSection + "_Name1", "Name");
            m_ListAdapter.addItemComboRight("Engineer:", m_szEngineer1, "Engineers");

            String m_szPositions1 = m_CertInfo.CertificateRead(m_szSection + "_Name1", "Positions");
            m_ListAdapter.addItemComboRight("Position:", m_szPositions1, "Positions");

            String m_szTestedDate1 = m_CertInfo.CertificateRead(m_szSection + "_Main", "TestedDate");
            // The stored date is shown through Common.GetDateUK, and onPage_Save converts it back
            // with Common.GetDateUS.
            m_ListAdapter.addItemDateRight("Date Signed:", Common.GetDateUK(m_szTestedDate1));
        }
        else
        {
            ItemEngineer engineer = m_CertInfo.GetEngineer("TestedByID");

            m_ListAdapter.addItemComboRight("Engineer:", engineer.szName, "Engineers");
            m_ListAdapter.addItemComboRight("Position:", engineer.szPosition, "Positions");

            String m_szCertInfoTestedDate = m_CertInfo.CertificateRead("Main", "TestedDate");
            m_ListAdapter.addItemDateRight("Date Signed:", Common.GetDateUK(m_szCertInfoTestedDate));
        }

        // Attached only after all rows are added, so the list first draws with the full set.
        m_ListView.setAdapter(m_ListAdapter);
    }

    /**
     * Reads rows back by position and writes each one into the certificate. Offsets are counted
     * from each header, found by its text, so a row added inside a section shifts every later
     * offset in that section.
     */
    public void onPage_Save()
    {
        String m_szSectionDB;

        if (!m_szSection.equals("Main"))
        {
            m_szSectionDB = m_szSection + "_Main";
        }
        else
        {
            m_szSectionDB = "Main";
        }

        // Rows 1 and 2 are fixed: they follow the "D.B. Details" header at row 0.
        m_CertInfo.CertificateWrite(m_szSectionDB, "DBDesignation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite(m_szSectionDB, "DBLocation", m_ListAdapter.getItemValue(2));

        int nIndex = 0;
        // Finds the "D.B. Characteristics" header, row 3 as built by onPage_Load; if no row has
        // that text, nIndex stays 0.
        for (int nI = 0; nI < m_ListAdapter.getCount(); nI++)
        {
            String szText = m_ListAdapter.getItemText(nI);
            if (szText.equals("D.B. Characteristics"))
            {
                nIndex = nI;
                break;
            }
        }

        // The offsets skip the static label rows at nIndex + 1, + 3, + 6, + 13 and + 17, so with
        // nIndex 3 the wiring value is row 5 and the last RCD time is row 22.
        m_CertInfo.CertificateWrite(m_szSectionDB, "TypeOfWiring", m_ListAdapter.getItemValue(nIndex + 2));

        m_CertInfo.CertificateWrite(m_szSectionDB, "DBSupply", m_ListAdapter.getItemValue(nIndex + 4));
        m_CertInfo.CertificateWrite(m_szSectionDB, "DBPhases", m_ListAdapter.getItemValue(nIndex + 5));

        String szType = m_ListAdapter.getItemValue(nIndex + 7);

        // Removes the "BS " and "EN " prefixes added for display, so "BS EN X" is stored as "X".
        // replace changes every occurrence, not only a leading one.
        if (!szType.equals(""))
        {
            szType = szType.replace("BS ", "");
            szType = szType.replace("EN ", "");
        }

        m_CertInfo.CertificateWrite(m_szSectionDB, "DBType", szType);
        m_CertInfo.CertificateWrite(m_szSectionDB, "DBRating", m_ListAdapter.getItemValue(nIndex + 8));
        m_CertInfo.CertificateWrite(m_szSectionDB, "DBNomVoltage", m_ListAdapter.getItemValue(nIndex + 9));
        m_CertInfo.CertificateWrite(m_szSectionDB, "ConfirmSupply", m_ListAdapter.getItemValue(nIndex + 10));

        m_CertInfo.CertificateWrite(m_szSectionDB, "RCDZs", m_ListAdapter.getItemValue(nIndex + 11));
        m_CertInfo.CertificateWrite(m_szSectionDB, "RCDl", m_ListAdapter.getItemValue(nIndex + 12));
        String szRCD = m_ListAdapter.getItemValue(nIndex + 14);

        if (!szRCD.equals(""))
        {
            szRCD = szRCD.replace("BS ", "");
            szRCD = szRCD.replace("EN ", "");

            // Reverses the " - Type " insertion made in onPage_Load.
            szRCD = szRCD.replace(" Type", "");
        }

        m_CertInfo.CertificateWrite(m_szSectionDB, "DBRCDType", szRCD);
        m_CertInfo.CertificateWrite(m_szSectionDB, "DBRCDPoles", m_ListAdapter.getItemValue(nIndex + 15));
        m_CertInfo.CertificateWrite(m_szSectionDB, "DBRCDl", m_ListAdapter.getItemValue(nIndex + 16));

        m_CertInfo.CertificateWrite(m_szSectionDB, "RCDAtl", m_ListAdapter.getItemValue(nIndex + 18));
        m_CertInfo.CertificateWrite(m_szSectionDB, "RCDAt5l", m_ListAdapter.getItemValue(nIndex + 19));

        // nIndex is reused: the search restarts at row 0, and if "Test Instruments" is not found,
        // nIndex keeps the previous header's index.
        for (int nI = 0; nI < m_ListAdapter.getCount(); nI++)
        {
            String szText = m_ListAdapter.getItemText(nI);
            if (szText.equals("Test Instruments"))
            {
                nIndex = nI;
                break;
            }
        }

        String m_szSectionTestInstruments;

        // m_szSectionDB is recomputed to the same value chosen at the top of the method.
        if (!m_szSection.equals("Main"))
        {
            m_szSectionDB = m_szSection + "_Main";
            m_szSectionTestInstruments = m_szSection + "_TestInstruments";
        }
        else
        {
            m_szSectionDB = "Main";
            m_szSectionTestInstruments = "TestInstruments";
        }

        // The instrument id is written as "-1" both in the board section and in the instruments
        // section, where Field names the key it belongs to and Enabled and Visible are set to "1".
        m_CertInfo.CertificateWrite(m_szSectionDB, "TestInstrumentId", "-1");

        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "Field", "TestInstrumentId");
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "ID", "-1");
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "Enabled", "1");
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "Visible", "1");
        // Offsets 1 to 7 after the header are the instrument set row and its six edit rows.
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "Name", m_ListAdapter.getItemValue(nIndex + 1));
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "Multifunctional", m_ListAdapter.getItemValue(nIndex + 2));
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "InsulationResistance", m_ListAdapter.getItemValue(nIndex + 3));
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "Continuity", m_ListAdapter.getItemValue(nIndex + 4));
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "EarthElectrode", m_ListAdapter.getItemValue(nIndex + 5));
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "EarthFaultLoop", m_ListAdapter.getItemValue(nIndex + 6));
        m_CertInfo.CertificateWrite(m_szSectionTestInstruments, "RCD", m_ListAdapter.getItemValue(nIndex + 7));

        for (int nI = 0; nI < m_ListAdapter.getCount(); nI++)
        {
            String szText = m_ListAdapter.getItemText(nI);
            if (szText.equals("Tested By"))
            {
                nIndex = nI;
                break;
            }
        }

        // For non-Main sections the engineer is written as a record in "_Name1", using the same
        // Field, ID, Enabled and Visible layout as the instruments, and TestedByID in "_Main" is
        // set to "-1".
        if (!m_szSection.equals("Main"))
        {
            m_szSectionDB = m_szSection + "_Main";
            String m_szEngineer1 = m_szSection + "_Name1";

            m_CertInfo.CertificateWrite(m_szEngineer1, "Field", "TestedByID");
            m_CertInfo.CertificateWrite(m_szEngineer1, "ID", "-1");
            m_CertInfo.CertificateWrite(m_szEngineer1, "Enabled", "1");
            m_CertInfo.CertificateWrite(m_szEngineer1, "Visible", "1");
            m_CertInfo.CertificateWrite(m_szEngineer1, "Name", m_ListAdapter.getItemValue(nIndex + 1));
            m_CertInfo.CertificateWrite(m_szEngineer1, "Positions", m_ListAdapter.getItemValue(nIndex + 2));
            m_CertInfo.CertificateWrite(m_szSectionDB, "TestedByID", "-1");
            m_CertInfo.CertificateWrite(m_szSectionDB, "TestedDate", Common.GetDateUS(m_ListAdapter.getItemValue(nIndex + 3)));
        }
        else
        {
            // Main instead passes the name and position to CertificateSetEngineer with id "-1" and
            // to CertificateSetSignature, both keyed by "TestedByID".
            m_CertInfo.CertificateSetEngineer("TestedByID", m_ListAdapter.getItemValue(nIndex + 1), m_ListAdapter.getItemValue(nIndex + 2), "-1");
            m_CertInfo.CertificateSetSignature("TestedByID", m_ListAdapter.getItemValue(nIndex + 1), m_ListAdapter.getItemValue(nIndex + 2));
            // The displayed date is converted back through Common.GetDateUS before it is stored.
            m_CertInfo.CertificateWrite("Main", "TestedDate", Common.GetDateUS(m_ListAdapter.getItemValue(nIndex + 3)));
        }
    }

    /**
     * Copies a stored instrument's seven fields into the rows after the Test Instruments header. A
     * name for which Common.GetInstrument returns null leaves the rows untouched. Unlike
     * onPage_SelchangeEngineer, no refresh is requested here.
     */
    public void onPage_SelchangeInstrument(String szName)
    {
        ItemInstrument instrument = Common.GetInstrument(szName, this);
        if (instrument != null)
        {
            int nIndex = 0;
            for (int nI = 0; nI < m_ListAdapter.getCount(); nI++)
            {
                String szText = m_ListAdapter.getItemText(nI);
                if (szText.equals("Test Instruments"))
                {
                    nIndex = nI;
                    break;
                }
            }

            m_ListAdapter.setItemValue(nIndex + 1, instrument.szName);
            m_ListAdapter.setItemValue(nIndex + 2, instrument.szMultifunctional);
            m_ListAdapter.setItemValue(nIndex + 3, instrument.szInsulation);
            m_ListAdapter.setItemValue(nIndex + 4, instrument.szContinuity);
            m_ListAdapter.setItemValue(nIndex + 5, instrument.szEarthElectrode);
            m_ListAdapter.setItemValue(nIndex + 6, instrument.szEarthFaultLoop);
            m_ListAdapter.setItemValue(nIndex + 7, instrument.szRCD);
        }
    }

    /**
     * Fills the engineer and position rows after the Tested By header, then refreshes the list so
     * the new values show; the date row at offset 3 is kept.
     */
    public void onPage_SelchangeEngineer(String szName)
    {
        ItemEngineer engineer = Common.GetEngineer(szName, this);
        if (engineer != null)
        {
            int nIndex = 0;
            for (int nI = 0; nI < m_ListAdapter.getCount(); nI++)
            {
                String szText = m_ListAdapter.getItemText(nI);
                if (szText.equals("Tested By"))
                {
                    nIndex = nI;
                    break;
                }
            }

            m_ListAdapter.setItemValue(nIndex + 1, engineer.szName);
            m_ListAdapter.setItemValue(nIndex + 2, engineer.szPosition);

            m_ListAdapter.refresh();
        }
    }

    /**
     * Option ids carried by the dialog rows and compared in onButtonAutoFill, with values 1 to 4.
     */
    public static int MENU_ITEM_AUTOFILL_NA = 1;
    public static int MENU_ITEM_AUTOFILL_DASH = 2;
    public static int MENU_ITEM_AUTOFILL_NV = 3;
    public static int MENU_ITEM_AUTOFILL_LIM = 4;

    /**
     * Builds a new dialog listing the four auto-fill choices on every call; the view argument is
     * not read.
     */
    public void onButtonOptions(View view)
    {
        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.dialog_options, null);
        ListView listView = (ListView)dialogView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Auto Fill all Items N/A", MENU_ITEM_AUTOFILL_NA);
        mListAdapter.addItem("Auto Fill all Items ---", MENU_ITEM_AUTOFILL_DASH);
        mListAdapter.addItem("Auto Fill all Items N/V", MENU_ITEM_AUTOFILL_NV);
        mListAdapter.addItem("Auto Fill all Items LIM", MENU_ITEM_AUTOFILL_LIM);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogView);
        // dialog is final so that the click listener below can dismiss it.
        final AlertDialog dialog = builder.create();

        listView.setAdapter(mListAdapter);

        listView.setOnItemClickListener
                (
                        new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // The options adapter receives the click first, along with the
                                // dialog; only when it returns false is the dialog closed and the
                                // row's id checked, and ids outside 1 to 4 do nothing.
                                if (!mListAdapter.onItemClick(parent, view, position, id, dialog))
                                {
                                    dialog.dismiss();

                                    int nData = mListAdapter.getItemData(position);
                                    if (nData == MENU_ITEM_AUTOFILL_NA || nData == MENU_ITEM_AUTOFILL_DASH || nData == MENU_ITEM_AUTOFILL_NV || nData == MENU_ITEM_AUTOFILL_LIM)
                                    {
                                        onButtonAutoFill(nData);
                                    }
                                }
                            }
                        }
                );

        dialog.show();
    }

    /**
     * Maps the option id to a marker text; any id other than 1, 2 or 3 falls through to "LIM".
     */
    public void onButtonAutoFill(int nData)
    {
        String szAutoFill;

        if (nData == MENU_ITEM_AUTOFILL_NA)
        {
            szAutoFill = "N/A";
        }
        else if (nData == MENU_ITEM_AUTOFILL_DASH)
        {
            szAutoFill = "---";
        }
        else if (nData == MENU_ITEM_AUTOFILL_NV)
        {
            szAutoFill = "N/V";
        }
        else
        {
            szAutoFill = "LIM";
        }

        // Starts at row 1, skipping the header at row 0, and sets the marker on every later row
        // whose value is empty; the loop checks only the value, not the row kind. Rows already
        // holding a value, including another marker, are left as they are.
        for (int nI = 1; nI < m_ListAdapter.getCount(); nI++)
        {
            String szValue = m_ListAdapter.getItemValue(nI);
            if (szValue.equals(""))
            {
                m_ListAdapter.setItemValue(nI, szAutoFill);
            }
        }

        // A single refresh after all the writes redraws the changed rows.
        m_ListAdapter.refresh();
    }

}
