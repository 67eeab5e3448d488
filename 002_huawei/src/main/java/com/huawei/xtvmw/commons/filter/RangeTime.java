package com.huawei.xtvmw.commons.filter;

/**
 * A filter that also describes itself as time ranges, one range {begin, end} per time field in
 * yyyyMMddHHmmss digits (0 leaves that end open). The ranges narrow a search before accept runs.
 */
public interface RangeTime
{
    long[] getTime(String fieldName);

    String[] getTimeFields();

    void initTimeRange(String fieldName, long[] timeRange);

    ExtendedOpeartion[] getExtendOperationMethod();

    boolean acceptKey(Object key);
}
