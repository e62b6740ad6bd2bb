package com.prirorio.nestedtreedatagrid;

import com.prirorio.behaviors.SpinnerBehavior;
import com.prirorio.behaviors.TooltipBehavior;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.IPager;
import com.prirorio.controls.interfaces.ISpinner;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.cells.ElasticContainer;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFooterCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridHeaderCell;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridAllEventListener;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.pager.IExtendedPager;
import com.prirorio.nestedtreedatagrid.valueobjects.LevelSelectionInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowPositionInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.SelectionInfo;
import com.prirorio.persistence.UserSettingsController;
import com.prirorio.persistence.UserSettingsOptions;
import com.prirorio.utils.UIUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The flex data grid is the main component in the control.
 * It manages the rendering of related components, and provides
 * the API for configuring and consuming the control.
 */
public class FlexDataGrid extends NdgBase implements ISpinnerOwner, IPersistable
{

	private static IFactory defaultMultiSortRenderer= new ClassFactory("MultiColumnSortRenderer");
	/**
	 * The cell that is currently hovered over.
	 */
    public IFlexDataGridCell currentCell;
	/**
	 * The cell whose kind (header, footer or data) decides the text built by getRowText.
	 */
    IFlexDataGridCell activeCell;
    private FlexDataGridHeaderContainer headerContainer2;
	/**
	 * The behavior that handles spinner management.
	 */
    public SpinnerBehavior spinnerBehavior;
	/**
	 * The behavior that handles tooltip management within the table.
	 */
    public TooltipBehavior tooltipBehavior;
	/**
	 * The right locked content of the grid.
	 */
    private ElasticContainer elasticContainerRight;
	/**
	 * The panel that holds the right locked header of the grid.
	 */
    private LockedContent lockedBodyLeft;
	/**
	 * The panel that holds the right locked footer of the grid.
	 */
    private LockedContent lockedBodyRight;
    String pendingText;
	/**
	 * The filters of the grid, keyed by item; the root filter is kept under null.
	 */
    private Map<Object, Filter> filtersByItem;
	/**
	 * The select all state used when selection exclusion is enabled.
	 */
    private String selectionExclusionState;
    public boolean enableSelectionExclusion;
	/**
	 * If set, computes the height of data rows when row heights are variable.
	 */
    public Function getRowHeightFunction;

	/**
	 * Gets the column level with the specified item rendered on it and all children, in any level,
	 * including this. If this level includes it, then returns this level.
	 */
    public FlexDataGridColumnLevel getLevelForItem(Object item, List<?> items, FlexDataGridColumnLevel fromColumnLevel)
    {
        // A null list starts the search from the flattened root collection, and a null level from
        // the top column level, so callers can pass null for both on the first call.
        if (items == null) 
        	items = this.getRootFlat();
        if (fromColumnLevel == null) 
        	fromColumnLevel = this.getColumnLevel();
        
        
        for(Object o: items)
        {
            // Each item is tested against the current level before its children are searched, so a
            // match at a shallower level wins over one nested deeper under an earlier sibling.
            if (fromColumnLevel.areItemsEqual(o, item))
            {
                return fromColumnLevel;
            }
            // The children of every item are searched, whether or not the item is open, but only
            // while a next level exists to interpret them.
            if (fromColumnLevel.getNextLevel()!=null)
            {
                FlexDataGridColumnLevel retVal = getLevelForItem(item, 
                		fromColumnLevel.getChildren(
                				o, false, false, false), 
                				fromColumnLevel.getNextLevel());
                if (retVal != null)
                	return retVal;
            }
        }
        // Null when no item at this level or below matches.
        return null;
    }
	/**
	 * Gets the height of the level renderer of the top column level.
	 */
    public Float getLevelRendererHeight()
    {
        return this.getColumnLevel().getLevelRendererHeight();
    }
    public Integer getLockedColumnCount()
    {
        return -1;
    }
    public Integer getLockedColumnWidth() 
    { 
    	return -1; 
    }
    private Integer lockedSeparatorColor;
	/**
	 * The color of the locked separator.
	 */
    public Integer getLockedSeparatorColor()
    {
        return lockedSeparatorColor;
    }
    /**
     * The maximum height that an automatically adjusted row will get.
     */
    private Float maxAutoAdjustHeight=null;
    public Float getMaxAutoAdjustHeight()
    {
    	return maxAutoAdjustHeight;
    }

