/*
 * Draws the filler cell that fills nesting-indent space or the scroll-bar gap in a grid row,
 * choosing its background, borders and lock side from the row kind and the level's depth.
 * Background lookup tries a grid-level colour first and then goes by row kind. The lock getters
 * combine the scrollBarPad and forceRightLock flags with the grid's disclosure-cell lock, so a
 * scroll-bar pad reports no lock at all. destroy clears the pad flag after the base cleanup.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.prirorio.nestedtreedatagrid.interfaces.IFixedWidth;

public  class FlexDataGridPaddingCell extends FlexDataGridCell implements IFixedWidth{
	/**
	 * When true, the cell reports itself locked and right-locked and not left-locked, whatever the
	 * grid's disclosure-cell lock says, unless it is a scroll-bar pad.
	 */
	public Boolean forceRightLock=false;
	/**
	 * Marks the pad beside the scroll bar; while true, all three lock getters return false and the
	 * right border is drawn at any depth.
	 */
	private Boolean scrollBarPad;
	public FlexDataGridPaddingCell(Context context) {
		super(context);
	}
	public FlexDataGridPaddingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FlexDataGridPaddingCell(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	public void destroy() {
		super.destroy();
		// Reset after base cleanup, so the lock getters and the border check treat the cell as an
		// ordinary indent pad.
		setScrollBarPad(false); 
	}

	public void drawRightBorder(float w,float h,Canvas canvas){
		//only the deepest level padding cell or the scroll bar pad gets a right border
		if(getLevel().getNestDepth()==getLevel().getGrid().getMaxDepth() || getScrollBarPad())
		super.drawRightBorder(w,h,canvas);
	}

	/**
	 * Checked in order: grid override, data rows use the base colours, fill rows use
	 * backgroundColor, then header, pager, footer and filter style colours, then alternating
	 * colours; with no row info it falls back to backgroundColor.
	 */
	public  Object  getBackgroundColors(){
		Object color= CellUtils.getBackgroundColorFromGrid(this);
		if(color!=null)return color;
		if (getRowInfo() != null && getRowInfo().getIsDataRow()) {
			return super.getBackgroundColors();
		}
		if(getRowInfo()!=null && getRowInfo().getIsFillRow()){
			return getStyleValue("backgroundColor");
		}
		if(getRowInfo()!=null){
			if(getRowInfo().getIsHeaderRow())return getStyleValue("headerColors");
			if(getRowInfo().getIsPagerRow())return getStyleValue("pagerColors");
			if(getRowInfo().getIsFooterRow())return getStyleValue("footerColors");
			if(getRowInfo().getIsFilterRow())return getStyleValue("filterColors");
		
			// Example: rowIndex 4 gives index 0 of alternatingItemColors, rowIndex 7 gives index
			// 1.
			Boolean isEvenRow=(getRowInfo()!=null && getRowInfo().rowPositionInfo.rowIndex%2==0);
			color=((Integer[]) getStyleValue("alternatingItemColors"))[isEvenRow?0:1];
			return color;
		}else{
			return getStyleValue("backgroundColor");
		}
	}

	@Override
	public Object getTextColors() {
		// Padding cells return 0 as their text colour, whatever the style.
		return 0;
	}

	@Override
	public void setActualSize(float w, float h) {
	    super.setActualSize(w, h);
	}

	@Override
	public void move(float x, float y) {
	    super.move(x, y);
	}
	@Override
	public Boolean getDrawTopBorder() {
		// True when the style key for this row kind is set (header row gives
		// "headerDrawTopBorder"), or on a nested header row with horizontal grid lines off and no
		// filter row, or on a nested filter row with horizontal grid lines off.
		Object val = getStyleValue(getPrefix() + "DrawTopBorder");
		return (val != null && val.equals(Boolean.TRUE)) ||
			(getRowInfo().getIsHeaderRow() && getLevel().getNestDepth()>1 && !getLevel().getGrid().horizontalGridLines && getLevel().getFilterRowHeight()==0) || 
			(getRowInfo().getIsFilterRow() && getLevel().getNestDepth()>1 && !getLevel().getGrid().horizontalGridLines); 
	}
	/**
	 * Example: not a pad, forceRightLock false and lockDisclosureCell true gives left-locked and
	 * locked; right-locked then depends on the base class.
	 */
	public Boolean getIsLeftLocked() {
		return !getScrollBarPad() && !forceRightLock && getLevel().getGrid().getLockDisclosureCell();
	}	
	public Boolean getIsLocked() {
		return !getScrollBarPad() && ( forceRightLock || getLevel().getGrid().getLockDisclosureCell());
	}
	
	
	public Boolean getIsRightLocked() {
		return !getScrollBarPad() && (forceRightLock || super.getIsRightLocked());
	}
	
 
 
	/**
	 * First matching row kind wins; data and fill rows, or no row info, give "", so the top-border
	 * key becomes "DrawTopBorder".
	 */
	protected String getPrefix() {
		if (getRowInfo() != null) {
			if (getRowInfo().getIsHeaderRow()) return "header";
			if (getRowInfo().getIsPagerRow()) return "pager";
			if (getRowInfo().getIsFooterRow()) return "footer";
			if (getRowInfo().getIsFilterRow()) return "filter";
			if (getRowInfo().getIsRendererRow()) return "renderer";
		}
		
		return "";		
	}
	public Boolean getScrollBarPad() {
		return scrollBarPad;
	}
	public void setScrollBarPad(Boolean scrollBarPad) {
		this.scrollBarPad = scrollBarPad;
	}
}
