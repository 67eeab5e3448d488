/*
 * Converts a SitcomBookmarkItem to and from the serialize streams as six object values, written
 * and read back in one fixed order into a new SitcomBookmarkItem. getType returns
 * SerializeTypes.SitcomBookmarkItem (157), and canSupport accepts only that exact class.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * 自定义领域对象序列化/反序列化
 * 由工具自动生成
 */
public class SitcomBookmarkItemSerializeProcessor implements SerializeProcessor<SitcomBookmarkItem>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return SitcomBookmarkItem.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return SerializeTypes.SitcomBookmarkItem;
    }
    
    @Override
    public SitcomBookmarkItem deserialize(SerializeInputStream in) throws Exception
    {
        // Fields are read in the same sequence serialize writes them, playTime first and usersn
        // last, so each value lands in the field it came from.
        SitcomBookmarkItem obj = new SitcomBookmarkItem();
        obj.setPlayTime((java.lang.String)in.readObject());
        obj.setCode((java.lang.String)in.readObject());
        obj.setProgramId((java.lang.String)in.readObject());
        obj.setSupCode((java.lang.String)in.readObject());
        obj.setSuperVodId((java.lang.String)in.readObject());
        obj.setUsersn((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, SitcomBookmarkItem obj) throws Exception
    {
        // Any change to this order must be mirrored in deserialize, since each read there takes
        // the value at the matching position.
        out.writeObject(obj.getPlayTime());
        out.writeObject(obj.getCode());
        out.writeObject(obj.getProgramId());
        out.writeObject(obj.getSupCode());
        out.writeObject(obj.getSuperVodId());
        out.writeObject(obj.getUsersn());
    }
}
