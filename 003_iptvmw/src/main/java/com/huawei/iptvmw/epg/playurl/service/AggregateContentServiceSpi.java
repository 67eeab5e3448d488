/*
 * Handles VOD media from third-party sources. One method checks whether a media file counts as
 * external: a VODMediaFile with position 1. The other resolves a playable URL by choosing an
 * analyser from the media's SP ID and handing it the media's stored play URL. A missing analyser
 * or a blank result gives an empty string rather than null.
 */
package com.huawei.iptvmw.epg.playurl.service;

import com.huawei.iptvmw.epg.mediaworks.analysis.Analyser;
import com.huawei.iptvmw.epg.mediaworks.analysis.AnalyserFactory;
import com.huawei.iptvmw.epg.playurl.AggregateContentService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Description: 聚合内容服务实现。
 * 
 */
public class AggregateContentServiceSpi implements AggregateContentService
{
    @Override
    public String getExternalVodPlayUrl(PlayUrlRequest playUrlRequest, PlayUrlContext context, VODMediaFile vodMediaFile)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getExternalVodPlayUrl");
        }
        String playUrl = null;

        // 根据mediaFile的属性，调用第三方地址解析函数。
        Analyser analyser = AnalyserFactory.create(vodMediaFile.getSpID());
        // With no analyser for this SP ID, playUrl stays null and is turned into an empty string
        // below.
        if (analyser != null)
        {
            playUrl = analyser.getVideoUrl(vodMediaFile.getPlayUrl());
        }
        
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getExternalVodPlayUrl : playUrl = "+playUrl);
        }
        // Callers never get null: a null or blank result, such as "  ", becomes "".
        return StringUtils.isBlank(playUrl) ? "" : playUrl;
    }
    
    /**
     * 是否为第三方vod聚合
     */
    @Override
    public boolean isExternalVodMedia(MediaFile mediaFile)
    {
        // 仅VODMediaFile按位置判断是否来自第三方
        if (mediaFile instanceof VODMediaFile)
        {
            VODMediaFile vodMedia = (VODMediaFile) mediaFile;
            // Any other position, or any non-VOD MediaFile, returns false. A null argument also
            // fails the instanceof check and returns false.
            if (1 == vodMedia.getPosition())
            {
                return true;
            }
        }

        return false;
    }
}
