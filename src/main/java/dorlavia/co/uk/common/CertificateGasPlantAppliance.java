/*
 * Edits one plant appliance entry of a certificate across three list pages: appliance details,
 * combustion readings and additional checks. The "xmlindex" extra from the launching intent
 * chooses the entry, and that index is appended to most keys read from and written to the "Main"
 * section of the shared ItemCertInfo data. onPageLoad empties the single MultiListAdapter and
 * calls the load method of the current page, which adds rows and fills them from the certificate.
 * Before a page change, a state save or leaving, onUpdateXML calls the matching save method, which
 * reads the rows back by position. Each load and save pair must therefore agree on row order.
 */
package dorlavia.co.uk.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Registers itself as the list's click listener and passes every tap on to the adapter, which does
 * the row editing.
 */
public class CertificateGasPlantAppliance extends AppCompatActivity  implements AdapterView.OnItemClickListener {

    /**
     * Holds only the rows of the page being shown; onPageLoad empties and refills it, so a row
     * position always refers to the current page.
     */
    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;

    private ItemCertInfo m_CertInfo;

    /**
     * Number of pages; onPageLoad builds pages 0 to 2, and the Next button stops at m_nPageCount -
     * 1.
     */
    private int m_nPageCount = 3;
    /**
     * Zero-based page being shown; onUpdateXML uses it to choose which save method runs, so it may
     * change only after the page being left has been saved.
     */
    private int m_nPageCurrent = 0;
    /**
     * Entry number taken from the intent and appended to the certificate keys; it stays -1 when
     * the extra is absent, giving keys such as "ApplianceLocation-1".
     */
    private int m_nXMLIndex = -1;

