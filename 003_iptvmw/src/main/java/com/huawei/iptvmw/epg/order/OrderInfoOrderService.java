/*
 * Supplies sort criteria for order records: endTime() returns a new criterion on each call, which
 * compares two records by end time, converted by the sort type chained on.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.OrderInfo;

public class OrderInfoOrderService
{

    protected OrderInfoOrderService()
    {

    }

    public CriteriaOrderImpl endTime()
    {
        return new CriteriaOrderImpl<OrderInfo>("endTime")
        {

            private static final long serialVersionUID = -7738405381610697385L;

            @Override
            public int compareEntity(OrderInfo o1, OrderInfo o2)
            {
                return compare(o1.getEndTime(), o2.getEndTime());
            }
        };
    }
}
