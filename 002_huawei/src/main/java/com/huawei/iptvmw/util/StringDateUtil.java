/*
 * Converts between compact digit strings of the form yyyyMM[dd[HH[mm[ss]]]] and calendar values,
 * shifts such strings by a year, month, day, hour, minute or second count, and reformats them to
 * and from separated forms. Each adjust method parses the leading fields, range-checks them,
 * builds a GregorianCalendar in the default time zone, adds the step, and writes the fields back
 * zero-padded, copying any characters after the fields it handled unchanged. stringDateAdd and
 * getEndDateTime only pick one of these adjust methods, and the distance methods parse both inputs
 * through stringDateToDate. Most parsing methods print a message to standard error and return null
 * on a bad length or range, while non-digit text makes Integer.parseInt throw
 * NumberFormatException.
 */
package com.huawei.iptvmw.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 
* @ClassName: StringDateUtil 
* @Description: 日期与时间管理类
 */
public class StringDateUtil
{
    /**
     * Separator constants for callers; the format methods below take their separator as a
     * parameter instead.
     */
    public static final char  dateToken   = '-';
    
    public static final char  timeToken   = ':';
    
    /**
     * 
    * @Title: stringDateToDate 
    * @Description: 日期转年、月、日或时、分、秒 
    * @return GregorianCalendar    日期
     */
    public static GregorianCalendar stringDateToDate(String str)
    {
        int length = str.length();
        
        // Only even lengths from 6 to 14 map onto whole fields; a 6-character string yields the
        // first day of the month at midnight.
        if (length != 6 && length != 8 && length != 10 && length != 12
                && length != 14)
        {
            System.err.println("date string length not equal 6,8,10,12 or 14.");
            return null;
        }
        
        // Year and month are always required; a null string has already thrown
        // NullPointerException at the length call.
        int iYear = Integer.parseInt(str.substring(0, 4));
        int iMonth = Integer.parseInt(str.substring(4, 6));
        
        // Day values up to 31 are accepted for every month, and GregorianCalendar is lenient by
        // default, so day 31 of a 30-day month turns into day 1 of the following month.
        if (iYear > 9999 || iYear < 1000 || iMonth > 12 || iMonth < 1)
        {
            System.err.println("date string value is error!");
            return null;
        }
        
        // Defaults for the fields a shorter string leaves out: first day of the month, 00:00:00.
        int iDay = 1;
        int iHour = 0;
        int iMinute = 0;
        int iSecond = 0;
        
        // yyyymmdd
        if (length > 6)
        {
            iDay = Integer.parseInt(str.substring(6, 8));
            
            if (iDay > 31 || iDay < 1)
            {
                System.err.println("date string value is error!");
                return null;
            }
            
            // yyyymmddhh
            if (length > 8)
            {
                iHour = Integer.parseInt(str.substring(8, 10));
                
                // Hour 24 passes this check; the lenient calendar turns it into 00 of the next
                // day.
                if (iHour > 24 || iHour < 0)
                {
                    System.err.println("date string value is error!");
                    return null;
                }
                
                // yyyymmddhhmm
                if (length > 10)
                {
                    iMinute = Integer.parseInt(str.substring(10, 12));
                    if (iMinute > 59 || iMinute < 0)
                    {
                        System.err.println("date string value is error!");
                        return null;
                    }
                    
                    // yyyymmddhhmmss
                    if (length > 12)
                    {
                        iSecond = Integer.parseInt(str.substring(12, 14));
                        if (iSecond > 59 || iSecond < 0)
                        {
                            System.err.println("date string value is error!");
                            return null;
                        }
                    }
                }
            }
        }
        
        // GregorianCalendar months are zero-based, so month 1 in the string becomes 0 here.
        GregorianCalendar gca = new GregorianCalendar(iYear, iMonth - 1, iDay,
                iHour, iMinute, iSecond);
        
        return gca;
    }
    
