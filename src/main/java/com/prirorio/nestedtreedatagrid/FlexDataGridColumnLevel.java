/*
 * Holds the settings and per-level state for one nesting level of a hierarchical data grid: its
 * columns and column groups, row, header, footer, filter and pager heights, style values, sorts,
 * filter arguments, and the selected and unselected items. Levels form a chain through nextLevel,
 * and initializeLevel adds parentLevel back-links; most operations recurse down the chain, while
 * selection bubbling climbs it. Each level leans on its owning FlexDataGrid for child and parent
 * lookup, style fallbacks, redraws and event forwarding. Derived column lists and header heights
 * are cached per level and reset by invalidateCache, which setColumns and setColumnLevel call.
 */
package com.prirorio.nestedtreedatagrid;

import android.view.View;
import android.widget.TextView;

import com.prirorio.controls.ExtendedImageView;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.export.ExportOptions;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseHeaderCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridPaddingCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridPagerCell;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.pager.PagerControlAS;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.utils.KeyValuePairCollection;
import com.prirorio.nestedtreedatagrid.valueobjects.CellInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.InsertionLocationInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.ItemLoadInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowPositionInfo;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One node in the chain of nesting levels, and also an event source: listeners can subscribe on
 * the level itself, and grid-related events are forwarded to the owning grid first.
 */
public class FlexDataGridColumnLevel extends EventDispatcher {
    /**
     * Event type strings for FlexDataGridEvent. This class dispatches EVENT_CHANGE and
     * EVENT_COLUMNSRESIZED itself; listeners must match these exact strings.
     */
    public static String EVENT_CHANGE = "change";
    public static String EVENT_FILTERPAGESORTCHANGE = "filterPageSortChange";
    public static String EVENT_ITEMLOAD = "itemLoad";
    public static String EVENT_ITEMOPEN = "itemOpen";
    public static String EVENT_ITEMCLOSE = "itemClose";
    public static String EVENT_ITEMCLICK = "itemClick";
    public static String EVENT_ITEMDOUBLECLICK = "itemDoubleClick";
    public static String EVENT_ITEMEDITBEGIN = "itemEditBegin";
    public static String EVENT_ITEMEDITEND = "itemEditEnd";
    public static String EVENT_ITEMEDITCANCEL = "itemEditCancel";
    public static String EVENT_ITEMOPENING = "itemOpening";
    public static String EVENT_COLUMNSRESIZED = "columnsResized";
    public static String EVENT_ITEMEDITGEGINNING = "itemEditBeginning";
    public static String EVENT_ITEMEDITVALUECOMMIT = "itemEditValueCommit";
    public static String EVENT_ITEMROLLOVER = "itemRollOver";
    public static String EVENT_ITEMROLLOUT = "itemRollOut";
    public static String EVENT_HEAGERCLICKED = "headerClicked";

    /**
     * Shared default factories. Every new level points its renderer fields at these same instances
     * rather than building its own.
     */
    private static IFactory expandCollapseCellFactory = new ClassFactory(FlexDataGridExpandCollapseCell.class);
    private static IFactory expandCollapseHeaderCellFactory = new ClassFactory(FlexDataGridExpandCollapseHeaderCell.class);
    private static IFactory paddingCellFactory = new ClassFactory(FlexDataGridPaddingCell.class);
    private static IFactory pagerCellFactory = new ClassFactory(FlexDataGridPagerCell.class);
    /**
     * Both pager factories build PagerControlAS, so the choice made in getPagerRenderer yields the
     * same control class either way.
     */
    private static IFactory pagerControlFactory = new ClassFactory(PagerControlAS.class);
    private static IFactory optimizedPagerControlFactory = new ClassFactory(PagerControlAS.class);
    private static List<?> emptyList = new ArrayList<>();
    public FontInfo styleName;

    @Override
    public boolean dispatchEvent(Event event) {
        if (event instanceof FlexDataGridEvent || event instanceof ExtendedFilterPageSortChangeEvent) {
            if (this.getGrid().dispatchEvent(event)) {
                event.preventDefault();
            }
        }
        return super.dispatchEvent(event);
    }

    /**
     * Numbers the chain from currentDepth downward, so initializeLevel's call with 1 gives a
     * three-level chain the depths 1, 2 and 3. Deeper levels are numbered before this level's
     * pager check runs.
     */
    private void assignNestDepth(int currentDepth) {
        this.nestDepth = currentDepth;
        if (this.getNextLevel() != null)
            this.getNextLevel().assignNestDepth(currentDepth + 1);
        //On nested levels, put the pager below the grid
        if (getNestDepth() > 1 && getDisplayOrder().indexOf("pager") == 0) {
            setDisplayOrder("header,filter,body,footer,pager");
        }

    }

    /**
     * Copies one named property from source to target by reflection. Null source, target and
     * default values are replaced by fresh Object instances, which match nothing under identity
     * equality, so a null target never blocks a copy.
     */
    private static void transferProp(FlexDataGridColumnLevel source, FlexDataGridColumnLevel target, boolean skipDefaults,
            FlexDataGridColumnLevel defaults, String name) {
        // Lower-cases only the first letter, so a setter suffix such as "PageSize" from
        // transferProps maps to the property "pageSize".
        String propertyName = name.substring(0, 1).toLowerCase(Locale.ROOT) + name.substring(1);
        Object sourceValue = UIUtils.getPropertyValue(source, propertyName);
        if (sourceValue == null) {
            sourceValue = new Object();
        }
        Object targetValue = UIUtils.getPropertyValue(target, propertyName);
        if (targetValue == null) {
            targetValue = new Object();
        }
        Object defaultValue = UIUtils.getPropertyValue(defaults, propertyName);
        if (defaultValue == null) {
            defaultValue = new Object();
        }
        //only simple values, factories and functions are copied, and only where they differ
        if ((UIUtils.isPrimitive(sourceValue) || sourceValue instanceof IFactory || sourceValue instanceof Function)
                && !targetValue.equals(sourceValue) && (!skipDefaults || !sourceValue.equals(defaultValue))) {
            UIUtils.setPropertyValue(target, propertyName, sourceValue);
        }
    }

    /**
     * Child level, or null at the deepest level. setNextLevel does not set the child's
     * parentLevel; only initializeLevel does.
     */
    private FlexDataGridColumnLevel nextLevel;
    /**
     * One-based depth set by assignNestDepth; it stays 0 until initializeLevel runs, which makes
     * nest-indent sums treat the level as non-root.
     */
    private int nestDepth;
    /**
     * Comma-separated order of the level's sections; assignNestDepth moves a leading pager to the
     * end on nested levels.
     */
    private String displayOrder = "pager,header,filter,body,footer";
    public IFactory nestIndentPaddingRenderer = null;
    public IFactory scrollbarPadRenderer = null;
    private IFactory nestIndentPaddingCellRenderer = FlexDataGridColumnLevel.paddingCellFactory;
    private IFactory nextLevelRenderer = null;
    /**
     * Height returned by getRowHeight(int) for row type 7.
     */
    private float levelRendererHeight = 75.0F;
    private IFactory expandCollapseCellRenderer = FlexDataGridColumnLevel.expandCollapseCellFactory;
    private IFactory expandCollapseHeaderCellRenderer = FlexDataGridColumnLevel.expandCollapseHeaderCellFactory;
    /**
     * Pager factory chosen lazily by getPagerRenderer, or set directly by setPagerRenderer.
     */
    private IFactory pagerRendererCache;
    private IFactory pagerCellRenderer = FlexDataGridColumnLevel.pagerCellFactory;

    /**
     * The choice is made on the first call and cached. If the grid is still null then, the plain
     * factory is kept even after a grid with data-cell optimization is assigned.
     */
    public IFactory getPagerRenderer() {
        if (pagerRendererCache == null)
            pagerRendererCache = (grid != null && grid.enableDataCellOptmization) ? optimizedPagerControlFactory : pagerControlFactory;
        return pagerRendererCache;
    }

    public void setPagerRenderer(IFactory pagerRenderer) {
        this.pagerRendererCache = pagerRenderer;
    }

    /**
     * Columns owned by this level. Reusing levels read the parent's list instead, through
     * getColumns.
     */
    private List<FlexDataGridColumn> columns = new ArrayList<>();

    /**
     * Starts at the default row height; cast to int, it is passed as the last argument of the
     * grid's flatten call that gathers sample rows for fit-to-content columns.
     */
    private float columnWidthModeFitToContentSampleSize = FlexDataGrid.DEFAULT_ROW_HEIGHT;
    /**
     * Style properties read by name through getStyleValue; a field left null makes that lookup
     * fall back to the grid's style of the same name.
     */
    public Integer color;
    public Integer rollOverColor;
    public Integer textSelectedColor;
    public Integer textRollOverColor;
    public Integer textDisabledColor;
    public Integer selectionColor;
    public Integer selectionDisabledColor;
    public FontInfo headerStyleName;
    public FontInfo footerStyleName;
    public FontInfo columnGroupStyleName;
    public Integer headerVerticalGridLineColor;
    public Integer headerHorizontalGridLineColor;
    public Boolean headerVerticalGridLines;
    public Boolean headerHorizontalGridLines;
    public Integer verticalGridLineColor;
    public Integer horizontalGridLineColor;
    public Boolean verticalGridLines;
    public Boolean horizontalGridLines;
    public Integer columnGroupVerticalGridLineColor;
    public Integer columnGroupHorizontalGridLineColor;
    public Boolean columnGroupVerticalGridLines;
    public Boolean columnGroupHorizontalGridLines;
    public Number headerHorizontalGridLineThickness;
    public Number headerVerticalGridLineThickness;
    public Number verticalGridLineThickness;
    public Number horizontalGridLineThickness;
    public Number columnGroupHorizontalGridLineThickness;
    public Number columnGroupVerticalGridLineThickness;
    public Number headerPaddingTop;
    public Number headerPaddingBottom;
    public Number headerPaddingLeft;
    public Number headerPaddingRight;
    public Number footerPaddingTop;
    public Number footerPaddingBottom;
    public Number footerPaddingLeft;
    public Number footerPaddingRight;
    public Integer footerHorizontalGridLineColor;
    public Integer footerVerticalGridLineColor;
    public Boolean footerHorizontalGridLines;
    public Boolean footerVerticalGridLines;
    public Number footerHorizontalGridLineThickness;
    public Number footerVerticalGridLineThickness;

    public Boolean headerDrawTopBorder;
    public Boolean footerDrawTopBorder;
    public Boolean columnGroupDrawTopBorder;

    public Number rendererPaddingTop;
    public Number rendererPaddingBottom;
    public Number rendererPaddingRight;
    public Number rendererPaddingLeft;
    public Boolean rendererDrawTopBorder;
    public Integer rendererHorizontalGridLineColor;
    public Integer rendererVerticalGridLineColor;
    public Boolean rendererHorizontalGridLines;
    public Boolean rendererVerticalGridLines;
    public Number rendererHorizontalGridLineThickness;
    public Number rendererVerticalGridLineThickness;

    public Number paddingTop;
    public Number paddingBottom;
    public Number paddingLeft;
    public Number paddingRight;

    public String fontWeight;
    public Number letterSpacing;
    public Number textIndent;
    public String textAlign;
    public String textDecoration;
    public String fontStyle;
    public String locale;
    public Number fontSize;
    public Number fontThickness;
    public Number fontSharpness;

    public String fontFamily;
    public Boolean kerning;
    public String fontAntiAliasType;
    public String fontGridFitType;

    public Class<?> textFieldClass;
    public Integer disabledColor;
    public Integer activeCellColor;
    public Array backgroundColor;
    public Object editTextColor;
    public Array editItemColor;
    public Array alternatingItemColors;
    public Array alternatingTextColors;
    public Class<?> disclosureClosedIcon;
    public Class<?> disclosureOpenIcon;

    public Class<?> columnGroupOpenIcon;
    public Class<?> columnGroupClosedIcon;
    public Class<?> sortArrowSkin;
    public Number multiColumnSortNumberHeight;
    public Number multiColumnSortNumberWidth;

    public FontInfo multiColumnSortNumberStyleName;

    public String selectedField;

    public Array headerRollOverColors;
    public Array headerColors;


    public Array footerRollOverColors;
    public Array footerColors;

    public Boolean pagerDrawTopBorder;
    public Array pagerRollOverColors;
    public Integer pagerColors;
    public Integer pagerHorizontalGridLineColor;
    public Integer pagerVerticalGridLineColor;
    public Boolean pagerHorizontalGridLines;
    public Boolean pagerVerticalGridLines;
    public Number pagerHorizontalGridLineThickness;
    public Number pagerVerticalGridLineThickness;
    public Number pagerPaddingTop;
    public Number pagerPaddingBottom;

    public Number pagerPaddingLeft;
    public Number pagerPaddingRight;

    public Integer rendererRollOverColors;
    public Array rendererColors;

    public Array columnGroupColors;
    public Array columnGroupRollOverColors;

    public Number filterPaddingTop;
    public Number filterPaddingBottom;

    public Number filterPaddingLeft;
    public Number filterPaddingRight;

    /**
     * Unlike its neighbours this style starts non-null, so getStyleValue returns false from the
     * level instead of asking the grid.
     */
    public Boolean filterDrawTopBorder = false;
    public Integer filterHorizontalGridLineColor;
    public Integer filterVerticalGridLineColor;
    public Boolean filterHorizontalGridLines;
    public Boolean filterVerticalGridLines;
    public Number filterHorizontalGridLineThickness;
    public Number filterVerticalGridLineThickness;
    public Array filterRollOverColors;
    public Array filterColors;

    /**
     * Back-link to the previous level, set only by initializeLevel; null on the root. Used by
     * column reuse, selection bubbling and padding-width sums.
     */
    private FlexDataGridColumnLevel parentLevel;


    /**
     * When true and a parent exists, getColumns, getColumnOwnerLevel, getSortIndex, hasSort and
     * setCurrentSort defer to the parent level.
     */
    private boolean reusePreviousLevelColumns = false;

    /**
     * Leaves the grid null; clone and transferProps build levels this way and assign the grid
     * afterwards.
     */
    public FlexDataGridColumnLevel() {
    }

    /**
     * setGrid would also push the grid down the chain, but a new level has no next level yet.
     */
    public FlexDataGridColumnLevel(FlexDataGrid grid) {
        this.setGrid(grid);
    }

