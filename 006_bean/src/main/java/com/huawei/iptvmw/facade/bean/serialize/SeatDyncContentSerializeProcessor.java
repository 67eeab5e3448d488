/*
 * Converts a SeatDyncEntity to and from the serialize stream as an int seat id followed by seven
 * String fields. The Strings cover the time window, the dynamic content, its name, the logo and
 * poster URLs and a description.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.SeatDyncEntity;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class SeatDyncContentSerializeProcessor implements SerializeProcessor<SeatDyncEntity> {

    @Override
    public boolean canSupport(Class c) {
       // Only the exact SeatDyncEntity class matches; a subclass is not claimed.
       return SeatDyncEntity.class.equals(c);
    }

  
    @Override
    public SeatDyncEntity deserialize(SerializeInputStream in) throws Exception {
        SeatDyncEntity info = new SeatDyncEntity();
        // The seat id is an int here, unlike the String seatId that SeatSerializeProcessor handles
        // for Seat. It is read with readInt to match the writeInt that opens serialize.
        info.setSeatId((in.readInt()));
        info.setBeginTime((String)(in.readObject()));
        info.setEndTime((String)(in.readObject()));
        info.setDyncContent((String)(in.readObject()));
        info.setDyncContentName((String)(in.readObject()));
        info.setLogoUrl((String)(in.readObject()));
        info.setPosterUrl((String)(in.readObject()));
        info.setDyncDesc((String)in.readObject());
        return info;
    }

    @Override
    public void serialize(SerializeOutputStream out, SeatDyncEntity obj)throws Exception {
        out.writeInt(obj.getSeatId());
        out.writeObject(obj.getBeginTime());
        out.writeObject((obj.getEndTime()));
        out.writeObject((obj.getDyncContent()));
        out.writeObject((obj.getDyncContentName()));
        out.writeObject((obj.getLogoUrl()));
        out.writeObject((obj.getPosterUrl()));
        out.writeObject((obj.getDyncDesc()));
    }

    @Override
    public int getType() {
        return 203;
    }

}
