/*
 * Serializable value object describing a logged-in user: session and token ids, user id and name,
 * an active flag, and account number, name and status. It is filled either through setters, as
 * AuthenticationHandler.getDefaultCredential does, or from an AccessorBean, which supplies only
 * the user id and name.
 */
package com.fs.dev.library;

import com.fs.bean.util.AccessorBean;

import java.io.Serializable;

public class Credential implements Serializable {
	private String sessionId;
	private String tokenId;
	private String userId;
	private String userName;
	/**
	 * New credentials start active unless setActived(false) is called.
	 */
	private boolean isActived = true;

	private String accountNo;
	private String accountName;
	private String accountStatus;

	public Credential() {
	}

	public Credential(AccessorBean accessor) {
		obtain(accessor);
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isActived() {
		return isActived;
	}

	/**
	 * Copies the accessor's user and user name into userId and userName. A null accessor leaves
	 * the object unchanged, and the session, token and account fields are not touched here.
	 */
	public void obtain(AccessorBean accessor) {
		if (accessor != null) {
			this.setUserId(accessor.getFsUser());
			this.setUserName(accessor.getFsUserName());
		}
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setActived(boolean isActived) {
		this.isActived = isActived;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
