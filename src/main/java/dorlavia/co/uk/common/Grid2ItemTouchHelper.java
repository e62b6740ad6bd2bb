package dorlavia.co.uk.common;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe callback of Grid2ViewRecycler: the caller sets the movement flags and handles the swipe;
 * rows are never moved by dragging.
 */
public abstract class Grid2ItemTouchHelper extends ItemTouchHelper.Callback
{
	protected Context m_Context;

	public Grid2ItemTouchHelper(Context context)
	{
		m_Context = context;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
	{
		return false;
	}
}
