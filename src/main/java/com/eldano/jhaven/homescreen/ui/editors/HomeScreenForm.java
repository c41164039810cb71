/*
 * Builds the home screen: a scrolling grid of cards, three to a row, where each card is a white
 * group with a painted title and description and one or more buttons. createControl gets the
 * logged-in user from the session of the current perspective, picks cards by the user's role, then
 * adds a checkbox that saves the user's home-screen preference. It also wires focus listeners so
 * that tabbing to a button scrolls its card into view. Text, icons and accessible names come from
 * Messages keys built on a header prefix, and a button click turns a ".OpenWindow" message into a
 * name that openWindow maps to a workbench action. The btnControls list, filled by addButton in
 * creation order, is shared by the focus wiring and the scroll-offset arithmetic.
 */
package com.eldano.jhaven.homescreen.ui.editors;

import com.eldano.jhaven.admin.ui.actions.BranchEditorAction;
import com.eldano.jhaven.admin.ui.actions.PatientEditorAction;
import com.eldano.jhaven.admin.ui.actions.ProviderEditorAction;
import com.eldano.jhaven.admin.ui.actions.UserEditorAction;
import com.eldano.jhaven.admin.util.AdminUtil;
import com.eldano.jhaven.dao.UserDAO;
import com.eldano.jhaven.dao.dt.User;
import com.eldano.jhaven.homescreen.Messages;
import com.eldano.jhaven.importexport.ui.actions.ExportEditorAction;
import com.eldano.jhaven.importexport.ui.actions.ImportEditorAction;
import com.eldano.jhaven.report.action.AssessmentDataEntryByBranchAction;
import com.eldano.jhaven.report.action.AssessmentDataEntryByStatusAction;
import com.eldano.jhaven.report.action.DataComparisonReportAction;
import com.eldano.jhaven.report.action.EventTrackingAction;
import com.eldano.jhaven.topic.ui.actions.AbstractionSearchEditorAction;
import com.eldano.jhaven.topic.ui.actions.EnforcementEditorAction;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.ifmc.qms.hibernate.PersistenceException;
import org.ifmc.qms.rcp.util.ProductUtil;
import org.ifmc.qms.session.ISession;
import org.ifmc.qms.session.SessionManager;
import org.ifmc.qms.ui.forms.ExpandableForm;
import org.ifmc.qms.ui.widget.IWidgetSettings;
import org.ifmc.qms.util.LogUtils;
import org.ifmc.qms.util.PerspectiveUtils;

/**
 * createControl builds SWT widgets, so it runs on the UI thread, and it must run after the session
 * for the current perspective holds a user.
 */
public class HomeScreenForm extends ExpandableForm {

	/**
	 * Scratch layout objects that are overwritten each time a composite or button is laid out; no
	 * value in them is read back later.
	 */
	private GridData gridData;
	private GridLayout gridLayout;
	
	/**
	 * These are created with a null device when the form is constructed and disposed together when
	 * the shell given to createControl is disposed. font_bigger is used for painted titles,
	 * font_big for group labels and font_normal for all other text.
	 */
	private final Font font_big = new Font(null, "Arial", 11, SWT.BOLD);
	private final Font font_normal= new Font(null, "Arial", 10, SWT.NORMAL);
	private final Font font_bigger = new Font(null, "Sans", 14, SWT.BOLD);

	/**
	 * Every button made by the full addButton overload, in creation order; the focus wiring in
	 * createControl and the first-three rule in calcOffset both depend on that order.
	 */
	public ArrayList<Button> btnControls = new ArrayList<Button>();
	/**
	 * Only closeWindow reads this; if it is null, a missing session closes nothing.
	 */
	public HomeScreenEditor homeScreenEditor;
	/**
	 * When true, createControl returns the shell untouched right after the locked-records menu
	 * step.
	 */
	public boolean skipShell = false;
	
	protected FocusAdapter focusAdapter;

	/**
	 * Read once, when the form is constructed; when false, createControl removes the
	 * locked-records menu item.
	 */
	protected boolean client = ProductUtil.getProducts().isClient();

