/*
 * Builds a play URL in three stages. First, every configured interceptor's doBefore runs in array
 * order. Next, a builder chain fetched from the Spring application context builds the URL. Last,
 * each interceptor's doAfter runs in reverse order. All stages share one StringBuilder and one
 * PlayUrlContext carrying the user profile, so interceptors can read or change what the builder
 * writes. The builder chain bean is picked on every call from the system version flag.
 */
package com.huawei.iptvmw.epg.playurl.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.PlayUrlBuilder;
import com.huawei.iptvmw.epg.playurl.PlayUrlInterceptor;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.lang.ServiceUtils;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.context.ApplicationContext;

public class PlayUrlServiceSpi implements PlayUrlService
{
    /**
     * Set through the setter; when it is null or empty, the builder chain runs with no
     * interceptors around it.
     */
    private PlayUrlInterceptor[] playUrlInterceptors;

    public void setPlayUrlInterceptors(PlayUrlInterceptor[] playUrlInterceptors)
    {
        this.playUrlInterceptors = playUrlInterceptors;
    }

    @Override
    public String getPlayUrl(PlayUrlRequest playUrlRequest, UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getPlayUrl], playUrlRequest = " + playUrlRequest);
        }
        
        // This single buffer is passed to every interceptor and to the builder, and its final
        // content is the returned URL.
        StringBuilder playUrl = new StringBuilder(1024);
        PlayUrlContext context = new PlayUrlContext();
        context.setUserProfile(userProfile);
        
        if (!ArrayUtils.isEmpty(playUrlInterceptors))
        {
            for (int i = 0; i < playUrlInterceptors.length; i++)
            {
                playUrlInterceptors[i].doBefore(playUrl, playUrlRequest, context);
            }
        }
        
        getPlayUrlBuilderChain().buildPlayUrl(playUrl, playUrlRequest, context);
        
        if (!ArrayUtils.isEmpty(playUrlInterceptors))
        {
            // Going backwards makes the first interceptor's doAfter run last, so interceptors wrap
            // the builder like nested calls.
            for (int i = playUrlInterceptors.length - 1; i >= 0; i--)
            {
                playUrlInterceptors[i].doAfter(playUrl, playUrlRequest, context);
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getPlayUrl], playUrl = " + playUrl);
        }
        return playUrl.toString();
    }

    /**
     * Looks the bean up on every call, so the version check is repeated per request. The bean
     * found must be a PlayUrlBuilder or the cast fails.
     */
    private PlayUrlBuilder getPlayUrlBuilderChain()
    {
        ApplicationContext applicationContext = (ApplicationContext) ServiceUtils.getService(ApplicationContext.class);
        String playUrlBuilderChain;
        if (ParamProxy.isVersion2System())
        {
            playUrlBuilderChain = "huaweiPlayUrlBuilderChain";
        }
        else
        {
            playUrlBuilderChain = "ctcPlayUrlBuilderChain";
        }
        return (PlayUrlBuilder) applicationContext.getBean(playUrlBuilderChain);
    }

}
