package com.prirorio.grids.events;

import com.prirorio.controls.core.Event;
import com.prirorio.grids.filters.PrintExportFilter;

/**
 * 
 * An event that carries the filter for a print or export data request.
 *
 */

public class PrintExportDataRequestEvent extends FilterPageSortChangeEvent
{
	/**
	 * Event type for a print/export data request.
	 */
	public static final String PRINT_EXPORT_DATA_REQUEST = "printExportDataRequest";
	/**
	 * Event type for received print/export data.
	 */
	public static final String PRINT_EXPORT_DATA_RECD = "printExportDataReceived";

	/**
	 * Only a PrintExportFilter is accepted, so the cast in clone always succeeds.
	 */
	public PrintExportDataRequestEvent(String type,PrintExportFilter filter, Boolean bubbles, Boolean cancelable) {
		super(type, filter,bubbles,cancelable);
	}
	
	@Override
	public Event clone() {
		// Like its parent, the clone shares the filter and drops cause and triggerEvent.
		return new PrintExportDataRequestEvent(type,(PrintExportFilter)this.filter ,bubbles,cancelable);
	}
}
