/*
 * Guard builder used when guarding is switched off: every build method ignores its input and
 * getGuardInfo always returns an empty string, which is also what the DX and HW builders return
 * when they fail.
 */
package com.huawei.iptvmw.epg.playurl.guard.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.playurl.guard.GuardBuilder;

/**
 *无 Guardinig的Builder实现类
 */
public class DefaultGuardBuilder implements GuardBuilder
{
    /**
     * 根据userProfile对象进行build
     * @param userProfile userProfile对象
     */
    @Override
    public void buildWithUserProfile(UserProfile userProfile)
    {
    }
    
    /**
     * 根据ParametersPlay对象进行build
     * @param params  ParametersPlay对象
     */
    @Override
    public void buildWithParametersPlay(ParametersPlay params)
    {
    }

    @Override
    public void buildWithPlayUrlItems(PlayUrlItems playUrlItems)
    {
    }
    
    /**
     * 获取为空的guarding对象
     * @return 返回空字串
     */
    @Override
    public String getGuardInfo()
    {
        return "";
    }
}
