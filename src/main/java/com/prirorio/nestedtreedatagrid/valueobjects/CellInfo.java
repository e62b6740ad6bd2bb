/*
 * Pairs a row's data object with a grid column to identify one cell; both fields stay mutable
 * through the setters, so a holder can retarget the same instance.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

/**
 * helper container to hold column/rowData info about a cell
 */
public class CellInfo {
	private Object rowData;
	private FlexDataGridColumn column;
	public CellInfo(Object rowData , FlexDataGridColumn column) {
		this.rowData=rowData;
		this.column=column;
	}
	public FlexDataGridColumn getColumn() {
		return column;
	}
	public Object getRowData() {
		return rowData;
	}
	public void setColumn(FlexDataGridColumn column) {
		this.column = column;
	}
	public void setRowData(Object rowData) {
		this.rowData = rowData;
	}
}
