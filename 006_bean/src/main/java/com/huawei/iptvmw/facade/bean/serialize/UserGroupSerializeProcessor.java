/*
 * Writes a UserGroup's fields to the binary stream and reads them back into a new UserGroup in the
 * identical order: group id, name, description and parent id as objects, status as an int, then
 * definition as an object. A field added must go into serialize and deserialize at the same
 * position, because each read simply takes the next value.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.UserGroup;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * UserGroup 序列化
 */
public class UserGroupSerializeProcessor implements SerializeProcessor<UserGroup> {
    
    public void serialize(SerializeOutputStream out, UserGroup t) throws Exception {
        out.writeObject(t.getGroupId());
        out.writeObject(t.getGroupName());
        out.writeObject(t.getDescription());
        out.writeObject(t.getParentId());
        out.writeInt(t.getStatus());
        out.writeObject(t.getDefinition());
    }
    
    public UserGroup deserialize(SerializeInputStream in) throws Exception {
        UserGroup t = new UserGroup();
        t.setGroupId((String) in.readObject());
        t.setGroupName((String) in.readObject());
        t.setDescription((String) in.readObject());
        t.setParentId((String) in.readObject());
        // The int status sits between parent id and definition, so readInt must stay at this
        // position to match writeInt.
        t.setStatus(in.readInt());
        t.setDefinition((String) in.readObject());
        return t;
    }
    
    public int getType() {
        return 190;
    }
    
    @SuppressWarnings("rawtypes")
    public boolean canSupport(Class clazz) {
        return UserGroup.class.equals(clazz);
    }
    
}
