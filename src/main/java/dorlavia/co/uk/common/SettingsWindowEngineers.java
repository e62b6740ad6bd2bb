/*
 * Lists the engineer records from company.xml in a grid, sorted by display name, and lets the user
 * open, add, delete and bulk-select them. onResume rebuilds the whole grid from the file, so
 * changes made on the edit screens appear on return. Each row keeps the engineer's Name in an
 * ItemData object. A delete finds the Engineer node with that Name, removes it, saves the file and
 * then drops the row. A "SettingsEngineer" value of "0" in security.xml hides the options menu,
 * blocks swipe deletion and ignores taps. Position 0 holds a header row, so the selection loops
 * start at 1.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

public class SettingsWindowEngineers extends AppCompatActivity implements OnItemGridListener
{
	/**
	 * addListItems refills this grid. Position 0 holds the header text and each later position
	 * holds one engineer row.
	 */
	private Grid2ViewRecycler    m_ListGrid;

    /**
     * These ids are stored with the options dialog entries and compared with getItemData(position)
     * when an entry is clicked.
     */
    private int MENU_ITEM_ADDNEW       = 1;
    private int MENU_ITEM_DEFAULTS     = 2;
    private int MENU_ITEM_SELECTALL    = 3;
    private int MENU_ITEM_UNSELECTALL  = 4;
		
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.settingswindow_engineers);

    	m_ListGrid = (Grid2ViewRecycler)findViewById(R.id.gridview);
    	m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
    	m_ListGrid.setHasFixedSize(true);
    	m_ListGrid.setOnItemClickListener(this);
		// Captured so the anonymous listeners below can pass the activity as a Context.
		final SettingsWindowEngineers context = this;
    	m_ListGrid.setMultiSelectionListener(new OnItemGridMultipleSelectionListener() 
		{
			// This count is kept only inside this listener and is reset each time the action mode
			// starts. It is shown as the action mode title.
			private int m_nSelectedCount = 0;
			
			@Override
			public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) 
			{
				// Returning false tells the framework that the menu was not changed.
				return false;
			}

			@Override
			public boolean onCreateActionMode(ActionMode actionMode, Menu menu) 
			{
				m_nSelectedCount = 0;
				getMenuInflater().inflate(R.menu.settings_engineer_context, menu);  
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) 
			{
		        if (item.getItemId() == R.id.item_delete)  
				{
		        	onButtonCABDelete(actionMode);
		            return false;
		        }
		        else if (item.getItemId() == R.id.item_options)  
				{
		        	onButtonCABOptions(actionMode);
		            return false;
		        }
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode actionMode) 
			{
		    	// Leaving selection mode unchecks every row and redraws the grid.
		    	m_ListGrid.clearSelectedItems();
		    	m_ListGrid.refresh();
			}

			@Override
			public boolean onItemIsCheckedAllowed(int nPosition) 
			{
				return true;
			}

			@Override
			public void onItemCheckedStateChanged(ActionMode actionMode, int position, boolean checked) 
			{
				if (checked)
				{
					m_nSelectedCount++;
				}
				else
				{
					m_nSelectedCount--;
				}
				// Checking two rows and then unchecking one gives the title "1 selected".
				actionMode.setTitle(m_nSelectedCount+" selected");
				invalidateOptionsMenu();
			}} 
    	);
		
		m_ListGrid.setSwipeListener(new OnItemGridSwipeListener()
		{
			@Override
			public boolean onSwipeAllowed(int nPosition)
			{
				// Swiping is refused only when the stored value is exactly "0". Any other value,
				// including an empty one, allows it.
				return !Common.ReadSetting("Settings", "SettingsEngineer", "security.xml", (Context)context).equals("0");
			}

			@Override
			public void onSwiped(final int nPosition) 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder((Context)context);
				builder.setTitle(R.string.app_name);
				builder.setMessage("Are you sure you want to delete the selected item?");
				// The "No" answer is attached to the positive button. It only redraws the swiped
				// row at nPosition, so the row stays in the grid.
				builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
			        	m_ListGrid.refreshItem(nPosition);
						dialog.cancel();
					}
				});
				// The "Yes" answer is attached to the negative button and does the actual
				// deletion.
				builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						// The row's ItemData holds the engineer's Name, which is used to find the
						// XML node.
						ItemData item = (ItemData)m_ListGrid.getItemObject(nPosition);
					
						XMLHandler xmlFile = new XMLHandler((Context)context);
						xmlFile.OpenFile("company.xml");
						XMLNodeList nodeList = xmlFile.getNodesFromPath("//Engineers/Engineer");
						for (int i=0; i<nodeList.getLength(); i++)
						{
							org.w3c.dom.Node nodeDOM = nodeList.item(i);
							String szNameData = xmlFile.getNodeValue("Name", nodeDOM);
							// Only the first Engineer whose Name matches is removed. Later
							// engineers with the same name stay in the file.
							if (szNameData.equals(item.szItemData))
							{
								// The node is removed through its parent, because a DOM node can
								// only be detached by its parent.
								nodeDOM = nodeDOM.getParentNode();
								nodeDOM.removeChild(nodeList.item(i));
								break;
							}
						}
						// The file is saved before the row is removed. If no Name matched, the
						// file is saved unchanged and the row is still removed.
						xmlFile.SaveFile();
						m_ListGrid.removeItem(nPosition, true);
					}
				});
				// Back and outside taps cannot close the dialog, so one of the two buttons always
				// runs.
				builder.setCancelable(false);
				builder.create().show();	
			}
		});
    }

	@Override
    protected void onResume() 
	{
		super.onResume();
		// The grid is rebuilt on every resume, so added or edited engineers show when the user
		// returns.
		addListItems();
	}
	
	/**
	 * Clears the grid, adds the header, then inserts each Engineer node from company.xml at its
	 * sorted position. The view style is applied last, and the adapter is attached after that.
	 */
	public void addListItems()
	{
		// Delete any items
		m_ListGrid.removeAll();

		// The header goes in first so that it takes position 0, which the sort loop and the select
		// loops skip.
		m_ListGrid.addItemHeader("You can select below to edit your engineers information for your certificates.");

		// Read engineers from company.xml
		XMLHandler xmlFile = new XMLHandler(this);
		xmlFile.OpenFile("company.xml");
		XMLNodeList nodeList = xmlFile.getNodesFromPath("//Engineers/Engineer");
		for (int i=0; i<nodeList.getLength(); i++)
		{
			org.w3c.dom.Node nodeDOM = nodeList.item(i);
			String szNameData = xmlFile.getNodeValue("Name", nodeDOM);
			// The second line normally shows the Position. In gas mode it is replaced by the
			// GasIDNo value.
			String szPositionData = "Position: "+xmlFile.getNodeValue("Position", nodeDOM);
			if (Common.IsGas(this))
			{
				String szGasIDNo = xmlFile.getNodeValue("GasIDNo", nodeDOM);
				szPositionData = "Gas ID No: "+szGasIDNo;
			}
			int nStartItem = 1;
			String szNameDisplay = szNameData;
			// The " (Default)" suffix is added only when there are two or more engineers. A single
			// engineer never gets it, so it also gets the plain icon.
			if (nodeList.getLength() > 1)
			{
				if (xmlFile.getNodeValue("Default", nodeDOM).equals("1"))
				{
					szNameDisplay += " (Default)";
				}
			}
			// This is an insertion sort on the display text, appending at the end by default. For
			// example, with rows "Adams" and "Clark", the name "Brown" first compares with "Adams"
			// (less), then with "Clark" (greater), so it goes in at index 2.
			int nIndex = m_ListGrid.getItemCount();
			for (int jj=nStartItem; jj<m_ListGrid.getItemCount(); jj++)
			{
				if (m_ListGrid.getItemText(jj).compareToIgnoreCase(szNameDisplay) > 0)
				{
					nIndex = jj;
					break;
				}
			}
			
			int nIconResID;
			// Select Icon
			if (szNameDisplay.endsWith(" (Default)"))
			{
				nIconResID = R.drawable.icon_item_setting_engineerdefault;
			}
			else
			{
				nIconResID = R.drawable.icon_item_setting_engineer;
			}
			// The index returned by insertItemIcon is used to attach the data, so the object lands
			// on the row that was just inserted.
			nIndex = m_ListGrid.insertItemIcon(nIndex, szNameDisplay, szPositionData, nIconResID);

			// Set data
			ItemData itemData = new ItemData();
			// The bare name is stored, without " (Default)", so that delete and edit lookups match
			// the XML Name value.
			itemData.szItemData = szNameData;
			m_ListGrid.setItemObject(nIndex, itemData);
		}

		// Must be set after adding items if items are changed
		String szView = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", this);
		// The setting maps to a view style: "0" gives small icons, "1" large icons, "2" or empty a
		// list, "3" the first tile style, and any other value the second tile style.
		if (szView.equals("0"))
		{
			m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
		}
		else if (szView.equals("1"))
		{
			m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
		}
		else if ((szView.equals("2")) || (szView.equals("")))
		{
			m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
		}
		else if (szView.equals("3"))
		{
			m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
		}
		else
		{
			m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
		}
		m_ListGrid.setAdapter2();
	}
	

	// *******************************************************************
	// Buttons
	// *******************************************************************

	public void onButtonAdd()
	{
		Intent intent = new Intent(this, SettingsWindowEngineersEdit.class);
		// The record id "-1" is passed here, whereas tapping a row passes the engineer's name.
		intent.putExtra("recordid", "-1");
		startActivity(intent);
	}
	
	public void onButtonOptions()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_options, null);
        final ListView lv = (ListView)layout.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        
        mListAdapter.addItem("Add New Engineer", MENU_ITEM_ADDNEW);
        mListAdapter.addItem("Edit Defaults", MENU_ITEM_DEFAULTS);
        mListAdapter.addItem("Select All", MENU_ITEM_SELECTALL);
        
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Options"); 
        alert.setView(layout); 
        final AlertDialog dialog = alert.create();
        lv.setAdapter(mListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// If the adapter handles the click itself, the dialog stays open. Otherwise the
				// dialog closes and the entry's stored id chooses the action.
				if (mListAdapter.onItemClick(parent, view, position, id, dialog))
				{
					return;
				}
				dialog.dismiss();
				int nMenuItem = mListAdapter.getItemData(position); 
				if (nMenuItem == MENU_ITEM_ADDNEW)
				{
					onButtonAdd();
				}
				else if (nMenuItem == MENU_ITEM_DEFAULTS)
				{
					onButtonEditDefaults();
				}
				else if (nMenuItem == MENU_ITEM_SELECTALL)
				{
					onButtonSelectAll();
				}
			}
	    });  
	    dialog.show();
	}
	
	public void onButtonEditDefaults()
	{
		Intent intent = new Intent(this, SettingsWindowEngineersDefaults.class);
		intent.putExtra("recordid", "-1");
		startActivity(intent);
	}
	
	public void onButtonSelectAll()
	{
		// Selection mode is entered first, then every row after the header is checked and the grid
		// is redrawn.
		m_ListGrid.setCABMode();
		for (int i=1; i<m_ListGrid.getItemCount(); i++)
		{
			m_ListGrid.setItemSelected(i, true);
		}
		m_ListGrid.refresh();
	}
	
	public void onButtonCABDelete(ActionMode actionMode)
	{
		// This final copy lets the "Yes" listener finish the action mode.
		final ActionMode null_actionMode = actionMode;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the selected items?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		});
		final SettingsWindowEngineers context = this;
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{
				XMLHandler xmlFile = new XMLHandler((Context)context);
				xmlFile.OpenFile("company.xml");
				// The walk runs from the end toward the start, so removing a row does not shift
				// the rows still to be visited.
				for (int i=m_ListGrid.getItemCount(); i>-1; i--)
                {
					if (m_ListGrid.getItemSelected(i) == true)
                	{
						ItemData item = (ItemData)m_ListGrid.getItemObject(i);
						
						// The Engineer nodes are queried again for each selected row, so each
						// search reflects the nodes already removed.
						XMLNodeList nodeList = xmlFile.getNodesFromPath("//Engineers/Engineer");
						for (int jj=0; jj<nodeList.getLength(); jj++)
						{
							org.w3c.dom.Node nodeDOM = nodeList.item(jj);
							String szNameData = xmlFile.getNodeValue("Name", nodeDOM);
							if (szNameData.equals(item.szItemData))
							{
								nodeDOM = nodeDOM.getParentNode();
								nodeDOM.removeChild(nodeList.item(jj));
								break;
							}
						}
						m_ListGrid.removeItem(i, true);
	                }
                }
		
				// The file is saved once after all removals. Finishing the action mode then runs
				// onDestroyActionMode, which clears the selection.
				xmlFile.SaveFile();
				null_actionMode.finish();
			}
		});
		// Unlike the swipe dialog, this one can be dismissed without choosing an answer.
		builder.setCancelable(true);
		builder.create().show();	
	}
	
	public void onButtonCABOptions(ActionMode actionMode)
	{
		final ActionMode null_actionMode = actionMode;
		LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_options, null);
        final ListView lv = (ListView)layout.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        
        mListAdapter.addItem("Select All", MENU_ITEM_SELECTALL);
        mListAdapter.addItem("Unselect All", MENU_ITEM_UNSELECTALL);
        
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Options"); 
        alert.setView(layout); 
        final AlertDialog dialog = alert.create();
        lv.setAdapter(mListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if (mListAdapter.onItemClick(parent, view, position, id, dialog))
				{
					return;
				}
				dialog.dismiss();
				int nMenuItem = mListAdapter.getItemData(position); 
				if (nMenuItem == MENU_ITEM_SELECTALL)
				{
					onButtonCABSelectAll(null_actionMode);
				}
				else if (nMenuItem == MENU_ITEM_UNSELECTALL)
				{
					onButtonCABUnselectAll(null_actionMode);
				}
			}
	    });  
	    dialog.show();
	}
	
	/**
	 * Every row after the header is checked, and the title shows how many were checked. For
	 * example, a header plus four engineers gives "4 selected".
	 */
	public void onButtonCABSelectAll(ActionMode actionMode)
	{
		int nCount = 0;
		for (int i=1; i<m_ListGrid.getItemCount(); i++)
		{
			m_ListGrid.setItemSelected(i, true);
			nCount++;
		}
		m_ListGrid.refresh();
		actionMode.setTitle(nCount+" selected");
	}
	
	public void onButtonCABUnselectAll(ActionMode actionMode)
	{
		for (int i=1; i<m_ListGrid.getItemCount(); i++)
		{
			m_ListGrid.setItemSelected(i, false);
		}
		m_ListGrid.refresh();
		actionMode.setTitle("0 selected");
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
		// Returning false when access is "0" keeps the options menu from being shown at all.
		String szAccess = Common.ReadSetting("Settings", "SettingsEngineer", "security.xml", this);
		if (szAccess.equals("0"))
		{
			return false;
		}
    	
		getMenuInflater().inflate(R.menu.settings_engineer_list, menu);
	    
	    // The Defaults entry is removed from the menu unless the app is in certificate mode.
	    if (Common.IsCert(this) == false)
	    {
        	menu.removeItem(R.id.item_defaults);
        }
	    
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
		if (item.getItemId() == R.id.item_add)
		{
			onButtonAdd();
			return true;
		}
		else if (item.getItemId() == R.id.item_options)
		{
			onButtonOptions();
			return true;
		}
		return super.onOptionsItemSelected(item);
    }
    
	@Override
	public void onItemGridClicked(int nPosition) 
	{
		// When access is "0", taps on rows are ignored.
		String szAccess = Common.ReadSetting("Settings", "SettingsEngineer", "security.xml", this);
		if (szAccess.equals("0"))
		{
			return;
		}
		ItemData item = (ItemData)m_ListGrid.getItemObject(nPosition);
		Intent intent = new Intent(this, SettingsWindowEngineersEdit.class);
		// The stored engineer name is passed as the record id for the edit screen.
		intent.putExtra("recordid", item.szItemData);
		startActivity(intent);
	}

	@Override
	public void onItemGridDoubleClicked(int nPosition) 
	{
		
	}
	
	@Override
	public void onItemGridUpdated(int nPosition, String listSelected) 
	{
		
	}
}
