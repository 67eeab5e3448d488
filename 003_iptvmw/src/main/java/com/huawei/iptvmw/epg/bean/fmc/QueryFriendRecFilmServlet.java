/*
 * Handles a friend-recommended-film query. EPGMobileParseXml.getFriendRecFilmParm parses the
 * request XML into a map, which is passed unchanged to EPGMobileBuildXml.getFriendRecFilm, whose
 * XML text is the reply.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class QueryFriendRecFilmServlet extends AbstractFMCServlet
{
   
    private static final long serialVersionUID = -7371879088057108628L;

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    /**
     * Nothing is released on shutdown, because each request creates its own parser and builder.
     */
    @Override
    public void destroy()
    {

    }

    @Override
    protected String getResponse(HttpServletRequest request, String parmstr)
            throws Exception
    {
        EPGMobileParseXml mpXml = new EPGMobileParseXml();
        EPGMobileBuildXml mbXml = new EPGMobileBuildXml(request);

        // 第一步，解析子类请求的xml文本信息
        HashMap reqMap = mpXml.getFriendRecFilmParm(parmstr);
  
        // 第二步，返回获得的xml文本
        String resultXML = mbXml.getFriendRecFilm(reqMap);

        return resultXML;
    }
}
