/*
 * Decides whether one channel is visible to the user profile given at construction, by running it
 * through a fixed chain of checks: area, user group, data business domain, SP, and finally
 * multi-mix strategy. The first four delegate to FilterUtils, which VodFilter shares; the strategy
 * check exists only here. A failing check logs its reason at debug level and returns false at
 * once, so later checks are skipped.
 */
package com.huawei.iptvmw.epg.repository.filter;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.filter.EntityFilter;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

public class ChannelFilter implements EntityFilter<Channel>
{

    private UserProfile userProfile;
    
    public ChannelFilter(UserProfile userProfile){
        this.userProfile = userProfile;
    }
    
    @Override
    public boolean accept(Channel chan)
    {
        // A null channel is rejected before any getter is called on it.
        if(null == chan){
            return false;
        }
        if (!FilterUtils.validateArea(chan, userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Area is not OK,Channel[" + chan.getContentId()
                        + "]:" + Arrays.toString(chan.getAreaIds()) + ",User:"
                        + Arrays.toString(userProfile.getRelationAreaIds()));
            }
            return false;
        }
        if (!FilterUtils.validateUserGroup(chan, userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("UserGroup is not OK,Channel[" + chan.getContentId()
                        + "]:" + Arrays.toString(chan.getUserGroupIds()) + ",User:"
                        + userProfile.getUserGroupId());
            }
            return false;
        }
        
        if (!FilterUtils.validateDataBizDomain(chan.getBizDomains(), userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("DataBizDomain is not OK,Channel[" + chan.getContentId()
                        + "]:" + Arrays.toString(chan.getBizDomains()) + ",User:"
                        + Arrays.toString(userProfile.getDataBizDomain()));
            }
            return false;
        }
        
        if (!FilterUtils.validateSpId(chan, userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channel[" + chan.getContentId() + "]"
                        + "Sp is not OK");
            }
            return false;
        }
        
        // Passes only if the channel's strategy ID array contains the user's multi-mix strategy
        // ID. ArrayUtils.contains returns false for a null array, so a channel without strategy
        // IDs is rejected here.
        if (!ArrayUtils.contains(chan.getStrategyIDs(),
                userProfile.getUserMultiMixStrategyId()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("StrategyID is not OK,Channel["
                        + chan.getContentId() + "]:"
                        + Arrays.toString(chan.getStrategyIDs()) + ",User:"
                        + userProfile.getUserMultiMixStrategyId());
            }
            return false;
        }
        return true;
    }

    public Class<Channel> getRootClass()
    {
        return Channel.class;
    }

}
