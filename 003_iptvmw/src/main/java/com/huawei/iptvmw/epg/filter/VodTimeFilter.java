/*
 * Selects VOD entries whose start..end window covers a reference time, optionally also covering
 * their own produce date, and whose status is 1. Constructors fix the reference start and end
 * strings, either the current time as yyyyMMddHHmmss or caller values. Some constructors also
 * register startTime and endTime ranges with AbstractRangeTime through initTimeRange. accept then
 * compares each entity's fixed-width time strings against the stored references. The string "-1"
 * in a reference disables the checks that test it.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

/**********************************************************************
 * <pre>程序名称:     VodTimeFilter
 * 功能描述:     过滤出当前时间后有效且状态正常(vodstatus=1)的vod
 * <br/>
 * 			VOD有播出时间包,有投入时间段prd
 * 			vodstatus:  业务域的VOD状态信息，此结点仅点播使用，回看不关注
			0:取消，无效，不显示
			1:生效，在播，正常显示
			2:未生效,提前添加了生效时间
 * <br/>
 * 功能描述:  指定起始时间，结束时间创建  VOD过滤器
 </pre>
 **********************************************************************/

public class VodTimeFilter extends AbstractRangeTime implements DmcCompassQueryFilter<VOD>,Serializable {   

	private static final long serialVersionUID = -5539223493998916773L;
	/**
     * 当前开始时间，格式yyyyMMddHHmmss
     */
    private String currentStartTime;
    
    /**
     * 当前结束时间
     */
    private String currentEndTime;
    
    /**
     * 是否启用vodProduceDate过滤  默认不启用。
     */
    private boolean productDateFlag = false;
  
    /**
     * 
     * 功能描述:  VOD过滤器 由用户指定开始、结束时间
     *
     * @param currentStartTime
     * @param currentEndTime
     * @param bizDomain
     */
    public VodTimeFilter(String currentStartTime, String currentEndTime,
            String bizDomain) {
        // The bizDomain argument is not stored, and no time ranges are registered on this path,
        // unlike the no-argument and bizDomain constructors.
        this.currentStartTime = currentStartTime;
        this.currentEndTime = currentEndTime;
    }

    /**
     * 
     * 功能描述: VOD过滤器 应用的是当前系统时间，加入了时间范围区间。
     */
    public VodTimeFilter() {
        // Both references hold the same instant, so accept keeps entries that start at or before
        // now and end at or after now.
        this.currentStartTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        this.currentEndTime = currentStartTime;
        long currTime = Long.parseLong(currentStartTime);
        // The current time is the upper element of the startTime range and the lower element of
        // the endTime range, mirroring the start <= now <= end test in accept.
        long[] startRange = {0, currTime};
        long[] endRange = {currTime, 0};
        initTimeRange("startTime", startRange);
        initTimeRange("endTime", endRange);
    }
    /**
     * 
     * 功能描述:  VOD过滤器 应用的是当前系统时间
     *
     * @param productDateFlag
     */
    public VodTimeFilter(boolean productDateFlag) {
    	//使用系统时间
        this.currentStartTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        // This constructor registers no time ranges; it differs from the default only by the
        // produce-date switch.
        this.currentEndTime = currentStartTime;
        this.productDateFlag = productDateFlag;
    }
    
