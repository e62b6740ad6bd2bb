package com.prirorio.controls.core;

import java.util.TimerTask;

/**
 * A TimerTask that carries an object for run() to work on.
 */
public abstract class ExtendedTimerTask extends TimerTask {
	public Object parameter;

	public ExtendedTimerTask(Object parameter) {
		this.parameter = parameter;
	}
}
