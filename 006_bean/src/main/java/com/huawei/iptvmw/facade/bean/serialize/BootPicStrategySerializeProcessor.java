/*
 * Converts a BootPicStrategy to and from the serialize streams as nine strings. These are policy
 * id, UPG file path, logo type and file name, STB type, user and user group ids, area id and logo
 * MD5. The reader consumes them in the writer's order. Since every value is a String, an order
 * mismatch gives no error and just swaps properties.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.BootPicStrategy;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class BootPicStrategySerializeProcessor implements SerializeProcessor<BootPicStrategy> {

    /**
     * True only for BootPicStrategy itself; subclasses and null are rejected.
     */
    @Override
    public boolean canSupport(Class cls) {
        return BootPicStrategy.class.equals(cls);
    }

    @Override
    public BootPicStrategy deserialize(SerializeInputStream in) throws Exception {
        // Builds a fresh object and fills it one read per property, so a short stream fails
        // partway instead of returning partial data.
        BootPicStrategy strategy = new BootPicStrategy();
        strategy.setPolicyid((String)in.readObject());
        strategy.setFilepath_in_UPG((String)in.readObject());
        strategy.setLogotype((String)in.readObject());
        strategy.setLogofilename((String)in.readObject());
        strategy.setStbtype((String)in.readObject());
        strategy.setUserid((String)in.readObject());
        strategy.setUsergroupid((String)in.readObject());
        strategy.setAreaid((String)in.readObject());
        strategy.setLogofilemd5((String)in.readObject());
        return strategy;
    }

    @Override
    public int getType() {
        // Numeric tag for this processor, different from each other tag shown here.
        return 175;
    }

    @Override
    public void serialize(SerializeOutputStream out, BootPicStrategy e) throws Exception {
        // Write order here defines the layout that deserialize relies on.
        out.writeObject(e.getPolicyid());
        out.writeObject(e.getFilepath_in_UPG());
        out.writeObject(e.getLogotype());
        out.writeObject(e.getLogofilename());
        out.writeObject(e.getStbtype());
        out.writeObject(e.getUserid());
        out.writeObject(e.getUsergroupid());
        out.writeObject(e.getAreaid());
        out.writeObject(e.getLogofilemd5());
    }

}
