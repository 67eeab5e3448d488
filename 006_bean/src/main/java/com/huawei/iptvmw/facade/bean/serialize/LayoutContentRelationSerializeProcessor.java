/*
 * Converts a LayoutContentRelation to and from the serialize streams as nine values: eight strings
 * and one int, orderIndex. deserialize builds a new object with setters in the exact order in
 * which serialize writes the getters, and that order is the only contract between them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.LayoutContentRelation;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class LayoutContentRelationSerializeProcessor implements SerializeProcessor<LayoutContentRelation>
{
    public boolean canSupport(final Class clazz)
    {
        // Exact class comparison, so subclasses of LayoutContentRelation are not handled by this
        // processor.
        return LayoutContentRelation.class.equals(clazz);
    }
    
    public int getType()
    {
        return 139;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutContentRelation deserialize(final SerializeInputStream in)
            throws Exception
    {
        LayoutContentRelation obj = new LayoutContentRelation();
        obj.setBizDomain((String) in.readObject());
        obj.setContentId((String) in.readObject());
        obj.setContentType((String) in.readObject());
        obj.setLayoutId((String) in.readObject());
        obj.setLayoutSearchStr((String) in.readObject());
        obj.setLayoutType((String) in.readObject());
        // orderIndex is the single primitive, written with writeInt between layoutType and
        // position. Reading it with anything other than readInt, or at another point, would
        // misalign position and spID.
        obj.setOrderIndex(in.readInt());
        obj.setPosition((String) in.readObject());
        obj.setSpID((String) in.readObject());
        return obj;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, LayoutContentRelation obj)
            throws Exception
    {
        out.writeObject(obj.getBizDomain());
        out.writeObject(obj.getContentId());
        out.writeObject(obj.getContentType());
        out.writeObject(obj.getLayoutId());
        out.writeObject(obj.getLayoutSearchStr());
        out.writeObject(obj.getLayoutType());
        out.writeInt(obj.getOrderIndex());
        out.writeObject(obj.getPosition());
        out.writeObject(obj.getSpID());
    }
}
