/*
 * Runs the same five-handler authorization chain as VASTypeProcessor, but for content types 10, 0
 * and 4. A new chain is built on each execute call, with every handler sharing this processor's
 * userProfile. The AuthorizationResult passed to handle is the one returned. canExceute rejects
 * every other content type, so requests with those types never reach the chain.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessCommand;

/**
 * 点播内容鉴权，播放点播内容的鉴权入口。<br>
 * 该鉴权只适合play 和 bookmark业务调用
 */

public class VodTypeProcessor implements BusinessCommand<AuthorizationResult, ParamAuthSH> {

    /**
     * Session profile shared by all handlers of each chain this processor builds.
     */
    private UserProfile userProfile;

    /**
     * 构造函数，传入用户模型
     * 
     * @param userProfileI
     *            用户模型
     * 
     */
    public VodTypeProcessor(UserProfile userProfileI) {

        userProfile = userProfileI;
    }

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
        /*
         * 责任链上各个节点说明: 免费VOD, PPV本地鉴权, 包月本地鉴权, 远程鉴权, 免费增值产品鉴权
         */
        AuthorizationHandler authorization = AbstractAuthorization.createAuthorization(
            new FreeVodAuthorization(userProfile), new PPVLocalAuthorizationSH(userProfile),
            new MouthLocalAuthorizationSH(userProfile), new RemoteAuthorizationSH(userProfile),
            new FreeProductAuthorization(userProfile));

        AuthorizationResult result = new AuthorizationResult();

        // Nothing is read from the result here; it is returned as the chain left it.
        authorization.handle(req, result);

        return result;

    }

    /**
     * 判断是否可以进行VOD的鉴权
     * 
     * @param resp 鉴权参数
     * @return true 可以执行鉴权的责任链，false 不能执行鉴权的责任链
     */
    @Override
    public  boolean canExceute(ParamAuthSH resp) {

        // 得到contentType
        int contentType = resp.getContentType();

        // For example, type 4 passes, while type 100 fails here and is accepted only by
        // VASTypeProcessor.
        if (10 != contentType 
                && 0 != contentType 
                && 4 != contentType) {

            return false;
        }

        return true;
    }

}
