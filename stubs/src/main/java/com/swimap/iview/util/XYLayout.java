/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/** Places each component at the position and size of its XYConstraints. */
public class XYLayout implements LayoutManager2
{
    private final Map<Component, Rectangle> places = new HashMap<Component, Rectangle>();

    public void addLayoutComponent(Component comp, Object constraints)
    {
        places.put(comp, (Rectangle) constraints);
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
        places.remove(comp);
    }

    public void layoutContainer(Container parent)
    {
        for (Component c : parent.getComponents())
        {
            Rectangle r = places.get(c);
            if (r != null)
            {
                c.setBounds(r);
            }
        }
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        int w = 0;
        int h = 0;
        for (Rectangle r : places.values())
        {
            w = Math.max(w, r.x + r.width);
            h = Math.max(h, r.y + r.height);
        }
        return new Dimension(w, h);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target)
    {
        return 0f;
    }

    public float getLayoutAlignmentY(Container target)
    {
        return 0f;
    }

    public void invalidateLayout(Container target)
    {
    }
}
