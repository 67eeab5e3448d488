/*
 * Query filter that keeps exam papers whose own start–end period overlaps a given period,
 * comparing time strings lexicographically. accept requires both startTimeCondition and
 * endTimeCondition to hold. The no-argument constructor sets both bounds to the current time in
 * yyyyMMddHHmmss, so it keeps papers that are open at that moment. Either bound may be "-1" to
 * drop the condition that uses it.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.ExamPaper;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

/**
 * 作业时间过滤器
 * 
 */
public class ExamPaperTimeFilter implements DmcCompassQueryFilter<ExamPaper>, Serializable {

    private static final long serialVersionUID = -65635435017549272L;

    /**
     * 当前时间
     */
    private String currentStartTime;
    
    /**
     * 当前时间
     */
    private String currentEndTime;

    /**
     * 构造器
     * 
     * @param currentStartTime 当前的开始时间
     * @param currentEndTime 当前的结束时间
     */
    public ExamPaperTimeFilter(String currentStartTime, String currentEndTime){
        super();
        this.currentStartTime = currentStartTime;
        this.currentEndTime = currentEndTime;
    }

    /**
     * 构造器
     * 
     */
    public ExamPaperTimeFilter(){
        super();
        // Both bounds come from one reading of the clock, so the window is a single instant.
        currentStartTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        currentEndTime = currentStartTime;
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter#accept(java.lang.Object)
     */
    public boolean accept(ExamPaper entity) {
        // 考试现在时间在作业开始结束时间内
        if (this.startTimeCondition(entity) && this.endTimeCondition(entity)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 获取 当前时间
     * @return 当前时间
     */
    public String getCurrentStartTime() {
        return currentStartTime;
    }
    /**
     * 设置 当前时间
     * 
     * @param currentTime 当前时间
     */
    public void setCurrentStartTime(String currentTime) {
        this.currentStartTime = currentTime;
    }

    /**
     * 获取 当前时间
     * @return 当前时间
     */
    public String getCurrentEndTime() {
        return currentEndTime;
    }

    /**
     * 设置 当前时间
     * @param currentEndTime 当前时间
     */
    public void setCurrentEndTime(String currentEndTime) {
        this.currentEndTime = currentEndTime;
    }
    

    /**
     * 作业发布开始时间过滤
     * @param entity  作业
     * @return 是否
     */
    private boolean startTimeCondition(ExamPaper entity) {
        boolean result = false;
        
        // 不限制开始时间时上面的赋值是-1，所以要加上此判断
        if (String.valueOf(-1).equals(currentEndTime)) {
            return true;
        }
        
        // 作业开始时间
        String startTime = entity.getStartTime();
        
        // 条件1 作业开始时间为空或不晚于当前结束时间
        if (startTime == null || startTime.compareTo(currentEndTime) <= 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 作业发布结束时间过滤
     * @param entity 作业
     * @return 是否
     */
    private boolean endTimeCondition(ExamPaper entity) {
        boolean result = false;
        
        // 不限制结束时间时上面的赋值是-1，所以要加上此判断
        if (String.valueOf(-1).equals(currentStartTime)) {
            return true;
        }

        // 作业结束时间
        String endTime = entity.getEndTime();

        // 条件1 作业结束时间为空或不早于当前开始时间
        if (null == endTime || endTime.compareTo(currentStartTime) >= 0) {
            result = true;
        }
        return result;
    }
    
    /**
     * 查询bean的Class
     * 
     * @return 查询bean的Class
     */
    public Class<ExamPaper> getRootClass() {
        return ExamPaper.class;
    }

    /**
     * toString所用的类似于json的字符串
     * @return json格式的字符串
     */
    public String toString(){
        return CommonUtil.toString(this);
    }
}
