/*
 * Contract for a pager bound to a FlexDataGrid. It holds the page index, page size and total
 * record count, can be reset, and dispatches events through IEventDispatcher.
 */
package com.prirorio.controls.interfaces;

import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;

public interface IPager extends IEventDispatcher {
    FlexDataGrid getGrid();

    int getPageIndex();

    int getPageSize();

    int getTotalRecords();

    void reset();

    void setGrid(FlexDataGrid grid);

    void setPageIndex(int pageIndex);

    void setPageSize(int pageSize);

    void setTotalRecords(int totalRecords);
}
