/*
 * A Spinner-based single-select filter control that shows one label per item of a data provider
 * list and maps selections back to each item's data property. Changes to the optional leading
 * "All" item and to the selected value are recorded by their setters and applied later by
 * validateNow, which onDraw and onMeasure call. The "All" insertion runs before value matching, so
 * matched indexes count the inserted entry. Filter settings are forwarded to a lazily created
 * FilterControlImpl, and EVENT_CHANGE events go out through an EventDispatcher, fired by
 * ComboBoxSelectionListener.
 */
package com.prirorio.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.interfaces.filters.ISingleSelectFilterControl;
import com.prirorio.grids.dependencies.IDataGridFilterColumn;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterControlImpl;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComboBox extends Spinner implements ISingleSelectFilterControl{

    /**
     * Source items; labels and values are read from them by property name through UIUtils, using
     * labelField and dataField.
     */
    private List<?> dataProvider;
    /**
     * Value waiting to be matched by commitPropertiesSelectedValue, and returned as is by
     * getSelectedValue while selectedValuePending is set.
     */
    private Object selectedValue;
    /**
     * True while commitPropertiesAddAllItem rebuilds the list; ComboBoxSelectionListener skips
     * dispatching EVENT_CHANGE while it is set.
     */
    boolean addingAllItem;
    /**
     * Last position the selection listener recorded; -1 means none yet, which lets the listener
     * treat a first selection of 0 as initial.
     */
    int lastDispatchedSelectedIndex = -1;

    private boolean selectedValuePending=false;

    /**
     * Defaults to true, so the first validateNow after construction inserts the "All" entry into
     * the empty list created by intializeComponent.
     */
    private boolean addAllItem=true;
    private boolean addAllItemPending=false;
    private String addAllItemText = Filter.ALL_ITEM;
    /**
     * Property names read from each data provider item: the label gives the shown text, the data
     * gives the value.
     */
    private String labelField = "label";
    private String dataField = "data";
    // flag to indicate if we should have a search box
    private boolean hasSearch = false;
    /**
     * Set only during onMeasure, so requestLayout calls caused by validateNow are dropped.
     */
    boolean measuring = false;
    /**
     * -1 means unset; getLayoutParams only applies values of zero or more.
     */
    private float xPosition = -1;
    private float yPosition = -1;

    /**
     * Set the width of this control, in pixels.
     * Value of -1 means no size not specified.
     */
    private float specifiedWidth = -1f;

    /**
     * Set the height of this control, in pixels.
     * Value of -1 means no size not specified.
     */
    private float specifiedHeight = -1f;


    public int getNumChildren(){
        return 0;
    }
    protected EventDispatcher dispatcher = new EventDispatcher();
    public void addChild(View c){
        addView(c);
    }
    public void removeChild(View c){
        removeView(c);
    }
    public void removeChildAt(int idx){
        removeViewAt(idx);
    }


    public void layoutChildren(){

    }
    /**
     * Runs once per setAddAllItem call. Checks for an entry whose label equals the constant
     * Filter.ALL_ITEM, copies the list so the caller's list is left unchanged, and prepends a
     * NameValue with the configured text as both name and value. The setDataProvider call marks
     * addAllItemPending again, so the next validateNow repeats this check. Turning addAllItem off
     * only clears the pending flag and leaves an inserted entry in place.
     */
    protected void commitPropertiesAddAllItem(){
        if (addAllItemPending)
        {
            addingAllItem=true;
            addAllItemPending=false;
            List<?>dp = getDataProvider();
            if(addAllItem && UIUtils.doesArrayContainValue(dp, getLabelField(), Filter.ALL_ITEM)==null){
                List newList= new ArrayList();
                for(Object o : (List<?>)dp){
                    newList.add(o);
                }
                newList.add(0, new NameValue(getAddAllItemText(), getAddAllItemText()));

                setDataProvider(newList);
                // Selecting 1 and then 0 leaves the newly inserted first entry selected, without
                // animation.
                setSelectedIndex(1);
                setSelectedIndex(0);
            }
            addingAllItem=false;
        }
    }
    /**
     * Matches selectedValue against each item's dataField value; strings on both sides are
     * lowercased with the default locale, so a selected value of "NY" matches an item whose data
     * is "ny". The first match in list order wins; with no match the selection becomes -1. The
     * pending flag is cleared first either way.
     */
    protected void commitPropertiesSelectedValue(){
        if (selectedValuePending){
            selectedValuePending=false;
            for(Object o : dataProvider){
                Object compVal = UIUtils.getPropertyValue(o,getDataField());
                if (compVal instanceof String || compVal != null){
                    compVal = compVal.toString().toLowerCase(Locale.getDefault());
                }
                Object selVal = selectedValue;
                if (selVal instanceof String){
                    selVal = selVal.toString().toLowerCase(Locale.getDefault());
                }
                if (compVal == null ? selVal == null : compVal.equals(selVal)){
                    setSelection(getDataProvider().indexOf(o));
                    return;
                }
            }
            // if everything fails, then set the selected index
            setSelectedIndex(-1);
        }
    }

    public int getLastDipatchedSelectedIndex()
    {
        return lastDispatchedSelectedIndex;
    }

    /*
	 * @param evt - The event to be dispatched to event listeners
	 * */
    public boolean dispatchEvent(Event evt){
        // Events without a target are stamped with this control before reaching listeners.
        if (evt.target == null)	{
            evt.target = this;
        }
        return dispatcher.dispatchEvent(evt);
    }
    public void clear()
    {
        // Resets to the "All" entry when it is enabled and sits at index 0, judged by the first
        // item's label equalling addAllItemText; otherwise clears the selection with -1. With a
        // list of [All, A, B] and addAllItem on, this selects 0.
        setSelectedIndex(getAddAllItem()&&dataProvider.size()>0&&getAddAllItemText().equals(UIUtils.getPropertyValue(dataProvider.get(0), labelField)) ? 0 : -1);
    }
	
    public ComboBox(Context context) {
        super(context);
        intializeComponent();
    }

    public ComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        intializeComponent();
    }

    public ComboBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intializeComponent();
    }
    /**
     * Starts with an empty list, which with addAllItem on queues the "All" entry, and installs the
     * listener that turns selections into EVENT_CHANGE events.
     */
    protected void intializeComponent()
    {
        setDataProvider(new ArrayList<Object>());
        setOnItemSelectedListener(new ComboBoxSelectionListener(this));
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public boolean getAddAllItem() {
        return this.addAllItem;
    }

    /**
     * Only queues the change; invalidate leads to onDraw, whose validateNow performs the
     * insertion.
     */
    public void setAddAllItem(boolean value) {
        this.addAllItem = value;
        this.addAllItemPending = true;
        this.invalidate();
    }

    public String getAddAllItemText() {
        return this.addAllItemText;
    }

    /**
     * Takes effect on the next insertion; an entry already inserted keeps its old text.
     */
    public void setAddAllItemText(String value) {
        this.addAllItemText = value;
    }

    public boolean getAutoRegister() {
        return getFilterControlInterface().getAutoRegister();
    }

    public void setAutoRegister(boolean value) {
        getFilterControlInterface().setAutoRegister(value);
    }

    public String getDataField()
    {
        return dataField;
    }
    public void setDataField(String dataField)
    {
        this.dataField = dataField;
    }


    public List<?> getDataProvider(){
        return this.dataProvider;
    }
    /**
     * Builds the adapter from label values only, so getSelectedItem returns a label String and
     * never the source object; null labels become empty strings. Labels are read with the current
     * labelField, and changing labelField afterwards does not rebuild the adapter. Every call
     * re-queues the "All" entry while addAllItem is on.
     */
    public void setDataProvider(List<?> newData){

        List<?> labels =  UIUtils.extractPropertyValues(newData, getLabelField());
        List<String> labelsAsString = new ArrayList<String>();
        for(Object o : labels){
            labelsAsString.add(o != null ? o.toString() : "");
        }
        setAdapter(new ArrayAdapter<String>(getContext(),
                Constants.SPINNER_DROPDOWN_ITEM_LAYOUT,labelsAsString.toArray(new String[]{})));

        this.dataProvider = newData;
        if(addAllItem)
            setAddAllItem(true);
    }
    protected FilterControlImpl _filterControlInterface;
    /**
     * Created on first use and shared by every filter getter and setter below, so all of them read
     * and write the same instance.
     */
    private FilterControlImpl getFilterControlInterface()
    {
        if (_filterControlInterface==null)_filterControlInterface = new FilterControlImpl(this);
        return _filterControlInterface;
    }

    public String getFilterComparisionType() {
        return getFilterControlInterface().getFilterComparisionType();
    }

    public void setFilterComparisionType(String val) {
        getFilterControlInterface().setFilterComparisionType(val);
    }

    public String getFilterOperation() {
        return getFilterControlInterface().getFilterOperation();
    }

    public void setFilterOperation(String val) {
        getFilterControlInterface().setFilterOperation(val);
    }

    public String getFilterTriggerEvent(){
        return getFilterControlInterface().getFilterTriggerEvent();
    }

    public void setFilterTriggerEvent(String val){
        getFilterControlInterface().setFilterTriggerEvent(val);
    }

    public FlexDataGrid getGrid() {
        return getFilterControlInterface().getGrid();
    }

    public void setGrid(FlexDataGrid val) {
        getFilterControlInterface().setGrid(val);
    }

    public IDataGridFilterColumn getGridColumn() {
        return getFilterControlInterface().getGridColumn();
    }
    public void setGridColumn(IDataGridFilterColumn val) {
        getFilterControlInterface().setGridColumn(val);
    }

    public boolean getHasSearch() {
        return hasSearch;
    }

    public void setHasSearch(boolean val) {
        this.hasSearch = val;
    }

    public String getLabelField()
    {
        return labelField;
    }
    public void setLabelField(String labelField)
    {
        this.labelField = labelField;
    }

    public String getSearchField() {
        return getFilterControlInterface().getSearchField();
    }
    public void setSearchField(String val) {
        getFilterControlInterface().setSearchField(val);
    }

    public int getSelectedIndex(){
        return getSelectedItemPosition();
    }
    /**
     * Passes false so the selection change is not animated.
     */
    public void setSelectedIndex(int idx){
        setSelection(idx, false);
    }

    /**
     * While a value is pending it is returned as set, before it has been matched. Otherwise the
     * selected label is looked up in the data provider and the first item with that label supplies
     * its dataField value, so items sharing a label all report the first one's value.
     */
    public Object getSelectedValue(){
        if(selectedValuePending)
        {
            return selectedValue;
        }
        Object selectedLabel = getSelectedItem();
        if(selectedLabel!=null){
            Object selectedObject = UIUtils.doesArrayContainValue(getDataProvider(), getLabelField(), selectedLabel.toString());
            return UIUtils.getPropertyValue(selectedObject,getDataField());
        }
        return null;
    }

    /**
     * Rejects a null or empty dataField with a RuntimeException, since matching reads that
     * property; the value is only queued and applied on the next validateNow.
     */
    public void setSelectedValue(Object newVal){
        String df = dataField;
        if(df == null || df.length()==0){
            throw new RuntimeException("Cannot set selected value if value field is not set");
        }
        selectedValue = newVal;
        selectedValuePending=true;
        this.invalidate();
    }
    public Boolean getVisible()
    {
        return this.getVisibility() == View.VISIBLE;
    }
    public void setVisible(Boolean visible)
    {
        // False maps to INVISIBLE, which keeps the control's layout space; a null argument throws
        // when unboxed.
        this.setVisibility(visible.booleanValue() ? View.VISIBLE : View.INVISIBLE);
    }

    public Object getValue() {
        return getSelectedValue();
    }
    public void setValue(Object value){
        setSelectedValue(value);
    }

    public void setStyle(String styleName, Object value){
        UIUtils.setPropertyValue(this, styleName, value);
    }

    /**
     * Pushes the specified size, and for AbsoluteLayout also the position, into the parent's
     * params object each time it is read, rounding to whole pixels, so 120.6 becomes 121. Negative
     * fields leave the parent's values untouched, and other params types are returned unchanged.
     */
    public ViewGroup.LayoutParams getLayoutParams(){
        ViewGroup.LayoutParams lp =  super.getLayoutParams();
        if (lp instanceof AbsoluteLayout.LayoutParams){
            AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams)lp;
            if (specifiedHeight>=0){
                alp.height = Math.round(specifiedHeight);
            }
            if (specifiedWidth>=0){
                alp.width = Math.round(specifiedWidth);
            }
            if (xPosition>=0){
                alp.x = Math.round(xPosition);
            }
            if (yPosition>=0){
                alp.y = Math.round(yPosition);
            }
            return alp;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            if (specifiedHeight>=0){
                flp.height = Math.round(specifiedHeight);
            }
            if (specifiedWidth>=0){
                flp.width = Math.round(specifiedWidth);
            }
            return flp;
        }
        return lp;
    }

    public float getXPosition() {
        return xPosition;
    }

    public float getYPosition() {
        return yPosition;
    }

    public void setXPosition(float x) {
        // Unchanged values return early, avoiding a needless layout request.
        if (xPosition == x){
            return;
        }
        xPosition = x;
        invalidateDisplayList();

    }
    public void setYPosition(float y) {
        if (yPosition == y){
            return;
        }
        yPosition = y;
        invalidateDisplayList();
    }

    /**
     * Set the width of this control.
     * Value of -1 means no size not specified.
     */
    public void setWidth(float w) {
        if (specifiedWidth == w){
            return;
        }
        specifiedWidth = w;
        invalidateDisplayList();
    }

    /**
     * Set the height of this control.
     * Value of -1 means no size not specified.
     */
    public void setHeight(float h) {
        if (specifiedHeight == h){
            return;
        }
        specifiedHeight = h;
        invalidateDisplayList();
    }

    /**
     * Set size using specifiedWidth and specifiedHeight
     */
    public void setActualSize(float w, float h) {
        if (specifiedWidth == w && specifiedHeight == h){
            return;
        }
        specifiedWidth = w;
        specifiedHeight = h;
        invalidateDisplayList();
    }


    /**
     * Truncates rather than rounds, so a width of 120.6 reports 120 while getLayoutParams uses
     * 121; an unset width falls back to the laid-out width.
     */
    public int getSpecifiedWidth() {
        if (specifiedWidth >=0){
            return (int)specifiedWidth;
        }
        return super.getWidth();
    }

    public int getSpecifiedHeight() {
        if (specifiedHeight >=0){
            return (int)specifiedHeight;
        }
        return super.getHeight();
    }

    /**
     * Commits pending changes before drawing, so an invalidate from a setter is enough to apply
     * them.
     */
    protected void onDraw(Canvas canvas){
        validateNow();
        super.onDraw(canvas);
    }

    /**
     * Validation runs after the superclass measure with measuring set, so layout requests raised
     * by the adapter and selection changes it makes do not start another layout pass.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuring = true;
        validateNow();
        measuring = false;
    }
    /**
     * Dropped while measuring; see onMeasure.
     */
    public void requestLayout() {
        if (!measuring){
            super.requestLayout();
        }
    }
    public void move(float x, float y) {
        setXPosition(x);
        setYPosition(y);
    }

    /**
     * Requests a layout so the overridden getLayoutParams can supply the new size and position
     * when the parent lays out again.
     */
    public void invalidateDisplayList() {
        requestLayout();
    }

    public Boolean owns(View pdo)
    {
        return UIUtils.owns(this,pdo);
    }

    /**
     * Both conversions use the first child of the ViewGroup found by
     * findViewById(android.R.id.content) as the global reference.
     */
    public Point localToGlobal(Point local) {
        return UIUtils.convertPointToView(local,this,((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
    }

    public Point globalToLocal(Point global) {
        return UIUtils.convertPointToView(global,((ViewGroup)findViewById(android.R.id.content)).getChildAt(0),this);
    }
    public void addEventListener(String eventName, EventCallback function) {
        dispatcher.addEventListener(eventName, function);
    }

    public EventCallback removeEventListener(String eventName, EventCallback function) {
        return dispatcher.removeEventListener(eventName, function);
    }

    /**
     * Order matters: inserting the "All" entry first shifts indexes, so the pending value is then
     * matched against the final list.
     */
    public void validateNow() {
        commitPropertiesAddAllItem();
        commitPropertiesSelectedValue();

    }
}
