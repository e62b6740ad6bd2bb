package com.prirorio.nestedtreedatagrid;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import com.prirorio.controls.LineView;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedVerticalScrollView;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IBackgroundDrawable;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.export.ExportOptions;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.cells.ElasticContainer;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFilterCell;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.export.ExtendedExportController;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridAllEventListener;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.valueobjects.InsertionLocationInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;
import com.prirorio.persistence.UserSettingsOptions;
import com.prirorio.utils.UIUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data grid with nested levels, locked columns, filter, header, footer and pager rows, and export support.
 */
public class FlexDataGrid extends NdgBase implements ISpinnerOwner, IPersistable{
	//true while the first child is the preloader
	private boolean dataLoading ;
	/**
	 * Component used to display locked sepator line in the body.
	 */
	private LineView leftLockedSeparator;
	private LineView bottomGridLine;
	/**
	 * Receives every event passed to dispatchEvent.
	 */
	private IFlexDataGridAllEventListener onAllEventListener;
	
	
	
	/**
	 * The bottom left bar.
	 */
	public ExtendedView bottomBarLeft;

	/**
	 * The bottom right bar.
	 */
	public ExtendedView bottomBarRight;
	
	IFlexDataGridCell currentCell;
	private FlexDataGridHeaderContainer headerContainer2;
	
		/**
	 * The default size of line that displays to separate the locked header / body / footer panels from other sections
	 */
	public Integer lockedSeparatorThickness ;

	/**
	 * The color of the line that displays to separate the locked header / body / footer panels from other sections
	 */
	 private Integer lockedSeparatorColor;
	 

	 /**
	  * Reset at each rebuild and moved down once per chrome row.
	  */
	 public InsertionLocationInfo currentPoint;
	

		/**
		 * Subtracted from the locked separator heights, so it holds a height, not a flag.
		 */
		public Float isHScrollBarVisible;
		
		private String preferencePersistenceKey;
		/**
		 * ExportOptions for the Excel export.
		 */
		public ExportOptions excelOptions;
		/**
		 * ExportOptions for the Word export.
		 */
		public ExportOptions wordOptions;
		String dataFieldName;
		 public String expandTooltip;
		 public String collapseTooltip;
		 public boolean allowInteractivity;
		 public boolean generateColumns;
		 public IFactory printComponentFactory;
		 public boolean enableDelayChange;
		private boolean cellsVisible;
	

