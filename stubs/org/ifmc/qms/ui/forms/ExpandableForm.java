// Stand-in for the org.ifmc.qms framework, which can't be had: a form that builds its controls into a
// composite and scrolls a control into view.
package org.ifmc.qms.ui.forms;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.ifmc.qms.ui.widget.IWidgetSettings;

public abstract class ExpandableForm {

	public abstract Control createControl(Composite shell, IWidgetSettings settings);

	/** Scrolls the element into view in each ScrolledComposite that holds it. */
	protected void reveal(Control element) {
		ScrolledComposite scrollable = getScrolledParent(element);
		if (scrollable != null) {
			reveal(scrollable);
			scrollable.showControl(element);
		}
	}

	/** The nearest ScrolledComposite above the element, or null. */
	protected ScrolledComposite getScrolledParent(Control element) {
		Composite parent = element.getParent();
		while (parent != null && !(parent instanceof ScrolledComposite)) {
			parent = parent.getParent();
		}
		return (ScrolledComposite) parent;
	}
}
