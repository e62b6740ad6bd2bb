package com.prirorio.nestedtreedatagrid;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.prirorio.behaviors.SpinnerBehavior;
import com.prirorio.behaviors.TooltipBehavior;
import com.prirorio.controls.LineView;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.ScrollEvent;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.ISpinner;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.export.ExportOptions;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.behaviors.rowedit.RowEditBehavior;
import com.prirorio.nestedtreedatagrid.caching.RendererCache;
import com.prirorio.nestedtreedatagrid.cells.ElasticContainer;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridAllEventListener;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.valueobjects.ChangeInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.InsertionLocationInfo;
import com.prirorio.persistence.GridPreferencesInfo;
import com.prirorio.persistence.PreferenceInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Holds the grid's settings and runtime state. Style fields are boxed (Integer, Boolean, Float and
 * arrays of them), so null can stand for "not set", which is distinct from 0 or false. Reading one
 * into a primitive while it is null throws a NullPointerException. Flags and sizes declared as
 * primitives start at false or 0 and have no unset state.
 */
public class FlexDataGrid extends NdgBase implements ISpinnerOwner, IPersistable {

	public static final String CELL_POSITION_ABOVE="above";
	public static final String CELL_POSITION_ABOVE_LAST="aboveFirst";
	public static final String CELL_POSITION_BELOW="below";
	public static final String CELL_POSITION_BELOW_FIRST="belowFirst";

	public static final String CELL_POSITION_LEFT="left";
	public static final String CELL_POSITION_RIGHT="right";

	/**
	 * Public, static and not final. Assigning it changes the value for every grid in the process,
	 * including grids already created that read it later.
	 */
	public static int DEFAULT_ROW_HEIGHT=51;

	public static final String MOVE_BOTTOM="moveBottom";
	public static final String MOVE_DOWN="moveDown";
	public static final String MOVE_TOP="moveTop";
	public static final String MOVE_UP="moveUp";

	/**
	 * Static, so every grid shares this one factory instance. It is built from a string rather
	 * than a type, so nothing at compile time checks that string when names change.
	 */
	private static IFactory defaultMultiSortRenderer=new ClassFactory("MultiColumnSortRenderer"); 

	/**
	 * This is a single static slot for the whole process, not one per grid. The last assignment
	 * wins across all instances. The grid it refers to stays reachable until this is replaced or
	 * set back to null.
	 */
	public static FlexDataGrid currentGrid=null;

	//shared by all grid instances
	private static Map<String, List<String>> stringListCache=new HashMap<>();

	public boolean enableLocalStyles;

   
///**################################Events############################################**/

    public static String EVENTAUTOREFRESH_="autoRefresh";
    /**
     * Event names are mutable statics rather than constants. Reassigning one changes that event's
     * key for every grid at once. Because they are not compile-time constants, they cannot be used
     * as case labels in a switch.
     */
    public static String EVENT_SCROLL="scroll";
    public static String EVENT_FILTERPAGESORTCHANGE="filterPageSortChange";
    public static String EVENT_BEFOREPRINT="beforePrint";
    public static String EVENT_AFTEREXPORT="afterExport";
    public static String EVENT_BEFOREEXPORT="beforeExport";
    public static String EVENT_CREATIONCOMPLETE="creationComplete";
    public static String EVENT_CHANGE="change";
    public static String EVENT_PRINTCOMPLETE="printComplete";
    public static String EVENT_PDFBYTESREADY="pdfBytesReady";
    public static String EVENT_ROWCHANGED="rowChanged";
    public static String EVENT_PLACINGSECTIONS="placingSections";
    public static String EVENT_COLUMNSRESIZED="columnsResized";
    public static String EVENT_DATAPROVIDERCHANGE="dataProviderChange";

    public static String EVENT_PREFERENCESLOADING="preferencesLoading";
    public static String EVENT_LOADPERFERENCES="loadPreferences";
    public static String EVENT_PERSISTPREFERENCES="persistPreferences";
    public static String EVENT_CLEARPREFERENCES="clearPreferences";
    public static String EVENT_COLUMSVISIBLECHANGED="columnVisibleChanged";

    public static String EVENT_COLUMNSSHIFT="columnsShift";

