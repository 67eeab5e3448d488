/*
 * Serializes a FirstPageParam as thirteen values, mixing three ints (areaId, contentType,
 * parmtype) with ten strings, and rebuilds it by reading them back in the same sequence. serialize
 * and deserialize depend on each other only through this sequence: each readInt must line up with
 * a writeInt and each readObject with a writeObject.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class FirstPageParamSerializeProcessor implements SerializeProcessor<FirstPageParam>
{
    public boolean canSupport(final Class clazz)
    {
        return FirstPageParam.class.equals(clazz);
    }
    
    public int getType()
    {
        return 161;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public FirstPageParam deserialize(final SerializeInputStream in) throws Exception
    {
        FirstPageParam obj = new FirstPageParam();
        // areaId is read as an int first, so the record must begin with the int written from
        // getAreaId in serialize.
        obj.setAreaId(in.readInt());
        obj.setBizDomain((String) in.readObject());
        obj.setContentId((String) in.readObject());
        obj.setContentType(in.readInt());
        obj.setGroupId((String) in.readObject());
        obj.setId((String) in.readObject());
        obj.setMediaID((String) in.readObject());
        // parmtype sits between mediaID and picturePath. If its position changed in only one
        // method, the String casts around it would receive the wrong values or fail with
        // ClassCastException.
        obj.setParmtype(in.readInt());
        obj.setPicturePath((String) in.readObject());
        obj.setUrl((String) in.readObject());
        obj.setSpID((String) in.readObject());
        obj.setStartTime((String) in.readObject());
        obj.setEndTime((String) in.readObject());
        return obj;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, FirstPageParam obj)
            throws Exception
    {
        out.writeInt(obj.getAreaId());
        out.writeObject(obj.getBizDomain());
        out.writeObject(obj.getContentId());
        out.writeInt(obj.getContentType());
        out.writeObject(obj.getGroupId());
        out.writeObject(obj.getId());
        out.writeObject(obj.getMediaID());
        out.writeInt(obj.getParmtype());
        out.writeObject(obj.getPicturePath());
        out.writeObject(obj.getUrl());
        out.writeObject(obj.getSpID());
        out.writeObject(obj.getStartTime());
        out.writeObject(obj.getEndTime());
    }
}