	/**
	 * Disposes the editor and then asks the active page to close it with save set to true. Any
	 * exception, such as a missing active window or page, is printed and swallowed, so the caller
	 * carries on.
	 */
	private void closeWindow() {

		try {
			if (this.homeScreenEditor != null) {
				this.homeScreenEditor.dispose();
				PlatformUI.getWorkbench()
			    .getActiveWorkbenchWindow().getActivePage()
			    .closeEditor(this.homeScreenEditor, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


// Removes the locked records item from the admin menu; only called for non-client products.
public void removeLockedRecordsMenu() {
	
	// Acts only when the active window is a WorkbenchWindow. It stops after the first matching
	// item is removed, and it assumes the admin menu's inner item is a MenuManager.
	IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	WorkbenchWindow appWin = null;
	if (window instanceof WorkbenchWindow) {
		appWin = (WorkbenchWindow)window;
		IMenuManager manager = appWin.getMenuBarManager();
		IContributionItem[] contributions = manager.getItems();

		for (IContributionItem c : contributions) {
		    if (c instanceof SubContributionItem) {
		        String id = c.getId();
		        // The admin menu id is matched ignoring case, but the inner item id below must
		        // match exactly.
		        if (id.equalsIgnoreCase("cart.admin.menu")) {
		            
			        MenuManager mm = (MenuManager)((SubContributionItem)c).getInnerItem();
		    		IContributionItem[] subItems = mm.getItems();

		    		for (IContributionItem item : subItems) {
		    			if (item.getId() != null && item.getId().equals("cart.admin.lockedRecordsEditor")) {
		    	            mm.remove(item);
		    	            // update() rebuilds the menu so the removed entry disappears at once.
		    	            mm.update();
		                    return;
		    			}
		    		}
		            
		        }
		    }
		}
	}

}



	/**
	 * Order matters: the menu step, then the session check, then the cards, then the preference
	 * checkbox, then the focus wiring over btnControls, and pack last so the shell sizes to
	 * everything built.
	 */
	public Control createControl(Composite shell, IWidgetSettings settings) {

		if (!client) {
			removeLockedRecordsMenu();
		}
		
		if (this.skipShell) {
			return shell;
		}

		// The three fonts belong to this form and go with the control it is built on.
		shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font_big.dispose();
				font_normal.dispose();
				font_bigger.dispose();
			}
		});

		// Sessions are looked up by perspective id. With no session the editor is closed and the
		// shell is returned with no content, though the dispose listener above is already in
		// place.
		final ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		if (session == null) {
			closeWindow();
			return shell;
		}
		
		// The session must hold a User under "USER"; if it does not, the role lookup below throws
		// NullPointerException.
		final User loggedInUser = (User) session.getAttribute("USER");
		
		gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		shell.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_BOTH);
		shell.setLayoutData(gridData);
		// Scrolling is vertical only. Expanding in both directions lets the content fill the
		// viewport whenever it is smaller than the minimum size.
		final ScrolledComposite scrolledComposite = new ScrolledComposite(shell, 
				SWT.BORDER | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		ScrollBar sBar = scrolledComposite.getVerticalBar();
		// One arrow click moves the view by 30 pixels.
		sBar.setIncrement(30);
		
		gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		scrolledComposite.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_BOTH);
		scrolledComposite.setLayoutData(gridData);
		
		MouseWheelListener mwl = new MouseWheelListener() {
			private static final int UP = 1;
			private static final int DOWN = 2;
			
			@Override
			public void mouseScrolled(MouseEvent e) {
				if (scrolledComposite != null) {
					int direction = (e.count > 0 ? UP : DOWN);
					Point origin = scrolledComposite.getOrigin();
					if (direction == UP) {
						scrolledComposite.setOrigin(origin.x, origin.y);
					} else {
						scrolledComposite.setOrigin(origin.x, origin.y);
					}
				}
			}
        };
		
		// Three grid columns make the cards flow three per row, so the eight admin cards plus the
		// user guide fill three rows.
		final Composite parent = new Composite(scrolledComposite, SWT.NO_BACKGROUND);
		parent.setFont(this.font_normal);
		gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		parent.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		parent.setBackground(new Color(parent.getDisplay(), 255, 255, 255));




		
		// These are key prefixes, not display text; addCard appends ".OpenWindow", ".Description."
		// plus the role id, and so on.
		String agencyHeader		= "HomeScreenEditor.Agency";
		String branchHeader		= "HomeScreenEditor.Branch";
		String userHeader		= "HomeScreenEditor.User";
		String patientHeader	= "HomeScreenEditor.Patient";
		String assessmentHeader	= "HomeScreenEditor.Assessment";
		String enforcementHeader = "HomeScreenEditor.Enforcement";

		String roleID			= loggedInUser.getSecurityRole().getId();
		
		// The role checks run in order and only the first match adds cards: system admin gets
		// eight cards, data entry five, view only two and application role two. A user matching
		// none gets only the user guide card.
		if (AdminUtil.isUserSystemAdmin(loggedInUser)) {
			this.addCard(parent, agencyHeader, roleID);
			this.addCard(parent, branchHeader, roleID);
			this.addCard(parent, userHeader, roleID);
			this.addCard(parent, patientHeader, roleID);
			this.addCard(parent, assessmentHeader, roleID);
			this.addImportExportCard(parent);
			this.addReportCard(parent,loggedInUser);
			this.addCard(parent, enforcementHeader, roleID);
		} else if (AdminUtil.isTheUserDataEntry(loggedInUser)) {
			this.addCard(parent, agencyHeader, roleID);
			this.addCard(parent, branchHeader, roleID);
			this.addCard(parent, patientHeader, roleID);
			this.addCard(parent, assessmentHeader, roleID);
			this.addReportCard(parent,loggedInUser);
		} else if (AdminUtil.isTheUserViewOnly(loggedInUser)) {
			this.addCard(parent, assessmentHeader, roleID);
			this.addReportCard(parent,loggedInUser);
		} else if (AdminUtil.isUserApplicationRole(loggedInUser)) {
			this.addCard(parent, agencyHeader, roleID);
			this.addCard(parent, userHeader, roleID);
		}
		
		addUserGuideCard(parent);


		scrolledComposite.setContent(parent);
		
		// On each resize the minimum size is recomputed at the current client width, so the
		// content wraps to the visible width and the scroll range follows the new height.
		scrolledComposite.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				Rectangle r = scrolledComposite.getClientArea();
				scrolledComposite.setMinSize(parent.computeSize(r.width, SWT.DEFAULT));
			}
		});

		// Sets a starting scroll range before the first resize event arrives.
		scrolledComposite.setMinSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		scrolledComposite.addMouseWheelListener(mwl);

		
		// The preference checkbox sits below the scrolled area, in the shell's single-column grid,
		// outside the scrolling content.
		final Button disp = new Button(shell, 33);
		disp.setBackground(new Color(parent.getDisplay(), 255, 255, 255));
		disp.setText(getString("HomeScreenEditor.Preference.ButtonText"));
		disp.setFont(this.font_normal);
		disp.getAccessible().addAccessibleListener( new AccessibleAdapter() {
			public void getName(final AccessibleEvent event) {
				event.result = getString("HomeScreenEditor.Preference.508Description");
			}
		});
		
		final UserDAO userDAO = new UserDAO();
		disp.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				// Checked stores "0", unchecked "1", and saves at once. A failed save is printed,
				// and the box and the in-memory user go back to the stored value.
				switch(e.type) {
					case SWT.Selection:
						if(disp.getSelection()) {
							loggedInUser.setShowHomeScreen("0");
						}
						else {
							loggedInUser.setShowHomeScreen("1");
						}
						
						try {
							userDAO.save(loggedInUser);
						} catch (PersistenceException e1) {
							e1.printStackTrace();
							disp.setSelection(!disp.getSelection());
							loggedInUser.setShowHomeScreen(disp.getSelection() ? "0" : "1");
						}
						
						break;
				}
			}

		});
		
		// A stored null counts as "1", so the box starts unchecked; only "0", in any case, checks
		// it.
		String showHomeScreen = loggedInUser.getShowHomeScreen();
		if(showHomeScreen == null)
			showHomeScreen = "1";
		
		if(showHomeScreen.equalsIgnoreCase("0")){
			disp.setSelection(true);
		}
      	
   // This runs after every card is built, so each button in btnControls gets the listener; a
   // button added after this loop would not scroll into view on focus.
   for (final Button btn : this.btnControls) {
      
	      btn.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					reveal(btn);
				}
		
				public void focusLost(FocusEvent e) {
				}
			});
	      
			btn.addMouseWheelListener(mwl);
		}

		shell.pack();

		return shell;
	}


	/**
	 * The editor name is matched ignoring case, and an unknown name opens nothing. Each action is
	 * bound to the active window before run. The four report actions get a makeAction carrying
	 * their title; the rest get null. Any exception, including a null name, goes to the catch
	 * below.
	 */
	private void openWindow(String editor) {
		try {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			
			if (editor.equalsIgnoreCase("Agency")) {
				ProviderEditorAction action = new ProviderEditorAction();
				action.init(window);
				action.run(null);
			} else if (editor.equalsIgnoreCase("Branch")) {
				BranchEditorAction action = new BranchEditorAction();
				action.init(window);
				action.run(null);
			} else if (editor.equalsIgnoreCase("User")) {
				UserEditorAction action = new UserEditorAction();
				action.init(window);
				action.run(null);
			} else if (editor.equalsIgnoreCase("Patient")) {
				PatientEditorAction action = new PatientEditorAction();
				action.init(window);
				action.run(null);
			} else if (editor.equalsIgnoreCase("Assessment")) {
				AbstractionSearchEditorAction action = new AbstractionSearchEditorAction();
				action.init(window);
				action.run(null);
			} else if (editor.equalsIgnoreCase("Import")) {
				ImportEditorAction action = new ImportEditorAction();
				action.init(window);
				action.run(null);
			} else if (editor.equalsIgnoreCase("Export")) {
				ExportEditorAction action = new ExportEditorAction();
				action.init(window);
				action.run(null);
			} else if (editor.equalsIgnoreCase("EventReport")) {
				EventTrackingAction action = new EventTrackingAction();
				action.init(window);
				action.run(makeAction("Event Tracking"));
		
			} else if (editor.equalsIgnoreCase("StatusReport")) {
				AssessmentDataEntryByStatusAction action = new AssessmentDataEntryByStatusAction();
				action.init(window);
				action.run(makeAction("Assessment Data Entry - By Status"));
		
			} else if (editor.equalsIgnoreCase("BranchReport")) {
				AssessmentDataEntryByBranchAction action = new AssessmentDataEntryByBranchAction();
				action.init(window);
				action.run(makeAction("Assessment Data Entry - By Branch"));
		
			} else if (editor.equalsIgnoreCase("ComparisonReport")) {
				DataComparisonReportAction action = new DataComparisonReportAction();
				action.init(window);
				action.run(makeAction("Data Comparison Report"));
			} else if (editor.equalsIgnoreCase("Enforcement")) {
				EnforcementEditorAction action = new EnforcementEditorAction();
				action.init(window);
				action.run(null);
			}
		} catch (Exception e) {
			// The stack trace is printed into a memory buffer so it can be passed to LogUtils as
			// one string.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintStream printer = new PrintStream(baos);
			e.printStackTrace(printer);
			LogUtils.log(baos.toString(), "EC");
		}
	}	


	/**
	 * With inJar true the path is a classpath resource, and try-with-resources closes the stream;
	 * otherwise it is a file path. On SWTException or IOException the error is printed and null is
	 * returned, so the caller sets a null image.
	 */
	public static Image loadImage(String path, boolean inJar) {
		Image newImage = null;
		try {
			if (inJar) {
				try (InputStream in = HomeScreenForm.class.getClassLoader().getResourceAsStream(path)) {
					newImage = new Image(null, in);
				}
			} else {
				newImage = new Image(null, path);
			}
		} catch (SWTException | IOException ex) {
			System.out.println("Couldn't find " + path);
			ex.printStackTrace();
		}

		return newImage;
	}


	/**
	 * cardGridData: Fixed card size of 265 by 180. paintListener draws within this width.
	 */
	private GridData cardGridData() {
		GridData gridData;
		gridData = new GridData(SWT.FILL, SWT.TOP, true, false);
		gridData.widthHint = 265;
		gridData.heightHint = 180;
		gridData.horizontalSpan = 1;
		return gridData;
	}

	
	/**
	 * Ten-pixel margins and one column, so a card's buttons stack vertically.
	 */
	private GridLayout cardGridLayout() {
		GridLayout gridLayout;
		gridLayout = new GridLayout();
		gridLayout.marginHeight = 10;
		gridLayout.marginWidth = 10;
		gridLayout.numColumns = 1;
		return gridLayout;
	}

	/**
	 * Every card group gets a white background and the bold font; the overloads differ only in
	 * where the size and layout come from. This one uses the fixed card size and the single-column
	 * layout.
	 */
	private Group createGroup(Composite parent) {
		return createGroup(parent, cardGridData(), cardGridLayout());
	}
	
	private Group createGroup(Composite parent, GridData layoutData, GridLayout layout) {
		Group group;
		group = new Group(parent, SWT.CENTER);
		group.setBackground(new Color(parent.getDisplay(), 255, 255, 255));
		group.setFont(this.font_big);
		group.setLayout(layout);
		group.setLayoutData(layoutData);
		return group;
	}

	/**
	 * Keeps the fixed card size but takes a custom layout, as the two-column import/export card
	 * does.
	 */
	private Group createGroup(Composite parent, GridLayout layout) {
		Group group;
		group = new Group(parent, SWT.CENTER);
		group.setBackground(new Color(parent.getDisplay(), 255, 255, 255));
		group.setFont(this.font_big);
		group.setLayout(layout);
		group.setLayoutData(cardGridData());
		return group;
	}

	/**
	 * Text is drawn on the group, not placed in labels: the title at (15, 15) in the large font, a
	 * rule at y 40 and the message at (15, 55) in the normal font. The line breaks from wrapText
	 * keep the message inside the card.
	 */
	private PaintListener paintListener(final Composite group, 
			final String title, final String screenMsg) {
		PaintListener pl = new PaintListener(){

			@Override
			public void paintControl(PaintEvent event) {
				Device device = Display.getCurrent();
				Color top = new Color(device, 90, 90, 145);
				Color bot = group.getParent().getDisplay().getSystemColor(SWT.COLOR_BLACK);
				event.gc.setFont(HomeScreenForm.this.font_bigger);
				event.gc.setForeground(top);
				event.gc.drawText(title, 15, 15, 15);
				// The rule runs from x 10 to 255, which stays within the 265-pixel card width.
				event.gc.drawLine(10, 40, 255, 40);
				event.gc.setForeground(bot);
				event.gc.setFont(HomeScreenForm.this.font_normal);

				event.gc.drawText(screenMsg, 15, 55, 15);
				
			}};
		
		return pl;
	}

	
	/**
	 * Keys are built from the prefix; for "HomeScreenEditor.Branch" with role id R the description
	 * is "HomeScreenEditor.Branch.Description.R" and the title is
	 * "HomeScreenEditor.Branch.OpenWindow". That same title message is what the default button
	 * listener passes to openWindow, so it must be one of the names openWindow matches.
	 */
	private void addCard(Composite parent, String editor, String roleID) {
		Group group = createGroup(parent); 
		String screenMsg = this.wrapText(getString(editor + ".Description." + roleID));
		String title = getString(editor + ".OpenWindow"); 
		group.addPaintListener(paintListener(group, title, screenMsg));
		
		// The accessible name repeats the painted description plus a spoken hint, because painted
		// text is not exposed to screen readers.
		addButton(group, editor, SWT.CENTER | SWT.PUSH, SWT.BOTTOM, false, true, 
				screenMsg + "\n" + "Press space bar to go to " + title + ".  ");

	}

	
	private void addImportExportCard(Composite parent) {
		final String header = "HomeScreenEditor.ImportExport"; 
		GridLayout gridLayout;
		gridLayout = new GridLayout();
		gridLayout.marginHeight = 10;
		gridLayout.marginWidth = 10;
		// Two columns put the Import and Export buttons side by side, and both grab vertical space
		// so they sit at the card bottom.
		gridLayout.numColumns = 2;
		Group group = createGroup(parent, gridLayout); 

		String screenMsg = this.wrapText(getString(header +".Description"));
		group.addPaintListener(paintListener(group, getString(header + ".Title"), screenMsg));
		
		addButton(group, "HomeScreenEditor.Import", SWT.CENTER, SWT.BOTTOM, false, true);
		addButton(group, "HomeScreenEditor.Export", SWT.CENTER, SWT.BOTTOM, false, true);
	}

	
	
	/**
	 * The report title is the fixed word "Reports" rather than a message key.
	 */
	private void addReportCard(Composite parent, User user) {
		final String header = "HomeScreenEditor.Reports"; 
		GridData gridData;
		// isAdmin takes no user argument; when it is true the card is 215 pixels tall instead of
		// 180 to fit more buttons.
		if (AdminUtil.isAdmin()) {
			gridData = new GridData(SWT.FILL, SWT.TOP, true, false);
			gridData.widthHint = 265;
			gridData.heightHint = 215;
			gridData.horizontalSpan = 1;
		} else {
			gridData = cardGridData();
		}
		Group group = createGroup(parent, gridData, cardGridLayout());
		String screenMsg = this.wrapText(getString(header+ ".Description"));
		group.addPaintListener(paintListener(group, "Reports", screenMsg));
		
		// Buttons by role: view only gets By Status alone, data entry gets By Status and Data
		// Comparison, and everyone else gets all four. In each case only the first button shown
		// grabs vertical space, which pushes the whole stack to the card bottom below the painted
		// text.
		if(!AdminUtil.isTheUserDataEntry(user) && !AdminUtil.isTheUserViewOnly(user)){
			addButton(group, "HomeScreenEditor.Reports.EventTracking", SWT.BEGINNING, SWT.BOTTOM, false, true); 
		}
		addButton(group, "HomeScreenEditor.Reports.Assessments.ByStatus", SWT.BEGINNING, SWT.BOTTOM, false, AdminUtil.isTheUserDataEntry(user) || AdminUtil.isTheUserViewOnly(user));
		
		if(!AdminUtil.isTheUserDataEntry(user) && !AdminUtil.isTheUserViewOnly(user)){	
			addButton(group, "HomeScreenEditor.Reports.Assessments.ByBranch", SWT.BEGINNING, SWT.BOTTOM, false, false);
		}
		if(!AdminUtil.isTheUserViewOnly(user)){	
			addButton(group, "HomeScreenEditor.Reports.DataComparison", SWT.BEGINNING, SWT.BOTTOM, false, false); 
		}
	}
	/**
	 * Text comes from header + ".ButtonText" and the icon path from header + ".Icon". The button
	 * is added to btnControls, and s508 becomes its accessible name.
	 */
	private void addButton(Composite group, final String header, int hAlign, int vAlign, boolean grabH, boolean grabV, Listener listener, final String s508) {
		
		Button btn = new Button(group, SWT.BOTTOM);
		gridData = new GridData(hAlign, vAlign, grabH, grabV);
		btn.setLayoutData(gridData);
		btn.setFont(this.font_normal);
		btn.setText(getString(header+ ".ButtonText"));
		
		  // The icon is read as a classpath resource; a failed load leaves the button without an
		  // image.
		  final Image btnIcon = loadImage(getString(header+ ".Icon"), true);
		btn.setImage(btnIcon);
		
		this.btnControls.add(btn);
		btn.getAccessible().addAccessibleListener( new AccessibleAdapter() {
			public void getName(final AccessibleEvent event) {
				event.result = s508;
			}
		});
		btn.addListener(SWT.Selection, listener);
	}
	
	/**
	 * Takes the accessible name from header + ".508Description".
	 */
	private void addButton(Composite group, final String header, int hAlign, int vAlign, boolean grabH, boolean grabV, Listener listener) {
		addButton(group, header, hAlign, vAlign, grabH, grabV, listener, getString(header+ ".508Description"));
	}
	
	/**
	 * The click handler resolves header + ".OpenWindow" when clicked, not when built, and passes
	 * that name to openWindow.
	 */
	private void addButton(Composite group, final String header, int hAlign, int vAlign, boolean grabH, boolean grabV) {
		Listener defaultListener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				switch(e.type) {
					case SWT.Selection:
						openWindow(getString(header + ".OpenWindow"));
						break;
				}
			}
			
		};
		addButton(group, header, hAlign, vAlign, grabH, grabV, defaultListener);

	}

	/**
	 * Same default click handler, but the caller supplies the accessible text, as addCard does.
	 */
	private void addButton(Composite group, final String header, int hAlign, int vAlign, boolean grabH, boolean grabV, final String s508) {
		Listener defaultListener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				switch(e.type) {
					case SWT.Selection:
						openWindow(getString(header + ".OpenWindow"));
						break;
				}
			}
			
		};
		addButton(group, header, hAlign, vAlign, grabH, grabV, defaultListener, s508);

	}

	/******************************************
	 * access the user guide through the help card
	 *
	 */
	private void addUserGuideCard(Composite parent) {
		Group group = createGroup(parent); 
		String screenMsg = this.wrapText(getString("HomeScreenEditor.UserGuide.Description"));
		group.addPaintListener(paintListener(group, "User Guide", screenMsg));

		// Each click rebuilds the path and checks the file, so a guide added or removed while the
		// app runs is seen on the next click.
		Listener ugListener = new Listener() {
			@Override
			public void handleEvent(Event e) {
				switch(e.type) {
					case SWT.Selection:
						// Check to make sure it's there, or else error, so user has some info. 
						String parentDir = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getAbsolutePath().replace("workspace", "");
						// The base is the workspace root path with every occurrence of "workspace"
						// removed, so "C:\app\workspace" becomes "C:\app\". The bundle path is
						// appended as it is, so it must be relative to that folder.
						String userGuide = parentDir + Messages.getString("HomeScreenEditor.UserGuide.Path");

						File file = new File(userGuide);
						if (!file.exists()) {
							MessageBox mb = new MessageBox(PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getShell(), SWT.ICON_ERROR | SWT.OK);
							mb.setMessage(Messages.getString("HomeScreenEditor.UserGuide.Missing"));
							mb.setText("Error");
							mb.open();
							return;
						}
						// The system's default handler opens the file; if that fails, the user
						// sees the same missing-guide message as when the file is absent.
						try {
							Desktop.getDesktop().open(file);
						} catch (Exception ex) {
							ex.printStackTrace();
							MessageBox mb = new MessageBox(PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell(), SWT.ICON_ERROR | SWT.OK);
							mb.setMessage(Messages.getString("HomeScreenEditor.UserGuide.Missing"));
							mb.setText("Error");
							mb.open();
						}

						break;
				}
			}
			
		};

		// Uses the overload that takes a listener, so the accessible name comes from
		// "HomeScreenEditor.UserGuide.508Description".
		addButton(group, "HomeScreenEditor.UserGuide", SWT.CENTER, SWT.BOTTOM, false, true, ugListener);
	}
	
	/**
	 * Each search starts 30 characters past the last break, so lines are at least 30 characters
	 * before a space becomes a newline. With four-letter words, such as "abcd abcd …", the spaces
	 * fall at 4, 9, … 34 …; the first search from 30 breaks at 34 and the next, from 64, breaks at
	 * 64. A string shorter than 31 characters comes back unchanged.
	 */
	private String wrapText(String string) {
		StringBuilder sb = new StringBuilder(string);
		int i = 0;
		while ((i = sb.indexOf(" ", i + 30)) != -1) {
		    sb.replace(i, i + 1, "\n");
		}
		return sb.toString();
	}
	
	
	/**
	 * The view scrolls only when the offset falls outside the visible band. With origin y 100 and
	 * a client height of 300 the band is 100 to 400: an offset of 450 scrolls the origin to 450,
	 * which puts that point at the top, while an offset of 250 leaves the view alone.
	 */
	protected void reveal(final Button element) {
		if (element == null)
			return;
 
	    // find the ScrolledComposite parent
		ScrolledComposite scrollable = getScrolledParent(element);
	    if (scrollable != null) {
	        // first make sure the ScrolledComposite is visible
	        reveal(scrollable);
 
	        Rectangle clientArea = scrollable.getClientArea();
	        int offset = calcOffset(scrollable, element);
 
	        Point origin = scrollable.getOrigin();
	        int minY = origin.y;
	        int maxY = minY + clientArea.height;
	        if (minY > offset || maxY < offset) {
	           scrollable.setOrigin(origin.x, offset);
	        }
	    }
	}
	
	/**
	 * Walks up the parent chain adding y values and stops at the scrolled composite, which adds
	 * its origin y; a null parent before that adds 0.
	 */
	private int calcOffset(ScrolledComposite parent, Control element) {
		if(element == null)
			return 0;

		if (element == parent)
			return parent.getOrigin().y;

		int y = element.getBounds().y;

		// The first three buttons registered use their enclosing group's y, so the whole card top
		// is revealed, also when fewer than three are registered.
		if(this.btnControls.subList(0, Math.min(3, this.btnControls.size())).contains(element))
			y = element.getParent().getBounds().y;

		// Bounds are relative to each parent, so the recursion turns them into an offset within
		// the scrolled content. For the content composite at y -50 with origin y 50, those two
		// terms cancel.
		return y + calcOffset(parent, element.getParent());
	}
	
	/**
	 * Report actions take the title from the IAction they are given. This one carries only that:
	 * every other getter returns null, 0 or false, and every setter and run method does nothing.
	 */
	private IAction makeAction(final String title) {
		IAction action = new IAction() {
			@Override
			public void addPropertyChangeListener(IPropertyChangeListener listener) {
				
			}

			@Override
			public int getAccelerator() {
				
				return 0;
			}

			@Override
			public String getActionDefinitionId() {
				
				return null;
			}

			@Override
			public String getDescription() {
				
				return null;
			}

			@Override
			public ImageDescriptor getDisabledImageDescriptor() {
				
				return null;
			}

			@Override
			public HelpListener getHelpListener() {
				
				return null;
			}

			@Override
			public ImageDescriptor getHoverImageDescriptor() {
				
				return null;
			}

			@Override
			public String getId() {
				
				return null;
			}

			@Override
			public ImageDescriptor getImageDescriptor() {
				
				return null;
			}

			@Override
			public IMenuCreator getMenuCreator() {
				
				return null;
			}

			@Override
			public int getStyle() {
				
				return 0;
			}

			@Override
			public String getText() {
				
				return title;
			}

			@Override
			public String getToolTipText() {
				
				return null;
			}

			@Override
			public boolean isChecked() {
				
				return false;
			}

			@Override
			public boolean isEnabled() {
				
				return false;
			}

			@Override
			public boolean isHandled() {
				
				return false;
			}

			@Override
			public void removePropertyChangeListener(
					IPropertyChangeListener listener) {
				
				
			}

			@Override
			public void run() {
				
			}

			@Override
			public void runWithEvent(Event event) {
				
				
			}

			@Override
			public void setAccelerator(int keycode) {
				
			}

			@Override
			public void setActionDefinitionId(String id) {
			
				
			}

			@Override
			public void setChecked(boolean checked) {
				
				
			}

			@Override
			public void setDescription(String text) {
				
				
			}

			@Override
			public void setDisabledImageDescriptor(ImageDescriptor newImage) {
				
				
			}

			@Override
			public void setEnabled(boolean enabled) {
				
				
			}

			@Override
			public void setHelpListener(HelpListener listener) {
				
				
			}

			@Override
			public void setHoverImageDescriptor(ImageDescriptor newImage) {
				
				
			}

			@Override
			public void setId(String id) {
				
				
			}

			@Override
			public void setImageDescriptor(ImageDescriptor newImage) {
				
				
			}

			@Override
			public void setMenuCreator(IMenuCreator creator) {
				
				
			}

			@Override
			public void setText(String text) {
				
				
			}

			@Override
			public void setToolTipText(String text) {
				
				
			}
			
		};
		return action;
	}
	
	/**
	 * All message lookups go through Messages, so every key built in this class must exist in that
	 * bundle.
	 */
	private String getString(String string){
		return Messages.getString(string);
	}
}
