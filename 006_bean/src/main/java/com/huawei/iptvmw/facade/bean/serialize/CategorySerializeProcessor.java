/*
 * Serializes a Category by first handing the shared Content fields to ContentSerializeProcessor
 * and then handling the Category fields itself. Strings and arrays go through object reads and
 * writes, and numeric flags go through int reads and writes. deserialize and serialize must walk
 * the fields in the same sequence, since the stream carries no field names.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

public class CategorySerializeProcessor extends ContentSerializeProcessor<Category> {
    /**
     * Only the exact Category class is accepted, because a subclass fails the equals check.
     */
    public boolean canSupport(Class cls) {
        return Category.class.equals(cls);
    }

    public int getType() {
        return 0x69;
    }

    @Override
    public Category deserialize(SerializeInputStream in) throws Exception {
        // A fresh Category is filled in place. The base call sets the Content part first, matching
        // serialize, which writes the base part before the Category fields.
        Category data = new Category();

        // 基类反序列化
        super.deserialize(in, data);

        //  addonType
        data.setAddonType((String) in.readObject());

        //  bizDomains
        data.setBizDomains((String[]) in.readObjectArray(String.class));

        //  categoryType
        data.setCategoryType((String) in.readObject());

        //  customBuildable
        data.setCustomBuildable(in.readInt());

        //  displayMode
        data.setDisplayMode(in.readInt());

        //  displayOrderIndex
        data.setDisplayOrderIndex(in.readInt());

        //  endTime
        data.setEndTime((String) in.readObject());

        //  hasChildren
        data.setHasChildren(in.readInt());

        //  isRequierdCourse
        data.setIsRequierdCourse((String) in.readObject());

        //  parentCategoryId
        data.setParentCategoryId((String) in.readObject());

        //  startTime
        data.setStartTime((String) in.readObject());

        //  subjectStatus
        data.setSubjectStatus(in.readInt());

        //  url
        data.setUrl((String) in.readObject());

        return data;
    }

    /**
     * Writes in the same order deserialize reads. Int fields such as customBuildable use writeInt
     * and must be read with readInt, not readObject, or the stream falls out of step.
     */
    @Override
    public void serialize(SerializeOutputStream out, Category data) throws Exception {
        // 基类序列化
        super.serialize(out, data);

        //  addonType
        out.writeObject(data.getAddonType());

        //  bizDomains
        out.writeObjectArray(data.getBizDomains());

        //  categoryType
        out.writeObject(data.getCategoryType());

        //  customBuildable
        out.writeInt(data.getCustomBuildable());

        //  displayMode
        out.writeInt(data.getDisplayMode());

        //  displayOrderIndex
        out.writeInt(data.getDisplayOrderIndex());

        //  endTime
        out.writeObject(data.getEndTime());

        //  hasChildren
        out.writeInt(data.getHasChildren());

        //  isRequierdCourse
        out.writeObject(data.getIsRequierdCourse());

        //  parentCategoryId
        out.writeObject(data.getParentCategoryId());

        //  startTime
        out.writeObject(data.getStartTime());

        //  subjectStatus
        out.writeInt(data.getSubjectStatus());

        //  url
        out.writeObject(data.getUrl());

    }

}
