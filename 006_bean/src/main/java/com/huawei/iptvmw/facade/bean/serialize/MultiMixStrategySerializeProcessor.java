/*
 * Converts a MultiMixStrategy to and from a stream by writing and reading seven values, with ints
 * and strings interleaved, in one fixed order. The values carry no names, so deserialize must
 * mirror serialize step by step.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.MultiMixStrategy;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * MultiMixStrategy序列化
 */
public class MultiMixStrategySerializeProcessor implements SerializeProcessor<MultiMixStrategy>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        // Exact class equality, so subclasses are not matched.
        return MultiMixStrategy.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 188;
    }
    
    @Override
    public MultiMixStrategy deserialize(SerializeInputStream in)
        throws Exception
    {
        MultiMixStrategy obj = new MultiMixStrategy();
        // Read order is id, bizDomain, spID, usergroupid, areaid, description, status, which is
        // the same sequence serialize writes. The kind of each read must match the write at that
        // position.
        obj.setId(in.readInt());
        obj.setBizDomain((java.lang.String)in.readObject());
        obj.setSpID((java.lang.String)in.readObject());
        obj.setUsergroupid((java.lang.String)in.readObject());
        obj.setAreaid(in.readInt());
        obj.setDescription((java.lang.String)in.readObject());
        obj.setStatus(in.readInt());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, MultiMixStrategy obj)
        throws Exception
    {
        out.writeInt(obj.getId());
        out.writeObject(obj.getBizDomain());
        out.writeObject(obj.getSpID());
        out.writeObject(obj.getUsergroupid());
        out.writeInt(obj.getAreaid());
        out.writeObject(obj.getDescription());
        out.writeInt(obj.getStatus());
    }
}
