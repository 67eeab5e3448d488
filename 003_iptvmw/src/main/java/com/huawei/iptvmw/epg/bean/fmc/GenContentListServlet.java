/*
 * Answers a mobile content-list request. It parses the request with getContentList, adds the
 * server's local address and port and the user's profile data, and adds favorites filtered through
 * EPGUtil.checkBookMarkOrFav. EPGMobileBuildXml.getContentList then renders the response XML.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * 手机编目下发服务
 */
public class GenContentListServlet extends AbstractFMCServlet{

	private static final long serialVersionUID = 5907267689240379803L;
	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}
	
	public void destroy() {
		EPGSysLogger.info("Stop GenContentListServlet service,time="
				+ System.currentTimeMillis());
	}
	protected String getResponse(HttpServletRequest request,String parmstr) throws Exception{
		String ip = request.getLocalAddr();
		int port = request.getLocalPort();
		UserProfile userProfile = new UserProfile(request);
		String userId = userProfile.getUserId();
		UserSubscribe subscribeList = userProfile.getSubscribeList();
		String[] areaIds = userProfile.getRelationAreaIds();
		String loginOccasion = userProfile.getLoginOccasion();
		String userGroupId = userProfile.getUserGroupId();			
		
		EPGMobileParseXml mpXml = new EPGMobileParseXml();
		EPGMobileBuildXml mbXml = new EPGMobileBuildXml();
		HashMap reqMap = mpXml.getContentList(parmstr);
		reqMap.put("hostIp", ip);
		reqMap.put("hostPort", String.valueOf(port));
		reqMap.put("userId", userId);
		reqMap.put("subscribeList", subscribeList);
		// The related area ids go in as the raw String array, not as a joined string.
		reqMap.put("areaIds", areaIds);
		reqMap.put("loginOccasion", loginOccasion);
		reqMap.put("userGroupId", userGroupId);
		
		List<FavoriteItem> favoriteList = new ArrayList<FavoriteItem>();
		// Each favorite's contentType must parse as an integer, otherwise NumberFormatException
		// leaves getResponse.
		for (FavoriteItem item : userProfile.getFavorite()) {
			if (EPGUtil.checkBookMarkOrFav(item.getContentId(), userProfile.getSPIDs(),userProfile.getUserGroupId(),
					userProfile.getUserBizDomains(), Integer.parseInt(item.getContentType()))) {
				favoriteList.add(item);
			}
		}
		reqMap.put("USERFAVORITE", favoriteList);
		
		// A second UserProfile is built from the request for the XML builder, while the favorites
		// above came from the first one.
		String resultXML=mbXml.getContentList(reqMap,new UserProfile(request));
		return resultXML;
	}
}
