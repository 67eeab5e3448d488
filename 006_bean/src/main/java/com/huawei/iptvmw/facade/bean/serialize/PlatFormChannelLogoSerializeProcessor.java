/*
 * Converts a PlatFormChannelLogo to and from a stream as seven ints followed by one string, the
 * logo URL, in a fixed order shared by both methods.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PlatFormChannelLogo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PlatFormChannelLogoSerializeProcessor implements SerializeProcessor<PlatFormChannelLogo>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return PlatFormChannelLogo.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 186;
    }
    
    @Override
    public PlatFormChannelLogo deserialize(SerializeInputStream in)
        throws Exception
    {
        PlatFormChannelLogo logo = new PlatFormChannelLogo();
        
        // The seven ints cannot be told apart in the stream, so only their position identifies
        // them. For example, reading logoLocationY before logoLocationX would swap the coordinates
        // without any error.
        logo.setPlatFormId(in.readInt());
        logo.setChannelId(in.readInt());
        logo.setLogoBeginTime(in.readInt());
        logo.setInterval(in.readInt());
        logo.setLasting(in.readInt());
        logo.setLogoLocationX(in.readInt());
        logo.setLogoLocationY(in.readInt());
        logo.setLogoUrl((String)in.readObject());
        
        return logo;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, PlatFormChannelLogo obj)
        throws Exception
    {
        out.writeInt(obj.getPlatFormId());
        out.writeInt(obj.getChannelId());
        out.writeInt(obj.getLogoBeginTime());
        out.writeInt(obj.getInterval());
        out.writeInt(obj.getLasting());
        out.writeInt(obj.getLogoLocationX());
        out.writeInt(obj.getLogoLocationY());
        // The URL is the only object value and comes last on both sides.
        out.writeObject(obj.getLogoUrl());
    }
}
