/*
 * Converts a TrailerBGMusic to and from the serialize streams as four values: content id, content
 * type and id as objects, then type as an int. deserialize must read three objects and then one
 * int, matching the write order, or the int read would meet a string position and the stream would
 * misalign.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.TrailerBGMusic;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class TrailerBGMusicSerializeProcessor implements
        SerializeProcessor<TrailerBGMusic> {

    public int getType() {
        // Fixed type code for TrailerBGMusic; none of the other processors in these files returns
        // the same code.
        return 111;
    }

    public boolean canSupport(Class clazz) {
        return TrailerBGMusic.class.equals(clazz);
    }

    @Override
    public TrailerBGMusic deserialize(SerializeInputStream sis)
            throws Exception {
        // Note that getType on the bean is a bean field unrelated to getType on this processor.
        TrailerBGMusic result = new TrailerBGMusic();
        result.setContentId((String) sis.readObject());
        result.setContentType((String) sis.readObject());
        result.setId((String) sis.readObject());
        // The only int value comes last, after the three strings.
        result.setType(sis.readInt());
        return result;
    }

    @Override
    public void serialize(SerializeOutputStream sos, TrailerBGMusic object)
            throws Exception {
        sos.writeObject(object.getContentId());
        sos.writeObject(object.getContentType());
        sos.writeObject(object.getId());
        sos.writeInt(object.getType());
    }

}
