/*
 * Implements CancelSubscribe over the servlet request given at construction. cancelOrder returns
 * null for any parameters, and getUserProfile wraps that same request in a fresh UserProfile every
 * time it is called.
 */
package com.huawei.iptvmw.epg.facade.service.sh;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.CancelSubscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class CancelSubscribeSH implements CancelSubscribe
{
    private final HttpServletRequest request;
    public CancelSubscribeSH(HttpServletRequest request)
    {
        this.request = request;
    }
    @Override
    public Map cancelOrder(ParametersCancelOrder param)
    {
        return null;
    }
    @Override
    public UserProfile getUserProfile()
    {
        return new UserProfile(request);
    }
}
