package com.prirorio.nestedtreedatagrid.interfaces;

import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

/**
 * A cell renderer that is told the column it renders.
 */
public interface IFlexDataGridCellRenderer {
	void setColumn(FlexDataGridColumn column);
}
