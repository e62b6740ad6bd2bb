package com.prirorio.nestedtreedatagrid;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.controls.core.ReflectionException;
import com.prirorio.controls.core.ToolkitException;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.export.ExportOptions;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.export.ExtendedExportController;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.valueobjects.ChangeInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.persistence.UserSettingsOptions;
import com.prirorio.utils.Constants;
import com.prirorio.utils.DateRange;
import com.prirorio.utils.UIUtils;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@SuppressWarnings("ConstantConditions")
public class FlexDataGrid extends NdgBase implements ISpinnerOwner, IPersistable{
    private static Map<String, List<String>> eventNamesByClass = new HashMap<String, List<String>>();
    IFlexDataGridCell currentCell;
    public Object delegate;
    private FlexDataGridHeaderContainer headerContainer2;
    private LockedContent lockedContent;
    private Integer lockedSeparatorColor;
    private boolean preferencesSet;
    protected boolean _dataProviderSet;
    private boolean drawingAsYouScroll;
    Paint paint;
    private Map<Object, Filter> filtersByItem;
    private String selectionExclusionState;
    private boolean filterProcessing;
    protected Map<Object, String> errorMap;
    public boolean hasErrors;
    public boolean clearSelectionOnDataProviderChange;
    public boolean clearErrorsOnDataProviderChange;
    public boolean clearChangesOnDataProviderChange;
    private List<ChangeInfo> changes;
    public boolean dispatchCellRenderered;
    public boolean dispatchRendererInitialized;
    public boolean dispatchCellCreated;
    public String noDataMessage;
    public boolean enableSelectionExclusion;
    public Map<Object, ArrayList<Object>> selectionChain;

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

}
