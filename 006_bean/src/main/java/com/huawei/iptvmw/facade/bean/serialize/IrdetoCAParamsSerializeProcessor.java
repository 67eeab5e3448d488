/*
 * Serializes an IrdetoCAParams as seven string values: the CA id, followed by IP and port pairs
 * for ECM, EMM and Pisys. Ports are kept as strings here, so every field goes through writeObject
 * and comes back through readObject with a String cast. deserialize must read each pair in the
 * same IP-then-port order in which serialize writes it.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.IrdetoCAParams;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class IrdetoCAParamsSerializeProcessor implements SerializeProcessor<IrdetoCAParams>
{
    public boolean canSupport(final Class clazz)
    {
        return IrdetoCAParams.class.equals(clazz);
    }
    
    public int getType()
    {
        return 128;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IrdetoCAParams deserialize(final SerializeInputStream in) throws Exception
    {
        IrdetoCAParams obj = new IrdetoCAParams();
        obj.setCaId((String) in.readObject());
        obj.setEcmIP((String) in.readObject());
        // If the value in the stream is not a String, this cast throws ClassCastException, and the
        // partly filled object is never returned.
        obj.setEcmPort((String) in.readObject());
        obj.setEmmIP((String) in.readObject());
        obj.setEmmPort((String) in.readObject());
        obj.setPisysIP((String) in.readObject());
        obj.setPisysPort((String) in.readObject());
        return obj;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, IrdetoCAParams obj)
            throws Exception
    {
        out.writeObject(obj.getCaId());
        out.writeObject(obj.getEcmIP());
        out.writeObject(obj.getEcmPort());
        out.writeObject(obj.getEmmIP());
        out.writeObject(obj.getEmmPort());
        out.writeObject(obj.getPisysIP());
        out.writeObject(obj.getPisysPort());
    }
}