	/**
	 * Method to copy the table to the clip board for use within other applications.
	 */
	public void copyTableToClipBoard(Event event){
		// The column picker is skipped and the output goes to the clipboard. Footers are included
		// only when they are enabled.
		ExportOptions opts = ExportOptions.create(3);
		opts.showColumnPicker=false;
		opts.copyToClipboard=true;
		if(getEnableFooters())opts.includeFooters=true;

		ExtendedExportController.instance().export(this, opts);

	}
/**
 * Factory method that can be overridden to provide a custom Body Container
 */
	protected FlexDataGridBodyContainer createBodyContainer() {
		return new FlexDataGridBodyContainer(getContext(), FlexDataGrid.this);

	}
	/**
	 * Factory method that can be overridden to provide a custom Container
	 */
	protected FlexDataGridHeaderContainer createChromeContainer() {
		return new FlexDataGridHeaderContainer(this);
	}
	/**
	 * Set when a "change" event is held back because the cells are not visible.
	 */
	private boolean changePending;
	/**
	 Rebuilds the grid's sections: the filter, header, footer and pager rows, then the body.
	 */
	protected void createComponents(int previousVScrollPosition) {
		
		//if this is set to auto, but no total height is given for the container, then set it to auto manually
		if(this.getEnableHeightAutoAdjust()){
			this.getBodyContainer().ensureAutoAdjustHeight();
		}		
		//remember which filter column had the focus, so it can get it back after the rebuild
		String selectedField="";
		if(this.getContext() instanceof Activity){
			View currentFocus = ((Activity)this.getContext()).getCurrentFocus();
			if(currentFocus instanceof IFilterControl && currentFocus.getParent() instanceof FlexDataGridFilterCell){
				FlexDataGridFilterCell focusedFilterCell = (FlexDataGridFilterCell) currentFocus.getParent();
				if(focusedFilterCell!=null){
					selectedField =focusedFilterCell.getColumn().getDataField();
				}
			}
		}
		
		List rootFlat = this.getRootFlat();
		// In client mode the root items are filtered, paged and sorted once, before any section is
		// built. Filter, header, footer, pager and body all see the same list.
		if(getColumnLevel().getIsClientFilterPageSortMode())
			rootFlat = this.getBodyContainer().filterPageSort(rootFlat, getColumnLevel(), null, true, false, true, null, false);
		// Columns are generated only when none exist, the provider has items and generateColumns
		// is on. Only the first item's properties are used.
		if(this.getColumns().size()==0 && this.getLength(this.getDataProvider())>0 && this.generateColumns){
			List cols=new ArrayList();
			List values = UIUtils.getClassInfo(rootFlat.get(0),new String[]{"uid","private_uid"});
			if(values!=null){
				for( Object c :values){
					NameValue nv=(NameValue)c;
					if(nv.data!="uid"){

						FlexDataGridColumn col = new FlexDataGridColumn();
						col.setDataField(nv.data);
						cols.add(col);		//we only generate columns from the first object in the list.
					}
				}
			}
			this.setColumns(cols);
		}
		// When the preloader is showing, one child is kept through the rebuild. It is the
		// preloader or the pager, depending on which one sits first.
		int deleteCount= this.dataLoading?1:0;//1 only if the first item is the preloader
		this.traceEvent("create comp start");
		this.getColumnLevel().initializeLevel(this);
		//remove all components except pager and loader, they will be created
		while (getNumChildren()>deleteCount){
			//if first is pager, then dont remove next.
			boolean isPagerAndFirstPosition = deleteCount!=0 && getChildAt(0) == getPagerContainer();
			// If the pager is at index 0 while one child must be kept, removal goes on at index 1.
			// That way the pager is the child that survives.
			removeChildAt(isPagerAndFirstPosition?1:0);
		}
		// Each chrome section below moves this point down by one row. Filter, header, footer and
		// pager must be created in that order for their rows to stack correctly.
		currentPoint.reset();
		FlexDataGridContainerBase[] containers =  new FlexDataGridContainerBase[]{getBodyContainer(), getFilterContainer(), getHeaderContainer(), getFooterContainer()};
		for(int i=0;i<containers.length;i++){
			containers[i].removeAllComponents(false);
		}
		this._heightIncreased=false;
		this._widthIncreased=false;
		//place the filter on top
		getFilterContainer().addEventListener("filterChange", new Function(this,"onRootFilterChange"));
		this.addComponent(getFilterContainer());
		getHeaderContainer().addEventListener("selectAllCheckBoxChanged", new Function(this,"onSelectAllChanged"));
		getHeaderContainer().addEventListener("columnsResized", new Function(this,"onColumnResized"));//refresh headers and footers
		
		this.addComponent(getHeaderContainer());
		this.addComponent(this.getBodyContainer());
		//place the footer on the bottom
		this.addComponent(this.getFooterContainer());
		this.addComponent(this.getLeftLockedContent());//placed on top left of loaded chrome conatainers
		this.addComponent(this.getRightLockedContent());//ditto
		this.addComponent(this.getLeftLockedHeader());//placed on top left of loaded chrome conatainers
		this.addComponent(this.getRightLockedHeader());//ditto
		this.addComponent(this.getLeftLockedFooter());//placed on top left of loaded chrome conatainers
		this.addComponent(this.getRightLockedFooter());//ditto

		this.getBodyContainer().setContentDescription("getBodyContainer");
		this.getFooterContainer().setContentDescription("getFooterContainer");
		
		this.getLeftLockedContent().setContentDescription("getLeftLockedContent");
		this.getRightLockedContent().setContentDescription("getRightLockedContent");
		this.getLeftLockedHeader().setContentDescription("getLeftLockedHeader");
		this.getRightLockedHeader().setContentDescription("getRightLockedHeader");
		this.getLeftLockedFooter().setContentDescription("getLeftLockedFooter");
		this.getRightLockedFooter().setContentDescription("getRightLockedFooter");
		
		
		this.getPagerContainer().setContentDescription("getPagerContainer");

		// The pager is added again only when nothing was kept. Otherwise it is already a child.
		if(deleteCount==0) this.addComponent(this.getPagerContainer());
		
		this.addComponent(this.leftLockedSeparator);
		this.addComponent(this.bottomGridLine);
		this.addComponent(bottomBarLeft);
		this.addComponent(bottomBarRight);
		
		
		

		placeSections();
		
		
		this.getDropIndicator().setVisible(false);
		this.getBodyContainer().verticalSpill=false;

		this.traceEvent("begin calc");
		this.getBodyContainer().calculateTotalHeight();
		this.traceEvent("end calc");
		
		// Column widths are settled before any cells are created, so every section lays out with
		// the same widths.
		this.getColumnLevel().adjustColumnWidths(-1f, false);
		//create the filter, only if filters are on
		if(this.getColumnLevel().getEnableFilters()){
			this.traceEvent("begin filter");
			this.getFilterContainer().createComponents(getColumnLevel(), 0, rootFlat);
		
			if(selectedField != null){
				//if we really had the focus on the filter control before, set it to be
				//the focus again.
				FlexDataGridColumn col = getColumnLevel().getColumnByDataField(selectedField,"dataField");
				if(col!=null &&this.getFilterContainer().rows.size()>0){	
					setFilterFocus(col.getSearchField());
					// Tracks the filter cell of the refocused column in the first filter row.
					currentCell = getFilterContainer().getCellForRowColumn(this.getFilterContainer().rows.get(0).getData(), col, false);
				}
			}
			this.traceEvent("end filter");
			//create the next row
			currentPoint.nextChromeRow(this.getFilterContainer());
		}

		this.getBodyContainer().setVisibleRange();
		//create the header next.
		this.traceEvent("begin header");
		this.getHeaderContainer().createComponents(getColumnLevel(), 0, rootFlat);
		this.traceEvent("end header");
		//create the next row
		currentPoint.nextChromeRow(this.getHeaderContainer());

		//create the footer next.
		if(this.getColumnLevel().getEnableFooters()){
			this.traceEvent("begin footer");
			this.getFooterContainer().createComponents(getColumnLevel(), 0, rootFlat);
			this.traceEvent("end footer");
			//create the next row
			currentPoint.nextChromeRow(this.getFooterContainer());

		}
		//create the pager at the bottom

		if(deleteCount==0&& (this.getColumnLevel().getEnablePaging() ||this.getColumnLevel().getForcePagerRow())){
			//pager should be rendered after preloader.
			this.traceEvent("begin pager");
			this.getPagerContainer().createComponents(getColumnLevel(), 0, rootFlat);
			this.traceEvent("end pager");
			//create the next row
			currentPoint.nextChromeRow(this.getPagerContainer());
		}

		// The body is built last, after all chrome rows have advanced currentPoint. It starts at
		// previousVScrollPosition.
		this.getBodyContainer().createComponents(getColumnLevel(), previousVScrollPosition, rootFlat);
		//add further handlers to the root level for various scroll resizing events.
		this.getBodyContainer().addEventListener("EVENT_SCROLL",new Function(this, "onContainerScroll"));
		this.getBodyContainer().addEventListener("columnsResized" ,new Function(this, "onColumnResized"));
		
		//add listener to pager if required.
		if(deleteCount==0){
			// Removing before adding keeps one pageChange handler across rebuilds, as long as a
			// Function with the same target and name matches on removal.
			this.getPagerContainer().removeEventListener("pageChange",new Function(this, "onRootPageChange"));
			this.getPagerContainer().addEventListener("pageChange",new Function(this, "onRootPageChange"));
		}
		// Added after every other section, so the drop indicator is the last child.
		this.addComponent(this.getDropIndicator());

		//next we will need to resize the containers etc.
		invalidateDisplayList();

		this.traceEvent("create comp complete");
		this._componentsCreated=true;
		// Listeners of componentsCreated still see dataLoading as true. It is cleared only after
		// the dispatch.
		this.dispatchEvent(new FlexDataGridEvent("componentsCreated",this));
		this.dataLoading=false;
		
		this.getRightLockedFooter().placeSection();
		this.getRightLockedHeader().placeSection();
		this.getLeftLockedFooter().placeSection();
		this.getLeftLockedHeader().placeSection();
		this.checkNoDataMessage(false);
	}

