/*
 * Extends the default-template processor for EpgTemplate, which carries one more String, setId.
 * Both directions handle the parent's sixteen fields first and setId last, so the stream is the
 * default-template layout plus one trailing value.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

public class EpgTemplateSerializeProcessor extends EpgDefaultTemplateSerializeProcessor<EpgTemplate> {

    @Override
    public boolean canSupport(Class c) {
        return EpgTemplate.class.equals(c);
    }

    @Override
    public int getType() {
        return 115;
    }

    @Override
    public EpgTemplate deserialize(SerializeInputStream in) throws Exception{
        EpgTemplate obj = new EpgTemplate();
        // This must come before reading setId, mirroring the super call in serialize that runs
        // before setId is written.
        super.deserialize(in, obj);
        obj.setSetId((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, EpgTemplate obj)
            throws Exception {
        super.serialize(out, obj);
        out.writeObject(obj.getSetId());
    }
}
