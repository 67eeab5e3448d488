/*
 * Accepts a History record for a query only when both its start and end times fall inside one
 * month, with the bounds built as fixed yyyyMMddHHmmss-style strings.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.History;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;

public class HistoryTimeFilter
        implements DmcCompassQueryFilter<History>, Serializable {

    /**
    * serialVersionUID
    */
    private static final long serialVersionUID = -6552486405658630276L;

    private String orderTimeBegin = DateHelper.getCurrentDate("yyyyMMddHHmmss");

    private String orderTimeEnd = DateHelper.getCurrentDate("yyyyMMddHHmmss");

    public HistoryTimeFilter(String month) {
        // For a month string m, begin becomes m + 01000000 and end becomes m + 31595959, so the
        // constructor always replaces the current-time defaults above.
        orderTimeBegin = month + "01000000";
        orderTimeEnd = month + "31595959";
    }

    /**
     * 当记录的起止时间在筛选的月份范围内,则查询.
     */
    @Override
    public boolean accept(History entity) {
        // Plain string comparison, so the bounds order correctly only against times of the same
        // length and digit layout.
        if (entity.getStartTime().compareTo(orderTimeBegin) >= 0
                && entity.getEndTime().compareTo(orderTimeEnd) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 过滤数据的类
     */
    public Class<History> getRootClass() {
        return History.class;
    }

    @Override
    public String toString() {
        return CommonUtil.toString(this);
    }

}
