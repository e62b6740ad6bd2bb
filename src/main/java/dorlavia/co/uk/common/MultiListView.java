package dorlavia.co.uk.common;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * The ListView of every MultiListAdapter form: rows can be dragged to a new place and swiped away,
 * each only where the OnItemDragDropListener allows it.
 * A long press starts the drag; while the finger moves the dragged row is swapped step by step
 * with its neighbours (MultiListAdapter.swapElements), and the drop reports the first and last
 * position. A sideways swipe of more than a third of the width asks the listener to delete the row;
 * the listener removes the data and the row itself.
 */
public class MultiListView extends ListView
{
	private static final int TOUCH_NONE		= 0;
	private static final int TOUCH_SCROLL	= 1;	// the touch belongs to the ListView (scroll, click, refused swipe)
	private static final int TOUCH_DRAG		= 2;
	private static final int TOUCH_SWIPE	= 3;

	private OnItemDragDropListener m_DragDropListener = null;

	private int m_nTouchMode = TOUCH_NONE;
	private int m_nTouchPosition = INVALID_POSITION;
	private float m_fDownX;
	private float m_fDownY;
	private int m_nDragFrom;
	private int m_nDragPosition;
	private View m_SwipeView = null;

	private final Runnable m_LongPress = new Runnable()	{
		@Override
		public void run() {
			if (m_nTouchMode != TOUCH_NONE || m_nTouchPosition == INVALID_POSITION)
				return;
			if (!m_DragDropListener.onItemDragStart(m_nTouchPosition))
				return;

			m_nTouchMode = TOUCH_DRAG;
			m_nDragFrom = m_nTouchPosition;
			m_nDragPosition = m_nTouchPosition;
			cancelListTouch(m_fDownX, m_fDownY);
		}
	};

	public MultiListView(Context context){
		super(context);
	}

	public MultiListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public MultiListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	public void setDragDropListener(OnItemDragDropListener listener){
		m_DragDropListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		if (m_DragDropListener == null)
			return super.dispatchTouchEvent(ev);

		float x = ev.getX();
		float y = ev.getY();

		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				m_nTouchMode = TOUCH_NONE;
				m_fDownX = x;
				m_fDownY = y;
				m_nTouchPosition = pointToPosition((int) x, (int) y);
				// Posted before the ListView sees the touch, so it runs ahead of the ListView's own
				// long press (which would start the multi-select action mode)
				postDelayed(m_LongPress, ViewConfiguration.getLongPressTimeout());
				break;

			case MotionEvent.ACTION_MOVE:
				if (m_nTouchMode == TOUCH_DRAG){
					onDragTo(x, y);
					return true;
				}
				if (m_nTouchMode == TOUCH_SWIPE){
					m_SwipeView.setTranslationX(x - m_fDownX);
					return true;
				}
				if (m_nTouchMode == TOUCH_NONE){
					float fDX = Math.abs(x - m_fDownX);
					float fDY = Math.abs(y - m_fDownY);
					int nSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

					if (fDX > nSlop || fDY > nSlop){
						removeCallbacks(m_LongPress);
						m_nTouchMode = TOUCH_SCROLL;

						// Sideways: a swipe, if this row may be deleted
						if (fDX > fDY * 2 && m_nTouchPosition != INVALID_POSITION && m_DragDropListener.onItemDeleteAllowed(m_nTouchPosition)){
							m_SwipeView = getChildAt(m_nTouchPosition - getFirstVisiblePosition());
							if (m_SwipeView != null){
								m_nTouchMode = TOUCH_SWIPE;
								cancelListTouch(x, y);
								m_SwipeView.setTranslationX(x - m_fDownX);
								return true;
							}
						}
					}
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(m_LongPress);

				if (m_nTouchMode == TOUCH_DRAG){
					m_nTouchMode = TOUCH_NONE;
					if (m_nDragPosition != m_nDragFrom)
						m_DragDropListener.onItemDragMoved(m_nDragFrom, m_nDragPosition);
					return true;
				}
				if (m_nTouchMode == TOUCH_SWIPE){
					m_nTouchMode = TOUCH_NONE;
					m_SwipeView.setTranslationX(0);
					m_SwipeView = null;
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(x - m_fDownX) > getWidth() / 3)
						m_DragDropListener.onItemDeleted(m_nTouchPosition);
					return true;
				}
				m_nTouchMode = TOUCH_NONE;
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Moves the dragged row one place at a time towards the row under the finger, as long as the
	 * listener allows each step, and scrolls when the finger is at the top or bottom row.
	 */
	private void onDragTo(float x, float y){
		int nTarget = pointToPosition((int) x, (int) y);
		if (nTarget == INVALID_POSITION)
			return;

		MultiListAdapter adapter = (MultiListAdapter) getAdapter();
		boolean bMoved = false;
		while (nTarget != m_nDragPosition){
			int nNext = m_nDragPosition + (nTarget > m_nDragPosition ? 1 : -1);
			if (!m_DragDropListener.onItemDragMoveItems(m_nDragPosition, nNext))
				break;
			adapter.swapElements(m_nDragPosition, nNext);
			m_nDragPosition = nNext;
			bMoved = true;
		}
		if (bMoved)
			adapter.refresh();

		if (nTarget == getFirstVisiblePosition() && nTarget > 0)
			smoothScrollToPosition(nTarget - 1);
		else if (nTarget == getLastVisiblePosition() && nTarget < getCount() - 1)
			smoothScrollToPosition(nTarget + 1);
	}

	/**
	 * Tells the ListView and its rows that the touch is taken over, so no click, long press or
	 * scroll follows from it.
	 */
	private void cancelListTouch(float x, float y){
		long nNow = SystemClock.uptimeMillis();
		MotionEvent cancel = MotionEvent.obtain(nNow, nNow, MotionEvent.ACTION_CANCEL, x, y, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}
}
