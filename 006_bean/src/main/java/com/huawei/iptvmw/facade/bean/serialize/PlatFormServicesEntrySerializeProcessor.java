/*
 * Converts a PlatFormServicesEntry to and from a stream as one int, platFormId, followed by three
 * strings: hot key, URL and description.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PlatFormServicesEntry;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PlatFormServicesEntrySerializeProcessor implements SerializeProcessor<PlatFormServicesEntry>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        // Exact class equality, so subclasses are not matched.
        return PlatFormServicesEntry.class.equals(clazz);
    }

    @Override
    public PlatFormServicesEntry deserialize(SerializeInputStream in) throws Exception
    {
        PlatFormServicesEntry info = new PlatFormServicesEntry();

        // Read in the order serialize writes. The three strings are interchangeable in the stream,
        // so reordering one side only would silently move values between fields.
        info.setPlatFormId(in.readInt());
        info.setHotKey((String) in.readObject());
        info.setUrl((String) in.readObject());
        info.setDescr((String) in.readObject());

        return info;
    }

    @Override
    public void serialize(SerializeOutputStream out, PlatFormServicesEntry obj) throws Exception
    {

        out.writeInt(obj.getPlatFormId());
        out.writeObject(obj.getHotKey());
        out.writeObject(obj.getUrl());
        out.writeObject(obj.getDescr());
    }

    @Override
    public int getType()
    {
        return 185;
    }

}
