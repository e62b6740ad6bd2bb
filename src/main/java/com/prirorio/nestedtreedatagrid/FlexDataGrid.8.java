package com.prirorio.nestedtreedatagrid;
import android.graphics.Paint;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.core.ToolkitException;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.events.FilterPageSortChangeEvent;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.behaviors.rowedit.RowEditBehavior;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridColumnGroupCell;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.InsertionLocationInfo;
import com.prirorio.persistence.PreferenceInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * FlexDataGrid is the workhorse of the Nested Data Grid.
 * It is essentially a Container. 
 * FlexDataGrid is the topmost container of the data grid container hierarchy.
 * It is a composite container which contains 
 * 		the {@link FlexDataGridColumnLevel} object 
 * 		the filter container (which contains the filter row cells)
 * 		the {@link FlexDataGridHeaderContainer} object (which contains the header cells)
 * 		the {@link FlexDataGridBodyContainer} object (which contains the body cells)
 * 		the footer container (which contains the footer row cells) 
 * 		the pager container (which contains the pager row cell) 
 * 		the left and right locked header, footer and content areas.
 */
public class FlexDataGrid extends NdgBase implements ISpinnerOwner, IPersistable{

	private boolean showSpinnerOnCreationComplete;
	private boolean enableHideIfNoChildren;
	
	private boolean enableCopy;
	private boolean enablePrint;
	private boolean enableVirtualScroll;

	private Function cellBackgroundColorFunction;
	private Function cellTextColorFunction;
	private Function rowSpanFunction;
	private Function colSpanFunction;
	
	private FlexDataGridColumn dragColumn;
	private Object dragRowData;
	
	private boolean enableExport;

	private boolean enableDoubleClickEdit;

	private boolean enableHeightAutoAdjust;

	private FlexDataGridColumnLevel columnLevel;
	
	private FlexDataGridHeaderContainer headerContainer2;
	
	/**
	 * Used to enable and disable flex grids row editing capabilities and getting a reference to the object that controls it.
	 */
	public RowEditBehavior rowEditBehavior;
	/**
	 * Reference to the locked content component.
	 */
	private LockedContent lockedContent;
	/**
	 * Internal.
	 */
	public InsertionLocationInfo currentPoint;

	/**
	 * Internal
	 */
	public Float isHScrollBarVisible;
	
	/**
	 * Internal
	 */
	public Float isVScrollBarVisible;

	private boolean enablePreferencePersistence;
	private boolean enableMultiplePreferences;
	private PreferenceInfo currentPreferenceInfo;
	
	
	
	/* ----------------------------------------------------------------------
	 * Data Provider
	 * ---------------------------------------------------------------------*/
	private Object dataProvider;
	/**
	 * Internal flag - set to true after first data provider set
	 */
	protected boolean _dataProviderSet;
	
	private Integer defaultLevel;

	
	
	private boolean contextMenuShown;
	/**
	 * Internal
	 */
	public boolean hasFilter;
	Paint paint;
	String noDataMessage;
	
	private Map<Object, Filter> filtersByItem;
	

	
	/*-----------------------------------------------------------------------------------
	 * Properties related to dynamic levels
	 ---------------------------------------------------------------------------------*/
	private boolean enableDrawAsYouScroll;
	private boolean enableDynamicLevels;
	private Function dynamicLevelHasChildrenFunction;
	
	private boolean enableTriStateCheckbox;
	private boolean enableSelectionBubble;
	private boolean enableSelectionCascade;
	String printFooter;
	private boolean filterPendingProcess;
	private Integer clickCount;

	public boolean updateTotalRecords;
	
	
	
	
	/*-----------------------------------------------------------------------------------
	 * Some additional properties related to sections
	 ---------------------------------------------------------------------------------*/
	
	/**
	 * Guards rebuildBody against re-entrant calls.
	 */
	private boolean rebuildingBody;
	/**
	 * Set to false for increased performance - will prevent grid from re-creating body component instances when the data provider changes
	 */
	public boolean rebuildGridOnDataProviderChange ;
	

	
	/**
	 * @private
	 */
	private boolean editable;

	private boolean enableDefaultDisclosureIcon;

	private boolean enableSplitHeader;
	private boolean hasRowSpanOrColSpan;

	private boolean enableEagerDraw;

	private boolean enableFillerRows;
	
	/**
	 * Internal
	 */
	private boolean deferredBodyRebuild;
	
