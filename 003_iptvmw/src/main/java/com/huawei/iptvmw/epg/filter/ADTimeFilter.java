/*
 * Accepts an advertisement only when the filter's creation time lies inside the advertisement's
 * start-to-end window, with both bounds inclusive. The current time is captured once as a
 * yyyyMMddHHmmss string when the filter is built, so a reused instance keeps comparing against
 * that moment. Because the format is fixed-width digits, plain string comparison orders the times
 * chronologically.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.AdText;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

/**
 * 广告数据(AdText)过滤器<br>
 * 广告数据中，广告的生效时间和过期时间使用字符串来进行表示的，格式为：yyyyMMddHHmmss。<br>
 * 使用该过滤器对广告信息进行过滤。<br>
 * 精确到秒
 * 
 */
public class ADTimeFilter implements DmcCompassQueryFilter<AdText>,
        Serializable
{
    /** 版本号 */
    private static final long serialVersionUID = 3478180873561254189L;
    
    /** 系统时间 */
    private String currentTime = DateHelper
            .getCurrentDate("yyyyMMddHHmmss");
    
    /**
     * {@inheritDoc}
     */
    public boolean accept(AdText entity)
    {
        // Both the start time and the end time must be non-null, or compareTo throws. A value
        // exactly equal to either bound is accepted.
        if (entity.getStartTime().compareTo(currentTime) <= 0
                && entity.getEndTime().compareTo(currentTime) >= 0)
        {
            return true;
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    public Class<AdText> getRootClass()
    {
        return AdText.class;
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        return CommonUtil.toString(this);
    }

}
