package com.prirorio.controls.core;

/**
 * Generic Exception raised by the toolkit
 *
 */
public class ToolkitException extends RuntimeException {
	/**
	 * constructor
	 * @param s
	 */
	public ToolkitException(String s) {
		super(s);
	}

	/**
	 * constructor
	 * @param s
	 * @param p
	 */
	public ToolkitException(String s,Throwable p) {super (s,p);}

}
