package com.prirorio.nestedtreedatagrid;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirorio.behaviors.SpinnerBehavior;
import com.prirorio.behaviors.TooltipBehavior;
import com.prirorio.controls.LineView;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedVerticalScrollView;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.core.ScrollEvent;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.ISpinner;
import com.prirorio.controls.interfaces.ISpinnerOwner;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.grids.events.FilterPageSortChangeEvent;
import com.prirorio.grids.filters.Filter;
import com.prirorio.nestedtreedatagrid.behaviors.rowedit.RowEditBehavior;
import com.prirorio.nestedtreedatagrid.caching.RendererCache;
import com.prirorio.nestedtreedatagrid.cells.ElasticContainer;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridHeaderCell;
import com.prirorio.nestedtreedatagrid.cells.LockedContent;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCellRenderer;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.pager.IExtendedPager;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.persistence.UserSettingsOptions;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;


@SuppressWarnings("rawtypes")
public class FlexDataGrid extends NdgBase implements ISpinnerOwner, IPersistable {
	/**
	 * Shared by every grid in the process, and rewritten by initializeComponent on first use.
	 */
	public static int DEFAULT_ROW_HEIGHT=51;

	private ISpinner activeSpinner;

	private ClassFactory classFactory;
	private boolean headersBuilt;
	public Function cellEditableFunction;
	private boolean doubleClickEnabled;
	private LineView leftLockedSeparator;
	private LineView bottomGridLine;
	public ExtendedView bottomBarLeft;
	public ExtendedView bottomBarRight;
	private ScrollEvent lastScrollEvent;

	private boolean resizeInProgress;

	
	private FlexDataGridBodyContainer bodyContainer;
	private FlexDataGridHeaderContainer headerContainer;
	public TextView measurerText;
	private FlexDataGridHeaderContainer headerContainer2;
	private FlexDataGridHeaderContainer filterContainer;

	private FlexDataGridHeaderContainer pagerContainer;
	private LockedContent leftLockedHeader;
	private LockedContent lockedContent;
	private ElasticContainer elasticContainerLeft;

	private  LockedContent lockedBodyLeft;
	public RowEditBehavior rowEditBehavior;
	private LockedContent lockedBodyRight;
	private ElasticContainer elasticContainerRight;
	public RendererCache rendererCache;
	public TooltipBehavior tooltipBehavior;
	public SpinnerBehavior spinnerBehavior;


	public Integer borderThickness=1;


	public Integer cellPaddingTop;
	public Integer cellPaddingBottom;

	private Integer rowPadding;
	private boolean preferencesLoaded;
	private boolean autoLoadPreferences;
	private boolean showSpinnerOnCreationComplete;


	
	protected boolean _dataProviderSet;

	private boolean drawingAsYouScroll;

	private boolean columnsMoving;
	
	private FlexDataGridColumn dragColumn;
	private FlexDataGridColumn dropColumn;
	protected void measureGrid(){
	}

	Paint paint;
	private Map<Object, Filter > filtersByItem;
	private boolean filterProcessing;

	public boolean variableRowHeightUseRendererForCalculation;
	public Float variableRowHeightOffset;
	public boolean clearSelectionOnFilter;
	public String noDataMessage;
	private boolean enableFillerRows;
	public boolean recalculateSeedOnEachScroll;
	private boolean doubleClickPending;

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
		lockedContent = createLockedContent();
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
	
	protected void keyDownHandler(Event evt){};
	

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
	
	protected void onDoubleClick(Event evt){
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
   
}
