/*
 * Defines one column of a nested tree data grid. It holds per-column style values, behavior flags
 * and renderer factories, and turns row items into display text through itemToLabel and doFormat.
 * A column is attached to a FlexDataGridColumnLevel through setLevel. Most computed getters
 * (position, lock neighbors, editability, style fallback) read that level and its grid, so they
 * expect the level to be set first. Position flags are memoized in the calcualtedMeasurements map,
 * which setVisible clears for every column of the level. Changes to width, x and visibility
 * invalidate level layout state, request a redraw and dispatch FlexDataGridEvents that
 * dispatchEvent also forwards to the level.
 */
package com.prirorio.nestedtreedatagrid;

import com.prirorio.controls.TextInput;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.grids.dependencies.IDataGridFilterColumn;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFilterCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFooterCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridHeaderCell;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFixedWidth;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.utils.FlexVersionSpecific;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;
import com.prirorio.utils.DateRange;
import com.prirorio.utils.UIUtils;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This subclass defines columns in a FlexDataGrid control.
 */
public class FlexDataGridColumn extends EventDispatcher implements IDataGridFilterColumn{
	/*
	 * Style properties, applied across the whole column.
	 */
	public Integer verticalGridLineColor;
	/**
	 * These style fields carry no defaults and stay null until assigned; getStyle reads them by
	 * property name, so renaming one changes which style key resolves to it.
	 */
	public Integer selectionColor;
	public Number verticalGridLineThickness;
	public Boolean columnGroupVerticalGridLines;
	public Boolean columnGroupHorizontalGridLines;
	public FontInfo multiColumnSortNumberStyleName;
	public Number rendererPaddingBottom;
	public Integer selectionDisabledColor;
	public Array pagerColors;
	public Number filterPaddingBottom;
	public Array rendererColors;
	public Array alternatingItemColors;
	public Integer rendererRollOverColors;
	public Array filterRollOverColors;
	public Array columnGroupColors;
	public Number columnGroupHorizontalGridLineThickness;
	public Number rendererVerticalGridLineThickness;
	public Array headerRollOverColors;
	public Boolean rendererDrawTopBorder;
	public Integer columnGroupHorizontalGridLineColor;
	public Integer rendererHorizontalGridLineColor;
	public Number headerPaddingLeft;
	public Number rendererPaddingRight;
	public Boolean columnGroupDrawTopBorder;
	public String locale;
	public Number headerPaddingTop;
	public Number rendererHorizontalGridLineThickness;
	public Number footerPaddingRight;
	public Number columnGroupVerticalGridLineThickness;
	public Number rendererPaddingTop;
	public Integer columnGroupVerticalGridLineColor;
	public Number headerPaddingRight;
	public FontInfo columnGroupStyleName;
	public Number fontSharpness;
	public Number filterPaddingRight;
	public Number filterPaddingLeft;
	public String fontAntiAliasType;
	public Class<?> columnGroupClosedIcon;
	public Number headerPaddingBottom;
	public Number headerHorizontalGridLineThickness;
	public Boolean rendererHorizontalGridLines;
	public Integer textSelectedColor;
	public Array columnGroupRollOverColors;
	public Integer filterVerticalGridLineColor;
	public Number filterHorizontalGridLineThickness;
	public Class<?> sortArrowSkin;
	public Number filterVerticalGridLineThickness;
	public Integer headerHorizontalGridLineColor;
	public Number filterPaddingTop;
	public String editorStyleName;
	public Integer headerVerticalGridLineColor;
	public Class<?> columnGroupOpenIcon;
	public Boolean filterDrawTopBorder;
	public Boolean headerDrawTopBorder;
	public Number footerPaddingLeft;
	public Array footerRollOverColors;
	/**
	 * Read through getStyle("headerIcon") by defaultIconFunction when the cell belongs to a header
	 * row.
	 */
	public String headerIcon;
	public String editTextColor;
	public Integer filterHorizontalGridLineColor;
	public FontInfo footerStyleName;
	public Array headerColors;
	public Boolean headerHorizontalGridLines;
	public Array filterColors;
	public Integer footerVerticalGridLineColor;
	public Boolean pagerVerticalGridLines;
	public String textAlign;
	public Number pagerHorizontalGridLineThickness;
	public Number pagerPaddingLeft;
	public Integer textDisabledColor;
	public Number multiColumnSortNumberHeight;
	public Array pagerRollOverColors;
	public Array editItemColor;
	public Number multiColumnSortNumberWidth;
	public Integer columnTextColor;
	public Number pagerVerticalGridLineThickness;
	public String fontWeight;
	public Integer pagerHorizontalGridLineColor;
	public Number fontThickness;
	public Number textIndent;
	public Number pagerPaddingRight;
	public String fontStyle;
	public Boolean horizontalGridLines;
	public Array footerColors;
	public Integer pagerVerticalGridLineColor;
	public Number pagerPaddingTop;
	public String fontFamily;
	public Number pagerPaddingBottom;
	public Boolean pagerHorizontalGridLines;
	public Boolean verticalGridLines;
	public Number horizontalGridLineThickness;
	public Integer textRollOverColor;
	public Number footerPaddingTop;
	public Array alternatingTextColors;
	public Boolean headerVerticalGridLines;
	public Boolean footerDrawTopBorder;
	public Boolean filterHorizontalGridLines;
	public Boolean filterVerticalGridLines;
	public String fontGridFitType;
	public Integer footerHorizontalGridLineColor;
	public Number footerHorizontalGridLineThickness;
	public Boolean footerHorizontalGridLines;
	public Number footerPaddingBottom;
	public Number footerVerticalGridLineThickness;
	public Boolean footerVerticalGridLines;
	public FontInfo headerStyleName;
	public Number headerVerticalGridLineThickness;
	public Integer horizontalGridLineColor;
	public Boolean kerning;
	public Number letterSpacing;
	public Boolean pagerDrawTopBorder;
	public Number rendererPaddingLeft;
	public Integer rendererVerticalGridLineColor;
	public FontInfo styleName;
	public String textDecoration;
	public Class<?> textFieldClass;
	/***
	 * Background color for the grid,  across the whole column.
	 */
	public Integer backgroundColor=null;
	/***
	 * Font Size for the grid,  across the whole column.
	 */
	public Number fontSize=null;
	/***
	 * Left padding for the grid cell,  across the whole column.
	 */
	public Number paddingLeft=2;
	/***
	 * Right padding for the grid cell,  across the whole column.
	 */
	public Number paddingRight=2;
	/***
	 * Top padding for the grid cell,  across the whole column.
	 */
	public Number paddingTop=2;
	/***
	 * BottomPadding for the grid cell,  across the whole column.
	 */
	public Number paddingBottom=2;
	/**
	 * Filter icon setting; it starts at 0 and is only stored here.
	 */
	public Integer filterIcon=0;
	/***
	 * Default filterIcon Position for the  across the whole column.
	 */
	public String filterIconPosition="right";
	/**
	 * Icon offsets, all starting at 0; they are only stored here.
	 */
	public Integer iconLeft=0;
	public Integer iconRight=0;
	public Integer iconTop=0;
	public Integer iconBottom=0;
	/**
	 * Offsets for the expand/collapse icon; they start at 0 and are only stored here.
	 */
	public Integer expandCollapseIconLeft=0;
	public Integer expandCollapseIconRight=0;
	public Integer expandCollapseIconTop=0;
	public Integer expandCollapseIconBottom=0;
	/**
	 * The Background color of a disabled item
	 */
	public Integer disabledColor;
	/**
	 * Plain style values with no default; they are stored here and can be read by name through
	 * getStyle.
	 */
	public Integer activeCellColor;
	public Integer color;
	public Integer rollOverColor;
	/**
	 * Looked up by name in defaultIconFunction: used only for the disabled state and only when
	 * non-null; otherwise that function falls back to the icon style.
	 */
	public String disabledIcon;
	public String overIcon;
	/***
	 * Disclosure open and closed icon.
	 */
	public Class<?> disclosureClosedIcon;
	/***
	 * Disclosure open and closed icon.
	 */
	public Class<?> disclosureOpenIcon;
	/**
	 * Generic icon style; defaultIconFunction returns it for data rows when neither the over nor
	 * the disabled variant applies, before trying the row data.
	 */
	public Object icon;
	/**
	 * Stored by setPercentWidth and returned by getPercentWidth.
	 */
	private float percentWidth;
	/**
	 * Static factories shared by every column instance; instance fields such as itemEditor and
	 * dataCellRenderer start out pointing at these same objects.
	 */
	private static IFactory textInputFactory = new ClassFactory(TextInput.class);
	private static IFactory defaultDataCellFactory = new ClassFactory(FlexDataGridDataCell.class);
	/**
	 * A further static data cell factory, shared like the others; it is only declared here.
	 */
	private static IFactory plainDataCellFactory = new ClassFactory(FlexDataGridDataCell.class);
	private static IFactory iconDataCellFactory = new ClassFactory(FlexDataGridDataCell.class);
	
