/*
 * Lists, adds, renames and deletes the certificate status names kept as Status/Item elements, each
 * with a Name child, in listscustom.xml. It also chooses the default status stored in
 * settings.xml. The grid holds a header at position 0 and the names after it in case-insensitive
 * order. onResume rebuilds the grid from the file, so it always starts from what is saved. Edits
 * go through updateStatusList. Deletes, by swipe or by multi-select action mode, remove the
 * matching XML node, save the file and then drop the grid row. A "SettingsStatus" value of "0" in
 * security.xml blocks swiping, editing and the options menu.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.ArrayList;

import org.w3c.dom.Node;

public class SettingsWindowStatus extends AppCompatActivity implements OnItemGridListener
{
    /**
     * Kept so the anonymous listeners below can open dialogs and files without qualifying the
     * outer class.
     */
    final Context context = this;

    private Grid2ViewRecycler m_ListGrid;

    private int MENU_ITEM_ADDNEW        = 1;
    private int MENU_ITEM_SELECTALL     = 2;
    private int MENU_ITEM_UNSELECTALL   = 3;
    /**
     * Entries in the default-status submenu get ids from 10 upward, one per status: the status at
     * list index n gets id 10 + n, so the third status is 12. Only ids up to 100 are dispatched,
     * which covers the first 91 statuses.
     */
    private int MENU_ITEM_STATUS_FIRST  = 10;
    private int MENU_ITEM_STATUS_LAST   = 100;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_status);

        m_ListGrid = (Grid2ViewRecycler) findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(SettingsWindowStatus.this));
        m_ListGrid.setHasFixedSize(true);
        m_ListGrid.setOnItemClickListener(this);
        m_ListGrid.setShowSelected(false);
        m_ListGrid.setMultiSelectionListener(new OnItemGridMultipleSelectionListener()
        {
            // Running count of checked rows for the action-mode title. It is reset when a new
            // action mode starts and changed only by onItemCheckedStateChanged.
            private int     m_nSelectedCount    = 0;
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                m_nSelectedCount    = 0;

                getMenuInflater().inflate( R.menu.settings_organisation_context, menu );
                return true;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)                    { return false; }
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item)
            {
                if( item.getItemId() == R.id.item_delete )  onButtonCABDelete( actionMode );
                else                                        if( item.getItemId() == R.id.item_options )  onButtonCABOptions( actionMode );
                // Returning false for every item, even handled ones, tells the action mode the
                // click was not consumed.
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode)
            {
                // Ending the action mode, whether from a delete or by the user closing it, clears
                // every selection and redraws the grid.
                m_ListGrid.clearSelectedItems();
                m_ListGrid.refresh();
            }
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, boolean checked)
            {
                // Each check adds one and each uncheck removes one. Checking two rows and
                // unchecking one leaves the title at "1 selected".
                if( checked == true )   m_nSelectedCount++;
                else                    m_nSelectedCount--;
                mode.setTitle( m_nSelectedCount + " selected" );
                invalidateOptionsMenu();
            }
            @Override
            public boolean onItemIsCheckedAllowed(int nPosition)                                    { return true; }
        });

        m_ListGrid.setSwipeListener(new OnItemGridSwipeListener()
        {
            @Override
            public void onSwiped(final int nPosition)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Are you sure you want to delete the selected item?");

                // The positive button is labelled "No". It only redraws the swiped row so it
                // returns to its place, and it leaves the file untouched.
                builder.setPositiveButton("No", new android.content.DialogInterface.OnClickListener()
                {
                    public void onClick(android.content.DialogInterface dialog, int id)
                    {
                        m_ListGrid.refreshItem(nPosition);
                        dialog.cancel();
                    }
                });
                // The negative button, labelled "Yes", deletes the row: it removes the first Item
                // whose Name equals the row text exactly, saves the file, then removes the grid
                // row. If no node matches, the file is saved unchanged and the row still
                // disappears.
                builder.setNegativeButton("Yes", new android.content.DialogInterface.OnClickListener()
                {
                    public void onClick(android.content.DialogInterface dialog, int id)
                    {
                        XMLHandler l_Handler = new XMLHandler(context);
                        l_Handler.OpenFile("listscustom.xml");
                        XMLNodeList l_ndSections = l_Handler.getNodesFromPath("//Status/Item");
                        for (int n = 0; n < l_ndSections.getLength(); n++)
                        {
                            Node l_nd = l_ndSections.item(n);
                            String szType = l_Handler.getNodeValue("Name", l_nd);
                            if( szType.equals( m_ListGrid.getItemText(nPosition)) == true )
                            {
                                l_nd.getParentNode().removeChild(l_nd);
                                break;
                            }
                        }
                        l_Handler.SaveFile();
                        m_ListGrid.removeItem(nPosition, true);
                    }
                });

                // The dialog cannot be dismissed from outside, so the swiped row is always either
                // restored or removed.
                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();
            }
            @Override
            public boolean onSwipeAllowed(int nPosition)
            {
                String szSecure = Common.ReadSetting("Settings", "SettingsStatus", "security.xml", context);
                // Swiping is refused while the lock flag is "0", which keeps rows in place when
                // the screen is read-only.
                if( szSecure.equals("0") == true )
                {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        onAddItems();
    }

    public void onAddItems()
    {
        // The grid is cleared and the header is put at position 0 first. The sort loop below
        // starts at 1 because of this header.
        m_ListGrid.removeAll();
        m_ListGrid.addItemHeader( "You can select below to edit the status used on certificates." );

        XMLHandler l_Handler = new XMLHandler(this);
        l_Handler.OpenFile("listscustom.xml");
        XMLNodeList l_ndSections = l_Handler.getNodesFromPath("//Status/Item");
        for (int n = 0; n < l_ndSections.getLength(); n++)
        {
            String szType = l_Handler.getNodeValue("Name", l_ndSections.item(n));
            // Insertion sort. The scan starts after the header and stops at the first row that
            // sorts after the new name, ignoring case. With rows "Active" and "Closed", the name
            // "beta" passes "Active", stops at "Closed" and is inserted at 2. A name equal to an
            // existing row goes after it.
            int nTop = 1;
            while (nTop < m_ListGrid.getItemCount())
            {
                String szTemp = m_ListGrid.getItemText(nTop);
                if (szTemp.compareToIgnoreCase( szType ) > 0)   break;
                nTop++;
            }
            m_ListGrid.insertItemIcon( nTop, szType, "", R.drawable.icon_settings_010_status );
        }

        // The view style follows the certificate icon setting: "0" small icons, "1" large icons,
        // "2" or empty list icons, "3" tile style 1, and any other value tile style 2.
        String szStyle = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", this);
        if( szStyle.equals("0") == true )       { m_ListGrid.setView( m_ListGrid.VIEW_SMALLICON ); }
        else if( szStyle.equals("1") == true )  { m_ListGrid.setView( m_ListGrid.VIEW_LARGEICON ); }
        else if( szStyle.equals("2") == true )  { m_ListGrid.setView( m_ListGrid.VIEW_LISTICON ); }
        else if( szStyle.equals("3") == true )  { m_ListGrid.setView( m_ListGrid.VIEW_TILEICON1 ); }
        else if( szStyle.equals("") == true )   { m_ListGrid.setView( m_ListGrid.VIEW_LISTICON ); }
        else                                    { m_ListGrid.setView( m_ListGrid.VIEW_TILEICON2 ); }

        // The adapter is attached only after all rows are inserted and the view is chosen.
        m_ListGrid.setAdapter2();
    }

    /**
     * Renames the first Item whose Name equals szOrignal exactly. If there is none, it appends a
     * new Item with that Name and an empty Icon, creating a Status element under the root when the
     * file has none. It returns false and writes nothing for an empty new name. Otherwise it saves
     * and returns true, whether it renamed or added.
     */
    public boolean updateStatusList(String szOrignal, String szNew )
    {
        if( szNew.equals("") == true ) return false;

        boolean bFound = false;
        XMLHandler xmlHandler = new XMLHandler(this);
        xmlHandler.OpenFile("listscustom.xml");
        XMLNodeList xmlSections = xmlHandler.getNodesFromPath("//Status/Item");
        for (int n = 0; n < xmlSections.getLength(); n++)
        {
            Node nd = xmlSections.item(n);
            String szType = xmlHandler.getNodeValue("Name", nd);
            if (szType.equals(szOrignal) == true)
            {
                xmlHandler.setNodeValue("Name", szNew, nd);
                bFound = true;
                break;
            }
        }
        if( bFound == false )
        {
            Node ndStatus = xmlHandler.getNodeFromPath("//Status");
            if( ndStatus == null )
            {
                ndStatus = xmlHandler.createElement("Status");
                xmlHandler.getRoot().appendChild( ndStatus );
            }
            // Looked up again so ndStatus is the first Status element in the document, whether it
            // existed already or was just appended.
            ndStatus = xmlHandler.getNodeFromPath("//Status");
            Node ndItem = xmlHandler.createElement("Item");
            ndStatus.appendChild(ndItem);

            Node ndItemName = xmlHandler.createElement("Name");
            ndItem.appendChild(ndItemName);
            Node ndItemNameText = xmlHandler.createTextNode(szNew);
            ndItemName.appendChild(ndItemNameText);

            Node ndItemIcon = xmlHandler.createElement("Icon");
            ndItem.appendChild(ndItemIcon);
            Node ndItemIconText = xmlHandler.createTextNode("");
            ndItemIcon.appendChild(ndItemIconText);
        }
        xmlHandler.SaveFile();

        return true;
    }

    public void onButtonCABDelete( final ActionMode mode )
    {
        AlertDialog.Builder     builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected items?");

        builder.setPositiveButton("No", new android.content.DialogInterface.OnClickListener()
        {
            public void onClick(android.content.DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new android.content.DialogInterface.OnClickListener()
        {
            public void onClick(android.content.DialogInterface dialog, int id) {
                final XMLHandler    xmlHandler = new XMLHandler(context);
                xmlHandler.OpenFile("listscustom.xml");
                // The loop walks from the last position down so that removing a row does not shift
                // the positions still to be checked. Each selected row drops the first XML node
                // with the same name, then its grid row.
                for (int nTop = m_ListGrid.getItemCount() - 1; nTop > -1; nTop--)
                {
                    if( m_ListGrid.getItemSelected( nTop ) == true )
                    {
                        XMLNodeList xmlSections = xmlHandler.getNodesFromPath("//Status/Item");
                        for (int nil = 0; nil < xmlSections.getLength(); nil++)
                        {
                            Node ndil = xmlSections.item(nil);
                            String type = xmlHandler.getNodeValue("Name", ndil);
                            if( type.equals( m_ListGrid.getItemText(nTop) ) == true )
                            {
                                ndil.getParentNode().removeChild(ndil);
                                break;
                            }
                        }
                        m_ListGrid.removeItem(nTop, true);
                    }
                }
                // The file is saved once after all removals. Finishing the mode then runs
                // onDestroyActionMode, which clears the remaining selection.
                xmlHandler.SaveFile();
                mode.finish();
            }
        });

        // Unlike the swipe dialog, this one can be dismissed by tapping outside it, which leaves
        // the selection as it was.
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onButtonCABOptions( final ActionMode mode )
    {
        LayoutInflater  li = LayoutInflater.from(this);
        View             v = li.inflate( R.layout.dialog_options, null );
        ListView        vl = (ListView) v.findViewById( R.id.list_items );
        ControlDialogOptionsAdapter  adapter = new ControlDialogOptionsAdapter( this );

        adapter.addItem( "Select All", MENU_ITEM_SELECTALL );
        adapter.addItem( "Unselect All", MENU_ITEM_UNSELECTALL );

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle( "Options" );
        adb.setView(v);

        final AlertDialog dialog = adb.create();

        vl.setAdapter( adapter );
        vl.setOnItemClickListener( new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id) {
                // If the adapter handles the click itself, the dialog stays open. Otherwise it
                // closes and the entry's id picks select-all or unselect-all.
                if( adapter.onItemClick(adapterView, view, nPosition, id, dialog) == true) return;
                dialog.dismiss();
                int nID = (int)adapter.getItemData( nPosition );
                if( nID == MENU_ITEM_SELECTALL )            { onButtonCABSelectAll( mode ); }
                else if( nID == MENU_ITEM_UNSELECTALL )     { onButtonCABUnselectAll( mode ); }
            }
        }
        );

        dialog.show();
    }

    public void onButtonCABSelectAll( final ActionMode mode )
    {
        int nSelectedCount = 0;
        // Positions start at 1 so the header is never selected. A grid of the header plus four
        // statuses gives "4 selected".
        for (int nTop = 1; nTop < m_ListGrid.getItemCount(); nTop++)
        {
            m_ListGrid.setItemSelected( nTop, true );
            nSelectedCount++;
        }
        m_ListGrid.refresh();
        // The title is set from this local count, not through onItemCheckedStateChanged.
        mode.setTitle( nSelectedCount + " selected" );
    }

    public void onButtonCABUnselectAll( final ActionMode mode )
    {
        for (int nTop = 1; nTop < m_ListGrid.getItemCount(); nTop++)
        {
            m_ListGrid.setItemSelected( nTop, false );
        }
        m_ListGrid.refresh();
        // Every status row was just unselected, so the title is set straight to zero.
        mode.setTitle( "0 selected" );
    }

    public void onButtonAdd()
    {
        ControlDialogPrompt.with(this)
                .setTitle(R.string.app_name)
                .setLabel("Add New Status:")
                .setPositiveButton("OK", new ControlDialogPromptListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, String szValue)
                    {
                        if (updateStatusList("-1", szValue) == false) return;
                        onAddItems();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                })
                .build()
                .show();
    }

    public void onButtonOptions()
    {
        LayoutInflater  li = LayoutInflater.from(this);
        View             v = li.inflate( R.layout.dialog_options, null );
        ListView        vl = (ListView) v.findViewById( R.id.list_items );
        ControlDialogOptionsAdapter  adapter = new ControlDialogOptionsAdapter( this );

        adapter.addItem( "Add New Status", MENU_ITEM_ADDNEW );
        adapter.addItem( "Select All", MENU_ITEM_SELECTALL );

        {
            // An empty stored default is shown as "None". The index found below picks the checked
            // submenu entry and stays 0 when the stored name is not in the list.
            String szDefault = Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this);
            if( szDefault.equals("") == true ) szDefault = "None";

            int nChecked = 0;
            ArrayList<String> lstStatus = Common.GetStatusListItems( this );
            for( int n = 0 ; n < lstStatus.size() ; n++ )
            {
                if( lstStatus.get(n).equals( szDefault ) == true )
                {
                    nChecked = n;
                    break;
                }
            }

            ItemMenu menuDefault = adapter.addItem("Default Status: " + szDefault);
            for( int n = 0 ; n < lstStatus.size() ; n++ )
            {
                // Each status gets id MENU_ITEM_STATUS_FIRST plus its list index;
                // onButttonDefaultStatus reverses this to find the name.
                menuDefault.addItem(lstStatus.get(n), MENU_ITEM_STATUS_FIRST + n);
            }
            menuDefault.setItemChecked(nChecked, true);
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle( "Options" );
        adb.setView(v);

        final AlertDialog dialog = adb.create();

        vl.setAdapter( adapter );
        vl.setOnItemClickListener( new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id) {
                if( adapter.onItemClick(adapterView, view, nPosition, id, dialog) == true) return;
                dialog.dismiss();
                int nID = (int)adapter.getItemData( nPosition );
                // Add, select-all and default-status entries each have their own handler. A
                // default-status id is handled only if it falls between 10 and 100.
                if( nID == MENU_ITEM_ADDNEW )           { onButtonAdd(); }
                else if( nID == MENU_ITEM_SELECTALL )   { onButtonSelectAll(); }
                else if( nID >= MENU_ITEM_STATUS_FIRST && nID <= MENU_ITEM_STATUS_LAST )    onButttonDefaultStatus( nID );
            }
        }
        );

        dialog.show();
    }

    public void onButtonSelectAll()
    {
        // Action mode is entered before rows are marked, so the selection shows with the
        // contextual bar.
        m_ListGrid.setCABMode();
        for (int nTop = 1; nTop < m_ListGrid.getItemCount(); nTop++)
        {
            m_ListGrid.setItemSelected( nTop, true );
        }
        m_ListGrid.refresh();
    }

    public void onButttonDefaultStatus( int nID )
    {
        String szDefault = "";
        ArrayList<String>   lstStatus = Common.GetStatusListItems( this );
        // The id is turned back into a list index by subtracting the first status id. This relies
        // on GetStatusListItems giving the same order as when the menu was built, so id 12 picks
        // the third entry.
        int n = nID - MENU_ITEM_STATUS_FIRST;
        szDefault = lstStatus.get(n);
        // "None" is stored as an empty string, which onButtonOptions reads back as "None".
        if( szDefault.equals("None") == true ) szDefault = "";
        Common.WriteSetting("Settings", "CertificateStatus", szDefault, "settings.xml", this );
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        String szSecure = Common.ReadSetting("Settings", "SettingsStatus", "security.xml", this);
        // With the lock flag at "0" no options menu is created, so add, select-all and default
        // status cannot be reached.
        if( szSecure.equals("0") == true )
        {
            return false;
        }

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.settings_status_list, menu);
        return true;
    }

    @Override
    public void onItemGridClicked(final int nPosition)
    {
        // The text before editing is captured so updateStatusList can find the node, because the
        // row text may change before OK is pressed.
        final String szValueOriginal = m_ListGrid.getItemText(nPosition);
        String szSecure = Common.ReadSetting("Settings", "SettingsStatus", "security.xml", this);
        // Clicks do nothing while the screen is locked.
        if( szSecure.equals("0") == true )
        {
            return;
        }

        ControlDialogPrompt.with(this)
                .setTitle(R.string.app_name)
                .setLabel("Edit Status:")
                .setValue(m_ListGrid.getItemText(nPosition))
                .setPositiveButton("OK", new ControlDialogPromptListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, String szValue)
                    {
                        // An empty value makes updateStatusList return false, leaving both file
                        // and row unchanged. Otherwise only this row is updated in place; it moves
                        // to its sorted position when onResume rebuilds the grid.
                        if( updateStatusList(szValueOriginal, szValue ) == false ) return;
                        m_ListGrid.setItemText(nPosition, szValue);
                        m_ListGrid.refreshItem(nPosition);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                    }
                })
                .build()
                .show();
    }
    /**
     * Double clicks and in-place grid updates are ignored; only a single click opens the editor.
     */
    @Override
    public void onItemGridDoubleClicked(final int nPosition)
    {
    }
    @Override
    public void onItemGridUpdated(int nPosition, String szValue) { }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The add action opens the same prompt as the Add New Status options entry.
        if (item.getItemId() == R.id.item_add)
        {
            onButtonAdd();
            return true;
        }
        else if( item.getItemId() == R.id.item_options )
        {
            onButtonOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The menu is always shown exactly as onCreateOptionsMenu built it.
        return true;
    }
}
