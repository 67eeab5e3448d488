/*
 * Converts a UserTopFee to and from the binary stream: user id, product id and month are written
 * as objects and the top fee as a trailing int, and deserialize reads them back in that order into
 * a new UserTopFee. For example, a fee of 500 goes out through writeInt after the month and comes
 * back through readInt as 500.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.UserTopFee;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * UserTopFee 二进制序列化
 */
public class UserTopFeeSerializeProcessor implements SerializeProcessor<UserTopFee> {
    
    public void serialize(SerializeOutputStream out, UserTopFee ust) throws Exception {
        out.writeObject(ust.getUserId());
        out.writeObject(ust.getProductId());
        out.writeObject(ust.getMonth());
        out.writeInt(ust.getTopFee());
    }
    
    public UserTopFee deserialize(SerializeInputStream in) throws Exception {
        UserTopFee ust = new UserTopFee();
        ust.setUserId((String) in.readObject());
        ust.setProductId((String) in.readObject());
        ust.setMonth((String) in.readObject());
        ust.setTopFee(in.readInt());
        return ust;
    }
    
    public int getType() {
        return 192;
    }
    
    @SuppressWarnings("rawtypes")
    public boolean canSupport(Class clazz) {
        return UserTopFee.class.equals(clazz);
    }
    
}
