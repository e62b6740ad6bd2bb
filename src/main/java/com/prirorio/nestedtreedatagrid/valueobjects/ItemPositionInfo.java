/*
 * Holds an item with its level, page and item index; pageIndex is kept as a float though the
 * constructor takes an int.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;

public class ItemPositionInfo {
	public float pageIndex, itemIndex ;
	public Object item ;
	public FlexDataGridColumnLevel level;
	public ItemPositionInfo(Object item , FlexDataGridColumnLevel level , int pageIndex, float itemIndex){
		this.item = item;
		this.level = level;
		this.pageIndex = pageIndex;
		this.itemIndex = itemIndex;
	}
}
