/*
 * Lays out, recycles and handles user input for the cells of a nested tree data grid inside a
 * horizontally scrolling view. processRowPositionInfo turns each RowPositionInfo record into a
 * row. It sends header, filter, footer, pager, column group and level renderer rows to builders
 * that place each cell through addCell, which advances the shared insertion cursors on
 * grid.currentPoint. Horizontal scrolling calls recycleH, which adds cells that became visible and
 * removes those that scrolled out; snapToColumnWidths later sizes cells to their columns,
 * including row and column spans. Handlers registered in addEventListeners route clicks, long
 * presses and hovers into selection, sorting, editing and header drag or resize handling, whose
 * state these handlers share through fields.
 */
package com.prirorio.nestedtreedatagrid;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirorio.controls.ExtendedImageView;
import com.prirorio.controls.TextInput;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedHorizontalScrollView;
import com.prirorio.controls.core.ExtendedScrollViewContainer;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.FlexTimer;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.core.TimerEvent;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.filters.IDateComboBox;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.controls.interfaces.filters.ISelectFilterControl;
import com.prirorio.controls.interfaces.filters.ITriStateCheckBoxFilterControl;
import com.prirorio.grids.events.FilterPageSortChangeEvent;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridColumnGroupCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseHeaderCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFilterCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFooterCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridHeaderCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridHeaderSeparator;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridLevelRendererCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridPaddingCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridPagerCell;
import com.prirorio.nestedtreedatagrid.cells.IExpandCollapseComponent;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridItemEditEvent;
import com.prirorio.nestedtreedatagrid.filter.AdvancedFilter;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.pager.IExtendedPager;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.utils.FlexVersionSpecific;
import com.prirorio.nestedtreedatagrid.valueobjects.CellInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentAdditionResult;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.InsertionLocationInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.ItemLoadInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowPositionInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.SortInfo;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Most shared state lives on the owning grid: the currentPoint cursors, the edit cell and editor,
 * the highlighted cell and the stored filters. This container keeps its own row list, the drag and
 * resize state, and the click throttle timer.
 */
public class FlexDataGridContainerBase extends ExtendedHorizontalScrollView {
	/**
	 * Set while a click is being throttled. A second click that arrives while it runs is dropped
	 * by handleMouseClick, and onItemClickTimer clears it after itemClickTimerDuration
	 * milliseconds.
	 */
	protected FlexTimer itemClickTimer;
	/**
	 * Horizontal scroll requested before the grid has a data provider. The value -1 means none is
	 * pending; updateDisplayList applies the value and clears it.
	 */
	protected float _horizontalScrollPending;
	protected float _horizontalMask;
	protected float _verticalMask;
	/**
	 * Row index of the last plain click selection, kept as the fixed end of a range selection. It
	 * is -1 until a row has been clicked since createComponents.
	 */
	private int anchorRowIndex;
	/**
	 * Last sort chosen from a header, keyed by the header row's data so each nested level keeps
	 * its own. createComponents replaces it with an empty map.
	 */
	protected Map<Object, SortInfo> _sortInfo;
	protected Boolean verticalSpill;
	/**
	 * When true, the next mouse-over is consumed without moving the highlight, so a highlight
	 * placed by the keyboard is not replaced by the pointer.
	 */
	protected Boolean _keyboardhandled;
	/**
	 * Cells whose width or height was extended by a span during snapping. hideSpannedCells brings
	 * them to the front, and snapToColumnWidths empties the list before and after each pass.
	 */
	protected List<IFlexDataGridCell> cellsWithColSpanOrRowSpan;
	/**
	 * Header or column group cell the dragged column would land on.
	 * calculateColumnDraggingDropTargetCell sets it and finishColumnDrag clears it.
	 */
	IFlexDataGridCell dropTargetCell = null;
	/**
	 * Thin separator view added to the grid to show the drop or resize position. It is null when
	 * no header drag or resize is in progress.
	 */
	FlexDataGridHeaderSeparator dropIndicator;
	/**
	 * Grid-local x of the separator when the resize or drag started. The new column width is the
	 * separator's current x minus this value.
	 */
	float resizeStartX;
	public long itemClickTimerDuration = 250;
	public FlexDataGrid grid;
	public FlexDataGridHeaderCell columnResizingCell;
	public FlexDataGridCell columnDraggingDragCell;	
	public Boolean enableHorizontalRecycling = true;
	/**
	 * Rows currently built. Rows inserted with appending false keep the list in ascending y order,
	 * and fill rows are never added here.
	 */
	public ArrayList<RowInfo> rows= new ArrayList<RowInfo>();
	/**
	 * Load records for nested child data, searched linearly by findLoadingInfo.
	 */
	private List<ItemLoadInfo> loadedItems =new ArrayList<ItemLoadInfo>();
	/**
	 * Vertical layout record of every row, indexed by row index. It is used to sum row heights for
	 * row spans and to walk range selections.
	 */
	private List<RowPositionInfo> itemVerticalPositions=new ArrayList<RowPositionInfo>();
	/**
	 * True when the drop falls on the trailing half of the target cell; right-to-left layout flips
	 * it.
	 */
	private Boolean dropAfterTarget=false;
	/**
	 * -1 while no resize hover is active, 1 once the pointer sits on a resizable header separator.
	 */
	int resizeState=-1;
	private Boolean inEdit =false;
	private Boolean validationFailed = false;
	/**
	 * Cell from the last row the pointer rolled out of, so itemRollOut fires once per row rather
	 * than once per cell.
	 */
	private IFlexDataGridCell lastMouseOutCell;
	
	/**
	 * Shared factory for the cell that hosts a nested level renderer row.
	 */
	private static IFactory levelRendererFactory = new ClassFactory(FlexDataGridLevelRendererCell.class);	
	
	/**
	 * Every constructor applies the same defaults, so a new field initialised here must be added
	 * to all four.
	 */
	public FlexDataGridContainerBase(Context context) {
		super(context);
		_verticalMask = 50;
		_horizontalMask = 100;
		_horizontalScrollPending=-1;
		anchorRowIndex=-1;
		itemClickTimerDuration=250;
		_keyboardhandled=false;
		this._sortInfo= new HashMap<Object, SortInfo>();
		this.verticalSpill=false;
		this.enableHorizontalRecycling= true;
		this.dropAfterTarget=false;
		this.inEdit=false;
		this.validationFailed=false;
		this.resizeState=-1;
		this.cellsWithColSpanOrRowSpan=new ArrayList<IFlexDataGridCell>();
	}

	public FlexDataGridContainerBase(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		_verticalMask = 50;
		_horizontalMask = 100;
		_horizontalScrollPending=-1;
		anchorRowIndex=-1;
		itemClickTimerDuration=250;
		_keyboardhandled=false;
		this._sortInfo= new HashMap<Object, SortInfo>();
		this.verticalSpill=false;
		this.enableHorizontalRecycling= true;
		this.dropAfterTarget=false;
		this.inEdit=false;
		this.validationFailed=false;
		this.resizeState=-1;
		this.cellsWithColSpanOrRowSpan=new ArrayList<IFlexDataGridCell>();
	}

