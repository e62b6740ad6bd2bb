/*
 * Event whose detail holds the outcome of a close action; OK, CANCEL and CLOSE return the three
 * string values to compare it with.
 */
package com.prirorio.nestedtreedatagrid.events;

import com.prirorio.controls.core.Event;

public class CloseEvent extends Event {
	public String detail;
	public CloseEvent(String type, Boolean bubbles, Boolean cancelable) {
		super(type, bubbles, cancelable);
	}
	public static String  OK(){return  "ok";}
	public static String  CANCEL(){return  "cancel";}
	public static String  CLOSE(){return  "close";}
}
