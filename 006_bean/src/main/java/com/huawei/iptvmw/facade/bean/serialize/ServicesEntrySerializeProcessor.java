/*
 * Converts a ServicesEntry to and from the serialize streams as three object values, desc, hotkey
 * and url. The values are written and read back in that order into a new ServicesEntry. getType
 * returns SerializeTypes.ServicesEntry (125).
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ServicesEntry;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * 自定义领域对象序列化/反序列化
 * 由工具自动生成
 */
public class ServicesEntrySerializeProcessor implements SerializeProcessor<ServicesEntry>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return ServicesEntry.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return SerializeTypes.ServicesEntry;
    }
    
    @Override
    public ServicesEntry deserialize(SerializeInputStream in) throws Exception
    {
        // Read order matches the write order in serialize; both must change together when a field
        // is added or removed.
        ServicesEntry obj = new ServicesEntry();
        obj.setDesc((java.lang.String)in.readObject());
        obj.setHotkey((java.lang.String)in.readObject());
        obj.setUrl((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, ServicesEntry obj) throws Exception
    {
        out.writeObject(obj.getDesc());
        out.writeObject(obj.getHotkey());
        out.writeObject(obj.getUrl());
    }
}
