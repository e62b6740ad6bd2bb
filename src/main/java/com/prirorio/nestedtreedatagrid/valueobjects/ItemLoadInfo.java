/*
 * Records whether an item at a given column level has loaded, with paging fields starting at page
 * 0 and a total of -1 until set.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.utils.UIUtils;

public class ItemLoadInfo {
	public Boolean hasLoaded=false;
	public FlexDataGridColumnLevel level;
	public Object item; 
	public int totalRecords=-1;
	public int pageIndex=0;
	public ItemLoadInfo(Object item , FlexDataGridColumnLevel level , Boolean hasLoaded)
	{
		this.item = item;
		this.hasLoaded = hasLoaded;
		this.level = level;
	}
	/**
	 * Matches only when levelOther is this same level instance and either item is the same
	 * reference, or, with viaSelectedKey, both objects resolve equal values for this level's
	 * selected key field.
	 */
	public Boolean isEqual(Object that,FlexDataGridColumnLevel levelOther,Boolean viaSelectedKey){
		if(viaSelectedKey){
			Object thisKey = UIUtils.resolveExpression(that, this.level.getSelectedKeyField());
			if(!thisKey.equals(UIUtils.resolveExpression(item, this.level.getSelectedKeyField())) ||
					levelOther != this.level){
				return false;
			}
			return true;
		} else{
			if(  (that!=item) || levelOther!=this.level) return false;
			return true;
		}
		 
		
		
	}
}
