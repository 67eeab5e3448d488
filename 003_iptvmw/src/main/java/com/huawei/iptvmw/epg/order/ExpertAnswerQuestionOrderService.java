/*
 * Supplies sort criteria for expert answer questions: questionTime() returns a new criterion on
 * each call, which orders two questions by their question time, converted by the sort type the
 * caller chains on.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.ExpertAnswerQuestion;

public class ExpertAnswerQuestionOrderService
{

    protected ExpertAnswerQuestionOrderService()
    {

    }

    public final CriteriaOrderImpl questionTime()
    {
        return new CriteriaOrderImpl<ExpertAnswerQuestion>("questionTime")
        {

            private static final long serialVersionUID = -3138662189489341603L;

            @Override
            public int compareEntity(ExpertAnswerQuestion o1, ExpertAnswerQuestion o2)
            {
                return compare(o1.getQuestionTime(), o2.getQuestionTime());
            }

        };
    }
}
