/*
 * Accepts a scrolling bulletin only when the filter's creation time falls between the bulletin's
 * start and end times, with both bounds inclusive. The time is fixed as a yyyyMMddHHmmss string
 * when the filter is constructed, so reusing one instance later still compares against that
 * moment. The fixed-width digit strings compare in chronological order.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Bulletin;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

/**
 * 广告滚动条(Bulletin)过滤器<br>
 * 广告滚动条中，广告的生效时间和过期时间使用字符串来进行表示的，格式为：yyyyMMddHHmmss。<br>
 * 使用该过滤器对广告信息进行过滤。<br>
 * 精确到秒
 * 
 */
public class BulletinTimeFilter implements
        DmcCompassQueryFilter<Bulletin>, Serializable
{
    /** 版本号 */
    private static final long serialVersionUID = 2896348063716010280L;
    
    /** 系统时间 */
    private String currentTime = DateHelper
            .getCurrentDate("yyyyMMddHHmmss");
    
    /**
     * 判断是否为一条有效的记录
     * @param entity Bulletin
     * @return true/false
     */
    public boolean accept(Bulletin entity)
    {
        // A null start or end time makes compareTo throw here. Matching either bound exactly
        // counts as valid.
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
    public Class<Bulletin> getRootClass()
    {
        return Bulletin.class;
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        return CommonUtil.toString(this);
    }

}