	/**
	 * The nest depth of the deepest column level, plus one if that level has a next level renderer.
	 */
    public Integer getMaxDepth()
    {
        FlexDataGridColumnLevel columnLevel = this.getColumnLevel();
        while (columnLevel.getNextLevel()!=null) 
        	columnLevel = columnLevel.getNextLevel();
        // The deepest level is found by following next levels. A renderer on that level counts as
        // one more depth; for example, a deepest nest depth of 3 with a next level renderer gives
        // 4.
        return columnLevel.getNestDepth() + (columnLevel.getNextLevelRenderer()!=null? 1:0) ;
    }
	/**
	 * Shortcut for the max horizontal scroll position on the body container.
	 */
    public Float getMaxHorizontalScrollPosition()
    {
        return this.getBodyContainer().getMaxHorizontalScrollPosition();
    }

	/**
	 * The factory for the sortable multi column cell renderer.
	 * Uses a default implementation if not set.
	 */
    private IFactory multiSortRenderer;
    public IFactory getMultiSortRenderer()
    {
    	// The shared default factory is assigned lazily on first read, so a factory set before
    	// then is never overwritten.
    	if(multiSortRenderer == null)
    		multiSortRenderer = defaultMultiSortRenderer;
        return multiSortRenderer;
    }
    

	/**
	 * Gets the container for a specified string.
	 * @param	which 'header', 'body', 'filter', 'footer' or 'pager'
	 */
    public FlexDataGridContainerBase getNamedContainer(String which)
    {
        // The footer, pager and filter containers are returned only when their row height is above
        // zero. An unknown name also yields null, so callers must handle null.
        if (which.equals("header")) 
        	return this.getHeaderContainer();
        if (which.equals("footer") && this.getFooterRowHeight() > 0) 
        	return this.getFooterContainer();
        if (which.equals("pager") && this.getPagerRowHeight() > 0) 
        	return this.getPagerContainer();
        if (which.equals("filter") && this.getFilterRowHeight() > 0) 
        	return this.getFilterContainer();
        if (which.equals("body")) 
        	return this.getBodyContainer();
        return null;
    }
	/**
	 * Returns an instance of the native Excel exporter.
	 */
    private Exporter nativeExcelExporter;
    public Exporter getNativeExcelExporter()
    {
        return nativeExcelExporter;
    }
	/**
	 * The number of pixels to indent a nested row.
	 */
    public Integer getNestIndent()
    {
        return this.getColumnLevel().getNestIndent();
    }
	/**
	 * The padding cell renderer for the nest indent area.
	 */
    public IFactory getNestIndentPaddingCellRenderer()
    {
        return this.getColumnLevel().getNestIndentPaddingCellRenderer();
    }
	/**
	 * The renderer of the next level of the top column level.
	 */
    public IFactory getNextLevelRenderer()
    {
        return this.getColumnLevel().getNextLevelRenderer();
    }
    public IFlexDataGridAllEventListener getOnAllEventListener()
    {
    	return onAllEventListener;
    }
    private IFlexDataGridAllEventListener onAllEventListener;
    /**
     * Helper method for the auto span feature
     */
    public Integer getOpenItemCount(IFlexDataGridCell cell)
    {
        // A span is only computed for an open, non-fill data row, and only for a left locked cell
        // whose column index equals the level's nest depth minus one. Every other cell spans a
        // single row.
        if (cell.getRowInfo().getIsDataRow() && !cell.getRowInfo().getIsFillRow() && cell.getColumn()!=null && cell.getColumn().getColIndex() == cell.getLevel().getNestDepth() - 1 && cell.getColumn().getIsLeftLocked() && cell.getLevel().isItemOpen(cell.getRowInfo().getData()))
        {
        	List<?> children = this.getChildren(cell.getRowInfo().getData(), cell.getLevel(), false, false,false);
            int len = this.getLength(children);
        	// The extra one is the row itself. For example, an open item with 3 children, one of
        	// which is open with 2 children of its own, spans 3 + 1 + 2 = 6 rows.
        	int itemCount = len + 1;
            if(cell.getLevel().getNextLevel() != null){
            	// Deeper open rows are counted only when a next level exists to hold them.
            	itemCount += this.getRecursiveOpenItemCount((List)children, cell.getLevel().getNextLevel());
            }
            return itemCount;
        }
        return 1;
    }
    /**
     * The Array of open items in a tree configuration.
     */
    public ArrayList<Object> getOpenItems()
    {
        return this.getBodyContainer().getOpenItems();
    }
    public List<?> getOpenKeys()
    {
    	ArrayList<Object> l = new ArrayList<Object>();
    	
    	
    	// The open keys are collected into a new list on each call, starting from the top level
    	// with a null parent.
    	this.getColumnLevel().getOpenKeys(l,null);
    	return l;
    }
    public List<?> getOpenObjects()
    {
        return this.getOpenItems();
    }

