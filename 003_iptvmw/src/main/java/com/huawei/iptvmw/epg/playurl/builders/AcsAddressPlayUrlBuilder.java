/*
 * Appends an ACSADDR query parameter to RTSP play URLs, but only when the EPG parameter that
 * enables it equals 1 and the play type is not 2, 3 or 7. The value is an IP and a port joined by
 * '|'. It comes from the user profile when both fields there are non-empty. Otherwise it is parsed
 * from the MEM4EPGSoapAddr1 config entry.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.StringUtils;

public class AcsAddressPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    private static final String ACS_ADDRESS_DELEMETER = "|";
    
    private static final int SUPPURT_APPEND_ACSURL = 1;
    
    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        if (SUPPURT_APPEND_ACSURL != RepositoryFactory.factory().getEpgParam().getAppendAcsAddrAvail())
        {
            return false;
        }
        
        switch (request.getPlayType())
        {
            case 2:
                
            case 3:
                
            case 7:
                
                return false;
            
            default:
                if (playUrl.indexOf("rtsp://") != -1){
                    return true;
                }
                
                break;
        }
        
        return false;
    }
    
    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        String acsAddress = getAcsAddress(context);
        // A '?' found past the first character means a query already exists, so the parameter is
        // joined with '&'; otherwise '?' starts the query.
        playUrl.append(playUrl.indexOf("?") > 0?"&":"?"  ).append("ACSADDR=").append(acsAddress);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("after build AcsAddress, playUrl = " + playUrl);
        }
            
    }
    
    // acsAddr从userprofile中或者config中获取,优先从userprofile获取
    private String getAcsAddress(PlayUrlContext context)
    {
        UserProfile userProfile = context.getUserProfile();
        
        String acsIp = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        
        if (!StringUtils.isEmpty(acsIp) && !StringUtils.isEmpty(acsPort))
        {
            // Both values are trimmed, so spaces around them in the profile do not reach the URL.
            return acsIp.trim() + ACS_ADDRESS_DELEMETER + acsPort.trim();
        }
        
        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("can not get acsAddr from userprofile. get acsAddr from config.");
        }
        
        return getConfigAcsAddress();
    }
    
    private String getConfigAcsAddress()
    {
        String cfgValue = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        String acsIp = cfgValue.substring(7, cfgValue.indexOf(":", 7));
        String acsPort = cfgValue.substring(cfgValue.indexOf(":", 7) + 1, cfgValue.indexOf("/", 7));
        
        return acsIp + ACS_ADDRESS_DELEMETER + acsPort;
    }
    
}
