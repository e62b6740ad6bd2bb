/*
 * Static helpers forward add and remove calls to an ExtendedView. removeAllChildren empties a view
 * by removing index 0 until getNumChildren reports zero, and transferColumnStyles does nothing.
 */
package com.prirorio.utils;

import com.prirorio.controls.core.ExtendedView;

public class FlexVersionSpecific {
	public static void transferColumnStyles(Object f, Object t){}
	
	public static void removeAllChildren(ExtendedView view){
		while(view.getNumChildren()>0){
		 view.removeChildAt(0);
		}
	}
	
	public static void addChild(ExtendedView view, ExtendedView child){
		view.addChild(child);
	}
	public static void removeChild(ExtendedView view, ExtendedView child){
		view.removeChild(child);
	}

}
