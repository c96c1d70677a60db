/*
 * Stand-in for the com.fs.bean framework, which can't be had here: error tracing to standard error.
 */
package com.fs.bean.misc;

public class Trace {

	public static void error(Throwable ex) {
		ex.printStackTrace(System.err);
	}
}
