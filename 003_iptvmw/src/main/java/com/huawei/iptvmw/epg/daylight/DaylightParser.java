/*
 * Turns one line of zdump -v output into a DaylightRecord. It cuts the fields at the fixed markers
 * "UTC", "=", "isdst" and "gmtoff", then rewrites both timestamps as 14-digit yyyyMMddHHmmss
 * strings rendered in UTC. Malformed lines can raise IndexOutOfBoundsException,
 * NumberFormatException or ParseException, and DayligthManagerParent.init catches all three.
 */
package com.huawei.iptvmw.epg.daylight;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DaylightParser
{

    public DaylightParser()
    {
    }
    
    /**
     * Example:
     * /etc/localtime  Tue Jul 30 01:00:00 2013 UTC = Tue Jul 30 03:00:00 2013 EEST isdst=1 gmtoff=10800
     * Tue Jul 30 01:00:00 2013 UTC = Tue Jul 30 03:00:00 2013 EEST isdst=1 gmtoff=10800
     * @param zdumpLine
     * @return
     * @throws ParseException
     */
    public DaylightRecord parse(String zdumpLine) throws ParseException
    {
        // Drops the zone name, if present. The rest must contain "UTC", "=", "isdst" and "gmtoff", or
        // substring throws IndexOutOfBoundsException.
        zdumpLine = zdumpLine.trim();
        // With a zone name the text before '=' splits into 7 tokens, e.g. "/etc/localtime Tue Jul
        // 30 01:00:00 2013 UTC"; without one it splits into 6.
        if (zdumpLine.substring(0, zdumpLine.indexOf("=")).trim().split("\\s+").length > 6)
        {
            zdumpLine = zdumpLine.substring(zdumpLine.indexOf(" ") + 1);
        }
        
        // Takes the four characters ending one space before "UTC", e.g. "2013" from "2013 UTC";
        // this works only when the label is exactly "UTC" and follows a four-digit year.
        String year = zdumpLine.substring(zdumpLine.indexOf("UTC") - 5,zdumpLine.indexOf("UTC") -1);
        String utcTime = zdumpLine.substring(0,zdumpLine.indexOf("=")).trim();
        // Text between '=' and "isdst", e.g. "Tue Jul 30 03:00:00 2013 EEST".
        String localTime = zdumpLine.substring(zdumpLine.indexOf("=") + 1,zdumpLine.indexOf("isdst")).trim();
        // Takes the single character after "isdst=", which is "1" in the example line.
        String isdstStr = zdumpLine.substring(zdumpLine.indexOf("isdst") + 6,zdumpLine.indexOf("isdst") + 7);
        // Everything after "gmtoff=", e.g. "10800"; parseInt below rejects anything that is not an
        // integer.
        String gmtoffStr = zdumpLine.substring(zdumpLine.indexOf("gmtoff") + 7).trim();
        
        utcTime = convertDateStr(utcTime);
        localTime = convertDateStr(localTime);
        
        boolean isdst = false;
        int gmtoff = 0;
        // Only an exact "1" counts as DST; any other character leaves isdst false.
        if ("1".equals(isdstStr))
        {
            isdst = true;
        }

        gmtoff = Integer.parseInt(gmtoffStr);
        
        DaylightRecord record = new DaylightRecord();
        
        record.setYear(year);
        record.setUtcTime(utcTime);
        record.setLocalTime(localTime);
        record.setIsdst(isdst);
        record.setGmtoff(gmtoff);
        
        return record;
    }

    private String convertDateStr(String dateText) throws ParseException
    {
        // English day and month names with a trailing zone token; for example, "Tue Jul 30
        // 01:00:00 2013 UTC" becomes "20130730010000".
        DateFormat inputFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy z", Locale.ENGLISH);
        DateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.ENGLISH);
        
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        
        inputFormat.setTimeZone(timeZone);
        outputFormat.setTimeZone(timeZone);
        
        Date date = null;
        date = inputFormat.parse(dateText);
        
        return outputFormat.format(date);
    }

}
