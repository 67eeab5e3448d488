/*
 * Writes a StbParm as an int id followed by name and value objects, and rebuilds it by reading the
 * same three values in that order. canSupport compares Class objects with equals, so only StbParm
 * itself matches and a subclass does not.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.StbParm;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class StbParmSerializeProcessor implements SerializeProcessor<StbParm> {
    public boolean canSupport(Class clazz) {
        return StbParm.class.equals(clazz);
    }

    @Override
    public StbParm deserialize(SerializeInputStream sis) throws Exception {
        // readInt comes first here to mirror the writeInt that starts serialize; the two strings
        // follow in the same name-then-value order.
        StbParm result = new StbParm();
        result.setStbParmId(sis.readInt());
        result.setStbParmName((String) sis.readObject());
        result.setStbParmValue((String) sis.readObject());
        return result;
    }

    public int getType() {
        return 169;
    }

    @Override
    public void serialize(SerializeOutputStream sos, StbParm object)
            throws Exception {
        sos.writeInt(object.getStbParmId());
        sos.writeObject(object.getStbParmName());
        sos.writeObject(object.getStbParmValue());
    }

}
