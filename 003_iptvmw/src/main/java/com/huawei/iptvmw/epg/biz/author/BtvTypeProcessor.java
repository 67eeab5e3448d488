/*
 * Decides authorization for channel content. canExceute accepts a request only when its content
 * type appears in the channel content-type array. execute builds one handler from a monthly local
 * check, a remote check and a free-product check, all sharing this processor's user profile. It
 * runs that handler on the request and returns the result it filled in.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessCommand;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

public class BtvTypeProcessor implements BusinessCommand<AuthorizationResult, ParamAuthSH>
{

    private UserProfile userProfile;

    public BtvTypeProcessor(UserProfile userProfileI)
    {
        this.userProfile = userProfileI;
    }

    @Override
    public AuthorizationResult execute(ParamAuthSH req)
    {
        
        // A fresh handler set is built on every call, so no result or handler state carries over
        // between requests.
        AuthorizationHandler authorization = AbstractAuthorization.createAuthorization(new MouthLocalAuthorizationSH(userProfile), new RemoteAuthorizationSH(userProfile), new FreeProductAuthorization(userProfile));
        AuthorizationResult result = new AuthorizationResult();
        authorization.handle(req, result);
        return result;
    }

    @Override
    public boolean canExceute(ParamAuthSH resp)
    {
        int contentType = resp.getContentType();
        // The int content type is turned into its decimal string before the lookup, so a type of
        // 300 is searched for as "300".
        return EPGUtil.isContainsProgramType(EPGConstants.getCONTENT_TYPE_CHANNEL_ARRAY(),
        		String.valueOf(contentType));
    }

}
