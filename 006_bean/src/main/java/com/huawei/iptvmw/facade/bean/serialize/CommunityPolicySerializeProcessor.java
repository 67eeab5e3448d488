/*
 * Turns a CommunityPolicy into seven string objects on the stream and back, using one fixed order
 * shared by serialize and deserialize. canSupport matches the exact CommunityPolicy class, and
 * getType gives this processor's fixed code.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.CommunityPolicy;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class CommunityPolicySerializeProcessor implements SerializeProcessor<CommunityPolicy>
{
    public boolean canSupport(Class cls)
    {
        return CommunityPolicy.class.equals(cls);
    }

    @Override
    public CommunityPolicy deserialize(SerializeInputStream in) throws Exception
    {
        CommunityPolicy data = new CommunityPolicy();
        // Reads follow the write order exactly: community, templateName, stbVersion, terminalType,
        // productPackageId, userGroupId, bizDomain.
        data.setCommunity((String)in.readObject());
        data.setTemplateName((String)in.readObject());
        data.setStbVersion((String)in.readObject());
        data.setTerminalType((String)in.readObject());
        data.setProductPackageId((String)in.readObject());
        data.setUserGroupId((String)in.readObject());
        data.setBizDomain((String)in.readObject());

        return data;
    }

    public int getType()
    {
        return 0xAB;
    }

    @Override
    public void serialize(SerializeOutputStream out, CommunityPolicy data) throws Exception
    {
        // Every field is a string, so a reordering here would pass each String cast at runtime. It
        // would instead silently swap values on the reading side.
        out.writeObject(data.getCommunity());
        out.writeObject(data.getTemplateName());
        out.writeObject(data.getStbVersion());
        out.writeObject(data.getTerminalType());
        out.writeObject(data.getProductPackageId());
        out.writeObject(data.getUserGroupId());
        out.writeObject(data.getBizDomain());
    }

}
