/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.templates.tabbedpane;

import java.util.EventListener;

/** Listens to the closing of tabs. */
public interface CloseableTabbedPaneListener extends EventListener
{
}
