/*
 * General grid event: string constants name each kind, such as header clicks, editing steps,
 * opening and closing, column changes, cell creation and rendering, and item clicks, while public
 * fields carry the grid, level, column, cell, item and triggering event. The two short
 * constructors set only grid and level and fix bubbles and cancelable to false. The full
 * constructor sets every context field except isItemSelected, and clone goes through it.
 */
package com.prirorio.nestedtreedatagrid.events;

import com.prirorio.controls.core.Event;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;

public class FlexDataGridEvent extends Event{
		public static final String HEADER_CLICKED="headerClicked";
		public static final String HEADER_LONG_CLICK="headerLongClick";
		public static final String DATA_PROVIDER_CHANGE = "dataProviderChange";
		
		public static final String RENDERER_INITIALIZED="rendererInitialized" ;
		public static final String ITEM_EDIT_BEGIN="itemEditBegin" ;
		public static final String ITEM_EDIT_END="itemEditEnd" ;
		public static final String ITEM_EDIT_CANCEL="itemEditCancel" ;
		
		public static final String ITEM_FOCUS_IN="itemFocusIn" ;
		public static final String ITEM_EDIT_BEGINNING="itemEditBeginning" ;
		public static final String ITEM_EDITOR_CREATED="itemEditorCreated" ;
		public static final String ITEM_CLOSING="itemClosing" ;
		public static final String ITEM_OPENING="itemOpening" ;
		public static final String ITEM_OPEN="itemOpen" ;
		public static final String ITEM_CLOSE="itemClose" ;

		
		
		public static final String PREBUILT_FILTER_RUN="prebuiltFilterRun" ;

		public static final String ITEM_EDIT_VALUE_COMMIT="itemEditValueCommit" ;
		
		public static final String DYNAMIC_LEVEL_CREATED="dynamicLevelCreated" ;
		public static final String DYNAMIC_ALL_LEVELS_CREATED="dynamicAllLevelsCreated" ;

		public static final String COMPONENTS_CREATED="componentsCreated" ;
		public static final String AUTO_REFRESH="autoRefresh" ;
		public static final String COLUMNS_RESIZED="columnsResized" ;
		public static final String COLUMN_RESIZED="columnResized" ;

		
		public static final String ICON_MOUSE_OVER="iconMouseOver" ;
		public static final String ICON_MOUSE_OUT="iconMouseOut" ;
		public static final String ICON_CLICK="iconClick" ;

		public static final String COLUMN_X_CHANGED="columnXChanged" ;
		public static final String COLUMN_VISIBLE_CHANGED="columnVisibleChanged" ;
		public static final String COLUMNS_SHIFT="columnsShift";
		
		public static final String SELECT_ALL_CHECKBOX_CHANGED="selectAllCheckBoxChanged" ;

		public static final String CELL_CREATED="cellCreated" ;
		public static final String CELL_RENDERED="cellRendered" ;
		
		public static final String ITEM_LONG_CLICK="itemLongClick" ;
		public static final String ITEM_CLICK="itemClick" ;
		public static final String ITEM_ROLL_OVER="itemRollOver" ;
		public static final String ITEM_ROLL_OUT="itemRollOut" ;
		public static final String ITEM_DOUBLE_CLICK="itemDoubleClick"; 
	 	public static final String ITEM_RIGHT_CLICK="itemRightClick";
	 	
	 	public static final String CHANGE="change";
	 	
	 	public static final String PLACING_SECTIONS="placingSections";
	 	
	 	
		/**
		 * The event that led to this one, set only by the full constructor.
		 */
		public Event triggerEvent;
		public FlexDataGridColumnLevel level;
		
		public IFlexDataGridCell cell;
		public Object item;
		/**
		 * No constructor sets this; it stays null unless assigned directly.
		 */
		public Boolean isItemSelected ;
		
		public FlexDataGridColumn column;
		 
		public FlexDataGrid grid;
		
		/**
		 * Non-bubbling and non-cancelable; level, column, cell, item and triggerEvent stay null.
		 */
		public FlexDataGridEvent(String type, FlexDataGrid grid){
			super(type, false, false);
			this.grid=grid;			
		}
		
		/**
		 * Like the grid-only constructor, but also records the level; still non-bubbling and
		 * non-cancelable.
		 */
		public FlexDataGridEvent(String type, FlexDataGrid grid, FlexDataGridColumnLevel level){
			super(type, false, false);
			this.grid=grid;
			this.level=level;
		}
		
		/**
		 * The only constructor that lets the caller choose bubbles and cancelable.
		 */
		public FlexDataGridEvent(String type, FlexDataGrid grid, FlexDataGridColumnLevel level,
				FlexDataGridColumn col, IFlexDataGridCell cell,Object item,
				Event triggerEvent,Boolean bubbles,Boolean cancelable){
			super(type, bubbles, cancelable);
			
			this.grid = grid;
			
			this.level = level;

			this.column=col;
			
			this.cell=cell;

			this.item=item;
			
			this.triggerEvent=triggerEvent;
		}
		
		public Event clone(){
			// Field values are passed by reference, so the copy shares grid, level, cell and item
			// with the original; isItemSelected is not carried over and is null in the copy.
			return new FlexDataGridEvent(type, grid, level, column, cell, item, triggerEvent,bubbles, cancelable);
		}
	}
