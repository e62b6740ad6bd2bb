package com.prirorio.grids.filters;

import com.prirorio.controls.core.Function;

/**
 * Represents the Sort rules applied to the data grid
 *
 */
public class FilterSort {

    /**
     * The defaults are ascending order, comparison type "auto", case-sensitive and non-numeric.
     */
    public FilterSort(){}

    public FilterSort(String sortColumn, boolean isAscending){
        this.sortColumn=sortColumn;
        this.isAscending=isAscending;
    }

    /**
     * The name of the column that we are sorting by
     */
    public String sortColumn;
    /**
     * Whether to sort in ascending order
     */
    public boolean isAscending=true;
    /**
     * Describes how we sort the values of the column.
     */
    public String sortComparisionType="auto";
    public boolean sortCaseInsensitive=false;
    public boolean sortNumeric=false;

    public Function sortCompareFunction;
    public Object column;

	/**
	 * Copies only the ordering settings. sortCompareFunction and column keep their current values.
	 */
	public void copyFrom(FilterSort sort) {
		sortColumn=sort.sortColumn;
		isAscending=sort.isAscending;
		sortComparisionType=sort.sortComparisionType;
		sortCaseInsensitive=sort.sortCaseInsensitive;
		sortNumeric=sort.sortNumeric;
		
	}

}
