/*
 * Grid column whose data cells are created as expand/collapse cells through a shared static
 * factory. Both newInstance overloads return a fresh column and ignore the Context, so it can
 * serve as its own factory.
 */
package com.prirorio.nestedtreedatagrid;

import android.content.Context;

import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseCell;

/** @hide  */
public class FlexDataGridExpandCollapseColumn extends FlexDataGridColumn implements IFactory {

	/**
	 * Static, so every instance of this column uses the same cell factory.
	 */
	private static IFactory expandCollapseFactory = new ClassFactory(FlexDataGridExpandCollapseCell.class);

	public FlexDataGridExpandCollapseColumn() {
		setDataCellRenderer(expandCollapseFactory);
	}
	
	public Object newInstance() {
		return new FlexDataGridExpandCollapseColumn();
	}

	public Object newInstance(Context context) {
		return new FlexDataGridExpandCollapseColumn();
	}

}
