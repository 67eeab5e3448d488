/*
 * Writes and reads a MobileModel as createTime, mobileModelId as an int, mobileModelName and
 * mobilePixel. deserialize depends on serialize using the same order and the same int or object
 * call for each field.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.MobileModel;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * <移动设备序列化>
 */
public class MobileModelSerializeProcessor implements SerializeProcessor<MobileModel>
{
    public boolean canSupport(final Class clazz)
    {
        // Exact class match, so subclasses of MobileModel are not supported.
        return MobileModel.class.equals(clazz);
    }
    
    public int getType()
    {
        return 145;
    }
    
    @Override
    public MobileModel deserialize(final SerializeInputStream in) throws Exception
    {
        MobileModel obj = new MobileModel();
        obj.setCreateTime((String) in.readObject());
        // The id is the only primitive and sits second, so this readInt must follow exactly one
        // readObject, the one for createTime.
        obj.setMobileModelId(in.readInt());
        obj.setMobileModelName((String) in.readObject());
        obj.setMobilePixel((String) in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, MobileModel obj)
            throws Exception
    {
        out.writeObject(obj.getCreateTime());
        out.writeInt(obj.getMobileModelId());
        out.writeObject(obj.getMobileModelName());
        out.writeObject(obj.getMobilePixel());
    }
    
}
