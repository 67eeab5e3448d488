/*
 * Converts a PictureInfo to and from a stream as two strings, pictureId then filePath.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PictureInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * PictureInfo序列化
 */
public class PictureInfoSerializeProcessor implements SerializeProcessor<PictureInfo>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        // Exact class equality decides support, so subclasses are not matched.
        return PictureInfo.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 202;
    }
    
    @Override
    public PictureInfo deserialize(SerializeInputStream in)
        throws Exception
    {
        PictureInfo obj = new PictureInfo();
        // Read order matches write order. Swapping these two lines would still run, since both
        // values are strings, but would put the file path in the id field.
        obj.setPictureId((java.lang.String)in.readObject());
        obj.setFilePath((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, PictureInfo obj)
        throws Exception
    {
        out.writeObject(obj.getPictureId());
        out.writeObject(obj.getFilePath());
    }
}
