/*
 * Runnable that, when run, makes the held grid handle a vertical scroll with no event argument.
 */
package com.prirorio.nestedtreedatagrid;

/** @hide  */
class FlexDataGrid$1 implements Runnable {
	final FlexDataGrid grid;

	FlexDataGrid$1(FlexDataGrid flexDataGrid) {
		this.grid = flexDataGrid;
	}

	public void run() {
		this.grid.onVerticalScroll(null);
	}
}