	public FlexDataGridContainerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		_verticalMask = 50;
		_horizontalMask = 100;
		_horizontalScrollPending=-1;
		anchorRowIndex=-1;
		itemClickTimerDuration=250;
		_keyboardhandled=false;
		this._sortInfo= new HashMap<Object, SortInfo>();
		this.verticalSpill=false;
		this.enableHorizontalRecycling= true;
		this.dropAfterTarget=false;
		this.inEdit=false;
		this.validationFailed=false;
		this.resizeState=-1;
		this.cellsWithColSpanOrRowSpan=new ArrayList<IFlexDataGridCell>();
	}
	

	
	/**
	 * Binds the owning grid, which nearly every method dereferences; the other constructors leave
	 * grid null until it is assigned.
	 */
	public FlexDataGridContainerBase(FlexDataGrid grid) {
		super(grid.getContext());
		_verticalMask = 50;
		_horizontalMask = 100;
		_horizontalScrollPending=-1;
		anchorRowIndex=-1;
		itemClickTimerDuration=250;
		_keyboardhandled=false;
		this._sortInfo= new HashMap<Object, SortInfo>();
		this.verticalSpill=false;
		this.enableHorizontalRecycling= true;
		this.dropAfterTarget=false;
		this.inEdit=false;
		this.validationFailed=false;
		this.resizeState=-1;
		this.cellsWithColSpanOrRowSpan=new ArrayList<IFlexDataGridCell>();
		this.grid=grid;
	}
	
	/**
	 * Snapshots a header cell into an image view placed at the column's x on this container. It is
	 * measured and laid out at once so a DragShadowBuilder can draw it, and callers remove it
	 * again right after startDrag.
	 */
	private ExtendedImageView createDragImage(FlexDataGridHeaderCell col){
		ExtendedImageView dragImage = new ExtendedImageView(col.getContext());
		Bitmap bitmap = getBitmapFromView(col);
		dragImage.setImageBitmap(bitmap);
		dragImage.setActualSize(col.getSpecifiedWidth(), col.getSpecifiedHeight());
		dragImage.move(col.getXPosition(), 0);
		UIUtils.addChild(this,dragImage);
		
		dragImage.measure(dragImage.getSpecifiedWidth(), dragImage.getSpecifiedHeight());
		dragImage.layout(0, 0, dragImage.getMeasuredWidth(), dragImage.getMeasuredHeight());
		dragImage.invalidate();
		dragImage.validateNow();
		return dragImage;
	}

	/**
	 * Ends a header drag. It removes the indicator, reorders columns when a valid target was
	 * chosen, clears all drag state and lets the grid clean up. It does nothing when no drag is
	 * active.
	 */
	final void finishColumnDrag(){
		if(this.columnDraggingDragCell ==null) return;
		if(this.dropIndicator!=null && this.dropIndicator.getParent()!=null){
			UIUtils.removeChild(this.grid,this.dropIndicator);
		}
		// A plain header target shifts the dragged column against the target; for a drop on the
		// trailing half, a second shiftColumns call with the two columns swapped is made as well.
		if(this.dropTargetCell!=null  && this.dropTargetCell!=    this.columnDraggingDragCell && this.dropTargetCell instanceof FlexDataGridHeaderCell ){
			this.grid.shiftColumns(this.columnDraggingDragCell.getColumn(), this.dropTargetCell.getColumn(), this.dropTargetCell.getLevel(),false);	
			if(this.dropAfterTarget){
				this.grid.shiftColumns(this.dropTargetCell.getColumn(),this.columnDraggingDragCell.getColumn(),  this.dropTargetCell.getLevel(),false);	
			}
		}else if( this.dropTargetCell!=null && this.dropTargetCell != this.columnDraggingDragCell && this.dropTargetCell instanceof FlexDataGridColumnGroupCell && this.columnDraggingDragCell instanceof FlexDataGridColumnGroupCell){
			FlexDataGridColumnGroupCell dragCell= ((FlexDataGridColumnGroupCell)this.columnDraggingDragCell);
			if(this.dropAfterTarget){
				List<FlexDataGridColumn> allDropColumns = this.dropTargetCell.getColumn().getColumnGroup().getAllColumns(null);
				for(FlexDataGridColumn column:allDropColumns)
					this.grid.shiftColumns(column,dragCell.getColumn(),this.dropTargetCell.getLevel(), true);	
			}else{
				List<FlexDataGridColumn> allDragColumns = dragCell.getColumnGroup().getAllColumns(null);
				for(FlexDataGridColumn column:allDragColumns)
					this.grid.shiftColumns(column , ((FlexDataGridColumnGroupCell)this.dropTargetCell).getColumn(), this.dropTargetCell.getLevel(),true);
			}
		}
		// State is cleared even when no reorder happened, so dropping on an invalid target simply
		// cancels the drag.
		this.columnDraggingDragCell.moving=false;
		this.columnDraggingDragCell = null;
		this.dropIndicator = null;
		this.dropTargetCell = null;

		this.grid.cleanUpDrag();
	}

	// Called while a header cell is dragged: shows the drop indicator and tracks the drop target.
	void onColumnDragOver(Event event) {
		// A drag-over arriving with no dragged cell means the drag already ended, so any leftover
		// indicator is removed.
		if (this.columnDraggingDragCell == null) {
			finishColumnDrag();
			return;
		}
		Point p = new Point(0, 0);
		// The indicator is created on the first drag-over only. It is sized to the grid height
		// minus the pager row, placed at the dragged cell's left edge and laid out at once.
		if (this.dropIndicator == null) {
			this.columnDraggingDragCell.moving = true;
			this.dropTargetCell = null;
			this.dropIndicator = new FlexDataGridHeaderSeparator(this.getContext());
			Point indicatorLocation = this.grid.globalToLocal(this.columnDraggingDragCell.localToGlobal(p));
			UIUtils.addChild(this.grid, this.dropIndicator);
			Point cellLocation = this.grid.globalToLocal(this.columnDraggingDragCell.localToGlobal(new Point()));
			this.dropIndicator.setActualSize(this.grid.dropIndicatorThickness, this.grid.getHeight() - this.grid.getPagerRowHeight());
			this.dropIndicator.move(indicatorLocation.x, cellLocation.y);
			this.dropIndicator.setBackgroundColor(this.grid.columnMoveResizeSeparatorColor);
			this.dropIndicator.measure(this.dropIndicator.getSpecifiedWidth(), this.dropIndicator.getSpecifiedHeight());
			this.dropIndicator.layout(indicatorLocation.x, cellLocation.y, this.dropIndicator.getMeasuredWidth(), this.dropIndicator.getMeasuredHeight());
			this.dropIndicator.invalidate();
			this.dropIndicator.validateNow();
			// Records where the drag started, in grid coordinates.
			this.resizeStartX = this.dropIndicator.getXPosition();
		}
		// While a cell is being dragged, each drag-over only updates the drop target and the
		// indicator position.
		if (this.columnDraggingDragCell != null) {
			calculateColumnDraggingDropTargetCell(event);
			return;
		}
		if (this.columnResizingCell == null && this.dropIndicator == null && event.target instanceof FlexDataGridHeaderCell) {
			FlexDataGridHeaderCell headerCell = (FlexDataGridHeaderCell) event.currentTarget;
			Point localPoint = new Point((int) event.localX, (int) event.localY);
			if (headerCell != null) {
				if (event.target != headerCell && event.target instanceof View) {
					localPoint = headerCell.globalToLocal(((ExtendedView) event.target).localToGlobal(localPoint));
				}
				Boolean inRightSeparator = headerCell.getSpecifiedWidth() - localPoint.x <= this.grid.getColumnLevel().getHeaderSeparatorWidth();
				Boolean inLeftSeparator = localPoint.x <= this.grid.getColumnLevel().getHeaderSeparatorWidth();
				if (!inLeftSeparator && !inRightSeparator) {
					killResize();
				} else if (this.resizeState == -1) {
					if (inLeftSeparator) {
						IFlexDataGridCell previousCell = getCellInDirection(headerCell, "left", false, false, false, false);
						if (previousCell == null || previousCell.getColumn() == null || !previousCell.getColumn().getResizable()) {
							return;
						}
					} else if (inRightSeparator && (!headerCell.getColumn().getResizable()
							|| (headerCell.getColumn().getIsLastUnLocked() || headerCell.getColumn().getIsLastrightLocked())
							&& !this.grid.allowLastColumnResize)) {
						return;
					}
					this.resizeState = 1;
					this.grid.addEventListener("EVENT_MOUSE_MOVE", new Function(this, "onMouseMove"));
				}
			}
			return;
		}
		killResize();
	}

	// Called while a column is resized: moves the resize indicator within the allowed bounds.
	void onColumnResizeDragOver(FlexDataGridEvent event) {
		// A resize drag-over arriving after the resize was finished completes it instead.
		if (this.columnResizingCell == null) {
			columnResizingMouseUpHandler(event);
			return;
		}
		// The pointer is converted from the event cell's coordinates to the grid's.
		Point p = this.grid.globalToLocal(event.cell.localToGlobal(new Point((int) event.localX, (int) event.localY)));
		float minWidth;
		if (this.columnResizingCell.getColumn() != null) {
			// The separator may not come closer than one pixel beyond the column's minimum width;
			// 20 is used when the cell has no column.
			minWidth = this.columnResizingCell.getColumn().getMinWidth() + 1;
		} else {
			minWidth = 20;
		}
		// minX keeps the resized column at least minWidth wide, and maxX keeps minWidth of room at
		// the grid's right edge; allowLastColumnResize raises the right limit to twice the grid
		// width. Example: resizeStartX 300, cell width 120 and minimum width 30 give minWidth 31
		// and minX 211. On an 800 pixel grid maxX is 769, so a pointer at x 150 puts the separator
		// at 211.
		float minX = this.resizeStartX - this.columnResizingCell.getSpecifiedWidth() + minWidth;
		float maxX = this.grid.getSpecifiedWidth() - minWidth;
		this.dropIndicator.move(Math.min(Math.max(minX, p.x),
				this.grid.allowLastColumnResize ? this.grid.getSpecifiedWidth() * 2 : maxX), 0);
	}
	
	/**
	 * Creates the bitmap at the view's current size, so the view must already be laid out: a zero
	 * width or height makes Bitmap.createBitmap throw IllegalArgumentException.
	 */
	public static Bitmap getBitmapFromView(View view) {
		//Define a bitmap with the same size as the view
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		//Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		//Get the view's background
		Drawable bgDrawable =view.getBackground();
		if (bgDrawable!=null) 
			//has background drawable, then draw it on the canvas
			bgDrawable.draw(canvas);
		else 
			//does not have background drawable, then draw white background on the canvas
			canvas.drawColor(Color.WHITE);
		// draw the view on the canvas
		view.draw(canvas);
		//return the bitmap
		return returnedBitmap;
	}	
	
	
	/**
	 * Copies a column's filter settings onto a filter control. Each capability interface the
	 * control implements gets its own block, so one control can receive several of them.
	 */
	public static void initializeRendererFromColumn(IFilterControl  renderer , FlexDataGridColumn column) {

		if (renderer instanceof IFilterControl) {
			if (renderer instanceof TextInput){
				TextInput rnd= ((TextInput)renderer);
				
				if(!UIUtils.nullOrEmpty(column.getFilterWaterMark()))
					rnd.setHint(column.getFilterWaterMark());
				// A positive filterIcon is a drawable resource id. The icon goes on the right only
				// when filterIconPosition is "right", otherwise on the left.
				if(column.filterIcon>0){
					Drawable img=renderer.getContext().getResources().getDrawable(column.filterIcon);
					if(column.filterIconPosition.equals("right"))
						rnd.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
					else 
						rnd.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
				}
				if(column.getClearFilterOnIconClick())
					rnd.clearTextOnIconClick=column.getClearFilterOnIconClick();
			}
			renderer.setGrid(column.getLevel().getGrid());
			   renderer.setSearchField(column.getSearchField());
			   renderer.setFilterOperation(column.getFilterOperation());
			   renderer.setFilterTriggerEvent(column.getFilterTriggerEvent());
			   // The comparison type is copied only when the column names one; with the AUTO
			   // setting the control keeps its own.
			   if(column.getFilterComparisionType()!=FilterExpression.FILTER_COMPARISION_TYPE_AUTO)
					renderer.setFilterComparisionType(column.getFilterComparisionType());
			renderer.setGridColumn(column);
		}
		
		if (renderer instanceof ISelectFilterControl) {
			ISelectFilterControl combo = (ISelectFilterControl) renderer;
			if (column.getFilterComboBoxDataProvider() != null) {
				combo
						.setDataProvider(column
								.getFilterComboBoxDataProvider());
			}
			if (column.getFilterComboBoxDataField() != "data")
				combo.setDataField(column.getFilterComboBoxDataField());
			if (column.getFilterComboBoxLabelField() != "label")
				combo.setLabelField(column.getFilterComboBoxLabelField());
		}

		if (renderer instanceof ITriStateCheckBoxFilterControl) {
			ITriStateCheckBoxFilterControl check = (ITriStateCheckBoxFilterControl) renderer;
			// Tri-state filter checkboxes start in the middle state, and the user may pick it
			// again.
			check.setAllowUserToSelectMiddle(true);
			check.setSelectedState("middle");
		}
		if (renderer instanceof IDateComboBox) {
			IDateComboBox comboBox = (IDateComboBox) renderer;
			// Date range options are copied only when the column has a non-empty list.
			if (comboBox != null
					&& column.getFilterDateRangeOptions() != null
					&& column.getFilterDateRangeOptions().size() > 0) {
				comboBox.setDateRangeOptions(column.getFilterDateRangeOptions());
			}
		}
	}
	
	/**
	 * Adds a cell to its section and sets its x from the matching cursor on grid.currentPoint,
	 * then advances that cursor by the cell's width. A non-null componentInfo means the cell is
	 * already in a row, as when recycling, so it is only repositioned and not added again. Locked
	 * content cells go through addToSection; locked footer, pager, header, filter and column group
	 * cells go to the grid's locked footer or header views; all other cells go into this
	 * container.
	 */
	protected ComponentAdditionResult addCell(IExtendedView cell,RowInfo row ,  ComponentInfo componentInfo){
		ComponentAdditionResult result = new ComponentAdditionResult();
		ComponentInfo info;
		if (cell instanceof IFlexDataGridCell) {
			IFlexDataGridCell dgCell = (IFlexDataGridCell) cell;
			if (dgCell.getIsLeftLocked())
			{
				if (dgCell.getIsContentArea())
					info = addToSection(dgCell,row, "left",componentInfo);
				else
				{
					if (dgCell.getRowInfo().getIsFooterRow()
							|| dgCell.getRowInfo().getIsPagerRow())
					{


						if (componentInfo==null)
						{
							UIUtils.addChild(this.grid.getLeftLockedFooter(),(View) cell);
							componentInfo=row.addCell(cell,this.grid.currentPoint.leftLockedFooterX);
						}
						componentInfo.setXPosition(this.grid.currentPoint.leftLockedFooterX);
						// The last left locked column stretches to fill the rest of the locked
						// area: with a locked area 200 wide and the cursor at 150, the cell
						// becomes 50 wide. At depth 1 with no left locked columns, the condition
						// holds for every cell reaching this branch.
						if (dgCell.getColumn() != null
								&& dgCell.getColumn().getIsLastleftLocked()
								|| (dgCell.getLevel().getNestDepth() == 1 && dgCell.getLevel().getLeftLockedColumns().size()==0)  )
							dgCell.setActualSize((int)(this.grid.getLeftLockedContent().getSpecifiedWidth() - this.grid.currentPoint.leftLockedFooterX),
									dgCell.getSpecifiedHeight());						
						this.grid.currentPoint.leftLockedFooterX += cell.getSpecifiedWidth();

						cell.setY(this.grid.currentPoint.leftLockedFooterY);
						componentInfo.inCornerAreas=true;
						info = componentInfo;
					}
					else if (dgCell.getRowInfo().getIsHeaderRow() || dgCell.getRowInfo().getIsFilterRow() || dgCell.getRowInfo().getIsColumnGroupRow())
					{

						if (componentInfo==null)
						{
							UIUtils.addChild(this.grid.getLeftLockedHeader(),(View) cell);
							componentInfo=row.addCell(cell,this.grid.currentPoint.leftLockedHeaderX);
						}
						componentInfo.setXPosition(this.grid.currentPoint.leftLockedHeaderX);					
						if (dgCell.getColumn() != null
								&& dgCell.getColumn().getIsLastleftLocked()
								|| (dgCell.getLevel().getNestDepth() == 1 && dgCell.getLevel().getLeftLockedColumns().size()==0)  )
						{
							int eX= (int)(this.grid.getLeftLockedContent().getSpecifiedWidth() - this.grid.currentPoint.leftLockedHeaderX);
							// A cell that has no height yet only gets its width, so its height can
							// still be set later.
							if(dgCell.getSpecifiedHeight()>0)						
								dgCell.setActualSize(eX,dgCell.getSpecifiedHeight());
							else
								dgCell.setWidth(eX);
						}
						
						this.grid.currentPoint.leftLockedHeaderX += cell.getSpecifiedWidth();
						cell.setY(this.grid.currentPoint.leftLockedHeaderY);
						componentInfo.inCornerAreas=true;
						info = componentInfo;
					}
					else
						info = componentInfo;
				}
			} else if (dgCell.getIsRightLocked())
			{
				if (dgCell.getIsContentArea())
					info = addToSection(dgCell,row, "right",null);
				else
				{
					if (dgCell.getRowInfo().getIsFooterRow()
							|| dgCell.getRowInfo().getIsPagerRow())
					{
						if (componentInfo==null)
						{
							UIUtils.addChild(this.grid.getRightLockedFooter(),(View) cell);
							componentInfo=row.addCell(cell,this.grid.currentPoint.rightLockedFooterX);
						}
						componentInfo.setXPosition(this.grid.currentPoint.rightLockedFooterX);						
						if (dgCell.getColumn() != null
								&& dgCell.getColumn().getIsLastrightLocked())
							dgCell.setActualSize((int)(this.grid.getRightLockedContent().getSpecifiedWidth() - this.grid.currentPoint.rightLockedFooterX)
									,  dgCell.getSpecifiedHeight());	
						
						this.grid.currentPoint.rightLockedFooterX += cell.getSpecifiedWidth();
						cell.setY(this.grid.currentPoint.rightLockedFooterY);
						componentInfo.inCornerAreas=true;
						info = componentInfo;
					}
					else if (dgCell.getRowInfo().getIsHeaderRow()
							|| dgCell.getRowInfo().getIsFilterRow()
							|| dgCell.getRowInfo().getIsColumnGroupRow())
					{						
						if (componentInfo==null)
						{
							UIUtils.addChild(this.grid.getRightLockedHeader(),(View) cell);
							componentInfo=row.addCell(cell,this.grid.currentPoint.rightLockedHeaderX);
						}
						componentInfo.setXPosition(this.grid.currentPoint.rightLockedHeaderX);						
						if (dgCell.getColumn() != null
								&& dgCell.getColumn().getIsLastrightLocked())
							dgCell.setActualSize((int)(this.grid.getRightLockedContent().getSpecifiedWidth() - this.grid.currentPoint.rightLockedHeaderX),
									 dgCell.getSpecifiedHeight());	
						
						this.grid.currentPoint.rightLockedHeaderX += cell.getSpecifiedWidth();
						cell.setY(this.grid.currentPoint.rightLockedHeaderY);
						componentInfo.inCornerAreas=true;
						info = componentInfo;
					}
					else
						info = componentInfo;
				}
			} else
			{
				// Unlocked cells go into this scrolling container and advance contentX.
				if (componentInfo==null)
				{
					UIUtils.addChild(this,(View)cell);
					componentInfo=row.addCell(cell,this.grid.currentPoint.contentX);
				}
				componentInfo.setXPosition(this.grid.currentPoint.contentX);
				this.grid.currentPoint.contentX +=  cell
						.getSpecifiedWidth();
				info = componentInfo;
			}

		} else
		{
			// Components that are not grid cells are treated like unlocked cells.
			if (componentInfo==null)
			{
				UIUtils.addChild(this,(View)cell);
				componentInfo=row.addCell(cell,this.grid.currentPoint.contentX);
			}
			componentInfo.setXPosition(this.grid.currentPoint.contentX);
			this.grid.currentPoint.contentX +=  cell.getSpecifiedWidth();
			info = componentInfo;
		}
		
		result.componentInfo = info;   
		// The cell keeps a back reference to its own info.
		if(info.component instanceof IFlexDataGridCell) ((IFlexDataGridCell)info.component).setComponentInfo(info);
	   // The spill flags tell the caller that the cursors have passed this container's visible
	   // width, or its height with one pixel of slack.
	   result.horizontalSpill = this.grid.currentPoint.contentX > this.getWidth();
	   result.verticalSpill = this.grid.currentPoint.contentY > this.getSpecifiedHeight()+1;
		return result;
	}
	/**
	 * Registers this container's handlers on a freshly added cell. Recycled cells keep theirs, so
	 * callers invoke this only for new cells. Each handler is given as a method name, so renaming
	 * one of those methods means changing the string here and in removeEventListeners.
	 */
	protected ComponentInfo addEventListeners(ComponentInfo info) {

		IFlexDataGridCell component = info.component;
		if (component != null) {
			
			
			// Register a listener for when the cell is rolled over.
			component.addEventListener("EVENT_MOUSE_OVER",
					new Function(this, "onCellMouseOver"));
			component.addEventListener("EVENT_MOUSE_MOVE",new Function(this, "onCellMouseMove"));
			// Register a listener for when the cell is clicked.
			component.addEventListener(Event.EVENT_CLICK,
					new Function(this, "onCellMouseClick"));

			// Register listeners for long clicks and double clicks.
			component.addEventListener(Event.EVENT_LONG_CLICK,
					new Function(this, "onCellLongClick"));
			component.addEventListener(Event.EVENT_DOUBLE_CLICK,
					new Function(this, "onCellDoubleClick"));

			// Register a listener for when the cell is rolled out.
			component.addEventListener(Event.EVENT_MOUSE_OUT, new Function(
					this, "onCellMouseOut"));
		}

		// Header and column group cells also get the header handlers. Header cells additionally
		// place their sort icon on mouse move, and check box column headers relay select-all
		// changes.
		if (component instanceof FlexDataGridHeaderCell) {
			 ((IFlexDataGridCell) component).addEventListener(Event.EVENT_MOUSE_OUT,
					new Function(this, "onHeaderCellMouseOut"));
			((IFlexDataGridCell) component).addEventListener(Event.EVENT_MOUSE_DOWN,
					new Function(this, "onHeaderCellMouseDown"));			
			((IFlexDataGridCell) component).addEventListener(Event.EVENT_LONG_CLICK,
					new Function(this, "onHeaderCellLongClick"));
			
			if (((FlexDataGridHeaderCell) component).getColumn() instanceof FlexDataGridCheckBoxColumn)
			{
				((IFlexDataGridCell) component).addEventListener("selectAllCheckBoxChanged", new Function(this, "selectAllChangedHandler"));
			}
			
			((FlexDataGridHeaderCell) component).addEventListener("EVENT_MOUSE_MOVE",
					 new Function(this, "placeSortIcon"));
		} else if (component instanceof FlexDataGridColumnGroupCell) {
			component.addEventListener(Event.EVENT_MOUSE_OUT,
					new Function(this, "onHeaderCellMouseOut"));
			component.addEventListener(Event.EVENT_MOUSE_DOWN,
					new Function(this, "onHeaderCellMouseDown"));
		}
		
	    //Drag Drop Events.
		if (grid.getEnableDrop()) {
			if (component != null
					&& (component instanceof IFlexDataGridDataCell|| component instanceof FlexDataGridFooterCell )) {

				((View) component).setOnDragListener(new RowDragDropListener(this));
				
			}
		}
		// Header cells get a drag listener bound to this container regardless of getEnableDrop, so
		// column drags started in handleHeaderCellLongClick are received.
		if (component instanceof FlexDataGridHeaderCell) {

			((View) component).setOnDragListener(new HeaderCellDragListener(this));
	}
		return info;
	}

	/**
	 * Adds a padding cell that indents a nested row or reserves room for the vertical scrollbar.
	 * Depth 1 gets no padding and returns null. maxWidth -1 means the level's maximum padding
	 * width.
	 */
	protected FlexDataGridPaddingCell addPadding(int depth,
			RowInfo row, float rowHeight, FlexDataGridColumnLevel level,
			Boolean forceRightLock, Boolean scrollBarPad, int maxWidth) {
		if (depth > 1) {
			FlexDataGridPaddingCell padCell = (FlexDataGridPaddingCell) this.grid.rendererCache
					.popInstance(level.getNestIndentPaddingCellRenderer(),
							scrollBarPad ? level.scrollbarPadRenderer
									: level.nestIndentPaddingRenderer);
			padCell.setRowInfo(row);
			padCell.setLevel(level);
			padCell.forceRightLock = forceRightLock;
			padCell.setScrollBarPad(scrollBarPad);
			padCell.setActualSize(maxWidth == -1 ? level
					.getMaxPaddingCellWidth() : maxWidth, Math.round(rowHeight));
			ComponentAdditionResult res=this.addCell(padCell, row, null);
			ComponentInfo info=  this.addEventListeners( res.componentInfo);
			// A scrollbar pad is pinned to the top of its row and keeps its own position instead
			// of the row layout's.
			if(scrollBarPad ) {
				// The scrollbar pad is positioned by its own coordinates.
				info.useComponentPosition=true;
				padCell.setY(0);
			}
			return padCell;
		}
		return null;
	}
	/**
	 * Creates a row and records it, resets the horizontal cursors for its cells, and advances
	 * contentY by its height. Body containers place a row at its precomputed vertical position;
	 * other containers stack rows at the running contentY.
	 */
	protected RowInfo addRow(int rowHeight, Boolean appending,
			RowPositionInfo rowPositionInfo) {

		RowInfo row = new RowInfo(rowHeight, this instanceof FlexDataGridBodyContainer? rowPositionInfo.verticalPosition:this.grid.currentPoint.contentY,grid);
		row.setRowPositionInfo(rowPositionInfo,false);
		this.grid.currentPoint.contentY += rowHeight;
		this.grid.currentPoint.contentX = this.grid.currentPoint.leftLockedContentX = this.grid.currentPoint.rightLockedContentX = 0;
		// Fill rows are built but never stored in rows, which removeAllComponents relies on to
		// finish its loop.
		if (!row.getIsFillRow()) {
			if (appending )
				 rows.add(row);			
			else {
				// Without appending, the row goes before the first row whose y is not lower,
				// keeping rows sorted: with rows at y 0, 25 and 50, a new row at 30 lands at index
				// 2.
				int j = 0;
				for (j = 0; j < rows.size(); j++) {
					if (row.getY() > rows.get(j).getY())
						continue;
					break;
				}
				rows.add(j, row);
 			}
			// Filter rows report changes of their controls through filterChange, which
			// onFilterChange handles.
			if ( row.getIsFilterRow())
				row.addEventListener( "filterChange", new Function(this, "onFilterChange"));
		}

		return row;
	}


	/**
	 * Adds a locked content cell through properties looked up by name. Position "left" or "right"
	 * selects the grid's leftLockedContent or rightLockedContent view, the leftLockedContentX or
	 * rightLockedContentX cursor, the level's column list and the column's isLastleftLocked or
	 * isLastrightLocked flag. Position must therefore be exactly one of those two lowercase words.
	 */
	protected ComponentInfo addToSection(IFlexDataGridCell dgCell,RowInfo row, String position,ComponentInfo info)
	{
		if(info==null) UIUtils.addChild((ViewManager)UIUtils.getPropertyValue(this.grid, position + "LockedContent"), (View)dgCell);
		// The cell counts as last, and stretches to fill the locked area, in three cases. The row
		// is a renderer or pager row; or the level has no columns locked on that side while the
		// row already has cells or is top level; or its column is the last one locked there.
		Boolean isLast = dgCell.getRowInfo().getIsRendererRow()
				|| dgCell.getRowInfo().getIsPagerRow()
				|| (dgCell.getRowInfo().cells.size() > 0 || dgCell
						.getLevel().getNestDepth() == 1)
				&& ((List<?>) UIUtils.getPropertyValue(dgCell.getLevel(), position
						+ "LockedColumns")).size() == 0
				|| dgCell.getColumn() != null
				&& (Boolean)UIUtils.getPropertyValue(dgCell.getColumn(), "isLast"
						+ position + "Locked");
		
		if(info==null) info=row.addCell((IExtendedView)dgCell,(Float) UIUtils.getPropertyValue(this.grid.currentPoint,position + "LockedContentX"));
		info.setXPosition( (Float) UIUtils.getPropertyValue(this.grid.currentPoint,position + "LockedContentX"));
		
		if (isLast)
				dgCell.setActualSize((int)(((IExtendedView)UIUtils.getPropertyValue(this.grid, position
						+ "LockedContent")).getSpecifiedWidth()- (Float)UIUtils.getPropertyValue(this.grid.currentPoint,position + "LockedContentX"))	, dgCell.getSpecifiedHeight());
		// The cursor advances by the width after any stretch.
		UIUtils.setPropertyValue(this.grid.currentPoint, position + "LockedContentX",   (Float)UIUtils.getPropertyValue(this.grid.currentPoint,position + "LockedContentX")  + dgCell.getSpecifiedWidth());
		return info;
	}

	/**
	 * Starts an edit only on editable cells. An itemEditBeginning event goes to the column first,
	 * and a listener preventing its default stops the edit. An edit already open is ended before
	 * going on.
	 */
	protected void beginEdit(IFlexDataGridDataCell cell) {
		// Cells that are not editable are ignored.
		if (!this.grid.isCellEditable(cell))
			return;

		// We dispatch an itemEditBeginning event so that listeners can cancel the 
		// editing request.
		FlexDataGridItemEditEvent event = new FlexDataGridItemEditEvent(
				"itemEditBeginning", this.grid,
				cell.getLevel(), cell.getColumn(), cell,
				cell.getRowInfo().getData(), null, false, false);
		cell.getColumn().dispatchEvent(event);
		

		// If the event dispatching was cancelled then we exit.
		if (event.isDefaultPrevented!=null && event.isDefaultPrevented)
			return;

		// If we're already editing a cell then we attempt to end the edit.
		if (this.inEdit) {
			endEdit(this.getEditor(),event);
		}

		
	}

	
	/**
	 * Fills a select filter with the column's distinct values. They come from the data as given
	 * or, when the column asks for the current data provider, from that data filtered and sorted
	 * without paging. The control then shows the value stored for the column's search field in the
	 * filter kept under filterKey; if several expressions match, the last one wins.
	 */
	public void buildFilter(ISelectFilterControl editor,
			FlexDataGridColumn column,Object filterKey, Object data) {
		editor
				.setDataProvider(column
						.getDistinctValues(
								(List<? extends Object>) (column
										.getUseCurrentDataProviderForFilterComboBoxValues() ? this
										.filterPageSort((List<?>)data, column.getLevel(),
												null, true, false, true, null,
												false)
										: data), null, null, null));			
		Filter f=this.grid.getItemFilters().get(filterKey);
		if(f!=null)
			for (FilterExpression exp:f.arguments)
	
				if(exp.columnName.equals(column.getSearchField()))
				editor.setValue(exp.expression);
	}

	
	/**
	 * Works out where a dragged header would land from the cell under the pointer. Plain headers
	 * are valid targets only at the same level and in the same column group as the dragged header;
	 * group cells only under the same parent group and with the same lock mode. Any other cell
	 * leaves the previous target and indicator position unchanged.
	 */
	protected void calculateColumnDraggingDropTargetCell(Event event) {
		IFlexDataGridCell cell = getCellFromEventTarget(event.target);
		FlexDataGridHeaderCell draggingCol = (cell instanceof FlexDataGridHeaderCell) ?(FlexDataGridHeaderCell ) cell : null;
		FlexDataGridHeaderCell ddCol = (this.columnDraggingDragCell instanceof FlexDataGridHeaderCell) ? (FlexDataGridHeaderCell )this.columnDraggingDragCell : null;

		Point p = new Point(0,0);
		
		FlexDataGridColumnGroupCell draggingGroupCol= (cell instanceof FlexDataGridColumnGroupCell) ?(FlexDataGridColumnGroupCell ) cell : null;
		FlexDataGridColumnGroupCell ddGroupCol = (this.columnDraggingDragCell instanceof FlexDataGridColumnGroupCell) ? (FlexDataGridColumnGroupCell )this.columnDraggingDragCell : null;
		
		
		// The trailing half counts as after: on a cell 120 wide, a pointer at x 70 is past 60, so
		// the drop goes after it.
		this.dropAfterTarget = ( (event.localX ) > (cell.getSpecifiedWidth()/2));
		// If the layout of the grid is right-to-left then
		// select the other edge.
		Boolean reverse = this.grid.getStyle("layoutDirection") == "rtl" 
		?
		 true
		: 
			 false;
		if (reverse) {
			this.dropAfterTarget = !this.dropAfterTarget;
		}

		if (draggingCol != null && ddCol != null && this.columnDraggingDragCell !=null && this.dropIndicator!=null && this.columnDraggingDragCell.getLevel()== draggingCol.getLevel()&&
				this.columnDraggingDragCell.getColumn().getColumnGroup()==draggingCol.getColumn().getColumnGroup()) {
			// We test to ensure that if columns are dragged across levels they are not interpreted as the horizontal part
			// of a drop - the drop indicator is not displayed, nor is the dropTargetCell set.
			Point desiredLocation = this.grid.globalToLocal(draggingCol.localToGlobal(p));
			
			
			// Dropping after the target moves the indicator to the target's right edge.
			if (this.dropAfterTarget)
				desiredLocation.x+= draggingCol.getSpecifiedWidth();
			this.dropIndicator.move(desiredLocation.x,desiredLocation.y);
			this.dropTargetCell = draggingCol;
		} else if ( draggingGroupCol != null && ddGroupCol!= null && this.columnDraggingDragCell != null && this.dropIndicator!=null && ddGroupCol != null && ddGroupCol.getColumnGroup().getParentGroup() == draggingGroupCol.getColumnGroup().getParentGroup() && ddGroupCol.getColumn().getColumnLockMode() == draggingGroupCol.getColumn().getColumnLockMode()) {

			Point desiredLocation = this.grid.globalToLocal(draggingGroupCol.localToGlobal(p));
			if(this.dropAfterTarget)
				desiredLocation.x+=draggingGroupCol.getSpecifiedWidth();
			this.dropIndicator.move(desiredLocation.x,desiredLocation.y);
			this.dropTargetCell=draggingGroupCol;
		}
	}

	/**
	 * Does nothing in this class.
	 */
	public void cancelEdit(Event event) {
	}

	/* Resolves the cell that actually covers the given cell when rows or columns are spanned. */
	@SuppressWarnings("unchecked")
	protected IFlexDataGridCell checkRowSpanColSpan( IFlexDataGridCell dgcell, IFlexDataGridCell cell,
			String direction, Boolean busyEditing, Boolean tabPressedWhileEditing,
			Boolean scrollIntoView, Boolean rightClicking)
	{
			if(this.grid.getHasRowSpanOrColSpan()) return dgcell;
			if(cell == dgcell) return dgcell;
			
		// For a candidate hidden under a spanning cell, the row's cells are scanned from the end
		// and the first data cell with colSpan above 1 is returned. If there is none, the search
		// steps once more in the same direction from the candidate, and that step comes back here
		// again, so a run of covered cells is skipped in turn.
		if (dgcell != null && isCoveredByRowSpanOrColspan(dgcell) )
		{
			List<ComponentInfo> reversedCells = (List<ComponentInfo>)(Object)UIUtils.reverse(UIUtils.slice(dgcell.getRowInfo().cells, 0,dgcell.getRowInfo().cells.size()));
			for(ComponentInfo inf:reversedCells){
				if((inf.component) instanceof IFlexDataGridDataCell && ((IFlexDataGridDataCell)inf.component).getColSpan()>1)
				{
					return inf.component;
				}
			}
			 
			dgcell = (IFlexDataGridCell) this.getCellInDirection(dgcell, direction,busyEditing,tabPressedWhileEditing,scrollIntoView,rightClicking);
		}
		return dgcell;
	}
	
	 /**
	  * Applies a finished resize. The width change is the separator's travel since resizeStartX: a
	  * separator at 340 after starting at 300 widens the column by 40. A resize started on a left
	  * separator changes the previous column instead, and stops if that column cannot be resized.
	  */
	 protected void columnResizingMouseUpHandler(Event event) {
	    	if (this.columnResizingCell==null) return;
	    	
	    	float colWidth = this.dropIndicator.getX() - this.resizeStartX;
	   		FlexDataGridColumn column = this.columnResizingCell.getColumn();
	    	// resize the previous column when the resize was started on the left separator.
	    	if (this.columnResizingCell.resizingPrevious) {
	    		IFlexDataGridCell cell = getCellInDirection(this.columnResizingCell, "left",false,false,true,false);
	    		if (cell==null || cell.getColumn()==null|| !cell.getColumn().getResizable()) return; // cannot resize this column.	    		
	    		column = cell.getColumn();
	    	}
	    	
	    	

	    	
	    	if(this.grid.enableColumnWidthUserOverride)
	    		column.setColumnWidthMode("fixed");
    	
	    	// When columns must fit the visible area, or in nested levels, an unlocked column's
	    	// growth is taken from the elastic columns after it in the same lock group. The change
	    	// is split evenly but never pushes one of them below its minimum width. Example: 40
	    	// pixels over two elastic columns asks 20 of each; one 100 wide with minimum 90 gives
	    	// only 10. The resized column then grows by the amount taken from the last elastic
	    	// column processed.
	    	if (!column.getIsLocked() && (this.grid.getForceColumnsToFitVisibleArea()	|| column.getLevel().getNestDepth() != 1) 	) {	    		
	    		String[] filterFns={column.getIsLeftLocked() ? "left" : column.getIsRightLocked() ? "right" : "none"};        
	    		List<FlexDataGridColumn> cols = column.getLevel().getVisibleColumns(filterFns);
	    		List<FlexDataGridColumn> elasticColsAfterThisColumn = new ArrayList<FlexDataGridColumn>();
	    		float totalElasticCols = 0;
	    		Boolean pastThisColumn = false;
	    		for(FlexDataGridColumn col: cols){
	    			if(pastThisColumn && col.getIsElastic()){
	    				totalElasticCols++;
	    				elasticColsAfterThisColumn.add(col);
	    			}
	    			// pastThisColumn turns true on the resized column itself, so only the columns
	    			// after it are collected.
	    			if(!pastThisColumn)
	    				pastThisColumn = col==column;
	    		}
	    		float elasticColWidth = colWidth/totalElasticCols;
	    		float appliedWidth = elasticColWidth;
	    		
	    		for (FlexDataGridColumn col : elasticColsAfterThisColumn) {
	    			if(col!=column && col.getIsElastic()){
	    		    	if (col.getSpecifiedWidth() - elasticColWidth<col.getMinWidth()){ 
	    		    		appliedWidth=col.getSpecifiedWidth() - col.getMinWidth();
	    		    	}else appliedWidth=elasticColWidth;
	    		    	
	    		    		col.setWidth((int)(col.getSpecifiedWidth()- appliedWidth));
	    		    } 
	    		}
	    		column.setWidth((int)(column.getSpecifiedWidth() + appliedWidth)); 
	    		
	    	} else {
	    		// Otherwise the column takes the whole change and the level redistributes widths.
	    		// A resized last unlocked column drops its natural width when resizing the last
	    		// column is allowed.
	    		column.setWidth((int) (column.getSpecifiedWidth() + colWidth));
	    		if(column.getIsLastUnLocked() && this.grid.allowLastColumnResize){
		    		column._naturalLastColWidth= 0;
		    	}
		    	this.grid.getColumnLevel().adjustColumnWidths(-1,false);
	    	}
	    	
	    	// With variable row heights, the body is rebuilt after the width change.
	    	if(this.grid.getVariableRowHeight()){
	    		this.grid.rebuildBody(false);
	    	}
	    	if(column.getIsLocked()) this.grid.reDraw();
	    	// The indicator and resize state are torn down after the widths are applied.
	    	// columnsResized then goes out from this container and from the column's level before
	    	// the cells redraw.
	    	UIUtils.removeChild(this.grid,  dropIndicator);
	    	this.columnResizingCell.resizing = false;
	    	this.columnResizingCell = null;
	    	
	    	
	    	this.dropIndicator = null;
	    	this.resizeState = -1;
	    	 FlexDataGridEvent vevent = new FlexDataGridEvent("columnsResized", column.getLevel().getGrid(), column.getLevel(), column, null, event,event,false,false);
	         this.dispatchEvent(vevent);
	         column.getLevel().dispatchEvent(vevent);
	         this.grid.invalidateCells();
	    }

	/**
	 * Resets the container for a fresh build: removes all rows and cells, drops stored sorts and
	 * the range anchor, and puts every cursor back at zero. It builds no rows itself.
	 */
	public void createComponents(FlexDataGridColumnLevel level, int depth,
			Object currentItem) {
		anchorRowIndex=-1;
		this.removeAllComponents(false);
 
		this._sortInfo = new HashMap<Object, SortInfo>();
		this.grid.currentPoint.contentX = this.grid.currentPoint.leftLockedContentX = this.grid.currentPoint.rightLockedContentX = 0;
		this.grid.currentPoint.contentY=0;
	}

	public AdvancedFilter createFilter(FlexDataGridColumnLevel level,
			Object filterKey) {
	   return level.createFilter(filterKey, grid.getItemFilters().get(filterKey));
	}

	/**
	 * Handles a pager's page change. For nested levels not in client filter, page and sort mode,
	 * the parent item's load record takes the new total and page. The filter stored for the level,
	 * under null at the root or the parent row's data below it, takes the page index. A
	 * filterPageSortChange with cause pageChange then goes to the level.
	 */
	public void dispatchPageChange(Event event) {
		IExtendedPager pager = (IExtendedPager) event.target;
		if (pager != null && !pager.getLevel().getIsClientFilterPageSortMode() && pager.getLevel().getNestDepth() > 1) {
			ItemLoadInfo loading = this.findLoadingInfo(pager.getRowInfo().getData(), pager.getLevel().getParentLevel(), pager.getLevel().getChildrenField().length()>0?true:false);
			if(loading!=null){
				loading.totalRecords = pager.getTotalRecords();
				loading.pageIndex = pager.getPageIndex();
			}
		}

		Map<Object, Filter> filters = this.grid.getItemFilters();
		int nestDepth = pager.getLevel().getNestDepth();
		Filter f= filters.get(nestDepth == 1 ?  null : pager.getRowInfo().getData());
		if(f!=null){
			f.pageIndex = pager.getPageIndex();
		}

		ExtendedFilterPageSortChangeEvent event1 = new ExtendedFilterPageSortChangeEvent("filterPageSortChange", 
				createFilter(pager.getLevel(), pager
				.getLevel().getNestDepth() != 1 ? pager.getRowInfo().getData()
				: null),false,false);
		event1.filter.pageIndex = pager.getPageIndex();
		event1.triggerEvent = event;
		event1.cause = "pageChange";
		pager.getLevel().dispatchEvent(event1);
	}

	protected void doInvalidate() {
			this.invalidateDisplayList();
	}

	/**
	 * Runs the click path as a user click would, including the click throttle.
	 */
	public void emulateClick(IFlexDataGridCell cell){
		this.handleMouseClick(cell, new Event(Event.EVENT_CLICK,true,false),true);
	}
	
	/**
	 * Does nothing in this class; callers use it to close an open editor.
	 */
	public void endEdit(View value, Event event) 
	{

	}

	/**
	 * Applies sort, filter and paging to a level's items, in that order, each step optional. A
	 * level that owns the columns and has an initial sort field but no current sort first makes
	 * that column its current sort.
	 */
	public List<?> filterPageSort(List<?> items,
			FlexDataGridColumnLevel level, Object filterKey,
			Boolean performFilter, Boolean performPaging, Boolean performSort,
			int[] pageNumbers, Boolean setTotalRecords) {

		// Apply the initial sort if no sort is set yet.
		FlexDataGridColumnLevel master = level.getColumnOwnerLevel();
		if (master.getCurrentSorts().size() == 0
				&& master.getInitialSortField() != null)
			for (FlexDataGridColumn col : master.getColumns()) {
				if ( col.getDataField() == master.getInitialSortField()) {
					master.setCurrentSort(col,
							master.getInitialSortAscending());
				}
			}
		
		if (master.getCurrentSorts().size() > 0 && performSort
				&& this.grid.getLength(items) > 0)
			items = ExtendedUIUtils.sortArray(items , master.getCurrentSorts());

		// Sort, then filter, then page.
		Filter filter = this.grid.getItemFilters().get(
				(filterKey != null && !level.getReusePreviousLevelColumns() && (level
						.getNextLevel() == null || !level.getNextLevel()
						.getReusePreviousLevelColumns())) ? filterKey
						: null);

		// A grid filter function replaces any stored filter.
		if (this.grid.getHasFilterFunction()) {
			filter = this.grid.createFilter();
		}
		if (filter != null && performFilter)
			items = ExtendedUIUtils.filterArray(items, filter,this.grid, level, this.grid.getEnableHideIfNoChildren());
		// The total is taken after filtering and before paging, so it counts every matching item.
		if (setTotalRecords && this.grid.updateTotalRecords)
			this.grid.setTotalRecords(this.grid.getLength(items));

		if (level.getEnablePaging() && performPaging) {
			
			Filter f= this.grid.getItemFilters().get(filterKey);
			int currentPage=f!=null? f.pageIndex :0;
			// A two-element pageNumbers array pages by those numbers; otherwise the page index
			// stored in the filter under filterKey is used, or 0 when none is stored.
			if(pageNumbers!=null && pageNumbers.length>0 && pageNumbers.length==2)
			{
				items = ExtendedUIUtils.pageArrayByPageNumbers(items, pageNumbers, level.getPageSize());
			}
			else{
				items = ExtendedUIUtils.pageArray(items,currentPage, level.getPageSize());
			}
		}
		
		return items;
	}

	/**
	 * Linear search over the load records; returns null when none matches.
	 */
	public ItemLoadInfo findLoadingInfo(Object parentObject,
			FlexDataGridColumnLevel level, Boolean useJoinField) {
		for(ItemLoadInfo item:	this.loadedItems){
            if (item.isEqual(parentObject, level, useJoinField))
                return item;
        }

		return null;

	}
	
	protected ArrayList<RowInfo> getAllRows()
	{
		return rows;
	}
	/**
	 * Finds the built cell for a data item, comparing row data by identity. In a matching row the
	 * first cell that fits wins: an expand/collapse cell when expandCollapse is true, else the
	 * cell of the given column, or with no column the first unlocked data cell. Returns null when
	 * the row or cell is not built, for example after it scrolled out and was recycled.
	 */
	public IFlexDataGridCell getCellForRowColumn( Object item,FlexDataGridColumn column, Boolean expandCollapse) {
		for(RowInfo rowInfo :rows){
			if(rowInfo.rowPositionInfo.rowData==item){
				for(ComponentInfo compInfo : rowInfo.cells ){
					IFlexDataGridCell component= compInfo.component;
					if(expandCollapse && component.getIsExpandCollapseCell()) return component;
					if(component!=null && component.getColumn()==column && column!=null) return component;
					if(column==null && !component.getIsLocked() && component instanceof IFlexDataGridDataCell ) return component;
				}
			}
		}
		return null;
	}

	/**
	 * Climbs the view parents of an event target until a grid cell is found, returning null when
	 * the chain ends first.
	 */
	public IFlexDataGridCell getCellFromEventTarget(Object target){
		if(target==null) return null;
		if (target instanceof IFlexDataGridCell ) return (IFlexDataGridCell)target;
		if (UIUtils.hasOwnProperty(target,"parent")) {
			
			return getCellFromEventTarget(((View)target).getParent());
		}
		else return null;
	}

	/**
	 * Gives a cell its height. With a row span function, a visible data cell spanning n rows gets
	 * its own row height plus the heights of the next n-1 rows in itemVerticalPositions, stopping
	 * at the last known row. Example: a span of 3 on a 25 pixel row followed by rows of 30 and 20
	 * gives 75. Invisible cells get 0, and a span of 0 spans rows.size() rows.
	 */
	protected float getCellHeight(IFlexDataGridCell cell) {
		// If the grid has a rowSpan function then we need
		// to sum the heights of the spanned rows.
		if (this.grid.getRowSpanFunction() != null && cell.getRowInfo().getIsDataRow()) {
			RowInfo rowInfo = cell.getRowInfo();
			int rowSpan = getRowSpan(cell);
			if (!cell.getVisible()) {
				return 0;
			} 
			else if (rowSpan == 1) {
				return rowInfo.getHeight();
			} 
			else{
				if (rowSpan == 0)
					rowSpan = this.rows.size();
				// Spanning cells are recorded so hideSpannedCells can bring them to the front.
				this.cellsWithColSpanOrRowSpan.add(cell);
				int rowIndex = this.itemVerticalPositions.indexOf(rowInfo.rowPositionInfo);
				float rowSpanHeight = rowInfo.getHeight();
				for (int i = rowIndex + 1; i < Math.min(this.itemVerticalPositions.size(), rowIndex + rowSpan); i++) {
					rowSpanHeight += (this.itemVerticalPositions.get(i).rowHeight);
				}
				return rowSpanHeight;
			}
		} else
			return cell.getSpecifiedHeight();
	}
	
	
	//focus positioning (recycle)
	@SuppressWarnings({"unchecked", "rawtypes"})
	public IFlexDataGridCell getCellInDirection(IFlexDataGridCell cell,String direction, Boolean skipActionCells, Boolean skipNonEditingCells,
		Boolean scrollIntoView, Boolean stopOnRowChange) {

	IFlexDataGridCell nextCell;
	RowInfo myRowInfo = cell.getRowInfo();
	
	// Inner cells are ordered by perceived x first, so left and right searches see the cells in
	// screen order.
	UIUtils.sortArray(myRowInfo.getInnerCells(), "perceivedX"); 

	// direction is one of "left", "right", "above", "below", "aboveFirst" or "belowFirst";
	// lookingHorizontal is true only for "left".
	Boolean lookingUp = direction == "above" || direction == "aboveFirst";
	Boolean lookingHorizontal = direction == "left";
	Boolean lookingVertical = direction == "above" || direction == "below" || direction == "belowFirst" || direction == "aboveFirst";
	RowInfo overRow=null;
	if (direction == "left" || direction == "right")
	{
		overRow = cell.getRowInfo();
	} else
	{			
		// Vertical moves pick the nearest row on that side. The search starts from the first row
		// when looking up and from the last row otherwise, and any row lying between that row and
		// the current one replaces it. Example: with rows at y 0, 25, 50 and 75, a cell in the row
		// at 50 looking up ends on the row at 25. With skipActionCells only data rows qualify.
		for(RowInfo row:rows){
			if (overRow == null)
				overRow = lookingUp ? row : this.rows.get(this.rows.size() - 1);
			if ((lookingUp && row != myRowInfo && row.getY() > overRow.getY() && row.getY() < myRowInfo.getY() && (!skipActionCells || row.getIsDataRow()))
					|| (!lookingUp && row != myRowInfo && row.getY() < overRow.getY() && row.getY() > myRowInfo.getY() && (!skipActionCells || row.getIsDataRow())))
				overRow = row;
		}
	}
	// Jumping to the first cell above or below also scrolls fully right or left when columns are
	// allowed to scroll.
	if (direction == "aboveFirst" && !this.grid.getForceColumnsToFitVisibleArea()	&& scrollIntoView)
		this.grid.gotoHorizontalPosition(this.grid.getMaxHorizontalScrollPosition());
	else if (direction == "belowFirst" && !this.grid.getForceColumnsToFitVisibleArea() && scrollIntoView)
		this.grid.gotoHorizontalPosition(0);
	if(scrollIntoView && lookingVertical && this.isOutOfVisibleArea(overRow)) {
		if(!lookingUp)
			this.scrollToExistingRow(Math.min(this.getMaxHorizontalScrollPosition(),this.getVerticalScrollPosition() + overRow.getHeight()),true);
		else
			this.scrollToExistingRow(Math.max(0, this.getVerticalScrollPosition() - overRow.getHeight()),false);
	}
	
	List comps = UIUtils.slice(overRow.cells, 0,overRow.cells.size());
	UIUtils.sortArray(comps, "perceivedX");
	// The scan returns the first acceptable cell for "belowFirst" (leftmost) and for "aboveFirst"
	// (rightmost after reversing). For "left" and "right" it keeps the last cell past the current
	// one, which this order makes the nearest. Example: with cells at x 0, 100 and 200 and the
	// current one at 100, left gives 0 and right gives 200.
	if (direction == "aboveFirst" || direction == "right")
		comps=UIUtils.reverse(comps);
	
	// Moving up or down keeps the same column when both rows are column based and the target row
	// has that column's cell; otherwise the first hoverable cell of the target row is used.
	if(direction == "above" || direction == "below")
	{
		if (!myRowInfo.getIsColumnBased() || !overRow.getIsColumnBased()
				|| (cell.getColumn() == null)
				|| overRow.getCellForColumn(cell.getColumn()) == null) {
			return checkRowSpanColSpan(getFirstHoverableCell(overRow, skipActionCells, skipNonEditingCells), cell, direction, skipActionCells, 
					skipNonEditingCells, scrollIntoView, stopOnRowChange);		
		}
		nextCell = overRow.getCellForColumn(cell.getColumn()).component;
		return checkRowSpanColSpan(nextCell, cell, direction, skipActionCells, 
				skipNonEditingCells, scrollIntoView, stopOnRowChange);
	}
	else
	{
		nextCell = null;
		for(ComponentInfo c : (List<ComponentInfo>) comps){
			 IFlexDataGridCell temp = c.component;
				// Cells that cannot take focus, non-data cells and non-editable cells are skipped
				// as the flags ask.
				if ((stopOnRowChange && !isHoverableCell(temp))
						|| (skipActionCells && !(temp instanceof IFlexDataGridDataCell))
						|| (skipNonEditingCells && !this.grid.isCellEditable(temp)))
					continue;
				if (direction == "belowFirst" 	|| direction == "aboveFirst") {
					return checkRowSpanColSpan(temp, cell, direction, skipActionCells, 
    						skipNonEditingCells, scrollIntoView, stopOnRowChange);
				}
				if (direction != "left" && direction != "right")
					throw new Error("Invalid cell direction"+ direction);
				if ((direction == "left")?
					(temp.getPerceivedX() < cell.getPerceivedX())
				:
					(temp.getPerceivedX() > cell.getPerceivedX())
					)
					nextCell = temp;
		}
		CellInfo cellInfo = new CellInfo(cell.getRowInfo().getData(), cell.getColumn());
		// Without scrolling, the nearest cell found in this row is the answer.
		if (!scrollIntoView || this.grid.getForceColumnsToFitVisibleArea()
				|| (lookingHorizontal || !(this.grid.getHorizontalScrollPosition() < this.grid.getMaxHorizontalScrollPosition()))
						&& (!lookingHorizontal || !(this.grid.getHorizontalScrollPosition() > 0)))
			return checkRowSpanColSpan(nextCell, cell, direction, skipActionCells, 
					skipNonEditingCells, scrollIntoView, stopOnRowChange);
		if (nextCell != null) {
			// Stepping from a locked section into unlocked columns needs no scroll.
			if ((cell.getIsLeftLocked() && !nextCell.getIsLocked() && !lookingHorizontal) ||
					(cell.getIsRightLocked() && !nextCell.getIsLocked() && lookingHorizontal))
				return checkRowSpanColSpan(nextCell, cell, direction, skipActionCells, 
						skipNonEditingCells, scrollIntoView, stopOnRowChange);
			// A next cell in the body container that is cut off on either side is scrolled into
			// view. It is then looked up again by row data and column, because scrolling recycles
			// cells and may replace it.
			if (cell.getParent() == nextCell.getParent()) {
				if (nextCell.getParent() == this.grid.getBodyContainer()) {
					Object cellDataProvider = nextCell.getRowInfo().getData();
					
					FlexDataGridColumn cellColumn = nextCell.getColumn();
					if (cellDataProvider != null && cellColumn != null
							&& this.grid.getForceColumnsToFitVisibleArea() == false) {
						float lowerLimit = this.getHorizontalScrollPosition();
						float upperLimit = lowerLimit + this.getSpecifiedWidth();
						// if this cell was not entirely shown on the left.
						if (((nextCell.getXPosition() + nextCell.getSpecifiedWidth()) >= lowerLimit) 
								&& (nextCell.getXPosition() < lowerLimit)) {
							this.grid.gotoHorizontalPosition(nextCell.getXPosition());
						} else if ((nextCell.getXPosition() + nextCell.getSpecifiedWidth()) > upperLimit
								&& (nextCell.getXPosition() < upperLimit)) {
							this.grid.gotoHorizontalPosition(Math.min(this.getHorizontalScrollPosition() + nextCell.getSpecifiedWidth(), this.grid.getMaxHorizontalScrollPosition().floatValue()));
						} else {
							return checkRowSpanColSpan(nextCell, cell, direction, skipActionCells, 
									skipNonEditingCells, scrollIntoView, stopOnRowChange);
						}
						nextCell = this.getCellForRowColumn(cellDataProvider, cellColumn, false);
					}
				}
				return checkRowSpanColSpan(nextCell, cell, direction, skipActionCells, 
						skipNonEditingCells, scrollIntoView, stopOnRowChange);
			}
		}
		// Scroll by one column and look for the adjacent cell.
		this.grid.gotoHorizontalPosition(lookingHorizontal== false ? Math.min(this.grid.getHorizontalScrollPosition().floatValue()+ cell.getSpecifiedWidth(), this.grid.getMaxHorizontalScrollPosition().floatValue()) : Math.max(this.grid.getHorizontalScrollPosition().floatValue() -cell.getSpecifiedWidth(),0));
		FlexDataGridColumn colToStart = cellInfo.getColumn() != null ?cellInfo.getColumn().getAdjacentColumn(lookingHorizontal ? -1 : 1):null;
		if (colToStart != null) {
			IFlexDataGridCell startCell = this.getCellForRowColumn(cellInfo.getRowData(), colToStart, false);

			// If that column's cell is still not built, the nearest built cell further along in
			// visible column order is used.
			if (startCell == null || startCell.getRowInfo()==null) {
				List<FlexDataGridColumn> columnsInBestOrder = colToStart.getLevel().getVisibleColumns(new String[]{"none"});
				for(FlexDataGridColumn c:(lookingHorizontal ? (List<FlexDataGridColumn>) UIUtils.reverse(columnsInBestOrder) : columnsInBestOrder))
					if ((lookingHorizontal && c.getColIndex() < colToStart.getColIndex())
							|| (!lookingHorizontal && c.getColIndex() > colToStart.getColIndex())) {
						IFlexDataGridCell candidate = this.getCellForRowColumn(cellInfo.getRowData(), c, false);
						if (candidate != null) {
							startCell = candidate;
							break;
						}
					}
			}
			// The search recurses from the start cell; with skipNonEditingCells, an editable start
			// cell is itself the answer.
			IFlexDataGridCell cellToReturn = this.getCellInDirection(startCell, direction, skipActionCells, skipNonEditingCells, scrollIntoView, false);
			if (skipNonEditingCells && this.grid.isCellEditable(startCell))
				return checkRowSpanColSpan(startCell, startCell, direction, skipActionCells, 
						skipNonEditingCells, scrollIntoView, stopOnRowChange);
			if (cellToReturn != null)
				nextCell = cellToReturn;
			return checkRowSpanColSpan(nextCell, startCell, direction, skipActionCells, 
					skipNonEditingCells, scrollIntoView, stopOnRowChange);
		}
		return checkRowSpanColSpan(nextCell, cell, direction, skipActionCells, 
				skipNonEditingCells, scrollIntoView, stopOnRowChange);
	}
	
}



	/**
	 * Gives a cell its width from its column. With a column span function, a data cell spanning n
	 * columns sums its column and the next n-1 columns of the same lock mode, stopping at the last
	 * one: a span of 3 over columns 100, 80 and 60 wide gives 240. A span of 0 reaches the end of
	 * its area, measured from the column's x. Header and group cells never span.
	 */
	protected float getCellWidth(IFlexDataGridCell cell) {
			// If the grid has a colSpan function then we need
			// to sum the widths of the spanned columns.
			if (this.grid.getColSpanFunction() != null
					&& !(cell instanceof FlexDataGridHeaderCell)
					&& !(cell instanceof FlexDataGridColumnGroupCell)) {
				int colSpan = getColSpan(cell);
				if (!cell.getVisible()) {
					return 0;
				} else if (colSpan == 1) {
					return cell.getColumn() == null?  cell.getSpecifiedWidth() : cell.getColumn().getSpecifiedWidth();
				} else /* if colspan >1 */ {
					this.cellsWithColSpanOrRowSpan.add(cell);
					List<FlexDataGridColumn> columnsOfType = cell.getLevel().getColumns(new String[]{cell.getColumn().getColumnLockMode()});
					if(colSpan==0 ){
						return(!cell.getIsLocked()?this.grid.getBodyContainer().getSpecifiedWidth()+this.grid.getBodyContainer().maxHorizontalScrollPosition()-cell.getColumn().getX()-this.grid.isVScrollBarVisible: 
									(cell.getIsLeftLocked()?this.grid.getLeftLockedContent():this.grid.getRightLockedContent()).getSpecifiedWidth()-cell.getColumn().getX());					
					}
					float summedWidth = cell.getColumn()!=null ?cell.getColumn().getSpecifiedWidth() : cell.getSpecifiedWidth();
					int colIndex = columnsOfType.indexOf(cell
							.getColumn());
					// If it fits, then we'll just go ahead and take the
					// colSpan.
					// if it doesn't, then we'll go as far as we can get.
					for (int i = colIndex + 1; i < Math.min(
							columnsOfType.size(), colIndex + colSpan); i++) {
						summedWidth += (columnsOfType.get(i).getSpecifiedWidth());
					}
					return summedWidth;
				}
			} else
				return  cell.getColumn() == null?  cell.getSpecifiedWidth() : cell.getColumn().getSpecifiedWidth();
		}
	
	/**
	 * Asks the grid's column span function for a data cell's span and stores it on the cell. Any
	 * other cell, or a grid without the function, spans 1.
	 */
	protected int getColSpan(IFlexDataGridCell cell)
	{
		Function colSpanFn= this.grid.getColSpanFunction();
		if(colSpanFn==null) return 1;
		if(!(cell instanceof IFlexDataGridDataCell)) return 1;
		IFlexDataGridDataCell dgCell=(IFlexDataGridDataCell)cell;
		int colSpan= this.grid.getColSpanFunction()!=null? (Integer)this.grid.getColSpanFunction().execute(cell):1;
		if(dgCell!=null)dgCell.setColSpan(colSpan);
		return colSpan;
	}

	public IFlexDataGridCell getCurrentEditCell() {

		return this.getEditCell();
	}

	public View getCurrentEditor() {
		return this.getEditor();
	}

	/**
	 * The cell being edited and its editor are kept on the grid, not on this container.
	 */
	protected IFlexDataGridDataCell getEditCell() {
		return this.grid._editCell;
	}

	/**
	 * Helper method to get the current editor.
	 */
	protected View getEditor() {
		return this.grid._editor;
	}
	// Attempts to retrieve a cell from the list of cells that have been
	// passivated.

	protected ComponentInfo getExistingCell(List<ComponentInfo> cells,
			IFactory factory,FlexDataGridColumn column) {
		// Takes a passivated cell out of the list for reuse when the factory object's class is
		// assignable from the class of the cell's renderer, and moves it to the column's x.
		// Returning right after the removal keeps the loop from going on over the changed list.
		if (cells != null)
			
			for(ComponentInfo c:cells){
			if ( factory.getClass().isAssignableFrom(c.component.getRenderer().getClass())) {
				UIUtils.splice(cells,cells.indexOf(c),1);
				c.setXPosition(column.getX());
				((FlexDataGridCell)c.component).setX(column.getX());
				return c;
			}
		}

		return null;		
	}

	/**
	 * Returns a cell from the last row when withContent is true, else from the first row. It uses
	 * the given cell's column when both rows are column based, and otherwise the first hoverable
	 * cell. Returns null when no rows are built.
	 */
	public IFlexDataGridCell getFirstAvailableCell(IFlexDataGridCell cell,Boolean withContent) {
		if (this.rows.size()>0) {
			RowInfo startingRow = this.rows.get(withContent? rows.size() - 1 : 0);
			if (cell != null && startingRow.getIsColumnBased() && cell.getRowInfo().getIsColumnBased()
					&& cell.getColumn() != null
					&& (startingRow.getCellForColumn(cell.getColumn()) != null))
				return startingRow.getCellForColumn(cell.getColumn()).component;
			else
				return getFirstHoverableCell(startingRow, false, false);
		}
		return null;
	}

	/**
	 * Returns the first cell, in the row's stored order, that passes the skip flags and that
	 * isHoverableCell accepts; null for an empty row or when none qualifies.
	 */
	public IFlexDataGridCell getFirstHoverableCell(RowInfo row,	Boolean skipActionCells, Boolean skipNonEditingCells)
	{
		if (row.cells.size() > 0) {
			for (ComponentInfo comp : row.cells) {
				IFlexDataGridCell cell = comp.component;
				if ((skipActionCells && !(cell instanceof IFlexDataGridDataCell))
						|| (skipNonEditingCells && this.grid.isCellEditable(cell)))
					continue;
				if (this.isHoverableCell(cell))
					return cell;
			}
		}
		return null;
	}

	public Boolean getInEdit() {
		return this.inEdit;
	}

	public List<RowPositionInfo> getItemVerticalPositions() {
		return this.itemVerticalPositions;
	}

	public List<ItemLoadInfo> getLoadedItems() {
		return this.loadedItems;
	}

	/**
	 * Helper method to calculate the width of the pager: the grid width
	 * minus the left and right borders.
	 */
	protected float getPagerWidth() {
		// Example: an 800 pixel grid with a 1 pixel border on both sides gives a 798 pixel pager.
		int borderThickness = (Integer) this.grid.getStyle("borderThickness");
		return this.grid.getSpecifiedWidth()
				- (this.grid.hasBorderSide("left") ? borderThickness : 0)
				- (!this.grid.hasBorderSide("right") ? 0 : borderThickness);		
	}

	/**
	 * Asks the grid's row span function for a cell's span. Spans above 1 raise the row's recorded
	 * span to the largest seen, and the cell also keeps its own span. The cast requires a data
	 * cell whenever the function is set.
	 */
	protected int getRowSpan(IFlexDataGridCell cell) {
		Function rowSpanFn= this.grid.getRowSpanFunction();
		if(rowSpanFn==null) return 1;
		IFlexDataGridDataCell dgCell=(IFlexDataGridDataCell)cell;
		int rowSpan= this.grid.getRowSpanFunction()!=null? (Integer)this.grid.getRowSpanFunction().execute(cell):1;
		if(rowSpan>1)
			cell.getRowInfo().rowPositionInfo.rowSpan = Math.max(rowSpan, cell.getRowInfo().rowPositionInfo.rowSpan);
		if(dgCell!=null)dgCell.setRowSpan(rowSpan);
		return rowSpan;
	}

	/**
	 * These two methods choose the rows that recycleH and snapToColumnWidths visit; here both
	 * return all built rows.
	 */
	protected List<RowInfo> getRowsForRecycling() {
		return rows;
	}

	protected List<RowInfo> getRowsForSnapping() {
		return this.getAllRows();
	}
	public String getTraceCells() {
        return "";
    }
	/**
	 * Debug dump with one line per row: index, y, vertical position, type and cell count, then
	 * each cell's text, x and header text.
	 */
	public String getTraceRows() {
        String concat = "";
        for(RowInfo row: rows)
        {
            concat += row.rowPositionInfo.rowIndex + ":" + row.getY() + ":" + row.rowPositionInfo.verticalPosition + ":"  + row.rowPositionInfo.rowType + ":" + row.cells.size() + ":";
            for (Object o : row.cells){
            	ComponentInfo ci=(ComponentInfo)o;
            	IFlexDataGridCell cell = ci.component;

                 FlexDataGridColumn column = cell!=null? cell.getColumn():null;
                concat += "|" + cell.getText() + "|" + ci.getXPosition() + "|" + (column!=null ? column.getHeaderText() : " ");
            }

            concat += "\n";
        }
        return concat;
    }
	
	
	/**
	 * Scrolls to a pixel offset. Before data exists, the offset is stored and applied in
	 * updateDisplayList. Otherwise, on a real change, cells are recycled for the new range,
	 * passing whether the move was to the right, and the grid's other horizontally scrolled parts
	 * follow.
	 */
	public void gotoHorizontalPosition(float pixel) {
		if(grid.getDataProvider()==null){
			this._horizontalScrollPending=pixel;
			this.doInvalidate();
			return;
		}
			
		if(this.getHorizontalScrollPosition()!= pixel)
		{
			Boolean right = this.getHorizontalScrollPosition() < pixel;
			setHorizontalScrollPosition(pixel);
			recycleH(this.grid.getColumnLevel(),right);
			this.grid.synchronizeHorizontalScroll();
		}
	}

	/**
	 * No key handling in this class; it always reports the key as unhandled.
	 */
	public Boolean handleArrowKey(IFlexDataGridCell cell, int keyCode,
			Event event) {
		return false;
	}

	public void handleCellKeyUp(IFlexDataGridCell cell, int keyCode, Event event)
	{


	}
	
	/**
	 * A double click starts an edit on editable data cells when double-click editing is on, then
	 * always reports itemDoubleClick to the level.
	 */
	protected void handleDoubleClick(IFlexDataGridCell cell, Event event) 
	{


		// We do not do anything with doubleclick unless interactivity is enabled.
		if (!this.grid.allowInteractivity || cell.isEnabled()==false)
			return;

		// On a double click we begin editing if the cell permits it.
		if (cell instanceof IFlexDataGridDataCell && cell.getColumn()!=null
				&& this.grid.isCellEditable(cell) && this.grid.getEnableDoubleClickEdit()) {
			beginEdit((IFlexDataGridDataCell) cell);

		}
		FlexDataGridEvent dcEvent = new FlexDataGridEvent(
				"itemDoubleClick", this.grid,
				cell.getLevel(), cell.getColumn(), cell,
				cell.getRowInfo().getData(), event, null, null);
		cell.getLevel().dispatchEvent(dcEvent);


	}

	// Handles an escape press of enter press when an editor is present.
	public void handleEditorKeyEvent(Event event, IFlexDataGridCell cell)
	{


	}
	
	/**
	 * A long press on a header starts a column resize when it lands near a separator, and a column
	 * drag elsewhere, both through the platform drag with a snapshot shadow. headerLongClick is
	 * dispatched first in every case. Nothing starts while another drag or resize is active or
	 * when the column forbids it.
	 */
	protected void handleHeaderCellLongClick(IFlexDataGridCell cell, Event event) {
		// We do not do anything with long clicks unless interactivity is
		// enabled.
		if (!this.grid.allowInteractivity || cell.isEnabled() == false)
			return;

		FlexDataGridEvent clickEvent = new FlexDataGridEvent(
				"headerLongClick", this.grid, cell
						.getLevel(), cell.getColumn(), cell, cell
						.getRowInfo().getData(), event, null, null);

		cell.getLevel().dispatchEvent(clickEvent);
		
		FlexDataGridHeaderCell headerCell = (FlexDataGridHeaderCell)event.target;
        float localX = event.localX;
        // 4 pixels of extra padding keep the check stable when the width is 0.
        Boolean inRightSeparator = (cell.getSpecifiedWidth()-4 - localX)<= this.grid.getColumnLevel().getHeaderSeparatorWidth();
        // Example: a header 120 wide with a separator width of 5 puts x 112 in the right zone (120
        // - 4 - 112 = 4) and any x of 5 or less in the left zone.
        Boolean inLeftSeparator = localX  <= this.grid.getColumnLevel().getHeaderSeparatorWidth() ;
		
		if(inRightSeparator || inLeftSeparator){
			if( headerCell!=null && this.columnDraggingDragCell == null && this.columnResizingCell == null )	{
            	if(!cell.getColumn().getResizable())return;
            	headerCell.resizing=true;
            	headerCell.resizingPrevious=inLeftSeparator;
            	this.columnResizingCell=headerCell;
            	// A press on the left separator resizes the column to its left, found with
            	// getCellInDirection.
            	if(!inRightSeparator){
					this.columnResizingCell =(FlexDataGridHeaderCell) getCellInDirection(this.columnResizingCell,"left",false,false,false,false);
				}
				this.dropIndicator = new FlexDataGridHeaderSeparator(this.getContext());
				// The separator starts at the pressed cell's left or right edge in grid
				// coordinates, and resizeStartX records that as the base for the width change.
				Point p1=new Point(inLeftSeparator?0:headerCell.getWidth(), 0);
				Point p2=this.grid.globalToLocal(cell.localToGlobal(p1));
				UIUtils.addChild(this.grid, this.dropIndicator);				
				this.dropIndicator.move(p2.x, 0);
				this.dropIndicator.setActualSize(this.grid.dropIndicatorThickness , this.grid.getHeight()- this.grid.getPagerRowHeight());
				this.dropIndicator.setBackgroundColor(this.grid.columnMoveResizeSeparatorColor);
				this.dropIndicator.measure(this.dropIndicator.getSpecifiedWidth(), this.dropIndicator.getSpecifiedHeight());
				this.dropIndicator.layout(p2.x, 0, this.dropIndicator.getMeasuredWidth(),this.dropIndicator.getMeasuredHeight());
				this.resizeStartX = p2.x;
			
				ClipData data;
				ClipData.Item item = new ClipData.Item(Constants.DRAG_FORMAT_COL_RESIZE);
				String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
				data = new ClipData(Constants.DRAG_FORMAT_COL_RESIZE, mimeTypes, item);

				// The snapshot of the resized cell exists only until startDrag has built the
				// shadow.
				ExtendedImageView dragImage =  createDragImage(this.columnResizingCell);

				
				 View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(dragImage);

				 headerCell.startDrag(data, shadowBuilder, cell, 0);
				 
				 UIUtils.removeChild(this, dragImage);

			}
		}else if( this.columnDraggingDragCell == null && this.columnResizingCell == null ){
			// Column moves set columnDraggingDragCell; onColumnDragOver creates the drop indicator
			// later.
			if(!cell.getColumn().getDraggable())return;
				this.columnDraggingDragCell = headerCell;
				
				ClipData data;
				ClipData.Item item = new ClipData.Item(Constants.DRAG_FORMAT_COL_RESIZE);
				String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
				data = new ClipData(Constants.DRAG_FORMAT_COL_RESIZE, mimeTypes, item);
				
				ExtendedImageView dragImage =  createDragImage(headerCell);
				
				 View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(dragImage);
				 headerCell.startDrag(data, shadowBuilder, cell, 0);

				 UIUtils.removeChild(this,dragImage);

		}
	}