    public static String EVENT_DYNAMICLEVELCREATED="dynamicLevelCreated";
    public static String EVENT_DYNAMICALLLEVELSCREATED="dynamicAllLevelsCreated";
    public static String EVENT_COMPONENTSCREATED="componentsCreated";
    public static String EVENT_PPCOLUMNSCHANGED="ppcolumnsChanged";
    public static String EVENT_PREBUILTFILTERRUN="prebuiltFilterRun";
    public static String EVENT_CELLRENDERED="cellRendered";
    public static String EVENT_PRINTEXPORTDATAREQUEST="printExportDataRequest";
    public static String EVENT_PAGESIZECHANGED="pageSizeChanged";
    public static String EVENT_HEADERCLICKED="headerClicked";
    public static String EVENT_TOOLBARACTIONEXECUTED="toolbarActionExecuted";
    public static String EVENT_SELECTALLCHECKBOXCHANGED="selectAllCheckBoxChanged";
    public static String EVENT_RENDERERINITIALIZED="rendererInitialized";
    public static String EVENT_VIRTUALSCROLL="virtualScroll";
    public static String EVENT_ITEMSEDITBEGIN="itemEditBegin";
    public static String EVENT_ITEMEDITEND="itemEditEnd";
    public static String EVENT_BEFOREPRINTPROVIDERSET="beforePrintProviderSet";
    public static String EVENT_ICONCLICK="iconClick";
    public static String EVENT_ICONMOUSEOUT="iconMouseOut";
    public static String EVENT_ICONMOUSEOVER="iconMouseOver";
    public static String EVENT_ITEMROLLOVER="itemRollOver";
    public static String EVENT_ITEMROLLOUT="itemRollOut";
    public static String EVENT_ITEMCLOSE="itemClose";
    public static String EVENT_ITEMLOAD="itemload";
    public static String EVENT_ITEMOPENING="itemOpening";
    public static String EVENT_ITEMOPEN="itemOpen";
    public static String EVENT_ITEMCLOSEING="itemCloseing";
    public static String EVENT_ITEMCLICK="itemClick";
    public static String EVENT_ITEMDOUBLECLICK="itemDoubleClick";
    public static String EVENT_ITEMLONGCLICK="itemLongClick";

    public static String EVENT_ITEMEDITBEGINNING="itemEditBeginning";
    public static String EVENT_ITEMEDITCANCEL="itemEditCancel";
    public static String EVENT_ITEMEDITVALUECOMMIT="itemEditValueCommit";
    public static String EVENT_ITEMFUCUSIN="itemFocusIn";

    
    /**
     * Primitive flags like this one start false until set and cannot express "not set".
     */
    public boolean allowInteractivity;
    private boolean dataLoading;
    private ISpinner activeSpinner;
    private boolean cellEditing;
    /**
     * These two public fields and the private cellEditing flag above are separate fields. Setting
     * any one of them does not change the others, so code that edits one has to keep the rest
     * consistent itself.
     */
    public IFlexDataGridDataCell _editCell;
    public View _editor;
///////////////////**############################### VARIBLES AND PROPS
    private boolean enablePrint;
    private boolean enableAutoRefresh;
    private boolean enableVirtualScroll;
    private Function cellBackgroundColorFunction;
    private Function cellTextColorFunction;
    private Function rowSpanFunction;
    private Function colSpanFunction;

    private ISpinner spinner;

    /**
     * Boxed, so each side can be left null independently of the others. A null side is distinct
     * from an explicit 0.
     */
    public Integer headerPaddingLeft;
    public Integer headerPaddingRight;
    public Integer headerPaddingTop;
    public Integer headerPaddingBottom;

    /**
     * Per-grid field, kept separate from the shared static default above. Assigning one does not
     * change the other.
     */
    private IFactory multiSortRenderer;
    private boolean headersBuilt;
    private ClassFactory classFactory;
    public Integer activeCellColor;
    private LineView leftLockedSeparator;
    private LineView bottomGridLine;
    private boolean rebuildLock;

    private boolean resizeInProgress;

    private ScrollEvent lastScrollEvent;
    
    /**
     * The array itself can be null, empty, or contain null entries. Each of these is a distinct
     * state for code that reads it.
     */
    public Integer[] alternatingItemColors;
    public Integer[] alternatingTextColors;
    
