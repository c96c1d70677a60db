/*
 * Stand-in for the com.fs.dev.util framework, which can't be had here: the browser of a request,
 * taken from its User-Agent header.
 */
package com.fs.dev.util;

import javax.servlet.http.HttpServletRequest;

public class BrowserAgent {
	private String userAgent;

	public BrowserAgent(HttpServletRequest request) {
		userAgent = request.getHeader("User-Agent");
	}

	@Override
	public String toString() {
		return userAgent;
	}
}