	/**
	 * Factory method that can be overridden to provide a custom container
	 */
	protected ElasticContainer createElasticContainer() {
		return new ElasticContainer(this);
	}
	/**
	 * Create a filter for this level from the filter bar.
	 * The filter contains the property names with applied values
	 */
	public Filter createFilter(){
		return this.getFilterContainer().createFilter(this.getColumnLevel(),null);
	}

	protected LockedContent createLockedContent() {
		return new LockedContent(this);
	}
	
	public IFactory createPrintComponentFactory(){
		return printComponentFactory;
	}
	public boolean defaultDynamicLevelHasChildrenFunction(Object value ) {
		return this.getLength(this.getChildren( value ,getColumnLevel(), false, false, false))>0;
	}
	
	public void defaultExcelHandlerFunction(){
		this.excelOptions.exportOptionsRenderer=this.getPopupFactoryExportOptions();
		ExtendedExportController.instance().export(this, this.excelOptions);
	}

	
	public String defaultExpandCollapseTooltipFunction(IFlexDataGridCell c ) {
		
		// Returns an empty tooltip when interaction is off. Otherwise it gives the collapse text
		// for an open row and the expand text for a closed one.
		return !allowInteractivity?"":
	 c.getLevel().isItemOpen(c.getRowInfo().getData())?
			         this.collapseTooltip: this.expandTooltip;
	
	
	}

	
	public UserSettingsOptions defaultUseSettingsOptionsFunction() {
		return UserSettingsOptions.create(this);
	}
	
