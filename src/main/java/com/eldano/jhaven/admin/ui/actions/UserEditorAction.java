/*
 * Opens the window titled "User", whatever text its action shows.
 */
package com.eldano.jhaven.admin.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class UserEditorAction extends WindowAction {

	public UserEditorAction() {
		super("User");
	}
}
