/*
 * Converts an EpgGroup to and from a serialize stream as eight fields. serialize writes them in a
 * fixed order and deserialize reads them back in that order into a new EpgGroup. The two methods
 * share no state; the only contract between them is that the field order and each field's kind
 * (int or object) match.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.EpgGroup;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class EpgGroupSerializeProcessor implements SerializeProcessor<EpgGroup> {

    public boolean canSupport(Class c) {
        return EpgGroup.class.equals(c);
    }

    public int getType() {
        return 142;
    }

    @Override
    public EpgGroup deserialize(SerializeInputStream in) throws Exception{
        EpgGroup obj = new EpgGroup();

        // The order is groupdes, groupid (int), groupname, rrsList, rrsListIPv6, transportprotocol
        // (int), areaId, bizDomain. areaId travels as a String here, unlike the int areaId written
        // by the template processor.
        obj.setGroupdes((java.lang.String)in.readObject());
        obj.setGroupid(in.readInt());
        obj.setGroupname((java.lang.String)in.readObject());
        obj.setRrsList((java.lang.String)in.readObject());
        obj.setRrsListIPv6((java.lang.String)in.readObject());
        obj.setTransportprotocol(in.readInt());
        obj.setAreaId((java.lang.String)in.readObject());
        obj.setBizDomain((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, EpgGroup obj)
            throws Exception {
        out.writeObject(obj.getGroupdes());
        out.writeInt(obj.getGroupid());
        out.writeObject(obj.getGroupname());
        out.writeObject(obj.getRrsList());
        out.writeObject(obj.getRrsListIPv6());
        out.writeInt(obj.getTransportprotocol());
        out.writeObject(obj.getAreaId());
        out.writeObject(obj.getBizDomain());
    }
}
