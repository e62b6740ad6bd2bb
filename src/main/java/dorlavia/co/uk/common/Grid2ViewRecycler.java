/*
 * A RecyclerView that creates and owns its own Grid2ViewAdapter and forwards nearly every item
 * call to it by index, so callers never handle the adapter. m_nView, set by setView, decides how
 * many columns setAdapter2 gives the GridLayoutManager. Items may be added before or after
 * setAdapter2, but the grid only shows them once setAdapter2 has installed the layout manager and
 * adapter. setSwipeListener adds left-swipe support, and swipes are reported to the listener,
 * which decides what to do with the row.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class Grid2ViewRecycler extends RecyclerView
{
    /**
     * Created by init, which every constructor calls, so it exists before any other method can use
     * it.
     */
    Grid2ViewAdapter m_ListAdapter;
    Context              m_Context;
    /**
     * Starts at 0, the same value as VIEW_SMALLICON; only setAdapter2 reads it.
     */
    int                  m_nView = 0;
    private OnItemGridSwipeListener m_ListenerSwipe = null;
    /**
     * These view codes are instance fields rather than static constants, so they are reached
     * through an instance and compared by value in setAdapter2.
     */
    public int         VIEW_SMALLICON  = 0;
    public int         VIEW_LARGEICON  = 1;
    public int         VIEW_LISTICON   = 2;
    public int         VIEW_TILEICON1  = 3;
    public int         VIEW_TILEICON2  = 4;

    public Grid2ViewRecycler(Context context)
    {
        super(context);

        m_Context = context;

        init();
    }

    public Grid2ViewRecycler(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        m_Context = context;

        init();
    }

    public Grid2ViewRecycler(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        m_Context = context;

        init();
    }

    /**
     * Calling this again replaces the adapter, and later calls act on the new, empty adapter,
     * while the view keeps showing the old one until setAdapter2 runs.
     */
    public void init()
    {
        m_ListAdapter = new Grid2ViewAdapter(m_Context);
    }

    public int addItemHeader(String text)
    {
        return m_ListAdapter.addItemHeader(text);
    }

    public int addItemHeaderWithSearch(String title, String hint, String text)
    {
        return m_ListAdapter.addItemHeaderWithSearch(title, hint, text);
    }

    public int addItemSeparator(String text)
    {
        return m_ListAdapter.addItemSeparator(text);
    }

    public int addItemSeparator2()
    {
        return m_ListAdapter.addItemSeparator2();
    }

    public int addItemIcon(String text, String info, int iconId)
    {
        return m_ListAdapter.addItemIcon(text, info, iconId);
    }

    public int insertItemIcon(int position, String text, String info, int iconId)
    {
        return m_ListAdapter.insertItemIcon(position, text, info, iconId);
    }

    public int addItemStaticB(String text, boolean bValue)
    {
        return m_ListAdapter.addItemStaticB(text, bValue);
    }

    public void setItemData(int nItem, int data)
    {
        m_ListAdapter.setItemData(nItem, data);
    }

    public int getItemData(int nItem)
    {
        return m_ListAdapter.getItemData(nItem);
    }

    public void setItemText(int nItem, String szText)
    {
        m_ListAdapter.setItemText(nItem, szText);
    }

    public String getItemText(int nItem)
    {
        return m_ListAdapter.getItemText(nItem);
    }

    public void setItemInfo(int nItem, String szInfo)
    {
        m_ListAdapter.setItemInfo(nItem, szInfo);
    }

    public String getItemInfo(int nItem)
    {
        return m_ListAdapter.getItemInfo(nItem);
    }

    public void setItemObject(int nItem, Object szData)
    {
        m_ListAdapter.setItemObject(nItem, szData);
    }

    public Object getItemObject(int nItem)
    {
        return m_ListAdapter.getItemObject(nItem);
    }

    public void setItemTextSize(int nItem, int nTextSize)
    {
        m_ListAdapter.setItemTextSize(nItem, nTextSize);
    }

    public int getSelectedIndex()
    {
        return m_ListAdapter.getSelectedIndex();
    }

    public boolean getItemSelected(int nItem)
    {
        return m_ListAdapter.getItemSelected(nItem);
    }

    public void setCABMode()
    {
        m_ListAdapter.setCABMode();
    }

    public void setItemSelected(int nItem, boolean bValue)
    {
        m_ListAdapter.setItemSelected(nItem, bValue);
    }

    public boolean getItemEnabled(int nItem)
    {
        return m_ListAdapter.getItemEnabled(nItem);
    }

    public int getItemOverlay(int nItem)
    {
        return m_ListAdapter.getItemOverlay(nItem);
    }

    public void setItemOverlay(int nItem, int nOverlay)
    {
        m_ListAdapter.setItemOverlay(nItem, nOverlay);
    }

    /**
     * Clears the flag on every index from 0 to getItemCount() - 1 by calling setItemSelected once
     * per item.
     */
    public void clearSelectedItems()
    {
        for(int i=0; i<getItemCount(); i++)
            setItemSelected(i, false);
    }

    public void setItemAlignment(int nItem, int nAlignment)
    {
        m_ListAdapter.setItemAlignment(nItem, nAlignment);
    }

    public int getItemViewType(int nItem)
    {
        return m_ListAdapter.getItemViewType(nItem);
    }

    /**
     * The removal is only announced to the RecyclerView when bNotify is true; when it is false,
     * the caller must call refresh or refreshItem afterwards so the view matches the data.
     */
    public void removeItem(int nItem, boolean bNotify)
    {
        m_ListAdapter.removeItem(nItem);
        if(bNotify)
            m_ListAdapter.notifyItemRemoved(nItem);
    }

    public void removeAll()
    {
        m_ListAdapter.removeAll();
    }

    /**
     * Stores the mode for setAdapter2 and passes it to the adapter; the column count only changes
     * the next time setAdapter2 runs.
     */
    public void setView(int nView)
    {
        m_nView = nView;
        m_ListAdapter.setView(nView);
    }

    public int getItemCount()
    {
        return m_ListAdapter.getItemCount();
    }

    /**
     * Chooses the column count from m_nView: small icon, large icon and tile 1 give 2, tile 2
     * gives 3, and list or any unknown code gives 1. For example, after setView(VIEW_TILEICON2),
     * that is 4, the grid has 3 columns.
     */
    public void setAdapter2()
    {
        int n;

        if(m_nView == VIEW_SMALLICON)
            n = 2;
        else if(m_nView == VIEW_LARGEICON)
            n = 2;
        else if(m_nView == VIEW_TILEICON1)
            n = 2;
        else if(m_nView == VIEW_TILEICON2)
            n = 3;
        else
            n = 1;

        final GridLayoutManager manager = new GridLayoutManager(m_Context, n);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // -1 is RecyclerView.NO_POSITION; it returns a single span without asking the
                // adapter about an index that does not exist.
                if(position == -1)
                    return 1;
                // A row that the adapter marks as single-row takes the whole span count, so in a
                // 3-column grid it spans all 3 columns and sits alone on its line, while other
                // rows take one cell each.
                if(m_ListAdapter.getItemSingleRow(position))
                    return manager.getSpanCount();
                else
                    return 1;
            }
        });

        // The layout manager with its span lookup is set before the adapter, so the first layout
        // already uses these column rules.
        setLayoutManager(manager);
        setAdapter(m_ListAdapter);
    }

    public void refresh()
    {
        m_ListAdapter.notifyDataSetChanged();
    }
    public void refreshItem(int nItem)
    {
        m_ListAdapter.notifyItemChanged(nItem);
    }

    public void setOnItemClickListener(OnItemGridListener listener)
    {
        m_ListAdapter.setOnItemClickListener(listener);
    }

    public void setAutoCompleteListener(OnItemAutoCompleteListener listener)
    {
        m_ListAdapter.setAutoCompleteListener(listener);
    }

    public void setMultiSelectionListener(OnItemGridMultipleSelectionListener listener)
    {
        m_ListAdapter.setMultiSelectionListener(listener);
    }

    /**
     * The callback reads m_ListenerSwipe each time it runs, so a null listener still allows swipes
     * on type 3 rows but does not report them.
     */
    public void setSwipeListener(OnItemGridSwipeListener listener)
    {
        m_ListenerSwipe = listener;
        ItemTouchHelper.Callback callback = new Grid2ItemTouchHelper(m_Context)
        {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
            {
                int position = viewHolder.getAdapterPosition();

                // only items of view type 3 can be swiped
                if(getItemViewType(position) != 3)
                    return 0;

                // The listener can veto a swipe for each position; with no listener, every type 3
                // row can be swiped.
                if(m_ListenerSwipe != null && !m_ListenerSwipe.onSwipeAllowed(position))
                    return 0;

                // No drag directions are set and the only swipe direction is left.
                return makeMovementFlags(0, ItemTouchHelper.LEFT);
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {
                // The position is only passed to the listener; this code does not remove the row
                // from the adapter.
                int position = viewHolder.getAdapterPosition();

                if(m_ListenerSwipe != null)
                    m_ListenerSwipe.onSwiped(position);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this);
    }

    /**
     * Any view attached to the window will do, since only its window token is passed to the input
     * method service.
     */
    public void hideKeyboards(View v)
    {
        InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }

    public void setShowSelected(boolean show)
    {
        m_ListAdapter.setShowSelected(show);
    }
}
