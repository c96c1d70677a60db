/*
 * Stand-in for the com.fs.bean framework, which can't be had here: thrown when a process is aborted.
 */
package com.fs.bean;

public class AbandonException extends BeanException {

	public AbandonException(String message, int errorCode) {
		super(message, errorCode);
	}
}
