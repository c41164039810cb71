/*
 * Opens the window titled "Branch", whatever text its action shows.
 */
package com.eldano.jhaven.admin.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class BranchEditorAction extends WindowAction {

	public BranchEditorAction() {
		super("Branch");
	}
}