    /**
     * The current page index for a paging collection.
     */
    public Integer getPageIndex()
    {
        // -1 when the pager container has no pager.
        return this.getPagerContainer().getPager()!=null?this.getPagerContainer().getPager().getPageIndex():-1;
    }
	/**
	 * The page size for a paging collection.
	 */
    public Integer getPageSize()
    {
        return this.getColumnLevel().getPageSize();
    }
	/**
	 * Gets the pager if it exists.
	 */
    public IPager getPager()
    {
    	return this.getPagerContainer().getPager();
    }

	/**
	 * A custom cell renderer for the pager.
	 */
    public IFactory getPagerCellRenderer()
    {
        return this.getColumnLevel().getPagerCellRenderer();
    }
	/**
	 * The container for the pager.
	 */
    private FlexDataGridHeaderContainer pagerContainer;
    public FlexDataGridHeaderContainer getPagerContainer()
    {
    	return pagerContainer;
    }
	/**
	 * Gets the pager control if it exists.
	 */
    public IExtendedPager getPagerControl()
    {
    	return this.getPagerContainer().getPager();
    }
    /**
     * A renderer for the pager.
     */
    public IFactory getPagerRenderer()
    {
        return this.getColumnLevel().getPagerRenderer();
    }
    
	/**
	 * The height of the pager.
	 */
    public Float getPagerRowHeight()
    {
        return this.getColumnLevel().getPagerRowHeight();
    }
	/**
	 * Toggles the visibility of the pager.
	 */
    public boolean getPagerVisible()
    {
        return this.getColumnLevel().getPagerVisible();
    }
    public Object getParent(Object item, FlexDataGridColumnLevel level)
    {
        // A null or empty parent field means parents are looked up by item in the body container's
        // parent map. Otherwise the parent is read from that field of the item.
        return (level.getParentField() == null || level.getParentField().equals("")) ? UIUtils.getPropertyValue(this.getBodyContainer().parentMap, item) : UIUtils.getPropertyValue(item, level.getParentField());
    }    
    
    
    /**
     * Gets the container that the specified cell belongs to.
     */
    public FlexDataGridContainerBase getParentContainer(IFlexDataGridCell cell)
    {
        // Cells hosted in the body or in either locked content area always belong to the body
        // container.
        if (cell.getParent() == this.getBodyContainer() || cell.getParent() == this.getLeftLockedContent() || cell.getParent() == this.getRightLockedContent())
        {
            return this.getBodyContainer();
        }
        else if (cell.getRowInfo().getIsFilterRow() && cell.getLevel() == this.getColumnLevel())
        {
            return this.getFilterContainer();
        }
        else if (cell.getRowInfo().getIsHeaderRow() && cell.getLevel() == this.getColumnLevel())
        {
            return this.getHeaderContainer();
        }
        else if (cell.getRowInfo().getIsFooterRow() && cell.getLevel() == this.getColumnLevel())
        {
            return this.getFooterContainer();
        }
        return this.getBodyContainer();
    }
    protected String getPeristenceKey()
    {
        return this.getPreferencePersistenceKey();
    }
    /**
     * The print options, stored as string.
     */
    private String persistedPrintOptionsString;
    
