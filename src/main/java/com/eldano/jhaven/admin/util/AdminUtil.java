/*
 * Each check compares the role id exactly and case-sensitively with one constant, so an id
 * matching none of the four passes no check.
 */
package com.eldano.jhaven.admin.util;

import com.eldano.jhaven.dao.dt.User;

import org.ifmc.qms.session.ISession;
import org.ifmc.qms.session.SessionManager;
import org.ifmc.qms.util.PerspectiveUtils;

/** Tells the four roles apart by the user's role id. */
public class AdminUtil {

	public static final String SYSTEM_ADMIN = "SystemAdmin";
	public static final String DATA_ENTRY = "DataEntry";
	public static final String VIEW_ONLY = "ViewOnly";
	public static final String APPLICATION_ROLE = "ApplicationRole";

	public static boolean isUserSystemAdmin(User user) {
		// The user and its role must be non-null; a null role id just gives false.
		return SYSTEM_ADMIN.equals(user.getSecurityRole().getId());
	}

	public static boolean isTheUserDataEntry(User user) {
		return DATA_ENTRY.equals(user.getSecurityRole().getId());
	}

	public static boolean isTheUserViewOnly(User user) {
		return VIEW_ONLY.equals(user.getSecurityRole().getId());
	}

	public static boolean isUserApplicationRole(User user) {
		return APPLICATION_ROLE.equals(user.getSecurityRole().getId());
	}

	/** Whether the user of the current perspective's session is a system administrator. */
	public static boolean isAdmin() {
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		// The session must hold a USER. Outside a running workbench the perspective id is null, so
		// a session created with a null key is the one used.
		return session != null && isUserSystemAdmin((User) session.getAttribute("USER"));
	}
}
