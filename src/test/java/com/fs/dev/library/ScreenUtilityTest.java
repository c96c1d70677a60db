/*
 * Exercises the screen helper against Spring's mock request and response: page set-up and
 * credential checks, label loading, the choice of language from session, cookie and locale, the
 * HTML fragments it writes, the form-value helpers, user-type checks and client details. Each test
 * gets a fresh helper, request and response from the fields, because JUnit Jupiter builds a new
 * test instance for every test method. Any system property a test sets is cleared after every
 * test, so no later test inherits it. The accessor helper builds the signed-in user that the
 * session and request checks read.
 */
package com.fs.dev.library;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.bean.BeanException;
import com.fs.bean.SessionException;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.LabelConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ScreenUtilityTest {
	private ScreenUtility fsScreen = new ScreenUtility();
	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockHttpServletResponse response = new MockHttpServletResponse();

	@AfterEach
	public void clearVariables() {
		// This list must name every system property any test here sets; a leftover IMPORT_SCRIPTS,
		// for example, would change what createScripts returns in a later test.
		for (String name : new String[] { "VALID_CREDENTIAL", "DEFAULT_STARTUP_LANGUAGE", "IMPORT_SCRIPTS" }) {
			System.clearProperty(name);
		}
	}

	/**
	 * The user name is the id plus " name", which the Credential check further down relies on
	 * ("admin" gives "admin name"); the type goes into the "fsUsertype" variable.
	 */
	static AccessorBean accessor(String user, String type) {
		AccessorBean accessor = new AccessorBean();
		accessor.setFsUser(user);
		accessor.setFsUserName(user + " name");
		accessor.setFsVar("fsUsertype", type);
		return accessor;
	}

	@Test
	public void pageValidation() throws Exception {
		// With no accessor in the session, init throws code -9900, and the failed page leaves no
		// "progid" behind in the session.
		SessionException ex = assertThrows(SessionException.class, () -> fsScreen.init("screen", request, response));
		assertEquals(-9900, ex.getErrorCode());
		assertNull(request.getSession().getAttribute("progid"));

		// Once the session holds an accessor, the four-argument init succeeds, and the credential
		// built from the request carries that accessor's user id.
		request.getSession().setAttribute("fsAccessor", accessor("somchai", "U"));
		assertTrue(fsScreen.init("screen", request, response, true));
		assertEquals("somchai", AuthenticationHandler.getCredential(request, response).getUserId());

		// Setting VALID_CREDENTIAL to FALSE lets validate pass even for a bare request with no
		// accessor at all.
		System.setProperty("VALID_CREDENTIAL", "FALSE");
		assertTrue(fsScreen.validate(new MockHttpServletRequest(), response));
	}

	@Test
	public void pageSetUpKeepsTheProgramAndLoadsItsLabels() throws Exception {
		// The session language TH is expected to select the Thai labels, which init puts in the
		// request attribute "fsLabel".
		request.getSession().setAttribute("default_language", "TH");
		assertTrue(fsScreen.initial("screen", request, response, true));
		assertEquals("screen", request.getSession().getAttribute("progid"));
		assertTrue(fsScreen.isViewState());
		assertEquals("UTF-8", response.getCharacterEncoding());
		assertTrue(response.getContentType().startsWith("text/html"));
		assertEquals("หน้าจอทดสอบ", ((LabelConfig) request.getAttribute("fsLabel")).getProperty("title"));
		// The hidden field echoes the program id given to initial and ends with a newline.
		assertEquals("<input type=\"hidden\" name=\"progid\" value=\"screen\" />\n", fsScreen.createControl(request, response));

		// config is expected to drop "progid" from the session again.
		fsScreen.config(request, response);
		assertNull(request.getSession().getAttribute("progid"));
	}

	@Test
	public void languageOfTheSessionAndTheCookie() {
		// The startup-language property alone does not decide the first check: isLanguageEN is
		// true until define runs, and only after it is TH reported. A null request gives false
		// rather than an exception.
		System.setProperty("DEFAULT_STARTUP_LANGUAGE", "TH");
		assertTrue(fsScreen.isLanguageEN(request, response));
		fsScreen.define(request, response);
		assertTrue(fsScreen.isLanguageTH(request, response));
		assertFalse(fsScreen.isLanguageCN(null, response));

		// A cookie language beats the preferred locale; since it already came from a cookie, no
		// new cookie is written.
		request.setCookies(new Cookie("cookieLanguage", "CN"));
		request.addPreferredLocale(new Locale("th", "TH"));
		assertEquals("CN", LanguageHandler.getLanguage(request, response));
		assertNull(response.getCookie("cookieLanguage"));

		// With no cookie, a th_TH locale gives TH and writes it back as a cookie on path "/".
		MockHttpServletRequest thai = new MockHttpServletRequest();
		thai.addPreferredLocale(new Locale("th", "TH"));
		assertEquals("TH", LanguageHandler.getLanguage(thai, response));
		assertEquals("TH", response.getCookie("cookieLanguage").getValue());
		assertEquals("/", response.getCookie("cookieLanguage").getPath());

		// A locale that is not Thai falls back to EN, and that value too is stored as a cookie on
		// the fresh response.
		MockHttpServletRequest japanese = new MockHttpServletRequest();
		japanese.addPreferredLocale(Locale.JAPAN);
		MockHttpServletResponse other = new MockHttpServletResponse();
		assertEquals("EN", LanguageHandler.getLanguage(japanese, other));
		assertEquals("EN", other.getCookie("cookieLanguage").getValue());
	}

	@Test
	public void pageFragments() {
		// Each name of the comma list gets a "?" and a run of digits appended (the regex escapes
		// the "?"); a blank list gives an empty string.
		assertTrue(fsScreen.createScripts(request, "a.js,b.js").matches(
				"<script type=\"text/javascript\" src=\"a.js\\?\\d+\"></script>\n<script type=\"text/javascript\" src=\"b.js\\?\\d+\"></script>\n"));
		assertTrue(fsScreen.createStyles(request, "a.css").matches("<link rel=\"stylesheet\" type=\"text/css\" href=\"a.css\\?\\d+\" />\n"));
		assertEquals("", fsScreen.createScripts(request, " "));
		assertEquals("", fsScreen.createStyles());
		// With IMPORT_SCRIPTS set, the request-and-response overload writes the listed script with
		// no digits appended.
		System.setProperty("IMPORT_SCRIPTS", "x.js");
		assertEquals("<script type=\"text/javascript\" src=\"x.js\"></script>\n", fsScreen.createScripts(request, response));

		assertTrue(fsScreen.createDialogLayer().contains("<div id=\"fsfiledialoglayer\""));
		assertTrue(fsScreen.createWaitLayer().contains("src=\"../images/waiting.gif\""));
		assertTrue(fsScreen.currentTime().matches("\\d+"));

		// Only the header parameter is set to "false"; footer and menu, whose parameters are
		// absent, stay included.
		request.setParameter("header", "false");
		assertFalse(fsScreen.includeHeader(request));
		assertTrue(fsScreen.includeFooter(request));
		assertTrue(fsScreen.includeMenu(request));

		// Only the "create" action hides the element; "edit" gives an empty style.
		GlobalBean fsGlobal = new GlobalBean();
		fsGlobal.setFsAction("create");
		assertEquals("display:none", fsScreen.checkCreateAction(fsGlobal));
		fsGlobal.setFsAction("edit");
		assertEquals("", fsScreen.checkCreateAction(fsGlobal));
	}

	@Test
	public void formValues() {
		// "1", "y" and "Yes" count as checked; "0", null and the two-argument form with differing
		// values do not.
		assertTrue(fsScreen.isChecked("1") && fsScreen.isChecked("y") && fsScreen.isChecked("Yes"));
		assertFalse(fsScreen.isChecked("0") || fsScreen.isChecked(null) || fsScreen.isChecked("1", "0"));
		// The comparisons ignore case: "abc" matches "ABC", and "B" is selected against "b".
		// getSelected also accepts a comma list, matching any one of its entries.
		assertEquals("checked", fsScreen.getChecked("abc", "ABC"));
		assertEquals("selected", fsScreen.getSelected("b", "a,b,c"));
		assertEquals("selected", fsScreen.getSelected("B", "b"));
		assertEquals("", fsScreen.getSelected("d", "a,b"));
		// Two nulls count as equal, so getEquals with null against "a" is expected to return its
		// fourth argument.
		assertTrue(fsScreen.isEquals(null, null) && fsScreen.isEquals("A", "a"));
		assertEquals("off", fsScreen.getEquals(null, "a", "on", "off"));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), fsScreen.getToday(null));

		// printed strips carriage returns, so the expected "\n" text holds whatever line ending
		// the platform uses.
		assertEquals("0=\n1=checked\n", SmartFunctionTest.printed(() -> ScreenUtility.main(new String[0])));
	}

	@Test
	public void usersAndCredentials() throws Exception {
		// The lower-case type "a" counts as an administrator and also passes validateUserType for
		// "A", so the type check ignores case. A request with no accessor, or with a "U" accessor,
		// is not an administrator.
		AccessorBean admin = accessor("admin", "a");
		assertTrue(fsScreen.isAdministrator(admin));
		assertFalse(fsScreen.isAdministrator(request));
		request.setAttribute("fsAccessor", accessor("somchai", "U"));
		assertFalse(fsScreen.isAdministrator(request));
		assertTrue(fsScreen.validateUserType(admin, "A"));
		// A type mismatch throws code -8899 rather than returning false.
		BeanException ex = assertThrows(BeanException.class, () -> fsScreen.validateUserType(accessor("somchai", "U"), "A"));
		assertEquals(-8899, ex.getErrorCode());

		// Without a session credential, the user id comes from the request's accessor.
		assertEquals("somchai", ScreenUtility.getUserId(request));
		// A blank user id gives no credential; once the session holds "fsCredential", getUserId
		// reads that stored user instead.
		request.setAttribute("fsAccessor", accessor(" ", "U"));
		assertNull(AuthenticationHandler.getCredential(request, response));
		// The default credential is expected to keep the token given as its first argument, to be
		// active and to have account status "A".
		Credential stored = AuthenticationHandler.getDefaultCredential("S1", "malee");
		request.getSession().setAttribute("fsCredential", stored);
		assertEquals("malee", ScreenUtility.getUserId(request));
		assertEquals("S1", stored.getTokenId());
		assertTrue(stored.isActived());
		assertEquals("A", stored.getAccountStatus());

		// A credential built from an accessor takes its name, and obtain(null) leaves the user id
		// as it was.
		Credential credential = new Credential(admin);
		assertEquals("admin name", credential.getUserName());
		credential.obtain(null);
		assertEquals("admin", credential.getUserId());
	}

	@Test
	public void clientInfo() {
		request.setRemoteAddr("127.0.0.1");
		request.addPreferredLocale(new Locale("th", "TH"));
		request.addHeader("User-Agent", "Mozilla/5.0");
		ClientInfo info = new ClientInfo(request);
		assertEquals("127.0.0.1", info.getIpAddress());
		assertEquals("TH", info.getCountry());
		// The country name is computed rather than written out because getDisplayCountry depends
		// on the JVM's default locale.
		assertEquals(new Locale("th", "TH").getDisplayCountry(), info.getCountryName());
		assertEquals("Mozilla/5.0", info.getBrowserAgent().toString());
	}
}
