/*
 * Touch listener that starts the view's scroll-stop polling when the finger lifts. It returns
 * false so the event is not consumed and the ScrollView still scrolls, flings and handles the
 * touch normally.
 */
package com.prirorio.controls.core;

import android.view.MotionEvent;
import android.view.View;

class ExtendedVerticalScrollView$2 implements View.OnTouchListener
{

	ExtendedVerticalScrollView$2(com.prirorio.controls.core.ExtendedVerticalScrollView view) {
		this.view = view;
	}

	public boolean onTouch(View v, MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_UP){//when the finger is released
			view.startScrollerTask();
		}
		return false;
	}

	final com.prirorio.controls.core.ExtendedVerticalScrollView view;

}
