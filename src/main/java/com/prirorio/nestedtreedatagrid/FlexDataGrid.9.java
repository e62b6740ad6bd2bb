package com.prirorio.nestedtreedatagrid;
import android.graphics.Point;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import com.prirorio.behaviors.SpinnerBehavior;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.ToolkitException;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.IPager;
import com.prirorio.controls.interfaces.ISpinner;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridAllEventListener;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.valueobjects.CellInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.ChangeInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.NameObjectValue;
import com.prirorio.persistence.GridPreferencesInfo;
import com.prirorio.persistence.PreferenceInfo;
import com.prirorio.persistence.UserSettingsOptions;
import com.prirorio.utils.UIUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-level nested tree grid. Most layout setters forward to the root column level or a section
 * container, and validateNow applies pending structural, placement, selection and size work in one
 * ordered pass.
 */
public class FlexDataGrid  extends NdgBase implements ISpinnerOwner,IPersistable{

   private IFactory multiSortRenderer;

   private Object printExportData;

   private Exporter nativeExcelExporter;

   private IFlexDataGridAllEventListener onAllEventListener;

   public IFlexDataGridCell currentCell;
	public boolean enableSelectionBasedOnSelectedField;
	public SpinnerBehavior spinnerBehavior;

	private Integer lockedSeparatorColor;

	public Float isVScrollBarVisible;


	private String persistedPrintOptionsString;
	private String lastPrintOptionsString;
	private String preferencesToPersist;
	private String preferencePersistenceMode;
	private String preferencePersistenceKey;
	private boolean preferencesSet;
	private boolean columnWidthChanged;
	private boolean useCompactPreferences;
	private boolean preferencesLoaded;
	private Function userSettingsOptionsFunction;
	private GridPreferencesInfo gridPreferences;
	private IFactory popupFactorySaveSettingsPopup;
	private IFactory popupFactoryOpenSettingsPopup;
	private IFactory popupFactorySettingsPopup ;
	private IFactory popupFactoryExportOptions;
	public Boolean resizeListenersPaused;
	private boolean useRollOver;


	/**
	 * Throws ToolkitException when no item in the root level matches the key.
	 */
	public void setErrorByKey(Object key, String errorProp, String errorTxt) {
		Object item = getColumnLevel().getItemFromKey(key,null);
		if(item==null) throw new ToolkitException("Item with key " + key + " not found.");
		setErrorByObject(item, errorProp, errorTxt);
	}



	/**
	 * Errors are kept per item as a property-to-message map that is created on first use. Only a
	 * currently rendered row is invalidated.
	 */
	public void setErrorByObject(Object item, String errorProp, String errorTxt) {
		if(UIUtils.getPropertyValue(this.errorMap, item)==null)
			UIUtils.setPropertyValue(this.errorMap, item, new HashMap<String,String>());
		UIUtils.setPropertyValue(UIUtils.getPropertyValue(this.errorMap, item), errorProp, errorTxt);
		this.hasErrors = true;
		IFlexDataGridCell cell= this.getBodyContainer().getCellForRowColumn(item, null,false);
		if(cell!=null) cell.getRowInfo().invalidateCells();
	}



	public void setExpandCollapseCellRenderer(IFactory expandCollapseCellRenderer) {
		getColumnLevel().setExpandCollapseCellRenderer(expandCollapseCellRenderer);
	}


	public void setExpandCollapseHeaderCellRenderer(
			IFactory expandCollapseHeaderCellRenderer) {
		getColumnLevel().setExpandCollapseHeaderCellRenderer(expandCollapseHeaderCellRenderer);
	}


	public boolean setFilterFocus(String dataField) {
		return getFilterContainer().setFilterFocus(dataField);
 	}


	public void setFilterFunction(Function filterFunc) {
		getColumnLevel().setFilterFunction(filterFunc);
	}


	public void setFilterPageSortMode(
			String filterPageSortMode) {
		getColumnLevel().setFilterPageSortMode(filterPageSortMode);
	}


	public void setFilterRowHeight(float filterRowHeight) {
		getColumnLevel().setFilterRowHeight(filterRowHeight);
	}


