/*
 * Keeps a flat list of Grid2ViewItem rows (headers, a header with a search field, static rows, two
 * kinds of separator and icon items) and binds them into a RecyclerView. Callers build the list
 * with the add and insert methods, which return the new item's index, and then read or change
 * items by that index. Each item's type code is also its RecyclerView view type, so it picks both
 * the layout inflated in onCreateViewHolder and the branch taken in onBindViewHolder. Clicks
 * toggle a single selection, or a multi-selection while the third listener's action mode is
 * active, and pass through a time-based double-click detector shared by all rows. None of the add,
 * insert, set or remove methods call a notify method, so the RecyclerView only sees changes once
 * the caller notifies it.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Grid2ViewAdapter extends RecyclerView.Adapter<Grid2ViewHolder> {

    /**
     * Backing list; an index here is the adapter position used by every getter and setter and
     * reported to the click and selection callbacks.
     */
    private List<Grid2ViewItem> m_ListItems;
    /**
     * Type codes are stored on each item and returned unchanged by getItemViewType, so they double
     * as RecyclerView view types; any other value is bound and inflated as an icon item.
     */
    public static final int ITEM_HEADER = 0;
    public static final int ITEM_SEPARATOR = 1;
    public static final int ITEM_SEPARATOR_SLIM = 2;
    public static final int ITEM_ICON = 3;
    public static final int ITEM_STATIC = 4;
    public static final int ITEM_HEADER_WITH_SEARCH = 5;

    /**
     * Picks the layout for icon items only, compared against the VIEW_ fields below; it is read
     * when a view holder is created, so a change reaches only holders created afterwards.
     */
    private int     m_nView = 0;
    /**
     * A single hint shared by every search header; each addItemHeaderWithSearch call overwrites
     * it, so the last call wins.
     */
    private String  m_szSearchHint = "";

    public Context m_Context;
    /**
     * Non-null while the contextual action bar is shown; clicks then toggle multi-selection and
     * the click and double-click callbacks are skipped. onDestroyActionMode sets it back to null.
     */
    private ActionMode m_ActionMode = null;
    /**
     * When true and no action mode is active, a click clears the other selected icon items and
     * toggles this one; when false, a plain click leaves selection alone and bound icon rows are
     * drawn not activated.
     */
    private boolean m_bShowSelected = true;

    /**
     * Receives single clicks, double clicks and submitted search text.
     */
    private OnItemGridListener m_Listener = null;
    private OnItemAutoCompleteListener m_Listener2 = null;
    private OnItemGridMultipleSelectionListener m_Listener3 = null;

    /**
     * Instance fields, not static; pass one of these to setView.
     */
    public int VIEW_SMALLICON = 0;
    public int VIEW_LARGEICON = 1;
    public int VIEW_LISTICON  = 2;
    public int VIEW_TILEICON1 = 3;
    public int VIEW_TILEICON2 = 4;

    // selection actionbar
    private ActionMode.Callback m_actionModeCallbacks = new ActionMode.Callback() {

        // Forwards to the multi-selection listener; without one it returns false, which cancels
        // the action mode.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            if (m_Listener3 != null)
                return m_Listener3.onCreateActionMode(mode, menu);
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            if (m_Listener3 != null)
                return m_Listener3.onPrepareActionMode(mode, menu);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (m_Listener3 != null)
                return m_Listener3.onActionItemClicked(mode, item);

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (m_Listener3 != null)
                m_Listener3.onDestroyActionMode(mode);
            // Clearing the reference puts clicks back into single-selection handling and lets
            // setCABMode or a long click start a new mode.
            m_ActionMode = null;
        }
    };

    // double click
    private long m_nDoubleClickFirstClick = 0;
    /**
     * Window in milliseconds within which a second click counts as a double click.
     */
    private int m_nDoubleClickTimeout = 0;
    /**
     * Bound to the main looper; it runs the delayed reset of the first-click time.
     */
    private Handler m_DoubleClickHandler = null;

    /**
     * setCABMode later casts this context to AppCompatActivity, so that call needs an activity of
     * that kind here.
     */
    public Grid2ViewAdapter(Context context) {
        m_Context = context;
        m_ListItems = new ArrayList<>();
        m_nDoubleClickFirstClick = 0;
        m_nDoubleClickTimeout = ViewConfiguration.getDoubleTapTimeout();
        m_DoubleClickHandler = new Handler(Looper.getMainLooper());
    }

    // ADD ------------------------------------------------------------------------------------------------------------------

    // add header
    public int addItemHeader(String szHeader) {

        // Headers are added disabled, so setItemSelected ignores them; the returned index is
        // size-1 after the append, e.g. 3 for the fourth item.
        Grid2ViewItem pItem = new Grid2ViewItem();

        pItem.setText(szHeader);

        pItem.setType(ITEM_HEADER);
        pItem.setEnabled(false);
        m_ListItems.add(pItem);
        return m_ListItems.size()-1;
    }

    // add header with search
    public int addItemHeaderWithSearch(String szHeader, String szSearchHint, String szSearch) {

        // Enabled is not set here, so the item keeps Grid2ViewItem's default; szSearch is stored
        // as info and becomes the search field's initial text.
        Grid2ViewItem pItem = new Grid2ViewItem();

        pItem.setType(ITEM_HEADER_WITH_SEARCH);
        pItem.setText(szHeader);
        pItem.setInfo(szSearch);

        m_ListItems.add(pItem);

        // Replaces the hint used by every search header, not only this one.
        m_szSearchHint = szSearchHint;

        return m_ListItems.size()-1;
    }

    // add normal list item with option to make it grey
    public int addItemStaticB(String text, boolean bEnabled)
    {
        // The only add method that lets the caller choose the enabled state; a disabled static row
        // is skipped by setItemSelected.
        Grid2ViewItem pItem = new Grid2ViewItem();

        pItem.setText(text);

        pItem.setType(ITEM_STATIC);
        pItem.setEnabled(bEnabled);
        m_ListItems.add(pItem);
        return m_ListItems.size()-1;
    }

    // add separator
    public int addItemSeparator(String szSeparator) {

        Grid2ViewItem pItem = new Grid2ViewItem();
        pItem.setText(szSeparator);

        pItem.setType(ITEM_SEPARATOR);
        pItem.setEnabled(false);
        m_ListItems.add(pItem);
        return m_ListItems.size()-1;
    }

    // add separator single line
    public int addItemSeparator2()
    {
        // Slim separators carry no text and bind nothing.
        Grid2ViewItem pItem = new Grid2ViewItem();
        pItem.setType(ITEM_SEPARATOR_SLIM);
        pItem.setEnabled(false);
        m_ListItems.add(pItem);
        return m_ListItems.size()-1;
    }

    // standard list item
    public int addItemIcon(String text, String info, int nIcon) {

        Grid2ViewItem pItem = new Grid2ViewItem();

        pItem.setText(text);
        pItem.setInfo(info);
        pItem.setIcon(nIcon);

        pItem.setType(ITEM_ICON);
        // Icon items are the only kind added enabled by default, so only they can be selected or
        // raise click callbacks through the add methods shown.
        pItem.setEnabled(true);
        m_ListItems.add(pItem);
        return m_ListItems.size()-1;
    }

    // add normal list item at position
    public int insertItemIcon(int nIndex, String text, String info, int nIcon) {

        Grid2ViewItem pItem = new Grid2ViewItem();

        pItem.setText(text);
        pItem.setInfo(info);
        pItem.setIcon(nIcon);

        pItem.setType(ITEM_ICON);
        pItem.setEnabled(true);

        // Inserting shifts every later item up by one, so indexes already returned for those items
        // become stale; nIndex must be between 0 and size or the list throws.
        m_ListItems.add(nIndex, pItem);

        return nIndex;
    }

    // modify

    // set list item text
    public void setItemText(int nIndex, String szText) {
        // Like every indexed setter here it throws for an index outside the list and does not
        // refresh the row.
        m_ListItems.get(nIndex).setText(szText);
    }

    // get list item text
    public String getItemText(int nIndex) {
        return m_ListItems.get(nIndex).getText();
    }

    // set list item info text
    public void setItemInfo(int nIndex, String szText) {
        m_ListItems.get(nIndex).setInfo(szText);
    }

    // get list item info text
    public String getItemInfo(int nIndex) {
        return m_ListItems.get(nIndex).getInfo();
    }

    // get list item user data
    public int getItemData(int nIndex)
    {
        return m_ListItems.get(nIndex).getItemData();
    }

    // set list item user data
    public void setItemData(int nIndex, int nData)
    {
        m_ListItems.get(nIndex).setItemData(nData);
    }

    // set list item text alignment
    public void setItemAlignment(int nIndex, int nAlignment) {
        // Read only when binding headers and search headers: 0 gives left, 1 centre, any other
        // value right, and -1 leaves the gravity as the layout sets it.
        m_ListItems.get(nIndex).setTextAlignment(nAlignment);
    }

    // set list item text size
    public void setItemTextSize(int nIndex, int nTextSize)
    {
        // The value is passed to setTextAppearance as a style resource, not a size in pixels; -1
        // skips it.
        m_ListItems.get(nIndex).setTextSize(nTextSize);
    }

    // set list item user object data
    public void setItemObject(int nIndex, Object object)
    {
        m_ListItems.get(nIndex).setObject(object);
    }

    // get list item user object data
    public Object getItemObject(int nIndex)
    {
        return m_ListItems.get(nIndex).getObject();
    }

    // set list item overlay icon
    public void setItemOverlay(int nIndex, int nOverlayIcon)
    {
        // -1 makes the binding hide the overlay image.
        m_ListItems.get(nIndex).setOverlay(nOverlayIcon);
    }

    // get list item overlay icon
    public int getItemOverlay(int nIndex)
    {
        return m_ListItems.get(nIndex).getOverlay();
    }

    // selection

    // get selected index
    public int getSelectedIndex() {
        // Returns the first selected item in list order regardless of type, or -1 when none is
        // selected; with items 2 and 5 selected it returns 2.
        int nSelected = -1;

        for (int i = 0; i < getItemCount(); i++)
        {
            Grid2ViewItem pItem = m_ListItems.get(i);
            if (pItem.getSelected()) {
                nSelected = i;
                break;
            }
        }

        return nSelected;
    }

    public boolean getItemSelected(int nIndex)
    {
        // Out-of-range indexes report false instead of throwing, and non-icon items always report
        // false.
        if (nIndex < 0 || nIndex > m_ListItems.size()-1)
            return false;

        Grid2ViewItem pItem = m_ListItems.get(nIndex);
        if (pItem.getType() != ITEM_ICON)
            return false;

        return pItem.getSelected();
    }


    // change list selection mode to selection action bar
    public void setCABMode()
    {
        // Does nothing without a multi-selection listener or when an action mode is already
        // running.
        if (m_Listener3 != null && m_ActionMode == null)
            m_ActionMode = ((AppCompatActivity)m_Context).startSupportActionMode(m_actionModeCallbacks);
    }

    // change graphical item selection state
    public void setItemSelected(int nIndex, boolean bSelected)
    {
        // Skips disabled items and unchanged states, asks the listener for permission only in
        // action mode, and reports the change only after it is made. It does not redraw the row;
        // the click handler calls notifyItemChanged after using it.
        Grid2ViewItem pItem = m_ListItems.get(nIndex);
        if (!pItem.getEnabled())
            return;

        if (pItem.getSelected() == bSelected)
            return;

        if (m_ActionMode != null && m_Listener3 != null) {
            if (!m_Listener3.onItemIsCheckedAllowed(nIndex))
                return;
        }

        pItem.setSelected(bSelected);

        if (m_ActionMode != null && m_Listener3 != null) {
            m_Listener3.onItemCheckedStateChanged(m_ActionMode, nIndex, pItem.getSelected());
        }
    }

    // get list item enabled status
    public boolean getItemEnabled(int nIndex)
    {
        return m_ListItems.get(nIndex).getEnabled();
    }

    // remove item
    public void removeItem(int nIndex)
    {
        m_ListItems.remove(nIndex);
    }

    public void removeAll()
    {
        // Removing the list's own contents from itself leaves it empty.
        m_ListItems.removeAll(m_ListItems);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // VIEW
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public Grid2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's type code from getItemViewType.
        View view;

        if (viewType == ITEM_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_header, parent, false);
        } else if (viewType == ITEM_HEADER_WITH_SEARCH) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_headerwithsearch, parent, false);
        } else if (viewType == ITEM_STATIC) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_static, parent, false);
        } else if (viewType == ITEM_SEPARATOR) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_separator, parent, false);
        } else if (viewType == ITEM_SEPARATOR_SLIM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_separatorsmall, parent, false);
        } else {
            // Only the small and large views have their own layouts; the list and both tile values
            // share the tile layout.
            if (m_nView == VIEW_SMALLICON)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_item_iconsmall, parent, false);
            else if (m_nView == VIEW_LARGEICON)
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_item_iconlarge, parent, false);
            else
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlist_item_tile, parent, false);
        }

        return new Grid2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Grid2ViewHolder holder, final int nPosition) {

        // Listeners set below capture pItem and nPosition, so they act on the item bound at this
        // moment; after an insert or removal without a rebind they refer to the old position.
        final Grid2ViewItem pItem = m_ListItems.get(nPosition);

        if (pItem.getType() == ITEM_HEADER)
        {
            holder.text.setText(pItem.getText());

            // -1 marks the size as unset.
            if (pItem.getTextSize() != -1)
                holder.text.setTextAppearance(m_Context, pItem.getTextSize());

            if (pItem.getTextAlignment() != -1)
            {
                // E.g. an alignment of 2, or any other value besides 0 and 1, gives right gravity.
                if (pItem.getTextAlignment() == 0) holder.text.setGravity(Gravity.LEFT);
                else if (pItem.getTextAlignment() == 1) holder.text.setGravity(Gravity.CENTER);
                else holder.text.setGravity(Gravity.RIGHT);
            }
        }
        else if (pItem.getType() == ITEM_HEADER_WITH_SEARCH)
        {
            holder.text.setText(pItem.getText());
            holder.value.setText(pItem.getInfo());
            holder.value.setHint(m_szSearchHint);

            if (pItem.getTextSize() != -1)
                holder.value.setTextAppearance(m_Context, pItem.getTextSize());

            if (pItem.getTextAlignment() != -1)
            {
                if (pItem.getTextAlignment() == 0) holder.value.setGravity(Gravity.LEFT);
                else if (pItem.getTextAlignment() == 1) holder.value.setGravity(Gravity.CENTER);
                else holder.value.setGravity(Gravity.RIGHT);
            }

            // Places the cursor after any existing text, e.g. at 3 for "abc".
            if (pItem.getInfo().length() > 0)
                holder.value.setSelection(pItem.getInfo().length());

            // options
            ArrayList<String> list = new ArrayList<>();

            // The suggestion list is rebuilt on every bind from the listener; without one it stays
            // empty and nothing is suggested.
            if (m_Listener2 != null)
                m_Listener2.onItemGetList(list);

            // create designed array adapter
            ArrayAdapter<String> adapter = new ArrayAdapter<>(m_Context,
                    android.R.layout.select_dialog_item, list);

            // autocomplete
            AutoCompleteTextView autos = (AutoCompleteTextView) holder.value;
            autos.setThreshold(1); // will start working from first character
            autos.setAdapter(adapter); // setting the adapter data into the AutoCompleteTextView

            // events

            holder.value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    boolean bHandled = false;
                    boolean bEnterKey = false;

                    // A hardware Enter key-down counts as a submit, as do the IME search and done
                    // actions.
                    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        bEnterKey = true;

                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || bEnterKey) {
                        int id = v.getId();
                        EditText Value = (EditText) v;

                        // The new text is stored before the comparison; the listener is called
                        // only when the text changed ignoring case, so "Foo" to "foo" is saved
                        // without a callback. The id passed is the EditText's view id.
                        String szInfoPrev = pItem.getInfo();
                        pItem.setInfo(Value.getText().toString());

                        if (m_Listener != null) {
                            if (!szInfoPrev.equalsIgnoreCase(Value.getText().toString()))
                                m_Listener.onItemGridUpdated(id, Value.getText().toString());
                        }

                        // Returning false leaves the action to the editor's default handling.
                        bHandled = false;
                    }

                    return bHandled;
                }
            });

            // data lost focus
            holder.value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {

                    // On losing focus the typed text is saved into the item without calling any
                    // listener.
                    if (!hasFocus) {
                        int id = v.getId();
                        EditText Value = (EditText) v;
                        pItem.setInfo(Value.getText().toString());
                    }

                }
            });

            // The field is made non-focusable on every bind; a tap on the field, or on the row
            // below, makes it focusable, focuses it, moves the cursor to the end and asks for the
            // soft keyboard.
            holder.value.setFocusable(false);
            holder.value.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.value.setFocusableInTouchMode(true);
                    holder.value.setFocusable(true);
                    holder.value.requestFocus();
                    holder.value.setSelection(holder.value.getText().length());
                    InputMethodManager imm = (InputMethodManager) holder.value.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(holder.value, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
        else if (pItem.getType() == ITEM_STATIC)
        {
            holder.text.setText(pItem.getText());
        }
        else if (pItem.getType() == ITEM_SEPARATOR)
        {
            holder.text.setText(pItem.getText());
        }
        else if (pItem.getType() == ITEM_SEPARATOR_SLIM)
        {

        }
        else {

            // Reached by ITEM_ICON and by any unknown type code.
            holder.image.setImageResource(pItem.getIcon());

            // When the overlay is -1 the image is cleared and hidden, so a recycled holder does
            // not keep a previous item's overlay.
            if (pItem.getOverlay() != -1)
            {
                holder.overlay.setImageResource(pItem.getOverlay());
                holder.overlay.setVisibility(View.VISIBLE);
            } else {
                holder.overlay.setImageResource(0);
                holder.overlay.setVisibility(View.GONE);
            }

            holder.text.setText(pItem.getText());
            holder.info.setText(pItem.getInfo());

            // selection state
            if (m_ActionMode != null || m_bShowSelected) {
                if (pItem.getSelected()) {
                    holder.itemView.setActivated(true);
                } else {
                    holder.itemView.setActivated(false);
                }
            } else {
                // With highlighting off and no action mode the activated state is cleared, so a
                // recycled view shows no leftover selection.
                if (holder.itemView.isActivated())
                    holder.itemView.setActivated(false);
            }
        }

        // ------------------------------------------------------------------------------------------------------------
        // Events
        // ------------------------------------------------------------------------------------------------------------

        // on item click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap anywhere on a search header only focuses its field; no selection or click
                // callback follows.
                if (pItem.getType() == ITEM_HEADER_WITH_SEARCH)
                {
                    holder.value.setFocusableInTouchMode(true);
                    holder.value.setFocusable(true);
                    holder.value.requestFocus();
                    holder.value.setSelection(holder.value.getText().length());
                    InputMethodManager imm = (InputMethodManager) holder.value.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(holder.value, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                else
                {
                    // In action mode a tap toggles this item, unless it is disabled or the
                    // listener vetoes it, and reports the new state.
                    if (m_ActionMode != null)
                    {
                        if (!pItem.getEnabled())
                            return;

                        if (m_Listener3 != null)
                        {
                            if (!m_Listener3.onItemIsCheckedAllowed(nPosition))
                                return;
                        }

                        if (!pItem.getSelected())
                        {
                            pItem.setSelected(true);
                            holder.itemView.setActivated(true);
                        } else {
                            pItem.setSelected(false);
                            holder.itemView.setActivated(false);
                        }

                        if (m_Listener3 != null)
                            m_Listener3.onItemCheckedStateChanged(m_ActionMode, nPosition, pItem.getSelected());
                    }
                    else
                    {
                        // Clears other selected items through getItemSelected and setItemSelected,
                        // so only enabled icon items are cleared, each row redrawn with
                        // notifyItemChanged.
                        if (m_bShowSelected)
                        {
                            for (int i = 0; i < getItemCount(); i++) {
                                if (getItemSelected(i)) {
                                    setItemSelected(i, false);
                                    notifyItemChanged(i);
                                }
                            }

                            if (!pItem.getSelected()) {
                                pItem.setSelected(true);
                                holder.itemView.setActivated(true);
                            } else {
                                pItem.setSelected(false);
                                holder.itemView.setActivated(false);
                            }
                        }
                    }

                    // With a 300 ms timeout, a click at 1000 stores 1000 and fires a single click;
                    // a click at 1200 gives 200 < 300, resets to 0 and fires a double click. A
                    // click at 1400 instead finds the time reset to 0 by the handler at 1300 and
                    // counts as a new single click.
                    long m_nCurrentClick = System.currentTimeMillis();
                    // The first-click time is shared by all rows, so a click on another row within
                    // the timeout is reported as a double click on that row.
                    if (m_nCurrentClick - m_nDoubleClickFirstClick < m_nDoubleClickTimeout) {
                        m_nDoubleClickFirstClick = 0;
                        // Both callbacks fire only for enabled items, with a listener set and no
                        // action mode; the first click of a double click still fired the
                        // single-click callback.
                        if (pItem.getEnabled() && m_Listener != null && m_ActionMode == null)
                            m_Listener.onItemGridDoubleClicked(nPosition);
                    } else {
                        m_nDoubleClickFirstClick = m_nCurrentClick;
                        m_DoubleClickHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                m_nDoubleClickFirstClick = 0;
                            }
                        }, m_nDoubleClickTimeout);

                        if (pItem.getEnabled() && m_Listener != null && m_ActionMode == null)
                            m_Listener.onItemGridClicked(nPosition);
                    }
                }

            }
        });

        // long click
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Without a multi-selection listener the long click is still consumed, so no plain
                // click follows.
                if (m_Listener3 != null)
                {
                    // Long clicks on non-icon items are consumed and do nothing.
                    if (pItem.getType() != ITEM_ICON)
                        return true;

                    if (m_ActionMode == null) {
                        // Uses the view's context, cast to AppCompatActivity, to start the action
                        // mode.
                        m_ActionMode = ((AppCompatActivity)v.getContext()).startSupportActionMode(m_actionModeCallbacks);
                    }

                    if (!m_Listener3.onItemIsCheckedAllowed(nPosition))
                        return true;

                    // A long click resets the selection to just this item, even in a running
                    // action mode; the other items are cleared directly, with no enabled check or
                    // veto.
                    for (int i = 0; i < getItemCount(); i++)
                    {
                        if (i != nPosition)
                        {
                            Grid2ViewItem pItemE = m_ListItems.get(i);
                            if (pItemE.getSelected())
                            {
                                pItemE.setSelected(false);
                                notifyItemChanged(i);
                            }
                        }
                    }

                    if (!pItem.getSelected()) {
                        pItem.setSelected(true);
                        notifyItemChanged(nPosition);
                    }

                    // Reported even when the item was already selected.
                    m_Listener3.onItemCheckedStateChanged(m_ActionMode, nPosition, pItem.getSelected());
                }

                return true;
            }
        });
    }

    // type
    @Override
    public int getItemViewType(int position) {
        return m_ListItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return m_ListItems.size();
    }

    // support

    // is single row
    public boolean getItemSingleRow(int position)
    {
        // Every non-icon type reports true; only icon items and unknown type codes return false.
        Grid2ViewItem pItem = m_ListItems.get(position);
        if (pItem.getType() == ITEM_HEADER || pItem.getType() == ITEM_HEADER_WITH_SEARCH
                || pItem.getType() == ITEM_STATIC || pItem.getType() == ITEM_SEPARATOR
                || pItem.getType() == ITEM_SEPARATOR_SLIM)
            return true;

        return false;
    }

    // listener

    // set grid on item click or double click
    public void setOnItemClickListener(OnItemGridListener listener)
    {
        m_Listener = listener;
    }

    // set autocomplete autoselectlistener
    public void setAutoCompleteListener(OnItemAutoCompleteListener listener) {
        m_Listener2 = listener;
    }

    // set selection action bar
    public void setMultiSelectionListener(OnItemGridMultipleSelectionListener listener){
        m_Listener3 = listener;
    }

    // set view type
    public void setView(int nView)
    {
        // Only view holders created after this call use the new layout.
        m_nView = nView;
    }

    // show selected
    public void setShowSelected(boolean bShow)
    {
        // Existing rows keep their activated state until they are rebound.
        m_bShowSelected = bShow;
    }
}
