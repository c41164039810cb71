package com.eldano.jhaven.homescreen.ui.editors;

import com.eldano.jhaven.ui.AccessibleNames;
import com.eldano.jhaven.ui.editors.WindowEditor;

import org.eclipse.swt.widgets.Composite;

/** The home screen a logged-in user sees; its HomeScreenForm closes it when there is no session. */
public class HomeScreenEditor extends WindowEditor {

	public static final String ID = "com.eldano.jhaven.homescreen.ui.editors.HomeScreenEditor";

	public void createPartControl(Composite parent) {
		HomeScreenForm form = new HomeScreenForm();
		form.homeScreenEditor = this;
		form.createControl(parent, null);
		try {
			if (!parent.isDisposed()) {
				AccessibleNames.publish(parent);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