    private Object printExportData;

    private FlexDataGridColumn dragColumn2; 

    private Object dragRowData;

    private boolean enableExport;
    private boolean enableDoubleClickEdit;
    private ElasticContainer elasticContainerLeft;
    private ElasticContainer elasticContainerRight;
	/**
	 * java.util.Timer runs its tasks on its own background thread, so any work from a task that
	 * touches views has to be posted to the UI thread. The timer's thread keeps running until
	 * cancel() is called on it.
	 */
	protected Timer autoRefreshTimer;
    private boolean enableDrawAsYouScroll;
    public Integer[] backgroundColor;
	private Exporter nativeExcelExporter;
	private IFlexDataGridAllEventListener onAllEventListener;

	IFlexDataGridCell lastCell;
	private FlexDataGridBodyContainer bodyContainer;
	private FlexDataGridColumnLevel columnLevel;
	private FlexDataGridHeaderContainer headerContainer;
	private FlexDataGridHeaderContainer filterContainer;
	private FlexDataGridHeaderContainer footerContainer;
	private FlexDataGridHeaderContainer pagerContainer;
	private LockedContent leftLockedHeader;
	private LockedContent leftLockedFooter;
	private LockedContent rightLockedHeader;
	private LockedContent rightLockedFooter;

	public IFlexDataGridCell currentCell;
	public FlexDataGridColumnLevel currentExportLevel;
	public Object delegate;
	public TextView measurerText;
	public RendererCache rendererCache;
	public RowEditBehavior rowEditBehavior;
	public SpinnerBehavior spinnerBehavior;
	public TooltipBehavior tooltipBehavior;
	public ExtendedView bottomBarLeft;
	public ExtendedView bottomBarRight;
	public Function cellEditableFunction;
	/**
	 * Boolean rather than boolean, so it has three states: true, false, and null when neither was
	 * set.
	 */
	public Boolean useModuleFactory;
	public Boolean dataCellEmbeddedFonts;
	public boolean enableSelectionBasedOnSelectedField;

	public FontInfo styleName;
	public Integer borderColor;
	public String borderSides;
	public String disclosureClosedIcon;
	public String disclosureOpenIcon;
	public Integer[] editItemColor;
	public Integer[] editItemColors;
	public Integer editTextColor;
	public Integer errorBackgroundColor;
	public Integer[] fixedColumnFillColors;
	public Integer rollOverColor;
	public Integer selectionColor;
	public Integer selectionDisabledColor;
	public Integer selectionDisabledTextColor;
	public Integer textDisabledColor;
	public Integer textRollOverColor;
	public Integer textSelectedColor;

	/**
	 * Grid line settings pair a Boolean switch with Integer color and thickness. Any of them can
	 * be null, which is not the same as false or 0.
	 */
	public Integer horizontalGridLineColor;
	public Integer horizontalGridLineThickness;
	public Boolean horizontalGridLines;
	public Integer verticalGridLineColor;
	public Integer verticalGridLineThickness;
	public Boolean verticalGridLines;

	public Integer multiColumnSortNumberHeight;
	public FontInfo multiColumnSortNumberStyleName;
	public Integer multiColumnSortNumberWidth;

	public Integer[] headerColors;
	public Boolean headerDrawTopBorder;
	public Integer headerHorizontalGridLineColor;
	public Integer headerHorizontalGridLineThickness;
	public Boolean headerHorizontalGridLines;
	public Integer[] headerRollOverColors;
	public Integer headerSortSeparatorColor;
	public FontInfo headerStyleName;
	public Integer headerVerticalGridLineColor;
	public Integer headerVerticalGridLineThickness;
	public Boolean headerVerticalGridLines;

	public String columnGroupClosedIcon;
	public Integer[] columnGroupColors;
	public Boolean columnGroupDrawTopBorder;
	public Integer columnGroupHorizontalGridLineColor;
	public Integer columnGroupHorizontalGridLineThickness;
	public Boolean columnGroupHorizontalGridLines;
	public String columnGroupOpenIcon;
	public Integer columnGroupPaddingBottom;
	public Integer columnGroupPaddingLeft;
	public Integer columnGroupPaddingRight;
	public Integer columnGroupPaddingTop;
	public Integer[] columnGroupRollOverColors;
	public FontInfo columnGroupStyleName;
	public Integer columnGroupVerticalGridLineColor;
	public Integer columnGroupVerticalGridLineThickness;
	public Boolean columnGroupVerticalGridLines;

