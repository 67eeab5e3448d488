package com.huawei.iptvmw.epg.oauth2.service;

import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.TypeConfig;

import javax.servlet.http.HttpServletRequest;

/**
 * 接口服务<br>
 * 
 */
public interface AccessTokenService extends TypeConfig<AccessTokenType>
{
    /**
     * 根据登陆的voucher(用户ID)返回Oauth2的Access Token<br>
     * 
     * @param req HTTP请求对象
     * @return 请求结果
     */
    public AccessTokenResult getAccessToken(HttpServletRequest req);
}