	/**
	 * Adds the value to the root filter criteria. Passing reProcess false lets callers set several
	 * values and run the filter once.
	 */
	public void setFilterValue(String key, Object value, boolean reProcess) {
		FlexDataGridColumn col = getColumnLevel().getColumnByDataField(key, "searchField");
		getRootFilter().addOperatorCriteria(col.getSearchField(), col.getFilterOperation(), value,false);
		// With no filter rows built, the filter row is rebuilt first so the container has a cell
		// to show the value in.
		if(getFilterContainer().rows.size()==0) this.rebuildFilter();
		getFilterContainer().setFilterValue(key, value);
		if(reProcess) processFilter();
	}


	public void setFilterVisible(boolean filterVisible) {
		getColumnLevel().getFilterVisible();
		getColumnLevel().setFilterVisible(filterVisible);

	}


	public void setFooterRowHeight(float footerRowHeight) {
		getColumnLevel().setFooterRowHeight(footerRowHeight);
	}


	public void setFooterVisible(boolean footerVisible) {
		getColumnLevel().setFooterVisible(footerVisible);
	}


	public void setForcePagerRow(boolean forcePagerRow) {
		getColumnLevel().setForcePagerRow(forcePagerRow);
	}


	@Override
	public void setGridPreferencesInfo(GridPreferencesInfo gridPreferences,boolean applyDefaults) {
		this.gridPreferences = gridPreferences;
		List<PreferenceInfo> savedPrefs =  gridPreferences!=null? gridPreferences.savedPreferences: new ArrayList<PreferenceInfo>();
		if(savedPrefs!=null && savedPrefs.size()>0 && applyDefaults){
			PreferenceInfo pi = savedPrefs.get(0);
			for (PreferenceInfo p:savedPrefs){
				if(p.name.equals(gridPreferences.defaultPreferenceName)){
					pi = p;
					break;
				}
			}
			this.setPreferences(pi.preferences);
		}
	}


	/**
	 * Rebuilds immediately only with eager draw. "columnsChanged" is dispatched either way.
	 */
	public void setGroupedColumns(List<?> groupedColumns) {
		getColumnLevel().setGroupedColumns(groupedColumns);
		if(getEnableEagerDraw()) rebuild();
		dispatchEvent(new Event ("columnsChanged"));
	}


	public void setHeaderRowHeight(int headerRowHeight) {
		getColumnLevel().setHeaderHeight(headerRowHeight);
	}


	public void setHeaderSeparatorWidth(float headerSeparatorWidth) {
		getColumnLevel().setHeaderSeparatorWidth(headerSeparatorWidth);
	}


	public void setHeaderVisible(boolean headerVisible) {
		getColumnLevel().setHeaderVisible(headerVisible);
	}


	@Override
	public void setHorizontalScrollPolicy(String horizontalScrollPolicy) {
		getBodyContainer().setHorizontalScrollPolicy(horizontalScrollPolicy);
	}


	public void setHorizontalScrollPosition(float pos) {
		getBodyContainer().gotoHorizontalPosition(pos);
	}


	public void setInitialSortAscending(boolean initialSortAscending) {
		getColumnLevel().setInitialSortAscending(initialSortAscending);
	}


	public void setInitialSortField(String initialSortField) {
		getColumnLevel().setInitialSortField(initialSortField);
	}

	private Map<Object, Filter> filtersByItem;


	public void setItemFilters(Map<Object, Filter> itemFilters) {
		this.filtersByItem = itemFilters;
	}


	public void setItemLoadMode(String itemLoadMode) {
		getColumnLevel().setItemLoadMode(itemLoadMode);
	}


	/**
	 * Listeners receive "autoRefreshUpdate" each time the timestamp is set.
	 */
	public void setLastAutoRefresh(Date lastAutoRefresh) {
		this.lastAutoRefresh = lastAutoRefresh;
		this.dispatchEvent(new Event("autoRefreshUpdate"));

	}


	@Override
	public void setLastPrintOptionsString(String value) {
		this.lastPrintOptionsString = value;

	}


	public void setLevelRendererHeight(float levelRendererHeight) {
		getColumnLevel().setLevelRendererHeight(levelRendererHeight);
	}


	public void setLockedSeparatorColor(Integer lockSectionSeparatorColor) {
		this.lockedSeparatorColor = lockSectionSeparatorColor;
	}
	private Float maxAutoAdjustHeight;

	public void setMaxAutoAdjustHeight(float maxAutoAdjustHeight) {
		this.maxAutoAdjustHeight = maxAutoAdjustHeight;
	}


