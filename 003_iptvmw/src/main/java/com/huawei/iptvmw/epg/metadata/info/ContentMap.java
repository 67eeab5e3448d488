/*
 * Base map for content entities: it fixes the count of shared keys at 17, and its visit derives
 * values that need the user profile, such as posters filtered by business domain, channel index,
 * subscription state and parsed area IDs. Subclasses call super.visit first and treat null as "not
 * a shared key", so any key answered here takes precedence over theirs.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;

public class ContentMap<T extends Content> extends EntityMap<T> {
    /**
     * 内容提供商ID。
     */
    public static final String SERVICE = "SERVICE";

    /**
     * 媒资所有海报PIC地址
     */
    public static final String POSTERPATHS = "POSTERPATHS";

    /**
     * 媒资海报地址
     */
    public static final String PICPATH = "PICPATH";

    /**
     * 内容名称。
     */
    public static final String NAME = "NAME";

    /**
     * 内容特征描述。
     */
    public static final String INTRODUCE = "INTRODUCE";

    /**
     * 内容标识。
     */
    public static final String ID = "ID";

    /**
     * 节目单开始播放的时刻。
     */
    public static final String STARTTIME = "STARTTIME";

    /**
     * 节目单结束播放的时刻。
     */
    public static final String ENDTIME = "ENDTIME";

    /**
     * 内容提供商ID。
     */
    public static final String FOREIGNSN = "FOREIGNSN";

    /**
     * 内容类型。1、Channel频道；2、NVOD电视剧；3、VOD影片；4、APP应用；5、资讯及音乐；6、录像灯视频对象。
     */
    public static final String CONTENTTYPE = "CONTENTTYPE";

    /**
     * 内容查询码：通过搜索内容，得到的搜索内容列表中用于可视电话呼叫的号码。
     */
    public static final String SEARCHCODE = "SEARCHCODE";

    /**
     * Answered by visit as an int array parsed from the content's area ID value.
     */
    public static final String AREAID = "AREAID";

    /**
     * VoD点播码
     */
    public static final String CODE = "CODE";

    /**
     * 实体在栏目中的绝对位置，如：频道在频道分类下的所有频道列表中的位置。 1、自定义添加到栏目中的实体，从栏目内容表中直接取值 2、未添加到栏目中的实体，从CHANNEL表中直接取值或分配
     */
    public static final String CHANNELINDEX = "CHANNELINDEX";

    /**
     * 用户是否订购
     */
    public static final String ISSUBSCRIBED = "ISSUBSCRIBED";

    /**
     * 分级信息
     */
    public static final String RATINGID = "RATINGID";

    /**
     * @param contentId 内容ID
     * @param clazz 内容类型
     * @param userProfile 用户配置信息
     */
    public ContentMap(String contentId, Class<T> clazz, UserProfile userProfile) {
        super(contentId, clazz, userProfile);
        // Set after super(...) so it replaces any size EntityMap set; subclasses add their own
        // counts on top.
        size = 17;
    }

    /**
     * @param content 内容实体
     * @param profile 用户配置信息
     */
    public ContentMap(T content, UserProfile profile) {
        super(content, profile);
        size = 17;
    }

    @Override
    protected Object visit(String key) {
        // POSTERPATHS and PICPATH both start from the content's posters and the user's business
        // domains; the first returns the rebuilt set, the second a single poster.
        if (POSTERPATHS.equals(key)) {
            return EPGUtil.rebuildPoster(content.getPosters(), profile.getUserBizDomains());
        }
        else if (PICPATH.equals(key)) {
            return EPGUtil.getFirstPoster(content.getPosters(), profile.getUserBizDomains());
        }
        else if (CHANNELINDEX.equals(key)) {
            return EPGUtil.getChannelIndex(content, profile.getUserBizDomains());
        }
        else if (ISSUBSCRIBED.equals(key)) {
            // The build call runs before isOrdered is read, and the flag is then reported as 1
            // when ordered and 0 otherwise.
            EPGUtil.buildReusltItem(content, profile.getSubscribeList(), profile.getLoginOccasion());
            return Integer.valueOf(content.isOrdered() ? 1 : 0);
        }
        else if (AREAID.equals(key)) {
            int[] areaIds = EPGUtil.parseIntArray(content.getAreaIds());
            return areaIds;
        }
        // Null means the key is not one of the derived keys here, which lets subclasses go on to
        // their own keys.
        return null;
    }

}
