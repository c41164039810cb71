package com.eldano.jhaven.ui;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * SWT on GTK 3 does not ask the AccessibleListeners of a native widget such as a Button for its name,
 * so an accessibility client would read only the label. This asks them once and hands the name to
 * the widget's ATK object.
 */
public class AccessibleNames {

	public static void publish(Control control) throws ReflectiveOperationException {
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				publish(child);
			}
		}
		if (!(control instanceof Button)) {
			return;
		}
		Field field = Accessible.class.getDeclaredField("accessibleListeners");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<AccessibleListener> listeners = (List<AccessibleListener>) field.get(control.getAccessible());
		AccessibleEvent event = new AccessibleEvent(control.getAccessible());
		event.childID = ACC.CHILDID_SELF;
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			listeners.get(i).getName(event);
		}
		if (event.result != null) {
			OS.g_object_set(GTK3.gtk_widget_get_accessible(control.handle),
					Converter.javaStringToCString("accessible-name"), Converter.javaStringToCString(event.result), 0);
		}
	}
}
