/*
 * Supplies sort criteria for first-page parameters: ordersp() returns a new criterion under the
 * property name "spID", which compares two entries by their SP id, using the sort type chained on.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.FirstPageParam;

public class FirstPageParamOrderService
{

    protected FirstPageParamOrderService()
    {

    }

    public CriteriaOrderImpl ordersp()
    {
        return new CriteriaOrderImpl<FirstPageParam>("spID")
        {

            private static final long serialVersionUID = -1835752125433090223L;

            @Override
            public int compareEntity(FirstPageParam o1, FirstPageParam o2)
            {
                return compare(o1.getSpID(), o2.getSpID());
            }
        };
    }
}
