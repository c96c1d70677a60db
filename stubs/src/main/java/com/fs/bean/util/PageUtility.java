/*
 * Stand-in for the com.fs.bean framework, which can't be had here: the page helpers. There is no
 * permission data here, so validate lets every page pass.
 */
package com.fs.bean.util;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageUtility {

	public static String createControl(HttpServletRequest request, HttpServletResponse response) {
		Object progid = request.getSession().getAttribute("progid");
		return "<input type=\"hidden\" name=\"progid\" value=\""
				+ (progid == null ? "" : BeanUtility.preserveXML(progid.toString())) + "\" />\n";
	}

	/**
	 * One script tag for each comma-separated file of the global variable; "" when it is unset.
	 */
	public static String createScripts(String variable, HttpServletRequest request, HttpServletResponse response) {
		return createTags(variable, "<script type=\"text/javascript\" src=\"", "\"></script>\n");
	}

	/**
	 * One stylesheet link for each comma-separated file of the global variable; "" when it is
	 * unset.
	 */
	public static String createStyles(String variable) {
		return createTags(variable, "<link rel=\"stylesheet\" type=\"text/css\" href=\"", "\" />\n");
	}

	private static String createTags(String variable, String head, String tail) {
		StringBuilder buf = new StringBuilder();
		Object files = GlobalVariable.getVariable(variable);
		if (files != null && files.toString().trim().length() > 0) {
			for (String file : BeanUtility.split(files.toString())) {
				buf.append(head).append(file).append(tail);
			}
		}
		return buf.toString();
	}

	public static String getDefaultLanguage(HttpServletRequest request) {
		Object language = request.getSession().getAttribute("default_language");
		return language == null ? "EN" : language.toString();
	}

	public static boolean includeFooter(HttpServletRequest request) {
		return !"false".equalsIgnoreCase(request.getParameter("footer"));
	}

	public static boolean includeHeader(HttpServletRequest request) {
		return !"false".equalsIgnoreCase(request.getParameter("header"));
	}

	public static boolean includeMenu(HttpServletRequest request) {
		return !"false".equalsIgnoreCase(request.getParameter("menu"));
	}

	public static void initialPage(HttpServletRequest request, HttpServletResponse response) {
		try {
			request.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalStateException(ex);
		}
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html");
	}

	/**
	 * Every page passes: the permission data that this check reads is not here.
	 */
	public static void validate(HttpServletRequest request, HttpServletResponse response) throws Exception {
	}
}
