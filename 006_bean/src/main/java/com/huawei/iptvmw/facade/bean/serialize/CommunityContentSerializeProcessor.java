/*
 * Converts a CommunityContent to and from the serialize streams as a flat run of fields with no
 * nesting. id, newflag, isVideo, mediaType, sortIndex and contentStatus use readInt and writeInt,
 * and every other field is a string handled as an object. deserialize sets the fields on a new
 * instance in the exact order serialize writes them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.CommunityContent;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class CommunityContentSerializeProcessor implements SerializeProcessor<CommunityContent>
{
    public boolean canSupport(Class cls)
    {
        return CommunityContent.class.equals(cls);
    }

    @Override
    public CommunityContent deserialize(SerializeInputStream in) throws Exception
    {
        CommunityContent data = new CommunityContent();
        // The record starts with an int id, so the first value must be read with readInt. Reading
        // it as an object would misalign every later field.
        data.setId(in.readInt());
        data.setContentId((String)in.readObject());
        data.setPostionID((String)in.readObject());
        data.setPostionPageID((String)in.readObject());
        data.setContentType((String)in.readObject());
        data.setPicTextType((String)in.readObject());
        data.setEpgTemplateName((String)in.readObject());
        data.setContentName((String)in.readObject());
        data.setDescription((String)in.readObject());
        data.setBeginTime((String)in.readObject());
        data.setEndTime((String)in.readObject());
        data.setPictureSerialNo((String)in.readObject());
        data.setPicture((String)in.readObject());
        data.setPictureAddr((String)in.readObject());
        data.setCreateTime((String)in.readObject());
        // newflag is the first int after the long block of strings and must match the writeInt at
        // the same position in serialize.
        data.setNewflag(in.readInt());
        data.setHttpUrl((String)in.readObject());
        data.setIsVideo(in.readInt());
        data.setMediaCode((String)in.readObject());
        data.setMediaType(in.readInt());
        data.setUpdateTime((String)in.readObject());
        data.setShortDescription((String)in.readObject());
        // sortIndex and contentStatus end the record as two ints, read in the same order they are
        // written.
        data.setSortIndex(in.readInt());
        data.setContentStatus(in.readInt());
        return data;
    }

    public int getType()
    {
        return 0xAC;
    }

    @Override
    public void serialize(SerializeOutputStream out, CommunityContent data) throws Exception
    {
        // Each write here pairs with the read at the same position in deserialize. A field added
        // to one method must be added at the same spot in the other.
        out.writeInt(data.getId());
        out.writeObject(data.getContentId() );
        out.writeObject(data.getPostionID() );
        out.writeObject(data.getPostionPageID() );
        out.writeObject(data.getContentType() );
        out.writeObject(data.getPicTextType() );
        out.writeObject(data.getEpgTemplateName() );
        out.writeObject(data.getContentName() );
        out.writeObject(data.getDescription() );
        out.writeObject(data.getBeginTime() );
        out.writeObject(data.getEndTime() );
        out.writeObject(data.getPictureSerialNo() );
        out.writeObject(data.getPicture() );
        out.writeObject(data.getPictureAddr() );
        out.writeObject(data.getCreateTime() );
        out.writeInt(data.getNewflag());
        out.writeObject(data.getHttpUrl() );
        out.writeInt(data.getIsVideo());
        out.writeObject(data.getMediaCode() );
        out.writeInt(data.getMediaType());
        out.writeObject(data.getUpdateTime() );
        out.writeObject(data.getShortDescription() );
        out.writeInt(data.getSortIndex());
        out.writeInt(data.getContentStatus());
    }

}
