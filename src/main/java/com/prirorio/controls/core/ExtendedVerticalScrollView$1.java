/*
 * Polls the scroll offset to find when scrolling has ended. Each run compares the view's saved
 * initialPosition with the current scrollY. If they match, it notifies the scroll-stopped handler.
 * Otherwise it saves the new offset and posts the view's scrollerTask again after scrollStopDelay
 * milliseconds.
 */
package com.prirorio.controls.core;

class ExtendedVerticalScrollView$1 implements Runnable
{
	ExtendedVerticalScrollView$1(com.prirorio.controls.core.ExtendedVerticalScrollView view) {
		this.view = view;
	}

	public void run() {

		int newPosition = view.getScrollY();
		if (view.initialPosition  - newPosition == 0) {//has stopped

			if(view.scrollStoppedHandler != null){
				view.scrollStoppedHandler.onScrollStopped();
			}
		} else {
			view.initialPosition = view.getScrollY();
			view.postDelayed(view.scrollerTask, view.scrollStopDelay);
		}
	}

	final com.prirorio.controls.core.ExtendedVerticalScrollView view;

}
