/*
 * Opens the window titled "Agency", whatever text its action shows.
 */
package com.eldano.jhaven.admin.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class ProviderEditorAction extends WindowAction {

	public ProviderEditorAction() {
		super("Agency");
	}
}
