package com.prirorio.nestedtreedatagrid;

import android.view.View;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.controls.interfaces.filters.ISelectFilterControl;
import com.prirorio.grids.events.FilterPageSortChangeEvent;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridPagerCell;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.pager.IExtendedPager;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentAdditionResult;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowPositionInfo;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Container for the header rows of a grid level (column groups, headers, filters and pager).
 * Page/filter/sort changes made in this container are re-dispatched as
 * ExtendedFilterPageSortChangeEvents.
 */
public class FlexDataGridHeaderContainer extends FlexDataGridContainerBase {

	/**
	 * constructor 
	 * @param grid pointer back to the datagrid
	 */
	public FlexDataGridHeaderContainer(FlexDataGrid grid)
	{
		// Both scroll policies are off, so the header does not scroll on its own; widthChanged is
		// wired so that a width change can resize the pager cell.
		super(grid);
		setVerticalScrollPolicy("off");
		setHorizontalScrollPolicy("off");
		addEventListener("widthChanged", new Function(this,"onWidthChanged" ));
		setHorizontalScrollBarEnabled(false);
	}
	
	protected ComponentAdditionResult addCell(View  component, RowInfo row,ComponentInfo columns)
	{
		// The column info argument is not passed on; the base always gets null. Header cells are
		// then kept from spilling horizontally into neighbouring cells.
		ComponentAdditionResult r= super.addCell((IExtendedView) component,row,null);
		r.horizontalSpill=false;
		return r;
	}
	
	
	/**
	 * recreate all the components for a given level.
	 * @param level the column level to create the header rows for
	 * @param sepWidth passed on to the base implementation
	 * @param items the items to use, or null to use the grid's data provider
	 */
	public void createComponents(FlexDataGridColumnLevel level,int sepWidth,List<?> items){
		List<?> _items = items;
		if (items==null) {
			_items = grid.getDataProvider() ;
			// Only when no items are given, and only in client filter/page/sort mode, are the rows
			// built from the filtered, paged and sorted provider rather than the raw one.
			if( level.getIsClientFilterPageSortMode()) {
				//apply the client side filter, page and sort to the data provider
				_items = filterPageSort(_items, grid.getColumnLevel(),null,true,false,true,null,false);
			}
		}
		
		super.createComponents(level,sepWidth, _items );
		getSpecifiedHeight();
		
		float maxDepth = level.getMaxColumnGroupDepth();
		float top = 0;
		
		// Column group rows are stacked above the header, one per depth from 1 to maxDepth-1. For
		// example, with maxDepth 3 and group heights 20 and 25, the rows go at tops 0 and 20, and
		// the header row starts at 45.
		if (chromeType==1) {
			//one row per column group depth, stacked above the column headers
			for (int d = 1; d < maxDepth; d++) {
				List<?> columnGroups = level.getColumnGroupsAtLevel(d,null,null,0,false) ;

				// Each group row is as tall as the tallest group at that depth.
				float rowHeight = UIUtils.max((ArrayList<Object> ) columnGroups, "calculatedHeight", "auto");
				RowPositionInfo startInfo = new RowPositionInfo(_items, d - 1,  top, rowHeight , grid.getColumnLevel(),8);
				top += rowHeight;
				processHeaderLevel(level, startInfo, false,_items, 8, null,null);
			}
		}
		

		// Only visible columns that belong to a column group count towards the header height.
		List<Object> columns = new ArrayList<Object>();
		for(FlexDataGridColumn c: level.getVisibleColumns(null)){
			if(c.getColumnGroup()!=null) {
				columns.add(c);
			}
		}
		 
		float height = UIUtils.max((ArrayList<Object>) columns, "calculatedHeaderHeight", null);
		// When no grouped column yields a height, the level's header height is used instead.
		if (height==0) height = level.getHeaderHeight();
		
		// Locked header x positions are reset so the header row lays out its locked cells from
		// zero.
		grid.currentPoint.rightLockedHeaderX =grid.currentPoint.leftLockedHeaderX=0;
		// The header row index is maxDepth and its top is the sum of the group row heights above
		// it.
		processHeaderLevel(level,new RowPositionInfo(_items,(int) maxDepth, top, height , grid.getColumnLevel(),chromeType),
				 false, _items,chromeType,null,null); 
		
	}
	
	public Boolean setFilterFocus(String fld){
		//set focus on the first row
		if(rows.size()>0){
			RowInfo row = rows.get(0);
			Boolean b = row.setFilterFocus(fld);
			return b;
		}	
		return false;
	}
	
