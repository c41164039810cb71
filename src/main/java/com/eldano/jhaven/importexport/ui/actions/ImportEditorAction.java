/*
 * Opens the window titled "Import", whatever text its action shows.
 */
package com.eldano.jhaven.importexport.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class ImportEditorAction extends WindowAction {

	public ImportEditorAction() {
		super("Import");
	}
}
