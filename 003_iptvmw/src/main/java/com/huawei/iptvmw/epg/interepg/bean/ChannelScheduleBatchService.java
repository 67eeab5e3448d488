/*
 * Narrows the batch schedule lookup inherited from ScheduleBatchService to what a channel is
 * airing right now. The query dates are pinned to today, and the fetched playbills are reduced to
 * the one currently on air.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 
 * <获取频道当前节目单>
 * 
 */

public class ChannelScheduleBatchService extends ScheduleBatchService
{
    
    private static final String FEED_TITLE = "批量获取频道当前节目单";
    
    /**
     * <获取当前播出的节目单>
     * 
     * @param searchList
     * @return
     */
    @Override
	protected List<Playbill> getPlayBills(List searchList)
    {
        // Returns a list of at most one playbill: the first whose start is at or before now and
        // whose end is after now. Times are compared as fixed-width yyyyMMddHHmmss strings, so
        // string order matches time order. The list is empty when the parent finds nothing or when
        // no bill covers the current second.
        List<Playbill> retList = new ArrayList<Playbill>(1);
        List<Playbill> billList = super.getPlayBills(searchList);
        if (CollectionUtils.isNotEmpty(billList))
        {
            String nowTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            for (int k = 0; k < billList.size(); k++)
            {
                Playbill bill = billList.get(k);
                if (bill.getStartTime().compareTo(nowTime) <= 0
                    && bill.getEndTime().compareTo(nowTime) > 0)
                {
                    retList.add(bill);
                    break;
                }
            }
            return retList;
        }
        else
        {
            return retList;
        }
    }
    
    /**
     * 查询参数转化
     * 
     * @param queryParm
     *            查询参数的map
     */
    @Override
	protected HashMap convertQueryMap(HashMap queryParm)
    {
        String nowDate = StringDateUtil.getTodaytimeString("yyyyMMdd");
        // super runs first so that the startDate and endDate set here override anything the parent
        // put into the map.
        HashMap resultMap = super.convertQueryMap(queryParm);
        resultMap.put("endDate", nowDate);
        resultMap.put("startDate", nowDate);
        return resultMap;
    }
    
    @Override
	protected String getTitle()
    {
        return FEED_TITLE;
    }
    
}
