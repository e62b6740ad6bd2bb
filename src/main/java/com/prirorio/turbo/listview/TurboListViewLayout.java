/*
 * A FrameLayout that holds one row's content view as its child and remembers that view, the row's
 * data item and the owning TurboListView. init gives it list-row layout params and a long-click
 * listener that shows a toast while dragging is enabled on the list view.
 */
package com.prirorio.turbo.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Toast;

public class TurboListViewLayout extends FrameLayout {

    private View contentView;
    private Object listDataItem;
    TurboListView listView;

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public Object getListDataItem() {
        return listDataItem;
    }

    public void setListDataItem(Object listDataItem) {
        this.listDataItem = listDataItem;
    }

    public TurboListViewLayout(View contentView,TurboListView listView) {
        // The content view's context is reused, and the fields are set before init runs. The
        // content view then becomes the layout's only child.
        super(contentView.getContext());
        this.setContentView(contentView);
        this.setListView(listView);
        init();
        super.addView(contentView);
    }

    public TurboListViewLayout(Context context) {
        super(context);
        init();
    }

    public TurboListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TurboListViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // ListView expects its row children to carry AbsListView.LayoutParams; here the row takes
        // full width and wraps its height.
        this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // listView is read when the click happens; only the content-view constructor and
                // setListView set it.
                if(listView.getEnableDrag()){
                    Toast.makeText(getContext(), "Trigger Long Click", Toast.LENGTH_SHORT).show();
                }

                // Returning false reports the long click as unhandled.
                return false;
            }
        });
    }

    public TurboListView getListView() {
        return listView;
    }

    public void setListView(TurboListView listView) {
        this.listView = listView;
    }
}
