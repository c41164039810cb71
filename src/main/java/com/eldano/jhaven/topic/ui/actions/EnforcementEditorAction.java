/*
 * Opens the window titled "Enforcement", whatever text its action shows.
 */
package com.eldano.jhaven.topic.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class EnforcementEditorAction extends WindowAction {

	public EnforcementEditorAction() {
		super("Enforcement");
	}
}
