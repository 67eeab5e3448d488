/*
 * Converts a WisCategory to and from a stream. serialize writes eleven fields, strings through
 * writeObject and ints through writeInt, and deserialize reads them back in the same order with
 * matching read calls. The two methods must stay in step, because a field is identified only by
 * its position in the stream.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.WisCategory;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class WisCategoryProductSerializeProcessor implements SerializeProcessor<WisCategory> {
    
    public boolean canSupport(Class clazz) {
        return WisCategory.class.equals(clazz);
    }
    
    @Override
    public WisCategory deserialize(SerializeInputStream in) throws Exception {
    	// Reads follow the write order exactly. Each readObject result is cast to String, so a
    	// non-String at that position fails with ClassCastException.
    	WisCategory wisCategory = new WisCategory();
    	wisCategory.setId((String) in.readObject());
    	// Type, level and sequence are primitive ints, read with readInt at the second, fourth and
    	// sixth positions to match the writeInt calls in serialize.
    	wisCategory.setType(in.readInt());
    	wisCategory.setName((String) in.readObject());
    	wisCategory.setCategoryLevel(in.readInt());
    	wisCategory.setParentId((String) in.readObject());
    	wisCategory.setSequence(in.readInt());
    	wisCategory.setRemark((String) in.readObject());
    	wisCategory.setCreateOperId((String) in.readObject());
    	wisCategory.setCreateTime((String) in.readObject());
    	wisCategory.setUpdateOperId((String) in.readObject());
    	wisCategory.setUpdateTime((String) in.readObject());
        return wisCategory;
    }
    
    public int getType() {
        return 0xB0;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, WisCategory obj) throws Exception {
        out.writeObject(obj.getId());
        out.writeInt(obj.getType());
        out.writeObject(obj.getName());
        out.writeInt(obj.getCategoryLevel());
        out.writeObject(obj.getParentId());
        out.writeInt(obj.getSequence());
        out.writeObject(obj.getRemark());
        out.writeObject(obj.getCreateOperId());
        out.writeObject(obj.getCreateTime());
        out.writeObject(obj.getUpdateOperId());
        out.writeObject(obj.getUpdateTime());
    }
}