	public void defaultWordHandlerFunction(){
		this.wordOptions.exportOptionsRenderer=this.getPopupFactoryExportOptions();
		ExtendedExportController.instance().export(this, this.wordOptions);
	}
	
	/**
	 * Ends the current inline edit, if one is in progress.
	 */
	public void destroyItemEditor(){
		if(getBodyContainer().getInEdit()){
			getBodyContainer().endEdit (   getBodyContainer().getCurrentEditor() ,  null);
		}

	}
	/**
	 * Does nothing by default.
	 */
	public void dispatchAutoRefreshEvent(Event event) {
	}
	@Override
	public boolean dispatchEvent(Event event2){
		
		if(event2 instanceof ExtendedFilterPageSortChangeEvent){
			// The spinner is shown only for filter, page or sort changes in server mode.
			if( this.getShowSpinnerOnFilterPageSort() && this.getFilterPageSortMode().equals("server")){
				this.showSpinner("");
			}
		}
		
		// A "change" is held back while cells are not visible and enableDelayChange is on. It
		// reaches neither onAllEventListener nor the base dispatch. Only changePending and a
		// layout pass record it.
		if(event2.type.equals("change") && this.enableDelayChange && ! this.cellsVisible){
			changePending=true;
			invalidateDisplayList();
			//the change is not propagated from here
			return false;
		}
		
		if(this.onAllEventListener != null )onAllEventListener.processEvent(event2);
		return super.dispatchEvent(event2);
		
	}
	
		
	public void distributeColumnWidthsEqually(){
		this.getColumnLevel().distributeColumnWidthsEqually();
	}

	/**
	 * If someone is dragging over the datagrid and it has a drop point, this will cause the appropriate location indicator to light up.
	 */
	protected void dragEnter( FlexDataGridEvent e){
		dragAcceptReject((IFlexDataGridCell)e.target, e); 
	}
	
	protected void dragAcceptReject(IFlexDataGridCell c, FlexDataGridEvent e){
		if(!this.getEnableDrop())return;
		// Scrolls the body down one row when dragging over the root footer, or near the bottom.
		// With a body height of 400 and a row height of 30, that is when the cell's y minus the
		// scroll position is 340 or more.
		if((c.getRowInfo().getIsFooterRow() && c.getLevel().equals(this.getColumnLevel()))||  c.getYPosition()-this.getVerticalScrollPosition() >= (this.getBodyContainer().getSpecifiedHeight() - this.getRowHeight() *2)){
			this.getBodyContainer().gotoVerticalPosition(this.getBodyContainer().getVerticalScrollPosition() + this.getRowHeight());
			this.refreshCells();
		}else if(((c.getRowInfo().getIsHeaderRow()||c.getRowInfo().getIsFilterRow())  && c.getLevel().equals(this.getColumnLevel())) || c.getYPosition()-this.getVerticalScrollPosition() <= ( this.getRowHeight()  )){
			if(this.getVerticalScrollPosition()>0){//if you are at 0 don't allow this.
				this.getBodyContainer().gotoVerticalPosition(this.getBodyContainer().getVerticalScrollPosition() - this.getRowHeight());
				this.refreshCells();
			}
		}
		
		if(this.getDropAcceptRejectFunction()!=null){
			Object result =this.getDropAcceptRejectFunction().execute(c);
			// Only an explicit Boolean.FALSE rejects the drop. Null or any other result lets it
			// continue.
			if(Boolean.FALSE.equals(result)){
				this.getDropIndicator().setVisibility(View.INVISIBLE);
				return;
			}
		}
		// The indicator is shown only over data cells. Other cells may still trigger the
		// auto-scroll above.
		if(c instanceof IFlexDataGridDataCell){
			showDropIndicator(c,e);
		}
	}