	/**
	 * Static defaults for the header, footer and filter cell factories; each column keeps its own
	 * reference and can replace it through the matching setter.
	 */
	private static IFactory defaultHeaderCellFactory = new ClassFactory(FlexDataGridHeaderCell.class);
	private static IFactory defaultFooterCellFactory = new ClassFactory(FlexDataGridFooterCell.class);
	private static IFactory defaultFilterCellFactory = new ClassFactory(FlexDataGridFilterCell.class);
	/**
	 * Format names; doFormat compares formatType against them to pick a Format.
	 */
	public static final String FORMAT_NONE="none";
	public static final String FORMAT_DATE="date";
	public static final String FORMAT_DATE_TIME="datetime";
	public static final String FORMAT_TIME="time";
	public static final String FORMAT_NUMBER="number";
	public static final String FORMAT_CURRENCY="currency";
	
	/**
	 * Footer operation names; defaultLabelFunction compares footerOperation against each one, and
	 * setFooterOperation zeroes the precision for COUNT.
	 */
	public static final String SUM="sum";
	public static final String AVERAGE="average";
	public static final String MIN="min";
	public static final String MAX="max";
	public static final String COUNT="count";
	
	/**
	 * Width mode values for columnWidthMode; setColumnWidthMode stores whatever string it gets
	 * without checking it against these.
	 */
	public static final String COLUMN_WIDTH_MODE_PERCENT="percent";
	public static final String COLUMN_WIDTH_MODE_FIT_TO_CONTENT="fitToContent";
	public static final String COLUMN_WIDTH_MODE_NONE="none";
	public static final String COLUMN_WIDTH_MODE_FIXED ="fixed";
	/**
	 * Returned by getFormat and set by setFormat; doFormat picks its formatter from formatType and
	 * the formatter field.
	 */
	private String format="none";
	/***
	 * Default Formatter Precision for number and currency types
	 */
	public int formatterPrecision=2;
	/***
	 * Currency code used for the currency format
	 */
	public String formatterCurrencySymbol="";
	/***
	 * Date Format string; when not null it is used for every format type other than none
	 */
	public String formatterDateFormatString="";
	/**
	 * When non-null, doFormat applies this Format directly and ignores formatType and the other
	 * formatter settings.
	 */
	public Format formatter;
	/**
	 * Selects the branch in doFormat; while it equals FORMAT_NONE and formatter is null, labels
	 * pass through unchanged.
	 */
	private String formatType = "none";
	/**
	 * Function called with (item, column) that returns the label of a cell.
	 */
	private Function labelFunction;

	/**
	 * Function called with (item, column, cell) that returns the label of a cell.
	 */
	private Function labelFunction2;
	/**
	 * Turned on through setUseLabelFunctionForSortCompare, which also installs
	 * labelFunctionSortCompare as the sort compare function.
	 */
	private boolean useLabelFunctionForSortCompare=false;
	/**
	 * Corrects additions to lastcolwidth. Used internally
	 */
	public int _naturalLastColWidth=0;
	
	/**
	 * The operation shown in the footer: sum, average, min, max or count.
	 */
	private String footerOperation = "";
	/**
	 * Set directly, or replaced by setDataField for dotted paths and by
	 * setUseLabelFunctionForSortCompare(true); whichever runs last wins.
	 */
	private Function sortCompareFunction;
	/**
	 * Function called with (column, cell) that returns the footer label.
	 */
	private Function footerLabelFunction2;
	/**
	 * The precision to use when displaying the result of the footer operation. This is ignored if the footer formatter is specified.
	 */
	private int footerOperationPrecision=2;
	/**
	 * Text alignment for the footer display.
	 */
	private String footerAlign="";
	/**
	 * Filter combo box settings; the label and data fields name the properties of combo box items,
	 * with "label" and "data" as defaults.
	 */
	private boolean useCurrentDataProviderForFilterComboBoxValues;
	private List<?> filterComboBoxDataProvider=null;
	private String filterComboBoxLabelField="label";
	private String filterComboBoxDataField="data";
	private boolean filterComboBoxBuildFromGrid=false;
	/**
	 * Arrays.asList returns a fixed-size list, so adding to or removing from the default list
	 * throws UnsupportedOperationException; replace it through setFilterDateRangeOptions instead.
	 */
	private List<String> filterDateRangeOptions=Arrays.asList(
		Filter.ALL_ITEM,
		DateRange.DATE_RANGE_LAST_SIXTY_MINTUES,
		DateRange.DATE_RANGE_LAST_24_HOURS,
		DateRange.DATE_RANGE_LAST_7_DAYS,
		
		DateRange.DATE_RANGE_LASTHOUR,
		DateRange.DATE_RANGE_THISHOUR,
		DateRange.DATE_RANGE_NEXTHOUR,
		
		DateRange.DATE_RANGE_YESTERDAY,
		DateRange.DATE_RANGE_TODAY,
		DateRange.DATE_RANGE_TOMORROW,
		
		DateRange.DATE_RANGE_LASTWEEK,
		DateRange.DATE_RANGE_THISWEEK,
		DateRange.DATE_RANGE_NEXTWEEK,
		
		DateRange.DATE_RANGE_LASTMONTH,
		DateRange.DATE_RANGE_THISMONTH,
		DateRange.DATE_RANGE_NEXTMONTH,

		DateRange.DATE_RANGE_LASTQUARTER,
		DateRange.DATE_RANGE_THISQUARTER,
		DateRange.DATE_RANGE_NEXTQUARTER,
		
		DateRange.DATE_RANGE_LASTYEAR,
		DateRange.DATE_RANGE_THISYEAR,
		DateRange.DATE_RANGE_NEXTYEAR,

		DateRange.DATE_RANGE_IN_THE_PAST,
		DateRange.DATE_RANGE_IN_THE_FUTURE,
		DateRange.DATE_RANGE_CUSTOM
	);
	//Name of the Filter component class within com.prirorio.controls
	private String filterControl="";
	/**
	 * The operation that is performed on the getSearchField
	 */
	private String filterOperation=FilterExpression.FILTER_OPERATION_TYPE_EQUALS;
	/**
	 * The filter comparision type. Use this to indicate what type of object the returned value is.
	 */
	private String filterComparisionType = "auto";
	/**
	 * Overrides the field that gets used to filter by. When empty, the data field is used.
	 */
	private String searchField = "";
	/**
	 * Overrides the field that gets used to sort by. When empty, the data field is used.
	 */
	private String sortField = "";
	/**
	 * The event of the filter control that triggers filtering.
	 */
	private String filterTriggerEvent="change";
	/**
	 * Exclusion flags for print, settings and export, each false by default.
	 */
	private boolean excludeFromPrint=false;
	private boolean excludeFromSettings=false;
	private boolean excludeFromExport=false;
	
	/**
	 * Watermark text for the filter control, empty by default.
	 */
	private String filterWaterMark = "";
	/**
	 * Set and read through its getter and setter.
	 */
	private boolean useLabelFunctionForFilterCompare = false;
	/**
	 * The default cell editor used when a user attempts to edit this particular column.
	 */
	private IFactory itemEditor = textInputFactory;
	/**
	 * Flag stored for callers; nothing in this class branches on it.
	 */
	private boolean itemEditorManagesPersistence = false;
	
	
	/**
	 * A function which is called to validate the item before it is persisted.
	 * Setting it turns off data cell optimization.
	 */
	private Function itemEditorValidatorFunction = null;
	
	/**
	 * Name of the editor property that holds the edited value; defaults to "text", which matches
	 * the default TextInput editor.
	 */
	private String editorDataField = "text";
	
	/**
	 * When null, getUniqueIdentifier derives an id from header text, data field or column
	 * position.
	 */
	private String uniqueIdentifier;
	private String linkText;
	private boolean useHandCursor;
	private boolean useUnderLine;
	
	/**
	 * Returned by deriveRenderer for level code 5; when null, deriveRenderer falls back to a text
	 * or label factory.
	 */
	private IFactory itemRenderer;
	private String dataField;
	private Function cellBackgroundColorFunction;
	
	/**
	 * A hook into the drawCell method. Useful for implementing visual effects.
	 */
	private Function cellCustomDrawFunction;
	private Function cellTextColorFunction;
	private Function cellBorderFunction;
	private String headerText;
	/**
	 * Group this column belongs to; only stored and returned here.
	 */
	private FlexDataGridColumnGroup columnGroup;
	private boolean itemEditorApplyOnValueCommit;
	private FlexDataGridColumnLevel level;
	/**
	 * Stored and returned; it is not consulted by getEditable.
	 */
	private Function isEditableFunction;
	
	/**
	 * Returned by deriveRenderer for level codes 1 and 8; setHeaderWordWrap(true) overwrites it
	 * with the wrapping text field factory.
	 */
	private IFactory headerRenderer;
	
	
	/**
	 * Width for the filter combo box; 0 by default.
	 */
	private float filterComboBoxWidth=0;
	
