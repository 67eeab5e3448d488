/*
 * Provides the shared part of serialization for every Content subtype. Subclasses such as the
 * Category and Channel processors create their own instance and call the protected two-argument
 * deserialize to fill the Content fields. On the write side they call super.serialize before or
 * between their own fields. The Content fields are ids, names and descriptions in two languages,
 * int flags, several string arrays, nested arrays of LayoutContentRelation, MixedChannelRelation
 * and PublishRelation, and a posters Map read as one object. Both methods keep one field order, so
 * subclass fields written after the super call follow the base block on the stream.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.LayoutContentRelation;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

import java.util.Map;

/**
 * Abstract and generic over the Content subtype E, so one copy of the base logic serves every
 * subclass. canSupport, getType and the one-argument deserialize are provided by the subclasses.
 */
public abstract class ContentSerializeProcessor<E extends Content> implements SerializeProcessor<E> 
{
    // 该方法用于子类调用，实现父类反序列化操作
    @SuppressWarnings("rawtypes")
	protected E deserialize(SerializeInputStream in, E data) throws Exception 
    {
        // areaIds
        data.setAreaIds((String[])in.readObjectArray(String.class));

        // code
        data.setCode((String)in.readObject());

        // contentId
        data.setContentId((String)in.readObject());

        // contentType 
        data.setContentType((String)in.readObject());

        // controlLevel
        data.setControlLevel(in.readInt());

        // descriptionlang1
        data.setDescriptionlang1((String)in.readObject());

        // descriptionlang2
        data.setDescriptionlang2((String)in.readObject());

        // foreignSn
        data.setForeignSn((String)in.readObject());

        // layoutContentRelations
        data.setLayoutContentRelations((LayoutContentRelation[])in.readObjectArray(LayoutContentRelation.class));

        // mixedChannelRelations
        data.setMixedChannelRelations((MixedChannelRelation[])in.readObjectArray(MixedChannelRelation.class));

        // mxlFlag
        data.setMxlFlag(in.readInt());

        // namelang1
        data.setNamelang1((String)in.readObject());

        // namelang2
        data.setNamelang2((String)in.readObject());

        // pblFlag
        data.setPblFlag(in.readInt());

        // playURL
        data.setPlayURL((String)in.readObject());

        // posters
        data.setPosters((Map)in.readObject());

        // publishRelations
        data.setPublishRelations((PublishRelation[])in.readObjectArray(PublishRelation.class));

        // searchCode
        data.setSearchCode((String)in.readObject());

        // serviceIds
        data.setServiceIds((String[])in.readObjectArray(String.class));

        // startTime
        data.setStartTime((String)in.readObject());

        // endTime
        data.setEndTime((String)in.readObject());

        // userGroupIds
        data.setUserGroupIds((String[])in.readObjectArray(String.class));

        // Returns the same object it was given, so a subclass can keep using its own reference
        // after the call.
        return data;
    }

    /**
     * Public and overridable: subclasses override it and call super.serialize where the base block
     * belongs, which is first for Category and after the leading int for Channel. posters is
     * written as a single object and read back through a raw Map cast, which is why deserialize
     * suppresses raw type warnings.
     */
    @Override
    public void serialize(SerializeOutputStream out, E data) throws Exception 
    {
        // areaIds
        out.writeObjectArray(data.getAreaIds());

        // code
        out.writeObject(data.getCode());

        // contentId
        out.writeObject(data.getContentId());

        // contentType 
        out.writeObject(data.getContentType());

        // controlLevel
        out.writeInt(data.getControlLevel());

        // descriptionlang1
        out.writeObject(data.getDescriptionlang1());

        // descriptionlang2
        out.writeObject(data.getDescriptionlang2());

        // foreignSn
        out.writeObject(data.getForeignSn());

        // layoutContentRelations
        out.writeObjectArray(data.getLayoutContentRelations());

        // mixedChannelRelations
        out.writeObjectArray(data.getMixedChannelRelations());

        // mxlFlag
        out.writeInt(data.getMxlFlag2());

        // namelang1
        out.writeObject(data.getNamelang1());

        // namelang2
        out.writeObject(data.getNamelang2());

        // pblFlag
        out.writeInt(data.getPblFlag());

        // playURL
        out.writeObject(data.getPlayURL());

        // posters
        out.writeObject(data.getPosters());

        // publishRelations
        out.writeObjectArray(data.getPublishRelations());

        // searchCode
        out.writeObject(data.getSearchCode());

        // serviceIds
        out.writeObjectArray(data.getServiceIds());

        // startTime
        out.writeObject(data.getStartTime());

        // endTime
        out.writeObject(data.getEndTime());

        // userGroupIds
        out.writeObjectArray(data.getUserGroupIds());
    }
}