/**
 * Handles a long click: dispatches itemLongClick and starts a row drag
 * when dragging is enabled.
 * @param cell
 * @param event
 */
	protected void handleLongClick(IFlexDataGridCell cell, Event event) {


		// We do not do anything with long clicks unless interactivity is enabled.
		if (!this.grid.allowInteractivity || cell.isEnabled()==false)
			return;

		FlexDataGridEvent f = new FlexDataGridEvent("itemLongClick", this.grid, cell.getLevel(), cell.getColumn(), cell, cell.getRowInfo().getData(), event, null, null);
		cell.getLevel().dispatchEvent(f);
		// A data row is dragged only when the grid enables drag and the drag-available function,
		// if set, does not return false. The dragged column and row data are stored on the grid
		// for the receiving side.
		if(this.grid.getEnableDrag() && cell.getRowInfo().getIsDataRow() ){
				View dragCell = (View) cell;
			
				// The shadow is a view as wide as this container holding a bitmap copy of each
				// cell of the row at its x. It is added and laid out only long enough for
				// startDrag.
				ExtendedView dragImage= new ExtendedView(this.getContext());
				dragImage.setActualSize(this.getSpecifiedWidth(), cell.getSpecifiedHeight());
		    	dragImage.move(0, cell.getYPosition());
		    	
				if(!cell.isEnabled()){
					return;
		    	}
				if (cell!=null) {
					if(this.grid.getDragAvailableFunction()!=null && Boolean.FALSE.equals(this.grid.getDragAvailableFunction().execute(cell)))
						return;
					this.grid.setDragColumn(cell.getColumn());
					this.grid.setDragRowData(cell.getRowInfo().getData());
					for(ComponentInfo ci : cell.getRowInfo().cells){
						IFlexDataGridCell c= ci.component;
						View dragImageCell =(View)c;
						ExtendedImageView dragImage2 = new ExtendedImageView(dragImageCell.getContext());
						Bitmap bitmap = getBitmapFromView(dragImageCell);
						
						dragImage2.setImageBitmap(bitmap);
						dragImage2.setActualSize(c.getSpecifiedWidth(), c.getSpecifiedHeight());
						dragImage2.move(c.getXPosition(), 0);
						UIUtils.addChild(dragImage, dragImage2);
					}
					
					dragImage.measure(dragImage.getSpecifiedWidth(), dragImage.getSpecifiedHeight());
					dragImage.layout(0, 0, dragImage.getMeasuredWidth(), dragImage.getMeasuredHeight());
					dragImage.invalidate();
					dragImage.validateNow();
					this.addChild(dragImage);
							ClipData data;
							ClipData.Item item = new ClipData.Item(Constants.DRAG_FORMAT_ROW);
							String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
							data = new ClipData(Constants.DRAG_FORMAT_ROW, mimeTypes, item);

					     View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(dragImage);
					     dragCell.startDrag(data, shadowBuilder, dragCell, 0);

					this.removeChild(dragImage);				
				}
			}		
	}
	
	/**
	 * Central click handling. It throttles clicks, then by cell kind toggles expand/collapse,
	 * sorts from headers, opens or closes column groups, or selects rows or cells. Finally it
	 * begins an edit when single-click editing applies.
	 */
	protected void handleMouseClick(IFlexDataGridCell cell, Event event, Boolean multiClick){
		if (!this.grid.allowInteractivity)
			return;
		// A timer restricts how often clicks are processed.
		if(multiClick && this.grid.enableDoubleClickTimer) {
			// Only the first click within itemClickTimerDuration (250 ms by default) gets through;
			// later ones return until onItemClickTimer clears the timer.
			if(this.itemClickTimer == null || !this.itemClickTimer.running) {

				this.itemClickTimer = new FlexTimer(this.itemClickTimerDuration,1);
				this.itemClickTimer.addEventListener("TIMER",new Function(this,"onItemClickTimer"));
				this.itemClickTimer.start();
			}
			else return;
		}

		// In data rows, cells of a column with an expand/collapse icon act as the toggle and do
		// nothing else.
		if (cell.isEnabled() && cell.getColumn()!=null  && cell.getColumn().enableExpandCollapseIcon && cell.getRowInfo()!=null && cell.getRowInfo().getIsDataRow()) {
			cell.getIExpandCollapseComponent().doClick();
			return;
		}

		Boolean rangeSelect = false;
		Boolean swallowedEvent=false;
		this.grid.highlightedCell=cell;
		if(cell instanceof FlexDataGridHeaderCell){
			onHeaderCellClicked((FlexDataGridHeaderCell)cell,event,false,true,null);
		}
		else if (cell instanceof   FlexDataGridExpandCollapseCell ||event.target instanceof IExpandCollapseComponent )
		{
			cell.getIExpandCollapseComponent().doClick();
		}
		else if (cell instanceof FlexDataGridColumnGroupCell && ((FlexDataGridColumnGroupCell)cell).getColumnGroup()
					.getEnableExpandCollapse())
			{
				if (((FlexDataGridColumnGroupCell)cell).getColumnGroup().isClosed())
					((FlexDataGridColumnGroupCell)cell).getColumnGroup().openColumns();
				else
					((FlexDataGridColumnGroupCell)cell).getColumnGroup().closeColumns();
				((FlexDataGridColumnGroupCell)cell).invalidateDisplayList();
			}
			
			// Check the grid in row selection mode; selects the row on a real click
		else if (this.grid.getIsRowSelectionMode() && cell.getColumn()!=null)
		{
			swallowedEvent=true;
			if (cell.getColumn().getEnableCellClickRowSelect())
			{

				// Rows are selected only from data cells that are not about to open an edit on
				// this click and whose row the level accepts as selectable.
				if(cell instanceof IFlexDataGridDataCell && cell.getColumn()!=null  && (!this.grid.isCellEditable(cell) || this.grid.getEnableDoubleClickEdit())
						&& cell.getLevel().checkRowSelectable(cell , cell.getRowInfo().getData()))
				{
						// A ctrl or sticky click toggles the row; a plain click clears the
						// selection and selects only this row. The highlight uses the rollover
						// color when deselecting and selectionColor when selecting.
						Boolean selectControl = !cell.getLevel().isItemSelected(cell.getRowInfo().getData(),true);
						if (!this.grid.isCtrlKeyDownOrSticky(event))
						{
							selectControl = true;
							this.grid.clearSelection();
						}
						cell.getLevel().selectRow(cell.getRowInfo().getData(),selectControl,true,true,true,null);
						
						highlightRow(cell,cell.getRowInfo(),true,(Integer) ( !selectControl? cell.getRolloverColor() : cell.getStyleValue("selectionColor")));

						// For a range selection, select all rows between the
						// anchor row and this row; the anchor does not change.
						if (rangeSelect && this.anchorRowIndex >= 0)
						{
							int maxIndex, minIndex;
							if (this.anchorRowIndex > cell.getRowInfo().rowPositionInfo.rowIndex)
							{
								maxIndex = this.anchorRowIndex;
								minIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
							}
							else
							{
								minIndex = this.anchorRowIndex;
								maxIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
							}
							for (int i = minIndex; i <= maxIndex; i++)
							{
								RowPositionInfo info = this.itemVerticalPositions.get(i);
								info.getLevel(this.grid).selectRow(info.rowData, true, false, true, true, null);
							}
						}
						else if (!rangeSelect)
							this.anchorRowIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
				}
					this.grid.invalidateSelectionState();

			}
		}
		// select just the cell.
		else if (cell instanceof IFlexDataGridDataCell && cell.getColumn()!=null  && (!this.grid.isCellEditable(cell) || this.grid.getEnableDoubleClickEdit()) &&
				!(cell.getColumn() instanceof FlexDataGridCheckBoxColumn) && this.grid.getIsCellSelectionMode())

		{
			swallowedEvent=true;
			// isCellSelected returns null for an unselected cell, so a ctrl click selects it and
			// otherwise deselects it.
			Boolean selectControl = cell.getLevel().isCellSelected(cell.getRowInfo().getData(), cell.getColumn()) == null;
			if (!this.grid.isCtrlKeyDownOrSticky(event))
			{
				selectControl = true;
				this.grid.clearSelection();
			}
			cell.getLevel().selectCell(cell,selectControl);
			highlightRow(cell,null,true,(Integer) ( !selectControl ? cell.getRolloverColor() :cell.getStyleValue("selectionColor")));

			// For a range selection, select the cells of all rows between the
			// anchor row and this row; the anchor does not change.
			if (rangeSelect && this.anchorRowIndex >= 0)
			{
				int maxIndex, minIndex;
				if (this.anchorRowIndex > cell.getRowInfo().rowPositionInfo.rowIndex)
				{
					maxIndex = this.anchorRowIndex;
					minIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
				}
				else
				{
					minIndex = this.anchorRowIndex;
					maxIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
				}
				for (int i = minIndex; i <= maxIndex; i++)
				{
					RowPositionInfo info = this.itemVerticalPositions.get(i);
					cell.getLevel().selectCellByRowPositionInfo(info, cell.getColumn(), true);	
				}
			}
			else if (!rangeSelect)
				this.anchorRowIndex = cell.getRowInfo().rowPositionInfo.rowIndex;

			this.grid.invalidateSelectionState();

		}

		// itemClick is sent only when selection handled the click, and only for real data rows. It
		// carries the row's selection state after the click.
		if (swallowedEvent)
		{
			if (cell.getRowInfo() != null && cell.getRowInfo().getIsDataRow() && !cell.getRowInfo().getIsFillRow())
			{
				FlexDataGridEvent ev = new  FlexDataGridEvent("itemClick", this.grid, cell.getLevel(), cell.getColumn(), cell, cell.getRowInfo().getData(), event, false, false);
				ev.isItemSelected  = (cell.getLevel().isItemSelected(cell.getRowInfo().getData(), true));
				cell.getLevel().dispatchEvent(ev);				
			}


		}
		// Single-click editing: when double-click editing is off and the column's editable
		// function, if set, agrees, the edit starts and the event's default is prevented.
		if (cell instanceof IFlexDataGridDataCell && cell.getColumn()!=null  && this.grid.isCellEditable(cell) && !this.grid.getEnableDoubleClickEdit() &&
			(cell.getColumn().getIsEditableFunction() ==null ||  (Boolean)cell.getColumn().getIsEditableFunction().execute(cell)))

		{
			beginEdit((IFlexDataGridDataCell)cell);
			event.preventDefault();
		}
		
	}
	
	/**
	 * cellMouseOut goes to the grid for every cell, but itemRollOut only when leaving a row other
	 * than the one last rolled out of.
	 */
	protected void handleMouseOut(IFlexDataGridCell cell, Event event) {
		if(cell.getLevel()!=null && cell.getLevel().getGrid()!=null){

			cell.getLevel().getGrid().dispatchEvent(new FlexDataGridEvent("cellMouseOut", cell.getLevel().getGrid(), cell.getLevel(), cell.getColumn(), cell,null,null,false,false));

		}
		

		if(this.lastMouseOutCell==null || this.lastMouseOutCell.getRowInfo()!= cell.getRowInfo()){
			this.lastMouseOutCell=cell;
			FlexDataGridEvent f = new FlexDataGridEvent("itemRollOut", this.grid, cell.getLevel(), cell.getColumn(), cell,cell.getRowInfo().getData(), event,false,false);
			cell.getLevel().dispatchEvent(f);

		}

	}

	/**
	 * Reports itemRollOver, then moves the highlight from the previous cell's row to this one.
	 * Data rows are highlighted only with rollover enabled; other rows always are.
	 */
	protected void handleMouseOver(IFlexDataGridCell cell, Event event) {
		if (this.grid.allowInteractivity && cell.isEnabled()) {
			FlexDataGridEvent rollOverEvent = new FlexDataGridEvent("itemRollOver", this.grid, cell.getLevel(),
					cell.getColumn(), cell, cell.getRowInfo().getData(), event, this.inEdit, this.inEdit);
			cell.getLevel().dispatchEvent(rollOverEvent);
			if (event instanceof Event && this._keyboardhandled) {
				this._keyboardhandled = false;
				return;
			}
			if (this.grid.highlightedCell != null) {
				highlightRow(this.grid.highlightedCell, this.grid.highlightedCell.getRowInfo(), false, 0);
			}
			this.grid.highlightedCell = cell;
			if (this.grid.getUseRollOver() || !this.grid.highlightedCell.getRowInfo().getIsDataRow()) {
				highlightRow(this.grid.highlightedCell, this.grid.highlightedCell.getRowInfo(), true, 0);
			}
		}
	}

