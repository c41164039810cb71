/*
 * Creates the user's session before the workbench runs, because the window advisor reads it back
 * only once the first window is open. Both sides find that session by the same Perspective.ID key.
 * Advisor also makes Perspective the first window's perspective. What createAndRunWorkbench
 * returns decides between a restart and a normal exit.
 */
package com.eldano.jhaven;

import com.eldano.jhaven.dao.UserDAO;
import com.eldano.jhaven.dao.dt.User;
import com.eldano.jhaven.homescreen.ui.editors.HomeScreenEditor;
import com.eldano.jhaven.homescreen.ui.editors.HomeScreenForm;
import com.eldano.jhaven.ui.editors.WindowInput;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.ifmc.qms.session.ISession;
import org.ifmc.qms.session.SessionManager;

/**
 * Starts the workbench for the user named by the first argument: a user found in the database gets
 * the session of the perspective, and the window opens the home screen unless the user turned it off.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		// No arguments or an unknown name leave user null, so no session is made and
		// postWindowOpen then opens the Home editor.
		User user = args.length == 0 ? null : new UserDAO().findByUserName(args[0]);
		if (user != null) {
			SessionManager.newInstance().createSession(Perspective.ID).setAttribute("USER", user);
		}
		Display display = PlatformUI.createDisplay();
		try {
			// Only RETURN_RESTART becomes EXIT_RESTART; every other return code exits normally.
			return PlatformUI.createAndRunWorkbench(display, new Advisor()) == PlatformUI.RETURN_RESTART
					? EXIT_RESTART : EXIT_OK;
		} finally {
			// In finally, so the display is disposed even when the workbench run throws.
			display.dispose();
		}
	}

	public void stop() {
	}

	static class Advisor extends WorkbenchAdvisor {

		public String getInitialWindowPerspectiveId() {
			return Perspective.ID;
		}

		public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
			return new WorkbenchWindowAdvisor(configurer) {
				public void postWindowOpen() {
					ISession session = SessionManager.newInstance().getSession(Perspective.ID);
					User user = session == null ? null : (User) session.getAttribute("USER");
					// Only the value "0" skips the editor; null, "1" or any other value opens it.
					if (user != null && "0".equalsIgnoreCase(user.getShowHomeScreen())) {
						// The form is not built, but still takes the Locked Records item off the menu.
						HomeScreenForm form = new HomeScreenForm();
						form.skipShell = true;
						// Runs with neither a parent nor settings, after skipShell has been set.
						form.createControl(null, null);
						return;
					}
					try {
						getWindowConfigurer().getWindow().getActivePage()
								.openEditor(new WindowInput("Home"), HomeScreenEditor.ID);
					} catch (PartInitException e) {
						// Wrapped unchecked because postWindowOpen cannot declare
						// PartInitException.
						throw new IllegalStateException(e);
					}
				}
			};
		}
	}

	public static class Perspective implements IPerspectiveFactory {

		/**
		 * Serves both as the session key and as the initial perspective id.
		 */
		public static final String ID = "com.eldano.jhaven.perspective";

		/**
		 * Adds nothing to the layout.
		 */
		public void createInitialLayout(IPageLayout layout) {
		}
	}
}
