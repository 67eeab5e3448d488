/*
 * Replaces the path segment after the host of a unicast play URL with the playback URL prefix from
 * the repository's EPG parameters, but only when the playing media file supports the webtv domain.
 * accept also requires that prefix to be non-blank; it is read fresh on every call.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.PlayUrlBuildService;
import com.huawei.iptvmw.epg.playurl.PlayUrlUtils;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 替换playUrl中的cmsId.
 */
public class ReplaceCmsIdPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private PlayUrlBuildService playUrlBuildService;
    
    public void setPlayUrlBuildService(PlayUrlBuildService playUrlBuildService)
    {
        this.playUrlBuildService = playUrlBuildService;
    }

    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return isUnicast(playUrl) && StringUtils.isNotBlank(getSubstituteCmsId());
    }

    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        MediaFile mediaFile = playUrlBuildService.getPlayingMediaFile(request, context);
        if(PlayUrlUtils.isMediaSupportWebtvDomain(mediaFile))
        {
            String providerID = getSubstituteCmsId();
            int start = playUrl.indexOf("/", playUrl.indexOf("://") + 3);
            int end = playUrl.lastIndexOf("/");
            playUrl.replace(start + 1, end, providerID);
        }
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("after replace cmsid, playUrl = " + playUrl);
    }

    /**
     * Protected so that a subclass can take the prefix from elsewhere; accept and doBuildPlayUrl
     * both go through this method.
     */
    protected String getSubstituteCmsId()
    {
        return RepositoryFactory.factory().getEpgParam().getPlaybackURLPrefix();
    }
}