	public void setFilterValue(String fld, Object value) {
		// In each row, only the first filter cell whose column's search field equals fld is set.
		// fld must not be null once a cell with a column is reached.
		Iterator<RowInfo> rowIter = rows.iterator();
		while(rowIter.hasNext()){
			RowInfo row = rowIter.next();
			Iterator<ComponentInfo> iter = row.cells.iterator();
			while(iter.hasNext()){
				ComponentInfo ci = iter.next();
				if(ci.component instanceof IFlexDataGridCell){
					IFlexDataGridCell cellRenderer  = (IFlexDataGridCell) ci.component;
					if(cellRenderer!=null && cellRenderer.getColumn()!=null	 && fld.equals(cellRenderer.getColumn().getSearchField()) &&
							cellRenderer.getRenderer() instanceof IFilterControl){
						IFilterControl itm = (IFilterControl) cellRenderer.getRenderer();
						if (itm instanceof ISelectFilterControl) {
							// Select filter controls are validated before the value is set as well
							// as after.
							itm.validateNow();
						}
						
						itm.setValue(value);
						itm.validateNow();
						break;
					}
				}
			}
		}
		
	}

	/**
	 * returns the list of filter expressions from the first header row.
	 * @return the filter expressions, or an empty list when there are no rows
	 */
	public List<FilterExpression> getFilterArguments(){
		// Only the first row supplies filter arguments.
		Iterator<RowInfo> iter = rows.iterator();
		if(iter.hasNext())
			return iter.next().getFilterArguments();
		else
			return new ArrayList<FilterExpression>();
	}

	/**
	 * no drop handling in the header.
	 * @param event
	 */
	@Override
	public void onCellDropMouseMove(Event event){
	}
	
	/**
	 * returns the maximum horizontal position to which the user can scroll the container. 
	 * @return
	 */
	@Override
	public float getMaxHorizontalScrollPosition(){
		// The header follows the body's scroll range so the two stay aligned.
		return grid.getBodyContainer().getMaxHorizontalScrollPosition();
	}
	
	/**
	 * re-dispatches the filter change as an ExtendedFilterPageSortChangeEvent.
	 */
	@Override
	public void onFilterChange(FilterPageSortChangeEvent triggerEvent){
		super.onFilterChange(triggerEvent);
		
		// Listeners get the original event through triggerEvent, after the base has handled it.
		ExtendedFilterPageSortChangeEvent ev = new ExtendedFilterPageSortChangeEvent("filterChange",null,false,false) ;
		ev.triggerEvent=triggerEvent;
		this.dispatchEvent(ev);
	}
	
	@Override
	public void rootPageChange(Event triggerEvent){
		ExtendedFilterPageSortChangeEvent ev = new ExtendedFilterPageSortChangeEvent("pageChange",null,false,false) ;
		ev.triggerEvent=triggerEvent;
		this.dispatchEvent(ev);
	}
	
	/**
	 * looks through the rows of this container for the pager cell.
	 * @return the pager cell info, or null if there is none
	 */
	public ComponentInfo getPagerCell()
	{
		// Returns the first pager cell found, scanning rows in list order.
		Iterator<RowInfo> iter = rows.iterator();
		while(iter.hasNext())
		{
			RowInfo r = iter.next();
			for(ComponentInfo ci: r.cells){
				if(ci.component instanceof FlexDataGridPagerCell)
					return ci;
			}
		}
		return null;
	}
	
	public void onWidthChanged(Event event){
		// Only chromeType 3 resizes the pager. It takes getPagerWidth and keeps its own height.
		if(chromeType==3){
			ComponentInfo c =  getPagerCell();
			if(c!=null){
				FlexDataGridPagerCell pager = (FlexDataGridPagerCell) c.component;
				if(pager!=null){
					pager.setActualSize(getPagerWidth(),pager.getSpecifiedHeight());
					pager.invalidateDisplayList();
				}
			}
		}
	}
	
	/**
	 * returns the full list of rows in reverse order.
	 */
	@Override
	protected List<RowInfo> getRowsForRecycling() {
		// subList returns a view, so the reverse is applied to rows itself in place; each call
		// flips the stored order.
		List<RowInfo> o = rows.subList(0, rows.size());
		Collections.reverse(o);
		return o;
	}
	
	public IExtendedPager getPager() {
		ComponentInfo ci = getPagerCell();
		if(ci!=null && ci.component!=null && ci.component instanceof FlexDataGridPagerCell){
			FlexDataGridPagerCell sr = (FlexDataGridPagerCell)ci.component;
			return (IExtendedPager) sr.getRenderer();
		}
		return null;
	}

	/**
	 * 1 adds the column group rows in createComponents; 3 makes width changes resize the pager
	 * cell.
	 */
	public int chromeType=1;


}