    /**
     * 
    * @Title: dateToStringDate 
    * @Description: 格式化日期 
    * @return String    字符类型的日期
     */
    public static String dateToStringDate(String formatstr, Date date)
    {
        // Only the length of formatstr matters, not its characters: lengths 6, 8, 10, 12 and 14
        // give that many digits, and an odd length gets one more digit, so 7 gives yyyyMMdd.
        int length = formatstr.length();
        
        if (length < 6 || length > 14)
        {
            System.err.println("date format [" + formatstr
                    + "] not between 6 and 14.");
            return null;
        }
        
        // The Date getters give local-time fields, with the year counted from 1900 and the month
        // zero-based, hence the corrections.
        int iYear = date.getYear() + 1900;
        int iMonth = date.getMonth() + 1;
        int iDay;
        int iHour;
        int iMinute;
        int iSecond;
        StringBuffer dateStr = new StringBuffer(14);
        
        // yyyymm
        dateStr.append(iYear);
        // Every field after the year is padded to two digits, so month 3 is written as 03.
        if (iMonth < 10)
            dateStr.append('0');
        dateStr.append(iMonth);
        
        // yyyymmdd
        if (length > 6)
        {
            iDay = date.getDate();
            if (iDay < 10)
                dateStr.append('0');
            dateStr.append(iDay);
            
            // yyyymmddhh
            if (length > 8)
            {
                iHour = date.getHours();
                if (iHour < 10)
                    dateStr.append('0');
                dateStr.append(iHour);
                
                // yyyymmddhhmm
                if (length > 10)
                {
                    iMinute = date.getMinutes();
                    if (iMinute < 10)
                        dateStr.append('0');
                    dateStr.append(iMinute);
                    
                    // yyyymmddhhmmss
                    if (length > 12)
                    {
                        iSecond = date.getSeconds();
                        if (iSecond < 10)
                            dateStr.append('0');
                        dateStr.append(iSecond);
                    }
                }
            }
        }
        
        return dateStr.toString();
    }
    
    /**
     * 
    * @Title: adjustYear 
    * @Description: 按年调整
    * @return String    字符串日期
     */
    public static String adjustYear(String str, int iStep)
    {
        // Lengths 4 to 14 are allowed; with fewer than 8 characters only the year is read and the
        // rest is copied back unchanged after it.
        int length = str.length();
        
        if (length < 4 || length > 14)
        {
            System.err.println("date string[" + str
                    + "] length not between 4 and 14.");
            return null;
        }
        
        int iYear = Integer.parseInt(str.substring(0, 4));
        
        if (iYear > 9999 || iYear < 1000)
        {
            System.err.println("date string transfer to date type error!");
            return null;
        }
        
        // Month and day are not range-checked here; the lenient calendar normalises them, so month
        // 13 becomes January of the next year.
        int iMonth = 1;
        int iDay = 1;
        if (length >= 8)
        {
            iMonth = Integer.parseInt(str.substring(4, 6));
            iDay = Integer.parseInt(str.substring(6, 8));
        }
        
        // Calendar.add keeps the date valid, so day 29 of month 2 plus one year becomes day 28
        // when the target year has no leap day.
        GregorianCalendar gca = new GregorianCalendar(iYear, iMonth - 1, iDay);
        gca.add(Calendar.YEAR, iStep);
        
        StringBuffer strDate = new StringBuffer(14);
        
        strDate.append(gca.get(Calendar.YEAR));
        
        // useLength is how many leading characters were rewritten from the calendar; everything
        // after it, such as an HHmmss part, is appended verbatim.
        int useLength = 4;
        if (length >= 8)
        {
            useLength = 8;
            
            int iMonthDest = gca.get(Calendar.MONTH) + 1;
            if (iMonthDest < 10)
                strDate.append('0');
            strDate.append(iMonthDest);
            
            int iDayDest = gca.get(Calendar.DATE);
            if (iDayDest < 10)
                strDate.append('0');
            strDate.append(iDayDest);
        }
        
        if (length > useLength)
            strDate.append(str.substring(useLength, length));
        
        return strDate.toString();
    }
    
