// Stand-in for the org.ifmc.qms framework, which can't be had: the perspective id of the active page,
// null when no workbench runs.
package org.ifmc.qms.util;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PerspectiveUtils {

	public static String getCurrentPerspectiveId() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		return page == null || page.getPerspective() == null ? null : page.getPerspective().getId();
	}
}
