/*
 * Helper used by page code to check and set up a request and to emit small HTML fragments. init
 * runs validate, initial and config in that order. validate checks the AccessorBean and, unless
 * the global VALID_CREDENTIAL is "false", requires a credential. initial delegates page setup to
 * PageUtility, and config records the program id in the session and loads its labels. Other
 * members compare form values case-insensitively, produce attribute text such as "checked" or
 * "selected", and build script, style and layer markup. The only mutable instance state is
 * viewstate.
 */
package com.fs.dev.library;

import com.fs.bean.BeanException;
import com.fs.bean.SessionException;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalVariable;
import com.fs.bean.util.LabelConfig;
import com.fs.bean.util.PageUtility;

import java.util.Date;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScreenUtility {
	/**
	 * Set by setViewState or by the viewstate overloads of config and initialConfig; this class
	 * only stores and returns it.
	 */
	private boolean viewstate = false;
	private BeanUtility butil = new BeanUtility();
	private BeanFormat format = new BeanFormat();

	/**
	 * Request-scope attributes shadow session-scope ones of the same name. getSession() creates a
	 * session when none exists, so the session is never null here.
	 */
	public static Object getObjectName(HttpServletRequest request,
			String objectName) {
		Object result = request.getAttribute(objectName);
		if (result == null) {
			result = request.getSession().getAttribute(objectName);
		}
		return result;
	}

	/**
	 * Prefers the accessor's user. When that is missing or blank, it falls back to the userName of
	 * "fsCredential", and it returns null when neither yields a value.
	 */
	public static String getUserId(HttpServletRequest request) {
		String fs_userid = null;
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request,
				"fsAccessor");
		if (fsAccessor != null) {
			fs_userid = fsAccessor.getFsUser();
		}
		if (fs_userid == null || fs_userid.trim().length() <= 0) {
			Credential credential = (Credential) getObjectName(request,
					"fsCredential");
			if (credential != null) {
				fs_userid = credential.getUserName();
			}
		}
		return fs_userid;
	}

	public static void initialPage(HttpServletRequest request,
			HttpServletResponse response) {
		PageUtility.initialPage(request, response);
	}

	/**
	 * Prints checkbox output for value "1": comparator "0" gives "" and comparator "1" gives
	 * "checked".
	 */
	public static void main(String[] args) {
		ScreenUtility fsScreen = new ScreenUtility();
		String value = "1";
		System.out.println("0=" + fsScreen.getChecked(value, "0"));
		System.out.println("1=" + fsScreen.getChecked(value, "1"));
	}

	public static void valiateAccessor(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request,
				"fsAccessor");
		if (fsAccessor != null) {
			fsAccessor.validate(request);
		}
	}

	/**
	 * Accessor validation always runs first. When the global VALID_CREDENTIAL is "false" in any
	 * case, the method returns before both the credential check and PageUtility.validate.
	 * Otherwise a null credential throws SessionException code -9900 before PageUtility.validate
	 * is reached.
	 */
	public static void validatePage(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		valiateAccessor(request, response);

		Object valid = GlobalVariable.getVariable("VALID_CREDENTIAL");
		if (valid != null && valid.toString().equalsIgnoreCase("false")) {
			return;
		} else {
			Credential credential = AuthenticationHandler.getCredential(
					request, response);
			if (credential == null) {
				throw new SessionException("Credential not valid", -9900);
			}
		}
		PageUtility.validate(request, response);
	}

	public String checkCreateAction(GlobalBean fsGlobal) {
		// Returns an inline style that hides an element while the global bean is in create mode.
		return fsGlobal.isCreateAction() ? "display:none" : "";
	}

	public boolean config(HttpServletRequest request,
			HttpServletResponse response) {
		initialConfig(request, response);
		return true;
	}

	public boolean config(String progid, HttpServletRequest request,
			HttpServletResponse response) {
		initialConfig(progid, request, response);
		return true;
	}

	public boolean config(String progid, HttpServletRequest request,
			HttpServletResponse response, boolean viewstate) {
		initialConfig(progid, request, response, viewstate);
		return true;
	}

	public String createControl(HttpServletRequest request,
			HttpServletResponse response) {
		return PageUtility.createControl(request, response);
	}

	/**
	 * Emits three hidden placeholder layers, for a message box, an accept box and a file dialog,
	 * each starting with display:none.
	 */
	public String createDialogLayer() {
		StringBuilder buf = new StringBuilder();
		buf.append(
				"<div id=\"fsdialoglayer\" style=\"display:none;\"><span id=\"fsmsgbox\"></span></div>")
				.append("\n");
		buf.append(
				"<div id=\"fsacceptlayer\" style=\"display:none;\"><span id=\"fsacceptbox\"></span></div>")
				.append("\n");
		buf.append(
				"<div id=\"fsfiledialoglayer\" style=\"display:none;\"><div id=\"fsfiledialogbox\"></div></div>")
				.append("\n");
		return buf.toString();
	}

	public String createScripts(HttpServletRequest request,
			HttpServletResponse response) {
		return createScripts("IMPORT_SCRIPTS", request, response);
	}

	/**
	 * Each comma-separated entry becomes one script tag whose URL ends with "?" plus the current
	 * milliseconds, so the URL changes on every render and browsers fetch a fresh copy. For
	 * example, "a.js,b.js" yields a.js?millis and b.js?millis. Null or blank input yields "", and
	 * the request is not used.
	 */
	public String createScripts(HttpServletRequest request,
			String addingScripts) {
		long curtime = System.currentTimeMillis();

		StringBuffer buf = new StringBuffer();
		if (addingScripts != null && addingScripts.trim().length() > 0) {
			StringTokenizer token = new StringTokenizer(addingScripts, ",");
			while (token.hasMoreTokens()) {
				String fsScript = token.nextToken();
				buf.append(
						"<script type=\"text/javascript\" src=\"")
						.append(fsScript).append("?").append(curtime)
						.append("\"></script>\n");
			}
		}
		return buf.toString();
	}

	public String createScripts(String variable, HttpServletRequest request,
			HttpServletResponse response) {
		return PageUtility.createScripts(variable, request, response);
	}

	public String createStyles() {
		return createStyles("IMPORT_STYLES");
	}

	/**
	 * Works like the listed createScripts, but produces stylesheet link tags with the same
	 * timestamp suffix.
	 */
	public String createStyles(HttpServletRequest request, String addingStyles) {
		long curtime = System.currentTimeMillis();

		StringBuffer buf = new StringBuffer();
		if (addingStyles != null && addingStyles.trim().length() > 0) {
			StringTokenizer token = new StringTokenizer(addingStyles, ",");
			while (token.hasMoreTokens()) {
				String fsLinker = token.nextToken();
				buf.append(
						"<link rel=\"stylesheet\" type=\"text/css\" href=\"")
						.append(fsLinker).append("?").append(curtime)
						.append("\" />\n");
			}
		}
		return buf.toString();
	}

	public String createStyles(String variable) {
		return PageUtility.createStyles(variable);
	}

	public String createWaitLayer() {
		// The default image path is relative to the page's location.
		return createWaitLayer("../images/waiting.gif");
	}

	/**
	 * The layer is absolutely positioned at the top left with z-index 9999, so it sits above other
	 * positioned content when shown.
	 */
	public String createWaitLayer(String waitImage) {
		StringBuilder buf = new StringBuilder();
		buf.append(
				"<div id=\"fswaitlayer\" style=\"display:none; position:absolute; left:1px; top:1px; z-Index:9999;\"><img id=\"waitImage\" class=\"waitimgclass\" src=\"")
				.append(waitImage)
				.append("\" width=\"50px\" height=\"50px\"></img></div>")
				.append("\n");
		return buf.toString();
	}

	public String currentTime() {
		return Long.toString(System.currentTimeMillis());
	}

	/**
	 * Copies the global DEFAULT_STARTUP_LANGUAGE, passed through BeanUtility.preserveXML, into the
	 * session attribute "default_language" when it is set and non-blank. Otherwise the session is
	 * left alone, and the method always returns true.
	 */
	public boolean define(HttpServletRequest request,
			HttpServletResponse response) {
		Object deflang = GlobalVariable.getVariable("DEFAULT_STARTUP_LANGUAGE");
		if (deflang != null && deflang.toString().trim().length() > 0) {
			request.getSession().setAttribute("default_language",
					BeanUtility.preserveXML(deflang.toString()));
		}
		return true;
	}

	public String getChecked(String value) {
		return getChecked(value, null);
	}

	public String getChecked(String value, String comparator) {
		return isChecked(value, comparator) ? "checked" : "";
	}

	public String getDefaultLanguage(HttpServletRequest request,
			HttpServletResponse response) {
		return PageUtility.getDefaultLanguage(request);
	}

	/**
	 * isEquals compares ignoring case, and its result picks which of the two property strings is
	 * returned.
	 */
	public String getEquals(String fieldValue, String validateValue,
			String validProperty, String notValidProperty) {
		return isEquals(fieldValue, validateValue) ? validProperty
				: notValidProperty;
	}

	public String getSelected(String fieldvalue, String value) {
		return isInset(fieldvalue, value) ? "selected" : "";
	}

	/**
	 * A null or blank pattern falls back to "dd/MM/yyy".
	 */
	public String getToday(String picture) {
		if (picture == null || picture.trim().length() <= 0) {
			picture = "dd/MM/yyy";
		}
		return format.formatDate(new Date(), picture);
	}

	public boolean includeFooter(HttpServletRequest request) {
		return PageUtility.includeFooter(request);
	}

	public boolean includeHeader(HttpServletRequest request) {
		return PageUtility.includeHeader(request);
	}

	public boolean includeMenu(HttpServletRequest request) {
		return PageUtility.includeMenu(request);
	}

	/**
	 * Validation comes first, so a failing check throws before any page setup or label loading.
	 */
	public boolean init(String progid, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		validate(request, response);
		initial(request, response);
		return config(progid, request, response);
	}

	public boolean init(String progid, HttpServletRequest request,
			HttpServletResponse response, boolean viewstate) throws Exception {
		validate(request, response);
		initial(request, response);
		return config(progid, request, response, viewstate);
	}

	public boolean initial(HttpServletRequest request,
			HttpServletResponse response) {
		initialPage(request, response);
		return true;
	}

	/**
	 * Same sequence as init but without validation.
	 */
	public boolean initial(String progid, HttpServletRequest request,
			HttpServletResponse response, boolean viewstate) throws Exception {
		initial(request, response);
		return config(progid, request, response, viewstate);
	}

	public String initialConfig(HttpServletRequest request,
			HttpServletResponse response) {
		return initialConfig(null, request, response);
	}

	public String initialConfig(String progid, HttpServletRequest request,
			HttpServletResponse response) {
		// The literal null binds to the LabelConfig overload, since the boolean overload cannot
		// accept null.
		return initialConfig(progid, request, response, null);
	}

	public String initialConfig(String progid, HttpServletRequest request,
			HttpServletResponse response, boolean viewstate) {
		setViewState(viewstate);
		return initialConfig(progid, request, response, null);
	}

	/**
	 * Saves progid in the session even when it is null. A LabelConfig passed in wins, then one
	 * found in request or session, then a new one stored in request scope. Labels load only for a
	 * non-null progid, using PageUtility's default language, and the result is always "".
	 */
	public String initialConfig(String progid, HttpServletRequest request,
			HttpServletResponse response, LabelConfig fsLabel) {
		if (request != null) {
			request.getSession().setAttribute("progid", progid);
			if (fsLabel == null) {
				fsLabel = (LabelConfig) getObjectName(request, "fsLabel");
			}
			if (fsLabel == null) {
				fsLabel = new LabelConfig();
				request.setAttribute("fsLabel", fsLabel);
			}
		}
		// With a null request no config is found or created, so labels load only if one was passed
		// in.
		if (fsLabel != null && progid != null) {
			fsLabel.load(progid, getDefaultLanguage(request, response));
		}
		return "";
	}

	/**
	 * An administrator is an accessor whose fsUsertype variable equals "A", ignoring case.
	 */
	public boolean isAdministrator(AccessorBean fsAccessor) {
		return isUserType(fsAccessor, "A");
	}

	public boolean isAdministrator(HttpServletRequest request) {
		AccessorBean fsAccessor = (AccessorBean) getObjectName(request,
				"fsAccessor");
		if (fsAccessor != null) {
			return isAdministrator(fsAccessor);
		}
		return false;
	}

	public boolean isChecked(String value) {
		return isChecked(value, null);
	}

	/**
	 * With a comparator, the value must match it ignoring case. Without one, "1", "Y" or "YES"
	 * (the last two in any case) count as checked, and anything else, including null, does not.
	 */
	public boolean isChecked(String value, String comparator) {
		if (comparator != null) {
			return comparator.equalsIgnoreCase(value);
		} else {
			if ("1".equals(value) || "Y".equalsIgnoreCase(value)
					|| "YES".equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	public boolean isEquals(String fieldValue, String validateValue) {
		// Reference equality makes two nulls equal, while one null and one non-null value are
		// unequal.
		if (fieldValue == validateValue) {
			return true;
		} else if (fieldValue != null
				&& fieldValue.equalsIgnoreCase(validateValue)) {
			return true;
		}
		return false;
	}

	/**
	 * A whole-string match ignoring case returns at once; otherwise BeanUtility.isInset decides.
	 */
	public boolean isInset(String fieldvalue, String valueSet) {
		if (fieldvalue != null && valueSet != null
				&& fieldvalue.equalsIgnoreCase(valueSet)) {
			return true;
		}
		return butil.isInset(fieldvalue, valueSet);
	}

	public boolean isLanguageCN(HttpServletRequest request,
			HttpServletResponse response) {
		// The language checks return false for a null request without consulting PageUtility.
		if (request != null) {
			return isLanguageCN(getDefaultLanguage(request, response));
		}
		return false;
	}

	public boolean isLanguageCN(String language) {
		return "CN".equalsIgnoreCase(language);
	}

	public boolean isLanguageEN(HttpServletRequest request,
			HttpServletResponse response) {
		if (request != null) {
			return isLanguageEN(getDefaultLanguage(request, response));
		}
		return false;
	}

	public boolean isLanguageEN(String language) {
		return "EN".equalsIgnoreCase(language);
	}

	public boolean isLanguageTH(HttpServletRequest request,
			HttpServletResponse response) {
		if (request != null) {
			return isLanguageTH(getDefaultLanguage(request, response));
		}
		return false;
	}

	public boolean isLanguageTH(String language) {
		return "TH".equalsIgnoreCase(language);
	}

	/**
	 * Returns false when either argument is null or when the accessor's fsUsertype variable
	 * differs from type, ignoring case.
	 */
	public boolean isUserType(AccessorBean fsAccessor, String type) {
		if (fsAccessor != null
				&& type != null
				&& type.equalsIgnoreCase(fsAccessor.getFsVar("fsUsertype"))) {
			return true;
		}
		return false;
	}

	public boolean isViewState() {
		return viewstate;
	}

	public void setViewState(boolean viewstate) {
		this.viewstate = viewstate;
	}

	public boolean validate(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		validatePage(request, response);
		return true;
	}

	/**
	 * Throws BeanException code -8899 instead of returning false when the accessor lacks the given
	 * user type.
	 */
	public boolean validateUserType(AccessorBean fsAccessor, String type)
			throws Exception {
		if (!isUserType(fsAccessor, type)) {
			throw new BeanException(
					"No permission to access this application", -8899);
		}
		return true;
	}
}