    /**
     * 
    * @Title: adjustMonth 
    * @Description: 按月调整
    * @return String    字符串日期
     */
    public static String adjustMonth(String sMonth, int iStep)
    {
        // A 6-character yyyyMM string is shifted with plain arithmetic below; longer strings go
        // through a calendar that also carries the day.
        int length = sMonth.length();
        
        if (length < 6 || length > 14)
        {
            System.err.println("month string[" + sMonth
                    + "] length not between 6 and 14.");
            return null;
        }
        
        int iYear = Integer.parseInt(sMonth.substring(0, 4));
        int iMonth = Integer.parseInt(sMonth.substring(4, 6));
        
        if (iYear > 9999 || iYear < 1000 || iMonth > 12 || iMonth < 1)
        {
            System.err.println("month string transfer to date type error!");
            return null;
        }
        StringBuffer strDate = new StringBuffer(14);
        
        if (length == 6)
        {
            // tmpMonth is the one-based month plus the step, and Java integer division and
            // remainder both truncate toward zero, so their signs follow tmpMonth.
            int tmpMonth = iStep + iMonth;
            
            int iYearStep = tmpMonth / 12;
            int iMonthStep = tmpMonth % 12;
            
            // A remainder of 0 means December of the year before the quotient: month 10 plus step
            // 2 gives tmpMonth 12, year step 1, so the year is unchanged and the month is 12;
            // month 1 plus step -1 gives 0 and lands in December of the previous year.
            if (iMonthStep == 0)
            {
                iYear += (iYearStep - 1);
                iMonth = 12;
            }
            else if (iYearStep >= 0 && iMonthStep > 0)
            {
                // Positive total, for example month 3 plus step 10: tmpMonth 13, year plus 1,
                // month 1.
                iYear += iYearStep;
                iMonth = iMonthStep;
            }
            else if (iYearStep <= 0 && iMonthStep < 0)
            {
                // Negative total, for example month 3 plus step -5: tmpMonth -2, year step 0,
                // month step -2, giving the previous year and month 10.
                iYear += (iYearStep - 1);
                iMonth = 12 + iMonthStep;
            }
            else if ((iYearStep > 0 && iMonthStep < 0)
                    || (iYearStep < 0 && iMonthStep > 0))
            {
                System.err.println("month string transfer to date type error!");
                return null;
            }
            
            strDate.append(iYear);
            if (iMonth < 10)
                strDate.append('0');
            strDate.append(iMonth);
        }
        else
        {
            // Lengths 7 to 14 carry a day field, which is read and checked before the calendar
            // shift.
            int iDay = Integer.parseInt(sMonth.substring(6, 8));
            
            if (iDay > 31 || iDay < 1)
            {
                System.err.println("month string transfer to date type error!");
                return null;
            }
            
            GregorianCalendar gca = new GregorianCalendar(iYear, iMonth - 1,
                    iDay);
            // Adding months keeps the day valid, so day 31 moved into a 30-day month becomes day
            // 30.
            gca.add(Calendar.MONTH, iStep);
            
            strDate.append(gca.get(Calendar.YEAR));
            
            int iMonthDest = gca.get(Calendar.MONTH) + 1;
            if (iMonthDest < 10)
                strDate.append('0');
            strDate.append(iMonthDest);
            
            int iDayDest = gca.get(Calendar.DATE);
            if (iDayDest < 10)
                strDate.append('0');
            strDate.append(iDayDest);
            
            // Any time part after yyyyMMdd is copied unchanged.
            if (length > 8)
                strDate.append(sMonth.substring(8, length));
        }
        
        return strDate.toString();
    }
    
    /**
     * 
    * @Title: adjustDay 
    * @Description: 按天调整
    * @return String    字符串日期
     */
    public static String adjustDay(String str, int iStep)
    {
        // Lengths 8 to 14 are allowed; only yyyyMMdd is shifted, and the remainder is appended
        // unchanged.
        int length = str.length();
        
        if (length < 8 || length > 14)
        {
            System.err.println("date string[" + str
                    + "] length not between 8 and 14.");
            return null;
        }
        
        int iYear = Integer.parseInt(str.substring(0, 4));
        int iMonth = Integer.parseInt(str.substring(4, 6));
        int iDay = Integer.parseInt(str.substring(6, 8));
        
        if (iYear > 9999 || iYear < 1000 || iMonth > 12 || iMonth < 1
                || iDay > 31 || iDay < 1)
        {
            System.err.println("date string value is error!");
            return null;
        }
        
        GregorianCalendar gca = new GregorianCalendar(iYear, iMonth - 1, iDay);
        // Adding days rolls over month and year ends, so the last day of a month plus 1 becomes
        // day 01 of the next month.
        gca.add(Calendar.DATE, iStep);
        
        StringBuffer dateStr = new StringBuffer(14);
        dateStr.append(gca.get(Calendar.YEAR));
        
        int iMonthDest = gca.get(Calendar.MONTH) + 1;
        if (iMonthDest < 10)
            dateStr.append('0');
        dateStr.append(iMonthDest);
        
        int iDayDest = gca.get(Calendar.DATE);
        if (iDayDest < 10)
            dateStr.append('0');
        dateStr.append(iDayDest);
        
        // Keeps the original time part, so adding days never changes HHmmss.
        if (length > 8)
            dateStr.append(str.substring(8, length));
        
        return dateStr.toString();
    }
    
