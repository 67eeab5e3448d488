/*
 * Writes a ChannelBitRelation as six strings: the low-bitrate ID, code and name, then the
 * high-bitrate ID, code and name. It reads them back in that order into a new instance.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ChannelBitRelationSerializeProcessor implements SerializeProcessor<ChannelBitRelation>
{
    /**
     * Accepts only the exact ChannelBitRelation class, by equality rather than assignability.
     */
    public boolean canSupport(Class cls)
    {
        return ChannelBitRelation.class.equals(cls);
    }

    @Override
    public ChannelBitRelation deserialize(SerializeInputStream in) throws Exception 
    {
        ChannelBitRelation data = new ChannelBitRelation();

        // 低码流
        data.setLowBitID((String)in.readObject());
        data.setLowBitCode((String)in.readObject());
        data.setLowBitName((String)in.readObject());

        // 高码流
        data.setHighBitID((String)in.readObject());
        // The high group is read after the low group because serialize writes the low group first.
        // Swapping the two blocks in only one method would exchange the low and high values on the
        // reading side.
        data.setHighBitCode((String)in.readObject());
        data.setHighBitName((String)in.readObject());

        return data;
    }

    public int getType() 
    {
        return 0xC2;
    }

    @Override
    public void serialize(SerializeOutputStream out, ChannelBitRelation data) throws Exception 
    {

        // 低码流
        out.writeObject(data.getLowBitID());
        out.writeObject(data.getLowBitCode());
        out.writeObject(data.getLowBitName());

        // 高码流
        out.writeObject(data.getHighBitID());
        out.writeObject(data.getHighBitCode());
        out.writeObject(data.getHighBitName());

    }

}
