/*
 * Converts a PlaybillMediaFile to and from the shared serialize stream format. It writes the
 * fields one by one and reads them back in the same order into a fresh instance. The stream
 * carries no field names, so serialize and deserialize must list the same fields, in the same
 * order, with the same read and write kinds.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class PlaybillMediaFileSerializeProcessor implements SerializeProcessor<PlaybillMediaFile> {

    @Override
    public boolean canSupport(Class c) {
        return PlaybillMediaFile.class.equals(c);
    }

    @Override
    public int getType() {
        return 189;
    }

    @Override
    public PlaybillMediaFile deserialize(SerializeInputStream in) throws Exception {
        PlaybillMediaFile obj = new PlaybillMediaFile();
        obj.setMediaID((String) in.readObject());
        obj.setMediaCode((String) in.readObject());
        obj.setBizDomains((String[]) in.readObjectArray(String.class));
        obj.setProgramID(in.readInt());
        obj.setChannelMediaCode((String) in.readObject());
        obj.setStartTime((String) in.readObject());
        obj.setEndTime((String) in.readObject());
        obj.setResume1((String) in.readObject());
        obj.setHotDgree(in.readInt());
        obj.setCmsId((String) in.readObject());
        obj.setRecordStatus(in.readInt());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, PlaybillMediaFile obj) throws Exception {
        out.writeObject(obj.getMediaID());
        out.writeObject(obj.getMediaCode());
        out.writeObjectArray(obj.getBizDomains());
        out.writeInt(obj.getProgramID());
        out.writeObject(obj.getChannelMediaCode());
        out.writeObject(obj.getStartTime());
        out.writeObject(obj.getEndTime());
        out.writeObject(obj.getResume1());
        out.writeInt(obj.getHotDgree());
        out.writeObject(obj.getCmsId());
        out.writeInt(obj.getRecordStatus());
    }

}
