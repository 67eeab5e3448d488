/*
 * Parses a zdump line with a DaylightParser and copies each of its five fields into a new
 * DaylightRecordHWCT; any exception from DaylightParser.parse passes through unchanged.
 */
package com.huawei.iptvmw.epg.daylight;

import java.text.ParseException;

public class DaylightParserHWCT
{
    /**
     * DaylightParser keeps no state between calls, so one instance serves every parse.
     */
    private DaylightParser daylightParser = new DaylightParser();
    
    public DaylightRecordHWCT parse(String str) throws ParseException {
        DaylightRecord daylightRecordTemp = daylightParser.parse(str);
        
        DaylightRecordHWCT daylightRecordHWCT = new DaylightRecordHWCT();
        
        daylightRecordHWCT.setYear(daylightRecordTemp.getYear());
        daylightRecordHWCT.setUtcTime(daylightRecordTemp.getUtcTime());
        daylightRecordHWCT.setLocalTime(daylightRecordTemp.getLocalTime());
        daylightRecordHWCT.setIsdst(daylightRecordTemp.isIsdst());
        daylightRecordHWCT.setGmtoff(daylightRecordTemp.getGmtoff());
        
        return daylightRecordHWCT;
    }

}
