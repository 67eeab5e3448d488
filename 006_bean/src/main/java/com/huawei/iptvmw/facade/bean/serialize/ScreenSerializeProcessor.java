/*
 * Converts a Screen to and from the serialize stream as eight String fields, the seat count as an
 * int, the Seat array, and the update time last. The Seat elements go through the stream's
 * object-array support with Seat as the element class. Both directions follow this same fixed
 * order.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ScreenSerializeProcessor implements SerializeProcessor<Screen> {

    @Override
    public boolean canSupport(Class c) {
        return Screen.class.equals(c);
    }

    @Override
    public int getType() {
        return 198;
    }

    @Override
    public Screen deserialize(SerializeInputStream in) throws Exception {
        Screen obj = new Screen();
        obj.setDescription((String) in.readObject());
        obj.setHotSeatId((String) in.readObject());
        obj.setRelatedDesktopId((String) in.readObject());
        obj.setScreenId((String) in.readObject());
        obj.setScreenLogoURL((String) in.readObject());
        obj.setScreenName((String) in.readObject());
        obj.setScreenNo((String) in.readObject());
        obj.setScreenTag((String) in.readObject());
        // seatNum is read as a stored int, not computed from the length of seats, so it
        // round-trips whatever value the source Screen held.
        obj.setSeatNum(in.readInt());
        obj.setSeats((Seat[]) in.readObjectArray(Seat.class));
        obj.setUpdateTime((String) in.readObject());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Screen obj) throws Exception {
        out.writeObject(obj.getDescription());
        out.writeObject(obj.getHotSeatId());
        out.writeObject(obj.getRelatedDesktopId());
        out.writeObject(obj.getScreenId());
        out.writeObject(obj.getScreenLogoURL());
        out.writeObject(obj.getScreenName());
        out.writeObject(obj.getScreenNo());
        out.writeObject(obj.getScreenTag());
        out.writeInt(obj.getSeatNum());
        // getSeats() is passed straight to writeObjectArray, in the slot that deserialize reads
        // with Seat.class right after seatNum.
        out.writeObjectArray(obj.getSeats());
        out.writeObject(obj.getUpdateTime());
    }

}
