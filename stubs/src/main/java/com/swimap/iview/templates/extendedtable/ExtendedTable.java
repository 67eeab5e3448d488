/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.templates.extendedtable;

import javax.swing.JTable;

/** A table over a SortableTableModel. */
public class ExtendedTable extends JTable
{
    private static final long serialVersionUID = 1L;

    public ExtendedTable(SortableTableModel model)
    {
        super(model);
        setAutoCreateRowSorter(true);
    }
}
