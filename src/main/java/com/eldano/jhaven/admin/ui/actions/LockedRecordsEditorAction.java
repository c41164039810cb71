/*
 * Opens the window titled "Locked Records", whatever its action's text.
 */
package com.eldano.jhaven.admin.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class LockedRecordsEditorAction extends WindowAction {

	public LockedRecordsEditorAction() {
		super("Locked Records");
	}
}
