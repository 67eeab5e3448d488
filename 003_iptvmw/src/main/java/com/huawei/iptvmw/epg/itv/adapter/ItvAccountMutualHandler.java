/*
 * Applies ITV account messages to each online target user's profile. process acts only when the
 * object is an ItvAccountObject and then dispatches on its operation. DELETE clears the profile's
 * ITV account info, UPDATE returns without touching the profile, and any other operation is logged
 * as an error.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvAccountObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class ItvAccountMutualHandler extends AbstractItvHandler
{
    @Override
    public void process(ItvObject itvObject, UserProfile userProfile)
    {
        // Objects of any other ItvObject type are ignored without a log entry.
        if (itvObject instanceof ItvAccountObject)
        {
            ItvAccountObject ao = (ItvAccountObject)itvObject;
            handleItvAccount(userProfile, ao);
        }
    }
    
    /**
     * 处理ITV账号消息，更新用户的itv账号信息
     * 
     * @param userProfile
     * @param ao
     */
    private void handleItvAccount(UserProfile userProfile, ItvAccountObject ao)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter handleItvAccount(%s, %s).", userProfile.getUserId(),
                    String.valueOf(ao)));
        }
        // Only DELETE and UPDATE are handled; ADD or CLEAR fall to the error branch.
        switch (ao.getOperate())
        {
            case DELETE:
                delAccount(ao, userProfile);
                break;
            case UPDATE:
                updAccount(ao, userProfile);
                break;
            default:
                EPGSysLogger.error("operate error " + ao.getOperate());
                break;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func handleItvAccount");
        }
    }
    
    /**
     * 账号信息删除
     * @param ao
     * @param userProfile
     */
    protected boolean delAccount(ItvAccountObject ao, UserProfile userProfile)
    {
        // Clearing to null drops the cached ITV account from this session's profile; the message
        // content is not consulted.
        userProfile.setItvAccountInfo(null);
        return true;
    }
    
    /**
     * 账号信息更新
     * @param ao
     * @param userProfile
     */
    protected boolean updAccount(ItvAccountObject ao, UserProfile userProfile)
    {
        // Returns true without changing the profile. Being protected, it can be overridden to
        // apply the update.
        return true;
    }
    
}
