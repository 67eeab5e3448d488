/*
 * Exposes exam papers. Detail and list queries come from MetaData and pass through
 * ResultWrapper.exe with the examPaper callback, while result submission goes to ServiceHelp. The
 * UserProfile is built only to create the wrapper.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.ExamPaperBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ExamPaperBuilderImpl implements ExamPaperBuilder {
    private MetaData meta;

    private ServiceHelp service;

    private ResultWrapper wrapper;

    public ExamPaperBuilderImpl(HttpServletRequest request) {
        meta = new MetaData(request);
        service = new ServiceHelp(request);
        wrapper = new ResultWrapper(new UserProfile(request));
    }

    public Map<String, ?> getExamPaper(int examPaperId) {
        return wrapper.exe(meta.getExamPaperDetailInfo(examPaperId), wrapper.examPaper);
    }

    public List<?> getExamPaperList(int length, int station) {
        return wrapper.exe(meta.getExamPaperList(length, station), wrapper.examPaper);
    }

    /**
     * Same shaping as getExamPaperList, limited to the papers of one category.
     */
    public List<?> getExamPaperListByCategoryId(String categoryId, int length, int station) {
        return wrapper.exe(meta.getExamPaperListByTypeId(categoryId, length, station), wrapper.examPaper);

    }

    /**
     * The int from ServiceHelp.submitExamResult is returned unchanged; examIds and examResultMap
     * are forwarded as given.
     */
    public int submitExamResult(String paperId, String[] examIds, HashMap examResultMap) {
        return service.submitExamResult(paperId, examIds, examResultMap);

    }

}
