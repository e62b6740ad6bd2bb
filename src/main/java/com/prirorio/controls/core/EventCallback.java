package com.prirorio.controls.core;

/**
 * A listener registration: the object and the name of its public method that receives the event.
 * There are no method pointers in java, so EventDispatcher calls methodName on target by reflection.
 */
public class EventCallback {
	public Object target;
	public String methodName;

	public EventCallback(Object target, String methodName) {
		this.target = target;
		this.methodName = methodName;
	}
}
