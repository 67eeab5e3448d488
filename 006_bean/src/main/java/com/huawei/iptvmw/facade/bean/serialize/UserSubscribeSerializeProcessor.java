/*
 * Converts a UserSubscribe to and from the binary stream as three objects in a fixed order: the
 * PPV info list, the month info list, then the user id. deserialize builds a new UserSubscribe and
 * fills it in that order, so serialize and deserialize must change together.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

import java.util.List;

/**
 * 用户订购信息序列化类
 */
public class UserSubscribeSerializeProcessor implements SerializeProcessor<UserSubscribe> {
    
    @SuppressWarnings("rawtypes")
    public boolean canSupport(Class clazz) {
        return UserSubscribe.class.equals(clazz);
    }
    
    public int getType() {
        return 120;
    }
    
    public UserSubscribe deserialize(SerializeInputStream in) throws Exception {
        UserSubscribe userSubscribe = new UserSubscribe();
        
        // Both lists come back as raw List from readObject; the cast does not check their element
        // types.
        userSubscribe.setPPVInfoList((List) in.readObject());
        userSubscribe.setMonthInfoList((List) in.readObject());
        userSubscribe.setUserId((String) in.readObject());
        
        return userSubscribe;
    }
    
    @SuppressWarnings("unchecked")
    public void serialize(SerializeOutputStream out, UserSubscribe t) throws Exception {
        out.writeObject(t.getPPVInfoList());
        out.writeObject(t.getMonthInfoList());
        out.writeObject(t.getUserId());
    }
}