    private int rowHeight = FlexDataGrid.DEFAULT_ROW_HEIGHT;
    private int headerHeight = FlexDataGrid.DEFAULT_ROW_HEIGHT;

    /**
     * Selected items of this level in selection order. addSelectedItem skips an item already
     * present by equals.
     */
    private ArrayList<Object> selectedObjects = new ArrayList<Object>();
    /**
     * When non-blank, items are identified by resolving this expression on them; otherwise by the
     * items themselves. A value of only spaces counts as blank in getItemKey, areItemsEqual and
     * isItemOpen but not in isItemSelected.
     */
    private String selectedKeyField = "";
    private String selectableField = "";
    /**
     * Name of the property that marks a row as "disabled".
     */
    private String disabledField = "";
    /**
     * When null, getNumChildren counts children from load records or the child list instead of
     * reading a count from the item.
     */
    private String childrenCountField = null;
    /**
     * getChildrenField falls back to the grid's field only when this is null, so the empty-string
     * default is returned as it stands.
     */
    private String childrenField = "";
    private String parentField = "";
    private String levelName = "";
    private float headerSeparatorWidth = 16;
    private int nestIndent = 50;
    /**
     * Active sorts in priority order; getSortIndex reports a column's one-based position in this
     * list.
     */
    private ArrayList<FilterSort> currentSorts = new ArrayList<FilterSort>();
    private ArrayList<Object> filterArguments = new ArrayList<Object>();
    /**
     * Sorted keys of selectedObjects built lazily by getSelectedKeys; null means rebuild.
     * addSelectedItem, removeSelectedItem, clearSelection and selectRow reset it.
     */
    private ArrayList<Object> selectedKeysCache = null;
    private List<FlexDataGridColumnGroup> columnGroups = new ArrayList<FlexDataGridColumnGroup>();
    /**
     * Mixed list of columns and column groups in display order; when empty, getGroupedColumns
     * returns the plain columns.
     */
    private List<?> groupedColumns = new ArrayList();
    public boolean hasGroupedColumns = false;

    private String initialSortField = "";
    private boolean initialSortAscending = true;
    private boolean enablePaging = false;
    private boolean forcePagerRow = false;
    private int pageSize = 5;
    private int startIndex = 0;
    private String pagerPosition = "";
    private boolean enableFooters = false;
    private boolean footerVisible = true;
    private boolean pagerVisible = true;
    private float filterHeight = 0;
    private boolean enableFilters = false;
    private boolean filterVisible = true;
    private boolean headerVisible = true;
    private float footerRowHeight = FlexDataGrid.DEFAULT_ROW_HEIGHT;
    private float pagerHeight = FlexDataGrid.DEFAULT_ROW_HEIGHT;
    /**
     * "client" here makes getIsClientFilterPageSortMode true; any other value counts as not
     * client-side.
     */
    private String filterPageSortMode = "client";
    /**
     * getLeftLockedWidth treats the value "server" as a level that can expand.
     */
    private String itemLoadMode = "client";
    private boolean enableRowNumbers;

    private Function filterFunction;

    /**
     * Cleared by setColumnLevel.
     */
    public boolean _wxInvalid = true;
    /**
     * Used with enableSingleSelect: in selectAll and in selectRow's cascade, items whose field
     * resolves to null are passed over.
     */
    public String defaultSelectionField = "";
    public boolean enableSingleSelect = false;

    /**
     * Appends to the owned list, points the column at this level and reflows widths through the
     * full width-mode pass, which needs a grid. Cached visible-column lists are reset by
     * setColumns or invalidateCache.
     */
    public void addColumn(FlexDataGridColumn column) {
        this.columns.add(column);
        column.setLevel(this);
        this.adjustColumnWidths(-1f, false);
    }

    /**
     * pbInitialLayout true gives every visible unlocked column an equal share of the available
     * width; false runs the full width-mode pass. piDelta is not read here.
     */
    public void adjustColumnWidths(float piDelta, boolean pbInitialLayout) {
        setColumnWidthsUsingWidthMode(pbInitialLayout);
    }

