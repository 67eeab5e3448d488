/*
 * When the request asks for prefix processing, appends fields that each end with '^'. The first
 * field is the program id for play types 4 and 11, or the content id for any other type. The
 * second is the play type. Types 4 and 11 then add the start time, or 0 when it is empty. Types 1,
 * 5 and 6 add a fixed 0. Every other type adds no third field.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;

public class PrefixPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private static final String PREFIX_DELEMETER = "^";
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return request.isNeedProcessPrefix();
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        final int playType = request.getPlayType();
        
        final boolean isRecordPlay = (playType == 4) || (playType == 11);
        if (isRecordPlay)
        {
            playUrl.append(request.getProgramId()).append(PREFIX_DELEMETER);
        } else
        {
            playUrl.append(request.getContentId()).append(PREFIX_DELEMETER);
        }
        
        // For content id 'c7', play type 6 appends 'c7^6^0^', while type 2 stops at 'c7^2^'.
        playUrl.append(request.getPlayType()).append(PREFIX_DELEMETER);
        
        switch (playType)
        {
            case 4:
            case 11:
                String beginTime = request.getStartTime();
                beginTime = StringUtils.isEmpty(beginTime) ? "0" : beginTime;
                playUrl.append(beginTime).append(PREFIX_DELEMETER);
                break;
            
            case 1:
            case 5:
            case 6:
               
                playUrl.append("0").append(PREFIX_DELEMETER);
                break;
            case 2:
            case 3:
            case 7:
                
                break;
            default:
                
                break;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build prefix, playUrl = " + playUrl);
        }
        
    }
    
}
