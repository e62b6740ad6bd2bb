package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.nestedtreedatagrid.FlexDataGridHeaderContainer;

/**
 * The layout cursor of the grid: where the next cell goes in the scrollable content and in each
 * locked section. The left/right fields are read and written by reflection, by name.
 */
public class InsertionLocationInfo {
	public float contentX;
	public float contentY;
	public float headerX;
	public float leftLockedContentX;
	public float rightLockedContentX;
	public float leftLockedHeaderX;
	public float leftLockedHeaderY;
	public float rightLockedHeaderX;
	public float rightLockedHeaderY;
	public float leftLockedFooterX;
	public float leftLockedFooterY;
	public float rightLockedFooterX;
	public float rightLockedFooterY;

	public void reset() {
		contentX = contentY = headerX = 0;
		leftLockedContentX = rightLockedContentX = 0;
		leftLockedHeaderX = leftLockedHeaderY = rightLockedHeaderX = rightLockedHeaderY = 0;
		leftLockedFooterX = leftLockedFooterY = rightLockedFooterX = rightLockedFooterY = 0;
	}

	/**
	 * Moves past a finished chrome row (filter, header, footer or pager). The locked header holds
	 * the filter and header rows stacked, so its y advances by the container's height; the locked
	 * footer holds one row, so its y stays. All x cursors restart at 0.
	 */
	public void nextChromeRow(FlexDataGridHeaderContainer container) {
		if (container.chromeType == 1 || container.chromeType == 4) {
			leftLockedHeaderY += container.getSpecifiedHeight();
			rightLockedHeaderY += container.getSpecifiedHeight();
		}
		leftLockedHeaderX = rightLockedHeaderX = 0;
		leftLockedFooterX = rightLockedFooterX = 0;
		contentX = leftLockedContentX = rightLockedContentX = headerX = 0;
		contentY = 0;
	}
}
