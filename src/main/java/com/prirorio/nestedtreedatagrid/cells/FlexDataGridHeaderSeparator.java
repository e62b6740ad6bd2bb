package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;

import com.prirorio.controls.core.ExtendedView;

/**
 * The line that shows where a dragged column will drop, or where a resized column will end. Its
 * owner sizes, places and colours it.
 */
public class FlexDataGridHeaderSeparator extends ExtendedView {

	public FlexDataGridHeaderSeparator(Context context) {
		super(context);
	}
}
