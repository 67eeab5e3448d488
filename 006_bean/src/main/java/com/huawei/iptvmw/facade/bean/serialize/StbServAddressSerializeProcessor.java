/*
 * Converts a StbServAddress to and from the serialize streams as three object values: backup
 * domain, domain, then type. deserialize casts each value read back to String, so the two methods
 * must keep the same order for every value to reach its own setter.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.StbServAddress;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class StbServAddressSerializeProcessor implements
        SerializeProcessor<StbServAddress> {

    public int getType() {
        return 107;
    }

    /**
     * Matches only the exact StbServAddress class, because equals on Class objects does not accept
     * subclasses.
     */
    public boolean canSupport(Class clazz) {
        return StbServAddress.class.equals(clazz);
    }

    @Override
    public StbServAddress deserialize(SerializeInputStream sis) throws Exception {
        // Each cast to String throws ClassCastException if the stream holds a value of another
        // type at that position.
        StbServAddress result = new StbServAddress();
        result.setBackupDomain((String) sis.readObject());
        result.setDomain((String) sis.readObject());
        result.setType((String) sis.readObject());
        return result;
    }

    @Override
    public void serialize(SerializeOutputStream sos, StbServAddress object)
            throws Exception {
        sos.writeObject(object.getBackupDomain());
        sos.writeObject(object.getDomain());
        sos.writeObject(object.getType());
    }

}
