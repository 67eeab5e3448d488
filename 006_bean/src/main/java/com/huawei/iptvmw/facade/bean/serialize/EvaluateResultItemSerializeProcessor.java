/*
 * Converts an EvaluateResultItem to and from a serialize stream as five fields: contentid,
 * contenttype, result, time and userid. The two middle ones are ints and the rest are Strings.
 * deserialize reads them in exactly the order serialize writes them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.EvaluateResultItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class EvaluateResultItemSerializeProcessor implements SerializeProcessor<EvaluateResultItem> {

    public boolean canSupport(Class c) {
        return EvaluateResultItem.class.equals(c);
    }

    public int getType() {
        return 158;
    }

    @Override
    public EvaluateResultItem deserialize(SerializeInputStream in) throws Exception{
        EvaluateResultItem obj = new EvaluateResultItem();

        obj.setContentid((java.lang.String)in.readObject());
        obj.setContenttype(in.readInt());
        obj.setResult(in.readInt());
        // time travels as a String, read with readObject and cast, not as a number.
        obj.setTime((java.lang.String)in.readObject());
        obj.setUserid((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, EvaluateResultItem obj)
            throws Exception {
        out.writeObject(obj.getContentid());
        out.writeInt(obj.getContenttype());
        out.writeInt(obj.getResult());
        out.writeObject(obj.getTime());
        out.writeObject(obj.getUserid());
    }
}
