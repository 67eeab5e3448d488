/*
 * Serializes a DeskTop as a flat field sequence. areaIds, sps, terminalTypes and userGroupIds are
 * string arrays, screens is a nested Screen array, screenNum and status are ints, and the rest are
 * strings. deserialize reads them into a new instance in the order serialize writes them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.DeskTop;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class DeskTopSerializeProcessor implements SerializeProcessor<DeskTop>
{
    public boolean canSupport(Class cls)
    {
        return DeskTop.class.equals(cls);
    }

    public int getType()
    {
        return 0xC5;
    }

    @Override
    public DeskTop deserialize(SerializeInputStream in) throws Exception
    {
        DeskTop data = new DeskTop();
        data.setAreaIds((String[])in.readObjectArray(String.class));
        data.setDescription((String)in.readObject());
        data.setDesktopId((String)in.readObject());
        data.setDesktopLogoURL((String)in.readObject());
        data.setDesktopName((String)in.readObject());
        data.setHotScreenId((String)in.readObject());
        // screenNum travels as its own int, written and read just before the screens array rather
        // than taken from its length.
        data.setScreenNum(in.readInt());
        data.setScreens((Screen[])in.readObjectArray(Screen.class));
        data.setSps((String[])in.readObjectArray(String.class));
        data.setStatus(in.readInt());
        data.setTerminalTypes((String[])in.readObjectArray(String.class));
        data.setUpdateTime((String)in.readObject());
        data.setUserGroupIds((String[])in.readObjectArray(String.class));
        return data;
    }

    @Override
    public void serialize(SerializeOutputStream out, DeskTop data) throws Exception
    {
        // The write order mirrors deserialize line for line. The Screen array goes out through
        // writeObjectArray and comes back through readObjectArray with Screen.class as the element
        // type.
        out.writeObjectArray(data.getAreaIds());
        out.writeObject(data.getDescription());
        out.writeObject(data.getDesktopId());
        out.writeObject(data.getDesktopLogoURL());
        out.writeObject(data.getDesktopName());
        out.writeObject(data.getHotScreenId());
        out.writeInt(data.getScreenNum());
        out.writeObjectArray(data.getScreens());
        out.writeObjectArray(data.getSps());
        out.writeInt(data.getStatus());
        out.writeObjectArray(data.getTerminalTypes());
        out.writeObject(data.getUpdateTime());
        out.writeObjectArray(data.getUserGroupIds());
    }

}
