/*
 * Converts a PlatFormStbDomains to and from a stream as two ints, platFormId and stbDomainType,
 * followed by two strings, the domain and its backup.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PlatFormStbDomains;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PlatFormStbDomainsSerializeProcessor implements SerializeProcessor<PlatFormStbDomains>
{

    @Override
    public boolean canSupport(Class clazz)
    {
        // Exact class match only, so subclasses are not handled.
        return PlatFormStbDomains.class.equals(clazz);
    }
    
    @Override
    public PlatFormStbDomains deserialize(SerializeInputStream in) throws Exception
    {
        PlatFormStbDomains info = new PlatFormStbDomains(); 
        
        // The int reads come before the string reads because serialize writes them in that order.
        // The kind of each read must match the write at the same position.
        info.setPlatFormId(in.readInt());
        info.setStbDomainType(in.readInt());
        info.setDomain((String)in.readObject());
        info.setDomianBackup((String)in.readObject());
        
        return info;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, PlatFormStbDomains obj) throws Exception
    {
        out.writeInt(obj.getPlatFormId());
        out.writeInt(obj.getStbDomainType());
        out.writeObject(obj.getDomain());
        out.writeObject(obj.getDomianBackup());
    }
    
    @Override
    public int getType()
    {
        return 184;
    }
}
