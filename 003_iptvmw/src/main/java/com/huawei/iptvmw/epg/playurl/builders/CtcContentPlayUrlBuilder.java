/*
 * Writes the base content address into the play URL and also stores it in the context as
 * 'contentPlayUrl'. accept always returns true, so this step runs wherever it sits in a chain.
 * Play types 2 and 3 go through the channel play URL service, which receives a callback that
 * yields the raw media address. Other types build that address directly. A missing media file or
 * an external VOD file sets the break flag, so no later builder appends anything.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.AggregateContentService;
import com.huawei.iptvmw.epg.playurl.ChannelPlayUrlService;
import com.huawei.iptvmw.epg.playurl.PlayUrlBuildService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class CtcContentPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private PlayUrlBuildService playUrlBuildService;
    
    private ChannelPlayUrlService channelPlayUrlService;
    
    private AggregateContentService aggregateContentService;
    
    public void setAggregateContentService(AggregateContentService aggregateContentService)
    {
        this.aggregateContentService = aggregateContentService;
    }
    
    public void setPlayUrlBuildService(PlayUrlBuildService playUrlBuildService)
    {
        this.playUrlBuildService = playUrlBuildService;
    }
    
    public void setChannelPlayUrlService(ChannelPlayUrlService channelPlayUrlService)
    {
        this.channelPlayUrlService = channelPlayUrlService;
    }
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return true;
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        String ctcContentPlayUrl = "";
        switch (request.getPlayType())
        {
            case 2:
            case 3:
                // The anonymous callback lets the channel service obtain the address built by
                // getCtcContentPlayUrl with the same request and context.
                ctcContentPlayUrl = getCtcChannelPlayUrl(request, context);
                break;
            default:
                ctcContentPlayUrl = getCtcContentPlayUrl(request, context);
                break;
        }
        
        playUrl.append(ctcContentPlayUrl);
        // The address is stored even when it is empty, so anything reading the attribute later
        // sees exactly the text this step appended.
        context.setAttribute("contentPlayUrl", ctcContentPlayUrl);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build ctc content, playUrl = " + playUrl);
        }
    }
    
    private String getCtcChannelPlayUrl(final PlayUrlRequest request, final PlayUrlContext context)
    {
        return this.channelPlayUrlService.getPlayUrlByCastType(request.getContentId(), request, context,
                new ChannelPlayUrlService.ChannelRawUnitCastUrl()
                {
                    
                    public String getRawUnitCastUrl()
                    {
                        return getCtcContentPlayUrl(request, context);
                    }
                    
                });
    }
    
    private String getCtcContentPlayUrl(PlayUrlRequest request, PlayUrlContext context)
    {
        MediaFile mediaFile = playUrlBuildService.getPlayingMediaFile(request, context);
        if (null == mediaFile)
        {
            // Breaking here means no further parameters get appended to the empty address returned
            // below.
            context.setBreakPipeLineFlag();
            EPGSysLogger.error("Can not find mediaFile.");
            return "";
        }
        
        if (aggregateContentService.isExternalVodMedia(mediaFile))
        {
            // 如果是外部资源，直接跳出管道，返回外部资源播放地址，不拼接任何其他参数
            context.setBreakPipeLineFlag();
            // External media replaces the whole address with the service's own play URL, and no
            // parameters follow it.
            return aggregateContentService.getExternalVodPlayUrl(request, context, (VODMediaFile)mediaFile);
        }
        
        final StringBuilder playUrl = new StringBuilder();
        playUrl.append("rtsp://");
        playUrl.append(ParamProxy.getCdnHost());
        
        playUrl.append('/').append(mediaFile.getCmsId());
        playUrl.append('/').append(mediaFile.getMediaID());
        
        return playUrl.toString();
    }
}
