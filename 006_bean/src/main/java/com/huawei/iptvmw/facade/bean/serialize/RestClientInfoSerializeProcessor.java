/*
 * Converts a RestClientInfo to and from the serialize stream as two String objects, client id then
 * client secret, read back in the same order into a new instance.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.RestClientInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class RestClientInfoSerializeProcessor implements SerializeProcessor<RestClientInfo> {

    @Override
    public boolean canSupport(Class c) {
        return RestClientInfo.class.equals(c);
    }

    @Override
    public int getType() {
        return 179;
    }

    @Override
    public RestClientInfo deserialize(SerializeInputStream in) throws Exception {
        RestClientInfo obj = new RestClientInfo();
        obj.setClientId((String) in.readObject());
        // The second value read is assigned to clientSecret. Swapping the two writes in serialize
        // would therefore swap the id and the secret on the reading side without any cast failure.
        obj.setClientSecret((String) in.readObject());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, RestClientInfo obj)
            throws Exception {
        out.writeObject(obj.getClientId());
        out.writeObject(obj.getClientSecret());
    }

}
