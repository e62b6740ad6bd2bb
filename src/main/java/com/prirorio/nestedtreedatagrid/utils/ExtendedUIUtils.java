/*
 * Static helpers for the nested grid: filtering records against a Filter, sorting and paging
 * lists, resolving dotted property paths, plus a gradient fill and a view ancestry check.
 * filterPageSort chains the list steps: it sorts by filter.sorts, filters by filter.arguments,
 * records the count, then cuts out the requested pages. Record properties are read and written by
 * name through UIUtils.
 */
package com.prirorio.nestedtreedatagrid.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.prirorio.controls.core.ExtendedView;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ExtendedUIUtils{

	/**
	 * One Paint shared by all gradientFill calls; each call replaces its shader.
	 */
	static Paint paint = new Paint();
	 /**
	  * Decides whether a record stays at the given level. A grid-wide match function, when set,
	  * decides alone. Filter expressions apply only at nest depth 1 or at levels reusing the
	  * previous columns, and the level's own filter function runs only if they all pass.
	  */
	 private static Boolean matchesFilter(Object record,Filter filter,FlexDataGridColumnLevel level,Boolean isExport){
		FlexDataGrid grid = level.getGrid();
		Boolean filterMatchesTheRecord =true;
		if(grid!=null && grid.globalFilterMatchFunction!=null) return (Boolean)grid.globalFilterMatchFunction.execute(record);
		if((filter.arguments.size()>0 && ((level.getNestDepth()==1) || level.getReusePreviousLevelColumns()==true) ) || level.getHasFilterFunction()) {
			//get the first level filter field definitions
			if(filter.arguments.size()>0 && (level.getNestDepth()==1 || level.getReusePreviousLevelColumns()==true)) {
				//if any one of the filters throws a false
				//then we don't include it.
				filterMatchesTheRecord = true;
				for(Iterator<FilterExpression>iter=filter.arguments.iterator();iter.hasNext();){
					FilterExpression arg = iter.next();
					// With filterExcludeObjectsWithoutMatchField set, a record lacking the
					// filtered column fails without being tested.
					if(grid!=null && grid.filterExcludeObjectsWithoutMatchField 
					   && arg.columnName!=null && record!=null && !UIUtils.hasOwnProperty(record, arg.columnName)) {
						//no column present in this object, so it is excluded.
						filterMatchesTheRecord = false;
						break;
					}else if(!arg.isMatch(record,grid)){
						filterMatchesTheRecord = false;
						break;
					}
				}
			}
			if(level.getFilterFunction()!=null && filterMatchesTheRecord == true) {
				filterMatchesTheRecord = (Boolean)level.getFilterFunction().execute(record);
			}
			// At a non-leaf level a match is not final during export: the record is kept only if
			// some child matches further down.
			if(level.getNextLevel()==null){
				return filterMatchesTheRecord;
			}else if(filterMatchesTheRecord){
				if(isExport) {
					//keep this one only if one of its children matches
					for(Object childRecord:level.getChildren(record, false, false, false)){
						if(matchesFilter(childRecord,filter,level.getNextLevel(),isExport)) return true;
					}
					return false;						
				}
				else{
					return true;
				}
			}else{
				// A failing parent is still kept when any expression allows recursion and one of
				// its children matches.
				Boolean recurseAllowed = false;
				for(Iterator<FilterExpression> iter=filter.arguments.iterator();iter.hasNext();){
					if(iter.next().recurse){
						recurseAllowed = true;
						break;
					}
				}
				if(recurseAllowed){
					for(Object childRecord:level.getChildren(record, false, false, false)){
						if(matchesFilter(childRecord,filter,level.getNextLevel(),isExport)) return true;
					}						
				}					
				return false;
			}						
		}
		// Levels with no applicable expressions and no filter function let every record through.
		return true;
	}


	 /**
     * Applies filter to the array and returns the result.
     * */
 	public static List<?> filterArray(List<?> records, Filter filter, FlexDataGrid grid, FlexDataGridColumnLevel level, Boolean isExport){
 		List<Object> filteredItems = new ArrayList<Object>();
 		for(Object record:records){
			if(matchesFilter(record,filter,level,isExport)) filteredItems.add(record);
		}			
		return filteredItems;
 	}
 	/**
     * Applies filter to the array and returns the result, and does not recurse.
     * */
    public static List<?> filterArrayFlat(List<?> records, Filter filter){
        List<Object> filteredItems = new ArrayList<Object>();
        for(Object record:records){
			for(FilterExpression exp:filter.arguments){
				if(exp.isMatch(record, null)){
					filteredItems.add(record);
				}
			}
		}
		return filteredItems;
    }
    
    public static List<?> filterPageSort(List<?> data,Filter filter, int [] pageNums, Boolean fullTreeSearch) {
    	//apply sorting.
		if(filter.sorts.size()>0){
			List<?> sorted = sortArray((List<Object>)UIUtils.copyOfRange(data,0,data.size(),Object.class), filter.sorts);
			data = new ArrayList<Object>(sorted);
		}
		//apply filtering
		if (filter.arguments.size()>0) {
		     if(fullTreeSearch){
		         data = filterArrayFlat(data, filter);
		     }else{
		        data = filterArray(data, filter,null,null,false);
	        }
		}    	
		//paging.
		filter.recordCount = data.size();
		
		// recordCount now holds the count after filtering but before paging. A negative pageIndex
		// turns paging off; pageNums, when given, select a page range instead of the single page
		// at pageIndex.
		if (filter.pageIndex>=0) {
	        if(pageNums!=null){
	            data = pageArrayByPageNumbers(data,pageNums,filter.pageSize);
	        }else{
	            data = pageArray(data,filter.pageIndex,filter.pageSize); 
	        }	
		}
		return data;
    }

	public static void gradientFill(ExtendedView view,
			Integer colors[],int a,int b,Canvas canvas) {
		

		int firstColor = colors[0];
		int lastColor = colors[1];
		// Vertical gradient from colors[0] at the top to colors[1] at the bottom of the view's
		// specified height, across its specified width.
		LinearGradient myGrad = new LinearGradient(0, 0, 0, view.getSpecifiedHeight(), firstColor, lastColor, Shader.TileMode.CLAMP) ; 
		paint.setShader(myGrad);
		RectF grf= new RectF(0, 0, view.getSpecifiedWidth(), view.getSpecifiedHeight());
		
		canvas.drawRect(grf,paint); 
		


	}

	/**
	 * True only when parent is a strict ancestor of child; a view is not in its own hierarchy, and
	 * reaching the root gives false.
	 */
	public static Boolean isInUIHierarchy(View child,View parent){
		View parentNode = null;
		parentNode = (View)child.getParent();
		while (parentNode!=null && parentNode!= parent) {
			parentNode = (View)parentNode.getParent();
		}
		return (parentNode != null && parentNode == parent);
	}

	public static Integer nanToZero(Object val){
		// Integer.MAX_VALUE maps to 0; any other value must be an Integer or the cast fails.
		return (val.equals(Integer.MAX_VALUE) ? 0 : (Integer)val);
	}
	
	/**
	 * Returns the 0-based page at pageIndex. Example: 25 records, pageIndex 2, pageSize 10 give
	 * startRow 20 and endRow min(29, 24) = 24, so records 20 to 24.
	 */
	public static List<?> pageArray(List<?> source,int pageIndex, float pageSize) {
		float totalRecords = source.size();
		float startRow = pageIndex * pageSize;
		float endRow = (startRow + pageSize > totalRecords - 1)?totalRecords - 1 : startRow + pageSize - 1;
		List<Object> collection = new ArrayList<Object>();
		for(int i = (int)startRow; i<= endRow; i++){
			collection.add(source.get(i));
		}
		return collection;
	}
	public static List<?> pageArrayByPageNumbers(List<?> source, int[] numbers, int pageSize) {
		int totalRecords = source.size();
		// Page numbers here are 1-based, numbers[0] first and numbers[1] last. Example: numbers
		// {2, 4}, pageSize 10, 100 records give startPage 1, startRow 10, endBound 10 + 10 × 3 =
		// 40, so records 10 to 39.
		int startPage = (numbers[0] > 0) ? (numbers[0] -1) : 0;
		// When the first page is not below the last, only the first page is returned.
		if(numbers[0] >= numbers[1]) {				
			return pageArray(source, startPage, pageSize);
		} else {
			int startRow = startPage * pageSize;
			int endBound = startRow + pageSize * (numbers[1] - startPage);
			float endRow = (endBound > totalRecords - 1)?totalRecords - 1 : endBound - 1;
			List<Object> collection = new ArrayList<Object>();
			for(int i = startRow; i<= endRow; i++){
				collection.add(source.get(i));
			}
			return collection;
			
		}			
	}
	/**
	 * Resolves a dot separated expression like address.city.name on the item,
	 * optionally setting the value of the last property.
	 * @param item the object to start from
	 * @param expression the property expression
	 * @param value the value to set, if not null
	 * @param create if true, NaN is returned instead of null when a property is missing
	 * @param replace if true, the value is set even when it is null
	 * @return the resolved value
	 */
	public static Object resolveExpression(Object item, String expression,Object value, Boolean create, Boolean replace){
		if(expression==null || expression.equals("")) return item;
		else if(expression.indexOf(".")== -1 
			 && expression.indexOf("[")== -1 
			 ){
						
			// A plain name is one property; a non-null value is set even when the property is
			// absent.
			if(item!=null && (UIUtils.hasOwnProperty(item, expression) || value!=null) ) {
				if(value!=null || replace) UIUtils.setPropertyValue(item,expression, value);
				return UIUtils.getPropertyValue(item,expression);				
			}else{
				if(create)return Float.NaN;
				return null;
			}
			
		}
		// Each accessor steps one property deeper, and only the last is assigned when a value is
		// given or replace is true; a missing accessor stops the walk.
		String[] nestedAccessors  = expression.split("\\.");		
		int index=0;
		for(String accessor:nestedAccessors){
			index++;
		 	// If a property along the path is null, the remaining accessors are skipped and null
		 	// is returned, not NaN.
		 	if(item!=null && index <= nestedAccessors.length) {
			  if(UIUtils.hasOwnProperty(item, accessor)){
			    if((value!=null || replace) && index == nestedAccessors.length)
			        UIUtils.setPropertyValue(item, accessor, value);  
    			    item = UIUtils.getPropertyValue(item,accessor);     				    
    			}
    			else{ if(create) return Float.NaN; return null; }
			}
		}
		
		return item;
	}
	/**
	 * Sorts the list by the given sorts, in order.
	 * @param values the list to sort in place
	 * @param sorts the sort definitions
	 * @return the sorted list
	 */
    public static List<?> sortArray(List<?> values, final List<FilterSort> sorts) {
        // Nulls sort after all non-null items. Sorts are tried in order and the first non-zero
        // result wins, so later sorts only break ties.
        Collections.sort(values, new Comparator<Object>() {
            public final int compare(final Object o1, final Object o2) {

                Integer result = 0;
                if(o1==null && o2!=null) return 1;
                else if(o1!=null && o2==null)return -1;
                else if(o1==null && o2==null) return 0;
                for(FilterSort sort:sorts){
                    if(sort.sortCompareFunction!=null){
                        // Descending order swaps the arguments instead of negating the result.
                        result = sort.isAscending? 
                                (Integer)sort.sortCompareFunction.execute(o1, o2):
                                (Integer)sort.sortCompareFunction.execute(o2, o1);
                    }else if(sort.sortCaseInsensitive){
                        // If either item lacks the column, the pair counts as equal and later
                        // sorts are not consulted.
                        if(!UIUtils.hasOwnProperty(o1, sort.sortColumn) || !UIUtils.hasOwnProperty(o2, sort.sortColumn)) return 0;
                        result= ((String)UIUtils.toString(
                                UIUtils.getPropertyValue(sort.isAscending?o1:o2,sort.sortColumn))).toLowerCase().compareTo( 
                                        ((String)UIUtils.toString(UIUtils.getPropertyValue(sort.isAscending?o2:o1,sort.sortColumn))).toLowerCase());
                    }else{
                        if(!UIUtils.hasOwnProperty(o1, sort.sortColumn) || !UIUtils.hasOwnProperty(o2, sort.sortColumn)) return 0;
                        Comparable val1 = (Comparable)UIUtils.getPropertyValue(sort.isAscending?o1:o2,sort.sortColumn);
                        Object   val2 = UIUtils.getPropertyValue(sort.isAscending?o2:o1,sort.sortColumn);
                        // A null value on either side counts as equal.
                        if(val1==null||val2==null)return 0;
                        result= val1.compareTo(val2);
                    }
                    if(result!=0) {
                        break;
                    }   
                }
                return result;
                
            }
        });
        return values;
    }
    /**
     * Null becomes an empty string.
     */
    public static String toString(Object obj){
    	if(obj!=null) return obj.toString();
    	return "";
    }
}