    /**
     * 
    * @Title: adjustHour 
    * @Description: 按小时调整
    * @return String    字符串日期
     */
    public static String adjustHour(String str, int iStep)
    {
        // Lengths 10 to 14 are allowed; minutes and seconds are not part of the calendar value and
        // are copied back verbatim.
        int length = str.length();
        
        if (length < 10 || length > 14)
        {
            System.err.println("date string[" + str
                    + "] length not between 10 and 14.");
            return null;
        }
        
        int iYear = Integer.parseInt(str.substring(0, 4));
        int iMonth = Integer.parseInt(str.substring(4, 6));
        int iDay = Integer.parseInt(str.substring(6, 8));
        int iHour = Integer.parseInt(str.substring(8, 10));
        
        if (iYear > 9999 || iYear < 1000 || iMonth > 12 || iMonth < 1
                || iDay > 31 || iDay < 1 || iHour > 24 || iHour < 0)
        {
            System.err.println("date string value is error!");
            return null;
        }
        
        // Hour 24 passes the check above and is treated by the lenient calendar as 00 of the
        // following day before the step is added.
        GregorianCalendar gca = new GregorianCalendar(iYear, iMonth - 1, iDay,
                iHour, 0, 0);
        gca.add(Calendar.HOUR_OF_DAY, iStep);
        
        StringBuffer dateStr = new StringBuffer(14);
        
        dateStr.append(gca.get(Calendar.YEAR));
        
        int iMonthDest = gca.get(Calendar.MONTH) + 1;
        if (iMonthDest < 10)
            dateStr.append('0');
        dateStr.append(iMonthDest);
        
        int iDayDest = gca.get(Calendar.DATE);
        if (iDayDest < 10)
            dateStr.append('0');
        dateStr.append(iDayDest);
        
        int iHourDest = gca.get(Calendar.HOUR_OF_DAY);
        if (iHourDest < 10)
            dateStr.append('0');
        dateStr.append(iHourDest);
        
        // Characters after the hour, such as mmss, are appended exactly as they came in.
        if (length > 10)
            dateStr.append(str.substring(10, length));
        
        return dateStr.toString();
    }
    
    /**
     * 
    * @Title: adjustMinute 
    * @Description: 按分钟调整
    * @return String    字符串日期
     */
    public static String adjustMinute(String str, int iStep)
    {
        // Lengths 12 to 14 are allowed; seconds, if present, are copied back unchanged after the
        // shifted minute.
        int length = str.length();
        
        if (length < 12 || length > 14)
        {
            System.err.println("date string[" + str
                    + "] length not between 12 and 14.");
            return null;
        }
        
        int iYear = Integer.parseInt(str.substring(0, 4));
        int iMonth = Integer.parseInt(str.substring(4, 6));
        int iDay = Integer.parseInt(str.substring(6, 8));
        int iHour = Integer.parseInt(str.substring(8, 10));
        int iMinute = Integer.parseInt(str.substring(10, 12));
        
        if (iYear > 9999 || iYear < 1000 || iMonth > 12 || iMonth < 1
                || iDay > 31 || iDay < 1 || iHour > 24 || iHour < 0
                || iMinute > 59 || iMinute < 0)
        {
            System.err.println("date string value is error!");
            return null;
        }
        
        GregorianCalendar gca = new GregorianCalendar(iYear, iMonth - 1, iDay,
                iHour, iMinute, 0);
        // Adding minutes carries into hour, day, month and year, so 23:59 plus 1 becomes 00:00 of
        // the next day.
        gca.add(Calendar.MINUTE, iStep);
        
        StringBuffer dateStr = new StringBuffer(14);
        
        dateStr.append(gca.get(Calendar.YEAR));
        
        int iMonthDest = gca.get(Calendar.MONTH) + 1;
        if (iMonthDest < 10)
            dateStr.append('0');
        dateStr.append(iMonthDest);
        
        int iDayDest = gca.get(Calendar.DATE);
        if (iDayDest < 10)
            dateStr.append('0');
        dateStr.append(iDayDest);
        
        int iHourDest = gca.get(Calendar.HOUR_OF_DAY);
        if (iHourDest < 10)
            dateStr.append('0');
        dateStr.append(iHourDest);
        
        int iMinuteDest = gca.get(Calendar.MINUTE);
        if (iMinuteDest < 10)
            dateStr.append('0');
        dateStr.append(iMinuteDest);
        
        if (length > 12)
            dateStr.append(str.substring(12, length));
        
        return dateStr.toString();
    }
    
