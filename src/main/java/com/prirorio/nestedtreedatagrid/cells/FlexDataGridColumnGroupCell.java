/*
 * Header cell spanning a column group. refreshCell fills the text from the group's header text
 * and, the first time, sizes and places the cell from the group's width and x, then subscribes to
 * grid, level and start-column events. Those events only flag columnsDirty and invalidate; the
 * resize itself waits for the next updateDisplayList, so several events in a row cost one resize.
 * Styling getters read columnGroup settings from the level or grid, with fixed fallbacks when the
 * cell has no level or grid, and destroy resets text, cached border and listener state so a reused
 * cell subscribes again on its next refresh.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.Function;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnGroup;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;

/**
 * This component is instantiated into each visual column group header.
 */
public class FlexDataGridColumnGroupCell extends FlexDataGridCell {
	/**
	 * Group this cell heads; must be set before refreshCell, which reads its header text.
	 */
	private FlexDataGridColumnGroup columnGroup;
	private Object styleName;
	/**
	 * True once refreshCell has subscribed; prevents duplicate subscriptions and is reset by
	 * destroy.
	 */
	private Boolean listenersAdded = false;
	public Boolean isBackGroundCell = false; 
	/**
	 * Computed lazily by getDrawTopBorder, where null means not yet computed; destroy clears it.
	 */
	private Boolean cachedDrawTopBorder = null;
	/**
	 * Set by invalidateWX, then applied and cleared by updateDisplayList.
	 */
	private Boolean columnsDirty = false;

	public FlexDataGridColumnGroupCell(Context context) {
		super(context);
	}

	public FlexDataGridColumnGroupCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexDataGridColumnGroupCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A level column group style wins over the grid's; null when neither is set or there is no
	 * level.
	 */
	private FontInfo getStyleNameFromColumn(){
		if(getLevel()!=null && getLevel().columnGroupStyleName!=null)
			return getLevel().columnGroupStyleName;
		if(getLevel()!=null && getLevel().getGrid().columnGroupStyleName!=null)
			return getLevel().getGrid().columnGroupStyleName;
		return null;
	}

	
	
	/**
	 * Removes the same three handlers refreshCell added, and only when a level is present to reach
	 * the grid.
	 */
	@Override
	public void destroy(){
		setText("");
		isBackGroundCell = false;
		if(getLevel()!=null){			
			cachedDrawTopBorder=null;
			listenersAdded = false;			
			getLevel().getGrid().removeEventListener("componentsCreated", new Function(this,"invalidateWX"));
			getLevel().removeEventListener("columnsResized", new Function(this,"invalidateWX"));
			if(getColumn()!=null)
				getColumn().removeEventListener("columnXChanged", new Function(this,"invalidateWX"));
		}
		super.destroy();
		
	}
	/**
	 * Grid override first, then the cell's current colors, then the grid's column group colors;
	 * the two-entry white array applies only without a level or grid.
	 */
	@Override
	public Object getBackgroundColors() {
		Object val = CellUtils.getBackgroundColorFromGrid(this);
		if (val != null)
			return val;
		if (getcurrentBackgroundColors() != null)
			return getCurrentBackgroundColors();
		return ( getLevel()!=null 
				&& getLevel().getGrid()!=null 
				? getLevel().getGrid().columnGroupColors : new Integer[]{0xFFFFFF,0xFFFFFF});
	}
	@Override
	protected int getBottomPadding(){
		return (getLevel()!=null
			&& getLevel().getGrid()!=null
			? getLevel().getGrid().columnGroupPaddingBottom : 2);
	}
	/**
	 * A group cell reports its group's start column, so column-level settings and the
	 * columnXChanged subscription come from that column.
	 */
	@Override  public FlexDataGridColumn getColumn(){
	 	if(getColumnGroup()!=null) return getColumnGroup().getStartColumn();
	 	 return super.getColumn();
	}
	public FlexDataGridColumnGroup getColumnGroup() {
		return columnGroup;
	}
	
