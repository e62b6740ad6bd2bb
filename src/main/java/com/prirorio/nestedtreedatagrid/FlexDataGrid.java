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
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import com.prirorio.controls.core.ExtendedVerticalScrollView;
import com.prirorio.utils.UIUtils;
import java.util.Arrays;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import android.util.Log;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.controls.core.ReflectionException;
import com.prirorio.controls.core.ToolkitException;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.export.ExtendedExportController;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.persistence.UserSettingsOptions;
import com.prirorio.utils.Constants;
import com.prirorio.utils.DateRange;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Locale;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import android.app.Activity;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.prirorio.export.exporters.HtmlExporter;
import java.io.FileOutputStream;
import java.io.IOException;
import android.graphics.Rect;
import com.prirorio.controls.core.IBackgroundDrawable;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFilterCell;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;
import com.prirorio.grids.events.PrintExportOptions;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridColumnGroupCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseHeaderCell;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowPositionInfo;
import com.prirorio.controls.interfaces.IPager;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFooterCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridHeaderCell;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;
import com.prirorio.nestedtreedatagrid.pager.IExtendedPager;
import com.prirorio.nestedtreedatagrid.valueobjects.LevelSelectionInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.SelectionInfo;
import com.prirorio.persistence.UserSettingsController;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.Toast;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.grids.events.FilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCellRenderer;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import org.json.JSONTokener;
import android.graphics.Point;
import android.view.DragEvent;
import com.prirorio.nestedtreedatagrid.valueobjects.CellInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.NameObjectValue;

/**
 * Holds the grid's settings and runtime state. Style fields are boxed (Integer, Boolean, Float and
 * arrays of them), so null can stand for "not set", which is distinct from 0 or false. Reading one
 * into a primitive while it is null throws a NullPointerException. Flags and sizes declared as
 * primitives start at false or 0 and have no unset state.
 */
@SuppressWarnings({"ConstantConditions", "rawtypes"})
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


	public boolean enableLocalStyles = true;


   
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
    public boolean allowInteractivity = true;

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

	/**
	 * The cell that is highlighted (rolled over or last clicked); null when none is.
	 */
	public IFlexDataGridCell highlightedCell;

	/**
	 * The property that holds an item's children, for levels that set none of their own.
	 */
	public String childrenField;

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


	public String dragRowBorderStyle;
;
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

    public Integer cellPaddingLeft = 2;

    public Integer cellPaddingRight = 2;

    public Integer cellPaddingTop = 2;

    public Integer cellPaddingBottom = 2;

    public Integer lockedSeparatorThickness = 2;

    private Integer lockedSeparatorColor = Color.GRAY;

    public Integer columnMoveResizeSeparatorColor = Color.BLACK;

    public Integer headerSortSeparatorRight = 20;

	public InsertionLocationInfo currentPoint = new InsertionLocationInfo();

	public Float isHScrollBarVisible = 0.0F;

    
	public Float isVScrollBarVisible = 0.0F;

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
    private String preferencesToPersist = concatenatePersistenceValues();

    
    private boolean enablePreferencePersistence;

    private String preferencePersistenceMode = "client";

    private String preferencePersistenceKey = "";

    private boolean preferencesSet;

    private boolean columnWidthChanged;
   
    private boolean useCompactPreferences;

    private boolean preferencesLoaded;

    private Function userSettingsOptionsFunction = new Function(this, "defaultUseSettingsOptionsFunction");

    private boolean enableMultiplePreferences;

    private GridPreferencesInfo gridPreferences = new GridPreferencesInfo();

    private PreferenceInfo currentPreferenceInfo;

    private boolean autoLoadPreferences = true;

    private boolean _isPreferenceLoadedByUser;

    private IFactory popupFactorySaveSettingsPopup = new ClassFactory("SaveSettingsPopup");

    private IFactory popupFactoryOpenSettingsPopup = new ClassFactory("OpenSettingsPopup");

    private IFactory popupFactorySettingsPopup = new ClassFactory("SettingsPopup");

    private IFactory popupFactoryExportOptions = new ClassFactory("ExportOptionsView");




    public ExportOptions excelOptions = ExportOptions.create();

    public ExportOptions wordOptions = ExportOptions.create(1);

  
    public Boolean resizeListenersPaused = false;

    
    private Object dataProviderValue;

	/**
	 * Protected, unlike most neighbouring fields, so subclasses can read and set it directly. It
	 * starts false.
	 */
	protected boolean _dataProviderSet=false;

    private Integer defaultLevel = 0;

    private boolean preservePager;

	private boolean contextMenuShown;


   	public boolean hasFilter=false;

   	private boolean pendingRebuild;

   	private boolean pendingRefresh;

   	private Integer pageIndex = 0;

   	/**
   	 * Boxed, so null (no count yet) is distinct from a count of 0.
   	 */
   	private Integer totalRecords = pageIndex;

   
    private FlexDataGridColumn dragColumn;

    private FlexDataGridColumn dropColumn;


    private Runnable dataChangeRunnable;


    /**
     * Primitive float, so it starts at 0 and has no unset state, unlike the boxed
     * dropIndicatorColor below it.
     */
    public float dropIndicatorThickness = 5.0F;


    public Integer dropIndicatorColor = Color.BLACK;




    public Boolean dragDropAboveRow = false;




    Paint paint = new Paint();

	String dataFieldName;

	/**
	 * The two flags below are plain fields. They do not change by themselves when this map is
	 * modified or replaced.
	 */
	private Map<Object, Filter> filtersByItem = new HashMap<Object, Filter>();


	private boolean filtersByItemChanged;

	private boolean filtersByItemApplied;


	private String cellPosition;


	/**
	 * A function which is called to determine whether a node is a leaf or not.
	 */
	private Function dynamicLevelHasChildrenFunction = new Function(this, "defaultDynamicLevelHasChildrenFunction");



	private boolean enableTriStateCheckbox;


    private boolean enableSelectionBubble;

    private boolean enableSelectionCascade;

    private boolean enableHeightAutoAdjust;

    private Float maxAutoAdjustHeight;


    String printFooter;

    private String selectionExclusionState;

    private boolean filterProcessing;

    private boolean filterPendingProcess;

    private Integer clickCount = 0;

    public boolean updateTotalRecords = true;

    private boolean autoRefreshRunning;

	/**
	 * java.util.Date is mutable. If the same Date instance is shared with other code, its value
	 * can change without this field being reassigned.
	 */
	private Date lastAutoRefresh;

	private boolean enableAutoRefreshFlag;

	private Float autoRefreshInterval;

    public String expandTooltip = "Expand";

    public String collapseTooltip = "Collapse";

    public Function expandCollapseTooltipFunction = new Function(this, "defaultExpandCollapseTooltipFunction");


	/**
	 * Keyed by the item object. The public hasErrors flag below is a separate field, so it does
	 * not change when entries are added to or removed from this map.
	 */
	protected Map<Object, String> errorMap = new HashMap<Object, String>();

 	public boolean hasErrors;

	public boolean allowMultipleRowDrag=false;

	
	
	private boolean variableRowHeight;

	public boolean variableRowHeightUseRendererForCalculation;

	/**
	 * If you want to add extra padding to the height of the row computed by the algorithm, then set the value of this property
	 * to the number of pixels of extra padding you want.
	 */
	public Float variableRowHeightOffset = 0.0F;

	Paint headerPaint;


	
    public boolean rebuildGridOnDataProviderChange = true;

    public boolean clearSelectionOnDataProviderChange = true;

    public boolean clearOpenItemsOnDataProviderChange = true;

    public boolean clearErrorsOnDataProviderChange = true;

    public boolean clearChangesOnDataProviderChange = true;

    public boolean clearSelectionOnFilter;


     public boolean generateColumns=true;

	private boolean editable;

    private boolean enableDefaultDisclosureIcon = true;

    private List<ChangeInfo> changes = new ArrayList<ChangeInfo>();

    public boolean enableTrackChanges;

    
    public boolean dispatchCellRenderered;

    public boolean dispatchRendererInitialized;

    
    public boolean dispatchCellCreated;

    
	/**
	 * Declared as HashMap rather than Map, so assigning any other Map implementation will not
	 * compile.
	 */
	public HashMap<String, FlexDataGridColumn> filterMap = new HashMap<String, FlexDataGridColumn>();

	
	public boolean enableActiveCellHighlight = true;


	public boolean enableEditRowHighlight = true;


	public Float multiColumnSortNumberFields = 4.0F;

 	public boolean filterExcludeObjectsWithoutMatchField;


    public Function globalFilterMatchFunction;


    /**
     * The message to show in the grid when the grid's data provider is empty.
     */
    public String noDataMessage = "No Records Found";

    private boolean enableSplitHeader;


    public boolean enableSelectionExclusion;


    public Map<Object, ArrayList<Object>> selectionChain = new HashMap<Object, ArrayList<Object>>();


    private boolean hasRowSpanOrColSpan;

	private boolean enableEagerDraw;


    public Function getRowHeightFunction;

    
    public Function toolbarPrintHandlerFunction = new Function(this, "defaultPrintHandlerFunction");


    public Function toolbarPdfHandlerFunction = new Function(this, "defaultPdfHandlerFunction");


    public Function toolbarWordHandlerFunction = new Function(this, "defaultWordHandlerFunction");


    public Function toolbarExcelHandlerFunction = new Function(this, "defaultExcelHandlerFunction");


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
   public IFactory printComponentFactory = new ClassFactory(FlexDataGrid.class);

	
	public boolean enableStickyControlKeySelection = true;

    private boolean enableFillerRows;

    public boolean enableDataCellOptmization = true;




    public boolean recalculateSeedOnEachScroll;

    public Function getChildrenFunction;

    public boolean enableDelayChange = true;

    public boolean enableColumnWidthUserOverride = true;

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


	private Float fontScale = 0f;

	public boolean enableDoubleClickTimer;

	public boolean enableListData;


	public boolean allowLastColumnResize;

	/**
	 * Primitive int, so it starts at 0 until assigned.
	 */
	public int minimumHeightForGrid = 100;


    private FlexDataGridHeaderContainer headerContainer2;

    private LockedContent lockedContent;

    private boolean useRollOver= true;

    private Object pendingItems = new ArrayList<Object>();

    private boolean dataDirty = false;

    private boolean layoutDirty = false;

    private boolean filterApplied = false;

    private boolean filterChanged = false;

    /**
     * This copies the current value of pageIndex, which is 0. The two fields are separate
     * afterwards, so changing pageIndex later does not move scrollIndex.
     */
    private Integer scrollIndex = pageIndex;

    private FlexDataGridColumn currentColumn = null;

    private FlexDataGridColumn previousColumn = null;

    /**
     * It starts as a Runnable that does nothing rather than null, so it can be run before any real
     * action is assigned.
     */
    private Runnable delayedAction = new Runnable() {
        @Override
        public void run() {
        }
    };

    Paint dropIndicatorPaint = new Paint();

    String statusText = "";

    private boolean dynamicLevelsAllowed = true;

    private boolean dynamicLevelLoading = false;

    private boolean headerVisible = true;

    private boolean footerVisible = true;

    private boolean filterVisible = true;

    private Float scrollDelay = 500.0f;

    String selectAllState = "unchecked";

    private String previousSelectAllState = "unchecked";

    private boolean selectAllEnabled = true;

    private boolean selectAllChanging = false;

    private boolean timerRunning = false;

    private Date lastActionTime = new Date();

    private Float actionTimeout = 30000.0f;

    private boolean showNoDataMessage = true;

    private boolean selectionChainActive = false;

    private boolean selectionChanged = false;

    private boolean controlKeySelection = true;

    private boolean columnWidthsOverridden = false;

    private boolean columnWidthsCalculated = false;

    private boolean columnsResizing = false;

    private boolean headerHeightCalculated = false;

    private Float lastClickPosition = 0.0f;


	//#region .ctor
    public FlexDataGrid(Context context) {
        super(context);
    }


    public FlexDataGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FlexDataGrid(Context context, AttributeSet attrs, Integer defStyle) {
        super(context, attrs, defStyle);
    }