    /**
     * 
    * @Title: adjustSecond 
    * @Description: 按秒调整
    * @return String    字符串日期
     */
    public static String adjustSecond(String str, int iStep)
    {
        int length = str.length();
        
        // Only a full 14-character yyyyMMddHHmmss string can be shifted by seconds.
        if (length != 14)
        {
            System.err.println("date string[" + str
                    + "] length not equal 14.");
            return null;
        }
        
        int iYear = Integer.parseInt(str.substring(0, 4));
        int iMonth = Integer.parseInt(str.substring(4, 6));
        int iDay = Integer.parseInt(str.substring(6, 8));
        int iHour = Integer.parseInt(str.substring(8, 10));
        int iMinute = Integer.parseInt(str.substring(10, 12));
        int iSecond = Integer.parseInt(str.substring(12, 14));
        
        if (iYear > 9999 || iYear < 1000 || iMonth > 12 || iMonth < 1
                || iDay > 31 || iDay < 1 || iHour > 24 || iHour < 0
                || iMinute > 59 || iMinute < 0 || iSecond > 59 || iSecond < 0)
        {
            System.err.println("date string value is error!");
            return null;
        }
        
        GregorianCalendar gca = new GregorianCalendar(iYear, iMonth - 1, iDay,
                iHour, iMinute, iSecond);
        // Seconds carry into every higher field; the result is always a full 14-character string.
        gca.add(Calendar.SECOND, iStep);
        
        StringBuffer dateStr = new StringBuffer(14);
        
        dateStr.append(gca.get(Calendar.YEAR));
        
        int iMonthDest = gca.get(Calendar.MONTH) + 1;
        if (iMonthDest < 10)
            dateStr.append('0');
        dateStr.append(iMonthDest);
        
        int iDayDest = gca.get(Calendar.DATE);
        if (iDayDest < 10)
            dateStr.append('0');
        dateStr.append(iDayDest);
        
        int iHourDest = gca.get(Calendar.HOUR_OF_DAY);
        if (iHourDest < 10)
            dateStr.append('0');
        dateStr.append(iHourDest);
        
        int iMinuteDest = gca.get(Calendar.MINUTE);
        if (iMinuteDest < 10)
            dateStr.append('0');
        dateStr.append(iMinuteDest);
        
        int iSecondDest = gca.get(Calendar.SECOND);
        if (iSecondDest < 10)
            dateStr.append('0');
        dateStr.append(iSecondDest);
        
        return dateStr.toString();
    }
    
    /**
     * 
    * @Title: stringDateAdd 
    * @Description: 日期按照field与iStep增加
    * @param @param str
    * @param @param field
    * @param @param iStep
    * @param @return    参数 
    * @return String    返回类型
    * @throws
     */
    public static String stringDateAdd(String str, int field, int iStep)
    {
        // Picks an adjust method by Calendar field constant; any null returned by that method is
        // passed through unchanged.
        String dateStr = null;
        
        if (field == Calendar.YEAR)
        {
            dateStr = adjustYear(str, iStep);
        }
        else if (field == Calendar.DATE || field == Calendar.DATE)
        {
            // Calendar.DAY_OF_MONTH has the same value as Calendar.DATE, so it also reaches this
            // branch.
            dateStr = adjustDay(str, iStep);
        }
        else if (field == Calendar.MONTH)
        {
            dateStr = adjustMonth(str, iStep);
        }
        else if (field == Calendar.HOUR_OF_DAY || field == Calendar.HOUR)
        {
            // HOUR and HOUR_OF_DAY both shift the 24-hour field of the string.
            dateStr = adjustHour(str, iStep);
        }
        else if (field == Calendar.MINUTE)
        {
            dateStr = adjustMinute(str, iStep);
        }
        else if (field == Calendar.SECOND)
        {
            dateStr = adjustSecond(str, iStep);
        }
        else
        {
            // Any other field constant, for example WEEK_OF_YEAR, is rejected with null.
            System.err
                    .println("stringDateAdd function GregorianCalendar field parmameter error!");
            return null;
        }
        
        return dateStr;
    }
    
    /**
     * 以指定格式得到系统当前日期*
     * @param formatstr, 固定为yyyyMMdd或yyyyMMddHHmmss
     * @return String 返回指定格式字符串
     */
    public static String getTodaytimeString(String formatstr)
    {
        // The length rule of dateToStringDate applies, so an 8-character format gives yyyyMMdd of
        // the current local date.
        Date today = new Date();
        
        return dateToStringDate(formatstr, today);
    }
    
    /**
     * 两个日期之间的差距, beginstrtime = endstrtime得到 0
     * @param beginstrtime, 前面小的日期
     * @param endstrtime, 后面大的日期
     * @return long
     */
    public static long distanceBetweenToDaytimeStr(String beginstrtime,
            String endstrtime)
    {
        // 1000 * 60 * 60 * 24 = 86,400,000, which still fits in int before widening to long.
        long onedaymillis = 1000 * 60 * 60 * 24;
        
        GregorianCalendar begingca = stringDateToDate(beginstrtime);
        GregorianCalendar endgca = stringDateToDate(endstrtime);
        
        // Adding each calendar's zone and DST offset turns UTC milliseconds into local wall-clock
        // milliseconds, so a daylight-saving change between the two dates does not leave the
        // difference an hour short of a whole day; an input that stringDateToDate rejects leaves a
        // null calendar and this line throws NullPointerException.
        long distance = (endgca.getTimeInMillis()
                + endgca.get(Calendar.ZONE_OFFSET) + endgca.get(Calendar.DST_OFFSET))
                - (begingca.getTimeInMillis()
                + begingca.get(Calendar.ZONE_OFFSET) + begingca.get(Calendar.DST_OFFSET));
        
        // Integer division truncates, so 23 hours apart gives 0 days, and an end earlier than the
        // begin gives a negative count.
        long disdate = distance / onedaymillis;
        
        return disdate;
    }
    
