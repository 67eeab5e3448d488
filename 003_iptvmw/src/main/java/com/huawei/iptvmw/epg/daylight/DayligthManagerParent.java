/*
 * Runs "zdump -v $TZ" through the shell, parses each output line into a DaylightRecord and groups
 * the UTC times of DST records by year into timeScopeMap. It also derives timeZone in hours and
 * isStrideYear. Subclasses turn the map into the current period in setCurrentDaylightInfo and set
 * lastCriticalTime in setLastCriticalTime. DaylightTask, run from a timer, compares the current
 * UTC time with lastCriticalTime and calls setCurrentDaylightInfo again once that time has passed.
 * init must run before the task can find any data in the map.
 */
package com.huawei.iptvmw.epg.daylight;

import com.huawei.iptvmw.epg.util.CommandExecutor;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;

public abstract class DayligthManagerParent
{    
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, so the timer fires once a day.
     */
    protected static final int TASK_PERIOD = 24 * 60 * 60 * 1000;

    /**
     * Keys are four-digit year strings; each value is the yyyyMMddHHmmss UTC times of that year's
     * DST records, joined by '~'.
     */
    protected Map timeScopeMap = new HashMap();
    
    /**
     * A 14-digit UTC time compared as a string; if init stores nothing, the first timer run finds
     * the current time past this value and computes the period.
     */
    protected String lastCriticalTime = "20001231235959";
    
    protected int timeZone = 0;

    protected int savingTimeFlag = 0;
    
    /**
     * True when the first record of a year has isdst set, so that year opens inside a DST period;
     * after init it holds the value for the last year parsed.
     */
    protected boolean isStrideYear = false;

    protected abstract void setCurrentDaylightInfo();
    
    protected abstract void setLastCriticalTime();
    
    protected void init()
    {       
        CommandExecutor ce = new CommandExecutor();
        ArrayList list = ce.execCmd(new String[]{"sh","-c","/usr/sbin/zdump -v $TZ"});
        // With no output, setCurrentDaylightInfo is not called here and the map stays empty.
        if (0 == list.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There is no infomation of DayLight Saving Time.");
            }
        }
        else
        {
            DaylightParser parser = new DaylightParser();
            DaylightRecord record = null;
            String oldYear = "";
            String tmpYear = "";
            StringBuffer buffer = new StringBuffer();
            try
            {
                for (int i = 0; i < list.size(); i++)
                {
                    record = parser.parse((String)list.get(i));
                    if (record != null)
                    {
                        tmpYear = record.getYear();
                        // A new year begins, so the previous year's buffer is stored; for the
                        // first record oldYear is "", which creates a placeholder entry that is
                        // removed below.
                        if (tmpYear.equals(oldYear) == false)
                        {
                            timeScopeMap.put(oldYear, buffer.toString());
                            oldYear = tmpYear;
                            buffer.delete(0, buffer.length());
                            if (record.isIsdst())
                            {
                                isStrideYear = true;
                                buffer.append(record.getUtcTime());
                            }
                            else
                            {
                                isStrideYear = false;
                            }
                        }
                        else if (record.isIsdst())
                        {
                            if (buffer.length() > 0)
                            {
                                buffer.append('~');
                            }
                            buffer.append(record.getUtcTime());
                        }
                        else
                        {
                            // Non-DST records give the standard offset; integer division
                            // truncates, so 7200 gives 2 and 19800 gives 5.
                            timeZone = record.getGmtoff() /3600;
                        }
                        // Removes the placeholder stored under "" for the first record.
                        timeScopeMap.remove("");
                    }
                }
            }
            catch (NumberFormatException e)
            {
                EPGSysLogger.error(e.toString());
            }
            catch (IndexOutOfBoundsException e)
            {
                EPGSysLogger.error(e.toString());
            }
            catch (ParseException e)
            {
                EPGSysLogger.error(e.toString());
            }
            
            this.setCurrentDaylightInfo();
            
        }
    }
    
    /**
     * 获取时区值，单位小时
     * @return
     */
    public int getTimeZone()
    {
        return timeZone;
    }
    
    public int getSavingTimeFlag()
    {
        return savingTimeFlag;
    }
    
    /**
     * 获取当前UTC时间
     * @return
     */
    public String getCurrentTime()
    {

         TimeZone timeZone = TimeZone.getTimeZone("UTC");
         // Fixed-width digits, so comparing two of these strings with compareTo orders them in
         // time.
         DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
         df.setTimeZone(timeZone);
         return  df.format(new Date());
    }

    
    /**
     * 获取当前年
     * @return
     */
    public String getCurrentYear()
    {
        String currentTime = getCurrentTime();
        
        // The first four digits of the UTC timestamp, e.g. "2013", which matches the timeScopeMap
        // keys.
        return currentTime.substring(0, 4);
    }
    
    protected class DaylightTask extends TimerTask
    {

        public void run()
        {
            String currentTime = getCurrentTime();
            // A plain string comparison of two 14-digit UTC times, which holds because the width
            // is fixed.
            if (currentTime.compareTo(lastCriticalTime) > 0)
            {
                setCurrentDaylightInfo();
            }
        }         
    } 
}
