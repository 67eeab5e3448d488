/*
 * Declares fetching one exam question, paged question lists filtered by category, paper and
 * question type, paged history, and passing a question to an expert either by media ID and mail or
 * by a JSON string. Factory builds a new ExamQuestionBuilderImpl per call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.ExamQuestionBuilderImpl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface ExamQuestionBuilder {
    public Map<String, ?> getExamQuestion(int mediaId);

    public List<?> getExamQuestionsList(int categoryId, int examPaperId, int examQuestionType, int startIndex, int size);

    public List<?> queryHistoryQuestion(int startIndex, int size);

    public boolean modQuestionToExpert(int mediaId, String mail);
    
    public boolean addQuestionToExpert(String jsonExpStr);

    public static class Factory {
        public static ExamQuestionBuilder create(HttpServletRequest request) {
            return new ExamQuestionBuilderImpl(request);
        }

    }
}