	/**
	 * The X coord of the column relative to the X coordinate of the header.
	 */
	private float x;
	/**
	 * Public flags read by other grid code; this class does not branch on them.
	 */
	public boolean enableRecursiveSearch = false;
	public Boolean enableHtmlText = false;
	/**
	 * Specifies the locking mode of the column. The supported values are left, right,
	 * and none (default).
	 */
	static public final String LOCK_MODE_LEFT="left";
	static public final String LOCK_MODE_RIGHT="right";
	static public final String LOCK_MODE_NONE="none";
	/**
	 * Holds one of the three LOCK_MODE values; setColumnLockMode drops any other string.
	 */
	private String columnLockMode = "none";
	/**
	 * Memo store for position flags computed from the level, keyed by names such as colIndex,
	 * getIndex and isLastleftLocked; setVisible swaps in a fresh map for every column of the level
	 * so stale positions are recomputed.
	 */
	public Map<String,Object> calcualtedMeasurements = new HashMap<String,Object>();
	/**
	 * Set and read through the accessors below.
	 */
	private boolean columnWidthModeFitToContentExcludeHeader=false;
	
	/**
	 * Offset value with a default of 10; only stored and returned here.
	 */
	private int columnWidthOffset=10;
	
	
	/**
	 * Plain accessors for the fit-to-content and width offset settings.
	 */
	public boolean getColumnWidthModeFitToContentExcludeHeader() {
		return columnWidthModeFitToContentExcludeHeader;
	}


	public void setColumnWidthModeFitToContentExcludeHeader(
			boolean columnWidthModeFitToContentExcludeHeader) {
		this.columnWidthModeFitToContentExcludeHeader = columnWidthModeFitToContentExcludeHeader;
	}


	public int getColumnWidthOffset() {
		return columnWidthOffset;
	}


	public void setColumnWidthOffset(int columnWidthOffset) {
		this.columnWidthOffset = columnWidthOffset;
	}


	/**
	 * Returns the width mode string as set; the field itself is declared below with "none" as its
	 * default.
	 */
	public String getColumnWidthMode() {
		return columnWidthMode;
	}


	public void setColumnWidthMode(String columnWidthMode) {
		this.columnWidthMode = columnWidthMode;
	}
	/**
	 * Specifies how the width of a column is sized. The supported values are
	 * percent, fixed, fitToContent and none.
	 */
	private String columnWidthMode = "none";
	/**
	 * Filter-related flags, all false by default; they are stored and returned through their
	 * accessors.
	 */
	private boolean clearFilterOnIconClick=false;
	public boolean showClearIconWhenHasText=false;
	private boolean enableFilterAutoComplete=false;
	private boolean useFilterDataProviderForItemEditor=false;




	/**
	 * Plain accessors for the filter icon behavior and the per-cell color functions.
	 */
	public boolean getClearFilterOnIconClick() {
		return clearFilterOnIconClick;
	}

	public void setClearFilterOnIconClick(boolean clearFilterOnIconClick) {
		this.clearFilterOnIconClick = clearFilterOnIconClick;
	}
	public Function getCellTextColorFunction() {
		return cellTextColorFunction;
	}

	public void setCellTextColorFunction(Function cellTextColorFunction) {
		this.cellTextColorFunction = cellTextColorFunction;
	}

	public Function getCellBackgroundColorFunction() {
		return cellBackgroundColorFunction;
	}

	public void setCellBackgroundColorFunction(Function cellBackgroundColorFunction) {
		this.cellBackgroundColorFunction = cellBackgroundColorFunction;
	}


	/**
	 * Get index of this column among the visible columns of the level
	 */
	public int getColIndex(){
		// The first call stores this column's index among the level's visible columns under
		// colIndex; later calls return the stored value until setVisible replaces the map. A
		// column missing from the visible list gets -1. The level must be set.
		if(this.calcualtedMeasurements.get("colIndex")!=null) return (Integer) this.calcualtedMeasurements.get("colIndex");
		this.calcualtedMeasurements.put("colIndex",this.getLevel().getVisibleColumns(null).indexOf(this));
		return this.getLevel().getVisibleColumns(null).indexOf(this);
	}
	/**
	 * Looks up the visible column delta positions away, starting from the cached getColIndex. For
	 * example, index 2 and delta 1 give the column at 3. A target outside the bounds checked below
	 * yields null.
	 */
	public FlexDataGridColumn getAdjacentColumn(int delta){
		List<FlexDataGridColumn> visibleCols = this.getLevel().getVisibleColumns(null);
		int myIndex = this.getColIndex();
		int adjIndex = myIndex + delta;
		if(adjIndex>0 && adjIndex < visibleCols.size()) return visibleCols.get(adjIndex);
		return null;
	}
	
	public boolean getIsLastleftLocked(){
		// Empty left-locked list returns false without caching. Otherwise the cached value is true
		// only when this column is left-locked and is the last entry of that list.
		if(this.calcualtedMeasurements.get("isLastleftLocked")!=null) return (Boolean) this.calcualtedMeasurements.get("isLastleftLocked");
		List<FlexDataGridColumn> lockedCols= this.getLevel().getLeftLockedColumns();
		if(lockedCols.size()==0) return false;
		boolean isLast = lockedCols.indexOf(this) ==  lockedCols.size()-1;
		this.calcualtedMeasurements.put("isLastleftLocked",this.getIsLeftLocked() && isLast);

		return this.getIsLeftLocked() && isLast;
	}

	public boolean getIsLastrightLocked(){
		// Same scheme as getIsLastleftLocked, applied to the right-locked columns and the right
		// lock mode.
		if(this.calcualtedMeasurements.get("isLastrightLocked")!=null) return (Boolean) this.calcualtedMeasurements.get("isLastrightLocked");
		List<FlexDataGridColumn> lockedCols= this.getLevel().getRightLockedColumns();
		if(lockedCols.size()==0) return false;
		boolean isLast = lockedCols.indexOf(this) ==  lockedCols.size()-1;
		this.calcualtedMeasurements.put("isLastrightLocked",this.getIsRightLocked() && isLast);
		return this.getIsRightLocked() && isLast;

	}

	public boolean getIsFirstRightLocked(){
		// True when this column is the first entry of the right-locked list; an empty list gives
		// false and is not cached.
		if(this.calcualtedMeasurements.get("isFirstRightLocked")!=null) return (Boolean) this.calcualtedMeasurements.get("isFirstRightLocked");
		List<FlexDataGridColumn> rcs = this.getLevel().getRightLockedColumns();
		if(rcs.size()==0) return false;
		boolean isFirst = rcs.indexOf(this)==0;
		this.calcualtedMeasurements.put("isFirstRightLocked",isFirst);
		return isFirst;
	}

	public boolean getIsFirstUnLocked(){
		// True when this column heads the unlocked column list; cached under isFirstUnLocked until
		// setVisible resets the map.
		if(this.calcualtedMeasurements.get("isFirstUnLocked")!=null) return (Boolean) this.calcualtedMeasurements.get("isFirstUnLocked");
		List<FlexDataGridColumn> ulcs = this.getLevel().getUnLockedColumns();
		if(ulcs.size()==0) return false;
		boolean isFirst = ulcs.indexOf(this)==0;
		this.calcualtedMeasurements.put("isFirstUnLocked",isFirst);
		return isFirst;
	}

	public boolean getIsLastUnLocked(){
		// True when this column is the final unlocked column; an empty list returns false without
		// caching.
		if(this.calcualtedMeasurements.get("isLastUnLocked")!=null) return (Boolean) this.calcualtedMeasurements.get("isLastUnLocked");
		List<FlexDataGridColumn> ulcs = this.getLevel().getUnLockedColumns();
		if(ulcs.size()==0) return false;
		boolean isLast = ulcs.indexOf(this)==ulcs.size()-1;
		this.calcualtedMeasurements.put("isLastUnLocked",isLast);
		return isLast;
	}


	/**
	 * A column may stretch unless it is right-locked or implements IFixedWidth.
	 */
	public boolean getIsElastic(){
		return !this.getIsRightLocked() && !(this instanceof IFixedWidth);
	}

	
	
	
	public String getColumnLockMode() {
		return columnLockMode;
	}
	/**
	 * Accepts only left, right or none, and silently ignores any other string. When the mode
	 * changes on a column that has a level, the level cache is invalidated and the grid redrawn
	 * before the new mode is stored.
	 */
	public void setColumnLockMode(String columnLockMode) {
		if(columnLockMode.equals(LOCK_MODE_LEFT) || 
				columnLockMode.equals(LOCK_MODE_RIGHT) || 
				columnLockMode.equals(LOCK_MODE_NONE)){
			if(this.columnLockMode != columnLockMode && this.getLevel()!=null){
				this.getLevel().invalidateCache();
				this.getLevel().getGrid().reDraw();
			}
			this.columnLockMode = columnLockMode;
		}
	}
	public boolean getIsLeftLocked(){
		// Both lock tests compare strings with equals, so they match values that came from
		// anywhere.
		return this.columnLockMode.equals(LOCK_MODE_LEFT);
	}
	public boolean getIsRightLocked(){
		return this.columnLockMode.equals(LOCK_MODE_RIGHT);
	}

