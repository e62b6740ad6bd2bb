package com.prirorio.controls.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * this class wraps java.util.Timer to dispatch timer events
 *
 */
public class FlexTimer extends EventDispatcher{
	/**
	 * defines if the timer is running or not
	 */
	public Boolean running= false;
	/**
	 * the timer that does the actual work
	 */
	Timer timer;
	private long delay;
	int repeatCount;
	int currentCount;
	/**
	 * constructor
	 * @param delay
	 * @param repeatCount
	 */
	public FlexTimer(long delay,int repeatCount){
		this.delay = delay;
		this.repeatCount = repeatCount;
		timer = new Timer(); 		
	}
	/**
	 * starts the timer if it is not already running
	 */
	public void start(){
		if(!running){
			currentCount=0;
			running= true;
			timer.schedule(new RemindTask(this,this), this.delay, this.delay);
		}
			
	}
	/**
	 * cancels the timer and dispatches the TIMER_COMPLETE event
	 */
	public void stop(){		
		timer.cancel();
		running = false;
		TimerEvent evt = new TimerEvent("TIMER_COMPLETE");
		evt.currentTarget=this;
		this.dispatchEvent(evt);

	}
	private static class RemindTask extends TimerTask {
		private final FlexTimer owner;
		final FlexTimer flexTimer;
		RemindTask(FlexTimer owner,FlexTimer timer)
		{
			this.owner = owner;
			this.flexTimer = timer;
		}
		@Override
		public void run() {
			TimerEvent evt = new TimerEvent("TIMER");
			evt.currentTarget=this.flexTimer;			
			flexTimer.dispatchEvent(evt);
			flexTimer.currentCount +=1;
			// A repeatCount of 0 or less stops after the first tick.
			if(flexTimer.currentCount  >= flexTimer.repeatCount){
				flexTimer.stop();
			}
		}		
	}
	public Object tag;

}
