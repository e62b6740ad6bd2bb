package com.prirorio.controls.core;

/**
 * interface to mimic dispatching behavior 
 *
 */
public interface IEventDispatcher {
	/**
	 * raise an event
	 * @param evt
	 * @return
	 */
	public abstract boolean dispatchEvent(Event evt);
	/**
	 * add an event listener to the object
	 * @param eventName
	 * @param callback
	 */
	public abstract void addEventListener(String eventName,EventCallback callback);
	/**
	 * remove an event listener from object
	 * @param eventName
	 * @param callback
	 * @return
	 */
	public abstract  EventCallback  removeEventListener(String eventName,EventCallback callback);

}
