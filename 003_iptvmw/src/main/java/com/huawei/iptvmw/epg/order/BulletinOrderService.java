/*
 * Supplies a start-time criteria order for Bulletin beans under the key bulletinstarttime. The
 * factory method is final, so subclasses cannot replace it.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.Bulletin;

public class BulletinOrderService
{

    protected BulletinOrderService()
    {
    }

    public final CriteriaOrderImpl bulletinstarttime()
    {
        return new CriteriaOrderImpl<Bulletin>("bulletinstarttime")
        {
            private static final long serialVersionUID = -7164884801070473170L;

            @Override
            public int compareEntity(Bulletin o1, Bulletin o2)
            {
                return compare(o1.getStartTime(), o2.getStartTime());
            }
        };
    }

}
