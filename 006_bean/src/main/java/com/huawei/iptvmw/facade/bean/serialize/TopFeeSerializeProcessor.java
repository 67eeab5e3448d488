/*
 * Converts a TopFee to and from the serialize streams as three object values: product id, ser
 * product id, then top fee. deserialize casts each value back to String, and the fee is carried as
 * text like the two ids, so the order in both methods must stay identical.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.TopFee;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class TopFeeSerializeProcessor implements SerializeProcessor<TopFee> {
    @Override
    public void serialize(SerializeOutputStream sos, TopFee object)
            throws Exception {
        // Declared before deserialize, but the statement order inside each method is what fixes
        // the layout of the stream.
        sos.writeObject(object.getProductId());
        sos.writeObject(object.getSerProductId());
        sos.writeObject(object.getTopFee());
    }

    @Override
    public TopFee deserialize(SerializeInputStream sis) throws Exception {
        // Same three-value order as serialize; all are strings, so a swap would not throw, only
        // misplace data.
        TopFee result = new TopFee();
        result.setProductId((String) sis.readObject());
        result.setSerProductId((String) sis.readObject());
        result.setTopFee((String) sis.readObject());
        return result;
    }

    public int getType() {
        return 191;
    }

    public boolean canSupport(Class clazz) {
        return TopFee.class.equals(clazz);
    }

}
