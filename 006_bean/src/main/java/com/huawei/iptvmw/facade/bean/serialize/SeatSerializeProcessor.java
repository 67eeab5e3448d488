/*
 * Converts a Seat to and from the serialize stream as ten String fields in a fixed order, from
 * description to seatType. Deserialize reads them back into a new instance in that same order.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Seat;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class SeatSerializeProcessor implements SerializeProcessor<Seat> {

    @Override
    public boolean canSupport(Class c) {
        // Only the exact Seat class matches, because equals rejects subclasses.
        return Seat.class.equals(c);
    }

    @Override
    public int getType() {
        return 199;
    }

    @Override
    public Seat deserialize(SerializeInputStream in) throws Exception {
        Seat obj = new Seat();
        // All ten values are Strings read with readObject and cast to String. If two writes in
        // serialize were swapped, no cast would fail; the values would silently land in the wrong
        // fields.
        obj.setDescription((String) in.readObject());
        obj.setJumpURL((String) in.readObject());
        obj.setPosterURL((String) in.readObject());
        obj.setRelatedContent((String) in.readObject());
        obj.setRelatedScreenId((String) in.readObject());
        obj.setSeatId((String) in.readObject());
        obj.setSeatLogoURL((String) in.readObject());
        obj.setSeatName((String) in.readObject());
        obj.setSeatNo((String) in.readObject());
        obj.setSeatType((String) in.readObject());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Seat obj) throws Exception {
        out.writeObject(obj.getDescription());
        out.writeObject(obj.getJumpURL());
        out.writeObject(obj.getPosterURL());
        out.writeObject(obj.getRelatedContent());
        out.writeObject(obj.getRelatedScreenId());
        out.writeObject(obj.getSeatId());
        out.writeObject(obj.getSeatLogoURL());
        out.writeObject(obj.getSeatName());
        out.writeObject(obj.getSeatNo());
        out.writeObject(obj.getSeatType());
    }

}
