/*
 * Turns a CastVODRelation into a run of stream objects and back. It writes its seven string fields
 * in one fixed order and reads them in that same order into a new instance. canSupport and getType
 * let the serialize framework pick this processor for the exact CastVODRelation class.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class CastVODRelationSerializeProcessor implements SerializeProcessor<CastVODRelation>
{
    /**
     * Matching is by class equality, so a subclass of CastVODRelation is not accepted here.
     */
    public boolean canSupport(Class cls)
    {
        return CastVODRelation.class.equals(cls);
    }

    public int getType()
    {
        return 0x89;
    }

    @Override
    public CastVODRelation deserialize(SerializeInputStream in) throws Exception
    {
        CastVODRelation data = new CastVODRelation();
        // The read order must match serialize field for field, or every value after the first
        // mismatch lands in the wrong setter.
        data.setCastId((String)in.readObject());
        data.setCastNamelang1((String)in.readObject());
        data.setCastNamelang2((String)in.readObject());
        data.setId((String)in.readObject());
        data.setRoleType((String)in.readObject());
        data.setSearchCode((String)in.readObject());
        data.setSequence((String)in.readObject());
        return data;
    }

    @Override
    public void serialize(SerializeOutputStream out, CastVODRelation data) throws Exception
    {
        out.writeObject(data.getCastId());
        out.writeObject(data.getCastNamelang1());
        out.writeObject(data.getCastNamelang2());
        out.writeObject(data.getId());
        out.writeObject(data.getRoleType());
        out.writeObject(data.getSearchCode());
        out.writeObject(data.getSequence());
    }

}