protected void handleSpaceBar(IFlexDataGridCell cell, Event event)
{
	this.handleMouseClick(cell, event,true);
}

// Brings cells that span rows or columns to the front so they cover the cells they span.
protected void hideSpannedCells()
{
	for(IFlexDataGridCell cell :this.cellsWithColSpanOrRowSpan)
		cell.getParent().bringChildToFront((View)cell);

}
public void highlightRow(IFlexDataGridCell cell , RowInfo rowInfo , Boolean lockSelection, int color){
	this.grid.highlightRow(cell,rowInfo,lockSelection,color);
}

// Sets up an editor for the given cell and fills it with the cell's current value.
public void initializeEditor( IFlexDataGridDataCell cell,View inputField,View editControl){
	// Editors with a dataProvider property are treated as select controls. When the column reuses
	// its filter data, the options come from the grid's distinct values or the column's own filter
	// list, along with the filter's label and data fields.
	if (UIUtils.hasOwnProperty(inputField,"dataProvider"))
	{
		ISelectFilterControl selectField= (ISelectFilterControl)inputField;
		if(cell.getColumn().getUseFilterDataProviderForItemEditor()){
			
			
			FlexDataGridColumn filterColumn = cell.getColumn();
			List distinctVals;
			if(filterColumn.getFilterComboBoxBuildFromGrid()){
					
					distinctVals = filterColumn.getDistinctValues(this.grid.getRootFlat(),null, null, grid.getColumnLevel());
					selectField.setDataProvider(distinctVals);
			}else if(filterColumn.getFilterComboBoxDataProvider()!=null){
				distinctVals =filterColumn.getFilterComboBoxDataProvider();
				selectField.setDataProvider(distinctVals);			
			}
			selectField.setLabelField(filterColumn.getFilterComboBoxLabelField());
			selectField.setDataField(filterColumn.getFilterComboBoxDataField());
		}
	}
	UIUtils.addChild((ViewManager)editControl, inputField);
	// Unless the editor persists values itself, it is seeded with the value read from the row data
	// at the column's dataField. The value is written to the property named by editorDataField,
	// and text views receive it through setText.
	if (!cell.getColumn().getItemEditorManagesPersistence())
	{		
		Object o = ExtendedUIUtils.resolveExpression(cell.getRowInfo().getData(), cell.getColumn().getDataField(),null,false,false);
		
		String p = cell.getColumn().getEditorDataField();
		
		
		
		if(p.equals("text") && inputField instanceof TextView){
			((TextView)inputField).setText(UIUtils.toString(o));
		}
		else
			UIUtils.setPropertyValue(inputField, p, 
				p.equals("text")?o.toString():o);
			
		
	}

}