    @Override
    public String getPersistedPrintOptionsString()
    {
    	return persistedPrintOptionsString;
    }

	/**
	 * The factory that creates the export options popup.
	 */
    private IFactory popupFactoryExportOptions;
    
    public IFactory getPopupFactoryExportOptions()
    {
    	return popupFactoryExportOptions;
    }

	/**
	 * The factory that creates the 'Open Settings' popup.
	 */
    private IFactory popupFactoryOpenSettingsPopup;
    
    public IFactory getPopupFactoryOpenSettingsPopup()
    {
    	return popupFactoryOpenSettingsPopup;
    }

	/**
	 * The factory that creates the 'Save Settings' popup.
	 */
    private IFactory popupFactorySaveSettingsPopup;
    public IFactory getPopupFactorySaveSettingsPopup()
    {
    	return popupFactorySaveSettingsPopup;
    }

	/**
	 * The factory that creates the settings popup.
	 */
    private IFactory popupFactorySettingsPopup;
    
    public IFactory getPopupFactorySettingsPopup()
    {
    	return popupFactorySettingsPopup;
    }
    
	/**
	 * Unique key for this control that is used when persisting preferences.
	 * Make sure, if you set this, to prevent collisions with other controls.
	 * Falls back to "flexDataGrid" when empty.
	 */
    private String preferencePersistenceKey;
    @Override
    public String getPreferencePersistenceKey()
    {
        // An empty key falls back to "flexDataGrid", so two grids left without a key share
        // persisted preferences.
        if (preferencePersistenceKey.length() > 0) return preferencePersistenceKey;
        return "flexDataGrid";
    }
    private String preferencePersistenceMode;
    @Override
    public String getPreferencePersistenceMode() 
    { 
    	return preferencePersistenceMode; 
    }

	/**
	 * The preferences string built by the user settings controller
	 * from the options returned by the user settings options function.
	 */
    @Override
    public String getPreferences()
    {        
        // The options function is executed on every call, and its result must be
        // UserSettingsOptions or the cast throws.
        return getUserSettingsController().getPreferencesString((UserSettingsOptions) this.getUserSettingsOptionsFunction().execute());
    }
    
    private boolean preferencesLoaded;
    /**
     * Returns a bool indicating whether the saved preferences were loaded.
     */
    public boolean getPreferencesLoaded()
    {
        return preferencesLoaded;
    }


    private boolean preferencesSet;
    
    /**
     * Returns a bool indicating whether preferences have been set.
     */
    @Override
    public boolean getPreferencesSet()
    {
    	return preferencesSet; 
    }

	/**
	 * A string representation of the preferences to persist.
	 */
    private String preferencesToPersist;
    @Override
    public String getPreferencesToPersist()
    {
    	return preferencesToPersist;
    }
    private boolean preservePager;
	/**
	 * If true, then the paging controller will be preserved once created unless it is set explicitly.
	 */
    public boolean getPreservePager()
    {
        // Returns true only while a pager actually exists, even when preservePager is set.
        return preservePager && this.getPagerContainer().getPager()!=null;
    }
    
    
    
	/**
	 * Data kept for the exporter.
	 */
    private Object printExportData;
    public Object getPrintExportData()
    {
    	return printExportData;
    }