    /**
     * 
    * @Title: formatDateString 
    * @Description: 格式化日期，yyyyMMdd格式转化为yyyy-MM-dd格式
    * @param dateStr        日期字符串
    * @param token            分割符
    * @return String    处理后的字符串
     */
    public static String formatDateString(String dateStr, char token)
    {
        // null becomes an empty string rather than null, unlike the fixed-length helpers.
        if (dateStr == null)
        {
            return "";
        }
        
        if (dateStr.length() == 8)
        {
            return format8DateString(dateStr, token);
        }
        else if (dateStr.length() == 14)
        {
            return format14DateString(dateStr, token);
        }
        
        // Lengths other than 8 or 14 are returned unchanged.
        return dateStr;
    }
    
    /**
     * 
    * @Title: format8DateString 
    * @Description: yyyyMMdd 格式化成 yyyy-MM-dd，数据标准串长度为8。
    * @param @param dateStr 8位日期字符串
    * @param @param token：分隔符
    * @return String    格式化好的日期字符串
     */
    public static String format8DateString(String dateStr, char token)
    {
        if (dateStr == null || dateStr.length() != 8)
        {
            return null;
        }
        // For example "yyyyMMdd" with token '-' becomes "yyyy-MM-dd".
        String ret = dateStr.substring(0, 4) + token
                + dateStr.substring(4, 6) + token + dateStr.substring(6, 8);
        return ret;
    }
    
    /**
     * 
    * @Title: turnToDateString 
    * @Description: 转化格式成为标准串长度为8，yyyy-MM-dd转化为yyyyMMdd格式
    * @param @param dateStr日期字符串
    * @param @return    转化后的日期字符串
     */
    public static String turnToDateString(String dateStr)
    {
        if (dateStr == null)
        {
            return "";
        }
        
        // Length 10 is treated as a separated date and length 19 as a separated date-time;
        // anything else, including an already compact string, is returned as is.
        if (dateStr.length() == 10)
        {
            return turnTo8DateString(dateStr);
        }
        else if (dateStr.length() == 19)
        {
            return turnTo14DateString(dateStr);
        }
        
        return dateStr;
    }
    
    /**
     * 
    * @Title: turnTo8DateString 
    * @Description: 转化格式成为标准串长度为8，yyyy-MM-dd转化为yyyyMMdd格式
    * @param @param dateStr
    * @param @return    参数 
    * @return String    返回类型
    * @throws
     */
    public static String turnTo8DateString(String dateStr)
    {
        if (dateStr == null)
        {
            return null;
        }
        // The length is not checked: the characters at positions 4 and 7 are dropped whatever they
        // are, and a string shorter than 10 throws StringIndexOutOfBoundsException.
        String ret = dateStr.substring(0, 4) + dateStr.substring(5, 7) + dateStr.substring(8, 10);
        return ret;
    }
    
    /**
     * 
    * @Title: turnTo14DateString 
    * @Description: 转化格式成为标准串长度为14，yyyy-MM-dd HH:mm:ss转化为yyyyMMddHHmmss格式
    * @param @param dateStr
    * @param @return    参数 
    * @return String    返回类型
    * @throws
     */
    public static String turnTo14DateString(String dateStr)
    {
        if (dateStr == null)
        {
            return null;
        }
        // Drops the separator characters at positions 4, 7, 10, 13 and 16 of a yyyy-MM-dd HH:mm:ss
        // string, leaving 14 digits.
        String ret = dateStr.substring(0, 4) + dateStr.substring(5, 7)
                + dateStr.substring(8, 10) + dateStr.substring(11, 13)
                + dateStr.substring(14, 16) + dateStr.substring(17, 19);
        return ret;
    }
    
