/*
 * Converts an OperatingPlatForm to and from a stream as one int followed by two strings.
 * deserialize reads them in the order serialize writes them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.OperatingPlatForm;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class OperatingPlatFormSerializeProcessor implements SerializeProcessor<OperatingPlatForm>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return OperatingPlatForm.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 182;
    }
    
    @Override
    public OperatingPlatForm deserialize(SerializeInputStream in)
        throws Exception
    {
        OperatingPlatForm info = new OperatingPlatForm();
        
        // The int must be read first because serialize writes platFormId before name and descr.
        // Reading an object first would misread the stream from this point on.
        info.setPlatFormId(in.readInt());
        info.setName((String)in.readObject());
        info.setDescr((String)in.readObject());
        
        return info;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, OperatingPlatForm obj)
        throws Exception
    {
        out.writeInt(obj.getPlatFormId());
        out.writeObject(obj.getName());
        out.writeObject(obj.getDescr());
    }
}
