/*
 * Opens the window titled "Patient", whatever text its action shows.
 */
package com.eldano.jhaven.admin.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class PatientEditorAction extends WindowAction {

	public PatientEditorAction() {
		super("Patient");
	}
}
