/*
 * A ListView that wraps whatever adapter it is given in a TurboListViewAdapter, so each row is
 * hosted in a TurboListViewLayout. It owns one CheckBoxBehavior and one DragDropBehavior, and its
 * enable flags forward to them. getRootFlat, getRootFilter and getIsClientFilterPageSortMode
 * supply the item list and filter that CheckBoxBehavior.selectAll starts from.
 */
package com.prirorio.turbo.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;
import com.prirorio.turbo.listview.behaviors.BehaviorBase;
import com.prirorio.turbo.listview.behaviors.checkbox.CheckBoxBehavior;
import com.prirorio.turbo.listview.behaviors.dragdrop.DragDropBehavior;

import java.util.ArrayList;
import java.util.List;

public class TurboListView extends ListView{


    /**
     * Both behaviors are built in field initializers, which run after the ListView super
     * constructor returns and before init(). Each one gets this list view as its host.
     */
    private CheckBoxBehavior checkBoxBehavior=new CheckBoxBehavior(this);
    private DragDropBehavior dragDropBehavior=new DragDropBehavior(this);

    /**
     * CheckBoxBehavior.selectRow calls this in single-row mode before it adds the new row.
     */
    public void clearSelection(){
        this.getCheckBoxBehavior().clearSelection(false);
    }
    public TurboListView(Context context) {
        super(context);
        init();
    }

    public TurboListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TurboListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Filter getRootFilter() {
        return new AdvancedFilter();
    }


    /**
     * Gets the row flats based on the dataprovider.
     *
     * @return a list of data objects
     */
    public List<?> getRootFlat() {
        // getAdapter returns the TurboListViewAdapter installed by setAdapter, whose getCount and
        // getItem delegate to the caller's adapter, so this copies the caller's items in adapter
        // order. An adapter must have been set first.
        ListAdapter listAdapter=this.getAdapter();
        List<Object> ret=new ArrayList<Object>();
        for(int i=0;i<listAdapter.getCount(); i++){
            ret.add(listAdapter.getItem(i));
        }
        return ret;
    }

    /**
     * Fixed at true, which makes CheckBoxBehavior.selectAll run the root items through the filter
     * from getRootFilter.
     */
    public boolean getIsClientFilterPageSortMode() {
        return true;
    }

    protected void init() {

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        //intercept adapter before giving away, implements getView
        super.setAdapter(new TurboListViewAdapter(this.getContext(),adapter,this));
    }

    public DragDropBehavior getDragDropBehavior() {
        return dragDropBehavior;
    }

    public void setDragDropBehavior(DragDropBehavior dragDropBehavior) {
        this.dragDropBehavior = dragDropBehavior;
    }

    public Boolean getEnableCheckBox(){
        return this.checkBoxBehavior.getEnabled();
    }
    public void setEnableCheckBox(Boolean checkbox){
        this.checkBoxBehavior.setEnabled(checkbox);
    }

    public Boolean getEnableDrag() {
        return dragDropBehavior.getEnableDrag();
    }
    public void setEnableDrag(Boolean enableDragDrop) {
        this.dragDropBehavior.setEnableDrag(enableDragDrop);
    }
    public Boolean getEnableDrop() {
        return dragDropBehavior.getEnableDrop();
    }
    public void setEnableDrop(Boolean enableDragDrop) {
        this.dragDropBehavior.setEnableDrop(enableDragDrop);
    }

    public CheckBoxBehavior getCheckBoxBehavior() {
        return checkBoxBehavior;
    }

    public static final String SELECTION_MODE_SINGLE_ROW = "singleRow";
    public static final String SELECTION_MODE_MULTIPLE_ROWS = "multipleRows";
    public static final String SELECTION_MODE_NONE = "none";

    public List<BehaviorBase> getActiveBehaviors(){
        List<BehaviorBase> ret=new ArrayList<BehaviorBase>();
        return ret;
    }

}
