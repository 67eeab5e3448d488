/*
 * Supplies sort criteria for LocaPoint entries: sn() returns a new criterion on each call, which
 * compares two entries by getSn(), converted by the chosen sort type.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.LocaPoint;

public class LocaPointOrderService
{

    protected LocaPointOrderService()
    {

    }

    public CriteriaOrderImpl sn()
    {
        return new CriteriaOrderImpl<LocaPoint>("sn")
        {

            private static final long serialVersionUID = 4151118886298258029L;

            @Override
            public int compareEntity(LocaPoint o1, LocaPoint o2)
            {
                return compare(o1.getSn(), o2.getSn());
            }

        };
    }
}
