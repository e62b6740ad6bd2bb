/*
 * Replaces the grid's single-cell editing with a whole-row editor. When the grid fires
 * itemEditBeginning, it cancels the default edit and lays three overlays (left locked, unlocked,
 * right locked) and an OK/Cancel bar over the row. It then creates an editor for each editable
 * column and stores it in editorMap under the column's unique identifier. OK runs the optional
 * validator, writes editor values back through saveEditors, runs the optional commit function,
 * dispatches itemEditEnd and tears down through onItemEditEnd. Cancel dispatches itemEditCancel,
 * and a vertical body scroll or any locked-section scroll ends the edit without saving. The grid's
 * inMultiRowEdit, _editCell and resizeListenersPaused fields carry the edit state between calls.
 */
package com.prirorio.nestedtreedatagrid.behaviors.rowedit;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedHorizontalScrollView;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.core.ScrollEvent;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.cells.CellUtils;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridItemEditEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.valueobjects.CellInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listeners are registered on the grid and its three containers as soon as it is constructed, so
 * those containers must already exist.
 */
public class RowEditBehavior {
	/**
	 * When false, onItemEditBeginning returns before preventDefault, so the grid's own cell
	 * editing proceeds untouched.
	 */
	public boolean enabled=true;
	public FlexDataGrid grid;
	/**
	 * The three overlays and the button bar are rebuilt on every edit begin and set back to null
	 * by onItemEditEnd.
	 */
	public ExtendedView leftLockedContent;
	public ExtendedView rightLockedContent;
	public ExtendedHorizontalScrollView unlockedContent;
	public ExtendedView buttonContainer;
	public Button okButton;
	public Button cancelButton;

	/* the container the edit views are added to and removed from */
	private ExtendedView gridContainer;

	/**
	 * Added to the edited cell's height to size each overlay; a 25-pixel cell gives 45-pixel
	 * overlays.
	 */
	public float  buttonRowHeight = 20;
	/**
	 * Overlays start this far above the row and editors sit this far down inside them, so editors
	 * line up with the row; the button bar sits this far below it.
	 */
	public float padding = 10;

	/**
	 * Only used to center the button bar horizontally; the bar's final size comes from the fixed
	 * button widths in onItemEditBeginning.
	 */
	public float  buttonContainerWidth = 168;
	public float buttonContainerHeight = 30;
	 public  String okButtonText = Constants.EDIT_SAVE_BUTTON_TEXT;
	 public String cancelButtonText = Constants.EDIT_CANCEL_BUTTON_TEXT;

	public String okButtonStyleName= "";
	public String cancelButtonStyleName= "";
	/**
	 * Set whenever a non-null edit cell is assigned, but not cleared when the cell is set to null.
	 */
	public CellInfo currentEditCellInfo;
	/**
	 * Each of these receives editorMap. The validator must return a non-null Boolean, since its
	 * result is unboxed, and false stops OK before anything is saved.
	 */
	public Function itemEditorsValidatorFunction=null;
	public Function itemEditorsCommitFunction=null;
	public Function itemEditorsInitializeFunction=null;

	/**
	 * Vertical body scrolls go through onGridScroll, while scrolls of either locked section go
	 * straight to endEdit.
	 */
	public RowEditBehavior(FlexDataGrid grid){
		this.grid=grid;
		grid.addEventListener("itemEditBeginning",new Function(this,"onItemEditBeginning"));
		grid.getBodyContainer().addEventListener("EVENT_SCROLL",new Function(this,"onGridScroll"));
		grid.getLeftLockedContent().addEventListener("EVENT_SCROLL",new Function(this,"endEdit"));
		grid.getRightLockedContent().addEventListener("EVENT_SCROLL",new Function(this,"endEdit"));
	}

	protected void disableChildren(View container){
	}

	protected void drawBorder(View cellBackgroundSkin, IFlexDataGridCell cell, boolean gridLineVisible, boolean topLine, boolean rightLine, boolean bottomLine) {
	}


