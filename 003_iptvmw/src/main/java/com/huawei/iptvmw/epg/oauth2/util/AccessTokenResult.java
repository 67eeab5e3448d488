package com.huawei.iptvmw.epg.oauth2.util;

import java.util.Arrays;

/**
 * Result of an OAuth2 check or voucher step: whether it passed, the error code and message for a
 * failure, the key of the ResponseHandler that answers it (see RespHandleTypes), and what was
 * issued (voucher, access/refresh tokens, platform type, first-login flag).
 */
public class AccessTokenResult
{
    /**
     * true: passed
     */
    private boolean successOrFail;

    /**
     * OAuth2 error code, e.g. invalid_client
     */
    private String errorCode;

    /**
     * error description
     */
    private String msg;

    /**
     * key of the response handler
     */
    private String respHandleType;

    /**
     * platform type sent back with the tokens
     */
    private String platform_type;

    /**
     * [0] access token, [1] refresh token
     */
    private String[] tokens;

    /**
     * authorization code, password or certificate
     */
    private String voucher;

    /**
     * the user logs in for the first time
     */
    private boolean firstLogin;

    public AccessTokenResult()
    {
    }

    public AccessTokenResult(boolean successOrFail)
    {
        this.successOrFail = successOrFail;
    }

    public AccessTokenResult(boolean successOrFail, String respHandleType)
    {
        this.successOrFail = successOrFail;
        this.respHandleType = respHandleType;
    }

    public boolean isSuccessOrFail()
    {
        return successOrFail;
    }

    public void setSuccessOrFail(boolean successOrFail)
    {
        this.successOrFail = successOrFail;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getRespHandleType()
    {
        return respHandleType;
    }

    public void setRespHandleType(String respHandleType)
    {
        this.respHandleType = respHandleType;
    }

    public String getPlatform_type()
    {
        return platform_type;
    }

    public void setPlatform_type(String platform_type)
    {
        this.platform_type = platform_type;
    }

    public String[] getTokens()
    {
        return tokens;
    }

    public void setTokens(String[] tokens)
    {
        this.tokens = tokens;
    }

    public String getVoucher()
    {
        return voucher;
    }

    public void setVoucher(String voucher)
    {
        this.voucher = voucher;
    }

    public boolean isFirstLogin()
    {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin)
    {
        this.firstLogin = firstLogin;
    }

    /**
     * Tokens and voucher are secrets: only whether they are set is written.
     */
    @Override
    public String toString()
    {
        return "AccessTokenResult[successOrFail=" + successOrFail + ", errorCode=" + errorCode + ", msg=" + msg
            + ", respHandleType=" + respHandleType + ", platform_type=" + platform_type + ", tokens="
            + (null == tokens ? "null" : "[" + tokens.length + " set]") + ", voucher="
            + (null == voucher ? "null" : "set") + ", firstLogin=" + firstLogin + "]";
    }
}
