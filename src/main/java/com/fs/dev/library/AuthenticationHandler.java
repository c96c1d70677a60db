/*
 * Builds Credential objects for the web layer, either synthesised from a session id and user name
 * or taken from the AccessorBean found in the request or session. ScreenUtility.validatePage calls
 * getCredential and treats a null result as an invalid session.
 */
package com.fs.dev.library;

import com.fs.bean.util.AccessorBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AuthenticationHandler {

	public static Credential getDefaultCredential(String sessionID,
			String userName) {
		// The session id also serves as the token id and the user name also as the user id. The
		// account is marked active with status "A".
		Credential credential = new Credential();
		credential.setSessionId(sessionID);
		credential.setTokenId(sessionID);
		credential.setUserId(userName);
		credential.setUserName(userName);
		credential.setActived(true);
		credential.setAccountStatus("A");
		return credential;
	}

	public static Credential getCredential(HttpServletRequest request,
			HttpServletResponse response) {
		HttpSession session = request.getSession();
		Credential credential = null;
		try {
			// The lookup goes through ScreenUtility.getObjectName, so a request attribute of this
			// name takes precedence over a session one. Only an accessor with a non-blank user
			// produces a credential here.
			AccessorBean fsAccessor = (AccessorBean) ScreenUtility
					.getObjectName(request, "fsAccessor");
			if (fsAccessor != null) {
				String fs_userid = fsAccessor.getFsUser();
				if (fs_userid != null && fs_userid.trim().length() > 0) {
					return new Credential(fsAccessor);
				}
			}
			Object sessionObject = session.getAttribute("sessionID");
			if (sessionObject == null) {
				credential = null;
			} else {
				String sessionId = sessionObject.toString();
				if (sessionId.trim().length() <= 0) {
					credential = null;
				}
			}
			return credential;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
