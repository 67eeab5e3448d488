package com.huawei.iptvmw.epg.playurl.guard;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;

/**
 * Guard构造器，可分别使用userProfile, parametersPlay, playUrlItems对象构造出guardinig字符串
 *
 */
public interface GuardBuilder
{
    /**
     * 根据userProfile对象进行build
     * @param userProfile  userProfile对象
     */
    public void buildWithUserProfile(UserProfile userProfile);
    
    /**
     * 根据ParametersPlay对象进行build
     * @param parametersPlay  ParametersPlay对象
     */
    public void buildWithParametersPlay(ParametersPlay parametersPlay);
    
    /**
     * 根据PlayUrlItems对象进行build
     * @param playUrlItems  playUrlItems
     */
    public void buildWithPlayUrlItems(PlayUrlItems playUrlItems);
    
    /**
     * 获取guarding字符串的方法
     * @return guarding字符串
     */
    public String getGuardInfo();
    
}