	public boolean variableHeaderHeight;
	
	
	
	
	/*!
	 * Places each of the given components.
	 * 
	 * @private
	 */
	protected void placeChildComponents(List<?> layers)
	{
		for(ComponentInfo info:  (List<ComponentInfo>)layers ){
			placeComponent(info);
		}
		
		
	}
	protected void placeComponent(ComponentInfo info){
	
		float yPos = 0;
		// Vertical position precedence: the component's own y first, then the row's y for cells
		// outside the corner areas, then the corner y.
		if (info.useComponentPosition)
		{
			yPos = info.component.getYPosition();
		}
		else if (info.row != null && !info.inCornerAreas)
		{
			yPos = info.row.getY();
		} else {
			yPos = getCornerY(info);
		}
	
		float xPos = 0;
	
		// Column group cells keep their own x. Every other cell takes the x held in its
		// ComponentInfo.
		if (info.component instanceof FlexDataGridColumnGroupCell) xPos = info.component.getXPosition(); else xPos = info.getXPosition();
	
		// ExtendedView components are moved in a single call. Other non-null components get x and
		// y set separately, and a null component is skipped.
		if (info.component instanceof ExtendedView) ((IExtendedView)info.component).move(xPos, yPos); 
		else if (info.component!=null){
			info.component.setXPosition(xPos);
			info.component.setYPosition(yPos);
		}	
	
	}
	
