/*
 * Converts a PlatFormAreas to and from a stream as two ints, platFormId then areaId. deserialize
 * reads them in the order serialize writes them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PlatFormAreas;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PlatFormAreasSerializeProcessor implements SerializeProcessor<PlatFormAreas>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return PlatFormAreas.class.equals(clazz);
    }
    
    @Override
    public PlatFormAreas deserialize(SerializeInputStream in)
        throws Exception
    {
        PlatFormAreas info = new PlatFormAreas();
        
        // Both values are ints, so swapping these two reads would not fail; it would silently
        // exchange the platform and area ids.
        info.setPlatFormId(in.readInt());
        info.setAreaId(in.readInt());
        
        return info;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, PlatFormAreas obj)
        throws Exception
    {
        out.writeInt(obj.getPlatFormId());
        out.writeInt(obj.getAreaId());
    }

    @Override
    public int getType()
    {
        return 183;
    }
}
