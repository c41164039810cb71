/*
 * init names the part after its input, and createPartControl shows that name as a single label.
 * Nothing is ever dirty, so the save methods do nothing and Save As is refused.
 */
package com.eldano.jhaven.ui.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;

/** A window of the program, titled by its input's name; what the windows hold lies outside this code. */
public class WindowEditor extends EditorPart {

	public static final String ID = "com.eldano.jhaven.ui.editors.WindowEditor";

	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	public void createPartControl(Composite parent) {
		new Label(parent, SWT.NONE).setText(getPartName());
	}

	public void setFocus() {
		// Focus goes to the site's shell rather than to the label.
		getSite().getShell().setFocus();
	}

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
}
