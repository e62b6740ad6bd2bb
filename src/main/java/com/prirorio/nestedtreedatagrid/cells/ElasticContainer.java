/*
 * Vertical scroll container for the grid body; when filler rows are enabled it paints a background
 * strip under the last real row. The constructor that takes a grid creates the strip and adds it
 * as the first child. setBackgroudFillerSize then sizes the strip to the space left below the
 * body's calculated height and moves it to where the content ends.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.prirorio.controls.core.ExtendedVerticalScrollView;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridBodyContainer;

public class ElasticContainer  extends ExtendedVerticalScrollView{
	public FlexDataGridBodyContainer boundContainer; 
	/**
	 * Replaced in the grid constructor; the other constructors keep this instance without adding
	 * it and leave grid null.
	 */
	public ExtendedView backgroundForFillerRows = new ExtendedView(getContext());
	public FlexDataGrid grid;
	
	public ElasticContainer(Context context){ super( context);}
	public ElasticContainer(Context context,AttributeSet attrs){super(context,attrs);}
	public ElasticContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}
	public ElasticContainer(FlexDataGrid grd){
		super(grd.getContext());
		this.grid = grd;
		backgroundForFillerRows = new ExtendedView(getContext());
		if (this.grid.getEnableFillerRows()) {
			//placed behind the other children
			addChild(backgroundForFillerRows);
			setChildIndex(backgroundForFillerRows, 0);
		}
	}
	
	public void setBackgroudFillerSize(){
		// Example: a 500 viewport with 320 of content gives a 180 strip at y=320; taller content
		// clamps the height to 0 and skips the move.
		float height = this.getSpecifiedHeight() - grid.getBodyContainer().getCalculatedTotalHeight() - 0;
		if (height < 0) height = 0;
		backgroundForFillerRows.setHeight(height);
		backgroundForFillerRows.setWidth(getSpecifiedWidth() - 0);
		if (height > 0) {
			backgroundForFillerRows.move(0,grid.getBodyContainer().getCalculatedTotalHeight());
		}
	}
}
