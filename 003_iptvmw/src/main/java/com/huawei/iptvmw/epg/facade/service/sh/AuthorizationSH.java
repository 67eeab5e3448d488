/*
 * Implements Authorization over a stored servlet request. authorization returns null, while
 * getUserProfile builds a new UserProfile from the request on each call, so no profile is cached
 * between calls.
 */
package com.huawei.iptvmw.epg.facade.service.sh;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Authorization;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AuthorizationSH implements Authorization<ParametersAuth>
{
    private final HttpServletRequest request;
    public AuthorizationSH(HttpServletRequest request)
    {
        this.request = request;
    }
    public Map authorization(ParametersAuth params)
    {
        return null;
    }
    public UserProfile getUserProfile()
    {
        return new UserProfile(request);
    }
}
