/*
 * Shows and drives the disclosure icon of a grid row. The static helpers take any
 * IExpandCollapseComponent, so this icon view and FlexDataGridExpandCollapseCell share them:
 * refreshCell reads open and has-children state from the level for data rows, drawIcon turns that
 * state into a drawable and a size, and doClick dispatches the cell's expand/collapse event and
 * repaints. The instance methods reach the grid through the parent view, which must be an
 * IFlexDataGridCell, so level and row info are null until the icon is added to a cell.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.prirorio.controls.ExtendedImageView;
import com.prirorio.controls.core.Event;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.utils.UIUtils;

public class ExpandCollapseIcon extends ExtendedImageView implements IExpandCollapseComponent{
	/**
	 * Open and has-children state read by drawIcon; set both before drawing.
	 */
	private Boolean open = false;
	private Boolean hasChildren = false;
	
	 public ExpandCollapseIcon(Context context)
     {
        super(context);
     }

    public ExpandCollapseIcon(Context context, AttributeSet attrs)
    {
        super(context, attrs);
     }

    public ExpandCollapseIcon(Context context, AttributeSet attrs, int defStyle)
    {
       super(context, attrs, defStyle);
    }
    
    /**
     * Does nothing when detached, when the grid disallows interaction, or for a missing or fill
     * row. Otherwise it writes the open state, dispatches EVENT_EXPAND_COLLAPSE from the owning
     * cell and repaints: an expand-collapse cell through its background, whose updateDisplayList
     * then redraws the icon, and a bare icon directly through drawIcon.
     */
    public static void doClick(IExpandCollapseComponent thisc){
    	if(thisc.getParent()== null) return;
		if(!(thisc.getLevel().getGrid().allowInteractivity 
    		&& thisc.getRowInfo()!=null 
    		&& !thisc.getRowInfo().getIsFillRow()
    		)) return;
		
		thisc.setOpen(thisc.getOpen());
		
		thisc.getCell().dispatchEvent(new Event(FlexDataGridExpandCollapseCell.EVENT_EXPAND_COLLAPSE));
		
		if(thisc instanceof FlexDataGridExpandCollapseCell){
			((FlexDataGridExpandCollapseCell)thisc).invalidateBackground();
			return;
		}
		drawIcon(thisc);
    }
    /**
     * Picks disclosureOpenIcon or disclosureClosedIcon from the level styles by open state and
     * resolves that name as a drawable in the app package. Only ExpandCollapseIcon instances are
     * changed; a cell passed here goes through the checks and nothing more. Without children the
     * icon is shrunk to 0x0 rather than hidden.
     */
    public static void drawIcon(IExpandCollapseComponent equator){
    	if(equator.getParent() == null || equator.getLevel()== null) return;
    	
    	IFlexDataGridCell thisc = equator.getCell();
    	if(thisc.getRowInfo()!= null && thisc.getRowInfo().getIsFillRow()) {
    		return;
    	}
		if(equator.getHasChildren()){
			String iconId= (String) equator.getLevel().getStyleValue(
			(
			equator.getOpen()
			?
			"disclosureOpenIcon"
			:
			"disclosureClosedIcon"
			));
			if(equator instanceof ExpandCollapseIcon){
				ExpandCollapseIcon thisi = (ExpandCollapseIcon) equator;
				thisi.setImageResource(UIUtils.getResId("drawable",iconId,thisi.getContext().getApplicationContext(), thisi.getContext().getPackageName())); 
				// The icon is two thirds of the row height, e.g. a 30-pixel row gives a 20x20
				// icon.
				final float rh = thisc.getRowInfo().getHeight();
				thisi.setActualSize(rh*2/3, rh*2/3);
			}
		}else{
			if(equator instanceof ExpandCollapseIcon){
				ExpandCollapseIcon thisi = (ExpandCollapseIcon) equator;
				thisi.setActualSize(0, 0);
			}
		}
    }
    

    /**
     * Only data rows with non-null data are updated, and open state comes from the level's
     * isItemOpen. A next-level renderer always counts as having children; otherwise client item
     * load mode needs a next level and a non-empty getChildren result, and other modes use the
     * children count field.
     */
    public static void refreshCell(IExpandCollapseComponent thisc){
    	if(thisc.getParent() == null)return;

		if (thisc.getRowInfo().rowPositionInfo.getIsDataRow()) {
				Object chd;
				if ((chd = thisc.getRowInfo().getData()) == null) return;			
				thisc.setOpen(thisc.getLevel().isItemOpen(chd));
				boolean rendererFlag = (thisc.getLevel().getNextLevelRenderer() != null);
				boolean hasKids = false;
				
				if (!rendererFlag) {
				    if(( thisc.getLevel().getIsClientItemLoadMode()))
				    	hasKids = thisc.getLevel().getNextLevel() != null && (thisc.getLevel().getGrid().getLength(thisc.getLevel().getChildren(chd,true,false,false)) > 0);
				    else
				    	// without a children count field, the item is assumed to have children
				    	hasKids = UIUtils.nullOrEmpty(thisc.getLevel().getChildrenCountField()) ||
				    			(Integer)UIUtils.resolveExpression(chd, thisc.getLevel().getChildrenCountField()) > 0;
				}
				thisc.setHasChildren((rendererFlag || hasKids));
			}
    }
	  /**
	   * Casts the parent, so the icon must only be added to an IFlexDataGridCell.
	   */
	  public IFlexDataGridCell getCell(){
	    	return (IFlexDataGridCell) getParent();
    }
    
	public void doClick(){
		doClick(this);
	}
	/**
	 * Delegates to the owning cell; does nothing when detached.
	 */
	public void refreshCell(){
		if(getCell()!= null){
			getCell().refreshCell();
		}
	}
	  
	public FlexDataGridColumnLevel getLevel(){
		return (getCell() !=null) ? getCell().getLevel() : null;
    }
	public RowInfo getRowInfo(){
		return (getCell() !=null) ? getCell().getRowInfo() : null;
	}
	public void setToolTip(String val){
		
	}
	public Boolean getOpen() {
		return open;
	}
	public void setOpen(Boolean open) {
		this.open = open;
	}
	public Boolean getHasChildren() {
		return hasChildren;
	}
	public void setHasChildren(Boolean hasChildren) {
		this.hasChildren = hasChildren;		
	}
	
	/**
	 * Takes a View visibility constant such as VISIBLE or GONE.
	 */
	public void showHideIcon(int show){
		this.setVisibility(show);
	}
}
