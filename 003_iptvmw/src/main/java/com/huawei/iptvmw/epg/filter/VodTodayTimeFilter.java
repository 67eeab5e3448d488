/*
 * Selects VOD entries with status 1 that started today, between midnight and the current time, and
 * have not yet ended. Field initializers capture the current time once and derive that day's
 * midnight from it. The constructor registers matching startTime and endTime ranges with
 * AbstractRangeTime, and accept applies the same bounds to each entity's string times.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

/**********************************************************************
 * <pre>程序名称:     VodTodayTimeFilter
 * 功能描述:     过滤出当前时间后有效且状态正常(vodstatus=1)的vod
 * <br/>
 * 			VOD有播出时间包,有投入时间段prd
 * 			vodstatus:  业务域的VOD状态信息，此结点仅点播使用，回看不关注
			0:取消，无效，不显示
			1:生效，在播，正常显示
			2:未生效,提前添加了生效时间
 * <br/>
 * 功能描述:  指定vod的起始时间，结束时间创建  VOD过滤器
 * 
 * <br/>
 *         只获取当天有效的点播节目  
 </pre>
 **********************************************************************/

public class VodTodayTimeFilter extends AbstractRangeTime implements DmcCompassQueryFilter<VOD>,Serializable {   

	private static final long serialVersionUID = -5539223493998916773L;
	/**
     * 当前开始时间，为当前时间的yyyyMMddHHmmss
     */
    private String currentStartTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
    
    /**
     * 当前结束时间，同开始时间
     */
    private String currentEndTime = currentStartTime;
    
    /**
     * 起始日期
     */
    private String beginTime = currentStartTime.substring(0,8) + "000000";
  
    /**
     * 
     * 功能描述: 点播今日前端最近时间节目过滤器
     *			利用了时间范围区间
     */
    public VodTodayTimeFilter(String bizDomain) {
		// The field initializers have already run in declaration order before this body. beginTime
		// keeps the yyyyMMdd prefix of now and appends "000000", giving midnight of the same day.
		long currTime = Long.parseLong(currentStartTime);
        long toDayTime = Long.parseLong(beginTime);
		// The start range runs from midnight to now and the end range begins at now, matching
		// startTimeCondition and endTimeCondition; bizDomain is not used.
		long[] startRange = { toDayTime, currTime };
		long[] endRange = { currTime, 0 };
		initTimeRange("startTime", startRange);
		initTimeRange("endTime", endRange);
	}
	@Override
	public boolean accept(VOD entity) {
		// bizDomainCondition returns true unconditionally, so the outcome depends only on the time
		// checks and the status.
		boolean result = bizDomainCondition(entity);
		result = result && startTimeCondition(entity) && endTimeCondition(entity);
		if (1 != entity.getVodStatus())
		{
			return false;
		}
		return  result;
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
        // beginTime is not recomputed, so a start value on another day still uses the original
        // midnight as its lower bound; registered ranges are also unchanged.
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
     * 起始时间条件   VOD开始时间 <= 当前开始时间 并且VOD开始时间 >= 当天起始时间
     *
     * @param entity 判断VOD的开始时间是否在今天的时间段内
     * @return
     */
    private boolean startTimeCondition(VOD entity) {
    	
    	boolean todayBeginTime =  entity.getStartTime().compareTo(beginTime) >= 0;
    	// Both bounds are inclusive, so an entry starting exactly at midnight or exactly now
    	// passes.
    	boolean todayEndTime =  entity.getStartTime().compareTo(currentStartTime) <= 0;
    	
    	return todayBeginTime && todayEndTime;
    }

	/**
	 * 结束时间条件   VOD结束时间 >= 当前结束时间
	 * @param entity 判断VOD的结束时间是否在当前结束时间之后
	 * @return
	 */
	private boolean endTimeCondition(VOD entity) {
		// Only a value of "-1" set through setCurrentEndTime disables this check, since the
		// initializer always stores a real time.
		if (String.valueOf(-1).equals(currentEndTime)) {
			return true;
		}
		return entity.getEndTime().compareTo(currentEndTime) >= 0;
	}
	
    /**
     * 
     * 业务域条件，当前不做限制
     *
     * @param entity
     * @return
     */

	private boolean bizDomainCondition(VOD entity) {
		return true;
	}
	
	@Override
	public String toString() {
		return CommonUtil.toString(this);
	}

	public Class<VOD> getRootClass() {
		return VOD.class;
	}

}