/**
 * Sets up a filter row control. Select controls get options built from the grid or given by the
 * column; text inputs with auto-complete get the distinct values. Every control is then cleared
 * and shows the value stored in the level's current filter for its search field.
 */
public void initializeFilterRenderer(IFilterControl  renderer , FlexDataGridColumn column, Object dataProvider,Object sortCollection, FlexDataGridColumnLevel level)
{
	if (renderer instanceof ISelectFilterControl) {
		ISelectFilterControl selectField = (ISelectFilterControl) renderer;
		// either the data provider comes from the column, or it is built from the grid
		if (column.getFilterComboBoxBuildFromGrid()) {
			this.buildFilter(selectField, column,
					level.getNestDepth() == 1 ? null : dataProvider, sortCollection);

		} else
		 if (column.getFilterComboBoxDataProvider() != null) 
				selectField.setDataProvider(column.getFilterComboBoxDataProvider());			
				
	             
		

	}
	if (column.getEnableFilterAutoComplete()
			&& renderer instanceof TextInput) {		
			List distinctVals = column
			.getDistinctValues(
					(List<? extends Object>) (column
							.getUseCurrentDataProviderForFilterComboBoxValues() ? this
							.filterPageSort((List<?>)sortCollection, column.getLevel(),
									null, true, false, true, null,
									false)
							: sortCollection), null, null, null);	
			((TextInput)renderer).setDataProvider(distinctVals);
	}

	// Root filters are stored under key null, nested ones under the parent item.
	Filter filter = this.grid.getItemFilters().get(
			level.getNestDepth() == 1 ? null : dataProvider);
	if (filter!=null && column.getSearchField() != null)
	{
		Object argument = filter.getFilterValue(column.getSearchField());
		if (renderer != null)
		{
			renderer.clear();
			if (argument != null)
				renderer.setValue(argument);
		}
	}
}

