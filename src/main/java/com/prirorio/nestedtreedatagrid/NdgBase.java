package com.prirorio.nestedtreedatagrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.valueobjects.CellInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * class for common base(constants,properties,methods) used by the grid classes.
 *
 */
public class NdgBase extends ExtendedView {

	public NdgBase(Context context) {
		super(context);
		
	}

	public NdgBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdgBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	/**
	 * Disallows selection completely.
	 */
		public static final String SELECTION_MODE_NONE="none";
		/**
		 * Only one cell allowed to be selected.
		 */
		public static final String SELECTION_MODE_SINGLE_CELL="singleCell";
		/**
		 * Multiple cells can be selected.
		 */
		public static final String SELECTION_MODE_MULTIPLE_CELLS="multipleCells";
		/**
		 * Only one row can be selected. 
		 */
		public static final String SELECTION_MODE_SINGLE_ROW="singleRow";
		/**
		 * Multiple rows can be selected.
		 */
		public static final String SELECTION_MODE_MULTIPLE_ROWS="multipleRows";
		
		/**
		 * the default row count when using an estimation based styles
		 */
		protected int defaultRowCount=4;

		public final static String WIDTH_DISTRIBUTION_EQUAL="Equal";
		public final static String WIDTH_DISTRIBUTION_LAST_COLUMN="LastColumn";
		public final static String WIDTH_DISTRIBUTION_NONE="None";
		protected boolean _created=false;
		protected boolean _placementDirty=false;
		/**
		 * Flag set to true when the cell widths need to be recalculated.
		 */
		protected boolean _snapDirty = false;

		/**
		 * Flags set to true when the height or width of the grid changed.
		 */
		protected boolean _heightIncreased = false;
		protected boolean _widthIncreased = false;
		protected boolean _useEstimation=false;
		
		/**
		 * Flag set to true when the grid needs a full rebuild on the next render.
		 */
		protected boolean _structureDirty;
		protected boolean _componentsCreated;
		protected boolean _selectionInvalid=false;

		/**
		 * marks the structure dirty and invalidates the display list.
		 */
		public void rebuild(){
			// While the flag is already set, further calls do not invalidate again.
			if(_structureDirty) return;
			_structureDirty=true;
			doInvalidate();
		}
		/**
		 * call this method if width has changed cell , and thus things have to be relaid out
		 */
		public void invalidateCellWidths(){
			// While the flag is already set, further calls do not invalidate again.
			if(_snapDirty) return;
			_snapDirty=true;
			doInvalidate();
		}
		/**
		 * invalidates the width when the specified width changes.
		 * @param value
		 */
		@Override
		public void setWidth(float value) {
			// Any change, larger or smaller, marks the width dirty. The comparison is against the
			// specified width, not the current one.
			if (value!=getSpecifiedWidth()){
				invalidateWidth();
			}
			super.setWidth(value);
			
		}
		
		@Override
		public void setHeight(float value) {
			// A zero or negative height never marks the height dirty, but it is still passed to
			// the base.
			if (value!=getHeight() && value>0){
				invalidateHeight();
			}
			super.setHeight(value);
		}
		
		@Override
		public void setActualSize(float width, float height) {
			// Width is compared with the current width; a height is only considered when it is
			// positive.
			if (width!=getWidth()){
				invalidateWidth();
			}
			if (height!=getHeight() && height>0){
				invalidateHeight();
			}
			super.setActualSize(width, height);
		}
		
		protected void doInvalidate(){
			invalidateDisplayList();
		}
		
		/**
		 * cal this method when width of grid changes. 
		 */
		public void invalidateWidth() { 
			// Despite the name, this is set on any width change, including a shrink.
			_widthIncreased =true;
			doInvalidate();
		}
		

		/**
		 * call this method when height of grid changes
		 */
		public void invalidateHeight() { 
			_heightIncreased =true;
			doInvalidate();
		}
		protected void onGridResized(Event ev){ 
			invalidateHeight();
			invalidateWidth(); 
		};
		/**
		 * calling this method will cause all the components to be recreated as wel as recalc rowheights, etc.
		 */
		public void refreshLayout(){
			rebuild();
		}
		/**
		 * marks the placement dirty and invalidates the display list.
		 */ 
		public void reDraw(){
			// Repeated calls before the flag is cleared invalidate only once.
			if(_placementDirty) return;
			_placementDirty=true;
			doInvalidate();
		}


		
		/**
		 * Filters are kept per item object.
		 */
		protected Map<Object,Filter> __itemFilters = new HashMap<Object,Filter>();
		
		/**
		 * indicates whether a spinner is shown during filter, page and sort operations
		 */
		private boolean showSpinnerOnFilterPageSort=false;
		/**
		 * caches the flattened items for a given level
		 */
		protected HashMap<String,List<?>> _flattenedLevels = new HashMap<String,List<?>>();

