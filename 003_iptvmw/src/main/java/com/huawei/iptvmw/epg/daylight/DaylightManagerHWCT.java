/*
 * Keeps one eagerly created instance that holds the current DST period as separate startTime and
 * endTime UTC strings and reads savingTimeFlag from the system parameters rather than from the
 * zdump data. As in DaylightManager, the constructor runs init, which fills timeScopeMap and calls
 * setCurrentDaylightInfo, and a daily DaylightTask recomputes once the current UTC time passes the
 * lastCriticalTime that setLastCriticalTime sets. Callers read the result through getStartTime and
 * getEndTime.
 */
package com.huawei.iptvmw.epg.daylight;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Timer;

public class DaylightManagerHWCT extends DayligthManagerParent
{
    private static DaylightManagerHWCT instance = new DaylightManagerHWCT();

    /**
     * A 14-digit yyyyMMddHHmmss UTC time, or "" when the flag is 0 or the current year has no map
     * entry; endTime follows the same rule.
     */
    private String startTime = "";
    private String endTime = "";
    
    private DaylightManagerHWCT()
    {
        // Field initializers have already run at this point, so the times that init stores are not
        // reset to "".
        this.init();
        Timer timer = new Timer();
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
        SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();
        // Taken from the data source's SystemParam on every recompute, so a change made there
        // takes effect at the next recompute.
        savingTimeFlag = systemParam.getDayLightEnable();
        // Either condition leaves both times empty, and the map is not read any further.
        if ((0 == savingTimeFlag) || (null == tmpStr))
        {
            startTime = "";
            endTime = "";
        }
        else
        {
            String time1 = tmpStr.substring(0, tmpStr.indexOf("~"));
            String time2 = tmpStr.substring(tmpStr.indexOf("~") + 1);

            // Example: "2013" -> "20130406155959~20131005160000" with the time now at
            // 20131101000000 gives startTime "20131005160000" and endTime equal to the first time
            // in the 2014 entry. Before 20130406155959 the period instead starts at the second
            // time of the 2012 entry.
            if (isStrideYear)
            {
                int intYear = Integer.parseInt(year);
                if (getCurrentTime().compareTo(time1) > 0)
                {
                    String nextYearStr =  (String) timeScopeMap.get(String.valueOf(intYear + 1));
                    startTime = time2;
                    endTime = nextYearStr.substring(0, nextYearStr.indexOf("~"));
                }
                else
                {
                    String lastYearStr =  (String) timeScopeMap.get(String.valueOf(intYear - 1));
                    startTime = lastYearStr.substring(lastYearStr.indexOf("~")+ 1);
                    endTime = time1;
                }
            }
            else
            {
                // Without a stride the year's two times bound the period directly.
                startTime = time1;
                endTime = time2;
            }
        }
        
        this.setLastCriticalTime();
        if (EPGSysLogger.isDebug())
        {
            StringBuffer  buffer = new StringBuffer();
            buffer.append("\ntimeZone = " + timeZone);
            buffer.append("\nsavingTimeFlag = " + savingTimeFlag);
            buffer.append("\nstartTime = " + startTime);
            buffer.append("\nendTime = " + endTime);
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
            // If endTime is "", every current time compares greater than it, so each daily run
            // calls setCurrentDaylightInfo again.
            lastCriticalTime = endTime;
        }
        else
        {
            lastCriticalTime = getCurrentYear() + "1231235959";
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("lastCriticalTime=" + lastCriticalTime);
            EPGSysLogger.debug("Exit func [setLastCriticalTime]");
        }
    }
    
    public static DaylightManagerHWCT getInstance()
    {
        return instance;
    }
    
    public String getEndTime()
    {
        return endTime;
    }

    
    public String getStartTime()
    {
        return startTime;
    }

}