	/**
	 * Positions the named section at the given offset and returns its height.
	 */
	protected Float placeSectionByName(String sectionName, Float defaultOffset) {
		// This decides whether the filter or the header section positions the locked headers. If
		// "filter" is missing from the order, indexOf gives -1 and filterFirst is true. The locked
		// headers then move only when the filter section is placed and visible.
		boolean filterFirst=getDisplayOrder().indexOf("filter")
			<getDisplayOrder().indexOf("header");
		int sectionHeight;
		
		if(sectionName.equals("header"))
		{
			// A hidden section returns 0, so it adds no height to the running offset.
			if(!getHeaderVisible()) return 0.0f;
			getHeaderContainer().setYPosition(defaultOffset);
			if(!filterFirst){
				getLeftLockedHeader().setYPosition(defaultOffset);
				getRightLockedHeader().setYPosition(defaultOffset);
			}
			sectionHeight=getHeaderContainer().getSpecifiedHeight();
		}else if(sectionName.equals("footer"))
		{
			if(!getFooterVisible()) return 0.0f;
			if(!getEnableFooters()) return 0.0f;
			getLeftLockedFooter().setYPosition(defaultOffset);
			getRightLockedFooter().setYPosition(defaultOffset);
			getFooterContainer().setYPosition( defaultOffset);
			sectionHeight=  getFooterContainer().getSpecifiedHeight();
		}else if(sectionName.equals("pager"))
		{
			 // forcePagerRow shows the pager even when paging is off or the pager is hidden.
			 if((!getPagerVisible()||!getEnablePaging()) && !getForcePagerRow()) return 0.0f;
			getPagerContainer().setYPosition(defaultOffset);
			sectionHeight=getPagerContainer().getSpecifiedHeight();
		}else if(sectionName.equals("filter"))
		{
			 if(!getFilterVisible()) return 0.0f;
			 if(!getEnableFilters())  return 0.0f;
			getFilterContainer().setYPosition(defaultOffset);
			if(filterFirst){
				getLeftLockedHeader().setYPosition(defaultOffset);
				getRightLockedHeader().setYPosition(defaultOffset);
			}
			sectionHeight=  getFilterContainer().getSpecifiedHeight();
		}else if(sectionName.equals("body"))
		{
			// The body is always placed. It has no visibility check of its own.
			getLeftLockedContent().setYPosition(defaultOffset);
			getRightLockedContent().setYPosition(defaultOffset);
			getBodyContainer().setYPosition(defaultOffset);
			sectionHeight= getBodyContainer().getSpecifiedHeight();
		}else{
			throw new ToolkitException("Invalid section specified for the displayOrder property "+sectionName);
		}		
		return (float) sectionHeight;
	
		
	}
	/**
	 * Places the sections one by one, and positions them. Components such as headers, footers, etc are positioned in relation to one another.
	 */
	public void placeSections()
	{
		
		// Layout is skipped until a column level exists, because every width and height below
		// comes from it.
		if (columnLevel == null) return;
		
	
		dispatchEvent(new FlexDataGridEvent("placingSections", this));
		// The borderThickness style must hold an Integer. Each side uses it only when that border
		// side is present.
		int bordTh=((Integer)this.getStyle("borderThickness"));
		float borderLeftWidth =( hasBorderSide("left") ?bordTh : 0);
		float borderRightWidth =( hasBorderSide("right") ? bordTh : 0 );
		float borderTopWidth =( hasBorderSide("top") ? bordTh : 0);
		float borderBottomWidth = (hasBorderSide("bottom") ? bordTh : 0 );
	
		float lockLeftWidth = getColumnLevel().getWidestLeftLockedWidth(-1);
		float lockRightWidth = getColumnLevel().getWidestRightLockedWidth(-1);
		// The body width is what remains after the locked areas, the borders and the vertical
		// scrollbar allowance. Example: width 800, locked 100 and 50, borders 1 and 1, scrollbar
		// 10, giving 800-100-50-1-1-10 = 638. isVScrollBarVisible is unboxed here and must be set
		// before layout.
		float bodyContainerWidth = getSpecifiedWidth() - lockLeftWidth - lockRightWidth - borderLeftWidth - borderRightWidth - isVScrollBarVisible ;
	
		getLeftLockedContent().setHorizontalScrollPolicy("off");
		getLeftLockedContent().setVerticalScrollPolicy("off");
		getRightLockedContent().setHorizontalScrollPolicy("off");
		getRightLockedContent().setVerticalScrollPolicy("off");
		// The filter, header and footer rows add the scrollbar allowance back (638+10 = 648 in the
		// example), so they extend over the vertical scrollbar column.
		getFilterContainer().setWidth( isVScrollBarVisible+bodyContainerWidth );
		getHeaderContainer().setWidth( isVScrollBarVisible+bodyContainerWidth );
		getFooterContainer().setWidth(isVScrollBarVisible+bodyContainerWidth);
		
		getBodyContainer().setWidth( bodyContainerWidth);
		getPagerContainer().setWidth( getSpecifiedWidth());
	
		getLeftLockedHeader().setWidth(  lockLeftWidth);
		getLeftLockedFooter().setWidth(  lockLeftWidth);
		getLeftLockedContent().setWidth(  lockLeftWidth);
	
		getRightLockedHeader().setWidth(  lockRightWidth);
		getRightLockedFooter().setWidth(  lockRightWidth);
		getRightLockedContent().setWidth(  lockRightWidth);
	
		getColumnLevel().adjustColumnWidths(-1, false);
		snapToColumnWidths();
		if(variableHeaderHeight){
			getColumnLevel().calculateHeaderHeights();
		}
		
		// The body gets whatever height is left after the header section, the footer row and the
		// bottom border. Example: 500 - 60 - 25 - 1 = 414.
		float sizeOfContent = getSpecifiedHeight() - 
				getHeaderSectionHeight() - 
				getFooterRowHeight() -borderBottomWidth;
	
		// The body height never drops below one row height, even when the grid is too short for
		// its other sections.
		float bodyHeight = Math.max(getColumnLevel().getRowHeight(),sizeOfContent)  ;
		getBodyContainer().setHeight( bodyHeight);
		getLeftLockedContent().setHeight( bodyHeight);
		getRightLockedContent().setHeight(  bodyHeight);
		
		
		getFilterContainer().setHeight(getColumnLevel().getFilterRowHeight());
		getHeaderContainer().setHeight(getColumnLevel().getHeaderAreaHeight());
		getFooterContainer().setHeight(getColumnLevel().getFooterRowHeight());
		getPagerContainer().setHeight(getColumnLevel().getPagerRowHeight());
		
		// move all the headers up to butt against eachother.
		getLeftLockedHeader().setHeight(getHeaderContainer().getSpecifiedHeight()+getFilterContainer().getSpecifiedHeight());
		getRightLockedHeader().setHeight(getHeaderContainer().getSpecifiedHeight()+getFilterContainer().getSpecifiedHeight());
		getLeftLockedFooter().setHeight(getColumnLevel().getFooterRowHeight()  );
		getRightLockedFooter().setHeight(getColumnLevel().getFooterRowHeight()  );
		
		
		getLeftLockedHeader().setXPosition(borderLeftWidth);
		getLeftLockedFooter().setXPosition(borderLeftWidth);
		getLeftLockedContent().setXPosition( borderLeftWidth);
		getPagerContainer().setXPosition( borderLeftWidth);
	
		// Right locked areas are aligned to the right edge, less defaultLevel and one pixel.
		// Example: 800 - 50 - 0 - 1 = 749. defaultLevel is unboxed and must not be null.
		getRightLockedHeader().setXPosition(( getSpecifiedWidth() - getRightLockedContent().getSpecifiedWidth()-(defaultLevel)-1));
		getRightLockedFooter().setXPosition(( getSpecifiedWidth() - getRightLockedContent().getSpecifiedWidth()-(defaultLevel)-1));
		getRightLockedContent().setXPosition(( getSpecifiedWidth() - getRightLockedContent().getSpecifiedWidth()-(defaultLevel)-1));
	
	
		getFilterContainer().setXPosition(borderLeftWidth + lockLeftWidth);
		getFooterContainer().setXPosition( borderLeftWidth + lockLeftWidth);
		getBodyContainer().setXPosition( borderLeftWidth + lockLeftWidth);
		getHeaderContainer().setXPosition(  borderLeftWidth + lockLeftWidth);
	
		//place the locked sections only as necessary:
	
		getRightLockedContent().setVisible(lockRightWidth > 0);
		getRightLockedFooter().setVisible(lockRightWidth > 0);
		getRightLockedHeader().setVisible(lockRightWidth > 0);
	
		getLeftLockedContent().setVisible(lockLeftWidth > 0);
		getLeftLockedFooter().setVisible(lockLeftWidth > 0);
		getLeftLockedHeader().setVisible(lockLeftWidth > 0);
	
	
	
		// Sections with zero height are hidden rather than placed with no size.
		getFilterContainer().setVisible(getFilterContainer().getSpecifiedHeight() > 0);
		getPagerContainer().setVisible(getPagerContainer().getSpecifiedHeight() > 0);
		getFooterContainer().setVisible(getFooterContainer().getSpecifiedHeight() > 0);
		
	
		float defaultOffset=borderTopWidth;
		// Names are split on "," without trimming. " footer" is not matched and throws
		// ToolkitException in placeSectionByName.
		String[] dispOrdArray = getDisplayOrder().split(",");
		for(String sectionName:dispOrdArray){
			
			// Sections after "body" in the display order are positioned higher by the horizontal
			// scrollbar allowance. Only the position passed in is shifted; the full height still
			// adds to defaultOffset. Order is compared by character position in the display-order
			// string, so "header,body,footer" puts the footer isHScrollBarVisible above the
			// running offset.
			defaultOffset+=placeSectionByName(sectionName,defaultOffset-(getDisplayOrder().indexOf(sectionName)>getDisplayOrder().indexOf("body") ?isHScrollBarVisible:0));
		}
		// This runs last, after the body has its final size and position.
		getBodyContainer().setScrollableBounds();
		
	}
	
	
	