		public Object getTraceValue() {
			return traceValue;
		}

		public void setTraceValue(Object value) {
			// value must not be null. It is stored as its string form, so the getter returns a
			// String.
			traceValue = value.toString();
			this.dispatchEvent(new Event("traceChanged"));
		}

		/**
		 * hook for tracing grid events; does nothing here.
		 * @param eventName
		 */
		public void traceEvent(String eventName) {}
		
		/**
		 * text displayed while the spinner is on.
		 */
		private String spinnerLabel="Loading, Please wait..";
		
		public final String DRAG_FORMAT_KEY = "NDG_DRAG_KEY";
		
		public String copyCellMenuText="Copy Cell";


		public String copySelectedRowMenuText="Copy Row";


		public String copyAllRowsMenuText="Copy All Rows";


		public String copySelectedRowsMenuText="Copy Selected Rows";
		
		protected Object _dragRowData;
		
		/**
		 * a shortcut which returns true based on the selection mode
		 * @return
		 */
		public boolean getIsRowSelectionMode(){
			// Throws if the selection mode has been set to null.
			return this.selectionMode.equals(NdgBase.SELECTION_MODE_SINGLE_ROW) || 
				this.selectionMode.equals(NdgBase.SELECTION_MODE_MULTIPLE_ROWS);
		}
		
		/**
		 * a shortcut which returns true based on the selection mode
		 * @return
		 */
		public boolean getIsCellSelectionMode(){
			// Throws if the selection mode has been set to null.
			return this.selectionMode.equals(NdgBase.SELECTION_MODE_SINGLE_CELL) || 
					this.selectionMode.equals(NdgBase.SELECTION_MODE_MULTIPLE_CELLS);
		}

		protected Date _lastTrace = null;
		protected float _totalTime = 0;
		
		private boolean enableLockedSectionSeparators=true;
		
			
		public boolean getEnableLockedSectionSeparators() {
			return enableLockedSectionSeparators;
		}
		
		public void setEnableLockedSectionSeparators(boolean value){
			enableLockedSectionSeparators = value;
		}
		/**
		 * Function called to draw the vertical separators between the locked area and the unlocked area.
		 */
		private Function lockedSectionSeparatorDrawFunction;
		
		
		private boolean enableKeyboardNavigation=true;
		
		public boolean getEnableKeyboardNavigation() {
			return enableKeyboardNavigation;
		}
		
		public void setEnableKeyboardNavigation(boolean value) {
			enableKeyboardNavigation= value;
		}
		
		protected void drawDefaultSeparators() {
		}
		
		private boolean enableMultiColumnSort=false;
		
		public boolean getEnableMultiColumnSort() {
			return false;
		}
		
		public void setEnableMultiColumnSort(boolean value) {
			enableMultiColumnSort = value;
			// The change event is dispatched on every call, even when the value is unchanged.
			this.dispatchEvent(new Event("enableMultiColumnSortChanged"));
		}
		
		private boolean lockDisclosureCell=true;
		
		public boolean getLockDisclosureCell()
		{
			return lockDisclosureCell;
		}
		
		public void setLockDisclosureCell(boolean value){
			
			lockDisclosureCell=value;
		}
		
		private List<CellInfo> selectedCells = new ArrayList<CellInfo>();
		
		public List<CellInfo> getSelectedCells(){
			return selectedCells;
		}
		
		public void setSelectedCells(ArrayList<CellInfo> arr){
			// The given list itself is stored, and the getter returns that same list, so later
			// changes to it show through.
			selectedCells = arr;
		}
		
		private boolean enableDrillDown = false;
		
		public  boolean getEnableDrillDown() {
		
			return enableDrillDown;
		}
		public void setEnableDrillDown(boolean value) {
			enableDrillDown = value;
		}
		
		
		public  boolean getForceColumnsToFitVisibleArea() {
		
			// With the policy getter below, this is true unless a subclass overrides either
			// method.
			return getHorizontalScrollPolicy().equals("off");
		}
		
		public void setHorizontalScrollPolicy(String value)
		{
		}
		
		public String getHorizontalScrollPolicy() {
		
			return "off";
		}

		/**
		 * one of the SELECTION_MODE_ constants
		 */
		private String selectionMode= NdgBase.SELECTION_MODE_MULTIPLE_ROWS;
		/**
		 * Returns a value indicating what the current selection mode is.
		 * @return one of the SELECTION_MODE_ constants
		 */
		public String getSelectionMode() {
			return selectionMode;
		}
		public void setSelectionMode(String value) {
			// The comparison is by reference, so an equal string from a different instance still
			// clears the selection. Clearing runs before the new mode is stored.
			if (selectionMode!=value) clearSelection();
			selectionMode= value;
		}
		
		public void clearSelection()
		{
			
		}
		
