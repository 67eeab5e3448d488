/*
 * Converts a WisPost to and from a stream as fifteen fields: fourteen scalar fields followed by a
 * WisPicture array. serialize and deserialize share the same field order. Sequence is the only
 * int, and every other scalar is written as an object. Adding or moving a field means changing
 * both methods in the same way.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.WisPicture;
import com.huawei.iptvmw.facade.bean.info.WisPost;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class WisPostSerializeProcessor implements SerializeProcessor<WisPost> {
    
    public boolean canSupport(Class clazz) {
        return WisPost.class.equals(clazz);
    }
    
    @Override
    public WisPost deserialize(SerializeInputStream in) throws Exception {
    	WisPost wisPost = new WisPost();
    	wisPost.setId((String) in.readObject());
    	wisPost.setName((String) in.readObject());
    	wisPost.setPostsType((String) in.readObject());
    	wisPost.setPostsId((String) in.readObject());
    	wisPost.setPostsContnet((String) in.readObject());
    	wisPost.setOrgId((String) in.readObject());
    	wisPost.setIssueId((String) in.readObject());
    	wisPost.setIssueName((String) in.readObject());
    	wisPost.setCreateDateTime((String) in.readObject());
    	wisPost.setCateid((String) in.readObject());
    	wisPost.setCelerityOrientation((String) in.readObject());
    	// Sequence is the twelfth field and is read with readInt to match the writeInt in
    	// serialize. Reading it as an object would throw the later reads out of step.
    	wisPost.setSequence(in.readInt());
    	wisPost.setModifier((String) in.readObject());
    	wisPost.setModifyDateTime((String) in.readObject());
    	// The picture array comes last. readObjectArray is given the element class so that its
    	// result can be cast to WisPicture[].
    	wisPost.setWisPicture((WisPicture[]) in.readObjectArray(WisPicture.class));
        return wisPost;
    }
    
    public int getType() {
        return 0xB2;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, WisPost obj) throws Exception {
        out.writeObject(obj.getId());
        out.writeObject(obj.getName());
        out.writeObject(obj.getPostsType());
        out.writeObject(obj.getPostsId());
        out.writeObject(obj.getPostsContnet());
        out.writeObject(obj.getOrgId());
        out.writeObject(obj.getIssueId());
        out.writeObject(obj.getIssueName());
        out.writeObject(obj.getCreateDateTime());
        out.writeObject(obj.getCateid());
        out.writeObject(obj.getCelerityOrientation());
        out.writeInt(obj.getSequence());
        out.writeObject(obj.getModifier());
        out.writeObject(obj.getModifyDateTime());
        // Written last, after modifyDateTime, mirroring the read order in deserialize.
        out.writeObjectArray(obj.getWisPicture());
    }
}