    /***********************************************************************************************
     * onCreate
     **********************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        m_CertInfo = null;
        m_nXMLIndex = -1;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Read before any page loads, because every load and save method builds its keys from it.
        m_nXMLIndex = extras.getInt("xmlindex", -1);

        //----------------------------------------------------------------------------------------
        // Open the Items XML Certificate file
        //----------------------------------------------------------------------------------------
        m_CertInfo = ItemCertInfo.getInstance(this, intent);
        // Opens the certificate only if it is not open yet, so the page loads below have data to
        // read.
        if (!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }

        //----------------------------------------------------------------------------------------
        // Setup the Multi List Adapter
        //----------------------------------------------------------------------------------------
        m_ListAdapter = new MultiListAdapter(this);

        //----------------------------------------------------------------------------------------
        // Setup the List View
        //----------------------------------------------------------------------------------------
        m_ListView = (ListView)findViewById(R.id.list_items);
        // Taps on rows reach onItemClick, which passes them on to the adapter.
        m_ListView.setOnItemClickListener((AdapterView.OnItemClickListener) this);

        //----------------------------------------------------------------------------------------
        // On Page Load
        //----------------------------------------------------------------------------------------
        onPageLoad();

        // Hidden once the first page is built; this screen moves between pages only with Back and
        // Next.
        Button jumpbutton = (Button) findViewById(R.id.jumpbutton);
        jumpbutton.setVisibility(View.GONE);

    }

    /***********************************************************************************************
     * onActivityResult
     **********************************************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Lets the adapter take results from screens it opened for a row; its return value changes
        // nothing here.
        if (m_ListAdapter.onActivityResult(requestCode, resultCode, data))
        {
            // Nothing to do here
        }
    }

    /***********************************************************************************************
     * onConfigurationChanged
     **********************************************************************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Closes any open keyboard when the screen turns to either orientation.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            m_ListAdapter.hideKeyboards(m_ListView);
        }
    }

    /***********************************************************************************************
     * onItemClick
     **********************************************************************************************/
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter decides what a tap does for the row type at that position.
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    /***********************************************************************************************
     * onSaveInstanceState
     **********************************************************************************************/
    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        // Hides keyboards, then writes the current page's values to the certificate, so entries
        // made on this page are kept when the activity is stopped or recreated.
        m_ListAdapter.hideKeyboards(m_ListView);
        if (onUpdateXML(true))
        {
        }
    }

    /***********************************************************************************************
     * onStop
     **********************************************************************************************/
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /***********************************************************************************************
     * onBackPressed
     **********************************************************************************************/
    @Override
    public void onBackPressed() {

        // onUpdateXML saves the current page and returns true in every case, so the code below
        // always sets the result and closes the screen.
        if (!onUpdateXML(false))
        {
            return;
        }

        Intent data = new Intent();
        // Returns RESULT_OK with an empty intent to the activity that launched this screen.
        setResult(RESULT_OK, data);

        super.onBackPressed();

    }

    /***********************************************************************************************
     * onButtonBack
     */
    /** \param view The View.
     **
     * 	<pre>
     * 	Method Description:
     *     This is the OnClick listener for the button View.
     *
     *  Parameters:
     *  	1) View - The view.
     *
     *  Returns:
     *  	1) nothing
     * </pre>
     **********************************************************************************************/
    public void onButtonBack(View view)
    {
        // Nothing to do on the first page; onPageLoad also disables the button there.
        if (m_nPageCurrent == 0)
        {
            return;
        }

        m_ListAdapter.hideKeyboards(view);

        // Saves the page being left before the index changes, because onPageLoad discards that
        // page's rows.
        if (!onUpdateXML(false))
        {
            return;
        }

        m_nPageCurrent--;

        onPageLoad();

    }

    /***********************************************************************************************
     * onButtonNext
     */
    /** \param view The View.
     **
     * 	<pre>
     * 	Method Description:
     *     This is the OnClick listener for the button View.
     *
     *  Parameters:
     *  	1) View - The view.
     *
     *  Returns:
     *  	1) nothing
     * </pre>
     **********************************************************************************************/
    public void onButtonNext(View view)
    {
        // Nothing to do on the last page, index m_nPageCount - 1, which is 2.
        if (m_nPageCurrent == m_nPageCount - 1)
        {
            return;
        }

        m_ListAdapter.hideKeyboards(view);

        // Same order as onButtonBack: the save must come before the increment, or the rows would
        // be written under the next page's keys.
        if (!onUpdateXML(false))
        {
            return;
        }

        m_nPageCurrent++;

        onPageLoad();

    }

    /***********************************************************************************************
     * onPageLoad
     **********************************************************************************************/
    public void onPageLoad( )
    {

        // Detaches the adapter while its rows are replaced and attaches it again afterwards, so
        // the list shows only the finished new page.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Any index outside 0 to 2 adds no rows and leaves an empty list.
        if (m_nPageCurrent == 0)
        {
            onPage1_Load();
        }
        else if (m_nPageCurrent == 1)
        {
            onPage2_Load();
        }
        else if (m_nPageCurrent == 2)
        {
            onPage3_Load();
        }

        m_ListView.setAdapter(m_ListAdapter);

        Button backbutton = (Button)findViewById(R.id.backbutton);

        // Back is disabled on page 0, to match the early return in onButtonBack.
        if (m_nPageCurrent == 0)
        {
            backbutton.setEnabled(false);
        }
        else
        {
            backbutton.setEnabled(true);
        }

        Button nextbutton = (Button)findViewById(R.id.nextbutton);

        // Next is disabled on the last page, to match the early return in onButtonNext.
        if (m_nPageCurrent == m_nPageCount - 1)
        {
            nextbutton.setEnabled(false);
        }
        else
        {
            nextbutton.setEnabled(true);
        }

    }

    /***********************************************************************************************
     * onPage1_Load
     **********************************************************************************************/
    public void onPage1_Load( )
    {

        // Row 0 is this header, so the six fields take rows 1 to 6, the positions onPage1_Save
        // reads.
        m_ListAdapter.addItemSectionHeader("Appliance Details");
        /*i0*/
        String location = m_CertInfo.CertificateRead("Main", "ApplianceLocation" + m_nXMLIndex);
        /*i1*/
        m_ListAdapter.addItemComboRight("Location:", location, "AppLocation");

        // Each key carries the entry number; for example, entry 2 reads "ApplianceType2".
        String type = m_CertInfo.CertificateRead("Main", "ApplianceType" + m_nXMLIndex);
        /*i2*/
        m_ListAdapter.addItemComboRight("Type:", type, "AppType");

        String model = m_CertInfo.CertificateRead("Main", "ApplianceModel" + m_nXMLIndex);
        /*i3*/
        m_ListAdapter.addItemComboRight("Model:", model, "AppModel");

        String serialno = m_CertInfo.CertificateRead("Main", "ApplianceSerialNo" + m_nXMLIndex);
        /*i4*/
        m_ListAdapter.addItemEditRight("Serial No:", serialno);

        String burner = m_CertInfo.CertificateRead("Main", "ApplianceBurner" + m_nXMLIndex);
        /*i5*/
        m_ListAdapter.addItemComboRight("Burner Manufacturer:", burner, "AppType2");

        String flueType = m_CertInfo.CertificateRead("Main", "ApplianceFlueType" + m_nXMLIndex);
        /*i6*/
        m_ListAdapter.addItemComboRight("Flue Type:", flueType, "AppFlueType");

    }

    /***********************************************************************************************
     * onPage1_Save
     **********************************************************************************************/
    public void onPage1_Save( )
    {

        // Writes rows 1 to 6 back under the same indexed keys onPage1_Load read, so adding or
        // moving a row there means changing these positions too.
        m_CertInfo.CertificateWrite("Main", "ApplianceLocation" + m_nXMLIndex, m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "ApplianceType" + m_nXMLIndex, m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "ApplianceModel" + m_nXMLIndex, m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "ApplianceSerialNo" + m_nXMLIndex, m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "ApplianceBurner" + m_nXMLIndex, m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "ApplianceFlueType" + m_nXMLIndex, m_ListAdapter.getItemValue(6));

    }

    /***********************************************************************************************
     * onPage2_Load
     **********************************************************************************************/
    public void onPage2_Load( )
    {

        // Row 0 is this header, and each of the 16 readings then takes three rows (label, Low,
        // High), so reading k has Low at row 2 + 3k and High at row 3 + 3k.
        m_ListAdapter.addItemSectionHeader("Combustion Checks");

        // Heat input rating (kw)
        m_ListAdapter.addItemStaticB("Heat input rating (kw)");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Gas burner pressure (mbar)
        m_ListAdapter.addItemStaticB("Gas burner pressure (mbar)");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Gas rate (m3/hr)
        m_ListAdapter.addItemStaticB("Gas rate (m3/hr)");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Air/gas ratio control setting
        m_ListAdapter.addItemStaticB("Air/gas ratio control setting");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Ambient (room) temperature (C)
        m_ListAdapter.addItemStaticB("Ambient (room) temperature (C)");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Flue gas temperature (C)
        m_ListAdapter.addItemStaticB("Flue gas temperature (C)");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Flue gas temperature net (C)
        m_ListAdapter.addItemStaticB("Flue gas temperature net (C)");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Flue draught pressure (mbar)
        m_ListAdapter.addItemStaticB("Flue draught pressure (mbar)");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Oxygen (o2) %
        m_ListAdapter.addItemStaticB("Oxygen (o2) %");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Carbon Monoxide (CO) ppm
        m_ListAdapter.addItemStaticB("Carbon Monoxide (CO) ppm");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Carbon Dioxide (CO2) %
        m_ListAdapter.addItemStaticB("Carbon Dioxide (CO2) %");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // NO %
        m_ListAdapter.addItemStaticB("NO %");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Excess air %
        m_ListAdapter.addItemStaticB("Excess air %");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        //  CO/CO2 - Ratio
        m_ListAdapter.addItemStaticB("CO/CO2 - Ratio");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Gross efficiency %
        m_ListAdapter.addItemStaticB("Gross efficiency %");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // CO flue dilution ppm
        m_ListAdapter.addItemStaticB("CO flue dilution ppm");
        m_ListAdapter.addItemEditRight("Low:", "");
        m_ListAdapter.addItemEditRight("High", "");

        // Stored as 16 Low values followed by 16 High values, each ending in '|', with an empty
        // value kept as a single space.
        String data = m_CertInfo.CertificateRead("Main", "CombustionChecks" + m_nXMLIndex);
        if (!data.equals(""))
        {
            int nIndex = 0;

            //
            // Remove initial '|' char
            //
            if (data.startsWith("|"))
            {
                // A leading '|' would make split return an empty first item and move every value
                // one place along.
                data = data.substring(1);
            }
            String delims = "[|]";
            String[] items = data.split(delims);

            // Split drops the empty string after the final '|', so a complete record gives exactly
            // 32 items; any other count leaves every reading row empty.
            if (items.length == 32)
            {
                nIndex = 2;
                // Low values: items 0 to 15 go to rows 2, 5, 8 and so on up to 47; for example,
                // items[1], the gas burner pressure Low, goes to row 5.
                for(int y=0;y<16;y++)
                {
                    // A single space stands for an empty value, so that row keeps the empty text
                    // it was added with.
                    if (!items[y].equals(" "))
                    {
                        m_ListAdapter.setItemValue(nIndex, items[y]);
                    }
                    nIndex += 3;
                }

                // High values: items 16 to 31 go to rows 3, 6 and so on up to 48; for example,
                // items[17] goes to row 6.
                nIndex = 3;
                for(int y=0;y<16;y++)
                {
                    if (!items[y+16].equals(" "))
                    {
                        m_ListAdapter.setItemValue(nIndex, items[y+16]);
                    }
                    nIndex += 3;
                }
            }
        }

    }

    /***********************************************************************************************
     * onPage2_Save
     **********************************************************************************************/
    public void onPage2_Save( )
    {
        // Builds the layout onPage2_Load parses: the Low values from rows 2, 5 … 47, then the High
        // values from rows 3, 6 … 48.
        String data = "";
        int nIndex = 0;

        nIndex = 2;
        for(int y=0;y<16;y++)
        {
            String item = m_ListAdapter.getItemValue(nIndex);
            // An empty value becomes a single space; otherwise split would drop empty slots at the
            // end on reload, and the count would no longer be 32.
            if (item.equals(""))
            {
                item = " ";
            }
            data += item;
            data += "|";
            nIndex += 3;
        }

        nIndex = 3;
        for(int y=0;y<16;y++)
        {
            String item = m_ListAdapter.getItemValue(nIndex);
            if (item.equals(""))
            {
                item = " ";
            }
            data += item;
            data += "|";
            nIndex += 3;

        }

        // Stored under the entry-indexed key, so each appliance keeps its own readings.
        m_CertInfo.CertificateWrite("Main", "CombustionChecks" + m_nXMLIndex, data);

    }

    /***********************************************************************************************
     * onPage3_Load
     **********************************************************************************************/
    public void onPage3_Load( )
    {

        // Row 0 is this header, so the eight checks take rows 1 to 8, the y + 1 positions used
        // when loading and saving.
        m_ListAdapter.addItemSectionHeader("Additional Checks");

        //i0
        m_ListAdapter.addItemTextYesNoNA("Flue flow test satisfactory", "");
        //i1
        m_ListAdapter.addItemTextYesNoNA("Spillage test satisfactory", "");
        //i2
        m_ListAdapter.addItemTextYesNoNA("Ventilation satisfactory (see also General safety checks)", "");
        //i3
        m_ListAdapter.addItemTextYesNoNA("Air/gas pressure switch operating correctly", "");
        //i4
        m_ListAdapter.addItemTextYesNoNA("Flame proving/safety devices operating correctly", "");
        //i5
        m_ListAdapter.addItemEditRight("Burner lock-out time (seconds):", "");
        //i6
        m_ListAdapter.addItemTextYesNoNA("Temperature and limit thermostats operating correctly", "");
        //i7
        m_ListAdapter.addItemTextYesNoNA("Appliance serviced", "");

        // This key has no entry number: one shared string holds three blocks of eight slots, and
        // the entry number chooses the block.
        String data = m_CertInfo.CertificateRead("Main", "AdditionalChecks");
        if (!data.equals(""))
        {
            //
            // Remove initial '|' char
            //
            if (data.startsWith("|"))
            {
                data = data.substring(1);
            }
            String delims = "[|]";
            String[] items = data.split(delims);

            // Only a record of exactly 24 items is applied; with any other count the rows stay
            // empty.
            if (items.length == 24)
            {

                int nStart = 0;

                // Entry 2 uses slots 8 to 15 and entry 3 uses slots 16 to 23; every other index,
                // including 1 and -1, uses slots 0 to 7.
                if (m_nXMLIndex == 2)
                {
                    nStart = 8;
                }
                else if (m_nXMLIndex == 3)
                {
                    nStart = 16;
                }

                for(int y=0;y<8;y++)
                {
                    // Values are copied as stored, so a single-space placeholder becomes that
                    // row's value.
                    m_ListAdapter.setItemValue(y+1, items[y+nStart]);
                }

            }

        }

    }

    /***********************************************************************************************
     * onPage3_Save
     **********************************************************************************************/
    public void onPage3_Save( )
    {
        // Reads the whole shared string so that the other entries' blocks are written back
        // unchanged.
        String data = m_CertInfo.CertificateRead("Main", "AdditionalChecks");

        if (data.equals(""))
        {
            // With nothing stored yet, starts from single-space slots separated by '|', so this
            // entry's block has slots to overwrite.
            data = " | | | | | | | | | | | | | | | | | | | | | | | |";
        }

        //
        // Remove initial '|' char
        //
        if (data.startsWith("|"))
        {
            data = data.substring(1);
        }
        String delims = "[|]";
        String[] items = data.split(delims);

        int nStart = 0;

        // Block selection is the same as in onPage3_Load, so a save writes to the slots the load
        // read.
        if (m_nXMLIndex == 2)
        {
            nStart = 8;
        }
        else if (m_nXMLIndex == 3)
        {
            nStart = 16;
        }

        for(int y=0;y<8;y++)
        {
            // Replaces only this entry's eight slots with rows 1 to 8.
            items[y+nStart] = m_ListAdapter.getItemValue(y + 1);
        }

        data = "";
        for(int y=0;y<items.length;y++)
        {
            // An empty value becomes a single space so split keeps the slot when the string is
            // parsed again.
            if (items[y].equals(""))
            {
                items[y] = " ";
            }
            data += items[y];
            data += "|";
        }

        // Writes the rebuilt string, with a '|' after each slot, back under the shared key.
        m_CertInfo.CertificateWrite("Main", "AdditionalChecks", data);
    }

    /***********************************************************************************************
     * onUpdateXML
     **********************************************************************************************/
    public boolean onUpdateXML(boolean bSave)
    {

        // Saves only the page being shown, because the adapter holds no rows from the other pages.
        if (m_nPageCurrent == 0)
        {
            onPage1_Save();
        }
        else if (m_nPageCurrent == 1)
        {
            onPage2_Save();
        }
        else if (m_nPageCurrent == 2)
        {
            onPage3_Save();
        }

        // Reports success in every case, so callers always go on to close the screen or change the
        // page.
        return true;
    }

}
