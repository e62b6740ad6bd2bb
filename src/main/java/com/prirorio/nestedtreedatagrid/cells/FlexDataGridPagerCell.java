/*
 * Hosts the pager renderer for a level's pager row and gives it page size, total record count and
 * current page index each time the cell is refreshed. Colours and top border come from
 * pager-prefixed style keys after any grid-level override, and the cell always reports itself
 * locked. Where the paging numbers come from depends on the level: the grid's totals at the top
 * level, stored loading info in server mode, or the size of the child collection otherwise.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.FlexDataGridContainerBase;
import com.prirorio.nestedtreedatagrid.interfaces.IFixedWidth;
import com.prirorio.nestedtreedatagrid.pager.IExtendedPager;
import com.prirorio.nestedtreedatagrid.valueobjects.ItemLoadInfo;

import java.util.List;

public class FlexDataGridPagerCell extends FlexDataGridCell implements IFixedWidth{

	public FlexDataGridPagerCell(Context context) {
		super(context);
	}

	public FlexDataGridPagerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexDataGridPagerCell(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	protected String getPrefix(){
		return "pager";
	}
	@Override
	public void setActualSize(float w, float h) {
		super.setActualSize(w, h);
		// Requests a redraw so the pager content is laid out for the new size.
		invalidateDisplayList();
	}
	
	public Boolean getDrawTopBorder() {
		return (Boolean)(getStyleValue("pagerDrawTopBorder"));
	}

	public  Object  getBackgroundColors(){
		Object color= CellUtils.getBackgroundColorFromGrid(this);
		if(color!=null)return color;
		return (getStyleValue("pagerColors"));
	}
	/**
	 * Order: grid override, then the colours already set on the cell, then black.
	 */
	public Object getTextColors() {
		Object color= CellUtils.getTextColorFromGrid(this);
		if(color!=null)return color;
		if(getCurrentTextColors()!=null)return  getCurrentTextColors();
		return Color.BLACK;
	}	
	
	public Object getRolloverColor(){
		return getStyleValue("pagerRollOverColors");
	}
	@Override
	public Boolean getIsLocked() {
		return true;
	}
	@Override
	public void refreshCell() {
		super.refreshCell();
		// Dispatch is turned off while page size, index and totals are pushed, and turned back on
		// at the end, so these setter calls all run with dispatch off.
		IExtendedPager pager=(IExtendedPager)getRenderer();
		pager.setDispatchEvents(false);
		FlexDataGrid grid=getLevel().getGrid();
		pager.setPageSize(getLevel().getPageSize());
		
		Object item=getRowInfo().getData();
		Filter f=grid.getItemFilter(getLevel(), item);
		
		// Both start at -1 and stay there when paging is off or no branch below sets them, e.g. a
		// nested row with null data or no loading info found.
		pager.setPageIndex(-1);
		pager.setTotalRecords(-1);
		if(getLevel().getEnablePaging()){
			if(getLevel().getNestDepth() == 1){
				pager.setTotalRecords(grid.getTotalRecords());
				// A missing filter or a negative page index gives page 0; pageIndex 2 stays 2.
				pager.setPageIndex(f==null || f.pageIndex<0?0:f.pageIndex);
			}else if(item!=null &&
					//in server mode the paging info comes from the container's loading info
					!getLevel().getIsClientFilterPageSortMode()){
				FlexDataGridContainerBase cont=grid.getContainerForCell(this);
				FlexDataGridColumnLevel level=getLevel().getParentLevel();
				
				// The last argument is true only when the level has a non-empty childrenField.
				ItemLoadInfo info=cont.findLoadingInfo(item, level, (getLevel().getChildrenField().length()>0));
				if(info!=null){
					pager.setTotalRecords(info.totalRecords);
					pager.setPageIndex(info.pageIndex);
				}
			}
			
			else if(item!=null && item instanceof List<?>){
				// In client mode a list item is itself the child collection, so its size is the
				// total.
				List<?> list=(List<?>)item;
				pager.setTotalRecords(list.size());
				pager.setPageIndex(f==null || f.pageIndex<0?0:f.pageIndex);

			}else if(item!=null){
				// Total is set only when the children are non-empty, otherwise it stays -1, but
				// the page index is set either way.
				List<?> data=getLevel().getParentLevel().getChildren(item, true, false,true);
				if(grid.getLength(data)>0)pager.setTotalRecords(data.size());

				pager.setPageIndex(f==null || f.pageIndex<0?0:f.pageIndex);
			}
			
		}
		pager.setDispatchEvents(true);
	}
	@Override
	public void destroy() {
		super.destroy();
		
	}
 
 
 
}