    /**
     * True when every selectable item in the array is selected at this level; an unselected item
     * that is not selectable does not count against it. When the next level reuses this level's
     * columns, each item's children must all be selected there too. An empty array gives true.
     */
    public boolean areAllSelected(List array, boolean checkChildren) {
        for (int i = 0; i < array.size(); i++) {
            Object item = array.get(i);
            if (!this.existsInCursor(item) && this.checkRowSelectable(null, item)) {
                return false;
            }
            if (this.getNextLevel() != null) {

                if (this.getNextLevel().getReusePreviousLevelColumns() && !this.getNextLevel().areAllSelected(this.getChildren(item, false, false, false), false)) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Matches items against this level's selection by reference (==), so an equal but distinct
     * object is not found. With checkChildren, each item's children at the next level are checked
     * once, without going further down. An empty array gives false.
     */
    public boolean areAnySelected(List array, boolean checkChildren) {
        for (int i = 0; i < array.size(); i++) {
            Object item = array.get(i);

            boolean foundItem = false;
            for (int j = 0; j < this.getSelectedObjects().size(); j++) {
                Object selected = this.getSelectedObjects().get(j);
                if (item == selected) {
                    foundItem = true;
                    break;
                }
            }
            if (foundItem) {
                return true;
            }

            if (checkChildren && this.getNextLevel() != null) {
                if (this.getNextLevel().areAnySelected(this.getChildren(item, false, false, false), false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With a key field, the resolved keys are compared and item1's key must be non-null; otherwise
     * the items' own equals decides.
     */
    public boolean areItemsEqual(Object item1, Object item2) {
        if (selectedKeyField != null && !selectedKeyField.trim().isEmpty()) {
            Object key1 = UIUtils.resolveExpression(item1, selectedKeyField);
            Object key2 = UIUtils.resolveExpression(item2, selectedKeyField);
            return key1.equals(key2);
        }
        return item1.equals(item2);
    }

    protected void bubbleSelection(Object dataItem) {
        //IF this is a deep level, call the same method on the parent level.
        if (this.getParentLevel() != null) {
            //get the parent item
            Object parentItem = this.getGrid().getParent(dataItem, this);
            // A root-level item, or one whose parent cannot be found, ends the climb here.
            if (parentItem == null) return;
            //get children of the parent
            List<?> children = this.getGrid().getChildren(parentItem, this.getParentLevel(), false, false, false);
            //check if all of these children are present in the selection 
            if (this.areAllSelected(children, false)) {
                //if they are, select the parent.
                this.getParentLevel().selectRow(parentItem, true, false, false, false, null);
            }
            else if (this.getParentLevel().isItemSelected(parentItem, false)) {
                // A parent that stays selected while any child is unselected is deselected, so the
                // parent's checkbox follows its children in both directions.
                this.getParentLevel().selectRow(parentItem, false, false, false, false, null);
            }
            //Call the same method on the parent level. That will take care of the recursion up the hierarchy
            this.getParentLevel().bubbleSelection(parentItem);
        }
    }

    /**
     * Measures header heights for wrapped or renderer-measured headers and column groups. The
     * header height cache is seeded only when marked stale (-1), and the area height is zeroed so
     * getHeaderAreaHeight recomputes it from the new measurements.
     */
    public void calculateHeaderHeights() {
        this.cachedHeaderAreaHeight = 0;
        if (this.headerHeightCache == -1) this.headerHeightCache = getHeaderHeight();

        if (this.getHeaderVisible()) {
            for (FlexDataGridColumn column : this.getVisibleColumns(null)) {
                // Every visible column is reset to -1 first, so columns outside the flow list keep
                // no old measurement and getHeaderAreaHeight falls back to the base height for
                // them.
                column.setCalculatedHeaderHeight(-1f);
            }
            // A fresh collection is given to the body container for the duration of the
            // measurements and cleared again once they finish.
            this.getGrid().getBodyContainer().variableRowHeightRenderers = new KeyValuePairCollection();
            Float maxheight = minHeaderHeight;
            for (FlexDataGridColumn co : this.getFlowHeaderColumns()) {
                // Padding style values are unboxed from Integer, so each must resolve to a
                // non-null Integer on the column or its fallbacks.
                int paddingLeft = (Integer) co.getStyleValue("headerPaddingLeft");
                int paddingTop = (Integer) co.getStyleValue("headerPaddingTop");
                int paddingRight = (Integer) co.getStyleValue("headerPaddingRight");
                int paddingBottom = (Integer) co.getStyleValue("headerPaddingBottom");
                FontInfo fontInfo = (FontInfo) this.getStyleValue("headerStyleName");

                Float h = this.getGrid().measureCellHeight(co, paddingLeft, paddingRight, paddingTop, paddingBottom, co.getHeaderRenderer(), 0.0F, co.getHeaderText(), null, fontInfo);
                co.setCalculatedHeaderHeight(h);
                if (maxheight > h) {
                    continue;
                }
                maxheight = h;
            }
            for (FlexDataGridColumnGroup group : this.getFlowHeaderColumnGroups()) {
                int paddingLeft = (Integer) group.getStartColumn().getStyleValue("columnGroupPaddingLeft");
                int paddingTop = (Integer) group.getStartColumn().getStyleValue("columnGroupPaddingTop");
                int paddingRight = (Integer) group.getStartColumn().getStyleValue("columnGroupPaddingRight");
                int paddingBottom = (Integer) group.getStartColumn().getStyleValue("columnGroupPaddingBottom");
                FontInfo fontInfo = (FontInfo) this.getStyleValue("columnGroupStyleName");
                Float h = this.getGrid().measureCellHeight(group, paddingLeft, paddingRight, paddingTop, paddingBottom, group.getHeaderRenderer(), 0.0F, group.getHeaderText(), null, fontInfo);
                group.setCalculatedHeight(h);
            }

            this.getGrid().getBodyContainer().clearVariableRowHeightRenderes();
        }
    }

    /**
     * Sets the property by reflection on this level and every deeper one; parent levels are not
     * touched.
     */
    public void cascadeProperty(String property, Object value) {
        UIUtils.setPropertyValue(this, property, value);
        if (this.getNextLevel() != null) {
            this.getNextLevel().cascadeProperty(property, value);
        }
    }

    /**
     * True only when the item has the disabled field and its string form parses as true, ignoring
     * case: Boolean.TRUE or "TRUE" disable the row, "1" does not. setDisabledField installs this
     * method as the row-disabled function.
     */
    public boolean checkRowDisabled(IFlexDataGridCell cell, Object data) {
        if (data != null && UIUtils.hasOwnProperty(data, this.disabledField) && Boolean.parseBoolean(UIUtils.toString(UIUtils.getPropertyValue(data, this.disabledField)))) {
            return true;
        }
        return false;
    }

    /**
     * Consults rowSelectableFunction, then rowDisabledFunction, then selectableField, and the
     * first one present decides; with none set the row is selectable. Function results and the
     * resolved field must be non-null Booleans.
     */
    public boolean checkRowSelectable(IFlexDataGridCell cell, Object data) {
        if (this.rowSelectableFunction != null) {
            return (Boolean) this.rowSelectableFunction.execute(cell, data);
        }
        if (this.rowDisabledFunction != null) {
            return (Boolean) this.rowDisabledFunction.execute(cell, data);
        }
        else if (this.selectableField.length() > 0 && UIUtils.hasOwnProperty(data, this.selectableField)) {
            return (Boolean) UIUtils.resolveExpression(data, this.selectableField);
        }
        return true;
    }

    public void clearColumns(boolean pbEllipsing) {
        this.columns = new ArrayList<FlexDataGridColumn>();
    }

    /**
     * Clears only the filter arguments; with cascade the call continues down the chain.
     */
    public void clearFilter(boolean cascade) {
        filterArguments.clear();
        if (cascade)
            this.getNextLevel().clearFilter(cascade);
    }

    /**
     * Clears cells, selected and unselected items here and, silently, on every deeper level. The
     * change event fires only when this level had items to clear; cells alone do not count.
     */
    public void clearSelection(boolean dispatchEvent) {
        this.selectedKeysCache = null;
        // Selected cells live on the grid, so clearing them here clears them for every level.
        if (this.getSelectedCells().size() > 0) {
            this.getSelectedCells().clear();
        }

        if (this.getSelectedObjects().size() > 0 || this.getUnSelectedObjects().size() > 0) {
            this.getSelectedObjects().clear();
            this.getUnSelectedObjects().clear();
        }
        else {
            dispatchEvent = false;
        }

        if (this.getNextLevel() != null) {
            this.getNextLevel().clearSelection(false);
        }

        if (dispatchEvent) {
            this.dispatchEvent(new FlexDataGridEvent(FlexDataGridColumnLevel.EVENT_CHANGE, this.getGrid(), this, null, null, null, null, Boolean.FALSE, Boolean.FALSE));
        }

    }

    /**
     * Copies settings reflectively into a new level; with cloneAll it also clones columns, the
     * sort list and the deeper chain. Clones get no parent links until initializeLevel runs on
     * them.
     */
    public FlexDataGridColumnLevel clone(boolean cloneAll) {
        FlexDataGridColumnLevel retVal = new FlexDataGridColumnLevel();
        ArrayList cloneStorage = new ArrayList();
        transferProps(this, retVal, false);
        if (cloneAll == true) {
            boolean bGroupedColumns = false;
            // Any column group among the grouped columns sends the clones through
            // setGroupedColumns, which rebuilds the flat column list from the groups; otherwise
            // they go straight to setColumns.
            for (Object o : this.getGroupedColumns()) {
                if (o instanceof FlexDataGridColumnGroup) {
                    bGroupedColumns = true;
                }
            }
            for (Object col : this.getGroupedColumns()) {
                Object clone = cloneColumn(col);
                cloneStorage.add(clone);
            }
            if (bGroupedColumns) {
                retVal.setGroupedColumns((UIUtils.copyOfRange(cloneStorage, 0, cloneStorage.size(), Object.class)));
            }
            else {
                ArrayList<FlexDataGridColumn> tmp = new ArrayList<FlexDataGridColumn>();
                for (FlexDataGridColumn column : (ArrayList<FlexDataGridColumn>) cloneStorage) {
                    tmp.add(column);
                }
                retVal.setColumns(tmp);
            }
            // A new list holding the same FilterSort objects, so editing a sort entry on the clone
            // also changes the original's entry.
            retVal.currentSorts = new ArrayList<FilterSort>(this.currentSorts);
            if (this.getNextLevel() != null) {
                retVal.setNextLevel(this.getNextLevel().clone(true));
            }
        }
        return retVal;
    }

    protected Object cloneColumn(Object col) {
        return null;
    }

    public View createAscendingSortIcon() {
        return this.createSortArrow(true);
    }

    public View createDescendingSortIcon() {
        return this.createSortArrow(false);
    }

    /**
     * The new filter shares this level's sort list object, so adding a sort later is visible to
     * the filter. Arguments come from customFilter first, then from the additional-arguments
     * function, whose result must be a list of FilterExpression.
     */
    public AdvancedFilter createFilter(Object parentObject, Filter customFilter) {
        AdvancedFilter filter = new AdvancedFilter();
        filter.sorts = this.getCurrentSorts();
        if (customFilter != null) {
            for (FilterExpression argument : customFilter.arguments) {
                filter.arguments.add(argument);
            }
        }
        if (this.getAdditionalFilterArgumentsFunction() != null) {
            for (FilterExpression argument : (List<FilterExpression>) (this.getAdditionalFilterArgumentsFunction().execute())) {
                filter.arguments.add(argument);
            }
        }
        // Only a filter still at page index -1 gets one, taken from customFilter or 0; without
        // paging the index is left as created.
        if (this.getEnablePaging() && filter.pageIndex == -1) {
            filter.pageIndex = customFilter != null ? customFilter.pageIndex : 0;
        }
        filter.pageSize = this.getPageSize();
        filter.parentObject = parentObject;
        filter.level = this;
        return filter;
    }

    /**
     * Returns the tallest stack of header cell plus enclosing group cells among the visible
     * columns. Each column counts the larger of its measured height and the base, then adds every
     * ancestor group's height: base 25, a column measured at 40 inside a 20-high group inside a
     * 15-high group gives 75.
     */
    final float getHeaderAreaHeight() {
        if (!getHeaderVisible()) return 0;
        if (headerHeightCache == -1) calculateHeaderHeights();
        // Zero means not yet computed, so a level whose result really is 0 recomputes on every
        // call.
        if (this.cachedHeaderAreaHeight != 0) return this.cachedHeaderAreaHeight;
        float v = 0;
        float base = Math.max(headerHeightCache, this.minHeaderHeight);
        for (FlexDataGridColumn column : this.getVisibleColumns(null)) {
            float h = Math.max(column.getCalculatedHeaderHeight(), base);
            FlexDataGridColumnGroup headerSpanColumn = column.getColumnGroup();
            while (headerSpanColumn != null) {
                h += headerSpanColumn.getCalculatedHeight();
                headerSpanColumn = headerSpanColumn.getParentGroup();
            }
            if (h > v) {
                v = h;
            }
        }
        this.cachedHeaderAreaHeight = v;
        return v;
    }

    /**
     * Called after columns change and during initializeLevel; it does nothing at this level.
     */
    public void ensureRowNumberColumn() {
    }

    /**
     * Needs the grid's Android context, so the level must be attached to a grid first.
     */
    protected View createSortArrow(boolean ascending) {
        ExtendedImageView view = new ExtendedImageView(this.getGrid().getContext());
        view.setImageResource(ascending ? Constants.iconSortAscending : Constants.iconSortDescending);
        return view;
    }

    public void distributeColumnWidthsEqually() {
        this.adjustColumnWidths(-1f, true);
    }

    /**
     * Plain membership check used by areAllSelected, ignoring the exclusion selection mode.
     */
    protected boolean existsInCursor(Object dataItem) {
        return this.isItemSelected(dataItem, false);
    }

    public Function getAdditionalFilterArgumentsFunction() {
        return additionalFilterArgumentsFunction;
    }

    private Function rowBackgroundColorFunction;
    private Function rowDisabledFunction;

    /**
     * When columns are forced to fit, this is the body width minus the numeric value of
     * isVScrollBarVisible; otherwise the larger of that and the root level's widest width. Body
     * 800, scrollbar value 15, widest 1000: 785 when forcing, 1000 otherwise.
     */
    public int getAvailableWidth() {

        return (int) (grid.getForceColumnsToFitVisibleArea() ? (grid.getBodyContainer().getSpecifiedWidth() - this.getGrid().isVScrollBarVisible.floatValue()) : Math.max(this.getGrid().getColumnLevel().getWidestWidth(-1f, false), (this.getGrid().getBodyContainer().getSpecifiedWidth() - this.getGrid().isVScrollBarVisible.floatValue())));
    }

    public Function getCellBorderFunction() {
        return cellBorderFunction;
    }

    public Function getCellCustomBackgroundDrawFunction() {
        return cellCustomBackgroundDrawFunction;
    }

    /**
     * Works out a checkbox state in exclusion mode, starting from the grid's select-all state.
     * Explicit selection or unselection of the item overrides it; otherwise, with cascade on, the
     * parent's state is inherited without rechecking that parent's children.
     */
    public String getCheckBoxStateBasedOnExclusion(Object dataItem, boolean checkChildren, boolean checkSelectableDisabled) {
        String state = this.grid.getSelectAllState();
        // With checkSelectableDisabled, a disabled or unselectable row reports "unchecked" before
        // anything else is looked at.
        if (checkSelectableDisabled) {
            if (this.getRowDisabledFunction() != null) {
                if ((Boolean) this.getRowDisabledFunction().execute(null, dataItem)) {
                    return "unchecked";
                }
            }
            if (this.getRowSelectableFunction() != null) {
                if (!(Boolean) this.getRowSelectableFunction().execute(null, dataItem)) {
                    return "unchecked";
                }
            }
        }
        if (this.isItemSelected(dataItem, false)) {
            state = "checked";
        }
        else {
            if (this.isItemUnSelected(dataItem)) {
                state = "unchecked";
            }
            else if (this.grid.getEnableSelectionCascade() && this.getParentLevel() != null) {
                Object parent = this.grid.getParent(dataItem, this);
                if (parent != null) {
                    state = this.getParentLevel().getCheckBoxStateBasedOnExclusion(parent, false, false);
                }
            }
        }

        // With bubbling on, an item that has children is decided by two counts from the next
        // level, taken with the last flag false and then true. The flag-true count equal to the
        // child total gives "unchecked", the flag-false count equal gives "checked", and any other
        // nonzero count gives "middle" when tri-state is enabled; a single-select next level is
        // "checked" once the first count is nonzero.
        if (this.grid.getEnableSelectionBubble() && this.getNextLevel() != null && checkChildren) {
            float numChildren = this.getNumChildren(dataItem);
            if (numChildren != 0) {
                long len1 = (long) this.getNextLevel().getItemsInSelectionHierarchy(dataItem, false, this.getNestDepth(), null, false, false).size();
                long len2 = (long) this.getNextLevel().getItemsInSelectionHierarchy(dataItem, false, this.getNestDepth(), null, false, true).size();
                if (this.getNextLevel().enableSingleSelect) {
                    return len1 > 0 ? "checked" : "unchecked";
                }
                if (len2 == numChildren) {
                    return "unchecked";
                }
                if (len1 == numChildren) {
                    return "checked";
                }
                if ((len1 != 0 || len2 != 0) && this.grid.getEnableTriStateCheckbox()) {
                    return "middle";
                }
            }

        }
        return state;
    }

    public List<?> getChildren(Object dataItem, boolean loadedOnly, boolean includeNotLoadedItems, boolean forExport) {
        return this.getGrid().getChildren(dataItem, this, loadedOnly, includeNotLoadedItems, forExport);
    }

    public String getChildrenCountField() {
        return this.childrenCountField;
    }

    public void setChildrenCountField(String value) {
        this.childrenCountField = value;
    }

    /**
     * Falls back to the grid's field only when this level's field is null.
     */
    public String getChildrenField() {
        return this.childrenField != null ? this.childrenField : (this.grid != null ? this.grid.childrenField : "");
    }

    public void setChildrenField(String value) {
        this.childrenField = value;
    }

    public Integer getChildrenLength(Object dataItem, boolean loadedOnly, boolean includeNotLoadedItems, boolean forExport) {
        return this.getGrid().getChildrenLength(dataItem, this, loadedOnly, includeNotLoadedItems, forExport);
    }

    /**
     * Matches the string against each column's property of the given name read by reflection;
     * addSort looks columns up by "sortField". dataField must be non-null.
     */
    public FlexDataGridColumn getColumnByDataField(String dataField, String columnPropertyName) {
        for (FlexDataGridColumn col : this.getColumns()) {
            if (dataField.equals(UIUtils.getPropertyValue(col, columnPropertyName))) {
                return col;
            }
        }
        return null;
    }

    public FlexDataGridColumn getColumnByUniqueIdentifier(String uid) {
        for (FlexDataGridColumn col : this.getColumns()) {
            if (uid.equals(col.getUniqueIdentifier())) {
                return col;
            }
        }
        return null;
    }


    public List<FlexDataGridColumnGroup> getColumnGroups() {
        return columnGroups;
    }

    /**
     * With originalCall true, collects every group in the tree in pre-order whatever the index.
     * Otherwise collects the groups at depth index, where top-level groups are depth 1, and does
     * not descend below a match: index 2 skips the top groups and returns their direct children.
     */
    public List<FlexDataGridColumnGroup> getColumnGroupsAtLevel(int index, List<FlexDataGridColumnGroup> groups, List<FlexDataGridColumnGroup> retVal, float currentDepth, boolean originalCall) {
        currentDepth++;
        if (retVal == null) {
            retVal = new ArrayList<FlexDataGridColumnGroup>();
        }
        List<FlexDataGridColumnGroup> tmp = groups == null ? this.getColumnGroups() : groups;
        for (FlexDataGridColumnGroup col : tmp) {
            if (originalCall) {
                retVal.add(col);
            }
            else if (currentDepth == index) {
                retVal.add(col);
                continue;
            }
            getColumnGroupsAtLevel(index, col.getColumnGroups(), retVal, currentDepth, originalCall);
        }
        return retVal;
    }

    /**
     * This is used only when Reuse Previous Level is true. This gets the column level that owns the columns
     * for the current flexDataGrid. Even though there are multiple levels, they are all displaying the same set of columns
     * in reuse levels mode, and this call returns the level that "owns" the columns for all of the levels.
     */

    public FlexDataGridColumnLevel getColumnOwnerLevel() {
        if (this.getReusePreviousLevelColumns() && this.parentLevel != null) {
            return this.parentLevel.getColumnOwnerLevel();
        }
        else {
            return this;
        }
    }

    public float getColumnWidthModeFitToContentSampleSize() {
        return columnWidthModeFitToContentSampleSize;
    }

    public void setColumnWidthModeFitToContentSampleSize(float value) {
        columnWidthModeFitToContentSampleSize = value;
    }

    /**
     * Reusing levels climb to the first ancestor that owns columns. An owning level with a null
     * list returns a new empty list.
     */
    public List<FlexDataGridColumn> getColumns() {
        if (this.getReusePreviousLevelColumns() && this.parentLevel != null) {
            return this.parentLevel.getColumns();
        }
        else {
            return this.columns != null ? UIUtils.copyOfRange(this.columns, 0, this.columns.size(), FlexDataGridColumn.class) : new ArrayList<FlexDataGridColumn>();
        }
    }

    /**
     * The list must be non-null. The cache is reset before the columns are pointed at this level
     * and their measurement maps are replaced.
     */
    public void setColumns(List<FlexDataGridColumn> value) {
        this.columns = UIUtils.copyOfRange(value, 0, value.size(), Object.class);
        this.ensureRowNumberColumn();
        invalidateCache();
        for (FlexDataGridColumn col : columns) {
            col.setLevel(this);
            col.calcualtedMeasurements = new HashMap<String, Object>();
        }
    }

    /**
     * Keyed by the lock modes joined with "_", so {"none","left"} and {"left","none"} are cached
     * separately; a null mode array uses the empty key.
     */
    private Map<String, List<FlexDataGridColumn>> visibleColumnsCache = new HashMap();

    private Map<String, List<FlexDataGridColumn>> columnsByNameCache = new HashMap();

    /**
     * Cached by the joined mode names; the cached list is returned as is, so callers must not
     * change it.
     */
    public List<FlexDataGridColumn> getColumns(String[] columnLockMode) {
        if (this.columnsByNameCache.get(UIUtils.join(columnLockMode, "_")) != null) {
            return this.columnsByNameCache.get(UIUtils.join(columnLockMode, "_"));
        }

        List<FlexDataGridColumn> retVal = new ArrayList<FlexDataGridColumn>();
        List<FlexDataGridColumn> cols = this.getVisibleColumns(columnLockMode);
        for (FlexDataGridColumn col : cols) {
            retVal.add(col);
        }
        columnsByNameCache.put(UIUtils.join(columnLockMode, "_"), retVal);
        return retVal;
    }

    /**
     * Only visible unlocked columns are considered.
     */
    public List<FlexDataGridColumn> getColumnsByWidthMode(List<String> modes) {
        List<FlexDataGridColumn> retVal = new ArrayList<FlexDataGridColumn>();
        for (FlexDataGridColumn fdgc : this.getVisibleColumns(new String[]{"none"})) {
            if (modes.indexOf(fdgc.getColumnWidthMode()) >= 0) {
                retVal.add(fdgc);
            }
        }
        return retVal;
    }

    public ArrayList<FilterSort> getCurrentSorts() {
        return currentSorts;
    }

    public void setCurrentSorts(ArrayList<FilterSort> currentSorts) {
        this.currentSorts = currentSorts;
    }

    /**
     * Sums indents over the whole chain from the root, whatever level it is called on: the root
     * adds nothing, each deeper level adds its indent, and a deepest level with a level renderer
     * adds one more. Three levels of indent 50 give 100, or 150 with such a renderer.
     */
    public int getDeepNestIndent() {
        int total = 0;

        FlexDataGridColumnLevel current = this.getGrid().getColumnLevel();
        while (current != null) {
            total += current.getNestDepth() == 1 ? 0 : current.getNestIndent();
            if (current.getNextLevel() == null && current.getNextLevelRenderer() != null) {
                total += current.getNestIndent();
            }
            current = current.getNextLevel();
        }
        return total;
    }

    public String getDisabledField() {
        return disabledField;
    }

    /**
     * Any non-null name, even the empty string, replaces the current row-disabled function with
     * checkRowDisabled.
     */
    public void setDisabledField(String disabledField) {
        this.disabledField = disabledField;
        if (disabledField != null) {
            this.setRowDisabledFunction(new Function(this, "checkRowDisabled"));
        }
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean getEnableFilters() {
        return enableFilters;
    }

    /**
     * Redraws before announcing the change, so listeners see the grid already redrawn.
     */
    public void setEnableFilters(boolean value) {
        enableFilters = value;
        this.redrawGrid();
        this.dispatchEvent(new Event("enableFiltersChanged"));
    }

    public boolean getEnableFooters() {
        return enableFooters;
    }

    public void setEnableFooters(boolean enableFooters) {
        this.enableFooters = enableFooters;
        this.redrawGrid();
        // Listeners must subscribe to this exact event name string.
        this.dispatchEvent(new Event("getEnableFooters()Changed"));
    }

    public boolean getEnableMultiColumnSort() {
        return this.grid.getEnableMultiColumnSort();
    }

    public boolean getEnablePaging() {
        return enablePaging;
    }

    public void setEnablePaging(boolean enablePaging) {
        this.enablePaging = enablePaging;
        this.redrawGrid();
        this.dispatchEvent(new Event("enablePagingChanged"));
    }

    public boolean getEnableRowNumbers() {
        return enableRowNumbers;
    }

    public void setEnableRowNumbers(boolean enableRowNumbers) {
    }

    public IFactory getExpandCollapseCellRenderer() {
        return expandCollapseCellRenderer;
    }

    public void setExpandCollapseCellRenderer(IFactory expandCollapseCellRenderer) {
        this.expandCollapseCellRenderer = expandCollapseCellRenderer;
    }

    public IFactory getExpandCollapseHeaderCellRenderer() {
        return expandCollapseHeaderCellRenderer;
    }

    public void setExpandCollapseHeaderCellRenderer(IFactory expandCollapseHeaderCellRenderer) {
        this.expandCollapseHeaderCellRenderer = expandCollapseHeaderCellRenderer;
    }

    /**
     * Gathers non-excluded columns without duplicates, adding deeper levels' columns after this
     * level's when cascading; reusing levels share column objects, so they are not repeated. With
     * options, hidden columns can be dropped; without options the list is returned unfiltered.
     */
    public List<FlexDataGridColumn> getExportableColumns(List<String> lockmodes, boolean cascade, ExportOptions options) {
        ArrayList<FlexDataGridColumn> columns = new ArrayList<FlexDataGridColumn>();
        for (FlexDataGridColumn col : this.getColumns()) {
            if (!col.getExcludeFromExport() && columns.indexOf(col) == -1) {
                columns.add(col);
            }
        }
        if (cascade) {
            if (this.getNextLevel() != null) {
                for (FlexDataGridColumn col : this.getNextLevel().getExportableColumns(lockmodes, cascade, options)) {
                    if (columns.indexOf(col) == -1) {
                        columns.add(col);
                    }
                }
            }
        }
        ArrayList<FlexDataGridColumn> rslt = new ArrayList<FlexDataGridColumn>();
        if (options != null) {
            for (FlexDataGridColumn c : columns) {
                if (options.excludeHiddenColumns && !c.getVisible()) continue;
                rslt.add(c);
            }
        }
        else {
            return columns;
        }
        return rslt;
    }

    public ArrayList<Object> getFilterArguments() {
        return filterArguments;
    }

    public Function getFilterFunction() {
        return filterFunction;
    }

    public void setFilterFunction(Function filterFunction) {
        this.filterFunction = filterFunction;
    }

    public float getFilterHeight() {
        return filterHeight;
    }

    public void setFilterHeight(float filterHeight) {
        this.filterHeight = filterHeight;
    }

    public String getFilterPageSortMode() {
        return filterPageSortMode;
    }

    public void setFilterPageSortMode(String value) {
        filterPageSortMode = value;
    }

    /**
     * Zero unless filters are enabled and visible; otherwise the explicit height, or the row
     * height when that is 0.
     */
    public float getFilterRowHeight() {
        if (!getEnableFilters() || !getFilterVisible()) {
            return 0;
        }
        if (this.filterHeight != 0) return this.filterHeight;
        return this.getRowHeight();
    }

    public void setFilterRowHeight(float filterHeight) {
        if (this.filterHeight != filterHeight) {
            this.redrawGrid();
        }
        this.filterHeight = filterHeight;
    }

    public boolean getFilterVisible() {
        return filterVisible;
    }

    public void setFilterVisible(boolean filterVisible) {
        this.filterVisible = filterVisible;
        this.redrawGrid();
    }

    /**
     * Visible columns whose row height can vary: word-wrapped, or measured by their item renderer
     * when the grid asks for it. Null means rebuild on next use.
     */
    private List<FlexDataGridColumn> flowColumns = null;

    public List<FlexDataGridColumn> getFlowColumns() {
        if (this.flowColumns != null) return this.flowColumns;
        this.flowColumns = new ArrayList<FlexDataGridColumn>();
        for (FlexDataGridColumn co : this.getVisibleColumns(null)) {
            if (co.getWordWrap() || (getGrid().variableRowHeightUseRendererForCalculation && co.getItemRenderer() != null)) {
                this.flowColumns.add(co);
            }
        }
        return this.flowColumns;
    }

    private List<FlexDataGridColumnGroup> flowHeaderColumnGroups = null;

    public List<FlexDataGridColumnGroup> getFlowHeaderColumnGroups() {
        if (this.flowHeaderColumnGroups != null) return this.flowHeaderColumnGroups;
        this.flowHeaderColumnGroups = new ArrayList<FlexDataGridColumnGroup>();
        for (FlexDataGridColumnGroup co : this.getColumnGroupsAtLevel(-1, null, null, 0, true)) {
            // Groups taken from the whole group tree, not only the top level.
            if (co.headerWordWrap || (getGrid().variableRowHeightUseRendererForCalculation && co.getHeaderRenderer() != null)) {
                this.flowHeaderColumnGroups.add(co);
            }
        }
        return this.flowHeaderColumnGroups;

    }

    private List<FlexDataGridColumn> flowHeaderColumns = null;

    public List<FlexDataGridColumn> getFlowHeaderColumns() {
        if (this.flowHeaderColumns != null) return this.flowHeaderColumns;
        this.flowHeaderColumns = new ArrayList<FlexDataGridColumn>();
        for (FlexDataGridColumn co : this.getVisibleColumns(null)) {
            if (co.getHeaderWordWrap() || (getGrid().variableRowHeightUseRendererForCalculation && co.getHeaderRenderer() != null)) {
                this.flowHeaderColumns.add(co);
            }
        }

        return this.flowHeaderColumns;
    }

    /**
     * The field defaults to the grid's default row height, so the row-height fallback applies only
     * after it is set to 0.
     */
    public float getFooterRowHeight() {
        if (!getEnableFooters() || !getFooterVisible()) return 0;
        if (this.footerRowHeight != 0) return this.footerRowHeight;
        return this.getRowHeight();
    }

    public void setFooterRowHeight(float footerRowHeight) {
        if (this.footerRowHeight != footerRowHeight) {
            this.redrawGrid();
        }
        this.footerRowHeight = footerRowHeight;
    }

    public boolean getFooterVisible() {
        return footerVisible;
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        this.redrawGrid();
    }

    public boolean getForcePagerRow() {
        return forcePagerRow;
    }

    public void setForcePagerRow(boolean forcePagerRow) {
        this.forcePagerRow = forcePagerRow;
        this.redrawGrid();
    }

    public FlexDataGrid getGrid() {
        return grid;
    }

    /**
     * Pushes the grid down the whole chain below this level.
     */
    public void setGrid(FlexDataGrid grid) {
        this.grid = grid;
        if (this.getNextLevel() != null) {
            this.getNextLevel().setGrid(grid);
        }
    }

    public List<?> getGroupedColumns() {
        return this.groupedColumns.size() == 0 ? this.getColumns() : this.groupedColumns;
    }

    /**
     * Flattens groups into their columns and keeps only top-level groups: [A, group{B, C}, D]
     * gives columns A, B, C, D and groups [group]. The value must be non-null.
     */
    public void setGroupedColumns(List<?> value) {
        this.groupedColumns = UIUtils.copyOfRange(value, 0, value.size(), Object.class);
        this.hasGroupedColumns = this.groupedColumns.size() > 0;
        this.invalidateCache();
        List<FlexDataGridColumn> tmpColumns = new ArrayList<FlexDataGridColumn>();
        List<FlexDataGridColumnGroup> tmpGroups = new ArrayList<FlexDataGridColumnGroup>();
        for (Object col : value) {
            if (col instanceof FlexDataGridColumnGroup) {
                //gather all the columns in this group
                FlexDataGridColumnGroup grp = (FlexDataGridColumnGroup) col;
                for (FlexDataGridColumn fdgc : grp.getAllColumns(null)) {
                    tmpColumns.add(fdgc);
                }
                tmpGroups.add(grp);
            }
            else {
                tmpColumns.add(((FlexDataGridColumn) col));
            }
        }
        this.setColumns(tmpColumns);

        // Assigned after setColumns, so the new groups are in place for later layout but not
        // during that call's cache reset.
        this.columnGroups = tmpGroups;

    }

    /**
     * True when this level or any deeper level has a filter function.
     */
    public boolean getHasFilterFunction() {
        return this.filterFunction != null || (this.getNextLevel() != null && this.getNextLevel().getHasFilterFunction());
    }

    /**
     * Zero when the header is hidden. The field starts at the default row height, so the
     * row-height fallback applies only after it is set to 0.
     */
    public int getHeaderHeight() {
        if (this.getHeaderVisible()) {
            if (this.headerHeight != 0) return this.headerHeight;
            return this.getRowHeight();
        }
        return 0;
    }

    public void setHeaderHeight(int headerHeight) {
        if (this.headerHeight != headerHeight) {
            this.redrawGrid();
        }
        this.headerHeight = headerHeight;
    }

    public float getHeaderSeparatorWidth() {
        return headerSeparatorWidth;
    }

    public void setHeaderSeparatorWidth(float headerSeparatorWidth) {
        this.headerSeparatorWidth = headerSeparatorWidth;
    }

    public boolean getHeaderVisible() {
        return headerVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
        this.redrawGrid();
    }

    public boolean getInitialSortAscending() {
        return initialSortAscending;
    }

    public void setInitialSortAscending(boolean initialSortAscending) {
        this.initialSortAscending = initialSortAscending;
    }

    public String getInitialSortField() {
        return initialSortField;
    }

    public void setInitialSortField(String initialSortField) {
        this.initialSortField = initialSortField;
    }

    public boolean getIsClientFilterPageSortMode() {
        return this.getFilterPageSortMode().equals("client");
    }

    public boolean getIsClientItemLoadMode() {
        return this.itemLoadMode.equals("client");
    }

    /**
     * Depth-first search from the root data, or the given array, comparing each item's plain key
     * with equals; a parent is checked before its children and the first match wins. Item keys
     * must be non-null.
     */
    public Object getItemFromKey(Object key, List<?> array) {
        List<?> items = array != null ? array : this.getGrid().getRootFlat();
        for (Object item : items) {
            Object itemKey = this.getItemKey(item, false);
            if (itemKey.equals(key)) {
                return item;
            }
            if (this.getNextLevel() != null) {
                Object obj1 = this.getNextLevel().getItemFromKey(key, this.getChildren(item, false, false, false));
                if (obj1 != null) {
                    return obj1;
                }
            }
        }
        return null;
    }

    /**
     * With a key field and appendLevel, returns "key|depth", so key 42 at depth 2 gives "42|2";
     * without appendLevel, the resolved key alone. Without a key field the item itself is the key
     * and appendLevel has no effect.
     */
    public Object getItemKey(Object data, boolean appendLevel) {
        if (appendLevel && this.selectedKeyField != null && !this.selectedKeyField.trim().isEmpty()) {
            return getValue(UIUtils.resolveExpression(data, this.selectedKeyField)) + "|" + this.getNestDepth();
        }
        return this.selectedKeyField != null && !this.selectedKeyField.trim().isEmpty() ? getValue(UIUtils.resolveExpression(data, this.selectedKeyField))
                : data;
    }

    public String getItemLoadMode() {
        return itemLoadMode;
    }

    public void setItemLoadMode(String value) {
        this.itemLoadMode = value;
    }

    /**
     * Returns itemsFound unchanged at this level.
     */
    protected ArrayList<Object> getItemsInSelectionHierarchy(Object dataItem, Boolean includeRoot, int stopAtLevel, ArrayList<Object> itemsFound, Boolean loadedOnly, Boolean includeNotLoadedItems) {
        return itemsFound;
    }

    public List<FlexDataGridColumn> getLeftLockedColumns() {
        return this.getColumns(new String[]{"left"});
    }

    /**
     * Sums left-locked column widths and, when the disclosure cell is locked, the default icon is
     * on and the level can expand, adds depth times indent. Columns of 100 and 80 at depth 2 with
     * indent 50 give 280.
     */
    public int getLeftLockedWidth() {
        int total = 0;
        for (FlexDataGridColumn col : this.getLeftLockedColumns()) {
            total += col.getSpecifiedWidth();
        }
        return this.getGrid().getLockDisclosureCell() && (this.getNextLevel() != null || this.getNextLevelRenderer() != null || this.getItemLoadMode().equals("server")) && this.getGrid().getEnableDefaultDisclosureIcon() ? total + (this.getNestDepth() * this.getNestIndent()) : total;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public float getLevelRendererHeight() {
        return levelRendererHeight;
    }

    public void setLevelRendererHeight(float levelRendererHeight) {
        this.levelRendererHeight = levelRendererHeight;
    }

    public float getMaxColumnGroupDepth() {
        return this.getMaxColumnGroupDepthOrHeight(0, null, "depth");
    }

    /**
     * In depth mode the result counts nesting levels plus one: no groups gives 1, a flat row of
     * groups gives 2, groups with subgroups give 3.
     */
    public float getMaxColumnGroupDepthOrHeight(float currentDepthOrHeight, List<FlexDataGridColumnGroup> groups, String mode) {
        List<FlexDataGridColumnGroup> allGroups = groups != null ? groups : this.getColumnGroups();
        if (mode.equals("depth")) {
            currentDepthOrHeight++;
        }
        float max = currentDepthOrHeight;
        for (FlexDataGridColumnGroup group : allGroups) {
            if (mode.equals("height")) {
                max += group.getSpecifiedHeight();
            }
            float groupMax = this.getMaxColumnGroupDepthOrHeight(currentDepthOrHeight, group.getColumnGroups(), mode);
            if (groupMax > max) {
                max = groupMax;
            }
            if (mode.equals("height")) {
                max -= group.getSpecifiedHeight();
            }

        }
        return max;
    }

    /**
     * Total chain indent minus the indent taken by padding cells up to this level. Three levels of
     * indent 50, called at depth 2: 100 minus 50 gives 50.
     */
    public int getMaxDisclosureCellWidth() {
        return this.getDeepNestIndent() - this.getMaxPaddingCellWidth();
    }

    /**
     * Walks from this level up to the root, adding each non-root level's indent.
     */
    public int getMaxPaddingCellWidth() {
        int total = 0;
        FlexDataGridColumnLevel current = this;
        while (current != null) {
            total += (current.getNestDepth() == 1 ? 0 : current.getNestIndent());
            current = current.getParentLevel();
        }
        return total;
    }

    public int getNestDepth() {
        return nestDepth;
    }

    public int getNestIndent() {
        return nestIndent;
    }

    public void setNestIndent(int nestIndent) {
        this.nestIndent = nestIndent;
    }

    public IFactory getNestIndentPaddingCellRenderer() {
        return nestIndentPaddingCellRenderer;
    }

    public void setNestIndentPaddingCellRenderer(IFactory nestIndentPaddingCellRenderer) {
        this.nestIndentPaddingCellRenderer = nestIndentPaddingCellRenderer;

    }

    public FlexDataGridColumnLevel getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(FlexDataGridColumnLevel nextLevel) {
        this.nextLevel = nextLevel;
    }

    public IFactory getNextLevelRenderer() {
        return nextLevelRenderer;
    }

    public void setNextLevelRenderer(IFactory nextLevelRenderer) {
        this.nextLevelRenderer = nextLevelRenderer;
    }

    /**
     * Without a count field, a loaded-item record for this item supplies its total record count,
     * matched by key when a key field is set; otherwise the loaded children are counted. With a
     * count field, the resolved value must be a non-null Integer.
     */
    public int getNumChildren(Object dataItem) {
        if (this.getChildrenCountField() == null) {
            for (ItemLoadInfo itm : this.getGrid().getBodyContainer().getLoadedItems()) {
                if (itm.isEqual(dataItem, this, this.getSelectedKeyField().length() > 0)) {
                    return itm.totalRecords;
                }
            }
            int i = this.getGrid().getLength(this.getChildren(dataItem, false, false, false));
            return i;
        }
        return (Integer) UIUtils.resolveExpression(dataItem, this.getChildrenCountField());
    }

    /**
     * Collects keys of open items depth-first at every level; children are visited even when their
     * parent is closed.
     */
    public void getOpenKeys(List<Object> array, List<?> children) {
        List<?> items = children != null ? children : this.grid.getRootFlat();
        for (Object item : items) {
            if (this.isItemOpen(item)) {
                array.add(this.getItemKey(item, false));
            }
            if (this.getNextLevel() != null) {
                this.getNextLevel().getOpenKeys(array, this.getChildren(item, false, false, false));
            }
        }
    }

    /**
     * Opens every item, at any level, whose plain key is in the list; keys are matched with equals
     * through indexOf.
     */
    public void setOpenKeys(List<?> keys, List<?> children) {
        List<?> items = children != null ? children : this.grid.getRootFlat();
        for (Object item : items) {
            if (keys.indexOf(this.getItemKey(item, false)) >= 0) {
                this.grid.getBodyContainer().addOpenItem(item, null);
            }
            if (this.getNextLevel() != null) {
                this.getNextLevel().setOpenKeys(keys, this.getChildren(item, false, false, false));
            }
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Announces the change but does not redraw, unlike the visibility setters.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.dispatchEvent(new Event("pageSizeChanged"));
    }

    public IFactory getPagerCellRenderer() {
        return pagerCellRenderer;
    }

    public void setPagerCellRenderer(IFactory pagerCellRenderer) {
        this.pagerCellRenderer = pagerCellRenderer;

    }

    public float getPagerHeight() {
        return pagerHeight;
    }

    public void setPagerHeight(float pagerHeight) {
        this.pagerHeight = pagerHeight;
    }

    public String getPagerPosition() {
        return pagerPosition;
    }

    public void setPagerPosition(String pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    /**
     * forcePagerRow keeps the pager row even when paging is off or the pager is hidden.
     */
    public Float getPagerRowHeight() {
        if ((!this.getEnablePaging() || !this.getPagerVisible()) && !this.getForcePagerRow()) {
            return Float.valueOf(0f);
        }
        if (this.pagerHeight != 0) return Float.valueOf(this.pagerHeight);
        return Float.valueOf(this.getRowHeight());
    }

    public boolean getPagerVisible() {
        return pagerVisible;
    }

    public void setPagerVisible(boolean pagerVisible) {
        this.pagerVisible = pagerVisible;
        this.redrawGrid();
    }

    public String getParentField() {
        return parentField;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public FlexDataGridColumnLevel getParentLevel() {
        return parentLevel;
    }

    /**
     * Same gathering rule as getExportableColumns, filtered by the print-exclusion flag instead;
     * lockedmodes is not read.
     */
    public List<FlexDataGridColumn> getPrintableColumns(List<String> lockedmodes, boolean cascade) {
        List<FlexDataGridColumn> columns = new ArrayList<FlexDataGridColumn>();
        for (FlexDataGridColumn col : this.getColumns()) {
            if (!col.getExcludeFromPrint() && columns.indexOf(col) == -1) {
                columns.add(col);
            }
        }
        if (cascade) {
            if (this.getNextLevel() != null) {
                for (FlexDataGridColumn col : this.getNextLevel().getPrintableColumns(lockedmodes, cascade)) {
                    if (columns.indexOf(col) == -1) {
                        columns.add(col);
                    }
                }
            }
        }
        return columns;
    }

    public boolean getReusePreviousLevelColumns() {
        return reusePreviousLevelColumns;
    }

    public void setReusePreviousLevelColumns(boolean reusePreviousLevelColumns) {
        this.reusePreviousLevelColumns = reusePreviousLevelColumns;
    }

    public List<FlexDataGridColumn> getRightLockedColumns() {
        return this.getColumns(new String[]{"right"});
    }

    public int getRightLockedWidth() {
        int total = 0;
        for (FlexDataGridColumn col : this.getRightLockedColumns()) {
            total += col.getSpecifiedWidth();
        }
        return total;
    }

    public Function getRowBackgroundColorFunction() {
        return rowBackgroundColorFunction;
    }

    public void setRowBackgroundColorFunction(Function rowBackgroundColorFunction) {
        this.rowBackgroundColorFunction = rowBackgroundColorFunction;
    }

    public Function getRowDisabledFunction() {
        return rowDisabledFunction;
    }

    public void setRowDisabledFunction(Function rowDisabledFunction) {
        this.rowDisabledFunction = rowDisabledFunction;
    }

    //row types: 1 and 8 header, 2 footer, 3 pager, 7 level renderer, 4 filter
    public float getRowHeight(int rowType) {
        if (rowType == 1 || rowType == 8) {
            return this.getHeaderHeight();
        }
        if (rowType == 2) {
            return this.getFooterRowHeight();
        }
        if (rowType == 3) {
            return this.getPagerRowHeight();
        }
        if (rowType == 7) {
            return this.getLevelRendererHeight();
        }
        if (rowType == 4) {
            return this.getFilterRowHeight();
        }
        // Any other row type, data rows included, uses the plain row height.
        return this.getRowHeight();
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(int rowHeight) {
        if (this.rowHeight != rowHeight) {
            this.redrawGrid();
        }
        this.rowHeight = rowHeight;
    }

    public Function getRowSelectableFunction() {
        return rowSelectableFunction;
    }

    public void setRowSelectableFunction(Function rowSelectableFunction) {
        this.rowSelectableFunction = rowSelectableFunction;
    }

    public Function getRowTextColorFunction() {
        return rowTextColorFunction;
    }

    public void setRowTextColorFunction(Function rowTextColorFunction) {
        this.rowTextColorFunction = rowTextColorFunction;
    }

    public String getSelectableField() {
        return selectableField;
    }

    public void setSelectableField(String selectableField) {
        this.selectableField = selectableField;
    }

    /**
     * The grid's shared list, common to all levels. Without a grid a new empty list is returned
     * each call, so anything added to it is lost.
     */
    public List<CellInfo> getSelectedCells() {
        return this.getGrid() != null ? this.getGrid().getSelectedCells() : (new ArrayList<CellInfo>());
    }

    /**
     * First selected item at this level, otherwise the first found at a deeper level.
     */
    public Object getSelectedItem() {
        if (this.getSelectedObjects().size() > 0) {
            return this.getSelectedObjects().get(0);
        }
        if (this.getNextLevel() != null) {
            return this.getNextLevel().getSelectedItem();
        }
        return null;
    }

    public String getSelectedKeyField() {
        return selectedKeyField;
    }

    public void setSelectedKeyField(String selectedKeyField) {
        this.selectedKeyField = selectedKeyField;
    }

    /**
     * The new list is cached before sorting, but the sort works in place on that same list, so the
     * cache holds the sorted keys. With a key field, keys are ordered by their string form;
     * without one the comparator returns 0 and selection order stays.
     */
    public ArrayList<Object> getSelectedKeys() {
        if (this.selectedKeysCache != null) {
            return this.selectedKeysCache;
        }
        ArrayList<Object> result = new ArrayList<Object>();
        for (Object obj : this.getSelectedObjects()) {
            result.add(this.getItemKey(obj, false));
        }
        this.selectedKeysCache = result;
        Collections.sort(result, new Comparator<Object>() {
            public int compare(Object object, Object object1) {
                if (selectedKeyField != null && selectedKeyField.length() > 0) {
                    return object.toString().compareTo(object1.toString());
                }
                return 0;
            }
        });
        return this.selectedKeysCache;
    }

    /**
     * Empty gives "unchecked", all selected "checked", some "middle", none "unchecked".
     */
    public String getSelectedKeysState(List<?> array) {
        if (this.grid.getLength(array).intValue() == 0) {
            return "unchecked";
        }
        if (this.areAllSelected(array, false)) {
            return "checked";
        }
        else if (this.areAnySelected(array, false)) {
            return "middle";
        }
        else {
            return "unchecked";
        }
    }

    public List<Object> getSelectedObjects() {
        return selectedObjects;
    }

    /**
     * Appends this level's items or keys, then each deeper level's, so the result is grouped by
     * level from the top down.
     */
    public void getSelectedObjects(List<Object> array, boolean returnKeys, boolean returnUnSelected) {
        List<Object> cursor = getSelectedObjects();
        if (returnUnSelected) {
            cursor = getUnSelectedObjects();
        }
        for (Object obj : cursor) {
            array.add(returnKeys ? this.getItemKey(obj, false) : obj);
        }
        if (this.getNextLevel() != null) {
            this.getNextLevel().getSelectedObjects(array, returnKeys, returnUnSelected);
        }
    }

    public List<FlexDataGridColumn> getShowableColumns(List<String> lockedModes, boolean cascade) {
        ArrayList<FlexDataGridColumn> columns = new ArrayList<FlexDataGridColumn>();
        for (FlexDataGridColumn col : this.getColumns()) {
            if (!col.getExcludeFromSettings() && columns.indexOf(col) == -1) {
                columns.add(col);
            }
        }
        if (cascade) {
            if (this.getNextLevel() != null) {
                for (FlexDataGridColumn col : this.getNextLevel().getShowableColumns(lockedModes, cascade)) {
                    if (columns.indexOf(col) == -1) {
                        columns.add(col);
                    }
                }
            }
        }
        return columns;
    }

    /**
     * With checkLevelChain, returns the matching FilterSort or null. Otherwise returns the
     * column's one-based place in the sort list, or 1 or -1 by multiPassCheck when unsorted. With
     * sorts [name, date], date gives 2. A reusing level always receives an Integer from its
     * parent.
     */
    public Object getSortIndex(FlexDataGridColumn column, boolean multiPassCheck, boolean checkLevelChain) {
        if (this.reusePreviousLevelColumns && this.getParentLevel() != null) {
            return this.getParentLevel().getSortIndex(column, true, false);
        }
        int i = 0;
        for (FilterSort grpSort : this.currentSorts) {
            i++;
            if (column.getSortFieldName().equals(grpSort.sortColumn)) {
                if (checkLevelChain) {
                    return grpSort;
                }
                return i;
            }
        }
        if (checkLevelChain) {
            return null;
        }
        return multiPassCheck ? 1 : -1;
    }

    public List<FlexDataGridColumn> getSortableColumns() {
        ArrayList<FlexDataGridColumn> columns = new ArrayList<FlexDataGridColumn>();
        for (FlexDataGridColumn col : getColumns()) {
            if (col.sortable && columns.indexOf(col) == -1) {
                columns.add(col);
            }
        }
        return columns;
    }

    public Object getStyle(String item) {
        return UIUtils.getPropertyValue(this, item);
    }

    /**
     * Uses this level's own non-null value when the property exists here, else the grid's style;
     * the grid must be set for that fallback.
     */
    public Object getStyleValue(String securType) {
        Object rslt = null;
        if (UIUtils.hasOwnProperty(this, securType)) {
            rslt = getStyle(securType);
        }
        return rslt != null ? rslt : this.getGrid().getStyle(securType);
    }

    /**
     * A null mode array means all three lock modes.
     */
    public int getSumOfColumnWidths(String[] columnLockMode) {
        String[] lockmodes = columnLockMode == null ? new String[]{"none", "left", "right"} : columnLockMode;
        int visibleColWidth = 0;
        for (FlexDataGridColumn column : this.getVisibleColumns(lockmodes)) {
            visibleColWidth += column.getSpecifiedWidth();
        }
        return visibleColWidth;
    }

    /**
     * One "header:width" line per column, for tracing.
     */
    public String getTraceCols() {
        String output = "";
        for (FlexDataGridColumn col : getColumns()) {
            output += col.getHeaderText() + ":" + col.getSpecifiedWidth();
            output += "\n";
        }
        return output;
    }

    public List<FlexDataGridColumn> getUnLockedColumns() {
        return this.getColumns(new String[]{"none"});
    }

    public int getUnLockedWidth() {
        int total = 0;
        for (FlexDataGridColumn col : this.getUnLockedColumns()) {
            total += col.getSpecifiedWidth();
        }
        return total;
    }

    public ArrayList<Object> getUnSelectedObjects() {
        return unSelectedObjects;
    }

    /**
     * Identity hook used by getItemKey to turn a resolved key into the stored key.
     */
    public Object getValue(Object data) {
        return data;
    }

    /**
     * Returns visible columns whose lock mode is in the array, or every visible column for a null
     * array, caching per mode key. The cache is per level even when the columns come from a
     * parent, so invalidation must reach this level.
     */
    public List<FlexDataGridColumn> getVisibleColumns(String[] modes) {
        List<FlexDataGridColumn> retList = null;
        String lockmode = modes != null ? UIUtils.join(modes, "_") : "";
        if (this.visibleColumnsCache.get(lockmode) != null) {
            retList = this.visibleColumnsCache.get(lockmode);
            return retList;
        }
        retList = new ArrayList<FlexDataGridColumn>();
        List<FlexDataGridColumn> cols = getColumns();
        for (FlexDataGridColumn col : cols) {
            if (col.getVisible() && (modes == null || Arrays.asList(modes).contains(col.getColumnLockMode()))) {
                retList.add(col);
            }
        }
        this.visibleColumnsCache.put(lockmode, retList);
        return retList;
    }

    /**
     * Largest left-locked width among base, this level and every deeper level: base -1, this 150,
     * next 200 gives 200.
     */
    public int getWidestLeftLockedWidth(int base) {
        int retVal = this.getLeftLockedWidth();
        if (base < retVal) {
            base = retVal;
        }
        int nextWidth = 0;
        if (this.getNextLevel() != null) {
            nextWidth = this.getNextLevel().getWidestLeftLockedWidth(base);
        }
        if (base < nextWidth) {
            base = nextWidth;
        }
        return base;
    }

    public int getWidestRightLockedWidth(int base) {
        int retVal = this.getRightLockedWidth();
        if (base < retVal) {
            base = retVal;
        }
        int nextWidth = 0;
        if (this.getNextLevel() != null) {
            nextWidth = this.getNextLevel().getWidestRightLockedWidth(base);
        }
        if (base < nextWidth) {
            base = nextWidth;
        }
        return base;
    }

    /**
     * Unlocked column widths plus depth times indent unless the disclosure cell is locked; with
     * cascade, the maximum down the chain.
     */
    public float getWidestWidth(float base, boolean cascade) {
        float baseWidth = (this.grid.getLockDisclosureCell() ? 0.0F : (this.getNestDepth() * this.getNestIndent())) + this.getSumOfColumnWidths(new String[]{"none"});
        if (base < baseWidth) {
            base = baseWidth;
        }
        float nextWidth = 0;
        if (this.getNextLevel() != null && cascade) {
            nextWidth = this.getNextLevel().getWidestWidth(base, cascade);
        }

        if (base < nextWidth) {
            base = nextWidth;
        }
        return base;
    }

    /**
     * Columns without a sort field name are never reported as sorted.
     */
    public FilterSort hasSort(FlexDataGridColumn column) {
        if (column.getSortFieldName() == null) {
            return null;
        }
        if (this.reusePreviousLevelColumns && this.getParentLevel() != null) {
            return this.getParentLevel().hasSort(column);
        }
        for (FilterSort item : this.currentSorts) {
            if (column.getSortFieldName().equals(item.sortColumn)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Meant for the root level: depths first, then the grid, then parent links, and only then
     * column layout, because setColumnLevel's reuse check needs parentLevel to be set.
     */
    public void initializeLevel(FlexDataGrid grid1) {
        this.assignNestDepth(1);
        this.setGrid(grid1);
        //assign previous level as parent for each 
        FlexDataGridColumnLevel parentLev = this;
        while (parentLev.getNextLevel() != null) {
            parentLev.getNextLevel().parentLevel = parentLev;
            parentLev = parentLev.getNextLevel();
        }
        this.setColumnLevel();
        this.ensureRowNumberColumn();
    }

    /**
     * Call this when a new column group or column is added/removed.
     */
    public void invalidateCache() {
        visibleColumnsCache = new HashMap<String, List<FlexDataGridColumn>>();
        columnsByNameCache = new HashMap<String, List<FlexDataGridColumn>>();
        this.flowColumns = null;
        this.flowHeaderColumnGroups = null;
        this.flowHeaderColumns = null;
        // -1 marks the header height as stale and 0 marks the area height as not computed, which
        // calculateHeaderHeights and getHeaderAreaHeight test for.
        this.headerHeightCache = -1;
        this.cachedHeaderAreaHeight = 0;
        for (FlexDataGridColumn col : this.getColumns()) {
            col.calcualtedMeasurements = new HashMap<String, Object>();
        }
    }

    /**
     * Matches by reference on both the row data and the column.
     */
    public CellInfo isCellSelected(Object data, FlexDataGridColumn col) {

        for (CellInfo itm : this.getSelectedCells()) {
            if (itm.getRowData() == data && itm.getColumn() == col) {
                return itm;
            }
        }
        return null;

    }

    /**
     * With compareKey, item1 is already a key and is compared with item2's key; otherwise the
     * items themselves are compared.
     */
    public boolean isItemEqual(Object item1, Object item2, boolean compareKey) {
        return (!compareKey && item2.equals(item1)) || (compareKey && this.getItemKey(item2, false).equals(item1));
    }

    /**
     * With a key field, scans the grid's open items comparing resolved keys, and this item's key
     * must be non-null; otherwise membership by equals.
     */
    public boolean isItemOpen(Object obj) {
        if (selectedKeyField != null && !selectedKeyField.trim().isEmpty()) {
            Object key = UIUtils.resolveExpression(obj, selectedKeyField);
            for (Object o : getGrid().getOpenItems()) {
                if (key.equals(UIUtils.resolveExpression(o, selectedKeyField))) return true;
            }
            return false;
        }
        return this.getGrid().getOpenItems().contains(obj);
    }

    /**
     * With respectSelectionMode in exclusion mode, the item counts as selected only when its
     * checkbox state is "checked". Otherwise a key field means a lookup in the sorted key cache,
     * and no key field means equals against the selected items.
     */
    public boolean isItemSelected(Object item, boolean respectSelectionMode) {
        boolean retVal = false;
        if (respectSelectionMode && grid.enableSelectionExclusion) {
            return "checked".equals(this.getCheckBoxStateBasedOnExclusion(item, true, true));
        }
        else if (selectedKeyField != null && !selectedKeyField.isEmpty()) {
            Object key = UIUtils.resolveExpression(item, selectedKeyField);
            retVal = this.getSelectedKeys().indexOf(key) != -1;
        }
        else {
            retVal = this.getSelectedObjects().indexOf(item) != -1;
        }
        return retVal;
    }

    public boolean isItemUnSelected(Object item) {
        // Whenever the key field is non-null, including the empty-string default, unselected items
        // are compared by their resolved keys.
        if (this.getSelectedKeyField() != null) {
            Object key = UIUtils.resolveExpression(item, this.getSelectedKeyField());
            for (Object unselItem : this.getUnSelectedObjects()) {
                if (UIUtils.resolveExpression(unselItem, this.getSelectedKeyField()).equals(key)) {
                    return true;
                }
            }
        }
        else {
            return this.getSelectedObjects().contains(item);
        }
        return false;
    }

    /**
     * Adds data, then its parent, and so on up to the root, giving a leaf-first chain; storeChain
     * reverses it so the root comes first.
     */
    protected void pushIntoChain(List<Object> chain, Object data) {
        chain.add(data);

        if (this.getParentLevel() != null) {
            data = this.getGrid().getParent(data, this);

            if (data != null) {
                this.getParentLevel().pushIntoChain(chain, data);
            }
        }
    }

    /**
     * Clears sorts on this level and every deeper level.
     */
    public void removeAllSorts() {
        currentSorts.clear();

        if (this.getNextLevel() != null) {
            this.getNextLevel().removeAllSorts();
        }
    }

    /**
     * Removes by the column's own index from the owned list; a null column or negative index
     * changes nothing.
     */
    public void removeColumn(FlexDataGridColumn column) {
        int index = column != null ? column.getIndex() : -1;
        if (index >= 0) {
            this.columns.remove(index);
        }
    }

    public void removeSelectedItem(Object item) {
        //if a key is specified, look up the selected object that has the same key
        if (this.getSelectedKeyField().length() > 0 && this.getSelectedObjects().indexOf(item) == -1) {
            Object key = UIUtils.resolveExpression(item, this.getSelectedKeyField());
            for (Object itm : this.getSelectedObjects()) {

                if (key.equals(UIUtils.resolveExpression(itm, this.getSelectedKeyField()))) {
                    item = itm;
                    break;
                }
            }
        }

        // Removal uses equals after the key lookup, and the key cache is reset only when something
        // was removed.
        int index = this.getSelectedObjects().indexOf(item);
        if (index >= 0) {
            this.getSelectedObjects().remove(index);
            this.selectedKeysCache = null;
        }
    }

    protected void removeUnSelectedItem(Object item) {
        if (this.getSelectedKeyField().length() > 0 && this.getUnSelectedObjects().indexOf(item) == -1) {
            Object key = UIUtils.resolveExpression(item, this.getSelectedKeyField());
            for (Object itm : this.getUnSelectedObjects()) {

                if (key.equals(UIUtils.resolveExpression(itm, this.getSelectedKeyField()))) {
                    item = itm;
                    break;
                }
            }
        }
        // Same key lookup as removeSelectedItem, applied to the unselected list.
        float index = this.getUnSelectedObjects().indexOf(item);
        if (index >= 0) {
            this.getUnSelectedObjects().remove((int) index);
        }
    }

    /**
     * Here cascade acts as select (true) or clear (false). Keys, when given, restrict the
     * selection to listed items; defaultIncludeAll true matches them against item keys instead of
     * items. Returns whether anything was added or opened.
     */
    public Boolean selectAll(Boolean cascade, Boolean dispatchEvent, List<?> array, List<?> keys, Boolean defaultIncludeAll, Boolean loadedOnly) {
        boolean changed = false;
        if (this.getNestDepth() == 1) {
            // At the root the select-all state is recorded; in exclusion mode that state alone
            // represents the selection, so nothing is stored per item and false is returned.
            this.grid.selectAllState = cascade ? "checked" : "unchecked";
            if (this.grid.enableSelectionExclusion) {
                this.grid.setSelectAllState(cascade ? "checked" : "unchecked");
                return changed;
            }
            else {
                this.clearSelection(false);
            }

        }
        if (cascade != false) {
            List internalArray = array;
            if (array == null) {
                internalArray = this.getGrid().getRootFlat();
                // Only root data in client mode is filtered here; deeper levels take their
                // children unfiltered.
                if (this.getNestDepth() == 1 && this.getGrid().getIsClientFilterPageSortMode()) {
                    internalArray = ExtendedUIUtils.filterArray(internalArray, this.getGrid().getRootFilter(), this.getGrid(), this, false);
                }
            }

            for (Object item : internalArray) {

                if (this.enableSingleSelect && cascade && this.defaultSelectionField != null && UIUtils.resolveExpression(item, this.defaultSelectionField) == null) {
                    continue;
                }
                boolean selectable = true;
                if (this.getRowDisabledFunction() != null) {
                    selectable = !(Boolean) this.getRowDisabledFunction().execute(null, item);
                }
                if (selectable) {
                    selectable = this.checkRowSelectable(null, item);
                }
                // An otherwise selectable item missing from the key list is skipped, but its
                // children are still visited below.
                if (keys != null && selectable) {
                    if (keys.indexOf(defaultIncludeAll ? this.getItemKey(item, false) : item) < 0) {
                        selectable = false;
                    }
                    else {
                        selectable = true;
                    }
                }
                if (selectable) {
                    this.addSelectedItem(item);
                    changed = true;
                }

                if (this.getNextLevel() != null && (this.grid.getEnableSelectionCascade() || keys != null)) {
                    boolean rslt = this.getNextLevel().selectAll(cascade, false, this.getChildren(item, false, false, false), keys, defaultIncludeAll, loadedOnly);
                    // When children were selected and loadedOnly is set, the parent is added to
                    // the open items and the call counts as a change.
                    if (rslt && loadedOnly) {
                        this.grid.getBodyContainer().addOpenItem(item, null);
                        changed = true;
                    }
                }
                // With a defaultSelectionField set, the loop does not stop here and selects every
                // item whose field resolves non-null.
                if (this.enableSingleSelect && selectable && this.defaultSelectionField == null)
                    break;//if single select, only allow the first selectable item to be marked as selected.
            }
        }
        if (dispatchEvent) {
            this.dispatchEvent(new FlexDataGridEvent(FlexDataGridColumnLevel.EVENT_CHANGE, this.getGrid(), this, null, null, null, null, Boolean.FALSE, Boolean.FALSE));
        }
        // Only the root rebuilds the body, once, after all recursion has finished.
        if (changed && this.getNestDepth() == 1) {
            this.grid.rebuildBody(false);
        }
        return changed;

    }

    public void selectCell(IFlexDataGridCell cell, boolean cntrlKeyDown) {
        this.selectCellByRowPositionInfo(cell.getRowInfo().rowPositionInfo, cell.getColumn(), cntrlKeyDown);
    }

    /**
     * With ctrl down, an unselected cell is added (after clearing all cells in singleCell mode)
     * and a selected one stays; with ctrl up, a selected cell is removed. The change event fires
     * even when nothing changed.
     */
    public void selectCellByRowPositionInfo(RowPositionInfo rowPositionInfo, FlexDataGridColumn column, boolean cntrlKeyDown) {
        CellInfo itm = this.isCellSelected(rowPositionInfo.rowData, column);
        if (column == null) return;
        if (cntrlKeyDown) {
            if (itm == null) {
                if (column.getLevel().getGrid().getSelectionMode().equals("singleCell")) {
                    this.getSelectedCells().clear();
                }
                this.getSelectedCells().add(new CellInfo(rowPositionInfo.rowData, column));
            }
        }
        else if (!cntrlKeyDown && itm != null) {
            this.getSelectedCells().remove(this.getSelectedCells().indexOf(itm));
        }
        this.dispatchEvent(new FlexDataGridEvent(FlexDataGridColumnLevel.EVENT_CHANGE, this.getGrid(), this, null, null, null, null, Boolean.FALSE, Boolean.FALSE));
    }

    /**
     * Outside exclusion mode the order is: cascade to children, skip disabled or unselectable
     * rows, deselect siblings under single select, clear the grid in singleRow mode, add or
     * remove, then bubble upward. An early return skips the change event.
     */
    public void selectRow(Object dataItem, boolean selected, boolean dispatchEvent, boolean cascadeSelection, boolean cascadingSelectionUp, Object parentItem) {
        this.selectedKeysCache = null;
        if (this.grid.enableSelectionExclusion) {
            this.selectRowExclusion(dataItem, selected);
        }
        else {
            // Children are updated before this row's disabled check, so a disabled row's children
            // still follow the new state.
            if (cascadeSelection && this.getNextLevel() != null && this.getGrid().getEnableSelectionCascade()) {
                if (this.getNextLevel().enableSingleSelect) {
                    for (Object child : this.getChildren(dataItem, false, false, false)) {
                        if (this.getNextLevel().defaultSelectionField != null && UIUtils.resolveExpression(child, this.getNextLevel().defaultSelectionField) == null) {
                            continue;
                        }
                        // Children cascade further down but are called with cascadingSelectionUp
                        // false, so they do not bubble back up.
                        this.getNextLevel().selectRow(child, selected, false, true, false, dataItem);
                        break;//break after selecting the first thing
                    }
                }
                else {
                    for (Object child : this.getChildren(dataItem, false, false, false)) {
                        this.getNextLevel().selectRow(child, selected, false, true, false, dataItem);
                    }
                }

            }
            if (this.getRowDisabledFunction() != null && (Boolean) this.getRowDisabledFunction().execute(null, dataItem)) {
                return;
            }
            if (!this.checkRowSelectable(null, dataItem)) {
                return;
            }

            if (selected && this.enableSingleSelect && this.getNestDepth() > 1) {
                if (parentItem == null) {
                    parentItem = this.grid.getParent(dataItem, this);
                }
                //get all chilren WITH PARENT ITEM, because you have to assume that none of the other children of these parents are selected.
                List<?> allChildren = this.grid.getChildren(parentItem, this.getParentLevel(), false, false, false);
                for (Object child : allChildren) {
                    if (this.getItemKey(child, false) != this.getItemKey(dataItem, false) && this.isItemSelected(child, true)) {
                        this.selectRow(child, false, false, false, false, parentItem);
                    }
                }
            }

            // singleRow mode clears the grid's selection before this item is added.
            if (this.grid.getSelectionMode().equals("singleRow")) {
                this.grid.clearSelection();
            }
            if (selected) {
                this.addSelectedItem(dataItem);
            }
            else if (!selected) {
                this.removeSelectedItem(dataItem);
            }

            // Bubbling runs only when the caller asks for it through cascadingSelectionUp.
            if (cascadeSelection && this.grid.getEnableSelectionBubble() && cascadingSelectionUp == true) {
                //if single select mode, ONLY bubble up if we are selected.
                if (this.enableSingleSelect && selected) {
                    // In single-select mode the parent is selected directly, without checking its
                    // other children.
                    if (this.getParentLevel() != null) {
                        dataItem = this.grid.getParent(dataItem, this);
                        this.getParentLevel().selectRow(dataItem, true, false, false, false, null);
                    }
                }
                else {
                    this.bubbleSelection(dataItem);
                }
            }
        }
        if (dispatchEvent) {
            this.dispatchEvent(new FlexDataGridEvent(FlexDataGridColumnLevel.EVENT_CHANGE, this.grid, this, null, null, null, null, Boolean.FALSE, Boolean.FALSE));
        }
    }

    /**
     * The shift flag chooses the direction: false removes the item from the selection or records
     * it as unselected; true takes it off the unselected list or adds it to the selection.
     */
    protected void selectRowExclusion(Object dataItem, boolean shift) {
        if (!this.checkRowSelectable(null, dataItem)) return;
        if (!shift) {
            //drop it from selectedObjects if its already in there
            if (this.isItemSelected(dataItem, false)) {
                this.removeSelectedItem(dataItem);
                //now if its already in the unselected objects return, otherwise plop it in there
            }
            else if (!this.isItemUnSelected(dataItem)) {
                this.addUnSelectedItem(dataItem);
            }
        }
        else if (shift) {
            //drop it from unselectedObjects
            if (this.isItemUnSelected(dataItem)) {
                this.removeUnSelectedItem(dataItem);
                //if it is not in the list, plop it in the selection list
            }
            else if (!this.isItemSelected(dataItem, false)) {
                this.addSelectedItem(dataItem);

                //if enabled single select for children, remove the other selected children of the same parent
                if (this.enableSingleSelect && this.getNestDepth() > 1) {
                    // Chains are root-first, so index depth minus 2 holds the parent: at depth 3
                    // that is entry 1. Both chains need more than one entry before their parents
                    // are compared.
                    List<Object> thisChain = getGrid().selectionChain.get(this.getItemKey(dataItem, false));
                    for (Object item : this.getSelectedObjects()) {
                        List<Object> itemChain = this.grid.selectionChain.get(this.getItemKey(item, false));
                        if (thisChain != null && itemChain != null && itemChain.size() > 1 && thisChain.size() > 1) {
                            //another item with the same parent gets unselected
                            boolean itmNotThis = !this.areItemsEqual(item, dataItem);
                            boolean parentsEqual = this.getParentLevel().areItemsEqual(itemChain.get(this.getNestDepth() - 2), thisChain.get(this.getNestDepth() - 2));
                            if (itmNotThis && parentsEqual) {
                                this.removeSelectedItem(item);
                            }
                        }

                    }
                }
            }
        }
        // The result of this call is not used here.
        if (this.getGrid().getEnableSelectionCascade() && this.getNextLevel() != null) {
            this.getNextLevel().getItemsInSelectionHierarchy(dataItem, true, this.getNestDepth(), null, true, false);
        }

    }

    public void setAdditionalFilterArgumentsFunction(Function additionalFilterArgumentsFunction) {
        this.additionalFilterArgumentsFunction = additionalFilterArgumentsFunction;
    }

    public void setCellBorderFunction(Function cellBorderFunction) {
        this.cellBorderFunction = cellBorderFunction;
    }

    public void setCellCustomBackgroundDrawFunction(Function cellCustomBackgroundDrawFunction) {
        this.cellCustomBackgroundDrawFunction = cellCustomBackgroundDrawFunction;
    }

    /**
     * Marks the level valid, clears its caches, and on owning levels places each visible column at
     * a running x within its own lock region, so unlocked B(80) then C give C an x 80 beyond B's.
     * Each region starts from the InsertionLocationInfo defaults. Deeper levels follow.
     */
    public void setColumnLevel() {
        this._wxInvalid = false;
        this.invalidateCache();
        if (!this.getReusePreviousLevelColumns() || this.getParentLevel() == null) {
            for (FlexDataGridColumnGroup group : this.getColumnGroups()) {
                group.invalidateCalculationsDown();
            }
            InsertionLocationInfo renderOldCells = new InsertionLocationInfo();
            //set the lock order positions
            for (FlexDataGridColumn col : this.getVisibleColumns(null)) {
                if (col.getIsLeftLocked()) {
                    col.setX(renderOldCells.leftLockedContentX);
                    renderOldCells.leftLockedContentX += (float) col.getSpecifiedWidth();
                }
                else if (col.getIsRightLocked()) {
                    col.setX(renderOldCells.rightLockedContentX);
                    renderOldCells.rightLockedContentX += (float) col.getSpecifiedWidth();

                }
                else {
                    col.setX(renderOldCells.contentX);
                    renderOldCells.contentX += (float) col.getSpecifiedWidth();
                }
                col.setLevel(this);
            }
            for (FlexDataGridColumnGroup group : this.getColumnGroups()) {
                group.setLevel(this);
                group.initializeGroup();
                group.initializeDepthY(0, 0);
            }
        }
        if (this.getNextLevel() != null) {
            this.getNextLevel().setColumnLevel();
        }
    }

    /**
     * Sets unlocked column widths from their width modes to fill the available width, then repeats
     * on deeper levels. When columns are not forced to fit, the last unlocked column takes up the
     * leftover; when they are, percent and flexible columns share it and the last column absorbs
     * rounding.
     */
    public void setColumnWidthsUsingWidthMode(boolean measure) {
        List<FlexDataGridColumn> visibleCols = this.getVisibleColumns(new String[]{"none"});
        FlexDataGridColumn lastUnlockedColumn = null;
        // Widths stretched for the last column on an earlier pass are restored first, so each pass
        // starts from natural widths.
        if (!this.getGrid().getForceColumnsToFitVisibleArea()) {
            //restore the widths stashed in the natural width of the last column
            for (FlexDataGridColumn col : this.getColumns()) {
                if (col._naturalLastColWidth != 0) {
                    col.setWidth(col._naturalLastColWidth);
                    col._naturalLastColWidth = 0;
                }
            }
            if (visibleCols.size() > 0) {
                lastUnlockedColumn = visibleCols.get(visibleCols.size() - 1);
            }
        }
        int widthToFillWith = this.getAvailableWidth();
        // Equal split with integer division: 785 across 4 columns gives 196 each, and the leftover
        // pixel is not placed. No recursion or resize event follows.
        if (measure) {
            for (FlexDataGridColumn col : visibleCols) {
                col.setWidth(widthToFillWith / visibleCols.size());
            }
            return;
        }

        List<?> measurementRows = null;
        //sample rows are only needed for fit-to-content columns
        boolean hasFitToContent = this.getColumnsByWidthMode(Arrays.asList("fitToContent")).size() > 0;
        if (hasFitToContent) {

            measurementRows = this.getGrid().flatten(this.getNestDepth(), false, true, true, true, (int) this.getColumnWidthModeFitToContentSampleSize());
        }
        int totalFixedWidth = 0;
        //measure them all
        for (FlexDataGridColumn col : visibleCols) {
            // The last unlocked column is skipped unless it fits to content, so its width stays
            // out of the fixed total that it later fills.
            if (!this.getGrid().getForceColumnsToFitVisibleArea() && !col.getIsLocked() && col.getIsLastUnLocked()) {
                if (!col.getColumnWidthMode().equals("fitToContent")) {
                    continue;
                }
                if (this.getGrid().getLength(measurementRows) > 0) {
                    this.applyColumnWidthFromContent(col, measurementRows);
                }
            }
            else if (col._lastVisibleWidth != 0) {
                col.setColumnWidthMode("fixed");
                col.setWidth(col._lastVisibleWidth);
            }
            else if (!col.getColumnWidthMode().equals("fixed") && !col.getColumnWidthMode().equals("none")) {
                //percent columns are not counted here
                if (!col.getColumnWidthMode().equals("fitToContent")) {
                    continue;
                }
                if (this.getGrid().getLength(measurementRows) > 0) {
                    this.applyColumnWidthFromContent(col, measurementRows);
                }
            }
            totalFixedWidth += col.getSpecifiedWidth();
        }

        // The last column is stretched to fill the gap, its natural width being stored only once
        // so repeated passes restore the true original: available 900 with 700 taken gives the
        // last column 200.
        if (!this.getGrid().getForceColumnsToFitVisibleArea()) {
            if (totalFixedWidth < widthToFillWith && lastUnlockedColumn != null) {
                if (lastUnlockedColumn._naturalLastColWidth == 0) {
                    lastUnlockedColumn._naturalLastColWidth = lastUnlockedColumn.getSpecifiedWidth();
                }
                lastUnlockedColumn.setWidth(widthToFillWith - totalFixedWidth);

            }

            if (this.getNextLevel() != null) {
                this.getNextLevel().setColumnWidthsUsingWidthMode(false);
            }
            return;
        }

        //go through percentage columns and assign their actual width
        int remainingWidth = widthToFillWith - totalFixedWidth;
        if (remainingWidth > 0) {
            for (FlexDataGridColumn col : this.getColumnsByWidthMode(Arrays.asList("percent"))) {
                int perc = (int) col.getPercentWidth();
                if (perc != 0) {
                    col.setWidth(perc * remainingWidth / 100);
                    totalFixedWidth += col.getSpecifiedWidth();
                }
            }
        }
        // The rest is split equally across "none" and percent columns, integer division, each
        // clamped to its minimum: 300 across 3 adds 100 each.
        int totalWidth = widthToFillWith - totalFixedWidth;
        //all the rest
        List<FlexDataGridColumn> restList = this.getColumnsByWidthMode(Arrays.asList("none", "percent"));
        for (FlexDataGridColumn col : restList) {
            col.setWidth(col.getSpecifiedWidth() + totalWidth / restList.size());
            if (col.getSpecifiedWidth() < col.getMinWidth()) col.setWidth(col.getMinWidth());
        }
        // The difference between available width and current sum, positive or negative, is spread
        // over flexible columns wider than their minimum in proportion to width. A -60 difference
        // on columns of 200 and 100 gives 160 and 80.
        totalFixedWidth = widthToFillWith - this.getSumOfColumnWidths(new String[]{"none"});

        List<FlexDataGridColumn> fitList = this.getColumnsByWidthMode(Arrays.asList("none", "percent", "fitToContent"));
        //now redistribute the difference
        totalWidth = 0;

        for (FlexDataGridColumn col : fitList) {
            if (col.getSpecifiedWidth() > col.getMinWidth()) {
                totalWidth += col.getSpecifiedWidth();
            }
        }
        if (totalWidth > 0) {
            for (FlexDataGridColumn col : fitList) {
                if (col.getSpecifiedWidth() > col.getMinWidth()) {
                    col.setWidth(col.getSpecifiedWidth() + ((col.getSpecifiedWidth() * totalFixedWidth) / totalWidth));
                }
            }
        }
        //round off the last column
        visibleCols = this.getVisibleColumns(new String[]{"none"});

        // Whatever the integer rounding left over is taken off the last unlocked column so the sum
        // matches the available width exactly: sum 787 on 785 trims 2.
        int gooFortyNiner = this.getSumOfColumnWidths(new String[]{"none"}) - widthToFillWith;
        if (visibleCols.size() > 0)
            visibleCols.get(visibleCols.size() - 1).setWidth(visibleCols.get(visibleCols.size() - 1).getSpecifiedWidth() - gooFortyNiner);
        visibleCols = this.getVisibleColumns(new String[]{"right"});
        if (visibleCols.size() > 0) {
            // The widest right-locked width across levels minus the grid's right-locked content
            // width is taken off the last right-locked column.
            gooFortyNiner = this.getWidestRightLockedWidth(-1) - this.getGrid().getRightLockedContent().getSpecifiedWidth();
            visibleCols.get(visibleCols.size() - 1).setWidth(visibleCols.get(visibleCols.size() - 1).getSpecifiedWidth() - gooFortyNiner);
        }
        visibleCols = this.getVisibleColumns(new String[]{"left"});
        if (visibleCols.size() > 0) {
            gooFortyNiner = this.getWidestLeftLockedWidth(-1) - this.getGrid().getRightLockedContent().getSpecifiedWidth();
            visibleCols.get(visibleCols.size() - 1).setWidth(visibleCols.get(visibleCols.size() - 1).getSpecifiedWidth() - gooFortyNiner);
        }
        for (FlexDataGridColumn col : this.getVisibleColumns(new String[]{"none"})) {
            if (col._lastVisibleWidth != 0) {
                col._lastVisibleWidth = 0;
                col.setColumnWidthMode("none");
            }
        }

        if (this.getNextLevel() != null) {
            this.getNextLevel().setColumnWidthsUsingWidthMode(false);
        }
        this.dispatchEvent(new FlexDataGridEvent(FlexDataGridColumnLevel.EVENT_COLUMNSRESIZED, this.grid));

    }

    private Function additionalFilterArgumentsFunction;

    /**
     * Picks the longest string by character count, not by pixels, from the sample rows, the header
     * unless excluded, and the footer on root columns with footers; measures it with the grid's
     * shared text view and adds offset and horizontal padding, then clamps to the minimum width.
     */
    public void applyColumnWidthFromContent(FlexDataGridColumn col, List<?> measurementRows) {
        int colWidthOffset = col.getColumnWidthOffset();
        String longestStringInColumn = "";
        String variableDisplay = null;

        for (Object meItem : measurementRows) {
            if (meItem != null) {
                variableDisplay = col.itemToLabel(meItem, null);
                if (variableDisplay != null && !variableDisplay.isEmpty() && longestStringInColumn.length() < variableDisplay.length()) {
                    longestStringInColumn = variableDisplay;
                }
            }
        }
        if (col.getHeaderText() != null && !col.getHeaderText().isEmpty() && longestStringInColumn.length() < col.getHeaderText().length()) {
            if (!col.getColumnWidthModeFitToContentExcludeHeader()) {
                longestStringInColumn = col.getHeaderText();
            }
        }
        if (col.getNestDepth() == 1 && this.getEnableFooters() && !col.getColumnWidthModeFitToContentExcludeHeader()) {
            String footerText = FlexDataGridColumn.defaultLabelFunction(col, measurementRows);
            if (longestStringInColumn.length() < footerText.length()) {
                longestStringInColumn = footerText;
            }
        }
        if (longestStringInColumn.length() > 0) {
            TextView txt = this.getGrid().measurerText;
            if (col != null && col.fontSize != null) {
                float fs = Float.parseFloat(col.fontSize.toString());
                txt.setTextSize(fs);
            }
            if (txt != null && txt.getParent() == null)
                this.getGrid().addChild(txt);
            txt.setHeight(this.getGrid().getRowHeight().intValue());
            txt.setText(longestStringInColumn);
            // A width spec of 0 is the unspecified mode, so the view reports the text's natural
            // width; the text is cleared afterwards so the shared view holds nothing.
            txt.measure(0, this.getGrid().getRowHeight().intValue());
            txt.setText("");
            int len = txt.getMeasuredWidth();

            //width is equal to the longest string plus offset and padding
            len += colWidthOffset + ((col.paddingLeft != null) ? col.paddingLeft.intValue() : 0) + ((col.paddingRight != null) ? col.paddingRight.intValue() : 0);
            col.setWidth(len);
        }


        if (col.getSpecifiedWidth() < col.getMinWidth()) col.setWidth(col.getMinWidth());
    }

    /**
     * Replaces all sorts with a single one built from the column. A reusing level also sets the
     * parent's sort, then resets its own list as well.
     */
    public void setCurrentSort(FlexDataGridColumn column, boolean ascending) {
        if (this.reusePreviousLevelColumns && this.getParentLevel() != null) {
            this.getParentLevel().setCurrentSort(column, ascending);
        }
        currentSorts.clear();
        FilterSort sort = new FilterSort();
        sort.sortCaseInsensitive = column.sortCaseInsensitive;
        sort.sortNumeric = column.sortNumeric;
        sort.sortColumn = column.getSortFieldName();
        sort.sortCompareFunction = column.getSortCompareFunction();
        sort.isAscending = (ascending);
        currentSorts.add(sort);
    }

    private Function cellBorderFunction;
    private Function cellCustomBackgroundDrawFunction;
    /**
     * -1 marks the header height cache as stale.
     */
    private float headerHeightCache = -1.0F;
    /**
     * Zero means the header area height must be recomputed.
     */
    private float cachedHeaderAreaHeight = 0.0F;

    /**
     * Items explicitly unselected in exclusion mode; addUnSelectedItem does not skip duplicates.
     */
    private ArrayList<Object> unSelectedObjects = new ArrayList<Object>();

    /**
     * Floor for both the base header height and the measured header heights.
     */
    public float minHeaderHeight = 20;

    private FlexDataGrid grid;

    private Function rowSelectableFunction;

    private Function rowTextColorFunction;

    /**
     * Selects every item whose selected field is true, optionally adding its parent to the grid's
     * open items, and recurses into children. The result stays true once any item at this level or
     * below is newly selected; the field's value must be a non-null Boolean when present.
     */
    public boolean setSelectedItemsBasedOnSelectedField(List<?> array, Object parentItem, boolean openParents) {
        Boolean changed = false;
        for (Object item : array) {
            boolean hasSelectedField = UIUtils.hasOwnProperty(item, selectedField);
            boolean childChanged = true;
            if (hasSelectedField && (Boolean) UIUtils.getPropertyValue(item, selectedField)) {
                if (parentItem != null && openParents && !this.grid.getOpenItems().contains(parentItem)) {
                    this.grid.getOpenItems().add(parentItem);
                }
                if (!this.isItemSelected(item, false)) {
                    this.addSelectedItem(item);
                    changed = true;
                }
            }
            if (this.getNextLevel() != null) {
                if (!this.getNextLevel().setSelectedItemsBasedOnSelectedField(this.getChildren(item, false, false, false), item, openParents)
                        && !changed) {
                    childChanged = false;
                }
                changed = childChanged;
            }
        }
        return changed;
    }

    /**
     * Selects the given items (matched as objects) with an event; the cascade argument becomes
     * loadedOnly, so parents of selected children are opened.
     */
    public void setSelectedObjects(List<?> array, boolean cascade) {
        this.selectAll(true, true, null, array, false, cascade);
    }

    /**
     * Same as setSelectedObjects, but the list is matched against item keys.
     */
    public void setSelectedKeys(List<?> value, boolean cascade) {
        this.selectAll(true, true, null, value, true, cascade);
    }

    /**
     * Only the grid's top-level data items are added, without selectable checks, and the event
     * always fires.
     */
    public void setSelectedKeysState(String state) {
        this.clearSelection(false);
        if (state.equals("checked")) {
            for (Object obj : this.grid.getDataProvider()) {
                this.addSelectedItem(obj);
            }
        }
        this.dispatchEvent(new FlexDataGridEvent(FlexDataGridColumnLevel.EVENT_CHANGE, this.getGrid(), this, null, null, null, null, Boolean.FALSE, Boolean.FALSE));

    }

    /**
     * Moves column to just before beforeColumn: the column is removed, then inserted at
     * beforeColumn's index in the shortened list. [A, B, C, D] moving D before B gives [A, D, B,
     * C]. Both columns must be in the list.
     */
    public void shiftColumns(FlexDataGridColumn column, FlexDataGridColumn beforeColumn, boolean shiftInGroups) {
        List copy = UIUtils.copyOfRange(this.getColumns(), 0, this.getColumns().size(), Object.class);
        ArrayList reordered = new ArrayList<>(copy);
        reordered.remove(reordered.indexOf(column));
        reordered.add(reordered.indexOf(beforeColumn), column);
        this.setColumns(reordered);
        if (column.getColumnGroup() != null && shiftInGroups) {
            for (Object col : column.getLevel().getGroupedColumns()) {
                if (col instanceof FlexDataGridColumnGroup) {
                    this.swapColumns((FlexDataGridColumnGroup) col, column, beforeColumn);
                }
            }
        }
        this.setColumnLevel();
        this.dispatchEvent(new FlexDataGridEvent("columnsShift", this.getGrid(), this));
        this.getGrid().reDraw();
    }

    public void showColumns(List<?> columnsToShow) {
        for (FlexDataGridColumn col : this.getColumns()) {
            col.setVisible(UIUtils.doesArrayContainObjectValue(columnsToShow, "name", col.getUniqueIdentifier()) != null);
        }
        if (this.getNextLevel() != null) {
            this.getNextLevel().showColumns(columnsToShow);
        }
    }

    public void showPrintableColumns() {
        for (FlexDataGridColumn col : this.getColumns()) {
            col.setVisible(!col.getExcludeFromPrint());
        }
        if (this.getNextLevel() != null) {
            this.getNextLevel().showPrintableColumns();
        }
    }

    public void addSelectedItem(Object dataItem) {
        if (getSelectedObjects().indexOf(dataItem) == -1) {
            this.selectedKeysCache = null;
            getSelectedObjects().add(dataItem);
            this.storeChain(dataItem);
        }
    }

    /**
     * Only in exclusion mode: keeps, per item key, the chain list in the grid's selectionChain,
     * filled by pushIntoChain and reversed to run from the root down.
     */
    protected void storeChain(Object dataItem) {
        if (this.grid.enableSelectionExclusion) {
            if (this.grid.selectionChain.get(this.getItemKey(dataItem, false)) == null) {
                this.getGrid().selectionChain.put(this.getItemKey(dataItem, false), new ArrayList<Object>());
            }
            this.pushIntoChain(this.getGrid().selectionChain.get(this.getItemKey(dataItem, false)), null);
            Collections.reverse(this.getGrid().selectionChain.get(this.getItemKey(dataItem, false)));
        }
    }

    /**
     * Repeats the same reorder inside every group, at any depth, that contains both columns.
     */
    protected void swapColumns(FlexDataGridColumnGroup group, FlexDataGridColumn column, FlexDataGridColumn beforeColumn) {
        ArrayList groupColumns = new ArrayList<>(group.getColumns());
        if (groupColumns.contains(column) && groupColumns.contains(beforeColumn)) {
            groupColumns.remove(groupColumns.indexOf(column));
            groupColumns.add(groupColumns.indexOf(beforeColumn), column);
            group.setColumns(groupColumns);
        }
        for (FlexDataGridColumnGroup childGroup : group.getColumnGroups()) {
            if (childGroup instanceof FlexDataGridColumnGroup) {
                this.swapColumns((FlexDataGridColumnGroup) childGroup, column, beforeColumn);
            }
        }
    }

    /**
     * The defaults level shares the source's grid so grid-based defaults compare equally. Fields
     * are copied first, then properties named by setters, except the selected-key and open-key
     * setters; a property met twice is skipped the second time because the values then match.
     */
    public void transferProps(FlexDataGridColumnLevel source, FlexDataGridColumnLevel target, boolean skipDefaults) {
        FlexDataGridColumnLevel defaults = new FlexDataGridColumnLevel();
        defaults.setGrid(source.getGrid());
        target.setGrid(source.getGrid());
        for (String field : UIUtils.getFields(source).keySet()) {
            transferProp(source, target, skipDefaults, defaults, field);
        }
        for (String method : UIUtils.getMethods(source).keySet()) {
            if (!method.startsWith("setSelectedKey") && !method.startsWith("setOpenKey") && method.startsWith("set")) {
                transferProp(source, target, skipDefaults, defaults, method.substring(3));
            }
        }
    }

    public void addUnSelectedItem(Object dataItem) {
        this.getUnSelectedObjects().add(dataItem);
        this.storeChain(dataItem);
    }

    /**
     * A known column's existing sort entry is updated in place, keeping its position; otherwise a
     * new entry is appended. The compare function comes from the given sort or else from the
     * column. An unknown column name appends the given sort as is.
     */
    public void addSort(FilterSort sort) {
        FlexDataGridColumn col = this.getColumnByDataField(sort.sortColumn, "sortField");
        //look up the column and get it from there.
        FilterSort mySort = new FilterSort();
        if (col != null) {
            Object tmp = this.getSortIndex(col, false, true);
            if (tmp != null) {
                mySort = (FilterSort) tmp;
            }
            mySort.sortNumeric = sort.sortNumeric;
            mySort.sortCaseInsensitive = sort.sortCaseInsensitive;
            mySort.sortColumn = sort.sortColumn;
            mySort.sortCompareFunction = sort.sortCompareFunction != null ? sort.sortCompareFunction
                    : col.getSortCompareFunction() != null ? col.getSortCompareFunction() : null;
            mySort.isAscending = sort.isAscending;
            if (tmp == null) {
                this.currentSorts.add(mySort);
            }
        }
        else {
            this.currentSorts.add(sort);
        }
    }

    public void setPagerRowHeight(Float value) {
        if (this.pagerHeight != value) this.redrawGrid();
        this.pagerHeight = value;
    }

    /**
     * Does nothing until a grid is assigned, so setters can run before the level is attached.
     */
    private void redrawGrid() {
        if (this.grid != null) this.grid.reDraw();
    }
}