	/**
	 * Called when the ok button is clicked.
	 * @param event
	 *
	 */
	public void onOkButtonClick(Event event){
		if(itemEditorsValidatorFunction!=null){
			Boolean canContinue=(Boolean)itemEditorsValidatorFunction.execute(editorMap);
			if(!canContinue)return;
		}
		//save the values of the editors in each container
		saveEditors(leftLockedContent);
		// Sections are saved left, unlocked, then right.
		saveEditors(unlockedContent);
		saveEditors(rightLockedContent);
		
		// Runs only after all editor values have been written into the row data.
		if(itemEditorsCommitFunction!=null){
			itemEditorsCommitFunction.execute(editorMap);
		}
		
		//fire off this event
		Boolean pausedFlag=false;
		// Needs currentEditCellInfo, so an edit must be in progress when OK is clicked.
		FlexDataGridItemEditEvent itemEditEndEvent=new FlexDataGridItemEditEvent("itemEditEnd",grid, currentEditCellInfo.getColumn().getLevel(), currentEditCellInfo.getColumn(),getCurrentEditCell(),currentEditCellInfo.getRowData(),event,pausedFlag,pausedFlag);
		currentEditCellInfo.getColumn().dispatchEvent(itemEditEndEvent);
		
		//force the system to redraw the edited row's cells
		for(RowInfo rowInfo: grid.getBodyContainer().rows){
			if(rowInfo.rowPositionInfo.rowData==currentEditCellInfo.getRowData()){
				rowInfo.refreshCells();
				rowInfo.invalidateCells();
				break;
			}
		}
		// Overlays are removed before resize listeners are unpaused and the grid is redrawn.
		onItemEditEnd(null);
		grid.resizeListenersPaused = pausedFlag;
		grid.reDraw();
	}
	
	/**
	 * Tears down without saving or dispatching any event. The inMultiRowEdit check makes scrolls
	 * outside an edit do nothing.
	 */
	public void endEdit(Event event){
		 
		if(grid.inMultiRowEdit){
			onItemEditEnd(event);
		}
	}
	/**
	 * Ends the edit when the grid scrolls vertically while in edit mode.
	 * @param event
	 *
	 */
	public void onGridScroll(ScrollEvent event){
		if(!grid.inMultiRowEdit)return;
		// The condition reduces to a VERTICAL direction, so horizontal body scrolls keep the edit
		// open.
		if(!event.direction.equals("HORIZONTAL") && event.direction.equals("VERTICAL")){
			endEdit(event);
		}
	}
	/**
	 * Return the current edit cell as an IFlexDataGridDataCell object.
	 * @return
	 *
	 */
	public IFlexDataGridDataCell getCurrentEditCell() {
		return currentEditCell;
	}

	protected void onCellKeyUp(Event event) {
	}
	private IFlexDataGridDataCell currentEditCell;
	
