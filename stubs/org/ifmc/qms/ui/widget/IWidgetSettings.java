// Stand-in for the org.ifmc.qms framework, which can't be had: settings handed to a form's controls.
package org.ifmc.qms.ui.widget;

public interface IWidgetSettings {
}
