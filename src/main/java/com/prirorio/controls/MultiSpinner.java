/*
 * A Spinner that lets the user tick several items in a multi-choice dialog and then shows the
 * ticked labels as its one displayed entry. The selection lives in selectedStates, one flag per
 * data provider item, and every flag is set to true by setDataProvider or clear. performClick
 * copies the flags into savedSelection before showing the dialog, and the dialog edits
 * selectedStates in place. OK compares the flags with the copy and dispatches a change event, and
 * Cancel puts the copy back. Setters mark _labelDirty and invalidate, and validateNow, run from
 * onDraw and onMeasure, rebuilds the label. Filter properties are handed to a FilterControlImpl
 * that is made on first use.
 */
package com.prirorio.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.filters.IMultiSelectFilterControl;
import com.prirorio.grids.dependencies.IDataGridFilterColumn;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterControlImpl;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiSpinner extends Spinner implements
		DialogInterface.OnMultiChoiceClickListener,IMultiSelectFilterControl {
	/**
	 * Created lazily by getFilterControlInterface, so read it through that method rather than
	 * directly.
	 */
	protected FilterControlImpl _filterControlInterface;
	/**
	 * Indexed like the data provider, so its length must match the provider size; setDataProvider
	 * resizes it, and the dialog writes into this same array.
	 */
	boolean[] selectedStates;
	/**
	 * The copy taken when the dialog opens; onOkButtonClick sets it back to null.
	 */
	private boolean[] savedSelection;
	/**
	 * Reset on each performClick, so at most one change event is dispatched per opening of the
	 * dialog.
	 */
	private boolean changeDispatched;
	private Function labelFunction;
	private List<?> dataProvider;
	private String allItemText = Filter.ALL_ITEM;
	protected boolean _labelDirty = false;
	private String labelField = "label";
	private String dataField= "data";
	/**
	 * A negative value means the joined label is never shortened.
	 */
	public int labelMaxLength =-1;
	/**
	 * True only while validateNow runs inside onMeasure, so requestLayout drops layout requests
	 * raised while the label adapter is replaced.
	 */
	boolean measuring = false;
	protected EventDispatcher dispatcher = new EventDispatcher();
	/**
	 * These four start at -1, meaning unset; getLayoutParams and the size getters only apply
	 * values that are zero or more.
	 */
	private float xPosition = -1;
	private float yPosition = -1;
	private float specifiedWidth= -1;
	private float specifiedHeight= -1;

	/**
	 * Boxes the flags so UIUtils.areArraysEqual can compare two selections.
	 */
	private static List<Boolean> toBooleanList(boolean[] array) {
		List<Boolean> list = new ArrayList<Boolean>();
		for (boolean b : array)
			list.add(b);
		return list;
	}
	private FilterControlImpl getFilterControlInterface(){
		if(_filterControlInterface==null)
			_filterControlInterface = new FilterControlImpl(this);
		return _filterControlInterface;
	}
	public MultiSpinner(Context context) {
		super(context);
		intializeComponent();
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		intializeComponent();
	}

	public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		intializeComponent();
	}
	@Override
	public void addChild(View child) {
		this.addView(child);
	}

	@Override
	public void addEventListener(String eventType, EventCallback listener) {
		dispatcher.addEventListener(eventType, listener);
		
	}

	@Override
	public void clear() {
		// Every flag true is the all-selected state, which getSelectedItems reports as an empty
		// list.
		selectedStates = new boolean[getDataProvider().size()];
        for (int i=0; i<selectedStates.length; i++)
            selectedStates[i] = true;
		
        dispatchEvent(new Event("clear"));
	}

	@Override
	public boolean dispatchEvent(Event eventObj) {
		if (eventObj.target == null)
			eventObj.target = this;
		return dispatcher.dispatchEvent(eventObj);
	}

	public String getAllItemText() {
		return allItemText;
	}

	@Override
	public boolean getAutoRegister() {
		return getFilterControlInterface().getAutoRegister();
	}

	@Override
	public String getDataField() {
		return dataField;
	}

	@Override
	public List<?> getDataProvider() {
		return dataProvider;
	}

	@Override
	public String getFilterComparisionType() {
		return getFilterControlInterface().getFilterComparisionType();
	}

	@Override
	public String getFilterOperation() {
		return getFilterControlInterface().getFilterOperation();
	}

	@Override
	public String getFilterTriggerEvent() {
		return getFilterControlInterface().getFilterTriggerEvent();
	}

	@Override
	public FlexDataGrid getGrid() {
		return getFilterControlInterface().getGrid();
	}

	@Override
	public IDataGridFilterColumn getGridColumn() {
		return getFilterControlInterface().getGridColumn();
	}

	/**
	 * Also true for an empty array, because no flag is false.
	 */
	public boolean getIsAllSelected() {
		boolean selected = true;
		for (boolean b : selectedStates)
			if (!b)
				selected = false;
		return selected;
	}

	@Override
	public String getLabelField() {
		return labelField;
	}

	public Function getLabelFunction() {
		return labelFunction;
	}

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		// The stored size, and for AbsoluteLayout also the position, is written into the params
		// each time they are read, rounded: a width of 120.6 becomes 121. FrameLayout params take
		// only the size.
		ViewGroup.LayoutParams ret = super.getLayoutParams();
		if(ret instanceof AbsoluteLayout.LayoutParams){
			AbsoluteLayout.LayoutParams absRet = (AbsoluteLayout.LayoutParams)ret;
			if(specifiedHeight>=0)absRet.height= Math.round(specifiedHeight);
			if(specifiedWidth>=0)absRet.width= Math.round(specifiedWidth);
			if(xPosition>=0)absRet.x= Math.round(xPosition);
			if(yPosition>=0)absRet.y= Math.round(yPosition);
			ret= absRet;
		}
		else if(ret instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams absRet = (FrameLayout.LayoutParams)ret;
			if(specifiedHeight>=0)absRet.height= Math.round(specifiedHeight);
			if(specifiedWidth>=0)absRet.width= Math.round(specifiedWidth);
			ret= absRet;
			
		}
		return ret;
	}

	@Override
	public int getNumChildren() {
		return 0;
	}
	@Override
	public String getSearchField() {
		return getFilterControlInterface().getSearchField();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Object> getSelectedItems() {
		// Walks provider and flags together by index. With 5 items and items 1 and 3 ticked, the
		// result holds those two items; with all 5 ticked, the sizes match and an empty list is
		// returned, which also happens for an empty provider.
		List result = new ArrayList();
		int index=0;
		for (Object dp : this.getDataProvider()) {
			if (selectedStates[index])
				result.add(dp);
			index++;
		}
	
		return result.size() == this.getDataProvider().size() ? new ArrayList<Object>()
				: result;
	}

	public ArrayList<Object> getSelectedValues() {
		return UIUtils.extractPropertyValues(getSelectedItems(), this.getDataField());
	}

	@Override
	public int getSpecifiedHeight() {
		// The cast truncates, so a specified height of 40.9 gives 40; when no height is set, the
		// measured height is used.
		return specifiedHeight>=0?(int)specifiedHeight:  super.getHeight();
	}

	@Override
	public int getSpecifiedWidth() {
		return specifiedWidth>=0?(int)specifiedWidth:  super.getWidth();
	}

	@Override
	public Object getValue() {
		ArrayList<Object> selected = getSelectedValues();
		// Returns null only when the list of extracted values is as long as the provider; when
		// every item is ticked, getSelectedItems is already empty.
		return selected.size() == this.getDataProvider().size() ? null
				: selected;
	}

	@Override
	public Boolean getVisible() {
		return getVisibility()==VISIBLE;
	}

	@Override
	public float getXPosition() {
		return xPosition;
	}

	@Override
	public float getYPosition() {
		return yPosition;
	}

	@Override
	public Point globalToLocal(Point pt) {
		return UIUtils.convertPointToView(pt, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), this);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void intializeComponent() {
		// Placeholder data shown until a real data provider is set
		List dp = new ArrayList();
		dp.add(new NameValue("USA", "1"));
		dp.add(new NameValue("Canada", "2"));
		dp.add(new NameValue("UK", "3"));
		dp.add(new NameValue("France", "4"));
		dp.add(new NameValue("Germany", "5"));
		this.setDataProvider(dp);
	}

	@Override
	public void invalidateDisplayList() {
		// A layout pass is enough because getLayoutParams applies the specified size and position
		// when the parent reads them.
		this.requestLayout();
	

		
	}

	public String itemToLabel(Object obj) {
		// A null item gets a single space; a label function, when set, wins over labelField, and
		// its result is cast to String.
		if (obj== null)
			return " ";
		if (labelFunction != null)
			return (String)labelFunction.execute(obj);
		return  UIUtils.toString(UIUtils.resolveExpression(obj,getLabelField()));
	}

	@Override
	public void layoutChildren() {
	
	}

	public Point localToGlobal(Point pt) {
		return UIUtils.convertPointToView(pt,this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
	}

	@Override
	public void move(float xPos, float yPos) {
		this.setXPosition(xPos);
		this.setYPosition(yPos);
		
	}

	protected void onCancelButtonClick() {
		// Set back to original state in case there was a change to selectedStates
		// but then the user cancelled.
		if (savedSelection != null)
			selectedStates = savedSelection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// Writes into the same array handed to setMultiChoiceItems, so selectedStates always holds
		// the dialog's current ticks.
		boolean[] selectStates = selectedStates;
		if (isChecked)
			selectStates[which] = true;
		else
			selectStates[which] = false;

		
	
		
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilds a dirty label before drawing, so the new adapter text is what gets painted.
		validateNow();
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
		// Measuring first and then rebuilding keeps the adapter swap in setLabel from asking for
		// another layout in the middle of measuring.
		measuring=true;
		validateNow();
		measuring=false;
	}

	protected void onOkButtonClick() {
		// Dispatches only if a dialog was opened, the flags differ from the saved copy and no
		// event has gone out yet. For example, a saved [true,true,true] against [true,false,true]
		// raises one EVENT_CHANGE; with an empty provider no event is raised.
		if (savedSelection != null
				&& !UIUtils.areArraysEqual(toBooleanList(savedSelection),
						toBooleanList(selectedStates))
				&& !changeDispatched) {
			changeDispatched = true;
			if (selectedStates.length > 0)
				dispatchEvent(new Event(Event.EVENT_CHANGE));
		}
		// The label is marked dirty even when nothing changed, so the next draw rebuilds it.
		savedSelection = null;
		_labelDirty = true;
		this.invalidate();
	}

	

	public Boolean owns(View displayObject) {
		return UIUtils.owns(this, displayObject);
	}

	@Override
	public boolean performClick() {
		changeDispatched = false;
		// The clone must come before the dialog is built, because the dialog edits selectedStates
		// itself and Cancel needs the prior state.
		savedSelection = selectedStates.clone();


		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				getContext());
		// Dialog rows take their text from labelField only, so a labelFunction affects the spinner
		// label but not these rows.
		List<?> items = UIUtils.toStringList(UIUtils.extractPropertyValues(getDataProvider(), getLabelField()));
		alertBuilder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selectedStates, this);

		// The buttons' real handlers are attached after show() so the dialog is not dismissed automatically
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		};
		alertBuilder.setPositiveButton(Constants.MSCB_BTN_OK_ALL_LABEL, listener);
		// The neutral button starts as clear-all when everything is ticked, and as select-all
		// otherwise.
		alertBuilder.setNeutralButton(getIsAllSelected()?Constants.MSCB_BTN_CLEAR_ALL_LABEL:Constants.MSCB_BTN_SELECT_ALL_LABEL, listener);
		alertBuilder.setNegativeButton(Constants.MSCB_BTN_CANCEL_LABEL, listener);
		final AlertDialog dialog = alertBuilder.create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	onOkButtonClick();
		        dialog.dismiss();
		    }
		});
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	Button b = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		    	// clear holds the value written to every row: true when the button read
		    	// select-all, and the button text then flips for the next press.
		    	Boolean clear = false;
		    	if(b.getText().equals(Constants.MSCB_BTN_SELECT_ALL_LABEL)){
		    		b.setText(Constants.MSCB_BTN_CLEAR_ALL_LABEL);
		    		clear = true;
		    	}
		    	else{
		    		b.setText(Constants.MSCB_BTN_SELECT_ALL_LABEL);
		    	}
		    	ListAdapter  adap= dialog.getListView().getAdapter();
		    	ListView lv= dialog.getListView();
		    	// The adapter count equals the provider size, so the loop covers every flag.
		    	for(int i=0;i<adap.getCount();i++){
		    		selectedStates[i]= clear;
		    		// setItemChecked redraws the tick marks, because writing to the array alone
		    		// does not update the visible list.
		    		lv.setItemChecked(i, clear);
		    	}
		    }
		});
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	onCancelButtonClick();
		        dialog.dismiss();
		    }
		});
		return true;
		
	}

	@Override
	public void removeChild(View child) {
	
		this.removeView(child);
		
	}

	@Override
	public void removeChildAt(int index) {
		this.removeViewAt(index);
		
	}

	@Override
	public EventCallback removeEventListener(String type,
			EventCallback listener) {
		return dispatcher.removeEventListener(type, listener);
	}
	
	@Override
	public void requestLayout() {
		// Suppressed only during the validateNow call in onMeasure.
		if(!measuring)
			super.requestLayout();
	}

	@Override
	public void setActualSize(float w, float h) {
		// Equal values return early so no layout pass is requested.
		if(specifiedWidth==w && specifiedHeight==h)return;
		specifiedWidth= w;
		specifiedHeight = h;
		invalidateDisplayList();
		
	}

	public void setAllItemText(String allItemText) {
		this.allItemText = allItemText;
		_labelDirty = true;
		this.invalidate();
	}

	@Override
	public void setAutoRegister(boolean autoRegister) {
		getFilterControlInterface().setAutoRegister( autoRegister);
	}

	@Override
	public void setDataField(String dataField) {
		this.dataField = dataField;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setDataProvider(List<?> dataProvider) {
		this.dataProvider = dataProvider;
		
        // Any new provider resets the selection to all selected; a null list fails at size().
        selectedStates = new boolean[dataProvider.size()];
        for (int i=0; i<selectedStates.length; i++)
            selectedStates[i] = true;
        _labelDirty = true;
		this.invalidate();
	}

	@Override
	public void setFilterComparisionType(String filterComparisionType) {
		getFilterControlInterface().setFilterComparisionType(filterComparisionType);
	}

	@Override
	public void setFilterOperation(String filterOperation) {
		getFilterControlInterface().setFilterOperation( filterOperation);
	}

	@Override
	public void setFilterTriggerEvent(String filterTriggerEvent) {
		getFilterControlInterface().setFilterTriggerEvent(filterTriggerEvent);
		
	}

	@Override
	public void setGrid(FlexDataGrid grid) {
		getFilterControlInterface().setGrid(grid);
		
	}

	@Override
	public void setGridColumn(IDataGridFilterColumn gridColumn) {
		getFilterControlInterface().setGridColumn( gridColumn);
		
	}

	@Override
	public void setHeight(float h) {
		if(specifiedHeight==h)return;
		specifiedHeight = h;
		invalidateDisplayList();
		
	}

	protected void setLabel() {
		String str = "";
		// When everything is ticked, the label is allItemText rather than the joined item labels.
		if (getIsAllSelected())
			str = allItemText;
		else {
			List<Object> selected = this.getSelectedItems();
			
			List<String> lstItems= new ArrayList<String>();
			for(int i=0;i<selected.size();i++){
				lstItems.add(itemToLabel(selected.get(i)));
			}
			// Labels are sorted and then joined with commas: with Germany and Canada ticked the
			// label is "Canada,Germany", and with labelMaxLength 4 it becomes "Cana". With nothing
			// ticked the label is an empty string.
			Collections.sort(lstItems);
			str= TextUtils.join(",", lstItems);
			if(labelMaxLength>=0){
				if(str.length()>labelMaxLength)str=str.substring(0,labelMaxLength);
			}
		}

		// Create dummy adapter to show the text
		ArrayAdapter<String> adapterDummy = new ArrayAdapter<String>(
				this.getContext(), android.R.layout.simple_spinner_item,
				new String[] { str });
		// The spinner shows a one-entry adapter holding the built label, not the provider items.
		this.setAdapter(adapterDummy);
	}

	@Override
	public void setLabelField(String labelField) {
		this.labelField = labelField;	
	}

	public void setLabelFunction(Function labelFunction) {
		this.labelFunction = labelFunction;
		_labelDirty = true;
		this.invalidate();
	}

	@Override
	public void setSearchField(String searchField) {
		getFilterControlInterface().setSearchField(searchField);
	}

	public void setSelectedItems(List<Object> value) {
		// Items are matched by their dataField values using contains, so entries that are not in
		// the provider are ignored, and provider items not found are unticked.
		List<Object> dp =UIUtils.extractPropertyValues(this.getDataProvider(), this.getDataField());
		 List<Object> selected =UIUtils.extractPropertyValues(value, this.getDataField());
	        for (int i=0; i<dp.size(); i++)  
	        	selectedStates[i] = selected.contains(dp.get(i));
	        
		_labelDirty = true;
		this.invalidate();
        
	}

	public void setSelectedValues(List<?> value) {
		List<Object> dp= UIUtils.extractPropertyValues(this.getDataProvider(), this.getDataField());
	        // The given values are compared directly with each provider item's dataField value:
	        // provider values [a,b,c] and a value list [b] give [false,true,false].
	        for (int i=0; i<dp.size(); i++)  
	        	selectedStates[i] = value.contains(dp.get(i));
	    
		_labelDirty = true;
		this.invalidate();
	}

	@Override
	public void setStyle(String styleName, Object styleValue) {
		UIUtils.setPropertyValue(this, styleName, styleValue);
	}

	@Override
	public void setValue(Object value) {
		// A null value leaves the selection as it is; any other value must be a List, or the cast
		// throws.
		if(value!=null){
			this.setSelectedValues((List<?>)value);
			_labelDirty =true;
		}
		this.invalidate();
	}
	@Override
	public void setVisible(Boolean visible) {
		// false maps to INVISIBLE, so the view still takes up its space.
		setVisibility(visible.booleanValue()?VISIBLE:INVISIBLE);	
	}
	@Override
	public void setWidth(float w) {
		if(specifiedWidth==w)return;
		specifiedWidth=w;
		invalidateDisplayList();
		
	}
	@Override
	public void setXPosition(float xPos) {
		if(xPosition==xPos)return;
		xPosition= xPos;
		invalidateDisplayList();
	}
	@Override
	public void setYPosition(float yPos) {
		if(yPosition==yPos)return;
		yPosition=yPos;
		invalidateDisplayList();
	}
	@Override
	public void validateNow() {
		if(_labelDirty){
			// The flag is cleared before setLabel runs, so the label is rebuilt once per change.
			_labelDirty = false;
			setLabel();
		}
	}
}
