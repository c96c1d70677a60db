/*
 * Stand-in for the com.fs.bean framework, which can't be had here: the global variables, read from
 * the system properties.
 */
package com.fs.bean.util;

public class GlobalVariable {

	public static Object getVariable(String name) {
		return System.getProperty(name);
	}
}