	/*!
	 * Processes the filter of the top level.
	 * @private
	 */
	public void processFilter(){
	
		processRootFilter(null);
	}
	
	/**
	 * Internal - not to be used explicitly.
	 * @param e
	 */
	protected void processRootFilter(FilterPageSortChangeEvent e){
		
		// The root level's filter is stored under the null key. It is created on first use.
		if(filtersByItem.get(null)==null){
			filtersByItem.put(null, new AdvancedFilter());		
			filtersByItem.get(null).pageIndex=0;
		}
		// Every filter change returns to the first page.
		filtersByItem.get(null).pageIndex=0;
		// When an event is given, its own argument list is used, not a copy. The additional
		// expressions below are appended to that same list.
		filtersByItem.get(null).arguments = e!=null? e.filter.arguments: (ArrayList<FilterExpression>)(getFilterArguments()) ;
		if(getColumnLevel().getAdditionalFilterArgumentsFunction()!=null){
			List<FilterExpression> exps=(List<FilterExpression>)getColumnLevel().getAdditionalFilterArgumentsFunction().execute();
			for(FilterExpression fe : exps)
			{
				filtersByItem.get(null).arguments.add((fe));
			}
		}
		
		hasFilter=filtersByItem.get(null).arguments.size()>0;
		// In client mode the grid scrolls to the top and rebuilds the body with a total-record
		// update. Header and footer cells are refreshed so they match the filtered rows.
		if ((getColumnLevel()).getIsClientFilterPageSortMode())
		{
			gotoVerticalPosition(0.0f);
			rebuildBody(true);
			this.getHeaderContainer().refreshCells();
			this.getFooterContainer().refreshCells();
			
			// The no-data message is not updated while a filter is still pending.
			if (!filterPendingProcess)
				checkNoDataMessage(getBodyContainer().getItemVerticalPositions().size() == 0);
		}
		AdvancedFilter af=(AdvancedFilter)filtersByItem.get(null);
		af.level=getColumnLevel();
		af.sorts=getColumnLevel().getCurrentSorts();
		// The event is dispatched in both client and server modes, with cause "filterChange" and
		// the current sorts of the column level.
		ExtendedFilterPageSortChangeEvent fev = new ExtendedFilterPageSortChangeEvent("filterPageSortChange",af==null?getBodyContainer().createFilter(getColumnLevel(),null):af,false,false);
		fev.triggerEvent=e;
		fev.cause="filterChange";
		
		getColumnLevel().dispatchEvent(fev);
	}
	/*!
	 * Internal - do not call
	 * @param sorts
	 */
		public void processSort(ArrayList<FilterSort> sorts)
		{
			getColumnLevel().removeAllSorts();
			for ( FilterSort sort :  sorts)
			{
				getColumnLevel().addSort( sort);
			}
			// Sorting changes only the order, so the total record count is not updated.
			rebuildBody(false);
			rebuildHeader();
		}
	
