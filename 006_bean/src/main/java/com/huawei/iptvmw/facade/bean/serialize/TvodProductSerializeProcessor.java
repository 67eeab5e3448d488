/*
 * Converts a TvodProduct to and from the serialize streams as three values: display days as an
 * int, then product id and product name as objects. serialize writes them in that order and
 * deserialize reads them back identically, casting the two objects to String.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.TvodProduct;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class TvodProductSerializeProcessor implements
        SerializeProcessor<TvodProduct> {

    /**
     * Matches only the exact TvodProduct class; equals on Class objects rejects subclasses.
     */
    public boolean canSupport(Class clazz) {
        return TvodProduct.class.equals(clazz);
    }

    public int getType() {
        return 162;
    }

    @Override
    public TvodProduct deserialize(SerializeInputStream sis) throws Exception {
        // The int is read first because serialize writes getDisplaydays before the two strings.
        TvodProduct result = new TvodProduct();
        result.setDisplaydays(sis.readInt());
        result.setTvodProductId((String) sis.readObject());
        result.setTvodProductName((String) sis.readObject());
        return result;
    }

    @Override
    public void serialize(SerializeOutputStream sos, TvodProduct object)
            throws Exception {
        // Changing this order requires the same change in deserialize, since the stream carries no
        // field names.
        sos.writeInt(object.getDisplaydays());
        sos.writeObject(object.getTvodProductId());
        sos.writeObject(object.getTvodProductName());
    }

}
