/*
 * Converts a MonthInfoItem to and from a positional stream: serialize writes ten values in a fixed
 * order, and deserialize reads them back in that same order into a new instance. The stream
 * carries no field names, so the two methods must stay in lockstep. Reordering, adding or removing
 * a field on one side only shifts every later value into the wrong field. canSupport and getType
 * identify this processor for the MonthInfoItem class.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * MonthInfoItem序列化
 */
public class MonthInfoItemSerializeProcessor implements SerializeProcessor<MonthInfoItem>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        // Exact class equality, so a subclass of MonthInfoItem is not accepted by this processor.
        return MonthInfoItem.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 132;
    }
    
    @Override
    public MonthInfoItem deserialize(SerializeInputStream in)
        throws Exception
    {
        MonthInfoItem obj = new MonthInfoItem();
        obj.setCode((java.lang.String)in.readObject());
        obj.setContinueflag(in.readInt());
        obj.setProductId((java.lang.String)in.readObject());
        obj.setSerBeginTime((java.lang.String)in.readObject());
        obj.setSerEndTime((java.lang.String)in.readObject());
        obj.setSerOrderTime((java.lang.String)in.readObject());
        // The element class is passed so the reader can build a String[]; this pairs with
        // writeObjectArray in serialize.
        obj.setServiceIds((java.lang.String[])in.readObjectArray(java.lang.String.class));
        obj.setTvodLayoutDay(in.readInt());
        obj.setUserId((java.lang.String)in.readObject());
        obj.setAuthUserId((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, MonthInfoItem obj)
        throws Exception
    {
        out.writeObject(obj.getCode());
        out.writeInt(obj.getContinueflag());
        out.writeObject(obj.getProductId());
        out.writeObject(obj.getSerBeginTime());
        out.writeObject(obj.getSerEndTime());
        out.writeObject(obj.getSerOrderTime());
        out.writeObjectArray(obj.getServiceIds());
        out.writeInt(obj.getTvodLayoutDay());
        out.writeObject(obj.getUserId());
        out.writeObject(obj.getAuthUserId());
    }
}
