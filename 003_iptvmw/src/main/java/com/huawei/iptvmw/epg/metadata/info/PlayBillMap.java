/*
 * Presents a playbill as a content map. Its visit tries ContentMap's keys first, then derives
 * theme names in the requested language, whether the programme is PPV, and the start date and the
 * start and end time points cut from the formatted start and end times.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.util.StringDateUtil;

public class PlayBillMap extends ContentMap<Playbill> {
    /**
     * 对应的点播ID
     */
    public static final String VODID = "VODID";

    /**
     * 对应的栏目Name的集合，为String[]
     */
    public static final String THEMENAMES = "THEMENAMES";

    /**
     * TVOD,时移订购
     */
    public static final String SUPPORTORDER = "SUPPORTORDER";

    /**
     * 节目播放状态
     */
    public static final String STATUS = "STATUS";

    /**
     * 节目单对应的ChannelId
     */
    public static final String CHANNELID = "CHANNELID";

    /**
     * 节目单播放开始日期
     */
    public static final String DATE = "DATE";

    /**
     * 节目单播放开始时间点
     */
    public static final String START_TIMEPOINT = "START_TIMEPOINT";

    /**
     * 节目单播放结束时间点
     */
    public static final String END_TIMEPOINT = "END_TIMEPOINT";

    public PlayBillMap(String contentId, UserProfile profile) {
        super(contentId, Playbill.class, profile);
    }

    /**
     * @param playbill
     * @param profile
     */
    public PlayBillMap(Playbill playbill, UserProfile profile) {
        super(playbill, profile);
    }

    @Override
    protected Object visit(String key) {
        Object ret = super.visit(key);
        if (null != ret) {
            return ret;
        }
        if (THEMENAMES.equals(key)) {
            // The lang parameter is cast to Integer and passed through as it is, so a non-Integer
            // value fails the cast.
            return EPGUtil.getThemeNamesByThemeIds(content.getThemeIDs(), (Integer)getParamVal("lang"));
        }
        else if (SUPPORTORDER.equals(key)) {
            return EPGUtil.isPPVProgram(content);
        }
        else if (DATE.equals(key)) {
            // The formatted start time is split by position: the first 10 characters form the
            // date, and START_TIMEPOINT and END_TIMEPOINT take everything from index 11, so the
            // string must be at least 11 characters long or substring throws.
            return StringDateUtil.format14DateString(content.getStartTime(), '-').substring(0, 10);
        }
        else if (START_TIMEPOINT.equals(key)) {
            return StringDateUtil.format14DateString(content.getStartTime(), '-').substring(11);
        }
        else if (END_TIMEPOINT.equals(key)) {
            return StringDateUtil.format14DateString(content.getEndTime(), '-').substring(11);
        }

        return ret;
    }

}