	/**
	 * Gets the printable grid columns.
	 */
    public List<?> getPrintableColumns()
    {
    	return this.getColumnLevel().getPrintableColumns(null,true);
    }
    /**
     * Counts every row shown below the given items: each open item adds its children, and those
     * children are counted again at the next level. Closed items add nothing, even if they have
     * children.
     */
    protected Integer getRecursiveOpenItemCount(List<?> items, FlexDataGridColumnLevel columnLevel){
    	int count = 0;
    	for(Object item: items){
    		if(columnLevel.isItemOpen(item)){
    			List<?> children=this.getChildren(item, columnLevel, false, false,false);
    			count+=this.getLength(children);
    			if(columnLevel.getNextLevel() != null) count+=this.getRecursiveOpenItemCount((List)children, columnLevel.getNextLevel());
    		}
    	}
    	return count;
    }
    

	/**
	 * A reference to the right locked content.
	 */
    public ElasticContainer getRightLockedContent() { return elasticContainerRight; }
	/**
	 * A reference to the right locked header.
	 */
    public LockedContent getRightLockedHeader() { return lockedBodyLeft; }
 	/**
 	 * A reference to the right locked footer.
 	 */
    public LockedContent getRightLockedFooter() { return lockedBodyRight; }
    public Integer getRightLockedWidth()
    {
        return this.getColumnLevel().getWidestRightLockedWidth(-1);
    }
	/**
	 * Gets the current root filter, creating one at page index 0 if none exists.
	 */
    public Filter getRootFilter()
    {
        // The root filter lives under the null key, so this map must accept null keys. It is
        // created on first access starting at page index 0, and the same instance is returned
        // afterwards.
        if(filtersByItem.get(null) == null){
            Filter filter = new AdvancedFilter();
            filter.pageIndex=0;
            filtersByItem.put(null, filter);
        }
        return filtersByItem.get(null);
    }
	/**
	 * An array representing the flattened collection.
	 */
    public List<?> getRootFlat()
    {
        return this.getBodyContainer().getRootFlat();
        
    }
	/**
	 * The number of visible rows in the control.
	 */
    public Integer getRowCount()
    {
    	// This counts rows currently on screen in the body container, not the items in the data
    	// provider.
    	return this.getBodyContainer().getOnScreenRows().size();
    }
	/**
	 * A function that decides whether a row is disabled.
	 */
    public Function getRowDisabledFunction()
    {
        return this.getColumnLevel().getRowDisabledFunction();
    }
	/**
	 * The row height for the flex data grid.
	 */
    public Float getRowHeight()
    { 
    	return (float) this.getColumnLevel().getRowHeight();
    }
    /**
     * Only row type 5 is measured, and only when variable row heights are on. Every other case
     * returns the level's fixed height for that row type.
     */
    public Float getRowHeight(Object item,FlexDataGridColumnLevel level, int rowType){
    	float  rowHeight=level.getRowHeight(rowType);
		// row type 5 is measured when row heights are variable
		if(this.getVariableRowHeight() && rowType==5){
			// A row height function replaces the measurement entirely, and its result must be a
			// Float or the cast throws.
			if(getRowHeightFunction!=null) return (Float)this.getRowHeightFunction.execute(item,level,rowType);
    		for(FlexDataGridColumn col:level.getFlowColumns()){
    			// look at this column, and increase the height of the element if it requires more than the default
    			int paddingLeft,paddingTop,paddingRight,paddingBottom;
    			
    			// The padding styles are unboxed from Integer, so every flow column must define
    			// all four, or the unboxing throws a NullPointerException.
    			paddingLeft=(Integer)col.getStyleValue("paddingLeft");
    			paddingTop=(Integer)col.getStyleValue("paddingTop");
    			paddingRight=(Integer)col.getStyleValue("paddingRight");
    			paddingBottom=(Integer)col.getStyleValue("paddingBottom");
				// The starting width is the left padding, plus the widest padding cell when the
				// column uses hierarchical nest indent. For example, a padding of 4 with a widest
				// padding cell of 20 gives 24.
				float calculatedCellWidth=paddingLeft+(col.getEnableHierarchicalNestIndent()?level.getMaxPaddingCellWidth():0);
    			// The running height goes into each column's measurement and is replaced by its
    			// result, so the final value depends on every flow column in turn.
    			rowHeight=this.measureCellHeight(col,calculatedCellWidth, paddingRight, paddingTop, paddingBottom, col.getItemRenderer(), rowHeight, col.itemToLabel(item,null), item, null);
    		}
		}
		return rowHeight;
    }
	/**
	 * A function that decides whether a row is selectable.
	 */
    public Function getRowSelectableFunction()
    {
        return this.getColumnLevel().getRowSelectableFunction();
    }
	/**
	 * Public helper function.
	 */
    public Integer getRowSpanBasedOnOpenItemCount(IFlexDataGridCell cell)
    {
        return this.getOpenItemCount(cell);
    }
	/**
	 * If set, overrides the default row span function.
	 */
    private Function rowSpanFunction;
    public Function getRowSpanFunction()
    {
        return rowSpanFunction;    
    }
	/**
	 * Returns the row text based on the columns.
	 * @param	data:Object - object to extract data from.
	 * @param	cols:Vector - column array to iterate through
	 * @return	a string of text for the row.
	 */
    protected String getRowText(Object data,List<FlexDataGridColumn> cols){
        // Each visible column adds its text followed by a tab, including the last one, and the row
        // ends with a newline. For example, visible columns showing A and B give "A\tB\t\n".
        String retval="";
        for(FlexDataGridColumn col: cols){
            // Hidden columns are skipped entirely, so they add no empty tab-separated field.
            if(!col.getVisible()) continue;
            // A header cell yields the header texts, a footer cell yields the calculated footer
            // values, and any other cell, or no cell, yields the item labels.
            retval+= (this.activeCell instanceof FlexDataGridHeaderCell?
                     		col.getHeaderText()
                     		: this.activeCell instanceof FlexDataGridFooterCell?
                     				col.calculateFooterValue(data,null)
                     				:col.itemToLabel(data,null)
                     	)
                     + "\t";
        }
        retval+="\n";
        return retval;
    }
	/**
	 * The checked state for the select all checkbox.
	 */
    public String getSelectAllState()
    {
    	// With selection exclusion on, the stored state is returned as is and is not derived from
    	// the data provider.
    	if(enableSelectionExclusion)
    		return this.selectionExclusionState;
        return this.getColumnLevel().getSelectedKeysState(this.getDataProvider());
    }
	/**
	 * The field that is used to determine whether a row is selectable or not.
	 */
    public String getSelectableField()
    {
        return this.getColumnLevel().getSelectableField();
    }
	/**
	 * Gets the field that holds the selected state of an object.
	 */
    public String getSelectedField()
    {
        return this.getColumnLevel().selectedField;
    }
	/**
	 * The selected index of the grid.
	 * Index is the position among the rows of the body container.
	 * If multiple objects are selected, this will be the index of the first one.
	 */
    public Integer getSelectedIndex()
    {
        // Only the first selected object is looked up. Rows are matched by reference, not by
        // equality.
        if (this.getSelectedObjects().size() > 0)
        {
        	List<Object> r = this.getSelectedObjects();
        	int index=0;
        	Object o = r.get(0);
            for(RowPositionInfo inf:this.getBodyContainer().getItemVerticalPositions()){
              if (inf.rowData == o) return index;
              index++;
            }
        }
        // -1 when nothing is selected, or when the first selected object has no row position in
        // the body container.
        return -1;
    }
    public List<?> getSelectedIndices()
    {
    	List l= new ArrayList();
    
        for(Object o:this.getSelectedObjects())
        {
        	// The index is taken from the top level data provider, so a selected object found only
        	// at a nested level gives -1.
        	l.add(this.getDataProvider().indexOf(o));
        }
        return l;
    }
    public Object getSelectedItem()
    {
    	return this.getColumnLevel().getSelectedItem();
    }
	/**
	 * An array containing the selected rows of the grid.
	 */
    public List<?> getSelectedItems()
    {
        return this.getSelectedObjects();
    }
    public String getSelectedKeyField(){
    	return this.getColumnLevel().getSelectedKeyField();
    }
    public ArrayList<Object> getSelectedKeys(){
    	return this.getColumnLevel().getSelectedKeys();
    }
	/**
	 * An array containing the selected Objects of the grid.
	 */
    public List<Object> getSelectedObjects()
    {
    	return this.getColumnLevel().getSelectedObjects();
    }
	/**
	 * Retrieves the selected objects
	 * @param	keyOnly - if true will only return an Array of the keys of the selected object
	 * @param	unSelected - if true will return unselected values instead
	 * @return an array containing either an Array of the keys of the selected object or the objects themselves.
	 */
    public List<?> getSelectedObjects(boolean keyOnly, boolean unSelected)
    {
        List<Object> retval= new ArrayList<Object>();
        
        // Either the selected or the unselected objects of the top level are collected first. The
        // next level then appends its own into the same list, so the result is ordered top level
        // first.
        List<?> vals = unSelected?this.getColumnLevel().getUnSelectedObjects():this.getSelectedObjects();
        for (Object selectedItem:vals)
        {
        	// With keyOnly, each object is replaced by its item key in place, so the list keeps
        	// the same order and length.
        	Object val = keyOnly?this.getColumnLevel().getItemKey(selectedItem,false): selectedItem;
            retval.add(val);
        }

        if(this.getColumnLevel().getNextLevel()!=null)
        	this.getColumnLevel().getNextLevel().getSelectedObjects(retval, keyOnly, unSelected);
        return retval;
    }
	/**
	 * Builds the selection state of the grid: the select all flag, and the
	 * selected and excluded objects of every column level.
	 */
    public SelectionInfo getSelectionInfo()
    {
        SelectionInfo retval = new SelectionInfo();
        // Select all counts as on only when the state is exactly "checked"; any other state,
        // including a partial one, counts as off.
        retval.isSelectAll=this.getSelectAllState().equals("checked");        
        
        FlexDataGridColumnLevel selectedLevel = this.getColumnLevel();
        // One entry is added per column level, from the top level down, so the entry index matches
        // the nesting order.
        while(selectedLevel!=null)
        {
        	LevelSelectionInfo lsi = new LevelSelectionInfo();
        	lsi.levelNestDepth = selectedLevel.getNestDepth();
        	lsi.setSelectedObjects(selectedLevel.getSelectedObjects());
        	lsi.excludedObjects = selectedLevel.getUnSelectedObjects();
        	retval.levelSelections.add(lsi);
        	selectedLevel = selectedLevel.getNextLevel();
        }
            
               
        return retval;
    }

    
    /**
     * The array to be used by GridSettings to construct its data provider.
     */
    public List<FlexDataGridColumn> getSettingsColumns()
    {
    	return this.getColumnLevel().getShowableColumns(null,false);
    }
    private boolean showSpinnerOnCreationComplete;
    /**
     * If true, the default spinner will appear on creation complete.
     */
    @Override
    public  boolean getShowSpinnerOnCreationComplete()
    {
    	return showSpinnerOnCreationComplete;
    }

