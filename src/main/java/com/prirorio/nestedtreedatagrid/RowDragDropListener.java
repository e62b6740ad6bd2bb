/*
 * Handles Android drag events for grid rows and column resizing. It reads the drag's clip label to
 * tell a row drag from a resize drag. Location updates go to the grid's dragEnter or to the
 * container's resize handler, a drop goes to dragDrop, and a drag end goes to dragCancel. Over a
 * view that is not a cell, only drop and drag end are acted on, and both cancel the drag on the
 * container's own grid.
 */
package com.prirorio.nestedtreedatagrid;

import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.utils.Constants;

/** @hide  */
class RowDragDropListener implements View.OnDragListener {
	final FlexDataGridContainerBase container;

	RowDragDropListener(FlexDataGridContainerBase flexDataGridContainerBase) {
		this.container = flexDataGridContainerBase;
	}

	public boolean onDrag(View v, DragEvent event) {
		FlexDataGridEvent evt =new FlexDataGridEvent("EVENT_DRAG",this.container.grid);
		String label = "";
		IFlexDataGridCell cell = null;
		// label stays empty unless the view is a cell and the clip label matches one of the two
		// formats, so other drags are ignored on location updates.
		if (v instanceof IFlexDataGridCell) {
			if (event.getClipDescription() != null && event.getClipDescription().getLabel().equals(Constants.DRAG_FORMAT_ROW)) {
				label = Constants.DRAG_FORMAT_ROW.toString();
			} else if (event.getClipDescription() != null && event.getClipDescription().getLabel().equals(Constants.DRAG_FORMAT_COL_RESIZE)) {
				label = Constants.DRAG_FORMAT_COL_RESIZE.toString();
			}
			cell = (IFlexDataGridCell) v;
		} else if (v instanceof FlexDataGridHeaderContainer) {
			// A duration of 0 is the short toast duration.
			Toast.makeText(this.container.grid.getContext(), "On header", 0).show();
		}
		FlexDataGrid flexDataGrid;
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_LOCATION:
				if (cell != null) {
					if (label.equals(Constants.DRAG_FORMAT_ROW)) {
						evt.target = v;
						evt.cell = (IFlexDataGridCell) v;
						evt.column = evt.cell.getColumn();
						evt.item = event;
						// The grid comes from the cell's level rather than from the container, so
						// the event goes to the grid that owns the cell.
						cell.getLevel().getGrid().dragEnter(evt);
					} else if (label.equals(Constants.DRAG_FORMAT_COL_RESIZE)) {
						evt.target = v;
						evt.cell = (IFlexDataGridCell) v;
						evt.column = evt.cell.getColumn();
						evt.item = event;
						this.container.onColumnResizeDragOver(evt);
					}
				}
				break;
			// A drop on a cell completes the row drop; a drop anywhere else cancels the drag.
			case DragEvent.ACTION_DROP:
				if (cell != null) {
					evt.target = v;
					evt.cell = (IFlexDataGridCell) v;
					evt.column = evt.cell.getColumn();
					evt.item = event;
					cell.getLevel().getGrid().dragDrop(evt);
				} else {
					this.container.grid.dragCancel(evt);
				}
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				if (cell != null) {
					flexDataGrid = cell.getLevel().getGrid();
					evt.target = v;
					evt.cell = (IFlexDataGridCell) v;
					evt.column = evt.cell.getColumn();
					evt.item = event;
					flexDataGrid.dragCancel(evt);
				} else {
					flexDataGrid = this.container.grid;
					flexDataGrid.dragCancel(evt);
				}
				break;
			default:
				break;
		}
		// Returning true for every action keeps the view receiving the drag's later events.
		return true;
	}
}
