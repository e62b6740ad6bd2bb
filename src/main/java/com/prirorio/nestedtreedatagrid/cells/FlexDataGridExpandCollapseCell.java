/*
 * Disclosure cell that owns an ExpandCollapseIcon child and acts as its own
 * IExpandCollapseComponent, so the static helpers in ExpandCollapseIcon operate on the cell.
 * initializeComponent must run before setOpen, setHasChildren or refreshCell, since they use the
 * icon it creates. A refresh repaints the background, recomputes open and has-children state from
 * the level, copies it to the icon and draws it; clicks go through ExpandCollapseIcon.doClick, and
 * each later background repaint redraws the icon. Locking and colors depend on whether the cell
 * has a column and on the row kind.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.prirorio.controls.core.Event;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;

public class FlexDataGridExpandCollapseCell extends FlexDataGridCell implements IExpandCollapseComponent, IFlexDataGridDataCell{
	/**
	 * Event type dispatched from the cell when a click is accepted.
	 */
	public static final String EVENT_EXPAND_COLLAPSE = "expandCollapse";
		ExpandCollapseIcon expandCollapseIcon;
		private Boolean open = false;
		private Boolean hasChildren = false;
		/**
		 * Moves a columnless cell into the right lock; destroy resets it.
		 */
		public Boolean forceRightLock=false;
		private int colSpan = 1;
		private int rowSpan = 1;

		public FlexDataGridExpandCollapseCell(Context context) {
			super(context);
		}
		public FlexDataGridExpandCollapseCell(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public FlexDataGridExpandCollapseCell(Context context,
				AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
	
		@Override 
		public void destroy(){			
			super.destroy();
			setOpen(false);
			forceRightLock=false;
		}
		@Override
		public void doClick(){
			onClick(null);
		}
		/**
		 * Grid override, then base colors for data rows, then a style per row kind; other rows
		 * alternate, e.g. rowIndex 4 takes entry 0 of alternatingItemColors and rowIndex 5 entry
		 * 1, so that style must be an Integer array of at least two entries.
		 */
		@Override
		public Object getBackgroundColors() {
			Object val = CellUtils.getBackgroundColorFromGrid(this );
			if(val!=null) return val;
			
			if (getRowInfo() != null && getRowInfo().getIsDataRow()
			) return super.getBackgroundColors();
			
			if (getRowInfo() != null && getRowInfo().getIsFillRow()) {
				return getStyleValue("backgroundColor");
			}
			if (getRowInfo() != null) {
				if (getRowInfo().getIsHeaderRow())
					return getStyleValue("headerColors");
				if (getRowInfo().getIsPagerRow()) {
					return getStyleValue("pagerColors");
				}
				if (getRowInfo().getIsFooterRow()) {
					return getStyleValue("footerColors");
				}
				if (getRowInfo().getIsFilterRow()) {
					return getStyleValue("filterColors");
				}
				boolean isEven = getRowInfo() != null
						&& (getRowInfo().rowPositionInfo.rowIndex % 2 == 0);
				return ((Integer[])getStyleValue("alternatingItemColors"))[isEven?0:1];
			} else {
				return getStyleValue("backgroundColor");								
			}								
		}
		@Override 	public IFlexDataGridCell getCell(){
			return this;
		}

		public int getColSpan() {
			return colSpan;
		}

		@Override	 public Boolean getDrawTopBorder(){
			return (Boolean) getStyleValue(getPrefix()+"DrawTopBorder");
		}
		 public Boolean getHasChildren() {
			return hasChildren;
		}
		public IExpandCollapseComponent getIExpandCollapseComponent(){
			return this;
		}
		@Override public Boolean getIsExpandCollapseCell(){
			return true;
		}
		/**
		 * Without a column, the cell is left-locked when the grid locks the disclosure cell and
		 * forceRightLock is off.
		 */
		@Override  public Boolean getIsLeftLocked(){
			return (getColumn()!= null)
				? getColumn().getIsLeftLocked() : !forceRightLock && getLevel().getGrid().getLockDisclosureCell();
		}
		/**
		 * Without a column, locked when forced right or when the grid locks the disclosure cell.
		 */
		@Override public Boolean getIsLocked(){
			return (getColumn()!= null)
				? getColumn().getIsLocked() : forceRightLock || getLevel().getGrid().getLockDisclosureCell();
		}
	
		@Override public Boolean getIsRightLocked(){
			return (getColumn()!= null) 
					? getColumn().getIsRightLocked() : forceRightLock || super.getIsRightLocked();
		}
		public Boolean getOpen() {
			return open;
		}
		/**
		 * Prefix for style keys, e.g. a header row reads headerDrawTopBorder; rows matching none
		 * of these kinds get an empty prefix.
		 */
		@Override
		protected String getPrefix(){
			RowInfo rinfo = getRowInfo();
			if(rinfo!=null){
				if (rinfo.getIsHeaderRow())
					return "header";
				if (rinfo.getIsPagerRow())
					return "pager";
				if (rinfo.getIsFooterRow())
					return "footer";
				if (rinfo.getIsFilterRow())
					return "filter";
				if(rinfo.getIsRendererRow())
					return "renderer";
			}							
			return "";
		}
		public int getRowSpan() {
			return rowSpan;
		}
	
		@Override public Object getTextColors(){		
			Object val = CellUtils.getTextColorFromGrid(this);
			if(val!=null) return val;
			if(getCurrentTextColors()!=null){
				return getCurrentTextColors();
			}
			return 0xFF000000;
		}
		/**
		 * Creates a 20x20 icon at (2,12); drawIcon later resizes it to two thirds of the row
		 * height or to 0x0.
		 */
		@Override  public void initializeComponent(){
			super.initializeComponent();
			addChild(expandCollapseIcon = new ExpandCollapseIcon(this.getContext()));
			expandCollapseIcon.setActualSize(20, 20);
			expandCollapseIcon.move(2,12);
		}
		protected void onClick(Event event){
			ExpandCollapseIcon.doClick(this);
		
		}
		@Override
		public void refreshCell(){
			// Order matters: ExpandCollapseIcon.refreshCell sets this cell's state, which the next
			// lines copy to the icon and draw.
			super.refreshCell();
			
			invalidateBackground();
		
			
			ExpandCollapseIcon.refreshCell(this);
			expandCollapseIcon.setHasChildren(getHasChildren());
			ExpandCollapseIcon.drawIcon(expandCollapseIcon);
			
		}
		public void setColSpan(int colSpan) {
			this.colSpan = colSpan;
		}
	
		/**
		 * Keeps the flag as given; the icon gets false instead on fill rows when the grid allows
		 * interactivity.
		 */
		public void setHasChildren(Boolean hasChildren) {
			this.hasChildren = hasChildren;
			hasChildren = (getLevel().getGrid().allowInteractivity && getRowInfo() !=null && getRowInfo().getIsFillRow()) ? false : hasChildren;
			expandCollapseIcon.setHasChildren(hasChildren);	
		}
		
		public void setOpen(Boolean open) {
			this.open = open;
			expandCollapseIcon.setOpen(open);
		}
		
		public void setRowSpan(int rowSpan) {
			this.rowSpan = rowSpan;
		}
	
		public void setToolTip(String val){
			
		}
	
		public void showHideIcon(int show){
			if(expandCollapseIcon!=null)
				expandCollapseIcon.setVisibility(show);
		}	
		@Override 	
		protected void updateDisplayList(float width, float height){
			// Read before the base pass so the icon is redrawn whenever this pass repaints the
			// background.
			Boolean backgroundDirty=getBackgroundDirty();
			super.updateDisplayList(width, height);
			if(backgroundDirty){
				ExpandCollapseIcon.drawIcon(expandCollapseIcon);
			}
			
		}

}
