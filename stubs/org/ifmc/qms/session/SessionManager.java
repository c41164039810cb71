// Stand-in for the org.ifmc.qms framework, which can't be had: the sessions by perspective id, the
// same ones from every newInstance().
package org.ifmc.qms.session;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {

	private static final Map<String, ISession> SESSIONS = new HashMap<String, ISession>();

	public static SessionManager newInstance() {
		return new SessionManager();
	}

	public ISession getSession(String perspectiveId) {
		return SESSIONS.get(perspectiveId);
	}

	public ISession createSession(String perspectiveId) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		ISession session = new ISession() {
			public Object getAttribute(String name) {
				return attributes.get(name);
			}

			public void setAttribute(String name, Object value) {
				attributes.put(name, value);
			}
		};
		SESSIONS.put(perspectiveId, session);
		return session;
	}
}
