/*
 * Edits one appliance record of a certificate across three list pages: appliance details, test
 * results, and repairs with comments. Each page is built into a single shared MultiListAdapter
 * from values in an XML DOM node reached through ItemCertInfo. Leaving a page, by Back, Next or
 * the system back key, runs onUpdateXML, which writes the visible values back into that same node
 * before the page index changes. The item positions that the save methods read must match the
 * order in which the load methods add items. An XML index of "-1" marks a new appliance: its
 * fields are prefilled from values remembered in settings.xml, its node is created on the first
 * save of page 0, and the delete menu is not offered.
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
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;

public class CertificatePatAppliance extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener
{

	/**
	 * Pages run from 0 to m_nPageCount - 1. onPageLoad and onUpdateXML handle only the values 0, 1
	 * and 2, so a different count also needs matching branches in both.
	 */
	private int m_nPageCount = 3;
	private int m_nPageCurrent = 0;
	
	/**
	 * One adapter is reused for every page. onPageLoad empties and refills it, so an item index
	 * always refers to a row of the page currently shown.
	 */
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;
	
	private ItemCertInfo m_CertInfo = null;
	/**
	 * Index of the appliance in the certificate XML. It comes from the "xmlindex" extra and is
	 * returned on back, and "-1" means the appliance is not stored yet.
	 */
	private String m_szXMLIndex = "";

    /**
     * Appliance node shared by all three pages. Page 0 looks it up lazily and creates it on save
     * if it is still null. Pages 1 and 2 are reached only through onButtonNext, which saves page 0
     * first, so by then page 0 has set it.
     */
    private Node m_Node;

    /**
     * Appliance ID offered for a new appliance. It is replaced by the "nextnumber" extra when the
     * launching intent carries one.
     */
    private String m_szNextNumber = "AP0001";
	
	/**
	 * Reads the index and optional next number from the launching intent, opens the certificate if
	 * ItemCertInfo reports it closed, then builds page 0. The adapter and list view must exist
	 * before onPageLoad, because that method detaches, clears and refills them. The jump button in
	 * the shared certificate_default layout is hidden, so this screen moves only through Back and
	 * Next.
	 */
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		this.setContentView (R.layout.certificate_default);

		m_szXMLIndex = this.getIntent().getExtras().getString ("xmlindex");

        if (this.getIntent().getExtras().getString ("nextnumber") != null)
            m_szNextNumber = this.getIntent().getExtras().getString ("nextnumber");

		m_CertInfo = ItemCertInfo.getInstance (this, this.getIntent());

		if (m_CertInfo.IsOpen () != true)
			m_CertInfo.CertificateOpen ();
		
		m_ListAdapter = new MultiListAdapter (this, this);
		m_ListView = (ListView)findViewById (R.id.list_items);
		m_ListView.setOnItemClickListener (this);
		
		this.onPageLoad ();
		
		Button nButton = (Button)findViewById(R.id.jumpbutton);
		nButton.setVisibility(View.GONE);
	}

	/**
	 * Lets the adapter apply results from screens it launched. A false return means the adapter
	 * did not apply the result, so nothing is recalculated. On page 0, a result for item 7, the
	 * retest period, recomputes the retest date.
	 */
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult (requestCode, resultCode, data);
		
		if (m_ListAdapter.onActivityResult (requestCode, resultCode, data) == false)
			return;

		if (m_nPageCurrent == 0)
		{
			if (m_ListAdapter.getSelectedIndex() == 7)
			{
				this.onPage1_UpdateDate ();
			}
		}
	}

	/**
	 * Any soft keyboard opened by the list's edit rows is hidden on a change to either portrait or
	 * landscape.
	 */
	public void onConfigurationChanged (Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			m_ListAdapter.hideKeyboards (m_ListView);
		
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards (m_ListView);
	}
	
	/**
	 * Taps go straight to the adapter, which decides how each item type is edited.
	 */
	public void	onItemClick (AdapterView<?> nAdapter, View nView, int nIndex, long nItemID)
	{
		m_ListAdapter.onItemClick (nAdapter, nView, nIndex, nItemID);
	}
	
	/**
	 * Runs after an item edit. On page 0, a change to the test date (item 2) or the retest period
	 * (item 7) recomputes the retest date in item 8. Edits to other items or on other pages need
	 * no follow-up here.
	 */
	public void	onItemUpdated (int nIndex, String szValue)
	{
		if (m_nPageCurrent == 0)
		{
			if (nIndex == 2)
			{
				this.onPage1_UpdateDate();
				return;
			}
			
			else if (nIndex == 7)
			{
				this.onPage1_UpdateDate();
				return;
			}			
		}
	}
	
	public void onItemButtonClicked(int nIndex)
	{
	}
	
	/**
	 * Saves the current page into the node, then returns the same xmlindex with RESULT_OK before
	 * the normal back handling closes the activity. If the save reports false, the activity stays
	 * open.
	 */
	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards (m_ListView);

		if (this.onUpdateXML() == false)
			return;
		
		Intent szIntent = new Intent();
		
		szIntent.putExtra ("xmlindex", m_szXMLIndex);
		
		setResult (RESULT_OK, szIntent);
		
		super.onBackPressed ();
	}
	
	/**
	 * On page 0 this does nothing. Otherwise the page being left is saved before the index is
	 * decremented, so its edits are kept when moving back.
	 */
	public void onButtonBack (View nView)
	{
		if (m_nPageCurrent == 0)
			return;
		
		m_ListAdapter.hideKeyboards (nView);
		
		if (this.onUpdateXML() == false)
			return;
		
		m_nPageCurrent--;
		this.onPageLoad();
	}
	
	/**
	 * On the last page (index 2) this does nothing. Otherwise the page is saved and the index
	 * advanced. Saving page 0 here is what creates the node for a new appliance before pages 1 and
	 * 2 read from it.
	 */
	public void onButtonNext (View nView)
	{
		if (m_nPageCurrent == m_nPageCount - 1)
			return;
		
		m_ListAdapter.hideKeyboards (nView);
		
		if (this.onUpdateXML() == false)
			return;
		
		m_nPageCurrent++;
		this.onPageLoad();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}
	
	/**
	 * A new appliance (index "-1") gets no menu, so the delete item appears only for an appliance
	 * already in the XML.
	 */
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		if (m_szXMLIndex.equals("-1") == true)
		   return false;
		
		getMenuInflater().inflate(R.menu.certificate_defaultitem, menu);
		return true;
	}

	/**
	 * Only item_delete is handled here. It leads to the same confirmation dialog as the options
	 * dialog.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.item_delete)
		{
			onButtonDelete();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}	
	
	/**
	 * Shows a one-entry action list. Entry 0 leads to the same delete confirmation as the menu
	 * item.
	 */
	public void onButtonOptions (View view)
	{
		String[] szOptions;

		szOptions = new String[1];
		szOptions[0] = "Delete Appliance";
				
		AlertDialog.Builder szBuilder = new AlertDialog.Builder (this);
	    szBuilder.setTitle ("Actions");
	    szBuilder.setItems (szOptions,
	    new DialogInterface.OnClickListener()
	    {
	    	public void onClick (DialogInterface szDialog, int nWhich)
	        {
	    		szDialog.dismiss();
	    		
	    		if (nWhich == 0)
	    			onButtonDelete ();
	        }
	        
	    });
	    
	    AlertDialog alert = szBuilder.create();
	    alert.show();		
	}
	
	public void onButtonDelete ()
	{
		// Keyboards are hidden before the confirmation dialog appears over the list.
		m_ListAdapter.hideKeyboards (m_ListView);

		AlertDialog.Builder szBuilder = new AlertDialog.Builder (CertificatePatAppliance.this);
		szBuilder.setTitle (R.string.app_name);
		szBuilder.setMessage ("Are you sure you want to delete the selected appliance?");

		// The positive slot carries "No", which only cancels, and the negative slot carries "Yes",
		// which deletes. Swapping the labels or the listeners changes which button removes the
		// appliance.
		szBuilder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface szDialog, int id)
			{
				szDialog.cancel ();
			}
		});
		
		szBuilder.setNegativeButton ("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface szDialog, int id)
			{
				onButtonDelete2 ();
			}
		});
		
		szBuilder.setCancelable (true);

		AlertDialog alert = szBuilder.create();
		alert.show();		
	}

	/**
	 * For a stored appliance, the node is detached from its parent in the certificate DOM and the
	 * caller receives "deleted" = "1". For a new appliance, nothing is removed and no result is
	 * set before the activity finishes. Neither path sends back the xmlindex.
	 */
	public void onButtonDelete2 ()
	{
		if (m_szXMLIndex.equals("-1") == false)
		{
			// Uses the same false flag as page loading does. A null result simply skips the
			// removal.
			Node nNode = m_CertInfo.CertificateGetAppliance (m_szXMLIndex, false);
			if (nNode != null)
				nNode.getParentNode().removeChild(nNode);

			Intent szIntent = new Intent();

			szIntent.putExtra ("deleted", "1");

			setResult (RESULT_OK, szIntent);
		}

		finish ();
	}
	
	/**
	 * The list view is detached while the adapter is emptied and refilled, and setting the adapter
	 * again makes it show the new rows. Back is disabled on page 0 and Next on page 2, matching
	 * the early returns in onButtonBack and onButtonNext.
	 */
	public void onPageLoad()
	{
		m_ListView.setAdapter (null);
		m_ListAdapter.removeAll();
		
		if (m_nPageCurrent == 0)
		{
			this.onPage1_Load();
		}
		
		else if (m_nPageCurrent == 1)
		{
			this.onPage2_Load();
		}
		
		else if (m_nPageCurrent == 2)
		{
			this.onPage3_Load();
		}
		
		m_ListView.setAdapter (m_ListAdapter);
		
		Button szButtonBack = (Button)findViewById (R.id.backbutton);
		
		if (m_nPageCurrent == 0)
			szButtonBack.setEnabled (false);
		
		else
			szButtonBack.setEnabled (true);
		
		Button szButtonNext = (Button)findViewById (R.id.nextbutton);
		
		if (m_nPageCurrent == m_nPageCount - 1)
			szButtonNext.setEnabled (false);
		
		else
			szButtonNext.setEnabled (true);
	}
	
	/**
	 * Builds page 0. The add order fixes the item indexes that onPage1_Save, onItemUpdated and
	 * onPage1_UpdateDate use: 0 header, 1 appliance ID, 2 test date, 3 site, 4 description, 5
	 * location, 6 serial number, 7 retest period, 8 retest date, 9 fuse rating and 10 class.
	 */
	public void onPage1_Load ()
	{
		String szValue = "";
		
		m_ListAdapter.addItemSectionHeader ("Appliance Details");
		
		// The node is looked up only once, and later visits to page 0 reuse it. For a new
		// appliance the lookup can return null, in which case getNodeValue is given a null node
		// until onPage1_Save creates one.
		if (m_Node == null)
			m_Node = m_CertInfo.CertificateGetAppliance (m_szXMLIndex, false);
		
		szValue = m_szNextNumber;
		
		// An existing appliance shows its stored ID, and a new one shows m_szNextNumber.
		if (m_szXMLIndex.equals("-1") == false)
		{
			szValue = m_CertInfo.getNodeValue ("ApplianceID", m_Node);
		}
		
		m_ListAdapter.addItemEditLeft ("Appliance ID:", szValue, 180);
		
		// Test Date field *****************************************************
		szValue = m_CertInfo.getNodeValue ("TestDate", m_Node);
		// A blank stored test date is replaced with Common.GetDateUK(""), so the row does not
		// start empty.
		if (szValue.equals("") == true)
			szValue = Common.GetDateUK("");
		m_ListAdapter.addItemDateLeft ("Test Date:", szValue, 180);
		
		szValue = m_CertInfo.getNodeValue ("Site", m_Node);
		m_ListAdapter.addItemComboLeft ("Site:", szValue, "AppSite", 180);

		szValue = m_CertInfo.getNodeValue ("Description", m_Node);
		m_ListAdapter.addItemComboLeft ("Description:", szValue, "AppDescription", 180);

		szValue = m_CertInfo.getNodeValue ("Location", m_Node);
		m_ListAdapter.addItemComboLeft ("Location:", szValue, "AppLocation", 180);

		szValue = m_CertInfo.getNodeValue ("SerialNo", m_Node);
		m_ListAdapter.addItemEditLeft ("Serial Number:", szValue, 180);

		szValue = m_CertInfo.getNodeValue ("RetestPeriod", m_Node);
		m_ListAdapter.addItemComboLeft ("Retest Period:", szValue, "AppRetestPeriod", 180);
		
		szValue = m_CertInfo.getNodeValue ("RetestDate", m_Node);
		m_ListAdapter.addItemDateLeft ("Retest Date:", szValue, 180);
		// The retest date row (item 8) is disabled because onPage1_UpdateDate derives it from
		// items 2 and 7.
		m_ListAdapter.setItemEnabled (8, false);
		
		szValue = m_CertInfo.getNodeValue ("FuseSize", m_Node);
		m_ListAdapter.addItemComboLeft ("Fuse Rating (A):", szValue, "AppFuseRating", 180);
		
		szValue = m_CertInfo.getNodeValue ("Class", m_Node);
		m_ListAdapter.addItemComboLeft ("Class:", szValue, "AppClass", 180);
		
		// For a new appliance, each value remembered from the previous new appliance replaces the
		// loaded one, but only when the remembered value is non-empty. The ID, serial number and
		// retest date are never taken from settings. The retest date is recomputed afterwards from
		// the restored test date and period.
		if (m_szXMLIndex.equals("-1") == true)
		{
			szValue = Common.ReadSetting ("Settings", "LastTestDate", "settings.xml", this);
			
			if (szValue.equals("") == false)
				m_ListAdapter.setItemValue (2, szValue);
			
			szValue = Common.ReadSetting ("Settings", "LastSite", "settings.xml", this);
			
			if (szValue.equals("") == false)
				m_ListAdapter.setItemValue (3, szValue);
			
			szValue = Common.ReadSetting ("Settings", "LastDescription", "settings.xml", this);
			
			if (szValue.equals("") == false)
				m_ListAdapter.setItemValue (4, szValue);

			szValue = Common.ReadSetting ("Settings", "LastLocation", "settings.xml", this);
			
			if (szValue.equals("") == false)
				m_ListAdapter.setItemValue (5, szValue);
			
			szValue = Common.ReadSetting ("Settings", "LastRetestPeriod", "settings.xml", this);
			
			if (szValue.equals("") == false)
				m_ListAdapter.setItemValue (7, szValue);
			
			szValue = Common.ReadSetting ("Settings", "LastFuseSize", "settings.xml", this);
			
			if (szValue.equals("") == false)
				m_ListAdapter.setItemValue (9, szValue);
			szValue = Common.ReadSetting ("Settings", "LastClass", "settings.xml", this);
			
			if (szValue.equals("") == false)
				m_ListAdapter.setItemValue (10, szValue);
			
			this.onPage1_UpdateDate();
		}
	}
	
	/**
	 * Writes page 0 into the node. When no node was loaded, one is created and seeded with
	 * starting values for the test results, overall status and charges. Because the seeding
	 * happens only at creation, later saves of page 0 never overwrite results entered on page 1.
	 */
	public void onPage1_Save ()
	{
		boolean bNew = false;
		
		if (m_Node == null)
		{
			m_Node = m_CertInfo.CertificateGetAppliance (m_szXMLIndex, true);
			bNew = true;
		}

		m_CertInfo.setNodeValue ("ApplianceID", m_ListAdapter.getItemValue(1), m_Node);
		m_CertInfo.setNodeValue ("TestDate", m_ListAdapter.getItemValue(2), m_Node);
		m_CertInfo.setNodeValue ("Site", m_ListAdapter.getItemValue(3), m_Node);
		m_CertInfo.setNodeValue ("Description", m_ListAdapter.getItemValue(4), m_Node);
		m_CertInfo.setNodeValue ("Location", m_ListAdapter.getItemValue(5), m_Node);
		m_CertInfo.setNodeValue ("SerialNo", m_ListAdapter.getItemValue(6), m_Node);
		m_CertInfo.setNodeValue ("RetestPeriod", m_ListAdapter.getItemValue(7), m_Node);
		m_CertInfo.setNodeValue ("RetestDate", m_ListAdapter.getItemValue(8), m_Node);
		m_CertInfo.setNodeValue ("FuseSize", m_ListAdapter.getItemValue(9), m_Node);
		m_CertInfo.setNodeValue ("Class", m_ListAdapter.getItemValue(10), m_Node);

		if (bNew == true)
		{
			// Every test status starts as "Skip" and every result as "0.00", except insulation.
			// Insulation takes the InsulationResistance setting, or
			// Common.DEFAULT_INSULATION_RESISTANCE when that setting is blank.
			m_CertInfo.setNodeValue ("VisualStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("PolarityStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("ContinuityResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("ContinuityStatus", "Skip", m_Node);

			String szInsulation = Common.ReadSetting ("Settings", "InsulationResistance", "settings.xml", this);
			if (szInsulation.equals("") == true)
				szInsulation = Common.DEFAULT_INSULATION_RESISTANCE;

			m_CertInfo.setNodeValue ("InsulationResult", szInsulation, m_Node);
			m_CertInfo.setNodeValue ("InsulationStatus", "Skip", m_Node);
			
			m_CertInfo.setNodeValue ("LeakageResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("LeakageStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("TouchLeakageResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("TouchLeakageStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("SubLeakageResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("SubLeakageStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("FlashResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("FlashStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("LoadResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("LoadStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("ClampResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("ClampStatus", "Skip", m_Node);

			m_CertInfo.setNodeValue ("MicrowaveResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("MicrowaveStatus", "Skip", m_Node);
			m_CertInfo.setNodeValue ("RCDResult", "0.00", m_Node);
			m_CertInfo.setNodeValue ("RCDStatus", "Skip", m_Node);

            // The overall status stays blank until onPage2_Save computes it from the individual
            // statuses.
            m_CertInfo.setNodeValue ("Status", "", m_Node);

			m_CertInfo.setNodeValue ("ChargeCode", "P", m_Node);
			m_CertInfo.setNodeValue ("RepairQuantity1", "1", m_Node);
			m_CertInfo.setNodeValue ("RepairQuantity2", "1", m_Node);
			m_CertInfo.setNodeValue ("RepairQuantity3", "1", m_Node);

			// Only a newly created appliance updates the remembered values that onPage1_Load uses
			// to prefill the next new one. Saving an existing appliance leaves them unchanged.
			Common.WriteSetting ("Settings", "LastTestDate", m_ListAdapter.getItemValue(2), "settings.xml", this);
			Common.WriteSetting ("Settings", "LastSite", m_ListAdapter.getItemValue(3), "settings.xml", this);
			Common.WriteSetting ("Settings", "LastDescription", m_ListAdapter.getItemValue(4), "settings.xml", this);
			Common.WriteSetting ("Settings", "LastLocation", m_ListAdapter.getItemValue(5), "settings.xml", this);
			Common.WriteSetting ("Settings", "LastRetestPeriod", m_ListAdapter.getItemValue(7), "settings.xml", this);
			Common.WriteSetting ("Settings", "LastFuseSize", m_ListAdapter.getItemValue(9), "settings.xml", this);
			Common.WriteSetting ("Settings", "LastClass", m_ListAdapter.getItemValue(10), "settings.xml", this);
		}
	}
	
	/**
	 * Sets item 8 to the test date in item 2 plus the number of months in item 7, with both dates
	 * as dd/MM/yyyy in an English locale. A blank period clears item 8, and a test date that fails
	 * to parse leaves item 8 as it was. With a period of "12", the same day one year later
	 * results. Calendar.add clamps the day, so 31/01 plus "1" gives the last day of February.
	 */
	public void onPage1_UpdateDate ()
	{
		SimpleDateFormat szFormatter = new SimpleDateFormat ("dd/MM/yyyy", Locale.ENGLISH);

		String szMonths = m_ListAdapter.getItemValue (7);

		if (szMonths.equals("") == true)
		{
			m_ListAdapter.setItemValue (8, "");
			return;
		}
		
		Date szDate;

		try
		{
			szDate = szFormatter.parse (m_ListAdapter.getItemValue (2));
		}
		
		catch (ParseException e)
		{
			return;
		}

		Calendar szCalendar = Calendar.getInstance();
		szCalendar.setTime (szDate);
		szCalendar.add (Calendar.MONTH, Common.StringToInt(szMonths));
		m_ListAdapter.setItemValue (8, szFormatter.format(szCalendar.getTime()));
	}

	/**
	 * Builds page 1 as two sections of tests. Each test is a static header followed by its rows:
	 * visual and polarity have only a Skip/Pass/Fail status, and the rest have an editable result
	 * and then a status. Each header is tagged with its test name through setItemData, which is
	 * how onPage2_Save finds the tests whatever their order or which ones are hidden.
	 */
	public void onPage2_Load ()
	{
		String szPrefValue, szOption, szTest;
		List<String> szPrefOrder1 = new ArrayList<String> ();
		List<String> szPrefOrder2 = new ArrayList<String> ();

		int m_nItem1 = 0, m_nItem2 = 0, m_nSelectedIndex = 0;
		
		m_ListAdapter.addItemSectionHeader ("Test Results");
		
		// PATTestOrder1 holds a comma-separated test order, and the built-in order is used when it
		// is blank. Names are compared exactly, so any name not matched by an earlier branch is
		// shown with the clamp test's rows.
		szOption = Common.ReadSetting ("Settings", "PATTestOrder1", "settings.xml", this);
		if (szOption.equals("") == true)
		{
			szPrefOrder1.add ("PATVisual");
			szPrefOrder1.add ("PATPolarity");
			szPrefOrder1.add ("PATEarthContinuity");
			szPrefOrder1.add ("PATInsulation");
			szPrefOrder1.add ("PATLeakage");
			szPrefOrder1.add ("PATTouchLeakage");
			szPrefOrder1.add ("PATSubLeakage");
			szPrefOrder1.add ("PATFlash");
			szPrefOrder1.add ("PATLoad");
			szPrefOrder1.add ("PATClamp");
		}

		else
		{
			// Arrays.asList returns a fixed-size list, which the loop below only reads.
			szPrefOrder1 = Arrays.asList(szOption.split(","));
		}

		for (m_nItem1 = 0; m_nItem1 < szPrefOrder1.size (); m_nItem1++)
		{
			szTest = szPrefOrder1.get (m_nItem1);

			// A setting of "0" hides the test
			szPrefValue = Common.ReadSetting ("Settings", szTest, "settings.xml", this);
			if (szPrefValue.equals("0") == true)
				continue;

			if (szTest.equals("PATVisual") == true)
			{
				// m_nSelectedIndex keeps the header's index, so the setItemData call after the
				// branches tags the header rather than a result or status row.
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Visual Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("VisualStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATPolarity") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Polarity Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("PolarityStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATEarthContinuity") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Earth Continuity Test");

				szPrefValue = m_CertInfo.getNodeValue ("ContinuityResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (Ohms):", szPrefValue);
				
				szPrefValue = m_CertInfo.getNodeValue ("ContinuityStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATInsulation") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Insulation Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("InsulationResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (M Ohms):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("InsulationStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATLeakage") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Leakage Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("LeakageResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (mA):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("LeakageStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATTouchLeakage") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Touch Leakage Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("TouchLeakageResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (mA):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("TouchLeakageStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATSubLeakage") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Sub Leakage Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("SubLeakageResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (mA):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("SubLeakageStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATFlash") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Flash Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("FlashResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (mA):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("FlashStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else if (szTest.equals("PATLoad") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Load Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("LoadResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (kVA):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("LoadStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Clamp Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("ClampResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (mA):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("ClampStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			m_ListAdapter.setItemData (m_nSelectedIndex, szTest);
		}

		m_ListAdapter.addItemSectionHeader ("Additional Tests");
		
		// The second section has its own order setting, with microwave leakage then RCD trip time
		// by default. Any name other than PATMicrowaveLeakage is shown with the RCD rows.
		szOption = Common.ReadSetting ("Settings", "PATTestOrder2", "settings.xml", this);
		if (szOption.equals("") == true)
		{
			szPrefOrder2.add ("PATMicrowaveLeakage");
			szPrefOrder2.add ("PATRCDTripTime");
		}

		else							
		{
			szPrefOrder2 = Arrays.asList(szOption.split(","));
		}

		for (m_nItem2 = 0; m_nItem2 < szPrefOrder2.size (); m_nItem2++)
		{
			szTest = szPrefOrder2.get (m_nItem2);

			szPrefValue = Common.ReadSetting ("Settings", szTest, "settings.xml", this);
			if (szPrefValue.equals("0") == true)
				continue;

			if (szTest.equals("PATMicrowaveLeakage") == true)
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("Microwave Leakage Test");
				
				szPrefValue = m_CertInfo.getNodeValue ("MicrowaveResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (mW/cm2):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("MicrowaveStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			else
			{
				m_nSelectedIndex = m_ListAdapter.addItemStaticB ("RCD Trip Time");
				
				szPrefValue = m_CertInfo.getNodeValue ("RCDResult", m_Node);
				m_ListAdapter.addItemEditRight ("Result (ms):", szPrefValue);

				szPrefValue = m_CertInfo.getNodeValue ("RCDStatus", m_Node);
				m_ListAdapter.addItemTextSkipPassFail ("Status", szPrefValue);
			}

			m_ListAdapter.setItemData (m_nSelectedIndex, szTest);
		}
	}

	/**
	 * Walks every row and, at each header, reads the rows that follow it. Visual and polarity have
	 * their status at +1, and the other tests have the result at +1 and the status at +2,
	 * mirroring onPage2_Load. Along the way it records whether any status was Fail or Pass, to set
	 * the overall status.
	 */
	public void onPage2_Save ()
	{
		boolean bPass = false, bFail = false;
		
		// Each test begins with a static header item whose data names the test
		for (int nCount = 0; nCount < m_ListAdapter.getCount(); nCount++)
		{
			// Only header rows start a test. Result and status rows are reached by their offset
			// from the header, not visited on their own.
			if (m_ListAdapter.getItem (nCount).getType () != 2)
				continue;

			String szData = m_ListAdapter.getItemData (nCount);
			
			if (szData.equals("PATVisual") == true)
			{
				m_CertInfo.setNodeValue ("VisualStatus", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				
				szData = m_ListAdapter.getItemValue (nCount + 1);
				if (szData.equals("Fail") == true)
					bFail = true;
				
				else if (szData.equals("Pass") == true)
					bPass = true;
			}
			
			else if (szData.equals("PATPolarity") == true)
			{
				m_CertInfo.setNodeValue ("PolarityStatus", m_ListAdapter.getItemValue (nCount + 1), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 1);
				if (szData.equals("Fail") == true)
					bFail = true;
				
				else if (szData.equals("Pass") == true)
					bPass = true;
			}
			
			else if (szData.equals("PATEarthContinuity") == true)
			{
				// Tests with a result row have the status one row later than visual and polarity
				// do.
				m_CertInfo.setNodeValue ("ContinuityResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("ContinuityStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);
				
				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;
				
				else if (szData.equals("Pass") == true)
					bPass = true;
			}
			
			else if (szData.equals("PATInsulation") == true)
			{
				m_CertInfo.setNodeValue ("InsulationResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("InsulationStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;
				
				else if (szData.equals("Pass") == true)
					bPass = true;
			}
			
			else if (szData.equals("PATLeakage") == true)
			{
				m_CertInfo.setNodeValue ("LeakageResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("LeakageStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;
				
				else if (szData.equals("Pass") == true)
					bPass = true;
			}

			else if (szData.equals("PATTouchLeakage") == true)
			{
				m_CertInfo.setNodeValue ("TouchLeakageResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("TouchLeakageStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;

				else if (szData.equals("Pass") == true)
					bPass = true;
			}

			else if (szData.equals("PATSubLeakage") == true)
			{
				m_CertInfo.setNodeValue ("SubLeakageResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("SubLeakageStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;

				else if (szData.equals("Pass") == true)
					bPass = true;
			}

			else if (szData.equals("PATFlash") == true)
			{
				m_CertInfo.setNodeValue ("FlashResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("FlashStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;

				else if (szData.equals("Pass") == true)
					bPass = true;
			}

			else if (szData.equals("PATLoad") == true)
			{
				m_CertInfo.setNodeValue ("LoadResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("LoadStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;

				else if (szData.equals("Pass") == true)
					bPass = true;
			}

			else if (szData.equals("PATClamp") == true)
			{
				m_CertInfo.setNodeValue ("ClampResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("ClampStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;

				else if (szData.equals("Pass") == true)
					bPass = true;
			}

			else if (szData.equals("PATMicrowaveLeakage") == true)
			{
				m_CertInfo.setNodeValue ("MicrowaveResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("MicrowaveStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;

				else if (szData.equals("Pass") == true)
					bPass = true;
			}

			else if (szData.equals("PATRCDTripTime") == true)
			{
				m_CertInfo.setNodeValue ("RCDResult", m_ListAdapter.getItemValue (nCount + 1), m_Node);
				m_CertInfo.setNodeValue ("RCDStatus", m_ListAdapter.getItemValue (nCount + 2), m_Node);

				szData = m_ListAdapter.getItemValue (nCount + 2);
				if (szData.equals("Fail") == true)
					bFail = true;

				else if (szData.equals("Pass") == true)
					bPass = true;
			}
		}

		// Any Fail wins, otherwise any Pass gives "Pass", otherwise the status is blank. For
		// example, Pass, Skip and Fail give "Fail"; Skip, Pass and Skip give "Pass"; and all Skip
		// gives "".
		if (bFail == true)
			m_CertInfo.setNodeValue ("Status", "Fail", m_Node);

		else if (bPass == true)
			m_CertInfo.setNodeValue ("Status", "Pass", m_Node);

		else
			m_CertInfo.setNodeValue ("Status", "", m_Node);
	}

	/**
	 * Builds page 2, with items 1 test price, 2 to 4 repair charges, 5 the static header, 6 failed
	 * reason and 7 comments. Each stored code is passed to Common.FindListItem together with a " -
	 * " suffix to get the combo text. onPage3_Save cuts that text back at the first " - ".
	 */
	public void onPage3_Load ()
	{
		m_ListAdapter.addItemSectionHeader ("Repairs");

		String szValue = "";
		
		szValue = m_CertInfo.getNodeValue ("ChargeCode", m_Node);

        // A blank code skips the lookup, so the combo starts empty.
        if (szValue.equals("") == false)
            szValue = Common.FindListItem ("AppTestPrice", szValue + " - ", "", this);

		m_ListAdapter.addItemComboBottom ("Test Price:", szValue, "AppTestPrice");
		
		szValue = m_CertInfo.getNodeValue ("RepairCode1", m_Node);

        if (szValue.equals("") == false)
            szValue = Common.FindListItem("AppRepairPrice", szValue + " - ", "", this);

        m_ListAdapter.addItemComboBottom("Repair Charge 1:", szValue, "AppRepairPrice1");

        szValue = m_CertInfo.getNodeValue ("RepairCode2", m_Node);

        if (szValue.equals("") == false)
            szValue = Common.FindListItem("AppRepairPrice", szValue + " - ", "", this);

        m_ListAdapter.addItemComboBottom("Repair Charge 2:", szValue, "AppRepairPrice2");

        szValue = m_CertInfo.getNodeValue ("RepairCode3", m_Node);

        if (szValue.equals("") == false)
            szValue = Common.FindListItem("AppRepairPrice", szValue + " - ", "", this);

        m_ListAdapter.addItemComboBottom("Repair Charge 3:", szValue, "AppRepairPrice2");

        m_ListAdapter.addItemStaticB("Additional Information");

        szValue = m_CertInfo.getNodeValue ("FailedReason", m_Node);
        m_ListAdapter.addItemEditMultiWithList ("Failed Reason:", szValue, "AppFailedReason", R.drawable.icon_listitem_quicklist);
		
		szValue = m_CertInfo.getNodeValue ("Comments", m_Node);
		m_ListAdapter.addItemEditMultiWithList ("Additional Comments:", szValue, "AppComments", R.drawable.icon_listitem_quicklist);
	}
	
	/**
	 * Each charge combo keeps only the text before the first " - ", so "R2 - Replace plug" is
	 * stored as "R2". A value without the separator, including a blank one, is stored whole.
	 */
	public void onPage3_Save ()
	{
		String szValue = "";
		int nPos;
		
		szValue = m_ListAdapter.getItemValue (1);
		nPos = szValue.indexOf (" - ");
		if (nPos != -1)
			szValue = szValue.substring (0, nPos);
		m_CertInfo.setNodeValue ("ChargeCode", szValue, m_Node);
		
		szValue = m_ListAdapter.getItemValue (2);
		nPos = szValue.indexOf (" - ");
		if (nPos != -1)
			szValue = szValue.substring (0, nPos);
		m_CertInfo.setNodeValue ("RepairCode1", szValue, m_Node);
		
		szValue = m_ListAdapter.getItemValue (3);
		nPos = szValue.indexOf (" - ");
		if (nPos != -1)
			szValue = szValue.substring (0, nPos);
		m_CertInfo.setNodeValue ("RepairCode2", szValue, m_Node);
		
		szValue = m_ListAdapter.getItemValue (4);
		nPos = szValue.indexOf (" - ");
		if (nPos != -1)
			szValue = szValue.substring (0, nPos);
		m_CertInfo.setNodeValue ("RepairCode3", szValue, m_Node);
		
		m_CertInfo.setNodeValue ("FailedReason", m_ListAdapter.getItemValue(6), m_Node);
		m_CertInfo.setNodeValue ("Comments", m_ListAdapter.getItemValue(7), m_Node);
		// The comments text is also passed to the AppComments quick list, which item 7 offers as
		// its list source.
		Common.UpdateQuickList ("AppComments", m_ListAdapter.getItemValue(7), this);
	}
	
	/**
	 * Saves whichever page is current. Every caller runs it before m_nPageCurrent changes, so the
	 * page number still matches the adapter's rows. It returns true on every path shown.
	 */
	public boolean onUpdateXML ()
	{
		if (m_nPageCurrent == 0)
		{
			this.onPage1_Save();
		}
		
		else if (m_nPageCurrent == 1)
		{
			this.onPage2_Save();
		}
		
		else if (m_nPageCurrent == 2)
		{
			this.onPage3_Save();
		}
		
		return true;
	}
}
