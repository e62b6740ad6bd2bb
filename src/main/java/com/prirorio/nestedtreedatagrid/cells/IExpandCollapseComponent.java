/*
 * Contract for the expand/collapse control in a tree cell: open and has-children state, a refresh
 * hook, click and tooltip handling, an icon toggle, and access to the owning level, row, parent
 * view and cell.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.view.ViewParent;

import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;

public interface IExpandCollapseComponent{
	 Boolean getOpen() ;
	 void setOpen(Boolean val) ;
	 Boolean getHasChildren();
	 void setHasChildren(Boolean val);
	 void refreshCell();
	 FlexDataGridColumnLevel getLevel();
	 RowInfo getRowInfo();
	 ViewParent getParent();
	 IFlexDataGridCell getCell();
	
	 void doClick();
	 void setToolTip(String toolTip);
	 void showHideIcon(int i);
 
}
