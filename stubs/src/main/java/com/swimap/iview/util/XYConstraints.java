/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.util;

import java.awt.Rectangle;

/** Position and size of a component in an XYLayout. */
public class XYConstraints extends Rectangle
{
    private static final long serialVersionUID = 1L;

    public XYConstraints(int x, int y, int width, int height)
    {
        super(x, y, width, height);
    }
}
