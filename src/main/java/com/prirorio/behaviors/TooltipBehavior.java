package com.prirorio.behaviors;

import android.graphics.Point;
import android.view.View;

/**
 * Holds the tooltip state for a view; showing and hiding have no effect yet.
 */
public class TooltipBehavior {

  /**
   * Never assigned by the shown methods, so it stays null.
   */
  public View currentTooltip;

  public View currentTooltipTrigger;


  /** @private **/
  public View ownerComponent;

  /**
   * Main entry point.
   * @param component the component that owns this behavior
   */
  public TooltipBehavior(View component)
  {
    super();
    // The owner is stored as given; null is not checked.
    ownerComponent = component;
  }
  /**
   * Shows a tooltip. Currently does nothing.
   *  
   * @private
   */
  public void showTooltip(final View triggerComp, final View dataComp, final Object content, final Point adjust, final Number xOffset
        , final Number yOffset, final Boolean global, final String tooltipField, final Object data){
  }

  /**
   * Hides the current tooltip. Currently does nothing.
   * @private
   */
  public void hideTooltip(){
  }
	
}
