/*
 * Lists the instruments stored in company.xml in a grid sorted by name, and lets the user add,
 * edit and delete them. addListItems runs on every resume. It reads each Instrument node, builds a
 * serial-number summary and inserts the row at its alphabetical place. Each row keeps the
 * instrument's Name in an ItemData so later actions can find the node again. Rows are deleted by
 * swiping one, or by checking several in contextual action mode; both ways remove the matching
 * node, save the file and drop the row. A SettingsInstrument value of "0" in security.xml turns
 * off swiping, the options menu and opening the editor.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import org.w3c.dom.Node;

public class SettingsWindowInstruments extends AppCompatActivity implements OnItemGridListener {
    
    private Grid2ViewRecycler		m_ListGrid;
    
	/**
	 * Codes stored with each row of the options dialogs and compared in their click handlers to
	 * pick the action.
	 */
	private int						MENU_ITEM_ADDNEW = 1;
	private int						MENU_ITEM_SELECTALL = 2;
	private int						MENU_ITEM_UNSELECTALL = 3;
			    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.settingswindow_instruments);
        
        m_ListGrid = (Grid2ViewRecycler)findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this)); 
        m_ListGrid.setHasFixedSize(true);
    	m_ListGrid.setOnItemClickListener(this);		    		    	

        m_ListGrid.setMultiSelectionListener(new OnItemGridMultipleSelectionListener() {
        	
        	// Running count of checked rows, shown as the action mode title; reset each time the
        	// mode is created.
        	private int m_nSelectedCount = 0;
        	
            // Called when the action mode is created; startActionMode() was called

            @Override
            public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
            	m_nSelectedCount = 0;
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.settings_organisation_context, menu);
                return true;
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false; // Return false if nothing is done
            }

            // Called when the user selects a contextual menu item

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {     
            	if (item.getItemId() == R.id.item_delete) {
            		onButtonCABDelete(mode);
            	} else if (item.getItemId() == R.id.item_options) {
            		onButtonCABOptions(mode);
            	} 
                return false;
            }

            // Called when the user exits the action mode

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Leaving the mode clears every selection and redraws the grid, so finishing the
                // mode after a delete also resets the checks.
                m_ListGrid.clearSelectedItems();
                m_ListGrid.refresh();
               }

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, boolean checked) {
			    
				if (checked) {
					m_nSelectedCount++;
				} else {
					m_nSelectedCount--;
				}
				
				mode.setTitle(m_nSelectedCount + " selected");

                // Asks the activity to rebuild its options menu after each check change.
                invalidateOptionsMenu();
			}

			@Override
			public boolean onItemIsCheckedAllowed(int position) {
				return true;
			}
        });      
        
        // Captured by the anonymous listeners below, which need the activity as a Context.
        SettingsWindowInstruments context = this;
        
	   	m_ListGrid.setSwipeListener(new OnItemGridSwipeListener() {
	   		
    		@Override
    	    public boolean onSwipeAllowed(int position) {
    	        // Swipe-to-delete is allowed unless the SettingsInstrument permission reads "0";
    	        // an empty or any other value allows it.
    	        if (!Common.ReadSetting("Settings", "SettingsInstrument", "security.xml", context).equals("0")) {
    	        	return true;
    	        } else {
    	        	return false;
    	        }
    	        
    		}
			@Override
			public void onSwiped(int nPosition) {
		        AlertDialog.Builder alert = new AlertDialog.Builder(context);
		        alert.setTitle(R.string.app_name);
		        alert.setMessage("Are you sure you want to delete the selected item?");
		        
		        // No
						        
		        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
	            		m_ListGrid.refreshItem(nPosition);
		                dialog.cancel();
		            } 
		        });
		        
		        // Yes
		        
		        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		        		ItemData 			Item;
		            	XMLHandler	xmlHandler;
			    	    XMLNodeList      	arrNodes;
			    	    
			    	    // The row's object holds the plain Name without any " (Default)" suffix,
			    	    // so it can be matched against each node's Name child.
			    	    Item = (ItemData)m_ListGrid.getItemObject(nPosition);		              	

		            	xmlHandler = new XMLHandler(context);
		            	xmlHandler.OpenFile("company.xml");

		            	arrNodes = xmlHandler.getNodesFromPath("//Instruments/Instrument");
		                for (int i = 0; i < arrNodes.getLength(); i++) {
		                	Node 		nodeInstrument = arrNodes.item(i);

		                	// Only the first Instrument whose Name matches exactly is removed;
		                	// other nodes with the same name stay.
		                	if (xmlHandler.getNodeValue("Name", nodeInstrument).equals(Item.szItemData)) {
		                		Node parent = nodeInstrument.getParentNode();
		                		parent.removeChild(nodeInstrument);
		                		break;
		                	}
		                }
		               
		                // The file is saved whether or not a node matched, and then the row is
		                // removed from the grid.
		                xmlHandler.SaveFile();   
		                
		                m_ListGrid.removeItem(nPosition, true);		              	
                	}
		        });
		        		        		        	
		        // Not cancelable, so the dialog closes only through No or Yes and the swiped row
		        // is either restored or removed.
		        alert.setCancelable(false);
		        AlertDialog dialog = alert.create();
		        dialog.show();				
			}     
   		});
    }

    /**
     * Rebuilding on each resume shows changes made in the edit activity once the user returns.
     */
    protected void onResume() {
        super.onResume();
        addListItems();
   }
    
    public void addListItems() {
        Node      		nodeInstrument;
        String    		szName;
        String    		szData;
        String    		szDefault;
        
        XMLNodeList                	arrNodes;
		XMLHandler	xmlHandler;

		// After clearing, the header is added first and sits at position 0, so instrument rows
		// start at 1; the insert search and the select loops rely on this.
		m_ListGrid.removeAll();

        m_ListGrid.addItemHeader("You can select below to edit your instruments info for your certificates.");

        xmlHandler = new XMLHandler(SettingsWindowInstruments.this);
        xmlHandler.OpenFile("company.xml");
        
        arrNodes = xmlHandler.getNodesFromPath("//Instruments/Instrument");
        
        for (int i = 0; i < arrNodes.getLength(); i++) {
        	nodeInstrument = arrNodes.item(i);
        
        	szName = xmlHandler.getNodeValue("Name", nodeInstrument);

        	// Outside PAT mode the summary joins the Multifunctional value with each non-empty
        	// InsulationResistance, Continuity, EarthElectrode, EarthFaultLoop and RCD value. For
        	// example, Multifunctional "M1" and Continuity "C2" with the rest empty give "Serial
        	// No's: M1, C2". In PAT mode only the Multifunctional value is shown.
        	if (!Common.IsPAT(SettingsWindowInstruments.this)) {
        		szData = "Serial No's: " + xmlHandler.getNodeValue("Multifunctional", nodeInstrument);
        		 
        		szDefault = xmlHandler.getNodeValue("InsulationResistance", nodeInstrument);
        	    if (!szDefault.equals("")) {
		        	szData += ", " + szDefault;
        	    }
        	
        		szDefault = xmlHandler.getNodeValue("Continuity", nodeInstrument);
        	    if (!szDefault.equals("")) {
		        	szData += ", " + szDefault;
        	    }

        		szDefault = xmlHandler.getNodeValue("EarthElectrode", nodeInstrument);
        	    if (!szDefault.equals("")) {
		        	szData += ", " + szDefault;
        	    }
		    	
        		szDefault = xmlHandler.getNodeValue("EarthFaultLoop", nodeInstrument);
        	    if (!szDefault.equals("")) {
		        	szData += ", " + szDefault;
        	    }

        		szDefault = xmlHandler.getNodeValue("RCD", nodeInstrument);
        	    if (!szDefault.equals("")) {
		        	szData += ", " + szDefault;
        	    }
        	    
        	
        	} else {
                 szData = "Serial Number: " + xmlHandler.getNodeValue("Multifunctional", nodeInstrument);
        	}
        	
            // The Default marker is added only when there are at least two instruments; a lone
            // instrument is never labelled, even if its Default is "1".
            if (arrNodes.getLength() > 1 && xmlHandler.getNodeValue("Default", nodeInstrument).equals("1")) {
            	szName += " (Default)";
            } 	
        	
        	// Finds the first row from 1 whose text sorts after the new name, ignoring case; if
        	// none does, the row goes at the end. With "Alpha" at 1 and "Gamma" at 2, "beta" sorts
        	// after "Alpha" but before "Gamma", so it goes in at 2. Displayed names, including any
        	// " (Default)" suffix, take part in the comparison.
        	int i2 = m_ListGrid.getItemCount();
        	int j = 1;
        	while (j < m_ListGrid.getItemCount()) {
        		int nComp = m_ListGrid.getItemText(j).compareToIgnoreCase(szName);
        		if (nComp > 0) { 
        			i2 = j;
        			break;
        		}
        		j++;
        	}

        	int c;
        	
        	// The suffix test picks the icon that marks the default instrument.
        	if (szName.endsWith(" (Default)")) {
        		c = m_ListGrid.insertItemIcon(i2, szName, szData, R.drawable.icon_item_setting_instrumentdefault);
        	} else {
        		c = m_ListGrid.insertItemIcon(i2, szName, szData, R.drawable.icon_item_setting_instrument);
        	}
        	
        	// Stores the raw Name rather than szName, so lookups against the XML never see the
        	// suffix.
        	ItemData ItemNew = new ItemData();
        	ItemNew.szItemData = xmlHandler.getNodeValue("Name", nodeInstrument);
    		m_ListGrid.setItemObject(c, ItemNew);
        }
        
		szData = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", SettingsWindowInstruments.this);
   	    // CertificatesIcon chooses the grid layout: "0" small icons, "1" large icons, "2" or empty
   	    // a list, "3" the first tile style, and any other value the second tile style.
   	    if (szData.equals("0")) {
   	    	m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
   	    } else if (szData.equals("1")) {
   	    	m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
   	    } else if (szData.equals("2") || szData.equals("")) {
   	    	m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
   	    } else if (szData.equals("3")) {
   	    	m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
   	    } else {
   	    	m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
   	    }        

        m_ListGrid.setAdapter2();
    }
    
    public void onButtonAdd() {
    	Intent i;
        	    
        i = new Intent(this, SettingsWindowInstrumentsEdit.class);
    	// The edit activity gets "-1" as the recordid here, whereas onItemGridClicked passes an
    	// instrument's Name.
    	i.putExtra("recordid", "-1");
    	startActivity(i);
    }

    public void onButtonOptions() {
    	LayoutInflater inflater = LayoutInflater.from(this);
    	View view = inflater.inflate(R.layout.dialog_options, null);
    	
    	ListView lv = (ListView)view.findViewById(R.id.list_items);

    	ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
    	mListAdapter.addItem("Add New Instrument", MENU_ITEM_ADDNEW);
    	mListAdapter.addItem("Select All", MENU_ITEM_SELECTALL);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Options");
        alert.setView(view);
        final AlertDialog dialog = alert.create();            
        lv.setAdapter(mListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            	// When the adapter reports that it consumed the click, the dialog stays open and
            	// no action runs. Otherwise the dialog closes and the row's code picks the action.
            	if (mListAdapter.onItemClick(l, v, position, id, dialog)) {
            		return;
            	}

            	dialog.dismiss();
           	    int Data = mListAdapter.getItemData(position);
            	if (Data == MENU_ITEM_ADDNEW) {
            		onButtonAdd();
            	} else	if (Data == MENU_ITEM_SELECTALL) {
            		onButtonSelectAll();
            	}
            }
        });        	                        
        dialog.show();    	    	
    }

    public void onButtonSelectAll() {
    	int 	i;
        
    	// Enters contextual action mode first, then checks every row after the header.
    	m_ListGrid.setCABMode();
    	
    	i = 1;
    	while (i < m_ListGrid.getItemCount()) {
    		m_ListGrid.setItemSelected(i, true);
    		i++;
    	}
    	m_ListGrid.refresh();  
	 }

    public void onButtonCABDelete(ActionMode Mode) {
    	
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);
        alert.setMessage("Are you sure you want to delete the selected items?");
        
        // No
		        
        alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            } 
        });
        
        // Yes
        
        final SettingsWindowInstruments context = this;
        
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            	XMLHandler	xmlHandler;
                
            	xmlHandler = new XMLHandler(context);
            	xmlHandler.OpenFile("company.xml");
                // Walks from the highest index down, so removing a row does not shift the
                // positions of rows still to be visited.
                for (int i = m_ListGrid.getItemCount(); i > -1; i--) {     

                	// Only checked rows are deleted, and each is matched by its stored Name
                	// against the same open document.
                	if (m_ListGrid.getItemSelected(i) != true) {
                		continue;
                	}
                	
	        		ItemData Item;
	        		Item = (ItemData)m_ListGrid.getItemObject(i);

			    	XMLNodeList      	arrNodes;
			    	Node      			nodeInstrument;
			    	
	            	arrNodes = xmlHandler.getNodesFromPath("//Instruments/Instrument");
	                for (int i2 = 0; i2 < arrNodes.getLength(); i2++) {
	                	nodeInstrument = arrNodes.item(i2);

	                	if (xmlHandler.getNodeValue("Name", nodeInstrument).equals(Item.szItemData)) {
	                		Node parent = nodeInstrument.getParentNode();
	                		parent.removeChild(nodeInstrument);
	                		break;
	                	}
	                }

                    m_ListGrid.removeItem(i, true);		              	
            	}
	           
                // The document is saved once after all removals. Finishing the mode then triggers
                // onDestroyActionMode, which clears the selection.
                xmlHandler.SaveFile();
                Mode.finish();
        	}
        });
        
        
        // Cancelling leaves the file, the selection and the mode unchanged.
        alert.setCancelable(true);
        AlertDialog dialog = alert.create();
        dialog.show();				

	}
	
    public void onButtonCABOptions(ActionMode Mode) {
    	LayoutInflater inflater = LayoutInflater.from(this);
    	View view = inflater.inflate(R.layout.dialog_options, null);
    	
    	ListView lv = (ListView)view.findViewById(R.id.list_items);

    	ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
    	mListAdapter.addItem("Select All", MENU_ITEM_SELECTALL);
    	mListAdapter.addItem("Unselect All", MENU_ITEM_UNSELECTALL);
    	
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Options");
        alert.setView(view);
        final AlertDialog dialog = alert.create();            
        lv.setAdapter(mListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            	if (mListAdapter.onItemClick(l, v, position, id, dialog)) {
            		return;
            	}
            	
            	dialog.dismiss();
            	int Data = mListAdapter.getItemData(position);
            	if (Data == MENU_ITEM_SELECTALL) {
            		onButtonCABSelectAll(Mode);
            	} else if (Data == MENU_ITEM_UNSELECTALL) {
            		onButtonCABUnselectAll(Mode);
            	}
            }
        });        	        
        
        dialog.show();    	    	
    }

	public void onButtonCABSelectAll(ActionMode mode) {
		int	i, nCount;
		    
	    nCount = 0;
	    
		// Starts at 1 to skip the header and counts the rows it checks to set the title; three
		// instruments give "3 selected".
		i = 1;
	   	while (i < m_ListGrid.getItemCount()) {
	   		m_ListGrid.setItemSelected(i, true);
	   		nCount++;
	   		i++;
	   	}
        m_ListGrid.refresh();
    	mode.setTitle(nCount + " selected");
    }
    
	public void onButtonCABUnselectAll(ActionMode mode) {
		int	i;
	    
		i = 1;
	   	while (i < m_ListGrid.getItemCount()) {
	   		
	   		m_ListGrid.setItemSelected(i, false);
	   		i++;
	   	}
        m_ListGrid.refresh();
    	// Every instrument row is unchecked, so the title is set straight to zero.
    	mode.setTitle("0 selected");
    }
	

    public boolean onCreateOptionsMenu(Menu menu) {
        // Without the permission no options menu is created, which hides the add and options
        // actions.
        if (Common.ReadSetting("Settings", "SettingsInstrument", "security.xml", SettingsWindowInstruments.this).equals("0")) {
        	return false;	
        }
                
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_instrument_list, menu);
        
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_add) {
        	onButtonAdd();
           return true;
        } else if (item.getItemId() == R.id.item_options) {
        	onButtonOptions();
            return true;
         }
         
         // Any other item falls through to the default handling.
         return super.onOptionsItemSelected(item);
     }

	@Override
	public void onItemGridClicked(int nPosition) {
		ItemData 			Item;
		Intent 				i;

        // Without the permission, tapping a row does nothing.
        if (Common.ReadSetting("Settings", "SettingsInstrument", "security.xml", SettingsWindowInstruments.this).equals("0")) {
            return;
        }
        
		Item = (ItemData)m_ListGrid.getItemObject(nPosition);
		
        i = new Intent(this, SettingsWindowInstrumentsEdit.class);
        // The stored Name identifies the instrument for the edit activity.
        i.putExtra("recordid", Item.szItemData);
        startActivity(i);
	}

	@Override
	public void onItemGridDoubleClicked(int nPosition) {
	}

	@Override
	public void onItemGridUpdated(int nPosition, String szValue) {
	}    
}
