/*
 * Supplies a criteria order that compares AdText beans by start time through the inherited
 * compare. The protected constructor limits creation to this package and subclasses.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.AdText;

public class AdTextOrderService {

    protected AdTextOrderService() {
    }

    /**
     * adtext 开始时间
     */
    public CriteriaOrderImpl adtextstarttime() {
        return new CriteriaOrderImpl<AdText>("adtextstarttime") {
            private static final long serialVersionUID = 2538037844657723183L;

            @Override
            public int compareEntity(AdText o1, AdText o2) {
                return compare(o1.getStartTime(), o2.getStartTime());
            }

        };

    }

}
