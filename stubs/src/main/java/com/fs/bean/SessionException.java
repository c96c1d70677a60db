/*
 * Stand-in for the com.fs.bean framework, which can't be had here: a session or credential failure.
 */
package com.fs.bean;

public class SessionException extends BeanException {

	public SessionException(String message, int errorCode) {
		super(message, errorCode);
	}
}
