package com.huawei.iptvmw.epg.memtable;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * output memtable data to a file or a output stream
 */
public abstract class AbsPrinter
{


    /**
     * Set the split string of every result fields.
     * @param split
     */
    public abstract void setSplit(String split);

    /**
     * Print the list.
     * @param list
     */
    public void print(List list)
    {
        // A null input prints nothing, and closeOutput is not called, so the writer stays open.
        if (null == list)
            return;

        // The size is read before the header so that printHead can report it. For an empty list
        // printHead(0) writes the empty marker and the loop never runs.
        int total = list.size();
        try
        {
            printHead(total);

            Iterator it = list.iterator();
            int i = 0;
            while (it.hasNext() == true)
            {
                //!!!count start at 1
                i++;
                // Indices passed to printItem start at 1, so a list of three items prints results
                // 1, 2 and 3.
                printItem(i, it.next());
            }

        }
        catch (Exception e)
        {
            // Exceptions from printHead or printItem are logged at debug level and then passed
            // on to the caller.
            if (EPGSysLogger.isDebug() == true)
            {
            	StringBuffer sb = new StringBuffer();
                sb.append(EPGUtil.getStackTrace(e));
            	
                EPGSysLogger.debug(sb.toString());
            }
            throw new RuntimeException(e);
        }
        finally
        {
            // Runs after success or failure alike. For FilePrinter this closes the writer, so one
            // instance can print only once.
            closeOutput();
        }
    }

    /**
     * Print the map.
     * @param map
     */
    public void print(Map map)
    {
        if (null == map)
            return;

        int total = map.size();
        try
        {
            printHead(total);

            // Only the values are printed, without their keys, in the map's own iteration order.
            Iterator it = map.values().iterator();
            int i = 0;
            while (it.hasNext() == true)
            {
                //!!!count start at 1
                i++;
                printItem(i, it.next());
            }

        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug() == true)
            {
            	StringBuffer sb = new StringBuffer();
                sb.append(EPGUtil.getStackTrace(e));            	
                
                EPGSysLogger.debug(sb.toString());
            }
            throw new RuntimeException(e);
        }
        finally
        {
            closeOutput();
        }
    }

    /**
     * Print the array.
     * @param arrays
     */
    public void print(Object[] arrays)
    {
        if (null == arrays)
            return;

        int total = arrays.length;
        try
        {
            printHead(total);
            for (int i = 0; i < total; i++)
            {
                //!!!count start at 1
                printItem(i + 1, arrays[i]);

            }
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug() == true)
            {
            	StringBuffer sb = new StringBuffer();
                sb.append(EPGUtil.getStackTrace(e));
            	
            	
                EPGSysLogger.debug(sb.toString());
            }
            throw new RuntimeException(e);
        }
        finally
        {
            closeOutput();
        }
    }

    /**
     * @param total
     */
    protected abstract void printHead(int total) throws Exception;

    /**
     * @param index
     * @param object
     */
    protected abstract void printItem(int index, Object object)
            throws Exception;

    protected abstract void closeOutput();

}