    /**
     * 
    * @Title: format14DateString 
    * @Description: yyyyMMddHHmmss 格式化成 yyyy-MM-dd HH：mm：ss，数据标准串长度为14。
    * @param @param dateStr：14位日期字符串
    * @param @param token:分隔符
    * @param @return    参数 
    * @return String    返回类型
    * @throws
     */
    public static String format14DateString(String dateStr, char token)
    {
        if (dateStr == null || dateStr.length() != 14)
        {
            return null;
        }
        // token separates only the date parts; the time parts always use ':' and are joined to the
        // date by a space.
        String ret = dateStr.substring(0, 4) + token
                + dateStr.substring(4, 6) + token + dateStr.substring(6, 8)
                + " " + dateStr.substring(8, 10) + ':'
                + dateStr.substring(10, 12) + ':' + dateStr.substring(12, 14);
        return ret;
    }
    
    /**
     * 
    * @Title: formatTimeString 
    * @Description: hhmmss 格式化成 hh：mm：ss，数据标准串长度为6。 
    * @return String    格式化后的字符串
     */
    public static String formatTimeString(String timeStr, char token)
    {
        if (timeStr == null || timeStr.length() != 6)
        {
            return null;
        }
        // For example "hhmmss" with token ':' becomes "hh:mm:ss".
        String ret = timeStr.substring(0, 2) + token
                + timeStr.substring(2, 4) + token + timeStr.substring(4, 6);
        return ret;
    }
    
    /**
     * 
    * @Title: turnToTimeString 
    * @Description: hh：mm：ss 格式化成 hhmmss，数据标准串长度为6
    * @return String    格式化后的字符串
     */
    public static String turnToTimeString(String timeStr)
    {
        if (timeStr == null || timeStr.length() != 8)
        {
            return null;
        }
        // Keeps the characters at positions 0-1, 3-4 and 6-7, dropping whatever separators sit at
        // 2 and 5.
        String ret = timeStr.substring(0, 2) + timeStr.substring(3, 5) + timeStr.substring(6, 8);
        
        return ret;
    }
    
    /**
     * 
    * @Title: getMonthLastDate 
    * @Description: 得到本月的最后一天23:59:59的yyyymmddhhmmss
    * @param @return    参数 
    * @return String    返回类型
    * @throws
     */
    public static final String getMonthLastDate()
    {
        Date today = new Date();
        GregorianCalendar gca = new GregorianCalendar();
        gca.setTime(today);
        
        int iYear = gca.get(Calendar.YEAR);
        // Zero-based current month plus 2 is the one-based number of the next month; in month 11
        // (December) this gives 13, rolled to January of the next year.
        int iMonth = gca.get(Calendar.MONTH) + 2;
        
        if (iMonth > 12)
        {
            iYear++;
            iMonth = 1;
        }
        
        StringBuffer dateStr = new StringBuffer(14);
        
        dateStr.append(iYear);
        if (iMonth < 10)
            dateStr.append('0');
        dateStr.append(iMonth);
        dateStr.append("01");
        
        // The day before the first of next month is the last day of this month, for example 28 or
        // 29 when the current month is February; 235959 is then appended.
        return adjustDay(dateStr.toString(), -1) + "235959";
    }
    
    /**
     * 
    * @Title: getEndDateTime 
    * @Description: 得到转换后的结束时间
    * @return String    返回类型
     */
    public static final String getEndDateTime(String startTime, String duration,
            String unit)
    {
        // Any null argument, a failed StringUtil check or a unit other than 1, 2 or 3 gives null.
        String endTime = null;
        
        if (null == startTime)
        {
            return null;
        }
        
        if (null == duration)
        {
            return null;
        }
        
        if (null == unit)
        {
            return null;
        }
        
        // duration is parsed as an int and unit as a short, so both must pass the StringUtil
        // number checks first.
        if (!StringUtil.isDateAndTime(startTime, "", "", "")
                || !StringUtil.isNumber(duration)
                || !StringUtil.isShortNumber(unit))
        {
            return endTime;
        }
        
        int _duration = Integer.parseInt(duration);
        short _unit = Short.parseShort(unit);
        
        // Unit codes: 1 shifts by months, 2 by days, 3 by hours, each via the matching adjust
        // method.
        if (1 == _unit)
        {
            //按月
            endTime = StringDateUtil.adjustMonth(startTime, _duration);
            
        }
        else if (2 == _unit)
        {
            //按天
            endTime = StringDateUtil.adjustDay(startTime, _duration);
        }
        else if (3 == _unit)
        {
            endTime = StringDateUtil.adjustHour(startTime, _duration);
        }
        
        return endTime;
    }
    