//#endregion

    private static Float drawColumnSeparator(ExtendedVerticalScrollView container,
            Integer color, Float startY, Float startX, int width,

            boolean separatorVisible, int separatorThickness, Integer separatorColor, Integer height){
        container.addRect(startX,  startY,  startX+width,  startY+height, color, 1);

        if (separatorVisible)
            container.addLine(startX+width-separatorThickness,  startY,  startX+width-separatorThickness,  startY+height, separatorColor, separatorThickness);

        return startX+width;
    }


    /**
     * Resolves a dotted "package.Class.FIELD" string to the current value of that static field.
     */
    private static Object getStaticFieldValue(Object fieldName)
    {
        // split takes a regular expression, so the dot is escaped; a bare "." would match every
        // character. For example, "a.b.C.FIELD" gives the class "a.b.C" and the field "FIELD".
        String[] parts = fieldName.toString().split("\\.");

        // all parts but the last form the class name, the last one is the field
        String[] partsPackageName = Arrays.copyOfRange(parts, 0, parts.length - 1);
        String packageName = UIUtils.join(partsPackageName, ".");
        Class<?> clazz;
        try {
            clazz = Class.forName(packageName);

            // Passing null as the target only works for static fields, and getField only finds
            // public ones, including inherited public ones.
            return clazz.getField(parts[parts.length-1]).get(null);
        } catch (ClassNotFoundException e) {
           throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }

    }