	public boolean getIsLocked(){
		return this.columnLockMode != LOCK_MODE_NONE;
	}

	/**
	 * Persistence uses the unique identifier, so it changes when header text or data field change
	 * unless an explicit identifier was set.
	 */
	public String getPersistenceKey(){
		return this.getUniqueIdentifier();
	}

	public void setPersistenceKey(String persistenceKey){
		this.persistenceKey = persistenceKey;
	}

	/**
	 *  Picks the renderer factory for the given row type, falling back to a text or label field
	 */
	public IFactory deriveRenderer(int level){
		IFactory result = null;
		if(level==5){
			result = this.getItemRenderer();
		}else if(level==6){
			result = FlexVersionSpecific.uiComponentFactory;
		}else if(level==1 || level==8){
			result = this.getHeaderRenderer();
		}else if(level==2){
			result = this.getFooterRenderer();
		}
		// Fallback order when no specific renderer applies: word wrap, then expand/collapse icon,
		// then icon, then any of truncate, selectable, hand cursor or underline, which need a
		// label field; otherwise a plain text field.
		if(result==null){
			if(this.getWordWrap()){
				return FlexVersionSpecific.wrapTextFieldFactory;
			}else if( this.enableExpandCollapseIcon ){
				return FlexVersionSpecific.expandCollapseLabelFieldFactory;
			}else if(this.getEnableIcon()){
				return FlexVersionSpecific.iconLabelFieldFactory;
			}else if(this.getTruncateToFit() || this.getSelectable() || this.getUseHandCursor() || this.getUseUnderLine()){
				return FlexVersionSpecific.labelFieldFactory; 
			} 
			return FlexVersionSpecific.textFieldFactory;
		}else{
			
			return result;
		}
	}

	/**
	 * Computes the footer label from the footer operation applied to the given items.
	 * @param col the column
	 * @param dp the list of items to aggregate
	 */
	public static String  defaultLabelFunction(FlexDataGridColumn col, List<?> dp){
		// Each operation is checked in its own if, so exactly one matches a known name. An empty
		// or unknown footerOperation leaves result null and yields an empty value after the
		// prefix.
		Object result = null;
		if(col.getFooterOperation().equals(SUM)){
			result = UIUtils.sum(dp,col.getDataField());
		}
		if(col.getFooterOperation().equals(AVERAGE)){
			result = UIUtils.average(dp,col.getDataField());
		}
		if(col.getFooterOperation().equals(MIN)){
			result = UIUtils.min(dp,col.getDataField(),FilterExpression.FILTER_COMPARISION_TYPE_AUTO);
		}
		if(col.getFooterOperation().equals(MAX)){
			result = UIUtils.max(dp,col.getDataField(),FilterExpression.FILTER_COMPARISION_TYPE_AUTO);
		}
		if(col.getFooterOperation().equals(COUNT)){
			// COUNT counts every element in the list, whatever its data field holds.
			result = dp.size();
		}
		
		String prefix = "";
		String _result = (result!=null ? result.toString() : "");
		
		
		// A footer formatter takes precedence and receives the result parsed as a float; otherwise
		// a positive precision fixes both minimum and maximum fraction digits.
		if(col.getFooterFormatter()!=null){
			_result =  col.getFooterFormatter().format(Float.parseFloat(_result));
		}else if(col.getFooterOperationPrecision() > 0){
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(col.getFooterOperationPrecision());
			nf.setMinimumFractionDigits(col.getFooterOperationPrecision());
			_result = result!=null? nf.format(Float.parseFloat(_result)) : "";
		}
		
		if(_result=="0."){
			_result="0";
		}
		String suffix =  _result;
		// The footer label, when set, is prepended. For example, "Total: " and "12.50" give
		// "Total: 12.50".
		prefix = (col.getFooterLabel()!=null? col.getFooterLabel() : prefix);
		return prefix + suffix;
	}

	/**
	 * Computes the footer label, using the footer label functions when set.
	 * @param items the list of items to aggregate
	 * @param cell the cell for which the value is being computed
	 */
	public String calculateFooterValue( Object items, IFlexDataGridCell cell  ){
		// Precedence: footerLabelFunction2 receives (column, cell), then footerLabelFunction
		// receives only the column, and only without either is the aggregate computed. Items must
		// then be a List, because of the cast.
		if( this.getFooterLabelFunction2()!=null){
			return (String) this.getFooterLabelFunction2().execute( this , cell);
		}else if( this.getFooterLabelFunction()!=null){
			return (String) this.getFooterLabelFunction().execute( this);
		}else{
			return defaultLabelFunction(this, (List<?>)items);
		}
		
	}
	/**
	 * Function called with (cell, state) that returns the icon of a cell.
	 * The state can be over or disabled.
	 */
	public Function iconFunction = new Function(this,"defaultIconFunction");
	public Object defaultIconFunction(IFlexDataGridCell cell, String state){
		// Header rows get headerIcon, data rows get a state-dependent icon, and any other row type
		// gets null.
		if(cell.getRowInfo().getIsHeaderRow()){
			return this.getStyle("headerIcon");
		}else if(cell.getRowInfo().getIsDataRow()){
			Object ic;
			String iconLevel = "disabledIcon";
			// The over and disabled variants are used only when their style value is non-null;
			// every other case, including an unknown state, reads the plain icon style.
			if(state.equals("over") && this.getStyle("overIcon")!=null) iconLevel = "overIcon";
			else if(state.equals("disabled") && this.getStyle("disabledIcon")!=null) iconLevel = "disabledIcon";
			else iconLevel = "icon";
			ic = this.getStyle(iconLevel);
			if(ic!=null) return ic;
			// Without an icon style, the icon comes from the row data at the icon field path.
			ic = UIUtils.resolveExpression(cell.getRowInfo().getData(),this.getIconField());
			return ic;
		}
		return null;
	}
	
	/**
	 * Delay value for icon hover, 500 by default; stored for callers.
	 */
	public float iconMouseOverDelay=500f;
	/**
	 * If true, the mouse cursor changes to a hand over the icon.
	 */
	public boolean iconHandCursor=false;
	
	public String iconToolTip="";
	
	/**
	 * Function called with the cell that returns the icon tooltip.
	 */
	public Function iconToolTipFunction = new Function(this,"defaultIconTooltipFunction");
	public String defaultIconTooltipFunction(IFlexDataGridCell cell){
		return this.iconToolTip;
	}
	
	/**
	 * Icon and display flags read by other grid code; sortCaseInsensitive and sortNumeric are not
	 * consulted by this class's own compare methods.
	 */
	public IFactory iconTooltipRenderer=null;
	
	public boolean showIconOnRowHover=false;
	public boolean showIconOnCellHover=false;
	public boolean hideText=false;
	public boolean hideHeaderText=false;
	public boolean sortCaseInsensitive=false;
	public boolean sortNumeric=false;
	public boolean enableExpandCollapseIcon = false;
	/**
	 * When true, itemToLabel skips the direct property read and goes through link text, label
	 * functions or expression resolution. setDataField with a dotted path, both label function
	 * setters and setLinkText with non-empty text set it.
	 */
	public boolean hasComplexDisplay=false;
	
	private String headerAlign="";
	/**
	 * Custom compare function used when filtering locally.
	 */
	public Function filterCompareFunction=null;
	public Function filterConverterFunction=null;
	public boolean useIconRollOverTimer=true;
	/**
	 * Combined with the grid's own flag and the presence of a level in
	 * getEnableDataCellOptmization.
	 */
	private boolean enableDataCellOptmization=true;
	public boolean enableLocalStyles=true;
	/**
	 * Label used in getDistinctValues for items that own the data field but have no label value.
	 */
	public String blankValuesLabel=" [None] ";
	
	@Override
	public float getFilterComboBoxWidth() {
		return filterComboBoxWidth;
	}

	/**
	 * Plain accessors for the item renderer.
	 */
	public IFactory getItemRenderer() {
		return itemRenderer;
	}

	public void setItemRenderer(IFactory itemRenderer) {
		this.itemRenderer = itemRenderer;
	}
	/**
	 * The field of the data item that holds the icon; defaults to the data field when null.
	 */
	public String getIconField() {
		// Returns the data field only when iconField is null; the field starts as an empty string.
		if(iconField!=null) return iconField;
    	return this.getDataField();
    }
	public void setIconField(String value) {
    	this.iconField = value;
    }

	public void setFilterComboBoxWidth(float value) {
		this.filterComboBoxWidth = value;
	}
	public boolean getEnableDataCellOptmization() {
		// Optimization needs all three: the column flag, an attached level, and the grid-wide
		// flag. A detached column always reports false.
		return this.enableDataCellOptmization && 
			this.getLevel()!=null && 
			this.getLevel().getGrid().enableDataCellOptmization;
	}