	/**
	 * Computed once: true for a level nested deeper than 1 with neither horizontal grid lines nor
	 * a filter row, or when column, level or grid asks for a top border.
	 */
	@Override public Boolean getDrawTopBorder(){
		if(cachedDrawTopBorder==null){
			FlexDataGridColumnLevel lvl = getLevel();
			cachedDrawTopBorder= (
					lvl!=null && lvl.getNestDepth()>1
					&& !getLevel().getGrid().horizontalGridLines 
					&& lvl.getFilterRowHeight()==0
					) || getcolumnGroupDrawTopBorder();
		}
		return cachedDrawTopBorder;
	}
	@Override  protected Boolean getHasHorizontalGridLinesValue(){
		return (getLevel()!=null
			&& getLevel().getGrid()!=null
			? getLevel().getGrid().columnGroupHorizontalGridLines : false);
	}
	@Override  protected Boolean getHasVerticalGridLinesValue(){
		return (getLevel()!=null
			&& getLevel().getGrid()!=null
			? getLevel().getGrid().columnGroupVerticalGridLines : false);
	}
	@Override protected Object getHorizontalGridLineColorValue(){
		return (getLevel()!=null
				&& getLevel().getGrid()!=null
				? getLevel().getGrid().columnGroupHorizontalGridLineColor : 0x2);
	}
	@Override protected Object getHorizontalGridLineThicknessValue(){
		return (getLevel()!=null
				&& getLevel().getGrid()!=null
				? getLevel().getGrid().columnGroupHorizontalGridLineThickness : 0x2);
	}
	@Override
	protected int getLeftPadding(){
		return (getLevel()!=null
			&& getLevel().getGrid()!=null
			? getLevel().getGrid().columnGroupPaddingLeft : 2);
	}
	@Override protected String getPrefix(){
		return "columnGroup";
	}
	@Override
	protected int getRightPadding(){
		return (getLevel()!=null
			&& getLevel().getGrid()!=null
			? getLevel().getGrid().columnGroupPaddingRight : 2);
	}
	 @Override public Object getRolloverColor(){
		return (getLevel()!=null && getLevel().getGrid()!=null
			? getLevel().getGrid().columnGroupRollOverColors : new Integer[]{0xFFFFFF,0xFFFFFF});
	}
	public Object getStyleName() {
		return styleName;
	}
	@Override public Object getTextColors(){		
		Object val = CellUtils.getTextColorFromGrid(this);
		if(val!=null) return val;
		if(getCurrentTextColors()!=null){
			return getCurrentTextColors();
		}
		FontInfo styleInfo = getStyleNameFromColumn();
		return (styleInfo==null) ? 0xFF000000 : styleInfo.textColor;
	}
	@Override
	protected int getTopPadding(){
		return (getLevel()!=null
			&& getLevel().getGrid()!=null
			? getLevel().getGrid().columnGroupPaddingTop : 2);
	}
	@Override  protected Object getVerticalGridLineColorValue(){
		return (getLevel()!=null
				&& getLevel().getGrid()!=null
				? getLevel().getGrid().columnGroupVerticalGridLineColor : 0x2);
	}
	@Override  protected Object getVerticalGridLineThicknessValue(){
		return (getLevel()!=null
				&& getLevel().getGrid()!=null
				? getLevel().getGrid().columnGroupVerticalGridLineThickness : 0x2);
	}
	/**
	 * First non-null of column, level and grid setting, else false; e.g. column unset and level
	 * true gives true whatever the grid says.
	 */
	protected  Boolean getcolumnGroupDrawTopBorder(){
		return (getColumn()!=null && getColumn().columnGroupDrawTopBorder!=null)
			? getColumn().columnGroupDrawTopBorder : (
			(getLevel()!=null && getLevel().columnGroupDrawTopBorder!=null)
			? getLevel().columnGroupDrawTopBorder :(
			(getLevel()!=null && getLevel().getGrid()!=null)
			? getLevel().getGrid().columnGroupDrawTopBorder : false));
	}
	/**
	 * Registered by the string name invalidateWX, so this name must match those Function objects.
	 */
	public void invalidateWX(Event event){
		columnsDirty=true;
		//since it has changed here, we also need to invalidate the background.
		invalidateBackground();
		this.invalidateDisplayList();		
	}
	
	/**
	 * getWX gives width at index 0 and x at index 1; the component info's x is synced to the new
	 * position.
	 */
	public void onColumnsResized(Event event){
		//needs to set the x and width based on the group. that's it.
		if(getColumnGroup()!=null){
			Float[] wx = getColumnGroup().getWX();
			setWidth(wx[0]);
			this.setXPosition(wx[1]);
			if(getComponentInfo()!=null) getComponentInfo().setXPosition(this.getX());
		}
		this.invalidateDisplayList();
		
	}
	@Override 	public void refreshCell() {
		super.refreshCell();
		if(!listenersAdded){
			// Places the cell once before subscribing, since no resize event may have fired yet.
			onColumnsResized(null);
			listenersAdded = true;
			getLevel().getGrid().addEventListener("componentsCreated", new Function(this,"invalidateWX"));
			getLevel().addEventListener("columnsResized", new Function(this,"invalidateWX"));
			if(getColumn()!=null)
				getColumn().addEventListener("columnXChanged", new Function(this,"invalidateWX"));
		}
		
		// Updates the text only when it differs from the group's header text.
		if (!this.getText().equals(getColumnGroup().getHeaderText())) {
			setText(getColumnGroup().getHeaderText());
		}
	}
	public void setColumnGroup(FlexDataGridColumnGroup columnGroup) {
		this.columnGroup = columnGroup;
		invalidateDisplayList();
	}
	public void setStyleName(Object styleName) {
		this.styleName = styleName;
	}
	@Override
	protected void updateDisplayList(float width, float height){
		super.updateDisplayList(width,height);
		// Applies deferred geometry after the base pass and clears the flag so it runs once per
		// batch of events.
		if(columnsDirty){
			onColumnsResized(null);
			columnsDirty=false;
		}
		if(getLevel()==null || getColumnGroup()==null)return;
		boolean enableExpandCollapse = getColumnGroup().getEnableExpandCollapse();
	}
	
}
