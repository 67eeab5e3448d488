package com.huawei.xtvmw.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers. Times as text are "yyyyMMddHHmmss" unless a pattern is given; days are
 * "yyyyMMdd".
 */
public final class DateHelper
{
    /** the usual form of a time */
    public static final String TIME_PATTERN = "yyyyMMddHHmmss";

    private static final String DAY_PATTERN = "yyyyMMdd";

    private static volatile String cachedTime;

    private static volatile long cachedAt;

    private DateHelper()
    {
    }

    /**
     * @return now in the pattern
     */
    public static String getCurrentDate(String pattern)
    {
        return date2String(new Date(), pattern);
    }

    /**
     * @return now as "yyyy-MM-dd HH:mm:ss" in GMT
     */
    public static String getCurrentDate()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    public static Date getNowDate()
    {
        return new Date();
    }

    public static String date2String(Date date, String pattern)
    {
        return null == date ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @param time "yyyyMMddHHmmss"
     * @return the date, or null for null or a text not in that form
     */
    public static Date string2Date(String time)
    {
        if (null == time)
        {
            return null;
        }
        try
        {
            SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN);
            format.setLenient(false);
            return format.parse(time.trim());
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    public static Date offsetSecond(Date date, int seconds)
    {
        return offset(date, Calendar.SECOND, seconds);
    }

    public static Date offsetDay(Date date, int days)
    {
        return offset(date, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * @return the day ("yyyyMMdd") the given number of days from the date
     */
    public static String adjustDay(Date date, int days)
    {
        return date2String(offsetDay(date, days), DAY_PATTERN);
    }

    /**
     * Now as "yyyyMMddHHmmss", computed at most once per interval.
     *
     * @param intervalMillis how old the returned time may be
     */
    public static String getCachedTime(long intervalMillis)
    {
        long now = System.currentTimeMillis();
        String time = cachedTime;
        if (null == time || now - cachedAt >= intervalMillis || now < cachedAt)
        {
            time = date2String(new Date(now), TIME_PATTERN);
            cachedTime = time;
            cachedAt = now;
        }
        return time;
    }

    private static Date offset(Date date, int field, int amount)
    {
        if (null == date)
        {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