	/**
	 * Calling rebuild causes the currently displayed body rows to be regenerated
	 * 
	 */
	public void rebuildBody(boolean updateTotalRecords)
	{
		// This guards against re-entry. A rebuild triggered from inside createComponents is
		// ignored.
		if(rebuildingBody){
			return;
		}
		rebuildingBody = true;
		// The requested flag is visible to body creation only during this call. Afterwards it
		// reverts to true.
		this.updateTotalRecords = updateTotalRecords;
		getBodyContainer().invalidateCalculatedHeight();
		
	
		
		// The insertion point is reset before each createComponents call, so component placement
		// starts from the beginning.
		currentPoint.reset();
		getBodyContainer().createComponents(getColumnLevel(),clickCount, null);
		
		this.updateTotalRecords=true;
		rebuildingBody = false;
	
	}
	/**
	 * If you need to force the body to rebuild, use this.
	 * Can be used in conjunction with rebuildGridOnDataProviderChange:false
	 * 
	 */
	public void rebuildBodyDeferred()
	{
		// This only marks the body for rebuilding and invalidates the display list. Nothing is
		// recreated here.
		deferredBodyRebuild = true;
		invalidateDisplayList();
	}
	
	/**
	 * Rebuilds the filter row
	 */
	public void rebuildFilter()
	{
		
		currentPoint.reset();
		  
		getFilterContainer().createComponents(getColumnLevel(), 0, null);
		
	}
	/**
	 * rebuilds the footer row
	 */
	public void rebuildFooter()
	{
		
		currentPoint.reset();
	
		
		getFooterContainer().createComponents(getColumnLevel(),  0, null);
	}	
	
	/**
	 * rebuilds the header rows
	 */
	public void rebuildHeader()
	{
		
		currentPoint.reset();
	
		getHeaderContainer().createComponents(getColumnLevel(),  0, null);
	}
	
	/**
	 * rebuilds the pager row
	 */
	public void rebuildPager()
	{
		
		currentPoint.reset();
	
		getPagerContainer().createComponents(getColumnLevel(),  0, null);
	
	}
	
	/**
	 * Recreates the body components.
	 */
	public void redrawBody()
	{
	
		
		currentPoint.reset();
		getBodyContainer().createComponents(getColumnLevel(),  0, null);
	
	
		
	}
	
	/**
	 * Invokes refreshCells() on the body and footer container
	 */
	public void refreshCells()
	{
		
		getBodyContainer().refreshCells();
		
		if (getEnableFooters())
			getFooterContainer().refreshCells();
	}
	/**
	 * Invokes refreshCheckboxes() on the body and header container.
	 */
	public void refreshCheckBoxes()
	{
		getHeaderContainer().refreshCheckBoxes();
		getBodyContainer().refreshCheckBoxes();
	}
	/**
	 * Removes all the sorts.
	 */
	public void removeAllSorts()
	{
		getColumnLevel().removeAllSorts();
		// In server mode, sort removal is sent through processFilter, which dispatches
		// filterPageSortChange. In client mode the grid is rebuilt locally.
		if (!getColumnLevel().getIsClientFilterPageSortMode()) processFilter();
		else
			rebuild();
	}
	/**
	 * Remove the col column from the column level.
	 * @param col
	 */
	public void removeColumn(FlexDataGridColumn col)
	{
		getColumnLevel().removeColumn(col);
	}
	
	/**
	 * Regular Android Layout Request.
	 */
	@Override
	public void requestLayout()
	{
		super.requestLayout();
	}
	
	/**
	 * Scrolls a row with guid rowId into view.
	 * @param rowId
	 */
	public void scrollToExistingRow(float rowId, boolean selectRow)
	{
		getBodyContainer().scrollToExistingRow(rowId,selectRow);
	}
	
	/**
	 * selects the text if a single cell contains identical text across all the rows in the body container.
	 * @param value
	 */
	public void selectText(String value)
	{
		
		getBodyContainer().selectText(value);
	}
	
	
	/**
	 * allows setting of the dynamic filter arguments used in filterPageSort.
	 * @param value
	 */
	public void setAdditionalFilterArgumentsFunction(Function value)
	{
		getColumnLevel().setAdditionalFilterArgumentsFunction(value);
	}
	
	/**
	 * Auto refresh interval. Currently has no effect.
	 * @param value
	 */
	public void setAutoRefreshInterval(float value){
		
	}
	
