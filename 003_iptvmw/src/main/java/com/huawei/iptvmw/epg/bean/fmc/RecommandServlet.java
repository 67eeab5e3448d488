/*
 * Builds a recommendation list reply. getResponse parses the request XML into a map. It then adds
 * values from a UserProfile built from the request (subscriptions, login occasion, business
 * domains, area ids and language), plus the local server address and port. The enriched map goes
 * to EPGMobileBuildXml.getRecommandList, and its XML is returned.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class RecommandServlet extends AbstractFMCServlet
{
    private static final long serialVersionUID = 7603418682302113483L;

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    @Override
    public void destroy()
    {
        // destroy only logs the stop time.
        EPGSysLogger.info("Stop RecommandServlet service,time="
                + System.currentTimeMillis());
    }

    @Override
    protected String getResponse(HttpServletRequest request, String parmstr)
            throws Exception
    {

        // getLocalAddr and getLocalPort give the server side of the connection, not the client's.
        String ip = request.getLocalAddr();
        int port = request.getLocalPort();

        EPGMobileParseXml mpXml = new EPGMobileParseXml();
        EPGMobileBuildXml mbXml = new EPGMobileBuildXml(request);

        // 第一步，解析子类请求的xml文本信息
        HashMap reqMap = mpXml.getRecommandList(parmstr);

        // 第二步，解析完成后，组装所有业务需要的一些参数信息。
        UserProfile userProfile = new UserProfile(request);

        UserSubscribe subscribeList = userProfile.getSubscribeList();
        String loginOccasion = userProfile.getLoginOccasion();
        String[] userBizDomains = userProfile.getUserBizDomains();
        String[] areaIds = userProfile.getRelationAreaIds();
        Integer lang = userProfile.getLang();

        reqMap.put("subscribeList", subscribeList);
        reqMap.put("loginOccasion", loginOccasion);
        reqMap.put("bizDomain", userBizDomains);
        reqMap.put("areaIds", areaIds);
        reqMap.put("lang", lang);
        reqMap.put("hostIp", ip);
        // hostPort is stored as an Integer here, while SearchServlet stores it as a String.
        reqMap.put("hostPort", port);

        // 第三步，返回获得的xml文本

        String resultXML = mbXml.getRecommandList(reqMap);

        return resultXML;
    }

}
