/*
 * String keys for response handling. An AccessTokenResult carries one as its response-handling
 * type, as TokenServlet does with WRITER_FLUSH, and the servlets pass it to getRespHandlers to
 * pick a ResponseHandler.
 */
package com.huawei.iptvmw.epg.oauth2.util;

public final class RespHandleTypes
{
    /******
     * 授权页面错误处理类型
     *******/
    public static final String REDIRECT_ERROR = "error";

    /******
     * 生成验证码处理类型
     *******/
    public static final String REDIRECT_GEN_CODE = "gen_code";

    /******
     * 生成令牌处理类型
     *******/
    public static final String REDIRECT_GEN_TOKEN = "gen_token";

    /******
     * 生成短信授权码
     *******/
    public static final String REDIRECT_GEN_SMS = "gen_sms";
    
    /******
     * 生成认证码
     *******/
    public static final String REDIRECT_GEN_AUTHENTICATOR = "gen_authenticator";
    
    /****
     * token、refresh_token等格式化输出
     */
    public static final String WRITER_FLUSH = "writer_flush";
}
