/*
 * Converts an SP to and from the serialize stream as its id, its name and then an array of product
 * ids, in that order in both directions.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.SP;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class SPSerializeProcessor implements SerializeProcessor<SP> {

    @Override
    public boolean canSupport(Class c) {
        return SP.class.equals(c);
    }

    @Override
    public int getType() {
        return 150;
    }

    @Override
    public SP deserialize(SerializeInputStream in) throws Exception {
        SP obj = new SP();
        obj.setSpId((String) in.readObject());
        obj.setSpName((String) in.readObject());
        // The String[] cast relies on the stream rebuilding the array with the String.class
        // element type passed here; another runtime array type throws ClassCastException.
        obj.setProductID((String[]) in.readObjectArray(String.class));
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, SP obj) throws Exception {
        out.writeObject(obj.getSpId());
        out.writeObject(obj.getSpName());
        out.writeObjectArray(obj.getProductID());
    }

}
