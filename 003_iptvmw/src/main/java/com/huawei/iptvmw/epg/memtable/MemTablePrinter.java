/*
 * Front end for printing memtable data: the constructor picks HTMLPrinter when the writer is a
 * JspWriter and FilePrinter otherwise, and setSplit and the three print overloads only delegate to
 * that printer. With a FilePrinter each print ends by closing the writer, so one instance serves a
 * single print.
 */
package com.huawei.iptvmw.epg.memtable;

import java.io.Writer;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

public class MemTablePrinter
{
    public static final String HTML_2_BLANKS = "&nbsp;&nbsp;";

    public static final String HTML_4_BLANKS = "&nbsp;&nbsp;&nbsp;&nbsp;";

    public static final String HTML_6_BLANKS = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

    public static final String HTML_8_BLANKS = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

    public static final String FILE_2_BLANKS = "  ";

    public static final String FILE_4_BLANKS = "    ";

    public static final String FILE_6_BLANKS = "      ";

    public static final String FILE_8_BLANKS = "        ";

    /**
     * Platform line separator, used by FilePrinter as its default field separator and its record
     * break.
     */
    public static final String FILE_LINE_SEPERATOR = System
            .getProperty("line.separator");

    public static final String HTML_LINE_SEPERATOR = "<br>";

    private AbsPrinter printer = null;

    /**
     * @throws Exception
     * 
     */
    public MemTablePrinter(Writer out) throws Exception
    {
        super();
        // Rejecting null here means neither printer has to handle a missing writer.
        if(out == null)
            throw  new Exception("The output stream can't be null.");

        if (JspWriter.class.isInstance(out) == true)
        {
            printer = new HTMLPrinter(out);
        }
        else
        {
            printer = new FilePrinter(out);
        }
    }

    /**
     * Set the split string of every result fields.
     */
    public void setSplit(String split)
    {
        printer.setSplit(split);
    }

    public void print(List list)
    {
        printer.print(list);
    }

    public void print(Map map)
    {
        printer.print(map);
    }

    public void print(Object[] arrays)
    {
        printer.print(arrays);
    }
}
