/*
 * Contract for a view that acts as one column filter of a FlexDataGrid. It is tied to a grid and
 * an IDataGridFilterColumn, and holds a value plus the search field, filter operation, comparison
 * type and triggering event name, all as strings. It can be cleared, and as an IEventDispatcher
 * and IExtendedView it is both a view and an event source.
 */
package com.prirorio.controls.interfaces.filters;

import android.content.Context;

import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.grids.dependencies.IDataGridFilterColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;

public interface IFilterControl extends IEventDispatcher, IExtendedView {

    public void clear();

    public boolean getAutoRegister();

    public Context getContext();

    public String getFilterComparisionType();

    public String getFilterOperation();

    public String getFilterTriggerEvent();

    public FlexDataGrid getGrid();

    public IDataGridFilterColumn getGridColumn();

    public String getSearchField();

    /**
     * Typed as Object; the subinterfaces in this package extend this contract with range bounds, a
     * data provider or a tri-state selection.
     */
    public Object getValue();

    public void setAutoRegister(boolean autoRegister);

    public void setFilterComparisionType(String filterComparisionType);

    public void setFilterOperation(String filterOperation);

    public void setFilterTriggerEvent(String filterTriggerEvent);

    public void setGrid(FlexDataGrid myGrid);

    public void setGridColumn(IDataGridFilterColumn myGridColumn);

    public void setSearchField(String myField);

    public void setStyle(String style, Object value);

    public void setValue(Object value);
}
