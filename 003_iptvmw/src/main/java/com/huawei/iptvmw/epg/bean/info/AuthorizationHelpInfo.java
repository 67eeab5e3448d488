/*
 * Gathers the user, terminal, language, login-occasion, parameter and subscription data of one
 * authorization request into a single mutable bean. Each field has only a plain getter and setter
 * with no checks, so unset references stay null and lang stays 0.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;

/**
 * 一次授权请求的辅助信息：用户、终端地址、语言、是否登录时授权、授权参数与订购信息。
 */
public class AuthorizationHelpInfo
{
    private String userId;

    private String userToken;

    private String ip;

    private String mac;

    private int lang;

    /**
     * Held as a string rather than a boolean; no value is checked or converted here.
     */
    private String isLoginOccasion;

    private ParametersAuth params;

    private UserSubscribe subInfo;

    /**
     * Stored by reference, as in AuthParamsInfo; the array is not copied.
     */
    private String[] userBizDomains;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public int getLang()
    {
        return lang;
    }

    public void setLang(int lang)
    {
        this.lang = lang;
    }

    public String getIsLoginOccasion()
    {
        return isLoginOccasion;
    }

    public void setIsLoginOccasion(String isLoginOccasion)
    {
        this.isLoginOccasion = isLoginOccasion;
    }

    public ParametersAuth getParams()
    {
        return params;
    }

    public void setParams(ParametersAuth params)
    {
        this.params = params;
    }

    public UserSubscribe getSubInfo()
    {
        return subInfo;
    }

    public void setSubInfo(UserSubscribe subInfo)
    {
        this.subInfo = subInfo;
    }

    public String[] getUserBizDomains()
    {
        return userBizDomains;
    }

    public void setUserBizDomains(String[] userBizDomains)
    {
        this.userBizDomains = userBizDomains;
    }


}
