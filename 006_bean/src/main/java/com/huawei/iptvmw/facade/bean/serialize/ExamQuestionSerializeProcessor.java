/*
 * Converts an ExamQuestion to and from a serialize stream, including array fields: an int array of
 * area ids, an array of ExamPaperQuestion and a two-dimensional String array of options. serialize
 * writes the twelve fields in a fixed order and deserialize reads them back in that order. Each
 * array is read with the call that matches the one that wrote it.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ExamPaperQuestion;
import com.huawei.iptvmw.facade.bean.info.ExamQuestion;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ExamQuestionSerializeProcessor implements SerializeProcessor<ExamQuestion> {

    public boolean canSupport(Class c) {
        return ExamQuestion.class.equals(c);
    }

    public int getType() {
        return 117;
    }

    @Override
    public ExamQuestion deserialize(SerializeInputStream in) throws Exception{
        ExamQuestion obj = new ExamQuestion();

        obj.setAreaIds((int[])in.readIntArray());
        obj.setDifficultyIndex(in.readInt());
        // readObjectArray is given the element class, and its result is cast to
        // ExamPaperQuestion[]. On the write side, writeObjectArray is the matching call.
        obj.setExamPaperQuestions((ExamPaperQuestion[])in.readObjectArray(ExamPaperQuestion.class));
        obj.setPicPath((java.lang.String)in.readObject());
        obj.setQuestionContent1((java.lang.String)in.readObject());
        obj.setQuestionContent2((java.lang.String)in.readObject());
        obj.setQuestionId((java.lang.String)in.readObject());
        obj.setQuestionKey((java.lang.String)in.readObject());
        // The options are a String[][], read as an object array whose elements are String[], so
        // String[].class is the element class passed.
        obj.setQuestionOption((String[][])in.readObjectArray(String[].class));
        obj.setQuestionPoints(in.readInt());
        // questionTheme and questionType are Strings here, whereas ExamCriterion carries both as
        // ints.
        obj.setQuestionTheme((java.lang.String)in.readObject());
        obj.setQuestionType((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, ExamQuestion obj)
            throws Exception {
        out.writeIntArray(obj.getAreaIds());
        out.writeInt(obj.getDifficultyIndex());
        out.writeObjectArray(obj.getExamPaperQuestions());
        out.writeObject(obj.getPicPath());
        out.writeObject(obj.getQuestionContent1());
        out.writeObject(obj.getQuestionContent2());
        out.writeObject(obj.getQuestionId());
        out.writeObject(obj.getQuestionKey());
        out.writeObjectArray(obj.getQuestionOption());
        out.writeInt(obj.getQuestionPoints());
        out.writeObject(obj.getQuestionTheme());
        out.writeObject(obj.getQuestionType());
    }
}
