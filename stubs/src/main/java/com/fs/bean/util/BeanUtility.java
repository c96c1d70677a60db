/*
 * Stand-in for the com.fs.bean framework, which can't be had here: value sets, XML escaping and
 * splitting of delimited text.
 */
package com.fs.bean.util;

import java.util.regex.Pattern;

public class BeanUtility {

	/**
	 * True when the value equals one item of the comma-separated set.
	 */
	public boolean isInset(String value, String valueSet) {
		String[] items = split(valueSet);
		if (value != null && items != null) {
			for (int i = 0; i < items.length; i++) {
				if (value.equals(items[i])) {
					return true;
				}
			}
		}
		return false;
	}

	public static String preserveXML(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	public static String[] split(String text) {
		return split(text, ",");
	}

	public static String[] split(String text, String delimiter) {
		if (text == null) {
			return null;
		}
		return text.split(Pattern.quote(delimiter), -1);
	}
}
