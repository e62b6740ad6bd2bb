/*
 * Extends the cell contract for data cells with column and row spans, text alignment and a move
 * taking a value and a height.
 */
package com.prirorio.nestedtreedatagrid.interfaces;

public interface IFlexDataGridDataCell extends IFlexDataGridCell {
	
	public int getColSpan();
	 
	public int getRowSpan();
	 
	public void setColSpan(int colSpan) ;
	 
	public void setRowSpan(int rowSpan) ;
	public void move(float value, float height);
	 
	public void setTextAlign(String value);
	public String getTextAlign();

	 
	
	}
