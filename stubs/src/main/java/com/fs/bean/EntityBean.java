/*
 * Stand-in for the com.fs.bean framework, which can't be had here: a bean of fields, kept in column
 * order, with child row beans.
 */
package com.fs.bean;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class EntityBean implements Serializable {
	private Vector rows = new Vector();
	private Map datas = new LinkedHashMap();

	@SuppressWarnings("unchecked")
	public void addElement(EntityBean row) {
		rows.add(row);
	}

	public Map datas() {
		return datas;
	}

	public Enumeration elements() {
		return rows.elements();
	}

	public String getString(String name) {
		Object value = datas.get(name);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public void setString(String name, String value) {
		datas.put(name, value);
	}

	@Override
	public String toString() {
		return datas.toString();
	}
}
