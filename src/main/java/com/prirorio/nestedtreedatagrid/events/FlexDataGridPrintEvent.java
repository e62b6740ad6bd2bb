/*
 * Event for the print lifecycle, fired before the print provider is set, before printing and on
 * completion, carrying the source grid and the print grid object.
 */
package com.prirorio.nestedtreedatagrid.events;

import com.prirorio.controls.core.Event;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;

public class FlexDataGridPrintEvent extends Event{
	public static final String AFTER_PRINT="printComplete";	
	public static final String BEFORE_PRINT="beforePrint";	
	public static final String BEFORE_PRINT_PROVIDER_SET="beforePrintProviderSet";

	public Object printGrid;
	public FlexDataGrid grid;
	
	public FlexDataGridPrintEvent(String type,FlexDataGrid grid, Object printGrid, Boolean bubbles, Boolean cancelable){
		super(type, bubbles, cancelable);
		this.grid=grid;
		this.printGrid=printGrid;
	}
	
	/**
	 * Leaves grid and printGrid null.
	 */
	public FlexDataGridPrintEvent(String type, Boolean bubbles, Boolean cancelable){
		super(type, bubbles, cancelable);
	}

}
