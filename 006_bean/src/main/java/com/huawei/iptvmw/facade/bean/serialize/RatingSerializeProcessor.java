/*
 * Converts a Rating to and from the serialize stream as two ints followed by two String names, in
 * that order in both directions.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Rating;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class RatingSerializeProcessor implements SerializeProcessor<Rating> {

    @Override
    public boolean canSupport(Class c) {
        return Rating.class.equals(c);
    }

    @Override
    public int getType() {
        return 106;
    }

    @Override
    public Rating deserialize(SerializeInputStream in) throws Exception {
        Rating obj = new Rating();
        // The ints come first here, unlike most processors alongside this one. The write side must
        // therefore also start with writeInt(getId()) and then writeInt(getRatingId()).
        obj.setId(in.readInt());
        obj.setRatingId(in.readInt());
        obj.setRatingName1((String) in.readObject());
        obj.setRatingName2((String) in.readObject());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Rating obj) throws Exception {
        out.writeInt(obj.getId());
        out.writeInt(obj.getRatingId());
        out.writeObject(obj.getRatingName1());
        out.writeObject(obj.getRatingName2());
    }

}
