/*
 * Event that carries a Filter when filtering, sorting or paging changes, with string constants for
 * its event types. The sender fills in cause and triggerEvent after construction.
 */
package com.prirorio.grids.events;

import com.prirorio.controls.core.Event;
import com.prirorio.grids.filters.Filter;

/**
 * 
 * Represents an event which can be fired when either the filter, paging or sorting changes.
 * 
 */
public class FilterPageSortChangeEvent extends Event {

	public static final String FILTER_PAGE_SORT_CHANGE = "filterPageSortChange";
	public static final String FILTER_CHANGE = "filterChange";
	public static final String SORT_CHANGE = "sortChange";
	public static final String PAGE_CHANGE = "pageChange";
	public static final String DESTROY = "destroy";
	

	public Filter filter;
	public String cause;
	
	public Event triggerEvent;
	
	/**
	 * This constructor creates an event that neither bubbles nor can be cancelled.
	 */
	public FilterPageSortChangeEvent(String type, Filter filter ) {
		super(type, false, false);
		this.filter = filter ;
	}

	public FilterPageSortChangeEvent(String type, Filter filter, Boolean bubbles, Boolean cancelable) {
		super(type, bubbles, cancelable);
		this.filter = filter ;
	}

	/**
	 * The copy shares the same Filter object and leaves cause and triggerEvent unset.
	 */
	@Override
	public Event clone() {
		return new FilterPageSortChangeEvent(type,filter,bubbles,cancelable);
	}
}
