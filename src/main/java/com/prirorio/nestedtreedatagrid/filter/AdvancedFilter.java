/*
 * A Filter that also carries the column level and parent object it applies to; from builds one out
 * of a plain Filter.
 */
package com.prirorio.nestedtreedatagrid.filter;

import com.prirorio.controls.core.ReflectionException;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.utils.UIUtils;

import java.lang.reflect.Field;

public class AdvancedFilter extends Filter {
	public FlexDataGridColumnLevel level;
	public Object parentObject;

	/**
	 * Copies page index, size, record count and the arguments reference, so both filters share one
	 * argument list, then each public field whose value UIUtils treats as primitive; reflection
	 * errors are rethrown as ReflectionException.
	 */
	public static AdvancedFilter from(Filter filter){
		AdvancedFilter fil = new AdvancedFilter();
		fil.pageIndex=filter.pageIndex;
		fil.pageSize=filter.pageSize;
		fil.recordCount=filter.recordCount;
		fil.arguments=filter.arguments;
		for(Field f:filter.getClass().getFields()){
			try {
				if(UIUtils.isPrimitive(f.get(filter))) {
					f.set(fil, f.get(filter));
				}
			} catch (IllegalAccessException e) {
				throw new ReflectionException("IllegalAccessException.",e);
			} catch (IllegalArgumentException e) {
				throw new ReflectionException("IllegalArgumentException.",e);
			}
		}
		return fil;
	}
}
