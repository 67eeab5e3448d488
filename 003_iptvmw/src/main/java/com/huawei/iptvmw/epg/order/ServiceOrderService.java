/*
 * Supplies sort criteria for service packages: serviceIds() returns a new criterion under the
 * property name "serviceId", which compares two services by service id, converted by the chosen
 * sort type.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.Service;

public class ServiceOrderService
{

    protected ServiceOrderService()
    {

    }

    public final CriteriaOrderImpl serviceIds()
    {
        return new CriteriaOrderImpl<Service>("serviceId")
        {

            private static final long serialVersionUID = -9213303662587088298L;

            @Override
            public int compareEntity(Service o1, Service o2)
            {
                return compare(o1.getServiceId(), o2.getServiceId());
            }
        };
    }

}