	public void setMultiSortRenderer(IFactory f) {
		this.multiSortRenderer = f;

	}


	public void setNativeExcelExporter(
			Exporter exporter) {
		this.nativeExcelExporter = exporter;

	}


	public void setNestIndent(int nestIndent) {
		getColumnLevel().setNestIndent(nestIndent);
	}


	public void setNestIndentPaddingCellRenderer(
			IFactory nestIndentPaddingCellRenderer) {
		getColumnLevel().setNestIndentPaddingCellRenderer(nestIndentPaddingCellRenderer);
	}


	public void setNextLevelRenderer(IFactory nextLevelRenderer) {
		getColumnLevel().setNextLevelRenderer(nextLevelRenderer);

	}


	public void setOnAllEventListener(IFlexDataGridAllEventListener onAllEventListener) {
		this.onAllEventListener = onAllEventListener;
	}



	public void setOpenItems(ArrayList<Object> openItems) {
		this.getBodyContainer().setOpenItems(openItems);
	}


	/**
	 * Open items are cleared before the keys are applied, so only the given keys end up open.
	 */
	public void setOpenKeys(List<?> openKeys) {
		this.getBodyContainer().clearOpenItems();
		getColumnLevel().setOpenKeys(openKeys, null);
		rebuild();
	}


	public void setPageIndex(int pageIndex) {
		  if(getPagerContainer().getPager()!=null){
              getPagerContainer().getPager().setPageIndex(pageIndex);
		  }
	}

	/**
	 * "pageSizeChanged" fires only when the size actually differs.
	 */
	public void setPageSize(int pageSize) {
		if(getColumnLevel().getPageSize()!=pageSize){
	         this.dispatchEvent(new Event("pageSizeChanged"));
             // When filtering, paging and sorting are not done on the client, the root filter,
             // stored under the null key, takes the new size and is re-run.
             if(!this.getIsClientFilterPageSortMode()){
                  getColumnLevel().setPageSize(pageSize);
                 if( filtersByItem.get(null)!=null) filtersByItem.get(null).pageSize = pageSize;
                 this.processRootFilter(null);
             }
           }
		// The size is written again unconditionally, so the level holds it even when unchanged or
		// in client mode.
		getColumnLevel().setPageSize(pageSize);
		// A rebuild is forced only after persisted preferences have been loaded.
		if(this.getEnablePreferencePersistence() && preferencesLoaded){
		this.rebuild();
		}
	}


	public void setPagerCellRenderer(IFactory pagerCellRenderer) {
		getColumnLevel().setPagerCellRenderer(pagerCellRenderer);
	}


	public void setPagerRenderer(IFactory f) {
		getColumnLevel().setPagerRenderer(f);
	}


	public void setPagerRowHeight(Float pagerRowHeight) {
		getColumnLevel().setPagerRowHeight(pagerRowHeight);
	}


	public void setPagerVisible(boolean pagerVisible) {
		getColumnLevel().setPagerVisible(pagerVisible);
	}


	@Override
	public void setPersistedPrintOptionsString(String value) {
		persistedPrintOptionsString = value;

	}


	public void setPopupFactoryExportOptions(
			IFactory popupFactoryExportOptions) {
		this.popupFactoryExportOptions = popupFactoryExportOptions;

	}


	public void setPopupFactoryOpenSettingsPopup(
			IFactory popupFactoryOpenSettingsPopup) {
		this.popupFactoryOpenSettingsPopup = popupFactoryOpenSettingsPopup;

	}


	public void setPopupFactorySaveSettingsPopup(
			IFactory popupFactorySaveSettingsPopup) {
		this.popupFactorySaveSettingsPopup = popupFactorySaveSettingsPopup;

	}


	public void setPopupFactorySettingsPopup(IFactory f) {
		this.popupFactorySettingsPopup = f;
	}


	public void setPreferencePersistenceKey(String value) {
		preferencePersistenceKey = value;

	}


	public void setPreferencePersistenceMode(String value) {
		preferencePersistenceMode = value;

	}


	@Override
	public void setPreferences(String serializedPreferences) {
		this.setPreferences(
					this.getUserSettingsController().parsePreferences((UserSettingsOptions)getUserSettingsOptionsFunction().execute(),
							serializedPreferences)
				);

	}


