/*
 * Handles a product order. EPGMobileParseXml.orderProduct turns the request XML into a parameter
 * map, and EPGMobileBuildXml.orderProduct, given the request, produces the XML reply from it.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SubscribeServlet extends AbstractFMCServlet
{
 
    private static final long serialVersionUID = -2615859818050528160L;

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    @Override
    public void destroy()
    {

        // Shutdown only logs the stop time.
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
        HashMap reqMap = mpXml.orderProduct(parmstr);

        // 第二步，返回获得的xml文本
        String resultXML = mbXml.orderProduct(reqMap);

        return resultXML;
    }
}
