/*
 * Feeds one GuardBuilder its three inputs in a fixed order: user profile, request parameters, then
 * play URL items. The builder's getGuardInfo should only be read after construct has run, since
 * the builders fill their fields here.
 */
package com.huawei.iptvmw.epg.playurl.guard.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.playurl.guard.GuardBuilder;

public final class GuardDirector
{
    private GuardBuilder guardBuilder;

    public GuardDirector(GuardBuilder guardBuilder)
    {
        this.guardBuilder = guardBuilder;
    }
    
    /**
     * 调用guardBuilder的各个方法，以获得所需要的GuardInfo对象
     */
    public void construct(ParametersPlay params, UserProfile userProfile, PlayUrlItems playUrlItems)
    {
        guardBuilder.buildWithUserProfile(userProfile);
        guardBuilder.buildWithParametersPlay(params);
        guardBuilder.buildWithPlayUrlItems(playUrlItems);
    }
}
