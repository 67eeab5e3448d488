/*
 * Appends an anti-stealing token to the play URL whenever the guard switch parameter is non-zero.
 * The switch value picks the token type: 2 builds an AuthInfo and 1 builds an AccountInfo, each
 * initialised from the current URL, request and context. On version 2 systems an AccountInfo token
 * is inserted right after an 'accountinfo=' marker already in the URL. Every other case appends
 * its encrypted value as an AuthInfo parameter.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.antistealing.AccountInfo;
import com.huawei.iptvmw.epg.playurl.antistealing.AntiStealingInfo;
import com.huawei.iptvmw.epg.playurl.antistealing.AuthInfo;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class AntiStealingChainPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private static final String ACCOUNT_INFO_MARK = "accountinfo=";
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return isNeedAntiStealingChain();
    }
    
    protected boolean isNeedAntiStealingChain()
    {
        return 0 != ParamProxy.getGuardSwitch();
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        // 区分防盗链；0:不做防盗链，1:accountInfo方式，2:authinfo方式
        AntiStealingInfo antiStealingChain = getAntiStealingChain(playUrl, request, context);
        if (ParamProxy.isVersion2System())
        {
            if (antiStealingChain instanceof AccountInfo)
            {
                // The offset depends on an earlier step having written 'accountinfo='. For
                // example, in 'x?accountinfo=' the marker starts at 2, which gives offset 14, the
                // end of the URL.
                final int offset = playUrl.indexOf(ACCOUNT_INFO_MARK) + ACCOUNT_INFO_MARK.length();
                playUrl.insert(offset, antiStealingChain.encryptValue());
            } else
            {
                playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("AuthInfo=");
                playUrl.append(antiStealingChain.encryptValue());
            }
        } else
            // 非V2系统
        {
            playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("AuthInfo=");
            playUrl.append(antiStealingChain.encryptValue());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build AntiStealingChain, playUrl = " + playUrl);
        }
        
    }
    
    private AntiStealingInfo getAntiStealingChain(StringBuilder playUrl, PlayUrlRequest request,
            PlayUrlContext context)
    {
        final int guardSwitch = ParamProxy.getGuardSwitch();
        if (2 == guardSwitch)
        {
            return new AuthInfo().init(playUrl, request, context);
        } else if (1 == guardSwitch)
        {
            return new AccountInfo().init(playUrl, request, context);
        }
        
        // Reached for any non-zero switch value other than 1 and 2, since accept lets only
        // non-zero values through.
        return AntiStealingInfo.NOT_SUPPORT_ANTISTEALING;
    }
    
}
