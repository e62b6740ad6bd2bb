/*
 * Decorates a caller's ListAdapter: count, item, id, enabled, view-type and observer calls are all
 * passed straight to it. getView wraps each row in a TurboListViewLayout and records the row's
 * data item on it. Because observers are registered on the wrapped adapter, a notifyDataSetChanged
 * on that adapter reaches the list view directly.
 */
package com.prirorio.turbo.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps a list adapter so that every row view is hosted in a TurboListViewLayout.
 */
public class TurboListViewAdapter implements WrapperListAdapter{
    private Context context;
    private ListAdapter listAdapter;
    private TurboListView listView;

    public TurboListViewAdapter(Context context,ListAdapter listAdapter,TurboListView listView){
        this.listAdapter=listAdapter;
        this.context=context;
        this.listView=listView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return listAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int i) {
        return listAdapter.isEnabled(i);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        listAdapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        listAdapter.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public int getCount() {
        return listAdapter.getCount();
    }

    @Override
    public Object getItem(int i) {
        return listAdapter.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return listAdapter.getItemId(i);
    }

    @Override
    public boolean hasStableIds() {
        return listAdapter.hasStableIds();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TurboListViewLayout listViewWrapperView;
        // A null convertView means a fresh row: the wrapped adapter builds the content view from
        // scratch, and a new wrapper is created around it.
        if(view==null){
            //not recycled, yet
            View contentView = listAdapter.getView(i, view, viewGroup);
            // The parent is cast to TurboListView, so this adapter only works inside one.
            TurboListView listView=(TurboListView)viewGroup;
            listViewWrapperView=new TurboListViewLayout(contentView,listView);
        }else {
            //recycled
            listViewWrapperView=(TurboListViewLayout)view;
            //the content view is passed in below, not the wrapper layout view.
            listAdapter.getView(i,listViewWrapperView.getContentView(),viewGroup);
        }
        // A recycled convertView is the wrapper itself, so the wrapped adapter is handed the inner
        // content view. Its returned view is ignored, so it has to rebind that view in place. The
        // data item is set on both paths, so a recycled wrapper never keeps the previous row's
        // item.
        listViewWrapperView.setListDataItem(listAdapter.getItem(i));
        return listViewWrapperView;
    }

    @Override
    public int getItemViewType(int i) {
        return listAdapter.getItemViewType(i);
    }

    @Override
    public int getViewTypeCount() {
        return listAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return listAdapter.isEmpty();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return listAdapter;
    }
}
