/*
 * Single entry point for producing a guard string: getGuardInfo asks GuardFactory for a builder
 * chosen by the current switch, lets GuardDirector feed it the request, user profile and play URL
 * items, then reads the result from that same builder.
 */
package com.huawei.iptvmw.epg.playurl.guard.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.playurl.guard.GuardBuilder;

/**
 * Guard对外提供的统一大类门面
 * Singleton
 *
 */
public final class GuardClient
{
    private GuardClient()
    {
    }
    
    private static final GuardClient instance = new GuardClient();
    
    public static GuardClient getInstance()
    {
        return instance;
    }

    /**
     * 获得GuardInfo
     * @param params 终端请求对象
     * @param userProfile 用户信息对象
     * @param playUrlItems 播放信息对象
     * @return 返回guarding字符串
     */
    public String getGuardInfo(ParametersPlay params, UserProfile userProfile, PlayUrlItems playUrlItems)
    {
        // A new builder is created per call, so the fields it fills are never shared between
        // requests even though this client is one shared instance.
        GuardBuilder guardBuilder = GuardFactory.createGuardBuilder();
        
        GuardDirector guardDirector = new GuardDirector(guardBuilder);
        guardDirector.construct(params, userProfile, playUrlItems);
        
        return guardBuilder.getGuardInfo();
    }
}
