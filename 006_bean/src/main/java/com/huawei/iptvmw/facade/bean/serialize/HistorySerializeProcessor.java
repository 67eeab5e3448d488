/*
 * Converts a History record to and from the serialize streams as fifteen values: four ints
 * (CDRType, contentType, programType, volume) and eleven strings. deserialize creates an empty
 * History and fills it with setter calls in the same order in which serialize calls the getters,
 * so the stream layout is defined entirely by that shared order.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.History;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class HistorySerializeProcessor implements SerializeProcessor<History>
{
    public boolean canSupport(final Class clazz)
    {
        return History.class.equals(clazz);
    }

    public int getType()
    {
        return 152;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public History deserialize(final SerializeInputStream in) throws Exception
    {
        History obj = new History();
        // CDRType is written first with writeInt, so this readInt must stay the first call.
        obj.setCDRType(in.readInt());
        obj.setContentID((String) in.readObject());
        obj.setContentName1((String) in.readObject());
        obj.setContentName2((String) in.readObject());
        obj.setContentType(in.readInt());
        obj.setEndTime((String) in.readObject());
        obj.setId((String) in.readObject());
        obj.setPfee((String) in.readObject());
        obj.setProductID((String) in.readObject());
        obj.setProgramType(in.readInt());
        obj.setSerial((String) in.readObject());
        obj.setServiceId((String) in.readObject());
        obj.setStartTime((String) in.readObject());
        obj.setUserId((String) in.readObject());
        // volume is the last value in both methods. It is read with readInt to match the trailing
        // writeInt in serialize, and new fields belong after it in both places.
        obj.setVolume(in.readInt());
        return obj;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, History obj)
            throws Exception
    {
        out.writeInt(obj.getCDRType());
        out.writeObject(obj.getContentID());
        out.writeObject(obj.getContentName1());
        out.writeObject(obj.getContentName2());
        out.writeInt(obj.getContentType());
        out.writeObject(obj.getEndTime());
        out.writeObject(obj.getId());
        out.writeObject(obj.getPfee());
        out.writeObject(obj.getProductID());
        out.writeInt(obj.getProgramType());
        out.writeObject(obj.getSerial());
        out.writeObject(obj.getServiceId());
        out.writeObject(obj.getStartTime());
        out.writeObject(obj.getUserId());
        out.writeInt(obj.getVolume());
    }

}