	public void setEnableDataCellOptmization(boolean enableDataCellOptmization) {
		this.enableDataCellOptmization = enableDataCellOptmization;
	}

	public boolean getEnableFilterAutoComplete() {
		return enableFilterAutoComplete;
	}

	public void setEnableFilterAutoComplete(boolean enableFilterAutoComplete) {
		this.enableFilterAutoComplete = enableFilterAutoComplete;
	}

	public boolean getUseFilterDataProviderForItemEditor() {
		return useFilterDataProviderForItemEditor;
	}

	public void setUseFilterDataProviderForItemEditor(
			boolean useFilterDataProviderForItemEditor) {
		this.useFilterDataProviderForItemEditor = useFilterDataProviderForItemEditor;
	}

	public void setItemEditorValidatorFunction(Function value){
   		this.itemEditorValidatorFunction = value;
   		// A validator forces optimization off; clearing it with null does not turn optimization
   		// back on.
   		if(value!=null) this.setEnableDataCellOptmization(false);
	}
	
	public Function getItemEditorValidatorFunction(){
   		return this.itemEditorValidatorFunction;
   	}
	
	/**
	 * Plain accessors for itemEditorManagesPersistence.
	 */
	public boolean getItemEditorManagesPersistence() {
		return this.itemEditorManagesPersistence;
	}
	public void setItemEditorManagesPersistence(boolean value) {
		this.itemEditorManagesPersistence = value;
	}
	
	public FlexDataGridColumn() {
		super();
	}
	
	@Override
	public boolean dispatchEvent(Event event) {
		// Grid events are passed to the owning level first and then to this column's own
		// listeners, so column events such as columnResized also reach level listeners.
		if (event instanceof FlexDataGridEvent && getLevel() != null) {
			getLevel().dispatchEvent(event);
		}
		return super.dispatchEvent(event);
	}
	
	/**
	 * Matches the event name dispatched by setX.
	 */
	public static String EVENT_COLUMNXCHANGED = "columnXChanged";
	
	public String itemToLabel(Object item,IFlexDataGridCell cell){
		// Null items give an empty string. Any exception while resolving or formatting gives a
		// single space instead, so a label is never null.
		if(item==null) return "";
		try {
			// Fast path: for simple columns the property named by the data field is read directly
			// and formatted.
			if(!this.hasComplexDisplay && this.getDataField()!=null) {
				return doFormat(ExtendedUIUtils.toString(UIUtils.getPropertyValue(item, this.getDataField())));
			}else if(this.getLinkText()!=null){
				return this.getLinkText();
			}else if(this.getLabelFunction()!=null){
				return doFormat( ExtendedUIUtils.toString( this.getLabelFunction().execute( item,this ) ));
			}else if(this.getLabelFunction2()!=null){
				return doFormat( ExtendedUIUtils.toString( this.getLabelFunction2().execute( item,this,cell ) ));
			}else if(this.getDataField()!=null) {
				return doFormat(ExtendedUIUtils.toString(ExtendedUIUtils.resolveExpression(item, this.getDataField(),null,false,false)));
			}
			else {
				return "";
			}
		} catch(Exception e){
			return " ";
		}

	}
	
	@Override
	public String itemToLabelCommon(Object item){
		// Entry point for shared filter code, which has no cell, so the cell passed on is null.
		return itemToLabel(item,null);
	}
	
	/**
	 * Formats this string based on the formatter or the format specified in the column definition
	 */
	public String doFormat(String strVal){
		// Null input gives "". The formatter field, when set, is used alone; otherwise formatType
		// selects a Format, and with its default none the string is returned unchanged.
		if(strVal==null) return "";
		String formattedValue = strVal;
		Format f = null;
		if(formatter!=null){
			formattedValue = this.formatter.format(strVal);
		}else if(this.formatType!=FlexDataGridColumn.FORMAT_NONE){
		// A non-null formatterDateFormatString is checked before formatType, so it supplies the
		// pattern ahead of the date, time, currency and number branches.
		if(this.formatterDateFormatString!=null){
			f = new SimpleDateFormat(this.formatterDateFormatString,Locale.getDefault());
		}else if(this.formatType.equals(FlexDataGridColumn.FORMAT_DATE)){
			f = DateFormat.getDateInstance(DateFormat.MEDIUM,Locale.getDefault());
		}else if(this.formatType.equals(FlexDataGridColumn.FORMAT_DATE_TIME) ){
			f = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
		}else if(this.formatType.equals(FlexDataGridColumn.FORMAT_TIME)){
			f = DateFormat.getTimeInstance(DateFormat.MEDIUM,Locale.getDefault());
		}else if(this.formatType.equals(FlexDataGridColumn.FORMAT_CURRENCY)) {
			// The currency branch builds the currency from formatterCurrencySymbol as an ISO code
			// and limits fraction digits to formatterPrecision.
			NumberFormat nf = NumberFormat.getCurrencyInstance();
			f=nf;
			nf.setCurrency(Currency.getInstance(this.formatterCurrencySymbol));
			nf.setMaximumFractionDigits(this.formatterPrecision);
		}else if (this.formatType.equals(FlexDataGridColumn.FORMAT_NUMBER)) {
			NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
			f=nf;
			nf.setMaximumFractionDigits(this.formatterPrecision);
		}
		formattedValue = f.format(strVal); 
		}
		return formattedValue;
	}
	public void setFooterOperation(String val){
		// COUNT resets precision to 0 so counts print as whole numbers; other operations keep the
		// current precision. Calling setFooterOperationPrecision afterwards still overrides it.
		this.footerOperation=val;
		if(val.equals(COUNT)) this.footerOperationPrecision=0;
	}
	public String getFooterOperation(){
		return this.footerOperation;
	}
	/**
	 * Plain accessors for row selection on cell click, percent width, column group, editor field
	 * and apply-on-commit.
	 */
	public boolean getEnableCellClickRowSelect() {
		return this.enableCellClickRowSelect;
	}
	public void setEnableCellClickRowSelect(boolean enable) {
		this.enableCellClickRowSelect=enable;
	}
	@Override
	public float getPercentWidth() {
		return this.percentWidth;
	}
	public void setPercentWidth(float _percentWidth) {
		this.percentWidth=_percentWidth;
	}
	public FlexDataGridColumnGroup getColumnGroup() {
		return this.columnGroup;
	}
	public void setColumnGroup(FlexDataGridColumnGroup value) {
		this.columnGroup = value;
	}
	public String getEditorDataField() {
		return this.editorDataField;
	}
	public void setEditorDataField(String value) {
		this.editorDataField = value;
	}
	public boolean getItemEditorApplyOnValueCommit() {
		return this.itemEditorApplyOnValueCommit;
	}
	public void setItemEditorApplyOnValueCommit(boolean value) {
   		this.itemEditorApplyOnValueCommit = value;
	}
	
	@Override
	public IFactory getFilterRenderer() {
		// filterControl names a class in com.prirorio.controls. It is resolved once and cached;
		// an unknown name leaves the renderer null without any error.
		if(filterRenderer==null && filterControl.length()>0){
			try{
				Class c = Class.forName("com.prirorio.controls."+ filterControl);
				filterRenderer = new ClassFactory(c);
			}catch(ClassNotFoundException ex){}
			
		}
    	return filterRenderer;
    }
	public FlexDataGridColumnLevel getLevel(){
		return this.level;
	}
	public void setLevel(FlexDataGridColumnLevel v){
		this.level = v;
	}
	public Function getIsEditableFunction(){
		return this.isEditableFunction;
	}
	public void setIsEditableFunction(Function v){
		this.isEditableFunction=v;
	}
	/**
	 * Position among all columns of the level, hidden ones included, unlike getColIndex. It is
	 * cached under getIndex until setVisible resets the map.
	 */
	public int getIndex(){
		if(this.calcualtedMeasurements.get("getIndex")!=null) return (Integer) this.calcualtedMeasurements.get("getIndex");
		this.calcualtedMeasurements.put("getIndex",this.getLevel().getColumns().indexOf(this));
		return this.getLevel().getColumns().indexOf(this);
	}

	/**
	 * Setting a renderer fires filterRendererChanged. A non-null renderer also stops
	 * getFilterRenderer from resolving filterControl.
	 */
	public void setFilterRenderer(IFactory filterRenderer) {
		this.filterRenderer = filterRenderer;
		this.dispatchEvent(new Event("filterRendererChanged"));
	}

	private IFactory filterRenderer;

	/**
	 * Plain accessors for sorting and the footer settings.
	 */
	@Override
	public Function getSortCompareFunction() {
		return sortCompareFunction;
	}

	public void setSortCompareFunction(Function sortCompareFunction) {
		this.sortCompareFunction = sortCompareFunction;
	}
	