	/**
	 * Applies parsed preferences. Filter processing is switched off while they are applied, so
	 * each restored setting does not re-run the filter.
	 */
	public void setPreferences(ArrayList<NameObjectValue> prefs) {
		this.preferencesSet=true;
		boolean structureChanged=false;
		this.filterProcessing=false;
		UserSettingsOptions options = (UserSettingsOptions)getUserSettingsOptionsFunction().execute();
		this.getUserSettingsController().setPreferences(options,prefs);
		// Flags are only inspected when the options carry a grid.
		if(options.getGrid()!=null){
			for(NameObjectValue p : prefs){
				if(p.name.equals("columnWidth")){
					this.columnWidthChanged=true;
				} else if(p.name.equals("filter")){
					structureChanged=true;
				}
			}
		}
		this.filterProcessing=true;
		// A restored filter is not processed immediately. It is marked pending and run by
		// validateNow once the grid has a height.
		if(structureChanged) {
			this.filterPendingProcess=true;
			this.doInvalidate();
		}

	}


	@Override
	public void setPreferencesSet(boolean b) {
		preferencesSet = b;

	}


	@Override
	public void setPreferencesToPersist(String value) {
		preferencesToPersist = value;

	}


	/**
	 * Ignored until components have been created.
	 */
	public void setPreservePager(boolean preservePager) {
		  if(!this._componentsCreated) return;
		  this.preservePager = preservePager;

	}


	/**
	 * "printExportDataReceived" signals that the data for print or export has arrived.
	 */
	public void setPrintExportData(Object printExportData) {
		this.printExportData= printExportData;
		this.dispatchEvent(new Event("printExportDataReceived"));
	}

	public void setRowDisabledFunction(Function f){
		this.getColumnLevel().setRowDisabledFunction(f);

	}


	public void setRowHeight(int rowHeight) {
		this.getColumnLevel().setRowHeight(rowHeight);
	}


	public void setRowSelectableFunction(Function f) {
		this.getColumnLevel().setRowSelectableFunction(f);

	}




	/**
	 * The span flag is recomputed from both functions, so clearing one keeps it set while the
	 * other exists.
	 */
	public void setRowSpanFunction(Function f) {
        rowSpanFunction = f;
        hasRowSpanOrColSpan = (colSpanFunction!=null || rowSpanFunction!=null);
	}


	/**
	 * In selection-exclusion mode the current selection is cleared and the state stored, with a
	 * "change" event. Otherwise the root level's selected-keys state is set.
	 */
	public void setSelectAllState(String selectAllState) {
		this.printFooter= selectAllState;
		if(this.enableSelectionExclusion){
			this.clearSelection();
			this.selectionExclusionState = selectAllState;
			dispatchEvent(new FlexDataGridEvent("change",this,getColumnLevel(),null,null,null,null,false,false));

		}
		else {
			getColumnLevel().setSelectedKeysState(selectAllState);
		}
		this.invalidateSelectionState();

	}


	public void setSelectableField(String selectableField) {
		this.getColumnLevel().setSelectableField(selectableField);
	}

	@Override
	public void setSelectedCells(ArrayList<CellInfo> cells) {
		super.setSelectedCells(cells);
		this.invalidateSelectionState();
	}


	public void setSelectedField(String selectedField) {
		this.getColumnLevel().selectedField  = selectedField; 	}


	/**
	 * Clears first, so a null item at that index leaves nothing selected.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.clearSelection();
		Object item = this.getDataProvider().get(selectedIndex);
		if(item!=null) this.addSelectedItem(item);
	}


	public void setSelectedItem(Object selectedItem) {
		this.clearSelection();
		this.addSelectedItem(selectedItem);

	}


	/**
	 * "change" is dispatched only when the level reports that the selection actually changed.
	 */
	public void setSelectedItemsBasedOnSelectedField(boolean refreshCheckboxHeight,boolean dispatch) {
		boolean raiseEvent = getColumnLevel().setSelectedItemsBasedOnSelectedField(getRootFlat(),null,dispatch);
		if(refreshCheckboxHeight) this.rebuildBody(false);
		if(raiseEvent) {
			this.dispatchEvent(new FlexDataGridEvent("change",this,getColumnLevel(),null,null,null,null,false,false));
		}

	}


	public void setSelectedKeyField(String selectedKeyField) {
		getColumnLevel().setSelectedKeyField(selectedKeyField);

	}


