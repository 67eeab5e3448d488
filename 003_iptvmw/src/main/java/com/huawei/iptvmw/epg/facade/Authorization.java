package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.author.BasicAuthParam;

import java.util.Map;

/**
 * 提供对用户权限进行鉴权的方法接口。
 */
public interface Authorization<T extends BasicAuthParam> {
    /**
     * 对用户权限进行鉴权
     * 
     * @param p
     * @return 返回权限鉴权结果信息
     */
    public Map authorization(T p);

    /**
     * 获取用户信息
     * 
     * @return UserProfile
     */
    public UserProfile getUserProfile();
    
}