@Override
protected void initializeScrollView()
{
	this.container= new ExtendedScrollViewContainer(this.getContext());
	this.addViewInLayout((View) this.container,0,new FrameLayout.LayoutParams(1000, 1000));
}

// Important to call this when min grid width changes.

public void invalidateCells()
{

	// Asks every built cell to redraw its background.
	Iterator<RowInfo> it = this.getAllRows().iterator();
	while(it.hasNext()){
		for (ComponentInfo comp : it.next().cells) {
			if(comp.component instanceof IFlexDataGridCell){
				IFlexDataGridCell cell = comp.component;
					cell.invalidateBackground();
			}
		}

	}


}

@Override
public void invalidateDisplayList()
{
	super.invalidateDisplayList();
}

// Whether the cell lies under a cell of the same row that spans several columns.
public Boolean isCoveredByColSpan(IFlexDataGridCell cell)
{
	// Walks the row's cells in order and stops at the first one right of the cell. A cell wider
	// than its own column whose right edge passes the cell's x covers it: a cell at x 100, 200
	// wide in a 100 wide column, covers a cell at x 200. The walk assumes the row's cells are
	// ordered by x.
	if (!this.grid.getHasRowSpanOrColSpan()) return false;
	for(ComponentInfo o: cell.getRowInfo().cells){
		IFlexDataGridCell comp = o.component;
		if (comp.getPerceivedX() > cell.getPerceivedX())
		{
			break;
		}
		if (comp !=null && comp.getColumn()!=null && comp.getSpecifiedWidth() > comp.getColumn().getSpecifiedWidth() && comp.getPerceivedX() + comp.getSpecifiedWidth() > cell.getPerceivedX())
		{
			return true;
		}
	}
	return false;
}

// Whether the cell lies under a cell of a row above that spans several rows.
public Boolean isCoveredByRowSpan(IFlexDataGridCell cell)
{
	// Checks rows in order until the first row that is not above the cell. A row whose tallest
	// cell in this column is taller than the row and reaches past the cell's row covers it: a row
	// at 0 with height 25 and a 60 pixel cell covers a row starting at 50.
	if (!this.grid.getHasRowSpanOrColSpan()) return false;
	float maxHeight;
	for(RowInfo row:this.rows){
		
		// Only rows above this cell can cover it.
		if (row.rowPositionInfo.verticalPosition < cell.getRowInfo().rowPositionInfo.verticalPosition)
		{
			maxHeight = row.getMaxCellHeight(cell.getColumn());
			if (maxHeight > row.getHeight() && maxHeight + row.rowPositionInfo.verticalPosition > cell.getRowInfo().rowPositionInfo.verticalPosition)
			{
				return true;
			}
		}
		else
		{
			break;
		}
	}
	return false;
}

protected Boolean isCoveredByRowSpanOrColspan(IFlexDataGridCell cell)
{
	return this.isCoveredByRowSpan(cell) || this.isCoveredByColSpan(cell);
}

/**
 * Cells that can take the highlight or focus: enabled data, header, footer, filter, pager, level
 * renderer, expand/collapse and column group cells, but never the expand/collapse header cell.
 */
public Boolean isHoverableCell(IFlexDataGridCell cell)
{
	return (
			((cell instanceof IFlexDataGridDataCell
					|| cell instanceof FlexDataGridHeaderCell
					|| cell instanceof FlexDataGridFooterCell
					|| cell instanceof FlexDataGridFilterCell
					|| cell instanceof FlexDataGridPagerCell
					|| cell instanceof FlexDataGridLevelRendererCell
					|| cell instanceof FlexDataGridExpandCollapseCell ) 
					|| cell instanceof FlexDataGridColumnGroupCell)
					
					&& cell.isEnabled() )
					&&
					!(cell instanceof FlexDataGridExpandCollapseHeaderCell);
}

/**
 * Tells whether the span from xPosition to xPosition + width overlaps the body's visible range.
 * Everything counts as visible when columns fit the area, recycling is off or no range is known.
 * Example: with a range of 200 to 600, x 150 and width 40 ends at 190 and is outside; width 60
 * ends at 210 and is inside.
 */
public Boolean isInVisibleHorizontalRange(float xPosition ,float width)
{
	 if(this.grid.getForceColumnsToFitVisibleArea()) return true;
	 if(!this.enableHorizontalRecycling) return true;
	 int[] ranges = this.grid.getBodyContainer().visibleHorizontalRange;

	if (ranges.length == 0) return true;
	return  !((width+xPosition < ranges[0] || xPosition > ranges[1]));

}

/**
 * Always false here, so getCellInDirection never scrolls rows into view in this class.
 */
public Boolean isOutOfVisibleArea(RowInfo rowInfo){
	return false;
}


/**
 * Does nothing in this class.
 */
public void killResize(){

}



public int maxHorizontalScrollPosition(){
	return this.getMaxScrollAmount();
}

public void onCellDoubleClick(Event event)
{
	this.handleDoubleClick((IFlexDataGridCell)event.target, event);
}

public void onCellDropMouseMove(Event event)
{
}

public void onCellKeyUp(Event event)
{
}


public void onCellLongClick(Event event)
{
	this.handleLongClick((IFlexDataGridCell)event.target, event);
}

/**
 * Taps on a header separator are left to the resize handling; any open edit ends before the click
 * is processed.
 */
public void onCellMouseClick(Event event)
{
	IFlexDataGridCell cell= (IFlexDataGridCell)event.target;
	if(cell instanceof FlexDataGridHeaderCell)
    {
        // 4 pixels of extra padding keep the check stable when the width is 0.
        Boolean inRightSeparator = (cell.getSpecifiedWidth()-4 - event.localX)<= this.grid.getColumnLevel().getHeaderSeparatorWidth();
        Boolean inLeftSeparator = event.localX  <= this.grid.getColumnLevel().getHeaderSeparatorWidth() ;
    	if(inRightSeparator || inLeftSeparator) return;
    }
	if(this.inEdit) endEdit(this.getEditor(),event);
	this.handleMouseClick(cell, event,true);	
}

public void onCellMouseMove(Event event)
{
}


public void onCellMouseOut(Event event)
{
	this.handleMouseOut((IFlexDataGridCell)event.currentTarget, event);
}

public void onCellMouseOver(Event event)
{
	IFlexDataGridCell cell= (IFlexDataGridCell)event.target;
	// No rollover while the pointer stays on the grid's current cell.
	if(cell!=this.grid.currentCell){
		handleMouseOver(cell, event);
	}

}

protected void onEditorKeyDown(Event event)
{
}

// Handles a change in the active editor.
protected void onEditorValueCommit(Event event)
{
	// Values are written on each commit only when the column asks for it.
	if (this.getEditCell().getColumn().getItemEditorApplyOnValueCommit())
		this.populateValue(event, null);
}

/**
 * Stores the filter changed by a filter row. The page goes back to 0, the page size comes from the
 * level, and the filter is kept as an AdvancedFilter under null for the root or under the parent
 * item for nested levels. Only nested levels get a filterPageSortChange from here.
 */
public void onFilterChange(FilterPageSortChangeEvent event){
// The filter row is found through the control that fired the change; with no trigger event the
// root level is assumed.
RowInfo selectedRow = (event.triggerEvent != null ? 
		((IFlexDataGridCell)((IFilterControl)event.triggerEvent.target).getParent()).getRowInfo() : null);

	Filter filter = event.filter;					
	filter.pageIndex = 0; // filter event means we reset to page0.
	FlexDataGridColumnLevel level =	selectedRow != null ? selectedRow.rowPositionInfo.getLevel(this.grid) : this.grid.getColumnLevel();						
	filter.pageSize = level.getPageSize();		
	this.grid.getItemFilters().put(level.getNestDepth() == 1 ? null : selectedRow.getData(), AdvancedFilter.from(filter));							
	ExtendedFilterPageSortChangeEvent evt = new ExtendedFilterPageSortChangeEvent(
					"filterPageSortChange", 
					this.createFilter(level, level.getNestDepth() != 1 ? selectedRow.getData()	: null),false,false);
	evt.filter.pageIndex = filter.pageIndex;
	evt.filter.sorts = level.getCurrentSorts();
	evt.triggerEvent = event;
	
	evt.cause = "filterChange";
	if (level.getNestDepth() != 1)
		level.dispatchEvent(evt);
}



protected void onGridMouseMove(Event event)
{
}
/**
 * Handles a header click. A cancellable headerClicked goes out first. For sortable columns the
 * click then adds a multi-column sort or steps this column's single sort, and a
 * filterPageSortChange with cause sortChange follows.
 */
public void onHeaderCellClicked( FlexDataGridHeaderCell headerCell ,
		Event event,
		Boolean forSort,
		Boolean userInitiated,
		String sortDirection)
{
	if (!this.grid.allowInteractivity)
		return;

	FlexDataGridColumnLevel level = headerCell.getLevel();
	Object rowData = headerCell.getRowInfo().getData();
	
	Event e = new FlexDataGridEvent("headerClicked",
			level.getGrid(), level, headerCell.getColumn(), headerCell, null,
			event,false,true);
	
	this.dispatchEvent(e);
	level.dispatchEvent(e);
	if (e.isDefaultPrevented !=null && e.isDefaultPrevented) return;
	if (headerCell.getColumn().sortable)
	{

		// A user click in the right zone of a split header adds to the sort list: with a 120 wide
		// header and headerSortSeparatorRight 30, any x above 90 goes there.
		if (userInitiated &&
				(forSort ||
						(this.grid.getEnableSplitHeader() && 
								event!=null && event.localX > ((ExtendedView)event.target).getSpecifiedWidth() - this.grid.headerSortSeparatorRight)))
		{
			this.sortByColumn(headerCell.getColumn(), sortDirection);
		}
		else
		{
			Boolean clearingSort = false;
			// Without a given direction, a column with no sort becomes ascending, an existing
			// ascending sort flips the header's stored direction, and a descending sort is
			// removed.
			if (sortDirection != null)
			{
				headerCell.sortAscending = sortDirection.toString().toLowerCase(Locale.getDefault()).equals("ascending");
			}
			else
			{
				FilterSort sort = headerCell.getColumn().getLevel().hasSort(headerCell.getColumn());
				if (sort != null)
				{
					if (!sort.isAscending)
						clearingSort = true;
					else
					{
						headerCell.sortAscending = !headerCell.sortAscending;
					}
				}
				else
				{
					headerCell.sortAscending = true;
				}
			}
			// Sort icons of every header in the row are removed first, so only the sorted column
			// shows one again.
			for(ComponentInfo o : headerCell.getRowInfo().cells)
			{
				if (o.component instanceof FlexDataGridHeaderCell)
				{
					FlexDataGridHeaderCell cell = (FlexDataGridHeaderCell)o.component;
					if(cell!=null) ((FlexDataGridHeaderCell)cell).destroySortIcon();
				}
			}
			if (clearingSort)
			{
				headerCell.sortAscending = false;
				headerCell.getColumn().getLevel().getCurrentSorts().remove(
						headerCell.getColumn().getLevel().hasSort(headerCell.getColumn()));
				headerCell.destroySortIcon();
				this._sortInfo.remove(headerCell.getRowInfo().getData());

			}
			else
			{

				this.storeSort(headerCell.getRowInfo().getData(),headerCell.getColumn(),headerCell.sortAscending);

				
				this.sortByCell(headerCell);

			}
		}

		ExtendedFilterPageSortChangeEvent sortEvent = new ExtendedFilterPageSortChangeEvent(
				"filterPageSortChange",
				this.createFilter(level, level.getNestDepth() == 1 ? null : rowData),false,false
				);	       

		sortEvent.cause = "sortChange";

		// When the sort is for the root level, we clear out any portion of the filter that
		// corresponds to a filter from a single object.
		if (level.getNestDepth() == 1)
			sortEvent.filter.parentObject = null;

		// Client-side root sorts rebuild the body right after the event.
		level.dispatchEvent(sortEvent);

		// In client side sort and paging, the body is rebuilt.
		if (level.getNestDepth() == 1 && level.getIsClientFilterPageSortMode())
			this.grid.rebuildBody(false);
	}
}

public void onHeaderCellLongClick(Event event)
{
	this.handleHeaderCellLongClick((IFlexDataGridCell)event.target, event);
}

public void onHeaderCellMouseDown(Event event)
{
}

/**
 * Leaving a header cell ends the resize hover that onColumnDragOver started, unless a resize is
 * under way.
 */
public void onHeaderCellMouseOut(Event event)
{
	// A resize hover started in onColumnDragOver ends when the pointer leaves, unless a resize has
	// already begun.
	if (this.resizeState != -1 && this.columnResizingCell == null) {
		this.resizeState = -1;
		this.grid.removeEventListener("EVENT_MOUSE_MOVE", new Function(this, "onMouseMove"));
	}
}

/**
 * Ends the click throttle so handleMouseClick accepts the next click.
 */
public void onItemClickTimer(TimerEvent event)
{
	this.itemClickTimer.stop();
	this.itemClickTimer.removeEventListener("TIMER",new Function(this,"onItemClickTimer"));
	this.itemClickTimer = null;
	
}

public void onMouseMove(Event event)
{
}

// Handles when page change in the pager is called.
public void onPageChange(Event event)
{
	dispatchPageChange(event);
}

/**
 * Re-dispatches a select-all change from a check box header as a grid event of the same type from
 * this container.
 */
public void onSelectAllChanged(Event event){
	IFlexDataGridCell cell = (IFlexDataGridCell)event.target;
	String eventType = event.type;
	FlexDataGrid grid = cell.getLevel().getGrid();				 
	FlexDataGridEvent e = new FlexDataGridEvent(
			eventType,
			grid, cell.getLevel(),
			cell.getColumn(), cell, null,
			event,
			false,
			false);
	this.dispatchEvent(e);
}

// Used when recycling to ensure the components in the renderer are properly
// positioned.
public void placeComponents()
{
	for(RowInfo row: this.rows){
		this.grid.placeRowComponents(row);
	}

}

/**
 * Repositions the sort icon as the pointer moves, but only when the column has a sort.
 */
public void placeSortIcon(Event event)
{
	FlexDataGridHeaderCell cell = (FlexDataGridHeaderCell)event.target;
	FlexDataGridColumnLevel level = cell.getLevel();
	FilterSort sort = level.hasSort(cell.getColumn());
	if (sort!=null)
	{
		cell.placeSortIcon();
	}
}

/**
 * Commits the editor's value to the row data. itemEditValueCommit goes to the column first and can
 * cancel the commit. A validator returning anything other than Boolean.TRUE sets validationFailed
 * and rejects the value. Returns false when rejected and true otherwise, including for editors
 * that persist values themselves.
 */
public Boolean populateValue(Event objects, View newEditor)
{
	IFlexDataGridDataCell cell  =this.getEditCell();		
	this.validationFailed = false;

	// Editors that manage persistence themselves need nothing written back.
	if (cell.getColumn().getItemEditorManagesPersistence())
		return true;
	FlexDataGridItemEditEvent evt = new FlexDataGridItemEditEvent("itemEditValueCommit", this.grid, cell.getLevel(), cell.getColumn(), cell, cell.getRowInfo().getData(), objects,false,false);
	evt.itemEditor =(View)(newEditor!=null?newEditor:objects.currentTarget);
	evt.item = this.getEditCell().getRowInfo().getData();
	// The value comes from the editor property named by editorDataField; editable text arrives as
	// a SpannableStringBuilder and is turned into a String.
	evt.newValue = UIUtils.getPropertyValue(this.getEditor(),cell.getColumn().getEditorDataField());
	if(evt.newValue instanceof SpannableStringBuilder)	evt.newValue= ((SpannableStringBuilder)evt.newValue).toString();
	  
	cell.getColumn().dispatchEvent(evt);

	// If the event dispatching was cancelled then we exit.
	if (evt.isDefaultPrevented != null && evt.isDefaultPrevented)
	{
		return false;
	}

	// If a validator was set and it failed to validate then we exit.
	if (cell.getColumn().getItemEditorValidatorFunction() != null && !cell.getColumn().getItemEditorValidatorFunction().execute(this.getEditor()).equals(Boolean.TRUE))
	{
		if (cell.getColumn().getItemEditorValidatorFunction()!=null)
		{
			this.validationFailed = true;
			return false;
		}
		else
		{
			return true;
		}
	}

	// With change tracking on, the old value is read before it is overwritten.
	if (this.grid.enableTrackChanges){
		Object oldValue = ExtendedUIUtils.resolveExpression(cell.getRowInfo().getData(), cell.getColumn().getDataField(), null, false, false);
		this.grid.trackChange(cell.getRowInfo().getData(), "update", cell.getLevel( ), cell.getColumn().getDataField(),
	             oldValue, evt.newValue);								
	}		
	
	// Write the new value into the row data.
	ExtendedUIUtils.resolveExpression(cell.getRowInfo().getData(), cell.getColumn().getDataField(), evt.newValue, false, true);
	if (cell.getLevel() != null)
		cell.refreshCell();

	return true;
}

