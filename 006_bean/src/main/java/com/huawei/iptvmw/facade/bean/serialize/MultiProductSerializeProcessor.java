/*
 * Converts a MultiProduct to and from a stream as nine string values in a fixed sequence.
 * deserialize fills a new instance by reading them back in the order serialize wrote them. Every
 * value is read with readObject and cast, so a value swapped between positions would not fail; it
 * would land in the wrong field.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.MultiProduct;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class MultiProductSerializeProcessor implements SerializeProcessor<MultiProduct>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return MultiProduct.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 165;
    }
    
    @Override
    public MultiProduct deserialize(SerializeInputStream in)
        throws Exception
    {
        MultiProduct obj = new MultiProduct();
        // Each cast to String throws ClassCastException if the stream holds another type at this
        // position, for example when the writer used a different field layout.
        obj.setUipid((java.lang.String)in.readObject());
        obj.setUipname((java.lang.String)in.readObject());
        obj.setStbpid((java.lang.String)in.readObject());
        obj.setPcpid((java.lang.String)in.readObject());
        obj.setMppid((java.lang.String)in.readObject());
        obj.setStbfee((java.lang.String)in.readObject());
        obj.setPcfee((java.lang.String)in.readObject());
        obj.setMpfee((java.lang.String)in.readObject());
        obj.setMpStatus((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, MultiProduct obj)
        throws Exception
    {
        out.writeObject(obj.getUipid());
        out.writeObject(obj.getUipname());
        out.writeObject(obj.getStbpid());
        out.writeObject(obj.getPcpid());
        out.writeObject(obj.getMppid());
        out.writeObject(obj.getStbfee());
        out.writeObject(obj.getPcfee());
        out.writeObject(obj.getMpfee());
        out.writeObject(obj.getMpStatus());
    }
}
