/*
 * Models one laid-out grid row: its height, vertical position, row position info and the list of
 * ComponentInfo entries for the cells placed in it. addCell and removeCell keep the padding,
 * disclosure and right-lock flags in step with the cells, and addCell also clears the cached
 * right-lock answer. setRowPositionInfo copies height and position from a RowPositionInfo and
 * refreshes every cell. Most row-type getters read rowPositionInfo without a null check, so it
 * must be set before they are called. Filter calls are forwarded to a FilterContainerImpl built
 * around this row.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.controls.interfaces.filters.IFilterControlContainer;
import com.prirorio.grids.filters.FilterContainerImpl;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnGroup;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridColumnGroupCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridPaddingCell;
import com.prirorio.nestedtreedatagrid.cells.IExpandCollapseComponent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RowInfo extends EventDispatcher implements IFilterControlContainer{
	/**
	 * Set by the constructor, then replaced by rowHeight whenever setRowPositionInfo runs.
	 */
	private float height;
    public  float verticalPosition;
    public RowPositionInfo rowPositionInfo;
    public FlexDataGrid dataGrid;
    
    /**
     * Null means unknown; rightLockedExists fills it with the scan result, and addCell resets it
     * to null.
     */
    private Boolean rightLockedCache=null;

    public RowInfo(float height,float verticalPosition,FlexDataGrid dataGrid) {
        this.height=height;
        this.verticalPosition=verticalPosition;
        this.dataGrid=dataGrid;
        
    }
    /**
     * These flags are set by addCell from the kind of cell added and cleared by removeCell; the
     * matching Exists methods return them directly.
     */
    public Boolean hasScrollbarPad=false;
    public Boolean hasNestPad=false;
    public Boolean hasRightLockPad=false;
    public Boolean hasDisclosure=false;
    public ComponentInfo addCell(IExtendedView component, float xPosition){
    	this.rightLockedCache=null;
    	// A padding cell sets exactly one flag: scroll bar pad first, then forced right lock,
    	// otherwise nest pad.
    	if(component instanceof FlexDataGridPaddingCell) {
    		FlexDataGridPaddingCell cell = (FlexDataGridPaddingCell)component;
       	 if(cell.getScrollBarPad()) this.hasScrollbarPad=true;
       	 else if(cell.forceRightLock) this.hasRightLockPad=true;
       	 else this.hasNestPad=true;
       } else if( component instanceof FlexDataGridExpandCollapseCell){
    	   this.hasDisclosure=true;
       }
    
    	// The component is cast to IFlexDataGridCell, so a view that does not implement it throws
    	// here. The new entry is appended, so cells keeps insertion order.
    	ComponentInfo compInfo=new ComponentInfo((IFlexDataGridCell)component,xPosition,this);
        this.cells.add(compInfo);
        return compInfo;
    }
 
    
    /**
     * Replaces height and vertical position with the values from value, then refreshes each
     * non-null cell. With adjustCellHeights, each cell is resized to its specified width and the
     * row height cast to int; for example, 24.7 becomes 24.
     */
    public void setRowPositionInfo(RowPositionInfo value, Boolean adjustCellHeights){
    	this.rowPositionInfo = value;
    	this.height = value.rowHeight;
    	this.verticalPosition = value.verticalPosition;
    	for(ComponentInfo cellObj : this.cells){
    		IFlexDataGridCell cell = cellObj.component;
    		if (cell != null){
    			cell.refreshCell();
    			if(adjustCellHeights){
    				cell.setActualSize(cell.getSpecifiedWidth() ,(int) value.rowHeight);
    				
    			}
    		}
    	}
    }
    
    public void invalidateCells(){
      
		for(ComponentInfo cellObj : this.cells) {
			IFlexDataGridCell cell = cellObj.component;
			if (cell != null) cell.invalidateBackground();
    	}
    }
    
    public void refreshCells(){
    	
		for(ComponentInfo cellObj : this.cells) {
			IFlexDataGridCell cell = cellObj.component;
			if (cell != null) cell.refreshCell();
    	}
    }
    
    /**
     * Changes nothing; it returns verticalPosition truncated to an int.
     */
    public int setYPosition(){
    	
    	return (int)this.verticalPosition;
    }
    /**
     * Chrome rows and fill rows return the row height unchanged. For other rows the result is the
     * largest specified height among cells of the given column, or among all cells when column is
     * null, and never less than the row height. For example, a 20 high row with cells specifying
     * 18 and 32 gives 32.
     */
    public float getMaxCellHeight(FlexDataGridColumn column){
    	
    	float defaultHeight = this.height;
    	
    	if(!this.getIsDataRow()){
    		return defaultHeight;
    	}
    	if(this.getIsFillRow()){
    		return this.height;
    	}
    	float maxHeight = defaultHeight;
    	for(ComponentInfo cellObj : this.cells){
    		IFlexDataGridCell cell = cellObj.component;
    		if (column==null || cell.getColumn() == column){
    			if (cell != null && cell.getSpecifiedHeight() > maxHeight){
    				maxHeight = cell.getSpecifiedHeight();
    			}
    		}
    	}
    	return maxHeight;
    }
   

    /**
     * Returns the first entry whose cell's column equals column, skipping cells with no column;
     * null when nothing matches.
     */
    public ComponentInfo getCellForColumn(FlexDataGridColumn column){
    	for(ComponentInfo cellObj : this.cells){
    		if(cellObj.component instanceof IFlexDataGridCell){
    			
    			IFlexDataGridCell cell = (IFlexDataGridCell)cellObj.component;
    			if(cell.getColumn()!=null &&
    					cell.getColumn().equals(column)) return cellObj;
    		}
    	}
    	return null;
    }
    public Boolean columnCellExists(FlexDataGridColumn column){
    	return this.getCellForColumn(column)!=null;
    }
    
    /**
     * Compares the group by reference, and only against column group cells; the first match wins,
     * otherwise null.
     */
    public ComponentInfo getCellForColumnGroup(FlexDataGridColumnGroup colGroup){
       	
    	for(ComponentInfo cellObj : this.cells){
    		if(cellObj.component instanceof FlexDataGridColumnGroupCell){
    			if( ((FlexDataGridColumnGroupCell)(FlexDataGridColumnGroupCell)cellObj.component).getColumnGroup()== colGroup ) 
    				return cellObj;
    		}
    	}
    	return null;
    }
    public Boolean columnGroupCellExists(FlexDataGridColumnGroup colGroup){
    	return this.getCellForColumnGroup(colGroup)!=null;
    }
    public Boolean paddingExists(){
    	return this.hasNestPad;
    }
    public Boolean disclosureExists(){
    	return this.hasDisclosure;
    }
    public Boolean scrollbarPadExists(){
    	return this.hasScrollbarPad;
    }
    /**
     * A right-lock pad answers true at once. Otherwise the cached result is reused, and only while
     * it is null are the cells scanned for a right-locked one, with the answer stored.
     */
    public Boolean rightLockedExists(){
    
    	if(this.hasRightLockPad) return true;
    	if(this.rightLockedCache!=null) return this.rightLockedCache;
    	for(ComponentInfo cellObj : this.cells){
    		IFlexDataGridCell cell = cellObj.component;
    		if(cell!=null && cell.getIsRightLocked()){
    			this.rightLockedCache=true;
    			return true;
    		}
    	}
    	this.rightLockedCache=false;
    	return false;
    }
    /**
     * Collects locked cells in row order; null components fail the instanceof test and are
     * skipped.
     */
    public ArrayList<IFlexDataGridCell> getLockedCells(){
    	
    	ArrayList<IFlexDataGridCell> ret = new  ArrayList<IFlexDataGridCell>();
        for(ComponentInfo cellObj : this.cells){
        	if(cellObj.component instanceof IFlexDataGridCell){
        		if(cellObj.component.getIsLocked()){
        			ret.add(cellObj.component);
        		}
        	}
        }
    	return ret;
    }
    
    /**
     * Clears the flag for the removed cell's kind in the same order as addCell. The flag is reset
     * even when the entry turns out not to be in this row's list.
     */
    public void removeCell(ComponentInfo serapsCellObject){
    	
        if( serapsCellObject.component instanceof FlexDataGridPaddingCell) 
       	 {
       	FlexDataGridPaddingCell cell = (FlexDataGridPaddingCell)serapsCellObject.component;
       	 if(cell.getScrollBarPad()) this.hasScrollbarPad=false;
       	 else if(cell.forceRightLock) this.hasRightLockPad=false;
       	 else this.hasNestPad=false;
       } else if(serapsCellObject.component instanceof FlexDataGridExpandCollapseCell) this.hasDisclosure=false;
     
    	
    	if(this.cells.indexOf(serapsCellObject)>=0){
    		this.cells.remove(serapsCellObject.row.cells.indexOf(serapsCellObject));
    	
    	}
    }
    
    /**
     * A fill row counts as a data row here, since only types other than data and fill are chrome.
     */
    public Boolean getIsDataRow(){
    	return !this.getIsChromeRow();
    }
 
    public Boolean getIsFooterRow(){
    	return this.rowPositionInfo.rowType == RowPositionInfo.ROW_TYPE_FOOTER;
    }
    public Boolean getIsHeaderRow(){
    	return this.rowPositionInfo.rowType == RowPositionInfo.ROW_TYPE_HEADER;
    }
    public Boolean getIsFillRow(){
    	return this.rowPositionInfo.rowType == RowPositionInfo.ROW_TYPE_FILL;
    }
    public Boolean getIsFilterRow(){
    	return this.rowPositionInfo.rowType == RowPositionInfo.ROW_TYPE_FILTER;
    }
    public Boolean getIsPagerRow(){
    	return this.rowPositionInfo.rowType == RowPositionInfo.ROW_TYPE_PAGER;
    }
    /**
     * Unlike the other type getters, this one tolerates a null rowPositionInfo and then answers
     * false.
     */
    public Boolean getIsRendererRow(){
    	return this.rowPositionInfo != null ? this.rowPositionInfo.getIsRendererRow() : false;
    }
    public Boolean getIsChromeRow(){
    	return this.rowPositionInfo.rowType != RowPositionInfo.ROW_TYPE_DATA && this.rowPositionInfo.rowType != RowPositionInfo.ROW_TYPE_FILL;
    }
    public Boolean getIsColumnGroupRow(){
    	return this.rowPositionInfo.rowType == RowPositionInfo.ROW_TYPE_COLUMN_GROUP;
    }
    /**
     * Every row type except pager and renderer rows is laid out by columns.
     */
    public Boolean getIsColumnBased(){
    	return this.rowPositionInfo.rowType != RowPositionInfo.ROW_TYPE_PAGER && this.rowPositionInfo.rowType != RowPositionInfo.ROW_TYPE_RENDERER;
    }
    
    public float getHeight(){
    	return this.height;
    }
    public float getY(){
    	return this.verticalPosition;
    }
    public void setY(float value){
    	this.verticalPosition =  value;
    }
    
   /**
    * Entries in the order they were added; addCell appends and removeCell deletes.
    */
   public ArrayList<ComponentInfo> cells=new ArrayList<ComponentInfo>();
   
   /**
    * Built with this row as its container; the filter methods below delegate to it.
    */
   protected FilterContainerImpl filterContainerInterface=new FilterContainerImpl(this);
   /**
    * Always answers false, whatever id is passed.
    */
   public Boolean setFilterFocus(String uniqueId){
	   return false;
   }
   /**
    * Applies visible to every cell entry in the list.
    */
   public void showHide(Boolean visible) {
       
       for(ComponentInfo cellObj:this.cells){
    	   cellObj.component.setVisible(visible);
       }
   }
   /**
    * At nest depth 1 the depth is the zero-based rowIndex plus one, so rowIndex 2 gives 3. Other
    * depths come from the grid's body container.
    */
   public int getColumnGroupDepth(FlexDataGrid owner){
   	if(rowPositionInfo.levelNestDepth == 1) return rowPositionInfo.rowIndex + 1; //index is 0 based
   	return  owner.getBodyContainer().getColumnGroupDepth(this);
   }
   /**
    * Returns the bare cell components in list order, null ones included.
    */
   public ArrayList<Object> getInnerCells(){
	   ArrayList<Object> ret=new ArrayList<Object>();
	   for(ComponentInfo c:cells){
		   ret.add(c.component);
	   }
	   return ret;
   }
   /**
    * Null while no position info is set.
    */
   public Object getData(){
   	return this.rowPositionInfo != null ? this.rowPositionInfo.rowData : null;
   }
   public void setFilterValue(String fieldName, Object value){
		this.filterContainerInterface.setFilterValue(fieldName,value);
	}
	public Object getFilterValue(String fieldName){
		return this.filterContainerInterface.getFilterValue(fieldName);
	}
	public void clearFilter(String fieldName){
		this.filterContainerInterface.clearFilter(fieldName);
	}
	public void processFilter(){
		this.filterContainerInterface.processFilter();
	}
	public ArrayList<FilterExpression> getFilterArguments(){
		return this.filterContainerInterface.getFilterArguments();
	}
	public ArrayList<IFilterControl> getFilterControls(){
		return this.filterContainerInterface.getFilterControls();
	}
	 public Boolean hasField(String fieldName){
		   return this.filterContainerInterface.hasField(fieldName);
	   }
	@Override public void registerIFilterControl(IFilterControl value){
		this.filterContainerInterface.registerIFilterControl(value);
	}
	@Override public void unRegisterIFilterControl(IFilterControl value){
		this.filterContainerInterface.unRegisterIFilterControl(value);
	}
	
	/**
	 * Returns the expand/collapse component of the first cell flagged as one, or null. Every
	 * component is first cast to IFlexDataGridDataCell.
	 */
	public IExpandCollapseComponent getExpandCollapseCell(){
		
		for(ComponentInfo cellObj : this.cells){
			IFlexDataGridDataCell cell = (IFlexDataGridDataCell) cellObj.component;
			if(cell != null && cell.getIsExpandCollapseCell()){
				return cell.getIExpandCollapseComponent();
			}
		}
		
		return null;
	}
	/**
	 * Rows are similar when they share a nest depth and both have the data, footer, header, filter
	 * or fill type. Two depth-2 header rows match, but a header row and a pager row do not.
	 */
	public Boolean isSimilarTo(RowInfo that){
		List<Integer> ok=  (List<Integer>) Arrays.asList(RowPositionInfo.ROW_TYPE_DATA,
				RowPositionInfo.ROW_TYPE_FOOTER,
				RowPositionInfo.ROW_TYPE_HEADER,
				RowPositionInfo.ROW_TYPE_FILTER,
				RowPositionInfo.ROW_TYPE_FILL);
		
		ArrayList<Integer> arrList = new ArrayList<Integer>(ok);		
		if(this.rowPositionInfo.levelNestDepth != that.rowPositionInfo.levelNestDepth) return false;
		if(arrList.contains(this.rowPositionInfo.rowType) && arrList.contains(that.rowPositionInfo.rowType) &&
				this.rowPositionInfo.levelNestDepth == that.rowPositionInfo.levelNestDepth) return true;
		return false;
	}

	
}
