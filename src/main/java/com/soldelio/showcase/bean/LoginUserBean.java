/*
 * A plain holder for the single login-user row: name, password, client and device ids, last login
 * time, email, and company name and link. All are strings, set and read without checks.
 */
package com.soldelio.showcase.bean;

import java.io.Serializable;

/**
 * The user who logged in last (table showcase_login_user holds one row).
 */
public class LoginUserBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String clientId;
	private String deviceId;
	/**
	 * Kept as a string, so this class does no date parsing or comparison.
	 */
	private String lastLoginTime;
	private String email;
	private String companyName;
	/**
	 * A separate field from ShowcaseApp.LoginInfo.COMPANY_LINK; nothing in this class copies one
	 * into the other.
	 */
	private String companyLink;

	public LoginUserBean() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyLink() {
		return companyLink;
	}

	public void setCompanyLink(String companyLink) {
		this.companyLink = companyLink;
	}
}
