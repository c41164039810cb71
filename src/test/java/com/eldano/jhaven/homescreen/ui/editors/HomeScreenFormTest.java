/*
 * Each test puts a seeded user into the session created with a null key and builds a
 * HomeScreenForm into a fresh shell. It then checks the form's cards, card heights, saved
 * preference, scrolling or accessible names. JUnit makes a new instance, and so a new shell, for
 * each test, and closeShell disposes that shell afterwards. Tests that build twice in one shell
 * first dispose the two children of the first build.
 */
package com.eldano.jhaven.homescreen.ui.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldano.jhaven.dao.UserDAO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.ifmc.qms.session.SessionManager;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Sessions live for the whole run, so the test without one goes first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeScreenFormTest {

	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void closeShell() {
		shell.dispose();
	}

	/** Builds the home screen for a seeded user, as the start does: the user's session, then the form. */
	private HomeScreenForm build(String userName) throws Exception {
		// Replaces the null-keyed session of any earlier build, so the form sees this user; an
		// unknown name stores null.
		SessionManager.newInstance().createSession(null).setAttribute("USER", new UserDAO().findByUserName(userName));
		HomeScreenForm form = new HomeScreenForm();
		form.createControl(shell, null);
		return form;
	}

	private static List<String> texts(HomeScreenForm form) {
		List<String> texts = new ArrayList<String>();
		// Keeps the order of btnControls, which the assertions compare as the display order of the
		// cards.
		for (Button button : form.btnControls) {
			texts.add(button.getText());
		}
		return texts;
	}

	@Test
	public void aNameNotInTheDatabaseMakesNoSessionAndNoForm() throws Exception {
		assertEquals(null, new UserDAO().findByUserName("nobody"));
		HomeScreenForm form = new HomeScreenForm();
		// Without a session, createControl hands back the parent it was given and adds no child.
		assertEquals(shell, form.createControl(shell, null));
		assertEquals(0, shell.getChildren().length);
	}

	@Test
	public void eachRoleSeesItsCards() throws Exception {
		HomeScreenForm admin = build("admin");
		assertEquals(List.of("Agency", "Branch", "User", "Patient", "Assessment", "Import", "Export", "Event Tracking",
				"Assessments By Status", "Assessments By Branch", "Data Comparison", "Enforcement", "User Guide"),
				texts(admin));
		// Index 8 is "Assessments By Status"; its card is 215 high for the admin, against 180 for
		// the data-entry user below.
		assertEquals(215, ((GridData) admin.btnControls.get(8).getParent().getLayoutData()).heightHint);
		// Shell child 0 holds the cards and child 1 is the start check box.
		assertEquals("Do not show the home screen at start", ((Button) shell.getChildren()[1]).getText());
		// Both children are disposed, so the next build starts on an empty shell and the same
		// indices hold again.
		shell.getChildren()[0].dispose();
		shell.getChildren()[0].dispose();

		HomeScreenForm entry = build("entry");
		assertEquals(List.of("Agency", "Branch", "Patient", "Assessment", "Assessments By Status", "Data Comparison",
				"User Guide"), texts(entry));
		assertEquals(180, ((GridData) entry.btnControls.get(4).getParent().getLayoutData()).heightHint);
	}

	@Test
	public void otherRolesSeeTheirCards() throws Exception {
		assertEquals(List.of("Assessment", "Assessments By Status", "User Guide"), texts(build("viewer")));
		assertEquals(List.of("Agency", "User", "User Guide"), texts(build("approle")));
		// Every role tested, guest included, keeps User Guide as its last card.
		assertEquals(List.of("User Guide"), texts(build("guest")));
	}

	@Test
	public void theCheckBoxSavesThePreferenceAtOnce() throws Exception {
		build("entry");
		Button box = (Button) shell.getChildren()[1];
		box.setSelection(true);
		// notifyListeners fires the Selection listener, since setSelection alone sends no event.
		box.notifyListeners(SWT.Selection, new Event());
		// Read back from the database, not from the cached User, so the save must already have
		// happened.
		assertEquals("0", new UserDAO().findByUserName("entry").getShowHomeScreen());
		box.setSelection(false);
		box.notifyListeners(SWT.Selection, new Event());
		assertEquals("1", new UserDAO().findByUserName("entry").getShowHomeScreen());
	}

	@Test
	public void theFocusedButtonsCardScrollsIntoView() throws Exception {
		HomeScreenForm form = build("admin");
		// Short enough that the admin's later cards lie below the visible area.
		shell.setSize(900, 300);
		shell.open();
		ScrolledComposite scrolled = (ScrolledComposite) shell.getChildren()[0];
		assertEquals(0, scrolled.getOrigin().y);
		// Index 11 is Enforcement in the admin's list.
		Button enforcement = form.btnControls.get(11);
		// FocusIn is sent by hand; the form's listener must scroll the focused button's card into
		// view.
		enforcement.notifyListeners(SWT.FocusIn, new Event());
		// Top of the card relative to the scrolled composite; after scrolling it must fall inside
		// the client area.
		int top = Display.getDefault().map(enforcement.getParent(), scrolled, 0, 0).y;
		assertTrue(scrolled.getOrigin().y > 0 && top >= 0 && top < scrolled.getClientArea().height);

		// A user with fewer than three buttons: the card of the first is revealed all the same.
		shell.getChildren()[0].dispose();
		shell.getChildren()[0].dispose();
		HomeScreenForm guest = build("guest");
		guest.btnControls.get(0).notifyListeners(SWT.FocusIn, new Event());
		// The origin stays at 0 because the single card already lies at the top.
		assertEquals(0, ((ScrolledComposite) shell.getChildren()[0]).getOrigin().y);
	}

	/** The name that an accessibility client reads from the widget's ATK object. */
	private static String accessibleName(Button button) {
		long[] name = new long[1];
		// Reads the accessible-name property that AccessibleNames.publish sets on the widget's ATK
		// object, which needs SWT on GTK 3.
		OS.g_object_get(GTK3.gtk_widget_get_accessible(button.handle), Converter.javaStringToCString("accessible-name"),
				name, 0);
		// The true argument frees the C string once it is converted.
		return Converter.cCharPtrToJavaString(name[0], true);
	}

	@Test
	public void anAccessibilityClientReadsTheDescriptions() throws Exception {
		SessionManager.newInstance().createSession(null).setAttribute("USER", new UserDAO().findByUserName("viewer"));
		// Built through HomeScreenEditor, so that AccessibleNames.publish runs after the form
		// exists.
		new HomeScreenEditor().createPartControl(shell);
		Composite cards = (Composite) ((ScrolledComposite) shell.getChildren()[0]).getContent();
		// Compared exactly, with the newlines and the two trailing spaces included.
		assertEquals("Search the assessments and open\nthem to read.\nPress space bar to go to Assessment.  ",
				accessibleName((Button) ((Composite) cards.getChildren()[0]).getChildren()[0]));
		assertEquals("Assessment Data Entry by Status report. Press space bar to run it.",
				accessibleName((Button) ((Composite) cards.getChildren()[1]).getChildren()[0]));
		// The check box lies outside the cards as a shell child, yet it is named as well.
		assertEquals("Do not show the home screen at start. Check box, press space bar to change it.",
				accessibleName((Button) shell.getChildren()[1]));
	}
}