	/**
	 * 
	 * @param value
	 *
	 */
	public void setCurrentEditCell(IFlexDataGridDataCell value) {
		// Passing null clears the cell but leaves currentEditCellInfo pointing at the last edited
		// row and column.
		currentEditCell = value;
		if(value!=null){
			currentEditCellInfo=new CellInfo(value.getRowInfo().getData(), value.getColumn());
		}
	}

	
	/**
	 * This function is run when an item edit begins.
	 * It places an editor for each editable column and the ok / cancel buttons over the grid.
	 * @param event
	 *
	 */
	public void onItemEditBeginning(FlexDataGridItemEditEvent event) {
		if(!enabled)return;
		// Clears overlays from any earlier edit so only one set exists. On the first edit every
		// overlay is null, so the still-unset gridContainer is never touched.
		onItemEditEnd(event);		
		// Only onOkButtonClick and onCancelButtonClick set this back to false.
		grid.resizeListenersPaused = true;
		event.preventDefault();
		//we are making our own instances of the editors, outside of the grid's own editing
		setCurrentEditCell((IFlexDataGridDataCell)event.cell);
		grid._editCell =getCurrentEditCell();

		leftLockedContent = new ExtendedView(grid.getContext());

		rightLockedContent = new ExtendedView(grid.getContext());

		unlockedContent = new ExtendedHorizontalScrollView(grid.getContext());
		unlockedContent.setHorizontalScrollPolicy("off");
		unlockedContent.setContentDescription("unlockedContent");
		
		leftLockedContent.setContentDescription("leftLockedContent");
		rightLockedContent.setContentDescription("rightLockedContent");

		buttonContainer = new ExtendedView(grid.getContext());
		
		// Each overlay spans its grid section's width and is cell height plus buttonRowHeight
		// tall.
		leftLockedContent.setActualSize(grid.getLeftLockedContent().getSpecifiedWidth(),getCurrentEditCell().getSpecifiedHeight()+buttonRowHeight);
		rightLockedContent.setActualSize(grid.getRightLockedContent().getSpecifiedWidth(),getCurrentEditCell().getSpecifiedHeight()+buttonRowHeight);
		unlockedContent.setActualSize(grid.getBodyContainer().getSpecifiedWidth(),getCurrentEditCell().getSpecifiedHeight()+buttonRowHeight);
		buttonContainer.setActualSize(buttonContainerWidth,buttonContainerHeight);

		// The y value is cell y minus padding minus vertical scroll plus header height. For
		// example, 100 - 10 - 40 + 30 places the overlay at 80.
		leftLockedContent.move(grid.getLeftLockedContent().getXPosition(),
				getCurrentEditCell().getYPosition()-padding-grid.getVerticalScrollPosition()+grid.getHeaderSectionHeight());

		rightLockedContent.move(grid.getRightLockedContent().getXPosition(),
				getCurrentEditCell().getYPosition()-padding-grid.getVerticalScrollPosition()+grid.getHeaderSectionHeight());
		unlockedContent.move(grid.getBodyContainer().getX(),
				getCurrentEditCell().getYPosition()-padding-grid.getVerticalScrollPosition()+grid.getHeaderSectionHeight());

		// The x value is the left locked width plus half the body width minus half the bar width,
		// e.g. 100 + 300 - 84 = 316. The y value is just below the row: cell y + height + padding
		// - 1, adjusted for scroll and header.
		buttonContainer.move(grid.getLeftLockedContent().getSpecifiedWidth()
						+ grid.getBodyContainer().getWidth()/2
						- buttonContainerWidth/2,
				getCurrentEditCell().getYPosition()+getCurrentEditCell().getSpecifiedHeight()+padding-1
						-grid.getVerticalScrollPosition()+grid.getHeaderSectionHeight());
		unlockedContent.setBackgroundColor(Color.WHITE);
		buttonContainer.setBackgroundColor(Color.WHITE);

		okButton = new Button(grid.getContext());

		cancelButton = new Button(grid.getContext());
		buttonContainer.addChild(okButton);
		buttonContainer.addChild(cancelButton);
		//move the buttons into place
		okButton.setText(okButtonText);
		okButton.setWidth(200);
		okButton.setHeight(100);
		// Absolute placement: the OK button is 200 wide at x 0, y 1, and Cancel starts at x 210,
		// leaving a 10-pixel gap.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(200, grid.getRowHeight().intValue(),0,1);
		okButton.setLayoutParams(params);

		cancelButton.setText(cancelButtonText);
		AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(200, grid.getRowHeight().intValue(),200+10,1);
		cancelButton.setLayoutParams(params2);
		// 400 wide covers both buttons; Cancel's last 10 pixels fall past this edge.
		buttonContainer.setActualSize(400,grid.getRowHeight().intValue());

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onOkButtonClick(null);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCancelButtonClick(null);
			}
		});
		// Kept so onItemEditEnd removes the overlays from the same parent they were added to.
		gridContainer=grid;
		gridContainer.addChild(leftLockedContent);
		gridContainer.addChild(unlockedContent);
		gridContainer.addChild(rightLockedContent);
		gridContainer.addChild(buttonContainer);

		//now for the meat of the matter:
		//make an editor for each column

		grid.inMultiRowEdit=true;
		editorMap=new HashMap<String, Object>();
		// Columns are gathered left locked, unlocked, then right locked, so the first editable
		// column found is the leftmost.
		List<FlexDataGridColumn> allVisibleColumns= getCurrentEditCell().getLevel().getLeftLockedColumns();
		allVisibleColumns.addAll(getCurrentEditCell().getLevel().getUnLockedColumns());
		allVisibleColumns.addAll(getCurrentEditCell().getLevel().getRightLockedColumns());



		View firstEditor=null;

		for(FlexDataGridColumn column : allVisibleColumns){

			FlexDataGridDataCell editorCell = new FlexDataGridDataCell(grid.getContext());
			editorCell.setColumn(column) ;
			editorCell.setRowInfo(getCurrentEditCell().getRowInfo()) ;
			
			// Editability is checked on a temporary cell bound to this column and the edited row.
			if(!grid.isCellEditable(editorCell)) continue;


			// A new editor is created for each column and placed in the overlay matching the
			// column's lock side.
			View editor =(View)column.getItemEditor().newInstance(grid.getContext());
			editorMap.put(column.getUniqueIdentifier(), editor);
			ViewGroup parentContainer=(column.getIsLeftLocked()?leftLockedContent:column.getIsRightLocked()?rightLockedContent:unlockedContent);
			grid.getBodyContainer().initializeEditor(editorCell, editor,parentContainer );
			
			
			// X is the column's position within its section. Y is padding, because the overlay
			// begins padding above the row.
			editor.setX(column.getX());
			editor.setY(padding);
			
			CellUtils.setRendererSize(editor , column.getWidth()-4, getCurrentEditCell().getSpecifiedHeight());

			// Focus goes to the clicked column's editor if that column is editable, otherwise to
			// the leftmost editor.
			if(firstEditor==null|| column==getCurrentEditCell().getColumn()){
				firstEditor=editor;
			}
		}

		// Runs once every editor exists and has been initialized by the body container.
		if(itemEditorsInitializeFunction!=null){
			itemEditorsInitializeFunction.execute(editorMap);
		}
		
		if(firstEditor!=null){
			firstEditor.requestFocus();
		}
		// The unlocked overlay is laid out first, then scrolled to match the grid's horizontal
		// offset so editors sit under their columns.
		if(grid.getHorizontalScrollPosition()>0){
			unlockedContent.validateNow();
			unlockedContent.setHorizontalScrollPosition(grid.getHorizontalScrollPosition());
		}
	}
	/* quick access to the editor map */
	 protected HashMap<String,Object> editorMap;
	/* list containing all objects disabled by the edit mode.*/
	public List<Object> childrenDisabledForEdit = new ArrayList<Object> ();


	/**
	 * This stops the cell editor from working. Called when itemEditEnd is called.
	 * Removes everything from the screen, and stops tracking the editor cell.
	 * @param event
	 *
	 */
	protected void onItemEditEnd(Event event) {
		// Drops the button listeners, resets state and removes every overlay. With no edit active,
		// it only invalidates cells and clears flags.
		grid.invalidateCells();
		if(okButton!=null)okButton.setOnClickListener(null);
		if(cancelButton!=null)cancelButton.setOnClickListener(null);
		okButton=null;
		cancelButton=null;

		childrenDisabledForEdit = new ArrayList<Object> ();
		editorMap = new HashMap<String, Object> ();
		setCurrentEditCell(null);

		if(leftLockedContent!=null){
			leftLockedContent.removeAllViews();
			gridContainer.removeChild(leftLockedContent);
			leftLockedContent=null;
		}
		if(rightLockedContent!=null){
			rightLockedContent.removeAllViews();
			gridContainer.removeChild(rightLockedContent);
			rightLockedContent=null;
		}
		if(unlockedContent!=null){
				unlockedContent.removeAllViews();
				gridContainer.removeChild(unlockedContent);
				unlockedContent=null;
		}
		if(buttonContainer!=null){

			buttonContainer.removeAllViews();
			gridContainer.removeChild(buttonContainer);
			buttonContainer=null;
		}
		// Both flags are cleared last, after all overlays are gone.
		grid.inMultiRowEdit=false;
		grid._editCell=null;

	}

	public void onCancelButtonClick(Event event) {
		//fire off this event

		Boolean pausedFlag=false;
		FlexDataGridItemEditEvent itemEditCancelEvent=new FlexDataGridItemEditEvent("itemEditCancel",
				grid, currentEditCellInfo.getColumn().getLevel(), currentEditCellInfo.getColumn(),getCurrentEditCell(),currentEditCellInfo.getRowData(),event,pausedFlag,pausedFlag);
		currentEditCellInfo.getColumn().dispatchEvent(itemEditCancelEvent);
		//if cancelled, keep editing!!
		if(itemEditCancelEvent.isDefaultPrevented==null || !itemEditCancelEvent.isDefaultPrevented){
			onItemEditEnd(event);
		}
		grid.resizeListenersPaused = pausedFlag;
		grid.reDraw();
	}
	/**
	 * Writes one overlay's editor values into the edited row's data. The row is found by reference
	 * among rendered rows, and each editor is matched back to its column through editorMap.
	 */
	protected void saveEditors(IExtendedView container){ 	
		int len= container.getNumChildren();
		//find the row
		RowInfo theRow = null;
		for(RowInfo row : grid.getBodyContainer().rows){
			if(row.rowPositionInfo.rowData==currentEditCellInfo.getRowData()){
				theRow=row;
				break;
			}
		}
		
		
		for( int i =0;i<len ;i++){
			View editor= null;
			// A scroll view holds its editors inside an inner container, so they are read through
			// getContainerChild.
			if(container instanceof  ExtendedHorizontalScrollView){
				ExtendedHorizontalScrollView hv = (ExtendedHorizontalScrollView)container;
				editor = hv.getContainerChild(i);
			}else{
				editor = container.getChildAt(i);
			}
			if(editor!=null){
				FlexDataGridColumn col = null;
				// Reverse lookup by identity, so views that are not in editorMap have no column
				// and are skipped.
				for(String s : editorMap.keySet()){
					if(editorMap.get(s)==editor){
						col = currentEditCellInfo.getColumn().getLevel().getColumnByUniqueIdentifier(s);
						break;
					}
				}
				if(col != null){
				
				
				// The old value is read from the row data by dataField. The new value is the
				// editor's editorDataField property, or null when the editor lacks it.
				Object existingValue= ExtendedUIUtils.resolveExpression(theRow.getData(),col.getDataField(),null,false,false);
				Object newValue=UIUtils.hasOwnProperty(editor,col.getEditorDataField())?
						UIUtils.getPropertyValue(editor,col.getEditorDataField()):null;
				//editors may return spannable string builders
				if(newValue instanceof SpannableStringBuilder){
					newValue = ((SpannableStringBuilder)newValue).toString();
				}
				//if the editor is not set to manage persistence, we take care of it here,
				//skipping "" values for data that has no value yet
				if(!col.getItemEditorManagesPersistence() && (existingValue!=null || newValue==null||!newValue.equals(""))){
					//and if the values are the same
					if(existingValue!=null && existingValue.toString().equals(newValue.toString())) continue;

					//Virtually the only thing needed is the value property of the editor cell
					FlexDataGridDataCell  editorCell = new FlexDataGridDataCell(grid.getContext());
					editorCell.setColumn(col);
					editorCell.setRowInfo(theRow) ;
					
					//populate the value of the cell, as per the editor. dont worry about the rest.
					grid._editor = editor;
					grid._editCell = editorCell;
					grid.getBodyContainer().populateValue(null, editor);
				}
				}
			
			
			
			}		
		}

	}

}