	/**
	 * 
	 * 功能描述:  VOD过滤器 应用的是当前系统时间  传入用途不明，暂未启用
	 *
	 * @param bizDomain
	 */
	public VodTimeFilter(boolean productDateFlag,String bizDomain) {
		//使用系统时间
		this.currentStartTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
		this.currentEndTime = currentStartTime;
		this.productDateFlag = productDateFlag;
	}
    /**
     * 
     * 功能描述:   VOD过滤器  应用系统当前时间  传入的用途不明，加入了时间范围区间
     *
     * @param bizDomain
     */
    public VodTimeFilter(String bizDomain) {
		// 使用系统时间
		this.currentStartTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
		this.currentEndTime = currentStartTime;
		// Long.valueOf unboxes to the same value Long.parseLong gives, and a 14-digit time fits in
		// a long.
		long currTime = Long.valueOf(currentStartTime);
		long[] startRange = { 0, currTime };
		long[] endRange = { currTime, 0 };
		initTimeRange("startTime", startRange);
		initTimeRange("endTime", endRange);
	}
	@Override
	public boolean accept(VOD entity) {
		boolean result = true;
		// Evaluation short-circuits, so when a time check fails the produce-date checks below are
		// never evaluated.
		result = result && startTimeCondition(entity) && endTimeCondition(entity);
		if (productDateFlag) {
			result = result && endProductDateCondition(entity)
					&& startProductDateCondition(entity);
		}
			
		// Status is checked last but decides alone: any status other than 1 rejects the entry even
		// when every time check passed.
		if (1 != entity.getVodStatus())
		{
			return false;
		}
		return result;
	}

    /**
     * 
     * 返回起始时间
     *
     * @return
     */
    public String getCurrentStartTime() {
    	
        return currentStartTime;
    }

    /**
     * 
     * 设置起始时间
     *
     * @param currentStartTime
     */

    public void setCurrentStartTime(String currentStartTime) {
        // Setting "-1" here disables both startTimeCondition and startProductDateCondition; ranges
        // already registered through initTimeRange are not changed.
        this.currentStartTime = currentStartTime;
    }

    /**
     * 
     * 返回结束时间
     *
     * @return
     */
    public String getCurrentEndTime() {
        return currentEndTime;
    }

    /**
     * 
     * 设置结束时间
     *
     * @param currentEndTime
     */
    public void setCurrentEndTime(String currentEndTime) {
        this.currentEndTime = currentEndTime;
    }

    /**
     * 
     * 起始时间条件   VOD开始时间 <= 当前开始时间
     *
     * @param entity
     * @return
     */
    private boolean startTimeCondition(VOD entity) {
        if (String.valueOf(-1).equals(currentStartTime)) {
            return true;
        }
        
        // yyyyMMddHHmmss strings are fixed width, so lexicographic compareTo orders them like the
        // times they denote; an entry starting exactly at the reference passes.
        return entity.getStartTime().compareTo(currentStartTime) <= 0;
    }

	/**
	 * 结束时间条件   VOD结束时间 >= 当前结束时间
	 * @param entity
	 * @return
	 */
	private boolean endTimeCondition(VOD entity) {
		if (String.valueOf(-1).equals(currentEndTime)) {
			return true;
		}
		return entity.getEndTime().compareTo(currentEndTime) >= 0;
	}
	
    /**
     * 
     * 功能描述:   起始时间生产时间条件  VOD开始时间 <= VOD生产时间
     *
     * @param entity
     * @return
     */
	private boolean startProductDateCondition(VOD entity) {
		// The "-1" switch is keyed on the reference start time, but the comparison below uses only
		// the entity's own start time and produce date.
		if (String.valueOf(-1).equals(currentStartTime)) {
			return true;
		}

		return entity.getStartTime().compareTo(entity.getProduceDate()) <= 0;
	}
	/**
	 * 
	 * 功能描述:   结束时间生产时间条件  VOD结束时间 >= VOD生产时间
	 *
	 * @param entity
	 * @return
	 */
	private boolean endProductDateCondition(VOD entity) {
		if (String.valueOf(-1).equals(currentEndTime)) {
			return true;
		}

		// Together with startProductDateCondition this keeps entries whose produce date lies
		// inside their own start..end window, inclusive at both ends.
		return entity.getEndTime().compareTo(entity.getProduceDate()) >= 0;
	}
	
    public Class<VOD> getRootClass() {
        return VOD.class;
    }

    @Override
	public String[] getTimeFields() {
		return super.getTimeFields();
	}

    @Override
    public void initTimeRange(String fieldName, long[] timeRange) {
        // Delegates unchanged to AbstractRangeTime; the constructors call it with the field names
        // "startTime" and "endTime".
        super.initTimeRange(fieldName, timeRange);
    }
    
	@Override
	public String toString() {
		return CommonUtil.toString(this);
	}

}
