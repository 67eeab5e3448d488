/*
 * Exam question access. Question details come from MetaData through the examQuestion callback, and
 * expert questions (add, modify, history) go to ServiceHelp.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.ExamQuestionBuilder;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ExamQuestionBuilderImpl implements ExamQuestionBuilder {
    private MetaData meta;

    private ServiceHelp service;

    private ResultWrapper wrapper;

    public ExamQuestionBuilderImpl(HttpServletRequest request) {
        meta = new MetaData(request);
        service = new ServiceHelp(request);
        wrapper = new ResultWrapper(new UserProfile(request));
    }

    /**
     * The boolean from ServiceHelp is passed through as is.
     */
    public boolean addQuestionToExpert(String questionContent) {
        return service.addQuestionToExpert(questionContent);
    }

    public Map<String, ?> getExamQuestion(int examQuestionId) {
        return wrapper.exe(meta.getExamQuestionsDetailInfo(examQuestionId), wrapper.examQuestion);
    }

    public List<?> getExamQuestionsList(int examPaperId, int themeType, int questionType, int length, int station) {
        // Unlike getExamQuestion, this list is returned as MetaData gives it, without passing
        // through the wrapper.
        return meta.getExamQuestionsList(examPaperId, themeType, questionType, length, station);

    }

    /**
     * Same pass-through as addQuestionToExpert, keyed by questionID.
     */
    public boolean modQuestionToExpert(int questionID, String questionContent) {
        return service.modQuestionToExpert(questionID, questionContent);
    }

    /**
     * History comes straight from ServiceHelp, also unwrapped.
     */
    public List<?> queryHistoryQuestion(int length, int station) {
        return service.queryHistoryQuestion(length, station);
    }
}
