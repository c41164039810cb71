/*
 * Holds what UserDAO reads for one user. The name and role are fixed, while the home-screen value
 * can be changed and written back with UserDAO.save.
 */
package com.eldano.jhaven.dao.dt;

public class User {

	private final String userName;
	private final SecurityRole securityRole;
	private String showHomeScreen;

	public User(String userName, SecurityRole securityRole, String showHomeScreen) {
		this.userName = userName;
		this.securityRole = securityRole;
		this.showHomeScreen = showHomeScreen;
	}

	public String getUserName() {
		return userName;
	}

	public SecurityRole getSecurityRole() {
		return securityRole;
	}

	/** "0" hides the home screen at the user's start; "1" or null shows it. */
	public String getShowHomeScreen() {
		return showHomeScreen;
	}

	public void setShowHomeScreen(String showHomeScreen) {
		this.showHomeScreen = showHomeScreen;
	}
}