	public void setFooterLabelFunction(Function val) {
		this.footerLabelFunction = val;
	}
    public Function getFooterLabelFunction() {
    	return this.footerLabelFunction;
    }
    private Function footerLabelFunction;
    
    
    
    
    public String getFooterLabel() {
    	return footerLabel;
    }
    public void setFooterLabel(String value) {
    	this.footerLabel = value;
    }
    private String footerLabel;
    /**
    *  Specifies the formatter to use to format the footer label
    */
   public Format getFooterFormatter(){
   	return this.footerFormatter;
   }
   public void setFooterFormatter(Format fmt){
   	this.footerFormatter=fmt;
   }
   private Format footerFormatter;

   public int getFooterOperationPrecision() {
   	return footerOperationPrecision;
   }
   public void setFooterOperationPrecision(int val) {
   	footerOperationPrecision=val;
   }

	public Function getFooterLabelFunction2() {
		return footerLabelFunction2;
	}
	public void setFooterLabelFunction2(Function val) {
		this.footerLabelFunction2=val;
	}
    
	/**
	 * The default editor is the shared TextInput factory.
	 */
	public IFactory getItemEditor() {
    	return this.itemEditor ;
    }
	public void setItemEditor(IFactory itemEditor) {
    	this.itemEditor = itemEditor;
    }
    
    @Override
    public boolean getIsSortable() {
    	// Sorting is on by default through the public sortable field.
    	return sortable;
	}
	public boolean sortable=true;
	
	public void setSearchField(String searchField){
		this.searchField=searchField;
	}
	@Override
	public String getSearchField(){
		// An empty override means filtering uses the data field; a null override throws here.
		if(searchField.length()==0) return getDataField();
		else return searchField;
	}
	public void setSortField(String sortField){
		this.sortField=sortField;
	}
	public String getSortField(){
		// Same fallback as the search field: empty means sort by the data field.
		if(sortField.length()==0) return getDataField();
		else return sortField;
	}
	
	@Override
	public String getSortFieldName(){
		return this.getSortField();
	}
	/**
	 * Plain accessors for the exclusion flags.
	 */
	public void setExcludeFromPrint(boolean val){
		this.excludeFromPrint = val;
	}
	public void setExcludeFromSettings(boolean val){
		this.excludeFromSettings = val;
	}
	public void setExcludeFromExport(boolean val){
		this.excludeFromExport = val;
	}


	public boolean getExcludeFromPrint(){
		return this.excludeFromPrint ;
	}
	public boolean getExcludeFromSettings(){
		return this.excludeFromSettings ;
	}
	public boolean getExcludeFromExport(){
		return this.excludeFromExport ;
	}
	
	/**
	 * Plain accessor for the filter cell renderer, which defaults to the shared filter cell
	 * factory.
	 */
	public IFactory getFilterCellRenderer() {
		return this.filterCellRenderer;
    }
	public  void setFilterCellRenderer(IFactory filterCellRenderer) {
		this.filterCellRenderer = filterCellRenderer;
    }
	
	public boolean getEditable() {
    	// Editable only when both this column and its grid are editable; requires an attached
    	// level.
    	return editable && this.getLevel().getGrid().getEditable();
    }
	public void setEditable(boolean newVal) {
    	 editable = newVal;
    }
	private boolean editable=true;
	
	/**
	 * Selectable defaults to false; when true, deriveRenderer picks the label field factory.
	 */
	public boolean getSelectable() {
		return this.selectable;
    }
	public void setSelectable(boolean selectable) {
		this.selectable=selectable;
    }
	private boolean selectable;
	/**
	 * Plain accessors for the filter operation, comparison type, date range options, control name
	 * and trigger event.
	 */
	@Override
	public String getFilterOperation() {
		return this.filterOperation;
	}
			
	public void setFilterOperation(String filterOperation) {
		this.filterOperation=filterOperation;
	}
	@Override
	public String getFilterComparisionType(){
		return this.filterComparisionType;
	}
	public void setFilterComparisionType(String filterComparisionType) {
		this.filterComparisionType=filterComparisionType;
	}
	
	/**
	 * For filtering columns with the DateRangeFilter, this property allows you to
	 * set the collection of options to display in the dropdown
	 */
	public void   setFilterDateRangeOptions(List<String> filterDateRangeOptions){
		this.filterDateRangeOptions=filterDateRangeOptions;
	}
	@Override
	public List<String>  getFilterDateRangeOptions(){
		return this.filterDateRangeOptions;
	}
	
	/*
	 Name of the Filter component class; it is looked up
	 in the com.prirorio.controls package, so don't prepend it.
	 */
	public void   setFilterControl(String filterControl){
		this.filterControl=filterControl;
	}
	public String  getFilterControl(){
		return this.filterControl;
	}
	
	public void setFilterTriggerEvent(String val){
		this.filterTriggerEvent=val;
	}
	
	@Override
	public String getFilterTriggerEvent (){
		return this.filterTriggerEvent;
	}
	/**
	 * Plain accessors for the watermark and the combo box settings.
	 */
	public String getFilterWaterMark() {
		return filterWaterMark;
	}

	public void setFilterWaterMark(String filterWaterMark) {
		this.filterWaterMark = filterWaterMark;
	}
    public void setFilterComboBoxDataProvider(List<?> val) {
		this.filterComboBoxDataProvider=val;
	}
    @Override
    public List<?> getFilterComboBoxDataProvider() {
		return this.filterComboBoxDataProvider;
	}
	
	public void setFilterComboBoxLabelField(String val) {
		this.filterComboBoxLabelField=val;
	}
	@Override
	public String getFilterComboBoxLabelField() {
		return this.filterComboBoxLabelField;
	}
	public void setFilterComboBoxDataField(String val) {
		this.filterComboBoxDataField=val;
	}
	@Override
	public String getFilterComboBoxDataField() {
		return this.filterComboBoxDataField;
	}
	public void setFilterComboBoxBuildFromGrid(boolean val) {
		this.filterComboBoxBuildFromGrid=val;
	}
	@Override
	public boolean getFilterComboBoxBuildFromGrid() {
		return this.filterComboBoxBuildFromGrid;
	}

	@Override
	public boolean getUseCurrentDataProviderForFilterComboBoxValues(){
		return this.useCurrentDataProviderForFilterComboBoxValues;	
	}

	public void setUseCurrentDataProviderForFilterComboBoxValues(boolean  val){
		this.useCurrentDataProviderForFilterComboBoxValues= val;	
	}

	/**
	 * Plain accessors for the label function compare flag used in filtering.
	 */
	public boolean getUseLabelFunctionForFilterCompare() {
		return this.useLabelFunctionForFilterCompare;
	}

	public void setUseLabelFunctionForFilterCompare(
			boolean useLabelFunctionForFilterCompare) {
		this.useLabelFunctionForFilterCompare = useLabelFunctionForFilterCompare;
	}
	
    public boolean getUseLabelFunctionForSortCompare() {
		return this.useLabelFunctionForSortCompare;
	}
	public void setUseLabelFunctionForSortCompare(boolean useLabelFunctionForSortCompare) {
		this.useLabelFunctionForSortCompare = useLabelFunctionForSortCompare;
		// Only true installs labelFunctionSortCompare; setting false keeps whatever compare
		// function is already in place.
		if(useLabelFunctionForSortCompare==true){
			setSortCompareFunction(new Function(this, "labelFunctionSortCompare"));
		}

	}

	/**
	 * Compares two items by the text this column shows for them (its label function), not by
	 * the raw values.
	 */
	public int labelFunctionSortCompare(Object r1, Object r2){
		// itemToLabel never returns null, so the null branches don't trigger in practice. The
		// comparison is case-sensitive String.compareTo, so "Apple" sorts before "apple".
		String label1 = this.itemToLabel(r1, null);
		String label2 = this.itemToLabel(r2, null);
		if(label1==null) return label2==null? 0 : -1;
		if(label2==null) return 1;
		return label1.compareTo(label2);
	}

	public int nestedSortCompareFunction(Object r1, Object r2){
		Object obj1 = ExtendedUIUtils.resolveExpression(r1, this.getDataField(),null,false,false);
		Object obj2 = ExtendedUIUtils.resolveExpression(r2, this.getDataField(),null,false,false);
		// Returns 0 only when neither resolved value is Comparable; otherwise obj1's compareTo
		// decides.
		if(!(obj1 instanceof Comparable) && !(obj2 instanceof Comparable)) return 0;
		return (((Comparable)obj1).compareTo(obj2));
		
	}
	
	/**
	 * The label is the header text, which falls back to the data field.
	 */
	public String getLabel() {
		return this.getHeaderText();
	}

	@Override
	public String getHeaderText() {
		// A null header text falls back to the data field, so getHeaderText can still be null when
		// both are unset.
		return (headerText!=null? headerText : this.getDataField());
    }
	public void setHeaderText(String value) {
		this.headerText = value;
    }

