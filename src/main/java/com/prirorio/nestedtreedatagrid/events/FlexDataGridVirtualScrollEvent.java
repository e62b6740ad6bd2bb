/*
 * Event of type virtualScroll carrying the grid and the list of records to load.
 */
package com.prirorio.nestedtreedatagrid.events;

import com.prirorio.controls.core.Event;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;

import java.util.ArrayList;
import java.util.List;

public class FlexDataGridVirtualScrollEvent extends Event{
	public static final String VIRTUAL_SCROLL="virtualScroll";
	/**
	 * Starts as an empty list, but the constructor always replaces it with the caller's list.
	 */
	public List<?> recordsToLoad=new ArrayList<Object>();
 	public FlexDataGrid grid;
	
	public FlexDataGridVirtualScrollEvent(String type,FlexDataGrid grid, ArrayList<Object> recordsToLoad, Boolean bubbles, Boolean cancelable){
		super(type, bubbles, cancelable);
		this.grid=grid;
		this.recordsToLoad=recordsToLoad;
	}
	
}
