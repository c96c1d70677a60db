/*
 * Stand-in for the com.fs.bean framework, which can't be had here: the signed-in user, which a
 * sign-in page keeps as the request or session attribute "fsAccessor".
 */
package com.fs.bean.util;

import com.fs.bean.SessionException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AccessorBean implements Serializable {
	private String fsUser;
	private String fsUserName;
	private Map fsVars = new HashMap();

	public String getFsUser() {
		return fsUser;
	}

	public String getFsUserName() {
		return fsUserName;
	}

	public String getFsVar(String name) {
		return (String) fsVars.get(name);
	}

	public void setFsUser(String fsUser) {
		this.fsUser = fsUser;
	}

	public void setFsUserName(String fsUserName) {
		this.fsUserName = fsUserName;
	}

	@SuppressWarnings("unchecked")
	public void setFsVar(String name, String value) {
		fsVars.put(name, value);
	}

	/**
	 * An accessor that holds no user is not signed in.
	 */
	public void validate(HttpServletRequest request) throws SessionException {
		if (fsUser == null || fsUser.trim().length() <= 0) {
			throw new SessionException("Accessor not valid", -9900);
		}
	}
}
