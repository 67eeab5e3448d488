/*
 * Converts an ExamResultItem to and from a serialize stream as five fields: examinationTime, flag,
 * grade, paperId and userId, with the middle three as ints. serialize writes them in that order,
 * and deserialize reads them back in the same order into a new object.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ExamResultItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ExamResultItemSerializeProcessor implements SerializeProcessor<ExamResultItem> {

    public boolean canSupport(Class c) {
        return ExamResultItem.class.equals(c);
    }

    public int getType() {
        return 155;
    }

    @Override
    public ExamResultItem deserialize(SerializeInputStream in) throws Exception{
        ExamResultItem obj = new ExamResultItem();

        obj.setExaminationTime((java.lang.String)in.readObject());
        obj.setFlag(in.readInt());
        obj.setGrade(in.readInt());
        // paperId is an int here, while ExamPaperQuestion carries its paper id as a String.
        obj.setPaperId(in.readInt());
        obj.setUserId((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, ExamResultItem obj)
            throws Exception {
        out.writeObject(obj.getExaminationTime());
        out.writeInt(obj.getFlag());
        out.writeInt(obj.getGrade());
        out.writeInt(obj.getPaperId());
        out.writeObject(obj.getUserId());
    }
}
