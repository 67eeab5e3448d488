/*
 * Implements the Authenticate contract for one servlet request. The constructor stores the
 * request, and both login and epgAuth return null without reading their parameters or the request.
 */
package com.huawei.iptvmw.epg.facade.service.sh;

import com.huawei.iptvmw.epg.facade.Authenticate;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AuthenticateSH implements Authenticate
{
    private final HttpServletRequest request;
    public AuthenticateSH(HttpServletRequest request)
    {
        this.request = request;
    }

    @Override
    public Map<String, String> login(ParametersLogin parameters) {
        return null;
    }

    @Override
    public Map<String, String> epgAuth(ParametersLogin parameters) {
        return null;
    }
}
