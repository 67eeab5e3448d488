package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class FixedParamsPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return isUnicast(playUrl);
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("accounttype=1&limitflux=-1&limitdur=-1");
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build fixed params, playUrl = " + playUrl);
        }
    }
    

}
