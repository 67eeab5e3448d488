/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.templates.extendedtable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/** Renders a cell's text on several lines. */
public class TextAreaCellRenderer extends JTextArea implements TableCellRenderer
{
    private static final long serialVersionUID = 1L;

    public TextAreaCellRenderer()
    {
        super();
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        setText(value == null ? "" : value.toString());
        return this;
    }
}
