/*
 * Converts a VodAppraisementInfo to and from a stream as four ints, in one fixed order that
 * serialize and deserialize share.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.VodAppraisementInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class VodAppraisementInfoSerializeProcessor implements
        SerializeProcessor<VodAppraisementInfo> {

    public boolean canSupport(Class clazz) {
        // Matches only this exact class, because equals on Class rejects subclasses.
        return VodAppraisementInfo.class.equals(clazz);
    }
    
    public int getType() {
        return 0x95;
    }
    
    @Override
    public VodAppraisementInfo deserialize(SerializeInputStream in) throws Exception {
        VodAppraisementInfo vai =  new VodAppraisementInfo();
        // Reads in the order serialize writes: bad count, good count, recommend count, then id.
        // Reordering either side puts every value into the wrong field.
        vai.setBadAppraiseNum(in.readInt());
        vai.setGoodAppraiseNum(in.readInt());
        vai.setRecommendNum(in.readInt());
        vai.setVodId(in.readInt());
        return vai;
    }

    @Override
    public void serialize(SerializeOutputStream out, VodAppraisementInfo obj)
            throws Exception {
        out.writeInt(obj.getBadAppraiseNum());
        out.writeInt(obj.getGoodAppraiseNum());
        out.writeInt(obj.getRecommendNum());
        out.writeInt(obj.getVodId());
    }
}
