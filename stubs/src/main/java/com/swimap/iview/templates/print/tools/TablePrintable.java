/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain Swing class with the members this project calls. */
package com.swimap.iview.templates.print.tools;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/** A table of text rows under a header, printed one line a row on one page. */
public class TablePrintable implements Printable
{
    private final String[] header;

    private final List<Object> rows;

    public TablePrintable(String[] header, Collection rows)
    {
        this.header = header;
        this.rows = new ArrayList<Object>(rows);
    }

    public TablePrintable(String strTitle, String strDeviceName, String strFaultSource, String[] vctLabel,
            Vector vctData, int nRowNum, boolean bRowTitle)
    {
        this(vctLabel, vctData);
    }

    public int print(Graphics g, PageFormat pf, int pageIndex)
    {
        if (pageIndex > 0)
        {
            return NO_SUCH_PAGE;
        }
        int y = (int) pf.getImageableY() + 12;
        int x = (int) pf.getImageableX();
        g.drawString(String.join(" ", header), x, y);
        for (Object row : rows)
        {
            y += 12;
            g.drawString(String.valueOf(row), x, y);
        }
        return PAGE_EXISTS;
    }
}
