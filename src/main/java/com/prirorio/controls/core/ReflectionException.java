package com.prirorio.controls.core;

import android.util.Log;

/**
 * Generic Exception raised by the reflection class
 *
 */
public class ReflectionException extends ToolkitException{
	/**
	 * constructor
	 * @param s
	 * @param p
	 */
	public ReflectionException(String s, Throwable p) {
		// Logs the message, then every nested cause. The direct cause p itself is not logged, only
		// its causes.
		super(s,p);
		Log.e("FlexDataGrid", "Exception : " +s);
		while(p!=null && p.getCause()!=null){
			Log.e("FlexDataGrid", "Exception", p.getCause());
			p=p.getCause();
		}

	}

}
