/*
 * Edits the consumer unit details and test instrument entries of the open certificate through a
 * single list of rows. onCreate opens the certificate held by ItemCertInfo if needed, and
 * onPage_Load reads each value into the list adapter, whose row indices follow the add order: 1 to
 * 4 are unit details and 6 to 12 are instrument fields. onPage_Save writes those rows back by the
 * same indices, and it runs on back and on onSaveInstanceState; only the latter also calls
 * CertificateSave. Choosing an instrument set copies its stored values into rows 6 to 12, and the
 * options dialog can fill every empty row with one placeholder text.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class CertificateDBDomestic extends AppCompatActivity implements AdapterView.OnItemClickListener 
{
    /**
     * Distinct codes stored as item data in the options dialog and passed to onButtonAutoFill to
     * pick the fill text.
     */
    public static int MENU_ITEM_AUTOFILL_NA = 1;
    public static int MENU_ITEM_AUTOFILL_DASH = 2;
    public static int MENU_ITEM_AUTOFILL_NV = 3;
    public static int MENU_ITEM_AUTOFILL_LIM = 4;

    private MultiListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    private ItemCertInfo m_CertInfo = null;
    /**
     * Certificate section name from the "section" extra; "Main" uses the unit details section
     * directly, and any other name prefixes it.
     */
    private String m_szSection = "";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        m_szSection = getIntent().getExtras().getString("section");
        
        // Shares one certificate object for the intent and opens it only if it is not already
        // open, so reads in onPage_Load find data.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
    	if (m_CertInfo.IsOpen() == false)
    		m_CertInfo.CertificateOpen();
    	
        m_ListAdapter = new MultiListAdapter(this);
        
        // The list view must be set before onPage_Load, which attaches the adapter to it as its
        // last step.
        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this); 
        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        onPage_Load();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
    		return;
    	
    	// Instrument set selected: fill in its details.
    	if (m_ListAdapter.getSelectedIndex() == 6) 
    	{
    		String szSelected = data.getStringExtra("value");
    		onPage_SelchangeInstrument(szSelected);
    	} 
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
    	super.onConfigurationChanged(newConfig); 
    	
    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    		m_ListAdapter.hideKeyboards(m_ListView);
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		m_ListAdapter.onItemClick(parent, v, position, id);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Copies the rows into the certificate and then saves it, so edits survive if the activity
		// is destroyed.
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
    	
    	// Writes the rows into the certificate object before returning RESULT_OK.
    	onPage_Save();

    	Intent intent = new Intent();
    	setResult(Activity.RESULT_OK, intent);
    	
        super.onBackPressed();
    }
    
    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        getMenuInflater().inflate(R.menu.certificate_dbdetails, menu);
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
        if (item.getItemId() == R.id.item_options)
        {
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
    public void onPage_Load()
    {
    	// Create the items.
        m_ListAdapter.addItemSectionHeader("D.B. Details");
        	
    	// For a section named "DB2" the unit details are read from "DB2_Main"; test instrument
    	// values always come from the shared "TestInstruments" section.
    	String szSection = "Main";
    	if (m_szSection.equals("Main") == false)
    		szSection = m_szSection + "_" + "Main";

    	String szValue = m_CertInfo.CertificateRead(szSection, "DBDesignation");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemComboRight("Designation of consumer unit(s):", szValue, "DBDesignation");
		else
			m_ListAdapter.addItemComboBottom("Designation of consumer unit(s):", szValue, "DBDesignation");
		
    	szValue = m_CertInfo.CertificateRead(szSection, "DBLocation");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemComboRight("Location of consumer unit(s):", szValue, "AppLocation");
		else
			m_ListAdapter.addItemComboBottom("Location of consumer unit(s):", szValue, "AppLocation");
    	
    	szValue = m_CertInfo.CertificateRead(szSection, "FaultCurrent");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemEditRight("Prospective fault current at consumer unit(s) (kA):", szValue);
		else
	    	m_ListAdapter.addItemEditBottom("Prospective fault current at consumer unit(s) (kA):", szValue);
    	
    	szValue = m_CertInfo.CertificateRead(szSection, "TypeOfWiring");
    	// This row is always placed to the right, unlike the others, which switch layout on
    	// tablets.
    	m_ListAdapter.addItemEditRight("Type of Wiring\nO-Other:", szValue);
    	
    	m_ListAdapter.addItemSectionHeader("Test Instruments");
        
		szValue = m_CertInfo.CertificateRead("TestInstruments", "Name");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemComboRight("Instrument Set:", szValue, "Instruments");
		else
	    	m_ListAdapter.addItemComboBottom("Instrument Set:", szValue, "Instruments");

		szValue = m_CertInfo.CertificateRead("TestInstruments", "Multifunctional");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemEditRight("Multi-functional:", szValue, 2);
		else
	    	m_ListAdapter.addItemEditBottom("Multi-functional:", szValue, 2);
		
		szValue = m_CertInfo.CertificateRead("TestInstruments", "InsulationResistance");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemEditRight("Insulation resistance:", szValue, 2);
		else
	    	m_ListAdapter.addItemEditBottom("Insulation resistance:", szValue, 2);
		
		szValue = m_CertInfo.CertificateRead("TestInstruments", "Continuity");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemEditRight("Continuity:", szValue, 2);
		else	
	    	m_ListAdapter.addItemEditBottom("Continuity:", szValue, 2);
		
		szValue = m_CertInfo.CertificateRead("TestInstruments", "EarthElectrode");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemEditRight("Earth electrode resistance:", szValue, 2);
		else
	    	m_ListAdapter.addItemEditBottom("Earth electrode resistance:", szValue, 2);
		
		szValue = m_CertInfo.CertificateRead("TestInstruments", "EarthFaultLoop");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemEditRight("Earth fault loop impedance:", szValue, 2);
		else
	    	m_ListAdapter.addItemEditBottom("Earth fault loop impedance:", szValue, 2);
		
		szValue = m_CertInfo.CertificateRead("TestInstruments", "RCD");
		if (Common.IsTablet(this) == true)
			m_ListAdapter.addItemEditRight("RCD:", szValue, 2);
		else
	    	m_ListAdapter.addItemEditBottom("RCD:", szValue, 2);
		
        m_ListView.setAdapter(m_ListAdapter);
    }

    public void onPage_Save()
    {
    	// Uses the same section name rule as onPage_Load so values go back where they were read
    	// from.
    	String szSection = "Main";
    	if (m_szSection.equals("Main") == false)
    		szSection = m_szSection + "_" + "Main";
    	
    	m_CertInfo.CertificateWrite(szSection, "DBDesignation", m_ListAdapter.getItemValue(1));

    	m_CertInfo.CertificateWrite(szSection, "DBLocation", m_ListAdapter.getItemValue(2));

    	m_CertInfo.CertificateWrite(szSection, "FaultCurrent", m_ListAdapter.getItemValue(3));

    	m_CertInfo.CertificateWrite(szSection, "TypeOfWiring", m_ListAdapter.getItemValue(4));

		// Test Instruments (Section)
    	m_CertInfo.CertificateWrite("Main", "TestInstrumentId", "-1");
    	
    	m_CertInfo.CertificateWrite("TestInstruments", "ID", "-1");

    	m_CertInfo.CertificateWrite("TestInstruments", "Enabled", "1");

    	m_CertInfo.CertificateWrite("TestInstruments", "Visible", "1");

    	// Index 5 is the Test Instruments header, so instrument rows start at 6.
    	m_CertInfo.CertificateWrite("TestInstruments", "Name", m_ListAdapter.getItemValue(6));

    	m_CertInfo.CertificateWrite("TestInstruments", "Multifunctional", m_ListAdapter.getItemValue(7));

    	m_CertInfo.CertificateWrite("TestInstruments", "InsulationResistance", m_ListAdapter.getItemValue(8));

    	m_CertInfo.CertificateWrite("TestInstruments", "Continuity", m_ListAdapter.getItemValue(9));

    	m_CertInfo.CertificateWrite("TestInstruments", "EarthElectrode", m_ListAdapter.getItemValue(10));

    	m_CertInfo.CertificateWrite("TestInstruments", "EarthFaultLoop", m_ListAdapter.getItemValue(11));

    	m_CertInfo.CertificateWrite("TestInstruments", "RCD", m_ListAdapter.getItemValue(12));
    }
    
    public void onPage_SelchangeInstrument (String szName)
    {
    	// An unknown name returns null and leaves every row unchanged; otherwise the set's values
    	// replace rows 6 to 12, including anything typed there.
    	ItemInstrument Instrument = Common.GetInstrument(szName, this);
    	if (Instrument != null)
    	{
    		m_ListAdapter.setItemValue(6, Instrument.szName);
    		m_ListAdapter.setItemValue(7, Instrument.szMultifunctional);
    		m_ListAdapter.setItemValue(8,Instrument.szInsulation);
    		m_ListAdapter.setItemValue(9,Instrument.szContinuity);
    		m_ListAdapter.setItemValue(10,Instrument.szEarthElectrode);
    		m_ListAdapter.setItemValue(11,Instrument.szEarthFaultLoop);
    		m_ListAdapter.setItemValue(12,Instrument.szRCD);
    	}
    }
    
	public void onButtonOptions(View v)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
	    View textEntryView = inflater.inflate(R.layout.dialog_options, null);
	    
    	final ListView listItems = (ListView)textEntryView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		mListAdapter.addItem("Auto Fill all Items N/A", MENU_ITEM_AUTOFILL_NA);
		mListAdapter.addItem("Auto Fill all Items ---", MENU_ITEM_AUTOFILL_DASH);
		mListAdapter.addItem("Auto Fill all Items N/V", MENU_ITEM_AUTOFILL_NV);
		mListAdapter.addItem("Auto Fill all Items LIM", MENU_ITEM_AUTOFILL_LIM);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(textEntryView);
		final AlertDialog dialog = builder.create();
		
		listItems.setAdapter(mListAdapter);
		listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				// A true return means the adapter handled the click itself and the dialog stays
				// open.
				if (mListAdapter.onItemClick(parent, v, position, id, dialog) == true)
					return;
				
				dialog.dismiss();
				
				// Reads back the code stored with the clicked row, which is one of the four auto
				// fill codes.
				int Type = mListAdapter.getItemData(position);
				if (Type == MENU_ITEM_AUTOFILL_NA || Type == MENU_ITEM_AUTOFILL_DASH || Type == MENU_ITEM_AUTOFILL_NV || Type == MENU_ITEM_AUTOFILL_LIM)
					onButtonAutoFill(Type);
			}
		});

		dialog.show();
	}
	
	public void onButtonAutoFill(int nType)
    {
    	String szValue = "";
    	// Any code other than the first three falls through to "LIM".
    	if (nType == MENU_ITEM_AUTOFILL_NA)
    		szValue = "N/A";
    	else if (nType == MENU_ITEM_AUTOFILL_DASH)
    		szValue = "---";
    	else if (nType == MENU_ITEM_AUTOFILL_NV)
    		szValue = "N/V";
    	else
    		szValue = "LIM";
    	
    	// Fill every empty item with the chosen value.
    	for (int i = 1; i < m_ListAdapter.getCount(); i++)
    	{
    		if (m_ListAdapter.getItemValue(i).equals("") == true)
        		m_ListAdapter.setItemValue(i, szValue);
    	}
    	
    	m_ListAdapter.refresh();
    }
}
