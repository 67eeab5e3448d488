/*
 * Keeps one eagerly created instance that turns the per-year DST map built by
 * DayligthManagerParent.init into a single "start~end" UTC period around the current moment,
 * stored in savingTimeScope. The constructor runs init, which parses zdump output and calls
 * setCurrentDaylightInfo, and then starts a timer whose DaylightTask recomputes the period once
 * the current UTC time passes lastCriticalTime. setCurrentDaylightInfo ends by calling
 * setLastCriticalTime, which reads the scope it has just stored.
 */
package com.huawei.iptvmw.epg.daylight;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Timer;

public class DaylightManager extends DayligthManagerParent
{
    /**
     * Built during class initialization, so the first use of the class runs zdump and starts the
     * timer.
     */
    private static DaylightManager instance = new DaylightManager();

    /**
     * Two 14-digit yyyyMMddHHmmss UTC times joined by '~', or null when the current year has no
     * map entry.
     */
    private String savingTimeScope = "";
        

    private DaylightManager()
    {
        // Runs after this class's field initializers, so the scope that init stores through
        // setCurrentDaylightInfo is not reset to "" afterwards.
        this.init();
        Timer timer = new Timer();
        // The first run happens at once and then once a day; it recomputes only if the current
        // time is already past lastCriticalTime.
        timer.schedule(new DaylightTask(), 0, TASK_PERIOD);
    }

    /**
     * @see com.huawei.iptvmw.epg.daylight.DayligthManagerParent#setCurrentDaylightInfo()
     */
    @Override
    public void setCurrentDaylightInfo()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [setCurrentDaylightInfo]");
        }
        String year = getCurrentYear();
        String tmpStr = (String)timeScopeMap.get(year);
        // In a stride year the map value is "t1~t2", where the DST period open at the start of the
        // year ends at t1 and a new period begins at t2. Example: "2013" ->
        // "20130406155959~20131005160000" with the time now at 20131101000000 takes the first
        // branch and gives "20131005160000~" followed by the first time of the 2014 entry.
        if (isStrideYear)
        {
            String time1 = tmpStr.substring(0, tmpStr.indexOf("~"));
            String time2 = tmpStr.substring(tmpStr.indexOf("~") + 1);
            int intYear = Integer.parseInt(year);
            StringBuffer buffer = new StringBuffer();
            
            if (getCurrentTime().compareTo(time1) > 0)
            {
                // Needs an entry for the next year (or for the previous year in the other branch);
                // the period spans the year boundary.
                String nextYearStr =  (String) timeScopeMap.get(String.valueOf(intYear + 1));
                buffer.append(time2);
                buffer.append('~');
                buffer.append(nextYearStr.substring(0, nextYearStr.indexOf("~")));
            }
            else
            {
                String lastYearStr =  (String) timeScopeMap.get(String.valueOf(intYear - 1));
                buffer.append(lastYearStr.substring(lastYearStr.indexOf("~")+ 1));
                buffer.append('~');
                buffer.append(time1);
            }
            savingTimeScope = buffer.toString();
        }
        else
        {
            // Without a stride the year's own "start~end" value is already the period.
            savingTimeScope = tmpStr;
        }
        
        if (savingTimeScope != null)
        {
            savingTimeFlag = 1;
        }
        this.setLastCriticalTime();
        if (EPGSysLogger.isDebug())
        {
            StringBuffer  buffer = new StringBuffer();
            buffer.append("\ntimeZone = " + timeZone);
            buffer.append("\nsavingTimeFlag = " + savingTimeFlag);
            buffer.append("\nsavingTimeScope = " + savingTimeScope);
            EPGSysLogger.debug(buffer.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [setCurrentDaylightInfo]");
        }
    }

    /**
     * @see com.huawei.iptvmw.epg.daylight.DayligthManagerParent#setLastCriticalTime()
     */
    @Override
    public void setLastCriticalTime()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [setLastCriticalTime]");
        }
        if (isStrideYear)
        {
            // The period's end is the next moment at which the timer must recompute.
            lastCriticalTime = savingTimeScope.substring(savingTimeScope.indexOf("~") + 1);
        }
        else
        {
            // Last second of the current year, e.g. "20131231235959", so the task recomputes after
            // the year rolls over.
            lastCriticalTime = getCurrentYear() + "1231235959";
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("lastCriticalTime=" + lastCriticalTime);
            EPGSysLogger.debug("Exit func [setLastCriticalTime]");
        }
    }
        
    public String getSavingTimeScope()
    {
        return savingTimeScope;
    }
    
    public static DaylightManager getInstance()
    {
        return instance;
    }
}
