package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.PlayUrlBuildService;
import com.huawei.iptvmw.epg.playurl.PlayUrlUtils;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class ProtocalChangePlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private PlayUrlBuildService playUrlBuildService;
    
    public void setPlayUrlBuildService(PlayUrlBuildService playUrlBuildService)
    {
        this.playUrlBuildService = playUrlBuildService;
    }
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return isUnicast(playUrl);
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        // V2 checks whether the media is used under the web TV domain for the user's biz domain.
        // Other systems check whether the media supports that domain at all.
        MediaFile mediaFile = playUrlBuildService.getPlayingMediaFile(request, context);
        
        if (ParamProxy.isVersion2System())
        {
            if (PlayUrlUtils.isMediaFileUseUnderWebtvDomain(mediaFile, context.getUserBizDomain()))
            {
                replaceRtsp2Http(playUrl);
            }
        } else
        {
            if (PlayUrlUtils.isMediaSupportWebtvDomain(mediaFile))
            {
                replaceRtsp2Http(playUrl);
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after protocal change, playUrl = " + playUrl);
        }
    }
    
    private void replaceRtsp2Http(StringBuilder playUrl)
    {
        final int index = playUrl.indexOf("rtsp://");
        if (index != -1)
        {
            playUrl.replace(index, (index + "rtsp://".length()), "http://");
        }
    }
    

}
