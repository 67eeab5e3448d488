/*
 * Serializes a MixedChannelRelation as fifteen values, each passed through writeObject: eleven
 * strings and four Integer values (strategyId, isSupportFCC, isSupportFEC, fecPort). deserialize
 * reads each value back with readObject and a cast chosen for that field, in the same order in
 * which serialize writes them. The numeric fields use the object calls rather than writeInt and
 * readInt, so the casts, not the call names, must match the field types.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class MixedChannelRelationSerializeProcessor implements SerializeProcessor<MixedChannelRelation>
{
    public boolean canSupport(final Class clazz)
    {
        return MixedChannelRelation.class.equals(clazz);
    }
    
    public int getType()
    {
        return 122;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public MixedChannelRelation deserialize(final SerializeInputStream in)
            throws Exception
    {
        MixedChannelRelation obj = new MixedChannelRelation();
        obj.setBizDomain((String) in.readObject());
        obj.setContentId((String) in.readObject());
        obj.setContentIndex((String) in.readObject());
        obj.setContentType((String) in.readObject());
        obj.setMediaID((String) in.readObject());
        obj.setAreaId((String) in.readObject());
        obj.setChannelUrl((String) in.readObject());
        obj.setIgmpUrl((String) in.readObject());
        obj.setSpId((String) in.readObject());
        // strategyId is cast to Integer, so if the stream holds a String at this position the cast
        // throws ClassCastException.
        obj.setStrategyId((Integer) in.readObject());
        obj.setTimeShiftUrl((String) in.readObject());
        obj.setUserGroupId((String) in.readObject());
        // The last three values are all Integer casts. Swapping their order would cause no cast
        // error but would mix up the FCC, FEC and port values, so keep them in step with
        // serialize.
        obj.setIsSupportFCC((Integer) in.readObject());
        obj.setIsSupportFEC((Integer) in.readObject());
        obj.setFecPort((Integer) in.readObject());
        return obj;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, MixedChannelRelation obj)
            throws Exception
    {
        out.writeObject(obj.getBizDomain());
        out.writeObject(obj.getContentId());
        out.writeObject(obj.getContentIndex());
        out.writeObject(obj.getContentType());
        out.writeObject(obj.getMediaID());
        out.writeObject(obj.getAreaId());
        out.writeObject(obj.getChannelUrl());
        out.writeObject(obj.getIgmpUrl());
        out.writeObject(obj.getSpId());
        out.writeObject(obj.getStrategyId());
        out.writeObject(obj.getTimeShiftUrl());
        out.writeObject(obj.getUserGroupId());
        out.writeObject(obj.getIsSupportFCC());
        out.writeObject(obj.getIsSupportFEC());
        out.writeObject(obj.getFecPort());
    }
    
}
