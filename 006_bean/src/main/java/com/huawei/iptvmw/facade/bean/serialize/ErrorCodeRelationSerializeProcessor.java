/*
 * Converts an ErrorCodeRelation to and from a serialize stream as three Strings: bssCode, epgCode
 * and codeDescription. serialize writes them in that order, and deserialize creates a new object
 * and reads them back in the same order, casting each to String.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ErrorCodeRelation;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ErrorCodeRelationSerializeProcessor implements SerializeProcessor<ErrorCodeRelation> {

    public boolean canSupport(Class c) {
        return ErrorCodeRelation.class.equals(c);
    }

    @Override
    public ErrorCodeRelation deserialize(SerializeInputStream in) throws Exception {
        ErrorCodeRelation obj = new ErrorCodeRelation();

        // All three values are Strings, so a change in order would not fail on the cast but would
        // swap codes between fields.
        obj.setBssCode((java.lang.String)in.readObject());
        obj.setEpgCode((java.lang.String)in.readObject());
        obj.setCodeDescription((java.lang.String)in.readObject());

        return obj;
    }

    public int getType() {
        return 195;
    }

    @Override
    public void serialize(SerializeOutputStream out,
            ErrorCodeRelation obj) throws Exception {
        out.writeObject(obj.getBssCode());
        out.writeObject(obj.getEpgCode());
        out.writeObject(obj.getCodeDescription());
    }
}
