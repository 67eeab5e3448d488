/*
 * Converts an Epg to and from a serialize stream as eighteen fields in one fixed order: twelve
 * ints and six Strings. serialize writes every field, and deserialize creates a new Epg and sets
 * each field from the next value read. Nothing else is shared between the two methods, so their
 * sequences must stay identical.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class EpgSerializeProcessor implements SerializeProcessor<Epg> {

    public boolean canSupport(Class c) {
        return Epg.class.equals(c);
    }

    public int getType() {
        return 143;
    }

    @Override
    public Epg deserialize(SerializeInputStream in) throws Exception{
        Epg obj = new Epg();

        // The reads must mirror serialize one for one. For example, the third value is epgid and
        // the fourth is groupid, both ints, so swapping them would silently exchange the two ids
        // rather than fail.
        obj.setEpgStatus(in.readInt());
        obj.setEpgdes((java.lang.String)in.readObject());
        obj.setEpgid(in.readInt());
        obj.setGroupid(in.readInt());
        obj.setManageAddr((java.lang.String)in.readObject());
        obj.setManagePort(in.readInt());
        obj.setMaxConcurrentRequestCount(in.readInt());
        obj.setMaxOnlineUserCount(in.readInt());
        obj.setServiceAddr((java.lang.String)in.readObject());
        obj.setServiceAddrIPv6((java.lang.String)in.readObject());
        obj.setServicePort(in.readInt());
        obj.setSupportmulticast(in.readInt());
        // The values from isAuditEPG through epgDistributeId are ints that sit between servicePort
        // and the two business-domain Strings. Adding a field means inserting it at the same
        // position in both methods.
        obj.setIsAuditEPG(in.readInt());
        obj.setMainCenterEpgId(in.readInt());
        obj.setBackUpCenterEpgId(in.readInt());
        obj.setEpgDistributeId(in.readInt());
        obj.setUserBizDomain((java.lang.String)in.readObject());
        obj.setDataBizDomain((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Epg obj)
            throws Exception {
        out.writeInt(obj.getEpgStatus());
        out.writeObject(obj.getEpgdes());
        out.writeInt(obj.getEpgid());
        out.writeInt(obj.getGroupid());
        out.writeObject(obj.getManageAddr());
        out.writeInt(obj.getManagePort());
        out.writeInt(obj.getMaxConcurrentRequestCount());
        out.writeInt(obj.getMaxOnlineUserCount());
        out.writeObject(obj.getServiceAddr());
        out.writeObject(obj.getServiceAddrIPv6());
        out.writeInt(obj.getServicePort());
        out.writeInt(obj.getSupportmulticast());
        out.writeInt(obj.getIsAuditEPG());
        out.writeInt(obj.getMainCenterEpgId());
        out.writeInt(obj.getBackUpCenterEpgId());
        out.writeInt(obj.getEpgDistributeId());
        out.writeObject(obj.getUserBizDomain());
        out.writeObject(obj.getDataBizDomain());
    }
}