	public Integer[] filterColors;
	public Boolean filterDrawTopBorder;
	public Integer filterHorizontalGridLineColor;
	public Integer filterHorizontalGridLineThickness;
	public Boolean filterHorizontalGridLines;
	public Integer filterPaddingBottom;
	public Integer filterPaddingLeft;
	public Integer filterPaddingRight;
	public Integer filterPaddingTop;
	public Integer[] filterRollOverColors;
	public Integer filterVerticalGridLineColor;
	public Integer filterVerticalGridLineThickness;
	public Boolean filterVerticalGridLines;

	public Integer[] footerColors;
	public Boolean footerDrawTopBorder;
	public Integer footerHorizontalGridLineColor;
	public Integer footerHorizontalGridLineThickness;
	public Boolean footerHorizontalGridLines;
	public Integer footerPaddingBottom;
	public Integer footerPaddingLeft;
	public Integer footerPaddingRight;
	public Integer footerPaddingTop;
	public Integer[] footerRollOverColors;
	public FontInfo footerStyleName;
	public Integer footerVerticalGridLineColor;
	public Integer footerVerticalGridLineThickness;
	public Boolean footerVerticalGridLines;

	public Integer[] pagerColors;
	public Boolean pagerDrawTopBorder;
	public Integer pagerHorizontalGridLineColor;
	public Integer pagerHorizontalGridLineThickness;
	public Boolean pagerHorizontalGridLines;
	public Integer pagerPaddingBottom;
	public Integer pagerPaddingLeft;
	public Integer pagerPaddingRight;
	public Integer pagerPaddingTop;
	public Integer[] pagerRollOverColors;
	public FontInfo pagerStyleName;
	public Integer pagerVerticalGridLineColor;
	public Integer pagerVerticalGridLineThickness;
	public Boolean pagerVerticalGridLines;

	public Integer[] rendererColors;
	public Boolean rendererDrawTopBorder;
	public Integer rendererHorizontalGridLineColor;
	public Integer rendererHorizontalGridLineThickness;
	public Boolean rendererHorizontalGridLines;
	public Integer rendererPaddingBottom;
	public Integer rendererPaddingLeft;
	public Integer rendererPaddingRight;
	public Integer rendererPaddingTop;
	public Integer[] rendererRollOverColors;
	public Integer rendererVerticalGridLineColor;
	public Integer rendererVerticalGridLineThickness;
	public Boolean rendererVerticalGridLines;

	public String toolbarActionAddRowDisabledIconUrl;
	public String toolbarActionAddRowIconUrl;
	public String toolbarActionDeleteDisabledIconUrl;
	public String toolbarActionDeleteIconUrl;
	public String toolbarActionEditDisabledIconUrl;
	public String toolbarActionEditIconUrl;
	public String toolbarActionFilterDisabledIconUrl;
	public String toolbarActionFilterIconUrl;
	public String toolbarActionMoveDownDisabledIconUrl;
	public String toolbarActionMoveDownIconUrl;
	public String toolbarActionMoveToDisabledIconUrl;
	public String toolbarActionMoveToIconUrl;
	public String toolbarActionMoveUpDisabledIconUrl;
	public String toolbarActionMoveUpIconUrl;
	public String toolbarActionSeparatorIconUrl;
	public String toolbarActionSortIconUrl;

	public String stretchCursor;
	public String sortArrowSkin;

	public String dragRowBorderStyle;;
	/**
	 * alpha value for the source column(the column being shifted) when user initiates the column move operation
	 */
	public Float columnMoveAlpha;

	public Float dragAlpha;
    /**
     * This is the only boxed style field in this class with a starting value. The others begin as
     * null.
     */
    public Integer borderThickness=1;
    public Integer cellPaddingLeft;
    public Integer cellPaddingRight;
    public Integer cellPaddingTop;
    public Integer cellPaddingBottom;
    public Integer lockedSeparatorThickness;
    private Integer lockedSeparatorColor;
    public Integer columnMoveResizeSeparatorColor;
    public Integer headerSortSeparatorRight;
	public InsertionLocationInfo currentPoint;
	public Float isHScrollBarVisible;
    
