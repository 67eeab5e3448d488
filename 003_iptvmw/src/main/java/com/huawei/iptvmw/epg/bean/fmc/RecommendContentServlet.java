/*
 * Handles a content recommendation request in two steps. EPGMobileParseXml.recommendContent turns
 * the request XML into a map, and EPGMobileBuildXml.recommendContent turns that map into the XML
 * reply. No user or host data is added in between.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class RecommendContentServlet extends AbstractFMCServlet
{
    private static final long serialVersionUID = 388868688044728005L;

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    @Override
    public void destroy()
    {
        // The stop time is written both to standard output and to the log. The two
        // currentTimeMillis calls are separate, so the values may differ slightly.
        System.out
                .println("Stop EPG service,time=" + System.currentTimeMillis());
        EPGSysLogger.info("Stop EPG service,time="
                + System.currentTimeMillis());
    }

    @Override
    protected String getResponse(HttpServletRequest request, String parmstr)
            throws Exception
    {
        EPGMobileParseXml mpXml = new EPGMobileParseXml();
        EPGMobileBuildXml mbXml = new EPGMobileBuildXml(request);

        // 第一步，解析子类请求的xml文本信息
        HashMap reqMap = mpXml.recommendContent(parmstr);

        // 第二步，返回获得的xml文本

        String resultXML = mbXml.recommendContent(reqMap);

        return resultXML;
    }
}
