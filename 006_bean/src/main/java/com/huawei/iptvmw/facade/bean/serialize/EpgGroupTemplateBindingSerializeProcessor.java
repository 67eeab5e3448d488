/*
 * Converts an EpgGroupTemplateBindingInfo to and from a serialize stream as five fields: an int id
 * followed by four Strings. serialize writes them and deserialize reads them back in the same
 * order.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.EpgGroupTemplateBindingInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class EpgGroupTemplateBindingSerializeProcessor implements SerializeProcessor<EpgGroupTemplateBindingInfo> {

    /**
     * Only the exact EpgGroupTemplateBindingInfo class matches.
     */
    public boolean canSupport(Class c) {
        return EpgGroupTemplateBindingInfo.class.equals(c);
    }

    public int getType() {
        return 174;
    }

    @Override
    public EpgGroupTemplateBindingInfo deserialize(SerializeInputStream in) throws Exception{
        EpgGroupTemplateBindingInfo obj = new EpgGroupTemplateBindingInfo();

        // groupId is read as a String here, even though EpgGroup carries its groupid as an int.
        // The read kind must match what serialize wrote, not the related bean.
        obj.setId(in.readInt());
        obj.setGroupId((java.lang.String)in.readObject());
        obj.setGroupName((java.lang.String)in.readObject());
        obj.setTemplateName((java.lang.String)in.readObject());
        obj.setSpID((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, EpgGroupTemplateBindingInfo obj)
            throws Exception {
        out.writeInt(obj.getId());
        out.writeObject(obj.getGroupId());
        out.writeObject(obj.getGroupName());
        out.writeObject(obj.getTemplateName());
        out.writeObject(obj.getSpID());
    }
}
