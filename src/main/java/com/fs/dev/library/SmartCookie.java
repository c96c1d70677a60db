package com.fs.dev.library;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads the cookies of a request and writes cookies to its response.
 */
public class SmartCookie {
	private HttpServletRequest request;
	private HttpServletResponse response;

	public SmartCookie(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * Null when the request has no cookie of that name, or no cookies at all.
	 */
	public String getCookie(String name) {
		// getCookies gives null, not an empty array, when the request has no cookies, hence the
		// check.
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				// The first cookie of that name wins, and names are matched case-sensitively.
				if (cookies[i].getName().equals(name)) {
					return cookies[i].getValue();
				}
			}
		}
		return null;
	}

	/**
	 * The cookie has path "/", so every page of the application reads it back.
	 */
	public void setCookies(String name, String value) {
		Cookie cookie = new Cookie(name, value);
		cookie.setPath("/");
		response.addCookie(cookie);
	}
}
