/*
 * Decides whether one VOD item is visible to the user profile given at construction. It applies
 * the FilterUtils area, user group, data business domain and SP checks in that order. Unlike
 * ChannelFilter, it has no strategy ID check. The first failing check logs why at debug level and
 * returns false, so later checks are skipped; a null VOD is rejected before any check.
 */
package com.huawei.iptvmw.epg.repository.filter;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.filter.EntityFilter;

import java.util.Arrays;

public class VodFilter implements EntityFilter<VOD>
{

	private UserProfile userProfile;
    
    public VodFilter(UserProfile userProfile){
        this.userProfile = userProfile;
    }
    
	@Override
	public boolean accept(VOD vod)
	{
		if (null == vod) {
			return false;
		}
		if (!FilterUtils.validateArea(vod, userProfile))
        {
            // The debug message is built only when debug logging is on, so the array formatting
            // costs nothing on the normal path.
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Area is not OK,VOD[" + vod.getContentId()
                        + "]:" + Arrays.toString(vod.getAreaIds()) + ",User:"
                        + Arrays.toString(userProfile.getRelationAreaIds()));
            }
            return false;
        }
        if (!FilterUtils.validateUserGroup(vod, userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("UserGroup is not OK,VOD[" + vod.getContentId()
                        + "]:" + Arrays.toString(vod.getUserGroupIds()) + ",User:"
                        + userProfile.getUserGroupId());
            }
            return false;
        }
        
        // Compares the VOD's business domains with the user's data business domains, not with the
        // user business domains.
        if (!FilterUtils.validateDataBizDomain(vod.getBizDomains(), userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("DataBizDomain is not OK,VOD[" + vod.getContentId()
                        + "]:" + Arrays.toString(vod.getBizDomains()) + ",User:"
                        + Arrays.toString(userProfile.getDataBizDomain()));
            }
            return false;
        }
        
        // Runs last and may walk every media file of the VOD before deciding.
        if (!FilterUtils.validateSpId(vod, userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("VOD[" + vod.getContentId() + "]Sp is not OK");
            }
            return false;
        }
        return true;
	}

	public Class<VOD> getRootClass()
	{
		return VOD.class;
	}

}