	/**
	 * Sets the cell background color function.
	 * @param value
	 */
	public void setCellBackgroundColorFunction(Function value)
	{
		cellBackgroundColorFunction = value;
	}
	/**
	 * Allows cell borders to be drawn differently for various cells.
	 * @param value
	 */
	public void setCellBorderFunction(Function value)
	{
		getColumnLevel().setCellBorderFunction(value);
	}
	/**
	 * delegates to the column level
	 * @param value
	 */
	public void setCellCustomBackgroundDrawFunction(Function value){
		getColumnLevel().setCellCustomBackgroundDrawFunction(value);
		
	}
	/**
	 * Sets the cell text color function to allow custom text colors for cells.
	 * @param value
	 */
	public void setCellTextColorFunction(Function value)
	{
		cellTextColorFunction = value;
	}
	/**
	 * Allows dynamic generation of child arrays.
	 * @param parentItem parent item whose children are set.
	 * @param childData the list of child items.
	 * @param parentColumnLevel the column level object that contains the parent item.
	 * @param relativeLevel the depth of the returned items
	 * @param cacheChildren 
	 */
	public void setChildData(Object parentItem, Object childData , FlexDataGridColumnLevel parentColumnLevel, Integer relativeLevel, boolean cacheChildren)
	{
		
		// The spinner is hidden here because child data arrives in response to a filter/page/sort
		// request.
		if(getShowSpinnerOnFilterPageSort()) {
			
			hideSpinner();
		}
		// childData must be a List, or the cast throws ClassCastException.
		getBodyContainer().setChildData(parentItem,(List)  childData,parentColumnLevel,relativeLevel,cacheChildren);		
	}
	
	/**
	 * Sets the name of the field that holds number of children for this item.
	 * @param value
	 */
	public void setChildrenCountField(String value)
	{
		getColumnLevel().setChildrenCountField(value);
	}
	/**
	 * Sets the name of the field that holds children array for this item
	 * @param value
	 */
	public void setChildrenField(String value)
	{
		getColumnLevel().setChildrenField(value);
	}
	/**
	 * Sets the function used to control spanning across columns.
	 * @param value
	 */
	public void setColSpanFunction(Function value)
	{
		colSpanFunction = value;
		// The span flag stays in step with both span functions. Clearing one keeps it true while
		// the other is still set.
		hasRowSpanOrColSpan = colSpanFunction != null || rowSpanFunction != null;
	}
	
	/**
	 * Sets the column level. A column level holds the columns of the grid, as well as the sorts, filters and
	 * paging information of the currently displayed set of results.
	 * If a different column level was set before, its properties are transferred to the new one.
	 * If your grid is set up to do eager drawing ({@link #setEnableEagerDraw}), rebuild() will be called automatically for you.
	 * 
	 * @param parentColumns the column level to use
	 **/
	 
	public void setColumnLevel(FlexDataGridColumnLevel parentColumns)
	{
		// Properties move from the old level to the new one only when a different level replaces
		// an existing one. Neither the first assignment nor re-setting the same instance transfers
		// them. The argument must not be null, because initializeLevel is always called on it.
		if (this.columnLevel!=null&&this.columnLevel != parentColumns)
		{
			parentColumns.transferProps(this.columnLevel, parentColumns, true);
			parentColumns.setGrid(this);
		}
		this.columnLevel = parentColumns;
		columnLevel.initializeLevel(this);
		// Only eager draw rebuilds at once. Otherwise the new level shows after the next rebuild.
		if (enableEagerDraw) rebuild();
		
	}
	
	/**
	 * Sets the columns of the top level column level.
	 * This command has been provided as a convenience. Rebuilds the grid when eager draw is enabled.
	 * @param value
	 */

	public void setColumns(List<FlexDataGridColumn> value)
	{
		getColumnLevel().setColumns(value);
		// The rebuild happens before columnsChanged is dispatched, so listeners see the rebuilt
		// grid.
		if (getEnableEagerDraw()) rebuild();
		this.dispatchEvent(new Event("columnsChanged"));
	}
	
	
	
	
	
	
	protected void setContextMenuShownFalse()
	{
		contextMenuShown = false;
	}
	
	@Override
	public void setCurrentPreferenceInfo(PreferenceInfo value, boolean fromServer){
		
		this.currentPreferenceInfo = value; 
		// Preferences are applied only when they come from the server and are non-null.
		// gridPreferencesChanged is dispatched in every case, including for null.
		if(value!=null&&fromServer){
			this.setPreferences(value.preferences);
		}
		this.dispatchEvent(new Event("gridPreferencesChanged"));		
	}
	/**
	 * Sets the data provider, taking in a list.
	 * @param set
	 */
	
