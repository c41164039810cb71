/*
 * With no title of its own, opens a window named by its action's text.
 */
package com.eldano.jhaven.report.action;

import com.eldano.jhaven.ui.actions.WindowAction;

public class AssessmentDataEntryByBranchAction extends WindowAction {
}
