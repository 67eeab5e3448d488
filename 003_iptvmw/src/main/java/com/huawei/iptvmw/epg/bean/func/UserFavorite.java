/*
 * Wraps the request in a UserProfile and, on construction, passes the user's numeric language as a
 * string (for example 2 becomes "2") to ResourceReader.setLang.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.ResourceReader;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户偏好或收藏类，按用户语言设置资源语言
 * 
 */
public class UserFavorite 
{
    private UserProfile userInfo;
    
    public UserFavorite(HttpServletRequest request)
    {
        this.userInfo = new UserProfile(request);
        int lang = this.userInfo.getLang();
        ResourceReader.setLang(String.valueOf(lang));
    }

}
