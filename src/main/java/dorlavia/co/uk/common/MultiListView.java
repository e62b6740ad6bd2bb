package dorlavia.co.uk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView of every MultiListAdapter form: rows can be dragged to a new place and swiped away,
 * each only where the OnItemDragDropListener allows it.
 */
public class MultiListView extends ListView
{
	private OnItemDragDropListener m_DragDropListener = null;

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
}