	public Float isVScrollBarVisible;
	public String horizontalScrollBarStyleName;
	public String verticalScrollBarStyleName;
	public String columnHeaderMenuStyleName;	
	private String preferencePersistenceLocation;


    /**
     * A comma delimetered list of preferences to persist. Available values 
     	* <ul>
     	* <li>columnWidth   </li>
     	* <li>columnVisiblity   </li>
     	* <li>columnOrder   </li>
     	* <li>filter   </li>
     	* <li>sort   </li>
     	* <li>footerFilterVisiblity   </li>
     	* <li>pageSize   </li>
     	* <li>verticalScroll   </li>
     	* <li>horizontalScroll   </li>
     	* <li>printSettings </li>
     	 * </ul>
     */
    private String preferencesToPersist;
    
    private boolean enablePreferencePersistence;
    private String preferencePersistenceMode;
    private String preferencePersistenceKey;
    private boolean preferencesSet;
    private boolean columnWidthChanged;   
    private boolean useCompactPreferences;
    private boolean preferencesLoaded;
    private Function userSettingsOptionsFunction;
    private boolean enableMultiplePreferences;
    private GridPreferencesInfo gridPreferences;
    private PreferenceInfo currentPreferenceInfo;
    private boolean autoLoadPreferences;
    private boolean _isPreferenceLoadedByUser;
    private IFactory popupFactorySaveSettingsPopup;
    private IFactory popupFactoryOpenSettingsPopup;
    private IFactory popupFactorySettingsPopup;
    private IFactory popupFactoryExportOptions;



    public ExportOptions excelOptions ;
    public ExportOptions wordOptions;
  
    public Boolean resizeListenersPaused;
    
    private Object dataProviderValue;
	/**
	 * Protected, unlike most neighbouring fields, so subclasses can read and set it directly. It
	 * starts false.
	 */
	protected boolean _dataProviderSet=false;
    private Integer defaultLevel;
    private boolean preservePager;
	private boolean contextMenuShown;

   	public boolean hasFilter=false;
   	private boolean pendingRebuild;
   	private boolean pendingRefresh;
   	/**
   	 * Boxed, so null (no count yet) is distinct from a count of 0.
   	 */
   	private Integer totalRecords;
   
    private FlexDataGridColumn dragColumn;
    private FlexDataGridColumn dropColumn;

    private Runnable dataChangeRunnable;

    /**
     * Primitive float, so it starts at 0 and has no unset state, unlike the boxed
     * dropIndicatorColor below it.
     */
    public float dropIndicatorThickness;

    public Integer dropIndicatorColor;



    public Boolean dragDropAboveRow;



    Paint paint;
	String dataFieldName;
	/**
	 * The two flags below are plain fields. They do not change by themselves when this map is
	 * modified or replaced.
	 */
	private Map<Object, Filter> filtersByItem;

	private boolean filtersByItemChanged;
	private boolean filtersByItemApplied;

	private String cellPosition;

	/**
	 * A function which is called to determine whether a node is a leaf or not.
	 */
	private Function dynamicLevelHasChildrenFunction;


	private boolean enableTriStateCheckbox;

    private boolean enableSelectionBubble;
    private boolean enableSelectionCascade;
    private boolean enableHeightAutoAdjust;
    private Float maxAutoAdjustHeight;

    String printFooter;
    private String selectionExclusionState;
    private boolean filterProcessing;
    private boolean filterPendingProcess;
    private Integer clickCount;
    public boolean updateTotalRecords;
    private boolean autoRefreshRunning;
	/**
	 * java.util.Date is mutable. If the same Date instance is shared with other code, its value
	 * can change without this field being reassigned.
	 */
	private Date lastAutoRefresh;
	private boolean enableAutoRefreshFlag;
	private Float autoRefreshInterval;
    public String expandTooltip;
    public String collapseTooltip;
    public Function expandCollapseTooltipFunction;

