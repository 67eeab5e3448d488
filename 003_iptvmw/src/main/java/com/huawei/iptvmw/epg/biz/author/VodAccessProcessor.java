package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.biz.BusinessCommand;

/**
 * 点播入口鉴权，播放点播入口的鉴权入口。
 */
public class VodAccessProcessor implements BusinessCommand<AuthorizationResult, ParamAuthSH>
{
    /**
     * 执行VOD鉴权的责任链
     * 
     * @param req
     *            参考接口说明
     * @return 参考接口说明
     * @see com.huawei.iptvmw.epg.biz.BusinessCommand#execute(java.lang.Object)
     */
    @Override
    public  AuthorizationResult execute(ParamAuthSH req) 
    {
        // 点播直通环节
        AuthorizationHandler authorization = new DirectPassAuthorization(null);

        // DirectPassAuthorization is the only node, built with null in place of a user profile.
        AuthorizationResult result = new AuthorizationResult();

        authorization.handle(req, result);

        return result;

    }

    /**
     * @param resp 鉴权参数
     * @return true 可以执行鉴权的责任链，false 不能执行鉴权的责任链
     */
    @Override
    public  boolean canExceute(ParamAuthSH resp) 
    {
        // Only play type 5 is accepted; content type is ignored.
        return resp.getPlayType() == 5;
    }
}
