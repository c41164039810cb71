package com.eldano.jhaven.ui.editors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/** The input of a window of the program, named by its title: an open window of that name is reused. */
public record WindowInput(String title) implements IEditorInput {

	public String getName() {
		return title;
	}

	public String getToolTipText() {
		return title;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}
}
