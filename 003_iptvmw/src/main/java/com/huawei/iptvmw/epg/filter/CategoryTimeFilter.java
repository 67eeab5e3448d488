/*
 * Filters categories by their validity window relative to the moment the filter is built. It also
 * records that moment as numeric ranges on startTime and endTime through AbstractRangeTime. accept
 * compares fixed-width yyyyMMddHHmmss strings, while the range map holds the same digits as a
 * long.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

/**
 * 精确到秒
 * 
 */
public class CategoryTimeFilter extends AbstractRangeTime implements
        DmcCompassQueryFilter<Category>, Serializable
{
    /** 版本ID */
    private static final long serialVersionUID = -4951500542939985335L;

    /** 系统时间 */
    private String currentTime = null;

    public CategoryTimeFilter()
    {
        // The string form and the long form come from a single reading of the clock, so both kinds
        // of check use the same instant.
        currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        long currTime = Long.parseLong(currentTime);
        long[] startRange =
        { 0, currTime };
        long[] endRange =
        { currTime, 0 };
        this.initTimeRange("startTime", startRange);
        this.initTimeRange("endTime", endRange);
    }

    /**
     * {@inheritDoc}
     */
    public boolean accept(Category entity)
    {
        String stime = entity.getStartTime();
        String etime = entity.getEndTime();
        // A null start or end time sets no limit on that side, so a category with neither is
        // always accepted. Both bounds are inclusive.
        if ((null != stime && stime.compareTo(currentTime) > 0)
                || (null != etime && etime.compareTo(currentTime) < 0))
        {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public Class<Category> getRootClass()
    {
        return Category.class;
    }

    /**
     * {@inheritDoc}
     */
    public String[] getTimeFields()
    {
        return super.getTimeFields();
    }

    /**
     * {@inheritDoc}
     */
    public void initTimeRange(String fieldName, long[] timeRange)
    {
        // The constructor calls this method, so any override in a subclass runs before that
        // subclass's own field initialisers.
        super.initTimeRange(fieldName, timeRange);
    }

    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        return CommonUtil.toString(this);
    }

}