/**
 * Builds or reuses a column group header cell. A reused cell is only repositioned because it still
 * carries its listeners, while a new one gets listeners. A cell without height takes the group's
 * first getWX value as width and the row height, and nested groups sit just below their parent
 * group.
 */
protected FlexDataGridColumnGroupCell processColumnGroupCell(
		FlexDataGridColumnLevel level, IFactory factory, RowInfo headerRow,
		Object currentItem, int rowHeight, FlexDataGridColumnGroup colGroup, List<ComponentInfo> cells) {
	IFactory colGroupFactory = colGroup.getColumnGroupRenderer();
	if (colGroupFactory == null)
		colGroupFactory = FlexVersionSpecific.labelFieldFactory;

	ComponentInfo compInfo = this.getExistingCell(cells , factory,colGroup.getStartColumn());
	FlexDataGridColumnGroupCell gcell= (FlexDataGridColumnGroupCell) ((compInfo!=null)?(FlexDataGridColumnGroupCell)compInfo.component:this.grid.rendererCache.popInstance(factory,colGroupFactory));						
	
	gcell.setRendererFactory( colGroupFactory);
	gcell.setRowInfo(headerRow);
	gcell.setLevel(level);							
	gcell.setColumnGroup( colGroup);		
	if(compInfo!=null){
		this.addCell(gcell, headerRow, compInfo);	
	}
	else{
		compInfo= this.addEventListeners(this.addCell(gcell, headerRow, compInfo).componentInfo);
	}
	if (gcell.getSpecifiedHeight()==0)
		gcell.setActualSize(colGroup.getWX()[0], rowHeight);
		
	if (colGroup.getParentGroup() != null){
		gcell.setY(colGroup.getParentGroup().getYPlusHeight());
		compInfo.useComponentPosition = true;
	}
	gcell.setStyle("textAlign",colGroup.columnGroupAlign);
	Object columnGroupStyleName = level.getStyleValue("columnGroupStyleName");
	// If a format specifier was passed in for the column group renderer, then use it.
	View renderer = gcell.getRenderer();
	if (columnGroupStyleName != null && renderer != null && renderer instanceof TextView && columnGroupStyleName instanceof FontInfo)
		((FontInfo)columnGroupStyleName).initializeTextView((TextView)renderer);
	return gcell;
}

/**
 * Builds a filter cell for columns[i], sized to the column and the level's filter row height. Its
 * control is configured from the column and the current filter, then registered with the row so
 * its changes are reported. Filter cells are always new, never reused.
 */
protected void processFilterCell(FlexDataGridColumnLevel level,	List<?> columns, int i, RowInfo currentRow, Object currentItem,Object dataProvider,List<?> origCollection) {
	FlexDataGridColumn column = (FlexDataGridColumn)columns.get(i);
	float filterRowHeight = level.getFilterRowHeight();
	FlexDataGridFilterCell cell= (FlexDataGridFilterCell)this.grid.rendererCache.popInstance(column.getFilterCellRenderer(),column.getFilterRenderer());			
	cell.setRendererFactory( column.getFilterRenderer());
	cell.setRowInfo(currentRow);
	cell.setLevel(level);					
	cell.setColumn(column);
	cell.setActualSize(column.getSpecifiedWidth() , filterRowHeight);			
	this.addEventListeners(this.addCell(cell, currentRow, null).componentInfo);
			
	// At the top level, the filter is only shown if the filter row has a height.
	if (level.getNestDepth() == 1)
		cell.setVisible(level.getFilterRowHeight() > 0);		
	
	if (cell.getRenderer() instanceof IFilterControl) 
	{			
		IFilterControl renderer = (IFilterControl)cell.getRenderer();
		FlexDataGridContainerBase.initializeRendererFromColumn(renderer , column );
		this.initializeFilterRenderer(renderer , column, currentItem, dataProvider, level);
		currentRow.registerIFilterControl( renderer);
	}
				
	cell.setActualSize(column.getSpecifiedWidth() , filterRowHeight);			
}

/**
 * Builds or reuses the footer cell of columns[i] at the level's footer row height. Its text
 * alignment falls back to the column's when no footer alignment is set, and it refreshes its
 * content only when there is a current item.
 */
protected void processFooterCell(FlexDataGridColumnLevel level, List<?> columns,
		int i, RowInfo currentRow, Object currentItem, List<ComponentInfo> cells) {
	FlexDataGridColumn column = (FlexDataGridColumn)columns.get(i);
	float footerRowHeight = level.getFooterRowHeight();
	IFactory columnFactory = column.deriveRenderer(2);
	ComponentInfo compInfo =  this.getExistingCell(cells , columnFactory,column);
	FlexDataGridFooterCell cell = (FlexDataGridFooterCell) (compInfo!=null?compInfo.component:this.grid.rendererCache.popInstance(column.getFooterCellRenderer(),columnFactory));						

	cell.setRendererFactory( columnFactory);
	cell.setRowInfo(currentRow);
	cell.setLevel(level);
	cell.setColumn(column);
	cell.setActualSize(column.getSpecifiedWidth() , footerRowHeight);			
	cell.setWordWrap(column.getFooterWordWrap());
	if(compInfo!=null){
		this.addCell(cell, currentRow, compInfo);	
	}
	else{
		compInfo= this.addEventListeners(this.addCell(cell, currentRow, compInfo).componentInfo);
	}		
	cell.setStyle("textAlign",column.getFooterAlign().isEmpty()?column.getStyleValue("textAlign"):column.getFooterAlign());
	Object footerStyleName = column.getStyleValue("footerStyleName");
	// If a format specifier was passed in for the column footer renderer, then use it.
	View renderer = cell.getRenderer();
	if (footerStyleName != null && renderer != null && renderer instanceof TextView && footerStyleName instanceof FontInfo)
			((FontInfo)footerStyleName).initializeTextView((TextView)renderer);
	
	if (currentItem !=null) cell.refreshCell();
	
	// If this is displayed inside of a zero sized level...
	if (level.getNestDepth() == 1)
		cell.setVisible(level.getFooterRowHeight() > 0);

	cell.invalidateDisplayList();


}

/**
 * Builds or reuses the header cell of columns[i]. With column groups deeper than one level,
 * ungrouped headers span the whole header height from the top, while grouped ones sit below their
 * group.
 */
protected void processHeaderCell(FlexDataGridColumnLevel level, List<?> columns, int i,
		RowInfo currentRow, Object currentItem, float rowHeight, List<ComponentInfo> cells ) {

	FlexDataGridColumn column = (FlexDataGridColumn)columns.get(i);

	float columnWidth = column.getSpecifiedWidth();

	IFactory columnFactory = column.deriveRenderer(1);
	
	FlexDataGridHeaderCell cell;
	ComponentInfo info = this.getExistingCell(cells,columnFactory,column);
			
	cell = (FlexDataGridHeaderCell )((info!=null)?(FlexDataGridHeaderCell)info.component:
		this.grid.rendererCache.popInstance(column.getHeaderCellRenderer(), columnFactory));			
		

	cell.setRendererFactory( columnFactory);		
	cell.setRowInfo(currentRow);
	cell.setLevel(level);			
	cell.setColumn(column);		
	cell.setText(column.getHeaderText());
	cell.setStyle("textAlign",column.getHeaderAlign().isEmpty()?column.getStyleValue("textAlign"):column.getHeaderAlign());
	
	cell.setWordWrap(column.getHeaderWordWrap());
	if (level.getMaxColumnGroupDepth() > 1) {
		if (column.getColumnGroup() == null) {
			cell.setActualSize(column.getSpecifiedWidth() , this.grid.getHeaderContainer().getSpecifiedHeight());
			cell.setY(0);
		} else {
			cell.setActualSize(column.getSpecifiedWidth() , rowHeight);
			cell.setY(column.getColumnGroup().getYPlusHeight());
		}
	}
	else{
		// Header is single row...
		if (level.getNestDepth() == 1)
			cell.setY(0);		
		// A single header row at the root uses the header container's height; right after, a root
		// header is stretched so its bottom meets the container's bottom.
		cell.setActualSize(column.getSpecifiedWidth(),level.getNestDepth() == 1
			? this.grid.getHeaderContainer().getSpecifiedHeight(): rowHeight);
	}
	
	// At the top level the header cell fills the header container height.
	if(level.getNestDepth() == 1 && (cell.getY()+cell.getSpecifiedHeight() < this.grid.getHeaderContainer().getSpecifiedHeight() 
			|| cell.getY()+cell.getSpecifiedHeight() >this.grid.getHeaderContainer().getSpecifiedHeight() ))
	   cell.setHeight(this.grid.getHeaderContainer().getSpecifiedHeight() - cell.getY());
	ComponentInfo componentInfo= this.addCell(cell, currentRow, info).componentInfo;
	
	// Fresh cells need listeners.
	if(info==null){
			componentInfo= this.addEventListeners(componentInfo);
	}
		
	
	Object headerStyleName = column.getStyleValue("headerStyleName");
	// If a format specifier was passed in for the column header renderer, then use it.
	View renderer = cell.getRenderer();
	if (headerStyleName != null && renderer != null && renderer instanceof TextView && headerStyleName instanceof FontInfo) 
			((FontInfo)headerStyleName).initializeTextView((TextView)renderer);
	
	Boolean topAlignIt = false;

	if (level.getMaxColumnGroupDepth() > 1)
	{
		topAlignIt = true;
		if (column.getColumnGroup() == null)
		{
			cell.setY(0);
		}
		else
			cell.setY(column.getColumnGroup().getYPlusHeight());
	}
	componentInfo.useComponentPosition = topAlignIt;
	
	// An initial sort field matching this column applies while the level has no current sort, and
	// shows the sort icon.
	if (level.getCurrentSorts().size() == 0 && (!level.getInitialSortField().isEmpty()) && (level.getInitialSortField().equals(column.getDataField())))
	{
		cell.sortAscending = level.getInitialSortAscending();
		this.sortByCell(cell);
	}
	cell.refreshCell();
}

// Row types: 1 column header, 2 footer, 3 pager, 4 filter, 8 column group header.
protected Boolean processHeaderLevel(FlexDataGridColumnLevel level,	RowPositionInfo rowInfo, Boolean appending,Object currentItem, int currentBoxRenderer, RowInfo recycledRow, List<ComponentInfo> cells) {
	// Header and column group rows take their height from the position record; other row types ask
	// the level for that type's height.
	float rowHeight = (currentBoxRenderer == 8 || currentBoxRenderer == 1) ? rowInfo.rowHeight : level.getRowHeight(currentBoxRenderer);
	RowInfo currentRow = recycledRow == null ? (RowInfo)this.addRow((int)rowHeight, appending, rowInfo) : recycledRow;
	// A recycled row already exists, so only the cursors are reset before the missing cells are
	// added.
	if (recycledRow != null)
	{
		this.grid.currentPoint.contentX = this.grid.currentPoint.rightLockedContentX = this.grid.currentPoint.leftLockedContentX = 0;
	}
	List<FlexDataGridColumn> columns;
	Object dataProvider = null;
	int rowLevel = (rowInfo != null ? rowInfo.getRowNestlevel() : 0);

	if (this.grid.getEnableDefaultDisclosureIcon())
	{
		// Indent padding for a nested row is created only when visible or when the disclosure cell
		// is locked. When it is skipped, or already present in a recycled row, contentX advances
		// by nestIndent times (row level - 1): indent 20 at row level 3 advances 40.
		if ((!this.isInVisibleHorizontalRange(this.grid.currentPoint.contentX, level.getNestIndent() * (rowLevel - 1)) && !this.grid.getLockDisclosureCell())
				|| (recycledRow != null && currentRow.paddingExists()))
		{
			if (!this.grid.getLockDisclosureCell())
				this.grid.currentPoint.contentX += level.getNestIndent() * (rowLevel - 1);
		}
		else
			addPadding(rowInfo.getRowNestlevel(), currentRow, rowHeight, level, false, false, -1);

		// Do not show the disclosure icon if we are the pager row, or if this is the last level.
		if ((!currentRow.getIsPagerRow()) && (level.getNextLevel() != null || level.getNextLevelRenderer() != null))
		{
			// The disclosure header cell follows the same rule, advancing contentX by the maximum
			// disclosure width when skipped or already present.
			if ((!this.isInVisibleHorizontalRange(this.grid.currentPoint.contentX,level.getNestIndent()) && !this.grid.getLockDisclosureCell())
					|| (recycledRow != null && currentRow.disclosureExists()))
			{
				if (!this.grid.getLockDisclosureCell())
					this.grid.currentPoint.contentX += level.getMaxDisclosureCellWidth();
			}
			// Column group rows do not display the expander/collapser.
			else if (!currentRow.getIsColumnGroupRow())
			{
				FlexDataGridExpandCollapseHeaderCell cell = (FlexDataGridExpandCollapseHeaderCell)this.grid.rendererCache.popInstance(level.getExpandCollapseHeaderCellRenderer(),null);
				cell.setRowInfo(currentRow);
				cell.setLevel(level);
				cell.setActualSize(level.getMaxDisclosureCellWidth() , (currentBoxRenderer == 1 && level.getNestDepth() == 1) ? this.grid.getHeaderContainer().getSpecifiedHeight(): rowHeight);
				this.addEventListeners(this.addCell(cell, currentRow, null).componentInfo);
			}
		}
	}

	// If its a pager row...
	if (currentBoxRenderer == 3)
	{
		// Root pagers are as wide as the grid minus its borders, nested ones as wide as the
		// level's unlocked columns. Root page changes go to rootPageChange and nested ones to
		// onPageChange, matching what removeEventListeners removes.
		FlexDataGridPagerCell cell = (FlexDataGridPagerCell)this.grid.rendererCache.popInstance(level.getPagerCellRenderer(),level.getPagerRenderer());						

		cell.setRendererFactory( level.getPagerRenderer());
		cell.setLevel(level);
		cell.setRowInfo(currentRow);
		
		IExtendedPager pager= (IExtendedPager)cell.getRenderer();
		
		pager.setGrid(null);
		pager.setGrid( this.grid) ;
		cell.setActualSize(level.getNestDepth() == 1 ? this.getPagerWidth(): level.getSumOfColumnWidths(new String[]{"none"}) , rowHeight);
		cell.invalidateDisplayList();
		
		if (level.getNestDepth() == 1) 		
			cell.setVisible(this.grid.getPagerRowHeight() > 0);
		
		
		
		this.addEventListeners(this.addCell(cell, currentRow, null).componentInfo);
		pager.setRowInfo(currentRow);
		pager.setLevel(level);
		
		cell.refreshCell();
		pager.addEventListener("pageChange", level.getNestDepth() == 1 ? new Function(this, "rootPageChange"): new Function(this, "onPageChange"));
	}
	else
	{
		// Unlocked and left locked columns are built first; right locked columns follow further
		// down.
		columns = level.getVisibleColumns(new String[]{"none", "left"});

		if (currentBoxRenderer == 4)
		{
			// Filter rows take their values from the flattened root data or from the current
			// item's children.
			dataProvider = level.getNestDepth() == 1 ? this.grid.getRootFlat() : level.getChildren(currentItem,false,false,false);
		}
		if (currentBoxRenderer == 8)
		{
			List<FlexDataGridColumnGroup> processedGroups = level.getColumnGroupsAtLevel(
					currentRow.getColumnGroupDepth(this.grid),null,null,0,false);

			for (int i = 0; i < processedGroups.size(); i++)
			{
				FlexDataGridColumnGroup colGroup = processedGroups.get(i);
				Float[] w = colGroup.getWX();
				// A group cell is built when its span is visible or it starts at a locked column,
				// and a recycled row does not have it yet; getWX holds the width at index 0 and
				// the x at index 1.
				if (colGroup.getStartColumn() !=null && (this.isInVisibleHorizontalRange( w[1],w[0]) || colGroup.getStartColumn().getIsLocked())
						&& (recycledRow == null || !currentRow.columnGroupCellExists( colGroup)))
				{
					FlexDataGridColumnGroupCell gcell = this.processColumnGroupCell(level, colGroup.getColumnGroupCellRenderer() , currentRow, currentItem, (int)rowHeight, colGroup,cells) ;
					gcell.setText(colGroup.getHeaderText());													
					gcell.refreshCell();
				}
			}
		}
		else
		{
			this.grid.currentPoint.headerX = 0;

			for (int i = 0; i < columns.size(); i++)
			{
				FlexDataGridColumn column = (FlexDataGridColumn )columns.get(i);
				// A zero width column is given 100 pixels before layout.
				if (column.getSpecifiedWidth() == 0)
					column.setWidth(100);
				Boolean inVisibleHorizontalRange = this.isInVisibleHorizontalRange(this.grid.currentPoint.headerX, column.getSpecifiedWidth());
				Boolean columnCellExists = currentRow.columnCellExists(column);
				// Only visible or locked cells are built, and in a recycled row only those not
				// already there. A skipped unlocked column still advances contentX, so later cells
				// land at their column x; headerX tracks unlocked column positions for the
				// visibility test.
				if ((inVisibleHorizontalRange || column.getIsLocked()) && (recycledRow == null || !columnCellExists))
				{
					if (currentBoxRenderer == 1)
					{
						this.processHeaderCell(level, columns, i, currentRow, currentItem, rowHeight,cells);
					}
						// Filter.
					else if (currentBoxRenderer == 4)
					{
						this.processFilterCell(level, columns, i, currentRow, currentItem, dataProvider, cells);
					}
					// If its a footer renderer
					else
						this.processFooterCell(level, columns, i, currentRow, currentItem,cells);
				}
				else if (!column.getIsLocked())
					this.grid.currentPoint.contentX += column.getSpecifiedWidth();

				// After the cell has been added, we shift the start of the horizontal position.
				if (!column.getIsLocked())
					this.grid.currentPoint.headerX += column.getSpecifiedWidth();
			}
			
			float other=0;
			// A 16 pixel scrollbar pad is added to a root row once, when columns fit the area,
			// when the unlocked columns are no wider than the view, or when the scroll is within
			// 20 pixels of its end.
			Boolean createScrollBarPadding = 
				(level.getNestDepth() == 1 
				&& (
					this.grid.getForceColumnsToFitVisibleArea() ||
					(this.getWidth() >= level.getSumOfColumnWidths(new String[]{"none"})	)	||
					(this.maxHorizontalScrollPosition()>0 && this.maxHorizontalScrollPosition()-this.getHorizontalScrollPosition()<	20)
					)
						)  && !currentRow.scrollbarPadExists();
			
			if(createScrollBarPadding){				
				addPadding(2, currentRow, this.getSpecifiedHeight(), level, false, true,(int)16);
			}			
			
			columns = level.getVisibleColumns(new String[]{"right"});

			// Right locked columns are placed from the right edge.
			for (int i = 0; i < columns.size(); i++)
			{
				FlexDataGridColumn column = (FlexDataGridColumn)columns.get(i);
				// Right locked columns are laid out leftwards from the view's right edge, with
				// other summing the widths already placed. Example: in an 800 pixel view an 80
				// wide column starts at 721 and the next one, 60 wide, at 661.
				this.grid.currentPoint.contentX = this.getWidth() - other - column.getSpecifiedWidth() + 1;
				Boolean columnCellExists = currentRow.columnCellExists(column);
				if ((recycledRow == null || !columnCellExists))
				{
					if (currentBoxRenderer == 1)
						this.processHeaderCell(level, columns, i, currentRow, currentItem,rowHeight,cells);
					// Filter.
					else if (currentBoxRenderer == 4)
						this.processFilterCell(level, columns, i, currentRow, currentItem, dataProvider, cells);
					// If its a footer renderer
					else
						this.processFooterCell(level, columns, i, currentRow, currentItem,cells);
				}

				other+= column.getSpecifiedWidth();
			
			}



		}


	}

	// Nested rows without right locked cells get padding forced into the right locked area.
	if (!currentRow.rightLockedExists() && level.getNestDepth() > 1)
		this.addPadding(rowInfo.getRowNestlevel(),currentRow, rowHeight, level, true, false,-1);
	
	// Finally the grid positions the row's components.
	this.grid.placeRowComponents(currentRow); 
	
				
	return true;
}

