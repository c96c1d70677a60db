/*
 * Decides the page language code. It prefers the "cookieLanguage" cookie, otherwise derives the
 * code from the request locale's country and writes it back to that cookie, so later requests take
 * the cookie path.
 */
package com.fs.dev.library;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LanguageHandler {

	public static String getLanguage(HttpServletRequest request,
			HttpServletResponse response) {
		SmartCookie cookie = new SmartCookie(request, response);
		String lang = cookie.getCookie("cookieLanguage");
		String language = "";
		if (lang != null && lang.trim().length() > 0) {
			language = cookie.getCookie("cookieLanguage");
		} else {
			ClientInfo clientInfo = new ClientInfo(request);
			String languageCode = clientInfo.getCountry();
			// Only EN, TH and CN are kept as they are; any other country, such as "US", falls back
			// to "EN".
			if (languageCode.equals("EN") || languageCode.equals("TH")
					|| languageCode.equals("CN")) {
				cookie.setCookies("cookieLanguage", languageCode.toUpperCase());
				language = languageCode.toUpperCase();
			} else {
				cookie.setCookies("cookieLanguage", "EN");
				language = "EN";
			}
		}
		return language;
	}
}
