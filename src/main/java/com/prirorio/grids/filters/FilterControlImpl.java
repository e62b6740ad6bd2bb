/*
 * Holds the filter settings of one filter control and links the control to the filter container
 * that holds it. The constructor subscribes to the control's creation-complete event. When it
 * fires, the handler walks up the view parents to the nearest IFilterControlContainer and
 * registers the control there. The registered flag is shared between calls so that a later
 * register call first unregisters the control. The remaining members store and return the settings
 * unchanged, apart from getDataField.
 */
package com.prirorio.grids.filters;

import android.view.ViewParent;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.controls.interfaces.filters.IFilterControlContainer;
import com.prirorio.grids.dependencies.IDataGridFilterColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;

/**
 * Wraps an IFilterControl and keeps its filter settings, and does the registration work for it.
 */
public class FilterControlImpl {
    private String searchField;
    private String filterOperation;
    private FlexDataGrid grid;
    private IDataGridFilterColumn gridColumn;
    /**
     * Becomes true after the first register call and never goes back to false.
     */
    private boolean registered = false;
    private String filterComparisionType = "auto";
    private String filterTriggerEvent = "change";
    private String dataField = "data";
    /**
     * When false, creation complete does nothing and the owner must call register itself.
     */
    private boolean autoRegister=true;

    private IFilterControl filterControl;

    public FilterControlImpl(IFilterControl filterControl){
        this.filterControl=filterControl;
        // The handler is named by a string here, so it has to keep matching the method name below.
        filterControl.addEventListener(Event.EVENT_CREATION_COMPLETE,new Function(this,"onCreationComplete_uIComponent"));
    }

    /**
     * Once the control is created it registers itself with the filter container it sits in (the
     * nearest parent that is one), unless autoRegister is off.
     */
    public void onCreationComplete_uIComponent(Event event) {
        // Checked when the event fires, not when the listener is added, so it can still be changed
        // between construction and creation.
        if (!autoRegister) return;
        ViewParent parent = filterControl.getParent();
        while (parent != null && !(parent instanceof IFilterControlContainer)) parent = parent.getParent();
        // A control with no such ancestor is left unregistered without any error.
        if (parent != null) register((IFilterControlContainer) parent);
    }

    public boolean getAutoRegister() {
        return autoRegister;
    }

    public String getDataField() {
        // Falls back to searchField only when dataField is empty. Its default is "data", so the
        // fallback is used only after setDataField("").
        return dataField.length() > 0 ? dataField : searchField;
    }

    public String getFilterComparisionType() {
        return filterComparisionType;
    }

    public String getFilterOperation() {
        return filterOperation;
    }

    public String getFilterTriggerEvent() {
        return filterTriggerEvent;
    }

    public FlexDataGrid getGrid() {
        return grid;
    }

    public IDataGridFilterColumn getGridColumn() {
        return gridColumn;
    }

    public String getSearchField() {
        return searchField;
    }

    public void register(IFilterControlContainer container) {
        // On a repeat call, the control is first removed from the container passed in, then added
        // again.
        if (registered) container.unRegisterIFilterControl(filterControl);
        container.registerIFilterControl(filterControl);
        registered = true;
    }

    public void setAutoRegister(boolean autoRegister) {
        this.autoRegister = autoRegister;
    }

    public void setDataField(String dataField) {
          this.dataField=dataField;
    }

    public void setFilterComparisionType(String filterComparisionType) {
        this.filterComparisionType=filterComparisionType;
    }

    public void setFilterOperation(String filterOperation) {
        this.filterOperation=filterOperation;
    }

    public void setFilterTriggerEvent(String filterTriggerEvent) {
        this.filterTriggerEvent=filterTriggerEvent;
    }

    public void setGrid(FlexDataGrid grid) {
        this.grid=grid;
    }

    public void setGridColumn(IDataGridFilterColumn gridColumn) {
        this.gridColumn=gridColumn;
    }

    public void setSearchField(String searchField) {
        this.searchField=searchField;
    }

}
