/*
 * Snapshots client details from one servlet request at construction: the remote IP address, the
 * preferred locale and a BrowserAgent built from the same request. The request itself is not kept.
 */
package com.fs.dev.library;

import com.fs.dev.util.BrowserAgent;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ClientInfo {

	private BrowserAgent browser = null;

	private Locale locale = null;
	private String ipAddress = "";

	public ClientInfo(HttpServletRequest request) {
		ipAddress = request.getRemoteAddr();
		locale = request.getLocale();
		browser = new BrowserAgent(request);
	}

	public BrowserAgent getBrowserAgent() {
		return browser;
	}

	public String getCountry() {
		// The country getters guard against a null locale and return null in that case.
		return (locale == null) ? null : locale.getCountry();
	}

	public String getCountryName() {
		return locale == null ? null : (locale.getDisplayCountry());
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public Locale getLocale() {
		return locale;
	}
}
