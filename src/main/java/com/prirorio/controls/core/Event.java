package com.prirorio.controls.core;

/**
 * Event object passed to listeners. type selects the listener list, target and currentTarget are
 * filled in by the dispatcher when null, and the constants give the type strings that components
 * dispatch.
 */
public class Event {
	public static String EVENT_CHANGE="FLXS_EVENT_CHANGE";
	public static String EVENT_KEY_UP="FLXS_EVENT_KEY_UP";
	public static String EVENT_CLICK="FLXS_EVENT_CLICK";
	public static String EVENT_LONG_CLICK="FLXS_EVENT_LONG_CLICK";
	public static String EVENT_DOUBLE_CLICK="EVENT_DOUBLE_CLICK";
	public static String EVENT_RESIZE="FLXS_RESIZE";
	public static String EVENT_DELAYED_CHANGE = "FLXS_EVENT_DELAYED_CHANGE";
	public static final String EVENT_MOUSE_OVER="EVENT_MOUSE_OVER";
	public static final String EVENT_MOUSE_MOVE="EVENT_MOUSE_MOVE";
	public static String EVENT_CREATION_COMPLETE = "creationComplete";
	public static String EVENT_MOUSE_OUT = "FLXS_MOUSE_OUT";
	public static String EVENT_MOUSE_DOWN = "FLXS_MOUSE_DOWN";
	public static String EVENT_MOUSE_UP = "FLXS_MOUSE_UP";
	
	public static final String EVENT_DRAG = "EVENT_DRAG";
	
	public float localX, localY;
	public String type;
	/**
	 * These boxed flags stay null unless the three-argument constructor or preventDefault sets
	 * them, so unboxing them before that throws NullPointerException.
	 */
	public Boolean bubbles;
	public Boolean cancelable;
	public Boolean isDefaultPrevented;
	public Object target;
	public Object currentTarget;
	
	public static final String EVENT_SCROLL = "EVENT_SCROLL";
	public static final String EVENT_SCROLL_COMPLETE = "EVENT_SCROLL_COMPLETE";
	public Event(String type) {
		super();
		this.type = type;
	}
	public Event(String type, Boolean bubbles, Boolean cancelable) {
		super();
		this.type = type;
		this.bubbles = bubbles;
		this.cancelable = cancelable;
	}
	@Override
	public Event clone(){
		// Copies only type, bubbles and cancelable. target, currentTarget, the local coordinates
		// and isDefaultPrevented start unset on the copy, so a dispatcher fills target and
		// currentTarget afresh.
		return new Event(this.type, this.bubbles, this.cancelable);
	}
	public static final String EVENT_VALUE_COMMIT = "VALUE_COMMIT";
	public static String KEY_FOCUS_CHANGE="KEY_FOCUS_CHANGE";
	public static String MOUSE_WHEEL="MOUSE_WHEEL";
	
	public void preventDefault() {
		// Only records the request, for listeners and callers to check.
		isDefaultPrevented = true;
	}
}
