/*
 * Opens the window titled "Assessment", whatever the text of its action.
 */
package com.eldano.jhaven.topic.ui.actions;

import com.eldano.jhaven.ui.actions.WindowAction;

public class AbstractionSearchEditorAction extends WindowAction {

	public AbstractionSearchEditorAction() {
		super("Assessment");
	}
}
