/*
 * Adds a time position to the URL for play types 4, 6 and 11 only. Types 4 and 11 get a
 * playseek=start-end range, and only when isVodServerTypeMdn2 is true. Type 6 gets a start value:
 * written as raw starttime text on version 2 systems, or otherwise as BreakPoint. Blank times are
 * replaced by 0 in both cases.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class PlaySeekPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        switch (request.getPlayType())
        {
            case 4:
            case 6:     
            case 11:
                return true;
                
            

            default:
                return false;
        }
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        switch (request.getPlayType())
        {
            case 4:
            case 11:
                if (ParamProxy.isVodServerTypeMdn2())
                {
                    EPGSysLogger.error("unexpected vod server type.");
                    playUrl.append(playUrl.indexOf("?") > 0?"&":"?" ).append("playseek=");
                    // With start '100' and a blank end, this writes 'playseek=100-0'.
                    playUrl.append(StringUtils.isBlank(request.getStartTime()) ? "0" : request.getStartTime());
                    playUrl.append('-');
                    playUrl.append(StringUtils.isBlank(request.getEndTime()) ? "0" : request.getEndTime());
                }
                break;
            case 6:
                String startTime = "0";
                if (StringUtils.isNotBlank(request.getStartTime()))
                {
                    startTime = request.getStartTime();
                }
                
                if (ParamProxy.isVersion2System())
                {
                    playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?").append("starttime=").append(startTime);
                }
                else
                {
                    // NumberUtils.toInt returns 0 for text that is not an int, so '90' gives
                    // BreakPoint=90000 and 'abc' gives BreakPoint=0. The long literal makes the
                    // product a long, so it cannot overflow an int.
                    playUrl.append(playUrl.indexOf("?") > 0?"&":"?" ).append("BreakPoint=").append(NumberUtils.toInt(startTime) * 1000L);
                }
                break;
            
        default:
            break;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build playseek, playUrl = " + playUrl);
        }
    }
    
}
