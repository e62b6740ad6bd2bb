/*
 * Contract for one cell of the nested tree grid, which is also an event dispatcher. It ties a cell
 * to its column, its column level and its row, and exposes position, size, text, style lookups and
 * the colors and grid lines behind its background. Drawing goes through invalidateBackground,
 * invalidateDisplayList, refreshCell and drawRightBorder, while destroy and the destroyed flag end
 * a cell's use. Getters typed Boolean may return null, so callers that unbox them must allow for
 * that.
 */
package com.prirorio.nestedtreedatagrid.interfaces;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewParent;

import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.cells.IExpandCollapseComponent;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;

public interface IFlexDataGridCell extends
		IEventDispatcher {
	/**
	 * Interface fields are implicitly public, static and final, so x is the constant 0 shared by
	 * every implementation, not a per-cell value.
	 */
	float x = 0.0F;

	public void setStyle(String strStyle,Object value);

    public ViewParent getParent();

    public Boolean getBackgroundDirty();
	
	public FlexDataGridColumnLevel getLevel();

	public ComponentInfo getComponentInfo();
	
	public Boolean hasHorizontalGridLines();
	
	public float getNestDepth();
	
	public boolean isEnabled();
	
	public void setLevel(FlexDataGridColumnLevel level);
	
	public void setBackgroundDirty(Boolean backgroundDirty);

	public Boolean getIsChromeCell();

	public Point placeComponent(View renderer,float xPosOffset,float yPosOffset, Boolean forceVisibleWidth);

	public Boolean getIsRightLocked();

	public Boolean getIsLeftLocked();

	public void setColumn(FlexDataGridColumn value);

	public Object getStyle(String strStyle);
	
	/**
	 * Current text and background colors have setters, while getTextColors and getBackgroundColors
	 * have none here.
	 */
	public Object getCurrentTextColors();
	public void setCurrentTextColors(Object currentTextColors);
	
	public Boolean getDestroyed();
	public void setDestroyed(Boolean value);

	public Boolean getIsLocked();

	public View getRenderer();
	 
	 public RowInfo getRowInfo();
	 
	
	public IFactory getRendererFactory();
	public void setRendererFactory(IFactory factory);
	
	public FlexDataGridColumn getColumn();
	
	
	public Boolean getDrawTopBorder();
	
	
	/**
	 * Colors and line thicknesses are typed Object, so callers cast them to whatever the
	 * implementation stores.
	 */
	public Object getVerticalGridLineColor();

	 
	public Object getHorizontalGridLineThickness();

	 
	public Boolean hasVerticalGridLines();

	 
	public Object getVerticalGridLineThickness();

	 
	public Object getTextColors();

	 
	 public Object getRolloverColor() ;
	 

	public Object getCurrentBackgroundColors();
	public void setCurrentBackgroundColors(Object currentBackgroundColors);
	 
	public Object getRolloverTextColor();

	 
	public String getText();
	public void setText(String text);
	 
	public Boolean getWordWrap();

	 

	public void setWordWrap(Boolean wordWrap);

	public Object getBackgroundColors();
	 
	public int getSpecifiedHeight();
	
	public int getSpecifiedWidth();
	 
	public void setEnabled(boolean enabled) ;
	 
	public Object getHorizontalGridLineColor();
	 

	public Boolean getIsExpandCollapseCell();

	 
	public float getXPosition();

	 
	public void setXPosition(float xposition);
	public float getYPosition();

	 
	public void setYPosition(float yposition);
	 
	public Boolean getIsElastic();
	 
	public Boolean getVisible();

	public void setVisible(Boolean value);

	 
	public void setSelectable(Boolean selectable);

	 
	public Boolean getIsNewlyCreated() ;

	public void setHeight(int height);
	 

	public void setWidth(int value);
	 
	public void setRowInfo(RowInfo rowInfo);

	public float getPerceivedX();
	 

	public void setActualSize(float width, float height);
	 
	public Boolean getIsContentArea() ;

	public Object getStyleValue(String name);
	public IExpandCollapseComponent getIExpandCollapseComponent();
	
	public Boolean getIsDataCell();
	public void destroy();
	
	public void invalidateBackground();
	
	


	public void refreshCell() ;

	public void setComponentInfo(ComponentInfo value);
	

	public void drawRightBorder(float offset, float y, Canvas canvas) ;

	Point localToGlobal(Point point);
	void invalidateDisplayList();



}
