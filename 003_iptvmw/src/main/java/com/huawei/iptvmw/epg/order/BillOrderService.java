/*
 * Supplies a start-time criteria order for Bill beans under the key startTime. Only this package
 * or subclasses can create the service.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.Bill;

public class BillOrderService
{

    protected BillOrderService()
    {
    } 

    public CriteriaOrderImpl  startTime()
    {
        return new CriteriaOrderImpl<Bill>("startTime")
        {
            private static final long serialVersionUID = -5439194554864807017L;

            @Override
            public int compareEntity(Bill o1, Bill o2)
            {
                return compare(o1.getStartTime(), o2.getStartTime());
            }
        };
    }  

}