	public void setSelectedKeys(List<?> selectedKeys, boolean checkAll) {
		getColumnLevel().setSelectedKeys(selectedKeys, checkAll);
	}


	public void setSelectedObjects(List<?> values, boolean checkAll) {
		getColumnLevel().setSelectedObjects(values, checkAll);

	}


	/**
	 * Single-row selection turns off bubbling and cascading of selection.
	 */
	@Override
	public void setSelectionMode(String selectionMode) {
		super.setSelectionMode(selectionMode);
		if(selectionMode.equals("singleRow")){
			this.setEnableSelectionBubble(false);
			this.setEnableSelectionCascade(false);
		}

	}

	private ISpinner spinner;

	@Override
	public void setSpinner(ISpinner newSpinner) {
		spinner = newSpinner;

	}


	/**
	 * The pager is updated only when paging is enabled, a pager exists and its count differs.
	 */
	public void setTotalRecords(int adjustedTotalRecords) {
		this.totalRecords = adjustedTotalRecords;
		if(this.getEnablePaging()){
		  IPager p = this.getPagerContainer().getPager();
		  if(p!=null && p.getTotalRecords()!=this.totalRecords.intValue()) p.setTotalRecords(this.totalRecords);
		}
	}


	public void setUseCompactPreferences(boolean useCompactPreferences) {
		this.useCompactPreferences = useCompactPreferences;

	}


	public void setUseRollOver(boolean useRollOver) {
		this.useRollOver = useRollOver;

	}


	public void setUserSettingsOptionsFunction(Function newUserSettingsOptionsFunction) {
		userSettingsOptionsFunction= newUserSettingsOptionsFunction;

	}


	public void setVariableRowHeight(boolean variableRowHeight) {
		this.variableRowHeight = variableRowHeight;
	}


	public void setVerticalScrollPolicy(String verticalScrollPolicy) {

		this.getBodyContainer().setVerticalScrollPolicy(verticalScrollPolicy);
	}


	public void setVerticalScrollPosition(float pos) {
		this.getBodyContainer().gotoVerticalPosition(pos);
	}


	public void set_currentCell(IFlexDataGridCell _currentCell) {
			currentCell = _currentCell;
	}



	/**
	 * The level order changes first, then the body's containers, and then the grid redraws.
	 */
	public void shiftColumns(FlexDataGridColumn sourceColumn,
			FlexDataGridColumn destColumn, FlexDataGridColumnLevel level,
			boolean after){
		level.shiftColumns(sourceColumn, destColumn, after);
		this.getBodyContainer().shiftColumns(sourceColumn, destColumn);
		this.reDraw();
    }


	public void showColumns(ArrayList<Object> data) {
		this.getColumnLevel().showColumns(data);
	}


    /**
     * Places the drop line on the top or bottom edge of the hovered cell, depending on which half
     * the pointer is in. For example, with a cell height of 40, y=15 puts it at the top and y=25
     * puts it at y=40. The point is then mapped into grid coordinates.
     */
    protected void showDropIndicator(IFlexDataGridCell cell,FlexDataGridEvent event){
          getDropIndicator().setVisibility(View.VISIBLE);
          ExtendedView dropIndicator = getDropIndicator();
          DragEvent ev = (DragEvent)event.item;

          dropIndicator.setXPosition((float)1);
          if(cell!=null){
        	  Point p = new Point((int)ev.getX(),(int)ev.getY());
              int pos = p.y;
              Point pt = new Point(0,0);
              if(pos<cell.getSpecifiedHeight()/2) {
            	  this.dragDropAboveRow = true;
            	  pt = new Point(0,0);

              } else {
            	  this.dragDropAboveRow = false;
            	  pt = new Point(0,cell.getSpecifiedHeight());
              }

              pt  = cell.localToGlobal(pt);
              pt = this.globalToLocal(pt);
              dropIndicator.setYPosition(pt.y);
          }
          // The line spans the grid width minus the value held in isVScrollBarVisible.
          dropIndicator.setWidth(this.getSpecifiedWidth()-this.isVScrollBarVisible);
          dropIndicator.setHeight(this.dropIndicatorThickness);
          dropIndicator.setBackgroundColor(this.dropIndicatorColor);
    }



	public void showMessage(String message) {

	}


