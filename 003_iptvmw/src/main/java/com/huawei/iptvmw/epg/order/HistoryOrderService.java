/*
 * Supplies sort criteria for history records: startTime() returns a new criterion on each call,
 * which compares two records by start time, converted by the chosen sort type.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.History;

public class HistoryOrderService
{

    protected HistoryOrderService()
    {

    }

    public CriteriaOrderImpl startTime()
    {
        return new CriteriaOrderImpl<History>("startTime")
        {

            private static final long serialVersionUID = 690128950115106063L;

            @Override
            public int compareEntity(History o1, History o2)
            {
                return compare(o1.getStartTime(), o2.getStartTime());
            }
        };
    }
}
