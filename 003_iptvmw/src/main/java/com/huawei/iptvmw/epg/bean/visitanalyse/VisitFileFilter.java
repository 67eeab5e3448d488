/*
 * Selects visit file names whose leading eight-character day lies more than one day from the given
 * current day, as StringDateUtil measures it.
 */
package com.huawei.iptvmw.epg.bean.visitanalyse;

import com.huawei.iptvmw.util.StringDateUtil;

import java.io.File;
import java.io.FilenameFilter;

class VisitFileFilter implements FilenameFilter
{
    private String nowDay = null;
    
    /**
     * 构造方法
     * @param nowDay
     */
    public VisitFileFilter(String nowDay)
    {
        this.nowDay = nowDay;
    }
    
    /**
     * @param dir
     * @param name
     * @return b
     */
    public boolean accept(final File dir, final String name)
    {
        // Names under eight characters, such as the temp subdirectory, cannot carry a day and are
        // rejected.
        if (null == name || 8 > name.length())
        {
            return false;
        }
        
        String visitDay = name.substring(0, 8);
        
        long betweenTime = StringDateUtil.distanceBetweenTowTimeStr(visitDay,
            nowDay);
        
       // 86400000 == (long) 24 * 60 * 60 * 1000
        long theDayTime = (long) 24 * 60 * 60 * 1000;
        
        // The gap must strictly exceed 86400000 ms; a gap of exactly one day is rejected.
        if (betweenTime > theDayTime)
        {
            return true;
        }
        
        return false;
    }
}
