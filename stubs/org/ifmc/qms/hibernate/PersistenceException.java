// Stand-in for the org.ifmc.qms framework, which can't be had: a failed read or write of the database.
package org.ifmc.qms.hibernate;

public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenceException(Throwable cause) {
		super(cause);
	}
}
