/*
 * Converts a SitcomItem to and from the commons serialize streams as three values in a fixed
 * order: the item id as an object, the serial number as an int, then the sitcom id as an object.
 * The stream carries no field names, so deserialize must read in exactly the order serialize
 * writes.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class SitcomItemSerializeProcessor implements
        SerializeProcessor<SitcomItem> {

    /**
     * Fixed type code for SitcomItem; none of the other processors in these files returns the same
     * code.
     */
    public int getType() {
        return 133;
    }

    public boolean canSupport(Class clazz) {
        return SitcomItem.class.equals(clazz);
    }

    @Override
    public SitcomItem deserialize(SerializeInputStream sis) throws Exception {
        // Read order mirrors serialize; swapping two reads would shift every later value into the
        // wrong setter or the wrong read type.
        SitcomItem result = new SitcomItem();
        result.setItemId((String) sis.readObject());
        result.setSerialNo(sis.readInt());
        result.setSitcomId((String) sis.readObject());
        return result;
    }

    @Override
    public void serialize(SerializeOutputStream sos, SitcomItem object)
            throws Exception {
        sos.writeObject(object.getItemId());
        sos.writeInt(object.getSerialNo());
        sos.writeObject(object.getSitcomId());
    }

}
