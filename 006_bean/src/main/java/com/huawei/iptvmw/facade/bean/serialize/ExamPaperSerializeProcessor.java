/*
 * Converts an ExamPaper to and from a serialize stream by layering its own eleven fields on top of
 * what ContentSerializeProcessor handles. In both directions the parent's method runs first on the
 * same stream and object, and ExamPaper's fields follow in one fixed order. The stream is
 * therefore the parent's values followed by these.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ExamPaper;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

import java.util.List;

public class ExamPaperSerializeProcessor extends ContentSerializeProcessor<ExamPaper> {

    public boolean canSupport(Class c) {
        return ExamPaper.class.equals(c);
    }

    public int getType() {
        return 121;
    }

    @Override
    public ExamPaper deserialize(SerializeInputStream in) throws Exception{
        ExamPaper obj = new ExamPaper();
        // This must run before the reads below, matching serialize, which calls super before
        // writing the same fields.
        super.deserialize(in, obj);
        obj.setCreateTime((String)in.readObject());
        obj.setElapseTime(in.readInt());
        obj.setEndTime((String)in.readObject());
        // The id list is written and read as a single object and cast to a raw List, so its
        // element types are whatever the stream returns.
        obj.setExamCriterionIdList((List)in.readObject());
        obj.setIsGeneratePaper(in.readInt());
        obj.setOperatorId((java.lang.String)in.readObject());
        obj.setPaperType(in.readInt());
        obj.setPaperUrl((java.lang.String)in.readObject());
        obj.setPicturePath((java.lang.String)in.readObject());
        obj.setStartTime((java.lang.String)in.readObject());
        obj.setTotalPoints(in.readInt());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, ExamPaper obj)
            throws Exception {
        super.serialize(out, obj);
        out.writeObject(obj.getCreateTime());
        out.writeInt(obj.getElapseTime());
        out.writeObject(obj.getEndTime());
        out.writeObject(obj.getExamCriterionIdList());
        out.writeInt(obj.getIsGeneratePaper());
        out.writeObject(obj.getOperatorId());
        out.writeInt(obj.getPaperType());
        out.writeObject(obj.getPaperUrl());
        out.writeObject(obj.getPicturePath());
        out.writeObject(obj.getStartTime());
        out.writeInt(obj.getTotalPoints());
    }
}
