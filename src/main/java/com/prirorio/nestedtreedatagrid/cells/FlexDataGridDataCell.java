/*
 * Cell that shows one data value of a row. refreshCell skips fill rows, runs the base refresh and
 * CellUtils.refreshCell, then tunes a TextView renderer from column settings and, for a checkbox
 * column, enables the renderer only when the level allows selecting that row. Text color falls
 * back from the grid override to current colors, then to column, level or grid style, and finally
 * to CellUtils defaults.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prirorio.nestedtreedatagrid.FlexDataGridCheckBoxColumn;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;
import com.prirorio.utils.UIUtils;

public class FlexDataGridDataCell extends FlexDataGridCell implements IFlexDataGridDataCell {
	/**
	 * Span counts default to one column and one row.
	 */
	private int colSpan = 1;
	private int rowSpan = 1;
	public FlexDataGridDataCell(Context context) {
		super(context);		
	}

	public FlexDataGridDataCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexDataGridDataCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	 /**
	  * First style found in column, level and grid order; null when none is set.
	  */
	 private FontInfo getStyleNameFromColumn(){
		if(getColumn()!= null && getColumn().styleName!=null)return getColumn().styleName;
		if(getLevel()!= null && getLevel().styleName!=null)return getLevel().styleName;
		if(getLevel()!= null && getLevel().getGrid().styleName!=null)return getLevel().getGrid().styleName;
		return null;
	}
	public int getColSpan() {
		return colSpan;
	}

	@Override
	protected int getLeftPadding(){
		// Hierarchical nest indent columns use the level's maximum padding width; others use the
		// column's paddingLeft, or 2 when unset.
		if(getColumn()!=null && getColumn().getEnableHierarchicalNestIndent()){
			return getLevel().getMaxPaddingCellWidth();
		}else{
			return (getColumn()!=null && getColumn().paddingLeft!=null ?
					getColumn().paddingLeft.intValue() : 2
			);
		}		
	}
	public int getRowSpan() {
		return rowSpan;
	}
	@Override public Object getTextColors(){		
		Object val = CellUtils.getTextColorFromGrid(this);
		if(val!=null) return val;
		if(getCurrentTextColors()!=null){
			return getCurrentTextColors();
		}
		FontInfo fi;
		if((fi=getStyleNameFromColumn())!=null){
			return fi.textColor;
		}
		//if nothing found, go back to default.
		return CellUtils.getTextColors(this);
	} 
	
	@Override
	public void initializeComponent(){
		super.initializeComponent();	
	}
	  public void move(float x,float y){
		  
		  super.move(x,y);
	  }
	  
	@Override
	public void refreshCell(){
		if(getRowInfo().getIsFillRow())return;
		super.refreshCell();		
		CellUtils.refreshCell(this);
		 View renderer = getRenderer();
		 if(renderer instanceof TextView && getColumn()!=null){
			 TextView tv  = ((TextView)renderer);
			 if(getColumn().getUseUnderLine()){
				 // Passing the text through Html.fromHtml and back to a string drops any HTML tags
				 // from it.
				 tv.setText( Html.fromHtml(tv.getText().toString()).toString());
			 }
			 // Changes selectability only when the renderer exposes a selectable property and the
			 // value differs.
			 if(UIUtils.hasOwnProperty(renderer,"selectable")){
				 if(tv.isTextSelectable() != getColumn().getSelectable()){
					 tv.setTextIsSelectable(getColumn().getSelectable());
				 }
			 }
			 // Truncated columns end with an ellipsis; null turns ellipsizing off.
			 tv.setEllipsize( getColumn().getTruncateToFit() ? TextUtils.TruncateAt.END : null);
		 }
		if (getColumn() instanceof FlexDataGridCheckBoxColumn){
			UIUtils.setPropertyValue(getRenderer(),"enabled", getLevel().checkRowSelectable(this,getRowInfo().getData()));
		}
		
		mLayoutRequested = false;
		requestLayout();
		
	}

	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}

	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}
}
