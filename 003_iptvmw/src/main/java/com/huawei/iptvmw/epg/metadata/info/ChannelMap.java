/*
 * Presents a channel as a keyed map: ContentMap supplies the shared content keys, and this
 * subclass adds channel key names such as live status, pause and recording settings and logo
 * placement. Its visit defers to ContentMap.visit first and computes only the preview flag itself,
 * so every other channel key answers null from visit.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Channel;

public class ChannelMap extends ContentMap<Channel> {
    /**
     * 频道直播节目单状态。1：NORMALLY，正常直播；2：FORBIDDEN，禁转；3：CHANGED，改播；
     * 4：NOLOOKBACK，不支持TSTV回看
     */
    public static final String LIVESTATUS = "LIVESTATUS";

    /**
     * 这个频道是否能支持NVOD
     */
    public static final String ISNVOD = "ISNVOD";

    /**
     * NVODVODID
     */
    public static final String VODID = "VODID";

    /**
     * NVOD状态
     */
    public static final String NVODSTATUS = "NVODSTATUS";

    /**
     * 该频道的是否允许用户Pause添加到SBUILDER CHANNEL
     */
    public static final String ISPLTV = "ISPLTV";

    /**
     * 频道是否允许Pause
     */
    public static final String PLTVSTATUS = "PLTVSTATUS";

    /**
     * 频道允许PAUSE的时长，单位为分钟
     */
    public static final String PAUSELENGTH = "PAUSELENGTH";

    /**
     * 该频道是否是TVOD
     */
    public static final String ISTVOD = "ISTVOD";

    /**
     * 频道是否允许录像
     */
    public static final String TVODSTATUS = "TVODSTATUS";

    /**
     * 频道允许录像的录像时长，单位为分钟
     */
    public static final String RECORDLENGTH = "RECORDLENGTH";

    /**
     * 频道是否可预览
     */
    public static final String PREVIEWABLE = "PREVIEWABLE";

    /**
     * 清晰度List<DEFINITION>
     */
    public static final String DEFINITION = "DEFINITION";

    /**
     * 通道所在服务器的端口值
     */
    public static final String SERVICEPORT = "SERVICEPORT";

    /**
     * 通道所在服务器的Ip值
     */
    public static final String SERVICEIP = "SERVICEIP";
    
    /**
     * 频道台标URL。
     */
    public static final String LOGOURL = "LOGOURL";
    
    /**
     * 台标宽度。
     */
    public static final String LOGOWIDTH = "LOGOWIDTH";
    
    /**
     * 台标高度。
     */
    public static final String LOGOHEIGHT = "LOGOHEIGHT";
    
    /**
     * 台标的显示位置坐标X。
     */
    public static final String LOGOLOCATIONX = "LOGOLOCATIONX";
    
    /**
     * 台标的显示位置坐标Y。
     */
    public static final String LOGOLOCATIONY = "LOGOLOCATIONY";
    
    /**
     * 台标显示的时间。
     */
    public static final String LOGOSHOWTIME = "LOGOSHOWTIME";
    
    /**
     * 台标隐藏的时间。
     */
    public static final String LOGOHIDETIME = "LOGOHIDETIME";
    
    /**
     * 台标开始显示的时刻。
     */
    public static final String LOGOBEGINTIME = "LOGOBEGINTIME";
    
    /**
     * 是否支持CPVR
     */
    public static final String ISCPVR = "ISCPVR";

    public ChannelMap(String channelId, UserProfile profile) {
        super(channelId, Channel.class, profile);
        // Lifts the size of 17 from ContentMap to 23 for maps built from an ID; the entity
        // constructor keeps 17.
        size = size + 6;
    }

    public ChannelMap(Channel channel, UserProfile profile) {
        super(channel, profile);
    }

    /**
     * Tries the ContentMap keys first, and a non-null answer there wins, so a channel key cannot
     * shadow the poster, subscription or area keys.
     */
    @Override
    protected Object visit(String key) {
        Object ret = super.visit(key);
        if (null != ret) {
            return ret;
        }
        if (PREVIEWABLE.equals(key)) {
            int previewable = content.getPreviewable();
            /* 已订购或previewable非0时视为可预览 */
            if (!content.isOrdered() && (0 == previewable)) {
                return Integer.valueOf(0);
            }
            else {
                return Integer.valueOf(1);
            }
        }
        // Reached only for keys other than PREVIEWABLE, where ret is still null.
        return ret;
    }

}
