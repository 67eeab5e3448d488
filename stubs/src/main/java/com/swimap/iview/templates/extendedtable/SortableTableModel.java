/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain class with the members this project calls. */
package com.swimap.iview.templates.extendedtable;

import javax.swing.table.DefaultTableModel;

/** A table model of rows under column titles. */
public class SortableTableModel extends DefaultTableModel
{
    private static final long serialVersionUID = 1L;

    public SortableTableModel()
    {
        super();
    }

    public SortableTableModel(Object[] columnTitles, int maxRows)
    {
        super(columnTitles, 0);
    }

    public SortableTableModel(String[][] rowData, String[] columnNames)
    {
        super(rowData, columnNames);
    }
}