	/**
	 * The name of the data field in the data model used
	 * to populate this column
	 */
	public String getDataField() {
		return dataField;
    }
	public void setDataField(String value) {
		this.dataField = value;
		// A dot after position 0 marks a nested path. For example, "address.city" has its dot at
		// index 7, so sorting switches to nestedSortCompareFunction and labels use expression
		// resolution. A leading-dot value such as ".city" is not treated this way.
		if(value!=null && value.indexOf(".")>0){
			setSortCompareFunction(new Function(this,"nestedSortCompareFunction"));
			this.hasComplexDisplay=true;
		}
    }
	public Function getLabelFunction() {
		return this.labelFunction;
    }
    public void setLabelFunction(Function value) {
    	this.labelFunction = value;
    	// Either label function marks the column as complex, so itemToLabel stops reading the data
    	// field directly.
    	this.hasComplexDisplay = true;
    }    
    public Function getLabelFunction2() {
		return this.labelFunction2;
    }
    public void setLabelFunction2(Function value) {
    	this.labelFunction2 = value;
    	this.hasComplexDisplay = true;
    }    
    
	/**
	 * Plain accessors for dragging, true by default.
	 */
	public void setDraggable(boolean value) {
		this.draggable = value;
	}
	

	public boolean getDraggable() {
		return draggable;
	}
	
	private boolean draggable=true;

	public IFactory getDataCellRenderer() {
    	return this.dataCellRenderer;
    }
	public void setDataCellRenderer(IFactory dataCellRenderer) {
    	this.dataCellRenderer = dataCellRenderer;
    }

	
	/**
	 * Each column starts with the shared default data cell factory; setEnableIcon switches it.
	 */
	private IFactory dataCellRenderer=defaultDataCellFactory;
	

	/**
	 * Plain accessors for the header cell renderer, which defaults to the shared header cell
	 * factory.
	 */
	public IFactory getHeaderCellRenderer() {
    	return this.headerCellRenderer;
    }
	public void setHeaderCellRenderer(IFactory headerCellRenderer) {
    	this.headerCellRenderer = headerCellRenderer;
    }
    
    
	private IFactory headerCellRenderer = defaultHeaderCellFactory;

	public void setUniqueIdentifier(String val){
		uniqueIdentifier = val;
	}
	public String getUniqueIdentifier(){
		if(uniqueIdentifier!=null) return uniqueIdentifier;
		// Example: no identifier, no header text and no data field at visible index 2 gives
		// "Column 3". That last fallback calls getColIndex, so it needs a level.
		return getHeaderText()!=null? getHeaderText() : (getDataField()!=null? getDataField() : "Column "+ (getColIndex() + 1));
	}

	 /**
	  * Plain accessors for resizing, true by default.
	  */
	 public boolean getResizable(){
		return this.resizable;
	}
	public void setResizable(boolean value) {
		this.resizable=value;
	}
	private boolean resizable=true;
	/**
	 * This column shows no popup and has no click behavior; both interface methods return null.
	 */
	@Override
	public Object showPopup(Object props){
		return null;
	}

	@Override
	public String getClickBehavior() {
		return null;
	}
	
	/**
	 * Plain accessors for the footer cell renderer, which defaults to the shared footer cell
	 * factory.
	 */
	public IFactory getFooterCellRenderer() {
    	return footerCellRenderer;
    }
    public  void setFooterCellRenderer(IFactory footerCellRenderer) {
    	this.footerCellRenderer = footerCellRenderer;
    }
    private  IFactory footerCellRenderer= defaultFooterCellFactory;
    
    private  IFactory filterCellRenderer = defaultFilterCellFactory;
	/**
	 * A detached column reports depth 1.
	 */
	public float getNestDepth(){
		if(this.getLevel()!=null){
			return this.getLevel().getNestDepth();
		}
		return 1;
	}
	
	/**
	 * Plain accessors for the format name.
	 */
	public String getFormat(){
		return this.format;
	}
	public void setFormat(String format){
		this.format=format;
	}
	
    /**
	 * Gets the X coord of the column relative to the X coordinate of the header,
	 * recomputing the column positions of the level when they are invalid.
	 */
    public float getX(){
    	// When a width or visibility change has flagged the level, setColumnLevel recomputes every
    	// column's x before this value is returned. The level must be set.
    	if(this.getLevel()._wxInvalid){ 
    		this.getLevel().setColumnLevel();
    		}
    	
       return x; 
    }	
    /**
	 * Sets the X coord of the column relative to the X coordinate of the header.
	 */
    public void setX(float value){
    	// Only a real change is stored, and the columnXChanged event fires only when a level is
    	// attached.
    	if (x != value) {
			x = value;
			if (this.getLevel() != null)
				dispatchEvent(new FlexDataGridEvent("columnXChanged", 
						getLevel().getGrid(), this.getLevel(), this, null,null,null,false,false));
		}
    }	
    
	public static String EVENT_COLUMNRESIZED="columnResized";
	/**
	 * Flag to indicate that this column is visible
	 */
	public boolean getVisible() {
		return visible;
    }
	public void setVisible(boolean value ) {
    	
    	// Nothing happens when visibility is unchanged, so no redraw or event fires.
    	if (visible.booleanValue() != value ) {
    		// Hiding an unlocked column in a grid that forces columns to fit records its width
    		// first, so it can be restored when shown again.
    		if(visible && value==false && this.getLevel()!=null && this.getLevel().getGrid().getForceColumnsToFitVisibleArea() &&  getColumnLockMode().equals(LOCK_MODE_NONE) && getColumnLockMode().equals(LOCK_MODE_NONE)){
    			this._lastVisibleWidth = this.getWidth();
    		}
			visible = value;
			
			if (this.getLevel() != null){
				// Visibility shifts every column's visible index and neighbor flags, so each
				// column of the level gets a fresh memo map before the level is invalidated and
				// redrawn.
				for(FlexDataGridColumn fdgc: this.getLevel().getColumns()){
					fdgc.calcualtedMeasurements=new HashMap<String,Object>();	
				}
				
				this.getLevel().invalidateCache();
				this.getLevel()._wxInvalid=true;
				this.getLevel().getGrid().reDraw();
			}	

			if(this.getLevel()!=null) dispatchEvent(new FlexDataGridEvent("columnVisibleChanged", this.getLevel().getGrid(), this.getLevel(), this, null,null,null,false,false));
		}
    }
	/**
	 * Sets the flag alone, with no cache reset, redraw or event; used where the caller handles
	 * layout itself.
	 */
	public void setVisibleInternal(boolean value) {
		visible = value;
	}
	private Boolean visible=true;
	/**
	 * Width of the column before it was hidden.
	 */
	public int _lastVisibleWidth=0;
	/**
	 * The specified width is the current width.
	 */
	public int getSpecifiedWidth() {
		return this.getWidth();
    }
	/**
	 * Column width in pixels.
	 */
	public int getWidth() {
		// Width in pixels; defaults to DEFAULT_COLUMN_WIDTH.
		return width;
	}
	public void setWidth(int _width ) {
		if(this.width != _width){
			// Widths below minWidth are dropped without notice. For example, with the default 20,
			// setWidth(15) leaves the width as it was and fires no event.
			if(_width < minWidth) return;
			this.width=_width;
			if(this.getLevel()!=null){
				this.getLevel()._wxInvalid=true;
				// Unlocked columns without wrapped variable-height headers only invalidate cell
				// widths. Locked columns or a wrapping header need a full redraw, which keeps the
				// pager in place.
				if(!this.getIsLocked() && !(this.getHeaderWordWrap() && this.getLevel().getGrid().variableHeaderHeight)){
					this.getLevel().getGrid().invalidateCellWidths();
				}else{
					this.getLevel().getGrid().setPreservePager(true);
					this.getLevel().getGrid().reDraw();
				}
					
				this.getLevel().getGrid().invalidateFiller();
			}
			// columnResized fires even without a level, with a null grid in that case.
			FlexDataGridEvent fe = new FlexDataGridEvent("columnResized", 
					(this.getLevel()!=null? this.getLevel().getGrid() : null), this.getLevel(), this, null,null,null,false,false);
			dispatchEvent(fe);	
		}
	}
	/**
	 * Minimum column width in pixels.
	 */
	
	public int getMinWidth(){
		return this.minWidth;
	}
	/**
	 * Changing the minimum does not adjust a width that is already stored.
	 */
	public void setMinWidth(int minWidth){
		this.minWidth = minWidth;
	}
	/**
	 * The width starts at the static default when the column is created, so changing
	 * DEFAULT_COLUMN_WIDTH only affects columns built afterwards.
	 */
	private int width=DEFAULT_COLUMN_WIDTH;
	private int minWidth=20;
	public static int DEFAULT_COLUMN_WIDTH = 200;

