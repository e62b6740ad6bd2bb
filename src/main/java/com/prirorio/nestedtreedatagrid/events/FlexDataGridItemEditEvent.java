/*
 * Extends the grid event with the item editor view and the value it holds. Handlers of the edit
 * events receive these two fields alongside the grid, level, column, cell and item, and clone
 * carries them over to the copy.
 */
package com.prirorio.nestedtreedatagrid.events;

import android.view.View;

import com.prirorio.controls.core.Event;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;

/**
 * Dispatched around cell editing: itemEditBeginning, itemEditValueCommit, itemEditEnd and
 * itemEditCancel. It carries the editor and the value it holds.
 */
public class FlexDataGridItemEditEvent extends FlexDataGridEvent {
	public View itemEditor;
	public Object newValue;

	public FlexDataGridItemEditEvent(String type, FlexDataGrid grid, FlexDataGridColumnLevel level,
			FlexDataGridColumn col, IFlexDataGridDataCell cell, Object item, Event triggerEvent,
			Boolean bubbles, Boolean cancelable) {
		super(type, grid, level, col, cell, item, triggerEvent, bubbles, cancelable);
	}

	@Override
	public Event clone() {
		// Rebuilds the event through the constructor. The cell is cast back to
		// IFlexDataGridDataCell because the constructor takes that type, so the cell must be a
		// data cell or null.
		FlexDataGridItemEditEvent evt = new FlexDataGridItemEditEvent(type, grid, level, column,
				(IFlexDataGridDataCell) cell, item, triggerEvent, bubbles, cancelable);
		// The editor and value are not constructor arguments, so they are copied here by
		// reference: the clone shares the same view and value object.
		evt.itemEditor = itemEditor;
		evt.newValue = newValue;
		return evt;
	}
}