	/**
	 * Keyed by the item object. The public hasErrors flag below is a separate field, so it does
	 * not change when entries are added to or removed from this map.
	 */
	protected Map<Object, String> errorMap;
 	public boolean hasErrors;
	public boolean allowMultipleRowDrag=false;
	
	
	private boolean variableRowHeight;
	public boolean variableRowHeightUseRendererForCalculation;
	/**
	 * If you want to add extra padding to the height of the row computed by the algorithm, then set the value of this property
	 * to the number of pixels of extra padding you want.
	 */
	public Float variableRowHeightOffset;
	Paint headerPaint;

	
    public boolean rebuildGridOnDataProviderChange;
    public boolean clearSelectionOnDataProviderChange;
    public boolean clearOpenItemsOnDataProviderChange;
    public boolean clearErrorsOnDataProviderChange;
    public boolean clearChangesOnDataProviderChange;
    public boolean clearSelectionOnFilter;

     public boolean generateColumns=false;
	private boolean editable;
    private boolean enableDefaultDisclosureIcon;
    private List<ChangeInfo> changes;
    public boolean enableTrackChanges;
    
    public boolean dispatchCellRenderered;
    public boolean dispatchRendererInitialized;
    
    public boolean dispatchCellCreated;
    
	/**
	 * Declared as HashMap rather than Map, so assigning any other Map implementation will not
	 * compile.
	 */
	public HashMap<String, FlexDataGridColumn> filterMap;
	
	public boolean enableActiveCellHighlight;

	public boolean enableEditRowHighlight;

	public Float multiColumnSortNumberFields;
 	public boolean filterExcludeObjectsWithoutMatchField;

    public Function globalFilterMatchFunction;

    /**
     * The message to show in the grid when the grid's data provider is empty.
     */
    public String noDataMessage;
    private boolean enableSplitHeader;

    public boolean enableSelectionExclusion;

    public Map<Object, ArrayList<Object>> selectionChain;

    private boolean hasRowSpanOrColSpan;
	private boolean enableEagerDraw;

    public Function getRowHeightFunction;
    
    public Function toolbarPrintHandlerFunction;

    public Function toolbarPdfHandlerFunction;

    public Function toolbarWordHandlerFunction;

    public Function toolbarExcelHandlerFunction;

    /**
     * Unlike the event names, these are final constants. Their values repeat the tokens listed for
     * preferencesToPersist, spellings included ("columnVisiblity", "footerFilterVisiblity").
     * Changing a value here means it no longer matches that list.
     */
    public static final String PERSIST_COLUMN_WIDTH = "columnWidth";
    public static final String PERSIST_COLUMN_ORDER = "columnOrder";
    public static final String PERSIST_COLUMN_VISIBILITY = "columnVisiblity";
    public static final String PERSIST_FILTER = "filter";
    public static final String PERSIST_SORT = "sort";
    public static final String PERSIST_FOOTER_FILTER_VISIBILITY = "footerFilterVisiblity";
    public static final String PERSIST_PAGE_SIZE = "pageSize";
    public static final String PERSIST_VERTICAL_SCROLL = "verticalScroll";
    public static final String PERSIST_HORIZONTAL_SCROLL = "horizontalScroll";
    public static final String PERSIST_PRINT_SETTINGS = "printSettings";
    /**
     * Provide this component factory if you want to use an alternate control for printing.
     */
   public IFactory printComponentFactory;
	
	public boolean enableStickyControlKeySelection;
    private boolean enableFillerRows;
    public boolean enableDataCellOptmization;



    public boolean recalculateSeedOnEachScroll;
    public Function getChildrenFunction;
    public boolean enableDelayChange;
    public boolean enableColumnWidthUserOverride;
	private boolean cellsVisible;
	private boolean changePending;
	private boolean deferredBodyRebuild;

	public boolean variableHeaderHeight;


	private boolean doubleClickPending;
	/**
	 * Same as lastAutoRefresh: a mutable Date, so a shared instance can change without this field
	 * being reassigned.
	 */
	private Date lastClickTime;

	private Float fontScale;
	public boolean enableDoubleClickTimer;
	public boolean enableListData;

	public boolean allowLastColumnResize;
	/**
	 * Primitive int, so it starts at 0 until assigned.
	 */
	public int minimumHeightForGrid;
}
