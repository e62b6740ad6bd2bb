package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

/**
 * The column a row's children are sorted by, and the direction.
 */
public class SortInfo {
	public FlexDataGridColumn sortCol;
	public Boolean sortAscending;

	public SortInfo(FlexDataGridColumn sortCol, Boolean sortAscending) {
		this.sortCol = sortCol;
		this.sortAscending = sortAscending;
	}
}
