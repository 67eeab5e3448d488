/*
 * Converts an Eds to and from a serialize stream as six fields in one fixed order, and reads them
 * back in that same order. Strings go through writeObject/readObject, with a cast on read, and
 * ints go through writeInt/readInt.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class EdsSerializeProcessor implements SerializeProcessor<Eds> {

    public boolean canSupport(Class c) {
        return Eds.class.equals(c);
    }

    public int getType() {
        return 151;
    }

    @Override
    public Eds deserialize(SerializeInputStream in) throws Exception{
        Eds obj = new Eds();

        // The reads must mirror serialize exactly: description, id, ip, ipv6, port, bizDomain.
        // Swapping two reads would take a value from the wrong slot.
        obj.setDescription((java.lang.String)in.readObject());
        obj.setId(in.readInt());
        obj.setIp((java.lang.String)in.readObject());
        obj.setIpv6((java.lang.String)in.readObject());
        obj.setPort(in.readInt());
        obj.setBizDomain((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Eds obj)
            throws Exception {
        out.writeObject(obj.getDescription());
        out.writeInt(obj.getId());
        out.writeObject(obj.getIp());
        out.writeObject(obj.getIpv6());
        out.writeInt(obj.getPort());
        out.writeObject(obj.getBizDomain());
    }
}
