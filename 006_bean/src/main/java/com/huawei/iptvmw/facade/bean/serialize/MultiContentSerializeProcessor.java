/*
 * Converts a MultiContent to and from a positional stream: serialize writes five strings, three
 * ints and a final string, and deserialize reads them in that same order into a new instance.
 * Position is the only link between the two sides, so any change must be made in both methods.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * MultiContent序列化
 */
public class MultiContentSerializeProcessor implements SerializeProcessor<MultiContent>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return MultiContent.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 166;
    }
    
    @Override
    public MultiContent deserialize(SerializeInputStream in)
        throws Exception
    {
        MultiContent obj = new MultiContent();
        obj.setMpcId((java.lang.String)in.readObject());
        obj.setPccId((java.lang.String)in.readObject());
        obj.setStbcId((java.lang.String)in.readObject());
        obj.setUicId((java.lang.String)in.readObject());
        obj.setUicName((java.lang.String)in.readObject());
        // The three type fields are ints and must be read with readInt exactly where serialize
        // used writeInt. Using readObject here instead would misalign every later value.
        obj.setMpcType(in.readInt());
        obj.setPccType(in.readInt());
        obj.setStbcType(in.readInt());
        obj.setMpStatus((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, MultiContent obj)
        throws Exception
    {
        out.writeObject(obj.getMpcId());
        out.writeObject(obj.getPccId());
        out.writeObject(obj.getStbcId());
        out.writeObject(obj.getUicId());
        out.writeObject(obj.getUicName());
        out.writeInt(obj.getMpcType());
        out.writeInt(obj.getPccType());
        out.writeInt(obj.getStbcType());
        out.writeObject(obj.getMpStatus());
    }
}
