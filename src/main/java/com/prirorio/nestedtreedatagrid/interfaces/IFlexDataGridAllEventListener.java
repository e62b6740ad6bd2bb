package com.prirorio.nestedtreedatagrid.interfaces;

import com.prirorio.controls.core.Event;

/**
 * Receives every event the grid dispatches.
 */
public interface IFlexDataGridAllEventListener {
	void processEvent(Event event);
}
