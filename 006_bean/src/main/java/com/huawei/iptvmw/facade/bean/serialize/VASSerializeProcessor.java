/*
 * Serializes VAS content by adding its own fields after the stream section handled by
 * ContentSerializeProcessor. Both directions call the superclass first, so the shared content
 * fields come before the VAS fields. deserialize passes its new VAS to super.deserialize, so one
 * instance receives both parts. After that, the VAS fields follow a fixed order of one String
 * array, strings and a single int, which serialize and deserialize must keep identical.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

/**
 * 增值业务序列化类
 */
public class VASSerializeProcessor extends ContentSerializeProcessor<VAS> {
    
    @SuppressWarnings("rawtypes")
    public boolean canSupport(Class clazz) {
        return VAS.class.equals(clazz);
    }
    
    public int getType() {
        return 148;
    }
    
    public VAS deserialize(SerializeInputStream in) throws Exception {
        VAS vas = new VAS();
        // Must run before any VAS read, because the superclass part of the stream comes first, as
        // written by super.serialize.
        super.deserialize(in, vas);
        
        vas.setBizDomains((String[]) in.readObjectArray(String.class));
        vas.setEndTime((String) in.readObject());
        // The only int among the VAS fields; it sits between end time and the first nation name in
        // both directions.
        vas.setIsRecommend(in.readInt());
        vas.setNationNamelang1((String) in.readObject());
        vas.setNationNamelang2((String) in.readObject());
        vas.setProduceDate((String) in.readObject());
        vas.setProviderlang1((String) in.readObject());
        vas.setProviderlang2((String) in.readObject());
        
        vas.setStartTime((String) in.readObject());
        vas.setStyleNamelang1((String) in.readObject());
        vas.setStyleNamelang2((String) in.readObject());
        vas.setSupplyLang((String) in.readObject());
        vas.setThemeNamelang1((String) in.readObject());
        vas.setThemeNamelang2((String) in.readObject());
        vas.setVasPrice((String) in.readObject());
        vas.setVasUrl((String) in.readObject());
        vas.setSpID((String) in.readObject());
        return vas;
    }
    
    public void serialize(SerializeOutputStream out, VAS t) throws Exception {
        // Called first so that the write order mirrors deserialize; moving it would shift every
        // VAS field.
        super.serialize(out, t);
        out.writeObjectArray(t.getBizDomains());
        out.writeObject(t.getEndTime());
        out.writeInt(t.getIsRecommend());
        out.writeObject(t.getNationNamelang1());
        out.writeObject(t.getNationNamelang2());
        out.writeObject(t.getProduceDate());
        out.writeObject(t.getProviderlang1());
        out.writeObject(t.getProviderlang2());
        
        out.writeObject(t.getStartTime());
        out.writeObject(t.getStyleNamelang1());
        out.writeObject(t.getStyleNamelang2());
        out.writeObject(t.getSupplyLang());
        out.writeObject(t.getThemeNamelang1());
        out.writeObject(t.getThemeNamelang2());
        out.writeObject(t.getVasPrice());
        out.writeObject(t.getVasUrl());
        out.writeObject(t.getSpID());
        
    }
}
