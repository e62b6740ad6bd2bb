package com.prirorio.controls.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A basic implementation of the event listener interface. 
 * To explain to flex folks, every event type maps to a function that takes the event
 * and performs a task. The matching looks for the specific event type and maps to a particular method.
 * 
 * In java, there are no method pointers, so an Object is used and reflection is used to call the method.
 * As a result, the method MUST be PUBLIC
 */
public class EventDispatcherBase  implements IEventDispatcher{

	/**
	 * Maps event type to callbacks in registration order; both add and remove lock on this map.
	 */
	protected Map<String, List<EventCallback>> eventListeners = new HashMap<String, List<EventCallback>>(); 
	@Override
	public void addEventListener(String type, EventCallback callback) {
		synchronized (eventListeners) {
			List<EventCallback> list = eventListeners.get(type);
			if (list == null) {
				list = new ArrayList<EventCallback>();
				
				eventListeners.put(type, list);
			}
			list.add(callback);
		}
	}

	@Override
	public boolean dispatchEvent(Event event) {
		return false;
	}

	@Override
	public EventCallback removeEventListener(String type, EventCallback callback) {
		synchronized (eventListeners) {
			List<EventCallback> list = eventListeners.get(type);

			if (list != null) {
				Iterator<EventCallback> iterator = list.iterator();
				while(iterator.hasNext()){
					EventCallback cb = iterator.next();
					// Matches on method name and target rather than identity, so a new
					// EventCallback with the same pair removes the registered one.
					if((cb.methodName.equals(callback.methodName)) && (cb.target.equals(callback.target))){
						// Returning right after removal keeps the iterator from seeing the
						// modified list; only the first match is removed.
						list.remove(cb);
						return cb;
					}
				}
				
			}
		}
		return null;
	}

}
