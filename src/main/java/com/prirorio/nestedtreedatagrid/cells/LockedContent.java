package com.prirorio.nestedtreedatagrid.cells;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;

/**
 * A locked (frozen) section of the grid's header or footer: it holds the cells of the left or
 * right locked columns of those rows and does not scroll.
 */
public class LockedContent extends ElasticContainer {

	public LockedContent(FlexDataGrid grid) {
		super(grid);
	}

	/**
	 * Sizes the content to the section once its cells are added, and lays them out.
	 */
	public void placeSection() {
		getContainer().setActualSize(getSpecifiedWidth(), getSpecifiedHeight());
		getContainer().layoutChildren();
		invalidateDisplayList();
	}
}
