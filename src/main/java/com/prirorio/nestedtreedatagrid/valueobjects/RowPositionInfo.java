package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;

public class RowPositionInfo {
	/**
	 * Indicates this is the header row
	 */
	public static final int ROW_TYPE_HEADER=1;
	/**
	 * Indicates this is the footer row
	 */

	public static final int ROW_TYPE_FOOTER=2;
	/**
	 * Indicates this is the pager row
	 */

	public static final int ROW_TYPE_PAGER=3;
	/**
	 * Indicates this is the filter row
	 */

	public static final int ROW_TYPE_FILTER=4;
	/**
	 * Indicates this is a normal data row
	 */

	public static final int ROW_TYPE_DATA=5;
	/**
	 * Indicates this is a row made up for fill rows.
	 */
	
	public static final int ROW_TYPE_FILL=6;

    /**
     * custom row renderer mode
     */
    public static final int ROW_TYPE_RENDERER=7;

    /**
     * Indicates this is a row coming from grouped column stack (nested headers)
     */
    public static final int ROW_TYPE_COLUMN_GROUP=8;
	
	/**
	 * the index of this row.
	 */
	public int rowIndex;
	/**
	 * the vertical position of this row.
	 */
	public float verticalPosition;
	/**
	 * the height of this row.
	 */
	public float rowHeight;

	/**
	 * What kind of row we have.
	 */	
	public int rowType;

    /**
     * rowSpan is not set by the constructor and defaults to 0.
     */
    public int rowSpan;
	
	/**
	 * Indicates the level of the nest we are in.
	 */
	public int levelNestDepth;
	
	/**
	 * The rendered data object, for data rows.
	 */
	public Object rowData;
	
	/**
	 * level must not be null. Only its nest depth is kept.
	 */
	public RowPositionInfo(Object rowData, int rowIndex , float verticalPosition, float rowHeight , FlexDataGridColumnLevel level , int rowType){
		this.rowData = rowData;
		this.rowIndex  = rowIndex;
		this.verticalPosition = verticalPosition;
		this.rowHeight = rowHeight;
		this.rowType = rowType;
		this.levelNestDepth = level.getNestDepth();
	}
	public Boolean getIsDataRow(){
		return this.rowType == RowPositionInfo.ROW_TYPE_DATA ;
	}
	public Boolean getIsRendererRow(){
		return this.rowType ==  RowPositionInfo.ROW_TYPE_RENDERER ;
	}
	
	public float getVerticalPositionPlusHeight(){
		return this.verticalPosition + this.rowHeight;
	}
	public Boolean getIsHeaderRow(){
		return this.rowType == RowPositionInfo.ROW_TYPE_HEADER ;
	}
	/**
	 * This walks down from the top column level until the nest depth matches. A depth of 0 or less
	 * returns the top level. A depth that never matches ends at a null next level and throws.
	 */
	public FlexDataGridColumnLevel getLevel(FlexDataGrid owner){
		int idx = this.levelNestDepth;
		FlexDataGridColumnLevel ret = owner.getColumnLevel();
		if (idx <= 0) return ret;
		while (idx != ret.getNestDepth()) {
			ret = ret.getNextLevel();
		}
		return ret;
	}
	/**
	 * Renderer rows report one level deeper than the level they were built from.
	 */
	public int getRowNestlevel(){
		return (this.rowType ==  RowPositionInfo.ROW_TYPE_RENDERER) ? this.levelNestDepth + 1: this.levelNestDepth;
	}

}
