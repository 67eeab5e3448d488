/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.templates.tabbedpane;

import javax.swing.JTabbedPane;

/** A tabbed pane whose tabs the user may close. */
public class CloseableTabbedPane extends JTabbedPane
{
    private static final long serialVersionUID = 1L;

    public CloseableTabbedPane()
    {
        super();
    }
}
