/*
 * Converts a PublishRelation to and from the serialize stream as three String objects (category,
 * content id and content type) followed by two ints (id and order index). Deserialize reads them
 * back in that same order into a new instance.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PublishRelationSerializeProcessor implements SerializeProcessor<PublishRelation> {

    @Override
    public boolean canSupport(Class c) {
        return PublishRelation.class.equals(c);
    }

    @Override
    public int getType() {
        return 110;
    }

    @Override
    public PublishRelation deserialize(SerializeInputStream in) throws Exception {
        PublishRelation obj = new PublishRelation();
        obj.setCategoryId((String) in.readObject());
        obj.setContentId((String) in.readObject());
        obj.setContentType((String) in.readObject());
        // On both sides the two ints come after all three Strings. Moving one of them on only one
        // side would pair a readInt with a written object.
        obj.setId(in.readInt());
        obj.setOrderIndex(in.readInt());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, PublishRelation obj) throws Exception {
        out.writeObject(obj.getCategoryId());
        out.writeObject(obj.getContentId());
        out.writeObject(obj.getContentType());
        out.writeInt(obj.getId());
        out.writeInt(obj.getOrderIndex());
    }

}
