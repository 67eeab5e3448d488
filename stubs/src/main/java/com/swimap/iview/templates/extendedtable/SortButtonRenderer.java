/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.templates.extendedtable;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renders a column header as a button. */
public class SortButtonRenderer extends JButton implements TableCellRenderer
{
    private static final long serialVersionUID = 1L;

    public SortButtonRenderer()
    {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        setText(value == null ? "" : value.toString());
        return this;
    }
}
