/*
 * Extends IPager with the row info and column level a pager belongs to, a flag for whether it
 * dispatches events, and calls to size, initialize, style and redraw it.
 */
package com.prirorio.nestedtreedatagrid.pager;

import com.prirorio.controls.interfaces.IPager;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;

public interface IExtendedPager extends IPager {
	public RowInfo getRowInfo();

	public void setRowInfo(RowInfo rowInfo);

	public FlexDataGridColumnLevel getLevel();
	
	public void setLevel(FlexDataGridColumnLevel level);
	
	public Boolean getDispatchEvents();

	public void setSizes();

	public void invalidateDisplayList();

	public void setDispatchEvents(Boolean dispatchEvents);

	public void initializePager();

	public void setStyle(String propName, Object val);
}
