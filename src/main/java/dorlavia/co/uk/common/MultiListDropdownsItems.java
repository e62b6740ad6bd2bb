/*
 * Runs a picker screen that shows a list of choices for one field, chosen by the "listid" extra,
 * next to a text box holding the current "value". onResume fills a MultiListAdapter from
 * company.xml, filelist.xml, lists.xml or listscustom.xml, depending on the list id, and then
 * marks the entry that matches the current value. Tapping an entry, pressing Done or pressing back
 * returns the chosen or typed text with RESULT_OK, echoing the caller's "index" and "column"
 * extras. Custom lists also allow multi-select deletion through a contextual action bar and a
 * section of recent items, both of which write to listscustom.xml.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Acts as both the list's click listener and its drag/drop listener. The adapter, the view, the
 * list id and the custom-list flag are shared by every loader and handler below.
 */
public class MultiListDropdownsItems extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener {
    /**
     * Holds every row shown, with its text, type, item data and selection state. Each loader below
     * refills it, and the click and delete handlers read it back by position.
     */
    private MultiListAdapter m_ListAdapter;
    private MultiListView m_ListView;
    private String m_szListId;
    /**
     * Set once in onCreate from the list id. It selects listscustom.xml over lists.xml, enables
     * multi-select, the recent section and deletion.
     */
    private boolean m_bCustomList = false;

    /**
     * Action ids stored as item data on the rows of the options dialogs and compared in their
     * click handlers; each must stay distinct within its dialog.
     */
    private int MENU_ITEM_SHOWRECENT = 1;
    private int MENU_ITEM_SELECTALL = 2;
    private int MENU_ITEM_UNSELECTALL = 3;