/**
 * Builds a row hosting a nested level renderer, as wide as the level's unlocked columns and as
 * tall as the level's renderer height. Its indent padding is one pixel shorter when horizontal
 * grid lines are on.
 */
protected Boolean processRendererLevel(RowPositionInfo rowInfo, Boolean appending){
	FlexDataGridColumnLevel rowInfoLevel = rowInfo.getLevel(this.grid);
			float lineThickness = !((Boolean)rowInfoLevel.getStyleValue("horizontalGridLines")) ? 0 : 1;
			RowInfo currentRow = (RowInfo)this.addRow((int)rowInfoLevel.getLevelRendererHeight(), appending, rowInfo);
			if (!currentRow.paddingExists())
				this.addPadding(rowInfoLevel.getNestDepth(), currentRow, rowInfoLevel.getLevelRendererHeight() - lineThickness, rowInfoLevel, false, false,-1);
			IFlexDataGridCell cell = (IFlexDataGridCell)this.grid.rendererCache.popInstance(levelRendererFactory,null);
			cell.setRendererFactory( rowInfoLevel.getNextLevelRenderer());
			cell.setLevel( rowInfoLevel);
			cell.setRowInfo( currentRow);
			this.addEventListeners(this.addCell((IExtendedView)cell, currentRow, null).componentInfo);
			cell.refreshCell();
			cell.setActualSize(rowInfo.getLevel(this.grid).getSumOfColumnWidths(new String[]{"none"}) , (int)rowInfoLevel.getLevelRendererHeight());			
			this.grid.placeRowComponents(currentRow);
			return true;
		}

	// Row types: 1 column header, 2 footer, 3 pager, 4 filter, 7 level renderer, 8 column group header.
	protected void processRowPositionInfo(RowPositionInfo rowInfo,	Boolean appending, RowInfo recycledRow, List<ComponentInfo> commentInfos) {
		Object currentItem;
		int currentBoxRenderer;
		FlexDataGridColumnLevel rowInfoLevel;
		// Types 1, 8, 4, 3 and 2 all build through processHeaderLevel with their type as the
		// renderer code; type 7 builds a level renderer row, and any other type builds nothing
		// here.
		if (rowInfo.rowType == 1)
		{
			rowInfoLevel = rowInfo.getLevel(this.grid);
			currentItem = rowInfo.rowData;
			currentBoxRenderer = 1;
		}
		else if (rowInfo.rowType == 8)
		{
			rowInfoLevel = rowInfo.getLevel(this.grid);
			currentItem = rowInfo.rowData;
			currentBoxRenderer = 8;
		}
		else if (rowInfo.rowType == 4)
		{
			rowInfoLevel = rowInfo.getLevel(this.grid);
			currentItem = rowInfo.rowData;
			currentBoxRenderer = 4;
		}
		else if (rowInfo.rowType == 3)
		{
			rowInfoLevel = rowInfo.getLevel(this.grid);
			currentItem = rowInfo.rowData;
			currentBoxRenderer = 3;
		}
		else if (rowInfo.rowType == 2)
		{
			rowInfoLevel = rowInfo.getLevel(this.grid);
			currentItem = rowInfo.rowData;
			currentBoxRenderer = 2;
		}
		else
		{
			if (rowInfo.rowType==7)
			{
				this.processRendererLevel(rowInfo, appending);
			}
			return;
		}

		this.processHeaderLevel(rowInfoLevel, rowInfo, appending,currentItem, currentBoxRenderer, recycledRow, commentInfos);			
	}
	
	/**
	 * Rebuilds everything from the root level, validates the layout at once, then snaps cells to
	 * the column widths.
	 */
	public void reDraw() {		 
			 
			removeAllComponents(true);				
			createComponents( grid.getColumnLevel(), 0, null);
			validateNow();
			 this.snapToColumnWidths();
	  }
	
	/**
	 * Recycles horizontally in two passes. First, every column based row collects its cells now
	 * outside the visible range, except group cells, locked cells and data cells spanning more
	 * than one column. Then each such row is rebuilt from its row record, which adds only the
	 * missing visible cells, and the collected cells are removed from the grid. Spans are snapped
	 * again afterwards.
	 */
	public void recycleH(FlexDataGridColumnLevel level , Boolean scrollingRight) {

		Map<RowInfo,List<ComponentInfo>> recycledInfos =new HashMap<RowInfo, List<ComponentInfo>>();	

		// First we collect the cells that scrolled out of the visible range.
		for(RowInfo row: this.getRowsForRecycling()){
			recycledInfos.put(row, new ArrayList<ComponentInfo>());
			if (row.getIsColumnBased())
			{

				for(ComponentInfo  ci: row.cells){

					IFlexDataGridCell c = ci.component;
				
					// Column group cells, locked cells and spanning cells are not recycled.
					if(!(c instanceof FlexDataGridColumnGroupCell) && c!=null && !isInVisibleHorizontalRange(ci.getXPosition(),ci.component.getSpecifiedWidth() )
						&& !c.getIsLocked() &&
						(!(c instanceof IFlexDataGridDataCell) || (c instanceof IFlexDataGridDataCell &&  ((IFlexDataGridDataCell)c).getColSpan() <= 1 ))){
						 
						    recycledInfos.get(row).add(ci);										 

				}
			
		}//FOR
		}
		}//FOR
		for(RowInfo row:this.getRowsForRecycling()){
		  if(row.getIsColumnBased()){
				List<ComponentInfo> snatched= recycledInfos.get(row); 
				this.processRowPositionInfo(row.rowPositionInfo,false,row,snatched);
				
				while (snatched.size()>0){
					ComponentInfo iFlexDataGridCell = snatched.get(snatched.size()-1);
					this.removeComponent(iFlexDataGridCell);
					snatched.remove(0);
				}
			}
		}//FOR
		
		if (this.grid.getHasRowSpanOrColSpan())
			this.snapToColumnWidths();
	}
	
	public void refreshCells(){	
		
		for(RowInfo rowInfo:this.rows){
			for(ComponentInfo ci: rowInfo.cells){				
				IFlexDataGridCell c= ci.component;
              if(c!=null) c.refreshCell();
            }
          }
		
	}
	
	/**
	 * Re-initialises the check box renderers in data and header rows.
	 */
	public void refreshCheckBoxes(){	
		
		for(RowInfo rowInfo:this.rows){
			if(!rowInfo.getIsDataRow()&& !rowInfo.getIsHeaderRow()) continue;			
			for(ComponentInfo ci: rowInfo.cells){				
				View c= (View)ci.component;
                if(c instanceof FlexDataGridCell && ((FlexDataGridCell)c).getColumn() instanceof FlexDataGridCheckBoxColumn){
            	   ((FlexDataGridCell)c).initializeCheckBoxRenderer(((FlexDataGridCell) c).getRenderer());
                }                	                	
            }
          }
		
	}
	
	/**
	 * Removes every row and cell, ending any open edit first. Each removeComponents call takes its
	 * row out of rows, so the loop ends, and removeAllChildren clears anything else added to this
	 * view.
	 */
	public void removeAllComponents(Boolean scrollHorizontally)
	{				
		if (this.inEdit) 
			this.endEdit(this.getEditor(),null); 
		while (this.rows.size()>0)
		{						
		     removeComponents(rows.get(0));		     
		}		
		UIUtils.removeAllChildren(this);

	}
	
	/**
	 * Detaches a cell: its listeners come off, the highlight is cleared if it pointed here, and it
	 * leaves its row and parent view and is destroyed. Only FlexDataGridDataCell instances go back
	 * to the renderer cache; other kinds are dropped after destroy.
	 */
	protected void removeComponent(ComponentInfo comp ){			
		this.removeEventListeners(comp);
		if(this.grid.highlightedCell==comp.component) this.grid.highlightedCell=null;
		comp.row.removeCell(comp);
		if(comp.component!=null && comp.component.getParent()!=null){
			UIUtils.removeChild((ViewManager)comp.component.getParent(),(View) comp.component);		
			// Only data cells go back to the renderer cache.
			boolean doNotRecycle= comp.component instanceof FlexDataGridDataCell? false :true;
			if(comp.component!=null)comp.component.destroy();
			if(!doNotRecycle)this.grid.rendererCache.pushInstance(comp.component);
		}							
	}
	
	protected void removeComponents(RowInfo row ){
		
		// Cells are taken from the front until the row is empty.
		while (row.cells.size()>0)
		{
			removeComponent(row.cells.get(0));			
		}		
		if (!row.getIsFillRow()){
			rows.remove(rows.indexOf(row));
		}
		if (row.getIsFilterRow()){
			row.removeEventListener(  "filterChange", new Function(this, "onFilterChange"));
		}
	}
	
	/**
	 * Undoes addEventListeners and the pager registration. Each removal names the same event and
	 * method as its registration, so the two places must change together.
	 */
	protected void removeEventListeners(ComponentInfo info ) {
		IFlexDataGridCell comp=info.component;
		if (comp instanceof  FlexDataGridPagerCell){
			IExtendedPager pgr  = (IExtendedPager)comp.getRenderer();		
			
			pgr.removeEventListener("pageChange", pgr.getLevel().getNestDepth() == 1 ? new Function(this, "rootPageChange"): new Function(this, "onPageChange"));
		}

		if (comp instanceof FlexDataGridHeaderCell) {
			comp.removeEventListener(Event.EVENT_MOUSE_OUT,
					new Function(this, "onHeaderCellMouseOut"));
			comp.removeEventListener(Event.EVENT_MOUSE_DOWN,
					new Function(this, "onHeaderCellMouseDown"));
			comp.removeEventListener(Event.EVENT_LONG_CLICK,
					new Function(this, "onHeaderCellLongClick"));
			
			if (((FlexDataGridHeaderCell) comp).getColumn() instanceof FlexDataGridCheckBoxColumn)
			{
				comp.removeEventListener("selectAllCheckBoxChanged", new Function(this, "selectAllChangedHandler"));
			}
			
			comp.removeEventListener("EVENT_MOUSE_MOVE",
					new Function(this, "placeSortIcon"));
			comp.removeEventListener(Event.EVENT_RESIZE,
					new Function(this, "placeSortIcon"));
		} else if (comp instanceof FlexDataGridColumnGroupCell) {
			((IFlexDataGridCell) comp).removeEventListener(
					Event.EVENT_MOUSE_OUT, new Function(this,
							"onHeaderCellMouseOut"));
			((IFlexDataGridCell) comp).removeEventListener(
					Event.EVENT_MOUSE_DOWN, new Function(this,
							"onHeaderCellMouseDown"));
		}
		
		
		// Unregister filter controls.
		if (comp instanceof FlexDataGridFilterCell && (((FlexDataGridFilterCell)comp).getRenderer() instanceof IFilterControl) 
			&& (((FlexDataGridFilterCell)comp).getRowInfo()!=null)
			){

			comp.getRowInfo().unRegisterIFilterControl ((IFilterControl)comp.getRenderer());
			
		}

		// Remove DnD event listener that may have been added.
		if (this.grid.getEnableDrop()) {
			if (comp != null ) {
				((View)comp).setOnDragListener(null);
			}
		}
		comp.removeEventListener("EVENT_MOUSE_OVER",
				new Function(this, "onCellMouseOver"));
		comp.removeEventListener("EVENT_MOUSE_MOVE",
				new Function(this, "onCellMouseMove"));
		comp.removeEventListener(Event.EVENT_CLICK,
				new Function(this, "onCellMouseClick"));
		comp.removeEventListener(Event.EVENT_LONG_CLICK,
				new Function(this, "onCellLongClick"));

		comp.removeEventListener(Event.EVENT_DOUBLE_CLICK,
				new Function(this, "onCellDoubleClick"));

		comp.removeEventListener(Event.EVENT_MOUSE_OUT, new Function(
				this, "onCellMouseOut"));
	}

	/**
	 * Root and nested pagers register different handlers so each can be removed by name; both end
	 * in dispatchPageChange.
	 */
	public void rootPageChange(Event event){
		this.dispatchPageChange(event);
	}
	
	
	/**
	 * Does nothing in this class.
	 */
	public void scrollToExistingRow(float pixel, Boolean getData){

	}
	
	public void selectAllChangedHandler(Event event){
		this.onSelectAllChanged(event);
	}
	
	/**
	 * Highlights the first hoverable cell of the first row, if there is one.
	 */
	public void setCurrentCellToFirst()
	{
		IFlexDataGridCell cell = this.getFirstAvailableCell(null, false);
		if (cell!=null)
			this.grid.highlightedCell = cell;
	}
	
	protected void setEditCell(IFlexDataGridDataCell cell){
		this.grid._editCell =  cell ;
	}
	
	protected void setEditor(View view){
		this.grid._editor = (ExtendedView)view;
	}

	public void setItemVerticalPositions(	List<RowPositionInfo> list) {
		this.itemVerticalPositions = list;
	}

	public void setLoadedItems(ArrayList<ItemLoadInfo> list) {
		this.loadedItems = list;
	}

	/**
	 * Resizes and positions the cells of a row to fit their column widths.
	 */
	protected void snapRowToColumnWidth(RowInfo row)
	{
		// These are fresh local cursors, independent of grid.currentPoint. Cells are ordered by
		// column index unless columns are forced to fit.
		InsertionLocationInfo curPoint = new InsertionLocationInfo();
		if (!this.grid.getForceColumnsToFitVisibleArea())
			UIUtils.sortArray(row.cells, "colIndex");
		for (ComponentInfo o : row.cells)
		{
			if(o.component!=null){
			IFlexDataGridCell currentCell = o.component;
			FlexDataGridColumn col = currentCell.getColumn();
			// start from the position of the first unlocked column.
			if (curPoint.contentX == 0 && col != null && !col.getIsLocked())
				curPoint.contentX = col.getX();
			
			
			// Size comes from getCellWidth and getCellHeight, which include spans, while the
			// cursor advances by the natural column width. A cell spanning columns 100 and 80 wide
			// is 180 wide, yet the next cell still starts 100 further on, underneath it;
			// hideSpannedCells then brings the spanning cell to the front.
			float spcWidth = this.getCellWidth(currentCell);
			float naturalWidth = col!=null? col.getSpecifiedWidth():o.component.getSpecifiedWidth();	
			   if (!currentCell.getIsLocked())
			   {    			
			       o.setXPosition(curPoint.contentX);    			    
			       curPoint.contentX += naturalWidth;
			   }
			   else if (currentCell.getIsLeftLocked())
			   {
					// The last locked cell on each side stretches to the end of its locked area.
					if(currentCell.getColumn()!=null && currentCell.getColumn().getIsLastleftLocked())
							spcWidth = this.grid.getLeftLockedContent().getSpecifiedWidth()-curPoint.leftLockedContentX;
					
			       o.setXPosition(curPoint.leftLockedContentX);
			       curPoint.leftLockedContentX += naturalWidth;
			   }
			   else if (currentCell.getIsRightLocked())
			   {
					if(currentCell.getColumn()!=null && currentCell.getColumn().getIsLastrightLocked())
						spcWidth = this.grid.getRightLockedContent().getSpecifiedWidth()-curPoint.rightLockedContentX;
					
			       o.setXPosition(curPoint.rightLockedContentX);
			       curPoint.rightLockedContentX += naturalWidth;
			   }
			   currentCell.setActualSize((int)spcWidth ,(int) getCellHeight(currentCell)  );
			}

	}
	
		this.grid.placeRowComponents(row);		
}

/**
 * Resizes all rows to the current column widths. Pager and level renderer cells take the sum of
 * unlocked column widths, group cells recompute from their columns, and other rows snap cell by
 * cell. The span list is reset first so it holds only this pass's spanning cells.
 */
public void snapToColumnWidths()
{
	this.cellsWithColSpanOrRowSpan =new ArrayList<IFlexDataGridCell>();
	for(RowInfo row:this.getRowsForSnapping()){
		if (row.getIsRendererRow() || row.getIsPagerRow())
		{
			for(ComponentInfo cell :row.cells){
				if (cell.component instanceof FlexDataGridPagerCell || cell.component instanceof FlexDataGridLevelRendererCell)
					cell.component.setWidth((int)row.rowPositionInfo.getLevel(this.grid).getSumOfColumnWidths(new String[]{"none"}) );
			}
		}
		else if (row.getIsColumnGroupRow())
		{   		
			for(ComponentInfo ii :row.cells){
			FlexDataGridColumnGroupCell cell = ((FlexDataGridColumnGroupCell)ii.component);
			if(cell!=null) cell.onColumnsResized(null);
			}
		}
		else
			this.snapRowToColumnWidth(row);
	}
	this.hideSpannedCells();
	this.cellsWithColSpanOrRowSpan =new ArrayList<IFlexDataGridCell>();
}

/**
 * Makes this column the level's current sort in the header's stored direction and shows its sort
 * icon.
 */
protected void sortByCell(FlexDataGridHeaderCell headerCell)
{
	headerCell.getLevel().setCurrentSort(headerCell.getColumn(), headerCell.sortAscending);
	headerCell.createSortIcon(this);
}

/**
 * Adds a sort on this column for multi-column sorting. A type of "ascending" or "descending", in
 * any case, decides the direction. Without it, an existing ascending sort turns descending and
 * anything else becomes ascending. At the root the header is rebuilt to show the change.
 */
public void sortByColumn(FlexDataGridColumn column ,String type)
{
	
	FilterSort sort = new FilterSort(column.getSortFieldName(), false);
	
	FilterSort sortIndex = (FilterSort) column.getLevel().getSortIndex(column, false, true); 
	
	Boolean sortAscending = true;
	if(type!=null) {
		sortAscending= ((String)(type)).toString().toLowerCase(Locale.getDefault()).equals("ascending");	
	}else if (sortIndex != null && sortIndex.isAscending)
		sortAscending = !sortAscending;
	sort.isAscending = sortAscending;
	column.getLevel().addSort(sort);
	if (column.getLevel().getNestDepth() == 1)
		this.grid.rebuildHeader();
}

/**
 * Records the last header sort per header row data, updating an existing entry in place.
 */
protected void storeSort(Object rowData, FlexDataGridColumn sortCol, Boolean sortAscending)
{
	if (this._sortInfo.get(rowData)==null)
		this._sortInfo.put(rowData,new SortInfo(sortCol, sortAscending));
	else
	{
		this._sortInfo.get(rowData).sortCol = sortCol;
		this._sortInfo.get(rowData).sortAscending = sortAscending;
	}
}

@Override
protected void updateDisplayList(float w, float h)
{
	// A scroll stored before data arrived is applied on the next layout pass and then cleared.
	if(this._horizontalScrollPending!=-1)
	{
		this.gotoHorizontalPosition(_horizontalScrollPending);
		this._horizontalScrollPending=-1;
	}
	super.updateDisplayList(w, h);
}

}