	/**
	 * Contains an array of all the sortable columns in the columnset.
	 * @return array that contains all the sortable columns.
	 */
    public List<?> getSortableColumns()
    {
        return this.getColumnLevel().getSortableColumns();
    }
    private ISpinner spinner;
    @Override
    public ISpinner getSpinner()
    {
        return spinner;
    }
    

    /**
     * The object to set as parent for the spinner; this grid.
     */
    @Override
    public Object getSpinnerParent()
    {
        return this;
    }
	/**
	 * Returns the number of records returned by the server. This is used for server side paging.
	 */
    private Integer totalRecords;
    public Integer getTotalRecords()
    {
        return totalRecords;
    }
    /**
     * Whether preferences are stored in compact form.
     */
    private boolean useCompactPreferences;
    @Override
    public boolean getUseCompactPreferences()
    {
    	return useCompactPreferences;
    }

    @Override
    public boolean getUseElements()
    {
        return false;
    }
    private boolean useRollOver;
    public boolean getUseRollOver()
    {
    	return useRollOver;
    }
    
    public UserSettingsController getUserSettingsController(){
		return UserSettingsController.instance();
	}
	/**
	 * A function that is used for preferences. When executed it returns the UserSettingsOptions
	 * used to build the preferences string for this grid.
	 */
    private Function userSettingsOptionsFunction;
    @Override
    public Function getUserSettingsOptionsFunction(){
		return userSettingsOptionsFunction;
	}
	/**
	 * If true, then the row heights will vary based on the content of the cells
	 */
    private boolean variableRowHeight;
	public boolean getVariableRowHeight(){
		return variableRowHeight;
	}
	/**
	 * The offset for the vertical scroll bar. Always 0.
	 */
    public Integer getVerticalScrollBarOffset()
    {
        return 0;       
    }
	/**
	 * Shortcut for the vertical scroll position on the body container.
	 */
    public Float getVerticalScrollPosition()
    {
        return this.getBodyContainer().getVerticalScrollPosition();
    }
	/**
	 * An object represeting the visible columns.
	 */
    public List<?> getVisibleColumns()
    {
        return this.getColumnLevel().getVisibleColumns(null);
    }
    
