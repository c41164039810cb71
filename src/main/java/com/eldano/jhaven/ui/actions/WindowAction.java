package com.eldano.jhaven.ui.actions;

import com.eldano.jhaven.ui.editors.WindowEditor;
import com.eldano.jhaven.ui.editors.WindowInput;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;

/**
 * Opens a window of the program in the active page of the window it was given, titled by its own
 * title or, without one, by the text of the action that runs it.
 */
public class WindowAction implements IWorkbenchWindowActionDelegate {

	private final String title;
	private IWorkbenchWindow window;

	public WindowAction() {
		this(null);
	}

	public WindowAction(String title) {
		this.title = title;
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	public void run(IAction action) {
		try {
			window.getActivePage().openEditor(new WindowInput(title != null ? title : action.getText()), WindowEditor.ID);
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}
}
