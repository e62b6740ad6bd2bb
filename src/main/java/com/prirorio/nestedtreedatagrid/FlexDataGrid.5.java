package com.prirorio.nestedtreedatagrid;
import android.view.View;
import com.prirorio.behaviors.TooltipBehavior;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.export.ExportOptions;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.events.PrintExportOptions;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.behaviors.rowedit.RowEditBehavior;
import com.prirorio.nestedtreedatagrid.cells.ElasticContainer;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridColumnGroupCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseHeaderCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFilterCell;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.valueobjects.ChangeInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowPositionInfo;
import com.prirorio.persistence.GridPreferencesInfo;
import com.prirorio.persistence.PreferenceInfo;
import com.prirorio.utils.UIUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

    public class FlexDataGrid extends NdgBase implements ISpinnerOwner,IPersistable {
    private String lastPrintOptionsString;
    public IFlexDataGridDataCell _editCell;
    public View _editor;
    private boolean enableHideIfNoChildren;
    private boolean enableCopy;
    private boolean enablePrint;
    private boolean enableAutoRefresh;
    private boolean enableVirtualScroll;
    private Function cellBackgroundColorFunction;
    private Function cellTextColorFunction;
    private Function colSpanFunction;
    private FlexDataGridColumn dragColumn2;
    private Object dragRowData;
    private boolean enableExport;
    private boolean enableDoubleClickEdit;
    private boolean enableHeightAutoAdjust;
    public IFlexDataGridCell currentCell;
    public FlexDataGridColumnLevel currentExportLevel;
    private FlexDataGridBodyContainer bodyContainer;
    private FlexDataGridColumnLevel columnLevel;
    private FlexDataGridHeaderContainer headerContainer;
    private FlexDataGridHeaderContainer filterContainer;
    private FlexDataGridHeaderContainer headerContainer2;
    private LockedContent leftLockedHeader;
    private ElasticContainer elasticContainerLeft;
    public RowEditBehavior rowEditBehavior;
    private LockedContent leftLockedFooter;
    public TooltipBehavior tooltipBehavior;
    private boolean enablePreferencePersistence;
    private boolean enableMultiplePreferences;
    private GridPreferencesInfo gridPreferences;
    private PreferenceInfo currentPreferenceInfo;
    private boolean autoLoadPreferences;
    private Object dataProvider;
    private boolean contextMenuShown;
    private Map<Object, Filter> itemFilters;
    private boolean enableDrawAsYouScroll;
    private boolean enableDynamicLevels;
    private Function dynamicLevelHasChildrenFunction;
    private boolean enableTriStateCheckbox;
    private boolean enableSelectionBubble;
    private boolean enableSelectionCascade;
    //the level currently expanded to by expandUp/expandDown
    private Integer clickCount;
    private Date lastAutoRefresh;
    private Float autoRefreshInterval;
    protected Map<Object, String> errorMap;
    private boolean editable;
    private boolean enableDefaultDisclosureIcon;
    private List<ChangeInfo> changes;
    public HashMap<String, FlexDataGridColumn> filterMap;
    private boolean enableSplitHeader;
    private boolean hasRowSpanOrColSpan;
    private boolean enableEagerDraw;
    private boolean enableFillerRows;
    public Function getChildrenFunction;

    /**
     * Throws ClassCastException if the data provider is set to something that is not a List.
     */
    public List<?> getDataProvider() {
        return (List)dataProvider;
    }


    public Object getDataProviderNoFilters(){
        return getRootFlat();
    }
    public Object getDataProviderNoPaging(){
        return ExtendedUIUtils.filterArray(getRootFlat(), getRootFilter(), this, getColumnLevel(),false);
    }


    public List<?> getAllSelectedKeys(){
        return getSelectedObjects(true,false);
    }
    public List<?> getAllUnSelectedKeys(){
        return getSelectedObjects(true,true);
    }



    @Override
    public Object getDragRowData(){
        return dragRowData;
    }


    public boolean getContextMenuShown(){
        return contextMenuShown;
    }


    public Date getLastAutoRefresh(){
        return lastAutoRefresh;
    }

    public Float getAutoRefreshInterval(){
        return autoRefreshInterval;
    }

    /**
     * Results are cached under a key made of every argument, e.g. depth 2, open only, filtered,
     * unsorted, paged, no limit gives "2:true:true:false:true:-1". The cached list itself is
     * returned, so callers must not change it.
     */
    public List<?> flatten(int depth,Boolean openOnly,Boolean includeFiltered,Boolean includeSorted,Boolean includePaged,Integer count){
        String key = depth + ":" + openOnly + ":" + includeFiltered + ":" + includeSorted + ":" + includePaged + ":" + count;
        if(_flattenedLevels.containsKey(key)){
            return _flattenedLevels.get(key);
        }
        List<Object>res= new ArrayList<Object>();
        for(Object obj: getRootFlat()){
            collectItemsToDepth(depth,res,obj,this.getColumnLevel(),openOnly,includeFiltered,includeSorted,includePaged);
            // A count of -1 means no limit. The check only runs after each root item's whole
            // subtree is collected, so the result can exceed count by more than one item.
            if(count!=-1&&res.size()>count)break;
        }
        _flattenedLevels.put(key,res);
        return res;
    }

    /**
     * Valid depths run from 0 to getMaxDepth() - 1; anything outside that range is ignored with no
     * event and no redraw. Depth 0 collapses everything, since the open set is cleared and nothing
     * is re-added.
     */
    public void expandToLevel(int depth){
        if(depth >= this.getMaxDepth()||depth < 0)return;
        clickCount = depth;
        // The open set is cleared first so that levels deeper than the target collapse; only items
        // found by the flatten below are reopened.
        this.getBodyContainer().clearOpenItems();
        if(clickCount > 0){
            // Only open, filtered and paged items down to the target depth are reopened, with no
            // item limit (-1). The result comes from the flatten cache, so it must not be modified
            // here.
            List<?> list= (List<?>)this.flatten(clickCount,true,true,false,true,-1);
            for(Object obj : list){
                this.getBodyContainer().addOpenItem(obj,null);
            }
        }
        // Listeners are notified before the body is rebuilt and the cells refreshed.
        dispatchEvent(new Event("expandChanged"));
        this.rebuildBody(false);
        this.refreshCells();
    }
    /**
     * clickCount is unboxed here and in getCanExpandDown, expandUp and expandDown, so
     * expandToLevel must have set it first. With getMaxDepth() of 3, up is allowed at 1 and 2 and
     * down at 0 and 1.
     */
    public boolean getCanExpandUp(){
        return getMaxDepth()>1&&clickCount > 0;
    }
    public boolean getCanExpandDown() { return getMaxDepth()>1&&clickCount < getMaxDepth()-1;}
    public void expandUp(){

        // At depth 0 this asks for -1, which expandToLevel ignores.
        expandToLevel(clickCount - 1);
    }
    public void expandDown(){
        expandToLevel(clickCount + 1);
    }

    public FlexDataGridColumn getDragColumn(){
        return dragColumn2;
    }
    public Map<Object, Filter> getItemFilters(){
        return itemFilters;
    }


    public List<FilterSort> getCurrentSorts(){

        return getColumnLevel().getCurrentSorts();
    }

    /**
     * factories
     */
    public IFactory getExpandCollapseHeaderCellRenderer(){
        return getColumnLevel().getExpandCollapseHeaderCellRenderer();
    }
    public IFactory getExpandCollapseCellRenderer(){
        return getColumnLevel().getExpandCollapseCellRenderer();
    }

    /**
     * Functions
     */
    public Function getColSpanFunction() { return colSpanFunction;}
    public Function getCellBackgroundColorFunction() { return cellBackgroundColorFunction;}
    public Function getCellTextColorFunction() { return cellTextColorFunction;}
    public Function getCellCustomBackgroundDrawFunction() { return getColumnLevel().getCellCustomBackgroundDrawFunction();}


    public Function getCellBorderFunction() { return getColumnLevel().getCellBorderFunction();}
    public Function getAdditionalFilterArgumentsFunction(){return getColumnLevel().getAdditionalFilterArgumentsFunction();}

    public boolean getEnableDynamicLevels(){return enableDynamicLevels;}
    public Function getDynamicLevelHasChildrenFunction(){return dynamicLevelHasChildrenFunction;}

    public Function getFilterFunction(){
        return getColumnLevel().getFilterFunction();

    }

    /**
     * Bools
     */
    public boolean getEnableEagerDraw() {return enableEagerDraw;}
    @Override
    public boolean getForceColumnsToFitVisibleArea() {return getHorizontalScrollPolicy().equals("off");}
    public boolean getHasGroupedColumns(){return getColumnLevel().hasGroupedColumns;}
    public boolean getEditable(){return editable;}

    public boolean getHasRowSpanOrColSpan(){return hasRowSpanOrColSpan;}

    public boolean getEnableRowEdit() {return rowEditBehavior.enabled;}
    public boolean getEnableAutoRefresh() {return enableAutoRefresh;}
    public boolean getEnableCopy() {return enableCopy;}
    public boolean getEnableDoubleClickEdit() {return enableDoubleClickEdit;}
    public boolean getEnableExport() {return enableExport;}
    public boolean getEnableFillerRows() {return enableFillerRows;}
    public boolean getEnableFilters() {return getColumnLevel().getEnableFilters();}
    public boolean getEnableHeightAutoAdjust() {return enableHeightAutoAdjust;}
    public boolean getEnableHideIfNoChildren() {return enableHideIfNoChildren;}
    public boolean getEnablePrint() {return enablePrint;}
    /**
     * The split header only takes effect when multi-column sort is also on.
     */
    public boolean getEnableSplitHeader() {return enableSplitHeader && getEnableMultiColumnSort();}

    public boolean getEnableDefaultDisclosureIcon() {return enableDefaultDisclosureIcon;}

    public ExtendedView getElementToCenter(){
        return this;
    }
    public List<?> getElementsToBlur(){
        return Arrays.asList(new Object[]{getLeftLockedContent(), getRightLockedContent(), getBodyContainer()});
    }

    public Object getFilterValue(String key){
        return getRootFilter().getFilterValue(key);
    }
    public List<FilterExpression> getFilterArguments(){
        return getFilterContainer().getFilterArguments();
    }
    public Object getColumnNames(){
        return UIUtils.extractPropertyValues(this.getVisibleColumns(),"headerText");
    }

    public String getAllErrorString(){
        // Always empty.
        return "";
    }



    /**
     * Top level items (nest depth 1) use the filter stored under a null key.
     */
    public Filter getItemFilter(FlexDataGridColumnLevel level,Object item){
        return (Filter)UIUtils.getPropertyValue(itemFilters, level.getNestDepth() == 1 ? null : item);
    }
    /**
     * A getChildrenFunction takes precedence over the children field. A null or empty field, a
     * missing property and a null value all yield a new empty list rather than null.
     */
    public List<?> getChildren(Object item,FlexDataGridColumnLevel level,boolean doFilter,boolean doPage,boolean doSort) {
        List<?> obj;
        if(this.getChildrenFunction != null)obj = (List<?>)this.getChildrenFunction.execute(item,level);
        else if(level.getChildrenField() == null || level.getChildrenField().equals(""))return new ArrayList<Object>();
        else if (UIUtils.hasOwnProperty(item,level.getChildrenField())){
            obj =  (List<?>)UIUtils.getPropertyValue(item,level.getChildrenField());
        }else{
            obj = new ArrayList<Object>();
        }
        if(obj == null)
        {
            return new ArrayList<Object>();
        }
        // With no filtering, paging or sorting requested, the item's own list is returned, not a
        // copy.
        if(!doFilter && !doPage && !doSort)return obj;
        // Children are filtered, paged and sorted by the rules of the next level. The deepest
        // level has no next level, so it falls back to its own rules.
        List<?>children =  (List<?>)getBodyContainer().filterPageSort(obj,level.getNextLevel() != null? level.getNextLevel(): level,item,doFilter,doPage,doSort,null,false);
        return children;
    }
    public Integer getChildrenLength(Object item, FlexDataGridColumnLevel level, boolean doFilter, boolean doPage, boolean doSort){
        List<?> children = (List<?>)  this.getChildren(item, level, doFilter, doPage, doSort);
        return getLength(children);
    }



    public Object getFilteredPagedSortedData(HashMap<Object,FlexDataGridColumnLevel> additionalFilterArguments,boolean doFilter,boolean doPage,boolean doSort, int[] pageIndices ){
        return this.getBodyContainer().getFilteredPagedSortedData(additionalFilterArguments,doFilter,doPage,doSort,pageIndices,false);
    }

    public Float getFilterX(IFilterControl filterControl){
        return ((FlexDataGridFilterCell)filterControl.getParent()).getPerceivedX();
    }


    /**
     * A null level means the top level.
     */
    public void expandChildrenOf(Object item,boolean open,FlexDataGridColumnLevel level){
        if(level==null)level=this.getColumnLevel();
        this.addRemoveFromOpenItems(item,open,level);
        this.rebuildBody(false);
        // The layout is validated before the lookup so the rebuilt row's cells exist when the
        // current cell is fetched and highlighted.
        this.validateNow();
        this.currentCell = (IFlexDataGridCell)this.getBodyContainer().getCellForRowColumn(item,null,true);
        if(this.currentCell != null)this.highlightRow(this.currentCell,this.currentCell.getRowInfo(),true,0);

    }


    public List<?> getColumnGroups() {return getColumnLevel().getColumnGroups();}
    public boolean getForcePagerRow(){ return getColumnLevel().getForcePagerRow();}
    public List<?> getFilterRows(){ return (List<?>)UIUtils.copyOfRange((getFilterContainer()).rows,0,(getFilterContainer()).rows.size());}
    public List<?> getFooterRows(){ return (List<?>)UIUtils.copyOfRange((getFooterContainer()).rows,0,(getFooterContainer()).rows.size());}

    public Float getHeaderRowHeight(){ return  (float)getColumnLevel().getHeaderHeight();}
    public Float getFilterRowHeight(){ return  getColumnLevel().getFilterRowHeight();}
    public Float getFooterRowHeight(){ return  getColumnLevel().getFooterRowHeight();}
    public Float getHeaderSeparatorWidth(){ return  getColumnLevel().getHeaderSeparatorWidth();}

    @Override
    public String getLastPrintOptionsString() {
        return lastPrintOptionsString;
    }

    public boolean getHeaderVisible(){ return getColumnLevel().getHeaderVisible();}
    public boolean getFilterVisible(){ return  getColumnLevel().getFilterVisible();}
    public boolean getFooterVisible(){ return getColumnLevel().getFooterVisible();}
    public boolean getEnableDrawAsYouScroll(){ return enableDrawAsYouScroll;}







    @Override
    public boolean getAutoLoadPreferences() {
        return autoLoadPreferences;
    }

    @Override
    public PreferenceInfo getCurrentPreferenceInfo() {
        return currentPreferenceInfo;
    }

    @Override
    public GridPreferencesInfo getGridPreferencesInfo() {
        return gridPreferences;
    }


    @Override
    public boolean getEnablePreferencePersistence() {
        return enablePreferencePersistence;
    }

    @Override
    public boolean getEnableMultiplePreferences() {
        return enableMultiplePreferences;
    }


    /**
     * The top level is created lazily and linked back to this grid, so this never returns null.
     */
    public FlexDataGridColumnLevel getColumnLevel() {
        if(columnLevel == null){
            columnLevel = new FlexDataGridColumnLevel();
            columnLevel.setGrid(this);
        }
        return columnLevel;
    }

    public FlexDataGridHeaderContainer getHeaderContainer(){
        return headerContainer;
    }
    public FlexDataGridBodyContainer getBodyContainer(){
        return bodyContainer;
    }
    public FlexDataGridHeaderContainer getFooterContainer(){
        return headerContainer2;
    }
    public FlexDataGridHeaderContainer getFilterContainer(){
        return filterContainer;
    }
    public ElasticContainer getLeftLockedContent(){
        return elasticContainerLeft;
    }
    public LockedContent getLeftLockedFooter(){
        return leftLockedFooter;
    }
    public LockedContent getLeftLockedHeader(){
        return leftLockedHeader;
    }

    public boolean getEnableVirtualScroll(){ return  enableVirtualScroll;}


    /**
     * Falls back to all columns when the top level has no grouped columns.
     */
    public List<?> getGroupedColumns(){ return (getColumnLevel().getGroupedColumns()).size() == 0? getColumns(): getColumnLevel().getGroupedColumns();}
    /**
     * While an export is running on a nested level, that level's columns are used instead of the
     * top level's.
     */
    public List<FlexDataGridColumn> getExportableColumns(){return currentExportLevel!= null? currentExportLevel.getExportableColumns(null,false,null):getColumnLevel().getExportableColumns(null,false,null);}
    public List<FlexDataGridColumn> getExportableColumns(ExportOptions exportOptions){ return  getColumnLevel().getExportableColumns(null,true,exportOptions);}
    public FlexDataGridColumn getColumnByUniqueIdentifier(String uniqueIdentifier){ return  getColumnLevel().getColumnByUniqueIdentifier(uniqueIdentifier);}
    public FlexDataGridColumn getColumnByDataField(String dataField){return  getColumnLevel().getColumnByDataField(dataField, "dataField");}
    public List<FlexDataGridColumn> getColumns(){ return getColumnLevel().getColumns();}

    public boolean getIsClientFilterPageSortMode(){ return getColumnLevel().getFilterPageSortMode().equals("client");}

    public String getItemLoadMode(){ return getColumnLevel().getItemLoadMode();}
    public String getFilterPageSortMode(){ return getColumnLevel().getFilterPageSortMode();}
    public boolean getHasFilterFunction(){ return getColumnLevel().getHasFilterFunction();}
    public boolean getEnableSelectionBubble(){ return enableSelectionBubble;}
    public boolean getEnableTriStateCheckbox(){ return enableTriStateCheckbox;}
    public boolean getEnableSelectionCascade(){ return  enableSelectionCascade;}
    public String getDisplayOrder(){ return  getColumnLevel().getDisplayOrder();}

    public Integer getColumnCount(){return  this.getVisibleColumns().size();}

    public Integer getLength(Object value){
        return UIUtils.getLength(value);
    }


    public boolean getEnablePaging(){ return  getColumnLevel().getEnablePaging();}
    public boolean getEnableFooters(){ return getColumnLevel().getEnableFooters();}
    public String getDisabledField(){ return getColumnLevel().getDisabledField();}


    /**
     * Finds the container for the cell. Cells of nested levels always map to the body container.
     * @param cell
     * @return the container
     */
    public FlexDataGridContainerBase getContainerForCell(IFlexDataGridCell cell){
        if(cell.getLevel() != this.getColumnLevel())return this.getBodyContainer();
        if(cell.getRowInfo().getIsHeaderRow() || cell.getRowInfo().getIsColumnGroupRow())return this.getHeaderContainer();
        else if(cell.getRowInfo().getIsFooterRow())return this.getFooterContainer();
        else if(cell.getRowInfo().getIsFilterRow())return this.getFilterContainer();
        else if(cell.getRowInfo().getIsPagerRow())return this.getPagerContainer();
        else return getBodyContainer();
    }
    public List<ChangeInfo> getChanges(){
        return changes;
    }

    public Object getError(Object item){
        return UIUtils.getPropertyValue(errorMap,item);
    }


    /**
     * Gives the y position of a locked cell's corner. Filter, header and column group rows are
     * positioned from the level's heights, and any other row uses the component's own y position.
     */
    protected Float getCornerY (ComponentInfo info){

        int filtersAboveHeader=0;
        // indexOf gives -1 for a name missing from the display order. So if "filter" is absent and
        // "header" is present, the filters count as above the header.
        if (getDisplayOrder().indexOf("filter")<getDisplayOrder().indexOf("header")){
            filtersAboveHeader=1;
        }
        float corner=0;
        if (info.row.getIsFilterRow()){
            //if the filter row is below the header, it starts after the header area
            if (filtersAboveHeader==0)
            {
                corner =this.getColumnLevel().getHeaderAreaHeight();
            }
        }
        else if( info.row.getIsHeaderRow() ||  info.row.getIsColumnGroupRow() ){
            float y=0;

            if(filtersAboveHeader!=0)
            {
                y = getFilterRowHeight();
            }


            //a column group cell spans several columns, so its position follows the depth of its group
            if (info.component instanceof FlexDataGridColumnGroupCell )
            {
                // Example: group depth 2, header height 25, with a 30-high filter row above the
                // header gives 30 + 2*25 - 25 = 55. A depth-1 group starts right after the
                // filters.
                corner =  y+((FlexDataGridColumnGroupCell)info.component).getColumnGroup().getDepth() *  this.getColumnLevel().getHeaderHeight()-this.getColumnLevel().getHeaderHeight() ;
            }
            else
            {
                float expandCollapseYOffset = 0;
                // With filters below the header, the expand/collapse header cell sits at the top
                // of the header area.
                if(info.component instanceof FlexDataGridExpandCollapseHeaderCell && filtersAboveHeader==0 )
                {
                    expandCollapseYOffset  =0;
                }
                else
                {
                    // Places the cell at the bottom of the header area, raised by however much
                    // taller it is than its row. Example: header area 50, header height 25,
                    // component and row both 25 gives 25, plus the filter height when filters are
                    // above.
                    expandCollapseYOffset = this.getColumnLevel().getHeaderAreaHeight() -this.getColumnLevel().getHeaderHeight()- (info.component.getSpecifiedHeight() - info.row.getHeight());
                    expandCollapseYOffset += y;
                }
                corner=  expandCollapseYOffset;
            }
        }
        else
        {
            corner=  info.component.getYPosition();
        }


        return corner;

    }



    /**
     * Option names are matched exactly. "Current Page" and "Selected Records" work in both modes,
     * while the remaining options depend on whether filtering, paging and sorting happen on the
     * client.
     */
    public Object getDataForPrintExport(PrintExportOptions options){
         Object printData;
        if(options.printExportOption.equals("Current Page"))
        {
            if(this.getIsClientFilterPageSortMode() )
            {
                printData = this.getFilteredPagedSortedData(new HashMap<Object,FlexDataGridColumnLevel>(),true,true,true,null);
            }
            else
            {
                // In server mode the data provider holds only the page currently loaded, so it is
                // used as is.
                printData = this.getDataProvider();
            }
        }
        else if(options.printExportOption.equals("Selected Records"))
        {
            // The selection is copied into a new range, so changes to the selection during
            // printing do not affect the result.
            printData =  UIUtils.copyOfRange(this.getSelectedObjects(), 0, this.getSelectedObjects().size(), Object.class);
        }
        else if(getIsClientFilterPageSortMode())
        {
            if(options.printExportOption.equals("Selected Pages"))
            {
                // pageFrom and pageTo are truncated to ints to select the page range.
                printData = this.getFilteredPagedSortedData(new HashMap<Object,FlexDataGridColumnLevel>(), true, true, true,new int[]{ (int)options.pageFrom,(int)options.pageTo});
            }
            else
            {
                // Any other option in client mode filters and sorts every record but skips paging.
                printData = this.getFilteredPagedSortedData(new HashMap<Object,FlexDataGridColumnLevel>(), true, false, true, null);
            }
        }
        else
        {
            // Server mode gets its data from getPrintExportData for every option except "Current
            // Page" and "Selected Records".
            printData = this.getPrintExportData();
        }
        return printData;

    }

    public String getInitialSortField(){ return  getColumnLevel().getInitialSortField();}
    public boolean getInitialSortAscending(){ return  getColumnLevel().getInitialSortAscending();}


    /**
     * Walks the comma-separated display order. prev ends as the last existing container before
     * direction and next as the first existing one after it. Example: "pager,filter,header,body"
     * with "header" gives the filter container as previous and the body container as next. If
     * direction is not listed, prev is the last container and next is null.
     */
    public FlexDataGridContainerBase getContainerInDirection(String direction, boolean previous){
        String[] arr = getDisplayOrder().split(",");
        Boolean passedCurr = false;

        FlexDataGridContainerBase prev= null;
        FlexDataGridContainerBase next= null;

        for(String displayOrder : arr)
        {
            if(displayOrder.equals(direction))
            {
                passedCurr = true;
            }
            if(getNamedContainer(displayOrder) != null && !displayOrder.equals(direction) && !passedCurr)
            {
                prev = (FlexDataGridContainerBase)getNamedContainer(displayOrder);
            }
            if(getNamedContainer(displayOrder) != null && !displayOrder.equals(direction) && passedCurr)
            {
                if(next == null)
                {
                    next =(FlexDataGridContainerBase) getNamedContainer(displayOrder);
                }
            }
        }
        return previous?prev:next;
    }

    public String getChildrenCountField(){return  getColumnLevel().getChildrenCountField();}
    public String getChildrenField(){return  getColumnLevel().getChildrenField();}

    public String getContainerName(FlexDataGridContainerBase container){
         if(container == getHeaderContainer())
         {
             return "header";
         }
         else if(container == this.getFooterContainer())
         {
             return "footer";
         }
         else if(container== this.getPagerContainer())
         {
             return "pager";
         }
         else if(container == this.getFilterContainer())
         {
             return "filter";
         }
        return "body";

    }

    public RowPositionInfo getItemAtPosition(float y){
        return this.getBodyContainer().getItemAtPosition(y);
    }

    public IFlexDataGridCell getCellFromEventTarget(Object target){
        return this.getBodyContainer().getCellFromEventTarget(target);
    }
    public View getCurrentTooltipTrigger(){
        return tooltipBehavior.currentTooltipTrigger;
    }
    public View getCurrentTooltip(){
        return tooltipBehavior.currentTooltip;
    }


    public IFlexDataGridDataCell getCellForRowColumn(Object row,FlexDataGridColumn column){ return (IFlexDataGridDataCell)getBodyContainer().getCellForRowColumn(row, column,false);}
    public IFlexDataGridCell getCellInDirection(IFlexDataGridCell cell,String direction){ return getBodyContainer().getCellInDirection(cell,direction,false,false,true,false);}
    /**
     * filterMap is used as a cache and must be non-null. Columns are only added to it when found
     * by search field. A failed lookup is not cached, so it rescans all columns every time.
     */
    public Object getFilterColumn(String dataFieldOrSearchField){
        if(filterMap.containsKey(dataFieldOrSearchField))return filterMap.get(dataFieldOrSearchField);
        for(FlexDataGridColumn column : getColumns()){
                if(column.getSearchField() != null && column.getSearchField().equals(dataFieldOrSearchField)){
                    filterMap.put(dataFieldOrSearchField, column);
                    return column;
                }
            }
        return null;
    }


    @Override
    public String getHorizontalScrollPolicy(){ return getBodyContainer().getHorizontalScrollPolicy();}
    public Float getHorizontalScrollPosition(){ return getBodyContainer().getHorizontalScrollPosition();}
    /**
     * Walks the level chain from the top. Returns null when no level has the given nest depth,
     * such as 0 or a depth beyond the deepest level.
     */
    public FlexDataGridColumnLevel getLevel(int nestDepth){
        FlexDataGridColumnLevel lvl = getColumnLevel();
        while(lvl!= null)
        {
            if(lvl.getNestDepth() == nestDepth)return lvl;
            lvl = lvl.getNextLevel();
        }
        return null;
    }
    public IFlexDataGridCell getCurrentEditingCell(){
        return _editCell;
    }
    public View getCurrentEditor(){
        return _editor;
    }

    /**
     * Example: paging on with a 30-high pager row, filters on at 25, and a 50-high header area
     * gives 105. The pager height also counts when paging is off but a pager row is forced.
     */
    public Float getHeaderSectionHeight(){
        float height = (this.getEnablePaging() || this.getForcePagerRow() ? this.getColumnLevel().getPagerRowHeight() : 0f);
        if(this.getEnableFilters())
        {
            height += this.getColumnLevel().getFilterRowHeight();
        }
        height += this.getColumnLevel().getHeaderAreaHeight();
        return height;
    }
}
