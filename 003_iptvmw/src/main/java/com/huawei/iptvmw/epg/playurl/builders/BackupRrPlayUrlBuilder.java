/*
 * Appends the CDN backup host as an rrsip parameter whenever that host parameter is non-empty.
 * Unlike the other builders it does not check for '?'; it always joins with '&', so it relies on
 * an earlier step having started the query string.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;

public class BackupRrPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return StringUtils.isNotEmpty(ParamProxy.getCdnBackupHost());
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        playUrl.append("&rrsip=").append(ParamProxy.getCdnBackupHost());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build BackupRR, playUrl = " + playUrl);
        }
    }
    

}