	public void showPrintableColumns(){

			getColumnLevel().showPrintableColumns();


	}






	@Override
	public void showSpinner(String message) {
		this.spinnerBehavior.showSpinner(message);

	}

	/**
	 * Shows a message which automatically goes away.
	 * @param message The Message
	 * @param title  The Title of the message
	 * @param icon An icon to decorate the message.  Ignore this param.
	 * @param width The width of the toaster
	 * @param height The height of the toaster
	 * @param modal Whether or not a modal background is to be rendered
	 * @param useAnimation Whether or not the toaster animates on and off.
	 */
	public void showToaster(String message, String title, IFactory icon, Integer width, Integer height, Boolean modal, Boolean useAnimation) {
	      // Only the message is used. It is shown as a long Android Toast, and the other
	      // parameters have no effect.
	      Toast.makeText(this.getContext(), message, Toast.LENGTH_LONG).show();
	}



	/**
	 * Skipped while any layout flag is dirty, because validateNow snaps after rebuilding.
	 */
	public void snapToColumnWidths() {
		if(this._placementDirty||_structureDirty||_snapDirty) return;
		// Body, filter, header and footer are snapped alike so their columns stay aligned.
		for(FlexDataGridContainerBase cont: new FlexDataGridContainerBase[]{this.getBodyContainer(),this.getFilterContainer(),this.getHeaderContainer(),this.getFooterContainer()}){

		cont.snapToColumnWidths();
		}
	}



	/**
	 * Header, footer and filter follow the body's horizontal position. The body is the one that
	 * scrolls.
	 */
	public void synchronizeHorizontalScroll(){
		this.getHeaderContainer().setHorizontalScrollPosition(this.getBodyContainer().getHorizontalScrollPosition());
		this.getFooterContainer().setHorizontalScrollPosition(this.getBodyContainer().getHorizontalScrollPosition());
		this.getFilterContainer().setHorizontalScrollPosition(this.getBodyContainer().getHorizontalScrollPosition());
	}


	/**
	 * Locked left and right sections follow the body's vertical position.
	 */
	public void synchronizeLockedVerticalScroll(){
		    this.getLeftLockedContent().setVerticalScrollPosition(this.getBodyContainer().getVerticalScrollPosition());
		    this.getRightLockedContent().setVerticalScrollPosition(this.getBodyContainer().getVerticalScrollPosition());
	}



	private Date lastClickTime;
	private Float fontScale;



	@Override
	public void traceEvent(String msg){
            if(lastClickTime==null)lastClickTime = new Date();
            Date now = new Date();
            float timeDiff =now.getTime() -  lastClickTime.getTime();
            fontScale+=timeDiff;
            lastClickTime = now;
	}


	/**
	 * Keeps at most one ChangeInfo per item, change type and property. A second edit updates the
	 * existing entry instead of adding another.
	 */
	public void trackChange(Object changedItem, String changeType,	FlexDataGridColumnLevel column, String property, Object origValue, Object newValue) {
			if(!this.enableTrackChanges) return;
			// This is a reference comparison, so equal but distinct objects still count as a
			// change.
			if(origValue==newValue) return;
			for(ChangeInfo c : this.getChanges()){
				if(c.changedItem.equals(changedItem)  && c.changeType.equals(changeType) && c.changedProperty.equals(property)){
					// Editing back to the original value drops the entry. Removing inside the loop
					// works only because the method returns before the iterator advances.
					if(c.origValue.equals(newValue))
						this.changes.remove(this.changes.indexOf(c));
					c.newValue=newValue;
					this.dispatchEvent(new Event("rowChanged"));
					return;
				}
			}
			// An item with no resolvable level is recorded at nest depth 1.
			FlexDataGridColumnLevel lvl = column!=null?column: this.getLevelForItem(changedItem, null, null);
				this.changes.add(new ChangeInfo( changedItem,
						lvl!=null?lvl.getNestDepth():1,
						property,
						origValue, newValue,
						changeType));
			this.dispatchEvent(new Event("rowChanged"));

	}

	private boolean cellsVisible;
	private List<ChangeInfo> changes;
	public boolean enableTrackChanges;
	public boolean enableSelectionExclusion;
	private boolean hasRowSpanOrColSpan;
	private boolean variableRowHeight;