    public IFlexDataGridCell get_currentCell(){
    	return this.currentCell;
    }


	/**
	 * Helper method set the 'position' property on the horizontal scroller.
	 */
    public void gotoHorizontalPosition(float offset)
    {
        this.getBodyContainer().gotoHorizontalPosition(offset);
        // Column containers are recycled after the scroll moves, so the rendered columns match the
        // new horizontal offset.
        recycleColumnContainers(true);
    }
    /**
	 * Moves the vertical scroller to display an item.
	 * @param	item:Object - object you want to display
	 * @param	select:Boolean - whether or not to make this row selected
	 */
    public void gotoItem(Object item, boolean select,FlexDataGridColumnLevel level)
    {
        // False marks the first argument as an item rather than a key; gotoKey passes true for the
        // same call.
        this.getBodyContainer().gotoItem(item, select, false,level,true);
        // The locked areas are synchronized after every vertical move so their rows stay aligned
        // with the body.
        this.synchronizeLockedVerticalScroll();
    }
	/**
	 * Moves the vertical scroller to display an item by key.
	 * @param	key:Object - key for object you want to display
	 * @param	select:Boolean - whether or not to make this row selected
	 */
    public void gotoKey(Object key, boolean select,FlexDataGridColumnLevel level)
    {
        this.getBodyContainer().gotoItem(key, select, true,level, true);
        this.synchronizeLockedVerticalScroll();
        
    }
	/**
	 * Moves the vertical scroller to display an item at the given index. Item indexes will be 0 based.
	 * @param	index -
	 */
    public void gotoRow(int index)
    {
        this.getBodyContainer().gotoRow(index);
        this.synchronizeLockedVerticalScroll();
    }
	/**
	 * Helper method set the 'position' property on the vertical scroller.
	 */
    public void gotoVerticalPosition(float offset)
    {
        this.getBodyContainer().gotoVerticalPosition(offset);
        this.synchronizeLockedVerticalScroll();
    }
	/**
	 * Hides the spinner.
	 */
    @Override
    public void hideSpinner()
    {
    	 this.spinnerBehavior.hideSpinner();
    }
    /**
	 * Hides the tooltip currently being displayed on the grid.
	 */
    public void hideTooltip()
    {
        this.tooltipBehavior.hideTooltip();
    }
    
    
    public void highlightRow(IFlexDataGridCell cell, RowInfo row, boolean disableVert, Integer color){
    }
}
