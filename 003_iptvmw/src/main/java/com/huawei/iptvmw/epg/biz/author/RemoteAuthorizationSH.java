/*
 * Remote BSS authorization with every behaviour inherited unchanged from RemoteAuthorization; used
 * by the VOD and VAS chains.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;

public class RemoteAuthorizationSH extends RemoteAuthorization
{
    /**
     * 构造函数
     * 
     * @param userProfileI 用户模型
     * 
     */
    public RemoteAuthorizationSH(UserProfile userProfileI)
    {
        // 调用Handler的构造函数
        super(userProfileI);
    }

}
