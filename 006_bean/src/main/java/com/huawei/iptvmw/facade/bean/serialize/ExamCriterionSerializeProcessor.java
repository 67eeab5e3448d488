/*
 * Converts an ExamCriterion to and from a serialize stream as two leading Strings, criterionId and
 * criterionName, followed by six ints. serialize writes the fields in that order, and deserialize
 * creates a new ExamCriterion and sets each field from the next value read.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ExamCriterion;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ExamCriterionSerializeProcessor implements SerializeProcessor<ExamCriterion> {

    public boolean canSupport(Class c) {
        return ExamCriterion.class.equals(c);
    }

    public int getType() {
        return 159;
    }

    @Override
    public ExamCriterion deserialize(SerializeInputStream in) throws Exception{
        ExamCriterion obj = new ExamCriterion();

        obj.setCriterionId((java.lang.String)in.readObject());
        obj.setCriterionName((java.lang.String)in.readObject());
        // The six ints run criterionType, difficultyIndex, questionNum, questionPoints,
        // questionTheme, questionType. Because they are the same kind, a reordering here would
        // pass unnoticed and mix up values; for example, a questionNum of 10 would land in
        // difficultyIndex.
        obj.setCriterionType(in.readInt());
        obj.setDifficultyIndex(in.readInt());
        obj.setQuestionNum(in.readInt());
        obj.setQuestionPoints(in.readInt());
        obj.setQuestionTheme(in.readInt());
        obj.setQuestionType(in.readInt());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, ExamCriterion obj)
            throws Exception {
        out.writeObject(obj.getCriterionId());
        out.writeObject(obj.getCriterionName());
        out.writeInt(obj.getCriterionType());
        out.writeInt(obj.getDifficultyIndex());
        out.writeInt(obj.getQuestionNum());
        out.writeInt(obj.getQuestionPoints());
        out.writeInt(obj.getQuestionTheme());
        out.writeInt(obj.getQuestionType());
    }
}
