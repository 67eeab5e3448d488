/*
 * Appends a servicetype query parameter to play URLs containing ".m3u8", mapping the request's
 * play type to one of the four ServiceType codes. Play types with no mapping leave the URL
 * unchanged.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * 
 * 为播放地址添加 ServiceType 参数信息.
 */
public class ServiceTypePlayUrlBuilder extends AbstractPlayUrlBuilder
{
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        // Matches ".m3u8" anywhere in the URL, including inside the query string.
        return playUrl.indexOf(".m3u8") != -1;
    }

    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        String serviceType = getServiceType(request.getPlayType());
        if(null != serviceType)
        {
            playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("servicetype=").append(serviceType);
        }
        
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("after build serviceType, playUrl = " + playUrl);
    }

    private String getServiceType(int playType)
    {
        String serviceType = null;
        // The grouping follows RawContentPlayUrlBuilder: 1, 5 and 6 map to VOD; 2 and 3 to LIVE; 4
        // and 11 to RECORD; 7 to PLTV. Types 8 and 9, which that builder also handles, get no
        // parameter.
        switch(playType)
        {
            case 1:
            case 5:
            case 6:
                serviceType = ServiceType.VOD;
                break;
            case 2:
            case 3:
                serviceType = ServiceType.LIVE;
                break;
            case 4:
            case 11:
                serviceType = ServiceType.RECORD;
                break;
            case 7:
                serviceType = ServiceType.PLTV;
                break;
            default:
                break;    
        }
        return serviceType;
    }
    
    /**
     * String codes that are appended to the URL as they stand.
     */
    private static final class ServiceType
    {
        public static final String VOD = "0";
        public static final String LIVE = "1";
        public static final String PLTV = "2";
        public static final String RECORD = "3"; 
    }
}