//#region dom helpers
    private Object createColumnFromNode(Node colNode){
        FlexDataGridColumn col= new FlexDataGridColumn();
        // Only type="checkbox" switches to the checkbox column; any other or missing type keeps
        // the plain column.
        if(colNode.getAttributes()!= null && colNode.getAttributes().getNamedItem("type")!=null && colNode.getAttributes().getNamedItem("type").getTextContent().equals("checkbox"))  {
            col= new FlexDataGridCheckBoxColumn();
        }
        NamedNodeMap attrs = colNode.getAttributes();

        int colAttrsCount = attrs.getLength();
        int c = 0;
        while(c< colAttrsCount){
            Node attr= attrs.item(c);
            // The type attribute has already been used to choose the class, so it is not applied
            // as a property.
            if(!getLocalNodeName(attr).equals("type")) applyXmlAttribute(col, attr, colNode );
            c++;
        }
        return col;
    }


    /**
     * Converts only the top level of a JSON object. Arrays become lists, and every other value is
     * stored through getString, so numbers and booleans end up as strings.
     */
    private HashMap<String, Object> jsonObjectToMap(JSONObject colObj) {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        Iterator<String> it = colObj.keys();
        while(it.hasNext()){
            String key = it.next();
            try {
                Object value = colObj.get(key);
                if(value instanceof JSONArray){
                    ret.put(key,jsonArrayToList((JSONArray)value));
                }
                else{
                    ret.put(key, colObj.getString(key));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return ret;
    }


    /**
     * Fills the level from the child nodes of node and returns the parsed list, whether groups
     * were found, the final index and the last child visited.
     */
    private Map<String, Object> parseColumnLevel(Node node, FlexDataGridColumnLevel level)
    {
        List<Object> cols= new ArrayList<Object>();
        Node colNode=null;
        int j=0;
        boolean hasColumnGroups=false;
        // The child count is read once, so the loop covers the children present at entry.
        int colCount= node.getChildNodes().getLength();
        while(j< colCount){
            colNode= node.getChildNodes().item(j);
            // Children without a local name are skipped, and they add no entry to the column list.
            if(getLocalNodeName(colNode)==null) {j++; continue;}
            if( getLocalNodeName(colNode).equals("columnGroup"))
            {
                Object colGroup = parseColumnGroup(colNode);
                cols.add(colGroup);
                hasColumnGroups=true;
            }
            else
            {
                cols.add(createColumnFromNode(colNode));
            }
            j++;
        }
        // A single columnGroup child sends the whole list, plain columns included, to
        // setGroupedColumns.
        if(hasColumnGroups)
        {
            level.setGroupedColumns(cols);
        }
        else {
            // Without groups every entry came from createColumnFromNode, which only builds
            // FlexDataGridColumn instances, so this cast holds.
            ArrayList<FlexDataGridColumn> lst = new ArrayList<FlexDataGridColumn>();
            for (Object col : cols) {
                lst.add((FlexDataGridColumn) col);
            }
            level.setColumns(lst);
        }

        Map<String,Object> results=new HashMap<String,Object>();
        results.put("cols",cols);
        results.put("hasColumnGroups",hasColumnGroups);
        // j always equals colCount here, and colNode is the last child looked at, even if it was
        // skipped.
        results.put("j",j);
        results.put("colNode",colNode);

        return results;

    }

    private static Map<String, List<String>> eventNamesByClass = new HashMap<String, List<String>>();

    private boolean drawingAsYouScroll;


    //Collects the items down to the given depth (-1 collects every level).
    private static void collectItemsToDepth(int depth, List<Object> items, Object item, FlexDataGridColumnLevel level,
            Boolean includeShallowerLevels, Boolean filter, Boolean page, Boolean sort){
        // && binds tighter than ||, so an item is kept when there is no level, when it is exactly
        // at depth, when depth is -1, or when it is shallower and includeShallowerLevels is set.
        // For example, with depth 1 and levels 0 and 1, only level-1 items are kept unless
        // shallower levels are included.
        if(level==null || includeShallowerLevels && level.getNestDepth()<=depth || level.getNestDepth()==depth || depth==-1){
            items.add(item);
        }
        // Recursion stops as soon as the next level is deeper than depth, so children below the
        // requested depth are never fetched.
        if(level.getNextLevel()!=null && (level.getNextLevel().getNestDepth()<=depth || depth==-1)){
            for(Object child:level.getChildren(item,filter,page,sort)){
                collectItemsToDepth(depth,items,child,level.getNextLevel(),includeShallowerLevels,filter,page,sort);
            }
        }
    }


    private void applyXmlAttribute(Object target, Node attr,Node parent){
        String key = getLocalNodeName(attr);
        // Event names are found once per target class by reading the public static EVENT_* fields,
        // and are cached in a static map shared by every grid.
        List<String> eventNames = eventNamesByClass.containsKey(target.getClass().getName())?eventNamesByClass.get(target.getClass().getName()):null;
        if(eventNames==null){
            eventNamesByClass.put(target.getClass().getName(),new ArrayList<String>());
            eventNames = eventNamesByClass.get(target.getClass().getName());
            Field[] fields = target.getClass().getFields();
            for(Field f:fields){
                if(f.getName().indexOf("EVENT_")!=0){
                    continue;
                }
                try {
                    eventNames.add((String) f.get(null));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException(e);
                }
            }
            eventNames = eventNamesByClass.get(target.getClass().getName());
        }
        Object value = parent.getAttributes().getNamedItem(key).getTextContent();
        String strVal = value.toString();
        if(strVal.startsWith("executeMethodOnDelegate")){
            // The value after this prefix is read from position 25, which skips the 23-character
            // prefix plus the two characters that follow it; whatever the delegate method returns
            // then becomes the attribute value.
            value = UIUtils.executeMethod(delegate,strVal.substring(25));
        }
        // Attributes matched here are references (delegate methods, classes, static fields, event
        // handlers) rather than literal values; every other attribute falls through to literal
        // conversion below.
        if(key.endsWith("Function") || key.endsWith("Function2")
                || key.endsWith("Renderer") || key.endsWith("Editor")
                || key.indexOf("spinnerFactory")>=0 || key.indexOf("filterDateRangeOptions")>=0
                || key.endsWith("Formatter") || key.indexOf("on")==0 || eventNames.indexOf(key)>=0){
            if(key.indexOf("on")==0 || eventNames.indexOf(key)>=0){

                // Without a delegate, listener attributes are silently dropped.
                if(delegate==null){return;}
                ((IEventDispatcher)target).addEventListener(key.indexOf("on")==0?key.substring(2):key,new Function(delegate,(String)value));
                return;
            }else if(key.indexOf("filterDateRangeOptions")>=0 || key.indexOf("Formatter")>0){
                if(key.indexOf("filterDateRangeOptions")>=0){
                    List<String> ret = new ArrayList<String>();
                    value = ret;
                    String[] da = strVal.split(",");
                    for(String datev:da){

                        try {
                            String v = datev;
                            if(!DateRange.customDateRanges.containsKey(datev)){
                                // Names that are not custom ranges are resolved as public static
                                // fields of DateRange. Unknown names are logged and left out of
                                // the list instead of failing the parse.
                                v = DateRange.class.getField(datev).get(datev).toString();
                            }
                            ret.add(v);
                        } catch (IllegalAccessException e) {
                            Log.w("FlexDataGrid", e.getMessage());
                        } catch (IllegalArgumentException e) {
                            Log.w("FlexDataGrid", e.getMessage());
                        } catch (NoSuchFieldException e) {
                            Log.w("FlexDataGrid", e.getMessage());
                        }

                    }

                }else if(strVal.indexOf(".")>0){
                    // A dotted value is read as a static field reference rather than a delegate
                    // member.
                    value = getStaticFieldValue(value);
                }else{
                    // A delegate property of this name is tried first; if reading it fails, a
                    // delegate method of the same name is called instead.
                    try {
                        value = UIUtils.getPropertyValue(delegate,strVal);
                    } catch (ReflectionException e) {
                        value = UIUtils.executeMethod(delegate,strVal);
                    }
                }
            }else if(key.indexOf("Function")>0){
                if(delegate==null){return;}
                if(strVal.indexOf(".")>0){
                    String[] fn = strVal.split("\\.");
                    Class cls=null;
                    // The class name is built from every dotted segment except the last two, and
                    // the method name is taken from the last segment.
                    String[] nsfn = Arrays.copyOfRange(fn,0,fn.length-2);

                    try {
                        cls = Class.forName(UIUtils.join(nsfn,"."));

                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                    value = new Function(cls,fn[fn.length-1]);
                }else{
                    value = new Function(delegate,(String)value);
                }
            }else if((key.equals("filterRenderer") || key.equals("footerRenderer") || key.equals("headerRenderer")
                    || key.equals("pagerRenderer") || key.equals("itemRenderer") || key.equals("nextLevelRenderer")
                    || key.equals("iconTooltipRenderer") || key.equals("spinnerFactory") || key.equals("itemEditor"))
                    && !(value instanceof ClassFactory) ){
                try {
                    value = new ClassFactory(Class.forName((String)value));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

        }else{

            // Literal conversion: "true"/"false" in any case become booleans, "0xFF0000" becomes
            // Color.parseColor("#FF0000"), numeric text becomes an Integer, and anything else
            // stays a String.
            if(strVal.toLowerCase(Locale.getDefault()).equals("false")){
                value = false;
            }else if(strVal.toLowerCase(Locale.getDefault()).equals("true")){
                value = true;
            }else if(strVal.indexOf("[")==0){
                // The first and last characters are dropped as brackets, so "[0xFF0000,0x00FF00]"
                // yields two colors. Entries without a 0x prefix are skipped, not kept.
                String[] untypedArray = strVal.substring(1,strVal.length()-1).split(",");
                List typedArray = new ArrayList();
                for(int i=0;i<untypedArray.length;i++){
                    if(untypedArray[i].indexOf("0x")==0){
                        typedArray.add(Color.parseColor("#"+(untypedArray[i].substring(2))));
                    }
                }
                value = typedArray.toArray(new Integer[]{});
            }else if(strVal.indexOf("0x")==0){
                value = Color.parseColor("#"+(strVal.substring(2)));
            }else if(UIUtils.isStringNumeric(strVal)){
                value = Integer.parseInt(strVal);
            }
        }
        // Attributes that match no property on the target are ignored.
        if ( UIUtils.hasOwnProperty(target, key,true)){

            UIUtils.setPropertyValue(target,key,value,true);
        }
    }


    private void recycleColumnContainers(boolean rebuild){
        getBodyContainer().recycleH(getColumnLevel(), rebuild);
        getHeaderContainer().recycleH(getColumnLevel(), rebuild);
        if(getEnableFooters()) getFooterContainer().recycleH(getColumnLevel(), rebuild);
        if(getEnableFilters()) getFilterContainer().recycleH(getColumnLevel(), rebuild);
        // Horizontal scroll is resynchronized after recycling so header, body, footer and filter
        // stay aligned; footers and filters are recycled only when enabled.
        synchronizeHorizontalScroll();
    }


    private Boolean getEnableRowNumbers(){
        return false;
    }


    private boolean getIsScrolling() {
        return this.drawingAsYouScroll;
    }


    @SuppressWarnings("unchecked")
    private Object parseColumnGroup(Node columnGroup) {
        FlexDataGridColumnGroup grp = new FlexDataGridColumnGroup();
        NamedNodeMap atts = columnGroup.getAttributes();
        for(int i=0;i<atts.getLength();i++){
            applyXmlAttribute(grp,atts.item(i),columnGroup);
        }
        List<Object> arr = new ArrayList<Object>();
        NodeList childNodes = columnGroup.getChildNodes();
        // The first element child (the wrapper around the group's contents) is located; whitespace
        // text nodes are skipped. If no element is found, index 0 is used.
        int nameIdx=0;
        for(int i=0;i<childNodes.getLength();i++){
            if(getLocalNodeName(childNodes.item(i))!=null){
                nameIdx = i;
                break;
            }

        }
        childNodes = columnGroup.getChildNodes().item(nameIdx).getChildNodes();
        boolean isAllColumnGroups = false;
        for(int j=0; j<childNodes.getLength();j++){
            Node childNode = childNodes.item(j);
            if(childNode.getAttributes()==null){continue;}
            if(getLocalNodeName(childNode)==null){continue;}
            if(getLocalNodeName(childNode).equals("columnGroup")){
                arr.add(parseColumnGroup(childNode));
                // A group holds either nested groups or columns. Once any columnGroup child is
                // seen, every entry is cast to a group, so a mix throws ClassCastException.
                isAllColumnGroups = true;
            }else{
                arr.add(createColumnFromNode(childNode));
            }
        }
        if(isAllColumnGroups){
            for(Object o:arr){
                FlexDataGridColumnGroup cg = (FlexDataGridColumnGroup)o;
                grp.getColumnGroups().add(cg);
            }
        }else{
            List<FlexDataGridColumn> cols = new ArrayList<FlexDataGridColumn>();
            for(Object o:arr){
                FlexDataGridColumn cg = (FlexDataGridColumn)o;
                cols.add(cg);
            }
            grp.setColumns(cols);
        }
        return grp;

    }


    private void parseColumnLevel2(Node parent, FlexDataGridColumnLevel target) {
        NamedNodeMap atts = parent.getAttributes();
        for(int i=0;i<atts.getLength();i++){
            applyXmlAttribute(target,atts.item(i),parent);
        }
        NodeList nodes = parent.getChildNodes();
        for(int i=0;i<nodes.getLength();i++){
            Node child = nodes.item(i);
            if(getLocalNodeName(child)==null){
                continue;
            }
            if(getLocalNodeName(child).equals("nextLevel")){
                // Each nextLevel element creates a fresh child level, which replaces any previous
                // next level, and its first element child is parsed into it recursively.
                target.setNextLevel(new FlexDataGridColumnLevel(target.getGrid()));
                NodeList childNodes = child.getChildNodes();
                int nameIdx=0;
                for(int j=0;j<childNodes.getLength();j++){
                    if(getLocalNodeName(childNodes.item(j))!=null){
                        nameIdx = j;
                        break;
                    }

                }
                Node columns = child.getChildNodes().item(nameIdx);
                parseColumnLevel2(columns,target.getNextLevel());
            }else if(getLocalNodeName(child).equals("columns")){
                parseColumnLevel(child,target);
            }

        }


    }


    /**
     * The local name is used when the node has one, otherwise the qualified name. Text nodes map
     * to null so that callers can skip whitespace between elements.
     */
    private static String getLocalNodeName(Node child) {
        String strVal = null;
        if(child.getLocalName()!=null)
            strVal = child.getLocalName();
        else{
            strVal = child.getNodeName();
        }
        if(strVal.equals("#text"))
            return null;
        return strVal;
    }


    public static String concatenatePersistenceValues(){
        // A comma-joined list of the grid aspects that preferences persist.
        return UIUtils.join(new String[]{"columnOrder", "columnVisiblity", "columnWidth", "filter",
                        "sort",
                "verticalScroll", "horizontalScroll", "footerFilterVisiblity",
                "pageSize", "printSettings"}
                ,",");

    }


    private String getTraceRows(){
        String ret = "";
        for(FlexDataGridColumn col:this.getColumnLevel().getColumns()){
            // The specified widths are joined with a trailing colon, e.g. widths 100 and 50 give
            // "100:50:".
            ret=ret +col.getSpecifiedWidth()+":";
        }
        return ret;
    }


    final void invalidateSelectionState(){
        // The flag marks selection visuals as stale and the redraw applies them.
        _selectionInvalid = true;
        invalidate();
    }


    final void placeRowComponents(RowInfo row) {
        placeChildComponents(row.cells);
    }


    public void addColumn(FlexDataGridColumn column){
        getColumnLevel().addColumn(column);
    }

    protected void addComponent(View c){
        if(c!=null)
            UIUtils.addChild(FlexDataGrid.this,c);
    }


    public void addEventListener(String type, Function listener){
        super.addEventListener(type,  listener);
        // These flags switch on the matching per-cell dispatches only once someone listens. They
        // are never reset when a listener is removed.
        if(type.equals("cellRendered")){
            dispatchCellRenderered=true;
        }else if(type.equals("rendererInitialized")){
            dispatchRendererInitialized=true;
        }else if(type.equals("cellCreated")){
            dispatchCellCreated=true;
        }
    }


    protected void addRemoveFromOpenItems(Object item,boolean add,FlexDataGridColumnLevel column){
        // Leaf levels, which have neither a next level nor a next-level renderer, have nothing to
        // open.
        if(column.getNextLevel() == null && column.getNextLevelRenderer() == null){
            return;
        }
        List<?> children = getChildren(item,column,false,false,false);
        boolean isParent = this.getLength(children)>0;
        // Only items that have children are added or removed. Recursion continues even when an
        // item was already in the requested state, so nested items are brought into line too.
        if(isParent){
            if(add && !column.isItemOpen(item)){
                this.getBodyContainer().addOpenItem(item, null);
            }else if(!add && column.isItemOpen(item)){
                this.getBodyContainer().removeOpenItem(item, null);
            }
            //need to recurse!
            if(column.getNextLevel()!=null){
                for(Object nestedItem:children){
                    addRemoveFromOpenItems(nestedItem,add,column.getNextLevel());
                }
            }
        }
    }


    public void addSelectedItem(Object item){
        getColumnLevel().addSelectedItem(item);
    }

    public void alignColumnGroups(){
        for(FlexDataGridColumnGroup col:getColumnLevel().getColumnGroups()){
            cascadeColumnGroups(col);
        }
        getColumnLevel().setGroupedColumns(getColumnLevel().getGroupedColumns());
    }


    public void buildFromXml(String xml){
        Log.d("FlexDataGrid", "Parse");
        // All double quotes become single quotes before parsing, including any inside attribute
        // values.
        xml = xml.replaceAll("\"","'");
        DocumentBuilderFactory dbf =
                DocumentBuilderFactory.newInstance();
        try {
            // DOCTYPE declarations are rejected so entity definitions cannot be pulled in. Parsers
            // that lack this feature carry on with only entity expansion turned off.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            //the parser does not support this feature
        }
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = null;
        Document doc=null;
        try {
            db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));

            doc = db.parse(is);
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The root element's attributes configure the grid itself; its level and columns children
        // configure the top column level.
        NodeList grid = doc.getChildNodes();
        for(int i=0;i<grid.getLength();i++){
            Node node = grid.item(i);
            if(getLocalNodeName(node)==null) continue;
            NamedNodeMap atts = node.getAttributes();
            for(int j=0;j<atts.getLength();j++){
                applyXmlAttribute(this, atts.item(j),node);
            }

            NodeList children = node.getChildNodes();
            for(int j=0;j<children.getLength();j++){
                Node child = children.item(j);
                if(getLocalNodeName(child)==null){
                    continue;
                }
                if(getLocalNodeName(child).equals("level")){
                    parseColumnLevel2(child, getColumnLevel());
                }else if(getLocalNodeName(child).equals("filters")){

                }else if(getLocalNodeName(child).equals("actions")){

                }else if(getLocalNodeName(child).equals("columns")){
                    parseColumnLevel(child, getColumnLevel());
                }
            }
        }
        // The level is initialized and the grid rebuilt before creation-complete is dispatched, so
        // listeners see the built grid.
        getColumnLevel().initializeLevel(this);
        rebuild();
        Log.d("FlexDataGrid", "End Parse 1");
        dispatchEvent(new FlexDataGridEvent(FlexDataGridEvent.EVENT_CREATION_COMPLETE, this));
        Log.d("FlexDataGrid", "End Parse 2");
    }


    protected void cascadeColumnGroups(FlexDataGridColumnGroup grp){
        grp.setGroupedColumns(grp.getGroupedColumns());
        for(FlexDataGridColumnGroup g:grp.getColumnGroups()){
            cascadeColumnGroups(g);
        }

    }


    public void checkNoDataMessage(boolean forceDataProviderEmpty){
        // Nothing happens until both a message and a data provider have been set. A non-empty
        // provider hides the spinner instead.
        if( noDataMessage!=null && _dataProviderSet ){
            if(getLength(getDataProvider())==0 || forceDataProviderEmpty){
                showMessage(noDataMessage);
            }
            else{
                hideSpinner();
            }
        }

    }


    public void cleanUpDrag(){
        if(getEnableFilters() && getFilterContainer().rows.size()>0){
            for(IFilterControl fc:getFilterContainer().rows.get(0).getFilterControls()){
                // Filter controls still holding the drag-row marker from a drag are cleared.
                if(Constants.DRAG_FORMAT_ROW.equals(fc.getValue())){
                    fc.clear();
                }
            }
        }
    }


    public void clearAllCollections(){

        if(clearSelectionOnDataProviderChange)
            clearSelection();
        if(clearErrorsOnDataProviderChange)
            clearAllErrors();
        // The flattened-level cache is always dropped because it was built from the old data;
        // selection, errors and changes are cleared only when their flags ask for it.
        _flattenedLevels = new HashMap<>();
        hasErrors =false;
        this.getBodyContainer().clearAllCollections();
        if(clearChangesOnDataProviderChange)
            clearChanges();
    }


    public void clearAllErrors(){
        errorMap = new HashMap<Object, String>();
        getBodyContainer().invalidateCells();
        this.hasErrors=false;
    }


    public void clearAllFilters(){
        filtersByItem = new HashMap<Object, Filter>();
        for(FlexDataGridColumn col:getColumnLevel().getColumns()){
            if(col.getUseCurrentDataProviderForFilterComboBoxValues()){
                col.setFilterComboBoxBuildFromGrid(true);
                col.setFilterComboBoxDataProvider(null);
            }
        }
        rebuild();
    }


    public void clearChanges(){
        changes = new ArrayList<ChangeInfo>();
        dispatchEvent(new Event("rowChanged"));
    }


    public void clearColumns(boolean removeFooters){
        getColumnLevel().clearColumns(removeFooters);
    }


    public void clearErrorByKey (Object key, String field){

        Object item = getColumnLevel().getItemFromKey(key, null);
        if(item==null){
        	// An unknown key fails loudly instead of being ignored.
        	throw new ToolkitException("Item with key "+key+" not found.");
    	}
        clearErrorByObject(item,field);
        //must recompute error string else thigns like viewstack.toolitp=grid.allerrorstring blow up!
        this.hasErrors = this.getAllErrorString().length()>0;
    }

    public void clearErrorByObject (Object item, String field){
    }


    public void clearFilter(){
        clearFilterByField(null);
    }


    public void clearFilterByField(String field){
        // A null field clears every filter; otherwise only the root-filter expression for that
        // column is removed.
        if(field!=null){
            Filter rootFilter = getRootFilter();
            FilterExpression expression = (FilterExpression) UIUtils.doesArrayContainObjectValue(rootFilter.arguments,
                    "columnName", field);
            if(expression!=null){
                rootFilter.arguments.remove(rootFilter.arguments.indexOf(expression));
            }
        }else{
            filtersByItem.put(null, null);
        }
        for(FlexDataGridColumn col:getColumnLevel().getColumns()){
            // With a field given, only that column's filter combo box is reset, and only if it
            // builds its values from the current data provider.
            if(field!=null && (!col.getSearchField().equals(field)
                    || !col.getUseCurrentDataProviderForFilterComboBoxValues())){
                continue;
            }
            col.setFilterComboBoxBuildFromGrid(true);
            col.setFilterComboBoxDataProvider(null);
        }
        if(getFilterContainer().rows.size()>0){
            // filterProcessing is false while the controls are cleared and true again for the
            // single processFilter call that follows.
            filterProcessing = false;
            getFilterContainer().rows.get(0).clearFilter(field);
            filterProcessing = true;
            getFilterContainer().rows.get(0).processFilter();
        }
    }


    public void clearFlattenedCache(){
        _flattenedLevels = new HashMap<>();
    }


    @Override
    public void clearPreferences(){
        preferencesSet=false;
        getUserSettingsController().clearPreferences((UserSettingsOptions) getUserSettingsOptionsFunction().execute());
    }


    @Override
    public void clearSelection(){
        if(getSelectedCells().size()>0)
            getSelectedCells().clear();
        getColumnLevel().clearSelection(true);
        invalidateSelectionState();
        this.selectionChain = new HashMap<Object, ArrayList<Object>>();
        // With selection exclusion on, the exclusion state returns to "unchecked" along with the
        // selection.
        if (enableSelectionExclusion)
            selectionExclusionState = "unchecked";
    }


    public void collapseAll(){
        // Collapsing everything is expanding to level 0.
        this.expandToLevel(0);
    }


    //Collapse all column groups at the specified level
    public void collapseAllColumnGroups(int level){
        List<FlexDataGridColumnGroup> columnGroupsAtLevel = getColumnLevel().getColumnGroupsAtLevel(level,null,null,0,false);
        for(FlexDataGridColumnGroup grp:columnGroupsAtLevel){
            grp.closeColumns();
        }
    }


    public void copyCurrentCellToClipboard(Event evt){
        // Once set, currentCell wins over the event. Otherwise the event target, or its parent
        // when that is a cell, becomes the current cell.
        if(currentCell==null && evt!=null){
            if(evt.target instanceof IFlexDataGridCell)
                currentCell = (IFlexDataGridCell) evt.target;
            if(((View)evt.target).getParent() instanceof IFlexDataGridCell)
                currentCell = (IFlexDataGridCell) ((View)evt.target).getParent();
        }
        if(!(currentCell instanceof IFlexDataGridCell)){
            UIUtils.showError("Invalid Cell Selected.");
            return;
        }
        if(currentCell==null  || currentCell.getColumn()==null ){
            return;
        }
        // Data cells copy the column's label for the row data; other cells copy their displayed
        // text.
        String text = currentCell instanceof IFlexDataGridDataCell?currentCell.getColumn().itemToLabel(currentCell.getRowInfo().getData(), currentCell):currentCell.getText();
        if(text==null ) return;//nothing to copy
        UIUtils.pasteToClipBoard(text, getContext());
    }


    public void copyRowToClipboard(Event evt){
        if(currentCell==null && evt!=null){
            if(evt.target instanceof IFlexDataGridCell)
                currentCell = (IFlexDataGridCell) evt.target;
            if(((View)evt.target).getParent() instanceof IFlexDataGridCell)
                currentCell = (IFlexDataGridCell) ((View)evt.target).getParent();
        }
        if(!(currentCell instanceof IFlexDataGridCell)){
            UIUtils.showError("Invalid Cell Selected.");
            return;
        }
        if(currentCell==null  || currentCell.getColumn()==null ){
            return;
        }
        // The whole row is copied using the visible columns of the cell's own level.
        String text = getRowText(currentCell.getRowInfo().getData(), currentCell.getColumn().getLevel().getVisibleColumns(null));
        UIUtils.pasteToClipBoard(text, getContext());
    }


    public void copySelectedRowsToClipboard(Event evt){
        ExportOptions options = ExportOptions.create(3);
        // Only selected records are exported, straight to the clipboard without a column picker.
        options.printExportOption= "Selected Records";

	   options.showColumnPicker=false;
       options.copyToClipboard=true;
	   ExtendedExportController.instance().export(this, options);
    }

	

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

	
	/**
	 * Prints the grid's rows (as the HTML export lays them out) through the system print service.
	 */
	public void defaultPrintHandlerFunction(){
		final ExportOptions options = ExportOptions.create(ExportOptions.HTML_EXPORT);
		options.grid = this;
		options.showColumnPicker = false;
		options.exporter = new HtmlExporter() {
			@Override
			public void uploadForEcho(Object text, ExportOptions exportOptions) {
				final WebView webView = new WebView(getContext());
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						PrintManager printManager = (PrintManager) getContext().getSystemService(Context.PRINT_SERVICE);
						printManager.print(options.exportFileName, view.createPrintDocumentAdapter(options.exportFileName), null);
					}
				});
				webView.loadDataWithBaseURL(null, "<html><body>" + text + "</body></html>", "text/html", "UTF-8", null);
			}
		};
		ExtendedExportController.instance().exportWithOptions(this, options);
	}

	/**
	 * Writes the grid, as drawn on screen, to a one page PDF file and opens it.
	 */
	public void defaultPdfHandlerFunction(){
		PdfDocument document = new PdfDocument();
		PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(Math.max(1, getWidth()), Math.max(1, getHeight()), 1).create());
		this.draw(page.getCanvas());
		document.finishPage(page);
		String fileName = this.excelOptions.exportFileName + ".pdf";
		try {
			FileOutputStream fos = getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
			document.writeTo(fos);
			fos.close();
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
			UIUtils.showMessage("Unable to write file!", "", getContext());
			return;
		} finally {
			document.close();
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(getContext().getFileStreamPath(fileName)), "application/pdf");
		try {
			getContext().startActivity(intent);
		} catch (Exception e) {
			UIUtils.showMessage(Constants.CANNOT_LAUNCH_ACTIVITY, "", getContext());
		}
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

    private String lastPrintOptionsString;

    private boolean enableHideIfNoChildren;

    private boolean enableCopy;

    private Object dataProvider;

    private boolean enableDynamicLevels;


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
     * clickCount is the depth expandToLevel last opened to, 0 before any. With getMaxDepth() of
     * 3, up is allowed at 1 and 2 and down at 0 and 1.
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
        return filtersByItem;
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
        return (Filter)UIUtils.getPropertyValue(filtersByItem, level.getNestDepth() == 1 ? null : item);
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

	/**
	 * The cell whose kind (header, footer or data) decides the text built by getRowText.
	 */
    IFlexDataGridCell activeCell;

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

	/**
	 * The color of the locked separator.
	 */
    public Integer getLockedSeparatorColor()
    {
        return lockedSeparatorColor;
    }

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

    
    public IFactory getPopupFactoryExportOptions()
    {
    	return popupFactoryExportOptions;
    }

    
    public IFactory getPopupFactoryOpenSettingsPopup()
    {
    	return popupFactoryOpenSettingsPopup;
    }

    public IFactory getPopupFactorySaveSettingsPopup()
    {
    	return popupFactorySaveSettingsPopup;
    }

    
    public IFactory getPopupFactorySettingsPopup()
    {
    	return popupFactorySettingsPopup;
    }

    @Override
    public String getPreferencePersistenceKey()
    {
        // An empty key falls back to "flexDataGrid", so two grids left without a key share
        // persisted preferences.
        if (preferencePersistenceKey.length() > 0) return preferencePersistenceKey;
        return "flexDataGrid";
    }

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

    /**
     * Returns a bool indicating whether the saved preferences were loaded.
     */
    public boolean getPreferencesLoaded()
    {
        return preferencesLoaded;
    }

    
    /**
     * Returns a bool indicating whether preferences have been set.
     */
    @Override
    public boolean getPreferencesSet()
    {
    	return preferencesSet; 
    }

    @Override
    public String getPreferencesToPersist()
    {
    	return preferencesToPersist;
    }

	/**
	 * If true, then the paging controller will be preserved once created unless it is set explicitly.
	 */
    public boolean getPreservePager()
    {
        // Returns true only while a pager actually exists, even when preservePager is set.
        return preservePager && this.getPagerContainer().getPager()!=null;
    }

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

    public Integer getTotalRecords()
    {
        return totalRecords;
    }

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

    public boolean getUseRollOver()
    {
    	return useRollOver;
    }

    
    public UserSettingsController getUserSettingsController(){
		return UserSettingsController.instance();
	}

    @Override
    public Function getUserSettingsOptionsFunction(){
		return userSettingsOptionsFunction;
	}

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

	private boolean doubleClickEnabled;


	private Integer rowPadding;


	private boolean columnsMoving;

	protected void measureGrid(){
	}


	@Override
	public void initializeComponent() {
		// In the layout editor preview, nothing is built and no resources are read.
		if (isInEditMode()) {
			return;
		}
		// Constants must be initialized before Constants.defalutStyles is read below.
		if (!Constants.initialized) {
			Constants.initialize(getContext().getApplicationContext(), getContext().getPackageName());
		}
		measurerText = new TextView(getContext());
		// scale the default row height to the screen density
		if (DEFAULT_ROW_HEIGHT == 51) {
			// Runs only while the shared static still holds its starting value of 51, so the first
			// grid created scales it and later grids skip this. A value assigned before any grid
			// is created is kept. Density 2.0 gives 75, 3.0 and up gives 100, and anything below
			// 2.0 gives 50.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			if (metrics.density >= 4.0) {
				DEFAULT_ROW_HEIGHT = 100;
			} else if (metrics.density >= 3.0) {
				DEFAULT_ROW_HEIGHT = 100;
			} else if (metrics.density >= 2.0) {
				DEFAULT_ROW_HEIGHT = 75;
			} else {
				DEFAULT_ROW_HEIGHT = 50;
			}
		}
		Log.d("FlexDataGrid", "Init");
		super.initializeComponent();
		rendererCache = new RendererCache(this);
		bodyContainer = createBodyContainer();
		headerContainer = createChromeContainer();
		filterContainer = createChromeContainer();
		pagerContainer = createChromeContainer();
		headerContainer2 = createChromeContainer();
		headerContainer2.enableHorizontalRecycling = false;
		getFilterContainer().chromeType = 4;
		getPagerContainer().chromeType = 3;
		getFooterContainer().chromeType = 2;
		leftLockedHeader = createLockedContent();
		leftLockedFooter = createLockedContent();
		elasticContainerLeft = createElasticContainer();
		elasticContainerLeft.boundContainer = getBodyContainer();
		lockedBodyLeft = createLockedContent();
		lockedBodyRight = createLockedContent();
		elasticContainerRight = createElasticContainer();
		elasticContainerRight.boundContainer = getBodyContainer();
		bottomBarLeft = new ExtendedView(getContext());
		bottomBarRight = new ExtendedView(getContext());
		leftLockedSeparator = new LineView(getContext());
		bottomGridLine = new LineView(getContext());
		// Handlers are named by string, so renaming any of these methods must be matched in these
		// strings.
		addEventListener(Event.EVENT_MOUSE_OUT, new Function(this, "onGridMouseOut"));
		addEventListener(Event.EVENT_MOUSE_DOWN, new Function(this, "onGridMouseDown"));
		addEventListener(Event.EVENT_MOUSE_UP, new Function(this, "onGridMouseUp"));
		addEventListener(Event.EVENT_CREATION_COMPLETE, new Function(this, "onCreationComplete"));
		addEventListener(Event.EVENT_DOUBLE_CLICK, new Function(this, "onDoubleClick"));
		addEventListener(Event.KEY_FOCUS_CHANGE, new Function(this, "onKeyFocusChange"));
		elasticContainerLeft.addEventListener("EVENT_SCROLL", new Function(this, "onMouseWheel"));
		elasticContainerRight.addEventListener("EVENT_SCROLL", new Function(this, "onMouseWheel"));
		tooltipBehavior = new TooltipBehavior(this);
		spinnerBehavior = new SpinnerBehavior(this);
		rowEditBehavior = new RowEditBehavior(this);
		// apply the default styles bundled as a raw JSON resource
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getResources()
					.openRawResource(Constants.defalutStyles)));
			StringBuilder builder = new StringBuilder();
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				builder.append(line).append("\n");
			}
			JSONTokener tokener = new JSONTokener(builder.toString());
			JSONObject styles = new JSONObject(tokener);
			Iterator<String> keys = styles.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = styles.getString(key);
				if (value != null) {
					// A key that cannot be converted or applied is only logged and skipped. The
					// remaining keys are still applied.
					try {
						Class propertyType = UIUtils.getPropertyType(this, key);
						if (value instanceof ArrayList) {
							ArrayList list = (ArrayList) value;
							ArrayList<Integer> converted = new ArrayList<Integer>();
							for (Integer item : (ArrayList<Integer>) list) {
								converted.add(item);
							}
							value = converted.toArray(new Integer[0]);
						} else if (!propertyType.equals(value.getClass())) {
							value = UIUtils.convertTo(value, propertyType);
						}
						setStyle(key, value);
					} catch (Exception e) {
						Log.w("FlexDataGrid",
								"Invalid setting in defalutStyles, you may be using an older version.- Remove " + key
								+ " from default_styles.json.");
					}
				}
			}
		} catch (FileNotFoundException e) {
			Log.e("jsonFile", "file not found");
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException e) {
			Log.e("jsonFile", "ioerror");
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (JSONException e) {
			Log.e("jsonFile", "jsonException");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		Log.d("FlexDataGrid", "Done Init");
	}



	public boolean isCellEditable(IFlexDataGridCell cell){
		if(cell instanceof IFlexDataGridCell &&
				cell.getColumn() != null && cell.getColumn().getEditable() 
				&& (cellEditableFunction==null || (Boolean)cellEditableFunction.execute(cell))
				) {
			return true;
		}
		return false;

	}


 
	public void multiColumnSortShowPopup(){
		Object multiColSortInstance=this.classFactory.newInstance(getContext());
		View multiColSort = (View) multiColSortInstance;
		UIUtils.setPropertyValue(multiColSort,"grid",this);
		UIUtils.addPopUp(multiColSort,this,false);
	}

	
	public String multiColumnSortGetTooltip(FlexDataGridHeaderCell fdgCell) {
		if (!headersBuilt) {
			return "" + "Click to open multiple column sort.";

		}
		else {
			return "";
		}
	}


	
	
	protected void onContextMenuSelect(Event event) {
	}

	
	protected void keyDownHandler(Event evt){}
;
	

	public void onSelectAllChanged(FlexDataGridEvent event) {
		_selectionInvalid = true;
		invalidate();
	}


	protected void onSelectChanged(FlexDataGridEvent event) {
		_selectionInvalid = true;
		invalidate();
	}


	protected void onVerticalScroll(ScrollEvent evt )
	{
		// A null event reuses the last stored scroll event, whose delta sets the recycle
		// direction.
		if(evt==null){
			evt= lastScrollEvent;
		}

		int scrollPos = (int)getBodyContainer().getVerticalScrollPosition();
		// Negative positions from overscroll are clamped to 0.
		if (scrollPos<0) {
			scrollPos =0;
		}
		

		// Rows are recycled only when the current row at this position changes. A delta of 0
		// recycles rows backwards but columns forwards.
		if(scrollPos>=0 && getBodyContainer().setCurrentRowAtScrollPosition(scrollPos))
		{
			getBodyContainer().recycle(getColumnLevel(), evt.delta > 0,evt.delta,true);
			if(!getForceColumnsToFitVisibleArea()){
			recycleColumnContainers(evt.delta >= 0 ? true : false );
			}
		}
		// Locked sections are kept in step even when no recycle happened.
		synchronizeLockedVerticalScroll();

	}

	
	public void onMouseWheel(ScrollEvent event){
		// onContainerScroll sets this flag for its duration. Scroll events arriving from the
		// elastic containers during that time are dropped rather than re-entering.
		if (resizeInProgress) {return;}
			// The position of the elastic container that fired is copied onto the body before rows
			// are recomputed.
			getBodyContainer().setVerticalScrollPosition( ((ExtendedVerticalScrollView)event.target).getVerticalScrollPosition()  );
			this.onVerticalScroll(event);
		
	}



	@Override
  	 protected void onGridResized(Event event){
       super.onGridResized(event);
       // The no-data message is rechecked only while a message is set and the spinner is visible.
       if(noDataMessage!=null && this.activeSpinner!=null && this.activeSpinner.getVisible())
       {
         checkNoDataMessage(true);
       }
	}

	 
 
	public boolean isCtrlKeyDownOrSticky(Event event) {
		return true;
	}

	
	
	 /**
	  * comp must be a FlexDataGridColumn or a FlexDataGridColumnGroup, or reading its width fails.
	  */
	 public Float measureCellHeight(Object comp,float paddingLeft ,float paddingRight,float coltextX,float coltextY,IFactory tempRenderer,float currentHeight,String cellText,Object dataObject,FontInfo fontInfo) {
	     
	     FlexDataGridColumn column=comp instanceof FlexDataGridColumn ? (FlexDataGridColumn) comp:null;
	     FlexDataGridColumnGroup columnGroup= comp instanceof FlexDataGridColumnGroup ?  (FlexDataGridColumnGroup) comp:null;
	     float colWidth=column!=null?column.getWidth():columnGroup.getWidth();
	    View renderer=null;
	     
	     if(variableRowHeightUseRendererForCalculation && tempRenderer!=null )
	     {
	        // One renderer per column is kept in variableRowHeightRenderers and added as a child
	        // once. It is reused for every later row, so its text and data are overwritten each
	        // call.
	        if(getBodyContainer().variableRowHeightRenderers.getValue(comp)!=null)
	        {
	          renderer =  (View) getBodyContainer().variableRowHeightRenderers.getValue(comp);
	        }
	        if(renderer==null)
	        {
	          renderer =  (View) tempRenderer.newInstance();
	           getBodyContainer().variableRowHeightRenderers.addItem(comp,renderer);
	           this.addChild(renderer);
	        }
	         
	         if(renderer instanceof   IExtendedView)
	         { 
	           IExtendedView extView= (IExtendedView) renderer;
	           extView.setWidth(colWidth);
	         }
	         if(renderer instanceof  IFlexDataGridCellRenderer  )
	         {
	          
	           IFlexDataGridCellRenderer rendererIfc = (IFlexDataGridCellRenderer) renderer;
	           if(column!=null) rendererIfc.setColumn(column);
	         }
	         if(UIUtils.hasOwnProperty(renderer, "text"))
	         {
	            UIUtils.setPropertyValue(renderer, "text",cellText);
	         }
	         if(UIUtils.hasOwnProperty(renderer, "data"))
	         {
	            UIUtils.setPropertyValue(renderer,"data", dataObject);
	         }
	         if(renderer instanceof   IExtendedView)
	         {
	           ((IExtendedView) renderer).validateNow();
	         }
	         // For example, a renderer 40 high with padding 5 and 5 gives 52. The height passed in
	         // is only ever raised, never lowered.
	         Float cellHeight= ( ((View)renderer).getHeight() + cellPaddingTop.intValue() +cellPaddingBottom.intValue() + 2f);
	         if(cellHeight>currentHeight)
	         {
	            currentHeight=cellHeight;
	         }
	     }
	     else
	     {
	       if(fontInfo!=null) fontInfo.initializeTextView(measurerText);
	       if(column!=null)
	       {
	          if(column.fontSize!=null)
	           measurerText.setTextSize( Float.parseFloat(column.fontSize.toString()) );
	       }
	         if(measurerText!=null && measurerText.getParent()==null) addChild(measurerText);
	         
	         // For example, a 200 wide column with 8 padding on each side measures text at
	         // 200-8-8-4 = 180.
	         Float textWidth=colWidth-paddingLeft-paddingRight-4f;
	         measurerText.setWidth(textWidth.intValue() );
	          measurerText.setText(cellText);
	          // OR-ing the size with EXACTLY builds an exact width spec. A height spec of 0 is
	          // UNSPECIFIED, so the text wraps to the fixed width and grows as tall as it needs.
	          measurerText.measure(textWidth.intValue() | MeasureSpec.EXACTLY,0);
	         // For example, a measured height of 38 with padding 5 and 5 and an offset of 0 gives
	         // 38+5+5+2 = 50. The result never drops below the height passed in. Both paddings and
	         // variableRowHeightOffset must be non-null here.
	         currentHeight=Math.max( currentHeight, measurerText.getMeasuredHeight()+cellPaddingTop.intValue() + cellPaddingBottom.intValue()+2+variableRowHeightOffset);
	       
	         // The measurer is shared, so its text is cleared once the height is taken.
	         measurerText.setText("");
	     }
	     
	    
	     return currentHeight;
	}


	public void onColumnResized(Event event) {
		// Widths are snapped and validated before containers are recycled, so recycling sees the
		// new widths.
		snapToColumnWidths();
		validateNow();
		if (!getForceColumnsToFitVisibleArea()) {	
			recycleColumnContainers(true);
			getBodyContainer().validateDisplayList();
		}
		// The horizontalScrollPolicy style must be set, or this comparison fails.
		if(getStyle("horizontalScrollPolicy").equals("auto"))
		{
			placeBottomBar();
		}
	}

	
	public void onContainerScroll(ScrollEvent event) {
		dispatchEvent(event);
		resizeInProgress = true;

		if (event.detail.equals(ScrollEvent.THUMB_TRACK)) {
			// While the thumb is dragged without draw-as-you-scroll, nothing is redrawn here. Only
			// the seed is flagged for recalculation.
			if (!getEnableDrawAsYouScroll()) {
				this.recalculateSeedOnEachScroll = true;
				return;
			} else {
				this.drawingAsYouScroll = true;
			}
		} else if (event.detail.equals(ScrollEvent.THUMB_POSITION)) {
			this.drawingAsYouScroll = false;

			// On thumb release every body cell is repainted, so cells skipped during the drag
			// catch up. Each cell component must be an ExtendedView.
			for (RowInfo row : getBodyContainer().rows) {
				for (ComponentInfo info : row.cells) {
					((ExtendedView) info.component).invalidate();
				}
			}
		}
		if (event.direction.equals("VERTICAL")) {
			getForceColumnsToFitVisibleArea();
		}
		if (event.direction.equals("HORIZONTAL")) {
			int scrollPos = (int) getBodyContainer().getHorizontalScrollPosition();
			List<FlexDataGridColumn> unLockedColumns = getColumnLevel().getUnLockedColumns();
			// Both boundary columns start as the first unlocked column, so the first horizontal
			// scroll has a baseline to compare against.
			if (dragColumn == null && unLockedColumns.size() > 0) {
				dragColumn = unLockedColumns.get(0);
			}
			if (dropColumn == null && unLockedColumns.size() > 0) {
				dropColumn = unLockedColumns.get(0);
			}
			// first unlocked column still visible at the left edge
			boolean firstColumnChanged = false;
			for (FlexDataGridColumn column : getColumnLevel().getUnLockedColumns()) {
				// For example, with four unlocked columns 100 wide at x 0, 100, 200 and 300, a
				// scroll of 150 and a body 200 wide, the left column is the one at 100 (its right
				// edge 200 > 150). The right column is the one at 300 (its right edge 400 > 350).
				if (column.getX() + column.getWidth() > scrollPos) {
					if (dragColumn != column) {
						dragColumn = column;
						firstColumnChanged = true;
					}
					break;
				}
			}
			// first unlocked column extending past the right edge
			boolean lastColumnChanged = false;
			for (FlexDataGridColumn column : getColumnLevel().getUnLockedColumns()) {
				if (column.getX() + column.getWidth() > getBodyContainer().getWidth() + scrollPos) {
					if (dropColumn != column) {
						dropColumn = column;
						lastColumnChanged = true;
					}
					break;
				}
			}
			// Column containers are recycled only when a boundary column changes. A negative delta
			// recycles backwards.
			if (firstColumnChanged || lastColumnChanged) {
				recycleColumnContainers(event.delta < 0 ? false : true);
			}
			synchronizeHorizontalScroll();
		} else if (event.direction.equals("VERTICAL")) {
			onVerticalScroll(event);
		 }if (getColumnLevel().getNextLevel()!=null && !getColumnLevel().getNextLevel().getReusePreviousLevelColumns())
			 layoutChildren();
		 resizeInProgress = false;
		}


	public void onCreationComplete(Event event) {
		// Preferences load at most once, since loadPreferences also sets the flag.
		if (getEnablePreferencePersistence() && !preferencesLoaded && autoLoadPreferences) {
			preferencesLoaded = true;
			loadPreferences();
		}
		// The spinner is shown only when no data provider has been set yet. With eager draw, the
		// grid is laid out first.
		if (showSpinnerOnCreationComplete && !_dataProviderSet) {
			if (getEnableEagerDraw()) {
				validateNow();
			}
			showSpinner("");
		}
		if (getEnableHeightAutoAdjust()) {
			getBodyContainer().ensureAutoAdjustHeight();
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// Borders are drawn only when borderSides is set, and borderColor must then be an Integer.
		if ((String) getStyle("borderSides") != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(((Integer) getStyle("borderColor")).intValue());
			float strokeWidth = Float.parseFloat(UIUtils.toString(getStyle("borderThickness")));
			paint.setStrokeWidth(strokeWidth);
			if (hasBorderSide("top")) {
				canvas.drawLine(0.0F, 0.0F, getSpecifiedWidth(), 0.0F, paint);
			}
			if (hasBorderSide("bottom")) {
				canvas.drawLine(0.0F, getSpecifiedHeight(), getSpecifiedWidth(), getSpecifiedHeight(), paint);
			}
			if (hasBorderSide("left")) {
				canvas.drawLine(0.0F, 0.0F, 0.0F, getSpecifiedHeight(), paint);
			}
			if (hasBorderSide("right")) {
				// Offset by the borderThickness field so the line falls inside the width. For
				// example, a width of 300 and a thickness of 1 draw at x 299. The stroke width
				// itself comes from the style.
				canvas.drawLine(getSpecifiedWidth() - borderThickness.intValue(), 0.0F,
						getSpecifiedWidth() - borderThickness.intValue(), getSpecifiedHeight(), paint);
			}
		}
		// This runs after the borders, so anything it paints lies on top of them.
		super.onDraw(canvas);
	}


	/**
	 * The pointer left the grid: the row under it is no longer highlighted.
	 */
	public void onGridMouseOut(Event event) {
		if (highlightedCell != null) {
			highlightRow(highlightedCell, highlightedCell.getRowInfo(), false, 0);
			highlightedCell = null;
		}
	}

	/**
	 * Keyboard focus moved away from the cell being edited: the edit is ended.
	 */
	public void onKeyFocusChange(Event event) {
		destroyItemEditor();
	}

	public void onGridMouseDown(Event event) {
		Toast.makeText(getContext(), "onGridMouseDown", Toast.LENGTH_SHORT).show();
	}

	public void onGridMouseUp(Event event) {
		Toast.makeText(getContext(), "onGridMouseUp", Toast.LENGTH_SHORT).show();
	}


	// falls back to 100 pixels in each direction that is not given exactly
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		// For example, AT_MOST 400 gives 100, AT_MOST 60 gives 60, and UNSPECIFIED gives 100.
		if (widthMode != View.MeasureSpec.EXACTLY) {
			if (widthMode == View.MeasureSpec.AT_MOST) {
				width = Math.min(100, width);
			} else {
				width = 100;
			}
		}
		if (heightMode != View.MeasureSpec.EXACTLY) {
			if (heightMode == View.MeasureSpec.AT_MOST) {
				height = Math.min(100, height);
			} else {
				height = 100;
			}
		}
		setMeasuredDimension(width, height);
		setWidth(width);
		setHeight(height);
		// This runs last with the original specs, so any dimension it sets replaces the one above.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	
	public void onDoubleClick(Event evt){
		if(!doubleClickEnabled ) return;
		Object obj = evt.target;
	 	// The parents of the touched view are walked up to the nearest data cell. A double click
	 	// outside any data cell is ignored.
	 	while(obj!=null && !(obj instanceof IFlexDataGridDataCell)) {
			obj = ((View)obj).getParent();
		}
		if(obj==null) {
			return;
		}
		IFlexDataGridDataCell cell = (IFlexDataGridDataCell)obj;
 	    FlexDataGridEvent event = new FlexDataGridEvent("itemDoubleClick",this,cell.getLevel(),cell.getColumn(),cell,
 	    		cell.getRowInfo().getData(),evt,null,null);
 	    // The event is dispatched on the cell's level, not on the grid.
 	    cell.getLevel().dispatchEvent(event);
		
	}

	
	 
	 public void onRootFilterChange(ExtendedFilterPageSortChangeEvent event){
		 if(clearSelectionOnFilter){
			 // Selection is cleared even when filter processing is off.
			 clearSelection();
		 }
		 if(!filterProcessing){ return; }
		
		    processRootFilter((FilterPageSortChangeEvent) event.triggerEvent);
		  
	 }

	 public void onRootPageChange(ExtendedFilterPageSortChangeEvent event)
     {
      // The scroll is reset before the page index is stored.
      setVerticalScrollPosition(0);
      IExtendedPager pager = (IExtendedPager)(event.triggerEvent.target);
      // The root filter is kept under the null key and created on first page change.
      if(filtersByItem.get(null)==null){
        filtersByItem.put(null,new AdvancedFilter());
        filtersByItem.get(null).pageIndex=0;
      }
      filtersByItem.get(null).pageIndex=pager.getPageIndex();
      // In client mode the body is rebuilt locally. Otherwise the page change is forwarded to the
      // body container.
      if (getColumnLevel().getIsClientFilterPageSortMode())
      {
      	rebuildBody(false);
      	return;
      }
      getBodyContainer().dispatchPageChange(event.triggerEvent);
     }

	public void pauseKeyboardListeners(Object level) {
	}

	@Override
	public void loadPreferences() {
		preferencesLoaded=true;
		this.getUserSettingsController().loadPreferences((UserSettingsOptions) this.getUserSettingsOptionsFunction().execute());
	}

	@Override
	public void persistPreferences(String persistenceType,
			boolean persistColumnTrees) {
		this.getUserSettingsController().persistPreferences((UserSettingsOptions) this.getUserSettingsOptionsFunction().execute(),persistenceType,persistColumnTrees);
	}

	

	
	public void invalidateCells() {
		FlexDataGridContainerBase[] containers={getBodyContainer(),getFilterContainer(),getHeaderContainer(),getFooterContainer()};
		for(int i=0;i<containers.length;i++){
			containers[i].invalidateCells();
		}
	}

	public void invalidateFiller() {
		if(!enableFillerRows){
			return;
		}
		doubleClickPending=true;
		invalidate();		
	}

	public void invalidateHorizontalScroll() {
		this.columnsMoving=true;
		this.invalidateDisplayList();
	}

	public void invalidateList() {
		this.rebuild();
	}

	public ArrayList<HashMap<String,Object>> jsonArrayToList(JSONArray array){
		ArrayList<HashMap<String,Object>> result= new ArrayList<HashMap<String,Object>>();
		// A null array yields an empty list. An element that is not an object aborts the whole
		// conversion with a RuntimeException.
		if(array==null) return result;
		for( int i=0;i<array.length();i++) {
			JSONObject obj;
			try {
				obj = array.getJSONObject(i);
			} catch (JSONException e) {

				throw new RuntimeException(e);
			}
			result.add(jsonObjectToMap(obj));
		}
		return result;
		
	}


	public void placeBottomBar() {
	}

	
	
	
	
	/*-----------------------------------------------------------------------------------
	 * Some additional properties related to sections
	 ---------------------------------------------------------------------------------*/
	
	/**
	 * Guards rebuildBody against re-entrant calls.
	 */
	private boolean rebuildingBody;

	
	
	
	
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
}
