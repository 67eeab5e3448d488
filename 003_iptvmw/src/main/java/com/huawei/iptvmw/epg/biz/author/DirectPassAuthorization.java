/*
 * Grants access without condition. It sets result code 0 and a success message, and fills the
 * product, service and price lists with one "-1" entry each. It never reads the request or the
 * user profile.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;

/**
 * 直接返回通过
 */
public class DirectPassAuthorization extends AbstractAuthorization
{
    public DirectPassAuthorization(UserProfile userProfileI)
    {
        super(userProfileI);
    }

    @Override
    public void excute(ParamAuthSH req, AuthorizationResult result)
    {
        result.setResultCode(0);
        result.setResultMessage("local access authorization  sucess. ");
        result.setAuthProductList(new String[] { "-1" });
        result.setAuthServiceList(new String[] { "-1" });
        result.setProdPriceDescList(new String[] { "-1" });
        return;
    }
    
    
}
