/*
 * Places one grid cell at an x position within its row. Lock and content-area questions are
 * answered by asking the cell, and fall back to false, or to the stored x, when the cell is null.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.nestedtreedatagrid.cells.FlexDataGridPaddingCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;

public class ComponentInfo {
 public IFlexDataGridCell component;

 private float xPosition;
 public RowInfo row;
 public Boolean useComponentPosition=false;
 public Boolean inCornerAreas=false;
 public ComponentInfo(IFlexDataGridCell component,float xPosition,RowInfo row){
  this.component=component;
  this.xPosition=xPosition;
  this.row=row;
 }
 /**
  * Padding cells get fixed codes instead of a column index: 99999 for a scroll bar pad, checked
  * first, then 99998 for a forced right lock, otherwise -2; a null cell or a cell without a column
  * gives -1.
  */
 public int getColIndex(){
     if(component==null) return -1;
     if(component instanceof FlexDataGridPaddingCell){
      FlexDataGridPaddingCell cell = (FlexDataGridPaddingCell)component;
      if(cell.getScrollBarPad()) return 99999;
      if(cell.forceRightLock) return 99998;
      return -2;
     }
	 return component.getColumn()!=null? component.getColumn().getColIndex():-1;
 }
public Boolean getIsContentArea()
{
	return component != null && component.getIsContentArea();
}
public Boolean getIsLeftLocked()
{
	return component != null && component.getIsLeftLocked();
}
public Boolean getIsLocked()
{
	return component != null && component.getIsLocked();
}
public Boolean getIsRightLocked()
{
	return component != null && component.getIsRightLocked();
}

public float getPerceivedX(){
  if(component==null) return xPosition;
  return component.getPerceivedX();
} 
public float getXPosition() {
  return xPosition;
}

public void setXPosition(float value) {
  xPosition = value;
}
}
