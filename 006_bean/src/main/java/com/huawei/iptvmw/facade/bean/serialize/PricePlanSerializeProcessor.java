/*
 * Converts a PricePlan to and from the serialize stream as three values: the plan id, then the
 * price type id, then the order cycle.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PricePlan;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PricePlanSerializeProcessor implements SerializeProcessor<PricePlan> {

    @Override
    public void serialize(SerializeOutputStream out, PricePlan obj) throws Exception {
        out.writeObject(obj.getPricePlanId());
        out.writeObject(obj.getPriceTypeId());
        out.writeObject(obj.getOrderCycle());
    }

    @Override
    public PricePlan deserialize(SerializeInputStream in) throws Exception {
        PricePlan pricePlan = new PricePlan();
        pricePlan.setPricePlanId((String) in.readObject());
        // Both numeric fields are read with readObject and cast to Integer, not with readInt, to
        // match writeObject on the serialize side. A stream value of another type fails the cast
        // with ClassCastException.
        pricePlan.setPriceTypeId((Integer) in.readObject());
        pricePlan.setOrderCycle((Integer) in.readObject());
        return pricePlan;
    }

    @Override
    public int getType() {
        return 196;
    }

    @Override
    public boolean canSupport(Class c) {
        return PricePlan.class.equals(c);
    }
}
