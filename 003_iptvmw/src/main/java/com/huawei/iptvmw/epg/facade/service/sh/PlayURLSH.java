/*
 * Implements PlayURL over a stored servlet request. getPlayUrl returns null for any parameters and
 * never reads the request.
 */
package com.huawei.iptvmw.epg.facade.service.sh;

import com.huawei.iptvmw.epg.facade.PlayURL;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;

import javax.servlet.http.HttpServletRequest;

public class PlayURLSH implements PlayURL
{
    private final HttpServletRequest request;

    public PlayURLSH(HttpServletRequest request)
    {
        this.request = request;
    }

    public String getPlayUrl(ParametersPlay param)
    {
        return null;
    }
}