	@Override
	public void validateNow() {
		this.cellsVisible=true;
		super.validateNow();
		// While a cell editor is open, only the base validation runs. All pending flags stay set
		// for a later pass.
		if (this.isInEditMode()) return;
		if (getEnableLockedSectionSeparators()){
			// With no draw function the default separators are drawn. Otherwise the function's
			// Boolean result decides.
			if (this.getLockedSectionSeparatorDrawFunction() == null
					|| (Boolean) this.getLockedSectionSeparatorDrawFunction().execute()) {
				this.drawDefaultSeparators();
			}
		}
		this.traceEvent("update display list");
		// Dynamic levels are built only once, when the root level has no next level yet.
		if(getEnableDynamicLevels() && this.getColumnLevel().getNextLevel()==null) {
			ensureLevelsCreated(null,null);
			this.dispatchEvent(new FlexDataGridEvent("dynamicAllLevelsCreated",this,getColumnLevel(),null,null,null,null,null,null));
		}
		// Filtering waits until the grid has a height. A filter applied from preferences before
		// layout stays pending until then.
		if(filterPendingProcess && this.getSpecifiedHeight()>0){
			processFilter();
			filterPendingProcess=false;
		}
		// A structural rebuild also satisfies pending placement and snapping, so all three flags
		// are cleared together.
		if ((this._structureDirty) && this.getSpecifiedHeight()>0 && this.getParent()!=null) {
			if(!this.getForceColumnsToFitVisibleArea()){
			this.setHorizontalScrollPosition(0);
			this.setVerticalScrollPosition(0);
			}
			if(this.enableSelectionBasedOnSelectedField) this.setSelectedItemsBasedOnSelectedField(false,true);
			this.getBodyContainer().invalidateCalculatedHeight();
			this.createComponents(0);
			if(!this.getForceColumnsToFitVisibleArea())
				this.recycleColumnContainers(true);
			_structureDirty = false;
			_placementDirty=false;
			_snapDirty = false;
		}
		// Placement is redone only after components exist. Before that, the structure branch
		// creates them.
		if(this._placementDirty&& this.getSpecifiedHeight()>0 && this._componentsCreated){
			this.createComponents(0);
			if(!this.getForceColumnsToFitVisibleArea()) this.recycleColumnContainers(true);
			this._placementDirty = false;
			_snapDirty = false;
		}
		if(this._selectionInvalid){
			this.invalidateCells();
			this.refreshCheckBoxes();
           _selectionInvalid=false;
		}

		if(this._heightIncreased || this._widthIncreased){
			//layout changed, redraw everything
			if(!this.resizeListenersPaused){
				// Variable row heights with fit-to-width columns need a full body rebuild, because
				// new widths can change row heights. Otherwise a redraw is enough.
				if(this.getVariableRowHeight() && this.getForceColumnsToFitVisibleArea()){
					this.placeSections();
					this.rebuildBody(false);
				}
				else{
					this.placeSections();
					this.redrawBody();
				}
			}
			this._heightIncreased = false;
			this._widthIncreased = false;
		}
		if(this._snapDirty) {
			this._snapDirty = false;
			this.snapToColumnWidths();
		}
		if(this.columnsMoving){
			this.columnsMoving = false;
			this.recycleColumnContainers(true);
		}
		// Change notifications raised during the pass collapse into one "change" event here.
		if(this.changePending){
			this.changePending = false;
			this.dispatchEvent(new FlexDataGridEvent("change",this));
		}
		if(this.deferredBodyRebuild){
			this.deferredBodyRebuild = false;
			this.rebuildBody(false);
		}
		if(this.doubleClickPending){
			this.doubleClickPending = false;
			this.drawFiller();
		}

		this.traceEvent("end display list");
		this.cellsVisible=false;
	}

	private Integer totalRecords;
	public float dropIndicatorThickness;
	public Integer dropIndicatorColor;
    public Boolean dragDropAboveRow;
	private boolean filterProcessing;
	private boolean filterPendingProcess;
	private Date lastAutoRefresh;
	private boolean preservePager;
	private boolean columnsMoving;
	protected Map<Object,String> errorMap;
	public boolean hasErrors;
	private Function rowSpanFunction;
	private Function colSpanFunction;
	String printFooter;
	private String selectionExclusionState;
	private boolean changePending;
	private boolean deferredBodyRebuild;
	private boolean doubleClickPending;


}
