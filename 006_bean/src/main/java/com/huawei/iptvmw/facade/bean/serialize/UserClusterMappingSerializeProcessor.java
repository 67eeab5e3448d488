/*
 * Converts a UserClusterMapping to and from the binary stream: the user id goes out as an object,
 * then the cluster id as an int, and deserialize reads them back in that same order, so both
 * sequences must change together.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.UserClusterMapping;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * 用户集群信息二进制协议化处理类
 */
public class UserClusterMappingSerializeProcessor implements SerializeProcessor<UserClusterMapping> {
    @SuppressWarnings("rawtypes")
    public boolean canSupport(Class clazz) {
        return UserClusterMapping.class.equals(clazz);
    }
    
    public int getType() {
        return 181;
    }
    
    public UserClusterMapping deserialize(SerializeInputStream in) throws Exception {
        UserClusterMapping obj = new UserClusterMapping();
        obj.setUserId((String) in.readObject());
        obj.setClusterId(in.readInt());
        return obj;
    }
    
    public void serialize(SerializeOutputStream out, UserClusterMapping obj) throws Exception {
        out.writeObject(obj.getUserId());
        out.writeInt(obj.getClusterId());
    }
}
