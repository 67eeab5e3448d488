/*
 * Query filter that keeps VAS entities whose validity window contains the current time. The
 * constructor registers start and end ranges with the base class. accept reads the clock again on
 * every call and treats a missing start or end time as an open bound.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

public class VasTimeFilter extends AbstractRangeTime implements DmcCompassQueryFilter<VAS>,Serializable{

    /**
     * 构造函数
     *
     */
    public VasTimeFilter(String bizDomain) {
        long currTime =Long.parseLong(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
        long[] startRange = new long[]{0,currTime};
        long[] endRange = new long[]{currTime,0};
        initTimeRange("startTime", startRange);
        initTimeRange("endTime", endRange);
    }
    
    @Override
    public boolean accept(VAS entity)
    {
        // Refreshed on every call, unlike TimeFilter, so a reused filter always checks against the
        // time of the call.
        this.currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        String stime = entity.getStartTime();
        String etime = entity.getEndTime();
        
        // The entity is rejected only if it starts after now or ended before now, so both bounds
        // are inclusive.
        if((null!=stime && stime.compareTo(this.currentTime)>0) 
                || (null!=etime && etime.compareTo(this.currentTime)<0)){
            return false;
        }else{
            return true;
        }
    }
    
    public Class<VAS> getRootClass()
    {
        return VAS.class;
    }
  
    @Override
    public String toString()
    {
        return CommonUtil.toString(this);
    }

    //~ Static fields/initializers ---------------------------------------------

    /**
     * 类标识
     */
    private static final long serialVersionUID = -65635435017549272L;

    /**
     * 当前时间
     */
    private String currentTime;

}
