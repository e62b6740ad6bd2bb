/*
 * Singleton queue of views waiting for validation. addInvalidObject collects them and, when no
 * timer exists, starts a Timer whose task on its first run posts validateTask to the UI thread of
 * the first queued view's Activity and then cancels itself. The next add therefore starts a new
 * timer. validateObjects drains the queue in insertion order, calling validateNow on each object.
 */
package com.prirorio.controls.core;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DisplayList extends EventDispatcherBase{

	private static DisplayList instance = new DisplayList();
	public static DisplayList instance(){
		return instance;
	}
	List<Object> invalidObjects = new ArrayList<Object>();
	
	public void addInvalidObject(Object invalidObject){
		if (this.timer == null){
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(invalidObjects.size()>0)
					((Activity)((View)invalidObjects.get(0)).getContext()).runOnUiThread(validateTask);
					timer.cancel();timer.purge();timer=null;
				}
			}, 0,10000);
		};
		invalidObjects.add(invalidObject);
	}
	
	Timer timer;
	
	public void removeInvalidObject(ExtendedViewBase invalidObject){
		int idx = this.invalidObjects.indexOf(invalidObject);
		// indexOf uses equals and only the first match is removed, so an object added twice stays
		// queued once.
		if(idx>=0)this.invalidObjects.remove(idx);
	}
	public void validateNow(ExtendedViewBase uiObject){
		int idx = this.invalidObjects.indexOf(uiObject);
		if(idx>=0){
			// Validates at once only if the object is queued, and dequeues it so the posted task
			// does not validate it again.
			uiObject.validateNow();
			this.invalidObjects.remove(idx);
		}
	}
	Runnable validateTask = new Runnable(){
		@Override
		public void run() {
			validateObjects();
		}
		
	};
	public void validateObjects(){
	
		while(invalidObjects.size()>0){
			// Removing before validating lets validateNow queue further objects, which this same
			// loop then processes.
			ExtendedViewBase obj = (ExtendedViewBase)invalidObjects.remove(0);
			obj.validateNow();
		}
	}
	
	
}
