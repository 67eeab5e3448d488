/*
 * Converts a PPPoESpecial to and from a stream as a single string value, its id.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PPPoESpecial;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * PPPoESpecial序列化
 */
public class PPPoESpecialSerializeProcessor implements SerializeProcessor<PPPoESpecial>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        // Exact class match, so subclasses of PPPoESpecial are not accepted.
        return PPPoESpecial.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 141;
    }
    
    @Override
    public PPPoESpecial deserialize(SerializeInputStream in)
        throws Exception
    {
        PPPoESpecial obj = new PPPoESpecial();
        // This is the only value in the stream for this type. Anything the stream returns here
        // that is not a String fails the cast with ClassCastException.
        obj.setId((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, PPPoESpecial obj)
        throws Exception
    {
        out.writeObject(obj.getId());
    }
}
