/*
 * Writes memtable results as HTML fragments to a Writer, using "<br>" as line break and as the
 * default field separator and "<p>" after each item. Nothing is flushed or closed here, so the
 * writer stays open for the rest of the page after print returns.
 */
package com.huawei.iptvmw.epg.memtable;

import com.huawei.iptvmw.epg.util.EPGUtil;

import java.io.Writer;

public class HTMLPrinter extends AbsPrinter
{
    private String split = "<br>";

    public HTMLPrinter(Writer out)
    {
        this.out = out;
    }

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#setSplit(java.lang.String)
     */
    public void setSplit(String split)
    {
        this.split = split;

    }

    private Writer out;

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#printHead(int)
     */
    protected void printHead(int total) throws Exception
    {
        if (total == 0)
        {
            this.out.write("[No Result]");
            return;
        }
        this.out.write("[Total: " + total + "]");
        // A single "<br>" follows the total, unlike the blank line in the file format.
        this.out.write(MemTablePrinter.HTML_LINE_SEPERATOR);
    }

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#printItem(int,
     *      java.lang.Object)
     */
    protected void printItem(int index, Object o) throws Exception
    {

        this.out.write("[result " + index + "]");
        this.out.write(MemTablePrinter.HTML_LINE_SEPERATOR);
        this.out
                .write("---------------------------------------------------------");
        this.out.write(MemTablePrinter.HTML_LINE_SEPERATOR);
        this.out.write(EPGUtil.toString(o, split));
        // "<p>" ends each item so the next "[result n]" starts a new paragraph.
        this.out.write("<p>");
    }

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#closeOutput()
     */
    protected final void closeOutput()
    {
        // do nothing
    }
}