    /**
     * 两个日期之间的差距, beginstrtime = endstrtime得到 0
     * @param beginstrtime, 前面小的日期
     * @param endstrtime, 后面大的日期
     * @return long, 毫秒
     */
    public static long distanceBetweenTowTimeStr(String beginstrtime,
            String endstrtime)
    {
        // Plain difference of UTC milliseconds, with no offset correction, so a daylight-saving
        // change between the two local times is included in the result; a rejected input leaves a
        // null calendar and throws NullPointerException.
        GregorianCalendar begingca = stringDateToDate(beginstrtime);
        GregorianCalendar endgca = stringDateToDate(endstrtime);
        long distance = endgca.getTimeInMillis() - begingca.getTimeInMillis();
        
        return distance;
    }
    
    /**
     * 
    * @Title: getPlayBillDate 
    * @Description: 查询导视期数的采用的日期
    * @param playBillDay 天数，最多为8
    * @return String[]    返回类型
     */
    public static String[] getPlayBillDate(int playBillDay)
    {
        // Values above 8 are capped at 8; zero or a negative count makes getPeriodDays throw
        // IllegalArgumentException.
        if (playBillDay > 8)
            playBillDay = 8;
        
        return getPeriodDays(0, playBillDay);
    }
    
    /**
     * 
    * @Title: getPeriodDays 
    * @Description: 获取指定区间的当前从系统时间向后推n天的时间(yyyyMMdd)
    * @param @param start
    * @param @param length
    * @param @return    参数 
    * @return String[]    返回类型
    * @throws
     */
    public static String[] getPeriodDays(int start, int length)
    {
        // At least one day must be requested, since the first entry is always written.
        if (length <= 0)
            throw new IllegalArgumentException("length[" + length + "] "
                    + "should > 0.");
        
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        String[] retStrs = new String[length];
        Calendar cal = GregorianCalendar.getInstance();
        
        // start is a day offset from now, applied as start * 24 hours; start 0 keeps the current
        // day.
        cal.add(Calendar.HOUR, start * 24);
        retStrs[0] = format.format(cal.getTime());
        
        // Each following entry is 24 hours after the previous one, so start 0 with length 3 gives
        // today and the next two days as yyyyMMdd.
        for (int i = 1; i < length; ++i)
        {
            cal.add(Calendar.HOUR, 24);
            retStrs[i] = format.format(cal.getTime());
        }
        
        return retStrs;
    }
    
    /**
     * 两个日期之间的差距
     * @param beginstrtime, 前面小的日期
     * @param endstrtime, 后面大的日期
     * @return long, 毫秒
     */
    public static long distanceBetweenTimeStr(String beginstrtime,
            String endstrtime)
    {
        // Same computation as distanceBetweenTowTimeStr: milliseconds from begin to end, negative
        // when end is earlier.
        GregorianCalendar begingca = stringDateToDate(beginstrtime);
        GregorianCalendar endgca = stringDateToDate(endstrtime);
        long distance = endgca.getTimeInMillis() - begingca.getTimeInMillis();
        
        return distance;
    }
    /**
     * The time yyyyMMddHHmmss (local time) as seconds since 1970, as text; null when the text is
     * no such time.
     */
    public static String turnToSecond(String dateTime)
    {
        if (!StringUtil.isDateAndTime(dateTime, "", "", ""))
        {
            return null;
        }
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // With leniency off, fields out of range such as month 13 make parse throw
            // ParseException instead of rolling over; the milliseconds are then divided down to
            // whole seconds.
            format.setLenient(false);
            return String.valueOf(format.parse(dateTime).getTime() / 1000);
        }
        catch (java.text.ParseException e)
        {
            return null;
        }
    }

    /**
     * The last day, 23:59:59, of the month of the time yyyyMMdd[HHmmss], as yyyyMMddHHmmss (the
     * form of getMonthLastDate); null when the text has no yyyyMM start.
     */
    public static String getLastDateOfInputTime(String dateTime)
    {
        if (null == dateTime || dateTime.length() < 6 || !StringUtil.isNumber(dateTime.substring(0, 6)))
        {
            return null;
        }
        int iYear = Integer.parseInt(dateTime.substring(0, 4));
        // One-based month plus 1 is the following month; 12 becomes 13 and is rolled to month 1 of
        // the next year, so the day before its first is the 31st.
        int iMonth = Integer.parseInt(dateTime.substring(4, 6)) + 1;
        if (iMonth > 12)
        {
            iYear++;
            iMonth = 1;
        }
        StringBuffer dateStr = new StringBuffer(14);
        dateStr.append(iYear);
        if (iMonth < 10)
            dateStr.append('0');
        dateStr.append(iMonth);
        dateStr.append("01");
        // Same last-day calculation as getMonthLastDate, but for the month read from the input
        // instead of the current month.
        return adjustDay(dateStr.toString(), -1) + "235959";
    }
}
