/*
 * Gesture callbacks that turn GestureDetector results into framework Events carrying the touch's
 * view-local x and y, and dispatch them through the owning ExtendedView. Down becomes mouse down,
 * single tap up becomes mouse up, and a confirmed single tap becomes a click. Double tap and long
 * press get their own event types.
 */
package com.prirorio.controls.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ExtendedView$1 extends GestureDetector.SimpleOnGestureListener
{
	ExtendedView$1(com.prirorio.controls.core.ExtendedView view) {
		this.view = view;
	}

	/**
	 * Returning true makes the owning view's onTouchEvent report the down as handled, so the view
	 * keeps receiving the rest of the gesture.
	 */
	public boolean onDown(MotionEvent e) {
		Event e1 = new Event(Event.EVENT_MOUSE_DOWN);
		e1.localX = e.getX();
		e1.localY = e.getY();
		view.dispatchEvent(e1);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Event e1 = new Event(Event.EVENT_DOUBLE_CLICK);
		e1.localX = e.getX();
		e1.localY = e.getY();
		view.dispatchEvent(e1);
		return super.onDoubleTap(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Event e1 = new Event(Event.EVENT_LONG_CLICK);
		e1.localX = e.getX();
		e1.localY = e.getY();
		view.dispatchEvent(e1);
		super.onLongPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Event e1 = new Event(Event.EVENT_CLICK);
		e1.localX = e.getX();
		e1.localY = e.getY();
		view.dispatchEvent(e1);
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Event e1 = new Event(Event.EVENT_MOUSE_UP);
		e1.localX = e.getX();
		e1.localY = e.getY();
		view.dispatchEvent(e1);
		return super.onSingleTapUp(e);
	}

	final com.prirorio.controls.core.ExtendedView view;

}
