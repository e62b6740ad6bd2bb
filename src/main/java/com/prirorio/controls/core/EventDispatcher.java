package com.prirorio.controls.core;

import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher extends EventDispatcherBase implements IEventDispatcher {
	@Override
	public boolean dispatchEvent(Event event) {
		// Keeps a target set earlier, such as by a wrapping view, so the original source survives.
		if(event.target == null){
			event.target = this;
		}
		if(event.currentTarget == null){
			event.currentTarget = this;
		}
		List<EventCallback> list = this.eventListeners.get(event.type);
		if(list == null) return false;
		// A copy is walked, so a listener may add or remove listeners (for example by rebuilding
		// the cells that dispatch) while the event is delivered.
		for(EventCallback cb : new ArrayList<EventCallback>(list)){
			UIUtils.executeMethod(cb.target, cb.methodName, event);
		}
		// Always returns false, even after callbacks run.
		return false;
	}

}
