/*
 * Shows the certificate reminders stored in reminders.xml as a list kept in start-date order, and
 * lets the user open, delete, or multi-select and delete them. addListItems rebuilds the adapter
 * from the XML file on each call. Every row carries an ItemReminder holding the node's position in
 * the file and its certificate record ID. Single-row deletes find the XML node by that position,
 * while the action bar delete matches nodes by record ID; both save the file afterwards. Opening a
 * row starts RemindersEdit, and onResume reloads so changes made there appear.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class RemindersView extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener
{
	private MultiListView m_ListView;
	/**
	 * Holds the rows shown by m_ListView. Index 0 is the table header and index 1 the section
	 * header, so reminder rows start at index 2.
	 */
	private MultiListAdapter m_ListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminders_view);
		
		m_ListAdapter = new MultiListAdapter(this);
		addListItems();

		m_ListView = findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		// Multiple-choice modal mode lets a long press start an action mode. The callbacks below
		// keep the adapter's selection flags in step with the list view's checked rows.
		m_ListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        m_ListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener()
        {
            // Count of rows checked during the current action mode; it is reset when a mode is
            // created and shown in the mode's title.
            private int m_nSelectedCount = 0;

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                // Returning false tells the framework the menu was not changed; the call here only
                // turns on selection highlighting.
                m_ListAdapter.setHighlightSelected(true);
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode)
            {
                // Selections are cleared and redrawn before highlighting is switched off, so no
                // row is left drawn as selected once the mode ends. This runs whether the mode
                // ends from the bar itself or from mode.finish().
                m_ListAdapter.clearSelectedItems();
                m_ListAdapter.refresh();
                m_ListAdapter.setHighlightSelected(false);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                // Returning true lets the action mode start, and the counter restarts at zero for
                // each new mode.
                m_nSelectedCount = 0;
                getMenuInflater().inflate(R.menu.reminders_context, menu);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                if (item.getItemId() == R.id.item_delete)
                    onButtonCABDelete(mode);
                else if (item.getItemId() == R.id.item_selectall)
                    onButtonCABSelectAll(mode);

                return false;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
            {
                if (checked)
                {
                    // Position 0, the table header, is ignored, and positions past the end never
                    // touch the count or the adapter. Example: checking rows 2 and 3 shows "2
                    // selected"; unchecking row 3 then shows "1 selected".
                    if (position > 0 && position < m_ListAdapter.getCount())
                    {
                        m_nSelectedCount++;
                        m_ListAdapter.setItemSelected2(position, true);
                    }
                }
                else
                {
                    if (position > 0 && position < m_ListAdapter.getCount())
                    {
                        m_nSelectedCount--;
                        m_ListAdapter.setItemSelected2(position, false);
                    }
                }

                mode.setTitle(m_nSelectedCount + " selected");
            }
        });
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onCreate also loads the list, so reloading here picks up reminders changed by
		// RemindersEdit when the user comes back.
		addListItems();
		m_ListAdapter.refresh();
	}

	public void addListItems()
    {
		int i;
		int nIndex;

		// Starting from an empty adapter means repeated calls rebuild the list instead of
		// appending duplicates.
		m_ListAdapter.removeAll();
		m_ListAdapter.addItemTableHeader("You can view your list of certificate reminders below.");
		m_ListAdapter.addItemSectionHeader("Reminder Details");

		XMLHandler xmlHandler = new XMLHandler(this);
		xmlHandler.OpenFile("reminders.xml");

		XMLNodeList xml_nodes = xmlHandler.getNodesFromPath("//Reminders/Reminder");
		for (i = 0 ; i < xml_nodes.getLength() ; i++)
        {
			Node c = xml_nodes.item(i);
			
			String szSubject = xmlHandler.getNodeValue("Subject", c);
			String szDateStart = xmlHandler.getNodeValue("DateStart", c);
			String szCertificateRecordID = xmlHandler.getNodeValue("CertificateRecordID", c);
			String szMessage = xmlHandler.getNodeValue("Message", c);
			
			// Defaults to appending at the end when no existing reminder starts later.
			nIndex = m_ListAdapter.getCount();
			
			// Keep the reminders sorted by start date
			for (int j = 2 ; j < m_ListAdapter.getCount() ; j++)
            {
				// Scanning starts at 2, past the two header rows, and stops at the first reminder
				// whose start-date text compares greater, ignoring case. Equal dates therefore
				// keep their file order. Example: with A and C at 2 and 3 and B read next, j=3 is
				// the first greater one, so B lands at 3 and C moves to 4.
				if (((ItemReminder)m_ListAdapter.getItemObject(j)).szDateStart.compareToIgnoreCase(szDateStart) > 0)
                {
					nIndex = j;
					break;
				}
			}
			
			// insertItemReminder returns the index the new row ended up at, which is where its
			// ItemReminder is attached below.
			int nItemIndex = m_ListAdapter.insertItemReminder(nIndex, szSubject, szMessage, "Due: " + Common.GetDateUK(szDateStart), R.drawable.icon_reminder);

			ItemReminder item = new ItemReminder();
			// The loop counter is the node's position in the //Reminders/Reminder list at load
			// time. onItemClick passes it to RemindersEdit, and onItemDeleted uses it to find the
			// node again.
			item.szXMLIndex = Integer.toString(i);
			item.szDateStart = szDateStart;
			// szDateCreated holds the CertificateRecordID. onItemDeleted uses it to open the
			// linked certificate, and onButtonCABDelete2 uses it to match nodes.
			item.szDateCreated = szCertificateRecordID;
			
			m_ListAdapter.setItemObject(nItemIndex, item);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
        {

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
	public void onItemClick(AdapterView<?> adapter, View v, int index, long id)
    {
		// The row's ItemReminder is read before the click is forwarded to the adapter. Its XML
		// position becomes the "recordid" string extra for RemindersEdit.
		ItemReminder item = (ItemReminder)m_ListAdapter.getItemObject(index);
		
		m_ListAdapter.onItemClick(adapter, v, index, id);
		
		Intent intent = new Intent(RemindersView.this, RemindersEdit.class);
		intent.putExtra("recordid", item.szXMLIndex);
		startActivity(intent);
	}

	@Override
	public void onBackPressed()
    {
		// Returns RESULT_OK with an empty Intent to any activity that started this one for a
		// result.
		setResult(RESULT_OK, new Intent());

		super.onBackPressed();
	}
	
	@Override
	public boolean onItemDeleteAllowed(int nIndex)
    {
		// 71 is the reminder item type
		return (m_ListAdapter.getItemType(nIndex) == 71);
	}

	@Override
	public boolean onItemDragStart(int position)
    {
		// Returns false for every position, and both move callbacks below do nothing.
		return false;
	}

	@Override
	public boolean onItemDragMoveItems(int fromPosition, int toPosition)
    {
		return false;
	}
	
	@Override
	public void onItemDragMoved(int fromPosition, int toPosition)
    {

	}

	@Override
	public void onItemDeleted(int nIndex)
    {
		ItemReminder item = (ItemReminder)m_ListAdapter.getItemObject(nIndex);
		
		XMLHandler xmlHandler = new XMLHandler(this);
		xmlHandler.OpenFile("reminders.xml");

		XMLNodeList xml_nodes = xmlHandler.getNodesFromPath("//Reminders/Reminder");
		// The stored position is checked against the freshly read node count. If it is past the
		// end, the removal is skipped, but the file is still saved and the list rebuilt.
		if (Common.StringToInt(item.szXMLIndex) < xml_nodes.getLength())
        {
			Node c = xml_nodes.item(Common.StringToInt(item.szXMLIndex));
			if (c != null)
            {
				//Mark the certificate linked to this reminder as no longer having a reminder
				ItemCertInfo itemCertInfo = new ItemCertInfo(this);
				// Opens the linked certificate by record ID and sets its Certificates/Reminder
				// value to "0" before the reminder node itself is removed.
				itemCertInfo.CertificateOpen(item.szDateCreated, false);
				itemCertInfo.CertificateWrite("Certificates", "Reminder", "0");
				itemCertInfo.CertificateSave();
				
				c.getParentNode().removeChild(c);
			}
		}
		
		xmlHandler.SaveFile();

		// Rebuilding from the saved file renumbers every row's stored XML position after the
		// removal.
		addListItems();
		m_ListAdapter.refresh();
	}
	
	public void onButtonCABDelete(final ActionMode mode)
    {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle(R.string.app_name);
		dlgAlert.setMessage("Are you sure you want to delete the selected items?");
		// The positive button is labelled No and only closes the dialog; the negative button,
		// labelled Yes, runs onButtonCABDelete2 with the same action mode.
		dlgAlert.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
            {
				dialog.cancel();
			}
		});
		dlgAlert.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
            {
				onButtonCABDelete2(mode);
			}
		});
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
	}

	public void onButtonCABDelete2(ActionMode mode)
    {
		XMLHandler xmlHandler = new XMLHandler(this);
		
		xmlHandler.OpenFile("reminders.xml");
        XMLNodeList xml_nodes = xmlHandler.getNodesFromPath("//Reminders/Reminder");

		// Walking from the last row down means removing row i does not shift rows still to be
		// visited. For each selected row, only the first node with a matching CertificateRecordID
		// is removed, and the row itself is removed whether or not a node matched.
		for (int i = m_ListAdapter.getCount() - 1 ; i > -1 ; i--)
        {
			if (m_ListAdapter.getItemSelected(i))
            {
				ItemReminder item = (ItemReminder)m_ListAdapter.getItemObject(i);

				for (int j = 0; j < xml_nodes.getLength() ; j++)
                {
					Node c = xml_nodes.item(j);
					String szDateCreated = xmlHandler.getNodeValue("CertificateRecordID", c);

					if (szDateCreated.equals(item.szDateCreated))
                    {
						c.getParentNode().removeChild(c);
						break;
					}
				}
				
				m_ListAdapter.removeItem(i);

			}
		}

		// The file is saved once after all removals. Finishing the mode then runs
		// onDestroyActionMode, which clears selections and refreshes.
		xmlHandler.SaveFile();
		
		
		mode.finish();
		m_ListAdapter.refresh();
	}

    /**
     * Marks every type-71 row as selected directly on the adapter items and sets the title from
     * that count. The list view's checked state and the listener's counter are left unchanged.
     */
    public void onButtonCABSelectAll(ActionMode mode)
    {
        MultiListItem listItem;
        int nNumSelected = 0;

        for (int i = 0; i < m_ListAdapter.getCount(); i++)
        {
            listItem = m_ListAdapter.getItem(i);
            if (listItem.getType() == 71)
            {
                listItem.setSelected(true);
                nNumSelected++;
            }
        }

        m_ListAdapter.refresh();
        mode.setTitle(nNumSelected + " selected");
    }
}
