/*
 * Lists the organisations in company.xml as a name-sorted grid and lets the user open, add or
 * delete them. onResume rebuilds the grid from the file each time, so edits made in
 * SettingsWindowOrganisationsEdit appear on return. Each item keeps the organisation's plain Name
 * in an ItemData, and that name is the key for opening the editor and for finding the node to
 * remove. Deletion runs from a single swipe or from a multi-selection action mode. A
 * SettingsOrganisation value of "0" in security.xml blocks swiping, the options menu and opening
 * items.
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

public class SettingsWindowOrganisations extends AppCompatActivity implements OnItemGridListener
{
    /**
     * Item 0 of the grid is the explanatory header added in addListItems, which is why each loop
     * over organisations starts at 1.
     */
    private Grid2ViewRecycler m_ListGrid;

    /**
     * These ids tag entries in the options dialogs and are read back with getItemData to choose
     * the action.
     */
    private int MENU_ITEM_ADDNEW=1;
    private int MENU_ITEM_SELECTALL=2;
    private int MENU_ITEM_UNSELECTALL=3;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingswindow_organisations);

        // Held in a final local because, inside the anonymous listeners below, this refers to the
        // listener rather than the activity.
        final Context context=this;

        m_ListGrid = findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));

        m_ListGrid.setHasFixedSize(true);
        m_ListGrid.setOnItemClickListener(this);
        m_ListGrid.setMultiSelectionListener(new OnItemGridMultipleSelectionListener()
        {
            // Counts checked items for the action mode title and is reset to zero each time an
            // action mode is created.
            private int m_nSelectedCount = 0;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                m_nSelectedCount = 0;

                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.settings_organisation_context, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                // Returning false reports that the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                if (item.getItemId() == R.id.item_delete)
                {
                    onButtonCABDelete(mode);
                }
                else if (item.getItemId() == R.id.item_options)
                {
                    onButtonCABOptions(mode);
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode)
            {
                // Ending the action mode, by back or by finish after a delete, clears all
                // selections and redraws the grid so no item stays highlighted.
                m_ListGrid.clearSelectedItems();
                m_ListGrid.refresh();
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, boolean checked)
            {
                // A check adds one and an uncheck subtracts one, so checking three items and
                // unchecking one gives the title "2 selected".
                if (checked)
                {
                    m_nSelectedCount++;
                }
                else
                {
                    m_nSelectedCount--;
                }

                mode.setTitle(m_nSelectedCount + " selected");

                invalidateOptionsMenu();
            }

            @Override
            public boolean onItemIsCheckedAllowed(int position)
            {
                return true;
            }
        });

        m_ListGrid.setSwipeListener(new OnItemGridSwipeListener()
        {
            @Override
            public boolean onSwipeAllowed(int position)
            {
                // Swiping is allowed unless the SettingsOrganisation flag equals "0".
                if(!Common.ReadSetting("Settings", "SettingsOrganisation", "security.xml",context).equals("0"))
                {
                    return(true);
                }

                return(false);
            }

            @Override
            public void onSwiped(int nPosition)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Are you sure you want to delete the selected item?");
                // "No" sits in the positive button slot and "Yes" in the negative one. Each
                // listener's action matches its label, not its slot.
                builder.setPositiveButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Refreshing the swiped item redraws it in place, undoing the swipe
                        // without touching any data.
                        m_ListGrid.refreshItem(nPosition);
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // The ItemData holds the plain Name without any " (Default)" suffix, and
                        // this is what gets compared with each node's Name.
                        ItemData itemData=(ItemData)m_ListGrid.getItemObject(nPosition);

                        XMLHandler xmlHandler=new XMLHandler(context);
                        xmlHandler.OpenFile("company.xml");
                        XMLNodeList nodeList=xmlHandler.getNodesFromPath("//Organisations/Organisation");
                        Node node;

                        for(int nCount=0;nCount<nodeList.getLength();nCount++)
                        {
                            node=nodeList.item(nCount);
                            // Only the first node with a matching Name is removed, so with
                            // duplicate names one delete removes one node.
                            if(xmlHandler.getNodeValue("Name", node).equals(itemData.szItemData))
                            {
                                node.getParentNode().removeChild(node);
                                break;
                            }
                        }

                        // The file is saved before the grid item is removed. If no node matched,
                        // the unchanged document is still saved and the item still leaves the
                        // grid.
                        xmlHandler.SaveFile();

                        m_ListGrid.removeItem(nPosition, true);
                    }
                });
                // The dialog cannot be cancelled, so the user must pick Yes or No and the swiped
                // item is either restored or removed.
                builder.setCancelable(false);
                builder.create().show();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Rebuilding here rather than only in onCreate picks up organisations added or edited in
        // the editor activity when the user returns.
        addListItems();
    }

    public void addListItems()
    {
        // Clearing first and then adding the header keeps the header at position 0 on every
        // rebuild.
        m_ListGrid.removeAll();

        m_ListGrid.addItemHeader("You can select below to edit your organisation information for your certificates.");

        String szName;
        String szAddress;
        String szAddressLine;
        String szPostcode;
        String szTelephone;
        String szCertNo;

        XMLHandler xmlHandler=new XMLHandler(this);
        xmlHandler.OpenFile("company.xml");
        XMLNodeList nodeList=xmlHandler.getNodesFromPath("//Organisations/Organisation");
        Node node;

        for(int nCount=0;nCount<nodeList.getLength();nCount++)
        {
            node=nodeList.item(nCount);

            szName=xmlHandler.getNodeValue("Name", node);

            // The summary starts with Address1 and appends Address2, Address3 and Postcode after
            // ", " only when they are non-empty. Telephone and the registration number go on their
            // own lines.
            szAddress="Address: "+xmlHandler.getNodeValue("Address1", node);

            szAddressLine=xmlHandler.getNodeValue("Address2", node);
            if(!szAddressLine.equals(""))
            {
                szAddress=szAddress+", "+szAddressLine;
            }

            szAddressLine=xmlHandler.getNodeValue("Address3", node);
            if(!szAddressLine.equals(""))
            {
                szAddress=szAddress+", "+szAddressLine;
            }

            szPostcode=xmlHandler.getNodeValue("Postcode", node);
            if(!szPostcode.equals(""))
            {
                szAddress=szAddress+", "+szPostcode;
            }

            szTelephone=xmlHandler.getNodeValue("Telephone", node);
            if(!szTelephone.equals(""))
            {
                szAddress=szAddress+"\nTelephone Number: "+szTelephone;
            }

            // Common.IsGas decides which number is shown: GasNo labelled Gas Safe No, or otherwise
            // RegistrationNo.
            if(Common.IsGas(this))
            {
                szCertNo=xmlHandler.getNodeValue("GasNo", node);
                if(!szCertNo.equals(""))
                {
                    szAddress=szAddress+"\nGas Safe No: "+szCertNo;
                }
            }
            else
            {
                szCertNo=xmlHandler.getNodeValue("RegistrationNo", node);
                if(!szCertNo.equals(""))
                {
                    szAddress=szAddress+"\nRegistration No: "+szCertNo;
                }
            }

            // " (Default)" is added only when there is more than one organisation, so a lone
            // organisation never shows it even if its Default is "1".
            if(nodeList.getLength()>1)
            {
                if(xmlHandler.getNodeValue("Default", node).equals("1"))
                {
                    szName=szName+" (Default)";
                }
            }

            // Inserts before the first item after the header whose text sorts after the new name,
            // ignoring case, or appends when there is none. With "Alpha" at 1 and "Gamma" at 2,
            // adding "beta" stops at 2 because "Gamma" compares greater, giving Alpha, beta,
            // Gamma.
            int nPosition=m_ListGrid.getItemCount();
            for(int nUnallocatedPosition=1;nUnallocatedPosition<m_ListGrid.getItemCount();nUnallocatedPosition++)
            {
                if(m_ListGrid.getItemText(nUnallocatedPosition).compareToIgnoreCase(szName)>0)
                {
                    nPosition=nUnallocatedPosition;
                    break;
                }
            }

            int nIndex;
            // The icon choice depends on the display name ending in " (Default)", which is set
            // just above.
            if(szName.endsWith(" (Default)"))
            {
                nIndex=m_ListGrid.insertItemIcon(nPosition, szName, szAddress, R.drawable.icon_item_setting_organisationdefault);
            }
            else
            {
                nIndex=m_ListGrid.insertItemIcon(nPosition, szName, szAddress, R.drawable.icon_item_setting_organisation);
            }

            ItemData itemData=new ItemData();
            // The raw Name is stored rather than szName, so the suffix never reaches the lookups
            // by name.
            itemData.szItemData=xmlHandler.getNodeValue("Name", node);
            m_ListGrid.setItemObject(nIndex, itemData);
        }

        // CertificatesIcon picks the grid view: "0" small icons, "1" large, "2" or empty list, "3"
        // the first tile style, and any other value the second tile style.
        String szIcon=Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml",this);

        if(szIcon.equals("0"))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        }
        else if(szIcon.equals("1"))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        }
        else if(szIcon.equals("2") || szIcon.equals(""))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        }
        else if(szIcon.equals("3"))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        }
        else
        {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
        }

        // setAdapter2 runs last, after all items and the view mode have been set.
        m_ListGrid.setAdapter2();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false when the flag is "0" means no options menu is shown, so add and options
        // are unavailable.
        if(Common.ReadSetting("Settings", "SettingsOrganisation", "security.xml",this).equals("0"))
        {
            return(false);
        }

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_organisation_list, menu);
        return(true);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()==R.id.item_add)
        {
            onButtonAdd();
            return(true);
        }
        else if(item.getItemId()==R.id.item_options)
        {
            onButtonOptions();
            return(true);
        }

        return(super.onOptionsItemSelected(item));
    }

    public void onButtonAdd()
    {
        Intent intent = new Intent(this, SettingsWindowOrganisationsEdit.class);
        // "-1" is passed as recordid here, whereas opening an existing organisation passes its
        // name (see onItemGridClicked).
        intent.putExtra("recordid", "-1");
        startActivity(intent);
    }

    public void onButtonOptions()
    {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView lvMain = dialogLayout.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        mListAdapter.addItem("Add New Organisation", MENU_ITEM_ADDNEW);
        mListAdapter.addItem("Select All", MENU_ITEM_SELECTALL);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsWindowOrganisations.this);
        alertDialogBuilder.setTitle("Options");
        alertDialogBuilder.setView(dialogLayout);
        final AlertDialog dialog = alertDialogBuilder.create();

        lvMain.setAdapter(mListAdapter);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                // If the adapter reports that it handled the click itself, the dialog stays open
                // and no action runs.
                if(mListAdapter.onItemClick(parent,view,position,id,dialog))
                {
                    return;
                }

                // The dialog is dismissed before the chosen entry's action is carried out.
                dialog.dismiss();

                final int nType = mListAdapter.getItemData(position);

                if(nType==MENU_ITEM_ADDNEW)
                {
                    onButtonAdd();
                }
                else if(nType==MENU_ITEM_SELECTALL)
                {
                    onButtonSelectAll();
                }
            }
        });

        dialog.show();
    }

    public void onButtonSelectAll()
    {
        // Action mode is entered first; then each item after the header is marked selected and the
        // grid is redrawn once.
        m_ListGrid.setCABMode();

        for(int nCount=1;nCount<m_ListGrid.getItemCount();nCount++)
        {
            m_ListGrid.setItemSelected(nCount, true);
        }

        m_ListGrid.refresh();
    }

    /**
     * Uses the same dialog pattern as onButtonOptions but offers select and unselect for the
     * action mode already in progress.
     */
    public void onButtonCABOptions(ActionMode mode)
    {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView lvMain = dialogLayout.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        mListAdapter.addItem("Select All", MENU_ITEM_SELECTALL);
        mListAdapter.addItem("Unselect All", MENU_ITEM_UNSELECTALL);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsWindowOrganisations.this);
        alertDialogBuilder.setTitle("Options");
        alertDialogBuilder.setView(dialogLayout);
        final AlertDialog dialog = alertDialogBuilder.create();

        lvMain.setAdapter(mListAdapter);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                if(mListAdapter.onItemClick(parent,view,position,id,dialog))
                {
                    return;
                }

                dialog.dismiss();

                final int nType = mListAdapter.getItemData(position);

                if(nType==MENU_ITEM_SELECTALL)
                {
                    onButtonCABSelectAll(mode);
                }
                else if(nType==MENU_ITEM_UNSELECTALL)
                {
                    onButtonCABUnselectAll(mode);
                }
            }
        });

        dialog.show();
    }

    public void onButtonCABDelete(ActionMode mode)
    {
        final Context context=this;
        // Copied into a final local so the dialog listener can finish the action mode.
        final ActionMode tempMode=mode;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected items?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                ItemData itemData;

                XMLHandler xmlHandler=new XMLHandler(context);
                xmlHandler.OpenFile("company.xml");
                XMLNodeList nodeList;
                Node node;

                // Walks downward from the item count to 0, so removing an item does not shift the
                // positions of items not yet visited.
                for(int nCount=m_ListGrid.getItemCount();nCount>-1;nCount--)
                {
                    if(m_ListGrid.getItemSelected(nCount))
                    {
                        itemData=(ItemData)m_ListGrid.getItemObject(nCount);

                        // The node list is fetched again for each selected item because the
                        // previous removal changed the document.
                        nodeList=xmlHandler.getNodesFromPath("//Organisations/Organisation");

                        for(int nNodeCount=0;nNodeCount<nodeList.getLength();nNodeCount++)
                        {
                            node=nodeList.item(nNodeCount);
                            if(xmlHandler.getNodeValue("Name", node).equals(itemData.szItemData))
                            {
                                node.getParentNode().removeChild(node);
                                break;
                            }
                        }

                        m_ListGrid.removeItem(nCount, true);
                    }
                }

                // The file is saved once after all removals. Finishing the mode then clears
                // leftover selections through onDestroyActionMode.
                xmlHandler.SaveFile();

                tempMode.finish();
            }
        });
        // Unlike the swipe dialog, this one can be cancelled, which leaves the selection and the
        // file unchanged.
        builder.setCancelable(true);
        builder.create().show();
    }


    public void onButtonCABSelectAll(ActionMode mode)
    {
        int nCount;
        int nSelectedCount=0;

        // Starting at 1 keeps the header unselected, so the title count equals the item count
        // minus one.
        for(nCount=1;nCount<m_ListGrid.getItemCount();nCount++)
        {
            m_ListGrid.setItemSelected(nCount, true);
            nSelectedCount++;
        }

        m_ListGrid.refresh();
        mode.setTitle(nSelectedCount + " selected");
    }

    public void onButtonCABUnselectAll(ActionMode mode)
    {
        int nCount;

        for(nCount=1;nCount<m_ListGrid.getItemCount();nCount++)
        {
            m_ListGrid.setItemSelected(nCount, false);
        }

        m_ListGrid.refresh();
        // Every organisation has just been unselected, so the title is set directly to zero.
        mode.setTitle("0 selected");
    }

    @Override
    public void onItemGridClicked(int position)
    {
        // With the flag at "0", a tap does nothing, so organisations can be viewed but not opened.
        if(Common.ReadSetting("Settings", "SettingsOrganisation", "security.xml",this).equals("0"))
        {
            return;
        }

        ItemData itemData=(ItemData)m_ListGrid.getItemObject(position);

        Intent intent = new Intent(this, SettingsWindowOrganisationsEdit.class);
        // The organisation's Name is passed as recordid, so the editor receives the name rather
        // than a numeric id.
        intent.putExtra("recordid",itemData.szItemData);
        startActivity(intent);
    }

    @Override
    public void onItemGridDoubleClicked(int position)
    {

    }

    @Override
    public void onItemGridUpdated(int position, String newValue)
    {

    }
}
