/*
 * Grid column whose header and item cells are built as tri-state check boxes and whose data cells
 * are plain data cells. The constructor makes it a narrow fixed-width column that cannot be sorted
 * or resized and is left out of export, print and settings. setEnableLabelAndCheckBox undoes most
 * of that so the column can show a label beside the box.
 */
package com.prirorio.nestedtreedatagrid;

import android.content.Context;

import com.prirorio.controls.TriStateCheckBox;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFixedWidth;
import com.prirorio.utils.UIUtils;

public class FlexDataGridCheckBoxColumn extends FlexDataGridColumn implements IFactory, IFixedWidth {
	/**
	 * Both factories are static, so every instance of this column shares the same two factories.
	 */
	private static IFactory checkBoxFactory = new ClassFactory(TriStateCheckBox.class);
	private static IFactory dataCellFactory = new ClassFactory(FlexDataGridDataCell.class);

	public Boolean radioButtonMode = false;
	public Boolean allowSelectAll = true;
	private Boolean labelAndCheckBoxEnabled = false;
	
	public FlexDataGridCheckBoxColumn() {
		setColumnWidthMode("fixed");
		setDataCellRenderer(dataCellFactory);
		setItemRenderer(checkBoxFactory);
		setHeaderRenderer(checkBoxFactory);
		
		setWidth(75);
		this.sortable = false;
		setResizable(false);
		setExcludeFromExport(true);
		setExcludeFromPrint(true);
		setExcludeFromSettings(true);
		
		this.setHeaderText("CheckBox Column");
		this.setEditable(false);
		
		this.setEnableDataCellOptmization(false);
		
	}
	public Boolean getEnableLabelAndCheckBox() {
		return labelAndCheckBoxEnabled;
	}
	public Boolean getEnableRadioButtonMode() {
		return this.radioButtonMode;
	}
	public Boolean getEnableSelectAll() {
		return this.allowSelectAll;
	}
	public Object newInstance() {
		return new FlexDataGridCheckBoxColumn();
	}
	public Object newInstance(Context context) {
		return new FlexDataGridCheckBoxColumn();
	}

	public void setEnableLabelAndCheckBox(Boolean value) {
		labelAndCheckBoxEnabled =value;
		// Only true changes the column; false stores the flag but leaves width, sorting and
		// exclusions as they are, and a null value throws NullPointerException when unboxed here.
		if(value){
			if(this.getColumnWidthMode().equals("fixed")){
				this.setColumnWidthMode("none");
			}
			// A width of exactly 25 is replaced with the default column width, while the
			// constructor's width of 75 is kept as is.
			if(getWidth()==25){
				this.setWidth(DEFAULT_COLUMN_WIDTH);
			}
			
			setColumnWidthMode("fixed");
			this.sortable = true;
			setResizable(true);
			setExcludeFromExport(false);
			setExcludeFromPrint(false);
			setExcludeFromSettings(false);
			this.setEditable(true);
		}
	}
	public void setEnableRadioButtonMode(Boolean mode) {
		this.radioButtonMode = mode;
	}
	public void setEnableSelectAll(Boolean flag) {
		this.allowSelectAll = flag;
	}
	public void setStyle(String name, Object value){
		UIUtils.setPropertyValue(this, name, value);
	}
}