	public void setDataProvider(List<?> set)
	{
		// The component is initialized on demand, so a data provider can be set before the grid is
		// laid out.
		if(!getInitialized()) this.initializeComponent();
		// This is an identity comparison. Passing the same list instance again, even with changed
		// contents, neither rebuilds nor clears collections.
		if(dataProvider!=set){
		
			dataProvider=(set);
			// After the first data provider, turning rebuildGridOnDataProviderChange off rebuilds
			// only the body and keeps the existing component instances. Total records are not
			// updated in that case.
			if(!rebuildGridOnDataProviderChange&&this._dataProviderSet){
				this.rebuildBody(false);
			}else{
				this.rebuild();
			}
			
			
			// Collections are cleared after the rebuild, and only when the data provider instance
			// changed.
			clearAllCollections();
		}
		
	
		// printFooter is only dereferenced in server mode, so it must be non-null there. When it
		// is "checked", every item of the new data provider is selected.
		if(getFilterPageSortMode().equals("server") && printFooter.equals("checked"))
		{
			for(Object item:getDataProvider()){
				if(!getColumnLevel().isItemSelected(item, true)){					
					getColumnLevel().selectRow(item, true, true, true, true, null);
				}
			}
		}
		
		if (getShowSpinnerOnFilterPageSort() || showSpinnerOnCreationComplete)
		{
			hideSpinner();
		}
		checkNoDataMessage(false);
		dispatchEvent(new FlexDataGridEvent("dataProviderChange", this));
		
		// With row or column spans, the earlier scroll position is reached again by stepping down
		// from the top one body height at a time. The layout is validated after every step.
		// Example: the previous position is 1000 and the body is 400 high, so the targets are 0,
		// 400, 800 and 1200, and the loop stops once the position is no longer below 1000.
		if(getHasRowSpanOrColSpan()){
			float oldVScrollPosition = getVerticalScrollPosition();
			float targetPosition = 0;
			if (oldVScrollPosition > 0&&this._dataProviderSet)
			{
				float restorePosition = getVerticalScrollPosition();
				// page down through the body until the previous scroll position is reached again
				while(true)
				{
					this.gotoVerticalPosition( targetPosition);	
				
					this.validateNow();
					if (!(getVerticalScrollPosition() < restorePosition)) break;
					targetPosition = getVerticalScrollPosition() + getBodyContainer().getSpecifiedHeight();
				}
				
			}
		}
		// This is set only at the end. The first call therefore always does a full rebuild() and
		// never runs the scroll restore above.
		this._dataProviderSet=true;
	}	
	
	/**
	 * Sets the data provider from a JSON array.
	 * @param data JSON representation of the data.
	 */
	public void setDataProviderJson(String data){
		JSONTokener tokener = new JSONTokener(data);
		JSONArray finalResult;
		try {
			// The input must be a top-level JSON array. Parse errors are rethrown as an unchecked
			// RuntimeException.
			finalResult = new JSONArray(tokener);
		} catch (JSONException e) {			
			throw new RuntimeException(e);
		}
		this.setDataProvider(jsonArrayToList(finalResult));
	}
	/**
	 * Sets the property name on the data object that determines
	 * whether each row should be enabled/disabled.
	 * @param value
	 */
	public void setDisabledField(String value)
	{
		getColumnLevel().setDisabledField(value);
	}
	/**
	 * Sets the order in which the sections of the grid are displayed.
	 * @param value
	 */
	public void setDisplayOrder(String value){
		getColumnLevel().setDisplayOrder(value);
	}
	/**
	 * internal
	 * @param column
	 */
	public void setDragColumn(FlexDataGridColumn column){
		this.dragColumn = column; 
	}
	/**
	 * For DragDrop compatibity.
	 * @param data
	 */
	public void setDragRowData(Object data){
		
		this.dragRowData = data;
	}
	/**
	 * Sets the callback function used to tell if a row has children, which is useful for dynamic levels.
	 * 
	 * @param value
	 */
	public void setDynamicLevelHasChildrenFunction(Function value)
	{
		dynamicLevelHasChildrenFunction = value;
	}

	/**
	 * @private
	 */
	public void setEditable(boolean b)
	{
		editable=b;
	}
	
	/**
	 * Auto refresh switch. Currently has no effect.
	 * @param value
	 */
	public void setEnableAutoRefresh(boolean value){
		
	}
	
	/**
	 * Sets whether copying is enabled.
	 * @param value
	 */
	public void setEnableCopy(boolean value){
		this.enableCopy = value;
	}
	
	public void setEnableDefaultDisclosureIcon(boolean defaultDisclosureIcon){
		enableDefaultDisclosureIcon = defaultDisclosureIcon;
	}
	
	/**
	 * Sets whether cells can be edited by double clicking.
	 * @param enabled
	 */
	public void setEnableDoubleClickEdit(boolean enabled){
		this.enableDoubleClickEdit = enabled;
	}
	/**
	 * Sets whether rows are drawn as the user scrolls.
	 * @param value
	 */
	public void setEnableDrawAsYouScroll(boolean value)
	{
		enableDrawAsYouScroll = value;
	}
	/**
	 * Set to true to allow dynamic levels.
	 * @param value
	 */
	public void setEnableDynamicLevels(boolean value)
	{
		enableDynamicLevels = value;
	}
/*!
	 * Enables an eager draw - when set to true, the grid is rebuilt immediately.
	 * @private
	 */
	public void setEnableEagerDraw(boolean value){
		enableEagerDraw = value;
	
		// Only turning eager draw on triggers a rebuild. Turning it off changes nothing that is
		// already drawn.
		if (value)
			rebuild();
	}
	/**
	 * Sets whether export is enabled.
	 * @param value
	 */
	public void setEnableExport(boolean value){
		this.enableExport = value;
	}
	/**
	 * Creates rows w/ no content to basically act as a spacer.
	 * @private
	 */
	public void setEnableFillerRows(boolean value){
		enableFillerRows = value;
	}
	/**
	 * Convenience method.
	 * @param enable
	 */
	public void setEnableFilters(boolean enable){
		getColumnLevel().setEnableFilters(enable);
	}	
	
