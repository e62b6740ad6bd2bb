/*
 * Event raised for sort, page, filter, combined and item-load changes, carrying the AdvancedFilter
 * that holds the new state, plus an optional cause string and triggering event.
 */
package com.prirorio.nestedtreedatagrid.events;

import com.prirorio.controls.core.Event;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;

public class ExtendedFilterPageSortChangeEvent extends Event {
	public static final String SORT_CHANGE="sortChange";
	public static final String PAGE_CHANGE="pageChange";
	public static final String FILTER_CHANGE="filterChange";
	public static final String FILTER_PAGE_SORT_CHANGE="filterPageSortChange";
	public static final String ITEM_LOAD="itemLoad";
	public Event triggerEvent=null;
	public AdvancedFilter filter;
	public String cause;
	public ExtendedFilterPageSortChangeEvent(String type, AdvancedFilter filter, Boolean bubbles, Boolean cancelable){
		super(type, bubbles, cancelable);
		this.filter=filter;
	}

	public Event clone(){
		// The copy keeps type, filter, flags and cause but not triggerEvent, which stays null; the
		// filter object is shared, not duplicated.
		ExtendedFilterPageSortChangeEvent sce= new ExtendedFilterPageSortChangeEvent(type, filter, bubbles, cancelable);
		sce.cause=cause;
		return sce;
	}

}
