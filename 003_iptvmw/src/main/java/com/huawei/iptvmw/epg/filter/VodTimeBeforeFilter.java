/*
 * Query filter that keeps normal-status VODs that are valid now and whose start and end times fall
 * inside a configured new-film window. Each constructor records the window bounds as strings for
 * accept and registers matching ranges with the base class. accept combines the start and end
 * checks with the status check. A bound equal to "-1" disables the window limit on that side,
 * while the check against the current time still applies.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

/**
 * 该Filter去除 未生效的电影 和 过期的电影.
 */
public class VodTimeBeforeFilter extends AbstractRangeTime implements DmcCompassQueryFilter<VOD>,Serializable
{
    //~ Static fields/initializers ---------------------------------------------

    /**
     * 类标识
     */
    private static final long serialVersionUID = -5539223493998916773L;

    /**
     * 当前时间
     */
    private String currentTime;
    /**
     * 新片上片时间
     */
    private String newFilmTime;

    /**
     * 新片下片时间
     */
    private String abateFilmTime;
    //~ Constructors -----------------------------------------------------------

    /**
     * 构造函数
     * @param newFilmTime
     * 			点播有效起始时间
     * @param abateFilmTime
     * 			点播有效结束时间
     * @param bizDomain
     * 			点播分域
     */
    public VodTimeBeforeFilter(String newFilmTime, String abateFilmTime, String bizDomain)
    {
        
        // Kept as the raw string for the string comparisons in accept; the range uses
        // EPGUtil.getLongValueOfTime of the same value.
        this.newFilmTime = newFilmTime;

        this.abateFilmTime = abateFilmTime;

        this.currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        
        long currTime =Long.parseLong(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
        
        long[] startRange = new long[]{EPGUtil.getLongValueOfTime(newFilmTime),currTime};
        
        long[] endRange = new long[]{currTime,EPGUtil.getLongValueOfTime(abateFilmTime)};
        
        initTimeRange("startTime", startRange);
        initTimeRange("endTime", endRange);
    }
    
    /**
     * 构造函数
     * @param newFilmTime
     * 			新片上片时间
     * @param abateFilmTime
     * 			新片下片时间
     */
    public VodTimeBeforeFilter(long newFilmTime, long abateFilmTime)
    {
        // String.valueOf(-1) gives "-1", so passing -1 here turns off that window bound in accept.
        this.newFilmTime = String.valueOf(newFilmTime);

        this.abateFilmTime = String.valueOf(abateFilmTime);

        this.currentTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");

        // Unlike the string constructor, this one uses a single clock read for both currentTime
        // and the ranges.
        long currTime = Long.parseLong(this.currentTime);
        
        long[] startRange = new long[]{newFilmTime,currTime};
        
        long[] endRange = new long[]{currTime,abateFilmTime};
        
        initTimeRange("startTime", startRange);
        initTimeRange("endTime", endRange);
    }

    /**
     * 验证方法
     * @param entity
     * 			点播实体
     * @return 验证结果
     */
    @Override
    public boolean accept(VOD entity)
    {
        
        // The start and end conditions read the entity times before the status test, and a VOD
        // with a status other than 1 is rejected whatever they return.
        boolean result = bizDomainCondition(entity);
        result = result && startTimeCondition(entity)
                                && endTimeCondition(entity);

        //不是正常点播的过滤掉
        if(1 != entity.getVodStatus()){
            return false;
        }
            
        return result;
    }

    /**
     * 取得newFilmTime
     * @return String
     * 			新片上片时间
     */
    public String getnewFilmTime()
    {
        return this.newFilmTime;
    }

    /**
     * 设置newFilmTimePara
     * @param newFilmTimePara
     * 			新片上片时间
     */
    public void setnewFilmTime(String newFilmTimePara)
    {
        // The setters change only the strings that accept uses; the ranges registered in the
        // constructor keep the old bounds.
        this.newFilmTime = newFilmTimePara;
    }

    /**
     * 取得abateFilmTime
     * @return String
     * 			新片下片时间
     */
    public String getabateFilmTime()
    {
        return abateFilmTime;
    }

    /**
     * 设置abateFilmTime
     * @param abateFilmTimePara
     * 			新片下片时间
     */
    public void setabateFilmTime(String abateFilmTimePara)
    {
        this.abateFilmTime = abateFilmTimePara;
    }

    /**
     * 根据点播生效时间判断过滤.<br/>
     * 生效时间不能晚于当前时间；新片上片时间不为-1时，生效时间还不能早于新片上片时间。<br/>
     * 
     * @param entity 点播
     * @return true/false
     */
    private boolean startTimeCondition(VOD entity)
    {
        // The comparisons are lexicographic, so window bounds must be 14-digit strings like the
        // VOD times for the order to be chronological. With newFilmTime "-1", only start <= now is
        // checked.
        boolean endTime = entity.getStartTime().compareTo(currentTime) <= 0;
        if(String.valueOf(-1).equals(newFilmTime))
        {
            return endTime;
        }
        boolean beginTime = entity.getStartTime().compareTo(
            newFilmTime) >= 0;
        return beginTime && endTime;
    }

    /**
     * 根据点播失效时间判断过滤.<br/>
     * 失效时间不能早于当前时间；新片下片时间不为-1时，失效时间还不能晚于新片下片时间。<br/>
     * 
     * @param entity 点播
     * @return true/false
     */
    private boolean endTimeCondition(VOD entity)
    {
        // Mirrors startTimeCondition: the end must be at or after now and, unless abateFilmTime is
        // "-1", at or before that bound.
        boolean beginTime = entity.getEndTime().compareTo(currentTime) >= 0;
        if(String.valueOf(-1).equals(abateFilmTime))
        {
            return beginTime;
        }
        boolean endTime = entity.getEndTime().compareTo(
            abateFilmTime) <= 0;
        return beginTime && endTime;
    }
    
    /**
     * biz_domain字段过滤.
     * @param entity 点播实体
     * @return 是否是属于这个biz_domain的点播
     * 
     */
    private boolean bizDomainCondition(VOD entity)
    {
        return true;       
    }
    
    @Override
    public String toString()
    {
        return CommonUtil.toString(this);
    }

     public Class<VOD> getRootClass()
    {
        return VOD.class;
    }

}
