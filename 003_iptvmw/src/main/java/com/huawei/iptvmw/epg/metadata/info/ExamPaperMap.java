/*
 * Wraps an exam paper as a content map, adding key names for paper type, time allowed, picture,
 * creation time, operator, question URL and total points. It has no visit of its own, so only
 * ContentMap's derived keys are computed, and it leaves size at the 17 that ContentMap sets.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.ExamPaper;

public class ExamPaperMap extends ContentMap<ExamPaper> {
    /**
     * 试卷类型
     */
    public static final String PAPERTYPE = "PAPERTYPE";

    /**
     * 考试用时
     */
    public static final String ELAPSETIME = "ELAPSETIME";

    /**
     * 媒资试卷图片地址
     */
    public static final String PICTUREPATH = "PICTUREPATH";

    /**
     * 试卷创建时间
     */
    public static final String CREATETIME = "CREATETIME";

    /**
     * 运营商ID
     */
    public static final String OPERATORID = "OPERATORID";

    /**
     * 试卷的问题URL。判卷时提交的参数之一，保存试卷结果时提交整个试卷的问题ID列表(以"|"分隔)
     */
    public static final String PAPERURL = "PAPERURL";

    /**
     * 试卷总分
     */
    public static final String TOTALPOINTS = "TOTALPOINTS";

    public ExamPaperMap(String contentId, UserProfile profile) {
        super(contentId, ExamPaper.class, profile);
    }

    public ExamPaperMap(ExamPaper exampaper, UserProfile profile) {
        super(exampaper, profile);
    }
}
