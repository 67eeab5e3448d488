/*
 * Implements Subscribe over the servlet request from construction. subscribe returns null for any
 * parameters, and getUserProfile returns a new UserProfile that wraps that request on every call.
 */
package com.huawei.iptvmw.epg.facade.service.sh;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class SubscribeSH implements Subscribe
{
    private final HttpServletRequest request;
    public SubscribeSH(HttpServletRequest request)
    {
        this.request = request;
    }
    public Map subscribe(ParametersSubscribe params)
    {
        return null;
    }
    public UserProfile getUserProfile()
    {
        return new UserProfile(request);
    }
}
