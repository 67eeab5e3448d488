/*
 * Converts an ExpertAnswerQuestion to and from a SerializeOutputStream/SerializeInputStream pair
 * by writing and reading its eight fields one after another. serialize and deserialize share no
 * state and are tied only by field order, so the read sequence must match the write sequence
 * exactly.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ExpertAnswerQuestion;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ExpertAnswerQuestionSerializeProcessor implements SerializeProcessor<ExpertAnswerQuestion>
{
    /**
     * Uses exact class equality, so a subclass of ExpertAnswerQuestion is not accepted by this
     * processor.
     */
    public boolean canSupport(final Class clazz)
    {
        return ExpertAnswerQuestion.class.equals(clazz);
    }
    
    public int getType()
    {
        return 154;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ExpertAnswerQuestion deserialize(final SerializeInputStream in) throws Exception
    {
        ExpertAnswerQuestion obj = new ExpertAnswerQuestion();
        obj.setAnswerContent((String) in.readObject());
        obj.setAnswerTime((String) in.readObject());
        obj.setExpertId((String) in.readObject());
        // isAnswered is the only primitive field. It is read with readInt to mirror the writeInt
        // in serialize, and reading it with readObject would shift every later field.
        obj.setIsAnswered(in.readInt());
        obj.setQuestionContent((String) in.readObject());
        obj.setQuestionId((String) in.readObject());
        obj.setQuestionTime((String) in.readObject());
        obj.setUserId((String) in.readObject());
        return obj;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, ExpertAnswerQuestion obj)
            throws Exception
    {
        out.writeObject(obj.getAnswerContent());
        out.writeObject(obj.getAnswerTime());
        out.writeObject(obj.getExpertId());
        out.writeInt(obj.getIsAnswered());
        out.writeObject(obj.getQuestionContent());
        out.writeObject(obj.getQuestionId());
        out.writeObject(obj.getQuestionTime());
        out.writeObject(obj.getUserId());
    }
}
