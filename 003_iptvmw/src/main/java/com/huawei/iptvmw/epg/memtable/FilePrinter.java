/*
 * Writes memtable results as plain text to a Writer. AbsPrinter.print calls printHead once, then
 * printItem for each element with a 1-based index, then closeOutput, which closes the writer. Each
 * element is rendered by EPGUtil.toString with the field separator, which defaults to the platform
 * line separator. Output is flushed after the head and after each item.
 */
package com.huawei.iptvmw.epg.memtable;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.io.Writer;

public class FilePrinter extends AbsPrinter
{
    /**
     * Field separator handed to EPGUtil.toString; setSplit can replace it, while lineSeparator
     * below always frames the records.
     */
    private String split = MemTablePrinter.FILE_LINE_SEPERATOR;

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#setSplit(java.lang.String)
     */
    public void setSplit(String split)
    {
        this.split = split;

    }

    private Writer out;

    private final String lineSeparator = MemTablePrinter.FILE_LINE_SEPERATOR;

    protected FilePrinter(Writer out)
    {
        this.out = out;
    }

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#printHead(int)
     */
    public void printHead(int total) throws Exception
    {
        // For an empty collection only "[No Result]" is written, with no line break, and
        // AbsPrinter then makes no printItem call.
        if (total == 0)
        {
            this.out.write("[No Result]");
            this.out.flush();
            return;
        }
        this.out.write("[Total: " + total + "]");
        this.out.write(lineSeparator);
        this.out.write(lineSeparator);
        this.out.flush();
    }

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#printItem(int,
     *      java.lang.Object)
     */
    public void printItem(int index, Object o) throws Exception
    {
        // Example for index 2: "[result 2]", newline, a dash rule, newline, the fields, then two
        // newlines so records are separated by a blank line.
        this.out.write("[result " + index + "]");
        this.out.write(lineSeparator);
        this.out
                .write("---------------------------------------------------------");
        this.out.write(lineSeparator);

        this.out.write(EPGUtil.toString(o, split));
        this.out.write(lineSeparator);
        this.out.write(lineSeparator);
        this.out.flush();
    }

    /**
     * @see com.huawei.iptvmw.epg.memtable.AbsPrinter#closeOutput()
     */
    protected final void closeOutput()
    {
        if (this.out != null)
        {
            try
            {
                // After this, any further print on the same instance fails on write, and
                // AbsPrinter passes that failure on.
                this.out.close();
            }
            catch (IOException e)
            {
                // A close failure is only logged at debug level, so print still returns normally
                // once its output is written.
                if (EPGSysLogger.isDebug() == true)
                {
                	StringBuffer sb = new StringBuffer();
                	sb.append(EPGUtil.getStackTrace(e));
                	
                	
                    EPGSysLogger.debug(sb.toString());

                }
            }
        }
    }
}
