/*
 * Runs the authorization chain for content type 100. Each execute call builds a new five-handler
 * chain whose handlers all share this processor's userProfile. It passes a fresh
 * AuthorizationResult to handle and returns that same object.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessCommand;

/**
 * VAS鉴权，播放VAS的鉴权入口。<br>
 * 该鉴权只适合play 和 bookmark业务调用
 */

public class VASTypeProcessor implements BusinessCommand<AuthorizationResult, ParamAuthSH> {

    /**
     * Session profile given to every handler in each chain that execute builds.
     */
    private UserProfile userProfile;

    /**
     * 构造函数，传入用户模型
     * 
     * @param userProfileI 用户模型
     * 
     */
    public VASTypeProcessor(UserProfile userProfileI) {

        userProfile = userProfileI;
    }

    /**
     * 执行VAS鉴权的责任链
     * 
     * @param req 参考接口说明
     * 
     * @return 参考接口说明
     * @see com.huawei.iptvmw.epg.biz.BusinessCommand#execute(java.lang.Object)
     */
    @Override
    public AuthorizationResult execute(ParamAuthSH req) {

        /*
         * 责任链上各个节点说明: 免费VOD, PPV本地鉴权, 包月本地鉴权, 远程鉴权, 免费增值产品鉴权
         */
        AuthorizationHandler authorization = AbstractAuthorization.createAuthorization(
        new FreeVodAuthorization(userProfile), new PPVLocalAuthorizationSH(userProfile),
            new MouthLocalAuthorizationSH(userProfile), new RemoteAuthorizationSH(userProfile),
            new FreeProductAuthorization(userProfile));

        // Nothing sets this result before handle, so every value in it comes from the chain.
        AuthorizationResult result = new AuthorizationResult();

        authorization.handle(req, result);

        return result;

    }

    /**
     * @param resp 鉴权参数
     * 
     * @return true 可以执行鉴权的责任链，false 不能执行鉴权的责任链
     * 
     */
    @Override
    public boolean canExceute(ParamAuthSH resp) {

        // 得到contentType
        int contentType = resp.getContentType();

        // Only content type 100 is accepted; other types are left for other processors.
        if (100 == contentType)
        {
            return true;
        }

        return false;
    }

}
