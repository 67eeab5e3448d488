/*
 * Appends an "accountinfo" query parameter to unicast play URLs. Its value is the string form of a
 * ReportInfo filled with the context's timestamp and user profile, the request, and the playing
 * content from PlayUrlBuildService. It must run after the base URL is built, since it chooses "?"
 * or "&" from the current text.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.PlayUrlBuildService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.playurl.bean.ReportInfo;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

/**
 * 
 * reportinfo播放参数的Builder.
 */
public class ReportInfoPlayUrlBuilder extends AbstractPlayUrlBuilder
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
        String accountInfoString = getAccountInfoString(playUrl, request, context);
        // indexOf("?") > 0 switches to "&" once a query exists; the report string is appended as
        // produced, without any encoding here.
        playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("accountinfo=");
        playUrl.append(accountInfoString);
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("after build reportInfo, playUrl = " + playUrl);
    }

    /**
     * 构造reportInfo节点.
     * 
     * @param playUrl 播放地址
     */
    private String getAccountInfoString(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        ReportInfo reportInfo = new ReportInfo();
        // The time comes from the context's timestamp, not the current clock, formatted with the
        // pattern yyyyMMddhhmmss.
        reportInfo.setTimeStamp(StringDateUtil.dateToStringDate("yyyyMMddhhmmss", 
                context.getTimeStamp()));
        reportInfo.withUserProfile(context.getUserProfile());
        reportInfo.withPlayUrlRequest(request);
        Content content = playUrlBuildService.getPlayingContent(request, context);
        reportInfo.withContent(content);
        // The parameter value is exactly ReportInfo.toString(), so that method defines the wire
        // format.
        return reportInfo.toString();
    }
}
