/*
 * Stand-in for the com.fs.bean framework, which can't be had here: the labels of a program in one
 * language, from the class-path resource <progid>_<language>.properties.
 */
package com.fs.bean.util;

import com.fs.bean.misc.Trace;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class LabelConfig extends Properties {

	/**
	 * A program with no labels in that language leaves the labels as they are.
	 */
	public void load(String progid, String language) {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(progid + "_" + language + ".properties");
		if (in == null) {
			return;
		}
		try {
			try {
				load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception ex) {
			Trace.error(ex);
		}
	}
}
