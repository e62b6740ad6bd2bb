/*
 * Backs an options dialog list whose rows can be headers, colour swatches, checkable items or
 * submenus. Every added item goes into both a full list and a displayed list, while getCount,
 * getItem and getView read only the displayed list. onItemClick, given the dialog, swaps the
 * displayed list for the children of a tapped submenu and retitles the dialog. Its return value
 * tells the caller whether the tap was consumed. m_nCurrentSubMenu records which top-level submenu
 * is open, so the next submenu tap is looked up inside it.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ControlDialogOptionsAdapter extends BaseAdapter {
    ArrayList<ItemMenu>	m_ListItemsTemp;	// Displayed Items
    ArrayList<ItemMenu>	m_ListItemsAll;		// All Items
    /**
     * Position in m_ListItemsAll of the open top-level submenu, or -1 when the next submenu tap is
     * looked up at the top level.
     */
    int     m_nCurrentSubMenu = -1;

    Context m_Context;

    //-------------------------------------------------------------------------
    public ControlDialogOptionsAdapter(Context Context) {
        // initialise instance
        m_Context = Context;
        m_ListItemsAll 		= new ArrayList<ItemMenu>();
        m_ListItemsTemp	 	= new ArrayList<ItemMenu>();
    }


    /**
     * Returns false only for an enabled item that is neither a header nor a submenu, which tells
     * the caller to act on that choice; headers, disabled items and submenu taps return true.
     */
    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, AlertDialog dlg )
    {
        // Get Item
        ItemMenu tempItem = (ItemMenu)getItem(position);
        if (tempItem.getType() == ItemMenu.TYPE_HEADER) return true;
        if (!tempItem.getEnabled()) return true;

        if (!tempItem.getIsSubMenu()) {
            return false;
        }
        else {
            dlg.setTitle(tempItem.getText());
            // Empties the displayed list; the items themselves remain in m_ListItemsAll and inside
            // their parent submenus.
            m_ListItemsTemp.removeAll(m_ListItemsTemp);

            // Submenus are found by matching text, not by reference. Every match appends its
            // children, so two top-level submenus with the same text both contribute and the
            // position of the later one is kept.
            if (m_nCurrentSubMenu == -1) {
                // get top level submenus
                for(int i=0; i< m_ListItemsAll.size(); i++) {
                    ItemMenu theMenu = (ItemMenu) m_ListItemsAll.get(i);
                    if (theMenu.getIsSubMenu() && theMenu.getText().equals(tempItem.getText())){
                        // add submenu items to displayed list
                        for(int j=0; j<theMenu.getItemCount(); j++){
                            ItemMenu subItem = theMenu.getSubItem(j);
                            m_ListItemsTemp.add(subItem);
                        }
                        m_nCurrentSubMenu = i;
                    }
                }
            }
            else {
                // Second level: looks for the tapped submenu among the open submenu's children,
                // shows its children and resets to -1, so a further submenu tap is searched at the
                // top level again.
                ItemMenu mainMenu = (ItemMenu) m_ListItemsAll.get(m_nCurrentSubMenu);
                for(int i=0; i<mainMenu.getItemCount(); i++){
                    ItemMenu theMenu = mainMenu.getSubItem(i);

                    if (theMenu.getIsSubMenu() && theMenu.getText().equals(tempItem.getText())) {
                        // add submenu items to displayed list
                        for(int j=0; j<theMenu.getItemCount(); j++){
                            ItemMenu subItem = theMenu.getSubItem(j);
                            m_ListItemsTemp.add(subItem);
                        }
                        m_nCurrentSubMenu = -1;
                    }
                }
            }
        }
        // Redraws the list now that the displayed items have changed.
        notifyDataSetChanged();
        return true;
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    public int getCount()  {
        return(m_ListItemsTemp.size());
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    public Object getItem(int position)  {
        return(m_ListItemsTemp.get(position));
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    public int getItemData(int nList)
    {
        return ((ItemMenu) getItem(nList)).getData();
    }

    public String getItemValue(int nList)
    {
        return ((ItemMenu) getItem(nList)).getValue();
    }

    /**
     * Headers get their own row layout, and onItemClick ignores taps on them.
     */
    public ItemMenu addHeader(String name) {
        ItemMenu newItem = new ItemMenu(name, 0);
        newItem.setType(ItemMenu.TYPE_HEADER);
        m_ListItemsAll.add(newItem);
        m_ListItemsTemp.add(newItem);
        return newItem;
    }

    ItemMenu addItem(String name) {
        ItemMenu newItem = new ItemMenu(name, 0);
        m_ListItemsAll.add(newItem);
        m_ListItemsTemp.add(newItem);
        return newItem;
    }

    ItemMenu addItem(String name, int value)
    {
        ItemMenu newItem = new ItemMenu(name, value);
        m_ListItemsAll.add(newItem);
        m_ListItemsTemp.add(newItem);
        return newItem;
    }

    /**
     * getView draws this item's swatch from Common.GetColor applied to the item's value.
     */
    ItemMenu addItemColour(String name, int colour) {
        ItemMenu newItem = new ItemMenu(name, colour);
        newItem.setType(ItemMenu.TYPE_COLOUR);
        m_ListItemsAll.add(newItem);
        m_ListItemsTemp.add(newItem);
        return newItem;
    }



    /**
     * Inserts at the same index in both lists, which keeps them aligned only while they hold the
     * same items.
     */
    public ItemMenu insertItem(int index, String name, int value)
    {
        ItemMenu newItem = new ItemMenu(name, value);
        m_ListItemsAll.add(index, newItem);
        m_ListItemsTemp.add(index, newItem);
        return newItem;
    }

    /**
     * nList indexes both lists, so both refer to the same item only while no submenu is open and
     * the two lists match.
     */
    public void setItemChecked(int nList, boolean bCheck)
    {
        ((ItemMenu) getItem(nList)).setChecked(bCheck);
        ((ItemMenu) m_ListItemsAll.get(nList)).setChecked(bCheck);
    }

    /**
     * Uses the same two-list index rule as setItemChecked.
     */
    public void setItemEnabled(int nList, boolean bEnabled)
    {
        ((ItemMenu) getItem(nList)).setEnabled(bEnabled);
        ((ItemMenu) m_ListItemsAll.get(nList)).setEnabled(bEnabled);
    }



    public boolean getItemChecked(int nList)
    {
        return ((ItemMenu) getItem(nList)).getChecked();
    }

    public String getItemText(int nList)
    {
        return ((ItemMenu) getItem(nList)).getText();
    }

    /**
     * Uses the same two-list index rule as setItemChecked.
     */
    public void setItemText(int nList, String szText)
    {
        ((ItemMenu) getItem(nList)).setText(szText);
        ((ItemMenu) m_ListItemsAll.get(nList)).setText(szText);
    }

    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    public View getView(int position, View convertView, ViewGroup parent)
    {
        /* return view */

        // Get Item
        ItemMenu theMenu = (ItemMenu)m_ListItemsTemp.get(position);

        // A new row view is inflated on every call, with the layout chosen by item type.
        LayoutInflater vi = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        if (theMenu.getType() == ItemMenu.TYPE_HEADER) {
            view = vi.inflate(R.layout.dialog_options_rowheader, parent, false);
        }
        else if (theMenu.getType() == ItemMenu.TYPE_COLOUR) {
            view = vi.inflate(R.layout.dialog_options_rowcolour, parent, false);
        }
        else {
            view = vi.inflate(R.layout.dialog_options_rowitem, parent, false);
        }

        TextView titleTextView = (TextView) view.findViewById(R.id.text);

        if (theMenu.getType() == ItemMenu.TYPE_HEADER) {
            titleTextView.setText(theMenu.getText());
        }
        else if (theMenu.getType() == ItemMenu.TYPE_COLOUR) {
            titleTextView.setText(theMenu.getText());
            int theColour = Common.GetColor(theMenu.getValue());
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(theColour);
            gd.setStroke(1, Color.GRAY);
            // The swatch is an oval with a 1-pixel grey border, set as the image background.
            ImageView colourImage = (ImageView) view.findViewById(R.id.colour);
            colourImage.setBackground(gd);
        }
        else {
            titleTextView.setText(theMenu.getText());

            // Additional items
            ImageView menuimage = (ImageView) view.findViewById(R.id.iconright);
            // Cleared first so a row that is neither a submenu nor checked shows no icon.
            menuimage.setImageResource(0);
            // A submenu shows the submenu icon whatever its checked state.
            if (theMenu.getIsSubMenu()) {
                menuimage.setImageResource(R.drawable.icon_itemmenu);
            }
            else {
                if (theMenu.getChecked()) {
                    menuimage.setImageResource(R.drawable.icon_itemchecktick);
                }
            }
        }

        // Disabled rows keep their content but get grey text, and onItemClick ignores taps on
        // them.
        if (!theMenu.getEnabled()) {
            titleTextView.setTextColor(Color.GRAY);
        }

        return (view);
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the item id.
        return (position);
    }
    //-------------------------------------------------------------------------

    //-------------------------------------------------------------------------
}
