/*
 * Converts a Playbill to and from the serialize stream. It first delegates to the
 * ContentSerializeProcessor base for the fields Playbill inherits, then handles Playbill's own
 * fields in a fixed sequence. Both directions must handle the base part first and then the same
 * field list in the same order, because a change on one side alone shifts every later read. Nested
 * PlaybillMediaFile values travel as an object array next to String arrays, ints and one boolean.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

public class PlaybillSerializeProcessor extends ContentSerializeProcessor<Playbill> {

    @Override
    public boolean canSupport(Class c) {
        return Playbill.class.equals(c);
    }

    @Override
    public int getType() {
        return 146;
    }

    @Override
    public Playbill deserialize(SerializeInputStream in) throws Exception {
        Playbill obj = new Playbill();
        // The base fields must come off the stream first, matching super.serialize running before
        // the Playbill fields on the write side.
        super.deserialize(in, obj);
        obj.setChannelID((String) in.readObject());
        obj.setEndTime((String) in.readObject());
        obj.setIsTVOD((String) in.readObject());
        obj.setObjectID((String) in.readObject());
        obj.setObjectType((String) in.readObject());
        obj.setProgramUrl((String) in.readObject());
        obj.setSourceType((String) in.readObject());
        obj.setStartTime((String) in.readObject());
        obj.setThemeIDs((String[]) in.readObjectArray(String.class));
        obj.setTvodStatus(in.readInt());
        // Read with readBoolean to match the writeBoolean at the same position in serialize,
        // between tvodStatus and vodID.
        obj.setTvodSupport(in.readBoolean());
        obj.setVodID((String) in.readObject());
        obj.setBizDomains((String[]) in.readObjectArray(String.class));
        obj.setCapacity((String) in.readObject());
        // PlaybillMediaFile.class is passed as the element type so the stream can build a
        // PlaybillMediaFile[]. The cast throws ClassCastException if the array comes back as any
        // other runtime type.
        obj.setPlaybillMediaFiles((PlaybillMediaFile[]) in.readObjectArray(PlaybillMediaFile.class));
        obj.setStatus(in.readInt());
        obj.setSpIds((String[]) in.readObjectArray(String.class));
        obj.setThemeName1s((String[]) in.readObjectArray(String.class));
        obj.setThemeName2s((String[]) in.readObjectArray(String.class));
        obj.setValidRecStartTime((String) in.readObject());
        obj.setValidRecEndTime((String) in.readObject());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Playbill obj) throws Exception {
        super.serialize(out, obj);
        out.writeObject(obj.getChannelID());
        out.writeObject(obj.getEndTime());
        out.writeObject(obj.getIsTVOD());
        out.writeObject(obj.getObjectID());
        out.writeObject(obj.getObjectType());
        out.writeObject(obj.getProgramUrl());
        out.writeObject(obj.getSourceType());
        out.writeObject(obj.getStartTime());
        out.writeObjectArray(obj.getThemeIDs());
        out.writeInt(obj.getTvodStatus());
        out.writeBoolean(obj.isTvodSupport());
        out.writeObject(obj.getVodID());
        out.writeObjectArray(obj.getBizDomains());
        out.writeObject(obj.getCapacity());
        out.writeObjectArray(obj.getPlaybillMediaFiles());
        out.writeInt(obj.getStatus());
        out.writeObjectArray(obj.getSpIds());
        out.writeObjectArray(obj.getThemeName1s());
        out.writeObjectArray(obj.getThemeName2s());
        out.writeObject(obj.getValidRecStartTime());
        out.writeObject(obj.getValidRecEndTime());
    }

}
