/*
 * Declares exam paper retrieval by ID, paged listing overall or within a category, and submission
 * of a user's answers for a media ID as a string array plus a raw HashMap of multi-type answers.
 * Factory builds a new ExamPaperBuilderImpl per call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.ExamPaperBuilderImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface ExamPaperBuilder {
    public Map<String, ?> getExamPaper(int examPaperId);
    public List<?> getExamPaperList(int startIndex, int size);
    public List<?> getExamPaperListByCategoryId(String categoryId, int startIndex, int size);
    public int submitExamResult(String mediaId, String userExamResultList[], HashMap userExamMultiTypeResultMap);
    
    public static class Factory {
        public static ExamPaperBuilder create(HttpServletRequest request) {
            return new ExamPaperBuilderImpl(request);
        }

    }
}
