/*
 * Opens the window titled "Export", whatever text its action shows.
 */
package com.eldano.jhaven.importexport.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class ExportEditorAction extends WindowAction {

	public ExportEditorAction() {
		super("Export");
	}
}
