/*
 * Holds the filter arguments, the sort list and the paging values sent with filter, sort and page
 * change events. Arguments and sorts each keep at most one entry per column name: adding for a
 * column already present updates that entry in place, so its position in the list does not change.
 * copyFrom rebuilds both lists from another Filter using new entry objects.
 */
package com.prirorio.grids.filters;

import com.prirorio.controls.core.Function;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;

/**
 * A set of filter arguments, sorts and paging settings.
 */
public class Filter {

	public static String ALL_ITEM = "All";

	public String filterDescrption;
	public int pageSize = 20;
	public int pageIndex = -1;
	public int pageCount = 1;
	public int recordCount;
	public Object records;
	public ArrayList<FilterExpression> arguments  =
			new ArrayList<FilterExpression>();
	
	public ArrayList<FilterSort> sorts = new ArrayList<FilterSort>();

	/**
	 * Shorthand for an equals criterion with the contains flag off.
	 */
	public void addCriteria(String propertyName, Object filterObject) {
		this.addOperatorCriteria(propertyName, FilterExpression.FILTER_OPERATION_TYPE_EQUALS, filterObject, false);
	}

	public void addFilterExpression(FilterExpression expression) {
		this.addOperatorCriteria(expression.columnName, expression.filterOperation, expression.expression, expression.wasContains);
	}

	/**
	 * Adds a criteria comparing propertyName to filterObject using the given operator.
	 */
	public void addOperatorCriteria(String propertyName, String operator, Object filterObject, boolean containskludge) {
		// check if such criteria exist, and if so update 	
		for (FilterExpression fe : arguments) {
			// For an existing column only the expression and operator change; the entry keeps its
			// earlier contains flag.
			if (fe.columnName.equals(propertyName)) {
				fe.expression = filterObject;
				fe.filterOperation = operator;
				return;
			}
		}

		arguments.add(FilterExpression.createFilterExpression( this, propertyName, operator, filterObject, containskludge));
	}

	public void addSort(String propertyName, boolean isAsc, String comparisionType, Function compareFunction) {
		for (FilterSort sort : sorts) {
			// An updated sort keeps its old place in the list and does not move to the end of the
			// sort order.
			if (sort.sortColumn.equals(propertyName)) {
				sort.isAscending = isAsc;
				sort.sortComparisionType = comparisionType;
				sort.sortCompareFunction = compareFunction;
				return;
			}
		}
		FilterSort newSort = new FilterSort();
		newSort.sortColumn = (propertyName);
		newSort.isAscending = (isAsc);
		newSort.sortComparisionType = (comparisionType);
		newSort.sortCompareFunction = compareFunction;
		sorts.add(newSort);
	}

	public void copyFrom(Filter source) {
		this.filterDescrption = source.filterDescrption;
		this.pageSize = source.pageSize;
		this.pageIndex = source.pageIndex;
		this.pageCount = source.pageCount;
		this.recordCount = source.recordCount;
		ArrayList<FilterExpression> newargs = new ArrayList<FilterExpression>();
		for (FilterExpression fe : source.arguments) {
			FilterExpression narg = new FilterExpression();
			narg.copyFrom(fe);
			// Arguments whose expression and control value are both null are left out of the copy;
			// records is not copied at all.
			if (narg.expression != null || narg.filterControlValue != null)
				newargs.add(narg);
		}
		this.arguments = newargs;
		ArrayList<FilterSort> newSorts = new ArrayList<FilterSort>();
		for (FilterSort fs : source.sorts) {
			FilterSort sort = new FilterSort();
			sort.copyFrom(fs);
			newSorts.add(sort);
		}
		this.sorts = newSorts;
	}
	
	public Object getFilterExpression(String columnName){
		for (FilterExpression fe : arguments) {
			if (fe.columnName.equals(columnName)) {
				return fe.clone();
			}
		}
		return null;
	}
	
	public Object getFilterValue(String columnName){
		for (FilterExpression fe : arguments) {
			if (fe.columnName.equals(columnName)) {
				// The recorded control value takes precedence; expression is used only when no
				// control value was stored.
				if(fe.filterControlValue!=null) return fe.filterControlValue;
				return fe.expression;
			}
		}
		return null;
	}
	

 
	public void removeCriteria(String propertyName )
	{ 
		// Removes whatever entry the UIUtils lookup returns, and does nothing when that lookup
		// returns null.
		Object fargument = UIUtils.doesArrayContainValue(this.arguments, "ColumnName", propertyName);
		if (fargument != null)
			this.arguments.remove(fargument);
	}
}
