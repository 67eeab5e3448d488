package com.huawei.iptvmw.epg.mashup.util;

import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

public class TimeUtils
{
    /**
     * <p>
     * Returns the current date shifted by the given number of days,
     * formatted as "MM月dd日", e.g. 07月17日
     * </p>
     * 
     * @param days number of days to add to the current date
     * @return String
     */
    public static String getCustomDate(int days)
    {
        // Uses the JVM default time zone. Month ends roll over, so 31 July plus 1 day gives
        // 08月01日, and negative days count backwards.
        String time = DateFormatUtils.format(DateUtils.addDays(new Date(), days), "MM月dd日");
        return time;
    }
}
