/*
 * Converts an ExamPaperQuestion to and from a serialize stream as two Strings, paperId then
 * questionId. serialize writes them and deserialize reads them back in that order.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ExamPaperQuestion;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ExamPaperQuestionSerializeProcessor implements SerializeProcessor<ExamPaperQuestion> {

    public boolean canSupport(Class c) {
        return ExamPaperQuestion.class.equals(c);
    }

    public int getType() {
        return 104;
    }

    @Override
    public ExamPaperQuestion deserialize(SerializeInputStream in) throws Exception{
        ExamPaperQuestion obj = new ExamPaperQuestion();
        // Both values are Strings, so swapping the two reads would not fail but would exchange the
        // paper id and the question id.
        obj.setPaperId((java.lang.String)in.readObject());

        obj.setQuestionId((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, ExamPaperQuestion obj)
            throws Exception {
        out.writeObject(obj.getPaperId());
        out.writeObject(obj.getQuestionId());
    }
}
