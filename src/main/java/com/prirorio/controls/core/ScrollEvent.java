package com.prirorio.controls.core;

/**
 * fired when a scrollbar is moved by the user
 *
 */
public class ScrollEvent  extends Event {

	/**
	 * thumb track is constant
	 */
	public static String THUMB_TRACK="thumbTrack";
	/**
	 * thumb position is constant
	 */
	public static String THUMB_POSITION="thumbPosition";
	/**
	 * the delta
	 */
	public int delta;
	/**
	 * the direction
	 */
	public String direction;
	/**
	 * the detail
	 */
	public String detail;
	/**
	 * the new position of the scrollbar thumb
	 */
	public Number position;

	/**
	 * constructor
	 * @param eventType
	 */
	public ScrollEvent(String eventType) {
		super(eventType);
	}
}
