/*
 * Resolves the base content URL that starts the play URL. It uses the request attribute "CMSURL"
 * when that is present, and otherwise picks a lookup by the request's play type. Channel types go
 * through ChannelPlayUrlService. PVR types load the Playbill from the repository and reuse the
 * channel lookup with that playbill's channel ID. VOD and record types read the playing media file
 * or content from PlayUrlBuildService. The trimmed result is appended to the shared StringBuilder
 * and stored in the context as "contentPlayUrl"; a blank result sets the context's break-pipeline
 * flag instead. The three services are injected through setters and must be set before building.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.AggregateContentService;
import com.huawei.iptvmw.epg.playurl.ChannelPlayUrlService;
import com.huawei.iptvmw.epg.playurl.PlayUrlBuildService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class RawContentPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private PlayUrlBuildService playUrlBuildService;
    
    private ChannelPlayUrlService channelPlayUrlService;
    
    private AggregateContentService aggregateContentService;
    
    public void setPlayUrlBuildService(PlayUrlBuildService playUrlBuildService)
    {
        this.playUrlBuildService = playUrlBuildService;
    }
    
    public void setChannelPlayUrlService(ChannelPlayUrlService channelPlayUrlService)
    {
        this.channelPlayUrlService = channelPlayUrlService;
    }

    public void setAggregateContentService(AggregateContentService aggregateContentService)
    {
        this.aggregateContentService = aggregateContentService;
    }

    /**
     * Always true, so this builder runs for every request that reaches it.
     */
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return true;
    }

    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        String rawContentPlayUrl = null;
        // An explicit CMSURL attribute takes priority over every play-type lookup; the value is
        // cast to String, so a non-String attribute throws ClassCastException.
        if(null != request.getAttribute("CMSURL"))
        {
            rawContentPlayUrl = (String)request.getAttribute("CMSURL");
        }
        else
        {
            // Play types 5 and 6 share the same VOD path as 1; any unlisted value only logs an
            // error and leaves the URL null, which the blank check below then treats as a failure.
            switch(request.getPlayType())
            {
                case 2:
                case 3:
                    rawContentPlayUrl = getRawLiveTvPlayUrl(request.getContentId(), request, context);
                    break;
                case 8:
                case 9:
                    rawContentPlayUrl = getRawPvrPlayUrl(request, context);
                    break;
                case 1:
                    rawContentPlayUrl = getRawVodPlayUrl(request, context);
                    break;
                case 4:
                case 11:
                    rawContentPlayUrl = getRawRecordPlayUrl(request, context);
                    break;
                case 7:
                    rawContentPlayUrl = getRawPltvPlayUrl(request, context);
                    break;
                    
                case 5:
                case 6:
                    rawContentPlayUrl = getRawVodPlayUrl(request, context);
                    break;
                
                default:
                    EPGSysLogger.error("invalid play type.");
            }
        }

        // Null, empty and whitespace-only results all stop the pipeline and leave playUrl
        // untouched.
        if(StringUtils.isBlank(rawContentPlayUrl))
        {
            context.setBreakPipeLineFlag();
            EPGSysLogger.error("rawContentPlayUrl is empty.");
        }
        else
        {
            // The URL and the context copy are trimmed the same way, so later builders that read
            // "contentPlayUrl" see exactly what was appended.
            playUrl.append(rawContentPlayUrl.trim());
            context.setAttribute("contentPlayUrl", rawContentPlayUrl.trim());
        }
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("after build raw content, playUrl = " + playUrl);
    }

    /**
     * 获取直播的播放地址.
     * 
     * @param channelId 频道ID.
     */
    private String getRawLiveTvPlayUrl(final int channelId, PlayUrlRequest request, PlayUrlContext context)
    {
        // The channel service decides by cast type; the anonymous callback supplies the strategy
        // unicast URL for the same channel, and channelId is final so the callback can capture it.
        return channelPlayUrlService.getPlayUrlByCastType(channelId, request, context,
                new ChannelPlayUrlService.ChannelRawUnitCastUrl()
        {
            
            @Override
            public String getRawUnitCastUrl()
            {
                return channelPlayUrlService.getStrategyUnitCastUrl(channelId);
            }
        });
    }
    
    private String getRawPltvPlayUrl(PlayUrlRequest request, PlayUrlContext context)
    {
        // The request's content ID is passed as the channel for the time-shift lookup.
        return channelPlayUrlService.getStrategyTimeShiftUrl(request.getContentId());
    }
    
    private String getRawRecordPlayUrl(PlayUrlRequest request, PlayUrlContext context)
    {
        String rawRecordPlayUrl = "";
        // For the Mdn2 VOD server type no URL is built: the pipeline is broken and the empty
        // string is returned.
        if(ParamProxy.isVodServerTypeMdn2())
        {
            EPGSysLogger.error("unexpected vod server type.");
            context.setBreakPipeLineFlag();
        }
        else
        {
            Playbill playbill = (Playbill)playUrlBuildService.getPlayingContent(request, context);
            // Spring's Assert.notNull throws IllegalArgumentException, so a missing program aborts
            // with an exception rather than returning an empty URL.
            Assert.notNull(playbill, "can not find program[" + request.getProgramId() + "].");
            
            if(StringUtils.isNotBlank(playbill.getProgramUrl()))
            {
                rawRecordPlayUrl = playbill.getProgramUrl();
                rawRecordPlayUrl += (rawRecordPlayUrl.indexOf("?") >= 0) ? "&" : "?";
                rawRecordPlayUrl += "foreign=" + playbill.getForeignSn();
            }
        }
        
        return rawRecordPlayUrl;
    }
    
    private String getRawVodPlayUrl(PlayUrlRequest request, PlayUrlContext context)
    {
        String rawVodPlayUrl = "";
        
        VODMediaFile vodMediaFile = (VODMediaFile)playUrlBuildService.getPlayingMediaFile(request, context);
        // A missing media file breaks the pipeline and returns "", so the caller appends nothing.
        if(null == vodMediaFile)
        {
            context.setBreakPipeLineFlag();
            EPGSysLogger.error("Can not find vodMediaFile.");
            return rawVodPlayUrl;
        }
        
        // External media also sets the break flag, but its URL is still returned, so
        // doBuildPlayUrl appends it when it is not blank and only later builders are skipped.
        if(aggregateContentService.isExternalVodMedia(vodMediaFile))
        {
            context.setBreakPipeLineFlag();
            rawVodPlayUrl = aggregateContentService.getExternalVodPlayUrl(request, context, vodMediaFile);
        }
        else
        {
            rawVodPlayUrl = vodMediaFile.getPlayUrl();
        }
        
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("rawVodPlayUrl = " + rawVodPlayUrl);
        return rawVodPlayUrl;
    }
    
    /**
     * pvr的播放地址等于节目关联频道的播放地址.
     */
    private String getRawPvrPlayUrl(PlayUrlRequest request, PlayUrlContext context)
    {
        String rawPvrPlayUrl = "";
        final Playbill playbill = (Playbill)RepositoryFactory.factory().getItem(String.valueOf(request.getProgramId()), 
                Playbill.class);
        // A missing playbill and a playbill without a channel ID both yield "", which the caller
        // turns into a pipeline break.
        if(null == playbill || null == playbill.getChannelID())
        {
            EPGSysLogger.error("playbill [" + request.getProgramId() + "] not exist or playbill's channelid is null.");
        }
        else
        {
            // The PVR URL is the channel lookup result for the program's channel, not a URL stored
            // on the playbill.
            rawPvrPlayUrl = getRawLiveTvPlayUrl(Integer.valueOf(playbill.getChannelID()), request, context);
        }

        return rawPvrPlayUrl;
    }

}
