/*
 * Contract for toolkit views that adds layout, sizing, positioning, visibility and
 * child-management calls to IEventDispatcher's event methods.
 */
package com.prirorio.controls.core;

import android.graphics.Point;
import android.view.View;
import android.view.ViewParent;

public interface IExtendedView extends IEventDispatcher {
	void invalidateDisplayList();

	  void layoutChildren();

	  Boolean getVisible();

	  void forceLayout();

	  void validateNow();

	  int getSpecifiedWidth();

	  int getSpecifiedHeight();

	  int getNumChildren();

	 // convenience methods
	  View getChildAt(int index);
	  void removeChildAt(int index);
	  void addChild(View component);
	  void removeAllViews();
	  /**
	   * Same signature as ExtendedViewBase.setActualSize, which requests layout only when a
	   * dimension changes.
	   */
	  void setActualSize(float width,float height);
	  void removeChild(View caption);
	  int getChildCount();

	  void setXPosition(float xp);

	  void setYPosition(float yp);

	  float getXPosition();

	  float getYPosition();
	  void setHeight(float height);
	  void setWidth(float width);
	  void setY(float y);
	  ViewParent getParent();
	  Point globalToLocal(Point pLoc);
	void move(float xNew,float yNew);
	void setVisible(Boolean want);

}
