package com.prirorio.controls.core;

/**
 * Dispatched by FlexTimer: "TIMER" on each tick and "TIMER_COMPLETE" when it stops.
 */
public class TimerEvent extends Event {
	public TimerEvent(String type) {
		super(type);
	}
}
