/*
 * Scroll-stopped handler that dispatches an EVENT_SCROLL event through the view with direction
 * VERTICAL and detail THUMB_POSITION. This marks the end of a scroll, unlike the THUMB_TRACK
 * events sent while the offset is still changing.
 */
package com.prirorio.controls.core;

class ExtendedVerticalScrollView$3 implements ExtendedVerticalScrollView.OnScrollStoppedHandler
{
	ExtendedVerticalScrollView$3(com.prirorio.controls.core.ExtendedVerticalScrollView view) {
		this.view = view;
	}

	public void onScrollStopped(){
		ScrollEvent scrollEvent = new ScrollEvent("EVENT_SCROLL");
		scrollEvent.direction = "VERTICAL";
		scrollEvent.detail = ScrollEvent.THUMB_POSITION;
		view.dispatchEvent(scrollEvent);
	}

	final com.prirorio.controls.core.ExtendedVerticalScrollView view;

}
