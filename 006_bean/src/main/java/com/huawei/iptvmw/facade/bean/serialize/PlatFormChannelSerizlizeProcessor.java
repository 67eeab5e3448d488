/*
 * Converts a PlatFormChannel to and from a stream as fourteen values in a fixed order: a string
 * array of biz domains, ints, strings and a nested PlatFormChannelLogo. deserialize fills a new
 * PlatFormChannel by reading in the exact order serialize writes, so both methods must change
 * together.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PlatFormChannel;
import com.huawei.iptvmw.facade.bean.info.PlatFormChannelLogo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PlatFormChannelSerizlizeProcessor implements SerializeProcessor<PlatFormChannel>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return PlatFormChannel.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 187;
    }
    
    @Override
    public PlatFormChannel deserialize(SerializeInputStream in)
        throws Exception
    {
        PlatFormChannel info = new PlatFormChannel();
        
        // The array comes first and is read with String.class as its element type, pairing with
        // writeObjectArray in serialize.
        info.setBizDomians((String[])in.readObjectArray(String.class));
        info.setChannelId(in.readInt());
        info.setChannelName((String)in.readObject());
        info.setChannelUrl((String)in.readObject());
        // The logo is written with the generic writeObject, then read back with readObject and
        // cast. If the stream yields anything else at this position, the cast throws
        // ClassCastException.
        info.setPlatFormChannelLogo((PlatFormChannelLogo)in.readObject());
        info.setPlatFormId(in.readInt());
        info.setTimeShift(in.readInt());
        info.setTimeShiftUrl((String)in.readObject());
        info.setUserChnnaleId(in.readInt());
        info.setChannelType(in.readInt());
        info.setChannelFECPort(in.readInt());
        info.setChannelSDP((String)in.readObject());
        info.setPhysicalContentId((String)in.readObject());
        info.setUserGroupID((String)in.readObject());
        
        return info;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, PlatFormChannel obj)
        throws Exception
    {
        out.writeObjectArray(obj.getBizDomians());
        out.writeInt(obj.getChannelId());
        out.writeObject(obj.getChannelName());
        out.writeObject(obj.getChannelUrl());
        // Written at the fifth position, the same one from which deserialize reads it.
        out.writeObject(obj.getPlatFormChannelLogo());
        out.writeInt(obj.getPlatFormId());
        out.writeInt(obj.getTimeShift());
        out.writeObject(obj.getTimeShiftUrl());
        out.writeInt(obj.getUserChnnaleId());
        out.writeInt(obj.getChannelType());
        out.writeInt(obj.getChannelFECPort());
        out.writeObject(obj.getChannelSDP());
        out.writeObject(obj.getPhysicalContentId());
        out.writeObject(obj.getUserGroupID());
    }
}
