/*
 * Gives DomainConstants a processor that moves no data. serialize leaves the stream untouched and
 * deserialize returns a freshly built default object. The two stay in step because neither one
 * reads or writes any bytes.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.DomainConstants;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class DomainConstantsSerializeProcessor implements SerializeProcessor<DomainConstants> {

    /**
     * Uses equals, so only the exact DomainConstants class matches and subclasses do not.
     */
    public boolean canSupport(Class c) {
        return DomainConstants.class.equals(c);
    }

    public int getType() {
        return 129;
    }

    @Override
    public DomainConstants deserialize(SerializeInputStream in) throws Exception{
        DomainConstants obj = new DomainConstants();

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, DomainConstants obj)
            throws Exception {

    }
}
