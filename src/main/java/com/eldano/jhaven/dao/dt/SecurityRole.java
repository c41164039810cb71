/*
 * Holds a role id, which AdminUtil compares against its role constants.
 */
package com.eldano.jhaven.dao.dt;

public class SecurityRole {

	private final String id;

	public SecurityRole(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
