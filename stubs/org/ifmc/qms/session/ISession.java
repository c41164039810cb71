// Stand-in for the org.ifmc.qms framework, which can't be had: a user's session and its attributes.
package org.ifmc.qms.session;

public interface ISession {

	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
