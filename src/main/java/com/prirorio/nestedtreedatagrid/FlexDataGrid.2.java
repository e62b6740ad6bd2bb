package com.prirorio.nestedtreedatagrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.ExtendedVerticalScrollView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.export.ExportOptions;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.valueobjects.ChangeInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.InsertionLocationInfo;
import com.prirorio.persistence.GridPreferencesInfo;
import com.prirorio.persistence.PreferenceInfo;
import com.prirorio.utils.UIUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class FlexDataGrid extends NdgBase  implements ISpinnerOwner, IPersistable{

    private FlexDataGridHeaderContainer headerContainer2;
    private LockedContent lockedContent;
    public Integer cellPaddingLeft = 2;
    public Integer cellPaddingRight = 2;
    public Integer cellPaddingTop = 2;
    public Integer cellPaddingBottom = 2;
    public Integer lockedSeparatorThickness =2;
    private Integer lockedSeparatorColor = Color.GRAY;
    public Integer columnMoveResizeSeparatorColor = Color.BLACK;
    public Integer headerSortSeparatorRight = 20;
    public InsertionLocationInfo currentPoint=new InsertionLocationInfo();
    public Float isHScrollBarVisible =0.0f;
    public Float isVScrollBarVisible =0.0f;
    /**
     * This runs during field initialization, after the superclass constructor but before the
     * fields declared below it are assigned, so those fields still hold their Java defaults when
     * it is called.
     */
    private String preferencesToPersist=concatenatePersistenceValues();
    private boolean enablePreferencePersistence = false;
    private String preferencePersistenceMode = "client";
    private String preferencePersistenceKey = "";
    private boolean preferencesSet=false;
    private boolean columnWidthChanged=false;
    private boolean useCompactPreferences = false;
    private boolean preferencesLoaded = false;
    private Function userSettingsOptionsFunction = new Function(this,"defaultUseSettingsOptionsFunction");
    private boolean enableMultiplePreferences=false;
    private GridPreferencesInfo gridPreferences=new GridPreferencesInfo();
    private PreferenceInfo currentPreferenceInfo=null;
    private boolean autoLoadPreferences=true;
    private IFactory  popupFactorySaveSettingsPopup=new ClassFactory("SaveSettingsPopup");
    private IFactory  popupFactoryOpenSettingsPopup=new ClassFactory("OpenSettingsPopup");
    private IFactory  popupFactorySettingsPopup=new ClassFactory("SettingsPopup");
    private IFactory  popupFactoryExportOptions=new ClassFactory("ExportOptionsView");
    public ExportOptions excelOptions = ExportOptions.create();
    public ExportOptions wordOptions= ExportOptions.create(1);
    public Boolean resizeListenersPaused=false;
    private boolean useRollOver= true;
    private Object pendingItems = new ArrayList<Object>();
    protected boolean _dataProviderSet = false;
    private Integer pageIndex = 0;
    private boolean dataDirty = false;
    private boolean layoutDirty = false;
    public boolean hasFilter = false;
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
    public float dropIndicatorThickness = 5.0f;
    public Integer dropIndicatorColor = Color.BLACK;
    public Boolean dragDropAboveRow = false;
    Paint dropIndicatorPaint = new Paint();
    String statusText = "";
    private Map<Object, Filter> filtersByItem=new HashMap<Object, Filter>();
    private boolean dynamicLevelsAllowed = true;
    private boolean dynamicLevelLoading = false;
    private Function dynamicLevelHasChildrenFunction = new Function(this, "defaultDynamicLevelHasChildrenFunction");
    private boolean headerVisible = true;
    private boolean footerVisible = true;
    private boolean filterVisible = true;
    private Float scrollDelay = 500.0f;
    String selectAllState = "unchecked";
    private String previousSelectAllState = "unchecked";
    private boolean selectAllEnabled = true;
    private boolean selectAllChanging = false;
    /**
     * This starts at 0 by copying pageIndex, and it is not linked to pageIndex afterwards.
     */
    private Integer totalRecords = pageIndex;
    public boolean updateTotalRecords = true;
    private boolean timerRunning = false;
    private Date lastActionTime = new Date();
    private Float actionTimeout = 30000.0f;
    public String expandTooltip = "Expand";
    public String collapseTooltip = "Collapse";
    public Function expandCollapseTooltipFunction=new Function(this,"defaultExpandCollapseTooltipFunction");
    protected Map<Object, String> errorMap = new HashMap<Object, String>();
    public boolean hasErrors = false;
    public boolean allowMultipleRowDrag = false;
    public boolean allowInteractivity = true;
    private boolean variableRowHeight = false;
    public boolean variableRowHeightUseRendererForCalculation = false;
    public Float variableRowHeightOffset = 0.0f;
    Paint paint = new Paint();

//#region total size - rtt
    public boolean rebuildGridOnDataProviderChange = true;
    public boolean clearSelectionOnDataProviderChange = true;
    public boolean clearOpenItemsOnDataProviderChange = true;
    public boolean clearErrorsOnDataProviderChange = true;
    public boolean clearChangesOnDataProviderChange = true;
    public boolean clearSelectionOnFilter=false;
    public boolean generateColumns =true;
//#endregion

//#region interactivity
    private boolean editable =false;
    private boolean enableDefaultDisclosureIcon = true;
//#endregion

//#region tracking and error support
    private List<ChangeInfo> changes=new ArrayList<ChangeInfo>();
    public boolean enableTrackChanges=false;
//#endregion

//#region events
    public boolean dispatchCellRenderered=false;
    public boolean dispatchRendererInitialized=false;
    public boolean dispatchCellCreated=false;
//#endregion

//#region filter related
    public HashMap<String,FlexDataGridColumn > filterMap = new HashMap<String,FlexDataGridColumn>();
//#endregion

//#region custom styling
    public boolean enableActiveCellHighlight=true;
    public boolean enableEditRowHighlight =true;
//#endregion

    public Float multiColumnSortNumberFields = 4.0f;
    public boolean filterExcludeObjectsWithoutMatchField = false;
    public Function globalFilterMatchFunction = null;
    public String noDataMessage = "No Records Found";
    private boolean showNoDataMessage = true;
    public boolean enableSelectionExclusion = false;
    public Map<Object, ArrayList<Object>> selectionChain = new HashMap<Object, ArrayList<Object>>();
    private boolean selectionChainActive = false;
    private boolean selectionChanged = false;
    public Function getRowHeightFunction = null;
    public Function toolbarPrintHandlerFunction = new Function(this, "defaultPrintHandlerFunction");
    public Function toolbarPdfHandlerFunction = new Function(this, "defaultPdfHandlerFunction");
    public Function toolbarWordHandlerFunction = new Function(this, "defaultWordHandlerFunction");
    public Function toolbarExcelHandlerFunction = new Function(this, "defaultExcelHandlerFunction");
    public IFactory printComponentFactory = new ClassFactory(FlexDataGrid.class);
    public boolean enableStickyControlKeySelection = true;
    private boolean controlKeySelection = true;
    public boolean enableDataCellOptmization = true;
    public boolean recalculateSeedOnEachScroll = false;
    public Function getChildrenFunction = null;
    public boolean enableLocalStyles = true;
    public boolean enableDelayChange = true;
    public boolean enableColumnWidthUserOverride = true;
    private boolean columnWidthsOverridden = false;
    private boolean columnWidthsCalculated = false;
    private boolean columnsResizing = false;
    public boolean variableHeaderHeight = false;
    private boolean headerHeightCalculated = false;
    private Date lastClickTime = null;
    private Float lastClickPosition = 0.0f;
    public boolean enableDoubleClickTimer = false;
    public boolean enableListData = false;
    public boolean allowLastColumnResize = false;
    public int minimumHeightForGrid = 100;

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
//#endregion

}
