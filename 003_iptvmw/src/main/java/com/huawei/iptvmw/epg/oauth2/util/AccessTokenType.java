/*
 * Lists the kinds of voucher or token request and maps request parameter values onto them; both
 * the response_type and grant_type values go through create.
 */
package com.huawei.iptvmw.epg.oauth2.util;

import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * 获取Token类型
 */
public enum AccessTokenType
{
    Authenticator,// 生成认证码
    
    AuthorizeCode,// 授权码
    
    DirectGrant,// 直接模式
    
    RefreshToken,// 刷新模式
    
    SmsVerifyCode;// 短信验证码

    /***********************************************
     * 根据请求参数值创建对应类型，无法识别时返回null
     ************************************************/
    public static AccessTokenType create(String value)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1,"Enter Func[create] to create enumType with " + value);
        }
        // value must not be null. Matching is exact and case-sensitive after trimming, so " code "
        // gives AuthorizeCode but "Code" falls through to null.
        String tmpStr = value.trim();
        // Two spellings, code and authorization_code, share one constant.
        if("code".equals(tmpStr) || "authorization_code".equals(tmpStr))
        {
            return AuthorizeCode;
        }
        else if("token".equals(tmpStr))
        {
            return SmsVerifyCode;
        }
        else if ("encryption".equals(tmpStr))
        {
            return DirectGrant;
        }
        else if("refresh_token".equals(tmpStr))
        {
            return RefreshToken;
        }
        else if ("EncryToken".equals(tmpStr))
        {
            return Authenticator;
        }
        
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1,"Exit Func[create] fail to create and return null.");
        }
        return null;
    }
}
