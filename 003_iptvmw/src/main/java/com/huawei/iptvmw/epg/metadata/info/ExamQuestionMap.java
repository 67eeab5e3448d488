/*
 * Exposes an exam question under keys for its text, type, theme, areas, options, picture and
 * points, and is built only from a question ID. It extends EntityMap rather than ContentMap, so
 * the poster, subscription and area lookups do not apply.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.ExamQuestion;

public class ExamQuestionMap extends EntityMap<ExamQuestion> {
    /**
     * 试题内容
     */
    public static final String QUESTIONCONTENT = "QUESTIONCONTENT";

    /**
     * 试题标识
     */
    public static final String ID = "ID";

    /**
     * 试题类型
     */
    public static final String QUESTIONTYPE = "QUESTIONTYPE";

    /**
     * 试题主题
     */
    public static final String QUESTIONTHEME = "QUESTIONTHEME";

    /**
     * 试题领域
     */
    public static final String AREAS = "AREAS";

    /**
     * 试题选项
     */
    public static final String QUESTIONOPTION = "QUESTIONOPTION";

    /**
     * 图片完整路经
     */
    public static final String PICTUREPATH = "PICTUREPATH";

    /**
     * 试题分数
     */
    public static final String QUESTIONPOINTS = "QUESTIONPOINTS";

    public ExamQuestionMap(String contentId, UserProfile userProfile) {
        super(contentId, ExamQuestion.class, userProfile);
    }

    /**
     * Returns null for every key, so this map derives no values itself.
     */
    @Override
    protected Object visit(String key) {
        return null;
    }
}
