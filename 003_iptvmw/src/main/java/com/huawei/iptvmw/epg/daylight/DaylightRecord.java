/*
 * Holds one parsed zdump line: its year, its UTC and local times as yyyyMMddHHmmss strings, the
 * isdst flag and the gmtoff offset.
 */
package com.huawei.iptvmw.epg.daylight;

public class DaylightRecord
{

    /**
     * Four characters cut from just before "UTC", e.g. "2013"; DayligthManagerParent uses this
     * value as the timeScopeMap key.
     */
    private String year;
    
    /**
     * Offset in seconds as printed after "gmtoff="; DayligthManagerParent divides it by 3600 to
     * get whole hours.
     */
    private int gmtoff;
    
    private boolean isdst;
    
    private String utcTime;
    
    private String localTime;
    
    public String getYear()
    {
        return year;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public int getGmtoff()
    {
        return gmtoff;
    }

    public void setGmtoff(int gmtoff)
    {
        this.gmtoff = gmtoff;
    }

    public boolean isIsdst()
    {
        return isdst;
    }

    public void setIsdst(boolean isdst)
    {
        this.isdst = isdst;
    }

    public String getUtcTime()
    {
        return utcTime;
    }

    public void setUtcTime(String utcTime)
    {
        this.utcTime = utcTime;
    }

    public String getLocalTime()
    {
        return localTime;
    }

    public void setLocalTime(String localTime)
    {
        this.localTime = localTime;
    }


    /**
     * Puts each field on its own line using the platform line separator, with one separator before
     * the first field and one after the last.
     */
    public String toString()
    {
        String line_end = java.lang.System.getProperty("line.separator");

        StringBuffer sbTemp = new StringBuffer();
        
        sbTemp.append(line_end);
        sbTemp.append("year = " + year);
        sbTemp.append(line_end);
        sbTemp.append("utcTime = " + utcTime);
        sbTemp.append(line_end);
        sbTemp.append("localTime = " + localTime);
        sbTemp.append(line_end);
        sbTemp.append("isdst = " + isdst);
        sbTemp.append(line_end);
        sbTemp.append("gmtoff = " + gmtoff);
        sbTemp.append(line_end);
        
        return sbTemp.toString();
    }
}