		public IFactory getItemRenderer() {
			return null;
		}
		
		
		/**
		 * Not used; always throws.
		 */
		public void setItemRenderer(IFactory value) {
			// This throws Error, not Exception, so catch (Exception) does not intercept it.
			throw new Error("This property is not used.");
		}
		
		/**
		 * True when the programmer is in the middle of editing a long list of records.
		 */
		public boolean inMultiRowEdit=false;
		public boolean keyboardListenersPaused=false;
		protected void resumeKeyboardListeners(){
			keyboardListenersPaused=false;
		}
		
		public Object getUIComponentBitmapData(View comp)
		{
			return null;
		}
		
		
		/**
		 * checks if the border side exists in the borderSides style
		 * @param side String indicating side. content is "top" or "bottom" or "left" or "right" or "all"
		 * @return 
		 * 
		 */
		public boolean hasBorderSide(String side){
			// This is a substring test on the style string. For "left right", "left" gives true
			// and "top" gives false; "all" is not expanded to the other sides. A non-String style
			// value fails the cast.
			String result = (String)getStyle("borderSides");
			if (result!=null){
				return result.indexOf(side)!=-1;
			}
			else
				return false;
		}
		
		
		
		private Object printExportParameters;
		
		public Object getPrintExportParameters() {
			return printExportParameters;
		}
		public void setPrintExportParameters(Object value) {
			printExportParameters = value;
	
		}
		
		/**
		 * returns locked left separator.
		 */
		public View getLeftLockedVerticalSeparator() {
			return leftLockedVerticalSeparator;
		}
		/**
		 * returns locked right separator
		 */
		public View getRightLockedVerticalSeparator() {
			return rightLockedVerticalSeparator;
		}
		private View leftLockedVerticalSeparator;
		private View rightLockedVerticalSeparator;
		
		public Function getLockedSectionSeparatorDrawFunction() {
			return lockedSectionSeparatorDrawFunction;
		}
		
		public void setLockedSectionSeparatorDrawFunction(Function value){
			lockedSectionSeparatorDrawFunction = value;
		}
		
		/**
		 * Indicates whether the datagrid should show an animated spinner during an expensive operation such as resorting/refiltering/clientSide pagination
		 */
		
		public boolean getShowSpinnerOnFilterPageSort() {
			return showSpinnerOnFilterPageSort;
		}
		public void setShowSpinnerOnFilterPageSort(boolean value) {
			showSpinnerOnFilterPageSort = value;
			
		}
		
		/**
		 * indicates the text displayed on the spinner
		 *
		 */
		public String getSpinnerLabel() {
			return spinnerLabel;
		}
		
		public void setSpinnerLabel(String value) {
			spinnerLabel= value;
			
		}
		
		private String traceValue;
		private Function dragAvailableFunction;
		private Function dragDropCompleteFunction;
		private Function dropAcceptRejectFunction;
		
		private boolean enableDrop;
		private boolean enableDrag;
		private ExtendedView dropIndicator;
		
		/**
		 * Indicates whether items can be dragged from the grid.
		 */
		public boolean getEnableDrag() {
			return enableDrag;
		}
		/**
		 * Indicates whether items can be dragged from the grid.
		 */
		
		public void setEnableDrag(boolean value) {
			enableDrag = value;
		}
		/**
		 * Indicates whether items can be dragged to the grid.
		 */
		
		public boolean getEnableDrop() {
			return enableDrop;
		}
		
		public void setEnableDrop(boolean value) {
			enableDrop= value;
		}
		
		/**
		 * The drop indicator view, created on first access.
		 */
		public ExtendedView getDropIndicator() {
			// The view is created on the first call and reused by later calls.
			if(dropIndicator == null) dropIndicator = new ExtendedView(getContext());
			 return dropIndicator;
		}
		
		public Object getDragRowData() {
			return _dragRowData;
		}
		
		/**
		 * Function called to determine if an object can be dragged.
		 */
		public Function getDragAvailableFunction() {
			 return dragAvailableFunction;
		}
		
		public void setDragAvailableFunction(Function value) {
			 dragAvailableFunction = value;
		}
		/**
		 * Function called to determine if an object can be dropped into this grid.
		 */
		
		public Function getDropAcceptRejectFunction() {
			 return dropAcceptRejectFunction;
		}
		
		public void setDropAcceptRejectFunction( Function value) {
			dropAcceptRejectFunction = value;
		}
		
		/**
		 * Function called to complete the drop of a dragged item.
		 */
		public Function getDragDropCompleteFunction() {
			 return dragDropCompleteFunction;
			
		}
		
		public void setDragDropCompleteFunction(Function value) {
			dragDropCompleteFunction = value;
		}
		
		protected void onCollectionChange(Event event){
			
		}
		
		protected void onGridMouseClick(Event event){}
		
		protected void dragEnter(Event event){
		}
		
		protected void dragDrop(Event event){
			
		}
}
