/*
 * Answers a mobile schedule request. It parses the request with getScheduleList, adds the server's
 * local address and port and the profile's user id under USERID, and has EPGMobileBuildXml render
 * the XML.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * 手机节目单下载服务
 */
public class GetScheduleServlet extends AbstractFMCServlet{
	private static final long serialVersionUID = -8930704469576858395L;
	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}
	public void destroy() {
		EPGSysLogger.info("Stop GetScheduleServlet service,time="
				+ System.currentTimeMillis());
	}
	
	protected String getResponse(HttpServletRequest request, String parmstr) throws Exception {
		String ip = request.getLocalAddr();
		int port = request.getLocalPort();
		
		EPGMobileParseXml mpXml = new EPGMobileParseXml();
		EPGMobileBuildXml mbXml = new EPGMobileBuildXml();
		
		HashMap reqMap = mpXml.getScheduleList(parmstr);
		
		// These are the local address and port on which this request arrived, not the client's.
		reqMap.put("hostIp", ip);
		reqMap.put("hostPort", String.valueOf(port));
		
		UserProfile profile = new UserProfile(request);
		reqMap.put("USERID", profile.getUserId());
		
		String resultXML = mbXml.getScheduleList(reqMap);
		return resultXML;
	}

}
