/*
 * Handles requests whose content type is 300 and whose play type is 4. It runs the same handler
 * set as the channel processor: a monthly local check, a remote check and a free-product check. It
 * then returns the result that handler filled in.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessCommand;

public class ProgramTypeProcessor implements BusinessCommand<AuthorizationResult, ParamAuthSH>
{
    private UserProfile userProfile;

    public ProgramTypeProcessor(UserProfile userProfileI)
    {
        this.userProfile = userProfileI;
    }
    
    @Override
    public boolean canExceute(ParamAuthSH resp)
    {
    	int contentType = resp.getContentType();
    	int playType = resp.getPlayType();
        // Both values must match, so content type 300 with play type 1 is rejected.
        return 300==contentType&&4==playType;
    }

    @Override
    public AuthorizationResult execute(ParamAuthSH req)
    {
        
        AuthorizationHandler authorization = AbstractAuthorization.createAuthorization(new MouthLocalAuthorizationSH(userProfile), new RemoteAuthorizationSH(userProfile), new FreeProductAuthorization(userProfile));
        AuthorizationResult result = new AuthorizationResult();
        authorization.handle(req, result);
        return result;
    }

}