    @Override
    public void onCreate(Bundle savedInstanceState)	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilist_list_items);

        m_ListAdapter = new MultiListAdapter(this);
        m_ListAdapter.setHighlightSelected(true);

        // Assumes the starting intent carries extras with a non-null "listid"; every later list-id
        // comparison calls equals on this string.
        m_szListId = getIntent().getExtras().getString("listid");
        // Only the ids named here get sorted, deletable entries and a recent section; any other id
        // is treated as a fixed list from lists.xml.
        if (m_szListId.equals("AppLocation") || m_szListId.equals("AppType") || m_szListId.equals("AppMake") || m_szListId.equals("AppModel") || m_szListId.equals("AppBurnerMake") ||
                m_szListId.equals("AppBurnerModel") || m_szListId.equals("AppDefect") || m_szListId.equals("AppRemedialAction") || m_szListId.equals("AppSite") ||
                m_szListId.equals("AppDescription") || m_szListId.equals("AppLocation") || m_szListId.equals("AppFailedReason") || m_szListId.equals("AppComments") ||
                m_szListId.equals("AppSparesRequired") || m_szListId.equals("Circuits") || m_szListId.equals("Observations") || m_szListId.equals("InspectionSchedules") ||
                m_szListId.equals("DBDesignation") || m_szListId.equals("Extents") || m_szListId.equals("PurposeReports") || m_szListId.equals("Limitations") ||
                m_szListId.equals("ConditionInstallation") || m_szListId.equals("DeviationDetails") || m_szListId.equals("Status"))
            m_bCustomList = true;

        // This value must be non-null, because equals and length are called on it below and again
        // in onResume.
        String szValue = getIntent().getExtras().getString("value");

        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
        m_ListView.setFastScrollEnabled(true);
        // Multi-select action mode is only possible for custom lists; other lists keep the default
        // choice mode, so the listener below is never triggered for them.
        if (m_bCustomList)
        	m_ListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        m_ListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener()	{
    		// Counts the rows checked in the current action mode and feeds the "N selected" title;
    		// it is reset each time the mode is created.
    		private int m_nSelectedCount = 0;
    		@Override
    		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    			m_ListAdapter.setHighlightSelected(true);
    			return false;
    		}
    		
    		@Override
    		public void onDestroyActionMode(ActionMode mode) {
    			// Ending the mode clears every selection, redraws the list and turns highlighting
    			// off again.
    			m_ListAdapter.clearSelectedItems();
    			m_ListAdapter.refresh();
    			m_ListAdapter.setHighlightSelected(false);
    		}
    		
    		@Override
    		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    			m_nSelectedCount = 0;
    			MenuInflater inflater = getMenuInflater();
    		    inflater.inflate(R.menu.control_dropdown_context, menu);
    		    
    			return true;
    		}
    		
    		@Override
    		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    			// Both actions open a dialog; the delete path finishes the mode itself once the
    			// user confirms.
    			if (item.getItemId() == R.id.item_delete)
    				onButtonCABDelete(mode);
    			else if (item.getItemId() == R.id.item_options)
    				onButtonCABOptions(mode);
    			return false;
    		}
    		
    		@Override
    		public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if (checked)
                {
                	// Positions outside the adapter are ignored, so the counter only moves for
                	// rows that exist.
                	if (position > -1 && position < m_ListAdapter.getCount())	{
                    	m_nSelectedCount++;
                		m_ListAdapter.setItemSelected2(position, true);
                	}
                }
                else
                {
                	if (position > -1 && position < m_ListAdapter.getCount())	{
                    	m_nSelectedCount--;
                    	m_ListAdapter.setItemSelected2(position, false);
                	}
                }
                mode.setTitle(m_nSelectedCount + " selected");
    		}
    	});
        EditText txtValue = (EditText)findViewById(R.id.editText1);
        txtValue.setText(szValue);
        // Places the cursor after the prefilled text so typing appends to it; an empty value keeps
        // the default cursor.
        if (!szValue.equals(""))
        	txtValue.setSelection(szValue.length());
        txtValue.setOnEditorActionListener(new TextView.OnEditorActionListener()	{
        	@Override
        	public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {
        		// When the keyboard reports action id 6, the typed text is committed exactly as if
        		// the Done button had been pressed, and the event is consumed.
        		if (actionId == 6)	{
        			OnButtonDone(v);
        			return true;
        		}
        		
        		return false;
        	}
        });
        
        // For the four settings-backed lists these two views are hidden; the same ids also
        // suppress the options menu in onCreateOptionsMenu.
        if (m_szListId.equals("Organisations") || m_szListId.equals("Engineers") || m_szListId.equals("Instruments") || m_szListId.equals("Templates"))	{
        	((TextView) findViewById(R.id.textView1)).setVisibility(View.GONE);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_round);
            layout.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onResume()	{
    	super.onResume();
    	// Rereads the extras on every resume, so returning from an editor screen rebuilds the list
    	// from the current files.
    	String szValue = getIntent().getExtras().getString("value");
    	// Only the template loader uses this extra; it must hold the certificate list id that
    	// templates are matched against.
    	String szItemData = getIntent().getExtras().getString("itemdata");
    	
        if (m_szListId.equals("Organisations"))
        	onAddOrganisations(szValue);
        else if (m_szListId.equals("Engineers"))
        	onAddEngineers(szValue);
        else if (m_szListId.equals("Instruments"))
        	onAddInstruments(szValue);
        else if (m_szListId.equals("Templates"))
        	onAddTemplates(szValue, szItemData);
        else if (m_szListId.equals("BSEN"))	// Over-ride the selector to only add appropriate items
        	onAddItems_BSEN(szValue);
        else if (m_szListId.equals("BSENPimarySupply"))	// Over-ride the selector to only add appropriate items
        	onAddItems_BSENPimarySupply(szValue);
        else if (m_szListId.equals("BSENMainSwitch"))	// Over-ride the selector to only add appropriate items
        	onAddItems_BSENMainSwitch(szValue);
        else if (m_szListId.equalsIgnoreCase("CircuitNo"))	// Override the selector to add first level ways, ie. 1TP, 2TP etc
            onAddCircuitNo(szValue);
        else
            onAddItems(m_szListId, szValue);
        
        // Marks the current value only when there is one. The first loop walks back from the last
        // row to the nearest row of type 4, stopping at 0 if none is found. The second loop then
        // searches forward from there for the first row whose text equals the value. For example,
        // with a type-4 row at 5 and "Kitchen" at 8, only rows 5 onward are checked and row 8 is
        // selected; an empty adapter leaves both loops idle.
        if (!szValue.equals(""))	{
        	int nIndex;
        	for (nIndex = m_ListAdapter.getCount() - 1;nIndex > 0; nIndex--)	{
        		if (m_ListAdapter.getItemType(nIndex) == 4)
        			break;
        	}

        	for (;nIndex < m_ListAdapter.getCount();nIndex++)	{
        		if (m_ListAdapter.getItem(nIndex).getText().equals(szValue))	{
        			m_ListAdapter.setItemSelected(nIndex, true);
            		break;
        		}
        	}
        }
        
        // Scroll to the selected item once the list has been laid out
    	m_ListView.setAdapter(m_ListAdapter);
        // Waits 100 ms after attaching the adapter before scrolling. getSelectedIndex returns -1
        // when nothing matched, in which case the list stays at the top.
        m_ListView.postDelayed(new Runnable()	{
			@Override
			public void run() {
				int nIndex = m_ListAdapter.getSelectedIndex();
				if (nIndex != -1)
					m_ListView.setSelection(nIndex);
			}        	
        }, 100);
    }
    
    /**
     * Rebuilds the list as a header at 0, "(none)" at 1 and "N/A" at 2, then inserts each
     * organisation from company.xml in case-insensitive name order. Names equal to "N/A" are
     * skipped so the fixed row is not duplicated. The parameter is not read.
     */
    public void onAddOrganisations(String szSelected)	{
		m_ListAdapter.removeAll();
		m_ListAdapter.addItemTableHeader("You can select an organisation from the list below.");
        m_ListAdapter.addItemArrowWithIcon("(none)", "", R.drawable.icon_item_setting_organisation);
        m_ListAdapter.addItemArrowWithIcon("N/A", "", R.drawable.icon_item_setting_organisation);

        XMLHandler xmlCompany = new XMLHandler(this);
        xmlCompany.OpenFile("company.xml");
        
        String szItem, szSummary, szTemp;
        XMLNodeList lstOrganisations = xmlCompany.getNodesFromPath("//Organisations/Organisation");
        for (int nIndex = 0; nIndex < lstOrganisations.getLength(); nIndex++)	{
        	Node nodSection =lstOrganisations.item(nIndex);
        	
    		szItem = xmlCompany.getNodeValue("Name", nodSection);
    		if (!szItem.equalsIgnoreCase("N/A"))	{
                // Address1 is always included, even when empty; each later part is appended with
                // ", " only if non-empty. For example, Address1 "1 High St", an empty Address2 and
                // Postcode "AB1 2CD" give "Address: 1 High St, AB1 2CD".
                szSummary = "Address: " + xmlCompany.getNodeValue("Address1", nodSection);
                szTemp = xmlCompany.getNodeValue("Address2", nodSection);
                if (!szTemp.equals("")) szSummary += ", " + szTemp;
                szTemp = xmlCompany.getNodeValue("Address3", nodSection);
                if (!szTemp.equals("")) szSummary += ", " + szTemp;
                szTemp = xmlCompany.getNodeValue("Postcode", nodSection);
                if (!szTemp.equals("")) szSummary += ", " + szTemp;
                szTemp = xmlCompany.getNodeValue("Telephone", nodSection);
                if (!szTemp.equals("")) szSummary += "\nTelephone Number: " + szTemp;
                szTemp = xmlCompany.getNodeValue("RegistrationNo", nodSection);
                if (!szTemp.equals(""))	{
                	// The same registration field is labelled as a Gas Safe number in gas mode and
                	// as a plain registration number otherwise.
                	if (Common.IsGas(this))
                		szSummary += "\nGas Safe Number: " + szTemp;
                	else
                		szSummary += "\nRegistration Number: " + szTemp;
                }
    			// Sorted inserts begin at 3, after the three fixed rows. The walk passes every row
    			// whose text compares less than or equal to the new name, so equal names keep file
    			// order. For example, with "Acme" and "Zenith" present, "Bolt" stops at Zenith and
    			// goes in before it.
    			int nPos = 3;
    			while (nPos < m_ListAdapter.getCount() && m_ListAdapter.getItemText(nPos).compareToIgnoreCase(szItem) <= 0)
    				nPos++;
                m_ListAdapter.insertItemArrowWithIcon(nPos, szItem, szSummary, R.drawable.icon_item_setting_organisation);	    			
    		}
        }
    }

    /**
     * Builds the engineer list the same way as organisations: three fixed rows, then names from
     * company.xml inserted in sorted order from position 3, skipping "N/A".
     */
    public void onAddEngineers(String szSelected)	{
		m_ListAdapter.removeAll();
		m_ListAdapter.addItemTableHeader("You can select an engineer from the list below.");
        m_ListAdapter.addItemArrowWithIcon("(none)", "", R.drawable.icon_item_setting_engineer);
        m_ListAdapter.addItemArrowWithIcon("N/A", "", R.drawable.icon_item_setting_engineer);

        XMLHandler xmlCompany = new XMLHandler(this);
        xmlCompany.OpenFile("company.xml");
        
        String szItem, szSummary;
        XMLNodeList lstEngineers = xmlCompany.getNodesFromPath("//Engineers/Engineer");
        for (int nIndex = 0; nIndex < lstEngineers.getLength(); nIndex++)	{
        	Node nodSection =lstEngineers.item(nIndex);
        	
    		szItem = xmlCompany.getNodeValue("Name", nodSection);
    		if (!szItem.equalsIgnoreCase("N/A"))	{
                szSummary = "Position: " + xmlCompany.getNodeValue("Position", nodSection);
                // In gas mode the summary is replaced, not extended, so only the gas id is shown.
                if (Common.IsGas(this))
                	szSummary = "Gas ID No: " + xmlCompany.getNodeValue("GasIDNo", nodSection);

        		int nPos = 3;
        		while (nPos < m_ListAdapter.getCount() && m_ListAdapter.getItemText(nPos).compareToIgnoreCase(szItem) <= 0)
        			nPos++;
        		m_ListAdapter.insertItemArrowWithIcon(nPos, szItem, szSummary, R.drawable.icon_item_setting_engineer);
    		}
        }
    }    
    
    /**
     * Builds the instrument list in the same three-fixed-rows-then-sorted pattern. The summary
     * shape depends on whether the app is in PAT mode.
     */
    public void onAddInstruments(String szSelected)	{
		m_ListAdapter.removeAll();
		m_ListAdapter.addItemTableHeader("You can select an instrument from the list below.");
        m_ListAdapter.addItemArrowWithIcon("(none)", "", R.drawable.icon_item_setting_instrument);
        m_ListAdapter.addItemArrowWithIcon("N/A", "", R.drawable.icon_item_setting_instrument);

        XMLHandler xmlCompany = new XMLHandler(this);
        xmlCompany.OpenFile("company.xml");
        
        String szItem, szSummary, szTemp;
        XMLNodeList lstInstruments = xmlCompany.getNodesFromPath("//Instruments/Instrument");
        for (int nIndex = 0; nIndex < lstInstruments.getLength(); nIndex++)	{
        	Node nodSection =lstInstruments.item(nIndex);
        	
    		szItem = xmlCompany.getNodeValue("Name", nodSection);
    		if (!szItem.equalsIgnoreCase("N/A"))	{
    			if (Common.IsPAT(this))
    				szSummary = "Serial Number: " + xmlCompany.getNodeValue("Multifunctional", nodSection);
    			else	{
	                // Outside PAT mode the serial numbers of each non-empty test function are
	                // joined with ", " after the multifunctional one.
	                szSummary = "Serial No's: " + xmlCompany.getNodeValue("Multifunctional", nodSection);
	                szTemp = xmlCompany.getNodeValue("InsulationResistance", nodSection);
	                if (!szTemp.equals("")) szSummary += ", " + szTemp;
	                szTemp = xmlCompany.getNodeValue("Continuity", nodSection);
	                if (!szTemp.equals("")) szSummary += ", " + szTemp;
	                szTemp = xmlCompany.getNodeValue("EarthElectrode", nodSection);
	                if (!szTemp.equals("")) szSummary += ", " + szTemp;
	                szTemp = xmlCompany.getNodeValue("EarthFaultLoop", nodSection);
	                if (!szTemp.equals("")) szSummary += ", " + szTemp;
	                szTemp = xmlCompany.getNodeValue("RCD", nodSection);
	                if (!szTemp.equals("")) szSummary += ", " + szTemp;
    			}
                
                int nPos = 3;
                while (nPos < m_ListAdapter.getCount() && m_ListAdapter.getItemText(nPos).compareToIgnoreCase(szItem) <= 0)
                    nPos++;
                m_ListAdapter.insertItemArrowWithIcon(nPos, szItem, szSummary, R.drawable.icon_item_setting_instrument);
    		}
        }
    }    

    /**
     * Unlike the other loaders this one does not clear the adapter first. It lists certificates
     * from filelist.xml whose CertificateListID equals the selected id, that are not disabled and
     * that are marked as templates, sorted by name.
     */
    public void onAddTemplates(String szList, String szSelected)	{
		m_ListAdapter.addItemTableHeader("You can select a template from the list below.");
    	m_ListAdapter.addItemArrowWithIcon("(none)", "", R.drawable.icon_certificateopen);
    	
        String szItem;
        
        XMLHandler xmlCert = new XMLHandler(this);
        // The second argument is passed straight to XMLHandler; its effect is defined there.
        xmlCert.OpenFile("filelist.xml", false);
        XMLNodeList lstCerts = xmlCert.getNodesFromPath("//Certificate");
        for (int nIndex = 0; nIndex < lstCerts.getLength(); nIndex++)	{
        	Node nodCert = lstCerts.item(nIndex);
        	
        	if (xmlCert.getNodeValue("CertificateListID", nodCert).equals(szSelected))	{
	        	if (!xmlCert.getNodeValue("Enabled", nodCert).equals("0"))	{
		            if (xmlCert.getNodeValue("Template", nodCert).equals("1"))	{
                        // For the two minor-works list ids, a template is only listed when its
                        // Edition is exactly "18.0"; every other list id skips this test.
                        if ((Common.StringToInt(szSelected) == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS || Common.StringToInt(szSelected) == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS) && !xmlCert.getNodeValue("Edition", nodCert).equals("18.0"))
                        {
                            // Minor works templates are only offered for edition 18.0
                        }
                        else
                        {
                            szItem = xmlCert.getNodeValue("Name", nodCert);

                            // Inserts start at 1, so "(none)" takes part in the sort: a name that
                            // compares at or below "(none)" is placed after it, and one that
                            // compares above it is placed before it.
                            int nPos = 1;
                            while (nPos < m_ListAdapter.getCount() && m_ListAdapter.getItemText(nPos).compareToIgnoreCase(szItem) <= 0)
                                nPos++;
                            m_ListAdapter.insertItemArrowWithIcon(nPos, szItem, "", R.drawable.icon_certificatetemplate);
                        }
		            }
	        	}
        	}
        }
    }
    
    /**
     * Fills a generic list from lists.xml, or from listscustom.xml for custom lists. Custom lists
     * may get a "Recent Items" section and an "All Items" section, both followed by "N/A" and then
     * the entries sorted case-insensitively. Fixed lists are added in file order after "N/A". The
     * Status list is replaced by values from Common.
     */
    public void onAddItems(String szList, String szSelected)    {
        XMLHandler xmlLists = new XMLHandler(this);

        int nPos = 0;

        // Remove items from the list view to ensure its onscreen buffer is cleared (it may be set to group headings)
        m_ListView.setAdapter(null);

        // Remove items from the list view to ensure it is empty
        m_ListAdapter.removeAll();

        if (m_bCustomList)
            xmlLists.OpenFile("listscustom.xml");
        else
            xmlLists.OpenFile("lists.xml");

        if (m_bCustomList)	{
            String szSetting = Common.ReadSetting("Settings", "ListsRecent", "settings.xml", this);

            // Any setting other than "0" turns the recent section on, which matches how the
            // options dialog reads it.
            if (!szSetting.equals("0"))	{
                boolean bAdded = false;
                nPos = m_ListAdapter.addItemSectionHeader("Recent Items");
                XMLNodeList lstNodes = xmlLists.getNodesFromPath("//" + szList + "_Recent/Item");
                // Walks the recent nodes backwards, so the entry stored last appears first. Items
                // tagged 0 are later routed to the _Recent path on deletion.
                for (int nIndex = lstNodes.getLength() - 1; nIndex > -1; nIndex--)	{
                    Node nodSection =lstNodes.item(nIndex);
                    NodeList lstItems = nodSection.getChildNodes();

                    // An Item element with no child nodes, such as one emptied by a delete below,
                    // is skipped here.
                    if (lstItems.getLength() > 0)	{
                        Node nodItem = lstItems.item(0);
                        if (!nodItem.getNodeValue().equals("") && !nodItem.getNodeValue().equalsIgnoreCase("N/A"))	{
                            bAdded = true;
                            nPos = m_ListAdapter.addItemStaticB(nodItem.getNodeValue());
                            m_ListAdapter.setItemData(nPos, 0);
                        }
                    }
                }
                // If no recent entry qualified, nPos still holds the header's index, so the
                // now-empty "Recent Items" header is removed.
                if (!bAdded)
                    m_ListAdapter.removeItem(nPos);

                // The "All Items" header is only added when the recent section survived; otherwise
                // the list starts straight with "N/A".
                if (m_ListAdapter.getCount() > 0)
                    nPos = m_ListAdapter.addItemSectionHeader("All Items");
            }
        }

        nPos = m_ListAdapter.addItemStaticB("N/A");

        // Sorted inserts start after "N/A", so it stays above every entry regardless of
        // alphabetical order.
        int nIndexMin = m_ListAdapter.getCount();

        XMLNodeList lstNodes = xmlLists.getNodesFromPath("//" + szList + "/Item");
        for (int nIndex = 0; nIndex < lstNodes.getLength(); nIndex++)	{
            Node nodSection = lstNodes.item(nIndex);
            NodeList lstItems = nodSection.getChildNodes();

            if (lstItems.getLength() > 0)	{
                Node nodItem = lstItems.item(0);
                if (!nodItem.getNodeValue().equals("") && !nodItem.getNodeValue().equalsIgnoreCase("N/A"))	{
                    if (m_bCustomList)	{
                        if (!m_bCustomList || !nodItem.getNodeValue().equalsIgnoreCase("N/A"))	{
                            nPos = nIndexMin;
                            // Finds the first row that sorts after the new text and inserts there.
                            // Items tagged 1 are later routed to the main list path on deletion.
                            while (nPos < m_ListAdapter.getCount() && m_ListAdapter.getItemText(nPos).compareToIgnoreCase(nodItem.getNodeValue()) <= 0)
                                nPos++;
                            nPos = m_ListAdapter.insertItemStaticB(nPos, nodItem.getNodeValue());
                            m_ListAdapter.setItemData(nPos, 1);
                        }
                    }
                    else
                        nPos = m_ListAdapter.addItemStaticB(nodItem.getNodeValue());
                }
            }
        }

        // For Status every row built above is discarded and replaced by the values from
        // Common.GetStatusListItems, in their given order.
        if (szList.equals("Status"))	{
            ArrayList<String> arrItems =  Common.GetStatusListItems(this);
            m_ListAdapter.removeAll();

            for (int nIndex = 0; nIndex < arrItems.size(); nIndex++)
                m_ListAdapter.addItemStaticB(arrItems.get(nIndex));
        }

        // "N/A" has been added above on every other path, so only an empty Status list from Common
        // can reach this fallback.
        if (m_ListAdapter.getCount() == 0)
            m_ListAdapter.addItemStaticB("N/A");

        // Add items to the list view
        m_ListView.setAdapter(m_ListAdapter);
    }

    /**
     * Does not clear the adapter. It offers the number from the current value in five forms, then
     * an "All Items" header, "N/A" and the CircuitNo entries of listscustom.xml in sorted order.
     */
    public void onAddCircuitNo(String szSelected)	{
        XMLHandler xmlLists = new XMLHandler(this);
        int nPos = szSelected.indexOf(" "); // This will be the item before adding, it could have a description, just get the number
        if (nPos != -1)
            szSelected = szSelected.substring(0, nPos);

        // For example, "3 Kitchen" is cut to "3", giving "3", "3 TP", "3 (L1, L2, L3)", "3 (BN,
        // BK, GY)" and "3 (R, Y, B)". An empty value adds none of these.
        if (!szSelected.equals(""))	{
            m_ListAdapter.addItemStaticB(szSelected);
            m_ListAdapter.addItemStaticB(szSelected + " TP");
            m_ListAdapter.addItemStaticB(szSelected + " (L1, L2, L3)");
            m_ListAdapter.addItemStaticB(szSelected + " (BN, BK, GY)");
            m_ListAdapter.addItemStaticB(szSelected + " (R, Y, B)");
        }

        // Add items to a section
        int nIndexMin = m_ListAdapter.getCount() + 1;
        // nIndexMin was taken before this header, so it points at the "N/A" row that follows it.
        // For example, with five number rows the header is at 5 and "N/A" at 6, so "N/A" takes
        // part in the sort.
        m_ListAdapter.addItemSectionHeader("All Items");

        m_ListAdapter.addItemStaticB("N/A");
        xmlLists.OpenFile("listscustom.xml");

        XMLNodeList lstNodes = xmlLists.getNodesFromPath("//CircuitNo/Item");
        for (int nIndex = 0; nIndex < lstNodes.getLength(); nIndex++)	{
            Node nodSection = lstNodes.item(nIndex);
            NodeList lstItems = nodSection.getChildNodes();

            if (lstItems.getLength() > 0)	{
                Node nodItem = lstItems.item(0);
                if (!nodItem.getNodeValue().equals("") && !nodItem.getNodeValue().equalsIgnoreCase("N/A"))	{
                    // Insert in alphabetical order after the section header
                    nPos = nIndexMin;
                    while (nPos < m_ListAdapter.getCount() && m_ListAdapter.getItemText(nPos).compareToIgnoreCase(nodItem.getNodeValue()) <= 0)
                        nPos++;
                    m_ListAdapter.insertItemStaticB(nPos, nodItem.getNodeValue());
                }
            }
        }
    }

    /**
     * Lists BSEN entries from lists.xml in file order after "N/A", leaving out protective-device
     * entries as described below.
     */
    public void onAddItems_BSENPimarySupply(String szSelected)	{
        XMLHandler xmlLists = new XMLHandler(this);

        m_ListAdapter.addItemStaticB("N/A");
        xmlLists.OpenFile("lists.xml");

        XMLNodeList lstNodes = xmlLists.getNodesFromPath("//BSEN/Item");
        for (int nIndex = 0; nIndex < lstNodes.getLength(); nIndex++)	{
            Node nodSection = lstNodes.item(nIndex);
            NodeList lstItems = nodSection.getChildNodes();

            if (lstItems.getLength() > 0)	{
                Node nodItem = lstItems.item(0);
                if (!nodItem.getNodeValue().equals("") && !nodItem.getNodeValue().equalsIgnoreCase("N/A"))	{
                    // RCD items are not shown here, except RCD/RCBO
                    if (nodItem.getNodeValue().indexOf("RCD") != -1 || nodItem.getNodeValue().indexOf("rcd") != -1)	{
                        // The checks are case-sensitive: only "RCD" or "rcd" triggers the filter,
                        // and among those only entries containing "RCD/RCBO" are kept.
                        if (nodItem.getNodeValue().indexOf("RCD/RCBO") == -1)
                            continue;
                    }
                    m_ListAdapter.addItemStaticB(nodItem.getNodeValue());
                }
            }
        }
    }

    /**
     * Same source and order as the primary-supply list, but the filter leaves out any entry
     * containing "FUSE" or "Fuse" instead.
     */
    public void onAddItems_BSENMainSwitch(String szSelected)	{
        XMLHandler xmlLists = new XMLHandler(this);

        m_ListAdapter.addItemStaticB("N/A");
        xmlLists.OpenFile("lists.xml");

        XMLNodeList lstNodes = xmlLists.getNodesFromPath("//BSEN/Item");
        for (int nIndex = 0; nIndex < lstNodes.getLength(); nIndex++)	{
            Node nodSection = lstNodes.item(nIndex);
            NodeList lstItems = nodSection.getChildNodes();

            if (lstItems.getLength() > 0)	{
                Node nodItem = lstItems.item(0);
                if (!nodItem.getNodeValue().equals("") && !nodItem.getNodeValue().equalsIgnoreCase("N/A"))	{
                    // Fuses are not shown for the main switch
                    if (nodItem.getNodeValue().indexOf("FUSE") != -1 || nodItem.getNodeValue().indexOf("Fuse") != -1)
                        continue;

                    m_ListAdapter.addItemStaticB(nodItem.getNodeValue());
                }
            }
        }
    }

    /**
     * Same source and order as the other BSEN loaders; it leaves out entries that contain any of
     * the four "Obsolete Type" markers.
     */
    public void onAddItems_BSEN(String szSelected)	{
		XMLHandler xmlLists = new XMLHandler(this);

		m_ListAdapter.addItemStaticB("N/A");
		xmlLists.OpenFile("lists.xml");

        XMLNodeList lstNodes = xmlLists.getNodesFromPath("//BSEN/Item");
        for (int nIndex = 0; nIndex < lstNodes.getLength(); nIndex++)	{
        	Node nodSection = lstNodes.item(nIndex);
        	NodeList lstItems = nodSection.getChildNodes();
        	
        	if (lstItems.getLength() > 0)	{
	        	Node nodItem = lstItems.item(0);
	        	if (!nodItem.getNodeValue().equals("") && !nodItem.getNodeValue().equalsIgnoreCase("N/A"))	{
	        		if (nodItem.getNodeValue().indexOf("Fuse Obsolete Type") > -1 || nodItem.getNodeValue().indexOf("MCB Obsolete Type") > -1 ||
                        nodItem.getNodeValue().indexOf("MCCB Obsolete Type") > -1 || nodItem.getNodeValue().indexOf("ACB Obsolete Type") > -1)
	        			continue;
	        		m_ListAdapter.addItemStaticB(nodItem.getNodeValue());
	        	}
        	}
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read before the adapter handles the click, so the tapped row's text is what
		// gets returned.
		MultiListItem item = m_ListAdapter.getItem(position);
		m_ListAdapter.onItemClick(parent, view, position, id);

        if (m_szListId.equals("Organisations") || m_szListId.equals("Engineers") || m_szListId.equals("Instruments"))	{
            // Tapping an "Add New ..." row opens the matching editor with record id -1 and returns
            // without finishing. The picker stays open, and onResume rebuilds the list when the
            // editor closes.
            if (item.getText().equals("Add New Organisation"))	{
            	Intent intent = new Intent(this, SettingsWindowOrganisationsEdit.class);
                intent.putExtra("recordid", "-1");
                this.startActivity(intent);
                return;
            }
            else if (item.getText().equals("Add New Engineer"))	{
            	Intent intent = new Intent(this, SettingsWindowEngineersEdit.class);
                intent.putExtra("recordid", "-1");
                this.startActivity(intent);
                return;
            }
            else if (item.getText().equals("Add New Instrument"))	{
            	Intent intent = new Intent(this, SettingsWindowInstrumentsEdit.class);
                intent.putExtra("recordid", "-1");
                this.startActivity(intent);
                return;
            }
        }

        // Records the picked text in the recent list for this list id before the result is
        // returned.
        Common.UpdateQuickListRecent(m_szListId, item.getText(), item.getText(), this);

        Intent intent = new Intent();
        intent.putExtra("value", item.getText());
        intent.putExtra("listid", m_szListId);
        // index and column fall back to -1 when the caller did not supply them; selectedindex is
        // the adapter position that was tapped.
        intent.putExtra("index", this.getIntent().getExtras().getInt("index", -1));
        intent.putExtra("column", this.getIntent().getExtras().getInt("column", -1)); 
        intent.putExtra("selectedindex", position); 
        this.setResult(RESULT_OK, intent);

        finish();
	}
	
	@Override
	public void onBackPressed() {		
		// Back still reports RESULT_OK with whatever is typed in the box, so leaving the screen
		// commits the edited text rather than cancelling.
		EditText txtValue = (EditText) this.findViewById(R.id.editText1);
		Common.UpdateQuickList(m_szListId, txtValue.getText().toString(), this);
		
		Intent intent = new Intent();
        intent.putExtra("value", txtValue.getText().toString());
        intent.putExtra("listid", m_szListId);
        intent.putExtra("index", this.getIntent().getExtras().getInt("index", -1));
        intent.putExtra("column", this.getIntent().getExtras().getInt("column", -1));
        this.setResult(RESULT_OK, intent);

		super.onBackPressed();
	}
	
	/**
	 * Commits the typed text like back does, but the result carries no listid or selectedindex
	 * extras.
	 */
	public void OnButtonDone(View v)	{
		m_ListAdapter.hideKeyboards(v);
		EditText txtValue = (EditText) this.findViewById(R.id.editText1);
		Common.UpdateQuickList(m_szListId, txtValue.getText().toString(), this);
		
		Intent intent = new Intent();
		intent.putExtra("value", txtValue.getText().toString());
		intent.putExtra("index", this.getIntent().getExtras().getInt("index", -1));
		intent.putExtra("column", this.getIntent().getExtras().getInt("column", -1));
		this.setResult(RESULT_OK, intent);
		finish();
	}

	public void onButtonClear(View v)	{
		EditText txtValue = (EditText) findViewById(R.id.editText1);
		txtValue.setText("");
	}
	
	/**
	 * Shows one checkable "Show Recent" row, ticked unless the ListsRecent setting is "0".
	 */
	public void onButtonOptions()	{
		LayoutInflater inflater = LayoutInflater.from(this);
        
        View view = inflater.inflate(R.layout.dialog_options, null);       
        ListView lstView = (ListView) view.findViewById(R.id.list_items);
        
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Show Recent", MENU_ITEM_SHOWRECENT);
        
        String szSetting = Common.ReadSetting("Settings", "ListsRecent", "settings.xml", this);
        if (!szSetting.equals("0"))
        	mListAdapter.setItemChecked(0, true);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        lstView.setAdapter(mListAdapter);
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener()	{
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		// When the adapter's own click handler returns true, the listener stops there;
        		// otherwise the dialog is dismissed and the chosen action runs.
        		if (mListAdapter.onItemClick(parent, view, position, id, dialog))
        			return;
        		
        		dialog.dismiss();
        		if (mListAdapter.getItemData(position) == MENU_ITEM_SHOWRECENT)
        			onButtonShowRecent();        		
        	}
        });
        
        dialog.show();
	}
	
	/**
	 * Flips ListsRecent: "0" becomes "1" and any other value becomes "0". It then reloads the list
	 * with no current value, so no entry is preselected.
	 */
	public void onButtonShowRecent()	{
		String szSetting = Common.ReadSetting("Settings", "ListsRecent", "settings.xml", this);
		if (szSetting.equals("0"))
			Common.WriteSetting("Settings", "ListsRecent", "1", "settings.xml", this);
		else
			Common.WriteSetting("Settings", "ListsRecent", "0", "settings.xml", this);
		
		onAddItems(m_szListId, "");
	}
	
	/**
	 * Asks for confirmation before deleting the rows selected in the action mode.
	 */
	public void onButtonCABDelete(final ActionMode mode)	{
	    AlertDialog.Builder deleteAlert = new AlertDialog.Builder(this);
	    deleteAlert.setTitle(R.string.app_name);
	    deleteAlert.setMessage("Are you sure you want to delete the selected items?");
	    deleteAlert.setPositiveButton("No", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {	    
	        	dialog.cancel();
	        }
	    });
	    deleteAlert.setNegativeButton("Yes", new DialogInterface.OnClickListener()    {
	        // The "Yes" handler walks the adapter from the end, so removing a row never shifts the
	        // indices still to be visited. For each selected row, item data "0" picks the _Recent
	        // path and anything else the main list, and the first Item whose text matches loses
	        // its text node. Items emptied this way are skipped on the next load. The file is
	        // saved once, after the loop.
	        public void onClick(DialogInterface dialog, int whichButton)	{
	    		XMLHandler xmlCustom = new XMLHandler(MultiListDropdownsItems.this);
	    		xmlCustom.OpenFile("listscustom.xml");
	    		for (int nIndex = m_ListAdapter.getCount() - 1; nIndex > -1; nIndex--)	{
	    			if (m_ListAdapter.getItemSelected(nIndex))	{
	    				XMLNodeList lstNodes;
	    				if (m_ListAdapter.getItemData(nIndex).equals("0"))
	    					lstNodes = xmlCustom.getNodesFromPath("//" + m_szListId + "_Recent/Item");
	    				else
	    					lstNodes = xmlCustom.getNodesFromPath("//" + m_szListId + "/Item");
	    				for (int nNode = 0; nNode < lstNodes.getLength(); nNode++)	{
	    					Node nodSub = lstNodes.item(nNode);
	    					NodeList lstItems = nodSub.getChildNodes();
	    					
	    					if (lstItems.getLength() > 0)	{
	    						Node nodItem = lstItems.item(0);
	    						if (nodItem.getNodeValue().equals(m_ListAdapter.getItemText(nIndex)))	{
	    							nodItem.getParentNode().removeChild(nodItem);
	    							break;
	    						}
	    					}
	    				}
			            m_ListAdapter.removeItem(nIndex);		            
	    			}
	    		}
	    		xmlCustom.SaveFile();	    		
				// Finishing the mode triggers onDestroyActionMode, which clears the remaining
				// selections.
				mode.finish();
	            m_ListAdapter.refresh();			
	        }
	    });
	    
	    deleteAlert.setCancelable(true);
	    AlertDialog dialog = deleteAlert.create();
	    dialog.show();
	}
	
	/**
	 * Offers Select All and Unselect All for the current action mode in the same dialog pattern as
	 * onButtonOptions.
	 */
	public void onButtonCABOptions(final ActionMode mode)	{
		LayoutInflater inflater = LayoutInflater.from(this);
        
        View view = inflater.inflate(R.layout.dialog_options, null);       
        ListView lstView = (ListView) view.findViewById(R.id.list_items);
        
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Select All", MENU_ITEM_SELECTALL);
        mListAdapter.addItem("Unselect All", MENU_ITEM_UNSELECTALL);        
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        lstView.setAdapter(mListAdapter);
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener()	{
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		if (mListAdapter.onItemClick(parent, view, position, id, dialog))
        			return;
        		
        		dialog.dismiss();
        		int nData = mListAdapter.getItemData(position);        		
        		if (nData == MENU_ITEM_SELECTALL)
        			onButtonCABSelectAll(mode);	
        		else if (nData == MENU_ITEM_UNSELECTALL)
        			onButtonCABUnselectAll(mode);
        	}
        });
        
        dialog.show();
	}
	
	/**
	 * Only rows of type 2 are selected and counted; the title shows that count, e.g. "12
	 * selected".
	 */
	public void onButtonCABSelectAll(ActionMode mode)	{
		MultiListItem item;
		int nSelectedCount = 0;
		for (int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)	{
			item = m_ListAdapter.getItem(nIndex);
			if (item.getType() == 2)	{				
				item.setSelected(true);
				nSelectedCount++;
			}
		}
        m_ListAdapter.refresh();	
        mode.setTitle(nSelectedCount + " selected");
	}
	
	/**
	 * Clears selection on rows of type 2 only and resets the title to zero.
	 */
	public void onButtonCABUnselectAll(ActionMode mode)	{
		MultiListItem item;
		for (int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)	{
			item = m_ListAdapter.getItem(nIndex);
			if (item.getType() == 2)
				item.setSelected(false);
		}		
        m_ListAdapter.refresh();

        mode.setTitle("0 selected");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)	{
    	// Returning false here shows no options menu for the four settings-backed lists.
    	if (m_szListId.equals("Organisations") || m_szListId.equals("Engineers") || m_szListId.equals("Instruments") || m_szListId.equals("Templates"))
    		return false;
    	getMenuInflater().inflate(R.menu.control_dropdown_list, menu);

	    return true;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(final Menu menu) {		
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == R.id.item_options) {
	        onButtonOptions();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}	

	@Override
	public boolean onItemDragStart(int nPosition) {
		return false;
	}

	@Override
	public boolean onItemDeleteAllowed(int nPosition) {
		// Any entry of a custom list may be deleted
		if (!m_bCustomList)
			return false;
		return true;
	}

	@Override
	public void onItemDeleted(int nPosition) {
		MultiListItem item = m_ListAdapter.getItem(nPosition);
		
		XMLHandler xmlCustom = new XMLHandler(this);
		xmlCustom.OpenFile("listscustom.xml");
		XMLNodeList lstNodes;
		if (item.getItemData().equals("0"))	// Recent
			lstNodes = xmlCustom.getNodesFromPath("//" + m_szListId + "_Recent/Item");
		else
			lstNodes = xmlCustom.getNodesFromPath("//" + m_szListId + "/Item");
        for (int nNode = 0; nNode < lstNodes.getLength(); nNode++)	{
			Node nodSub = lstNodes.item(nNode);
			NodeList lstItems = nodSub.getChildNodes();
			
			if (lstItems.getLength() > 0)	{
				Node nodItem = lstItems.item(0);
				if (nodItem.getNodeValue().equals(item.getText()))	{
					nodItem.getParentNode().removeChild(nodItem);
					break;
				}
			}
		}
        xmlCustom.SaveFile();
        
		m_ListAdapter.removeItem(nPosition);	    		
        m_ListAdapter.refresh();
	}

	@Override
	public boolean onItemDragMoveItems(int nPosition, int nFrom) {
		return false;
	}

	@Override
	public void onItemDragMoved(int nPosition, int nFrom) {
		
	}
}