	public void dragBegin(Event e){
		//nothing to do when a drag starts.
	}
	
	public void dragCancel(FlexDataGridEvent event) {
		cleanUpDrag();
		this.getDropIndicator().setVisibility(View.INVISIBLE);
	}

	public void dragComplete(final IFlexDataGridCell c){
		this.getDropIndicator().setVisibility(View.INVISIBLE);
	}
	/**
	 * When something is dropped on a data cell, the drag drop complete function is called.
	 * The drop indicator is hidden afterwards.
	 */
	@Override
	protected void dragDrop(Event e2){
		if(e2.target instanceof IFlexDataGridDataCell ){
			if(this.getDragDropCompleteFunction()!=null) this.getDragDropCompleteFunction().execute(e2.target, this);
		}
		this.getDropIndicator().setVisibility(View.INVISIBLE);
	}
	

	
		@Override
	protected void  drawDefaultSeparators(){
		// The separators can be absent when this runs. Nothing is drawn then.
		if (this.leftLockedSeparator == null) return;
		this.leftLockedSeparator.setVisible(false);
		this.bottomGridLine.setVisible(false);
		if(this.getColumnLevel().getLeftLockedColumns().size() >0){
			this.leftLockedSeparator.color=(this.getLockedSeparatorColor());
			this.leftLockedSeparator.thickness= (this.lockedSeparatorThickness);
			this.leftLockedSeparator.setXPosition(this.getLeftLockedContent().getSpecifiedWidth());
			this.leftLockedSeparator.setYPosition(this.getHeaderContainer().getYPosition());
			// The line spans the header, filter, body and footer heights, minus
			// isHScrollBarVisible. It starts at the header's y and sits at the right edge of the
			// left locked section.
			this.leftLockedSeparator.setHeight(  this.getHeaderContainer().getSpecifiedHeight() + this.getFilterContainer().getSpecifiedHeight()+ this.getBodyContainer().getSpecifiedHeight()+ this.getFooterContainer().getSpecifiedHeight() - this.isHScrollBarVisible );
			this.leftLockedSeparator.setWidth(Float.parseFloat(this.getStyle("lockedSeparatorThickness").toString()));
			this.leftLockedSeparator.setVisibility(View.VISIBLE);
			this.leftLockedSeparator.invalidate();
			
		}
	
		
		// bottomGridLine serves as the separator at the left edge of the right locked section.
		if(this.getColumnLevel().getRightLockedColumns().size() >0){
			this.bottomGridLine.color = this.getLockedSeparatorColor();
			this.bottomGridLine.thickness = this.lockedSeparatorThickness;
			this.bottomGridLine.setXPosition( this.getRightLockedContent().getXPosition() );
			this.bottomGridLine.setYPosition(this.getHeaderContainer().getYPosition());
			this.bottomGridLine.setHeight(  this.getHeaderContainer().getSpecifiedHeight() + this.getFilterContainer().getSpecifiedHeight()+ this.getBodyContainer().getSpecifiedHeight()+ this.getFooterContainer().getSpecifiedHeight() - this.isHScrollBarVisible );
			this.bottomGridLine.setWidth(this.lockedSeparatorThickness.intValue());
			this.bottomGridLine.setVisible(true);
			this.bottomGridLine.invalidate();
			
		}
		
	}
	/**
	 * Draws the alternating row backgrounds and the grid lines behind the left locked,
	 * right locked and unlocked sections.
	 */	
	public void drawFiller(){
		// alternatingItemColors needs at least two entries. Index (odd?1:0)^1 gives 1 for an even
		// startItem and 0 for an odd one.
		final Integer[] fillerColorAlternate = (Integer[])this.getStyle("alternatingItemColors");
		this.getBodyContainer().setBackgroudFillerSize();
		this.getLeftLockedContent().setBackgroudFillerSize();
		this.getRightLockedContent().setBackgroudFillerSize();
		Boolean verticalGridLines = (Boolean)this.getStyle("verticalGridLines");
		int verticalGridLinesSize = (Integer)this.getStyle("verticalGridLineThickness");
		Integer verticalGridLinesColor = (Integer)this.getStyle("verticalGridLineColor");
		Boolean horizontalGridLines = (Boolean)this.getStyle("horizontalGridLines");
		int horizontalGridLinesSize = (Integer)this.getStyle("horizontalGridLineThickness");
		Integer horizontalGridLinesColor = (Integer)this.getStyle("horizontalGridLineColor");
		
		IBackgroundDrawable[] backgrounds = new IBackgroundDrawable[]{ this.getLeftLockedContent(),this.getRightLockedContent(),this.getBodyContainer()};

		for (int i=0; i < backgrounds.length;i++){
			IBackgroundDrawable bg=backgrounds[i];
			List<FlexDataGridColumn> cols = bg==getLeftLockedContent()?
				this.getColumnLevel().getLeftLockedColumns()
				:bg==getRightLockedContent()?
					this.getColumnLevel().getRightLockedColumns():this.getColumnLevel().getUnLockedColumns();
			ExtendedVerticalScrollView s = bg.getSectionToDraw();
			s.lines.clear();
			s.rectangles.clear();
			s.invalidate();
			Float processedY = 0f;
			// The zebra phase starts from the number of item positions already known to the body,
			// not from 0.
			Integer startItem = this.getBodyContainer().getItemVerticalPositions().size();
			
			int unitSize = this.getColumnLevel().getRowHeight();
			//maps to store the columns we already processed
			Map<String,Integer> columnBackgrounds = new HashMap<String,Integer>();
			Map<String,Boolean> isLastColumn = new HashMap<String,Boolean>();
			
			Map<String,Boolean> isColumnVisible = new HashMap<String,Boolean>();
			this.getHorizontalScrollPosition();
			// Fills the section in row-height bands, and the last band is clipped. With a height
			// of 100 and a row height of 30, the bands are 30, 30, 30 and 10.
			while (processedY < s.getSpecifiedHeight()){
			
				boolean lastUnit = false;
				if(processedY + unitSize > s.getSpecifiedHeight() ){
					unitSize=(int) (s.getSpecifiedHeight()  -  processedY);
					lastUnit=true;
				}
				
				Float processedX = 0f;
				
				boolean zebraParity = (startItem)%2!=0;
				if(this.getEnableDefaultDisclosureIcon() && 
						(this.getColumnLevel().getNextLevel()!=null || this.getColumnLevel().getNextLevelRenderer()!=null ) &&
						((bg==this.getLeftLockedContent() && this.getLockDisclosureCell()) || 
						(bg==this.getBodyContainer() && !this.getLockDisclosureCell()))		){
					//the disclosure column comes first in this section
					Integer color = fillerColorAlternate[ (zebraParity?1:0) ^ 1];
					
					// The disclosure band is deepNestIndent wide. When the section has no columns,
					// it spans the whole section width.
					int w = cols.size()==0?s.getSpecifiedWidth():this.getColumnLevel().getDeepNestIndent();
					processedX=drawColumnSeparator(s,  color, processedY, processedX, w, verticalGridLines,verticalGridLinesSize,verticalGridLinesColor, unitSize);
				}
				
				for (FlexDataGridColumn cs: cols){
					// Visibility is worked out once per column, on the first band, then reused.
					// Locked columns always count as visible.
					Boolean visible = isColumnVisible.containsKey(cs.getUniqueIdentifier())?isColumnVisible.get(cs.getUniqueIdentifier()): 
						this.getBodyContainer().isInVisibleHorizontalRange(processedX,cs.getSpecifiedWidth()) || cs.getIsLocked();
					isColumnVisible.put(cs.getUniqueIdentifier(),visible);
					
					Boolean isLastLockedColumn = isLastColumn.containsKey(cs.getUniqueIdentifier())?isLastColumn.get(cs.getUniqueIdentifier()):
						(bg==this.getLeftLockedContent() && cs.getIsLastleftLocked() ) ||
						(bg==this.getRightLockedContent() && cs.getIsLastrightLocked())||
						(bg==this.getBodyContainer() && cs.getIsLastUnLocked() ); 
					isLastColumn.put(cs.getUniqueIdentifier(),isLastLockedColumn);
					Integer color = fillerColorAlternate[ (zebraParity?1:0) ^ 1];
					
					// A column's own backgroundColor replaces the zebra color in every band.
					if(!columnBackgrounds.containsKey(cs.getUniqueIdentifier()) && cs.backgroundColor!=null ){
						columnBackgrounds.put(cs.getUniqueIdentifier(), (Integer)cs.backgroundColor );
					}
										
					if(columnBackgrounds.containsKey(cs.getUniqueIdentifier())){
						color= columnBackgrounds.get(cs.getUniqueIdentifier());
					}
					int w = cs.getSpecifiedWidth();
					// No vertical line is drawn after the last column of a section.
					processedX=drawColumnSeparator(s,  color, processedY, processedX, w, verticalGridLines && !isLastLockedColumn,
							verticalGridLinesSize,verticalGridLinesColor, unitSize);
				}
				
				
				// The horizontal line sits on the last pixel of each full band. The clipped final
				// band gets none.
				if(horizontalGridLines && !lastUnit){
					s.lines.add(Arrays.<Object>asList( 
							new Rect(		0,			processedY.intValue()+unitSize-1,  				s.getSpecifiedWidth(),				processedY.intValue()+unitSize-1),
							horizontalGridLinesColor,horizontalGridLinesSize)); 
							
				}
				
				processedY+=unitSize;
				startItem++;
				if(lastUnit)break;
			}
		}
	}
	
