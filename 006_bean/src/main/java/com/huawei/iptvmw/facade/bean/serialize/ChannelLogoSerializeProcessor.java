/*
 * Serializes a ChannelLogo as a fixed run of fields. Int timing and geometry values go through
 * writeInt, the bizDomains string array goes through writeObjectArray, and url goes through
 * writeObject. deserialize rebuilds a new ChannelLogo by reading the same fields in the same
 * order.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ChannelLogoSerializeProcessor implements SerializeProcessor<ChannelLogo> 
{
    public boolean canSupport(Class cls) 
    {
        return ChannelLogo.class.equals(cls);
    }

    public int getType() 
    {
        return 0x90;
    }

    @Override
    public ChannelLogo deserialize(SerializeInputStream in) throws Exception 
    {
        // Each setter call takes the next value from the stream, so the setter order here is the
        // wire order. bizDomains is read with String.class as the element type and cast to
        // String[].
        ChannelLogo data = new ChannelLogo();

        // beginTime
        data.setBeginTime(in.readInt());

        // bizDomains
        data.setBizDomains((String[])in.readObjectArray(String.class));

        // height
        data.setHeight(in.readInt());

        // hideTime
        data.setHideTime(in.readInt());

        // locationX
        data.setLocationX(in.readInt());

        // locationY
        data.setLocationY(in.readInt());

        // showTime
        data.setShowTime(in.readInt());

        // url
        data.setUrl((String)in.readObject());

        // width
        data.setWidth(in.readInt());

        return data;
    }

    /**
     * Must stay in step with deserialize, so a new field has to be added at the same position in
     * both methods.
     */
    @Override
    public void serialize(SerializeOutputStream out, ChannelLogo data) throws Exception 
    {
        // beginTime
        out.writeInt(data.getBeginTime());

        // bizDomains
        out.writeObjectArray(data.getBizDomains());

        // height
        out.writeInt(data.getHeight());

        // hideTime
        out.writeInt(data.getHideTime());

        // locationX
        out.writeInt(data.getLocationX());

        // locationY
        out.writeInt(data.getLocationY());

        // showTime
        out.writeInt(data.getShowTime());

        // url
        out.writeObject(data.getUrl());

        // width
        out.writeInt(data.getWidth());

    }

}
