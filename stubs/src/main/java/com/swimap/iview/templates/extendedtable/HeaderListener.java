/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.templates.extendedtable;

import java.awt.event.MouseAdapter;

import javax.swing.table.JTableHeader;

/** Listens to clicks on a table header rendered by a SortButtonRenderer. */
public class HeaderListener extends MouseAdapter
{
    protected final JTableHeader header;

    protected final SortButtonRenderer renderer;

    protected final int modelIndex;

    public HeaderListener(JTableHeader header, SortButtonRenderer renderer)
    {
        this(header, renderer, -1);
    }

    public HeaderListener(JTableHeader header, SortButtonRenderer renderer, int modelIndex)
    {
        this.header = header;
        this.renderer = renderer;
        this.modelIndex = modelIndex;
    }
}
