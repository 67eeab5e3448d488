/*
 * Flattens a Channel into a string-keyed map of display and playback fields. The name and
 * introduction come from EPGUtil by language, while userBizDomains select the logo, posters,
 * channel index, definition and media file. Several values sit under two keys
 * (INTRODUCE/INTRODUCTION, LOGO/LOGOURL, PICS_PATH/PICTURE, ISSUBSCRIBED/isSubscribe), so readers
 * of either name get the same value. buildDetail calls getChanMap and then replaces its ISNVOD
 * entry.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContentUtil {
    /**
     * 
     * @param lang
     *            语言
     * @param content
     *            内容
     * @return 名称和简介列表
     */
    public static List<String> getNameResumeByLang(int lang, Content content) {
        // Delegates to EPGUtil, the same source getChanMap uses for the name and introduction.
        return EPGUtil.getNameResumeByLang(lang, content);
    }
    
    /**
     * 
     * @param channel
     *            频道信息
     * @param lang
     *            语言种类
     * @return 频道信息
     */
    public static Map<String, Object> buildDetail(Channel channel, int lang,
            String[] userBizDomains) {
        Map<String, Object> result = getChanMap(channel, lang, userBizDomains);
        // Overwrites the ISNVOD entry that getChanMap took from getNvod with the value of
        // getIsNVOD.
        result.put("ISNVOD", channel.getIsNVOD());
        return result;
    }
    
    /**
     * 
     * @param channel
     *            频道
     * @param lang
     *            语言
     * @return 频道信息
     */
    public static Map<String, Object> getChanMap(Channel channel, int lang, String[] userBizDomains) {
        Map<String, Object> channelInfo = new HashMap<String, Object>();
        channelInfo.put("CHANNELID", Integer.valueOf(channel.getContentId()));

        List<String> list = EPGUtil.getNameResumeByLang(lang, channel);
        // The list must hold at least two items, name then introduction, or get throws
        // IndexOutOfBoundsException.
        String chanName = list.get(0); 
        String introduction = list.get(1);
        channelInfo.put("CHANNELNAME", chanName);
        channelInfo.put("INTRODUCE", introduction);
        channelInfo.put("INTRODUCTION", introduction);
        ChannelLogo logo = channel.getDefaultLogos(userBizDomains);
        // All LOGO* keys and BEGINTIMEHWCTC are absent, not null, when no default logo exists for
        // the domains, so readers must handle missing keys.
        if (logo != null) {
            channelInfo.put("LOGO", logo.getUrl());
            channelInfo.put("LOGOURL", logo.getUrl());
            channelInfo.put("LOGOHEIGHT", logo.getHeight());
            channelInfo.put("LOGOWIDTH", logo.getWidth());
            channelInfo.put("LOGOLOCATIONX", logo.getLocationX());
            channelInfo.put("LOGOLOCATIONY", logo.getLocationY());
            channelInfo.put("LOGOSHOWTIME", logo.getShowTime());
            channelInfo.put("LOGOHIDETIME", logo.getHideTime());
            channelInfo.put("BEGINTIMEHWCTC", logo.getBeginTime());
        }

        channelInfo.put("RATINGID", channel.getControlLevel());
        channelInfo.put("AREAID", EPGUtil.parseIntArray(channel.getAreaIds()));
        channelInfo.put("SERVICEID", channel.getServiceIds());
        channelInfo.put("POSTERPATHS",
                EPGUtil.rebuildPoster(channel.getPosters(), userBizDomains));
        channelInfo.put("PICS_PATH", EPGUtil.getFirstPoster(channel.getPosters(), userBizDomains));
        channelInfo.put("PICTURE", EPGUtil.getFirstPoster(channel.getPosters(), userBizDomains));
        channelInfo.put("SERVICEIP", channel.getServerIP());
        channelInfo.put("SERVICEPORT", channel.getServerPort());

        // ISNVOD and NVODSTATUS both take getNvod here. The TVOD, PLTV and NPVR pairs each read a
        // separate IS getter and an int status.
        channelInfo.put("ISNVOD", Integer.valueOf(channel.getNvod()));
        channelInfo.put("NVODSTATUS", Integer.valueOf(channel.getNvod()));
        channelInfo.put("ISTVOD", channel.getIsTVOD());
        channelInfo.put("TVODSTATUS", Integer.valueOf(channel.getTvod()));
        channelInfo.put("PAUSELENGTH", channel.getPauseLength());// 暂停时长
        channelInfo.put("RECORDLENGTH", channel.getRecordLength());
        channelInfo.put("ISPLTV", channel.getIsPLTV());
        channelInfo.put("PLTVSTATUS", Integer.valueOf(channel.getPltv()));
        channelInfo.put("LIVESTATUS", Integer.valueOf(channel.getLive()));
        channelInfo.put("ISNPVR", channel.getIsNPVR());
        channelInfo.put("NPVRSTATUS", Integer.valueOf(channel.getNPVR()));
        channelInfo.put("STORELENGTH", channel.getstoreLength());// 录播时长
        channelInfo.put("ISCPVR", channel.getIsCPVR());

        String channelidx = EPGUtil.getChannelIndex(channel, userBizDomains);
        // CHANNELINDEX is stored as an Integer only when the index is numeric; otherwise the key
        // is left out.
        if (EPGUtil.strIsNumber(channelidx)) {
            int		nChannelIdx = Integer.valueOf(channelidx);
            channelInfo.put("CHANNELINDEX", nChannelIdx);
        }
        channelInfo.put("CHANNELTYPE", Integer.valueOf(channel.getContentType()));
        channelInfo.put("DEFINITION", channel.getDefinition(userBizDomains));
        // Subscription is stored as 1 or 0 under both key spellings.
        channelInfo.put("ISSUBSCRIBED", getOrderFlag(channel.isOrdered()));
        channelInfo.put("isSubscribe", getOrderFlag(channel.isOrdered()));
        channelInfo.put("CODE", channel.getCode());
        channelInfo.put("PREWEEK", Integer.valueOf(channel.getPreWeek()));

        ChannelMediaFile mediaFile = channel.getMediaFile(userBizDomains);
        // VIDEOTYPE, MEDIAID, VODID and the DVB keys are likewise present only when their source
        // exists. The DVB keys need getIsDVB to be exactly 1.
        if (null != mediaFile) {
            channelInfo.put("VIDEOTYPE", mediaFile.getVideoType());
            channelInfo.put("MEDIAID", mediaFile.getMediaID());
        }
        if (channel.getDefaultvodId() != null) {
            channelInfo.put("VODID", Integer.valueOf(channel.getDefaultvodId()));
        }
        int isDvb = channel.getIsDVB();
        if (isDvb == 1) {
            channelInfo.put("DVBPOINT", channel.getDvbPoint());
            channelInfo.put("DVBSERVICEID", channel.getDvbServiceID());
        }

        return channelInfo;
    }


    /**
     * Maps true to 1 and false to 0.
     */
    public static int getOrderFlag(boolean isOrder) {
        if (isOrder) {
            return 1;
        }
        return 0;
    }
}
