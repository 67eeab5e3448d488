/*
 * Supplies sort criteria for exam questions: questionId() builds a new criterion on each call,
 * which compares two questions by their question id, converted by whatever sort type the caller
 * chains on.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.ExamQuestion;

public class ExamQuestionOrderService
{

    protected ExamQuestionOrderService()
    {

    }

    public final CriteriaOrderImpl questionId()
    {
        return new CriteriaOrderImpl<ExamQuestion>("questionId")
        {

            private static final long serialVersionUID = -7130260904595482175L;

            @Override
            public int compareEntity(ExamQuestion o1, ExamQuestion o2)
            {
                return compare(o1.getQuestionId(), o2.getQuestionId());
            }

        };
    }
}
