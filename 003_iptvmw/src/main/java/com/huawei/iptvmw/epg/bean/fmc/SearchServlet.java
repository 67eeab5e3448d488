/*
 * Runs a content search. The request XML is parsed into a map, which then gets the local host
 * address and port, the user id, the user's area ids and the user's favorites that pass
 * EPGUtil.checkBookMarkOrFav. The map is passed to EPGMobileBuildXml.contentSearch, whose XML is
 * returned.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SearchServlet extends AbstractFMCServlet
{
    private static final long serialVersionUID = -6307350945550524376L;

    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }

    @Override
    public void destroy()
    {
        EPGSysLogger.info("Stop SearchServlet service,time="
                + System.currentTimeMillis());
    }

    @Override
    protected String getResponse(HttpServletRequest request, String parmstr)
            throws Exception
    {
        String ip = request.getLocalAddr();
        int port = request.getLocalPort();

        EPGMobileParseXml mpXml = new EPGMobileParseXml();
        // Unlike the other servlets here, this builder is created without the request.
        EPGMobileBuildXml mbXml = new EPGMobileBuildXml();

        // 第一步，解析子类请求的xml文本信息
        HashMap reqMap = mpXml.contentSearch(parmstr);

        // 第二步，解析完成后，组装所有业务需要的一些参数信息。

        reqMap.put("hostIp", ip);
        // The port is stored as a String, so 8080 becomes "8080".
        reqMap.put("hostPort", String.valueOf(port));

        // 收藏当前的用户内容
        UserProfile userProfile = new UserProfile(request);
        String userId = userProfile.getUserId();
        reqMap.put("userId", userId);

        List<FavoriteItem> favoriteList = new ArrayList<FavoriteItem>();
        // Each favorite is checked against the user's SPIDs, user group and business domains. Only
        // items that pass go under USERFAVORITE, so a user with no matching favorites gets an
        // empty list there, never null.
        for (FavoriteItem item : userProfile.getFavorite())
        {
            // parseInt throws NumberFormatException for a non-numeric content type, and that
            // exception ends getResponse.
            if (EPGUtil.checkBookMarkOrFav(item.getContentId(),
                    userProfile.getSPIDs(), userProfile.getUserGroupId(),
                    userProfile.getUserBizDomains(), Integer
                            .parseInt(item.getContentType())))
            {
                favoriteList.add(item);
            }
        }
        reqMap.put("USERFAVORITE", favoriteList);

        reqMap.put("areaIds", userProfile.getRelationAreaIds());

        // 第三步，返回获得的xml文本
        String resultXML = mbXml.contentSearch(reqMap);
        return resultXML;
    }
}