    /**
     * Written by setPersistenceKey; getPersistenceKey returns the unique identifier instead.
     */
    private String persistenceKey ="";

   
	/**
	 * Text alignment for the header display.
	 */
	public String getHeaderAlign(){
		// Plain accessors for header alignment.
		return this.headerAlign;
	}
	public void setHeaderAlign(String headerAlign){
		this.headerAlign=headerAlign;
	}
	

	
	/**
	 * Whether to enable word wrapping for header text. Enabling it switches the header renderer to a wrapping text field.
	 */
	 
	public boolean getHeaderWordWrap(){
		return this.headerWordWrap;
	}
	public void setHeaderWordWrap(boolean headerWordWrap){
		this.headerWordWrap=headerWordWrap;
		// Turning wrap on replaces any custom header renderer with the wrapping text field
		// factory; turning it off leaves the renderer as it is.
		if(headerWordWrap) this.headerRenderer=FlexVersionSpecific.wrapTextFieldFactory;
	}
	private boolean headerWordWrap=false;
    
    public boolean getFooterWordWrap(){
		return this.footerWordWrap;
	}
    public void setFooterWordWrap(boolean footerWordWrap){
        this.footerWordWrap=footerWordWrap;
        // Footer wrap switches the footer renderer to the label field factory; false leaves it
        // unchanged.
        if(footerWordWrap) this.footerRenderer=FlexVersionSpecific.labelFieldFactory;
    }
    private boolean footerWordWrap=false;
   
	/**
	 * Whether to enable word wrapping for data text.
	 */
    
	public boolean getWordWrap(){
		// Data wrapping makes deriveRenderer return the wrapping text field ahead of every other
		// fallback.
		return this.wordWrap;
	}
	public void setWordWrap(boolean wordWrap){
		this.wordWrap=wordWrap;
	}
	private boolean wordWrap=false;
    
    /**
     * Plain accessors for the header and footer renderers; the word wrap setters above may
     * overwrite them.
     */
    public IFactory getHeaderRenderer() {
    	return this.headerRenderer;
    }
    public void setHeaderRenderer(IFactory headerRenderer) {
    	this.headerRenderer = headerRenderer;
    }

    public IFactory getFooterRenderer() {
    	return this.footerRenderer;
    }
    public void setFooterRenderer(IFactory footerRenderer) {
    	this.footerRenderer = footerRenderer;
    }
     
    
    private IFactory footerRenderer;

    /**
     * Plain accessors for footer alignment and the header tooltip.
     */
    public String getFooterAlign() {
    	return this.footerAlign;
    }
    public void setFooterAlign(String footerAlign) {
    	this.footerAlign = footerAlign;
    }
    		
	private String headerToolTip="";
	/**
	 * The tool tip to display when the user hovers over the header
	 */
	public String getHeaderToolTip(){
		return this.headerToolTip;
	}
	public void setHeaderToolTip(String headerToolTip){
		this.headerToolTip=headerToolTip;
	}
	private boolean truncateToFit=false;
    /**
     * Truncation makes deriveRenderer choose the label field factory when no wrap or icon applies.
     */
    public boolean getTruncateToFit(){
    	return this.truncateToFit;
    }
    public void setTruncateToFit(boolean truncateToFit){
    	this.truncateToFit=truncateToFit;
    }
    /**
     * enableCellClickRowSelect defaults to true; hierarchical nest indent defaults to false.
     */
    private boolean enableCellClickRowSelect = true;
    private boolean enableHierarchicalNestIndent=false;
    public boolean getEnableHierarchicalNestIndent() {
    	return this.enableHierarchicalNestIndent;
    }
    public void setEnableHierarchicalNestIndent(boolean enableHierarchicalNestIndent) {
    	this.enableHierarchicalNestIndent = enableHierarchicalNestIndent;
    }
    
    /**
     * -1 means not measured yet.
     */
    private float calculatedHeaderHeight=-1;
    
	public float getCalculatedHeaderHeight() {
		// With the -1 default, the level's header height is used, which requires a level.
		if(calculatedHeaderHeight==-1) return this.getLevel().getHeaderHeight();
		return calculatedHeaderHeight;
	}

	public void setCalculatedHeaderHeight(float calculatedHeaderHeight) {
		this.calculatedHeaderHeight = calculatedHeaderHeight;
	}
    
    public Object getStyle(String styleName){
    	// Resolves a style by reading the property of this column with the same name, so style
    	// names must match the public fields.
    	return UIUtils.getPropertyValue(this, styleName);
    }
   public Object getStyleValue(String styleName){
    	// Uses the column's own property when it exists and is non-null, and otherwise asks the
    	// level. The level must be set.
    	Object result = UIUtils.hasOwnProperty(this, styleName)? this.getStyle(styleName) : null;
    	if(result==null) result = this.getLevel().getStyleValue(styleName);
    	return result;
    }
	/**
	 * Plain accessors for the custom draw, disabled and border functions.
	 */
	public Function getCellCustomDrawFunction() {
		return cellCustomDrawFunction;
	}

	public void setCellCustomDrawFunction(Function cellCustomDrawFunction) {
		this.cellCustomDrawFunction = cellCustomDrawFunction;
	}

	public Function getCellDisabledFunction() {
		return cellDisabledFunction;
	}

	public void setCellDisabledFunction(Function cellDisabledFunction) {
		this.cellDisabledFunction = cellDisabledFunction;
	}

	private Function cellDisabledFunction;

	public Function getCellBorderFunction() {
		return cellBorderFunction;
	}

	public void setCellBorderFunction(Function cellBorderFunction) {
		this.cellBorderFunction = cellBorderFunction;
	}
	@Override
	public String getLinkText() {
		return linkText;
	}
	public void setLinkText(String linkText) {
		this.linkText = linkText;
		// Non-empty link text turns on the hand cursor, sets underline decoration and marks the
		// display complex. Clearing the text does not undo these.
		if(linkText!=null && linkText.length() >0 ){
			this.useHandCursor=true;
			this.textDecoration="underline";
			this.hasComplexDisplay=true;
		}
	}
	/**
	 * Plain accessors for the hand cursor and underline flags, which also steer deriveRenderer
	 * toward the label field.
	 */
	public boolean getUseHandCursor() {
		return useHandCursor;
	}
	public void setUseHandCursor(boolean useHandCursor) {
		this.useHandCursor = useHandCursor;
	}
	public boolean getUseUnderLine() {
		return useUnderLine;
	}
	public void setUseUnderLine(boolean useUnderLine) {
		this.useUnderLine = useUnderLine;
	}
	
	public List<?> getDistinctValues(List<?> dp, List<NameValue> result, List<Object> alreadyVisited, FlexDataGridColumnLevel level){
		// Null arguments start a fresh collection at this column's level. Recursive calls pass the
		// same result and visited lists down, so values are shared across levels.
		if(alreadyVisited==null) alreadyVisited = new ArrayList<Object>();
		if(result ==null) result = new ArrayList<NameValue>();
		if(level==null) level = this.getLevel();

		for(Object o: dp){
			// When the next level reuses this level's columns, each item's children are scanned
			// first with the same column, so nested rows contribute their values too.
			if(level.getNextLevel()!=null && level.getNextLevel().getReusePreviousLevelColumns()) {
				this.getDistinctValues(level.getChildren(o,false,false,false), result, alreadyVisited, level.getNextLevel());
			}

			NameValue nv = null;
			Object rawVal = itemToLabel(o,null);
			// A null label is replaced by blankValuesLabel only when the item owns the data field
			// property; other null labels are skipped.
			if(rawVal!=null || ((blankValuesLabel!=null && blankValuesLabel.length()>0) && o!=null && 
					UIUtils.hasOwnProperty(o, getDataField())) ){
				nv = new NameValue(rawVal==null ? blankValuesLabel : (String)rawVal,(String)rawVal);
			}
			// Deduplication is by label string with equals. For example, labels "b", "A", "b" keep
			// only the first "b".
			if(nv!=null && alreadyVisited.indexOf(rawVal)<0){
				result.add(nv);
				alreadyVisited.add(rawVal);
			}
		}
		// Only a level with nest depth 1 sorts, case-insensitively by label, so the list above
		// becomes "A", "b"; calls on levels of other depths return their list unsorted.
		if(level.getNestDepth()==1){
			Collections.sort((List<NameValue>)result, new Comparator(){
				@Override
				public int compare(Object _item1, Object _item2) {
					NameValue item1 = (NameValue)_item1;
					NameValue item2 = (NameValue)_item2;
					return item1.label.compareToIgnoreCase(item2.label);
				}});
		}
		return result;
	}
	
	public boolean getEnableIcon() {
		return enableIcon;
	}
	public void setEnableIcon(boolean enableIcon) {
		this.enableIcon = enableIcon;
		// Icons switch the data cell factory and turn data cell optimization off. Disabling icons
		// restores the default factory but leaves optimization off.
		this.setDataCellRenderer(enableIcon ? iconDataCellFactory : defaultDataCellFactory);
		if(this.enableIcon) this.setEnableDataCellOptmization(false);
	}
	private boolean enableIcon=false;
	private String iconField="";
}