	/**
	 * This will ensure that any levels that are dynamic, greated the next levels.
	 * It can be called manually if you wish to generate just one level of grid at a time.
	 * @param itemsInLevel
	 * @param level
	 */
	public void ensureLevelsCreated(List<?> itemsInLevel,FlexDataGridColumnLevel level){
		if(itemsInLevel==null)itemsInLevel=this.getRootFlat();
		if(level==null)level=this.getColumnLevel();	
		for(Object o:itemsInLevel){
			List children = getChildren(o, level, false, false, false);
			float childrenCount=  this.getLength(children);
			// childrenCountField overrides the counted children. Its value must be a Float, or the
			// cast throws.
			if(level.getChildrenCountField()!=null&& UIUtils.hasOwnProperty(o, level.getChildrenCountField())){
				childrenCount = (Float) UIUtils.resolveExpression(o, level.getChildrenCountField());
			}
			// A new level is added only the first time an item at a level without a next level has
			// children. After that the next level exists and this branch is skipped for the rest.
			if(level.getNextLevel() == null && childrenCount>0){
				// The new level is a clone of the root level and reuses the previous level's
				// columns. The root is then re-initialized and the grid redrawn.
				level.setNextLevel( getColumnLevel().clone(false));//add a new level to the column level.	
				this.dispatchEvent(new FlexDataGridEvent("dynamicLevelCreated", this, level.getNextLevel(), null, null, null, null, null, null));
				level.getNextLevel().setReusePreviousLevelColumns(true);
				getColumnLevel().initializeLevel(this);
				//render the grid again.
				this.reDraw();
			}
			//recurse into the children at the next level.
			this.ensureLevelsCreated(children, level.getNextLevel());
		}
		
		
	}
	
	public void expandAll(){
		// Expands down to the deepest level, then redraws and refreshes the cells.
		this.expandToLevel(this.getMaxDepth()-1);
		this.invalidate();
		this.refreshCells();
		this.invalidateCells();
	}

	public void expandAllColumnGroups(int startLevel){
		List<FlexDataGridColumnGroup> columnGroups = this.getColumnLevel().getColumnGroupsAtLevel(startLevel, null, null, 0f, false);
		for(FlexDataGridColumnGroup c:columnGroups){
			c.openColumns();
		}
	}

	
	 
}
