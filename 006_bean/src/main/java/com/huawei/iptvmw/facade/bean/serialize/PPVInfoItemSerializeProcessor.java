/*
 * Converts a PPVInfoItem to and from a stream as one int, businessType, followed by eleven
 * strings, all written and read in a single fixed order. deserialize creates a new instance and
 * applies each value in turn, so its call sequence must match serialize exactly.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * PPVInfoItem序列化
 */
public class PPVInfoItemSerializeProcessor implements SerializeProcessor<PPVInfoItem>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return PPVInfoItem.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 123;
    }
    
    @Override
    public PPVInfoItem deserialize(SerializeInputStream in)
        throws Exception
    {
        PPVInfoItem obj = new PPVInfoItem();
        // businessType is the only int and comes first; everything after it is read as an object
        // and cast to String.
        obj.setBusinessType(in.readInt());
        obj.setContentId((java.lang.String)in.readObject());
        obj.setContentType((java.lang.String)in.readObject());
        obj.setDescription((java.lang.String)in.readObject());
        obj.setEndTime((java.lang.String)in.readObject());
        obj.setId((java.lang.String)in.readObject());
        obj.setName((java.lang.String)in.readObject());
        obj.setProductId((java.lang.String)in.readObject());
        obj.setServiceId((java.lang.String)in.readObject());
        obj.setStartTime((java.lang.String)in.readObject());
        obj.setUserId((java.lang.String)in.readObject());
        // authUserId is the last value on both sides. A new field appended after it must be added
        // at the end of both methods so that earlier positions stay unchanged.
        obj.setAuthUserId((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, PPVInfoItem obj)
        throws Exception
    {
        out.writeInt(obj.getBusinessType());
        out.writeObject(obj.getContentId());
        out.writeObject(obj.getContentType());
        out.writeObject(obj.getDescription());
        out.writeObject(obj.getEndTime());
        out.writeObject(obj.getId());
        out.writeObject(obj.getName());
        out.writeObject(obj.getProductId());
        out.writeObject(obj.getServiceId());
        out.writeObject(obj.getStartTime());
        out.writeObject(obj.getUserId());
        out.writeObject(obj.getAuthUserId());
    }
}
