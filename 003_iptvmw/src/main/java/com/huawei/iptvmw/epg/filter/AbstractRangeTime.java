/*
 * Serves as a base for RangeTime implementations. It keeps one time range per field name in a map
 * that initTimeRange fills and getTime reads back, and it declares startTime and endTime as the
 * time fields. It offers no extended operations and accepts every key.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.xtvmw.commons.filter.ExtendedOpeartion;
import com.huawei.xtvmw.commons.filter.RangeTime;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现了RangeTime接口，实现getTime()方法
 * 
 */
public abstract class AbstractRangeTime implements RangeTime
{
    /** 字段名 */
    private String[] fields = { "startTime", "endTime" };
    
    /** 存放时间段 */
    private Map<String, long[]> timesMap = new HashMap<String, long[]>();

    /**
     * {@inheritDoc}
     */
    public long[] getTime(String fieldName)
    {
        // Returns null for a field whose range was never initialised.
        return timesMap.get(fieldName);
    }

    /**
     * {@inheritDoc}
     */
    public String[] getTimeFields()
    {
        return fields;
    }

    /**
     * {@inheritDoc}
     */
    public void initTimeRange(String fieldName, long[] timeRange)
    {
        // A later call for the same field replaces the earlier range. The array reference itself
        // is stored, so changes the caller makes to it afterwards show through.
        timesMap.put(fieldName, timeRange);
    }

    /**
     * {@inheritDoc}
     */
    public ExtendedOpeartion[] getExtendOperationMethod()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public boolean acceptKey(Object key)
    {
        return true;
    }

}
