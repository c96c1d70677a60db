/*
 * Stand-in for the com.fs.bean framework, which can't be had here: the section, program, action and
 * variables of one request to the framework.
 */
package com.fs.bean.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GlobalBean implements Serializable {
	private String fsSection;
	private String fsProg;
	private String fsAction;
	private Map fsVars = new HashMap();

	public String getFsAction() {
		return fsAction;
	}

	public boolean isCreateAction() {
		return "create".equals(fsAction);
	}

	/**
	 * Copies the accessor's user into the variable fsUser.
	 */
	public void obtain(AccessorBean accessor) {
		setFsVar("fsUser", accessor.getFsUser());
	}

	public void setFsAction(String fsAction) {
		this.fsAction = fsAction;
	}

	public void setFsProg(String fsProg) {
		this.fsProg = fsProg;
	}

	public void setFsSection(String fsSection) {
		this.fsSection = fsSection;
	}

	@SuppressWarnings("unchecked")
	public void setFsVar(String name, String value) {
		fsVars.put(name, value);
	}
}