	/**
	 * convenience property
	 * @param value
	 */
	public void setEnableFooters(boolean value)
	{
		getColumnLevel().setEnableFooters(value);
	}
	/**
	 * Sets whether the grid height is adjusted automatically to the height of its rows.
	 * @param value
	 */
	public void setEnableHeightAutoAdjust(boolean value){
		enableHeightAutoAdjust = value;
	}
	
	/**
	 * Setting this property to true causes the default drawing of disclosure icons based on the data. 
	 * @param value
	 */
	public void setEnableHideIfNoChildren(boolean value)
	{
		enableHideIfNoChildren = value;
	}
	
	/**
	 * Enables the storage of multiple preferences for this grid.
	 * 
	 * @param value if set to true, the user can persist more than one preference (i.e. they must give it a name when saving it)
	 */
	public void setEnableMultiplePreferences(boolean value){
		enableMultiplePreferences = value;
		// Both persistence setters raise the same event name, so one listener covers either
		// change.
		this.dispatchEvent(new Event("enablePreferencePersistenceChanged"));
	}
	/**
	 * Convenience method.
	 * @param enable
	 */
	
	public void setEnablePaging(boolean enable){
		getColumnLevel().setEnablePaging(enable);
	}
	
	/**
	 * Turns on/off the preference persistence.
	 * 
	 * @param enable if set to true, the user will be able to persist sort/filter/width preferences for this grid.
	 */
	public void setEnablePreferencePersistence(boolean enable){
		enablePreferencePersistence = enable;
		this.dispatchEvent(new Event("enablePreferencePersistenceChanged"));
	}
	
	
	/**
	 * Sets whether printing is enabled.
	 * @param value
	 */
	public void setEnablePrint(boolean value){
		this.enablePrint = value;
	}
	/**
	 * Convenience method.
	 * @param enabled
	 */
	public void setEnableRowEdit(boolean enabled){
		// rowEditBehavior must be assigned before this is called.
		rowEditBehavior.enabled = enabled;
	}
	/**
	 * Allows for a drilldown/roll up effect of checked items to base.
	 * @param value
	 */
	public void setEnableSelectionBubble(boolean value)
	{
		enableSelectionBubble = value;
	}
	
	/**
	 * Allows for a roll down effect of checked items to base.
	 * @param value
	 */
	public void setEnableSelectionCascade(boolean value)
	{
		enableSelectionCascade = value;
	}
	/**
	 * @private
	 */
	public void setEnableSplitHeader(boolean enabled){
		enableSplitHeader = enabled;
	}
	/**
	 * Specify whether to use checkboxes in a tree to support setting three
	 * different states - checked (all children selected),
	 * unchecked (no children selected), and partially checked.
	 * Set this to true if you are using trees and require a tri-state checkbox.
	 * @param value
	 */
	public void setEnableTriStateCheckbox(boolean value){
		enableTriStateCheckbox = value;
	}
	
	public void setEnableVirtualScroll(boolean value){
		
		enableVirtualScroll = value;
	}
	
	
	
	/*
	 * Overriding this method propagates the changes to all the containers.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Each container is null-checked because setEnabled can run before the containers exist.
		if(this.getBodyContainer()!=null)this.getBodyContainer().setEnabled(enabled);
		if(this.getFooterContainer()!=null)this.getFooterContainer().setEnabled(enabled);
		if(this.getFilterContainer()!=null)this.getFilterContainer().setEnabled(enabled);
		if(this.getFooterContainer()!=null)this.getFooterContainer().setEnabled(enabled);
		if(this.getPagerContainer()!=null)this.getPagerContainer().setEnabled(enabled);
		if(this.getHeaderContainer()!=null)this.getHeaderContainer().setEnabled(enabled);
		if(this.getLeftLockedContent()!=null)this.getLeftLockedContent().setEnabled(enabled);
		if(this.getRightLockedContent()!=null)this.getRightLockedContent().setEnabled(enabled);
		if(this.getLeftLockedHeader()!=null)this.getLeftLockedHeader().setEnabled(enabled);
		if(this.getLeftLockedFooter()!=null)this.getLeftLockedFooter().setEnabled(enabled);
		if(this.getRightLockedHeader()!=null)this.getRightLockedHeader().setEnabled(enabled);
		if(this.getRightLockedFooter()!=null)this.getRightLockedFooter().setEnabled(enabled);
	}


	

	
	
	
	
}
