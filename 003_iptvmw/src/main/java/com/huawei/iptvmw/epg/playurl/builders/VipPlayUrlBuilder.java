/*
 * Appends a VIP query parameter carrying the user profile's VIP POP node to unicast play URLs,
 * only when that value is not blank.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;

/**
 * VIP播放地址的Builder.
 */
public class VipPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        // The check reads the profile directly, so an override of getVipPopn is still gated on the
        // profile's own value.
        return StringUtils.isNotBlank(context.getUserProfile().getVipPopn()) && isUnicast(playUrl);
    }

    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        String vipPopn = getVipPopn(context);
        playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("VIP=").append(vipPopn);
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("after build Vip POP Node, playUrl = " + playUrl);
    }
    
    /**
     * Protected hook for the appended value; by default it is the same profile field that accept
     * tests.
     */
    protected String getVipPopn(PlayUrlContext context)
    {
        return context.getUserProfile().getVipPopn();
    }
}
