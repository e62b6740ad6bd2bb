/*
 * Routes Android drag events on header cells to the container. Location updates drive either a
 * column resize or a column reorder, and a drop or drag end finishes whichever one is under way.
 * Which of the two applies is decided on each event by whether the container's columnResizingCell
 * is set.
 */
package com.prirorio.nestedtreedatagrid;

import android.view.DragEvent;
import android.view.View;

import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;

/** @hide  */
class HeaderCellDragListener implements View.OnDragListener {
    final FlexDataGridContainerBase container;

    HeaderCellDragListener(FlexDataGridContainerBase flexDataGridContainerBase) {
        this.container = flexDataGridContainerBase;
    }

    public boolean onDrag(View v, DragEvent event) {
        FlexDataGridEvent evt = new FlexDataGridEvent("EVENT_DRAG", this.container.grid);
        // The view is cast without a check, so this listener must only be attached to views that
        // implement IFlexDataGridCell; any other view gives a ClassCastException.
        IFlexDataGridCell cell = (IFlexDataGridCell) v;
        switch (event.getAction()) {
            // Drop and drag end take the same path, so either event finishes the resize or
            // reorder.
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENDED:
                evt.target = v;
                evt.cell = (IFlexDataGridCell) v;
                evt.column = evt.cell.getColumn();
                evt.item = event;
                if (this.container.columnResizingCell != null) {
                    this.container.columnResizingMouseUpHandler(evt);
                } else
                    this.container.finishColumnDrag();
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (cell != null) {
                    evt.target = v;
                    evt.cell = (IFlexDataGridCell) v;
                    evt.column = evt.cell.getColumn();
                    evt.item = event;
                    evt.localX = event.getX();
                    evt.localY = event.getY();
                    if (this.container.columnResizingCell != null) {
                        this.container.onColumnResizeDragOver(evt);
                    } else
                        this.container.onColumnDragOver(evt);
                }
                break;
            default:
                break;
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps the view receiving
        // the rest of the drag's events.
        return true;
    }
}
