/*
 * Offers the same five properties as DaylightRecord by forwarding every getter, setter and
 * toString to a private DaylightRecord.
 */
package com.huawei.iptvmw.epg.daylight;

public class DaylightRecordHWCT
{
    
    /**
     * Each wrapper creates its own DaylightRecord, so two wrappers never share field values.
     */
    private DaylightRecord daylightRecord = new DaylightRecord();
    
    public String getYear()
    {
        return daylightRecord.getYear();
    }

    public void setYear(String year)
    {
        daylightRecord.setYear(year);
    }

    public int getGmtoff()
    {
        return daylightRecord.getGmtoff();
    }

    public void setGmtoff(int gmtoff)
    {
        daylightRecord.setGmtoff(gmtoff);
    }

    public boolean isIsdst()
    {
        return daylightRecord.isIsdst();
    }

    public void setIsdst(boolean isdst)
    {
        daylightRecord.setIsdst(isdst);
    }

    public String getUtcTime()
    {
        return daylightRecord.getUtcTime();
    }

    public void setUtcTime(String utcTime)
    {
        daylightRecord.setUtcTime(utcTime);
    }

    public String getLocalTime()
    {
        return daylightRecord.getLocalTime();
    }

    public void setLocalTime(String localTime)
    {
        daylightRecord.setLocalTime(localTime);
    }


    public String toString()
    {
        return daylightRecord.toString();
    }
}
