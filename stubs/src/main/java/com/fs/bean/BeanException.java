/*
 * Stand-in for the com.fs.bean framework, which can't be had here: an exception that carries the
 * error code its catcher reads.
 */
package com.fs.bean;

public class BeanException extends Exception {
	private int errorCode;

	public BeanException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
